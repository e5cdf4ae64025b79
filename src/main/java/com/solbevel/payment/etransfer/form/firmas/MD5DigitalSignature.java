package com.solbevel.payment.etransfer.form.firmas;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.KeyGenerator;
import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import java.util.Base64;

/**
 * 
 * Clase que implementa  {@link DigitalSignatureHelper}
 * <br>
 * Para codificar un mensaje, o comprobar su integridad es necesario establecer
 * una clave de "cifrado común" entre el emisor y el destinatario
 * 
 * Métodos principales:
 * <ul>
 * <li>checkSignature
 * <li>encrypt
 * </ul>
 */
public class MD5DigitalSignature implements DigitalSignatureHelper {
  private static byte[] defaultKey = new byte[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
      0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
  private SecretKey key;
  private Mac mac;
  private String algorithm;

  public MD5DigitalSignature() {
    try {
      this.mac = MD5MacFactory.getMac();
      this.algorithm = MD5MacFactory.getAlgorithm();
      this.key = new SecretKeySpec(defaultKey, algorithm);
      this.mac.init(key);
    } catch (InvalidKeyException ign) {
    }
  }

  /**
   * checkSignature.
   * 
   * @param message  mensaje al que se quiere hace el <i>checksum</i>
   * @param messageHash  <i>checksum</i> del mensaje
   * @return true: si el checksum corresponde al mensaje <br> false: en otro caso 
   */
  public boolean checkSignature(byte[] message, byte[] messageHash) {
    byte[] newMAC = this.mac.doFinal(message);
    if (newMAC.length != messageHash.length)
      return false;
    for (int i = 0; i < messageHash.length; i++)
      if (newMAC[i] != messageHash[i])
        return false;
    return true;
  }

  /**
   * calcula el HMAC de un mensaje <b>byte</b>
   * @param message   mensaje
   * @return HMAC del mensaje en <b>byte</b>
   */
  public byte[] encrypt(byte[] message) {
    return mac.doFinal(message);
  }

  /**
   * Establece la clave común con la que se calculan las firmas.
   * 
   * @param newKey clave en <b>byte</b>
   */
  public void setCommonKey(byte[] newKey) {
    try {
      this.key = new SecretKeySpec(newKey, algorithm);
      this.mac.init(key);
    } catch (InvalidKeyException ign) {
    }
  }

  public byte[] generateKey() {
    try {
      KeyGenerator kg = KeyGenerator.getInstance(algorithm);
      SecretKey sk = kg.generateKey();
      return sk.getEncoded();
    } catch (NoSuchAlgorithmException ign) {
      return null;
    }
  }

  public String byte2Hex(byte[] bytes) {
    StringBuffer buf = new StringBuffer();
    char[] hexChars = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
    int hi, lo;

    for (int i = 0; i < bytes.length; i++) {
      hi = (bytes[i] & 0xF0) >> 4;
      lo = bytes[i] & 0x0F;
      buf.append(hexChars[hi]);
      buf.append(hexChars[lo]);
    }
    return buf.toString();
  }

  public byte[] B64Decode(String base64Value) {
    try {
      return Base64.getMimeDecoder().decode(base64Value);
    } catch (Exception e) {
      return null;
    }

  }

  public String B64Encode(byte[] input) {
    try {
      return Base64.getEncoder().encodeToString(input);
    } catch (Exception e) {
      return null;
    }

  }

}
