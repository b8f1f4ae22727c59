/*
 * Manages pac type definitions and their carry-forward rules. It validates queries, lists pac
 * types in their merged display order, saves a definition with its rules, and deletes, reorders,
 * enables or disables pac types. It also exports and imports them as Base64-encoded JSON inside a
 * zip file. A pac type counts as system level or agency level through PacTypeUtil.isSysLevel on
 * its agency and account book codes. Agency-level rows carry ordSeq and leadId values that place
 * them before, or after a given, system-level row, and mergeSortPacTypeList rebuilds that order.
 * Vouchers point at a pac type through their bussModule, which holds the pac type code, so saving
 * a copied pac type and deleting copies both rewrite matching voucher heads through modifyService.
 */
package com.soldanix.gal.service.pac;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.soldanix.fileservice.api.IPubFileService;
import com.soldanix.fileservice.entity.PaAttach;
import com.soldanix.gal.api.pac.IPacBussTypeService;
import com.soldanix.gal.api.pac.IPacTypeDefinedService;
import com.soldanix.gal.api.pac.IPacYearEndService;
import com.soldanix.gal.api.voucher.query.IVoucherQueryService;
import com.soldanix.gal.bean.pac.GalPacBussTypeDO;
import com.soldanix.gal.bean.pac.GalPacRuleDO;
import com.soldanix.gal.bean.pac.GalPacTypeDO;
import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.common.exception.GalErrorCode;
import com.soldanix.gal.common.pac.PacBusinessException;
import com.soldanix.gal.common.pac.PacEnum;
import com.soldanix.gal.common.voucher.VoucherEnum;
import com.soldanix.gal.qo.pac.PacTypeQO;
import com.soldanix.gal.qo.voucher.VoucherQO;
import com.soldanix.gal.service.pac.internal.IGalPacRuleService;
import com.soldanix.gal.service.pac.internal.IGalPacTypeService;
import com.soldanix.gal.service.pac.util.PacFileUtil;
import com.soldanix.gal.service.pac.util.PacRuleUtil;
import com.soldanix.gal.service.pac.util.PacTypeUtil;
import com.soldanix.gal.service.voucher.internal.IModifyService;
import com.soldanix.gal.service.voucher.internal.impl.util.VoucherDaoParameter;
import com.soldanix.gal.vo.pac.GalPacBussTypeVO;
import com.soldanix.gal.vo.pac.GalPacRuleMappingVO;
import com.soldanix.gal.vo.pac.GalPacRulePair;
import com.soldanix.gal.vo.pac.GalPacRuleVO;
import com.soldanix.gal.vo.pac.GalPacTypeVO;
import com.soldanix.gal.vo.pac.data.PacExportDataVO;
import com.soldanix.gal.vo.pac.type.PacRuleDefinedVO;
import com.soldanix.gal.vo.pac.type.PacTypeDefinedVO;
import com.soldanix.gal.vo.voucher.VoucherVO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.entity.MadAco;
import com.soldanix.pub.common.util.DateUtil;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.soldanix.mad.api.IMadAcoService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

@Indexed
@Service
public class PacTypeDefinedServiceImpl implements IPacTypeDefinedService {

  private static final Logger log = LoggerFactory.getLogger(PacTypeDefinedServiceImpl.class);

  /**
   * Store for pac type rows. Every list, insert, update, order change and delete of a pac type
   * below goes through it.
   */
  @Autowired
  private IGalPacTypeService iGalPacTypeService;
  /**
   * Store for the rule rows of a pac type, keyed by the pac type code plus the fiscal, agency,
   * account book and tenant fields.
   */
  @Autowired
  private IGalPacRuleService iGalPacRuleService;
  @Autowired
  private IPacBussTypeService iPacBussTypeService;
  @Autowired
  private IPacYearEndService iPacYearEndService;
  /**
   * Used to find voucher heads whose bussModule equals a pac type code, both to block edits and to
   * retarget vouchers.
   */
  @Autowired
  private IVoucherQueryService iVoucherQueryService;
  /**
   * Writes the new BUSS_MODULE value onto voucher heads chosen by id list.
   */
  @Autowired
  private IModifyService modifyService;
  @Autowired
  private IMadAcoService acoService;
  /**
   * Spring injects a lazy proxy here, so the file service bean is only resolved when importData or
   * exportData first calls it.
   */
  @Autowired
  private @Lazy IPubFileService pubFileService;

  /**
   * Lists pac types for a fiscal year, account system, time type and accounting system, with the
   * optional business type, agency type, division and tenant filters taken from the query.
   */
  public List<GalPacTypeVO> getList(PacTypeQO pacTypeQO) {
    // isValidAcsQO can also fill acsCode on the query for agency-level callers, so the map built
    // below already carries that derived value.
    GalServiceMsg msg = isValidAcsQO(pacTypeQO);
    if (!msg.isSuccess()) {
      throw new PacBusinessException(GalErrorCode.COMMON_ILLEGAL_ARGUMENT, msg.getMsgInfo());
    }
    Map<String, Object> param = pacTypeQO.map("fiscal", "acsCode", "occTimeType", "acaCode",
        "bussTypeCode", "agyTypeCode", "mofDivCode", "tenantId");
    // agyCode and acbCode are overwritten with "*" whatever the caller sent, so the caller's own
    // agency and account book never narrow this query.
    param.put("agyCode", "*");
    param.put("acbCode", "*");
    List<GalPacTypeVO> pactypeList = iGalPacTypeService.getPacTypeList(param);
    return pactypeList;
  }

  /**
   * Lists the pac types that may be chosen as a preceding pac type: those of the caller's own
   * agency and account book, plus system-level ones, across all business types.
   */
  public List<GalPacTypeVO> getPreList(PacTypeQO pacTypeQO) {
    GalServiceMsg msg = isValidAcsQO(pacTypeQO);
    if (!msg.isSuccess()) {
      throw new PacBusinessException(GalErrorCode.COMMON_ILLEGAL_ARGUMENT, msg.getMsgInfo());
    }

    Map<String, Object> param = pacTypeQO.map("fiscal", "acsCode", "occTimeType", "acaCode");
    // 前置方案不区分事项类型
    List<GalPacTypeVO> pacTypeList = iGalPacTypeService.getPacTypeList(param);
    // Both filters call equals on the query's agyCode and acbCode and on the query's agyTypeCode,
    // so those must be non-null when a list comes back.
    if (!CollectionUtils.isEmpty(pacTypeList)) {
      // 只能选，单位级的，和系统级的方案
      pacTypeList = pacTypeList.stream()
          .filter(e -> (pacTypeQO.getAgyCode().equals(e.getAgyCode()) &&
              pacTypeQO.getAcbCode().equals(e.getAcbCode())) ||
              PacTypeUtil.isSysLevel(e.getAgyCode(), e.getAcbCode()))
          .collect(Collectors.toList());

      // 只能选择 相同会计主体类型 的方案
      if (!ObjectUtils.isEmpty(pacTypeQO.getAgyTypeCode())) {
        // Rows with an empty agyTypeCode are dropped. A row with "*" matches any requested agency
        // type, and a row with "B" matches only a request for "B".
        pacTypeList = pacTypeList.stream()
            .filter(pac -> !ObjectUtils.isEmpty(pac.getAgyTypeCode()) &&
                (pacTypeQO.getAgyTypeCode().equals(pac.getAgyTypeCode()) || "*".equals(pac.getAgyTypeCode())))
            .collect(Collectors.toList());
      }
    }

    // When the pac type being edited is given, it is removed from its own candidate list and the
    // result returns at once, so the agency filter below is not applied on this path.
    if (!CollectionUtils.isEmpty(pacTypeList) && !ObjectUtils.isEmpty(pacTypeQO.getPacTypeId())) {
      return pacTypeList.stream()
          .filter(e -> !pacTypeQO.getPacTypeId().equals(e.getPacTypeId()))
          .collect(Collectors.toList());
    }
    // Only agency-level callers get the list passed through PacTypeUtil.filterPacTypeAgyList;
    // system-level callers keep the filtered list as it is.
    if (!PacTypeUtil.isSysLevel(pacTypeQO.getAgyCode(), pacTypeQO.getAcbCode())){
      pacTypeList = PacTypeUtil.filterPacTypeAgyList(pacTypeList);
    }
    return pacTypeList;
  }

  /**
   * Loads one pac type with its rules in the shape the editor uses. The flat rule rows are
   * filtered by the agency's enabled accounts and then folded back into out/in rule pairs.
   */
  public PacTypeDefinedVO getDefinedVO(PacTypeQO pacTypeQO) {
    if (ObjectUtils.isEmpty(pacTypeQO.getPacTypeId())) {
      throw new PacBusinessException(GalErrorCode.COMMON_ILLEGAL_ARGUMENT, "参数中规则ID为空");
    }
    GalPacTypeVO pacTypeVO = iGalPacTypeService.getPacType(pacTypeQO.getPacTypeId());
    if (pacTypeVO == null) {
      throw new PacBusinessException(GalErrorCode.COMMON_ILLEGAL_ARGUMENT, "查询的方案不存在");
    }
    PacTypeDefinedVO definedVO = PacTypeDefinedVO.create(PacTypeDefinedVO.class,
        pacTypeVO.map());

    // The caller's query object is changed here, because getAssembledRuleList finds rules by the
    // pac type code held on the query.
    pacTypeQO.setPacTypeCode(definedVO.getPacTypeCode());
    List<GalPacRuleVO> pacRules = iGalPacRuleService.getAssembledRuleList(pacTypeQO);

    // Changes pacRules in place and removes whole rule groups for agency-level callers. The list
    // returned by getAssembledRuleList must therefore be mutable.
    filterPacRuleByAgyAco(pacTypeQO, pacRules);

    definedVO = assemblePacTypeDefindedVO(definedVO, pacRules);
    return definedVO;
  }


