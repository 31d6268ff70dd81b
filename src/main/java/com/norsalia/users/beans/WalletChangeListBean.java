/*
 * Carries a reply's code and description and a result that holds a count and a list of entries;
 * each entry keeps its card, customer, amount, store and note fields as text.
 */
package com.norsalia.users.beans;

import java.util.List;

public class WalletChangeListBean   {

    public String resultcode;
    public String resultdesc;
    public Result result ;

    public static class Result{
        /**
         * Set independently of list; nothing here ties it to list.size().
         */
        public int count;
        public List<ListInfo> list ;

        public static class ListInfo{
            public String strCardNo;
            public String strID;
            public String strUserno;
            public String strType;
            public String dtDate;
            public String strCustName;
            public String strCustMobile;
            public String decAmount;
            public String strStoreId;
            public String strStoreName;
            public String strNote;

        }
    }
}
