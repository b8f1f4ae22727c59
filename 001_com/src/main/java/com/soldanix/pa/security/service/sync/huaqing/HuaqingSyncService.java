/*
 * Copies fiscal divisions, agencies and users from a remote REST service into local org, user and
 * role-assignment tables, and only exists as a bean when pty.sync.type is huaqing. Each fetch
 * posts a JSON body holding mof_div_code to a URL built from a base URL, appid, page number and
 * accessKey. executUrl checks the reply's success flag and SM4-decrypts its data field, which the
 * caller parses into a PageRecord. syncAgency drives the writes: it gathers users of the leaf
 * agencies, snapshots existing orgs by code, then writes each org in its own transaction and hands
 * that agency's users to syncUserByAgy.
 */
package com.soldanix.pa.security.service.sync.huaqing;

import cn.hutool.http.ContentType;
import cn.hutool.http.Header;
import cn.hutool.http.HttpUtil;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.soldanix.pa.security.api.OrgService;
import com.soldanix.pa.security.api.UserService;
import com.soldanix.pa.security.common.enums.PtyUserStatusEnum;
import com.soldanix.pa.security.dao.PtyAuthPartyDao;
import com.soldanix.pa.security.entity.PtyAuthParty;
import com.soldanix.pa.security.entity.PtyOrg;
import com.soldanix.pa.security.entity.PtyUser;
import com.soldanix.pa.security.service.sync.huaqing.pojo.Agency;
import com.soldanix.pa.security.service.sync.huaqing.pojo.MofDiv;
import com.soldanix.pa.security.service.sync.huaqing.pojo.PageRecord;
import com.soldanix.pa.security.service.sync.huaqing.pojo.User;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.bean.TreeNode;
import com.soldanix.pub.common.util.IDGenerator;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.sql.DataSource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowCallbackHandler;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.support.TransactionTemplate;
import org.springframework.util.ObjectUtils;

@Service
@Indexed
@ConditionalOnProperty(value = "pty.sync.type", havingValue = "huaqing")
public class HuaqingSyncService {

    private static final Logger log = LoggerFactory.getLogger(HuaqingSyncService.class);

    /**
     * Appended to every request URL together with accessKey; the URL log lines stop at the page
     * number so accessKey is not printed.
     */
    @Value("${pty.sync.huaqing.appid:YOUR_APP_ID}")
    private String appid;

    @Value("${pty.sync.huaqing.accesskey:YOUR_ACCESS_KEY}")
    private String accessKey;

    /**
     * Base URLs end in a slash; fiscal (except for users), appid, page number and accessKey are
     * appended as path segments.
     */
    @Value("${pty.sync.huaqing.divUrl:http://203.0.113.10:8001/fasp/restapi/v1/basic/ranges/VD08001/}")
    private String divUrl;

    @Value("${pty.sync.huaqing.agencyUrl:http://203.0.113.10:8001/fasp/restapi/v1/basic/ranges/VD00010/}")
    private String agencyUrl;

    @Value("${pty.sync.huaqing.userUrl:http://203.0.113.10:8001/fasp/restapi/v1/basic/user/ranges/CAUSER/}")
    private String userUrl;

    /**
     * Hex key used by executUrl for SM4 ECB decryption of each reply's data field.
     */
    @Value("${pty.sync.hexKey:YOUR_SM4_HEX_KEY}")
    private String hexKey;

    @Autowired
    private UserService userService;

    @Autowired
    private OrgService orgService;

    @Autowired
    private PtyAuthPartyDao authPartyDao;

    /**
     * secretKey and salt bytes feed the AES-CBC decryption of user phone numbers and ID codes in
     * syncUserByAgy.
     */
    @Value("${pty.sso.key:YOUR_SSO_KEY}")
    private String secretKey;

    @Value("${pty.sso.salt:YOUR_SSO_SALT}")
    private String salt;

    /**
     * Comma-separated role codes granted to each newly saved user by addUserRole; when empty, no
     * roles are granted.
     */
    @Value("${pty.sync.user.normalRoles:}")
    private String normalRoles;

