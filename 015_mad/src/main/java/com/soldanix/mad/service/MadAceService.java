/*
 * Manages MadAce records. Reads pass straight to aceDao. save and update reject an empty list or
 * one where every element is flagged deleted, then check each element and write the ones that pass
 * through aceDao. Batch calls of more than one element skip failing elements silently, while
 * single-element calls throw MadException. Deletion first asks acsDao whether dependent data
 * exists and refuses if it does.
 */
package com.soldanix.mad.service;

import com.soldanix.mad.common.exception.MadException;
import com.soldanix.mad.dao.MadAceDao;
import com.soldanix.mad.dao.MadAcsDao;
import com.soldanix.mad.entity.MadAce;
import com.soldanix.pub.common.util.StringUtil;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.soldanix.mad.api.IMadAceService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

/**
 * MadAce服务
 */
@Service
@Indexed
public class MadAceService  implements IMadAceService {
    /**
     * Used only by isCanDel to count dependent records.
     */
    @Autowired
    private MadAcsDao acsDao;
    @Autowired
    MadAceDao aceDao;

    @Override
    public List<Map> selectAceByAcb(Map cond) throws Exception {
        return aceDao.selectAceByAcb(cond);
    }
    public List<Map> selectSysAceByAcb(Map cond) throws Exception {
        return aceDao.selectSysAceByAcb(cond);
    }

    @Override
    public List<MadAce> select(MadAce ace) {
        return aceDao.select(ace);
    }
    public List<MadAce> selectByAcs(MadAce ace) {
        return aceDao.selectByAcs(ace);
    }
    
    /**
     * With a list of three where the second has a blank code, the first and third are inserted,
     * the second is skipped, and no error is raised. The method returns null.
     */
    @Override
    public List<MadAce> save(List<MadAce> acceLs) throws Exception {
        boolean isBatchOp = acceLs.size() > 1;
        if (null != acceLs && acceLs.size() <= 0) {
            throw new MadException("会计要素不能为空！");
        }
        checkIsDeleteAll(acceLs);
        for (int i = 0; i < acceLs.size(); i++) {
            // isUpdateSave is false here, so both emptiness and uniqueness of the code are checked
            // as well as the name.
            if (isBatchOp) {
                boolean isUpdateSave = false;
                if (!BatSaveCheck(acceLs.get(i), isUpdateSave)) {
                    continue;
                }
            } else {
                SinSaveCheck(acceLs.get(i), false);
            }
            
            insert(acceLs.get(i));
        }
        return null;
    }

    /**
     * Same flow as save, but with isUpdateSave true, so only the name is validated, never the
     * code.
     */
    public List<MadAce> update(List<MadAce> aceLs) throws Exception {
        boolean isBatchOp = aceLs.size() > 1;
        if (null != aceLs && aceLs.size() <= 0) {
            throw new MadException("会计要素不能为空！");
        }
        checkIsDeleteAll(aceLs);

        for (int i = 0; i < aceLs.size(); i++) {
            if (isBatchOp) {
                boolean isUpdateSave = true;
                if (!BatSaveCheck(aceLs.get(i), isUpdateSave)) {
                    continue;
                }
            } else {
                SinSaveCheck(aceLs.get(i), true);
            }
            
            // A flagged element passes through delete, which can throw through isCanDel, and then
            // also through update by primary key.
            if (aceLs.get(i).getIsDeleted() != null && 1 == aceLs.get(i).getIsDeleted()) {
                delete(aceLs.get(i));
            }
            update(aceLs.get(i));
        }
        return null;
    }

    /**
     * isCanDel runs first so that a refusal throws before any row is removed.
     */
    public boolean delete(MadAce ace) throws Exception {
        isCanDel(ace.getMadId());
        aceDao.deleteByPrimaryKey(ace);
        return true;
    }
    @Override
    public void deleteByAcs(MadAce ace) throws Exception {
        isCanDel(ace.getMadId());
        aceDao.deleteByAcs(ace);
    }

