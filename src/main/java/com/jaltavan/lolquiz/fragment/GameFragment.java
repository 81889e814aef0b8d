/*
 * Runs one quiz stage: it shows the item's image, an input row with one blank slot per character
 * of the item's description, and a shuffled pool of letter tiles. Tapping a pool tile copies it
 * into the next free input slot and marks the pool entry '*', which the adapter draws as an
 * invisible cell. Tapping a filled input slot puts the letter back at the pool position it came
 * from. Both grids share the input and letters lists and the inputIndex cursor. Each placement is
 * checked against the description, and a match is reported to the host through
 * CorrectAnswerListener, while two hint buttons spend tokens through BaseActivity's static token
 * methods.
 */
package com.jaltavan.lolquiz.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltavan.lolquiz.R;
import com.jaltavan.lolquiz.activity.BaseActivity;
import com.jaltavan.lolquiz.objects.Global;
import com.jaltavan.lolquiz.objects.Letter;
import com.jaltavan.lolquiz.objects.QuizItem;
import com.jaltavan.lolquiz.utils.QuizUtils;

import java.util.ArrayList;

public class GameFragment extends Fragment {
    TextView tvStageLabel;
    QuizItem currentQuizItem;
    GridView gvLetters;
    ArrayList<Letter> input;
    GridView gvInput;
    ImageView ivImage;
    /**
     * Static, so it is one list shared by every GameFragment instance; each onCreateView replaces
     * it, and the click listeners read it at click time.
     */
    static ArrayList<Letter> letters;
    LettersGridAdapter inputAdapter;
    LettersGridAdapter lettersAdapter;
    /**
     * Input slot where the pool-tap handler starts looking for a blank; it moves forward on each
     * placement and back when a letter is returned.
     */
    int inputIndex =0;

    TextView tvStore;
    ImageView ivRemoveHint,ivShowHint;

    CorrectAnswerListener listener;
    /**
     * The host activity must implement this, as onAttach checks; every call in this class passes
     * true, once the input matches the description.
     */
    public interface CorrectAnswerListener {
        void onCorrectAnswer(boolean correct);
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Bundle args = getArguments();
        // Index of the stage in Global.gQuizItems; Bundle.getInt yields 0 when the key is missing,
        // which would show the first item.
        int quizItemIdx = args.getInt("quizItemIdx");

        View rootView = inflater.inflate(R.layout.activity_game_fragment, container, false);
        Typeface face = Typeface.createFromAsset(getActivity().getAssets(), "fonts/EBGaramond.otf");
        currentQuizItem = Global.gQuizItems.get(quizItemIdx);
        ivImage = (ImageView) rootView.findViewById(R.id.game_iv_image);
        tvStageLabel = (TextView) rootView.findViewById(R.id.game_textview_level);
        gvLetters = (GridView) rootView.findViewById(R.id.quiz_gv_letters);
        gvInput = (GridView) rootView.findViewById(R.id.quiz_gv_input);
        tvStore = (TextView) rootView.findViewById(R.id.game_textview_store);
        ivRemoveHint = (ImageView) rootView.findViewById(R.id.game_iv_remove);
        ivShowHint = (ImageView) rootView.findViewById(R.id.game_iv_reveal);
        tvStore.setTypeface(face);

        // The first image entry is a drawable resource id.
        ivImage.setImageResource(currentQuizItem.getImages().get(0));
        // One blank ' ' Letter per description character, with index equal to its slot; a
        // five-character description gives slots 0 to 4.
        input = new ArrayList<Letter>();

        for(int i=0;i<currentQuizItem.getDescription().length();i++) {
            input.add(new Letter(' ',i));
        }

        letters = QuizUtils.stringToLetters(currentQuizItem.getDescription());
        QuizUtils.appendCharacters(letters, 12);
        QuizUtils.Shuffle(letters);
        // The label is one-based, so index 0 of 20 items reads "1/20".
        tvStageLabel.setText((quizItemIdx+1)+"/"+Global.gQuizItems.size());
        tvStageLabel.setTypeface(face);

        lettersAdapter = new LettersGridAdapter(rootView.getContext(), R.layout.grid_letter_item, letters);
        gvLetters.setAdapter(lettersAdapter);

        gvLetters.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                // The clicked position matches the list index because '*' cells stay in the grid
                // as invisible rows; '*' tiles were already used and are ignored.
                Letter letter = letters.get(position);
                if(letter.letter =='*')
                    return;


                // Scans forward from inputIndex to the first blank slot. Example: in a five-slot
                // row with slots 0 and 1 filled and inputIndex 2, the tile goes into slot 2 and
                // inputIndex becomes 3. If no blank is found before the end, inputIndex steps back
                // to the last slot and nothing is placed.
                while(true) {
                    if(inputIndex<0)
                        inputIndex = 0;
                    if(inputIndex> input.size()-1) {
                        inputIndex--;
                        break;
                    }
                    if(input.get(inputIndex).letter!=' ')
                        inputIndex++;
                    else {
                        // The slot keeps the tile's character and its index, which the input-tap
                        // handler uses to find the pool entry to restore.
                        input.get(inputIndex).letter = letter.letter;
                        input.get(inputIndex).index = letter.index;
                        inputIndex++;
                        // Marking the pool tile '*' hides it and makes later taps on it return
                        // early.
                        letter.letter = '*';
                        break;
                    }
                }

                if(inputIndex > input.size())
                    inputIndex = input.size()-1;

                // Both lists changed, so both grids must redraw.
                lettersAdapter.notifyDataSetChanged();
                inputAdapter.notifyDataSetChanged();

