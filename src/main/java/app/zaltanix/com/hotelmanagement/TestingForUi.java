/*
 * Activity that only displays the activity_testing_for_ui layout and has no other behaviour of its
 * own.
 */
package app.zaltanix.com.hotelmanagement;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class TestingForUi extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_testing_for_ui);
    }
}
