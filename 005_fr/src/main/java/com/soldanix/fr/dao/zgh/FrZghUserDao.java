/*
 * Declares MyBatis operations for FrZghUser records: a synchronization write, a count-style
 * select, lookup and delete by user code, and a list by main org id.
 */
package com.soldanix.fr.dao.zgh;

import com.soldanix.fr.entity.zgh.FrZghUser;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;

import org.springframework.stereotype.Indexed;

@MyBatisDao
@Indexed
public interface FrZghUserDao {

    void userSynchronization(FrZghUser frZghUser);

    /**
     * Returns a boxed Integer, so MyBatis yields null when no row comes back.
     */
    Integer select(FrZghUser frZghUser);

    String selectByUserCode(String userCode);

    void deleteByUserCode(String userCode);

    List<String> userByMainOrgId(String frZghUserMainOrgId);
}
