/*
 * Daily journal row adding nothing to RowBeanJournal but its own serialization version identifier.
 */
package com.soldanix.gal.entity.report.row;

import java.io.Serializable;

/**
 * 日记账实体类
 *    该类主要继承自 RowBeanJournal类。
 *
 */
public class RowBeanDailyJournal extends RowBeanJournal implements Serializable, Cloneable{
	
	private static final long serialVersionUID = -5806519989421869405L;
	
}
