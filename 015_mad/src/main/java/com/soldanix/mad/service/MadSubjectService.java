/*
 * Manages subject records together with their employee and budget child rows, and notifies
 * registered observers after each write. Reads load the subjects, then query the children of each
 * subject by subject code, agency and fiscal year, with the year passed as a string. Inserts and
 * updates first run through the rule check service's prepare step. Inside its success callback
 * they write the main row and the children, adjust field use counts and notify observers, all
 * within a 10-second transaction. Observers are held in a map keyed by observer id.
 */
package com.soldanix.mad.service;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.MadCommonObserver;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.dao.MadSubBudgetDao;
import com.soldanix.mad.dao.MadSubEmpDao;
import com.soldanix.mad.dao.MadSubjectDao;
import com.soldanix.mad.entity.MadAtom;
import com.soldanix.mad.entity.MadSubBudget;
import com.soldanix.mad.entity.MadSubEmp;
import com.soldanix.mad.entity.MadSubject;
import com.soldanix.mad.qo.NodeListQo;
import com.soldanix.mad.tree.NodeListTreeNode;
import com.soldanix.mad.vo.acitem.MadAcitemConst;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.entity.PtyEntity;
import com.soldanix.pub.common.util.CollectionUtil;
import com.soldanix.pub.common.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.soldanix.mad.api.IMadCommonService;
import org.soldanix.mad.api.IMadDataService;
import org.soldanix.mad.api.IMadSubjectService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.ObjectUtils;

@Service
@Indexed
public class MadSubjectService implements IMadSubjectService, IMadDataService {

    private static final Logger log = LoggerFactory.getLogger(MadSubjectService.class);

    private final Logger logger = LoggerFactory.getLogger(this.getClass());
    @Autowired
    private MadSubjectDao subjectDao;
    @Autowired
    private MadSubEmpDao subEmpDao;
    @Autowired
    private MadSubBudgetDao subBudgetDao;
    @Autowired
    private IMadCommonService commonService;
    @Autowired
    private MadRuleCheckService ruleCheckService;

    public MadSubject selectById(String id) {
        return subjectDao.selectById(id);
    }

    public List<MadSubject> selectByIds(List<String> ids) {
        return subjectDao.selectByIds(ids);
    }

    /**
     * The table name and atom code are set on the subject before either branch runs, so both the
     * tree query and the plain query see them.
     */
    public PageResult<MadSubject> selectWithPage(MadSubject subject) {
        String table = subject.table();
        subject.setTable(table);
        subject.setAtomCode(MadAtom.atomCode(table));
        MadAtom atom = PtyEntity.create(MadAtom.class, subject.map());
        // modelType "tree" is matched without regard to case. That path delegates to
        // commonService, converts its MadCommon rows to MadSubject, and keeps the top-level total
        // alongside the overall total.
        if (!StringUtil.isEmpty(subject.getModelType())
                && "tree".equalsIgnoreCase(subject.getModelType())) {
            PageResult<MadCommon> madCommonsPage = commonService.selectWithMostTop(subject);
            List<MadCommon> madCommons = madCommonsPage.getResult();
            List<MadSubject> madSubjects = CollectionUtil.convertToObject(madCommons, MadSubject.class);
            return new PageResult().setTotal(madCommonsPage.getTotal()).setResult(madSubjects).setTopTotal(madCommonsPage.getTopTotal());
        }

        // PageHelper pages only the next query it intercepts, which is the subject select inside
        // select(). The per-subject child queries after it run unpaged.
        PageInfo<MadSubject> pageInfo =
                PageHelper.startPage(subject.getPageIndex(), subject.getPageSize())
                        .doSelectPageInfo(() -> select(subject));
        return new PageResult().setTotal(pageInfo.getTotal()).setResult(pageInfo.getList());
    }

    /**
     * Each subject costs two extra queries, one for its budgets and one for its employees. The two
     * example objects are reused, and their three fields are overwritten on every pass.
     */
    public List<MadSubject> select(MadSubject subject) {
        List<MadSubject> list = subjectDao.select(subject);
        MadSubBudget budget = new MadSubBudget();
        MadSubEmp emp = new MadSubEmp();
        for (MadSubject madSubject : list) {
            budget.setSubjectCode(madSubject.getMadCode());
            budget.setAgyCode(madSubject.getAgyCode());
            // String.valueOf turns a null fiscal year into the text "null", and that text is then
            // used as the filter value.
            budget.setFiscal(String.valueOf(madSubject.getFiscal()));
            List<MadSubBudget> budgetList = subBudgetDao.select(budget);

            emp.setSubjectCode(madSubject.getMadCode());
            emp.setAgyCode(madSubject.getAgyCode());
            emp.setFiscal(String.valueOf(madSubject.getFiscal()));
            List<MadSubEmp> empList = subEmpDao.select(emp);

            madSubject.setEmpList(empList);
            madSubject.setBudgetList(budgetList);
        }
        return list;
    }

