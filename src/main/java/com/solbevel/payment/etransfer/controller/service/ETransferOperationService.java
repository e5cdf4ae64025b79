/*
 * Builds the request parameters for an e-transfer web service call and turns its reply into a
 * Bank. populateCallParams starts from getCommonParamsList, always adds "forma_pago" with "TE",
 * then adds each of the nine optional fields only when it holds non-blank text. processResponse
 * parses the raw reply with BankConversor and wraps the result in a ServiceResponse. toString
 * writes the same parameter set for logging. The fields are read only when populateCallParams or
 * toString runs, so the setters must be called before the parameters are built.
 */
package com.solbevel.payment.etransfer.controller.service;

import com.solbevel.payment.controller.service.converter.BankConversor;
import com.solbevel.payment.controller.service.response.ServiceResponse;
import com.solbevel.payment.controller.service.wrapper.CommonOperationService;
import com.solbevel.payment.model.exceptions.OperationException;
import com.solbevel.payment.model.vo.Bank;

import java.util.List;

import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.lang.StringUtils;

/**
 * Implementación de las llamadas al Servicio Web de operaciones de etransfer.
 * 
 */
public class ETransferOperationService extends CommonOperationService<Bank> {
	
	/**
	 * Each of these values is sent only when non-blank; a null, "" or whitespace-only value leaves
	 * its parameter out entirely.
	 */
	private String accountDc;
	private String accountNumber;
	private String accountOffice;
	private String accountBank;
	private String accountOwner;	
	private String urlOk;	
	private String urlKo;	
	private String urlOkView;	
	private String urlKoView;		

	/**
	 * {@inheritDoc}
	 */
	protected NameValuePair[] populateCallParams() {
		// The parameters added below go after those returned by getCommonParamsList, in the order
		// written here.
		List<NameValuePair> listPrm = getCommonParamsList();
		
        // The payment type is fixed for this service and does not depend on any setter.
        listPrm.add(new NameValuePair("forma_pago", "TE"));
        // isNotBlank rejects null, "" and whitespace such as "  ", so the parameter is omitted
        // rather than sent empty.
        if (StringUtils.isNotBlank(accountDc)) {
			listPrm.add(new NameValuePair("dc_cuenta", accountDc));
		}
        if (StringUtils.isNotBlank(accountNumber)) {
			listPrm.add(new NameValuePair("numero_cuenta", accountNumber));
		}
        if (StringUtils.isNotBlank(accountOffice)) {
			listPrm.add(new NameValuePair("oficina_cuenta", accountOffice));
		}
        if (StringUtils.isNotBlank(accountBank)) {
			listPrm.add(new NameValuePair("banco_cuenta", accountBank));
		}
        if (StringUtils.isNotBlank(accountOwner)) {
			listPrm.add(new NameValuePair("titular", accountOwner));
		}
        if (StringUtils.isNotBlank(urlKo)) {
			listPrm.add(new NameValuePair("url_ko", urlKo));
		}
        if (StringUtils.isNotBlank(urlOk)) {
			listPrm.add(new NameValuePair("url_ok", urlOk));
		}   
        if (StringUtils.isNotBlank(urlKoView)) {
			listPrm.add(new NameValuePair("url_ko_vista", urlKoView));
		}        
        if (StringUtils.isNotBlank(urlOkView)) {
			listPrm.add(new NameValuePair("url_ok_vista", urlOkView));
		}        
        
		// The array is sized to the list, so toArray fills it and returns it with one slot per
		// parameter.
		NameValuePair[] arrayParams = new NameValuePair[listPrm.size()];
		arrayParams = listPrm.toArray(arrayParams);
		return arrayParams;
	}

	/**
	 * {@inheritDoc}
	 */
	protected ServiceResponse<Bank> processResponse(String response) throws OperationException {
		ServiceResponse<Bank> servResp = new ServiceResponse<Bank>();
		
		// Only the data part of the ServiceResponse is set here, from the Bank parsed out of the
		// reply text.
		Bank bank = new BankConversor().toObject(response);
		servResp.setData(bank);

		return servResp;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String toString() {
		// Each entry is appended as name=value followed by ", ". With only accountNumber "123"
		// set, the text after the base output is "forma_pago=TE, numero_cuenta=123, ".
		String log = super.toString();
		StringBuilder sb = new StringBuilder(log);
		sb.append("forma_pago").append("=")
			.append("TE").append(", ");
		// These checks repeat those in populateCallParams so the log matches what is sent; a new
		// field must be added in both places.
		if (StringUtils.isNotBlank(accountDc)) {
			sb.append("dc_cuenta").append("=")
				.append(accountDc).append(", ");
		}
		if (StringUtils.isNotBlank(accountNumber)) {
			sb.append("numero_cuenta").append("=")
				.append(accountNumber).append(", ");
		}
		if (StringUtils.isNotBlank(accountOffice)) {
			sb.append("oficina_cuenta").append("=")
				.append(accountOffice).append(", ");
		}
		if (StringUtils.isNotBlank(accountBank)) {
			sb.append("banco_cuenta").append("=")
				.append(accountBank).append(", ");
		}
		if (StringUtils.isNotBlank(accountOwner)) {
			sb.append("titular").append("=")
				.append(accountOwner).append(", ");
		}
		if (StringUtils.isNotBlank(urlKo)) {
			sb.append("url_ko").append("=")
				.append(urlKo).append(", ");
		}
		if (StringUtils.isNotBlank(urlOk)) {
			sb.append("url_ok").append("=")
				.append(urlOk).append(", ");
		}		
		if (StringUtils.isNotBlank(urlKoView)) {
			sb.append("url_ko_vista").append("=")
				.append(urlKoView).append(", ");
		}		
		if (StringUtils.isNotBlank(urlOkView)) {
			sb.append("url_ok_vista").append("=")
				.append(urlOkView).append(", ");
		}				
		return sb.toString();
	}

	/**
	 * Setter para la variable accountDc.
	 * 
	 * @param accountDc - String que contiene el dígito de control de la cuenta.
	 */
	public void setAccountDc(String accountDc) {
		this.accountDc = accountDc;
	}

	/**
	 * Setter para la variable accountNumber.
	 * 
	 * @param accountNumber - String que contiene el número de la cuenta.
	 */
	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	/**
	 * Setter para la variable accountOffice.
	 * 
	 * @param accountOffice - String que contiene el código de la oficina bancaria.
	 */
	public void setAccountOffice(String accountOffice) {
		this.accountOffice = accountOffice;
	}

	/**
	 * Setter para la variable accountBank.
	 * 
	 * @param accountBank - String que contiene el banco de la cuenta.
	 */
	public void setAccountBank(String accountBank) {
		this.accountBank = accountBank;
	}
	
	/**
	 * Setter para la variable accountOwner.
	 * 
	 * @param accountOwner - String que contiene el nombre del dueño de la cuenta.
	 */
	public void setAccountOwner(String accountOwner) {
		this.accountOwner = accountOwner;
	}

	public String getUrlOk() {
		return urlOk;
	}

	public void setUrlOk(String urlOk) {
		this.urlOk = urlOk;
	}

	public String getUrlKo() {
		return urlKo;
	}

	public void setUrlKo(String urlKo) {
		this.urlKo = urlKo;
	}
	public String getUrlOkView() {
		return urlOkView;
	}

	public void setUrlOkView(String urlOkView) {
		this.urlOkView = urlOkView;
	}	
	public String getUrlKoView() {
		return urlKoView;
	}

	public void setUrlKoView(String urlKoView) {
		this.urlKoView = urlKoView;
	}
}
