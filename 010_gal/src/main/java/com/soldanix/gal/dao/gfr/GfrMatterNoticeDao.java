package com.soldanix.gal.dao.gfr;

import com.soldanix.gal.entity.gfr.GfrMatterNotice;
import com.soldanix.gal.vo.gfr.GfrMatterNoticeVO;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Indexed;

/**
 * @ClassName: GfrMatterNoticeDao 
 * @Description: 函证表DAO
 */
@MyBatisDao @Indexed
public interface GfrMatterNoticeDao {

    /**
     * 添加模型-往来科目活动与核算信息表-函证
     * @param matterNotice
     */
    void insert(GfrMatterNotice matterNotice);

    /**
     * 查询模型-往来科目活动与核算信息表-函证
     * @param params
     * @return
     */
    List<GfrMatterNoticeVO>  select(GfrMatterNotice params);

    /**
     * 查询模型-往来科目活动与核算信息表-函证
     * @param vouId
     * @return
     */
    List<GfrMatterNotice> selectByVouId(String vouId);

    /**
     * 添加模型-往来科目活动与核算信息表-函证
     * @param matterNotices
     */
    void batchInsert(List<GfrMatterNotice> matterNotices);

    /**
     * 修改模型-往来科目活动与核算信息表-函证
     * @param param
     */
    void updateIsEnabledByIds(Map<String, Object> param);
    /**
     * 修改模型-往来科目活动与核算信息表-函证
     * @param param
     */
    void updateIsEnabledByVouId(Map<String, Object> param);

    /**
     * 修改模型-往来科目活动与核算信息表-函证
     * @param matterNotices
     */
    void updateBatch(List<GfrMatterNotice> matterNotices);

    /**
     * 修改模型-往来科目活动与核算信息表-函证
     * @param notice
     */
    void updateById(GfrMatterNotice notice);

    /**
     * 根据往来科目编码号修改函证编码
     * @param params
     */
    void updateByCurrentId(Map<String, Object> params);
}
