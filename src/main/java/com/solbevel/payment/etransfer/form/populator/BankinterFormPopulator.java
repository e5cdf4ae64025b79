/*
 * Builds a two-field transfer form in which the payment data travel as XML. A request object is
 * filled from either a MoneyTransaction or IncomingParameters and marshalled with JAXB. The XML is
 * posted URL-encoded under xmlTRF and signed under xmlCOD by genKey, using the HTML-unescaped XML
 * and the trimmed TPV key. Only the merchant number is read from the pipe-separated TPV value. A
 * JAXB failure is logged, and the method then returns an array with neither field.
 */
package com.solbevel.payment.etransfer.form.populator;

import com.solbevel.payment.etransfer.model.xml.bankinter.DatosNotificacionOperacionRequest;
import com.solbevel.payment.etransfer.model.xml.bankinter.NotificacionOperacionRequest;
import com.solbevel.payment.model.exceptions.OperationException;
import com.solbevel.payment.model.form.populator.AbstractFormPopulator;
import com.solbevel.payment.model.response.app.MoneyTransaction;
import com.solbevel.payment.model.utils.LogWriter;
import com.solbevel.payment.model.validation.IncomingParameters;

import java.io.StringWriter;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;

public class BankinterFormPopulator extends AbstractFormPopulator {
	
	/**
	 * Names of the two posted fields: the marshalled XML and its digest.
	 */
	public static final String XML_TRF = "xmlTRF";
	public static final String XML_COD = "xmlCOD";
	
	/**
	 * A null amount, locator or transaction code leaves the matching property of the request data
	 * unset. The environment argument is not read.
	 */
	public NameValuePair[] populateFormFields(MoneyTransaction trans, String urlOk, String urlKo, String environment) throws OperationException{
		ArrayList<NameValuePair> nvps = new ArrayList<NameValuePair>();
		
        NotificacionOperacionRequest notificacion = new NotificacionOperacionRequest();
        notificacion.setDatos(new DatosNotificacionOperacionRequest());
		
        if (trans.getImporte() != null) {
        	// Converts the amount to minor units through its double value, so 12.5 gives "1250".
        	notificacion.getDatos().setImporte(BigDecimal.valueOf(trans.getImporte().doubleValue()).movePointRight(2).toString());
        }
        
        if (trans.getLocalizador() != null) {
        	notificacion.getDatos().setLocalizador(trans.getLocalizador());	
        }
     

		
		// Only the third part of exactly three pipe-separated parts is used, as the merchant
		// number: "A|B|C" sets "C". Any other count leaves it unset.
		if(StringUtils.isNotEmpty(this.getTpvRealValue())){
			String cuentaId = this.getTpvRealValue();
			String[] idList = cuentaId.split("\\|");
			if(idList.length == 3){
				
				
		       notificacion.getDatos().setNumComercio(idList[2]);
			}
		}
		
	
		
		// A '?' already in the URL selects '_item_number=' as the joiner; otherwise
		// '?item_number=' starts the query. So '/ok' with code 'T1' gives '/ok?item_number=T1',
		// and '/ok?x=1' gives '/ok?x=1_item_number=T1'. A null transaction code is appended as the
		// text "null".
		if(urlOk != null){
			if(urlOk.indexOf("?") > -1){
				notificacion.getDatos().setUrlOK(urlOk.concat("_item_number=" + trans.getCodTransaccion()));
			}else{
				notificacion.getDatos().setUrlOK(urlOk.concat("?item_number=" + trans.getCodTransaccion()));
			}
			
		}
	
		// The cancel URL here and the error URL below both derive from urlKo with the same joining
		// rule.
		if(urlKo != null){
			if(urlKo.indexOf("?") > -1){
				notificacion.getDatos().setUrlCancel(urlKo.concat("_item_number=" + trans.getCodTransaccion()));
			}else{
				notificacion.getDatos().setUrlCancel(urlKo.concat("?item_number=" + trans.getCodTransaccion()));
			}
			
		}
		
		if(urlKo != null){
			if(urlKo.indexOf("?") > -1){
				notificacion.getDatos().setUrlError(urlKo.concat("_item_number=" + trans.getCodTransaccion()));
			}else{
				notificacion.getDatos().setUrlError(urlKo.concat("?item_number=" + trans.getCodTransaccion()));
			}
			
		}
		
		if(trans.getCodTransaccion() != null){
			notificacion.getDatos().setNumCruce(trans.getCodTransaccion());
		}
		
		
		
    	// create JAXB context and instantiate marshaller
        JAXBContext jaxbContext;
	    // A new JAXB context is created on every call.
	    try {
	    	jaxbContext = JAXBContext.newInstance(NotificacionOperacionRequest.class);
	    	
	    	Marshaller jaxbMarshaller = jaxbContext.createMarshaller();
	    	
	         // output pretty printed
	         jaxbMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);		
	            
	    	
			// The marshalled text is used twice. Trimmed and URL-encoded, it becomes xmlTRF.
			// Trimmed and HTML-unescaped, it is the digest input, so the digest covers the XML
			// with entities such as &amp; turned back into characters.
			StringWriter writer = new StringWriter();
			jaxbMarshaller.marshal(notificacion, writer);

			
			nvps.add(new NameValuePair(XML_TRF, getUrlEncodedParamValue(writer.toString().trim())));
			
			String xml=StringEscapeUtils.unescapeHtml(writer.toString().trim());
	    	
			// The configured key is trimmed before hashing, so surrounding whitespace does not
			// change the digest.
			nvps.add(new NameValuePair(XML_COD, genKey(xml, this.getTpvKey().trim())));
			
		} catch (JAXBException e) {
			
			// Nothing has been added to nvps when marshalling fails, so the caller receives an
			// empty array.
			LogWriter.logError(this.getClass(), "Error en populateFormFields" + e.getMessage());

		}
    	
