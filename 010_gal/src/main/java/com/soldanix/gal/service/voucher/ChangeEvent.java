/*
 * Carries one voucher change notification: a fixed source object and action, plus a stage flag
 * where -1 means before the change, 1 means after and any other value means neither. The onBefore
 * and onAfter factories fix the stage, and isBefore and isAfter test only for exactly -1 or 1.
 */
package com.soldanix.gal.service.voucher;

import com.soldanix.gal.common.voucher.VoucherActionEnum;

/**
 * 凭证变更事件：事件源（凭证查询对象）、动作与阶段（-1 变更前，1 变更后，0 未设置）
 */
public class ChangeEvent {

    private final Object source;

    private final VoucherActionEnum.Action action;

    /**
     * Unlike source and action this field is not final, so setBeforeAfter can move an existing
     * event to another stage.
     */
    private int beforeAfter;

    public ChangeEvent(Object source, VoucherActionEnum.Action action, int beforeAfter) {
        this.source = source;
        this.action = action;
        this.beforeAfter = beforeAfter;
    }

    public static ChangeEvent onBefore(Object source, VoucherActionEnum.Action action) {
        return new ChangeEvent(source, action, -1);
    }

    public static ChangeEvent onAfter(Object source, VoucherActionEnum.Action action) {
        return new ChangeEvent(source, action, 1);
    }

    public Object getSource() {
        return source;
    }

    public VoucherActionEnum.Action getAction() {
        return action;
    }

    public int getBeforeAfter() {
        return beforeAfter;
    }

    public void setBeforeAfter(int beforeAfter) {
        this.beforeAfter = beforeAfter;
    }

    public boolean isBefore() {
        return beforeAfter == -1;
    }

    public boolean isAfter() {
        return beforeAfter == 1;
    }
}
