/*
 * Reads and writes bank account rows through GalBankAccountDao and wraps each result in a
 * CheckMsg. getBankInfos loads the accounts that match a query and splits them into a receiving
 * list and a paying list by account direction code. selectByAccountNo, insert and update pass a
 * GalBankAccountVO straight to the DAO. GalPayBillServiceImpl relies on selectByAccountNo and
 * insert or update to keep one row per account number for each bill it saves. No method here
 * returns a fail message.
 */
package com.soldanix.gal.service.pay;

import com.soldanix.gal.api.pay.IGalBankAccountService;
import com.soldanix.gal.common.pay.GalPayEnum;
import com.soldanix.gal.dao.pay.GalBankAccountDao;
import com.soldanix.gal.entity.pay.GalBankAccount;
import com.soldanix.gal.qo.pay.GalBankAccountQO;
import com.soldanix.gal.vo.pay.GalBankAccountVO;
import com.soldanix.mad.common.CheckMsg;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * 开户银行表 服务实现类
 */
@Indexed
@Service
public class GalBankAccountServiceImpl implements IGalBankAccountService {

    @Autowired
    private GalBankAccountDao bankAccountDao;

    @Override
    @Transactional
    public CheckMsg getBankInfos(GalBankAccountQO bankAccountQO) {
        // The query object is turned into a parameter map, so the filter keys are whatever
        // GalBankAccountQO.map() produces.
        List<GalBankAccount> accountList = bankAccountDao.select(bankAccountQO.map());
        // With no matching rows the success message carries no data at all, not a VO with two
        // empty lists, so callers must handle null data.
        if (CollectionUtils.isEmpty(accountList)) return CheckMsg.success(new String[]{});
        GalBankAccountVO accountVO = new GalBankAccountVO();
        /**
         * 收入开户银行
         */
        Stream<GalBankAccount> recStream = accountList.stream().filter(galBankAccount ->
                GalPayEnum.AccountDirEnum.REC.getCode().equals(galBankAccount.getAccountDir()));
        // The direction code is compared with equals on the enum code, so a row whose accountDir
        // is null or any other value lands in neither list. For example, three rows with REC, PAY
        // and null give one receiving and one paying account.
        List<GalBankAccount> recAccountList = recStream.collect(Collectors.toList());

        /**
         * 支出开户银行
         */
        Stream<GalBankAccount> payStream = accountList.stream().filter(galBankAccount ->
                GalPayEnum.AccountDirEnum.PAY.getCode().equals(galBankAccount.getAccountDir()));
        List<GalBankAccount> payAccountList = payStream.collect(Collectors.toList());
        accountVO.setRecAccountList(recAccountList);
        accountVO.setPayAccountList(payAccountList);

        // Both lists are set even when one is empty; the VO holds the split, not the original
        // list.
        return CheckMsg.success(new String[]{}).setData(accountVO);
    }

    @Override
    public CheckMsg selectByAccountNo(GalBankAccountVO bankAccountVO) {
        // Data is whatever the DAO returns; GalPayBillServiceImpl casts it to a List and treats an
        // empty list as a missing account.
        return CheckMsg.success(new String[]{}).setData(bankAccountDao.selectByAccountNo(bankAccountVO));
    }

    @Override
    @Transactional
    public CheckMsg insert(GalBankAccountVO bankAccountVO) {
        // The DAO result is not checked, so the message reports success whenever the insert does
        // not throw.
        bankAccountDao.insert(bankAccountVO);
        return CheckMsg.success(new String[] { "保存成功" });
    }

    @Override
    @Transactional
    public CheckMsg update(GalBankAccountVO bankAccountVO) {
        // As with insert, success is reported unless the DAO call throws.
        bankAccountDao.update(bankAccountVO);
        return CheckMsg.success(new String[] { "更新成功" });
    }
}
