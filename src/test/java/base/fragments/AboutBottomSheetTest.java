/*
 * Tests the About sheet opened from menu position 4: the contact details it fetches, their copy in
 * the local database, the fallback to that copy when the call fails, and the picker offered for
 * two phone numbers. openAbout waits until the sheet's fragment is attached, has its view and
 * shows a non-empty phone field, which the tests treat as the details having been filled in. Each
 * test reads fields by id and checks the intents started by the email, website and phone rows.
 */
package base.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import base.AppTestBase;
import base.databaseoperations.DatabaseHelper;
import base.databaseoperations.DatabaseOperations;
import base.utils.CommonVariables;

import com.eurosofttech.car_tub.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AboutBottomSheetTest extends AppTestBase {

    private static View openAbout(Fragment_Main main) {
        main.onItemClick(null, null, 4, 0);
        AboutBottomSheet[] about = new AboutBottomSheet[1];
        // The fragment is looked up again on every poll, so the sheet showing now is the one
        // found, not one from an earlier opening.
        waitFor(() -> (about[0] = (AboutBottomSheet) main.getSupportFragmentManager().findFragmentByTag(AboutBottomSheet.TAG)) != null
                && about[0].getView() != null && text(about[0].getView(), R.id.txtCall).length() > 0);
        return about[0].getView();
    }

    private static String text(View sheet, int id) {
        return ((TextView) sheet.findViewById(id)).getText().toString();
    }

    @Test
    public void contactDetailsAreShownAndCached() {
        Fragment_Main main = startApp();
        View about = openAbout(main);
        // The two numbers are shown joined by a comma.
        assertEquals("0123,0456", text(about, R.id.txtCall));
        assertEquals("hello@carwash.example", text(about, R.id.t2));
        assertEquals("www.carwash.example", text(about, R.id.txtWebsite));
        // A successful call also stores the details; index 3 of the stored values holds the
        // opening hours.
        String[] cached = new DatabaseOperations(new DatabaseHelper(main)).getInfoValues();
        assertEquals("Mon-Sat 8am-6pm", cached[3]);

        about.findViewById(R.id.layout_email).performClick();
        // The email row starts a chooser; the intent it wraps carries the mailto address.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals("mailto:hello@carwash.example", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getData().toString());

        // Reopened so the website row is tapped on a freshly filled sheet.
        about = openAbout(main);
        about.findViewById(R.id.layout_powered).performClick();
        assertEquals("http://www.carwash.example", shadowOf(main).getNextStartedActivity().getData().toString());
    }

    @Test
    public void cachedDetailsAreShownWhenTheCallFails() {
        Fragment_Main main = startApp();
        // The cached values differ from the server's, so each shown value reveals its source.
        new DatabaseOperations(new DatabaseHelper(main)).inserInfo("0999", "old@carwash.example", "old.example", "old hours");
        int clientId = CommonVariables.clientid;
        // Changing clientid makes the details call fail; it is restored in finally because the
        // field is static and shared with later tests.
        CommonVariables.clientid = 2;
        try {
            View about = openAbout(main);
            assertEquals("0999", text(about, R.id.txtCall));
            assertEquals("old.example", text(about, R.id.txtWebsite));
            about.findViewById(R.id.layout_powered).performClick();
            assertEquals("http://old.example", shadowOf(main).getNextStartedActivity().getData().toString());
        } finally {
            CommonVariables.clientid = clientId;
        }

        // Even with the server stopped altogether, the cached details are shown.
        server.stop();
        View about = openAbout(main);
        assertEquals("0999", text(about, R.id.txtCall));
        assertEquals("old@carwash.example", text(about, R.id.txtEmail));
        about.findViewById(R.id.layout_powered).performClick();
        assertEquals("http://old.example", shadowOf(main).getNextStartedActivity().getData().toString());
    }

    @Test
    public void twoPhoneNumbersOfferAPicker() {
        Fragment_Main main = startApp();
        openAbout(main).findViewById(R.id.layout_phone).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(picker);
        // Two numbers give a two-item picker; item 1 is the second number.
        assertEquals(2, picker.getListView().getAdapter().getCount());
        assertEquals("0456", picker.getListView().getAdapter().getItem(1));
        // The test waits until the sheet's fragment is gone before choosing a number.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(AboutBottomSheet.TAG) == null);
        shadowOf(picker).clickOnItem(1);
        // Choosing item 1 dials that number through a tel: URI.
        assertEquals("tel:0456", shadowOf(main).getNextStartedActivity().getData().toString());
    }
}
