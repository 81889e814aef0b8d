/*
 * Record with public fields for a store entry: a drawable id, a description, an amount and a used
 * flag.
 */
package com.jaltavan.lolquiz.objects;

public class StoreItem {
    public String description;
    public int drawableId;
    public int amount;
    public boolean isUsed;

    /**
     * This form always starts the item unused; the four-argument form lets the caller set the
     * flag.
     */
    public StoreItem(int pDrawableId, String pDescription, int pAmount){
        this.drawableId = pDrawableId;
        this.description = pDescription;
        this.amount = pAmount;
        this.isUsed = false;
    }

    public StoreItem(int pDrawableId, String pDescription, int pAmount, boolean pIsUsed){
        this.drawableId = pDrawableId;
        this.description = pDescription;
        this.amount = pAmount;
        this.isUsed = pIsUsed;
    }
}
