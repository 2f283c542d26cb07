/*
 * Edit text that reads an integer font-type attribute from its XML. For the value 3 it loads a
 * TrueType asset whose name comes from a string resource, and every other value leaves the default
 * typeface. Constructors store the context, and the attributes when given, in fields before
 * calling init, which reads them.
 */
package app.zaltanix.com.hotelmanagement.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import app.zaltanix.com.hotelmanagement.R;

public class CustomEditextTTF extends AppCompatEditText {

    /**
     * These fields carry the constructor arguments into init.
     */
    private Context context;
    private AttributeSet attrs;
    private int defStyle;

    public CustomEditextTTF(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public CustomEditextTTF(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.attrs = attrs;
        init();
    }

    String fontName;

    public CustomEditextTTF(Context context, AttributeSet attrs,
                              int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.attrs = attrs;
        init();
    }

    private void init() {
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.custom_edittext);

        // Index 0 is the first attribute of custom_edittext. When attrs is null, as with the
        // one-argument constructor, or the attribute is absent, it reads 0 and falls to the
        // default branch.
        int fontType = a.getInteger(0, 0);

        switch (fontType) {
            case 3:
                fontName = getResources().getString(R.string.arial);
                break;

            default:
                // No font asset is chosen here; the standard typeface is kept.
                a.recycle();
                return;
        }
        // With value 3 the path is font/, then the arial string, then .ttf, so that asset must
        // exist under assets/font.
        Typeface myTypeface = Typeface.createFromAsset(context.getAssets(),
                "font/" + fontName + ".ttf");
        setTypeface(myTypeface);
        // The array is recycled on both paths; the default branch does its own recycle before
        // returning early.
        a.recycle();
    }
}
