/*
 * Data-access interface for auxiliary-accounting template rows, registered under the bean name
 * galVouTmplAuxDao. Rows are written as VouTmplAuxDO and read back as VouTmplAuxVO, fetched for
 * many template ids at once and deleted per template id.
 */
package com.soldanix.gal.dao.voutmpl;

import com.soldanix.gal.bean.voucher.template.VouTmplAuxDO;
import com.soldanix.gal.common.GalDao;
import com.soldanix.gal.vo.voucher.template.VouTmplAuxVO;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;

import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Repository;

@Indexed
@Repository("galVouTmplAuxDao")
@MyBatisDao
public interface GalVouTmplAuxDao extends GalDao<VouTmplAuxDO, VouTmplAuxVO> {
    void batchInsert(List<VouTmplAuxDO> sdVouTmplAuxs);

    /**
     * 按模板ID查询辅助核算模板列表
     *
     * @param tmplIds
     * @return
     */
     List<VouTmplAuxVO> selectByTmplIds(List<String> tmplIds);

    /**
     * 删除辅助核算模板
     *
     * @param tmplId
     */
    void delByTmplId(String tmplId);
}
