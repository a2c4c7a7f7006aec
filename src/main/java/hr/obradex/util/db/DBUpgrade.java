/*
 * Brings a live database schema up to the structure supplied by DBStructure, then refreshes
 * reference data. doUpgrade loads the target structure map, which has TABLES, VIEWS, RULES,
 * FUNCTIONS and TEMPLATES sections. When the version stored in tdb is lower than the target
 * version, it reads the live metadata into a map of the same shape. hashCompare then compares the
 * two maps and creates, rebuilds or re-keys tables and recreates views, rules and functions.
 * UpdateTemplates reloads the template tables and copies any missing rows into the working tables.
 * All SQL runs through executeUpd, which appends each statement to qlog, and the table helpers use
 * GetListsSorted to turn nested maps into lists ordered by a numeric field.
 */
package hr.obradex.util.db;

import hr.obradex.test.StartInfo;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.ObjectComparator;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

/**
 * Relies on the inherited con, dbmd, st, dbDriver and logger members for the connection, its
 * metadata, the statement used by executeUpd, the driver name tested in the driver-specific
 * branches, and logging.
 */
public class DBUpgrade extends DBDump {
	public DBUpgrade() {
		super(false);
	}

	String w_prghelp = "DBUpgrade";
	/**
	 * executeUpd and executeUpdIgnore append every statement here, followed by a semicolon and a
	 * newline, before running it. After a failure, the last entry is therefore the statement that
	 * failed; main prints the whole log at the end.
	 */
	String qlog = "";
	/**
	 * Set only when the product name starts with "Postgre" and the version starts with "8.0".
	 * CreateTable then removes "::REGCLASS" from column defaults.
	 */
	boolean pg80 = false;

	/**
	 * The schema changes and the new version number are committed before UpdateTemplates runs. So
	 * if the template step throws, the rollback in the catch block undoes only the template work
	 * done after the last commit. Every exception is caught here and not rethrown.
	 */
	public void doUpgrade() {
		HashMap news = null;
		try {
			System.out.println("Connected to " + dbmd.getDatabaseProductName() + " "
					+ dbmd.getDatabaseProductVersion());
			StartInfo.setText("Connected to " + dbmd.getDatabaseProductName()
					+ " "
					+ dbmd.getDatabaseProductVersion());

			// Readings are in milliseconds. The three printed durations are differences between
			// successive readings: the structure upgrade, the template update, and the final
			// commit plus the check update.
			GregorianCalendar gc = new GregorianCalendar();
			long poc = gc.getTimeInMillis();

			// This is a prefix match, so "8.0.3" sets pg80 while "8.1" does not.
			if (dbmd.getDatabaseProductName().startsWith("Postgre")
					&& dbmd.getDatabaseProductVersion().startsWith("8.0")) {
				pg80 = true;
			}
			System.out.println();
			DBStructure sdb = new DBStructure();
			news = sdb.getStructure();
			long version = this.getVersion();
			long newversion = sdb.getVersion();
			// Upgrade work happens only when the stored number is strictly lower. For an equal or
			// higher number, only autocommit is switched off, so the commit and the autocommit
			// reset further down behave the same on both paths.
			if (version < newversion) {
				// Live metadata is read only on the upgrade path, because it is needed only for
				// the comparison in hashCompare.
				HashMap olds = doDatabaseMetaData();
				con.setAutoCommit(false);
				hashCompare(news, olds);
				// The schema work is committed before setVersion writes the new number. The
				// version row therefore changes only once the structure is in place, and the
				// second commit persists the number on its own.
				con.commit();
				this.setVersion(sdb.getVersion());
				System.out.println("Upgraded to ver " + sdb.getVersion());
				StartInfo.setText("Upgraded to ver " + sdb.getVersion());
				con.commit();
			} else {
				con.setAutoCommit(false);
			}

			gc = new GregorianCalendar();
			long poc1 = gc.getTimeInMillis();
			System.out.println("trajanje update baze " + (poc1 - poc));
			StartInfo.setText("trajanje update baze " + (poc1 - poc));
			// Templates are reloaded only after a schema upgrade, inside the transaction left open
			// by autocommit being false. The commit just below persists them.
			if (version < newversion) {
				UpdateTemplates(news);
			}
			gc = new GregorianCalendar();
			long poc2 = gc.getTimeInMillis();
			System.out.println("trajanje update template " + (poc2 - poc1));
			StartInfo.setText("trajanje update template " + (poc2 - poc1));
			con.commit();
			con.setAutoCommit(true);
			// Runs only after an upgrade and after autocommit has been restored. It passes an
			// array of ten empty strings to UpdateTcheck.main.
			if (version < newversion) {
				String par[] = { "", "", "", "", "", "", "", "", "", "" };
				new UpdateTcheck();
				UpdateTcheck.main(par);
			}
			gc = new GregorianCalendar();
			long poc3 = gc.getTimeInMillis();
			System.out.println("trajanje commita " + (poc3 - poc2));
			StartInfo.setText("trajanje commita " + (poc3 - poc2));
		} catch (Exception ex) {
			// Autocommit is switched back on after the rollback so the connection can be reused.
			// If the rollback itself fails, that failure is logged separately, and the original
			// exception is still logged and printed afterwards.
			try {
				con.rollback();
				con.setAutoCommit(true);
			} catch (Exception en) {
				logger.throwing("DBUpgrade", "rollback", en);
				StartInfo.setText("DBUpgrade rollback ! ");
			}
			logger.throwing("DBUpgrade", "doUpgrade", ex);
			ex.printStackTrace();
		}
	}

	/**
	 * A getVersion result of -1 is treated as "tdb has no row", so one row is inserted. Otherwise
	 * every row of tdb gets the new value. An SQLException is passed to the logger and rethrown as
	 * a BMException.
	 */
	public void setVersion(long ver) throws BMException {
		try {
			if (getVersion() != -1) {
				String qry = "update tdb set version = "
						+ ver;
				executeUpd(qry);
			} else {
				String qry = "insert into tdb values (" + ver + ")";
				executeUpd(qry);
			}
		} catch (SQLException e) {
			logger.throwing("DBUpgrade", "setVersion", e);
			throw new BMException(Fun.Convert("setVersion: insert/update failed ! "));
		}
	}

