package com.wc.ads;

import android.os.SystemClock;

import com.lormefen.fullscreenad.AdErrorUtil;
import com.lormefen.fullscreenad.ByteStringHelper;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

public class TemplateAdListener implements MMTemplateAd.TemplateAdInteractionListener
{
    public final  TemplateAdLoader loader;
    public final String reportPrefix;
    public boolean secondaryReportSent = false;
    public boolean clickReported = false;
    public boolean showReported = false;
    public boolean timeoutTriggered = false;

    public TemplateAdListener(TemplateAdLoader loader, String reportPrefix)
    {
        this.loader = loader;
        this.reportPrefix = reportPrefix;
        this.secondaryReportSent = false;
        this.clickReported = false;
        this.showReported = false;
        this.timeoutTriggered = false;
    }

    @Override
    public void onAdLoaded() {}

    @Override
    public void onAdShow()
    {
        if (showReported) {
            return;
        }
        showReported = true;
        FeedAdController.reportTemplateEvent(loader.controller, loader.callback, 1);
        String adTypeName = ByteStringHelper.decode(new byte[]{}, new byte[]{});
        String dspCountName = ByteStringHelper.decode(new byte[]{}, new byte[]{});
        String value = reportPrefix + dspCountName + (loader.adAllowed ? ByteStringHelper.decode(new byte[]{}, new byte[]{}) : ByteStringHelper.decode(new byte[]{}, new byte[]{}));
        loader.controller.reportAdEvent(loader.activity, loader.positionId, loader.adId, loader.dspName, adTypeName, loader.slotId, 1, value);
    }

    @Override
    public void onAdClicked()
    {
        FeedAdController.reportTemplateEvent(loader.controller, loader.callback, 4);
        if (!clickReported)
        {
            clickReported = true;
            String adTypeName = ByteStringHelper.decode(new byte[]{}, new byte[]{});
            loader.controller.reportAdEvent(loader.activity, loader.positionId, loader.adId, loader.dspName, adTypeName, loader.slotId, 4, loader.dspName);
            if (!timeoutTriggered && loader.controller.isDspEnabled() && loader.controller.timeoutMs > 2000)
            {
                timeoutTriggered = true;
                loader.controller.handleTimeout(loader.activity, loader.controller.timeoutMs);
            }
            if (!secondaryReportSent && !loader.adAllowed && loader.controller.isDspEnabled())
            {
                secondaryReportSent = true;
                String adTypeName2 = ByteStringHelper.decode(new byte[]{}, new byte[]{});
                loader.controller.reportSecondaryEvent(loader.activity, loader.positionId, adTypeName2, loader.dspName, loader.adId, loader.slotId, 10000);
            }
        }
        loader.releaseAd(false);
    }

    @Override
    public void onAdDismissed()
    {
        FeedAdController.reportTemplateEvent(loader.controller, loader.callback, 2);
        loader.releaseAd(true);
        loader.controller.lastDismissTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void onAdRenderFailed()
    {
        FeedAdController.reportTemplateEvent(loader.controller, loader.callback, 3);
        String adTypeName = ByteStringHelper.decode(new byte[]{}, new byte[]{});
        loader.controller.reportAdEvent(loader.activity, loader.positionId, loader.adId, loader.dspName, adTypeName, loader.slotId, 3, "");
    }

    @Override
    public void onError(MMAdError adError)
    {
        String errorMessage;
        if (adError != null) {
            errorMessage = adError.externalErrorCode;
        } else {
            errorMessage = "";
        }
        FeedAdController.reportError(loader.controller, loader.callback, 3, errorMessage);
        String adTypeName = ByteStringHelper.decode(new byte[]{}, new byte[]{});
        String errorDetails = AdErrorUtil.getErrorMessage(adError, "");
        loader.controller.reportAdEvent(loader.activity, loader.positionId, loader.adId, loader.dspName, adTypeName, loader.slotId, 3, errorDetails);
        loader.releaseAd(true);
    }

}
