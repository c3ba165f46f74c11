package dev.miralia.wordsearch.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;

import dev.miralia.wordsearch.R;
import dev.miralia.wordsearch.model.serial.Quote;
import dev.miralia.wordsearch.model.serial.QuotePack;
import dev.miralia.wordsearch.utils.MyLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Locale;

/**
 * Content provider is used for accessing the database by components, running in different processes or not.
 */
public class Provider extends ContentProvider {

    public static final Uri CONTENT_URI_PACKS_WITH_QUOTES_MERGED =
            Uri.parse("content://hw.provider.example/quote_packs_with_quotes");

    // Used for the UriMatcher
    private static final int QUOTE_PACKS = 1;
    private static final int QUOTE_PACK_ID = 2;
    private static final int QUOTES = 3;
    private static final int QUOTE_ID = 4;
    // This is not table, this view joins quotePack and quotes
    private static final int QUOTE_PACKS_WITH_QUOTES_MERGED = 5;
    private static final int QUOTE_PACKS_WITH_QUOTES_MERGED_ID = 6;

    private static final UriMatcher sUriMatcher;

    static {
        /* Creates and initializes the URI matcher */
        // Create new instance
        sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

        // Add a pattern that routes URIs terminated with "quote_packs" to a QUOTE_PACKS operation
        sUriMatcher.addURI("hw.provider.example", "quote_packs", QUOTE_PACKS);

        // Add a pattern that routes URIs terminated with "quote_packs" plus integer ID to a QUOTE_PACK_ID operation
        sUriMatcher.addURI("hw.provider.example", "quote_packs/#", QUOTE_PACK_ID);

        // Add a pattern that routes URIs terminated with "quotes" to a QUOTES operation
        sUriMatcher.addURI("hw.provider.example", "quotes", QUOTES);

        // Add a pattern that routes URIs terminated with "quotes" plus integer ID to a QUOTE_ID operation
        sUriMatcher.addURI("hw.provider.example", "quotes/#", QUOTE_ID);

        // Add a pattern that routes URIs terminated with "quote_packs_with_quotes" to a QUOTE_PACKS_WITH_QUOTES_MERGED operation
        sUriMatcher.addURI("hw.provider.example", "quote_packs_with_quotes", QUOTE_PACKS_WITH_QUOTES_MERGED);

        // Add a pattern that routes URIs terminated with "quote_packs_with_quotes" plus integer ID to a QUOTE_PACKS_WITH_QUOTES_MERGED_ID operation
        sUriMatcher.addURI("hw.provider.example", "quote_packs_with_quotes/#", QUOTE_PACKS_WITH_QUOTES_MERGED_ID);
    }

    /**
     * The database that the provider uses as its underlying data store
     */
    private DatabaseHelper mOpenHelper;

