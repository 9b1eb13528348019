/*
 * Signs a user in through a SOAP call on a background thread while a modal progress dialog is
 * shown. The constructor stores the context, user and listener. onPreExecute shows the dialog.
 * doInBackground serialises the whole user with Gson and calls SigninAppUser. onPostExecute
 * dismisses the dialog and hands the raw response, together with the same user, to the listener.
 */
package base.manager;

import android.content.Context;
import android.os.AsyncTask;

import base.listener.Listener_Login;
import base.models.PropertyInfo;
import base.models.User;
import base.utils.CommonVariables;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.support.parser.SoapHelper;

public class Manager_Login extends AsyncTask<String[],Void,String>
{
    private SweetAlertDialog mProgressDialog;
    private Listener_Login listener;
    private Context context;
    private User user;

    public Manager_Login(Context context, User user, Listener_Login listener)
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
            // If building or showing the dialog throws, the request still runs; mProgressDialog
            // then stays null, and the later dismiss fails inside its own catch.
            mProgressDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
            mProgressDialog.setTitleText("Logging in");
            mProgressDialog.setContentText("Please Wait...");
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }
        catch (Exception e) {e.printStackTrace();}
    }

    @Override
    protected void onPostExecute(String result) {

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
        Gson gson = new Gson();

        // The uniqueValue parameter is the client id with a fixed suffix appended, the same value
        // every request in this package sends.
        String uniqueValue  = CommonVariables.clientid + "4321orue";
        String value        = gson.toJson(user);
        SoapHelper.Builder soapRequest      = new SoapHelper.Builder(2,context)
                .setMethodName("SigninAppUser", true)
                .addProperty("defaultClientId", CommonVariables.clientid, PropertyInfo.LONG_CLASS)
                .addProperty("jsonString", value, PropertyInfo.STRING_CLASS)
                .addProperty("uniqueValue", uniqueValue, PropertyInfo.STRING_CLASS);

        // If getResponse throws, this empty string is what the listener receives, not null.
        String response             = "";
        try
        {
            response = soapRequest.getResponse();
        }
        catch (Exception e){e.printStackTrace();}
        return response;
    }
}
