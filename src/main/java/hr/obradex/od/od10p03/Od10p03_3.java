/*
 * Deletes deduction rows of one record from tobusta, then reports the count back to the calling
 * Od10p03 window. main builds the frame, which reads IniXml options, opens a JDBC connection into
 * con and registers a window-closing listener. main then calls del_data. del_data first runs
 * CitajParametre to set w_brobrad, then deletes the matching rows and stores the count in
 * obrisano. Finally main fires WINDOW_CLOSING, whose listener closes con and, on the event thread,
 * shows Padez(obrisano) in the parent's poruka label and calls parent.pomrefresh. The frame itself
 * is never made visible.
 */
package hr.obradex.od.od10p03;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

//===============================
// Brisanje obustava
//===============================
public class Od10p03_3 extends MyJFrame {

	public   String w_prghelp        = "Od10p03_3";

	public   String helpDirectory    = "";
	public   String databaseDirectory= "";
  public   String sNameOfPdf       = "";
	public   String acrobatpath      = "";
  public   String pdfDirectory     = "";

  /**
   * Connection settings read in the constructor, each lookup passing "N/A" as its fallback.
   */
  public   String dbDriver         = "";
  public   String dbUrl            = "";
  public   String dbUser           = "";
  public   String dbPassword       = "";

  /**
   * Opened in the constructor and closed by the window-closing listener; if opening fails it stays
   * null, so del_data's prepareStatement throws, the exception is caught and del_data returns
   * false.
   */
  public   Connection con;

  // ----------------------------------------
  //   parametri sa komandne linije
  // ----------------------------------------
  public   String p_poduzece  = "0";     //1
  public   String p_nivo      = "0";     //2
  public   String p_skladiste = "0";     //3
  public   String p_trgovina  = "0";     //4
  public   String p_godina    = "0";     //5
  public   String p_status    = "0";     //6
	public   String p_operater  = "";      //7

	/**
	 * Together with p_poduzece, these three values select the tobusta rows that del_data deletes.
	 */
	public   String p_sifrad    = "";      //8
	public   String p_sifpart   = "";      //9
	public   String p_partija_k = "";      //10
  // ----------------------------------------


	JLabel poruka;

	/**
	 * Gets the result message in its poruka label and is refreshed through pomrefresh once this
	 * frame closes.
	 */
	Od10p03            parent; // objekt koji me zove

	Od10p03_3          frame;
	/**
	 * Row count from executeUpdate; it stays 0 when the delete fails, so the closing message then
	 * reports "Obrisano 0 stavaka."
	 */
	int obrisano = 0;
	/**
	 * Set by CitajParametre before del_data builds its SQL; 0 when no tparmobr row qualifies.
	 */
	int w_brobrad = 0;

