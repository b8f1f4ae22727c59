/*
 * Declares operations on Excel sheet definitions and their columns. Columns can be looked up by a
 * list of titles, inserted in batch, deleted by ids or updated, with CheckMsg as the result of
 * each write. A workbook can be read from an InputStream plus a sheet number or from a servlet
 * Part. Templates are grouped or previewed through a ProgrammeVo.
 */
package org.soldanix.mad.api;

import com.soldanix.bud.entity.ExcTabColumn;
import com.soldanix.bud.entity.ProgrammeVo;
import com.soldanix.mad.common.CheckMsg;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

import javax.servlet.http.Part;

/**
 * excel表格与excel表格具体列操作接口
 *
 */
public interface IExcTabColumnService {

    /**
     * Takes several titles at once and returns one flat list of columns.
     */
    List<ExcTabColumn> selectColumnsByExcelTitle(List<String> excelTitles);

    CheckMsg insertSelective(List<ExcTabColumn> excTabColumn);

    CheckMsg delByIds(List<String> ids);

    CheckMsg updateById(ExcTabColumn excTabColumn);

    /**
     * Reads one sheet of the stream; the sheet is chosen by the boxed Integer, and the result maps
     * each string key to a list of strings.
     */
    Map<String,List<String>> showTabNamesAndExcTitles(InputStream is,Integer sheetNumber);

    List<ProgrammeVo> groupTemplatName(ProgrammeVo programmeVo);

    /**
     * Declared to throw any Exception, so callers must catch or rethrow parse failures.
     */
    Map<String, Object> getExcleData(Part part) throws Exception;

    Map<String, Object> getPreviewTemplat(ProgrammeVo programmeVo);
}
