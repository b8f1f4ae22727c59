/*
 * Thin service over FrLogDao that adds and finds log records and purges old ones.
 */
package com.soldanix.fr.service.rpt;

import com.soldanix.fr.api.rpt.IFrLogService;
import com.soldanix.fr.dao.rpt.FrLogDao;
import com.soldanix.fr.entity.rpt.FrLog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

@Indexed
@Service
public class FrLogService implements IFrLogService {

    @Autowired
    FrLogDao frLogDao;

    @Override
    public Object add(FrLog frLog) {
        // Hands the record to the DAO; the method always returns null.
        frLogDao.add(frLog);
        return null;
    }

    @Override
    public List<FrLog> find(FrLog frLog) {
        return frLogDao.find(frLog);
    }

    /**
     * 清除10天前的数据
     */
    @Override
    public Object delete() {
        // The cutoff is the current date minus ten days in the default time zone, formatted as
        // yyyy-MM-dd; the DAO decides how rows compare to it.
        Calendar now = Calendar.getInstance();
        now.add(Calendar.DAY_OF_MONTH, -10);
        String endDate = new SimpleDateFormat("yyyy-MM-dd").format(now.getTime());

        frLogDao.delete(endDate);
        return null;
    }
}
