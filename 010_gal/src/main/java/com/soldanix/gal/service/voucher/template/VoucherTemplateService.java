/*
 * Stores and retrieves voucher templates: each is a header with fac and bac detail lists, each
 * detail carries aux rows, and custom attributes are read alongside. Saving runs valid, then
 * assembler to assign ids, version and defaults, then isExist to choose update or insert; both of
 * those call saveDetails to replace the detail and aux rows, and the result is reread through
 * selectOne. Reads page the headers with PageHelper and pass headers, filtered details, aux rows
 * and customs to VoucherTemplateVOAssembler. Deletes remove header, aux and detail rows by
 * template id within one transaction.
 */
package com.soldanix.gal.service.voucher.template;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.soldanix.gal.api.voucher.template.IVoucherTemplateService;
import com.soldanix.gal.bean.voucher.VoucherDO;
import com.soldanix.gal.bean.voucher.template.VouTmplAuxDO;
import com.soldanix.gal.bean.voucher.template.VouTmplDO;
import com.soldanix.gal.bean.voucher.template.VouTmplDetailDO;
import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.common.exception.GalErrorCode;
import com.soldanix.gal.common.voucher.VoucherBusinessException;
import com.soldanix.gal.common.voucher.VoucherErrorCode;
import com.soldanix.gal.dao.voutmpl.GalVouTmplAuxDao;
import com.soldanix.gal.dao.voutmpl.GalVouTmplCustomDao;
import com.soldanix.gal.dao.voutmpl.GalVouTmplDao;
import com.soldanix.gal.dao.voutmpl.GalVouTmplDetailDao;
import com.soldanix.gal.qo.voucher.VoucherTmplQO;
import com.soldanix.gal.service.voucher.util.VoucherArrays;
import com.soldanix.gal.vo.GalVO;
import com.soldanix.gal.vo.voucher.template.VouTmplAuxVO;
import com.soldanix.gal.vo.voucher.template.VouTmplCustomVO;
import com.soldanix.gal.vo.voucher.template.VouTmplDetailVO;
import com.soldanix.gal.vo.voucher.template.VouTmplVO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.StringUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionTemplate;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/**
 * 凭证模板服务
 *
 */
@Service
@Indexed
public class VoucherTemplateService implements IVoucherTemplateService
{
    private static final Logger log = LoggerFactory.getLogger(VoucherTemplateService.class);

    /**
     * DAOs for template headers, their detail rows, the aux rows under each detail, and custom
     * attributes; the methods below read or write them together for the same template ids.
     */
    @Autowired
    private GalVouTmplDao galVouTmplDao;
    @Autowired
    private GalVouTmplDetailDao galVouTmplDetailDao;
    @Autowired
    private GalVouTmplAuxDao galVouTmplAuxDao;
    @Autowired
    private GalVouTmplCustomDao galVouTmplCustomDao;

    @Autowired
    private TransactionTemplate transactionTemplate; // 事务模板

    /**
     * Builds profile maps for the templates that paraMap selects. Details and customs are queried
     * only when at least one header is found. The result is an empty list when nothing matches or
     * when any step throws, because the exception is logged and not rethrown.
     */
    public List<Map> getTemplateProfiles(Map paraMap)
    {
        List<Map> reList = new ArrayList<>();
        try
        {
            List<VouTmplVO> tmplVOs = galVouTmplDao.selectAgyCache(paraMap);
            if ((tmplVOs != null) && (tmplVOs.size() > 0))
            {
                List<VouTmplDetailVO> details = galVouTmplDetailDao.selectAgyCache(paraMap);
                List<VouTmplCustomVO> customs = galVouTmplCustomDao.select(paraMap);
                reList = VoucherTemplateVOAssembler.getInstance().assembleTemplateProfielVO(tmplVOs, details, customs);
            }
        }
        catch (Exception e)
        {
            log.error("VoucherTemplateService-->getTemplateProfiles", e);
        }
        return reList;
    }

