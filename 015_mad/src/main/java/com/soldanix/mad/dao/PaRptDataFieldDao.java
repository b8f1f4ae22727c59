/*
 * Declares data access for PaRptDataField records over PtyDao, adding a parameterless list query
 * and a delete whose criteria come from a PaRptDataField argument.
 */
package com.soldanix.mad.dao;

import com.soldanix.mad.entity.PaRptDataField;
import com.soldanix.pub.common.anno.MyBatisDao;
import com.soldanix.pub.common.dao.PtyDao;

import java.util.List;

import org.springframework.stereotype.Indexed;

@MyBatisDao
@Indexed
public interface PaRptDataFieldDao extends PtyDao<PaRptDataField>{
    List<PaRptDataField> selectAll();

    void delByDataCode(PaRptDataField paRptDataField);
}
