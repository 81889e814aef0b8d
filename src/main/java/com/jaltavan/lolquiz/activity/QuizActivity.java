/*
 * Runs one quiz session inside a single fragment container. currentLevel, read from saved
 * preferences, indexes Global.gQuizItems, and showGameFragment adds a GameFragment for that index,
 * or a FinishedFragment once every item is solved. GameFragment reports a solve through
 * onCorrectAnswer, which saves the next level, awards tokens and overlays a splash. onClickNext
 * removes the splash and shows the following item. The image, store and gallery screens are added
 * on top in the same container under tags that the later remove calls look up.
 */
package com.jaltavan.lolquiz.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.jaltavan.lolquiz.R;
import com.jaltavan.lolquiz.fragment.CorrectAnswerFragment;
import com.jaltavan.lolquiz.fragment.FinishedFragment;
import com.jaltavan.lolquiz.fragment.GameFragment;
import com.jaltavan.lolquiz.fragment.HorizontalSlideshowFragment;
import com.jaltavan.lolquiz.fragment.ImageFragment;
import com.jaltavan.lolquiz.fragment.StoreFragment;
import com.jaltavan.lolquiz.objects.Global;

public class QuizActivity extends BaseActivity implements GameFragment.CorrectAnswerListener {

    static String LOG_TAG = "QuizActivity";
    /**
     * Index of the item being asked, which is also the number of items solved; it equals the size
     * of gQuizItems once every item is done.
     */
    int currentLevel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the layout set by BaseActivity.onCreate, which has already loaded Global and
        // gSettings by this point.
        setContentView(R.layout.activity_quiz);

        currentLevel = gSettings.getInt(SETTINGS_LEVEL, 0);

        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Also assigns fragmentManager, which the store, gallery and close handlers reuse without
        // fetching it again.
        showGameFragment();
    }

    public void onClickBack(View v) {
        finish();
    }

    public void onClickImage(View v) {
        Log.d(LOG_TAG, "onClickImage");
        Bundle bundle = new Bundle();
        bundle.putInt("quizItemIdx", currentLevel);
        ImageFragment fragobj = new ImageFragment();
        fragobj.setArguments(bundle);
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();

        fragmentTransaction.add(R.id.fragment_layout,
                fragobj, "EnlargedImage");
        fragmentTransaction.commit();

    }

    public void onClickStore(View v) {
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fragment_layout,
                new StoreFragment(), "Store");
        fragmentTransaction.commit();
    }

    public void onClickEnlargedImage(View v) {
        fragmentTransaction = fragmentManager.beginTransaction();
        // Looks up the tag that onClickImage used when adding the overlay.
        fragmentTransaction.remove(fragmentManager.findFragmentByTag("EnlargedImage"));
        fragmentTransaction.commit();
    }

    public void onClickShare(View v) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The shared link ends with the current item's number, not its index.
        intent.putExtra(Intent.EXTRA_TEXT, "http://www.triviahouse.example/lol/" + Global.gQuizItems.get(currentLevel).getNumber());
        startActivity(Intent.createChooser(intent, "Share with"));
    }

    public void onClickTweet(View v) {
        String tweetUrl = "https://twitter.com/intent/tweet?text=@triviahouse%20Help!%20Which%20LoL%20champion%20is%20this?%20%23lol%20%23helpme&url=http://www.triviahouse.example/lol/" + Global.gQuizItems.get(currentLevel).getNumber();
        Uri uri = Uri.parse(tweetUrl);
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    public void displayCorrectSplash(Bundle bundle) {
        CorrectAnswerFragment fragobj = new CorrectAnswerFragment();
        fragobj.setArguments(bundle);
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fragment_layout,
                fragobj, "CorrectAnswer");
        fragmentTransaction.commit();
    }

    public void showHorizontalGallery(View v) {
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fragment_layout,
                new HorizontalSlideshowFragment(), "HorizontalSlideshowFragment");
        fragmentTransaction.commit();
    }

    private void showGameFragment() {
        Bundle bundle = new Bundle();
        bundle.putInt("quizItemIdx", currentLevel);
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();

        // Once currentLevel reaches the item count, as with 40 solved out of 40, the finished
        // screen is shown and no index is passed.
        if (currentLevel < Global.gQuizItems.size()) {
            GameFragment fragobj = new GameFragment();
            fragobj.setArguments(bundle);
            fragmentTransaction.add(R.id.fragment_layout, fragobj);
            fragmentTransaction.commit();
        } else {
            FinishedFragment fragobj = new FinishedFragment();
            fragmentTransaction.add(R.id.fragment_layout, fragobj);
            fragmentTransaction.commit();
        }
    }

    public void onClickNext(View v) {
        FragmentTransaction t = fragmentManager.beginTransaction();
        try {
            t.remove(fragmentManager.findFragmentByTag("CorrectAnswer"));
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Fragment Does Not Exists!!!", Toast.LENGTH_SHORT).show();
        }

        t.commit();

        // onCorrectAnswer has already raised currentLevel, so the prompt follows the 7th, 14th,
        // 21st solve and so on, and never comes before the first.
        if (currentLevel != 0 && (currentLevel % 7) == 0)
            rateDialog();

        showGameFragment();
    }

    @Override
    public void onCorrectAnswer(boolean isCorrect) {
        Bundle bundle = new Bundle();
        // The index is stored before the increment so that the splash shows the item just solved:
        // at level 4 the bundle holds 4 while level 5 is saved.
        bundle.putInt("quizItemIdx", currentLevel);
        currentLevel++;
        gSettings.edit().putInt(SETTINGS_LEVEL, currentLevel).commit();
        updateTokens(CORRECT_TOKEN_VALUE);
        displayCorrectSplash(bundle);
    }

    public void doNothing(View v) {
        Log.d("doNothing", "");
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public void onClickFinishFacebook(View v) {
        // like() commits the "facebook" flag before opening the page, so the store item counts as
        // claimed on the next start.
        like();
    }

    public void onClickFinishTweet(View v) {
        // Unlike tweet() in BaseActivity, this commits no flag and so earns no store claim.
        String tweetUrl = "https://twitter.com/intent/tweet?text=@triviahouse%20";
        Uri uri = Uri.parse(tweetUrl);
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    public void onClickHome(View v) {
        finish();
    }

}
