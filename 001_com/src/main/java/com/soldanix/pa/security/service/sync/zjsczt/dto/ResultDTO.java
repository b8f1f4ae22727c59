/*
 * Packages an outcome as a success flag, code, description and payload, and JAXB marshals it from
 * its fields as a ReData root element. The static SUCCESS and ERROR factories all end in the
 * four-argument constructor. SUCCESS leaves code and description null, while each ERROR overload
 * sets the flag false and falls back to code "000" when no code is supplied.
 */
package com.soldanix.pa.security.service.sync.zjsczt.dto;

import com.soldanix.pa.security.service.sync.zjsczt.util.ErrorCode;
import com.soldanix.pa.security.service.sync.zjsczt.util.ErrorCodeException;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSeeAlso;

/**
 * Registering ResultDataDto lets JAXB handle it when it arrives as the generic data.
 */
@XmlRootElement(name = "ReData")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlSeeAlso({ResultDataDto.class})
public class ResultDTO<T> {
    // One shared success result carrying true, built when the class loads.
    public static final ResultDTO<Boolean> SUCCESS = SUCCESS(true);
    private static final String DEFAULT_ERROR_CODE = "000";
    @XmlElement
    private boolean isSuccess;
    @XmlElement
    private String code;
    @XmlElement
    private String description;
    @XmlElement
    private T data;

    public static final <T> ResultDTO<T> ERROR(ErrorCode error, T data) {
        return ERROR(error.getCode(), error.getDesc(), data);
    }

    // Code and description come from the exception's ErrorCode, and data comes from the exception
    // itself.
    public static final ResultDTO<Object> ERROR(ErrorCodeException e) {
        return ERROR(e.getError(), e.getData());
    }

    public static final <T> ResultDTO<T> ERROR(final String code, final String error, final T data) {
        return new ResultDTO<T>(false, code, error, data);
    }

    public static final <T> ResultDTO<T> ERROR(final String error, T data) {
        return new ResultDTO<T>(false, DEFAULT_ERROR_CODE, error, data);
    }

    // Routed through ERROR(Exception), so ERROR("x") yields code "000" with "x" as both
    // description and data.
    public static final ResultDTO<String> ERROR(final String error) {
        return ERROR(new RuntimeException(error));
    }

    // A null message leaves description and data both null.
    public static final ResultDTO<String> ERROR(final Exception e) {
        String error = e.getMessage();
        return new ResultDTO<>(false, DEFAULT_ERROR_CODE, error, error);
    }

    public static final <T> ResultDTO<T> SUCCESS(T data) {
        return new ResultDTO<T>(true, null, null, data);
    }

    public ResultDTO() {
    }

    public ResultDTO(boolean isSuccess, String code, String description, T data) {
        this.isSuccess = isSuccess;
        this.code = code;
        this.description = description;
        this.data = data;
    }

    // Named getIsSuccess so bean tools see the property as isSuccess.
    public boolean getIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

}
