// Stand-in for the Tencent GDT ad SDK's interstitial listener: the load result only.
package com.qq.e.ads.interstitial2;

import com.qq.e.ads.AdError;

public interface UnifiedInterstitialADListener {

    void onAdLoaded();

    void onAdFailed(AdError error);
}
