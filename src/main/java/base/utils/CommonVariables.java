package base.utils;

/**
 * Values shared across the app. The service addresses are settings: each may be overridden by the
 * system property named beside it, so runs and tests can point the app at another host.
 */
public class CommonVariables {
    /** The operator's id with the SOAP service. */
    public static int clientid = Integer.parseInt(System.getProperty("cartub.clientid", "1"));

    /** The operator's SOAP service (SOAP 1.1, namespace http://tempuri.org/). */
    public static String SERVICE_URL = System.getProperty("cartub.serviceUrl", "http://127.0.0.1:8085/soap");

    /** The UK vehicle-data service; the registration number is appended. */
    public static String VEHICLE_DATA_URL = System.getProperty("cartub.vehicleDataUrl", "https://api.vehicledata.example/general/api/getUKVehicleData/");

    /** The before-and-after images service; the booking id is appended. */
    public static String IMAGES_URL = System.getProperty("cartub.imagesUrl", "http://203.0.113.10/CarTub/api/DriverApp/GetImages?BookingId=");

    /** The maps key, read from the "googlemapkey" setting when first needed. */
    public static String GOOGLE_API_KEY = "";

    /** The operator's "Clientip" setting, set when the settings load. */
    public static String Clientip = "";
}
