/*
 * Reports a missing phone number only when the token is non-empty and the profile's phone number
 * is null or empty; an empty token gives false.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import com.dralarix.database.utils.UserSettings;

public abstract class UserSettingsKt {
  public static final boolean isPhoneNumberMissing(UserSettings userSettings) {
    Intrinsics.checkNotNullParameter(userSettings, "<this>");

    if (userSettings.getToken().length() > 0) {
      CharSequence phoneNumber = userSettings.getProfile().getPhoneNumber();
      return phoneNumber == null || phoneNumber.length() <= 0;
    }
    return false;
  }
}
