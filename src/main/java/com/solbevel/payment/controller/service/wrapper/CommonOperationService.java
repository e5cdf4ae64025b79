/*
 * Holds the values common to every platform operation and sends them to an operation web service
 * as a form POST, together with each subclass's own parameters. A subclass supplies
 * populateCallParams, which can build on getCommonParamsList, and processResponse, which turns the
 * response body into a ServiceResponse. Callers set the fields through the setters, then call
 * callService with the service URL. The fields stay on the instance, so a later call resends the
 * same values.
 */
package com.solbevel.payment.controller.service.wrapper;

import com.solbevel.payment.controller.service.response.ServiceResponse;
import com.solbevel.payment.model.exceptions.OperationException;
import com.solbevel.payment.model.utils.LogWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.lang.StringUtils;

/**
 * Llamada a un Servicio Web de operaciones de la plataforma, con los valores comunes a todas las
 * operaciones. Cada operacion anade sus parametros y convierte la respuesta.
 *
 * @param <T> tipo del dato de la respuesta
 */
public abstract class CommonOperationService<T> {

	/**
	 * getCommonParams maps each field to one request parameter; a null or blank field is not sent
	 * at all.
	 */
	private String amount;
	private String currency;
	private String concept;
	private String channel;
	private String subChannel;
	private String enterpriseCode;
	private String officeCode;
	private String locator;
	private String paymentTypeCode;
	private String assignCode;
	private String environment;
	private String operation;

	/**
	 * @return los parametros que se envian al servicio
	 */
	protected abstract NameValuePair[] populateCallParams();

	/**
	 * @param response cuerpo de la respuesta del servicio
	 */
	protected abstract ServiceResponse<T> processResponse(String response) throws OperationException;

	/**
	 * Envia por POST los parametros de la operacion a la URL del servicio y convierte su respuesta.
	 *
	 * @throws IOException si falla la comunicacion o el servicio no responde HTTP 200
	 */
	public ServiceResponse<T> callService(String serviceUrl) throws IOException, OperationException {
		// The log goes through toString, so it shows only the non-blank common values, not the
		// subclass parameters.
		LogWriter.logInfo(getClass(), "Llamada a " + serviceUrl + ": " + this);
		PostMethod post = new PostMethod(serviceUrl);
		try {
			// The charset is set before the body, so form values such as accented concepts are
			// encoded as UTF-8 instead of the default.
			post.getParams().setContentCharset("UTF-8");
			// populateCallParams runs on every call, so fields changed between calls are picked
			// up.
			post.setRequestBody(populateCallParams());
			int status = new HttpClient().executeMethod(post);
			// Only status 200 is accepted. A redirect or a 500 both end here as an IOException,
			// and processResponse is not reached.
			if (status != HttpStatus.SC_OK) {
				throw new IOException("El servicio " + serviceUrl + " responde HTTP " + status);
			}
			// The body is read here, inside the try, before the finally block releases the
			// connection.
			return processResponse(post.getResponseBodyAsString());
		} finally {
			// Runs on success, on a non-200 status and on any exception, so the connection is
			// handed back in every case.
			post.releaseConnection();
		}
	}

	/**
	 * @return lista modificable de los valores comunes informados
	 */
	protected List<NameValuePair> getCommonParamsList() {
		// Builds a new list on each call, so a subclass can append its own pairs without affecting
		// later calls.
		List<NameValuePair> listPrm = new ArrayList<NameValuePair>();
		for (String[] param : getCommonParams()) {
			// isNotBlank drops null, empty and whitespace-only values, so a null amount sends no
			// importe parameter at all.
			if (StringUtils.isNotBlank(param[1])) {
				listPrm.add(new NameValuePair(param[0], param[1]));
			}
		}
		return listPrm;
	}

	/**
	 * Fixes the parameter names and their order, importe first and operacion last; renaming an
	 * entry changes what the service receives.
	 */
	private String[][] getCommonParams() {
		return new String[][] { { "importe", amount }, { "divisa", currency }, { "concepto", concept },
				{ "canal", channel }, { "subcanal", subChannel }, { "empresa", enterpriseCode },
				{ "oficina", officeCode }, { "localizador", locator }, { "tipo_pago", paymentTypeCode },
				{ "asignacion", assignCode }, { "entorno", environment }, { "operacion", operation } };
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String toString() {
		// Example: amount 49.90 and currency 978 with everything else blank give "importe=49.90,
		// divisa=978, ", with the separator after the last pair as well.
		StringBuilder sb = new StringBuilder();
		for (NameValuePair param : getCommonParamsList()) {
			sb.append(param.getName()).append("=").append(param.getValue()).append(", ");
		}
		return sb.toString();
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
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

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getSubChannel() {
		return subChannel;
	}

	public void setSubChannel(String subChannel) {
		this.subChannel = subChannel;
	}

	public String getEnterpriseCode() {
		return enterpriseCode;
	}

	public void setEnterpriseCode(String enterpriseCode) {
		this.enterpriseCode = enterpriseCode;
	}

	public String getOfficeCode() {
		return officeCode;
	}

	public void setOfficeCode(String officeCode) {
		this.officeCode = officeCode;
	}

	public String getLocator() {
		return locator;
	}

	public void setLocator(String locator) {
		this.locator = locator;
	}

	public String getPaymentTypeCode() {
		return paymentTypeCode;
	}

	public void setPaymentTypeCode(String paymentTypeCode) {
		this.paymentTypeCode = paymentTypeCode;
	}

	public String getAssignCode() {
		return assignCode;
	}

	public void setAssignCode(String assignCode) {
		this.assignCode = assignCode;
	}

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

}
