/*
 * Declares one select of GfrMatterReport rows, taking a GfrMatterReport as the filter.
 */
package com.soldanix.gal.dao.gfr;

import com.soldanix.gal.entity.gfr.GfrMatterReport;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;

import org.springframework.stereotype.Indexed;

@MyBatisDao @Indexed
public interface GfrMatterReportDao {


    List<GfrMatterReport>  select(GfrMatterReport report);
}
