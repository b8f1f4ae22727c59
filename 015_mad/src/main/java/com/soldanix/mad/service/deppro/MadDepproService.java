/*
 * Manages deppro records: paged reading, insert and update with validation, per-user grants, an
 * organisation-and-deppro tree, parent-candidate filtering, and issuing system-level rows to
 * agencies. Relation keys that tie a deppro code to budget sources live in their own table. Reads
 * merge them back into each row, and insert and update rewrite them after the main write. Issuing
 * first pushes the referenced expfunc and fundtype records, then collects the requested rows and
 * their ancestors from agency "*" data. It copies them into each target agency either inline or
 * through the async issuer, depending on data volume.
 */
package com.soldanix.mad.service.deppro;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.MadCommonObserver;
import com.soldanix.mad.common.MadUtils;
import com.soldanix.mad.common.annotation.MadIssue;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.common.exception.MadIssuedException;
import com.soldanix.mad.dao.MadCommonDao;
import com.soldanix.mad.dao.MadDepproDao;
import com.soldanix.mad.dao.MadDepproRelkeyDao;
import com.soldanix.mad.entity.MadAtom;
import com.soldanix.mad.entity.MadDeppro;
import com.soldanix.mad.entity.MadDepproRelkey;
import com.soldanix.mad.entity.MadExpfunc;
import com.soldanix.mad.entity.MadFundtype;
import com.soldanix.mad.entity.PtyDepproUser;
import com.soldanix.mad.qo.NodeListQo;
import com.soldanix.mad.service.MadFundtypeService;
import com.soldanix.mad.service.MadRuleCheckService;
import com.soldanix.mad.service.common.MadCommonService;
import com.soldanix.mad.service.expfunc.MadExpFuncService;
import com.soldanix.mad.service.issue.internal.IMadInternalIssueService;
import com.soldanix.mad.service.issue.internal.impl.DepproAsyncIssue;
import com.soldanix.mad.service.util.MadDataUtil;
import com.soldanix.mad.service.util.MadIssueUtil;
import com.soldanix.mad.tree.NodeListTreeNode;
import com.soldanix.mad.vo.OrgDeptTree;
import com.soldanix.mad.vo.acitem.MadAcitemConst;
import com.soldanix.mad.vo.issue.MadIssueVO;
import com.soldanix.pa.security.api.OrgService;
import com.soldanix.pa.security.entity.PtyOrg;
import com.soldanix.pa.security.entity.PtyOrgUser;
import com.soldanix.pub.common.anno.Desc;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.dao.PtyDao;
import com.soldanix.pub.common.entity.PtyEntity;
import com.soldanix.pub.common.rest.RestClientReference;
import com.soldanix.pub.common.util.CollectionUtil;
import com.soldanix.pub.common.util.IDGenerator;
import com.soldanix.pub.common.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.soldanix.mad.api.IMadCommonService;
import org.soldanix.mad.api.IMadDataService;
import org.soldanix.mad.api.IMadDepproService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/**
 * Spring service that also plugs into the MadCommonService base class through the protected hooks
 * near the end, and notifies registered observers after each insert or update.
 */
@Service
@Indexed
public class MadDepproService extends MadCommonService implements IMadDepproService, IMadDataService, IMadInternalIssueService {

    private static final Logger log = LoggerFactory.getLogger(MadDepproService.class);

    @Autowired
    private MadDepproDao depproDao;

    @Autowired
    private IMadCommonService commonService;

    @Autowired
    private MadRuleCheckService ruleCheckService;

    @Autowired
    private MadExpFuncService expFuncService;

    @Autowired
    private MadFundtypeService fundtypeService;

    /**
     * Optional at startup and resolved as a REST client; only selectDepproTreeList uses it, to
     * read a user's org grants and the org codes behind them.
     */
    @Autowired(required = false)
    @RestClientReference(microServiceNames = "pa")
    private OrgService orgService;

    @Autowired
    MadCommonDao commonDao;

    @Autowired
    private MadDepproCheckService depproCheckService;

    @Autowired
    private MadDepproTransService madDepproTransService;

    /**
     * Receives the whole issue job when MadIssueUtil.isAsync judges the row and agency counts
     * large enough.
     */
    @Autowired
    private DepproAsyncIssue depproAsyncIssue;
    
    /**
     * Holds the relation-key rows; setBudsourceRelationVal reads them, and insert and update write
     * them.
     */
    @Autowired
    private MadDepproRelkeyDao madDepproRelkeyDao;

    @Override
    public MadDeppro selectById(String id) {
        return depproDao.selectById(id);
    }

    @Override
    public List<MadDeppro> selectByIds(List<String> ids) {
        return depproDao.selectByIds(ids);
    }

