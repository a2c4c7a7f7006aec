package hr.obradex.mpvp.mp41p02f;
import hr.obradex.util.Fun;
import hr.obradex.util.FunDialog;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Date;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;

public class Mp41p02f_1 extends MyJFrame implements ActionListener {

	public Connection con;
	protected JLabel poruka;
	//form data
	public String  w_poduzece ="0",
	               w_trgovina ="0",
	               w_godina   ="0",
	               w_status   ="0";
	
	/** The w_datizd. */
	public JFormattedTextField w_datizd;
	
	/** The w_sifpart. */
	public JFormattedTextField  w_sifpart;
	
	/** The w_sifprom. */
	public JFormattedTextField  w_sifprom;
	
	/** The w_nazprom. */
	public JFormattedTextField  w_nazprom;
	
	/** The w_obracpp. */
	public JFormattedTextField  w_obracpp;  // vrsta placanja broj
	
	/** The w_nazobracpp. */
	public JFormattedTextField  w_nazobracpp;// vrsta placanja naziv
	
	/** The w_redbr. */
	public JFormattedTextField  w_redbr;
	
	/** The w_sifart. */
	public JFormattedTextField   w_sifart;
	public Mp41p02f_1 f1; // def .. referenca na ovaj frame
	public int 
	tvrprom_oznaka,      // da li se uzimaju u obzir prijem/izdatci
	tvrprom_dalicije,    // da li je ovaj prijem/izdatak definitivan
	tvrprom_zalumin,
	tvrprom_vpcije;      // da li je PC cijena kod prijema ili fakturna
	
	
	/** The insert_brojizd. */
	public int insert_brojizd = 0; // ovaj broj koristi izdatnica , a i Zapisnik
	/** The insert_zapisnik. */
	public static int  insert_zapisnik = 0; 
	public String  tartikli_ambalaza = "";
	public int     tartikli_sifpor = 0;  // koji je porez
	public String  tvrplac_oznfis = "";  // oznfis iz tvrplac
	public String  w_vlapart ;
	public String ddd, dday , dmonth,  dyear;
	public String novi_datum;
	public String temp_art = "";
	public static double zap_cijena1     = 0.0 ;
	public static int    zap_primka      =0;
	public static int    zap_stavka      =0;
	public static double zap1_cijena1    = 0.0 ;
	public static int    zap1_primka     =0;
	public static int    zap1_stavka     =0;
	public static double zap_kolicina =0.0;
	public static int    zap_redni   =0;
	public static int w_izdatnica_vrprom =0;
	public String w_ne_zapisnik ="";
	public static int w_old_sifplac = 0;

