/*
 * Collects an account and password, sends them with the client id to the AccountMemberLogin SOAP
 * call on a background task, and reads the JSON answer back on the main thread. The click handler
 * checks for blank input before starting AccountLogin. The task shows a blocking progress dialog
 * in onPreExecute and dismisses it in onPostExecute before parsing the answer. A HasError answer
 * shows its Message in an error dialog and leaves the screen open; otherwise the Data object's
 * name and e-mail go into the default SharedPreferences and the activity finishes.
 */
package base.activities;

import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import base.models.PropertyInfo;
import base.utils.CommonVariables;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.eurosofttech.car_tub.R;
import com.support.parser.SoapHelper;
import com.tfb.fbtoast.FBToast;

import org.json.JSONObject;

/**
 * Logs in to the operator's account for "Account" payments. On success the account's name and
 * e-mail are kept (IsMemberUserlogin, MEMBERACCNAME, MEMBERACCEMAIL) and the screen closes; a
 * refused login says why and stays.
 */
public class Activity_AccountMemberLogin extends AppCompatActivity {
    private EditText accountEt, passwordEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_member_login);
        accountEt = findViewById(R.id.accountEt);
        passwordEt = findViewById(R.id.passwordEt);
        findViewById(R.id.loginBtn).setOnClickListener(v -> {
            // The account is trimmed but the password is taken as typed, so spaces around a
            // password are sent with it.
            String account = accountEt.getText().toString().trim();
            String password = passwordEt.getText().toString();
            if (account.isEmpty() || password.isEmpty()) {
                FBToast.errorToast(this, "Account and password are required", Toast.LENGTH_SHORT);
            } else {
                // Each valid click starts a fresh AccountLogin task with the values read at that
                // moment.
                new AccountLogin(account, password).execute();
            }
        });
    }

    /**
     * Runs the login off the main thread; its result is the raw response string, or null when the
     * call threw.
     */
    private class AccountLogin extends AsyncTask<Void, Void, String> {
        private final String account, password;
        private SweetAlertDialog mProgressDialog;

        AccountLogin(String account, String password) {
            this.account = account;
            this.password = password;
        }

        @Override
        protected void onPreExecute() {
            mProgressDialog = new SweetAlertDialog(Activity_AccountMemberLogin.this, SweetAlertDialog.PROGRESS_TYPE);
            mProgressDialog.setTitleText("Logging in");
            mProgressDialog.setContentText("Please Wait...");
            // Not cancelable, so back cannot close it while the request runs; only onPostExecute
            // dismisses it.
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(Void... voids) {
            try {
                // Sends the client id as a long and the typed account and password as strings, and
                // returns the service's response text.
                return new SoapHelper.Builder(2, Activity_AccountMemberLogin.this)
                        .setMethodName("AccountMemberLogin", true)
                        .addProperty("defaultClientId", CommonVariables.clientid, PropertyInfo.LONG_CLASS)
                        .addProperty("account", account, PropertyInfo.STRING_CLASS)
                        .addProperty("password", password, PropertyInfo.STRING_CLASS)
                        .getResponse();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached only when the call threw; onPostExecute then receives null.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Dismissed first so the dialog closes on every outcome, including the error paths
            // below.
            mProgressDialog.dismiss();
            try {
                // A null result from a failed call, or text that is not JSON, throws here and ends
                // in the connection toast.
                JSONObject json = new JSONObject(result);
                // Keys are matched case-sensitively: HasError, Message and Data start with a
                // capital letter.
                if (json.getBoolean("HasError")) {
                    new SweetAlertDialog(Activity_AccountMemberLogin.this, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("Login Failed!").setContentText(json.getString("Message")).show();
                    return;
                }
                JSONObject data = json.getJSONObject("Data");
                // commit writes synchronously before finish, so whatever reads these keys after
                // this screen closes sees the new values.
                PreferenceManager.getDefaultSharedPreferences(Activity_AccountMemberLogin.this).edit()
                        .putBoolean("IsMemberUserlogin", true)
                        .putString("MEMBERACCNAME", data.getString("AccountName"))
                        .putString("MEMBERACCEMAIL", data.getString("AccountEmail"))
                        .commit();
                finish();
            } catch (Exception e) {
                // Any exception ends here, including a missing Data object or a missing
                // AccountName or AccountEmail field, so those also show the connection message.
                FBToast.errorToast(Activity_AccountMemberLogin.this, "Please check your internet connection", Toast.LENGTH_SHORT);
            }
        }
    }
}
