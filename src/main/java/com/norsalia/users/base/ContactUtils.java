package com.norsalia.users.base;

import com.norsalia.users.net.OkHttpUtils;

/**
 * Constants shared by the screens.
 */
public class ContactUtils {

    /** The signed-in member's phone; sign-in is not part of this app, the setting norsalia.account fills it. */
    public static String ACCOUNT = System.getProperty("norsalia.account", "");

    /** The goods' detail page (on the app's server, so norsalia.server applies to it too). */
    public static String getGoodsDetailUrl(String goodsId) {
        // goodsId is appended as given, with no encoding.
        return OkHttpUtils.serverUrl("http://m.shop.example/goods/detail/" + goodsId);
    }
}
