/*
 * Payment section of a charge request, holding amount, currency and concept strings plus three
 * nested sections: payment type, account information and system information. The payment type is
 * modeled as nested static classes three levels deep, ending in ContactInformation. Each level is
 * serialized with NON_NULL, so any unset level or field drops out of the JSON. Only the
 * object-valued accessors carry @JsonProperty; the string fields take their JSON names from the
 * field annotations.
 */
package com.solbevel.payment.newetransfer.ws.model;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class PaymentDefChargeRQ implements Serializable {

	private static final long serialVersionUID = -7771505480909482107L;

	/**
	 * Capitalized key, unlike the lowercase keys of the scalar fields below.
	 */
	@JsonProperty("PaymentType")
	private PaymentType paymentType;

	/**
	 * The JSON key is spelled exactly "ammount", matching the field and its accessors.
	 */
	@JsonProperty("ammount")
	private String ammount;

	/**
	 * Currency is a free string copied from the transfer, with no code check here.
	 */
	@JsonProperty("currency")
	private String currency;

	@JsonProperty("concept")
	private String concept;

	/**
	 * Built from the main transfer alone: channel, subchannel, enterprise code, office, locator
	 * and payment type code.
	 */
	@JsonProperty("AccountInformation")
	private AccountInformationChargeRQ accountInformation;

	/**
	 * Built by the converter from both input objects, whereas AccountInformation comes only from
	 * the main transfer.
	 */
	@JsonProperty("SystemInformation")
	private SystemInformationChargeRQ systemInformation;



	/**
	 * Wrapper whose only content is the nested payment below; if that is null, the wrapper
	 * serializes as an empty object.
	 */
	@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
	public static class PaymentType implements Serializable {

		private static final long serialVersionUID = 2527328776824212893L;

		@JsonProperty("TrustlyPayment")
		private TrustlyPayment trustlyPayment;

		
		
		@JsonProperty("TrustlyPayment")
		public TrustlyPayment getTrustlyPayment() {
			return trustlyPayment;
		}

		@JsonProperty("TrustlyPayment")
		public void setTrustlyPayment(TrustlyPayment trustlyPayment) {
			this.trustlyPayment = trustlyPayment;
		}

		@Override
		public String toString() {
			return "PaymentType [TrustlyPayment = " + trustlyPayment + "]";
		}

		

		
		/**
		 * Carries only a contact block, which the converter always fills from the extra transfer's
		 * office data.
		 */
		@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
		public static class TrustlyPayment implements Serializable {

			private static final long serialVersionUID = 3532543007658314535L;

			@JsonProperty("ContactInformation")
			private ContactInformation contactInformation;

			@JsonProperty("ContactInformation")
			public ContactInformation getContactInformation() {
				return contactInformation;
			}

			@JsonProperty("ContactInformation")
			public void setContactInformation(ContactInformation contactInformation) {
				this.contactInformation = contactInformation;
			}

			@Override
			public String toString() {
				return "TrustlyPayment [ContactInformation=" + contactInformation + "]";
			}

			
			
			/**
			 * Seven optional contact strings, and any left null is omitted. The converter's
			 * explicit nulls for the national id and the two prefixes therefore never reach the
			 * JSON.
			 */
			@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
			public static class ContactInformation implements Serializable {

				private static final long serialVersionUID = -602139003894403059L;

				@JsonProperty("emailAddress")
				private String emailAddress;

				/**
				 * prefixPhoneNumber and phoneNumber are separate keys, and the converter sets only
				 * phoneNumber.
				 */
				@JsonProperty("prefixPhoneNumber")
				private String prefixPhoneNumber;

				@JsonProperty("phoneNumber")
				private String phoneNumber;

				@JsonProperty("prefixMobileNumber")
				private String prefixMobileNumber;

				/**
				 * The converter fills contactName with the office id and contactLastName with the
				 * office name, not with a person's names.
				 */
				@JsonProperty("contactName")
				private String contactName;

				@JsonProperty("contactLastName")
				private String contactLastName;

				@JsonProperty("nationalIdentificationNumber")
				private String nationalIdentificationNumber;

				
				/**
				 * Plain accessors without annotations; the JSON names come from the field
				 * annotations above.
				 */
				public String getEmailAddress() {
					return emailAddress;
				}

				public void setEmailAddress(String emailAddress) {
					this.emailAddress = emailAddress;
				}

				public String getPrefixPhoneNumber() {
					return prefixPhoneNumber;
				}

				public void setPrefixPhoneNumber(String prefixPhoneNumber) {
					this.prefixPhoneNumber = prefixPhoneNumber;
				}

				public String getPhoneNumber() {
					return phoneNumber;
				}

				public void setPhoneNumber(String phoneNumber) {
					this.phoneNumber = phoneNumber;
				}

				public String getPrefixMobileNumber() {
					return prefixMobileNumber;
				}

				public void setPrefixMobileNumber(String prefixMobileNumber) {
					this.prefixMobileNumber = prefixMobileNumber;
				}

				public String getContactName() {
					return contactName;
				}

				public void setContactName(String contactName) {
					this.contactName = contactName;
				}

				public String getContactLastName() {
					return contactLastName;
				}

				public void setContactLastName(String contactLastName) {
					this.contactLastName = contactLastName;
				}

				public String getNationalIdentificationNumber() {
					return nationalIdentificationNumber;
				}

				public void setNationalIdentificationNumber(String nationalIdentificationNumber) {
					this.nationalIdentificationNumber = nationalIdentificationNumber;
				}

				@Override
				public String toString() {
					// Prints every field, including nulls, unlike the JSON form.
					return "ContactInformation [emailAddress=" + emailAddress + ", prefixPhoneNumber="
							+ prefixPhoneNumber + ", phoneNumber=" + phoneNumber + ", prefixMobileNumber="
							+ prefixMobileNumber + ", contactName=" + contactName + ", contactLastName="
							+ contactLastName + ", nationalIdentificationNumber=" + nationalIdentificationNumber + "]";
				}


			}

		}
		
	}

	/**
	 * This annotated accessor pair and the field share the "PaymentType" name.
	 */
	@JsonProperty("PaymentType")
	public PaymentType getPaymentType() {
		return paymentType;
	}

	@JsonProperty("PaymentType")
	public void setPaymentType(PaymentType paymentType) {
		this.paymentType = paymentType;
	}

	/**
	 * Unannotated accessors; the field annotations supply the lowercase JSON names.
	 */
	public String getAmmount() {
		return ammount;
	}

	public void setAmmount(String ammount) {
		this.ammount = ammount;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getConcept() {
		return concept;
	}

	public void setConcept(String concept) {
		this.concept = concept;
	}

	@JsonProperty("AccountInformation")
	public AccountInformationChargeRQ getAccountInformation() {
		return accountInformation;
	}

	@JsonProperty("AccountInformation")
	public void setAccountInformation(AccountInformationChargeRQ accountInformation) {
		this.accountInformation = accountInformation;
	}

	@JsonProperty("SystemInformation")
	public SystemInformationChargeRQ getSystemInformation() {
		return systemInformation;
	}

	@JsonProperty("SystemInformation")
	public void setSystemInformation(SystemInformationChargeRQ systemInformation) {
		this.systemInformation = systemInformation;
	}

	@Override
	public String toString() {
		return "PaymentDefChargeRQ [TrustlyPayment=" + paymentType + ", ammount="
				+ ammount + ", currency=" + currency + ", concept=" + concept + ", AccountInformation="
				+ accountInformation + ", SystemInformation=" + systemInformation + "]";
	}
	



}
