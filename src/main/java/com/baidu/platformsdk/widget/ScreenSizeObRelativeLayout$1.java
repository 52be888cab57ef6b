package com.baidu.platformsdk.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ScreenSizeObRelativeLayout$1 extends Handler {
    final ScreenSizeObRelativeLayout layout;

    ScreenSizeObRelativeLayout$1(ScreenSizeObRelativeLayout layout, Looper looper) {
        super(looper);
        this.layout = layout;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // Sends inputModeOpen as it is at delivery; nothing is queued if no listener is set.
        if (this.layout.listener != null) {
            this.layout.listener.onInputModeOpen(this.layout.inputModeOpen);
        }
    }
}
