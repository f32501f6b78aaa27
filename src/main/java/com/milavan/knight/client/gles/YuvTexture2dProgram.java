/*
 * Compiles both shaders once in the constructor and keeps the program handle and every attribute,
 * uniform and sampler location in final fields. Each draw makes the program current, binds the
 * three plane textures, loads both matrices, points the two attributes at the caller's buffers and
 * draws. It then resets the program and texture unit to their defaults. clear only sets the clear
 * color and clears the color buffer.
 */
package com.milavan.knight.client.gles;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

/**
 * Draws a textured quad from three GL_LUMINANCE textures, the Y, U and V planes of a YUV 4:2:0
 * frame, converting to RGB (BT.601, video range) in the fragment shader. Created with the target
 * surface's context current.
 */
public class YuvTexture2dProgram {
    /**
     * The position goes through the combined MVP matrix; the texture coordinate goes through
     * uTexMatrix, and only its xy reaches the fragment shader.
     */
    private static final String VERTEX_SHADER =
            "uniform mat4 uMVPMatrix;\n" +
            "uniform mat4 uTexMatrix;\n" +
            "attribute vec4 aPosition;\n" +
            "attribute vec4 aTextureCoord;\n" +
            "varying vec2 vTextureCoord;\n" +
            "void main() {\n" +
            "    gl_Position = uMVPMatrix * aPosition;\n" +
            "    vTextureCoord = (uTexMatrix * aTextureCoord).xy;\n" +
            "}\n";

    /**
     * Y at 0.0625 with U and V at 0.5 gives black, and Y near 0.922 gives about 1.0 per channel.
     * One vTextureCoord samples all three planes, so half-size chroma planes still line up in
     * normalized coordinates.
     */
    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n" +
            "varying vec2 vTextureCoord;\n" +
            "uniform sampler2D sTextureY;\n" +
            "uniform sampler2D sTextureU;\n" +
            "uniform sampler2D sTextureV;\n" +
            "void main() {\n" +
            "    float y = 1.164 * (texture2D(sTextureY, vTextureCoord).r - 0.0625);\n" +
            "    float u = texture2D(sTextureU, vTextureCoord).r - 0.5;\n" +
            "    float v = texture2D(sTextureV, vTextureCoord).r - 0.5;\n" +
            "    gl_FragColor = vec4(y + 1.596 * v, y - 0.392 * u - 0.813 * v, y + 2.017 * u, 1.0);\n" +
            "}\n";

    private final int programHandle;
    private final int uMVPMatrixLoc;
    private final int uTexMatrixLoc;
    private final int aPositionLoc;
    private final int aTextureCoordLoc;
    /**
     * Indexes 0, 1 and 2 are the Y, U and V samplers, and also their texture units in draw.
     */
    private final int[] samplerLocs = new int[3];

    public YuvTexture2dProgram() {
        programHandle = GlUtil.createProgram(VERTEX_SHADER, FRAGMENT_SHADER);
        // createProgram logs and returns 0 on failure, so every constructed instance holds a
        // linked program.
        if (programHandle == 0) {
            throw new RuntimeException("Unable to create program");
        }
        aPositionLoc = GLES20.glGetAttribLocation(programHandle, "aPosition");
        aTextureCoordLoc = GLES20.glGetAttribLocation(programHandle, "aTextureCoord");
        uMVPMatrixLoc = GLES20.glGetUniformLocation(programHandle, "uMVPMatrix");
        uTexMatrixLoc = GLES20.glGetUniformLocation(programHandle, "uTexMatrix");
        samplerLocs[0] = GLES20.glGetUniformLocation(programHandle, "sTextureY");
        samplerLocs[1] = GLES20.glGetUniformLocation(programHandle, "sTextureU");
        samplerLocs[2] = GLES20.glGetUniformLocation(programHandle, "sTextureV");
    }

    /**
     * Clears the surface to black.
     */
    public void clear() {
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }

    /**
     * Draws vertexCount vertices from firstVertex as a triangle strip, with textureIds[0..2]
     * bound to texture units 0..2 as the Y, U and V planes.
     */
    void draw(float[] mvpMatrix, FloatBuffer vertexBuffer, int firstVertex, int vertexCount,
              int coordsPerVertex, int vertexStride, float[] texMatrix, FloatBuffer texBuffer,
              int[] textureIds, int texStride) {
        GLES20.glUseProgram(programHandle);
        GlUtil.checkGlError("glUseProgram");

        // Each unit must be made active before its bind. textureIds needs at least three entries,
        // ordered Y, U, V.
        for (int i = 0; i < samplerLocs.length; i++) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + i);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[i]);
            GLES20.glUniform1i(samplerLocs[i], i);
        }

        // Transpose is false because android.opengl.Matrix arrays are already column-major.
        GLES20.glUniformMatrix4fv(uMVPMatrixLoc, 1, false, mvpMatrix, 0);
        GLES20.glUniformMatrix4fv(uTexMatrixLoc, 1, false, texMatrix, 0);

        GLES20.glEnableVertexAttribArray(aPositionLoc);
        GLES20.glVertexAttribPointer(aPositionLoc, coordsPerVertex, GLES20.GL_FLOAT, false, vertexStride, vertexBuffer);
        GLES20.glEnableVertexAttribArray(aTextureCoordLoc);
        // Texture coordinates are always two floats per vertex, whatever coordsPerVertex is.
        GLES20.glVertexAttribPointer(aTextureCoordLoc, 2, GLES20.GL_FLOAT, false, texStride, texBuffer);

        // As a strip, four vertices make one quad of two triangles.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, firstVertex, vertexCount);
        GlUtil.checkGlError("glDrawArrays");

        // Leaves unit 0 active and no program bound for other GL code on this context.
        GLES20.glDisableVertexAttribArray(aPositionLoc);
        GLES20.glDisableVertexAttribArray(aTextureCoordLoc);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glUseProgram(0);
    }
}
