package com.solbevel.payment.model.form.populator;

import com.solbevel.payment.model.exceptions.OperationException;
import com.solbevel.payment.model.response.app.MoneyTransaction;
import com.solbevel.payment.model.validation.IncomingParameters;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.lang.StringUtils;

/**
 * Generador de los campos del formulario de pago de un banco, con la configuracion del TPV que le
 * da la plataforma.
 */
public abstract class AbstractFormPopulator {

	private String tpvKey;
	private String tpvRealValue;
	private String beneficiary;
	private String urlOk;
	private String urlProcessResponse;
	private String urlRetorno;
	private String urlRetornoKO;
	private String urlOkView;
	private String urlKoView;

	/**
	 * Campos del formulario para una transaccion de la plataforma.
	 */
	public abstract NameValuePair[] populateFormFields(MoneyTransaction trans, String urlOk, String urlKo,
			String environment) throws OperationException;

	/**
	 * Campos del formulario para los parametros de entrada de una operacion.
	 */
	public abstract NameValuePair[] populateFormFields(IncomingParameters params) throws OperationException;

	/**
	 * @return codigo del banco de operacion
	 */
	public abstract String getBankCode();

	/**
	 * @return el valor codificado para URL en UTF-8 (null se codifica como cadena vacia)
	 */
	protected String getUrlEncodedParamValue(String value) {
		return URLEncoder.encode(StringUtils.defaultString(value), StandardCharsets.UTF_8);
	}

	/**
	 * Importe expresado en unidades de 10^-decimals, sin separador decimal: "12.5" con "2" da "1250".
	 */
	protected String getFormattedAmount(String amount, String decimals) {
		return new BigDecimal(amount).movePointRight(Integer.parseInt(decimals)).setScale(0, RoundingMode.HALF_UP)
				.toPlainString();
	}

	public String getTpvKey() {
		return tpvKey;
	}

	public void setTpvKey(String tpvKey) {
		this.tpvKey = tpvKey;
	}

	public String getTpvRealValue() {
		return tpvRealValue;
	}

	public void setTpvRealValue(String tpvRealValue) {
		this.tpvRealValue = tpvRealValue;
	}

	public String getBeneficiary() {
		return beneficiary;
	}

	public void setBeneficiary(String beneficiary) {
		this.beneficiary = beneficiary;
	}

	public String getUrlOk() {
		return urlOk;
	}

	public void setUrlOk(String urlOk) {
		this.urlOk = urlOk;
	}

	public String getUrlProcessResponse() {
		return urlProcessResponse;
	}

	public void setUrlProcessResponse(String urlProcessResponse) {
		this.urlProcessResponse = urlProcessResponse;
	}

	public String getUrlRetorno() {
		return urlRetorno;
	}

	public void setUrlRetorno(String urlRetorno) {
		this.urlRetorno = urlRetorno;
	}

	public String getUrlRetornoKO() {
		return urlRetornoKO;
	}

	public void setUrlRetornoKO(String urlRetornoKO) {
		this.urlRetornoKO = urlRetornoKO;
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
