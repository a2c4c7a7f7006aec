/*
 * Moves one booked journal entry to another posting date at the request of the Sk06p27 window. The
 * constructor stores the twelve arguments and the frame, reads the connection settings, parses the
 * old and new dates, then runs IspraviDatum. IspraviDatum does both updates, writes the log entry
 * and sets the message on one connection with autocommit off. The count it reports covers the
 * ledger rows only.
 */
package hr.obradex.sk.sk06p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.awt.Color;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Ispravak datuma temeljnice iz dnevnika (Sk06p27): moves the booked journal entry (symbol args[7],
 * number args[8], account args[10]) of company args[0] and year args[4] from the posting date
 * args[9] to the date args[11], in the AR ledger (tkupci) and in its suspense rows (tprelk) in one
 * transaction, logs it and shows the number of rows in the parent's message line.
 */
public class Sk06p27_1 {

  String w_prghelp = "Sk06p27_1";

  String dbDriver = "";
  String dbUrl = "";
  String dbUser = "";
  String dbPassword = "";

  Connection con;

  String w_poduzece = "0";
  String w_nivo     = "0";
  String w_skladiste= "0";
  String w_trgovina = "0";
  String w_godina   = "0";
  String w_status   = "0";
  String w_operater = "0";
  String w_simbol = "0";
  String w_temelj = "0";
  String w_konto = "0";
  String w_datumk = "";
  String w_datumn = "";

  /**
   * Window whose poruka label receives the outcome: green on success, red when nothing matched.
   */
  Sk06p27 parent = null;

  Date wd_datumk;
  Date wd_datumn;

  String dateFormat = "dd/MM/yyyy";

  /**
   * Only date parsing errors reach the caller; any exception from IspraviDatum, a BMException too,
   * is caught below and only printed.
   */
  public Sk06p27_1(String[] args, Sk06p27 frame) throws BMException {
    w_poduzece = args[0];
    w_nivo      = args[1];
    w_skladiste = args[2];
    w_trgovina  = args[3];
    w_godina    = args[4];
    w_status    = args[5];
    w_operater  = args[6];
    w_simbol    = args[7];
    w_temelj    = args[8];
    w_datumk    = args[9];
    w_konto     = args[10];
    w_datumn    = args[11];
    parent   = frame;

    try {
      IniXml.IniXml();
    } catch(Exception ep) {
      ep.printStackTrace();
    }
    dbDriver = IniXml.opcije.get("dbDriver","N/A");
    dbUrl = IniXml.opcije.get("dbUrl","N/A");
    dbUser = IniXml.opcije.get("dbUser","N/A");
    dbPassword = IniXml.opcije.get("dbPassword","N/A");
    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

    SimpleDateFormat df = new SimpleDateFormat(dateFormat);
    try {
      wd_datumk = df.parse(w_datumk);
    } catch (Exception ep) {throw new BMException(Fun.Convert("Datum knji`enja je obavezan"));}
    try {
      wd_datumn = df.parse(w_datumn);
    } catch (Exception ep) {throw new BMException(Fun.Convert("Novi datum je obavezan"));}

    try {
      IspraviDatum();
      try {
        con.close();
      } catch( Exception sqle ) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }
    } catch( Exception e ) {
      e.printStackTrace();
    }
  }

  /**
   * Returns the number of tkupci rows moved, or 0 after a rollback when none matched. Every other
   * failure rolls back, restores autocommit and becomes a BMException.
   */
  private int IspraviDatum() throws BMException {
    int broj_slogova = 0;
    try {
      try {
        Class.forName(dbDriver).newInstance();
        con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
        con.setAutoCommit(false);
      } catch( Exception sqle ) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }

      // stavke temeljnice saldakonti kupaca i njezini prijelazni slogovi dobivaju novi datum
      String[] tablice = { "tkupci", "tprelk" };
      for (int i = 0; i < tablice.length; i++) {
        // The same statement serves both tables; only the account differs. All keys are bound as
        // integers, so non-numeric arguments throw NumberFormatException and end in the rollback
        // below.
        PreparedStatement stmt = con.prepareStatement("update " + tablice[i] + " set datumk = ? "+
                 "where poduzece = ?"+
                 "   and godina   = ?"+
                 "   and si       = ?"+
                 "   and temelj   = ?"+
                 "   and konto    = ?"+
                 "   and datumk   = ?");
        stmt.setDate(1, new java.sql.Date(wd_datumn.getTime()));
        stmt.setInt(2, Integer.parseInt(w_poduzece));
        stmt.setInt(3, Integer.parseInt(w_godina));
        stmt.setInt(4, Integer.parseInt(w_simbol));
        stmt.setInt(5, Integer.parseInt(w_temelj));
        // the suspense rows are kept on the account with 9 in the sixth place, as Sk06p21_1 reads them
        stmt.setInt(6, Integer.parseInt(i == 0 ? w_konto : w_konto.substring(0,5)+"9"));
        stmt.setDate(7, new java.sql.Date(wd_datumk.getTime()));
        int n = stmt.executeUpdate();
        // Only the tkupci count decides success; the tprelk update may match no rows.
        if (i == 0) broj_slogova = n;
        stmt.close();
      }
      // When the entry isn't found in tkupci, the rollback undoes the tprelk update too.
      if (broj_slogova == 0) {
        con.rollback();
        con.setAutoCommit(true);
        parent.poruka.setForeground(Color.red.darker());
        parent.poruka.setText("Ne postoji temeljnica. Provjeri datum, konto...");
        return 0;
      }

      // Logged on the same connection before the commit; the text includes the operating system
      // user name and both dates as entered.
      Fun.progLog(con,w_poduzece,w_nivo,w_skladiste,w_trgovina,w_godina,w_status,w_operater,w_prghelp,
          System.getProperty("user.name")+"  je ispravio(la) datum tem. saldakonti kupaca po slijedecim uvjetima : "+
          "   poduzece = "+w_poduzece+
          "   godina = "+w_godina+
          "   si = "+w_simbol+
          "   nalog = "+w_temelj+
          "   dknjiz = '"+w_datumk+"'"+
          "   novi datum = '"+w_datumn+"'");

      con.commit();
      con.setAutoCommit(true);
      parent.poruka.setForeground(Color.green.darker());
      parent.poruka.setText("Temeljnica "+w_temelj+" / "+w_simbol+" prebacena na datum "+w_datumn+" - broj slogova = "+broj_slogova);
      return broj_slogova;
    } catch(Exception e){
      e.printStackTrace();
      try{con.rollback();}catch(Exception eex) {}
      try{con.setAutoCommit(true);}catch(Exception eex) {}
      throw new BMException(e.getMessage());
    }
  }
}
