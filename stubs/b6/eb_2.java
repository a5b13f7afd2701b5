package b6;

import android.content.Context;

/** Stand-in for AndroidX's permission check, handed on to the Context. */
public final class eb_2 {
    public static int a(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
