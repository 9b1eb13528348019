/*
 * Mutable holder for engine specification data, pairing each private field with a direct getter
 * and setter. Geometry and counts (bore, stroke, cylinder count, valves per cylinder) are floats
 * that default to 0, and the descriptive attributes are Strings that default to null. Nothing
 * checks or derives values, so consistency between related fields such as fuel system and fuel
 * delivery depends on whoever fills the object.
 */
package base.models;

public class Engine {
    private String FuelCatalyst;
    /**
     * No unit is recorded for Stroke or Bore, and 0 means either unset or a real zero.
     */
    private float Stroke;
    private String PrimaryFuelFlag;
    private float ValvesPerCylinder;
    private String Aspiration;
    private String FuelSystem;
    /**
     * Counts are floats, so derived totals stay floats, e.g. 4 cylinders times 4 valves per
     * cylinder gives 16.0f.
     */
    private float NumberOfCylinders;
    private String CylinderArrangement;
    private String ValveGear;
    private String Location;
    /**
     * Description is the only field given an initializer, and null matches Java's default for a
     * String.
     */
    private String Description=null;
    private float Bore;
    private String Make;
    private String FuelDelivery;

    public String getFuelCatalyst(){ return FuelCatalyst; }
    public float getStroke(){ return Stroke; }
    public String getPrimaryFuelFlag(){ return PrimaryFuelFlag; }
    public float getValvesPerCylinder(){ return ValvesPerCylinder; }
    public String getAspiration(){ return Aspiration; }
    public String getFuelSystem(){ return FuelSystem; }
    public float getNumberOfCylinders(){ return NumberOfCylinders; }
    public String getCylinderArrangement(){ return CylinderArrangement; }
    public String getValveGear(){ return ValveGear; }
    public String getLocation(){ return Location; }
    public String getDescription(){ return Description; }
    public float getBore(){ return Bore; }
    public String getMake(){ return Make; }
    public String getFuelDelivery(){ return FuelDelivery; }


    /**
     * Setters assign the value directly, so null or negative inputs are stored unchanged.
     */
    public void setFuelCatalyst(String value){ this.FuelCatalyst =value; }
    public void setStroke(float value){ this.Stroke =value; }
    public void setPrimaryFuelFlag(String value){ this.PrimaryFuelFlag =value; }
    public void setValvesPerCylinder(float value){ this.ValvesPerCylinder =value; }
    public void setAspiration(String value){ this.Aspiration =value; }
    public void setFuelSystem(String value){ this.FuelSystem =value; }
    public void setNumberOfCylinders(float value){ this.NumberOfCylinders =value; }
    public void setCylinderArrangement(String value){ this.CylinderArrangement =value; }
    public void setValveGear(String value){ this.ValveGear =value; }
    public void setLocation(String value){ this.Location =value; }
    public void setDescription(String value){ this.Description =value; }
    public void setBore(float value){ this.Bore =value; }
    public void setMake(String value){ this.Make =value; }
    public void setFuelDelivery(String value){ this.FuelDelivery =value; }
}
