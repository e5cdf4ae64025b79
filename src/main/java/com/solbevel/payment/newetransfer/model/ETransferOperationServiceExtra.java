/*
 * Carries session and office data next to an ETransferOperationService when charging through the
 * payment engine. Every field is optional text, null unless set.
 */
package com.solbevel.payment.newetransfer.model;

/**
 * Datos de la sesion y de la oficina que acompanan a un cobro por el motor de pagos.
 */
public class ETransferOperationServiceExtra {

	private String sessionId;
	private String officeId;
	private String officeName;
	/**
	 * Example leaves the email and phone unset, so they stay null.
	 */
	private String officeEmail;
	private String officePhoneNumber;

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getOfficeId() {
		return officeId;
	}

	public void setOfficeId(String officeId) {
		this.officeId = officeId;
	}

	public String getOfficeName() {
		return officeName;
	}

	public void setOfficeName(String officeName) {
		this.officeName = officeName;
	}

	public String getOfficeEmail() {
		return officeEmail;
	}

	public void setOfficeEmail(String officeEmail) {
		this.officeEmail = officeEmail;
	}

	public String getOfficePhoneNumber() {
		return officePhoneNumber;
	}

	public void setOfficePhoneNumber(String officePhoneNumber) {
		this.officePhoneNumber = officePhoneNumber;
	}

}
