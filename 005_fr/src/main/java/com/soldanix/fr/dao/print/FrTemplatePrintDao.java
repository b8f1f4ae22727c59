/*
 * MyBatis mapper for FrTemplatePrint rows; the same entity type is the filter for select and the
 * row for insert and del.
 */
package com.soldanix.fr.dao.print;

import com.soldanix.fr.entity.print.FrTemplatePrint;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;

import org.springframework.stereotype.Indexed;

@MyBatisDao
@Indexed
public interface FrTemplatePrintDao {

    List<FrTemplatePrint> select(FrTemplatePrint templatePrint);

    void insert(FrTemplatePrint templatePrint);

    void del(FrTemplatePrint templatePrint);

}
