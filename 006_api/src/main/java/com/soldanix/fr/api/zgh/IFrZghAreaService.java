/*
 * Declares queries over area records (ZghAdmVo), single-record save, update and delete, and a
 * batch delete whose ids arrive as one String.
 */
package com.soldanix.fr.api.zgh;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.fr.entity.zgh.vo.ZghAdmVo;

import java.util.List;

public interface IFrZghAreaService {


    List<ZghAdmVo> getAdmList(ZghAdmVo zghAdmVo);

    List<ZghAdmVo> getAdmListPageList(ZghAdmVo zghAdmVo);

    CheckMsg saveMadArea(ZghAdmVo zghAdmVo);

    CheckMsg updateMadArea(ZghAdmVo zghAdmVo);

    CheckMsg deleteMadArea(ZghAdmVo zghAdmVo);

    CheckMsg deleteBatch(String ids);
}
