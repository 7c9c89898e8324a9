/*
 * Fills rows with offers, each with a redeem button, and reuses rows through a holder in the view
 * tag. Tapping redeem opens a confirmation dialog. Confirming shows a progress dialog and sends a
 * redeem request with the stored token, the user id and the offer's id, then shows the server's
 * reply as a toast. The list is the same instance the owning activity reads positions from.
 */
package com.jaldeMex.adapter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldeMex.JaldeMexApplication;
import com.jaldeMex.R;
import com.jaldeMex.apicall.RestClient;
import com.jaldeMex.model.Datum;
import com.jaldeMex.model.MForgotPassword;
import com.squareup.picasso.Picasso;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PointAdapter extends BaseAdapter{
    Context mContext;
    LayoutInflater mInflater;
    /**
     * The same list object PointActivity holds, so positions here match the positions in its
     * onItemClick.
     */
    private List<Datum> rewardList;
    private ViewHolder mHolder;
    /**
     * Progress dialog for the redeem request in flight. Both callbacks dismiss it.
     */
    private ProgressDialog mDialog;

    public PointAdapter(Context context, List<Datum> rewardList){
        this.mContext=context;
        mInflater=LayoutInflater.from(mContext);
        this.rewardList=rewardList;
    }
    @Override
    public int getCount() {
        return rewardList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Datum data = rewardList.get(position);
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.row_redeem, parent, false);
            mHolder.txtPoints = (TextView) convertView.findViewById(R.id.txt_point_required);
            mHolder.txtTitle = (TextView) convertView.findViewById(R.id.txt_reward_title);
            mHolder.txtAmount = (TextView) convertView.findViewById(R.id.txt_reward_amount);
            mHolder.txtInfo = (TextView) convertView.findViewById(R.id.txt_reward_info);
            mHolder.imgBrand=(ImageView)convertView.findViewById(R.id.img_brand);
            mHolder.txtRedeem=(TextView)convertView.findViewById(R.id.txt_redeem);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        mHolder.txtTitle.setText(data.getCategoryName());
        mHolder.txtPoints.setText(data.getPointRequired());
        mHolder.txtAmount.setText("Amount: $"+data.getAmount());
        mHolder.txtInfo.setText(data.getDesc());
        if(!data.getBrandImageUrl().equals("")){
            Picasso.with(mContext).load(data.getBrandImageUrl()).into(mHolder.imgBrand);
        } else {
            Picasso.with(mContext).cancelRequest(mHolder.imgBrand);
            mHolder.imgBrand.setImageDrawable(null);
        }

        // A new listener is set on every bind, so a reused row's button always redeems the
        // position it now shows.
        mHolder.txtRedeem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showReddemDialog(position);
            }
        });

        return convertView;
    }

    /**
     * setCancelable(false) means Back or a tap outside does not close the dialog; only Redeem or
     * Cancel does.
     */
    private void showReddemDialog(final int position){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
        alertDialogBuilder.setTitle("Reddem?");
        alertDialogBuilder
                .setMessage("Are you sure you want to redeem "+rewardList.get(position).getCategoryName() +" ?")
                .setCancelable(false)
                .setPositiveButton("Redeem",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        // ProgressDialog and AlertDialog need an activity context to show.
                        // PointActivity passes itself as mContext.
                        mDialog=ProgressDialog.show(mContext,null,"Please wait...",false);
                        // Arguments in order: API key, token (getHeader index 1), user id (index
                        // 0), then the offer's id.
                        RestClient.getApiClient().RedeemOffer("YOUR_API_KEY",
                                JaldeMexApplication.getAPP(mContext).getHeader()[1],JaldeMexApplication.getAPP(mContext).getHeader()[0],
                                rewardList.get(position).getId(),new Callback<MForgotPassword>() {
                                    @Override
                                    public void success(MForgotPassword mForgotPassword, Response response) {
                                        mDialog.dismiss();
                                        // Both statuses show the server's message. The list is not
                                        // reloaded here; PointActivity fetches it again on its
                                        // next resume.
                                        if (mForgotPassword.getResponse().getStatus() == 200) {

                                            Toast.makeText(mContext, mForgotPassword.getResponse().getMessage(), Toast.LENGTH_LONG).show();

                                        } else {
                                            Toast.makeText(mContext, mForgotPassword.getResponse().getMessage(), Toast.LENGTH_LONG).show();
                                        }
                                    }

                                    @Override
                                    public void failure(RetrofitError error) {
                                        mDialog.dismiss();
                                        // network errors carry no HTTP response
                                        String reason = error.getResponse() != null ? error.getResponse().getReason() : error.getMessage();
                                        Toast.makeText(mContext, reason, Toast.LENGTH_LONG).show();
                                    }
                                });
                    }
                })
                .setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        // Closes the dialog without sending any request.
                        dialog.cancel();

                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }
    /**
     * Holds a row's child views, including the redeem button whose listener getView sets again on
     * each bind.
     */
    private class ViewHolder {
        TextView txtPoints,txtTitle,txtAmount,txtInfo,txtRedeem;
        ImageView imgBrand;
    }

}
