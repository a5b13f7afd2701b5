/*
 * Sets up the Android side of the platform channels. onCreate builds the detectors, the
 * bundled-model store and four PluginCallHandler instances, and registers the handlers in channels
 * under CHANNEL_PREFIX plus health, models, vision or purchases. The health handler is also
 * permissionCallback, so a permission asked through permissionLauncher comes back to it through
 * onRequestPermissionsResult. Helpers turn a picture file into pixel input, read its size from the
 * header and match a label against the food names. handleMethodCall serves getModelFile on a
 * worker thread and replies on the main thread.
 */
package com.example.mustaSovellus;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityOptionsCompat;

import app.detection.BundledModels;
import app.detection.ModelInstallContext;
import app.detection.PluginCallHandler;

import com.google.mlkit.vision.text.Text;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Set;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

/**
 * The start: creates the detectors and the permission launcher, and registers the four channel
 * handlers that the Flutter side calls.
 */
public class MainActivity extends Activity {
    /**
     * Every channel key is this prefix plus the handler's name; the tests build their lookup keys
     * the same way.
     */
    public static final String CHANNEL_PREFIX = "app.detection/";

    /** Lower-case names that count as food: the object detector's coarse category and common foods. */
    private static final Set<String> FOOD_LABELS = Set.of("food", "meal", "dish", "cuisine",
            "fruit", "vegetable", "produce", "bread", "baked goods", "cake", "dessert", "pizza",
            "pasta", "noodle", "rice", "salad", "sandwich", "hamburger", "soup", "meat", "fish",
            "egg", "cheese", "breakfast", "lunch", "dinner", "snack", "fast food");

    /**
     * The handlers keyed by full channel name, filled in by onCreate.
     */
    public final ba.p_2 channels = new ba.p_2();
    public aa.k_2 pendingPermissionResult;
    public ActivityResultLauncher<String> permissionLauncher;
    /**
     * Gets true only when the first grant result is PERMISSION_GRANTED; onCreate sets it to the
     * health handler.
     */
    public ActivityResultCallback<Boolean> permissionCallback;
    public f8.c_2 imageLabeler;
    public f8.c_2 textRecognizer;
    public f8.c_2 faceDetector;
    public f8.c_2 objectDetector;
    public f8.c_2 labelReader;
    public d8.d_2 labelRegionDetector;
    public v9.b_2 flutterLoader;
    public BundledModels bundledModels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Until a result is set, each detector gives the empty value of its kind: an empty list,
        // or an empty Text for the text recognizer.
        imageLabeler = new m8.a_2();
        textRecognizer = new f8.c_2(new Text("", new ArrayList<>()));
        faceDetector = new f8.c_2(CollectionsKt.emptyList());
        objectDetector = new q8.a_2();
        labelReader = new f8.c_2(CollectionsKt.emptyList());
        labelRegionDetector = new d8.d_2();
        flutterLoader = new v9.b_2();
        bundledModels = new BundledModels(getFilesDir());
        // Kind 1 serves health; kinds 2, 3 and 0 below serve models, vision and purchases.
        PluginCallHandler health = new PluginCallHandler(this, 1);
        // One instance is both the health handler and the permission callback, so the system's
        // answer reaches the handler that asked.
        permissionCallback = health;
        // Asks the system through this activity; onRequestPermissionsResult hands the answer on.
        permissionLauncher = new ActivityResultLauncher<String>() {
            @Override
            public void launch(String permission, ActivityOptionsCompat options) {
                // The options are not used. Request code 1 is sent, but onRequestPermissionsResult
                // ignores the code and passes every answer on.
                requestPermissions(new String[] {permission}, 1);
            }

            @Override
            public void unregister() {
            }

            @Override
            public ActivityResultContract<String, ?> getContract() {
                // Reports the standard single-permission contract, though launch calls
                // requestPermissions directly.
                return new ActivityResultContracts.RequestPermission();
            }
        };
        channels.put(CHANNEL_PREFIX + "health", health);
        channels.put(CHANNEL_PREFIX + "models", new PluginCallHandler(this, 2));
        channels.put(CHANNEL_PREFIX + "vision", new PluginCallHandler(this, 3));
        channels.put(CHANNEL_PREFIX + "purchases", new PluginCallHandler(this, 0));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults, as when the request is interrupted, counts as denied.
        permissionCallback.onActivityResult(grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED);
    }

    /** Decodes the picture at the path, or replies an error and gives null. */
    public e8.a_2 loadInputImage(String path, aa.k_2 result) {
        // decodeFile gives null for a missing or undecodable file; the reply is then
        // image_unreadable, as VisionTest expects.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            result.d("image_unreadable", "Image could not be read: " + path, null);
            return null;
        }
        // The buffer holds the bitmap's full byte count. Copying moves its position to the end, so
        // rewind sets it back to 0 for readers.
        ByteBuffer pixels = ByteBuffer.allocate(bitmap.getByteCount());
        bitmap.copyPixelsToBuffer(pixels);
        pixels.rewind();
        return new e8.a_2(bitmap.getWidth(), bitmap.getHeight(), pixels, 0);
    }

    /** The width and height read from the file's header. */
    public static Pair<Integer, Integer> readImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is read and no pixels are allocated; when decoding fails, outWidth and
        // outHeight come back as -1.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new Pair<>(options.outWidth, options.outHeight);
    }

    public static boolean isFoodLabel(String label) {
        // Case is ignored under the ROOT locale, so "Food" matches. The name must equal an entry
        // exactly, so "pizza slice" does not match.
        return FOOD_LABELS.contains(label.toLowerCase(Locale.ROOT));
    }

    /**
     * The models channel: getModelFile installs the bundled model named by the argument "asset"
     * off the main thread and replies its file's path on the main thread.
     */
    public static void handleMethodCall(MainActivity activity, ba.m_2 call, aa.k_2 result) {
        // Every method other than getModelFile is answered not implemented.
        if (!call.a.equals("getModelFile")) {
            result.c();
            return;
        }
        // asset is null when the arguments are not a map or have no such key.
        String asset = (String) call.a("asset");
        ModelInstallContext installContext = new ModelInstallContext(activity, activity.flutterLoader);
        // Installing can copy and hash a large file, so it runs off the main thread; each call
        // starts its own thread.
        new Thread(() -> {
            try {
                File file = activity.bundledModels.getModelFile(asset, installContext);
                // A null file, as for an unlisted name in ModelsTest, is replied as null rather
                // than as an error.
                activity.runOnUiThread(() -> result.b(file == null ? null : file.getPath()));
            } catch (Exception e) {
                // Any failure becomes model_unavailable with the exception's message. ModelsTest
                // expects that message to be the asset's path under flutter_assets when the asset
                // is missing.
                activity.runOnUiThread(() -> result.d("model_unavailable", e.getMessage(), null));
            }
        }).start();
    }
}
