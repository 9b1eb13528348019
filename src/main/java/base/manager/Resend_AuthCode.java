/*
 * Asks the server, through the ResendAuthCode SOAP method, to resend an authentication code for an
 * email and phone pair, without showing any dialog. The constructor records the device id, email,
 * phone, context and listener. doInBackground fills in device details, builds a JSON payload and
 * performs the call. onPostExecute forwards the reply, turning a null result into an empty string.
 */
package base.manager;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;

import base.listener.Listener_OTP_Resend;
import base.models.PropertyInfo;
import base.utils.CommonVariables;

import com.support.parser.SoapHelper;

import org.json.JSONObject;

/**
 * The fields have package access and are read again in doInBackground, so changes made before
 * execution take effect.
 */
public class Resend_AuthCode extends AsyncTask<String,String,String> {
    String deviceinfo;
    String deviceid;
    String email;
    String mobileNo;
    Context context;
    Listener_OTP_Resend listener;

    public Resend_AuthCode(String deviceid, String email, String mobileNo, Context context,Listener_OTP_Resend listener) {
        // deviceinfo has the form "Android - " plus the OS release and is set again in
        // doInBackground.
        String androidVersion = "Android - " + Build.VERSION.RELEASE;
        this.listener   = listener;
        this.deviceinfo = androidVersion;
        this.deviceid   = deviceid;
        this.email      = email;
        this.mobileNo   = mobileNo;
        this.context    = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... strings) {
        String androidVersion   = "Android - " + Build.VERSION.RELEASE;
        deviceinfo              = androidVersion;
        // A null or empty device id is replaced with the Settings.Secure ANDROID_ID. That lookup
        // needs context to be non-null.
        if (deviceid == null || deviceid.equals("")) {
            deviceid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }

        // Keys are unquoted and values escaped with JSONObject.quote; a null email becomes
        // Email:"null". The order is Email, PhoneNo, UniqueId, DeviceInfo.
        String required         = "{Email:" + JSONObject.quote(String.valueOf(email)) + ",PhoneNo:" + JSONObject.quote(String.valueOf(mobileNo)) + ",UniqueId:" + JSONObject.quote(String.valueOf(deviceid)) + ",DeviceInfo:" + JSONObject.quote(String.valueOf(deviceinfo)) + "}";
        String uniqueValue      = CommonVariables.clientid + "4321orue";
        SoapHelper.Builder soapRequest = new SoapHelper.Builder(2,context)
                .setMethodName("ResendAuthCode", true)
                .addProperty("defaultClientId",CommonVariables.clientid , PropertyInfo.LONG_CLASS)
                .addProperty("jsonString", required, PropertyInfo.STRING_CLASS)
                .addProperty("uniqueValue",uniqueValue, PropertyInfo.STRING_CLASS);

        try
        {
            return soapRequest.getResponse();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(String s)
    {
        super.onPostExecute(s);
        // A failed call gives the listener "" instead of null. The listener is not null-checked,
        // so it must be supplied.
        if (s == null)
        {
            listener.onPost("");
        }
        else
        {
            listener.onPost(s);
        }
    }
}
