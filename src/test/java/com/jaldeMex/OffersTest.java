/*
 * Checks the offer list, redeeming and the reward detail screen against a fresh server seeded with
 * three rewards. It covers what a row shows, Up navigation, a refused session, the points check
 * that stops a redeem, and a tapped row opening its detail with Redeem visible.
 */
package com.jaldeMex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.jaldeMex.detail.DetailActivity;
import com.jaldeMex.slider.HomeActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Offer list, Redeem and Offer detail.
 */
public class OffersTest extends AppTestCase {

    /**
     * Signs in, opens the offer list from Home and waits until its list has an adapter.
     */
    private static ActivityController<PointActivity> openOffers(String email, String password) throws Exception {
        HomeActivity home = signIn(email, password).get();
        home.findViewById(R.id.txt_offer_list).performClick();
        ActivityController<PointActivity> offers = next(home);
        waitFor(() -> list(offers.get()).getAdapter() != null);
        return offers;
    }

    private static ListView list(PointActivity offers) {
        return offers.findViewById(R.id.list_point);
    }

    @Test
    public void offerListShowsEveryRewardFromTheServer() throws Exception {
        PointActivity offers = openOffers("alice@example.com", "secret123").get();
        assertEquals("Offer List", offers.getTitle().toString());
        ListView list = list(offers);
        // The server is seeded with three rewards, and an empty cat id asks for all of them.
        assertEquals(3, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Coffee voucher", text(row, R.id.txt_reward_title));
        // The first seeded reward costs 300 and is worth 5, which the row shows as "Amount: $5".
        assertEquals("300", text(row, R.id.txt_point_required));
        assertEquals("Amount: $5", text(row, R.id.txt_reward_amount));
        assertEquals("A coffee at any partner cafe", text(row, R.id.txt_reward_info));
        // The brand image comes from the test server by URL and loads asynchronously.
        waitFor(() -> ((ImageView) row.findViewById(R.id.img_brand)).getDrawable() != null);

        // Simulates the action bar's Up item; BaseActivity maps android.R.id.home to
        // onBackPressed, which finishes the screen.
        offers.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(offers.isFinishing());
    }

    @Test
    public void offerListShowsTheServersRefusalOfTheSession() throws Exception {
        ActivityController<PointActivity> offers = openOffers("alice@example.com", "secret123");
        // Overwrites the stored token with one the server never issued, so the next call is
        // refused with 401.
        JaldeMexApplication.getAPP(offers.get()).editSharePrefs().putString(JaldeMexApplication.PREF_TOKEN, "stale").commit();
        // This relies on the offer list fetching again when it resumes.
        offers.pause().resume();
        assertEquals("Session expired, please sign in again", waitForToast());
    }

    @Test
    public void redeemTakesThePointsUntilTooFewAreLeft() throws Exception {
        PointActivity offers = openOffers("alice@example.com", "secret123").get();
        ListView list = list(offers);
        // Row 2 costs 1000, more than the 500 held, but Cancel is pressed so no request is sent.
        list.getAdapter().getView(2, null, list).findViewById(R.id.txt_redeem).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Lets the dismissal run on the main looper before it is checked.
        idle(100);
        assertFalse(dialog.isShowing());

        // 500 minus 300 leaves 200.
        assertEquals("Coffee voucher redeemed, 200 points left", redeem(offers, 0));
        // 200 is below the cost of 300, so the same reward is now refused and the message quotes
        // both numbers.
        assertEquals("Not enough points: Coffee voucher needs 300, you have 200", redeem(offers, 0));
    }

    @Test
    public void tappingARowOpensItsDetailWithRedeem() throws Exception {
        // This seeded account starts with 100 points.
        PointActivity offers = openOffers("bob@example.com", "bobpass").get();
        ListView list = list(offers);
        // Clicks row 1 with position and id 1; next() then carries the started intent's extras
        // into the detail screen.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        DetailActivity detail = AppTestCase.<DetailActivity>next(offers).get();
        // The title view exists only after the detail screen has added the fetched row.
        waitFor(() -> detail.findViewById(R.id.txt_reward_title) != null);
        View shown = detail.findViewById(R.id.layout_detail);
        assertEquals("Movie ticket", text(shown, R.id.txt_reward_title));
        assertEquals(View.VISIBLE, shown.findViewById(R.id.txt_redeem).getVisibility());
        // The reward costs 150 against 100 held, so the detail row's redeem is refused as well.
        assertEquals("Not enough points: Movie ticket needs 150, you have 100", confirmRedeem(shown));
    }
}
