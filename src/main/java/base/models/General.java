/*
 * Mutable holder for general vehicle classification data such as approval category, Euro status
 * and driving layout, exposing each private field through a direct getter and setter. Seven fields
 * are Strings that start as null, and IsLimitedEdition is a boolean that starts as false.
 */
package base.models;

public class General {
    private String PowerDelivery;
    private String TypeApprovalCategory;
    private String SeriesDescription;
    private String DriverPosition;
    private String DrivingAxle;
    /**
     * Initialised to null explicitly, which is the same value Java would give it.
     */
    private String DataVersionNumber=null;
    private String EuroStatus;
    /**
     * Unset reads as false, so an unknown edition status looks the same as not limited.
     */
    private boolean IsLimitedEdition;

    public String getPowerDelivery(){ return PowerDelivery; }
    public String getTypeApprovalCategory(){ return TypeApprovalCategory; }
    public String getSeriesDescription(){ return SeriesDescription; }
    public String getDriverPosition(){ return DriverPosition; }
    public String getDrivingAxle(){ return DrivingAxle; }
    public String getDataVersionNumber(){ return DataVersionNumber; }
    public String getEuroStatus(){ return EuroStatus; }
    public boolean getIsLimitedEdition(){ return IsLimitedEdition; }


    public void setPowerDelivery(String value){ this.PowerDelivery =value; }
    public void setTypeApprovalCategory(String value){ this.TypeApprovalCategory =value; }
    public void setSeriesDescription(String value){ this.SeriesDescription =value; }
    public void setDriverPosition(String value){ this.DriverPosition =value; }
    public void setDrivingAxle(String value){ this.DrivingAxle =value; }
    public void setDataVersionNumber(String value){ this.DataVersionNumber =value; }
    public void setEuroStatus(String value){ this.EuroStatus =value; }
    public void setIsLimitedEdition(boolean value){ this.IsLimitedEdition =value; }
}
