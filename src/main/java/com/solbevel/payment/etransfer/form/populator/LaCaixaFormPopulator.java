/*
 * Builds the name/value pairs for a payment gateway form, in two shapes. From a MoneyTransaction,
 * it posts every field in the clear, plus a SHA-1 signature from the superclass. That signature
 * covers the amount, order, merchant code, currency, transaction type and response URL. From
 * IncomingParameters, it loads the fields into ApiMacSha256's static parameter store. It then
 * returns only the encoded parameter block, the signature version and an HMAC-SHA256 signature
 * keyed with the terminal key. Both paths pass the amount and order through the superclass's
 * verifyAmount and verifyOrder.
 */
package com.solbevel.payment.etransfer.form.populator;

import com.solbevel.payment.model.exceptions.OperationException;
import com.solbevel.payment.model.response.app.MoneyTransaction;
import com.solbevel.payment.model.utils.Constants;
import com.solbevel.payment.model.utils.LogWriter;
import com.solbevel.payment.model.validation.IncomingParameters;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.lang.StringUtils;

import sis.redsys.api.ApiMacSha256;

public class LaCaixaFormPopulator extends SermepaFormPopulator {

	public static final String MERCHANT_TERMINAL_VALUE = "001";

	/**
	 * This value is posted as a field and is also an input to the SHA-1 signature in the first
	 * overload, so changing it changes both.
	 */
	public static final String MERCHANT_TRANSACTION_TYPE_VALUE = "0";

	public static final String MERCHANT_MERCHANT_NAME_VALUE = "COMERCIO_EJEMPLO";

	public static final String MERCHANT_CONSUMER_LANGUAGE_VALUE = "001";

	public static final String MERCHANT_PAY_METHODS_VALUE = "R";

	/**
	 * Returns the pairs in the order they are added below.
	 */
	public NameValuePair[] populateFormFields(MoneyTransaction trans, String urlOk, String urlKo, String environment)
			throws OperationException {
		NameValuePair[] fields = null;
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();

		// importe redondeado a dos decimales y expresado en céntimos
		String amount = verifyAmount(trans.getImporte().toString());

		// código de operación rellenado con ceros a la izquierda hasta 4 posiciones
		String order = verifyOrder(trans.getCodTransaccion());

		// The signature covers the same amount, order, observaciones (sent as the merchant code)
		// and getUrlProcessResponse values that are posted below, so the signed inputs and the
		// posted values must stay in step. getSignature trims each part, so a null order code from
		// verifyOrder makes it throw NullPointerException.
		String firma = getSignature(amount, order, trans.getObservaciones(), MERCHANT_CURRENCY_VALUE,
				MERCHANT_TRANSACTION_TYPE_VALUE, getUrlProcessResponse(), getTpvKey());

		nvps.add(new NameValuePair(MERCHANT_AMOUNT, amount));

		nvps.add(new NameValuePair(MERCHANT_CURRENCY, MERCHANT_CURRENCY_VALUE));

		nvps.add(new NameValuePair(MERCHANT_ORDER, order));

		// abbreviate keeps values of up to 125 characters and otherwise cuts them to 122
		// characters plus "..."; a null concept stays null.
		nvps.add(new NameValuePair(MERCHANT_PRODUCT_DESCRIPTION, StringUtils.abbreviate(trans.getConcepto(), 125)));

		// The same rule applies with a limit of 60, so longer names become 57 characters plus
		// "...".
		nvps.add(new NameValuePair(MERCHANT_TITULAR, StringUtils.abbreviate(trans.getTitular(), 60)));

		nvps.add(new NameValuePair(MERCHANT_MERCHANT_CODE, trans.getObservaciones()));

		nvps.add(new NameValuePair(MERCHANT_MERCHANT_URL, getUrlProcessResponse()));

		// Both return URLs carry the raw transaction code as item_number, not the zero-padded
		// order.
		nvps.add(new NameValuePair(MERCHANT_URLOK, getUrlRetorno() + "?item_number=" + trans.getCodTransaccion()));

		nvps.add(new NameValuePair(MERCHANT_URLKO, getUrlRetornoKO() + "?item_number=" + trans.getCodTransaccion()));

		nvps.add(new NameValuePair(MERCHANT_MERCHANT_NAME, MERCHANT_MERCHANT_NAME_VALUE));

		nvps.add(new NameValuePair(MERCHANT_CONSUMER_LANGUAGE, MERCHANT_CONSUMER_LANGUAGE_VALUE));

		nvps.add(new NameValuePair(MERCHANT_MERCHANT_SIGNATURE, firma));

		nvps.add(new NameValuePair(MERCHANT_TERMINAL, MERCHANT_TERMINAL_VALUE));

		// datos del comercio: url de respuesta, tpv, banco y empresa separados por ';'
		String merchantData = StringUtils.join(new String[] { getUrlProcessResponse(), trans.getCodTpv(),
				trans.getCodBanco(), trans.getCodEmpresa() }, ";");

		// join turns null elements into empty text, so the four positions stay fixed; for example,
		// a missing bank code gives "url;tpv;;empresa".
		nvps.add(new NameValuePair(MERCHANT_MERCHANT_DATA, merchantData));

		nvps.add(new NameValuePair(MERCHANT_TRANSACTION_TYPE, MERCHANT_TRANSACTION_TYPE_VALUE));

		nvps.add(new NameValuePair(MERCHANT_PAY_METHODS, MERCHANT_PAY_METHODS_VALUE));

		// The array is sized exactly, so toArray fills it rather than allocating a new one.
		fields = new NameValuePair[nvps.size()];
		fields = nvps.toArray(fields);

		return fields;
	}

