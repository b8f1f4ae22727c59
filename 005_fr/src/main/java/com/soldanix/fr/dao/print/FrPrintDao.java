/*
 * MyBatis mapper for print data: it reads one attachment by print id, and title strings, report
 * items and totals for the same FrPrintQo query object.
 */
package com.soldanix.fr.dao.print;

import com.soldanix.fileservice.entity.PaAttach;
import com.soldanix.fr.entity.host.FrReportItem;
import com.soldanix.fr.entity.host.FrReportTotal;
import com.soldanix.fr.entity.qo.FrPrintQo;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;

import org.springframework.stereotype.Indexed;

@MyBatisDao
@Indexed
public interface FrPrintDao {
    PaAttach selectAttach(String filePrintId);

    List<String> selectTitle(FrPrintQo qo);

    List<FrReportItem> selectItem(FrPrintQo qo);

    List<FrReportTotal> selectTotal(FrPrintQo qo);
}
