/*
 * Builds the ordered form fields for an electronic transfer from either a MoneyTransaction or
 * IncomingParameters. Both variants send the fixed process, operation and action values and the
 * portal and merchant codes from a two-part pipe-separated TPV value. Both also send the
 * transaction code as NumCruce, an amount rounded to two decimals by getAmountWithDecimals, and a
 * dd/MM/yyyy date. The IncomingParameters variant URL-encodes most values, adds an empty framePE
 * field and places the return URL last. The MoneyTransaction variant builds the return URL from
 * getUrlRetorno().
 */
package com.solbevel.payment.etransfer.form.populator;

import com.solbevel.payment.model.exceptions.OperationException;
import com.solbevel.payment.model.form.populator.AbstractFormPopulator;
import com.solbevel.payment.model.response.app.MoneyTransaction;
import com.solbevel.payment.model.utils.Constants;
import com.solbevel.payment.model.utils.LogWriter;
import com.solbevel.payment.model.validation.IncomingParameters;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.lang.StringUtils;

public class BbvaFormPopulator extends AbstractFormPopulator {

    /**
     * Form parameter names, with the fixed values sent under some of them.
     */
    public static final String PRO_FIELD = "proceso";
    public static final String PRO_VALUE = "tlpa_pago_transfer_pr";
    public static final String OPE_FIELD = "operacion";
    public static final String OPE_VALUE = "tlpa_validar_usuario_op";
    public static final String ACC_FIELD = "accion";
    public static final String ACC_VALUE = "validarUsuario";

    public static final String POR_FIELD = "CodPortal";
    public static final String COM_FIELD = "CodComercio";

    public static final String URLLLAMADA_FIELD = "UrlLlamada";
    public static final String URLSALIDA_FIELD = "UrlSalida";
    public static final String CRUC_FIELD = "NumCruce";
    public static final String IMP_FIELD = "Importe";
    public static final String CUR_FIELD = "Divisa";
    public static final String FEC_FIELD = "FecCompra";
    public static final String TOP_FIELD = "TipOperacion";
    public static final String TOP_VALUE = "PT";

    public static final String CLI_FIELD = "CifCliente";
    public static final String DOM_FIELD = "DenSocial";
    public static final String OBS_FIELD = "Observaciones";
    public static final String EMI_FIELD = "NumEmisora";
    public static final String REF_FIELD = "RefRecibo";

    /**
     * Sent as-is under UrlLlamada in both variants, without URL-encoding.
     */
    public static final String URLLLAMADA_VALUE = "http";
    public static final String FRAME_FIELD = "framePE";

    /**
     * Reads amount, currency, date and code from the stored transaction; urlOk, urlKo and
     * environment are not read.
     */
    public NameValuePair[] populateFormFields(MoneyTransaction trans, String urlOk, String urlKo, String environment)
            throws OperationException {

        NameValuePair[] fields = null;

        // ///// Variables para alimentar los campos del formulario ///////////
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();

        nvps.add(new NameValuePair(PRO_FIELD, PRO_VALUE));
        nvps.add(new NameValuePair(OPE_FIELD, OPE_VALUE));
        nvps.add(new NameValuePair(ACC_FIELD, ACC_VALUE));

        // The TPV value must split into exactly two pipe-separated parts: "P|C" sends P under
        // CodPortal and C under CodComercio. One or three parts, or an empty value, send neither
        // field.
        if (StringUtils.isNotEmpty(this.getTpvRealValue())) {
            String cuentaId = this.getTpvRealValue();
            if (StringUtils.isNotEmpty(cuentaId)) {
                String[] idList = cuentaId.split("\\|");
                if (idList.length == 2) {
                    nvps.add(new NameValuePair(POR_FIELD, idList[0]));
                    nvps.add(new NameValuePair(COM_FIELD, idList[1]));
                }
            }
        }

        // The return URL is getUrlRetorno() plus '?item_number=' and the code, so '/ret' and 'T1'
        // give '/ret?item_number=T1'.
        StringBuilder urlSalida = new StringBuilder(this.getUrlRetorno());
        urlSalida.append("?item_number=").append(trans.getCodTransaccion());
        nvps.add(new NameValuePair(URLSALIDA_FIELD, urlSalida.toString()));

        nvps.add(new NameValuePair(URLLLAMADA_FIELD, URLLLAMADA_VALUE));
        nvps.add(new NameValuePair(CRUC_FIELD, trans.getCodTransaccion()));
        // If getImporte() returns null, String.valueOf yields "null", which fails to parse and
        // raises OperationException TPV-105.
        nvps.add(new NameValuePair(IMP_FIELD, getAmountWithDecimals(String.valueOf(trans.getImporte()))));
        nvps.add(new NameValuePair(CUR_FIELD, trans.getCodDivisa()));

        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        nvps.add(new NameValuePair(FEC_FIELD, sdf.format(trans.getFecTransaccion())));

        nvps.add(new NameValuePair(TOP_FIELD, TOP_VALUE));
        nvps.add(new NameValuePair(CLI_FIELD, ""));
        nvps.add(new NameValuePair(DOM_FIELD, ""));
        
        // Observaciones carries the transaction code here, but the concept text in the
        // IncomingParameters variant.
        nvps.add(new NameValuePair(OBS_FIELD, trans.getCodTransaccion()));

        nvps.add(new NameValuePair(EMI_FIELD, ""));
        nvps.add(new NameValuePair(REF_FIELD, ""));

        fields = new NameValuePair[nvps.size()];
        fields = nvps.toArray(fields);

        return fields;
    }

