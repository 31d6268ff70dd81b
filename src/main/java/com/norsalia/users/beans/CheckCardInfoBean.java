/*
 * Carries only a reply's result code and description, as public fields.
 */
package com.norsalia.users.beans;

public class CheckCardInfoBean   {
    public String resultcode;
    public String resultdesc;
}
