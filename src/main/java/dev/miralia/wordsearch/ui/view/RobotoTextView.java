/*
 * Text view that applies a Roboto typeface chosen by an integer layout attribute. The font comes
 * from the shared RobotoTypefaceManager cache when the view is inflated from XML.
 */
package dev.miralia.wordsearch.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import dev.miralia.wordsearch.R;
import dev.miralia.wordsearch.utils.RobotoTypefaceManager;

public class RobotoTextView extends AppCompatTextView {

    public RobotoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        onInitTypeface(context, attrs, 0);
    }

    private void onInitTypeface(Context context, AttributeSet attrs, int defStyleAttr) {
        // Skips asset loading in the layout editor preview, which leaves the default typeface in
        // place.
        if (isInEditMode()) return;

        int typefaceValue = 0;
        
        // Without attributes the value stays 0, which the manager maps to Roboto Light.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RobotoTextView, defStyleAttr, 0);
            typefaceValue = typedArray.getInt(R.styleable.RobotoTextView_typeface, 0);
            typedArray.recycle();
        }

        setTypeface(RobotoTypefaceManager.obtaintTypeface(context, typefaceValue));
    }
}
