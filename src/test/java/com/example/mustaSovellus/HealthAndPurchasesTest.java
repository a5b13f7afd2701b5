/*
 * Drives the health and purchases channels through send. Each test checks the replies and the
 * intents or permission requests that the calls cause.
 */
package com.example.mustaSovellus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.Map;

import org.junit.Test;

public class HealthAndPurchasesTest extends ChannelTestBase {
    @Test
    public void openStartsHealthSettingsElseRepliesFalse() throws Exception {
        assertEquals(true, send("health", "open", null).value);
        assertEquals("android.health.connect.action.HEALTH_HOME_SETTINGS",
                shadowOf(activity).getNextStartedActivity().getAction());

        // checkActivities(true) makes startActivity fail for an intent that no activity resolves,
        // so open must then reply false.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertEquals(false, send("health", "open", null).value);
    }

    @Test
    public void prepareAsksTheSystemOnceAndRepliesItsAnswer() throws Exception {
        // The permission is not yet granted, so prepare asks the system and holds its reply until
        // the answer comes.
        aa.k_2 pending = send("health", "prepare", null);
        assertFalse(pending.answered);
        assertEquals(Manifest.permission.ACTIVITY_RECOGNITION,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // A second prepare while one is pending is refused with permission_busy rather than asking
        // again.
        assertEquals("permission_busy", send("health", "prepare", null).errorCode);

        // The denial comes in through the activity's callback and answers the held reply with
        // false.
        activity.onRequestPermissionsResult(1, new String[] {Manifest.permission.ACTIVITY_RECOGNITION},
                new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals(false, pending.value);

        // Once the permission is granted, prepare replies true at once without asking.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION);
        assertEquals(true, send("health", "prepare", null).value);
    }

    @Test
    public void verifyPlayPurchaseIsNotConfigured() throws Exception {
        // Verification is not configured, so the purchase gets verified false with a fixed
        // message, not an error.
        Map reply = (Map) send("purchases", "verifyPlayPurchase",
                Map.of("data", "{\"orderId\":\"1\"}", "signature", "c2lnbmF0dXJl")).value;
        assertEquals(false, reply.get("verified"));
        assertEquals("Play purchase verification is not configured.", reply.get("message"));
    }

    @Test
    public void manageOpensTheSubscriptionPageElseReportsTheStoreUnavailable() throws Exception {
        // manage replies null after starting a view intent whose link names the app's package.
        aa.k_2 reply = send("purchases", "manage", null);
        assertTrue(reply.answered);
        assertEquals(null, reply.value);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("com.example.mustaSovellus", page.getData().getQueryParameter("package"));

        shadowOf(activity.getApplication()).checkActivities(true);
        // When no activity can open the link, the reply is the play_store_unavailable error.
        assertEquals("play_store_unavailable", send("purchases", "manage", null).errorCode);
    }

    @Test
    public void otherMethodsAreNotImplemented() throws Exception {
        for (String channel : new String[] {"health", "models", "vision", "purchases"}) {
            // Each of the four channels answers an unknown method as not implemented, even when
            // arguments are given.
            assertTrue(channel, send(channel, "unknown", Map.of("path", "/tmp/x.png")).notImplemented);
        }
    }
}
