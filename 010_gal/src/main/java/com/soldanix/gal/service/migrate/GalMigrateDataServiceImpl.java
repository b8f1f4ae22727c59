/*
 * Imports a union accounting dataset from an external SQL Server database or an Access file into
 * this system's organisation, reference-data, account-book, balance and voucher stores.
 * saveSqlServer and saveAccess each check the request, open one JDBC connection and one Statement,
 * and run a fixed chain of import steps over that single Statement. The SQL Server chain covers
 * the organisation, departments, subtu rows, custom atoms, account codes with their book, twelve
 * periods of balances, twelve monthly voucher tables and account-to-dimension links; the Access
 * chain skips departments, subtu, atoms and links. Each step reads source rows into objects, drops
 * those whose generated or source keys already exist for the same fiscal year, unit and book, and
 * inserts the rest, so repeating an import adds only new rows. A failing step is caught and
 * logged, and every step's message text is joined into one comma-separated summary instead of
 * stopping the chain.
 */
package com.soldanix.gal.service.migrate;

import com.soldanix.fileservice.api.IPubFileService;
import com.soldanix.fileservice.entity.PaAttach;
import com.soldanix.gal.api.migrate.IGalMigrateDataService;
import com.soldanix.gal.bean.balance.GalBalanceDO;
import com.soldanix.gal.bean.voucher.VoucherAuxDO;
import com.soldanix.gal.bean.voucher.VoucherDO;
import com.soldanix.gal.bean.voucher.VoucherDetailDO;
import com.soldanix.gal.common.JdbcUtil;
import com.soldanix.gal.common.voucher.VoucherEnum;
import com.soldanix.gal.dao.balance.GalBalanceDao;
import com.soldanix.gal.dao.voucher.VouAuxDao;
import com.soldanix.gal.dao.voucher.VoucherDao;
import com.soldanix.gal.qo.migrate.GalMigrateConnQO;
import com.soldanix.gal.service.voucher.internal.ISaveService;
import com.soldanix.gal.vo.balance.GalBalanceVO;
import com.soldanix.gal.vo.voucher.VoucherAuxVO;
import com.soldanix.gal.vo.voucher.VoucherDetailVO;
import com.soldanix.gal.vo.voucher.VoucherVO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.entity.MadAcb;
import com.soldanix.mad.entity.MadAco;
import com.soldanix.mad.entity.MadAcoAcitem;
import com.soldanix.mad.entity.MadAtom;
import com.soldanix.mad.entity.MadDepartment;
import com.soldanix.mad.entity.MadExtData;
import com.soldanix.mad.entity.MadSubtu;
import com.soldanix.mad.qo.MadSubtuQO;
import com.soldanix.mad.vo.MadSubtuVO;
import com.soldanix.mad.vo.acitem.MadAcItemVO;
import com.soldanix.mad.vo.acitem.MadAcoAcitemVO;
import com.soldanix.pa.security.api.OrgService;
import com.soldanix.pa.security.entity.PtyOrg;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.rest.RestClientReference;
import com.soldanix.pub.common.util.CollectionUtil;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.IDGenerator;
import com.soldanix.pub.common.util.StringUtil;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.time.DateFormatUtils;
import org.soldanix.mad.api.IMadAcbService;
import org.soldanix.mad.api.IMadAcitemService;
import org.soldanix.mad.api.IMadAcoAcitemService;
import org.soldanix.mad.api.IMadAtomService;
import org.soldanix.mad.api.IMadDepartmentService;
import org.soldanix.mad.api.IMadExtDataService;
import org.soldanix.mad.api.IMadSubtuService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/**
 * Holds no per-run state of its own: the connection, Statement, fiscal year, unit and book codes
 * travel as locals and parameters from the two public entry points into every private step.
 */
@Indexed
@Service
public class GalMigrateDataServiceImpl implements IGalMigrateDataService {
    /**
     * Progress lines, such as the start of each voucher table, are written at error level
     * alongside the real failures, so they show up under an error-only log filter.
     */
    private static final Logger log = LoggerFactory.getLogger(GalMigrateDataServiceImpl.class);
    @Autowired
    private ISaveService saveService;
    @Autowired
    private GalBalanceDao galBalanceDao;
    @Autowired
    private IMadAcbService madAcbService;
    /**
     * Resolved as a REST client of the "pa" microservice and injected with required = false, so it
     * may be null; savePtyOrgInfo then throws, and both entry points catch that and record a
     * failure text.
     */
    @Autowired(required = false)
    @RestClientReference(microServiceNames = {"pa"})
    private OrgService orgService;
    @Autowired
    private VoucherDao voucherDao;
    @Autowired
    private VouAuxDao vouAuxDao;
    /**
     * Optional bean used only by saveAccess to turn the request's attachment id into a file path
     * for the Access driver.
     */
    @Autowired(required = false)
    private IPubFileService pubFileService;
    @Autowired
    private IMadAtomService madAtomService;
    @Autowired
    private IMadExtDataService madExtDataService;
    @Autowired
    private IMadAcitemService madAcitemService;
    @Autowired
    private IMadAcoAcitemService madAcoAcitemService;
    @Autowired
    private IMadSubtuService madSubtuService;
    @Autowired
    private IMadDepartmentService madDepartmentService;
    
    /**
     * Tags passed as dbType through the steps to choose table names, aggregate functions and the
     * account book's acs code; they are compared with equals, so only these exact strings select a
     * branch.
     */
    private static final String ACCESS_DB_TYPE = "ACCESS";
    private static final String SQLSERVER_DB_TYPE = "SQLSERVER";
    /**
       * 余额批量插入每批条数
       */
    private static final int MAX_PARTITION_SIZE = 30;

    /**
     * Twelve monthly Access voucher tables, walked in this order by saveAccess; each is imported
     * independently by saveGalVoucher.
     */
    private static List<String> getAccVoucherTable = Arrays.asList("T_PZ01", "T_PZ02", "T_PZ03",
            "T_PZ04", "T_PZ05", "T_PZ06", "T_PZ07", "T_PZ08", "T_PZ09", "T_PZ10", "T_PZ11", "T_PZ12");

    /**
     * The matching twelve SQL Server voucher tables; the shared acoCodeList collects account codes
     * across all of them before the links are written.
     */
    private static List<String> getSqlVoucherTable = Arrays.asList("Z_PZ01", "Z_PZ02", "Z_PZ03",
            "Z_PZ04", "Z_PZ05", "Z_PZ06", "Z_PZ07", "Z_PZ08", "Z_PZ09", "Z_PZ10", "Z_PZ11", "Z_PZ12");

