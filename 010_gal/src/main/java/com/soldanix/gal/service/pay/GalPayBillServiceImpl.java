/*
 * Service for general payment bills (缴款书), their detail rows and the two bank accounts each bill
 * names. saveOrUpdate routes to save, which assigns a new id and bill number, or to update, which
 * deletes and reinserts the details. Both paths then upsert the receiving and paying accounts
 * through IGalBankAccountService before writing the bill row. selectById attaches the details to a
 * bill, and selectWithPage pages through bills with PageHelper. getPrintDataById and saveAndPrint
 * feed buildPrintData, which merges the bill fields into each detail row and enriches details with
 * expense function codes and names from IMadExpFuncService. The private write steps run inside the
 * transaction of the public method that calls them.
 */
package com.soldanix.gal.service.pay;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.soldanix.gal.api.pay.IGalBankAccountService;
import com.soldanix.gal.api.pay.IGalPayBillService;
import com.soldanix.gal.api.pay.IGalPayDetailService;
import com.soldanix.gal.common.pay.GalPayEnum;
import com.soldanix.gal.dao.pay.GalPayBillDao;
import com.soldanix.gal.entity.pay.GalPayBill;
import com.soldanix.gal.qo.pay.GalPayBillQO;
import com.soldanix.gal.service.util.GalPayBillUtil;
import com.soldanix.gal.vo.pay.GalBankAccountVO;
import com.soldanix.gal.vo.pay.GalPayBillVO;
import com.soldanix.gal.vo.pay.GalPayDetailVO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.entity.MadExpfunc;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.util.IDGenerator;
import com.soldanix.pub.common.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.soldanix.mad.api.IMadAtomService;
import org.soldanix.mad.api.IMadExpFuncService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * 一般缴款书服务实现
 *
 */
@Indexed
@Service
public class GalPayBillServiceImpl implements IGalPayBillService {
    private static final Logger log = LoggerFactory.getLogger(GalPayBillServiceImpl.class);
    @Autowired
    private GalPayBillDao       payBillDao;

    @Autowired
    private IGalPayDetailService payDetailService;

    @Autowired
    private IGalBankAccountService bankAccountService;

    @Autowired
    private IMadExpFuncService  madExpFuncService;

    @Autowired
    private IMadAtomService     atomService;

    /**
     * Supplies the bill number that save assigns to a new bill.
     */
    @Autowired
    private GalPayBillUtil payBillUtil;

    @Override
    @Transactional
    public CheckMsg saveOrUpdate(GalPayBillVO galPayBillVO) {
        CheckMsg checkMsg = new CheckMsg();

        if (Objects.isNull(galPayBillVO)) {
            return CheckMsg.fail(new String[] { "缴款书更新信息为空" });
        }

        List<GalPayDetailVO> detailVOList = galPayBillVO.getDetailList();

        // An empty billId marks a new bill; any non-empty id is treated as an existing bill to
        // update.
        if (StringUtil.isEmpty(galPayBillVO.getBillId())) {
            checkMsg = this.save(detailVOList, galPayBillVO);
        } else {
            checkMsg = this.update(detailVOList, galPayBillVO);
        }

        return checkMsg;
    }

    @Override
    @Transactional
    public CheckMsg delete(List<String> ids) {
        CheckMsg msg = CheckMsg.success(new String[] {});
        if (CollectionUtils.isEmpty(ids)) return CheckMsg.fail(new String[] { "删除操作传入参数为空" });
        // Bill rows and their detail rows are removed by the same id list in one transaction. The
        // linked bank account rows are left in place.
        payBillDao.delByIds(ids);
        payDetailService.delByBillIds(ids);
        msg = CheckMsg.success(new String[] { "缴款书删除成功" });
        return msg;
    }

