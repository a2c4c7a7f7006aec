package hr.obradex.mpvp.vp03p01;

import hr.obradex.util.Fun;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Calendar;

/**
 * Knjizenje racuna (izdatnice s brojem fakture) u saldakonti kupaca - tkupci.
 * Poziva se iz Vp03p01_1 nakon svake dodane stavke, unutar transakcije pozivatelja (bez commit-a).
 * Stavka kupca ima kljuc koji provjerava Vp03p01 (oj = orgjed SK, konto, sifpart, veza = broj
 * fakture, si = simbol, temelj = broj temeljnice, bst = 1, datumk = datum fakture, oznaka = 1),
 * a iznos je ukupni iznos racuna (osnovica - rabat + porez + pet) zbrojen iz tizdsta_vp.
 */
public class Vp03p01_sk {

	/**
	 * Returns true when there is nothing to post or the customer item was written or updated.
	 * Returns false on any exception, including a badly formed date or number string. Nothing is
	 * committed here.
	 */
	public static boolean dodaj_sk(Connection con, String w_poduzece, String w_nivo, String w_skladiste,
			String w_trgovina, String w_godina, String w_status, String w_operater, int sk_siforgj,
			int sk_simbol, int sk_konto_kn, int sk_konto_dev, int sk_kam, int sk_insert_brtem,
			String datizd, String sifpart, int brojfak, int redbri)
	{
		// samo racun ima broj fakture i temeljnicu - otpremnica se ne knjizi u SK
		if (brojfak == 0) return true;

		try
		{
			// datum fakture
			String ddd = datizd.trim();
			// datizd is read by position as dd?mm?yyyy: characters 0-1 give the day, 3-4 the month
			// and 6 onward the year. It is rebuilt as yyyy-mm-dd for Date.valueOf, so a shorter
			// string throws and the method returns false.
			String dday = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);
			java.sql.Date datumk = java.sql.Date.valueOf(dyear + "-" + dmonth + "-" + dday);

			// ukupni iznos racuna i rok dospijeca iz glave
			String sql = "select sum(t1.kolizl * t1.vpcije - t1.vrabat + t1.vporez1 + t1.kolizl * t1.pet) as iznos, "
					+ "        max(t2.rokdvo) as rokdvo "
					+ "   from tizdsta_vp t1, tizdgla_vp t2 "
					+ "  where t2.poduzece = ? "
					+ "    and t2.godizd   = ? "
					+ "    and t2.sifskla  = ? "
					+ "    and t2.brojfak  = ? "
					+ "    and t1.poduzece = t2.poduzece "
					+ "    and t1.godizd   = t2.godizd "
					+ "    and t1.sifskla  = t2.sifskla "
					+ "    and t1.brojizd  = t2.brojizd ";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(3, Integer.parseInt(w_skladiste.trim()));
			stmt_read.setInt(4, brojfak);
			ResultSet rs = stmt_read.executeQuery();
			double iznos = 0.0;
			int rokdvo = 0;
			if (rs.next())
			{
				// The total is rounded to 2 decimals before it is stored.
				iznos = Fun.round(Fun.myGetDouble(rs, "iznos"), 2);
				rokdvo = Fun.myGetInt(rs, "rokdvo");
			}
			rs.close();
			stmt_read.close();

			// datum dospijeca = datum fakture + rok
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(datumk);
			// The due date is the invoice date plus rokdvo days. A term of 0 makes both dates
			// equal, and Calendar carries the days over month and year ends.
			calendar.add(Calendar.DATE, rokdvo);
			java.sql.Date datumd = new java.sql.Date(calendar.getTimeInMillis());

			// postoji li vec stavka kupca za ovaj racun
			String where = " where poduzece = ? "
					+ "   and godina   = ? "
					+ "   and oj       = ? "
					+ "   and konto    = ? "
					+ "   and sifpart  = ? "
					+ "   and veza     = ? "
					+ "   and si       = ? "
					+ "   and temelj   = ? "
					+ "   and bst      = 1 "
					+ "   and datumk   = ? "
					+ "   and oznaka   = 1 ";
			// This where clause is the item key. The select binds it at positions 1-9 and the
			// update at 3-11, so the two parameter lists must stay in the same order.
			stmt_read = con.prepareStatement("select iznos from tkupci " + where);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(3, sk_siforgj);
			stmt_read.setLong(4, sk_konto_kn);
			stmt_read.setLong(5, Long.parseLong(sifpart.trim()));
			stmt_read.setLong(6, brojfak);
			stmt_read.setInt(7, sk_simbol);
			stmt_read.setLong(8, sk_insert_brtem);
			stmt_read.setDate(9, datumk);
			rs = stmt_read.executeQuery();
			boolean postoji = rs.next();
			rs.close();
			stmt_read.close();

			// When the item already exists, only the amount and due date change. Repeated calls
			// for the same invoice therefore never add a second customer item.
			if (postoji)
			{
				PreparedStatement stmt = con.prepareStatement("update tkupci set iznos = ?, datumd = ? " + where);
				stmt.setDouble(1, iznos);
				stmt.setDate(2, datumd);
				stmt.setInt(3, Integer.parseInt(w_poduzece.trim()));
				stmt.setInt(4, Integer.parseInt(w_godina.trim()));
				stmt.setInt(5, sk_siforgj);
				stmt.setLong(6, sk_konto_kn);
				stmt.setLong(7, Long.parseLong(sifpart.trim()));
				stmt.setLong(8, brojfak);
				stmt.setInt(9, sk_simbol);
				stmt.setLong(10, sk_insert_brtem);
				stmt.setDate(11, datumk);
				Fun.MyDebug(stmt.toString());
				stmt.executeUpdate();
				stmt.close();
				return true;
			}

			PreparedStatement stmt = con.prepareStatement("insert into tkupci ("
					+ "  poduzece,"
					+ "  godina  ,"
					+ "  oj      ,"
					+ "  konto   ,"
					+ "  sifpart ,"
					+ "  veza    ,"
					+ "  si      ,"
					+ "  temelj  ,"
					+ "  bst     ,"
					+ "  dev     ,"
					+ "  datumk  ,"
					+ "  datumd  ,"
					+ "  oznaka  ,"
					+ "  iznos   ,"
					+ "  iznosd  ,"
					+ "  os      ,"
					+ "  opis    ,"
					+ "  kam     ,"
					+ "  datfak   "
					+ ") values ( ?,?,?,?,?,?,?,?,?,?,  ?,?,?,?,?,?,?,?,? )");
			stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(2, Integer.parseInt(w_godina.trim()));
			stmt.setInt(3, sk_siforgj);        // oj
			stmt.setLong(4, sk_konto_kn);      // konto
			stmt.setLong(5, Long.parseLong(sifpart.trim()));
			stmt.setLong(6, brojfak);          // veza
			stmt.setInt(7, sk_simbol);         // si
			stmt.setLong(8, sk_insert_brtem);  // temelj
			stmt.setInt(9, 1);                 // bst
			stmt.setInt(10, 0);                // dev - kunski racun
			stmt.setDate(11, datumk);          // datumk
			stmt.setDate(12, datumd);          // datumd
			stmt.setInt(13, 1);                // oznaka - duguje
			stmt.setDouble(14, iznos);         // iznos
			stmt.setDouble(15, 0.0);           // iznosd
			stmt.setInt(16, 0);                // os - otvorena stavka
			// The description has the form brojfak/warehouse/1 - year, for example 125/3/1 -
			// followed by w_godina.
			Fun.safeSetString(stmt, 17, brojfak + "/" + w_skladiste.trim() + "/1 - " + w_godina.trim(), 250);
			stmt.setInt(18, sk_kam);           // kam
			stmt.setDate(19, datumk);          // datfak
			Fun.MyDebug(stmt.toString());
			stmt.executeUpdate();
			stmt.close();
			return true;
		} catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return false;
	}
}
