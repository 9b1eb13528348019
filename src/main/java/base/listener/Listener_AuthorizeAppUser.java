/*
 * Callback receiving the authorize call's reply, null on failure, plus the submitted user.
 */
package base.listener;

import base.models.User;

public interface Listener_AuthorizeAppUser {
    public void onPost(String result, User authorizeUser);
}
