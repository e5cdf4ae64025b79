/*
 * Tests the HMAC-MD5 helpers against TestSupport.hmacMd5. It also tests the parameter validator: a
 * valid params() set must pass, and each single bad field must throw ValidatorException carrying
 * its code.
 */
package com.solbevel.payment.etransfer;

import static com.solbevel.payment.TestSupport.*;
import static org.junit.Assert.*;

import com.solbevel.payment.etransfer.form.firmas.MD5DigitalSignature;
import com.solbevel.payment.etransfer.form.firmas.SignerCmd;
import com.solbevel.payment.etransfer.validation.ETransferOperationValidator;
import com.solbevel.payment.model.exceptions.ValidatorException;
import com.solbevel.payment.model.validation.IncomingParameters;

import java.util.Base64;
import java.util.function.Consumer;

import org.junit.Test;

public class SignerAndValidatorTest {

	@Test
	public void signsAndChecksAMessageWithHmacMd5() throws Exception {
		// sign() takes the Base64 key and returns the Base64 HMAC-MD5.
		String signature = SignerCmd.sign("7Ana Perez12,50", MD5_KEY);
		assertEquals(hmacMd5("7Ana Perez12,50", MD5_KEY), signature);

		MD5DigitalSignature md5 = new MD5DigitalSignature();
		// checkSignature recomputes the hash with the common key, so changing one character of the
		// text makes it fail.
		md5.setCommonKey(md5.B64Decode(MD5_KEY));
		byte[] hash = Base64.getDecoder().decode(signature);
		assertTrue(md5.checkSignature("7Ana Perez12,50".getBytes(), hash));
		assertFalse(md5.checkSignature("7Ana Perez12,51".getBytes(), hash));
		// Upper-case hex with two digits per byte: 10 becomes "0A" and -1 becomes "FF".
		assertEquals("0AFF", md5.byte2Hex(new byte[] { 10, -1 }));
	}

	@Test
	public void validatesGoodParameters() throws Exception {
		// The second argument is a session id, and valid parameters return true.
		assertTrue(new ETransferOperationValidator().validateParams(params(), "JSESSION"));
	}

	/**
	 * Each call starts from new params() and applies exactly one change, so the expected code
	 * belongs to that field alone.
	 */
	private static void assertRefused(String code, Consumer<IncomingParameters> change) {
		IncomingParameters params = params();
		change.accept(params);
		try {
			new ETransferOperationValidator().validateParams(params, "JSESSION");
			fail("expected " + code);
		} catch (ValidatorException e) {
			assertEquals(code, e.getMessage());
		}
	}

	@Test
	public void refusesEachBadParameterWithItsCode() throws Exception {
		// A blank amount or a comma amount gives 105, a negative amount gives 104, and a null or
		// empty required field gives its own code.
		assertRefused("TPV-105", p -> p.setImporte(" "));
		assertRefused("TPV-105", p -> p.setImporte("12,5"));
		assertRefused("TPV-104", p -> p.setImporte("-0.01"));
		assertRefused("TPV-130", p -> p.setAsignacion(null));
		assertRefused("TPV-101", p -> p.setOperacion(""));
		assertRefused("TPV-114", p -> p.setLocalizador(null));
		assertRefused("TPV-160", p -> p.setDivisa(null));

		// Zero passes the amount check, and an empty currency passes even though null is refused.
		// A null session id is accepted as well.
		IncomingParameters zeroAndEmptyCurrency = params();
		zeroAndEmptyCurrency.setImporte("0");
		zeroAndEmptyCurrency.setDivisa("");
		assertTrue(new ETransferOperationValidator().validateParams(zeroAndEmptyCurrency, null));
	}

}