    /**
     * 分页查询，树形模式下按根节点分页
     */
    @Override
    public PageResult<MadDeppro> selectWithPage(MadDeppro depprj) {
        // Table name and matching atom code are written onto the condition before any query uses
        // it.
        String table = depprj.table();
        depprj.setTable(table);
        depprj.setAtomCode(MadAtom.atomCode(table));
        List<MadDeppro> madDeppros;
        // Tree mode applies only when modelType equals "tree" ignoring case. Any other value, or
        // none, pages the rows flat.
        if (!StringUtil.isEmpty(depprj.getModelType()) && "tree".equalsIgnoreCase(depprj.getModelType())) {
            PageResult<MadDeppro> madCommonsPage = selectWithMostTop(depprj);
            madDeppros = madCommonsPage.getResult();
            List<MadDeppro> results = setBudsourceRelationVal(depprj, madDeppros);
            // In tree mode total counts every matching row, and topTotal counts only the root rows
            // the paging ran over.
            return new PageResult().setTotal(madCommonsPage.getTotal()).setResult(results).setTopTotal(madCommonsPage.getTopTotal());
        } else {
            // PageHelper.startPage applies only to the query run inside doSelectPageInfo, so the
            // page index and size limit the flat select.
            PageInfo<MadDeppro> pageInfo = PageHelper.startPage(depprj.getPageIndex(), depprj.getPageSize())
                    .doSelectPageInfo(() -> depproDao.select(depprj));
            madDeppros = setBudsourceRelationVal(depprj, pageInfo.getList());
            return new PageResult().setTotal(pageInfo.getTotal()).setResult(madDeppros);
        }
    }
    /* 查询根节点 */
    private PageResult<MadDeppro> selectWithMostTop(MadDeppro cond) {
        // Pages the root-level query, so a page holds a number of roots rather than a number of
        // rows.
        PageInfo<MadDeppro> pageInfo = PageHelper.startPage(cond.getPageIndex(), cond.getPageSize())
                .doSelectPageInfo(() -> depproDao.selectWithMostTop(cond));

        List<MadDeppro> firstLevelList = pageInfo.getList();
        // Runs the same root query again without paging to get the total number of roots.
        Integer totalCount = depproDao.selectWithMostTop(cond).size();

        List<MadDeppro> madDeppros = new ArrayList<>();
        List<MadDeppro> unpagingList = new ArrayList<>();
        List<MadDeppro> pageList = new ArrayList<>();

        if (!StringUtil.isEmpty(firstLevelList)) {
            // Loads all matching rows unpaged; the page is assembled from these.
            unpagingList = depproDao.select(cond);

            // Keys each paged root by its madCode01, keeping the first root when two share a
            // value. Unpaged rows whose madCode01 is among these keys join the page.
            Map<String, MadCommon> madCommonMap = firstLevelList.stream().collect(
                    Collectors.toMap(MadCommon::getMadCode01, Function.identity(), (first, second) -> first));

            if (!CollectionUtils.isEmpty(unpagingList)) {
                // Each madCode must be unique among the unpaged rows, because toMap without a
                // merge function throws IllegalStateException on a repeated key.
                Map<String, MadDeppro> allDepproMap = unpagingList.stream()
                        .collect(Collectors.toMap(MadCommon::getMadCode, p -> p));
                // Each root is replaced by its full unpaged row. If none exists, a new MadDeppro
                // is cloned from the root's own map so the root still appears.
                for (MadCommon common : firstLevelList) {
                    MadDeppro madDeppro = allDepproMap.get(common.getMadCode());
                    if (madDeppro == null) {
                        madDeppro = new MadDeppro();
                        madDeppro.clone(common.map());
                    }
                    pageList.add(madDeppro);
                }

                for (MadDeppro deppro : unpagingList) {
                    if (madCommonMap.containsKey(deppro.getMadCode01())) {
                        pageList.add(deppro);
                    }
                }

                // A root can be added twice, once as itself and again through the madCode01 match.
                // This keeps the first occurrence per madCode.
                List<MadDeppro> madCommonsDis = pageList.stream()
                        .filter(MadCommonService.distinctByKey(MadCommon::getMadCode)).collect(Collectors.toList());
                madCommonsDis.forEach(stad -> {
                    stad.setTopTotal(totalCount);
                });
                // Sorted by madCode as strings, so "01", "0101", "02" come out in that order.
                madDeppros = madCommonsDis.stream().sorted(Comparator.comparing(MadCommon::getMadCode)).collect(Collectors.toList());
            }
        }
        // When the page holds no roots, the result is empty and total is 0, but topTotal still
        // reports the full root count.
        return new PageResult().setTotal((long) unpagingList.size()).setResult(madDeppros).setTopTotal((long) totalCount);
    }
    
