package com.landerex.es.services;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the store's billing service, which can't be had here. It answers unpaid (the
 * purchase cancelled, USER_CANCELED) unless a test's own call to setPays(true) lets it pay. It keeps
 * the purchases it has made and not consumed.
 */
public class Billing {
    public static final int USER_CANCELED = 1;
    private static boolean pays;
    private final List<Purchase> purchases = new ArrayList<>();

    public static void setPays(boolean pays) {
        Billing.pays = pays;
    }

    public static class Purchase {
        public final String productId;
        public final String token = UUID.randomUUID().toString();
        public final String signature;

        Purchase(String productId, String account) {
            this.productId = productId;
            signature = Integer.toHexString((account + ":" + productId + ":" + token).hashCode());
        }
    }

    // The purchase made for the account, or null when it is cancelled.
    public Purchase purchase(String productId, String account) {
        if (!pays) {
            return null;
        }
        Purchase purchase = new Purchase(productId, account);
        purchases.add(purchase);
        return purchase;
    }

    public List<Purchase> purchases() {
        return new ArrayList<>(purchases);
    }

    public void consume(String token) {
        purchases.removeIf(purchase -> purchase.token.equals(token));
    }
}