    /**
       * sqlserver数据迁移
       */
    @Override
    public CheckMsg saveSqlServer(GalMigrateConnQO galDataConfig) {
        CheckMsg msg = CheckMsg.success();
        // checkInfo stops at the first missing field, so a request with several gaps reports only
        // one of them per call.
        msg = checkInfo(galDataConfig, SQLSERVER_DB_TYPE);
        if (!msg.isSuccess()) {
            return msg;
        }

        // Stamped on every imported row and also written over the year part of each source voucher
        // date, so all migrated vouchers fall in this fiscal year.
        Integer fiscal = ObjectUtils.isEmpty(galDataConfig.getFiscal()) ? DateUtil.getCurYear() : galDataConfig.getFiscal();
        String acbCode = galDataConfig.getAcbCode();
        String acbName = galDataConfig.getAcbName();
        String agyCode = galDataConfig.getAgyCode();
        String agyName = galDataConfig.getAgyName();
        // 拼接sqlserver连接地址
        String dbUrl = getUrl(galDataConfig.getUrl(), galDataConfig.getPort(), galDataConfig.getDbName());

        Connection conn = null;
        ResultSet rs = null;
        Statement statement = null;
        // Collects the message of every step in run order, separated by commas, to form the text
        // of the final result.
        StringBuffer sb = new StringBuffer();
        // 连接sqlserver
        try {
            // Connection details come from the request; the URL is built by getUrl with each value
            // wrapped by quoteUrlValue.
            conn = JdbcUtil.getSqlJdbcConnection(dbUrl, galDataConfig.getUserName(), galDataConfig.getPassWord());
            if (ObjectUtils.isEmpty(conn)) {
                return msg.setSuccess(false).setMsgInfo("sqlserver连接失败");
            }
            // One Statement serves every step; in JDBC running a new query on a Statement closes
            // its previous ResultSet, so each step reads its rows completely before issuing its
            // next query.
            statement = conn.createStatement();
        } catch (SQLException e) {
            log.error("sqlserver连接失败",e);
            msg.setSuccess(false).setMsgInfo("连接失败，请检查用户名,密码,端口,连接地址,以及确认sqlserver服务是否开启");
        }
        // Reached only after a SQLException during connect; the earlier text is replaced by a
        // longer hint covering user, password, port, address and service state.
        if (!msg.isSuccess()) {
            return msg.setMsgInfo("sqlserver连接失败，请检查用户名,密码,端口,连接地址,以及确认sqlserver服务是否开启,");
        }
        // 保存单位信息
        try {
            // Each step below sits in its own try/catch; on an exception the catch rewrites the
            // text of the previous step's CheckMsg object and the chain carries on with the next
            // step.
            msg = savePtyOrgInfo(agyCode, agyName, fiscal);
        } catch (Exception e) {
            log.error("=====saveSqlServer===单位数据迁移失败",e);
            msg.setMsgInfo("单位数据迁移失败");
        }
        sb.append(msg.getMsgInfo()).append(",");
        // 保存单位信息
        try {
            // Departments, subtu rows and atoms are read only from the SQL Server source;
            // saveAccess does not run these three steps.
            msg = saveMadDepart(fiscal, agyCode, rs, statement);
        } catch (Exception e) {
            log.error("=====saveSqlServer===保存单位信息失败",e);
            msg.setMsgInfo("保存单位信息失败");
        }
        sb.append(msg.getMsgInfo()).append(",");
        // 保存工会信息
        try {
            msg = saveMadSubTu(fiscal, agyCode, rs, statement);
        } catch (Exception e) {
            log.error("===saveSqlServer====保存工会失败",e);
            msg.setMsgInfo("保存工会失败");
        }
        sb.append(msg.getMsgInfo()).append(",");
        // 保存基本要素数据
        try {
            msg = saveMadAtom(rs, statement, agyCode, agyName, fiscal);
        } catch (Exception e) {
            log.error("===saveSqlServer=== 保存基本要素失败",e);
            msg.setMsgInfo("保存基本要素失败");
        }
        sb.append(msg.getMsgInfo()).append(",");
        // 保存县级及以上科目数据
        try {
            // Account codes and the account book come before balances and vouchers, which carry
            // the same acoCode values read from the source.
            msg = saveMadAco(rs, statement, fiscal, acbCode, acbName, agyCode, agyName, SQLSERVER_DB_TYPE);
        } catch (Exception e) {
            log.error("===saveSqlServer===县级及以上科目数据迁移失败",e);
            msg.setMsgInfo("县级及以上科目数据迁移失败");
        }
        sb.append(msg.getMsgInfo()).append(",");
        // 县级及以上科目余额数据迁移
        try {
            msg = saveGalBalance(rs, statement, fiscal, acbCode, acbName, agyCode, agyName, SQLSERVER_DB_TYPE);
        } catch (Exception e) {
            log.error("===saveSqlServer===县级及以上科目余额数据迁移失败",e);
            msg.setMsgInfo("县级及以上科目余额数据迁移失败");
        }
        sb.append(msg.getMsgInfo()).append(",");
        // 县级及以上凭证数据迁移
        try {
            // 保存科目多维对应信息 --- 核算项目类型
            List<String> acoCodeList = new ArrayList<>();
            // Every table is tried even if an earlier one failed, but msg is overwritten each
            // time, so only the last table's message reaches the summary.
            for (String tableName : getSqlVoucherTable) {
                try {
                    msg = saveGalVoucher(rs, statement, fiscal, acbCode, acbName, agyCode, agyName,
                            tableName, SQLSERVER_DB_TYPE,acoCodeList);
                } catch (Exception e) {
                    log.error("===saveSqlServer===县级及以上凭证数据迁移失败",e);
                    msg.setMsgInfo("县级及以上凭证数据迁移失败");
                }
            }
            sb.append(msg.getMsgInfo()).append(",");
            // 保存科目多维对应信息 --- 核算项目类型
            if (!CollectionUtils.isEmpty(acoCodeList)) {
                List<String> acoCodeLists = getAcoCodeList(agyCode, fiscal, acbCode);
                if (!CollectionUtils.isEmpty(acoCodeLists)) {
                    acoCodeList = acoCodeList.stream().filter(m -> !acoCodeLists.contains(m)).collect(Collectors.toList());
                }
                acoCodeList = acoCodeList.stream().distinct().collect(Collectors.toList());
                // Skipped entirely when no table produced an auxiliary row, so the summary then
                // ends with the voucher message repeated.
                msg = saveMadAcoAcitem(fiscal, agyCode, acbName, acbCode, acoCodeList);
            }
        } catch (Exception e) {
            log.error("===saveSqlServer===县级及以上凭证数据迁移失败",e);
            msg.setMsgInfo("县级及以上凭证数据迁移失败");
        }
        sb.append(msg.getMsgInfo());
        // 关闭链接
        JdbcUtil.close(rs, statement, conn);

        // The text is the comma-joined summary of all steps, while the success flag is whatever
        // the last assigned CheckMsg carries, so a failure in a middle step can still end in a
        // result marked successful.
        return msg.setMsgInfo(sb.toString());
    }

    /**
       * 保存单位信息
       */
    private CheckMsg saveMadDepart(Integer fiscal, String agyCode, ResultSet rs, Statement statement) throws Exception{
        // The ResultSet parameter is only a local variable here; the query result is assigned to
        // that copy and read to the end before returning.
        CheckMsg checkMsg = CheckMsg.success();
        List<MadDepartment> madDepartments = new ArrayList<>();
        rs = statement.executeQuery("select dm as madCode, xm as madName from z_bmry");
        // The if/do-while pair separates an empty table, which yields the "empty" message, from
        // one or more rows, which are all read in the loop.
        if (rs.next()) {
            do {
                MadDepartment department = new MadDepartment();
                department.setFiscal(fiscal);
                department.setAgyCode(agyCode);
                department.setMadCode(rs.getString("madCode"));
                department.setMadName(rs.getString("madName"));
                department.setCreatedTime(DateUtil.nowTime());
                madDepartments.add(department);
            } while (rs.next());
            // Codes already stored for this fiscal year and unit are removed, so a second run
            // inserts no department twice; codes repeated inside the source are not merged.
            List<String> madCodes = getMadCodeList(fiscal, agyCode);
            if (!CollectionUtils.isEmpty(madDepartments)) {
                if (!CollectionUtils.isEmpty(madCodes)) {
                    madDepartments = madDepartments.stream().filter(m -> !madCodes.contains(m.getMadCode())).collect(Collectors.toList());
                }
                // Departments are inserted one call per row; an exception from any insert stops
                // the loop and is caught by saveSqlServer.
                for (MadDepartment department : madDepartments) {
                    madDepartmentService.insert(department);
                }
            }
            return checkMsg.setMsgInfo("单位信息保存成功");
        }
        return checkMsg.setMsgInfo("单位信息为空");
    }

    /**
     * Returns the codes of all departments stored for the fiscal year and unit, or an empty list
     * when none exist, so callers can filter with contains without a null check.
     */
    private List<String> getMadCodeList(Integer fiscal, String agyCode) {
        MadDepartment department = new MadDepartment();
        department.setFiscal(fiscal);
        department.setAgyCode(agyCode);
        List<MadDepartment> madDepartments = madDepartmentService.selectAgyDepartment(department);
        if (!CollectionUtils.isEmpty(madDepartments)) {
            return madDepartments.stream().map(m -> m.getMadCode()).collect(Collectors.toList());
        }
        return new ArrayList<String>();
    }

