package base.manager;

import android.os.AsyncTask;

import base.listener.Listener_GetPayment;
import base.models.PaymentGateway;
import base.models.PropertyInfo;

import com.google.gson.Gson;
import com.support.parser.SoapHelper;

/**
 * Asks the GetPaymentUrl SOAP call for the address of the card gateway's page where the customer
 * registers a card. The listener shows its own progress from onStart; Data of the answer is the
 * address.
 */
public class Manager_GetPaymentUrl extends AsyncTask<Void, Void, String> {
    private PaymentGateway gateway;
    private Listener_GetPayment listener;

    public Manager_GetPaymentUrl(PaymentGateway gateway, Listener_GetPayment listener) {
        this.gateway = gateway;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        if (listener != null) listener.onStart(true);
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            return new SoapHelper.Builder(2, null)
                    .setMethodName("GetPaymentUrl", true)
                    .addProperty("jsonString", new Gson().toJson(gateway), PropertyInfo.STRING_CLASS)
                    .getResponse();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        if (listener != null) listener.onComplete(result);
    }
}
