/*
 * Gives fixed English labels through instance getters. Each call returns the same literal; nothing
 * is read from resources or from the locale.
 */
package base.models;

/**
 * The labels the screens show. The payment labels equal, ignoring case, the values stored under
 * "selectedPaymentType" ("cash", "account", "card in car", "credit card").
 */
public class ParentPojo {
    /**
     * Changing the wording of the four payment labels would stop them matching the stored payment
     * types, because the comparison ignores only case.
     */
    public String getCash() {
        return "Cash";
    }

    public String getAccount() {
        return "Account";
    }

    public String getCardInCar() {
        return "Card in Car";
    }

    public String getCreditCard() {
        return "Credit Card";
    }

    public String getPayment() {
        return "Payment";
    }

    public String getChoosePaymentMethodToAdd() {
        return "Choose a payment method";
    }

    public String getDone() {
        return "Done";
    }

    public String getAddAccount() {
        return "Add Account";
    }

    public String getRemoveAccount() {
        return "Remove Account";
    }

    public String getAddCard() {
        return "Add Card";
    }

    public String getAccDetailsNotFound() {
        return "Account details not found";
    }

    public String getAreYouSure() {
        return "Are you sure?";
    }

    public String getNo() {
        return "No";
    }

    public String getPleaseWait() {
        return "Please wait...";
    }

    public String getGettingInformation() {
        return "Getting Information";
    }

    public String getWebsite() {
        return "Website";
    }
}
