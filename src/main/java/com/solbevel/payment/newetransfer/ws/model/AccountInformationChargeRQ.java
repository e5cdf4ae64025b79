/*
 * Account data of the operation, serialised to JSON by Jackson under the names given in
 * @JsonProperty. Setters fill it, and toString prints it for logs.
 */
package com.solbevel.payment.newetransfer.ws.model;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Datos de la cuenta de la operacion dentro de PaymentDef. Null fields are left out.
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class AccountInformationChargeRQ implements Serializable {

	/**
	 * A fixed version for Java serialization; change it only when the serialized form must break.
	 */
	private static final long serialVersionUID = 1L;

	@JsonProperty("channel")
	private String channel;

	/**
	 * Written to JSON as subchannel, all lower case.
	 */
	@JsonProperty("subchannel")
	private String subchannel;

	@JsonProperty("agency")
	private String agency;

	@JsonProperty("company")
	private String company;

	@JsonProperty("office")
	private String office;

	/**
	 * The JSON key is localizator, the counterpart of the localizador parameter.
	 */
	@JsonProperty("localizator")
	private String localizator;

	@JsonProperty("paymentType")
	private String paymentType;

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getSubchannel() {
		return subchannel;
	}

	public void setSubchannel(String subchannel) {
		this.subchannel = subchannel;
	}

	public String getAgency() {
		return agency;
	}

	public void setAgency(String agency) {
		this.agency = agency;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getOffice() {
		return office;
	}

	public void setOffice(String office) {
		this.office = office;
	}

	public String getLocalizator() {
		return localizator;
	}

	public void setLocalizator(String localizator) {
		this.localizator = localizator;
	}

	public String getPaymentType() {
		return paymentType;
	}

	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}

	@Override
	public String toString() {
		// Prints every field, nulls included, even though the JSON output leaves null fields out.
		return "AccountInformationChargeRQ [channel=" + channel + ", subchannel=" + subchannel + ", agency=" + agency
				+ ", company=" + company + ", office=" + office + ", localizator=" + localizator
				+ ", paymentType=" + paymentType + "]";
	}

}
