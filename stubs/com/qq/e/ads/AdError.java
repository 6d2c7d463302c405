// Stand-in for the Tencent GDT ad SDK's load error: a code and a message.
package com.qq.e.ads;

public class AdError {

    public static final int EMPTY_PLACEMENT = 1;

    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
