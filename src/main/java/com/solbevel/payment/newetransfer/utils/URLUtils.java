package com.solbevel.payment.newetransfer.utils;

public class URLUtils {

	/**
	 * Obtenemos la ruta de nuestro fichero de propiedades
	 * 
	 * @return el nombre del fichero de propiedades
	 */
	public static String getConfigFilePath() {
		return ConfigurationParameters.PROPERTIES_FILE_NAME;
	}

	/**
	 * Joins four configuration values with '/', so domain, app, trustly and charge values a, b, c
	 * and d give "a/b/c/d".
	 */
	public static String getTrustlyCharge() {

		StringBuffer sBuffer = new StringBuffer();

		// A missing key is logged by getParameter and comes back null, which StringBuffer appends
		// as the text "null".
		sBuffer.append(Configuration.getInstance().getParameter(ConfigurationParameters.PATH_APIREST_DOMAIN)).append('/');
		sBuffer.append(Configuration.getInstance().getParameter(ConfigurationParameters.PATH_APIREST_APP)).append('/');
		sBuffer.append(Configuration.getInstance().getParameter(ConfigurationParameters.PATH_APIREST_TRUSTLY)).append('/');
		sBuffer.append(Configuration.getInstance().getParameter(ConfigurationParameters.PATH_APIREST_TRUSTLY_CHARGE));

		return sBuffer.toString();

	}

}
