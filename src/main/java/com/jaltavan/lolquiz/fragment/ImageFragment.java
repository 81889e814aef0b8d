/*
 * Shows a quiz item's image on its own: it reads the stage index from the "quizItemIdx" argument
 * and loads that item's first image into the layout's ImageView.
 */
package com.jaltavan.lolquiz.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jaltavan.lolquiz.R;
import com.jaltavan.lolquiz.objects.Global;

public class ImageFragment extends Fragment {
    ImageView ivEnlargedImage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView;
        final Bundle args = getArguments();
        // The same argument key GameFragment reads; Bundle.getInt gives 0 when it is absent.
        int quizItemIdx = args.getInt("quizItemIdx");

        rootView = inflater.inflate(R.layout.activity_image_fragment, container, false);
        ivEnlargedImage = (ImageView) rootView.findViewById(R.id.imagefragment_iv_image);
        // The first image entry is a drawable resource id.
        ivEnlargedImage.setImageResource(Global.gQuizItems.get(quizItemIdx).getImages().get(0));

        return rootView;
    }
}
