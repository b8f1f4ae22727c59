/*
 * Handles user administration by passing most work to the platform security services, adding an
 * operation-log row around each save, update and delete. It also exports an organisation's users
 * to an Excel file with Apache POI, copies chosen users into a separate table through
 * FrZghUserDao, and runs a two-step SMS flow for changing a user's mobile number. That flow keeps
 * its state in one Spring cache, named by mobileCaptchaCacheKey. getVerCode stores a pending MD5
 * flag, verifyVerCode with verfType 1 promotes it, and verifyVerCode with verfType 2 demands it
 * before rewriting the user's mobile and, where the mobile is also the user code, every record
 * keyed by that code.
 */
package com.soldanix.fr.service.zgh;

import com.soldanix.fr.api.zgh.IFrZghUserLogService;
import com.soldanix.fr.api.zgh.IFrZghUserService;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.fr.dao.zgh.FrZghAgencyDao;
import com.soldanix.fr.dao.zgh.FrZghUserDao;
import com.soldanix.fr.entity.zgh.FrZghUser;
import com.soldanix.fr.entity.zgh.FrZghUserLog;
import com.soldanix.fr.entity.zgh.qo.AgencyUserQo;
import com.soldanix.fr.entity.zgh.vo.PtyZghRoleAuthVo;
import com.soldanix.fr.entity.zgh.vo.RequestInfoVo;
import com.soldanix.mad.entity.MadAgencyExt;
import com.soldanix.pa.security.api.IPtyOrgUserService;
import com.soldanix.pa.security.api.OrgService;
import com.soldanix.pa.security.api.RoleService;
import com.soldanix.pa.security.api.UserService;
import com.soldanix.pa.security.common.enums.SecurityStatusEnum;
import com.soldanix.pa.security.entity.PtyAuthParty;
import com.soldanix.pa.security.entity.PtyOrg;
import com.soldanix.pa.security.entity.PtyOrgUser;
import com.soldanix.pa.security.entity.PtyRole;
import com.soldanix.pa.security.entity.PtyUser;
import com.soldanix.pa.security.entity.qo.PtyRoleQo;
import com.soldanix.pa.security.entity.qo.PtyUserQo;
import com.soldanix.pa.security.entity.qo.RequestInfo;
import com.soldanix.pa.security.entity.vo.PtyRoleAuthVo;
import com.soldanix.pa.security.entity.vo.PtyRoleVo;
import com.soldanix.pa.security.entity.vo.PtyUserVo;
import com.soldanix.pa.security.log.IPtyUserOperLogService;
import com.soldanix.pa.security.log.entity.PtyUserOperLog;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.rest.RestClientReference;
import com.soldanix.pub.common.util.CollectionUtil;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.FileUtil;
import com.soldanix.pub.common.util.StringUtil;
import com.soldanix.setting.api.PaUserPageCustomService;
import com.soldanix.setting.entity.PaUserPageCustom;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFFont;
import org.apache.poi.xssf.usermodel.XSSFRichTextString;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.soldanix.mad.api.IMadAgencyExtService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.Cache;
import org.springframework.cache.CacheManager;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 *  总工会用户
 * </p>
 *
 */
@Indexed
@Service
public class FrZghUserService implements IFrZghUserService {

	private static final Logger LOGGER = LoggerFactory.getLogger(FrZghUserService.class);


	/**
	 * Name of the single cache that holds captchas and phone-change flags; the suffixes below are
	 * appended to the mobile number or user code to build keys inside it.
	 */
	private final String mobileCaptchaCacheKey = "mobile_captcha";
	private final String mobileCaptchaCacheKeyLogin = "_login";
	private final String mobileCaptchaCacheKeyRegister = "_register";
	/**
	 * Change flags use two key shapes: pending "userCode + _change_phone + mobileNo" and promoted
	 * "userCode + _change_phone", e.g. user u1 with mobile m1 gives "u1_change_phonem1", then
	 * "u1_change_phone".
	 */
	private final String mobileCaptchaCacheKeyChange = "_change_phone";

	@Autowired
	private UserService userService;

	@Autowired
	private RoleService roleService;

	@Autowired
	private OrgService orgService;

