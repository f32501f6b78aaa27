package com.milavan.knight.client.utils;

/**
 * Conversions between color formats. For now, the class only supports conversions to
 * RGBA8888 format.
 */
public class ColorConversions {

    private ColorConversions() {
    }

    /**
     * Converts from YUV420p to RGBA8888. The destination buffer must be of length
     * <code>width * height</code> and the source buffer must be of length
     * <code>width * height * 3/2</code>.
     */
    public static void yuv420pToRGBA8888(int[] dst, byte[] src, int width, int height) {

        // The layout is planar: a Y plane of width*height bytes, then U and V planes of a quarter
        // size each. For example, 4x2 puts Y at 0–7, U at 8–9, V at 10–11.
        if (dst.length < width * height) {
            throw new IllegalArgumentException("Size of out must be " + (width * height));
        }

        if (src.length < 3.0 / 2 * width * height) {
            throw new IllegalArgumentException("Size of yuv must be " + (3.0 / 2 * width * height));
        }

        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {

                int Y = j * width + i;
                // One chroma sample covers each 2x2 block of luma. The offsets assume even width
                // and height.
                int UV = (j/2) * (width/2) + i/2;

                int Yi = src[Y] & 0xff;
                int Ui = src[width * height + UV] & 0xff;
                int Vi = src[(int) (5.0 / 4 * width * height + UV)] & 0xff;

                // Full-range BT.601 (JFIF) YCbCr to RGB coefficients.
                int r = (int) (Yi + 1.402f * (Vi - 128));
                int g = (int) (Yi - 0.344f * (Ui - 128) - 0.714f * (Vi - 128));
                int b = (int) (Yi + 1.772f * (Ui - 128));

                if (r < 0) r = 0;
                if (g < 0) g = 0;
                if (b < 0) b = 0;
                if (r > 255) r = 255;
                if (g > 255) g = 255;
                if (b > 255) b = 255;

                int a = 0xFF;
                // Packs 0xAARRGGBB with alpha opaque. For example, Y=U=V=128 gives 0xFF808080.
                dst[Y] =   (a<<24) +
                        ((r & 0xff) << 16) + ((g & 0xff) << 8) + (b & 0xff);

            }
        }
    }
}