    /**
     * Read directly with JdbcTemplate to snapshot afa_user and afa_org, while the writes go
     * through the services inside transTemplate callbacks.
     */
    @Autowired
    @Qualifier("boss-datasource")
    private DataSource bossDataSource;

    @Autowired
    @Qualifier("boss-transactionTemplate")
    private TransactionTemplate transTemplate;

    /**
     * Fetches every page of divisions starting at page 1, converts each to a TreeNode and passes
     * the flat list to TreeNode.toTree.
     */
    public List<TreeNode> getAllDiv(Integer fiscal) {
        List<MofDiv> mofDivs = getDivByRecursion(fiscal,1);
        List<TreeNode> treeNodes = mofDivs.stream().map(MofDiv::toTreeNode).collect(Collectors.toList());
        return TreeNode.toTree(treeNodes);
    }

    /**
     * Pages are followed recursively. With totalPages 3, the call for page 1 reads pageNum 1 and
     * calls page 2, which calls page 3, where 3 > 3 fails and recursion stops, so the lists come
     * back concatenated in page order. The stop test uses pageNum from the reply, not the pageNo
     * argument.
     */
    public List<MofDiv> getDivByRecursion(Integer fiscal,Integer pageNo) {
        JSONObject params = JSONUtil.createObj();
        params.set("mof_div_code","all");
        String url = divUrl + fiscal + "/" + appid + "/" + pageNo + "/" + accessKey;
        List<MofDiv> mofDivs = new ArrayList<>();
        log.info("----->请求区划信息:pageNo:{}",pageNo);
        // 日志中不输出 accessKey
        log.info("----->url : {}",divUrl + fiscal + "/" + appid + "/" + pageNo);
        String decStr = executUrl(url,params);
        ObjectMapper mapper = new ObjectMapper();
        PageRecord<MofDiv> pageRecord = null;
        try {
            // Any parse failure becomes a RuntimeException, which aborts the whole fetch,
            // including pages already read.
            pageRecord = mapper.readValue(decStr, new TypeReference<PageRecord<MofDiv>>() {});
        } catch (Exception e) {
            log.error("----->object trans faild :{}",e);
            throw new RuntimeException("解析、转换 PageRecord 对象失败!!!");
        }
        List<MofDiv> mofDivList = pageRecord.getValues();
        // An empty or absent values list adds nothing, but the page count is still checked for
        // further pages.
        if (!ObjectUtils.isEmpty(mofDivList)) {
            mofDivs.addAll(mofDivList);
        }
        int totalPages = pageRecord.getTotalPages();
        int pageNum =  pageRecord.getPageNum();
        if (totalPages > pageNum) {
            mofDivs.addAll(getDivByRecursion(fiscal,pageNo+1));
        }
        log.info("-----> mofDivs:{}",mofDivs.size());
        return mofDivs;
    }

    /**
     * Returns a single page only, so callers must request further pages themselves. When the page
     * has values, total is set to the page count (totalPages), not a record count; when it is
     * empty, total and result stay unset.
     */
    public PageResult<Agency> getAgencyByDiv(String divCode,Integer pageNo,Integer fiscal) {
        String url = agencyUrl + fiscal + "/" + appid + "/" + pageNo + "/" + accessKey;
        JSONObject params = JSONUtil.createObj();
        params.set("mof_div_code",divCode);
        log.info("----->请求区划下所有单位信息:pageNo:{}",pageNo);
        String decStr = executUrl(url,params);
        ObjectMapper mapper = new ObjectMapper();
        PageResult<Agency> pageResult = new PageResult<>();
        List<Agency> agencyList = null;
        try {
            PageRecord<Agency> pageRecord=  mapper.readValue(decStr, new TypeReference<PageRecord<Agency>>() {});
            agencyList = pageRecord.getValues();
            if (!ObjectUtils.isEmpty(agencyList)) {
                pageResult.setTotal(pageRecord.getTotalPages().longValue());
                pageResult.setResult(pageRecord.getValues());
            }
        } catch (JsonProcessingException e) {
            log.error("----->object trans faild :{}",e);
            throw new RuntimeException("解析、转换 PageRecord 对象失败!!!", e);
        }
        log.info("-----> agencys:{}",agencyList == null ? 0 : agencyList.size());
        return pageResult;
    }