    /**
     * DatabaseHelper will trigger callbacks onCreate when creating new db and onUpgrade when upgrading
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {

        private Context mContext;

        public DatabaseHelper(Context context) {
            // calls the super constructor, requesting the default cursor factory
            super(context, "hw_database.db", null, 6);
            mContext = context;
        }

        /**
         * @see SQLiteOpenHelper#onCreate(SQLiteDatabase) SQLiteOpenHelper::onCreate(SQLiteDatabase db)
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            // QUOTE_PACKS = 1
            final String SQL_CREATE_TABLE_QUOTE_PACKS = "CREATE TABLE quote_packs (" +
                    "_id INTEGER PRIMARY KEY," +
                    "quotePackId TEXT," +
                    "title TEXT," +
                    "description TEXT," +
                    "isPurchased INTEGER," +
                    "price TEXT," +
                    "uriLocation STRING" +
                    ");";

            // QUOTES = 3
            final String SQL_CREATE_TABLE_QUOTES = "CREATE TABLE quotes (" +
                    "_id INTEGER PRIMARY KEY," +
                    "quotePackId TEXT," +
                    "quoteId TEXT," +
                    "body TEXT," +
                    "dateUpdate INTEGER," +
                    "language TEXT," +
                    "info TEXT," +
                    "link TEXT," +
                    "isSolved INTEGER" +
                    ");";

            // Execute creation SQL
            db.execSQL(SQL_CREATE_TABLE_QUOTE_PACKS);
            db.execSQL(SQL_CREATE_TABLE_QUOTES);

            // Init database with known quote packs
            initQuotePacks(mContext, db);

            // Init all default quotes
            initQuotes(mContext, db, "quotes_ancient_greece_cs.json", "ANCIENT_GREECE_1", "cs");
            initQuotes(mContext, db, "quotes_ancient_rome_cs.json", "ANCIENT_ROME_1", "cs");
            initQuotes(mContext, db, "quotes_american_writers_cs.json", "AMERICAN_WRITERS_1", "cs");
            initQuotes(mContext, db, "quotes_eastern_thinkers_cs.json", "EASTERN_THINKERS_1", "cs");
            initQuotes(mContext, db, "quotes_europe_17_18_cs.json", "EUROPE_17_18", "cs");
            initQuotes(mContext, db, "quotes_lite_cs.json", "LITE_QUOTES_1", "cs");
        }

        /**
         * @param db         The database to write initial data to
         * @param quotePack  QuotePack to be stored
         * @param isPurchase True when given quote pack is purchased, false otherwise
         */
        private static void initQuotePack(SQLiteDatabase db, QuotePack quotePack, boolean isPurchase) {
            final String isPurchasedStr;

            if (isPurchase) {
                isPurchasedStr = "" + 1;
            } else {
                isPurchasedStr = "" + 0;
            }

            db.execSQL("insert into quote_packs" +
                    " (quotePackId" +
                    ", title" +
                    ", description" +
                    ", uriLocation" +
                    ", isPurchased)" +
                    " VALUES('" +
                    quotePack.getQuotePackId() + "','" +
                    quotePack.getTitle() + "','" +
                    quotePack.getDescription() + "','" +
                    quotePack.getUriLocation() + "'," +
                    isPurchasedStr + ")");
        }

