/*
 * Tests AdCacheManager's loading rules on the ad SDK that setUp starts. Slot strings such as
 * "7:ne-1:3" choose what loads. Extra native express ads stay cached per code id for later
 * requests. Banner, full-screen video and express ads each reach their listeners. The got list
 * records each delivery in order.
 */
package com.wc.ads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.android.mi.MiAdManager;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lormefen.fullscreenad.FullScreenAdLoadListener;
import com.lormefen.fullscreenad.FullScreenAdManager;
import com.lormefen.fullscreenad.NativeListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdCacheManagerTest {
    private final AdCacheManager cache = AdCacheManager.getInstance();
    private final List<String> got = new ArrayList<>(); // the code id of each delivery, or "error"
    private final List<TTNativeExpressAd> delivered = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        MiAdManager.getInstance().startSdk();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private NativeListener listener() {
        return new NativeListener() {
            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // codeId is not declared in this test; it comes from NativeListener, so the
                // recorded id is the one set on that listener.
                got.add(codeId);
                delivered.addAll(ads);
            }

            @Override
            public void onError(int code, String message) {
                got.add("error");
            }
        };
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void nativeExpressCacheRules() {
        cache.loadNativeExpress(activity, "7:ne-1:3", listener()); // 3 load, 2 stay cached
        idle();
        cache.loadNativeExpress(activity, "7:ne-1", listener()); // answered at once, without a load
        assertEquals(List.of("ne-1", "ne-1"), got);

        cache.loadNativeExpress(activity, "8:ne-2", listener()); // the cached ne-1 is not requested: skipped
        idle();
        assertEquals("ne-2", got.get(2));
        // Of the two ne-1 ads cached by the first load, one went to the second request, so one
        // remains.
        assertEquals(1, cache.nativeExpressCache.get("ne-1").size());

        cache.loadNativeExpress(activity, "7:,7:ne-3", listener()); // the first slot fails, the second loads
        idle();
        assertEquals(List.of("ne-1", "ne-1", "ne-2", "ne-3"), got);
    }

    @Test
    public void bannerAndFullScreenLoadListenerDeliver() {
        List<Integer> results = new ArrayList<>();
        cache.loadBanner(activity, "0:banner-1", listener());
        cache.loadFullScreenVideo(activity, "5:full-2",
                new FullScreenAdLoadListener(FullScreenAdManager.getInstance(), activity, results::add));
        idle();
        assertEquals(List.of("banner-1"), got);
        // FullScreenAdLoadListener reports a sequence of integer codes instead of a code id, so it
        // records into its own list.
        assertEquals(List.of(1, 5, 2), results);
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void expressAdsSpanTheShorterScreenSideInDp() {
        cache.loadNativeExpress(activity, "7:ne-w", listener());
        cache.loadBanner(activity, "0:banner-w", listener());
        idle();
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // xhdpi makes the density 2, so widths in dp and in pixels differ; the pixel minimum width
        // must still equal the shorter screen side.
        int shorterSidePx = Math.min(dm.widthPixels, dm.heightPixels);
        assertEquals(List.of("ne-w", "banner-w"), got);
        assertEquals(shorterSidePx, delivered.get(0).getExpressAdView().getMinimumWidth());
        assertEquals(shorterSidePx, delivered.get(1).getExpressAdView().getMinimumWidth());
    }
}
