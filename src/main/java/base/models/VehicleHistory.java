/*
 * Holds counts and lists describing one vehicle's past, each count exposed through a getter and
 * setter. Counts are floats, so 3 previous keepers read back as 3.0f and need a cast for
 * whole-number use; an absent count reads as 0.0f.
 */
package base.models;

import java.util.ArrayList;

public class VehicleHistory {

    /**
     * These three start as null; ColourChangeCount is text here, unlike the float counts below.
     */
    private String ColourChangeList = null;
    private String ColourChangeCount = null;
    private String VicList = null;
    private float V5CCertificateCount;
    private float PlateChangeCount;
    private float NumberOfPreviousKeepers;
    private float KeeperChangesCount;
    private float VicCount;
    /**
     * Starts as an empty list rather than null; if Gson fills it, a JSON null sets it to null, and
     * array elements arrive as Gson's generic maps, lists, strings, doubles or booleans.
     */
    ArrayList<Object> V5CCertificateList = new ArrayList<>();

    public float getV5CCertificateCount() {
        return V5CCertificateCount;
    }

    public float getPlateChangeCount() {
        return PlateChangeCount;
    }

    public float getNumberOfPreviousKeepers() {
        return NumberOfPreviousKeepers;
    }

    public float getKeeperChangesCount() {
        return KeeperChangesCount;
    }

    public float getVicCount() {
        return VicCount;
    }

    public String getColourChangeCount() {
        return ColourChangeCount;
    }

    public String getColourChangeList() {
        return ColourChangeList;
    }

    public String getVicList() {
        return VicList;
    }

    public void setV5CCertificateCount(float v5CCertificateCount) {
        V5CCertificateCount = v5CCertificateCount;
    }

    public void setPlateChangeCount(float plateChangeCount) {
        PlateChangeCount = plateChangeCount;
    }

    public void setNumberOfPreviousKeepers(float numberOfPreviousKeepers) {
        NumberOfPreviousKeepers = numberOfPreviousKeepers;
    }

    public void setKeeperChangesCount(float keeperChangesCount) {
        KeeperChangesCount = keeperChangesCount;
    }

    public void setVicCount(float vicCount) {
        VicCount = vicCount;
    }

    public void setColourChangeCount(String colourChangeCount) {
        ColourChangeCount = colourChangeCount;
    }

    public void setColourChangeList(String colourChangeList) {
        ColourChangeList = colourChangeList;
    }

    public void setVicList(String vicList) {
        VicList = vicList;
    }
}
