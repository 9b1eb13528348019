/*
 * Plain mutable holder for a vehicle's measurements, weights and capacities, with one getter and
 * one setter per field and no logic between them. Numeric values are floats that default to 0 when
 * never set, so a zero cannot be told apart from an unset value. Counts such as doors, seats and
 * axles are floats too, so a caller needing a whole number must cast or round, e.g. 5.0f cast to
 * int gives 5. The String fields start as null.
 */
package base.models;

public class Dimensions {
    private String RigidArtic;
    private float Height;
    private float WheelBase;
    private String BodyShape;
    private float FuelTankCapacity;
    private float NumberOfSeats;
    private float NumberOfAxles;
    private float KerbWeight;
    private float UnladenWeight;
    private float GrossVehicleWeight;
    private float NumberOfDoors;
    private float CarLength;
    private float Width;
    /**
     * Assigning null here gives the same value as Java's default. These six values are kept as
     * text rather than numbers, so any arithmetic on them needs parsing first.
     */
    private String PayloadVolume=null;
    private String PayloadWeight=null;
    private String LoadLength=null;
    private String DataVersionNumber=null;
    private String GrossCombinedWeight=null;
    private String GrossTrainWeight=null;

    /**
     * Each getter returns its field directly; a float getter returns 0.0f if its setter was never
     * called.
     */
    public float getUnladenWeight(){ return UnladenWeight; }
    public String getRigidArtic(){ return RigidArtic; }
    public String getBodyShape(){ return BodyShape; }
    public String getPayloadVolume(){ return PayloadVolume; }
    public String getPayloadWeight(){ return PayloadWeight; }
    public float getHeight(){ return Height; }
    public float getNumberOfDoors(){ return NumberOfDoors; }
    public float getNumberOfSeats(){ return NumberOfSeats; }
    public float getKerbWeight(){ return KerbWeight; }
    public String getGrossTrainWeight(){ return GrossTrainWeight; }
    public float getFuelTankCapacity(){ return FuelTankCapacity; }
    public String getLoadLength(){ return LoadLength; }
    /**
     * DataVersionNumber here is separate from the field of the same name in General, so the two
     * can hold different values.
     */
    public String getDataVersionNumber(){ return DataVersionNumber; }
    public float getWheelBase(){ return WheelBase; }
    public float getCarLength(){ return CarLength; }
    public float getWidth(){ return Width; }
    public float getNumberOfAxles(){ return NumberOfAxles; }
    public float getGrossVehicleWeight(){ return GrossVehicleWeight; }
    public String getGrossCombinedWeight(){ return GrossCombinedWeight; }



    /**
     * Setters store the value without validation, so negative, NaN or null inputs are kept as
     * given.
     */
    public void setUnladenWeight(float value){ this.UnladenWeight =value; }
    public void setRigidArtic(String value){ this.RigidArtic =value; }
    public void setBodyShape(String value){ this.BodyShape =value; }
    public void setPayloadVolume(String value){ this.PayloadVolume =value; }
    public void setPayloadWeight(String value){ this.PayloadWeight =value; }
    public void setHeight(float value){ this.Height =value; }
    public void setNumberOfDoors(float value){ this.NumberOfDoors =value; }
    public void setNumberOfSeats(float value){ this.NumberOfSeats =value; }
    public void setKerbWeight(float value){ this.KerbWeight =value; }
    public void setGrossTrainWeight(String value){ this.GrossTrainWeight =value; }
    public void setFuelTankCapacity(float value){ this.FuelTankCapacity =value; }
    public void setLoadLength(String value){ this.LoadLength =value; }
    public void setDataVersionNumber(String value){ this.DataVersionNumber =value; }
    public void setWheelBase(float value){ this.WheelBase =value; }
    public void setCarLength(float value){ this.CarLength =value; }
    public void setWidth(float value){ this.Width =value; }
    public void setNumberOfAxles(float value){ this.NumberOfAxles =value; }
    public void setGrossVehicleWeight(float value){ this.GrossVehicleWeight =value; }
    public void setGrossCombinedWeight(String value){ this.GrossCombinedWeight =value; }
}
