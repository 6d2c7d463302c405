// Stand-in for the Tencent GDT ad SDK's native unified listener: the load result only.
package com.qq.e.ads.nativ;

import com.qq.e.ads.AdError;

public interface NativeUnifiedADListener {

    void onAdLoaded();

    void onAdFailed(AdError error);
}