	/**
	 * Optional remote client; with required = false the field stays null when no bean is
	 * available, and selectOrgTree calls it without a check.
	 */
	@RestClientReference(microServiceNames= "mad")
	@Autowired(required = false)
	private IMadAgencyExtService madAgencyExtService;

	@Autowired
	FrZghAgencyDao frZghAgencyDao;

	@Autowired
	FrZghUserDao frZghUserDao;

	@Autowired
	private CacheManager cacheManager;

	@Autowired
	private IPtyOrgUserService ptyOrgUserService;

	@Autowired
	PaUserPageCustomService paUserPageCustomService;

    @Autowired
    private IFrZghUserLogService frZghUserLogService;

    @Autowired
    IPtyUserOperLogService operLogService;

    /**
     * 新增用户信息
     *
     * @param ptyUser
     * @return
     */
    @Override
    public CheckMsg save(PtyUser ptyUser) {
        // The log record is built before the try so the finally block can insert it on every path;
        // whichever branch runs fills in the remark.
        PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR_ZGH", "save", "保存用户信息", "保存用户信息", "总工会用户管理页面", null);
        try {
            Boolean aBoolean = userService.zghSaveUser(ptyUser);
            if (aBoolean) {
                ptyUserOperLog.setRemark("添加用户" + ptyUser.getUserCode() + "成功");
                return CheckMsg.success().setMsgInfo("添加成功");
            } else {
                ptyUserOperLog.setRemark("添加用户" + ptyUser.getUserCode() + "失败");
                // A false result from zghSaveUser is still returned as success with a "0 rows
                // added" message; only the log remark records it as a failure.
                return CheckMsg.success().setMsgInfo("添加0条数据");
            }
        } catch (Exception e) {
            e.printStackTrace();
            ptyUserOperLog.setRemark("添加用户" + ptyUser.getUserCode() + "出错：" + e.getMessage());
            // Exceptions do not propagate: the message text becomes a fail result, and the log
            // remark gets the same text.
            return CheckMsg.fail(e.getMessage());
        } finally {
            // Runs after the return value is computed, so the remark set in the try or catch is
            // already on the record when it is inserted.
            operLogService.inserOperLog(ptyUserOperLog);
        }
    }

    @Override
    public PageResult<PtyUserVo> getPageList(PtyUserQo ptyUserQo) {
        return userService.userPage(ptyUserQo);
    }

    /**
     * 根据用户Code查询一条记录
     *
     * @param userCode
     * @return
     */
    @Override
    public PtyUserVo getByUserCode(String userCode) {
        return userService.getUser(userCode);
    }

    /**
     * 修改用户信息
     *
     * @param ptyUser
     * @return
     */
    @Override
    public CheckMsg update(PtyUser ptyUser) {
        PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR_ZGH", "update", "修改用户信息", "修改用户信息", "总工会用户管理页面", null);
        try {
            Boolean aBoolean = userService.zghUpdateUser(ptyUser);
            if (aBoolean) {
                ptyUserOperLog.setRemark(ptyUser.getUserCode() + "用户信息修改成功");
                return CheckMsg.success().setMsgInfo("修改成功");
            }
            ptyUserOperLog.setRemark( ptyUser.getUserCode() + "用户信息修改失败");
        } catch (Exception e) {
            e.printStackTrace();
            ptyUserOperLog.setRemark(ptyUser.getUserCode() + "用户信息修改出错："+e.getMessage());
            return CheckMsg.fail(e.getMessage());
        } finally {
            operLogService.inserOperLog(ptyUserOperLog);
        }
        // Reached only when zghUpdateUser returns false; the finally block has already logged the
        // failure remark by then.
        return CheckMsg.fail().setMsgInfo("修改失败");
    }

    @Override
    public Response delete(List<String> userCodeList) {
        PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR_ZGH", "delete", "删除用户信息", "删除用户信息", "总工会用户管理页面", null);
        try {
            // The whole list is deleted in one call, so a failure is reported for the batch rather
            // than per user code.
            userService.delete(userCodeList);
            ptyUserOperLog.setRemark("删除了用户信息:"+userCodeList.toString());
            return Response.success().setData("删除成功");
        } catch (Exception e) {
            ptyUserOperLog.setRemark("删除了用户信息失败"+e.getMessage());
            return Response.fail().setMsg("删除失败" + e.getMessage());
        } finally {
            operLogService.inserOperLog(ptyUserOperLog);
        }
    }

