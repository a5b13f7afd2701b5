package com.example.mustaSovellus;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBitmapFactory;

/** Starts MainActivity and sends method calls to the handlers it registered, as the Dart side does. */
@RunWith(RobolectricTestRunner.class)
public abstract class ChannelTestBase {
    protected MainActivity activity;

    @Before
    public void startActivity() {
        // As on Android, data that is not a picture decodes to null.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Sends the call and runs the main looper until the reply comes, for two seconds at most. */
    protected aa.k_2 send(String channel, String method, Object arguments) throws InterruptedException {
        aa.k_2 reply = new aa.k_2();
        activity.channels.get(MainActivity.CHANNEL_PREFIX + channel)
                .onMethodCall(new ba.m_2(method, arguments), reply);
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (reply.answered) break;
            Thread.sleep(10);
        }
        return reply;
    }
}
