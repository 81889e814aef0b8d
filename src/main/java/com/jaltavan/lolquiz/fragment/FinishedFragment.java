/*
 * Inflates the end-of-quiz screen that QuizActivity shows once the level passes the last item, and
 * applies the EBGaramond font to both text views and the done button; it reads no arguments and
 * keeps nothing beyond its view references.
 */
package com.jaltavan.lolquiz.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.jaltavan.lolquiz.R;

public class FinishedFragment extends Fragment {

    TextView tv1, tv2;
    Button btnNext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_finished_fragment, container, false);

        // Loads the font through the host activity, so the fragment must be attached when
        // onCreateView runs.
        Typeface face = Typeface.createFromAsset(getActivity().getAssets(), "fonts/EBGaramond.otf");
        tv1 = (TextView) view.findViewById(R.id.finish_textview_answer);
        tv2 = (TextView) view.findViewById(R.id.finish_textview_title);
        btnNext = (Button) view.findViewById(R.id.finished_fragment_button_done);

        tv1.setTypeface(face);
        tv2.setTypeface(face);
        btnNext.setTypeface(face);

        return view;
    }
}
