package com.solbevel.payment.etransfer.model.xml.bankia;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang.StringUtils;

/**
 * The same propOrder rule applies here: these are property names matching the getters, and their
 * order is the element order in the marshalled XML.
 */
@XmlType(propOrder = {"codPortal", "codComercio", "codBanco", "numCruce", "importe", "numDecimales", "divisa", "fecOperacion", "documentoCliente", "codCliente", "estado"})
public class DatosSolicitudConfirmacionRequest {

	public static final String ETAPA = "CONFIRMACION";

	private String codPortal = null;
	private String codComercio = null;
	private String codBanco = null;
	private String numCruce = null;
	private String importe = null;
	private String numDecimales = null;
	private String divisa = null;
	private String fecOperacion = null;
	private String documentoCliente = null;
	private String codCliente = null;
	// Estado alone starts as an empty string, so toMap sends "" rather than null for it unless
	// null is set explicitly.
	private String estado = "";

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
	 * @return the importe
	 */
	@XmlElement(name = "Importe")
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
	 * @return the numDecimales
	 */
	@XmlElement(name = "NumDecimales")
	public String getNumDecimales() {
		return numDecimales;
	}

	/**
	 * @param numDecimales the numDecimales to set
	 */
	public void setNumDecimales(String numDecimales) {
		this.numDecimales = numDecimales;
	}

	/**
	 * @return the divisa
	 */
	@XmlElement(name = "Divisa")
	public String getDivisa() {
		return divisa;
	}

	/**
	 * @param divisa the divisa to set
	 */
	public void setDivisa(String divisa) {
		this.divisa = divisa;
	}

	/**
	 * @return the fecOperacion
	 */
	@XmlElement(name = "FecOperacion")
	public String getFecOperacion() {
		return fecOperacion;
	}

	/**
	 * @param fecOperacion the fecOperacion to set
	 */
	public void setFecOperacion(String fecOperacion) {
		this.fecOperacion = fecOperacion;
	}

	/**
	 * @return the documentoCliente
	 */
	@XmlElement(name = "DocumentoCliente")
	public String getDocumentoCliente() {
		return documentoCliente;
	}

	/**
	 * @param documentoCliente the documentoCliente to set
	 */
	public void setDocumentoCliente(String documentoCliente) {
		this.documentoCliente = documentoCliente;
	}

	/**
	 * @return the codCliente
	 */
	@XmlElement(name = "CodCliente")
	public String getCodCliente() {
		return codCliente;
	}

	/**
	 * @param codCliente the codCliente to set
	 */
	public void setCodCliente(String codCliente) {
		this.codCliente = codCliente;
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

	/*
	 * Gestion del importe. Construye el importe a partir del campo importe y numDecimales
	 * Ejemplos:
		
		1.- El campo importe = 12345 y numDecimales=2, significa que son 123,45 euros.
	    2.- El campo importe = 12345 y numDecimales=0, significa que son 12345 euros.
	    3.- El campo importe = 01234 y numDecimales=3, significa que son 1,234 euros*/

	public Double getImporteFormatted() {
		// Returns 0.0 when importe is empty, or when importe or numDecimales fails to parse. Every
		// exception is swallowed, so a malformed amount cannot be told apart from a zero one.
		Double imp = new Double(0);
		try {
			if (StringUtils.isNotEmpty(importe)) {
				BigDecimal impBD = new BigDecimal(importe);
				// An empty numDecimales leaves importe unscaled. A negative count moves the point
				// right, so importe 5 with numDecimales -2 gives 500.
				if (StringUtils.isNotEmpty(numDecimales))
					impBD = impBD.movePointLeft(Integer.parseInt(numDecimales));
				// The shift is exact in BigDecimal, and only this step rounds to double. For
				// example, 1999 with 2 gives the nearest double to 19.99.
				imp = new Double(impBD.doubleValue());
			}
		} catch (Exception ex) {
		}
		return imp;
	}

	// Keys follow the XML element names, plus Etapa. Each value is a single-element array that
	// holds null when its field is unset.
	public Map<String, String[]> toMap() {

		Map<String, String[]> mapa = new HashMap<String, String[]>();
		mapa.put("CodPortal", new String[] { this.getCodPortal() });
		mapa.put("CodComercio", new String[] { this.getCodComercio() });
		mapa.put("CodBanco", new String[] { this.getCodBanco() });
		mapa.put("NumCruce", new String[] { this.getNumCruce() });
		mapa.put("Estado", new String[] { this.getEstado() });
		mapa.put("Importe", new String[] { this.getImporte() });
		mapa.put("NumDecimales", new String[] { this.getNumDecimales() });
		mapa.put("Divisa", new String[] { this.getDivisa() });
		mapa.put("FecOperacion", new String[] { this.getFecOperacion() });
		mapa.put("DocumentoCliente", new String[] { this.getDocumentoCliente() });
		mapa.put("CodCliente", new String[] { this.getCodCliente() });
		mapa.put("Etapa", new String[] { ETAPA });

		return mapa;
	}

}
