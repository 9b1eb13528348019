/*
 * Callback receiving the result string of a stripe card deletion.
 */
package base.listener;

public interface Listener_Stripe_DeleteCard {
	public void onComplete(String result);
}
