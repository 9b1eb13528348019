/*
 * Reads a card number, an MM/YY expiry and a CVV, and sends them to the AddStripeCard SOAP call on
 * a background task. The call also carries the client id, the saved stripe customer id and the
 * customer's e-mail. The click handler splits and checks the input, and AddCard shows a blocking
 * progress dialog while the call runs, then parses the JSON answer. On success the customer id
 * from the answer is saved through SharedPrefrenceHelper, so the next request sends the same
 * customer, and the activity returns RESULT_OK. An error answer shows its message as a toast and
 * keeps the screen.
 */
package base.activities;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import base.models.PropertyInfo;
import base.utils.CommonVariables;
import base.utils.SharedPrefrenceHelper;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.eurosofttech.car_tub.R;
import com.support.parser.SoapHelper;
import com.tfb.fbtoast.FBToast;

import org.json.JSONObject;

/**
 * Adds a card with the stripe gateway for the saved stripe customer (the gateway makes one when
 * there is none yet, and its id is kept). Returns RESULT_OK once the card is added.
 */
public class Activity_AddStripeCardDetail extends AppCompatActivity {
    private EditText cardNumberEt, expiryEt, cvvEt;
    /**
     * Used by the AddCard task both to read the customer id and e-mail it sends and to save the
     * customer id it gets back.
     */
    private SharedPrefrenceHelper spHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_stripe_card);
        spHelper = new SharedPrefrenceHelper(this);
        cardNumberEt = findViewById(R.id.cardNumberEt);
        expiryEt = findViewById(R.id.expiryEt);
        cvvEt = findViewById(R.id.cvvEt);
        findViewById(R.id.addCardBtn).setOnClickListener(v -> {
            // Removes the spaces typed between digit groups, e.g. 4242 4242 4242 4242 becomes
            // 4242424242424242.
            String number = cardNumberEt.getText().toString().replace(" ", "");
            // The expiry must split on a slash into exactly two parts: 08/27 gives [08, 27] and
            // passes, while 0827 gives one part and 08/27/1 gives three, and both are rejected
            // below.
            String[] expiry = expiryEt.getText().toString().trim().split("/");
            String cvv = cvvEt.getText().toString().trim();
            if (number.isEmpty() || expiry.length != 2 || cvv.isEmpty()) {
                FBToast.errorToast(this, "Please enter the card number, expiry (MM/YY) and CVV", Toast.LENGTH_SHORT);
            } else {
                // Month and year are trimmed separately, so 08 / 27 is sent as 08 and 27.
                new AddCard(number, expiry[0].trim(), expiry[1].trim(), cvv).execute();
            }
        });
    }

    /**
     * Result is the raw response text, or null when the request threw.
     */
    private class AddCard extends AsyncTask<Void, Void, String> {
        private final String number, expMonth, expYear, cvv;
        private SweetAlertDialog mProgressDialog;

        AddCard(String number, String expMonth, String expYear, String cvv) {
            this.number = number;
            this.expMonth = expMonth;
            this.expYear = expYear;
            this.cvv = cvv;
        }

        @Override
        protected void onPreExecute() {
            mProgressDialog = new SweetAlertDialog(Activity_AddStripeCardDetail.this, SweetAlertDialog.PROGRESS_TYPE);
            mProgressDialog.setTitleText("Adding Card");
            mProgressDialog.setContentText("Please Wait...");
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(Void... voids) {
            try {
                // Sends the stored customer id and the profile e-mail alongside the card fields;
                // the expiry goes as separate month and year strings, and the CVV under the key
                // cvc.
                return new SoapHelper.Builder(2, Activity_AddStripeCardDetail.this)
                        .setMethodName("AddStripeCard", true)
                        .addProperty("defaultClientId", CommonVariables.clientid, PropertyInfo.LONG_CLASS)
                        .addProperty("customerId", spHelper.getStripeCustomerId(), PropertyInfo.STRING_CLASS)
                        .addProperty("email", spHelper.getSettingModel().getEmail(), PropertyInfo.STRING_CLASS)
                        .addProperty("cardNumber", number, PropertyInfo.STRING_CLASS)
                        .addProperty("expMonth", expMonth, PropertyInfo.STRING_CLASS)
                        .addProperty("expYear", expYear, PropertyInfo.STRING_CLASS)
                        .addProperty("cvc", cvv, PropertyInfo.STRING_CLASS)
                        .getResponse();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Closed before parsing so it disappears on every outcome.
            mProgressDialog.dismiss();
            try {
                // A null result from a failed call, or text that is not JSON, throws and ends in
                // the connection toast.
                JSONObject json = new JSONObject(result);
                // This answer is read with lower-case keys (hasError, message, customerId), unlike
                // the HasError and Message keys read from the other SOAP answers.
                if (json.getBoolean("hasError")) {
                    FBToast.errorToast(Activity_AddStripeCardDetail.this, json.getString("message"), Toast.LENGTH_SHORT);
                    return;
                }
                // Saved before finishing so the next card request sends the same customer id; a
                // missing customerId throws and shows the connection toast instead of closing.
                spHelper.putStripeCustomerId(json.getString("customerId"));
                // RESULT_OK is set only on this path; the error and exception paths leave the
                // screen open without setting a result.
                setResult(RESULT_OK);
                finish();
            } catch (Exception e) {
                FBToast.errorToast(Activity_AddStripeCardDetail.this, "Please check your internet connection", Toast.LENGTH_SHORT);
            }
        }
    }
}
