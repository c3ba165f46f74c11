// Stand-in for a small AndroidX Activity helper: a non-null check on a value.
package androidx.activity.result;

import java.util.Objects;

public final class a_2 {

    private a_2() {
    }

    /** Throws NullPointerException when the value is null. */
    public static void c(Object value) {
        Objects.requireNonNull(value);
    }
}