    /**
     * 初始化密码
     *
     * @param userCode
     * @return
     */
    @Override
    public Response initPass(String userCode) {
        try {
            PtyUser ptyUser=userService.selectByUserCode(userCode);
            // Overwrites the stored password with a fixed constant and persists the full user
            // object; if no user matches, setPassword throws and the catch turns it into a failure
            // response.
            ptyUser.setPassword("e1eaefff2b0db057ead93db2a5259b52");
            userService.updateUserInfo(ptyUser);
            return Response.success().setData("初始化成功");
        } catch (Exception e) {
            return Response.fail().setMsg("初始化失败" + e.getMessage());
        }
    }


    /**
     * 根据机构编码获取机构
     * @param orgCode
     * @return
     */
    @Override
    public PtyOrg getOrgIdByCode(String orgCode) {

        PtyOrg orgQuery=new PtyOrg();
        orgQuery.setOrgCode(orgCode);
        List<PtyOrg> select = orgService.select(orgQuery);
        // Returns the first PtyOrg whose code matches, or null when none does; callers receive the
        // whole org, not just an id.
        if (select.size()>0){
            return select.get(0);
        }
        return null;
    }

    /**
     * 角色授权
     * @param ptyZghRoleAuthVo
     * @return
     */
    @Override
    public CheckMsg roleAuth(PtyZghRoleAuthVo ptyZghRoleAuthVo) {

        PtyRoleAuthVo ptyRoleAuthVo=new PtyRoleAuthVo();
        // Copies the properties the two types share so that the caller's authorisation data
        // carries over into the platform VO.
        BeanUtils.copyProperties(ptyZghRoleAuthVo,ptyRoleAuthVo);

        String roleCode=ptyZghRoleAuthVo.getRoleCode();
        PtyRole ptyRole =new PtyRole();
        ptyRole.setRoleCode(roleCode);
        List<PtyRole> ptyRoles=roleService.selectByRoleCode(ptyRole);

        // When the role code resolves, the first matching role becomes the only entry of
        // authorized; when it does not, authorized keeps whatever was copied, and auth is still
        // called.
        if (ptyRoles.size()>0){
            List<PtyRoleVo> ptyRoleVoList=new ArrayList<>();
            PtyRoleVo ptyRoleVo=new PtyRoleVo();
            BeanUtils.copyProperties(ptyRoles.get(0),ptyRoleVo);
            ptyRoleVoList.add(ptyRoleVo);
            ptyRoleAuthVo.setAuthorized(ptyRoleVoList);
        }
        Boolean auth = roleService.auth(ptyRoleAuthVo);

        if (auth) {
            return CheckMsg.success().setMsgInfo("授权成功");
        } else {
            // Any false result from roleService.auth lands here, with the message text shown.
            return CheckMsg.fail().setMsgInfo("修改失败");
        }
    }

    /**
     * 解锁用户状态
     * @param ptyUser
     * @return
     */
    @Override
    public CheckMsg unlockUserStatus(PtyUser ptyUser) {
        // The outcome depends entirely on modifyStatusUse; this method only turns its boolean into
        // a message.
        Boolean aBoolean = userService.modifyStatusUse(ptyUser);
        if (aBoolean){
            return CheckMsg.success().setMsgInfo("数据更新成功");
        }else {
            return CheckMsg.fail().setMsgInfo("数据更新失败");
        }
    }

    @Override
    public List selectOrgTree(MadAgencyExt madAgencyExt){
      return madAgencyExtService.selectTreeListExternal(madAgencyExt);
    }

    /**
     * 查询所有角色
     * @param ptyRoleQo
     * @return
     */
    @Override
    public List<PtyRoleVo> getSystemRoles(PtyRoleQo ptyRoleQo) {
        // Only the rows of the page selected by the paging fields in ptyRoleQo are returned; the
        // total count is dropped.
        PageResult<PtyRoleVo> pageResult =roleService.rolePage(ptyRoleQo);
        return (pageResult.getResult());
    }

