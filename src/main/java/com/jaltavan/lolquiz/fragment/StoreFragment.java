/*
 * Shows the token store as a list backed by the shared Global.gStoreItems list and drawn by
 * StoreAdapter. Tapping an item credits its amount through BaseActivity.updateTokens only the
 * first time and marks it used so the adapter dims it. For the FACEBOOK, TWITTER and RATE items it
 * also calls the matching action on the host activity.
 */
package com.jaltavan.lolquiz.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltavan.lolquiz.R;
import com.jaltavan.lolquiz.activity.BaseActivity;
import com.jaltavan.lolquiz.objects.Global;
import com.jaltavan.lolquiz.objects.StoreItem;

public class StoreFragment extends Fragment {
    Button mCloseButton;
    ListView lvStoreItems;
    TextView tvTitle;
    StoreAdapter storeAdapter;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The host must be a BaseActivity, or this cast throws; it is final so the click listener
        // can use it.
        final BaseActivity activity = (BaseActivity)getActivity();
        View rootView = inflater.inflate(R.layout.activity_store_fragment, container, false);
        Typeface face = Typeface.createFromAsset(rootView.getContext().getAssets(), "fonts/EBGaramond.otf");
        mCloseButton = (Button) rootView.findViewById(R.id.store_button_close);
        lvStoreItems = (ListView) rootView.findViewById(R.id.store_listview_items);
        tvTitle = (TextView) rootView.findViewById(R.id.store_textview_title);

        storeAdapter = new StoreAdapter(rootView.getContext(), R.layout.store_item_layout, Global.gStoreItems);
        lvStoreItems.setAdapter(storeAdapter);

        lvStoreItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Read straight from the shared list, since the adapter's getItem returns null.
                StoreItem storeItem = Global.gStoreItems.get(position);

                // isUsed makes each item pay out once, while the social actions below still run on
                // every tap.
                if(!storeItem.isUsed) {
                    BaseActivity.updateTokens(storeItem.amount);
                    storeItem.isUsed = true;
                }

                if(storeItem.description.equals("FACEBOOK"))
                    activity.like();

                if(storeItem.description.equals("TWITTER"))
                    activity.tweet();

                if(storeItem.description.equals("RATE"))
                    activity.rate();

                // Redraws so the newly used item shows dimmed.
                storeAdapter.notifyDataSetChanged();
            }
        });
        mCloseButton.setTypeface(face);
        tvTitle.setTypeface(face);
        return rootView;
    }
}
