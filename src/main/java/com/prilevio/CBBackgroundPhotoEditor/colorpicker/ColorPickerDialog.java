/*
 * Builds its whole UI in the constructor: a title-less dialog holding a four-column GridLayout of
 * square swatches sized in dp. Each swatch is a GradientDrawable with a dark-grey border, and its
 * click handler reports that swatch's colour to the listener.
 */
package com.prilevio.CBBackgroundPhotoEditor.colorpicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.Window;
import android.widget.GridLayout;

/** A dialog of colour swatches; the initial colour is framed, a tap picks a colour and closes it. */
public class ColorPickerDialog extends Dialog {

    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

    /**
     * Sixteen entries fill four rows of four; an initial colour not in this list gives no swatch
     * the thick frame.
     */
    private static final int[] COLORS = {
            Color.BLACK, Color.WHITE, Color.GRAY, Color.RED,
            0xFFFF9800, Color.YELLOW, 0xFF8BC34A, Color.GREEN,
            0xFF009688, Color.CYAN, 0xFF2196F3, Color.BLUE,
            0xFF673AB7, Color.MAGENTA, 0xFFE91E63, 0xFF795548};

    public ColorPickerDialog(Context context, int initialColor, final OnColorSelectedListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        // Converts dp to px: at density 2.0 swatches are 96 px with 8 px margins; the int casts
        // drop fractions.
        int size = (int) (48 * density), margin = (int) (4 * density);
        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(4);
        grid.setPadding(margin * 2, margin * 2, margin * 2, margin * 2);
        for (final int color : COLORS) {
            GradientDrawable swatch = new GradientDrawable();
            swatch.setColor(color);
            // Exact int match: the matching swatch gets a border of margin px (4 dp), every other
            // one 1 px.
            swatch.setStroke(color == initialColor ? margin : 1, Color.DKGRAY);
            View v = new View(context);
            v.setBackground(swatch);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is called before dismiss, and it must be non-null, since it is
                    // only used when a swatch is tapped.
                    listener.onColorSelected(color);
                    dismiss();
                }
            });
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            lp.width = size;
            lp.height = size;
            lp.setMargins(margin, margin, margin, margin);
            grid.addView(v, lp);
        }
        setContentView(grid);
    }
}
