/*
 * Pulls user records page by page from a remote SOAP web service and decrypts each page with SM2.
 * For each user not yet present locally, it creates a user, a role grant and an employee record.
 * synchroUser drives the run: it first requests page one to check the success flag and read the
 * total row count, then calls syncData for each page, which calls queryAllUserData and decrypts
 * the returned payload. Each new user is written in its own transaction, and a sync-log row is
 * inserted or updated for that user whether the write succeeds or fails. userPage reads those log
 * rows back with paging, and Decrypt turns a Base64, gzip-compressed JSON string into a Map.
 */
package com.soldanix.pa.security.service.sync;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.TypeReference;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.soldanix.mad.entity.MadDepartment;
import com.soldanix.mad.entity.MadEmployee;
import com.soldanix.pa.security.api.IPtyUserSyncService;
import com.soldanix.pa.security.api.OrgService;
import com.soldanix.pa.security.api.RoleService;
import com.soldanix.pa.security.api.UserService;
import com.soldanix.pa.security.common.enums.PtyUserStatusEnum;
import com.soldanix.pa.security.dao.PtyUserSyncLogDao;
import com.soldanix.pa.security.entity.PtyOrg;
import com.soldanix.pa.security.entity.PtyRole;
import com.soldanix.pa.security.entity.PtyUser;
import com.soldanix.pa.security.entity.PtyUserSyncLog;
import com.soldanix.pa.security.entity.vo.PtyOrgVo;
import com.soldanix.pa.security.entity.vo.PtyRoleAuthVo;
import com.soldanix.pa.security.entity.vo.PtyRoleVo;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.GZIPUtils;
import com.soldanix.pub.common.util.IDGenerator;
import com.ronghui.libr.webservice.service.SyncDataWebService;
import com.ronghui.util.sm.Util;
import com.ronghui.util.sm.sm2.SM2Utils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.xml.namespace.QName;

import net.sf.json.JSONObject;

import org.soldanix.mad.api.IMadDepartmentService;
import org.soldanix.mad.api.IMadEmployeeService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.DefaultTransactionDefinition;

/**
 * 用户同步service
 *
 */
@Indexed
@Service
@ConditionalOnProperty(value = "pty.sync.type",havingValue = "hubeihuanbao")
public class PtyUserSyncService implements IPtyUserSyncService {
	private static final Logger log = LoggerFactory.getLogger(PtyUserSyncService.class);
	
	/**
	 * Endpoint of the user web service; like the three properties below, it is null when the
	 * property is absent.
	 */
	@Value("${pty.sync.user.wsUrl:#{null}}")
	private String wsUrl;
	
	/**
	 * Namespace URI, paired with the service name SyncDataWSService to build the QName used to
	 * locate the service.
	 */
	@Value("${pty.sync.user.qname:#{null}}")
	private String qname;
	
	/**
	 * Hex-encoded SM2 private key that syncData uses to decrypt each page's data field.
	 */
	@Value("${pty.sync.user.prik:#{null}}")
	private String prik;
	
	/**
	 * Sent with every request as the key field of the condition, and kept out of the logged
	 * params.
	 */
	@Value("${pty.sync.user.key:#{null}}")
	private String key;

	//同步角色编码
	private static final String roleCode = "830";
	//同步用户所属部门编码
	private static final String departmentCode = "001";
	
	/**
	 * Sent as PAGESIZE and also used to compute the page count, so the request and the loop stay
	 * in step.
	 */
	private static final String pageSize = "500";

	@Autowired
	private UserService userService;

	@Autowired
	private RoleService roleService;

	@Autowired
	@Lazy
	private IMadEmployeeService employeeService;

	@Autowired
	@Lazy
	private IMadDepartmentService departmentService;

	@Autowired
	private OrgService orgService;

	/**
	 * Qualified manager used to open one programmatic transaction per synced user.
	 */
	@Autowired
	@Qualifier("boss-transactionManager")
	private PlatformTransactionManager transactionManager;

