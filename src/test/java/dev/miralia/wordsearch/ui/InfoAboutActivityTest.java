/*
 * Checks that InfoAboutActivity loads the URL passed as EXTRA_LINK in its WebView, and loads
 * nothing when the extra is missing or empty.
 */
package dev.miralia.wordsearch.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import dev.miralia.wordsearch.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfoAboutActivityTest {

    /**
     * Builds the activity from the intent and returns the last URL its WebView was asked to load,
     * or null when none was loaded.
     */
    private static String loaded(Intent intent) {
        InfoAboutActivity activity = Robolectric.buildActivity(InfoAboutActivity.class, intent).setup().get();
        return shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    @Test
    public void loadsTheGivenLinkAndNothingWithoutOne() {
        String link = "https://en.wikipedia.org/wiki/Aesop";
        assertEquals(link, loaded(new Intent().putExtra("EXTRA_LINK", link)));
        assertNull(loaded(new Intent()));
        assertNull(loaded(new Intent().putExtra("EXTRA_LINK", "")));
    }
}
