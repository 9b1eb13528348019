/*
 * Carries the signed-in customer's profile and account ids as plain strings with getters and
 * setters. SharedPrefrenceHelper turns the whole object into JSON and back.
 */
package base.models;

/**
 * The signed-in customer's details, kept as JSON by SharedPrefrenceHelper. Every field starts as ""
 * so callers can compare without null checks.
 */
public class SettingsModel {
    /**
     * The class has its implicit no-argument constructor, so Gson runs these initializers and a
     * key missing from the JSON leaves the field as "". A field set to null is left out when Gson
     * saves, so it also reads back as "".
     */
    private String Name = "";
    private String Email = "";
    private String Mobile = "";
    private String Phone = "";
    private String Address = "";
    private String Password = "";
    private String UserServerID = "";
    private String PaymentType = "";
    private String AccountNo = "";
    private String AccountWebID = "";

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    /**
     * Phone, Address, PaymentType, AccountNo and AccountWebID have setters only; their values are
     * kept and reloaded only through the JSON.
     */
    public void setPhone(String phone) {
        Phone = phone;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public String getUserServerID() {
        return UserServerID;
    }

    public void setUserServerID(String userServerID) {
        UserServerID = userServerID;
    }

    public void setPaymentType(String paymentType) {
        PaymentType = paymentType;
    }

    public void setAccountNo(String accountNo) {
        AccountNo = accountNo;
    }

    public void setAccountWebID(String accountWebID) {
        AccountWebID = accountWebID;
    }
}
