/*
 * Defines the MyBatis mapper for GalPacType rows, extending GalDao. Batch methods take VO lists,
 * while the last two updates each take one type VO.
 */
package com.soldanix.gal.dao.pac;

import com.soldanix.gal.bean.pac.GalPacTypeDO;
import com.soldanix.gal.common.GalDao;
import com.soldanix.gal.vo.pac.GalPacTypeVO;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;

import org.springframework.stereotype.Indexed;

@Indexed
@MyBatisDao
public interface GalPacTypeDao extends GalDao<GalPacTypeDO, GalPacTypeVO> {

    void batchInsert(List<GalPacTypeVO> voList);

    /**
     * Takes the whole VO list in one call.
     */
    void batchUpdateSeq(List<GalPacTypeVO> voList);

    /**
     * Takes a list of src ids, even though its parameter is named in the singular.
     */
    void updateSrcId(List<String> srcId);

    /**
     * Takes a single VO per call.
     */
    void updateContainNull(GalPacTypeVO typeVO);

    void updatePrePacType(GalPacTypeVO typeVO);
}
