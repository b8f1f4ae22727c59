package com.soldanix.gal.api.audit;

import com.soldanix.gal.entity.task.GalExportTask;
import com.soldanix.gal.vo.audit.AuditDataExportVO;

/**
 * 审计底稿数据导出
 */
public interface IAuditDataExportService {

    /**
     * 1、	导出数据文件生成后，将文件地址返回给调用方（Audit）
     * 2、	如总账+凭证明细账度非空，状态更新为“2（导出完成）”（status字段）
     * 3、	样例（没有数据的不导出，因此文件不固定）：
     * 	       a)	只选择总账+凭证明细账，导出文件为：总账+凭证明细账4个文件
     * 	       b)	选择总账+凭证明细账+辅助账，导出文件为：总账+凭证明细账+辅助账8个文件
     */
    void export(AuditDataExportVO vo, GalExportTask galExportTask)throws Exception;

    /**
     * 会计准则2004导出文件
     */
    void export2004(AuditDataExportVO vo, GalExportTask galExportTask)throws Exception;
}
