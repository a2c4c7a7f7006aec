package hr.obradex.mpvp.mp36p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;

/**
 * Zapisnici o promjeni cijena MP. Zapisnik (Mp31p01_1, Mp46p03_1) upisuje stavke u tpromc (stara i
 * nova vrijednost), a u tzalihe_mp mijenja samo vrijednost zalihe i razliku cijene. Ovdje se
 * razlika cijene (razlcije) ponistava i ponovo puni iz zapisnika izmedu datuma od i do
 * (novvrije - stvrije), a vrijednost zalihe se za nju uvecava.
 */
public class Mp36p01_23 {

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

    /**
     * Ulazni parametri kao kod Mp36p01_21: 0 do 6 poduzece, nivo, skladiste, trgovina, godina,
     * status, operater; 7 datum do, 8 datum od; 12 sifra artikla (0 = svi); 15 broj primke.
     * Mp36p01.sredi_zap ne puni zastavice 9 do 11.
     */
    public void main(String args[]) {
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
     * Ponistava razliku cijene pa zbraja zapisnike po artiklu i dodaje ih razlici cijene i
     * vrijednosti zalihe.
     */
    private void Report0(String[] args) {
	try {
	    int s_sifart = 0;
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
		// The receipt filter takes precedence over the article filter; set_filter binds its
		// parameters with the same precedence.
		sifart_filter =
			" and t1.sifart in ( select t8.sifart from tprista_mp t8 where t8.poduzece = ? "
				+ " and t8.siftrg = ? and t8.godpri = ? and t8.bropri = ? ) ";
	    }

	    // Autocommit is turned off before the reset, so the reset and the refill commit together.
	    // On failure the rollback restores the earlier price differences.
	    con.setAutoCommit(false);

	    // ponisti razliku cijene
	    PreparedStatement stmt = con.prepareStatement("update tzalihe_mp t1 set razlcije = 0 "
		    + " where t1.poduzece = ? and t1.siftrg = ? and t1.godzal = ? " + sifart_filter);
	    stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
	    stmt.setInt(2, Integer.parseInt(w_trgovina.trim()));
	    stmt.setInt(3, Integer.parseInt(w_godina.trim()));
	    // Filter parameters start at 4 here, and at 6 in the select after the two dates.
	    set_filter(stmt, 4, s_sifart, s_primka);
	    stmt.executeUpdate();
	    stmt.close();

	    // One row per article: the summed change of value, new minus old, for records in the date
	    // range, both ends inclusive. Example: 100.00 to 120.00 and 50.00 to 45.00 give 15.00.
	    // datz is the latest record date.
	    String sql = "select  t1.sifart ,"
		    + "  sum(t1.novvrije - t1.stvrije) as vrijednost , "
		    + "  max(t1.datum) as datz "
		    + " from tpromc t1 "
		    + " where t1.poduzece = ? "
		    + " and  t1.siftrg    = ? "
		    + " and  t1.godina    = ? "
		    + " and  t1.datum    >= ? "
		    + " and  t1.datum    <= ? "
		    + sifart_filter + " group by t1.sifart "
		    + " order by  t1.sifart";

	    stmt = con.prepareStatement(sql);
	    stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
	    stmt.setInt(2, Integer.parseInt(w_trgovina.trim()));
	    stmt.setInt(3, Integer.parseInt(w_godina.trim()));
	    stmt.setDate(4, new java.sql.Date(w_datzalod.getTime()));
	    stmt.setDate(5, new java.sql.Date(w_datzal.getTime()));
	    set_filter(stmt, 6, s_sifart, s_primka);

	    Fun.MyDebug("zapisnici-" + stmt.toString());

	    ResultSet rs = stmt.executeQuery();

	    while (rs.next()) {
		w_vrijednost = Fun.myGetDouble(rs, "vrijednost");
		w_ddd = Fun.FormatDate(rs.getDate("datz"), "yyyy-MM-dd");
		w_sifart = rs.getInt("sifart");

		// Each article either adds to its existing stock row or gets a new row holding only the
		// difference.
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
		System.out.println("rollback zapisnici");
	    } catch (Exception e1) {
	    }
	    e.printStackTrace();
	}

    } // kraj Report0

    /**
     * Puni parametre filtera artikla (artikal ili stavke primke) od pozicije i.
     */
    private void set_filter(PreparedStatement stmt, int i, int s_sifart, int s_primka) throws Exception {
	// Binds four parameters for the receipt subquery or one for the article. With neither, nothing
	// is bound, which matches an empty sifart_filter.
	if (s_primka > 0) {
	    stmt.setInt(i, Integer.parseInt(w_poduzece.trim()));
	    stmt.setInt(i + 1, Integer.parseInt(w_trgovina.trim()));
	    stmt.setInt(i + 2, Integer.parseInt(w_godina.trim()));
	    stmt.setInt(i + 3, s_primka);
	} else if (s_sifart > 0) {
	    stmt.setInt(i, s_sifart);
	}
    }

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
     * Nova zaliha samo s vrijednosti razlike cijene, kao ins_zalihe u Mp31p01_1 (kolicina 0,
     * vrijednost = razlika, zadnji ulaz = datum zapisnika).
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
	stmt.setDouble(8, 0);
	// Quantity stays 0. The difference goes into both stock value and razlcije, so 15.00 gives
	// vrizal 15.00 and razlcije 15.00.
	stmt.setDouble(9, w_vrijednost);
	stmt.setDouble(10, 0);
	stmt.setDouble(11, 0);
	stmt.setDouble(12, 0);
	stmt.setDouble(13, 0);
	stmt.setDouble(14, w_vrijednost);
	// zadulaz takes the latest record date; w_ddd is in yyyy-MM-dd, the only form
	// java.sql.Date.valueOf accepts.
	stmt.setDate(15, java.sql.Date.valueOf(w_ddd)); // zadulaz
	stmt.setDate(16, null);
	stmt.executeUpdate();
	stmt.close();
    }

    /**
     * Kolicina se ne mijenja, samo vrijednost zalihe i razlika cijene.
     */
    private void update_zalihe() throws Exception {
	PreparedStatement stmt =
		con.prepareStatement("update tzalihe_mp set "
			+ "  vrizal   = vrizal + ? "
			+ " ,razlcije = razlcije + ? "
			+ " where poduzece = ? and siftrg = ? and godzal = ? and sifart = ?");
	// The same amount goes to vrizal and to razlcije.
	stmt.setDouble(1, w_vrijednost);
	stmt.setDouble(2, w_vrijednost);
	stmt.setInt(3, Integer.parseInt(w_poduzece.trim()));
	stmt.setInt(4, Integer.parseInt(w_trgovina.trim()));
	stmt.setInt(5, Integer.parseInt(w_godina.trim()));
	stmt.setInt(6, w_sifart);
	stmt.executeUpdate();
	stmt.close();
    }

}
