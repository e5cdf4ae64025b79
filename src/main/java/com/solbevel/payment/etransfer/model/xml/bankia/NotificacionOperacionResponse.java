/*
 * JAXB root binding for NotificacionOperacion with the same root name and payload type as
 * NotificacionOperacionRequest, so both classes read and write the same XML shape.
 */
package com.solbevel.payment.etransfer.model.xml.bankia;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "NotificacionOperacion")
public class NotificacionOperacionResponse {

	/**
	 * A reply is parsed into the same notification data class that the request uses.
	 */
	private DatosNotificacionOperacionRequest datos = null;

	/**
	 * @return the datos
	 */
	@XmlElement(name = "datos")
	public DatosNotificacionOperacionRequest getDatos() {
		return datos;
	}

	/**
	 * @param datos the datos to set
	 */
	public void setDatos(DatosNotificacionOperacionRequest datos) {
		this.datos = datos;
	}

}
