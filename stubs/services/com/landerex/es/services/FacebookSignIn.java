package com.landerex.es.services;

/**
 * Stand-in for Facebook sign-in, which can't be had here: it signs in the account that a test's own
 * call has set, and cancels otherwise.
 */
public class FacebookSignIn {
    private static String[] account;

    public static void setAccount(String uid, String name) {
        account = uid == null ? null : new String[] {uid, name};
    }

    // The signed-in uid and name, or null when sign-in is cancelled.
    public static String[] login() {
        return account;
    }
}
