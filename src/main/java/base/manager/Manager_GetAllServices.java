/*
 * Asks the GetWash_Fare SOAP method for fares for a customer at an address and coordinates, on a
 * background thread behind a progress dialog. The constructor stores the inputs, doInBackground
 * packs them into one JSON-like message, and onPostExecute closes the dialog and gives the reply,
 * null after any exception, to the listener.
 */
package base.manager;

import android.content.Context;
import android.os.AsyncTask;

import base.listener.Listener_GetAllServices;
import base.models.PropertyInfo;
import base.utils.CommonVariables;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.support.parser.SoapHelper;

public class Manager_GetAllServices extends AsyncTask<Void, Void, String> {
	private Context context;
	private String customerId;
	private String address;
	private String latLng;
	private Listener_GetAllServices listener;
	private SweetAlertDialog mProgressDialog;
	public Manager_GetAllServices(Context context, String customerId, String address, String latLng, Listener_GetAllServices listener) {
		this.context=context;
		this.customerId=customerId;
		this.address=address;
		this.latLng=latLng;
		this.listener=listener;
	}
	@Override
	protected void onPreExecute() {
		try {
			mProgressDialog=new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
			mProgressDialog.setTitleText("");
			mProgressDialog.setContentText("Please Wait...");
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	@Override
	protected String doInBackground(Void... param) {
		try {
			// customerId, address and latLng go through quote() for escaping, while
			// defaultclientId, hashKey and isUpdate are placed between literal quotes unescaped;
			// isUpdate is always "1".
			String  mesg    =   "{" +
					"defaultclientId:\""    + CommonVariables.clientid+"\"," +
					"customerId:"           + quote(customerId)+"," +
					"hashKey:\""            + ("4321orue")+"\"," +
					"isUpdate:\""           + ("1")+"\"," +
					"Address:"              + quote(address)+"," +
					"Coordinates:"          + quote(latLng) +
					"}";

			SoapHelper.Builder builder=new SoapHelper.Builder(2, context);
			builder.addProperty("mesg", mesg, PropertyInfo.STRING_CLASS);
			builder.setMethodName("GetWash_Fare", true);
			return builder.getResponse();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		try {
			// The dialog is null when onPreExecute failed; catching here keeps the listener call
			// reachable.
			mProgressDialog.dismiss();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		if (listener!= null) listener.onComplete(result);
	}

	/**
	 * Produces a quoted, escaped JSON string from String.valueOf, so null becomes the quoted text
	 * null.
	 */
	private static String quote(Object value) {
		return new Gson().toJson(String.valueOf(value));
	}
}
