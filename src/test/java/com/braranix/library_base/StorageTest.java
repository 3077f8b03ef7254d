/*
 * Checks the two persistence helpers: UserStorage gives back an account even after null was saved,
 * with hasToken false, and returns a saved account's fields; PrefsStorage round-trips a string, a
 * float and a list of strings and gives the supplied default for a key never stored.
 */
package com.braranix.library_base;

import com.braranix.library_base.common.UserStorage;
import com.braranix.library_base.util.PrefsStorage;
import com.braranix.model.UserAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {

    @Test
    public void loginIsKeptAndAnEmptyOneComesBackWhenNoneIsStored() {
        // Saving null first keeps the test from depending on any login stored earlier; getLogin is
        // expected to return an account rather than null, so hasToken can be called on it.
        UserStorage.saveLogin(null);
        assertFalse(UserStorage.getLogin().hasToken());

        UserAccount user = new UserAccount();
        user.userName = "13800000000";
        user.token = "t-1";
        UserStorage.saveLogin(user);
        assertEquals("13800000000", UserStorage.getLogin().userName);
        assertTrue(UserStorage.getLogin().hasToken());
    }

    @Test
    public void prefsKeepEachTypeAndDefaults() {
        PrefsStorage.put("s", "v");
        PrefsStorage.put("f", 1.5f);
        PrefsStorage.put("list", Arrays.asList("a", "b"));
        assertEquals("v", PrefsStorage.getStringWithDefault("s", "d"));
        assertEquals("d", PrefsStorage.getStringWithDefault("missing", "d"));
        // A zero delta demands the exact float back; 1.5 is exactly representable, so storing it
        // loses nothing.
        assertEquals(1.5f, PrefsStorage.getFloatWithDefault("f", 0f), 0f);
        assertEquals(Arrays.asList("a", "b"), PrefsStorage.getStringList("list"));
    }
}
