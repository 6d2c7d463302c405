// Stand-in for the Tencent GDT ad SDK's splash listener: the load result only.
package com.qq.e.ads.splash;

import com.qq.e.ads.AdError;

public interface SplashADListener {

    void onAdLoaded();

    void onAdFailed(AdError error);
}
