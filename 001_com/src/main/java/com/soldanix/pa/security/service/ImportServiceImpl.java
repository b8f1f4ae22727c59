/*
 * Imports organizations or users from an uploaded .xlsx spreadsheet into the security tables, and
 * serves the blank import templates for download. upload reads the first attachment and picks a
 * path by its sysId: the org path parses rows, stamps ids and parent links, drops codes already
 * stored in the division, then batch-inserts the organizations and matching MadAfaOrg rows. The
 * user path parses rows, resolves each user's organization, builds org-user and role-assignment
 * rows, deletes earlier rows for the same user codes and inserts the new ones. Every parse and
 * check runs before the first write, and the whole upload is one transaction rolled back on any
 * RuntimeException.
 */
package com.soldanix.pa.security.service;

import cn.hutool.core.util.ObjectUtil;
import cn.hutool.crypto.SecureUtil;

import com.soldanix.fileservice.common.util.FileUploadUtil;
import com.soldanix.fileservice.entity.PaAttach;
import com.soldanix.mad.entity.PaValset;
import com.soldanix.pa.security.api.ImportService;
import com.soldanix.pa.security.common.enums.PtyUserStatusEnum;
import com.soldanix.pa.security.dao.MadAfaOrgDao;
import com.soldanix.pa.security.dao.PtyAuthPartyDao;
import com.soldanix.pa.security.dao.PtyOrgDao;
import com.soldanix.pa.security.dao.PtyOrgUserDao;
import com.soldanix.pa.security.dao.PtyRoleDao;
import com.soldanix.pa.security.dao.PtyUserDao;
import com.soldanix.pa.security.entity.MadAfaOrg;
import com.soldanix.pa.security.entity.PtyAuthParty;
import com.soldanix.pa.security.entity.PtyOrg;
import com.soldanix.pa.security.entity.PtyOrgUser;
import com.soldanix.pa.security.entity.PtyRole;
import com.soldanix.pa.security.entity.PtyUser;
import com.soldanix.pub.common.exception.ValidateException;
import com.soldanix.pub.common.rest.RestClientReference;
import com.soldanix.pub.common.util.IDGenerator;
import com.soldanix.pub.common.util.StringUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.soldanix.mad.api.IPaValsetService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.FileCopyUtils;
import org.springframework.util.ObjectUtils;

/**
 * <p>文件名称: ImportServiceImpl </p>
 * <p>文件描述: 导入Service实现类 </p>
 */
@Indexed
@Service
public class ImportServiceImpl implements ImportService {
    private static final Logger log = LoggerFactory.getLogger(ImportServiceImpl.class);

    @Autowired private MadAfaOrgDao madAfaOrgDao;
    /**
     * Remote value-set lookup used by formDataOrg to turn the organization-type and industry-type
     * labels typed in the sheet into stored codes; injection is optional, so the bean may be
     * absent.
     */
    @Autowired(required = false) @RestClientReference(microServiceNames = "mad")
    private IPaValsetService paValsetService;
    @Autowired private PtyOrgDao ptyOrgDao;
    @Autowired private PtyRoleDao ptyRoleDao;
    @Autowired private PtyUserDao ptyUserDao;
    @Autowired private PtyOrgUserDao ptyOrgUserDao;
    @Autowired private PtyAuthPartyDao authPartyDao;

    // 最大用户编码长度
    private static final int MAX_USER_CODE_LENGTH = 30;
    /**
     * Parsing and validation throw ValidateException, which is unchecked because it is thrown
     * inside forEach lambdas, so any bad row aborts before a write and rolls back anything already
     * written in this call.
     */
    @Override
    @Transactional(value = "boss-transactionManager", rollbackFor = RuntimeException.class)
    public void upload(PtyOrg ptyOrg, List<PaAttach> attaches) throws IOException {
        // Only the first attachment is processed; an empty list makes get() throw
        // NoSuchElementException before anything is read.
        PaAttach paAttach = attaches.stream().findFirst().get();
        // sysId = org-init 组织机构
        if ("org-init".equals(paAttach.getSysId())) {
            // The empty list is immediately replaced by the parsed result; only formDataOrg's
            // output is used.
            List<PtyOrg> orglist = new ArrayList<>();
            // 0. excel解析
            orglist = this.formDataOrg(paAttach.getContents(), ptyOrg.getMofDivCode());
            // 1，组织机构数据处理
            List<PtyOrg> ptyOrglist = this.handleOrgList(ptyOrg, orglist);
            // 2，组装mad_afa_org数据
            List<MadAfaOrg> madAfaOrgList = this.handleMadList(ptyOrglist);
            // handleOrgList can return an empty list when every code in the sheet already exists
            // in the division, in which case nothing is inserted.
            if (ptyOrglist != null && ptyOrglist.size() > 0) {
                // 3. 组织机构保存
                ptyOrgDao.insertBatch(ptyOrglist);
            }
            if (madAfaOrgList != null && madAfaOrgList.size() > 0) {
                // 4，防腐层数据保存
                madAfaOrgDao.insertBatch(madAfaOrgList);
            }
        }
        else if ("user-init".equals(paAttach.getSysId())) { // sysId = user-init用户
            // Order matters here: handleUserList must run before the two relation builders,
            // because it assigns userId, mofDivCode, fiscal and mainOrgid, which they copy.
            List<PtyUser> orglist = new ArrayList<>();

            // 0. excel解析
            orglist = this.formDataUser(ptyOrg, paAttach.getContents());
            // 1，组装用户数据
            List<PtyUser> ptyUserList = this.handleUserList(ptyOrg, orglist);
            // 2，用户数据和机构的关系数据
            List<PtyOrgUser> ptyOrgUserList = this.handleOrgUserList(ptyUserList);
            // 3，用户数据和角色的关系数据
            List<PtyAuthParty> ptyAuthPartyList = this.handleAuthPartyList(ptyUserList);

            // User codes from the sheet drive the delete-then-insert below, so re-importing a user
            // replaces their user row, org link and role links instead of adding duplicates.
            List<String> codes = new ArrayList<>();
            if (ptyUserList != null && ptyUserList.size() > 0) {
                ptyUserList.forEach(users -> {
                    codes.add(users.getUserCode());
                });

                // 4. 用户保存
                if (codes != null && codes.size() > 0) {
                    // Existing users with these codes in the same division are deleted first so
                    // the batch insert does not collide with them.
                    ptyUserDao.delByUserCodeList(codes, ptyOrg.getMofDivCode());
                }
                ptyUserDao.insertBatch(ptyUserList);
            }
            if (ptyOrgUserList != null && ptyOrgUserList.size() > 0) {
                // 5. 用户-机构-关系保存
                if (codes != null && codes.size() > 0) {
                    // Org-user links are deleted by user code alone, without the division code
                    // used by the other two deletes.
                    ptyOrgUserDao.deleteByCodes(codes);
                }
                ptyOrgUserDao.insertBatch(ptyOrgUserList);
            }
            if (ptyAuthPartyList != null && ptyAuthPartyList.size() > 0) {
                // 6. 用户-角色-关系保存
                if (codes != null && codes.size() > 0) {
                    // Role links are deleted only inside the block that inserts new ones, so if no
                    // user names a known role, earlier role links stay untouched.
                    authPartyDao.delByUserCodeList(codes, ptyOrg.getMofDivCode());
                }
                authPartyDao.insertBatch(ptyAuthPartyList);
            }
        }
        else {
            // Any sysId other than the two supported ones is rejected before a write happens.
            throw new RuntimeException("没有所对应的模块");
        }
    }

