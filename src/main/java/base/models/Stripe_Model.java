/*
 * Holds the stripe card chosen for paying, as seven public strings set by the constructor in
 * parameter order.
 */
package base.models;

/**
 * The stripe card chosen for payment, kept by SharedPrefrenceHelper.
 */
public class Stripe_Model {
    /**
     * The public field names are the stored JSON keys; Gson fills the fields by name, so keys
     * absent from saved JSON come back null.
     */
    public String PaymentMethodId;
    public String Last4;
    public String Reference;
    public String CustomerId;
    public String SecretKey;
    public String Gateway;
    public String Currency;

    public Stripe_Model(String paymentMethodId, String last4, String reference, String customerId,
                        String secretKey, String gateway, String currency) {
        PaymentMethodId = paymentMethodId;
        Last4 = last4;
        Reference = reference;
        CustomerId = customerId;
        SecretKey = secretKey;
        Gateway = gateway;
        Currency = currency;
    }
}
