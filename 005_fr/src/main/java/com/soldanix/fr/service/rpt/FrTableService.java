/*
 * Creates and maintains the physical tables behind report templates and reads their rows. Every
 * structure read first asks which database dialect is active (isDm, then isKingBaseES, then
 * isPolarDB, then a default DAO query) and fetches the live column list. createStructure either
 * builds a missing table (hand-written DDL for the isDm and KingBase cases, a DAO mapper
 * otherwise) or adds and redefines columns so they match the template cells. checkStructure runs
 * the same comparison without redefining columns, though it can still add missing fixed summary
 * columns through handleFixCloum. ListToMap, columnEqualsCellType and mapValEqualsTarVal form the
 * comparison core. getTableData chooses among DAO reads from the summary routing options, changing
 * the template id on the query object only for the duration of the call.
 */
package com.soldanix.fr.service.rpt;

import com.soldanix.fr.api.rpt.IFrDbMetaService;
import com.soldanix.fr.api.rpt.IFrDesignService;
import com.soldanix.fr.api.rpt.IFrSpanCollectService;
import com.soldanix.fr.api.rpt.IFrTableService;
import com.soldanix.fr.common.FrBenchStandard;
import com.soldanix.fr.common.FrTool;
import com.soldanix.fr.dao.host.FrCollectProceDao;
import com.soldanix.fr.dao.rpt.FrTableDao;
import com.soldanix.fr.entity.host.FrCollectProce;
import com.soldanix.fr.entity.qo.DataSourceQo;
import com.soldanix.fr.entity.rpt.FrCell;
import com.soldanix.fr.entity.rpt.FrSpanCollect;
import com.soldanix.fr.entity.rpt.FrTable;
import com.soldanix.fr.entity.rpt.FrTables;
import com.soldanix.fr.service.kingBase.FrKingBaseSqlService;
import com.soldanix.pub.api.IPaDbMetaService;
import com.soldanix.pub.common.util.DBUtil;
import com.soldanix.pub.common.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.ObjectUtils;

/**
 * Spring singleton that holds no per-request state; each call re-asks the meta services for the
 * dialect, and the first true check decides the branch.
 */
@Indexed
@Service
public class FrTableService implements IFrTableService{

	/**
	 * Routine structure dumps below are also written at error level.
	 */
	private static final Logger log = LoggerFactory.getLogger(FrTableService.class);

	/**
	 * Runs both raw SQL strings (querySql) and mapper statements for create, add, modify and drop,
	 * plus the data reads.
	 */
	@Autowired
	FrTableDao frTableDao;
	/**
	 * Merged-summary progress records; getTableData uses them to choose the data source.
	 */
	@Autowired
	FrCollectProceDao frCollectProceDao;
	/**
	 * Supplies isDm, which is checked before every other dialect.
	 */
	@Autowired
	IPaDbMetaService paDbMetaService;
	/**
	 * Builds the column-metadata SQL used when isDm is true.
	 */
	@Autowired
	IFrDesignService frDesignService;
	/**
	 * Answers isPolarDB and isKingBaseES for the dialect branches.
	 */
	@Autowired
	IFrDbMetaService frDbMetaService;
	/**
	 * Produces the KingBase column-modify statement used in the modify path of createStructure.
	 */
	@Autowired
	FrKingBaseSqlService frKingBaseSqlService;
	/**
	 * Looks up enabled cross-period summary records in getTableData.
	 */
	@Autowired
	IFrSpanCollectService iFrSpanCollectService;

