/*
 * Registers an uploaded report as a new function and a new leaf menu under an existing parent
 * menu, then stores the report file, all in one transaction that rolls back on any exception. The
 * new function code and menu sort number are derived from the siblings already stored. The menu
 * parameter points at the report server with the uploaded file name. The report storage directory
 * is kept as a single system option, which reportDir(String) reads or creates; the upload calls it
 * with the request's menu URL. The class also lists the menu tree for one fixed menu app id and
 * checks whether a menu id is still free.
 */
package com.soldanix.pa.security.service;

import com.soldanix.fileservice.api.IPubFileService;
import com.soldanix.fileservice.entity.PaAttach;
import com.soldanix.mad.common.paoption.PaOptionConstent;
import com.soldanix.mad.entity.PaOption;
import com.soldanix.pa.security.api.PaReportService;
import com.soldanix.pa.security.common.constant.PaSecurityConstant;
import com.soldanix.pa.security.dao.PtyAppFunctionDao;
import com.soldanix.pa.security.dao.PtyAppMenuDao;
import com.soldanix.pa.security.entity.PtyAppFunction;
import com.soldanix.pa.security.entity.PtyAppMenu;
import com.soldanix.pa.security.entity.tree.MenuTreeNode;
import com.soldanix.pub.common.exception.ValidateException;
import com.soldanix.pub.common.util.IDGenerator;

import java.io.IOException;
import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Comparator;
import java.util.List;

import org.soldanix.mad.api.IPaOptionService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Indexed
public class PaReportServiceImpl implements PaReportService {

    @Autowired
    private PtyAppMenuDao menuDao;

    @Autowired
    private PtyAppFunctionDao functionDao;

    @Lazy
    @Autowired
    private IPaOptionService optionService;

    @Autowired
    private IPubFileService pubFileService;

