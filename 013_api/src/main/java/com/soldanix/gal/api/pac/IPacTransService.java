/*
 * Declares read, save, remove, batch insert and voucher operations on GalPacTransVO records, keyed
 * by a PacTransQO or by lists of voucher ids. Save, remove, generateVoucher and
 * removeGeneratedInfo declare PacBusinessException, so callers must handle it. The other methods
 * report only through their return values.
 */
package com.soldanix.gal.api.pac;

import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.common.pac.PacBusinessException;
import com.soldanix.gal.qo.pac.PacTransQO;
import com.soldanix.gal.vo.pac.trans.GalPacTransVO;

import java.util.List;
import java.util.Map;

public interface IPacTransService {
    List<GalPacTransVO> getList(PacTransQO qo);

    GalServiceMsg save(GalPacTransVO transVO) throws PacBusinessException;

    GalServiceMsg remove(GalPacTransVO transVO) throws PacBusinessException;

    GalServiceMsg generateVoucher(PacTransQO qo) throws PacBusinessException;

    GalPacTransVO get(PacTransQO qo);

    List<GalPacTransVO> selectHeadByVouIds(List<String> vouIds);

    /**
     * Takes the same kind of voucher id list that selectHeadByVouIds reads by.
     */
    GalServiceMsg removeGeneratedInfo(List<String> vouIds) throws PacBusinessException;

    Map<String, List<GalPacTransVO>> getTransListGroupbyGenerate(PacTransQO qo);

    GalServiceMsg insertBatch(List<GalPacTransVO> transVOs);
}
