package com.soldanix.gal.dao.gfr;

import com.soldanix.gal.entity.gfr.GfrMatterCurrent;
import com.soldanix.gal.qo.gfr.GfrMatterCurrentQO;
import com.soldanix.gal.qo.gfr.GfrMatterRepAcoQO;
import com.soldanix.gal.vo.gfr.GfrMatterCurrentVO;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Indexed;

@MyBatisDao @Indexed
public interface GfrMatterCurrentDao {

    /** 
     * 添加活动核算-底稿核算-往来科目活动核算明细
     * @param  matterCurrent
     */
    void insert(GfrMatterCurrent matterCurrent);

    /**
     * 查询活动核算-底稿核算-往来科目活动核算
     * @param matterCurrent
     * @return
     */
    List<GfrMatterCurrent> select(GfrMatterCurrent matterCurrent);

    /**
     * 删除活动核算-底稿核算-往来科目活动核算
     * @param vouId
     */
    void deleteByVouId(String vouId);

    /**
     * 添加活动核算-底稿核算-往来科目活动核算明细
     * @param matterCurrents
     */
    void batchInsert(List<GfrMatterCurrent> matterCurrents);

    /**
     * 查询活动核算-底稿核算-往来科目活动核算
     * @param qo
     * @return
     */
    List<GfrMatterCurrentVO> selectMatterCurrents(GfrMatterRepAcoQO qo);

    /**
     * 删除活动核算-底稿核算-往来科目活动核算
     * @param params
     */
    void deleteByBal(Map<String, Object> params);

    /**
     * 修改活动核算-底稿核算-往来科目活动核算
     * @param params
     */
    void updateVouStatus(Map<String, Object> params);

    /**
     * 删除活动核算-底稿核算-往来科目活动核算
     * @param ids
     */
    void deleteMatterCurrents(List<String> ids);

    /**
     * Takes an untyped Map whose keys must match the names the mapped SQL reads, which the
     * compiler cannot check.
     */
    List<GfrMatterCurrentVO> selectAuxIds(Map<String, Object> params);

    /**
     * 查询活动核算-底稿核算-往来科目活动核算
     * @param id
     * @return
     */
    GfrMatterCurrent selectById(String id);

    /**
     * 查询活动核算-底稿核算-往来科目活动核算
     * @param qo
     * @return
     */
    List<GfrMatterCurrentVO> selectByQO(GfrMatterCurrentQO qo);
}
