/*
 * Covers the spreadsheet side of faac import. It builds a template File from an import query and
 * previews an uploaded sheet described by GalMemoFaacPreviewVO. It writes a GalMemoFaacImportVO to
 * storage and reads a user's PaUserPageCustom layout.
 */
package com.soldanix.gal.api.memo.faac;

import com.soldanix.gal.qo.memo.GalMemoFaacImportQO;
import com.soldanix.gal.vo.memo.GalMemoFaacImportVO;
import com.soldanix.gal.vo.memo.GalMemoFaacPreviewVO;
import com.soldanix.gal.vo.memo.GalMemoFaacVO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.setting.entity.PaUserPageCustom;

import java.io.File;

/**
 * getFaacByFaNoExcel is the only method here declaring throws Exception, so callers must catch or
 * propagate it; the others answer with a CheckMsg, a File or, for the template and FaNo downloads,
 * a File.
 */
public interface IMemoFaacImportService {
    /**
     * 下载固定资产模板
     * @param importQO
     * @return
     */
    File downloadTemplate(GalMemoFaacImportQO importQO);

    /**
     * 预览固定资产excel
     * @param previewVO
     * @return
     */
    CheckMsg priviewExcel(GalMemoFaacPreviewVO previewVO);

    /**
     * 导入固定资产数据库
     * @param importVO
     * @return
     */
    CheckMsg insertData(GalMemoFaacImportVO importVO);

    /**
     * 获取自定义页面模板
     * @param userPageCustom
     * @return
     */
    CheckMsg getCustomContent(PaUserPageCustom userPageCustom);

    /**
     * 根据固定资产编号导出选中的excel
     * @param importQO
     * @return
     */
    File downloadFaNoExcel(GalMemoFaacImportQO importQO);

    /**
     * 根据固定资产编号导出excel,数据封装为固定资产对象
     */
    GalMemoFaacVO getFaacByFaNoExcel(GalMemoFaacPreviewVO previewVO) throws Exception;
}
