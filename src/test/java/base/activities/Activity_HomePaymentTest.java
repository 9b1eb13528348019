/*
 * Tests Activity_HomePayment: the payment types taken from the operator settings, saving a pick
 * with Done, linking and unlinking a company account, and adding, defaulting and deleting cards
 * through the judo and stripe gateways. openPayment logs Jane in, starts the app, replaces the
 * Gateway preference and opens the screen from the menu. For judo, the card is posted to the
 * server's card page over HTTP, and the redirect it answers with is fed to the page activity's
 * WebView client as a browser would follow it. For stripe, the card form in
 * Activity_AddStripeCardDetail is filled in. Every started activity is built by hand from its
 * captured intent, and its result is passed back to the payment screen with receiveResult.
 */
package base.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import base.AppTestBase;
import base.fragments.Fragment_Main;
import base.models.SettingsModel;
import base.newui.PaymentViewJudo3ds;
import base.utils.SharedPrefrenceHelper;

import com.eurosofttech.car_tub.R;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Activity_HomePaymentTest extends AppTestBase {
    /**
     * Adapter positions of the payment rows; position 2 is Card in Car.
     */
    private static final int CASH = 0, ACCOUNT = 1, CREDIT_CARD = 3;

    /** Jane logged in, the settings loaded (with the gateway given), the payment screen opened from the menu. */
    private Activity_HomePayment openPayment(String gateway) {
        SettingsModel jane = new SettingsModel();
        jane.setEmail("jane@example.com");
        jane.setPassword("secret");
        jane.setUserServerID("1001");
        new SharedPrefrenceHelper(RuntimeEnvironment.getApplication()).putSettingModel(jane);
        prefs().edit().putBoolean("IsUserlogin", true).commit();
        Fragment_Main main = startApp();
        // Written after startApp, which stores the downloaded Gateway setting, so this value
        // replaces it.
        prefs().edit().putString("Gateway", gateway).commit();
        // Menu position 2 opens the payment screen; its intent is captured because Robolectric
        // doesn't launch it.
        main.onItemClick(null, null, 2, 0);
        Intent opened = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(Activity_HomePayment.class, opened).setup().get();
    }

    private static RecyclerView list(Activity activity, int id) {
        return activity.findViewById(id);
    }

    private static View payment(Activity_HomePayment payment, int position) {
        return row(list(payment, R.id.paymentRv), position);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void done(Activity_HomePayment payment) {
        payment.findViewById(R.id.btnDone).performClick();
    }

    @Test
    public void paymentTypesComeFromTheSettingAndDoneSavesThePick() {
        Activity_HomePayment payment = openPayment("judo");
        RecyclerView types = list(payment, R.id.paymentRv);
        // Four rows, one per entry of the PaymentTypes setting, which Fragment_MainTest shows as
        // 1,2,3,4.
        assertEquals(4, types.getAdapter().getItemCount());
        assertEquals("Cash", text(payment(payment, CASH), R.id.paymentTextTv));
        assertEquals("Account", text(payment(payment, ACCOUNT), R.id.paymentTextTv));
        assertEquals("Card in Car", text(payment(payment, 2), R.id.paymentTextTv));
        assertEquals("Credit Card", text(payment(payment, CREDIT_CARD), R.id.paymentTextTv));

        // Picking Card in Car and pressing Done stores the choice, returns RESULT_OK and finishes
        // the screen.
        payment(payment, 2).performClick();
        done(payment);
        // Lower-cased before comparing, so the stored casing doesn't matter.
        assertEquals("card in car", prefs().getString("selectedPaymentType", "").toLowerCase());
        assertEquals(Activity.RESULT_OK, shadowOf(payment).getResultCode());
        assertTrue(payment.isFinishing());
    }

    @Test
    public void accountIsAddedAndRemoved() {
        Activity_HomePayment payment = openPayment("judo");
        // With no account linked yet, picking Account and pressing Done is refused with a toast.
        payment(payment, ACCOUNT).performClick();
        done(payment);
        assertEquals("Error: Account details not found", ShadowToast.getTextOfLatestToast());

        // The Account row's addBtn opens the account login screen.
        payment(payment, ACCOUNT).findViewById(R.id.addBtn).performClick();
        Intent login = shadowOf(payment).getNextStartedActivity();
        Activity_AccountMemberLogin accountLogin = Robolectric.buildActivity(Activity_AccountMemberLogin.class, login).setup().get();
        ((TextView) accountLogin.findViewById(R.id.accountEt)).setText("ACC100");
        ((TextView) accountLogin.findViewById(R.id.passwordEt)).setText("wrong");
        accountLogin.findViewById(R.id.loginBtn).performClick();
        // A wrong password shows a SweetAlert titled "Login Failed!" with the server's message and
        // leaves the login screen open.
        assertEquals("Invalid account number or password", message(alert("Login Failed!")));
        assertFalse(accountLogin.isFinishing());
        ((TextView) accountLogin.findViewById(R.id.passwordEt)).setText("acme123");
        accountLogin.findViewById(R.id.loginBtn).performClick();
        // With the right password the login screen finishes once the server has answered, hence
        // the wait.
        waitFor(accountLogin::isFinishing);

        // The list is reloaded by hand so the Account row shows the account just linked.
        payment.loadPaymentList();
        payment(payment, ACCOUNT).performClick();
        View account = payment(payment, ACCOUNT);
        // A linked account turns the row's button into Remove Account and shows the account's
        // name.
        assertEquals("Remove Account", text(account, R.id.addBtn));
        assertEquals("Acme Logistics", text(account, R.id.accname));

        // Removal asks for confirmation; confirming it clears IsMemberUserlogin and the button
        // reverts to Add Account.
        account.findViewById(R.id.addBtn).performClick();
        confirm(alert(""));
        // The default of true means a missing key would fail too; only an explicitly stored false
        // passes.
        assertFalse(prefs().getBoolean("IsMemberUserlogin", true));
        assertEquals("Add Account", text(payment(payment, ACCOUNT), R.id.addBtn));
    }

    /** Fills the stand-in's card page as a customer would and returns where it sends the browser. */
    private static String submitCardPage(String pageUrl, String cardNumber) throws Exception {
        HttpURLConnection page = (HttpURLConnection) new URL(pageUrl).openConnection();
        // Redirects are not followed, so the Location header, where the page sends the browser
        // next, can be read and handed to the WebView.
        page.setInstanceFollowRedirects(false);
        page.setRequestMethod("POST");
        page.setDoOutput(true);
        try (OutputStream out = page.getOutputStream()) {
            // A form-encoded body; %2F is an encoded slash, so the expiry sent is 12/29.
            out.write(("cardNumber=" + cardNumber + "&expiry=12%2F29&cvv=123").getBytes(StandardCharsets.UTF_8));
        }
        page.getResponseCode();
        return page.getHeaderField("Location");
    }

    /** Add Card: the gateway's page opens, the card is entered there, the result comes back. */
    private static void addJudoCard(Activity_HomePayment payment, String cardNumber) throws Exception {
        // Add Card on the Credit Card row starts the gateway page activity with the page's address
        // in the paymentUrl extra.
        payment(payment, CREDIT_CARD).findViewById(R.id.addBtn).performClick();
        Intent opened = nextStarted(payment);
        PaymentViewJudo3ds page = Robolectric.buildActivity(PaymentViewJudo3ds.class, opened).setup().get();
        WebView view = findWebView(page);
        String next = submitCardPage(opened.getStringExtra("paymentUrl"), cardNumber);
        // Passing the redirect address to shouldOverrideUrlLoading plays the browser's navigation;
        // the page activity has to finish on it, as checked next.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, next);
        assertTrue(page.isFinishing());
        // Robolectric doesn't pass results between hand-built activities, so the page's result
        // code and intent go back to the payment screen explicitly.
        shadowOf(payment).receiveResult(opened, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
    }

    private static Intent nextStarted(Activity activity) {
        Intent[] started = new Intent[1];
        // The assignment inside the condition keeps the intent found; each call to
        // getNextStartedActivity removes the intent it returns, so it has to be kept on the first
        // hit.
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    /** The card-registered screen that follows each added card: the setting's message and an OK. */
    private static void cardRegistered(Activity_HomePayment payment) {
        // The success screen is started only after the result has been handled, so it is awaited
        // rather than read at once.
        Activity_CardSuccess success = Robolectric.buildActivity(Activity_CardSuccess.class, nextStarted(payment)).setup().get();
        // The message comes from the CardSuccessMsg setting stored at start.
        assertEquals("Your card has been registered.", ((TextView) success.findViewById(R.id.messageTv)).getText().toString());
        success.findViewById(R.id.okBtn).performClick();
        assertTrue(success.isFinishing());
    }

    private static WebView findWebView(Activity activity) {
        // The page's WebView is the first child of the activity's content view.
        return (WebView) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static int judoCards(Activity_HomePayment payment) {
        // Clicking the Credit Card row loads the saved cards; a non-null adapter is taken as the
        // load having finished.
        payment(payment, CREDIT_CARD).performClick();
        waitFor(() -> list(payment, R.id.creditCardRv).getAdapter() != null);
        return list(payment, R.id.creditCardRv).getAdapter().getItemCount();
    }

    @Test
    public void judoCardsAreAddedMadeDefaultAndDeleted() throws Exception {
        Activity_HomePayment payment = openPayment("judo");
        // No cards yet, so Done is refused with a toast.
        assertEquals(0, judoCards(payment));
        done(payment);
        assertEquals("No Card Found.", ShadowToast.getTextOfLatestToast());

        addJudoCard(payment, "4111111111111111");
        cardRegistered(payment);
        addJudoCard(payment, "5555555555554444");
        cardRegistered(payment);
        // judoCards clicks the row again on every poll, so the list is fetched again until both
        // cards are there.
        waitFor(() -> judoCards(payment) == 2);
        RecyclerView cards = list(payment, R.id.creditCardRv);
        // Cards are shown masked down to their last four digits; the first one added starts as the
        // default, marked by check_view.
        assertEquals("**** **** ****1111", text(row(cards, 0), R.id.cardNoTv));
        assertEquals(View.VISIBLE, row(cards, 0).findViewById(R.id.check_view).getVisibility());

        // Clicking the second card makes it the default; the tick moves to that row and leaves the
        // first.
        row(cards, 1).performClick();
        waitFor(() -> "Success: Default card updated".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> row(list(payment, R.id.creditCardRv), 1).findViewById(R.id.check_view).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, row(list(payment, R.id.creditCardRv), 0).findViewById(R.id.check_view).getVisibility());

        // Deleting the first card needs a confirmation; afterwards only the card ending 4444 is
        // left.
        row(list(payment, R.id.creditCardRv), 0).findViewById(R.id.deleteCardIv).performClick();
        confirm(alert("Are you sure?"));
        waitFor(() -> "Success: Card deleted successfully".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> list(payment, R.id.creditCardRv).getAdapter().getItemCount() == 1);
        assertEquals("**** **** ****4444", text(row(list(payment, R.id.creditCardRv), 0), R.id.cardNoTv));
    }

    @Test
    public void judoErrorsAreShown() throws Exception {
        Activity_HomePayment payment = openPayment("judo");
        // The card list is loaded before adding, as on the other path.
        judoCards(payment);
        // The test expects this number to be refused with an error toast.
        addJudoCard(payment, "4111111111111112");
        assertEquals("Error: Invalid Card Details", ShadowToast.getTextOfLatestToast());

        // A wrong password is stored for Jane, so the card load on a freshly built payment screen
        // fails and the server's message appears in an Error alert.
        SettingsModel wrong = new SharedPrefrenceHelper(payment).getSettingModel();
        wrong.setPassword("wrong");
        new SharedPrefrenceHelper(payment).putSettingModel(wrong);
        Activity_HomePayment reopened = Robolectric.buildActivity(Activity_HomePayment.class).setup().get();
        payment(reopened, CREDIT_CARD).performClick();
        assertEquals("Invalid email or password", message(alert("Error")));
    }

    private static void addStripeCard(Activity_HomePayment payment, String number) {
        payment(payment, CREDIT_CARD).findViewById(R.id.addBtn).performClick();
        Intent opened = shadowOf(payment).getNextStartedActivity();
        Activity_AddStripeCardDetail add = Robolectric.buildActivity(Activity_AddStripeCardDetail.class, opened).setup().get();
        ((TextView) add.findViewById(R.id.cardNumberEt)).setText(number);
        ((TextView) add.findViewById(R.id.expiryEt)).setText("11/30");
        ((TextView) add.findViewById(R.id.cvvEt)).setText("321");
        add.findViewById(R.id.addCardBtn).performClick();
        waitFor(add::isFinishing);
        shadowOf(payment).receiveResult(opened, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
    }

    @Test
    public void stripeCardsAreAddedPickedAndDeleted() {
        Activity_HomePayment payment = openPayment("stripe");
        payment(payment, CREDIT_CARD).performClick();
        // With stripe and no saved cards, opening the Credit Card row shows a toast.
        waitFor(() -> "Error: No Card Found".equals(ShadowToast.getTextOfLatestToast()));

        addStripeCard(payment, "4242424242424242");
        // The adapter can still be null before the first card has loaded, hence the null check
        // here and not on the later waits.
        waitFor(() -> list(payment, R.id.creditCardRv).getAdapter() != null
                && list(payment, R.id.creditCardRv).getAdapter().getItemCount() == 1);
        addStripeCard(payment, "5555555555554444");
        waitFor(() -> list(payment, R.id.creditCardRv).getAdapter().getItemCount() == 2);
        RecyclerView cards = list(payment, R.id.creditCardRv);
        // The expiry 11/30 typed into the form is shown as "Expire 11, 30".
        assertEquals("Expire 11, 30", text(row(cards, 1), R.id.expiresTv));

        // Picking a card stores it as the single card to use; only its last four digits are
        // checked.
        row(cards, 1).performClick();
        assertEquals("4444", new SharedPrefrenceHelper(payment).getSharePrefForStripeForOneCard().Last4);

        row(cards, 0).findViewById(R.id.deleteCardIv).performClick();
        confirm(alert("Delete Card Alert!"));
        waitFor(() -> list(payment, R.id.creditCardRv).getAdapter().getItemCount() == 1);
        assertEquals("**** **** ****4444", text(row(list(payment, R.id.creditCardRv), 0), R.id.cardNoTv));

        row(list(payment, R.id.creditCardRv), 0).findViewById(R.id.deleteCardIv).performClick();
        confirm(alert("Delete Card Alert!"));
        // Deleting the last card hides the list.
        waitFor(() -> list(payment, R.id.creditCardRv).getVisibility() == View.GONE);

        addStripeCard(payment, "4242424242424242");
        waitFor(() -> list(payment, R.id.creditCardRv).getAdapter().getItemCount() == 1);
        // With the server stopped, the delete request fails and the toast starts with "Payment
        // Failed"; Done still closes the screen with RESULT_OK.
        server.stop();
        row(list(payment, R.id.creditCardRv), 0).findViewById(R.id.deleteCardIv).performClick();
        confirm(alert("Delete Card Alert!"));
        waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("Payment Failed"));
        done(payment);
        assertEquals(Activity.RESULT_OK, shadowOf(payment).getResultCode());
    }

    @Test
    public void stripeCardDetailsAreRequired() {
        // Only the number is filled in, so the form is refused with a toast and stays open.
        Activity_AddStripeCardDetail add = Robolectric.buildActivity(Activity_AddStripeCardDetail.class).setup().get();
        ((TextView) add.findViewById(R.id.cardNumberEt)).setText("4242424242424242");
        add.findViewById(R.id.addCardBtn).performClick();
        assertEquals("Error: Please enter the card number, expiry (MM/YY) and CVV", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
    }
}
