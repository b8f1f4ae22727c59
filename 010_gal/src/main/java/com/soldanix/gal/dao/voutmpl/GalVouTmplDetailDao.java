/*
 * Data-access interface for entry templates, registered as galVouTmplDetailDao, writing
 * VouTmplDetailDO and reading VouTmplDetailVO. Its per-template delete and its lookup over many
 * template ids match those of GalVouTmplAuxDao, so both kinds of row can be cleared or loaded for
 * the same templates.
 */
package com.soldanix.gal.dao.voutmpl;

import com.soldanix.gal.bean.voucher.template.VouTmplDetailDO;
import com.soldanix.gal.common.GalDao;
import com.soldanix.gal.vo.voucher.template.VouTmplDetailVO;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Repository;

@Indexed
@Repository("galVouTmplDetailDao")
@MyBatisDao
public interface GalVouTmplDetailDao extends GalDao<VouTmplDetailDO, VouTmplDetailVO> {
    /**
     * 删除分录模板
     *
     * @param tmplId
     */
    public void delByTmplId(String tmplId);

    /**
     * 新增分录模板列表
     *
     * @param sdVouTmplDetails
     */
    public void batchInsert(List<VouTmplDetailDO> sdVouTmplDetails);

    /**
     * 按模板ID查询分录模板列表
     *
     * @param tmplIds
     * @return
     */
     List<VouTmplDetailVO> selectByTmplIds(List<String> tmplIds);

    /**
     * Mirrors the map-parameter selectAgyCache of GalVouTmplDao, but returns VouTmplDetailVO rows.
     */
    public List<VouTmplDetailVO> selectAgyCache(Map<String, Object> map);
}
