/*
 * Declares resource operations: list as PtyAppResourceVo, add, update, delete by id list, change a
 * role's grant through PtyAuthResource, and page function resources filtered by a
 * PtyAuthResourceQo.
 */
package com.soldanix.pa.security.api;

import com.soldanix.pa.security.entity.PtyAppResource;
import com.soldanix.pa.security.entity.PtyAuthResource;
import com.soldanix.pa.security.entity.qo.PtyAuthResourceQo;
import com.soldanix.pa.security.entity.vo.PtyAppResourceVo;
import com.soldanix.pub.common.bean.PageResult;
import java.util.List;

public interface ResourceService {

    List<PtyAppResourceVo> listResourceVo(PtyAppResource resource);

    Boolean add(PtyAppResource resource);

    Boolean update(PtyAppResource resource);

    Boolean updateRoleResource(PtyAuthResource authResource);

    PageResult<PtyAppResourceVo> funcResourcePage(PtyAuthResourceQo authResourceQo);

    Boolean delete(List<String> resourceIdList);
}
