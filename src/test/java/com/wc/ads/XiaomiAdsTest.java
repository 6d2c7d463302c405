/*
 * Exercises FeedAdController and its loaders on the mediation SDK that setUp starts, with each
 * listener reporting integer event codes into codes. The feed test writes a 4×4 PNG to a temp file
 * as the ad image and shows the feed ad through MiAdManager.init. It then checks the popup's
 * position, the image load and the close button. The other tests follow interstitial,
 * template-view and template-listener loads. tearDown resets the static default banner id and the
 * feed image URL.
 */
package com.wc.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.mi.Constans;
import com.android.mi.MiAdManager;
import com.lormefen.fullscreenad.TemplateResult;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class XiaomiAdsTest {
    private final List<Integer> codes = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        MiAdManager.getInstance().startSdk();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // The feed test sets both of these on static or singleton state, so leaving them set would
        // carry over into other tests.
        Constans.DEFAULT_BANNER_POSITION_ID = "";
        FeedAdController.Holder.INSTANCE.feedImageUrl = null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void feedAdFloatsAtRightEdgeWithImageClosesAndFailedLoadShowsNothing() throws Exception {
        File png = File.createTempFile("feed", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        FeedAdController controller = FeedAdController.Holder.INSTANCE;
        controller.feedImageUrl = png.toURI().toString();
        Constans.DEFAULT_BANNER_POSITION_ID = "feed-1";
        // init picks up DEFAULT_BANNER_POSITION_ID, as the "feed-1 #1" title checked below shows.
        MiAdManager.getInstance().init(activity, 80, 75);
        idle();

        AdPopupWindow popup = controller.adPopup;
        assertTrue(popup.isShowing());
        assertEquals("feed-1 #1", controller.currentAd.getTitle());
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The popup's top sits a quarter of the visible frame's height down, and its x lies in the
        // right half, so the ad floats at the right edge.
        assertEquals(frame.height() / 4, popup.posY);
        assertTrue(popup.posX > frame.width() / 2);
        ImageView image = (ImageView) ((ViewGroup) popup.containerView.getChildAt(0)).getChildAt(0);
        // The image arrives asynchronously, so the loop sleeps and idles up to 100 times, about
        // two seconds at 20 ms each, until a drawable is set.
        for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
            Thread.sleep(20);
            idle();
        }
        assertNotNull(image.getDrawable());

        ((CloseButtonView) popup.containerView.getChildAt(2)).performClick();
        assertFalse(popup.isShowing());
        assertNull(controller.adPopup);

        // With an empty position id the load fails: 3 is reported and no popup is created.
        controller.loadFeedAd(activity, "", 80, 75, codes::add);
        idle();
        assertEquals(List.of(3), codes);
        assertNull(controller.adPopup);
    }

    @Test
    public void interstitialReportsShownClickedClosedAndFailure() {
        FeedAdController controller = new FeedAdController();
        controller.loadInterstitial(activity, "inter-1", codes::add);
        idle();
        // One interstitial that loads and shows reports 1, 5, 6, 2 in that order and sets
        // lastShownTime.
        assertEquals(List.of(1, 5, 6, 2), codes);
        assertTrue(controller.lastShownTime > 0);

        codes.clear();
        // A click reported by a FullScreenAdListener around a LoadListener adds 4, then the
        // empty-id load adds 3.
        new FullScreenAdListener(new LoadListener(controller, activity, "inter-1", codes::add), "", false, false, false)
                .onAdClicked(null);
        controller.loadInterstitial(activity, "", codes::add);
        idle();
        assertEquals(List.of(4, 3), codes);
    }

    @Test
    public void templateAdGoesCentredIntoDecorViewAndEmptyResultReports3() {
        FeedAdController controller = new FeedAdController();
        TemplateAdViewLoader loader = new TemplateAdViewLoader(controller, "tpl-1", activity, 0, 300, codes::add, "", null);
        loader.defaultPositionId = "tpl-1";
        View rendered = new View(activity);
        // The anonymous listener wraps the loaded ads with the plain rendered view in a
        // TemplateResult and passes it to the loader.
        new MMAdTemplate(activity, "tpl-1").load(new MMAdConfig(), new MMAdTemplate.TemplateAdListener() {
            @Override
            public void onTemplateAdLoaded(List<MMTemplateAd> ads) {
                loader.onLoaded(new TemplateResult(ads, rendered));
            }

            @Override
            public void onTemplateAdLoadError(MMAdError error) {
                loader.onTemplateAdLoadError(error);
            }
        });
        idle();
        // The loader places controller.containerView directly in the decor view, centred, with the
        // rendered view two levels inside loader.adView.
        assertSame(activity.getWindow().getDecorView(), controller.containerView.getParent());
        assertEquals(Gravity.CENTER, ((FrameLayout.LayoutParams) controller.containerView.getLayoutParams()).gravity);
        assertSame(loader.adView, rendered.getParent().getParent());
        assertEquals(List.of(1), codes);

        loader.onLoaded(new TemplateResult(new ArrayList<>(), rendered));
        assertEquals(List.of(1, 3), codes);
    }

    @Test
    public void templateAdListenerReportsThroughTemplateAdLoader() {
        TemplateAdLoader loader = new TemplateAdLoader(new FeedAdController(), activity, "tpl-2", codes::add);
        new MMAdTemplate(activity, "tpl-2").load(new MMAdConfig(), loader);
        idle();
        MMTemplateAd ad = loader.ad;
        // Dismissal through TemplateAdListener reports 2, expires the held ad and clears
        // loader.ad.
        new TemplateAdListener(loader, "").onAdDismissed();
        assertEquals(List.of(1, 2), codes);
        assertTrue(ad.isExpired());
        assertNull(loader.ad);
    }
}