		// Passing a zero-length array lets toArray allocate one of the right size.
		return nvps.toArray(new NameValuePair[0]);
	}
    
    /**
     * Same flow from request parameters, with three differences. The amount is normalised by
     * verifyAmount and not shifted to minor units. The URLs and code come from the parameters.
     * JAXB_FRAGMENT is set, which leaves out the XML declaration, so neither the posted XML nor
     * its digest starts with one.
     */
    public NameValuePair[] populateFormFields(IncomingParameters params) throws OperationException{
		ArrayList<NameValuePair> nvps = new ArrayList<NameValuePair>();
		
        NotificacionOperacionRequest notificacion = new NotificacionOperacionRequest();
        notificacion.setDatos(new DatosNotificacionOperacionRequest());
		
        if (params.getImporte() != null) {
        	// "12.50" stays "12.50" here; no conversion to minor units takes place.
        	notificacion.getDatos().setImporte(verifyAmount(params.getImporte()));
        }
        
        if (params.getLocalizador() != null) {
        	notificacion.getDatos().setLocalizador(params.getLocalizador());	
        }
     

		
		if(StringUtils.isNotEmpty(this.getTpvRealValue())){
			String cuentaId = this.getTpvRealValue();
			String[] idList = cuentaId.split("\\|");
			if(idList.length == 3){
				
				
		       notificacion.getDatos().setNumComercio(idList[2]);
			}
		}
		
	
		
		if(params.getUrlOkVista() != null){
			if(params.getUrlOkVista().indexOf("?") > -1){
				notificacion.getDatos().setUrlOK(params.getUrlOkVista().concat("_item_number=" + params.getTransaccion()));
			}else{
				notificacion.getDatos().setUrlOK(params.getUrlOkVista().concat("?item_number=" + params.getTransaccion()));
			}
			
		}
	
		if(params.getUrlKoVista() != null){
			if(params.getUrlKoVista().indexOf("?") > -1){
				notificacion.getDatos().setUrlCancel(params.getUrlKoVista().concat("_item_number=" + params.getTransaccion()));
			}else{
				notificacion.getDatos().setUrlCancel(params.getUrlKoVista().concat("?item_number=" + params.getTransaccion()));
			}
			
		}
		
		if(params.getUrlKoVista() != null){
			if(params.getUrlKoVista().indexOf("?") > -1){
				notificacion.getDatos().setUrlError(params.getUrlKoVista().concat("_item_number=" + params.getTransaccion()));
			}else{
				notificacion.getDatos().setUrlError(params.getUrlKoVista().concat("?item_number=" + params.getTransaccion()));
			}
			
		}
		
		if(params.getTransaccion() != null){
			notificacion.getDatos().setNumCruce(params.getTransaccion());
		}
		
		
		
    	// create JAXB context and instantiate marshaller
        JAXBContext jaxbContext;
	    try {
	    	jaxbContext = JAXBContext.newInstance(NotificacionOperacionRequest.class);
	    	
	    	Marshaller jaxbMarshaller = jaxbContext.createMarshaller();
	    	
	    	jaxbMarshaller.setProperty( Marshaller.JAXB_FRAGMENT, true );  
	    	
			StringWriter writer = new StringWriter();
			jaxbMarshaller.marshal(notificacion, writer);

			
			nvps.add(new NameValuePair(XML_TRF, getUrlEncodedParamValue(writer.toString().trim())));
			
			String xml=StringEscapeUtils.unescapeHtml(writer.toString().trim());
	    	
			nvps.add(new NameValuePair(XML_COD, genKey(xml, this.getTpvKey().trim())));
			
		} catch (JAXBException e) {
			
			LogWriter.logError(this.getClass(), "Error en populateFormFields" + e.getMessage());

		}
    	
		return nvps.toArray(new NameValuePair[0]);
	}

	// SHA-1 of the data followed by the key, as upper-case hex
	private static String genKey(String data, String clave) {
	   	 String sRet=new String();
	   	 int SHA1_DIGEST_LENGTH=20;
	     MessageDigest sha;
	     
	     // The data is encoded as UTF-8, while the key below uses the platform default charset. A
	     // null key leaves bPassword null, and the digest then covers the data alone.
	     byte[] bDato = data.getBytes(StandardCharsets.UTF_8);
	     
	     byte[] bPassword = null;
	     if (clave != null) {
	  	   bPassword = clave.getBytes();
	     }
	          try {
	        	  
	             sha = MessageDigest.getInstance("SHA-1");

	     
	             if(sha==null)
	                 return null;
	             
	     
	             // Calling digest(bPassword) after update(bDato) hashes data then key in one pass.
	             sha.update(bDato); 
	    
	     
	             byte[] hash;
	             if (bPassword!=null) 
	                 hash=sha.digest(bPassword);
	             else
	            	 hash=sha.digest();
	            	 
       	         // Each of the 20 digest bytes becomes two hex digits. A negative byte is lifted
       	         // into 0..255, so -1 becomes 255 and "ff". A single digit is zero-padded, so 10
       	         // becomes "0a". The result is 40 characters before upper-casing.
       	         for(int i=0;i<SHA1_DIGEST_LENGTH;i++)
                 {
                     int h = hash[i];
                     if(h<0)
                         h+=256;
              
                     String s=Integer.toHexString(h);
                     if(s.length()<2)
                    	 sRet=sRet.concat("0");
                     
                     sRet= sRet.concat(s);
                 }
	        	 
	
	          }catch (NoSuchAlgorithmException e) {
	        	 // Without a SHA-1 provider the method prints to stdout and returns null, which is
	        	 // then used as the xmlCOD value.
	        	 System.out.println("Algoritmo incorrecto");
	             e.printStackTrace();
	             return null;
	          }
	          
       return sRet.toUpperCase();

   } 
	
	/**
	 * Normalises the amount through BigDecimal; returns an empty string for null.
	 */
	private String verifyAmount(String amount) {

		String result = "";

		if (amount != null) {

			// A non-numeric string makes the BigDecimal constructor throw NumberFormatException,
			// which propagates to the caller; "1.50" comes back as "1.50".
			result =  new BigDecimal(amount).toString();
		}

		return result;
	}

	/**
	 * This populator reports no bank code.
	 */
	@Override
	public String getBankCode() {
		return null;
	}
}
