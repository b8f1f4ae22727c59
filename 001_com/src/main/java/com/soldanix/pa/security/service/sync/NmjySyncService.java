/*
 * Pulls unit, department and staff records from two remote endpoints and mirrors them into the
 * local org, department, user and employee stores. Spring creates the bean only when pty.sync.type
 * is "nmjy", and Quartz runs it through execute. execute runs every pass in a fixed order: new
 * units, changed units, new departments, changed departments, deleted departments, new users, user
 * updates, new employees, employee updates, then deleted users. Later passes find a record's unit
 * through orgs and departments written by earlier passes, so that order matters. saveOrg,
 * updateOrg, saveDept and updateDept each handle one record. All requests go through the client
 * built by generateHttpRequestFactory, and getBeforeOneDay gives the start of the one-day change
 * window.
 */
package com.soldanix.pa.security.service.sync;

import com.alibaba.fastjson.JSONObject;
import com.soldanix.mad.entity.MadDepartment;
import com.soldanix.mad.entity.MadEmployee;
import com.soldanix.pa.security.api.IPtyOrgUserService;
import com.soldanix.pa.security.api.OrgService;
import com.soldanix.pa.security.api.UserService;
import com.soldanix.pa.security.common.enums.PtyUserStatusEnum;
import com.soldanix.pa.security.common.util.SignatureUtils;
import com.soldanix.pa.security.entity.PtyOrg;
import com.soldanix.pa.security.entity.PtyUser;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.IDGenerator;

import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.net.ssl.SSLContext;

import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.ssl.SSLContexts;
import org.soldanix.mad.api.IMadDepartmentService;
import org.soldanix.mad.api.IMadEmployeeService;
import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Lazy;
import org.springframework.core.io.ResourceLoader;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.ObjectUtils;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

/**
 * Quartz calls execute on each trigger. The job touches storage only through the injected services
 * and reads the remote side only through the restTemplate field, which execute reassigns at the
 * start of every run.
 */
@Indexed
@Service
@ConditionalOnProperty(value = "pty.sync.type",havingValue = "nmjy")
public class NmjySyncService implements Job {
    private static final Logger log =  LoggerFactory.getLogger(NmjySyncService.class);

    /**
     * execute overwrites this field with a RestTemplate built on that run's SSL factory before any
     * request, so no exchange ever uses the injected instance.
     */
    @Autowired
    private RestTemplate restTemplate;
    @Autowired
    private UserService userService;
    @Autowired
    private  OrgService orgService;

    @Autowired
    @Lazy
    private IMadDepartmentService madDepartmentService;
    @Autowired
    @Lazy
    private IMadEmployeeService employeeService;
    @Autowired
    private IPtyOrgUserService ptyOrgUserService;

    /**
     * clientSecret is used only to compute the signature and is never sent. clientId and uid both
     * go out as plain x-tif headers.
     */
    @Value("${pty.sync.clientId}")
    private String clientId;

    @Value("${pty.sync.clientSecret}")
    private String clientSecret;

    @Value("${pty.sync.uid}")
    private String uid;
    /**
     * Every request appends page=-1&size=-1 to these base URLs. The department change query also
     * appends starUpdateTime and endUpdateTime.
     */
    @Value("${pty.sync.userUrl}")
    private String userUrl;

    @Value("${pty.sync.deptUrl}")
    private String deptUrl;

    @Autowired
    private ResourceLoader resourceLoader;

