// Stand-in for the Pangle (CSJ) SDK's TTNativeExpressAd: an express (native/banner) ad with a placeholder view.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class TTNativeExpressAd {
    private final Context context;
    private final String codeId;
    private View expressAdView;

    TTNativeExpressAd(Context context, String codeId) {
        this.context = context;
        this.codeId = codeId;
    }

    public View getExpressAdView() {
        if (expressAdView == null) {
            expressAdView = new View(context);
            expressAdView.setBackgroundColor(Color.LTGRAY);
            expressAdView.setContentDescription(codeId);
        }
        return expressAdView;
    }
}
