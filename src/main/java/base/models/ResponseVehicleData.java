/*
 * Groups seven sections of one vehicle-data response, each a nested object reached through a
 * matching getter and setter. Gson fills the fields by reflection from the JSON keys named in the
 * @SerializedName annotations, so the setters are not needed for parsing. A section whose key is
 * absent or null stays null, so callers must null-check each getter result before reading deeper.
 */
package base.models;

import com.google.gson.annotations.SerializedName;

public class ResponseVehicleData {

    /**
     * The annotation string is the JSON key, not the field name: renaming the field keeps parsing
     * intact, but changing this string breaks the match and leaves the field null.
     */
    @SerializedName("VehicleRegistration")
    VehicleRegistration VehicleRegistrationObject;

    @SerializedName("Dimensions")
    Dimensions DimensionsObject;

    @SerializedName("Engine")
    Engine EngineObject;

    @SerializedName("VehicleHistory")
    VehicleHistory VehicleHistoryObject;

    @SerializedName("SmmtDetails")
    SmmtDetails SmmtDetailsObject;

    @SerializedName("VedRate")
    VedRate VedRateObject;

    @SerializedName("General")
    General GeneralObject;

    public VehicleRegistration getVehicleRegistrationObject() {
        return VehicleRegistrationObject;
    }

    public void setVehicleRegistrationObject(VehicleRegistration vehicleRegistration) {
        VehicleRegistrationObject = vehicleRegistration;
    }

    public Dimensions getDimensionsObject() {
        return DimensionsObject;
    }

    public void setDimensionsObject(Dimensions dimensionsObject) {
        DimensionsObject = dimensionsObject;
    }

    public Engine getEngineObject() {
        return EngineObject;
    }

    public void setEngineObject(Engine engineObject) {
        EngineObject = engineObject;
    }

    public VehicleHistory getVehicleHistoryObject() {
        return VehicleHistoryObject;
    }

    public void setVehicleHistoryObject(VehicleHistory vehicleHistoryObject) {
        VehicleHistoryObject = vehicleHistoryObject;
    }

    public SmmtDetails getSmmtDetailsObject() {
        return SmmtDetailsObject;
    }

    public void setSmmtDetailsObject(SmmtDetails smmtDetailsObject) {
        SmmtDetailsObject = smmtDetailsObject;
    }

    public VedRate getVedRateObject() {
        return VedRateObject;
    }

    public void setVedRateObject(VedRate vedRateObject) {
        VedRateObject = vedRateObject;
    }

    public General getGeneralObject() {
        return GeneralObject;
    }

    public void setGeneralObject(General generalObject) {
        GeneralObject = generalObject;
    }
}
