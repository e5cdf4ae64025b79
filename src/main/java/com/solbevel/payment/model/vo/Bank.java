package com.solbevel.payment.model.vo;

/**
 * Banco al que se dirige una operacion: codigo, url y tipo de llamada, codigo de la transaccion,
 * error devuelto y codigo numerico del banco en la plataforma.
 */
public class Bank {

	private String codBanco;
	private String url;
	private String trxCode;
	private String tipoLlamada;
	private String error;
	private Integer numericCode;

	public String getCodBanco() {
		return codBanco;
	}

	public void setCodBanco(String codBanco) {
		this.codBanco = codBanco;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTrxCode() {
		return trxCode;
	}

	public void setTrxCode(String trxCode) {
		this.trxCode = trxCode;
	}

	public String getTipoLlamada() {
		return tipoLlamada;
	}

	public void setTipoLlamada(String tipoLlamada) {
		this.tipoLlamada = tipoLlamada;
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public Integer getNumericCode() {
		return numericCode;
	}

	public void setNumericCode(Integer numericCode) {
		this.numericCode = numericCode;
	}

}