	@Autowired
	private PtyUserSyncLogDao ptyUserSyncLogDao;
	
	
    /**
     * Expects map to carry fiscal (parsed as an integer), operator and operatorName. Returns a
     * failure response when the first call reports success "0"; otherwise returns a success
     * response whose message counts created and failed users.
     */
    public Response synchroUser(Map map) throws Exception {

    	Integer fiscal = Integer.valueOf(map.get("fiscal").toString());
		int i = 0;
		int j = 0;
		//拼接调用参数
		JSONObject jsonObj = this.getSyncJSONObject();
		//先判断是否调取成功--逻辑：0位失败、1为成功
    	if(jsonObj.getString("success").equals("0")){
			return Response.fail().setMsg("同步调取数据失败");
		}
    	int totalRows = jsonObj.getJSONObject("data").getInt("rows");
		// This always adds one page: 1200 rows gives 1200/500+1 = 3 pages. 1000 rows also gives 3,
		// and there the third page comes back empty, so the loop stops at the break below.
		int pages=totalRows/Integer.valueOf(pageSize)+1;

    	for(int m =1;m<=pages;m++){
			//循环分页调取数据
			List<Map<String,Object>> data = syncData(m);
			if(data == null || data.size() == 0){
				log.info("----->数据查询结果:size:[{}], result:[{}]", pages,data);
				break;
			}
			//过滤掉状态为3的数据
			data = data.stream().filter(ele -> !ele.get("STATE").equals("3")).collect(Collectors.toList());
			//创建用户同步日志集合
			List<PtyUserSyncLog> userLogs = new ArrayList<>();
			//获取系统当前已存在的用户集合
			List<PtyUser> listUser = userService.getUserList(new PtyUser());

			// listUser is loaded again for each page, so users saved while handling earlier pages
			// already count as existing here.
			log.info("----->数据查询结果:size:[{}], result:[{}]", listUser.size(), listUser);

			//筛选出需要添加的用户的集合
			List<Map> distinctAddList=data.stream().filter(item -> !listUser.stream().map(e -> e.getUserCode()).collect(Collectors.toList()).contains(item.get("USERNAME"))).collect(Collectors.toList());


			// Only records whose USERNAME matches no existing userCode pass the filter above. A
			// page where every user already exists is skipped and writes no log rows.
			if(distinctAddList == null || distinctAddList.size()==0) {
				continue;
			}

			log.info("----->同步用户:size:[{}], result:[{}]",distinctAddList.size(), distinctAddList);
			//循环需要同步的用户集合
			for(Map ele : distinctAddList){
				// A fresh log entry per user, filled in inside the try block and written in either
				// branch.
				PtyUserSyncLog userSyncLog = new PtyUserSyncLog();
				TransactionDefinition transactionDefinition = new DefaultTransactionDefinition();
				((DefaultTransactionDefinition) transactionDefinition).setTimeout(-1);
				// A timeout of -1 keeps Spring's default, which leaves the timeout to the
				// transaction system. Each user gets its own transaction, so one failure rolls
				// back only that user's writes.
				TransactionStatus status = transactionManager.getTransaction(transactionDefinition);
				// Whether a log row already exists for this user code decides below if the entry
				// is updated or inserted, so repeated runs keep one row per user.
				PtyUserSyncLog syncLog = ptyUserSyncLogDao.selectByUserCode((String) ele.get("USERNAME"));
				try{
					String userCode = (String)ele.get("USERNAME");
					String userName = (String)ele.get("NAME");
					String agyCode = (String)ele.get("DEPTCODE");
					//记录日志
					userSyncLog.setLogId(IDGenerator.UUID());
					userSyncLog.setUserCode(userCode);
					userSyncLog.setUserName(userName);
					userSyncLog.setOperator((String)map.get("operator"));
					userSyncLog.setOperatorName((String)map.get("operatorName"));
					userSyncLog.setSyncTime(DateUtil.formatTime(new Date()));
					userSyncLog.setAgyCode(agyCode);

					//封装新增用户信息
					PtyUser ptyUser = new PtyUser();
					ptyUser.setCreateUser((String)map.get("operator"));
					//认证方式 -- 密码
					ptyUser.setAuthMode("local_password");

					ptyUser.setMainOrgCode(agyCode);
					//获取机构id
					PtyOrg ptyOrg = new PtyOrg();
					ptyOrg.setOrgCode(agyCode);
					ptyOrg.setFiscal(fiscal);
					PtyOrgVo ptyOrgVo = orgService.getOrgInfo(ptyOrg);
					if(ptyOrgVo == null){
							userSyncLog.setRemark("用户 " + userName + " 无  " + agyCode + " 的编码机构");
					}
					ptyUser.setMainOrgid(ptyOrgVo.getOrgId());
					//用户状态 -- 正常
					ptyUser.setStatus(PtyUserStatusEnum.NORMAL.getCode());
					ptyUser.setUserCode(userCode);
					ptyUser.setUserName(userName);
					ptyUser.setUserId(IDGenerator.UUID());
					//普通类型
					ptyUser.setUserType("ordinary");
					// The user is saved before the role grant and the employee insert, so an
					// exception later in this block rolls it back along with them.
					userService.saveUser(ptyUser);


					//授予权限组装
					PtyRoleAuthVo roleAuthVo = new PtyRoleAuthVo();
					List<PtyRoleVo> roles = new ArrayList<PtyRoleVo>();
					PtyRoleVo roleVo = new PtyRoleVo();
					roleVo.setRoleCode(roleCode);
					roleVo.setFiscal(fiscal);
					//查询角色信息
					PtyRole role = new PtyRole();
					role.setRoleCode(roleCode);
					List<PtyRole> roleVos = roleService.selectByRoleCode(role);
					if(roleVos == null || roleVos.size()==0){
							userSyncLog.setRemark("用户 " + userName + " 无 " + roleCode + " 的编码角色");

					}
					roleVo.setRoleId(roleVos.get(0).getRoleId());
					roleVo.setRoleName(roleVos.get(0).getRoleName());
					roles.add(roleVo);
					// roleService.auth receives one role and a single user code, tagged with the
					// same fiscal year and operator as the user.
					roleAuthVo.setAuthorized(roles);
					List<String> userCodeList = new ArrayList<String>();
					userCodeList.add((String)ele.get("USERNAME"));
					roleAuthVo.setUserCodeList(userCodeList);
					roleAuthVo.setCreateUserCode((String)map.get("operator"));
					roleAuthVo.setCreateUserName((String)map.get("operatorName"));
					roleAuthVo.setFiscal(fiscal);
					//配置用户与角色关联关系
					roleService.auth(roleAuthVo);

					//新增用户到人员表
					MadEmployee project = new MadEmployee();
					project.setMadId(IDGenerator.UUID());
					project.setAgyCode(agyCode);
					project.setAgyName(ptyOrgVo.getOrgName());
					project.setDepartmentCode(departmentCode);
					//查询部门
					MadDepartment department = new MadDepartment();
					department.setMadCode(departmentCode);
					department.setAgyCode(agyCode);
					List<MadDepartment> departments = departmentService.select(department);
					if(departments == null || departments.size()==0){
						userSyncLog.setRemark("用户 " + userName + " 无 " + departmentCode + " 的编码部门");
					}
					project.setDepartmentName(departments.get(0).getMadName());
					// The employee gets its own generated id but reuses the user code as its code,
					// its full-name field and its user link.
					project.setMadCode(userCode);
					project.setMadName(userName);
					project.setMadFname(userCode);
					project.setUserCode(userCode);
					project.setCreatorName((String)map.get("operatorName"));
					project.setFiscal(fiscal);
					//同机构中等级
					project.setControlLevel("othersRank");
					project.setOrdSeq(0);
					employeeService.insert(project);
					// Status 1 marks success and 0 marks failure; the remark set here replaces any
					// remark set earlier in the block.
					userSyncLog.setSyncStatus("1");
					userSyncLog.setRemark("同步成功");
					//新增同步日志
					if(syncLog != null){
						ptyUserSyncLogDao.updateByUserCode(userSyncLog);
					}else{
						ptyUserSyncLogDao.insertSelective(userSyncLog);
					}
					userLogs.add(userSyncLog);
					i++;
					// The commit comes after the log write, so the log row and the user data are
					// committed together.
					transactionManager.commit(status);
				}catch (Exception e){
					log.info("----->同步用户异常:exception:[{}]", e);
					// The rollback also discards any log write made inside the try block. The
					// entry is then written again below, after this transaction has ended, with
					// status 0.
					transactionManager.rollback(status);
					userSyncLog.setSyncStatus("0");
					if(syncLog != null){
						ptyUserSyncLogDao.updateByUserCode(userSyncLog);
					}else{
						ptyUserSyncLogDao.insertSelective(userSyncLog);
					}
					j++;
				}

			}

		}

    	// i and j count the committed and rolled-back users across all pages.
    	return Response.success().setMsg("同步用户成功"+i+"条   同步用户失败"+j+"条");
    }

