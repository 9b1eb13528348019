/*
 * Each test gets a fresh StubServer whose output goes into serverLog, and the app's static
 * CommonVariables service, vehicle-data and image URLs are pointed at it; HomeFragment.selectedPos
 * is reset, and the server is stopped after the test. The static helpers drive the app through
 * Robolectric's main looper. startApp launches Fragment_Main and waits until the settings are in
 * the default SharedPreferences. waitFor polls a condition while idling the looper. The other
 * helpers find screens, dialogs and list rows and click them, idling afterwards so posted work has
 * run before the caller asserts. lastCode scans serverLog for the verification codes the server
 * logged.
 */
package base;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import base.fragments.Fragment_Main;
import base.newui.HomeFragment;
import base.utils.CommonVariables;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.eurosofttech.car_tub.R;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/**
 * Starts the server stand-in for each test, points the app at it, and helps drive the app.
 */
public abstract class AppTestBase {
    /**
     * Set again for each test by startServer; subclasses may stop it mid-test to exercise what the
     * app does when the server is gone.
     */
    protected StubServer server;
    /**
     * Holds everything the server prints so lastCode can scan it; JUnit makes a new test instance
     * per test, so it only ever holds one test's log.
     */
    protected final ByteArrayOutputStream serverLog = new ByteArrayOutputStream();

    @Before
    public void startServer() throws Exception {
        server = new StubServer(0, new PrintStream(serverLog, true));
        // The URLs and the selected position are static, so they outlive a test; they are set
        // again before every test so one test's state doesn't leak into the next.
        pointAppAt(server);
        HomeFragment.selectedPos = 0;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Rewrites the app's static endpoints so SOAP calls, vehicle lookups and image fetches all go
     * to the given server; AppLauncher calls it too, before building Fragment_Main.
     */
    public static void pointAppAt(StubServer server) {
        CommonVariables.SERVICE_URL = server.baseUrl() + "/soap";
        CommonVariables.VEHICLE_DATA_URL = server.baseUrl() + "/vehicledata/getUKVehicleData/";
        CommonVariables.IMAGES_URL = server.baseUrl() + "/images/GetImages?BookingId=";
    }

    /** Runs the main looper until the condition holds, while background work answers. */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline is 20000 ms of wall-clock time from entry; past it the test fails with an
        // AssertionError.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // Idling runs whatever background work has posted back to the main thread, so a
            // condition that depends on it can become true; a condition that already holds returns
            // after one idle.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in time");
            try {
                // A short sleep between polls gives background threads time to progress instead of
                // spinning.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt fails the test rather than being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    /**
     * The store Fragment_Main saves the downloaded settings to, and where tests seed login state.
     */
    protected static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** The launcher, once the operator's settings have loaded. */
    protected static Fragment_Main startApp() {
        // setup() takes the activity through create, start and resume; the PaymentTypes key
        // appearing is taken as the sign that the settings download has finished.
        Fragment_Main main = Robolectric.buildActivity(Fragment_Main.class).setup().get();
        waitFor(() -> prefs().contains("PaymentTypes"));
        return main;
    }

    protected static void showTab(Fragment_Main main, int tab) {
        // Idling after the selection lets the tab's fragment replace the container before the
        // caller looks it up.
        main.tabLayout.selectTab(main.tabLayout.getTabAt(tab));
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static View screen(Fragment_Main main, int id) {
        // The search is limited to the container view, so the id is found on the current tab's
        // screen.
        return main.findViewById(R.id.container).findViewById(id);
    }

    /** The SweetAlert dialog showing this title, once it shows. */
    protected static SweetAlertDialog alert(String title) {
        // A one-element array lets the lambda hand the match out, since a lambda can't assign a
        // captured local.
        SweetAlertDialog[] found = new SweetAlertDialog[1];
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // Only a SweetAlert dialog that is showing and whose title text equals the given
                // title exactly counts.
                if (d instanceof SweetAlertDialog && d.isShowing()
                        && title.equals(((TextView) d.findViewById(android.R.id.title)).getText().toString())) {
                    found[0] = (SweetAlertDialog) d;
                    return true;
                }
            }
            return false;
        });
        // Never null here, since waitFor throws unless a match was stored.
        return found[0];
    }

    protected static String message(Dialog alert) {
        return ((TextView) alert.findViewById(android.R.id.message)).getText().toString();
    }

    protected static void confirm(Dialog alert) {
        // Clicks the dialog's android.R.id.button1 view, then idles so whatever the click posted
        // has run before the caller asserts.
        alert.findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Dialog latestDialog() {
        // Idles first so a dialog that a click has only posted is already showing and counts as
        // the latest.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    protected static void type(Dialog dialog, int id, String text) {
        ((TextView) dialog.findViewById(id)).setText(text);
    }

    protected static void click(Dialog dialog, int id) {
        // Idling afterwards runs the click's posted work, as in confirm.
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row at this position, once the list has laid it out. */
    protected static View row(RecyclerView list, int position) {
        // Idles so pending adapter updates reach the list, then measures and lays it out at a
        // fixed 1080 by 2000 pixels, because findViewHolderForAdapterPosition only finds rows that
        // have been laid out; a row that falls outside that area has no holder, and reading
        // itemView then throws.
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The verification codes the server has "sent", latest last. */
    protected String lastCode() {
        // Each match captures the four digits after "verification code for …: "; the loop keeps
        // overwriting code, so only the last one logged is returned, and null is returned when
        // none was logged.
        Matcher m = Pattern.compile("verification code for .*: (\\d{4})").matcher(serverLog.toString());
        String code = null;
        while (m.find()) code = m.group(1);
        return code;
    }
}
