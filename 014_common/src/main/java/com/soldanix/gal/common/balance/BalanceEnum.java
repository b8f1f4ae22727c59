/*
 * Lists the opening-balance period codes: -1 means the opening balance is not yet confirmed, and 0
 * is the confirmed opening-balance period.
 */
package com.soldanix.gal.common.balance;

/**
 * 期初规范
 */
public interface BalanceEnum {
    enum Perd implements BalanceEnum{
        DRAFT_INITBAL(-1, "期初余额未确认"),
        INITBAL(0, "期初余额期间");
        Integer perd;
        String name;
        Perd(Integer perd,String name){
            this.perd = perd;
            this.name = name;
        }

        public Integer getPerd() {
            return perd;
        }

        public String getName() {
            return name;
        }
    }
}
