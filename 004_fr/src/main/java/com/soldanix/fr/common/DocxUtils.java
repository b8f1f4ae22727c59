/*
 * Repairs ${key} placeholders in a docx4j main document part where XML tags sit between the
 * placeholder's characters. cleanDocumentPart marshals the document to an XML string, and
 * doCleanDocumentPart scans that string character by character with a small state machine and
 * strips the tags inside each matched placeholder. The result is unmarshalled and set back on the
 * part. The class also offers a recursive search for elements of a given class, a file size
 * formatter and a helper that puts a value's string form into a map.
 */
package com.soldanix.fr.common;

import com.soldanix.pub.common.util.StringUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;

import org.docx4j.XmlUtils;
import org.docx4j.jaxb.Context;
import org.docx4j.openpackaging.parts.WordprocessingML.MainDocumentPart;
import org.docx4j.wml.ContentAccessor;
import org.docx4j.wml.Document;

/**
 * <p>类说明: 封装docx的公用方法</p>
 */
public class DocxUtils {

	/**
	 * Matches one XML tag, so replaceAll removes every tag from a piece of text.
	 */
	private static final Pattern XML_PATTERN = Pattern.compile("<[^>]*>");

	private static final char PREFIX = '$';

	private static final char LEFT_BRACE = '{';

	private static final char RIGHT_BRACE = '}';

	private static final int NONE_START = -1;

	private static final int NONE_START_INDEX = -1;

	/**
	 * Scanner states: PREFIX_STATUS after a "$", LEFT_BRACE_STATUS after a "{" that follows it
	 * with only tags in between.
	 */
	private static final int PREFIX_STATUS = 1;

	private static final int LEFT_BRACE_STATUS = 2;
	
	private static final int RIGHT_BRACE_STATUS = 3;

	/**
	 * <p>方法说明: docx4j-处理占位符</p>
	 *
	 * @param documentPart
	 * @return
	 * @throws Exception
	 */
	public static boolean cleanDocumentPart(MainDocumentPart documentPart) throws Exception {
		// Returns false and changes nothing when there is no part; otherwise the part's contents
		// are replaced and true is returned.
		if(null == documentPart){
			return false;
		}
		Document document = documentPart.getContents();
		String wmlTemplate = XmlUtils.marshaltoString(document, true, false, Context.jc);
		// unwrap strips a JAXBElement wrapper, if one is present, so the result can be cast to
		// Document.
		document = (Document) XmlUtils.unwrap(doCleanDocumentPart(wmlTemplate, Context.jc));
		documentPart.setContents(document);
		return true;
	}

	/**
	 * <p>方法说明: docx4j-递归获取指定类型的所有元素</p>
	 *
	 * @return
	 */
	public static List<Object> getAllElementFromObject(Object obj, Class<?> toSearch) {
		List<Object> result = new ArrayList<Object>();
		// Unwrapping first makes the class check compare the real content type and not the
		// wrapper.
		if (obj instanceof JAXBElement)
			obj = ((JAXBElement<?>) obj).getValue();

		// Only an exact class match counts, so subclasses are not found, and a matching element's
		// own children are not searched.
		if (obj.getClass().equals(toSearch))
			result.add(obj);
		else if (obj instanceof ContentAccessor) {
			List<?> children = ((ContentAccessor) obj).getContent();
			for (Object child : children) {
				result.addAll(getAllElementFromObject(child, toSearch));
			}

		}
		return result;
	}

