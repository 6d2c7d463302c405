/*
 * Holds the ad placement IDs, the app id and key, and the splash placement ID, each produced by
 * StringFog.decrypt when the class loads. GameSdk.initialization copies the splash ID into the ad
 * manager's own constants and passes AppId and AppKey to initApp.
 */
package com.game.BallBlast;

import com.gamers.csxfx.mi.StringFog;

public class Constans {
    public static final String MI_FLOAT_ICON_ID = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String DEFAULT_BANNER_POSITION_ID = StringFog.decrypt(new byte[]{}, new byte[]{});
    //插屏ID
    public static final String DEFAULT_INTERSTIAL_POSITION_ID = StringFog.decrypt(new byte[]{},
            new byte[]{});

    //备用广告位id Banner
    public static final String SUPPLY_BANNER_POSITION_ID = StringFog.decrypt(new byte[]{}, new byte[]{});
    //备用广告位id 插屏
    public static final String SUPPLY_INTERSTIAL_POSITION_ID = StringFog.decrypt(new byte[]{},
            new byte[]{});

    //激励视频视频广告位id
    public static final String DEFAULT_RewardVideo_POSITION_ID = StringFog.decrypt(new byte[]{}, new byte[]{});


    /**
     * AppId and AppKey are not final, so they can be reassigned before GameSdk.initialization
     * reads them.
     */
    public static String AppId = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static String AppKey = StringFog.decrypt(new byte[]{},
            new byte[]{});

    public static String APP_ID ="";
    //开屏 id
    public static String SPLASH_POSITION_ID = StringFog.decrypt(new byte[]{},
            new byte[]{});
}
