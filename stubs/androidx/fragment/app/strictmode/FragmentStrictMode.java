// Stand-in for AndroidX Fragment's FragmentStrictMode: logs a violation and throws it.
package androidx.fragment.app.strictmode;

import android.util.Log;

public final class FragmentStrictMode {

    private FragmentStrictMode() {
    }

    /** Reports the violation under the given log tag, then throws it. */
    public static void a(String tag, Violation violation) {
        Log.e(tag, "Policy violation with PENALTY_DEATH", violation);
        throw violation;
    }
}
