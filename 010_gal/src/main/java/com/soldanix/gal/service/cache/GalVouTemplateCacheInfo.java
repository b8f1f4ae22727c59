/*
 * Registered as an indexed Spring service, but declares no members.
 */
package com.soldanix.gal.service.cache;

import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

@Indexed
@Service
public class GalVouTemplateCacheInfo {

}
