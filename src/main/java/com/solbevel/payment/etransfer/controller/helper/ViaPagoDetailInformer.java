package com.solbevel.payment.etransfer.controller.helper;

/**
 * Declares a class with no fields, constructors or methods.
 */
public class ViaPagoDetailInformer {

}