  /**
   * Saves a pac type definition inside one transaction. Any exception rolls back the business
   * type, pac type, ordering, rule and voucher writes together.
   */
  @Transactional(propagation = Propagation.REQUIRED, rollbackFor = Exception.class)
  @Override
  public GalServiceMsg saveDefinedVO(PacTypeDefinedVO pacTypeDefinedVO) {
    // Validation runs before any write, so a rejected definition leaves the database untouched.
    GalServiceMsg msg = validPacTypeDefinedVO(pacTypeDefinedVO);
    if (!msg.isSuccess()) {
      return msg;
    }

    //存业务模块
    GalPacBussTypeVO pacBussType = savePacBussType(pacTypeDefinedVO);
    // When the business type save fails, savePacBussType returns an empty object, and the
    // definition then goes on with a null business type code and name.
    pacTypeDefinedVO.setBussTypeCode(pacBussType.getBussTypeCode());
    pacTypeDefinedVO.setBussTypeName(pacBussType.getBussTypeName());

    // 数据库中已存的方案列表
    Map<String, Object> param = pacTypeDefinedVO
        .map("fiscal", "acsCode", "occTimeType");
    // A system-level save that carries an id searches only that id, which is how a preloaded
    // system pac type is matched. All other saves search the whole fiscal, acs and time type set,
    // and that wider list also feeds getNextSeq.
    if (!ObjectUtils.isEmpty(pacTypeDefinedVO.getPacTypeId())
        && PacTypeUtil.isSysLevel(pacTypeDefinedVO.getAgyCode(), pacTypeDefinedVO.getAcbCode())) {
      param = pacTypeDefinedVO.map("pacTypeId");
    }
    List<GalPacTypeVO> dbPacTypeList = iGalPacTypeService.getPacTypeList(param);
    // 根据数据库中方案是否存在判断 是更新或者是新增方案
    GalPacTypeVO pacType = foundPacTypeByName(dbPacTypeList, pacTypeDefinedVO);

    // Stays null on every update path. It only receives the freshly generated code on insert
    // paths, and that code is later written onto affected vouchers.
    String updateVouBussModule = null;
    // 系统级方案
    if (PacTypeUtil.isSysLevel(pacTypeDefinedVO.getAgyCode(),
        pacTypeDefinedVO.getAcbCode())) {
      if (!ObjectUtils.isEmpty(pacType)) {
        // 更新
        pacTypeDefinedVO.setPacTypeId(pacType.getPacTypeId());
        pacTypeDefinedVO.setPacTypeCode(pacType.getPacTypeCode());
        updatePacType(pacTypeDefinedVO);

      } else {
        // 新建
        String prePacTypeCode = createPrePacTypeCode(pacTypeDefinedVO);
        // Codes take the form prefix, underscore, four-digit sequence. For example, with
        // occTimeType "year" and nextSeq 12 the code is PAC_YEAR_0012.
        Integer nextSeq = getNextSeq(dbPacTypeList, prePacTypeCode);
        String maxPacTypeCode = String.format("%s_%04d", prePacTypeCode, nextSeq);
        updateVouBussModule = maxPacTypeCode;
        pacTypeDefinedVO.setPacTypeCode(maxPacTypeCode);
        pacTypeDefinedVO.setEntityId();
        pacTypeDefinedVO.setOrdSeq(nextSeq);
        pacTypeDefinedVO.setVer(0);
        insertPacType(pacTypeDefinedVO);

        pacType = new GalPacTypeVO();
        pacType.setPacTypeCode(pacTypeDefinedVO.getPacTypeCode());
      }

    } else {

      // 根据单位账套重新获取科目体系
      pacTypeDefinedVO.setAcsCode(
          iGalPacTypeService.getAcsCode(pacTypeDefinedVO.getFiscal(), pacTypeDefinedVO.getAgyCode(),
              pacTypeDefinedVO.getAcbCode(), pacTypeDefinedVO.getMofDivCode(),
              pacTypeDefinedVO.getTenantId()));

      // 更新单位级方案：单位及账套下已存在对应bussModule的凭证时，不允许修改
      if (!ObjectUtils.isEmpty(pacType)
          && !PacTypeUtil.isSysLevel(pacType.getAgyCode(), pacType.getAcbCode())) {
        VoucherQO voucherQO = new VoucherQO();
        voucherQO.setFiscal(pacTypeDefinedVO.getFiscal());
        voucherQO.setAgyCode(pacTypeDefinedVO.getAgyCode());
        voucherQO.setMofDivCode(pacTypeDefinedVO.getMofDivCode());
        voucherQO.setTenantId(pacTypeDefinedVO.getTenantId());
        voucherQO.setAcbCode(pacTypeDefinedVO.getAcbCode());
        voucherQO.setBussModule(pacType.getPacTypeCode());
        List<VoucherVO> pacVouchers = iVoucherQueryService.selectVoucherHead(voucherQO);
        if (!CollectionUtils.isEmpty(pacVouchers)) {
          return GalServiceMsg.fail("已生成结转凭证，无法修改");
        }
        pacTypeDefinedVO.setPacTypeId(pacType.getPacTypeId());
        pacTypeDefinedVO.setPacTypeCode(pacType.getPacTypeCode());
        updatePacType(pacTypeDefinedVO);
      } else {
        // 新建单位级方案
        String prePacTypeCode = createPrePacTypeCode(pacTypeDefinedVO);
        Integer nextSeq = getNextSeq(dbPacTypeList, prePacTypeCode);
        String maxPacTypeCode = String.format("%s_%04d", prePacTypeCode, nextSeq);
        updateVouBussModule = maxPacTypeCode;
        pacTypeDefinedVO.setPacTypeCode(maxPacTypeCode);
        pacTypeDefinedVO.setEntityId();
        pacTypeDefinedVO.setVer(0);

        // 如果是基于系统类方案复制出来的，那么srcId为系统级方案的ID
        if (!ObjectUtils.isEmpty(pacType)
            && PacTypeUtil.isSysLevel(pacType.getAgyCode(), pacType.getAcbCode())) {
          pacTypeDefinedVO.setSrcId(pacType.getPacTypeId());
        }

        // A brand-new agency pac type with a requested ordSeq gets its position, and possibly its
        // leadId, from generateNewOrdSeq, which may also shift the ordSeq of neighbouring rows.
        // Copies and requests without ordSeq just take nextSeq.
        if (ObjectUtils.isEmpty(pacType) && !ObjectUtils.isEmpty(pacTypeDefinedVO.getOrdSeq())) {
          generateNewOrdSeq(pacTypeDefinedVO);
        } else {
          pacTypeDefinedVO.setOrdSeq(nextSeq);
        }
        insertPacType(pacTypeDefinedVO);

        // 基于系统级方案复制的，更新前置方案关联
        if (!ObjectUtils.isEmpty(pacType) &&
            PacTypeUtil.isSysLevel(pacType.getAgyCode(), pacType.getAcbCode())) {
          // Runs after the insert, so the new agency row already has the id that is passed as
          // prePacTypeId.
          updatePrePacType(pacTypeDefinedVO, pacType);
        }
      }
    }

    //拆分规则入库
    List<GalPacRuleVO> ruleList = disassemblePacRule(pacTypeDefinedVO);
    savePacRule(pacTypeDefinedVO, ruleList);
    // 删除非最新业务类型信息
    iPacBussTypeService.deleteUnrelated(pacTypeDefinedVO.getFiscal());

    // 如果发生了方案编号的修改，需要更新凭证BussModule字段为编辑后的方案编号
    if (!ObjectUtils.isEmpty(pacType)) {
      updateVouBussModuleByVouIds(pacTypeDefinedVO, pacType.getPacTypeCode(),
          updateVouBussModule);
    }
    return GalServiceMsg.success("保存成功");
  }


