/*
 * Runs native-side requests on the Android side, either showing an alert dialog or starting a
 * payment, depending on the message code. For payments, integer fields from the message Bundle are
 * packed into strings and handed to PayController. Its callback parses those strings back and
 * reads the result map. It then reports one result code with the parsed fields to native code
 * through JavaCallCpp.payEntryCb, posted to the GL thread. The activity is held only through a
 * weak reference.
 */
package org.cocos2dx.lib;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.brivador.net.ConfigStore;
import com.brivador.net.PayCallback;
import com.brivador.net.PayController;

import org.cocos2dx.cpp.CppCallJava;
import org.cocos2dx.cpp.JavaCallCpp;
import org.cocos2dx.cpp.Log;

import java.lang.ref.WeakReference;
import java.util.Map;

public class Cocos2dxHandler extends Handler {

	/**
	 * Result codes passed as the first argument of payEntryCb are negative, which keeps them apart
	 * from a successful payment, where the positive paid amount is sent in the same slot.
	 */
	public static final int PAY_RSLT_BIND_PHONE_OK = -1;
	public static final int PAY_RSLT_CANCEL = -3;
	public static final int PAY_RSLT_FAIL = -4;
	public static final int PAY_RSLT_MM_FAIL = -5;
	public static final int PAY_RSLT_THIRDPAY = -6;
	public static final int PAY_RSLT_NULL = -7;
    public static final int PAY_RSLT_NO_SERVICE = -2;

    /**
     * Values matched against Message.what in handleMessage; any other value is ignored.
     */
    public static final int HANDLER_PAY_INFO = 2;
	public static final int HANDLER_SHOW_DIALOG = 1;

	// ===========================================================
	// Fields
	// ===========================================================

	private WeakReference<Cocos2dxActivity> mActivity;
	
	// ===========================================================
	// Constructors
	// ===========================================================

	public Cocos2dxHandler(final Cocos2dxActivity activity) {
		// A weak reference keeps a queued message from holding the activity in memory after it is
		// gone.
		this.mActivity = new WeakReference<Cocos2dxActivity>(activity);
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public void handleMessage(final Message msg) {
		switch (msg.what) {
			case HANDLER_SHOW_DIALOG:
				showDialog(msg);
				break;
			case HANDLER_PAY_INFO:
				pay(msg);
				break;
			default:
                break;
		}
	}

	// ===========================================================
	// Methods
	// ===========================================================

	private void showDialog(Message msg) {
		// msg.obj must be a DialogMessage, or the cast fails.
		final Cocos2dxActivity theActivity = this.mActivity.get();
		final DialogMessage dialogMessage = (DialogMessage) msg.obj;

		// The dialog has a single OK button whose click handler does nothing, so pressing it only
		// closes the dialog.
		new AlertDialog.Builder(theActivity)
				.setTitle(dialogMessage.title)
				.setMessage(dialogMessage.message)
				.setPositiveButton("Ok",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(final DialogInterface dialog, final int which) {
							return;
						}
					})
				.create().show();
	}