	/**
	 * TEMPLATES maps each table name to a map of rows keyed "1", "2", and so on. Each row's
	 * toString is a ready SQL value list. Every template table is emptied and refilled, and then
	 * fixed SQL copies missing rows from the *_t tables into the working tables. The k_tprg,
	 * tprg_grupa and tprg_stavka copies use the fixed poduzece value 9999 and always run, even
	 * when their template refill was skipped.
	 */
	public void UpdateTemplates(HashMap src) throws BMException,
			SQLException {
		String sKey = "";
		Object oS = null;
		Object rS = null;
		HashMap recs = null;
		int ir = 0;
		// When the option is absent, "0" is used. Only the exact value "0" disables the refill of
		// the three menu templates.
		String novi_menu = IniXml.opcije.get("novi_menu", "0");
		HashMap stables = (HashMap) src.get("TEMPLATES");
		Set keyset = stables.keySet();
		Iterator oKi = keyset.iterator();
		Object key = null;
		try {
			// next() throws once the iterator is exhausted, and the catch turns that into null to
			// end the loop. An empty TEMPLATES map therefore runs no iterations. The same idiom
			// ends every key loop in this class.
			key = oKi.next();
		} catch (Exception e1) {
			key = null;
		}
		while (key != null) {
			sKey = key.toString().trim();
			// menu templates are skipped unless the new menu is enabled
			if (novi_menu.compareTo("0") == 0 &&
					(sKey.compareTo("K_TPRG_T") == 0 ||
							sKey.compareTo("TPRG_GRUPA_T") == 0 || sKey
							.compareTo("TPRG_STAVKA_T") == 0)) {
				// Advancing before continue is required; without it the loop would process the
				// same key forever.
				try {
					key = oKi.next();
				} catch (Exception e) {
					key = null;
				}
				continue;

			}

			try {
				StartInfo.setText("Upgrading: " + sKey);
			} catch (Exception e) {
			}

			// For THELP, only rows whose trimmed vlasnik is 'BLUE' are replaced and other rows are
			// kept. Every other template table is emptied completely before it is reloaded.
			if (sKey.compareTo("THELP") == 0) {
				executeUpd("delete from " + sKey +
						" where trim(vlasnik)='BLUE'");
			} else {
				executeUpd("delete from " + sKey);
			}
			oS = stables.get(sKey);
			// The BMException propagates out of doUpgrade's try block, so the rollback there
			// undoes this table's delete and any earlier template work.
			if (!(oS instanceof HashMap)) {
				throw new BMException(Fun.Convert(sKey + " nije hashmap!"));
			}
			recs = new HashMap((HashMap) oS);
			ir = 0;
			// Rows are fetched by consecutive keys starting at "1", and the loop stops at the
			// first missing number. With keys "1", "2" and "4", only two rows are inserted. Each
			// row string is pasted into VALUES unchanged, so it must list SQL literals in the
			// table's column order.
			while (true) {
				ir++;
				rS = recs.get("" + ir);
				if (rS == null) {
					break;
				}
				executeUpd("insert into " + sKey + " values ("
						+ rS.toString() + ")");
			}
			try {
				key = oKi.next();
			} catch (Exception e) {
				key = null;
			}
		}

		// copy template rows that are still missing into the working tables

		// TCHK
		executeUpd
				("insert into tchk "
						+ "select "
						+ "    t2.poduzece, "
						+ " trim(t1.program), "
						+ " t1.redni, "
						+ " t1.opis, "
						+ " t1.status, "
						+ " t1.kontrola, "
						+ " t1.tip "
						+ " from tchk_t t1 cross join "
						+ " (select distinct poduzece from tpoduzece) t2 left join tchk t3 on "
						+ " \tt3.poduzece=t2.poduzece and "
						+ "\ttrim(t3.program)=trim(t1.program) and "
						+ "\tt3.redni=t1.redni "
						+ " where  t3.program is null");

		// TCHECK
		executeUpd
				("insert into tcheck "
						+ "select "
						+ "    t2.poduzece, "
						+ " trim(t1.program), "
						+ " trim(t1.id), "
						+ " trim(t1.sifra), "
						+ " t1.naziv, "
						+ "  t1.kontrola, "
						+ " t1.tip "
						+ "  from tcheck_t t1 cross join "
						+ " (select distinct poduzece from tpoduzece) t2 left join tcheck t3 on "
						+ "\tt3.poduzece=t2.poduzece and"
						+ "\ttrim(t3.program)=trim(t1.program) and"
						+ "\ttrim(t3.id)=trim(t1.id) "
						+ " where  t3.program is null");

		// TVRDOKUM
		executeUpd
				("insert into tvrdokum "
						+ "select "
						+ "    t2.poduzece, "
						+ " t1.sifdok, "
						+ " t1.nazdok, "
						+ " t1.oj, "
						+ " t1.nulirati "
						+ "from tvrdokum_t t1 cross join "
						+ " (select distinct poduzece from tpoduzece) t2 left join tvrdokum t3 on "
						+ "\t t3.poduzece=t2.poduzece and"
						+ "\t t3.sifdok=t1.sifdok "
						+ " where  t3.sifdok is null");

		// tindik_ok
		executeUpd
				("insert into tindik_ok "
						+ "select "
						+ "    t2.poduzece, "
						+ " t1.indik, "
						+ " t1.sifkis "
						+ "from tindik_ok_t t1 cross join "
						+ " (select distinct poduzece from tpoduzece) t2 left join tindik_ok t3 on "
						+ "\t t3.poduzece=t2.poduzece and"
						+ "\t t3.indik=t1.indik "
						+ " where  t3.indik is null");

		// tsystab_ok
		executeUpd
				("insert into tsystab_ok "
						+ "select "
						+ "  t1.sifkni, "
						+ "  t1.sifun , "
						+ "  t1.nazkni, "
						+ "  t1.kolona, "
						+ "  t1.naztab, "
						+ "  t1.nazpol "
						+ "  from tsystab_ok_t t1 left join tsystab_ok t2 on "
						+ " \tt2.sifkni=t1.sifkni and "
						+ " \tt2.sifun =t1.sifun "
						+ " where  t2.sifkni is null");

		// tdjelat
		executeUpd
				("insert into tdjelat "
						+ "select "
						+ "  t1.sifdje, "
						+ "  t1.nazdje "
						+ "  from tdjelat_t t1 left join tdjelat t2 on "
						+ " \tt2.sifdje=t1.sifdje "
						+ " where  t2.sifdje is null");

		// tvrkalk
		executeUpd
				("insert into tvrkalk "
						+ "select "
						+ "  t1.sifkalk, "
						+ "  t1.nazkalk "
						+ "  from tvrkalk_t t1 left join tvrkalk t2 on "
						+ " \tt2.sifkalk=t1.sifkalk "
						+ " where  t2.sifkalk is null");

		// tartikli_jm
		executeUpd
				("insert into tartikli_jm "
						+ "select "
						+ "  t1.jmjere , "
						+ "  t1.opis , "
						+ "  t1.e_jmjere "
						+ "  from tartikli_jm_t   t1 left join tartikli_jm t2 on "
						+ " \tt2.jmjere=t1.jmjere "
						+ " where  t2.jmjere is null");

		// k_tprg
		executeUpd
				("insert into k_tprg "
						+ "select "
						+ "    9999, "
						+ " trim(t1.prg), "
						+ " trim(t1.opis_programa), "
						+ " t1.nivo "
						+ " from k_tprg_t t1 left join       " +
						"k_tprg t2 on " +
						"\t       t2.poduzece=9999 and" +
						"\t       trim(t2.prg)=trim(t1.prg) where " +
						" t2.prg is null");

		// tprg_grupa
		executeUpd
				("insert into tprg_grupa "
						+ "select "
						+ "    9999, "
						+ " t1.nivo, "
						+ " t1.nazgr "
						+ "from tprg_grupa_t t1 left join       " +
						"tprg_grupa t2 on " +
						"\t       t2.poduzece=9999 and" +
						"\t       t2.nivo=t1.nivo where " +
						" t2.nivo is null");

		// tprg_stavka
		executeUpd
				("insert into tprg_stavka "
						+ "select "
						+ "    9999, "
						+ " t1.nivo, "
						+ " trim(t1.prg) "
						+ "from tprg_stavka_t t1 left join       " +
						"tprg_stavka t2 on " +
						"\t       t2.poduzece=9999 and" +
						"\t       t2.nivo=t1.nivo  and" +
						"\t       trim(t2.prg)=trim(t1.prg) where " +
						" t2.nivo is null");

		// tkomentar
		executeUpd
				("insert into tkomentar "
						+ "select "
						+ "    t2.poduzece, "
						+ " trim(t1.program), "
						+ " t1.redni, "
						+ " trim(t1.opis), "
						+ " t1.brredova, "
						+ " trim(t1.vrijednost) "
						+ "from tkomentar_t t1 cross join "
						+ " (select distinct poduzece from tpoduzece) t2 " +
						"left join tkomentar t3 on  " +
						"t3.poduzece=t2.poduzece and " +
						"trim(t3.program)=trim(t1.program) and " +
						"t3.redni=t1.redni " +
						" where  t3.program is null");

		// tpridop
		executeUpd
				("insert into tpridop "
						+ "select "

						+ "  t1.sifpri, "

						+ "  t1.oznakapri, "

						+ "  t1.nazivpri "

						+ "  from tpridop_t t1 left join tpridop t2 on "

						+ "    t2.sifpri=t1.sifpri "

						+ " where  t2.sifpri is null");
		// Each insert above adds only rows whose key is absent, using a left join filtered on
		// null. The per-company ones cross join with every distinct poduzece. With three companies
		// and a five-row template, a company already holding two matching rows gains three and the
		// others gain five. tpridop, tprinepo and tstjepri also overwrite the labels of existing
		// rows from the template, using PostgreSQL's UPDATE ... FROM form, after missing rows have
		// been inserted.
		executeUpd
				("update tpridop set "
						+ "  oznakapri=tpridop_t.oznakapri, "
						+
						"  nazivpri=tpridop_t.nazivpri "
						+
						"  from tpridop_t "
						+ " where  tpridop_t.sifpri=tpridop.sifpri");

		// tprinepo
		executeUpd
				("insert into tprinepo "
						+ "select "

						+ "  t1.sifprine, "

						+ "  t1.ozprine, "

						+ "  t1.opisprine "

						+ "  from tprinepo_t t1 left join tprinepo t2 on "

						+ "    t2.sifprine=t1.sifprine "

						+ " where  t2.sifprine is null");
		// As for tpridop, rows matched on sifprine take ozprine and opisprine from the template.
		executeUpd
				("update tprinepo set "
						+ "  ozprine=tprinepo_t.ozprine, "
						+
						"  opisprine=tprinepo_t.opisprine "
						+
						"  from tprinepo_t "
						+ " where  tprinepo_t.sifprine=tprinepo.sifprine");

		// tstjepri
		executeUpd
				("insert into tstjepri "
						+ "select "

						+ "  t1.sifst, "

						+ "  t1.oznakast, "

						+ "  t1.nazivst "

						+ "  from tstjepri_t t1 left join tstjepri t2 on "

						+ "    t2.sifst=t1.sifst "

						+ " where  t2.sifst is null");

		// Rows matched on sifst take oznakast and nazivst from the template.
		executeUpd
				("update tstjepri set "
						+ "  oznakast=tstjepri_t.oznakast, "
						+
						"  nazivst=tstjepri_t.nazivst "
						+
						"  from tstjepri_t "
						+ " where  tstjepri_t.sifst=tstjepri.sifst");

		// tvop
		executeUpd
				("insert into tvop "
						+ "select "

						+ "  t1.sifvop, "

						+ "  t1.nazvop "

						+ "  from tvop_t t1 left join tvop t2 on "

						+ "    t2.sifvop=t1.sifvop "

						+ " where  t2.sifvop is null");

		// tnkdpod
		executeUpd
				("insert into tnkdpod "
						+ "select "

						+ "  t1.sifpod, "

						+ "  t1.nazpod "

						+ "  from tnkdpod_t t1 left join tnkdpod t2 on "

						+ " \tt2.sifpod=t1.sifpod "

						+ " where  t2.sifpod is null");

		// tnkdraz
		executeUpd
				("insert into tnkdraz "
						+ "select "

						+ "  t1.sifraz, "

						+ "  t1.sifpod, "

						+ "  t1.nazraz "

						+ "  from tnkdraz_t t1 left join tnkdraz t2 on "

						+ " \tt2.sifraz=t1.sifraz "

						+ " where  t2.sifraz is null");
	}

