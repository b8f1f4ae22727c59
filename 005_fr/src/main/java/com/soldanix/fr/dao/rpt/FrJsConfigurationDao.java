/*
 * MyBatis mapper for FrJsConfiguration rows; insert and delById return an int, which MyBatis fills
 * with the affected row count.
 */
package com.soldanix.fr.dao.rpt;

import com.soldanix.fr.entity.rpt.FrJsConfiguration;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;

import org.springframework.stereotype.Indexed;

@MyBatisDao
@Indexed
public interface FrJsConfigurationDao {

    List<FrJsConfiguration> selectRows(FrJsConfiguration paramType);

    int insert(FrJsConfiguration param);

    int delById(FrJsConfiguration param);

}
