package base.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import base.newui.HomeFragment;

import com.eurosofttech.car_tub.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Fragment_MainTest {

    @Test
    public void startShowsTheThreeTabsAndTabTwoIsMyGarage() {
        Fragment_Main main = Robolectric.buildActivity(Fragment_Main.class).setup().get();
        assertEquals(3, main.tabLayout.getTabCount());
        assertEquals("Home", main.tabLayout.getTabAt(0).getText().toString());
        assertEquals("Services", main.tabLayout.getTabAt(1).getText().toString());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);

        main.tabLayout.selectTab(main.tabLayout.getTabAt(2));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof Fragment_My_Garage);
        assertEquals("My Garage", ((TextView) main.findViewById(R.id.container).findViewById(R.id.titleTv)).getText().toString());
    }
}
