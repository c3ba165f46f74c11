/*
 * Binds each row of a quote-pack cursor to a list item that shows the pack's title, description,
 * lock icon, price and solved-quote progress. newView inflates the row layout and stores a
 * ViewHolder as the view's tag. bindView runs for every row shown, including recycled views, and
 * fills that holder from the current cursor row. Column indexes are looked up by name on each
 * bind, so a cursor that lacks any of the seven named columns throws. Title and description come
 * from resource ids that GameUtils gives for the pack id, and fall back to the cursor's own text.
 */
package dev.miralia.wordsearch.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import dev.miralia.wordsearch.R;
import dev.miralia.wordsearch.utils.GameUtils;
import dev.miralia.wordsearch.utils.Prefs;

public class QuotePacksAdapter extends CursorAdapter{
    /**
     * When true, every pack is shown as unlocked regardless of its purchase state.
     */
    private boolean mIsPurchasedUnlockAll = true;

    /**
     * Caches the row's child views so that bindView does not call findViewById on every bind; one
     * is built per inflated view in newView.
     */
    public class ViewHolder {

    public TextView title;
    public TextView description;
    public TextView numberOfQuotes;
    public TextView numberOfQuotesSolved;
    public TextView price;

    public ImageView iconLock;
    public ProgressBar progress;

    public ViewHolder(View v) {
        this.title = (TextView)v.findViewById(R.id.item_title);
        this.description = (TextView)v.findViewById(R.id.item_description);
        this.numberOfQuotes = (TextView)v.findViewById(R.id.item_number_of_quotes);
        this.numberOfQuotesSolved = (TextView)v.findViewById(R.id.item_number_of_quotes_solved);
        this.price = (TextView)v.findViewById(R.id.item_price);

        this.iconLock = (ImageView)v.findViewById(R.id.item_ico_lock);
        this.progress = (ProgressBar)v.findViewById(R.id.item_progress_bar);
    }
}

private final LayoutInflater mInflater;

public QuotePacksAdapter(Context context, Cursor c, int flags) {
    super(context, c, flags);
    Prefs.get(context);

    this.mInflater = LayoutInflater.from(context);
}

@Override
public void bindView(View view, Context context, Cursor cursor) {
    // The tag is set in newView, so this relies on every bound view having come from newView.
    final ViewHolder holder = (ViewHolder)view.getTag();

    // getColumnIndexOrThrow throws IllegalArgumentException when a name is absent, so the query
    // must project all of these columns.
    final int cTitle = cursor.getColumnIndexOrThrow("title");
    final int cId = cursor.getColumnIndexOrThrow("quotePackId");
    final int cDescription = cursor.getColumnIndexOrThrow("description");
    final int cIsPurchased = cursor.getColumnIndexOrThrow("isPurchased");
    final int cTotalNumberOfQuotes = cursor.getColumnIndexOrThrow("quotesTotalCount");
    final int cSolvedCount = cursor.getColumnIndexOrThrow("quotesSolvedCount");
    final int cPrice = cursor.getColumnIndexOrThrow("price");

    final String id = cursor.getString(cId);
    // Only a stored value of exactly 1 counts as purchased; any other integer is treated as not
    // purchased.
    final boolean isPurchased = cursor.getInt(cIsPurchased) == 1;
    final int totalNumberOfQuotes = cursor.getInt(cTotalNumberOfQuotes);
    final int solvedCount = cursor.getInt(cSolvedCount);

    final String price = cursor.getString(cPrice);

    final int titleId = GameUtils.getTitleForQuotePackId(id);
    final int descriptionId = GameUtils.getDescForQuotePackId(id);

    // An id of zero or below shows the pack's own title and description from the cursor.
    if (titleId > 0) {
        holder.title.setText(titleId);
    } else {
        holder.title.setText(cursor.getString(cTitle));
    }

    if (descriptionId > 0) {
        holder.description.setText(descriptionId);
    } else {
        holder.description.setText(cursor.getString(cDescription));
    }

    // A pack is locked only when it is not purchased and the unlock-all flag is off. Both branches
    // set the lock icon and the price visibility, so a recycled row never keeps the previous
    // pack's state.
    if (!isPurchased && !mIsPurchasedUnlockAll) {
        holder.price.setVisibility(View.VISIBLE);
        holder.iconLock.setImageResource(R.drawable.ic_quote_pack_locked);

        // An empty or null price hides the price view instead of showing blank text.
        if (!TextUtils.isEmpty(price)) {
            holder.price.setText(price);
        } else {
            holder.price.setVisibility(View.GONE);
        }

        holder.progress.setProgress(0);
    } else {
        holder.iconLock.setImageResource(R.drawable.ic_quote_pack_unlocked);
        holder.price.setVisibility(View.GONE);
    }

    // Max is set first so the progress is not clamped to a recycled view's old max
    holder.progress.setMax(totalNumberOfQuotes);
    holder.progress.setProgress(solvedCount);
    // With a total of 10 and 3 solved, the bar is 30 percent full and the labels read 3 and 10.
    holder.numberOfQuotesSolved.setText(String.valueOf(solvedCount));
    holder.numberOfQuotes.setText(String.valueOf(totalNumberOfQuotes));
}

@Override
public View newView(Context context, Cursor cursor, ViewGroup parent) {
    // Inflating with a null parent means the layout root's layout_ attributes are not applied
    // against the list.
    final View view = mInflater.inflate(R.layout.item_quote_pack, null);
    final ViewHolder holder = new ViewHolder(view);
    view.setTag(holder);

    return view;
}
}
