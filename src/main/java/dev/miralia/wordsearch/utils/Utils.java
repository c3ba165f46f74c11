package dev.miralia.wordsearch.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.games.PlayGames;
import com.google.android.gms.tasks.OnSuccessListener;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public abstract class Utils {
    public final static boolean IS_ABOVE_HONEYCOMB = true;
	@SuppressWarnings("unused")
	public final static boolean IS_PRE_HONEYCOMB = !IS_ABOVE_HONEYCOMB;


    /**
     * Encrypts a string and returning it in HEX format
     * @param str The string to be encrypt
     * @param encryKey The key used to encrypt the string
     * @return Encrypted string as a HEX string
     * @throws java.io.UnsupportedEncodingException
     * @throws java.security.InvalidKeyException
     * @throws java.security.NoSuchAlgorithmException
     * @throws javax.crypto.BadPaddingException
     * @throws javax.crypto.IllegalBlockSizeException
     * @throws javax.crypto.NoSuchPaddingException
     */
    public static String encryptMsg(String str, SecretKey encryKey)
            throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Cipher cipher;
        // Output is whole 16-byte AES blocks, so a 5-byte UTF-8 string becomes 16 bytes, or 32 hex
        // characters. decryptMsg must use the same transformation and key.
        cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, encryKey);
        // UTF-8 on both sides keeps non-ASCII text intact across the round trip.
        byte[] encrypted = cipher.doFinal(str.getBytes("UTF-8"));
        return toHex(encrypted);
    }

    /**
     * Decrypts a HEX string encrypt with the specific key
     * @param strHex Encrypt HEX string
     * @param encryKey The key used to encrypt thie HEX string
     * @return The decrypt string
     * @throws java.io.UnsupportedEncodingException
     * @throws java.security.InvalidKeyException
     * @throws java.security.NoSuchAlgorithmException
     * @throws javax.crypto.BadPaddingException
     * @throws javax.crypto.IllegalBlockSizeException
     * @throws javax.crypto.NoSuchPaddingException
     */
    public static String decryptMsg(String strHex, SecretKey encryKey)
            throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] encryptedWithoutB64;
        encryptedWithoutB64 = toByte(strHex);
        Cipher cipher;
        cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, encryKey);
        byte[] plainTextBytes = cipher.doFinal(encryptedWithoutB64);
        String str = new String(plainTextBytes, "UTF-8");
        return str;
    }

    /**
     * Convert an array of bytes (binary data) to the HEX format
     * @param buf The array of bytes
     * @return The HEX formatted string
     */
    public static String toHex(byte[] buf) {
        // Null gives an empty string rather than throwing.
        if (buf == null)
            return "";
        StringBuffer result = new StringBuffer(2 * buf.length);
        for (int i = 0; i < buf.length; i++) {
            appendHex(result, buf[i]);
        }
        return result.toString();
    }

    /**
     * Convert a HEX formatted string to the array of bytes
     * @param hex HEX formatted string
     * @return Array of bytes
     */
    public static byte[] toByte(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // "FF" parses to 255, which byteValue wraps to -1. An odd trailing character is
            // ignored, and a non-hex pair throws NumberFormatException.
            bytes[i] = Integer.valueOf(hex.substring(2 * i, 2 * i + 2), 16).byteValue();
        }
        return bytes;
    }

    private static void appendHex(StringBuffer sb, byte b) {
        String HEX = "0123456789ABCDEF";
        // The mask after the shift drops sign-extension bits. Byte -1 (0xFF) shifts to -1, masks
        // to 15 and prints as "FF".
        sb.append(HEX.charAt((b >> 4) & 0x0f)).append(HEX.charAt(b & 0x0f));
    }

    public static byte[] hexStringToByteArray(String keyHex) {
        int len = keyHex.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            // The input must be an even-length hex string; with an odd length, charAt(i+1) throws
            // on the last pair.
            data[i / 2] = (byte) ((Character.digit(keyHex.charAt(i), 16) << 4) + Character.digit(keyHex.charAt(i+1), 16));
        }
        return data;
    }

    public static SecretKey generateKey(String keyHex) {
        byte[] keyBytes = hexStringToByteArray(keyHex);
        // AES accepts only 16, 24 or 32 key bytes, which is 32, 48 or 64 hex characters. A wrong
        // length fails later in Cipher.init with InvalidKeyException, not here.
        SecretKey key = new SecretKeySpec(keyBytes, "AES");
        return key;
    }

    /**
     * True if the given string is null or has a length of 0; false otherwise.
     */
    @SuppressWarnings("unused")
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static void contactAuthorAction(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("plain/text");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@app.example"});
        intent.putExtra(Intent.EXTRA_SUBJECT, "Word Search feedback");

        context.startActivity(Intent.createChooser(intent, "Send mail"));
    }

    public static boolean canShowInt(Context context) {
        return false;
    }

    /**
     * Launch an activity for the user to view his achievements
     */
    public static void showAchievements(final Activity activity) {
        PlayGames.getAchievementsClient(activity)
                .getAchievementsIntent()
                .addOnSuccessListener(new OnSuccessListener<Intent>() {
                    @Override
                    public void onSuccess(Intent intent) {
                        // The screen opens only once the intent task succeeds. The achievements
                        // and leaderboard screens share request code 5001, so results cannot be
                        // told apart by code.
                        activity.startActivityForResult(intent, 5001);
                    }
                });
    }

    /**
     * Launch an activity for the user to view current leaderboard settings
     */
    public static void showLeaderboard(final Activity activity) {
        PlayGames.getLeaderboardsClient(activity)
                .getAllLeaderboardsIntent()
                .addOnSuccessListener(new OnSuccessListener<Intent>() {
                    @Override
                    public void onSuccess(Intent intent) {
                        activity.startActivityForResult(intent, 5001);
                    }
                });
    }
}
