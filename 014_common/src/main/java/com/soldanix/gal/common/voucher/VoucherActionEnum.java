/*
 * Groups voucher operations and the functional areas they come from as two enums under one empty
 * interface, so either kind can be passed where that interface type is accepted. Each constant
 * holds a code and a Chinese label, and toString returns the code. The two integer constants mark
 * a point before an operation (0) or after it (1).
 */
package com.soldanix.gal.common.voucher;

public interface VoucherActionEnum {
    public enum Action implements VoucherActionEnum{
        ADD("add","创建"),
        MODIFY("modify","修改"),
        AUDIT("audit","审核"),
        UNAUDIT("unaudit","销审"),
        //加复审/销复审
        DUPAUDIT("dupaudit","复审"),
        UNDUPAUDIT("undupaudit","销复审"),
        POST("post","记账"),
        UNPOST("unpost","反记账"),
        SIGERR("sigerr","标错"),
        UNSIGERR("unsigerr","销错"),
        CANCEL("cancel","作废"),
        RESTORE("restore","还原"),
        REMOVE("remove","删除"),
        REORDER("reorder","重排序"),
        //加出纳签章
        CASHSIG("cashsig","出纳签章"),
        UNCASHSIG("uncashsig","取消签章"),
        ADDREMARK("addremark","添加备注"),
        /**
         * Unlike the other actions, this code is upper case, and it is the same string as the code
         * of Function.UNDEFINED, so a bare code cannot tell the two apart.
         */
        UNDEFINED("UNDEFINED","未知");
        
        String code;
        String name;
        
        Action(String code,String name){
            this.code=code;
            this.name=name;
        }
        public String getCode(){
            return code;
        }
        public String getName(){
            return name;
        }
        @Override
        public String toString(){
            return this.code;
        }
    }
    public enum Function implements VoucherActionEnum{
        VOUCHER("VOUCHER","凭证编制"),
        VOUBOX("VOUBOX","凭证箱"),
        GIP("GIP","总账平台"),
        GALPAC("GALPAC","期末业务"),
        INITBAL("INITBAL","科目期初"),
        UNDEFINED("UNDEFINED","未知");
        
        String code;
        String name;
        
        Function(String code,String name){
            this.code=code;
            this.name=name;
        }
        public String getCode(){
            return code;
        }
        public String getName(){
            return name;
        }
        @Override
        public String toString(){
            return this.code;
        }
    }
    
    //Timing BEFORE operation after operation
    public static final int TIMING_BEFORE=0;
    public static final int TIMING_AFTER=1;
}
