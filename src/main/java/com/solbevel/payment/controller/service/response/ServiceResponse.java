package com.solbevel.payment.controller.service.response;

/**
 * Respuesta de un servicio de la plataforma.
 *
 * @param <T> tipo del dato devuelto
 */
public class ServiceResponse<T> {

	private T data;

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}

}
