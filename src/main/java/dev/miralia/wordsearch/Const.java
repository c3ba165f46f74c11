/*
 * Catalog of quote packs, each pairing a pack identifier with the store SKU that unlocks it.
 */
package dev.miralia.wordsearch;

public abstract class Const {

    public enum SkuQuotePack {

        /**
         * The lite pack has no SKU, so getSku returns null for this constant and callers must
         * handle that before using the value as a purchase identifier.
         */
        QUOTES_LITE("LITE_QUOTES_1", null),

        QUOTES_MOVIES("MOVIE_QUOTES_1", "item_quotes_pack_movies_i"),
        QUOTES_ANCIENT_GREECE_I("ANCIENT_GREECE_1", "item_quotes_pacck_ancient_greek_i"),
        QUOTES_ANCIENT_ROME_I("ANCIENT_ROME_1", "item_quotes_pack_ancient_rome_i"),
        QUOTES_AMERICAN_HISTORY("AMERICAN_HISTORY_1", "item_quotes_pack_american_history_i"),
        QUOTES_AMERICAN_WRITERS("AMERICAN_WRITERS_1", "item_quotes_pack_american_writers_i"),
        QUOTES_EASTERN_THINKERS("EASTERN_THINKERS_1", "item_quotes_pack_eastern_thinkers_i"),
        QUOTES_EUROPE_15_16("EUROPE_15_16", "item_quotes_pack_europe_i"),
        QUOTES_EUROPE_17_18("EUROPE_17_18", "item_quotes_pack_europe_ii"),
        ;

        /**
         * These fields are set only in the constructor and have no setters, so each constant's
         * values stay fixed.
         */
        private String quotePackId;

        private String sku;

        SkuQuotePack(String quotePackId, String sku) {
            this.sku = sku;
            this.quotePackId = quotePackId;
        }

        public String getQuotePackId() {
            return quotePackId;
        }

        public String getSku() {
            return sku;
        }

    }
}
