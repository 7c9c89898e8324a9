/*
 * Base class for the app's Robolectric tests. Before each test it starts an ApiServer with fresh
 * seed data on a free local port and points RestClient at it; after the test it stops the server.
 * Its static helpers drive screens through clicks, then pump the main looper until the server's
 * answer has been delivered. They chain screens by building each activity from the intent the
 * previous one started.
 */
package com.jaldeMex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldeMex.apicall.RestClient;
import com.jaldeMex.slider.HomeActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.ApiServer;

/** Drives the app as a user would, against a fresh stand-in server (stubs/) for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected HttpServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the OS pick a free port; the chosen port is read back from the bound
        // address.
        server = ApiServer.start(0);
        // This must be set before any screen makes a call, because getApiClient reads API_URL each
        // time it builds a client.
        RestClient.API_URL = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        // A zero delay closes the server at once instead of waiting for open exchanges to finish.
        server.stop(0);
    }

    /** Runs the main looper and its clock until done, for 10 s at most. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The deadline uses wall-clock time because the HTTP call runs on a background thread in
        // real time, while its callback waits on the main looper.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            // Advances the looper clock by 100 ms, running posted callbacks and due delayed tasks;
            // the sleep then gives the network thread real time.
            idle(100);
            Thread.sleep(10);
        }
        // Rechecked after the loop, so leaving it by the deadline fails with "timed out".
        assertTrue("timed out", done.getAsBoolean());
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static String waitForToast() throws InterruptedException {
        // Cleared first, so a toast from an earlier step is not mistaken for the new one.
        ShadowToast.reset();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Opens the screen that the given one started last. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> next(Activity from) throws ClassNotFoundException {
        // getNextStartedActivity takes the intent off Robolectric's queue, so each call yields the
        // next started screen.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Reusing the intent carries its extras, such as CAT_ID, into the new screen; setup() runs
        // it through create, start and resume.
        return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
    }

    /** Starts the app at Splash and returns the screen it opens after its second. */
    static <T extends Activity> T launch() throws Exception {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // One second of looper time covers Splash's wait before it moves on.
        idle(1000);
        assertTrue(splash.isFinishing());
        return AppTestCase.<T>next(splash).get();
    }

    static void typeAndSignIn(LoginActivity login, String email, String password) {
        ((EditText) login.findViewById(R.id.activity_login_et_email)).setText(email);
        ((EditText) login.findViewById(R.id.activity_login_et_password)).setText(password);
        // This only clicks; callers wait for the outcome themselves.
        login.findViewById(R.id.activity_login_tv_signin).performClick();
    }

    /** Starts the app, signs in and returns Home once its history has loaded. */
    static ActivityController<HomeActivity> signIn(String email, String password) throws Exception {
        LoginActivity login = launch();
        typeAndSignIn(login, email, password);
        // Login finishing marks a successful sign-in.
        waitFor(login::isFinishing);
        ActivityController<HomeActivity> home = next(login);
        // Home's history adapter is set only when its onResume call returns with status 200.
        waitFor(() -> ((ListView) home.get().findViewById(R.id.list_history)).getAdapter() != null);
        return home;
    }

    /** Redeems an offer-list row and returns the message that shows. */
    static String redeem(PointActivity offers, int position) throws Exception {
        ListView list = offers.findViewById(R.id.list_point);
        waitFor(() -> list.getAdapter() != null);
        // The row is built straight from the adapter, which is enough to reach its Redeem control.
        return confirmRedeem(list.getAdapter().getView(position, null, list));
    }

    static String confirmRedeem(View shown) throws Exception {
        // Clicking Redeem should raise the confirmation dialog, the latest AlertDialog.
        shown.findViewById(R.id.txt_redeem).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Reddem?", shadowOf(dialog).getTitle().toString());
        // The positive button confirms; the server's answer then appears as a toast.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return waitForToast();
    }
}
