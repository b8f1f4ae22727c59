/*
 * Writes a general ledger export as one XML document into a file, using the audit data interface
 * schema named in the root element. The public getGalMes opens the file, writes the root element
 * and then appends five sections in a fixed order: base info, voucher types, accounts with their
 * auxiliary items, opening balances, and voucher lines. Each section is built in a StringBuffer
 * from injected query services and returned as a string to be written. The caller's map is shared
 * state: getMadAco stores the account-to-auxiliary maps in it, and the balance and voucher
 * sections read those maps afterwards, so that call order must hold.
 */
package com.soldanix.gal.service.audit;

import com.soldanix.gal.api.voucher.query.IVoucherQueryService;
import com.soldanix.gal.common.audit.GalAuditConstants;
import com.soldanix.gal.qo.voucher.VoucherQO;
import com.soldanix.gal.service.audit.util.FileUtil;
import com.soldanix.gal.vo.audit.AuditDataExportVO;
import com.soldanix.gal.vo.voucher.VoucherAuxVO;
import com.soldanix.gal.vo.voucher.VoucherDetailVO;
import com.soldanix.gal.vo.voucher.VoucherVO;
import com.soldanix.mad.entity.MadAcb;
import com.soldanix.mad.entity.MadAco;
import com.soldanix.mad.entity.MadAcs;
import com.soldanix.mad.entity.MadVouType;
import com.soldanix.mad.vo.acitem.MadAcoAcitemVO;
import com.soldanix.pub.common.bean.Response;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.soldanix.mad.api.IAgencyInfoService;
import org.soldanix.mad.api.IMadAcbService;
import org.soldanix.mad.api.IMadAcoService;
import org.soldanix.mad.api.IMadAcsService;
import org.soldanix.mad.api.IMadVouTypeService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.StopWatch;

/**
 * Spring service bean that holds no per-export state of its own; everything one export needs
 * travels through the method arguments and the caller-supplied map.
 */
@Indexed
@Service
public class AuditGalDataService {
    private static final Logger log = LoggerFactory.getLogger(AuditGalDataService.class);

    /**
     * Looks up account schemes; getBaseMes reads the code rule of the first match.
     */
    @Autowired
    private IMadAcsService iMadAcsService;
    /**
     * Looks up account books; getBaseMes uses the first book's scheme code to narrow the scheme
     * query.
     */
    @Autowired
    private IMadAcbService iMadAcbService;
    /**
     * Supplies the voucher types written by getMadVouType.
     */
    @Autowired
    private IMadVouTypeService iMadVouTypeService;
    /**
     * Supplies accounts together with their auxiliary items for getMadAco.
     */
    @Autowired
    private IMadAcoService iMadAcoService;
    /**
     * Runs the voucher query for the requested period range in getMadVou.
     */
    @Autowired
    private IVoucherQueryService iVoucherQueryService;

    /**
     * Agency-level source of auxiliary type entries; getCustomItem turns each entry's name and
     * code into a name-to-code lookup.
     */
    @Autowired
    @Qualifier("acitemTypeForAgy")
    private IAgencyInfoService.IAgencyEleInfo acitemTypeCacheInfo;

    /**
     * Builds the whole opening balance section; this class only passes it the filters and the two
     * lookup maps.
     */
    @Autowired
    AuditBalanceDataService auditBalanceDataService;

