/*
 * Runs GetCustomerBookings-style card lookup GetCustomerCards on a background thread with a
 * jsonString built by the caller, showing a non-cancelable progress dialog from onPreExecute until
 * onPostExecute. The dialog is closed before the listener runs, and the listener gets null when
 * the call threw. The caller builds the request JSON and parses the answer; this class passes both
 * through unchanged.
 */
package base.manager;

import android.content.Context;
import android.os.AsyncTask;

import base.listener.Listener_Judo_GetAllCards;
import base.models.PropertyInfo;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.support.parser.SoapHelper;

/**
 * Lists the customer's judo cards with the GetCustomerCards SOAP call behind a progress dialog.
 * jsonString carries the customer's e-mail and password; the listener gets the raw answer, whose
 * Data is a JSON array of {IsDefault, RecordId, CCDetails}.
 */
public class Manager_Judo_GetAllCards extends AsyncTask<String, Void, String> {
    private SweetAlertDialog mProgressDialog;
    private Listener_Judo_GetAllCards listener;
    private Context context;
    private String jsonString;

    /**
     * jsonString has to be the complete request body already; it is sent as given.
     */
    public Manager_Judo_GetAllCards(Context context, String jsonString, Listener_Judo_GetAllCards listener) {
        this.context = context;
        this.jsonString = jsonString;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        try {
            mProgressDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
            mProgressDialog.setTitleText("Getting Cards");
            mProgressDialog.setContentText("Please Wait...");
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            // The same context serves the SOAP helper and the dialog.
            return new SoapHelper.Builder(2, context)
                    .setMethodName("GetCustomerCards", true)
                    .addProperty("jsonString", jsonString, PropertyInfo.STRING_CLASS)
                    .getResponse();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        try {
            // A failure closing the dialog is only logged, so the listener is still called.
            mProgressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (listener != null) listener.onComplete(result);
    }
}
