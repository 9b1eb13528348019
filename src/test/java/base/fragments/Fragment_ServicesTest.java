/*
 * Checks the services tab: the selected-vehicle header, picking and deleting in the vehicle list,
 * the tyre replacement panel and the quote request. openServices writes a settings model for
 * customer 1001, two vehicles and the login flag into preferences, then starts the app on tab
 * index 1. The list dialog and the header share the selection through the static
 * HomeFragment.selectedPos.
 */
package base.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import base.AppTestBase;
import base.models.CustomerVehicleModel;
import base.models.SettingsModel;
import base.newui.HomeFragment;
import base.utils.SharedPrefrenceHelper;

import com.eurosofttech.car_tub.R;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Fragment_ServicesTest extends AppTestBase {

    /** Jane (customer 1001 of the stand-in), with two vehicles, on the Services tab. */
    private Fragment_Main openServices(boolean loggedIn) {
        SharedPrefrenceHelper helper = new SharedPrefrenceHelper(RuntimeEnvironment.getApplication());
        SettingsModel jane = new SettingsModel();
        jane.setUserServerID("1001");
        helper.putSettingModel(jane);
        ArrayList<CustomerVehicleModel> vehicles = new ArrayList<>();
        vehicles.add(new CustomerVehicleModel(1, false, "AB12CDE", "FORD", "FIESTA", "BLUE", "0", "1001", "1"));
        vehicles.add(new CustomerVehicleModel(2, false, "XY68ZZZ", "VOLKSWAGEN", "GOLF", "SILVER", "0", "1001", "1"));
        helper.saveCustomerVehicleList(new Gson().toJson(vehicles));
        // The logged-in and guest tests get the same seeded data; only this flag differs.
        prefs().edit().putBoolean("IsUserlogin", loggedIn).commit();
        Fragment_Main main = startApp();
        showTab(main, 1);
        return main;
    }

    /**
     * Only the registration, unlike the garage test's header, which also shows make and model.
     */
    private static String header(Fragment_Main main) {
        return ((TextView) screen(main, R.id.vehicleNoTv)).getText().toString();
    }

    @Test
    public void headerCardAndVehicleListPickAndDelete() {
        Fragment_Main main = openServices(true);
        assertEquals("AB12CDE", header(main));
        screen(main, R.id.vehicleRl).performClick();
        RecyclerView rows = latestDialog().findViewById(R.id.rvvv);
        row(rows, 1).performClick();
        assertEquals(1, HomeFragment.selectedPos);
        assertEquals("XY68ZZZ", header(main));

        // Deleting the selected row 1 leaves AB12CDE alone, so selectedPos falls back to 0 and the
        // header follows.
        row(rows, 1).findViewById(R.id.deleteIv).performClick();
        confirm(alert(""));
        // Logged in, the saved list is waited on, whereas the guest test checks it straight after
        // confirming.
        waitFor(() -> new SharedPrefrenceHelper(main).getCustomerList().size() == 1);
        assertEquals(0, HomeFragment.selectedPos);
        assertEquals("AB12CDE", header(main));
    }

    @Test
    public void guestDeletingTheSelectedVehicleSelectsTheFirst() {
        Fragment_Main main = openServices(false);
        screen(main, R.id.vehicleRl).performClick();
        RecyclerView rows = latestDialog().findViewById(R.id.rvvv);
        row(rows, 1).performClick();
        row(rows, 1).findViewById(R.id.deleteIv).performClick();
        confirm(alert(""));
        // With the flag off, the saved list has already shrunk when confirm returns, with no wait.
        assertEquals(1, new SharedPrefrenceHelper(main).getCustomerList().size());
        assertEquals(0, HomeFragment.selectedPos);
        assertEquals("AB12CDE", header(main));
    }

    @Test
    public void tyrePanelExpandsAndBoxesEnableTheirCounts() {
        Fragment_Main main = openServices(true);
        View panel = screen(main, R.id.rltyrecheckbox);
        // The panel starts hidden, and the tyre replacement row toggles it.
        assertEquals(View.GONE, panel.getVisibility());
        screen(main, R.id.rltyrereplacement).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());

        // Each count field is enabled only while its checkbox is ticked. A second click on front
        // disables it again, and rear behaves the same way.
        assertFalse(screen(main, R.id.edfront).isEnabled());
        screen(main, R.id.cbfront).performClick();
        assertTrue(screen(main, R.id.edfront).isEnabled());
        screen(main, R.id.cbfront).performClick();
        assertFalse(screen(main, R.id.edfront).isEnabled());
        screen(main, R.id.cbrear).performClick();
        assertTrue(screen(main, R.id.edrear).isEnabled());

        // A second click on the row collapses the panel.
        screen(main, R.id.rltyrereplacement).performClick();
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void quoteShowsTheRequirementScreenAndGoesBackHome() {
        Fragment_Main main = openServices(true);
        screen(main, R.id.rltyrereplacement).performClick();
        screen(main, R.id.cbfront).performClick();
        ((TextView) screen(main, R.id.edfront)).setText("1");
        screen(main, R.id.cbrear).performClick();
        ((TextView) screen(main, R.id.edrear)).setText("2");
        // Front 1 and rear 2 both lie within 1 to 2, so the quote opens the requirement dialog.
        screen(main, R.id.rlgetquote).performClick();
        Dialog requirement = latestDialog();
        click(requirement, R.id.rlbacktohome);
        // Back to home must close every dialog shown so far, select tab 0 and place HomeFragment
        // in the container.
        for (Dialog shown : ShadowDialog.getShownDialogs()) assertFalse(shown.isShowing());
        assertEquals(0, main.tabLayout.getSelectedTabPosition());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);
    }

    @Test
    public void quoteNeedsAServiceAndACountOfOneOrTwo() {
        Fragment_Main main = openServices(true);
        // With no service ticked, the quote is refused with a toast.
        screen(main, R.id.rlgetquote).performClick();
        assertEquals("Please Select Any Services", ShadowToast.getTextOfLatestToast());
        ((CheckBox) screen(main, R.id.cbfront)).setChecked(true);
        ((TextView) screen(main, R.id.edfront)).setText("3");
        // A front count of 3 is over the limit of 2, and the toast text is matched exactly,
        // spelling included.
        screen(main, R.id.rlgetquote).performClick();
        assertEquals("value must be greater then 0 and less then or equal to 2", ShadowToast.getTextOfLatestToast());
    }
}