    /**
     *  导出机构用户表
     * @param request
     * @return 导出的文件，出错时为null
     */
    @Override
    public File export( HttpServletRequest request) {
        String exportName="";
        // Exports are written to a fixed directory under FileUtil.BASE_PATH, and the temp files in
        // it are cleared before each export.
        String path=FileUtil.BASE_PATH+ File.separator+"AgencyUserExport";
        FileUtil.delTemp(path);
        try {
            // A missing or non-numeric fiscal parameter throws NumberFormatException, which
            // reaches the catch and makes the method return null.
            Integer fiscal= Integer.parseInt(request.getParameter("fiscal"));
            String code=request.getParameter("orgCode");
            AgencyUserQo agencyUserQo=new AgencyUserQo();
            agencyUserQo.setFiscal(fiscal);
            agencyUserQo.setOrgCode(code);
            List<AgencyUserQo> tableData=frZghAgencyDao.selectByParentCode(agencyUserQo);
            // The org name of the first returned row names both the sheet and the file; with no
            // rows the sheet gets POI's default name and the file name starts directly with the
            // fixed suffix.
            exportName=tableData.isEmpty() ? "" : tableData.get(0).getOrgName();
            XSSFWorkbook wb= new XSSFWorkbook();

            // 数据单元格样式
            XSSFCellStyle cellStyle = wb.createCellStyle();
            // 创建一个页签
            XSSFSheet sheet = StringUtil.isEmpty(exportName) ? wb.createSheet() : wb.createSheet(exportName);
            String[] headers={"机构编码","机构名称","用户账号","用户名称"};

            XSSFRow row = sheet.createRow(0);
            for (int i = 0; i <headers.length; i++) {
                // Each header cell gets its own bold, centred style, unlike the data cells, which
                // share cellStyle.
                XSSFCellStyle style =wb.createCellStyle();
                //创建出字体样式
                XSSFFont font = wb.createFont();
                //设置字符为文本的加粗形式
                font.setBold(true);
                style.setFont(font);
                style.setAlignment(HorizontalAlignment.CENTER);
                XSSFCell cell = row.createCell(i);
                cell.setCellStyle(style);
                XSSFRichTextString text = new XSSFRichTextString(headers[i]);
                cell.setCellValue(text);
                // Width is in POI units of 1/256 character: with a UTF-8 default charset, "机构编码"
                // is 12 bytes, so 12*2*256 = 6144 units, about 24 characters wide.
                sheet.setColumnWidth(i,text.toString().getBytes().length*2*256);
            }
            for (int i = 0; i <tableData.size() ; i++) {
                String orgCode=tableData.get(i).getOrgCode();
                String orgName=tableData.get(i).getOrgName();
                String userCode=tableData.get(i).getUserCode();
                String userName=tableData.get(i).getUserName();
                String[] text= new String[]{orgCode, orgName, userCode, userName};
                // 数据行从表头之后的第二行开始
                row = sheet.createRow(i + 1);
                for (int j = 0; j <text.length ; j++) {
                    // cellStyle is one shared object, so setting left alignment here changes every
                    // data cell that uses it.
                    cellStyle.setAlignment(HorizontalAlignment.LEFT);
                    XSSFCell cell = row.createCell(j);
                    cell.setCellStyle(cellStyle);
                    XSSFRichTextString textString = new XSSFRichTextString(text[j]);
                    cell.setCellValue(textString);
                }
            }
            // Example: org "A" exported on a given day gives "A机构用户表" followed by
            // DateUtil.nowDate() and ".xlsx".
            String fileName=exportName+"机构用户表"+ DateUtil.nowDate()+".xlsx";
            String allPath=path+File.separator+fileName;
            File file=new File(allPath);
            // FileUtil creates the file only when it is absent; the FileOutputStream below
            // truncates an existing file anyway.
            if (!file.exists()){
                FileUtil.createNewFile(path,fileName,true);
            }
            OutputStream out = new FileOutputStream(file);
            wb.write(out);
            out.close();
            wb.close();
            return file;
        } catch (Exception e) {
            // Any failure while querying, building or writing ends here and the method returns
            // null.
            e.printStackTrace();
        }
        return null;
    }

