/*
 * Header of the charge request as JSON, holding only the correlation id; with a null id, the JSON
 * header has no fields.
 */
package com.solbevel.payment.newetransfer.ws.model;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Cabecera de ChargeRQ. The converter sets the session id as correlation id.
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class HeaderRequestDefChargeRQ implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Serialised under the key correlationID, with a capital ID.
	 */
	@JsonProperty("correlationID")
	private String correlationID;

	public String getCorrelationID() {
		return correlationID;
	}

	public void setCorrelationID(String correlationID) {
		this.correlationID = correlationID;
	}

	@Override
	public String toString() {
		return "HeaderRequestDefChargeRQ [correlationID=" + correlationID + "]";
	}

}
