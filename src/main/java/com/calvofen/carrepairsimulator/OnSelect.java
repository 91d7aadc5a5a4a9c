/*
 * Lets the rating screen pass each tap's code to its activity.
 */
package com.calvofen.carrepairsimulator;

public interface OnSelect {
    void onDialogRatingSelected(int buttonIndex);
}
