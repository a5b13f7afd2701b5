package app.detection;

import android.graphics.Rect;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.util.List;

/**
 * Maps the label region detector's candidate regions (Rects in image pixels) to the label region:
 * the first candidate that lies in the image, clipped to it, or null when none does.
 */
public final class LabelRegionMapper implements Continuation {
    public final int width;
    public final int height;

    public LabelRegionMapper(d8.d_2 detector, int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public Object then(Task task) {
        for (Object candidate : (List) task.getResult()) {
            Rect region = new Rect((Rect) candidate);
            if (region.intersect(0, 0, width, height)) return region;
        }
        return null;
    }
}
