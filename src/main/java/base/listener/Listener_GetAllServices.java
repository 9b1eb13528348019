/*
 * Callback receiving the fare service's raw reply, or null when the request failed.
 */
package base.listener;

public interface Listener_GetAllServices {
	public void onComplete(String result);
}
