/*
 * Renders the store list: each row takes its background from the item's drawable id and shows the
 * item's amount, and rows for items already claimed are drawn at half opacity. Rows are reused
 * through a StoreHolder kept in the view tag, which is why the dim state is set or cleared on
 * every bind.
 */
package com.jaltavan.lolquiz.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltavan.lolquiz.R;
import com.jaltavan.lolquiz.objects.StoreItem;

import java.util.ArrayList;

public class StoreAdapter extends ArrayAdapter<StoreItem> {

    Context context;
    int layoutResourceId;
    ArrayList<StoreItem> data = null;

    public StoreAdapter(Context context, int layoutResourceId, ArrayList<StoreItem> data) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View row = convertView;
        StoreHolder holder = null;

        // A new row is inflated and its views looked up only once; a recycled row gets them back
        // from its tag.
        if(row == null)
        {
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);

            holder = new StoreHolder();
            holder.root = (LinearLayout)row.findViewById(R.id.store_root_item);
            holder.amount = (TextView)row.findViewById(R.id.store_textview_pricetag);
            row.setTag(holder);
        }
        else
        {
            holder = (StoreHolder)row.getTag();
        }

        StoreItem item = data.get(position);
        Drawable d = context.getResources().getDrawable(item.drawableId);
        holder.root.setBackgroundDrawable(d);
        holder.amount.setText(item.amount+"");

        if(item.isUsed) {
            // dim items that were already claimed
            Animation animation = new AlphaAnimation(0.5f, 0.5f);
            // Start and end alpha are both 0.5, so with zero duration and fillAfter the row holds
            // half opacity until clearAnimation is called.
            animation.setDuration(0);
            animation.setFillAfter(true);
            holder.root.startAnimation(animation);
        }
        else {
            // a reused row may still hold the dim of a claimed item
            holder.root.clearAnimation();
        }

        return row;
    }

    static class StoreHolder
    {
        LinearLayout root;
        TextView amount;
        String description;
    }

    @Override
    public int getCount() {
        return data.size();
    }
    /**
     * getItemId always returns 0 and getItem returns null; StoreFragment reads the tapped item
     * from Global.gStoreItems by position instead.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }
    @Override
    public StoreItem getItem(int index) {
        return null;
    }
}
