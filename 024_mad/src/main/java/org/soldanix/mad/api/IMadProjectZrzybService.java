/*
 * Declares code generation, first-level project lookup and code checking, each driven by a
 * MadProject.
 */
package org.soldanix.mad.api;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.entity.MadProject;

import java.util.List;

/**
 * 项目编码生成器
 */
public interface IMadProjectZrzybService {

    String getZrzybProjectCode(MadProject madProject);

    List<MadProject> getFirstProjects(MadProject madProject);

    CheckMsg checkZrzybProjectCode(MadProject madProject);
}
