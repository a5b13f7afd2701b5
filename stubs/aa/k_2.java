package aa;

/**
 * Stand-in for Flutter's reply to one method call, as the engine hands it in: it keeps what it
 * was answered, a value, an error code and message, or not implemented.
 */
public final class k_2 implements ba.o_2 {
    public volatile boolean answered;
    public Object value;
    public String errorCode;
    public String errorMessage;
    public boolean notImplemented;

    public void b(Object value) {
        this.value = value;
        answered = true;
    }

    public void c() {
        notImplemented = true;
        answered = true;
    }

    public void d(String code, String message, Object details) {
        errorCode = code;
        errorMessage = message;
        answered = true;
    }
}
