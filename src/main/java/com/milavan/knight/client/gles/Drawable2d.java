package com.milavan.knight.client.gles;

import java.nio.FloatBuffer;

/**
 * A width x height rectangle centred on the origin, as a triangle strip, with texture coordinates
 * that map the whole texture onto it (t = 0 at the bottom edge, y = -height / 2).
 */
public class Drawable2d {
    private static final int SIZEOF_FLOAT = 4;
    private static final int COORDS_PER_VERTEX = 2;
    private static final int TEX_COORDS_PER_VERTEX = 2;

    private static final FloatBuffer TEX_COORDS_BUFFER = GlUtil.createFloatBuffer(new float[]{
            0.0f, 0.0f,     // bottom left
            1.0f, 0.0f,     // bottom right
            0.0f, 1.0f,     // top left
            1.0f, 1.0f      // top right
    });

    private final FloatBuffer vertexArray;

    public Drawable2d(int width, int height) {
        float halfWidth = width / 2f;
        float halfHeight = height / 2f;
        vertexArray = GlUtil.createFloatBuffer(new float[]{
                -halfWidth, -halfHeight,
                halfWidth, -halfHeight,
                -halfWidth, halfHeight,
                halfWidth, halfHeight
        });
    }

    FloatBuffer getVertexArray() {
        return vertexArray;
    }

    FloatBuffer getTexCoordArray() {
        return TEX_COORDS_BUFFER;
    }

    int getVertexCount() {
        return vertexArray.capacity() / COORDS_PER_VERTEX;
    }

    int getCoordsPerVertex() {
        return COORDS_PER_VERTEX;
    }

    int getVertexStride() {
        return COORDS_PER_VERTEX * SIZEOF_FLOAT;
    }

    int getTexCoordStride() {
        return TEX_COORDS_PER_VERTEX * SIZEOF_FLOAT;
    }
}
