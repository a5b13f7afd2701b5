package app.detection;

import android.graphics.Rect;

import b6.ta_2;

import db.s;
import db.w_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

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
        List values = labelTask.g() ? (List) labelTask.e() : s.j;
        Map region = null;
        if (regionTask.g() && regionTask.e() != null) {
            Rect rect = (Rect) regionTask.e();
            cb.f_2[] pairs = new cb.f_2[4];
            pairs[0] = new cb.f_2("x", ta_2.a(rect.left / width, 0.0, 1.0));
            pairs[1] = new cb.f_2("y", ta_2.a(rect.top / height, 0.0, 1.0));
            pairs[2] = new cb.f_2("w", ta_2.a(rect.width() / width, 0.0, 1.0));
            pairs[3] = new cb.f_2("h", ta_2.a(rect.height() / height, 0.0, 1.0));
            region = w_2.d(pairs);
        }
        callback.b(w_2.d(new cb.f_2("lines", lines), new cb.f_2("values", values),
                new cb.f_2("region", region)));
    }
}
