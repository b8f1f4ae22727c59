/*
 * Task entry points driven by a GfrMatterRepAcoQO. Each updates result data or synchs vou auxes
 * and bals, and each returns void.
 */
package com.soldanix.gal.api.gfr;

import com.soldanix.gal.qo.gfr.GfrMatterRepAcoQO;

public interface IGfrResultDataTaskService {
    //批量修改报表核查账目数据
    void autoUpdateResultDatas(GfrMatterRepAcoQO acoGatQO);

    //手动同步报表账目
    void manualUpdateResultDatas(GfrMatterRepAcoQO acoGatQO);

    void autoSynchVouAuxesAndBals(GfrMatterRepAcoQO acoGatQO);
}
