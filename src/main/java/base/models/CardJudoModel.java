/*
 * Holds one saved judo card, with every field filled through setters. SharedPrefrenceHelper stores
 * the whole object, alone or inside a list, as Gson JSON keyed by these field names.
 */
package base.models;

/**
 * A card saved with the judo gateway: the parts of its token text
 * (Token|…<<<consumer|…<<<consumertoken|…<<<lastfour|…<<<enddate|…<<<type|…<<<receiptid|…).
 */
public class CardJudoModel {
    /**
     * The field names are the keys of the stored JSON, so renaming one makes cards saved earlier
     * load with that field empty.
     */
    private String token;
    private String consumerReference;
    private String consumerToken;
    private String lastFour;
    private String endDate;
    private String receiptid;
    /**
     * Zero when never set, because Gson leaves fields whose keys are missing from the JSON at
     * their default values.
     */
    private int type;
    private boolean is3DS;
    /**
     * Read back through isDefault(); it stays false unless setDefault(true) was called before
     * saving.
     */
    private boolean isDefault;
    private long cardId;
    private String cardLabel;
    private String rawTokenString;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setConsumerReference(String consumerReference) {
        this.consumerReference = consumerReference;
    }

    public void setConsumerToken(String consumerToken) {
        this.consumerToken = consumerToken;
    }

    public String getLastFour() {
        return lastFour;
    }

    public void setLastFour(String lastFour) {
        this.lastFour = lastFour;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setReceiptid(String receiptid) {
        this.receiptid = receiptid;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Sets is3DS; with no getter, the value is only carried inside the stored JSON.
     */
    public void set3DS(boolean is3DS) {
        this.is3DS = is3DS;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public long getCardId() {
        return cardId;
    }

    public void setCardId(long cardId) {
        this.cardId = cardId;
    }

    public void setCardLabel(String cardLabel) {
        this.cardLabel = cardLabel;
    }

    public String getRawTokenString() {
        return rawTokenString;
    }

    public void setRawTokenString(String rawTokenString) {
        this.rawTokenString = rawTokenString;
    }
}
