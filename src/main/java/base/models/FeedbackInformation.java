/*
 * Carries one feedback submission in public fields that link booking, rating, tip and card
 * details; BookingNumber starts at 0.
 */
package base.models;

public class FeedbackInformation {
    public String BookingReference;
    public String Title;
    public String Email;
    public String Message;
    public Stripe_Model CardDetail;
    public double Tip;
    public int Rating;
    public int BookingNumber=0;
    public String ClientName;
    public boolean IsFeedback;
    public String Location;
    public String encodedImg;
}
