package com.soldanix.gal.dao.nm;

import com.soldanix.gal.vo.nm.ExecuteVO;
import com.soldanix.pub.common.anno.MyBatisDao;
import com.soldanix.pub.common.dao.PtyDao;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Indexed;

/**
 * @Description 资金执行
 * @ClassName ExecuteDao
 */
@Indexed
@MyBatisDao
public interface ExecuteDao extends PtyDao<ExecuteVO> {
    /**
     * @Description  查询资金执行信息
     * @MethodName selectExecute
     * @param param 参数信息
     * @return java.util.List<com.soldanix.gal.vo.nm.ExecuteVO>
     *
     */
    List<ExecuteVO> selectExecute(Map<String,Object> param);
    /**
     * @Description  查询资金支出金额
     * @MethodName selectExpenditure
     * @param param 参数信息
     * @return java.util.List<java.util.Map<java.lang.String,java.lang.Object>>
     *
     */
    List<Map<String,Object>> selectExpenditure(Map<String, Object> param);
    /**
     * @Description  查询资金支出报销信息
     * @MethodName selectExpensesDetails
     * @param param 参数集
     * @return java.util.List<java.util.Map<java.lang.String,java.lang.Object>>
     *
     */
    List<Map<String,Object>> selectExpensesDetails(Map<String, Object> param);

}
