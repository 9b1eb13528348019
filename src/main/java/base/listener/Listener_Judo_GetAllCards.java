/*
 * Callback receiving Manager_Judo_GetAllCards's raw answer, or null on failure.
 */
package base.listener;

public interface Listener_Judo_GetAllCards {
	public void onComplete(String result);
}
