/*
 * Plain data holder for one quote pack, which Gson fills from JSON fields of the same names. The
 * setters let code build or adjust a pack by hand.
 */
package dev.miralia.wordsearch.model.serial;

/**
 * One entry of quote_packs.json, read by Gson; uriLocation names the asset with its quotes.
 */
public class QuotePack {

    private String quotePackId;
    private String title;
    private String description;
    /**
     * Only a name is kept here; the asset itself is loaded elsewhere.
     */
    private String uriLocation;

    public String getQuotePackId() {
        return quotePackId;
    }

    public void setQuotePackId(String quotePackId) {
        this.quotePackId = quotePackId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUriLocation() {
        return uriLocation;
    }

    public void setUriLocation(String uriLocation) {
        this.uriLocation = uriLocation;
    }
}
