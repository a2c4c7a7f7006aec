/*
 * Serves JDBC calls through dynamic proxies. connect hands out a Connection proxy whose statements
 * match a select or delete against regexes, read the whole table file through Table, and keep the
 * records whose conditions all hold per jednako. A select answers with a ResultSet proxy over an
 * in-memory list. A delete writes the remaining records back to the file. The static block
 * registers the driver with DriverManager as soon as the class is loaded by name.
 */
package com.hxtt.sql.dbf;

import com.linuxense.javadbf.DBFField;
import com.linuxense.javadbf.DBFReader;
import com.linuxense.javadbf.DBFWriter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the commercial HXTT DBF JDBC driver (com.hxtt.sql.dbf.DBFDriver, url
 * {@code jdbc:DBF:/folder}) that the DBF imports load by name. Each table is the file TABLE.dbf of
 * the folder (any case), read with javadbf. It serves the statements the imports run:
 * {@code select columns|*|count(*) from t [where c = value|? [and ...]] [order by c, ...]} and
 * {@code delete from t [where ...]} (the file is written again without those records). Other
 * statements are refused with an SQLException. Of the JDBC types it serves only the members the
 * imports call: Connection createStatement/prepareStatement/close, Statement executeQuery/
 * executeUpdate/the setters/close, ResultSet next/the getters/wasNull/getMetaData/close and the metadata's
 * getColumnCount/getColumnName; any other member throws SQLFeatureNotSupportedException.
 */
public class DBFDriver implements Driver {

