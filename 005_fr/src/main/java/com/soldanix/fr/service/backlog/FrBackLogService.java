/*
 * Builds the portal reminder entry for pending income-budget review tasks. getRemindDatas reads
 * the user, agency, roles and fiscal year from the request map and asks the workflow service for
 * matching to-do items. It then passes those items through authFilter, which keeps only rows whose
 * submitting agency and department the user holds data rights on. The reminder's id and title come
 * from a configured option row, with built-in defaults when the row or its fields are missing.
 */
package com.soldanix.fr.service.backlog;

import com.soldanix.fr.api.rpt.IFrWfService;
import com.soldanix.fr.dao.rpt.FrTableDao;
import com.soldanix.fr.entity.qo.BackLogQo;
import com.soldanix.fr.entity.qo.FrWfQo;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.pa.portal.api.IPtyRemindService;
import com.soldanix.pa.portal.pojo.RemindData;
import com.soldanix.pa.security.api.IDataRightService;
import com.soldanix.pa.security.entity.vo.OrgAuthority;
import com.soldanix.pub.common.util.CollectionUtil;
import com.soldanix.pub.common.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

@Indexed
@Service
public class FrBackLogService implements IPtyRemindService {

    private static final Logger log = LoggerFactory.getLogger(FrBackLogService.class);

    @Autowired
    IFrWfService iFrWfService;

    @Autowired
    FrTableDao frTableDao;

    @Autowired
    private IDataRightService dataRightService;

    /**
     * fiscal and month are parsed with Integer.parseInt, so a non-numeric value in either key
     * throws NumberFormatException before any query runs.
     */
    public List<RemindData> getRemindDatas(Map params) {
        List<RemindData> remindDataList = new ArrayList<>();
        FrWfQo frWfQo = new FrWfQo();
        //creator就是登陆人code
        String userCode = StringUtil.nvl(params.get("creator"), "");
        //agyCode就是部门code
        String agyCode = StringUtil.nvl(params.get("agyCode"), "");
        String userRoles =  StringUtil.nvl(params.get("userRoles"), "");
        if(StringUtil.isNotEmpty(userRoles)){
            // Roles are split on commas without trimming, so "a,b" gives ["a","b"] but "a, b"
            // gives ["a"," b"].
            List<String> roleList = Arrays.asList(userRoles.split(","));
            frWfQo.setRoles(roleList);
        }
        Integer fiscal = Integer.parseInt(StringUtil.nvl(params.get("fiscal"),"0"));
        Integer month = Integer.parseInt(StringUtil.nvl(params.get("month"),"0"));
        // eyJ0YXNrSWQiOlsiYzk0YjI5MDcwYTAyNGRkYTkyMjQ3MWJhMTg5ZTc4MjkiXSwidHJhbnNUeXBlIjoieXMtaW5uZXIifQ== 收入预算审核
        frWfQo.setCreator(userCode);
        // Period type, period, data version, group id and transaction type are fixed for every
        // caller; only creator, fiscal, agency and roles vary per request.
        frWfQo.setFiscal(fiscal);
        frWfQo.setAgyCode(agyCode);
        frWfQo.setPerdType(2);
        frWfQo.setPerd(12);
        frWfQo.setDataVer("0");
        frWfQo.setGroupId("c94b29070a024dda922471ba189e7829");
        frWfQo.setTransType("ys-inner");
        CheckMsg checkMsg = iFrWfService.todo(frWfQo);
        List<Map<String, Object>> todo = new ArrayList<>();
        // Only when the workflow result carries data is it cast to a list of row maps and
        // filtered; otherwise the reminder content stays an empty list.
        if(!StringUtil.isEmpty(checkMsg.getData())){
            todo = authFilter((List<Map<String, Object>>)checkMsg.getData(), userCode, fiscal, agyCode);
        }
        //查询配表查出收入预算审核的进程名称和url或url跳转参数
        BackLogQo backLogQo = new BackLogQo();
        backLogQo.setSysId("pfs");
        backLogQo.setOptCode("pfs_backlog_remind_approval");
        // The lookup result may be null, so it is replaced with an empty object and the defaults
        // below fill every field.
        backLogQo = frTableDao.getNameByPaOption(backLogQo);
        if(StringUtil.isEmpty(backLogQo)){
            backLogQo = new BackLogQo();
        }
        // Code, name and link fall back independently, so a configured row with only a name keeps
        // that name but gets the default code and link.
        if(!StringUtil.isNotEmpty(backLogQo.getOptCode())){
            backLogQo.setOptCode("pfs_backlog_remind_approval");
        }
        if(!StringUtil.isNotEmpty(backLogQo.getOptName())){
            backLogQo.setOptName("收入预算审核待办");
        }
        if(!StringUtil.isNotEmpty(backLogQo.getOptDesc())){
            backLogQo.setOptDesc("/pfs/pfs-ys-inner-edit-1/eyJ0YXNrSWQiOlsiYzk0YjI5MDcwYTAyNGRkYTkyMjQ3MWJhMTg5ZTc4MjkiXSwidHJhbnNUeXBlIjoieXMtaW5uZXIifQ==");
        }
        // The returned list always holds exactly one reminder, whose content is the filtered to-do
        // rows, possibly empty.
        remindDataList.addAll(Arrays.asList(
            RemindData.create().id(backLogQo.getOptCode()).purpose("待审核")
                .systemId("pfs").title(backLogQo.getOptName())
                .billFunc("pfs").content(todo)
        ));
        return remindDataList;
    }

    /**
     * Null or empty input returns an empty list without calling the data-rights service.
     */
    private List<Map<String, Object>> authFilter(List<Map<String, Object>> data, String userCode, Integer fiscal, String agyCode){
        List<Map<String, Object>> result = new ArrayList<>();
        if(CollectionUtil.isNotEmpty(data)){
            List<OrgAuthority> orgAuthorities = dataRightService.getOrgAuthorityList(agyCode, userCode, fiscal.toString());
            Map<String, List<String>> orgAuthMap = new HashMap<>();
            // Builds agency code to department codes; authorities lacking an agency or a
            // department list are skipped, and a later authority for the same agency replaces an
            // earlier one.
            for (OrgAuthority orgAuthority : orgAuthorities) {
                if(orgAuthority.getAgency() == null || orgAuthority.getDepartments() == null) {
                    continue;
                }
                List<String> departs = orgAuthority.getDepartments().stream().map(MadCommon::getMadCode).collect(Collectors.toList());
                orgAuthMap.put(orgAuthority.getAgency().getMadCode(), departs);
            }
            result.addAll(
                data.stream().filter(d -> Optional.ofNullable(d).map(o -> (String)o.get("submitAgyCode")).filter(o -> o.contains("@")).map((o) -> {
                    // The -1 limit keeps trailing empty parts, so "A01@" yields department ""
                    // instead of failing on split[1]; extra parts after a second "@" are ignored.
                    String[] split = o.split("@", -1);
                    String agy = split[0];
                    String depart = split[1];
                    List<String> strings = orgAuthMap.get(agy);
                    if(strings != null){
                        return strings.size() == 0 || strings.contains(depart);
                    }
                    return false;
                }).orElse(false)).collect(Collectors.toList())
            );
        }
        return result;
    }
}