    /**
     * Pages the matching headers, then loads the details and aux rows for just the headers on that
     * page and assembles them into full template VOs. The total comes from the paged header query,
     * so it counts headers, not details.
     */
    public PageResult<VouTmplVO> selectWithPage(VoucherTmplQO voucherTmplQO)
    {
        try
        {
            // 如果shareLevel不是pvt，查询的时候不需要带上用户信息
            if (null != voucherTmplQO.getShareLevel() && (StringUtil.isEmpty(voucherTmplQO.getShareLevel()) || !"pvt".equals(voucherTmplQO.getShareLevel())))
            {
                voucherTmplQO.setUserCode(null);
                voucherTmplQO.setUserName(null);
            }

            // 得到分页的对象
            PageInfo<VouTmplVO> pageInfo = PageHelper.startPage(voucherTmplQO.getPageIndex(), voucherTmplQO.getPageSize())
                    .doSelectPageInfo(() -> this.galVouTmplDao.select(voucherTmplQO.prepare().map()));
            // 查出主模板的ID的列表
            List<String> vouIdList = VoucherArrays.asIdList(pageInfo.getList());
            // 根据主模板获取明细，然后再根据明细获取短模板
            List<VouTmplVO> tmplList = new ArrayList<>();
            // An empty page skips the detail, aux and custom queries and returns an empty result
            // with the header total.
            if (!ObjectUtils.isEmpty(vouIdList))
            {
                // 获取模板明细
                List<VouTmplDetailVO> details = this.galVouTmplDetailDao.selectByTmplIds(vouIdList);
                // 只获取与自己单位(+*)相关的明细，其他的过滤掉
                List<String> agyTypeCodes = new ArrayList<>();
                // Details are kept when their agyTypeCode is "*" or equals the caller's. If the
                // query's agyTypeCode is null, the list holds "*" and null, so details with
                // agyTypeCode "*" or null pass.
                agyTypeCodes.add("*");
                agyTypeCodes.add(voucherTmplQO.getAgyTypeCode());
                details = details.stream().filter(detailVO -> agyTypeCodes.contains(detailVO.getAgyTypeCode())).collect(Collectors.toList());
                // 获取明细下的短模板
                List<VouTmplAuxVO> auxes = this.galVouTmplAuxDao.selectByTmplIds(vouIdList);
                // 获取自定义属性
                List<VouTmplCustomVO> customs = this.galVouTmplCustomDao.select(voucherTmplQO.prepare().map());

                // Custom attributes come from the same query map as the headers, not from the
                // page's id list, so they are not limited to the headers on this page.
                tmplList = VoucherTemplateVOAssembler.getInstance().assembleTemplateVO(pageInfo.getList(), details, auxes, customs);
            }
            return new PageResult().setTotal(pageInfo.getTotal()).setResult(tmplList);
        }
        catch (Exception e)
        {
            log.error(String.format("GalService, voucherTemplate/selectWithPage Exception, %s ", e.getMessage()), e);
            // Any failure during paging or assembly is logged and rethrown as a
            // VoucherBusinessException with the template-query error code and the original
            // message.
            throw new VoucherBusinessException(VoucherErrorCode.VOU_TEMPLATE_QUERY_EXCEPTION, e.getMessage());
        }
    }

    /**
     * Reuses selectWithPage with a fresh query holding only the id and page 1 of size 1, so the
     * result gets the same detail, aux and custom assembly. It returns null when no header has
     * that id.
     */
    @Override
    public VouTmplVO selectOne(String tmplId)
    {
        VoucherTmplQO qo = VoucherTmplQO.create(VoucherTmplQO.class);
        qo.setTmplId(tmplId);
        qo.setPageIndex(1);
        qo.setPageSize(1);
        List<VouTmplVO> vouchers = this.selectWithPage(qo).getResult();
        if ((vouchers != null) && (vouchers.size() > 0))
        {
            return vouchers.get(0);
        }
        return null;
    }

