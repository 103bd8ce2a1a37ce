/*
 * Holder for an erase stroke's path, matrix and paint, each copied in the constructor; the getters
 * return those internal copies, so changing them changes the stored stroke.
 */
package com.prilevio.CBBackgroundPhotoEditor.utils;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * One erase stroke. It keeps copies, because the caller resets the path and changes the matrix
 * and paint after storing it.
 */
public class MyBean {

    private final Path path;
    private final Matrix matrix;
    private final Paint paint;

    public MyBean(Path path, Matrix matrix, Paint paint) {
        this.path = new Path(path);
        this.matrix = new Matrix(matrix);
        this.paint = new Paint(paint);
    }

    public Path getPath() {
        return path;
    }

    public Matrix getMatrix() {
        return matrix;
    }

    public Paint getPaint() {
        return paint;
    }
}
