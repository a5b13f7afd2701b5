package app.detection;

/** A bundled model's expected SHA-256 (lowercase hex) and size in bytes. */
public final class ModelSpec {
    public final String sha256;
    public final long size;

    public ModelSpec(String sha256, long size) {
        this.sha256 = sha256;
        this.size = size;
    }
}
