/*
 * Checks BundledModels.copyVerified and isVerified on a small model held in memory. A copy whose
 * hash or size does not match must be refused with a set message and leave nothing behind. A
 * matching copy must be written byte for byte and then pass verification.
 */
package app.detection;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BundledModelsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The copy must throw an IOException with exactly this message, and the parent folder must
     * then be empty, so no partial or temporary file is left.
     */
    private static void assertRefused(byte[] data, File destination, long size, String sha256,
                                      String message) {
        try {
            BundledModels.copyVerified(new ByteArrayInputStream(data), destination, size, sha256);
            fail("copy was accepted");
        } catch (IOException expected) {
            assertEquals(message, expected.getMessage());
        }
        assertFalse(destination.exists());
        assertArrayEquals(new String[0], destination.getParentFile().list());
    }

    @Test
    public void onlyAMatchingCopyIsInstalledAndVerifies() throws Exception {
        byte[] model = "small model".getBytes(StandardCharsets.UTF_8);
        String sha256 = BundledModels.toHex(MessageDigest.getInstance("SHA-256").digest(model));
        File destination = new File(folder.newFolder(), "model.gguf");

        // Replacing each occurrence of the first hex character with 'x' gives a hash that cannot
        // match, while the size is right.
        assertRefused(model, destination, model.length, sha256.replace(sha256.charAt(0), 'x'),
                "Model asset failed size/SHA-256 verification");
        // The data is one byte longer than the size declared, and the expected message is the
        // oversize one, not the hash one.
        assertRefused(model, destination, model.length - 1, sha256, "Model asset is oversized");

        BundledModels.copyVerified(new ByteArrayInputStream(model), destination, model.length, sha256);
        assertArrayEquals(model, Files.readAllBytes(destination.toPath()));
        assertTrue(BundledModels.isVerified(destination, model.length, sha256));
        // isVerified checks the size as well: the same file fails against a size one byte larger.
        assertFalse(BundledModels.isVerified(destination, model.length + 1, sha256));
    }
}
