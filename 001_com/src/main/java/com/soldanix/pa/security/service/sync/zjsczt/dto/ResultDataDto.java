/*
 * Binds the outer data element of an XML reply to status, size, payload and error fields, which
 * JAXB fills directly.
 */
package com.soldanix.pa.security.service.sync.zjsczt.dto;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import lombok.Data;

/**
 * 返回 取XML最外层的数据   状态码，错误信息，CDATA数据等
 */
@Data
@XmlRootElement(name = "data")
@XmlAccessorType(XmlAccessType.FIELD)
public class ResultDataDto {
	
	@XmlElement(name = "Status")
	private int status;		//状态码

	/**
	 * Boxed Long, so a reply lacking the element leaves this null rather than zero.
	 */
	@XmlElement(name = "UZL")
	private Long uzl;		//数据解压前大小(字节)

	@XmlElement(name = "ZL")
	private Long zl;		//数据压缩后大小(字节)

	@XmlElement(name = "CDATA")
	private String cData;	//返回数据

	@XmlElement(name = "ErrMsg")
	private String errMsg;	//错误信息
	
}
