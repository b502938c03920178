/*
 * Interface for a touch detector that consumes MotionEvents and reports drag and scale state to a
 * listener.
 */
package com.valsavel.libview.imageview.matrix;

import android.view.MotionEvent;

public interface GestureDetector {

    boolean onTouchEvent(MotionEvent ev);

    boolean isScaling();

    boolean isDragging();

    void setOnGestureListener(OnGestureListener listener);
}