    /**
     * The amount is formatted first, so an invalid amount throws before any field is built.
     */
    public NameValuePair[] populateFormFields(IncomingParameters params) throws OperationException {

        NameValuePair[] fields = null;

        String amount = getAmountWithDecimals(params.getImporte());
        // ///// Variables para alimentar los campos del formulario ///////////
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();

        nvps.add(new NameValuePair(PRO_FIELD, getUrlEncodedParamValue(PRO_VALUE)));
        nvps.add(new NameValuePair(OPE_FIELD, getUrlEncodedParamValue(OPE_VALUE)));
        nvps.add(new NameValuePair(ACC_FIELD, getUrlEncodedParamValue(ACC_VALUE)));

        if (StringUtils.isNotEmpty(this.getTpvRealValue())) {
            String cuentaId = this.getTpvRealValue();
            if (StringUtils.isNotEmpty(cuentaId)) {
                String[] idList = cuentaId.split("\\|");
                if (idList.length == 2) {
                    nvps.add(new NameValuePair(POR_FIELD, getUrlEncodedParamValue(idList[0])));
                    nvps.add(new NameValuePair(COM_FIELD, getUrlEncodedParamValue(idList[1])));
                }
            }
        }

        nvps.add(new NameValuePair(URLLLAMADA_FIELD, URLLLAMADA_VALUE));
        nvps.add(new NameValuePair(CRUC_FIELD, getUrlEncodedParamValue(params.getTransaccion())));
        nvps.add(new NameValuePair(IMP_FIELD, getUrlEncodedParamValue(amount)));
        nvps.add(new NameValuePair(CUR_FIELD, getUrlEncodedParamValue(params.getDivisa())));

        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        // Uses the current date at call time rather than a transaction date.
        nvps.add(new NameValuePair(FEC_FIELD, getUrlEncodedParamValue(sdf.format(new Date()))));

        nvps.add(new NameValuePair(TOP_FIELD, TOP_VALUE));
        nvps.add(new NameValuePair(CLI_FIELD, ""));
        nvps.add(new NameValuePair(DOM_FIELD, ""));
        
        nvps.add(new NameValuePair(OBS_FIELD, getUrlEncodedParamValue(params.getConcepto())));

        nvps.add(new NameValuePair(EMI_FIELD, ""));
        nvps.add(new NameValuePair(REF_FIELD, ""));
        // framePE is sent empty and only by this variant.
        nvps.add(new NameValuePair(FRAME_FIELD, ""));

        // Joined with '&': view '/ok?a=1' and code 'T1' give '/ok?a=1&item_number=T1'. That string
        // is then passed through getUrlEncodedParamValue twice and added as the final field.
        String urlOkView = this.getUrlOkView() + "&item_number=" + params.getTransaccion();
        nvps.add(new NameValuePair(URLSALIDA_FIELD, getUrlEncodedParamValue(getUrlEncodedParamValue(urlOkView))));

        fields = new NameValuePair[nvps.size()];
        fields = nvps.toArray(fields);

        return fields;
    }

    /**
     * Reports the operation bank code from this populator's entry in Constants.BancosOperacion.
     */
    @Override
    public String getBankCode() {
        return Constants.BancosOperacion.BBVA_ETRANS.getBancoOperacion();
    }

    /**
     * Parses through Double and rounds half-up to two places. BigDecimal.valueOf uses the double's
     * shortest decimal string, so "12.345" gives "12.35" and "7" gives "7.00". A non-numeric
     * string is logged and becomes OperationException TPV-105. A null string makes Double.valueOf
     * throw NullPointerException, which this catch does not handle.
     */
    private String getAmountWithDecimals(String amount) throws OperationException {
        String formattedAmount;

        try {
            formattedAmount = BigDecimal.valueOf(Double.valueOf(amount)).setScale(2, RoundingMode.HALF_UP).toString();
        } catch (NumberFormatException e) {
            LogWriter.logError(BbvaFormPopulator.class, "Error formateando el importe " + amount);
            throw new OperationException("TPV-105");
        }

        return formattedAmount;
    }

}
