/*
 * Holds rate data for one vehicle: a nested Standard with six- and twelve-month amounts, a float
 * emissions value and two band strings.
 */
package base.models;

import com.google.gson.annotations.SerializedName;

public class VedRate {

    /**
     * Only this field has an explicit key; Gson matches the rest by field name, so vedBand expects
     * the lowercase key "vedBand".
     */
    @SerializedName("Standard")
    Standard StandardObject;
    private float VedCo2Emissions;
    private String vedBand;
    private String VedCo2Band;

    public Standard getStandard() {
        return StandardObject;
    }

    public float getVedCo2Emissions() {
        return VedCo2Emissions;
    }

    public String getVedBand() {
        return vedBand;
    }

    public String getVedCo2Band() {
        return VedCo2Band;
    }

    public void setStandard(Standard standard) {
        StandardObject = standard;
    }

    public void setVedCo2Emissions(float vedCo2Emissions) {
        VedCo2Emissions = vedCo2Emissions;
    }

    public void setVedBand(String vedBand) {
        this.vedBand = vedBand;
    }

    public void setVedCo2Band(String vedCo2Band) {
        VedCo2Band = vedCo2Band;
    }
}