	/**
	 * src is the target structure and dst is the live one. Only target entries are walked, so
	 * tables, views, rules and functions that exist only in the database are left untouched.
	 * TABLES is processed first, then VIEWS, RULES and FUNCTIONS. A null section map in either
	 * argument would throw here.
	 */
	public void hashCompare(HashMap src, HashMap dst) throws BMException,
			SQLException {

		HashMap stables = (HashMap) src.get("TABLES");
		HashMap ttables = (HashMap) dst.get("TABLES");
		Object oS, oT;

		Set keyset = stables.keySet();
		Iterator oKi = keyset.iterator();
		Object key = null;
		try {
			key = oKi.next();
		} catch (Exception e1) {
			key = null;
		}
		while (key != null) {
			// Names are uppercased before the lookup in both maps, so both maps must store table
			// names in upper case. A name stored in any other case finds nothing, and that table
			// is skipped.
			String sKey = key.toString().toUpperCase();
			try {
				StartInfo.setText("Upgrading: " + sKey);
			} catch (Exception e) {
			}
			oS = stables.get(sKey);
			oT = ttables.get(sKey);
			// The table is missing from the database, so it is created and its primary keys and
			// indexes are added.
			if (oT == null && oS != null) {
				CreateTable(sKey, oS);
				CreateAllKeys(sKey, oS);
			}
			if (oT != null && oS != null) {
				// When the columns differ, the table is rebuilt. Keys are dropped first so that
				// CreateAllKeys can reuse their names on the new table. The data then moves from
				// the renamed copy through AppendTable, which also drops the copy.
				if (!CompareTables(oS, oT)) {
					if ((dbDriver.indexOf("hsqldb") < 0)) {
						DropKeys(sKey, oT);
					}
					// An existing X_OLD table would block the rename, so it is dropped first,
					// together with its dependants.
					Object oldS = ttables.get(sKey + "_OLD");
					if (oldS != null) {
						executeUpd("drop table " + sKey + "_old cascade");
					}
					RenameTable(sKey);
					CreateTable(sKey, oS);
					AppendTable(sKey, oS, oT);
					CreateAllKeys(sKey, oS);
				} else if (!CompareKeys(oS, oT)) {

					if ((dbDriver.indexOf("hsqldb") > 0)) {
						RenameTable(sKey);
						CreateTable(sKey, oS);
						AppendTable(sKey, oS, oT);
						CreateAllKeys(sKey, oS);
					} else {
						DropKeys(sKey, oT);
						CreatePrimaryKeys(sKey, oS);
						CreateIndexes(sKey, oS);
					}
				}
			}
			try {
				key = oKi.next();
			} catch (Exception e) {
				key = null;
			}
		}

		HashMap sviews = (HashMap) src.get("VIEWS");
		HashMap tviews = (HashMap) dst.get("VIEWS");

		keyset = sviews.keySet();
		oKi = keyset.iterator();
		key = null;
		try {
			key = oKi.next();
		} catch (Exception e1) {
			key = null;
		}
		while (key != null) {
			String sKey = key.toString().toUpperCase();
			oS = sviews.get(sKey);
			oT = tviews.get(sKey);
			if (oT == null && oS != null) {
				CreateView(sKey, oS);
			}
			// A view present on both sides is always dropped and recreated, without comparing its
			// text.
			if (oT != null && oS != null) {
				DropView(sKey);
				CreateView(sKey, oS);
			}
			try {
				key = oKi.next();
			} catch (Exception e) {
				key = null;
			}
		}

		HashMap srules = (HashMap) src.get("RULES");
		HashMap trules = (HashMap) dst.get("RULES");

		keyset = srules.keySet();
		oKi = keyset.iterator();
		key = null;
		try {
			key = oKi.next();
		} catch (Exception e1) {
			key = null;
		}
		while (key != null) {
			String sKey = key.toString().toUpperCase();
			oS = srules.get(sKey);
			oT = trules.get(sKey);
			// The stored text is executed as a complete statement. It runs when the rule is
			// missing, or when the texts differ under an exact, case-sensitive string comparison.
			if (oT == null && oS != null) {
				CreateRule(oS);
			}
			if (oT != null && oS != null) {
				if (oT.toString().compareTo(oS.toString()) != 0) {
					CreateRule(oS);
				}
			}
			try {
				key = oKi.next();
			} catch (Exception e) {
				key = null;
			}
		}

		// Functions follow the same rule as rules and are executed through CreateRule.
		HashMap sfunc = (HashMap) src.get("FUNCTIONS");
		HashMap tfunc = (HashMap) dst.get("FUNCTIONS");

		keyset = sfunc.keySet();
		oKi = keyset.iterator();
		key = null;
		try {
			key = oKi.next();
		} catch (Exception e1) {
			key = null;
		}
		while (key != null) {
			String sKey = key.toString().toUpperCase();
			oS = sfunc.get(sKey);
			oT = tfunc.get(sKey);
			if (oT == null && oS != null) {
				CreateRule(oS);
			}
			if (oT != null && oS != null) {
				if (oT.toString().compareTo(oS.toString()) != 0) {
					CreateRule(oS);
				}
			}
			try {
				key = oKi.next();
			} catch (Exception e) {
				key = null;
			}
		}

	}

