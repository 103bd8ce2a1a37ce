/*
 * Each event maps up to two pointers into the parent's frame and reduces them to a point (the
 * finger, or the midpoint of two), a distance and an angle. The change since the previous event
 * moves, scales and rotates the view, and that previous state lives in fields, so one instance
 * serves one view.
 */
package com.prilevio.CBBackgroundPhotoEditor.view;

import android.view.MotionEvent;
import android.view.View;

/** One finger drags the view; two fingers also scale and rotate it. */
public class MultiTouchListner implements View.OnTouchListener {

    private float lastX, lastY, lastDist, lastAngle;
    private int lastCount;

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        // Pointers beyond the second are ignored.
        int n = Math.min(e.getPointerCount(), 2);
        float[] p = new float[n * 2];
        for (int i = 0; i < n; i++) {
            p[2 * i] = e.getX(i);
            p[2 * i + 1] = e.getY(i);
        }
        // touch points in the parent's frame, which the view's own transform does not move
        v.getMatrix().mapPoints(p);
        float x = p[0], y = p[1], dist = 0, angle = 0;
        if (n == 2) {
            x = (p[0] + p[2]) / 2;
            y = (p[1] + p[3]) / 2;
            dist = (float) Math.hypot(p[2] - p[0], p[3] - p[1]);
            angle = (float) Math.toDegrees(Math.atan2(p[3] - p[1], p[2] - p[0]));
        }
        int action = e.getActionMasked();
        // Deltas apply only when the pointer count matches the previous event, so adding or
        // lifting a finger just records new values instead of making the view jump.
        if (action == MotionEvent.ACTION_MOVE && n == lastCount) {
            v.setTranslationX(v.getTranslationX() + x - lastX);
            v.setTranslationY(v.getTranslationY() + y - lastY);
            // lastDist is 0 after a one-finger event, which skips scaling and avoids dividing by
            // zero; fingers going from 100 to 150 px apart multiply the scale by 1.5.
            if (n == 2 && lastDist > 0) {
                v.setScaleX(v.getScaleX() * dist / lastDist);
                v.setScaleY(v.getScaleY() * dist / lastDist);
                v.setRotation(v.getRotation() + angle - lastAngle);
            }
        }
        lastX = x;
        lastY = y;
        lastDist = dist;
        lastAngle = angle;
        boolean up = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP;
        // After an up event the count resets to 0, so the next MOVE, whatever its count, only
        // records a baseline.
        lastCount = up ? 0 : n;
        // Always consumes the event so the view keeps receiving the rest of the gesture.
        return true;
    }
}
