/*
 * Does the platform's part, and no more: validates an operation's parameters, fills the La Caixa
 * form for them, calls the e-transfer operation service and charges through the payment engine.
 * Needs the stand-in server of stubs/ running (see README).
 */
import com.solbevel.payment.etransfer.controller.service.ETransferOperationService;
import com.solbevel.payment.etransfer.form.populator.LaCaixaFormPopulator;
import com.solbevel.payment.etransfer.validation.ETransferOperationValidator;
import com.solbevel.payment.model.validation.IncomingParameters;
import com.solbevel.payment.model.vo.Bank;
import com.solbevel.payment.newetransfer.model.ETransferOperationServiceExtra;
import com.solbevel.payment.newetransfer.service.impl.PaymentEngineManagerImpl;
import com.solbevel.payment.newetransfer.utils.Configuration;
import com.solbevel.payment.newetransfer.utils.ConfigurationParameters;

import org.apache.commons.httpclient.NameValuePair;

public class Example {

	/**
	 * Runs four steps in order on one set of parameters: validation, form fields, the
	 * operation-service call and the payment-engine charge. Any exception, including a failed HTTP
	 * call, ends main.
	 */
	public static void main(String[] args) throws Exception {
		IncomingParameters params = new IncomingParameters();
		params.setTransaccion("1234");
		params.setImporte("49.90");
		params.setDivisa("978");
		params.setConcepto("Hotel en Sevilla");
		params.setTitular("Ana Perez");
		params.setObservaciones("999008881");
		params.setLocalizador("LOC1234");
		params.setTpv("TPV1");
		params.setBanco("LA_CAIXA_ETRANS");
		params.setEmpresa("EMP1");
		params.setAsignacion("1");
		params.setOperacion("VENTA");
		// Only prints the validator's boolean. A false result does not stop the later steps, which
		// run with the same params; only a thrown exception does.
		System.out.println("Valid: " + new ETransferOperationValidator().validateParams(params, "session-1"));

		// The populator is configured through its setters before populateFormFields is called.
		LaCaixaFormPopulator populator = new LaCaixaFormPopulator();
		populator.setTpvKey("sq7HjrUOBfKmC576ILgskD5srU870gJ7");
		populator.setBeneficiary("Viajes Sol");
		populator.setUrlOk("http://localhost/notify");
		populator.setUrlOkView("http://localhost/ok?lang=es");
		populator.setUrlKoView("http://localhost/ko?lang=es");
		// Uses the IncomingParameters overload and prints each returned name/value pair on its own
		// line.
		for (NameValuePair field : populator.populateFormFields(params)) {
			System.out.println("La Caixa form: " + field.getName() + "=" + field.getValue());
		}

		// Amount, currency, concept, locator, enterprise, operation and owner come from the same
		// params, so the service call and the form describe one sale. The account fields are set
		// directly.
		ETransferOperationService operation = new ETransferOperationService();
		operation.setAmount(params.getImporte());
		operation.setCurrency(params.getDivisa());
		operation.setConcept(params.getConcepto());
		operation.setLocator(params.getLocalizador());
		operation.setEnterpriseCode(params.getEmpresa());
		operation.setOperation(params.getOperacion());
		operation.setAccountBank("2100");
		operation.setAccountOffice("0418");
		operation.setAccountDc("45");
		operation.setAccountNumber("0200051332");
		operation.setAccountOwner(params.getTitular());
		operation.setUrlOkView("http://localhost/ok");
		operation.setUrlKoView("http://localhost/ko");
		// The service URL is the configured REST domain with /operation appended, so a domain D
		// gives D/operation.
		String domain = Configuration.getInstance().getParameter(ConfigurationParameters.PATH_APIREST_DOMAIN);
		// callService throws IOException for any status other than HTTP 200, so print is reached
		// only with a processed response.
		print("Operation service", operation.callService(domain + "/operation").getData());

		// The same operation object is charged again through the payment engine. Its session id
		// session-1 matches the id given to the validator.
		ETransferOperationServiceExtra extra = new ETransferOperationServiceExtra();
		extra.setSessionId("session-1");
		extra.setOfficeId("OF1");
		extra.setOfficeName("Oficina Centro");
		print("Payment engine", new PaymentEngineManagerImpl().charge(operation, extra));
	}

	/**
	 * Writes every Bank field on one line; string concatenation prints an unset field as null.
	 */
	private static void print(String from, Bank bank) {
		System.out.println(from + ": codBanco=" + bank.getCodBanco() + ", numericCode=" + bank.getNumericCode()
				+ ", trxCode=" + bank.getTrxCode() + ", url=" + bank.getUrl() + ", tipoLlamada=" + bank.getTipoLlamada()
				+ ", error=" + bank.getError());
	}

}
