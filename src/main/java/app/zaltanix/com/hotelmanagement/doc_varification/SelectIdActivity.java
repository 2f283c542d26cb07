/*
 * Screen offering six ID choices as rows, each a RelativeLayout with a RadioButton and a label.
 * Tapping a row calls checkBoxChange, which checks that row's radio, clears the other five, and
 * copies the row's label into doc. Because every click runs the same helper, at most one radio
 * stays checked after any tap.
 */
package app.zaltanix.com.hotelmanagement.doc_varification;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.customviews.CustomFontTextView;

import com.dd.processbutton.FlatButton;

public class SelectIdActivity extends AppCompatActivity {


    private FlatButton id_next;
    /**
     * Label text of the last selected row; it stays null until the first tap.
     */
    private String doc;
    private RadioButton checkb,checkb2,checkb3,checkb4,checkb5,checkb6;
    private RelativeLayout checkb_rel,checkb_rel2,checkb_rel3,checkb_rel4,checkb_rel5,checkb_rel6;
    private CustomFontTextView text1,text2,text3,text4,text5,text6;

    /**
     * Only the first radio is checked and the other five are cleared, so their order in the call
     * does not matter; textV must be the label that belongs to rad1.
     */
    private void checkBoxChange(RadioButton rad1, RadioButton rad2, RadioButton rad3, RadioButton rad4, RadioButton
            rad5, RadioButton rad6, TextView textV) {
        rad1.setChecked(true);
        rad2.setChecked(false);
        rad3.setChecked(false);
        rad4.setChecked(false);
        rad5.setChecked(false);
        rad6.setChecked(false);

        // The label is read at click time, so its current text is stored.
        doc =  textV.getText().toString();


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_id);

        id_next = findViewById(R.id.id_next);

        checkb = findViewById(R.id.checkb);
        checkb2 = findViewById(R.id.checkb2);
        checkb3 = findViewById(R.id.checkb3);

        // If any of these row ids is missing from the layout, the field is null and the
        // setOnClickListener call below throws a NullPointerException.
        checkb_rel = findViewById(R.id.checkb_rel);
        checkb_rel2 = findViewById(R.id.checkb_rel2);
        checkb_rel3 = findViewById(R.id.checkb_rel3);


        checkb4 = findViewById(R.id.checkb4);
        checkb5 = findViewById(R.id.checkb5);
        checkb6 = findViewById(R.id.checkb6);

        checkb_rel4 = findViewById(R.id.checkb_rel4);
        checkb_rel5 = findViewById(R.id.checkb_rel5);
        checkb_rel6 = findViewById(R.id.checkb_rel6);


        // These assignments need text1–text6 in activity_upload_id to be CustomFontTextView,
        // otherwise they throw ClassCastException.
        text1 = findViewById(R.id.text1);
        text2 = findViewById(R.id.text2);
        text3 = findViewById(R.id.text3);
        text4 = findViewById(R.id.text4);
        text5 = findViewById(R.id.text5);
        text6 = findViewById(R.id.text6);



        // Clicks are taken on the whole row container. Each listener passes its own radio first
        // and its own label last.
        checkb_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                checkBoxChange(checkb,checkb2, checkb3, checkb4, checkb5, checkb6, text1);
            }
        });
        checkb_rel2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                checkBoxChange(checkb2,checkb, checkb3, checkb4, checkb5, checkb6, text2);
            }
        });
        checkb_rel3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                checkBoxChange(checkb3,checkb2, checkb, checkb4, checkb5, checkb6, text3);
            }
        });

        checkb_rel4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBoxChange(checkb4,checkb2, checkb3, checkb, checkb5, checkb6, text4);
            }
        });

        checkb_rel5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, tapping row 5 checks checkb5, clears checkb, checkb2, checkb3,
                // checkb4 and checkb6, and sets doc to the text of text5.
                checkBoxChange(checkb5,checkb, checkb3, checkb4, checkb2, checkb6, text5);
            }
        });

        checkb_rel6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBoxChange(checkb6,checkb2, checkb, checkb4, checkb5, checkb3, text6);
            }
        });
    }
}
