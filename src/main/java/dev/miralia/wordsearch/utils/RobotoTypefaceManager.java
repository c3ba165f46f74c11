/*
 * Loads Roboto font files from the app's assets by an integer code and keeps each loaded Typeface
 * in a static cache shared by all callers. obtaintTypeface checks the cache first and only calls
 * createTypeface on a miss. A font file is therefore read from assets the first time its code is
 * requested and reused afterwards.
 */
package dev.miralia.wordsearch.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.SparseArray;

public abstract class RobotoTypefaceManager {
    /**
     * Keyed by the typeface code. The initial capacity of 20 matches the 20 codes, 0 to 19, that
     * createTypeface accepts, and entries live for the whole process.
     */
    private static final SparseArray<Typeface> mTypefaces = new SparseArray<>(20);

    /**
     * Returns the cached Typeface for the code, or creates and stores one. A first call with 8
     * loads Roboto-Bold.ttf, and later calls with 8 return that same object. An unknown code
     * throws out of createTypeface before put, so nothing is stored for it.
     */
    public static Typeface obtaintTypeface(Context context, int typefaceValue) {
        Typeface typeface = mTypefaces.get(typefaceValue);
        if (typeface == null) {
            typeface = createTypeface(context, typefaceValue);
            mTypefaces.put(typefaceValue, typeface);
        }
        return typeface;
    }

    /**
     * Maps each code to one asset path under fonts/ and loads it with Typeface.createFromAsset.
     * The codes are the values of the typeface attribute read by RobotoTextView, where an unset
     * attribute gives 0.
     */
    private static Typeface createTypeface(Context context, int typefaceValue) {
        Typeface typeface;
        switch (typefaceValue) {
            case 0: /* roboto - light */
                typeface = Typeface.createFromAsset(context.getAssets(),
                        "fonts/Roboto-Light.ttf");
                break;
            case 1: /* roboto - lightItalic */
                typeface = Typeface.createFromAsset(context.getAssets(),
                        "fonts/Roboto-LightItalic.ttf");
                break;
            case 2: /* roboto - thin */
                typeface = Typeface.createFromAsset(context.getAssets(),
                        "fonts/Roboto-Thin.ttf");
                break;
            case 3: /* roboto - thinItalic */
                typeface = Typeface.createFromAsset(context.getAssets(),
                        "fonts/Roboto-ThinItalic.ttf");
                break;
            case 4: /* roboto - regular */
                typeface = Typeface.createFromAsset(context.getAssets(),
                        "fonts/Roboto-Regular.ttf");
                break;
            case 5: /* roboto - italic */
                typeface = Typeface.createFromAsset(context.getAssets(),
                        "fonts/Roboto-Italic.ttf");
                break;
            case 6: /* roboto - medium */
                typeface = Typeface.createFromAsset(context.getAssets(),
                        "fonts/Roboto-Medium.ttf");
                break;
            case 7: /* roboto - mediumItalic */
                typeface = Typeface.createFromAsset(context.getAssets(),
                        "fonts/Roboto-MediumItalic.ttf");
                break;
            case 8: /* roboto - bold */
                typeface = Typeface.createFromAsset(context.getAssets(),
                        "fonts/Roboto-Bold.ttf");
                break;
            case 9: /* roboto - boldItalic */
                typeface = Typeface.createFromAsset(context.getAssets(),
                        "fonts/Roboto-BoldItalic.ttf");
                break;
            case 10: /* roboto - black */
                typeface = Typeface.createFromAsset(context.getAssets(),
                        "fonts/Roboto-Black.ttf");
                break;
            case 11: /* roboto - blackItalic */
                typeface = Typeface.createFromAsset(context.getAssets(),
                        "fonts/Roboto-BlackItalic.ttf");
                break;
            // Codes 12 to 15 are the condensed family. Their file names do not share one pattern,
            // so each path is written out per case.
            case 12: /* roboto - condensed */
                typeface = Typeface.createFromAsset(context.getAssets(),
                        "fonts/Roboto-Condensed.ttf");
                break;
            case 13: /* roboto - condensedItalic */
                typeface = Typeface.createFromAsset(context.getAssets(),
                        "fonts/RobotoCondensed-Italic.ttf");
                break;
            case 14: /* roboto - condensedBold */
                typeface = Typeface.createFromAsset(context.getAssets(),
                        "fonts/RobotoCondensed-Bold.ttf");
                break;
            case 15: /* roboto - condensedBoldItalic */
                typeface = Typeface.createFromAsset(context.getAssets(),
                        "fonts/RobotoCondensed-BoldItalic.ttf");
                break;
            // Codes 16 to 19 load the slab family.
            case 16: /* roboto - slabThin */
                typeface = Typeface.createFromAsset(context.getAssets(),
                        "fonts/RobotoSlab-Thin.ttf");
                break;
            case 17: /* roboto - slabLight */
                typeface = Typeface.createFromAsset(context.getAssets(),
                        "fonts/RobotoSlab-Light.ttf");
                break;
            case 18: /* roboto - slabRegular */
                typeface = Typeface.createFromAsset(context.getAssets(),
                        "fonts/RobotoSlab-Regular.ttf");
                break;
            case 19: /* roboto - slabBold */
                typeface = Typeface.createFromAsset(context.getAssets(),
                        "fonts/RobotoSlab-Bold.ttf");
                break;
            // Any code outside 0 to 19, including negative values, is rejected here rather than
            // falling back to a default font.
            default:
                throw new IllegalArgumentException("Unknown `typeface` attribute value " + typefaceValue);
        }
        return typeface;
    }
}
