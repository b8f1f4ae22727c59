/*
 * Extends a voucher template with its fac and bac detail lists and derives two views from them.
 * keyVO builds a key map that adds vouNo, ver and, under each side's code, one map per detail
 * holding that detail's key map plus its aux ids. foundAuxesList flattens the aux entries of both
 * sides into one list, fac first. Both accept null or empty detail lists.
 */
package com.soldanix.gal.vo.voucher.template;

import com.soldanix.gal.bean.voucher.template.VouTmplDO;
import com.soldanix.gal.common.anno.ProfileField;
import com.soldanix.gal.common.voucher.VoucherEnum;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.util.ObjectUtils;

@Data
@EqualsAndHashCode(callSuper = false)
public class VouTmplVO extends VouTmplDO {

    private static final long serialVersionUID = 2439554259071478939L;


    public static final String SHARE_LEVEL_PUBLIC = "pub";

    public static final String SHARE_LEVEL_AGENCY = "agy";

    public static final String SHARE_LEVEL_PRIVATE = "pvt";

    public static final String SHARE_LEVEL_SYSTEM = "sys";

    /**
     * 所属类型
     */
    @ProfileField
    private String agyTypeCode;

    /**
     * 是否已启用
     */
    @ProfileField
    private Integer isEnabled;

    private List<VouTmplDetailVO> fac;

    private List<VouTmplDetailVO> bac;


    /**
     * Starts from the map returned by the inherited keyMap() and adds to it, so its existing keys
     * stay unless these entries overwrite them.
     */
    public Map keyVO() {
        Map map = keyMap();
        map.put("vouNo", getVouNo());
        map.put("ver", getVer());
        // Example: a fac list with two details yields two maps, each carrying an auxIds list,
        // stored under the FAC code.
        map.put(VoucherEnum.AcaCode.FAC.getCode(), getDetailIdList(getFac()));
        map.put(VoucherEnum.AcaCode.BAC.getCode(), getDetailIdList(getBac()));
        return map;
    }

    /**
     * Returns a new list in which fac entries come before bac entries; a detail whose auxses is
     * null or empty adds nothing.
     */
    public List<VouTmplAuxVO> foundAuxesList() {
        List<VouTmplAuxVO> auxvos = new ArrayList<>();
        auxvos.addAll(getAuxes(fac));
        auxvos.addAll(getAuxes(bac));
        return auxvos;
    }

    private List<VouTmplAuxVO> getAuxes(List<VouTmplDetailVO> details) {
        List<VouTmplAuxVO> list = new ArrayList<>();
        if (details == null) {
            return list;
        }
        int size = details.size();
        for (int idx = 0; idx < size; idx++) {
            VouTmplDetailVO voucherDetailVO = details.get(idx);
            List<VouTmplAuxVO> auxList = voucherDetailVO.getAuxses();
            if (auxList != null && auxList.size() != 0) {
                list.addAll(auxList);
            }
        }
        return list;
    }

    private List<Map> getDetailIdList(List<VouTmplDetailVO> details) {
        List<Map> list = new ArrayList<>();
        if (!ObjectUtils.isEmpty(details)) {
            details.stream().forEach((detail) -> {
                Map detailMap = detail.keyMap();
                List<String> auxList = new ArrayList<>();
                if (!ObjectUtils.isEmpty(detail.getAuxses())) {
                    detail.getAuxses().stream().forEach((aux) -> {
                        auxList.add(aux.getAuxId());
                    });
                }
                // A detail without aux entries still gets an empty auxIds list, so every detail
                // map has this key.
                detailMap.put("auxIds", auxList);
                list.add(detailMap);
            });
        }

        return list;
    }
}