	@Override
	public NameValuePair[] populateFormFields(IncomingParameters params) throws OperationException {
		NameValuePair[] fields = null;

		// importe redondeado a dos decimales y expresado en céntimos
		String amount = verifyAmount(params.getImporte());

		// código de operación rellenado con ceros a la izquierda hasta 4 posiciones
		String order = verifyOrder(params.getTransaccion());

		// Here item_number is appended with '&', not the '?' used in the other overload, and again
		// takes the raw transaction code.
		String urlOk = this.getUrlOkView() + "&item_number=" + params.getTransaccion();
		String urlKo = this.getUrlKoView() + "&item_number=" + params.getTransaccion();

		// ApiMacSha256 is used through static calls, so every setParameter call must come before
		// createMerchantParameters and createMerchantSignature, which work from what was set.
		// Constant values are stored as they are; all other values go through
		// getUrlEncodedParamValue.
		ApiMacSha256.setParameter(MERCHANT_AMOUNT, getUrlEncodedParamValue(amount));
		ApiMacSha256.setParameter(MERCHANT_CURRENCY, MERCHANT_CURRENCY_VALUE);
		ApiMacSha256.setParameter(MERCHANT_ORDER, getUrlEncodedParamValue(order));
		ApiMacSha256.setParameter(MERCHANT_PRODUCT_DESCRIPTION, getUrlEncodedParamValue(params.getConcepto()));
		ApiMacSha256.setParameter(MERCHANT_TITULAR, getUrlEncodedParamValue(params.getTitular()));
		ApiMacSha256.setParameter(MERCHANT_MERCHANT_CODE, getUrlEncodedParamValue(params.getObservaciones()));
		// In this path the notification URL is getUrlOk(), and the same value opens the merchant
		// data below.
		ApiMacSha256.setParameter(MERCHANT_MERCHANT_URL, getUrlEncodedParamValue(getUrlOk()));
		ApiMacSha256.setParameter(MERCHANT_URLOK, getUrlEncodedParamValue(urlOk));
		ApiMacSha256.setParameter(MERCHANT_URLKO, getUrlEncodedParamValue(urlKo));
		// The merchant name comes from getBeneficiary() here, not from the fixed constant used by
		// the other overload.
		ApiMacSha256.setParameter(MERCHANT_MERCHANT_NAME, getUrlEncodedParamValue(getBeneficiary()));
		ApiMacSha256.setParameter(MERCHANT_CONSUMER_LANGUAGE, MERCHANT_CONSUMER_LANGUAGE_VALUE);
		ApiMacSha256.setParameter(MERCHANT_TERMINAL, MERCHANT_TERMINAL_VALUE);

		// datos del comercio: url ok, tpv, banco y empresa separados por ';'
		String merchantData = StringUtils.join(new String[] { getUrlOk(), params.getTpv(), params.getBanco(),
				params.getEmpresa() }, ";");

		ApiMacSha256.setParameter(MERCHANT_MERCHANT_DATA, getUrlEncodedParamValue(merchantData));
		ApiMacSha256.setParameter(MERCHANT_TRANSACTION_TYPE, MERCHANT_TRANSACTION_TYPE_VALUE);
		ApiMacSha256.setParameter(MERCHANT_PAY_METHODS, MERCHANT_PAY_METHODS_VALUE);

		String cadena = "";
		try {
			// If building the parameter block throws, the error is logged and the block stays
			// empty; the three fields are still returned.
			cadena = ApiMacSha256.createMerchantParameters();
		} catch (Exception e) {
			LogWriter.logError(getClass(), "Error al crear parametros LaCaixaETRANS: " + e.getMessage());
		}

		// Los datos anteriores se codifican y se firman de la siguiente forma:
		String claveComercio = getTpvKey();
		String signature = "";
		try {
			// The signature is computed from the parameters already set, using the key from
			// getTpvKey. A failure is logged and leaves the signature empty.
			signature = ApiMacSha256.createMerchantSignature(claveComercio);
		} catch (Exception e) {
			LogWriter.logError(getClass(), "Error al crear firma LaCaixaETRANS: " + e.getMessage());
		}

		// Only these three pairs are posted; the individual values travel inside the parameter
		// block.
		List<NameValuePair> nvpsSHA256 = new ArrayList<NameValuePair>();
		nvpsSHA256.add(new NameValuePair(MERCHANT_SIGNATURE_VERSION, MERCHANT_SIGNATURE_VERSION_VALUE));
		nvpsSHA256.add(new NameValuePair(MERCHANT_PARAMETERS, cadena));
		nvpsSHA256.add(new NameValuePair(MERCHANT_SIGNATURE, signature));

		fields = new NameValuePair[nvpsSHA256.size()];

		fields = nvpsSHA256.toArray(fields);

		return fields;
	}

	@Override
	public String getBankCode() {
		return Constants.BancosOperacion.LA_CAIXA_ETRANS.getBancoOperacion();
	}

}