    /**
       * 保存工会信息
       */
    private CheckMsg saveMadSubTu(Integer fiscal, String agyCode, ResultSet rs, Statement statement) throws Exception {
        CheckMsg checkMsg = CheckMsg.success();
        List<MadSubtu> madSubtus = new ArrayList<>();
        // Only code and name are read from each row; the rate columns in the select list are not
        // copied into MadSubtu.
        rs = statement.executeQuery("select dwdm as madCode, dwmc as madName, lcbl as levelRate, yfsjbl as sup1Rate, bjbl as subRate from z_ghdw");
        if (rs.next()) {
            do {
                MadSubtu madSubtu = new MadSubtu();
                madSubtu.setFiscal(fiscal);
                madSubtu.setAgyCode(agyCode);
                madSubtu.setMadCode(rs.getString("madCode"));
                madSubtu.setMadName(rs.getString("madName"));
                // Every imported row gets the same fixed flags: enabled, leaf, not deleted, not
                // issued, level 0 and org type name "2", with a fresh UUID as madId.
                madSubtu.setIsAddsub(1);
                madSubtu.setIsDeleted(0);
                madSubtu.setIsEnabled(1);
                madSubtu.setIsLeaf(1);
                madSubtu.setIsIssued(0);
                madSubtu.setLevelNo(0);
                madSubtu.setTuOrgTypeName("2");
                madSubtu.setCreatedTime(DateUtil.nowTime());
                madSubtu.setMadId(StringUtil.getUUID());
                madSubtus.add(madSubtu);
            } while (rs.next());
            if (!CollectionUtils.isEmpty(madSubtus)) {
                List<String> madCodes = getMadCodes(fiscal, agyCode);
                // Rows with code "0" are always dropped, whether or not anything is already
                // stored, and the second filter repeats that check while also removing codes that
                // already exist.
                madSubtus = madSubtus.stream().filter(m -> !"0".equals(m.getMadCode())).collect(Collectors.toList());
                if (!CollectionUtils.isEmpty(madCodes)) {
                    madSubtus = madSubtus.stream().filter(m -> !m.getMadCode().equals("0") && !madCodes.contains(m.getMadCode())).collect(Collectors.toList());
                }
                if (!ObjectUtils.isEmpty(madSubtus)) {
                    // All remaining rows go in one batchInsert call; when every row was filtered
                    // out no call is made and the success message is still returned.
                    madSubtuService.batchInsert(madSubtus);
                }
            }

            return checkMsg.setMsgInfo("保存工会数据成功");
        }
        return checkMsg.setMsgInfo("工会数据为空");
    }

    /**
     * Same contract as getMadCodeList but for subtu rows: stored codes for the fiscal year and
     * unit, or an empty list.
     */
    private List<String> getMadCodes(Integer fiscal, String agyCode) {
        MadSubtuQO qo = new MadSubtuQO();
        qo.setFiscal(fiscal);
        qo.setAgyCode(agyCode);
        List<MadSubtuVO> madSubtuVOList = madSubtuService.select(qo);
        if (!CollectionUtils.isEmpty(madSubtuVOList)) {
            return madSubtuVOList.stream().map(m -> m.getMadCode()).collect(Collectors.toList());
        }
        return new ArrayList<>();
    }

    /**
       * 保存科目多维对应信息,默认选项类型
       */
    private CheckMsg saveMadAcoAcitem(Integer fiscal, String agyCode, String acbName, String acbCode, List<String> acoCodeList) {
        // Builds one link per account code with fixed type ACITEM17, acs code "008" and way 1;
        // duplicates must be removed by the caller, because this method inserts whatever it is
        // given.
        CheckMsg checkMsg = CheckMsg.success();
        List<MadAcoAcitemVO> madAcoAcitemVOS = new ArrayList<>();
        for (String acoCode : acoCodeList) {
            MadAcoAcitemVO acoAcitemVO = new MadAcoAcitemVO();
            acoAcitemVO.setFiscal(fiscal);
            acoAcitemVO.setAgyCode(agyCode);
            acoAcitemVO.setAcoCode(acoCode);
            acoAcitemVO.setAcitemTypeCode("ACITEM17");
            acoAcitemVO.setAcbCode(acbCode);
            acoAcitemVO.setAcbName(acbName);
            acoAcitemVO.setAcsCode("008");
            acoAcitemVO.setAcitemWay(1);
            acoAcitemVO.setMadId(StringUtil.getUUID());
            madAcoAcitemVOS.add(acoAcitemVO);
        }
        if (!CollectionUtils.isEmpty(madAcoAcitemVOS)) {
            try {
                // The service's own CheckMsg becomes the result, so an unsuccessful return without
                // an exception is also reported as a failure below.
                checkMsg = madAcoAcitemService.insertBatch(madAcoAcitemVOS);
            } catch (Exception e) {
                log.error("saveMadAcoAcitem====保存科目多维核算关系失败",e);
                checkMsg.setSuccess(false);
            }
            if (!checkMsg.isSuccess()) {
                return checkMsg.setMsgInfo("保存科目多维核算关系失败");
            }
        }
        // An empty input list skips the insert and still reports success.
        return checkMsg.setMsgInfo("保存科目多维核算关系成功");
    }

    /**
       * 查询该账套科目是否已设置多维核算
       */
    private List<String> getAcoCodeList(String agyCode, Integer fiscal, String acbCode) {
        // Looks up existing links under acs code "008", the same code saveMadAcoAcitem writes, so
        // the filter in saveSqlServer matches links made by earlier runs.
        MadAco aco = new MadAco();
        aco.setAgyCode(agyCode);
        aco.setFiscal(fiscal);
        aco.setAcbCode(acbCode);
        aco.setAcsCode("008");
        List<MadAcoAcitemVO> madAcoAcitemVOS = null;
        try {
            madAcoAcitemVOS = madAcoAcitemService.selectByAco(aco);
            if (!CollectionUtils.isEmpty(madAcoAcitemVOS)) {
                return madAcoAcitemVOS.stream().map(MadAcoAcitem::getAcoCode).collect(Collectors.toList());
            }
        } catch (Exception e) {
            // A lookup error is logged and an empty list is returned, which means no codes are
            // filtered out and every collected code is sent for insertion.
            log.error("getAcoCodeList ====查询科目多维核算对应关系失败",e);
        }
        return new ArrayList<>();
    }

    /**
       * 保存基本要素数据
       */
    private CheckMsg saveMadAtom(ResultSet rs, Statement statement, String agyCode, String agyName,
                               Integer fiscal) throws Exception {
        CheckMsg msg = CheckMsg.success();
        List<MadAcItemVO> madAcItemVOS = new ArrayList<>();
        List<MadExtData> madExtDatas = new ArrayList<>();
        // Each source unit becomes one custom data row of a single atom whose code and name are
        // the importing unit's agyCode and agyName.
        rs = statement.executeQuery("select  dwdm as madCode,dwmc as madName, dqh as admCode  from dwtx");
        if (rs.next()) {
            do {
                MadExtData madExtData = new MadExtData();
                // The code joins the region code and the unit code because a unit code is only
                // unique within its region.
                madExtData.setMadCode(rs.getString("admCode") + rs.getString("madCode"));
                madExtData.setMadName(rs.getString("madName"));
                madExtData.setIsEnabled(1);
                madExtData.setIsAddsub(1);
                madExtData.setFiscal(fiscal);
                madExtData.setAgyCode(agyCode);
                // The id is built only from its parts, so reruns give the same id; example: fiscal
                // 2024, agyCode "B", region "01", unit "7" give madCode "017" and madId
                // "2024B017".
                madExtData.setMadId(fiscal + agyCode + madExtData.getMadCode());
                madExtDatas.add(madExtData);
            } while (rs.next());
            if (!CollectionUtils.isEmpty(madExtDatas)) {
                // 筛选已保存过的自定义要素数据
                List<String> extDataIds = getExtDataIds(fiscal, agyCode);
                // getExtDataIds never returns null, so contains is safe; ids already stored are
                // skipped, and when nothing new remains the method returns before touching the
                // atom.
                madExtDatas = madExtDatas.stream().filter(m -> !extDataIds.contains(m.getMadId())).collect(Collectors.toList());

                if (CollectionUtils.isEmpty(madExtDatas)) {
                    return msg.setMsgInfo("没有自定义要素需要保存");
                }
                // 插入自定义要素类型
                MadAtom atom = new MadAtom();
                atom.setAtomId(StringUtil.getUUID());
                atom.setFiscal(fiscal);
                atom.setAgyCode(agyCode);
                atom.setAgyName(agyName);
                atom.setIsUnhierch(1);
                atom.setAtomCode(agyCode);
                atom.setAtomName(agyName);

                // 删除已经存在的自定义要素类型数据
                delMadAtom(fiscal, agyCode, atom.getAtomCode());

                // Only the response code "200" counts as success; any other code aborts before the
                // data rows are inserted.
                Response response = madAtomService.insert(atom);
                if (!response.getCode().equals("200")) {
                    log.error("saveMadAtom====插入自定义基本要素类型失败," + response.getMsg());
                    return msg.setSuccess(false).setMsgInfo("插入自定义基本要素类型失败");
                }

                // 插入基本要素信息
                madExtDatas.forEach(m -> m.setAtomCode(atom.getAtomCode()));

                // Rows are inserted one by one and msg takes the result of the last insert, so
                // earlier insert results do not reach the returned message.
                for (MadExtData data : madExtDatas) {
                    msg = madExtDataService.insert(data);
                }

                // Registers the atom's code as a dimension for the fiscal year and unit, so the
                // new custom data can be used for auxiliary accounting.
                MadAcItemVO madAcItemVO = new MadAcItemVO();
                madAcItemVO.setMadId(StringUtil.getUUID());
                madAcItemVO.setAtomCode(atom.getAtomCode());
                madAcItemVO.setFiscal(fiscal);
                madAcItemVO.setAgyCode(agyCode);
                madAcItemVOS.add(madAcItemVO);
                // 插入到多维核算表中
                Response actiemResponse = madAcitemService.insert(madAcItemVOS);
                // A failed registration returns a failure text but keeps the success flag of the
                // last data insert.
                if (!actiemResponse.getCode().equals("200")) {
                    log.error("saveMadAtom====将自定义辅助核算插入多维核算失败");
                    return msg.setMsgInfo("将自定义辅助核算插入多维核算失败");
                }
            }
            return msg.setMsgInfo("要素保存成功");
        }
        return msg.setMsgInfo("没有要素需要保存");
    }

