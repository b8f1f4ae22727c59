/*
 * Validates deletion of master-data elements. checkBeforeDelete loads the requested rows, extends
 * them with their children, resolves the element's atom, and rejects rows that carry a srcMadId
 * unless the atom's agency control level is "03" or "04". checkUsedBySys acts only on system-level
 * requests (agency code "*"). It finds the agencies that could hold copies, gathers their rows
 * derived from sysCommons, keeps those with an accounting item, and runs the inherited
 * prepareDelete in groups of agencies, stopping at the first failure.
 */
package com.soldanix.mad.service.ext;

import com.google.common.collect.Lists;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.dao.MadAcItemDao;
import com.soldanix.mad.dao.MadAcbDao;
import com.soldanix.mad.entity.MadAtom;
import com.soldanix.mad.entity.MadExtData;
import com.soldanix.mad.qo.MadAcitemQO;
import com.soldanix.mad.service.MadBaseCheckService;
import com.soldanix.mad.vo.acitem.MadAcItemVO;
import com.soldanix.pub.common.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.soldanix.mad.api.IMadAtomService;
import org.soldanix.mad.api.IMadCommonService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

@Service
@Indexed
public class MadExtDataCheckService extends MadBaseCheckService {
    
    private static final Logger log = LoggerFactory.getLogger(MadExtDataCheckService.class);
    
    @Autowired
    private IMadAtomService atomService;
    @Autowired
    private IMadCommonService commonService;
    @Autowired
    private MadAcbDao acbDao;
    @Autowired
    private MadAcItemDao madAcItemDao;

    /**
     * Agency codes per chunk when loading agency rows, and agencies per prepareDelete call.
     */
    private static final int AGY_CODE_PARTITION = 500;
    private static final int PARTITION_COUNT = 20;

    
    public static final String SAVE_TYPE_BY_SAVE = "save";
    public static final String SAVE_TYPE_BY_UPDATE = "update";

