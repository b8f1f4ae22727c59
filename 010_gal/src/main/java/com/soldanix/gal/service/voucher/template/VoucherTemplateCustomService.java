/*
 * Disables and re-enables voucher templates for one caller's scope. disenableById loads the stored
 * template and branches on its share level: for "pub" it records a custom row keyed by tmplId,
 * fiscal, agyCode, mofDivCode, tenantId and acbCode; otherwise it deletes the template when the
 * caller is its creator, or turns an "agy" template into "pvt". enableById only removes that
 * custom row. isExistCustom and deleteCustom filter on the same six keys that createCustomVO
 * fills, so a row written on disable is the one matched on enable.
 */
package com.soldanix.gal.service.voucher.template;

import com.soldanix.gal.api.voucher.template.IVoucherTemplateCustomService;
import com.soldanix.gal.api.voucher.template.IVoucherTemplateService;
import com.soldanix.gal.dao.voutmpl.GalVouTmplCustomDao;
import com.soldanix.gal.vo.GalVO;
import com.soldanix.gal.vo.voucher.template.VouTmplCustomVO;
import com.soldanix.gal.vo.voucher.template.VouTmplVO;
import com.soldanix.mad.common.CheckMsg;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.ObjectUtils;

@Indexed
@Service
public class VoucherTemplateCustomService implements IVoucherTemplateCustomService {

    private static final Logger log = LoggerFactory.getLogger(VoucherTemplateCustomService.class);

    @Autowired
    private IVoucherTemplateService voucherTemplateService;

    @Autowired
    private GalVouTmplCustomDao galVouTmplCustomDao;

    @Override
    public CheckMsg disenableById(VouTmplVO vouTmplQO) {
        if (vouTmplQO == null) {
            return CheckMsg.fail("凭证模板参数为空");
        }
        // Only tmplId from the request picks the stored template; the scope keys used later still
        // come from the request.
        VouTmplVO dbTmplVO = voucherTemplateService.selectOne(vouTmplQO.getTmplId());
        if (dbTmplVO == null) {
            return CheckMsg.fail("停用的模板不存在");
        }
        // The caller's identity is copied onto the loaded template so that deleteVouTmpl receives
        // it along with the stored data.
        dbTmplVO.setUserCode(vouTmplQO.getUserCode());
        dbTmplVO.setUserName(vouTmplQO.getUserName());
        if (dbTmplVO.getShareLevel() == null) {
            return CheckMsg.fail("模板数据错误，共享级别为空");
        } else if ("pub".equals(dbTmplVO.getShareLevel())) {
            VouTmplCustomVO customVO = createCustomVO(vouTmplQO, dbTmplVO);
            // The existence check stops a second row for the same template and scope, which is
            // reported as already disabled.
            if (isExistCustom(customVO)) {
                return CheckMsg.fail("该模板已被停用");
            }
            insertCustom(customVO);
        } else {
            if (ObjectUtils.isEmpty(dbTmplVO.getCreator())) {
                // 创建人为空，未知模板类型
                return CheckMsg.fail("模板数据错误，创建人为空");
            } else if (dbTmplVO.getCreator().equals(vouTmplQO.getUserCode())) {// 个人凭证模板
                try {
                    voucherTemplateService.deleteVouTmpl(dbTmplVO);
                } catch (Exception e) {
                    log.error("删除个人凭证模板异常, ", e.getMessage(), e);
                    if (log.isDebugEnabled()) {
                        log.debug("删除个人凭证模板异常", e.getMessage(), e);
                    }
                    return CheckMsg.fail("个人模板删除异常");
                }
            } else {
                // A template shared at another level whose creator is someone else falls through
                // to success without any change.
                if ("agy".equals(dbTmplVO.getShareLevel())) {// 单位级别
                    voucherTemplateService.modifyShareLevel(dbTmplVO.getTmplId(), "pvt");// 修改为个人级别
                }
            }
        }

        return CheckMsg.success("模板停用成功");
    }

    public CheckMsg enableById(VouTmplVO vouTmplVO) {
        if (vouTmplVO == null) {
            return CheckMsg.fail("凭证模板参数为空");
        }
        VouTmplVO dbTmplVO = voucherTemplateService.selectOne(vouTmplVO.getTmplId());
        if (dbTmplVO == null) {
            return CheckMsg.fail("需启用的模板不存在");
        }
        VouTmplCustomVO customVO = createCustomVO(vouTmplVO, dbTmplVO);
        // With no matching custom row there is nothing to remove, so the call fails instead of
        // reporting success.
        if (!isExistCustom(customVO)) {
            return CheckMsg.fail("该模板已被启用");
        }
        deleteCustom(customVO);
        return CheckMsg.success("模板启用成功");
    }

    /**
     * 是否存在记录
     */
    private boolean isExistCustom(VouTmplCustomVO customVO) {
        // The six keys must stay identical to those in deleteCustom, or enable would miss rows
        // that disable inserted.
        Map param = new HashMap();
        param.put("tmplId", customVO.getTmplId());
        param.put("fiscal", customVO.getFiscal());
        param.put("agyCode", customVO.getAgyCode());
        param.put("mofDivCode", customVO.getMofDivCode());
        param.put("tenantId", customVO.getTenantId());
        param.put("acbCode", customVO.getAcbCode());
        Integer count = galVouTmplCustomDao.count(param);
        // A null count from the DAO is treated the same as zero matching rows.
        if (count == null) {
            return false;
        }
        return count > 0;
    }

    /**
     * 新增
     */
    private void insertCustom(VouTmplCustomVO customVO) {
        // setEntityId is called on the VO before the DAO insert, so the row is written with
        // whatever id it sets.
        customVO.setEntityId();
        galVouTmplCustomDao.insert(customVO);
    }

    /**
     * 删除
     */
    private void deleteCustom(VouTmplCustomVO customVO) {
        Map param = new HashMap();
        param.put("tmplId", customVO.getTmplId());
        param.put("fiscal", customVO.getFiscal());
        param.put("agyCode", customVO.getAgyCode());
        param.put("mofDivCode", customVO.getMofDivCode());
        param.put("tenantId", customVO.getTenantId());
        param.put("acbCode", customVO.getAcbCode());
        galVouTmplCustomDao.del(param);
    }

    /**
     * 创建自定义模板信息
     */
    private VouTmplCustomVO createCustomVO(VouTmplVO vouTmplQO, VouTmplVO dbTmplVO) {
        // Scope keys and creator come from the request, while the name, summary, share level and
        // voucher fields are copied from the stored template. Both callers pass a non-null stored
        // template, so the null check does not skip anything for them.
        VouTmplCustomVO custom = new VouTmplCustomVO();
        custom.setTmplId(vouTmplQO.getTmplId());
        custom.setFiscal(vouTmplQO.getFiscal());
        custom.setAgyCode(vouTmplQO.getAgyCode());
        custom.setMofDivCode(vouTmplQO.getMofDivCode());
        custom.setTenantId(vouTmplQO.getTenantId());
        custom.setAcbCode(vouTmplQO.getAcbCode());
        custom.setCreator(vouTmplQO.getUserCode());
        custom.setCreatorName(vouTmplQO.getUserName());
        custom.setCreatedTime(GalVO.getCurrentTime());
        if (dbTmplVO != null) {
            custom.setTmplName(dbTmplVO.getTmplName());
            custom.setTmplSummary(dbTmplVO.getTmplSummary());
            custom.setShareLevel(dbTmplVO.getShareLevel());
            custom.setVouNo(dbTmplVO.getVouNo());
            custom.setVouTypeCode(dbTmplVO.getVouTypeCode());
        }
        return custom;
    }

}
