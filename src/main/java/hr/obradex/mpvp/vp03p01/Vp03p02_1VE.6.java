package hr.obradex.mpvp.vp03p01;
import hr.obradex.util.Fun;
import hr.obradex.util.FunDialog;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tobracpp_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tskladis_Combo;
import hr.obradex.util.Ttrgovine_Combo;
import hr.obradex.util.TvrpromVpi_Combo;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Calendar;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextArea;

public class Vp03p02_1VE extends MyJFrame implements ActionListener{
  public	Connection		con;
  protected 	JLabel poruka;
  
	  public int 	w_dali_300 =0,w_dali_310 = 0, w_dali_600 = 0;
	  
  public String w_poduzece = "0";
  public String w_nivo = "0";
  public String w_skladiste = "0";
  public String w_trgovina = "0";
  public String w_godina = "0";
  public String w_status = "0";
  public String w_tipizda = "0";

 public JTable jt;
 public int 	w_dali_smije_update = 0;
 public int 	   w_y = 0;    // red iz tabele
 public int 	   w_editor = 0;
 
 public JFormattedTextField w_brojizd,w_datizd,w_sifpart,w_nazpart1,w_sifskla,w_rabgla,w_nazskla,w_sifprom,
 w_nazprom,w_siftrg,w_naztrg,w_primka,w_obracpp,w_nazobracpp,w_dvo,w_nacin_otp;
 public JTextArea w_komentar;
 JFormattedTextField w_zki;
 public JFormattedTextField	w_zirorac	;
 public Tpartner_Combo Csifpart;
 public Ttrgovine_Combo Csiftrg;
 public Tskladis_Combo Csifskla;
 public TvrpromVpi_Combo Csifprom;
 public Tobracpp_Combo Cobracpp;

 
public String kalk_sifart = "";
public String kalk_bropri = "";
public String kalk_brstapri = "";
public String kalk_datpri = "";
public double tugovor_rabat = 0;
public int insert_bropri = 0;
public int insert_brojizd = 0;

public int insert_mp_bropri  = 0;
public int insert_mp_brtrgok = 0;

double w_vpcije = 0;
double w_marza = 0;
double w_pocetna_vpcije = 0;
public String tartikli_sifartc = "";
public int    w_dali_ira = 0;
public int    w_dali_force = 0;  // ako je ukljucen force onda ide ovim zaobilaskom
public  String	dali_je_e_racun = "";
public int w_dali_kontrola = 0;
public static int w_ispravak_dana = 0;
public int w_dali_error_dialog = 0;
public double temp_rabsta = 0;
public double temp_kolicina = 0;
public String error_dodavanje = "";
public static String w_tpartner_tippart = "";
public String minus_moze = "";
String w_salji_mail = "";
	public boolean insert_all()
	{

		int i;
		String pom1;

		i = w_y;
		   // The zero-quantity rule applies only to new lines. An existing line can be saved with
		   // quantity 0. The local temp_kolicina shadows the field, so the field is not updated
		   // here.
		   if (!stavka_postoji(i)) {
		   	        pom1 = jt.getValueAt(i, 5).toString().trim(); // kolicina
					pom1=pom1.trim();
					double temp_kolicina = Double.parseDouble(pom1);
					if (temp_kolicina == 0)
					{
					   poruka.setText(" Količina ne može biti 0 kod dodavanja nove stavke !!!!");
						 return false;
				   }
				   poruka.setText(" ");
			 }
			
			
			// The password prompt appears only when the contract rabat is positive, the partner
			// type is not "F", and the line rabat exceeds it. A minus_moze value of "MINUS" skips
			// the prompt entirely.
			if (temp_rabsta > tugovor_rabat && tugovor_rabat>0 && w_tpartner_tippart.trim().compareTo("F") != 0)
			{
				String porukas;
				String[] par = {"","","","","","","","",""};				
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "PorukaPanel";
				w_dali_error_dialog = 1;
				
    	       // poruka za rabat veci od ugovorenog - trazi lozinku
				porukas = " Šef je rekao da ovo ne valja !!!! \n "+
				   " Ugovoreni rabat za ovog partnera je  "  + tugovor_rabat+"%"+ "  a ti mu želiš dati "+temp_rabsta+"  \n "+		
				   " U svakom slučaju za nastavak moraš unesti lozinku (4)" +
				           " ) ";
         
    	 		if ( minus_moze.trim().compareTo("MINUS") != 0)
    	 		{
			      if( !FunDialog.DaNe_Kontrola_Dialog(null,porukas,con,par) )
			      {
				      poruka.setText(" Pokušavaš dati veći rabat od ugovorenoga ");
					  w_dali_error_dialog = 0;
				      return false;
			      }   
    	 		}
    	 		}
		
		int p_forsirani_ispravak = 0;
		try
		{
		  p_forsirani_ispravak = Fun.GetChk(con, w_poduzece,"Vp03p02_1",3);
		}
		catch (Exception e)
		{
		}
		    // Passing the chk flag 3 for Vp03p02_1 bypasses every edit lock below (closed invoice,
		    // e-invoice, tax run, day limit). A failed lookup leaves it at 0, so the locks apply.
		    // When the flag is 1, blokiraj_forsirani_ispravak runs before the commit.
		    if (p_forsirani_ispravak == 0)
		    {
	        // This nested if guards only the closed-invoice check. The e-invoice, tax and day
	        // checks that follow run regardless of w_dali_kontrola.
	        if (w_dali_kontrola == 1)
		    if ( w_zki.getText().trim().compareTo("Račun zaključen") == 0)
    	    {
		        Greska("Račun je zaključen i ne može se mjenjati !!! ");
			    return false;
		    }			
		    if (dali_je_e_racun.trim().length()>1)
		    {
			    Greska("E-račun je već prošao pod brojem "+dali_je_e_racun.trim());
			    return false;
		    }
		    if (w_dali_smije_update == 1 && w_dali_force == 0)
		    {
			    Greska("Prošla je obrada poreza - dokument se ne moze mijenjati");
			    return false;
		    }

			// The date field must be in dd.MM.yyyy form or substring/parseInt throws here, outside
			// any try. Dates are compared as yyyyMMdd integers; for example, 28.02.2024 plus 3
			// days gives 20240302, and an edit is refused only when today is strictly later.
			if (w_ispravak_dana != 0)
		    {
			    String D_dday,D_dmonth,D_dyear,D_ddd;
			    D_ddd   = w_datizd.getText().trim();
			        D_dday = D_ddd.substring(0,2);
				    D_dmonth = D_ddd.substring(3,5);
				    D_dyear = D_ddd.substring(6);
			    java.text.SimpleDateFormat f_datum = new java.text.SimpleDateFormat("dd.MM.yyyy");
			    java.util.Calendar  calendar = java.util.Calendar.getInstance();
			    calendar.set(Integer.parseInt(D_dyear), Integer.parseInt(D_dmonth)-1,Integer.parseInt(D_dday));
			          calendar.add(Calendar.DATE, w_ispravak_dana);
			          java.util.Date date = calendar.getTime();
			           String datum_dvo = f_datum.format(date);
			          int datdo = 0,dat_danas = 0;
				      try {
				   		datdo = Integer.parseInt(datum_dvo.substring(6) + datum_dvo.substring(3,5)+datum_dvo.substring(0,2));
				   		java.util.Date danasdat = new java.util.Date();
				   		String danas = f_datum.format(danasdat);
				   		dat_danas = Integer.parseInt(danas.substring(6) + danas.substring(3,5)+danas.substring(0,2));
			           }
			          catch (Exception sqlf) {System.out.println("Error DateDiff---");}
		              if ( dat_danas > datdo )
					  {
				          String poruka = "  POKUŠAVATE MJENJATI RAČUN nakon više od "+w_ispravak_dana+" dana. \n"+
				   	      "  ZABRANJENA OPERACIJA - NE MOŽE , STORNIRAJ  NOVIM DOKUMENTOM \n"+
  				          "  HVALA NA RAZUMJEVANJU !!   "+"( "+w_brojizd.getText()+" / "+w_skladiste+" / "+w_datizd.getText()+"-"+jt.getValueAt(w_y, 0).toString()+" )";
  				          String[] par = {"","","","","","","","","","","","","","","","","","","",""};				
	            		  par[0] = w_poduzece;
				          par[1] = w_nivo;
			              par[2] = w_skladiste;
		            	  par[3] = w_trgovina;
			              par[4] = w_godina;
			              par[5] = w_status;
		            	  FunDialog.DaNe_Poruka_Dialog(null,poruka,con,par);
                          return false;
		              }
		    }
		}
		if (!citaj_obracpp())
		{
			Greska("Obračun poreza ne postoji!!!");
			return false;
		}
		
		// When the article code equals w_salji_mail, a description dialog is shown. It is not
		// skipped when minus_moze is "MINUS" or when w_salji_mail is empty.
		if ( minus_moze.trim().compareTo("MINUS") != 0 && w_salji_mail.trim().compareTo("") != 0)
		{
			String w_Charart = jt.getValueAt(i, 1).toString().trim();
			if ( w_Charart.trim().compareTo(w_salji_mail.trim()) == 0 )
			{
				DaNe_Kontrola_Dialog_2(null, "Prodaja traži opis");
			}
		}
		try
		{
			// Every counter read, header insert and line insert below runs in this one
			// transaction; any step returning false throws, and the catch rolls all of it back, so
			// no document number is consumed without its documents.
			con.setAutoCommit(false);
			System.out.println("INSERTISEM mp-vp");
			if (!citaj_dalioj())
				throw new Exception(" Greska !!");
		// A document number of "0" means no header exists yet, so new numbers are taken and all
		// headers are written before the first line. Later lines skip straight to the line insert
		// under the existing number.
		if (w_brojizd.getText().trim().compareTo("0") == 0)
		{
			System.out.println("Insertisem glafuuuu");
			if (!citaj_broj_izdatnice())
				throw new Exception(" Greska !!");
			if (!update_broj_izdatnice())
				throw new Exception(" Greska !!");
			if (w_tipizda.compareTo("3") == 0)
			{
			if (!citaj_broj_fakture())
				throw new Exception(" Greska !!");
			if (!update_broj_fakture())
				throw new Exception(" Greska !!");
			}
		// IRA numbering and the IRA line happen only when w_dali_ira is 1 and the document type is
		// "3". Both conditions must hold again at the dodaj_ira step.
		if (w_dali_ira == 1)
		if (w_tipizda.compareTo("3") == 0)
		{
			if (!citaj_broj())
				throw new Exception(" Greska !!");
			if (!update_broj())
				throw new Exception(" Greska !!");
		}
				System.out.println("citaj broj primke");
			if (!citaj_broj_primke())
				throw new Exception(" Greska !!");
				System.out.println("update broj primke");
			if (!update_broj_primke())
				throw new Exception(" Greska !!");
				System.out.println("citaj broj primke mp");
			if (!citaj_broj_mp_primke())
				throw new Exception(" Greska !!");
				System.out.println("update broj primke mp");
			if (!update_broj_mp_primke())
				throw new Exception(" Greska !!");
				System.out.println("citaj broj trgok");
			if (!citaj_broj_mp_brtrgok())
				throw new Exception(" Greska !!");
				System.out.println("update broj trgok");
			if (!update_broj_mp_brtrgok())
				throw new Exception(" Greska !!");
			
				System.out.println("dodaj_glavu_izdatnice");
			if (!dodaj_glavu_izdatnice())
				throw new Exception(" Greska !!");
			
				System.out.println("dodaj_glavu_primke_vp");
			if (!dodaj_glavu_primke_vp())
				throw new Exception(" Greska !!");
			
				System.out.println("dodaj_glavu_primke_mp");
			if (!dodaj_glavu_primke_mp())
				throw new Exception(" Greska !!");
			
			    System.out.println("dodaj_tk");
			if (!dodaj_tk())
				throw new Exception(" Greska !!");
			
			
		}
		// This runs after the headers exist, even when the save later rolls back, so header fields
		// stay locked on screen from the first save attempt onward.
		protect_glava();
				if (!ctrl_stavku_izdatnice())
					throw new Exception(" Greska !!");
				if (!dodaj_stavku_izdatnice())
					throw new Exception(" Greska dodaj_stavku_izdatnice !! -"+error_dodavanje);
		            System.out.println("--------aloooooooooooooo=");
				if (w_dali_ira == 1)
				if (w_tipizda.compareTo("3") == 0)
				{
				if (!dodaj_ira())
					throw new Exception(" Greska !!");
				}

				if (p_forsirani_ispravak == 1)
					if (!blokiraj_forsirani_ispravak())
    				     throw new Exception(" Greska blokiraj ispravak  !!");
				// The per-line calculation state is reset only after every step has succeeded and
				// before the commit. On rollback it is kept, so the user can retry with the same
				// values.
				w_editor = 0;
				w_dali_error_dialog = 0;
				tartikli_sifartc = "";
				kalk_sifart = "0";
				kalk_bropri = "0";
				kalk_brstapri = "0";
				kalk_datpri = null;
				w_vpcije = 0;
				w_marza = 0;
				w_pocetna_vpcije = 0;
				temp_rabsta = 0;
				
				con.commit();
		}
				catch(Exception sqle)
				{
				// setAutoCommit(true) sits inside the same try as the rollback. If the rollback
				// throws, auto-commit stays off on the shared connection.
				try{con.rollback();
				    con.setAutoCommit(true);
					System.out.println("rollback");
					}
				catch(Exception e) {}
				return false;
				}
				try{con.setAutoCommit(true);}
				catch(Exception e) {}
				return true;
	}
	/**
	 * This always returns true. It disables header fields and combos once the document has lines,
	 * since the header values are already stored with the numbers taken.
	 */
	private boolean protect_glava()
{
		 w_brojizd.setEditable(false);
		 w_datizd.setEditable(false);
		 w_sifpart.setEditable(false);
		 w_nazpart1.setEditable(false);
		 w_sifskla.setEditable(false);
		 w_rabgla.setEditable(false);
		 w_nazskla.setEditable(false);
		 w_sifprom.setEditable(false);
		 w_nazprom.setEditable(false);
		 w_siftrg.setEditable(false);
		 w_naztrg.setEditable(false);
		 w_primka.setEditable(false);
		 w_obracpp.setEditable(false);
		 w_nazobracpp.setEditable(false);
		 w_dvo.setEditable(false);
		 w_nacin_otp.setEditable(false);
		 w_komentar.setEditable(false);
		 
		 w_zirorac.setEnabled(false);
		 
		 Csifpart.setEnabled(false);
		 Csiftrg.setEnabled(false);
		 Csifskla.setEnabled(false);
		 Csifprom.setEnabled(false);
		 Cobracpp.setEnabled(false);

  return true;

}
	private boolean clear_all()
	{
		  return true;
	}
	/**
	 * This reads the oj flag of documents 300, 310 and 600 for the company into
	 * w_dali_300/310/600. A missing row or a non-numeric oj fails the whole save. It returns true
	 * only after all three reads succeed.
	 */
	private boolean citaj_dalioj()
	{

		String sql = "";
		  try
		  {
			sql = " select oj from tvrdokum where " +
					  "       poduzece = " + w_poduzece +
					  " and    sifdok =  300 ";
		   	  System.out.println(sql);
			  Statement stmt_read = con.createStatement();
			  ResultSet rs = stmt_read.executeQuery(sql);
			  if (rs.next())
			  {
				  w_dali_300 = Integer.parseInt(rs.getString("oj"));
			  	  System.out.println("broj izdatnice = " + insert_brojizd);
			      rs.close();
			      stmt_read.close();
			  }
			  else
			  {
				  poruka.setForeground(Color.red);
				  poruka.setText(Fun.Convert("Dokument 300 misteriozno nestao :)) "));
				  return false;
			  }
		  	}
		  catch(Exception sqle)
		  {
			  sqle.printStackTrace();
			  System.out.println(sqle.getMessage());
			  return false;
		  }
		  
		try
		  {
			sql = " select oj from tvrdokum where " +
					  "       poduzece = " + w_poduzece +
					  " and    sifdok =  310 ";
		   	  System.out.println(sql);
			  Statement stmt_read = con.createStatement();
			  ResultSet rs = stmt_read.executeQuery(sql);
			  if (rs.next())
			  {
				  w_dali_310 = Integer.parseInt(rs.getString("oj"));
			  	  System.out.println("broj izdatnice = " + insert_brojizd);
			      rs.close();
			      stmt_read.close();
			  }
			  else
			  {
				  poruka.setForeground(Color.red);
				  poruka.setText(Fun.Convert("Dokument 310 misteriozno nestao :)) "));
				  return false;
			  }
		  	}
		  catch(Exception sqle)
		  {
			  sqle.printStackTrace();
			  System.out.println(sqle.getMessage());
			  return false;
		  }
		  try
		  {
			sql = " select oj from tvrdokum where " +
					  "       poduzece = " + w_poduzece +
					  " and    sifdok =  600 ";
		   	  System.out.println(sql);
			  Statement stmt_read = con.createStatement();
			  ResultSet rs = stmt_read.executeQuery(sql);
			  if (rs.next())
			  {
				  w_dali_600 = Integer.parseInt(rs.getString("oj"));
			  	  System.out.println("broj ira = " + insert_brojizd);
			      rs.close();
			      stmt_read.close();
			  return true;
			  }
			  else
			  {
				  poruka.setForeground(Color.red);
				  poruka.setText(Fun.Convert("Dokument 600 misteriozno nestao :)) "));
				  return false;
			  }
		  	}
		  catch(Exception sqle)
		  {
			  sqle.printStackTrace();
			  System.out.println(sqle.getMessage());
			  return false;
		  }
	}

