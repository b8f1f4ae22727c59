/*
 * Spring service bean for IGalPacTransAuxService, which declares no members of its own.
 */
package com.soldanix.gal.service.pac.internal.impl;

import com.soldanix.gal.service.pac.internal.IGalPacTransAuxService;

import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

@Indexed
@Service
public class GalPacTransAuxServiceImpl implements IGalPacTransAuxService {
}
