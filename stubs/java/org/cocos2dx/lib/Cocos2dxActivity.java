/*
 * Stand-in for the cocos2d-x engine's Cocos2dxActivity: it loads the native game stand-in
 * (libcocos2dcpp), owns the engine's Cocos2dxHandler and shows a plain FrameLayout where the
 * engine would show its GL view.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {

    protected Cocos2dxHandler mHandler;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.loadLibrary("cocos2dcpp");
        this.mHandler = new Cocos2dxHandler(this);
        setContentView(new FrameLayout(this));
    }

    public void showDialog(final String title, final String message) {
        final Message msg = new Message();
        msg.what = Cocos2dxHandler.HANDLER_SHOW_DIALOG;
        msg.obj = new DialogMessage(title, message);
        this.mHandler.sendMessage(msg);
    }
}
