/*
 * Runs purchases through Billing and sends each paid one to the native side with
 * JAVACom.notifiyCheckOrderV2, queueing it in the order sent. Each backCheckData answer consumes
 * the oldest queued purchase and reports buyDone. Answers are matched by position, not by product,
 * so they must come back in the order the orders went out. handleLostOrder rebuilds the queue from
 * Billing's list and sends every purchase again.
 */
package org.cocos2dx.cpp;

import com.landerex.es.ilogic.IBuyLogic;
import com.landerex.es.jni.JAVACom;
import com.landerex.es.services.Billing;

import java.util.ArrayDeque;
import java.util.Deque;

public class BuyLogic implements IBuyLogic {
    private final Billing billing;
    // The purchases sent to the native side to be checked, oldest first.
    private final Deque<Billing.Purchase> checking = new ArrayDeque<>();
    /**
     * Empty until setUid is called; a purchase made before then passes an empty uid to Billing.
     */
    private String uid = "";

    BuyLogic(Billing billing) {
        this.billing = billing;
    }

    @Override
    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public void buyPro(String proId) {
        Billing.Purchase purchase = billing.purchase(proId, uid);
        if (purchase == null) {
            // A null purchase is reported as USER_CANCELED with no product, token or signature,
            // and nothing is queued.
            JAVACom.notifiyCheckOrderV2(null, null, null, Billing.USER_CANCELED);
        } else {
            checkOrder(purchase);
        }
    }

    private void checkOrder(Billing.Purchase purchase) {
        checking.add(purchase);
        JAVACom.notifiyCheckOrderV2(purchase.productId, purchase.token, purchase.signature, 0);
    }

    // The native side has checked the oldest order sent: it is consumed.
    @Override
    public void backCheckData(int code) {
        // poll gives null on an empty queue. Then nothing is consumed, but buyDone is still
        // reported with the code.
        Billing.Purchase purchase = checking.poll();
        if (purchase != null) {
            billing.consume(purchase.token);
        }
        JAVACom.buyDone(code);
    }

    @Override
    public void handleLostOrder() {
        // Clearing first keeps a purchase that is still waiting from being queued twice. With one
        // pending purchase, a resend leaves exactly one in the queue.
        checking.clear();
        for (Billing.Purchase purchase : billing.purchases()) {
            checkOrder(purchase);
        }
    }

    @Override
    public int getBuyCount() {
        // The count comes from Billing's list, so it drops only after backCheckData consumes a
        // purchase, for example from 1 to 0.
        return billing.purchases().size();
    }
}
