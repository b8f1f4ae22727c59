package com.soldanix.gal.entity.print.voucher;

import com.soldanix.gal.vo.voucher.recommend.VouDetailVO;
import lombok.Data;

import java.util.List;
import java.util.Map;

/**
 * 凭证分录打印VO
 */
@Data
public class VouDetailPrintVo extends VouDetailVO {


    /**
     * 分录辅助核算信息
     */
    private List<Map> auxs;

}
