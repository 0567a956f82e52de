/*
 * Stand-in for the StartApp SDK (an ad service, not rebuilt here): only what AppActivity uses.
 */
package com.startapp.android.publish.adsCommon;

public class Ad {
}
