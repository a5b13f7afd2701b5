package f;

import android.app.Activity;

/**
 * Stand-in for AndroidX's permission launcher: asks the system through the Activity, which hands
 * the answer to `callback`.
 */
public final class c_2 {
    public final Activity activity;
    public final b_2 callback;

    public c_2(Activity activity, b_2 callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void a(String permission) {
        activity.requestPermissions(new String[] {permission}, 1);
    }
}