  // 对于新插入的且指定了ordSeq的方案，根据规则处理对应方案的顺序
  private void generateNewOrdSeq(PacTypeDefinedVO pacType) {
    // The sorted list is built from the new pac type's own fields, so it is the same merged order
    // that getSortedPacTypeList gives for its fiscal, acs, business type name, time type,
    // accounting system and agency.
    List<GalPacTypeVO> pacTypeSortedList = getSortedPacTypeList(
        PacTypeQO.create(PacTypeQO.class, pacType.map()));

    // The "sys" list is only used for membership tests through CollectionUtils.containsInstance,
    // which compares by identity, not by equals.
    Map<String, List> dividePacTypeMap = PacTypeUtil.dividePacTypeList(pacTypeSortedList);
    List<GalPacTypeVO> pacTypeSysList = dividePacTypeMap.get("sys");

    // The requested ordSeq is a 1-based position in the merged order from getSortedPacTypeList, so
    // it is turned into a 0-based index here. With an empty sorted list the requested ordSeq is
    // kept as it is, and a requested ordSeq of 0 or less gives a negative index.
    if (pacTypeSortedList.isEmpty()) {
      return;
    }
    // Callers reach this point only when getOrdSeq() is non-empty, so the subtraction does not
    // unbox a null.
    Integer insertOrdSeq = pacType.getOrdSeq() -1;

    //插入异常或者插入到最后
    if (insertOrdSeq >= pacTypeSortedList.size()) {
      GalPacTypeVO currPacType = pacTypeSortedList.get(pacTypeSortedList.size() - 1);
      if (CollectionUtils.containsInstance(pacTypeSysList, currPacType)) {
        pacType.setOrdSeq(1);
        pacType.setLeadId(currPacType.getPacTypeId());
      } else {
        pacType.setOrdSeq(currPacType.getOrdSeq() + 1);
        pacType.setLeadId(currPacType.getLeadId());
      }
      return;
    }

    GalPacTypeVO currPacType = pacTypeSortedList.get(insertOrdSeq);

    //插入在第一个
    if (insertOrdSeq == 0) {
      //顺序为1方案为系统级方案
      if (CollectionUtils.containsInstance(pacTypeSysList, currPacType)) {
        pacType.setOrdSeq(-1);
      } else {
        pacType.setOrdSeq(currPacType.getOrdSeq() - 1);
      }
    } else {
      //对应的前置方案
      if (CollectionUtils.containsInstance(pacTypeSysList, currPacType)) {
        //对应的系统级中的顺序
        Integer currSysIndex = getListIndex(pacTypeSysList, currPacType);
        // 不插入第一的系统级前置方案
        if (currSysIndex > 0) {
          // A system row other than the first one has some row before it in the merged order, and
          // the new row becomes that row's follower with ordSeq one higher. The leadId is the
          // preceding row's id when it is system level, and that row's own leadId when it is not.
          GalPacTypeVO prePacType = pacTypeSortedList.get(insertOrdSeq - 1);
          pacType.setOrdSeq(prePacType.getOrdSeq() + 1);
          // 最大的系统级前置方案，还是系统级方案，直接指定leadId
          if (CollectionUtils.containsInstance(pacTypeSysList, prePacType)) {
            pacType.setLeadId(prePacType.getPacTypeId());
          } else { //不是系统级方案，则 依赖前置方案的leadId
            pacType.setLeadId(prePacType.getLeadId());
          }
        } else { //该系统级之前的规则 都要重新顺序: 每条向前移动1位;
          // Placing just before the first system-level row: the new row takes -1, and every row
          // before it moves down by one so the order is kept. Example: rows at -2 and -1 become -3
          // and -2.
          pacType.setOrdSeq(-1);
          // Each shifted row is written at once through update, so these moves commit or roll back
          // with saveDefinedVO.
          for (int i = 0; i < insertOrdSeq; i++) {
            GalPacTypeVO movePacType = pacTypeSortedList.get(i);
            movePacType.setOrdSeq(movePacType.getOrdSeq() - 1);
            iGalPacTypeService.update(movePacType);
          }
        }

      } else { // 插入单位级的前置 不是系统级方案.. 插入到对应方案后面
        // Placing at an agency-level row: the new row takes that row's ordSeq and leadId, and
        // neighbouring agency rows are shifted to make room.
        pacType.setOrdSeq(currPacType.getOrdSeq());
        pacType.setLeadId(currPacType.getLeadId());

        // A positive ordSeq means the row follows a system row. That row and each later agency row
        // move up by one until the next system-level row ends the block. Example: followers 2, 3,
        // 4 become 3, 4, 5 and the new row takes 2.
        if (currPacType.getOrdSeq() > 0) {
          for (int i = insertOrdSeq; i < pacTypeSortedList.size(); i++) {
            GalPacTypeVO movePacType = pacTypeSortedList.get(i);
            // 遇到系统级方案，不再变更
            if (CollectionUtils.containsInstance(pacTypeSysList, movePacType)) {
              break;
            }
            movePacType.setOrdSeq(movePacType.getOrdSeq() + 1);
            iGalPacTypeService.update(movePacType);
          }
        } else {
          // A non-positive ordSeq means the row sits before the first system row, so the rows
          // ahead of the insert position move down by one instead.
          for (int i = 0; i < insertOrdSeq; i++) {
            GalPacTypeVO movePacType = pacTypeSortedList.get(i);
            movePacType.setOrdSeq(movePacType.getOrdSeq() - 1);
            iGalPacTypeService.update(movePacType);
          }
        }
      }
    }
  }

  /**
   * Returns the pac types visible to one agency and account book, in merged display order. The
   * list holds that agency's own rows plus system-level rows, filtered by agency type and
   * PacTypeUtil.filterPacTypeAgyList, then merged.
   */
  public List<GalPacTypeVO> getSortedPacTypeList(PacTypeQO pacQO) {
    List<GalPacTypeVO> pacTypeList = iGalPacTypeService
        .getPacTypeList(pacQO.map("fiscal", "acsCode", "bussTypeName", "occTimeType", "acaCode"));
    if (CollectionUtils.isEmpty(pacTypeList)) {
      return new ArrayList<GalPacTypeVO>();
    }

    // 增加隔离 单位级的同类型 只展示自己单位的；系统级别的不隔离
    pacTypeList = pacTypeList.stream().filter(e -> (pacQO.getAgyCode().equals(e.getAgyCode()) &&
        pacQO.getAcbCode().equals(e.getAcbCode())) || PacTypeUtil.isSysLevel(e.getAgyCode(), e.getAcbCode()))
        .collect(Collectors.toList());

    // 只能选择 相同会计主体类型 的方案  ，没有指定则不过滤
    if (!ObjectUtils.isEmpty(pacQO.getAgyTypeCode())) {
      pacTypeList = pacTypeList.stream()
          .filter(pac -> !ObjectUtils.isEmpty(pac.getAgyTypeCode()) &&
              (pacQO.getAgyTypeCode().equals(pac.getAgyTypeCode()) || "*".equals(pac.getAgyTypeCode())))
          .collect(Collectors.toList());
    }

    pacTypeList = PacTypeUtil.filterPacTypeAgyList(pacTypeList);

    return mergeSortPacTypeList(pacTypeList);
  }

  // 根据单位级的方案向系统级方案插入排序（依赖关系）
  private List<GalPacTypeVO> mergeSortPacTypeList(List<GalPacTypeVO> pacTypeList){
    if (CollectionUtils.isEmpty(pacTypeList)) {
      return new ArrayList<GalPacTypeVO>();
    }

    List<GalPacTypeVO> pacTypeSortedList = new ArrayList<GalPacTypeVO>();
    Map<String, List> sysAndAgyMap = PacTypeUtil.dividePacTypeList(pacTypeList);
    List<GalPacTypeVO> pacTypeSysList = sysAndAgyMap.get("sys");
    // The "agy" entry is streamed without a null check, so dividePacTypeList must supply a list
    // for it.
    List<GalPacTypeVO> pacTypeAgyList = sysAndAgyMap.get("agy");

    // 选择所有排在第一个系统级之前的方案
    List<GalPacTypeVO> preTypeAgyList = pacTypeAgyList.stream()
        .filter(e -> !ObjectUtils.isEmpty(e.getOrdSeq()) && e.getOrdSeq() < 0)
        .collect(Collectors.toList());
    pacTypeSortedList.addAll(preTypeAgyList);

    // 插入系统级方案，以及该方案 对应的 参照扩展到单位的后置单位级
    if (!CollectionUtils.isEmpty(pacTypeSysList)) {
      for (GalPacTypeVO sysPacType : pacTypeSysList) {
        pacTypeSortedList.add(sysPacType);
        // The containsInstance test stops a row from being added twice, for example a leading
        // negative-ordSeq row whose leadId also names this system row.
        List<GalPacTypeVO> filteredAgyList = pacTypeAgyList.stream()
            .filter(e -> (sysPacType.getPacTypeId().equals(e.getLeadId()))
                && !CollectionUtils.containsInstance(pacTypeSortedList, e))
            .collect(Collectors.toList());
        if (CollectionUtils.isEmpty(filteredAgyList)) {
          continue;
        }
        pacTypeSortedList.addAll(filteredAgyList);
      }
    }

    // 未被添加的 单位级的方案，加上
    List<GalPacTypeVO> remainPacTypeList = pacTypeAgyList.stream()
        .filter(e -> !CollectionUtils.containsInstance(pacTypeSortedList, e))
        .collect(Collectors.toList());
    pacTypeSortedList.addAll(remainPacTypeList);

    return pacTypeSortedList;
  }
  
  /**
   * Deletes a set of pac types together with their rules in one transaction. The checks come first
   * and stop the delete when the ids are stale.
   */
  @Transactional(propagation = Propagation.REQUIRED, rollbackFor = Exception.class)
  public GalServiceMsg delete(PacTypeQO pacTypeQO) {
    if (ObjectUtils.isEmpty(pacTypeQO)) {
      return GalServiceMsg.fail("删除方案参数为空");
    }
    if (CollectionUtils.isEmpty(pacTypeQO.getPacTypeIdList())) {
      return GalServiceMsg.fail("删除方案id参数为空");
    }
    List<GalPacTypeVO> pacTypeList = iGalPacTypeService
        .getPacTypeList(pacTypeQO.getPacTypeIdList());
    if (CollectionUtils.isEmpty(pacTypeList)) {
      return GalServiceMsg.fail("删除方案已不存在，请刷新后操作");
    }
    // Example: three ids requested but only two rows found means some were already deleted, so
    // nothing is removed and a refresh is asked for.
    if (pacTypeList.size() != pacTypeQO.getPacTypeIdList().size()) {
      return GalServiceMsg.fail("要删除方案数量与系统中存在的方案数量不一致，请刷新后操作");
    }

    // 删除后，凭证的 bussModule 需要变动;
    // 对于参照扩展的单位级的方案，leadId 指向被删除方案的，将改为指向其 srcId
    GalServiceMsg handleMsg = handleDeleteBasedYearEnd(pacTypeQO, pacTypeList);
    if (!handleMsg.isSuccess()){
      return handleMsg;
    }

    List<Map<String, Object>> paramList = new ArrayList<Map<String, Object>>();
    for (int idx = 0, size = pacTypeList.size(); idx < size; ++idx) {
      GalPacTypeVO galPacTypeVO = pacTypeList.get(idx);
      // Rules are keyed by code within the row's own fiscal, agency, acs, account book, division
      // and tenant, so each deleted row's rules are removed from its own scope.
      Map<String, Object> map = galPacTypeVO.map("fiscal", "agyCode", "acsCode", "acbCode",
          "pacTypeCode", "mofDivCode", "tenantId");
      paramList.add(map);
    }
    CheckMsg msg = iGalPacRuleService.batchDelete(paramList);
    if (!msg.isSuccess()) {
      return GalServiceMsg.fail("方案规则删除失败，" + msg.getMsgInfo());
    }
    // 如果删除后，没有指定的业务类型，则需要删除
    iPacBussTypeService.deleteUnrelated(pacTypeQO.getFiscal());

    return GalServiceMsg.success("方案删除成功,相应的年末处理规则顺序发生改变，如有需要请手动调整");
  }
  
