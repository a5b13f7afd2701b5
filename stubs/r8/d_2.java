package r8;

import java.util.List;

/** Stand-in for ML Kit's text block: `d` its lines, as strings. */
public final class d_2 {
    public final List<String> d;

    public d_2(List<String> lines) {
        d = lines;
    }
}