    /**
     * 组装XML
     */
    public void getGalMes(File galFile, AuditDataExportVO auditDataExportVO,Map customItemMap) throws Exception {
        // The writer is created before the try block so that the finally block can close it
        // whether assembly succeeds or fails.
        FileUtil fileUtil = new FileUtil(galFile);
        // The caller's map must already hold "customItemMap" and "customItemGalMap"; getMadAco
        // adds "acoCodeMap" and "acitemCodeMap", which later steps read.
        try {
            // xml头部
            fileUtil.write("<?xml version=\"1.0\" encoding=\"" + GalAuditConstants.XML_CHARSET + "\"?>");
            // 节点总账 及 特性
            fileUtil.write("<总账" + "  " + "xsi:schemaLocation=\"http://sxbw.audit.gov.cn/AccountingSoftwareDataInterfaceStandard/2010/PSGA/XMLSchema 总账.xsd\" ");
            // The root start tag is split across several writes and is closed only at the end of
            // the namespace list, so no writes may be inserted between these lines.
            fileUtil.write("xmlns:行政事业单位=\"http://sxbw.audit.gov.cn/AccountingSoftwareDataInterfaceStandard/2010/PSGA/XMLSchema\"");
            fileUtil.write(" xmlns=\"http://sxbw.audit.gov.cn/AccountingSoftwareDataInterfaceStandard/2010/PSGA/XMLSchema\" ");
            fileUtil.write("xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">");
            // The next three steps must keep this order, because getMadAco fills the map entries
            // that getSubBalance and getMadVou read.
            fileUtil.write(GalAuditConstants.LINE_SEPARATOR);
            // 取出总账基础信息
            fileUtil.write(getBaseMes(fileUtil, auditDataExportVO));
            // 取出总账凭证类型信息
            fileUtil.write(getMadVouType(fileUtil, auditDataExportVO));
            // 取出总账会计科目信息
            fileUtil.write(getMadAco(fileUtil, auditDataExportVO, customItemMap));
            // 取出总账期初信息
            fileUtil.write(getSubBalance(fileUtil, auditDataExportVO, customItemMap));
            // 取出总账记账凭证
            fileUtil.write(getMadVou(fileUtil, auditDataExportVO,customItemMap));
            // Closes the root element after all five sections, which each return complete,
            // balanced elements.
            fileUtil.write("</总账>");
            // Flushes before the finally block closes the writer, so buffered text reaches the
            // file on the success path.
            fileUtil.flush();
        } catch (Exception e) {
            // The full stack trace is logged here because the rethrown exception below carries
            // only the message text.
            log.error("assemble gal xml error", e);
            throw new Exception(e.getMessage());
        } finally {
            // Runs on both success and failure, so the file handle is released even when a section
            // throws.
            fileUtil.close();
        }
    }

    /**
     * 取出总账基础信息
     */
    private String getBaseMes(FileUtil fileUtil, AuditDataExportVO auditDataExportVO) throws Exception {
        // Builds the base info block: a fixed "-" separator, the account code rule, and four
        // extension elements that are always written empty.
        StringBuffer sb = new StringBuffer();
        try {
            sb.append("<总账基础信息>").append(GalAuditConstants.LINE_SEPARATOR);
            // 结构分隔符
            sb.append("<结构分隔符>-</结构分隔符>").append(GalAuditConstants.LINE_SEPARATOR);
            // 会计科目编码规则
            MadAcb madAcb = new MadAcb();
            // The book query is filtered by fiscal year, agency, division, tenant and book code,
            // all taken from the export request.
            madAcb.setFiscal(auditDataExportVO.getFiscal());
            madAcb.setAgyCode(auditDataExportVO.getAgyCode());
            madAcb.setMofDivCode(auditDataExportVO.getMofDivCode());
            madAcb.setTenantId(auditDataExportVO.getTenantId());
            madAcb.setMadCode(auditDataExportVO.getAcbCode());
            // Only the first returned book is used; any further books are ignored.
            List<MadAcb> selectAcb = iMadAcbService.selectAcb(madAcb); // 获取所有账套
            // The scheme filter carries only fiscal year and division, plus the scheme code when a
            // book was found.
            MadAcs madAcs = new MadAcs();
            madAcs.setFiscal(auditDataExportVO.getFiscal());
            madAcs.setMofDivCode(auditDataExportVO.getMofDivCode());
            // With no matching book the scheme code stays unset, so the scheme query runs on year
            // and division alone and its first result is used.
            if (selectAcb.size() != 0) {
                madAcs.setMadCode(selectAcb.get(0).getAcsCode());
            }
            // The code rule is passed through clearSpecChar before it is written; with no scheme
            // found, an empty 会计科目编号规则 element is written.
            List<MadAcs> selectAcs = iMadAcsService.select(madAcs);// 获取所有科目方案
            sb.append("<会计科目编号规则>");
            if (selectAcs.size() != 0) {
                sb.append(fileUtil.clearSpecChar(selectAcs.get(0).getCodeRule()));
            }
            sb.append("</会计科目编号规则>").append(GalAuditConstants.LINE_SEPARATOR);
            // 凭证头可扩展字段结构
            sb.append("<凭证头可扩展字段结构/>").append(GalAuditConstants.LINE_SEPARATOR);
            // 凭证头可扩展结构对应档案
            sb.append("<凭证头可扩展结构对应档案/>").append(GalAuditConstants.LINE_SEPARATOR);
            // 分录行可扩展字段结构
            sb.append("<分录行可扩展字段结构/>").append(GalAuditConstants.LINE_SEPARATOR);
            // 分录行可扩展字段对应档案
            sb.append("<分录行可扩展字段对应档案/>").append(GalAuditConstants.LINE_SEPARATOR);
            sb.append("</总账基础信息>").append(GalAuditConstants.LINE_SEPARATOR);
        }catch (Exception e){
            // Any failure is logged with its cause and rethrown under a fixed message, which
            // aborts the whole export in getGalMes.
            log.error("取总账基础信息出错", e);
            throw new Exception("取总账基础信息出错");
        }
        return sb.toString();
    }

    /**
     * 取出总账凭证类型信息
     */
    private String getMadVouType(FileUtil fileUtil, AuditDataExportVO auditDataExportVO) throws Exception {
        // Writes one 记账凭证类型 element per voucher type of the agency and year, or a single
        // placeholder when none exist.
        StringBuffer sb = new StringBuffer();
        try {
            MadVouType madVouType = new MadVouType();
            madVouType.setAgyCode(auditDataExportVO.getAgyCode());
            madVouType.setMofDivCode(auditDataExportVO.getMofDivCode());
            madVouType.setTenantId(auditDataExportVO.getTenantId());
            madVouType.setFiscal(auditDataExportVO.getFiscal());
            // The filter holds agency, division, tenant and fiscal year; the book code is not part
            // of it.
            List<MadVouType> list = iMadVouTypeService.select(madVouType);
            //循环遍历凭证类型并把查询出的放到sb里面
            if (list.size() != 0) {
                for (MadVouType rs : list) {
                    sb.append("<记账凭证类型>").append(GalAuditConstants.LINE_SEPARATOR);
                    sb.append("<记账凭证类型编号>").append(fileUtil.clearSpecChar(rs.getMadCode())).append("</记账凭证类型编号>").append(GalAuditConstants.LINE_SEPARATOR);
                    // A null or blank full name is replaced by the literal 记账凭证, so the name
                    // element never comes out empty for a real type.
                    if (rs.getMadFname() != null && rs.getMadFname().trim().length() != 0) {
                        sb.append("<记账凭证类型名称>").append(fileUtil.clearSpecChar(rs.getMadFname())).append("</记账凭证类型名称>").append(GalAuditConstants.LINE_SEPARATOR);
                    } else {
                        sb.append("<记账凭证类型名称>").append("记账凭证").append("</记账凭证类型名称>").append(GalAuditConstants.LINE_SEPARATOR);
                    }
                    sb.append("<记账凭证类型简称>").append(fileUtil.clearSpecChar(rs.getMadName())).append("</记账凭证类型简称>").append(GalAuditConstants.LINE_SEPARATOR);
                    sb.append("</记账凭证类型>").append(GalAuditConstants.LINE_SEPARATOR);
                }
            } else {
                // With no voucher types, one element with empty children is still written, so the
                // section is never absent from the file.
                sb.append("<记账凭证类型>").append(GalAuditConstants.LINE_SEPARATOR);
                sb.append("<记账凭证类型编号>").append("</记账凭证类型编号>").append(GalAuditConstants.LINE_SEPARATOR);
                sb.append("<记账凭证类型名称>").append("</记账凭证类型名称>").append(GalAuditConstants.LINE_SEPARATOR);
                sb.append("<记账凭证类型简称>").append("</记账凭证类型简称>").append(GalAuditConstants.LINE_SEPARATOR);
                sb.append("</记账凭证类型>").append(GalAuditConstants.LINE_SEPARATOR);
            }
        } catch (Exception e) {
            // Logged with the cause, then rethrown under a fixed message that the caller cannot
            // tell apart from other lookup failures.
            log.error("取记账凭证类型出错", e);
            throw new Exception("取记账凭证类型出错");
        }
        return sb.toString();
    }

    /**
     * 取出总账会计科目信息
     */
    private String getMadAco(FileUtil fileUtil, AuditDataExportVO auditDataExportVO,Map customItemsMap) throws Exception {
        // Writes accounts and their auxiliary items, and also builds the two per-account maps that
        // the balance and voucher sections need.
        StringBuffer sb = new StringBuffer();
        //获取所有自定义档案的编码——总账对应
        Map<Object, Integer> customItemMap = (Map<Object, Integer>) customItemsMap.get("customItemMap");
        //定义Map，用于存储科目和科目下自定义档案类型，为下面添加期初做准备
        Map<Object, List<String>> acoCodeMap = new HashMap();
        // acoCodeMap maps an account code to the names of its auxiliary items; acitemCodeMap maps
        // the same code to their type codes, in the same order.
        Map<Object, List<String>> acitemCodeMap = new HashMap();
        try {
            MadAco madAco = new MadAco();
            madAco.setFiscal(auditDataExportVO.getFiscal());
            madAco.setAgyCode(auditDataExportVO.getAgyCode());
            madAco.setMofDivCode(auditDataExportVO.getMofDivCode());
            madAco.setTenantId(auditDataExportVO.getTenantId());
            madAco.setAcbCode(auditDataExportVO.getAcbCode());
            Response response = iMadAcoService.selectWithAcitem(madAco);
            // The response payload is cast straight to a list of accounts with their auxiliary
            // items attached.
            List<MadAco> li = (List<MadAco>)response.getData();
            //循环遍历会计科目并把查询出的放到sb里面
            if (li.size() != 0) {
                // Each account yields one 会计科目 element, followed by one 科目辅助核算 element for each of
                // its auxiliary items.
                for (MadAco map : li) {
                    sb.append("<会计科目>").append(GalAuditConstants.LINE_SEPARATOR);
                    sb.append("<科目编号>").append(fileUtil.clearSpecChar(map.getMadCode())).append("</科目编号>").append(GalAuditConstants.LINE_SEPARATOR);
                    sb.append("<科目名称>").append(fileUtil.clearSpecChar(map.getMadName())).append("</科目名称>").append(GalAuditConstants.LINE_SEPARATOR);
                    sb.append("<科目级次>").append(fileUtil.clearSpecChar(map.getLevelNo())).append("</科目级次>").append(GalAuditConstants.LINE_SEPARATOR);
                    // Type codes "0" to "5" map to fixed labels, for example "2" gives 银行科目; any
                    // other value, or null, leaves out the 科目类型 element.
                    if (map.getAcoTypeCode() != null) {
                        if (String.valueOf(map.getAcoTypeCode()).equals("0")) {
                            sb.append("<科目类型>").append("普通科目").append("</科目类型>").append(GalAuditConstants.LINE_SEPARATOR);
                        }
                        if (String.valueOf(map.getAcoTypeCode()).equals("1")) {
                            sb.append("<科目类型>").append("现金科目").append("</科目类型>").append(GalAuditConstants.LINE_SEPARATOR);
                        }
                        if (String.valueOf(map.getAcoTypeCode()).equals("2")) {
                            sb.append("<科目类型>").append("银行科目").append("</科目类型>").append(GalAuditConstants.LINE_SEPARATOR);
                        }
                        if (String.valueOf(map.getAcoTypeCode()).equals("3")) {
                            sb.append("<科目类型>").append("零余额科目").append("</科目类型>").append(GalAuditConstants.LINE_SEPARATOR);
                        }
                        if (String.valueOf(map.getAcoTypeCode()).equals("4")) {
                            sb.append("<科目类型>").append("往来科目").append("</科目类型>").append(GalAuditConstants.LINE_SEPARATOR);
                        }
                        if (String.valueOf(map.getAcoTypeCode()).equals("5")) {
                            sb.append("<科目类型>").append("资产科目").append("</科目类型>").append(GalAuditConstants.LINE_SEPARATOR);
                        }
                    }
                    // Balance side: "1" gives 借 (debit) and any other non-null value gives 贷
                    // (credit); a null value leaves out the element.
                    if (map.getAccBal() != null) {
                        if (String.valueOf(map.getAccBal()).equals("1")) {
                            sb.append("<余额方向>").append("借").append("</余额方向>").append(GalAuditConstants.LINE_SEPARATOR);
                        } else {
                            sb.append("<余额方向>").append("贷").append("</余额方向>").append(GalAuditConstants.LINE_SEPARATOR);
                        }
                    }
                    sb.append("</会计科目>").append(GalAuditConstants.LINE_SEPARATOR);
                    // The auxiliary item list is iterated directly, so an account whose list is
                    // null stops the section with the error below.
                    List<MadAcoAcitemVO> ui = map.getAcoAcitems();
                    List list = new ArrayList();
                    List listNum = new ArrayList();
                    for (MadAcoAcitemVO m : ui) {
                        // The item number defaults to 1 and is replaced by the mapped slot when
                        // the item's atom code appears in the caller's "customItemMap".
                        Integer num = 1;
                        if (customItemMap.containsKey(m.getAtomCode())) {
                            num = customItemMap.get(m.getAtomCode());
                        }
                        sb.append("<科目辅助核算>").append(GalAuditConstants.LINE_SEPARATOR);
                        sb.append("<科目编号>").append(fileUtil.clearSpecChar(map.getMadCode())).append("</科目编号>").append(GalAuditConstants.LINE_SEPARATOR);
                        // For example, an item whose atom code maps to 3 is written as 辅助项编号 3; an
                        // unmapped item is written as 1.
                        sb.append("<辅助项编号>").append(num).append("</辅助项编号>").append(GalAuditConstants.LINE_SEPARATOR);
                        sb.append("<辅助项名称>").append(fileUtil.clearSpecChar(m.getAtomName())).append("</辅助项名称>").append(GalAuditConstants.LINE_SEPARATOR);
                        // The item name is used for the name, archive and description elements
                        // alike.
                        sb.append("<对应档案>").append(fileUtil.clearSpecChar(m.getAtomName())).append("</对应档案>").append(GalAuditConstants.LINE_SEPARATOR);
                        sb.append("<辅助项描述>").append(fileUtil.clearSpecChar(m.getAtomName())).append("</辅助项描述>").append(GalAuditConstants.LINE_SEPARATOR);
                        sb.append("</科目辅助核算>").append(GalAuditConstants.LINE_SEPARATOR);
                        list.add(m.getAtomName());
                        listNum.add(m.getAcitemTypeCode());
                    }
                    // Accounts without auxiliary items get no map entry, so later lookups treat
                    // them as having none.
                    if (list.size() != 0) {
                        acoCodeMap.put(map.getMadCode(), list);
                        acitemCodeMap.put(map.getMadCode(), listNum);
                    }
                }
                // The maps are stored in the shared map only when at least one account was
                // returned; with no accounts, neither key is added.
                customItemsMap.put("acoCodeMap",acoCodeMap);
                customItemsMap.put("acitemCodeMap",acitemCodeMap);
            } else {
                // Placeholder account with empty children, written when the query returns no
                // accounts.
                sb.append("<会计科目>").append(GalAuditConstants.LINE_SEPARATOR);
                sb.append("<科目编号>").append("</科目编号>").append(GalAuditConstants.LINE_SEPARATOR);
                sb.append("<科目名称>").append("</科目名称>").append(GalAuditConstants.LINE_SEPARATOR);
                sb.append("<科目级次>").append("</科目级次>").append(GalAuditConstants.LINE_SEPARATOR);
                sb.append("<科目类型>").append("</科目类型>").append(GalAuditConstants.LINE_SEPARATOR);
                sb.append("<余额方向>").append("</余额方向>").append(GalAuditConstants.LINE_SEPARATOR);
                sb.append("</会计科目>").append(GalAuditConstants.LINE_SEPARATOR);
            }
        }catch (Exception e){
            // Logged with the cause, then rethrown under a fixed message.
            log.error("取会计科目出错", e);
            throw new Exception("取会计科目出错");
        }
        return sb.toString();
    }

    /**
     * 取出总账期初信息
     */
    private String getSubBalance(FileUtil fileUtil, AuditDataExportVO auditDataExportVO,Map customItemsMap) throws Exception {
        //获取所有自定义档案的编码——总账
        Map<Object, Integer> customItemMap = (Map<Object, Integer>) customItemsMap.get("customItemGalMap");
        //科目辅助核算
        Map<Object, List<String>> acitemCodeMap = (Map<Object, List<String>>) customItemsMap.get("acitemCodeMap");
        //送去总账期初的信息
        String getkmbal = auditBalanceDataService.getkmbal(auditDataExportVO,acitemCodeMap,customItemMap);
        // The balance service builds the complete section text; acitemCodeMap comes from getMadAco
        // and customItemGalMap from the caller.
        return getkmbal;
    }

    /**
     * 取出总账记账凭证
     */
    private String getMadVou(FileUtil fileUtil, AuditDataExportVO auditDataExportVO,Map customItemsMap) throws Exception {
        // Writes one 记账凭证 element per voucher line: a detail with no auxiliary rows gives one
        // line, and a detail with auxiliary rows gives one line per row.
        StringBuffer sb = new StringBuffer();
        try{
            //获取所有自定义档案的编码——总账
            Map<Object, Integer> itemMap = (Map<Object, Integer>) customItemsMap.get("customItemGalMap");

            // Account code to auxiliary item names, as stored by getMadAco; it is consulted only
            // for auxiliary rows.
            Map<Object, List<String>> acoCodeMap = (Map<Object, List<String>>) customItemsMap.get("acoCodeMap");
            VoucherQO voucherQO = new VoucherQO();
            voucherQO.setAcbCode(auditDataExportVO.getAcbCode());
            voucherQO.setAgyCode(auditDataExportVO.getAgyCode());
            voucherQO.setMofDivCode(auditDataExportVO.getMofDivCode());
            voucherQO.setTenantId(auditDataExportVO.getTenantId());
            voucherQO.setFiscal(auditDataExportVO.getFiscal());
            voucherQO.setPerdFrom(auditDataExportVO.getPerdFrom());
            voucherQO.setPerdTo(auditDataExportVO.getPerdTo());
            // Vouchers are queried by book, agency, division, tenant, fiscal year and the period
            // range, with budget balance assembly switched off.
            voucherQO.setIsAssembleBudBalance(false);
            // Each phase is timed under its own task name, and the summary is logged once every
            // voucher has been written.
            StopWatch sw = new StopWatch();
            sw.start("audit - voucher-query");
            List<VoucherVO> list = iVoucherQueryService.select(voucherQO);
            sw.stop();
            sw.start("audit - acitem-query");
            // Auxiliary item name to item code for the agency, used below to turn names from
            // acoCodeMap into codes.
            Map<String, String> customItemMap = getCustomItem(auditDataExportVO);
            sw.stop();

            sw.start("audit - voucher-assembler");
            // Details are taken as fac followed by bac, so line numbers follow that order within
            // each voucher.
            for (VoucherVO voucherVO : list) {
                List<VoucherDetailVO> detailVOList = new ArrayList<>();
                detailVOList.addAll(voucherVO.getFac());
                detailVOList.addAll(voucherVO.getBac());
                int num = 0;
                for (VoucherDetailVO voucherDetailVO : detailVOList) {
                    List<VoucherAuxVO> auxsesList = voucherDetailVO.getAuxses();
                    //判断是否有辅助核算项
                    if (auxsesList.size() == 0) {
                        num++;
                        //取前面的数据
                        sb = getXMLPrefix(sb, voucherDetailVO, num);
                        //辅助项编号全部留空
                        sb = getAcitemNem(sb, 1);
                        //取后面的固定数据
                        sb = getXMLSuffix(sb, voucherVO, voucherDetailVO, null, fileUtil);
                    } else {
                        // Each auxiliary row becomes a separate voucher line, with its own amounts
                        // and currency.
                        for (VoucherAuxVO voucherAuxVO : auxsesList) {
                            num++;
                            sb = getXMLPrefix(sb, voucherDetailVO, num);
                            // Slot counter starting at 1; in the fallback branch below it is still
                            // 1, so all forty slots are written empty.
                            int i = 1;
                            //判断当前辅助核算目录中是否含有该科目
                            if (acoCodeMap.containsKey(voucherAuxVO.getAcoCode())) {
                                List<String> acitemList = acoCodeMap.get(voucherAuxVO.getAcoCode());
                                // The row's field map with upper-cased keys, read below by item
                                // code plus "CODE".
                                Map voucherAuxVOMap = getVoucherAuxVOMap(voucherAuxVO);

                                //对自定义档案的编码进行循环
                                while (i<41){
                                    boolean isContainsKey = false;
                                    for (String str:acitemList){
                                        String acitemCode = customItemMap.get(str);
                                        // The mapped Integer is unboxed before the comparison with
                                        // the int slot number, so equal values match.
                                        if(itemMap.containsKey(acitemCode) && itemMap.get(acitemCode) == i){
                                            // The lookup key is the code followed by "CODE". Since
                                            // the map keys were upper-cased, this finds a value
                                            // only when the code itself is upper case; otherwise
                                            // the element carries whatever clearSpecChar makes of
                                            // a missing value.
                                            acitemCode = acitemCode + "CODE";
                                            sb.append("<辅助项").append(i).append("编号>").append(fileUtil.clearSpecChar(voucherAuxVOMap.get(acitemCode))).append("</辅助项").append(i).append("编号>").append(GalAuditConstants.LINE_SEPARATOR);
                                            isContainsKey = true;
                                            break;
                                        }
                                    }
                                    if(!isContainsKey){
                                        sb.append("<辅助项").append(i).append("编号/>").append(GalAuditConstants.LINE_SEPARATOR);
                                    }
                                        i++;
                                }
                            } else {
                                // Writes empty elements for slots 1 to 40.
                                sb = getAcitemNem(sb, i);
                            }
                            //取后面固定数据
                            sb = getXMLSuffix(sb, voucherVO, voucherDetailVO, voucherAuxVO, fileUtil);
                        }
                    }

                }
            }
            // Reached only when no step threw; on failure the timing summary is not logged.
            sw.stop();
            log.warn(sw.prettyPrint());
        }catch (Exception e){
            // Logged with the cause, then rethrown under a fixed message.
            log.error("取记账凭证出错", e);
            throw new Exception("取记账凭证出错");
        }
        return sb.toString();
    }

    /**
     * 固定数据
     */
    private StringBuffer getXMLSuffix(StringBuffer sb, VoucherVO voucherVO, VoucherDetailVO voucherDetailVO, VoucherAuxVO voucherAuxVO,FileUtil fileUtil) {
        //判断辅助核算是否为空
        if (voucherAuxVO != null) {
            //币种编码
            sb.append("<币种编码>").append(fileUtil.clearSpecChar(voucherAuxVO.getCurCode())).append("</币种编码>").append(GalAuditConstants.LINE_SEPARATOR);
            //计量单位
            sb.append("<计量单位/>").append(GalAuditConstants.LINE_SEPARATOR);
            // A drCr of 1 fills the debit side from the auxiliary row and zeroes the credit side;
            // any other value does the reverse.
            if (voucherAuxVO.getDrCr() == 1) {
                //借方数量
                sb.append("<借方数量>").append(fileUtil.clearSpecChar(voucherAuxVO.getQty())).append("</借方数量>").append(GalAuditConstants.LINE_SEPARATOR);
                //借方原币金额
                sb.append("<借方原币金额>").append(voucherAuxVO.getStadAmt()).append("</借方原币金额>").append(GalAuditConstants.LINE_SEPARATOR);
                //借方本币金额
                sb.append("<借方本币金额>").append(voucherAuxVO.getStadAmt()).append("</借方本币金额>").append(GalAuditConstants.LINE_SEPARATOR);
                //贷方数量
                sb.append("<贷方数量>0</贷方数量>").append(GalAuditConstants.LINE_SEPARATOR);
                //贷方原币金额
                sb.append("<贷方原币金额>0.00</贷方原币金额>").append(GalAuditConstants.LINE_SEPARATOR);
                //贷方本币金额
                sb.append("<贷方本币金额>0.00</贷方本币金额>").append(GalAuditConstants.LINE_SEPARATOR);
            } else {
                //借方数量
                sb.append("<借方数量>0</借方数量>").append(GalAuditConstants.LINE_SEPARATOR);
                //借方原币金额
                sb.append("<借方原币金额>0.00</借方原币金额>").append(GalAuditConstants.LINE_SEPARATOR);
                //借方本币金额
                sb.append("<借方本币金额>0.00</借方本币金额>").append(GalAuditConstants.LINE_SEPARATOR);

                //贷方数量
                sb.append("<贷方数量>").append(fileUtil.clearSpecChar(voucherAuxVO.getQty())).append("</贷方数量>").append(GalAuditConstants.LINE_SEPARATOR);
                //贷方原币金额
                sb.append("<贷方原币金额>").append(voucherAuxVO.getStadAmt()).append("</贷方原币金额>").append(GalAuditConstants.LINE_SEPARATOR);
                //贷方本币金额
                sb.append("<贷方本币金额>").append(voucherAuxVO.getStadAmt()).append("</贷方本币金额>").append(GalAuditConstants.LINE_SEPARATOR);
            }
            //汇率
            sb.append("<汇率>").append(fileUtil.clearSpecChar(voucherAuxVO.getFxRate())).append("</汇率>").append(GalAuditConstants.LINE_SEPARATOR);
            //凭证头可扩展字段结构值
            sb.append("<凭证头可扩展字段结构值/>").append(GalAuditConstants.LINE_SEPARATOR);
            //分录行可扩展字段结构值
            sb.append("<分录行可扩展字段结构值/>").append(GalAuditConstants.LINE_SEPARATOR);
            // Blank or null settlement codes become an empty element instead of an element with
            // whitespace.
            if (voucherAuxVO.getVouKind() != null && voucherAuxVO.getVouKind().trim().length() != 0) {
                sb.append("<结算方式编码>").append(fileUtil.clearSpecChar(voucherAuxVO.getVouKind())).append("</结算方式编码>").append(GalAuditConstants.LINE_SEPARATOR);
            } else {
                sb.append("<结算方式编码/>").append(GalAuditConstants.LINE_SEPARATOR);
            }
        }else {
            // Without an auxiliary row, currency is fixed to RMB and the exchange rate to 1, and
            // quantity is 0 on both sides.
            sb.append("<币种编码>").append("RMB").append("</币种编码>").append(GalAuditConstants.LINE_SEPARATOR);
            //计量单位
            sb.append("<计量单位/>").append(GalAuditConstants.LINE_SEPARATOR);
            // The debit quantity is written before the side is chosen, so it is 0 for debit and
            // credit lines alike.
            sb.append("<借方数量>").append("0").append("</借方数量>").append(GalAuditConstants.LINE_SEPARATOR);
            // Amounts come from the detail's stadAmt, which fills both the original and the local
            // currency element on the chosen side.
            if (voucherDetailVO.getDrCr() == 1) {
                //借方原币金额
                sb.append("<借方原币金额>").append(voucherDetailVO.getStadAmt()).append("</借方原币金额>").append(GalAuditConstants.LINE_SEPARATOR);
                //借方本币金额
                sb.append("<借方本币金额>").append(voucherDetailVO.getStadAmt()).append("</借方本币金额>").append(GalAuditConstants.LINE_SEPARATOR);
                //贷方数量
                sb.append("<贷方数量>0</贷方数量>").append(GalAuditConstants.LINE_SEPARATOR);
                //贷方原币金额
                sb.append("<贷方原币金额>0.00</贷方原币金额>").append(GalAuditConstants.LINE_SEPARATOR);
                //贷方本币金额
                sb.append("<贷方本币金额>0.00</贷方本币金额>").append(GalAuditConstants.LINE_SEPARATOR);
            } else {
                //借方原币金额
                sb.append("<借方原币金额>0.00</借方原币金额>").append(GalAuditConstants.LINE_SEPARATOR);
                //借方本币金额
                sb.append("<借方本币金额>0.00</借方本币金额>").append(GalAuditConstants.LINE_SEPARATOR);
                //贷方数量
                sb.append("<贷方数量>0</贷方数量>").append(GalAuditConstants.LINE_SEPARATOR);
                //贷方原币金额
                sb.append("<贷方原币金额>").append(voucherDetailVO.getStadAmt()).append("</贷方原币金额>").append(GalAuditConstants.LINE_SEPARATOR);
                //贷方本币金额
                sb.append("<贷方本币金额>").append(voucherDetailVO.getStadAmt()).append("</贷方本币金额>").append(GalAuditConstants.LINE_SEPARATOR);
            }
            //汇率
            sb.append("<汇率>").append("1").append("</汇率>").append(GalAuditConstants.LINE_SEPARATOR);
            //凭证头可扩展字段结构值
            sb.append("<凭证头可扩展字段结构值/>").append(GalAuditConstants.LINE_SEPARATOR);
            //分录行可扩展字段结构值
            sb.append("<分录行可扩展字段结构值/>").append(GalAuditConstants.LINE_SEPARATOR);
            // Same blank check as in the auxiliary branch, applied to the detail's settlement
            // code.
            if (voucherDetailVO.getVouKind() != null && voucherDetailVO.getVouKind().trim().length() != 0) {
                sb.append("<结算方式编码>").append(fileUtil.clearSpecChar(voucherDetailVO.getVouKind())).append("</结算方式编码>").append(GalAuditConstants.LINE_SEPARATOR);
            } else {
                sb.append("<结算方式编码/>").append(GalAuditConstants.LINE_SEPARATOR);
            }
        }
        // Bill type and bill number come from the detail in both branches; a null or blank value
        // gives an empty element.
        if (voucherDetailVO.getBillTypeCode() != null && voucherDetailVO.getBillTypeCode().trim().length() != 0) {
            sb.append("<票据类型>").append(fileUtil.clearSpecChar(voucherDetailVO.getBillTypeCode())).append("</票据类型>").append(GalAuditConstants.LINE_SEPARATOR);
        }else {
            sb.append("<票据类型/>").append(GalAuditConstants.LINE_SEPARATOR);
        }

        if (voucherDetailVO.getBillNo() != null && voucherDetailVO.getBillNo().trim().length() != 0) {
            sb.append("<票据号>").append(fileUtil.clearSpecChar(voucherDetailVO.getBillNo())).append("</票据号>").append(GalAuditConstants.LINE_SEPARATOR);
        }else {
            sb.append("<票据号/>").append(GalAuditConstants.LINE_SEPARATOR);
        }
        //附件数
        sb.append("<附件数>").append(fileUtil.clearSpecChar(voucherVO.getAttachCnt())).append("</附件数>").append(GalAuditConstants.LINE_SEPARATOR);
        //制单人
        sb.append("<制单人>").append(fileUtil.clearSpecChar(voucherVO.getInputorName())).append("</制单人>").append(GalAuditConstants.LINE_SEPARATOR);
        //审核人
        sb.append("<审核人>").append(fileUtil.clearSpecChar(voucherVO.getAuditorName())).append("</审核人>").append(GalAuditConstants.LINE_SEPARATOR);
        //记账人
        sb.append("<记账人>").append(fileUtil.clearSpecChar(voucherVO.getPosterName())).append("</记账人>").append(GalAuditConstants.LINE_SEPARATOR);
        // Status "P" marks the line as posted, "C" marks it as void, and any other status sets
        // both flags to 0.
        if(voucherDetailVO.getVouStatus().equals("P")){
            //记账标志
            sb.append("<记账标志>").append("1").append("</记账标志>").append(GalAuditConstants.LINE_SEPARATOR);
            //作废标志
            sb.append("<作废标志>").append("0").append("</作废标志>").append(GalAuditConstants.LINE_SEPARATOR);
        }else if(voucherDetailVO.getVouStatus().equals("C")){
            //记账标志
            sb.append("<记账标志>").append("0").append("</记账标志>").append(GalAuditConstants.LINE_SEPARATOR);
            //作废标志
            sb.append("<作废标志>").append("1").append("</作废标志>").append(GalAuditConstants.LINE_SEPARATOR);
        }else{
            //记账标志
            sb.append("<记账标志>").append("0").append("</记账标志>").append(GalAuditConstants.LINE_SEPARATOR);
            //作废标志
            sb.append("<作废标志>").append("0").append("</作废标志>").append(GalAuditConstants.LINE_SEPARATOR);
        }
        //凭证来源系统
        sb.append("<凭证来源系统>").append("总账").append("</凭证来源系统>").append(GalAuditConstants.LINE_SEPARATOR);

        // Closes the 记账凭证 element that getXMLPrefix opened, so each prefix call must be paired
        // with exactly one suffix call.
        sb.append("</记账凭证>").append(GalAuditConstants.LINE_SEPARATOR);
        // Returns the same buffer it was given; callers assign the result back, but the append is
        // already done in place.
        return sb;
    }

    /**
     * 取出的信息拼起来
     */
    private StringBuffer getXMLPrefix(StringBuffer sb, VoucherDetailVO voucherDetailVO, int num) throws Exception {
        // The voucher date arrives as yyyy-MM-dd and is written as yyyyMMdd; a value that does not
        // parse raises ParseException, which aborts the voucher section.
        SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat sp = new SimpleDateFormat("yyyy-MM-dd");
        // Composite voucher number of type code, period and number joined by "-"; for example type
        // "J", period 3 and number 12 give "J-3-12".
        String vouNo = voucherDetailVO.getVouTypeCode() + "-" + voucherDetailVO.getPerd() + "-" + voucherDetailVO.getVouNo();
        // Opens the voucher line element; getXMLSuffix writes the rest of the line and closes it.
        sb.append("<记账凭证>").append(GalAuditConstants.LINE_SEPARATOR);
        //记账凭证日期 格式 yyyyMMdd
        sb.append("<记账凭证日期>").append(sf.format(sp.parse(voucherDetailVO.getVouDate()))).append("</记账凭证日期>").append(GalAuditConstants.LINE_SEPARATOR);
        //会计年度
        sb.append("<会计年度>").append(voucherDetailVO.getFiscal()).append("</会计年度>").append(GalAuditConstants.LINE_SEPARATOR);
        //会计期间号
        sb.append("<会计期间号>").append(voucherDetailVO.getPerd()).append("</会计期间号>").append(GalAuditConstants.LINE_SEPARATOR);
        //记账凭证类型编号
        sb.append("<记账凭证类型编号>").append(escapeXml(voucherDetailVO.getVouTypeCode())).append("</记账凭证类型编号>").append(GalAuditConstants.LINE_SEPARATOR);
        //记账凭证编号
        sb.append("<记账凭证编号>").append(escapeXml(vouNo)).append("</记账凭证编号>").append(GalAuditConstants.LINE_SEPARATOR);
        //记账凭证行号
        sb.append("<记账凭证行号>").append(num).append("</记账凭证行号>").append(GalAuditConstants.LINE_SEPARATOR);
        //记账凭证摘要
        sb.append("<记账凭证摘要><![CDATA[").append(String.valueOf((Object) voucherDetailVO.getDetailSummary()).replace("]]>", "]]]]><![CDATA[>")).append("]]></记账凭证摘要>").append(GalAuditConstants.LINE_SEPARATOR);
        //科目编号
        sb.append("<科目编号>").append(escapeXml(voucherDetailVO.getAcoCode())).append("</科目编号>").append(GalAuditConstants.LINE_SEPARATOR);
        // The header fields end with the account code; the caller then appends the forty auxiliary
        // slots and the suffix.
        return sb;
    }

    /**
     * Replaces "&" first so that the entities added by the later replacements are not escaped a
     * second time; for example "A&B<1" becomes "A&amp;B&lt;1". A null value comes out as the text
     * "null".
     */
    private String escapeXml(Object value) {
        return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }

    /**
     * 引用VoucherAuxVO的参数给Map，键转为大写
     */
    private Map getVoucherAuxVOMap(VoucherAuxVO voucherAuxVO){
        // The empty array is passed as the argument to the row's own map conversion.
        Map map = voucherAuxVO.map(new String[0]);
        // Keys are copied in upper case; two keys that differ only in case collapse into one, and
        // the last one visited wins.
        Map m = new HashMap();
        for(Object obj:map.keySet()){
            Object vul = map.get(obj);
            String key = obj.toString();
            key = key.toUpperCase();
            m.put(key,vul);
        }
        return m;
    }

    /**
     * 辅助核算项为空
     */
    private StringBuffer getAcitemNem(StringBuffer sb, int i) {
        // Writes empty elements for slots i through 40. i = 1 gives 40 elements (slots 1 to
        // 40).
        while (i < 41) {
            // Called with any start above 40, the loop writes nothing.
            sb.append("<辅助项").append(i).append("编号/>").append(GalAuditConstants.LINE_SEPARATOR);
            i++;
        }
        return sb;
    }

    /**
     * 自定义档案
     */
    private Map<String, String> getCustomItem(AuditDataExportVO auditDataExportVO) {
        // Filter of fiscal year, agency, division and tenant, passed to the agency info source as
        // a plain map.
        Map map = new HashMap();
        Map<String, String> customItemMap = new HashMap<>();
        map.put("fiscal", auditDataExportVO.getFiscal());
        map.put("agyCode", auditDataExportVO.getAgyCode());
        map.put("mofDivCode", auditDataExportVO.getMofDivCode());
        map.put("tenantId", auditDataExportVO.getTenantId());
        // Each returned entry must hold String values under "name" and "code"; a non-String value
        // fails the cast.
        List<Map> list = (List<Map>) acitemTypeCacheInfo.agyInfo(map);
        for (Map m : list) {
            // Keyed by name, so when two entries share a name the later one replaces the earlier.
            customItemMap.put((String) m.get("name"), (String) m.get("code"));
        }
        return customItemMap;
    }

}
