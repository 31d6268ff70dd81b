/*
 * Carries only a reply's result code, as one public field.
 */
package com.norsalia.users.beans;

public class QueryUserInfoBean   {
    public String resultcode;
}
