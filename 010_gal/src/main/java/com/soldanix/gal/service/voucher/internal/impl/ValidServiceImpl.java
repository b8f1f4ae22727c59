/*
 * Checks a voucher against an ordered chain of validators and turns the outcome into a
 * GalServiceMsg. The two single-argument entry points differ only in the chain they pass:
 * defaultList for ordinary vouchers and vouImpValidateList for imported ones. The two-argument
 * entry point accepts any chain. Spring-managed validators are injected by bean name, and the
 * others are created fresh each time a chain is built.
 */
package com.soldanix.gal.service.voucher.internal.impl;

import com.baidu.unbiz.fluentvalidator.Result;
import com.baidu.unbiz.fluentvalidator.Validator;
import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.service.validator.ValidatorList;
import com.soldanix.gal.service.voucher.internal.IValidService;
import com.soldanix.gal.service.voucher.internal.impl.util.VouValidateUtil;
import com.soldanix.gal.service.voucher.internal.validator.NullVoucherValidator;
import com.soldanix.gal.service.voucher.internal.validator.OperatorValidator;
import com.soldanix.gal.service.voucher.internal.validator.VouChangedValidator;
import com.soldanix.gal.service.voucher.internal.validator.VouKindValidator;
import com.soldanix.gal.service.voucher.internal.validator.VouSourceValidator;
import com.soldanix.gal.service.voucher.internal.validator.VouStatusValidator;
import com.soldanix.gal.vo.voucher.VoucherBoxImportVO;
import com.soldanix.gal.vo.voucher.VoucherVO;

import java.util.Iterator;
import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.ObjectUtils;

@Indexed
@Service
public class ValidServiceImpl implements IValidService {

	private static final Logger log = LoggerFactory.getLogger(ValidServiceImpl.class);


	@Resource(name = "fisPerdValidator")
	Validator fisPerdValidator;


	@Resource(name = "vouDetailValidator")
	Validator vouDetailValidator;

	@Resource(name = "dateValidator")
	Validator dateValidator;

	@Resource(name = "vouHeadValidator")
	Validator vouHeadValidator;

	@Resource(name = "vouBussModuleValidator")
	Validator vouBussModuleValidator;

	@Resource(name = "vouBudgetValidator")
	Validator vouBudgetValidator;

	@Resource(name = "vouImpValidator")
	Validator vouImpValidator;

	@Resource
	VouValidateUtil vouValidateUtil;

	@Override
	public GalServiceMsg validInVouImp(VoucherBoxImportVO voucherVO) {
		// VoucherBoxImportVO is passed on as a VoucherVO, so only the chosen chain sets import
		// validation apart.
		return valid(voucherVO, vouImpValidateList());
	}

	@Override
	public GalServiceMsg valid(VoucherVO voucherVO) {
		return valid(voucherVO, defaultList());
	}

	@Override
	public GalServiceMsg valid(VoucherVO voucherVO, ValidatorList validators) {
		try {
			Result ret = vouValidateUtil.validate(voucherVO, validators);

			GalServiceMsg message;
			if (ret.isSuccess()) {
				message = GalServiceMsg.success();
			} else {
				message = GalServiceMsg.fail();
				message.setMsgInfo(errorToString(ret.getErrors()));
			}
			return message;
		} catch (Exception e) {
			if (log.isDebugEnabled()) {
				log.debug(String.format("效验凭证合法性异常,  %s", e.getMessage()), e);
			}
			log.error("效验凭证合法性异常，", e);
			GalServiceMsg message = GalServiceMsg.fail().setMsgInfo("校验凭证合法性出现错误");
			return message;
		}
	}

	/**
	 * Joins the messages with no separator, so each message must carry its own punctuation: errors
	 * ["A.", "B."] give "A.B.", and a null or empty list gives "".
	 */
	private String errorToString(List<String> errors) {
		if (ObjectUtils.isEmpty(errors)) {
			return "";
		}
		StringBuilder builder = new StringBuilder();
		Iterator<String> iterator = errors.iterator();
		while (iterator.hasNext()) {
			builder.append(iterator.next());
		}
		return builder.toString();
	}


	/**
	 * Builds a new list on every call, with new instances of the non-injected validators, in the
	 * order they are added here.
	 */
	private ValidatorList defaultList() {
		ValidatorList list = new ValidatorList();
		list.add(new NullVoucherValidator())
				.add(dateValidator)
				.add(vouHeadValidator)
				.add(fisPerdValidator)
				.add(new OperatorValidator())
				.add(new VouSourceValidator())
				.add(new VouStatusValidator())
				.add(vouDetailValidator)
				.add(new VouKindValidator())
				.add(new VouChangedValidator())
				.add(vouBussModuleValidator)
				.add(vouBudgetValidator);

		return list;
	}


	/**
	 * Keeps the same tail as defaultList, but replaces the date, head, fiscal-period and detail
	 * validators with a single vouImpValidator placed right after the null check.
	 */
	private ValidatorList vouImpValidateList() {
		ValidatorList list = new ValidatorList();
		list.add(new NullVoucherValidator())
				.add(vouImpValidator)
				.add(new OperatorValidator())
				.add(new VouSourceValidator())
				.add(new VouStatusValidator())
				.add(new VouKindValidator())
				.add(new VouChangedValidator())
				.add(vouBussModuleValidator)
				.add(vouBudgetValidator);

		return list;
	}

}