    /**
     * Loads every relation key sharing the condition's fiscal, agency, mof division and tenant,
     * groups them by depproCode, and attaches them to each row by madCode.
     */
    private List<MadDeppro> setBudsourceRelationVal(MadDeppro deppro, List<MadDeppro> madDeppros) {
    	List<MadDepproRelkey> budRelList = selectBudsourceRelation(deppro);
    	
    	Map<String,List<MadDepproRelkey>> map = null;
    	if(!CollectionUtils.isEmpty(budRelList)) {
    		map = budRelList.stream().collect(Collectors.groupingBy(MadDepproRelkey::getDepproCode));
    	}
    	if(!CollectionUtils.isEmpty(madDeppros)) {
    		for(MadDeppro p : madDeppros) {
    			String madCode = p.getMadCode();
    			List<Map<String,Object>> mapList = new ArrayList<>();
    			
    			if(map != null && !CollectionUtils.isEmpty(map.get(madCode))) {
    				
    				List<MadDepproRelkey> vals = map.get(madCode);
    				// A lone "*" relation becomes the plain relationCode. For example, one row
    				// ("*", R1) sets relationCode R1 and leaves the list empty. Two rows (B1, R1)
    				// and (B2, R2) yield two maps and leave relationCode untouched.
    				if(vals != null && vals.size()==1 && vals.get(0).getBudsourceCode().equals("*")) {
    					
    					p.setRelationCode(vals.get(0).getRelkeyCode());
    				}else {
    					for(MadDepproRelkey re : vals) {
    						Map<String,Object> m = new HashMap<>();
    						m.put("relkeyId", re.getRelkeyId());
    						m.put("budsourceCode", re.getBudsourceCode());
    						m.put("budsourceName", re.getBudsourceName());
    						m.put("relkeyCode", re.getRelkeyCode());
    						mapList.add(m);
    					}
    				}
    				
    			}
    			// A missing per-source flag is reported as 0.
    			if(p.getIsRelkeyAssoBudsource() == null) {
    				p.setIsRelkeyAssoBudsource(0);
    			}
    			// Every row gets a list, empty when it has no per-source relations.
    			p.setBudsourceAndRelationList(mapList);
    		}
    	}
		return madDeppros;
	}
    
    private List<MadDepproRelkey> selectBudsourceRelation(MadDeppro deppro) {
    	// Only these four fields are set, so the relation-key select matches on them alone.
    	MadDepproRelkey params = new MadDepproRelkey();
		params.setFiscal(deppro.getFiscal());
		params.setAgyCode(deppro.getAgyCode());
		params.setMofDivCode(deppro.getMofDivCode());
		params.setTenantId(deppro.getTenantId());
		List<MadDepproRelkey> list = madDepproRelkeyDao.select(params);
		return list;
	}
    
    /**
     * 新增数据
     * @see com.soldanix.mad.service.MadRuleCheckService#prepareInsert(com.soldanix.mad.common.entity.MadCommon, Boolean )
     */
    @Override
    @Transactional(timeout = 10)
    public CheckMsg insert(MadDeppro depprj) throws Exception {
        String table = depprj.table();
        depprj.setTable(table);
        depprj.setAtomCode(MadAtom.atomCode(table));
        // Rule checks run first; a failure returns their message before any relation keys are
        // built.
        CheckMsg msg = ruleCheckService.prepareInsert(depprj, Boolean.FALSE);
        if (!msg.isSuccess()) {
            return msg;
        }
        List<MadDepproRelkey> madDepproRelkeyList = checkBudsourceRelations(msg, depprj);
        
        // Writes run inside the supplier given to msg.success, in this order: the row, field use
        // counts, observers, the acitem update, then the relation-key rows.
        return msg.success(() -> {
            depproDao.insert(depprj);
            ruleCheckService.changeFieldUseCount(depprj, "save");
            notifyObservers(depprj);
            // The acitem update receives a deep clone rather than depprj itself.
            commonService.batchUpdateAcitemGal(depprj.deepClone());
            // 按预算来源设置关联码
            if(!CollectionUtils.isEmpty(madDepproRelkeyList)) {
            	madDepproRelkeyDao.insertBatch(madDepproRelkeyList);
            }
            return CheckMsg.success();
        });
    }
    
    /**
     * 校验关联码是否有问题，校验不通过时写入msg
     * @return 要保存的关联关系
     */
    private List<MadDepproRelkey> checkBudsourceRelations(CheckMsg msg, MadDeppro deppro) {
    	// Flag value 1 selects per-budget-source keys. Null or any other value falls back to the
    	// single relationCode stored as a "*" relation.
    	Integer isBudsourceSet = deppro.getIsRelkeyAssoBudsource();
		
		List<MadDepproRelkey> insertList = new ArrayList<>();
		// The map is taken before relationCode is cleared below. Each relation row starts as a
		// clone of this map and then gets its own id, deppro code and name, source and key.
		Map<String, Object> depproMap = deppro.map();
		// 1-按预算来源设置
		if(isBudsourceSet != null && isBudsourceSet == 1) {
			List<Map<String, Object>> budsourceAndRelationList = deppro.getBudsourceAndRelationList();
			if(!CollectionUtils.isEmpty(budsourceAndRelationList)) {
				
				List<String> budsourceCode = new ArrayList<>();
				// The first failing entry sets msg to failed and returns the rows built so far.
				for (Map<String, Object> map : budsourceAndRelationList) {
							
					String budsourceCodeVal = (String)map.get("budsourceCode");
					String budsourceNameVal = (String)map.get("budsourceName");
					String relationCodeVal = (String)map.get("relkeyCode");
					
					// 预算来源和预算来源名称必录
					if(ObjectUtils.isEmpty(budsourceCodeVal) || ObjectUtils.isEmpty(budsourceNameVal)) {
						msg.setSuccess(false);
						msg.setMsgInfo("预算来源设置关联码中，预算来源不能为空");
						return insertList;
					} 
					// 关联码不为空
					if(!ObjectUtils.isEmpty(relationCodeVal)) {
						// 同一个预算来源不能设置多个关联码
						if(!budsourceCode.contains(budsourceCodeVal)) {
							MadDepproRelkey budsourceRelation = new MadDepproRelkey();
							budsourceRelation.clone(depproMap);
							budsourceRelation.setRelkeyId(IDGenerator.id());
							budsourceRelation.setDepproCode(deppro.getMadCode());
							budsourceRelation.setDepproName(deppro.getMadName());
							budsourceRelation.setBudsourceCode(budsourceCodeVal);
							budsourceRelation.setBudsourceName(budsourceNameVal);
							budsourceRelation.setRelkeyCode(relationCodeVal);
							
							insertList.add(budsourceRelation);
							budsourceCode.add(budsourceCodeVal);
						} else {
							msg.setSuccess(false);
							msg.setMsgInfo("同一预算来源不能关联多个预算项目关联码");
							return insertList;
						}
						
					} 
				}
			} else {
				// Flag 1 with no entries is rejected.
				msg.setSuccess(false);
				msg.setMsgInfo("按预算来源设置关联码，关联关系不能为空");
				return insertList;
			}
		} else {
			// Without per-source setup, a non-empty relationCode becomes one relation row with "*"
			// as both source code and name.
			String relationCode = deppro.getRelationCode();
			if(!ObjectUtils.isEmpty(relationCode)) {
				MadDepproRelkey budsourceRelation = new MadDepproRelkey();
				budsourceRelation.clone(depproMap);
				budsourceRelation.setRelkeyId(IDGenerator.id());
				budsourceRelation.setDepproCode(deppro.getMadCode());
				budsourceRelation.setDepproName(deppro.getMadName());
				budsourceRelation.setBudsourceCode("*");
				budsourceRelation.setBudsourceName("*");
				budsourceRelation.setRelkeyCode(relationCode);
				
				insertList.add(budsourceRelation);
				
				// relationCode is cleared on the entity after being copied, so insert and update
				// later write depprj with relationCode null.
				deppro.setRelationCode(null);
			}
		}
		// Returns an empty list when there is nothing to store, such as an empty relationCode
		// outside per-source mode. Update then still deletes the existing relations and writes
		// none.
		return insertList;
    }

