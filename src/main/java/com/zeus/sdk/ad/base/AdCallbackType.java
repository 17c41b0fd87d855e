/*
 * The ad event kinds that ChannelCallbackHelper passes on to the game's listener.
 */
package com.zeus.sdk.ad.base;

public enum AdCallbackType {
    REQUEST_AD, READY_AD, SHOW_AD, CLOSE_AD, ERROR_AD, CLICK_AD
}
