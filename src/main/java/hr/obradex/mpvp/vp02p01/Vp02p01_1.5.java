package hr.obradex.mpvp.vp02p01;

import hr.obradex.util.Fun;
import hr.obradex.util.FunDialog;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTable;

public class Vp02p01_1 extends MyJFrame implements ActionListener {
	
	public static Connection con;
	protected static JLabel poruka;
	
	public static String w_poduzece  = "0";
	public static String w_skladiste = "0";
	public static String w_godina    = "0";
	public static String w_operater  = "";
	 
	private static JTable jt;  
	
	public static int w_dalizapisnik = 0;
	public int w_dali_kontrola_0 = 0;
	public int w_blokada_nakon_zap = 0;
	public int w_blokada_zapisnik = 0;
	public static int w_ispravak_dana = 0;
	
	public static double zap1_cijena1 = 0;
	public static int zap1_primka = 0;
	public static int zap1_stavka = 0;
	
	public static int tekuci_red = 0;
	public static int w_y = 0;
	public static int w_editor = 0;
	public static int w_editor1 = 0;
	
	public int w_riba = 0;
	public int w_riba_sifprom = 0;
	public int w_riba_sifprom1 = 0;
	public int w_riba_sifprom2 = 0;
	
	public static JFormattedTextField w_bropri;
	public  JFormattedTextField  w_bropri1;
	public static JFormattedTextField  w_datpri;
	public static JFormattedTextField  w_sifpart;
	public  JFormattedTextField  w_sifprom;
	public  JFormattedTextField  w_komentar;
	public  JFormattedTextField  w_brdost;
	public  JFormattedTextField  w_datdost;
	public  JFormattedTextField  w_brrac;
	public  JFormattedTextField  w_datrac;
	public  JFormattedTextField  w_transdoc;
	public  JFormattedTextField  w_dattrans;
	public  JFormattedTextField  w_doprsa;
	public  JFormattedTextField  w_sysdat;
	
	public static double old_kolicina  = 0;
	public static double old_mpcije    = 0;
	public static double d_total = 0;
	public static int insert_bropri = 0;
	public static int insert_brojtk = 0;
	public static int insert_ljek   = 0;
	
	public int tartikli_sifrogr3;
	public int tartikli_sifpor;
	public double tartikli_kolicina;
	
	public static String ddd;
	public static String dday;
	public static String dmonth;
	public static String dyear;
	public static String novi_datum;
	
	public static int win_calc = 0;
	public int w_dali_200 = 0;
	public JButton wribarstvo = null;
	public static String[] args_param = null;
	public static int w_robgrup_recept = 999999;
	public static int w_robgrup_recept2 = 999999;

