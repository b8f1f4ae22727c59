/*
 * Thin Spring service that forwards calls on PtyOrgUser records to the injected PtyOrgUserDao.
 * Only selectByUser and the two selectUsers overloads add logic of their own: a null guard, a
 * default mofDivCode, and building the query object from separate arguments.
 */
package com.soldanix.pa.security.service;

import com.soldanix.pa.security.api.IPtyOrgUserService;
import com.soldanix.pa.security.dao.PtyOrgUserDao;
import com.soldanix.pa.security.entity.PtyOrg;
import com.soldanix.pa.security.entity.PtyOrgUser;
import com.soldanix.pa.security.entity.vo.PtyUserVo;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.ObjectUtils;

@Service
@Indexed
public class PtyOrgUserServiceImpl implements IPtyOrgUserService {

    @Autowired
    private PtyOrgUserDao ptyOrgUserDao;

    public List<PtyOrgUser> selectByUser(PtyOrgUser ptyOrgUser) {
        // ObjectUtils.isEmpty is true for null, so a null argument returns null rather than an
        // empty list, and callers must check for null before iterating.
        if(ObjectUtils.isEmpty(ptyOrgUser)) {
            return null;
        }
        List<PtyOrgUser> list = ptyOrgUserDao.selectOrg(ptyOrgUser);
        return list;
    }

    @Override
    public List<PtyOrgUser> selectOrgByUsreCodes(PtyOrgUser orgUser) {
        return ptyOrgUserDao.selectUsers(orgUser);
    }

    @Override
    public void insert(PtyOrgUser ptyOrgUser) {
        ptyOrgUserDao.insert(ptyOrgUser);
    }

    public void del(PtyOrgUser ptyOrgUser) {
        ptyOrgUserDao.del(ptyOrgUser);
    }

    @Override
    public List<PtyOrgUser> select(PtyOrgUser ptyOrgUser) {
        return ptyOrgUserDao.select(ptyOrgUser);
    }

    @Override
    public void updateById(PtyOrgUser update) {
        ptyOrgUserDao.updateById(update);
    }

    public void delByIds(List<String> relatIds) {
        ptyOrgUserDao.delByIds(relatIds);
    }

    @Override
    public void delByUserCodeList(List<String> userCodeList, String mofDivCode) {
        ptyOrgUserDao.delByUserCodeList(userCodeList, mofDivCode);
    }

    @Override
    public List<PtyUserVo> selectByOrgCode(PtyOrg ptyOrg) {
        return ptyOrgUserDao.selectByOrgCode(ptyOrg);
    }

    /**
     * Fills in mofDivCode "87" and delegates, so selectUsers(codes, f) runs the same query as
     * selectUsers(codes, f, "87").
     */
    public List<PtyOrgUser> selectUsers(List<String> userCodes, Integer fiscal) {
        return selectUsers(userCodes, fiscal, "87");
    }

    @Override
    public List<PtyOrgUser> selectUsers(List<String> userCodes, Integer fiscal, String mofDivCode) {
        // A fresh object carries only the user codes, fiscal and mofDivCode, so every other filter
        // field stays at its default.
        PtyOrgUser orgUser = new PtyOrgUser();
        orgUser.setUserCodes(userCodes);
        orgUser.setFiscal(fiscal);
        orgUser.setMofDivCode(mofDivCode);
        return ptyOrgUserDao.selectUsers(orgUser);
    }
}
