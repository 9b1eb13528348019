/*
 * Callback receiving Manager_Judo_AddCard's answer suffixed with >>> and type.
 */
package base.listener;

public interface Listener_Judo_AddCard {
	public void onComplete(String result);
}
