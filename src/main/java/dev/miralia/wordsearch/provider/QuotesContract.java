package dev.miralia.wordsearch.provider;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Defines constants for accessing the content model
 */
public abstract class QuotesContract {

    public static abstract class Quotes implements BaseColumns {

        // The full base content URI
        public static final Uri CONTENT_URI = Uri.parse("content://hw.provider.example/quotes");

        // A constant to use as the URI filter search part
        public static final Uri CONTENT_FILTER_URI = Uri.withAppendedPath(CONTENT_URI, "filter");


        // The content URI for a single row. To use this, append a row ID onto the content URI pattern.
        public static final Uri CONTENT_ID_URI_BASE = Uri.parse("content://hw.provider.example/quotes/");

        // A content URI to the single row pattern.
        public static final Uri CONTENT_ID_URI_PATTERN = Uri.parse("content://hw.provider.example/quotes//#");

    }
}
