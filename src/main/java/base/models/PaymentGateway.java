/*
 * Bundles the customer, the amounts and the gateway credentials for one payment-page request. The
 * constructor copies its fourteen arguments one to one into public fields, in the same order.
 */
package base.models;

/**
 * What the card gateway's payment page needs to register a card; sent as JSON by
 * Manager_GetPaymentUrl.
 */
public class PaymentGateway {
    public String defaultClientId;
    public String CustomerId;
    public String Name;
    public String Mobile;
    public String Email;
    /**
     * Amount and TotalAmount are separate doubles; the constructor passes both through without
     * checking one against the other.
     */
    public double Amount;
    public double TotalAmount;
    public String Currency;
    public String JudoId;
    public String JudoToken;
    public String JudoSecret;
    /**
     * IsPreAuth and IsPayment are independent flags; nothing here stops both being true or both
     * being false.
     */
    public boolean IsPreAuth;
    public boolean IsPayment;
    public String Reference;

    public PaymentGateway(String defaultClientId, String customerId, String name, String mobile, String email,
                          double amount, double totalAmount, String currency, String judoId, String judoToken,
                          String judoSecret, boolean isPreAuth, boolean isPayment, String reference) {
        this.defaultClientId = defaultClientId;
        CustomerId = customerId;
        Name = name;
        Mobile = mobile;
        Email = email;
        Amount = amount;
        TotalAmount = totalAmount;
        Currency = currency;
        JudoId = judoId;
        JudoToken = judoToken;
        JudoSecret = judoSecret;
        IsPreAuth = isPreAuth;
        IsPayment = isPayment;
        Reference = reference;
    }
}
