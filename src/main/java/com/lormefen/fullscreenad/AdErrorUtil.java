/*
 * Formats an MMAdError as "code message", so code 3 with message "x" gives "3 x"; formatError
 * makes the same call.
 */
package com.lormefen.fullscreenad;

import com.xiaomi.ad.mediation.MMAdError;

// An MMAdError as text; def when there is none.
public class AdErrorUtil {
    public static String getErrorMessage(MMAdError error, String def) {
        return error == null ? def : error.errorCode + " " + error.errorMessage;
    }

    public static String formatError(MMAdError error, String def) {
        return getErrorMessage(error, def);
    }
}
