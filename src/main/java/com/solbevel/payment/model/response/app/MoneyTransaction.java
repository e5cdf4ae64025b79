/*
 * Mutable bean for one platform transaction, holding its identity, amount, parties, routing codes
 * and outcome. AbstractFormPopulator takes it as input to build form fields, and
 * AbstractTrxInformer keeps one and returns it from populateTrx. Every property is a plain field
 * with a getter and a setter and no checks, so any field not yet set is null.
 */
package com.solbevel.payment.model.response.app;

import java.util.Date;

/**
 * Transaccion de la plataforma que rellenan los formularios y los informadores de cada banco.
 */
public class MoneyTransaction {

	/**
	 * The platform's own transaction code, kept apart from the bank's identifier in
	 * idTransaccionBanco.
	 */
	private String codTransaccion;
	private String idTransaccionBanco;
	/**
	 * A Double, unlike the text amount in IncomingParameters, so it can be used directly as a
	 * number. It is null until set.
	 */
	private Double importe;
	private String codDivisa;
	/**
	 * A java.util.Date, so it holds the time of day as well as the date.
	 */
	private Date fecTransaccion;
	private String concepto;
	/**
	 * titular and titularCuenta are separate fields, like the same pair in IncomingParameters.
	 */
	private String titular;
	private String titularCuenta;
	private String numCuenta;
	private String observaciones;
	private String localizador;
	private String codTpv;
	/**
	 * codTpv, codBanco and codEmpresa match the tpv, banco and empresa values that
	 * IncomingParameters carries.
	 */
	private String codBanco;
	private String codEmpresa;
	/**
	 * codError, descripcionError and solucionError correspond to the codigo, descripcion and
	 * solucion of an ErrorCode.
	 */
	private String resultado;
	private String codError;
	private String descripcionError;
	private String solucionError;
	private String autorizador;
	private String codigoFUC;

	public String getCodTransaccion() {
		return codTransaccion;
	}

	public void setCodTransaccion(String codTransaccion) {
		this.codTransaccion = codTransaccion;
	}

	public String getIdTransaccionBanco() {
		return idTransaccionBanco;
	}

	public void setIdTransaccionBanco(String idTransaccionBanco) {
		this.idTransaccionBanco = idTransaccionBanco;
	}

	public Double getImporte() {
		return importe;
	}

	public void setImporte(Double importe) {
		this.importe = importe;
	}

	public String getCodDivisa() {
		return codDivisa;
	}

	public void setCodDivisa(String codDivisa) {
		this.codDivisa = codDivisa;
	}

	public Date getFecTransaccion() {
		return fecTransaccion;
	}

	public void setFecTransaccion(Date fecTransaccion) {
		this.fecTransaccion = fecTransaccion;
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

	public String getCodTpv() {
		return codTpv;
	}

	public void setCodTpv(String codTpv) {
		this.codTpv = codTpv;
	}

	public String getCodBanco() {
		return codBanco;
	}

	public void setCodBanco(String codBanco) {
		this.codBanco = codBanco;
	}

	public String getCodEmpresa() {
		return codEmpresa;
	}

	public void setCodEmpresa(String codEmpresa) {
		this.codEmpresa = codEmpresa;
	}

	public String getResultado() {
		return resultado;
	}

	public void setResultado(String resultado) {
		this.resultado = resultado;
	}

	public String getCodError() {
		return codError;
	}

	public void setCodError(String codError) {
		this.codError = codError;
	}

	public String getDescripcionError() {
		return descripcionError;
	}

	public void setDescripcionError(String descripcionError) {
		this.descripcionError = descripcionError;
	}

	public String getSolucionError() {
		return solucionError;
	}

	public void setSolucionError(String solucionError) {
		this.solucionError = solucionError;
	}

	public String getAutorizador() {
		return autorizador;
	}

	public void setAutorizador(String autorizador) {
		this.autorizador = autorizador;
	}

	public String getCodigoFUC() {
		return codigoFUC;
	}

	public void setCodigoFUC(String codigoFUC) {
		this.codigoFUC = codigoFUC;
	}

}
