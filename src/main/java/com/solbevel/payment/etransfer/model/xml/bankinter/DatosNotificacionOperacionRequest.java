package com.solbevel.payment.etransfer.model.xml.bankinter;

import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder entries are property names from the getters (urlOK, urlCancel, urlError), not the
 * upper-case element names. A mismatch makes JAXB reject the class.
 */
@XmlType(propOrder = {"numComercio", "nifCliente", "importe", "localizador", "numCruce", "operacion", "estado", "urlOK", "urlCancel", "urlError"})
public class DatosNotificacionOperacionRequest {

	// This constant is declared, but toMap below does not use it and sends no stage key.
	public static final String ETAPA = "NOTFICACION";

	// This is the only field with a non-null default. It holds eight zeros until replaced through
	// setNumComercio.
	private String numComercio = "00000000";
	private String nifCliente = null;
	private String importe = null;
	private String localizador = null;
	private String numCruce = null;
	private String operacion = null;
	private String estado = null;
	private String urlOK = null;
	private String urlCancel = null;
	private String urlError = null;

	/**
	 * @return the numComercio
	 */
	@XmlElement(name = "NUM_COMERCIO")
	public String getNumComercio() {
		return numComercio;
	}

	/**
	 * @param numComercio the numComercio to set
	 */
	public void setNumComercio(String numComercio) {
		this.numComercio = numComercio;
	}

	/**
	 * @return the nifCliente
	 */
	@XmlElement(name = "NIF_CLIENTE")
	public String getNifCliente() {
		return nifCliente;
	}

	/**
	 * @param nifCliente the nifCliente to set
	 */
	public void setNifCliente(String nifCliente) {
		this.nifCliente = nifCliente;
	}

	/**
	 * @return the importe
	 */
	@XmlElement(name = "IMPORTE")
	public String getImporte() {
		return importe;
	}

	/**
	 * @param importe the importe to set
	 */
	public void setImporte(String importe) {
		this.importe = importe;
	}

	/**
	 * @return the localizador
	 */
	@XmlElement(name = "LOCALIZADOR")
	public String getLocalizador() {
		return localizador;
	}

	/**
	 * @param localizador the localizador to set
	 */
	public void setLocalizador(String localizador) {
		this.localizador = localizador;
	}

	/**
	 * @return the numCruce
	 */
	@XmlElement(name = "NUM_CRUCE")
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
	 * @return the operacion
	 */
	@XmlElement(name = "OPERACION")
	public String getOperacion() {
		return operacion;
	}

	/**
	 * @param operacion the operacion to set
	 */
	public void setOperacion(String operacion) {
		this.operacion = operacion;
	}

	/**
	 * @return the estado
	 */
	@XmlElement(name = "ESTADO")
	public String getEstado() {
		return estado;
	}

	/**
	 * @param estado the estado to set
	 */
	public void setEstado(String estado) {
		this.estado = estado;
	}

	// Keys are exactly the XML element names, with one single-element array each. Unset fields
	// give arrays holding null. Unlike the bankia classes, no stage entry is added.
	public Map<String, String[]> toMap() {

		Map<String, String[]> mapa = new HashMap<String, String[]>();
		mapa.put("NUM_COMERCIO", new String[] { this.getNumComercio() });
		mapa.put("NIF_CLIENTE", new String[] { this.getNifCliente() });
		mapa.put("IMPORTE", new String[] { this.getImporte() });
		mapa.put("LOCALIZADOR", new String[] { this.getLocalizador() });
		mapa.put("NUM_CRUCE", new String[] { this.getNumCruce() });
		mapa.put("OPERACION", new String[] { this.getOperacion() });
		mapa.put("ESTADO", new String[] { this.getEstado() });
		mapa.put("URL_OK", new String[] { this.getUrlOK() });
		mapa.put("URL_CANCEL", new String[] { this.getUrlCancel() });
		mapa.put("URL_ERROR", new String[] { this.getUrlError() });

		return mapa;
	}

	/**
	 * @return the urlOK
	 */
	@XmlElement(name="URL_OK")
	public String getUrlOK() {
		// These URL getters sit after toMap in the source, but propOrder, not source order, places
		// their elements after ESTADO.
		return urlOK;
	}

	/**
	 * @param urlOK the urlOK to set
	 */
	public void setUrlOK(String urlOK) {
		this.urlOK = urlOK;
	}

	/**
	 * @return the urlCancel
	 */
	@XmlElement(name="URL_CANCEL")
	public String getUrlCancel() {
		return urlCancel;
	}

	/**
	 * @param urlCancel the urlCancel to set
	 */
	public void setUrlCancel(String urlCancel) {
		this.urlCancel = urlCancel;
	}

	/**
	 * @return the urlError
	 */
	@XmlElement(name="URL_ERROR")
	public String getUrlError() {
		return urlError;
	}

	/**
	 * @param urlError the urlError to set
	 */
	public void setUrlError(String urlError) {
		this.urlError = urlError;
	}

}