    /**
       * 删除已经存在的自定义要素类型
       */
    private void delMadAtom(Integer fiscal, String agyCode, String atomCode) {
        // Looks up an existing atom by fiscal year, unit and atom code and deletes it by id; when
        // none exists nothing happens.
        MadAtom madAtom = madAtomService.selectByEleCode(fiscal, agyCode, atomCode);
        if (!ObjectUtils.isEmpty(madAtom)) {
            madAtomService.deleteAtomId(madAtom);
        }
    }

    /**
       * 查询已存在的自定义要素
       */
    private List<String> getExtDataIds(Integer fiscal, String agyCode) {
        // Returns the madId of every custom data row stored for the fiscal year and unit, or an
        // empty list.
        MadExtData extData = new MadExtData();
        extData.setFiscal(fiscal);
        extData.setAgyCode(agyCode);
        List<MadExtData> extDataList = madExtDataService.select(extData);
        if (!CollectionUtils.isEmpty(extDataList)) {
            return extDataList.stream().map(MadExtData::getMadId).collect(Collectors.toList());
        }
        return new ArrayList<>();
    }

    /**
       * 准备单位数据
       */
    private CheckMsg savePtyOrgInfo(String agyCode, String agyName, Integer fiscal) {
        // This step always logs at error level, even on success.
        log.error("单位数据准备迁移");
        CheckMsg msg = CheckMsg.success();
        List<PtyOrg> orgList = new ArrayList<>();
        // The list always holds exactly one organisation built from the request, so the empty
        // branch below is never taken.
        orgList.add(savePtyOrg(agyCode, agyName, fiscal));
        if (!CollectionUtils.isEmpty(orgList)) {
            // Reads every organisation with an empty filter and skips saving when one already has
            // this orgCode, regardless of fiscal year.
            List<String> orgCodes = orgService.select(new PtyOrg()).stream().map(o -> o.getOrgCode()).collect(Collectors.toList());
            orgList = orgList.stream().filter(o -> !orgCodes.contains(o.getOrgCode())).collect(Collectors.toList());
            for (PtyOrg ptyOrg : orgList) {
                orgService.saveOrg(ptyOrg);
            }
            return msg.setMsgInfo("单位保存成功");
        }
        return msg.setMsgInfo("单位数据为空");
    }

    /**
     * Builds the organisation object only, with a new snowflake id and org type "2"; persistence
     * happens in savePtyOrgInfo.
     */
    private PtyOrg savePtyOrg(String agyCode, String agyName, Integer fiscal) {
        PtyOrg org = new PtyOrg();
        org.setOrgId(IDGenerator.snowflakeId());
        org.setFiscal(fiscal);
        org.setOrgCode(agyCode);
        org.setOrgName(agyName);
        org.setOrgType("2");
        return org;
    }

    /**
       * 拼接sqlserver连接地址
       */
    private String getUrl(String url, String port, String dbName) {
        StringBuffer sb = new StringBuffer();
        sb.append("jdbc:sqlserver://;").append("serverName=").append(quoteUrlValue(url))
                .append(";").append("portNumber=").append(quoteUrlValue(port))
                .append(";").append("DatabaseName=").append(quoteUrlValue(dbName));
        return sb.toString();
    }

    /**
       * 以花括号包裹连接属性值，使其中的分号等字符按原值处理
       */
    private String quoteUrlValue(String value) {
        // Example: "a;b" becomes "{a;b}" and "x}y" becomes "{x}}y}", doubling a closing brace so
        // it is read as part of the value rather than the end of it.
        return "{" + String.valueOf(value).replace("}", "}}") + "}";
    }

    /**
       * JDBC连接ACCESS方式，并查询
       */
    @Override
    public CheckMsg saveAccess(GalMigrateConnQO galDataConfig) {
        CheckMsg msg = CheckMsg.success();
        // 信息校验
        msg = checkInfo(galDataConfig, ACCESS_DB_TYPE);
        if (!msg.isSuccess()) {
            return msg;
        }
        // The Access database is an uploaded file; its stored relative path is placed directly
        // after the ucanaccess prefix below.
        PaAttach attach = pubFileService.selectAttachById(galDataConfig.getAttachId());
        if (ObjectUtils.isEmpty(attach)) {
            return msg.setSuccess(false).setMsgInfo("没有找到文件路径");
        }

        // The path is used as given, so it must be one the running process can open.
        String url = "jdbc:ucanaccess://" + attach.getRelPath();
        Integer fiscal = ObjectUtils.isEmpty(galDataConfig.getFiscal()) ? DateUtil.getCurYear() : galDataConfig.getFiscal();
        String acbCode = galDataConfig.getAcbCode();
        String acbName = galDataConfig.getAcbName();
        String agyCode = galDataConfig.getAgyCode();
        String agyName = galDataConfig.getAgyName();
        Connection conn = null;
        ResultSet rs = null;
        Statement statement = null;
        StringBuffer sb = new StringBuffer();
        try {
            // 连接数据库
            conn = JdbcUtil.getAccessJdbcConnection(url, galDataConfig.getPassWord());
            // A null connection and an exception both end here without running any import step.
            if (ObjectUtils.isEmpty(conn)) {
                return msg.setSuccess(false).setMsgInfo("access连接数据库失败,请检查该数据库是否可用以及odbc驱动是否正常使用");
            }
            // 创建sql对象
            statement = conn.createStatement();
        } catch (Exception e) {
            // The text appended to sb here is not used, because the check right after returns with
            // its own message.
            log.error("Access数据库连接失败",e);
            msg.setSuccess(false);
            sb.append("Access数据库连接失败");
        }
        if (!msg.isSuccess()) {
            return msg.setMsgInfo("Access数据库连接失败");
        }
        // 准备单位数据
        try {
            // The Access chain runs only organisation, account codes, balances and vouchers; it
            // has no auxiliary voucher data, so no account-to-dimension links are made.
            msg = savePtyOrgInfo(agyCode, agyName, fiscal);
        } catch (Exception e) {
            log.error("saveAccess=== 单位数据迁移失败",e);
            msg.setMsgInfo("单位数据迁移失败");
        }
        sb.append(msg.getMsgInfo()).append(",");
        // 保存科目数据
        try {
            // With dbType ACCESS the account codes are read from t_kmye and the book is looked up
            // under acs code "010".
            msg = saveMadAco(rs, statement, fiscal, acbCode, acbName, agyCode, agyName, ACCESS_DB_TYPE);
        } catch (Exception e) {
            log.error("saveAccess=== 基层工会科目数据迁移失败",e);
            msg.setMsgInfo("基层工会科目数据迁移失败");
        }
        sb.append(msg.getMsgInfo()).append(",");
        // 科目余额数据迁移
        try {
            msg = saveGalBalance(rs, statement, fiscal, acbCode, acbName, agyCode, agyName, ACCESS_DB_TYPE);
        } catch (Exception e) {
            log.error("saveAccess=== 基层工会科目余额数据迁移失败",e);
            msg.setMsgInfo("基层工会科目余额数据迁移失败");
        }
        sb.append(msg.getMsgInfo()).append(",");
        // 凭证数据迁移
        for (String tableName : getAccVoucherTable) {
            try {
                // A null acoCodeList is passed because only the SQL Server branch of
                // saveGalVoucher adds codes to it.
                msg = saveGalVoucher(rs, statement, fiscal, acbCode, acbName, agyCode, agyName,
                        tableName, ACCESS_DB_TYPE,null);
            } catch (Exception e) {
                log.error("saveAccess=== 基层工会凭证数据迁移失败",e);
                msg.setMsgInfo("基层工会凭证数据迁移失败");
            }
        }
        // As in saveSqlServer, only the last voucher table's message reaches the summary, and the
        // final success flag is that of the last step.
        sb.append(msg.getMsgInfo());
        // 关闭链接
        JdbcUtil.close(rs, statement, conn);

        return msg.setMsgInfo(sb.toString());
    }

