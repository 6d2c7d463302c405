// Stand-in for the Pangle (CSJ) SDK's CSJAdError: a load error's code and message.
package com.bytedance.sdk.openadsdk;

public abstract class CSJAdError {
    public abstract int getCode();

    public abstract String getMsg();
}