	/**
	 * Does nothing when the message has no Bundle; missing int keys read as 0.
	 */
	private void pay(Message msg) {
		final Cocos2dxActivity theActivity = this.mActivity.get();

		Bundle bundle = msg.getData();
		if (bundle != null) {
			// The payment point, charge type, charge entrance and server id are joined with
			// semicolons in that order. For example, 3, 1, 2 and 7 become "3;1;2;7". The callback
			// splits this string back in the same order.
			PayController pc = new PayController(theActivity, "fs", "" + bundle.getInt("userid"), "" +
					bundle.getInt("paypoint") + ";" + bundle.getInt("chargetype") + ";" + bundle.getInt("chargeentrance")
					+ ";" + bundle.getInt("serverid"),
					"" + bundle.getInt("money"));
			pc.setPayType(1);
			// The callback's schedule, paypoint and paytype strings carry back the user id, the
			// packed fields and the money that were passed in here.
			pc.setCallback(new PayCallback() {
				@Override
				public void pay(String contentType, String schedule, String paypoint, String paytype, Map<String, String> result_map) {
					// Native callbacks must run on the GL thread, so all decoding and reporting is
					// posted there.
					Cocos2dxHelper.runOnGLThread(new Runnable() {
						@Override
						public void run() {
							// Fields default to 0. Parsing stops at the first bad or missing
							// value, so every field after it stays 0.
							int _userid=0,_money=0,_paypoint=0,_chargetype=0,_serverid=0,_chargeentrance=0;
							Log.i("Cocos2dxHandler","payCB contentType="+contentType+",schedule="+schedule+",paypoint="+paypoint+",paytype="+paytype);
							//schedule:_userid paypoint:_paypoint;_chargetype;_chargeentrance;_serverid paytype=_money
							try {
								_userid=Integer.valueOf(schedule);
								String [] plist = paypoint.split(";");
								_paypoint = Integer.valueOf(plist[0]);
								_chargetype = Integer.valueOf(plist[1]);
								_chargeentrance = Integer.valueOf(plist[2]);
								_serverid = Integer.valueOf(plist[3]);
								_money=Integer.valueOf(paytype);
								Log.i("Cocos2dxHandler","_userid="+_userid+",_paypoint="+_paypoint+",_chargetype="+_chargetype+",_chargeentrance="+_chargeentrance+",_serverid="+_serverid+",_money="+_money);
								for(int i=0;i<plist.length;i++) {
									Log.i("Cocos2dxHandler","plist[" + i + "]=" + plist[i]);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							// A null "result" is reported as PAY_RSLT_NULL. Otherwise the checks
							// run in order: "fail", then "cancel", then anything other than
							// "success", then success.
							String result = result_map.get("result");
							if(result != null) {
								String real_fee_value = result_map.get("real_fee_value");
								String real_fee_type = result_map.get("real_fee_type");
								if(result.contains("fail")) {
									try {
										String[] plist = paypoint.split(";");
										if(plist.length > 2) {
											// The charge entrance is parsed again here on its own,
											// so it is still known when an earlier field failed to
											// parse.
											_chargeentrance = Integer.valueOf(plist[2]);
										}
									}catch (Exception e){
										e.printStackTrace();
									}
									// Only the low 16 bits of the entrance are compared. For
									// example, 0x10005 gives 5, which is below 100, so third-party
									// payment is offered when either config switch is on.
									if((_chargeentrance & 0xffff) < 100 && (ConfigStore.getInstance(theActivity).isThirdPayEnabled() || ConfigStore.getInstance(theActivity).isOtherPayEnabled())) {
										JavaCallCpp.payEntryCb(PAY_RSLT_THIRDPAY,_userid,_money,_paypoint,_chargetype,_chargeentrance,_serverid);
									}else{
                                        // A cancel is reported only when the native side does not
                                        // return 1 from isProcessPayCancel.
                                        if (1 != CppCallJava.isProcessPayCancel()){
                                            JavaCallCpp.payEntryCb(PAY_RSLT_CANCEL, _userid, _money, _paypoint, _chargetype, _chargeentrance, _serverid);
                                        }
									}
								} else if(result.contains(("cancel"))) {
									// 用户取消付款
                                    if (1 != CppCallJava.isProcessPayCancel()){
                                        JavaCallCpp.payEntryCb(PAY_RSLT_CANCEL, _userid, _money, _paypoint, _chargetype, _chargeentrance, _serverid);
                                    }
								}else if(!result.equals("success")) {
									// 其他情况如支付失败
									if(result_map.get("mm_reason") != null || (_chargeentrance >= 100 || (real_fee_type != null && "alipay".equals(real_fee_type)))) {
										JavaCallCpp.payEntryCb(PAY_RSLT_MM_FAIL,_userid,_money,_paypoint,_chargetype,_chargeentrance,_serverid);
									}else{
										JavaCallCpp.payEntryCb(PAY_RSLT_FAIL,_userid,_money,_paypoint,_chargetype,_chargeentrance,_serverid);
									}
								}else{
									// 支付成功
                                    if ("NOSERVICE".equals(real_fee_type)) {
                                        //屏蔽计费
                                        JavaCallCpp.payEntryCb(PAY_RSLT_NO_SERVICE, _userid, _money, _paypoint, _chargetype, _chargeentrance, _serverid);
                                    } else if (result.equals("success")) {
                                        // A null or non-numeric real_fee_value throws
                                        // NumberFormatException, which leaves yuan at -1 and leads
                                        // to a fail report.
                                        int yuan = -1;
                                        try {
                                            yuan = Integer.valueOf(real_fee_value);
                                        } catch (NumberFormatException ex) {
                                            ex.printStackTrace();
                                        }
                                        if (yuan > 0) {
                                            // On success, the paid amount is sent as both the
                                            // result code and the money, in place of the requested
                                            // amount.
                                            JavaCallCpp.payEntryCb(yuan, _userid, yuan, _paypoint, _chargetype, _chargeentrance, _serverid);
                                        } else {
                                            JavaCallCpp.payEntryCb(PAY_RSLT_FAIL, _userid, yuan, _paypoint, _chargetype, _chargeentrance, _serverid);
                                        }
                                    }
								}
							} else {
								// 返回空支付结果
								JavaCallCpp.payEntryCb(PAY_RSLT_NULL,_userid,_money,_paypoint,_chargetype,_chargeentrance,_serverid);
							}
						}
					});
				}
			});
			// Starts the payment; the result arrives later through the callback set above.
			pc.start();
		}
	}
}
