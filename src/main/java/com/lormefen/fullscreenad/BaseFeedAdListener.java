/*
 * Abstract: subclasses implement the feed-ad load callbacks and can read the stored position id.
 */
package com.lormefen.fullscreenad;

import com.xiaomi.ad.mediation.feedad.MMAdFeed;

// Base of the Xiaomi feed-ad load listeners; holds the requested position id.
public abstract class BaseFeedAdListener implements MMAdFeed.FeedAdListener {
    public String defaultPositionId;
}
