/*
 * Drives the garage tab through login, sign-up with a verification code, registration look-up and
 * the vehicle list, and checks what lands in shared preferences, the local database, toasts,
 * alerts and the menu header. Each test starts the app on tab index 2 and then works through
 * dialogs opened from the add button. Before login that button shows a prompt offering Login or
 * Sign Up; after login it opens the add-vehicle sheet. openSheet feeds login and fillSignUp,
 * confirmAndWaitForCodeSheet and enterCode finish a sign-up, and lookUp feeds addVehicle. Results
 * that depend on a reply arrive later, so each such step is gated by waitFor on something visible.
 */
package base.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import base.AppTestBase;
import base.databaseoperations.DatabaseHelper;
import base.models.CustomerVehicleModel;
import base.newui.HomeFragment;
import base.utils.SharedPrefrenceHelper;

import com.eurosofttech.car_tub.R;

import java.time.Duration;
import java.util.ArrayList;

import net.rimoto.intlphoneinput.IntlPhoneInput;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Fragment_My_GarageTest extends AppTestBase {

    /**
     * Index 2 is the tab these tests exercise; every later screen lookup goes through the activity
     * returned here.
     */
    private Fragment_Main openGarage() {
        Fragment_Main main = startApp();
        showTab(main, 2);
        return main;
    }

    /**
     * Built on the application context rather than an activity, so it can be used before any
     * activity exists, as vehiclesKeptBeforeLoginAreUploadedAtLogin does to seed a vehicle ahead
     * of openGarage.
     */
    private static SharedPrefrenceHelper helper() {
        return new SharedPrefrenceHelper(RuntimeEnvironment.getApplication());
    }

    /**
     * Only valid while logged out, because the add button must first show the prompt whose title
     * is asserted here. A which of "Login" picks the login button and any other value picks
     * register. The sheet returned is simply the newest dialog after that click.
     */
    private static Dialog openSheet(Fragment_Main main, String which) {
        screen(main, R.id.addRl).performClick();
        Dialog start = latestDialog();
        assertEquals("Please login to add vehicles", ((TextView) start.findViewById(R.id.titleTv)).getText().toString());
        click(start, which.equals("Login") ? R.id.loginBtnTv : R.id.registerBtnTv);
        return latestDialog();
    }

    /**
     * Submits the login sheet without waiting. Callers that need the outcome wait on the
     * IsUserlogin flag themselves, while loginErrorsAreShown reads the toast or alert that
     * follows.
     */
    private static void login(Fragment_Main main, String email, String password) {
        Dialog sheet = openSheet(main, "Login");
        type(sheet, R.id.emailEt, email);
        type(sheet, R.id.passEt, password);
        click(sheet, R.id.loginRegisteredTv);
    }

    @Test
    public void loginStoresTheCustomerAndFillsTheMenuHeader() {
        Fragment_Main main = openGarage();
        login(main, "jane@example.com", "secret");
        // The login result arrives asynchronously, so nothing below is checked until the logged-in
        // flag flips.
        waitFor(() -> prefs().getBoolean("IsUserlogin", false));
        // The customer id, upper-cased name, cash payment type and WINTER10 promotion are all
        // expected from this account's login. The promotion is read from the Promotion table to
        // show that the login also writes to the database, not only to preferences.
        assertEquals("1001", helper().getSettingModel().getUserServerID());
        // NameTv is a static view on Fragment_Main, so the menu header is read without going
        // through the activity instance.
        assertEquals("JANE DRIVER", Fragment_Main.NameTv.getText().toString());
        assertEquals("cash", prefs().getString("selectedPaymentType", ""));
        assertEquals("WINTER10", DatabaseUtils.stringForQuery(new DatabaseHelper(main).getReadableDatabase(),
                "SELECT PromotionCode FROM Promotion", null));
    }

    @Test
    public void loginKeepsTheCardTheServerHolds() {
        Fragment_Main main = openGarage();
        login(main, "alex@example.com", "alex123");
        waitFor(() -> prefs().getBoolean("IsUserlogin", false));
        // This account's login carries a saved card, and the test expects its last four digits and
        // expiry to be kept as the card model.
        assertEquals("1881", helper().getCardJudoModel().getLastFour());
        assertEquals("12/29", helper().getCardJudoModel().getEndDate());
    }

    @Test
    public void loginErrorsAreShown() {
        Fragment_Main main = openGarage();
        // An empty email fails with a toast, while a wrong password produces a Login Failed alert
        // with the reply's message.
        login(main, "", "secret");
        assertEquals("Error: Email Address is required", ShadowToast.getTextOfLatestToast());
        login(main, "jane@example.com", "wrong");
        assertEquals("Invalid email or password", message(alert("Login Failed!")));
        // Neither failed attempt may set the logged-in flag.
        assertTrue(!prefs().getBoolean("IsUserlogin", false));
    }

    /**
     * Fills and submits the register sheet with the fixed password pass123. The phone widget is
     * reached through its first child, which the test treats as the text field for the number.
     */
    private static Dialog fillSignUp(Fragment_Main main, String name, String email, String phone) {
        Dialog sheet = openSheet(main, "Sign Up");
        type(sheet, R.id.nameEt, name);
        type(sheet, R.id.emailEt, email);
        type(sheet, R.id.passEt, "pass123");
        ((TextView) ((IntlPhoneInput) sheet.findViewById(R.id.my_phone_input)).getChildAt(0)).setText(phone);
        click(sheet, R.id.loginRegisteredTv);
        return sheet;
    }

    /**
     * A valid form first raises a Verification alert asking the user to confirm the number or
     * address. Confirming sends a code, and this waits until lastCode() has one and the newest
     * dialog is the code sheet with its squareField.
     */
    private Dialog confirmAndWaitForCodeSheet(String expectedMessagePart) {
        Dialog verification = alert("Verification");
        assertTrue(message(verification).contains(expectedMessagePart));
        confirm(verification);
        waitFor(() -> lastCode() != null && latestDialog().findViewById(R.id.squareField) != null);
        return latestDialog();
    }

    /**
     * The whole code goes into the single square field; the outcome shows up as an alert, not as a
     * return value.
     */
    private void enterCode(Dialog codeSheet, String code) {
        type(codeSheet, R.id.squareField, code);
        click(codeSheet, R.id.confirmTv);
    }

    @Test
    public void signUpWithTextMessageCode() {
        Fragment_Main main = openGarage();
        // PaymentTypes is set to 4 before sign-up, and the stored settings are later expected to
        // carry the payment type text card in car.
        prefs().edit().putString("PaymentTypes", "4").commit();
        fillSignUp(main, "Sam Smith", "sam@example.com", "07911123456");
        // verificationCodeType is not set here, and the expected flow is the mobile one: the alert
        // quotes the phone number and the sheet asks to verify the mobile number.
        Dialog codeSheet = confirmAndWaitForCodeSheet("07911123456 is your correct mobile number?");
        assertEquals("Verify Mobile Number", ((TextView) codeSheet.findViewById(R.id.txtTitle)).getText().toString());
        enterCode(codeSheet, lastCode());
        alert("Signup successfully");
        assertTrue(prefs().getBoolean("IsUserlogin", false));
        assertEquals("1003", helper().getSettingModel().getUserServerID());
        assertTrue(prefs().getString("settingModel", "").contains("\"PaymentType\":\"card in car\""));
        // The success alert is closed so that the add button's sheet becomes the newest dialog for
        // addVehicle.
        latestDialog().dismiss();
        // The first vehicle added after sign-up must carry the new customer's id, 1003.
        addVehicle(main, "AB12CDE");
        assertEquals("1003", helper().getCustomerList().get(0).getCustomerId());
    }

    @Test
    public void signUpWithEmailCode() {
        Fragment_Main main = openGarage();
        // A code type of 2 switches verification to email, so the alert quotes the address and the
        // sheet title reads Verify Email Address.
        prefs().edit().putString("verificationCodeType", "2").commit();
        fillSignUp(main, "Sam Smith", "sam@example.com", "07911123456");
        Dialog codeSheet = confirmAndWaitForCodeSheet("sam@example.com is your correct email address?");
        assertEquals("Verify Email Address", ((TextView) codeSheet.findViewById(R.id.txtTitle)).getText().toString());
        enterCode(codeSheet, lastCode());
        alert("Signup successfully");
        assertEquals("sam@example.com", helper().getSettingModel().getEmail());
    }

    @Test
    public void signUpErrorsAreShown() {
        Fragment_Main main = openGarage();
        // Each bad form gets its own toast: a missing name, then a three-digit phone number.
        fillSignUp(main, "", "sam@example.com", "07911123456");
        assertEquals("Error: Name is required", ShadowToast.getTextOfLatestToast());
        fillSignUp(main, "Sam", "sam@example.com", "123");
        assertEquals("Error: Invalid Mobile Number", ShadowToast.getTextOfLatestToast());
        fillSignUp(main, "Jane", "jane@example.com", "07911123456");
        waitFor(() -> "Error: Email already exists".equals(ShadowToast.getTextOfLatestToast()));

        // The malformed-address check is exercised with email verification selected.
        prefs().edit().putString("verificationCodeType", "2").commit();
        fillSignUp(main, "Sam", "not-an-email", "07911123456");
        assertEquals("Error: Invalid Email", ShadowToast.getTextOfLatestToast());

        // Back to text-message codes. Answering No on the Verification alert must close it without
        // a code being sent.
        prefs().edit().putString("verificationCodeType", "1").commit();
        fillSignUp(main, "Sam", "sam@example.com", "07911123456");
        Dialog verification = alert("Verification");
        TextView no = verification.findViewById(android.R.id.button2);
        assertTrue(no.getVisibility() == View.VISIBLE && "No".contentEquals(no.getText()));
        click(verification, android.R.id.button2);
        assertTrue(!verification.isShowing() && lastCode() == null);
        fillSignUp(main, "Sam", "sam@example.com", "07911123456");
        Dialog codeSheet = confirmAndWaitForCodeSheet("07911123456");
        String code = lastCode();
        // Any code other than the one sent is wrong. Choosing 1111 when the sent code happens to
        // be 0000 keeps the guess different in every case.
        enterCode(codeSheet, code.equals("0000") ? "1111" : "0000");
        assertEquals("The code is not valid", message(alert("Invalid Code!")));
    }

    @Test
    public void resendCodeAfterTheCountdown() {
        Fragment_Main main = openGarage();
        // The first sign-up is abandoned at the code sheet, so the second one sends another code.
        // With the resend below, that makes three sends in all.
        fillSignUp(main, "Sam Smith", "sam@example.com", "07911123456");
        confirmAndWaitForCodeSheet("07911123456").dismiss();
        fillSignUp(main, "Sam Smith", "sam@example.com", "07911123456");
        Dialog codeSheet = confirmAndWaitForCodeSheet("07911123456");
        String first = lastCode();
        View resend = codeSheet.findViewById(R.id.btnresend);
        assertEquals(View.GONE, resend.getVisibility());
        // After 30 seconds of main-looper time the countdown reads about 30. The bounds of 25 to
        // 35 leave room for timer rounding.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        int left = Integer.parseInt(((TextView) codeSheet.findViewById(R.id.btnresend3)).getText().toString());
        assertTrue(left > 25 && left < 35);
        // Another 31 seconds takes it past the end, so the resend button appears and the countdown
        // layout is hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(View.VISIBLE, resend.getVisibility());
        assertEquals(View.GONE, codeSheet.findViewById(R.id.resendLyt).getVisibility());

        resend.performClick();
        // Three sends put "verification code" into the log three times, and splitting on it gives
        // 4 pieces. The resend button hides again while the new code is pending.
        waitFor(() -> serverLog.toString().split("verification code").length == 4);
        assertEquals(View.GONE, resend.getVisibility());
        enterCode(codeSheet, lastCode());
        alert("Signup successfully");
        // first only shows that a code was sent before the resend; the code actually entered is
        // the newest one.
        assertNotEquals(null, first);
    }

    /**
     * Types a registration and presses search; the result shows up later in the same sheet.
     */
    private static void lookUp(Dialog addSheet, String registration) {
        type(addSheet, R.id.vehicleNoEt, registration);
        click(addSheet, R.id.buttonTextRl);
    }

    /**
     * Every caller has logged in or signed up first. The method waits for the look-up panel,
     * records the list size, adds the vehicle, and waits until the saved list has grown by exactly
     * one.
     */
    private static void addVehicle(Fragment_Main main, String registration) {
        screen(main, R.id.addRl).performClick();
        Dialog addSheet = latestDialog();
        lookUp(addSheet, registration);
        waitFor(() -> addSheet.findViewById(R.id.afterSearchll).getVisibility() == View.VISIBLE);
        int before = helper().getCustomerList().size();
        click(addSheet, R.id.addVehicleDetailsRl);
        waitFor(() -> helper().getCustomerList().size() == before + 1);
    }

    /**
     * Registration, a space, then make/model, for example AB12CDE FORD/FIESTA.
     */
    private static String header(Fragment_Main main) {
        return ((TextView) screen(main, R.id.vehicleNoTv)).getText() + " " + ((TextView) screen(main, R.id.ModelSizeTv)).getText();
    }

    @Test
    public void lookUpARegistration() {
        Fragment_Main main = openGarage();
        login(main, "jane@example.com", "secret");
        waitFor(() -> prefs().getBoolean("IsUserlogin", false));
        screen(main, R.id.addRl).performClick();
        Dialog addSheet = latestDialog();
        // The registration is typed in lower case with a space, and the look-up is still expected
        // to find the FORD FIESTA.
        lookUp(addSheet, "ab12 cde");
        waitFor(() -> addSheet.findViewById(R.id.afterSearchll).getVisibility() == View.VISIBLE);
        assertEquals("FORD", ((TextView) addSheet.findViewById(R.id.makeEt)).getText().toString());
        assertEquals("FIESTA", ((TextView) addSheet.findViewById(R.id.modelEt)).getText().toString());

        // An unknown registration gives a Not Found toast and clears the make left over from the
        // previous hit.
        lookUp(addSheet, "ZZ99ZZZ");
        waitFor(() -> "Not Found.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", ((TextView) addSheet.findViewById(R.id.makeEt)).getText().toString());
    }

    @Test
    public void addPickAndDeleteVehicles() {
        Fragment_Main main = openGarage();
        // With no vehicles yet, the vehicle header is hidden.
        assertEquals(View.GONE, screen(main, R.id.vehicleRl).getVisibility());
        login(main, "jane@example.com", "secret");
        waitFor(() -> prefs().getBoolean("IsUserlogin", false));
        addVehicle(main, "AB12CDE");
        addVehicle(main, "XY68ZZZ");
        addVehicle(main, "LR19VAN");
        assertEquals(View.VISIBLE, screen(main, R.id.vehicleRl).getVisibility());
        // After three additions the header still shows the first vehicle added.
        assertEquals("AB12CDE FORD/FIESTA", header(main));

        screen(main, R.id.vehicleRl).performClick();
        Dialog list = latestDialog();
        RecyclerView rows = list.findViewById(R.id.rvvv);
        assertEquals(3, rows.getAdapter().getItemCount());
        // Picking row 1 sets the static selectedPos and redraws the header for that vehicle.
        row(rows, 1).performClick();
        assertEquals(1, HomeFragment.selectedPos);
        assertEquals("XY68ZZZ VOLKSWAGEN/GOLF", header(main));

        // Row 0 is deleted while row 1 is selected. The list shrinks to two and selectedPos drops
        // to 0, which still points at XY68ZZZ because it moved up one place.
        row(rows, 0).findViewById(R.id.deleteIv).performClick();
        // The delete confirmation alert has an empty title.
        confirm(alert(""));
        waitFor(() -> helper().getCustomerList().size() == 2);
        assertEquals(0, HomeFragment.selectedPos);
        assertEquals("XY68ZZZ", helper().getCustomerList().get(HomeFragment.selectedPos).getRegNo());

        // Deleting the selected first row leaves only LR19VAN, with selectedPos still 0 and the
        // header following it.
        row(rows, 0).findViewById(R.id.deleteIv).performClick();
        confirm(alert(""));
        waitFor(() -> helper().getCustomerList().size() == 1);
        assertEquals(0, HomeFragment.selectedPos);
        assertEquals("LR19VAN LAND ROVER/DISCOVERY", header(main));
    }

    @Test
    public void vehiclesKeptBeforeLoginAreUploadedAtLogin() {
        // A vehicle is saved to preferences before any login, and the header is expected to show
        // it on start.
        ArrayList<CustomerVehicleModel> local = new ArrayList<>();
        local.add(new CustomerVehicleModel(0, false, "LR19VAN", "LAND ROVER", "DISCOVERY", "BLACK", "0", "0", "1"));
        helper().saveCustomerVehicleList(new com.google.gson.Gson().toJson(local));
        Fragment_Main main = openGarage();
        assertEquals("LR19VAN LAND ROVER/DISCOVERY", header(main));
        login(main, "jane@example.com", "secret");
        // After login the app opens the vehicle sheet by itself, and the test waits for it before
        // adding.
        waitFor(() -> latestDialog().findViewById(R.id.vehicleNoEt) != null);
        addVehicle(main, "AB12CDE");
        // The list then holds the kept vehicle plus the new one, and the new one at index 1
        // carries Jane's id, 1001.
        assertEquals(2, helper().getCustomerList().size());
        assertEquals("1001", helper().getCustomerList().get(1).getCustomerId());
    }
}
