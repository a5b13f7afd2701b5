package ba;

import java.util.HashMap;

/** Stand-in for Flutter's binary messenger: the method-call handlers by channel name. */
public final class p_2 extends HashMap<String, n_2> {
}