    public void syncDiv() {

    }

    public void syncAgency(Integer fiscal,String divCode,List<Agency> agencys) {
        StringBuffer agyBuffer = new StringBuffer();

        // Only leaf agencies (isLeaf 1) get users. Their codes are joined with a trailing comma,
        // e.g. "A01,A02,", and getUserByDiv uses that string to filter users. With no leaves,
        // users stays empty and no user request is made.
        List<Agency> leafAgency = agencys.stream().filter(ele -> 1 == ele.getIsLeaf().intValue()).collect(Collectors.toList());
        List<User> users = new ArrayList<>();
        if (!ObjectUtils.isEmpty(leafAgency)) {
            for (Agency agency : leafAgency) {
                agyBuffer.append(agency.getEleCode()+",");
            }
            users = getUserByDiv(divCode,1,agyBuffer.toString());
        }
        // Snapshot taken once per call and keyed by org_code, so orgs saved during this loop are
        // not added to it.
        Map<String, PtyOrg> bossMap = initOrgMap();
        for (Agency agency:agencys) {
            String orgCode = agency.getEleCode();
            // For division code 340104000 the agency code is used as is; any other division
            // prefixes it, e.g. division D1 and agency 001 give D1001. The result must match
            // afa_org.org_code for the existing org to be found.
            if (!"340104000".equals(divCode)) {
                orgCode = divCode + agency.getEleCode();
            }
            PtyOrg bossOrg = bossMap.get(orgCode);
            PtyOrg ptyOrg = new PtyOrg();
            // An existing org keeps its id and a new one takes the agency's eleId; this is also
            // the id that users are attached to below.
            ptyOrg.setOrgId(bossOrg == null ? agency.getEleId() : bossOrg.getOrgId());
            ptyOrg.setOrgCode(orgCode);
            ptyOrg.setFiscal(fiscal);
            // isLeaf: 0 表示非叶子节点 1表示叶子结点
            ptyOrg.setIsLeaf(agency.getIsLeaf().intValue() == 0 ? "N" : "Y");
            ptyOrg.setIsDelete("0"); //是否删除
            // todo 待确认  传送编码 还是 echoName
            ptyOrg.setOrgName(agency.getEleName());
            ptyOrg.setCreateTime(new Timestamp(System.currentTimeMillis()));
            ptyOrg.setParentOrgId(agency.getParentId());
            ptyOrg.setOrgType("1");
            ptyOrg.setIndustryType("2");
            ptyOrg.setArea(divCode);
            Integer isEnabled = agency.getIsEnabled();
            final String isLeaf = agency.getIsLeaf().toString();
            log.info("-----> sync start");
            log.info("-----> sync agencyCode:{},agencyName:{}",agency.getEleCode(),agency.getEleName());
            try {
                // One transaction per agency. A disabled agency (isEnabled other than 1) is
                // logically deleted if it exists. An enabled one is inserted if new or renamed if
                // its name changed; no other field of an existing org is updated.
                transTemplate.execute((status) -> {
                    // 停用 ---> 删除一级组织
                    if (!"1".equals(isEnabled.toString())) {
                        if (bossOrg != null) {
                            orgService.logicDeleteOrg(Arrays.asList(bossOrg.getOrgId()), fiscal);
                        }
                    } else {
                        if (bossOrg == null) {
                            orgService.saveOrg(ptyOrg);
                            // 如果名称有变化 --- 更新
                        } else if (!bossOrg.getOrgName().equals(agency.getEleName())) {
                            bossOrg.setOrgName(agency.getEleName());
                            orgService.update(bossOrg);
                        }
                    }
                    return true;
                });
                // Users are synced after the org transaction, only for leaf agencies, and only
                // those whose agency equals this agency's code. The agency's isEnabled is passed
                // on, so a disabled agency disables its users.
                if ("1".equals(isLeaf)) {
                    List<User> syncUsers = users.stream().filter(ele -> agency.getEleCode().equals(ele.getAgency())).collect(Collectors.toList());
                    syncUserByAgy(syncUsers,fiscal,ptyOrg.getOrgId(),isEnabled);
                }
                log.info("-----> sync {} finish");
            } catch (Exception ex) {
                log.error("----->sync agency error :{},{}",agency.getEleCode(),agency.getEleName());
                log.error("exception :{}",ex);
            }
        }
        log.info("----->sync end");
    }