	/**
	 * Returns true only when both primary keys and indexes match. Constraints are paired by
	 * position in their sorted lists. If the names at the same position differ, the lookup in the
	 * live map returns null, GetListsSorted yields an empty list, and the size check fails unless
	 * both lists are empty. Column names are compared case-insensitively in KEY_SEQ or
	 * ORDINAL_POSITION order, and NON_UNIQUE is compared as well for index columns.
	 */
	public boolean CompareKeys(Object news, Object olds) throws BMException {
		Vector pks = GetListsSorted(news, "PRIMARY_KEYS", "");
		Vector pkt = GetListsSorted(olds, "PRIMARY_KEYS", "");
		if (pks.size() != pkt.size()) {
			return false;
		}
		HashMap spklist = (HashMap) (((HashMap) news).get("PRIMARY_KEYS"));
		HashMap tpklist = (HashMap) (((HashMap) olds).get("PRIMARY_KEYS"));
		String scname = "";
		String tcname = "";
		for (int i = 0; i < pks.size(); i++) {
			String pkname = ((HashMap) pks.get(i)).get("COLUMN_NAME").toString();
			Vector pkcols = GetListsSorted(spklist, pkname, "KEY_SEQ");
			Vector pkcolt = GetListsSorted(tpklist, pkname, "KEY_SEQ");
			if (pkcols.size() != pkcolt.size()) {
				return false;
			}
			for (int j = 0; j < pkcolt.size(); j++) {
				scname = ((HashMap) pkcols.get(j)).get("COLUMN_NAME").toString();
				tcname = ((HashMap) pkcolt.get(j)).get("COLUMN_NAME").toString();
				if (scname.compareToIgnoreCase(tcname) != 0) {
					return false;
				}
			}
		}
		Vector idxs = GetListsSorted(news, "INDEXES", "");
		Vector idxt = GetListsSorted(olds, "INDEXES", "");
		if (idxs.size() != idxt.size()) {
			return false;
		}
		HashMap idxslist = (HashMap) (((HashMap) news).get("INDEXES"));
		HashMap idxtlist = (HashMap) (((HashMap) olds).get("INDEXES"));
		String snuniq = "";
		String tnuniq = "";
		for (int i = 0; i < idxs.size(); i++) {
			String idxname = ((HashMap) idxs.get(i)).get("COLUMN_NAME").toString();
			Vector idxcols = GetListsSorted(idxslist, idxname, "ORDINAL_POSITION");
			Vector idxcolt = GetListsSorted(idxtlist, idxname, "ORDINAL_POSITION");
			if (idxcols.size() != idxcolt.size()) {
				return false;
			}
			for (int j = 0; j < idxcolt.size(); j++) {
				scname = ((HashMap) idxcols.get(j)).get("COLUMN_NAME").toString();
				tcname = ((HashMap) idxcolt.get(j)).get("COLUMN_NAME").toString();
				snuniq = ((HashMap) idxcols.get(j)).get("NON_UNIQUE").toString();
				tnuniq = ((HashMap) idxcolt.get(j)).get("NON_UNIQUE").toString();
				if (scname.compareToIgnoreCase(tcname) != 0
						|| snuniq.compareToIgnoreCase(tnuniq) != 0) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Columns are paired by ORDINAL_POSITION, so a reordered column also counts as a change. Any
	 * mismatch returns false, and hashCompare then rebuilds the table.
	 */
	public boolean CompareTables(Object news, Object olds) throws BMException {
		Vector vcols = GetListsSorted(news, "COLUMNS", "ORDINAL_POSITION");
		Vector vcolt = GetListsSorted(olds, "COLUMNS", "ORDINAL_POSITION");
		if (vcols.size() != vcolt.size()) {
			return false;
		}
		String scname = "";
		String tcname = "";
		String sctype = "";
		String tctype = "";
		String scsize = "";
		String tcsize = "";
		String scdigi = "";
		String tcdigi = "";
		String scdef = null;
		String tcdef = null;
		String scnul = "";
		String tcnul = "";
		for (int i = 0; i < vcols.size(); i++) {
			scname = ((HashMap) vcols.get(i)).get("COLUMN_NAME").toString();
			sctype = ((HashMap) vcols.get(i)).get("TYPE_NAME").toString();
			scsize = ((HashMap) vcols.get(i)).get("COLUMN_SIZE").toString();
			scdigi = ((HashMap) vcols.get(i)).get("DECIMAL_DIGITS").toString();
			// A missing default becomes null, and a null default on either side never counts as a
			// difference.
			try {
				scdef = ((HashMap) vcols.get(i)).get("COLUMN_DEF").toString();
			} catch (Exception e) {
				scdef = null;
			}
			scnul = ((HashMap) vcols.get(i)).get("IS_NULLABLE").toString();

			tcname = ((HashMap) vcolt.get(i)).get("COLUMN_NAME").toString();
			tctype = ((HashMap) vcolt.get(i)).get("TYPE_NAME").toString();
			// If the live column lacks a size or digit count, the target value is copied in, so
			// those fields compare equal.
			try {
				tcsize = ((HashMap) vcolt.get(i)).get("COLUMN_SIZE").toString();
			} catch (Exception e) {
				tcsize = scsize;
			}
			try {
				tcdigi = ((HashMap) vcolt.get(i)).get("DECIMAL_DIGITS")
						.toString();
			} catch (Exception e) {
				tcdigi = scdigi;
			}
			try {
				tcdef = ((HashMap) vcolt.get(i)).get("COLUMN_DEF").toString();
			} catch (Exception e) {
				tcdef = null;
			}
			tcnul = ((HashMap) vcolt.get(i)).get("IS_NULLABLE").toString();

			// Sizes are ignored for DATE, TEXT, BYTEA and TIMESTAMP, and digits are ignored for
			// TIMESTAMP. For example, target VARCHAR size 20 against live VARCHAR size 30 returns
			// false, while two DATE columns with different sizes match.
			if (scname.compareToIgnoreCase(tcname) != 0
					||
					sctype.compareToIgnoreCase(tctype) != 0
					||
					((scsize.compareToIgnoreCase(tcsize) != 0) &&
					(sctype.compareToIgnoreCase("DATE") != 0)
					&&
					(sctype.compareToIgnoreCase("TEXT") != 0) &&
					(sctype.compareToIgnoreCase("BYTEA") != 0) &&
					(sctype.compareToIgnoreCase("TIMESTAMP") != 0))
					||
					((scdigi.compareToIgnoreCase(tcdigi) != 0)
					&&
					(sctype.compareToIgnoreCase("TIMESTAMP") != 0))
					||
					(scdef != null && tcdef != null && scdef
							.compareToIgnoreCase(tcdef) != 0)
					||
					(scnul.compareToIgnoreCase(tcnul) != 0)
			) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Requires key_old to exist, which RenameTable provides. Suppose the new table has A, B and C,
	 * the old one has A and C, and B defaults to 0. The statement is then "insert into X (A, B, C)
	 * select A, 0, C from X_old", and the old table is dropped afterwards.
	 */
	public void AppendTable(String key, Object news, Object olds)
			throws BMException, SQLException {
		String qry = "";
		qry = "insert into " + key + " (" + ColumnList(news) + ") ";
		qry += " select " + ColumnList(news, olds) + " from "
				+ key.trim() + "_old";
		executeUpd(qry);
		executeUpd("drop table " + key.trim() + "_old cascade");
	}

	/**
	 * A null old structure means there is nothing to drop. Primary key constraints go first, then
	 * every index whose name is not a primary key constraint name.
	 */
	public void DropKeys(String key, Object old) throws BMException,
			SQLException {
		if (old == null) {
			return;
		}
		HashMap pklist = (HashMap) (((HashMap) old).get("PRIMARY_KEYS"));
		Vector pks = GetListsSorted(old, "PRIMARY_KEYS", "");
		for (int i = 0; i < pks.size(); i++) {
			// MySQL drops the primary key by table rather than by constraint name. Other drivers
			// drop the constraint by its name.
			if (dbDriver.indexOf("mysql") > 0) {
				executeUpd("alter table " + key + " DROP PRIMARY KEY");
			} else {
				executeUpd("alter table " + key + " drop constraint "
						+ ((HashMap) pks.get(i)).get("COLUMN_NAME"));
			}

		}
		Vector idxs = GetListsSorted(old, "INDEXES", "");
		for (int i = 0; i < idxs.size(); i++) {
			// An index named like a primary key constraint is skipped, because dropping that
			// constraint has already removed it.
			if (pklist.get(((HashMap) idxs.get(i)).get("COLUMN_NAME")) == null) {
				if (dbDriver.indexOf("mysql") > 0) {
					executeUpd("drop index "
							+ ((HashMap) idxs.get(i)).get("COLUMN_NAME")
							+ " ON " + key);
				} else if (dbDriver.indexOf("postgres") == -1) {
					executeUpd("drop index "
							+ ((HashMap) idxs.get(i)).get("COLUMN_NAME"));
				} else {
					// the index may belong to a constraint; fall back to dropping the constraint
					executeUpd("savepoint jeconstraint");
					try {
						executeUpd("drop index "
								+ ((HashMap) idxs.get(i)).get("COLUMN_NAME"));
					} catch (SQLException e) {
						executeUpd("rollback to savepoint jeconstraint");
						executeUpd("alter table " + key + " drop constraint "
								+ ((HashMap) idxs.get(i)).get("COLUMN_NAME"));
					}
					executeUpd("release savepoint jeconstraint");
				}
			}
		}
	}

	/**
	 * Builds a single CREATE TABLE statement with columns in ORDINAL_POSITION order. The type
	 * checks use case-sensitive comparison, so TYPE_NAME must be upper case to match them.
	 */
	public void CreateTable(String key, Object def) throws BMException,
			SQLException {
		String qry = "";
		qry = "create table " + key + " (";
		Vector vcols = GetListsSorted(def, "COLUMNS", "ORDINAL_POSITION");
		String sctype = "";
		String scsize = "";
		String scdigi = "";
		String scdef = null;
		String scnul = "";
		for (int i = 0; i < vcols.size(); i++) {
			qry += "    " + ((HashMap) vcols.get(i)).get("COLUMN_NAME");
			sctype = ((HashMap) vcols.get(i)).get("TYPE_NAME").toString();
			scsize = ((HashMap) vcols.get(i)).get("COLUMN_SIZE").toString();
			scdigi = ((HashMap) vcols.get(i)).get("DECIMAL_DIGITS").toString();
			try {
				scdef = ((HashMap) vcols.get(i)).get("COLUMN_DEF").toString();
			} catch (Exception e) {
				scdef = null;
			}
			scnul = ((HashMap) vcols.get(i)).get("IS_NULLABLE").toString();

			qry += " " + sctype;

			// Types other than these five get their size, followed by the digits when they are not
			// "0". NUMERIC size 12 with 2 digits gives "NUMERIC(12, 2)", and VARCHAR size 40 with
			// 0 digits gives "VARCHAR(40)".
			if (sctype.compareTo("DATE") != 0
					&& sctype.compareTo("TIMESTAMP") != 0
					&& sctype.compareTo("TEXT") != 0
					&& sctype.compareTo("BYTEA") != 0
					&& sctype.compareTo("INT4") != 0
			) {
				if (scsize.compareTo("0") != 0) {
					qry += "(" + scsize;
					if (scdigi.compareTo("0") != 0) {
						qry += ", " + scdigi;
					}
					qry += ")";
				} else {
					// A size of "0" normally omits the length, but a VARCHAR on MySQL or Firebird
					// gets length 2048.
					if (dbDriver.indexOf("mysql") > 0) {
						if (sctype.compareTo("VARCHAR") == 0) {
							qry += "(2048)";
						}
					}
					if (dbDriver.indexOf("firebird") > 0) {
						if (sctype.compareTo("VARCHAR") == 0) {
							qry += "(2048)";
						}
					}
				}
			}
			// hsqldb gets no default on date/timestamp columns
			if (scdef != null && (dbDriver.indexOf("hsqldb") <= 0
					|| sctype.compareTo("DATE") != 0
					&& sctype.compareTo("TIMESTAMP") != 0)) {
				if (dbDriver.indexOf("mysql") > 0
						&& (sctype.compareTo("DATE") == 0
						|| sctype.compareTo("TIMESTAMP") == 0)) {
					qry += " DEFAULT NOW()";
				} else if (dbDriver.indexOf("firebird") > 0
						&& (sctype.compareTo("DATE") == 0
						|| sctype.compareTo("TIMESTAMP") == 0)) {
					qry += " DEFAULT CURRENT_TIMESTAMP";
				} else if (pg80) {
					qry += " DEFAULT " + scdef.replaceAll("::REGCLASS", "");
				} else if (scdef.indexOf("GENERATED") == 0) {
					qry += " " + scdef;
				} else {
					qry += " DEFAULT " + scdef;
				}
			}
			// Only the exact value "NO" adds NOT NULL.
			if (scnul.compareTo("NO") == 0) {
				qry += " NOT NULL";
			}
			if (i < vcols.size() - 1) {
				qry += ", ";
			}
		}
		qry += ")";
		executeUpd(qry);
	}

	public void CreateAllKeys(String key, Object def) throws BMException,
			SQLException {
		CreatePrimaryKeys(key, def);
		CreateIndexes(key, def);
	}

	/**
	 * Creates one constraint per entry in PRIMARY_KEYS, with columns in KEY_SEQ order. For
	 * example, constraint PK_X over columns B(seq 2) and A(seq 1) gives "add CONSTRAINT PK_X
	 * primary key (A, B)".
	 */
	public void CreatePrimaryKeys(String key, Object def) throws BMException,
			SQLException {
		HashMap pklist = (HashMap) (((HashMap) def).get("PRIMARY_KEYS"));
		Vector pks = GetListsSorted(def, "PRIMARY_KEYS", "");
		for (int i = 0; i < pks.size(); i++) {
			String qry = "";
			String pkname = ((HashMap) pks.get(i)).get("COLUMN_NAME")
					.toString();
			Vector pkcols = GetListsSorted(pklist, pkname, "KEY_SEQ");
			// hsqldb drivers get a unique constraint under the same name instead of a primary key.
			if (dbDriver.indexOf("hsqldb") > 0) {
				qry += "alter table " + key + " add constraint " + pkname
						+ " unique (";
			} else {
				qry += "alter table " + key + " add CONSTRAINT " + pkname
						+ " primary key (";
			}
			for (int j = 0; j < pkcols.size(); j++) {
				qry += ((HashMap) pkcols.get(j)).get("COLUMN_NAME");
				if (j < pkcols.size() - 1) {
					qry += ", ";
				}
			}
			qry += ")";
			executeUpd(qry);
		}
	}

	/**
	 * Creates every index whose name is not also a primary key constraint name, with columns in
	 * ORDINAL_POSITION order.
	 */
	public void CreateIndexes(String key, Object def) throws BMException,
			SQLException {
		HashMap pklist = (HashMap) (((HashMap) def).get("PRIMARY_KEYS"));
		HashMap idxlist = (HashMap) (((HashMap) def).get("INDEXES"));
		Vector idxs = GetListsSorted(def, "INDEXES", "");
		for (int i = 0; i < idxs.size(); i++) {
			String qry = "";
			String idxname = ((HashMap) idxs.get(i)).get("COLUMN_NAME")
					.toString();
			Vector idxcols = GetListsSorted(idxlist, idxname, "ORDINAL_POSITION");
			if (pklist.get(idxname) == null) {
				String snouniq = null;
				if (idxcols.size() > 0) {
					snouniq = ((HashMap) idxcols.get(0)).get("NON_UNIQUE").toString();
				}
				// Uniqueness is read from the first column only. An index with no columns defaults
				// to "TRUE", and only the exact value "FALSE" produces a unique index.
				if (snouniq == null) {
					snouniq = "TRUE";
				}
				qry += "create";
				if (snouniq.compareTo("FALSE") == 0) {
					qry += " unique";
				}
				qry += " index " + idxname + " on " + key + "(";
				for (int j = 0; j < idxcols.size(); j++) {
					qry += ((HashMap) idxcols.get(j)).get("COLUMN_NAME");
					if (j < idxcols.size() - 1) {
						qry += ", ";
					}
				}
				qry += ")";
				executeUpd(qry);
			}
		}

	}

	/**
	 * The new name is the trimmed key plus "_old". hashCompare and AppendTable rely on this
	 * suffix.
	 */
	public void RenameTable(String key) throws SQLException {
		executeUpd("alter table " + key + " rename to " + key.trim()
				+ "_old;");
	}

	public void DropView(String key) throws SQLException {
		executeUpd("drop view " + key);
	}

	/**
	 * vdef supplies the query text that follows "create view key as".
	 */
	public void CreateView(String key, Object vdef) throws SQLException {
		executeUpd("create view " + key + " as " + vdef.toString());

	}

	public void CreateRule(Object rdef) throws SQLException {
		executeUpd(rdef.toString());

	}

	/**
	 * Returns the comma-separated column names in ORDINAL_POSITION order. For columns A(1), C(3)
	 * and B(2), the result is "A, B, C".
	 */
	public String ColumnList(Object tmap) throws BMException {
		Vector vcols = GetListsSorted(tmap, "COLUMNS", "ORDINAL_POSITION");
		String scols = "";
		for (int i = 0; i < vcols.size(); i++) {
			scols += ((HashMap) vcols.get(i)).get("COLUMN_NAME");
			if (i < vcols.size() - 1) {
				scols += ", ";
			}
		}
		return scols;
	}

	/**
	 * Builds the SELECT list that pairs one-to-one with ColumnList(news). A column found in the
	 * old table is copied by name. A new column takes its default expression, or null when it has
	 * none; if the column is NOT NULL, a warning is logged but the null is still used.
	 */
	public String ColumnList(Object news, Object olds) throws BMException {
		Vector vcols = GetListsSorted(news, "COLUMNS", "ORDINAL_POSITION");
		HashMap ocols = (HashMap) (((HashMap) olds).get("COLUMNS"));
		String scols = "";
		String scname = "";
		String scdef = "";
		String scnul = "";
		for (int i = 0; i < vcols.size(); i++) {
			scname = ((HashMap) vcols.get(i)).get("COLUMN_NAME").toString();

			try {
				scdef = ((HashMap) vcols.get(i)).get("COLUMN_DEF").toString();
			} catch (Exception e) {
				scdef = null;
			}
			scnul = ((HashMap) vcols.get(i)).get("IS_NULLABLE").toString();
			// The lookup uses the uppercased name from GetListsSorted, so old column keys must
			// also be upper case to be found.
			Object oc = ocols.get(scname);
			if (oc != null) {
				scols += scname;
			} else {
				if (scdef != null) {
					scols += scdef;
				} else {
					if (scnul.compareTo("NO") == 0) {
						logger.warning(Fun.Convert(scname +
								" je definiran kao NOT NULL\n" +
					"a DEFAULT nije specificiran!"));
					}
					scols += "null";
				}
			}
			if (i < vcols.size() - 1) {
				scols += ", ";
			}
		}
		return scols;
	}

	/**
	 * Turns the sub-map stored under which into a list of entry copies. Each copy's COLUMN_NAME is
	 * replaced by its uppercased key, which is the constraint or index name for the key sections.
	 * The list is then sorted by the numeric field sort.
	 */
	public Vector GetListsSorted(Object tmap, String which, String sort)
			throws BMException {
		HashMap hcols = (HashMap) (((HashMap) tmap).get(which));
		Vector vcols = new Vector();
		Set keyset;
		try {
			// A missing section makes hcols null, and the resulting NullPointerException is
			// caught, so an absent section yields an empty list.
			keyset = hcols.keySet();
		} catch (RuntimeException e) {
			return vcols;
		}
		Iterator oKi = keyset.iterator();
		Object key = null;
		try {
			key = oKi.next();
		} catch (Exception e1) {
			key = null;
		}
		while (key != null) {
			String sKey = key.toString().toUpperCase();
			Object oS = hcols.get(sKey);
			// Lookup uses the uppercased key, so a key stored in another case reads null and fails
			// this check with a BMException.
			if (!(oS instanceof HashMap)) {
				throw new BMException(Fun
						.Convert(sKey + " nije hashmap!"));
			}
			// The entry is copied so that adding COLUMN_NAME does not modify the structure map it
			// came from.
			HashMap plusn = new HashMap((HashMap) oS);
			plusn.put("COLUMN_NAME", sKey);
			vcols.add(plusn);
			try {
				key = oKi.next();
			} catch (Exception e) {
				key = null;
			}
		}
		this.VectorSortBy(vcols, sort);
		return vcols;
	}

	/**
	 * Sorts the whole vector in place by the numeric value of field sBy. An empty vector passes r
	 * = -1, which sort returns from immediately.
	 */
	public void VectorSortBy(Vector co, String sBy) {
		sort(co, new HashComparator(sBy), 0, co.size() - 1);
	}

	/**
	 * Quicksort with median-of-three pivot selection. Ranges spanning more than ten positions are
	 * partitioned, and the rest are finished by insertion sort. It recurses on the left part and
	 * loops on the right part.
	 */
	public final static void sort(Vector w, ObjectComparator comparator,
			int l, int r) {
		if (l > r) {
			return;
		}
		while (r - l > 10) {
			// Addition binds tighter than the shift, so this is the midpoint (l + r) / 2; for l =
			// 0 and r = 20 it is 10.
			int i = r + l >> 1;

			// These swaps order the elements at l, i and r, leaving the median at i. The elements
			// at l and r then act as sentinels for the inner scans.
			if (comparator.compare(w.get(l), w.get(r)) > 0) {
				swap(w, l, r);
			}

			if (comparator.compare(w.get(i), w.get(l)) < 0) {
				swap(w, l, i);
			} else if (comparator.compare(w.get(i), w.get(r)) > 0) {
				swap(w, i, r);
			}

			int j = r - 1;

			// The pivot is parked at r - 1. The scans run from l + 1 upward and from r - 2
			// downward, and stop at the pivot and at w[l] respectively.
			swap(w, i, j);
			i = l;

			Object p = w.get(j);

			while (true) {
				while (comparator.compare(w.get(++i), p) < 0) {
				}
				while (comparator.compare(w.get(--j), p) > 0) {
				}
				if (i >= j) {
					break;
				}
				swap(w, i, j);
			}

			// Moves the pivot into its final position i, sorts the left part recursively, and lets
			// the loop continue with the right part.
			swap(w, i, r - 1);
			sort(w, comparator, l, i - 1);
			l = i + 1;
		}
		// Insertion sort over the remaining range, which holds at most eleven elements. It shifts
		// larger elements right until t fits.
		for (int i = l + 1; i <= r; i++) {
			Object t = w.get(i);
			int j;
			for (j = i - 1; (j >= l) && (comparator.compare(w.get(j), t) > 0); j--) {
				w.set(j + 1, w.get(j));
			}
			w.set(j + 1, t);
		}
	}

	private static void swap(Vector w, int a, int b) {
		Object t = w.get(a);
		w.set(a, w.get(b));
		w.set(b, t);
	}

	/**
	 * Compares maps by the integer value of field sortBy; null maps sort first. A missing or
	 * unparsable value counts as 0, so with the field "" every entry compares equal.
	 */
	public class HashComparator implements ObjectComparator {
		String sortBy = "";

		public HashComparator(String uvjet) {
			sortBy = uvjet;
		}

		@Override
		public int compare(Object a, Object b) {
			if (a == b) {
				return 0;
			}
			if (a == null) {
				return -1;
			}
			if (b == null) {
				return 1;
			}
			int o1 = 0;
			int o2 = 0;
			try {
				o1 = Integer.parseInt(((HashMap) a).get(sortBy).toString());
			} catch (Exception e) {
			}
			try {
				o2 = Integer.parseInt(((HashMap) b).get(sortBy).toString());
			} catch (Exception e) {
			}
			if (o1 < o2) {
				return -1;
			}
			if (o1 > o2) {
				return 1;
			}
			return 0;
		}
	}

	/**
	 * Compares maps by the string value of field sortBy, using String order. The field must be
	 * present in both non-null maps.
	 */
	public class HashStringComparator implements ObjectComparator {
		String sortBy = "";

		public HashStringComparator(String uvjet) {
			sortBy = uvjet;
		}

		@Override
		public int compare(Object a, Object b) {
			if (a == b) {
				return 0;
			}
			if (a == null) {
				return -1;
			}
			if (b == null) {
				return 1;
			}
			return ((HashMap) a).get(sortBy).toString().compareTo(
					((HashMap) b).get(sortBy).toString());
		}
	}

	/**
	 * Prints each key at the current indent. Nested maps are printed recursively with four more
	 * spaces of indent. Other values, including null shown as "null", are printed two spaces
	 * deeper on the next line.
	 */
	public void displayResult(HashMap struct, String ident) {
		Set keyset = struct.keySet();
		Iterator oKi = keyset.iterator();
		Object key = null;
		try {
			key = oKi.next();
		} catch (Exception e1) {
			key = null;
		}
		while (key != null) {
			Object o = struct.get(key);
			System.out.println(ident + key.toString());
			if (o instanceof HashMap) {
				displayResult((HashMap) o, ident + "    ");
			} else {
				if (o != null) {
					System.out.println(ident + "  " + o.toString());
				} else {
					System.out.println(ident + "  " + "null");
				}
			}
			try {
				key = oKi.next();
			} catch (Exception e) {
				key = null;
			}
		}
	}

	/**
	 * Prints the column labels, then one tab-separated line per row with SQL NULL shown as {null},
	 * and finally the row count. The result set is closed at the end.
	 */
	public void displayRS(ResultSet rs) throws SQLException {
		ResultSetMetaData rsmd = rs.getMetaData();
		int count = 0;
		int cols = rsmd.getColumnCount();
		for (int i = 1; i <= cols; i++) { // measured from one
			System.out.print(rsmd.getColumnLabel(i) + (i < cols ? "\t" : "\n"));
		}
		while (rs.next()) {
			count++;
			// measured from one
			for (int i = 1; i <= cols; i++) {
				Object o = rs.getObject(i);
				if (rs.wasNull()) {
					System.out.print("{null}" + (i < cols ? "\t" : "\n"));
				} else {
					System.out.print(o.toString() + (i < cols ? "\t" : "\n"));
				}
			}
		}
		System.out.println("Result returned " + count + " rows.");
		rs.close();
	}

	/**
	 * Logs the statement and, on failure, the error message, then carries on without rethrowing.
	 * No shown caller uses it.
	 */
	public void executeUpdIgnore(String query) {
		try {
			qlog += query + ";\n";
			st.executeUpdate(query);
		} catch (SQLException e) {
			qlog += "Err: " + e.getMessage() + "\n";
		}
	}

	/**
	 * The statement is logged before it runs, so a statement that throws is still the last entry
	 * in qlog.
	 */
	public void executeUpd(String query) throws SQLException {
		qlog += query + ";\n";
		st.executeUpdate(query);
	}

	/**
	 * doUpgrade catches its own failures, so close runs and qlog is printed even after a failed
	 * upgrade.
	 */
	public static void main(String[] args) {
		try {
			DBUpgrade dbs = new DBUpgrade();
			dbs.doUpgrade();
			dbs.close();
			System.out.println(dbs.qlog);
		} catch (Exception ex) {
			logger.throwing("DBUpgrade", "main", ex);
		}
	}

}
