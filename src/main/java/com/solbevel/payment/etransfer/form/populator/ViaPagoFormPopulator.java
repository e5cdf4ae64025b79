/*
 * Builds the form fields for a gateway that takes a market code, an 11-digit zero-padded
 * reference, the current date as yyyyMMdd, the total in hundredths and a currency code. Both
 * populateFormFields overloads produce the same set of field names. One overload uses a
 * MoneyTransaction's values directly. The other uses IncomingParameters, passing the reference,
 * date and currency through getUrlEncodedParamValue and the total through getFormattedAmount.
 */
package com.solbevel.payment.etransfer.form.populator;

import com.solbevel.payment.model.exceptions.OperationException;
import com.solbevel.payment.model.form.populator.AbstractFormPopulator;
import com.solbevel.payment.model.response.app.MoneyTransaction;
import com.solbevel.payment.model.utils.Constants;
import com.solbevel.payment.model.validation.IncomingParameters;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.lang.StringUtils;

public class ViaPagoFormPopulator extends AbstractFormPopulator {

	public static final String MRK_FIELD = "market";

	public static final String REF_FIELD = "referencia";

	public static final String ID_FIELD = "identificacion";

	public static final String TOT_FIELD = "total";

	public static final String CUR_FIELD = "moneda";

	public NameValuePair[] populateFormFields(MoneyTransaction trans, String urlOk, String urlKo, String environment)
			throws OperationException {
		NameValuePair[] fields = null;
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();

		// The market pair is added only when observaciones is non-blank; null, empty or
		// whitespace-only values omit it, so the array holds four or five entries.
		if (StringUtils.isNotBlank(trans.getObservaciones())) {
			nvps.add(new NameValuePair(MRK_FIELD, trans.getObservaciones()));
		}

		// leftPad with "0" turns "12345" into "00000012345"; longer codes are kept as they are,
		// and a null code stays null.
		nvps.add(new NameValuePair(REF_FIELD, StringUtils.leftPad(trans.getCodTransaccion(), 11, "0")));

		DateFormat df = new SimpleDateFormat("yyyyMMdd");
		// The identification is today's date in the default time zone at call time, not a value
		// taken from the transaction.
		nvps.add(new NameValuePair(ID_FIELD, df.format(new Date())));

		// The amount passes through a double and then has its decimal point moved two places with
		// no rounding: 12.5 gives "1250", and 12.345 gives "1234.5".
		nvps.add(new NameValuePair(TOT_FIELD, BigDecimal.valueOf(trans.getImporte().doubleValue()).movePointRight(2).toString()));
		nvps.add(new NameValuePair(CUR_FIELD, trans.getCodDivisa()));

		fields = new NameValuePair[nvps.size()];
		fields = nvps.toArray(fields);

		return fields;
	}

	@Override
	public String getBankCode() {
		return Constants.BancosOperacion.SANTANDER.getBancoOperacion();
	}

	@Override
	public NameValuePair[] populateFormFields(IncomingParameters params) throws OperationException {
		NameValuePair[] fields = null;
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();

		if (StringUtils.isNotBlank(params.getObservaciones())) {
			nvps.add(new NameValuePair(MRK_FIELD, params.getObservaciones()));
		}

		nvps.add(new NameValuePair(REF_FIELD, getUrlEncodedParamValue(StringUtils.leftPad(params.getTransaccion(), 11, "0"))));

		DateFormat df = new SimpleDateFormat("yyyyMMdd");
		nvps.add(new NameValuePair(ID_FIELD, getUrlEncodedParamValue(df.format(new Date()))));

		// The total here comes from getFormattedAmount with "2" rather than the double-based shift
		// used in the other overload.
		nvps.add(new NameValuePair(TOT_FIELD, getFormattedAmount(params.getImporte(), "2")));
		nvps.add(new NameValuePair(CUR_FIELD, getUrlEncodedParamValue(params.getDivisa())));

		fields = new NameValuePair[nvps.size()];
		fields = nvps.toArray(fields);

		return fields;
	}

}