    /**
     * The callback passed to success runs inside this transaction, so the main row, its children
     * and the use-count change are committed together. The child lists are inserted exactly as
     * given: their subject code, agency and fiscal year are not filled in here.
     */
    @Transactional(timeout = 10)
    public CheckMsg insert(MadSubject subject) throws Exception {
        String table = subject.table();
        subject.setTable(table);
        subject.setAtomCode(MadAtom.atomCode(table));
        return ruleCheckService.prepareInsert(subject).success(() -> {
            subjectDao.insertSelective(subject);
            if (!ObjectUtils.isEmpty(subject.getEmpList())) {
                subEmpDao.insertSubEmps(subject.getEmpList());
            }
            if (!ObjectUtils.isEmpty(subject.getBudgetList())) {
                subBudgetDao.insertSubBudgets(subject.getBudgetList());
            }
            // The "save" action tag tells changeFieldUseCount that this is a new record.
            ruleCheckService.changeFieldUseCount(subject, "save");
            notifyObservers(subject);
            return CheckMsg.success();
        });
    }

    @Transactional(timeout = 10)
    public CheckMsg update(MadSubject subject) throws Exception {
        String table = subject.table();
        subject.setTable(table);
        subject.setAtomCode(MadAtom.atomCode(table));
        return ruleCheckService.prepareUpdate(subject).success(() -> {
            subject.setIsLeaf(null);
            subjectDao.updateById(subject);

            // Children are replaced wholesale. All employee and budget rows that match the agency,
            // fiscal year and current madCode are deleted, then the incoming lists are inserted.
            // An empty list therefore leaves the subject with no children of that kind.
            MadSubEmp emp = new MadSubEmp();
            emp.setAgyCode(subject.getAgyCode());
            emp.setFiscal(String.valueOf(subject.getFiscal()));
            emp.setSubjectCode(subject.getMadCode());
            MadSubBudget budget = new MadSubBudget();
            budget.setAgyCode(subject.getAgyCode());
            budget.setFiscal(String.valueOf(subject.getFiscal()));
            budget.setSubjectCode(subject.getMadCode());
            subEmpDao.del(emp);
            subBudgetDao.del(budget);

            if (!ObjectUtils.isEmpty(subject.getEmpList())) {
                subEmpDao.insertSubEmps(subject.getEmpList());
            }

            if (!ObjectUtils.isEmpty(subject.getBudgetList())) {
                subBudgetDao.insertSubBudgets(subject.getBudgetList());
            }
            // The "update" action tag is passed so the use count is treated as a change rather
            // than a new record.
            ruleCheckService.changeFieldUseCount(subject, "update");
            notifyObservers(subject);
            return CheckMsg.success();
        });
    }

    public List<NodeListTreeNode> nodeList(NodeListQo nodeListQo) {
        // The table is derived from the MadSubject class rather than from a request instance, so
        // the child-node lookup always targets the subject table.
        String table = PtyEntity.table(MadSubject.class);
        nodeListQo.setTable(table);
        nodeListQo.setAtomCode(MadAtom.atomCode(table));
        List<NodeListTreeNode> nodes = commonService.sonNodeList(nodeListQo);
        return nodes;
    }

    /**
     * Before calling update, each observer's parameter map gets ACITEM_CODE = "SUBJECT". The six
     * values passed to update are taken from the saved record.
     */
    public void notifyObservers(MadCommon common) {
        for (MadCommonObserver observer : observers.values()) {
            observer.getParam().put(MadAcitemConst.ACITEM_CODE, "SUBJECT");
            observer.update(
                    common.getFiscal(),
                    common.getAgyCode(),
                    common.getAcbCode(),
                    common.getAtomCode(),
                    common.getMofDivCode(),
                    common.getTenantId());
        }
    }

    /**
     * Observers are keyed by their id, so adding a second observer with the same id replaces the
     * first. The returned list is a new copy of the current observers.
     */
    public List<MadCommonObserver> addObserver(MadCommonObserver observer) {
        observers.put(observer.getObserverId(), observer);
        return new ArrayList<>(observers.values());
    }

    /**
     * 删除费用科目对应的人员和预算子表数据
     */
    public void delEmpAndBudget(List<MadSubject> list) {
        for (MadSubject subject : list) {
            MadSubEmp emp = new MadSubEmp();
            emp.setAgyCode(subject.getAgyCode());
            emp.setFiscal(String.valueOf(subject.getFiscal()));
            emp.setSubjectCode(subject.getMadCode());

            MadSubBudget budget = new MadSubBudget();
            budget.setAgyCode(subject.getAgyCode());
            budget.setFiscal(String.valueOf(subject.getFiscal()));
            budget.setSubjectCode(subject.getMadCode());

            subEmpDao.del(emp);
            subBudgetDao.del(budget);
        }
    }
    /**
     * 根据项目ID删除费用科目
     */
    public void deleteProjectId(String projectId) {
        subjectDao.deleteProjectId(projectId);
    }

    public List<Map<String, Object>> selectSubjectListMap(List<String> projectIds) {
        return subjectDao.selectSubjectListMap(projectIds);
    }
}
