/*
 * Declares an empty interface with no methods, so it only provides a type name for
 * implementations.
 */
package com.soldanix.gal.api.voucher.recommend;

public interface IGalRecommendHisVouService {
}
