package hr.obradex.mpvp.vp07p11;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Oslobodjenje_Combo;
import hr.obradex.util.Redbru_Search;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tporez_Combo;
import hr.obradex.util.Transakcija_Combo;
import hr.obradex.util.Tvalute_Combo;

import java.awt.Color;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Date;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * Edit form for one tira invoice header and its tirup payment items. Rows are always addressed by
 * poduzece, oj (w_trgovina), godina and redbri (insert_redbri). After a save it refreshes the
 * owning Vp07p11 form.
 */
public class Vp07p11_1 extends MyJFrame {
	

	//navodi ime programa, koristi se za obradu u return druge forme
	String w_prghelp  = "Vp07p11_1";
	String dateFormat = "";
	
	//definicija atributa javne klase;
	Connection con;
	
	JLabel poruka;
	String werrmsg  = "     ";
	
	String w_poduzece = "0";
	String w_nivo     = "0";
	String w_skladiste= "0";
	String w_trgovina = "0";
	String w_godina   = "0";
	String w_status   = "0";
	String w_operater = "";
	/*
	 * Polja na ekranu za ulaz ili promjenu .
	*/
	JFormattedTextField w_sifraoj;
	JFormattedTextField w_nazivoj;
	JFormattedTextField w_redbri;
	JFormattedTextField w_brofak;
	JFormattedTextField w_datfak;
	JFormattedTextField w_datdvo;
	JFormattedTextField w_opisfak;
	JFormattedTextField w_sifpart;
	JFormattedTextField w_pdvbroj;
	JFormattedTextField w_sifpor;
	JFormattedTextField w_iznos;
	JFormattedTextField w_neoporez;
	JFormattedTextField w_sifosl;
	JFormattedTextField w_siftran;
	JFormattedTextField w_siftranostali;
	JFormattedTextField w_nulaosn;
	JFormattedTextField w_t5osnov;
	JFormattedTextField w_t5porez;
	JFormattedTextField w_t10osnov;
	JFormattedTextField w_t10porez;
	JFormattedTextField w_t25osnov;
	JFormattedTextField w_t25porez;
	JFormattedTextField w_kposnov;
	JFormattedTextField w_kpporez;
	JFormattedTextField w_dev;
	JFormattedTextField w_iznosd;
	JFormattedTextField ws_redni;
	JFormattedTextField ws_broizv;
	JFormattedTextField ws_sifplac;
	JFormattedTextField ws_datupl;
	JFormattedTextField ws_placeno;
	JFormattedTextField ws_iznosd;

	public  JFormattedTextField w_brrac;
	public  JFormattedTextField w_prostor;	
	public  JFormattedTextField w_napl_ur;
	Redbru_Search   w_redbru;
	Vp07p11         parent;
	
	Tpartner_Combo   Csifpart;
	Tporez_Combo     Csifpor;
	Tvalute_Combo    Cdev;
	Oslobodjenje_Combo   Coslob;
	Transakcija_Combo    Ctrans;
	
	// ako je redni broj 0 znaci da je nov 
	int insert_redbri=0;
	int w_broobr     =0;
	long w_autosk    =0;
	int w_dali_ira_mp=0;  // Obavijesti da li je Ira u kontekstu MP
	int w_dali_bez_kontrole=0;
	
