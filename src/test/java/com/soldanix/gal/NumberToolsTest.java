/*
 * Pins the rounding, null and zero-divisor rules of the static NumberTools helpers with fixed
 * numbers, using isEqualTo where the scale of the result matters and isEqualByComparingTo where
 * only the value does.
 */
package com.soldanix.gal;

import static org.assertj.core.api.Assertions.assertThat;

import com.soldanix.gal.common.NumberTools;
import java.math.BigDecimal;
import org.junit.jupiter.api.Test;

/** Amount arithmetic used by the voucher and report code. */
class NumberToolsTest {

    @Test
    void compareRoundsBothSidesToSixDecimalsAndTreatsNullAsZero() {
        // Rounded to six decimals, 1.0000004 becomes 1.000000, which equals 1; the cast picks the
        // Number overload.
        assertThat(NumberTools.compare(new BigDecimal("1.0000004"), (Number) BigDecimal.ONE)).isZero();
        // The difference in 1.000001 is still there after rounding to six places, so the value
        // counts as greater.
        assertThat(NumberTools.isGt(new BigDecimal("1.000001"), BigDecimal.ONE)).isTrue();
        // Null is treated as 0, and 0 is less than 0.01.
        assertThat(NumberTools.isLt(null, new BigDecimal("0.01"))).isTrue();
    }

    @Test
    void divideRoundsHalfUpToFourDigitsAndGivesZeroForZeroDivisor() {
        BigDecimal q = NumberTools.divide(new BigDecimal("2"), new BigDecimal("3"));
        // 2 / 3 = 0.6666..., which rounds half up at four places to 0.6667; isEqualTo also checks
        // the scale of 4.
        assertThat(q).isEqualTo(new BigDecimal("0.6667"));
        BigDecimal z = NumberTools.divide(new BigDecimal("5"), BigDecimal.ZERO);
        // A zero divisor yields zero rather than throwing.
        assertThat(z).isEqualByComparingTo("0");
    }

    @Test
    void roundShortensOnlyLongerBigDecimalsAndWanFormatsTenThousands() {
        BigDecimal r = NumberTools.round(new BigDecimal("2.345"), 2);
        // 2.345 rounds half up to 2.35.
        assertThat(r).isEqualTo(new BigDecimal("2.35"));
        BigDecimal kept = NumberTools.round(new BigDecimal("2.3"), 2);
        // 2.3 already has fewer than two decimals, so it comes back at scale 1, because isEqualTo
        // would reject 2.30.
        assertThat(kept).isEqualTo(new BigDecimal("2.3"));
        // 123456 / 10000 = 12.3456, which is shown as "12.35".
        assertThat(NumberTools.wan(new BigDecimal("123456"))).isEqualTo("12.35");
        assertThat(NumberTools.wan(null)).isEqualTo("0.00");
    }

    @Test
    void addAndSubtractTreatNullFirstOperandAsZero() {
        BigDecimal sum = NumberTools.add(null, new BigDecimal("3.5"));
        assertThat(sum).isEqualByComparingTo("3.5");
        BigDecimal diff = NumberTools.subtract(null, new BigDecimal("3.5"));
        assertThat(diff).isEqualByComparingTo("-3.5");
        // The second operand can be a plain int.
        BigDecimal mixed = NumberTools.add(new BigDecimal("1.25"), 2);
        assertThat(mixed).isEqualByComparingTo("3.25");
    }
}
