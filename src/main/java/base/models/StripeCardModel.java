/*
 * Describes one stripe card. All values are set once through the constructor and read through
 * getters; nothing changes them afterwards.
 */
package base.models;

/**
 * A card saved with the stripe gateway, as its card list gives it.
 */
public class StripeCardModel {
    private String id;
    private String customer;
    /**
     * Expiry month and year stay strings, as given, with no range check.
     */
    private String exp_month;
    private String exp_year;
    private String last4;
    private String country;
    private String brand;
    /**
     * Position, country and brand are stored but have no getter.
     */
    private int position;
    private boolean isDefault;

    public StripeCardModel(String id, String customer, String exp_month, String exp_year, String last4,
                           String country, String brand, int position, boolean isDefault) {
        this.id = id;
        this.customer = customer;
        this.exp_month = exp_month;
        this.exp_year = exp_year;
        this.last4 = last4;
        this.country = country;
        this.brand = brand;
        this.position = position;
        this.isDefault = isDefault;
    }

    public String getId() {
        return id;
    }

    public String getCustomer() {
        return customer;
    }

    public String getExp_month() {
        return exp_month;
    }

    public String getExp_year() {
        return exp_year;
    }

    public String getLast4() {
        return last4;
    }

    public boolean isDefault() {
        return isDefault;
    }
}
