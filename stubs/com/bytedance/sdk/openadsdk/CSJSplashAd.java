// Stand-in for the Pangle (CSJ) SDK's CSJSplashAd: a placeholder splash view that reports show when attached,
// close 3000 ms later and click when clicked.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class CSJSplashAd {
    private final Context context;
    private final String codeId;
    private View splashView;
    private SplashAdListener listener;

    CSJSplashAd(Context context, String codeId) {
        this.context = context;
        this.codeId = codeId;
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public View getSplashView() {
        if (splashView == null) {
            splashView = new View(context);
            splashView.setBackgroundColor(Color.DKGRAY);
            splashView.setContentDescription(codeId);
            splashView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onSplashAdClick(this);
                }
            });
            splashView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (listener != null) {
                        listener.onSplashAdShow(CSJSplashAd.this);
                    }
                    // The close always comes a fixed 3000 ms after each attach, with close type 1,
                    // even if the view has been detached. In the real SDK the close follows a skip
                    // or the end of the countdown.
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        if (listener != null) {
                            listener.onSplashAdClose(CSJSplashAd.this, 1);
                        }
                    }, 3000);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
        return splashView;
    }

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }
}