    /**
       * 信息校验
       */
    private CheckMsg checkInfo(GalMigrateConnQO galDataConfig, String dbType) {
        // Checks run in a fixed order and return on the first missing value; ObjectUtils.isEmpty
        // treats null and empty strings alike.
        CheckMsg msg = CheckMsg.success();
        if (dbType.equals(SQLSERVER_DB_TYPE)) {
            if (ObjectUtils.isEmpty(galDataConfig.getUrl())) {
                return msg.setSuccess(false).setMsgInfo("sqlserver数据库连接地址不能为空");
            }
            if (ObjectUtils.isEmpty(galDataConfig.getDbName())) {
                return msg.setSuccess(false).setMsgInfo("数据库名称不能为空");
            }
            if (ObjectUtils.isEmpty(galDataConfig.getPort())) {
                return msg.setSuccess(false).setMsgInfo("数据库端口号不能为空");
            }
            if (ObjectUtils.isEmpty(galDataConfig.getUserName())) {
                return msg.setSuccess(false).setMsgInfo("数据库用户名不能为空");
            }
            if (ObjectUtils.isEmpty(galDataConfig.getPassWord())) {
                return msg.setSuccess(false).setMsgInfo("数据库用户名密码不能为空");
            }
        }
        // For Access only the attachment id is required, because the password may be empty for an
        // unprotected file.
        if (dbType.equals(ACCESS_DB_TYPE)) {
            if (ObjectUtils.isEmpty(galDataConfig.getAttachId())) {
                return msg.setSuccess(false).setMsgInfo("Access数据库连接地址不能为空");
            }
        }
        // These checks apply to both source types, including a required fiscal year.
        if (ObjectUtils.isEmpty(galDataConfig.getAcbCode())) {
            return msg.setSuccess(false).setMsgInfo("账套编码为空");
        }
        if (ObjectUtils.isEmpty(galDataConfig.getAcbName())) {
            return msg.setSuccess(false).setMsgInfo("账套名称为空");
        }
        if (ObjectUtils.isEmpty(galDataConfig.getAgyCode())) {
            return msg.setSuccess(false).setMsgInfo("单位编码为空");
        }
        if (ObjectUtils.isEmpty(galDataConfig.getAgyName())) {
            return msg.setSuccess(false).setMsgInfo("单位名称为空");
        }
        if(ObjectUtils.isEmpty(galDataConfig.getFiscal())){
            return msg.setSuccess(false).setMsgInfo("年度不能为空");
        }
        return msg;
    }

