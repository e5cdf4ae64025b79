/*
 * Declares byte-level signing, key setting, signature checking, hex conversion and Base64 encoding
 * and decoding for the form signature code.
 */
package com.solbevel.payment.etransfer.form.firmas;

/**
 *
 * Interfaz para la libreria de firmas y codificacion
 */
public interface DigitalSignatureHelper {

  public byte[] encrypt(byte[] message);

  public void setCommonKey(byte[] newKey);

  public boolean checkSignature(byte[] message, byte[] messageHash);

  public String byte2Hex(byte[] bytes);

  public byte[] B64Decode(String base64Value);

  public String B64Encode(byte[] input);

}
