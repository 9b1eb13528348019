/*
 * Declares a single callback that delivers one result string.
 */
package base.listener;

public interface Listener_OTP_Resend {
	public void onPost(String result);
}
