/*
 * Fetches the stripe customer's saved cards as an AsyncTask. The dialog, if wanted, is built
 * before the call. doInBackground posts GetStripeCards with the client id and the customer id
 * given to the constructor. onPostExecute closes any dialog and passes the reply text, unparsed,
 * to the listener. With showProgress false, the call runs without any dialog.
 */
package base.manager;

import android.content.Context;
import android.os.AsyncTask;

import base.listener.Listener_Stripe_GetAllCards;
import base.models.PropertyInfo;
import base.utils.CommonVariables;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.support.parser.SoapHelper;

/**
 * Lists the stripe customer's cards with the GetStripeCards SOAP call, with a progress dialog when
 * showProgress is set. The listener gets {hasError, message, responseCardList: {data: [...]}} or
 * "No Card Found".
 */
public class Manager_Stripe_GetAllCards extends AsyncTask<String, Void, String> {
    private SweetAlertDialog mProgressDialog;
    private Listener_Stripe_GetAllCards listener;
    private Context context;
    /**
     * When false, mProgressDialog is never created, and the null check in onPostExecute skips the
     * dismiss.
     */
    private boolean showProgress;
    private String customerId;

    public Manager_Stripe_GetAllCards(Context context, boolean showProgress, String customerId, Listener_Stripe_GetAllCards listener) {
        this.context = context;
        this.showProgress = showProgress;
        this.customerId = customerId;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        if (!showProgress) return;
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
            return new SoapHelper.Builder(2, context)
                    .setMethodName("GetStripeCards", true)
                    .addProperty("defaultClientId", CommonVariables.clientid, PropertyInfo.LONG_CLASS)
                    .addProperty("customerId", customerId, PropertyInfo.STRING_CLASS)
                    .getResponse();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On any failure, including an HTTP error status or a reply without a GetStripeCardsResult
        // element, the listener receives null rather than the JSON text.
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        try {
            if (mProgressDialog != null) mProgressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs whether or not the call succeeded; with a null listener the result is simply
        // dropped.
        if (listener != null) listener.onComplete(result);
    }
}