    /**
     * 处理校验机构组织，解析成对象
     * @param contents
     * @return
     */
    private List<PtyOrg> formDataOrg(byte[] contents, String mofDivCode) throws IOException {
        // The bytes must be an .xlsx workbook for XSSFWorkbook; try-with-resources closes it on
        // return and on every thrown validation error.
        try (XSSFWorkbook wb = new XSSFWorkbook(new ByteArrayInputStream(contents))) {
        Sheet sheet = wb.getSheetAt(0);
        // The header is the second sheet row (index 1) and column 0 is never read; columns 1 to 5
        // must carry the exact template labels or the import stops.
        Row row = sheet.getRow(1);
        // Indexes run 1 to 5 only, so the default branch is never reached.
        for (int i = 1; i < 6; i++) {
            switch (i) {
                case 1:
                    if (row.getCell(i) == null || row.getCell(i).getStringCellValue() == null ||
                            !"机构编码".equals(row.getCell(i).getStringCellValue())) {
                        throw new ValidateException("请勿修改原有表头数据");
                    }
                    break;
                case 2:
                    if (row.getCell(i) == null || row.getCell(i).getStringCellValue() == null ||
                            !"机构名称".equals(row.getCell(i).getStringCellValue())) {
                        throw new ValidateException("请勿修改原有表头数据");
                    }
                    break;
                case 3:
                    if (row.getCell(i) == null || row.getCell(i).getStringCellValue() == null ||
                            !"父机构编码".equals(row.getCell(i).getStringCellValue())) {
                        throw new ValidateException("请勿修改原有表头数据");
                    }
                    break;
                case 4:
                    if (row.getCell(i) == null || row.getCell(i).getStringCellValue() == null ||
                            !"机构性质".equals(row.getCell(i).getStringCellValue())) {
                        throw new ValidateException("请勿修改原有表头数据");
                    }
                    break;
                case 5:
                    if (row.getCell(i) == null || row.getCell(i).getStringCellValue() == null ||
                            !"行业类型".equals(row.getCell(i).getStringCellValue())) {
                        throw new ValidateException("请勿修改原有表头数据");
                    }
                    break;
                default:
                    throw new ValidateException("请勿修改原有表头数据");
            }
        }

        // rowcount ends as one past the last data row; data starts at index 2, so a sheet with
        // three data rows gives rowcount 5.
        Integer rowcount = 2;

        // 循环获取、计算总行数
        for(Integer rows = 2; sheet.getRow(rows) != null; rows++) {
            // The row is read only after getRow returned non-null in the loop test, so a
            // physically missing row ends the count.
            Row ro = sheet.getRow(rows);
            Cell cel1 = ro.getCell(1);
            // Forcing the cell type to STRING lets getStringCellValue read numbers such as a code
            // typed as 1001; on a numeric cell that call throws IllegalStateException. The parsing
            // loop below relies on this conversion having happened here.
            if(cel1!=null) cel1.setCellType(CellType.STRING);

            Cell cel2 = ro.getCell(2);
            if(cel2!=null) cel2.setCellType(CellType.STRING);

            Cell cel3 = ro.getCell(3);
            if(cel3!=null) cel3.setCellType(CellType.STRING);

            Cell cel4 = ro.getCell(4);
            if(cel4!=null) cel4.setCellType(CellType.STRING);

            Cell cel5 = ro.getCell(5);
            if(cel5!=null) cel5.setCellType(CellType.STRING);

            // Counting stops at the first row whose five cells are all missing or empty; rows
            // after a blank row are ignored even if they hold data.
            if(
                    (cel1 == null || (cel1 != null && StringUtils.isEmpty(cel1.getStringCellValue()))) &&
                            (cel2 == null || (cel2 != null && StringUtils.isEmpty(cel2.getStringCellValue()))) &&
                            (cel3 == null || (cel3 != null && StringUtils.isEmpty(cel3.getStringCellValue()))) &&
                            (cel4 == null || (cel4 != null && StringUtils.isEmpty(cel4.getStringCellValue()))) &&
                            (cel5 == null || (cel5 != null && StringUtils.isEmpty(cel5.getStringCellValue())))
            )
            { break; }
            rowcount++;
        }

        List<PtyOrg> orgList = new ArrayList<>();
        PtyOrg ptyOrg = null;

        // 行业类型
        PaValset valset = new PaValset();
        // Both label lists are fetched for the caller's division, and an empty list aborts the
        // import because no label could then be translated.
        valset.setValsetCode("INDUSTRY_TYPE");
        valset.setMofDivCode(mofDivCode);
        List<PaValset> paValsetIndustrys = paValsetService.selectByValsetCode(valset);
        if(ObjectUtil.isEmpty(paValsetIndustrys))
            throw new ValidateException("请确定当前区划下的基础数据同步成功");

        // 机构性质
        valset = new PaValset();
        valset.setValsetCode("AGENCY_TYPE_CODE");
        valset.setMofDivCode(mofDivCode);
        List<PaValset> paValsetAgencys = paValsetService.selectByValsetCode(valset);
        if(ObjectUtil.isEmpty(paValsetAgencys))
            throw new ValidateException("请确定当前区划下的基础数据同步成功");
        // row选取行：循环遍历一行行的数据
        for (int i = 2; i < rowcount; i++) {
            // Each row from index 2 up to rowcount yields exactly one PtyOrg, in sheet order.
            Row row1 = sheet.getRow(i);
            ptyOrg = new PtyOrg();
            // 首先获取有效的列
            for (int j = 1; j < 6; j++) {
                Cell cell1 = row1.getCell(j);
                // switch指定列作处理
                switch (j) {
                    case 1:
                        if (cell1 != null && cell1.getStringCellValue() != null
                                && cell1.getStringCellValue().length() > 0) {
                            // replaceAll removes every space, not only the ends, so "10 01" is
                            // stored as "1001".
                            String orgCode = cell1.getStringCellValue().replaceAll(" ", "");
                            ptyOrg.setOrgCode(orgCode);
                        } else {
                            // The message gives 1-based positions as the user sees them: i = 2 and
                            // j = 1 report row 3, column 2.
                            throw new ValidateException("机构编码为必填，第[" + (i + 1) + "]行,第[" + (j + 1) + "]列");
                        }
                        break;
                    case 2:
                        if (cell1 != null && cell1.getStringCellValue() != null
                                && cell1.getStringCellValue().length() > 0) {
                            String orgName = cell1.getStringCellValue().replaceAll(" ", "");
                            ptyOrg.setOrgName(orgName);
                        } else {
                            throw new ValidateException("机构名称为必填，第[" + (i + 1) + "]行,第[" + (j + 1) + "]列");
                        }
                        break;
                    case 3:
                        if (cell1 != null && cell1.getStringCellValue() != null
                                && cell1.getStringCellValue().length() > 0) {
                            // The parent code is optional; organizations without one stay without
                            // a parent id unless handleOrgList finds nothing to link.
                            String parentOrgCode = cell1.getStringCellValue().replaceAll(" ", "");
                            ptyOrg.setParentOrgCode(parentOrgCode);
                        }
                        break;
                    case 4:
                        if (cell1 != null && cell1.getStringCellValue() != null
                                && cell1.getStringCellValue().length() > 0) {
                            String orgType = cell1.getStringCellValue().replaceAll(" ", "");
                            // The cell text is compared with each value's label and the matching
                            // valCode is stored; with no match orgType stays unset, and with
                            // several matches the last one wins.
                            if(paValsetAgencys!=null && paValsetAgencys.size()>0) {
                                for(PaValset val : paValsetAgencys) {
                                    if(val.getVal().equals(orgType)) {
                                        ptyOrg.setOrgType(val.getValCode());
                                    }
                                }
                            }
                        } else {
                            throw new ValidateException("机构性质为必填，第[" + (i + 1) + "]行,第[" + (j + 1) + "]列");
                        }
                        break;
                    case 5:
                        if (cell1 != null && cell1.getStringCellValue() != null
                                && cell1.getStringCellValue().length() > 0) {
                            String industryType = cell1.getStringCellValue().replaceAll(" ", "");
                            if(paValsetIndustrys!=null && paValsetIndustrys.size()>0) {
                                for(PaValset val : paValsetIndustrys) {
                                    // Same translation as the organization type: the label must
                                    // equal a value exactly after spaces are removed, and the
                                    // stored value is its code.
                                    if(val.getVal().equals(industryType)) {
                                        ptyOrg.setIndustryType(val.getValCode());
                                    }
                                }
                            }
                        } else {
                            throw new ValidateException("行业类型为必填，第[" + (i + 1) + "]行,第[" + (j + 1) + "]列");
                        }
                        break;
                    default:
                        break;
                }
            }
            // The object is added only after all five columns were read without a thrown error.
            orgList.add(ptyOrg);
        }

        return orgList;
        }
    }

