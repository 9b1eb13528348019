/*
 * Uploads every vehicle in the stored customer list in one SOAP call on a background thread, with
 * a non-cancellable progress dialog shown meanwhile. onPreExecute shows the dialog, doInBackground
 * builds and sends the request, and onPostExecute closes the dialog and hands the reply to the
 * listener. The result is null whenever any step of the background work throws.
 */
package base.manager;

import android.content.Context;
import android.os.AsyncTask;

import base.listener.Listener_AddCustomerVechile;
import base.models.CustomerVehicleModel;
import base.models.PropertyInfo;
import base.models.SettingsModel;
import base.utils.SharedPrefrenceHelper;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.support.parser.SoapHelper;

import java.util.List;

public class Manager_AddCustomerMultiVehicle extends AsyncTask<Void, Void, String> {
	private Context context;
	private Listener_AddCustomerVechile listener;
	private SweetAlertDialog mProgressDialog;
	private String Make;
	private String Model;
	private String Size;
	private String  RegNo;
	private String customerId;

	public Manager_AddCustomerMultiVehicle(Context context,Listener_AddCustomerVechile listener) {
		this.context=context;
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
			Gson gS = new Gson();

			List<CustomerVehicleModel> modelList= new SharedPrefrenceHelper(context).getCustomerList();
			SettingsModel settingsModel = new SharedPrefrenceHelper(context).getSettingModel();
			// Each stored entry gets the server user ID from the stored settings as its
			// customerId, so all vehicles go up under one ID; a null list throws here and the task
			// returns null.
			for(CustomerVehicleModel vehicleModel: modelList){
				vehicleModel.setCustomerId(settingsModel.getUserServerID());
			}
			// Gson turns the list into a JSON array, so an empty list is sent as [].
			String  mesg      =gS.toJson(modelList);
			SoapHelper.Builder builder=new SoapHelper.Builder(2, context);
			builder.addProperty("mesg", mesg, PropertyInfo.STRING_CLASS);
			builder.setMethodName("InsertMultiCustomerVehicle", true);
			return builder.getResponse();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		try {
			// mProgressDialog is null if onPreExecute failed; that exception is caught so the
			// listener is still called.
			mProgressDialog.dismiss();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		if (listener!= null) listener.onPost(result);
	}
}
