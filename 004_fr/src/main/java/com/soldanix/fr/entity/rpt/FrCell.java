/*
 * A Lombok @Data bean describing one report cell: its position, column and money type, expression
 * list, data-source settings and two free-form maps for summing and editing, plus code constants
 * for their values. Derived getters read these fields without changing them. They split moneyType
 * on "@", collect distinct expression types, turn Integer flags into booleans where only 1 counts,
 * and read typed values out of the valSum and editor maps. Getters marked @JsonIgnore are left out
 * of JSON output.
 */
package com.soldanix.fr.entity.rpt;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.soldanix.pub.common.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import lombok.Data;

import org.springframework.util.CollectionUtils;

@SuppressWarnings("serial")
@Data
public class FrCell implements Serializable {
    
	/**
	 * Codes for the first part of moneyType; for example, moneyType "4@1" gives getDsMoneyType "4"
	 * and getDirType "1".
	 */
	public final static String BQFS = "1"; //本期发生
	public final static String LJFS = "2"; //累计发生
	public final static String QCYE = "3"; //期初余额
	public final static String QMYE = "4"; //期末余额
	public final static String NCYE = "5"; //年初余额
	
	public final static String DR = "1"; //借
	public final static String CR = "-1"; //贷
	public final static String YE = "0"; //余额
	
	public final static String ADD = "1"; //加
	public final static String SUB = "2"; //减
    
	public final static String COL_TYPE_MONEY = "money"; //金额
	public final static String COL_TYPE_ELE = "ele"; //要素

	
	// 标记原子表达式
	public final static String ATOM_ACO  = "ACO";
	
	public final static String CELL_TYPE_NUMERIC = "numeric"; //数值型
	public final static String CELL_TYPE_TEXT = "text"; //文字字符串

	/**
	 * VALUE and HEADER_COL are the keys that isValSum and isValSumHeader read from valSum; the
	 * comment above valSum shows the map's shape.
	 */
	public final static String VALUE = "value";
	public final static String DIRECT = "direct";
	public final static String SUMDATATYPE = "sumDataType";
	public final static String SUMTYPE = "sumType";
	public final static String ROW = "row";
	public final static String HEADER_COL = "headerCol";
	
    public final static Integer UP = 0;
    public final static Integer DOWN =  1;
	
    public final static Integer SUM_TYPE = 0;// 行纵向合计
    public final static Integer NUM_TYPE = 1;// 自动编号
    
    public final static Integer SUM_DATA = 0;// 合计
    public final static Integer NUM_DATA = 1;// 数字
    
	/**
	 * EDITOR_VALUE has the same text as VALUE, so both name the same map key.
	 */
	public final static String EDITOR_TYPE = "editorType";
	public final static String EDITOR_VALUE = "value";
    
	//带出要素表达式值类型
	public final static String ELE_TYPE = "1";
	public final static String VAL_TYPE = "2";
	public final static String DEFAULT_TYPE = "9";	
    
	String cellId; //单元格ID
	
    String tableName; //表名
    
    String colName; //列名
    
	Integer row; //行信息的索引号
	
	Integer col; //列信息的索引号
	
	String colHeader; //列名称	
	
	String colType;	//类型 money/ele
	
	String moneyType;  //类型 余额、本年累计、本期发生（+借-贷）..)
	
	Integer decimal; //小数位数	
	
	Integer textLen; //字段长度
	
	Integer lastYear; //比上年同期 1 
	
	Integer lastYearCount; //比上年同期 相差年数
	
	Integer lastMonth; //比上月 1
	
	Integer lastMonthCount; //比上月 几个月
	
	Integer oneDirAmt; //单方金额 
	
    String dataSetName; //取数的数据表名
    
    String fieldName; //取数的字段名
    
    /**
     * The derived getters below still check for null, because the generated setter can replace
     * this list with null.
     */
    List<FrExpression> expression = new ArrayList<>(); //表达式
	
	String atom; //原子表达式
	
	String showEleType;	//显示要素的类型 code 代码 name 名称	
	
