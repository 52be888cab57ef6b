/*
 * Turns a large shrink or growth of this layout's measured height into an input-mode open or
 * closed event for the registered OnInputSoftModeListener. Heights are compared only when
 * ScreenUtils.getOrientation returns 0. Events go through a main-looper Handler after 50 ms, and
 * the listener reads inputModeOpen when the message runs.
 */
package com.baidu.platformsdk.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.baidu.platformsdk.obf.ScreenSizeObserver;
import com.baidu.platformsdk.obf.ScreenUtils;

public class ScreenSizeObRelativeLayout extends RelativeLayout implements
		ScreenSizeObserver {

	public interface OnInputSoftModeListener {
		void onInputModeOpen(boolean isOpen);
	}

	private int lastHeight;
	private Handler handler;
	boolean inputModeOpen = false;

	OnInputSoftModeListener listener;

	public ScreenSizeObRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initHandler(context);
	}

	public ScreenSizeObRelativeLayout(Context context) {
		super(context);
		initHandler(context);
	}

	private void initHandler(Context context) {
		// Bound to the main looper, so the callback runs on the UI thread.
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

	public void setOnInputSoftModeListener(OnInputSoftModeListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);// 执行对应的ViewGroup的measure过程
		if (ScreenUtils.getOrientation(getContext()) == 0) {
			// 仅判断竖向
			int currentHeight = getMeasuredHeight();
			// A zero baseline only records the height, so the first pass never fires.
			if (0 == lastHeight) {
				lastHeight = currentHeight;
			} else if (lastHeight < currentHeight) {
				if (currentHeight - lastHeight > ScreenUtils.dipToPx(getContext(), 100.0F)
						&& inputModeOpen == true) {
					inputModeOpen = false;
					// Cancelling the pending message before posting turns quick back-and-forth
					// changes into one callback that carries the latest state.
					handler.removeMessages(0);
					handler.sendEmptyMessageDelayed(0, 50);
				}
				lastHeight = currentHeight;
			} else if (lastHeight > currentHeight) {
				if (lastHeight - currentHeight > ScreenUtils.dipToPx(getContext(), 100.0F)
						&& inputModeOpen == false) {
					inputModeOpen = true;
					handler.removeMessages(0);
					handler.sendEmptyMessageDelayed(0, 50);
				}
				lastHeight = currentHeight;
			}
		}
	}


}
