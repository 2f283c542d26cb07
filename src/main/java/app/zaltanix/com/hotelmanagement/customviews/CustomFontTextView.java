/*
 * Text view that picks one of several font assets from an integer attribute in its XML and applies
 * it as the typeface. Both constructors take attributes and pass them to style. The attribute
 * value selects a string resource holding the font's base name, which becomes the asset path
 * font/<name>.ttf.
 */
package app.zaltanix.com.hotelmanagement.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import app.zaltanix.com.hotelmanagement.R;

public class CustomFontTextView extends TextView {
    /**
     * Base name of the chosen font, set in style.
     */
    String fontName;


    public CustomFontTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        style(context, attrs);
    }

    public CustomFontTextView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        style(context, attrs);
    }

    private void style(Context context, AttributeSet attrs) {
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomFontTextView);
        // Index 0 is the first attribute of the CustomFontTextView styleable; an absent attribute
        // reads as 0, which selects Roboto_Regular.
        final int fontSet = a.getInteger(0, 0);
        switch (fontSet) {
            case 0:
                fontName = getResources().getString(R.string.Roboto_Regular);
                break;
            case 1:
                fontName = getResources().getString(R.string.Roboto_Bold);
                break;
            case 2:
                fontName = getResources().getString(R.string.Roboto_Italic);
                break;
            case 3:
                fontName = getResources().getString(R.string.Roboto_Light);
                break;
            case 4:
                fontName = getResources().getString(R.string.Roboto_Medium);
                break;
            case 6:
                fontName = getResources().getString(R.string.Roboto_Thin);
                break;
            case 7:
                fontName = getResources().getString(R.string.arial);
                break;
            case 8:
                fontName = getResources().getString(R.string.ostrich_regular);
                break;
            case 9:
                fontName = getResources().getString(R.string.arial_bold);
                break;
            case 10:
                fontName = getResources().getString(R.string.arial_rounded_mt);
                break;
            // Values without a case, such as 5 or 11, also get Roboto_Regular.
            default:
                fontName = getResources().getString(R.string.Roboto_Regular);
                break;
        }
        Typeface myTypeface = Typeface.createFromAsset(context.getAssets(), "font/" + fontName + ".ttf");
        // If loading with the lower-case .ttf extension yields null, the same name is tried with
        // an upper-case .TTF extension.
        if (myTypeface == null) {
            myTypeface = Typeface.createFromAsset(context.getAssets(), "font/" + fontName + ".TTF");
        }
        setTypeface(myTypeface);
        // Recycling after the typeface is set returns the attribute array for reuse.
        a.recycle();
    }

}
