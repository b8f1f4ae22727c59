/*
 * Stores report cell comments. add upserts each comment: if query finds a match, the first match
 * gets the new message, modifier, time and a higher version; otherwise the comment gets an id,
 * version 0 and creation fields and is inserted. query, update and insert each run useable first,
 * which requires task, template, row, column, unit code, fiscal year and commentor; an invalid
 * entity is skipped without error, and query returns null for it. del removes only valid entities,
 * while delete and deleteById go straight to the DAO with no check.
 */
package com.soldanix.fr.service.rpt;

import com.soldanix.fr.api.rpt.IFrReportCommentService;
import com.soldanix.fr.dao.rpt.FrReportCommentDao;
import com.soldanix.fr.entity.rpt.FrReportComment;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.pub.common.util.StringUtil;

import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Indexed
public class FrReportCommetService implements IFrReportCommentService {

	private static final Logger log = LoggerFactory.getLogger(FrReportCommetService.class);

	@Autowired
	FrReportCommentDao frReportCommentDao;

	@Transactional(rollbackFor = Exception.class, timeout = 3000)
	public void add(List<FrReportComment> frReportCommentList) {

		if (StringUtil.isEmpty(frReportCommentList)) return;

		frReportCommentList.stream().forEach(frReportComment -> {

			// For an invalid comment, query returns null, and neither update nor insert writes it,
			// because both repeat the useable check.
			List<FrReportComment> query = query(frReportComment);
			if (StringUtil.isNotEmpty(query)) { //已存在，修改
				// Only the first match is updated, even if several rows fit the query.
				FrReportComment queryResult = query.get(0);
				queryResult.setCommentMsg(frReportComment.getCommentMsg());
				queryResult.setModifiedTime(StringUtil.dateToStrLong(new Date()));
				queryResult.setModifier(frReportComment.getCommentor());
				// The version comes from the stored row's ver plus 1. A null ver gives 1.
				queryResult.setVer(Integer.valueOf(StringUtil.nvl(queryResult.getVer(), "0")) + 1);
				update(queryResult);
			} else {
				// New comments start at version 0 with a fresh UUID, and the commentor becomes
				// both creator and modifier.
				frReportComment.setVer(0);
				frReportComment.setId(StringUtil.getUUID());
				frReportComment.setCreatedTime(StringUtil.dateToStrLong(new Date()));
				frReportComment.setCreator(frReportComment.getCommentor());
				frReportComment.setModifier(frReportComment.getCommentor());
				frReportComment.setModifiedTime(StringUtil.dateToStrLong(new Date()));
				insert(frReportComment);
			}
		});
	}

	/**
	 * @param frReportCommentList
	 * @return void
	 * @desp : 批量删除(校验是否可用)
	 */
	@Transactional(rollbackFor = Exception.class, timeout = 3000)
	public void del(List<FrReportComment> frReportCommentList) {

		if (!StringUtil.isNotEmpty(frReportCommentList)) return;

		frReportCommentList.stream().forEach(frReportComment -> {
			// Invalid entries in the list are skipped without error; valid ones are deleted
			// physically.
			CheckMsg useable = useable(frReportComment);
			if (useable.isSuccess()) {
				delete(frReportComment);
			}
		});
	}

	public List<FrReportComment> queryComments(FrReportComment frReportComment) {
		return this.frReportCommentDao.queryComments(frReportComment);
	}

	public List<FrReportComment> query(FrReportComment frReportComment) {
		CheckMsg useable = useable(frReportComment);
		if (useable.isSuccess()) {
			return this.frReportCommentDao.query(frReportComment);
		} else {
			// Null, not an empty list, marks a failed check, so callers must handle null.
			return null;
		}
	}

	@Transactional(
			rollbackFor = {Exception.class},
			timeout = 3000
	)
	public void update(FrReportComment frReportComment) {
		CheckMsg useable = useable(frReportComment);
		if (useable.isSuccess()) {
			this.frReportCommentDao.updateById(frReportComment);
		}
	}

	@Transactional(
			rollbackFor = {Exception.class},
			timeout = 3000
	)
	public void insert(FrReportComment frReportComment) {
		CheckMsg useable = useable(frReportComment);
		if (useable.isSuccess()) {
			this.frReportCommentDao.insert(frReportComment);
		}
	}

	//物理删除
	public void delete(FrReportComment frReportComment) {
		// No useable check runs here, unlike insert and update.
		this.frReportCommentDao.deleteVal(frReportComment);
	}

	public void deleteById(FrReportComment frReportComment) {
		this.frReportCommentDao.delById(frReportComment);
	}

	/**
	 * @param frReportComment
	 * @return com.soldanix.mad.common.CheckMsg
	 * @desp : 可用 : 必填字段(报表组、报表、行列号、单位、年度、批注人)都存在则可用
	 */
	public CheckMsg useable(FrReportComment frReportComment) {
		// Fields are checked in a fixed order, and only the first missing field's message is
		// returned.
		if (StringUtil.isEmpty(frReportComment.getTaskId()))
			return CheckMsg.fail().setMsgInfo("报表组Id为空");
		if (StringUtil.isEmpty(frReportComment.getTemplateId()))
			return CheckMsg.fail().setMsgInfo("报表Id为空");
		if (StringUtil.isEmpty(frReportComment.getSelRow()))
			return CheckMsg.fail().setMsgInfo("行号不存在");
		if (StringUtil.isEmpty(frReportComment.getSelCol()))
			return CheckMsg.fail().setMsgInfo("列号不存在");
		if (StringUtil.isEmpty(frReportComment.getAgyCode()))
			return CheckMsg.fail().setMsgInfo("单位代码不存在");
		if (StringUtil.isEmpty(frReportComment.getFiscal()))
			return CheckMsg.fail().setMsgInfo("年度不存在");
		if (StringUtil.isEmpty(frReportComment.getCommentor()))
			return CheckMsg.fail().setMsgInfo("批注人不存在");
		return CheckMsg.success().setData("该实体可用");
	}
}
