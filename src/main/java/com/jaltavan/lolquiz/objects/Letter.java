/*
 * Mutable tile for a letter puzzle: a character, its position in its list, whether it belongs to
 * the answer, and whether a hint has fixed it.
 */
package com.jaltavan.lolquiz.objects;

public class Letter {
    public char letter;
    public int index;
    public boolean isPartOfAnswer;
    public boolean isLocked;

    public Letter() {

    }

    /**
     * New letters start unlocked and not part of the answer, as random filler does.
     */
    public Letter(char pLetter, int pIndex) {
        this.letter = pLetter;
        this.index = pIndex;
        this.isPartOfAnswer = false;
        this.isLocked = false;
    }

    public Letter(char pLetter, int pIndex, boolean pIsPartOfAnswer){
        this.letter = pLetter;
        this.index = pIndex;
        this.isPartOfAnswer = pIsPartOfAnswer;
        this.isLocked = false;
    }
}
