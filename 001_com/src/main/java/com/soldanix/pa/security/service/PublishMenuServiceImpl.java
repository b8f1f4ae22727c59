/*
 * Publishes a page as a new level-3 menu. It derives a new function code under the function of the
 * chosen parent menu, stores that function and a menu carrying the same code, and grants the
 * function to the given roles through FuncService. cancelPublish removes grants for the function
 * and for ancestors a role keeps no other child of, then deletes the function. publishPath climbs
 * the menu tree from a menu to the root and returns the names root-first.
 */
package com.soldanix.pa.security.service;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.StrUtil;

import com.soldanix.pa.security.api.FuncService;
import com.soldanix.pa.security.api.PublishMenuService;
import com.soldanix.pa.security.entity.PtyAppFunction;
import com.soldanix.pa.security.entity.PtyAppMenu;
import com.soldanix.pa.security.entity.PtyAuthFunction;
import com.soldanix.pa.security.entity.PublishMenu;
import com.soldanix.pa.security.entity.tree.MenuTreeNode;
import com.soldanix.pa.security.entity.vo.PtyAppFunctionVo;
import com.soldanix.pa.security.entity.vo.PublishMenuVo;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
@Indexed
public class PublishMenuServiceImpl implements PublishMenuService {

	private static final Logger log = LoggerFactory.getLogger(PublishMenuServiceImpl.class);

	@Autowired
	private PtyAppMenuService menuService;

	@Autowired
	private FuncService funcService;

	/**
	 * REQUIRES_NEW runs publishing in its own transaction on "boss-transactionManager" and
	 * suspends any caller transaction. createFunction and createMenu are called through this,
	 * bypassing the Spring proxy, so they join this transaction, and a RuntimeException rolls back
	 * function, menu and grants together.
	 */
	@Transactional(value = "boss-transactionManager", rollbackFor = { RuntimeException.class },
			propagation = Propagation.REQUIRES_NEW)
	public PublishMenuVo publishMenu(PublishMenu publishMenu) {
		// The chosen menu becomes the parent of the new menu, and its funcCode is the base for the
		// new function code.
		PtyAppMenu secondLevelMenu = menuService.getMenuById(publishMenu.getMenuId());
		// 创建功能
		PtyAppFunction function = createFunction(secondLevelMenu, publishMenu.getMenuName());
		// 创建菜单
		PtyAppMenu menu = createMenu(function, publishMenu.getMenuId(), publishMenu.getMenuUrl());
		// 给角色授权功能
		funcService.authPublishMenu(publishMenu.getRoleCodeList(), function, publishMenu.getUserCode(), publishMenu.getUserName());
		PublishMenuVo publishMenuVo = new PublishMenuVo();
		publishMenuVo.setMenuId(menu.getMenuId());
		publishMenuVo.setFunctionCode(function.getFuncCode());
		return publishMenuVo;
	}

	@Transactional(value = "boss-transactionManager", rollbackFor = { RuntimeException.class })
	public PtyAppFunction createFunction(PtyAppMenu secondLevelMenu, String menuName) {
		PtyAppFunction queryFunction = new PtyAppFunction();
		queryFunction.setFuncCode(secondLevelMenu.getFuncCode());
		PtyAppFunctionVo ptyAppFunctionVo = funcService.get(queryFunction);
		// Existing child codes of the parent function; the new code must not collide with any of
		// them.
		List<PtyAppFunction> functionRecordList = funcService.getByParentCode(ptyAppFunctionVo.getFuncCode());
		List<String> functionCodeRecordList = functionRecordList.stream().map(PtyAppFunction::getFuncCode).collect(Collectors.toList());
		String functionCode = null;
		// Tries the parent code plus "01", "02" and so on, and keeps the first free one. For
		// example, parent "1203" with children "120301" and "120302" gives "120303". With n
		// children, n+9 candidates exceed n, so one of them is free.
		for (int i = 1; i < functionCodeRecordList.size() + 10; i++) {
			functionCode = ptyAppFunctionVo.getFuncCode() + String.format("%02d", i);
			if (!CollUtil.contains(functionCodeRecordList, functionCode)) {
				break;
			}
		}
		PtyAppFunction ptyAppFunction = new PtyAppFunction();
		// Copies every property of the parent function, then reads the copied funcCode as the
		// parent code before funcCode is overwritten with the new code.
		BeanUtil.copyProperties(ptyAppFunctionVo, ptyAppFunction);
		ptyAppFunction.setParentFuncCode(ptyAppFunction.getFuncCode());
		ptyAppFunction.setFuncCode(functionCode);
		ptyAppFunction.setFuncName(menuName);
		ptyAppFunction.setCreateTime(DateUtil.date().toTimestamp());
		funcService.add(ptyAppFunction);
		return ptyAppFunction;
	}

	@Transactional(value = "boss-transactionManager", rollbackFor = { RuntimeException.class })
	public PtyAppMenu createMenu(PtyAppFunction ptyAppFunction, String menuId, String menuUrl) {
		PtyAppMenu ptyAppMenu = new PtyAppMenu();
		ptyAppMenu.setAppId(ptyAppFunction.getAppId());
		ptyAppMenu.setMenuId("");
		ptyAppMenu.setMenuName(ptyAppFunction.getFuncName());
		// The new menu's funcCode and menuCode both equal the new function code, and its parent is
		// the chosen menu.
		ptyAppMenu.setFuncCode(ptyAppFunction.getFuncCode());
		ptyAppMenu.setMenuCode(ptyAppFunction.getFuncCode());
		ptyAppMenu.setMenuUrl(menuUrl);
		ptyAppMenu.setMenuParam("");
		ptyAppMenu.setMenuLevel("3");
		ptyAppMenu.setSortNo(1);
		ptyAppMenu.setIsShow(1);
		ptyAppMenu.setParentMenuId(menuId);
		ptyAppMenu.setSfBlank(0);
		menuService.addUpdate(ptyAppMenu);
		return ptyAppMenu;
	}

