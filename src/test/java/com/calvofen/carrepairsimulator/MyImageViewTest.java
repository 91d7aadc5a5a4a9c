/*
 * Checks MyImageView's percent placement on a view laid out by hand at 100 by 40 and scaled
 * unevenly about its centre.
 */
package com.calvofen.carrepairsimulator;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyImageViewTest {

    /** A percent of the layout places the view's scaled centre there, with the pivot at its centre. */
    @Test
    public void percentPlacesTheScaledCentre() {
        MyImageView view = new MyImageView(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 100, 40);
        view.setPivotX(50);
        view.setPivotY(20);
        view.setScaleX(2);
        view.setScaleY(0.5f);
        // 50% of 800 puts the centre at 400; a centre pivot keeps the centre fixed under scaling,
        // so x is 400 − 50 = 350, and 25% of 400 gives y = 100 − 20 = 80.
        view.setPercentX(50, 800);
        view.setPercentY(25, 400);
        assertEquals(350, view.getX(), 0);
        assertEquals(80, view.getY(), 0);
        assertEquals(400, view.getCenterX(), 0);
        assertEquals(100, view.getCenterY(), 0);
        assertEquals(50, view.getPercentX(), 0);
    }
}