    /**
     * 删除前 校验
     * @param cond
     * @return
     */
    public CheckMsg checkBeforeDelete(MadCommon cond) {
        CheckMsg check = CheckMsg.success();
        // The child lookup below needs the parent rows' codes, so missing rows fail immediately.
        List<MadCommon> rows = commonService.selectByIds(cond);
        if(rows == null || rows.size() == 0) {
            return CheckMsg.fail().setMsgInfo("删除的要素不存在！");
        }
        List<String> madCodes = rows.stream().map(MadCommon::getMadCode).collect(Collectors.toList());
        cond.setMadCodes(madCodes);
        // Agency and fiscal year default to those of the first loaded row when the request leaves
        // them empty.
        if(StringUtil.isEmpty(cond.getAgyCode())) {
            cond.setAgyCode(rows.get(0).getAgyCode());
        }
        if(StringUtil.isEmpty(cond.getFiscal())) {
            cond.setFiscal(rows.get(0).getFiscal());
        }
        rows = commonService.getChildsByCommons(cond, rows);
        if(rows == null || rows.size() == 0) {
            return CheckMsg.fail().setMsgInfo("删除的要素不存在！");
        }
        cond.setCommons(rows);
        // The atom is looked up from the request's map; when none is found the request fails and
        // the message names the requested atom code.
        MadAtom atom = atomService.selectByEleCode(cond.map());
        if(atom == null) {
            check.setSuccess(false);
            check.setMsgInfo("要素: " + cond.getAtomCode() + " 未找到");
            return check;
        } else {
            cond.setAtomCode(atom.getAtomCode());
        }

        // checkAllowDel records any failure in check, so both return paths give its outcome.
        checkAllowDel(rows, atom, check);
        if(!check.isSuccess()) {
            return check;
        }
        return check;
    }
    /**
     * The control-level test does not depend on the row, so at levels "03" and "04" no row is
     * blocked. At any other level, every row with a srcMadId is blocked, and all their names are
     * joined into one message.
     */
    private void checkAllowDel(List<MadCommon> commons, MadAtom atom, CheckMsg msg) {
        List<String> collect = new ArrayList<>();
        commons.forEach(common -> {
            if (!"04".equals(atom.getAgyCtrlLevel()) && !"03".equals(atom.getAgyCtrlLevel())){
                //srcMadId不为空，是基础数据
                if(StringUtil.isNotEmpty(common.getSrcMadId())) {
                    collect.add(common.getMadName());
                }
            }
        });
        if(collect.size() > 0) {
            msg.setSuccess(false);
            msg.setMsgInfo(String.join(",", collect) + " 系统下发预制数据， 不允许删除");
        }
    }
    /**
     * 校验主数据是否被单位使用
     * @param cond
     * @param sysCommons
     * @return
     */
    public CheckMsg checkUsedBySys(MadExtData cond, List<? extends MadCommon> sysCommons) {

        //是否配置了核算项
        Map<String, String> acitemMap = getAllAcitemsByAtomCode(cond);
        // Requests for a specific agency, and atoms with no accounting items, skip the usage check
        // and return success.
        if(cond != null && "*".equals(cond.getAgyCode())) {
            if(!CollectionUtils.isEmpty(acitemMap)) {
                List<String> agyCodes = null;
                // Specific agency keys without "*" limit the check to those agencies; otherwise
                // every agency with an account book for the fiscal year and division is checked.
                if(acitemMap != null && acitemMap.size() > 0 && !acitemMap.containsKey("*")) {
                    //核算项指定了单位
                    Set<String> agySet = acitemMap.keySet();
                    agyCodes = Lists.newArrayList(agySet);
                } else {
                    //核算项未指定单位或配置为多实例
                    agyCodes = acbDao.selectAgyCodesByAcb(cond.getFiscal(), cond.getMofDivCode());
                }
                if (!CollectionUtils.isEmpty(agyCodes) ) {
                    List<List<String>> agysList = Lists.partition(agyCodes, AGY_CODE_PARTITION);
                    List<MadCommon> allAgyCommons = commonService.getAllAgyCommons(cond, agysList);
                    if(!CollectionUtils.isEmpty(allAgyCommons)) {
                        List<MadCommon> commonsWithChild = commonService.getAgyChildBySysCommons(agyCodes, allAgyCommons, sysCommons);
                        if(!CollectionUtils.isEmpty(acitemMap)) {
                            //如果 acitemMap包含全部 或者最小单位， 则所有从服务插入的数据都需要校验
                            commonsWithChild.stream().forEach(c -> {
                                // A "*" item applies to every agency; otherwise the agency's own
                                // item is used, and rows left without one are filtered out below.
                                String acitemCode = acitemMap.get("*");
                                if(ObjectUtils.isEmpty(acitemCode)) {
                                    acitemCode = acitemMap.get(c.getAgyCode());
                                }
                                c.setAcitemCode(acitemCode);
                                c.setTable("MAD_EXT_DATA");
                                c.setAtomCode(cond.getAtomCode());
                            });
                            //过滤为存在核算项的对象
                            commonsWithChild = commonsWithChild.stream().filter(c -> !ObjectUtils.isEmpty(c.getAcitemCode())).collect(Collectors.toList());
                            if(!CollectionUtils.isEmpty(commonsWithChild)) {
                                List<String> agyList = commonsWithChild.stream().map(c -> c.getAgyCode()).distinct().collect(Collectors.toList());
                                // Example: 45 distinct agencies give three prepareDelete calls
                                // covering 20, 20 and 5 agencies.
                                List<List<String>> agyCodesList = Lists.partition(agyList, PARTITION_COUNT);
                                try {
                                    for (List<String> checkAgys : agyCodesList) {
                                        List<MadCommon> checkCommons = commonsWithChild.stream().filter(c -> checkAgys.contains(c.getAgyCode())).collect(Collectors.toList());
                                        // The first failing group's message is returned; an
                                        // exception in any group is logged and turned into a
                                        // generic failure.
                                        CheckMsg msg = prepareDelete(checkCommons);
                                        if (!msg.isSuccess()) {
                                            return msg;
                                        }
                                    }
                                } catch (Exception e) {
                                    log.error("自定辅助核算项系统级删除时，校验是否被使用报错", e);
                                    return new CheckMsg().setSuccess(false).setMsgInfo("删除失败");
                                }
                            }
                        }
                    }
                }
            }
        }
        return new CheckMsg().setSuccess(true);
    }

    /**
     * Maps agency code to accounting item code; a "*" key stands for all agencies.
     * Collectors.toMap throws IllegalStateException if two items share an agency code.
     */
    private Map<String, String> getAllAcitemsByAtomCode(MadExtData cond) {
        MadAcitemQO acitemQO = new MadAcitemQO();
        acitemQO.setFiscal(cond.getFiscal());
        acitemQO.setAtomCode(cond.getAtomCode());
        List<MadAcItemVO> allAcitem = madAcItemDao.selectByQo(acitemQO);
        Map<String, String> agyAcitemMap = new HashMap<>();
        if(!CollectionUtils.isEmpty(allAcitem)) {
            agyAcitemMap = allAcitem.stream().collect(Collectors.toMap(a -> a.getAgyCode(), a -> a.getAcitemCode()));
        }
        return agyAcitemMap;
    }
}
