package dev.miralia.wordsearch.model.serial;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One quote of a quotes asset, read by Gson. The body marks its puzzle word as %word%. It travels
 * to the puzzle screen as the EXTRA_QUOTE extra.
 */
public class Quote implements Parcelable {

    private String quoteId;
    private String body;
    private String info;
    private String link;

    public Quote() {

    }

    /**
     * Read order: id, body, info, link. This matches writeToParcel.
     */
    protected Quote(Parcel parcel) {
        quoteId = parcel.readString();
        body = parcel.readString();
        info = parcel.readString();
        link = parcel.readString();
    }

    public String getQuoteId() {
        return quoteId;
    }

    public void setQuoteId(String quoteId) {
        this.quoteId = quoteId;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getLink() {
        return link;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(quoteId);
        dest.writeString(body);
        dest.writeString(info);
        dest.writeString(link);
    }

    public static final Creator<Quote> CREATOR = new Creator<Quote>() {

        @Override
        public Quote createFromParcel(Parcel source) {
            return new Quote(source);
        }

        @Override
        public Quote[] newArray(int size) {
            return new Quote[size];
        }
    };
}
