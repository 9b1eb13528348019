/*
 * Callback receiving the image lookup body, or an "error_"-prefixed message on failure.
 */
package base.listener;

public interface Listener_BeforeAndAfterImages {
	public void onComplete(String result);
}
