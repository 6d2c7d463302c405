/*
 * Plain holder class whose only state is the public codeId string.
 */
package com.lormefen.fullscreenad;

/** Base of the CSJ load listeners: carries the code id the ad was served from. */
public class AdCallback {
    public String codeId;
}
