package com.lormefen.fullscreenad;

import com.bytedance.sdk.openadsdk.TTAdNative;

/** Receives cached CSJ native-express ads (interstitial feed, banner). */
public abstract class NativeListener extends AdCallback implements TTAdNative.NativeExpressAdListener {
}
