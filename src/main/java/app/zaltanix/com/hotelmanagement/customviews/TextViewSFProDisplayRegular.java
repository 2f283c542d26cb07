/*
 * Text view that applies one fixed OpenType font from the assets in every constructor.
 */
package app.zaltanix.com.hotelmanagement.customviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextViewSFProDisplayRegular extends TextView {

    public TextViewSFProDisplayRegular(Context context) {
        super(context);

        init();
    }

    public TextViewSFProDisplayRegular(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public TextViewSFProDisplayRegular(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    private void init() {
        // In the layout editor preview the asset load is skipped and the default typeface is kept.
        if (!isInEditMode()) {
            // The font must exist at assets/font/SF-Pro-Display-Regular.otf; XML attributes cannot
            // change this path.
            Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "font/SF-Pro-Display-Regular.otf");
            setTypeface(tf);
        }
    }

}
