/*
 * Shows one reward. On create, it asks the reward-list call for the single reward named by the
 * CAT_ID extra, sending the stored token and user id. When the body status is 200, it adds the
 * offer list's row view for that reward to layout_detail. A progress dialog covers the request and
 * is dismissed on both outcomes. Refusals and network errors are shown as long toasts.
 */
package com.jaldeMex.detail;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.jaldeMex.JaldeMexApplication;
import com.jaldeMex.R;
import com.jaldeMex.adapter.PointAdapter;
import com.jaldeMex.apicall.RestClient;
import com.jaldeMex.model.MRewardList;
import com.jaldeMex.slider.BaseActivity;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * One reward, fetched by the CAT_ID extra. With the Show extra its Redeem control is offered.
 */
public class DetailActivity extends BaseActivity {

    private ProgressDialog mDialog;

    @Override
    public int setLayoutId() {
        return R.layout.activity_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavigationHomeAsUp();
        // An absent Show extra defaults to false, which hides the row's Redeem control.
        final boolean show = getIntent().getBooleanExtra("Show", false);
        mDialog = ProgressDialog.show(this, null, "Please wait...", false);
        String[] header = JaldeMexApplication.getAPP(this).getHeader();
        // Header index 1 goes out as the token and index 0 as the user id, matching the call's
        // parameter order.
        RestClient.getApiClient().GetRewardList("YOUR_API_KEY", header[1], header[0],
                getIntent().getStringExtra("CAT_ID"), new retrofit.Callback<MRewardList>() {
            @Override
            public void success(MRewardList mRewardList, Response response) {
                mDialog.dismiss();
                // A delivered answer can still be a refusal, so the body's status decides whether
                // data is there.
                if (mRewardList.getResponse().getStatus() == 200) {
                    // The reward is shown, and redeemed, as the offer list's row for it.
                    ViewGroup layout = (ViewGroup) findViewById(R.id.layout_detail);
                    // Position 0 is used because a non-empty cat id asks for one reward; the
                    // adapter exists here only to build that row.
                    View row = new PointAdapter(mContext, mRewardList.getResponse().getData()).getView(0, null, layout);
                    row.findViewById(R.id.txt_redeem).setVisibility(show ? View.VISIBLE : View.GONE);
                    layout.addView(row);
                } else {
                    Toast.makeText(mContext, mRewardList.getResponse().getMessage(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                mDialog.dismiss();
                // The text is whatever Retrofit reports, such as a refused connection.
                Toast.makeText(mContext, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }
}