    @Override
    public CheckMsg selectById(String billId) {
        if (StringUtil.isEmpty(billId)) return CheckMsg.fail(new String[] { "参数为空" });

        GalPayBillVO payBillVO = payBillDao.selectById(billId);

        if (!ObjectUtils.isEmpty(payBillVO)) {
            // The cast relies on GalPayDetailServiceImpl.selectByBillId putting the DAO's list of
            // details into the message data.
            List<GalPayDetailVO> payDetailList = (List<GalPayDetailVO>) payDetailService.selectByBillId(billId)
                .getData();
            payBillVO.setDetailList(payDetailList);
            return CheckMsg.success(new String[] {}).setData(payBillVO);
        } else {
            return CheckMsg.fail(new String[] { "获取缴费单信息为空" });
        }
    }

    @Override
    public CheckMsg selectWithPage(GalPayBillQO galPayBillQO) {
        // startPage binds paging to the next query run inside the lambda, so the DAO call must
        // stay inside doSelectPageInfo. The returned PageInfo carries the total row count and the
        // current page.
        PageInfo<GalPayBillVO> pageInfo = PageHelper.startPage(galPayBillQO.getPageIndex(), galPayBillQO.getPageSize())
            .doSelectPageInfo(() -> payBillDao.selectWithPage(galPayBillQO));
        return CheckMsg.success(new String[] {})
            .setData(new PageResult().setTotal(pageInfo.getTotal()).setResult(pageInfo.getList()));
    }

    @Override
    public CheckMsg getPrintDataById(@RequestBody String billId) {
        CheckMsg msg = CheckMsg.success(new String[] {});
        if (StringUtil.isEmpty(billId)) return CheckMsg.fail(new String[] { "打印查询参数为空" });
        GalPayBill payBill = (GalPayBill) payBillDao.selectById(billId);
        // Details are fetched even when the bill lookup returns nothing; buildPrintData then
        // returns early on the empty bill.
        List<GalPayDetailVO> detailList = (List<GalPayDetailVO>) payDetailService.selectByBillId(billId).getData();
        return this.buildPrintData(payBill, detailList);

    }

    /**
     * Builds {"rows": [...]} with one row per detail. Each row is the detail's map with the bill
     * map put over it, so on a shared key the bill's value wins. With no details there is a single
     * row of bill fields only. An empty bill yields success with a message and no data.
     */
    private CheckMsg buildPrintData(GalPayBill payBill, List<GalPayDetailVO> detailList) {
        if (ObjectUtils.isEmpty(payBill)) return CheckMsg.success(new String[] { "一般缴款书信息为空" });
        Map billMap = payBill.map();
        List<Map> rows = new ArrayList<>();
        Map printMap = new HashMap<>();
        if (!CollectionUtils.isEmpty(detailList)) {
            detailList.forEach(payDetail -> {
                // The detail is enriched before map() is taken so that the added codes and names
                // appear in the row.
                this.buildDetail(payDetail);
                Map map = payDetail.map();
                map.putAll(billMap);
                rows.add(map);
            });
        } else {
            rows.add(billMap);
        }

        printMap.put("rows", rows);
        return CheckMsg.success(new String[] {}).setData(printMap);
    }