    /**
     * 更新数据
     */
    @Override
    @Transactional(timeout = 10)
    public CheckMsg update(MadDeppro depprj) throws Exception {
        String table = depprj.table();
        depprj.setTable(table);
        depprj.setAtomCode(MadAtom.atomCode(table));
        //校验是否允许修改名称或代码
        CheckMsg checkMsg = depproCheckService.isAllowChangeNameOrCode(depprj);
        if(!checkMsg.isSuccess()) {
        	return checkMsg;
        }
        CheckMsg msg = new CheckMsg();
        //验证名称是否已存在
        commonService.isUpdateCommonName(depprj,msg);
        if(!msg.isSuccess()) {
            return msg;
        }
        // --- 校验关联码
        List<MadDepproRelkey> budsourceRelationList = checkBudsourceRelations(msg, depprj);
        if(!msg.isSuccess()) {
            return msg;
        }
        
        // msg is replaced by the prepareUpdate result, which decides whether the writes run.
        msg = ruleCheckService.prepareUpdate(depprj);
        if (msg.isSuccess()) {
        	msg = msg.success(() -> {
        		// isLeaf is cleared before updateById, so the caller's leaf value is not passed to
        		// the update.
        		depprj.setIsLeaf(null);
        		depproDao.updateById(depprj);
        		ruleCheckService.changeFieldUseCount(depprj, "update");
        		notifyObservers(depprj);
        		// 先删除该节点的所有关联关系
        		deleteBudsourceRelation(depprj);
        		// 新增关联关系
        		if(!CollectionUtils.isEmpty(budsourceRelationList)) {
        			madDepproRelkeyDao.insertBatch(budsourceRelationList);
				}
        		return CheckMsg.success();
        	});
        }
        return msg;
    }

    private void deleteBudsourceRelation(MadDeppro deppro) {
    	// Passes the whole entity; which of its fields select the rows to delete is decided by the
    	// DAO.
    	madDepproRelkeyDao.deleteByDeppro(deppro);
	}

	@Override
    public List<NodeListTreeNode> nodeList(NodeListQo nodeListQo) {
        // The query object carries no entity, so the table comes from the MadDeppro class.
        String table = PtyEntity.table(MadDeppro.class);
        nodeListQo.setTable(table);
        nodeListQo.setAtomCode(MadAtom.atomCode(table));
        List<NodeListTreeNode> nodes = commonService.nodeList(nodeListQo);
        return nodes;
    }

    @Override
    public List<Map> agyCacheInfo(Map params) {
        MadDeppro cond = new MadDeppro();
        // The request parameters are cloned into a condition; each matching row is returned in its
        // toCache form.
        cond.clone(params);

        List<MadDeppro> rows = depproDao.select(cond);
        return rows.stream().map(deppro -> deppro.toCache()).collect(Collectors.toList());
    }

    private List<String> getChildrenIds(List<MadCommon> commonList, String tableName) {
        // Asks the common service to resolve the given code, name and fiscal entries to ids in
        // tableName.
        Map param = new HashMap();
        param.put("table", tableName);
        param.put("commonList", commonList);
        return commonService.selectIdsByCodesNamesFiscal(param);
    }

