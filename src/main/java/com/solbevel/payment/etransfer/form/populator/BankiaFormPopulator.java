/*
 * Builds the ordered name/value fields posted for an electronic transfer, in two variants: one fed
 * from a stored MoneyTransaction and one from IncomingParameters. Both read the same inherited
 * settings, the pipe-separated TPV real value and the OK/KO view URLs. Each variant appends fields
 * to a list in a fixed order and copies the list into the returned array, so the array order is
 * the insertion order. The IncomingParameters variant passes most values through
 * getUrlEncodedParamValue, while the MoneyTransaction variant adds them unencoded.
 */
package com.solbevel.payment.etransfer.form.populator;

import com.solbevel.payment.model.exceptions.OperationException;
import com.solbevel.payment.model.form.populator.AbstractFormPopulator;
import com.solbevel.payment.model.response.app.MoneyTransaction;
import com.solbevel.payment.model.utils.Constants;
import com.solbevel.payment.model.validation.IncomingParameters;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.lang.StringUtils;

public class BankiaFormPopulator extends AbstractFormPopulator {

	/**
	 * Names of the posted form parameters; each populate method pairs them with values in its own
	 * order.
	 */
	public static final String PROV_FIELD = "Proveedor";
	public static final String PORT_FIELD = "CodPortal";
	public static final String COM_FIELD = "CodComercio";

	public static final String BANK_FIELD = "CodBanco";

	public static final String URLSALIDA_FIELD = "UrlSalida";
	public static final String URLSALIDA_KO_FIELD = "urlError";
	public static final String CRUC_FIELD = "NumCruce";
	public static final String IMP_FIELD = "Importe";
	public static final String DEC_FIELD = "NumDecimales";
	public static final String CUR_FIELD = "Divisa";
	public static final String FEC_FIELD = "FecOperacion";
    public static final String DESC_FIELD = "DescOperacion";
    public static final String DOC_FIELD = "DocumentoCliente";
	public static final String CLI_FIELD = "CodCliente";
	public static final String RAZ_FIELD = "RazSocial";
	public static final String DOM_FIELD = "Domicilio";
	public static final String BEN_FIELD = "Beneficiario";
	public static final String OBS_FIELD = "Observaciones";
    public static final String LANG_FIELD = "CodIdioma";

	/**
	 * Fixed values used by the MoneyTransaction variant. The IncomingParameters variant instead
	 * fills the company and beneficiary fields from getBeneficiary() and sends an empty address.
	 */
	private static final String RAZ_VALUE = "EJEMPLO_TOURS";
	private static final String DOM_VALUE = "C/Calle_Ejemplo,1_00000_Ciudad_Ejemplo";
	private static final String BEN_VALUE = "TOURS_EJEMPLO";
	private static final String LANG_VALUE = "ESP";
	/**
	 * Decimal count posted under NumDecimales. It matches the two-place shift applied to the
	 * amount in the MoneyTransaction variant and is also handed to getFormattedAmount in the other
	 * variant.
	 */
	private static final String DEC_VALUE = "2";

	/**
	 * The exit URLs come from the inherited view URLs; the urlOk, urlKo and environment arguments
	 * are not read.
	 */
	public NameValuePair[] populateFormFields(MoneyTransaction trans, String urlOk, String urlKo, String environment) throws OperationException {

		NameValuePair[] fields = null;

		// A new formatter on each call keeps it unshared, since SimpleDateFormat is not
		// thread-safe; yyyyMMdd yields eight digits, year first.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");

		// ///// Variables para alimentar los campos del formulario ///////////
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();

		// The TPV value must split into exactly three pipe-separated parts, sent under PROV_FIELD,
		// PORT_FIELD and COM_FIELD in that order. Any other count, or an empty value, leaves all
		// three fields out. Because split drops trailing empty parts, "P|Q|" yields two parts and
		// is skipped.
		if (StringUtils.isNotEmpty(this.getTpvRealValue())) {
			String cuentaId = this.getTpvRealValue();
			String[] idList = cuentaId.split("\\|");
			if (idList.length == 3) {
				nvps.add(new NameValuePair(PROV_FIELD, idList[0]));
				nvps.add(new NameValuePair(PORT_FIELD, idList[1]));
				nvps.add(new NameValuePair(COM_FIELD, idList[2]));
			}
		}

		nvps.add(new NameValuePair(BANK_FIELD, Constants.BancosOperacion.BANKIA_ETRANS.getIataBanco()));

		
		// Builds the OK view URL plus '?item_number=' and the transaction code, so view '/ok' and
		// code 'T1' give '/ok?item_number=T1'; the KO address below follows the same rule.
		StringBuilder urlSalida = new StringBuilder(this.getUrlOkView());
		urlSalida.append("?item_number=").append(trans.getCodTransaccion());
		nvps.add(new NameValuePair(URLSALIDA_FIELD, urlSalida.toString()));

		StringBuilder urlSalidaKO = new StringBuilder(this.getUrlKoView());
		urlSalidaKO.append("?item_number=").append(trans.getCodTransaccion());
		nvps.add(new NameValuePair(URLSALIDA_KO_FIELD, urlSalidaKO.toString()));
		
		
		nvps.add(new NameValuePair(CRUC_FIELD, trans.getCodTransaccion()));

		// Converts the amount to minor units: it goes through its double value into BigDecimal and
		// the point moves two places right, so 12.5 becomes "1250" and 12.34 becomes "1234".
		nvps.add(new NameValuePair(IMP_FIELD, BigDecimal.valueOf(trans.getImporte().doubleValue()).movePointRight(2).toString()));
		nvps.add(new NameValuePair(DEC_FIELD, DEC_VALUE));
		nvps.add(new NameValuePair(CUR_FIELD, trans.getCodDivisa()));
		nvps.add(new NameValuePair(FEC_FIELD, sdf.format(trans.getFecTransaccion())));
        nvps.add(new NameValuePair(DESC_FIELD, trans.getConcepto()));

		nvps.add(new NameValuePair(RAZ_FIELD, RAZ_VALUE));
		nvps.add(new NameValuePair(DOM_FIELD, DOM_VALUE));
		nvps.add(new NameValuePair(BEN_FIELD, BEN_VALUE));
		// A null or blank observation is sent as an empty string, so the field is always present.
		nvps.add(new NameValuePair(OBS_FIELD, StringUtils.isNotBlank(trans.getObservaciones()) ? trans.getObservaciones() : ""));

		nvps.add(new NameValuePair(LANG_FIELD, LANG_VALUE));

        // Customer document and customer code are always posted empty in both variants.
        nvps.add(new NameValuePair(DOC_FIELD, ""));
        nvps.add(new NameValuePair(CLI_FIELD, ""));

		fields = new NameValuePair[nvps.size()];
		fields = nvps.toArray(fields);

		return fields;
	}

