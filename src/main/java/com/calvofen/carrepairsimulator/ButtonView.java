package com.calvofen.carrepairsimulator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * Image button that layouts inflate, such as the rate button of the start screen.
 */
public class ButtonView extends ImageButton {
    public ButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
