package hr.obradex.mpvp.mp36p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;

/**
 * Izlaz artikala iz trgovine preko izdatnica MP (tizdsta_mp, sifskla = trgovina) - drugi prolaz
 * sredivanja izlaza. Mp36p01_21 je vec ponistio i ponovo napunio izlaz iz kase (tpluret), ovdje se
 * na to dodaju izdatnice MP kao sto ih knjizi Mp41p01_1 (kolicina, vrijednost kolizl * vpcije).
 */
public class Mp36p01_211 {

    /** JDBC Driver */
    public String dbDriver = "";
    /** JDBC url */
    public String dbUrl = "";
    /** JDBC user */
    public String dbUser = "";
    /** JDBC password */
    public String dbPassword = "";
    /** Format datuma. */
    public String dateFormat = "dd/MM/yyyy";

    public Connection con;

    public String w_poduzece = "0";

    public String w_nivo = "0";

    public String w_skladiste = "0";

    public String w_trgovina = "0";

    public String w_godina = "0";

    public String w_status = "0";

    public String w_operater = "0";

    public int w_sifart = 0;

    public String w_ddd = "";

    Date w_datzal;
    Date w_datzalod;

    public double w_vrijednost = 0.0;

    public double w_kolicina = 0.0;

    /**
     * Ulazni parametri kao kod Mp36p01_21: 0 do 6 poduzece, nivo, skladiste, trgovina, godina,
     * status, operater; 7 datum do, 8 datum od; 12 sifra artikla (0 = svi); 15 broj primke.
     * Zastavice 9 do 11 (zadnji izlaz, ulaz je izlaz, statistika) obraduje Mp36p01_21, pa se ovdje
     * ne citaju.
     */
    public void main(String args[]) {
	// Positions 0 to 6 are copied as given; only poduzece, trgovina and godina are used below, and
	// each must parse as an integer.
	w_poduzece = args[0];
	w_nivo = args[1];
	w_skladiste = args[2];
	w_trgovina = args[3];
	w_godina = args[4];
	w_status = args[5];
	w_operater = args[6];

	try {
	    IniXml.IniXml();
	} catch (Exception ep) {
	    ep.printStackTrace();
	}
	dbDriver = IniXml.opcije.get("dbDriver", "N/A");
	dbUrl = IniXml.opcije.get("dbUrl", "N/A");
	dbUser = IniXml.opcije.get("dbUser", "N/A");
	dbPassword = IniXml.opcije.get("dbPassword", "N/A");

	//dohvat formata datuma
	dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

	// --------------------------------------------------------------------
	try {
	    // dohvatim sql-driver
	    String databaseDriverName = dbDriver;
	    Class.forName(databaseDriverName).newInstance();
	    // spojim se na bazu
	    con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	} catch (Exception sqle) {
	    sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
	}

	// A date that fails to parse falls back to the current date, so the run still goes on with
	// today as that bound.
	try {
	    w_datzal = Fun.Str2Date(args[7], dateFormat);
	} catch (Exception e) {
	    w_datzal = new Date();
	    e.printStackTrace();
	}

	try {
	    w_datzalod = Fun.Str2Date(args[8], dateFormat);
	} catch (Exception e) {
	    w_datzalod = new Date();
	    e.printStackTrace();
	}

	try {
	    Report0(args);

	    try {
		con.close();
	    } catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	    }

	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

    /**
     * Zbraja izdatnice MP po artiklu izmedu datuma od i do, te ih dodaje izlazu u tzalihe_mp i
     * oduzima od zalihe.
     */
    private void Report0(String[] args) {
	try {
	    int s_sifart = 0;
	    // A missing or non-numeric args[12] (or args[15] below) counts as 0, which means no
	    // filter.
	    try {
		s_sifart = Integer.parseInt(args[12].trim());
	    } catch (Exception sqlf) {
		s_sifart = 0;
	    }

	    int s_primka = 0;
	    try {
		s_primka = Integer.parseInt(args[15].trim());
	    } catch (Exception sqlf) {
		s_primka = 0;
	    }

	    String sifart_filter = "";
	    if (s_sifart > 0) {
		sifart_filter = " and t1.sifart = ? ";
	    }
	    // primka zamjenjuje filter artikla - artikli sa stavki primke
	    if (s_primka > 0) {
		// When both a receipt and an article are given, the receipt filter wins. The binding below
		// must follow the same precedence, since the receipt form takes four parameters and the
		// article form one.
		sifart_filter =
			" and t1.sifart in ( select t8.sifart from tprista_mp t8 where t8.poduzece = ? "
				+ " and t8.siftrg = ? and t8.godpri = ? and t8.bropri = ? ) ";
	    }

	    String sql = "select  t1.sifart ,"
		    + "  sum(t1.kolizl) as kolicina , "
		    + "  sum(t1.kolizl * t1.vpcije) as vrijednost , "
		    + "  max(t1.datizl) as datz "
		    + " from tizdsta_mp t1 "
		    + " where t1.poduzece = ? "
		    + " and  t1.sifskla   = ? "
		    + " and  t1.godizd    = ? "
		    + " and  t1.datizl   >= ? "
		    + " and  t1.datizl   <= ? "
		    + sifart_filter + " group by t1.sifart "
		    + " order by  t1.sifart";

	    PreparedStatement stmt = con.prepareStatement(sql);
	    stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
	    stmt.setInt(2, Integer.parseInt(w_trgovina.trim()));
	    stmt.setInt(3, Integer.parseInt(w_godina.trim()));
	    // Parameter 4 is the start date (args[8]) and 5 the end date (args[7]).
	    stmt.setDate(4, new java.sql.Date(w_datzalod.getTime()));
	    stmt.setDate(5, new java.sql.Date(w_datzal.getTime()));
	    if (s_primka > 0) {
		stmt.setInt(6, Integer.parseInt(w_poduzece.trim()));
		stmt.setInt(7, Integer.parseInt(w_trgovina.trim()));
		stmt.setInt(8, Integer.parseInt(w_godina.trim()));
		stmt.setInt(9, s_primka);
	    } else if (s_sifart > 0) {
		stmt.setInt(6, s_sifart);
	    }

	    Fun.MyDebug("izlaz izdatnice-" + stmt.toString());

	    ResultSet rs = stmt.executeQuery();

	    // From here all inserts and updates run in one transaction. Either every article is
	    // written at commit, or the catch below rolls all of them back.
	    con.setAutoCommit(false);

	    while (rs.next()) {
		w_kolicina = Fun.myGetDouble(rs, "kolicina");
		w_vrijednost = Fun.myGetDouble(rs, "vrijednost");
		// Formatted as yyyy-MM-dd because java.sql.Date.valueOf in the insert and update accepts
		// only that form.
		w_ddd = Fun.FormatDate(rs.getDate("datz"), "yyyy-MM-dd");
		w_sifart = rs.getInt("sifart");

		// Each article either adds to its existing stock row or gets a new one. Both paths read
		// w_sifart, set just above.
		if (citaj_tzalihe()) {
		    update_zalihe();
		} else {
		    insert_zalihe();
		}
	    }

	    rs.close();
	    stmt.close();

	    con.commit();
	    con.setAutoCommit(true);

	} catch (Exception e) {
	    try {
		con.rollback();
		con.setAutoCommit(true);
		System.out.println("rollback izlaz izdatnice");
	    } catch (Exception e1) {
	    }
	    e.printStackTrace();
	}

    } // kraj Report0

    /**
     * Da li postoji zaliha za trgovinu, godinu i artikal (w_sifart).
     */
    private boolean citaj_tzalihe() throws Exception {
	PreparedStatement stmt_read = con.prepareStatement("select sifart from tzalihe_mp "
		+ " where poduzece = ? and siftrg = ? and godzal = ? and sifart = ?");
	stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
	stmt_read.setInt(2, Integer.parseInt(w_trgovina.trim()));
	stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
	stmt_read.setInt(4, w_sifart);
	ResultSet rs = stmt_read.executeQuery();
	boolean rezultat = rs.next();
	rs.close();
	stmt_read.close();
	return rezultat;
    }

    /**
     * Nova zaliha za artikal koji je nema: zaliha i izlaz dobiju kolicinu izdatnica (zaliha s
     * minusom), kao insert_zalihe u Mp36p01_21.
     */
    private void insert_zalihe() throws Exception {
	PreparedStatement stmt =
		con.prepareStatement("insert into tzalihe_mp "
			+ "( poduzece, siftrg, godzal, sifart, datinv, kolinv, vriinv, kolzal, vrizal, "
			+ "  kolula, vriula, kolizl, vriizl, razlcije, zadulaz, zadizlaz ) "
			+ "values ( ?,?,?,?,?,?,?,?,?,?, ?,?,?,?,?,? )");
	stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
	stmt.setInt(2, Integer.parseInt(w_trgovina.trim()));
	stmt.setInt(3, Integer.parseInt(w_godina.trim()));
	stmt.setInt(4, w_sifart);
	stmt.setDate(5, null);
	stmt.setDouble(6, 0);
	stmt.setDouble(7, 0);
	// No stock row existed, so the issued quantity leaves the stock negative: 4 issued gives
	// kolzal -4 and kolizl 4.
	stmt.setDouble(8, -w_kolicina);
	stmt.setDouble(9, -w_vrijednost);
	stmt.setDouble(10, 0);
	stmt.setDouble(11, 0);
	stmt.setDouble(12, w_kolicina);
	stmt.setDouble(13, w_vrijednost);
	stmt.setDouble(14, 0);
	stmt.setDate(15, null);
	stmt.setDate(16, java.sql.Date.valueOf(w_ddd)); // zadizlaz
	stmt.executeUpdate();
	stmt.close();
    }

    /**
     * Dodaje izlaz izdatnica i oduzima ga od zalihe; zadnji izlaz ostaje kasniji od datuma iz kase
     * i datuma izdatnica.
     */
    private void update_zalihe() throws Exception {
	PreparedStatement stmt =
		con.prepareStatement("update tzalihe_mp set "
			+ "  kolizl = kolizl + ? "
			+ " ,vriizl = vriizl + ? "
			+ " ,kolzal = kolzal - ? "
			+ " ,vrizal = vrizal - ? "
			+ " ,zadizlaz = greatest(zadizlaz, ?) "
			+ " where poduzece = ? and siftrg = ? and godzal = ? and sifart = ?");
	stmt.setDouble(1, w_kolicina);
	stmt.setDouble(2, w_vrijednost);
	stmt.setDouble(3, w_kolicina);
	stmt.setDouble(4, w_vrijednost);
	stmt.setDate(5, java.sql.Date.valueOf(w_ddd));
	stmt.setInt(6, Integer.parseInt(w_poduzece.trim()));
	stmt.setInt(7, Integer.parseInt(w_trgovina.trim()));
	stmt.setInt(8, Integer.parseInt(w_godina.trim()));
	stmt.setInt(9, w_sifart);
	stmt.executeUpdate();
	stmt.close();
    }

}
