/*
 * Abstract: subclasses supply the load callbacks and get a mutable request tag alongside the
 * inherited codeId.
 */
package com.lormefen.fullscreenad;

import com.bytedance.sdk.openadsdk.TTAdNative;

/** Base of the CSJ full-screen-video listeners: the request tag and the served code id. */
public abstract class BaseAdListener extends AdCallback implements TTAdNative.FullScreenVideoAdListener {
    public String requestTag;
}