    private boolean issueFundType(MadIssueVO issueQo, List<MadDeppro> depproList) {
        // An empty list returns false, which issue turns into an exception.
        if (CollectionUtils.isEmpty(depproList)) {
            return false;
        }
        List<MadCommon> commonList = getFundtypesByDeppros(depproList, issueQo.getFiscal());
        // Rows without a fundtype reference are skipped, and when none have one nothing is issued
        // and the result is true.
        if (!CollectionUtils.isEmpty(commonList)) {
            MadIssueVO expFuncIssueQo = rebuildMadIssueQo(issueQo, commonList, PtyEntity.table(MadFundtype.class));
            try {
                // Any exception is logged and reported as false rather than rethrown.
                fundtypeService.issue(expFuncIssueQo);
            } catch (Exception e) {
                log.error(e.getMessage(), e);
                return false;
            }
        }
        return true;
    }

    private List<MadCommon> getFundtypesByDeppros(List<MadDeppro> depproList, Integer fiscal) {
        List<MadCommon> commonList = new ArrayList<>();
        for (MadDeppro madDeppro : depproList) {
            // Only rows with both a fundtype code and name contribute. Repeats are not removed, so
            // two rows with the same fundtype add two entries.
            if (StringUtil.isNotEmpty(madDeppro.getFundtypeCode()) && StringUtil.isNotEmpty(madDeppro.getFundtypeName())) {
                MadCommon common = new MadCommon();
                common.setMadCode(madDeppro.getFundtypeCode());
                common.setMadName(madDeppro.getFundtypeName());
                common.setFiscal(fiscal);
                commonList.add(common);
            }
        }
        return commonList;
    }

    private boolean issueExpfunc(MadIssueVO issueQo, List<MadDeppro> depproList) {
        // Same contract as issueFundType: an empty list gives false, and issue throws on false
        // before anything else is issued.
        if (CollectionUtils.isEmpty(depproList)) {
            return false;
        }
        List<MadCommon> commonList = getMadExpFuncList(depproList, issueQo.getFiscal());
        if (!CollectionUtils.isEmpty(commonList)) {
            String tableName = PtyEntity.table(MadExpfunc.class);
            MadIssueVO expFuncIssueQo = rebuildMadIssueQo(issueQo, commonList, tableName);
            try {
                expFuncService.issue(expFuncIssueQo);
            } catch (Exception e) {
                log.error("MadDepproService-->issueExpfunc  expfunc issued failed ", e);
                return false;
            }
        }
        return true;
    }

    private MadIssueVO rebuildMadIssueQo(MadIssueVO issueQo, List<MadCommon> commonList, String tableName) {
        List<String> childrenIds = getChildrenIds(commonList, tableName);
        MadIssueVO copyIssue = new MadIssueVO();
        // Copies every property of the original request, then replaces ids with the resolved ids.
        BeanUtils.copyProperties(issueQo, copyIssue);
        copyIssue.setIds(childrenIds);
        // Both callers get atomCode EXPFUNC and a forced issue, so the dependent issue is not
        // stopped by data already present at unit level.
        copyIssue.setAtomCode("EXPFUNC");
        copyIssue.setForceIssued(Boolean.TRUE);
        return copyIssue;
    }

    private List<MadCommon> getMadExpFuncList(List<MadDeppro> depproList, Integer fiscal) {
        List<MadCommon> commonList = new ArrayList<>();
        for (MadDeppro madDeppro : depproList) {
            // Only rows with both expfunc code and name contribute; repeats are kept.
            if (StringUtil.isNotEmpty(madDeppro.getExpfuncCode()) && StringUtil.isNotEmpty(madDeppro.getExpfuncName())) {
                MadCommon common = new MadCommon();
                common.setMadCode(madDeppro.getExpfuncCode());
                common.setMadName(madDeppro.getExpfuncName());
                common.setFiscal(fiscal);
                commonList.add(common);
            }
        }
        return commonList;
    }


    @Override
    public void notifyObservers(MadCommon common) {
        // Iterates the observer map held by the base class; each observer's param is tagged with
        // the DEPPRO acitem code before update runs.
        for (MadCommonObserver observer : observers.values()) {
            observer.getParam().put(MadAcitemConst.ACITEM_CODE, "DEPPRO");
            observer.update(common.getFiscal(), common.getAgyCode(),
                    common.getAcbCode(), common.getAtomCode(), common.getMofDivCode(), common.getTenantId());
        }
    }


    @Override
    public List<MadCommonObserver> addObserver(MadCommonObserver observer) {
        // Observers are keyed by id, so a second observer with the same id replaces the first. The
        // returned list is a fresh copy of the current values.
        observers.put(observer.getObserverId(), observer);
        return new ArrayList<>(observers.values());
    }

    @Override
    protected void insertCommonBatch(HashMap<String, Object> map) {
    	// Base-class hook: the map's "list" entry must hold MadDeppro objects.
    	depproDao.insertBatch((List<MadDeppro>) map.get("list"));
    }

    @Override
    protected MadCommon newMadCommonInstance() {
        return new MadDeppro();
    }

    @Override
    protected List<MadCommon> selectMadCommonByIdList(HashMap<String, Object> map) {
        List<MadCommon> madCommon = new ArrayList<>();
        List<String> ids = (List<String>) map.get("list");
        List<MadDeppro> depList = ((PtyDao) ( depproDao )).selectByIds(ids);
        for (MadDeppro deppro : depList) {
            madCommon.add(deppro);
        }
        return madCommon;
    }

