/*
 * Declares two reads keyed by a MadFatypeTableDO: one returns table records, the other returns
 * column records.
 */
package org.soldanix.mad.api;

import com.soldanix.mad.entity.MadFatypeTableColumnDO;
import com.soldanix.mad.entity.MadFatypeTableDO;

import java.util.List;

/**
 * 业务类型所属业务表明细-Service
 */
public interface IMadFatypeTableService {

    List<MadFatypeTableDO> getTableList(MadFatypeTableDO docTable);

    List<MadFatypeTableColumnDO> getMemoFaacTableColumn(MadFatypeTableDO docTable);


}
