/*
 * Sends one customer vehicle to the InsertCustomerVehicle SOAP method on a background thread, with
 * a progress dialog shown around the call. The constructors only store the fields; doInBackground
 * assembles them into one JSON-like text with quote() escaping each value, and onPostExecute
 * closes the dialog and passes the reply, or null after any exception, to the listener.
 */
package base.manager;

import android.content.Context;
import android.os.AsyncTask;

import base.listener.Listener_AddCustomerVechile;
import base.models.PropertyInfo;
import base.utils.CommonVariables;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.support.parser.SoapHelper;

public class Manager_AddCustomerVehicle extends AsyncTask<Void, Void, String> {
	private Context context;
	private Listener_AddCustomerVechile listener;
	private SweetAlertDialog mProgressDialog;
	private String Make;
	private String Model;
	private String Color;
	private String Size;
	private String  RegNo;
	private String customerId;
	private String IsDelete;
	private double volume;
	private int seats;
	public Manager_AddCustomerVehicle(Context context, String customerId,String Make, String Model, String Colour,String Size,
									  String RegNo,String IsDelete, Listener_AddCustomerVechile listener) {
		this.context=context;
		this.customerId=customerId;
		this.Make=Make;
		this.Model=Model;
		this.Color=Colour;
		this.Size=Size;
		this.RegNo=RegNo;
		this.IsDelete=IsDelete;
		this.listener=listener;
	}
	/**
	 * Same as the shorter constructor plus volume and seats; the shorter one leaves them at 0.0
	 * and 0, and those defaults are still sent.
	 */
	public Manager_AddCustomerVehicle(Context context, String customerId,String Make, String Model, String Colour,String Size,
									  String RegNo,String IsDelete,double volume,int seats, Listener_AddCustomerVechile listener) {
		this.context=context;
		this.customerId=customerId;
		this.Make=Make;
		this.Model=Model;
		this.Color=Colour;
		this.Size=Size;
		this.RegNo=RegNo;
		this.volume=volume;
		this.seats=seats;
		this.IsDelete=IsDelete;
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
			// Keys are written bare while every value goes through quote(), so numbers travel as
			// strings too: volume 1.6 and seats 5 become "1.6" and "5". uniqueValue is a fixed
			// literal, not derived from the client ID.
			String  mesg      ="{defaultClientId:" + quote(CommonVariables.clientid)+",uniqueValue:" + quote("4321orue")+","
					+ "customerId:"+quote(customerId)+",RegNo:"+quote(RegNo)+",Make:"+quote(Make)+",Model:"
					+quote(Model)+",Volume:"+quote(volume)+",Seats:"+quote(seats)+",IsDelete:"+quote(IsDelete)+",Color:"+quote(Color)+",Size:"+quote(Size)+"}";
			SoapHelper.Builder builder=new SoapHelper.Builder(2, context);
			builder.addProperty("mesg", mesg, PropertyInfo.STRING_CLASS);
			builder.setMethodName("InsertCustomerVehicle", true);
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
			// A null dialog from a failed onPreExecute throws here; the catch keeps the listener
			// call below reachable.
			mProgressDialog.dismiss();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		if (listener!= null) listener.onPost(result);
	}

	/**
	 * Serializes the String form, giving a quoted, escaped JSON string literal; quote(null) yields
	 * the text null wrapped in quotes, not a JSON null.
	 */
	private static String quote(Object value) {
		return new Gson().toJson(String.valueOf(value));
	}
}
