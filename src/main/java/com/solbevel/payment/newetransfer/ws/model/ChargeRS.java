/*
 * Charge response holding a header definition and a url, with JSON names fixed by the
 * @JsonProperty annotations on the fields.
 */
package com.solbevel.payment.newetransfer.ws.model;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public final class ChargeRS implements Serializable {

	private static final long serialVersionUID = 6751282476128106924L;

	@JsonProperty("HeaderResponseDef")
	private HeaderResponseDefChargeRS headerResponseDef;

	@JsonProperty("url")
	private String url;
	
	public ChargeRS() {
		super();
	}

	/**
	 * Builds a synthetic response from a status code. Result, error type, error code and
	 * description all become its decimal string, so 503 sets each to "503", while url stays null.
	 */
	public ChargeRS(int status) {
		HeaderResponseDefChargeRS headerResponseDef = new HeaderResponseDefChargeRS();
		headerResponseDef.setResult(String.valueOf(status));
		headerResponseDef.setErrorType(String.valueOf(status));
		headerResponseDef.setErrorCode(String.valueOf(status));
		headerResponseDef.setDescription(String.valueOf(status));
		setHeaderResponseDef(headerResponseDef);
	}
		
	@JsonProperty("HeaderResponseDef")
	public HeaderResponseDefChargeRS getHeaderResponseDef() {
		return headerResponseDef;
	}

	@JsonProperty("HeaderResponseDef")
	public void setHeaderResponseDef(HeaderResponseDefChargeRS headerResponseDef) {
		this.headerResponseDef = headerResponseDef;
	}

	/**
	 * Unannotated accessor; the url field's own annotation supplies its JSON name.
	 */
	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}


	@Override
	public String toString() {
		return "ChargeRS [HeaderResponseDef=" + headerResponseDef + ", url=" + url + "]";
	}

}