  /**
   * Writes ordSeq as each id's 1-based position in the given list. For ids [a, b, c] the values
   * are 1, 2 and 3, and leadId and the system/agency split are left untouched.
   */
  public GalServiceMsg reorder(PacTypeQO pacTypeQO) {
    GalServiceMsg msg = isValidAcsQO(pacTypeQO);
    if (!msg.isSuccess()) {
      return msg;
    }
    if (CollectionUtils.isEmpty(pacTypeQO.getPacTypeIdList())) {
      return GalServiceMsg.fail("规则集合为空，无需重排序");
    }
    List<GalPacTypeVO> paramList = new ArrayList<>();
    for (int idx = 0, size = pacTypeQO.getPacTypeIdList().size(); idx < size; ++idx) {
      GalPacTypeVO vo = new GalPacTypeVO();
      vo.setPacTypeId(pacTypeQO.getPacTypeIdList().get(idx));
      vo.setOrdSeq(idx + 1);
      paramList.add(vo);
    }
    if (!CollectionUtils.isEmpty(paramList)) {
      iGalPacTypeService.batchUpdateSeq(paramList);
    }
    return GalServiceMsg.success("重排序成功");
  }

  /**
   * Reorders an agency's view from the full list the client sends. Rows before the first anchor
   * get negative ordSeq values, and each later agency row is tied to the nearest anchor above it.
   */
  @Override
  public GalServiceMsg agyReorder(PacTypeQO pacTypeQO) {
    if (ObjectUtils.isEmpty(pacTypeQO.getPacTypeId())) {
      return GalServiceMsg.fail("移动的结转规则ID为空");
    }
    if (CollectionUtils.isEmpty(pacTypeQO.getPacTypeIdList())) {
      return GalServiceMsg.fail("规则集合为空，无需重排序");
    }

    // 系统中的单位级方案列表
    List<GalPacTypeVO> pacTypeSortedList = iGalPacTypeService
        .getPacTypeList(pacTypeQO.getPacTypeIdList());

    // A count mismatch means some ids no longer exist. The check runs before the map is built, and
    // Collectors.toMap would throw IllegalStateException if two loaded rows shared an id.
    if (pacTypeSortedList.size() != pacTypeQO.getPacTypeIdList().size()) {
      return GalServiceMsg.fail("要排序规则数量与系统中存在的规则数量不一致，请刷新后重试");
    }
    Map<String, GalPacTypeVO> pacTypeMap = pacTypeSortedList.stream().collect(
        Collectors.toMap(GalPacTypeDO::getPacTypeId, Function.identity()));

    // 前端要求排序方案列表
    List<GalPacTypeVO> pacTypeResortList = new ArrayList<>();
    for (String pacTypeId : pacTypeQO.getPacTypeIdList()) {
      GalPacTypeVO pacTypeVO = pacTypeMap.get(pacTypeId);
      if (!ObjectUtils.isEmpty(pacTypeVO)) {
        pacTypeResortList.add(pacTypeVO);
      }
    }

    //单位级排序，其ordSeq是系统级方案中的顺序与单位级方案相对顺序的结合
    List<GalPacTypeVO> pacTypeSysList = pacTypeResortList.stream().filter(e ->
        !ObjectUtils.isEmpty(e.getSrcId()) || PacTypeUtil
        .isSysLevel(e.getAgyCode(), e.getAcbCode())).collect(Collectors.toList());


    // With no anchor at all the list is simply numbered 1..n.
    if (CollectionUtils.isEmpty(pacTypeSysList)) {
      for (int index = 0, size = pacTypeResortList.size(); index < size; index++) {
        GalPacTypeVO currPacType = pacTypeResortList.get(index);
        Integer locIndex = index + 1;
        currPacType.setOrdSeq(locIndex);
        iGalPacTypeService.update(currPacType);
      }
    } else {
      // Example: for [A, S1, B, C, S2, D] the first anchor S1 is at index 1. A gets ordSeq -1, B
      // gets 3 with leadId S1, C gets 4 with leadId S1, and D gets 6 with leadId S2.
      Integer firstSysIndex = getListIndex(pacTypeResortList, pacTypeSysList.get(0));
      // Starts empty, but it is always replaced before use, because the first row reached from
      // firstSysIndex onward is itself an anchor.
      String knnLeadId = "";

      for (int index = 0, size = pacTypeResortList.size(); index < size; index++) {
        GalPacTypeVO currPacType = pacTypeResortList.get(index);
        // 排在第一个系统级之前的所有方案
        if (index < firstSysIndex) {
          Integer locIndex = index - firstSysIndex;
          currPacType.setOrdSeq(locIndex);
          iGalPacTypeService.update(currPacType);
        } else {
          // 系统级方案作为其后单位级方案的依赖
          if (!ObjectUtils.isEmpty(currPacType.getSrcId())
              || PacTypeUtil.isSysLevel(currPacType.getAgyCode(), currPacType.getAcbCode())) {
            knnLeadId = currPacType.getPacTypeId();
          } else {
            // 依赖最近的系统级方案的pacTypeId
            currPacType.setOrdSeq(index + 1);
            currPacType.setLeadId(knnLeadId);
            iGalPacTypeService.update(currPacType);
          }
        }
      }
    }
    return GalServiceMsg.success("重排序成功");
  }

  /**
   * Changes the caller's query to the wildcard agency and account book before handing it to the
   * year-end prepare step.
   */
  public GalServiceMsg preload(PacTypeQO pacTypeQO) {
    pacTypeQO.setAgyCode("*"); // 加载不区分单位，加载是将整个当前行政区划的单位都加载
    pacTypeQO.setAcbCode("*");
    return iPacYearEndService.prepare(pacTypeQO);
  }

  /**
   * Imports a file produced by exportData. The stored attachment is downloaded, unzipped to text,
   * Base64-decoded and parsed as UTF-8 JSON, then every pac type in it is inserted under a freshly
   * generated code with its rules.
   */
  @Transactional(rollbackFor = Exception.class)
  public GalServiceMsg importData(PacTypeQO pacTypeQO) {
    if (ObjectUtils.isEmpty(pacTypeQO.getAttachId())) {
      return GalServiceMsg.fail("attachId参数为空");
    }
    PaAttach paAttach = pubFileService.selectAttachById(pacTypeQO.getAttachId()); //通过id查询公共文件服务获取附件信息
    if (paAttach == null) {
      return GalServiceMsg.fail("获取上传文件失败,请重新上传");
    }
    try {
      // createFilPath rejects paths that resolve outside the export base directory. The
      // timestamped zip name keeps repeated imports in the same folder from overwriting each
      // other.
      String filePath = createFilPath(pacTypeQO);//在当前用户路径下创建临时存储文件，防止并发时文件冲突
      File importFile = PacFileUtil.createNewFile(filePath, System.currentTimeMillis() + ".zip", true);
      byte[] bytes = pubFileService.fileDownload(paAttach);  //下载文件内容
      byte[] zipByte = PacFileUtil.getZipFileToString(importFile, bytes);  //zip 文件解压缩到指定目录,返回文本内容
      byte[] decodeByte = Base64.getDecoder().decode(zipByte);
      String decodeString=new String(decodeByte,"UTF-8");
      PacExportDataVO pacExportDataVO = JSONObject.parseObject(decodeString, PacExportDataVO.class); //解析导入数据
      //解析后业务类型和规则数据,规则数据中分录等相关数据
      List<GalPacBussTypeVO> bussTypeList = pacExportDataVO.getBussTypes();
      // The code prefix and starting sequence are computed once, from the first business type's
      // fiscal, acs and time type. nextSeq then keeps counting across all business types in the
      // file.
      boolean firstRun = true;
      Integer nextSeq=1;
      String pacTypeCode = null;
      for (GalPacBussTypeVO bussType : bussTypeList) {
        // 月结规则不需要插入业务类型
        if (!PacEnum.OccTimeType.MONTH.getCode().equals(bussType.getOccTimeType())){
          iPacBussTypeService.save(bussType);
        }

        List<GalPacTypeVO> pacTypeList = bussType.getPacTypes();
        if(firstRun){
          // 计算序号
          Map<String, Object> param = bussType
              .map( "fiscal", "acsCode", "occTimeType");
          // Example: if the stored rows for the first business type reach PAC_YEAR_0005, imported
          // pac types become PAC_YEAR_0006, PAC_YEAR_0007 and so on.
          List<GalPacTypeVO> dbPacTypeList = iGalPacTypeService.getPacTypeList(param);

          pacTypeCode = createPrePacTypeCode(
              GalPacTypeVO.create(GalPacTypeVO.class,bussType.map()));
          nextSeq = getNextSeq(dbPacTypeList, pacTypeCode);
          firstRun = false;
        }

        for (GalPacTypeVO pacType : pacTypeList) {
          pacType.setEntityId();
          // Imported types are renumbered under the prefix derived from the first business type's
          // time type.
          pacType.setPacTypeCode(String.format("%s_%04d", pacTypeCode, nextSeq)); // 重新编号
          pacType.setOrdSeq(nextSeq++);
          iGalPacTypeService.insert(pacType);
          Map<String, Object> map = pacType
              .map("fiscal", "acsCode", "agyCode", "acbCode", "occTimeType",
              "pacTypeCode", "mofDivCode", "tenantId");
          // Clears any rules already stored under the newly generated code before the imported
          // ones are inserted.
          iGalPacRuleService.delPacRule(map);
          List<GalPacRuleVO> pacRuleList = pacType.getOutRules();

          if (pacRuleList != null && !pacRuleList.isEmpty()) {
            // Every rule, condition and mapping is restamped with the new code. getConditions and
            // getMappings are streamed without null checks, so each imported rule must carry both
            // lists.
            pacRuleList.stream().forEach(r -> {
              r.setEntityId();
              r.setPacTypeCode(pacType.getPacTypeCode());
              r.getConditions().stream().forEach(e -> {
                e.setEntityId();
                e.setPacTypeCode(pacType.getPacTypeCode());
              });
              r.getMappings().stream().forEach(e -> {
                e.setEntityId();
                e.setPacTypeCode(pacType.getPacTypeCode());
              });
            });
            iGalPacRuleService.batchInsertPacRule(pacRuleList); //批量插入 业务类型下的规则数据
          }
        }
      }
    } catch (Exception e) {
      log.error("PacTypeDefinedServiceImpl->importData", e);
      TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
      return GalServiceMsg.fail("上传文件解析异常，请确认导入文件是否正确");
    }
    return GalServiceMsg.success().setMsgInfo("导入成功");
  }

