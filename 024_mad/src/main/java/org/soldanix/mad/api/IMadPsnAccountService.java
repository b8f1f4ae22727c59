/*
 * Declares paged, listed and ID-batch queries for MadPsnAccount, plus insert, update and
 * delete-by-ID, which all report through CheckMsg.
 */
package org.soldanix.mad.api;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.entity.MadPsnAccount;
import com.soldanix.pub.common.bean.PageResult;

import java.util.List;

public interface IMadPsnAccountService {

    PageResult<MadPsnAccount> selectWithPage(MadPsnAccount entity);

    List<MadPsnAccount> selectByIds(List<String> ids);

    List<MadPsnAccount> list(MadPsnAccount entity);

    CheckMsg insert(MadPsnAccount entity);

    CheckMsg update(MadPsnAccount entity);

    CheckMsg delById(String id);
}
