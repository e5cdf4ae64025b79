package com.solbevel.payment.etransfer.form.firmas;

import com.solbevel.payment.model.utils.LogWriter;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Security;

import javax.crypto.Mac;

/**
 * 
 * Fabrica de cifrado MD5
 * <br>
 * Esta clase proporciona una instancia de  {@link Mac} para que esta sea utilizada 
 * como cifrador MD5
 */
public class MD5MacFactory {
	
  private static Mac mac = null;
  private static String algorithm = "HmacMD5";
  


  static {
    Provider sunJce = Security.getProvider("SunJCE");
    Security.addProvider(sunJce);
    try {
      mac = Mac.getInstance(algorithm);
    } catch (NoSuchAlgorithmException e) {
      LogWriter.logDebug(MD5MacFactory.class,"No se encuentra el algoritmo de codificacion: "+e.getMessage());
    }
  }
  
  /**
   * getAlgorithm.
   * <br>
   * Devuelve el algoritmo de codificación.
   * 
   * @return algoritmo de codificacion
   */
  public static String getAlgorithm() {
    return algorithm;
  }
    
  /**
   * getMac.
   * <br>
   * Devuelve una copia del objeto {@link Mac} que puede ser utilizada para cifrar información.
   * 
   * @return Mac
   */
  public static Mac getMac() {
    try {
      return (Mac)mac.clone();
    } catch (CloneNotSupportedException e) {
      return null;
    }
  }

}