    @Override
    public List<MadCommon> select(MadDeppro cond) {
        // Unlike selectDeppros, this goes through the common service after the table and atom code
        // are set.
        String table = cond.table();
        cond.setTable(table);
        cond.setAtomCode(MadAtom.atomCode(table));
        return commonService.select(cond);
    }


    /**
    * @Description: 按条件查询列表
    * @Name: selectDeppros
    */
    @Override
    public List<MadDeppro> selectDeppros(MadDeppro deppro) {
        return depproDao.select(deppro);
    }

    /**
     * @Description: 重建用户的授权，逗号分隔的代码逐个授权
     * @Name: teachDepproUser
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public Boolean teachDepproUser(List<PtyDepproUser> depproUsers) {
        // Each entry's comma-separated depproCode becomes one grant row per code. For example,
        // user U with "P1,P2" gets two rows.
        List<PtyDepproUser> insertList = new ArrayList<>();
        // Null or empty input returns false without deleting anything.
        if (depproUsers == null || depproUsers.size() == 0) {
            return false;
        } else {
            for (PtyDepproUser depproUser : depproUsers) {
                if (StringUtil.isNotEmpty(depproUser.getDepproCode())) {
                    List<String> depproCodes = Arrays.asList(depproUser.getDepproCode().split(","));

                    for (String depproCode : depproCodes) {
                        PtyDepproUser insert = new PtyDepproUser();
                        insert = this.addDeppro(insert, depproUser.getUserCode(), depproCode, depproUser.getAgyCode());

                        insertList.add(insert);
                    }
                }
                // The existing grants for each entry are deleted even when its depproCode is
                // empty, which clears that user's grants. The batch insert runs after all deletes
                // in one transaction.
                depproDao.delJurisDeppro(depproUser);
            }
            if (insertList.size() > 0) {
                depproDao.insertBatchDeppro(insertList);
            }

            return true;
        }
    }

    private PtyDepproUser addDeppro(PtyDepproUser insert, String userCode, String depproCode, String agyCode) {
        // Builds a fresh grant row with a new id and lastModifyTime as the current epoch
        // milliseconds in text form.
        insert = new PtyDepproUser();
        insert.setDepproUserId(IDGenerator.id());
        insert.setDepproCode(depproCode);
        insert.setUserCode(userCode);
        insert.setAgyCode(agyCode);
        insert.setLastModifyTime(String.valueOf(System.currentTimeMillis()));
        return insert;
    }

    /**
     * 根据条件查询授权
     */
    @Override
    public List<PtyDepproUser> getDepproAuth(PtyDepproUser ptyDepproUser) {
        List<PtyDepproUser> ptyDepproUserList = new ArrayList<>();
        ptyDepproUserList = depproDao.selectDepproUser(ptyDepproUser);
        return ptyDepproUserList;
    }

    @Override
    public List<OrgDeptTree> selectDepproTreeList(PtyDepproUser ptyDepproUser) {
        // Builds one root node per org the user is granted, then adds deppro tree rows under those
        // orgs, and returns nodes sorted by code.
        PtyOrgUser ptyOrgUser = new PtyOrgUser();
        ptyOrgUser.setUserCode(ptyDepproUser.getUserCode());
        List<OrgDeptTree> orgDeptTrees = new ArrayList<>();
        List<OrgDeptTree> orgDeptTreeList = new ArrayList<>();
        List<PtyOrgUser> ptyOrgUserList = orgService.getOrgAuth(ptyOrgUser);
        String result = "";
        // Joins org ids with commas, for example A and B give "A,B,", trimmed to "A,B" below.
        for (int i = 0; i < ptyOrgUserList.size(); i++) {
            result = result + ptyOrgUserList.get(i).getOrgId() + ",";
        }
        // Returning here, before the trim, keeps substring from running on an empty string.
        if (ptyOrgUserList.size() == 0) {
            return orgDeptTrees;
        }
        result = result.substring(0, result.length() - 1);
        // The comma-joined org ids are written into agyCode of the caller's object.
        ptyDepproUser.setAgyCode(result);
        List<String> list = Arrays.asList(result.split(","));
        List<PtyOrg> ptyOrgs = orgService.getOrgCodeList(list);
        String agyCodes = "";
        for (int j = 0; j < ptyOrgs.size(); j++) {
            OrgDeptTree deptTree = new OrgDeptTree();
            agyCodes = agyCodes + ptyOrgs.get(j).getOrgCode() + ",";
            deptTree.setCode(ptyOrgs.get(j).getOrgCode());
            deptTree.setId(ptyOrgs.get(j).getOrgCode());
            deptTree.setName(ptyOrgs.get(j).getOrgName());
            // Org nodes are roots under "0".
            deptTree.setPcode("0");
            deptTree.setPid("0");
            orgDeptTreeList.add(deptTree);
        }
        // No resolved orgs means no tree.
        if (ptyOrgs.size() == 0) {
            return orgDeptTrees;
        }
        agyCodes = agyCodes.substring(0, agyCodes.length() - 1);
        ptyDepproUser.setAgyCodes(Arrays.asList(agyCodes.split(",")));
        orgDeptTrees = depproDao.selectDepproTreeList(ptyDepproUser);
        if (orgDeptTrees != null && orgDeptTrees.size() > 0) {
            for (int i = 0; i < orgDeptTreeList.size(); i++) {
                for (int j = 0; j < orgDeptTrees.size(); j++) {
                    // An org node is added once, and only when some deppro node's pcode equals its
                    // code; orgs with no deppro nodes are left out.
                    if (orgDeptTrees.get(j).getPcode().equals(orgDeptTreeList.get(i).getCode())) {
                        orgDeptTrees.add(orgDeptTreeList.get(i));
                        break;
                    }
                }
            }
            // Sorted by code as strings; the sorted copy replaces the working list.
            List<OrgDeptTree> sortList = orgDeptTrees.stream().sorted(Comparator.comparing(OrgDeptTree::getCode)).collect(Collectors.toList());
            orgDeptTrees.clear();
            orgDeptTrees = sortList;
            return orgDeptTrees;
        } else {
            return orgDeptTrees;
        }
    }

