/*
 * Tests that starting Fragment_Main downloads and stores the operator settings, and that it shows
 * three tabs with Home first and My Garage on tab 2.
 */
package base.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import base.AppTestBase;
import base.newui.HomeFragment;
import base.utils.CommonVariables;
import base.utils.Config;

import com.eurosofttech.car_tub.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Fragment_MainTest extends AppTestBase {

    @Test
    public void startStoresTheOperatorSettings() {
        startApp();
        // Every key the settings download must write; a missing one fails with its name as the
        // message.
        for (String key : new String[]{Config.Gateway, Config.PaymentTypes, Config.JudoId, Config.JudoToken,
                Config.JudoSecret, Config.Stripe_PublishKey, Config.Stripe_SecretKey, Config.CardSuccessMsg,
                Config.EnableStripeHold, "CurrencySymbol", Config.MapKey, Config.VerificationType, Config.ClientIp}) {
            assertTrue(key, prefs().contains(key));
        }
        assertEquals("1,2,3,4", prefs().getString(Config.PaymentTypes, ""));
        // The client IP from the settings also ends up in the static CommonVariables.Clientip.
        assertEquals("127.0.0.1", CommonVariables.Clientip);
    }

    @Test
    public void startShowsTheThreeTabsAndTabTwoIsMyGarage() {
        // Built directly, without waiting for the settings, since only the tabs are checked.
        Fragment_Main main = Robolectric.buildActivity(Fragment_Main.class).setup().get();
        assertEquals(3, main.tabLayout.getTabCount());
        assertEquals("Home", main.tabLayout.getTabAt(0).getText().toString());
        assertEquals("Services", main.tabLayout.getTabAt(1).getText().toString());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);

        main.tabLayout.selectTab(main.tabLayout.getTabAt(2));
        // Idling lets the tab switch replace the container's fragment before it is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof Fragment_My_Garage);
        // Searched inside the container so the title found is the garage screen's own.
        assertEquals("My Garage", ((TextView) main.findViewById(R.id.container).findViewById(R.id.titleTv)).getText().toString());
    }
}
