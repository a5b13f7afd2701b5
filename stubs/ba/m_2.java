package ba;

import java.util.Map;

/** Stand-in for Flutter's method call: `a` the method, `b` the arguments. */
public final class m_2 {
    public final String a;
    public final Object b;

    public m_2(String method, Object arguments) {
        a = method;
        b = arguments;
    }

    /** One argument by its key, or null when the arguments are not a map. */
    public Object a(String key) {
        return b instanceof Map ? ((Map) b).get(key) : null;
    }
}