    /**
     * Runs the whole sync in one call with a single set of signed headers. Each unit, department,
     * user and employee record has its own catch. Exceptions raised outside those catches end the
     * run, and no later pass happens. Examples are a missing data object, a missing deptType or
     * delFlag seen by a filter, or a missing staffAccount in the user update loop.
     */
    @Override
    public void execute(JobExecutionContext context) throws JobExecutionException {
            // Declared outside the try so the finally block can destroy it. It stays null if
            // building it throws, which the finally checks.
            HttpComponentsClientHttpRequestFactory factory = null;
            try {
				//使用默认证书验证
				//给HttpClient绑定SSL证书
				//构建HttpClient用来生成HttpRequest
				//定义上下文环境
				factory = generateHttpRequestFactory();
				// requestFactory存放到RestTemplate负责请求响应

				long now = System.currentTimeMillis();
				// The timestamp and the nonce both come from the same millisecond reading. The
				// signature covers timestamp, secret, nonce and uid, with the two trailing fields
				// passed as empty strings. The headers below carry every one of these values
				// except the secret.
				String timestamp = SignatureUtils.getTimestamp(now);
				String nonce = SignatureUtils.getNonce(now);

				String signature = SignatureUtils.calcRequestSign(timestamp, clientSecret, nonce, uid, "", "");

				// 服务端调用签名校验功能，将输入参数作为Head尝试验证签名
				boolean authentication = SignatureUtils.authentication(timestamp, clientSecret, nonce, uid, "", "",
						signature);
				// Verification is re-run locally on the values just produced. Its result is only
				// logged and never stops the run.
				log.info("----->authentication查询结果:authentication:[{}]", authentication);

				// This header set is built once and reused by every GET in the run, so all
				// requests carry the same timestamp, nonce and signature.
				HttpHeaders headers = new HttpHeaders();
				headers.add("Accept", "*/*");
				headers.add("Accept-Encoding", "gzip,deflate,br");
				headers.add("Content-Type", "application/json;charset=utf-8");
				headers.add("Connection", "keep-alive");
				headers.add("x-tif-uid-signature", signature);
				headers.add("x-tif-timestamp", timestamp);
				headers.add("x-tif-uid", uid);
				headers.add("x-tif-clientId", clientId);
				headers.add("x-tif-nonce", nonce);

				HttpEntity<JSONObject> requestEntity = new HttpEntity<JSONObject>(headers);
				// Every exchange below goes through this template and so through the TLS client of
				// this run.
				restTemplate = new RestTemplate(factory);
				// The body is null because every call is a GET that carries only the headers.
				HttpEntity<String> requestEntity1 = new HttpEntity<>(null, headers);

                // Fetches the full department list, unpaged by size -1. A null body, or a missing
                // data or records entry, throws NullPointerException. That exception is not among
                // the caught types, so it leaves execute.
                ResponseEntity<JSONObject> response = restTemplate.exchange(deptUrl + "?page=-1&size=-1", HttpMethod.GET, requestEntity1, JSONObject.class);
                JSONObject body = response.getBody();
                log.info("----->body:size:[{}], body:[{}]",body);

                // map is read again much later. Users take createUser from its "operator" key, and
                // employees take creatorName from its "operatorName" key.
                Map map = (Map) body.get("data");
               List< Map> listInfo = (List) map.get("records");
                log.info("----->同步单位部门listInfo:size:[{}], result:[{}]",listInfo.size(),listInfo);
                // deptType 2 records become organisations and deptType 1 records become
                // departments. Only rows with delFlag 0 are taken. equals compares
                // against Integer values, so this relies on fastjson parsing small JSON integers
                // as Integer. A record without deptType or delFlag throws NullPointerException,
                // which none of the catches at the end handle.
                List<Map> listAgycode = listInfo.stream().filter(ele1 -> ele1.get("deptType").equals(2)&&ele1.get("delFlag").equals(0)).collect(Collectors.toList());

                //进行单位去重
                List<PtyOrg> orgs = orgService.select(new PtyOrg());
                // A unit counts as new when its deptId as text equals no existing orgId. The orgId
                // list is rebuilt for every candidate, so the work grows with units times orgs.
                List<Map> distinctAgyList = listAgycode.stream().filter(item -> {
                    return !orgs.stream().map(e1 -> e1.getOrgId()).collect(Collectors.toList()).contains((Number) item.get("deptId") + "");
                }).collect(Collectors.toList());
                // Sorts by ascending deptId, so 3 comes before 12. saveOrg finds each parent with
                // selectByOrgId, so a parent with a smaller id that saveOrg has just stored can be
                // found when its child comes later in the same loop.
                distinctAgyList = distinctAgyList.stream().sorted(Comparator.comparing(a -> Long.parseLong((Number) a.get("deptId") + ""))).collect(Collectors.toList());
                log.info("----->同步单位distinctAgyList:size:[{}], result:[{}]",distinctAgyList.size(),distinctAgyList);
                saveOrg(distinctAgyList);
                // Both ends of the window are cut to the hour. At 14:37 the end is that day's
                // 14:00:00 and the start is the previous day's 14:00:00, so two runs an hour apart
                // share 23 hours of window.
                Date nowdate = new Date();
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:00:00");
                String endUpdateTime = df.format(nowdate);//当前时间
                log.info("endUpdateTime:[{}]"+endUpdateTime);
                String starUpdateTime = getBeforeOneDay(nowdate);//前一天
                log.info("starUpdateTime:[{}]"+starUpdateTime);
                String url =deptUrl + "?page=-1&size=-1&starUpdateTime="+starUpdateTime+"&endUpdateTime="+endUpdateTime;
                System.out.println(url);

                // Fetches only the records changed inside the window. This list drives the unit
                // updates, the department updates and the department deletions.
                ResponseEntity<JSONObject> response1 = restTemplate.exchange(deptUrl + "?page=-1&size=-1&starUpdateTime="+starUpdateTime+"&endUpdateTime="+endUpdateTime, HttpMethod.GET, requestEntity1, JSONObject.class);
                JSONObject updatebody = response1.getBody();
                log.info("----->body:size:[{}], body:[{}]",updatebody);

                Map updatemap2 = (Map) updatebody.get("data");
                List< Map> updatelistInfo = (List) updatemap2.get("records");
                log.info("updatelistInfo.size:[{}]"+updatelistInfo.size());
                // A changed unit is updated here even if saveOrg has just inserted it in this run,
                // because this list is not checked against the new units.
                List<Map> listAgycode1 = updatelistInfo.stream().filter(ele1 -> ele1.get("deptType").equals(2)&&ele1.get("delFlag").equals(0)).collect(Collectors.toList());
                log.info("----->listAgycode1:size:[{}], listAgycode1:[{}]",listAgycode1.size(),listAgycode1);

                // ObjectUtils.isEmpty is true for null or an empty list, so updateOrg runs only
                // when at least one active changed unit exists.
                if(!ObjectUtils.isEmpty(listAgycode1)){
                    updateOrg(listAgycode1);
                }

                log.info("----->开始同步部门");
                List<Map> listDept = listInfo.stream().filter(ele1 -> ele1.get("deptType").equals(1)&&ele1.get("delFlag").equals(0)).collect(Collectors.toList());
                log.info("----->同步部门listDept0:size:[{}], result:[{}]",listDept.size(),listDept);
                // Sorts by ascending deptId. The dedup filter below keeps this order, so new
                // departments are inserted in id order.
                listDept = listDept.stream().sorted(Comparator.comparing(a -> ((Number) a.get("deptId")).intValue())).collect(Collectors.toList());
                log.info("----->同步部门listDept:size:[{}], result:[{}]",listDept.size(),listDept);
                // The probe has no fields set. A department is new when
                // String.valueOf(deptId.intValue()) matches no madId, so deptId 42 compares as
                // "42".
                List<MadDepartment> depares = madDepartmentService.select(new MadDepartment());
                log.info("----->同步部门depares:size:[{}], result:[{}]",depares.size(),depares);
                //进行部门去重

                List<Map> distinctDeptList = listDept.stream().filter(item -> {
                    return !depares.stream().map(e1 -> e1.getMadId()).collect(Collectors.toList()).contains(String.valueOf(((Number) item.get("deptId")).intValue()));
                }).collect(Collectors.toList());
                log.info("----->同步部门distinctDeptList:size:[{}], result:[{}]",distinctDeptList.size(),distinctDeptList);
                // saveDept catches its own errors, so one failing department does not stop the
                // others.
                for (Map dept : distinctDeptList) {
                    saveDept(dept);
                }

                // Changed active departments come from the window list. updateDept logs deptCode
                // before its own try, so a changed department without deptCode throws out of
                // execute here.
                List<Map> updateDept = updatelistInfo.stream().filter(ele1 -> ele1.get("deptType").equals(1)&&ele1.get("delFlag").equals(0)).collect(Collectors.toList());
                log.info("updateDept.size:[{}]:"+updateDept.size());
                if(!ObjectUtils.isEmpty(updateDept)){
                   for (Map  dept:updateDept){
                       updateDept(dept);
                   }
                }

// This block has its own try. A failure while building or deleting the batch is logged, and the
// user sync still runs.
try {

    // Every changed department with delFlag 1 goes into one list, and that list goes to a single
    // delete call. The call runs even when the list is empty.
    List<Map> deleteDept = updatelistInfo.stream().filter(ele1 -> ele1.get("deptType").equals(1)&&ele1.get("delFlag").equals(1)).collect(Collectors.toList());
    List<MadDepartment> list = new ArrayList<>();
    log.info("updateDept.size:[{}]:"+deleteDept.size());
    deleteDept.stream().forEach(dept->{
        MadDepartment madDepartment = new MadDepartment();
        madDepartment.setFiscal(DateUtil.getCurYear());

        // Departments are deleted by fiscal year, agyCode set to the parent unit's orgCode (the raw
        // parentId when no unit has that id), and madCode set to deptCode.
        String parentId = String.valueOf(dept.get("parentId"));
        log.info("----->parentId:parentId:[{}]", parentId);
        PtyOrg parentOrg = orgService.selectByOrgId(parentId);
        madDepartment.setAgyCode(ObjectUtils.isEmpty(parentOrg) ? parentId : parentOrg.getOrgCode());
        madDepartment.setMadCode((String) dept.get("deptCode"));
        list.add(madDepartment);
    });
    // The stream above has no catch for a single record. An exception for any one record, for
    // example from selectByOrgId, drops the whole batch before delete is reached.
    madDepartmentService.delete(list);
}catch (Exception e){
    e.printStackTrace();
    log.error("----->删除部门异常信息:[{}]", e);
}

                log.info("----->开始同步用户");
                // There is no time-window request for staff. Every staff pass below reads the
                // whole unpaged list.
                ResponseEntity<JSONObject> userResponse = restTemplate.exchange(userUrl + "?page=-1&size=-1", HttpMethod.GET, requestEntity1, JSONObject.class);
                JSONObject userObject = userResponse.getBody();
                log.info("----->同步用户和人员body:size:[{}], body:[{}]",userObject);
                Map userMap = (Map) userObject.get("data");
                // list feeds the user inserts, the employee inserts and the user deletions. The
                // updateList fetched later feeds both update passes.
                List<Map> list = (List) userMap.get("records");

                log.info("----->同步用户list:size:[{}], result:[{}]",list.size(),list);
                // Existing users are loaded once, before any insert. Two records with the same
                // staffAccount in one response therefore both pass the filter and are both saved.
                List<PtyUser> listUser = userService.getUserList(new PtyUser());
                log.info("----->同步用户listUser:size:[{}], result:[{}]",listUser.size(),listUser);
                // A user counts as new when String.valueOf(staffAccount) matches no existing
                // userCode. A missing account compares as "null". Staff marked deleted are not added.
                List<Map> distinctAddList =list.stream().filter(item -> {
                    return !listUser.stream().map(e1 -> e1.getUserCode()).collect(Collectors.toList()).contains(String.valueOf(item.get("staffAccount")))
                            && item.get("delFlag").equals(0);
                }).collect(Collectors.toList());
                // Each record has its own try. A failing record is logged at info level and the
                // loop moves on.
                for (Map ele : distinctAddList) {
                    try {

                        String message = ele.toString();
                        log.info("----->新增用户message:[{}]",message);
                        PtyUser ptyUser = new PtyUser();
                        // The deptId becomes text: 42 gives "42", and a missing deptId gives
                        // "null".
                        String orgId = (Number) ele.get("deptId") + "";
                        log.info("----->deptId：[{}]",orgId);
                        // The user's unit is resolved in three steps. First comes the org whose
                        // orgId is this deptId. Next comes the department with madId equal to
                        // deptId in the current fiscal year, together with the first org carrying
                        // its agyCode. Last comes the first org with dutyNo "0". The record is
                        // rejected only when all three fail.
                        PtyOrg ptyOrg = orgService.selectByOrgId(orgId);
                        List<PtyOrg> levelOrgs = null;
                        log.info("----->staffAccount：[{}]",(String) ele.get("staffAccount") );
                        String staffId = String.valueOf(ele.get("staffId"));
                        log.info("----->staffId：[{}]",staffId );

                        // ObjectUtils.isEmpty(null) is true, so a deptId with no matching org
                        // falls through to the department lookup.
                        if (!ObjectUtils.isEmpty(ptyOrg)) {
                            ptyUser.setMainOrgCode(ptyOrg.getOrgCode());
                            ptyUser.setMainOrgid(ptyOrg.getOrgId());
                            ptyUser.setCreateUser((String) map.get("operator"));
                            ptyUser.setAuthMode("local_password");
                            ptyUser.setStatus(PtyUserStatusEnum.NORMAL.getCode());
                            ptyUser.setUserCode((String) ele.get("staffAccount"));
                            log.info("----->staffAccount:[{}]",ptyUser.getUserCode());
                            ptyUser.setUserName((String) ele.get("staffName"));
                            ptyUser.setUserId(staffId);
                            ptyUser.setUserType("ordinary");
                            ptyUser.setFiscal(DateUtil.getCurYear());
                            log.info("----->delFlag===>" + (Integer) ele.get("delFlag"));
                            // isDelete is delFlag as text. The filter admitted only delFlag 0, so
                            // every user inserted here gets "0".
                            ptyUser.setIsDelete(String.valueOf(ele.get("delFlag")));
                            log.info("----->setIsDelete===>" + String.valueOf(ele.get("delFlag")));
                            userService.saveUser(ptyUser);
                            log.info("----->orgService");
                        } else {
                            MadDepartment madDepartment = new MadDepartment();
                            madDepartment.setMadId((Number) ele.get("deptId") + "");
                            log.info("----->madDepartment1：[{}]", (Number) ele.get("deptId") + "");
                            madDepartment.setFiscal(DateUtil.getCurYear());
                            // The probe sets madId and fiscal, and the first match supplies the
                            // agyCode used as the main org code.
                            List<MadDepartment> select = madDepartmentService.select(madDepartment);
                            log.info("----->select1：[{}]", select);
                            if (!ObjectUtils.isEmpty(select)) {
                                log.info("----->select：[{}]", select.get(0).getAgyCode());
                                ptyUser.setMainOrgCode(select.get(0).getAgyCode());
                                PtyOrg ptyOrg1 = new PtyOrg();
                                ptyOrg1.setOrgCode(select.get(0).getAgyCode());
                                // orgs1.get(0) throws IndexOutOfBoundsException when no org has
                                // that code. The per-record catch logs it, and the user is not
                                // saved.
                                List<PtyOrg> orgs1 = orgService.select(ptyOrg1);
                                log.info("----->orgs1：[{}]", orgs1.get(0).getOrgId());
                                ptyUser.setMainOrgid(orgs1.get(0).getOrgId());
                                ptyUser.setUserCode((String) ele.get("staffAccount"));
                                ptyUser.setFiscal(DateUtil.getCurYear());
                                ptyUser.setCreateUser((String) map.get("operator"));
                                ptyUser.setAuthMode("local_password");
                                ptyUser.setStatus(PtyUserStatusEnum.NORMAL.getCode());
                                log.info("----->staffAccount:[{}]",ptyUser.getUserCode());
                                ptyUser.setUserName((String) ele.get("staffName"));
                                ptyUser.setUserId(staffId);
                                ptyUser.setUserType("ordinary");
                                log.info("----->delFlag===>" + (Integer) ele.get("delFlag"));
                                ptyUser.setIsDelete(String.valueOf(ele.get("delFlag")));
                                log.info("----->setIsDelete===>" + String.valueOf(ele.get("delFlag")));
                                userService.saveUser(ptyUser);
                                log.info("----->saveUser");
                            } else {
                                PtyUser ptyUser1 = new PtyUser();
                                // 单位不存在时按顶级机构查询
                                ptyOrg = new PtyOrg();
                                // The probe is replaced by an empty PtyOrg so that dutyNo "0" is
                                // its only set field.
                                ptyOrg.setOrgCode(null);
                                ptyOrg.setOrgId(null);
                                ptyOrg.setDutyNo("0");
                                // The first top-level org returned becomes the main org. With
                                // several top-level orgs, which one wins depends on the order the
                                // service returns them in.
                                levelOrgs = orgService.select(ptyOrg);
                                if (!ObjectUtils.isEmpty(levelOrgs)) {
                                    ptyUser1.setMainOrgCode(levelOrgs.get(0).getOrgCode());
                                    ptyUser1.setMainOrgid(levelOrgs.get(0).getOrgId());
                                    ptyUser1.setCreateUser((String) map.get("operator"));
                                    ptyUser1.setAuthMode("local_password");
                                    ptyUser1.setStatus(PtyUserStatusEnum.NORMAL.getCode());
                                    ptyUser1.setUserCode((String) ele.get("staffAccount"));
                                    ptyUser1.setUserName((String) ele.get("staffName"));
                                    ptyUser1.setUserId(staffId);
                                    ptyUser1.setUserType("ordinary");
                                    ptyUser1.setFiscal(DateUtil.getCurYear());
                                    log.info("----->delFlag===>" + (Integer) ele.get("delFlag"));
                                    ptyUser1.setIsDelete(String.valueOf(ele.get("delFlag")));
                                    log.info("----->setIsDelete===>" + String.valueOf(ele.get("delFlag")));
                                    userService.saveUser(ptyUser1);
                                    log.info("----->userService3");
                                } else {
                                    // The per-record catch below catches this, so the user is
                                    // skipped and the run goes on.
                                    throw new RuntimeException("部门无机构信息");
                                }
                            }
                        }
                    }catch (Exception e){
                        log.info("----->同步用户异常:exception:[{}]",e);
                    }
                }
                // Fetches the same unpaged staff list again rather than a time window. Every staff
                // record therefore reaches updateUser, including ones inserted moments ago and
                // ones with delFlag 1.
                ResponseEntity<JSONObject>  updateUserResponse = restTemplate.exchange(userUrl+"?page=-1&size=-1", HttpMethod.GET, requestEntity1, JSONObject.class);
                JSONObject updateUserObject = updateUserResponse.getBody();
                Map updateUserMap = (Map) updateUserObject.get("data");

                List<Map> updateList = (List) updateUserMap.get("records");

                log.info("----->updateList:size:[{}], updateList:[{}]",updateList.size(),updateList);
                for (Map ele : updateList){

                    String  mess = ele.toString();
                    log.info("----->修改用户mess:[{}]",mess);
                    // toString on staffAccount runs before the per-record try. A record without
                    // staffAccount throws NullPointerException out of execute, and the employee
                    // passes and user deletions never run.
                    log.info("开始修改用户:[{}]"+ele.get("staffAccount").toString());
                    String staffId = String.valueOf(ele.get("staffId"));
                    log.info("----->staffId：[{}]",staffId );

                    try{

                        String agyCode = null;
                        PtyUser ptyUser = new PtyUser();
                        PtyOrg ptyOrg = new PtyOrg();
                        // Like the add pass, this pass matches deptId against orgId.
                        ptyOrg.setOrgId(String.valueOf(((Number) ele.get("deptId")).intValue()));
                        List<PtyOrg> ptyOrgs = orgService.select(ptyOrg);
                        List<PtyOrg> levelOrgs = null;
                        // Resolution follows the same three steps as the insert pass. The first
                        // step here uses orgService.select with an orgId probe instead of
                        // selectByOrgId, and it narrows deptId with intValue.
                        if (!ObjectUtils.isEmpty(ptyOrgs)){
                            agyCode = ptyOrgs.get(0).getOrgCode();
                            ptyUser.setMainOrgCode(agyCode);
                            ptyUser.setMainOrgid(ptyOrgs.get(0).getOrgId());
                        }else {
                            MadDepartment madDepartment = new MadDepartment();
                            madDepartment.setMadId((Number) ele.get("deptId") + "");
                            log.info("----->madDepartmentInfo：[{}]", (Number) ele.get("deptId") + "");
                            madDepartment.setFiscal(DateUtil.getCurYear());
                            List<MadDepartment> select = madDepartmentService.select(madDepartment);
                            log.info("----->select1：[{}]", select);
                            if (!ObjectUtils.isEmpty(select)){
                                log.info("----->selectInfo：[{}]", select.get(0).getAgyCode());
                                ptyUser.setMainOrgCode(select.get(0).getAgyCode());
                                PtyOrg ptyOrg1 = new PtyOrg();
                                ptyOrg1.setOrgCode(select.get(0).getAgyCode());
                                List<PtyOrg> orgs1 = orgService.select(ptyOrg1);
                                log.info("----->orgsInfo：[{}]", orgs1.get(0).getOrgId());
                                ptyUser.setMainOrgid(orgs1.get(0).getOrgId());
                            }else {

                                // The orgId probe is reused, with orgId cleared so that dutyNo "0"
                                // is its only set field.
                                ptyOrg.setOrgCode(null);
                                ptyOrg.setOrgId(null);
                                ptyOrg.setDutyNo("0");
                                levelOrgs = orgService.select(ptyOrg);
                                if (ObjectUtils.isEmpty(levelOrgs)){
                                    throw new RuntimeException("部门无机构信息");
                                }
                                agyCode = levelOrgs.get(0).getOrgCode();
                                ptyUser.setMainOrgCode(agyCode);
                                ptyUser.setMainOrgid(levelOrgs.get(0).getOrgId());
                            }
                        }
                        // Unlike the insert pass, this pass sets no createUser, authMode or
                        // userType. isDelete takes delFlag, so a record with delFlag 1 updates its
                        // user with isDelete "1".
                        ptyUser.setUserCode((String) ele.get("staffAccount"));
                        ptyUser.setUserName((String) ele.get("staffName"));
                        ptyUser.setStatus(PtyUserStatusEnum.NORMAL.getCode());
                        ptyUser.setUserId(staffId);

                 ptyUser.setIsDelete(String.valueOf(ele.get("delFlag")));
                        log.info("----->setIsDelete===>" + String.valueOf(ele.get("delFlag")));
                        ptyUser.setFiscal(DateUtil.getCurYear());
                        userService.updateUser(ptyUser);
                        log.info("----->updateorgService");

                    }catch (Exception e){
                        log.info("----->修改用户异常:exception:[{}]",e);
                    }
                }

                // The employee pass has no dedup step. Every record in the full user list that is not
                // marked deleted is inserted with a freshly generated UUID madId.
                log.info("----->开始同步人员");
                // This list is used only for the size in the next log line. Neither employee pass
                // compares against it.
                List<MadEmployee> listEmployee = employeeService.select(new MadEmployee());
                log.info("----->同步人员listEmployee:size:[{}], result:[{}]",listEmployee.size(),listUser);

                // Keeps only records with delFlag 0. A record missing delFlag throws
                // NullPointerException from this filter, outside any per-record try, and ends the
                // run.
                List<Map> distinctAddEmployeeList = list.stream().filter(ele1 -> ele1.get("delFlag").equals(0)).collect(Collectors.toList());

                log.info("----->同步人员list:size:[{}], result:[{}]",list.size(),list);
                log.info("----->同步人员distinctAddEmployeeList:size:[{}], result:[{}]",distinctAddEmployeeList.size(),distinctAddEmployeeList);
                // The counter is only used in log output.
                int i=0;
                for (Map employee : distinctAddEmployeeList) {

                    String mess = employee.toString();
                    log.info("----->新增人员mess:[{}]",mess);
                            log.info("----->employee：[{}]",(String) employee.get("staffName"));
                    try {
                        String agyCode = null;
                        String agyName = null;
                        String departmentCode = null;
                        i++;
                        log.info("----->sss===>"+i);
                        String deptId = (Number) employee.get("deptId") + "";
                        log.info("----->deptId"+deptId);
                        PtyOrg ptyOrg = new PtyOrg();
                        ptyOrg.setOrgId(deptId);
                        List<PtyOrg> ptyOrgs = orgService.select(ptyOrg);
                        log.info("----->ptyOrgs11"+ptyOrgs.size());
                        // departmentCode keeps the raw deptId text. It is later matched against
                        // madId to find the employee's department.
                        departmentCode = deptId;
                        // The employee's unit is resolved in four steps: the org with orgId equal
                        // to deptId; otherwise the top-level org when deptId is "0"; otherwise the
                        // department with madId equal to deptId and the org carrying its agyCode;
                        // otherwise a fixed agyCode. Example: deptId 42 has no org, but department
                        // 42 has agyCode "A1", so the code and name come from org "A1".
                        if (!ObjectUtils.isEmpty(ptyOrgs)) {
                            log.info("----->employeeService11");
                            agyCode = ptyOrgs.get(0).getOrgCode();
                            agyName = ptyOrgs.get(0).getOrgName();
                            log.info("----->同步人员!ObjectUtils.isEmpty(ptyOrgs):[{}]",agyCode+agyName);


                        }else {
                            // deptId 0 is treated as the top level. The probe's orgId is cleared
                            // so that only dutyNo "0" filters the query.
                            if (deptId.equals("0")) {
                                log.info("----->employeeService22");
                                ptyOrg.setOrgId(null);
                                ptyOrg.setDutyNo("0");
                                // Takes the first top-level org. An empty result throws, the
                                // per-record catch logs it, and the employee is skipped.
                                List<PtyOrg> levelOrgs = orgService.select(ptyOrg);
                                if (ObjectUtils.isEmpty(levelOrgs)) {
                                    throw new RuntimeException("部门无机构信息");
                                }
                                agyCode = levelOrgs.get(0).getOrgCode();
                                agyName = levelOrgs.get(0).getOrgName();
                                log.info("----->同步人员!ObjectUtils.isEmpty(levelOrgs):agyCode:[{}], agyName:[{}]",agyCode , agyName);
                            } else {
                                log.info("----->employeeService33");
                                MadDepartment madDepartment = new MadDepartment();
                                madDepartment.setMadId(deptId);
                                madDepartment.setFiscal(DateUtil.getCurYear());
                                List<MadDepartment> select = madDepartmentService.select(madDepartment);
                                log.info("----->employeeService33" + select.size());
                                if (!ObjectUtils.isEmpty(select)) {
                                    String agyCode1 = select.get(0).getAgyCode();
                                    PtyOrg org1 = new PtyOrg();
                                    org1.setOrgCode(agyCode1);
                                    log.info("----->employeeService33agyCode1" + agyCode1);
                                    List<PtyOrg> orgList = orgService.select(org1);
                                    log.info("----->employeeService33orgList" + orgList.size());
                                    // If no org has the department's agyCode, agyCode and agyName
                                    // stay null and the employee is inserted without a unit.
                                    if (!ObjectUtils.isEmpty(select) && !ObjectUtils.isEmpty(orgList)) {
                                        agyCode = orgList.get(0).getOrgCode();
                                        agyName = orgList.get(0).getOrgName();
                                        log.info("----->employeeService33agyCode155" + orgList.get(0).getOrgCode());
                                        log.info("----->employeeService33agyCode166" + orgList.get(0).getOrgName());
                                        log.info("----->同步人员!!ObjectUtils.isEmpty(orgList):agyCode:[{}], agyName:[{}]",agyCode , agyName);
                                    }
                                } else {
                                    // When neither an org nor a department matches, the fixed code
                                    // is looked up with selectByOrgCode using the second argument
                                    // shown. A null result throws NullPointerException in the log
                                    // line, and the record is skipped.
                                    agyCode = "150000000";
                                    PtyOrg ptyOrg1 = orgService.selectByOrgCode(agyCode, "87");
                                    log.info("----->同步人员!ptyOrg1:agyCode:[{}], agyName:[{}]",agyCode , ptyOrg1.getOrgName());
                                    agyName = ptyOrg1.getOrgName();
                                }
                            }
                        }
                        MadEmployee project = new MadEmployee();
                        project.setMadId(IDGenerator.UUID());
                        project.setAgyCode(agyCode);
                        log.info("----->setAgyCode：[{}]", agyCode);
                        project.setAgyName(agyName);
                        log.info("----->setAgyName：[{}]", agyName);

                        // The department is looked up by madId equal to deptId together with the
                        // resolved agyCode. When nothing matches, departmentCode and
                        // departmentName stay unset.
                        MadDepartment department = new MadDepartment();
                        department.setMadId(departmentCode);
                        log.info("----->setMadId：[{}]", departmentCode);
                        department.setAgyCode(agyCode);
                        List<MadDepartment> departments = madDepartmentService.select(department);
                        if(!ObjectUtils.isEmpty(departments)){
                            project.setDepartmentCode(departments.get(0).getMadCode());
                            log.info("----->setDepartmentCode：[{}]", departments.get(0).getMadCode());
                            project.setDepartmentName(departments.get(0).getMadName());
                            log.info("----->setDepartmentName：[{}]", departments.get(0).getMadName());
                        }
                        // staffAccount fills both madCode and userCode. This is the same value the
                        // user passes store as the user's userCode.
                        project.setMadCode((String) employee.get("staffAccount"));
                        log.info("----->setMadCode：[{}]", (String) employee.get("staffAccount"));
                        project.setMadName((String) employee.get("staffName"));
                        log.info("----->setMadName：[{}]", (String) employee.get("staffName"));
                        project.setMadFname((String) employee.get("staffName"));
                        log.info("----->setMadFname：[{}]", (String) employee.get("staffName"));
                        project.setUserCode((String) employee.get("staffAccount"));
                        log.info("----->setUserCode：[{}]", (String) employee.get("staffAccount"));
                        // The creator name is read from the department response's data object, not
                        // from the staff record.
                        project.setCreatorName((String) map.get("operatorName"));
                        project.setFiscal(DateUtil.getCurYear());
                        project.setControlLevel("othersRank");
                        project.setOrdSeq(0);
                        employeeService.insert(project);
                        log.info("----->employeeService");
                        log.info("----->同步人员=======================================");
                    }catch (Exception e){
                        log.info("----->同步人员异常:exception:[{}]",e);

                    }
                }

                    // Updates run over the full user list again. Here the department is matched by
                    // madCode, not by madId as in the insert pass.
                    for (Map employee : updateList){
                        String mess = employee.toString();
                        log.info("修改人员mess:[{}]"+mess);
                        log.info("开始修改人员employee:[{}]"+(String) employee.get("staffAccount"));

                        try {

                            String agyCode = null;
                            String agyName = null;
                            String departmentCode = null;
                            String deptId = (Number) employee.get("deptId") + "";
                            log.info("----->deptId"+deptId);
                            PtyOrg ptyOrg = new PtyOrg();
                            // Unlike the insert pass, this probe sets orgCode. A unit is found
                            // here only when its orgCode equals the deptId text.
                            ptyOrg.setOrgCode(deptId);
                            List<PtyOrg> ptyOrgs =  orgService.select(ptyOrg);
                            log.info("----->ptyOrgs11"+ptyOrgs.size());
                            departmentCode = deptId;
                            if(!ObjectUtils.isEmpty(ptyOrgs)){
                                log.info("----->employeeService11");
                                agyCode = ptyOrgs.get(0).getOrgCode();
                                agyName = ptyOrgs.get(0).getOrgName();
                                log.info("----->同步人员!ObjectUtils.isEmpty(ptyOrgs):[{}]",agyCode+agyName);

                            }else {
                                // Only orgId is cleared for the top-level query. The probe still
                                // carries orgCode "0" from above along with dutyNo "0".
                                if (deptId.equals("0")){
                                    log.info("----->employeeService22");
                                    ptyOrg.setOrgId(null);
                                    ptyOrg.setDutyNo("0");
                                    List<PtyOrg> levelOrgs = orgService.select(ptyOrg);
                                    if (ObjectUtils.isEmpty(levelOrgs)){
                                        throw new RuntimeException("部门无机构信息");
                                    }
                                    agyCode = levelOrgs.get(0).getOrgCode();
                                    agyName = levelOrgs.get(0).getOrgName();
                                    log.info("----->同步人员!ObjectUtils.isEmpty(levelOrgs):agyCode:[{}], agyName:[{}]",agyCode , agyName);
                                }else {
                                    log.info("----->employeeService33");
                                    MadDepartment madDepartment = new MadDepartment();
                                    madDepartment.setMadCode(deptId);
                                    madDepartment.setFiscal(DateUtil.getCurYear());
                                    List<MadDepartment> select = madDepartmentService.select(madDepartment);
                                    log.info("----->employeeService33"+select.size());
                                    if (!ObjectUtils.isEmpty(select)){
                                        String agyCode1 = select.get(0).getAgyCode();
                                        PtyOrg org1 = new PtyOrg();
                                        org1.setOrgCode(agyCode1);
                                        log.info("----->employeeService33agyCode1"+agyCode1);
                                        List<PtyOrg> orgList = orgService.select(org1);
                                        log.info("----->employeeService33orgList"+orgList.size());
                                        // When no org matches, or no department matches, agyCode
                                        // and agyName stay null. This pass has no fixed fallback
                                        // code like the insert pass.
                                        if (!ObjectUtils.isEmpty(orgList)) {
                                            agyCode = orgList.get(0).getOrgCode();
                                            agyName = orgList.get(0).getOrgName();
                                            log.info("----->employeeService33agyCode155"+orgList.get(0).getOrgCode());
                                            log.info("----->employeeService33agyCode166"+orgList.get(0).getOrgName());
                                            log.info("----->同步人员!!ObjectUtils.isEmpty(orgList):agyCode:[{}], agyName:[{}]",agyCode , agyName);
                                        }
                                    }
                                }
                            }

                            MadEmployee project = new MadEmployee();
                            // The update object also gets a fresh UUID madId. No fiscal, creator,
                            // controlLevel or ordSeq is set.
                            project.setMadId(IDGenerator.UUID()) ;
                            project.setAgyCode(agyCode);
                            project.setAgyName(agyName);
                            MadDepartment department = new MadDepartment();
                            department.setMadCode(departmentCode);
                            department.setAgyCode(agyCode);
                            // agyCode may be null here when resolution found nothing.
                            List<MadDepartment> departments = madDepartmentService.select(department);
                            if(!ObjectUtils.isEmpty(departments)){
                                project.setDepartmentCode(departments.get(0).getMadCode());
                                project.setDepartmentName(departments.get(0).getMadName());
                            }
                            project.setMadCode((String) employee.get("staffAccount"));
                            project.setMadName((String) employee.get("staffName"));
                            project.setMadFname((String) employee.get("staffName"));
                            project.setUserCode((String) employee.get("staffAccount"));
                            employeeService.update(project);
                            log.info("----->updateemployeeService");
                        }catch (Exception e){
                            log.info("----->同步人员异常:exception:[{}]",e);
                        }
                    }
                    System.out.println(1);

                log.info("同步结束");
// Has its own try. Each record also has its own try, so one failing record does not stop the
// remaining user deletions.
try {

    Map mapinfo = new HashMap<>();
    // Takes staff with delFlag 1 from the full list. The map passed to employeeService.department
    // holds fiscal, agyCode and userCode.
    List<Map> deleteUser = list.stream().filter(ele1 -> ele1.get("delFlag").equals(1)).collect(Collectors.toList());
    deleteUser.stream().forEach(ele1 -> {
        // One map is reused for every record. Each put overwrites the previous record's values
        // before department is called.
        mapinfo.put("fiscal",DateUtil.getCurYear());
        try {

        String deptId = (Number) ele1.get("deptId") + "";
        log.info("----->deptId"+deptId);
        PtyOrg ptyOrg = new PtyOrg();
        // The unit is matched by orgCode equal to deptId, as in the employee update pass.
        ptyOrg.setOrgCode(deptId);
        List<PtyOrg> ptyOrgs =  orgService.select(ptyOrg);

        // When no org has this deptId as its code, the unit is taken from the department with
        // madId = deptId. A record that still fails is logged and skipped.
        String agyCode;
        if (!ObjectUtils.isEmpty(ptyOrgs)) {
            agyCode = ptyOrgs.get(0).getOrgCode();
        } else {
            MadDepartment madDepartment = new MadDepartment();
            madDepartment.setMadId(deptId);
            madDepartment.setFiscal(DateUtil.getCurYear());
            // get(0) throws IndexOutOfBoundsException when no department matches. The inner catch
            // logs it, and department is not called for that record.
            agyCode = madDepartmentService.select(madDepartment).get(0).getAgyCode();
        }
        mapinfo.put("agyCode",agyCode);
        mapinfo.put("userCode",(String) ele1.get("staffAccount"));
        employeeService.department(mapinfo);
        } catch (Exception e) {
            log.error("----->删除人员异常:exception:[{}]",e);
        }
    });
}catch (Exception e){
    e.printStackTrace();
    log.error("----->删除人员异常:exception:[{}]",e);
}
            } catch (NoSuchAlgorithmException e) {
                // The three security exceptions can only come from generateHttpRequestFactory. A
                // RestClientException from any exchange ends the run at that call, and the passes
                // after it do not run. Other runtime exceptions are not caught here and leave
                // execute.
                e.printStackTrace();
                log.error(e.getMessage() + "===1====" + e.getCause());
                System.out.println(e.getMessage() + "=======" + e.getCause());


            } catch (KeyManagementException e) {
                e.printStackTrace();
                log.error(e.getMessage() + "====1===" + e.getCause());
                System.out.println(e.getMessage() + "=======" + e.getCause());

            } catch (KeyStoreException e) {
                e.printStackTrace();
                log.error(e.getMessage() + "====1===" + e.getCause());
                System.out.println(e.getMessage() + "=======" + e.getCause());

            }  catch (RestClientException e) {
                e.printStackTrace();
                log.error(e.getMessage() + "=1======" + e.getCause());
                System.out.println(e.getMessage() + "=======" + e.getCause());

            } finally {
                // destroy closes the HttpClient built for this run. The restTemplate field then
                // holds a closed client until the next execute replaces it.
                if (factory != null) {
                    try {
                        factory.destroy();
                    } catch (Exception e) {
                        log.error("----->close HttpClient failed:[{}]", e);
                    }
                }
            }


    }

