// Stand-in for AndroidX Core's MotionEventCompat: forwards to the platform MotionEvent.
package androidx.core.view;

import android.view.MotionEvent;

public final class MotionEventCompat {

    private MotionEventCompat() {
    }

    public static int getActionMasked(MotionEvent event) {
        return event.getActionMasked();
    }
}