	/**
	 * Builds the same field set from request parameters. Values are URL-encoded, and the amount
	 * comes from getFormattedAmount. The item number is joined with '&' rather than '?', and the
	 * operation date is today. Both the company and beneficiary fields carry getBeneficiary(), and
	 * the address is empty.
	 */
	public NameValuePair[] populateFormFields(IncomingParameters params) throws OperationException {

		NameValuePair[] fields = null;

		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");

		// ///// Variables para alimentar los campos del formulario ///////////
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();

		if (StringUtils.isNotEmpty(this.getTpvRealValue())) {
			String cuentaId = this.getTpvRealValue();
			String[] idList = cuentaId.split("\\|");
			if (idList.length == 3) {
				nvps.add(new NameValuePair(PROV_FIELD, getUrlEncodedParamValue(idList[0])));
				nvps.add(new NameValuePair(PORT_FIELD, getUrlEncodedParamValue(idList[1])));
				nvps.add(new NameValuePair(COM_FIELD, getUrlEncodedParamValue(idList[2])));
			}
		}

		nvps.add(new NameValuePair(BANK_FIELD, Constants.BancosOperacion.BANKIA_ETRANS.getIataBanco()));

		String trxCode = params.getTransaccion();
		String formattedAmount = getFormattedAmount(params.getImporte(), DEC_VALUE);
		nvps.add(new NameValuePair(IMP_FIELD, getUrlEncodedParamValue(formattedAmount)));

		// With '&' as the joiner, view '/ok?a=1' and code 'T1' give '/ok?a=1&item_number=T1'; the
		// KO URL is built the same way.
		String urlOkView = this.getUrlOkView() + "&item_number=" + params.getTransaccion();
		String urlKoView = this.getUrlKoView() + "&item_number=" + params.getTransaccion();

		String beneficiary = getBeneficiary();
		
		nvps.add(new NameValuePair(URLSALIDA_FIELD, getUrlEncodedParamValue(urlOkView)));
		nvps.add(new NameValuePair(URLSALIDA_KO_FIELD, getUrlEncodedParamValue(urlKoView)));
		nvps.add(new NameValuePair(CRUC_FIELD, getUrlEncodedParamValue(trxCode)));
		nvps.add(new NameValuePair(DEC_FIELD, DEC_VALUE));
		nvps.add(new NameValuePair(CUR_FIELD, getUrlEncodedParamValue(params.getDivisa())));
		// Uses the current date at call time, not a stored transaction date.
		nvps.add(new NameValuePair(FEC_FIELD, getUrlEncodedParamValue(sdf.format(new Date()))));
        nvps.add(new NameValuePair(DESC_FIELD, getUrlEncodedParamValue(params.getConcepto())));

		nvps.add(new NameValuePair(RAZ_FIELD, getUrlEncodedParamValue(beneficiary)));
		nvps.add(new NameValuePair(DOM_FIELD, ""));
		nvps.add(new NameValuePair(BEN_FIELD, getUrlEncodedParamValue(beneficiary)));
		nvps.add(new NameValuePair(OBS_FIELD, StringUtils.isNotBlank(params.getObservaciones()) ? getUrlEncodedParamValue(params.getObservaciones()) : ""));

		nvps.add(new NameValuePair(LANG_FIELD, LANG_VALUE));

        nvps.add(new NameValuePair(DOC_FIELD, ""));
        nvps.add(new NameValuePair(CLI_FIELD, ""));
        
		fields = new NameValuePair[nvps.size()];
		fields = nvps.toArray(fields);

		return fields;
	}

	/**
	 * Reports the operation bank code from the same Constants.BancosOperacion entry whose IATA
	 * code fills BANK_FIELD.
	 */
	@Override
	public String getBankCode() {
		return Constants.BancosOperacion.BANKIA_ETRANS.getBancoOperacion();
	}

}