    /**
     * Inserts each new unit as an org, or hands it to saveDept when its parent org has a parent of
     * its own. Each record is caught separately, so one failure does not stop the loop.
     */
    private  void saveOrg(List<Map> distinctAgyList) {
            for (Map ele : distinctAgyList) {
                try {

                String mess = ele.toString();
                log.info("----->新增单位mess:[{}]",mess);

                PtyOrg ptyOrg = new PtyOrg();
                ptyOrg.setOrgId((Number) ele.get("deptId") + "");
                log.info("----->deptId:deptId:[{}]", (Number) ele.get("deptId") + "");
                ptyOrg.setOrgCode((String) ele.get("deptCode"));
                log.info("----->deptCode:deptCode:[{}]", (String) ele.get("deptCode"));
                ptyOrg.setOrgName((String) ele.get("deptName"));
                log.info("----->deptName:deptName:[{}]", (String) ele.get("deptName"));
                // String.valueOf turns a missing parentId into "null". That text is neither empty
                // nor "0", so it goes to the parent lookup.
                String  parentId = String.valueOf(ele.get("parentId"));
                log.info("----->parentId:parentId:[{}]", parentId);
                if(!ObjectUtils.isEmpty(parentId)&&!parentId.equals("0")){
                    PtyOrg org = orgService.selectByOrgId(parentId);
                    log.info("----->org:org:[{}]", org);
                    if(!ObjectUtils.isEmpty(org)){
                        // The parent having a parentOrgId means the parent is a child itself.
                        // Example: parentId 7, where org 7 has parent 3, sends the record to
                        // saveDept, and continue skips the org insert. A top-level parent supplies
                        // parentOrgCode and parentOrgId instead. An unknown parent leaves both
                        // unset.
                        if(!ObjectUtils.isEmpty(org.getParentOrgId())){
                            saveDept(ele);
                            continue;
                        }else {
                            log.info("----->org:code:[{}], id:[{}]", org.getOrgCode(), org.getOrgId());
                            ptyOrg.setParentOrgCode(org.getOrgCode());
                            ptyOrg.setParentOrgId(org.getOrgId());
                        }
                    }
                }else {
                    // This branch is reached for parentId 0, so dutyNo is set to "0".
                    ptyOrg.setDutyNo(String.valueOf(((Number) ele.get("parentId")).intValue()));
                }

                ptyOrg.setOrgType("1");
                ptyOrg.setCreateTime(new Timestamp(System.currentTimeMillis()));
                // isLeaf depends only on parentId: 0 gives "N" and any other value gives "Y".
                // Existing children are not checked.
                if (ele.get("parentId") != null && ((Number) ele.get("parentId")).intValue() == 0) {//是否有子集
                    ptyOrg.setIsLeaf("N");
                } else {
                    ptyOrg.setIsLeaf("Y");
                }
                    ptyOrg.setIsDelete("0");
                ptyOrg.setIndustryType("1");
                ptyOrg.setFiscal(DateUtil.getCurYear());


                orgService.saveOrg(ptyOrg);

                }catch (Exception e){
                    e.printStackTrace();
                    log.error("----->同步机构异常信息:[{}]", e);
                }

            }

    }

