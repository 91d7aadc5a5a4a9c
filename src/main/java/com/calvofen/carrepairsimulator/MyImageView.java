/*
 * Positions an image by its centre or by a percentage of a caller-given layout size, and remembers
 * the last centre and percentages set. The getters return those stored values, so moves made
 * through setX, setY or layout do not change them.
 */
package com.calvofen.carrepairsimulator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MyImageView extends ImageView {
    public MyImageView(Context context) {
        super(context);
    }
    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Keeps the scaled centre at x whatever the pivot. For example, width 100, scale 2 and x 300
     * give setX(200) with the pivot at the left edge, and setX(250) with the default pivot at the
     * centre, which scaling does not move.
     */
    public void setCenterX(float x){
        super.setX(x-getPivotX()-(getWidth()/2f-getPivotX())*getScaleX());
        centerX = x;
    }
    public void setCenterY(float y){
        super.setY(y-getPivotY()-(getHeight()/2f-getPivotY())*getScaleY());
        centerY = y;
    }
    public float getCenterY(){
        return centerY;
    }
    public float getCenterX(){
        return centerX;
    }
    public void setPercentY(float y, float layoutHeight){
        // For example, y 25 in a layout 800 high places the centre at 200.
        setCenterY(y/100.0f*layoutHeight);
        percentY = y;
    }
    public void setPercentX(float x, float layoutWidth){
        setCenterX(x/100.0f*layoutWidth);
        percentX = x;
    }
    public float getPercentY(){
        return percentY;
    }
    public float getPercentX(){
        return percentX;
    }



    public float getPercentWidth(float layoutWidth){
        // Counts scale: width 100, scaleX 2 and layoutWidth 1000 give 20.
        return getWidth()*getScaleX()/layoutWidth*100.0f;
    }
    public float getPercentHeight(float layoutHeight){
        return getHeight()*getScaleY()/layoutHeight*100.0f;
    }

    public float getLeftPercent(float layoutWidth){
        // These four use the unscaled position and size, so with a scale other than 1 the edges
        // differ from the drawn ones; a layout size of 0 gives infinity or NaN.
        return getX()/layoutWidth*100;
    }
    public float getRightPercent(float layoutWidth){
        return (getX()+getWidth())/layoutWidth*100;
    }
    public float getTopPercent(float layoutHeight){
        return getY()/layoutHeight*100;
    }
    public float getBottomPercent(float layoutHeight){
        return (getY()+getHeight())/layoutHeight*100;
    }


    /**
     * Both start at 0 until a setter runs.
     */
    float centerX, centerY;
    float percentY, percentX, percentWidth, percentHeight;

}
