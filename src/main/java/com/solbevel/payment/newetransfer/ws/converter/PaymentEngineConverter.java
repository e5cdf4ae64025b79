/*
 * Maps the two e-transfer service objects into a ChargeRQ request tree, and maps a ChargeRS
 * response back into a Bank record. The public request method hands each JSON section (header,
 * payment, payment type, contact, account and system) to its own private builder. Each builder
 * reads only getters from the inputs and creates a fresh object. The session id is written twice,
 * as the header correlation ID and as the system session ID, so both always carry the same value.
 * The response mapping also queries BankManager to copy a numeric code.
 */
package com.solbevel.payment.newetransfer.ws.converter;

import com.solbevel.payment.etransfer.controller.service.ETransferOperationService;
import com.solbevel.payment.model.db.manager.BankManager;
import com.solbevel.payment.model.exceptions.DBManagerException;
import com.solbevel.payment.model.utils.LogWriter;
import com.solbevel.payment.model.vo.Bank;
import com.solbevel.payment.newetransfer.model.ETransferOperationServiceExtra;
import com.solbevel.payment.newetransfer.model.PaymentGateway;
import com.solbevel.payment.newetransfer.ws.model.AccountInformationChargeRQ;
import com.solbevel.payment.newetransfer.ws.model.ChargeRQ;
import com.solbevel.payment.newetransfer.ws.model.ChargeRS;
import com.solbevel.payment.newetransfer.ws.model.HeaderRequestDefChargeRQ;
import com.solbevel.payment.newetransfer.ws.model.PaymentDefChargeRQ;
import com.solbevel.payment.newetransfer.ws.model.PaymentDefChargeRQ.PaymentType;
import com.solbevel.payment.newetransfer.ws.model.PaymentDefChargeRQ.PaymentType.TrustlyPayment;
import com.solbevel.payment.newetransfer.ws.model.PaymentDefChargeRQ.PaymentType.TrustlyPayment.ContactInformation;
import com.solbevel.payment.newetransfer.ws.model.SystemInformationChargeRQ;

import java.util.List;

public class PaymentEngineConverter {

	public static ChargeRQ eTransferOperationServiceToChargeRQ(ETransferOperationService eTransfer, ETransferOperationServiceExtra extraTransfer) {
		
		ChargeRQ chargeRequest = new ChargeRQ();
		
		// If either input is null, both sections stay null, and since ChargeRQ omits nulls the
		// request serializes as an empty JSON object.
		if (eTransfer != null && extraTransfer != null) {
		
			chargeRequest.setHeaderRequestDef(eTransferOperationServiceToHeaderRequestDef(extraTransfer));
			
			
			chargeRequest.setPaymentDef(eTransferOperationServiceToPaymentDef(eTransfer, extraTransfer));
							
		}
		
		return chargeRequest;
		
	}

	private static HeaderRequestDefChargeRQ eTransferOperationServiceToHeaderRequestDef(ETransferOperationServiceExtra extraTransfer) {
		
		HeaderRequestDefChargeRQ headerRequestDef = new HeaderRequestDefChargeRQ();
		
		headerRequestDef.setCorrelationID(extraTransfer.getSessionId());
		
		return headerRequestDef;
		
	}
	
	
	private static PaymentDefChargeRQ eTransferOperationServiceToPaymentDef(ETransferOperationService eTransfer, ETransferOperationServiceExtra extraTransfer) {

		PaymentDefChargeRQ paymentDef = new PaymentDefChargeRQ();

		// The payment type always carries the contact block built from the extra object's office
		// data, and no other payment type is set here.
		paymentDef.setPaymentType(eTransferOperationServiceToPaymentType(extraTransfer));
		
		// Amount, currency and concept are copied exactly as the getters return them, with no
		// formatting or validation.
		paymentDef.setAmmount(eTransfer.getAmount());
		paymentDef.setCurrency(eTransfer.getCurrency());
		paymentDef.setConcept(eTransfer.getConcept());
		paymentDef.setAccountInformation(eTransferOperationServiceToAccountInformation(eTransfer));
		paymentDef.setSystemInformation(eTransferOperationServiceToSystemInformation(eTransfer, extraTransfer));

		return paymentDef;
		
	}

	private static PaymentType eTransferOperationServiceToPaymentType(ETransferOperationServiceExtra extraTransfer) {
		
		PaymentType paymentType = new PaymentType();
		
		paymentType.setTrustlyPayment(eTransferOperationServiceToTrustlyPayment(extraTransfer));
		
		return paymentType;
		
	}

