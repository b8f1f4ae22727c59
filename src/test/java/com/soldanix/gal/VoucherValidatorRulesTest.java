/*
 * Calls the fluent-validator header checks directly on VoucherVO objects, without the web layer or
 * the database. Each validator returns whether the voucher passed and adds its messages to the
 * context's ValidationResult, which errors() reads back. A test that needs a clean result after an
 * earlier failure passes a fresh context from newContext(). The VouAcaAmtValidator case also reads
 * the confirm type that the validator writes onto the voucher itself.
 */
package com.soldanix.gal;

import static org.assertj.core.api.Assertions.assertThat;

import com.baidu.unbiz.fluentvalidator.ValidationError;
import com.baidu.unbiz.fluentvalidator.ValidationResult;
import com.baidu.unbiz.fluentvalidator.ValidatorContext;
import com.soldanix.gal.service.voucher.internal.validator.FisPerdValidator;
import com.soldanix.gal.service.voucher.internal.validator.OperatorValidator;
import com.soldanix.gal.service.voucher.internal.validator.VouAcaAmtValidator;
import com.soldanix.gal.service.voucher.internal.validator.VouKindValidator;
import com.soldanix.gal.service.voucher.internal.validator.VouStatusValidator;
import com.soldanix.gal.vo.voucher.VoucherDetailVO;
import com.soldanix.gal.vo.voucher.VoucherVO;
import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.jupiter.api.Test;

/** Header rules of the voucher save validators, run on plain VoucherVO objects. */
class VoucherValidatorRulesTest {

    /**
     * JUnit Jupiter makes a new instance for each test method by default, so every test starts
     * this context with no errors.
     */
    private final ValidatorContext ctx = newContext();

    private static ValidatorContext newContext() {
        ValidatorContext c = new ValidatorContext();
        // errors() reads ctx.result, so the context needs a result before any validator runs.
        c.setResult(new ValidationResult());
        return c;
    }

    private List<String> errors() {
        // Keeps only each error's message text, in the order the errors were added.
        return ctx.result.getErrors().stream().map(ValidationError::getErrorMsg).collect(Collectors.toList());
    }

    @Test
    void vouKindAcceptsOnlyBegBalUsualAndCarried() {
        VoucherVO v = new VoucherVO();
        v.setVouKind("C");
        assertThat(new VouKindValidator().validate(ctx, v)).isTrue();
        v.setVouKind("X");
        assertThat(new VouKindValidator().validate(ctx, v)).isFalse();
        // The passing call added nothing, so the failed "X" gives exactly one message.
        assertThat(errors()).containsExactly("凭证的业务种类为空或者值错误");
    }

    @Test
    void vouStatusMustBeAKnownStatusCode() {
        VoucherVO v = new VoucherVO();
        v.setVouStatus("P");
        assertThat(new VouStatusValidator().validate(ctx, v)).isTrue();
        v.setVouStatus("Z");
        assertThat(new VouStatusValidator().validate(ctx, v)).isFalse();
        // The message names the rejected status code.
        assertThat(errors()).singleElement().asString().contains("Z");
    }

    @Test
    void auditedVoucherNeedsAuditorPostedVoucherNeedsPosterOnly() {
        VoucherVO v = new VoucherVO();
        v.setInputor("u1");
        v.setInputorName("User 1");
        v.setVouStatus("A");
        // An audited voucher with an inputor but no auditor fails.
        assertThat(new OperatorValidator().validate(ctx, v)).isFalse();
        assertThat(errors()).containsExactly("已审核凭证的审核人为空");

        v.setVouStatus("P");
        v.setPoster("u2");
        v.setPosterName("User 2");
        // Uses a fresh context so the earlier audit error does not mix in; a posted voucher with a
        // poster passes without an auditor.
        assertThat(new OperatorValidator().validate(newContext(), v)).isTrue();
        v.setPosterName(null);
        // A poster code without a poster name fails.
        assertThat(new OperatorValidator().validate(newContext(), v)).isFalse();
    }

    @Test
    void unequalFinancialAndBudgetCreditTotalsAskForConfirmationUnlessForcedUnpaired() {
        VoucherVO v = new VoucherVO();
        // The same one-line list fills both sides, so neither detail list is empty.
        List<VoucherDetailVO> line = Collections.singletonList(new VoucherDetailVO());
        v.setFac(line);
        v.setBac(line);
        v.setFacCrAmt(new BigDecimal("100.00"));
        v.setBacCrAmt(new BigDecimal("90.00"));
        // Credit totals of 100.00 and 90.00 differ, so the check fails and sets confirm type 412
        // on the voucher.
        assertThat(new VouAcaAmtValidator().validate(ctx, v)).isFalse();
        assertThat(v.getGalRecommendRuleResult().getConfirmType()).isEqualTo(412);

        // Cleared so that the next check sees only what the second run writes.
        v.setGalRecommendRuleResult(null);
        v.setIsForceUnPairAc(1);
        assertThat(new VouAcaAmtValidator().validate(newContext(), v)).isTrue();
        // With forced unpairing the check passes and still sets a recommend result, but with no
        // confirm type.
        assertThat(v.getGalRecommendRuleResult().getConfirmType()).isNull();
    }

    @Test
    void voucherDateYearMustEqualFiscalYear() {
        VoucherVO v = new VoucherVO();
        v.setFiscal(2024);
        v.setPerd(5);
        v.setVouDate("2023-05-10");
        assertThat(new FisPerdValidator().validate(ctx, v)).isFalse();
        // A voucher dated in 2023 under fiscal 2024 fails, and the message names both years.
        assertThat(errors()).singleElement().asString().contains("2023").contains("2024");
    }
}
