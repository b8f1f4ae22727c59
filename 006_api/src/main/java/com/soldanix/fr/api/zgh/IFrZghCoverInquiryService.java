/*
 * Declares two cover inquiry queries, one general and one by name. It also declares save and
 * delete, which each take a whole record and return CheckMsg.
 */
package com.soldanix.fr.api.zgh;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.fr.entity.zgh.FrZghCoverInquiry;

import java.util.List;

public interface IFrZghCoverInquiryService {


    List<FrZghCoverInquiry> select(FrZghCoverInquiry frZghCoverInquiry);

    List<FrZghCoverInquiry> selectByName(FrZghCoverInquiry frZghCoverInquiry);

    CheckMsg save(FrZghCoverInquiry frZghCoverInquiry);

    CheckMsg delete(FrZghCoverInquiry frZghCoverInquiry);
}