	private static TrustlyPayment eTransferOperationServiceToTrustlyPayment(ETransferOperationServiceExtra extraTransfer) {
		
		TrustlyPayment trustlyPayment = new TrustlyPayment();
		
		trustlyPayment.setContactInformation(eTransferOperationServiceToContactInformation(extraTransfer));
		
		return trustlyPayment;

	}

	private static ContactInformation eTransferOperationServiceToContactInformation(ETransferOperationServiceExtra extraTransfer) {
		
		ContactInformation contactInformation = new ContactInformation();
				
		contactInformation.setContactLastName(extraTransfer.getOfficeName());
		contactInformation.setContactName(extraTransfer.getOfficeId());
		contactInformation.setEmailAddress(extraTransfer.getOfficeEmail());
		// These explicit nulls leave the keys out of the JSON entirely, because ContactInformation
		// is serialized with NON_NULL inclusion.
		contactInformation.setNationalIdentificationNumber(null);
		contactInformation.setPhoneNumber(extraTransfer.getOfficePhoneNumber());
		contactInformation.setPrefixMobileNumber(null);
		contactInformation.setPrefixPhoneNumber(null);
		
		return contactInformation;

	}
	
	private static AccountInformationChargeRQ eTransferOperationServiceToAccountInformation(ETransferOperationService eTransfer) {
		
		AccountInformationChargeRQ accountInformation = new AccountInformationChargeRQ();
		
		accountInformation.setChannel(eTransfer.getChannel());
		accountInformation.setSubchannel(eTransfer.getSubChannel());
		// The same enterprise code feeds both agency and company.
		accountInformation.setAgency(eTransfer.getEnterpriseCode());
		accountInformation.setCompany(eTransfer.getEnterpriseCode());
		accountInformation.setOffice(eTransfer.getOfficeCode());
		accountInformation.setLocalizator(eTransfer.getLocator());
		accountInformation.setPaymentType(eTransfer.getPaymentTypeCode());
		
		return accountInformation;
		
	}


	private static SystemInformationChargeRQ eTransferOperationServiceToSystemInformation(ETransferOperationService eTransfer, ETransferOperationServiceExtra extraTransfer) {
		
		SystemInformationChargeRQ systemInformation = new SystemInformationChargeRQ();
		
		systemInformation.setAssignmentCode(eTransfer.getAssignCode());
		systemInformation.setEnvironment(eTransfer.getEnvironment());
		// The gateway is always the enum constant's name, never a value read from either input.
		systemInformation.setGateway(PaymentGateway.TRUSTLY.name());
		systemInformation.setOperation(eTransfer.getOperation());
		systemInformation.setSessionID(extraTransfer.getSessionId());
		systemInformation.setUrlKoView(eTransfer.getUrlKoView());
		systemInformation.setUrlOkView(eTransfer.getUrlOkView());
		
		return systemInformation;
		
	}

	/**
	 * Returns an empty Bank when the response is null. Otherwise it reads the header response def,
	 * which must be non-null here or the first access throws.
	 */
	public static Bank chargeRSToBank(ChargeRS chargeResponse) {

		Bank bank = new Bank();

		if (chargeResponse != null) {
			// The error is built as "code [type]". A ChargeRS made from status 500 holds "500" in
			// every header field, so it gives "500 [500]".
			bank.setError(chargeResponse.getHeaderResponseDef().getErrorCode() + " [" + chargeResponse.getHeaderResponseDef().getErrorType() + "]");
			bank.setUrl(chargeResponse.getUrl());
			bank.setCodBanco(PaymentGateway.TRUSTLY.name());
			bank.setTrxCode(chargeResponse.getHeaderResponseDef().getItemNumber());
			// The call type is fixed to HTTP_GET for every mapped response.
			bank.setTipoLlamada("HTTP_GET");
			
			try {
				// Looks up banks by the gateway name with every other filter null. Only the first
				// match's numeric code is copied, and none is set if the list is null or empty.
				List<Bank> banks = BankManager.getBancos(PaymentGateway.TRUSTLY.name(), null, null, null);
				
				if (banks != null && banks.size() > 0) {
					Bank trustlyBank = banks.get(0);
					bank.setNumericCode(trustlyBank.getNumericCode());
				}				
			} catch (DBManagerException e) {
				LogWriter.logError(PaymentEngineConverter.class, "Error al invocar a BankManager.getBancos. ", e, true);
			}
			
		}
		
		return bank;
		
	}
	
	
}
