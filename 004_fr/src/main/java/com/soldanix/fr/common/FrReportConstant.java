/*
 * Provides helpers for formatting Word tables through docx4j. getTc finds a cell by its zero-based
 * row and column. mergeCellsVertically uses getTc to mark a run of cells in one column as a
 * vertical merge. setTcBorder reads border flags from a cell's format map through getBorderData
 * and applies the single-line black border from getBorder to the chosen sides. fillCellStyle
 * normalises the text of a cell's first paragraph.
 */
package com.soldanix.fr.common;

import com.soldanix.pub.common.util.StringUtil;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.docx4j.XmlUtils;
import org.docx4j.wml.CTBorder;
import org.docx4j.wml.P;
import org.docx4j.wml.R;
import org.docx4j.wml.STBorder;
import org.docx4j.wml.Tbl;
import org.docx4j.wml.Tc;
import org.docx4j.wml.TcPr;
import org.docx4j.wml.TcPrInner;
import org.docx4j.wml.Text;
import org.docx4j.wml.Tr;

public class FrReportConstant {


	/**
	 * 财报基表模板
	 **/
	public static final String CBJB_ATTACH_ID = "fr_caibaojibao_muban" ;
	
	/**
	 * 边框启用标识值
	 */
	public static final String BT = "1" ;

	/**
	 * 边框样式
	 */
	public static final String BORDER_BOTTOM = "borderBottom";
	public static final String BORDER_TOP = "borderTop";
	public static final String BORDER_LEFT = "borderLeft";
	public static final String BORDER_RIGHT = "borderRight";
	public static final List<String> BORDER_LIST = Arrays.asList(BORDER_BOTTOM,BORDER_TOP,BORDER_LEFT,BORDER_RIGHT);

	/**
	 * 设置Tc格式
	 * @param tc
	 */
	public static void fillCellStyle(Tc tc) {
		// Only the first content element of the cell is read, and it is treated as its paragraph.
		P p = (P) XmlUtils.unwrap(tc.getContent().get(0));	// 获取当前单元格的段落
		Text t = null;
		List<Object> texts = DocxUtils.getAllElementFromObject(p, Text.class);
		List<Object> rs = DocxUtils.getAllElementFromObject(p, R.class);
		if(StringUtil.isNotEmpty(texts)){
			t = (Text) texts.get(0);
		}else {
			return;
		}
		String value = t.getValue();// 当前单元格内容
        // A value that FrTool.FrIsEmpty rejects is cleared to the empty string; any other value is
        // written back unchanged.
        if (FrTool.FrIsEmpty(value)) {
            t.setValue("");
        } else {
            t.setValue(value);
        }
	}
	/**
	 * 垂直合并
	 * @param tbl   表对象
	 * @param col   合并第col+1列
	 * @param fromRow  从第fromRow+1行起开始合并
	 * @param toRow    合并到第toRow+1行
	 */
	public static void mergeCellsVertically(Tbl tbl, int col, int fromRow, int toRow) {
		if (col < 0 || fromRow < 0 || toRow < 0) {
			return;
		}
		// The loop stops at the first row or column that getTc cannot find, so a range running
		// past the table merges only the cells that exist.
		for (int rowIndex = fromRow; rowIndex <= toRow; rowIndex++) {
			Tc tc = getTc(tbl, rowIndex, col);
			if (null == tc) {
				break;
			}
			TcPr tcPr = tc.getTcPr();
			TcPrInner.VMerge vMerge = tcPr.getVMerge();
			if (null == vMerge) {
				vMerge = new TcPrInner.VMerge();
				tcPr.setVMerge(vMerge);
			}
			// Word merges vertically by marking the top cell restart and each cell below it
			// continue. For example, col 0 with rows 2 to 4 joins the first cell of the third,
			// fourth and fifth rows.
			if (rowIndex == fromRow) {
				// 设置合并状态值为restart，即开始新的合并区域
				vMerge.setVal("restart");
			} else {
				// 设置合并状态值为continue，即并入上方单元格
				vMerge.setVal("continue");
			}
		}
	}

	/**
	 * 取得表格对象
	 * @param tbl   表对象
	 * @param row  当前行
	 * @param cell   当前列
	 */
	public static Tc getTc(Tbl tbl, int row, int cell) {
		if (row < 0 || cell < 0)
			return null;
		// The rows are collected again on every call, so merging N cells walks the table N times.
		List<Object> trList = DocxUtils.getAllElementFromObject(tbl, Tr.class);
		if (row >= trList.size())
			return null;
		Tr tableRow = (Tr) trList.get(row);
		List<Object> tcList = DocxUtils.getAllElementFromObject(tableRow, Tc.class);
		if (cell >= tcList.size())
			return null;
		return (Tc) tcList.get(cell);
	}

	/**
	 * 对tc设置边框
	 * @param tc    单元格
	 * @param dataMap 单元格计算格式数据map
	 * @param isFirst 当前行是否是第一行
	 */
	public static void setTcBorder(Tc tc, Map<String, Object> dataMap, Boolean isFirst){
		if(!FrTool.valuesNotEmpty(tc,dataMap)){
			return;
		}
		List<String> borderSides = getBorderData(dataMap,isFirst);
		if(!StringUtil.isNotEmpty(borderSides)){
			return;
		}
		// 获取单元属性
		TcPr tcPr = tc.getTcPr();
		TcPrInner.TcBorders tcBorders = tcPr.getTcBorders();
		// 不存在则新增
		Boolean isNew = false;
		// An existing border set is edited in place; a new set is attached to tcPr only after its
		// sides are filled.
		if(StringUtil.isEmpty(tcBorders)){
			tcBorders = new TcPrInner.TcBorders();
			isNew = true;
		}
		CTBorder border = getBorder();  //设定边框
		// All selected sides share one CTBorder instance, and a null side name falls back to the
		// bottom border.
		for(String flag:borderSides){
			flag = StringUtil.nvl(flag,BORDER_BOTTOM);
			switch (flag){
				case BORDER_BOTTOM: tcBorders.setBottom(border);break;
				case BORDER_LEFT: tcBorders.setLeft(border);break;
				case BORDER_TOP: tcBorders.setTop(border);break;
				case BORDER_RIGHT: tcBorders.setRight(border);break;
			}
		}
		if(isNew){
			tcPr.setTcBorders(tcBorders);
		}
	}

	private static List<String> getBorderData(Map<String, Object> dataMap, Boolean isFirst){
		if(StringUtil.isEmpty(dataMap)){
			return null;
		}
		List<String> vars = new ArrayList<>();
		BORDER_LIST.stream().forEach(v->{
			Object o = dataMap.get(v);
			// A side is chosen when its value in the map is numerically 1. A non-numeric value
			// makes Integer.valueOf throw NumberFormatException.
			if(!StringUtil.isEmpty(o) && Integer.valueOf(o.toString()) == Integer.valueOf(FrReportConstant.BT.toString())){
				vars.add(v);
			}
		});
		// 第一行增加顶边框
		if(isFirst && !vars.contains(BORDER_TOP)){
			vars.add(BORDER_TOP);
		}
		return vars;
	}


	/**
	 * 设置边框样式
	 * @return
	 */
	public static CTBorder getBorder(){
		CTBorder ctBorder = new CTBorder();
		// Border width in WordprocessingML is counted in eighths of a point, so 4 gives a
		// half-point line.
		ctBorder.setSz(new BigInteger("4"));  // 设置边框大小
		ctBorder.setColor("000000");     // 设置边框颜色
		ctBorder.setVal(STBorder.SINGLE);      // 边框设置成单线
		return ctBorder;
	}

}
