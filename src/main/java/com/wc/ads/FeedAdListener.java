package com.wc.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.gs.mi.AdCallback;
import com.lormefen.fullscreenad.AdConfig;
import com.lormefen.fullscreenad.AdDisplayUtil;
import com.lormefen.fullscreenad.AdErrorUtil;
import com.lormefen.fullscreenad.AdSwitchConfig;
import com.lormefen.fullscreenad.BaseFeedAdListener;
import com.lormefen.fullscreenad.ByteStringHelper;
import com.lormefen.fullscreenad.CloseClickHandler;
import com.lormefen.fullscreenad.CloseDismissListener;
import com.lormefen.fullscreenad.DeviceChecker;
import com.lormefen.fullscreenad.FeedAdClickHandler;
import com.lormefen.fullscreenad.FeedAdInfo;
import com.lormefen.fullscreenad.ImageLoader;
import com.lormefen.fullscreenad.ImpressionListener;
import com.lormefen.fullscreenad.ScreenAdapter;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.ArrayList;
import java.util.List;

public class FeedAdListener extends BaseFeedAdListener {
    public final  FeedAdController outer;
    public final  AdCallback callback;
    public final  Activity activity;
    public final  String slotId;
    public final  int slotType;
    public final  int popupWidth;
    public final  int popupHeight;
    public String  positionId ;
    public String adTitle;
    public String adSourceId;
    public int adPrice = -1;
    public boolean isAppInstalled = false;

    public FeedAdListener(final FeedAdController feedAdController, String positionId,AdCallback adCallback, Activity activity, String slotId, int slotType, int popupWidth, int popupHeight) {
        this.outer = feedAdController;
        this.callback = adCallback;
        this.activity = activity;
        this.slotId = slotId;
        this.slotType = slotType;
        this.popupWidth = popupWidth;
        this.popupHeight = popupHeight;
        this.positionId = positionId;
    }

    @Override
    public void onFeedAdLoadError(MMAdError mmAdError) {
        outer.notifyLoadFailed(callback, 3);
        String name = defaultPositionId;
        String adId = ByteStringHelper.decode(new byte[]{}, new byte[]{});
        outer.reportLoadFailure(activity, name, adId, slotId, 3, AdErrorUtil.getErrorMessage(mmAdError, ""));
    }

