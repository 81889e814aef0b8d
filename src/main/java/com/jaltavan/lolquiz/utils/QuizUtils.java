/*
 * Static helpers for a letter puzzle: an answer becomes a Letter list, random filler pads a letter
 * pool, shuffling renumbers it, and hints either strike a filler letter or copy a correct one into
 * the player's input. The hint methods look letters up by Letter.index, so each index must equal
 * its list position, which stringToLetters, appendCharacters and Shuffle set up. '*' marks a pool
 * letter already used by a hint.
 */
package com.jaltavan.lolquiz.utils;

import android.content.Context;

import com.jaltavan.lolquiz.objects.Global;
import com.jaltavan.lolquiz.objects.Letter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class QuizUtils {

    /**
     * Joins the letters in list order and compares exactly, so case and length must match; an
     * empty list matches only an empty answer.
     */
    public static boolean checkInput(ArrayList<Letter> input, String answer){
        StringBuffer buffer = new StringBuffer();
        for(Letter letter : input)
        {
            buffer.append(letter.letter);
        }
        return buffer.toString().equals(answer);
    }

    /**
     * Pads up to pLength, indexing each new letter by its position; does nothing if the list is
     * already that long.
     */
    public static void appendCharacters(ArrayList<Letter> pInput, int pLength) {
        for (int i = pInput.size(); i < pLength; i++) {
            pInput.add(new Letter(getRandomLetter(), i));
        }
    }

    /**
     * Reads a static int field by name through reflection; any failure prints the trace and
     * returns -1.
     */
    public static int getResId(String drawableName, Context context, Class<?> c) {
        int resId = -1;
        try {
            Field idField = c.getDeclaredField(drawableName);
            resId = idField.getInt(idField);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resId;
    }

    public static char getRandomLetter(){
        Random r = new Random();
        // Picks uniformly among the first 26 entries of Global.gLetters.
        return Global.gLetters[r.nextInt(26)];
    }

    public static ArrayList<Letter> stringToLetters(String pStrInput){
        ArrayList<Letter> inputAsLetters = new ArrayList<>();
        for (int i = 0; i < pStrInput.length(); i++){
            char c = pStrInput.charAt(i);
            // Every answer letter is marked part of the answer, with index equal to its position.
            inputAsLetters.add(new Letter(c,i, true));
        }
        return inputAsLetters;
    }

    public static void Shuffle(ArrayList<Letter> pInput){
        long seed = System.nanoTime();
        Collections.shuffle(pInput, new Random(seed));

        // Renumber after shuffling so each index again equals its list position.
        int count = 0;
        for (Letter s : pInput) {
            s.index = count++;
        }
    }

    public static boolean RemoveLetterHint(ArrayList<Letter> pLetter) {
        List<Integer> indexBuffer = new ArrayList<Integer>();
        for (Letter letter : pLetter) {
            if (!letter.isPartOfAnswer && letter.letter != '*') {
                indexBuffer.add(letter.index);
            }
        }

        // False when no unstruck filler remains.
        if (indexBuffer.size() <= 0) {
            return false;
        } else {
            Random rng = new Random();
            int letterToRemove = rng.nextInt(indexBuffer.size());
            // The chosen filler becomes '*', which both hint methods skip afterwards.
            pLetter.get(indexBuffer.get(letterToRemove)).isPartOfAnswer = true;
            pLetter.get(indexBuffer.get(letterToRemove)).letter = '*';
        }
        return true;
    }

    public static boolean ShowLetterHint(ArrayList<Letter> pLetters, ArrayList<Letter> pInput, String pDescription) {
        List<Integer> indexBuffer = new ArrayList<Integer>();
        for (Letter letter : pLetters) {
            if (letter.isPartOfAnswer && letter.letter != '*') {
                indexBuffer.add(letter.index);
            }
        }

        if (indexBuffer.size() == 0) {
            return false;
        } else {
            // Picks a random unused answer letter, writes it into a matching unlocked input slot,
            // locks that slot and strikes the pool letter.
            Random rng = new Random();
            int correctLetterIndex = rng.nextInt(indexBuffer.size());
            Letter correctLetter = pLetters.get(indexBuffer.get(correctLetterIndex));
            // Uses the first unlocked spot of that character in the answer, so pInput must line up
            // with pDescription.
            int index = pDescription.indexOf(Character.toString(correctLetter.letter));
            // skip positions that were already revealed
            while (pInput.get(index).isLocked) {
                // E.g. answer "ANNA" with slot 0 locked and 'A' picked: the search finds 0, then
                // resumes from 1 and lands on 3.
                index = pDescription.indexOf(Character.toString(correctLetter.letter), index + 1);
            }
            pInput.get(index).letter = pLetters.get(indexBuffer.get(correctLetterIndex)).letter;
            pInput.get(index).isLocked = true;
            // Striking the pool letter keeps it from being offered again.
            pLetters.get(indexBuffer.get(correctLetterIndex)).letter = '*';
            return true;
        }
    }
}
