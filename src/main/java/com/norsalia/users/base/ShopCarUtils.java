package com.norsalia.users.base;

/**
 * Cart counting helpers.
 */
public class ShopCarUtils {

    /** One less, never below 0. */
    public static int minusOne(int count) {
        // For example, 3 gives 2, and 0 or any negative gives 0.
        return count > 0 ? count - 1 : 0;
    }
}
