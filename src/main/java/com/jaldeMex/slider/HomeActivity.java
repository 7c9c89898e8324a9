/*
 * Home screen of a signed-in user. onCreate fills in the name, points and photo from the stored
 * user details and wires up the offer-list and logout controls. onResume reloads the redemption
 * history from the server each time the screen comes back, including the first time it is shown.
 * The history call shows a progress dialog and, on a 200 body status, fills list_history with a
 * new HistoryAdapter; otherwise it toasts the message or error.
 */
package com.jaldeMex.slider;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldeMex.JaldeMexApplication;
import com.jaldeMex.LoginActivity;
import com.jaldeMex.PointActivity;
import com.jaldeMex.R;
import com.jaldeMex.adapter.HistoryAdapter;
import com.jaldeMex.apicall.RestClient;
import com.jaldeMex.model.MHistory;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The signed-in user's name, points and image, the way to the offer list and to logout, and the
 * user's redemption history.
 */
public class HomeActivity extends BaseActivity {

    private ProgressDialog mDialog;

    @Override
    public int setLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These values are read once per creation; unlike the history, the labels are not
        // refreshed on resume.
        HashMap<String, String> user = JaldeMexApplication.getAPP(this).getUserDetails();
        ((TextView) findViewById(R.id.txt_user_name)).setText(user.get("NAME"));
        ((TextView) findViewById(R.id.txt_user_points)).setText("Points: " + user.get("POINTS"));
        // An empty IMAGE leaves img_user as the layout has it. Otherwise Picasso loads the URL in
        // the background and sets the image when it arrives.
        if (!user.get("IMAGE").equals("")) {
            Picasso.with(mContext).load(user.get("IMAGE")).into((ImageView) findViewById(R.id.img_user));
        }
        findViewById(R.id.txt_offer_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, PointActivity.class));
            }
        });
        findViewById(R.id.txt_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored session is cleared before Login starts. finish() then removes Home
                // from the back stack, so Back from Login does not return here.
                JaldeMexApplication.getAPP(mContext).clearPrefrance();
                startActivity(new Intent(mContext, LoginActivity.class));
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetched on every resume, so a redeem made in the offer list shows on return.
        getHistory();
    }

    private void getHistory() {
        // The dialog is dismissed in both callbacks, so neither outcome leaves it on screen.
        mDialog = ProgressDialog.show(this, null, "Please wait...", false);
        // Index 1 is sent as the token and index 0 as the user id.
        String[] header = JaldeMexApplication.getAPP(this).getHeader();
        // As for the rewards, the token (index 1) goes before the user id (index 0).
        RestClient.getApiClient().GetHistory("YOUR_API_KEY", header[1], header[0], new retrofit.Callback<MHistory>() {
            @Override
            public void success(MHistory mHistory, Response response) {
                mDialog.dismiss();
                // The body's status, not the HTTP outcome, decides whether history data is
                // present; a 401 for an unknown token arrives here too.
                if (mHistory.getResponse().getStatus() == 200) {
                    ((ListView) findViewById(R.id.list_history)).setAdapter(new HistoryAdapter(mContext, mHistory.getResponse().getData()));
                } else {
                    Toast.makeText(mContext, mHistory.getResponse().getMessage(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                mDialog.dismiss();
                // Network and HTTP errors land here instead of in success.
                Toast.makeText(mContext, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }
}
