package r8;

import java.util.List;

/** Stand-in for ML Kit's recognized text: `a` its blocks. */
public final class e_2 {
    public final List<d_2> a;

    public e_2(List<d_2> blocks) {
        a = blocks;
    }
}
