package com.milavan.knight.client.gles;

import android.opengl.Matrix;

/**
 * A Drawable2d placed in the scene by its model-view matrix and textured with one texture per
 * plane.
 */
public class Sprite3d {
    private final Drawable2d drawable;
    private final float[] modelViewMatrix = new float[16];
    private final float[] scratchMatrix = new float[16];
    private int[] textureIds;

    public Sprite3d(Drawable2d drawable) {
        this.drawable = drawable;
        Matrix.setIdentityM(modelViewMatrix, 0);
    }

    public void resetModelViewMatrix() {
        Matrix.setIdentityM(modelViewMatrix, 0);
    }

    /**
     * Applies a transform from a Transformer on top of the current model-view matrix, in the
     * sprite's own coordinates.
     */
    public void transform(float[] transform) {
        Matrix.multiplyMM(scratchMatrix, 0, modelViewMatrix, 0, transform, 0);
        System.arraycopy(scratchMatrix, 0, modelViewMatrix, 0, 16);
    }

    public void setTextureId(int[] textureIds) {
        this.textureIds = textureIds;
    }

    /**
     * Draws with the program, through the projection and the model-view matrix.
     */
    public void draw(YuvTexture2dProgram program, float[] projectionMatrix, float[] texMatrix) {
        Matrix.multiplyMM(scratchMatrix, 0, projectionMatrix, 0, modelViewMatrix, 0);
        program.draw(scratchMatrix, drawable.getVertexArray(), 0,
                drawable.getVertexCount(), drawable.getCoordsPerVertex(),
                drawable.getVertexStride(), texMatrix, drawable.getTexCoordArray(),
                textureIds, drawable.getTexCoordStride());
    }

    /**
     * Builds a transform matrix step by step; each step applies in the coordinates of the steps
     * after it, as in GL. It starts as the identity.
     */
    public static class Transformer {
        private final float[] matrix = new float[16];

        public Transformer() {
            reset();
        }

        public Transformer reset() {
            Matrix.setIdentityM(matrix, 0);
            return this;
        }

        public Transformer translate(float x, float y, float z) {
            Matrix.translateM(matrix, 0, x, y, z);
            return this;
        }

        /**
         * @param degrees counter-clockwise
         */
        public Transformer rotateAroundZ(float degrees) {
            Matrix.rotateM(matrix, 0, degrees, 0f, 0f, 1f);
            return this;
        }

        public Transformer scale(float x, float y, float z) {
            Matrix.scaleM(matrix, 0, x, y, z);
            return this;
        }

        public float[] build() {
            return matrix.clone();
        }
    }
}
