package com.baidu.platformsdk.widget;

public abstract interface ScreenSizeObRelativeLayout$OnInputSoftModeListener
{
  /**
   * True after a height drop over 100dp, false after it grows back.
   */
  public abstract void onInputModeOpen(boolean isOpen);
}