    /**
     * Applies changed units using saveOrg's parent rule. Only parentOrgId is set, and parentId 0
     * sets neither parent nor dutyNo. deptId is cast to Integer, so a Long value throws
     * ClassCastException, which the per-record catch handles.
     */
    private  void updateOrg(List<Map> listAgycode1) {
            for(Map info:listAgycode1){
                try {
                String mess = info.toString();
                log.info("修改单位mess"+ mess);
                // This line is inside the try. A missing deptCode throws NullPointerException,
                // which is caught, and the record is skipped.
                log.info("开始修改单位dept" + info.get("deptCode").toString());

                    PtyOrg ptyOrg = new PtyOrg();
                    ptyOrg.setOrgId(String.valueOf(((Integer)info.get("deptId"))));
                    ptyOrg.setOrgCode((String) info.get("deptCode"));
                    ptyOrg.setOrgName((String) info.get("deptName"));
                String  parentId = String.valueOf(info.get("parentId"));
                log.info("----->parentId:parentId:[{}]", parentId);
                if(!ObjectUtils.isEmpty(parentId)&&!parentId.equals("0")){
                    PtyOrg org = orgService.selectByOrgId(parentId);
                    log.info("----->org:org:[{}]", org);
                    if(!ObjectUtils.isEmpty(org)){
                        if(!ObjectUtils.isEmpty(org.getParentOrgId())){
                            // A unit under a parent that has its own parent is updated as a
                            // department instead, and continue skips the org update.
                            updateDept(info);
                            continue;
                        }else {

                            ptyOrg.setParentOrgId(org.getOrgId());
                        }
                    }
                }
                    // When the parent is unknown or parentId is 0, only the id, code and name are
                    // sent.
                    orgService.updateOrg(ptyOrg);
                    log.info("updateOrgs");

                }catch (Exception e){
                    e.printStackTrace();
                    log.error("----->同步机构异常信息:[{}]", e);
                }

            }

    }

