package n8;

import android.graphics.Rect;

import java.util.ArrayList;

/** Stand-in for ML Kit's detected object: `a` its box in image pixels, `c` its labels. */
public final class b_2 {
    public final Rect a;
    public final ArrayList<a_2> c;

    public b_2(Rect box, ArrayList<a_2> labels) {
        a = box;
        c = labels;
    }
}