    /**
     * Deletes a single template only when the caller's user code equals the stored creator.
     * Otherwise it returns a failure message and deletes nothing. Exceptions are rethrown so the
     * transaction rolls back all three deletes.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public CheckMsg deleteVouTmpl(VouTmplVO vouTmplVO) throws Exception
    {
        try
        {
            VouTmplVO vouTmpl = this.galVouTmplDao.selectById(vouTmplVO.getTmplId());
            if (vouTmpl != null)
            {
                if (vouTmplVO.getUserCode().equals(vouTmpl.getCreator()))
                {
                    // 删除主模板
                    this.galVouTmplDao.delById(vouTmplVO.getTmplId());
                    // 删除短模板
                    this.galVouTmplAuxDao.delByTmplId(vouTmplVO.getTmplId());
                    // 删除明细模板
                    this.galVouTmplDetailDao.delByTmplId(vouTmplVO.getTmplId());
                    return CheckMsg.success("刪除成功");

                } else
                {
                    return CheckMsg.fail("删除人与创建人不符");
                }
            } else
            {
                return CheckMsg.fail("没有此模板");
            }
        }
        catch (Exception e)
        {
            log.error("VoucherTemplateService-->deleteVouTmpl", e);
            throw e;

        }


    }

    /**
     * Deletes headers, aux rows and detail rows for every id in the list. Unlike deleteVouTmpl, it
     * does not compare the creator. An empty or null list fails before any DAO call.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public CheckMsg batchDelVouTmpl(List<String> ids) throws Exception
    {

        if (CollectionUtils.isEmpty(ids))
        {
            return CheckMsg.fail("批删除凭证模板失败，参数不能为空");
        }
        try
        {
            // 批量删除主模板
            this.galVouTmplDao.delByIds(ids);
            // 删除短模板
            Map<String, Object> param = new HashMap<String, Object>();
            // The same "tmplIds" parameter map is passed to both the aux and the detail delete.
            param.put("tmplIds", ids);
            this.galVouTmplAuxDao.del(param);
            // 删除明细模板
            this.galVouTmplDetailDao.del(param);
            return CheckMsg.success("刪除成功");
        }
        catch (Exception e)
        {
            log.error("VoucherTemplateService--> batchDelVouTmpl", e);
            throw e;
        }
    }


    /**
     * Rolls back on SQLException or any RuntimeException. Validation failures throw before any
     * write, and the saved template is reread through selectOne so the caller gets the assembled,
     * paged form.
     */
    @Transactional(propagation = Propagation.REQUIRED, rollbackFor = {SQLException.class,
            RuntimeException.class})
    public VouTmplVO save(VouTmplVO vouTmplVO)
    {
        long currentTimeMillis = System.currentTimeMillis();
        GalServiceMsg validMess = valid(vouTmplVO);
        if (!validMess.isSuccess())
        {
            throw new VoucherBusinessException(GalErrorCode.VOU_, validMess.getMsgInfo());
        }

        // Runs before isExist. For a new template, assembler has already generated an id, so
        // isExist queries that id, finds no row and takes the insert path.
        assembler(vouTmplVO);
        try
        {
            if (this.isExist(vouTmplVO))
            {
                this.update(vouTmplVO);
            } else
            {
                this.insert(vouTmplVO);
            }
        }

        catch (Exception e)
        {
            log.error(e.getMessage(), e);
            throw e;
        }
        // Elapsed time in milliseconds since entry, logged only at debug level.
        if (log.isDebugEnabled())
        {
            log.debug("@@_@@ voucher-template save total : "
                    + (System.currentTimeMillis() - currentTimeMillis));
        }
        return this.selectOne(vouTmplVO.getTmplId());
    }

    /**
     * 模板名称验证：同年度、同科目体系、同共享级别下的模板名称不能重复（单位级按单位、私有按用户区分）
     *
     * @param vouTmplVO
     * @return
     */
    private GalServiceMsg checkNameRule(VouTmplVO vouTmplVO)
    {
        Map<String, Object> conditionMap = new HashMap<>();
        conditionMap.put("fiscal", vouTmplVO.getFiscal());
        conditionMap.put("acsCode", vouTmplVO.getAcsCode());
        conditionMap.put("SHARE_LEVEL", vouTmplVO.getShareLevel());
        conditionMap.put("tmplName", vouTmplVO.getTmplName());
        if ("agy".equals(vouTmplVO.getShareLevel()))
        {
            // 单位范围内
            conditionMap.put("agyCode", vouTmplVO.getAgyCode());
        }
        if ("pvt".equals(vouTmplVO.getShareLevel()))
        {
            // 私有的
            conditionMap.put("userCode", vouTmplVO.getUserCode());
        }

        List<VouTmplVO> tmplVOs = this.galVouTmplDao.select(conditionMap);
        if (!ObjectUtils.isEmpty(tmplVOs))
        {
            return GalServiceMsg.fail("模板名称重复，请修改后重新保存");
        } else
        {
            return GalServiceMsg.success();
        }
    }

