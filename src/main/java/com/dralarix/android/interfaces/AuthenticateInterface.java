/*
 * Callbacks for an authentication flow: navigate to a class, show an alert, report two actions.
 */
package com.dralarix.android.interfaces;

public interface AuthenticateInterface {

    void redirect(Class<?> clazz, boolean shouldFinishSelf);

    void alert(String message);

    void resetLinkCalled();

    void asGuestCalled();
}
