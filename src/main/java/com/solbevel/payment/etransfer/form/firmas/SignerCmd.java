/*
 * Signs text by Base64-decoding the key, setting it on a fresh MD5DigitalSignature, computing the
 * MAC of the UTF-8 bytes, and Base64-encoding the result.
 */
package com.solbevel.payment.etransfer.form.firmas;

import java.nio.charset.StandardCharsets;

/**
 * clase que utiliza {@link MD5DigitalSignature} para cifrar un mensaje
 */
public class SignerCmd {

  public static String sign(String value, String clave) {
    MD5DigitalSignature md5= new MD5DigitalSignature();
    byte[] key=md5.B64Decode(clave);
    
    md5.setCommonKey(key);
    byte[] codificado=md5.encrypt(value.getBytes(StandardCharsets.UTF_8));
    return md5.B64Encode(codificado);

  }

}
