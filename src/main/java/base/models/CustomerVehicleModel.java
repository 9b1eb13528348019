/*
 * Holds one customer's vehicle record: registration, make, model, colour, size, the owning
 * customer id and a selection flag. The only declared constructor takes all nine values, so Java
 * supplies no no-argument constructor and every instance is built from the caller's arguments.
 * Accessors then read or replace single fields, and toString renders a short text summary.
 */
package base.models;

public class CustomerVehicleModel {

    private int Id;
    /**
     * Mutable after construction through setCurrentSelect, unlike the constructor-only
     * defaultclientId.
     */
    private boolean currentSelect;
    private String RegNo;
    private String Make;
    private String Model;
    private String Color;
    private String Size;
    private String CustomerId;

    public String getColor() {
        return Color;
    }

    public void setColor(String color) {
        Color = color;
    }


    /**
     * Arguments are stored as passed, with no null or format checks, so a null regNo simply yields
     * a null RegNo.
     */
    public CustomerVehicleModel(int id, boolean currentSelect,String regNo, String make, String model, String color, String size, String customerId,String defaultclientId) {

        Id = id;
        this.currentSelect=currentSelect;
        RegNo = regNo;
        Make = make;
        Model = model;
        Color=color;
        Size = size;
        CustomerId = customerId;
        this.defaultclientId=defaultclientId;
    }

    /**
     * Package-private and written only by the constructor in this class, so only code in
     * base.models can read it.
     */
    String defaultclientId;

    public void setCurrentSelect(boolean value) {
        this.currentSelect = value;
    }

    public boolean isCurrentSelect() {
        return currentSelect;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getRegNo() {
        return RegNo;
    }

    public void setRegNo(String regNo) {
        RegNo = regNo;
    }

    public String getMake() {
        return Make;
    }

    public void setMake(String make) {
        Make = make;
    }

    public String getModel() {
        return Model;
    }

    public void setModel(String model) {
        Model = model;
    }

    public String getSize() {
        return Size;
    }

    public void setSize(String size) {
        Size = size;
    }

    public String getCustomerId() {
        return CustomerId;
    }

    public void setCustomerId(String customerId) {
        CustomerId = customerId;
    }

    @Override
    public String toString() {
        // Id, CustomerId, currentSelect and defaultclientId are left out, and a null field prints
        // inside the quotes, e.g. a null Make gives Make='null'.
        return "RegNo='" + RegNo + '\'' +
                ", Make='" + Make + '\'' +
                ", Model='" + Model + '\'' +
                ", Size='" + Size + '\'' +
                ", Color='" + Color + '\'' +
                '}';
    }
}
