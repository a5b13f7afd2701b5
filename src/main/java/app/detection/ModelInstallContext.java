package app.detection;

import com.example.mustaSovellus.MainActivity;

/** The context a bundled model is installed with: the activity and the Flutter loader. */
public final class ModelInstallContext {
    public final MainActivity activity;
    public final v9.b_2 loader;

    public ModelInstallContext(MainActivity activity, v9.b_2 loader) {
        this.activity = activity;
        this.loader = loader;
    }
}