    private void buildDetail(GalPayDetailVO payDetail) {
        // subFiscal drops the first two characters of fiscal. For example, 2024 gives "24" and
        // then 24. A fiscal shorter than two characters, or one with non-digits after them, makes
        // this throw.
        String fiscalStr = Objects.toString(payDetail.getFiscal(), "");
        if (!StringUtil.isEmpty(fiscalStr)) {
            String sub = fiscalStr.substring(2);
            payDetail.setSubFiscal(Integer.parseInt(sub));
        }

        // Looks up the expense function by fiscal, agency, division, tenant and expense function
        // code, and uses only the first match.
        MadExpfunc madExpfunc = new MadExpfunc();
        madExpfunc.setFiscal(payDetail.getFiscal());
        madExpfunc.setAgyCode(payDetail.getAgyCode());
        madExpfunc.setMofDivCode(payDetail.getMofDivCode());
        madExpfunc.setTenantId(payDetail.getTenantId());
        madExpfunc.setMadCode(payDetail.getExpfuncCode());
        List<MadExpfunc> expfuncs = madExpFuncService.select(madExpfunc);
        if (!CollectionUtils.isEmpty(expfuncs)) {
            madExpfunc = expfuncs.get(0);
            String madCode04 = madExpfunc.getMadCode04();
            String madFname = madExpfunc.getMadFname();
            String[] fnameArr = madFname.split("/");
            // A level-four code and a full name of at least four '/' segments are required.
            // Otherwise the detail keeps only its subFiscal.
            if(StringUtil.isEmpty(madCode04) || fnameArr.length < 4){
                return ;
            }
            String madCode03 = madExpfunc.getMadCode03();
            String madCode02 = madExpfunc.getMadCode02();
            String madCode01 = madExpfunc.getMadCode01();
            // 去掉上级编码前缀，只保留本级编码
            madCode04 = madCode04.substring(madCode03.length());
            // Each level is cut by its parent's full length, so 04 must be cut before 03 is
            // shortened, and 03 before 02. For example, 01=201, 02=20101, 03=2010101, 04=201010102
            // become 201, 01, 01, 02. A null parent code or one longer than its child makes this
            // throw.
            madCode03 = madCode03.substring(madCode02.length());
            madCode02 = madCode02.substring(madCode01.length());

            payDetail.setMadCode01(madCode01);
            payDetail.setMadCode02(madCode02);
            payDetail.setMadCode03(madCode03);
            payDetail.setMadCode04(madCode04);

            // Only levels three and four get names, taken from the third and fourth '/' segments.
            // For example, "A/B/C/D" gives name03 C and name04 D.
            String madName04 = fnameArr[3];
            String madName03 = fnameArr[2];

            payDetail.setMadName03(madName03);
            payDetail.setMadName04(madName04);

        }
    }

    @Override
    @Transactional
    public CheckMsg saveAndPrint(GalPayBillVO galPayBillVO) {
        // On a new bill, saveOrUpdate writes the generated billId and billNo into the VO, so the
        // print data built from that VO includes them.
        CheckMsg checkMsg = this.saveOrUpdate(galPayBillVO);
        // Every failure of saveOrUpdate is reported with this one message.
        if (!checkMsg.isSuccess()) return CheckMsg.fail(new String[] { "一般缴款书保存失败" });
        GalPayBill payBill = new GalPayBill();
        // The print entity is filled from the VO's map rather than reread from the database, so it
        // matches what was just written.
        payBill.clone(galPayBillVO.map());
        return this.buildPrintData(payBill, galPayBillVO.getDetailList());
    }

    private CheckMsg update(List<GalPayDetailVO> detailList, GalPayBillVO payBill) {
        // The bill id is split on commas. A single id gives a one-element list, and all existing
        // details of those ids are deleted before reinsertion.
        List<String> billIds = Arrays.asList(payBill.getBillId().split(","));
        payDetailService.delByBillIds(billIds);
        if (!CollectionUtils.isEmpty(detailList)) {
            for (int i = 0; i < detailList.size(); i++) {
                // Every detail, old or new, gets a fresh detailId. detailSeq follows list order
                // from 0, so the request order becomes the stored order.
                detailList.get(i).setDetailId(IDGenerator.id());
                detailList.get(i).setBillId(payBill.getBillId());
                detailList.get(i).setBillNo(payBill.getBillNo());
                detailList.get(i).setDetailSeq(i);
            }
            payDetailService.batchInsert(detailList);
        }
        // Accounts are upserted before the bill row is updated, all within the saveOrUpdate
        // transaction.
        this.saveOrUpdateAccount(payBill);
        payBillDao.updateById(payBill);
        return CheckMsg.success(new String[] { "修改成功" });
    }

    private CheckMsg save(List<GalPayDetailVO> detailList, GalPayBillVO payBill) {
        // The id and number are set on the VO before the loop because each detail copies both.
        String billId = IDGenerator.id();
        String billNo = payBillUtil.createNewFaNo(payBill);
        payBill.setBillId(billId);
        payBill.setBillNo(billNo);
        if (!CollectionUtils.isEmpty(detailList)) {
            for (int i = 0; i < detailList.size(); i++) {
                detailList.get(i).setDetailId(IDGenerator.id());
                detailList.get(i).setBillId(billId);
                detailList.get(i).setBillNo(billNo);
                detailList.get(i).setDetailSeq(i);
            }
            payDetailService.batchInsert(detailList);
        }
        this.saveOrUpdateAccount(payBill);
        payBillDao.insert(payBill);
        return CheckMsg.success(new String[] { "保存成功" });
    }

