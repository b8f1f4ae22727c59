/*
 * Declares create, read, update and delete operations for GalPrintDetail records, plus lookups by
 * scheme and the page counting used when paging detail output.
 */
package com.soldanix.gal.api.print;

import com.soldanix.gal.print.GalPrintDetail;
import com.soldanix.mad.common.CheckMsg;

import java.util.List;

public interface IGalPrintDetailService {

    List<GalPrintDetail> select(GalPrintDetail galPrintDetail);

    CheckMsg insert(GalPrintDetail galPrintDetail) throws Exception;

    CheckMsg batchInsert(List<GalPrintDetail> galPrintDetailList) throws Exception;

    CheckMsg delete(GalPrintDetail galPrintDetail) throws Exception;

    /**
     * Removes records by id strings alone and declares no checked exception, unlike delete, which
     * takes a whole GalPrintDetail and may throw.
     */
    CheckMsg batchDelete(List<String> ids);

    CheckMsg update(GalPrintDetail galPrintDetail);

    CheckMsg batchUpdate(List<GalPrintDetail> galPrintDetailList) throws  Exception;

    /**
     * Takes a GalPrintDetail as the carrier of its key, not a bare id.
     */
    GalPrintDetail selectById(GalPrintDetail galPrintDetail) throws Exception;

    // 根据方案，获取明细信息
    List<Object> selectByScheme(GalPrintDetail detai) throws Exception;

    // 获取明细的总页数
    CheckMsg getTotalPageCount(GalPrintDetail detai) throws Exception;

    // 获取明细的起始页Index
    CheckMsg getPageIndex(GalPrintDetail detai);

}
