/*
 * Registration lookup callbacks: onStart before the request, then the body or error text.
 */
package base.listener;

public interface Listener_GetVehicleRegistrationDetails {
	void onCompleteGetAddress(String result);
	void onStart(boolean value);
}
