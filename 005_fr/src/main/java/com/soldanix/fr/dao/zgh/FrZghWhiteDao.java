/*
 * Maps FrZghWhite records through MyBatis: a probe-based select plus insert and update, both of
 * which return boolean.
 */
package com.soldanix.fr.dao.zgh;

import com.soldanix.fr.entity.zgh.FrZghWhite;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;

import org.springframework.stereotype.Indexed;

@MyBatisDao
@Indexed
public interface FrZghWhiteDao {

    List<FrZghWhite> selectWhiteAll(FrZghWhite frZghWhite);

    /**
     * MyBatis reports true here when at least one row was affected.
     */
    boolean insertWhite(FrZghWhite frZghWhite);

    boolean updateWhite(FrZghWhite frZghWhite);
}
