/*
 * Holds one grid cell and lets it travel inside a Parcel. writeToParcel writes an int, an int and
 * a string, and the Parcel constructor reads them back in that same layout. CREATOR rebuilds cells
 * through that constructor.
 */
package dev.miralia.wordsearch.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One cell of the grid: its fixed row and column and the letter it holds (null while empty).
 */
public class LetterBox implements Parcelable {

    private final int posRow;
    private final int posCol;
    private String letter;

    public LetterBox(int posRow, int posCol) {
        this.posRow = posRow;
        this.posCol = posCol;
    }

    /**
     * Read order: row, column, letter. This matches writeToParcel.
     */
    protected LetterBox(Parcel parcel) {
        posRow = parcel.readInt();
        posCol = parcel.readInt();
        letter = parcel.readString();
    }

    public int getPosRow() {
        return posRow;
    }

    public int getPosCol() {
        return posCol;
    }

    public String getLetter() {
        return letter;
    }

    /**
     * The letter is the only field that can change; the row and column stay fixed for the life of
     * the cell.
     */
    public void setLetter(String letter) {
        this.letter = letter;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(posRow);
        dest.writeInt(posCol);
        // writeString accepts null, so an empty cell round-trips with a null letter.
        dest.writeString(letter);
    }

    /**
     * The framework looks for a Parcelable's creator by this exact field name, so it cannot be
     * renamed.
     */
    public static final Creator<LetterBox> CREATOR = new Creator<LetterBox>() {

        @Override
        public LetterBox createFromParcel(Parcel source) {
            return new LetterBox(source);
        }

        @Override
        public LetterBox[] newArray(int size) {
            return new LetterBox[size];
        }
    };
}