	/**
	 * Adds one line to a goods receipt as a single transaction. It returns false without touching
	 * the database when a check or dialog refuses the line. Otherwise every step runs with
	 * auto-commit off and is rolled back together if any step fails.
	 */
	private boolean insert_all() {
		try {
			
			// When the zero-quantity check is on, a line with quantity 0 goes through only after
			// the password dialog confirms it.
			if ( w_dali_kontrola_0==1) {
				if (tartikli_kolicina==0) {
					
					String poruka = "  POKUŠAVATE UNESTI STAVKU S KOLIČINOM 0  \n" +
							        "  UNESI LOZINKU ZA POTVRDU OPERACIJE \n" +
							        "  HVALA NA RAZUMJEVANJU !! ( " + w_bropri.getText() + " / " + w_skladiste +
							        " / " + w_datpri.getText() + "-" +  jt.getValueAt(w_y,0).toString() + " )" ;
					
					if ( FunDialog.DaNe_Kontrola_Dialog(null, poruka, con, args_param)) {
						// lozinka potvrdjena, nastavi s unosom
					}
					else { return false; }
					
				}
			}
			
			// A receipt that has already been processed into a report cannot be changed. The user
			// is told to reverse it with a new document instead.
			if (  w_blokada_nakon_zap==1)  {
					if ( w_blokada_zapisnik>0) {
					    
						String poruka = "  POKUŠAVATE MJENJATI PRIMKU KOJA JE PROŠLA  \n" +
						        		"  OBRADU ZAPISNIKA - NE MOŽE , STORNIRAJ PRIMKU NOVIM DOKUMENTOM \n" +
						        		"  HVALA NA RAZUMJEVANJU !!   ( " + w_bropri.getText() + " / " + w_skladiste +
						        		" / " + w_datpri.getText() + "-" +  jt.getValueAt(w_y,0).toString() + " )" ;
						
					    FunDialog.DaNe_Poruka_Dialog(null, poruka, con, args_param);
						
						return false;
					}
				}
			
			
			
			
			// w_ispravak_dana is the number of days after the receipt date during which a line may
			// still be changed. The date field is read as dd.MM.yyyy, using fixed positions 0-2,
			// 3-5 and 6 onward.
			if ( w_ispravak_dana != 0) {
				
				String D_ddd       = w_datpri.getText().trim();
				String D_dday      = D_ddd.substring(0,2);
				String D_dmonth    = D_ddd.substring(3,5);
				String D_dyear     = D_ddd.substring(6);
				
				
				SimpleDateFormat f_datum = new SimpleDateFormat("dd.MM.yyyy");
				
				Calendar calendar = Calendar.getInstance();
				calendar.set (Integer.parseInt(D_dyear) , Integer.parseInt(D_dmonth)-1, Integer.parseInt(D_dday));
				// calendar.add rolls over month and year ends. For example, 30.12.2023 plus 5 days
				// gives 04.01.2024.
				calendar.add ( Calendar.DATE,  w_ispravak_dana);
				
				String datum_dvo = f_datum.format(calendar.getTime());
				
				int datdo = 0;
				int dat_danas = 0;
				try {
					// Both dates are rebuilt as yyyyMMdd integers so that a plain integer
					// comparison orders them correctly. For example, 04.01.2024 becomes 20240104.
					// If parsing fails, both values stay 0 and the check lets the change through.
					datdo = Integer.parseInt(datum_dvo.substring(6) + datum_dvo.substring(3,5) + datum_dvo.substring(0,2) ) ;
					String danas = f_datum.format(new Date());
					
					dat_danas = Integer.parseInt(danas.substring(6) + danas.substring(3,5) + danas.substring(0,2) ) ;
				}
				catch (Exception sqlf) { System.out.println("Error DateDiff---");
				}
				
				if (dat_danas > datdo) {
					String poruka = "  POKUŠAVATE MJENJATI PRIMKU nakon više od " +
							        w_ispravak_dana + " dana. \n" + 
					                "  ZABRANJENA OPERACIJA - NE MOŽE , STORNIRAJ PRIMKU NOVIM DOKUMENTOM \n" +
			        				"  HVALA NA RAZUMJEVANJU !!   " +
			        				"( " + w_bropri.getText() + " / " + w_skladiste + " / " + 
			        				w_datpri.getText() + "-" +  jt.getValueAt(w_y,0).toString() + " )" ;
					
				   FunDialog.DaNe_Poruka_Dialog(null, poruka, con, args_param);
					return false;
				}
				
				
			}
			
			
			// Everything from here until the commit or rollback below belongs to one transaction.
			// That includes the number-counter row locks taken with "for update".
			con.setAutoCommit(false);
				
		
			// A tax code of 0 aborts the whole insert before anything is written.
			if ( tartikli_sifpor == 0 ) throw new Exception (" Greska - šifra poreza je 0 PONOVI !!"); 
			// An editable receipt date means the receipt header does not exist yet. In that case a
			// new number is taken, the header is inserted and the counter is advanced, all before
			// the line itself is added.
			if   ( w_datpri.isEditable()) {
				
				    if ( !citaj_broj()) throw new Exception (" Greska citaj_broj !!");
			  	  	if ( !dodaj_glavu_primke()) throw new Exception (" Greska dodaj_glavu_primke !!");
			  	  
			  	  	 
				  	// w_sifprom must hold an integer here. A non-numeric value throws and rolls
				  	// back the header insert.
				  	if  ( w_riba==1 && (
				  		  w_riba_sifprom == Integer.parseInt(w_sifprom.getText()) || 
				  		  w_riba_sifprom1 == Integer.parseInt(w_sifprom.getText()) || 
				  		  w_riba_sifprom2 == Integer.parseInt(w_sifprom.getText())
				  		  ) ) {
				  		dodaj_prodajni_list();
				  		wribarstvo.setToolTipText("Pošalji prodajni list !");
						wribarstvo.setEnabled(true);
				  	}
			  	  
			  	  	if ( !protect_glava()) throw new Exception (" Greska protect_glava  !!"); 
			  	  	// The counter is raised only after the header insert has succeeded, inside the
			  	  	// same transaction. A failure therefore leaves the number unused.
			  	  	if ( !update_broj()) throw new Exception (" Greska update_broj !!");
			}
			
			
			// The "> 0" condition stops a zero article group from matching a recipe group set to
			// 0. The same numbering is used for both recipe groups.
			if ( tartikli_sifrogr3==w_robgrup_recept &&
					 tartikli_sifrogr3 > 0) {
				
	  	  	     if ( !citaj_broj_ljek()) throw new Exception (" Greska citaj_broj_tk !!");
	  	  		 if ( !update_broj_ljek()) throw new Exception (" Greska update_broj_tk !!");
			}
	  	  	
			if ( tartikli_sifrogr3==w_robgrup_recept2 &&
					 tartikli_sifrogr3 > 0) {
				
	  	  	     if ( !citaj_broj_ljek()) throw new Exception (" Greska citaj_broj_tk !!");
	  	  		 if ( !update_broj_ljek()) throw new Exception (" Greska update_broj_tk !!");
			}
	  	  
			if ( !dodaj_stavku()) throw new Exception (" Greska dodaj_stavku !!");
			if ( !dodaj_cijenu()) throw new Exception (" Greska dodaj_cijenu !!");
			if ( !dodaj_zalihe()) throw new Exception (" Greska dodaj_zalihe !!");
			
			if ( w_dalizapisnik ==1) {
			
			  if ( !dodaj_zapisnik()) throw new Exception (" Greska kod dodavanja zapisnika !!");
			}
			
			// Editor and calculator state is reset the same way on success and on failure, so the
			// next row starts clean.
			w_editor  = 0;
			w_editor1 = 0;
			 
			
			win_calc = 0;
			tekuci_red++;
			insert_ljek = 0;
			// Commit happens only after every step has returned true. tekuci_red is advanced just
			// before it.
			con.commit();
			
			refresh_sume();	
			
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani !");
			
			
	  } catch (Exception sqle) { 
		  	// On failure, the rollback undoes the header, the counter updates and the line
		  	// together. Auto-commit is then restored.
		  	try {
		  		 
			  	  w_editor  = 0;
			  	  w_editor1 = 0;
			  	  
			  	   
			  	  win_calc = 0;
		  		  con.rollback(); 
		  		  con.setAutoCommit(true);
			
		          System.out.println("rollback" );
		          Greska(sqle.getLocalizedMessage( ));
		     
		      } catch (Exception Fex) { 
		          } 
		  return false;
	  }	
	  // Auto-commit is switched back on after a successful commit, so later statements on this
	  // shared connection are not left inside an open transaction.
	  try {
		      con.setAutoCommit(true);
	  } catch (Exception sqle) { }	
	  

return true;		
}

