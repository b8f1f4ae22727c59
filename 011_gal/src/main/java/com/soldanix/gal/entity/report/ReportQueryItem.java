/*
 * Describes how one item dimension takes part in a report query: where it is placed (column, row
 * or condition), its item direction, its level, its display flags and the chosen item entries.
 * Items are a list of maps keyed by code, name and fullname, and getItemCodes derives a code list
 * from them on each call. Flags use the integer constants 1 and 0 rather than booleans. equals,
 * hashCode and clone let query definitions be compared and copied by content.
 */
package com.soldanix.gal.entity.report;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class ReportQueryItem implements Serializable, Cloneable {

  public static final String ITEM_DIR_DR = "dr";
  public static final String ITEM_DIR_CR = "cr";
  public static final String ITEM_DIR_DOUBLE = "dbl";

  /**
   * Keys looked up in each map of items; getItemCodes reads only the code key.
   */
  public static final String KEY_ITEMS_CODE = "code";
  public static final String KEY_ITEMS_NAME = "name";
  public static final String KEY_ITEMS_FULLNAME = "fullname";

  /**
   * Placement values for itemPos; a new instance starts with condition.
   */
  public static final String ITEM_POS_COLUMN = "column";
  public static final String ITEM_POS_ROW = "row";
  public static final String ITEM_POS_CONDITION = "condition";

  /**
   * Integer values for true and false used by the is* flag fields; all five flags start at
   * BOOLEAN_FALSE.
   */
  public static final int BOOLEAN_TRUE = 1;
  public static final int BOOLEAN_FALSE = 0;

  private static final long serialVersionUID = -7891772683529464066L;

  protected String itemDir = null;
  protected String itemPos = ITEM_POS_CONDITION;
  protected String itemType = null;
  protected String itemTypeName = null;
  protected Integer itemLevel = null;
  protected Integer isShowItem = BOOLEAN_FALSE; // 是否显示科目
  protected Integer isGradSum = BOOLEAN_FALSE;
  protected Integer isShowCode = BOOLEAN_FALSE; // 是否显示科目代码
  protected Integer isShowFullName = BOOLEAN_FALSE; // 是否显示科目全称
  protected List<Map<String, Object>> items = null;
  /**
   * Set only from outside through setLeafItemCodes and not derived from items; it takes no part in
   * equals or hashCode.
   */
  private List<String> leafItemCodes = null;
  protected Integer isColumn = BOOLEAN_FALSE; //是否是项目列

  public Integer getIsColumn() {
    return isColumn;
  }

  public void setIsColumn(Integer isColumn) {
    this.isColumn = isColumn;
  }

  public String getItemDir() {
    return itemDir;
  }

  public void setItemDir(String itemDir) {
    this.itemDir = itemDir;
  }

  public String getItemPos() {
    return itemPos;
  }

  public void setItemPos(String itemPos) {
    this.itemPos = itemPos;
  }

  public String getItemType() {
    return itemType;
  }

  public void setItemType(String itemType) {
    this.itemType = itemType;
  }

  public String getItemTypeName() {
    return itemTypeName;
  }

  public void setItemTypeName(String itemTypeName) {
    this.itemTypeName = itemTypeName;
  }

  public List<Map<String, Object>> getItems() {
    return items;
  }

  public void setItems(List<Map<String, Object>> items) {
    this.items = items;
  }

  public Integer getItemLevel() {
    return itemLevel;
  }

  public void setItemLevel(Integer itemLevel) {
    this.itemLevel = itemLevel;
  }

  public Integer getIsShowItem() {
    return isShowItem;
  }

  public void setIsShowItem(Integer isShowItem) {
    this.isShowItem = isShowItem;
  }

  public Integer getIsGradSum() {
    return isGradSum;
  }

  public void setIsGradSum(Integer isGradSum) {
    this.isGradSum = isGradSum;
  }

  public Integer getIsShowCode() {
    return isShowCode;
  }

  public void setIsShowCode(Integer isShowCode) {
    this.isShowCode = isShowCode;
  }

  public Integer getIsShowFullName() {
    return isShowFullName;
  }

  public void setIsShowFullName(Integer isShowFullName) {
    this.isShowFullName = isShowFullName;
  }

  public void setLeafItemCodes(List<String> leafItemCodes) {
    this.leafItemCodes = leafItemCodes;
  }

  public List<String> getLeafItemCodes() {
    return leafItemCodes;
  }

  /** 租户ID **/
  private String tenantId;

  /**
   * Rewritten by getItemCodes from items on each call when items is non-empty; with null or empty
   * items the getter returns a new empty list and leaves this field as it was.
   */
  private List<String> itemCodes = null;

  public void setItemCodes(List<String> itemCodes) {
    this.itemCodes = itemCodes;
  }

  /**
   * Builds the list from the code entry of each item map, skipping maps whose code is null and
   * turning other values into text with String.valueOf. Example: items [{code=1001}, {name=Cash},
   * {code=12}] gives ["1001", "12"]. Each call allocates a new list, so changes to a returned list
   * are not kept past the next call.
   */
  public List<String> getItemCodes() {
    if (this.items == null || this.items.isEmpty()) return new ArrayList<>();
    this.itemCodes = items.stream().filter(v -> v.get(KEY_ITEMS_CODE) != null)
        .map(v -> String.valueOf(v.get(KEY_ITEMS_CODE))).collect(Collectors.toList());
    return this.itemCodes;
  }

  /**
   * Hashes the eleven fields that equals compares, with 0 for nulls; leafItemCodes, itemCodes and
   * tenantId are left out, so the items drive identity while the derived lists and the tenant do
   * not.
   */
  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    result = prime * result + ((isColumn == null) ? 0 : isColumn.hashCode());
    result = prime * result + ((isGradSum == null) ? 0 : isGradSum.hashCode());
    result = prime * result + ((isShowCode == null) ? 0 : isShowCode.hashCode());
    result = prime * result + ((isShowFullName == null) ? 0 : isShowFullName.hashCode());
    result = prime * result + ((isShowItem == null) ? 0 : isShowItem.hashCode());
    result = prime * result + ((itemDir == null) ? 0 : itemDir.hashCode());
    result = prime * result + ((itemLevel == null) ? 0 : itemLevel.hashCode());
    result = prime * result + ((itemPos == null) ? 0 : itemPos.hashCode());
    result = prime * result + ((itemType == null) ? 0 : itemType.hashCode());
    result = prime * result + ((itemTypeName == null) ? 0 : itemTypeName.hashCode());
    result = prime * result + ((items == null) ? 0 : items.hashCode());
    return result;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj)
      return true;
    if (obj == null)
      return false;
    // An exact class match is required, so subclass instances never compare equal to a plain
    // ReportQueryItem.
    if (getClass() != obj.getClass())
      return false;
    ReportQueryItem other = (ReportQueryItem) obj;
    if (isColumn == null) {
      if (other.isColumn != null)
        return false;
    } else if (!isColumn.equals(other.isColumn))
      return false;
    if (isGradSum == null) {
      if (other.isGradSum != null)
        return false;
    } else if (!isGradSum.equals(other.isGradSum))
      return false;
    if (isShowCode == null) {
      if (other.isShowCode != null)
        return false;
    } else if (!isShowCode.equals(other.isShowCode))
      return false;
    if (isShowFullName == null) {
      if (other.isShowFullName != null)
        return false;
    } else if (!isShowFullName.equals(other.isShowFullName))
      return false;
    if (isShowItem == null) {
      if (other.isShowItem != null)
        return false;
    } else if (!isShowItem.equals(other.isShowItem))
      return false;
    if (itemDir == null) {
      if (other.itemDir != null)
        return false;
    } else if (!itemDir.equals(other.itemDir))
      return false;
    if (itemLevel == null) {
      if (other.itemLevel != null)
        return false;
    } else if (!itemLevel.equals(other.itemLevel))
      return false;
    if (itemPos == null) {
      if (other.itemPos != null)
        return false;
    } else if (!itemPos.equals(other.itemPos))
      return false;
    if (itemType == null) {
      if (other.itemType != null)
        return false;
    } else if (!itemType.equals(other.itemType))
      return false;
    if (itemTypeName == null) {
      if (other.itemTypeName != null)
        return false;
    } else if (!itemTypeName.equals(other.itemTypeName))
      return false;
    // List equality compares the item maps element by element in order, so the same items in a
    // different order are not equal.
    if (items == null) {
      if (other.items != null)
        return false;
    } else if (!items.equals(other.items))
      return false;
    return true;
  }

  /**
   * Makes a deep copy by serialization, so the items list and its maps are copied too; the list
   * and every value inside its maps must be serializable, or the call throws a RuntimeException
   * wrapping the failure.
   */
  @Override
  public Object clone() {
    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    Object res = null;
    try {
      ObjectOutputStream oos = new ObjectOutputStream(bos);
      oos.writeObject(this);
      ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
      ObjectInputStream ois = new ObjectInputStream(bis);
      res = ois.readObject();
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
    return res;
  }

}
