/*
 * Builds the signed list of form fields for an e-transfer form post, from either a
 * MoneyTransaction or IncomingParameters. Both overloads split a 20-character account string into
 * bank, branch, check digit and account number, and format the amount with verifyAmount. They sign
 * the concatenated values through getSign and SignerCmd, using the part of getTpvKey before "###",
 * then append a return URL built on getUrlProcessResponse. The second overload URL-encodes most
 * values and replaces the separators inside the view URLs with text markers. getBankCode reports
 * the operation bank code taken from Constants.
 */
package com.solbevel.payment.etransfer.form.populator;

import com.solbevel.payment.etransfer.form.firmas.SignerCmd;
import com.solbevel.payment.model.exceptions.OperationException;
import com.solbevel.payment.model.form.populator.AbstractFormPopulator;
import com.solbevel.payment.model.response.app.MoneyTransaction;
import com.solbevel.payment.model.utils.Constants;
import com.solbevel.payment.model.validation.IncomingParameters;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.apache.commons.httpclient.NameValuePair;

/**
 * Implementación de un generador de tipo formulario para el banco
 * BancoSabadell de tipo de operación E-Transfer
 * 
 * Métodos principales:
 * <ul>
 * 		<li> populateFormFields
 * </ul>
 * 
 *
 */
public class BSabadellFormPopulator extends AbstractFormPopulator {

    private static final String SIGNATURE = "signature"; //<b>(Firma)</b>: Firma del resto de campos del formulario.
    private static final String DATA_TRANSACTION_ID = "data.transactionID"; //<b>(Identificador de la petici&oacute;n)</b>: Identificador del documento.
    private static final String DATA_INPUT_CHANNEL = "data.input.channel"; // <b>(Canal)</b>: Identificador de la entidad remitente.
    private static final String DATA_INPUT_ACCOUNT_OWNER = "data.input.account.owner"; // <b>(Nombre del titular del beneficiario)</b>: Nombre del titular de la cuenta del beneficiario.
    private static final String DATA_INPUT_ACCOUNT_BANK = "data.input.account.bank"; // <b>(C&oacute;digo de banco beneficiario)</b>: C&oacute;digo banco de la cuenta del beneficiario. 4 posiciones.
    private static final String DATA_INPUT_ACCOUNT_NUMBER = "data.input.account.accountNumber"; // <b>(N&uacute;mero de cuenta)</b>: N&uacute;mero de la cuenta del beneficiario.
    private static final String DATA_INPUT_ACCOUNT_CHECKDIGIT	= "data.input.account.checkDigit"; // <b>(D&iacute;gito de control)</b>: Dígito de control de la cuenta del beneficiario.
    private static final String DATA_INPUT_ACCOUNT_BRANCH = "data.input.account.branch"; //<b>(N&uacute;mero de sucursal)</b>: N&uacute;mero de sucursal de la cuenta del beneficiario. 4 posiciones.
    private static final String DATA_INPUT_AMOUNT_VALUE = "data.input.amount.value"; // <b>(importe)</b>: Importe de la transferencia.
    private static final String DATA_INPUT_URL_BACK =  "data.input.urlBack"; // <b> (URL de retorno)</b>: URL a la que se enviar&aacute; el resultado de la operaci&oacute;n.
    private static final String DATA_INPUT_LANGUAGE = "data.input.language"; //<b>(idioma del formulario)</b>: C&oacute;digo de idioma ISO-639.
    /**
     * The same value is sent as the language field and fed into the signature, so both always
     * agree.
     */
    private static final String DATA_INPUT_LANGUAGE_VALUE = "es";
    private static final String DATA_INPUT_OWNER = "data.input.owner"; //<b>(Nombre del remitente)</b>: Nombre del remitente de la transferencia.
    private static final String DATA_INPUT_ADDRESS = "data.input.address"; //<b>(Direcci&oacute;n del remitente)</b>: Direcci&oacute;n del remitente de la transferencia.
    private static final String DATA_INPUT_PURPOSE = "data.input.purpose"; // <b>(Concepto de la transferencia)</b>
    private static final String DATA_INPUT_CITY = "data.input.city"; //(Ciudad del beneficiario): Ciudad de la direcci&oacute;n del beneficiario.

