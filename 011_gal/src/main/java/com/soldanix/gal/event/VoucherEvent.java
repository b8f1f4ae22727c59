/*
 * Serializable message envelope with string source, target and action fields. It has three
 * optional payload slots: a single VoucherVO, a list of them, or a GcuQO. Nothing here enforces
 * which slot is filled.
 */
package com.soldanix.gal.event;

import com.soldanix.gal.qo.gcu.GcuQO;
import com.soldanix.gal.vo.voucher.VoucherVO;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 凭证消息事件：来源、目标、动作及消息体（凭证、凭证列表或GCU查询对象）
 */
@Data
public class VoucherEvent implements Serializable {

    private static final long serialVersionUID = -6532958724036129184L;

    /**
     * 消息来源
     */
    private String source;

    /**
     * 消息目标
     */
    private String target;

    /**
     * 动作
     */
    private String action;

    private VoucherVO voucherVO;

    private List<VoucherVO> voucherVOList;

    private GcuQO gcuQo;
}