	/**
	 * 同步用户信息至总工会用户表
	 */
	@Override
	public CheckMsg userSynchronization(String userCode) {
		if (StringUtil.isEmpty(userCode)){
			return CheckMsg.fail().setMsgInfo("参数为空");
		}
		PtyUser ptyUser = userService.selectByUserCode(userCode);
		if (ptyUser == null){
			return CheckMsg.fail().setMsgInfo("该用户不存在");
		}
		FrZghUser frZghUser = new FrZghUser();
		// Only the properties whose names match are copied from the platform user into the
		// FrZghUser row before the DAO writes it.
		BeanUtils.copyProperties(ptyUser,frZghUser);
		frZghUserDao.userSynchronization(frZghUser);
		// Reports success after the DAO call whatever that call affected.
		return CheckMsg.success().setMsgInfo("帐号授权成功");
	}

	/**
	 * 取消同步用户信息
	 */
	@Override
	public CheckMsg userNotSynchronization(String userCode) {
		if (StringUtil.isEmpty(userCode)){
			return CheckMsg.fail().setMsgInfo("参数为空");
		}
		// Deletes by user code without checking that a row exists, so an unknown code still
		// reports success.
		frZghUserDao.deleteByUserCode(userCode);
		return CheckMsg.success().setMsgInfo("取消授权成功");
	}

	/**
	 * 根据MainOrgCode查询已授权的数据
	 * @param orgId
	 * @return
	 */
	@Override
	public List<String> selectAuthorized(String orgId) {
		// The returned strings come straight from the DAO query keyed by the given org id.
		return frZghUserDao.userByMainOrgId(orgId);
	}


	/**
	 * 获取验证码
	 * @param requestInfo 请求信息
	 * @return
	 */
	@Override
	public CheckMsg getVerCode(RequestInfoVo requestInfo) {
		// 校验手机号是否已注册
		if (requestInfo.getVerfType() == 2) {
			// The mobile is checked both as a user code and as a stored mobile number, because
			// accounts may use the mobile number as their user code (see verifyVerCode); either
			// match rejects registration.
			PtyUser userByCode = userService.selectByUserCode(requestInfo.getMobileNo());
			PtyUser user = new PtyUser();
			user.setMobileNo(requestInfo.getMobileNo());
			List<PtyUser> users = this.userService.select(user);
			if (userByCode != null || CollectionUtil.isNotEmpty(users)) {
				return CheckMsg.fail("手机号已注册");
			}
		}
		// 获取验证码
		RequestInfo smsRequestInfo = new RequestInfo();
		BeanUtils.copyProperties(requestInfo, smsRequestInfo);
		Boolean aBoolean ;
		String flagValueMd5 = null;
		// 1为登录获取验证码
		if (requestInfo.getVerfType() == 1) {
			// verfType 1 sends SMS kind 1; every other verfType, including 2, falls to the else
			// branch and sends kind 2.
			aBoolean = userService.sendSmsCaptcha(requestInfo.getMobileNo(), 1, smsRequestInfo);
			PtyUser owner = StringUtil.isEmpty(requestInfo.getUserCode()) ? null : userService.selectByUserCode(requestInfo.getUserCode());
			// A pending change flag is created only when a user code is supplied and the requested
			// mobile equals that user's stored mobile, i.e. the SMS goes to the current number.
			if (owner != null && requestInfo.getMobileNo() != null && requestInfo.getMobileNo().equals(owner.getMobileNo())) {
				// 待验证码校验通过后生效
				String flagKey = requestInfo.getUserCode() + mobileCaptchaCacheKeyChange + requestInfo.getMobileNo();
				String flagValue = StringUtil.getUUID();
				// 密文存储
				flagValueMd5 = DigestUtils.md5Hex(flagValue);
				cacheManager.getCache(mobileCaptchaCacheKey).put(flagKey, flagValueMd5);
			}
		} else {
			aBoolean = userService.sendSmsCaptcha(requestInfo.getMobileNo(), 2, smsRequestInfo);
		}
		// An SMS failure returns the SMS_FAIL code even if a pending flag was already cached
		// above.
		if (!aBoolean) {
			return CheckMsg.fail(SecurityStatusEnum.SMS_FAIL.getCode());
		}
		// The data is null unless a pending flag was created in the verfType 1 branch.
		return CheckMsg.success().setData(flagValueMd5);
	}

