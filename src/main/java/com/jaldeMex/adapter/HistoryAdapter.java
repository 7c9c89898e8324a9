/*
 * Fills the rows of a ListView from a list of past redemptions. Row views are reused through a
 * holder kept in each row's tag. getView writes category, points, amount, description, date and
 * status text, then loads or clears the brand image with Picasso.
 */
package com.jaldeMex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldeMex.R;
import com.jaldeMex.model.DataHistory;
import com.squareup.picasso.Picasso;

import java.util.List;

public class HistoryAdapter extends BaseAdapter{
    Context mContext;
    LayoutInflater mInflater;

    /**
     * The caller's list is kept by reference, not copied. getCount and getView read it directly,
     * so changes to it show on the next layout.
     */
    private List<DataHistory> rewardList;
    /**
     * Holder for the row being bound right now. It is reassigned on every getView call and carries
     * no state between calls.
     */
    private ViewHolder mHolder;

    public HistoryAdapter(Context context, List<DataHistory> rewardList){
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
    public View getView(int position, View convertView, ViewGroup parent) {
        DataHistory data = rewardList.get(position);
        // A null convertView means no row is free for reuse. A row is then inflated, its child
        // views are looked up once and cached in the tag, so reused rows skip the findViewById
        // calls.
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.row_history, parent, false);
            mHolder.txtPoints = (TextView) convertView.findViewById(R.id.txt_point_required);
            mHolder.txtTitle = (TextView) convertView.findViewById(R.id.txt_reward_title);
            mHolder.txtAmount = (TextView) convertView.findViewById(R.id.txt_reward_amount);
            mHolder.txtInfo = (TextView) convertView.findViewById(R.id.txt_reward_info);
            mHolder.txtDate = (TextView) convertView.findViewById(R.id.txt_reward_date);
            mHolder.imgBrand=(ImageView)convertView.findViewById(R.id.img_brand);
            mHolder.txtStatus=(TextView)convertView.findViewById(R.id.txt_redeem);
            convertView.setTag(mHolder);

        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        mHolder.txtTitle.setText(data.getCategoryName());
        mHolder.txtPoints.setText(data.getPointRequired());
        // The amount is appended as it is, so a value of 25 shows as "Amount: $25".
        mHolder.txtAmount.setText("Amount: $"+data.getAmount());
        mHolder.txtInfo.setText(data.getDesc());
        mHolder.txtDate.setText(data.getDate());
        // The status text goes into the row_history view whose id is txt_redeem.
        mHolder.txtStatus.setText(data.getStatus());

        // getBrandImageUrl() must not return null here. Picasso loads only a non-empty URL; an
        // empty one clears what a recycled row showed.
        if(!data.getBrandImageUrl().equals("")){
            Picasso.with(mContext).load(data.getBrandImageUrl()).into(mHolder.imgBrand);
        } else {
            Picasso.with(mContext).cancelRequest(mHolder.imgBrand);
            mHolder.imgBrand.setImageDrawable(null);
        }

        return convertView;
    }

    /**
     * Caches a row's child views so rebinding a reused row needs no lookups.
     */
    private class ViewHolder {
        TextView txtPoints,txtTitle,txtAmount,txtInfo,txtDate,txtStatus;
        ImageView imgBrand;
    }
}
