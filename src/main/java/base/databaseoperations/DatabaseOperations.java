/*
 * Wraps a DatabaseHelper and runs the app's inserts and queries on its Account, Promotion and Info
 * tables, opening the database on each call. Lookups bind their values to ? placeholders, and
 * cursors are closed by try-with-resources. Accounts accumulate, while promotions are cleared by
 * deletePromo and added one row per call. The Info table is rewritten to a single row on every
 * save.
 */
package base.databaseoperations;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import base.models.UserModel;

import java.util.ArrayList;

/**
 * Reads and writes the tables of DatabaseHelper. Every value goes in as a parameter.
 */
public class DatabaseOperations {
    /**
     * Supplied by the caller; no method here closes it or the databases it opens.
     */
    private final DatabaseHelper helper;

    public DatabaseOperations(DatabaseHelper helper) {
        this.helper = helper;
    }

    /**
     * Adds a new row on each call, even for an e-mail already stored; getUser orders by Id
     * descending, so it returns the most recent of such rows.
     */
    public void INSERTAccount(String name, String isAuthorized, String code, String clientIp, String email,
                              String phoneNo, String password) {
        ContentValues values = new ContentValues();
        values.put("Name", name);
        values.put("IsAuthorized", isAuthorized);
        values.put("Code", code);
        values.put("ClientIp", clientIp);
        values.put("Email", email);
        values.put("PhoneNo", phoneNo);
        values.put("Password", password);
        helper.getWritableDatabase().insert(DatabaseHelper.TABLE_ACCOUNT, null, values);
    }

    /** The accounts with this e-mail and password. */
    public ArrayList<UserModel> loginUser(String email, String password) {
        ArrayList<UserModel> users = new ArrayList<>();
        // E-mail and password must both match exactly; the list can hold several rows when the
        // same account was stored more than once, and it is empty when none match.
        try (Cursor c = helper.getReadableDatabase().rawQuery("SELECT Name, Email, PhoneNo FROM "
                + DatabaseHelper.TABLE_ACCOUNT + " WHERE Email = ? AND Password = ?", new String[]{email, password})) {
            while (c.moveToNext()) {
                // Columns are read by their position in the SELECT: 0 name, 1 e-mail, 2 phone.
                users.add(new UserModel(c.getString(0), c.getString(1), c.getString(2)));
            }
        }
        return users;
    }

    /** Name, e-mail and phone of the latest account with this e-mail; empty when there is none. */
    public ArrayList<String> getUser(String email) {
        ArrayList<String> user = new ArrayList<>();
        try (Cursor c = helper.getReadableDatabase().rawQuery("SELECT Name, Email, PhoneNo FROM "
                + DatabaseHelper.TABLE_ACCOUNT + " WHERE Email = ? ORDER BY Id DESC LIMIT 1", new String[]{email})) {
            // With no matching row the list stays empty, so a caller has to check its size before
            // reading indexes 0 to 2.
            if (c.moveToFirst()) {
                user.add(c.getString(0));
                user.add(c.getString(1));
                user.add(c.getString(2));
            }
        }
        return user;
    }

    public void deletePromo() {
        // A null where clause deletes every row in the table.
        helper.getWritableDatabase().delete(DatabaseHelper.TABLE_PROMOTION, null, null);
    }

    /** The values in the order of DatabaseHelper.PROMOTION_COLUMNS. */
    public void insertPromoCode(String... promotion) {
        ContentValues values = new ContentValues();
        // Loops over the 13 columns, not over the arguments: fewer than 13 values throws
        // ArrayIndexOutOfBoundsException, and any extra values are ignored.
        for (int i = 0; i < DatabaseHelper.PROMOTION_COLUMNS.length; i++) {
            values.put(DatabaseHelper.PROMOTION_COLUMNS[i], promotion[i]);
        }
        // Adds without clearing, so deletePromo has to run first for the table to hold only the
        // current promotion.
        helper.getWritableDatabase().insert(DatabaseHelper.TABLE_PROMOTION, null, values);
    }

    /** Keeps one row of contact details: phone, e-mail, website and the fourth value. */
    public void inserInfo(String phone, String email, String website, String extra) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Emptying the table first keeps at most one row, which is the row getInfoValues reads.
        db.delete(DatabaseHelper.TABLE_INFO, null, null);
        ContentValues values = new ContentValues();
        values.put("Phone", phone);
        values.put("Email", email);
        values.put("Website", website);
        values.put("Extra", extra);
        db.insert(DatabaseHelper.TABLE_INFO, null, values);
    }

    /** The cached contact details, or null when none were cached. */
    public String[] getInfoValues() {
        try (Cursor c = helper.getReadableDatabase().rawQuery("SELECT Phone, Email, Website, Extra FROM "
                + DatabaseHelper.TABLE_INFO, null)) {
            // An empty table gives null rather than an empty array.
            if (!c.moveToFirst()) {
                return null;
            }
            return new String[]{c.getString(0), c.getString(1), c.getString(2), c.getString(3)};
        }
    }
}
