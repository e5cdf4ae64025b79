/*
 * Holds the TxPasarelaSSLSalida reply as five string elements. propOrder fixes their output order
 * as CodPortal, CodComercio, NumCruce, TipEnvio, CodEnvio. toMap exposes the same five values
 * keyed by element name.
 */
package com.solbevel.payment.etransfer.model.xml.bbva;

import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Wrapper del XML que se va a devolver
 * 
 */
@XmlRootElement(name="TxPasarelaSSLSalida") 
@XmlType(propOrder = { "codPortal", "codComercio","numCruce","tipEnvio","codEnvio"})
public class NotificacionResponse {
	
	// The names in propOrder must match these property names. If a getter is renamed without
	// updating that list, JAXB rejects the class.
	private String codPortal= null;
	private String codComercio= null;
	private String numCruce= null;
	private String tipEnvio= null;
	private String codEnvio= null;
    
    public NotificacionResponse() {
	}

	@XmlElement(name = "CodPortal") 
	public String getCodPortal() {
		return codPortal;
	}

	public void setCodPortal(String codPortal) {
		this.codPortal = codPortal;
	}

	@XmlElement(name = "CodComercio") 
	public String getCodComercio() {
		return codComercio;
	}

	public void setCodComercio(String codComercio) {
		this.codComercio = codComercio;
	}

	@XmlElement(name = "NumCruce") 
	public String getNumCruce() {
		return numCruce;
	}

	public void setNumCruce(String numCruce) {
		this.numCruce = numCruce;
	}

	@XmlElement(name = "TipEnvio") 
	public String getTipEnvio() {
		return tipEnvio;
	}

	public void setTipEnvio(String tipEnvio) {
		this.tipEnvio = tipEnvio;
	}

	@XmlElement(name = "CodEnvio") 
	public String getCodEnvio() {
		return codEnvio;
	}

	public void setCodEnvio(String codEnvio) {
		this.codEnvio = codEnvio;
	}

	// Each value goes into a one-element array, and a null field stays null inside its array.
	public Map<String, String[]> toMap() {
		
		Map<String, String[]> mapa = new HashMap<String, String[]>();

		mapa.put("CodPortal", new String[] { getCodPortal() });
		mapa.put("CodComercio", new String[] { getCodComercio() });
		mapa.put("NumCruce", new String[] { getNumCruce() });
		mapa.put("TipEnvio", new String[] { getTipEnvio() });
		mapa.put("CodEnvio", new String[] { getCodEnvio() });

		return mapa;
		
	}


}
