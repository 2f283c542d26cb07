package app.zaltanix.com.hotelmanagement.ui.landingScreens;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Placeholder until its screen is written under the access issue.
 */
public class LoginActivity extends AppCompatActivity {
}
