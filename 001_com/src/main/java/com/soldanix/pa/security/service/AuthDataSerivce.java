/*
 * Lists users page by page together with their data-right rows, replaces one user's data rights,
 * and reads rights for one agency. The listing pages users through UserService, then fetches the
 * rights for every user code on that page in a single DAO query and hands each user the rows that
 * carry its code. Saving runs in one transaction: it deletes the user's existing rows by fiscal
 * year, division and, for unit administrators, agency codes, then batch-inserts the submitted
 * rows. The page total always counts users, not rights rows.
 */
package com.soldanix.pa.security.service;

import com.github.pagehelper.PageInfo;
import com.soldanix.pa.security.api.IAuthDataService;
import com.soldanix.pa.security.api.IPtyOrgUserService;
import com.soldanix.pa.security.api.UserService;
import com.soldanix.pa.security.dao.PtyAuthDatarightDao;
import com.soldanix.pa.security.entity.PaAuthDataright;
import com.soldanix.pa.security.entity.qo.PaAuthDataQo;
import com.soldanix.pa.security.entity.qo.PtyUserQo;
import com.soldanix.pa.security.entity.vo.PaAuthDataVo;
import com.soldanix.pa.security.entity.vo.PtyUserVo;
import com.soldanix.pub.common.bean.PageResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.ObjectUtils;

@Service
@Indexed
public class AuthDataSerivce implements IAuthDataService {

    @Autowired
    private UserService userService;
    @Autowired
    private PtyAuthDatarightDao authDataDao;
    @Autowired
    private IPtyOrgUserService orgUserService;

    @Override
    public PageResult<PaAuthDataVo> getUserAuthDataPage(PaAuthDataQo authDataQo) {
        //查询用户
        PtyUserQo userQo = new PtyUserQo();
        userQo.setFiscal(authDataQo.getFiscal());
        // The org filter is set only when an org id is given; otherwise users of every org match.
        if (!ObjectUtils.isEmpty(authDataQo.getOrgId())){
            userQo.setOrgIds(new String[]{authDataQo.getOrgId()});
        }
        userQo.setMofDivCode(authDataQo.getMofDivCode());
        userQo.setUserName(authDataQo.getUserName());
        userQo.setUserCode(authDataQo.getUserCode());
        userQo.setPageSize(authDataQo.getPageSize());
        userQo.setPageIndex(authDataQo.getPageIndex());
        // The PageInfo total counts every matching user, while its list holds only the requested
        // page.
        PageInfo<PtyUserVo> pageInfo = userService.getSimpleUserPage(userQo);
        List<PtyUserVo> userVos = pageInfo.getList();
        List<PaAuthDataVo> authDataVos = new ArrayList<>();
        if (!ObjectUtils.isEmpty(userVos)){
            // All user codes on the page are gathered so the rights for the whole page come from
            // one query instead of one per user.
            List<String> userCodes = userVos.stream().map(item -> item.getUserCode()).collect(Collectors.toList());
            PaAuthDataright dataRight = new PaAuthDataright();
            dataRight.setUserCodes(userCodes);
            dataRight.setFiscal(authDataQo.getFiscal());
            dataRight.setMofDivCode(authDataQo.getMofDivCode());
            List<PaAuthDataright> authDatas = authDataDao.selectData(dataRight);
            userVos.stream().forEach(userVo -> {
                PaAuthDataVo dataVo = new PaAuthDataVo();
                dataVo.setUserCode(userVo.getUserCode());
                dataVo.setUserName(userVo.getUserName());
                dataVo.setFiscal(userVo.getFiscal());
                dataVo.setMofDivCode(userVo.getMofDivCode());
                dataVo.setOrgCode(userVo.getMainOrgCode());
                dataVo.setOrgName(userVo.getMainOrgName());
                // If the query returned no rows at all, setAuthDatarights is never called, so such
                // users keep whatever the VO holds by default rather than an empty list.
                if (!ObjectUtils.isEmpty(authDatas)){
                    List<PaAuthDataright> splicDatas = new ArrayList<>();
                    for (PaAuthDataright authData:authDatas){
                        if (authData.getUserCode().equals(userVo.getUserCode())) {
                            splicDatas.add(authData);
                            }
                        }
                    // Matched rows are removed so each later user scans fewer rows. For example,
                    // with 5 rows of which 2 belong to the first user, the second user scans 3.
                    // Once every row has been claimed, the remaining users skip this block.
                    authDatas.removeAll(splicDatas);
                    dataVo.setAuthDatarights(splicDatas);
                }
                authDataVos.add(dataVo);
            });
        }
        // The total comes from the user page, so it counts users even when some of them have no
        // rights.
        return new PageResult<PaAuthDataVo>().setTotal(pageInfo.getTotal()).setResult(authDataVos);
    }

    /**
     * The delete and the insert commit or roll back together on any exception.
     */
    @Transactional(value = "pty-transactionManager", rollbackFor = Exception.class)
    @Override
    public Boolean saveData(PaAuthDataVo authDataVo) {
        // Returns false without touching the database when the user code is empty or the fiscal
        // year is null.
        if (StringUtils.isEmpty(authDataVo.getUserCode())||authDataVo.getFiscal()==null){
            return false;
        }
        PaAuthDataright authData = new PaAuthDataright();
        authData.setFiscal(authDataVo.getFiscal());
        authData.setUserCode(authDataVo.getUserCode());
        authData.setMofDivCode(authDataVo.getMofDivCode());
        //判断是否是单位管理员
        if(authDataVo.getIsUnitAdmin()==1){
            authData.setAgyCodes(Arrays.asList("*",authDataVo.getOrgCode()));
        }
        // Deleting first makes the submitted list replace the stored rows. An empty list therefore
        // only removes the user's rights.
        authDataDao.del(authData);
        List<PaAuthDataright> paAuthData = authDataVo.getAuthDatarights();
        if (!ObjectUtils.isEmpty(paAuthData)){
            // The rows are inserted as submitted; their user code and fiscal year are not
            // overwritten from authDataVo.
            authDataDao.insertBatch(paAuthData);
        }
        return true;
    }

    @Override
    public List<PaAuthDataright> getAuthDataList(PaAuthDataQo authDataQo) {
        // The constructor takes user code, fiscal year, org code and division code, in that order.
        PaAuthDataright authData = new PaAuthDataright(authDataQo.getUserCode(), authDataQo.getFiscal(),
                authDataQo.getOrgCode(), authDataQo.getMofDivCode());
        List<PaAuthDataright> authDataList = authDataDao.selectAuthDataByAgy(authData);
        return authDataList;
    }
}
