/*
 * Hosts the app's main screen: a tab bar that swaps fragments into the container, a drawer menu
 * that opens other screens, and a drawer header filled from the saved customer settings. onCreate
 * wires the drawer, fills the header, adds the three tabs, shows the first tab's fragment and then
 * starts GetAppSettings. That task fetches the operator's settings and copies every key of its
 * Data object into the default SharedPreferences. It then refreshes the client IP and map key held
 * in CommonVariables from the stored values.
 */
package base.fragments;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import base.activities.Activity_Bookings;
import base.activities.Activity_HomePayment;
import base.activities.Activity_Profile;
import base.models.PropertyInfo;
import base.models.SettingsModel;
import base.newui.HomeFragment;
import base.utils.CommonVariables;
import base.utils.Config;
import base.utils.SharedPrefrenceHelper;

import com.eurosofttech.car_tub.R;
import com.google.android.material.tabs.TabLayout;
import com.support.parser.SoapHelper;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * The app's start: the tabs Home, Services and My Garage, and the side menu (Home, Bookings,
 * Payment, Profile, About) whose header shows the signed-in customer. It loads the operator's
 * settings when it starts.
 */
public class Fragment_Main extends AppCompatActivity implements AdapterView.OnItemClickListener {
    /**
     * Static, so they point at the views of the most recently created instance; code that updates
     * them through the class changes that instance's header.
     */
    public static TextView NameTv, PhoneTv, EmailTv;
    public TabLayout tabLayout;
    private DrawerLayout drawerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        drawerLayout = findViewById(R.id.drawerLayout);
        // The menu icon opens the drawer from the start edge, which is the left in left-to-right
        // layouts.
        findViewById(R.id.menuIv).setOnClickListener(v -> drawerLayout.openDrawer(GravityCompat.START));

        NameTv = findViewById(R.id.nameTv);
        PhoneTv = findViewById(R.id.phoneTv);
        EmailTv = findViewById(R.id.emailTv);
        ListView menuLv = findViewById(R.id.menuLv);
        menuLv.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                new String[]{"Home", "Bookings", "Payment", "Profile", "About"}));
        menuLv.setOnItemClickListener(this);
        // Runs once here; the header does not follow later changes to the saved settings by
        // itself.
        showCustomer();

        tabLayout = findViewById(R.id.tabLayout);
        tabLayout.addTab(tabLayout.newTab().setText("Home"));
        tabLayout.addTab(tabLayout.newTab().setText("Services"));
        tabLayout.addTab(tabLayout.newTab().setText("My Garage"));
        // Only a selection swaps the fragment; tapping the current tab again does nothing.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setCurrentTabFragment(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Called directly because adding the first tab selects it before this listener is
        // attached, so no callback would load Home.
        setCurrentTabFragment(0);
        new GetAppSettings().execute();
    }

    private void showCustomer() {
        SettingsModel model = new SharedPrefrenceHelper(this).getSettingModel();
        // The name is shown upper-cased, e.g. abc is shown as ABC.
        NameTv.setText(model.getName().toUpperCase());
        PhoneTv.setText(model.getMobile());
        EmailTv.setText(model.getEmail());
    }

    /** Shows the tab's screen: 0 Home, 1 Services, 2 My Garage. */
    public void setCurrentTabFragment(int position) {
        // Any position other than 1 or 2 falls back to Home; a new fragment is made on each
        // switch, so a tab's screen starts fresh every time it is shown.
        Fragment fragment = position == 1 ? new Fragment_Services() : position == 2 ? new Fragment_My_Garage() : new HomeFragment();
        // replace removes whatever is in the container, so only one tab's fragment is attached at
        // a time.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    /**
     * The side menu: 0 Home, 1 bookings (active or history by Fragment_My_Garage.showActive),
     * 2 Payment, 3 profile, 4 About.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The drawer closes first for every item, including positions that match no case.
        drawerLayout.closeDrawer(GravityCompat.START);
        switch (position) {
            case 0:
                // Goes through the tab listener, which swaps in HomeFragment; if Home is already
                // selected this counts as a reselect, and nothing is swapped.
                tabLayout.selectTab(tabLayout.getTabAt(0));
                break;
            case 1:
                startActivity(new Intent(this, Activity_Bookings.class));
                break;
            case 2:
                startActivity(new Intent(this, Activity_HomePayment.class));
                break;
            case 3:
                startActivity(new Intent(this, Activity_Profile.class));
                break;
            case 4:
                AboutBottomSheet.newInstance().show(getSupportFragmentManager(), AboutBottomSheet.TAG);
                break;
        }
    }

    /**
     * Reads the operator's settings with the GetAppSettings SOAP call and keeps each one in the
     * default SharedPreferences under its key (those of base.utils.Config).
     */
    private class GetAppSettings extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... voids) {
            try {
                return new SoapHelper.Builder(2, Fragment_Main.this)
                        .setMethodName("GetAppSettings", true)
                        .addProperty("defaultClientId", CommonVariables.clientid, PropertyInfo.LONG_CLASS)
                        .addProperty("uniqueValue", CommonVariables.clientid + "4321orue", PropertyInfo.STRING_CLASS)
                        .getResponse();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                JSONObject json = new JSONObject(result);
                // An error answer leaves the stored settings and CommonVariables as they were.
                if (json.getBoolean("HasError")) {
                    return;
                }
                JSONObject settings = json.getJSONObject("Data");
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(Fragment_Main.this);
                SharedPreferences.Editor editor = sp.edit();
                // Every value is stored as a string, e.g. a numeric setting 5 becomes "5" and true
                // becomes "true", so these keys have to be read with getString.
                for (Iterator<String> keys = settings.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    editor.putString(key, settings.getString(key));
                }
                // commit is synchronous, so the two reads just below see the values written here.
                editor.commit();
                // A missing key leaves an empty string in these shared statics.
                CommonVariables.Clientip = sp.getString(Config.ClientIp, "");
                CommonVariables.GOOGLE_API_KEY = sp.getString(Config.MapKey, "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