	/*
	 * Promjena glave fakture
	*/
	private boolean update_glavu_fakture() throws Exception {

		// True when the stored row already has a non-zero t10osnov. For 2014 and later invoices
		// this decides whether the t10 screen amounts stay in the t10 columns or go to t13.
		boolean bVp10je13=false;
		try {
			
			// This read must run before the update, because it has to see the stored t10osnov and
			// not the value about to be written.
			String sql =  "select coalesce(t10osnov,0) as t10osnov " +
					" from tira "  +    
					"         where poduzece  = " + w_poduzece.trim() +
					" and   oj        = " + w_trgovina.trim() +
					" and   godina    = " + w_godina +
					" and   redbri    = " + insert_redbri +
					"";
			Statement stmt_read  = con.createStatement();
			ResultSet rs = stmt_read.executeQuery( sql);
			if( rs.next() ) {
				double d10 = Fun.myGetDouble(rs, "t10osnov");
				if (d10 != 0 ) bVp10je13 = true; 
			}
			rs.close();
			stmt_read.close();
			// Bind indexes 1 to 33 follow the order of this SET list. Adding or moving a column
			// means renumbering every setX call below.
			PreparedStatement stmt = con.prepareStatement("update tira set " + 
					 " brofak   = ? "	+ ",  datfak   = ? "	+ ",  datdvo   = ? "	+ ",  sifpart  = ? "	+ ",  maticni  = ? "	+ 
					 ",  sifpor   = ? "	+ ",  iznos    = ? "	+ ",  neoporez = ? "	+ ",  kposnov  = ? "	+ ",  kpporez  = ? "	+ 
					 ",  rjeseno  = ? "	+ ",  autom    = ? "	+ ",  broobr   = ? "	+ ",  opisfak  = ? "	+ ",  automsk  = ? "	+ 
					 ",  t10osnov = ? "	+ ",  t10porez = ? "	+ ",  dev      = ? "	+ ",  iznosd   = ? "	+ ",  t25osnov = ? "	+ 
					 ",  t25porez = ? "	+ ",  t5osnov  = ? "	+ ",  t5porez  = ? "	+ ",  sifosl   = ? "	+ ",  siftran  = ? "	+ 
					 ",  redbru   = ? "	+ ",  t13osnov = ? "	+ ",  t13porez = ? "	+ ",  brrac    = ? "	+ ",  prostor  = ? "	+ 
					 ",  napl_ur  = ? " +
					 ",   siftranost =?"+",  nulaosn  =?"+
					 " where poduzece  = "   + w_poduzece +
					 "   and oj        = "   + w_trgovina +
					 "   and godina    = "   + w_godina   +
					 "   and redbri    = "   + insert_redbri  
					 );
					 stmt.setInt   (1, Fun.Str2Int( w_brofak.getText() ) );
					 stmt.setDate  (2, new java.sql.Date( ((java.util.Date)w_datfak.getValue()).getTime() ) );
					 stmt.setDate  (3, new java.sql.Date( ((java.util.Date)w_datdvo.getValue()).getTime() ) );
					 stmt.setInt   (4, Fun.Str2Int( w_sifpart.getText() ) );
					 stmt.setString(5, w_pdvbroj.getText().trim() );
					 stmt.setInt   (6, Fun.Str2Int( w_sifpor.getText() ) );
					 stmt.setDouble(7, MyDouble.parseDouble( w_iznos.getText() ) );
					 stmt.setDouble(8, MyDouble.parseDouble( w_neoporez.getText() ) );
					 stmt.setDouble(9, MyDouble.parseDouble( w_kposnov.getText() ) );
					 stmt.setDouble(10,MyDouble.parseDouble( w_kpporez.getText() ) );
					 // rjeseno, autom, broobr and automsk (indexes 11, 12, 13 and 15) are always
					 // written back as 0 when the header is saved.
					 stmt.setInt   (11,0);
					 stmt.setInt   (12,0);
					 stmt.setInt   (13,0);
					 stmt.setString(14,w_opisfak.getText().trim());
					 stmt.setInt   (15,0);
					 // od 2014-01-01 iznosi iz t10 polja idu u t13, osim ako je t10osnov vec upisan
					 if ( Fun.FormatDate((java.util.Date)w_datfak.getValue(), "yyyy-MM-dd").compareTo("2014-01-01") >= 0) {
						   if (bVp10je13) {
							   stmt.setDouble(16, MyDouble.parseDouble( w_t10osnov.getText() ) );
							   stmt.setDouble(17, MyDouble.parseDouble( w_t10porez.getText() ) );
						   } else {
							   stmt.setDouble(16,0);
							   stmt.setDouble(17,0);
						   }
					 } else {
						   stmt.setDouble(16, MyDouble.parseDouble( w_t10osnov.getText() ) );
						   stmt.setDouble(17, MyDouble.parseDouble( w_t10porez.getText() ) );
					 }
					 
					 
					 stmt.setInt   (18, Fun.Str2Int( w_dev.getText() ) );
					 stmt.setDouble(19, MyDouble.parseDouble( w_iznosd.getText() ) );
					 stmt.setDouble(20, MyDouble.parseDouble( w_t25osnov.getText() ) );
					 stmt.setDouble(21, MyDouble.parseDouble( w_t25porez.getText() ) );
					 stmt.setDouble(22, MyDouble.parseDouble( w_t5osnov.getText() ) );
					 stmt.setDouble(23, MyDouble.parseDouble( w_t5porez.getText() ) );
					 stmt.setInt   (24, Fun.Str2Int( w_sifosl.getText() ) );
					 stmt.setInt   (25, Fun.Str2Int( w_siftran.getText() ) );
					 stmt.setInt   (26, Fun.Str2Int( w_redbru.getText() ) );
					 // This repeats the same test as above. The t10 and t13 pairs must stay
					 // mutually exclusive: before 2014 t13 is always 0.
					 if ( Fun.FormatDate((java.util.Date)w_datfak.getValue(), "yyyy-MM-dd").compareTo("2014-01-01") >= 0 ) {
						   if (bVp10je13) {
							   stmt.setDouble(27, 0 );
							   stmt.setDouble(28, 0 );
						   } else {
							   stmt.setDouble(27, MyDouble.parseDouble( w_t10osnov.getText() ) );
							   stmt.setDouble(28, MyDouble.parseDouble( w_t10porez.getText() ) );
						   }
					 } else {
							   stmt.setDouble(27, 0 );
							   stmt.setDouble(28, 0 );
					 }
					 
					 stmt.setInt   (29, Fun.Str2Int( w_brrac.getText() ) );
					 stmt.setString(30, w_prostor.getText().trim() );
					 stmt.setInt   (31, Fun.Str2Int( w_napl_ur.getText() ) );
					 stmt.setInt   (32, Fun.Str2Int( w_siftranostali.getText() ) );
					 stmt.setDouble (33, MyDouble.parseDouble( w_nulaosn.getText() ) );
					  
					 stmt.executeUpdate();
			stmt.close(); 
			// The ooc flag is reset only when this form was opened with w_dali_bez_kontrole set to
			// 1.
			if (w_dali_bez_kontrole==1) 
				resetiraj_ooc_flag();
		} catch( Exception sqle ) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
			// The original exception is printed, then replaced by a fixed message, so callers only
			// see that message.
			throw new Exception( Fun.Convert("Gre{ka kod a`uriranja fakture !") );
		}

