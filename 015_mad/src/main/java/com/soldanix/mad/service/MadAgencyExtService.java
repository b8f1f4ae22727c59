/*
 * Manages budgeted-unit records in the local table and keeps them in step with the remote "pa"
 * organisation, user and role services. Single-record create, update and delete work alongside two
 * spreadsheet imports. The imports read the first sheet of an uploaded .xlsx, map header text to
 * bean properties, and give each new unit a code made of its parent's code plus a 4-digit suffix.
 * For each new unit they create a pa org, a user and a default role grant, then insert the local
 * row and mark parents as non-leaf. Template downloads build workbooks whose dropdown columns read
 * from hidden option sheets. Changed units are written to the "fr_cache" cache under the key
 * "madExt" + orgCode + "-" + fiscal.
 */
package com.soldanix.mad.service;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.soldanix.fileservice.api.IPubFileService;
import com.soldanix.fileservice.entity.PaAttach;
import com.soldanix.mad.common.BeanTranMapUtils;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.dao.MadAgencyExtDao;
import com.soldanix.mad.entity.MadAgencyExt;
import com.soldanix.mad.entity.MadAgencyExtLog;
import com.soldanix.mad.qo.MadAgencyDelQo;
import com.soldanix.mad.qo.MadAgencyExtQo;
import com.soldanix.mad.vo.MadAgencyExtTreeVo;
import com.soldanix.mad.vo.MadAgencyExtVo;
import com.soldanix.pa.security.api.IPtyOrgUserService;
import com.soldanix.pa.security.api.OrgService;
import com.soldanix.pa.security.api.RoleService;
import com.soldanix.pa.security.api.UserService;
import com.soldanix.pa.security.common.enums.PtyUserStatusEnum;
import com.soldanix.pa.security.entity.PtyAuthParty;
import com.soldanix.pa.security.entity.PtyOrg;
import com.soldanix.pa.security.entity.PtyOrgUser;
import com.soldanix.pa.security.entity.PtyUser;
import com.soldanix.pa.security.entity.vo.PtyOrgVo;
import com.soldanix.pa.security.entity.vo.PtyRoleAuthVo;
import com.soldanix.pa.security.entity.vo.PtyUserVo;
import com.soldanix.pub.common.anno.Desc;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.exception.ValidateException;
import com.soldanix.pub.common.rest.RestClientReference;
import com.soldanix.pub.common.util.CollectionUtil;
import com.soldanix.pub.common.util.CommonUtil;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.IDGenerator;
import com.soldanix.pub.common.util.PtyContext;
import com.soldanix.pub.common.util.StringUtil;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.DataFormat;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.DataValidation;
import org.apache.poi.ss.usermodel.DataValidationConstraint;
import org.apache.poi.ss.usermodel.DataValidationHelper;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.CellRangeAddressList;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFDataValidationHelper;
import org.apache.poi.xssf.usermodel.XSSFFont;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.soldanix.mad.api.IMadAgencyExtLogService;
import org.soldanix.mad.api.IMadAgencyExtService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.CacheManager;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;
import org.springframework.util.CollectionUtils;

/**
 * 被预算单位表 服务实现类
 */
@Service
@Indexed
public class MadAgencyExtService implements IMadAgencyExtService
{
    private static final Logger log = LoggerFactory.getLogger(MadAgencyExtService.class);

    @Autowired
    private MadAgencyExtDao madAgencyExtDao;

    @Autowired
    private IPubFileService pubFileService;

    /**
     * The four pa clients below are remote references with required=false, so Spring leaves a
     * field null when no such bean exists; every org, user and role side effect in this class goes
     * through them.
     */
    @Autowired(required = false)
    @RestClientReference(microServiceNames = "pa")
    private OrgService orgService;

    @Autowired(required = false)
    @RestClientReference(microServiceNames = "pa")
    private UserService userService;

    @Autowired(required = false)
    @RestClientReference(microServiceNames = "pa")
    private RoleService roleService;

    @Autowired(required = false)
    @RestClientReference(microServiceNames = "pa")
    private IPtyOrgUserService ptyOrgUserService;

    @Autowired
    private IMadAgencyExtLogService madAgencyExtLogService;

    /**
     * Used only by setMadAgencyExt, which writes refreshed units into the FR_CACHE_NAME cache.
     */
    @Autowired
    CacheManager cacheManager;

    /**
     * Prefix for cache keys; setMadAgencyExt appends orgCode, a dash and the fiscal value.
     */
    private static final String FR_ZGH_MAD_EXT = "madExt";

    private static final String FR_CACHE_NAME = "fr_cache";

    /**
     * Looks the unit up by fiscal and orgCode to decide its owning union. A unit with character
     * code "0" gets no under-code; any other unit takes the nearest ancestor whose character code
     * is "0". Returns success only when exactly one row is inserted.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public CheckMsg insert(MadAgencyExt madAgencyExt) {

        // 被预算单位粗加工
        //1判断填写的挂接机构是否为总工会 是 则归属总工会字段为空 否去找上级工会
        MadAgencyExt param = new MadAgencyExt();
        param.setFiscal(madAgencyExt.getFiscal());
        param.setOrgCode(madAgencyExt.getOrgCode());
        // isZgh reads the stored row for this code, so a unit that is not in the table yet is
        // never treated as a top union here.
        if (isZgh(param)){
            madAgencyExt.setUnderCode(null);
            madAgencyExt.setUnderName(null);
        }else {
            // Walks up the parentCode chain of the incoming record, not of a stored row, so
            // parentCode must be filled before insert is called.
            MadAgencyExt underAgency = getUnderCode(madAgencyExt);
            // selectByCode returns an empty object when a parent is missing, so a blank orgCode
            // means no ancestor was found and the under fields are left as the caller set them.
            if (underAgency!=null && underAgency.getOrgCode()!=null && underAgency.getOrgCode().trim().length()>0){
                madAgencyExt.setUnderCode(underAgency.getOrgCode());
                madAgencyExt.setUnderName(underAgency.getOrgName());
            }
        }
        int count = madAgencyExtDao.insertSelective(madAgencyExt);
        if (count == 1) {
            return CheckMsg.success().setMsgInfo("添加成功");
        } else {
            return CheckMsg.fail().setMsgInfo("添加失败");
        }
    }

    /**
     * Reads the stored row first so the field-by-field diff can compare new and old values. If no
     * row matches the id, the "old" side is an object holding only the id, and every labelled
     * non-null field is logged as changed.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public CheckMsg update(MadAgencyExt madAgencyExt) {
        try {
            //逻辑更改机构记录
            MadAgencyExt agencyExt = new MadAgencyExt();
            agencyExt.setId(madAgencyExt.getId());
            List<MadAgencyExt> select = madAgencyExtDao.select(agencyExt);
            if(select.size() > 0) {
                agencyExt = select.get(0);
            }

            // Logs, the pa update and the cache refresh run only when exactly one row was updated;
            // any other count falls through to the failure message.
            int count = madAgencyExtDao.updateById(madAgencyExt);

            if (count == 1) {
                //修改生成日志MadAgencyExtLog
                List<MadAgencyExtLog> madAgencyExtLogs1 = compareTwoClass(madAgencyExt, agencyExt);
                for (MadAgencyExtLog madAgencyExtLog : madAgencyExtLogs1) {
                    madAgencyExtLog.setId(CommonUtil.uuid());
                    // The log is linked by the unit's orgId, not by the row id used for the
                    // update.
                    madAgencyExtLog.setAgencyExtId(madAgencyExt.getOrgId());
                    madAgencyExtLog.setAgencyExtCode(madAgencyExt.getOrgCode());
                    madAgencyExtLog.setAgencyExtName(madAgencyExt.getOrgName());
                    madAgencyExtLog.setOperator(madAgencyExt.getUserCode());
                    madAgencyExtLog.setOperatorName(madAgencyExt.getUserName());
                    madAgencyExtLog.setOperatorTime(DateUtil.nowTime());
                    madAgencyExtLog.setFiscal(madAgencyExt.getFiscal());
                    madAgencyExtLogService.insert(madAgencyExtLog);
                }
                //pa 更新
                PtyOrg ptyOrg = new PtyOrg();
                ptyOrg.setFiscal(madAgencyExt.getFiscal());
                ptyOrg.setOrgId(madAgencyExt.getOrgId());
                ptyOrg.setOrgName(madAgencyExt.getOrgName());
                // Only the org name is pushed to pa. Unboxing the reply means a null result throws
                // and takes the rollback path below.
                orgService.update(ptyOrg).booleanValue();
                //更新缓存
                this.setMadAgencyExt(madAgencyExt);
                return CheckMsg.success().setMsgInfo("修改成功");
            }

        }catch (Exception e){
            log.error("MadAgencyExtService->update", e);
            // The exception is swallowed, so the transaction must be marked rollback-only here;
            // otherwise the local update and the log rows would commit while a failure message is
            // returned.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
        }
        return CheckMsg.fail().setMsgInfo("修改失败");
    }

    @Override
    public List<MadAgencyExt> select(MadAgencyExt madAgencyExt) {
        List<MadAgencyExt> list = madAgencyExtDao.select(madAgencyExt);
        return list;
    }

    @Override
    public List<MadAgencyExt> selectByPCode(MadAgencyExt madAgencyExt) {
        return madAgencyExtDao.selectByPCode(madAgencyExt);
    }

    /**
     * PageHelper applies paging to the first query run inside the lambda; the result carries the
     * full match count and the rows of the requested page.
     */
    @Override
    public PageResult<MadAgencyExt> pageList(MadAgencyExt madAgencyExt) {
        PageInfo<MadAgencyExt> pageInfo = PageHelper.startPage(madAgencyExt.getPageIndex(), madAgencyExt.getPageSize())
                .doSelectPageInfo(() -> madAgencyExtDao.select(madAgencyExt));
        return new PageResult()
                .setTotal(pageInfo.getTotal())
                .setResult(pageInfo.getList());
    }

    @Override
    public MadAgencyExt getById(String id) {
        MadAgencyExt madAgencyExt = madAgencyExtDao.selectById(id);
        return madAgencyExt;
    }

    /**
     * The status is success whichever way it goes; only the message text tells whether exactly one
     * row was removed.
     */
    @Override
    public CheckMsg deleteById(String id) {
        int count = madAgencyExtDao.delById(id);
        String msg = count == 1 ? "删除成功" : "删除失败";
        return CheckMsg.success().setMsgInfo(msg);
    }