	/**
	 * <p>方法说明: docx4j-处理占位符$</p>
	 *
	 * @param wmlTemplate, jc
	 * @return
	 */
	private static Object doCleanDocumentPart(String wmlTemplate, JAXBContext jc) throws JAXBException {
		int curStatus = NONE_START;
		int curIndex = 0;
		int keyStartIndex = NONE_START_INDEX;
		int keyEndIndex = 0;
		int lastWriteIndex = 0;
		// documentBuilder is an untouched copy of the input used only for substrings, so its
		// indexes line up with curIndex over textCharacters.
		char[] textCharacters = wmlTemplate.toCharArray();
		StringBuilder documentBuilder = new StringBuilder(textCharacters.length);
		documentBuilder.append(textCharacters);
		StringBuilder newDocumentBuilder = new StringBuilder(textCharacters.length);
		String rawKey;
		String mappingKey;
		for (char c : textCharacters) {
			switch (c) {
				// Any later "$" restarts the key, so only the last "$" before the closing "}"
				// counts. Only tags may lie between "$" and "{".
				case PREFIX:
					keyStartIndex = curIndex;
					curStatus = PREFIX_STATUS;
					break;
				case LEFT_BRACE:
					if (curStatus == PREFIX_STATUS) {
						// For example, "$</w:t></w:r><w:r><w:t>{" leaves nothing once tags are
						// removed, so the "{" is accepted, while "$a{" resets the scan.
						boolean onlyTags = XML_PATTERN.matcher(documentBuilder.substring(keyStartIndex + 1, curIndex)).replaceAll("").trim().isEmpty();
						curStatus = onlyTags ? LEFT_BRACE_STATUS : NONE_START;
					}
					break;
				case RIGHT_BRACE:
					if (curStatus == LEFT_BRACE_STATUS) {
						// Copies the text between the last write and the "$" unchanged.
						newDocumentBuilder.append(documentBuilder.substring(lastWriteIndex, keyStartIndex));
						// Example: for "$<x/>{name}" starting at index 10, the "}" is at 20,
						// keyEndIndex is 21, rawKey is all 11 characters and mappingKey becomes
						// "${name}".
						keyEndIndex = curIndex + 1;
						rawKey = documentBuilder.substring(keyStartIndex, keyEndIndex);
						// 去掉占位符中夹杂的xml标签
						mappingKey = XML_PATTERN.matcher(rawKey).replaceAll("");
						newDocumentBuilder.append(mappingKey);
						lastWriteIndex = keyEndIndex;
						curStatus = NONE_START;
						keyStartIndex = NONE_START_INDEX;
					}
					break;
				default:
					break;
			}
			++curIndex;
		}
		// Appends the text after the last placeholder, or the whole input if no placeholder was
		// found.
		if (lastWriteIndex < documentBuilder.length()) {
			newDocumentBuilder.append(documentBuilder.substring(lastWriteIndex));
		}

		return XmlUtils.unmarshalString(newDocumentBuilder.toString(), jc);
	}

	/**
	 * <p>方法说明: 获取文件的大小</p>
	 *
	 * @param size
	 * @return
	 */
	public static String getFileSize(long size) {
		String fileSize = null;
		DecimalFormat df = new DecimalFormat("0.00");
		// Thresholds are powers of 1024; for example, 1536 falls in the second branch and gives
		// 1536/1024 = 1.5, formatted as "1.50K".
		if (size < 1024) {
			fileSize = df.format((double) size) + "B";
		} else if (size < 1048576) {
			fileSize = df.format((double) size / 1024) + "K";
		} else if (size < 1073741824) {
			fileSize = df.format((double) size / 1048576) + "M";
		} else {
			fileSize = df.format((double) size / 1073741824) + "G";
		}
		return fileSize;
	}

	/**
	 * <p>方法说明: 设置值到map中</p>
	 *
	 * @param sourceMap, key, val
	 * @return
	 */
	public static void setVal2Map(Map<String,String> sourceMap,String key,Object val){
		if(null == sourceMap){
			sourceMap = new HashMap<String,String>();
		}
		// Empty keys are ignored; the value is stored through StringUtil.nvl with an empty-string
		// default.
		if(StringUtil.isNotEmpty(key)){
			sourceMap.put(key,StringUtil.nvl(val,""));
		}
	}
}
