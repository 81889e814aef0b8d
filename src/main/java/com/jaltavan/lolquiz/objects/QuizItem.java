/*
 * Holds one quiz entry: a description, a number kept as text, and a list of integer image ids that
 * grows one id at a time.
 */
package com.jaltavan.lolquiz.objects;

import java.util.ArrayList;

public class QuizItem {
    private String mDescription;
    private String mNumber;
    private ArrayList<Integer> mImages;
    /**
     * This constructor leaves description and number null; only the image list is created.
     */
    public QuizItem(){
        mImages = new ArrayList<Integer>();
    }
    public QuizItem(String pDescription, String pNumber){
        this.mDescription = pDescription;
        this.mNumber = pNumber;
        this.mImages = new ArrayList<>();
    }

    public String getDescription(){
        return this.mDescription;
    }

    public String getNumber(){
        return this.mNumber;
    }

    public void setDescription(String pDescription){this.mDescription = pDescription;}

    @Override
    public String toString(){ return ("Description: " + mDescription); }

    public void addImage(int pImageId){
        mImages.add(pImageId);
    }

    /**
     * Returns the live list, so changes made by the caller alter this item's images.
     */
    public ArrayList<Integer> getImages(){
        return mImages;
    }
}
