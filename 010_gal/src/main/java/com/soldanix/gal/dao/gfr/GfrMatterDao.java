/*
 * Declares one read query for GfrMatter rows, filtered by a GfrMatter passed as the example.
 */
package com.soldanix.gal.dao.gfr;

import com.soldanix.gal.entity.gfr.GfrMatter;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;

import org.springframework.stereotype.Indexed;

/**
 * GFR底稿辅助核算数据库操作
 * */
@MyBatisDao @Indexed
public interface GfrMatterDao {

    List<GfrMatter> select(GfrMatter matter);
}
