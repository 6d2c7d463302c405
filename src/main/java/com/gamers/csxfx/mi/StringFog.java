/*
 * Byte-array decrypt helper whose result ignores both of its arguments.
 */
package com.gamers.csxfx.mi;

public class StringFog {

    // The hidden strings are not decoded here: every call yields "".
    public static String decrypt(byte[] data, byte[] key) {
        return "";
    }
}
