/*
 * Builds a sideways row with one ImageView per image of the quiz item at the saved level, read
 * from BaseActivity.gSettings and looked up in Global.gQuizItems. Any tap on an image or the
 * background removes the fragment through its fragment manager.
 */
package com.jaltavan.lolquiz.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jaltavan.lolquiz.R;
import com.jaltavan.lolquiz.activity.BaseActivity;
import com.jaltavan.lolquiz.objects.Global;

/**
 * Shows every image of the current quiz item side by side, scrolled sideways. It needs no
 * arguments: the current item is the saved level. A tap anywhere removes it again.
 */
public class HorizontalSlideshowFragment extends Fragment {
    /**
     * The row the images are appended to, assigned in onCreateView before the loop fills it.
     */
    LinearLayout llImages;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView;
        // An unsaved level gives 0; a level outside gQuizItems makes the get below throw.
        int quizItemIdx = BaseActivity.gSettings.getInt(BaseActivity.SETTINGS_LEVEL, 0);

        rootView = inflater.inflate(R.layout.activity_horizontal_slideshow_fragment, container, false);
        llImages = (LinearLayout) rootView.findViewById(R.id.slideshow_layout_images);

        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // commit only schedules the removal, which takes effect once the main looper runs
                // the transaction.
                getFragmentManager().beginTransaction().remove(HorizontalSlideshowFragment.this).commit();
            }
        };
        // The root takes taps too, so none reaches the screen beneath.
        rootView.setOnClickListener(close);

        for (Integer imageId : Global.gQuizItems.get(quizItemIdx).getImages()) {
            // Each image is as wide as it is high, so the row is wider than the screen.
            ImageView iv = new ImageView(rootView.getContext());
            iv.setAdjustViewBounds(true);
            // setPadding takes pixels, so neighbouring images sit 24 px apart.
            iv.setPadding(12, 0, 12, 0);
            iv.setImageResource(imageId);
            iv.setOnClickListener(close);
            // Height fills the row and adjustViewBounds lets the width follow the drawable's
            // aspect ratio.
            llImages.addView(iv, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        return rootView;
    }
}