    /**
     * 修改模板共享级别
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, rollbackFor = {SQLException.class,
            RuntimeException.class})
    public CheckMsg modifyShareLevel(String vouTmplId, String shareLevel)
    {
        if (ObjectUtils.isEmpty(vouTmplId))
        {
            return CheckMsg.fail("模板ID为空");
        }

        if (ObjectUtils.isEmpty(shareLevel))
        {
            return CheckMsg.fail("修改为的共享级别为空");
        }

        VouTmplDO param = new VouTmplDO();
        param.setTmplId(vouTmplId);
        param.setShareLevel(shareLevel);
        param.setModifiedTime(GalVO.getCurrentTime());
        this.galVouTmplDao.updateById(param);

        return CheckMsg.success("修改成功");
    }

    /**
     * 校验凭证模板
     *
     * @param vouTmplVO
     * @return
     */
    private GalServiceMsg valid(VouTmplVO vouTmplVO) throws VoucherBusinessException
    {
        if (ObjectUtils.isEmpty(vouTmplVO))
        {
            return GalServiceMsg.fail("凭证模板为空");
        }
        if (ObjectUtils.isEmpty(vouTmplVO.getFiscal()))
        {
            return GalServiceMsg.fail("凭证模板年度为空");
        }

        if (ObjectUtils.isEmpty(vouTmplVO.getShareLevel()))
        {
            return GalServiceMsg.fail("凭证模板适用范围为空");
        }
        if ("sys".equals(vouTmplVO.getShareLevel()))
        {
            vouTmplVO.setShareLevel("pub");
        }
        String shareLevel = vouTmplVO.getShareLevel();
        if ("pub".equals(shareLevel))
        {
            return validPublic(vouTmplVO);
        } else if ("agy".equals(shareLevel))
        {
            return validAgency(vouTmplVO);
        } else if ("pvt".equals(shareLevel))
        {
            return validPrivate(vouTmplVO);
        } else
        {
            return GalServiceMsg.fail("凭证模板适用范围参数错误");
        }
    }

    /**
     * 公有
     *
     * @param vouTmplVO
     * @return
     */
    private GalServiceMsg validPublic(VouTmplVO vouTmplVO)
    {
        if (ObjectUtils.isEmpty(vouTmplVO.getAcsCode()))
        {
            return GalServiceMsg.fail("公共的凭证模板，科目体系代码不能为空");
        }
        return GalServiceMsg.success();
    }

    /**
     * 单位
     *
     * @param vouTmplVO
     * @return
     */
    private GalServiceMsg validAgency(VouTmplVO vouTmplVO)
    {
        if (ObjectUtils.isEmpty(vouTmplVO.getAgyCode()))
        {
            return GalServiceMsg.fail("单位范围共享的凭证模板，单位代码不能为空");
        }
        // Agency scope passes when at least one of acsCode and acbCode is present.
        if (ObjectUtils.isEmpty(vouTmplVO.getAcsCode()) && ObjectUtils.isEmpty(vouTmplVO.getAcbCode()))
        {
            return GalServiceMsg.fail("单位范围共享的凭证模板，科目体系代码、账套代码不能同时为空");
        }
        return GalServiceMsg.success();
    }

    /**
     * 个人私有
     *
     * @param vouTmplVO
     * @return
     */
    private GalServiceMsg validPrivate(VouTmplVO vouTmplVO)
    {
        if (ObjectUtils.isEmpty(vouTmplVO.getAgyCode()))
        {
            return GalServiceMsg.fail("私有的凭证模板，单位代码不能为空");
        }
        if (ObjectUtils.isEmpty(vouTmplVO.getAcbCode()))
        {
            return GalServiceMsg.fail("私有的凭证模板，账套代码不能为空");
        }
        if (ObjectUtils.isEmpty(vouTmplVO.getCreator()))
        {
            return GalServiceMsg.fail("私有的凭证模板，创建人不能为空");
        }
        return GalServiceMsg.success();
    }

