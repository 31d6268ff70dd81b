package com.norsalia.users.base;

/**
 * Constants shared by the screens.
 */
public class ContactUtils {

    /** The signed-in member's phone; sign-in is not part of this app, the setting norsalia.account fills it. */
    public static String ACCOUNT = System.getProperty("norsalia.account", "");
}
