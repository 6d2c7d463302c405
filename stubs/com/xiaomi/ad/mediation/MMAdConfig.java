// Stand-in for the Xiaomi mediation SDK's MMAdConfig: a load request's position id, ad count and (stand-in only)
// the image URL the feed ads carry.
package com.xiaomi.ad.mediation;

public class MMAdConfig {
    public String adPositionId;
    public int adCount = 1;
    // null: feed ads have no image list and no icon
    public String imageUrl;
}
