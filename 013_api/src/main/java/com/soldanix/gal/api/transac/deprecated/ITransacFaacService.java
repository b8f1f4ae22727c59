/*
 * Declares reading and saving of GalTransacFaacVO lists, plus date and timestamp string conversion
 * helpers.
 */
package com.soldanix.gal.api.transac.deprecated;

import com.soldanix.gal.qo.transac.TransacFaacQO;
import com.soldanix.gal.vo.transac.GalTransacFaacVO;

import java.text.ParseException;
import java.util.List;

public interface ITransacFaacService {
    List<GalTransacFaacVO> getTransacFaacList(TransacFaacQO transacFaqo);

    void saveTransacFaacList(List<GalTransacFaacVO> transacFaccList, TransacFaacQO transacFaqo);

    String stampToDate(String dateTime);


    /**
     * The only method here that declares ParseException.
     */
    String dateToStamp(String dateTime) throws ParseException;

    /**
     * Has the same signature as getTransacFaacList, apart from its spelling.
     */
    List<GalTransacFaacVO> getTransacFaccList(TransacFaacQO transacFaqo);

}
