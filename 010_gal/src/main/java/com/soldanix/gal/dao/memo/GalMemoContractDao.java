package com.soldanix.gal.dao.memo;

import com.soldanix.gal.common.GalDao;
import com.soldanix.gal.entity.memo.GalMemoContractDO;
import com.soldanix.gal.qo.memo.GalMemoContractQO;
import com.soldanix.gal.vo.memo.GalMemoContractVO;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;

import org.springframework.stereotype.Indexed;

/**
 * 合同信息 Dao层 <br/>
 */
@Indexed
@MyBatisDao
public interface GalMemoContractDao extends GalDao<GalMemoContractDO, GalMemoContractVO> {

    /**
     * 获取合同列表
     *
     * @param qo
     * @return
     */
    List<GalMemoContractVO> getMemoContractList(GalMemoContractQO qo);

}
