package base.models;

/**
 * One row of the payment list: its label, icon, whether it is chosen, whether its add button shows,
 * and the card gateway shown beside it.
 */
public class Payment {
    private String paymentText;
    private int paymentIcon;
    private boolean selected;
    private boolean addShown;
    private String gateWay;

    public Payment(String paymentText, int paymentIcon, boolean selected, boolean addShown, String gateWay) {
        this.paymentText = paymentText;
        this.paymentIcon = paymentIcon;
        this.selected = selected;
        this.addShown = addShown;
        this.gateWay = gateWay;
    }

    public String getPaymentText() {
        return paymentText;
    }

    public int getPaymentIcon() {
        return paymentIcon;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setAddShown(boolean addShown) {
        this.addShown = addShown;
    }

    public String getGateWay() {
        return gateWay;
    }
}
