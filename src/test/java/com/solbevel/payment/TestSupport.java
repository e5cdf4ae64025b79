/*
 * Shared fixtures for the payment tests. trx() and params() describe the same transaction, once as
 * a transaction object and once as the incoming string parameters. fields() and request() turn
 * form output and request data into plain maps. hmacMd5, sha1Hex and redsysMac compute signatures
 * on their own, so the tests can compare them with what the code under test produces. Each fixture
 * call builds new objects, so a test that changes one does not affect another.
 */
package com.solbevel.payment;

import com.solbevel.payment.model.response.app.MoneyTransaction;
import com.solbevel.payment.model.validation.IncomingParameters;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.httpclient.NameValuePair;

/** Inputs and reference signatures that the tests compute on their own. */
public class TestSupport {

	/**
	 * The key is the Base64 text of a short string, so any code that Base64-decodes its key gets
	 * the original bytes back to sign with.
	 */
	public static final String MD5_KEY = Base64.getEncoder().encodeToString("clave-sabadell".getBytes());
	/**
	 * redsysMac Base64-decodes this value into the triple-DES key: 32 Base64 characters decode to
	 * 24 bytes, which is the DESede key length.
	 */
	public static final String REDSYS_KEY = "sq7HjrUOBfKmC576ILgskD5srU870gJ7";

	/**
	 * A LinkedHashMap keeps the fields in the order the populator emitted them. If a name repeats,
	 * its last value wins but the entry keeps its first position.
	 */
	public static Map<String, String> fields(NameValuePair[] nvps) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		for (NameValuePair nvp : nvps) {
			map.put(nvp.getName(), nvp.getValue());
		}
		return map;
	}

	/** Parameter map as the platform builds it from a request: one String[] a name. */
	public static Map<String, String[]> request(String... namesAndValues) {
		// Arguments are read in name/value pairs. An odd count throws
		// ArrayIndexOutOfBoundsException on the last name. No arguments gives an empty map, which
		// notification() relies on when it has no extra fields.
		Map<String, String[]> map = new HashMap<String, String[]>();
		for (int i = 0; i < namesAndValues.length; i += 2) {
			map.put(namesAndValues[i], new String[] { namesAndValues[i + 1] });
		}
		return map;
	}

	public static MoneyTransaction trx() {
		MoneyTransaction trans = new MoneyTransaction();
		trans.setCodTransaccion("7");
		trans.setImporte(12.5);
		trans.setCodDivisa("EUR");
		// GregorianCalendar counts months from zero, so month 11 shows up as 12 in the formatted
		// dates the tests expect.
		trans.setFecTransaccion(new java.util.GregorianCalendar(2026, 11, 17).getTime());
		trans.setConcepto("Viaje a Roma");
		trans.setTitular("Ana Perez");
		trans.setTitularCuenta("Ana Perez");
		trans.setNumCuenta("00810123451234567890");
		trans.setObservaciones("999008881");
		trans.setLocalizador("LOC42");
		trans.setCodTpv("TPV1");
		trans.setCodBanco("LA_CAIXA_ETRANS");
		trans.setCodEmpresa("EMP1");
		return trans;
	}

	/**
	 * Holds the string forms of the trx() values, so amount "12.5" matches 12.5. It adds the
	 * assignment, the operation and the view URLs that the transaction object lacks.
	 */
	public static IncomingParameters params() {
		IncomingParameters params = new IncomingParameters();
		params.setTransaccion("7");
		params.setImporte("12.5");
		params.setDivisa("EUR");
		params.setConcepto("Viaje a Roma");
		params.setTitular("Ana Perez");
		params.setTitularCuenta("Ana Perez");
		params.setNumCuenta("00810123451234567890");
		params.setObservaciones("999008881");
		params.setLocalizador("LOC42");
		params.setTpv("TPV1");
		params.setBanco("LA_CAIXA_ETRANS");
		params.setEmpresa("EMP1");
		params.setAsignacion("3");
		params.setOperacion("VENTA");
		params.setUrlOkVista("http://shop/ok");
		params.setUrlKoVista("http://shop/ko");
		return params;
	}

	/**
	 * The text is encoded in the platform default charset. The Base64 MAC is compared directly
	 * with signatures the populators and SignerCmd produce.
	 */
	public static String hmacMd5(String text, String keyBase64) throws Exception {
		Mac mac = Mac.getInstance("HmacMD5");
		mac.init(new SecretKeySpec(Base64.getDecoder().decode(keyBase64), "HmacMD5"));
		return Base64.getEncoder().encodeToString(mac.doFinal(text.getBytes()));
	}

	public static String sha1Hex(String text) throws Exception {
		StringBuilder sb = new StringBuilder();
		// %02x formats a negative byte as unsigned, so -1 becomes "ff". The 20-byte SHA-1 digest
		// yields 40 lowercase hex characters.
		for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
			sb.append(String.format("%02x", b));
		}
		return sb.toString();
	}

	/** HMAC_SHA256_V1: 3DES-CBC (zero IV) of the zero-padded order with the key, then HMAC-SHA256. */
	public static byte[] redsysMac(String keyBase64, String order, String merchantParameters) throws Exception {
		// NoPadding needs exactly one 8-byte block. copyOf pads a short order with zero bytes and
		// cuts a longer one, so "0007" becomes four digits followed by four zeros.
		Cipher des = Cipher.getInstance("DESede/CBC/NoPadding");
		des.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Base64.getDecoder().decode(keyBase64), "DESede"),
				new IvParameterSpec(new byte[8]));
		byte[] orderKey = des.doFinal(Arrays.copyOf(order.getBytes(), 8));
		// The 8-byte ciphertext of the order becomes the HMAC key, so each order gets its own key.
		Mac mac = Mac.getInstance("HmacSHA256");
		mac.init(new SecretKeySpec(orderKey, "HmacSHA256"));
		return mac.doFinal(merchantParameters.getBytes());
	}

}
