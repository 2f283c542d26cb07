/*
 * Fills a profile screen from values in the app's default SharedPreferences, with no network call.
 * onCreate binds the views, reads each key with a fallback default and writes the strings into the
 * text views. The screen shows whatever was last saved under those keys when the activity is
 * created.
 */
package app.zaltanix.com.hotelmanagement.view_profile;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.zaltanix.com.hotelmanagement.R;

public class ProfileActivity extends AppCompatActivity {
    private ImageButton user_profile_photo;
    private ImageView add_friend, drop_down_option_menu;
    private TextView user_profile_name, user_profile_short_bio, pin_code1, phone_number, email_id, address, place_name;
    /**
     * The keys read from these preferences are case-sensitive and must match the ones used when
     * the values were saved.
     */
    private SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        user_profile_photo = this.findViewById(R.id.user_profile_photo);
        add_friend = this.findViewById(R.id.add_friend);
        drop_down_option_menu = this.findViewById(R.id.drop_down_option_menu);
        user_profile_name = this.findViewById(R.id.user_profile_name);
        user_profile_short_bio = this.findViewById(R.id.user_profile_short_bio);
        pin_code1 = this.findViewById(R.id.pin_code1);
        phone_number = this.findViewById(R.id.phone_number);
        email_id = this.findViewById(R.id.email_id);
        address = this.findViewById(R.id.address);
        place_name = this.findViewById(R.id.place_name);

        sp = PreferenceManager.getDefaultSharedPreferences(ProfileActivity.this);

        // Each missing key falls back to its default, so with nothing stored this reads "User"
        // followed by two spaces.
        String name = sp.getString("FirstName", "User") + " " + sp.getString("MiddleName", "") + " " + sp.getString("LastName", "");
        // Three lines joined by newlines: user name (default "User"), place name and phone number.
        // The last two also appear in their own fields below.
        String username = sp.getString("UserName", "User") + "\n" + sp.getString("PlaceName", "") + "\n" + sp.getString("PhoneNumber", "");
        user_profile_name.setText(name);
        user_profile_short_bio.setText(username);

        pin_code1.setText(sp.getString("PinCode", ""));
        phone_number.setText(sp.getString("PhoneNumber", ""));
        email_id.setText(sp.getString("Email", ""));
        address.setText(sp.getString("Address", ""));
        place_name.setText(sp.getString("PlaceName", ""));
    }
}
