/*
 * Maintains agency bank accounts through MadAgyAccountDao: inserts with a uniqueness check,
 * updates, deletes, plain and paged queries, and a query that demands an agency code. Insert and
 * update evict the matching entry from the mad_cache cache, so a later cached read reloads that
 * account.
 */
package com.soldanix.mad.service;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.soldanix.mad.dao.MadAgyAccountDao;
import com.soldanix.mad.entity.MadAgyAccount;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.exception.ValidateException;
import com.soldanix.pub.common.util.StringUtil;

import java.util.List;

import org.soldanix.mad.api.IMadAgyAccountService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

@Service
@Indexed
public class MadAgyAccountService implements IMadAgyAccountService {
    @Autowired
    private MadAgyAccountDao agyAccountDao;


    /**
     * The eviction key joins the literal 'MadAgyAccount' with bankCode, agyCode and accountCode.
     * By Spring's default the entry is evicted only after the method returns normally, so a
     * rejected duplicate leaves the cache untouched.
     */
    @CacheEvict(value = "mad_cache",key = "'MadAgyAccount' + #madAgyAccount.bankCode" +
            " + #madAgyAccount.agyCode + #madAgyAccount.accountCode")
    public void insert(MadAgyAccount madAgyAccount) {
        MadAgyAccount account = new MadAgyAccount();
        account.setAccountCode(madAgyAccount.getAccountCode());
        // The lookup filters on account code alone, so an account code already used under any bank
        // or agency is rejected.
        List<MadAgyAccount> select = agyAccountDao.select(account);
        if (select != null && select.size() > 0 ){
            throw new ValidateException("账号已存在,请重新填写账号 !!!");
        }
        agyAccountDao.insert(madAgyAccount);
    }

    public void delById(String accountCode) {
        agyAccountDao.delById(accountCode);
    }


    public List<MadAgyAccount> select(MadAgyAccount madAgyAccount) {
        return agyAccountDao.select(madAgyAccount);
    }

    @CacheEvict(value = "mad_cache",key = "'MadAgyAccount' + #madAgyAccount.bankCode" +
            " + #madAgyAccount.agyCode + #madAgyAccount.accountCode")
    public void updateById(MadAgyAccount madAgyAccount) {
        agyAccountDao.updateById(madAgyAccount);
    }

    public MadAgyAccount selectById(String accountCode) {
        return agyAccountDao.selectById(accountCode);
    }


    public PageResult<MadAgyAccount> getAgyAccounts(MadAgyAccount madAgyAccount) {

        PageInfo<MadAgyAccount> pageInfo
                = PageHelper.startPage(madAgyAccount.getPageIndex(), madAgyAccount.getPageSize())
                .doSelectPageInfo(() -> agyAccountDao.getAgyAccounts(madAgyAccount));

        return new PageResult<MadAgyAccount>()
                .setTotal(pageInfo.getTotal())
                .setResult(pageInfo.getList());
    }

    public List<MadAgyAccount> getAgyAcconts(MadAgyAccount madAgyAccount) {
        List<MadAgyAccount> accounts = null;
        // The agency code is mandatory here, and an empty one throws before any query runs. The
        // whole argument is then passed as the select filter.
        if (StringUtil.isEmpty(madAgyAccount.getAgyCode())){
            throw new RuntimeException("单位代码为空，请重新添加单位代码");
        }
        accounts = agyAccountDao.select(madAgyAccount);
        return accounts;
    }
}
