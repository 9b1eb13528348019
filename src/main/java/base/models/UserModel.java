package base.models;

/**
 * An account row of the local database, as DatabaseOperations.loginUser finds it.
 */
public class UserModel {
    public String Name;
    public String Email;
    public String PhoneNo;

    public UserModel(String name, String email, String phoneNo) {
        Name = name;
        Email = email;
        PhoneNo = phoneNo;
    }
}
