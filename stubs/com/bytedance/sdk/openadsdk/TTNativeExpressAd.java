// Stand-in for the Pangle (CSJ) SDK's TTNativeExpressAd: an express (native/banner) ad with a placeholder view
// as wide as the slot's accepted width in dp.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class TTNativeExpressAd {
    private final Context context;
    private final String codeId;
    private final float widthDp;
    private View expressAdView;

    TTNativeExpressAd(Context context, String codeId, float widthDp) {
        this.context = context;
        this.codeId = codeId;
        this.widthDp = widthDp;
    }

    public View getExpressAdView() {
        if (expressAdView == null) {
            // A plain grey placeholder with only a minimum width stands in for the SDK's rendered
            // ad content.
            expressAdView = new View(context);
            expressAdView.setBackgroundColor(Color.LTGRAY);
            expressAdView.setContentDescription(codeId);
            expressAdView.setMinimumWidth(Math.round(widthDp * context.getResources().getDisplayMetrics().density));
        }
        return expressAdView;
    }
}