    /**
     * A template without an id gets a new entity id, version 1, a created time and a zero click
     * count. An existing id bumps the version by one and sets the modified time. Detail numbering
     * then runs across fac first and bac second, with the index carried over.
     */
    private void assembler(VouTmplVO vouTmplVO)
    {
        if (ObjectUtils.isEmpty(vouTmplVO.getTmplId()))
        {
            vouTmplVO.setEntityId();
            vouTmplVO.setVer(1);
            vouTmplVO.setCreatedTime(DateUtil.formatTime(new Date()));
            vouTmplVO.setTmplCounterCnt(0); // 点击模板次数
        } else
        {
            vouTmplVO.setVer(vouTmplVO.getVer() + 1);
            vouTmplVO.setModifiedTime(DateUtil.formatTime(new Date()));
        }
        // 重新设置id
        int detailIndex = 1;
        detailIndex = assemblerDetails(vouTmplVO, detailIndex, vouTmplVO.getFac());
        detailIndex = assemblerDetails(vouTmplVO, detailIndex, vouTmplVO.getBac());
    }

    /**
     * Gives each detail the id template id plus a four-digit index, and each of its aux rows the
     * detail id plus a four-digit index that restarts at 1. For template id X with two fac details
     * and one bac detail, the fac details become X0001 and X0002 and the bac detail X0003, and the
     * first aux under X0002 is X00020001. The next free index is returned.
     */
    protected int assemblerDetails(VouTmplVO vouTmplVO, int curIdx, List<VouTmplDetailVO> details)
    {
        Map voucherTmplMap = vouTmplVO.map();
        int detailIndex = curIdx;
        if (details != null)
        {
            int size = details.size();
            for (int idx = 0; idx < size; idx++)
            {
                VouTmplDetailVO detail = details.get(idx);
                // The detail is loaded from the template's map first; the checks below then copy
                // header values only into fields that are still empty.
                detail.load(VouTmplDetailDO.class, voucherTmplMap);
                // 设置detail id
                detail.setDetailId(String.format("%s%04d", vouTmplVO.getTmplId(),
                        detailIndex));
                // seq defaults to the running detail index, so bac seqs continue after fac seqs
                // unless set explicitly.
                if (ObjectUtils.isEmpty(detail.getSeq()))
                {
                    detail.setSeq(detailIndex);
                }
                if (ObjectUtils.isEmpty(detail.getFiscal()))
                {
                    detail.setFiscal(vouTmplVO.getFiscal());
                }
                if (ObjectUtils.isEmpty(detail.getAcsCode()))
                {
                    detail.setAcsCode(vouTmplVO.getAcsCode());
                }
                if (ObjectUtils.isEmpty(detail.getAgyCode()))
                {
                    detail.setAgyCode(vouTmplVO.getAgyCode());
                }
                if (ObjectUtils.isEmpty(detail.getAcbCode()))
                {
                    detail.setAcbCode(vouTmplVO.getAcbCode());
                }
                if (ObjectUtils.isEmpty(detail.getTmplType()))
                {
                    detail.setTmplType(vouTmplVO.getTmplType());
                }
                if (ObjectUtils.isEmpty(detail.getShareLevel()))
                {
                    detail.setShareLevel(vouTmplVO.getShareLevel());
                }
                if (ObjectUtils.isEmpty(detail.getVouTypeCode()))
                {
                    detail.setVouTypeCode(vouTmplVO.getVouTypeCode());
                }
                if (ObjectUtils.isEmpty(detail.getVouNo()))
                {
                    detail.setVouNo(vouTmplVO.getVouNo());
                }

                // The map is taken after the defaults are applied, so each aux row is loaded with
                // the detail's completed values.
                Map detailMap = detail.map();
                List<VouTmplAuxVO> auxses = detail.getAuxses();
                if (auxses != null)
                {
                    int auxIndex = 1;
                    int aSize = auxses.size();
                    for (int aIdx = 0; aIdx < aSize; aIdx++)
                    {
                        VouTmplAuxVO aux = auxses.get(aIdx);
                        aux.load(VouTmplAuxDO.class, detailMap);
                        aux.setAuxId(String.format("%s%04d", detail.getDetailId(),
                                auxIndex));
                        if (ObjectUtils.isEmpty(aux.getSeq()))
                        {
                            aux.setSeq(auxIndex);
                        }
                        auxIndex++;
                    }
                }
                detailIndex++;
            }
        }
        return detailIndex;
    }

    /**
     * 通过传递对象，判断是不是模板是不是存在
     *
     * @param vouTmplVO
     * @return
     */
    private boolean isExist(VouTmplVO vouTmplVO)
    {
        if (StringUtil.isEmpty(vouTmplVO.getTmplId()))
        {
            return false;
        }
        VouTmplVO tmpVO = this.galVouTmplDao.selectById(vouTmplVO.getTmplId());
        if (tmpVO != null)
        {
            return true;
        }
        return false;
    }

