/*
 * Declares save, fetch, update, query and delete for budget instruction records, plus an export
 * and an import. The fetch by id takes a whole FrZghBudgetInstructions object rather than a bare
 * key.
 */
package com.soldanix.fr.api.zgh;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.fr.entity.zgh.FrZghBudgetInstructions;

import java.io.File;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

public interface IFrZghBudgetInstructionService {


    CheckMsg save(FrZghBudgetInstructions frZghBudgetInstructions);

    FrZghBudgetInstructions getBugetInstructionsById(FrZghBudgetInstructions frZghBudgetInstructions);

    CheckMsg update(FrZghBudgetInstructions frZghBudgetInstructions);

    List<FrZghBudgetInstructions> selectData(FrZghBudgetInstructions frZghBudgetInstructions);

    CheckMsg deleteByIds(List<String> ids);


    /**
     * Needs the servlet request and an oid String, and hands back the produced File.
     */
    File exportWord(HttpServletRequest request,String oid);

    CheckMsg importInstruction(FrZghBudgetInstructions frZghBudgetInstructions);
}
