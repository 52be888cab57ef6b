/*
 * Watches this layout's measured height on each measure pass and reports an input mode opening or
 * closing to a listener on the main thread. A drop of more than 100 dip marks the mode open, and a
 * rise of more than 100 dip marks it closed. Each change is posted with a 50 ms delay.
 */
package com.baidu.platformsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.baidu.platformsdk.obf.ScreenSizeObserver;
import com.baidu.platformsdk.obf.ScreenUtils;

public class ScreenSizeObRelativeLayout extends RelativeLayout implements
        ScreenSizeObserver {

    public interface OnPortraitInputSoftModeListener {
        void onInputModeOpen(boolean isOpen);
    }

    private int lastHeight;
    private Handler handler;
    /**
     * Read by the handler when the message runs, so the listener gets the state at delivery time,
     * not at posting time.
     */
    boolean inputModeOpen = false;

    OnPortraitInputSoftModeListener listener;

    public ScreenSizeObRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHandler(context);
    }

    public ScreenSizeObRelativeLayout(Context context) {
        super(context);
        initHandler(context);
    }

    private void initHandler(Context context) {
        handler = new Handler(context.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                if (listener != null) {
                    listener.onInputModeOpen(inputModeOpen);
                }
            }
        };
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);//执行对应的ViewGroup的measure过程
        if( ScreenUtils.getOrientation(getContext()) == 0){
            //仅判断竖向
            int currentHeight = getMeasuredHeight();
            // Zero means there is no baseline yet, so the first pass only records the height and
            // never notifies.
            if (0 == lastHeight) {
                lastHeight = currentHeight;
            } else if (lastHeight < currentHeight) {
                // For example, if dipToPx gives 200, a rise from 1100 to 1800 (700) closes the
                // mode, but only when it was open.
                if (currentHeight - lastHeight > ScreenUtils.dipToPx(getContext(), 100.0F) && inputModeOpen==true) {
                    inputModeOpen = false;
                    // Removing any pending message merges quick flips into one callback.
                    handler.removeMessages(0);
                    handler.sendEmptyMessageDelayed(0, 50);
                }
                // The baseline moves on every change, even a small one, so small steps never add
                // up to a flip.
                lastHeight = currentHeight;
            } else if (lastHeight > currentHeight) {
                if (lastHeight - currentHeight > ScreenUtils.dipToPx(getContext(), 100.0F) && inputModeOpen==false) {
                    inputModeOpen = true;
                    handler.removeMessages(0);
                    handler.sendEmptyMessageDelayed(0, 50);
                }
                lastHeight = currentHeight;
            }
        }
    }

    public void setOnInputSoftModeListener(OnPortraitInputSoftModeListener listener){
        this.listener =listener;
    }

}
