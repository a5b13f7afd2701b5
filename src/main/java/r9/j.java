package r9;

import android.graphics.Rect;

import java.util.List;

/**
 * Maps the label region detector's candidate regions (Rects in image pixels) to the label region:
 * the first candidate that lies in the image, clipped to it, or null when none does.
 */
public final class j implements f6.a_2 {
    public final int width;
    public final int height;

    public j(d8.d_2 detector, int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public Object a(f6.l_2 task) {
        for (Object candidate : (List) task.e()) {
            Rect region = new Rect((Rect) candidate);
            if (region.intersect(0, 0, width, height)) return region;
        }
        return null;
    }
}
