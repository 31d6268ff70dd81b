package com.norsalia.users.beans;

/**
 * Response body for the wallet balance, held under result.deposit.
 */
public class WalletInfoBean   {


    public String resultcode;
    public String resultdesc;
    public Result result ;

    public static class Result{
        public String deposit;
    }

}
