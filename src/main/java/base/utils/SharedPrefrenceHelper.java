/*
 * Wraps the default SharedPreferences under six fixed keys, using one Gson instance to turn models
 * into JSON on write and back into models on read. Every write uses commit, so it finishes before
 * the method returns. The list getters and getSettingModel never return null; the single-card
 * getters return null when nothing is stored.
 */
package base.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import base.models.CardJudoModel;
import base.models.CustomerVehicleModel;
import base.models.SettingsModel;
import base.models.Stripe_Model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Keeps the customer's data as Gson JSON in the default SharedPreferences: the vehicle list, the
 * settings model, the judo card and card list, the chosen stripe card and the stripe customer id.
 */
public class SharedPrefrenceHelper {
    private static final String CUSTOMER_VEHICLE_LIST = "customerVehicleList";
    private static final String SETTING_MODEL = "settingModel";
    private static final String CARD_JUDO_MODEL = "cardJudoModel";
    private static final String JUDO_CARD_LIST = "judoCardList";
    private static final String STRIPE_CARD = "stripeCard";
    private static final String STRIPE_CUSTOMER_ID = "stripeCustomerId";

    /**
     * Each instance opens the same default preferences, so values written through one helper are
     * seen by any other.
     */
    private final SharedPreferences sp;
    private final Gson gson = new Gson();

    public SharedPrefrenceHelper(Context context) {
        sp = PreferenceManager.getDefaultSharedPreferences(context);
    }

    private void putJson(String key, Object value) {
        // A null value removes the key, because SharedPreferences treats putString with null as
        // remove. commit writes synchronously, and its success flag is dropped.
        sp.edit().putString(key, value == null ? null : gson.toJson(value)).commit();
    }

    public ArrayList<CustomerVehicleModel> getCustomerList() {
        return getVehicleListFromJson(sp.getString(CUSTOMER_VEHICLE_LIST, null));
    }

    public ArrayList<CustomerVehicleModel> getVehicleListFromJson(String json) {
        // Gson returns null for null input, which is what an absent key gives; malformed JSON
        // throws an exception instead of returning null.
        ArrayList<CustomerVehicleModel> list = gson.fromJson(json, new TypeToken<ArrayList<CustomerVehicleModel>>() {
        }.getType());
        return list == null ? new ArrayList<>() : list;
    }

    public void saveCustomerVehicleList(String json) {
        // Stores the text as given, without checking it. getCustomerList parses it later, so it
        // must be a JSON array of vehicles.
        sp.edit().putString(CUSTOMER_VEHICLE_LIST, json).commit();
    }

    /** Never null: a new model with empty fields when none was saved. */
    public SettingsModel getSettingModel() {
        SettingsModel model = gson.fromJson(sp.getString(SETTING_MODEL, null), SettingsModel.class);
        return model == null ? new SettingsModel() : model;
    }

    public void putSettingModel(SettingsModel model) {
        putJson(SETTING_MODEL, model);
    }

    public void saveCardJudoModel(CardJudoModel model) {
        putJson(CARD_JUDO_MODEL, model);
    }

    public CardJudoModel getCardJudoModel() {
        // Returns null when no card has been saved, or after the key was removed.
        return gson.fromJson(sp.getString(CARD_JUDO_MODEL, null), CardJudoModel.class);
    }

    public ArrayList<CardJudoModel> getJudoCardList() {
        ArrayList<CardJudoModel> list = gson.fromJson(sp.getString(JUDO_CARD_LIST, null), new TypeToken<ArrayList<CardJudoModel>>() {
        }.getType());
        return list == null ? new ArrayList<>() : list;
    }

    public void putJudoCardModelArrayList(ArrayList<CardJudoModel> list) {
        // Replaces the whole stored list; there is no update for a single card.
        putJson(JUDO_CARD_LIST, list);
    }

    public void removeJudoCardModelArrayList() {
        // Removes the key; getJudoCardList then returns an empty list, not null.
        putJson(JUDO_CARD_LIST, null);
    }

    public Stripe_Model getSharePrefForStripeForOneCard() {
        // Null when no stripe card is stored, for example after
        // removeToSharePrefForStripeForOneCard.
        return gson.fromJson(sp.getString(STRIPE_CARD, null), Stripe_Model.class);
    }

    public void saveToSharePrefForStripeForOneCard(Stripe_Model model) {
        putJson(STRIPE_CARD, model);
    }

    public void removeToSharePrefForStripeForOneCard() {
        putJson(STRIPE_CARD, null);
    }

    public String getStripeCustomerId() {
        // Returns "" rather than null when no customer id is stored.
        return sp.getString(STRIPE_CUSTOMER_ID, "");
    }

    public void putStripeCustomerId(String customerId) {
        // Stored as raw text, not JSON. A null argument removes the key, and the getter then
        // returns "".
        sp.edit().putString(STRIPE_CUSTOMER_ID, customerId).commit();
    }

    public void putIntVal(String key, int value) {
        // Writes an int under a key chosen by the caller, outside the six keys above.
        sp.edit().putInt(key, value).commit();
    }
}