    /**
     * Inserts one department for the current fiscal year with madId equal to deptId and agyCode
     * equal to the orgCode of the org whose orgId is parentId. Errors are caught and logged here,
     * so callers that loop keep going.
     */
    private void  saveDept(Map dept){
        try {

                String mess = dept.toString();
                log.info("----->新增部门mess:[{}]",mess);

                MadDepartment madDepartment = new MadDepartment();
                madDepartment.setMadId((Number) dept.get("deptId") + "");
                log.info("----->deptId:[{}]", (Number) dept.get("deptId") + "");
                madDepartment.setFiscal( DateUtil.getCurYear());
                PtyOrg ptyOrg = new PtyOrg();
                ptyOrg.setDutyNo("0");
                log.info("----->同步部门ptyOrg:result:[{}]", ptyOrg.getOrgCode());
                // The top-level query runs on every call, but its result is read only in the
                // branch for an empty parentId.
                List<PtyOrg> ptyOrgs = orgService.select(ptyOrg);
                log.info("----->同步部门ptyOrgs:size:[{}], result:[{}]", ptyOrgs.size(), ptyOrgs);
                madDepartment.setMadId((Number) dept.get("deptId") + "");
                // Concatenation turns a missing parentId into "null", so a record without that key
                // looks up an org with id "null".
                String parentId = (Number) dept.get("parentId") + "";
                log.info("----->parentId:parentId:[{}]", parentId);
                if(!ObjectUtils.isEmpty(parentId)){
                    PtyOrg org = orgService.selectByOrgId(parentId);
                    // When no org has that id, org is null and getOrgCode throws
                    // NullPointerException. The catch logs it, and the department is not inserted.
                    madDepartment.setAgyCode(org.getOrgCode());
                }else {
                    if(ObjectUtils.isEmpty(ptyOrgs)){
                        throw new RuntimeException("部门无机构信息");
                    }else {
                        log.info("----->同步部门2");
                        madDepartment.setAgyCode("150000000");
                    }
                }
                madDepartment.setMadCode((String) dept.get("deptCode"));
                log.info("----->deptCode:[{}]", (String) dept.get("deptCode"));
                madDepartment.setMadName((String) dept.get("deptName"));
                // Every new department gets the same fixed flags, level 1, isDeleted 0 and version
                // 0. The two 01 fields copy the code and the id.
                madDepartment.setIsEnabled(1);
                madDepartment.setIsAddsub(1);
                madDepartment.setIsLeaf(1);
                madDepartment.setLevelNo(1);
                madDepartment.setIsDeleted(0);
                madDepartment.setMadFname((String) dept.get("deptName"));
                madDepartment.setMadCode01((String) dept.get("deptCode"));
                madDepartment.setMadId01((Number) dept.get("deptId") + "");
                madDepartment.setCreatedTime(DateUtil.nowTime());

                madDepartment.setVer(0);
                madDepartmentService.insert(madDepartment);
                log.info("----->madDepartmentService");
                System.out.println();

            }catch (Exception e){
                e.printStackTrace();
                log.error("----->同步部门异常信息:[{}]", e);
            }

    }