	String cellType; //金额类型 numeric 文字类型 text
	
	String value; //常量，置默认值
	
	Integer preMo; //是否取上月数据，此字段用于标识
	
	Integer preSaved; //是否取报表中上月数据，此字段用于标识
	
	List<FrGetDataByTable> getDataByTable; //取数逻辑
	
	FrGetDataBySetting getDataBySetting; //用于取设置用户表中的值
	
	FrSuper frsuper;
	
	List<FrAtomCodes> atomCodeList;
	
	// 是否纵向合计
	// {"row":0,"col":0,"headerCol":"0","sumDataType":1,"sumType":0} //行纵向合计
	// sumDataType 合计或数字自增 ，sumType 0行纵向合计 1列纵向合计	
    Map<String, Object> valSum;
    
	//是否可编辑
	Map<String, Object> editor;
	
	/**
	 * A primitive field, so it is false unless it is set.
	 */
	boolean sumGroup; //是否有集团汇总权限(非前台传入字段)
	
	boolean saveDb; //是否保留数据(非前段传入字段)
	
	@JsonIgnore
    public String getDsMoneyType() {
       if(getMoneyType() != null){
    	   String[] split = getMoneyType().split("@");
    	   if(split.length==2){
    		   return split[0];
    	   }
       }
       return "";
    }
    
    @JsonIgnore
    public String getDirType() {
       if(getMoneyType() != null){
    	   String[] split = getMoneyType().split("@");
    	   if(split.length==2){
    		   return split[1];
    	   }
       }
       return "";
    }
    
    @JsonIgnore
	public List<String> getAtomList() {
		List<String> atomList = new ArrayList<>();
    	if(expression!=null && expression.size()>0) {
    		expression.forEach(e->{
    			if(!atomList.contains(e.getType())){
    				atomList.add(e.getType());
    			}
    		});
    	}
    	return atomList;
	}
    
    //低级单元格存在上级单元格分组取数
    @JsonIgnore
	public List<String> getAtomListByChlidren() {
		List<String> atomList = new ArrayList<>();
    	if(expression!=null && expression.size()>0) {
    		expression.forEach(e->{
    			if(!e.isSelfAtom()){
					if(!atomList.contains(e.getType())){
						atomList.add(e.getType());
					}
    			}
    		});
    	}
    	return atomList;
	}
    
	@JsonIgnore
	public List<String> getFirstAtomList() {
		List<String> atomList = new ArrayList<>();
    	if(expression!=null && expression.size()>0) {
    		int size = expression.size();
    		for(int i=0;i<size;i++){
    			FrExpression e = expression.get(i);
    			if(!e.isSelfAtom()){
    				if(i==0){
    					if(!atomList.contains(e.getType())){
    						atomList.add(e.getType());
    					}
    				}
    			}
    		}
    	}
    	return atomList;
    }
    
	@JsonIgnore
	public List<String> getGroupAtomList() {
		List<String> groupAtomList = new ArrayList<>();
    	if(expression!=null && expression.size()>0) {
    		int size = expression.size();
    		for(int i=0;i<size;i++){
    			FrExpression e = expression.get(i);
    			if(!e.isSelfAtom()){
    				if(i==0){
    					if(e.isGroup()){
        					if(!groupAtomList.contains(e.getType())){
        						groupAtomList.add(e.getType());
        					}
        				}
    				}
    			}
    		}
    	}
    	return groupAtomList;
    }
    
    @JsonIgnore
	public List<String> getNotGroupAtomList() {
		List<String> groupAtomList = new ArrayList<>();
    	if(expression!=null && expression.size()>0) {
    		int size = expression.size();
    		for(int i=0;i<size;i++){
    			FrExpression e = expression.get(i);
    			if(!e.isSelfAtom()){
    				if(i==0){
    					if(!e.isGroup()){
        					if(!groupAtomList.contains(e.getType())){
        						groupAtomList.add(e.getType());
        					}
        				}
    				}
    			}
    		}
    	}
    	return groupAtomList;
    }
    
