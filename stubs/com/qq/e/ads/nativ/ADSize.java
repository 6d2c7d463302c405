// Stand-in for the Tencent GDT ad SDK's ADSize: the size asked for a native express ad.
package com.qq.e.ads.nativ;

public class ADSize {

    // Height that follows the ad's content
    public static final int AUTO_HEIGHT = -2;

    public final int width;
    public final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
