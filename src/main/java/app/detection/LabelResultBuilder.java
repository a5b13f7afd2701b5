package app.detection;

import android.graphics.Rect;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.text.Text;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

/**
 * Builds the "readLabel" reply once the text, label reader and mapped region tasks have finished.
 * The region is normalized by the size given to the constructor, as classify's boxes are.
 */
public final class LabelResultBuilder implements OnCompleteListener {
    public final Task textTask;
    public final Task labelTask;
    public final Task regionTask;
    public final aa.k_2 callback;
    public final double width;
    public final double height;

    public LabelResultBuilder(Task textTask, Task labelTask, Task regionTask,
                              aa.k_2 callback, double width, double height) {
        this.textTask = textTask;
        this.labelTask = labelTask;
        this.regionTask = regionTask;
        this.callback = callback;
        this.width = width;
        this.height = height;
    }

    @Override
    public final void onComplete(Task task) {
        // A task that gave no result adds an empty value, so one failed detector does not fail the
        // whole reply.
        List lines = new ArrayList<>();
        if (textTask.isSuccessful()) {
            for (Text.TextBlock block : ((Text) textTask.getResult()).getTextBlocks()) {
                for (Text.Line line : block.getLines()) {
                    lines.add(line.getText());
                }
            }
        }
        List values = labelTask.isSuccessful() ? (List) labelTask.getResult() : CollectionsKt.emptyList();
        Map region = null;
        if (regionTask.isSuccessful() && regionTask.getResult() != null) {
            region = DetectionResultBuilder.normalizedBox((Rect) regionTask.getResult(), width, height);
        }
        callback.b(MapsKt.mapOf(new Pair("lines", lines), new Pair("values", values),
                new Pair("region", region)));
    }
}
