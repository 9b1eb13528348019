/*
 * Submits a user's validation code together with the account details to the AuthorizeAppUser SOAP
 * method on a background thread, behind a non-cancellable "Validating Code...." dialog. The User
 * passed to the constructor is read in doInBackground and handed back with the reply in
 * onPostExecute, so the caller receives both in one callback. The reply is null if building or
 * sending the request throws.
 */
package base.manager;

import android.content.Context;
import android.os.AsyncTask;

import base.listener.Listener_AuthorizeAppUser;
import base.models.PropertyInfo;
import base.models.User;
import base.utils.CommonVariables;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.support.parser.SoapHelper;

public class Manager_AuthorizeAppUser extends AsyncTask<String[], Void, String> {
    private Context context;
    private Listener_AuthorizeAppUser listener;
    private SweetAlertDialog mProgressDialog;
    private User user;
    public Manager_AuthorizeAppUser(Context context, User user, Listener_AuthorizeAppUser listener) {
        this.context=context;
        this.user=user;
        this.listener=listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        try {
            mProgressDialog=new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
            mProgressDialog.setTitleText("Validating Code....");
            mProgressDialog.setContentText("");
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        try {
            // If onPreExecute failed the dialog is null; the caught exception still lets the
            // listener run.
            mProgressDialog.dismiss();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (listener!= null) listener.onPost(result, user);
    }
    @Override
    protected String doInBackground(String[]... userParams) {
        try {
            // Each user field is escaped by quote(), so a missing value arrives as the quoted text
            // null rather than JSON null; Address is always sent as an empty string.
            String jsonString="{Code:"+quote(user.getValidationCode()) +
                    ",PhoneNo:"+quote(user.getPhoneNo()) +
                    ",UserName:"+quote(user.getUserName()) +
                    ",Email:"+quote(user.getEmail()) +
                    ",Passwrd:"+quote(user.getPasswrd()) +
                    ",Address:\"\"}";
            SoapHelper.Builder builder =new SoapHelper.Builder(2, context);
            builder.setMethodName("AuthorizeAppUser", true);
            // The client ID goes as its own long property and again as the prefix of uniqueValue,
            // with a fixed suffix appended.
            builder.addProperty("defaultClientId",CommonVariables.clientid, PropertyInfo.LONG_CLASS);
            builder.addProperty("jsonString", jsonString, PropertyInfo.STRING_CLASS);
            builder.addProperty("uniqueValue",CommonVariables.clientid+"4321orue", PropertyInfo.STRING_CLASS);
            return builder.getResponse();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Wraps the String form of any value as an escaped JSON string literal, e.g. a phone number
     * 0123 becomes "0123" with quotes.
     */
    private static String quote(Object value) {
        return new Gson().toJson(String.valueOf(value));
    }
}
