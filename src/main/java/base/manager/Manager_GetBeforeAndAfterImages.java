/*
 * Fetches the image data for a reference number with a Volley GET as soon as it is constructed, so
 * there is no separate start call. The response body, or "error_" followed by the failure message,
 * reaches the listener through onPostExecute, and Volley delivers both on the main thread.
 */
package base.manager;

import android.app.Activity;

import base.listener.Listener_BeforeAndAfterImages;
import base.utils.CommonVariables;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

public class Manager_GetBeforeAndAfterImages {
	private Activity activity;
	private Listener_BeforeAndAfterImages listListener;
	private String refNo;

	public Manager_GetBeforeAndAfterImages(Activity activity, String refNo, Listener_BeforeAndAfterImages listListener) {
		this.activity=activity;
		this.refNo=refNo;
		this.listListener=listListener;
		doInBackground();
	}
	protected void doInBackground() {
		try {
			// refNo is appended without encoding; a null refNo puts the text null into the URL.
			String url=CommonVariables.IMAGES_URL+refNo;
			StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
					new Response.Listener<String>()
					{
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
			// Each instance owns a fresh queue, stopped once its single request finishes so its
			// worker threads do not linger.
			queue.addRequestFinishedListener(request -> queue.stop());
			queue.add(stringRequest);
		} catch (Exception ex) {
			ex.printStackTrace();
			// A setup failure reports the same error_ form, but synchronously from inside the
			// constructor.
			onPostExecute("error_"+ex.getMessage());
		}
	}
	protected void onPostExecute(String result) {
		if(listListener!=null) listListener.onComplete(result);
	}
}
