/*
 * Callback receiving the result string listing the stripe cards.
 */
package base.listener;

public interface Listener_Stripe_GetAllCards {
	public void onComplete(String result);
}
