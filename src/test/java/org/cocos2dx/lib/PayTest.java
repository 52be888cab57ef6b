package org.cocos2dx.lib;

import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import com.duoku.platform.single.DKPlatform;

import org.cocos2dx.cpp.AppTestBase;
import org.cocos2dx.cpp.CppCallJava;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Pay from CppCallJava through Cocos2dxHandler, PayController, the channel's pay task and the SDK
 * stand-in back to the native payEntryCb, and the result codes Cocos2dxHandler gives.
 */
public class PayTest extends AppTestBase {

    private String pay(final int chargeentrance) throws InterruptedException {
        // Lines logged before the call are skipped, so the result is this payment's first new
        // native line.
        final int before = nativeLog().size();
        CppCallJava.pay(7, 6, 101, 2, chargeentrance, 3);
        waitFor(() -> nativeLog().size() > before);
        return nativeLog().get(before);
    }

    /** The result map of the pay task's message, once it waits on the main looper. */
    @SuppressWarnings("unchecked")
    private static Map<String, String> pendingResult() {
        final MessageQueue queue = Looper.getMainLooper().getQueue();
        // MessageQueue locks on itself when it enqueues and dispatches, so holding it keeps the
        // linked list of messages still while it is walked.
        synchronized (queue) {
            for (Message m = ReflectionHelpers.getField(queue, "mMessages"); m != null; m = ReflectionHelpers.getField(m, "next")) {
                if (m.obj instanceof Map) {
                    return (Map<String, String>) m.obj;
                }
            }
        }
        // Null while the result message has not been queued yet or has already been dispatched.
        return null;
    }

    /** Pays with the SDK's result map replaced by the given one: the line payEntryCb logs. */
    private String payWith(final int chargeentrance, final String... result) throws InterruptedException {
        final int before = nativeLog().size();
        CppCallJava.pay(7, 6, 101, 2, chargeentrance, 3);
        // Runs one queued main-looper task so the pay can go on and queue its result message.
        shadowOf(Looper.getMainLooper()).runOneTask();
        // Polls for up to about 5 s (500 × 10 ms); if nothing comes, map is null and map.clear()
        // throws, failing the test.
        for (int i = 0; i < 500 && pendingResult() == null; i++) {
            Thread.sleep(10);
        }
        final Map<String, String> map = pendingResult();
        // Clearing leaves only the given pairs, so payWith(50) with no pairs hands the handler an
        // empty map, which gives -7.
        map.clear();
        // Arguments are key, value pairs; an odd count throws on result[i + 1].
        for (int i = 0; i < result.length; i += 2) {
            map.put(result[i], result[i + 1]);
        }
        waitFor(() -> nativeLog().size() > before);
        return nativeLog().get(before);
    }

    @Test
    public void unpaidComesBackAsCancel() throws Exception {
        // The stub answers 6002 (failed) without sPaid, which still arrives as -3, the same code
        // as "cancel". The order id is the user id 7, an underscore and digits.
        assertEquals("payEntryCb(-3, 7, 6, 101, 2, 150, 3)", pay(150));
        assertTrue(log("BaiduSdkWrapper").stream().anyMatch(l -> l.matches("pay \\[price=6,orderid=7_\\d+,desc=101;2;150;3] user=7,type=1")));
        assertTrue(log("DKPlatform").stream().anyMatch(l -> l.startsWith("pay price=6 orderId=7_")));
    }

    @Test
    public void paidComesBackAsMoney() throws Exception {
        // A paid result returns the price, 6, as the code; finally resets the flag so other tests
        // stay unpaid.
        DKPlatform.sPaid = true;
        try {
            assertEquals("payEntryCb(6, 7, 6, 101, 2, 150, 3)", pay(150));
        } finally {
            DKPlatform.sPaid = false;
        }
    }

    @Test
    public void failGoesToThirdPayOnlyWhenSwitchedOnAndEntranceUnder100() throws Exception {
        assertEquals("payEntryCb(-3, 7, 6, 101, 2, 50, 3)", pay(50));
        metaData().putBoolean("PARAM_THIRDPAY", true);
        assertEquals("payEntryCb(-6, 7, 6, 101, 2, 50, 3)", pay(50));
        // 0x10032 has 0x32 = 50 in its low 16 bits and gives -6, while 150 gives -3.
        assertEquals("payEntryCb(-6, 7, 6, 101, 2, 65586, 3)", pay(0x10032));
        assertEquals("payEntryCb(-3, 7, 6, 101, 2, 150, 3)", pay(150));
        metaData().putBoolean("PARAM_THIRDPAY", false);
        // PARAM_OTHERPAY alone also turns the failure into -6.
        metaData().putBoolean("PARAM_OTHERPAY", true);
        assertEquals("payEntryCb(-6, 7, 6, 101, 2, 50, 3)", pay(50));
    }

    @Test
    public void resultCodes() throws Exception {
        assertEquals("payEntryCb(-3, 7, 6, 101, 2, 50, 3)", payWith(50, "result", "cancel"));
        assertEquals("payEntryCb(-4, 7, 6, 101, 2, 50, 3)", payWith(50, "result", "error"));
        // "error" gives -4 at entrance 50 but -5 at 150, or when mm_reason or real_fee_type is
        // set.
        assertEquals("payEntryCb(-5, 7, 6, 101, 2, 150, 3)", payWith(150, "result", "error"));
        assertEquals("payEntryCb(-5, 7, 6, 101, 2, 50, 3)", payWith(50, "result", "error", "mm_reason", "1"));
        assertEquals("payEntryCb(-5, 7, 6, 101, 2, 50, 3)", payWith(50, "result", "error", "real_fee_type", "alipay"));
        assertEquals("payEntryCb(-2, 7, 6, 101, 2, 50, 3)", payWith(50, "result", "success", "real_fee_type", "NOSERVICE"));
        // A success with real_fee_value 12 returns 12 as the code and also puts 12 in the price
        // field; a value that is not a number gives -4 with price -1.
        assertEquals("payEntryCb(12, 7, 12, 101, 2, 50, 3)", payWith(50, "result", "success", "real_fee_value", "12"));
        assertEquals("payEntryCb(-4, 7, -1, 101, 2, 50, 3)", payWith(50, "result", "success", "real_fee_value", "x"));
        assertEquals("payEntryCb(-7, 7, 6, 101, 2, 50, 3)", payWith(50));
    }
}
