/*
 * Top-level charge request holding a header section and a payment section, serialized by Jackson 1
 * under the capitalized names given in @JsonProperty. Fields are auto-detected at any visibility,
 * while unannotated getters and setters are not, and null sections are omitted.
 */
package com.solbevel.payment.newetransfer.ws.model;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonAutoDetect;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE, creatorVisibility = JsonAutoDetect.Visibility.NONE, isGetterVisibility = JsonAutoDetect.Visibility.NONE)
public class ChargeRQ implements Serializable {

	private static final long serialVersionUID = 1L;

	@JsonProperty("HeaderRequestDef")
	private HeaderRequestDefChargeRQ headerRequestDef;

	@JsonProperty("PaymentDef")
	private PaymentDefChargeRQ paymentDef;


	/**
	 * The explicit annotation makes this accessor visible despite the auto-detect settings, under
	 * the same JSON name as its field.
	 */
	@JsonProperty("HeaderRequestDef")
	public HeaderRequestDefChargeRQ getHeaderRequestDef() {
		return headerRequestDef;
	}

	@JsonProperty("HeaderRequestDef")
	public void setHeaderRequestDef(HeaderRequestDefChargeRQ headerRequestDef) {
		this.headerRequestDef = headerRequestDef;
	}

	@JsonProperty("PaymentDef")
	public PaymentDefChargeRQ getPaymentDef() {
		return paymentDef;
	}

	@JsonProperty("PaymentDef")
	public void setPaymentDef(PaymentDefChargeRQ paymentDef) {
		this.paymentDef = paymentDef;
	}
	

	@Override
	public String toString() {
		return "ChargeRQ [HeaderRequestDef=" + headerRequestDef + ", PaymentDef=" + paymentDef + "]";
	}
	

}
