/*
 * Declares employee-type operations: filtered selects, single insert, delete and update by id,
 * VO-level reads and batch save, plus copyFromSys and agyInit. All of the writes report through
 * CheckMsg.
 */
package org.soldanix.mad.api;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.entity.MadEmpType;
import com.soldanix.mad.vo.MadEmpTypeVO;

import java.util.List;

public interface IMadEmpTypeService {

    List<MadEmpType> select(MadEmpType madEmpType);

    CheckMsg insertSelective(MadEmpType madEmpType);

    CheckMsg deleteById(MadEmpType madEmpType);

    CheckMsg updateById(MadEmpType madEmpType);

    List<MadEmpTypeVO> selectVO(MadEmpType madEmpType);

    CheckMsg saveVO(List<MadEmpTypeVO> madEmpTypeVOList);

    CheckMsg copyFromSys(MadEmpType param);

    CheckMsg agyInit(MadEmpType param);

    List<MadEmpType> selectByCond(MadEmpType param);

}
