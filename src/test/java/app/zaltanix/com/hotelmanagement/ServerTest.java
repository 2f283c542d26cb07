package app.zaltanix.com.hotelmanagement;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * Base of the job tests: a fresh stand-in server (its seed: owner/owner123, hotel 1) for each test,
 * the app pointed at it, and helpers to drive screens whose calls answer on the main looper. The
 * port stays the same for the whole run, since the channel-manager clients keep their first URL.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    protected StandInServer server;

    @Before
    public void startServer() throws IOException {
        if (Integer.getInteger("standin.test.port") == null) {
            try (ServerSocket free = new ServerSocket(0)) {
                System.setProperty("standin.test.port", String.valueOf(free.getLocalPort()));
            }
        }
        server = StandInServer.start(Integer.getInteger("standin.test.port"));
        server.pointAppHere();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (the server's answer has been handled). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the activity to start another one and returns that Intent. */
    protected static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Starts the screen an Intent names, as Android would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T launch(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(type, intent);
            return controller.setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected JsonObject row(String table, String key, int id) {
        for (int i = 0; i < server.rows(table).size(); i++) {
            JsonObject o = server.rows(table).get(i).getAsJsonObject();
            if (o.get(key).getAsInt() == id) {
                return o;
            }
        }
        return null;
    }
}
