/*
 * Declares a single callback taking a result string and a User.
 */
package base.listener;

import base.models.User;

public interface Listener_ValidateAppUser {
    public void onPost(String result, User authorizeUser);
}
