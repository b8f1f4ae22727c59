/*
 * Spring service bean for IGalPacTransDetailService, and its class body is empty.
 */
package com.soldanix.gal.service.pac.internal.impl;

import com.soldanix.gal.service.pac.internal.IGalPacTransDetailService;

import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

@Indexed
@Service
public class GalPacTransDetailServiceImpl implements IGalPacTransDetailService {
}
