/*
 * Declares data-right access driven by a PaAuthDataQo: a paged PaAuthDataVo view, the plain
 * PaAuthDataright list, and saving one PaAuthDataVo.
 */
package com.soldanix.pa.security.api;

import com.soldanix.pa.security.entity.PaAuthDataright;
import com.soldanix.pa.security.entity.qo.PaAuthDataQo;
import com.soldanix.pa.security.entity.vo.PaAuthDataVo;
import com.soldanix.pub.common.bean.PageResult;
import java.util.List;

public interface IAuthDataService {

    PageResult<PaAuthDataVo> getUserAuthDataPage(PaAuthDataQo authDataQo);

    Boolean saveData(PaAuthDataVo authDataVo);

    List<PaAuthDataright> getAuthDataList(PaAuthDataQo authDataQo);
}
