/*
 * Callback told when loading starts and given the finished result.
 */
package base.listener;

public interface Listener_GetPayment {
	public void onStart(boolean isLoading);
	public void onComplete(String result);
}
