/*
 * Checks Home against a freshly seeded server: the signed-in user's details and image, a history
 * that grows after redeems made from the offer list and is reloaded on resume, and logout ending
 * the stored session.
 */
package com.jaldeMex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.jaldeMex.slider.HomeActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/**
 * Home, Redemption history and Logout.
 */
public class HomeTest extends AppTestCase {

    @Test
    public void homeShowsTheUserAndLeadsToTheOfferList() throws Exception {
        HomeActivity home = signIn("alice@example.com", "secret123").get();
        View screen = home.getWindow().getDecorView();
        assertEquals("Alice Smith", text(screen, R.id.txt_user_name));
        // contains is used because Home prefixes the number with "Points: ".
        assertTrue(text(screen, R.id.txt_user_points).contains("500"));
        // Picasso loads the seeded image URL asynchronously, so the test waits for the drawable.
        waitFor(() -> ((ImageView) home.findViewById(R.id.img_user)).getDrawable() != null);
        home.findViewById(R.id.txt_offer_list).performClick();
        assertTrue(next(home).get() instanceof PointActivity);
    }

    @Test
    public void historyListsTheRedemptionsMadeOnTheServer() throws Exception {
        ActivityController<HomeActivity> home = signIn("alice@example.com", "secret123");
        ListView history = home.get().findViewById(R.id.list_history);
        // Each test gets its own server, so the history starts empty.
        assertEquals(0, history.getAdapter().getCount());

        home.get().findViewById(R.id.txt_offer_list).performClick();
        PointActivity offers = AppTestCase.<PointActivity>next(home.get()).get();
        // Rows 0 and 1 cost 300 and 150 points, 450 of the 500 held, so both redeems succeed.
        redeem(offers, 0);
        redeem(offers, 1);
        // Pausing and resuming fires Home's onResume, which fetches the history again.
        home.pause().resume();
        waitFor(() -> history.getAdapter().getCount() == 2);
        assertEquals("Coffee voucher", text(history.getAdapter().getView(0, null, history), R.id.txt_reward_title));
        View row = history.getAdapter().getView(1, null, history);
        // Row 1 is the second redemption, the reward worth 10, because the server lists
        // redemptions in the order they were made.
        assertEquals("Amount: $10", text(row, R.id.txt_reward_amount));
        assertEquals("Pending", text(row, R.id.txt_redeem));
        // This is the server's yyyy-MM-dd HH:mm date format.
        assertTrue(text(row, R.id.txt_reward_date).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
    }

    @Test
    public void logoutClearsTheSessionAndOpensLogin() throws Exception {
        HomeActivity home = signIn("alice@example.com", "secret123").get();
        home.findViewById(R.id.txt_logout).performClick();
        assertTrue(home.isFinishing());
        assertTrue(next(home).get() instanceof LoginActivity);
        // The stored session is gone once Login opens.
        assertFalse(JaldeMexApplication.getAPP(home).isLoggedIn());
        // A new launch also lands on Login, so the cleared session persists.
        assertTrue(launch() instanceof LoginActivity);
    }
}
