/*
 * Copies the model files shipped as assets into a private directory under the given files
 * directory, then confirms each one by its exact byte size and SHA-256 hex digest. getModelFile
 * looks up the asset name in the fixed MODELS table and returns the installed file if isVerified
 * accepts it. Otherwise it streams the asset through copyVerified, which hashes while writing to a
 * temporary file and moves that file into place only after the size and digest match. toHex turns
 * digests into lowercase hex so they can be compared with the table's strings. getModelFile is
 * synchronized on the instance, so two calls on one instance never extract at the same time.
 */
package app.detection;

import com.example.mustaSovellus.MainActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** Installs and integrity-verifies bundled models in app-private storage. */
public final class BundledModels {
    /**
     * Keys are the full asset names passed to getModelFile, and each spec holds the expected
     * SHA-256 hex string and byte size. The static block fills the table once and wraps it
     * read-only.
     */
    public static final Map<String, ModelSpec> MODELS;
    public final File modelDir;

    public BundledModels(File filesDir) {
        modelDir = new File(filesDir, "trackie_bundled_models");
    }

    public final synchronized File getModelFile(
            String assetName, ModelInstallContext installContext) throws IOException {
        final ModelSpec spec = MODELS.get(assetName);
        if (spec == null) return null;
        if (!modelDir.isDirectory() && !modelDir.mkdirs()) {
            throw new IOException("Private model directory could not be created");
        }
        // The file is named by its digest, so a changed spec for the same asset name points at a
        // new file instead of reusing the old one.
        final File modelFile = new File(modelDir, spec.sha256 + ".gguf");
        // A file that passes both the size and hash checks is returned without opening the asset.
        // Any mismatch, including a half-written file, leads to a fresh copy that replaces it.
        if (isVerified(modelFile, spec.size, spec.sha256)) return modelFile;
        final MainActivity context = installContext.activity;
        v9.b_2 loader = installContext.loader;
        final String prefix = loader.e.l + File.separator;
        copyVerified(context.getAssets().open(prefix + assetName), modelFile, spec.size, spec.sha256);
        return modelFile;
    }

    public static boolean isVerified(File file, long expectedSize, String expectedSha256)
            throws IOException {
        // The cheap length check runs first, so a file of the wrong length is rejected without
        // hashing up to 445052992 bytes.
        if (!file.isFile() || file.length() != expectedSize) return false;
        final MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException error) {
            yc.e_2.e(error);
            return false;
        }
        try (FileInputStream input = new FileInputStream(file)) {
            final byte[] buffer = new byte[65536];
            for (int read; (read = input.read(buffer)) != -1;) digest.update(buffer, 0, read);
        }
        return toHex(digest.digest()).equals(expectedSha256);
    }

    public static void copyVerified(
            InputStream input,
            File destination,
            long expectedSize,
            String expectedSha256) throws IOException {
        File temp = null;
        try (final InputStream source = input) {
            // The temporary file is created in the destination's own directory, so the atomic move
            // later stays within one file system.
            temp = File.createTempFile("model-", ".part", destination.getParentFile());
            final byte[] buffer = new byte[65536];
            final MessageDigest digest;
            try {
                digest = MessageDigest.getInstance("SHA-256");
            } catch (NoSuchAlgorithmException error) {
                throw new AssertionError(error);
            }
            long copied = 0;
            try (FileOutputStream output = new FileOutputStream(temp)) {
                for (int read; (read = source.read(buffer)) != -1;) {
                    if (Thread.currentThread().isInterrupted()) {
                        throw new IOException("Model extraction was interrupted");
                    }
                    copied += read;
                    // The running total is checked on every chunk, so an oversized asset stops as
                    // soon as it passes the expected size, before more of it is written.
                    if (copied > expectedSize) throw new IOException("Model asset is oversized");
                    digest.update(buffer, 0, read);
                    output.write(buffer, 0, read);
                }
                if (copied != expectedSize || !toHex(digest.digest()).equals(expectedSha256)) {
                    throw new IOException("Model asset failed size/SHA-256 verification");
                }
                // Flushing to disk before the move means that a crash cannot leave a renamed file
                // whose contents were never written out.
                output.getFD().sync();
            }
            // This line is reached only after verification succeeds. The move replaces any older
            // file at the destination in one step.
            Files.move(temp.toPath(), destination.toPath(),
                            StandardCopyOption.ATOMIC_MOVE, StandardCopyOption.REPLACE_EXISTING);
        } finally {
            // After a successful move the temporary path no longer exists, so this delete only
            // removes leftovers from failed, oversized or interrupted copies.
            if (temp != null) Files.deleteIfExists(temp.toPath());
        }
    }

    public static String toHex(byte[] bytes) {
        final StringBuilder hex = new StringBuilder(bytes.length * 2);
        // Masking with 0xFF turns negative bytes into 0 to 255, so each byte becomes two lowercase
        // digits; for example, byte -1 gives "ff". Locale.ROOT keeps the digits ASCII.
        for (byte b : bytes) hex.append(String.format(Locale.ROOT, "%02x", b & 0xFF));
        return hex.toString();
    }

    static {
        final HashMap<String, ModelSpec> models = new HashMap<>();
        models.put("assets/models/Trackie-Qwen3VL-2B-Food-LoRA-F16.gguf",
                new ModelSpec("bf437f0bc46fab23f9d28b37e42690880e15121023e76f453688141b0e903d66",
                    34892064L));
        models.put("assets/models/Trackie-Qwen3VL-2B-Food-mmproj-Q8_0.gguf",
                new ModelSpec("513886beb8b61656e206a5b521e2b686191cd88eed522963d820f5c3bda7ed5d",
                    445052992L));
        MODELS = Collections.unmodifiableMap(models);
    }
}