                if (QuizUtils.checkInput(input, currentQuizItem.getDescription()) == true) {
                    listener.onCorrectAnswer(true);
                } else {

                    // inputIndex equals the length only right after the last slot was filled, so a
                    // full but wrong answer shakes the input row once. A later tap on a full row
                    // leaves inputIndex one lower and does not shake it.
                    if(inputIndex==currentQuizItem.getDescription().length()) {
                        gvInput.startAnimation(AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.horizontal));
                    }
                }
            }
        });

        inputAdapter = new LettersGridAdapter(rootView.getContext(),R.layout.grid_input_item, input);
        gvInput.setAdapter(inputAdapter);

        gvInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Letter inputLetter = input.get(position);

                // Blank slots have nothing to return, and locked slots are left in place.
                if(inputLetter.letter==' ' || inputLetter.isLocked)
                    return;

                // If the freed slot lies before the cursor, the cursor moves back to it so the
                // next pool tap fills that gap first; otherwise it steps back by one.
                if(position<inputIndex)
                    inputIndex = position;
                else
                    inputIndex--;
                // Writes the character back into the pool entry at the stored index, replacing the
                // '*' so the tile shows again, then blanks the slot.
                letters.get(inputLetter.index).letter = inputLetter.letter;
                letters.get(inputLetter.index).index = inputLetter.index;
                inputLetter.letter = ' ';

                lettersAdapter.notifyDataSetChanged();
                inputAdapter.notifyDataSetChanged();
            }
        });

        lettersAdapter.notifyDataSetChanged();

        ivRemoveHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            AlertDialog.Builder bld = new AlertDialog.Builder(getActivity());
            bld.setTitle("Remove Letter - " + BaseActivity.removeHintsCost() + " tokens");
            bld.setMessage("Remove randomly selected letters from the input letters for "+BaseActivity.removeHintsCost()+" tokens.")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // updateTokens with the negated cost returns true when the charge was
                            // made; on false only the not-enough-tokens alert is shown.
                            if (BaseActivity.updateTokens(BaseActivity.removeHintsCost() * -1) == true) {
                                // Returns every placed letter to the pool first, so the removal
                                // works on the full pool.
                                resetInput();

                            // When RemoveLetterHint reports false, the cost is credited back by
                            // calling updateTokens with the positive amount.
                            if (QuizUtils.RemoveLetterHint(letters) == false) {
                                alert("No more letters can be removed.");
                                // refund the tokens when nothing could be removed
                                BaseActivity.updateTokens(BaseActivity.removeHintsCost());
                            }


                            lettersAdapter.notifyDataSetChanged();
                            tvStore.setText(BaseActivity.getTokens() + "");
                        } else {
                            alert("Not enough tokens, visit the store!");
                        }
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            return;
                        }
                    });
            AlertDialog alert = bld.create();
            alert.show();
            }
        });

        ivShowHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder bld = new AlertDialog.Builder(getActivity());
                bld.setTitle("Show Letter - " + BaseActivity.showHintsCost() + " tokens");
                        bld.setMessage("Reveal randomly selected letters of a champion name for " + BaseActivity.showHintsCost() + " tokens.")
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                        if (BaseActivity.updateTokens(BaseActivity.showHintsCost() * -1) == true) {
                                            // Clears the input before the reveal so ShowLetterHint
                                            // starts from blank slots and a full pool.
                                            resetInput();
                                            tvStore.setText(BaseActivity.getTokens() + "");
                                            QuizUtils.ShowLetterHint(letters, input, currentQuizItem.getDescription());
                                            lettersAdapter.notifyDataSetChanged();
                                            inputAdapter.notifyDataSetChanged();

                                            // A reveal can complete the word, so the answer is
                                            // checked here as well as after a tap.
                                            if (QuizUtils.checkInput(input, currentQuizItem.getDescription()) == true) {
                                                listener.onCorrectAnswer(true);
                                            }
                                        } else {
                                            alert("Not enough tokens, visit the store!");
                                        }
                                    }
                                })
                                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        return;
                                    }
                                });
                        AlertDialog alert = bld.create();
                        alert.show();
                    }
        });
        return rootView;
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // The token count can change while this fragment is hidden, for example in the store, so
        // it is read again on each resume.
        tvStore.setText(BaseActivity.getTokens() + "");
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        try {
            // Fails at attach time with a clearer message when the host activity does not
            // implement CorrectAnswerListener.
            listener = (CorrectAnswerListener) context;
        }
        catch (ClassCastException e) {
            throw new ClassCastException(context.toString()+ " must implement CorrectAnswerListener");
        }
    }

    public void centerGridView(int size) {
    }

    // returns every letter in the input grid back to the letters grid
    public void resetInput() {
        // Simulates a tap on each of the first childCount input positions, which goes through the
        // input-grid click listener: filled, unlocked slots go back to the pool, and blank or
        // locked ones stay as they are.
        final int childCount = gvInput.getChildCount();
        for(int i = 0; i < childCount; i++) {
            gvInput.performItemClick(
                    gvInput.getAdapter().getView(i, null, null),
                    i,
                    gvInput.getAdapter().getItemId(i));
        }
    }

    /**
     * Shows a message dialog whose OK button only closes it.
     */
    public void alert(String msg) {
        AlertDialog.Builder bld = new AlertDialog.Builder(getActivity());
        bld.setMessage(msg);
        bld.setNeutralButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        Dialog dialog = bld.create();
        dialog.show();
    }

    public void alert(String title, String msg) {
        AlertDialog.Builder bld = new AlertDialog.Builder(getActivity());
        bld.setTitle(title);
        bld.setMessage(msg);
        bld.setNeutralButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        Dialog dialog = bld.create();
        dialog.show();
    }
}
