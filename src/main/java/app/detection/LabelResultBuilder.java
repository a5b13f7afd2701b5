package app.detection;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.ranges.RangesKt;

/**
 * Builds the "readLabel" reply once the text, label reader and mapped region tasks have finished.
 * The region is normalized by the size given to the constructor, as classify's boxes are.
 */
public final class LabelResultBuilder implements f6.c_2 {
    public final f6.l_2 textTask;
    public final f6.l_2 labelTask;
    public final f6.l_2 regionTask;
    public final aa.k_2 callback;
    public final double width;
    public final double height;

    public LabelResultBuilder(f6.l_2 textTask, f6.l_2 labelTask, f6.l_2 regionTask,
                              aa.k_2 callback, double width, double height) {
        this.textTask = textTask;
        this.labelTask = labelTask;
        this.regionTask = regionTask;
        this.callback = callback;
        this.width = width;
        this.height = height;
    }

    @Override
    public final void v(f6.l_2 task) {
        // A task that gave no result adds an empty value, so one failed detector does not fail the
        // whole reply.
        List lines = new ArrayList<>();
        if (textTask.g()) {
            for (r8.d_2 block : ((r8.e_2) textTask.e()).a) {
                synchronized (block) {
                    lines.addAll(block.d);
                }
            }
        }
        List values = labelTask.g() ? (List) labelTask.e() : CollectionsKt.emptyList();
        Map region = null;
        if (regionTask.g() && regionTask.e() != null) {
            Rect rect = (Rect) regionTask.e();
            Pair[] pairs = new Pair[4];
            pairs[0] = new Pair("x", RangesKt.coerceIn(rect.left / width, 0.0, 1.0));
            pairs[1] = new Pair("y", RangesKt.coerceIn(rect.top / height, 0.0, 1.0));
            pairs[2] = new Pair("w", RangesKt.coerceIn(rect.width() / width, 0.0, 1.0));
            pairs[3] = new Pair("h", RangesKt.coerceIn(rect.height() / height, 0.0, 1.0));
            region = MapsKt.mapOf(pairs);
        }
        callback.b(MapsKt.mapOf(new Pair("lines", lines), new Pair("values", values),
                new Pair("region", region)));
    }
}