    /**
     * {@inheritDoc}
     */
    public NameValuePair[] populateFormFields(MoneyTransaction trans, String urlOk, String urlKo, String environment) throws OperationException {
    	// In this overload getTitularCuenta feeds both the channel field and the account-owner
    	// field. It is also signed twice, in the channel and account-owner slots.
    	String accountOwner = trans.getTitularCuenta();
    	String account = trans.getNumCuenta();
    	
    	// The account must have at least 20 characters, or substring throws
    	// StringIndexOutOfBoundsException. For example, "01234567890123456789" gives bank "0123",
    	// branch "4567", check digit "89" and number "0123456789".
    	String bank = account.substring(0, 4);
    	String branch = account.substring(4, 8);
    	String controlDigit = account.substring(8, 10);
    	String accountNumber = account.substring(10,20);
    	
    	// split keeps the text before the first "###", or the whole string when there is no
    	// marker; SignerCmd then Base64-decodes it as the key.
    	String key = getTpvKey().split("###")[0];
        // getImporte must be non-null here, because toString is called on it before verifyAmount
        // runs.
        String amount = verifyAmount(trans.getImporte().toString());
        // Every signed value must equal what is sent. Owner, address, purpose and city are signed
        // as "" and sent as "" in the fields below.
        String sign = getSign(trans.getCodTransaccion(), trans.getTitularCuenta(), "",  accountOwner, bank, accountNumber, controlDigit, 
        		branch, amount, DATA_INPUT_LANGUAGE_VALUE, key, "", "", "");
        
    	ArrayList<NameValuePair> nvps = new ArrayList <NameValuePair>();
    	// The list order is the order of the returned array; the signature itself does not depend
    	// on field order.
    	nvps.add(new NameValuePair(SIGNATURE,sign));
        nvps.add(new NameValuePair(DATA_TRANSACTION_ID,trans.getCodTransaccion()));
        nvps.add(new NameValuePair(DATA_INPUT_CHANNEL,trans.getTitularCuenta()));
        nvps.add(new NameValuePair(DATA_INPUT_ACCOUNT_OWNER,accountOwner));
        nvps.add(new NameValuePair(DATA_INPUT_ACCOUNT_BANK,bank));
        nvps.add(new NameValuePair(DATA_INPUT_ACCOUNT_NUMBER,accountNumber));
        nvps.add(new NameValuePair(DATA_INPUT_ACCOUNT_CHECKDIGIT,controlDigit));
        nvps.add(new NameValuePair(DATA_INPUT_ACCOUNT_BRANCH,branch));
        nvps.add(new NameValuePair(DATA_INPUT_AMOUNT_VALUE,amount));
        nvps.add(new NameValuePair(DATA_INPUT_LANGUAGE,DATA_INPUT_LANGUAGE_VALUE));
        nvps.add(new NameValuePair(DATA_INPUT_OWNER, ""));
        nvps.add(new NameValuePair(DATA_INPUT_ADDRESS, ""));
        nvps.add(new NameValuePair(DATA_INPUT_PURPOSE, ""));
        nvps.add(new NameValuePair(DATA_INPUT_CITY, ""));
        String urlResponse = "";
      
        try {
			// The whole query is encoded, including "=" and "&", so "urlVistaOk=a&" becomes
			// "urlVistaOk%3Da%26". The URL from getUrlProcessResponse receives one encoded block
			// after "?".
			urlResponse = getUrlProcessResponse() + "?" + URLEncoder.encode("urlVistaOk=" + getUrlRetorno() + "&urlVistaKo=" + getUrlKoView() + "&trxcode=" + trans.getCodTransaccion(), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// URLEncoder only throws here for an unknown charset, and UTF-8 is always present in
			// Java, so this maps an unlikely failure to code "TPV-185".
			throw new OperationException("TPV-185");
		}        
        
        nvps.add(new NameValuePair(DATA_INPUT_URL_BACK,urlResponse));
        
        return nvps.toArray(new NameValuePair[0]);
    }

    /**
     * {@inheritDoc}
     */
    public NameValuePair[] populateFormFields(IncomingParameters params) throws OperationException {
    	String trxCode = params.getTransaccion();
    	// Here the account owner comes from getBeneficiary, not from the incoming parameters.
    	String accountOwner = getBeneficiary();
    	String account = params.getNumCuenta();
    	
    	
    	String bank = account.substring(0, 4);
    	String branch = account.substring(4, 8);
    	String controlDigit = account.substring(8, 10);
    	String accountNumber = account.substring(10,20);
    	
    	String key = getTpvKey().split("###")[0];
        // A null getImporte yields "" from verifyAmount, and that empty amount is both signed and
        // sent.
        String amount = verifyAmount(params.getImporte());
        // Purpose is signed as the raw getConcepto value, while the field below sends its
        // URL-encoded form; the signature is always computed over the unencoded values.
        String sign = getSign(trxCode, params.getTitularCuenta(), "",  accountOwner, bank, accountNumber, controlDigit, 
        		branch, amount, DATA_INPUT_LANGUAGE_VALUE, key, "", params.getConcepto(), "");
    	ArrayList<NameValuePair> nvps = new ArrayList <NameValuePair>();
    	// Field order differs from the other overload, with purpose first; each value here except
    	// language and the empty ones passes through getUrlEncodedParamValue.
    	nvps.add(new NameValuePair(DATA_INPUT_PURPOSE, getUrlEncodedParamValue(params.getConcepto())));
    	// The Base64 signature can contain "+", "/" and "=", so encoding it changes those
    	// characters.
    	nvps.add(new NameValuePair(SIGNATURE,getUrlEncodedParamValue(sign)));
        nvps.add(new NameValuePair(DATA_TRANSACTION_ID,getUrlEncodedParamValue(trxCode)));
        nvps.add(new NameValuePair(DATA_INPUT_CHANNEL,getUrlEncodedParamValue(params.getTitularCuenta())));
        nvps.add(new NameValuePair(DATA_INPUT_ACCOUNT_OWNER,getUrlEncodedParamValue(accountOwner)));
        nvps.add(new NameValuePair(DATA_INPUT_ACCOUNT_BANK,getUrlEncodedParamValue(bank)));
        nvps.add(new NameValuePair(DATA_INPUT_ACCOUNT_NUMBER,getUrlEncodedParamValue(accountNumber)));
        nvps.add(new NameValuePair(DATA_INPUT_ACCOUNT_CHECKDIGIT,getUrlEncodedParamValue(controlDigit)));
        nvps.add(new NameValuePair(DATA_INPUT_ACCOUNT_BRANCH,getUrlEncodedParamValue(branch)));
        nvps.add(new NameValuePair(DATA_INPUT_AMOUNT_VALUE,getUrlEncodedParamValue(amount)));
        nvps.add(new NameValuePair(DATA_INPUT_LANGUAGE,DATA_INPUT_LANGUAGE_VALUE));
        nvps.add(new NameValuePair(DATA_INPUT_OWNER, ""));
        nvps.add(new NameValuePair(DATA_INPUT_ADDRESS, ""));
        nvps.add(new NameValuePair(DATA_INPUT_CITY, ""));

        String urlResponse = "";
        try {
        	// Los separadores de las URLs de vista se sustituyen por marcas de texto
        	String formattedOkUrl = getUrlOkView()+"&item_number="+params.getTransaccion();
            // Markers stop the view URLs' own separators from clashing with the outer query. For
            // example, "/ok?a=1" with transaction T1 becomes "/okQUESTIONa=1AMPERitem_number=T1".
            formattedOkUrl = formattedOkUrl.replace("?", "QUESTION");
            formattedOkUrl = formattedOkUrl.replace("&", "AMPER");
            String formattedKoUrl = getUrlKoView()+"&item_number="+params.getTransaccion();
            formattedKoUrl = formattedKoUrl.replace("?", "QUESTION");
            formattedKoUrl = formattedKoUrl.replace("&", "AMPER");
            
            // Unlike the other overload, the "?" is inside the encoded text, so it is sent as
            // "%3F". The transaction code travels as item_number inside each view URL instead of a
            // trxcode parameter.
            urlResponse = getUrlProcessResponse() + URLEncoder.encode("?urlVistaOk=" + formattedOkUrl + "&urlVistaKo=" + formattedKoUrl, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new OperationException("TPV-185");
		}        
        
        nvps.add(new NameValuePair(DATA_INPUT_URL_BACK,urlResponse));
        
        return nvps.toArray(new NameValuePair[0]);
    }
    
    /**
     * getBankCode.
     * 
     * @return código de banco de operación SABADELL_ETRANS
     */
    public String getBankCode() {
    	return Constants.BancosOperacion.SABADELL_ETRANS.getBancoOperacion();
    }
    
    private String getSign(String transactionID,String channel,String owner,String accountOwner,
    		String ACbank,String ACnumber, String ACcheckDigit, String ACbranch, String amount,
    		String language, String key, String address, String purpose, String city) 
    throws OperationException {
    	// Values are joined with no separator in a fixed order, and the key is not part of the
    	// text. Reordering or changing any argument changes the signature, and a null argument is
    	// appended as the text "null".
    	StringBuilder text = new StringBuilder();
    	text.append(transactionID)
    		.append(channel)
    		.append(owner)
    		.append(accountOwner)
    		.append(ACbank)
    		.append(ACnumber)
    		.append(ACcheckDigit)
    		.append(ACbranch)
    		.append(amount)
    		.append(language)
    		.append(address)
    		.append(purpose)
    		.append(city);
    			
    	// SignerCmd returns the Base64 HMAC of this text under the decoded key.
    	return SignerCmd.sign(text.toString(), key);	
    }
    
    private String verifyAmount(String amount)	{
    	// A null amount returns "" without formatting.
    	String result = "";
    	if (amount != null) {
    		int decimalPlace = 2;
    		// Text that is not a plain decimal, such as "12,5", makes the BigDecimal constructor
    		// throw NumberFormatException.
    		BigDecimal bd = new BigDecimal(amount);
    		// Rounds half up to two places, so 1234.565 becomes 1234.57.
    		bd = bd.setScale(decimalPlace, BigDecimal.ROUND_HALF_UP);
    		// The Italian locale uses "." for grouping and "," for decimals, so with the pattern
    		// 1234.57 prints as "1.234,57" and 5 prints as "5,00".
    		NumberFormat f = NumberFormat.getInstance(Locale.ITALIAN);
    		// The pattern is applied only when the locale returns a DecimalFormat; otherwise the
    		// locale's default formatting is used.
    		if(f instanceof DecimalFormat)	{
    			((DecimalFormat)f).applyPattern("###,###,##0.00");
    		}
    		result = f.format(bd);
    	}
    	return result;
    }
    
 
}
