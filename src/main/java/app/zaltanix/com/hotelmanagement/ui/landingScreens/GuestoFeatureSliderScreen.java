/*
 * Landing screen: a full-screen pager of four intro slides with a dot indicator, and login and
 * sign-up buttons that open LoginActivity and DescriptionBeforeSignUp. On create it also starts
 * two update checks. Play Core's app update manager delivers its info to onSuccess, which may
 * start an immediate update flow or offer a restart snackbar. A background AsyncTask reads a
 * version string from the store page, compares it with the installed versionName and shows a
 * dialog when they differ. onResume requests permissions, and onActivityResult handles the
 * immediate update's outcome under REQUEST_CODE.
 */
package app.zaltanix.com.hotelmanagement.ui.landingScreens;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.adapter.IntroViewPager;
import app.zaltanix.com.hotelmanagement.model.IntroSliderdata;
import app.zaltanix.com.hotelmanagement.ui.mainscreens.DashBoardForHotelScreen;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class GuestoFeatureSliderScreen extends AppCompatActivity implements OnSuccessListener<AppUpdateInfo> {

    Button signUpButton,loginButton;
    private LinearLayout dotsLayout;
    private ArrayList<IntroSliderdata> introSliderdataArrayList;
    /**
     * Passed to startUpdateFlowForResult and matched in onActivityResult to recognise the update
     * flow's result.
     */
    public static final int REQUEST_CODE = 1234;
    public static final int MY_PERMISSIONS_REQUEST_RESULT = 1;
    /**
     * Installed versionName, set by getCurrentVersion and passed to the version-check task.
     */
    String versionName;

    private AppUpdateManager appUpdateManager;

    /**
     * Rebuilds the dot row on every page change. Old views are removed and one bullet TextView is
     * added per slide, all in the current page's inactive colour, then the current dot is
     * recoloured active. On page 2 of 4, all four dots get colorsInactive[2] and dot 2 gets
     * colorsActive[2]. currentPage indexes the colour arrays, so they need at least as many
     * entries as there are slides.
     */
    private void addBottomDots(int currentPage) {
        TextView[] dots = new TextView[introSliderdataArrayList.size()];

        int[] colorsActive = getResources().getIntArray(R.array.array_dot_active);
        int[] colorsInactive = getResources().getIntArray(R.array.array_dot_inactive);

        dotsLayout.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(this);
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(35);
            dots[i].setTextColor(colorsInactive[currentPage]);
            dotsLayout.addView(dots[i]);
        }

        // Keeps dots[currentPage] from being read when there are no slides.
        if (dots.length > 0)
            dots[currentPage].setTextColor(colorsActive[currentPage]);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The window feature must be requested before setContentView; the platform rejects it
            // afterwards.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setContentView(R.layout.activity_guesto_feature_slider_screen);
            ViewPager introViewPager = findViewById(R.id.intro_view_pager);
            signUpButton = findViewById(R.id.sign_up_button);
            loginButton = findViewById(R.id.login_button);
            dotsLayout = findViewById(R.id.layoutDots);
            introSliderdataArrayList = new ArrayList<>();

            // Pages appear in list order, so the slide_3 strings show second and the slide_2
            // strings third.
            IntroSliderdata firstSlide = new IntroSliderdata();
            firstSlide.setImage(R.drawable.revenue_increase);
            firstSlide.setTitle(getResources().getString(R.string.slide_1_title));
            firstSlide.setDesc(getResources().getString(R.string.slide_1_desc));
            firstSlide.setBackgroundRes(R.drawable.bg_cm_slider);
            introSliderdataArrayList.add(firstSlide);

            IntroSliderdata secondSlide = new IntroSliderdata();
            secondSlide.setImage(R.drawable.booking_engine);
            secondSlide.setTitle(getResources().getString(R.string.slide_3_title));
            secondSlide.setDesc(getResources().getString(R.string.slide_3_desc));
            secondSlide.setBackgroundRes(R.drawable.bg_dash_slider);
            introSliderdataArrayList.add(secondSlide);

            IntroSliderdata thirdSlide = new IntroSliderdata();
            thirdSlide.setImage(R.drawable.inventory_price_update);
            thirdSlide.setTitle(getResources().getString(R.string.slide_2_title));
            thirdSlide.setDesc(getResources().getString(R.string.slide_2_desc));
            thirdSlide.setBackgroundRes(R.drawable.bg_gradient_blue);
            introSliderdataArrayList.add(thirdSlide);

            IntroSliderdata fourthSlide = new IntroSliderdata();
            fourthSlide.setImage(R.drawable.dashboard_view);
            fourthSlide.setTitle(getResources().getString(R.string.slide_4_title));
            fourthSlide.setDesc(getResources().getString(R.string.slide_4_desc));
            fourthSlide.setBackgroundRes(R.drawable.bg_book_slider);
            introSliderdataArrayList.add(fourthSlide);

            if (introSliderdataArrayList != null && introSliderdataArrayList.size() != 0) {
                addBottomDots(0);
                IntroViewPager introPagerAdapter = new IntroViewPager(this, introSliderdataArrayList);
                introViewPager.setAdapter(introPagerAdapter);
            }
            changeStatusBarColor();
            // Stores a fixed version string in preferences on every create, independent of the
            // installed versionName.
            PreferenceHandler.getInstance(this).setVersionCode("1.8.07");

            // Only page selection matters: each selected page redraws the dots with that page
            // highlighted.
            introViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int position) {
                    addBottomDots(position);
                }

                @Override
                public void onPageScrolled(int i, float v, int i1) {
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });

            loginButton.setOnClickListener(v -> {
                Intent intent_login = new Intent(GuestoFeatureSliderScreen.this, LoginActivity.class);
                startActivity(intent_login);
            });

            signUpButton.setOnClickListener(v -> {
                Intent intent_signup = new Intent(GuestoFeatureSliderScreen.this, DescriptionBeforeSignUp.class);
                startActivity(intent_signup);
            });
            // appUpdateManager must be set here because onSuccess, startUpdate and the snackbar
            // action all use it. The update info arrives asynchronously through onSuccess on this
            // activity.
            appUpdateManager= AppUpdateManagerFactory.create(this);
            appUpdateManager.getAppUpdateInfo().addOnSuccessListener(this);
            getCurrentVersion();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void changeStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * A request is made only when location, storage read and camera are all denied; if any one of
     * them is granted, nothing is asked. The request covers storage read/write and camera, plus
     * POST_NOTIFICATIONS from API 33.
     */
    public void checkPermission() {
        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED)
                && ((ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED))
                && (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED)) {
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.ACCESS_FINE_LOCATION)
                    && ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE)
                    && ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.CAMERA)) {
            }
            // From Android 13 the app's notifications show only with POST_NOTIFICATIONS.
            ActivityCompat.requestPermissions(this, Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                    ? new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA, Manifest.permission.POST_NOTIFICATIONS}
                    : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA},
                    MY_PERMISSIONS_REQUEST_RESULT);
        }
    }

    /**
     * Runs on every resume, so the permission request can repeat each time the screen comes back
     * while all three checked permissions are still denied.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            checkPermission();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the installed versionName and starts the background store-version check with it.
     */
    private void getCurrentVersion() {
        PackageManager pm = this.getPackageManager();
        PackageInfo pInfo = null;

        try {
            pInfo = pm.getPackageInfo(this.getPackageName(), 0);

        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        versionName = pInfo.versionName;
        GetVersionCode getVersionCode = new GetVersionCode(this, versionName);
        getVersionCode.execute();
    }

    /**
     * On RESULT_OK it clears all stored preferences and relaunches this screen as a new task with
     * the back stack cleared. Other results are only logged, and other request codes go to super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // Log tag is the dashboard class's simple name.
                Log.i(DashBoardForHotelScreen.class.getSimpleName(), "Update flow completed! Result code: " + resultCode);

                PreferenceHandler.getInstance(this).clear();
                Intent intent = new Intent(this, GuestoFeatureSliderScreen.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            } else {
                Log.e(DashBoardForHotelScreen.class.getSimpleName(), "Update flow failed! Result code: " + resultCode);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Static nested task with a WeakReference, so the background work does not keep the activity
     * alive; onPostExecute checks the reference before using it.
     */
    private static class GetVersionCode extends AsyncTask<Void, String, String> {

        private String currentVersion;
        private WeakReference<GuestoFeatureSliderScreen> activityReference;

        GetVersionCode(GuestoFeatureSliderScreen activity, String currentVersion) {
            this.activityReference = new WeakReference<>(activity);
            this.currentVersion = currentVersion;
        }

        @Override
        protected String doInBackground(Void... voids) {
            String newVersion = null;

            try {
                // Fetches the app's store page with a 30-second timeout and a fixed desktop
                // browser user agent. The base URL can be overridden through the "play.store.url"
                // system property.
                Document doc = Jsoup
                        .connect(System.getProperty("play.store.url", "https://play.google.com/")
                                + "store/apps/details?id=app.zaltanix.com.hotelmanagement&hl=en")
                        .timeout(30000)
                        .userAgent(
                                "Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com").get();

                // Returns the first "htlgb" element text matching the pattern: a digit, any
                // character, a digit, any character, two digits. "1.8.07" matches and "1.10.2"
                // does not. With no match it returns the last element's text, or null when no such
                // element exists.
                Elements playstoreVersionElements = doc.getElementsByClass("htlgb");
                for (int i = 0; i < playstoreVersionElements.size(); i++) {
                    newVersion = playstoreVersionElements.get(i).text();
                    if (Pattern.matches("^[0-9].[0-9].[0-9]{2}$", newVersion)) {
                        return newVersion;
                    }
                }
            } catch (Exception error) {
                // On any failure it returns whatever newVersion held when the error occurred,
                // which is often null.
                return newVersion;

            }
            return newVersion;
        }

        @Override
        protected void onPostExecute(String newVersion) {
            super.onPostExecute(newVersion);

            // Any case-insensitive difference from the installed version triggers the dialog, not
            // only a newer one. For example, "1.8.07" against installed "1.8.06" shows it, and
            // equal strings do not.
            if (newVersion != null && newVersion.isEmpty() == false && !newVersion.equalsIgnoreCase(currentVersion)) {
                GuestoFeatureSliderScreen activity = activityReference.get();
                // The activity may have been collected or be finishing by the time the task
                // completes.
                if (activity != null && !activity.isFinishing()) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);

                    // Set the alert dialog title
                    builder.setTitle("A New Update is Available on Play Store");

                    // Set the positive button text and its click listener on alert dialog
                    builder.setPositiveButton("Update", (dialog, which) -> {
                        // Open the app's Play Store page
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=app.zaltanix.com.hotelmanagement")));
                        dialog.dismiss();
                    });

                    builder.setNegativeButton(
                            "Cancel",
                            (dialog, which) -> dialog.dismiss());

                    // The dialog cannot be dismissed by back or outside touch; the user must pick
                    // Update or Cancel.
                    builder.setCancelable(false);

                    // Finally, make the alert dialog using builder
                    AlertDialog dialog = builder.create();

                    // Display the alert dialog on app interface
                    dialog.show();
                }
            }
        }
    }

    @Override
    public View onCreateView(View parent, @NonNull String name, @NonNull Context context, @NonNull AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    /**
     * Checks run in a fixed order: a developer-triggered update already in progress resumes the
     * immediate flow, a downloaded update offers the restart snackbar, and an available update
     * starts the immediate flow.
     */
    @Override
    public void onSuccess(AppUpdateInfo appUpdateInfo) {
        Gson gson = new Gson();
        gson.toJson(appUpdateInfo);
        if (appUpdateInfo.updateAvailability()
                == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
            startUpdate(appUpdateInfo);
        } else if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
            popupSnackbarForCompleteUpdate();
        } else if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            startUpdate(appUpdateInfo);
        }
    }
    /**
     * Starts an IMMEDIATE update flow from a new thread; its result comes back to onActivityResult
     * under REQUEST_CODE.
     */
    private void startUpdate(AppUpdateInfo appUpdateInfo) {
        // immediate update logic
        new Thread(() -> {
            try {
                appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE,
                        GuestoFeatureSliderScreen.this,
                        REQUEST_CODE);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }).start();
    }
    /**
     * Displays the snackbar notification and call to action.
     */
    private void popupSnackbarForCompleteUpdate() {
        // The snackbar stays until acted on and is anchored to the main_activity view. RESTART
        // calls completeUpdate to install the downloaded update.
        Snackbar snackbar =
                Snackbar.make(
                        findViewById(R.id.main_activity),
                        "An update has just been downloaded.",
                        Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction("RESTART", view -> appUpdateManager.completeUpdate());
        snackbar.setActionTextColor(getResources().getColor(R.color.colorPrimary));
        snackbar.show();
    }

}
