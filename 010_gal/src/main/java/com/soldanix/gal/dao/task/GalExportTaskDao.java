/*
 * MyBatis mapper for export tasks that adds nothing to the operations PtyDao provides for
 * GalExportTask.
 */
package com.soldanix.gal.dao.task;

import com.soldanix.gal.entity.task.GalExportTask;
import com.soldanix.pub.common.anno.MyBatisDao;
import com.soldanix.pub.common.dao.PtyDao;

import org.springframework.stereotype.Indexed;

@Indexed
@MyBatisDao
public interface GalExportTaskDao extends PtyDao<GalExportTask> {

}
