/*
 * Shared static quiz state: both lists stay null until assigned, and the alphabet is fixed.
 */
package com.jaltavan.lolquiz.objects;

import java.util.ArrayList;

/**
 * The quiz data every screen reads. BaseActivity.onCreate fills the two lists; decoy tiles are
 * drawn from gLetters, in the same case as the answers.
 */
public class Global {
    public static ArrayList<QuizItem> gQuizItems;
    public static ArrayList<StoreItem> gStoreItems;
    /**
     * The array is final but mutable, so a write here changes decoys everywhere.
     */
    public static final char[] gLetters = "abcdefghijklmnopqrstuvwxyz".toCharArray();
}