	public List<String> publishPath(String menuId) {
		List<MenuTreeNode> menuTreeNodes = menuService.selectAllMenuTree();
		// findMenuName collects names from the given menu upward, excluding root "12",
		// child-first; reversing makes the list root-first. An id not found at the top level of
		// the tree yields an empty list.
		return CollUtil.reverse(findMenuName(menuTreeNodes, menuId, null));
	}

	@Transactional(value = "boss-transactionManager", rollbackFor = { RuntimeException.class })
	public void cancelPublish(String functionCode) {
		PtyAuthFunction queryAuthFunction = new PtyAuthFunction();
		// Only grants made to roles in the current year are looked up and revoked.
		queryAuthFunction.setFiscal(DateUtil.thisYear());
		queryAuthFunction.setFuncCode(functionCode);
		queryAuthFunction.setPartyType("role");
		List<PtyAuthFunction> authFunctionList = funcService.selectAuthFunction(queryAuthFunction);
		List<String> roleCodeList = authFunctionList.stream().map(PtyAuthFunction::getPartyCode).collect(Collectors.toList());
		for (String roleCode : roleCodeList) {
			// findAuthFunction returns only ancestor codes, so deleteAuth gets the ancestors a
			// role can lose; a role with no such ancestors gets no deleteAuth call here.
			List<String> codeList = findAuthFunction(funcService.listByRole(roleCode, DateUtil.thisYear()),
					functionCode, new ArrayList<>());
			if (CollUtil.isNotEmpty(codeList)) {
				funcService.deleteAuth(roleCode, codeList);
			}
		}
		// The function is deleted last because findAuthFunction still loads it through
		// funcService.get.
		funcService.delete(CollUtil.newArrayList(functionCode));
	}

	/**
	 * 向上查找可随功能点一起取消授权的上级功能点<br/>
	 * <p>
	 * 角色未授权当前功能点的任何同级功能点时，将其上级功能点加入列表并继续向上查找，到根代码 12 为止。
	 * </p>
	 *
	 * @param authFunctionCodeList 角色已授权的功能点代码列表
	 * @param functionCode         当前功能点代码
	 * @param list                 收集结果的列表
	 * @return 可取消授权的上级功能点代码列表
	 */
	private List<String> findAuthFunction(List<String> authFunctionCodeList, String functionCode, List<String> list) {
		PtyAppFunction queryFunction = new PtyAppFunction();
		queryFunction.setFuncCode(functionCode);
		PtyAppFunctionVo ptyAppFunctionVo = funcService.get(queryFunction);
		List<PtyAppFunction> functionRecordList = funcService.getByParentCode(ptyAppFunctionVo.getParentFuncCode());
		// Siblings are the parent's other children; the role's grants among them decide whether
		// the parent can be revoked too.
		List<String> functionCodeList = functionRecordList.stream().filter(e -> !StrUtil.equals(e.getFuncCode(), functionCode))
				.map(PtyAppFunction::getFuncCode).collect(Collectors.toList());
		List<String> otherAuthFunctionCodeList = authFunctionCodeList.stream().filter(e -> CollUtil.contains(functionCodeList, e))
				.collect(Collectors.toList());
		// The parent is added only when the role holds no sibling. The climb ends at "12", which
		// is itself added, or at the first ancestor with a granted sibling. For example, "120301"
		// under "1203" under "12", with no other grants below "1203" or "12", gives ["1203",
		// "12"].
		if (CollUtil.isEmpty(otherAuthFunctionCodeList) && StrUtil.isNotEmpty(ptyAppFunctionVo.getParentFuncCode())) {
			list.add(ptyAppFunctionVo.getParentFuncCode());
			// 12 是根对应代码
			if(!StrUtil.equals(ptyAppFunctionVo.getParentFuncCode(),"12")) {
				findAuthFunction(authFunctionCodeList, ptyAppFunctionVo.getParentFuncCode(), list);
			}
		}
		return list;
	}

	private List<String> findMenuName(List<MenuTreeNode> nodeList, String menuId, List<String> menuNameList) {
		// The first call passes null; each recursive call comes after an add, so it receives and
		// appends to the same non-empty list.
		if (CollUtil.isEmpty(menuNameList)) {
			menuNameList = new ArrayList<>();
		}
		// Only top-level entries of nodeList are searched, so each parent reached through pid must
		// itself be in that list.
		Optional<MenuTreeNode> find = nodeList.stream().filter(e -> StrUtil.equals(e.getId(), menuId)).findFirst();
		if (find.isPresent()) {
			MenuTreeNode menuTreeNode = find.get();
			// 12 是根对应id
			if(!StrUtil.equals(menuTreeNode.getId(),"12")) {
				menuNameList.add(menuTreeNode.getName());
				findMenuName(nodeList, menuTreeNode.getPid(), menuNameList);
			}
		}
		return menuNameList;
	}
}