    @Override
    public boolean checkIsUsed(MadDeppro deppro) {
        return depproCheckService.checkIsUsed(deppro);
    }

	@Override
	public List<MadDeppro> selectAllDeppro(MadDeppro deppro) {
		// madCode is removed from the condition so every row loads; it is then used to drop that
		// node and its descendants from the candidates.
		String madCode = deppro.getMadCode();
		deppro.setMadCode(null);
		List<MadDeppro> list = depproDao.select(deppro);
		List<String> filterCodes = new ArrayList<>();
		if(!ObjectUtils.isEmpty(madCode) && !CollectionUtils.isEmpty(list)) {
			// 被选择节点不能选择本节点及下级节点
			filterCodes.add(madCode);
			deppro.setTable("MAD_DEPPRO");
			// madCode must be unique among the loaded rows, or toMap throws IllegalStateException.
			Map<String, MadDeppro> depproMap = list.stream().collect(Collectors.toMap(d -> d.getMadCode(),d -> d));
			MadDeppro madDeppro = depproMap.get(madCode);
			List<MadDeppro> childDeppros = MadDataUtil.getChildrenByCode(madDeppro, list);
			if(!CollectionUtils.isEmpty(childDeppros)) {
				List<String> childCodes = childDeppros.stream().map(c -> c.getMadCode()).collect(Collectors.toList());
				filterCodes.addAll(childCodes);
			}
			list = list.stream().filter(d -> !filterCodes.contains(d.getMadCode())).collect(Collectors.toList());
		}
		
		// 过滤由系统级数据生成的单位数据
		MadDeppro sysDeppro = new MadDeppro();
		sysDeppro.setFiscal(deppro.getFiscal());
		sysDeppro.setAgyCode("*");
		sysDeppro.setMofDivCode(deppro.getMofDivCode());
		sysDeppro.setTenantId(deppro.getTenantId());
		sysDeppro.setIsAddsub(0);
		List<MadDeppro> sysList = depproDao.select(sysDeppro);
		if(!CollectionUtils.isEmpty(sysList)) {
			List<String> sysCodes = sysList.stream().map(sd -> sd.getMadCode()).collect(Collectors.toList());
			List<MadDeppro> agyList = new ArrayList<>();
			for(MadDeppro d : list) {
				// A row is dropped only when it has a srcMadId and its madCode matches a
				// system-level code. For example, code "01" with srcMadId set is removed when the
				// system list contains "01".
				if(ObjectUtils.isEmpty(d.getSrcMadId()) || (!ObjectUtils.isEmpty(d.getSrcMadId()) && !sysCodes.contains(d.getMadCode()))) {
					agyList.add(d);
				}
			}
			return agyList;
		}
		return list;
	}
	
	
	
	@Override
	public List<MadDepproRelkey> getDepproRelkey(MadDepproRelkey madDepproRelkey) {
		// An empty condition returns null rather than an empty list.
		if(ObjectUtils.isEmpty(madDepproRelkey)) {
			return null;
		}
		return madDepproRelkeyDao.select(madDepproRelkey);
	}

