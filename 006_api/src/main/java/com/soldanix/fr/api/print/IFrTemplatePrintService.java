/*
 * Declares select, insert and delete, each taking one FrTemplatePrint; only select returns
 * anything, a list of FrTemplatePrint.
 */
package com.soldanix.fr.api.print;

import com.soldanix.fr.entity.print.FrTemplatePrint;

import java.util.List;

/**
 * @ClassName IFrTemplatePrintService
 */
public interface IFrTemplatePrintService {
    List<FrTemplatePrint> select(FrTemplatePrint frTemplatePrint);

    void insert(FrTemplatePrint frTemplatePrint);

    void del(FrTemplatePrint frTemplatePrint);
}
