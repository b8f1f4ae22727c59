/*
 * Binds one record of a JSON feed with snake_case keys onto a bean and turns it into a generic
 * tree node. Jackson maps each annotated key to its field, skips unknown keys and leaves absent
 * ones null. It parses the four date fields from compact timestamps. toTreeNode then copies the
 * fields needed to link records into a tree.
 */
package com.soldanix.pa.security.service.sync.huaqing.pojo;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.soldanix.pub.common.bean.TreeNode;
import lombok.Data;

import java.util.Date;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class MofDiv {

  @JsonProperty("is_deleted")
  private Integer isDeleted;
  @JsonProperty("ele_name")
  private String eleName;
  @JsonProperty("level_no")
  private Integer levelNo;
  @JsonProperty("is_enabled")
  private Integer isEnabled;

  /**
   * The pattern yyyyMMddHHmmss expects fourteen digits with no separators, so a timestamp with
   * dashes or colons fails to parse.
   */
  @JsonFormat(pattern = "yyyyMMddHHmmss")
  @JsonProperty("end_date")
  private Date endDate;

  @JsonFormat(pattern = "yyyyMMddHHmmss")
  @JsonProperty("start_date")
  private Date startDate;

  @JsonProperty("ele_catalog_id")
  private String eleCatalogId;

  @JsonFormat(pattern = "yyyyMMddHHmmss")
  @JsonProperty("update_time")
  private Date updateTime;

  @JsonProperty("ele_code")
  private String eleCode;

  @JsonProperty("parent_id")
  private String parentId;

  @JsonProperty("row_id")
  private Integer rowId;

  @JsonProperty("ele_id")
  private String eleId;

  @JsonProperty("is_leaf")
  private Integer isLeaf;

  @JsonProperty("mof_div_code")
  private String mofDivCode;

  @JsonFormat(pattern = "yyyyMMddHHmmss")
  @JsonProperty("create_time")
  private Date createTime;

  @JsonProperty("is_standard")
  private Integer isStandard;

  @JsonProperty("fiscal_year")
  private String fiscalYear;

  /**
   * Only id, parent id, code and name are carried over; level, leaf flag, dates and flags are
   * dropped, so the tree shape rests on each parentId matching another record's eleId.
   */
  public TreeNode.DefaultTreeNode toTreeNode(){
    TreeNode.DefaultTreeNode node = new TreeNode.DefaultTreeNode();
    node.setId(this.getEleId());
    node.setPid(this.getParentId());
    node.setCode(this.getEleCode());
    node.setName(this.getEleName());
    return node;
  }
}
