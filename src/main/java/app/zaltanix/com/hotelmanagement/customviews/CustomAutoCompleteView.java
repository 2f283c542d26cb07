/*
 * Auto-complete field that ignores what the user types when filtering, so the adapter's filter
 * always receives an empty query.
 */
package app.zaltanix.com.hotelmanagement.customviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

public class CustomAutoCompleteView extends AppCompatAutoCompleteTextView {

    public CustomAutoCompleteView(Context context) {
        super(context);
    }

    public CustomAutoCompleteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomAutoCompleteView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void performFiltering(CharSequence text, int keyCode) {
           // Passing "" instead of text means the filter never sees the typed characters, so
           // typing does not narrow the suggestions.
           super.performFiltering("", keyCode);
    }
}
