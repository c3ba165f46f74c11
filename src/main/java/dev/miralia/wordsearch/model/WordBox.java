/*
 * Stands for a word by its two end cells and writes it to a Parcel by nesting LetterBox's own
 * layout. Each end is written with LetterBox.writeToParcel and read back through
 * LetterBox.CREATOR, so a WordBox record is two LetterBox records in a row.
 */
package dev.miralia.wordsearch.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A word in the grid, kept as its first and last cell.
 */
public class WordBox implements Parcelable {

    private final LetterBox firstBox;
    private final LetterBox lastBox;

    public WordBox(LetterBox firstBox, LetterBox lastBox) {
        this.firstBox = firstBox;
        this.lastBox = lastBox;
    }

    /**
     * Read order: first box, last box. This matches writeToParcel.
     */
    protected WordBox(Parcel parcel) {
        // Each call consumes one whole LetterBox record (row, column, letter).
        firstBox = LetterBox.CREATOR.createFromParcel(parcel);
        lastBox = LetterBox.CREATOR.createFromParcel(parcel);
    }

    public LetterBox getFirstBox() {
        return firstBox;
    }

    public LetterBox getLastBox() {
        return lastBox;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Both ends must be set, or writing throws NullPointerException.
        firstBox.writeToParcel(dest, flags);
        lastBox.writeToParcel(dest, flags);
    }

    /**
     * newArray serves typed arrays when a list of words is unparcelled.
     */
    public static final Creator<WordBox> CREATOR = new Creator<WordBox>() {

        @Override
        public WordBox createFromParcel(Parcel source) {
            return new WordBox(source);
        }

        @Override
        public WordBox[] newArray(int size) {
            return new WordBox[size];
        }
    };
}
