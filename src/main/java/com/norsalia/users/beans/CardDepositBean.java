/*
 * Carries a reply's code, description and a nested deposit value, all as text.
 */
package com.norsalia.users.beans;

public class CardDepositBean {

    public String resultcode;
    public String resultdesc;
    public CardDepositBean.Result result ;

    public static class Result{
        public String deposit ;

    }
}
