/*
 * JAXB binds this class to the root element DatosXML, unlike SolicitudConfirmacion on the request,
 * while it reuses the request's confirmation data class for its datos child.
 */
package com.solbevel.payment.etransfer.model.xml.bankia;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "DatosXML")
public class SolicitudConfirmacionResponse {

	/**
	 * The reply therefore carries the same field set and element order as the request payload.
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
