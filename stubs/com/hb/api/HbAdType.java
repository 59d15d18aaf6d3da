package com.hb.api;

/**
 * Stand-in for the ad SDK's ad types, which can't be had here: the five that the game names.
 */
public enum HbAdType {
    BANNER, FEED, INTERSTIAL, REWARDVIDEO, FULLVIDEO
}
