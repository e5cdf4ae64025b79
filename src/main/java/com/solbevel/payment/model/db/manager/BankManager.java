/*
 * Reads bank rows from the BANCOS table over a new JDBC connection opened for each call, using
 * connection settings from Configuration. Each row is mapped to a Bank, and the list is ordered by
 * bank code.
 */
package com.solbevel.payment.model.db.manager;

import com.solbevel.payment.model.exceptions.DBManagerException;
import com.solbevel.payment.model.vo.Bank;
import com.solbevel.payment.newetransfer.utils.Configuration;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Acceso a la tabla de bancos de la plataforma. La conexion se toma de los parametros db.url,
 * db.user y db.password del fichero de configuracion.
 */
public class BankManager {

	/**
	 * Each filter appears twice, once in an IS NULL test and once in the comparison, so a null
	 * filter matches every row.
	 */
	private static final String SELECT_BANCOS = "SELECT COD_BANCO, URL, TIPO_LLAMADA, NUMERIC_CODE FROM BANCOS"
			+ " WHERE (? IS NULL OR COD_BANCO = ?) AND (? IS NULL OR URL = ?)"
			+ " AND (? IS NULL OR TIPO_LLAMADA = ?) AND (? IS NULL OR NUMERIC_CODE = ?) ORDER BY COD_BANCO";

	/**
	 * Bancos que cumplen los filtros dados; un filtro a null no filtra.
	 */
	public static List<Bank> getBancos(String codBanco, String url, String tipoLlamada, Integer numericCode)
			throws DBManagerException {
		Configuration conf = Configuration.getInstance();
		List<Bank> banks = new ArrayList<Bank>();
		try (Connection con = DriverManager.getConnection(conf.getParameter("db.url"), conf.getParameter("db.user"),
				conf.getProperty("db.password"));
				PreparedStatement ps = con.prepareStatement(SELECT_BANCOS)) {
			// Filter i fills placeholders 2i+1 and 2i+2: codBanco 1 and 2, url 3 and 4,
			// tipoLlamada 5 and 6, numericCode 7 and 8.
			Object[] filters = { codBanco, url, tipoLlamada, numericCode };
			for (int i = 0; i < filters.length; i++) {
				ps.setObject(2 * i + 1, filters[i]);
				ps.setObject(2 * i + 2, filters[i]);
			}
			try (ResultSet rs = ps.executeQuery()) {
				while (rs.next()) {
					Bank bank = new Bank();
					bank.setCodBanco(rs.getString("COD_BANCO"));
					bank.setUrl(rs.getString("URL"));
					bank.setTipoLlamada(rs.getString("TIPO_LLAMADA"));
					// getInt reads a NULL NUMERIC_CODE as 0, so such a bank gets numericCode 0
					// rather than null.
					bank.setNumericCode(rs.getInt("NUMERIC_CODE"));
					banks.add(bank);
				}
			}
		} catch (SQLException e) {
			// SQL errors, including connection failures, are wrapped so callers handle one checked
			// type. try-with-resources has already closed the statement and connection.
			throw new DBManagerException("Error al consultar los bancos", e);
		}
		return banks;
	}

}
