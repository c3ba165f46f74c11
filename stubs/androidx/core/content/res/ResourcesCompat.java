// Stand-in for AndroidX Core's ResourcesCompat: only the font callback and its dispatch helper.
package androidx.core.content.res;

import android.graphics.Typeface;

public final class ResourcesCompat {

    private ResourcesCompat() {
    }

    public abstract static class FontCallback {

        public abstract void onFontRetrieved(Typeface typeface);

        /** Hands the retrieved typeface to the callback. */
        public static void b(FontCallback callback, Typeface typeface) {
            callback.onFontRetrieved(typeface);
        }
    }
}
