/*
 * Holds the DatosXML document of an incoming notification as plain strings. JAXB binds each value
 * through its annotated getter and matching setter, using the XML tag name. Nothing is checked or
 * converted on the way in. getImporteFormatted turns the raw amount into a number when it is
 * needed, and toMap copies the fields into a name-to-array map.
 */
package com.solbevel.payment.etransfer.model.xml.bbva;

import com.solbevel.payment.model.utils.LogWriter;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.lang.StringUtils;

/**
 * Wrapper del XML que se deja en el parametro DatosXML del post
 * 
 */
@XmlRootElement(name = "DatosXML") 
public class NotificacionRequest {
	
	/**
	 * Every field starts as null and stays null if its element is missing from the XML, so callers
	 * must handle null for any of them.
	 */
	private String codPortal= null;
	private String codComercio= null;
	private String numCruce= null;
	private String importe= null;
	private String divisa= null;
	private String fecCompra= null;
	private String observaciones= null;
	private String numEmisora= null;
	private String refRecibo= null;
	private String tipEnvio= null;
	private String codEnvio= null;
    
    public NotificacionRequest() {
	}

    @XmlElement(name = "CodEnvio") 
	public String getCodEnvio() {
		return codEnvio;
	}

	public void setCodEnvio(String codEnvio) {
		this.codEnvio = codEnvio;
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

	@XmlElement(name = "Importe") 
	public String getImporte() {
		return importe;
	}

	public void setImporte(String importe) {
		this.importe = importe;
	}

	@XmlElement(name = "Divisa") 
	public String getDivisa() {
		return divisa;
	}

	public void setDivisa(String divisa) {
		this.divisa = divisa;
	}

	@XmlElement(name = "FecCompra") 
	public String getFecCompra() {
		return fecCompra;
	}

	public void setFecCompra(String fecCompra) {
		this.fecCompra = fecCompra;
	}

	@XmlElement(name = "Observaciones") 
	public String getObservaciones() {
		return observaciones;
	}

	public void setObservaciones(String observaciones) {
		this.observaciones = observaciones;
	}

	@XmlElement(name = "NumEmisora") 
	public String getNumEmisora() {
		return numEmisora;
	}

	public void setNumEmisora(String numEmisora) {
		this.numEmisora = numEmisora;
	}

	@XmlElement(name = "RefRecibo") 
	public String getRefRecibo() {
		return refRecibo;
	}

	public void setRefRecibo(String refRecibo) {
		this.refRecibo = refRecibo;
	}

	@XmlElement(name = "TipEnvio") 
	public String getTipEnvio() {
		return tipEnvio;
	}

	public void setTipEnvio(String tipEnvio) {
		this.tipEnvio = tipEnvio;
	}

    /**
     * Devuelve el importe parseado. Si existe algún problema al parsear,
     * lo registra en el log y devuelve 0.
     * 
     * @return Double el importe formateado
     */
    public Double getImporteFormatted() {
        // Starts at 0, which is also the result when the amount is null or empty, with nothing
        // logged in that case.
        Double imp = new Double(0);
        // The parse follows the JVM default locale, so "12,50" reads as 12.5 only where comma is
        // the decimal separator.
        NumberFormat formatter = NumberFormat.getInstance();
        if (StringUtils.isNotEmpty(importe)) {
            try {
                // NumberFormat.parse stops at the first character it cannot use, so "12abc" gives
                // 12 without an exception; only text with no leading number fails.
                imp = formatter.parse(importe).doubleValue(); 
            } catch (ParseException e) {
            	// A failed parse is logged with the raw value and returns 0, so callers cannot
            	// tell a bad amount from a real zero.
            	LogWriter.logError(NotificacionRequest.class,"Error parseando el importe: " + importe);
            }
        }
        return imp;
    }

	/**
	 * Builds a new map on each call, keyed by XML element name, with one single-element array per
	 * field. It covers the ten fields other than CodEnvio, and a null field gives an array holding
	 * null.
	 */
	public Map<String, String[]> toMap() {
		
		Map<String, String[]> mapa = new HashMap<String, String[]>();

		mapa.put("CodPortal", new String[] { getCodPortal() });
		mapa.put("CodComercio", new String[] { getCodComercio() });
		mapa.put("NumCruce", new String[] { getNumCruce() });
		mapa.put("Importe", new String[] { getImporte() });
		mapa.put("Divisa", new String[] { getDivisa() });
		mapa.put("FecCompra", new String[] { getFecCompra() });
		mapa.put("Observaciones", new String[] { getObservaciones() });
		mapa.put("NumEmisora", new String[] { getNumEmisora() });
		mapa.put("RefRecibo", new String[] { getRefRecibo() });
		mapa.put("TipEnvio", new String[] { getTipEnvio() });

		return mapa;
		
	}

}
