/*
 * Carries a saved game grid across Android Parcel boundaries: GameGrid fills it with cells, word
 * sets and word positions, and writeToParcel and the Parcel constructor move those six values in
 * one fixed order. The sets travel as string lists and come back as HashSets, so their iteration
 * order is not kept.
 */
package dev.miralia.wordsearch.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GameGridState implements Parcelable {

    /**
     * Every cell in row-major order, each carrying its position and letter.
     */
    private List<LetterBox> lettersList;
    private Set<String> wordsToFind = new HashSet<>();
    private Set<String> foundedWords = new HashSet<>();
    private List<WordBox> highlightedWords;
    private List<WordBox> wordsInGrid;
    private List<LetterBox> emptyLetters;

    /**
     * Leaves the four lists null until the setters run; the two sets start empty.
     */
    public GameGridState() {

    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one order without
     * the other shifts every later field.
     */
    public GameGridState(Parcel parcel) {
        Log.v("GameGridState", "@@ GameGridState()");

        lettersList = new ArrayList<>();
        // The class loader lets readList rebuild the LetterBox objects written by writeList.
        parcel.readList(lettersList, LetterBox.class.getClassLoader());
        wordsToFind = new HashSet<>(parcel.createStringArrayList());
        foundedWords = new HashSet<>(parcel.createStringArrayList());
        highlightedWords = new ArrayList<>();
        parcel.readList(highlightedWords, WordBox.class.getClassLoader());
        wordsInGrid = new ArrayList<>();
        parcel.readList(wordsInGrid, WordBox.class.getClassLoader());
        emptyLetters = new ArrayList<>();
        parcel.readList(emptyLetters, LetterBox.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The getters hand out the stored collections themselves, and GameGrid.initForGridState keeps
     * them as its live state.
     */
    public List<LetterBox> getEmptyLetters() {
        return emptyLetters;
    }

    public Set<String> getFoundedWords() {
        return foundedWords;
    }

    public List<WordBox> getHighlightedWords() {
        return highlightedWords;
    }

    public List<LetterBox> getLettersList() {
        return lettersList;
    }

    public List<WordBox> getWordsInGrid() {
        return wordsInGrid;
    }

    public Set<String> getWordsToFind() {
        return wordsToFind;
    }

    public void setEmptyLetters(List<LetterBox> emptyLetters) {
        this.emptyLetters = emptyLetters;
    }

    public void setFoundedWords(Set<String> foundedWords) {
        this.foundedWords = foundedWords;
    }

    public void setHighlightedWords(List<WordBox> highlightedWords) {
        this.highlightedWords = highlightedWords;
    }

    public void setLettersList(List<LetterBox> lettersList) {
        this.lettersList = lettersList;
    }

    public void setWordsInGrid(List<WordBox> wordsInGrid) {
        this.wordsInGrid = wordsInGrid;
    }

    public void setWordsToFind(Set<String> wordsToFind) {
        this.wordsToFind = wordsToFind;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Log.v("GameGridState", "@@ writeToParcel()");
        dest.writeList(lettersList);
        dest.writeStringList(new ArrayList<>(wordsToFind));
        dest.writeStringList(new ArrayList<>(foundedWords));
        dest.writeList(highlightedWords);
        dest.writeList(wordsInGrid);
        dest.writeList(emptyLetters);
    }

    /**
     * Android calls createFromParcel to rebuild a state and newArray to make arrays of it.
     */
    public static final Creator<GameGridState> CREATOR = new Creator<GameGridState>() {

        @Override
        public GameGridState createFromParcel(Parcel source) {
            return new GameGridState(source);
        }

        @Override
        public GameGridState[] newArray(int size) {
            return new GameGridState[size];
        }
    };
}
