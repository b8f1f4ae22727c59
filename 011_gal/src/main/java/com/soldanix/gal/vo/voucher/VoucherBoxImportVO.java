/*
 * Holds a voucher together with the reference data that is filled in during import: account items,
 * the links between accounts and auxiliary items, the full account list, options grouped by key,
 * the year's period and a flag for auxiliary items that differ. Lombok generates the accessors,
 * and equality ignores inherited fields.
 */
package com.soldanix.gal.vo.voucher;

import com.soldanix.gal.bean.common.GalAcbPerdDO;
import com.soldanix.mad.entity.MadAco;
import com.soldanix.mad.entity.PaOption;
import com.soldanix.mad.vo.acitem.MadAcItemVO;
import com.soldanix.mad.vo.acitem.MadAcoAcitemVO;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;
import java.util.Map;

/** 导入的时候 填充 */
@Data
@EqualsAndHashCode(callSuper = false)
public class VoucherBoxImportVO extends VoucherVO {
    private static final long   serialVersionUID = -5777317997742466099L;

    /** 科目列表 */
    private List<MadAcItemVO>    acitemVOs;

    /** 科目与 辅助项 的映射关系 */
    private List<MadAcoAcitemVO> acoAcitems;

    /** 科目大全 包含辅助项 和 选项 */
    private List<MadAco>         acos;

    /** 选项列表 */
    private Map<String, List<PaOption>> optionsMap;

    /** 年度期间 */
    private GalAcbPerdDO         galAcbPerdDO;

    /** acb科目辅助项与今年不一致 */
    private Boolean              isAcbPairAc;
}
