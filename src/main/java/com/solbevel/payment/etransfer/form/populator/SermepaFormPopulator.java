/*
 * Holds the field names and value helpers shared by this family of gateway populators.
 * verifyAmount turns a decimal amount into whole hundredths, and verifyOrder left-pads the order
 * code. getSignature and getSignatureResponse build lowercase hex SHA-1 digests over field values
 * concatenated with a key. Subclasses call these helpers while filling their forms. The same field
 * names serve as keys for ApiMacSha256 in the HMAC-SHA256 path, where MERCHANT_SIGNATURE_VERSION,
 * MERCHANT_PARAMETERS and MERCHANT_SIGNATURE name the posted fields.
 */
package com.solbevel.payment.etransfer.form.populator;

import com.solbevel.payment.model.form.populator.AbstractFormPopulator;

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.util.Formatter;

import org.apache.commons.lang.StringUtils;

/**
 * 
 * Form Populator común para las pasarelas Sermepa
 */
public abstract class SermepaFormPopulator extends AbstractFormPopulator {

	public static final String MERCHANT_AMOUNT = "Ds_Merchant_Amount";

	public static final String MERCHANT_CURRENCY = "Ds_Merchant_Currency";

	public static final String MERCHANT_CURRENCY_VALUE = "978";

	public static final String MERCHANT_ORDER = "DS_MERCHANT_ORDER";

	public static final String MERCHANT_PRODUCT_DESCRIPTION = "Ds_Merchant_ProductDescription";

	public static final String MERCHANT_TITULAR = "Ds_Merchant_Titular";

	public static final String MERCHANT_MERCHANT_CODE = "Ds_Merchant_MerchantCode";

	public static final String MERCHANT_MERCHANT_URL = "Ds_Merchant_MerchantURL";

	public static final String MERCHANT_URLOK = "Ds_Merchant_UrlOK";

	public static final String MERCHANT_URLKO = "Ds_Merchant_UrlKO";

	public static final String MERCHANT_MERCHANT_NAME = "Ds_Merchant_MerchantName";

	public static final String MERCHANT_CONSUMER_LANGUAGE = "Ds_Merchant_ConsumerLanguage";

	public static final String MERCHANT_MERCHANT_SIGNATURE = "Ds_Merchant_MerchantSignature";

	public static final String MERCHANT_TERMINAL = "Ds_Merchant_Terminal";

	public static final String MERCHANT_MERCHANT_DATA = "Ds_Merchant_MerchantData";

	public static final String MERCHANT_TRANSACTION_TYPE = "Ds_Merchant_TransactionType";

	public static final String MERCHANT_AUTHORISATION_CODE = "Ds_Merchant_AuthorisationCode";

	public static final String MERCHANT_PAY_METHODS = "Ds_Merchant_PayMethods";

	public static final String MERCHANT_SIGNATURE_VERSION = "Ds_SignatureVersion";

	public static final String MERCHANT_PARAMETERS = "Ds_MerchantParameters";

	public static final String MERCHANT_SIGNATURE = "Ds_Signature";

	public static final String MERCHANT_SIGNATURE_VERSION_VALUE = "HMAC_SHA256_V1";

	/**
	 * Redondea el importe a dos decimales y lo devuelve expresado en céntimos, sin decimales.
	 */
	protected String verifyAmount(String importe) {

		String result = "";

		if (importe != null) {

			int decimalPlace = 2;

			// A non-numeric string makes this constructor throw NumberFormatException; a null
			// amount skips the block and the method returns an empty string.
			BigDecimal bdImporte = new BigDecimal(importe);

			// Rounding comes before scaling. For example, "12.345" becomes 12.35, then 1235.00
			// after multiplying by 100, and substringBefore cuts at the dot to give "1235".
			// "0.004" ends as "0".
			bdImporte = bdImporte.setScale(decimalPlace, BigDecimal.ROUND_HALF_UP);

			bdImporte = bdImporte.multiply(new BigDecimal(100));

			result = StringUtils.substringBefore(bdImporte.toString(), ".");

		}

		return result;
	}

	// Rellena el código de operación con ceros a la izquierda hasta 4 posiciones.
	protected String verifyOrder(String codTrans) {
		String codTransAux = codTrans;
		if (codTransAux != null) {
			// leftPad only widens: "12" becomes "0012", while "12345" comes back unchanged. A null
			// code passes through as null.
			codTransAux = StringUtils.leftPad(codTrans, 4, '0');
		}
		return codTransAux;
	}

	// Firma SHA1 del pedido = Ds_Merchant_Amount + Ds_Merchant_Order + Ds_Merchant_MerchantCode + Ds_Merchant_Currency
	// + Ds_Merchant_TransactionType + Ds_Merchant_MerchantURL + clave del TPV del comercio
	public static String getSignature(String merchantAmount, String merchantOrder, String merchantMerchantCode, String merchantCurrency,
			String merchantTransactionType, String merchantMerchantUrl, String clave) {

		// Each part is trimmed, so a null part throws NullPointerException. The parts are joined
		// without separators, so the argument order fixes the digest.
		return getSHA1(merchantAmount.trim() + merchantOrder.trim() + merchantMerchantCode.trim() + merchantCurrency.trim()
				+ merchantTransactionType.trim() + merchantMerchantUrl.trim() + clave.trim());

	}

	// Firma SHA1 de la respuesta = Ds_Merchant_Amount + Ds_Merchant_Order + Ds_Merchant_MerchantCode + Ds_Merchant_Currency
	// + Ds_Merchant_Response + clave del TPV del comercio
	public static String getSignatureResponse(String merchantAmount, String merchantOrder, String merchantMerchantCode,
			String merchantCurrency, String merchantResponse, String clave) {
		// Unlike getSignature, the parts here are not trimmed, and a null part is appended as the
		// text "null" by string concatenation.
		return getSHA1(merchantAmount + merchantOrder + merchantMerchantCode + merchantCurrency + merchantResponse + clave);

	}

	private static String getSHA1(String content) {
		try {
			MessageDigest crypt = MessageDigest.getInstance("SHA-1");
			crypt.reset();
			// The whole concatenated string is hashed as UTF-8 bytes in a single update, so
			// non-ASCII characters in any part affect the digest through their UTF-8 encoding.
			crypt.update(content.getBytes("UTF-8"));
			return byteToHex(crypt.digest());
		} catch (Exception e) {
			// ante cualquier error se devuelve una firma vacía
		}
		return "";
	}

	private static String byteToHex(final byte[] hash) {
		Formatter formatter = new Formatter();
		for (byte b : hash) {
			// %02x prints a byte's unsigned value as two lowercase hex digits, for example -1 as
			// "ff", so the 20-byte SHA-1 digest becomes 40 characters.
			formatter.format("%02x", b);
		}
		String result = formatter.toString();
		formatter.close();
		return result;
	}
}