    /**
       * 凭证表数据迁移
       */
    private CheckMsg saveGalVoucher(ResultSet rs, Statement statement, Integer fiscal,
                                    String acbCode, String acbName, String agyCode,
                                    String agyName, String tableName, String dbType, List<String> acoCodeList) throws Exception {
        // Imports one monthly table in three queries: grouped voucher headers, all detail lines,
        // and, for SQL Server, detail lines joined to unit data as auxiliary rows.
        log.error("凭证表准备数据迁移");
        CheckMsg msg = CheckMsg.success();
        log.error(String.format("开始转移凭证表 %s", tableName));

        // Headers are grouped by voucher number pzh; debit and credit totals are sums, while the
        // other header fields take one row's value per group, using last in Access and max in SQL
        // Server.
        if (ACCESS_DB_TYPE.equals(dbType)) {
            // 查询表头数据
            rs = statement.executeQuery("SELECT  last(id) as vouId ,last(zy) as vouSummary,last(czy) as inputorName ," +
                    "pzh as  vouNo,sum(j) as drAmt ,  sum(d) as crAmt , last(fj) as attachCnt,last(shy) as auditorName, last(jzy) as posterName,  last(pzrq) as perdTime  from " + tableName + " group by pzh");
        } else {
            // 查询表头数据
            rs = statement.executeQuery("SELECT  max(id) as vouId ,max(zy) as vouSummary,max(czy) as inputorName ," +
                    "pzh as  vouNo,sum(j) as drAmt ,  sum(d) as crAmt , max(fj) as attachCnt,max(shy) as auditorName, max(jzy) as posterName,  max(pzrq) as perdTime  from " + tableName + " group by pzh");
        }

        List<VoucherVO> voucherVOList = new ArrayList<>();
        // An empty table returns the "no data" message before any detail query runs.
        if (rs.next()) {
            do {
                VoucherVO vou = new VoucherVO();
                // The source date is parsed by DateUtil.parseTime and reformatted as yyyy-MM-dd,
                // so the fixed offsets used below hold.
                String perdTime = DateFormatUtils.format(DateUtil.parseTime(rs.getString("perdTime")), "yyyy-MM-dd");
                vou.setFiscal(fiscal);
                // The period is the month of the source date; example: "2019-03-15" gives "03" and
                // period 3.
                vou.setPerd(Integer.parseInt(DateUtil.getMonth(perdTime)));
                vou.setVouNo(rs.getString("vouNo"));
                vou.setAgyCode(agyCode);
                vou.setAgyName(agyName);
                vou.setAcbCode(acbCode);
                vou.setAcbName(acbName);
                vou.setVouTypeCode("JZ");
                // substring(4) drops the source year and keeps "-MM-dd"; example: fiscal 2024 and
                // "2019-03-15" give "2024-03-15".
                vou.setVouDate(fiscal + perdTime.substring(4));
                vou.setVouSummary(rs.getString("vouSummary"));
                // getAmt turns empty amounts into zero and strips the yuan sign and thousands
                // separators before parsing.
                BigDecimal drAmt = getAmt(rs.getString("drAmt"));
                BigDecimal crAmt = getAmt(rs.getString("crAmt"));
                vou.setFacDrAmt(drAmt);
                vou.setFacCrAmt(crAmt);
                vou.setAttachCnt(rs.getInt("attachCnt"));
                vou.setInputorName(rs.getString("inputorName"));
                vou.setAuditorName(rs.getString("auditorName"));
                vou.setPosterName(rs.getString("posterName"));
                // A poster name gives POSTED, otherwise an auditor name gives AUDITED, otherwise
                // FREE.
                vou.setVouStatus(getVouStasus(vou.getAuditorName(), vou.getPosterName()));
                vou.setErrFlag("0");
                vou.setCreatedTime(DateUtil.nowTime());
                vou.setVer(0);
                vou.setVouKind(VoucherEnum.VouKind.USUAL.getCode());
                // The id is built only from its parts, so the same source voucher gets the same id
                // on every run, and the filter against stored vouchers below can skip earlier
                // imports. Example: fiscal 2024, acbCode "A", agyCode "B", period 3, vouNo "12"
                // gives "2024AB0312"; the two-digit period keeps period 1 No. 12 and period 11 No. 2 apart.
                vou.setVouId(fiscal + acbCode + agyCode + String.format("%02d", vou.getPerd()) + rs.getString("vouNo"));
                voucherVOList.add(vou);
            } while (rs.next());
            if (!CollectionUtils.isEmpty(voucherVOList)) {
                // Maps voucher number to voucher id; Collectors.toMap throws on a repeated key,
                // which the grouping by pzh above rules out for non-empty numbers.
                Map<String, String> vouNoMap = voucherVOList.stream()
                        .filter(voucher -> !ObjectUtils.isEmpty(voucher.getVouNo()))
                        .collect(Collectors.toMap(VoucherDO::getVouNo, VoucherDO::getVouId));
                // 查询表体数据
                if (ACCESS_DB_TYPE.equals(dbType)) {
                    // 查询表体数据
                    rs = statement.executeQuery("select  id as detailId ,pzrq as perdTime  ,pzh as vouNo," +
                            "zy as vouSummary,  j as drAmt,d as crAmt,kmdm as acoCode   from " + tableName);
                } else {
                    // 查询表体数据
                    rs = statement.executeQuery("select  id as detailId ,pzrq as perdTime  ,pzh as vouNo," +
                            "zy as vouSummary,  j as drAmt,d as crAmt,kmdm as acoCode   from " + tableName);
                }
                // Every detail row of the table is read, including rows of vouchers that later
                // turn out to be already imported; those stay unused because only new headers are
                // saved.
                List<VoucherDetailVO> vouDetailVOList = new ArrayList<>();
                List<VoucherAuxVO> voucherAuxVOS = new ArrayList<>();
                while (rs.next()) {
                    VoucherDetailVO detail = new VoucherDetailVO();
                    // The detail id joins the voucher id and the source row id; example: voucher
                    // id "2024AB0312" and row id "57" give "2024AB0312-57".
                    detail.setDetailId(vouNoMap.get(rs.getString("vouNo")) + "-" + rs.getString("detailId"));
                    String perdTime = DateFormatUtils.format(DateUtil.parseTime(rs.getString("perdTime")), "yyyy-MM-dd");
                    detail.setFiscal(fiscal);
                    detail.setPerd(Integer.parseInt(DateUtil.getMonth(perdTime)));
                    detail.setAgyCode(agyCode);
                    detail.setAcbCode(acbCode);
                    detail.setVouNo(rs.getString("vouNo"));
                    detail.setVouDate(fiscal + perdTime.substring(4));
                    detail.setAcoCode(rs.getString("acoCode"));
                    detail.setVouSummary(rs.getString("vouSummary"));
                    detail.setDetailSummary(rs.getString("vouSummary"));
                    detail.setVouKind(VoucherEnum.VouKind.USUAL.getCode());
                    BigDecimal drAmt = getAmt(rs.getString("drAmt"));
                    BigDecimal crAmt = getAmt(rs.getString("crAmt"));
                    // compareTo is used instead of equals so zero amounts with any scale, such as
                    // 0.00, count as zero; example: debit 0 and credit 150 give amount 150 with
                    // drCr -1, debit 80 gives amount 80 with drCr 1.
                    if (drAmt.compareTo(new BigDecimal(0)) == 0) {
                        detail.setStadAmt(crAmt);
                        detail.setDrCr(-1);
                    } else {
                        detail.setStadAmt(drAmt);
                        detail.setDrCr(1);
                    }
                    String acoCode = rs.getString("acoCode");// 科目编码
                    // The first digit of the account code decides BAC or FAC through getAcaCode.
                    detail.setAcaCode(getAcaCode(acoCode));
                    vouDetailVOList.add(detail);
                }
                if (!CollectionUtils.isEmpty(vouDetailVOList)) {
                    for (VoucherDetailVO detailVO : vouDetailVOList) {
                        // Links each detail to its header by voucher number, using the same map
                        // that built the detail id.
                        detailVO.setVouId(vouNoMap.get(detailVO.getVouNo()));
                    }
                    Map<String, List<VoucherDetailVO>> vouDetailMap = null;
                    // Details without a voucher number are left out of the grouping and so are
                    // never attached to a header.
                    vouDetailMap = vouDetailVOList.stream()
                            .filter(d -> !ObjectUtils.isEmpty(d.getVouNo())).collect(Collectors.groupingBy(VoucherDetailDO::getVouNo));
                    // 处理分录序号
                    for (Map.Entry<String, List<VoucherDetailVO>> detailList : vouDetailMap.entrySet()) {
                        // Lines are numbered from 1 within each voucher in the order the detail
                        // query returned them; groupingBy keeps that order inside each list.
                        int i = 1;
                        for (VoucherDetailVO detail : detailList.getValue()) {
                            detail.setSeq(i++);
                        }
                    }

                    // 查询已迁移过的凭证数据
                    Map<String, Object> param = new HashMap<>();
                    // All headers share the same fiscal year, unit and book, so the first header's
                    // values stand for the whole list.
                    param.put("fiscal", voucherVOList.get(0).getFiscal());
                    param.put("agyCode", voucherVOList.get(0).getAgyCode());
                    param.put("acbCode", voucherVOList.get(0).getAcbCode());
                    // Reads every stored voucher of this fiscal year, unit and book; headers whose
                    // deterministic ids are already stored are dropped so a rerun saves only new
                    // vouchers.
                    List<VoucherVO> voucherVOS = voucherDao.select(param);
                    if (!CollectionUtils.isEmpty(voucherVOS)) {
                        List<String> vouIds = voucherVOS.stream().map(VoucherDO::getVouId).collect(Collectors.toList());
                        if (!CollectionUtils.isEmpty(vouIds)) {
                            // 已存在的凭证表头ID
                            voucherVOList = voucherVOList.stream().filter(v -> !vouIds.contains(v.getVouId())).collect(Collectors.toList());
                        }
                    }
                    // 查询辅助数据
                    if (SQLSERVER_DB_TYPE.equals(dbType)) {
                        // The inner join keeps only detail lines whose unit and region codes match
                        // a row of dwtx, the same source table used by saveMadAtom.
                        rs = statement.executeQuery("select  z.id as detailId ,z.pzrq as perdTime  ,z.pzh as vouNo," +
                                "z.zy as vouSummary,  z.j as drAmt,z.d as crAmt,z.kmdm as acoCode,d.dwdm as acitem17Code,d.dwmc as acitem17Name   from " + tableName
                                + " z  inner join dwtx d on z.dwdm=d.dwdm and z.dqh=d.dqh ");
                        while (rs.next()) {
                            VoucherAuxVO auxVO = new VoucherAuxVO();
                            // This id must come out as the same text as the detail id built above
                            // (vouId + "-" + id), because auxiliary rows and details are
                            // matched on it by string equality.
                            auxVO.setDetailId(vouNoMap.get(rs.getString("vouNo")) + "-" + rs.getInt("detailId"));
                            String perdTime = DateFormatUtils.format(DateUtil.parseTime(rs.getString("perdTime")), "yyyy-MM-dd");
                            auxVO.setFiscal(fiscal);
                            auxVO.setPerd(Integer.parseInt(DateUtil.getMonth(perdTime)));
                            auxVO.setAgyCode(agyCode);
                            auxVO.setAcbCode(acbCode);
                            auxVO.setVouNo(rs.getString("vouNo"));
                            auxVO.setVouDate(fiscal + perdTime.substring(4));
                            auxVO.setAcoCode(rs.getString("acoCode"));
                            BigDecimal drAmt = getAmt(rs.getString("drAmt"));
                            BigDecimal crAmt = getAmt(rs.getString("crAmt"));
                            if (drAmt.compareTo(new BigDecimal(0)) == 0) {
                                auxVO.setStadAmt(crAmt);
                                auxVO.setDrCr(-1);
                            } else {
                                auxVO.setStadAmt(drAmt);
                                auxVO.setDrCr(1);
                            }
                            auxVO.setAcaCode(getAcaCode(rs.getString("acoCode")));
                            auxVO.setVouSummary(rs.getString("vouSummary"));
                            auxVO.setDetailSummary(rs.getString("vouSummary"));
                            auxVO.setVouKind(VoucherEnum.VouKind.USUAL.getCode());
                            auxVO.setAcitem17Code(rs.getString("acitem17Code"));
                            auxVO.setAcitem17Name(rs.getString("acitem17Name"));
                            auxVO.setSeq(1);
                            // The two-digit period keeps apart the rows of monthly tables that reuse
                            // the same row ids and voucher numbers, as in the voucher id.
                            auxVO.setAuxId(fiscal + agyCode + String.format("%02d", auxVO.getPerd()) + rs.getString("detailId")
                                    + auxVO.getAcitem17Code() + auxVO.getVouNo());
                            voucherAuxVOS.add(auxVO);
                        }
                        // 查询辅助表中已经存在的auxId
                        List<String> auxIds = getAuxIds(fiscal, agyCode, acbCode);
                        // getAuxIds returns null when nothing is stored, which
                        // CollectionUtils.isEmpty treats as empty, so the filter is then skipped.
                        if (!CollectionUtils.isEmpty(auxIds)) {
                            voucherAuxVOS = voucherAuxVOS.stream().filter(v -> !auxIds.contains(v.getAuxId())).collect(Collectors.toList());
                        }
                        if (!CollectionUtils.isEmpty(voucherAuxVOS)) {
                            // Rows without a unit code are dropped before their account codes are
                            // recorded, so only codes used with real unit data get a dimension
                            // link.
                            voucherAuxVOS = voucherAuxVOS.stream().filter(v -> !ObjectUtils.isEmpty(v.getAcitem17Code())).collect(Collectors.toList());
                            // 记录科目编码
                            for(VoucherAuxVO vo :voucherAuxVOS){
                                // Appends to the caller's list across all twelve tables;
                                // duplicates are removed later in saveSqlServer.
                                acoCodeList.add(vo.getAcoCode());
                            }
                            // 将辅助数据和分录绑定
                            Map<String, VoucherDetailVO> detailVoMap = vouDetailVOList.stream().collect(Collectors.toMap(VoucherDetailDO::getDetailId, v -> v));
                            // Each remaining auxiliary row takes the status and line number of the
                            // detail line whose id it matches, so it points at its parent line
                            // inside the voucher.
                            for (Map.Entry<String, VoucherDetailVO> detailVo : detailVoMap.entrySet()) {
                                for (VoucherAuxVO auxVo : voucherAuxVOS) {
                                    if (detailVo.getKey().equals(auxVo.getDetailId())) {
                                        VoucherDetailVO detail = detailVo.getValue();
                                        auxVo.setVouStatus(detail.getVouStatus());
                                        auxVo.setDetailSeq(detail.getSeq());
                                    }
                                }
                            }
                        }
                        // Auxiliary rows are grouped by detail id and each group is set on its
                        // matching detail line; lines with no group keep no auxiliary list.
                        Map<String, List<VoucherAuxVO>> auxVOMap = voucherAuxVOS.stream().collect(Collectors.groupingBy(VoucherAuxDO::getDetailId));
                        // 将辅助数据关联到分录中
                        for (Map.Entry<String, List<VoucherAuxVO>> aux : auxVOMap.entrySet()) {
                            for (VoucherDetailVO detailVO : vouDetailVOList) {
                                if (detailVO.getDetailId().equals(aux.getKey())) {
                                    detailVO.setAuxses(aux.getValue());
                                }
                            }
                        }
                        // Regrouping is done after the auxiliary rows are attached, so the lists
                        // handed to headers below hold the same updated detail objects.
                        vouDetailMap = vouDetailVOList.stream()
                                .filter(d -> !ObjectUtils.isEmpty(d.getVouNo())).collect(Collectors.groupingBy(VoucherDetailDO::getVouNo));
                    }
                    // 将分录关联到凭证表头
                    for (VoucherVO vo : voucherVOList) {
                        // Each new header receives the detail lines with its voucher number and is
                        // saved on its own; an exception stops the remaining headers of this
                        // table, and vouchers saved before it stay saved.
                        vo.setFac(vouDetailMap.get(vo.getVouNo()));
                        // 保存凭证数据
                        saveService.save(vo);
                    }
                }
            }
            return msg.setMsgInfo("凭证数据保存成功");
        }
        return msg.setMsgInfo("凭证表没有数据要迁移");
    }