	/**
	 * Citaj sifprom.
	 * 
	 * @return true, if successful
	 */
	private boolean citaj_sifprom() {
		try {

			String sql_read;
			sql_read = "select * from tvrprom " + 
			"where      poduzece = ?" +
			" and  oznaka   =  3 "    + 
			"and  sifprom  = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql_read);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, w_sifprom.getText());
			ResultSet rs = stmt_read.executeQuery();
			// Columns 3 to 7 of tvrprom are read by position: name, then the four flags. A
			// reordered table would shift them, and a non-numeric flag throws.
			if (rs.next())   
			{  
				w_nazprom.setValue(rs.getString(3));
				tvrprom_oznaka     = Integer.parseInt (rs.getString(4));
				tvrprom_dalicije   = Integer.parseInt (rs.getString(5));
				tvrprom_zalumin    = Integer.parseInt (rs.getString(6));
				tvrprom_vpcije     = Integer.parseInt (rs.getString(7));
				rs.close();
				stmt_read.close();
				return true;
			}
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Vrsta prometa ne postoji !)) "));
			rs.close();
			stmt_read.close();
			w_sifprom.requestFocus();
			return false;
		} catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(sqle.getMessage()));
			return false;
		}
	}
	/**
	 * Citaj sifpart.
	 * 
	 * @return true, if successful
	 */
	private boolean citaj_sifpart() {

		try {

			String sql_read;
			sql_read = 
				" select * from tpartner " +
				" where sifpart  = ?" +
				"   and poduzece = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql_read);
			stmt_read.setString(1, w_sifpart.getText());
			stmt_read.setString(2, w_poduzece.trim());
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next())   
			{  
				w_vlapart = rs.getString("vlapart");
				// The padding lets substring(0,2) work even on an empty note. A null note throws
				// and is reported as an error, which blocks the partner.
				String w_blokiran = rs.getString("Napomena").trim() + "    ";
				if ((w_blokiran.substring(0,2)).toUpperCase().compareTo("BL") == 0)
				{
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Blokiran partner !! " + w_blokiran));
					w_sifpart.requestFocus();
					rs.close();
					stmt_read.close();
					return false;	
				}
				rs.close();
				stmt_read.close();
				return true;
			}
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Partner ne postoji ! ")) ;
			w_sifpart.requestFocus();
			rs.close();
			stmt_read.close();
			return false;
		} catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(sqle.getMessage()));
			return false;
		}
	}
	
	private boolean ctrl_sifplac(
		String [] args)
	{
		try {

			// An unchanged payment type needs no check. If the field is not numeric, parseInt
			// throws and the method returns false through the catch.
			if(w_old_sifplac == Integer.parseInt(w_obracpp.getText().trim()))
			   return true;
			
			String sql, new_ozn_fis="", old_ozn_fis, msg;
			sql = "select sifplac," +
			 "         nazplac," +
			 "        oznfis " +
			 "   from tvrplac " +
			 "  where poduzece = ?" +
			 "   and sifplac = ?" +
			 " order by 1,2";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_obracpp.getText().trim());
			ResultSet rs = stmt_read.executeQuery();
			System.out.println(sql);
			if (rs.next())
			{
				new_ozn_fis =  Fun.myGetString(rs, "oznfis").trim();
				rs.close();
				stmt_read.close();
			}
			else
			{
				// If either payment type is missing, false is returned with no message, and the
				// result set and statement stay open.
				return false;
			}				
			sql = "select sifplac," +
			 "         nazplac," +
			 "        oznfis " +
			 "   from tvrplac " +
			 "  where poduzece = ?" +
			 "   and sifplac = ?" +
			 " order by 1,2";
			stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setInt(2, w_old_sifplac);
			rs = stmt_read.executeQuery();
			System.out.println(sql);
			if (rs.next())
			{
				old_ozn_fis =  Fun.myGetString(rs, "oznfis").trim();
				rs.close();
				stmt_read.close();
			}
			else
			{
				return false;
			}				
			// Changing away from "T" (transaction account) or onto it affects the IRA book, which
			// is not updated here. Both directions only warn the user, and the method still
			// returns true.
			if ( old_ozn_fis.trim().compareTo("T") == 0 &&
					new_ozn_fis.trim().compareTo("T") != 0)
				{
					msg = " Promjenili ste tip vrsta plaćanja sa " + old_ozn_fis +
					" na " + new_ozn_fis + " \n" +
					" RUČNO ISPRAVITE KNJIGU IRA !!!!!";
					FunDialog.DaNe_Poruka_Dialog(null,
							   msg, 
							   con,
							   args);
					
				}
			if ( old_ozn_fis.trim().compareTo("T") != 0 &&
					new_ozn_fis.trim().compareTo("T") == 0)
				{
					msg = " Promjenili ste tip vrsta plaćanja sa " + old_ozn_fis +
					" na " + new_ozn_fis + " \n" +
					" RUČNO UNESITE FAKTURU U KNJIGU IRA !!!!!";
					FunDialog.DaNe_Poruka_Dialog(null,
								   msg , 
							   con,
							   args);
					
				}
			
			return true;
		} catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(sqle.getMessage()));
			return false;
		}
	}
		
	/**
	 * Citaj obracpp.
	 * 
	 * @return true, if successful
	 */
	private boolean citaj_obracpp() {
		try {
			String sql;
			sql =
				"select sifplac, " +
				"         nazplac, " +
				"        oznfis " +
				"   from tvrplac  " +
				"  where poduzece = ?" +
				"   and sifplac = ?" +
				" order by 1,2";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_obracpp.getText().trim());
			ResultSet rs = stmt_read.executeQuery();
			System.out.println(sql);
			if (rs.next())
			{
				w_nazobracpp.setValue(rs.getString("nazplac"));
				tvrplac_oznfis =  Fun.myGetString(rs, "oznfis").trim();
				// An fiscal code outside G, K, C, T and O is only flagged, and the name is
				// blanked. The method still goes on and can return true.
				if ( (tvrplac_oznfis.trim().compareTo("G") != 0) &&
					 (tvrplac_oznfis.trim().compareTo("K") != 0) &&
					 (tvrplac_oznfis.trim().compareTo("C") != 0) &&
					 (tvrplac_oznfis.trim().compareTo("T") != 0) &&
					 (tvrplac_oznfis.trim().compareTo("O") != 0)  
					 )
				{
				    poruka.setForeground(Color.red);
				    poruka.setText(Fun.Convert("Oznaka za fiskalizaciju vrste plaćanja mora bit G,K,C,T ili O !! "));
				    w_nazobracpp.setValue("   ");
				}
				// A "T" payment is only allowed with the issue-note movement type held in
				// w_izdatnica_vrprom. A non-numeric movement code throws and is reported through
				// the catch.
				if (tvrplac_oznfis.trim().compareTo("T") == 0 &&
						w_izdatnica_vrprom != Integer.parseInt(w_sifprom.getText().trim()))
					{
					    poruka.setForeground(Color.red);
					    poruka.setText(Fun.Convert("Vrsta prometa za transakcijski račun mora biti "
						      + w_izdatnica_vrprom));
					    w_sifprom.requestFocus();
					    rs.close();
						stmt_read.close();
						return false;					
					}
				rs.close();
				stmt_read.close();
				return true;
			}
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Vrsta placanja misteriozno nestala !! ")) ;
			w_nazobracpp.setValue("Vrsta placanja misteriozno nestala !! ");
			w_obracpp.requestFocus();
			rs.close();
			stmt_read.close();
			return false;
		} catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(sqle.getMessage()));
			return false;
		}
	}
		
	/**
	 * Citaj ugovor.
	 * @return true, if successful
	 */
	private boolean citaj_ugovor() {
		return true;

	}
		
	/**
	 * ne radi zapisnik za artikle koji su u listi w_ne_zapisnik
	 * @return <code>true</code> ako artikl postoji i nije u listi w_ne_zapisnik,
	 * inace false
	 */
	private boolean citaj_dali_zap() {
		try {

			String pom_art=w_sifart.getText(); 
			String sql;
			sql = 
				"select     sifart " +
				" from tartikli " +
				" where poduzece = ?" +
				"   and sifart  = ?" +
				"   and sifart  not in ( " + w_ne_zapisnik + " )" ;
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, pom_art);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next())   
			{  
				rs.close();
				stmt_read.close();
				return true;
			}
			rs.close();
			stmt_read.close();
			return false;
		} catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(sqle.getMessage()));
			return false;
		}
	}
				
	/**
	 * Greska.
	 * 
	 * @param errmsg the errmsg
	 */
	private void Greska(String errmsg)
	{
		Fun.ErrDialog(f1,errmsg);
	}
	
	/**
	 * Dodaj_zapisnik		
	 * Cita stavku izdatnice iz tizdsta_mp i dodaje stavku zapisnika.
	 * 
	 * @return <code>true</code> ako nema gresaka i pravilno radi update
	 * 
	 */
	private boolean dodaj_zapisnik() {
		
		try {

			int pom;
			String sql_read;
			sql_read = 
				" select *   from tizdsta_mp  " +
				" where poduzece  = ?" +
				"   and sifskla    = ?" +    // trgovina pri definiciji izdatnice
				"   and godizd    = ?" +
				"   and brojizd    = ?" +
				"   and brstaiz  = ?";
			System.out.println( "zapisnik stavku izdatnice-" + sql_read);
			PreparedStatement stmt_read = con.prepareStatement(sql_read);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, w_trgovina);
			stmt_read.setString(3, w_godina);
			stmt_read.setInt(4, insert_brojizd);
			stmt_read.setString(5, w_redbr.getText().trim());
			ResultSet rs = stmt_read.executeQuery();
			temp_art = w_sifart.getText();
			if (rs.next())
			{
				// A zap_redni of 0 means no existing record number, and insert_zapisnik is reset
				// to 0. Any other value is reused so the matching tpromc_prep row can be found and
				// corrected.
				pom = zap_redni;
				System.out.println( "menjam-" + pom);
				if (pom == 0)
				{
					insert_zapisnik = 0;
				}
				else
				{
					insert_zapisnik = pom;
				}
				if(!dodaj_stavku_zapisnika())
				{
					return false;
				}
			}
			else
			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Stavka izdatnice misteriozno "
						+"nestala kod zapisnika !!!)) "));
			    return false;
			}  
			rs.close();
			stmt_read.close();
			return true;
		} catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(sqle.getMessage()));
			return false;
		}
	}

  //******************************************************************** 
	
	/**
	 * Dodaj_stavku_zapisnika.
	 * <pre>
	 * Dodaje stavku zapisnika u tpromc_prep.
	 * 1. ne radi za artikle s ambalazom 'U' ili 'A'
	 * 2. ako stavka postoji sa statusom vecim od 0, upisuje novu stavku i storno stare stavke
	 * 3. ako stavka postoji sa statusom 0, radi update
	 * 4. ako stavka ne postoji, upisuje je samo ako se cijena razlikuje (zap_cijena1 i zap1_cijena1)</pre>
	 * @return <code>true</code> if successful
	 */
	private boolean dodaj_stavku_zapisnika() {
		// Packaging articles, whose ambalaza is "U" or "A", never get an adjustment row. They
		// still count as success, so the caller carries on.
		if(tartikli_ambalaza.trim().compareTo("U")==0) return true;
		if(tartikli_ambalaza.trim().compareTo("A")==0) return true;
		System.out.println("ambalaza->" + tartikli_ambalaza);
		
		try {
			String sql_read;
			sql_read = "select " +
			" poduzece  ," +
			" siftrg    ," +
			" godina    ," +
			" redni     ," +
			" status    ," +
			" sifart    ," +
			" datum     ," + 
			" sifpor    ," + 
			" bropri1   ," + 
			" brstapri1 ," + 
			" bropri2   ," + 
			" brstapri2 ," + 
			" kolinv    ," + 
			" stcije    ," + 
			" novcije       " +
			" from tpromc_prep " + 
			" where poduzece  = ?" +
			"   and siftrg    = ?" +
			"   and godina    = ?" +
			"   and redni     = ?";
			System.out.println("dodaj stavku zapisnika->" + sql_read);
			
			PreparedStatement stmt_read = con.prepareStatement(sql_read);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, w_trgovina);
			stmt_read.setString(3, w_godina);
			stmt_read.setInt(4, insert_zapisnik);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next())
			{
               // stavka zapisnika već postoji u tpromc_prep
				   int w_status = rs.getInt("status");
				   // A status above 0 means the earlier row can no longer be edited in place. A
				   // new row with the new price is written, and then a second row under a fresh
				   // number reverses the old quantity.
				   if(w_status > 0)   // ako je status vreći od 0 to znači da je potrebno radit ispravak
				   {
					   // Each inserted row needs its own record number. So
					   // citaj_broj_zap/update_broj_zap run once before the new row and again
					   // before the reversing row. Dropping the second pair would write both rows
					   // under the same insert_zapisnik.
					   if (!citaj_broj_zap())
					   {
						   return false;
					   }
					   if(!update_broj_zap())
					   {
						   return false;
					   }
	    			   // The old row's result set is passed in so the new row copies its store,
	    			   // article, date, tax and receipt links. Only the quantity and the new price
	    			   // come from the static zap_ fields.
	    			   if(!ins_stavku_zapisnika1(rs))
	    			   {
	    				   return false;
	    			   }
					   if(!update_stavka_primke_zap())
					   {
						   return false;
					   }
					   if (!citaj_broj_zap())
					   {
						   return false;
					   }
					   if(!update_broj_zap())
					   {
						   return false;
					   }
	    			   // The reversing row repeats the old price pair with kolinv negated. For
	    			   // example, an old kolinv of 5.0 is written as -5.0, so the old line nets to
	    			   // zero.
	    			   if(!ins_stavku_zapisnika_old(rs))
	    			   {
	    				   return false;
	    			   }
				   }
				   else // ako je status jednak 0 sam napravi update
				   {
					   if(!upd_stavku_zapisnika())
					   {
						   return false;
					   }
				   }
			}
			else
			{
				   // No existing row and identical purchase prices means there is nothing to
				   // adjust, so no row is written. This is an exact double comparison, so any tiny
				   // difference counts as a change.
				   if(zap_cijena1 == zap1_cijena1) // bez razlike u nabavnoj cijeni 
					   {
					   }
				   else
				   {
					   if (!citaj_broj_zap())
					   {
						   return false;
					   }
					   if(!update_broj_zap())
					   {
						   return false;
					   }
	    			   if(!ins_stavku_zapisnika())
	    			   {
	    				   return false;
	    			   }
					   if(!update_stavka_primke_zap())
					   {
						   return false;
					   }

				   }
			}  
			rs.close();
			stmt_read.close();
			return true;
		} catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(sqle.getMessage()));
			return false;
		}
	}
	
	/**
	 * Ins_stavku_zapisnika.
	 * 
	 * @return true, if successful
	 */
	private boolean ins_stavku_zapisnika1(
			ResultSet rs)
	{
		try {
			PreparedStatement stmt=null;
			stmt = con.prepareStatement("insert into tpromc_prep (" +
			 "      poduzece  ," +
			 "       siftrg    ," +
			 "       godina    ," +
			 "       redni     ," +
			 "       status    ," +
			 "       sifart    ," +
			 "       datum     ," +
			 "       sifpor    ," +
			 "       bropri1   ," +
			 "       brstapri1 ," +
			 "       bropri2   ," +
			 "       brstapri2 ," +
			 "       kolinv    ," +
			 "       stcije    ," +
			 "       novcije   ,"+
			 "       komentar    "+
			 ")" +
			 " values     ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");
			// Key columns are read as ints from the existing row. Status is always written as 0,
			// so the new row is itself editable until its status is raised.
			stmt.setInt(1,rs.getInt("poduzece"));
			stmt.setInt(2,rs.getInt("siftrg"));
			stmt.setInt(3,rs.getInt("godina"));
			stmt.setInt(4,insert_zapisnik );
			stmt.setInt(5,0);
			stmt.setInt(6,rs.getInt("sifart"));
			// The date string is expected to start "yyyy-MM-dd". If parsing fails, only a message
			// is printed and parameter 7 stays unset, so the insert below then fails and the
			// method returns false.
			try {
				ddd = rs.getString("datum");
				dyear = ddd.substring(0,4);
				dmonth = ddd.substring(5,7);
				dday = ddd.substring(8);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(7,java.sql.Date.valueOf(novi_datum));	
			}
			catch(Exception sqlf)
			{
				System.out.println(sqlf);
			}
			stmt.setInt(8,rs.getInt("sifpor"));
			stmt.setInt(9,rs.getInt("bropri1"));
			stmt.setInt(10,rs.getInt("brstapri1"));
			stmt.setInt(11,rs.getInt("bropri2"));
			stmt.setInt(12,rs.getInt("brstapri2"));
			stmt.setDouble(13,zap_kolicina);
			stmt.setDouble(14,rs.getDouble("stcije"));
			stmt.setDouble(15,zap1_cijena1);
			// The komentar column holds the issue-note number with a fixed suffix. An example is
			// "123/racun MP".
			stmt.setString(16, insert_brojizd + "/racun MP");
			stmt.executeUpdate();  
			stmt.close();
			return true;
		} catch (Exception sqle)
		{
			 sqle.printStackTrace();
			 System.out.println(sqle.getMessage());
			 poruka.setForeground(Color.red);
			 poruka.setText(Fun.Convert(sqle.getMessage()));
			 return false;
		}
	}	
	
	private boolean ins_stavku_zapisnika_old(
			ResultSet rs)  // za ispravak cijene potrebno poništit staru stavku
	{
		try {
			PreparedStatement stmt=null;
			stmt = con.prepareStatement("insert into tpromc_prep (" +
			 "      poduzece  ," +
			 "       siftrg    ," +
			 "       godina    ," +
			 "       redni     ," +
			 "       status    ," +
			 "       sifart    ," +
			 "       datum     ," +
			 "       sifpor    ," +
			 "       bropri1   ," +
			 "       brstapri1 ," +
			 "       bropri2   ," +
			 "       brstapri2 ," +
			 "       kolinv    ," +
			 "       stcije    ," +
			 "       novcije   ,"+
			 "       komentar    "+
			 ")" +
			 " values     ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");
			stmt.setInt(1,rs.getInt("poduzece"));
			stmt.setInt(2,rs.getInt("siftrg"));
			stmt.setInt(3,rs.getInt("godina"));
			stmt.setInt(4,insert_zapisnik );
			stmt.setInt(5,0);
			stmt.setInt(6,rs.getInt("sifart"));
			try {
				ddd = rs.getString("datum");
				dyear = ddd.substring(0,4);
				dmonth = ddd.substring(5,7);
				dday = ddd.substring(8);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(7,java.sql.Date.valueOf(novi_datum));	
			}
			catch(Exception sqlf)
			{
				System.out.println(sqlf);
			}
			stmt.setInt(8,rs.getInt("sifpor"));
			stmt.setInt(9,rs.getInt("bropri1"));
			stmt.setInt(10,rs.getInt("brstapri1"));
			stmt.setInt(11,rs.getInt("bropri2"));
			stmt.setInt(12,rs.getInt("brstapri2"));
			stmt.setDouble(13,rs.getDouble("kolinv")*-1);
			stmt.setDouble(14,rs.getDouble("stcije"));
			stmt.setDouble(15,rs.getDouble("novcije"));
			// The suffix " - ispravak" marks this row as the reversal of a corrected entry.
			stmt.setString(16, insert_brojizd + "/racun MP - ispravak");
			stmt.executeUpdate();  
			stmt.close();
			return true;
		} catch (Exception sqle)
		{
			 sqle.printStackTrace();
			 System.out.println(sqle.getMessage());
			 poruka.setForeground(Color.red);
			 poruka.setText(Fun.Convert(sqle.getMessage()));
			 return false;
		}
	}	
	
	/**
	 * Ins_stavku_zapisnika.
	 * 
	 * @return true, if successful
	 */
	private boolean ins_stavku_zapisnika()
	{
		try {
			PreparedStatement stmt=null;
			stmt = con.prepareStatement("insert into tpromc_prep (" +
			 "      poduzece  ," +
			 "       siftrg    ," +
			 "       godina    ," +
			 "       redni     ," +
			 "       status    ," +
			 "       sifart    ," +
			 "       datum     ," +
			 "       sifpor    ," +
			 "       bropri1   ," +
			 "       brstapri1 ," +
			 "       bropri2   ," +
			 "       brstapri2 ," +
			 "       kolinv    ," +
			 "       stcije    ," +
			 "       novcije   ,"+
			 "      komentar    "+
			 ")" +
			 " values     ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");
			
			// Company, store, year and article are parsed from form strings. A non-numeric value
			// throws NumberFormatException, which the outer catch shows in poruka.
			stmt.setInt(1,Integer.parseInt(w_poduzece));
			stmt.setInt(2,Integer.parseInt(w_trgovina));
			stmt.setInt(3,Integer.parseInt(w_godina));
			stmt.setInt(4,insert_zapisnik );
			stmt.setInt(5,0);
			stmt.setInt(6,Integer.parseInt(temp_art));	    	
			try {
				// The form date is expected as dd.MM.yyyy, with any single separator. For example,
				// "05.03.2023" becomes "2023-03-05" for java.sql.Date.valueOf.
				ddd = w_datizd.getText();
				dday = ddd.substring(0,2);
				dmonth = ddd.substring(3,5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(7,java.sql.Date.valueOf(novi_datum));	
			}
			catch(Exception sqlf)
			{
				System.out.println(sqlf);
			}
			// Tax code 0 is rejected before the insert, since the row would have no tax rate. The
			// statement is not closed on this path.
			if(tartikli_sifpor == 0)
			{
				 poruka.setForeground(Color.red);
				 poruka.setText(Fun.Convert("Porez 0 PONOVI UNOS !! "));
				 return false;
			}
			stmt.setInt(8,tartikli_sifpor);
			// First receipt/line pair and price zap_*, then second pair and price zap1_*. stcije
			// stores the old purchase price and novcije the new one.
			stmt.setInt(9,zap_primka);
			stmt.setInt(10,zap_stavka);
			stmt.setInt(11,zap1_primka);
			stmt.setInt(12,zap1_stavka);
			stmt.setDouble(13,zap_kolicina);
			stmt.setDouble(14,zap_cijena1);
			stmt.setDouble(15,zap1_cijena1);
			stmt.setString(16, insert_brojizd + "/racun MP");
			System.out.println(stmt.toString());
			stmt.executeUpdate();  
			stmt.close();
			return true;
		} catch (Exception sqle)
		{
			 sqle.printStackTrace();
			 System.out.println(sqle.getMessage());
			 poruka.setForeground(Color.red);
			 poruka.setText(Fun.Convert(sqle.getMessage()));
			 return false;
		}
		
	}	
}
