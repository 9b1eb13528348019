/*
 * Builds a JSON map from the client id, the customer's e-mail and password, the operation type,
 * and the card's id and token. It sends the map as jsonString to UpdateCustomerCard on a
 * background thread and passes the outcome to the listener on the main thread. A non-cancelable
 * progress dialog, titled by type, covers the call and is dismissed before the listener runs. When
 * the call throws, the listener receives null instead of the suffixed answer.
 */
package base.manager;

import android.content.Context;
import android.os.AsyncTask;

import base.listener.Listener_Judo_AddCard;
import base.models.CardJudoModel;
import base.models.PropertyInfo;
import base.utils.CommonVariables;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.support.parser.SoapHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Changes one of the customer's judo cards with the UpdateCustomerCard SOAP call: type 1 adds it
 * (as the default when it is the first card), 2 deletes it, 3 makes it the default. The listener
 * gets the raw answer followed by ">>>" and the type.
 */
public class Manager_Judo_AddCard extends AsyncTask<String, Void, String> {
    public static final int ADD = 1;
    public static final int DELETE = 2;
    public static final int MAKE_DEFAULT = 3;

    private SweetAlertDialog mProgressDialog;
    private Listener_Judo_AddCard listener;
    private Context context;
    private int type;
    private String email;
    private String password;
    private CardJudoModel card;
    private ArrayList<CardJudoModel> cards;

    public Manager_Judo_AddCard(Context context, int type, String email, String password, CardJudoModel card,
                                ArrayList<CardJudoModel> cards, Listener_Judo_AddCard listener) {
        this.context = context;
        this.type = type;
        this.email = email;
        this.password = password;
        this.card = card;
        this.cards = cards;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        // A failure to show the dialog is only logged; the request still runs.
        try {
            mProgressDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
            // Any type other than ADD or DELETE, MAKE_DEFAULT included, shows Updating Card.
            mProgressDialog.setTitleText(type == ADD ? "Saving Card" : type == DELETE ? "Removing Card" : "Updating Card");
            mProgressDialog.setContentText("Please Wait...");
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String doInBackground(String... params) {
        HashMap<String, Object> json = new HashMap<>();
        // The client id is sent as a string inside the JSON, not as a long property.
        json.put("defaultClientId", "" + CommonVariables.clientid);
        json.put("uniqueValue", CommonVariables.clientid + "4321orue");
        json.put("Email", email);
        json.put("Passwrd", password);
        json.put("Type", type);
        // card must not be null: its id and raw token string are read for every type, delete and
        // make-default included.
        json.put("RecordId", card.getCardId());
        json.put("TokenDetails", card.getRawTokenString());
        // Adding with cards null or empty gives true, adding next to two existing cards gives
        // false, DELETE gives false and MAKE_DEFAULT gives true.
        json.put("IsDefault", type == MAKE_DEFAULT || (type == ADD && (cards == null || cards.isEmpty())));
        try {
            String response = new SoapHelper.Builder(2, context)
                    .setMethodName("UpdateCustomerCard", true)
                    .addProperty("jsonString", new Gson().toJson(json), PropertyInfo.STRING_CLASS)
                    .getResponse();
            // The appended type lets a listener tell which operation finished, e.g. answer>>>2
            // after a delete; splitting on >>> recovers both parts.
            return response + ">>>" + type;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        try {
            // Guarded so a dialog that failed to appear, or whose window is gone, does not keep
            // the listener from running.
            mProgressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (listener != null) listener.onComplete(result);
    }
}
