/*
 * Saves and loads the logged-in account and the last location through PrefsStorage under two fixed
 * keys.
 */
package com.braranix.library_base.common;

import com.braranix.model.UserAccount;
import com.braranix.library_base.util.PrefsStorage;

public class UserStorage {

    private static final String LOGIN_KEY = "login_info";
    private static final String LOCATION_KEY = "user_location";

    public static void saveLogin(UserAccount user) {
        PrefsStorage.saveObject(LOGIN_KEY, user);
    }

    public static UserAccount getLogin() {
        // Never returns null: when nothing is stored, an empty UserAccount is returned but not
        // saved.
        UserAccount user = (UserAccount) PrefsStorage.loadObject(LOGIN_KEY);
        if (user == null) {
            user = new UserAccount();
        }
        return user;
    }

    public static void saveLocation(LocationInfo locationInfo) {
        PrefsStorage.saveObject(LOCATION_KEY, locationInfo);
    }

    public static LocationInfo getLocation() {
        // When no location is stored, an empty LocationInfo with all fields null is returned, so
        // callers still need to check fields for null.
        LocationInfo locationInfo = (LocationInfo) PrefsStorage.loadObject(LOCATION_KEY);
        if (locationInfo == null) {
            locationInfo = new LocationInfo();
        }
        return locationInfo;
    }
}
