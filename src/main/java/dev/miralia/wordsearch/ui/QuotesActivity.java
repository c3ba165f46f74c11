/*
 * Lists the quotes of one quote pack from a content provider and opens the puzzle screen for the
 * quote the user taps. onCreate reads the pack id and title from the launching Intent and decides
 * from a boolean resource whether to filter by device language, then starts loader 0.
 * onCreateLoader builds its query from those fields, so they must be set before initLoader runs.
 * The loaded cursor goes to the adapter in onLoadFinished and is dropped in onLoaderReset. A tap
 * reads the row under the cursor, wraps it in a Quote and starts PuzzleGameActivity.
 */
package dev.miralia.wordsearch.ui;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import dev.miralia.wordsearch.R;
import dev.miralia.wordsearch.model.serial.Quote;
import dev.miralia.wordsearch.provider.QuotesContract.Quotes;
import dev.miralia.wordsearch.ui.adapter.QuotesAdapter;
import dev.miralia.wordsearch.utils.Utils;

import java.util.Locale;

public class QuotesActivity extends Activity
        implements LoaderManager.LoaderCallbacks<Cursor>, AdapterView.OnItemClickListener {

    /*
     * Members
     */
    private String mQuotePackId;

    /** Quotes Cursor ADAPTER **/
    private QuotesAdapter mAdapter;
    /**
     * When true, the query matches only rows whose language equals mLanguage; when false, it
     * matches rows whose language is null or an empty string.
     */
    private boolean mIsLangSupport;

    private String mLanguage;

    public QuotesActivity() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set transition effect
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

        // Show the up navigation or hide the title
        if( Utils.IS_ABOVE_HONEYCOMB ) {
            // From Honeycomb on, the action bar shows up navigation; older devices drop the title
            // bar instead, which must be requested before setContentView, as it is here.
            getActionBar().setDisplayHomeAsUpEnabled(true);
        } else {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        // Set the content view
        setContentView(R.layout.activity_quotes);
        setupLayout();

        // The device configuration is LANGUAGE support?
        mIsLangSupport = getResources().getBoolean(R.bool.is_language_support);
        if( mIsLangSupport ) {
            // Gives the lowercase language code of the default locale, for example "en", and it is
            // compared as-is with the language column.
            mLanguage = Locale.getDefault().getLanguage();
        }
        else {
            mLanguage = null;
        }

        // Try to get the quote pack Extra
        if( getIntent() != null ) {
            // Read before initLoader, because onCreateLoader binds this id as the first selection
            // argument.
            mQuotePackId = getIntent().getStringExtra("EXTRA_QUOTE_PACKS_ID");
            String quoteTitle = getIntent().getStringExtra("EXTRA_TITLE");
            if( Utils.IS_ABOVE_HONEYCOMB && !TextUtils.isEmpty(quoteTitle) ) {
                getActionBar().setTitle(quoteTitle);
            }
        }

        // Setup the Adapter
        mAdapter = new QuotesAdapter(this, null, 0);

        final ListView listView = (ListView)findViewById(android.R.id.list);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);

        // Prepare the loader.  Either re-connect with an existing one,
        // or start a new one.
        getLoaderManager().initLoader(0, null, this);

    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        // Query the URI
        Uri contentUri = Quotes.CONTENT_URI;

        // Return the loader for use
        String selection;
        String selections[];
        // Example: with language support off and pack id "p1", the args are {"p1", ""}, so the
        // rows of pack "p1" with a null or empty language match.
        if( !mIsLangSupport ) {
            selection = "quotePackId=? AND (language is null OR language=?)";
            selections = new String[] {mQuotePackId, ""};
        }
        else {
            selection = "quotePackId=? AND language=?";
            selections = new String[] {mQuotePackId, mLanguage};
        }
        // Sorting by _id ascending keeps the list in a stable order across reloads.
        return new CursorLoader(this, contentUri, null, selection, selections,
                "_id ASC");
    }

    @Override
    public void onItemClick(AdapterView<?> l, View v, int position, long id) {

        // Show the Puzzle Game screen
        Cursor cursor = (Cursor)l.getItemAtPosition(position);

        // getColumnIndexOrThrow throws IllegalArgumentException if the provider's projection lacks
        // the column.
        String body = cursor.getString(cursor.getColumnIndexOrThrow("body"));
        String info = cursor.getString(cursor.getColumnIndexOrThrow("info"));
        String quoteId = cursor.getString(cursor.getColumnIndexOrThrow("quoteId"));
        // Only a stored value of exactly 1 counts as solved; 0 or any other integer means
        // unsolved.
        boolean isSolved = cursor.getInt(cursor.getColumnIndexOrThrow("isSolved")) == 1;

        // Build the serial Quote
        Quote quote = new Quote();
        quote.setBody(body);
        quote.setInfo(info);
        quote.setQuoteId(quoteId);

        // Attach the Quote, the quote pack ID and the solved state and start the Puzzle Game
        Intent intent = new Intent(this, PuzzleGameActivity.class);
        intent.putExtra("EXTRA_QUOTE", quote);
        intent.putExtra("EXTRA_QUOTE_PACK_ID", mQuotePackId);
        intent.putExtra("EXTRA_IS_SOLVED", isSolved);

        startActivity(intent);
    }

    /**
     * swapCursor does not close the old cursor; the CursorLoader owns the cursors it delivers and
     * closes them itself.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {

        // Swap the new cursor
        mAdapter.swapCursor(data);

    }

    /**
     * Drops the adapter's reference so it never reads a cursor the loader is about to close.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

        // Remove the current cursor
        mAdapter.swapCursor(null);

    }

    @Override
    public void onPause() {
        // Applies the fade pair to the transition that takes this screen away.
        super.onPause();

        // Set transition effect
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();

    }

    private void setupLayout() {

    }

}
