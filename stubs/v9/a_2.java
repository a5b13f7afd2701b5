package v9;

/** Stand-in for Flutter's application info: `l` the assets folder inside the app's assets. */
public final class a_2 {
    public final String l = "flutter_assets";
}
