/*
 * Runs one card removal as an AsyncTask. onPreExecute shows a progress dialog on the UI thread,
 * and doInBackground sends the SOAP request away from it. onPostExecute then closes the dialog and
 * gives the raw reply text to the listener. The card id comes from the constructor, not from the
 * arguments passed to execute. The client id is read from CommonVariables at the moment the
 * request is built.
 */
package base.manager;

import android.content.Context;
import android.os.AsyncTask;

import base.listener.Listener_Stripe_DeleteCard;
import base.models.PropertyInfo;
import base.utils.CommonVariables;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.support.parser.SoapHelper;

/**
 * Removes one stripe card (by its payment-method id) with the DeleteStripeCard SOAP call behind a
 * progress dialog. The listener gets {hasError, message}.
 */
public class Manager_Stripe_DeleteCard extends AsyncTask<String, Void, String> {
    /**
     * Created in onPreExecute; it stays null if building or showing it threw.
     */
    private SweetAlertDialog mProgressDialog;
    private Listener_Stripe_DeleteCard listener;
    private Context context;
    private String cardId;

    public Manager_Stripe_DeleteCard(Context context, String cardId, Listener_Stripe_DeleteCard listener) {
        this.context = context;
        this.cardId = cardId;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        try {
            mProgressDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
            mProgressDialog.setTitleText("Removing Card");
            mProgressDialog.setContentText("Please Wait...");
            // Not cancelable, so the screen stays blocked until onPostExecute dismisses it.
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            return new SoapHelper.Builder(2, context)
                    .setMethodName("DeleteStripeCard", true)
                    .addProperty("defaultClientId", CommonVariables.clientid, PropertyInfo.LONG_CLASS)
                    .addProperty("paymentMethodId", cardId, PropertyInfo.STRING_CLASS)
                    .getResponse();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception from building or sending the request ends here, so the listener receives
        // null instead of the reply text.
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        try {
            // The catch also covers a dialog that was never created: the NullPointerException is
            // swallowed and the listener still runs.
            mProgressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (listener != null) listener.onComplete(result);
    }
}
