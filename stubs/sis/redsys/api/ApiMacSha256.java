/*
 * STAND-IN for the Redsys merchant API (sis.redsys.api.ApiMacSha256), which no package registry
 * serves with the static members this module calls. Written from its callers in
 * LaCaixaFormPopulator and LaCaixaTrxInformer; it does the real HMAC_SHA256_V1 work:
 * - the merchant parameters are the JSON of the parameters set, in Base64;
 * - the signature key is the merchant key (Base64) diversified by 3DES-CBC, zero IV, over the order;
 * - the signature is the HMAC-SHA256 of the Base64 parameters with that key, in Base64
 *   (URL-safe Base64 for the notification).
 */
package sis.redsys.api;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.codehaus.jackson.map.ObjectMapper;

public class ApiMacSha256 {

	private static final String ORDER = "DS_MERCHANT_ORDER";
	private static final String ORDER_NOTIF = "Ds_Order";

	private static final Map<String, String> parameters = new LinkedHashMap<String, String>();

	public static synchronized void setParameter(String key, String value) {
		parameters.put(key, value);
	}

	/** Base64 of the JSON of the parameters set. */
	public static synchronized String createMerchantParameters() throws Exception {
		return Base64.getEncoder().encodeToString(new ObjectMapper().writeValueAsBytes(parameters));
	}

	/** Signature of the merchant parameters for the order set as DS_MERCHANT_ORDER. */
	public static synchronized String createMerchantSignature(String merchantKey) throws Exception {
		String merchantParameters = createMerchantParameters();
		byte[] key = diversify(merchantKey, parameters.get(ORDER));
		return Base64.getEncoder().encodeToString(hmacSha256(key, merchantParameters));
	}

	/** Signature of the notification parameters (Base64 JSON) for their Ds_Order, URL-safe Base64. */
	@SuppressWarnings("unchecked")
	public static String createMerchantSignatureNotif(String merchantKey, String merchantParameters) throws Exception {
		Map<String, Object> notif = new ObjectMapper().readValue(decode(merchantParameters), Map.class);
		byte[] key = diversify(merchantKey, String.valueOf(notif.get(ORDER_NOTIF)));
		return Base64.getUrlEncoder().encodeToString(hmacSha256(key, merchantParameters));
	}

	private static byte[] decode(String base64) {
		return Base64.getDecoder().decode(base64.replace('-', '+').replace('_', '/'));
	}

	private static byte[] diversify(String merchantKey, String order) throws Exception {
		byte[] orderBytes = order.getBytes(StandardCharsets.UTF_8);
		// 3DES with no padding works on whole 8-byte blocks: the order is padded with zeros
		byte[] block = Arrays.copyOf(orderBytes, (orderBytes.length + 7) / 8 * 8);
		Cipher cipher = Cipher.getInstance("DESede/CBC/NoPadding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(decode(merchantKey), "DESede"), new IvParameterSpec(new byte[8]));
		return cipher.doFinal(block);
	}

	private static byte[] hmacSha256(byte[] key, String data) throws Exception {
		Mac mac = Mac.getInstance("HmacSHA256");
		mac.init(new SecretKeySpec(key, "HmacSHA256"));
		return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
	}

}
