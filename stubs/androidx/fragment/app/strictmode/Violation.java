// Stand-in for AndroidX Fragment's strict-mode Violation: a RuntimeException with a message.
package androidx.fragment.app.strictmode;

public class Violation extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public Violation(String message) {
        super(message);
    }
}