    /**
     * 基础下发
     *
     * @param issueVO 下发参数
     */
    @Override
    @MadIssue
    @Desc("deppro")
    public CheckMsg issue(MadIssueVO issueVO) {
        // Without ids nothing is loaded and a failure message is returned.
        if (CollectionUtils.isEmpty(issueVO.getIds())) {
            return CheckMsg.fail("下发数据不存在");
        }
        List<MadDeppro> depproList = depproDao.selectByIds(issueVO.getIds());
        // 先下发关联的功能分类和资金性质
        if (!issueExpfunc(issueVO, depproList)) {
            throw new RuntimeException("下发功能分类失败");
        }
        if (!issueFundType(issueVO, depproList)) {
            throw new RuntimeException("下发功资金性质失败");
        }

        CheckMsg checkMsg = new CheckMsg();
        //获取系统级数据
        List<MadDeppro> allSysData = getAllDataByFiscalAgy(issueVO.getFiscal(), "*",issueVO.getMofDivCode(),issueVO.getTenantId());
        //查找要下发数据的祖级
        List<MadDeppro> allIssueDeppro = MadDataUtil.getParentByParentId(issueVO.getIds(), allSysData);
        List<Map<String, String>> toAgyCodes = issueVO.getToAgyCodes();
        //单位级是否已存在要下发的数据
        if (!issueVO.getForceIssued() && isHaveUnitData(issueVO, toAgyCodes, allIssueDeppro)) {
            String info = MadUtils.getIsIssueMsg(issueVO.getIsIssue());
            throw new MadIssuedException("单位级已存在要" + info + "的数据是否强制" + info);
        }

        // The decision uses the number of rows and target agencies; async hands over the whole job
        // and returns at once.
        boolean isAsync = MadIssueUtil.isAsync(allIssueDeppro.size(), issueVO.getToAgyCodes().size());
        if (isAsync) {
            depproAsyncIssue.asyncIssue(issueVO, allIssueDeppro);
            return CheckMsg.success("下发任务已启动，正在进行中");
        }

        if (!CollectionUtils.isEmpty(issueVO.getToAgyCodes()) && !CollectionUtils.isEmpty(allIssueDeppro)) {
            // checkMsg is overwritten per agency, so the returned message reflects the last agency
            // processed.
            for (Map<String, String> map : issueVO.getToAgyCodes()) {
                String agyCode = map.get("agyCode");
                checkMsg = issueToAgy(allIssueDeppro, agyCode, issueVO);
            }
        }
        if (checkMsg.isSuccess()) {
            String info = "";
            // The message prefix comes from isIssue; without it the text is only the success word.
            if (issueVO.getIsIssue() != null) {
                info = MadUtils.getIsIssueMsg(issueVO.getIsIssue());
            }
            return checkMsg.setMsgInfo(info + "成功");
        } else {
            return CheckMsg.fail(checkMsg.getMsgInfo());
        }
    }

    private boolean isHaveUnitData(MadIssueVO issueQo, List<Map<String, String>> toAgyCodes, List<MadDeppro> allIssueData) {
        List<String> agyCodes = toAgyCodes.stream().map(map -> map.get("agyCode")).collect(Collectors.toList());
        // The codes are placed in the madIds field of the condition.
        List<String> madCodes = allIssueData.stream().map(data -> data.getMadCode()).collect(Collectors.toList());
        MadDeppro madDeppro = new MadDeppro();
        madDeppro.setAgyCodes(agyCodes);
        madDeppro.setMofDivCode(issueQo.getMofDivCode());
        madDeppro.setTenantId(issueQo.getTenantId());
        madDeppro.setMadIds(madCodes);
        madDeppro.setFiscal(issueQo.getFiscal());
        // Returns true when the DAO reports at least one target agency holding any of the codes.
        List<String> haveUnitDateAgyCodes = depproDao.selectGroupAgyCode(madDeppro);
        if (CollectionUtil.isNotEmpty(haveUnitDateAgyCodes)) {
            return true;
        }
        return false;
    }

    /**
     * 单个单位下发
     *
     * @param allIssueDeppro 要下发的数据
     */
    @Override
    public CheckMsg issueToAgy(List<MadDeppro> allIssueDeppro, String agyCode, MadIssueVO issueQo) {
        // An empty list fails before any agency data is read.
        if (CollectionUtils.isEmpty(allIssueDeppro)) {
            return CheckMsg.fail("没有找到要下发的要素");
        }
        // The agency's existing rows keyed by code; a repeated code makes toMap throw.
        List<MadDeppro> allAgyData = getAllDataByFiscalAgy(issueQo.getFiscal(), agyCode,issueQo.getMofDivCode(),issueQo.getTenantId());
        Map<String, MadDeppro> allAgyCodeMap = new HashMap<>();
        if (!CollectionUtils.isEmpty(allAgyData)) {
            allAgyCodeMap = allAgyData.stream().collect(Collectors.toMap(MadCommon::getMadCode, e -> e));
        }

        List<MadDeppro> insertList = new ArrayList<>();
        List<MadDeppro> updateList = new ArrayList<>();
        List<String> affectIdList = new ArrayList<>();
        for (MadDeppro madDeppro : allIssueDeppro) {
            // Each row is checked against the agency's existing codes and placed in the insert
            // list, the update list or the affected ids.
            MadDataUtil.buildIssueData(agyCode, allAgyCodeMap, insertList, updateList, affectIdList, madDeppro);
        }

        // Writes are done before the sync below, so it works on the stored rows for this agency.
        madDepproTransService.issueToAgy(insertList, updateList);
        // 同步下级、级次
        madDepproTransService.syncAfterIssue(affectIdList, agyCode, issueQo.getFiscal(),issueQo.getMofDivCode(),issueQo.getTenantId());

        return CheckMsg.success();
    }

    /**
     * Loads every row for the given fiscal, agency, mof division and tenant; agency "*" is used by
     * issue to read system-level data.
     */
    private List<MadDeppro> getAllDataByFiscalAgy(Integer fiscal, String agyCode, String mofDivCode,String tenantId) {
        MadDeppro madDeppro = new MadDeppro();
        madDeppro.setAgyCode(agyCode);
        madDeppro.setMofDivCode(mofDivCode);
        madDeppro.setTenantId(tenantId);
        madDeppro.setFiscal(fiscal);
        return depproDao.select(madDeppro);
    }

}
