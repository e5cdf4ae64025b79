/*
 * Header of the charge response, read from JSON. It holds the result, error type, error code,
 * description and item number, all as text.
 */
package com.solbevel.payment.newetransfer.ws.model;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Cabecera de ChargeRS: resultado, error y numero de item del cobro en el motor de pagos.
 */
public class HeaderResponseDefChargeRS implements Serializable {

	private static final long serialVersionUID = 1L;

	@JsonProperty("result")
	private String result;

	@JsonProperty("errorType")
	private String errorType;

	@JsonProperty("errorCode")
	private String errorCode;

	@JsonProperty("description")
	private String description;

	/**
	 * The item number is kept as text, so reading it involves no numeric parsing.
	 */
	@JsonProperty("itemNumber")
	private String itemNumber;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getErrorType() {
		return errorType;
	}

	public void setErrorType(String errorType) {
		this.errorType = errorType;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getItemNumber() {
		return itemNumber;
	}

	public void setItemNumber(String itemNumber) {
		this.itemNumber = itemNumber;
	}

	@Override
	public String toString() {
		// For logging; prints null for any field the response did not contain.
		return "HeaderResponseDefChargeRS [result=" + result + ", errorType=" + errorType + ", errorCode=" + errorCode
				+ ", description=" + description + ", itemNumber=" + itemNumber + "]";
	}

}
