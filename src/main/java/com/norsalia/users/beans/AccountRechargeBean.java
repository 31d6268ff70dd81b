/*
 * Carries a reply's result code and description as public fields.
 */
package com.norsalia.users.beans;

public class AccountRechargeBean   {

    public String resultcode;
    public String resultdesc;

}
