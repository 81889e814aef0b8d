/*
 * Tests QuizUtils on plain Letter lists without Android: matching input to the answer, padding
 * with decoys, shuffling, and both hints, reading each list as a string of its letters.
 */
package com.jaltavan.lolquiz;

import com.jaltavan.lolquiz.objects.Letter;
import com.jaltavan.lolquiz.utils.QuizUtils;

import org.junit.Test;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The tile rules that spelling and the hints rest on.
 */
public class QuizUtilsTest {

    static String text(ArrayList<Letter> letters) {
        String s = "";
        for (Letter l : letters)
            s += l.letter;
        return s;
    }

    @Test
    public void answersMatchOnlyInTheSameCaseAndOrder() {
        assertTrue(QuizUtils.checkInput(QuizUtils.stringToLetters("ahri"), "ahri"));
        assertFalse(QuizUtils.checkInput(QuizUtils.stringToLetters("ahri"), "AHRI"));
        assertFalse(QuizUtils.checkInput(QuizUtils.stringToLetters("hari"), "ahri"));
    }

    @Test
    public void tilesArePaddedWithDecoysShuffledAndRenumbered() {
        ArrayList<Letter> letters = QuizUtils.stringToLetters("annie");
        QuizUtils.appendCharacters(letters, 12);
        assertEquals(12, letters.size());
        // Decoys are appended after the answer letters in order, and they are not marked as part
        // of the answer.
        assertTrue(text(letters).matches("annie[a-z]{7}"));
        assertFalse(letters.get(5).isPartOfAnswer);

        QuizUtils.Shuffle(letters);
        // Shuffle renumbers index to each tile's new position.
        for (int i = 0; i < 12; i++)
            assertEquals(i, letters.get(i).index);

        ArrayList<Letter> full = QuizUtils.stringToLetters("abcdefghijklm");
        QuizUtils.appendCharacters(full, 12);
        // An answer longer than the target size gets no decoys and is not cut.
        assertEquals(13, full.size());
    }

    @Test
    public void removeHintTakesOnlyDecoysUntilNoneIsLeft() {
        ArrayList<Letter> letters = QuizUtils.stringToLetters("zed");
        QuizUtils.appendCharacters(letters, 5);
        assertTrue(QuizUtils.RemoveLetterHint(letters));
        assertTrue(QuizUtils.RemoveLetterHint(letters));
        assertFalse(QuizUtils.RemoveLetterHint(letters));
        // "zed" padded to 5 has two decoys; both are hidden in place as '*', then the hint reports
        // false.
        assertEquals("zed**", text(letters));
    }

    @Test
    public void showHintFillsTheNextUnlockedPlaceOfARepeatedLetter() {
        ArrayList<Letter> letters = QuizUtils.stringToLetters("nn");
        ArrayList<Letter> input = QuizUtils.stringToLetters("  ");
        // With a repeated letter, each reveal fills and locks the next unlocked slot and hides one
        // matching tile; a third reveal finds nothing.
        assertTrue(QuizUtils.ShowLetterHint(letters, input, "nn"));
        assertTrue(QuizUtils.ShowLetterHint(letters, input, "nn"));
        assertEquals("nn", text(input));
        assertTrue(input.get(0).isLocked && input.get(1).isLocked);
        assertEquals("**", text(letters));
        assertFalse(QuizUtils.ShowLetterHint(letters, input, "nn"));
    }
}
