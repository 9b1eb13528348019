/*
 * Tests My Garage's three cards against customers the server knows. openGarage saves a customer
 * and the login flag, starts the app and selects tab 2. bookings clicks a card, builds the
 * Activity_Bookings it started from the captured intent, and waits for the list to get an adapter.
 * rows flattens the list into one string for exact comparison. The tests expect customer 1001 to
 * have one active and one past booking and customer 1002 to have none, and a logged-out user gets
 * a login sheet instead of a screen.
 */
package base.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import base.AppTestBase;
import base.fragments.Fragment_Main;
import base.fragments.Fragment_My_Garage;
import base.models.SettingsModel;
import base.utils.SharedPrefrenceHelper;

import com.eurosofttech.car_tub.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** My Garage's Active, History and Profile cards, and the screens they open. */
@RunWith(RobolectricTestRunner.class)
public class Activity_BookingsTest extends AppTestBase {

    private Fragment_Main openGarage(boolean loggedIn, String customerId) {
        // The customer and the login flag are written before startApp, so both are in place when
        // the app launches.
        SettingsModel customer = new SettingsModel();
        customer.setName("Jane Driver");
        customer.setEmail("jane@example.com");
        customer.setMobile("07700900123");
        customer.setUserServerID(customerId);
        new SharedPrefrenceHelper(RuntimeEnvironment.getApplication()).putSettingModel(customer);
        // commit writes synchronously, unlike apply, so the flag is stored before the activity is
        // built.
        prefs().edit().putBoolean("IsUserlogin", loggedIn).commit();
        Fragment_Main main = startApp();
        // Tab 2 is My Garage, as Fragment_MainTest checks.
        showTab(main, 2);
        return main;
    }

    private static Activity_Bookings bookings(Fragment_Main main, int card) {
        screen(main, card).performClick();
        // Robolectric records started activities without launching them, so the intent is taken
        // from the shadow and the activity is built from it by hand, keeping any extras the card
        // put in.
        Intent opened = shadowOf(main).getNextStartedActivity();
        Activity_Bookings bookings = Robolectric.buildActivity(Activity_Bookings.class, opened).setup().get();
        // A non-null adapter is taken as the bookings having loaded from the server.
        waitFor(() -> ((ListView) bookings.findViewById(R.id.bookingsLv)).getAdapter() != null);
        return bookings;
    }

    private static String rows(Activity_Bookings bookings) {
        ListView list = bookings.findViewById(R.id.bookingsLv);
        StringBuilder rows = new StringBuilder();
        // Each item's toString is followed by '|', so one booking gives one string ending in '|',
        // and a list with no items gives no separators at all.
        for (int i = 0; i < list.getAdapter().getCount(); i++) rows.append(list.getAdapter().getItem(i)).append('|');
        return rows.toString();
    }

    @Test
    public void activeAndHistoryCardsOpenTheBookings() {
        Fragment_Main main = openGarage(true, "1001");
        Activity_Bookings active = bookings(main, R.id.activeCv);
        // The card click records which list was asked for in the static
        // Fragment_My_Garage.showActive; the History click below sets it back to false.
        assertTrue(Fragment_My_Garage.showActive);
        assertEquals("Active Bookings", ((TextView) active.findViewById(R.id.titleTv)).getText().toString());
        // Each row puts the reference and time on the first line and the registration and status
        // on the second.
        assertEquals("CT-1001  2026-12-20 10:00\nAB12CDE  Confirmed|", rows(active));

        Activity_Bookings history = bookings(main, R.id.historyCv);
        assertFalse(Fragment_My_Garage.showActive);
        assertEquals("CT-0990  2026-11-02 14:30\nAB12CDE  Completed|", rows(history));
        // With rows to show, the empty message stays hidden.
        assertEquals(View.GONE, history.findViewById(R.id.emptyTv).getVisibility());
    }

    @Test
    public void aCustomerWithoutBookingsIsToldSo() {
        // Customer 1002 has no bookings, so the list has no items and the empty message is shown
        // instead.
        Fragment_Main main = openGarage(true, "1002");
        Activity_Bookings active = bookings(main, R.id.activeCv);
        assertEquals("", rows(active));
        assertEquals("No active bookings", ((TextView) active.findViewById(R.id.emptyTv)).getText().toString());
    }

    @Test
    public void profileCardShowsTheCustomer() {
        Fragment_Main main = openGarage(true, "1001");
        screen(main, R.id.userProfileCv).performClick();
        // The profile is expected to show the customer saved by openGarage.
        Activity_Profile profile = Robolectric.buildActivity(Activity_Profile.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("Jane Driver", ((TextView) profile.findViewById(R.id.nameTv)).getText().toString());
        assertEquals("jane@example.com", ((TextView) profile.findViewById(R.id.emailTv)).getText().toString());
        assertEquals("07700900123", ((TextView) profile.findViewById(R.id.phoneTv)).getText().toString());
    }

    @Test
    public void cardsAskToLogInFirst() {
        // Logged out: each of the three cards must open the login sheet instead of a screen.
        Fragment_Main main = openGarage(false, "");
        for (int card : new int[]{R.id.activeCv, R.id.historyCv, R.id.userProfileCv}) {
            screen(main, card).performClick();
            // latestDialog idles first, so the sheet the click posted is showing.
            Dialog sheet = latestDialog();
            assertEquals("Please login to add vehicles", ((TextView) sheet.findViewById(R.id.titleTv)).getText().toString());
            // Dismissed before the next card is clicked, so the sheets don't stack.
            sheet.dismiss();
        }
        // The queue of started intents is empty, so none of the three clicks started an activity.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }
}
