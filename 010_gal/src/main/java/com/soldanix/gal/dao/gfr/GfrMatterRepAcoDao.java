/*
 * Declares one select of GfrMatterRepAco rows, taking a GfrMatterRepAco as the filter.
 */
package com.soldanix.gal.dao.gfr;

import com.soldanix.gal.entity.gfr.GfrMatterRepAco;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;

import org.springframework.stereotype.Indexed;

@MyBatisDao @Indexed
public interface GfrMatterRepAcoDao {

    List<GfrMatterRepAco>  select(GfrMatterRepAco repAco);
}