	/**
	 * 验证手机号与验证码是否正确
	 * @param requestInfo 请求信息
	 * @return
	 */
	@Override
	@Transactional
	public CheckMsg verifyVerCode(RequestInfoVo requestInfo) {
		String mobileCaptchaCode;
		// 安全操作 verfType=2  非安全操作 verfType=1
		if (requestInfo.getVerfType() == 2) {
			// This key exists only after a verfType 1 verification promoted the pending flag (see
			// the end of this method), so verfType 2 cannot pass without it.
			String flagKey = requestInfo.getUserCode() + mobileCaptchaCacheKeyChange;
			String flagValueMd5 = cacheManager.getCache(mobileCaptchaCacheKey).get(flagKey) == null ? "" : (String) cacheManager.getCache(mobileCaptchaCacheKey).get(flagKey).get();
			if (StringUtil.isEmpty(flagValueMd5)) {
				return CheckMsg.fail("非法操作!");
			}
			if (!flagValueMd5.equals(requestInfo.getFlagValue())) {
				return CheckMsg.fail("非法操作!");
			}
		}
		if (requestInfo.getVerfType() == 1) {
			// This class never writes the login and register captcha keys; it only reads them and
			// compares them with the submitted code.
			String cacheKey = requestInfo.getMobileNo() + mobileCaptchaCacheKeyLogin;
			mobileCaptchaCode = cacheManager.getCache(mobileCaptchaCacheKey).get(cacheKey) == null ? "" : (String) cacheManager.getCache(mobileCaptchaCacheKey).get(cacheKey).get();
		} else {
			String cacheKey = requestInfo.getMobileNo() + mobileCaptchaCacheKeyRegister;
			mobileCaptchaCode = cacheManager.getCache(mobileCaptchaCacheKey).get(cacheKey) == null ? "" : (String) cacheManager.getCache(mobileCaptchaCacheKey).get(cacheKey).get();
		}
		// A missing entry is read as an empty string and is treated as an expired captcha.
		if (StringUtil.isEmpty(mobileCaptchaCode)) {
			LOGGER.error("=====>登录信息校验,验证码过期! 用户名:[{}]", requestInfo.getUsername());
			return CheckMsg.fail("验证码过期!");
		}
		if (!mobileCaptchaCode.equals(requestInfo.getVerificationCode())) {
			LOGGER.error("====>用户{},验证码不正确", requestInfo.getUsername());
			return CheckMsg.fail("验证码不正确!");
		}
		// 安全操作 校验通过更新用户信息
		if (requestInfo.getVerfType() == 2) {
			PtyUser user = userService.selectByUserCode(requestInfo.getUserCode());
			// Holds the user's code before the change; in the branch where code and mobile are
			// equal, this is also the old mobile number.
			String oldmMobileNo = user == null ? null : user.getUserCode();
			String newMobileNo = requestInfo.getMobileNo();
			Integer fiscal= requestInfo.getFiscal();
			if (!StringUtil.isEmpty(user)){
				// When the user code is not the mobile number, only the mobile field changes, and
				// the log records the same user code as both old and new, with the old mobile
				// taken from the request.
				if (!user.getUserCode().equals(user.getMobileNo())){
					user.setMobileNo(newMobileNo);
					userService.update(user);
					CheckMsg save = this.saveFrZghUserLog(requestInfo, requestInfo.getUserCode(),requestInfo.getUserCode(), newMobileNo,requestInfo.getOldMobileNo());
					if (!save.isSuccess()){
						// Throwing a RuntimeException inside this @Transactional method makes
						// Spring roll back the user update above.
						throw new RuntimeException("操作日志插入失败！");
					}
				}else {
					// When the user code is the mobile number, both change together, and every
					// record keyed by the old code is then rewritten: auth parties, org-user link
					// and page customisations.
					user.setUserCode(newMobileNo);
					user.setMobileNo(newMobileNo);
					userService.update(user);
					//授权关系中的用户编码改为新手机号
					PtyAuthParty ptyAuthParty =  new PtyAuthParty();
					ptyAuthParty.setNewPartyCode(newMobileNo);
					ptyAuthParty.setPartyCode(oldmMobileNo);
					ptyAuthParty.setFiscal(fiscal);
					userService.updateByPartyCode(ptyAuthParty);
					//PtyOrgUser表，更改userCode数据为手机号
					PtyOrgUser ptyOrgUser = new PtyOrgUser();
					ptyOrgUser.setUserCode(oldmMobileNo);
					ptyOrgUser.setFiscal(fiscal);
					// Expects at least one org-user row for the old code and fiscal year; an empty
					// list throws IndexOutOfBoundsException, which rolls back the transaction.
					PtyOrgUser storedOrgUser = ptyOrgUserService.select(ptyOrgUser).get(0);
					storedOrgUser.setUserCode(newMobileNo);
					ptyOrgUserService.updateById(storedOrgUser);
					//用户页面自定义配置 更新用户编码
					PaUserPageCustom paUserPageCustom = new PaUserPageCustom();
					paUserPageCustom.setUserCode(oldmMobileNo);
					paUserPageCustom.setFiscal(fiscal);
					List<PaUserPageCustom> paUserPageCustoms = paUserPageCustomService.selectByUserCode(paUserPageCustom);
					if (CollectionUtil.isNotEmpty(paUserPageCustoms)){
						// Each customisation row is updated one by one, so all page settings
						// follow the user to the new code.
						paUserPageCustoms.forEach(item->{
							item.setUserCode(newMobileNo);
							paUserPageCustomService.updateById(item);
						});
					}
					CheckMsg save = this.saveFrZghUserLog(requestInfo, newMobileNo,oldmMobileNo, newMobileNo,oldmMobileNo);
					if (!save.isSuccess()){
						throw new RuntimeException("操作日志插入失败！");
					}
				}
			}
			// Success is also returned when no user matches, because the update block is then
			// skipped.
			return CheckMsg.success("操作成功");
		}
		// After a successful verfType 1 check, the pending flag for this user and mobile is
		// promoted, e.g. "u1_change_phonem1" becomes "u1_change_phone", which is the key verfType
		// 2 later requires.
		if (!StringUtil.isEmpty(requestInfo.getUserCode())) {
			String pendingKey = requestInfo.getUserCode() + mobileCaptchaCacheKeyChange + requestInfo.getMobileNo();
			Cache cache = cacheManager.getCache(mobileCaptchaCacheKey);
			Cache.ValueWrapper pending = cache.get(pendingKey);
			if (pending != null) {
				cache.put(requestInfo.getUserCode() + mobileCaptchaCacheKeyChange, pending.get());
				// Evicting the pending key means a given flag can be promoted only once.
				cache.evict(pendingKey);
			}
		}
		return CheckMsg.success("验证通过");
	}

