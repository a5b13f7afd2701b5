package db;

import java.util.Collections;
import java.util.List;

/** Stand-in for Kotlin's empty list. */
public final class s {
    public static final List j = Collections.emptyList();
}