    /**
       * 查询辅助表中已经存在的auxId
       */
    private List<String> getAuxIds(Integer fiscal, String agyCode, String acbCode) {
        // Returns the auxId of every stored auxiliary row for the fiscal year, unit and book, or
        // null when there are none.
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("fiscal", fiscal);
        paramMap.put("agyCode", agyCode);
        paramMap.put("acbCode", acbCode);
        List<VoucherAuxVO> auxList = vouAuxDao.select(paramMap);
        if (!CollectionUtils.isEmpty(auxList)) {
            return auxList.stream().map(VoucherAuxDO::getAuxId).collect(Collectors.toList());
        }
        return null;
    }

    /**
       * 科目编码首位大于5取BAC，否则取FAC
       */
    private String getAcaCode(String code) {
        // Only the first character is parsed; example: "601" gives BAC, "501" and an empty code
        // give FAC, and a non-digit first character throws NumberFormatException.
        String acaCode = null;
        if (!ObjectUtils.isEmpty(code)) {
            Integer sign = Integer.parseInt(code.substring(0, 1));
            if (sign > 5) {
                acaCode = VoucherEnum.AcaCode.BAC.getCode();
            } else {
                acaCode = VoucherEnum.AcaCode.FAC.getCode();
            }
        } else {
            acaCode = VoucherEnum.AcaCode.FAC.getCode();
        }
        return acaCode;
    }

    /**
       * 计算凭证状态
       */
    private String getVouStasus(String auditorName, String posterName) {
        // Posting is checked before auditing, so a voucher with both names counts as posted.
        if (StringUtil.isNotEmpty(posterName)) {
            return VoucherEnum.VouStatus.POSTED.getCode();
        }
        if (StringUtil.isNotEmpty(auditorName)) {
            return VoucherEnum.VouStatus.AUDITED.getCode();
        }
        return VoucherEnum.VouStatus.FREE.getCode();
    }

    /**
     * Example: "￥1,234.50" gives 1234.50, and null or "" gives 0; any other non-numeric text makes
     * the BigDecimal constructor throw NumberFormatException.
     */
    private BigDecimal getAmt(String moeny) {
        BigDecimal amt = new BigDecimal(0);
        if (!ObjectUtils.isEmpty(moeny)) {
            return new BigDecimal(moeny.replaceAll("￥", "").replaceAll(",", ""));
        }
        return amt;
    }

