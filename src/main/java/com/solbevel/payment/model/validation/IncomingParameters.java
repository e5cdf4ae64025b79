/*
 * Holds the raw request parameters of one operation, all as strings, with no parsing or checks. A
 * Validator checks them, a form populator reads them, and Example copies them into the operation
 * service. Unset fields stay null.
 */
package com.solbevel.payment.model.validation;

/**
 * Parametros de entrada de una operacion, tal y como llegan a la plataforma.
 */
public class IncomingParameters {

	private String transaccion;
	/**
	 * Decimal text such as 49.90; getFormattedAmount with decimals 2 would turn it into 4990.
	 */
	private String importe;
	private String divisa;
	private String concepto;
	private String titular;
	private String titularCuenta;
	private String numCuenta;
	/**
	 * Free text; this class enforces no format on it.
	 */
	private String observaciones;
	private String localizador;
	private String tpv;
	/**
	 * Example passes the name of a BancosOperacion constant here.
	 */
	private String banco;
	private String empresa;
	private String asignacion;
	private String operacion;
	/**
	 * The OK and KO view URLs of this request; they are separate from the populator's own view
	 * URLs.
	 */
	private String urlOkVista;
	private String urlKoVista;

	public String getTransaccion() {
		return transaccion;
	}

	public void setTransaccion(String transaccion) {
		this.transaccion = transaccion;
	}

	public String getImporte() {
		return importe;
	}

	public void setImporte(String importe) {
		this.importe = importe;
	}

	public String getDivisa() {
		return divisa;
	}

	public void setDivisa(String divisa) {
		this.divisa = divisa;
	}

	public String getConcepto() {
		return concepto;
	}

	public void setConcepto(String concepto) {
		this.concepto = concepto;
	}

	public String getTitular() {
		return titular;
	}

	public void setTitular(String titular) {
		this.titular = titular;
	}

	public String getTitularCuenta() {
		return titularCuenta;
	}

	public void setTitularCuenta(String titularCuenta) {
		this.titularCuenta = titularCuenta;
	}

	public String getNumCuenta() {
		return numCuenta;
	}

	public void setNumCuenta(String numCuenta) {
		this.numCuenta = numCuenta;
	}

	public String getObservaciones() {
		return observaciones;
	}

	public void setObservaciones(String observaciones) {
		this.observaciones = observaciones;
	}

	public String getLocalizador() {
		return localizador;
	}

	public void setLocalizador(String localizador) {
		this.localizador = localizador;
	}

	public String getTpv() {
		return tpv;
	}

	public void setTpv(String tpv) {
		this.tpv = tpv;
	}

	public String getBanco() {
		return banco;
	}

	public void setBanco(String banco) {
		this.banco = banco;
	}

	public String getEmpresa() {
		return empresa;
	}

	public void setEmpresa(String empresa) {
		this.empresa = empresa;
	}

	public String getAsignacion() {
		return asignacion;
	}

	public void setAsignacion(String asignacion) {
		this.asignacion = asignacion;
	}

	public String getOperacion() {
		return operacion;
	}

	public void setOperacion(String operacion) {
		this.operacion = operacion;
	}

	public String getUrlOkVista() {
		return urlOkVista;
	}

	public void setUrlOkVista(String urlOkVista) {
		this.urlOkVista = urlOkVista;
	}

	public String getUrlKoVista() {
		return urlKoVista;
	}

	public void setUrlKoVista(String urlKoVista) {
		this.urlKoVista = urlKoVista;
	}

}
