/*
 * Looks up system value sets by passing straight through to PaSystemDao; the class-level
 * @Transactional wraps each public call in a Spring transaction.
 */
package com.soldanix.mad.service;

import com.soldanix.mad.dao.PaSystemDao;
import com.soldanix.mad.entity.PaSystem;

import java.util.List;

import org.soldanix.mad.api.IPaSystemService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Indexed
@Transactional
public class PaSystemService implements IPaSystemService {
    @Autowired
    private PaSystemDao paSystemDao;

    @Override
    public List<PaSystem> systemValeSet() {
        return paSystemDao.systemValeSet();
    }


}
