package com.solbevel.payment.model.utils;

/**
 * Constantes de la plataforma.
 */
public class Constants {

	/**
	 * Bancos de operacion: el codigo de la operacion es el nombre de la constante y el codigo IATA
	 * es el codigo de entidad del banco.
	 */
	public enum BancosOperacion {
		SABADELL_ETRANS("0081"), BANKIA_ETRANS("2038"), BBVA_ETRANS("0182"), LA_CAIXA_ETRANS("2100"), SANTANDER("0049");

		private final String iataBanco;

		BancosOperacion(String iataBanco) {
			this.iataBanco = iataBanco;
		}

		public String getBancoOperacion() {
			return name();
		}

		public String getIataBanco() {
			return iataBanco;
		}
	}

}
