/*
 * Checks a user's details against the server through the ValidateAppUser SOAP method, unless the
 * user is already email-verified. onPreExecute shows a non-cancelable progress dialog.
 * doInBackground either short-circuits or sends the same JSON payload layout that signup uses.
 * onPostExecute dismisses the dialog and forwards the result and user to the listener.
 */
package base.manager;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import base.listener.Listener_ValidateAppUser;
import base.models.PropertyInfo;
import base.models.User;
import base.utils.CommonVariables;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.support.parser.SoapHelper;

import org.json.JSONObject;

public class Manager_ValidateAppUser extends AsyncTask<String[],Void,String>
{
    private SweetAlertDialog mProgressDialog;
    private Listener_ValidateAppUser listener;
    private Context context;
    private User user;

    public Manager_ValidateAppUser(Context context, User user, Listener_ValidateAppUser listener)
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
            mProgressDialog.setTitleText("Verifying Details");
            mProgressDialog.setContentText("Please Wait...");
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }
        catch (Exception e) {e.printStackTrace();}
    }

    @Override
    protected void onPostExecute(String result) {
        // Dismissal is guarded because mProgressDialog may be null if its creation failed earlier.
        super.onPostExecute(result);

        try {mProgressDialog.dismiss();}
        catch (Exception e) {e.printStackTrace();}

        // With no listener the result is dropped after the dialog closes.
        if(listener  != null)
        {
            listener.onPost(result,user);
        }
    }

    @Override
    protected String doInBackground(String[]... params)
    {
        // An email-verified user causes no network call. The literal "ignore" is returned instead,
        // so the listener has to recognise this string as distinct from a server reply.
        if(!user.isEmailVerification())
        {
            String androidVersion = "Android - " + Build.VERSION.RELEASE;
            // Null user fields become the text null through String.valueOf. SubCompanyId "1" and
            // SendSMS "0" are fixed.
            String required = "{PhoneNo:" + JSONObject.quote(String.valueOf(user.getPhoneNo())) + "," +
                    "UniqueId:" + JSONObject.quote(String.valueOf(user.getDeviceId())) + "," +
                    "DeviceInfo:" + JSONObject.quote(androidVersion) + "," +
                    "UserName:" + JSONObject.quote(String.valueOf(user.getUserName())) + "," +
                    "Email:" + JSONObject.quote(String.valueOf(user.getEmail())) + "," +
                    "SubCompanyId:\"1\"," +
                    "Passwrd:" + JSONObject.quote(String.valueOf(user.getPasswrd())) + "," +
                    "SendSMS:\"0\"}";

            // The uniqueValue parameter is the client id with a fixed suffix.
            String uniqueValue = CommonVariables.clientid + "4321orue";

            SoapHelper.Builder soapRequest = new SoapHelper.Builder(2,context)
                    .setMethodName("ValidateAppUser", true)
                    .addProperty("defaultClientId", CommonVariables.clientid, PropertyInfo.LONG_CLASS)
                    .addProperty("jsonString", required, PropertyInfo.STRING_CLASS)
                    .addProperty("uniqueValue", uniqueValue, PropertyInfo.STRING_CLASS);

            try
            {
                return soapRequest.getResponse();
            }
            catch (Exception e){e.printStackTrace();}
            // Null here means the SOAP call threw, which the listener can tell apart from both
            // "ignore" and a server reply.
            return null;
        }
        else {return "ignore";}
    }
}