	/**
	 * Reads the current receipt number (document type 200) and locks the counter row until commit.
	 * The value read is the number used. Example: broj 57 gives receipt 57, and update_broj then
	 * stores 58.
	 */
	private boolean citaj_broj() {
		try {
			
			String sql = "select broj          from tbroj        where poduzece  = ? " +
																 "  and godina    = ? "  +
																 "  and sifdok    =  200 " ;
			// When w_dali_200 is 1, numbering is kept per warehouse (oj). Otherwise it is one
			// sequence for the company and year. The third parameter is bound only in the
			// per-warehouse case.
			if ( w_dali_200==1) {
				                 sql = sql +  "   and oj        = ?";
			}
																 
			             sql = sql + "   for update " ;
			
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece));
			stmt_read.setInt(2, Integer.parseInt(w_godina));
			if ( w_dali_200==1) {
				stmt_read.setInt(3, Integer.parseInt(w_skladiste));
			}
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				insert_bropri =  Integer.parseInt(rs.getString(1));
				rs.close();
				stmt_read.close();
				return true;
			}
			else { 
				 poruka.setForeground(Color.green.darker());
				 poruka.setText("Nema brojeva primki vp - 200");
				rs.close();stmt_read.close();return false;}
			
			
		} catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage());  return false; }
	}
	/**
	 * Stores insert_bropri+1. The oj condition and its fourth parameter must match the one used in
	 * citaj_broj, or a different counter row would be advanced.
	 */
	private boolean update_broj() {
		try {
			String ppp = "";
			if ( w_dali_200==1) {
				ppp=  "   and oj        = ?";
			}
			
			PreparedStatement stmt = con.prepareStatement("update tbroj         set broj = ?      where poduzece  = ? " +
																								         "  and godina    = ? "  + 
																								         "  and sifdok    =  200 "  + ppp);
			
			stmt.setInt(1,(insert_bropri+1));
			stmt.setInt(2, Integer.parseInt(w_poduzece));
			stmt.setInt(3, Integer.parseInt(w_godina));
			if ( w_dali_200==1) {
				stmt.setInt(4, Integer.parseInt(w_skladiste));
			}
			stmt.executeUpdate();
			
			return true;
		} catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage());  return false; }
	}
	 
	/**
	 * Same read-and-lock pattern as citaj_broj, but for document type 590. It is always kept per
	 * warehouse.
	 */
	private boolean citaj_broj_ljek() {
		try {
			con = IniXml.getConnection();
			
			
			
			String sql = "select broj          from tbroj        where poduzece  = ? " +
        					     "  and godina    = ? "  +
                                  "  and oj        = ? " + 
								 "  and sifdok    =  590 " ;
			    
																 
			             sql = sql + "   for update " ;
			
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece));
			stmt_read.setInt(2, Integer.parseInt(w_godina));
			stmt_read.setInt(3, Integer.parseInt(w_skladiste));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				insert_ljek =  Integer.parseInt(rs.getString(1));
				rs.close();
				stmt_read.close();
				return true;
			}
			else { 
				   poruka.setForeground(Color.red); 
		          poruka.setText(Fun.Convert("Broj 590 misteriozno nestao :)) ") );
				rs.close();stmt_read.close();return false;}
			
			
		} catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage());  return false; }
	}
	
	/**
	 * Advances the type-590 counter to insert_ljek+1, using the same key as citaj_broj_ljek.
	 */
	private boolean update_broj_ljek() {
		try {
			con = IniXml.getConnection();
			
			PreparedStatement stmt = con.prepareStatement("update tbroj         set broj = ?      where poduzece  = ? " +
																								        "  and godina    = ? "  + 
																								        "  and oj        = ? " + 
																								        "  and sifdok    =  590 ");
			
			stmt.setInt(1,(insert_ljek+1));
			stmt.setInt(2, Integer.parseInt(w_poduzece));
			stmt.setInt(3, Integer.parseInt(w_godina));
			stmt.setInt(4, Integer.parseInt(w_skladiste));
			stmt.executeUpdate();
			
			return true;
		} catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage());  return false; }
	}

	/**
	 * Inserts the 20-column receipt header. Column positions must match the table order exactly,
	 * because no column list is given.
	 */
	private boolean dodaj_glavu_primke() {
		try {
			
			PreparedStatement stmt = con.prepareStatement("insert into tprigla_vp values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(w_skladiste));
			stmt.setInt(3, Integer.parseInt(w_godina));
			stmt.setInt(4, insert_bropri);
			stmt.setInt(5, 0);
			stmt.setInt(6, insert_brojtk);
			
			// Each date field is converted from dd.MM.yyyy to yyyy-MM-dd for
			// java.sql.Date.valueOf. For example, 07.03.2024 becomes 2024-03-07. A bad date is
			// only printed, which leaves that parameter unbound.
			try {
				ddd            = w_datpri.getText();
				dday           = ddd.substring(0,2);
				dmonth         = ddd.substring(3,5);
				dyear          = ddd.substring(6);
				novi_datum     = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(7,java.sql.Date.valueOf(novi_datum));  }
			catch (Exception sqlf) { System.out.println(sqlf);  } 
			
			stmt.setInt(8, Integer.parseInt(w_sifpart.getText()));
			stmt.setString(9,w_komentar.getText());
			stmt.setInt(10,Integer.parseInt(w_sifprom.getText()));
			stmt.setString(11,w_brdost.getText());
			
			try {
				ddd            = w_datdost.getText();
				dday           = ddd.substring(0,2);
				dmonth         = ddd.substring(3,5);
				dyear          = ddd.substring(6);
				novi_datum     = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(12,java.sql.Date.valueOf(novi_datum));  }
			catch (Exception sqlf) { System.out.println(sqlf);  } 
			
			stmt.setString(13,w_brrac.getText( ));
			
			try {
				ddd            = w_datrac.getText();
				dday           = ddd.substring(0,2);
				dmonth         = ddd.substring(3,5);
				dyear          = ddd.substring(6);
				novi_datum     = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(14,java.sql.Date.valueOf(novi_datum));  }
			catch (Exception sqlf) { System.out.println(sqlf);  } 
			
			stmt.setString(15,w_transdoc.getText( ));
			
			try {
				ddd            = w_dattrans.getText();
				dday           = ddd.substring(0,2);
				dmonth         = ddd.substring(3,5);
				dyear          = ddd.substring(6);
				novi_datum     = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(16,java.sql.Date.valueOf(novi_datum));  }
			catch (Exception sqlf) { System.out.println(sqlf);  } 
			
			stmt.setString(17, w_doprsa.getText( )); 
			
			try {
				ddd            = w_sysdat.getText();
				dday           = ddd.substring(0,2);
				dmonth         = ddd.substring(3,5);
				dyear          = ddd.substring(6);
				novi_datum     = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(18,java.sql.Date.valueOf(novi_datum));  }
			catch (Exception sqlf) { System.out.println(sqlf);  } 
			
			stmt.setInt(19,0);
			stmt.setString(20,w_operater);
			
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");
			
			stmt.executeUpdate();
			stmt.close();
			
			// The new number is shown in both fields so later lines of this receipt use the same
			// insert_bropri.
			w_bropri.setValue(new Integer(insert_bropri));
			w_bropri1.setValue(new String(String.valueOf(insert_bropri)));
		    
			return true;
		} catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage());  return false; }
	}
	
	 
	/**
	 * The receipt date parts are stored in the shared static fields ddd, dday, dmonth and dyear.
	 * The lookup below uses them.
	 */
	private boolean dodaj_stavku() {
		try {
			
			ddd            = w_datpri.getText();
			dday           = ddd.substring(0,2);
			dmonth         = ddd.substring(3,5);
			dyear          = ddd.substring(6);
		   
		} catch (Exception sqlf) { System.out.println(sqlf);   }	
		
		//citaj tprista_vp i vidi da li je vec bila ta stavka
		try {
			// The key is company, warehouse, year, date, receipt number and line number taken from
			// table row w_y. If a row is found, the line already exists and is updated instead of
			// inserted.
			String sql = "select kolicina,mpcije,jnabvrije, zapisnik    from tprista_vp   where poduzece  = ? " +
								   			 					                    "   and sifskla    = ? " +  
								   			 					                    "   and godpri    = ? " +  
								   			 					                    "   and datpri    =  ? "  +  
								   			 					                    "   and bropri    = ? " +  
								   			 					                    "   and brstapri  = ? " ;
																								            
			PreparedStatement stmt_read = con.prepareStatement(sql);
		
			GregorianCalendar  gc = new GregorianCalendar(Integer.parseInt(dyear),
    															  Integer.parseInt(dmonth) -1,
    															  Integer.parseInt(dday) );	 
    																
			Date w_datpom = new Date();
    		w_datpom.setTime(gc.getTimeInMillis());			
    				
    		java.util.Date w_datpom1 = new Date();
    		w_datpom1.setTime(gc.getTimeInMillis()); 
    				
			stmt_read.setInt(1, Integer.parseInt(w_poduzece));
			stmt_read.setInt(2, Integer.parseInt(w_skladiste));
			stmt_read.setInt(3, Integer.parseInt(w_godina));
			stmt_read.setDate(4,new java.sql.Date(w_datpom1.getTime()));
			stmt_read.setInt(5, insert_bropri);
			stmt_read.setInt(6, Integer.parseInt(jt.getValueAt(w_y,0).toString().trim()));
			ResultSet rs = stmt_read.executeQuery ();
			// Previous values are cleared first, so a new line never carries over quantities or
			// prices from the row handled before it.
			zap1_cijena1    = 0;
			zap1_primka     = 0;
			zap1_stavka     = 0;
			old_kolicina  = 0;
    		old_mpcije    = 0;  			
    				
			if (rs.next()) {	
					 
				try {
						// An unreadable stored quantity or price counts as 0 instead of aborting.
						old_kolicina =  Double.parseDouble(rs.getString(1)) ;
				     } 
				catch (Exception sqlf) {  old_kolicina  =  Double.parseDouble("0");  } 	
				     
						
				try { 
						old_mpcije =  Double.parseDouble(rs.getString(2)) ;
				 } 
				catch (Exception sqlf) {  old_mpcije  =  Double.parseDouble("0");  } 						
				     
				
				double kolicina = Fun.myGetDouble(rs, "kolicina");
				double nabcije =  Fun.myGetDouble(rs, "jnabvrije"); 
    				
                // The old line value is taken out of the running total before it is replaced. For
                // example, 4 × 2.505 = 10.02 is subtracted.
                d_total     = d_total    -  Fun.round( (kolicina * nabcije) , 2);
                // For an existing line, insert_ljek takes its stored report number instead of a
                // newly issued one.
                insert_ljek = Fun.myGetInt(rs,"zapisnik"); 
    			if ( ! update_stavka_primke()) { rs.close(); stmt_read.close(); return false;}		
    			
    			if ( tartikli_sifrogr3==w_robgrup_recept &&
    					 tartikli_sifrogr3 > 0) {
    				mjenjaj_stavku_evidencije(); 
    			}
    			if ( tartikli_sifrogr3==w_robgrup_recept2 &&
    					 tartikli_sifrogr3 > 0) {
    				mjenjaj_stavku_evidencije(); 
    			}
			}
			else {
				if ( ! dodaj_stavku_primke()) { rs.close(); stmt_read.close(); return false;}
				if ( tartikli_sifrogr3==w_robgrup_recept &&
						 tartikli_sifrogr3 > 0) {
					dodaj_stavku_evidencije();
				}
				if ( tartikli_sifrogr3==w_robgrup_recept2 &&
						 tartikli_sifrogr3 > 0) {
					dodaj_stavku_evidencije();
				}
				
			}
			
		rs.close();
		stmt_read.close();
		
	} catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage());  return false; }	
return true;
        
   }// end dodaj_stavku()

}
