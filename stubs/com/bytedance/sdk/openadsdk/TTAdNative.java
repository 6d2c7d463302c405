// Stand-in for the Pangle (CSJ) SDK's TTAdNative: each load answers on the main looper with adCount ads for the
// slot's code id, or the error callback when the SDK is not initialised or the code id is empty.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {
    private static final int ERROR_NOT_INIT = -1;
    private static final int ERROR_NO_CODE_ID = -2;

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    // 0 when the slot can be served, else the error code
    private static int check(AdSlot slot) {
        if (!TTAdSdk.isInitSuccess()) {
            return ERROR_NOT_INIT;
        }
        return slot.getCodeId() == null || slot.getCodeId().isEmpty() ? ERROR_NO_CODE_ID : 0;
    }

    private static String message(int code) {
        return code == ERROR_NOT_INIT ? "sdk not initialised" : "empty code id";
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener);
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener);
    }

    /**
     * A load fails only when check reports an error. Real loads can also fail when no ad is
     * available or the network fails.
     */
    private void loadExpress(AdSlot slot, NativeExpressAdListener listener) {
        int error = check(slot);
        post(() -> {
            if (error != 0) {
                listener.onError(error, message(error));
                return;
            }
            List<TTNativeExpressAd> ads = new ArrayList<>();
            for (int i = 0; i < slot.getAdCount(); i++) {
                ads.add(new TTNativeExpressAd(context, slot.getCodeId(), slot.getExpressViewAcceptedWidth()));
            }
            listener.onNativeExpressAdLoad(ads);
        });
    }

    /**
     * timeoutMs is ignored, so this load never times out. The real SDK reports a load failure once
     * the timeout passes.
     */
    public void loadSplashAd(AdSlot slot, CSJSplashAdListener listener, int timeoutMs) {
        int error = check(slot);
        post(() -> {
            if (error != 0) {
                listener.onSplashLoadFail(new CSJAdError() {
                    @Override
                    public int getCode() {
                        return error;
                    }

                    @Override
                    public String getMsg() {
                        return message(error);
                    }
                });
                return;
            }
            // Each of the adCount ads gets its own load success and render success, and rendering
            // never fails. In the real SDK rendering can fail through onSplashRenderFail.
            for (int i = 0; i < slot.getAdCount(); i++) {
                CSJSplashAd ad = new CSJSplashAd(context, slot.getCodeId());
                listener.onSplashLoadSuccess(ad);
                listener.onSplashRenderSuccess(ad);
            }
        });
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        int error = check(slot);
        post(() -> {
            if (error != 0) {
                listener.onError(error, message(error));
                return;
            }
            for (int i = 0; i < slot.getAdCount(); i++) {
                TTRewardVideoAd ad = new TTRewardVideoAd();
                listener.onRewardVideoAdLoad(ad);
                listener.onRewardVideoCached(ad);
            }
        });
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        int error = check(slot);
        post(() -> {
            if (error != 0) {
                listener.onError(error, message(error));
                return;
            }
            for (int i = 0; i < slot.getAdCount(); i++) {
                TTFullScreenVideoAd ad = new TTFullScreenVideoAd();
                listener.onFullScreenVideoAdLoad(ad);
                listener.onFullScreenVideoCached(ad);
            }
        });
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess(CSJSplashAd ad);

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }
}
