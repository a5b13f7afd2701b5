package e8;

import java.nio.ByteBuffer;

/** Stand-in for ML Kit's input image: `b` the pixels, `c` width, `d` height, `e` rotation. */
public final class a_2 {
    public final ByteBuffer b;
    public final int c;
    public final int d;
    public final int e;

    public a_2(int width, int height, ByteBuffer pixels, int rotation) {
        b = pixels;
        c = width;
        d = height;
        e = rotation;
    }

    /** ML Kit's usage log; nothing is logged here. */
    public static void b(int rotation, int format, long startMillis, int height, int width, int size) {
    }
}
