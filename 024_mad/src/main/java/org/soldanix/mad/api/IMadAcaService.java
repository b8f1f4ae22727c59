/*
 * Empty interface; it declares no methods, so implementing it adds no obligations.
 */
package org.soldanix.mad.api;

public interface IMadAcaService {
}
