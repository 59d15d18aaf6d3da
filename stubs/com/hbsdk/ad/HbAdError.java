package com.hbsdk.ad;

/**
 * Stand-in for the ad SDK's error, which can't be had here: the stand-in ads never fail, so none is
 * made, and the game only prints one.
 */
public class HbAdError {
}
