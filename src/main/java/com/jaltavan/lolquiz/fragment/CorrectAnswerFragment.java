/*
 * Builds the splash shown after a correct answer. It reads the "quizItemIdx" argument that
 * QuizActivity.displayCorrectSplash sets, looks that item up in Global.gQuizItems, and shows the
 * item's first image with its answer in capitals. The title, answer and close button use the
 * EBGaramond font. The arguments must be set and the item must have at least one image before the
 * view is created.
 */
package com.jaltavan.lolquiz.fragment;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltavan.lolquiz.R;
import com.jaltavan.lolquiz.objects.Global;
import com.jaltavan.lolquiz.objects.QuizItem;

public class CorrectAnswerFragment extends Fragment {

    ImageView iv;
    TextView tv1, tvAnswer;
    Button btnNext;

    @SuppressLint("DefaultLocale")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = this.getArguments();
        int quizItemIdx = bundle.getInt("quizItemIdx");
        QuizItem currentQuizItem = Global.gQuizItems.get(quizItemIdx);

        View view = inflater.inflate(R.layout.activity_correct_fragment, container, false);

        Typeface face = Typeface.createFromAsset(view.getContext().getAssets(), "fonts/EBGaramond.otf");
        tv1 = (TextView) view.findViewById(R.id.correct_textview_title);
        tvAnswer = (TextView) view.findViewById(R.id.correct_textview_answer);
        btnNext = (Button) view.findViewById(R.id.correct_fragment_button_close);
        iv = (ImageView) view.findViewById(R.id.correct_imageview_image);

        tv1.setTypeface(face);
        tvAnswer.setTypeface(face);
        btnNext.setTypeface(face);

        // The first image of the item is shown. Images hold drawable ids.
        iv.setImageResource(currentQuizItem.getImages().get(0));
        // toUpperCase uses the device's default locale, which the lint suppression above allows.
        tvAnswer.setText(currentQuizItem.getDescription().toUpperCase());
        return view;
    }
}
