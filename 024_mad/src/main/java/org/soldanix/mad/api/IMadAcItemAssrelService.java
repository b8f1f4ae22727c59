/*
 * Declares batch saving and retrieval of item associations through MadAcItemAssrelVO. The same
 * interface covers an Excel round trip: a template file built from an option map, an import
 * through AssrelImportInsertQo, and the title rows for export.
 */
package org.soldanix.mad.api;

import java.util.List;
import com.soldanix.pub.entity.vo.ExcelExportTitleRowVO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.qo.AssrelImportInsertQo;
import com.soldanix.mad.vo.acitem.MadAcItemAssrelVO;
import com.soldanix.pub.common.bean.Response;

import java.io.File;
import java.util.Map;

public interface IMadAcItemAssrelService {
    Response insertBatch(MadAcItemAssrelVO acassrelvo);
    MadAcItemAssrelVO vouAcitemAssrel(MadAcItemAssrelVO acassrelvo);
    /**
     * Returns a java.io.File rather than a stream, so the caller receives a file on disk.
     */
    File downloadTemplate(Map<String, Object> objectMap);
    CheckMsg importInsert(AssrelImportInsertQo insertQo);

    /**
     * 生成导出模板的标题行
     */
    void buildExcelExportTitleRow(List<ExcelExportTitleRowVO> titleRowList, List<Map> titleCellList);
}