	/** 插入操作日志 */
	@Override
	public CheckMsg saveFrZghUserLog(RequestInfoVo requestInfo,String newUserCode, String originalUserCode, String newMobileNo,String originalMobileNo) {
		FrZghUserLog frZghUserLog = new FrZghUserLog();
		// Each log row gets a fresh UUID id; the org code and name come from the request's main
		// org fields.
		frZghUserLog.setId(StringUtil.getUUID());
		frZghUserLog.setFiscal(requestInfo.getFiscal());
		frZghUserLog.setAdmCode(requestInfo.getAdmCode());
		frZghUserLog.setAgyCode(requestInfo.getMainOrgCode());
		frZghUserLog.setAgyName(requestInfo.getMainOrgName());
		frZghUserLog.setNewUserCode(newUserCode);
		frZghUserLog.setOriginalUserCode(originalUserCode);
		frZghUserLog.setNewMobileNo(newMobileNo);
		frZghUserLog.setOriginalMobileNo(originalMobileNo);
		// The creation time is stored as a string produced by StringUtil.dateToStrLong.
		frZghUserLog.setCreatedTime(StringUtil.dateToStrLong(new Date()));
		frZghUserLog.setCreator(requestInfo.getCreator());
		// The log service's result is returned unchanged; verifyVerCode checks isSuccess and
		// throws to roll back when it fails.
		CheckMsg save = frZghUserLogService.save(frZghUserLog);
		return save;
	}

}
