/*
 * Declares operations on depreciation detail rows: importing and previewing import data,
 * downloading a template file, paged listing, deleting, generating a depreciation voucher, and
 * updating row status by a list of ids.
 */
package com.soldanix.gal.api.memo;

import com.soldanix.gal.entity.memo.GalMemoFaacDeprDetail;
import com.soldanix.gal.qo.memo.MemoFaacDeprDetailQO;
import com.soldanix.gal.vo.memo.GalMemoFaacDetailDepreiationVO;
import com.soldanix.gal.vo.memo.MemoFaacDeprDetailImportVO;
import com.soldanix.mad.common.CheckMsg;

import java.io.File;
import java.util.List;

/**
 *  功能描述:打包固定资产明细折旧执行表 接口service
 */
public interface IMemoFaacDeprDetailService {



    CheckMsg importDeprDetail(MemoFaacDeprDetailImportVO params);

    File downloadTemplate(MemoFaacDeprDetailImportVO params);

    CheckMsg pageList(MemoFaacDeprDetailQO params);

    /**
     * Preview takes the same MemoFaacDeprDetailImportVO as the import, so one parameter object can
     * serve both calls.
     */
    CheckMsg priviewExcel(MemoFaacDeprDetailImportVO params);

    CheckMsg delete(GalMemoFaacDeprDetail params);

    CheckMsg genDeprVoucher(GalMemoFaacDetailDepreiationVO params);

    void updateDetailStatusBytaskIds(List<String> nodeIds, int i);
}
