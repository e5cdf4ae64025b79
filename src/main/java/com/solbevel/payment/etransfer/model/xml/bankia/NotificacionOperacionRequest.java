/*
 * JAXB binds this class to the root element NotificacionOperacion, which holds a single
 * notification payload in a child element named datos, read and written through the getter and
 * setter pair.
 */
package com.solbevel.payment.etransfer.model.xml.bankia;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "NotificacionOperacion")
public class NotificacionOperacionRequest {

	/**
	 * Stays null until setDatos is called; while null, JAXB writes no datos element on
	 * marshalling.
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
