package com.soldanix.gal.dao.gfr;

import com.soldanix.gal.entity.gfr.GfrResultData;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Indexed;

/** 
 * 结果数据
 * */
@MyBatisDao @Indexed
public interface GfrResultDataDao {

    /** 
     * 批量添加
     * @param list
     */
    void batchInsert(List<GfrResultData> list);

    /** 
     * 删除
     * @param galResultData
     */
    void del(GfrResultData galResultData);

    /**
     * 查询结果数据
     * @param params
     * @return
     */
    List<GfrResultData> selectResultDatas(Map<String, Object> params);

    /**
     * 删除生成的结果数据
     * @param params
     */
    void deleteByParams(Map<String, Object> params);
}