    /**
     * Reloads the whole afa_user snapshot, keyed by user_code, on every call, that is once per
     * leaf agency. It then builds a candidate PtyUser for each remote user and writes it in its
     * own transaction.
     */
    public void syncUserByAgy(List<User> users,Integer fiscal,String orgId,Integer isEnabled) {
        log.info("-----> users:{}",users.size());
        Map<String, PtyUser> bossMap = initUserMap();
        for (User user : users) {
            PtyUser bossUser = bossMap.get(user.getCode());
            PtyUser ptyUser = new PtyUser();
            // Existing users keep their id; new ones get a fresh IDGenerator id.
            ptyUser.setUserId(bossUser == null ? IDGenerator.id() : bossUser.getUserId());
            ptyUser.setFiscal(fiscal);
            ptyUser.setUserCode(user.getCode());
            // 默认给个123456
            ptyUser.setPassword("e1eaefff2b0db057ead93db2a5259b52");
            // 状态 正常 ： normal
            ptyUser.setStatus(PtyUserStatusEnum.NORMAL.getCode());
            // 0表示有效
            ptyUser.setIsDelete("0");
            ptyUser.setUserName(user.getName());
            ptyUser.setMainOrgid(orgId);
            // Phone and ID number arrive Base64-encoded and AES-CBC encrypted. If decryption
            // fails, the error is logged and the user is still synced with those fields left
            // unset, which also feeds the equality check below.
            try {
                if (StringUtils.isNotEmpty(user.getPhoneNumber())){
                    ptyUser.setMobileNo(new String(AESUtilByKey.AES_CBC_Decrypt(AESUtilByKey.decryptBASE64(user.getPhoneNumber()), secretKey.getBytes(), salt.getBytes())));
                }
                if (StringUtils.isNotEmpty(user.getIdCode())) {
                    ptyUser.setIdentityCode(new String(AESUtilByKey.AES_CBC_Decrypt(AESUtilByKey.decryptBASE64(user.getIdCode()), secretKey.getBytes(), salt.getBytes())));
                }
            } catch (Exception e) {
                log.error("----->phoneNumber or Idcode decrypt faild:{}+{}",user.getName(),user.getCode());
                log.error("----->exception message :{}",e.getMessage());
            }
            try {
                // Decision per user. If the agency is disabled, the user is logically deleted by
                // code whether or not they exist. A new user is inserted and granted roles if the
                // save returns true. An existing user with equal phone and ID is updated if
                // is_delete is 0, otherwise hard-deleted and re-inserted with roles. An existing
                // user whose phone or ID differs is left unchanged.
                transTemplate.execute((status) -> {
                    // 停用
                    if (!"1".equals(isEnabled.toString())) {
                        userService.logicDelete(Arrays.asList(ptyUser.getUserCode()), "");
                    } else {
                        if (bossUser == null) {
                            Boolean saved = userService.saveUser(ptyUser);
                            if (saved) {
                                addUserRole(ptyUser.getUserCode(),fiscal);
                            }
                            // 电话号码、身份证号与现有用户一致
                        } else if (Objects.equals(bossUser.getMobileNo(), ptyUser.getMobileNo())
                                && Objects.equals(bossUser.getIdentityCode(), ptyUser.getIdentityCode())) {
                            // 未删除的用户直接更新，否则删除后重新创建
                            if ("0".equals(bossUser.getIsDelete())) {
                                // The update is made on the snapshot row, not ptyUser, so a
                                // changed name or main org from the remote side is not written on
                                // this path.
                                bossUser.setMobileNo(ptyUser.getMobileNo());
                                bossUser.setIdentityCode(ptyUser.getIdentityCode());
                                userService.updateByUserId(bossUser);
                            } else {
                                userService.delete(Arrays.asList(ptyUser.getUserCode()));
                                Boolean saved = userService.saveUser(ptyUser);
                                if (saved) {
                                    addUserRole(ptyUser.getUserCode(),fiscal);
                                }
                            }
                        }
                    }
                    return true;
                });
            } catch (Exception e) {
                log.error("sync user {} error:{}",ptyUser.getUserCode(),e.getMessage());
            }
        }

    }

