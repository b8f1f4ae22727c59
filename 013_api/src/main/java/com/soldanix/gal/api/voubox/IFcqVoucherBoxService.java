package com.soldanix.gal.api.voubox;

import com.soldanix.gal.qo.voucher.VoucherBoxQO;
import com.soldanix.gal.vo.voubox.VoucherBoxVO;
import com.soldanix.pub.common.bean.PageResult;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * @Description: 凭证抽屉专属接口，不影响通用查询
 */

public interface IFcqVoucherBoxService {

    /**
     * FCQ 凭证箱分页查询
     *
     * 查询的主表，跟 凭证QO 查询条件一样，不包含明细表的查询；
     *
     * @param conditionList select:根据该字段选择使用哪个QO，有两个值，db(原有凭证的查询条件)，mount(挂载中凭证的查询条件)，
     * querySql 查询用的 sql；parent  是父级节点 主要用于挂载中
     * @return
     */
    PageResult<VoucherBoxVO> queryVouDataPage(List<VoucherBoxQO> conditionList);

    /**
     * 批量导出
     *
     * @param param
     * @return
     */
    File exportExcel(Map<String, Object> param);
}