	//---------------------------------------------------------------------------
	public Od10p03_3(String[] args, Od10p03 prnt) {
		//---------------------------

		super.setTitle("Brisanje obustava");
		frame  = this;
		parent = prnt; // Od10p03 objekt koji me zove
    // ----------------------------------------
    //   parametar sa komandne linije
    // ----------------------------------------
    p_poduzece  = args[0];    //1
    p_nivo      = args[1];    //2
    p_skladiste = args[2];    //3
    p_trgovina  = args[3];    //4
    p_godina    = args[4];    //5
    p_status    = args[5];    //6
			p_operater  = args[6];    //7

				p_sifrad    = args[7];    //8
				p_sifpart   = args[8];    //9
				p_partija_k = args[9];    //10

    // ----------------------------------------
   		try {IniXml.IniXml();} catch (Exception ep) {ep.printStackTrace();}
    	helpDirectory     =  IniXml.opcije.get("helpDirectory","N/A");
    	databaseDirectory =  IniXml.opcije.get("databaseDirectory","N/A");
      pdfDirectory      =  IniXml.opcije.get("pdfDirectory","N/A");
			acrobatpath       =  IniXml.opcije.get("acrobatpath","N/A");
      // -------------------------------------------
      dbDriver=  IniXml.opcije.get("dbDriver","N/A");
      dbUrl   =  IniXml.opcije.get("dbUrl","N/A");
      dbUser  =  IniXml.opcije.get("dbUser","N/A");
			dbPassword = IniXml.opcije.get("dbPassword","N/A");
    
		try {
			String databaseDriverName = dbDriver;
			// Loads and instantiates the driver class named in the options so DriverManager can
			// find it for dbUrl.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		}catch(Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());}

		addWindowListener (new WindowAdapter () {
			public void windowClosing (WindowEvent e) {

	      try {con.close();} 
	      catch (Exception eee) {}

				// ----------------------------------------------------------------
				// osvjezavanje sloga iz navratka
				// ----------------------------------------------------------------
				SwingUtilities.invokeLater(
					new Runnable() {
						public void run() {
							// ----------------
							try {
								// -----------------------------------------
								parent.poruka.setForeground(Color.green.darker());
								parent.poruka.setText(Padez(obrisano) );
								parent.pomrefresh();
							}catch (Exception eee) {}
							// ----------------
						}
					}
				);   // SwingUtilities.
			}  // windowClosing
		});

	}  // Konstruktor
//---------------------------------------------------------------------------

//---------------------------------------------------------------------------
   boolean del_data() {
//---------------------
      
   try {

    // Must run first because w_brobrad is concatenated into the SQL text below; a BMException from
    // it lands in this catch, so nothing is deleted and false is returned.
    CitajParametre();

		// -----------------------------------------------------------
		String sql = 
					   "delete from tobusta  where  poduzece = ?"                        +
					      " and  (brobrad = 0 or brobrad = "+w_brobrad+") and "           + 
						  " sifrad   = ? and"                                             +
						  " sifpart  = ? and "                                            +
						  " partija_k= ?"                                                 ;
		// -----------------------------------------------------------

 		PreparedStatement stmt = con.prepareStatement(sql);

		stmt.setInt( 1,Fun.Str2Int (p_poduzece ));
			stmt.setInt( 2,Fun.Str2Int  (p_sifrad.trim()      ));
			stmt.setLong( 3,Fun.Str2Long (p_sifpart.trim()     ));
			Fun.safeSetString ( stmt,4,p_partija_k.trim(), 22);

		// The number of deleted rows, later turned into the closing message by Padez.
		obrisano = stmt.executeUpdate();

		stmt.close();

		return true;
 
   }catch(Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());}

   return false;

  }
  //---------------------------------------------------------------------------


  //---------------------------------------------------------------------------
   private void CitajParametre()  throws BMException {
//   ------------------------------------------------

    String sql ="";
    try{
    // Takes the highest brobrad among this poduzece's tparmobr rows with statobr = 0, for example
    // 7 out of rows 5 and 7.
    sql =
     "select brobrad"                                            +
     "   from tparmobr"                                          +
     "  where"                                                   +
     "        poduzece = ?"                                      +
	 "   and statobr  = 0"                     					  +
	 "  order by brobrad desc limit 1" 						        ;

      PreparedStatement stmt_read =
        con.prepareStatement(sql);
      stmt_read.setInt(1, Fun.Str2Int(p_poduzece));

      ResultSet rs = stmt_read.executeQuery();

      if (rs.next()) w_brobrad       =  Fun.myGetInt( rs,"brobrad");
	  	else w_brobrad = 0;

			rs.close();
      stmt_read.close();

    }catch(Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      // Rethrown so that del_data abandons the delete instead of using a stale w_brobrad.
      throw new BMException(sqle.getMessage());
    }

   }
  //=========================================================================
  // ---------------------------------
  public String Padez(int sta) {
  // ---------------------------------
  String res = "";
  // Picks the word form from the last digit, with 11 to 14 treated apart: 22 gives "Obrisane 22
  // stavke.", 21 gives "Obrisana 21 stavka.", while 12, 11 and 0 fall through to "Obrisano ...
  // stavaka."
  int mod = sta % 10;

	if ( (mod == 2 || mod == 3 || mod == 4) &&
		 !(sta >= 12 && sta <=14) 
	   ) {
		  res = "Obrisane "+ sta + " stavke.";
	    }
	else
	if (mod == 1 && sta != 11)
	      res = "Obrisana "+ sta + " stavka.";
	else  res = "Obrisano "+ sta + " stavaka.";

  return res;
  }

	//---------------------------------------------------------------------------
	public static void  main(String[] args, Od10p03 prnt) {
		//----------------------------------------------------

		Od10p03_3 frm = new Od10p03_3(args, prnt);

		// The delete runs before the closing event, so obrisano already holds its final value when
		// the listener reports it.
		frm.del_data();

		// Delivered synchronously to the closing listener, which closes con and queues the parent
		// update.
		frm.dispatchEvent(new WindowEvent(frm, WindowEvent.WINDOW_CLOSING));

	} 
  // main
	//---------------------------------------------------------------------------
}