    /**
     * Fetches every page of users for the division; this URL has no fiscal segment. It keeps users
     * whose agency code occurs as a substring of agyCode, and pages are followed recursively as in
     * getDivByRecursion.
     */
    public List<User> getUserByDiv(String divCode, Integer pageNo,String agyCode) {
        String url = userUrl +appid + "/" + pageNo + "/" + accessKey;
        JSONObject params = JSONUtil.createObj();
        params.set("mof_div_code",divCode);
        List<User> users = new ArrayList<>();
        log.info("-----> agyCode : {}",agyCode);
        // 日志中不输出 accessKey
        log.info("-----> userUrl : {}",userUrl + appid + "/" + pageNo);
        log.info("----->请求区划下所有用户信息:pageNo:{}",pageNo);
        String decStr = executUrl(url,params);
        ObjectMapper mapper = new ObjectMapper();
        PageRecord<User> pageRecord = null;
        try {
            pageRecord = mapper.readValue(decStr, new TypeReference<PageRecord<User>>() {});
            List<User> userList = pageRecord.getValues();
            log.info(" pageNo : {} users size:{} ",pageNo,userList.size());
            userList = userList.stream().filter(ele -> agyCode.contains(ele.getAgency())).collect(Collectors.toList());
            log.info("-----> pageNum:{},userList:{}",pageNo,userList.size());
            users.addAll(userList);
            int totalPages = pageRecord.getTotalPages();
            int pageNum =  pageRecord.getPageNum();
            if (totalPages > pageNum) {
                // An exception from a later page is caught and wrapped again by each enclosing
                // call, so the cause chain grows by one level per page.
                users.addAll(getUserByDiv(divCode,pageNo+1, agyCode));
            }
        } catch (Exception e) {
            log.error("exception : {}",e);
            throw new RuntimeException("获取用户信息失败!!!", e);
        }
        log.info("-----> users:{}",users.size());
        return users;
    }

    /**
     * Posts params as JSON with a 30-second timeout. Only a success value of exactly "false"
     * counts as failure; a missing or other value goes on to SM4 decryption of the data field with
     * hexKey. Returns the decrypted JSON text for the caller to parse.
     */
    public String executUrl(String url,JSONObject params) {
        String str = HttpUtil.createPost(url)
                .header(Header.CONTENT_TYPE, ContentType.JSON.getValue())
                .body(JSONUtil.toJsonStr(params))
                .timeout(30000)
                .execute()
                .body();
        JSONObject jsonObject = JSONUtil.parseObj(str);
        String success = jsonObject.getStr("success");
        if ("false".equals(success)) {
            throw new RuntimeException("请求接口失败!");
        }
        log.info("----->请求数据成功:success:{}",success);
        String data = jsonObject.getStr("data");
        String jsonData = "";
        try {
            jsonData = Sm4Util.decryptEcb(hexKey,data);
        } catch (Exception e) {
            log.error("----->decrypt data faild :{}",e);
            throw new RuntimeException("解密接口数据失败!", e);
        }
        return jsonData;
    }