    /**
     * Updates one department with madId equal to deptId and the current fiscal year, using
     * saveDept's parent lookup. It sets only the codes, names and agyCode. The log lines run
     * before the try, so a missing deptCode throws NullPointerException to the caller: from
     * execute this ends the run, and from updateOrg it is caught for that record.
     */
    private  void updateDept(Map dept) {
                String mess = dept.toString();
                log.info("修改部门mess"+ mess);
                log.info("开始修改部门dept" + dept.get("deptCode").toString());
                try {
                MadDepartment madDepartment = new MadDepartment();
                    madDepartment.setMadId((Number) dept.get("deptId") + "");
                    madDepartment.setFiscal( DateUtil.getCurYear());
                    PtyOrg ptyOrg = new PtyOrg();
                    ptyOrg.setDutyNo("0");
                    log.info("----->同步部门ptyOrg:result:[{}]", ptyOrg.getOrgCode());
                    List<PtyOrg> ptyOrgs = orgService.select(ptyOrg);
                    log.info("----->同步部门ptyOrgs:size:[{}], result:[{}]", ptyOrgs.size(), ptyOrgs);
                    // String.valueOf gives "null" for a missing parentId, the same text saveDept's
                    // concatenation produces.
                    String parentId = String.valueOf (dept.get("parentId")) ;
                    log.info("----->parentId:parentId:[{}]", parentId);
                    if(!ObjectUtils.isEmpty(parentId)){
                        PtyOrg org = orgService.selectByOrgId(parentId);
                        // A null parent org throws NullPointerException here, the catch below
                        // handles it, and no update is sent.
                        madDepartment.setAgyCode(org.getOrgCode());
                    }else {
                        if(ObjectUtils.isEmpty(ptyOrgs)){
                            throw new RuntimeException("部门无机构信息");
                        }else {

                            madDepartment.setAgyCode("150000000");
                        }

                }

                    madDepartment.setMadCode((String) dept.get("deptCode"));
                    madDepartment.setMadName((String) dept.get("deptName"));
                    madDepartment.setMadFname((String) dept.get("deptName"));
                    madDepartment.setMadCode01((String) dept.get("deptCode"));
                    madDepartment.setMadId01((Number) dept.get("deptId") + "");
                    madDepartmentService.update(madDepartment);
                    log.info("----->updatemadDepartmentService");
                    System.out.println();
                }catch (Exception e){
                    e.printStackTrace();
                    log.error("----->同步部门异常信息:[{}]", e);
                }

    }

