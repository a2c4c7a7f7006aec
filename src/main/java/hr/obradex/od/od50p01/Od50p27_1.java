package hr.obradex.od.od50p01;

import java.sql.PreparedStatement;
import java.text.SimpleDateFormat;

import hr.obradex.util.Fun;

/**
 * Rekapitulacija radnika prema statusu stalni/sezonac: radnici (args[11]: 1 svi, 2 sezonci, 3
 * stalni; args[8]: 1 svi, 2 aktivni, 3 otišli) s datumom rođenja i godinama starosti, početkom rada i
 * stažem u poduzeću na dan args[10] (do prestanka rada kad je raniji). args[7] = "1": po OJ;
 * args[9]: 1 po šifri, 2 po prezimenu, 3 po dolasku. Lista je Od50p35_1.
 */
public class Od50p27_1 extends Od50p35_1 {

	public Od50p27_1() {
		naziv_liste = "Rekapit. radnika prema statusu ";
		naslov = "Rekapit. radnika prema statusu stalni/sezonac";
		// Od50p35_1 fills the first three columns itself. Query columns 5 to 9 (status to staz)
		// fill the other five in order.
		naslovi = new String[] { "Rbr", "\u0160ifra", "Prezime i ime", "Status", "Datum\nro\u0111enja", "Godine\nstarosti", "Datum\npo\u010detka",
				"Sta\u017e u\npoduze\u0107u" };
	}

	PreparedStatement upit(String[] args) throws Exception {
		java.sql.Date doo;
		try {
			// An unparsable date shows a dialog and returns null, so main stops before any PDF is
			// created.
			doo = new java.sql.Date(new SimpleDateFormat("dd.MM.yyyy").parse(args[10]).getTime());
		} catch (Exception e) {
			Fun.ErrDialog(null, Fun.Convert("Unesi datum"));
			return null;
		}
		// All three date parameters are the same day. Age is counted to that day, and staž to the
		// earlier of leaving and that day. For example, datpr 01.03.2010 with datkraj 15.06.2020
		// and day 31.12.2023 gives 10.
		PreparedStatement stmt = con.prepareStatement("select " + (args[7].compareTo("1") == 0 ? "coalesce(t2.vlasnik,0)" : "0") + " as grupa,"
				+ " t1.sifrad, t1.prezime, t1.ime, case when t1.sezonac = 1 then 'Sezonac' else 'Stalni' end as status,"
				+ " to_char(t1.datrodj,'dd.MM.yyyy') as datrodj_p, extract(year from age(?, t1.datrodj))::int::text as godine,"
				+ " to_char(t1.datpr,'dd.MM.yyyy') as datpr_s,"
				+ " extract(year from age(least(coalesce(t1.datkraj, ?), ?), t1.datpr))::int::text as staz"
				+ "  from tradniko t1"
				+ "  left join torgjed t2 on t2.poduzece = t1.poduzece and t2.siforgj = t1.mjezad and t2.nivoorg = 50"
				+ " where t1.poduzece = ?"
				+ (args[8].compareTo("2") == 0 ? " and t1.statusr <> 0" : args[8].compareTo("3") == 0 ? " and t1.statusr = 0" : "")
				+ (args[11].compareTo("2") == 0 ? " and t1.sezonac = 1" : args[11].compareTo("3") == 0 ? " and t1.sezonac <> 1" : "")
				+ " order by 1, " + (args[9].compareTo("2") == 0 ? "t1.prezime, t1.ime" : args[9].compareTo("3") == 0 ? "t1.datpr" : "t1.sifrad"));
		stmt.setDate(1, doo);
		stmt.setDate(2, doo);
		stmt.setDate(3, doo);
		stmt.setString(4, w_poduzece);
		return stmt;
	}

	/**
	 * Empty, so this list never writes a CSV file.
	 */
	String datoteka(String[] args) {
		return "";
	}

	String podnaslov(String[] args) {
		return (args[11].compareTo("2") == 0 ? "Sezonci" : args[11].compareTo("3") == 0 ? "Stalni radnici" : "Svi radnici") + " na dan " + args[10];
	}
}
