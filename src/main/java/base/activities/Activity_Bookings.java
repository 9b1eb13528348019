/*
 * Loads all bookings of the signed-in customer with the GetCustomerBookings SOAP call and lists
 * only those whose Active flag matches the mode chosen on My Garage. The mode is read once from
 * the static Fragment_My_Garage.showActive when the activity is constructed, and it sets the
 * title, the filter and the empty text. GetBookings runs the request behind a blocking progress
 * dialog and builds the list in onPostExecute, where the empty text is made visible when no row
 * passes the filter.
 */
package base.activities;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import base.fragments.Fragment_My_Garage;
import base.models.PropertyInfo;
import base.utils.CommonVariables;
import base.utils.SharedPrefrenceHelper;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.eurosofttech.car_tub.R;
import com.support.parser.SoapHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The signed-in customer's bookings from the GetCustomerBookings SOAP call: the active ones when
 * Fragment_My_Garage.showActive is set, the past ones otherwise.
 */
public class Activity_Bookings extends AppCompatActivity {
    /**
     * Copied at construction, so a later change to showActive does not affect a screen that is
     * already open.
     */
    private final boolean active = Fragment_My_Garage.showActive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookings);
        ((TextView) findViewById(R.id.titleTv)).setText(active ? "Active Bookings" : "Booking History");
        // Started on each onCreate, so a recreated activity fetches the bookings again.
        new GetBookings().execute();
    }

    private class GetBookings extends AsyncTask<Void, Void, String> {
        private SweetAlertDialog mProgressDialog;

        @Override
        protected void onPreExecute() {
            mProgressDialog = new SweetAlertDialog(Activity_Bookings.this, SweetAlertDialog.PROGRESS_TYPE);
            mProgressDialog.setTitleText("Getting Bookings");
            mProgressDialog.setContentText("Please Wait...");
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(Void... voids) {
            try {
                // The customer id sent is the server id saved for the signed-in user.
                return new SoapHelper.Builder(2, Activity_Bookings.this)
                        .setMethodName("GetCustomerBookings", true)
                        .addProperty("defaultClientId", CommonVariables.clientid, PropertyInfo.LONG_CLASS)
                        .addProperty("customerId", new SharedPrefrenceHelper(Activity_Bookings.this).getSettingModel().getUserServerID(), PropertyInfo.STRING_CLASS)
                        .getResponse();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            mProgressDialog.dismiss();
            TextView emptyTv = findViewById(R.id.emptyTv);
            // Filled only by the loop below; its size decides whether the empty text shows on the
            // paths that reach the end.
            ArrayList<String> rows = new ArrayList<>();
            try {
                JSONObject json = new JSONObject(result);
                if (json.getBoolean("HasError")) {
                    emptyTv.setText(json.getString("Message"));
                    return;
                }
                // Data holds the bookings as a JSON string, so it is read as a string and parsed
                // again rather than read as an array.
                JSONArray bookings = new JSONArray(json.getString("Data"));
                for (int i = 0; i < bookings.length(); i++) {
                    JSONObject b = bookings.getJSONObject(i);
                    // Keeps a booking only when its Active flag equals the mode: with active true,
                    // past bookings are dropped, and with active false, current ones are.
                    if (b.getBoolean("Active") == active) {
                        // Each row has two lines: reference and date, then registration and
                        // status.
                        rows.add(b.getString("Reference") + "  " + b.getString("Date") + "\n"
                                + b.getString("RegNo") + "  " + b.getString("Status"));
                    }
                }
                // Set even when rows were found; it is only visible when the list is empty.
                emptyTv.setText(active ? "No active bookings" : "No past bookings");
            } catch (Exception e) {
                emptyTv.setText("Please check your internet connection");
            }
            // Reached after the loop or the exception path but not after the HasError return,
            // which leaves the list unset and the visibility of the empty text as it was.
            emptyTv.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
            ((ListView) findViewById(R.id.bookingsLv)).setAdapter(
                    new ArrayAdapter<>(Activity_Bookings.this, android.R.layout.simple_list_item_1, rows));
        }
    }
}
