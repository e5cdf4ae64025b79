/*
 * Carries the technical context of a charge request: environment, operation, assignment code,
 * session id, the two result-view URLs and the gateway name. All are strings serialized under the
 * lowercase names from @JsonProperty, with nulls omitted.
 */
package com.solbevel.payment.newetransfer.ws.model;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class SystemInformationChargeRQ implements Serializable {

	private static final long serialVersionUID = 6510024616445368338L;

	@JsonProperty("environment")
	private String environment;

	@JsonProperty("operation")
	private String operation;

	@JsonProperty("assignmentCode")
	private String assignmentCode;

	/**
	 * The converter writes the same session id here and into the header's correlation ID.
	 */
	@JsonProperty("sessionID")
	private String sessionID;

	/**
	 * Paired with urlOkView; both are copied unchanged from the transfer's URL getters.
	 */
	@JsonProperty("urlKoView")
	private String urlKoView;

	@JsonProperty("urlOkView")
	private String urlOkView;

	/**
	 * When built by the converter, this is always the gateway enum constant's name, never a value
	 * from the inputs.
	 */
	@JsonProperty("gateway")
	private String gateway;


	public String getEnvironment() {
		return environment;
	}

	public void setEnvironment(String environment) {
		this.environment = environment;
	}

	public String getOperation() {
		return operation;
	}

	public void setOperation(String operation) {
		this.operation = operation;
	}

	public String getAssignmentCode() {
		return assignmentCode;
	}

	public void setAssignmentCode(String assignmentCode) {
		this.assignmentCode = assignmentCode;
	}

	public String getSessionID() {
		return sessionID;
	}

	public void setSessionID(String sessionID) {
		this.sessionID = sessionID;
	}

	public String getUrlKoView() {
		return urlKoView;
	}

	public void setUrlKoView(String urlKoView) {
		this.urlKoView = urlKoView;
	}

	public String getUrlOkView() {
		return urlOkView;
	}

	public void setUrlOkView(String urlOkView) {
		this.urlOkView = urlOkView;
	}

	public String getGateway() {
		return gateway;
	}

	public void setGateway(String gateway) {
		this.gateway = gateway;
	}

	@Override
	public String toString() {
		// Includes null fields, which the JSON omits.
		return "SystemInformationChargeRQ [environment=" + environment + ", operation=" + operation
				+ ", assignmentCode=" + assignmentCode + ", sessionID=" + sessionID + ", urlKoView=" + urlKoView
				+ ", urlOkView=" + urlOkView + ", gateway=" + gateway + "]";
	}


	
}
