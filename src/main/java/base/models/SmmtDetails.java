/*
 * Carries one section of vehicle data as plain fields, mostly strings plus three float values,
 * each with a getter and setter. The class has no annotations, so when it is filled as the
 * SmmtDetails section of ResponseVehicleData, Gson matches each JSON key to the field name
 * exactly, including its leading capital. Setters store what they are given with no checks or
 * conversion.
 */
package base.models;

public class SmmtDetails {

    /**
     * Strings start as null, so an absent key reads as null rather than an empty string; the
     * explicit initializer changes nothing, since null is already the default.
     */
    private String Range = null;
    private String DataVersionNumber = null;
    private String Transmission = null;
    private String BodyStyle = null;
    /**
     * The three date fields are kept as raw text with no parsing, so ordering or comparing them
     * depends on the text format the source supplies.
     */
    private String VisibilityDate = null;
    private String SysSetupDate = null;
    private String Marque = null;
    private String CabType = null;
    private String TerminateDate = null;
    private String Series = null;
    /**
     * Float fields start at 0.0f, so an absent key and a real zero look the same; a JSON value of
     * 5 is stored as 5.0f.
     */
    private float NumberOfDoors = 0.000f;
    private String DriveType = null;
    private float NumberOfGears = 0.000f;
    /**
     * NominalEngineCapacity is numeric, while EngineCapacity below holds its own string; nothing
     * here derives one from the other or keeps them in step.
     */
    private float NominalEngineCapacity = 0.000f;
    private String MarqueCode = null;
    private String MarketSectorCode = null;
    private String CountryOfOrigin = null;
    private String ModelCode = null;
    private String ModelVariant = null;
    private String FuelType = null;
    private String EngineCapacity = null;


    /**
     * Getters return the stored reference or value directly, so a null string passes straight
     * through to the caller.
     */
    public String getRange() {
        return Range;
    }

    public String getFuelType() {
        return FuelType;
    }

    public String getEngineCapacity() {
        return EngineCapacity;
    }

    public String getMarketSectorCode() {
        return MarketSectorCode;
    }

    public String getCountryOfOrigin() {
        return CountryOfOrigin;
    }

    public String getModelCode() {
        return ModelCode;
    }

    public String getModelVariant() {
        return ModelVariant;
    }

    public String getDataVersionNumber() {
        return DataVersionNumber;
    }

    public float getNumberOfGears() {
        return NumberOfGears;
    }

    public float getNominalEngineCapacity() {
        return NominalEngineCapacity;
    }

    public String getMarqueCode() {
        return MarqueCode;
    }

    public String getTransmission() {
        return Transmission;
    }

    public String getBodyStyle() {
        return BodyStyle;
    }

    public String getVisibilityDate() {
        return VisibilityDate;
    }

    public String getSysSetupDate() {
        return SysSetupDate;
    }

    public String getMarque() {
        return Marque;
    }

    public String getCabType() {
        return CabType;
    }

    public String getTerminateDate() {
        return TerminateDate;
    }

    public String getSeries() {
        return Series;
    }

    public float getNumberOfDoors() {
        return NumberOfDoors;
    }

    public String getDriveType() {
        return DriveType;
    }

    /**
     * Each setter assigns exactly one field and accepts any value, including null or negative
     * numbers.
     */
    public void setRange(String range) {
        Range = range;
    }

    public void setFuelType(String fuelType) {
        FuelType = fuelType;
    }

    public void setEngineCapacity(String engineCapacity) {
        EngineCapacity = engineCapacity;
    }

    public void setMarketSectorCode(String marketSectorCode) {
        MarketSectorCode = marketSectorCode;
    }

    public void setCountryOfOrigin(String countryOfOrigin) {
        CountryOfOrigin = countryOfOrigin;
    }

    public void setModelCode(String modelCode) {
        ModelCode = modelCode;
    }

    public void setModelVariant(String modelVariant) {
        ModelVariant = modelVariant;
    }

    public void setDataVersionNumber(String dataVersionNumber) {
        DataVersionNumber = dataVersionNumber;
    }

    public void setNumberOfGears(float numberOfGears) {
        NumberOfGears = numberOfGears;
    }

    public void setNominalEngineCapacity(float nominalEngineCapacity) {
        NominalEngineCapacity = nominalEngineCapacity;
    }

    public void setMarqueCode(String marqueCode) {
        MarqueCode = marqueCode;
    }

    public void setTransmission(String transmission) {
        Transmission = transmission;
    }

    public void setBodyStyle(String bodyStyle) {
        BodyStyle = bodyStyle;
    }

    public void setVisibilityDate(String visibilityDate) {
        VisibilityDate = visibilityDate;
    }

    public void setSysSetupDate(String sysSetupDate) {
        SysSetupDate = sysSetupDate;
    }

    public void setMarque(String marque) {
        Marque = marque;
    }

    public void setCabType(String cabType) {
        CabType = cabType;
    }

    public void setTerminateDate(String terminateDate) {
        TerminateDate = terminateDate;
    }

    public void setSeries(String series) {
        Series = series;
    }

    public void setNumberOfDoors(float numberOfDoors) {
        NumberOfDoors = numberOfDoors;
    }

    public void setDriveType(String driveType) {
        DriveType = driveType;
    }
}