    /**
     * Loads the record by id and passes its map() to acsDao. Any positive count throws; otherwise
     * it returns true.
     */
    public boolean isCanDel(String chrId) throws Exception {
        MadAce ace = aceDao.selectById(chrId);

        // 是否有数据
        if (acsDao.isHaveAccoDataByAccsAcce(ace.map()) > 0) {
            throw new MadException("该会计要素下已经有会计科目，不允许删除");
        }

        return true;
    }

    /**
     * Unlike the validation checks, a missing id raises a plain RuntimeException rather than
     * MadException.
     */
    private MadAce insert(MadAce ace) throws Exception {
        if (StringUtils.isEmpty(ace.getMadId())) {
            throw new RuntimeException("id is null");
        }
        aceDao.insert(ace);
        return ace;
    }

    private MadAce update(MadAce acce) throws Exception {

        aceDao.updateByPrimaryKeySelective(acce);
        return acce;
    }

    /**
     * The counter i is also the index being checked, so it only advances while the element at
     * position i is flagged. For example, three flagged elements give i = 3, equal to the size, so
     * it throws.
     */
    private void checkIsDeleteAll(List<MadAce> acceLs) throws Exception {
        int i = 0;
        for (MadAce ele : acceLs) {
            if (acceLs.get(i).getIsDeleted() != null && 1 == acceLs.get(i).getIsDeleted()) {
                i++;
            }
        }
        if (i == acceLs.size()) {

            throw new MadException("会计要素不能为空");
        }

    }

    /**
     * Runs the same checks in the same order as SinSaveCheck, but reports the first failure as
     * false instead of throwing.
     */
    private boolean BatSaveCheck(MadAce ace, boolean isUpdateSave) {
        if (!isUpdateSave && StringUtil.isEmpty(ace.getMadCode())) {
            return false;
        }

        if (!isUpdateSave && codeIsExist(ace)) {
            return false;
        }

        if (StringUtil.isEmpty(ace.getMadName())) {
            return false;
        }

        if (nameIsExist(ace)) {
           return false;
        }
        return true;
    }

    /**
     * Throws on the first failing check with a message naming the offending code or name.
     */
    private boolean SinSaveCheck(MadAce eleAcce, boolean isUpdateSave) throws Exception {

        if (!isUpdateSave && StringUtil.isEmpty(eleAcce.getMadCode())) {
            throw new MadException("会计要素编码不能为空");
        }

        if (!isUpdateSave && codeIsExist(eleAcce)) {
            throw new MadException(eleAcce.getMadCode() + " 会计要素编码已经存在");
        }
        

        if (StringUtil.isEmpty(eleAcce.getMadName())) {
            throw new MadException("会计要素名称不能为空");
        }

        if (nameIsExist(eleAcce)) {
            throw new MadException(eleAcce.getMadName() + " 会计要素名称已经存在");
        }
        return true;
    }

    /**
     * Builds a probe holding only the non-blank madId, fiscal, madName and acsCode of ace, leaving
     * the other fields unset. A count above zero counts as a clash.
     */
    private boolean nameIsExist(MadAce ace) {
        MadAce param = new MadAce();
        if(!StringUtils.isBlank(ace.getMadId())){
            param.setMadId(ace.getMadId());
        }
        if(ace.getFiscal() != null){
            param.setFiscal(ace.getFiscal());
        }
        if( !StringUtils.isBlank(ace.getMadName())){
            param.setMadName(ace.getMadName());
        }
        if(!StringUtils.isBlank(ace.getAcsCode())){
            param.setAcsCode(ace.getAcsCode());
        }
        return aceDao.count(param) > 0;
    }

    /**
     * Same probe as nameIsExist, with madCode in place of madName.
     */
    private boolean codeIsExist(MadAce ace) {
        MadAce param = new MadAce();
        if(!StringUtils.isBlank(ace.getMadId())){
            param.setMadId(ace.getMadId());
        }
        if(ace.getFiscal() != null){
            param.setFiscal(ace.getFiscal());
        }
        if( !StringUtils.isBlank(ace.getMadCode())){
            param.setMadCode(ace.getMadCode());
        }
        if(!StringUtils.isBlank(ace.getAcsCode())){
            param.setAcsCode(ace.getAcsCode());
        }
        return aceDao.count(param) > 0;
    }
    
}