        public static void initQuotePacks(Context context, SQLiteDatabase db) {
            MyLog.v("Provider", "@@ initQuotePacks()");

            InputStream in = null;
            try {
                in = context.getAssets().open("quote_packs.json");
                BufferedReader r = new BufferedReader(new InputStreamReader(in));
                Gson gson = new Gson();
                String line = r.readLine();
                StringBuilder total = new StringBuilder();
                while (line != null) {
                    total.append(line);
                    line = r.readLine();
                }
                String json = total.toString();

                if (json != null && json.length() > 0) {
                    QuotePack[] quotePackArray = gson.fromJson(json, QuotePack[].class);
                    if (quotePackArray != null && quotePackArray.length > 0) {
                        for (QuotePack pack : quotePackArray) {
                            // Only the quote pack with ID "LITE_QUOTES_1" is stored as purchased
                            initQuotePack(db, pack, "LITE_QUOTES_1".equals(pack.getQuotePackId()));

                            // Also import all quotes for the given quote pack
                            initQuotes(context, db, pack.getUriLocation(), pack.getQuotePackId(), null);
                        }
                    }

                }

            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        /**
         * @param context    Context for operations
         * @param database   The database to write data to
         * @param jsonAssets File URI where the quotes for this quote pack are stored
         * @param quotePack  Quote pack to which to insert the quotes
         * @param lang       Quotes defined by this method are in this language, or null when none is defined
         */
        public static void initQuotes(Context context, SQLiteDatabase database, String jsonAssets, String quotePack, String lang) {
            MyLog.v("Provider", "@@ initQuotes(" + quotePack + ")");

            InputStream in = null;
            try {
                in = context.getAssets().open(jsonAssets);
                BufferedReader r = new BufferedReader(new InputStreamReader(in));
                Gson gson = new Gson();
                String line = r.readLine();
                StringBuilder total = new StringBuilder();
                while (line != null) {
                    total.append(line);
                    line = r.readLine();
                }
                String json = total.toString();

                if (json != null && json.length() > 0) {
                    Quote[] quotes = gson.fromJson(json, Quote[].class);
                    if (quotes != null && quotes.length > 0) {

                        for (Quote quote : quotes) {
                            final String body = quote.getBody().replaceAll("'", "''");
                            final String info = quote.getInfo().replaceAll("'", "''");

                            final String langValue = (lang == null) ? "null" : "'" + lang + "'";

                            database.execSQL("insert into quotes" +
                                    " (quotePackId" +
                                    ", quoteId" +
                                    ", body" +
                                    ", info" +
                                    ", link" +
                                    ", language" +
                                    ", isSolved)" +
                                    " VALUES('" +
                                    quotePack + "','" +
                                    quote.getQuoteId() + "','" +
                                    body + "','" +
                                    info + "','" +
                                    quote.getLink() + "'," +
                                    langValue + "," +
                                    "0)");
                        }
                    }

                }

            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        /**
         * @param db         Database
         * @param oldVersion From version
         * @param newVersion To version
         * @see SQLiteOpenHelper#onUpgrade(SQLiteDatabase, int, int) SQLiteOpenHelper::onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            int version = oldVersion;

            if (version == 2) {
                db.beginTransaction();
                try {
                    db.execSQL("ALTER TABLE quotes ADD dateUpdate INTEGER");
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                version = 3;
            }

            if (version == 3) {
                db.beginTransaction();
                try {
                    ContentValues values = new ContentValues();
                    values.put("link", "http://en.wikipedia.org/wiki/Seneca_the_Younger");
                    db.update("quotes", values, "link=?",
                            new String[]{"en.wikipedia.org/wiki/Seneca_the_Younger"});

                    db.execSQL("ALTER TABLE quotes ADD language TEXT");

                    // Import CS versions of quotes
                    initQuotes(mContext, db, "quotes_ancient_greece_cs.json", "ANCIENT_GREECE_1", "cs");
                    initQuotes(mContext, db, "quotes_ancient_rome_cs.json", "ANCIENT_ROME_1", "cs");
                    initQuotes(mContext, db, "quotes_american_writers_cs.json", "AMERICAN_WRITERS_1", "cs");
                    initQuotes(mContext, db, "quotes_eastern_thinkers_cs.json", "EASTERN_THINKERS_1", "cs");
                    initQuotes(mContext, db, "quotes_lite_cs.json", "LITE_QUOTES_1", "cs");

                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                version = 4;
            }

            if (version == 4) {
                version = 5;

                QuotePack pack = new QuotePack();
                pack.setDescription("");
                pack.setTitle("");
                pack.setUriLocation("quotes_europe_15_16.json");
                pack.setQuotePackId("EUROPE_15_16");
                initQuotePack(db, pack, false);

                pack = new QuotePack();
                pack.setDescription("");
                pack.setTitle("");
                pack.setUriLocation("quotes_europe_17_18.json");
                pack.setQuotePackId("EUROPE_17_18");
                initQuotePack(db, pack, false);

                // Import EN versions of quotes
                initQuotes(mContext, db, "quotes_europe_15_16.json", "EUROPE_15_16", null);
                initQuotes(mContext, db, "quotes_europe_17_18.json", "EUROPE_17_18", null);
            }
            if (version == 5) {
                // Import CS version of quotes
                initQuotes(mContext, db, "quotes_europe_17_18_cs.json", "EUROPE_17_18", "cs");
            }
        }

    }

    /**
     * Deletes rows of the quote packs or quotes table
     *
     * @param deleteUri      The full Uri for the deletion
     * @param selection      the optional SQL selection criteria
     * @param selectionArgs  Bind parameters to be inserted to String object defined by selection parameter
     * @return               Returns a non-negative number indicating how many rows were deleted
     * @see ContentProvider#delete(Uri, String, String[]) ContentProvider::delete(Uri deleteUri, String selection, String[] selectionArgs)
     *
     */
    @Override
    public int delete(Uri deleteUri, String selection, String[] selectionArgs) {
        int numberOfDeletedRows;

        SQLiteDatabase db = mOpenHelper.getWritableDatabase();

        switch (sUriMatcher.match(deleteUri)) {
            case QUOTE_PACKS:
                numberOfDeletedRows = db.delete(
                        "quote_packs",
                        selection,
                        selectionArgs);
                break;
            case QUOTE_PACK_ID:
                String quotePackIdStr =
                        "_id = " + deleteUri.getPathSegments().get(1);

                if (selection != null) {
                    quotePackIdStr += " AND " + selection;
                }

                numberOfDeletedRows = db.delete(
                        "quote_packs",
                        quotePackIdStr,
                        selectionArgs);
                break;
            case QUOTES:
                numberOfDeletedRows = db.delete(
                        "quotes",
                        selection,
                        selectionArgs);
                break;
            case QUOTE_ID:
                String quoteIdStr =
                        "_id = " + deleteUri.getPathSegments().get(1);

                if (selection != null) {
                    quoteIdStr += " AND " + selection;
                }

                numberOfDeletedRows = db.delete(
                        "quotes",
                        quoteIdStr,
                        selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + deleteUri);
        }

        // Notify any registered observers that the data changed. This will cause
        // content observers to fire deleteUri this is used for example in CursorLoader
        getContext().getContentResolver().notifyChange(deleteUri, null);

        getContext().getContentResolver().notifyChange(CONTENT_URI_PACKS_WITH_QUOTES_MERGED, null);

        return numberOfDeletedRows;
    }

    /**
     * @param uri A content URI pattern
     * @return MIME type for the content URI
     * @see ContentProvider#getType(Uri) ContentProvider::getType(Uri uri)
     */
    @Override
    public String getType(Uri uri) {
        switch (sUriMatcher.match(uri)) {

            case QUOTE_PACKS:
            case QUOTE_PACKS_WITH_QUOTES_MERGED:
                return "vnd.android.cursor.dir/vnd.example.quote_pack";

            case QUOTE_PACK_ID:
            case QUOTE_PACKS_WITH_QUOTES_MERGED_ID:
                return "vnd.android.cursor.item/vnd.example.quote_pack";

            case QUOTES:
                return "vnd.android.cursor.dir/vnd.example.quote";

            case QUOTE_ID:
                return "vnd.android.cursor.item/vnd.example.quote";

            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    /**
     * @param insertUri Override Provider::insert() inserts a single row of the QuotePacks table
     * @param values    A set of column_name/value pairs to add to the database.
     * @return {@link ContentUris#withAppendedId(android.net.Uri, long) ContentUris.withAppendedId(Uri, long)}: returns the URI of the inserted row
     * @see ContentProvider#insert(Uri, android.content.ContentValues) ContentProvider::insert(Uri insertUri, ContentValues values)
     */
    @Override
    public Uri insert(Uri insertUri, ContentValues values) {

        // Validates the incoming URI. Only the full provider URI is allowed for inserts.
        if (sUriMatcher.match(insertUri) != QUOTE_PACKS) {
            throw new IllegalArgumentException("Unknown URI " + insertUri);
        }

        // A map to hold the new record's values.
        ContentValues contentValues;

        // If the incoming values map is not null, uses it for the new values.
        if (values != null) {
            contentValues = new ContentValues(values);
        } else {
            throw new NullPointerException("ContentValues can not be null");
        }

        // Opens the database object in write mode.
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        String nullColumnHack;

        String tableName;
        Uri contentIDUri;

        // Selects the target table for the insert.
        switch (sUriMatcher.match(insertUri)) {
            case QUOTE_PACKS:
                nullColumnHack = "quotePackId";
                contentIDUri = QuotePacksContract.QuotePacks.CONTENT_ID_URI_BASE;
                tableName = "quote_packs";
                break;
            case QUOTES:
                nullColumnHack = "quotePackId";
                contentIDUri = QuotesContract.Quotes.CONTENT_ID_URI_BASE;
                tableName = "quotes";
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + insertUri);
        }

        long rowId = db.insert(
                tableName,        // The table to insert into.
                nullColumnHack,     /*
                                    * A hack. SQLite sets this column value to null
                                    * if values is empty.
                                    */
                contentValues   // A map of column names, and the values to insert
                // into the columns.
        );

        // If the insert succeeded, the row ID exists.
        if (rowId > 0) {
            Uri quotePackUri = ContentUris.withAppendedId(contentIDUri, rowId);

            // Make sure to notify the Context of the change
            getContext().getContentResolver().notifyChange(quotePackUri, null);

            getContext().getContentResolver().notifyChange(CONTENT_URI_PACKS_WITH_QUOTES_MERGED, null);

            return quotePackUri;
        }

        // If the insert didn't succeed, fires an exception.
        throw new SQLException("Failed to insert row into " + insertUri);
    }

    /**
     * Override Provider::onCreate() just initializes the database helper object
     *
     * @return Always returns true, indicating that the provider loaded correctly.
     * @see ContentProvider#onCreate() ContentProvider::onCreate()
     */
    @Override
    public boolean onCreate() {
        /*
         * Creates a new helper object. Note that the database itself isn't
         * opened until something tries to access it, and it's only created if
         * it doesn't already exist.
         */
        mOpenHelper = new DatabaseHelper(getContext());

        // Assumes that any failures will be reported by a thrown exception.
        return true;
    }

    /**
     * @param queryUri Override Provider::query() queries the quote packs or quotes table, or quote packs with their quote counts
     * @param projection     A list of columns to return from the query
     * @param selection      A SQL WHERE clause format string
     * @param selectionArgs  An array of arguments that replace matched elements in selection
     * @param sortOrder      A column name and direction, as a single string
     * @return {@link Cursor} over the result
     * @see ContentProvider#query(Uri, String[], String, String[], String) ContentProvider::query(Uri queryUri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
     */
    @Override
    public Cursor query(Uri queryUri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {

        String finalSortOrder;
        boolean useRawQuery = true;

        // Constructs a new query builder and sets its table name
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

        switch (sUriMatcher.match(queryUri)) {
            case QUOTE_PACKS:
                qb.setTables("quote_packs");
                useRawQuery = false;
                break;
            case QUOTE_PACK_ID:
                qb.setTables("quote_packs");
                qb.appendWhere(
                        "_id" +    // the name of the ID column
                                "=" +
                                // the position of the row ID itself in the Uri
                                queryUri.getPathSegments().get(1)
                );
                useRawQuery = false;
                break;
            case QUOTES:
                qb.setTables("quotes");
                useRawQuery = false;
                break;
            case QUOTE_ID:
                qb.setTables("quotes");
                qb.appendWhere(
                        "_id" +    // the name of the ID column
                                "=" +
                                // the position of the row ID itself in the Uri
                                queryUri.getPathSegments().get(1)
                );
                useRawQuery = false;
                break;
            case QUOTE_PACKS_WITH_QUOTES_MERGED:
                qb.setTables("quotes");
                break;
            case QUOTE_PACKS_WITH_QUOTES_MERGED_ID:
                qb.setTables("quotes");
                // The raw query reads quote_packs, so the row ID goes into its selection
                selection = DatabaseUtils.concatenateWhere(selection, "quote_packs._id=?");
                selectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs,
                        new String[]{queryUri.getPathSegments().get(1)});
                break;
            default:
                // If the URI doesn't match any of the known patterns, throw an exception.
                throw new IllegalArgumentException("Unknown URI " + queryUri);
        }

        // By default the rows are sorted in ascending order of _id
        if (TextUtils.isEmpty(sortOrder)) {
            finalSortOrder = "_id ASC";
        } else {
            // Otherwise, uses the incoming sort order
            finalSortOrder = sortOrder;
        }

        SQLiteDatabase db = mOpenHelper.getReadableDatabase();
        Cursor c;

        final String languageSettings;

        // Access only quotes, which have same language as the language set / or has no language set ...
        if (getContext().getResources().getBoolean(R.bool.is_language_support)) {
            languageSettings = " AND quotes.language = '" + Locale.getDefault().getLanguage() + "'";
        } else {
            languageSettings = " AND quotes.language is null";
        }

        if (!useRawQuery) {
            // Query builder version
            c = qb.query(
                    db,            // The database to query
                    projection,    // The columns to return from the query
                    selection,     // The columns for the where clause
                    selectionArgs, // The values for the where clause
                    null,          // don't group the rows
                    null,          // don't filter by row groups
                    finalSortOrder // The sort order
            );
        } else {
            // Raw query returning quote packs with the total and solved counts of their quotes
            String execQuery = "select quote_packs.*, " +
                    "  (select count(*) from quotes" +
                    " where quotes.quotePackId = quote_packs.quotePackId " +
                    languageSettings + ") as quotesTotalCount" +
                    ", " +
                    "  (select count(*) from quotes" +
                    " where quotes.isSolved = 1" +
                    " AND quotes.quotePackId = quote_packs.quotePackId " +
                    languageSettings + ") as quotesSolvedCount" +
                    " FROM quote_packs " +
                    (TextUtils.isEmpty(selection) ? "" : "WHERE " + selection) +
                    " ORDER BY " + finalSortOrder;

            c = db.rawQuery(execQuery, selectionArgs);
        }

        c.setNotificationUri(getContext().getContentResolver(), queryUri);
        return c;
    }

    /**
     * Updates rows of the quote packs or quotes table
     *
     * @param updateUri     A URI for the row or table to update
     * @param values        A set of column_name/value pairs to update in the database.
     * @param selection     An SQL "WHERE" clause that selects rows
     * @param selectionArgs An array of Strings containing search criteria.
     * @return the number of rows updated.
     * @see ContentProvider#update(Uri, android.content.ContentValues, String, String[]) ContentProvider::update(Uri updateUri, ContentValues values, String selection, String[] selectionArgs)
     */
    @Override
    public int update(Uri updateUri, ContentValues values, String selection,
                      String[] selectionArgs) {

        int rowsChanged;

        SQLiteDatabase db = mOpenHelper.getWritableDatabase();

        switch (sUriMatcher.match(updateUri)) {
            case QUOTE_PACKS:
                rowsChanged = db.update(
                        "quote_packs",
                        values,
                        selection,
                        selectionArgs);
                break;
            case QUOTE_PACK_ID:
                String quotePackIdStr = "_id = " + updateUri.getPathSegments().get(1);

                if (selection != null) {
                    quotePackIdStr += " AND " + selection;
                }

                rowsChanged = db.update(
                        "quote_packs",
                        values,
                        quotePackIdStr,
                        selectionArgs);
                break;
            case QUOTES:
                rowsChanged = db.update(
                        "quotes",
                        values,
                        selection,
                        selectionArgs);
                break;
            case QUOTE_ID:
                String quoteIdStr = "_id = " + updateUri.getPathSegments().get(1);

                if (selection != null) {
                    quoteIdStr += " AND " + selection;
                }

                rowsChanged = db.update(
                        "quotes",
                        values,
                        quoteIdStr,
                        selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + updateUri);
        }

        // Notify any registered observers that the data changed. This will cause
        // content observers to fire updateUri this is used for example in CursorLoader
        getContext().getContentResolver().notifyChange(updateUri, null);

        getContext().getContentResolver().notifyChange(CONTENT_URI_PACKS_WITH_QUOTES_MERGED, null);


        return rowsChanged;
    }
}