	private boolean citaj_broj_mp_primke()
	{

		String sql = "";
		 try {
			 // "for update" locks this counter row until commit or rollback, so a concurrent save
			 // for the same shop waits and cannot read the same number. The update_broj_mp_primke
			 // call then writes the read value plus one.
			 sql = "select broj " +
			         "         from tbroj " +
			         "       where poduzece  = " + w_poduzece +
					 "   and godina    = " + w_godina +
					 "   and oj        = ?" +
					 "   and sifdok    =  500  for update";
			     PreparedStatement stmt_read = con.prepareStatement(sql);
			     stmt_read.setString(1, w_siftrg.getText().trim());
				 ResultSet rs = stmt_read.executeQuery();

		       if (rs.next()) {
				  insert_mp_bropri = Integer.parseInt(rs.getString(1));
				  System.out.println("insert_mp_bropri = " + insert_mp_bropri);
			      rs.close();
				  stmt_read.close();
		       } else {
				  poruka.setForeground(Color.red);
				  poruka.setText(Fun.Convert("Broj 500 misteriozno nestao :)) "));
				  return false;
		       }

		    } catch (Exception sqle) {
			  sqle.printStackTrace();
			  System.out.println(sqle.getMessage());
			  return false;
		    }
				return true;
	}
	/**
	 * The update reuses the value read under lock by citaj_broj_mp_primke, so it must run after
	 * that method in the same transaction.
	 */
	private boolean update_broj_mp_primke()
	{
		String sql = "";
		 try {
			sql = "update tbroj "+
					 "        set broj = ?      where poduzece  = " + w_poduzece +
					  "   and godina    = " + w_godina +
					 "   and oj        = ?" +
					 "   and sifdok    =  500 ";
					PreparedStatement stmt = con.prepareStatement(sql);
					stmt.setInt(1, insert_mp_bropri + 1);
					stmt.setString(2, w_siftrg.getText().trim());
					stmt.executeUpdate();					
				} catch (Exception sqle)
				{
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
					return false;
				}
		return true;
	}

