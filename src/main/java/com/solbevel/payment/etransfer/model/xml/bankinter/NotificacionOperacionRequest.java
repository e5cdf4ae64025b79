/*
 * JAXB binds this class to the root element ROOT and puts its single notification payload under a
 * child element named DATOS_PASARELA, using the element names of the bankinter data class.
 */
package com.solbevel.payment.etransfer.model.xml.bankinter;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "ROOT")
public class NotificacionOperacionRequest {

	/**
	 * Unless replaced, the payload sends NUM_COMERCIO with its preset default value.
	 */
	private DatosNotificacionOperacionRequest datos = null;

	/**
	 * @return the datos
	 */
	@XmlElement(name = "DATOS_PASARELA")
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
