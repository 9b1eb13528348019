/*
 * Defines the SQLite file car_tub.db at version 1 and creates its three tables the first time it
 * is opened. DatabaseOperations reaches the tables through the name constants here.
 */
package base.databaseoperations;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's SQLite database: signed-up accounts, the customer's promotion and the operator's
 * contact details (cached for when the service can't be reached).
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    static final String TABLE_ACCOUNT = "Account";
    static final String TABLE_PROMOTION = "Promotion";
    static final String TABLE_INFO = "Info";
    /**
     * This order is also the argument order of DatabaseOperations.insertPromoCode, so adding or
     * moving a column changes what each of its arguments means.
     */
    static final String[] PROMOTION_COLUMNS = {"PromotionCode", "PromotionTitle", "PromotionMessage",
            "PromotionStartDateTime", "PromotionEndDateTime", "DiscountTypeId", "Charges", "PromotionId",
            "Totaljourney", "Used", "PromotionTypeID", "MaximumDiscount", "MinimumFare"};

    public DatabaseHelper(Context context) {
        // onCreate runs only when the file does not exist yet; raising the version number makes
        // existing installs call onUpgrade instead.
        super(context, "car_tub.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_ACCOUNT + " (Id INTEGER PRIMARY KEY AUTOINCREMENT, Name TEXT, "
                + "IsAuthorized TEXT, Code TEXT, ClientIp TEXT, Email TEXT, PhoneNo TEXT, Password TEXT)");
        // Joining with " TEXT, " and adding a last " TEXT" gives every promotion column the TEXT
        // type, e.g. (PromotionCode TEXT, ..., MinimumFare TEXT).
        db.execSQL("CREATE TABLE " + TABLE_PROMOTION + " (" + String.join(" TEXT, ", PROMOTION_COLUMNS) + " TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_INFO + " (Phone TEXT, Email TEXT, Website TEXT, Extra TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
