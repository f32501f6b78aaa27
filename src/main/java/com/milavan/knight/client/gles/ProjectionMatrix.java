/*
 * Fills a 16-float matrix once, in the constructor, from the six clipping planes, using
 * Matrix.orthoM for ORTHO, the only type.
 */
package com.milavan.knight.client.gles;

import android.opengl.Matrix;

/**
 * A projection matrix built from its clipping planes.
 */
public class ProjectionMatrix {

    public enum TYPE {
        ORTHO
    }

    private final float[] matrix = new float[16];

    public ProjectionMatrix(TYPE type, float left, float right, float bottom, float top, float near, float far) {
        switch (type) {
            case ORTHO:
                Matrix.orthoM(matrix, 0, left, right, bottom, top, near, far);
                break;
        }
    }

    /**
     * Returns the stored array itself, so a caller's writes change this projection.
     */
    public float[] getMatrix() {
        return matrix;
    }
}
