/*
 * Lists quote packs from the provider through a CursorLoader and opens a pack's quotes screen on
 * tap when the pack is purchased or the unlock-all flag is set. Premium state and the unlock-all
 * price are read from shared preferences in onCreate before setupLayout, which uses them to hide
 * or label the purchase banners. While billing is not set up, tapping a locked pack that has an
 * SKU, or the unlock-all banner, shows a not-supported dialog.
 */
package dev.miralia.wordsearch.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import dev.miralia.wordsearch.Const;
import dev.miralia.wordsearch.R;
import dev.miralia.wordsearch.provider.Provider;
import dev.miralia.wordsearch.ui.adapter.QuotePacksAdapter;
import dev.miralia.wordsearch.utils.GameUtils;
import dev.miralia.wordsearch.utils.MyLog;
import dev.miralia.wordsearch.utils.Prefs;
import dev.miralia.wordsearch.utils.Utils;

public class QuotePacksActivity extends Activity implements LoaderManager.LoaderCallbacks<Cursor>, AdapterView.OnItemClickListener {

    private QuotePacksAdapter mAdapter;
    private View mLayoutActivatePremium;
    private String mUnlockAllPrice;
    private String mHelperPriceTagUnlockAll;
    private boolean mIsLangSupport;
    private boolean mIsPremiumActivated;
    /**
     * Starts true; while true, onItemClick opens any pack and setupLayout hides both purchase
     * banners.
     */
    private boolean mIsPurchasedUnlockAll = true;
    /**
     * While false, purchase taps only show the not-supported dialog.
     */
    private boolean mIsIabHelperSetup = false;
    private View mLayoutUnlockAll;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        MyLog.v("QuotePacksActivity", "@@ onActivityResult(" + requestCode + "," + resultCode + "," + data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

        // requestWindowFeature must run before setContentView, which is why this branch comes
        // first.
        if (Utils.IS_ABOVE_HONEYCOMB) {
            getActionBar().setDisplayHomeAsUpEnabled(true);
        } else {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        setContentView(R.layout.activity_quote_packs);

        SharedPreferences prefs = Prefs.get(this);
        mHelperPriceTagUnlockAll = prefs.getString("PRICE_UNLOCK_ALL_HELPER_TAG", null);
        mUnlockAllPrice = prefs.getString("PRICE_UNLOCK_ALL", null);
        mIsPremiumActivated = prefs.getBoolean("IS_PREMIUM_ACTIVATED", false);
        // Chooses the row filter applied in onCreateLoader.
        mIsLangSupport = getResources().getBoolean(R.bool.is_language_support);

        setupLayout();

        // Starts without a cursor; rows appear once onLoadFinished swaps one in.
        mAdapter = new QuotePacksAdapter(this, null, 0);
        ListView lv = (ListView) findViewById(android.R.id.list);
        lv.setAdapter(mAdapter);
        lv.setOnItemClickListener(this);

        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int loaderId, Bundle data) {
        Uri uri = Provider.CONTENT_URI_PACKS_WITH_QUOTES_MERGED;
        String where = null;
        // With language support, two pack ids are excluded; otherwise the null where clause
        // returns every row, always sorted by _id.
        if (mIsLangSupport) {
            where = "quotePackId!='MOVIE_QUOTES_1' AND quotePackId!='EUROPE_15_16'";
        }
        return new CursorLoader(this, uri, null, where, null, "_id ASC");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View v, int pos, long id) {
        // The adapter item is the cursor already moved to the tapped row.
        Cursor c = (Cursor) adapterView.getItemAtPosition(pos);
        String quotePackId = c.getString(c.getColumnIndexOrThrow("quotePackId"));
        int isPurchasedTmp = c.getInt(c.getColumnIndexOrThrow("isPurchased"));
        // Only a stored 1 counts as purchased; any other value is not.
        boolean isPurchased = (isPurchasedTmp == 1) ? true : false;

        if (isPurchased || mIsPurchasedUnlockAll) {
            Intent iQuotes = new Intent(this, QuotesActivity.class);
            iQuotes.putExtra("EXTRA_QUOTE_PACKS_ID", quotePackId);
            iQuotes.putExtra("EXTRA_TITLE", getString(GameUtils.getTitleForQuotePackId(quotePackId)));
            startActivity(iQuotes);
        } else {
            String sku = null;
            // Linear search of the SKU enum for the tapped pack id; the first match wins and sku
            // stays null when none matches.
            for (Const.SkuQuotePack pack : Const.SkuQuotePack.values()) {
                if (pack.getQuotePackId().equals(quotePackId)) {
                    sku = pack.getSku();
                    break;
                }
            }
            // Only packs with an SKU show the dialog, and only while billing is not set up.
            if (sku != null) {
                if (!mIsIabHelperSetup) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage(getString(R.string.msg_in_app_billing_not_supported))
                            .setNeutralButton(android.R.string.ok, null).create().show();
                }
            }
            return;
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Drops the adapter's cursor once the loader resets, so the list stops reading it.
        mAdapter.swapCursor(null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor c) {
        // swapCursor leaves the old cursor to the loader, which owns it.
        mAdapter.swapCursor(c);
    }

    @Override
    public void onPause() {
        super.onPause();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    private void setupLayout() {
        mLayoutActivatePremium = findViewById(R.id.layout_activate_premium);
        mLayoutUnlockAll = findViewById(R.id.layout_unlock_all);
        mLayoutUnlockAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mIsIabHelperSetup) {
                    new AlertDialog.Builder(QuotePacksActivity.this).setMessage(getString(R.string.msg_in_app_billing_not_supported))
                            .setNeutralButton(android.R.string.ok, null).create().show();
                }
            }
        });

        // A premium flag hides only the premium banner; the unlock-all check below can hide both.
        if (mIsPremiumActivated) {
            mLayoutActivatePremium.setVisibility(View.GONE);
        }

        if (mIsPurchasedUnlockAll) {
            mLayoutActivatePremium.setVisibility(View.GONE);
            mLayoutUnlockAll.setVisibility(View.GONE);
        } else {
            TextView lblUnlockAllPrice = (TextView) findViewById(R.id.lbl_unlock_all);
            // Uses the stored price text when present, otherwise the generic buy label.
            if (!TextUtils.isEmpty(mUnlockAllPrice)) {
                lblUnlockAllPrice.setText(mUnlockAllPrice);
            } else {
                lblUnlockAllPrice.setText(R.string.btn_buy);
            }
        }
    }
}
