/*
 * Stand-in for the Baidu SDK's ScreenSizeObserver marker interface.
 */
package com.baidu.platformsdk.obf;

public interface ScreenSizeObserver {
}
