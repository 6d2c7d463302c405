/*
 * Code 7 with a null def gives "7", and code 7 with def "timeout" gives "timeout".
 */
package com.lormefen.fullscreenad;

import android.text.TextUtils;

public class ErrorMessageProvider {

    /** A CSJ error code as text: def when given, else the code itself. */
    public static String getMessage(int code, String def) {
        return TextUtils.isEmpty(def) ? String.valueOf(code) : def;
    }
}
