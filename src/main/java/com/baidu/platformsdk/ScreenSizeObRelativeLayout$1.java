package com.baidu.platformsdk;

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
        // The state is read at delivery, not send time; with no listener set, the change is
        // dropped.
        if (this.layout.listener != null) {
            this.layout.listener.onInputModeOpen(this.layout.inputModeOpen);
        }
    }
}
