/*
 * Hosts a full-screen graph chosen by the launching intent: the "FEID" extra names a
 * FullscreenExample constant that supplies the layout and the logic class to instantiate. The
 * "Message" extra is stored statically for that class to read.
 */
package app.zaltanix.com.hotelmanagement.graph;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class FullScreenActivity extends AppCompatActivity {

        private BaseExample mLogic;
        static String message;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            try {
                Intent intent = getIntent();

                String EnumName = intent.getStringExtra("FEID");
                // message must be set before mLogic.onCreate runs, because CompetitiveReportGraph
                // reads it there. A missing or unknown FEID makes valueOf throw, which leaves an
                // empty screen.
                message = intent.getStringExtra("Message");
                FullscreenExample example = FullscreenExample.valueOf(EnumName);

                setContentView(example.contentView);
                mLogic = example.exampleClass.newInstance();
                mLogic.onCreate(this);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
}
