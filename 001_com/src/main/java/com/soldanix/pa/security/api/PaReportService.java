/*
 * Declares report-form handling: upload an attachment with its PtyAppMenu record, read a report
 * directory string, list menus as MenuTreeNode, and validate a PtyAppMenu.
 */
package com.soldanix.pa.security.api;

import com.soldanix.fileservice.entity.PaAttach;
import com.soldanix.pa.security.entity.PtyAppMenu;
import com.soldanix.pa.security.entity.tree.MenuTreeNode;
import java.io.IOException;
import java.util.List;

public interface PaReportService {

    Boolean uploadReportForms(PaAttach paAttach, PtyAppMenu reportInfo) throws IOException;

    String reportDir();

    List<MenuTreeNode> listMenu();

    Boolean valid(PtyAppMenu ptyAppMenu);
}
