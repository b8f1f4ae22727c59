package com.soldanix.gal.api.voucher;

import com.soldanix.gal.qo.GalQO;

import java.util.List;

/**
 * @Description 摘要模板服务接口
 */
public interface ISummaryService {
    /**
     * 模板化获取摘要
     */
    List<String> getSummary(GalQO qo);
}
