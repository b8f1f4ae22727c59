package com.soldanix.gal.dao.transac;

import com.soldanix.gal.common.GalDao;
import com.soldanix.gal.entity.transac.GalTransacFaacDO;
import com.soldanix.gal.vo.transac.GalTransacFaacVO;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Indexed;

/**
 * selectByFaNo returns one String. More than one matching row throws TooManyResultsException, and
 * no row gives null.
 */
@Indexed
@MyBatisDao
public interface GalTransacFaacDao extends GalDao<GalTransacFaacDO, GalTransacFaacVO> {

    /**
     * 根据条件分页查询数据
     *
     * @param params
     * @return
     */
    List<GalTransacFaacVO> selectpageList(Map<String, Object> params);

    /**
     * 根据ID，更新
     *
     * @param faac
     */
    @Override
    void updateById(GalTransacFaacDO faac);

    /**
     * 批量更新
     *
     * @param list
     */
    void updateBatch(List<GalTransacFaacDO> list);

    /**
     * select by id
     *
     * @param id
     * @return
     */
    GalTransacFaacDO selectById1(String id);

    /**
     * 插入数据(vo)
     *
     * @param vo
     */
    void insertVO(GalTransacFaacDO vo);

    /**
     * Returns an empty list, never null, when no row has this type code.
     */
    List<GalTransacFaacDO> selectByFaTypeCode(String faTypeCode);

    /**
     * 根据类型查看
     *
     * @param faac
     * @return
     */
    String selectByFaNo(GalTransacFaacDO faac);

    /**
     * 批量新增数据
     *
     * @param list
     */
    void batchInsert(List<GalTransacFaacDO> list);
}
