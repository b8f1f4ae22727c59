/*
 * Queries depreciation grouped by fund type and exports it in two steps: export parameters are
 * saved from the query first, and the file is then produced from an export id string alone.
 */
package com.soldanix.gal.api.memo.faac;

import com.soldanix.gal.qo.memo.MemoFaacDeprQO;
import com.soldanix.pub.common.bean.Response;

import java.io.File;

public interface IMemoFaacDeprQueryService {

    Response getDeprListGroupbyFundtype(MemoFaacDeprQO qo);

    Response saveExportParam(MemoFaacDeprQO qo);

    File exportFaacFundtypeData(String exportId);
}