    /**
     * 处理校验用户，解析成对象
     * @param contents
     * @return
     */
    private List<PtyUser> formDataUser(PtyOrg ptyOrg, byte[] contents) throws IOException {
        // Same workbook handling as formDataOrg; the PtyOrg argument supplies only the fiscal year
        // for users that carry a password.
        try (XSSFWorkbook wb = new XSSFWorkbook(new ByteArrayInputStream(contents))) {
        Sheet sheet = wb.getSheetAt(0);
        Row row = sheet.getRow(1);
        List<PtyUser> ptyUserList = new ArrayList<>();
        PtyUser ptyUser = null;

        // 判断手机号字段
        if(sheet.getRow(1).getCell(7) != null && "手机号".equals(sheet.getRow(1).getCell(7).getStringCellValue())) {
            // Header columns 1 to 7 must match the template labels exactly; column 7 was already
            // checked by the branch test but is checked again here.
            for (int i = 1; i < 8; i++) {
                switch (i) {
                    case 1:
                        if (row.getCell(i) == null || row.getCell(i).getStringCellValue() == null ||
                                !"用户账号".equals(row.getCell(i).getStringCellValue())) {
                            throw new ValidateException("请勿修改原有表头数据");
                        }
                        break;
                    case 2:
                        if (row.getCell(i) == null || row.getCell(i).getStringCellValue() == null ||
                                !"用户名".equals(row.getCell(i).getStringCellValue())) {
                            throw new ValidateException("请勿修改原有表头数据");
                        }
                        break;
                    case 3:
                        if (row.getCell(i) == null || row.getCell(i).getStringCellValue() == null ||
                                !"所属机构编码".equals(row.getCell(i).getStringCellValue())) {
                            throw new ValidateException("请勿修改原有表头数据");
                        }
                        break;
                    case 4:
                        if (row.getCell(i) == null || row.getCell(i).getStringCellValue() == null ||
                                !"角色编码".equals(row.getCell(i).getStringCellValue())) {
                            throw new ValidateException("请勿修改原有表头数据");
                        }
                        break;
                    case 5:
                        if (row.getCell(i) == null || row.getCell(i).getStringCellValue() == null ||
                                !"初始密码".equals(row.getCell(i).getStringCellValue())) {
                            throw new ValidateException("请勿修改原有表头数据");
                        }
                        break;
                    case 6:
                        if (row.getCell(i) == null || row.getCell(i).getStringCellValue() == null ||
                                !"身份证号".equals(row.getCell(i).getStringCellValue())) {
                            throw new ValidateException("请勿修改原有表头数据");
                        }
                        break;
                    case 7:
                        if (row.getCell(i) == null || row.getCell(i).getStringCellValue() == null ||
                                !"手机号".equals(row.getCell(i).getStringCellValue())) {
                            throw new ValidateException("请勿修改原有表头数据");
                        }
                        break;
                    default:
                        break;
                }
            }
            //循环获取、计算总行数
            Integer rowcount = 2;

            // 循环获取、计算总行数
            for(Integer rows = 2; sheet.getRow(rows) != null; rows++) {
                Row ro = sheet.getRow(rows);
                Cell cel1 = ro.getCell(1);
                // The STRING conversion is done in this counting pass, and the parsing loop below
                // depends on it for numeric account, code or phone cells.
                if (cel1 != null) cel1.setCellType(CellType.STRING);

                Cell cel2 = ro.getCell(2);
                if (cel2 != null) cel2.setCellType(CellType.STRING);

                Cell cel3 = ro.getCell(3);
                if (cel3 != null) cel3.setCellType(CellType.STRING);

                Cell cel4 = ro.getCell(4);
                if (cel4 != null) cel4.setCellType(CellType.STRING);

                Cell cel5 = ro.getCell(5);
                if (cel5 != null) cel5.setCellType(CellType.STRING);

                Cell cel6 = ro.getCell(6);
                if (cel6 != null) cel6.setCellType(CellType.STRING);

                Cell cel7 = ro.getCell(7);
                if (cel7 != null) cel7.setCellType(CellType.STRING);

                // A row with all seven cells missing or empty ends the data; later rows are
                // ignored.
                if (
                        (cel1 == null || (cel1 != null && StringUtils.isEmpty(cel1.getStringCellValue()))) &&
                                (cel2 == null || (cel2 != null && StringUtils.isEmpty(cel2.getStringCellValue()))) &&
                                (cel3 == null || (cel3 != null && StringUtils.isEmpty(cel3.getStringCellValue()))) &&
                                (cel4 == null || (cel4 != null && StringUtils.isEmpty(cel4.getStringCellValue()))) &&
                                (cel5 == null || (cel5 != null && StringUtils.isEmpty(cel5.getStringCellValue()))) &&
                                (cel6 == null || (cel6 != null && StringUtils.isEmpty(cel6.getStringCellValue()))) &&
                                (cel7 == null || (cel7 != null && StringUtils.isEmpty(cel7.getStringCellValue())))
                )
                {
                    break;
                }

                rowcount++;
            }

            // row选取行：循环遍历每一行数据
            for (int i = 2; i < rowcount; i++) {
                // Each data row produces one PtyUser in sheet order; the mandatory columns are
                // account, name and organization code.
                Row row1 = sheet.getRow(i);
                ptyUser = new PtyUser();
                // 首先获取有效的列
                for (int j = 1; j < 8; j++) {
                    Cell cell1 = row1.getCell(j);
                    // switch指定列作处理
                    switch (j) {
                        case 1:
                            if (cell1 != null && cell1.getStringCellValue() != null
                                    && cell1.getStringCellValue().length() > 0) {
                                String userCode = cell1.getStringCellValue().replaceAll(" ", "");
                                ptyUser.setUserCode(userCode);
                            } else {
                                throw new ValidateException("用户账号为必填，第[" + (i + 1) + "]行,第[" + (j + 1) + "]列");
                            }
                            break;
                        case 2:
                            if (cell1 != null && cell1.getStringCellValue() != null
                                    && cell1.getStringCellValue().length() > 0) {
                                String userName = cell1.getStringCellValue().replaceAll(" ", "");
                                ptyUser.setUserName(userName);
                            } else {
                                throw new ValidateException("用户名为必填，第[" + (i + 1) + "]行,第[" + (j + 1) + "]列");
                            }
                            break;
                        case 3:
                            if (cell1 != null && cell1.getStringCellValue() != null
                                    && cell1.getStringCellValue().length() > 0) {
                                String mainOrgCode = cell1.getStringCellValue().replaceAll(" ", "");
                                ptyUser.setMainOrgCode(mainOrgCode);
                            } else {
                                throw new ValidateException("所属机构编码为必填，第[" + (i + 1) + "]行,第[" + (j + 1) + "]列");
                            }
                            break;
                        case 4:
                            if (cell1 != null && cell1.getStringCellValue() != null
                                    && cell1.getStringCellValue().length() > 0) {
                                String mainRoleCode = cell1.getStringCellValue().replaceAll(" ", "");
                                // The role column is optional and may hold several codes separated
                                // by commas, split later by handleAuthPartyList.
                                ptyUser.setMainRoleCode(mainRoleCode);
                            }
                            break;
                        case 5:
                            if (cell1 != null && cell1.getStringCellValue() != null
                                    && cell1.getStringCellValue().length() > 0) {
                                // The typed password has its spaces removed and is stored as its
                                // MD5 hex digest from Hutool. The auth mode, creation time, fiscal
                                // year and password-change time are set only in this branch;
                                // handleUserList fills them for rows without a password.
                                String password = cell1.getStringCellValue().replaceAll(" ", "");
                                ptyUser.setPassword(SecureUtil.md5(password));
                                ptyUser.setAuthMode("本地密码认证");
                                ptyUser.setCreateTime(new Timestamp(System.currentTimeMillis()));
                                ptyUser.setFiscal(ptyOrg.getFiscal());
                                // The password-change time is stored as text in the yyyy-MM-dd
                                // HH:mm:ss pattern rather than as a timestamp.
                                ptyUser.setPasswdModifyTime(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").format(LocalDateTime.now()));

                            } 
                            break;
                        case 6:
                            if (cell1 != null && cell1.getStringCellValue() != null
                                    && cell1.getStringCellValue().length() > 0) {
                                String userIdentityCode = cell1.getStringCellValue().replaceAll(" ", "");
                                ptyUser.setIdentityCode(userIdentityCode);
                            }
                            break;
                        case 7:
                            if (cell1 != null && cell1.getStringCellValue() != null
                                    && cell1.getStringCellValue().length() > 0) {
                                String mobileNo = cell1.getStringCellValue().replaceAll(" ", "");
                                ptyUser.setMobileNo(mobileNo);
                            }
                            break;
                        default:
                            // The column loop covers only 1 to 7, so this branch is never reached.
                            throw new ValidateException("用户类型不识别，第[" + (i + 1) + "]行,第[" + (j + 1) + "]列");
                    }
                }
                ptyUserList.add(ptyUser);
            }
        } else {
            // The four-column layout has no password column, so every user parsed here gets the
            // default password and its fields from handleUserList.
            for (int i = 1; i < 5; i++) {
                switch (i) {
                    case 1:
                        if (row.getCell(i) == null || row.getCell(i).getStringCellValue() == null ||
                                !"用户账号".equals(row.getCell(i).getStringCellValue())) {
                            throw new ValidateException("请勿修改原有表头数据");
                        }
                        break;
                    case 2:
                        if (row.getCell(i) == null || row.getCell(i).getStringCellValue() == null ||
                                !"用户名".equals(row.getCell(i).getStringCellValue())) {
                            throw new ValidateException("请勿修改原有表头数据");
                        }
                        break;
                    case 3:
                        if (row.getCell(i) == null || row.getCell(i).getStringCellValue() == null ||
                                !"所属机构编码".equals(row.getCell(i).getStringCellValue())) {
                            throw new ValidateException("请勿修改原有表头数据");
                        }
                        break;
                    case 4:
                        if (row.getCell(i) == null || row.getCell(i).getStringCellValue() == null ||
                                !"角色编码".equals(row.getCell(i).getStringCellValue())) {
                            throw new ValidateException("请勿修改原有表头数据");
                        }
                        break;
                    default:
                        break;
                }
            }
            //循环获取、计算总行数
            Integer rowcount = 2;

            // 循环获取、计算总行数
            for(Integer rows = 2; sheet.getRow(rows) != null; rows++) {
                Row ro = sheet.getRow(rows);
                Cell cel1 = ro.getCell(1);
                if (cel1 != null) cel1.setCellType(CellType.STRING);

                Cell cel2 = ro.getCell(2);
                if (cel2 != null) cel2.setCellType(CellType.STRING);

                Cell cel3 = ro.getCell(3);
                if (cel3 != null) cel3.setCellType(CellType.STRING);

                Cell cel4 = ro.getCell(4);
                if (cel4 != null) cel4.setCellType(CellType.STRING);

                // The end-of-data test checks only the four template columns here; cells further
                // right do not keep a row alive.
                if (
                        (cel1 == null || (cel1 != null && StringUtils.isEmpty(cel1.getStringCellValue()))) &&
                                (cel2 == null || (cel2 != null && StringUtils.isEmpty(cel2.getStringCellValue()))) &&
                                (cel3 == null || (cel3 != null && StringUtils.isEmpty(cel3.getStringCellValue()))) &&
                                (cel4 == null || (cel4 != null && StringUtils.isEmpty(cel4.getStringCellValue())))
                )
                {
                    break;
                }

                rowcount++;
            }
    
            // row选取行：循环遍历每一行数据
            for (int i = 2; i < rowcount; i++) {
                // Parsing matches the seven-column branch for the first four columns, with the
                // same required-field errors and 1-based positions.
                Row row1 = sheet.getRow(i);
                ptyUser = new PtyUser();
                // 首先获取有效的列
                for (int j = 1; j < 5; j++) {
                    Cell cell1 = row1.getCell(j);
                    // switch指定列作处理
                    switch (j) {
                        case 1:
                            if (cell1 != null && cell1.getStringCellValue() != null
                                    && cell1.getStringCellValue().length() > 0) {
                                String userCode = cell1.getStringCellValue().replaceAll(" ", "");
                                ptyUser.setUserCode(userCode);
                            } else {
                                throw new ValidateException("用户账号为必填，第[" + (i + 1) + "]行,第[" + (j + 1) + "]列");
                            }
                            break;
                        case 2:
                            if (cell1 != null && cell1.getStringCellValue() != null
                                    && cell1.getStringCellValue().length() > 0) {
                                String userName = cell1.getStringCellValue().replaceAll(" ", "");
                                ptyUser.setUserName(userName);
                            } else {
                                throw new ValidateException("用户名为必填，第[" + (i + 1) + "]行,第[" + (j + 1) + "]列");
                            }
                            break;
                        case 3:
                            if (cell1 != null && cell1.getStringCellValue() != null
                                    && cell1.getStringCellValue().length() > 0) {
                                String mainOrgCode = cell1.getStringCellValue().replaceAll(" ", "");
                                ptyUser.setMainOrgCode(mainOrgCode);
                            } else {
                                throw new ValidateException("所属机构编码为必填，第[" + (i + 1) + "]行,第[" + (j + 1) + "]列");
                            }
                            break;
                        case 4:
                            if (cell1 != null && cell1.getStringCellValue() != null
                                    && cell1.getStringCellValue().length() > 0) {
                                String mainRoleCode = cell1.getStringCellValue().replaceAll(" ", "");
                                ptyUser.setMainRoleCode(mainRoleCode);
                            }
                            break;
                        default:
                            throw new ValidateException("用户类型不识别，第[" + (i + 1) + "]行,第[" + (j + 1) + "]列");
                    }
                }
                ptyUserList.add(ptyUser);
            }
        }
        // The list may be empty if the first data row is blank; handleUserList then rejects it.
        return ptyUserList;
        }
    }
    /**
     * 校验orgList数据
     * @param orgList
     * @return
     */
    private List<PtyOrg> handleOrgList(PtyOrg ptyOrg, List<PtyOrg> orgList) {
        // Fiscal year is the current calendar year as a four-digit integer, taken from the server
        // clock, not from the caller's PtyOrg.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");//格式化对象
        Date date = new Date();
        Integer fiscal = Integer.valueOf(sdf.format(date));//调用format方法格式化时间
        // An empty parse result is rejected below with a no-data error instead of returning an
        // empty list.
        if (orgList != null && orgList.size() > 0) {
            // Each row gets a fresh generated id and the caller's division and operator; every
            // organization starts as a main organization and a leaf.
            orgList.forEach(orgs -> {
                orgs.setOrgId(IDGenerator.id());
                orgs.setMofDivCode(ptyOrg.getMofDivCode());
                orgs.setFiscal(fiscal);
                orgs.setIsDelete("0");
                orgs.setOperator(ptyOrg.getOperator());
                orgs.setCreateTime(new Timestamp(System.currentTimeMillis()));
                orgs.setMain("Y");
                orgs.setIsLeaf("Y");
            });
            int i = 0;
            // 设置父机构id，校验机构编码重复
            for (PtyOrg orgParent : orgList) {
                for (PtyOrg orgSon : orgList) {
                    if (orgSon.getParentOrgCode() != null && orgSon.getParentOrgCode().equals(orgParent.getOrgCode())) {
                        orgSon.setParentOrgId(orgParent.getOrgId());
                        orgParent.setIsLeaf("N");
                    }
                    // Because ids are freshly generated per row, two different rows sharing a code
                    // are detected by equal codes with unequal ids, and the import stops at the
                    // first such pair.
                    if (!orgParent.getOrgId().equals(orgSon.getOrgId()) &&
                            orgParent.getOrgCode().equals(orgSon.getOrgCode())) {
                        i++;
                    }
                    if (i > 0) {
                        throw new ValidateException("机构编码不允许重复");
                    }
                }
            }
            // Only the division code is set on the probe object, so the lookup returns the
            // organizations already stored for that division.
            PtyOrg ptyOrg1 = new PtyOrg();
            ptyOrg1.setMofDivCode(ptyOrg.getMofDivCode());
            // 取库里的机构数据
            List<PtyOrg> ptyOrgList = ptyOrgDao.select(ptyOrg1);
            List<PtyOrg> removeOrgList = new ArrayList<>();
            if (ptyOrgList != null && ptyOrgList.size() > 0) {
                // 补全父机构id，剔除库中已存在的机构
                for (PtyOrg orgParent : ptyOrgList) {
                    for (PtyOrg orgSon : orgList) {
                        // A parent code naming an organization already in the database links the
                        // new row to that stored id, so the sheet may extend an existing tree.
                        if (orgSon.getParentOrgCode() != null && orgSon.getParentOrgCode().equals(orgParent.getOrgCode())) {
                            orgSon.setParentOrgId(orgParent.getOrgId());
                        }
                        // Sheet rows whose code already exists in the division are collected and
                        // then dropped; existing organizations are neither updated nor inserted
                        // again.
                        if (!orgParent.getOrgId().equals(orgSon.getOrgId()) &&
                                orgParent.getOrgCode().equals(orgSon.getOrgCode())) {
                            removeOrgList.add(orgSon);
                        }
                    }
                }
            }
            // After removal the list holds only new organizations, and both upload and
            // handleMadList work from this reduced list.
            orgList.removeAll(removeOrgList);
        } else {
            throw new ValidateException("EXCEL中并无数据");
        }

        return orgList;
    }

    /**
     * 校验用户数据
     * @param ptyUserList
     * @return
     */
    private List<PtyUser> handleUserList(PtyOrg ptyOrg, List<PtyUser> ptyUserList) {
        // Every user is checked and stamped in one pass; the first failing user aborts the whole
        // import.
        if (ptyUserList != null && ptyUserList.size() > 0) {
            ptyUserList.forEach(users -> {
                // The account admin is reserved and cannot be imported.
                if ("admin".equals(users.getUserCode())) {
                    throw new ValidateException("admin是系统预置用户,不允许导入账号为admin的用户");
                }
                // Account codes longer than MAX_USER_CODE_LENGTH, counted after spaces were
                // removed, are rejected.
                if (users.getUserCode().length() > MAX_USER_CODE_LENGTH) {
                    throw new ValidateException("用户账号不能超出" + MAX_USER_CODE_LENGTH + "位");
                }
                users.setUserId(IDGenerator.id());
                users.setIsModify("0");
                users.setMofDivCode(ptyOrg.getMofDivCode());
                users.setIsDelete("0");
                users.setCreateUser(ptyOrg.getOperator());
                users.setUserType("ordinary");
                // Status defaults to the normal code from PtyUserStatusEnum when it is empty,
                // which is the case for every user built by formDataUser.
                if (StringUtils.isEmpty(users.getStatus())) {
                    users.setStatus(PtyUserStatusEnum.NORMAL.getCode());
                }
                // Users without a password get a fixed stored digest plus the same auth mode,
                // creation time, fiscal year and password-change time the password column would
                // set, so every returned user carries these fields.
                if (StringUtil.isEmpty(users.getPassword())) {
                    users.setPassword("e1eaefff2b0db057ead93db2a5259b52");
                    users.setAuthMode("本地密码认证");
                    users.setCreateTime(new Timestamp(System.currentTimeMillis()));
                    users.setFiscal(ptyOrg.getFiscal());
                    users.setPasswdModifyTime(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").format(LocalDateTime.now()));

                }
            });
            List<String> userCodes = new ArrayList<>();
            List<String> orgCodes = new ArrayList<>();
            ptyUserList.forEach(users -> {
                userCodes.add(users.getUserCode());
                orgCodes.add(users.getMainOrgCode());
            });
            // Duplicate accounts are found by comparing counts: codes [u1, u2, u1] give 2 distinct
            // against 3 total, and the import stops.
            List<String> codes = userCodes.stream().distinct().collect(Collectors.toList());
            if (userCodes.size() > codes.size()) {
                throw new ValidateException("用户账号不允许重复");
            }
            List<String> orgcodes = new ArrayList<>();
            if (orgCodes != null && orgCodes.size() > 0) {
                orgcodes = orgCodes.stream().distinct().collect(Collectors.toList());
            }
            // Organizations are looked up once by the distinct codes within the caller's division;
            // codes from other divisions do not match.
            List<PtyOrg> ptyOrgLists = ptyOrgDao.selectByOrgCodes(orgcodes, ptyOrg.getMofDivCode());
            if (ptyOrgLists != null && ptyOrgLists.size() > 0) {
                for (PtyOrg ptyorg : ptyOrgLists) {
                    String ptyorgcode = ptyorg.getOrgCode();
                    ptyUserList.forEach(users -> {
                        if (!ObjectUtils.isEmpty(users.getMainOrgCode()) &&
                                ptyorgcode.equals(users.getMainOrgCode())) {
                            // A user's mainOrgid is the stored id of the organization whose code
                            // equals the user's organization code.
                            users.setMainOrgid(ptyorg.getOrgId());
                        }
                    });
                }
            }
            // 校验用户所属机构
            ptyUserList.forEach(users -> {
                // Any user whose organization code matched nothing stops the import, so every user
                // returned here has a mainOrgid.
                if (users.getMainOrgid() == null) {
                    throw new ValidateException("请仔细确认用户所属机构是否存在");
                }
            });
        } else {
            throw new ValidateException("EXCEL中并无数据");
        }
        return ptyUserList;
    }

    /**
     * 组装防腐层数据
     * @param orgList
     * @return
     */
    private List<MadAfaOrg> handleMadList(List<PtyOrg> orgList) {
        // One MadAfaOrg is built per new organization, using the organization id as both its own
        // id and its madId, and copying name, type, fiscal year and parent links.
        List<MadAfaOrg> madAfaOrgList = new ArrayList<>();
        orgList.forEach(ptyOrg -> {
            MadAfaOrg madAfaOrg = new MadAfaOrg();
            madAfaOrg.setAfaOrgId(ptyOrg.getOrgId());
            madAfaOrg.setMofDivCode(ptyOrg.getMofDivCode());
            madAfaOrg.setMadId(ptyOrg.getOrgId());
            madAfaOrg.setFiscal(ptyOrg.getFiscal());
            madAfaOrg.setAgencyName(ptyOrg.getOrgName());
            madAfaOrg.setAgencyType(ptyOrg.getOrgType());
            madAfaOrg.setIsEnabled(true);
            madAfaOrg.setParentCode(ptyOrg.getParentOrgCode());
            madAfaOrg.setParentId(ptyOrg.getParentOrgId());
            madAfaOrgList.add(madAfaOrg);
        });
        return madAfaOrgList;
    }

    /**
     * 处理用户-机构-关系
     * @param ptyUserList
     * @return
     */
    private List<PtyOrgUser> handleOrgUserList(List<PtyUser> ptyUserList) {
        // Each user with an organization id gets one main org-user link with a new id; after
        // handleUserList this means every user gets one.
        List<PtyOrgUser> ptyOrgUserList = new ArrayList<>();
        ptyUserList.forEach(users -> {
            PtyOrgUser ptyOrgUser = new PtyOrgUser();

            if (!ObjectUtils.isEmpty(users.getMainOrgid())) {
                ptyOrgUser.setRelatId(IDGenerator.id());
                ptyOrgUser.setOrgId(users.getMainOrgid());
                ptyOrgUser.setUserCode(users.getUserCode());
                ptyOrgUser.setMofDivCode(users.getMofDivCode());
                ptyOrgUser.setIsMain("Y");
                ptyOrgUser.setFiscal(users.getFiscal());
                // lastModifyTime holds epoch milliseconds written as text.
                ptyOrgUser.setLastModifyTime(String.valueOf(System.currentTimeMillis()));
                ptyOrgUserList.add(ptyOrgUser);
            }
        });
        return ptyOrgUserList;
    }

    /**
     * 处理用户-角色-关系
     * @param ptyUserList
     * @return
     */
    private List<PtyAuthParty> handleAuthPartyList(List<PtyUser> ptyUserList) {
        // The fiscal year comes from the first user; handleUserList has already rejected an empty
        // list and given every user the caller's fiscal year.
        Integer fiscal = ptyUserList.get(0).getFiscal();
        List<PtyAuthParty> ptyAuthpartyList = new ArrayList<>();
        PtyRole ptyRole = new PtyRole();
        ptyRole.setFiscal(fiscal);
        // Roles are loaded once for that fiscal year and then matched in memory for every user.
        List<PtyRole> roles = ptyRoleDao.select(ptyRole);
        ptyUserList.forEach(users -> {
            if (!ObjectUtils.isEmpty(users.getMainRoleCode()) && roles != null && roles.size() > 0) {
                // Full-width commas are turned into ASCII commas before splitting, so "R01，R02"
                // gives [R01, R02]; codes not matching any loaded role are skipped without error.
                String[] roleCodes = users.getMainRoleCode().replaceAll("，",",").split(",");
                for (PtyRole role : roles) {
                    for (int i = 0; i < roleCodes.length; i++) {
                        if (role.getRoleCode().equals(roleCodes[i])) {
                            // One assignment is created for each match of a listed code to a
                            // loaded role, typed as a user party and linked by user code.
                            PtyAuthParty ptyAuthParty = new PtyAuthParty();
                            ptyAuthParty.setRoleCode(roleCodes[i]);
                            ptyAuthParty.setRoleType("domestic");
                            ptyAuthParty.setMofDivCode(users.getMofDivCode());
                            ptyAuthParty.setFiscal(fiscal);
                            ptyAuthParty.setPartyCode(users.getUserCode());
                            ptyAuthParty.setPartyType("user");
                            ptyAuthParty.setCreateUser(users.getCreateUser());
                            ptyAuthParty.setCreateTime(new Timestamp(System.currentTimeMillis()));
                            ptyAuthpartyList.add(ptyAuthParty);
                        }
                    }
                }
            }
        });
        return ptyAuthpartyList;
    }
    /**
     * 下载excel导入模板
     * @param request
     * @return
     * @throws IOException
     */
    @Override
    public ResponseEntity<byte[]> excelDownLoad(HttpServletRequest request, String check) throws IOException {

        // The stream is opened inside the try so the finally block can close it whether the copy
        // succeeds or fails.
        InputStream resourceAsStream = null;
        try {
            // check must be non-null; "org" and "user" each select a template bundled on the
            // classpath, and the file name is encoded for the requesting client before it goes
            // into the attachment header.
            if (check.equals("org")) {
                String fileName = FileUploadUtil.encodeChineseDownloadFileName(request,"组织机构快捷导入模板.xlsx");
                resourceAsStream = ImportServiceImpl.class.getResourceAsStream("/download/file/组织机构快捷导入模板.xlsx");
                byte[] bytes = FileCopyUtils.copyToByteArray(resourceAsStream);

                return ResponseEntity.ok().header("Content-Disposition", "attachment;filename=" + fileName ).body(bytes);
            }else if (check.equals("user")) {
                resourceAsStream = ImportServiceImpl.class.getResourceAsStream("/download/file/用户快捷导入模板.xlsx");
                String fileName = FileUploadUtil.encodeChineseDownloadFileName(request,"用户快捷导入模板.xlsx");
                byte[] bytes = FileCopyUtils.copyToByteArray(resourceAsStream);
                return ResponseEntity.ok().header("Content-Disposition", "attachment;filename=" + fileName ).body(bytes);
            }
        } catch (IOException ex) {
            // A read failure is logged and not rethrown, so the caller falls through to the empty
            // response.
            log.error("----->下载附件接口异常!, 异常:{}", ex);
        } finally {
            if (resourceAsStream != null){
                resourceAsStream.close();
            }
        }
        // Any other check value, or a failed read, still answers with status 200 and an empty
        // body.
        return ResponseEntity.ok().body(new byte[0]);
    }

}
