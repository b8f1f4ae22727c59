/*
 * Lists option codes GAL001 to GAL013. Each constant carries a Chinese description of a voucher
 * rule, which getName returns.
 */
package com.soldanix.gal.common;

public enum GalOptionEnum {
    GAL001("制单人和审核人可为同一操作员"),
    GAL002("只能删除作废的凭证"),
    GAL003("删除凭证时凭证号是否重排序"),
    GAL004("凭证中增加复审控制流程"),
    GAL005("禁止修改他人编制的凭证"),
    GAL006("凭证号和凭证日期同时递增"),
    GAL007("是否启用按制单人分配凭证号号段"),
    GAL008("自动补齐凭证号"),
    GAL009("凭证制单人设置，为第一次制单人或最后一次修改人"),
    GAL010("是否可以修改子系统传过来的凭证"),
    GAL011("上期未结账则不允许做本期凭证"),
    GAL012("上期未结账则不允许审核本期凭证"),
    GAL013("凭证日期不能滞后于系统日期")
    ;

    String name;

    GalOptionEnum(String name) {
        this.name = name;
    }
    public String getName(){
        return name;
    }

}
