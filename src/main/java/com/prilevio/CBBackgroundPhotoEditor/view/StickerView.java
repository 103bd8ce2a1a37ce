/*
 * Draws one bitmap through a Matrix and edits that matrix from touch: one finger translates, while
 * a second finger or the bottom-right handle scales and rotates about a centre. In edit mode it
 * outlines the image and draws a red delete mark at the top-left corner and a blue handle at the
 * bottom-right. The listener hears of delete taps, of the view coming to the top and of a tap that
 * should start editing; edit mode itself is switched only through setInEdit.
 */
package com.prilevio.CBBackgroundPhotoEditor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/** A movable image filling its parent: drag with one finger, scale and rotate with two or the corner handle. */
public class StickerView extends View {

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);

        void onTop(StickerView stickerView);
    }

    /**
     * Touch modes: DRAG follows one finger, HANDLE turns about the image centre, PINCH about the
     * midpoint of two fingers, and NONE ignores moves.
     */
    private static final int NONE = 0, DRAG = 1, HANDLE = 2, PINCH = 3;

    private Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Handle radius of 12 dp; at density 2.0 that is 24 px, a hit zone of 48 px and a 4 px stroke.
     */
    private final float radius;
    /**
     * placed makes the initial centring happen once per bitmap; enabled false makes onTouchEvent
     * refuse every touch.
     */
    private boolean placed, inEdit, enabled = true;
    private OperationListener listener;
    private int mode = NONE;
    /**
     * Previous-event state: lastX and lastY hold the finger for DRAG or the pair's midpoint for
     * PINCH; lastDist and lastAngle hold the last separation and direction.
     */
    private float lastX, lastY, lastDist, lastAngle;

    public StickerView(Context context) {
        super(context);
        radius = 12 * getResources().getDisplayMetrics().density;
        paint.setStrokeWidth(radius / 6);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // Clearing placed lets a new bitmap be recentred; if the view has no size yet, place waits
        // for onSizeChanged.
        placed = false;
        place();
        invalidate();
    }

    public void setImageResource(int resId) {
        // The decoded bitmap is passed on as is; a null result leaves the view drawing nothing and
        // ignoring touches.
        setBitmap(BitmapFactory.decodeResource(getResources(), resId));
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setenable(boolean enable) {
        enabled = enable;
    }

    public void setOperationListener(OperationListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The first call with a real size places a bitmap set earlier; later size changes keep the
        // user's transform because placed stays true.
        place();
    }

    /** Centres the bitmap at half the view's smaller side, once the view has a size. */
    private void place() {
        if (placed || bitmap == null || getWidth() == 0)
            return;
        // The bitmap's longer side becomes half the view's shorter side; a 1080x1920 view and a
        // 2000x1000 bitmap give s = 540 / 2000 = 0.27, a 540x270 image.
        float s = Math.min(getWidth(), getHeight()) / 2f / Math.max(bitmap.getWidth(), bitmap.getHeight());
        matrix.setScale(s, s);
        // The translate comes after the scale, so it is in view pixels; for the example above it
        // is (270, 825).
        matrix.postTranslate((getWidth() - bitmap.getWidth() * s) / 2, (getHeight() - bitmap.getHeight() * s) / 2);
        placed = true;
    }

    /** Corners in view coordinates: top-left, top-right, bottom-right, bottom-left. */
    private float[] corners() {
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        float[] p = {0, 0, w, 0, w, h, 0, h};
        // Mapped through the full matrix, so the corners follow rotation too; indices 0-1 are the
        // delete corner and 4-5 the handle corner.
        matrix.mapPoints(p);
        return p;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null)
            return;
        canvas.drawBitmap(bitmap, matrix, paint);
        if (!inEdit)
            return;
        float[] p = corners();
        paint.setColor(Color.WHITE);
        // (i + 2) % 8 wraps from the last corner back to the first, closing the outline.
        for (int i = 0; i < 8; i += 2)
            canvas.drawLine(p[i], p[i + 1], p[(i + 2) % 8], p[(i + 3) % 8], paint);
        paint.setColor(Color.RED);
        canvas.drawCircle(p[0], p[1], radius, paint);
        paint.setColor(Color.WHITE);
        // The white cross extends radius / 2 each way, so it stays inside the red circle.
        float d = radius / 2;
        canvas.drawLine(p[0] - d, p[1] - d, p[0] + d, p[1] + d, paint);
        canvas.drawLine(p[0] - d, p[1] + d, p[0] + d, p[1] - d, paint);
        paint.setColor(Color.BLUE);
        canvas.drawCircle(p[4], p[5], radius, paint);
    }

    private boolean near(float x, float y, float px, float py) {
        // The hit radius is twice the drawn radius, so taps just outside the circle still count.
        return Math.hypot(x - px, y - py) < radius * 2;
    }

    private boolean insideImage(float x, float y) {
        Matrix inverse = new Matrix();
        // Testing in bitmap coordinates through the inverse makes the hit area follow rotation and
        // scale rather than a bounding box.
        matrix.invert(inverse);
        float[] p = {x, y};
        inverse.mapPoints(p);
        return p[0] >= 0 && p[1] >= 0 && p[0] <= bitmap.getWidth() && p[1] <= bitmap.getHeight();
    }

    /** Remembers the centre-to-point (HANDLE) or finger-to-finger (PINCH) distance and angle. */
    private void remember(MotionEvent e) {
        float x0, y0, x1, y1;
        // PINCH reads pointer indices 0 and 1, so at least two pointers must be down.
        if (mode == PINCH) {
            x0 = e.getX(0); y0 = e.getY(0); x1 = e.getX(1); y1 = e.getY(1);
        } else {
            float[] c = center();
            x0 = c[0]; y0 = c[1]; x1 = e.getX(); y1 = e.getY();
        }
        // With the centre at (100, 100) and the finger at (200, 200): distance about 141.4, angle
        // 45 degrees, midpoint (150, 150).
        lastDist = (float) Math.hypot(x1 - x0, y1 - y0);
        lastAngle = (float) Math.toDegrees(Math.atan2(y1 - y0, x1 - x0));
        lastX = (x0 + x1) / 2;
        lastY = (y0 + y1) / 2;
    }

    private float[] center() {
        // Bitmap centre in view coordinates; scaling and rotating about it keep the image where it
        // is.
        float[] c = {bitmap.getWidth() / 2f, bitmap.getHeight() / 2f};
        matrix.mapPoints(c);
        return c;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!enabled || bitmap == null)
            return false;
        float x = e.getX(), y = e.getY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The delete corner is checked first, then the handle, then the image body, so a
                // corner tap that also lies over the image goes to the corner.
                float[] p = corners();
                if (inEdit && near(x, y, p[0], p[1])) {
                    // Returns at once without setting a mode; the listener must be set before
                    // touches arrive, as every hit calls it.
                    listener.onDeleteClick();
                    return true;
                }
                if (inEdit && near(x, y, p[4], p[5])) {
                    mode = HANDLE;
                    remember(e);
                } else if (insideImage(x, y)) {
                    mode = DRAG;
                } else {
                    // Returning false for taps outside the image lets the touch go to views
                    // beneath.
                    return false;
                }
                // Overwrites the midpoint that remember stored; HANDLE moves use only lastDist and
                // lastAngle, while DRAG uses these.
                lastX = x;
                lastY = y;
                // Reorders the parent's children so this sticker draws above the others and is
                // offered touches first.
                bringToFront();
                listener.onTop(this);
                // onEdit fires only when a sticker not yet in edit mode is tapped; this view never
                // sets inEdit itself.
                if (!inEdit)
                    listener.onEdit(this);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the second finger switches to PINCH; a third finger changes nothing.
                if (e.getPointerCount() == 2) {
                    mode = PINCH;
                    remember(e);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // DRAG follows pointer index 0 through getX and getY.
                if (mode == DRAG) {
                    matrix.postTranslate(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                } else if (mode != NONE) {
                    // The old values are saved before remember overwrites them; the difference
                    // between the two drives the transform.
                    float dist = lastDist, angle = lastAngle, mx = lastX, my = lastY;
                    remember(e);
                    float[] c = center();
                    if (mode == PINCH) {
                        // In PINCH the image first follows the fingers' midpoint, then scales and
                        // rotates about it; HANDLE uses the image centre as pivot.
                        matrix.postTranslate(lastX - mx, lastY - my);
                        c[0] = lastX;
                        c[1] = lastY;
                    }
                    // Ratio of separations: fingers going from 200 to 300 px apart scale by 1.5; a
                    // zero old distance is skipped to avoid dividing by zero.
                    if (dist > 0)
                        matrix.postScale(lastDist / dist, lastDist / dist, c[0], c[1]);
                    // Difference in degrees; going from 179 to -179 gives -358, the same visual
                    // result as a 2 degree turn.
                    matrix.postRotate(lastAngle - angle, c[0], c[1]);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting any finger ends the gesture; the remaining finger does nothing until a
                // new ACTION_DOWN.
                mode = NONE;
                break;
        }
        // Consumes every event after a hit so the whole gesture stays with this view.
        return true;
    }
}