    @Override
    public void onFeedAdLoaded(List<MMFeedAd> ads) {
        MMFeedAd feedAd = (ads == null || ads.size() <= 0) ? null : ads.get(0);

        if (feedAd == null || (outer.checkExpired && feedAd.isExpired())) {
            outer.notifyLoadFailed(callback, 3);
            String name = defaultPositionId;
            String adId = ByteStringHelper.decode(new byte[]{}, new byte[]{});
            outer.reportAdEvent(activity, name, adTitle, adSourceId, adId, slotId, 3, "");
            return;
        }
        positionId = defaultPositionId;
        if (outer.useConfigPosition && feedAd.getConfig() != null) {
            positionId = feedAd.getConfig().adPositionId;
        }
        Object delegate = FeedAdInfo.wrap(feedAd);
        if (delegate != null) {
            adTitle = FeedAdInfo.getTitle(delegate);
            adSourceId = FeedAdInfo.getSourceId(delegate);
            adPrice = FeedAdInfo.getPrice(delegate);
            isAppInstalled = AdDisplayUtil.isAppInstalled(activity, adSourceId);

            if (outer.isDspEnabled() && outer.checkAdAllowed(9)) {
                FeedAdController.recordAdInfo(outer, delegate);
            }
        }

        String adId = ByteStringHelper.decode(new byte[]{}, new byte[]{});
        String sourceName = feedAd.getDspName() + adId + feedAd.getWeight();
        int interactionType = feedAd.getInteractionType();

        if (TextUtils.isEmpty(adTitle)) {
            adTitle = feedAd.getTitle();
        }

        if (outer.isAdTypeEnabled(9)) {
            if (AdConfig.getInstance().enabled && outer.shouldShowByEcpm(activity, 9,
                    positionId, adTitle, adSourceId, ByteStringHelper.formatWeight(feedAd.getWeight()), adPrice, isAppInstalled)
                    && outer.adPopup != null) {
                outer.showPopupAd(activity, defaultPositionId, callback, slotId, feedAd);
                String adTypeName=ByteStringHelper.decode(new byte[]{}, new byte[]{});
                String dspCountName=ByteStringHelper.decode(new byte[]{}, new byte[]{});
                outer.reportAdEvent(activity, positionId, adTitle, adSourceId, adTypeName,
                        slotId, 3, dspCountName  + isAppInstalled);
                return;
            }
        }
        if (outer.isDspEnabled() && outer.biddingEnabled) {
            AdSwitchConfig switchConfig = FeedAdController.Holder.INSTANCE.switchConfig;
            // The main switch is on when the configured ratio is 100 or the ratio check passes
            boolean mainSwitchEnabled;
            if (!TextUtils.isEmpty(switchConfig.configId) && switchConfig.ratioMap.containsKey(switchConfig.currentKey)) {
                int ratio = switchConfig.ratioMap.get(switchConfig.currentKey);
                mainSwitchEnabled = ratio == 100 || switchConfig.isInRatio(ratio);
            } else {
                mainSwitchEnabled = false;
            }
            if (!mainSwitchEnabled && outer.adPopup != null && outer.currentAd != null) {
                outer.showPopupAd(activity, defaultPositionId, callback, slotId, feedAd);
                return;
            }
        }

        outer.releaseOldAd();
        outer.clearOldViews();
        final AdContainerView adContainerView = new AdContainerView(activity);
        FeedAdClickHandler clickHandler = new FeedAdClickHandler(new FeedAdInteractionHandler(this, sourceName, interactionType));
        FeedAdCloseListener closeListener = new FeedAdCloseListener(this);
        adContainerView.feedAd = feedAd;
        adContainerView.closeListener = closeListener;
        adContainerView.clickHandler = clickHandler;
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        containerParams.gravity = Gravity.CENTER;
        adContainerView.setLayoutParams(containerParams);
        Context context = adContainerView.getContext();
        LinearLayout contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.HORIZONTAL);
        contentLayout.setGravity(Gravity.CENTER);
        contentLayout.setBackgroundColor(Color.TRANSPARENT);
        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        contentParams.gravity = Gravity.CENTER;
        adContainerView.addView(contentLayout, contentParams);
        // Icon size in dp, kept between 60 and 150
        int iconSizeDp = ByteStringHelper.iconSizeDp;
        if (iconSizeDp <= 60) {
            iconSizeDp = 60;
        } else if (iconSizeDp >= 150) {
            iconSizeDp = 150;
        }
        int iconSize = adContainerView.dpToPx(iconSizeDp);
        ImageView imageView = new ImageView(context);
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(iconSize, iconSize);
        imageParams.gravity = Gravity.CENTER;
        imageView.setLayoutParams(imageParams);
        imageView.setBackgroundColor(Color.TRANSPARENT);
        contentLayout.addView(imageView);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        if (adContainerView.feedAd.getImageList() != null && adContainerView.feedAd.getImageList().size() > 0) {
            MMAdImage image = adContainerView.feedAd.getImageList().get(0);
            ImageLoader.getInstance(context).load(imageView, image.getUrl());
            imageParams.width = (int) (iconSize * (image.getWidth() > 0 && image.getHeight() > 0
                    ? image.getWidth() * 1.0F / image.getHeight() : 1.5F));
            imageParams.height = iconSize;
        } else {
            MMAdImage icon = adContainerView.feedAd.getIcon();
            if (icon != null && !TextUtils.isEmpty(icon.getUrl())) {
                ImageLoader.getInstance(context).load(imageView, icon.getUrl());
            }
        }
        TextView adLabel = new TextView(context);
        adLabel.setTextSize(8.0F);
        adLabel.setTextColor(Color.WHITE);
        adLabel.setSingleLine(true);
        adLabel.setText(ByteStringHelper.decode(new byte[]{}, new byte[]{}));
        adLabel.setBackgroundColor(Color.argb(80, 0, 0, 0));
        FrameLayout.LayoutParams labelParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        labelParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        labelParams.rightMargin = adContainerView.dpToPx(3.0F);
        labelParams.bottomMargin = adContainerView.dpToPx(1.0F);
        adLabel.setLayoutParams(labelParams);
        adContainerView.addView(adLabel);
        ArrayList<View> clickViews = new ArrayList<>();
        clickViews.add(adContainerView);
        ArrayList<View> creativeViews = new ArrayList<>();
        creativeViews.add(adContainerView);
        FrameLayout.LayoutParams adChoiceParams = new FrameLayout.LayoutParams(0, 0);
        adContainerView.feedAd.registerView(context, adContainerView, contentLayout, clickViews, creativeViews, adChoiceParams,
                adContainerView.clickHandler, new ImpressionListener());
        FeedAdController controller;
        if (DeviceChecker.isTargetDevice() && !(controller = FeedAdController.Holder.INSTANCE).standardCloseButton) {
            // Smaller close button; on the DSP path its click may stay unbound
            int padding = adContainerView.dpToPx(3.0F);
            int size = adContainerView.dpToPx(11.0F);
            View closeView = new CloseButtonView(adContainerView.getContext());
            closeView.setPadding(padding, padding, padding, padding);
            FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(size, size);
            closeParams.topMargin = closeParams.rightMargin = adContainerView.dpToPx(5.0F);
            closeParams.gravity = Gravity.TOP | Gravity.RIGHT;
            if (adContainerView.closeListener == null) {
                adContainerView.closeListener = new CloseDismissListener(adContainerView);
            }
            if (!controller.isDspEnabled() || !controller.isCloseDisabled(9)) {
                closeView.setOnClickListener(adContainerView.closeListener);
            }
            adContainerView.addView(closeView, closeParams);
        } else {
            int padding = adContainerView.dpToPx(4.0F);
            int size = adContainerView.dpToPx(16.0F);
            View closeView = new CloseButtonView(adContainerView.getContext());
            closeView.setPadding(padding, padding, padding, padding);
            FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(size, size);
            closeParams.topMargin = closeParams.rightMargin = adContainerView.dpToPx(5.0F);
            closeParams.gravity = Gravity.TOP | Gravity.RIGHT;
            if (adContainerView.closeListener == null) {
                adContainerView.closeListener = new CloseClickHandler(adContainerView);
            }
            closeView.setOnClickListener(adContainerView.closeListener);
            adContainerView.addView(closeView, closeParams);
        }
        outer.currentAd = feedAd;
        outer.adPopup = new AdPopupWindow(activity, popupWidth, popupHeight);
        AdPopupWindow popupWindow = outer.adPopup;
        popupWindow.containerView = adContainerView;
        adContainerView.setDragListener(popupWindow.dragListener);
        popupWindow.setContentView(popupWindow.containerView);
        if (popupWindow.posX < 0 || popupWindow.posY < 0) {
            // Default position: right edge, a quarter of the visible height down
            Rect rect = new Rect();
            popupWindow.activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            int width = rect.width();
            int height = rect.height();
            DisplayMetrics metrics = new DisplayMetrics();
            popupWindow.activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
            int screenWidth = width <= 0 ? metrics.widthPixels : width;
            popupWindow.posY = (height <= 0 ? metrics.heightPixels : height) / 4;
            popupWindow.posX = screenWidth - ScreenAdapter.dpToPx(popupWindow.activity, 14.0F)
                    - ScreenAdapter.dpToPx(popupWindow.activity, 65.0F);
        }
        popupWindow.showAtLocation(popupWindow.activity.getWindow().getDecorView(), Gravity.LEFT | Gravity.TOP, popupWindow.posX, popupWindow.posY);
        outer.currentContainer = adContainerView;
    }


}
