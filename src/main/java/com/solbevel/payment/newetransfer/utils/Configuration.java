package com.solbevel.payment.newetransfer.utils;

import com.solbevel.payment.model.utils.LogWriter;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.commons.lang.StringUtils;

public class Configuration {

    private static Configuration instance;
    private Properties configFile;

    /**
     * Getter:
     * 
     * @return the configFile
     */
    public Properties getConfigFile() {
        return configFile;
    }

    /**
     * Setter:
     * 
     * @param configFile
     *            the configFile to set
     */
    public void setConfigFile(Properties configFile) {
        this.configFile = configFile;
    }

    /**
     * Obtenemos la instancia del singleton
     * 
     * @return el singleton de configuracion
     */
    public static synchronized Configuration getInstance() {
        if (instance == null) {
            createInstance();
        }
        return instance;
    }

    /**
     * Creamos la instancia del singlenton de la clase actual.
     */
    private synchronized static void createInstance() {
        instance = new Configuration();

        try {
            instance.setConfigFile(getPropertiesFile(URLUtils.getConfigFilePath()));
        } catch (IOException e) {
            instance.setConfigFile(new Properties());
            LogWriter.logError(Configuration.class, "No se ha encontrado el fichero de propiedades.");
        }

    }

    /**
     * The path is resolved through the class loader, so it is looked up on the classpath, not on
     * the file system.
     */
    public static Properties getPropertiesFile(String propertyFilePath) throws IOException {
        Properties properties = new Properties();
        InputStream inStream = Configuration.class.getClassLoader().getResourceAsStream(propertyFilePath);

        // getResourceAsStream signals a missing resource with null, turned here into an
        // IOException for createInstance to catch.
        if (inStream == null)
            throw new IOException("Fichero no encontrado.");

        properties.load(inStream);
        inStream.close();

        return properties;
    }

    /**
     * Obtenemos el valor del parametro si este existe.
     * 
     * @param key
     *            clave de nuestro properties
     * @return el valor correspondiente a la clave
     */
    public String getParameter(String key) {
        String value = getProperty(key);
        if (StringUtils.isBlank(value)) {
            LogWriter.logError(Configuration.class, "No existe el parámetro (" + key + ")");
        }
        return value;
    }

    /**
     * Devolvemos un property de nuestro fichero de configuracion
     * 
     * @param key
     *            clave del property
     * @return el valor del property
     */
    public String getProperty(String key) {
        return getConfigFile().getProperty(key);
    }

}
