/*
 * Builds 18-character project codes from a project's agency code and fiscal year, and checks codes
 * typed in by users. getZrzybProjectCode first asks getZrzybBeginCode for a 14-character prefix.
 * getMaxProjectCodeNum then uses MadProjectDao to find the highest stored code with that prefix
 * and returns the next four-digit sequence. When either step cannot give its full part,
 * getZrzybProjectCode appends 0001 or falls back to an all-zero prefix. checkZrzybProjectCode
 * rejects codes that are not 18 characters long or that already exist among the rows from
 * selectAll, and names each clashing agency through the organisation tree from OrgService.
 */
package com.soldanix.mad.service.project;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.dao.MadProjectDao;
import com.soldanix.mad.entity.MadProject;
import com.soldanix.mad.service.num.MadNumUtil;
import com.soldanix.pa.security.api.OrgService;
import com.soldanix.pa.security.entity.vo.OrgTree;
import com.soldanix.pub.common.rest.RestClientReference;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.soldanix.mad.api.IMadProjectZrzybService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

@Service
@Indexed
public class MadProjectZrzybService implements IMadProjectZrzybService {

    private static final Logger log = LoggerFactory.getLogger(MadProjectZrzybService.class);


    private static final String ZRZYB_CODE_BEGIN_STR = "200";
    /**
     * A full prefix comes only from agency codes of 3 + 3 or 3 + 6 characters (6 or 9 in total),
     * and the first three characters are always dropped.
     */
    private static final int ZRZYB_CODE_SUBSTRING_NUM = 3;
    /**
     * The prefix is 14 characters and the sequence 4, so the full code is 18 characters.
     */
    private static final int ZRZYB_CODE_LENGTH = 18;
    private static final int ZRZYB_CODE_BEGIN_LENGTH = 14;

    // 自然资源编码规则：200 + 单位代码第四位起的部分（补零至9位）+ 年度后2位 + 四位序号
    //    ● 序号：从0001开始递增


    /**
     * 自然资源编码最后四位序号位数
     */
    public static final int NO_LENGTH = 4;

    @Autowired
    private MadProjectDao projectDao;

    @Autowired(required = false)
    @RestClientReference(microServiceNames = "pa")
    private OrgService orgService;


    /**
     * 自然资源编码-获取个单位一个年度内的最新编码
     */
    public String getZrzybProjectCode(MadProject project) {

        // The prefix is 14 characters only for a 6- or 9-character agency code with a fiscal
        // value; otherwise getMaxProjectCodeNum skips its query and returns "".
        String beginCode = getZrzybBeginCode(project);
        // 获取最后四位序号
        String maxCode = getMaxProjectCodeNum(project, beginCode);
        String newCode = beginCode + maxCode;

        // 拼接后的 newCode 有以下情况：
        // 1 前14位完整，后四位有序号；
        // 2 前14位完整，后四位无序号；
        // 3 前14位不完整（单位代码不是6位或9位）：200 + 补零 + fiscal后两位 + 0001
        if (newCode != null && newCode.length() != ZRZYB_CODE_LENGTH) {

            // Reached when the prefix is complete but the sequence came back empty, either because
            // the lookup threw or because the next number was longer than four digits.
            if (newCode.length() == ZRZYB_CODE_BEGIN_LENGTH) { // 完整的前14位，但是没有序号
                newCode = newCode + "0001";
            } else { // 此种情况就是 3

                // For example, agency code "12345" leaves beginCode as "200", so fiscal 2024
                // yields "200" + nine zeros + "24" + "0001".
                if (project.getFiscal() != null) {
                    String FiscalStr = project.getFiscal().toString();
                    // Takes the third and fourth characters, "24" from 2024, so fiscal must have
                    // at least four digits.
                    FiscalStr = FiscalStr.substring(2, 4);

                    newCode = "200" + "000000000" + FiscalStr + "0001";
                } else {
                    newCode = "200" + "000000000" + "00" + "0001";
                }
            }
        }

        return newCode;
    }

    /**
     * Returns the next sequence as a string, "0001" when no code with this prefix exists yet, or
     * "" when the prefix is incomplete, the next number is too long, or anything throws.
     */
    private String getMaxProjectCodeNum(MadProject project, String beginCode) {
        String maxCode = "";
        int codeLength = 18;
        try {
            // An incomplete prefix would match codes of other agencies or years, so no query is
            // run for it.
            if (beginCode != null && beginCode.length() == ZRZYB_CODE_BEGIN_LENGTH) {

                Map<String, Object> params = new HashMap<>();
                params.put("beginCode", beginCode);

                params.put("codeLength", codeLength);

                params.put("agyCode", project.getAgyCode());
                params.put("mofDivCode", project.getMofDivCode());
                params.put("tenantId", project.getTenantId());

                params.put("fiscal", project.getFiscal());
                // 获取最大code
                String maxCodeStr = projectDao.selectMaxCode(params);

                // maxCodeStr 为空      初始化
                if (ObjectUtils.isEmpty(maxCodeStr)) {
                    maxCode = "0001";
                } else if (!ObjectUtils.isEmpty(maxCodeStr)) { // 前14位完整，后四位有序号
                    // The last four characters of the highest code are read as a number; for
                    // example, a code ending in 0042 gives 42 + 1 = 43, which is then padded to
                    // NO_LENGTH digits.
                    BigDecimal bigMaxCode = new BigDecimal(maxCodeStr.substring(ZRZYB_CODE_BEGIN_LENGTH, ZRZYB_CODE_LENGTH));
                    bigMaxCode = bigMaxCode.add(BigDecimal.ONE);

                    maxCode = MadNumUtil.format(NO_LENGTH, Long.parseLong(bigMaxCode.toString()));
                    // After 9999 the next value has five digits; clearing it makes the caller
                    // append "0001" instead.
                    if (maxCode != null && maxCode.length() > 4) {
                        maxCode = "";
                    }
                }
            }
        } catch (Exception e) {
            // An exception thrown before maxCode is assigned, for example a stored code shorter
            // than 18 characters, leaves maxCode as "".
            log.error("生成项目最新编码出错", e);
        }

        return maxCode;
    }