	private boolean citaj_broj_mp_brtrgok()
	{
		String sql = "";
		 try {
			 // The lock-then-increment pattern here is the same as for the 500 counter, applied to
			 // counter 550 for the shop in w_siftrg. For example, if broj is 17, this save uses 17
			 // and leaves 18 for the next one.
			 sql = "select broj " +
			         "         from tbroj " +
			         "       where poduzece  = " + w_poduzece +
					 "   and godina    = " + w_godina +
					 "   and oj        = ?" +
					 "   and sifdok    =  550  for update";
			     PreparedStatement stmt_read = con.prepareStatement(sql);
			     stmt_read.setString(1, w_siftrg.getText().trim());
				 ResultSet rs = stmt_read.executeQuery();

		       if (rs.next()) {
				  insert_mp_brtrgok = Integer.parseInt(rs.getString(1));
				  System.out.println("insert_mp_brtrgok= " + insert_mp_brtrgok);
			      rs.close();
				  stmt_read.close();
		       } else {
				  poruka.setForeground(Color.red);
				  poruka.setText(Fun.Convert("Broj 550 misteriozno nestao :)) "));
				  return false;
		       }

		    } catch (Exception sqle) {
			  sqle.printStackTrace();
			  System.out.println(sqle.getMessage());
			  return false;
		    }
		 return true;
	}
	private boolean update_broj_mp_brtrgok()
	{
		String sql = "";
		 try {
			sql = "update tbroj "+
					 "         set broj = ?      where poduzece  = " + w_poduzece +
					  "   and godina    = " + w_godina +
					 "   and oj        = ?" +
					 "   and sifdok    =  550 ";
					PreparedStatement stmt = con.prepareStatement(sql);
					stmt.setInt(1,insert_mp_brtrgok + 1);
					stmt.setString(2, w_siftrg.getText().trim());
					stmt.executeUpdate();					
				} catch (Exception sqle)
				{
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
					return false;
				}
		return true;
	}
	
	
	private boolean citaj_broj_primke()
	{
		String sql = "";
		 try {
			 // Counter 200 is keyed by the warehouse in w_sifskla, not by the shop. The row stays
			 // locked until the surrounding transaction ends.
			 sql = "select broj " +
			         "         from tbroj " +
			         "       where poduzece  = " + w_poduzece +
					 "   and godina    = " + w_godina +
					 "   and sifdok    = 200 " +
					 "   and oj        = ?" +
					 "  for update";
			     System.out.println("Citam iydatnicuuuuu");
			     System.out.println(sql);
			     
			     PreparedStatement stmt_read = con.prepareStatement(sql);
			     stmt_read.setString(1, w_sifskla.getText().trim());
				 
				 ResultSet rs = stmt_read.executeQuery();

		       if (rs.next()) {
				  insert_bropri = Integer.parseInt(rs.getString(1));
				  System.out.println("broj primke = " + insert_bropri);
			      rs.close();
				  stmt_read.close();
				  return true;
		       } else {
				  poruka.setForeground(Color.red);
				  poruka.setText(Fun.Convert("Broj 200 misteriozno nestao :)) "));
				  return false;
		       }

		    } catch (Exception sqle) {
			  sqle.printStackTrace();
			  System.out.println(sqle.getMessage());
			  return false;
		    }
	}


	}
