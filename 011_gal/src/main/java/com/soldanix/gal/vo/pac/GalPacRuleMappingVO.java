/*
 * Rule mapping that converts between its inherited @AuxField code fields and a list of PacAcitemVO
 * type, code and name entries. The annotated fields are found once by reflection and cached in a
 * static list that every instance shares. getNonEmptyAuxList reads the set fields out as entries,
 * and setAuxFields writes entries back into fields whose names it builds from each entry's type.
 */
package com.soldanix.gal.vo.pac;

import com.soldanix.gal.bean.pac.GalPacRuleMappingDO;
import com.soldanix.gal.common.anno.AuxField;
import com.soldanix.gal.vo.pac.common.PacAcitemVO;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.util.ObjectUtils;

public class GalPacRuleMappingVO extends GalPacRuleMappingDO {

	private static final long serialVersionUID = -5760862504911280698L;

	private static transient List<Field> auxFields = new ArrayList<>();

	private static List<Field> initAuxFields() {
		if (auxFields.size() == 0) {
			// The lock is taken on the old empty list, which is then replaced by a new list.
			synchronized (auxFields) {
				auxFields = //
						Arrays.stream(GalPacRuleMappingDO.class.getDeclaredFields()) //
								.filter(f -> f.getAnnotation(AuxField.class) != null) //
								.collect(Collectors.toList());
			}
		}
		return auxFields;
	}

	public List<PacAcitemVO> getNonEmptyAuxList() {
		final List<Field> fields = initAuxFields();
		if (fields == null || fields.size() == 0) {
			return new ArrayList<>();
		}

		final List<PacAcitemVO> list = new ArrayList<>();
		fields.stream().forEach(field -> {
			try {
				// Empty strings and "*" below count as no value, so they produce no entry.
				Object valueCode = getField(field.getName());
				if (valueCode != null) {
					if (valueCode.toString().length() == 0 || "*".equals(valueCode.toString())) {
						valueCode = null;
					}
				}

				if (valueCode != null) {
					final PacAcitemVO map = new PacAcitemVO();
					final String fieldName = field.getName();
					// The type is the field name minus its last four characters, e.g. "deptCode"
					// gives "dept", and the display name is read from "deptName". A field name
					// shorter than four characters throws here.
					map.setType(fieldName.substring(0, fieldName.length() - 4));
					map.setCode(valueCode.toString());
					final Object valueName = getField(fieldName.substring(0, fieldName.length() - 4) + "Name");
					if (!ObjectUtils.isEmpty(valueName)) {
						map.setName(valueName.toString());
					}
					list.add(map);
				}
			} catch (Exception e) {
				// Any failure, including a reflection error, is rethrown without its cause and
				// stops the remaining fields.
				throw new RuntimeException("GalPacRuleMappingVO getNonEmptyAuxList method exception");
			}
		});
		return list;
	}

	/**
	 * List 转换为 AuxField
	 * 
	 * @param pacAcitemList
	 */
	public void setAuxFields(final List<PacAcitemVO> pacAcitemList) {
		// A null or empty list leaves every field unchanged.
		if (pacAcitemList == null || pacAcitemList.size() == 0) {
			return;
		}

		for (int idx = 0, size = pacAcitemList.size(); idx < size; idx++) {
			PacAcitemVO pacAcitem = pacAcitemList.get(idx);
			// Field names are built from the type, e.g. type "Project" sets "projectCode" and
			// "projectName"; a null or empty type passes a null name to setValue.
			this.setValue(getCodeFieldName(pacAcitem.getType()), pacAcitem.getCode());
			this.setValue(getNameFieldName(pacAcitem.getType()), pacAcitem.getName());
		}
	}

	private static String getCodeFieldName(final String atom) {
		if (atom == null || atom.length() == 0) {
			return null;
		}
		// The whole type is lowercased, so "Dept" maps to "deptCode".
		return atom.toLowerCase() + "Code";
	}

	private static String getNameFieldName(final String atom) {
		if (atom == null || atom.length() == 0) {
			return null;
		}
		return atom.toLowerCase() + "Name";
	}

	/**
	 * Instances compare and hash by the fields inherited from GalPacRuleMappingDO.
	 */
	@java.lang.Override
	public boolean equals(final java.lang.Object o) {
		if (o == this) return true;
		if (!(o instanceof GalPacRuleMappingVO)) return false;
		final GalPacRuleMappingVO other = (GalPacRuleMappingVO) o;
		if (!other.canEqual((java.lang.Object) this)) return false;
		if (!super.equals(o)) return false;
		return true;
	}

	@java.lang.Override
	protected boolean canEqual(final java.lang.Object other) {
		return other instanceof GalPacRuleMappingVO;
	}

	@java.lang.Override
	public int hashCode() {
		int result = super.hashCode();
		return result;
	}

	@java.lang.Override
	public java.lang.String toString() {
		return "GalPacRuleMappingVO()";
	}
}
