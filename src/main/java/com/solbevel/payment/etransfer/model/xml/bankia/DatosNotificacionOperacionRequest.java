package com.solbevel.payment.etransfer.model.xml.bankia;

import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The names in propOrder are bean property names taken from the getters, not the XML element
 * names. Each name must match a getter, or JAXB rejects the class when the context is built. The
 * list also sets the element order on marshalling.
 */
@XmlType(propOrder = {"codPortal", "codComercio", "codBanco", "numCruce", "refBanco", "estado", "urlError"})
public class DatosNotificacionOperacionRequest {

	// toMap sends this under the key Etapa. It is not an XML property.
	public static final String ETAPA = "NOTFICACION";

	private String codPortal = null;
	private String codComercio = null;
	private String codBanco = null;
	private String numCruce = null;
	private String refBanco = null;
	private String estado = null;
	private String urlError = null;

	/**
	 * @return the codPortal
	 */
	@XmlElement(name = "CodPortal")
	public String getCodPortal() {
		return codPortal;
	}

	/**
	 * @param codPortal the codPortal to set
	 */
	public void setCodPortal(String codPortal) {
		this.codPortal = codPortal;
	}

	/**
	 * @return the codComercio
	 */
	@XmlElement(name = "CodComercio")
	public String getCodComercio() {
		return codComercio;
	}

	/**
	 * @param codComercio the codComercio to set
	 */
	public void setCodComercio(String codComercio) {
		this.codComercio = codComercio;
	}

	/**
	 * @return the codBanco
	 */
	@XmlElement(name = "CodBanco")
	public String getCodBanco() {
		return codBanco;
	}

	/**
	 * @param codBanco the codBanco to set
	 */
	public void setCodBanco(String codBanco) {
		this.codBanco = codBanco;
	}

	/**
	 * @return the numCruce
	 */
	@XmlElement(name = "NumCruce")
	public String getNumCruce() {
		return numCruce;
	}

	/**
	 * @param numCruce the numCruce to set
	 */
	public void setNumCruce(String numCruce) {
		this.numCruce = numCruce;
	}

	/**
	 * @return the refBanco
	 */
	@XmlElement(name = "RefBanco")
	public String getRefBanco() {
		return refBanco;
	}

	/**
	 * @param refBanco the refBanco to set
	 */
	public void setRefBanco(String refBanco) {
		this.refBanco = refBanco;
	}

	/**
	 * @return the estado
	 */
	@XmlElement(name = "Estado")
	public String getEstado() {
		return estado;
	}

	/**
	 * @param estado the estado to set
	 */
	public void setEstado(String estado) {
		this.estado = estado;
	}

	/**
	 * @return the urlError
	 */
	@XmlElement(name = "urlError")
	public String getUrlError() {
		return urlError;
	}

	/**
	 * @param urlError the urlError to set
	 */
	public void setUrlError(String urlError) {
		this.urlError = urlError;
	}

	// Builds a parameter-style map with one single-element array per key. Keys are spelled like
	// the XML element names, and urlError stays lower case. Unset fields give arrays holding null.
	// RefBanco has no key here.
	public Map<String, String[]> toMap() {

		Map<String, String[]> mapa = new HashMap<String, String[]>();
		mapa.put("CodPortal", new String[] { this.getCodPortal() });
		mapa.put("CodComercio", new String[] { this.getCodComercio() });
		mapa.put("CodBanco", new String[] { this.getCodBanco() });
		mapa.put("NumCruce", new String[] { this.getNumCruce() });
		mapa.put("Estado", new String[] { this.getEstado() });
		mapa.put("Etapa", new String[] { ETAPA });
		mapa.put("urlError", new String[] { this.urlError });

		return mapa;
	}

}
