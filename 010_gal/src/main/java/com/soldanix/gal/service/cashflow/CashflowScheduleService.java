/*
 * Answers every report-data request with a new empty list and does not read the query.
 */
package com.soldanix.gal.service.cashflow;

import com.soldanix.gal.api.cashflow.IGalCashflowScheduleService;
import com.soldanix.gal.qo.cashflow.GalCashflowQO;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

@Indexed
@Service
public class CashflowScheduleService implements IGalCashflowScheduleService {

    private static final Logger log = LoggerFactory.getLogger(CashflowScheduleService.class);

    @Override
    public List<Object> getReporData(GalCashflowQO qo) {

        return new ArrayList<>();
    }
}
