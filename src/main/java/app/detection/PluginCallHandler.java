/*
 * Routes incoming method calls to Android features, choosing the branch by the kind number fixed
 * at construction. Kind 1 opens Health Connect settings and requests the activity-recognition
 * permission, whose outcome arrives later through onActivityResult. Kind 2 hands the call to
 * MainActivity.handleMethodCall. Kind 3 runs on-device image analysis for a file path and replies
 * once all of its tasks have completed. Any other kind handles purchase verification and
 * subscription management. Each branch replies through the passed result object, either at once or
 * from a task listener that runs on the main thread.
 */
package app.detection;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.util.Base64;

import androidx.activity.result.ActivityResultCallback;
import androidx.core.content.ContextCompat;

import ba.n_2;
import ba.o_2;

import com.example.mustaSovellus.MainActivity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Tasks;

import db.w_2;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.Executor;

import kotlin.Pair;
import kotlin.text.StringsKt;

public final class PluginCallHandler implements ActivityResultCallback<Boolean>, n_2 {
    /**
     * Values 1, 2 and 3 have their own branches. Every other value goes to the purchase and
     * subscription branch.
     */
    public final int kind;
    public final MainActivity activity;

    public PluginCallHandler(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    /**
     * Sends the grant flag to whatever result is stored in pendingPermissionResult and then clears
     * the field, which lets the prepare branch accept a new request. If nothing is stored, the
     * method only clears the field.
     */
    @Override
    public void onActivityResult(Boolean granted) {
        MainActivity mainActivity = this.activity;
        aa.k_2 pendingResult = mainActivity.pendingPermissionResult;
        if (pendingResult != null) {
            pendingResult.b(granted);
        }
        mainActivity.pendingPermissionResult = null;
    }

    @Override
    public void onMethodCall(ba.m_2 call, o_2 result) {
        // Only the purchase branch sets this. It stays null when the signature argument is absent
        // or is not a string.
        String signature = null;
        switch (kind) {
            case 1: {
                MainActivity mainActivity = this.activity;
                // Methods other than open and prepare get result.c(). prepare answers true at once
                // below Android 10 or when the permission is already granted, and requests the
                // permission only otherwise.
                String method = call.a;
                if (method.equals("open")) {
                    // Android 14 and later use the platform's health settings action. Older
                    // versions use the androidx action.
                    String action = Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
                            ? "android.health.connect.action.HEALTH_HOME_SETTINGS"
                            : "androidx.health.ACTION_HEALTH_CONNECT_SETTINGS";
                    Intent intent = new Intent(action);
                    try {
                        mainActivity.startActivity(intent);
                        ((aa.k_2) result).b(Boolean.TRUE);
                    } catch (Exception e) {
                        // Fall back to launching the Health Connect app directly.
                        Intent launchIntent = mainActivity.getPackageManager()
                                .getLaunchIntentForPackage("com.google.android.apps.healthdata");
                        // If the app has no launch intent, the call replies false instead of
                        // throwing.
                        if (launchIntent == null) {
                            ((aa.k_2) result).b(Boolean.FALSE);
                        } else {
                            mainActivity.startActivity(launchIntent);
                            ((aa.k_2) result).b(Boolean.TRUE);
                        }
                    }
                } else if (!method.equals("prepare")) {
                    ((aa.k_2) result).c();
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                        && ContextCompat.checkSelfPermission(mainActivity, "android.permission.ACTIVITY_RECOGNITION")
                        != PackageManager.PERMISSION_GRANTED) {
                    // Only one permission request may be pending, because onActivityResult()
                    // answers a single stored result.
                    if (mainActivity.pendingPermissionResult != null) {
                        ((aa.k_2) result).d("permission_busy", "Activity permission is already open", null);
                    } else {
                        // The result is stored here and answered later by onActivityResult, not
                        // during this call.
                        mainActivity.pendingPermissionResult = (aa.k_2) result;
                        mainActivity.permissionLauncher.launch("android.permission.ACTIVITY_RECOGNITION");
                    }
                } else {
                    ((aa.k_2) result).b(Boolean.TRUE);
                }
                return;
            }
            case 2:
                MainActivity.handleMethodCall(activity, call, (aa.k_2) result);
                return;
            case 3: {
                MainActivity mainActivity = this.activity;
                // A missing, empty or whitespace-only path rejects every method in this branch
                // with invalid_path, including unknown method names.
                String path = (String) call.a("path");
                if (path != null && !StringsKt.isBlank(path)) {
                    switch (call.a) {
                        case "classify": {
                            aa.k_2 channelResult = (aa.k_2) result;
                            // On a null image the branch returns without replying itself.
                            // loadInputImage has received the same result object.
                            e8.a_2 image = mainActivity.loadInputImage(path, channelResult);
                            if (image == null) {
                                return;
                            }
                            // The label, text and face tasks start on the original image before
                            // the buffer copy is made, so only object detection sees the copied
                            // buffer.
                            Task labelsTask = mainActivity.imageLabeler.r(image);
                            Task textTask = mainActivity.textRecognizer.r(image);
                            Task facesTask = mainActivity.faceDetector.r(image);
                            f8.c_2 objectDetector = mainActivity.objectDetector;
                            ByteBuffer source = image.b;
                            if (source != null) {
                                // Object detection works on its own copy of the pixel buffer.
                                int capacity = source.capacity();
                                int position = source.position();
                                ByteBuffer copy;
                                // The copy uses the same kind of allocation (direct or heap) as
                                // the source. It receives bytes from index 0 up to the source's
                                // limit, and both buffers are then set back to the original
                                // position, so the source's read position is unchanged.
                                if (source.isDirect()) {
                                    copy = ByteBuffer.allocateDirect(capacity);
                                } else {
                                    copy = ByteBuffer.allocate(capacity);
                                }
                                ((Buffer) copy).limit(source.limit());
                                copy.put((ByteBuffer) ((Buffer) source).rewind());
                                ((Buffer) copy).position(position);
                                ((Buffer) source).position(position);
                                int imageWidth = image.c;
                                int imageHeight = image.d;
                                int rotation = image.e;
                                long elapsedRealtime = SystemClock.elapsedRealtime();
                                // The replacement keeps the original width, height and rotation
                                // values but wraps the copied buffer.
                                image = new e8.a_2(imageWidth, imageHeight, copy, rotation);
                                e8.a_2.b(rotation, 3, elapsedRealtime, imageHeight, imageWidth, copy.limit());
                            }
                            Task[] tasks = new Task[4];
                            tasks[0] = labelsTask;
                            tasks[1] = textTask;
                            tasks[2] = facesTask;
                            Task objectsTask = objectDetector.r(image);
                            tasks[3] = objectsTask;
                            // Boxes are normalized against the file size returned by
                            // readImageSize, not against the image object's fields.
                            Pair<Integer, Integer> size = MainActivity.readImageSize(path);
                            double width = size.getFirst().doubleValue();
                            double height = size.getSecond().doubleValue();
                            // whenAllComplete finishes once every task has ended, whether it
                            // succeeded or failed, so DetectionResultBuilder checks each task's
                            // success itself. The listener runs on the main thread.
                            Task allTasks = Tasks.whenAllComplete(tasks);
                            DetectionResultBuilder listener = new DetectionResultBuilder(labelsTask, textTask,
                                    objectsTask, channelResult, facesTask, mainActivity, width, height);
                            allTasks.addOnCompleteListener(TaskExecutors.MAIN_THREAD, listener);
                            return;
                        }
                        case "detectPlate":
                            ((aa.k_2) result).b(null);
                            return;
                        case "readLabel": {
                            aa.k_2 channelResult = (aa.k_2) result;
                            e8.a_2 image = mainActivity.loadInputImage(path, channelResult);
                            if (image == null) {
                                return;
                            }
                            // readLabel runs text recognition, labelReader and labelRegionDetector
                            // on the same image. The region result passes through
                            // LabelRegionMapper before it joins the combined wait.
                            Task[] tasks = new Task[3];
                            Task textTask = mainActivity.textRecognizer.r(image);
                            tasks[0] = textTask;
                            Task labelTask = mainActivity.labelReader.r(image);
                            tasks[1] = labelTask;
                            d8.d_2 regionDetector = mainActivity.labelRegionDetector;
                            Task regionTask = regionDetector.r(image);
                            int imageWidth = image.c;
                            int imageHeight = image.d;
                            // The mapper receives the detector and the values stored as imageWidth
                            // and imageHeight, while LabelResultBuilder later receives the file
                            // size from readImageSize.
                            LabelRegionMapper regionMapper = new LabelRegionMapper(regionDetector, imageWidth, imageHeight);
                            Executor executor = TaskExecutors.MAIN_THREAD;
                            // mappedTask completes only when this continuation runs, so the
                            // completion below waits for the mapped result.
                            Task mappedTask = regionTask.continueWith(executor, regionMapper);
                            tasks[2] = mappedTask;
                            Pair<Integer, Integer> size = MainActivity.readImageSize(path);
                            double width = size.getFirst().doubleValue();
                            double height = size.getSecond().doubleValue();
                            Task allTasks = Tasks.whenAllComplete(tasks);
                            LabelResultBuilder listener = new LabelResultBuilder(textTask, labelTask, mappedTask,
                                    channelResult, width, height);
                            allTasks.addOnCompleteListener(executor, listener);
                            return;
                        }
                        // Any other method with a valid path leaves the switch and reaches
                        // result.c() below.
                        default:
                            break;
                    }
                    ((aa.k_2) result).c();
                } else {
                    ((aa.k_2) result).d("invalid_path", "Image path is missing", null);
                }
                return;
            }
            default: {
                Context context = this.activity;
                String method = call.a;
                // Both data and signature must be strings. An argument that is not a map, a
                // missing key or a non-string value leaves them null and leads to the "not
                // configured" reply.
                if (method.equals("verifyPlayPurchase")) {
                    Object arguments = call.b;
                    Map map;
                    if (arguments instanceof Map) {
                        map = (Map) arguments;
                    } else {
                        map = null;
                    }
                    Object dataValue;
                    if (map != null) {
                        dataValue = map.get("data");
                    } else {
                        dataValue = null;
                    }
                    String signedData;
                    if (dataValue instanceof String) {
                        signedData = (String) dataValue;
                    } else {
                        signedData = null;
                    }
                    Object signatureValue;
                    if (map != null) {
                        signatureValue = map.get("signature");
                    } else {
                        signatureValue = null;
                    }
                    if (signatureValue instanceof String) {
                        signature = (String) signatureValue;
                    }
                    // The public key is empty, so verification reports itself as not configured.
                    if (signedData != null && !yb.e_2.p(signedData) && signature != null
                            && !yb.e_2.p(signature) && !yb.e_2.p("")) {
                        try {
                            byte[] keyBytes = Base64.decode("", 0);
                            PublicKey key = KeyFactory.getInstance("RSA")
                                    .generatePublic(new X509EncodedKeySpec(keyBytes));
                            Signature verifier = Signature.getInstance("SHA1withRSA");
                            verifier.initVerify(key);
                            byte[] bytes = signedData.getBytes(yb.a_2.a);
                            verifier.update(bytes);
                            // A completed check replies with a one-key map whose "verified" value
                            // is the verification outcome; this map has no "message" key.
                            Map response = Collections.singletonMap("verified",
                                    verifier.verify(Base64.decode(signature, 0)));
                            ((aa.k_2) result).b(response);
                        } catch (Exception e) {
                            // Any exception from key parsing, base64 decoding or verification is
                            // caught here. It is reported through result.b with "verified" set to
                            // false and the exception's message, rather than as an error code.
                            cb.f_2[] pairs = new cb.f_2[2];
                            pairs[0] = new cb.f_2("verified", Boolean.FALSE);
                            pairs[1] = new cb.f_2("message", e.getMessage());
                            ((aa.k_2) result).b(w_2.d(pairs));
                        }
                    } else {
                        cb.f_2[] pairs = new cb.f_2[2];
                        pairs[0] = new cb.f_2("verified", Boolean.FALSE);
                        pairs[1] = new cb.f_2("message", "Play purchase verification is not configured.");
                        ((aa.k_2) result).b(w_2.d(pairs));
                    }
                } else if (method.equals("manage")) {
                    // The app's package name is appended to the subscriptions address. If no
                    // activity can open it, the call replies with play_store_unavailable and the
                    // exception's message.
                    Uri uri = Uri.parse("https://play.google.com/store/account/subscriptions?sku=trackie_premium_monthly&package="
                            + context.getPackageName());
                    try {
                        context.startActivity(new Intent("android.intent.action.VIEW", uri));
                        ((aa.k_2) result).b(null);
                    } catch (Exception e) {
                        ((aa.k_2) result).d("play_store_unavailable", e.getMessage(), null);
                    }
                } else {
                    ((aa.k_2) result).c();
                }
                return;
            }
        }
    }
}
