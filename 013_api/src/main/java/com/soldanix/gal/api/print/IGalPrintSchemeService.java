/*
 * Declares persistence for GalPrintScheme records, with account-book variants that read and save
 * GalPrintSchemeVO instead, and a nested enum of function codes. Plain insert and
 * accountBookInsert are separate calls, so a caller must pick the one matching the object type it
 * holds.
 */
package com.soldanix.gal.api.print;

import com.soldanix.gal.print.GalPrintScheme;
import com.soldanix.gal.vo.print.GalPrintSchemeVO;
import com.soldanix.mad.common.CheckMsg;

import java.util.List;

public interface IGalPrintSchemeService {

    /**
     * Each constant's name is its code. Renaming one changes what name() returns, so any string
     * compared against it must change too.
     */
    enum FUNCTION_CODE {
        GAL_RPT_JOURNAL,//日记账
        GAL_RPT_AUXJOURNAL,//辅助账
        GAL_RPT_LEDGER,//分类账
        GAL_RPT_BAL, //科目余额表
        /**
         * GAL_VOUBOX and GAL_VOUBOX_PAGE_SETTING have no label comment beside them.
         */
        GAL_VOUBOX,
        GAL_VOUBOX_PAGE_SETTING
    }

    List<GalPrintScheme> select(GalPrintScheme galPrintScheme);

    // 账簿：获取打印方案
    List<GalPrintSchemeVO> accountBookSelect(GalPrintScheme galPrintScheme);

    CheckMsg insert(GalPrintScheme galPrintScheme) throws Exception;

    // 账簿 打印方案设置-保存
    CheckMsg accountBookInsert(GalPrintSchemeVO galPrintScheme) throws Exception;

    CheckMsg delete(GalPrintScheme galPrintScheme) throws Exception;

    CheckMsg update(GalPrintScheme galPrintScheme) throws Exception;

    /**
     * Takes the entity as the holder of its key, while deleteById takes a bare id string.
     */
    GalPrintScheme selectById(GalPrintScheme galPrintScheme);

    /**
     * 根据条件查询总数
     *
     * @param galPrintScheme
     * @return
     */
    Integer count(GalPrintScheme galPrintScheme) ;

    /**
     * 批量查询
     *
     * @param galPrintScheme
     * @return
     */
    List<GalPrintScheme> selectByTmplNameList(GalPrintScheme galPrintScheme);

    /**
     * 删除数据
     *
     * @param schemeId
     */
    void deleteById(String schemeId);

}
