/*
 * Checks AdPreloader's five preload methods, using a Recorder that implements every listener and
 * logs each placement id, or "error". Each call takes a string of "type:id" entries, and only
 * entries of the method's own type load. The first loaded ad reaches the listener once, and
 * further ads stay in the per-type maps such as nativeExpressAds. A cached ad is handed out at
 * once and removed from its map. Time is run past AdConfig's load timeout, so a listener that
 * fired late or twice would show it.
 */
package com.wc.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class AdPreloaderTest {

    private final AdPreloader preloader = new AdPreloader();
    private final Context context = RuntimeEnvironment.getApplication();
    private final Recorder recorder = new Recorder();

    // Runs the stand-in's answers and everything up to the load timeout
    private static void idlePastTimeout() {
        // One millisecond past the timeout, so that a timeout check due at exactly that time has
        // also run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AdConfig.getInstance().getLoadTimeout() + 1));
    }

    @Test
    public void splashReachesListenerOnce() {
        preloader.preloadSplash(context, "10:s-1", recorder);
        idlePastTimeout();
        assertEquals(List.of("s-1"), recorder.events);
    }

    @Test
    public void interstitialIsFullScreenForType5Only() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // Type 5 loads full screen and type 2 does not; "full" goes to the listener and "half"
        // waits in interstitialAds.
        preloader.preloadInterstitial(activity, "5:full,2:half", recorder);
        idlePastTimeout();
        assertEquals(List.of("full"), recorder.events);
        assertTrue(((InterstitialAd) recorder.ad).fullScreen);
        assertFalse(preloader.interstitialAds.get("half").get(0).fullScreen);
    }

    @Test
    public void nativeExpressLoadsOnlyItsSlotTypes() {
        preloader.preloadNativeExpress(context, "1:u,7:e,4:r,8:f", recorder);
        idlePastTimeout();
        assertEquals(List.of("e"), recorder.events);
        // the second express ad waits in the cache; the other types were never loaded
        assertEquals(Set.of("f"), preloader.nativeExpressAds.keySet());
    }

    @Test
    public void nativeUnifiedReachesListenerOnce() {
        preloader.preloadNativeUnified(context, "3:n-1", recorder);
        idlePastTimeout();
        assertEquals(List.of("n-1"), recorder.events);
    }

    @Test
    public void rewardVideoReachesListenerOnce() {
        preloader.preloadRewardVideo(context, "4:r-1", recorder);
        idlePastTimeout();
        assertEquals(List.of("r-1"), recorder.events);
    }

    @Test
    public void cachedAdIsServedWithoutNewLoad() {
        RewardVideoAd cached = new RewardVideoAd();
        // The list is mutable because serving removes the ad from it; once the list is empty the
        // map entry goes too, as the isEmpty check shows.
        preloader.rewardVideoAds.put("r-1", new ArrayList<>(List.of(cached)));
        preloader.preloadRewardVideo(context, "4:r-1", recorder);
        // The cached ad arrives synchronously, before any looper time runs.
        assertSame(cached, recorder.ad);
        idlePastTimeout();
        assertEquals(List.of("r-1"), recorder.events);
        assertTrue(preloader.rewardVideoAds.isEmpty());
    }

    @Test
    public void failedLoadsOrNoSlotGiveOneError() {
        // Both entries have empty ids, so both loads fail, yet the listener sees only one error.
        preloader.preloadNativeUnified(context, "1:,3:", recorder);
        idlePastTimeout();
        assertEquals(List.of("error"), recorder.events);

        Recorder noSplashSlot = new Recorder();
        // "4:r-1" has no splash-type entry, so preloadSplash reports an error without starting a
        // load.
        preloader.preloadSplash(context, "4:r-1", noSplashSlot);
        assertEquals(List.of("error"), noSplashSlot.events); // at once, not at the load timeout
        idlePastTimeout();
        assertEquals(List.of("error"), noSplashSlot.events);
    }

    /**
     * Keeps the last ad delivered so that tests can check its type and identity.
     */
    static class Recorder implements SplashAd.SplashListener, InterstitialAd.InterstitialListener,
            NativeExpressAd.NativeExpressListener, NativeUnifiedAd.NativeUnifiedListener, RewardVideoAd.RewardVideoListener {

        final List<String> events = new ArrayList<>();
        Object ad;

        private void loaded(String placementId, Object ad) {
            events.add(placementId);
            this.ad = ad;
        }

        public void onLoaded(String placementId, SplashAd ad) {
            loaded(placementId, ad);
        }

        public void onLoaded(String placementId, InterstitialAd ad) {
            loaded(placementId, ad);
        }

        public void onLoaded(String placementId, NativeExpressAd ad) {
            loaded(placementId, ad);
        }

        public void onLoaded(String placementId, NativeUnifiedAd ad) {
            loaded(placementId, ad);
        }

        public void onLoaded(String placementId, RewardVideoAd ad) {
            loaded(placementId, ad);
        }

        public void onError(int code, String message) {
            events.add("error");
        }
    }
}
