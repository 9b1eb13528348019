/*
 * Registers a new user by sending a hand-built JSON payload to the SignupAppUser SOAP method on a
 * background thread, behind a green-rimmed, non-cancelable progress dialog. onPreExecute creates
 * and shows the dialog. doInBackground builds the payload from the user's fields and performs the
 * call. onPostExecute dismisses the dialog and passes the raw response, with the user, to the
 * listener.
 */
package base.manager;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;

import base.listener.Listener_Signup;
import base.models.PropertyInfo;
import base.models.User;
import base.utils.CommonVariables;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.support.parser.SoapHelper;

import org.json.JSONObject;

public class Manager_Signup extends AsyncTask<String[],Void,String>
{
    private SweetAlertDialog mProgressDialog;
    private Listener_Signup listener;
    private Context context;
    private User user;

    public Manager_Signup(Context context, User user, Listener_Signup listener)
    {
        this.context = context;
        this.user = user;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        try
        {
            mProgressDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
            mProgressDialog.getProgressHelper().setRimColor(Color.parseColor("#A5DC86"));
            mProgressDialog.setTitleText("Sending verification code...");
            mProgressDialog.setContentText("");
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }
        catch (Exception e) {e.printStackTrace();}
    }

    @Override
    protected void onPostExecute(String result) {
        // The progress dialog is dismissed on every completion path, including a null result, so
        // the screen is never left blocked.
        super.onPostExecute(result);

        try {mProgressDialog.dismiss();}
        catch (Exception e) {e.printStackTrace();}

        if(listener  != null)
        {
            listener.onPost(result,user);
        }
    }

    @Override
    protected String doInBackground(String[]... params)
    {
        try
        {
            // The device info string takes the form "Android - " plus the OS release, for example
            // "Android - 13".
            String androidVersion = "Android - " + Build.VERSION.RELEASE;
            // Keys are written without quotes and each value goes through JSONObject.quote, which
            // adds quotes and escapes. String.valueOf turns a null field into the text null: a
            // user with no email yields Email:"null", not an empty value. For phone 12345 the
            // payload starts {PhoneNo:"12345",. SubCompanyId is always "1" and SendSMS is always
            // "0".
            String required = "{PhoneNo:" + JSONObject.quote(String.valueOf(user.getPhoneNo())) + "," +
                    "UniqueId:" + JSONObject.quote(String.valueOf(user.getDeviceId())) + "," +
                    "DeviceInfo:" + JSONObject.quote(androidVersion) + "," +
                    "UserName:" + JSONObject.quote(String.valueOf(user.getUserName())) + "," +
                    "Email:" + JSONObject.quote(String.valueOf(user.getEmail())) + "," +
                    "SubCompanyId:\"1\"," +
                    "Passwrd:" + JSONObject.quote(String.valueOf(user.getPasswrd())) + "," +
                    "SendSMS:\"0\"}";

            String uniqueValue = CommonVariables.clientid + "4321orue";

            SoapHelper.Builder soapRequest = new SoapHelper.Builder(2,context)
                    .setMethodName("SignupAppUser", true)
                    .addProperty("defaultClientId", CommonVariables.clientid, PropertyInfo.LONG_CLASS)
                    .addProperty("jsonString", required, PropertyInfo.STRING_CLASS)
                    .addProperty("uniqueValue", uniqueValue, PropertyInfo.STRING_CLASS);

            // The service's reply is returned unparsed; interpreting it is left to the listener.
            return soapRequest.getResponse();
        }
        catch (Exception e){e.printStackTrace();}
        // Reached only when building the payload or the call throws, so the listener must accept a
        // null result.
        return null;
    }
}