    /**
     * For fiscal 2024, "123456" gives "200" + "456" + "000000" + "24", and "123456789" gives "200"
     * + "456789" + "000" + "24", both 14 characters. Any other length returns just "200". A null
     * fiscal leaves 12 characters.
     */
    private String getZrzybBeginCode(MadProject project) {
        String beginCode = ZRZYB_CODE_BEGIN_STR;

        String agyCode = project.getAgyCode();
        Integer fiscal = project.getFiscal();
        if (!ObjectUtils.isEmpty(agyCode)) {             // agyCode 原单位代码

            String FiscalStr = "";
            if (fiscal != null) {
                FiscalStr = fiscal.toString();
                FiscalStr = FiscalStr.substring(2, 4);
            }

            if (agyCode.length() == ZRZYB_CODE_SUBSTRING_NUM + 3) {       //从第四位截取
                String threeStr = "000000";
                String strAgyCode = agyCode.substring(3, agyCode.length());
                beginCode = beginCode + strAgyCode + threeStr + FiscalStr;
            }

            if (agyCode.length() == ZRZYB_CODE_SUBSTRING_NUM + 6) {       //从第四位截取
                String threeStr = "000";
                String strAgyCode = agyCode.substring(3, agyCode.length());
                beginCode = beginCode + strAgyCode + threeStr + FiscalStr;
            }

        }
        return beginCode;
    }

    /*获取第一个项目*/
    public List<MadProject> getFirstProjects(MadProject madProject) {
        // The DAO query alone decides which projects count as first; only these four filters are
        // passed to it.
        Map<String, Object> params = new HashMap<>();
        params.put("fiscal", madProject.getFiscal());
        params.put("agyCode", madProject.getAgyCode());

        params.put("mofDivCode", madProject.getMofDivCode());
        params.put("tenantId", madProject.getTenantId());

        return projectDao.selectFirstProjects(params);
    }

    public CheckMsg checkZrzybProjectCode(MadProject madProject) {
        CheckMsg msg = CheckMsg.success();
        // Fiscal, agency code and code are all needed below: fiscal for the org tree, the agency
        // code to spot the project's own agency, and the code for the length and duplicate checks.
        if (madProject.getFiscal() == null || ObjectUtils.isEmpty(madProject.getAgyCode()) || ObjectUtils.isEmpty(madProject.getMadCode())) {//防止参数有误
            return msg.setSuccess(Boolean.FALSE).setMsgInfo("参数有误");
        }
        // Users type the last 15 characters, so the 3-character prefix is expected to be kept.
        if (madProject.getMadCode().length() != 18) {
            return msg.setSuccess(Boolean.FALSE).setMsgInfo("项目编码应为18位，请正确输入后15位");
        }
        List<OrgTree> orgTrees = orgService.orgTreeList(String.valueOf(madProject.getFiscal()), madProject.getMofDivCode());
        Map<String, String> orgCodeAndNameMap = null;
        if (!CollectionUtils.isEmpty(orgTrees)) {
            // Collectors.toMap throws IllegalStateException if two org nodes share a code, so
            // codes in the tree must be unique.
            orgCodeAndNameMap = orgTrees.stream().collect(Collectors.toMap(o -> o.getCode(), o -> o.getName()));
        } else {
            orgCodeAndNameMap = new HashMap<>();
        }
        List<MadProject> projectsInDB = projectDao.selectAll(madProject);
        if (!CollectionUtils.isEmpty(projectsInDB)) {
            // Grouping by code and then looking up the entered code collects every stored project
            // whose code matches it.
            Map<String, List<MadProject>> map = projectsInDB.stream().collect(Collectors.groupingBy(p -> p.getMadCode()));
            List<MadProject> repeatProjects = map.get(madProject.getMadCode());
            if (!CollectionUtils.isEmpty(repeatProjects)) {
                String mess = "您输入的项目编码和";
                for (MadProject pro : repeatProjects) {
                    String proName = pro.getMadName();
                    String proCode = pro.getMadCode();
                    String agyCode = pro.getAgyCode();
                    // A clash inside the same agency only adds the marker text once per matching
                    // project and shows no details.
                    if (madProject.getAgyCode().equals(agyCode)) {
                        mess += "【本单位项目编码】";
                        continue;
                    }
                    // An agency missing from the org tree shows its name as "null".
                    mess += "【" + agyCode + "-" + orgCodeAndNameMap.get(agyCode) + "," + proCode + " " + proName + "】";
                }
                mess += "重复，如果修改项目编码，请联系系统管理员进行修改";
                return msg.setSuccess(Boolean.FALSE).setMsgInfo(mess);
            }
        }
        return msg;
    }
}
