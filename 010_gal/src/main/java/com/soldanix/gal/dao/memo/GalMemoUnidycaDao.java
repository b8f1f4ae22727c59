/*
 * Declares its own reads, insert, updates, count and delete for GalMemoUnidyca rows, with no
 * shared base interface.
 */
package com.soldanix.gal.dao.memo;

import com.soldanix.gal.entity.memo.GalMemoUnidyca;
import com.soldanix.gal.qo.memo.MemoQO;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Indexed;

/**
 * 表 bc_memo_unidyca 的持久层接口
 */
@Indexed
@MyBatisDao
public interface GalMemoUnidycaDao {

    List<GalMemoUnidyca> getAll();

    /**
     * The int return is the affected row count, so 0 means no row had this id.
     */
    int delById(String id);


    int insert(GalMemoUnidyca bcMemoUnidyca);

    void updateById(GalMemoUnidyca bcMemoUnidyca);

    Integer count(GalMemoUnidyca bcMemoUnidyca);

    void update(Map<String, String> map);

    List<GalMemoUnidyca> select(MemoQO qo);

    /**
     * Shares one select statement with the MemoQO overload, because MyBatis resolves statements by
     * method name.
     */
    List<GalMemoUnidyca> select(GalMemoUnidyca qo);


}
