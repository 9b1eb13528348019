/*
 * Holds one user's account details as private strings plus an email-verification flag, each
 * exposed through a getter and setter that store and return values unchanged. Nothing here
 * validates the email, phone number or code, and no field is derived from another.
 */
package base.models;

public class User {
    private String UserName;
    private String Passwrd;
    private String Email;
    private String PickDetails;
    private String PhoneNo;
    private String deviceId;
    private String validationCode;
    /**
     * The field keeps the is prefix while the accessors drop it, so a mapper keyed on field names
     * sees isEmailVerification, whereas one keyed on accessors sees emailVerification; it starts
     * as false.
     */
    private boolean isEmailVerification;

    public void setValidationCode(String validationCode) {
        this.validationCode = validationCode;
    }

    public String getValidationCode() {
        return validationCode;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public boolean isEmailVerification() {
        return isEmailVerification;
    }

    public void setEmailVerification(boolean emailVerification) {
        this.isEmailVerification = emailVerification;
    }

    public String getPhoneNo() {
        return PhoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        PhoneNo = phoneNo;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getPasswrd() {
        return Passwrd;
    }

    public void setPasswrd(String passwrd) {
        Passwrd = passwrd;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getPickDetails() {
        return PickDetails;
    }

    public void setPickDetails(String pickDetails) {
        PickDetails = pickDetails;
    }
}
