package hr.obradex.od.od50p01;

import hr.obradex.util.Fun;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Rekapitulacija radnika za banku: aktivni radnici banaka args[8]..args[9] (tradniko.sifpart) s
 * OIB-om, partijom i IBAN-om računa, banka po banka; args[7]: 1 po šifri, 2 po prezimenu; args[10]
 * nije prazan: i u datoteku (CSV). Lista je Od50p35_1 s bankom kao grupom.
 */
public class Od50p33_1 extends Od50p35_1 {

	public Od50p33_1() {
		naziv_liste = "Rekapitulacija radnika za banku ";
		naslov = "Rekapitulacija radnika za banku";
		grupa_naslov = "Banka : ";
		naslovi = new String[] { "Rbr", "\u0160ifra", "Prezime i ime", "OIB", "Partija", "IBAN" };
		// Six widths for the six titles, summing to 100.
		sirine = new float[] { 5, 7, 26, 15, 15, 32 };
	}

	PreparedStatement upit(String[] args) throws Exception {
		// sifpart is both the group and the bank range. Only active workers (statusr not 0) are
		// listed, and an OIB of 0 prints as empty.
		PreparedStatement stmt = con.prepareStatement("select t1.sifpart as grupa, t1.sifrad, t1.prezime, t1.ime,"
				+ " case when t1.oib = 0 then '' else t1.oib::text end as oib, t1.brstedk, t1.iban"
				+ "  from tradniko t1"
				+ " where t1.poduzece = ? and t1.statusr <> 0 and t1.sifpart between ? and ?"
				+ " order by 1, " + (args[7].compareTo("2") == 0 ? "t1.prezime, t1.ime" : "t1.sifrad"));
		stmt.setString(1, w_poduzece);
		stmt.setString(2, args[8]);
		stmt.setString(3, args[9]);
		return stmt;
	}

	String datoteka(String[] args) {
		// A non-blank args[10] is the CSV path. Blank means PDF only.
		return args[10];
	}

	String podnaslov(String[] args) {
		return "Od banke " + args[8] + " do " + args[9] + (args[7].compareTo("2") == 0 ? ", po prezimenu" : ", po \u0161ifri");
	}

	/** Naziv banke (tpartner); prazan kad je nema. */
	String naziv_grupe(int grupa) throws Exception {
		// The group number here is the bank's sifpart.
		PreparedStatement stmt_read = con.prepareStatement("select nazpart1 from tpartner where poduzece = ? and sifpart = ?");
		stmt_read.setString(1, w_poduzece.trim());
		stmt_read.setInt(2, grupa);
		ResultSet rs = stmt_read.executeQuery();
		String naziv = rs.next() ? Fun.myGetString(rs, 1).trim() : "";
		rs.close();
		stmt_read.close();
		return naziv;
	}
}