	/**
	 * 组装用户同步参数
	 * @return
	 * @throws Exception
	 */
	private JSONObject getSyncJSONObject() throws Exception{
		//同步第一页数据
		String pageNo ="1";
		// Page one is fetched here only to read the success flag and the row total; synchroUser
		// later fetches page one again through syncData.
		JSONObject jsonObj = queryAllUserData(pageNo);
		return jsonObj;
	}

	public List<Map<String,Object>> syncData(int m) throws Exception{
		// Each page is a separate web-service call, built by queryAllUserData.
		JSONObject jsonObj = queryAllUserData(String.valueOf(m));
		//1.调取hb用户
		String decode = jsonObj.getJSONObject("data").getString("data");
		//2、把16进制字符串转byte数组，用秘钥把加密数据转为明文byte数组，最后从byte转为字符串。
		String plainText = new String(SM2Utils.decrypt(Util.hexToByte(prik),Util.hexToByte(decode)), "UTF-8");
		log.info("----->调取返回string:string:[{}]", plainText);
		//返回值转换为List集合
		List<Map<String,Object>> list = (List<Map<String, Object>>) JSONArray.parse(plainText);
		log.info("----->调取返回结果:size:[{}], result:[{}]",  list.size(), list);
		return  list;
	}



	/**
	 * 调取用户数据
	 * @param pageNo
	 * @return
	 * @throws MalformedURLException
	 */
	public JSONObject queryAllUserData(String pageNo) throws MalformedURLException {
		//1. 使用 URL 定位 WebService
		URL url = new URL(wsUrl);
		//2. 命名空间
		QName sname = new QName(qname, "SyncDataWSService");
		//3. 创建 WebService 服务
		javax.xml.ws.Service service = javax.xml.ws.Service.create(url, sname);
		/**
		 * 通过接口来获取 WebService 服务端对象
		 */
		SyncDataWebService webService= service.getPort(SyncDataWebService.class);
		//拼接请求参数
		JSONArray params = new JSONArray();
		//开始时间
		JSONObject json = new JSONObject();

		// params is a list of FieldName/Value pairs. The range ends at today's date as formatted
		// by DateUtil, FLAG 1 turns paging on, and PAGENO selects the page.
		json.put("FieldName", "STARTTIME");
		json.put("Value", "2018-01-01");
		params.add(json);
		//结束时间
		json = new JSONObject();
		json.put("FieldName", "ENDTIME");
		json.put("Value", DateUtil.formatDate(new Date()));
		params.add(json);
		json = new JSONObject();
		//判断是否分页 -- 1为分页
		json.put("FieldName", "FLAG");
		json.put("Value", "1");
		params.add(json);
		//每页数量
		json = new JSONObject();
		json.put("FieldName", "PAGESIZE");
		json.put("Value", pageSize);
		params.add(json);
		//页码num
		json = new JSONObject();
		json.put("FieldName", "PAGENO");
		json.put("Value", pageNo);
		params.add(json);
		JSONObject condition = new JSONObject();
		condition.put("params", params);
		//客户标识
		condition.put("key", key);
		// The whole condition, key included, is sent as a single JSON string argument.
		String strCondition=condition.toString();
		//日志中不输出客户标识
		log.info("----->同步参数:params:[{}]", params);
		log.info("----->同步参数:"+ params);
		/**
		 * 获取同步返回的string
		 */
		String result = webService.queryAllUserData(strCondition);
		//把同步返回string转换为json
		JSONObject jsonObj = JSONObject.fromObject(result);
		log.info("----->调取返回json:json:[{}]", jsonObj);
		return jsonObj;
	}

