/*
 * Binds quote rows from a cursor to list items, keeping each quote's text hidden until it is
 * solved and then offering a link out. newView inflates the row layout and attaches a ViewHolder
 * tag, which bindView reads on every bind. bindView renders the quote hidden through GameUtils
 * first, and for solved rows then renders it solved and wires the link view to open the row's
 * link.
 */
package dev.miralia.wordsearch.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import dev.miralia.wordsearch.R;
import dev.miralia.wordsearch.utils.GameUtils;

public class QuotesAdapter extends CursorAdapter{
    /**
     * Holds the body, info text and clickable link view of one row; it is built once per view in
     * newView.
     */
    public class ViewHolder {

    public TextView body;
    public TextView info;

    public View infoLink;

    public ViewHolder(View v) {
        this.body = (TextView)v.findViewById(R.id.item_body);
        this.info = (TextView)v.findViewById(R.id.item_info);

        this.infoLink = v.findViewById(R.id.item_info_link);
    }
}

private final LayoutInflater mInflater;

public QuotesAdapter(Context context, Cursor c, int flags) {
    super(context, c, flags);
    this.mInflater = LayoutInflater.from(context);
}

@Override
public void bindView(View view, final Context context, Cursor cursor) {
    final ViewHolder holder = (ViewHolder)view.getTag();

    final int cBody = cursor.getColumnIndexOrThrow("body");
    final int cInfo = cursor.getColumnIndexOrThrow("info");
    final int cIsSolved = cursor.getColumnIndexOrThrow("isSolved");
    final int cLink = cursor.getColumnIndexOrThrow("link");
    final int cId = cursor.getColumnIndexOrThrow("quoteId");

    final String id = cursor.getString(cId);
    final String body = cursor.getString(cBody);
    final String info = cursor.getString(cInfo);
    final boolean isSolved = cursor.getInt(cIsSolved) == 1;
    final String link = cursor.getString(cLink);

    // The hidden rendering runs for every row first, so a recycled view that last showed a solved
    // quote is reset before the solved check.
    GameUtils.setPuzzleQuoteHidden(context, body, holder.body);
    holder.info.setText(info);

    if (isSolved) {
        GameUtils.setPuzzleQuoteSolved(context, body, holder.body);
        holder.infoLink.setVisibility(View.VISIBLE);
        // A new listener is set on each bind and replaces the old one, so a recycled row opens the
        // current row's link, which the anonymous class captures.
        holder.infoLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(link));
                context.startActivity(intent);
            }
        });
    } else {
        // Unsolved rows hide the link view; its old listener stays attached but gets no clicks
        // while the view is gone.
        holder.infoLink.setVisibility(View.GONE);
    }
}

@Override
public View newView(Context context, Cursor cursor, ViewGroup parent) {
    // The null parent means the layout root's layout_ attributes are not applied against the list.
    final View view = mInflater.inflate(R.layout.item_quote, null);
    final ViewHolder holder = new ViewHolder(view);
    view.setTag(holder);

    return view;
}
}
