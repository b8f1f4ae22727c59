/*
 * An empty subclass, so all check behaviour is inherited from MadBaseCheckService.
 */
package com.soldanix.mad.service.subtu;

import com.soldanix.mad.service.MadBaseCheckService;

import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

@Service
@Indexed
public class MadSubtuCheckService extends MadBaseCheckService {

}
