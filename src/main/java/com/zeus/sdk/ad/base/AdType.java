/*
 * Which kind of ad an event is about; banner is the only kind.
 */
package com.zeus.sdk.ad.base;

public enum AdType {
    BANNER
}
