/*
 * Robolectric tests of RenvoVexUtils against the stub forum server. The first test signs in and
 * checks that ad init stores a uuid both on the server user and locally, that reportClick is
 * recorded, and that a loaded ad converts into the app's ad and info-flow entities. The second
 * test catches the failure event that the reward-video load posts on the app bus and feeds its
 * nonce into callJs to check the signed JavaScript call. The third test checks that initHandler
 * keeps rescheduling its uuid request for a bounded number of rounds.
 */
package renvovex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.drarinix.forum.MyApplication;
import com.drarinix.forum.TestServer;
import com.qianfanyun.base.entity.event.reward.InspireVideoStateEvent;
import com.qianfanyun.base.entity.renvovex.AdContentEntity;
import com.qianfanyun.base.entity.renvovex.SmartRenvoVexEntity;
import com.qianfanyun.base.wedgit.NestedScrollWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.common.utils.encrypt.EncryptUtil;
import stubserver.ForumServer;

@RunWith(RobolectricTestRunner.class)
public class RenvoVexUtilsTest {
    /**
     * Set from the ad load callback and polled by TestServer.await.
     */
    private AdContentEntity loaded;

    /**
     * Registered on the app bus. It keeps the last InspireVideoStateEvent it receives.
     */
    public static class Subscriber {
        InspireVideoStateEvent event;

        public void onEvent(InspireVideoStateEvent event) {
            this.event = event;
        }
    }

    @Test
    public void storesUuidThenReportsClicksAndLoadsAds() throws Exception {
        ForumServer server = TestServer.start();
        TestServer.signIn(1);
        // Signing in first means the uuid is stored on server user 1. The await holds until the
        // server's stored value equals the one RenvoVexUtils keeps.
        RenvoVexUtils.INSTANCE.requestAdInit();
        TestServer.await(() -> server.user(1).getString("ad_uuid") != null
                && server.user(1).getString("ad_uuid").equals(RenvoVexUtils.getAdUuid()));

        RenvoVexUtils.INSTANCE.reportClick(7, 3, 2);
        TestServer.await(() -> server.user(1).getJSONArray("ad_clicks") != null);
        // The first argument of reportClick, 7, is what the server records as ad_id.
        assertEquals(7, server.user(1).getJSONArray("ad_clicks").getJSONObject(0).getIntValue("ad_id"));

        RenvoVexUtils.INSTANCE.loadAd(3, 1, new RenvoVexUtils.AdLoadListener() {
            public void onAdLoaded(AdContentEntity ad) {
                loaded = ad;
            }

            public void onAdFailed() {
            }

            public void onAdEmpty() {
            }
        });
        TestServer.await(() -> loaded != null);
        // An empty slot entity is enough here. The name and attach_num checked below come from the
        // loaded ad.
        SmartRenvoVexEntity slot = new SmartRenvoVexEntity();
        assertEquals("新店开业", RenvoVexUtils.INSTANCE.toQfAd(slot, loaded).name);
        assertEquals(1, RenvoVexUtils.INSTANCE.toInfoFlowEntity(slot, loaded).attach_num);
    }

    @Test
    public void rewardVideoWithoutVideoPostsFailureAndPageGetsSignedNonce() throws Exception {
        TestServer.start();
        Subscriber subscriber = new Subscriber();
        // The subscriber is registered before the load so the event cannot be missed, and
        // unregistered once it has arrived.
        MyApplication.getBus().register(subscriber);
        RenvoVexUtils.INSTANCE.loadRewardVideo(RuntimeEnvironment.getApplication(), 1, "page-1");
        TestServer.await(() -> subscriber.event != null);
        MyApplication.getBus().unregister(subscriber);
        assertEquals(2, subscriber.event.state);
        assertEquals(RenvoVexUtils.NO_VIDEO_TEXT, subscriber.event.msg);

        String nonce = subscriber.event.nonce;
        NestedScrollWebView page = new NestedScrollWebView(RuntimeEnvironment.getApplication());
        RenvoVexUtils.INSTANCE.callJs(page, 1, nonce, "onReward");
        String js = shadowOf(page).getLastLoadedUrl();
        // The expected sign is computed with the same EncryptUtil calls: the encryption of the
        // nonce joined with the encryption of the salt plus "reward_salt". The JavaScript URL must
        // call onReward with 1 first and contain both the nonce and this sign.
        String sign = EncryptUtil.encrypt(nonce + EncryptUtil.encrypt(SignConfig.getSalt() + "reward_salt"));
        assertTrue(js, js.startsWith("javascript:onReward(1,") && js.contains(nonce) && js.contains(sign));
    }

    @Test
    public void uuidRequestWaitsForTokenAtMostTenTimes() {
        // No sign-in happens in this test. After the first 60 s, each of ten further 10 s steps
        // still finds a task scheduled, and after that nothing is scheduled.
        RenvoVexUtils.INSTANCE.initHandler();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        for (int i = 0; i < 10; i++) {
            assertNotEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        }
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }
}
