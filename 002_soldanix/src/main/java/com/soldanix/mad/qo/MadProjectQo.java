/*
 * Extends the project entity with query criteria such as id lists, a task date range and fund type
 * codes. @Data adds accessors for these extra fields.
 */
package com.soldanix.mad.qo;

import com.soldanix.mad.entity.MadProject;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class MadProjectQo extends MadProject implements Serializable {

	private static final long serialVersionUID = 6090687567934385429L;

	private List<String> ids;

	private String taskStartDate;

	private String taskEndDate;

	private String projectPrincipal;

	private List<String> fundtypeCodes;

	private String tenantId;


}
