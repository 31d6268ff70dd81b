/*
 * Carries a reply's code and description, plus a nested record of id, name, address, phone and
 * integralDeclare, all as text.
 */
package com.norsalia.users.beans;

public class VipInfoSBean {

    public String resultcode;
    public String resultdesc;
    public Result result;



    public  static class Result{
        public  String  strID;
        public String strName;
        public String strAddress;
        public String phone;
        public String integralDeclare;

    }

}
