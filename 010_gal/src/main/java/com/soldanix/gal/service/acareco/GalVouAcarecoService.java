/*
 * Wraps GalVouAcarecoDao with guard checks. Each write method answers null or empty input with a
 * failed CheckMsg before reaching the DAO, and reports success once the DAO call returns. Each
 * read method answers empty input with a new empty list instead of querying. getVoucherVer builds
 * on selectWithVoucher. The id-list lookup and the query-object lookup both go through the DAO's
 * single map-based select.
 */
package com.soldanix.gal.service.acareco;

import com.baidu.unbiz.fluentvalidator.util.CollectionUtil;
import com.soldanix.gal.api.acareco.IGalVouAcarecoService;
import com.soldanix.gal.dao.acareco.GalVouAcarecoDao;
import com.soldanix.gal.qo.acareco.GalAcarecoQO;
import com.soldanix.gal.vo.acareco.GalVouAcarecoVO;
import com.soldanix.gal.vo.voucher.VoucherVO;
import com.soldanix.mad.common.CheckMsg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.ObjectUtils;

@Service
@Indexed
public class GalVouAcarecoService implements IGalVouAcarecoService {

    @Autowired
    private GalVouAcarecoDao galVouAcarecoDao;

    public CheckMsg insert(GalVouAcarecoVO vouAcareco) {
        // Spring ObjectUtils.isEmpty treats a plain object as empty only when it is null, so any
        // non-null VO is inserted as it is.
        if(ObjectUtils.isEmpty(vouAcareco)){
            return CheckMsg.fail("对象为空");
        }
        galVouAcarecoDao.insert(vouAcareco);
        return CheckMsg.success("保存成功");
    }

    public CheckMsg batchInsert(List<GalVouAcarecoVO> vouAcarecos) {
        // Null and zero-size lists both fail here, so the DAO is never handed an empty batch.
        if(CollectionUtil.isEmpty(vouAcarecos)){
            return CheckMsg.fail("插入集合数据为空");
        }
        galVouAcarecoDao.batchInsert(vouAcarecos);
        return CheckMsg.success("保存成功");
    }

    public CheckMsg removeByVouId(String vouId) {
        // For a String, ObjectUtils.isEmpty also rejects an empty string, so a blank id is refused
        // just like null.
        if(ObjectUtils.isEmpty(vouId)){
            return CheckMsg.fail("凭证ID为空");
        }
        galVouAcarecoDao.delByVouId(vouId);
        return CheckMsg.success("删除成功");
    }

    public CheckMsg removeByVouIdList(List<String> vouIdList) {
        if(CollectionUtil.isEmpty(vouIdList)){
            return CheckMsg.fail("凭证ID集合为空");
        }
        galVouAcarecoDao.delByVouIds(vouIdList);
        return CheckMsg.success("按凭证ID集合删除成功");
    }


    public Integer getVoucherVer(VoucherVO voucherVO) {

        // -1 is the shared "no version" result: a null VO, a missing id and a voucher with no
        // stored rows all return it, so callers cannot tell these cases apart.
        if(ObjectUtils.isEmpty(voucherVO)||ObjectUtils.isEmpty(voucherVO.getVouId())){
            return -1;
        }
        List<GalVouAcarecoVO> list=selectWithVoucher(voucherVO);
        if(!CollectionUtil.isEmpty(list)){
            // Only the first row is read; when there are several rows, which version is returned
            // depends on the DAO's row order.
            return list.get(0).getVouVer();
        }
        return -1;
    }

    public List<GalVouAcarecoVO> selectWithVoucher(VoucherVO voucherVO) {
        if(ObjectUtils.isEmpty(voucherVO)||ObjectUtils.isEmpty(voucherVO.getVouId())){
            return new ArrayList<>();
        }
        return galVouAcarecoDao.selectByVouId(voucherVO.getVouId());
    }

    @Override
    public List<GalVouAcarecoVO> selectByVouIdList(List<String> vouIdList) {
        if(CollectionUtil.isEmpty(vouIdList)){
            return new ArrayList<>();
        }
        // The key "vouIdList" must match the parameter name the DAO's select reads, because that
        // same select also receives the map from GalAcarecoQO.map().
        Map param = new HashMap();
        param.put("vouIdList",vouIdList);
        return galVouAcarecoDao.select(param);
    }

    public List<GalVouAcarecoVO> select(GalAcarecoQO acarecoQO) {
        if(ObjectUtils.isEmpty(acarecoQO)){
            return new ArrayList<>();
        }
        return galVouAcarecoDao.select(acarecoQO.map());
    }
}