  /**
   * Builds an export file for the selected pac types and stores it through the file service. The
   * new attachment id comes back in the response data.
   */
  public GalServiceMsg exportData(PacTypeQO pacTypeQO) {
    if (CollectionUtils.isEmpty(pacTypeQO.getPacTypeIdList())) {
      return GalServiceMsg.fail("请选择需要导出的结转规则");
    }
    PacExportDataVO pacExportData = new PacExportDataVO();
    BeanUtils.copyProperties(pacTypeQO, pacExportData);
    List<GalPacTypeVO> pacTypeList = iGalPacTypeService
        .getPacTypeList(pacTypeQO.getPacTypeIdList());
    //取到具体规则id的具体数据
    if (!CollectionUtils.isEmpty(pacTypeList)) {
      for (GalPacTypeVO pacType : pacTypeList) {
        // 获取规则下的所有规则vo列表
        pacTypeQO.setPacTypeCode(pacType.getPacTypeCode());
        List<GalPacRuleVO> pacRules = iGalPacRuleService
            .getAssembledRuleList(pacTypeQO);
        pacType.setOutRules(pacRules);
      }
    }

    // 获取业务类型
    List<GalPacBussTypeVO> pacBussTypeList = new ArrayList<>();
    // 月结下的结转规则，直接构建月结结转业务类型
    if (PacEnum.OccTimeType.MONTH.getCode().equals(pacTypeQO.getOccTimeType())){
      // 构建月结业务类型对象
      GalPacBussTypeVO galPacBussType = GalPacBussTypeVO.create(GalPacBussTypeVO.class,
          pacTypeQO.map());
      galPacBussType.setPacTypes(pacTypeList);
      pacBussTypeList.add(galPacBussType);
    }else {
      // groupingBy throws a NullPointerException if a selected row has a null bussTypeCode, and
      // that happens outside the try block.
      Map<String, List<GalPacTypeVO>> pacBussTypeMap = pacTypeList.stream()
          .collect(Collectors.groupingBy(GalPacTypeDO::getBussTypeCode));

      List<GalPacBussTypeVO> pacBussTypes =
          iPacBussTypeService.listBySys(pacTypeQO.getFiscal(), pacTypeQO.getOccTimeType(),
              pacTypeQO.getAcaCode(), pacTypeQO.getAcsCode());
      // When two system business types share a code, the first one is kept.
      Map<String, GalPacBussTypeVO> BussTypeMap = pacBussTypes.stream()
          .collect(Collectors.toMap(GalPacBussTypeDO::getBussTypeCode, p -> p, (p1, p2) -> p1));

      if (!CollectionUtils.isEmpty(pacBussTypes)) {
        for (Map.Entry<String, List<GalPacTypeVO>> bussEntry : pacBussTypeMap.entrySet()) {
          // Groups whose code has no matching system business type are skipped, so their pac types
          // are left out of the file.
          GalPacBussTypeVO pacBussType = BussTypeMap.get(bussEntry.getKey());
          if (ObjectUtils.isEmpty(pacBussType)) {
            continue;
          }
          pacBussType.setPacTypes(bussEntry.getValue());
          pacBussTypeList.add(pacBussType);
        }
      }
    }
    // 设置所有业务类型的所有结转规则
    pacExportData.setBussTypes(pacBussTypeList);

    //方案数据生成json字符串
    String exportString = JSON.toJSONString(pacExportData);
    String filePath = createFilPath(pacTypeQO);
    // 将当前规则列表以 base64形式 写入文件中
    File exportFile = PacFileUtil.createNewFile(filePath, "rules.bscx", true);
    PacFileUtil fileUtil = new PacFileUtil(exportFile);

    try {
      // The inner finally closes the writer even when writing or flushing fails, before the outer
      // catch turns the error into a failure message.
      try {
        fileUtil.write(Base64.getEncoder().encodeToString(exportString.getBytes("UTF-8")));
        fileUtil.flush();
      } finally {
        fileUtil.close();
      }

      // 压缩导出文件
      String zipFileName = PacFileUtil.getNewInstance().getTempZipFileName();
      File zipFile = PacFileUtil.getNewInstance()
          .createZipFile(filePath, zipFileName);

      pacTypeQO.setAttachId(PacFileUtil.saveFile(zipFile, pubFileService,
          pacTypeQO, zipFileName));
      // 删除所有文件,小心删除系统重要文件
      PacFileUtil.deleteAllFilesOfDir(new File(PacFileUtil.EXP_PATH));

    } catch (Exception e) {
      log.error("PacTypeDefinedServiceImpl->exportData", e);
      return GalServiceMsg.fail("导出文件出错，请重试");
    }
    return GalServiceMsg.success().setData(pacTypeQO.map()).setMsgInfo("导出成功");
  }

  @Override
  public GalServiceMsg switchEnableStatus(PacTypeQO pacTypeQO) {
    // All three parameters are needed. The id list and flag go to the store as one map, so every
    // listed pac type gets the same isEnabled value.
    if (ObjectUtils.isEmpty(pacTypeQO) || CollectionUtils.isEmpty(pacTypeQO.getPacTypeIdList()) ||
        ObjectUtils.isEmpty(pacTypeQO.getIsEnabled())) {
      return GalServiceMsg.fail("缺少必要参数pacTypeIdList或isEnabled");
    }
    iGalPacTypeService.updateIsEnabled(new HashMap<String, Object>() {
      {
        put("isEnabled", pacTypeQO.getIsEnabled());
        put("pacTypeIdList", pacTypeQO.getPacTypeIdList());
      }
    });
    // The message says enabled only when isEnabled is exactly 1. Any other value, such as 0,
    // reports disabled.
    return GalServiceMsg.success(
        String.format("%s成功", 1 == pacTypeQO.getIsEnabled() ? "启用" : "停用")
        );
  }

  // 应该返回的规则，要根据当前账套的启用科目做过滤
  private void filterPacRuleByAgyAco(PacTypeQO qo, List<GalPacRuleVO> pacRules) {
    // System-level callers see all rules, since no agency account book applies to them.
    if (PacTypeUtil.isSysLevel(qo.getAgyCode(), qo.getAcbCode())) {
      return;
    }
    MadAco queryAco = new MadAco();
    queryAco.setFiscal(qo.getFiscal());
    queryAco.setAgyCode(qo.getAgyCode());
    queryAco.setMofDivCode(qo.getMofDivCode());
    queryAco.setTenantId(qo.getTenantId());
    queryAco.setAcbCode(qo.getAcbCode());
    queryAco.setIsEnabled(1);

    List<MadAco> acoList = acoService.selectByAgyAndAcs(queryAco, false);
    List<String> acoMadCodeList = acoList.stream().map(MadCommon::getMadCode).collect(Collectors.toList());

    // 包括为空的所有没有出现在当前库中的 规则的组
    List<String> nonExistRuleGroupNos = pacRules.stream()
        .filter(e -> !acoMadCodeList.contains(e.getAcoCode()))
        .map(GalPacRuleDO::getRuleGroup).distinct()
        .collect(Collectors.toList());

    pacRules.removeIf(e -> nonExistRuleGroupNos.contains(e.getRuleGroup()));
  }

