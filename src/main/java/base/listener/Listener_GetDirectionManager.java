/*
 * Callback that receives one result string when the work completes.
 */
package base.listener;

public interface Listener_GetDirectionManager {
	public void onComplete(String result);
}