    /**
     * Builds an Apache HttpClient whose TLS setup comes from SSLContexts.createDefault, which uses
     * the JVM's default trust material, and wraps that client for RestTemplate. The caller owns
     * the returned factory, and execute destroys it in its finally block.
     */
    private HttpComponentsClientHttpRequestFactory generateHttpRequestFactory() throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException {
        //生成requestFactory
        SSLContext sslContext = SSLContexts.createDefault();
        SSLConnectionSocketFactory connectionSocketFactory = new SSLConnectionSocketFactory(sslContext);

        HttpClientBuilder httpClientBuilder = HttpClients.custom();
        httpClientBuilder.setSSLSocketFactory(connectionSocketFactory);

        CloseableHttpClient httpClient = httpClientBuilder.build();
        HttpComponentsClientHttpRequestFactory factory = new HttpComponentsClientHttpRequestFactory();

        factory.setHttpClient(httpClient);

        return factory;
    }


    /**
     * Steps back one calendar day with Calendar.add, which rolls over months and years, then
     * formats with minutes and seconds fixed at 00. Example: at 00:15 on the first of a month it
     * returns the last day of the previous month at 00:00:00. It uses the default time zone, as
     * the end time in execute does.
     */
    public static String getBeforeOneDay(Date currentdate) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:00:00");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentdate);
        calendar.add(Calendar.DATE, -1);
        currentdate=calendar.getTime();
        String dayTime = format.format(currentdate);
        return dayTime;
    }
}
