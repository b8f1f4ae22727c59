/*
 * Checks whether a budget item may have its code or name changed. It loads the stored row and
 * refuses code or name changes when the incoming item has a non-empty srcMadId. It refuses them
 * again when the inherited checkUsed finds the stored item, or the items listed under it, in use.
 * Results come back as CheckMsg objects whose success flag and message carry the reason.
 */
package com.soldanix.mad.service.deppro;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.dao.MadDepproDao;
import com.soldanix.mad.entity.MadDeppro;
import com.soldanix.mad.service.MadBaseCheckService;
import com.soldanix.mad.service.util.MadDataUtil;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.ObjectUtils;

/**
 * MAD预算项目校验规则定义
 */
@Service
@Indexed
public class MadDepproCheckService extends MadBaseCheckService {

    /**
     * Inserted into every refusal message, so all refusals name the same entity.
     */
    private static final String ATOM_NAME = "预算项目";

    @Autowired
    private MadDepproDao depproDao;

    /**
     * 判断预算项目是否使用过
     * @param deppro 需判断的预算项目
     * @return true 使用过，false 未使用过
     */
    public boolean checkIsUsed(MadDeppro deppro){
        // Query by example on fiscal year and agency code only, so the loaded list spans every
        // budget item of that agency and year.
        MadDeppro query = new MadDeppro();
        query.setFiscal(deppro.getFiscal());
        query.setAgyCode(deppro.getAgyCode());
        List<MadDeppro> list = depproDao.select(query);
        List<MadDeppro> children = MadDataUtil.getChildrenByCode(deppro, list);
        // The item itself is added after its children so checkUsed inspects the whole group, which
        // means the list returned by getChildrenByCode must allow additions.
        children.add(deppro);
        CheckMsg checkMsg = checkUsed(children, new CheckMsg());

        // checkUsed reports failure when something is in use, so the result is inverted: a failed
        // check means the item is used.
        return !checkMsg.isSuccess();
    }

    /**
     * 判断当前更新操作是否可以进行更新 编码和 名字
     * @param deppro 需要更新的数据
     * @return 校验结果
     */
    public CheckMsg isAllowChangeNameOrCode(MadDeppro deppro){
        CheckMsg msg = CheckMsg.success();

        //DB中的预算项目
        MadDeppro depproInDB = depproDao.selectById(deppro.getMadId());
        //如果预算项目未落库报错
        if (depproInDB == null){
            return msg.setSuccess(Boolean.FALSE).setMsgInfo("要修改的"+ATOM_NAME+"不存在");
        }
        // 系统级下发（选用）的预算项目 ，不能改名称和编码
        if (!ObjectUtils.isEmpty(deppro.getSrcMadId())){
            CheckMsg isChangeCodeMsg = isChangeCode(deppro,depproInDB);
            if (!isChangeCodeMsg.isSuccess()){
                return msg.setSuccess(Boolean.FALSE).setMsgInfo("系统级下发（选用）的"+ATOM_NAME+"，不能修改编码");
            }
            boolean isChangeName = isChangeName(deppro, depproInDB);
            if (isChangeName){
                return msg.setSuccess(Boolean.FALSE).setMsgInfo("系统级下发（选用）的"+ATOM_NAME+"，不能修改名称");
            }
        }

        //已经使用过不能修改 编码和名称
        boolean isUsed = checkIsUsed(depproInDB);
        if (isUsed){
            CheckMsg isChangeCodeMsg = isChangeCode(deppro,depproInDB);
            if (!isChangeCodeMsg.isSuccess()){
                return msg.setSuccess(Boolean.FALSE).setMsgInfo("已有数据发生的"+ATOM_NAME+"，不能修改编码");
            }
            boolean isChangeName = isChangeName(deppro, depproInDB);
            if (isChangeName){
                return msg.setSuccess(Boolean.FALSE).setMsgInfo("已有数据发生的"+ATOM_NAME+"，不能修改名称");
            }
        }
       return msg;
    }

    private boolean isChangeName(MadDeppro deppro, MadDeppro depproInDB) {
        boolean isModifyName=Boolean.FALSE;
        String newName = deppro.getMadName();
        String nameInDB=depproInDB.getMadName();

        // A null name on either side counts as no change, so an update that omits the name is
        // never refused here.
        if (nameInDB!=null&&newName!=null){
            if (!nameInDB.equals(newName)){
                isModifyName=Boolean.TRUE;
            }
        }

        return isModifyName;
    }

    /**
     * 判断是否可以修改预算项目的 code
     * @param deppro 外部传入的预算项目（更新后）
     * @param depproInDB 数据库里面的预算项目(更新前)
     * @return 如果 deppro 中的编码和 depproInDB 中的编码不一致， 则校验不通过
     */
    public CheckMsg isChangeCode(MadDeppro deppro , MadDeppro depproInDB){
        CheckMsg msg = CheckMsg.success();
        // A missing stored row passes. The comparison is exact and case-sensitive, so "01" against
        // "1" counts as a change.
        if (depproInDB != null && !depproInDB.getMadCode().equals(deppro.getMadCode())){
            msg.setSuccess(Boolean.FALSE).setMsgInfo("不允许更改"+ATOM_NAME+"的编码");
        }
        return msg;
    }


}
