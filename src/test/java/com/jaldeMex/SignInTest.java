/*
 * Covers the path from Splash through Login. It checks which screen a launch opens with and
 * without a stored session, and what sign-in stores. It also checks the field checks made before
 * any request, the server's refusal, an unreachable server, and the forgot-password dialog's
 * checks and both server answers.
 */
package com.jaldeMex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.jaldeMex.slider.HomeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Start, Sign in and Forgot password.
 */
public class SignInTest extends AppTestCase {

    @Test
    public void startOpensLoginWhenSignedOutAndHomeWhenSignedIn() throws Exception {
        assertTrue(launch() instanceof LoginActivity);
        // Signing in stores a session, so the next launch skips Login.
        signIn("alice@example.com", "secret123");
        assertTrue(launch() instanceof HomeActivity);
    }

    @Test
    public void signInStoresTheSession() throws Exception {
        JaldeMexApplication app = JaldeMexApplication.getAPP(signIn("alice@example.com", "secret123").get());
        assertTrue(app.isLoggedIn());
        // Index 0 holds the seeded user id "1"; index 1 holds the random token the server issued
        // at login.
        assertEquals("1", app.getHeader()[0]);
        assertFalse(app.getHeader()[1].isEmpty());
        assertEquals("500", app.getUserDetails().get("POINTS"));
    }

    @Test
    public void signInChecksTheFieldsAndShowsTheServersRefusal() throws Exception {
        LoginActivity login = launch();
        // An empty email is flagged on the field itself.
        typeAndSignIn(login, "", "secret123");
        assertEquals("Enter email", ((EditText) login.findViewById(R.id.activity_login_et_email)).getError().toString());
        // A password of a single space is treated as no password.
        typeAndSignIn(login, "alice@example.com", " ");
        assertEquals("Enter password", ((EditText) login.findViewById(R.id.activity_login_et_password)).getError().toString());
        // No dialog at all shows that these checks stopped sign-in before any request.
        assertNull(ShadowDialog.getLatestDialog());

        typeAndSignIn(login, "alice@example.com", "wrong");
        // A wrong password gets a delivered answer whose body status is 401, and its message is
        // toasted.
        assertEquals("Invalid email or password", waitForToast());
        // The progress dialog is dismissed after the refusal as well.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(login.isFinishing());
        assertFalse(JaldeMexApplication.getAPP(login).isLoggedIn());
    }

    @Test
    public void signInWithTheServerDownClosesTheDialogAndSaysWhy() throws Exception {
        LoginActivity login = launch();
        // With the server stopped, the call ends in Retrofit's failure path.
        server.stop(0);
        typeAndSignIn(login, "alice@example.com", "secret123");
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> !progress.isShowing());
        // Only the presence of a toast is asserted, not its text.
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertFalse(JaldeMexApplication.getAPP(login).isLoggedIn());
    }

    @Test
    public void forgotPassword() throws Exception {
        LoginActivity login = launch();
        Dialog dialog = openForgotPassword(login);
        // The cancel icon closes the dialog without a request.
        dialog.findViewById(R.id.imgCancle).performClick();
        assertFalse(dialog.isShowing());

        dialog = openForgotPassword(login);
        EditText email = dialog.findViewById(R.id.editForgotPass);
        dialog.findViewById(R.id.tvSubmit).performClick();
        assertEquals("Enter email", email.getError().toString());
        // The address has no "@", so the format check fails.
        email.setText("alice.example.com");
        dialog.findViewById(R.id.tvSubmit).performClick();
        assertEquals("Enter valid email", email.getError().toString());
        email.setText("alice@example.com");
        dialog.findViewById(R.id.tvSubmit).performClick();
        // A valid address closes the dialog at submit, before the answer arrives; the toast then
        // carries the server's message.
        assertFalse(dialog.isShowing());
        assertEquals("A reset link was sent to alice@example.com", waitForToast());

        dialog = openForgotPassword(login);
        ((EditText) dialog.findViewById(R.id.editForgotPass)).setText("nobody@example.com");
        dialog.findViewById(R.id.tvSubmit).performClick();
        // An unknown address gets the server's 404 message.
        assertEquals("No account for nobody@example.com", waitForToast());
    }

    /**
     * Clicks the forgot-password control and returns the dialog it shows, asserting that it is
     * open.
     */
    private static Dialog openForgotPassword(LoginActivity login) {
        login.findViewById(R.id.activity_login_tv_forgotPassword).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }
}