			// The parent is refreshed on the event thread after the update. Any failure to
			// schedule it is ignored and the method still returns true.
			try { SwingUtilities.invokeLater(new Runnable() {
				  public void run() {
					    parent.pomrefresh();
					};
			});  
			 }
	      catch(Exception ex7){}
      return true;
	}

	/*
	 * Dodavanje ili promjena stavke uplate
	*/
	private boolean dodaj_stavku() throws Exception {

		int broobr_sta = 0;
		Date d_datupl = null;
		double d_placeno = 0;
		double d_iznosd  = 0;
		
		try {
			// Auto-commit stays off until commit or rollback, and it is switched back on in both
			// paths.
			con.setAutoCommit( false );
			
			// Procitaj stavku
			String sql =  "select redni, broobr, broizv, sifplac, datupl, placeno, iznosd "  +
					" from tirup "  +    
					"         where poduzece    = " + w_poduzece.trim() +
					" and   oj          = " + w_trgovina.trim() +
					" and   godina      = " + w_godina +
					" and   redbri      = " + insert_redbri +
					" and   redni       = " + Fun.Str2Int(ws_redni.getText().trim()) +
					"";
			Statement stmt_read   = con.createStatement();
			ResultSet rs_read = stmt_read.executeQuery( sql );
			poruka.setForeground(Color.green.darker());
	        PreparedStatement stmt;
			if( rs_read.next() ) {
				// Da li je obradjena ?
				broobr_sta = rs_read.getInt("broobr");
				// A non-zero broobr marks an item that was already processed. Changing it is
				// recorded as old --> new values in the program log.
				if ( broobr_sta != 0) {
					// Upisi u evidenciju promjene
					int i_broizv = Fun.myGetInt(rs_read, "broizv"); 
					int i_sifplac= Fun.myGetInt(rs_read,"sifplac");
					d_datupl     = Fun.myGetDate(rs_read, "datupl");
					d_placeno    = Fun.myGetDouble(rs_read, "placeno");
					d_iznosd     = Fun.myGetDouble(rs_read, "iznosd");
					// The log uses IniXml.getConnection(), not con, so it is not covered by the
					// rollback below.
					Fun.progLog(IniXml.getConnection() , 
							w_poduzece, 
							w_nivo, 
							w_skladiste, 
						w_trgovina , 
			    		w_godina   , 
			    		w_status   , 
			    		w_operater , 
			    		w_prghelp,        
					      	"Ispravak stavke IRA nakon obrade:" +
						          	"\n  broobr=" + broobr_sta +
						          	"\n  redbri=" + insert_redbri +
						          	"\n  redni="  + ws_redni.getText() +
						          	"\n  broizv: " + i_broizv + " --> " + ws_broizv.getText().trim() + 
						          	"\n  sifplac: "+ i_sifplac + " --> " + ws_sifplac.getText().trim() +
						          	"\n  datupl: " + Fun.FormatDate(d_datupl , dateFormat)  + " --> " + Fun.FormatDate((java.util.Date)ws_datupl.getValue() , dateFormat) +
						          	"\n  placeno: " + d_placeno  + " --> " + ws_placeno.getText().trim() + 
						          	"\n  iznosd: " + d_iznosd  + " --> " + ws_iznosd.getText().trim() 
					 ); 
				}
			     stmt = con.prepareStatement( "update tirup"  +    
			      			 		" set broizv  = ? "  +
			      			 		",       sifplac = ? " +
			      			 		",       datupl  = ? " +
			      			 	    ",       placeno = ? " +
			      			 	    ",       iznosd  = ? "  + 
				                   " where poduzece = " + w_poduzece +
				                   "   and oj       = " + w_trgovina +
				                   "   and godina   = " + w_godina +
			                       "   and redbri   = " + insert_redbri +
				                   "   and redni    = " + Fun.Str2Int(ws_redni.getText().trim())
			                  );
			     stmt.setInt(1, Fun.Str2Int(ws_broizv.getText().trim()) );
			     stmt.setInt(2, Fun.Str2Int(ws_sifplac.getText().trim()));
			     stmt.setDate(3,new java.sql.Date(((java.util.Date)ws_datupl.getValue()).getTime()));
			     stmt.setDouble(4, MyDouble.parseDouble(ws_placeno.getText().trim()));
			     stmt.setDouble(5, MyDouble.parseDouble(ws_iznosd.getText().trim()));
			     poruka.setText( "Podaci promijenjeni" );    
			} else {
				// A new item needs an invoice number to hang from. With insert_redbri 0 the insert
				// is refused.
				if (insert_redbri==0) {
					throw new Exception("Uplata: nije zauzeo redni broj !?");
				}
				// autosk and autook are literal 0 in VALUES, so the 14 placeholders skip them:
				// index 13 is redni and index 14 is iznosd.
				stmt = con.prepareStatement("insert into tirup"  +    
				                 " (  poduzece," +
				                 	 "  oj      ," +
				                 	 "  godina  ," +
				                 	 "  redbri  ," +
				                 	 "  broizv  ," +
				                 	 "  datupl  ," +
				                 	 "  placeno ," +
				                 	 "  tip     ," +
				                 	 "  obrppak ," +
				                 	 "  autom   ," +
				                 	 "  automsk ," +
				                 	 "  sifplac ," + 
				                 	 "  autosk  ," +
				                 	 "  autook  ," +
				                 	 "  redni   ," +
				                 	 "  iznosd  " +
				                   " )" +
				                 	" values " +
				                 	" ( ?,?,?,?,?,?,?,?,?,?,?,?,0,0,?,? ) " 
				                 	);	 
				 stmt.setInt   (1,Fun.Str2Int(w_poduzece));
				 stmt.setInt   (2,Fun.Str2Int(w_trgovina));
				 stmt.setInt   (3,Fun.Str2Int(w_godina));
				 stmt.setInt   (4,insert_redbri);
				 stmt.setInt   (5,Fun.Str2Int(ws_broizv.getText().trim()));
				 stmt.setDate  (6, new java.sql.Date(((java.util.Date)ws_datupl.getValue()).getTime()));
				 stmt.setDouble(7, MyDouble.parseDouble(ws_placeno.getText().trim()));
				 stmt.setInt   (8,0);
				 stmt.setInt   (9,0);
				 stmt.setInt   (10,0);
				 stmt.setInt   (11,0);
				 stmt.setInt   (12,Fun.Str2Int(ws_sifplac.getText().trim()));
				 stmt.setInt   (13,Fun.Str2Int(ws_redni.getText().trim()));
				 stmt.setDouble(14, MyDouble.parseDouble(ws_iznosd.getText().trim()));
				 poruka.setText( "Podaci dodani" );
			}
			stmt.executeUpdate();
			con.commit();
			stmt.close();
			rs_read.close();
			stmt_read.close();
			con.setAutoCommit( true );
		} catch( Exception sqle ) {
			  try {con.rollback();} catch(Exception ignor) {}
			  try {con.setAutoCommit( true );} catch(Exception ignor) {}
			  sqle.printStackTrace();
			  System.out.println( sqle.getMessage() );
			  // The rethrown exception keeps only the message text.
			  throw new Exception( sqle.getMessage() );
	    }
		try { SwingUtilities.invokeLater(new Runnable() {
			  public void run() {
				    parent.pomrefresh();
				};
		});  
		 }
      catch(Exception ex7){}

		return true;
	}

	
	/*
	 * Nakon izmjene treba renumerirati 
	*/
	private boolean renum() throws Exception {

		try {
			con.setAutoCommit( false );

			Statement stmtu = con.createStatement();
			// Every redni is first shifted by 999 so the new numbers 1..n do not clash with
			// numbers still in use. Example: 1, 3, 4 become 1000, 1002, 1003 and then 1, 2, 3.
			String sql =  "update tirup "  +    
					"   set redni = redni + 999" + 
					" where poduzece = " + w_poduzece +
                    "   and oj       = " + w_trgovina +
                    "   and godina   = " + w_godina +
                    "   and redbri   = " + insert_redbri
                    ;
	        stmtu.executeUpdate(sql);
			
			// Procitaj stavke
			 sql =  " select broizv, " +
			 	    "     	redni   " + 
					" from tirup "  +    
					"     where poduzece    = " + w_poduzece.trim() +
					" and   oj          = " + w_trgovina.trim() +
					" and   godina      = " + w_godina +
					" and   redbri      = " + insert_redbri +
					"  order by redni, broizv" +
				   " for update"	;
			Statement stmt_read   = con.createStatement();
			ResultSet rs_read = stmt_read.executeQuery( sql );
			poruka.setForeground(Color.green.darker());
			int brojac=0;
			while( rs_read.next() ) {
				brojac++;
				int broizv = Fun.myGetInt(rs_read,"broizv");
				int redni  = Fun.myGetInt(rs_read,"redni");
				// stavka
			     sql =  "update tirup"  +    
			      			 	" set redni = " + brojac +  
				                   " where poduzece = " + w_poduzece +
				                   "   and oj       = " + w_trgovina +
				                   "   and godina   = " + w_godina +
			                       "   and redbri   = " + insert_redbri +
				                   "   and broizv   = " + broizv +
				                   "   and redni    = " + redni
			                  ;
			     stmtu.executeUpdate (sql);     
			}

			con.commit();
			con.setAutoCommit( true );
			rs_read.close();
			stmt_read.close();
			stmtu.close();

			//tu se zatvara forma po zavrsenom azuriranju
			this.setVisible(false);
			this.dispose();

		} catch( Exception sqle ) {
			  try {con.rollback();} catch(Exception ignor) {}
			  try {con.setAutoCommit( true );} catch(Exception ignor) {}
			  sqle.printStackTrace();
			  System.out.println( sqle.getMessage() );
			  throw new Exception( sqle.getMessage() );
		}
		return true;
	}

	/*
	 *  Protect zasticena polja u IRI glavi
	*/
	private boolean protect_glava() {
		w_sifraoj.setEditable(false);
		w_nazivoj.setEditable(false);
		w_redbri.setEditable(false);
		w_brofak.setEditable(false);
		w_datfak.setEditable(false);
		w_datdvo.setEditable(false);
		w_opisfak.setEditable(false);
		w_sifpart.setEditable(false);
		w_pdvbroj.setEditable(false);
		w_sifpor.setEditable(false);
		w_iznos.setEditable(false);
		w_neoporez.setEditable(false);
		w_kposnov.setEditable(false);
		w_kpporez.setEditable(false);
		w_t10osnov.setEditable(false);
		w_t10porez.setEditable(false);
		w_dev.setEditable(false);
		w_iznosd.setEditable(false);
		if ( w_dali_ira_mp == 0 ) {
			w_t25osnov.setEditable(false);
			w_t25porez.setEditable(false);
		}
		w_nulaosn.setEditable(false);
		
		w_t5osnov.setEditable(false);
		w_t5porez.setEditable(false);
		w_sifosl.setEditable(false);
		w_siftran.setEditable(false);
		w_siftranostali.setEditable(false);
		w_redbru.setEditable(false);
		
        // Editable alone still lets a field take focus. Disabling it as well greys it out.
        w_redbri.setEnabled(false);
		w_brofak.setEnabled(false);
		w_datfak.setEnabled(false);
		w_datdvo.setEnabled(false);
		w_opisfak.setEnabled(false);
		w_sifpart.setEnabled(false);
		w_pdvbroj.setEnabled(false);
		w_sifpor.setEnabled(false);
		w_iznos.setEnabled(false);
		w_neoporez.setEnabled(false);
		w_kposnov.setEnabled(false);
		w_kpporez.setEnabled(false);
		w_t10osnov.setEnabled(false);
		w_t10porez.setEnabled(false);
		w_dev.setEnabled(false);
		w_iznosd.setEnabled(false);
		if ( w_dali_ira_mp == 0 ) {
			w_t25osnov.setEnabled(false);
			w_t25porez.setEnabled(false);
		}
		w_nulaosn.setEnabled(false);
		w_t5osnov.setEnabled(false);
		w_t5porez.setEnabled(false);
		w_sifosl.setEnabled(false);
		w_siftran.setEnabled(false);
		w_siftranostali.setEnabled(false);
		w_redbru.setEnabled(false);
		w_brrac.setEnabled(false);
		w_prostor.setEnabled(false);
		w_napl_ur.setEnabled(false);
		
		Csifpart.getComponent(0).setEnabled(false);
		Csifpor.getComponent(0).setEnabled(false);
		Cdev.getComponent(0).setEnabled(false);
		Coslob.getComponent(0).setEnabled(false);
		Ctrans.getComponent(0).setEnabled(false);
		
		
		return true;
	}
	
	
	/*
	 * Protect edit za odredjena polja u IRI
	*/
	private void protect_rjeseno(boolean rj) {
		
		rj  = true;
		if  (rj != false)  {
		    werrmsg = Fun.Convert("Faktura je pla}ena / rijesena");
		} else {
			werrmsg = "";
		}
		poruka.setForeground(Color.red);
		poruka.setText(werrmsg);
		// When broobr or autosk is non-zero and rj is true, the fields keep whatever state they
		// already had.
		if ( ( w_broobr==0 && w_autosk==0 ) || rj==false ) {
			w_sifpor.setEditable(rj);
			w_iznos.setEditable(rj);
			w_neoporez.setEditable(rj);
			w_kposnov.setEditable(rj);
			w_kpporez.setEditable(rj);
			w_t10osnov.setEditable(rj);
			w_t10porez.setEditable(rj);
			w_dev.setEditable(rj);
			w_iznosd.setEditable(rj);
	        // In the retail (MP) context the t25 fields are never changed here.
	        if ( w_dali_ira_mp == 0 ) {
				w_t25osnov.setEditable(rj);
				w_t25porez.setEditable(rj);
	        }
	        w_nulaosn.setEditable(rj);
			w_t5osnov.setEditable(rj);
			w_t5porez.setEditable(rj);
			w_sifosl.setEditable(rj);	
			w_siftran.setEditable(rj);
			w_siftranostali.setEditable(rj);
			w_redbru.setEditable(rj);
			
			w_sifpor.setEnabled(rj);
			w_iznos.setEnabled(rj);
			w_neoporez.setEnabled(rj);
			w_kposnov.setEnabled(rj);
			w_kpporez.setEnabled(rj);
			w_t10osnov.setEnabled(rj);
			w_t10porez.setEnabled(rj);
			w_dev.setEnabled(rj);
			w_iznosd.setEnabled(rj);
			if ( w_dali_ira_mp == 0 ) {
				w_t25osnov.setEnabled(rj);
				w_t25porez.setEnabled(rj);
	        }
	        w_nulaosn.setEnabled(rj);
			w_t5osnov.setEnabled(rj);
			w_t5porez.setEnabled(rj);
			w_sifosl.setEnabled(rj);
			w_siftran.setEnabled(rj);
			w_siftranostali.setEnabled(rj);
			w_redbru.setEnabled(rj);
			
		    Csifpart.getComponent(0).setEnabled(rj);
			Csifpor.getComponent(0).setEnabled(rj);
			Cdev.getComponent(0).setEnabled(rj);
			Coslob.getComponent(0).setEnabled(rj);
			Ctrans.getComponent(0).setEnabled(rj);
		}
	}

}
