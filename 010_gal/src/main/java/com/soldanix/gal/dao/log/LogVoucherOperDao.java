package com.soldanix.gal.dao.log;

import com.soldanix.gal.bean.log.voucher.LogVoucherOperDO;
import com.soldanix.gal.qo.log.voucher.LogVoucherOperQO;
import com.soldanix.gal.vo.log.voucher.LogVoucherOperVO;
import com.soldanix.pub.common.anno.MyBatisDao;
import com.soldanix.pub.common.dao.PtyDao;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Indexed;

/**
 * 表 GAL_LOG_VOU_OPER（凭证操作日志）的持久层接口
 */
@Indexed
@MyBatisDao
public interface LogVoucherOperDao extends PtyDao<LogVoucherOperDO> {

    /**
     * 凭证的操作日志，按操作时间先后排序；actionType 为空时不限操作类型
     */
    List<LogVoucherOperVO> selectByVouId(@Param("vouId") String vouId, @Param("actionType") String actionType);

    /**
     * 按凭证ID、日志来源、操作类型查询日志（分页由 PageHelper 处理）
     */
    List<LogVoucherOperVO> selectByQO(LogVoucherOperQO qo);

    /**
     * 凭证日志中记录的报错影像ID，最近的在前
     */
    List<String> selectErrImgRefIds(@Param("vouId") String vouId);
}
