/*
 * Holds the setup and saved state that the quiz activities share. onCreate opens the "QUIZ"
 * preferences into the static gSettings, copies the token amounts from integer resources into
 * static fields, then fills Global with quiz and store items. The static token methods read that
 * same preferences handle, so they work only after some BaseActivity has run onCreate. rate(),
 * tweet() and like() each commit a claim flag before opening an outside page. onClickStoreClose
 * relies on a subclass having set fragmentManager first.
 */
package com.jaltavan.lolquiz.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Toast;

import com.jaltavan.lolquiz.R;
import com.jaltavan.lolquiz.objects.Global;
import com.jaltavan.lolquiz.objects.QuizItem;
import com.jaltavan.lolquiz.objects.StoreItem;

import java.util.ArrayList;

public class BaseActivity extends FragmentActivity {

    /**
     * Static so that the static token methods and the subclasses share one handle; it is null
     * until the first onCreate.
     */
    public static SharedPreferences gSettings;
    public static final String SETTINGS_PREFERENCES = "QUIZ";
    public static final String SETTINGS_LEVEL = "LEVEL";
    public static final String SETTINGS_HINTS = "HINTS";
    public static final String SETTINGS_RATE_NOTIFICATION = "RATING";

    /**
     * Refilled from resources on each onCreate; these are boxed, so unboxing one before that
     * throws NullPointerException.
     */
    public static Integer STARTING_TOKENS;
    public static Integer HINTS_SHOW_COST;
    public static Integer HINTS_REMOVE_COST;
    public static Integer CORRECT_TOKEN_VALUE;

    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);

        // Level, tokens and the social and rating flags all live in this one "QUIZ" file.
        gSettings = getSharedPreferences(SETTINGS_PREFERENCES, MODE_PRIVATE);

        STARTING_TOKENS = getResources().getInteger(R.integer.starting_tokens);
        HINTS_SHOW_COST = getResources().getInteger(R.integer.show_hint_cost);
        HINTS_REMOVE_COST = getResources().getInteger(R.integer.remove_hint_cost);
        CORRECT_TOKEN_VALUE = getResources().getInteger(R.integer.correct_token_value);
        // Runs after gSettings is opened because each store item reads its claim flag from it.
        loadGlobals();
    }

    /**
     * Fills Global from the quiz_items array, "number,answer" per item, whose images are the
     * drawables quiz_<number>_1, quiz_<number>_2 and so on. A store item starts used when the flag
     * that like(), tweet() or rate() commits is set, so a claim is credited once across restarts.
     */
    private void loadGlobals() {
        Global.gQuizItems = new ArrayList<QuizItem>();
        for (String entry : getResources().getStringArray(R.array.quiz_items)) {
            // An entry needs at least one comma: "12,Ahri" gives number "12" and answer "Ahri",
            // and any text after a second comma is dropped.
            String[] parts = entry.split(",");
            QuizItem item = new QuizItem(parts[1], parts[0]);
            int imageId;
            // The loop stops at the first index whose drawable is missing, since get() then
            // returns 0: with quiz_12_1 and quiz_12_2 present but quiz_12_3 absent, the item gets
            // two images, and a gap in the numbering hides every later image.
            for (int i = 1; (imageId = get("quiz_" + parts[0] + "_" + i)) != 0; i++)
                item.addImage(imageId);
            Global.gQuizItems.add(item);
        }

        Global.gStoreItems = new ArrayList<StoreItem>();
        // The keys "facebook", "twitter" and "rate" must match the flags that like(), tweet() and
        // rate() commit, or a claim would not be remembered.
        Global.gStoreItems.add(new StoreItem(get("store_facebook"), "FACEBOOK", 20, gSettings.getBoolean("facebook", false)));
        Global.gStoreItems.add(new StoreItem(get("store_twitter"), "TWITTER", 20, gSettings.getBoolean("twitter", false)));
        Global.gStoreItems.add(new StoreItem(get("store_rate"), "RATE", 30, gSettings.getBoolean("rate", false)));
    }

    /**
     * Searches drawables only and returns 0 when no drawable has that name, the value that ends
     * loadGlobals' image loop.
     */
    protected int get(String resName) {
        String packageName = getApplicationContext().getPackageName();
        int resourceId = getResources().getIdentifier(resName, "drawable", packageName);
        return resourceId;
    }

    public void onClickStoreClose(View v) {
        FragmentTransaction t = fragmentManager.beginTransaction();
        // If the removal throws, a toast reports it and the transaction is still committed with
        // nothing in it.
        try {
            t.remove(fragmentManager.findFragmentByTag("Store"));
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Fragment Does Not Exists!!!", Toast.LENGTH_SHORT).show();
        }
        t.commit();
    }

    public void rate() {
        // The flag is committed before startActivity, so on the next start loadGlobals marks the
        // rate item as used, whether or not the user goes on to rate.
        gSettings.edit().putBoolean("rate", true).commit();
        final String market = getResources().getString(R.string.DISTRO_PLATFORM);
        Intent intent = new Intent(Intent.ACTION_VIEW);

        if(market.equalsIgnoreCase("amazon"))
            intent.setData(Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=" + getApplicationContext().getPackageName()));
        else if(market.equalsIgnoreCase("google"))
            intent.setData(Uri.parse("market://details?id=" + getApplicationContext().getPackageName()));
        startActivity(intent);
    }

    public void tweet() {
        gSettings.edit().putBoolean("twitter", true).commit();
        String tweetUrl = "https://twitter.com/intent/tweet?text=@triviahouse Do you know your LoL Champions?%23lol%20%23leagueoflegends &url=market://details?id=" + getApplicationContext().getPackageName();
        Uri uri = Uri.parse(tweetUrl);

        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }


    public void like() {
        gSettings.edit().putBoolean("facebook", true).commit();
        String likeUrl = "https://www.facebook.com/triviahouse";
        Uri uri = Uri.parse(likeUrl);

        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }


    public void alert(String message) {
        AlertDialog.Builder bld = new AlertDialog.Builder(this);
        bld.setMessage(message);
        bld.setNeutralButton("OK", null);
        bld.create().show();
    }

    public void alert(String title, String message) {
        AlertDialog.Builder bld = new AlertDialog.Builder(this);
        bld.setTitle(title);
        bld.setMessage(message);
        bld.setNeutralButton("OK", null);
        bld.create().show();
    }

    /**
     * Falls back to STARTING_TOKENS while no balance has been saved, so a new player starts with
     * the resource amount.
     */
    public static int getTokens() {
        return gSettings.getInt(SETTINGS_HINTS, STARTING_TOKENS);
    }

    public static int showHintsCost() {
        return HINTS_SHOW_COST;
    }

    public static int removeHintsCost() {
        return HINTS_REMOVE_COST;
    }

    /**
     * Adds delta and commits only when the result is zero or more; otherwise the editor is
     * dropped, the stored balance stays and false is returned. With 5 tokens, delta -10 gives -5
     * and nothing changes, while delta -3 saves 2 and returns true.
     */
    public static boolean updateTokens(int delta) {
        boolean enough = false;
        int currentHints = getTokens();
        SharedPreferences.Editor e = gSettings.edit();
        currentHints += delta;
        e.putInt(SETTINGS_HINTS, currentHints);
        if(currentHints >= 0) {
            e.commit();
            enough = true;
        }
        return enough;
    }

    protected void rateDialog() {
        // Defaults to true, so the dialog appears until the player picks Sure; Later leaves the
        // flag set, so the dialog comes back on the next call.
        if (gSettings.getBoolean(SETTINGS_RATE_NOTIFICATION, true) == true) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setTitle("Get 30 FREE tokens!");
            builder.setMessage("If you are enjoying the game, we would really appreciate it if you would rate us on the Play Store.  We will even give you 30 tokens!");
            builder.setPositiveButton(
                    "  Sure  ",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            // Sure opens the store page, turns off future prompts and adds 30
                            // tokens; rate() also sets the "rate" flag that loadGlobals reads.
                            rate();
                            gSettings.edit().putBoolean("rated", true).commit();
                            gSettings.edit().putBoolean(SETTINGS_RATE_NOTIFICATION, false).commit();
                            updateTokens(30);
                        }
                    });
            builder.setNegativeButton(
                    "Later",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });
            builder.show();
        }
    }

}
