/*
 * Runnable that blocks its thread for 60 seconds through CommonUtil.sleep and then calls start on
 * the shared AppState singleton.
 */
package com.brivador.recv;

import com.brivador.net.AppState;
import com.brivador.net.CommonUtil;

class ScreenUnlockTask implements Runnable {
    /**
     * Receiver handed in at construction; run does not read it.
     */
    final ScreenUnlockReceiver receiver;

    ScreenUnlockTask(ScreenUnlockReceiver receiver){
        this.receiver = receiver;
    }

    @Override
    public void run() {
        CommonUtil.sleep(60000L);
        AppState.getInstance().start();
    }
}
