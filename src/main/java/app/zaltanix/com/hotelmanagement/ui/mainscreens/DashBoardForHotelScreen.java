package app.zaltanix.com.hotelmanagement.ui.mainscreens;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Placeholder until its screen is written under the access issue.
 */
public class DashBoardForHotelScreen extends AppCompatActivity {
}
