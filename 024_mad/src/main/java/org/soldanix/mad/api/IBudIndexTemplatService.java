package org.soldanix.mad.api;

import com.soldanix.bud.entity.BudIndexTemplat;
import com.soldanix.bud.entity.BudIndexTemplatVo;
import com.soldanix.mad.common.CheckMsg;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

/**
 * The two import methods differ in input. One reads a stream with a title and a primitive sheet
 * index; the other takes already-built VO rows.
 */
public interface IBudIndexTemplatService {
    /**
     * 营投产数据表格导入操作
     * @param inputStream
     * @param excelTitile
     * @param sheetNumber
     */
    CheckMsg insertExcelIntoDataBase(InputStream inputStream, String excelTitile, int sheetNumber);

    /**
     * 程序提示营投产表格指标配置
     * @param excleName
     * @return
     */
    Map<String,Object> indexWithPrompt(String excleName);

    /**
     * 营投产数据表格导入
     * @param budIndexTemplatVos
     * @return
     */
    CheckMsg insertExcelIntoDataBases(List<BudIndexTemplatVo> budIndexTemplatVos);

    /**
     * 维度以及维度选中节点
     * @param excNamel
     * @return
     */
    Map<String,Object> indexWithPromptNew(String excNamel);

    /**
     * 维度以及维度选中节点集合
     * @param excNamel
     * @return
     */
    Map<String,Object> indexWithPromptNew2(String excNamel);

    /**
     * Returns a boxed Boolean, so callers that unbox it must allow for null.
     */
    Boolean update(BudIndexTemplat budIndexTemplat);
}
