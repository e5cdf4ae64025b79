/*
 * JAXB binds this class to the root element SolicitudConfirmacion, which wraps a single
 * confirmation payload placed under a child element named datos.
 */
package com.solbevel.payment.etransfer.model.xml.bankia;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "SolicitudConfirmacion")
public class SolicitudConfirmacionRequest {

	/**
	 * Null until it is set or unmarshalled; the payload converts its amount from importe and
	 * numDecimales.
	 */
	private DatosSolicitudConfirmacionRequest datos = null;

	/**
	 * @return the datos
	 */
	@XmlElement(name = "datos")
	public DatosSolicitudConfirmacionRequest getDatos() {
		return datos;
	}

	/**
	 * @param datos the datos to set
	 */
	public void setDatos(DatosSolicitudConfirmacionRequest datos) {
		this.datos = datos;
	}

}
