// Stand-in camera (not the real device): writes the media files it serves (JPEG photos and thumbnails, MJPEG AVI
// videos, a PNG and the data-rate test file), drawn from the same computed pattern as its video stream.
package stubs.camera;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import javax.imageio.ImageIO;

final class MediaFiles {

    private MediaFiles() {
    }

    /** Frame n of the stream's pattern in an iron-like thermal palette. */
    static BufferedImage image(int n, int w, int h) {
        // Each pixel comes from VideoStream.luma, mapped through the palette below, and not from
        // any thermal sensor reading.
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int v = VideoStream.luma(x, y, n, w, h);
                int r = Math.min(255, v * 2);
                int g = Math.max(0, v * 2 - 255);
                int b = v < 128 ? 128 - v : Math.max(0, v * 4 - 765);
                img.setRGB(x, y, (r << 16) | (g << 8) | b);
            }
        }
        return img;
    }

    static BufferedImage scaled(BufferedImage src, int w, int h) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(src, 0, 0, w, h, null);
        g.dispose();
        return img;
    }

    static byte[] jpeg(BufferedImage img) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "jpg", out);
        return out.toByteArray();
    }

    /** size bytes of a fixed pseudo-random sequence. */
    static void testFile(File file, int size) throws IOException {
        byte[] bytes = new byte[size];
        int x = 0x4B4E;
        for (int i = 0; i < size; i++) {
            x = x * 1103515245 + 12345;
            bytes[i] = (byte) (x >>> 16);
        }
        Files.write(file.toPath(), bytes);
    }

    /** A RIFF AVI with one MJPEG video stream (one '00dc' chunk per JPEG frame) and its idx1 index. */
    static void avi(File file, List<byte[]> frames, int fps, int w, int h) throws IOException {
        int maxFrame = 0;
        int movi = 4;
        for (byte[] f : frames) {
            maxFrame = Math.max(maxFrame, f.length);
            movi += 8 + f.length + (f.length & 1);
        }
        int hdrl = 4 + (8 + 56) + (8 + 4 + (8 + 56) + (8 + 40));
        int idx1 = 16 * frames.size();
        int riff = 4 + (8 + hdrl) + (8 + movi) + (8 + idx1);
        ByteBuffer b = ByteBuffer.allocate(8 + riff).order(ByteOrder.LITTLE_ENDIAN);
        fourcc(b, "RIFF").putInt(riff);
        fourcc(b, "AVI ");
        fourcc(b, "LIST").putInt(hdrl);
        fourcc(b, "hdrl");
        fourcc(b, "avih").putInt(56);
        b.putInt(1_000_000 / fps).putInt(maxFrame * fps).putInt(0).putInt(0x10).putInt(frames.size())
                .putInt(0).putInt(1).putInt(maxFrame).putInt(w).putInt(h).putInt(0).putInt(0).putInt(0).putInt(0);
        fourcc(b, "LIST").putInt(4 + (8 + 56) + (8 + 40));
        fourcc(b, "strl");
        fourcc(b, "strh").putInt(56);
        fourcc(b, "vids");
        fourcc(b, "MJPG").putInt(0).putShort((short) 0).putShort((short) 0).putInt(0).putInt(1).putInt(fps)
                .putInt(0).putInt(frames.size()).putInt(maxFrame).putInt(-1).putInt(0)
                .putShort((short) 0).putShort((short) 0).putShort((short) w).putShort((short) h);
        fourcc(b, "strf").putInt(40);
        b.putInt(40).putInt(w).putInt(h).putShort((short) 1).putShort((short) 24);
        fourcc(b, "MJPG").putInt(w * h * 3).putInt(0).putInt(0).putInt(0).putInt(0);
        fourcc(b, "LIST").putInt(movi);
        fourcc(b, "movi");
        for (byte[] f : frames) {
            fourcc(b, "00dc").putInt(f.length).put(f);
            if ((f.length & 1) != 0) {
                b.put((byte) 0);
            }
        }
        fourcc(b, "idx1").putInt(idx1);
        int offset = 4;
        for (byte[] f : frames) {
            fourcc(b, "00dc").putInt(0x10).putInt(offset).putInt(f.length);
            offset += 8 + f.length + (f.length & 1);
        }
        Files.write(file.toPath(), b.array());
    }

    private static ByteBuffer fourcc(ByteBuffer b, String code) {
        return b.put(code.getBytes(StandardCharsets.US_ASCII));
    }
}
