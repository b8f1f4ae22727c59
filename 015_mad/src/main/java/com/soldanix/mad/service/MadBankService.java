/*
 * Saves, lists, deletes and updates banks through MadBankDao, stamping creation and modification
 * times, and pages results with PageHelper. It also returns the first matching card BIN and
 * flattens all banks into code and name maps.
 */
package com.soldanix.mad.service;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.dao.MadBankDao;
import com.soldanix.mad.entity.MadBank;
import com.soldanix.mad.entity.MadBankBin;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.IDGenerator;
import com.soldanix.pub.common.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.soldanix.mad.api.IMadBankService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

/**
 * 银行
 */
@Service
@Indexed
public class MadBankService implements IMadBankService {

    @Autowired
    private MadBankDao madBankDao;

    /**
     * 新增银行，未给出 madId 时生成
     */
    @Override
    public CheckMsg save(MadBank madBank) {
        // A caller-supplied id is kept; only a blank one is replaced with a generated id.
        if (StringUtil.isEmpty(madBank.getMadId())) {
            madBank.setMadId(IDGenerator.id());
        }
        // The creation time is always overwritten with the current time, even when the caller set
        // one.
        madBank.setCreatedTime(DateUtil.nowTime());
        int count = madBankDao.insertSelective(madBank);
        // Success needs exactly one inserted row, while the other writes here accept any positive
        // count.
        return count == 1 ? CheckMsg.success("保存成功") : CheckMsg.fail("保存失败");
    }

    @Override
    public List<MadBank> getAllBank() {
        // Passes a criteria object with no fields set to the same select that getList uses.
        return madBankDao.select(new MadBank());
    }

    @Override
    public List<MadBank> getList(MadBank madBank) {
        return madBankDao.select(madBank);
    }

    @Override
    public CheckMsg remove(MadBank madBank) {
        // Deletes by madId only; the argument's other fields are ignored.
        int count = madBankDao.delById(madBank.getMadId());
        return count > 0 ? CheckMsg.success("删除成功") : CheckMsg.fail("删除失败");
    }

    @Override
    public CheckMsg modify(MadBank madBank) {
        // The time is stamped on the argument before the update, so it changes even when no row is
        // updated.
        madBank.setModifiedTime(DateUtil.nowTime());
        int count = madBankDao.updateById(madBank);
        return count > 0 ? CheckMsg.success("修改成功") : CheckMsg.fail("修改失败");
    }

    @Override
    public PageResult<MadBank> getPageList(MadBank madBank) {
        PageInfo<MadBank> pageInfo = PageHelper.startPage(madBank.getPageIndex(), madBank.getPageSize())
                .doSelectPageInfo(() -> madBankDao.select(madBank));
        return new PageResult<MadBank>().setTotal(pageInfo.getTotal()).setResult(pageInfo.getList());
    }

    /**
     * 按条件取第一条银行卡 BIN，没有时返回 null
     */
    @Override
    public MadBankBin getMadBankBin(MadBankBin madBankBin) {
        List<MadBankBin> bins = madBankDao.selectMadBankBin(madBankBin);
        // When several BINs match, only the first the query returns is used.
        return bins == null || bins.isEmpty() ? null : bins.get(0);
    }

    /**
     * 所有银行的编码与名称：bankCode、bankName
     */
    @Override
    public List<Map<String, String>> getBankCodeAndNames() {
        List<Map<String, String>> result = new ArrayList<>();
        // Each bank becomes a two-entry map, with madCode under bankCode and madName under
        // bankName.
        for (MadBank bank : getAllBank()) {
            Map<String, String> item = new HashMap<>();
            item.put("bankCode", bank.getMadCode());
            item.put("bankName", bank.getMadName());
            result.add(item);
        }
        return result;
    }
}
