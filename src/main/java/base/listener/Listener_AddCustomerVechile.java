/*
 * Callback receiving the raw reply from the vehicle-insert tasks, null on failure.
 */
package base.listener;

public interface Listener_AddCustomerVechile {
	public void onPost(String result);
}
