/*
 * Looks up vehicle details for a registration string with a Volley GET that the constructor
 * starts. The listener first receives onStart(true) synchronously, then onCompleteGetAddress with
 * the response body or "error_" plus the failure message, delivered by Volley on the main thread.
 */
package base.manager;

import android.app.Activity;

import base.listener.Listener_GetVehicleRegistrationDetails;
import base.utils.CommonVariables;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

public class Manager_GetVehicleRegistrationDetails {
	private Activity activity;
	private Listener_GetVehicleRegistrationDetails listListener;
	private String tempSearchString;

	public Manager_GetVehicleRegistrationDetails(Activity activity, String tempSearchString, Listener_GetVehicleRegistrationDetails listListener) {
		this.activity=activity;
		this.tempSearchString =tempSearchString;
		this.listListener=listListener;
		onPreExecute();
		doInBackground();
	}
	protected void onPreExecute() {
		if(listListener !=null) listListener.onStart(true);
	}
	protected void doInBackground() {
		try {
			// Only space characters are removed, e.g. "AB12 CDE" becomes "AB12CDE"; trim then
			// strips other leading and trailing whitespace. A null string throws here and is
			// logged, and the URL then ends in the text null.
			tempSearchString = tempSearchString.replaceAll(" ","");
			tempSearchString = tempSearchString.trim();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		try {
			String uriapi = CommonVariables.VEHICLE_DATA_URL+tempSearchString;
			StringRequest stringRequest = new StringRequest(Request.Method.GET, uriapi,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							onPostExecute(response);
						}
					},
					new Response.ErrorListener()
					{
						@Override
						public void onErrorResponse(VolleyError error) {
							onPostExecute("error_"+error.getMessage());
						}
					}
			);
			RequestQueue queue = Volley.newRequestQueue(activity);
			// The per-call queue is stopped once its one request finishes, releasing its threads.
			queue.addRequestFinishedListener(request -> queue.stop());
			queue.add(stringRequest);
		} catch (Exception ex) {
			ex.printStackTrace();
			// Setup failures reach the listener synchronously, during construction, in the same
			// error_ form.
			onPostExecute("error_"+ex.getMessage());
		}
	}
	protected void onPostExecute(String result) {
		if(listListener!=null) listListener.onCompleteGetAddress(result);
	}
}