    @Transactional(value = "boss-transactionManager", rollbackFor = Exception.class)
    @Override
    public Boolean uploadReportForms(PaAttach paAttach, PtyAppMenu reportInfo) throws IOException {
        // A duplicate menu id aborts with a ValidateException before anything is written.
        PtyAppMenu menuRecord = menuDao.selectById(reportInfo.getMenuId());
        if (menuRecord != null) {
            throw new ValidateException("菜单代码已存在");
        }
        // 获取父级菜单信息
        menuRecord = menuDao.selectById(reportInfo.getParentMenuId());
        // The parent function is found through the parent menu's function code, so the new
        // function hangs under it.
        PtyAppFunction parentFunction = functionDao.selectById(menuRecord.getFuncCode());
        // 新增功能
        List<PtyAppFunction> childrenFuncList = functionDao.selectByParentCode(parentFunction.getFuncCode());
        PtyAppFunction function = new PtyAppFunction();
        // The first child gets the parent code plus "01"; otherwise the numerically largest
        // sibling code plus one is used. For example, parent "1203" with children "120301" and
        // "120305" gives "120306".
        if (childrenFuncList.isEmpty()) {
            function.setFuncCode(parentFunction.getFuncCode() + "01");
        } else {
            PtyAppFunction maxFunc = childrenFuncList.stream().max(
                    Comparator.comparingInt(f -> Integer.parseInt(f.getFuncCode())))
                    .get();
            function.setFuncCode( String.valueOf( Integer.parseInt( maxFunc.getFuncCode()) + 1) );
        }
        function.setParentFuncCode(parentFunction.getFuncCode());
        function.setFuncName(reportInfo.getMenuName());
        function.setFuncUrl("1");
        // The sequence path extends the parent's path, so "1-1203" becomes "1-1203-120306".
        function.setFuncSeq(parentFunction.getFuncSeq() + "-" + function.getFuncCode());
        function.setFuncType("common");
        function.setIsMenu("0");
        function.setIsAuthorize("0");
        function.setAppId(parentFunction.getAppId());
        function.setCreateTime(Timestamp.from(
                LocalDateTime.now().atZone(ZoneId.systemDefault()).toInstant()));
        function.setIsDisable("0");
        function.setLastModifyTime(String.valueOf(System.currentTimeMillis()));
        function.setIsDelete("0");
        function.setIsDisable("0");
        // 新增菜单数据
        PtyAppMenu menu = new PtyAppMenu();
        menu.setMenuId(reportInfo.getMenuId());
        menu.setMenuName(reportInfo.getMenuName());
        menu.setParentMenuId(reportInfo.getParentMenuId());
        menu.setMenuCode(reportInfo.getMenuId());
        menu.setIsLeaf("1");
        // Points the menu at the report server entry for the uploaded file in write mode, while
        // the menu URL is built from the menu id.
        menu.setMenuParam("/WebReport/ReportServer?reportlet=" + paAttach.getFileName() +
                "&op=write");
        menu.setMenuUrl("/report/" + reportInfo.getMenuId());
        menu.setParentMenuId(reportInfo.getParentMenuId());
        menu.setMenuLevel("3");
        menu.setIsDisable("0");
        menu.setIsDelete("0");
        // 计算序号
        PtyAppMenu menuQuery = new PtyAppMenu();
        menuQuery.setParentMenuId(reportInfo.getParentMenuId());
        List<PtyAppMenu> childrenMenuList = menuDao.select(menuQuery);
        // The new menu goes last among its siblings: with sort numbers 3 and 7 it gets 8, and with
        // no siblings it takes the default constant.
        if (childrenMenuList.isEmpty()) {
            menu.setSortNo(PaSecurityConstant.DEFAULT_MENU_SORT_NO);
        } else {
            PtyAppMenu maxMenu= childrenMenuList.stream().max(Comparator.comparingInt(PtyAppMenu::getSortNo))
                    .get();
            menu.setSortNo(maxMenu.getSortNo() + 1);
        }
        menu.setMenuSeq(menuRecord.getMenuSeq() + "-" + menu.getMenuId());
        menu.setFuncCode(function.getFuncCode());
        menu.setMenuAppId(menuRecord.getMenuAppId());
        menu.setAppId(menuRecord.getAppId());
        menu.setCreateTime(function.getCreateTime());
        // 功能/菜单入库
        functionDao.insert(function);
        // The function is inserted before the menu that references its code.
        menuDao.insert(menu);

        // 文件存储
        reportDir(reportInfo.getMenuUrl());
        paAttach.setBusinessDir(reportInfo.getMenuUrl());
        paAttach.setSaveFileName(paAttach.getFileName());
        pubFileService.saveFile(paAttach, Boolean.FALSE);
        return Boolean.TRUE;
    }

    @Override
    public String reportDir() {
        // Passing null only reads the stored directory and never creates the option, so an empty
        // string comes back when it is absent.
        return reportDir(null);
    }

    @Override
    public List<MenuTreeNode> listMenu() {
        PtyAppMenu ptyAppMenu = new PtyAppMenu();
        // Restricts the tree to menus whose menu app id is "12".
        ptyAppMenu.setMenuAppId("12");
        return menuDao.selectMenuTree(ptyAppMenu);
    }

    @Override
    public Boolean valid(PtyAppMenu ptyAppMenu) {
        PtyAppMenu menuRecord = menuDao.selectById(ptyAppMenu.getMenuId());
        // True means the menu id is not in use yet, which is the same check the upload enforces.
        return menuRecord == null ? Boolean.TRUE : Boolean.FALSE;
    }

    @Transactional(rollbackFor = RuntimeException.class)
    public String reportDir(String reportDir) {
        PaOption paOption = new PaOption();
        paOption.setSysId("PA");
        paOption.setFiscal(0);
        paOption.setAgyCode("*");
        paOption.setAcbCode("*");
        paOption.setOptCode("REPORT_DIR");
        paOption.setOptName("报表文件上传路径");
        paOption.setIsVisible(PaOptionConstent.DEFAULT_IS_VISIBLE);
        paOption.setIsEdit(PaOptionConstent.DEFAULT_IS_EDIT);
        List<PaOption> optionList = optionService.select(paOption);
        if (optionList.isEmpty() && reportDir != null) {
            paOption.setOptId(IDGenerator.id());
            paOption.setOptValue(reportDir);
            optionList.add(paOption);
            optionService.insertBatch(optionList);
        }
        return optionList.isEmpty() ? "" : optionList.get(0).getOptValue();
    }
}
