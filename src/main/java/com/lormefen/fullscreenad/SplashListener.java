/*
 * Callback contract for a splash ad: a rendered ad goes to onSplashRenderSuccess, a load failure
 * to onSplashLoadFail.
 */
package com.lormefen.fullscreenad;

import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;

public abstract class SplashListener extends AdCallback {

    public abstract void onSplashRenderSuccess(CSJSplashAd ad);

    public abstract void onSplashLoadFail(CSJAdError error);
}