    /**
     * Builds the receiving account from the bill's receiving fields. recTreasury becomes the
     * account name, recBankAccount the account number and recAgyName the unit name. The fiscal,
     * agency, division, tenant and audit fields are copied, and a new accountId is generated on
     * each call.
     */
    private GalBankAccountVO initRecBankAccount(GalPayBillVO payBill) {
        GalBankAccountVO recAccount = new GalBankAccountVO();
        recAccount.setFiscal(payBill.getFiscal());
        recAccount.setBudLevelNo(payBill.getBudLevelNo());
        recAccount.setAgyName(payBill.getAgyName());
        recAccount.setAgyCode(payBill.getAgyCode());
        recAccount.setMofDivCode(payBill.getMofDivCode());
        recAccount.setTenantId(payBill.getTenantId());
        recAccount.setBankAccountName(payBill.getRecTreasury());
        recAccount.setBankAccountNo(payBill.getRecBankAccount());
        recAccount.setUnitName(payBill.getRecAgyName());
        recAccount.setCreatedTime(payBill.getCreatedTime());
        recAccount.setCreatorName(payBill.getCreatorName());
        recAccount.setCreator(payBill.getCreator());
        recAccount.setModifier(payBill.getModifier());
        recAccount.setModifierName(payBill.getModifierName());
        recAccount.setModifiedTime(payBill.getModifiedTime());
        recAccount.setAccountDir(GalPayEnum.AccountDirEnum.REC.getCode());
        recAccount.setAccountId(IDGenerator.id());
        return recAccount;
    }

    /**
     * Mirrors initRecBankAccount using the paying fields: payBank, payBankAccount and payAgyName,
     * with direction PAY.
     */
    private GalBankAccountVO initPayBankAccount(GalPayBillVO payBill) {
        GalBankAccountVO payAccount = new GalBankAccountVO();
        payAccount.setFiscal(payBill.getFiscal());
        payAccount.setBudLevelNo(payBill.getBudLevelNo());
        payAccount.setAgyName(payBill.getAgyName());
        payAccount.setAgyCode(payBill.getAgyCode());
        payAccount.setMofDivCode(payBill.getMofDivCode());
        payAccount.setTenantId(payBill.getTenantId());
        payAccount.setBankAccountName(payBill.getPayBank());
        payAccount.setBankAccountNo(payBill.getPayBankAccount());
        payAccount.setUnitName(payBill.getPayAgyName());
        payAccount.setCreatedTime(payBill.getCreatedTime());
        payAccount.setCreatorName(payBill.getCreatorName());
        payAccount.setCreator(payBill.getCreator());
        payAccount.setModifier(payBill.getModifier());
        payAccount.setModifierName(payBill.getModifierName());
        payAccount.setModifiedTime(payBill.getModifiedTime());
        payAccount.setAccountDir(GalPayEnum.AccountDirEnum.PAY.getCode());
        payAccount.setAccountId(IDGenerator.id());
        return payAccount;
    }

    private void saveOrUpdateAccount(GalPayBillVO payBill) {
        GalBankAccountVO recAccount = initRecBankAccount(payBill);
        GalBankAccountVO payAccount = initPayBankAccount(payBill);

        // An account number with no existing rows is inserted. Otherwise the existing row is
        // updated with the bill's current values, so each save refreshes both accounts.
        if (CollectionUtils.isEmpty((List) bankAccountService.selectByAccountNo(recAccount).getData())) {
            bankAccountService.insert(recAccount);
        } else {
            bankAccountService.update(recAccount);
        }

        if (CollectionUtils.isEmpty((List) bankAccountService.selectByAccountNo(payAccount).getData())) {
            bankAccountService.insert(payAccount);
        } else {
            bankAccountService.update(payAccount);
        }
    }
}
