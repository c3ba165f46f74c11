/*
 * Tests the Utils helpers: encryption round trips over several key lengths and text sizes, the hex
 * converters, isEmpty, and the contact action, which wraps a send intent in a chooser.
 */
package dev.miralia.wordsearch.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.security.InvalidKeyException;
import javax.crypto.SecretKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void cryptoRoundTripsInWholeBlocks() throws Exception {
        // The 32-character sequence is doubled so that prefixes of 32, 48 and 64 characters can be
        // cut from it.
        String hex = "00112233445566778899aabbccddeeff".repeat(2);
        for (int len : new int[]{32, 48, 64}) {
            SecretKey key = Utils.generateKey(hex.substring(0, len));
            for (String text : new String[]{"", "hello", "Žluťoučký kůň 日本"}) {
                String enc = Utils.encryptMsg(text, key);
                // The output grows in 16-byte blocks with a whole extra block when the length
                // divides evenly, each block counting 32 characters. "hello" is 5 bytes, so 5 / 16
                // + 1 = 1 block and 32 characters; the empty string also gives 32. The UTF-8 byte
                // count is used because the multibyte text is longer in bytes than in characters.
                assertEquals((text.getBytes("UTF-8").length / 16 + 1) * 32, enc.length());
                assertEquals(text, Utils.decryptMsg(enc, key));
            }
        }
        // A 30-character key is accepted by generateKey but must make encryptMsg throw
        // InvalidKeyException.
        SecretKey badLength = Utils.generateKey(hex.substring(0, 30));
        assertThrows(InvalidKeyException.class, () -> Utils.encryptMsg("hello", badLength));
    }

    @Test
    public void hexHelpersAgreeAndIsEmpty() {
        byte[] bytes = {0x00, 0x0a, 0x7f, (byte) 0x80, (byte) 0xc3, (byte) 0xff};
        // toHex writes upper case and turns null into an empty string. toByte reads upper case and
        // hexStringToByteArray reads lower case, and both must restore the bytes above 0x7f, which
        // are negative in Java.
        assertEquals("000A7F80C3FF", Utils.toHex(bytes));
        assertEquals("", Utils.toHex(null));
        assertArrayEquals(bytes, Utils.toByte("000A7F80C3FF"));
        assertArrayEquals(bytes, Utils.hexStringToByteArray("000a7f80c3ff"));
        assertTrue(Utils.isEmpty(null));
        assertTrue(Utils.isEmpty(""));
        assertFalse(Utils.isEmpty("a"));
    }

    @Test
    public void contactAuthorStartsMailChooser() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Utils.contactAuthorAction(activity);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The send intent must carry exactly one recipient in EXTRA_EMAIL.
        assertArrayEquals(new String[]{"feedback@app.example"}, send.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }
}
