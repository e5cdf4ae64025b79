package com.solbevel.payment.model.vo;

/**
 * Codigo de error que la plataforma asocia a la respuesta del banco: codigo, descripcion,
 * estado de la transaccion (OK/KO) y solucion propuesta.
 */
public class ErrorCode {

	private String codigo;
	private String descripcion;
	private String estado;
	private String solucion;

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public String getDescripcion() {
		return descripcion;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	public String getEstado() {
		return estado;
	}

	public void setEstado(String estado) {
		this.estado = estado;
	}

	public String getSolucion() {
		return solucion;
	}

	public void setSolucion(String solucion) {
		this.solucion = solucion;
	}

}
