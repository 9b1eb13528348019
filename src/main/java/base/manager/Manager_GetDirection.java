/*
 * Requests route coordinates from the GetRouteCoordinatesData SOAP method for an ordered list of
 * points, on a background thread behind a progress dialog. The first point is the start, the last
 * is the destination, and points between them become via stops. doInBackground builds the via
 * list, makes sure the map key is loaded, fills a booking object, serializes it with Gson and
 * sends it with the client ID, region and key; onPostExecute dismisses the dialog and gives the
 * reply, null after any failure, to the listener.
 */
package base.manager;

import android.content.Context;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import base.listener.Listener_GetDirectionManager;
import base.models.LocAndField;
import base.models.Model_BookingInformation;
import base.models.PropertyInfo;
import base.utils.CommonVariables;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.pedant.SweetAlert.ViaAddresses;

import com.google.gson.Gson;
import com.support.parser.SoapHelper;

import java.util.ArrayList;

public class Manager_GetDirection extends AsyncTask<String, Void, String> {
    private static final String TAG = "Manager_GetDirection";
    private Listener_GetDirectionManager listener;
    private SweetAlertDialog mDialog;
    private Context mContext;
    private ArrayList<LocAndField> locAndFieldArrayList;

    public Manager_GetDirection(Context mContext, ArrayList<LocAndField> pickupLatLng, Listener_GetDirectionManager listener) {
        this.mContext=mContext;
        this.locAndFieldArrayList = pickupLatLng;
        this.listener=listener;
    }

    @Override
    protected void onPreExecute() {
        try {
            mDialog = new SweetAlertDialog(mContext, SweetAlertDialog.PROGRESS_TYPE);
            mDialog.setTitleText("Getting Directions");
            mDialog.setContentText("Please Wait");
            mDialog.setCancelable(false);
            mDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    protected String doInBackground(String... params) {
        ArrayList<ViaAddresses> viaAddresses = new ArrayList<>();
        try{
         // With three points, the middle one at index 1 is the single via stop, sent as "lat,lon".
         if(locAndFieldArrayList.size()>=3){
              LocAndField via2 = locAndFieldArrayList.get(1);
              ViaAddresses viaAddress = new ViaAddresses();
              viaAddress.Viaaddress = via2.getLat() + "," + via2.getLon();
              viaAddress.Viatype = "Address";
              viaAddresses.add(viaAddress);
          }
        }catch (Exception ex){
            ex.printStackTrace();
        }

        try{
            // A list of exactly four points also adds index 2 as a second via, after index 1 from
            // the block above.
            if(locAndFieldArrayList.size()==4){
                LocAndField via2 = locAndFieldArrayList.get(2);
                ViaAddresses viaAddress = new ViaAddresses();
                viaAddress.Viaaddress = via2.getLat() + "," + via2.getLon();
                viaAddress.Viatype = "Address";
                viaAddresses.add(viaAddress);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }



        try {
            // An empty key is filled from default shared preferences under googlemapkey and kept
            // in the static field, so later tasks skip the lookup; a missing preference leaves it
            // empty.
            if (CommonVariables.GOOGLE_API_KEY.equals("")) {
                CommonVariables.GOOGLE_API_KEY = PreferenceManager.getDefaultSharedPreferences(mContext).getString("googlemapkey", "");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            Model_BookingInformation bookingInformation = new Model_BookingInformation();
            try{
                // An empty or null list makes this throw, and the start falls back to an empty
                // string instead of aborting the request.
                bookingInformation.FromAddress=locAndFieldArrayList.get(0).getLat()+","+locAndFieldArrayList.get(0).getLon();
            }catch (Exception ex){
                bookingInformation.FromAddress="";
                ex.printStackTrace();
            }

            try{
                // A one-point list uses index 0 as both start and destination; an empty list falls
                // back to an empty string.
                bookingInformation.ToAddress=locAndFieldArrayList.get(locAndFieldArrayList.size()-1).getLat()+","+locAndFieldArrayList.get(locAndFieldArrayList.size()-1).getLon();
            }catch (Exception ex){
                bookingInformation.ToAddress="";
                ex.printStackTrace();
            }

            try{
                 bookingInformation.Via=viaAddresses;
            }catch (Exception ex){
                bookingInformation.Via=null;
                ex.printStackTrace();
            }
            // The route preference is fixed to shortest and Miles is left empty on every request.
            bookingInformation.DistanceType="shortest";
            bookingInformation.Miles="";
            try {
                Gson gS = new Gson();
                String bookingInfor = gS.toJson(bookingInformation);
                SoapHelper.Builder requestDirection = new SoapHelper.Builder(2, mContext);
                // Region is fixed to GB, and uniqueKey is the client ID with a fixed suffix
                // appended.
                requestDirection.setMethodName("GetRouteCoordinatesData",true)
                        .addProperty("defaultclientId", CommonVariables.clientid, PropertyInfo.STRING_CLASS)
                        .addProperty("bookingInformation", bookingInfor, PropertyInfo.STRING_CLASS)
                        .addProperty("region","GB", PropertyInfo.STRING_CLASS)
                        .addProperty("mapKey",CommonVariables.GOOGLE_API_KEY, PropertyInfo.STRING_CLASS)
                        .addProperty("uniqueKey",CommonVariables.clientid+"4321orue", PropertyInfo.STRING_CLASS);
                return requestDirection.getResponse();
            } catch (Exception e) {
                e.printStackTrace();

            }
            return null;
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return null;
    }
    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        try {
            // A null dialog from a failed onPreExecute is caught here so the listener still
            // receives the result.
            mDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (listener != null) listener.onComplete(result);
    }
}
