/*
 * Holds the registration record of one vehicle as flat private fields: text identifiers and dates,
 * yes/no flags and float measurements, each with a getX getter and a setX setter. Every setter
 * assigns just its own field, so values that describe the same fact are stored independently and
 * nothing here keeps them consistent. Under Gson, JSON keys must match the field names exactly,
 * including their leading capitals.
 */
package base.models;

public class VehicleRegistration {

    /**
     * String fields start as null; PreviousVrmGb and VinConfirmationFlag have no initializer but
     * get the same null default, so all text fields read as null until set.
     */
    private String Vin = null;
    /**
     * VinLast5 is a separate stored value, not computed from Vin; setting Vin leaves it unchanged,
     * so the two can disagree unless both are set.
     */
    private String VinLast5 = null;
    /**
     * Dates and years, including YearOfManufacture, are kept as raw strings with no parsing, so
     * sorting them as text is correct only if the source uses a fixed-width,
     * most-significant-first format.
     */
    private String YearMonthFirstRegistered = null;
    private String Vrm = null;
    private String DateOfLastUpdate = null;
    private String Colour = null;
    private String VehicleClass = null;
    /**
     * Boolean flags start as false, so an absent key cannot be told apart from an explicit false;
     * a vehicle whose export status was never supplied reads as not exported.
     */
    private boolean CertificateOfDestructionIssued;
    private String EngineNumber = null;
    /**
     * EngineCapacity is text here, and SmmtDetails keeps its own EngineCapacity and FuelType;
     * nothing copies values between the two classes.
     */
    private String EngineCapacity = null;
    /**
     * Transmission, TransmissionCode and TransmissionType are three independent strings; no setter
     * fills one from another.
     */
    private String TransmissionCode = null;
    private boolean Exported;
    private String YearOfManufacture = null;
    private String WheelPlan = null;
    /**
     * DateExported is independent of the Exported flag, just as DateScrapped is of Scrapped, so a
     * true flag may come with a null date.
     */
    private String DateExported = null;
    private boolean Scrapped;
    private String Transmission = null;
    private String DateFirstRegisteredUk = null;
    private String Model = null;
    /**
     * Numeric measurements are floats starting at 0.0f. Whole numbers up to 16,777,216 are exact
     * in float, so a gross weight of 3500 stays 3500.0f, but a gear count of 6 reads as 6.0f and
     * needs a cast to int for whole-number display.
     */
    private float GearCount;
    private boolean ImportNonEu;
    private float GrossWeight;
    private String DoorPlanLiteral = null;
    private String MvrisModelCode = null;
    private String DateFirstRegistered = null;
    private String PreviousVrmGb;
    private boolean VehicleUsedBeforeFirstRegistration;
    private String DateScrapped = null;
    /**
     * DoorPlan and DoorPlanLiteral are separate strings, set independently, so changing one does
     * not update the other.
     */
    private String DoorPlan = null;
    private float MaxPermissibleMass;
    private String Make = null;
    private String PreviousVrmNi = null;
    /**
     * MakeModel is its own stored string, not built from Make and Model, so the three can
     * disagree.
     */
    private String MakeModel = null;
    private String TransmissionType = null;
    private float SeatingCapacity;
    private String FuelType = null;
    private float Co2Emissions;
    private boolean Imported;
    /**
     * MvrisMakeCode and MvrisModelCode are separate strings with no link enforced between them.
     */
    private String MvrisMakeCode = null;
    private String VinConfirmationFlag;

    /**
     * Getters hand back stored values directly; a string getter returns null, and a float getter
     * 0.0f, when the value was never set.
     */
    public String getDateOfLastUpdate() {
        return DateOfLastUpdate;
    }

    public String getColour() {
        return Colour;
    }

    public String getVehicleClass() {
        return VehicleClass;
    }

    public boolean getCertificateOfDestructionIssued() {
        return CertificateOfDestructionIssued;
    }

    public String getEngineNumber() {
        return EngineNumber;
    }

    public String getEngineCapacity() {
        return EngineCapacity;
    }

    public String getTransmissionCode() {
        return TransmissionCode;
    }

    public boolean getExported() {
        return Exported;
    }

    public String getYearOfManufacture() {
        return YearOfManufacture;
    }

    public String getWheelPlan() {
        return WheelPlan;
    }

    public String getDateExported() {
        return DateExported;
    }

    public boolean getScrapped() {
        return Scrapped;
    }

    public String getTransmission() {
        return Transmission;
    }

    public String getDateFirstRegisteredUk() {
        return DateFirstRegisteredUk;
    }

    public String getModel() {
        return Model;
    }

    public float getGearCount() {
        return GearCount;
    }

    public boolean getImportNonEu() {
        return ImportNonEu;
    }

    public String getPreviousVrmGb() {
        return PreviousVrmGb;
    }

    public float getGrossWeight() {
        return GrossWeight;
    }

    public String getDoorPlanLiteral() {
        return DoorPlanLiteral;
    }

    public String getMvrisModelCode() {
        return MvrisModelCode;
    }

    public String getVin() {
        return Vin;
    }

    public String getVrm() {
        return Vrm;
    }

    public String getDateFirstRegistered() {
        return DateFirstRegistered;
    }

    public String getDateScrapped() {
        return DateScrapped;
    }

    public String getDoorPlan() {
        return DoorPlan;
    }

