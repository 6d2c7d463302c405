/*
 * Shared singleton that shows the privacy notice text as a ProbNotice over the given activity,
 * building a new notice on every call.
 */
package com.game.privacy;

import android.app.Activity;

import com.game.BallBlast.ProbNotice;
import com.game.BallBlast.R;

public class PrivacyManager {
    private static final PrivacyManager INSTANCE = new PrivacyManager();

    public static PrivacyManager getInstance() {
        return INSTANCE;
    }

    public void showFloatPrivacy(Activity activity) {
        new ProbNotice(activity, activity.getString(R.string.privacy_notice)).show();
    }
}
