package com.baidu.platformsdk;

public abstract interface ScreenSizeObRelativeLayout$OnPortraitInputSoftModeListener
{
  /**
   * True after a height drop over 100dp, false after it grows back.
   */
  public abstract void onInputModeOpen(boolean isOpen);
}