    /**
     * 通过传递对象更新模板，模板id不能为空
     *
     * @param vouTmplVO
     */
    private void update(VouTmplVO vouTmplVO)
    {
        this.galVouTmplDao.updateById(VouTmplDO.create(VouTmplDO.class, vouTmplVO.map()));
        this.saveDetails(vouTmplVO);
    }

    /**
     * 通过传递对象插入模板
     *
     * @param vouTmplVO
     */
    private void insert(VouTmplVO vouTmplVO)
    {
        //模板名称验证：同年度、同科目体系、同共享级别下的模板名称不能重复
        GalServiceMsg checkMess = checkNameRule(vouTmplVO);
        if (!checkMess.isSuccess())
        {
            throw new VoucherBusinessException(GalErrorCode.COMMON_, checkMess.getMsgInfo());
        }

        // On insert the modifier fields mirror the creator and created time that assembler set.
        vouTmplVO.setModifier(vouTmplVO.getCreator());
        vouTmplVO.setModifierName(vouTmplVO.getCreatorName());
        vouTmplVO.setModifiedTime(vouTmplVO.getCreatedTime());
        this.galVouTmplDao.insert(VoucherDO.create(VouTmplDO.class, vouTmplVO.map()));
        this.saveDetails(vouTmplVO);
    }

    /**
     * Replaces, not merges: every detail and aux row for the template id is deleted, then the
     * current fac and bac details and all aux rows from foundAuxesList are batch inserted. Empty
     * lists leave the template with no rows of that kind.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void saveDetails(VouTmplVO vouTmplVO)
    {
        // 同时插入明细
        List<VouTmplDetailDO> detailDOs = GalVO.convertVOList(vouTmplVO.getFac(), VouTmplDetailDO.class);
        detailDOs.addAll(GalVO.convertVOList(vouTmplVO.getBac(), VouTmplDetailDO.class));
        this.galVouTmplDetailDao.delByTmplId(vouTmplVO.getTmplId());
        if (!CollectionUtils.isEmpty(detailDOs))
        {
            // 批量插入明细
            this.galVouTmplDetailDao.batchInsert(detailDOs);
        }

        // 插入明细对应的短模板信息
        List<VouTmplAuxDO> auxDOs = GalVO.convertVOList(vouTmplVO.foundAuxesList(), VouTmplAuxDO.class);
        this.galVouTmplAuxDao.delByTmplId(vouTmplVO.getTmplId());
        if (!ObjectUtils.isEmpty(auxDOs))
        {
            this.galVouTmplAuxDao.batchInsert(auxDOs);
        }
    }


    @Override
    public List<VouTmplVO> selectVouTmplList(VoucherTmplQO voucherTmplQO)
    {
        // Passes the query's map directly, without the prepare step that selectWithPage applies,
        // and without paging or detail assembly.
        return this.galVouTmplDao.select(voucherTmplQO.map());
    }

    /**
     * Any exception is logged and turned into a failed CheckMsg instead of being thrown.
     */
    @Override
    public CheckMsg batchInsert(List<VouTmplVO> vouTmplVoListAll)
    {
        try
        {
            galVouTmplDao.batchInsert(vouTmplVoListAll);
            return CheckMsg.success();
        }
        catch (Exception e)
        {
            log.error(e.getMessage(), e);
            return CheckMsg.fail();

        }
    }

    /**
     * Increments the click counter by one from the count the caller supplies; the stored value is
     * not reread. Only the id and the counter are set on the VO sent to updateById. Failures
     * return a failed CheckMsg.
     */
    public CheckMsg updateById(VouTmplVO vouTmplVO)
    {

        try
        {
            VouTmplVO tmplVO = new VouTmplVO();
            tmplVO.setTmplId(vouTmplVO.getTmplId());
            tmplVO.setTmplCounterCnt(vouTmplVO.getTmplCounterCnt() + 1);
            this.galVouTmplDao.updateById(tmplVO);
            return CheckMsg.success();
        }
        catch (Exception e)
        {
            log.error("模版计数器更新异常:updateById", e);
            return CheckMsg.fail();
        }


    }


}
