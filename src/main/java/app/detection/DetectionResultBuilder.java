/*
 * Combines the results of finished image-analysis tasks for labels, text, objects and faces into
 * one result map. The class is attached as the completion listener of a whenAllComplete over those
 * tasks, so onComplete runs only after all of them have ended. It reads a task's result only if
 * that task succeeded and treats a failed task as empty. From these results it derives a food
 * confidence, a text-heavy flag, normalized object boxes and a chosen food box, and it passes one
 * map to callback.b.
 */
package app.detection;

import android.graphics.Rect;

import com.example.mustaSovellus.MainActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.objects.DetectedObject;
import com.google.mlkit.vision.text.Text;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.ranges.RangesKt;

public final class DetectionResultBuilder implements OnCompleteListener {
    public final Task labelsTask;
    public final Task textTask;
    public final aa.k_2 callback;
    public final Task objectsTask;
    public final Task facesTask;
    /**
     * These hold the image file's pixel width and height, which normalizedBox uses as the divisors
     * for every box.
     */
    public final double width;
    public final double height;

    public DetectionResultBuilder(Task labelsTask, Task textTask, Task objectsTask,
                                      aa.k_2 callback, Task facesTask,
                                      MainActivity activity, double width, double height) {
        this.labelsTask = labelsTask;
        this.textTask = textTask;
        this.objectsTask = objectsTask;
        this.callback = callback;
        this.facesTask = facesTask;
        this.width = width;
        this.height = height;
    }

    /**
     * The box's x, y, w and h, each divided by the file's width or height and clamped to [0, 1].
     * For example, left 320 on a width of 640 gives x 0.5. A zero width or height would give
     * infinite or NaN values.
     */
    static Map normalizedBox(Rect rect, double width, double height) {
        return MapsKt.mapOf(new Pair("x", RangesKt.coerceIn(rect.left / width, 0.0, 1.0)),
                new Pair("y", RangesKt.coerceIn(rect.top / height, 0.0, 1.0)),
                new Pair("w", RangesKt.coerceIn(rect.width() / width, 0.0, 1.0)),
                new Pair("h", RangesKt.coerceIn(rect.height() / height, 0.0, 1.0)));
    }

    @Override
    public final void onComplete(Task task) {
        List emptyList = CollectionsKt.emptyList();
        List labels;
        if (labelsTask.isSuccessful()) {
            labels = (List) labelsTask.getResult();
        } else {
            labels = emptyList;
        }
        // Sort the labels and keep the first eight.
        Iterable topLabels = CollectionsKt.take(CollectionsKt.sortedWith(labels, new DescendingComparator(7)), 8);
        // Only labels among the top eight can count as food. A food label ranked lower adds
        // nothing to the confidence.
        ArrayList foodLabels = new ArrayList<>();
        for (Object label : topLabels) {
            if (MainActivity.isFoodLabel(((j8.a_2) label).a)) {
                foodLabels.add(label);
            }
        }
        // The confidence is the highest b value among the food labels; for example, food labels at
        // 0.35 and 0.6 give 0.6. With no food labels it falls back to 0.0.
        Iterator iterator = foodLabels.iterator();
        Double maxFoodConfidence;
        if (!iterator.hasNext()) {
            maxFoodConfidence = null;
        } else {
            double max = ((j8.a_2) iterator.next()).b;
            while (iterator.hasNext()) {
                max = Math.max(max, ((j8.a_2) iterator.next()).b);
            }
            maxFoodConfidence = max;
        }
        double foodConfidence;
        if (maxFoodConfidence != null) {
            foodConfidence = maxFoodConfidence;
        } else {
            foodConfidence = 0.0;
        }
        int lineCount = 0;
        // Lines from all blocks are added up.
        if (textTask.isSuccessful()) {
            for (Text.TextBlock block : ((Text) textTask.getResult()).getTextBlocks()) {
                lineCount += block.getLines().size();
            }
        }
        // Ten or more lines of text means the photo shows a label rather than a meal.
        boolean isLabel = lineCount >= 10;
        List detectedObjects = emptyList;
        if (objectsTask.isSuccessful()) {
            detectedObjects = (List) objectsTask.getResult();
        }
        // Every detected object's box is normalized against the file size, and all of them are
        // kept in "objects", not just the food ones.
        ArrayList boxes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(detectedObjects, 10));
        Iterator objectIterator = detectedObjects.iterator();
        while (objectIterator.hasNext()) {
            Rect rect = ((DetectedObject) objectIterator.next()).getBoundingBox();
            boxes.add(normalizedBox(rect, width, height));
        }
        // The comparator's order decides which box comes first in "objects", and that first box is
        // the fallback food box.
        List sortedBoxes = CollectionsKt.sortedWith(boxes, new DescendingComparator(8));
        // Pick the first detected object that carries a food label.
        DetectedObject foodObject = null;
        for (Object candidate : detectedObjects) {
            List objectLabels = ((DetectedObject) candidate).getLabels();
            boolean hasFoodLabel = false;
            for (int i = 0; i < objectLabels.size(); i++) {
                if (MainActivity.isFoodLabel(((DetectedObject.Label) objectLabels.get(i)).getText())) {
                    hasFoodLabel = true;
                    break;
                }
            }
            if (hasFoodLabel) {
                foodObject = (DetectedObject) candidate;
                break;
            }
        }
        // The first object with a food label wins. Otherwise the first sorted box is used, but
        // only when the image-level food confidence is at least 0.2. foodBox is null when that
        // confidence is lower or when there are no boxes.
        Map foodBox;
        if (foodObject != null) {
            foodBox = normalizedBox(foodObject.getBoundingBox(), width, height);
        } else {
            foodBox = foodConfidence >= 0.2 ? (Map) CollectionsKt.firstOrNull(sortedBoxes) : null;
        }
        // isFood uses the same 0.2 threshold and also requires that the image is not text-heavy. A
        // packaging photo with strong food labels therefore reports false, while its
        // foodConfidence and foodBox are still sent.
        Boolean isFood = foodConfidence >= 0.2 && !isLabel;
        // Each of the top eight labels becomes a name/confidence map, including the non-food ones.
        ArrayList labelMaps = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(topLabels, 10));
        Iterator labelIterator = topLabels.iterator();
        while (labelIterator.hasNext()) {
            j8.a_2 label = (j8.a_2) labelIterator.next();
            labelMaps.add(MapsKt.mapOf(new Pair("name", label.a),
                    new Pair("confidence", (double) label.b)));
        }
        boolean faceFound;
        if (facesTask.isSuccessful()) {
            Object faces = facesTask.getResult();
            // A face is reported only if the face task gave a non-empty collection.
            faceFound = !((Collection) faces).isEmpty();
        } else {
            faceFound = false;
        }
        // Every key is present on each call. foodBox may be null, and the lists are empty for
        // tasks that failed.
        callback.b(MapsKt.mapOf(new Pair("isFood", isFood),
                new Pair("foodConfidence", foodConfidence), new Pair("labels", labelMaps),
                new Pair("objects", sortedBoxes), new Pair("foodBox", foodBox),
                new Pair("isLabel", isLabel), new Pair("hasFace", faceFound)));
    }
}
