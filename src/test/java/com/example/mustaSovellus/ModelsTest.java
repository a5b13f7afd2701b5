/*
 * Checks both outcomes of getModelFile. A listed asset that is absent from the app's assets gives
 * model_unavailable, with its path under flutter_assets as the message. A name that is not listed
 * gets a reply of null.
 */
package com.example.mustaSovellus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.Test;

public class ModelsTest extends ChannelTestBase {
    @Test
    public void getModelFileReportsAMissingAssetAndNullForAnUnlistedName() throws Exception {
        String asset = "assets/models/Trackie-Qwen3VL-2B-Food-LoRA-F16.gguf";
        aa.k_2 reply = send("models", "getModelFile", Map.of("asset", asset));
        assertEquals("model_unavailable", reply.errorCode);
        assertEquals("flutter_assets/" + asset, reply.errorMessage);

        // An unlisted name is answered with null, not with an error.
        reply = send("models", "getModelFile", Map.of("asset", "assets/models/other.gguf"));
        assertTrue(reply.answered);
        assertNull(reply.value);
    }
}
