/*
 * Drives QuizActivity under Robolectric. Each test seeds the saved level in the app's shared
 * preferences, builds the activity, then taps views, grid items and dialog buttons, idling the
 * main looper after each so fragment transactions finish before it asserts. Helpers find the
 * newest GameFragment's view, read the tile and slot grids as strings of Letter chars, read tokens
 * through BaseActivity.getTokens and read dialogs through ShadowAlertDialog. Preferences and the
 * Global lists persist across start calls within one test.
 */
package com.jaltavan.lolquiz;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltavan.lolquiz.activity.BaseActivity;
import com.jaltavan.lolquiz.activity.QuizActivity;
import com.jaltavan.lolquiz.fragment.FinishedFragment;
import com.jaltavan.lolquiz.fragment.GameFragment;
import com.jaltavan.lolquiz.objects.Global;
import com.jaltavan.lolquiz.objects.Letter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The quiz, played through QuizActivity as the launcher starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class QuizActivityTest {

    /**
     * Both are replaced on every start call, so after a restart only the newest activity is in
     * reach.
     */
    ActivityController<QuizActivity> controller;
    QuizActivity activity;

    /**
     * Runs the main looper's queued work, so committed fragment transactions and posted actions
     * have happened before the next assertion.
     */
    static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    static SharedPreferences settings() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(BaseActivity.SETTINGS_PREFERENCES, Context.MODE_PRIVATE);
    }

    void start(int level) {
        // commit writes synchronously, so setup's create and resume already read the level; tokens
        // and claimed store items stay from earlier starts in the same test.
        settings().edit().putInt(BaseActivity.SETTINGS_LEVEL, level).commit();
        controller = Robolectric.buildActivity(QuizActivity.class).setup();
        activity = controller.get();
        idle();
    }

    /** The game on top: each Next adds a new one over the last. */
    View game() {
        View view = null;
        // getFragments lists fragments in the order they were added, so the last GameFragment
        // found is the newest.
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (f instanceof GameFragment)
                view = f.getView();
        return view;
    }

    GridView grid(int id) {
        return (GridView) game().findViewById(id);
    }

    void tap(View view) {
        view.performClick();
        idle();
    }

    void tapButton(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches any text that contains the string, ignoring case; with no
        // match, get(0) throws IndexOutOfBoundsException. performClick skips touch dispatch, so
        // overlays on top do not block it.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        tap(found.get(0));
    }

    void tapItem(GridView grid, int position) {
        // With a null view and id 0, this calls the grid's item click listener directly for that
        // position.
        grid.performItemClick(null, position, 0);
        idle();
    }

    int tile(char c) {
        GridView letters = grid(R.id.quiz_gv_letters);
        // A hidden tile reads '*', so the match is the first still visible tile with the letter.
        for (int i = 0; i < letters.getCount(); i++)
            if (((Letter) letters.getItemAtPosition(i)).letter == c)
                return i;
        throw new AssertionError("no tile " + c);
    }

    void tapLetter(char c) {
        tapItem(grid(R.id.quiz_gv_letters), tile(c));
    }

    String answer() {
        return Global.gQuizItems.get(settings().getInt(BaseActivity.SETTINGS_LEVEL, 0)).getDescription();
    }

    /** The letters of a grid in order; a hidden tile is '*', an empty slot ' '. */
    String letters(int gridId) {
        GridView grid = grid(gridId);
        String s = "";
        for (int i = 0; i < grid.getCount(); i++)
            s += ((Letter) grid.getItemAtPosition(i)).letter;
        return s;
    }

    String slots() {
        return letters(R.id.quiz_gv_input);
    }

    int visibleTiles() {
        return letters(R.id.quiz_gv_letters).replace("*", "").length();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    void solve() {
        // A placed tile turns to '*', so a repeated letter finds its next visible copy.
        for (char c : answer().toCharArray())
            tapLetter(c);
    }

    /** Taps a hint control and its dialog's OK; returns the dialog's title. */
    String hint(int id) {
        tap(game().findViewById(id));
        // The latest dialog is the confirmation the control opened; OK then runs the hint, which
        // may open a further alert that alertMessage reads.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String title = shadowOf(dialog).getTitle().toString();
        tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        return title;
    }

    static String alertMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    static int drawableOf(View imageView) {
        // Robolectric's shadow drawable records the resource id it was created from, so images are
        // compared by resource id.
        return shadowOf(((ImageView) imageView).getDrawable()).getCreatedFromResId();
    }

    Fragment fragment(String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    Intent nextStarted() {
        // getNextStartedActivity removes the intent it returns, so each call sees only activities
        // started since the last call, and null when none was.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startShowsTheSavedLevel() {
        start(2);
        // Level index 2 is shown as item 3 of 8, next to the starting 50 tokens.
        assertEquals("3/8", text(game(), R.id.game_textview_level));
        assertEquals("50", text(game(), R.id.game_textview_store));
        assertEquals((int) Global.gQuizItems.get(2).getImages().get(0), drawableOf(game().findViewById(R.id.game_iv_image)));
        String tiles = letters(R.id.quiz_gv_letters);
        assertEquals(12, tiles.length());
        // Striking out one copy of each answer letter leaves the decoys; for a four-letter answer,
        // eight lowercase letters must remain.
        for (char c : answer().toCharArray())
            tiles = tiles.replaceFirst(String.valueOf(c), "");
        assertTrue(tiles.matches("[a-z]{" + (12 - answer().length()) + "}"));
        assertEquals(answer().replaceAll(".", " "), slots());
        // Only the AdView stub's loadAd sets this text, so this shows the activity requested an
        // ad.
        assertEquals("Ad", text(activity.getWindow().getDecorView(), R.id.adView));
    }

    @Test
    public void tilesMoveToSlotsAndBackAndAWrongAnswerShakes() {
        start(0);
        String answer = answer();
        // The second answer letter goes to the first free slot, not to its own position, and its
        // tile hides.
        tapLetter(answer.charAt(1));
        assertEquals(answer.charAt(1), slots().charAt(0));
        assertEquals(11, visibleTiles());

        // Tapping a filled slot empties it and shows its tile again.
        tapItem(grid(R.id.quiz_gv_input), 0);
        assertEquals(' ', slots().charAt(0));
        assertEquals(12, visibleTiles());

        // Fills slots 0 to length-2 with the answer from its end back to index 1; the last tap
        // puts charAt(0) last, so the slots hold the answer reversed. For example ahri becomes
        // irha, which is wrong unless the answer reads the same both ways.
        for (int i = answer.length() - 1; i > 0; i--)
            tapLetter(answer.charAt(i));
        // No shake while some slots are still empty.
        assertNull(grid(R.id.quiz_gv_input).getAnimation());
        // The shake runs its course on the next frame, so it is looked for straight after the tap.
        grid(R.id.quiz_gv_letters).performItemClick(null, tile(answer.charAt(0)), 0);
        assertNotNull(grid(R.id.quiz_gv_input).getAnimation());
        idle();
        // A wrong answer shows no splash and keeps the saved level.
        assertNull(fragment("CorrectAnswer"));
        assertEquals(0, settings().getInt(BaseActivity.SETTINGS_LEVEL, 0));
    }

    @Test
    public void aCorrectAnswerSavesAndShowsTheSplashThenNext() {
        start(0);
        String answer = answer();
        solve();
        // A solve moves the saved level on by one and adds 5 to the starting 50 tokens.
        assertEquals(1, settings().getInt(BaseActivity.SETTINGS_LEVEL, 0));
        assertEquals(55, BaseActivity.getTokens());
        assertEquals(answer.toUpperCase(), text(activity.getWindow().getDecorView(), R.id.correct_textview_answer));
        assertEquals((int) Global.gQuizItems.get(0).getImages().get(0), drawableOf(activity.findViewById(R.id.correct_imageview_image)));

        tap(activity.findViewById(R.id.correct_fragment_button_close));
        assertNull(fragment("CorrectAnswer"));
        // No rate dialog follows an early level.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("2/8", text(game(), R.id.game_textview_level));
    }

    @Test
    public void theRateDialogAfterTheSeventhAnswerComesAgainUntilRated() {
        // start(6) plays the seventh item. Tokens persist between runs: 55 after the first solve,
        // nothing for declining, 60 after the second solve, then 30 more for rating gives 90.
        start(6);
        solve();
        tap(activity.findViewById(R.id.correct_fragment_button_close));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        tap(dialog.getButton(AlertDialog.BUTTON_NEGATIVE));
        assertNull(nextStarted());
        assertEquals(55, BaseActivity.getTokens());

        // reset clears the latest dialog, so the null check after the third solve shows that none
        // opened once rated.
        ShadowAlertDialog.reset();
        start(6);
        solve();
        tap(activity.findViewById(R.id.correct_fragment_button_close));
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("market://details?id=com.jaltavan.lolquiz", nextStarted().getDataString());
        assertEquals(90, BaseActivity.getTokens());

        ShadowAlertDialog.reset();
        start(6);
        solve();
        tap(activity.findViewById(R.id.correct_fragment_button_close));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // With the rate prompt done, closing the splash goes straight on to the eighth item.
        assertEquals("8/8", text(game(), R.id.game_textview_level));
    }

    @Test
    public void removeHintHidesADecoyUntilNoneIsLeft() {
        start(0);
        // SETTINGS_HINTS holds the token count that getTokens reads and hints spend.
        settings().edit().putInt(BaseActivity.SETTINGS_HINTS, 200).commit();
        tapLetter(answer().charAt(0));
        assertEquals("Remove Letter - 10 tokens", hint(R.id.game_iv_remove));
        assertEquals(190, BaseActivity.getTokens());
        assertEquals("190", text(game(), R.id.game_textview_store));
        // The remove hint also sends the placed tile back: the slots are empty again and 11 of 12
        // tiles show, with one decoy hidden.
        assertEquals(answer().replaceAll(".", " "), slots());
        assertEquals(11, visibleTiles());

        // Hides decoys until only as many tiles as the answer has letters stay visible.
        while (visibleTiles() > answer().length())
            hint(R.id.game_iv_remove);
        int tokens = BaseActivity.getTokens();
        hint(R.id.game_iv_remove);
        assertEquals("No more letters can be removed.", alertMessage());
        assertEquals(tokens, BaseActivity.getTokens());
        // The remaining tiles are exactly the answer letters, so removal never hid one of them.
        String left = letters(R.id.quiz_gv_letters).replace("*", "");
        for (char c : answer().toCharArray())
            left = left.replaceFirst(String.valueOf(c), "");
        assertEquals("", left);
    }

    @Test
    public void showHintLocksAnswerLettersAndCanCompleteTheAnswer() {
        start(7);
        String answer = answer();
        // The reveal costs 15 of the 50 starting tokens.
        assertEquals("Show Letter - 15 tokens", hint(R.id.game_iv_reveal));
        assertEquals(35, BaseActivity.getTokens());
        String shown = slots().trim();
        assertEquals(1, shown.length());
        // indexOf finds the single revealed slot, since all the others are spaces.
        int at = slots().indexOf(shown);
        assertEquals(answer.charAt(at), shown.charAt(0));
        // A revealed slot is locked, so tapping it leaves its letter in place.
        tapItem(grid(R.id.quiz_gv_input), at);
        assertEquals(answer.charAt(at), slots().charAt(at));

        // Three reveals complete the answer, so the item at level 7 has three letters; finishing
        // by hints saves level 8 and shows the splash, as typing does.
        hint(R.id.game_iv_reveal);
        hint(R.id.game_iv_reveal);
        assertEquals(answer, slots());
        assertEquals(8, settings().getInt(BaseActivity.SETTINGS_LEVEL, 0));
        assertNotNull(fragment("CorrectAnswer"));
    }

    @Test
    public void hintsWithTooFewTokensChargeNothing() {
        start(0);
        // 5 tokens is below both the 10 and the 15 cost.
        settings().edit().putInt(BaseActivity.SETTINGS_HINTS, 5).commit();
        hint(R.id.game_iv_remove);
        assertEquals("Not enough tokens, visit the store!", alertMessage());
        hint(R.id.game_iv_reveal);
        assertEquals("Not enough tokens, visit the store!", alertMessage());
        assertEquals(5, BaseActivity.getTokens());
        assertEquals(12, visibleTiles());
    }

    @Test
    public void thePictureEnlargesAndCloses() {
        start(0);
        tap(game().findViewById(R.id.game_iv_image));
        assertEquals((int) Global.gQuizItems.get(0).getImages().get(0), drawableOf(activity.findViewById(R.id.imagefragment_iv_image)));
        tap(activity.findViewById(R.id.imagefragment_iv_image));
        assertNull(fragment("EnlargedImage"));
    }

    @Test
    public void shareAndAskForHelpSendTheItemsLink() {
        start(1);
        tapButton(game(), "Share");
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://www.triviahouse.example/lol/2", share.getStringExtra(Intent.EXTRA_TEXT));

        tapButton(game(), "Ask");
        Intent ask = nextStarted();
        assertEquals(Intent.ACTION_VIEW, ask.getAction());
        assertTrue(ask.getDataString().endsWith("url=http://www.triviahouse.example/lol/2"));
    }

    @Test
    public void theGalleryShowsTheCurrentItemsImagesAndCloses() {
        start(0);
        // For the first two levels: checks the item's two images in order, closes the gallery by
        // tapping one, then solves to reach the next level.
        for (int level = 0; level < 2; level++) {
            tapButton(game(), "Gallery");
            ViewGroup images = (ViewGroup) activity.findViewById(R.id.slideshow_layout_images);
            assertEquals(2, images.getChildCount());
            for (int i = 0; i < 2; i++)
                assertEquals((int) Global.gQuizItems.get(level).getImages().get(i), drawableOf(images.getChildAt(i)));
            tap(images.getChildAt(1));
            assertNull(fragment("HorizontalSlideshowFragment"));
            solve();
            tap(activity.findViewById(R.id.correct_fragment_button_close));
        }
    }

    @Test
    public void theStoreCreditsEachItemOnceAndOpensItsPage() {
        start(0);
        tap(game().findViewById(R.id.game_textview_store));
        ListView items = (ListView) activity.findViewById(R.id.store_listview_items);
        // Setup has laid out the list, so its three rows exist as children.
        assertEquals(3, items.getChildCount());
        assertEquals("20", text(items.getChildAt(0), R.id.store_textview_pricetag));
        assertEquals("30", text(items.getChildAt(2), R.id.store_textview_pricetag));

        // Claiming row 1 adds 20 to the 50 tokens, opens its page and animates that row as
        // claimed.
        items.performItemClick(null, 1, 0);
        idle();
        assertEquals(70, BaseActivity.getTokens());
        assertTrue(nextStarted().getDataString().startsWith("https://twitter.com/intent/tweet"));
        assertNotNull(items.getChildAt(1).getAnimation());
        assertNull(items.getChildAt(0).getAnimation());
        // Reusing the claimed row's view for unclaimed row 0 must clear the animation, or claimed
        // marks would show on other rows.
        assertNull(items.getAdapter().getView(0, items.getChildAt(1), items).getAnimation());

        // A second claim opens the page again but credits nothing.
        items.performItemClick(null, 1, 0);
        idle();
        assertEquals(70, BaseActivity.getTokens());
        assertTrue(nextStarted().getDataString().startsWith("https://twitter.com/intent/tweet"));

        tap(activity.findViewById(R.id.store_button_close));
        assertNull(fragment("Store"));
        // The game's token text is read after a pause and resume.
        controller.pause().resume();
        assertEquals("70", text(game(), R.id.game_textview_store));
    }

    @Test
    public void aClaimedStoreItemStaysClaimedAfterARestart() {
        start(0);
        tap(game().findViewById(R.id.game_textview_store));
        ((ListView) activity.findViewById(R.id.store_listview_items)).performItemClick(null, 0, 0);
        idle();
        assertEquals(70, BaseActivity.getTokens());
        assertEquals("https://www.facebook.com/triviahouse", nextStarted().getDataString());

        // Preferences survive the restart, so row 0 still shows as claimed and pays nothing again.
        start(0);
        tap(game().findViewById(R.id.game_textview_store));
        ListView items = (ListView) activity.findViewById(R.id.store_listview_items);
        assertNotNull(items.getChildAt(0).getAnimation());
        items.performItemClick(null, 0, 0);
        idle();
        assertEquals(70, BaseActivity.getTokens());
    }

    @Test
    public void theFinishedScreenLinksOutAndGoesHome() {
        start(7);
        solve();
        tap(activity.findViewById(R.id.correct_fragment_button_close));
        // After the last item's splash closes, the finished screen is the most recently added
        // fragment.
        Fragment finished = activity.getSupportFragmentManager().getFragments().get(
                activity.getSupportFragmentManager().getFragments().size() - 1);
        assertTrue(finished instanceof FinishedFragment);
        tapButton(finished.getView(), "Facebook");
        assertEquals("https://www.facebook.com/triviahouse", nextStarted().getDataString());
        tapButton(finished.getView(), "Tweet");
        assertEquals("https://twitter.com/intent/tweet?text=@triviahouse%20", nextStarted().getDataString());
        assertFalse(activity.isFinishing());
        tap(finished.getView().findViewById(R.id.finished_fragment_button_done));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backClosesAndOverlaysSwallowTaps() {
        start(0);
        solve();
        int[] at = new int[2];
        // A real touch at the picture's centre goes through the decor view; with the splash on
        // top, it must not open EnlargedImage.
        View picture = game().findViewById(R.id.game_iv_image);
        picture.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
            activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(
                    now, now, action, at[0] + picture.getWidth() / 2, at[1] + picture.getHeight() / 2, 0));
        idle();
        assertNull(fragment("EnlargedImage"));
        assertNotNull(fragment("CorrectAnswer"));

        // This works under the splash because tapButton clicks the view directly.
        tapButton(game(), "Back");
        assertTrue(activity.isFinishing());
    }
}