    public String getYearMonthFirstRegistered() {
        return YearMonthFirstRegistered;
    }

    public String getVinLast5() {
        return VinLast5;
    }

    public boolean getVehicleUsedBeforeFirstRegistration() {
        return VehicleUsedBeforeFirstRegistration;
    }

    public float getMaxPermissibleMass() {
        return MaxPermissibleMass;
    }

    public String getMake() {
        return Make;
    }

    public String getMakeModel() {
        return MakeModel;
    }

    public String getTransmissionType() {
        return TransmissionType;
    }

    public float getSeatingCapacity() {
        return SeatingCapacity;
    }

    public String getFuelType() {
        return FuelType;
    }

    public float getCo2Emissions() {
        return Co2Emissions;
    }

    public boolean getImported() {
        return Imported;
    }

    public String getMvrisMakeCode() {
        return MvrisMakeCode;
    }

    public String getPreviousVrmNi() {
        return PreviousVrmNi;
    }

    public String getVinConfirmationFlag() {
        return VinConfirmationFlag;
    }

    /**
     * Setters accept any value, including null or negative numbers, and perform no checks, so
     * validation belongs to the caller.
     */
    public void setDateOfLastUpdate(String dateOfLastUpdate) {
        DateOfLastUpdate = dateOfLastUpdate;
    }

    public void setColour(String colour) {
        Colour = colour;
    }

    public void setVehicleClass(String vehicleClass) {
        VehicleClass = vehicleClass;
    }

    public void setCertificateOfDestructionIssued(boolean certificateOfDestructionIssued) {
        CertificateOfDestructionIssued = certificateOfDestructionIssued;
    }

    public void setEngineNumber(String engineNumber) {
        EngineNumber = engineNumber;
    }

    public void setEngineCapacity(String engineCapacity) {
        EngineCapacity = engineCapacity;
    }

    public void setTransmissionCode(String transmissionCode) {
        TransmissionCode = transmissionCode;
    }

    public void setExported(boolean exported) {
        Exported = exported;
    }

    public void setYearOfManufacture(String yearOfManufacture) {
        YearOfManufacture = yearOfManufacture;
    }

    public void setWheelPlan(String wheelPlan) {
        WheelPlan = wheelPlan;
    }

    public void setDateExported(String dateExported) {
        DateExported = dateExported;
    }

    public void setScrapped(boolean scrapped) {
        Scrapped = scrapped;
    }

    public void setTransmission(String transmission) {
        Transmission = transmission;
    }

    public void setDateFirstRegisteredUk(String dateFirstRegisteredUk) {
        DateFirstRegisteredUk = dateFirstRegisteredUk;
    }

    public void setModel(String model) {
        Model = model;
    }

    public void setGearCount(float gearCount) {
        GearCount = gearCount;
    }

    public void setImportNonEu(boolean importNonEu) {
        ImportNonEu = importNonEu;
    }

    public void setPreviousVrmGb(String previousVrmGb) {
        PreviousVrmGb = previousVrmGb;
    }

    public void setGrossWeight(float grossWeight) {
        GrossWeight = grossWeight;
    }

    public void setDoorPlanLiteral(String doorPlanLiteral) {
        DoorPlanLiteral = doorPlanLiteral;
    }

    public void setMvrisModelCode(String mvrisModelCode) {
        MvrisModelCode = mvrisModelCode;
    }

    public void setVin(String vin) {
        Vin = vin;
    }

    public void setVrm(String vrm) {
        Vrm = vrm;
    }

    public void setDateFirstRegistered(String dateFirstRegistered) {
        DateFirstRegistered = dateFirstRegistered;
    }

    public void setDateScrapped(String dateScrapped) {
        DateScrapped = dateScrapped;
    }

    public void setDoorPlan(String doorPlan) {
        DoorPlan = doorPlan;
    }

    public void setYearMonthFirstRegistered(String yearMonthFirstRegistered) {
        YearMonthFirstRegistered = yearMonthFirstRegistered;
    }

    public void setVinLast5(String vinLast5) {
        VinLast5 = vinLast5;
    }

    public void setVehicleUsedBeforeFirstRegistration(boolean vehicleUsedBeforeFirstRegistration) {
        VehicleUsedBeforeFirstRegistration = vehicleUsedBeforeFirstRegistration;
    }

    public void setMaxPermissibleMass(float maxPermissibleMass) {
        MaxPermissibleMass = maxPermissibleMass;
    }

    public void setMake(String make) {
        Make = make;
    }

    public void setMakeModel(String makeModel) {
        MakeModel = makeModel;
    }

    public void setTransmissionType(String transmissionType) {
        TransmissionType = transmissionType;
    }

    public void setSeatingCapacity(float seatingCapacity) {
        SeatingCapacity = seatingCapacity;
    }

    public void setFuelType(String fuelType) {
        FuelType = fuelType;
    }

    public void setCo2Emissions(float co2Emissions) {
        Co2Emissions = co2Emissions;
    }

    public void setImported(boolean imported) {
        Imported = imported;
    }

    public void setMvrisMakeCode(String mvrisMakeCode) {
        MvrisMakeCode = mvrisMakeCode;
    }

    public void setPreviousVrmNi(String previousVrmNi) {
        PreviousVrmNi = previousVrmNi;
    }

    public void setVinConfirmationFlag(String vinConfirmationFlag) {
        VinConfirmationFlag = vinConfirmationFlag;
    }
}
