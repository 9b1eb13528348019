package base.models;

import java.util.ArrayList;

import cn.pedant.SweetAlert.ViaAddresses;

/**
 * The route request Manager_GetDirection sends as JSON: start, end and via points as "lat,lng".
 */
public class Model_BookingInformation {
    public String FromAddress;
    public String ToAddress;
    public ArrayList<ViaAddresses> Via;
    public String DistanceType;
    public String Miles;
}
