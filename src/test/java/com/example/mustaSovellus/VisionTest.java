/*
 * Exercises the vision channel on a blank 200 by 100 PNG. Each test sets the detectors' result
 * fields, so the classify, readLabel and detectPlate replies can be checked against known inputs.
 * Boxes in the replies are maps of x, y, w and h, given as fractions of the picture's width and
 * height.
 */
package com.example.mustaSovellus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;

import com.google.mlkit.vision.objects.DetectedObject;
import com.google.mlkit.vision.text.Text;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class VisionTest extends ChannelTestBase {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * The arguments map with the picture's path, made again before each test.
     */
    private Map<String, Object> picture;

    @Before
    public void makePicture() throws Exception {
        File file = folder.newFile("picture.png");
        ImageIO.write(new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB), "png", file);
        picture = Map.of("path", file.getPath());
    }

    /**
     * Builds a normalized box as the replies carry it; Map equality lets it be compared with a
     * reply map of any kind.
     */
    private static Map box(double x, double y, double w, double h) {
        return Map.of("x", x, "y", y, "w", w, "h", h);
    }

    @SafeVarargs
    private static Text text(List<String>... blocks) {
        List<Text.TextBlock> textBlocks = new ArrayList<>();
        for (List<String> block : blocks) {
            List<Text.Line> lines = new ArrayList<>();
            // Only the line text is read by readLabel; the other constructor values are fixed.
            for (String line : block) lines.add(new Text.Line(line, null, List.of(), "und", null, List.of(), 0f, 1f));
            textBlocks.add(new Text.TextBlock(String.join("\n", block), null, List.of(), "und", null, lines));
        }
        return new Text("", textBlocks);
    }

    @Test
    public void classifyFusesTheDetectorsResults() throws Exception {
        List<j8.a_2> labels = new ArrayList<>();
        // Eight labels with confidence 0.01 to 0.08, then Pizza at 0.35 and food at 0.15, making
        // ten in all.
        for (int i = 1; i <= 8; i++) labels.add(new j8.a_2("Label" + i, i / 100f));
        labels.add(new j8.a_2("Pizza", 0.35f));
        labels.add(new j8.a_2("food", 0.15f));
        activity.imageLabeler.result = labels;
        // Has no labels and covers the left half. 100 by 100 pixels in a 200 by 100 picture gives
        // w 0.5 and h 1.
        DetectedObject plate = new DetectedObject(new Rect(0, 0, 100, 100), null, List.of());
        // Labelled Food and spans x 150 to 200 and y 50 to 100, so x 0.75, y 0.5, w 0.25, h 0.5.
        // Its area is 0.125, against the plate's 0.5.
        DetectedObject meal = new DetectedObject(new Rect(150, 50, 200, 100), null,
                List.of(new DetectedObject.Label("Food", 0.9f, 0)));
        // meal is given first, yet the objects reply lists plate first, so boxes are ordered by
        // area with the largest first.
        activity.objectDetector.result = List.of(meal, plate);
        activity.faceDetector.result = List.of(new Object());
        activity.textRecognizer.result = text(Collections.nCopies(9, "line"));

        Map reply = (Map) send("vision", "classify", picture).value;
        assertEquals(true, reply.get("isFood"));
        // foodConfidence is the highest confidence among the food labels: Pizza's 0.35 beats
        // food's 0.15.
        assertEquals(0.35, (Double) reply.get("foodConfidence"), 1e-6);
        List<Map> labelMaps = (List<Map>) reply.get("labels");
        // Eight of the ten labels come back, highest first: Pizza 0.35, food 0.15, then Label8
        // down to Label3. Label2 and Label1 are dropped.
        assertEquals(8, labelMaps.size());
        assertEquals("Pizza", labelMaps.get(0).get("name"));
        assertEquals("Label3", labelMaps.get(7).get("name"));
        assertEquals(List.of(box(0, 0, 0.5, 1), box(0.75, 0.5, 0.25, 0.5)), reply.get("objects"));
        // foodBox is the box of the object labelled Food, although the plate is larger.
        assertEquals(box(0.75, 0.5, 0.25, 0.5), reply.get("foodBox"));
        // Nine text lines do not make a label.
        assertEquals(false, reply.get("isLabel"));
        assertEquals(true, reply.get("hasFace"));

        // Ten lines make the picture a label, and isFood then turns false although the food labels
        // are unchanged.
        activity.textRecognizer.result = text(Collections.nCopies(10, "line"));
        reply = (Map) send("vision", "classify", picture).value;
        assertEquals(true, reply.get("isLabel"));
        assertEquals(false, reply.get("isFood"));
    }

    @Test
    public void pathsThatGiveNoPictureGetErrors() throws Exception {
        // Both a missing path and a blank path give invalid_path.
        assertEquals("invalid_path", send("vision", "classify", Map.of()).errorCode);
        assertEquals("invalid_path", send("vision", "readLabel", Map.of("path", " ")).errorCode);

        File notPicture = folder.newFile("notes.png");
        Files.writeString(notPicture.toPath(), "not a picture");
        // A file that does not decode as a picture gets image_unreadable and no value.
        aa.k_2 reply = send("vision", "classify", Map.of("path", notPicture.getPath()));
        assertEquals("image_unreadable", reply.errorCode);
        assertNull(reply.value);
    }

    @Test
    public void detectPlateRepliesNull() throws Exception {
        // detectPlate is answered, and its value is null.
        aa.k_2 reply = send("vision", "detectPlate", picture);
        assertTrue(reply.answered);
        assertNull(reply.value);
    }

    @Test
    public void readLabelGivesLinesValuesAndTheClippedRegion() throws Exception {
        activity.textRecognizer.result = text(List.of("Energy", "100 kcal"), List.of("Fat 3 g"));
        activity.labelReader.result = List.of("100 kcal", "3 g");
        // The first candidate lies wholly outside the 200 by 100 picture, so the second is taken.
        // It is clipped to x 150 to 200 and y 50 to 100, which gives x 0.75, y 0.5, w 0.25, h 0.5.
        activity.labelRegionDetector.result = List.of(new Rect(300, 0, 400, 50), new Rect(150, 50, 250, 150));
        Map reply = (Map) send("vision", "readLabel", picture).value;
        assertEquals(List.of("Energy", "100 kcal", "Fat 3 g"), reply.get("lines"));
        assertEquals(List.of("100 kcal", "3 g"), reply.get("values"));
        assertEquals(box(0.75, 0.5, 0.25, 0.5), reply.get("region"));

        // The exception makes the label reader's task fail; the reply still comes, with empty
        // values.
        activity.labelReader.result = new IllegalStateException("reader failed");
        // With only a candidate outside the picture, the region is null, while the three lines
        // from text recognition still come back.
        activity.labelRegionDetector.result = List.of(new Rect(300, 0, 400, 50));
        reply = (Map) send("vision", "readLabel", picture).value;
        assertEquals(List.of(), reply.get("values"));
        assertNull(reply.get("region"));
        assertEquals(3, ((List) reply.get("lines")).size());
    }
}
