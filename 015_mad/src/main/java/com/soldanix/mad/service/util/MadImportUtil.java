/*
 * After imported records are inserted, issues them to every agency when they carry the agency code
 * "*" and the element's control level is "01" or null. afterInsert reads fiscal year, division,
 * table, atom code and tenant from the first record only. It asks IMadAtomService for the control
 * level through contrlLevl, pulls the organisation tree from OrgService and passes all record ids
 * with the agency codes to MadCommonService.issueAgy. Every path that returns gives success.
 */
package com.soldanix.mad.service.util;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.entity.MadAtom;
import com.soldanix.mad.service.common.MadCommonService;
import com.soldanix.pa.security.api.OrgService;
import com.soldanix.pa.security.entity.vo.OrgUserVo;
import com.soldanix.pub.common.rest.RestClientReference;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.soldanix.mad.api.IMadAtomService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

@Service
@Indexed
public class MadImportUtil {

    /**
     * Not required at startup; only the "*" branch of afterInsert calls it.
     */
    @Autowired(required = false)
    @RestClientReference(microServiceNames = "pa")
    private OrgService orgService;
    @Autowired
    private MadCommonService madCommonService;

    @Autowired
    private IMadAtomService atomService;

    public CheckMsg afterInsert(List<MadCommon> commons) throws Exception {
        if (CollectionUtils.isEmpty(commons)) {
            return CheckMsg.success();
        }
        // The first record supplies the context for the level lookup and for issuing; the other
        // records are assumed to share it.
        MadCommon madCommon = commons.stream().findFirst().get();
        String ctrlLeve=contrlLevl(madCommon);
        // A failed lookup throws, so the error reaches the caller; the code goes on only for "01" or a null
        // level.
        if (ctrlLeve != null && !"01".equals(ctrlLeve)) { //不是顶层不操作
            return CheckMsg.success();
        }
        if(!ObjectUtils.isEmpty(madCommon.getAgyCode())&&"*".equals(madCommon.getAgyCode())){
            List<OrgUserVo> orgUserVos =orgService.selectOrgUserVoTree(madCommon.getFiscal(),madCommon.getMofDivCode());
            if (!CollectionUtils.isEmpty(orgUserVos)) {
                // Collecting through a TreeSet keyed by code drops organisations with a repeated
                // code and sorts them by code, so codes B, A, B become A, B.
                orgUserVos=orgUserVos.stream()
                        .collect(Collectors.collectingAndThen(Collectors.toCollection(() -> new TreeSet<>(Comparator.comparing(o -> o.getCode()))), ArrayList::new));
                List<String> agyCodeList=orgUserVos.stream().map(OrgUserVo::getCode).collect(Collectors.toList());
                MadAtom atom = new MadAtom();
                atom.setAtomTable(madCommon.getTable());
                atom.setFiscal(madCommon.getFiscal());
                atom.setAtomCode(madCommon.getAtomCode());
                atom.setMofDivCode(madCommon.getMofDivCode());
                atom.setTenantId(madCommon.getTenantId());
                // Ids of all records are issued, not just the first one's.
                List<String> ids=commons.stream().map(common -> common.getMadId()).collect(Collectors.toList());
                madCommonService.issueAgy(ids,agyCodeList,atom,Boolean.TRUE,madCommon.getMofDivCode(),madCommon.getTenantId());
            }
            return CheckMsg.success();
        }else{
            return CheckMsg.success();
        }
    }

    /**
     * Any lookup exception is passed on to the caller.
     */
    private String contrlLevl(MadCommon cond){
        String ctrlLeve = "";
        try {
            // The record's map() is the lookup condition; a null result is returned as it is and
            // lets afterInsert continue.
            ctrlLeve = atomService.getAgenCtrlLevByEleCode(cond.map());
        } catch (Exception e){
            throw new IllegalStateException(e);
        }
        return ctrlLeve;
    }


}
