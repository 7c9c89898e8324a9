/*
 * Lists redeemable offers fetched from the server and opens a detail screen when one is tapped.
 * Each onResume requests the list again with the stored token and user id. A 200 response replaces
 * rewardlist and rebinds the list view through a new PointAdapter. The click handler reads the
 * same list, so it has to stay the instance given to the adapter.
 */
package com.jaldeMex;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.jaldeMex.adapter.PointAdapter;
import com.jaldeMex.apicall.RestClient;
import com.jaldeMex.detail.DetailActivity;
import com.jaldeMex.model.Datum;
import com.jaldeMex.model.MRewardList;
import com.jaldeMex.slider.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class PointActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private PointAdapter mAdapter;
    private ListView listPoint;
    private ProgressDialog mDialog;
    /**
     * Starts empty so it is never null before the first response. Each successful fetch replaces
     * it.
     */
    private List<Datum> rewardlist=new ArrayList<>();



    @Override
    public int setLayoutId() {
        return R.layout.activity_point;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Offer List");
        setNavigationHomeAsUp();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching in onResume reloads the list every time the screen comes back to the
        // foreground, not only on first creation.
        getRewardList();
    }

    private void getRewardList(){
        mDialog=ProgressDialog.show(PointActivity.this,null,"Please wait...",false);

        // getHeader index 1 is the token and index 0 the user id. The last argument is sent as an
        // empty string.
        RestClient.getApiClient().GetRewardList("YOUR_API_KEY",
                JaldeMexApplication.getAPP(this).getHeader()[1],JaldeMexApplication.getAPP(this).getHeader()[0],
                "",new retrofit.Callback<MRewardList>() {
            @Override
            public void success(MRewardList mRewardList, Response response) {
                mDialog.dismiss();
                // If the response part is null, nothing is shown. Only a non-null, non-200
                // response shows the server's message.
                if(mRewardList.getResponse()!=null && mRewardList.getResponse().getStatus()==200){

                    rewardlist=mRewardList.getResponse().getData();
                    initUI();

                }else if(mRewardList.getResponse()!=null){
                    Toast.makeText(PointActivity.this,mRewardList.getResponse().getMessage(),Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void failure(RetrofitError error) {

                mDialog.dismiss();
                Toast.makeText(PointActivity.this,error.getMessage(),Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Runs after each successful fetch and makes a new adapter over the new list rather than
     * updating the old one.
     */
    private void initUI(){

        listPoint=(ListView)findViewById(R.id.list_point);
        mAdapter=new PointAdapter(this,rewardlist);
        listPoint.setAdapter(mAdapter);
        listPoint.setOnItemClickListener(this);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Passes the tapped offer's id as CAT_ID and a Show flag set to true.
        startActivity(new Intent(this, DetailActivity.class).putExtra("CAT_ID",rewardlist.get(position).getId()).putExtra("Show",true));
    }
}
