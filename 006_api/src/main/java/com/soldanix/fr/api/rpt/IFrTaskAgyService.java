/*
 * Declares a lookup of string task ids by agyCode and an Integer year.
 */
package com.soldanix.fr.api.rpt;

import java.util.List;

/**
 * @ClassName IFrTaskAgyService
 */
public interface IFrTaskAgyService {
    List<String> queryTaskIdsByAgyCode(String agyCode,Integer chooseYear);

}
