package com.soldanix.gal.dao.homepage;

import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Indexed;

@Indexed
@MyBatisDao
public interface HomePageDataDao {

    /**
     * 表单统计
     * @param querystr
     * @return
     */
    List<Map<String, Object>> getQueryResult(@Param("querystr") String querystr);

    /**
     * 表单统计, 与上一条同一语句; 语句中的 #{p.xxx} 取 params 的值绑定
     * @param querystr
     * @param params
     * @return
     */
    List<Map<String, Object>> getQueryResult(@Param("querystr") String querystr, @Param("p") Map params);

    /**
     * 凭证总数量统计:凭证/成功/失败/未入账/待发送
     * @return
     */
    List<LinkedHashMap<String,Object>> getAllVoucherCount(Map<String, Object> params);
    /**
     * 成功入账凭证数量统计
     * @return
     */
    List<Map<String, Object>> getPostVoucherCount(Map<String, Object> params);

    /**
     * 凭证金额统计
     * @return
     */
    List<LinkedHashMap<String,Object>> getAcb(Map<String, Object> params);

    /**
     * 会计期间
     * @param params
     * @return
     */
    List<Map<String, Object>> getDate(Map<String, Object> params);

    /**
     * 单据类型：已入账/未入账/自动入账/语音指令/与单据来源
     * @param param
     * @return
     */
    List<Map<String, Object>> getBill(Map<String, Object> param);

    /**
     * 成套的凭证 已入账 未入账 待入账
     * @param params
     * @return
     */
    List<LinkedHashMap<String, Object>> getVouCount(Map<String, Object> params);

    /**
     * 业务单据生成凭证总数统计
     * @param params
     * @return
     */
    List<Map<String, Object>> getBillAccounted(Map<String, Object> params);

    /**
     * 凭证已入账会计期统计
     * @param params
     * @return
     */
    List<Map<String, Object>> getClosedAcbPerdCount(Map<String, Object> params);

    /**
     * Voucher counts from the params map. Each returned map is one result row, keyed by the column
     * aliases of the mapped query.
     */
    List<Map<String, Object>> getVouCountByBussModule(Map<String, Object> params);

}
