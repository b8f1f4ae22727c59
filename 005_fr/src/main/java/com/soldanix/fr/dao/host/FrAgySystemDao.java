/*
 * Stores and looks up FrAgySystem records for an agency. Select and insert use the entity, while
 * removal filters by a SystemQo.
 */
package com.soldanix.fr.dao.host;

import com.soldanix.fr.entity.host.FrAgySystem;
import com.soldanix.fr.entity.qo.SystemQo;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;

import org.springframework.stereotype.Indexed;

@MyBatisDao
@Indexed
public interface FrAgySystemDao {
    List<FrAgySystem> selectByAgy(FrAgySystem instance);
    void insert(FrAgySystem frAgySystem);
    void delByAgy(SystemQo qo);
}
