/*
 * Keeps the links between a person-relation type and the fields it uses, stored through
 * MadEmpTypeFieldDao. The save, modify, remove and list calls pass the entity straight to the DAO
 * and turn its affected-row count into a CheckMsg. Two methods build links in bulk. init creates
 * one link per must-enable field of the agency for a given type. copyFromSys copies the system
 * template's links into an agency and skips pairs the agency already has.
 */
package com.soldanix.mad.service;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.dao.MadEmpTypeFieldDao;
import com.soldanix.mad.entity.MadEmpField;
import com.soldanix.mad.entity.MadEmpTypeField;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

import org.soldanix.mad.api.IMadEmpFieldService;
import org.soldanix.mad.api.IMadEmpTypeFieldService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 人员关系字段的关系定义
 *
 */
@Service
@Indexed
public class MadEmpTypeFieldService implements IMadEmpTypeFieldService {
    @Autowired
    private MadEmpTypeFieldDao madEmpTypeFieldDao;
    @Autowired
    private IMadEmpFieldService madEmpFieldService;

    @Override
    public CheckMsg save(MadEmpTypeField model) {
        int count = madEmpTypeFieldDao.insert(model);
        if (count > 0) {
            return CheckMsg.success().setMsgInfo("保存成功");
        }
        return CheckMsg.success().setMsgInfo("保存失败");
    }

    public CheckMsg modify(MadEmpTypeField model) {
        int count = madEmpTypeFieldDao.updateById(model);
        if (count > 0) {
            return CheckMsg.success().setMsgInfo("修改成功");
        }
        return CheckMsg.success().setMsgInfo("修改失败");
    }

    @Override
    public CheckMsg remove(MadEmpTypeField madEmpTypeField) {
        // The entity acts as a filter for the DAO delete, so one call may remove several links;
        // MadEmpTypeService passes only fiscal, agency, type and division codes here to clear
        // every link of one type.
        int count = madEmpTypeFieldDao.del(madEmpTypeField);
        if (count > 0) {
            return CheckMsg.success().setMsgInfo("删除成功");
        }

        return CheckMsg.success().setMsgInfo("删除失败");
    }

    @Override
    public List<MadEmpTypeField> list(MadEmpTypeField MadEmpTypeField) {
        return madEmpTypeFieldDao.select(MadEmpTypeField);
    }

    /**
     * 新关系下,初始化一套预置字段的组合关系
     *
     * @param madEmpTypeField 新建的关系
     * @return
     */
    @Override
    @Transactional
    public CheckMsg init(MadEmpTypeField madEmpTypeField) {
        // Query object: only fields of this agency, fiscal year and division whose isMustEnable
        // flag is 1 get a link.
        MadEmpField p = new MadEmpField();
        p.setAgyCode(madEmpTypeField.getAgyCode());
        p.setFiscal(madEmpTypeField.getFiscal());
        p.setIsMustEnable(1);
        p.setMofDivCode(madEmpTypeField.getMofDivCode());
        //当前单位下的所有启用状态的预置字段
        List<MadEmpField> empFieldList = madEmpFieldService.list(p);
        for (MadEmpField madEmpField : empFieldList) {
            MadEmpTypeField r = new MadEmpTypeField();
            // Each link gets a fresh random id and the type code from the argument, while agency,
            // fiscal, division and creator data come from the field; a type with 4 matching fields
            // gets 4 new links.
            r.setId(UUID.randomUUID().toString());
            r.setTypeCode(madEmpTypeField.getTypeCode());
            r.setFieldCode(madEmpField.getFieldCode());
            r.setAgyCode(madEmpField.getAgyCode());
            r.setAgyName(madEmpField.getAgyName());
            r.setFiscal(madEmpField.getFiscal());
            r.setMofDivCode(madEmpField.getMofDivCode());
            r.setCreator(madEmpField.getCreator());
            r.setCreatorName(madEmpField.getCreatorName());
            r.setCreatedTime(madEmpField.getCreatedTime());
            // Goes through save on this instance; its success or failure message is dropped, and
            // the method reports completion either way.
            this.save(r);


        }

        return CheckMsg.success().setMsgInfo("预置完成");
    }

    /**
     * 从系统模板复制
     *
     * @param madEmpTypeField
     * @return
     */
    @Override
    @Transactional
    public CheckMsg copyFromSys(MadEmpTypeField madEmpTypeField) {
        // One query object is reused: first it holds the template's fiscal and agency codes, then
        // those are overwritten with the caller's to read the agency's existing links; the
        // division code is the caller's in both queries.
        MadEmpTypeField p = new MadEmpTypeField();
        // 系统模板数据
        p.setFiscal(MadEmpTypeService.SYSTEM_FISCAL);
        p.setAgyCode(MadEmpTypeService.SYSTEM_AGY_CODE);
        p.setMofDivCode(madEmpTypeField.getMofDivCode());
        List<MadEmpTypeField> sys = madEmpTypeFieldDao.select(p);

        p.setFiscal(madEmpTypeField.getFiscal());
        p.setAgyCode(madEmpTypeField.getAgyCode());
        List<MadEmpTypeField> agy = madEmpTypeFieldDao.select(p);

        for (MadEmpTypeField row : sys) {
            // A template link is skipped when the agency already has the same typeCode and
            // fieldCode pair, so running this again adds nothing twice; e.g. template links
            // (T1,F1),(T1,F2) against agency link (T1,F1) insert only (T1,F2).
            Optional<MadEmpTypeField> optional = agy.stream().filter(f -> f.getTypeCode().equals(row.getTypeCode()) && f.getFieldCode().equals(row.getFieldCode())).findFirst();
            if (optional.isPresent()) {
                continue;
            }
            // The fetched template row object is rewritten with the caller's agency, division,
            // name and fiscal year and a new id before the insert, so the stored template rows
            // keep their own values.
            row.setAgyCode(madEmpTypeField.getAgyCode());
            row.setMofDivCode(madEmpTypeField.getMofDivCode());
            row.setAgyName(madEmpTypeField.getAgyName());
            row.setFiscal(madEmpTypeField.getFiscal());
            row.setId(UUID.randomUUID().toString());
            madEmpTypeFieldDao.insert(row);
        }

        return CheckMsg.success().setMsgInfo("复制完成");
    }
}