    /**
       * 科目余额表数据迁移
       */
    private CheckMsg saveGalBalance(ResultSet rs, Statement statement, Integer fiscal, String acbCode,
                                  String acbName, String agyCode, String agyName, String dbType) throws Exception {
        // Reads one row per account and period from the twelve-way union built by getSelectAcoSql.
        log.error("科目余额表准备数据迁移");
        CheckMsg msg = CheckMsg.success();
        rs = statement.executeQuery(getSelectAcoSql(dbType));
        // The if/do-while pair separates an empty result, which returns a failure, from one or
        // more rows.
        if (rs.next()) {
            List<GalBalanceDO> balanceDOList = new ArrayList<>();
            do {
                GalBalanceDO galBalance = new GalBalanceDO();
                // The source balId is followed by the period. For SQL Server the source id already
                // ends in the two-digit period: kmdm "101", yefx "1", period 3 give "101103", and
                // with fiscal 2024 and agyCode "B" the stored id is "2024B1011033". For Access the
                // period is written with two digits, so id 1 in period 11 and id 11 in period 1 differ.
                galBalance.setBalId(fiscal + agyCode + rs.getString("balId")
                        + (ACCESS_DB_TYPE.equals(dbType) ? String.format("%02d", rs.getInt("perd")) : rs.getString("perd")));
                galBalance.setFiscal(fiscal);
                galBalance.setPerd(rs.getInt("perd"));
                galBalance.setAgyCode(agyCode);
                galBalance.setAgyName(agyName);
                galBalance.setAcbCode(acbCode);
                galBalance.setAcbName(acbName);
                galBalance.setAcoCode(rs.getString("acoCode"));
                galBalance.setAcoName(rs.getString("acoName"));
                BigDecimal drAmt = getAmt(rs.getString("drAmt"));
                BigDecimal crAmt = getAmt(rs.getString("crAmt"));
                galBalance.setDrAmt(drAmt);
                galBalance.setCrAmt(crAmt);
                balanceDOList.add(galBalance);
            } while (rs.next());
            if (!CollectionUtils.isEmpty(balanceDOList)) {
                // Stored balance ids for this fiscal year, book and unit are removed, so only new
                // account-period rows are inserted.
                List<String> ids = getBalanceList(fiscal, acbCode, agyCode);
                if (!CollectionUtils.isEmpty(ids)) {
                    balanceDOList = balanceDOList.stream().filter(b -> !ids.contains(b.getBalId())).collect(Collectors.toList());
                }
                if (!CollectionUtils.isEmpty(balanceDOList)) {
                    // More than 30 rows are passed to CollectionUtil.partition with
                    // MAX_PARTITION_SIZE and each partition is inserted by its own batchInsert
                    // call; 30 or fewer go in one call.
                    if (balanceDOList.size() > MAX_PARTITION_SIZE) {
                        List<List<GalBalanceDO>> partitionList = CollectionUtil.partition(balanceDOList, MAX_PARTITION_SIZE);
                        for (List<GalBalanceDO> partition : partitionList) {
                            galBalanceDao.batchInsert(partition);
                        }
                    } else {
                        galBalanceDao.batchInsert(balanceDOList);
                    }
                }
            }
            // A new success object is returned, so the message does not depend on the earlier msg.
            return CheckMsg.success().setMsgInfo("余额表数据迁移成功");
        }
        // An empty source is reported as a failure, unlike most other steps, which report empty
        // input as success.
        return msg.setSuccess(false).setMsgInfo("余额没有任何数据需要转移");
    }

    /**
       * 查询已存在的科目余额ID
       */
    private List<String> getBalanceList(Integer fiscal, String acbCode, String agyCode) {
        // Returns the balance ids stored for the fiscal year, book and unit, or an empty list.
        Map<String, Object> map = new HashMap<>();
        map.put("fiscal", fiscal);
        map.put("acbCode", acbCode);
        map.put("agyCode", agyCode);
        List<GalBalanceVO> balanceVOS = galBalanceDao.select(map);
        if (!CollectionUtils.isEmpty(balanceVOS)) {
            return balanceVOS.stream().map(GalBalanceDO::getBalId).collect(Collectors.toList());
        }
        return new ArrayList<>();
    }


    /**
       * 科目表数据迁移,并将科目信息关联至账套中
       */
    private CheckMsg saveMadAco(ResultSet rs, Statement statement, Integer fiscal, String acbCode,
                              String acbName, String agyCode, String agyName, String dbType) throws Exception {
        CheckMsg msg = CheckMsg.success();
        List<MadAco> acoList = new ArrayList<>();
        // Access keeps account codes in t_kmye and SQL Server in km; both selects return the same
        // aliases so the loop below serves both.
        if (ACCESS_DB_TYPE.equals(dbType)) {
            rs = statement.executeQuery("select kmdm as madCode,kmmc as madName,yefx as accBal   from t_kmye ");
        } else {
            rs = statement.executeQuery("select kmdm as madCode,kmmc as madName,yefx as accBal   from km ");
        }
        if (rs.next()) {
            do {
                MadAco aco = new MadAco();
                aco.setMadId(IDGenerator.snowflakeId());
                aco.setMadCode(rs.getString("madCode"));
                aco.setMadName(rs.getString("madName"));
                aco.setAcsCode("008");
                aco.setAgyCode(agyCode);
                aco.setFiscal(fiscal);
                aco.setAcbCode(acbCode);
                aco.setCreatedTime(DateUtil.nowTime());
                aco.setIsEnabled(1);
                aco.setIsDeleted(0);
                aco.setLevelNo(0);
                // Only a balance direction of exactly 1 maps to debit 1; any other value,
                // including 0 returned for SQL NULL, maps to -1.
                if (1 == rs.getInt("accBal")) {
                    aco.setAccBal(1);
                } else {
                    aco.setAccBal(-1);
                }
                acoList.add(aco);
            } while (rs.next());
            if (!CollectionUtils.isEmpty(acoList)) {
                // 将科目数据直接保存到账套中
                msg = saveMadAcb(fiscal, acbCode, acbName, agyCode, agyName, acoList, dbType);
                if (!msg.isSuccess()) {
                    return msg;
                }
            }
            // The account list is attached as data to the result even when an existing book meant
            // the codes were not stored.
            return msg.setMsgInfo("科目表数据迁移成功").setData(acoList);
        }
        return msg.setMsgInfo("科目表没有数据要迁移");
    }

    private CheckMsg saveMadAcb(Integer fiscal, String acbCode, String acbName, String agyCode,
                              String agyName, List<MadAco> acoList, String dbType) {
        // Accounts are only stored together with a newly created book; when a matching book
        // already exists nothing is inserted and success is returned.
        CheckMsg msg = CheckMsg.success();
        MadAcb acb = new MadAcb();
        acb.setFiscal(fiscal);
        acb.setMadCode(acbCode);
        acb.setAgyCode(agyCode);
        // Access books use acs code "010" and SQL Server books "011", while each account carries
        // acs code "008".
        if (ACCESS_DB_TYPE.equals(dbType)) {
            acb.setAcsCode("010");
        } else {
            acb.setAcsCode("011");
        }
        // Lookup uses fiscal year, book code, unit and acs code; the name fields are filled only
        // for a new book.
        List<MadAcb> madAcbs = madAcbService.selectAcb(acb);
        if (CollectionUtils.isEmpty(madAcbs)) {
            acb.setAcoTrees(acoList);
            acb.setMadName(acbName);
            acb.setAgyName(agyName);
            acb.setAcsName("工会会计制度");
            acb.setMadId(StringUtil.getUUID());
            try {
                msg = madAcbService.insert(acb);
            } catch (Exception e) {
                log.error("saveMadAcb -- 保存账套及科目失败", e);
                msg.setSuccess(false).setMsgInfo("保存账套及科目失败");
            }
        }
        return msg;
    }

    /**
       * 获取Sql：通过判断ACCESS或者SQLSERVER数据库查询语句
       */
    private String getSelectAcoSql(String dbType) {
        // Builds one UNION ALL query over the twelve monthly column pairs so each source account
        // row yields up to twelve period rows.
        StringBuffer sb = new StringBuffer();
        if (ACCESS_DB_TYPE.equals(dbType)) {
            // Access stores each month as columns j1..j12 and d1..d12 in t_kmbmfse; the left join
            // adds the account name, and the literal i becomes the period.
            for (int i = 1; i <= 12; i++) {
                sb.append("select s.id as balId, s.kmdm as acoCode,s.j" + i + " as drAmt,  s.d" + i + " as crAmt," +
                        "t.kmmc as acoName," + i + " as perd from (t_kmbmfse s left join t_kmye t on s.kmdm=t.kmdm )");
                if (i < 12) {
                    sb.append("union all ");
                }
            }
        } else {
            // SQL Server columns are jfe01..jfe12 and dfe01..dfe12 in hz; balId joins code,
            // balance direction and two-digit month.
            for (int i = 1; i <= 12; i++) {
                if (i < 10) {
                    // Months below 10 use a quoted '0'+i literal; example: i = 3 gives jfe03,
                    // dfe03 and balId text like "101103".
                    sb.append("select CONCAT(kmdm,yefx,'0" + i + "') as balId,kmdm as acoCode,kmmc as acoName ,jfe0" + i + " as drAmt,dfe0" + i + " as crAmt," + i + " as perd  from hz ");
                } else {
                    // From month 10 the number is written without quotes and CONCAT turns it into
                    // text such as "10", so the id keeps two digits.
                    sb.append("select CONCAT(kmdm,yefx," + i + ") as balId,kmdm as acoCode,kmmc as acoName ,jfe" + i + " as drAmt,dfe" + i + " as crAmt," + i + " as perd  from hz ");
                }
                if (i < 12) {
                    sb.append("union all ");
                }
            }
        }
        return sb.toString();
    }
}