    private void addUserRole(String userCode,Integer fiscal) {
        // Splits normalRoles on commas and drops empty pieces. "R1,,R2" yields R1 and R2, and an
        // empty property yields no roles and an early return.
        List<String> roleStr = Arrays.stream(normalRoles.split(",")).filter(StringUtils::isNotEmpty).collect(Collectors.toList());
        if (ObjectUtils.isEmpty(roleStr)) {
            return ;
        }
        // One authorisation row per role code, with party type user and creator sync, all inserted
        // in a single batch. This runs inside the caller's transaction callback.
        List<PtyAuthParty> ptyAuthParties = new ArrayList<>();
        for (String roleCode:roleStr){
            PtyAuthParty ptyAuthJbr = new PtyAuthParty();
            ptyAuthJbr.setRoleCode(roleCode);
            ptyAuthJbr.setFiscal(fiscal);
            ptyAuthJbr.setRoleType("domestic");
            ptyAuthJbr.setPartyCode(userCode);
            ptyAuthJbr.setPartyType("user");
            ptyAuthJbr.setCreateUser("sync");
            ptyAuthJbr.setCreateTime(new Timestamp(System.currentTimeMillis()));
            ptyAuthParties.add(ptyAuthJbr);
        }
        authPartyDao.insertBatch(ptyAuthParties);
    }

    private Map<String,PtyUser> initUserMap() {
        Map<String, PtyUser> codeMap = new HashMap<>();
        JdbcTemplate template = new JdbcTemplate(bossDataSource);
        // Columns are read by position in select order; when a user_code appears twice, the last
        // row read is kept.
        String sql = "select user_id, user_code, user_name, main_orgid, mobile_no, identity_code, is_delete from afa_user";
        template.query(sql,(RowCallbackHandler) rs ->
                codeMap.put(rs.getString(2),getPtyUser(rs.getString(1),rs.getString(2),rs.getString(3),rs.getString(4),rs.getString(5),rs.getString(6),rs.getString(7))));
        return codeMap;
    }

    private Map<String,PtyOrg> initOrgMap() {
        Map<String, PtyOrg> codeMap = new HashMap<>();
        JdbcTemplate template = new JdbcTemplate(bossDataSource);
        // Same snapshot approach as initUserMap, keyed by org_code, with the last row winning for
        // a duplicated code.
        String sql = "select org_id, org_code, org_name, parent_org_id from afa_org";
        template.query(sql,(RowCallbackHandler) rs ->
                codeMap.put(rs.getString(2),getPtyOrg(rs.getString(1),rs.getString(2),rs.getString(3),rs.getString(4))));
        return codeMap;
    }
    /**
     * Builds a lookup-only org holding just id, code, name and parent.
     */
    private PtyOrg getPtyOrg(String id, String code, String name, String parent) {
        PtyOrg ptyOrg = new PtyOrg();
        ptyOrg.setOrgId(id);
        ptyOrg.setOrgCode(code);
        ptyOrg.setOrgName(name);
        ptyOrg.setParentOrgId(parent);
        return ptyOrg;
    }

    private PtyUser getPtyUser(String id, String code,String name, String org, String mobileNo, String identityCode, String isDelete) {
        PtyUser ptyUser = new PtyUser();
        ptyUser.setUserId(id);
        ptyUser.setUserCode(code);
        ptyUser.setUserName(name);
        ptyUser.setMainOrgid(org);
        ptyUser.setMobileNo(mobileNo);
        ptyUser.setIdentityCode(identityCode);
        ptyUser.setIsDelete(isDelete);
        return ptyUser;
    }
    /**
     * Standalone entry that SM4-decrypts the buffer's text with the literal key via Sm4Util and
     * prints the result or the stack trace; the sync methods do not call it.
     */
    public static void main(String[] args) {
        String bytes="YOUR_SM4_HEX_KEY";
        StringBuffer sb = new StringBuffer();
        sb.append("");
        String decryptEcb = null;
        try {
            decryptEcb = Sm4Util.decryptEcb(bytes, sb.toString());
            System.out.println("解密后的数据:" + decryptEcb);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



}