	static final String PREFIX = "jdbc:DBF:";
	static final Pattern SELECT = Pattern.compile(
			"\\s*select\\s+(.+?)\\s+from\\s+(\\w+)(?:\\s+where\\s+(.+?))?(?:\\s+order\\s+by\\s+(.+?))?\\s*;?\\s*",
			Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
	static final Pattern DELETE = Pattern.compile("\\s*delete\\s+from\\s+(\\w+)(?:\\s+where\\s+(.+?))?\\s*;?\\s*",
			Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
	static final Pattern CONDITION = Pattern.compile("\\s*(\\w+)\\s*=\\s*(\\?|'[^']*'|-?[\\d.]+)\\s*");

	static {
		try {
			DriverManager.registerDriver(new DBFDriver());
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	@Override
	public boolean acceptsURL(String url) {
		return url != null && url.regionMatches(true, 0, PREFIX, 0, PREFIX.length());
	}

	/** jdbc:DBF:/x opens the folder x (so jdbc:DBF://data/dbf is /data/dbf). */
	@Override
	public Connection connect(String url, Properties info) throws SQLException {
		if (!acceptsURL(url)) return null;
		File folder = new File(url.substring(PREFIX.length() + 1));
		if (!folder.isDirectory()) throw new SQLException("No DBF folder " + folder);
		return proxy(Connection.class, (p, m, a) -> {
			switch (m.getName()) {
			case "createStatement":
				return statement(folder, null);
			case "prepareStatement":
				return statement(folder, (String) a[0]);
			case "close":
				return null;
			default:
				return unserved(p, m.getName(), a);
			}
		});
	}

	/** A Statement, or with sql a PreparedStatement whose ? take the set* values in order. */
	static PreparedStatement statement(File folder, String prepared) {
		Map<Integer, Object> params = new HashMap<Integer, Object>();
		return proxy(PreparedStatement.class, (p, m, a) -> {
			String name = m.getName();
			// setNull(index, sqlType) also takes this path and stores the type code as the
			// parameter value, while JDBC sets the parameter to SQL NULL. A later ? is then
			// compared with that number.
			if (name.startsWith("set") && a != null && a.length == 2 && a[0] instanceof Integer) {
				params.put((Integer) a[0], a[1]);
				return null;
			}
			String sql = a != null && a.length == 1 ? (String) a[0] : prepared;
			switch (name) {
			case "executeQuery":
				return select(folder, sql, params);
			case "executeUpdate":
				return delete(folder, sql, params);
			case "close":
				return null;
			default:
				return unserved(p, name, a);
			}
		});
	}

	@SuppressWarnings("unchecked")
	static ResultSet select(File folder, String sql, Map<Integer, Object> params) throws SQLException {
		Matcher s = SELECT.matcher(sql);
		if (!s.matches()) throw new SQLException("Statement not served by the DBF stand-in: " + sql);
		Table t = new Table(folder, s.group(2));
		List<Object[]> rows = t.rows(s.group(3), params, true);
		String stupci = s.group(1).trim();
		if (stupci.replaceAll("\\s", "").equalsIgnoreCase("count(*)"))
			return result(new String[] { "count" }, Collections.singletonList(new Object[] { BigDecimal.valueOf(rows.size()) }));
		if (s.group(4) != null) {
			Comparator<Object[]> red = null;
			for (String c : s.group(4).split(",")) {
				int i = t.column(c);
				Comparator<Object[]> po = (x, y) -> x[i] == null ? (y[i] == null ? 0 : -1) : y[i] == null ? 1 : ((Comparable<Object>) x[i]).compareTo(y[i]);
				red = red == null ? po : red.thenComparing(po);
			}
			rows.sort(red);
		}
		if (stupci.equals("*")) return result(t.names, rows);
		String[] imena = stupci.split(",");
		int[] izvor = new int[imena.length];
		for (int i = 0; i < imena.length; i++) {
			imena[i] = imena[i].trim();
			izvor[i] = t.column(imena[i]);
		}
		List<Object[]> odabrani = new ArrayList<Object[]>();
		for (Object[] r : rows) {
			Object[] o = new Object[izvor.length];
			for (int i = 0; i < izvor.length; i++) o[i] = r[izvor[i]];
			odabrani.add(o);
		}
		return result(imena, odabrani);
	}

	/** Writes the table again with the records the where does not match; returns how many went. */
	static int delete(File folder, String sql, Map<Integer, Object> params) throws SQLException {
		Matcher d = DELETE.matcher(sql);
		if (!d.matches()) throw new SQLException("Statement not served by the DBF stand-in: " + sql);
		Table t = new Table(folder, d.group(1));
		List<Object[]> ostaju = t.rows(d.group(2), params, false);
		try (FileOutputStream out = new FileOutputStream(t.file)) {
			DBFWriter w = new DBFWriter(out, t.charset);
			w.setFields(t.fields);
			for (Object[] r : ostaju) w.addRecord(r);
			w.close();
		} catch (Exception e) {
			throw new SQLException("DBF " + t.file + ": " + e.getMessage(), e);
		}
		return t.count - ostaju.size();
	}

	/** A table file read whole. */
	static class Table {
		File file;
		DBFField[] fields;
		String[] names;
		Charset charset;
		List<Object[]> records = new ArrayList<Object[]>();
		int count;

		Table(File folder, String name) throws SQLException {
			File[] f = folder.listFiles((dir, n) -> n.equalsIgnoreCase(name + ".dbf"));
			if (f == null || f.length == 0) throw new SQLException("Table " + name + " not found in " + folder);
			file = f[0];
			try (FileInputStream in = new FileInputStream(file)) {
				DBFReader r = new DBFReader(in);
				charset = r.getCharset();
				fields = new DBFField[r.getFieldCount()];
				names = new String[fields.length];
				for (int i = 0; i < fields.length; i++) {
					fields[i] = r.getField(i);
					names[i] = fields[i].getName();
				}
				for (Object[] rec; (rec = r.nextRecord()) != null;) records.add(rec);
				count = records.size();
				r.close();
			} catch (Exception e) {
				throw new SQLException("DBF " + file + ": " + e.getMessage(), e);
			}
		}

		int column(String name) throws SQLException {
			for (int i = 0; i < names.length; i++)
				if (names[i].equalsIgnoreCase(name.trim())) return i;
			throw new SQLException("Column " + name.trim() + " not found in " + file);
		}

		/** The records that match the where (match true) or those that don't (match false). */
		List<Object[]> rows(String where, Map<Integer, Object> params, boolean match) throws SQLException {
			List<int[]> uvjeti = new ArrayList<int[]>();
			List<Object> vrijednosti = new ArrayList<Object>();
			int parametar = 0;
			if (where != null) for (String u : where.split("(?i)\\s+and\\s+")) {
				Matcher c = CONDITION.matcher(u);
				if (!c.matches()) throw new SQLException("Condition not served by the DBF stand-in: " + u);
				String v = c.group(2);
				uvjeti.add(new int[] { column(c.group(1)) });
				vrijednosti.add(v.equals("?") ? params.get(++parametar) : v.startsWith("'") ? v.substring(1, v.length() - 1) : v);
			}
			List<Object[]> out = new ArrayList<Object[]>();
			for (Object[] r : records) {
				boolean da = true;
				for (int i = 0; i < uvjeti.size() && da; i++) da = jednako(r[uvjeti.get(i)[0]], vrijednosti.get(i));
				if (da == match) out.add(r);
			}
			return out;
		}
	}

	static boolean jednako(Object polje, Object v) {
		if (polje == null || v == null) return false;
		if (polje instanceof Number) {
			try {
				return new BigDecimal(polje.toString()).compareTo(new BigDecimal(v.toString().trim())) == 0;
			} catch (NumberFormatException e) {
				return false;
			}
		}
		return polje.toString().trim().equals(v.toString().trim());
	}

	/** A forward ResultSet over the rows; columns by 1-based index or by name (any case). */
	static ResultSet result(String[] names, List<Object[]> rows) {
		int[] red = { -1 };
		Object[] zadnji = new Object[1];
		ResultSetMetaData md = proxy(ResultSetMetaData.class, (p, m, a) -> {
			switch (m.getName()) {
			case "getColumnCount":
				return names.length;
			case "getColumnName":
				return names[(Integer) a[0] - 1];
			default:
				return unserved(p, m.getName(), a);
			}
		});
		return proxy(ResultSet.class, (p, m, a) -> {
			String name = m.getName();
			switch (name) {
			case "next":
				return ++red[0] < rows.size();
			case "close":
				return null;
			case "wasNull":
				return zadnji[0] == null;
			case "getMetaData":
				return md;
			default:
				if (!name.startsWith("get") || a == null || a.length != 1) return unserved(p, name, a);
			}
			if (red[0] < 0 || red[0] >= rows.size()) throw new SQLException("No current row");
			int i = -1;
			if (a[0] instanceof Integer) i = (Integer) a[0] - 1;
			else for (int k = 0; k < names.length; k++) if (names[k].equalsIgnoreCase(((String) a[0]).trim())) i = k;
			if (i < 0 || i >= names.length) throw new SQLException("Column " + a[0] + " not found");
			Object v = rows.get(red[0])[i];
			zadnji[0] = v;
			return value(v, m.getReturnType());
		});
	}

	/** A DBF value (String, BigDecimal, java.util.Date, Boolean or null) as the getter's type. */
	static Object value(Object v, Class<?> type) throws SQLException {
		if (type == Object.class) return v instanceof java.util.Date ? new java.sql.Date(((java.util.Date) v).getTime()) : v;
		if (type == String.class) return v == null ? null : v instanceof BigDecimal ? ((BigDecimal) v).toPlainString() : v.toString();
		if (type == java.sql.Date.class) return v instanceof java.util.Date ? new java.sql.Date(((java.util.Date) v).getTime()) : null;
		if (v instanceof Boolean) v = (Boolean) v ? 1 : 0;
		String s = v == null ? "" : v.toString().trim();
		BigDecimal n;
		try {
			n = s.isEmpty() ? BigDecimal.ZERO : new BigDecimal(s);
		} catch (NumberFormatException e) {
			throw new SQLException("Not a number: " + s);
		}
		if (type == int.class) return n.intValue();
		if (type == long.class) return n.longValue();
		if (type == double.class) return n.doubleValue();
		// getBigDecimal, getBoolean, getTimestamp and every other getter whose return type is not
		// handled above end here, though a JDBC ResultSet serves them.
		throw new SQLFeatureNotSupportedException("get as " + type.getName() + " not served by the DBF stand-in");
	}

	interface Handler {
		Object invoke(Object proxy, java.lang.reflect.Method m, Object[] a) throws Exception;
	}

	@SuppressWarnings("unchecked")
	static <T> T proxy(Class<T> type, Handler h) {
		InvocationHandler ih = (p, m, a) -> {
			if (m.getDeclaringClass() == Object.class) {
				switch (m.getName()) {
				case "equals":
					return p == a[0];
				case "hashCode":
					return System.identityHashCode(p);
				default:
					return type.getSimpleName() + " of the DBF stand-in";
				}
			}
			return h.invoke(p, m, a);
		};
		return (T) Proxy.newProxyInstance(DBFDriver.class.getClassLoader(), new Class<?>[] { type }, ih);
	}

	static Object unserved(Object p, String name, Object[] a) throws SQLException {
		throw new SQLFeatureNotSupportedException(name + (a == null ? "()" : Arrays.toString(a)) + " not served by the DBF stand-in");
	}

	@Override
	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		return new DriverPropertyInfo[0];
	}

	@Override
	public int getMajorVersion() {
		return 1;
	}

	@Override
	public int getMinorVersion() {
		return 0;
	}

	@Override
	public boolean jdbcCompliant() {
		return false;
	}

	@Override
	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}
}
