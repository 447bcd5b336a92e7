/*
 * Checks SettingsManager.refresh against the test server. On success it fills the settings, the
 * user's phone, the image request headers and a stored search mode, and a later refresh answers
 * from memory. A refused token reports false and leaves the defaults in place. The listener writes
 * its outcome into result, which each test polls with TestServer.await.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.drarinix.forum.TestServer;
import com.wangjing.dbhelper.model.UserDataEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;

import app.common.account.user.UserManager;
import app.image.net.ImageHeaders;

@RunWith(RobolectricTestRunner.class)
public class SettingsManagerTest {
    /**
     * null until the listener fires. Using Boolean instead of boolean keeps "no answer yet" apart
     * from false.
     */
    private Boolean result;
    private final SettingsListener listener = success -> result = success;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        // A fresh manager for each test: the singleton and its data outlive a test.
        Field instance = SettingsManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        SettingsManager.setSettingData(null);
    }

    @Test
    public void refreshStoresSettingsAndUserThenAnswersFromMemory() throws Exception {
        TestServer.signIn(1);
        // Stores a confirmed domain for uid 1 before the refresh. The expected hidden-domain list
        // ends with it after the two other entries.
        RuntimeEnvironment.getApplication().getSharedPreferences("mmkv", Context.MODE_PRIVATE).edit()
                .putStringSet("has_confirm_list_1", Collections.singleton("shop.example")).commit();
        SettingsManager manager = SettingsManager.getInstance();
        manager.refresh(listener);
        TestServer.await(() -> result != null);

        assertTrue(result);
        assertEquals(2, manager.getSearchMode());
        assertEquals(9, manager.getBbsUploadNum());
        assertEquals(1, manager.getIsAdmin());
        assertEquals("wap-token-user-1", manager.getWapToken());
        assertEquals(Arrays.asList("drarinix.com", "localhost", "shop.example"), manager.getHiddenDomains());
        assertEquals("https://forum.drarinix.com/", ImageHeaders.Companion.getHeaders().get("Referer"));
        assertEquals(2, RuntimeEnvironment.getApplication().getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
                .getInt("last_search_mode", 0));
        // The phone number arrives separately from the listener's answer, so it needs its own
        // wait.
        TestServer.await(() -> "13800000001".equals(UserManager.getInstance().getPhone()));

        // Ready: the next refresh answers at once, without a request.
        result = null;
        // Nothing idles the looper here. The assertion only passes because a ready manager calls
        // the listener synchronously.
        manager.refresh(listener);
        assertTrue(result);
    }

    @Test
    public void refusedTokenTellsFailureAndKeepsDefaults() throws Exception {
        // The user is set directly with a token the server refuses, not through TestServer.signIn.
        // The refresh therefore fails, the upload number stays at 20 and hijack hosts stay null.
        UserDataEntity user = new UserDataEntity();
        user.setUid(1);
        user.setToken("expired");
        UserManager.getInstance().setUserData(user);
        SettingsManager manager = SettingsManager.getInstance();
        manager.refresh(listener);
        TestServer.await(() -> result != null);

        assertFalse(result);
        assertFalse(manager.isSettingsReady());
        assertEquals(20, manager.getBbsUploadNum());
        assertNull(manager.getHijackHosts());
    }
}