  /**
   * Builds a per-request working folder under the export base. Its name joins fiscal, agency,
   * account book and time type, and a null part becomes the text "null".
   */
  private String createFilPath(PacTypeQO pacTypeQO) {
    String expBasePath = PacFileUtil.getNewInstance()
        .createExpDir();//根据项目运行路径（存储空间）生成存储文件夹
    String pathName = pacTypeQO.getFiscal() + pacTypeQO.getAgyCode()
        + pacTypeQO.getAcbCode() + pacTypeQO.getOccTimeType();  //生成对应文件 名称参数
    pathName = expBasePath + File.separator + pathName;         //生成地址路径
    File baseDir;
    File targetDir;
    try {
      baseDir = new File(expBasePath).getCanonicalFile();
      targetDir = new File(pathName).getCanonicalFile();
    } catch (IOException e) {
      throw new PacBusinessException(GalErrorCode.COMMON_ILLEGAL_ARGUMENT, "文件路径参数不合法");
    }
    // Canonical paths resolve ".." and links. A name that points at the base itself, or that
    // escapes it through a segment such as "/../..", is therefore refused before any file is
    // created.
    if (targetDir.equals(baseDir) || !targetDir.toPath().startsWith(baseDir.toPath())) {
      throw new PacBusinessException(GalErrorCode.COMMON_ILLEGAL_ARGUMENT, "文件路径参数不合法");
    }
    return pathName;
  }

  // 生成方案编号前缀: PAC_<时间类型>，时间类型为空时为 PAC_COMMON
  private String createPrePacTypeCode(GalPacTypeVO pacType) {
    // Example: occTimeType "year" gives "PAC_YEAR". The same prefix also becomes the groupName of
    // inserted and updated rows.
    String occTimeType =
        (pacType == null || pacType.getOccTimeType() == null) ?
            "COMMON" : pacType.getOccTimeType().toUpperCase();
    return String.format("%s_%s", "PAC", occTimeType);
  }

  /**
   * Checks a query in a fixed order and returns the first failure. A missing acsCode fails only
   * for system-level queries; for agency queries it is looked up and written onto the query.
   */
  private GalServiceMsg isValidAcsQO(PacTypeQO pacTypeQO) {
    if (ObjectUtils.isEmpty(pacTypeQO)) {
      return GalServiceMsg.fail("参数对象为空");
    }
    if (ObjectUtils.isEmpty(pacTypeQO.getFiscal())) {
      return GalServiceMsg.fail("年度为空");
    }
    if (ObjectUtils.isEmpty(pacTypeQO.getAcsCode())) {
      if (PacTypeUtil.isSysLevel(pacTypeQO.getAgyCode(), pacTypeQO.getAcbCode())) {
        return GalServiceMsg.fail("科目体系为空");
      }
      pacTypeQO.setAcsCode(
          iGalPacTypeService.getAcsCode(pacTypeQO.getFiscal(), pacTypeQO.getAgyCode(),
              pacTypeQO.getAcbCode(), pacTypeQO.getMofDivCode(), pacTypeQO.getTenantId()));
    }
    if (ObjectUtils.isEmpty(pacTypeQO.getOccTimeType())) {
      return GalServiceMsg.fail("时间类型为空");
    }
    if (ObjectUtils.isEmpty(pacTypeQO.getAcaCode())) {
      return GalServiceMsg.fail("会计体系为空");
    }
    return GalServiceMsg.success();
  }

  /**
   * Returns one more than the largest sequence found, but never less than the list size plus one.
   * Each code is stripped of "prefix_", and the rest is parsed as an integer.
   */
  private Integer getNextSeq(final List<GalPacTypeVO> pacTypeList, String preCode) {
    // 如果不存在已有方案 ，则从1 开始
    if (CollectionUtils.isEmpty(pacTypeList)) {
      return 1;
    }

    int max = pacTypeList.size();
    for (int idx = 0, size = pacTypeList.size(); idx < size; ++idx) {
      GalPacTypeVO pacType = pacTypeList.get(idx);
      // Example: with prefix PAC_YEAR and codes PAC_YEAR_0002, PAC_YEAR_0009 and PAC_MONTH_0001,
      // the first two parse as 2 and 9. The third does not parse and is only logged, so max goes
      // from 3 to 9 and the result is 10.
      String codeIdx = pacType.getPacTypeCode().replaceAll(preCode + "_", "");
      try {
        int seq = Integer.valueOf(codeIdx);
        if (seq > max) {
          max = seq;
        }
      } catch (Exception e) {
        log.info("PacTypeDefinedServiceImpl->" +
            " getNextSeq , calculate max pacTypeCode, pacTypeCode=" + codeIdx, e);
      }
    }
    max += 1;
    return max;
  }

  /**
   * Finds a position by object identity, not equals, so the argument must be the same instance
   * held in the list. Returns -1 when it is absent or the list is empty.
   */
  private Integer getListIndex(List<GalPacTypeVO> pacTypeList, GalPacTypeVO galPacType){
    if (!CollectionUtils.isEmpty(pacTypeList)) {
      for (int index = 0, size = pacTypeList.size(); index < size; index++) {
        if (galPacType == pacTypeList.get(index)) {
          return index;
        }
      }
    }
    return -1;
  }

  /**
   * Finds the stored row a save refers to. An id match wins; otherwise the match is the first row
   * with the same agency, account book, agency type and name, and null means none.
   */
  private GalPacTypeVO foundPacTypeByName(
      List<GalPacTypeVO> dbPacTypeList,
      PacTypeDefinedVO pacType) {
    if (CollectionUtils.isEmpty(dbPacTypeList) || ObjectUtils.isEmpty(pacType)) {
      return null;
    }

    //通过方案ID查询是否存在，场景 系统级预加载方案
    if (!ObjectUtils.isEmpty(pacType.getPacTypeId())) {
      Optional<GalPacTypeVO> found = dbPacTypeList.stream()
          .filter(pac -> pac.getPacTypeId().equals(pacType.getPacTypeId())).findFirst();
      if (found.isPresent()) {
        return found.get();
      }
    }
    //判断该业务类型是否存在同样的方案名称
    Predicate<GalPacTypeVO> typeAndName =
        (galPacType) ->
            pacType.getAgyTypeCode() != null &&
                pacType.getAgyTypeCode().equals(galPacType.getAgyTypeCode()) &&
                galPacType.getPacTypeName() != null &&
                pacType.getPacTypeName().equals(galPacType.getPacTypeName());

    // Both predicates need non-null agency, account book and agency type on the incoming
    // definition. A definition missing any of these never matches by name and is treated as new.
    Predicate<GalPacTypeVO> agyAndAcb =
        (galPacType) ->
            pacType.getAgyCode() != null && pacType.getAgyCode().equals(galPacType.getAgyCode()) &&
                pacType.getAcbCode() != null &&
                pacType.getAcbCode().equals(galPacType.getAcbCode());

    Optional<GalPacTypeVO> found = dbPacTypeList.stream()
        .filter(agyAndAcb.and(typeAndName))
        .findFirst();

    if (found.isPresent()) {
      return found.get();
    }

    return null;
  }

  /**
   * Saves the business type built from the definition's fields and returns the saved object from
   * the message data. On failure an empty object is returned, so the caller gets null code and
   * name.
   */
  private GalPacBussTypeVO savePacBussType(PacTypeDefinedVO pacTypeDefinedVO) {
    GalPacBussTypeVO bussType = GalPacBussTypeVO.create(GalPacBussTypeVO.class,
        pacTypeDefinedVO
            .map("fiscal", "acsCode", "acsName", "agyCode", "acbCode", "acaCode",
                "occTimeType", "bussTypeCode", "bussTypeName", "agyTypeCode",
                "acbName", "agyName", "userCode", "userName", "mofDivCode", "tenantId"));
    GalServiceMsg msg = iPacBussTypeService.save(bussType);
    if (msg.isSuccess()) {
      return (GalPacBussTypeVO) msg.getData();
    } else {
      return new GalPacBussTypeVO();
    }
  }

  /**
   * Fills insert defaults: carried-forward voucher kind, close-related 1, enabled 1 unless given,
   * the code prefix as group name, isBac 1 only for the BAC accounting system, and creator fields
   * from the acting user.
   */
  private void insertPacType(PacTypeDefinedVO pacTypeDefinedVO) {
    pacTypeDefinedVO.setVouKind(VoucherEnum.VouKind.CARRRIED.getCode());
    pacTypeDefinedVO.setIsCloseRelated(1);//默认关联结账
    if (ObjectUtils.isEmpty(pacTypeDefinedVO.getIsEnabled())) {
      pacTypeDefinedVO.setIsEnabled(1);  //默认启用
    }
    pacTypeDefinedVO.setGroupName(createPrePacTypeCode(pacTypeDefinedVO));
    pacTypeDefinedVO.setIsBac(VoucherEnum.AcaCode.BAC.getCode().equals(pacTypeDefinedVO.getAcaCode()) ? 1 : 0);
    pacTypeDefinedVO.setCreator(pacTypeDefinedVO.getUserCode());
    pacTypeDefinedVO.setCreatorName(pacTypeDefinedVO.getUserName());
    pacTypeDefinedVO.setCreatedTime(DateUtil.nowTime());
    iGalPacTypeService.insert(pacTypeDefinedVO);
  }

  /**
   * Refreshes group name, isBac and modifier fields from the definition. It writes through
   * updateContainNull, whereas ordering changes elsewhere use update.
   */
  private void updatePacType(PacTypeDefinedVO pacTypeDefinedVO) {
    pacTypeDefinedVO.setGroupName(createPrePacTypeCode(pacTypeDefinedVO));
    pacTypeDefinedVO.setIsBac(VoucherEnum.AcaCode.BAC.getCode().equals(pacTypeDefinedVO.getAcaCode()) ? 1 : 0);
    pacTypeDefinedVO.setModifier(pacTypeDefinedVO.getUserCode());
    pacTypeDefinedVO.setModifierName(pacTypeDefinedVO.getUserName());
    pacTypeDefinedVO.setModifiedTime(DateUtil.nowTime());
    iGalPacTypeService.updateContainNull(pacTypeDefinedVO);
  }

