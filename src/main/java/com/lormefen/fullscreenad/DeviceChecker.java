/*
 * Any caller that branches on either check always takes the false path.
 */
package com.lormefen.fullscreenad;

/** Device switches; there is no remote device list here, so both are off (the callers' plain branches). */
public class DeviceChecker {

    public static boolean isSupported() {
        return false;
    }

    public static boolean isTargetDevice() {
        return false;
    }
}
