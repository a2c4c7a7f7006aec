/*
 * Moves one journal entry in tdnev from its old posting date to a new one. The constructor copies
 * the positional arguments, loads settings through IniXml and parses both dates with the
 * configured pattern. It then calls PromijeniDatum, which opens the shared connection con, runs
 * one UPDATE and a log entry in a single transaction, and reports the outcome in the parent
 * frame's poruka label. The constructor closes con once PromijeniDatum returns normally.
 */
package hr.obradex.gk.gk06p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import java.awt.Color;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

                       /**
 * Gk06p04_1.java  <b>
 * 
 *  Ispravak datuma knjizenja temeljnice u dnevniku (tdnev)
 * 
     */

public class Gk06p04_1 
{
  /**
   * Passed to Fun.progLog as the program identifier for the log entry.
   */
  String w_prghelp  = "Gk06p04_1";
  String dbDriver          = "";
  String dbUrl             = "";
  String dbUser            = "";
  String dbPassword        = "";
  Connection con;
  
  /**
   * Arguments are kept as strings and parsed with Integer.parseInt only where they are bound as
   * keys; nivo, skladiste, status and operater are used only for logging.
   */
  String  w_poduzece   = "0";
  String  w_nivo       = "0";     
  String  w_skladiste  = "0";     
  String  w_trgovina   = "0";     
  String  w_godina     = "0";     
  String  w_status     = "0";     
  String  w_operater   = "0";     
  String  w_simbol     = "0";
  String  w_temelj     = "0";
  String  w_datumk     = "";
  String  w_datumn     = "";
  Gk06p04 parent       = null;
  Date wd_datumk;
  Date wd_datumn;
  String             dateFormat   = "dd/MM/yyyy";
 	
  /**
   * Konstruktor koji preuzima parametre i mijenja datum temeljnice u dnevniku: args 7 simbol,
   * 8 temeljnica, 9 stari i 10 novi datum knjizenja u formatu dateFormat.
   */   
	public Gk06p04_1(String[] args, Gk06p04 frame)  throws BMException 
    { 
	   // args needs at least 11 elements, or an ArrayIndexOutOfBoundsException is thrown before
	   // any setting is read.
	   w_poduzece  = args[0];
	   w_nivo      = args[1];    
	   w_skladiste = args[2];    
	   w_trgovina  = args[3];    
	   w_godina    = args[4];    
	   w_status    = args[5];    
	   w_operater  = args[6];
	   w_simbol    = args[7];
	   w_temelj    = args[8];
	   w_datumk    = args[9];
	   w_datumn    = args[10];
	   parent      = frame;
       
       try
       { 
         IniXml.IniXml(); 
       }
       catch (Exception ep)
       {
         ep.printStackTrace();
       }
       dbDriver			     = IniXml.opcije.get("dbDriver","N/A");
       dbUrl			     = IniXml.opcije.get("dbUrl","N/A");
       dbUser			     = IniXml.opcije.get("dbUser","N/A");
       dbPassword		     = IniXml.opcije.get("dbPassword","N/A");
       dateFormat            = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
       SimpleDateFormat df = new SimpleDateFormat(dateFormat);
       // An unparsable date, including an empty string, raises a BMException with the matching
       // "required" message, so no update runs.
       try { wd_datumk = df.parse(w_datumk);
       }catch (Exception ep) {throw new BMException(Fun.Convert("Datum knji`enja je obavezan"));}
       try { wd_datumn = df.parse(w_datumn);
       }catch (Exception ep) {throw new BMException(Fun.Convert("Novi datum knji`enja je obavezan"));}

       // Any exception from PromijeniDatum, including its BMException, is printed here and not
       // rethrown, so the constructor still completes.
       try
       {
		PromijeniDatum();
		try { con.close(); }
            catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
        }
        catch (Exception e)
        {
        	 e.printStackTrace();
        }

    }

	/**
     * PromijeniDatum() - slogovima temeljnice u dnevniku upisuje novi datum knjizenja i mjesec
     */	 
    private int  PromijeniDatum()  throws BMException    
    {
    int broj_slogova = 0;
    try
    {
       try
       {
          // A failed connection is only printed, and con keeps its previous value.
          Class.forName(dbDriver).newInstance();
          con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
       }
       catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }

       // Autocommit is off so the update and the progLog entry are committed or rolled back
       // together.
       con.setAutoCommit(false);
       Calendar cal = Calendar.getInstance();
       cal.setTime(wd_datumn);

       // The old dknjiz is part of the key, so rows of the same entry with a different date are
       // left untouched.
       PreparedStatement stmt  = con.prepareStatement("Update tdnev set " + 
         " dknjiz = ?" +
         ", mjesec = ?" +
         " where poduzece = ?" +
         " and godina   = ?" +
         " and oj       = ?" +
         " and simbol   = ?" +
         " and nalog    = ?" + 
  	     " and dknjiz   = ?");
       stmt.setDate(1, new java.sql.Date(wd_datumn.getTime()));
       // Calendar.MONTH is zero-based, so a new date in March stores mjesec 3.
       stmt.setInt(2, cal.get(Calendar.MONTH) + 1);
       stmt.setInt(3, Integer.parseInt(w_poduzece.trim()));
       stmt.setInt(4, Integer.parseInt(w_godina.trim()));
       // The trgovina argument is matched against the oj column.
       stmt.setInt(5, Integer.parseInt(w_trgovina.trim()));
       stmt.setInt(6, Integer.parseInt(w_simbol.trim()));
       stmt.setInt(7, Integer.parseInt(w_temelj.trim()));
       stmt.setDate(8, new java.sql.Date(wd_datumk.getTime())); 
       broj_slogova = stmt.executeUpdate();
       stmt.close();

       // When no row matches, nothing is logged, autocommit is restored and the user sees a red
       // message; the return value is 0.
       if (broj_slogova == 0) {
         con.rollback();
         con.setAutoCommit(true);
         parent.poruka.setForeground(Color.red.darker());
         parent.poruka.setText("Ne postoji temeljnica. Provjeri datum, simbol...");
         return 0;
       }
      
      // The log row is written inside the open transaction, before the commit.
      Fun.progLog(con, w_poduzece, w_nivo, w_skladiste,  w_trgovina,  w_godina,  w_status,  w_operater, w_prghelp, 
                  System.getProperty("user.name") + "  je promijenio(la) datum tem. gk u dnevniku po slijedecim uvjetima : " +
                  "   poduzece = " + w_poduzece +
                  "   godina = " + w_godina + 
                  "   si = " + w_simbol + 
                  "   nalog = " + w_temelj + 
                  "   dknjiz = '" + w_datumk + "' u '" + w_datumn + "'");

      con.commit();
      con.setAutoCommit(true);

      parent.poruka.setForeground(Color.green.darker());
      parent.poruka.setText("Temeljnici " + w_temelj + " / " + w_simbol + " promijenjen datum - broj slogova = " + broj_slogova);
     return broj_slogova;
              
     } catch (Exception e) {e.printStackTrace(); try {con.rollback();}catch (Exception f) {}
       try {con.setAutoCommit(true);}catch (Exception f) {}
       throw new BMException(e.getMessage());}

  }
};