	/**
	 * 查询用户同步分页
	 * @param pageSize
	 * @param pageIndex
	 * @return
	 */
	public PageResult<PtyUserSyncLog> userPage(Integer pageSize, Integer pageIndex) {
		// PageHelper applies the paging to the next query run inside the lambda, here the query
		// for all sync-log rows. pageIndex is the page number and pageSize is the number of rows
		// per page.
		PageInfo<PtyUserSyncLog> pageInfo = PageHelper.startPage(pageIndex, pageSize).doSelectPageInfo(() -> ptyUserSyncLogDao.getAllUserSyncLogs());
		List<PtyUserSyncLog> billList = pageInfo.getList();
		// The PageResult carries the total row count from PageInfo together with this page's rows.
		return new PageResult().setTotal(pageInfo.getTotal()).setResult(billList);
	}

	public Map Decrypt(String params) throws Exception {
		// Each space becomes a '+', which undoes '+' turned into space by URL decoding;
		// "ab c" becomes "ab+c". The bytes are then gunzipped and parsed as JSON into a Map.
		byte[] decoded = Base64.getDecoder().decode(params.replace(" ", "+"));
		String result = GZIPUtils.uncompressToString(decoded);
		// The result is a raw Map holding the parsed JSON object's top-level fields.
		Map parseObject = com.alibaba.fastjson.JSONObject.parseObject(result, new TypeReference<Map>(){});
		return parseObject;
	}
}
