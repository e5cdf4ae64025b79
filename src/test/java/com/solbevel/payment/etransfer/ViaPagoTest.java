/*
 * Tests the ViaPago form populator and transaction informer, using fixtures from TestSupport. The
 * first test checks that the populator's two overloads, one fed a transaction with "PRE" and one
 * fed parameters, yield the same form fields. The second test feeds callback maps to the informer
 * and checks how the result code, the bank's error fields and any passed ErrorCode decide the
 * transaction's outcome and error.
 */
package com.solbevel.payment.etransfer;

import static com.solbevel.payment.TestSupport.*;
import static org.junit.Assert.*;

import com.solbevel.payment.etransfer.controller.helper.ViaPagoTrxInformer;
import com.solbevel.payment.etransfer.form.populator.ViaPagoFormPopulator;
import com.solbevel.payment.model.response.app.MoneyTransaction;
import com.solbevel.payment.model.vo.ErrorCode;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.junit.Test;

public class ViaPagoTest {

	@Test
	public void fillsBothForms() throws Exception {
		// The identificacion field is expected to hold the run date as an eight-digit year, month
		// and day string.
		String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
		ViaPagoFormPopulator populator = new ViaPagoFormPopulator();

		Map<String, String> f = fields(populator.populateFormFields(trx(), null, null, "PRE"));
		Map<String, String> p = fields(populator.populateFormFields(params()));

		// The raw Map array lets one set of assertions check both forms, so both overloads must
		// agree on every field.
		for (Map<String, String> form : new Map[] { f, p }) {
			assertEquals("999008881", form.get("market"));
			assertEquals("00000000007", form.get("referencia"));
			assertEquals(today, form.get("identificacion"));
			assertEquals("1250", form.get("total"));
			assertEquals("EUR", form.get("moneda"));
		}
	}

	/**
	 * A new informer with an empty MoneyTransaction is used for each case, so values from one case
	 * cannot carry into the next; populateTrx returns the filled transaction.
	 */
	private static MoneyTransaction inform(Map<String, String[]> map, ErrorCode result) throws Exception {
		ViaPagoTrxInformer informer = new ViaPagoTrxInformer();
		informer.setTrx(new MoneyTransaction());
		return informer.populateTrx(map, result);
	}

	@Test
	public void readsTheResult() throws Exception {
		MoneyTransaction ok = inform(request("result", "0"), null);
		assertEquals("OK", ok.getResultado());
		assertNull(ok.getCodError());

		MoneyTransaction bankError = inform(request("result", "2", "coderror", "E7", "deserror", "Cuenta bloqueada"), null);
		assertEquals("KO", bankError.getResultado());
		assertEquals("E7", bankError.getCodError());
		assertEquals("Cuenta bloqueada", bankError.getDescripcionError());

		ErrorCode platformError = new ErrorCode();
		platformError.setCodigo("TPV-500");
		platformError.setDescripcion("Rechazada");
		// A passed ErrorCode with a codigo overrides the bank's coderror E7.
		MoneyTransaction known = inform(request("result", "1", "coderror", "E7"), platformError);
		assertEquals("TPV-500", known.getCodError());
		assertEquals("Rechazada", known.getDescripcionError());

		// An ErrorCode with no codigo, on a nonzero result, falls back to the generic TPV-000 code
		// and its unknown-error message.
		MoneyTransaction unknown = inform(request("result", "5"), new ErrorCode());
		assertEquals("KO", unknown.getResultado());
		assertEquals("TPV-000", unknown.getCodError());
		assertEquals("El codigo de error devuelto por el Banco es desconocido.", unknown.getDescripcionError());
	}

}
