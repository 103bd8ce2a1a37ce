/*
 * maxSize records the size from the last setTextSize call; fit shrinks the real size from there
 * and reruns on text changes, layouts and size settings. Shrinking goes through super.setTextSize,
 * so maxSize is never overwritten and text grows back when it gets shorter.
 */
package com.prilevio.CBBackgroundPhotoEditor.view;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/** A TextView that shrinks its text, from the size last set, until it fits inside the view. */
public class AutoResizeTextView extends AppCompatTextView {

    private float maxSize;

    public AutoResizeTextView(Context context) {
        super(context);
        // Starts from the default text size in px until setTextSize is called.
        maxSize = getTextSize();
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        maxSize = getTextSize();
        fit();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);
        fit();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        fit();
    }

    private void fit() {
        int w = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        int h = getHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom();
        // Before the first layout the width and height are 0, so fitting waits for onLayout.
        if (maxSize <= 0 || w <= 0 || h <= 0)
            return;
        // Works on a copy so trial sizes never touch the view's own paint.
        TextPaint paint = new TextPaint(getPaint());
        float size = maxSize;
        // Steps of 10 percent: from 40 px it tries 40, 36, 32.4 and so on, stopping at the first
        // size whose wrapped height fits; once size reaches 8 px or below it exits and that size
        // is applied untested.
        while (size > 8) {
            paint.setTextSize(size);
            StaticLayout layout = new StaticLayout(getText(), paint, w, Layout.Alignment.ALIGN_NORMAL,
                    getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
            if (layout.getHeight() <= h)
                break;
            size *= 0.9f;
        }
        // Skipping an equal size avoids a redundant setTextSize and the relayout it triggers,
        // which would run fit again.
        if (size != getTextSize())
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
