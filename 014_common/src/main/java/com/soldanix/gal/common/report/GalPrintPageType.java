/*
 * Carry-over page captions: the brought-forward line and the carried-to-next-page line.
 */
package com.soldanix.gal.common.report;

public enum GalPrintPageType {

    FORWARD_PAGE("承前页"), CARRIED_PAGE("过次页");

    String page;

    private GalPrintPageType(String page){
        this.page = page;
    }

    public String getPage() {
        return page;
    }
}
