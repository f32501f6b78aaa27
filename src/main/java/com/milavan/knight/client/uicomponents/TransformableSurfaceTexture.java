/*
 * A SurfaceTexture whose transform matrix adds an X-axis flip, a shift and a scale to the
 * platform's matrix. Each step multiplies on the right, so coordinates are scaled, then shifted,
 * then flipped. With the defaults 0, 0 and 1, only the flip changes anything.
 */
package com.milavan.knight.client.uicomponents;

import android.graphics.SurfaceTexture;
import android.opengl.Matrix;

public class TransformableSurfaceTexture extends SurfaceTexture {
    private static final String TAG = TransformableSurfaceTexture.class.getSimpleName();
    private float moveX;
    private float moveY;
    private float scale = 1f;


    protected TransformableSurfaceTexture() {
        super(0);
    }

    @Override
    public void getTransformMatrix(float[] mtx) {
        super.getTransformMatrix(mtx);

        Matrix.rotateM(mtx, 0, 180f, 1f, 0f, 0f);
        Matrix.translateM(mtx, 0, moveX, moveY, 0);
        Matrix.scaleM(mtx, 0, mtx.clone(), 0, scale, scale, 1);
    }
}