    /**
     * 删除机构
     *
     * @param madAgencyExt madAgency 被预算单位实体类
     * @return 是否删除成功
     */
    @Override
    @Transactional(rollbackFor = RuntimeException.class)
    public Boolean deleteOrgById(MadAgencyExt madAgencyExt) {

        //判断当前机构是否存在子机构
        PtyOrg ptyOrg = new PtyOrg();
        // Deletion is refused, returning false, when pa lists any org whose parent is this orgId.
        ptyOrg.setFiscal(madAgencyExt.getFiscal());
        ptyOrg.setParentOrgId(madAgencyExt.getOrgId());
        List<PtyOrg> select = orgService.select(ptyOrg);
        if (!StringUtil.isEmpty(select) && select.size()>0){
            return false;
        }

        //被预算删除机构  查询当前父机构
        MadAgencyExt AgencyExt = new MadAgencyExt();
        AgencyExt.setFiscal(madAgencyExt.getFiscal());
        AgencyExt.setOrgId(madAgencyExt.getOrgId());
        // The unit's own row is read before deletion so its parentCode is still available
        // afterwards.
        List<MadAgencyExt> madAgencyExtData = madAgencyExtDao.select(AgencyExt);

        //按被预算单位信息的ID删除
        int i = madAgencyExtDao.delById(madAgencyExt.getId());
        if (i>0){
            //pa 数据库删除机构数据
            List<String> ids=new ArrayList<>();
            ids.add(madAgencyExt.getOrgId());
            orgService.deleteOrg(ids,madAgencyExt.getFiscal());

            //机构删除后 判断被预算单位当前上级父机构下还有无子机构 无子机构的话将上级父机构改为可填报
            if (!CollectionUtils.isEmpty(madAgencyExtData) && madAgencyExtData.size()>0){
                //传递父机构的父级机构代码 此处为父辈的查看
                MadAgencyExt madAgencyExtParent =new MadAgencyExt();
                madAgencyExtParent.setFiscal(madAgencyExt.getFiscal());
                madAgencyExtParent.setOrgCode(madAgencyExtData.get(0).getParentCode());
                madAgencyExtParent.setMofDivCode(madAgencyExt.getMofDivCode());
                List<MadAgencyExt> parentData = madAgencyExtDao.select(madAgencyExtParent);
                if (!CollectionUtils.isEmpty(parentData) && parentData.size()>0){
                    //查看此父辈机构下 还有无子机构   无 更新此父級可填报
                    MadAgencyExt extParent= new MadAgencyExt();
                    extParent.setFiscal(madAgencyExt.getFiscal());
                    extParent.setParentCode(parentData.get(0).getOrgCode());
                    List<MadAgencyExt> parentExt = madAgencyExtDao.select(extParent);
                    if (parentExt.size()==0){
                        //切换被预算单位父机构用户的填报角色
                        MadAgencyExt parentAgency = parentData.get(0);
                        updateRoleByIsLeaf(parentAgency, "budget_fill_system", "budget_fill_in");
                        //更新其父辈为可以填报
                        parentAgency.setIsLeaf("Y");
                        madAgencyExtDao.updateById(parentAgency);
                    }
                }
            }
            return true;
        }else {
            return false;
        }

    }

    /**
     * Returns an empty object rather than null when nothing matches, so isZgh and getUnderCode can
     * read fields without null checks.
     */
    @Override
    public MadAgencyExt selectByCode(MadAgencyExt madAgencyExt) {
        List<MadAgencyExt> list = madAgencyExtDao.select(madAgencyExt);
        return CollectionUtil.isEmpty(list) ? new MadAgencyExt() : list.get(0);
    }

    /**
     * Uses the first matching row only and returns the Desc labels of its null fields; returns an
     * empty list when nothing matches.
     */
    @Override
    public List<String> dataVerificationByCode(MadAgencyExt madAgencyExt) {
        List<MadAgencyExt> list = madAgencyExtDao.select(madAgencyExt);
        if (CollectionUtil.isNotEmpty(list) && list.get(0) != null) {
            List<String> nameData = returnParameter(list.get(0));
            return nameData;
        }
        return new ArrayList<>();
    }

    private List<String> returnParameter(MadAgencyExt madAgencyExt) {
        Class<? extends MadAgencyExt> clazz = madAgencyExt.getClass();
        List<String> nameData = new ArrayList<>();
        Field[] fields = clazz.getDeclaredFields();
        for (Field field : fields) {
            field.setAccessible(true);
            Desc column = field.getAnnotation(Desc.class);
            if (column != null) {
                try {
                    Object valueData = field.get(madAgencyExt);
                    if (valueData == null) {
                        nameData.add(field.getAnnotation(Desc.class).value());
                    }
                } catch (Exception e) {
                    log.error("returnParameter", e);
                }
            }
        }
        return nameData;
    }

    /**
     * 导入被预算单位数据
     *
     * @param importVO 数据传输对象
     * @return 导入结果
     */
    @Override
    @Transactional(rollbackFor = RuntimeException.class)
    public CheckMsg importAgyExt(MadAgencyExt importVO) {
        PaAttach paAttach = pubFileService.selectAttachById(importVO.getAttachId());
        if (null == paAttach) {
            throw new RuntimeException("获取上传文件失败,请重新上传");
        }
        PtyOrg queryOrg = new PtyOrg();
        queryOrg.setOrgCode(importVO.getOrgCode());
        queryOrg.setFiscal(importVO.getFiscal());
        queryOrg.setMofDivCode(importVO.getMofDivCode());
        PtyOrgVo currentOrg = orgService.selectOrgByCode(queryOrg);
        //用户已注册信息
        Map<String, PtyUserVo> userMap = ptyOrgUserService.selectByOrgCode(queryOrg).stream().collect(Collectors.toMap(PtyUserVo::getUserCode, Function.identity(), (v1, v2) -> v2));
        if (currentOrg == null) {
            return CheckMsg.fail();
        }
        // The starting code is the caller's code plus "0001", then moved past the current last
        // child. Example: caller 1201 with last child 12010007 gives 12010008. The character code
        // passed is that of a fresh object, so the basic-union reset in cutOutCode does not apply.
        String orgCode = importVO.getOrgCode() + "0001";
        MadAgencyExt madAgencyExt = new MadAgencyExt();
        madAgencyExt.setParentId(currentOrg.getOrgId());
        MadAgencyExt lastChild = madAgencyExtDao.getLastCodeByParentId(madAgencyExt);
        orgCode = cutOutCode(orgCode, lastChild, madAgencyExt.getCharacterCode());

        Map<String, ArrayList<String>> map = new HashMap<>();
        List<String> strs = new ArrayList<>();
        List<Object> parametersnull = new ArrayList<>();

        InputStream is = null;
        XSSFWorkbook workbook = null;
        try {
            String userName = importVO.getCreatorName();
            String userCode = importVO.getUserCode();
            Integer fiscal = importVO.getFiscal();
            // Maps header text to property names; a header must match a key exactly to be mapped.
            Map<String, String> map2 = this.getNameHashMap();
            List<MadAgencyExt> list = new ArrayList<>();
            String path = paAttach.getRelPath();
            //文件输入流
            is = new FileInputStream(path);
            //XSSFWorkbook用于操作.xlsx文件的POI高级类
            workbook = new XSSFWorkbook(is);
            //获取第一个表格
            Sheet sheet = workbook.getSheetAt(0);
            if (null == sheet) {
                return CheckMsg.fail("导入格式与模板不统一");
            }

            // Row 0 is the header; data rows run from 1 up to and including getLastRowNum, and
            // missing rows are skipped.
            for (int rowNum = 1; rowNum <= sheet.getLastRowNum(); rowNum++) {
                //指定行获取数据
                Row dataRow = sheet.getRow(rowNum);
                if (null == dataRow) {
                    continue;
                } else {
                    // The first cell is split on spaces and its first token is taken as the unit
                    // name for the uniqueness check within mofDivCode.
                    String[] value1 = this.getCellValue(dataRow.getCell(0, Row.MissingCellPolicy.CREATE_NULL_AS_BLANK)).split(" ");
                    // 校验信息
                    Integer sameNameCount = orgService.orgNameOnly(value1[0], importVO.getMofDivCode());
                    if (sameNameCount < 1) {
                        MadAgencyExt ext = new MadAgencyExt();
                        for (int cellNum = 0; cellNum < dataRow.getLastCellNum(); cellNum++) {
                            //获取对象的属性
                            Row row = sheet.getRow(0);
                            if (null != row.getCell(cellNum)) {
                                //属性名称获取
                                String pValue = row.getCell(cellNum).toString();
                                //属性字段获取
                                String pName = map2.get(pValue);
                                Cell cell = dataRow.getCell(cellNum);
                                if (null != cell) {
                                    // Only the first space-separated token is stored. For unit
                                    // type and union character, a two-token value such as "1 产业工会"
                                    // stores code "1" and also name "产业工会", matching the dropdown
                                    // values written into the template.
                                    String[] value = this.getCellValue(cell).split(" ");
                                    // 校验信息
                                    if (pValue.equals("注册手机号") && userMap.get(value[0]) != null) {
                                        continue;
                                    } else {
                                        BeanUtils.setProperty(ext, pName, value[0]);
                                        //处理单位类别
                                        if (value.length == 2 && pName.equals("typeCode")) {
                                            BeanUtils.setProperty(ext, "typeName", value[1]);
                                        }
                                        //处理工会性质
                                        if (value.length == 2 && pName.equals("characterCode")) {
                                            BeanUtils.setProperty(ext, "characterName", value[1]);
                                        }
                                    }
                                }
                            }
                        }
                        // Parent and under fields point at the caller's org; insert later
                        // recomputes the under fields from the parent chain.
                        ext.setParentCode(currentOrg.getOrgCode());
                        ext.setParentId(currentOrg.getOrgId());
                        ext.setParentName(currentOrg.getOrgName());
                        ext.setOrgCode(orgCode);
                        ext.setUnderCode(currentOrg.getOrgCode());
                        ext.setUnderName(currentOrg.getOrgName());
                        ext.setId(CommonUtil.uuid());
                        ext.setCreator(userCode);
                        ext.setCreatorName(userName);
                        ext.setModifier(userCode);
                        ext.setModifierName(userName);
                        ext.setModifiedTime(DateUtil.nowTime());
                        ext.setFiscal(fiscal);
                        ext.setIsLeaf("Y");
                        list.add(ext);
                        //取下一个机构代码
                        orgCode = getLastOrgCode(orgCode);
                    }
                }
            }
            // Side effects start only after all rows are parsed. Any exception in this loop stops
            // the remaining rows and is returned as a failure message instead of being rethrown.
            for(MadAgencyExt ext : list) {
                //保存机构
                PtyOrg newOrg = new PtyOrg();
                newOrg.setOrgCode(ext.getOrgCode());
                newOrg.setOrgName(ext.getOrgName());
                newOrg.setParentOrgId(ext.getParentId());
                newOrg.setParentOrgCode(ext.getParentCode());
                // One generated id serves as both the pa orgId and the local orgId, which links
                // the two records.
                String orgId = IDGenerator.id();
                newOrg.setOrgId(orgId);
                newOrg.setOrgAddr(ext.getBusinessAddress());
                newOrg.setFiscal(ext.getFiscal());
                ext.setOrgId(orgId);
                newOrg.setOrgType("3");
                orgService.saveOrg(newOrg);

                //设置用户编码集合  便于加权限
                List<String> userCodeList =new ArrayList<>();

                //保存用户
                PtyUser ptyUser = new PtyUser();
                ptyUser.setPassword("e1eaefff2b0db057ead93db2a5259b52");

                // The login code is the registration mobile when one is given and the new org code
                // otherwise; the same code is the only entry in the role-grant list.
                if (StringUtil.isNotEmpty(ext.getRegisterMobile())){
                    ptyUser.setUserCode(ext.getRegisterMobile());
                    ptyUser.setUserName(ext.getRegisterMobile());
                    userCodeList.add(ext.getRegisterMobile());
                } else {
                    ptyUser.setUserCode(ext.getOrgCode());
                    ptyUser.setUserName(ext.getOrgCode());
                    userCodeList.add(ext.getOrgCode());
                }
                ptyUser.setIsModify("0");
                ptyUser.setIsDelete("0");
                ptyUser.setUserId(IDGenerator.id());
                ptyUser.setMainOrgid(orgId);
                // Status defaults to NORMAL when it has not been set.
                if (StringUtils.isEmpty(ptyUser.getStatus())) {
                    ptyUser.setStatus(PtyUserStatusEnum.NORMAL.getCode());
                }

                ptyUser.setCreateTime(new Timestamp(System.currentTimeMillis()));
                ptyUser.setFiscal(ext.getFiscal());
                userService.zghSaveUser(ptyUser);

                //加权限后 参数定为本级默认参数
                PtyRoleAuthVo ptyRoleAuthVo=new PtyRoleAuthVo();
                ptyRoleAuthVo.setCreateUserCode(ext.getCreator());
                ptyRoleAuthVo.setCreateUserName(ext.getCreatorName());
                ptyRoleAuthVo.setFiscal(ext.getFiscal());
                ptyRoleAuthVo.setUserCodeList(userCodeList);
                roleService.authDefaultRole(ptyRoleAuthVo);

                //保存挂接机构信息
                this.insert(ext);

                //更新上级机构信息
                MadAgencyExt madAgencyParent = new MadAgencyExt();
                madAgencyParent.setOrgId(currentOrg.getOrgId());
                madAgencyParent.setFiscal(importVO.getFiscal());
                List<MadAgencyExt>  select = madAgencyExtDao.select(madAgencyParent);
                MadAgencyExt parentAgency = select.get(0);
                parentAgency.setIsLeaf("N");
                madAgencyExtDao.updateById(parentAgency);

                //更新缓存
                setMadAgencyExt(parentAgency);
            }
        } catch (Exception e) {
            log.error("importAgyExt", e);
            return CheckMsg.fail(e.getMessage());
        } finally {
            // The attachment is deleted whether the import succeeded or not, so a retry needs a
            // new upload.
            closeQuietly(workbook);
            closeQuietly(is);
            if(paAttach != null) {
                pubFileService.deleteUploadFile(paAttach.getAttachId());
            }
        }
        return CheckMsg.success().setData("导入成功");
    }