	/**
	 * 根据表头创建数据表
	 * @param table
	 */
	@Transactional(rollbackFor = Exception.class, timeout = 3000)
	@Override
	public void createStructure(FrTable table) {
		// Any exception is printed and replaced by a RuntimeException without the cause, which
		// triggers rollback under rollbackFor = Exception.
		try{
			// Stays empty, and nothing happens, when the table has no cells.
			List tableStructure = new ArrayList();
			//存在cell-才需要维护表结构
			if(table.getCells().size() != 0){
				// The upper-cased name is used for the metadata lookup and all generated DDL.
				String tableName = table.getName().toUpperCase();
				//是否是达梦数据库
				boolean isdm = paDbMetaService.isDm();
				//是否是polarDB
				boolean isPolarDB = frDbMetaService.isPolarDB();
				//数据库是达梦
				if(isdm){
					String finalSql = frDesignService.queryDmTable(tableName);
					//查询达梦表真实所有字段
					tableStructure = frTableDao.querySql(finalSql);
				}else if(frDbMetaService.isKingBaseES()){
					String kbFinalSql = queryKbTable(tableName);
					//查询金仓表真实所有字段
					tableStructure = frTableDao.querySql(kbFinalSql);
				}else if(isPolarDB){
					tableStructure =  frTableDao.getTableStructurePolarDB(tableName);
				}else {
					//获取表真实的所有字段
					tableStructure = frTableDao.getTableStructure(tableName.toUpperCase());
				}
				//表结构为0时就创建表结构，否则按差异维护字段
				log.error("查询到的表结构："+ tableStructure.toString());
				log.error("表结构的长度："+ tableStructure.size());
				// Shared parameter bag for DAO statements; tableName stays fixed while cloums,
				// alterCells, addCloums, modifyCloums and dropCloums are put or overwritten as
				// each step runs.
				Map<String,Object> map = new HashMap<>();
				map.put("tableName",tableName);
				// An empty metadata result is taken to mean the table does not exist yet.
				if(tableStructure.size() == 0){
                    //前COLUMN_NUM个cell随建表语句创建，其余的cell通过alter语句逐个添加
                    List<FrCell>  cloums = new ArrayList();;
                    List<FrCell>  alterCells = new ArrayList();;
                    // With COLUMN_NUM = N and N+3 cells, the first N go into CREATE TABLE and the
                    // last 3 into separate ALTERs. Both subList views are backed by the table's
                    // own cell list. With N or fewer cells, alterCells stays empty.
                    if(table.getCells().size() > FrTool.COLUMN_NUM){
                        cloums = table.getCells().subList(0,FrTool.COLUMN_NUM);
                        alterCells = table.getCells().subList(FrTool.COLUMN_NUM,table.getCells().size());
                    }else{
                        cloums = table.getCells();
                    }
                    map.put("cloums",cloums);
                    map.put("alterCells",alterCells);
					//数据库是达梦需要做相关处理
					if(isdm){
						// Fixed bookkeeping columns shared by every generated table, including the
						// five summary columns setSumProperties looks for, so a new table needs
						// none of them added later.
						StringBuffer startSql = new StringBuffer("create table " + tableName.toUpperCase() + "(\n" +
								"        id varchar(32) not null,\n" +
								"        template_id varchar(42) not null,\n" +
								"        agy_code varchar(32) not null,\n" +
								"        agy_name varchar(100),\n" +
								"        acb_code varchar(32) not null,\n" +
								"        acb_name varchar(100),\n" +
								"        fiscal int not null,\n" +
								"        perd_type tinyint not null,\n" +
								"        perd int not null,\n" +
								"        ord_seq int default 1,\n" +
								"        row_level varchar(20),\n" +
								"        creator varchar(42),\n" +
								"        creator_name varchar(42),\n" +
								"        created_time varchar(30),\n" +
								"        modifier varchar(42),\n" +
								"        modifier_name varchar(42),\n" +
								"        modified_time varchar(30),\n" +
								"        adm_code varchar(32),\n" +
								"        mof_div_code varchar(32),\n" +
								"        ver int,\n" +
								"        is_enabled tinyint not null default 1,\n" +
								"        is_deleted tinyint default 0,\n" +
								"        IS_SUM_ATOM varchar(32),\n" +
								"        IS_SUM_ATOM_CODE varchar(32),\n" +
								"        SUM_ROW_LEVEL int,\n"+
								"        trans_type varchar(32) DEFAULT NULL,\n" +
								"        data_ver varchar(32) DEFAULT NULL");
						List<FrCell> cellList = (List) map.get("cloums");

						//动态维护cell-动态添加字段结构
						if(!StringUtil.isEmpty(cellList)){
							// Only "text" and "numeric" cells produce a column, and other types
							// are skipped. For example, decimal 2 gives decimal(13,2) DEFAULT 0,
							// and textLen 200 gives varchar(200).
							cellList.forEach((val)->{
								if(val.getCellType().equals("text")){
									startSql.append(",\n" + val.getColName() +" varchar("+val.getTextLen()+")");
								}else if(val.getCellType().equals("numeric")){
									startSql.append(",\n" + val.getColName() +" decimal(13,"+val.getDecimal()+") DEFAULT 0");
								}
							});
						}

						// Closes the column list with id as primary key; this statement must run
						// before the index and ALTER statements that refer to the table.
						startSql.append(",\nPRIMARY KEY (id));");
						String finalSql = startSql + "";
						frTableDao.querySql(finalSql);
						StringBuffer uinSql = new StringBuffer();
						// Unique index over fiscal, unit codes, template, period type, period and
						// ord_seq, so two rows with the same key and sequence are rejected.
						uinSql.append("CREATE UNIQUE INDEX UNI_"+tableName.toUpperCase()+" ON "+tableName.toUpperCase()+" (fiscal, agy_code, acb_code, template_id, perd_type, perd, ord_seq); ");
						String finalUinSql = uinSql + "";
						frTableDao.querySql(finalUinSql);
						StringBuffer inxSql= new StringBuffer();
						// Second index on the same lookup columns without ord_seq.
						inxSql.append("CREATE INDEX INX_FR_"+tableName.toUpperCase()+" ON "+tableName.toUpperCase()+" (agy_code,acb_code,template_id,perd_type,fiscal,perd); ");
						String finalInxSql = inxSql + "";
						frTableDao.querySql(finalInxSql);

						List<FrCell> alterCellList = (List) map.get("alterCells");
						//动态维护cell-动态修改字段结构
						if(!StringUtil.isEmpty(alterCellList)){
							// Each extra cell gets its own ALTER statement; a cell of another type
							// leaves alterSql empty, and that empty string is still passed to
							// querySql.
							alterCellList.forEach((val)->{
								StringBuffer alterSql = new StringBuffer();
								if(val.getCellType().equals("text")){
									alterSql.append("\nalter table "+ tableName.toUpperCase() +" add column " + val.getColName() +" varchar("+val.getTextLen()+");");
								}else if(val.getCellType().equals("numeric")){
									alterSql.append("\nalter table "+ tableName.toUpperCase() +" add column " + val.getColName() +" decimal(13,"+val.getDecimal()+") DEFAULT 0;");
								}
								String finalAlterSql = alterSql + "";
								frTableDao.querySql(finalAlterSql);
							});
						}
					//数据库是金仓需要做相关处理
					}else if(frDbMetaService.isKingBaseES()){
						// Same column layout as the isDm branch, using INT4 for integer fields and
						// numeric(13,scale) for numeric cells.
						StringBuffer startSql = new StringBuffer("CREATE TABLE " + tableName.toUpperCase() + "("+"\n"+
								" id VARCHAR(32) NOT NULL,\n" +
								" template_id VARCHAR(42) NOT NULL,\n" +
								" agy_code VARCHAR(32) NOT NULL,\n" +
								" agy_name VARCHAR(100),\n" +
								" acb_code VARCHAR(32) NOT NULL,\n" +
								" acb_name VARCHAR(100),\n" +
								" fiscal INT4 NOT NULL,\n" +
								" perd_type INT4 NOT NULL,\n" +
								" perd INT4 NOT NULL,\n" +
								" ord_seq INT4 DEFAULT 1,\n" +
								" row_level VARCHAR(20),\n" +
								" creator VARCHAR(42),\n" +
								" creator_name VARCHAR(42),\n" +
								" created_time VARCHAR(30),\n" +
								" modifier VARCHAR(42),\n" +
								" modifier_name VARCHAR(42),\n" +
								" modified_time VARCHAR(30),\n" +
								" adm_code VARCHAR(32),\n" +
								" mof_div_code VARCHAR(32),\n" +
								" ver INT4,\n" +
								" is_enabled INT4 NOT NULL DEFAULT 1,\n" +
								" is_deleted INT4 DEFAULT 0,\n" +
								" IS_SUM_ATOM VARCHAR(32),\n" +
								" IS_SUM_ATOM_CODE VARCHAR(32),\n" +
								" SUM_ROW_LEVEL INT4,\n" +
								" trans_type VARCHAR(32) DEFAULT NULL,\n" +
								" data_ver VARCHAR(32) DEFAULT NULL \n"
						);
						List<FrCell> cellList = (List) map.get("cloums");

						//动态维护cell-动态添加字段结构
						if(!StringUtil.isEmpty(cellList)){
							cellList.forEach((val)->{
								if(val.getCellType().equals("text")){
									startSql.append(",\n" + val.getColName() +" varchar("+val.getTextLen()+")");
								}else if(val.getCellType().equals("numeric")){
									startSql.append(",\n" + val.getColName() +" numeric(13,"+val.getDecimal()+") DEFAULT 0");
								}
							});
						}

						startSql.append(",\n" +
								"PRIMARY KEY (id));");
						String finalSql = startSql + "";
						frTableDao.querySql(finalSql);
						StringBuffer uinSql = new StringBuffer();
						uinSql.append("CREATE INDEX UNI_"+tableName.toUpperCase()+" ON "+tableName.toUpperCase()+" (fiscal, agy_code, acb_code, template_id, perd_type, perd, ord_seq); ");
						String finalUinSql = uinSql + "";
						frTableDao.querySql(finalUinSql);
						StringBuffer inxSql= new StringBuffer();
						inxSql.append("CREATE INDEX INX_FR_"+tableName.toUpperCase()+" ON "+tableName.toUpperCase()+" (agy_code,acb_code,template_id,perd_type,fiscal,perd); ");
						String finalInxSql = inxSql + "";
						frTableDao.querySql(finalInxSql);

						List<FrCell> alterCellList = (List) map.get("alterCells");
						//动态维护cell-动态修改字段结构
						if(!StringUtil.isEmpty(alterCellList)){
							alterCellList.forEach((val)->{
								StringBuffer alterSql = new StringBuffer();
								if(val.getCellType().equals("text")){
									alterSql.append("\nalter table "+ tableName.toUpperCase() +" add column " + val.getColName() +" varchar("+val.getTextLen()+");");
								}else if(val.getCellType().equals("numeric")){
									alterSql.append("\nalter table "+ tableName.toUpperCase() +" add column " + val.getColName() +" numeric(13,"+val.getDecimal()+") DEFAULT 0;");
								}
								String finalAlterSql = alterSql + "";
								frTableDao.querySql(finalAlterSql);
							});
						}

					}else{
						// The default path passes the cloums/alterCells split in map to the DAO
						// mapper to build the table.
						frTableDao.createTable(map);
					}
				}else{
					// Cells whose lower-cased name is missing from the live type map become
					// additions. Present cells become modifications when the type differs, or the
					// length differs for text cells, or the scale differs for numeric cells.
					// Example: a numeric cell with decimal 2 against a live column with scale 4 is
					// a modification.
					Map m = ListToMap(tableStructure);
					//数据原字段类型
					HashMap type = (HashMap) m.get("type");
					//数据原字段长度
					HashMap length = (HashMap) m.get("length");
					//数据原字段精度
					HashMap dec = (HashMap) m.get("dec");
					//需要更改数据库结构的新增字段
				    List<FrCell> addCloums = table.getCells().stream().
				    		filter(cell -> !type.containsKey(cell.getColName().toLowerCase())).collect(Collectors.toList());
					//需要更改数据库结构的变更字段
				    List diffCloumsType = table.getCells().stream().
				    		filter(cell -> (type.containsKey(cell.getColName().toLowerCase()) && (!columnEqualsCellType(cell.getColName(), cell.getCellType(), type) ||
								!mapValEqualsTarVal(length,cell,cell.getColName(),cell.getTextLen(),"checkLength") ||
								!mapValEqualsTarVal(dec,cell,cell.getColName(),cell.getDecimal(),"checkDec")))).collect(Collectors.toList());
					//新增设置一些表属性的数据处理,如果表中没有这些字段，需要补上
					this.setSumProperties(addCloums, (Map) m.get("type"));
					// addCloums now also holds any fixed summary columns missing from the table,
					// appended by setSumProperties.
					log.error("addCloums:"+addCloums);
					log.error("diffCloumsType:"+diffCloumsType);

					//判断是否需要更改字段
					if(addCloums.size() != 0){
						// One DAO call per column, each time replacing addCloums in the shared map
						// with a one-element list.
						addCloums.stream().forEach((addCloum)->{
							List<FrCell> conAddCloums = new ArrayList<>();
							conAddCloums.add(addCloum);
							map.put("addCloums",conAddCloums);
							frTableDao.addCloums(map);
						});
					}
					//判断是否需要更改字段属性
					if(diffCloumsType.size() != 0){
						//是否mysql类型标识
						Boolean isMysql = DBUtil.isMysql();
						//是否金仓类型标识
						Boolean isKingBase = frDbMetaService.isKingBaseES();
						//mysql形式
						if(isMysql){
							// Inside the isMysql branch, a true isKingBaseES sends the generated
							// KingBase SQL through querySql, and otherwise the mapper's modify
							// statement runs.
							diffCloumsType.stream().forEach((diffCloum)->{
								List<FrCell> conAddCloums = new ArrayList<>();
								conAddCloums.add(((FrCell) diffCloum));
								map.put("modifyCloums",conAddCloums);
								//金仓形式工具类处理
								if(isKingBase){
									frTableDao.querySql(frKingBaseSqlService.getModifyCloumsTypeSql(map));
								}else {
									frTableDao.modifyCloumsType(map);
								}
							});
						//其他数据库形式
						}else {
							// Other dialects: an isEmptyTable result of 0 is taken as no rows, so
							// columns are redefined in place.
							if(frTableDao.isEmptyTable(tableName) == 0){
								diffCloumsType.stream().forEach((diffCloum)->{
									List<FrCell> conAddCloums = new ArrayList<>();
									conAddCloums.add(((FrCell) diffCloum));
									map.put("modifyCloums",conAddCloums);
									frTableDao.modifyCloumsType(map);
								});
							}else{
								//非空表只能先删除再添加字段，防止数据类型不匹配
								diffCloumsType.stream().forEach((diffCloum)->{
									// With rows present, each changed column is dropped and then
									// re-added with its new definition, so that column's stored
									// values are lost.
									List<FrCell> conAddCloums = new ArrayList<>();
									conAddCloums.add(((FrCell) diffCloum));
									map.put("dropCloums",conAddCloums);
									frTableDao.dropCloums(map);
									//再添加
									map.put("addCloums",conAddCloums);
									frTableDao.addCloums(map);
								});
							}
						}
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
			throw new RuntimeException("建表失败");
		}
	}

	/**
	 * 表属性设置
	 * @param addCloums
	 * @param constructMap
	 */
	public void setSumProperties(List<FrCell> addCloums,Map<String, Object> constructMap){
		// constructMap is the type lookup from ListToMap. Each of the five fixed columns is
		// checked under its upper- and lower-case name, and one cell is appended for each absent
		// column. A null or empty map adds nothing. Example: a table lacking only trans_type and
		// data_ver gets two text cells of length 36.
		if(StringUtil.isNotEmpty(constructMap)) {
			Set set = constructMap.keySet();
			//汇总后的层级字段
			if(!(set.contains("SUM_ROW_LEVEL") || set.contains("SUM_ROW_LEVEL".toLowerCase()))){
				// Added as numeric with scale 0.
				addCloums.add(buildFrCellBySumProperties("SUM_ROW_LEVEL","numeric"));
			}
			//是否是汇总前分录,是则对应保存汇总后的分录属性
			if(!(set.contains("IS_SUM_ATOM_CODE") || set.contains("IS_SUM_ATOM_CODE".toLowerCase()))){
				addCloums.add(buildFrCellBySumProperties("IS_SUM_ATOM_CODE","text"));
			}
			//是否是汇总前分录,是则1,否则0
			if(!(set.contains("IS_SUM_ATOM") || set.contains("IS_SUM_ATOM".toLowerCase()))){
				addCloums.add(buildFrCellBySumProperties("IS_SUM_ATOM","text"));
			}
			if(!(set.contains("trans_type") || set.contains("trans_type".toLowerCase()))){
				addCloums.add(buildFrCellBySumProperties("trans_type","text"));
			}
			if(!(set.contains("data_ver") || set.contains("data_ver".toLowerCase()))){
				addCloums.add(buildFrCellBySumProperties("data_ver","text"));
			}
		}
	}

	/**
	 * 获取表数据主键
	 */
	@Override
	public String getTableDataId(DataSourceQo dataSourceQo) {
		//获取表数据主键
		String id = frTableDao.getTableDataId(dataSourceQo);
		return id;
	}

	/**
	 * Numeric cells get scale 0 and text cells get length 36. Any other type gets neither value.
	 */
	public FrCell buildFrCellBySumProperties(String colName,String cellType){
		FrCell frCell = new FrCell();
		frCell.setColName(colName);
		frCell.setCellType(cellType);
		if("numeric".equals(cellType)){
			frCell.setDecimal(0);
		}else if("text".equals(cellType)){
			frCell.setTextLen(36);
		}
		return frCell;
	}

	/**
	 * 校验表结构是否发生变化
	 * @param list
	 * @return
	 */
	@Transactional(rollbackFor = Exception.class, timeout = 3000)
	@Override
	public List<String> checkStructure(List<DataSourceQo> list) {
		// Collects "reportName：tableName" labels for each main or child table whose live structure
		// does not match. An empty list means every table matched or was skipped.
		List<String> result = new ArrayList<>();
		for(DataSourceQo dataSourceQo : list){
			FrTables tables = dataSourceQo.getTables();
			//获取主表信息
			FrTable mainTable = tables.getMainTable();
			//判断当前表示是否是保存时不用校验表结构（1.有此标识，2.标识值等于FrTool.SAVENOTCHECK），是则不需要校验
			if(FrTool.valuesNotEmpty(dataSourceQo,dataSourceQo.getSaveNotCheck()) && FrTool.SAVENOTCHECK == dataSourceQo.getSaveNotCheck()){
				// Skipped only when saveNotCheck is present and equals FrTool.SAVENOTCHECK.
				continue;
			}
			if(!checkStructureAbstract(mainTable)){
				result.add(dataSourceQo.getReportName() + "：" + mainTable.getName());
			}

			// Child tables are checked separately, so one report can add several entries.
			List<FrTable> childTables = tables.getChildTables();
			for(FrTable childTable : childTables){
				if(!checkStructureAbstract(childTable)){
					result.add(dataSourceQo.getReportName() + "：" + childTable.getName());
				}
			}
		}
		return result;
	}

	/**
	 * 得到表结构信息
	 * @param tableName
	 * @return
	 */
	@Override
	public List getTableStructure(String tableName) {

		//查询真实数据库的所有表结构
		List tableStructure = new ArrayList();
		//是否是达梦数据库的标识
		boolean isdm = paDbMetaService.isDm();
		//是否是polarDB
		boolean isPolarDB = frDbMetaService.isPolarDB();
		//数据库是达梦
		if(isdm){
			// Uses the same dialect order as createStructure and returns the raw metadata rows.
			String finalSql = frDesignService.queryDmTable(tableName);
			//查询达梦表真实所有字段
			tableStructure = frTableDao.querySql(finalSql);
		}else if(frDbMetaService.isKingBaseES()){
			String kbFinalSql = queryKbTable(tableName);
			//查询金仓表真实所有字段
			tableStructure = frTableDao.querySql(kbFinalSql);
		}else if(isPolarDB){
			tableStructure =  frTableDao.getTableStructurePolarDB(tableName);
		}else {
			//查询表结构
			tableStructure = frTableDao.getTableStructure(tableName.toUpperCase());
		}
		//处理固定字段
		if(StringUtil.isNotEmpty(tableName) && !tableName.toUpperCase().startsWith("FZ_")){
			// For names not starting with FZ_, missing fixed summary columns are added to the
			// physical table. The list returned below was read before that and does not include
			// them.
			this.handleFixCloum(tableName,tableStructure);
		}
		return tableStructure;
	}

	/**
	 * 查询底表的数据
	 * @param condition
	 * @return
	 */
	@Override
	public List<Map<String, Object>> getTableData(DataSourceQo condition) {
		//获取原始模板id
		String templateId = condition.getTemplateId();
		//声明返回结构
		List<Map<String, Object>> value = new ArrayList<>();
		//上报到平台直接取源数据
		if(FrTool.SUM_RESOUR_ONE.equals(condition.getSumRouter())){
			//判断是否融合汇总
			if(FrTool.COLLECT_TWO.equals(condition.getCollectOption())){
				// Key for the merged-summary progress lookup; both the submit and collect codes
				// are filled from the request's admCode and mofDivCode.
				FrCollectProce frCollectProce = new FrCollectProce();
				frCollectProce.setGroupId(condition.getTaskId());
				frCollectProce.setFiscal(condition.getFiscal());
				frCollectProce.setReportType(condition.getPerdType());
				frCollectProce.setPerd(condition.getPerd());
				frCollectProce.setCollectAgyCode(condition.getAgyCode());
				frCollectProce.setCollectAdmCode(condition.getAdmCode());
				frCollectProce.setSubmitAdmCode(condition.getAdmCode());
				frCollectProce.setSubmitMofDivCode(condition.getMofDivCode());
				frCollectProce.setCollectMofDivCode(condition.getMofDivCode());
				//查询融合汇总进度
				List<FrCollectProce> collectProces = frCollectProceDao.select(frCollectProce);
				//如果汇总进度不为空，则取融合汇总表对应的数据
				if(StringUtil.isNotEmpty(collectProces)){
					// Progress records exist, so the read goes through getTableData; without them
					// it falls back to the collect query.
					value =frTableDao.getTableData(condition);
				}else{
					value =frTableDao.getTableDataByCollect(condition);
				}
			}else{
				// The non-merged summary path reads through the collect query first.
				value =frTableDao.getTableDataByCollect(condition);
				//查询模板是否有新版本跨期汇总
				FrSpanCollect frSpanCollect = new FrSpanCollect();
				frSpanCollect.setTaskId(condition.getTaskId());
				frSpanCollect.setTemplateId(condition.getTemplateId());
				frSpanCollect.setFiscalYear(condition.getFiscal());
				frSpanCollect.setMofDivCode(condition.getAdmCode());
				frSpanCollect.setIsEnabled(FrBenchStandard.ONE_TRUE);
				// Enabled cross-period summary records for this task, template and fiscal year;
				// mofDivCode is filled from the request's admCode.
				List<FrSpanCollect> spanCollects = iFrSpanCollectService.select(frSpanCollect);
				//直接汇总未得到数据且存在跨期汇总，则取最新版本的跨期汇总表数据
				if(!FrTool.listObjectIsNotEmpty(value) && FrTool.listObjectIsNotEmpty(spanCollects)){
					//把模板id换成最新的跨期汇总表
					condition.setTemplateId(spanCollects.get(0).getSpanTemplateId());
					// Retries with the first record's span template id, but only when the first
					// read returned nothing. Which record is first depends on the order select
					// returns.
					value =frTableDao.getTableDataByCollect(condition);
				}
			}
		}else{
			// Any other sumRouter value reads the table directly.
			value =frTableDao.getTableData(condition);
		}
		// Restores the caller's templateId, because the cross-period branch changed it on the same
		// condition object.
		condition.setTemplateId(templateId);
		return value;
	}

	/**
	 * 处理表固定字段
	 * @param tableName
	 * @param tableStructure
	 */
	@Transactional(rollbackFor = Exception.class, timeout = 3000)
	public void handleFixCloum(String tableName,List<Map<String, String>> tableStructure){
		// Does nothing when the structure list or the table name is empty.
		if(StringUtil.isNotEmpty(tableStructure) && StringUtil.isNotEmpty(tableName)){
			Map<String, Object> map = this.ListToMap(tableStructure);
			List<FrCell> fixCloum = Collections.synchronizedList(new ArrayList<FrCell>());

			this.setSumProperties(fixCloum,(Map) map.get("type"));
			//需要更改数据库结构的新增字段
			if(StringUtil.isNotEmpty(fixCloum)){
				// Each missing fixed column is added by its own addCloums call with a fresh
				// parameter map.
				fixCloum.stream().forEach(frCell->{
					Map<String,Object> addFixCloum = new HashMap<>();
					List<FrCell> conList = new ArrayList<>();
					conList.add(frCell);
					addFixCloum.put("tableName",tableName);
					addFixCloum.put("addCloums",conList);
					frTableDao.addCloums(addFixCloum);
				});
			}
		}
	}

	/**
	 * 查询上月的数据
	 * @param dataSourceQo
	 * @return
	 */
	@Override
	public List<Map<String, Object>> getPreMoTableData(DataSourceQo dataSourceQo,FrTable table) {
		List<FrCell> preMoCells = table.getPreMoCells();
		// Returns an empty list, without querying, when the template has no previous-month cells.
		if(preMoCells == null || preMoCells.isEmpty()) return new ArrayList<>();
		// The period shift is applied to a deep clone, so the caller's query object keeps its
		// period.
		DataSourceQo condition = dataSourceQo.deepClone();
		// Period 1 rolls back into the prior year: fiscal F, perd 1 becomes fiscal F-1, perd 12,
		// while perd 5 becomes perd 4. perdType is left unchanged.
		if(condition.getPerd() == 1){
			condition.setFiscal(condition.getFiscal()-1);
			condition.setPerd(12);
		}else{
			condition.setPerd(condition.getPerd()-1);
		}
		// 处理表名
		String tableName = table.getName().toUpperCase();
		condition.setTableName(tableName);
		// Reads straight from the DAO, bypassing the summary routing in getTableData.
		List<Map<String,Object>> tableDataList =frTableDao.getTableData(condition);
		return tableDataList;
	}

	@Override
	public List<Map<String, Object>> getpreSavedTableData(DataSourceQo dataSourceQo, FrTable table) {
		List<FrCell> preSavedCells = table.getPreSavedCells();
		// Returns an empty list when the template has no pre-saved cells.
		if(preSavedCells == null || preSavedCells.isEmpty()) return new ArrayList<>();
		// Same period as the request; only the table name on the clone changes.
		DataSourceQo condition = dataSourceQo.deepClone();
		// 处理表名
		String tableName = table.getName().toUpperCase();
		condition.setTableName(tableName);

		//查询真实数据库的所有表结构
		List tableStructure = new ArrayList();
		//是否是达梦数据库的标识
		boolean isdm = paDbMetaService.isDm();
		//是否是polarDB
		boolean isPolarDB = frDbMetaService.isPolarDB();
		//数据库是达梦
		if(isdm){
			String finalSql = frDesignService.queryDmTable(tableName);
			//查询达梦表真实所有字段
			tableStructure = frTableDao.querySql(finalSql);
		}else if(frDbMetaService.isKingBaseES()){
			String kbFinalSql = queryKbTable(tableName);
			//查询金仓表真实所有字段
			tableStructure = frTableDao.querySql(kbFinalSql);
		}else if(isPolarDB){
			tableStructure =  frTableDao.getTableStructurePolarDB(tableName);
		}else {
			//查询表结构
			tableStructure = frTableDao.getTableStructure(tableName.toUpperCase());
		}
		// A table that does not exist yet yields an empty list instead of running the data query.
		if(StringUtil.isEmpty(tableStructure) || tableStructure.size()<=0){
			return new ArrayList<>();
		}
		// Goes through getTableData, so the sumRouter and collect routing still apply.
		return this.getTableData(condition);

	}

	// S--private method-----------------------------S

	/**
	 * 校验表结构抽象函数
	 * @param table
	 * @return
	 */
	private boolean checkStructureAbstract(FrTable table) {
		//表格是否有表头标识，没有不用处理
		if(table.getCells().size() != 0){
			//是否是达梦数据库的标识
			boolean isdm = paDbMetaService.isDm();
			//是否是polarDB
			boolean isPolarDB = frDbMetaService.isPolarDB();
			// Tables without cells skip every check and return true.
			List tableStructure = new ArrayList();
			//数据库是达梦
			if(isdm){
				String finalSql = frDesignService.queryDmTable(table.getName().toUpperCase());
				//查询达梦表真实所有字段
				tableStructure = frTableDao.querySql(finalSql);
			}else if(frDbMetaService.isKingBaseES()){
				String kbFinalSql = queryKbTable(table.getName().toUpperCase());
				//查询金仓表真实所有字段
				tableStructure = frTableDao.querySql(kbFinalSql);
			}else if(isPolarDB){
				tableStructure =  frTableDao.getTableStructurePolarDB(table.getName());
			}else {
				//获取表真实的所有字段
				tableStructure = frTableDao.getTableStructure(table.getName().toUpperCase());
			}
			//如果数据库表结构不存在
			if(tableStructure.size() == 0){
				// A missing table counts as a mismatch.
				return false;
			}
			Map m = ListToMap(tableStructure);
			//数据原字段类型
			HashMap type = (HashMap) m.get("type");
			//数据原字段长度
			HashMap length = (HashMap) m.get("length");
			//数据原字段精度
			HashMap dec = (HashMap) m.get("dec");
			// The first cell that is missing or differs in type, length or scale ends the check
			// with false.
			for(FrCell cell: table.getCells()){
				//如果数据库表结构不包含这个字段，return false
				if(!type.containsKey(cell.getColName().toLowerCase())){
					return false;
				}
				//如果字段类型、长度、精度有不匹配的，return false
				if(!(columnEqualsCellType(cell.getColName(), cell.getCellType(), type)
						&& mapValEqualsTarVal(length,cell,cell.getColName(),cell.getTextLen(),"checkLength")
						&& mapValEqualsTarVal(dec,cell,cell.getColName(),cell.getDecimal(),"checkDec"))){

					return false;
				}
			}
			// Any fixed summary columns found missing are added to the table here, so a check can
			// change the schema before it finishes.
			List<FrCell> fixCloum = new ArrayList<>();
			this.setSumProperties(fixCloum,(Map) m.get("type"));
			if(StringUtil.isNotEmpty(fixCloum)){
				this.handleFixCloum(table.getName(),tableStructure);
			}
			//检查数据是否有多余字段（历史模板有删除字段的情况，但是如果表中已经存在删除的字段，这个时机不应该上抛异常）
			List<Map<String, Object>> datas = table.getData();
			// Each key in each data row must be a live column, matched in upper or lower case, or
			// one of the fixed columns just added; any other key makes the table a mismatch.
			for (Map<String, Object> data : datas) {
				for (Map.Entry<String, Object> entry : data.entrySet()) {
					//当前字段不在固定字段内，并且type中不包含字段（大小写都判断）
					if(!fixCloum.stream().anyMatch(fix -> entry.getKey().equalsIgnoreCase(fix.getColName()))
							&& !(type.containsKey(entry.getKey().toUpperCase()) || type.containsKey(entry.getKey().toLowerCase()))){
						return false;
					}
				}
			}
		}
		return true;
	}

	/**
	 * 类型类型是否相等
	 * @param cellName
	 * @param cellType
	 * @param map
	 * @return
	 */
	private boolean columnEqualsCellType(String cellName, String cellType, Map map){
		// Live number, numeric and decimal types match "numeric" cells, and any type containing
		// varchar or "character varying" matches "text". For example, varchar2 with a text cell
		// gives true, and int4 with a numeric cell gives false. A column missing from the map also
		// gives false.
		Object value = FrTool.getKeyByUpOrLower(map,cellName);
		//数据库里没有查询到字段，字段类型不匹配
		if(StringUtil.isEmpty(value)){
			return false;
		}
		String cellNameVal = String.valueOf(value);
		if(("number".equals(cellNameVal) || "numeric".equals(cellNameVal)) && "numeric".equalsIgnoreCase(cellType)){
			return true;
		}
		if("decimal".equals(cellNameVal) && "numeric".equalsIgnoreCase(cellType)){
			return true;
		}
		if(cellNameVal.contains("varchar") && "text".equalsIgnoreCase(cellType)){
			return true;
		}
		if(cellNameVal.contains("character varying") && "text".equalsIgnoreCase(cellType)){
			return true;
		}
		return false;
	}

	/**
	 * 判断map中的key所对应对val与frCell中对tarVal是否相等
	 *
	 * 从map获取当前key所对应对val，val与tarVal一致则返回true，不一致或val为空则返回false。
	 *
	 * 如果是判断长度，cell不为text类型时默认返回true；如果是判断精度，cell不为numeric类型时默认返回true
	 *
	 * @param map
	 * @param key
	 * @param tarVal
	 * @param flag 为当前判断标识，"checkLength":标识比对长度 "checkDec":标识比对精度
	 * @return
	 */
	private Boolean mapValEqualsTarVal(Map<String, Object> map, FrCell frCell,String key, Object tarVal,String flag) {
		// Starts at false, so an empty map or key, or an unmatched flag, yields false.
		Boolean result = false;

		if(StringUtil.isNotEmpty(map) && !StringUtil.isEmpty(key)){
			Object value = FrTool.getKeyByUpOrLower(map,key);
			if("checkLength".equals(flag)){
				// The length check applies only to text cells; cells of other types pass.
				if(StringUtil.isEmpty(frCell) || !frCell.getCellType().equals("text")){
					result = true;
				}else{
					//非空时返回length===tarVal
					if(!ObjectUtils.isEmpty(value) && ObjectUtils.nullSafeEquals(value.toString(),tarVal.toString())){
						// Compared as strings, so a live length of 200, whatever its numeric type,
						// matches textLen 200.
						result = true;
					}
				}
			}else if("checkDec".equals(flag)){
				if(StringUtil.isEmpty(frCell) || !frCell.getCellType().equals("numeric")){
					// The scale check applies only to numeric cells; cells of other types pass.
					result = true;
				}else{
					//非空时返回精度===tarVal
					if(!StringUtil.isEmpty(value) && Integer.valueOf(value.toString()).equals(tarVal)){
						// The live scale is parsed to Integer and compared with the cell's decimal
						// by equals.
						result = true;
					}
				}
			}
		}
		return result;
	}

	/**
	 * Builds three lookups keyed by column name under "type", "length" and "dec", holding data
	 * type, length and scale from the metadata rows.
	 */
	private Map ListToMap(List<Map<String, String>> list) {
		Map<String, Object> map = new HashMap<>();
		Map<String, Object> dataTypeMap = new HashMap<>();
		Map<String, Object> dataLengthMap = new HashMap<>();
		Map<String, Object> dataDec = new HashMap<>();
		//是否是达梦数据库的标识
		boolean isdm = paDbMetaService.isDm();
		//返回结果
		List<Map<String, Object>> list1 = (List) FrTool.frConditonVal(list,list,new ArrayList<>());
		// When isDm is true, the rows come from FrTool.frConditonVal, and column_name and
		// data_type are read in either case through getKeyByUpOrLower.
		if(isdm){
			list1.stream().forEach(m ->{
				//对应达梦数据库
				dataTypeMap.put(FrTool.getKeyByUpOrLower(m,"column_name").toString().toLowerCase(), FrTool.getKeyByUpOrLower(m,"data_type").toString().toLowerCase());
				dataLengthMap.put(FrTool.getKeyByUpOrLower(m,"column_name").toString().toLowerCase(), m.get("data_length"));
				dataDec.put(FrTool.getKeyByUpOrLower(m,"column_name").toString().toLowerCase(), m.get("data_dec"));
			});
		}else{
			// Other dialects expect lower-case keys column_name, data_type, data_length and
			// data_dec. Type and length keys are lower-cased, while dec keys keep the name as
			// returned. Type values are lower-cased for columnEqualsCellType.
			list.stream().forEach(m ->{
				dataTypeMap.put(m.get("column_name").toLowerCase(), m.get("data_type").toLowerCase());
				dataLengthMap.put(m.get("column_name").toLowerCase(), m.get("data_length"));
				dataDec.put(m.get("column_name"), m.get("data_dec"));
			});
		}
		map.put("type", dataTypeMap);
		map.put("length", dataLengthMap);
		map.put("dec", dataDec);
		return map;
	}

	// E--private method-----------------------------E

	@Override
	public String queryKbTable(String tableName) {
		// Reads the current database's information_schema: data_length is the character maximum
		// length or else the numeric precision, and data_dec is the scale, matching the keys
		// ListToMap reads. The name is upper-cased and its single quotes are doubled so it stays
		// one string literal, and rows come back in column order.
		StringBuffer startSql = new StringBuffer("SELECT column_name, data_type, CASE WHEN character_maximum_length IS NOT NULL THEN character_maximum_length ELSE  numeric_precision END data_length, numeric_scale AS data_dec FROM information_schema.COLUMNS WHERE TABLE_CATALOG =(SELECT CURRENT_DATABASE()) AND table_name = '"
				+ tableName.toUpperCase().replace("'", "''") + "' ORDER BY ordinal_position");
		String finalSql = startSql + "";
		return finalSql;
	}


}