  /**
   * Scopes the call to the agency's fiscal, division, tenant and account book. It passes the
   * source system row's id as pacTypeId and the new agency copy's id as prePacTypeId.
   */
  private void updatePrePacType(PacTypeDefinedVO pacTypeDefinedVO, GalPacTypeVO galPacTypeVO) {
    GalPacTypeVO galPacType = new GalPacTypeVO();
    galPacType.setFiscal(pacTypeDefinedVO.getFiscal());
    galPacType.setAgyCode(pacTypeDefinedVO.getAgyCode());
    galPacType.setMofDivCode(pacTypeDefinedVO.getMofDivCode());
    galPacType.setTenantId(pacTypeDefinedVO.getTenantId());
    galPacType.setAcbCode(pacTypeDefinedVO.getAcbCode());

    galPacType.setPrePacTypeId(pacTypeDefinedVO.getPacTypeId());
    galPacType.setPacTypeId(galPacTypeVO.getPacTypeId());

    iGalPacTypeService.updatePrePacType(galPacType);
  }


  /**
   * Replaces, rather than merges, the stored rules. The old rules under this code are deleted
   * first, then the new list is inserted stamped with the pac type code. A null or empty list just
   * clears them.
   */
  private void savePacRule(PacTypeDefinedVO pacTypeDefinedVO, List<GalPacRuleVO> pacRuleList) {
    Map<String, Object> map = pacTypeDefinedVO
        .map("fiscal", "acsCode", "agyCode", "acbCode", "occTimeType",
            "pacTypeCode", "mofDivCode", "tenantId");
    iGalPacRuleService.delPacRule(map);
    if (pacRuleList != null && !pacRuleList.isEmpty()) {
      // 设置规则所属的方案编号
      pacRuleList.stream().forEach(
          r -> r.setPacTypeCode(pacTypeDefinedVO.getPacTypeCode()));

      iGalPacRuleService.batchInsertPacRule(pacRuleList);
    }
  }

  // 前端传递参数校验
  private GalServiceMsg validPacTypeDefinedVO(PacTypeDefinedVO pacTypeDefinedVO) {
    if (pacTypeDefinedVO == null) {
      return GalServiceMsg.fail("方案为空");
    }
    if (ObjectUtils.isEmpty(pacTypeDefinedVO.getFiscal())) {
      return GalServiceMsg.fail("方案的年度为空");
    }
    if (ObjectUtils.isEmpty(pacTypeDefinedVO.getOccTimeType())) {
      return GalServiceMsg.fail("方案的类型为空");
    }
    if (ObjectUtils.isEmpty(pacTypeDefinedVO.getPacTypeName())) {
      return GalServiceMsg.fail("方案的名称为空");
    }
    if (ObjectUtils.isEmpty(pacTypeDefinedVO.getVouSummary())) {
      return GalServiceMsg.fail("方案的凭证摘要为空");
    }
    if (ObjectUtils.isEmpty(pacTypeDefinedVO.getVouDate())) {
      return GalServiceMsg.fail("方案的默认凭证日期为空");
    }
    if (ObjectUtils.isEmpty(pacTypeDefinedVO.getAgyName())) {
      return GalServiceMsg.fail("单位名称为空");
    }
    if (ObjectUtils.isEmpty(pacTypeDefinedVO.getAcbCode())) {
      return GalServiceMsg.fail("单位账套代码为空");
    }
    if (!CollectionUtils.isEmpty(pacTypeDefinedVO.getPacRules())) {
      List<String> inAcoList = pacTypeDefinedVO
          .getPacRules().stream().map(r -> r.getInAcoCode()).distinct()
          .collect(Collectors.toList());
      for (int idx = 0, size = pacTypeDefinedVO.getPacRules().size();
          idx < size; ++idx) {
        PacRuleDefinedVO rule = pacTypeDefinedVO.getPacRules().get(idx);
        if (inAcoList.contains(rule.getOutAcoCode())) {
          return GalServiceMsg.fail(
              String.format(
                  "方案设置错误，不允许同一科目在不同规则中，既设置为转入科目，"
                      + "又设置为转出科目，出现问题的科目为[%s %s]",
                  rule.getOutAcoCode(), rule.getOutAcoName()));
        }
      }
    }
    return GalServiceMsg.success();
  }


  /**
   * Turns each edited rule into stored rule rows using the pac type's profile fields. It then
   * numbers all rows 1..n and copies each number to the row's mappings and conditions.
   */
  private List<GalPacRuleVO> disassemblePacRule(PacTypeDefinedVO pacTypeDefinedVO) {
    if (CollectionUtils.isEmpty(pacTypeDefinedVO.getPacRules())) {
      return null;
    }
    // 方案的profile信息，用于拆分规则
    Map<String, Object> pacTypeProfileMap = pacTypeDefinedVO
        .profileMap(GalPacTypeDO.class);

    // pacTypeDefinedVO中的信息 打散到方案profile中
    pacTypeProfileMap.putAll(
        pacTypeDefinedVO.map("agyCode", "acsCode",
            "acbCode", "agyName",
            "acsName", "acbName",
            "isCalcRatio", "calcRatio",
            "isIncludedJz", "isIncludedUnpost",
            "agyTypeCode", "mofDivCode", "tenantId", "isNegAmtReversal"));
    List<GalPacRuleVO> rules = new ArrayList<GalPacRuleVO>();
    for (int idx = 0, size = pacTypeDefinedVO.getPacRules().size();
        idx < size; ++idx) {
      PacRuleDefinedVO defindedRule = pacTypeDefinedVO.getPacRules().get(idx);
      GalPacRulePair rulePair = PacRuleUtil.disassemblePacRulePair(defindedRule,
          pacTypeProfileMap);
      if (rulePair == null) {
        continue;
      }
      // The pair index is the edited rule's 1-based position in the input, skipped entries
      // included. Example: if the second rule yields no pair, the third still gets index 3.
      rules.addAll(rulePair.setPairIndex(idx + 1).setRuleGroup().toRuleList());
    }
    // 按规则顺序设置ruleSeq，并同步到映射和条件
    for (int idx = 0, size = rules.size(); idx < size; ++idx) {
      GalPacRuleVO rule = rules.get(idx);
      rule.setRuleSeq(idx + 1);
      if (!CollectionUtils.isEmpty(rule.getMappings())) {
        rule.getMappings()
            .stream().forEach(m -> m.setRuleSeq(rule.getRuleSeq()));
      }
      if (!CollectionUtils.isEmpty(rule.getConditions())) {
        rule.getConditions()
            .stream().forEach(c -> c.setRuleSeq(rule.getRuleSeq()));
      }
    }
    return rules;
  }

  /**
   * Folds stored rule rows back into edited rules. It makes one entry per out rule, fills in the
   * paired in rule's account and first mapping's auxiliary items, and sets the definition's ratio,
   * unposted and negative-amount flags from the rows.
   */
  private PacTypeDefinedVO assemblePacTypeDefindedVO(PacTypeDefinedVO definedVO,
      List<GalPacRuleVO> galPacRules) {
    if (definedVO == null) {
      return new PacTypeDefinedVO();
    }
    // With no rows the rule list is empty and the flags are left as loaded from the pac type row.
    // They are only reset to 0 on the path below.
    if (CollectionUtils.isEmpty(galPacRules)) {
      definedVO.setPacRules(new ArrayList<PacRuleDefinedVO>());
      return definedVO;
    }

    List<PacRuleDefinedVO> pacRules = new ArrayList<>();
    List<GalPacRuleVO> outRuleList = PacRuleUtil.getOutRuleList(galPacRules);
    if (!CollectionUtils.isEmpty(outRuleList)) {
      List<GalPacRuleVO> inRuleList = PacRuleUtil.getInRuleList(galPacRules);
      for (int idx = 0, size = outRuleList.size(); idx < size; ++idx) {
        GalPacRuleVO out = outRuleList.get(idx);
        PacRuleDefinedVO ruleDefined = new PacRuleDefinedVO();
        ruleDefined.setOutAcoCode(out.getAcoCode());
        ruleDefined.setOutAcoName(out.getAcoName());
        ruleDefined.setGroupAcitem(out.getGroupAcitem());
        ruleDefined.setGroupAcitemName(out.getGroupAcitemName());
        ruleDefined.setPeriodType(out.getPeriodType());
        ruleDefined.setBalType(out.getBalType());
        ruleDefined
            .setCalcRatio(out.getCalcRatio() != null ? out.getCalcRatio() : BigDecimal.ZERO);
        ruleDefined.setOutAcitemConditionList(
            PacRuleUtil.transOutAcitemConditions(out.getConditions()));

        // 根据out 找到inRule
        GalPacRuleVO foundInRule = PacRuleUtil.findPairGroupInRule(out, inRuleList);
        if (foundInRule != null) {
          ruleDefined.setInAcoCode(foundInRule.getAcoCode());
          ruleDefined.setInAcoName(foundInRule.getAcoName());

          if (!CollectionUtils.isEmpty(foundInRule.getMappings())) {
            // Only the first mapping of the in rule is read. Its non-empty auxiliary items become
            // the in item list, with each type upper-cased.
            GalPacRuleMappingVO mapping = foundInRule.getMappings().get(0);
            ruleDefined.setInAcitemList(mapping.getNonEmptyAuxList());
            if (!CollectionUtils.isEmpty(ruleDefined.getInAcitemList())) {
              ruleDefined.getInAcitemList().stream().forEach(
                  a -> {
                    if (!ObjectUtils.isEmpty(a.getType())) {
                      a.setType(a.getType().toUpperCase());
                    }
                  });
            }
          }
        }

        pacRules.add(ruleDefined);
      }
    }

    // 有明确比例规则的
    pacRules.stream().forEach(
        r -> r.setIsCalcRatio(PacRuleUtil.isCalcRatio(r.getCalcRatio())));
    // The definition-level ratio is taken from the first edited rule that counts as having a
    // ratio. The unposted and negative-amount flags are 1 if any stored row, in or out, has them
    // set to 1.
    definedVO.setIsCalcRatio(0);
    Optional<PacRuleDefinedVO> found = pacRules.stream()
        .filter(r -> r.getIsCalcRatio() == 1).findFirst();
    if (found.isPresent()) {
      definedVO.setIsCalcRatio(1);
      definedVO.setCalcRatio(found.get().getCalcRatio());
    }
    // 包括未过账
    definedVO.setIsIncludedUnpost(0);
    Optional<GalPacRuleVO> foundPacRule = galPacRules.stream()
        .filter(r -> r.getIsIncludedUnpost() != null
            && r.getIsIncludedUnpost() == 1)
        .findFirst();
    if (foundPacRule.isPresent()) {
      definedVO.setIsIncludedUnpost(1);
    }

    definedVO.setPacRules(pacRules);

    definedVO.setIsNegAmtReversal(0);
    foundPacRule = galPacRules.stream()
        .filter(r -> r.getIsNegAmtReversal() != null && r.getIsNegAmtReversal() == 1)
        .findFirst();
    if (foundPacRule.isPresent()) {
      definedVO.setIsNegAmtReversal(1);
    }

    return definedVO;
  }

