/*
 * Buys through JAVACom while Billing is set to decline or to pay, and reads the checkOrderV2,
 * buyDone and count results. The paid case runs the whole path: check, resend, answer, consume.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.landerex.es.host.NativeGame;
import com.landerex.es.jni.JAVACom;
import com.landerex.es.services.Billing;

import org.junit.Test;

public class PurchasesTest extends AppTestBase {
    @Test
    public void unpaidPurchaseIsReportedAsCancelled() {
        JAVACom.buyPro("gems_100");
        idle();
        // A cancelled buy is expected as a null product, an empty token, a null signature,
        // USER_CANCELED and a trailing -1.
        assertTrue(NativeGame.calls.contains("checkOrderV2[null, , null, " + Billing.USER_CANCELED + ", -1]"));
        assertEquals(0, JAVACom.getBuyCount());
    }

    @Test
    public void paidPurchaseIsCheckedRetriedAndConsumed() {
        // The finally block switches paying back off, so other tests still see declined purchases.
        Billing.setPays(true);
        try {
            JAVACom.setUid("user-9");
            JAVACom.buyPro("gems_100");
            idle();
        } finally {
            Billing.setPays(false);
        }
        String order = NativeGame.calls.get(NativeGame.calls.size() - 1);
        // The token must be 36 hex-and-hyphen characters and the signature hex, followed by 0 and
        // 0.
        assertTrue(order, order.matches("checkOrderV2\\[gems_100, [-0-9a-f]{36}, [0-9a-f]+, 0, 0\\]"));
        assertEquals(1, JAVACom.getBuyCount());
        JAVACom.retry("");
        idle();
        // A retry must resend the pending order exactly as before.
        assertEquals(order, NativeGame.calls.get(NativeGame.calls.size() - 1));
        // Answer code 5 must reach buyDone unchanged, and the purchase must be consumed, bringing
        // the count to 0.
        JAVACom.backCheckData(5);
        idle();
        assertEquals("buyDone[5]", NativeGame.calls.get(NativeGame.calls.size() - 1));
        assertEquals(0, JAVACom.getBuyCount());
    }
}