    @JsonIgnore
    public FrMoneyType getFrMoneyType(){
    	FrMoneyType moneyType = new FrMoneyType();
    	moneyType.setMoneyType(this.getDsMoneyType());
    	moneyType.setYearDif(this.getYearDif());
    	moneyType.setMonthDif(this.getMonthDif());
    	return moneyType;
    }
    
    @JsonIgnore
    public Integer getYearDif(){
    	if(getLastYear()!=null && getLastYear().intValue()!=0 && getLastYearCount()!=null){
    		return getLastYearCount();
    	}
    	return 0;
    }
    
    @JsonIgnore
    public Integer getMonthDif(){
    	// Follows the same rule as getYearDif, using lastMonth and lastMonthCount.
    	if(getLastMonth()!=null && getLastMonth().intValue()!=0 && getLastMonthCount()!=null){
    		return getLastMonthCount();
    	}
    	return 0;
    }
    
    /**
     * The match is exact and case-sensitive; a null showEleType gives false here and in the two
     * methods below.
     */
    public boolean isShowCode(){
    	return "code".equals(showEleType)?true:false;
    }
    
    public boolean isShowName(){
    	return "name".equals(showEleType)?true:false;
    }
    
    public boolean isShowCodeName(){
    	return "codename".equals(showEleType)?true:false;
    }
    
    /**
     * Only the value 1 means true, so null, 0 and 2 all give false; isPreSaved and isOneDirAmt
     * follow the same rule.
     */
    public boolean isPreMo(){
    	if(preMo==null){
    		return false;
    	}else{
    		return preMo.intValue()==1?true:false;
    	}
    }
    
    public boolean isPreSaved(){
    	if(preSaved==null){
    		return false;
    	}else{
    		return preSaved.intValue()==1?true:false;
    	}
    }
    
    public boolean isOneDirAmt(){
    	if(oneDirAmt==null){
    		return false;
    	}else{
    		return oneDirAmt.intValue()==1?true:false;
    	}
    }
 
    /**
     * Gives false for an empty or null map or an empty "value"; otherwise the value is cast, so a
     * non-Boolean entry throws ClassCastException.
     */
    public boolean isValSum(){
		if(CollectionUtils.isEmpty(valSum)){
			return false;
		}else{
			Object isValSum = valSum.get(VALUE);
			if(StringUtil.isEmpty(isValSum)){
				return false;
			}else{
				return (Boolean) isValSum;
			}
		}
    }
    
    /**
     * Returns 0 when the map or the entry is empty; a value that is not an Integer, such as a Long
     * or a String, throws ClassCastException.
     */
    public Integer isValSumVal(String key){
		if(CollectionUtils.isEmpty(valSum)){
			return 0;
		}else{
			Object value = valSum.get(key);
			if(StringUtil.isEmpty(value)){
				return 0;
			}else{
				return (Integer) value;
			}
		}
    }
    
    /**
     * headerCol is read as a String, which matches the quoted "0" in the sample valSum.
     */
    public String isValSumHeader(){
		if(CollectionUtils.isEmpty(valSum)){
			return null;
		}else{
			Object headerRow = valSum.get(HEADER_COL);
			if(StringUtil.isEmpty(headerRow)){
				return null;
			}else{
				return (String) headerRow;
			}
		}
    }
    
    /**
     * Any non-empty map counts as editable, whatever its entries are.
     */
    public boolean isEditor(){
		if(CollectionUtils.isEmpty(editor)){
			return false;
		}else{
			return true;
		}
    }
    
    /**
     * Returns null both when editor is empty and when the key is absent, so callers cannot tell
     * these cases apart.
     */
    public Object getEditorVal(String key){
		if(!isEditor()){
			return null;
		}else{
			return this.getEditor().get(key);
		}
    }

    @JsonIgnore
	public Boolean isSuperQuery() {
		if(StringUtil.isEmpty(frsuper)){
			return false;
		}else{
			if(StringUtil.isNotEmpty(frsuper.getTableData())  ){
				return true;
			}
		}
		return false;
	}
    
}