  /**
   * Deletes the rows and keeps copies of system pac types consistent. System callers delete and
   * clear srcId on copies of the deleted rows. Agency callers may delete only agency rows;
   * vouchers and followers of deleted copies are pointed back at the source system pac type.
   */
  private GalServiceMsg handleDeleteBasedYearEnd(PacTypeQO pacTypeQO,
      List<GalPacTypeVO> pacTypeList){

    // 需要按照年末的规则的逻辑删除
    if (PacTypeUtil.isSysLevel(pacTypeQO.getAgyCode(), pacTypeQO.getAcbCode())) {
      CheckMsg msg = iGalPacTypeService.del(pacTypeQO.getPacTypeIdList());
      if (!msg.isSuccess()) {
        return GalServiceMsg.fail("方案规则删除失败，" + msg.getMsgInfo());
      }
      // 删除系统级规则后，从该规则预加载的单位级方案的依赖变空
      iGalPacTypeService.removeSrcId(pacTypeQO.getPacTypeIdList());
    } else {
      List<GalPacTypeVO> issuedPacTypeList = Lists.newArrayList();
      List<String> issuedPacTypeIdList = Lists.newArrayList();
      List<String> issuedPacTypeCodeList = Lists.newArrayList();
      List<String> issuedPacTypeScrIdList = Lists.newArrayList();
      // 已发行的，即参照扩展 ；如果不是系统级方案，当前单位级方案srcId 为空的意味着是新增方案
      for (GalPacTypeVO galPacType : pacTypeList) {
        // The check runs over the whole list before any delete, so one system-level row in the
        // request blocks every deletion.
        if ( PacTypeUtil.isSysLevel(galPacType.getAgyCode(), galPacType.getAcbCode())) {
          return GalServiceMsg.fail("系统级规则不允许删除");
        }
        // A non-empty srcId marks an agency copy of a system pac type. Rows without it are plain
        // agency pac types and need no retargeting.
        if (!ObjectUtils.isEmpty(galPacType.getSrcId())) {
          issuedPacTypeList.add(galPacType);
          issuedPacTypeIdList.add(galPacType.getPacTypeId());
          issuedPacTypeCodeList.add(galPacType.getPacTypeCode());
          issuedPacTypeScrIdList.add(galPacType.getSrcId());
        }
      }

      CheckMsg msg = iGalPacTypeService.del(pacTypeQO.getPacTypeIdList());
      if (!msg.isSuccess()) {
        return GalServiceMsg.fail("方案规则删除失败，" + msg.getMsgInfo());
      }

      if (!CollectionUtils.isEmpty(issuedPacTypeList)) {
        // Vouchers are searched in the caller's fiscal, agency, account book and adm scope, using
        // the codes of the deleted copies as bussModule values.
        VoucherQO voucherQO = VoucherQO.create(VoucherQO.class,
            pacTypeQO.map("fiscal", "agyCode",
                "acbCode", "admCode"));
        // 查询被删除的参照扩展方案生成的凭证
        voucherQO.setBussModuleList(issuedPacTypeCodeList);
        List<VoucherVO> voucherList = iVoucherQueryService.selectVoucherHead(voucherQO);
        if (!CollectionUtils.isEmpty(voucherList)) {
          // Example: a deleted copy coded PAC_YEAR_0012 with srcId S, where S is coded
          // PAC_YEAR_0003, has its vouchers moved from PAC_YEAR_0012 to PAC_YEAR_0003.
          List<GalPacTypeVO> pacTypeSrcList = iGalPacTypeService
              .getPacTypeList(issuedPacTypeScrIdList);
          // 构建 系统级：发行出去的的map<PacTypeId, pacTypeCode>
          Map<String, String> typeIdToCodeMap = pacTypeSrcList.stream().collect(
              Collectors.toMap(GalPacTypeDO::getPacTypeId, GalPacTypeDO::getPacTypeCode));
          // 构建 单位级：待删除的方案map<pacTypeCode, srcId>
          Map<String, String> codeToSrcIdMap = issuedPacTypeList.stream().collect(
              Collectors.toMap(GalPacTypeDO::getPacTypeCode, GalPacTypeDO::getSrcId));
          // Each voucher gets the code derived from its own bussModule.
          voucherList.stream()
              .filter(v -> !ObjectUtils.isEmpty(v.getBussModule()))
              .collect(Collectors.groupingBy(VoucherVO::getBussModule, LinkedHashMap::new,
                  Collectors.mapping(VoucherVO::getVouId, Collectors.toList())))
              .forEach((m, vouIds) -> updateVouBussModuleByVouIds(m, typeIdToCodeMap, codeToSrcIdMap, vouIds));
        }
        // 由于删除了 正在发行的方案，需要将扩展的单位方案，依赖的系统级方案赋值为 srcId
        List<GalPacTypeVO> pacTypeLeadList = iGalPacTypeService
            .getPacTypeList(new HashMap<String, Object>() {{
              put("leadIdList", issuedPacTypeIdList);
            }} );
        if (!CollectionUtils.isEmpty(pacTypeLeadList)) {
          for (GalPacTypeVO galPacType : pacTypeLeadList) {
            // 判断是否有关联才更新
            if (!ObjectUtils.isEmpty(galPacType.getLeadId())
                && issuedPacTypeIdList.contains(galPacType.getLeadId())) {
              GalPacTypeVO currPacType =
                  issuedPacTypeList.get(issuedPacTypeIdList.indexOf(galPacType.getLeadId()));
              galPacType.setLeadId(currPacType.getSrcId());
              iGalPacTypeService.update(galPacType);
            }
          }
        }
      }
    }
    return GalServiceMsg.success();
  }

  /**
   * Resolves the target code in two steps, from bussModule to the deleted copy's srcId to that
   * system row's code. It then hands that code and the voucher ids to modifyHead and does nothing
   * for an empty id list or bussModule.
   */
  private void updateVouBussModuleByVouIds(String bussModule, Map<String, String> typeIdToCodeMap,
      Map<String, String> codeToSrcIdMap,
      List<String> vouIdList) {
    if (CollectionUtils.isEmpty(vouIdList) || ObjectUtils.isEmpty(bussModule)) {
      return;
    }
    VoucherDaoParameter daoParameter = new VoucherDaoParameter();
    // 更新bussModule为被删除规则的srcId对应的方案编号
    daoParameter.setCondField("BUSS_MODULE", typeIdToCodeMap.get(codeToSrcIdMap.get(bussModule)));
    daoParameter.addUpdField("BUSS_MODULE", typeIdToCodeMap.get(codeToSrcIdMap.get(bussModule)));
    daoParameter.setCondField("VOU_ID_LIST", vouIdList);
    modifyService.modifyHead(daoParameter);
  }

  /**
   * Moves vouchers from one pac type code to another. It finds voucher heads in the definition's
   * fiscal, agency, account book and adm scope whose bussModule is the old code, then passes the
   * new code with their ids to modifyHead.
   */
  private void updateVouBussModuleByVouIds(PacTypeDefinedVO pacTypeDefinedVO, String oldPacTypeCode,
      String newPacTypeCode) {
    //更新单位级，保存作用到的凭证；根据旧的pacTypeCode替换到新的
    VoucherQO voucherQO = VoucherQO.create(VoucherQO.class, pacTypeDefinedVO
        .map("fiscal", "agyCode", "acbCode", "admCode"));
    voucherQO.setBussModule(oldPacTypeCode);
    List<VoucherVO> voucherList = iVoucherQueryService.selectVoucherHead(voucherQO);
    if (!CollectionUtils.isEmpty(voucherList)) {
      List<String> vouIdList = voucherList.stream()
          .map(v -> v.getVouId()).collect(Collectors.toList());
      VoucherDaoParameter daoParameter = new VoucherDaoParameter();
      daoParameter.setCondField("BUSS_MODULE", newPacTypeCode);
      daoParameter.addUpdField("BUSS_MODULE", newPacTypeCode);
      daoParameter.setCondField("VOU_ID_LIST", vouIdList);
      modifyService.modifyHead(daoParameter);
    }
  }
}