    /**
     * Ignores null and logs an IOException without rethrowing, so closing one resource cannot stop
     * the next cleanup step.
     */
    private void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            log.error("closeQuietly", e);
        }
    }

    /***
     * 当数据类型为excel的时候,全部转为字符串型
     * @param cell
     * @return
     */
    private String getCellValue(Cell cell) {
        String cellValue = "";
        // Turns any cell into text so that split(" ") and BeanUtils can handle every column the
        // same way.
        switch (cell.getCellTypeEnum()){
            case NUMERIC:
                // Date-formatted numeric cells become yyyy-MM-dd text; other numbers use
                // DataFormatter, which gives the text shown in Excel rather than a raw double.
                if(org.apache.poi.ss.usermodel.DateUtil.isCellDateFormatted(cell)) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    cellValue = sdf.format(org.apache.poi.ss.usermodel.DateUtil.getJavaDate(cell.getNumericCellValue())).toString();
                    break;
                } else {
                    DataFormatter dataFormatter = new DataFormatter();
                    cellValue = dataFormatter.formatCellValue(cell);
                    break;
                }
            case STRING:
                cellValue = cell.getStringCellValue();
                break;
            case BOOLEAN:
                cellValue = cell.getBooleanCellValue() + "";
                break;
            // Formula cells yield the formula text, not its computed value.
            case FORMULA:
                cellValue = cell .getCellFormula() + "";
                break;
            case BLANK:
                cellValue = "";
                break;
            // Error cells and unknown types yield fixed placeholder strings instead of throwing.
            case ERROR:
                cellValue = "非法字符";
                break;
            default:
                cellValue = "未知类型";
                break;
        }
        return cellValue;
    }
    /***
     * 获取  本级单位导入  名称和字段的map关系
     * @return
     */
    private Map<String, String> getNameHashMap(){
        // Header text to property name for the child-unit import; every header in
        // getDownloadExcel's template is a key here.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("单位名称", "orgName");
        map.put("单位类别", "typeCode");
        map.put("工会主席", "chairman");
        map.put("经审委员", "auditCommissioner");
        map.put("工会性质", "characterCode");
        map.put("单位负责人", "unitManager");
        map.put("财务负责人", "financialManager");
        map.put("电话", "mobilePhone");
        map.put("地址", "businessAddress");
        map.put("注册手机号","registerMobile");
        return map;
    }



    /***
     * 获取excel 导数数据名称和字段的map关系
     * 基层挂接机构数据导入时用
     * @return
     */
    private Map<String, String> getCellNameHashMap(){
        // Header text to property name for the organisation import and the phone check; its
        // sixteen keys are the sixteen headers written by getDownloadOrgExcel.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("单位名称", "orgName");
        map.put("单位类别", "typeCode");
        map.put("工会主席", "chairman");
        map.put("经审委员", "auditCommissioner");
        map.put("工会性质", "characterCode");
        map.put("单位负责人", "unitManager");
        map.put("财务负责人", "financialManager");
        map.put("电话", "mobilePhone");
        map.put("地址", "businessAddress");
        map.put("注册手机号","registerMobile");
        map.put("上级工会","parentName");
        map.put("是否为本级工会","isDwbj");
        map.put("是否代填", "isDt");
        map.put("代填方式","tbfs");
        map.put("原单位编码","soureCode");
        map.put("单位工会类型","orgLuType");
        return map;
    }



    /**
     * 生成excel数据模板
     *
     * @param agyCode      机构编码（非行政编码）
     * @return File
     */
    public File getDownloadExcel(String agyCode, Integer fiscal) {
        try {
            // Builds the child-unit template; any exception is logged and null is returned instead
            // of a file.
            XSSFWorkbook wb = new XSSFWorkbook();
            XSSFSheet sheet = wb.createSheet("基层单位导入模板");
            Row row = sheet.createRow(0);
            sheet.setDefaultColumnWidth(20);
            CellStyle textStyle = wb.createCellStyle();
            DataFormat format = wb.createDataFormat();
            // Columns 5 and 7 default to text format "@", so values typed there are kept as
            // strings rather than converted to numbers.
            textStyle.setDataFormat(format.getFormat("@"));
            sheet.setDefaultColumnStyle(5, textStyle);
            sheet.setDefaultColumnStyle(7, textStyle);
            Cell cell = null;
            String[] heads = {"单位名称", "单位类别", "工会主席", "经审委员","单位负责人", "财务负责人", "电话", "地址","注册手机号"};
            // setHead writes the styled headers and adds dropdowns for columns that have fixed
            // options.
            this.setHead(wb, sheet, heads, row, agyCode, fiscal);
            String fileName = "基层机构模板.xlsx";
            return this.write(wb, agyCode, fiscal, fileName);
        } catch (Exception e) {
            log.error("获取下载模板失败" + e.getMessage(), e);
        }
        return null;
    }


    /**
     * 生成excel数据模板 挂接机构
     *
     * @param agyCode 机构编码（非行政编码）
     * @return File
     */
    public File getDownloadOrgExcel(String agyCode, Integer fiscal) {
        try {
            // Builds the organisation-import template with the same column styling as setHead,
            // inline; returns null on any exception.
            XSSFWorkbook wb = new XSSFWorkbook();
            XSSFSheet sheet = wb.createSheet("组织机构导入模板");
            Row row = sheet.createRow(0);
            sheet.setDefaultColumnWidth(20);
            CellStyle textStyle = wb.createCellStyle();
            DataFormat format = wb.createDataFormat();
            textStyle.setDataFormat(format.getFormat("@"));
            sheet.setDefaultColumnStyle(5, textStyle);
            sheet.setDefaultColumnStyle(7, textStyle);
            Cell cell = null;
            String[] heads = {"单位名称","单位类别","工会主席","经审委员","工会性质","单位负责人","财务负责人","电话","地址","注册手机号","上级工会","是否为本级工会","是否代填",
                    "代填方式","原单位编码","单位工会类型"};
            //样式设定
            for (int i = 0; i < heads.length; i++) {
                String title = heads[i];
                // The count of physical cells in row 0 is the next free column index, so header i
                // goes into column i: 0, then 1, and so on.
                Integer cellLength = sheet.getRow(0).getPhysicalNumberOfCells();
                //标题字体Style
                cell = row.createCell(cellLength);
                cell.setCellType(CellType.STRING);//设置为读取类型
                XSSFCellStyle style = wb.createCellStyle();
                style.setFillForegroundColor(IndexedColors.SKY_BLUE.getIndex());//前景色（设置背景色）
                style.setFillPattern(FillPatternType.SOLID_FOREGROUND);//填充模式
                XSSFFont font = wb.createFont();
                font.setBold(true);
                style.setFont(font);
                style.setBorderBottom(BorderStyle.MEDIUM);//底边框
                style.setBorderLeft(BorderStyle.MEDIUM);//左边框
                style.setBorderTop(BorderStyle.MEDIUM);//上边框
                style.setBorderRight(BorderStyle.MEDIUM);//右边框
                cell.setCellStyle(style);
                cell.setCellValue(title);
                // Adds a dropdown for titles with fixed options; the hidden option sheets are
                // created after the main sheet.
                this.setAgyElementAndValueSet(wb, sheet, agyCode, fiscal, title, cellLength, "agy", "");
            }
            String fileName = "组织机构导入模板.xlsx";
            return this.write(wb, agyCode, fiscal, fileName);
        } catch (Exception e) {
            log.error("获取下载模板失败" + e.getMessage(), e);
        }
        return null;
    }

    /**
     * Wraps importNew in a transaction that rolls back on any exception importNew lets escape,
     * including the RuntimeException it throws after a file-level failure.
     */
    @Transactional(rollbackFor = Exception.class)
    public Map<String, Map<String,String>> importOrgAgyExt(MadAgencyExtQo madAgencyExtQo){
        Map<String, Map<String, String>> importMap = this.importNew(madAgencyExtQo);
        return importMap;
    }

    /**
     * Imports units from the uploaded workbook under the caller's org. A "上级工会" column can move a
     * row under another existing union found by name. It returns a map with "success" and "fail"
     * sub-maps of per-row messages, keyed by code+name and by name; rows that fail are recorded
     * and skipped.
     */
    public Map<String, Map<String, String>> importNew(MadAgencyExtQo madAgencyExtQo){

        //从入参madAgencyExtQo获得机构编码和年度, 创建人与修改人取当前登录用户
        MadAgencyExt madAgencyExt = new MadAgencyExt();
        madAgencyExt.setOrgCode(madAgencyExtQo.getOrgCode());
        madAgencyExt.setFiscal(madAgencyExtQo.getFiscal());
        madAgencyExt.setAttachId(madAgencyExtQo.getAttachId());
        madAgencyExt.setUserCode(PtyContext.getUsername());

        // Rows sent in the request are reshaped from header keys to property keys. Coded columns
        // keep their first character as the code and the trimmed rest as the name: "1 产业工会" gives
        // "1" and "产业工会". The "是否为本级工会" value must start with a digit for Integer.valueOf.
        List<Map<String, Object>> params = madAgencyExtQo.getExcelData();
        final List<Map<String, Object>>  entityList= new ArrayList<>();
        //按表头名称将每行数据转换为实体属性
        params.forEach(map2 -> {
            Map<String, Object> entity = new HashMap<>();
            map2.forEach((key, value1) -> {
                //单位名称
                if("单位名称".equals(key)) {
                    entity.put("orgName", map2.get("单位名称"));
                }
                //单位类别 1前数据 2 后字符串
                else if("单位类别".equals(key)) {
                    //单位类别编码
                    entity.put("typeCode", String.valueOf(map2.get("单位类别")).substring(0,1));
                    //单位类别名称
                    entity.put("typeNmae", String.valueOf(map2.get("单位类别")).substring(1).trim());
                }
                //工会主席
                else if("工会主席".equals(key)) {
                    entity.put("chairman", map2.get("工会主席"));
                }
                //经审委员
                else if("经审委员".equals(key)) {
                    entity.put("auditCommissioner", map2.get("经审委员"));
                }
                //工会性质 1 前 数据 2 后 字符
                else if("工会性质".equals(key)) {
                    //工会性质编码
                    entity.put("characterCode", String.valueOf(map2.get("工会性质")).substring(0,1));
                    //工会性质名称
                    entity.put("characterName", String.valueOf(map2.get("工会性质")).substring(1).trim());
                }
                //单位负责人
                else if("单位负责人".equals(key)) {
                    entity.put("unitManager", map2.get("单位负责人"));
                }
                //财务负责人
                else if("财务负责人".equals(key)) {
                    entity.put("financialManager", map2.get("财务负责人"));
                }
                //电话
                else if("电话".equals(key)) {
                    entity.put("mobilePhone", map2.get("电话"));
                }
                //地址
                else if("地址".equals(key)) {
                    entity.put("businessAddress", map2.get("地址"));
                }
                //注册手机号
                else if("注册手机号".equals(key)) {
                    entity.put("registerMobile", map2.get("注册手机号"));
                }
                //上级工会
                else if("上级工会".equals(key)) {
                    entity.put("parentName", map2.get("上级工会"));
                }
                //是否为本级工会
                else if("是否为本级工会".equals(key)) {
                    entity.put("isDwbj", Integer.valueOf(String.valueOf(map2.get("是否为本级工会")).substring(0,1)));
                }
                //是否代填
                else if("是否代填".equals(key)) {
                    entity.put("isDt", String.valueOf(map2.get("是否代填")).substring(0,1));
                }
                //代填方式
                else if("代填方式".equals(key)) {
                    entity.put("tbfs", map2.get("代填方式"));

                }
                //原单位编码
                else if("原单位编码".equals(key)) {
                    entity.put("soureCode", map2.get("原单位编码"));
                }
                //单位工会类型
                else if("单位工会类型".equals(key)) {
                    //单位工会类型编码
                    entity.put("orgLuType", String.valueOf(map2.get("单位工会类型")).substring(0,1));
                }
            });
            entityList.add(entity);
        });
        List<MadAgencyExtVo> madAgencyExtVos = BeanTranMapUtils.mapToBeanList(entityList, MadAgencyExtVo.class);

        // Code of the scoping parent read from the second sheet; null when none is given. It
        // limits name lookups for "上级工会".
        String orgCodeBelongs = null;

        //记录需要更新节点的机构ID 先将本节点加入
        Set<String> orgParentId =new HashSet<>();
        // 初始化为空值
        String orgCode = null;

        // 上传文件
        log.info("上传文件查询");
        PaAttach paAttach = pubFileService.selectAttachById(madAgencyExt.getAttachId());

        //缓存从数据库中获取到的数据，方便取用
        Map<String, MadAgencyExt> cacheQueryedAgency =new HashMap<>();
        //缓存 名称 适用于名称查询
        Map<String, MadAgencyExt> cacheNameQueryAgency =new HashMap<>();
        //缓存父辈的代码 适用于父辈 编码查询
        Map<String, MadAgencyExt> cacheExtQueryAgency =new HashMap<>();

        //收集需要改为非末级的父机构
        Map<String, MadAgencyExt> changeIsLeafExts =new HashMap<>();

        log.info("上传文件查询为:{}", paAttach);
        if (null == paAttach) {
            log.info("获取上传文件失败,请重新上传");
            throw new RuntimeException("获取上传文件失败,请重新上传");
        }
        // A later failure for the same unit name replaces an earlier entry in the fail map.
        Map<String, Map<String,String>> map = new HashMap<>();
        Map<String, String> success = new HashMap<>();
        Map<String, String> fail = new HashMap<>();

        //获取当前登录用户所在机构信息
        PtyOrg queryOrg = new PtyOrg();
        queryOrg.setOrgCode(madAgencyExt.getOrgCode());
        queryOrg.setFiscal(madAgencyExt.getFiscal());
        queryOrg.setMofDivCode(madAgencyExt.getMofDivCode());

        //本级基本信息
        PtyOrgVo currentOrg = orgService.selectOrgByCode(queryOrg);

        //用户已注册信息
        Map<String, PtyUserVo> userMap = ptyOrgUserService.selectByOrgCode(queryOrg).stream().collect(Collectors.toMap(PtyUserVo::getUserCode, Function.identity(), (v1, v2) -> v2));
        // Returns before the file is opened, so the attachment is not deleted on this path.
        if (currentOrg == null) {
            return map;
        }

        //查询当前机构的基层单位信息
        MadAgencyExt agyQuery =new MadAgencyExt();
        agyQuery.setOrgCode(madAgencyExt.getOrgCode());
        agyQuery.setFiscal(madAgencyExt.getFiscal());
        List<MadAgencyExt> agyList = madAgencyExtDao.select(agyQuery);
        String agyOrgId="";
        // The caller's own unit is cached by code, and its orgId becomes the default parentId for
        // rows without a resolved parent; agyOrgId stays "" when the unit has no row.
        if(agyList.size()>0){
            MadAgencyExt agyExt = agyList.get(0);
            cacheQueryedAgency.put(madAgencyExt.getOrgCode(),agyExt);
            cacheNameQueryAgency.put(madAgencyExt.getOrgName(),agyExt);
            agyOrgId= agyExt.getOrgId();
        }

        InputStream is = null;
        XSSFWorkbook workbook = null;
        try {
            String userName = madAgencyExt.getCreatorName();
            String userCode = madAgencyExt.getUserCode();
            Integer fiscal = madAgencyExt.getFiscal();
            Map<String, String> map2 = this.getCellNameHashMap();
            List<MadAgencyExt> list = new ArrayList<>();
            String path = paAttach.getRelPath();

            log.info("获取的文件的路径为:{}",path);
            //文件输入流
            is = new FileInputStream(path);

            log.info("获取的文件流为:{}",is);
            //XSSFWorkbook用于操作.xlsx文件的POI高级类
            workbook = new XSSFWorkbook(is);

            log.info("获取的文件为:{}",workbook);
            //获取第一个表格
            Sheet sheet = workbook.getSheetAt(0);

            int numberOfSheets = workbook.getNumberOfSheets();

            if (null == sheet) {
                return map;
            }
            //指定的父机构编码 用于限定单位名称唯一校验的范围
            String orgIdParentSuperior="";
            //工作簿共8个sheet时 取第二个sheet首个单元格为父机构编码
            if(numberOfSheets==8){
                Sheet sheetTow = workbook.getSheetAt(1);
                if (sheetTow.getRow(0)!=null){
                    DataFormatter dataFormatter = new DataFormatter();
                    String parentCode = dataFormatter.formatCellValue(sheetTow.getRow(0).getCell(0));
                    if(StringUtil.isNotEmpty(parentCode)){
                        MadAgencyExt madAgencyExtParent =new MadAgencyExt();
                        madAgencyExtParent.setOrgCode(parentCode);
                        madAgencyExtParent.setFiscal(madAgencyExt.getFiscal());
                        List<MadAgencyExt> select = madAgencyExtDao.select(madAgencyExtParent);
                        if(!CollectionUtils.isEmpty(select)){
                            //如果是查到 添加进去缓存
                            MadAgencyExt setedMadAgency = select.get(0);
                            cacheQueryedAgency.put(setedMadAgency.getOrgCode(),setedMadAgency);
                            cacheNameQueryAgency.put(setedMadAgency.getOrgName(),setedMadAgency);
                            orgIdParentSuperior=setedMadAgency.getOrgCode();
                            orgCodeBelongs=orgIdParentSuperior;
                        }
                    }

                }
            }
            //跳过本条机构数据标识
            String jumpFalt="0";
            //1)循环loop为每一行
            for (int rowNum = 1; rowNum <= sheet.getLastRowNum(); rowNum++) {
                //机构代码前缀
                String firstCode = madAgencyExt.getOrgCode();
                //指定行获取数据
                Row dataRow = sheet.getRow(rowNum);
                if (null == dataRow) {
                    continue;
                } else {
                    String[] value1 = this.getCellValue(dataRow.getCell(0, Row.MissingCellPolicy.CREATE_NULL_AS_BLANK)).split(" ");
                    // 校验信息
                    Integer sameNameCount = madAgencyExtDao.orgNameOnly(value1[0], madAgencyExt.getFiscal(),orgIdParentSuperior);

                    if (sameNameCount < 1) {
                        MadAgencyExt ext = new MadAgencyExt();
                        //初始化父级为当前登录机构
                        String parentId=agyOrgId;
                        ext.setParentCode(currentOrg.getOrgCode());
                        ext.setParentId(currentOrg.getOrgId());
                        ext.setParentName(currentOrg.getOrgName());
                        //此为当前数据单位的父级机构
                        MadAgencyExt curRowDataParentExt =new MadAgencyExt();
                        //2)此循环loop为每一个cell
                        for (int cellNum = 0; cellNum < dataRow.getLastCellNum(); cellNum++) {
                            //获取对象的属性
                            Row row = sheet.getRow(0);
                            if (null != row.getCell(cellNum)) {
                                //属性名称获取
                                String pValue = row.getCell(cellNum).toString();
                                //属性字段获取
                                String pName = map2.get(pValue);
                                Cell cell = dataRow.getCell(cellNum);
                                if (null != cell) {
                                    String[] value = this.getCellValue(cell).split(" ");
                                    // 校验信息
                                    if (pValue.equals("注册手机号") && userMap.get(value[0]) != null) {
                                        continue;
                                    } else {
                                        //记录需要更新节点
                                        orgParentId.add(madAgencyExt.getOrgId());
                                        //判断 上级工会不为空的话 到数据库中查询此工会是否将被预算单位中有数据 无则通不过校验
                                        if(pValue.equals("上级工会") && !"".equals(value[0])&&value[0]!=null){
                                            String  orgname=value[0];
                                            //去除名称中的制表符
                                            String[] data=value[0].trim().split("\t");
                                            StringBuffer dataString =new StringBuffer("");
                                            for(String e:data){
                                                if(StringUtil.isNotEmpty(e)){
                                                    dataString.append(e);
                                                }
                                            }
                                            //去除的数据  继续原本业务操作
                                            orgname =dataString.toString();
                                            MadAgencyExt agencyExtByName = getAgencyExtByName(madAgencyExt, value, orgname, orgCodeBelongs,
                                                    cacheNameQueryAgency);
                                            if(StringUtil.isEmpty(agencyExtByName)){
                                                //此行数据失败
                                                jumpFalt="1";
                                                break;
                                            }else{
                                                //说明查到了
                                                cacheNameQueryAgency.put(agencyExtByName.getOrgName(),agencyExtByName);
                                                //缓存查到的父级代码
                                                cacheQueryedAgency.put(agencyExtByName.getOrgCode(),agencyExtByName);

                                                //记录当前父机构 待更新
                                                changeIsLeafExts.put(agencyExtByName.getOrgId(),agencyExtByName);
                                                curRowDataParentExt =agencyExtByName;

                                                orgParentId.add(agencyExtByName.getOrgId());
                                                parentId=agencyExtByName.getOrgId();
                                                //覆盖下级代码  父级为未来父级机构信息放入 即上一级的机构代码
                                                firstCode = agencyExtByName.getOrgCode();
                                                ext.setParentCode(agencyExtByName.getOrgCode());
                                                ext.setParentId(agencyExtByName.getOrgId());
                                                ext.setParentName(agencyExtByName.getOrgName());
                                                //设置可以进行下步数据操作
                                                jumpFalt="0";
                                            }
                                        }
                                        //去除值中的制表符
                                        String[] data=value[0].trim().split("\t");
                                        StringBuffer dataString =new StringBuffer("");
                                        for(String e:data){
                                            if(StringUtil.isNotEmpty(e)){
                                                dataString.append(e);
                                            }
                                        }
                                        BeanUtils.setProperty(ext, pName, dataString.toString());
                                        //处理单位类别
                                        if (value.length == 2 && pName.equals("typeCode")) {
                                            BeanUtils.setProperty(ext, "typeName", value[1]);
                                        }
                                        //处理工会性质
                                        if (value.length == 2 && pName.equals("characterCode")) {
                                            BeanUtils.setProperty(ext, "characterName", value[1]);
                                        }
                                    }
                                }
                            }
                        }
                        // In the template, the unit name is column 0, so it is already set when
                        // the failure entry is keyed by it.
                        if("1".equals(jumpFalt)){
                            //还原状态
                            jumpFalt="0";
                            //进入下一行数据
                            fail.put(ext.getOrgName(), "第" + rowNum + "行，上级单位不存在,请检查数据是否正确！");
                            continue;
                        }
                        // madAgencyExt is reused as the query object: parentId and, through
                        // getOrgCode, characterCode are set per row before getLastCodeByParentId.
                        madAgencyExt.setParentId(parentId);

                        // Basic unions (character code "4") start at prefix+"1000" and all others
                        // at prefix+"0001". Example: prefix 1201 gives 12011000 or 12010001.
                        orgCode=getOrgCode(madAgencyExt, firstCode, ext);

                        MadAgencyExt lastChild;
                        //本次导入中同一父级下已生成过机构时 以其编码为基准
                        if(cacheExtQueryAgency.get(ext.getParentCode())!=null){
                            lastChild =cacheExtQueryAgency.get(ext.getParentCode());
                            orgCode = cutOutCode(orgCode, lastChild, ext.getCharacterCode());
                        }else{
                            lastChild = madAgencyExtDao.getLastCodeByParentId(madAgencyExt);
                            orgCode = cutOutCode(orgCode, lastChild, ext.getCharacterCode());
                        }

                        ext.setOrgCode(orgCode);
                        ext.setUnderCode(currentOrg.getOrgCode());
                        ext.setUnderName(currentOrg.getOrgName());
                        ext.setId(CommonUtil.uuid());
                        ext.setCreator(userCode);
                        ext.setCreatorName(userName);
                        ext.setModifier(userCode);
                        ext.setModifierName(userName);
                        ext.setModifiedTime(DateUtil.nowTime());
                        ext.setFiscal(fiscal);
                        ext.setIsLeaf("Y");

                        // The remote org, user and role calls and the local insert for one row
                        // share this try. Any exception is recorded in the fail map, and the loop
                        // moves on to the next row.
                        try {
                            //生成机构对象
                            PtyOrg newOrg = new PtyOrg();
                            newOrg.setOrgCode(ext.getOrgCode());
                            newOrg.setOrgName(ext.getOrgName());
                            newOrg.setParentOrgId(ext.getParentId());
                            newOrg.setParentOrgCode(ext.getParentCode());
                            String orgId = IDGenerator.id();
                            newOrg.setOrgId(orgId);
                            newOrg.setOrgAddr(ext.getBusinessAddress());
                            newOrg.setFiscal(ext.getFiscal());
                            ext.setOrgId(orgId);
                            newOrg.setOrgType("3");
                            //pa 保存
                            orgService.saveOrg(newOrg);

                             //保存用户
                            PtyUser ptyUser = new PtyUser();
                            ptyUser.setPassword("e1eaefff2b0db057ead93db2a5259b52");

                            List<String> userCodeList =new ArrayList<>();
                            if (StringUtil.isNotEmpty(ext.getRegisterMobile())){
                                ptyUser.setUserCode(ext.getRegisterMobile());
                                userCodeList.add(ext.getRegisterMobile());
                            }else{
                                ptyUser.setUserCode(ext.getOrgCode());
                                userCodeList.add(ext.getOrgCode());
                            }
                            // Here the user name is the unit name and saveUser is called, while
                            // importAgyExt uses the login code as name and zghSaveUser.
                            ptyUser.setUserName(ext.getOrgName());
                            ptyUser.setIsModify("0");
                            ptyUser.setIsDelete("0");
                            ptyUser.setUserId(IDGenerator.id());
                            ptyUser.setMainOrgid(orgId);
                            if (StringUtils.isEmpty(ptyUser.getStatus())) {
                                ptyUser.setStatus(PtyUserStatusEnum.NORMAL.getCode());
                            }

                            ptyUser.setCreateTime(new Timestamp(System.currentTimeMillis()));
                            ptyUser.setFiscal(ext.getFiscal());
                            userService.saveUser(ptyUser);

                            //加权限后 参数定为本级默认参数
                            PtyRoleAuthVo ptyRoleAuthVo=new PtyRoleAuthVo();
                            ptyRoleAuthVo.setCreateUserCode(ext.getCreator());
                            ptyRoleAuthVo.setCreateUserName(ext.getCreatorName());
                            ptyRoleAuthVo.setFiscal(ext.getFiscal());
                            ptyRoleAuthVo.setUserCodeList(userCodeList);
                            roleService.authDefaultRole(ptyRoleAuthVo);

                            //保存挂接机构信息
                            this.insert(ext);

                            //存当前机构  供同一父级下的下一个机构生成编码
                            cacheExtQueryAgency.put(ext.getParentCode(),ext);
                            success.put(ext.getOrgCode() + ext.getOrgName(), "第" + rowNum + "行，数据导入成功");
                        } catch (ValidateException e) {
                            log.error(e.getMessage());
                            fail.put(ext.getOrgName(), "第" + rowNum + "行，数据导入失败,原因:" + e.getMessage());
                            e.printStackTrace();
                            continue;
                        } catch (RuntimeException e) {
                            log.error(e.getMessage());
                            fail.put(ext.getOrgName(), "第" + rowNum + "行，数据导入失败，原因:" + e.getMessage());
                            e.printStackTrace();
                            continue;
                        } catch (Exception e) {
                            log.error(e.getMessage());
                            fail.put(ext.getOrgName(), "第" + rowNum + "行，数据导入失败，原因" + e.getMessage());
                            e.printStackTrace();
                            continue;
                        }
                    }
                }
            }
            // Each parent that received a child through a "上级工会" match is saved once with isLeaf
            // N.
            if(!StringUtil.isEmpty(changeIsLeafExts)){
                changeIsLeafExts.keySet().stream().forEach(orgId2->{
                    MadAgencyExt changeIsLeafAgency = changeIsLeafExts.get(orgId2);
                    //将有子节点的 切换为无填报权限
                    changeIsLeafAgency.setIsLeaf("N");
                    madAgencyExtDao.updateById(changeIsLeafAgency);
                });

            }
            map.put("success", success);
            map.put("fail", fail);
            System.out.println(map);
        } catch (Exception e) {
            log.error(e.getMessage());
            e.printStackTrace();
            // File-level failures are rethrown as RuntimeException so the surrounding transaction
            // rolls back.
            throw new RuntimeException(e.getMessage(), e);
        } finally {
            closeQuietly(workbook);
            closeQuietly(is);
            if(paAttach != null) {
                pubFileService.deleteUploadFile(paAttach.getAttachId());
            }
        }
        return map;
    }

    @Transactional(rollbackFor = RuntimeException.class)
    public Map checkimportOrgAgyExt(MadAgencyExt madAgencyExt){

        log.info("上传文件查询");
        PaAttach paAttach = pubFileService.selectAttachById(madAgencyExt.getAttachId());

        log.info("上传文件查询为:{}", paAttach);
        if (null == paAttach) {
            log.info("获取上传文件失败,请重新上传");
            throw new RuntimeException("获取上传文件失败,请重新上传");
        }
        Map<String, String> map = new HashMap<>(16);
        List<String> succslist = new ArrayList<>();
        Integer cellnum=null;
        List<String> phonelist = new ArrayList<>(16);
        Map<Integer,String> rowphonemap = new HashMap<>(16);//手机号对应第几行

        InputStream is = null;
        XSSFWorkbook workbook = null;
        try {
            Map<String, String> map2 = this.getCellNameHashMap();
            String path = paAttach.getRelPath();

            log.info("获取的文件的路径为:{}",path);
            //文件输入流

            is = new FileInputStream(path);

            log.info("获取的文件流为:{}",is);
            //XSSFWorkbook用于操作.xlsx文件的POI高级类
            workbook = new XSSFWorkbook(is);

            log.info("获取的文件为:{}",workbook);
            //获取第一个表格
            Sheet sheet = workbook.getSheetAt(0);

            int numberOfSheets = workbook.getNumberOfSheets();

            if (null == sheet) {
                return map;
            }

            List<MadAgencyExt> selectParnetCode=null;
            for (int rowNum = 1; rowNum <= sheet.getLastRowNum(); rowNum++) {
                String firstCode = madAgencyExt.getOrgCode();
                //指定行获取数据
                Row dataRow = sheet.getRow(rowNum);

                    //判断输入的行数据不能为空
                    if(null!=dataRow){
                        for (int cellNum = 0; cellNum < dataRow.getLastCellNum(); cellNum++) {
                            //表头行
                            Row row = sheet.getRow(0);
                            if(null!=row.getCell(cellNum)) {
                                //表头名称
                                String firstValue = row.getCell(cellNum).toString();
                                Cell cell = dataRow.getCell(cellNum);
                                //cell为空 往下循环
                                if(null!=cell) {
                                    //把给定数据里的空格，排除成单个数据
                                    String[] value = this.getCellValue(cell).split(" ");
                                    String primaryValue = value[0];
                                    if(firstValue.equals("注册手机号")) {
                                        phonelist.add(primaryValue);
                                        // Keys are 1-based sheet row numbers (rowNum + 1) so the
                                        // message matches what Excel shows; cellnum keeps the
                                        // column of the last phone cell seen and stays null when
                                        // there is none.
                                        rowphonemap.put(rowNum+1,primaryValue);
                                        cellnum=cellNum;
                                    }
                                }
                            }
                        }

                    }
            }
                // A row is reported for each phone the DAO returns that matches that row's phone,
                // so one phone in two rows reports both rows.
                List<String> repetitionsPhone = madAgencyExtDao.rsphonelist(phonelist);
                for(int i=0;i<repetitionsPhone.size();i++){
                    for(Integer j : rowphonemap.keySet()){
                        if(String.valueOf(rowphonemap.get(j)).equals(repetitionsPhone.get(i))){
                            succslist.add(String.valueOf(j));
                        }
                    }
                }
            String s = "第" + cellnum + "列注册手机号" + succslist + "行重复" + succslist.size()+"条";
            map.put("fail", s);
        } catch (Exception e) {
            log.error(e.getMessage());
            e.printStackTrace();
        } finally {
            closeQuietly(workbook);
            closeQuietly(is);
            if(paAttach != null) {
                pubFileService.deleteUploadFile(paAttach.getAttachId());
            }
        }
        return map;
    }

    /**
     * 校验导入的被预算单位数据
     *
     * @param params 数据传输对象
     * @return CheckMsg
     */
    @Override
    public CheckMsg checkOrgAgyExt(List<Map<String, Object>> params) {
        Map<String, String> map = new HashMap<>(16);
        //excel行中出现的手机号集合
        List<String> phonelist = params.stream().map(map2 -> String.valueOf(map2.get("注册手机号"))).collect(Collectors.toList());
        List<String> repetitionsPhone = madAgencyExtDao.rsphonelist(phonelist);
        List<String> copyPhoneList = madAgencyExtDao.filterUserCodeList(phonelist);
        //校验单位名称
        List<String> agencyList = params.stream().map(map2 -> String.valueOf(map2.get("单位名称"))).collect(Collectors.toList());
        List<String> copyAgyList = madAgencyExtDao.filterAgyList(agencyList);
        if (CollectionUtil.isEmpty(copyPhoneList) && CollectionUtil.isEmpty(repetitionsPhone)
                && CollectionUtil.isEmpty(copyAgyList) ) {
            return CheckMsg.success().setMsgInfo("校验通过");
        } else {
            StringBuffer sb = new StringBuffer();
            //手机号重复
            if (repetitionsPhone != null && !repetitionsPhone.isEmpty()) {
                String phoneNo = String.join(",", repetitionsPhone);
                sb.append("手机号：" + phoneNo + "已存在 ");
            }
            //用户名重复
            if (copyPhoneList != null && !copyPhoneList.isEmpty()) {
                String userName = String.join(",", copyPhoneList);
                sb.append("用户名：" + userName + "已存在 ");
            }
            if (copyAgyList != null && !copyAgyList.isEmpty()) {
                String agency = String.join(",", copyAgyList);
                sb.append("单位名称：" + agency + "已存在 ");
            }
            return CheckMsg.fail().setData(copyAgyList).setMsgInfo(sb.toString());
        }
    }

    @Override
    public List<MadAgencyExt> selectAgyList(MadAgencyExt madAgencyExt) {
        return madAgencyExtDao.selectAgyList(madAgencyExt);
    }

    @Override
    public List<MadAgencyExt> selectAgyListByPcode(String parentCode, Integer fiscal) {
        return madAgencyExtDao.selectAgyListByPcode(parentCode, fiscal);
    }


    //获得工会名称查询
    private MadAgencyExt getAgencyExtByName(MadAgencyExt madAgencyExt,String[] originalValue,String agencyName,
                                            String startWithCode,
                                            Map<String, MadAgencyExt> cacheNameQueryAgency) {
        // Returns null for an empty name, which the caller treats as "parent not found".
        if(StringUtil.isEmpty(agencyName)){
            return null;
        }
        MadAgencyExt conditinAgency = new MadAgencyExt();
        conditinAgency.setFiscal(madAgencyExt.getFiscal());

        //名称中的括号存在全角与半角两种写法，两种写法都参与查询
        this.setOrgNames(originalValue, agencyName, conditinAgency);
        MadAgencyExt handledMadAgencyExt = cacheNameQueryAgency.get(conditinAgency.getOrgName());

        MadAgencyExt originalAgencyExt = cacheNameQueryAgency.get(conditinAgency.getChineseOgrName());
        // The cache is searched under both forms, preferring the orgName form; only a double miss
        // goes to the database.
        MadAgencyExt resultAgency=StringUtil.isEmpty(handledMadAgencyExt)? originalAgencyExt:handledMadAgencyExt;

        //有缓存直接反馈
        if(!StringUtil.isEmpty(resultAgency)){
            return resultAgency;
        }
        //缓存缺失，走数据库
        if(StringUtil.isNotEmpty(startWithCode)){
           conditinAgency.setOrgCode(startWithCode);
        }
        List<MadAgencyExt> getListAgencys = madAgencyExtDao.selectMadAgencyExtByFiscalAndOrgName(conditinAgency);
        // The first database match is returned even when several units share the name.
        if (getListAgencys.size() > 0) {
            return getListAgencys.get(0);
        } else {
            return null;
        }
    }

    /**
     * Replaces orgCode with the code after lastChild. It keeps lastChild's prefix and adds one to
     * its last 4 digits, zero-padded: 12010007 gives 12010008. It needs a child code of at least 4
     * characters ending in digits. A 9999 suffix grows to 5 digits, so 12019999 gives 120110000.
     * When there is no last child, orgCode is returned unchanged.
     */
    private String cutOutCode(String orgCode, MadAgencyExt lastChild, String charcaterCode) {
        String initialOrgCode=orgCode;
        if (null != lastChild && StringUtil.isNotEmpty(lastChild.getOrgCode())) {
            String lastCode = lastChild.getOrgCode();
            String lastCodeSuffix = lastCode.substring(lastCode.length() - 4, lastCode.length());
            String lastCodePrefix = lastCode.substring(0, lastCode.length() - 4);
            if (!"0001".equals(lastCodeSuffix)) {
                //编码取本级最大+1
                Long lastNewCode = Long.parseLong(lastCodeSuffix) + 1;
                orgCode = lastCodePrefix + getCode(lastNewCode.toString());
            } else if (!"1000".equals(lastCodeSuffix)) {
                Long lastNewCode = Long.parseLong(lastCodeSuffix) + 1;
                orgCode = lastCodePrefix + getCode(lastNewCode.toString());
            }

            // For a basic union, a last-child suffix starting with "0" belongs to the 0001 series,
            // so the initial 1000-series code is kept. Example: last child 12010005 leaves
            // 12011000, while last child 12011003 gives 12011004.
            if (StringUtil.isNotEmpty(charcaterCode) && "4".equals(charcaterCode)&&lastCodeSuffix.startsWith("0")) {
                //基层工会 且本级最大编码以0开头时 使用初始编码
                orgCode = initialOrgCode;
            }
        }
        return orgCode;
    }

    /**
     * Also writes the character code onto the shared query object, "4" or "", before it is passed
     * to getLastCodeByParentId.
     */
    private String getOrgCode(MadAgencyExt madAgencyExt, String firstCode, MadAgencyExt ext) {
        String orgCode;
        if ("4".equals(ext.getCharacterCode())) {
            orgCode = firstCode + "1000";
            madAgencyExt.setCharacterCode("4");
        } else {
            orgCode = firstCode + "0001";
            madAgencyExt.setCharacterCode("");
        }
        return orgCode;
    }

    //名称含半角或全角括号时 另生成一种括号写法的名称
    private void setOrgNames(String[] valueArr,String orgname,MadAgencyExt agencyExt){
        boolean hasHalfWidthParen = orgname.contains("(");
        boolean hasFullWidthParen = orgname.contains("（");
        if(hasHalfWidthParen){
            agencyExt.setOrgName(valueArr[0]);
            String replace = orgname.replace("(", "（").replace(")", "）");
            agencyExt.setChineseOgrName(replace);
        }else if(hasFullWidthParen){
            String replace = orgname.replace("（", "(").replace("）", ")");
            agencyExt.setChineseOgrName(valueArr[0]);
            agencyExt.setOrgName(replace);
        }else{
            agencyExt.setOrgName(valueArr[0]);
            agencyExt.setChineseOgrName(valueArr[0]);
        }
    }

    /**
     * Appends one styled header cell per title at the next free column of row 0, then adds that
     * column's dropdown, if it has one.
     */
    public void setHead(XSSFWorkbook wb, XSSFSheet sheet, String[] heads, Row row, String agyCode, Integer fiscal) {
        //样式设定
        for (int i = 0; i < heads.length; i++) {
            String title = heads[i];
            Integer cellLength = sheet.getRow(0).getPhysicalNumberOfCells();
            //标题字体Style
            Cell cell = row.createCell(cellLength);
            cell.setCellType(CellType.STRING);//设置为读取类型
            XSSFCellStyle style = wb.createCellStyle();
            style.setFillForegroundColor(IndexedColors.SKY_BLUE.getIndex());//前景色（设置背景色）
            style.setFillPattern(FillPatternType.SOLID_FOREGROUND);//填充模式
            XSSFFont font = wb.createFont();
            font.setBold(true);
            style.setFont(font);
            style.setBorderBottom(BorderStyle.MEDIUM);//底边框
            style.setBorderLeft(BorderStyle.MEDIUM);//左边框
            style.setBorderTop(BorderStyle.MEDIUM);//上边框
            style.setBorderRight(BorderStyle.MEDIUM);//右边框
            cell.setCellStyle(style);
            cell.setCellValue(title);
            this.setAgyElementAndValueSet(wb, sheet, agyCode, fiscal, title, cellLength, "agy", "");
        }
    }

    /**
     * Titles with fixed options get a hidden sheet named title plus a random number from 0 to
     * 9998, holding one option per row. A list validation then covers rows 1 to 1000 of the
     * column. Example: "单位类别" has 4 options, so the validation formula is "<sheet>!$A$1:$A$4".
     * Every option starts with its code and a space, which the import splits apart again.
     */
    public void setAgyElementAndValueSet(XSSFWorkbook wb, XSSFSheet sheet, String agyCode, Integer fiscal,String title,Integer cellLength,String cacheKey,String cacheType) {

        if(StringUtil.isNotEmpty(title)) {
           List<String> names =new ArrayList<>();
            //取值区间较少的工会性质类别手动添加进去
            if (title.equals("工会性质")) {
                names.add("0 总工会(本级)");
                names.add("1 产业工会");
                names.add("2 乡镇街道/开发区(工业园区)工会");
                names.add("3 基层工会联合会");
                names.add("4 基层工会");
            }
            if (title.equals("单位类别")) {
                names.add("0 工会行政单位");
                names.add("1 工会事业类单位");
                names.add("2 工会企业类单位");
                names.add("3 工会非营利组织类单位");
            }
            if (title.equals("是否为本级工会")) {
                names.add("1 是");
                names.add("0 否");
            }
            if (title.equals("代填方式")) {
                names.add("0 批量代填");
                names.add("1 汇总填报");
            }
            if (title.equals("是否代填")) {
                names.add("0 是");
                names.add("1 否");
            }
            if (title.equals("单位工会类型")) {
                names.add("1 总工会");
                names.add("2 基层工会");
                names.add("3 企事业单位");
            }
            //有下拉选项时 生成隐藏sheet并添加数据校验
            if(names.size()>0){
                String sheetId = title+ new Random().nextInt(9999);
                XSSFSheet biuSheet = wb.createSheet(sheetId);
                String[] namesArr = names.toArray(new String[names.size()]);
                this.genearteOtherSheet(wb, namesArr, biuSheet);
                sheet.addValidationData(this.SetDataValidation(wb, sheetId + "!$A$1:$A$" + namesArr.length, 1, cellLength, 1000, cellLength));
                //隐藏sheet
                wb.setSheetHidden(wb.getSheetIndex(sheetId), true);
            }
        }
    }

    /***
     * 生成其它相关信息的隐藏sheet
     * @param wb
     * @param typeArrays type字符数组
     * @param sheet 对应的隐藏sheet
     */
    public void genearteOtherSheet(Workbook wb, String[] typeArrays,Sheet sheet){
        // Writes one option per row in column A, starting at row 0, matching the $A$1 start of the
        // validation formula.
        for(int i=0; i < typeArrays.length; i++) {
            Row row = sheet.createRow(i);
            Cell cell = row.createCell(0);
            cell.setCellValue(typeArrays[i]);
        }
    }

    /**
     * Parameters come in as (firstRow, firstCol, endRow, endCol), while CellRangeAddressList takes
     * both rows first and then both columns, so they are reordered here.
     */
    public DataValidation SetDataValidation(Workbook wb, String strFormula, int firstRow, int firstCol, int endRow, int endCol) {
        CellRangeAddressList regions = new CellRangeAddressList(firstRow, endRow, firstCol, endCol);
        DataValidationHelper dvHelper = new XSSFDataValidationHelper((XSSFSheet) wb.getSheet("typelist"));
        DataValidationConstraint formulaListConstraint = dvHelper.createFormulaListConstraint(strFormula);
        DataValidation dataValidation = dvHelper.createValidation(formulaListConstraint, regions);
        return dataValidation;
    }

    /**
     * 生成excel
     *
     * @param workbook  excel内容
     * @param fileName  文件名
     * @return File
     */
    public File write(XSSFWorkbook workbook, String agyCode, Integer fiscal, String fileName) throws IOException {
        // Writes to a fixed file name in the JVM working directory, replacing any earlier file of
        // that name. The workbook is closed here, and the File is returned even when writing
        // failed.
        File file = new File(System.getProperty("user.dir") + File.separator + fileName);
        try {
            if (!file.exists()) {
                //根据抽象路径创建一个新的空文件
                file.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(file);
            //将workbook中的数据输出到file文件中
            workbook.write(fos);
            workbook.close();
            fos.flush();
            fos.close();
        } catch (Exception e) {
            log.error("write" + e.getMessage(), e);
        }
        return file;
    }

    /**
     * 批量删除机构
     *
     * @param madAgencyDelQo 被预算单位实体类
     * @return 删除结果
     */
    @Override
    @Transactional(rollbackFor = RuntimeException.class)
    public CheckMsg delete(MadAgencyDelQo madAgencyDelQo) {

        // Each entry of getOrgCodeList is used as an org id: as the parent id in the child check,
        // as the orgId in the lookups and in the delete calls.
        List<String> orgIdListc=new ArrayList<>();
        orgIdListc.addAll(madAgencyDelQo.getOrgCodeList());

        //判断当前机构是否存在子机构 有的话就不删除
        List<String> ids=new ArrayList<>();
        PtyOrg ptyOrg = new PtyOrg();
        ptyOrg.setFiscal(madAgencyDelQo.getFiscal());
        // One query object is reused, and only its parentOrgId changes between iterations.
        for (String orgId:orgIdListc) {
            ptyOrg.setParentOrgId(orgId);
            List<PtyOrg> select = orgService.select(ptyOrg);
            if (select==null || select.size()==0){
                ids.add(orgId);
            }
        }
        // Throws only when every listed org has children; otherwise just the childless ones are
        // deleted. Example: with [A, B] where A has a child, only B is removed.
        if (ids==null||ids.size()==0){
            throw new RuntimeException("机构下包含子机构 不允许删除");
        }

        //被预算删除机构  查询当前父机构
        MadAgencyExt madAgencyExt = new MadAgencyExt();
        madAgencyExt.setFiscal(madAgencyDelQo.getFiscal());
        // The parent check after deletion uses the first listed org alone, even if it was skipped
        // for having children.
        madAgencyExt.setOrgId(madAgencyDelQo.getOrgCodeList().get(0));
        List<MadAgencyExt> madAgencyExtData = madAgencyExtDao.select(madAgencyExt);

        int i = madAgencyExtDao.delByOrgCodes(ids);
        if (i>0){

            List<String> userCodesList=new ArrayList<>();
            //根据机构id查询用户，从而获取用户编码，
            for(String orgId: ids){
                PtyOrgUser ptyOrgUser = new PtyOrgUser();
                ptyOrgUser.setOrgId(orgId);
                List<PtyOrgUser> select = ptyOrgUserService.select(ptyOrgUser);
                for (PtyOrgUser orgUser: select){
                    userCodesList.add(orgUser.getUserCode());
                }
            }
            //在用户里面删除
            if (userCodesList.size()>0){
                try {
                    userService.delete(userCodesList, madAgencyDelQo.getMofDivCode());
                }catch (Exception e){
                    // Rewrapped as RuntimeException so the rollbackFor rule applies and the local
                    // delete is undone.
                    throw new RuntimeException(e.getMessage());
                }
            }

            //在远程调用的机构里面删除机构
            orgService.deleteOrgList(ids,madAgencyDelQo.getFiscal(),madAgencyDelQo.getMofDivCode());


            // Same leaf restore as deleteOrgById: if the first org's parent has no children left,
            // its users swap budget_fill_system for budget_fill_in, it becomes a leaf again, and
            // its cache entry is refreshed.
            if (!CollectionUtils.isEmpty(madAgencyExtData) && madAgencyExtData.size()>0){
                //传递父机构的父级机构代码 此处为父辈的查看
                MadAgencyExt madAgencyExtParent =new MadAgencyExt();
                madAgencyExtParent.setFiscal(madAgencyDelQo.getFiscal());
                madAgencyExtParent.setOrgCode(madAgencyExtData.get(0).getParentCode());
                List<MadAgencyExt> parentData = madAgencyExtDao.select(madAgencyExtParent);
                if (!CollectionUtils.isEmpty(parentData) && parentData.size()>0){
                    //查看此父辈机构下 还有无子机构   无 更新此父級可填报
                    MadAgencyExt extParent= new MadAgencyExt();
                    extParent.setFiscal(madAgencyDelQo.getFiscal());
                    extParent.setParentCode(parentData.get(0).getOrgCode());
                    List<MadAgencyExt> parentExt = madAgencyExtDao.select(extParent);
                    if (parentExt.size()==0){
                        //切换被预算单位父机构用户的填报角色
                        MadAgencyExt parentAgency = parentData.get(0);
                        updateRoleByIsLeaf(parentAgency, "budget_fill_system", "budget_fill_in");
                        //更新其父辈为可以填报
                        parentAgency.setIsLeaf("Y");
                        madAgencyExtDao.updateById(parentAgency);

                        //更新缓存
                        setMadAgencyExt(parentAgency);

                    }
                }
            }
            return CheckMsg.success().setMsgInfo("删除成功");
        }else {
            return CheckMsg.fail().setMsgInfo("删除失败");
        }
    }

    /**
     * For every user whose main org is this unit, the role is switched from roleCode to
     * newRoleCode, but only for users who currently hold roleCode.
     */
    public void updateRoleByIsLeaf(MadAgencyExt madAgencyExt, String roleCode, String newRoleCode) {
        PtyUser user = new PtyUser();
        user.setMainOrgid(madAgencyExt.getOrgId());
        user.setFiscal(madAgencyExt.getFiscal());
        List<PtyUser> userList = userService.select(user);
        if(StringUtil.isNotEmpty(userList) && userList.size()>0) {
            for (PtyUser ptyUser : userList) {
                PtyAuthParty ptyAuthParty = new PtyAuthParty();
                ptyAuthParty.setFiscal(madAgencyExt.getFiscal());
                ptyAuthParty.setPartyCode(ptyUser.getUserCode());
                ptyAuthParty.setRoleCode(roleCode);
                List<PtyAuthParty> ptyAuthPartyList = userService.selectParty(ptyAuthParty);
                if (StringUtil.isNotEmpty(ptyAuthPartyList) && ptyAuthPartyList.size()>0) {
                    ptyAuthParty.setNewRoleCode(newRoleCode);
                    userService.updateRoleCode(ptyAuthParty);
                }
            }
        }
    }

    /**
     * 更新到缓存
     *
     * @param madAgencyExt
     * @return
     */
    public MadAgencyExt setMadAgencyExt(final MadAgencyExt madAgencyExt) {
        final StringBuilder madAgencyExtKey = new StringBuilder();
        madAgencyExtKey.append(FR_ZGH_MAD_EXT);
        madAgencyExtKey.append(madAgencyExt.getOrgCode()).append("-").append(madAgencyExt.getFiscal());
        cacheManager.getCache(FR_CACHE_NAME).put(madAgencyExtKey.toString(), madAgencyExt);
        return madAgencyExt;
    }

    @Override
    public List<MadAgencyExtTreeVo> selectTreeList(MadAgencyExt madAgencyExt) {
        return madAgencyExtDao.selectTreeList(madAgencyExt);
    }

    /**
     * 查询全量基层单位的总工会下级机构树形列表
     * @param madAgencyExt 查询条件
     * @return
     */
    public List<MadAgencyExt> selectTreeListExternal(MadAgencyExt madAgencyExt) {
        return madAgencyExtDao.selectTreeListExternal(madAgencyExt);
    }

    /**
     * When the unit named by parentCode is a top union (character code "0"), the query matches by
     * underCode instead. This lists every unit that belongs to that union, not only its direct
     * children.
     */
    @Override
    public PageResult<MadAgencyExt> getJcghPageList(MadAgencyExt madAgencyExt) {
        MadAgencyExt param = new MadAgencyExt();
        param.setFiscal(madAgencyExt.getFiscal());
        param.setOrgCode(madAgencyExt.getParentCode());
        if (isZgh(param)) {
            //如果查询条件机构执行总工会  该总工会下所属 未区分工会性质的单位
            madAgencyExt.setUnderCode(madAgencyExt.getParentCode());
            madAgencyExt.setParentCode(null);
        }
        PageInfo<MadAgencyExt> pageInfo = PageHelper.startPage(madAgencyExt.getPageIndex(), madAgencyExt.getPageSize())
                .doSelectPageInfo(() -> madAgencyExtDao.selectJcgh(madAgencyExt));
        return new PageResult()
                .setTotal(pageInfo.getTotal())
                .setResult(pageInfo.getList());
    }

    @Override
    public PageResult<MadAgencyExt> getOrgListPageList(MadAgencyExt madAgencyExt) {
        PageInfo<MadAgencyExt> pageInfo = PageHelper.startPage(madAgencyExt.getPageIndex(), madAgencyExt.getPageSize())
                .doSelectPageInfo(() -> madAgencyExtDao.selectOrgList(madAgencyExt));
        return new PageResult()
                .setTotal(pageInfo.getTotal())
                .setResult(pageInfo.getList());
    }

    /**
     * 判断机构是否为总工会
     * @param cond
     * @return
     */
    private boolean isZgh(MadAgencyExt cond) {
        MadAgencyExt madAgencyExt = this.selectByCode(cond);
        if ("0".equals(madAgencyExt.getCharacterCode())) {
            return true;
        }
        return false;
    }

    /**
     * 逐级向上获取被预算单位的上级总工会
     * @param madAgencyExt
     * @return
     */
    private MadAgencyExt getUnderCode(MadAgencyExt madAgencyExt) {
        MadAgencyExt current = madAgencyExt;
        while (current.getParentCode()!=null && current.getParentCode().trim().length()!=0) {
            MadAgencyExt param = new MadAgencyExt();
            param.setFiscal(current.getFiscal());
            param.setOrgCode(current.getParentCode());
            current = this.selectByCode(param);
            if ("0".equals(current.getCharacterCode())) {
                return current;
            }
        }
        return current;
    }

    /**
     * 比较两个类中相同变量的值得异同
     * @param beforeMadAgencyExt 修改之后的类
     * @param afterMadAgencyExt 修改之前的类
     * @return
     * @throws Exception
     */
    public static List<MadAgencyExtLog> compareTwoClass(MadAgencyExt beforeMadAgencyExt,MadAgencyExt afterMadAgencyExt) throws Exception {

        //创建list集合对象返回类
        List<MadAgencyExtLog> list = new ArrayList<MadAgencyExtLog>();

        // Only fields declared directly on each runtime class are compared, and fields are paired
        // by name.
        Class<? extends MadAgencyExt> beforeClazz= beforeMadAgencyExt.getClass();
        Class<?> afterClazz = afterMadAgencyExt.getClass();

        Field[] beforeField = beforeClazz.getDeclaredFields();
        Field[] afterField = afterClazz.getDeclaredFields();

        //定义一个list集合用于存取一部分 被排除的字段
        List fieldNameList = (List) getNameMap().get("list");

        for(int i = 0;i < beforeField.length;i++){
            beforeField[i].setAccessible(true);
            // A field is compared only when its new value is non-null, it is not in the excluded
            // list, and it has a label in getNameMap. Clearing a field to null is therefore never
            // logged.
            if(beforeField[i].get(beforeMadAgencyExt) != null && !fieldNameList.contains(beforeField[i].getName())
                    && getNameMap().containsKey(beforeField[i].getName())){

                for(int j = 0;j < afterField.length;j++){
                    afterField[j].setAccessible(true);
                    if(beforeField[i].getName().equals(afterField[j].getName())){
                        String type = beforeField[i].getGenericType().toString();

                        String filed1Name = String.valueOf(beforeField[i].get(beforeMadAgencyExt));
                        // BigDecimal values are rounded to 2 places, HALF_UP, before comparison: a
                        // new 12.5 becomes "12.50" and equals a stored 12.50.
                        if("class java.math.BigDecimal".equals(type)){
                            BigDecimal bigDecimal = new BigDecimal(beforeField[i].get(beforeMadAgencyExt).toString()).setScale(2,RoundingMode.HALF_UP);
                            filed1Name = String.valueOf(bigDecimal);
                        }

                        if(filed1Name.equals(String.valueOf(afterField[j].get(afterMadAgencyExt)))){
                            continue;
                        }else if(!((beforeField[i].get(beforeMadAgencyExt) == null && "".equals(afterField[j].get(afterMadAgencyExt))) || (afterField[j].get(afterMadAgencyExt) == null && "".equals(beforeField[i].get(beforeMadAgencyExt))))){

                            MadAgencyExtLog madAgencyExtLog = new MadAgencyExtLog();
                            //旧数据
                            madAgencyExtLog.setBeforeChangeValue(afterField[j].get(afterMadAgencyExt) == null ? "": String.valueOf(afterField[j].get(afterMadAgencyExt)));
                            //新数据
                            madAgencyExtLog.setAfterChangeValue(filed1Name);
                            //编码
                            madAgencyExtLog.setChangeItemCode(beforeField[i].getName());
                            //名称
                            madAgencyExtLog.setChangeItemName(getNameMap().get(beforeField[i].getName()).toString());
                            list.add(madAgencyExtLog);
                        }
                        break;
                    }
                }
            }
        }
        return list;
    }

    /**
     * 实体类字段名和注解名的对应关系
     * @return
     */
    public static Map getNameMap(){
        // Built fresh on every call. The "list" entry holds field names to skip; every other entry
        // maps a field name to its log label. characterCode has a label but is also in the skip
        // list, so it is never logged.
        Map map = new HashMap<String,String>();

        List list = new ArrayList<String>();
        list.add("userCode");
        list.add("userName");
        list.add("provinceCode");
        list.add("cityCode");
        list.add("countyCode");
        list.add("streetCode");
        list.add("businessArea");
        list.add("characterCode");
        list.add("parentCode");
        list.add("parentId");
        list.add("detailAddress");
        list.add("nationalIndustryCode");

        map.put("list",list);
        map.put("orgCode","单位编码");
        map.put("orgName","单位名称");
        map.put("unitManager","单位负责人");
        map.put("financialManager","财务负责人");
        map.put("mobilePhone","联系电话");
        map.put("registerMobile","手机号");
        map.put("provinceName","省");
        map.put("cityName","地级市");
        map.put("countyName","县级市");
        map.put("streetName","乡镇街道");
        map.put("zipCode", "邮政编码");
        map.put("creditCode","统一社会信用代码");
        map.put("organizationCode", "组织机构代码");
        map.put("nationalIndustryName","国民经济行业分类");
        map.put("chairman","工会主席");
        map.put("auditCommissioner","经审委员");
        map.put("characterCode","工会性质");
        map.put("underName","隶属工会");
        map.put("parentName","上级工会");
        map.put("typeCode","单位类别");
        map.put("execAccountCode","单位执行会计制度");
        map.put("budgetLevel","预算层级");
        map.put("averageNum","机构平均人数");
        map.put("salAmt","年度工资总额");
        map.put("registeredCapital","注册资本");
        map.put("paidCapital","实缴资本");
        map.put("taxpayerIdNum","纳税人识别号");
        map.put("businessRegisterNo","工商注册号");
        map.put("personnelSize","人员规模");
        map.put("usedName","曾用名");
        map.put("insuredNum","参保人数");
        map.put("englishName","英文名");
        map.put("businessScope","经营范围");
        map.put("businessStatus","经营状态");
        map.put("importExportCode","进出口企业代码");
        map.put("businessTerm","营业期限");
        map.put("establishDate","成立日期");
        map.put("approvalDate","核准日期");
        map.put("registrationAuthority","登记机关");
        map.put("businessAddress","单位地址");
        map.put("characterName","工会性质");
        map.put("execAccountName","单位执行会计制度");
        map.put("typeCode","单位类别");
        map.put("isDgxj","是否代管下级单位");
        map.put("isDwbj","是否本级");
        map.put("isOnlineBank","是否开通网银");

        return map;
    }

    /**
     * 待修改code的字符串转为4位数字
     * @param code
     * @return
     */
    private String getCode(String code) {
        // Left-pads with zeros to 4 characters; longer input is unchanged. Example: "8" gives
        // "0008", while "10000" stays "10000".
        if(StringUtil.isEmpty(code)){
            return code;
        }
        int length = code.length();
        if(length<4){
            for(int i=0;i<4-length;i++){
                code="0"+code;
            }
        }
        return code;
    }

    /**
     * 获取机构新的机构编码  输入的是指定格式的编码
     * @param curOrgCode
     * @return
     */
    private String getLastOrgCode(String curOrgCode) {
        // Adds one to the last 4 digits and keeps the prefix: 12010009 gives 12010010, and
        // 12019999 gives 120110000. An empty code is returned as is.
        if(StringUtil.isEmpty(curOrgCode)){
            return curOrgCode;
        }
        String lastCode = "";
        String lastCodeSuffix = curOrgCode.substring(curOrgCode.length() - 4, curOrgCode.length());
        String lastCodePrefix = curOrgCode.substring(0, curOrgCode.length() - 4);
        //编码取当前编码+1
        Long code = Long.parseLong(lastCodeSuffix) + 1;
        lastCode = lastCodePrefix + getCode((code).toString());
        return lastCode;
    }

    @Override
    public MadAgencyExt getLastByParentOrgId(MadAgencyExt madAgencyExt) {
        return madAgencyExtDao.getLastByParentOrgId(madAgencyExt);
    }

    @Override
    public MadAgencyExt getLastCodeByParentId(MadAgencyExt madAgencyExt) {
        return madAgencyExtDao.getLastCodeByParentId(madAgencyExt);
    }

    @Override
    public List<MadAgencyExt> selectMadAgencyExtByFiscalAndOrgName(MadAgencyExt madAgencyExt){
        return madAgencyExtDao.selectMadAgencyExtByFiscalAndOrgName(madAgencyExt);
    }


    /**
     * Returns how many units have this name under the fiscal value and org code; importNew calls
     * the DAO directly with the same arguments.
     */
    @Override
    public Integer orgNameOnly(String orgName,Integer fiscal,String orgCode) {
        return madAgencyExtDao.orgNameOnly(orgName,fiscal,orgCode);
    }
}
