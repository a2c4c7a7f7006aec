package hr.obradex.mpvp.vp03p01;
import hr.obradex.util.Fun;
import hr.obradex.util.Iznosi_old;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTextArea;

public class Vp03p01_1 extends MyJFrame implements ActionListener
{
	int tobracpp_dalipdv=1;
	
//Konstante
 int tira_sifosl=8;
 int tira_siftran=1;

	//Veze na bazu
	Connection con;

//Opci.Parametri
	String w_poduzece="0";
	String w_skladiste="0";
	String w_godina="0";
	
	protected JLabel poruka;
	JFormattedTextField w_sifpart;
	JFormattedTextField w_nazpart1;

	JFormattedTextField w_sifskla;

	JFormattedTextField w_rabgla;
	JFormattedTextField w_sifprom;
	JFormattedTextField w_nazprom;
	JFormattedTextField w_obracpp;
	JFormattedTextField w_nazobracpp;
	JFormattedTextField w_dvo;
	JTextArea w_komentar;
	
	JFormattedTextField w_zirorac;
		
	// tvrprom
	int    tvrprom_oznaka;
	int    tvrprom_dalicije;
	int    tvrprom_zalumin;
	int    tvrprom_vpcije;


	
	int    tvrprom_indik_sk;
	
	//tugovori
	String tugovor_datvaz="";
	double tugovor_cijena=0;
	double tugovor_rabat=0;
	double tugovor_dali_komentar=0;
	int    tugovor_zad_cije=0;
	String tugovor_komentar="";
	int    tugovor_s_izdatnica=0;
	int    tugovor_s_racun=0;
	int    tugovor_s_narudzba=0;
	int    tugovor_s_ponuda=0;
	int    tugovor_s_radnal=0;

//tpartner
   public int tpartner_eracun=0;

	int w_dali_sk=0;
	public int w_dali_blokada_no_oib=0;
	public int w_dali_kontrola_dupli=0;



	
	String w_vlapart;

	String ddd;
	String dday;
	String dmonth;
	String dyear;
	String novi_datum;

	String w_pdvbroj="";

	public static int w_cijena_decimala=2;
	public static DecimalFormat f_cijena=null;

	public int sk_siforgj;
	public int sk_simbol;
	public int sk_konto_kn;
	public int sk_konto_dev;
	public int sk_kam;

	public static int w_iban_po_oj=0;
	
	private boolean citaj_sifprom()
	{
		String sql;
	
		try
		{
			sql="select  poduzece ,  sifprom  ,  nazprom  ,  oznaka   ,  dalicije ,  zalumin  ,  vpcije   ,  avans    ,  indik_sk    from tvrprom"+
			" where"+
			"       poduzece = ?"+
			" and  oznaka   =  2 "+
			" and  sifprom  = ?" ;
				
 		
			PreparedStatement stmt_read=con.prepareStatement(sql);
			stmt_read.setString(1,w_poduzece.trim());
			stmt_read.setString(2,w_sifprom.getText().trim());
			ResultSet rs=stmt_read.executeQuery();
			if(!rs.next())
			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Vrsta prometa ne postoji !)) "));
					
				Fun.MyDebug("eror kod vrste prometa !!!");
				  rs.close();
      		  stmt_read.close();
			  
				w_sifprom.requestFocus();
				return false;	          
			}
			else
			{
			 w_nazprom.setValue(rs.getString("nazprom"));
					 
			 tvrprom_oznaka=Integer.parseInt(rs.getString("oznaka"));
			 tvrprom_dalicije=Integer.parseInt(rs.getString("dalicije"));
			 tvrprom_zalumin=Integer.parseInt(rs.getString("zalumin"));
			 tvrprom_vpcije=Integer.parseInt(rs.getString("vpcije"));
			 tvrprom_indik_sk=Integer.parseInt(rs.getString("indik_sk"));	

  					//decimale 
				 
			 
					try
					{
					 // The decimal count is read per transaction type from a check key built as
					 // "CIJENE_DEC." plus the type code; if the value is missing or not a number
					 // the count falls back to 2 and f_cijena keeps whatever format it had before.
					 w_cijena_decimala=Integer.parseInt(Fun.GetCheck(con , w_poduzece ,"Vp03p01","CIJENE_DEC." +w_sifprom.getText().trim()));
					 
					 // Only 3, 4 and 5 set a new format; any other parsed value changes
					 // w_cijena_decimala without touching f_cijena, which starts as null.
					 if (w_cijena_decimala==3)   f_cijena = new DecimalFormat("#,###,##0.000");
					 if (w_cijena_decimala==4)   f_cijena = new DecimalFormat("####,##0.0000");
					 if (w_cijena_decimala==5)   f_cijena = new DecimalFormat("###,##0.00000");					
					}
					catch(Exception ep)
					{
					 w_cijena_decimala=2 ;
					}	 			    
			 rs.close();
      		 stmt_read.close();

 			// Without SK automation the lookup ends here; the SK checks below run only when
 			// w_dali_sk is 1.
 			if (w_dali_sk==0) return true;
 			
 			if (w_dali_sk==1 && tvrprom_indik_sk==0)
 			{
 				poruka.setForeground(Color.red);
 				poruka.setText(Fun.Convert("Indikatora knji\u017eenja u SK == 0 a prijavljena je AUTOMATIKA !!  ")) ;
 				w_sifprom.requestFocus();
 				return false;
 			}
				
 			// This order matters: citaj_indik_sk reads tvrprom_indik_sk, which is set just above
 			// from the transaction type row.
 			if (!citaj_indik_sk())
 			{
 				poruka.setForeground(Color.red);
 				poruka.setText(Fun.Convert("Indikator knji\u017eenja u SK  iz vrste prometa nije prijavljen u SK !!  ")) ;
 				w_sifprom.requestFocus();
 				return false;
 			}
 			 
 			if (!citaj_torgjed_sk())
			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Orgjed i simbol knji\u017eenja za skladi\u0161te  nije prijavljen u SK !!  ")) ;
				w_sifprom.requestFocus();
				return false;
			}
			return true;
			    }

		}
		catch (Exception sqle){sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
		return false;
	}
	
	
	private boolean citaj_indik_sk()          
	{
		String sql;
	
		try
		{
		 sql=" select  poduzece  ,  oznaka    ,  indik     ,  kontokn   ,  kontodev  ,  kam   "+
		     "       from tindik_sk  where        poduzece = "+w_poduzece.trim()+ 
		     "   and oznaka = 1 "+  
		     "   and indik = "+tvrprom_indik_sk  ;
			
		 Statement stmt_read=con.createStatement();				    
		 ResultSet rs=stmt_read.executeQuery(sql);
		  
		 if (!rs.next())
		 {
			 rs.close();
			 stmt_read.close();
					 
			 return false;
		 } 
		 
		 sk_konto_kn=Fun.myGetInt(rs,"kontokn");
		 sk_konto_dev=Fun.myGetInt(rs,"kontodev");
		 sk_kam=Fun.myGetInt(rs,"kam");	 
		 	 
		 rs.close();
		 stmt_read.close();

  	     // A row with kam or kontokn equal to 0 counts the same as a missing row; kontodev may be
  	     // 0.
  	     if(sk_kam==0) return false;
  	     if(sk_konto_kn==0) return false;
		 return true;

		}
		catch (Exception sqle){sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
		return false;
	} 
	
	
	private boolean citaj_torgjed_sk() 
	{
	 String sql;
	
	 try
     {
	  sql=" select  poduzece     ,  siforgj      ,  siforgj_sk   ,  simbol_sk    ,  simbol_sk_sum,  siforgj_sd   ,  simbol_sd    ,  simbol_sd_sum   "+
	      "from torgjed_sk  where        poduzece = "+w_poduzece.trim()+ 
	      "   and siforgj  = "+w_skladiste.trim() ;
				
	  java.sql.Statement stmt_read=con.createStatement();					    
	  java.sql.ResultSet rs=stmt_read.executeQuery(sql);
	  
	  if (!rs.next())
	  {
		rs.close();
		stmt_read.close();
					 
		return false;
			} 
	  
	  sk_siforgj=Fun.myGetInt(rs,"siforgj_sk");
	  sk_simbol=Fun.myGetInt(rs,"simbol_sk");

	
    	// On these two early returns the result set and statement stay open.
    	if (sk_siforgj==0) return false;
    	if (sk_simbol==0)  return false;
	
     	rs.close();
	    stmt_read.close();

		return true;
     }
     
	 catch (Exception sqle){sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
	 return false;
	} 
	
	private boolean citaj_sifpart() 
	{
	 String sql;
	 
	 
	 try
	 {
	  sql=" select * from tpartner  where sifpart  = ?" +
	      "   and poduzece = ?";
	  PreparedStatement stmt_read=con.prepareStatement(sql);
	  stmt_read.setString(1,w_sifpart.getText().trim());
	  stmt_read.setString(2,w_poduzece.trim());
			
	  ResultSet rs=stmt_read.executeQuery();
	  if(!rs.next())
	  {
	   poruka.setForeground(Color.red);
	   poruka.setText(Fun.Convert("Partner ne postoji ! ")) ;
	   w_sifpart.requestFocus();
	   
	   rs.close();
  	   stmt_read.close();
	   return false;
	  }  
	  
	  w_nazpart1.setValue(rs.getString("nazpart1"));

	  w_vlapart=rs.getString("vlapart");
	  w_pdvbroj=rs.getString("oib");
	 
	  // Four spaces are appended so substring(0,2) below works even when the note is empty or one
	  // character long.
	  String w_blokiran=Fun.myGetString(rs,"napomena").trim()+"    ";
	  
	  
	  
	  //elektronika
	  try
	  {
	   // A missing or non-numeric kbroj means the partner takes no e-invoice, so the flag drops to
	   // 0.
	   tpartner_eracun=Integer.parseInt(Fun.myGetString(rs,"kbroj"));
	    
	  }	 
	  catch(Exception e)
	  {
	   tpartner_eracun=0;
	  }
  
	  
	  
	  // A note starting with "BL", in any case, blocks the partner.
	  if(w_blokiran.substring(0,2).toUpperCase().compareTo("BL")==0)
	  {
	   poruka.setForeground(Color.red);
	   poruka.setText(Fun.Convert("Blokiran partner !! "+w_blokiran)) ;
	   w_sifpart.requestFocus();
	   rs.close();
   	   stmt_read.close();
	   return false;
	  }
	  
	  
	  // This check runs only when w_dali_blokada_no_oib is 1; an OIB made only of spaces counts as
	  // empty.
	  if(w_dali_blokada_no_oib==1 && w_pdvbroj.trim().compareTo("")==0)
	  {
	   poruka.setForeground(Color.red);
	   poruka.setText(Fun.Convert("Partner nema OIB !! ")) ;
	   w_sifpart.requestFocus();
	   rs.close();
   	   stmt_read.close();
	   return false;
	  }
	  
	  String w_tippart=Fun.myGetString(rs,"tippart").trim();
	  
	  // A partner of type "D" is a duplicate whose invoices belong to w_vlapart; if the user
	  // agrees, the code field is replaced with that code and false is returned so the entry is
	  // checked again. If the user declines, the partner is accepted as it is.
	  if(w_dali_kontrola_dupli==1 && w_tippart.compareTo("D")==0 )
	  {
		  if(Fun.DaNeDialog(null,"Ovo je dupli partner !! \n"+
		                "Faktura bi trebala i\u0107i na "+w_vlapart+"\n"+ 
		                "Promijeniti \u0161ifu partnera ?")) 		  
 
        {
		    // This throws NumberFormatException when vlapart is not a whole number, and the outer
		    // catch then returns false.
		    w_sifpart.setValue(new Integer(Integer.parseInt(w_vlapart)));
		    rs.close();
	   	    stmt_read.close();
		    return false; 
		}
	  }    
	  
	  rs.close();
  	  stmt_read.close();
	  return true;
	 }
	 
	 catch (Exception sqle){sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
	  return false;
	}

	/**
	 * This is a lighter form of citaj_sifpart that only loads w_vlapart and the e-invoice flag,
	 * with no blocking, OIB or duplicate checks. Contract lookups use it because they search by
	 * w_vlapart, not by the code typed in.
	 */
	private boolean citaj_sifpart1() 
	{
	 String sql;
	 
	 
	 try
	 {
	  sql=" select vlapart, kbroj  from tpartner  where sifpart  = ?" +
	      "   and poduzece = ?";
	  PreparedStatement stmt_read=con.prepareStatement(sql);
	  stmt_read.setString(1,w_sifpart.getText().trim());
	  stmt_read.setString(2,w_poduzece.trim());
			
	  ResultSet rs=stmt_read.executeQuery();
	  if(!rs.next())
	  {
	   poruka.setForeground(Color.red);
	   poruka.setText(Fun.Convert("Partner ne postoji ! ")) ;
	   w_sifpart.requestFocus();
	   
	   rs.close();
  	   stmt_read.close();
	   return false;
	  }  
	  
	  w_vlapart=rs.getString("vlapart");


	  
	  //elektronika
	  try
	  {
	   tpartner_eracun=Integer.parseInt(Fun.myGetString(rs,"kbroj"));
	    
	  }	 
	  catch(Exception e)
	  {
	   tpartner_eracun=0;
	  }
	 	  
	  rs.close();
  	  stmt_read.close();
	  return true;
	 }
	 
	 catch (Exception sqle){sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
	  return false;
	}

	
	
	
	private boolean citaj_zirorac()
	{

		String sql;
		
		try
		{

		// By default the company's own bank data is read from the partner row whose code equals
		// the company code; when w_iban_po_oj is 1, the row whose code equals the warehouse is
		// used, so each unit has its own IBAN.
		sql=" select zirorac,iban from tpartner  where sifpart  = "  + w_poduzece.trim() +
	       "   and poduzece = " +w_poduzece.trim();
		
		if(w_iban_po_oj==1)
		sql=" select zirorac,iban from tpartner  where sifpart  = "  + w_skladiste.trim() +
	            "   and poduzece = " +w_poduzece.trim();
		
		Statement stmt_read=con.createStatement();
				
		ResultSet rs=stmt_read.executeQuery(sql);
		if(rs.next())
		{   
		 // The IBAN goes into the bank account field; zirorac is selected but never read.
		 w_zirorac.setValue(Fun.myGetString(rs,"iban").trim());

		 rs.close();
		 stmt_read.close();		
		 return true;		  
		}
		else
		{
		 poruka.setForeground(Color.red);
		 poruka.setText(Fun.Convert("Podaci za poduzec\u0107e ne postoje ! "));				  
	
		}
		rs.close();
		stmt_read.close();
			}
	      
			
		catch (Exception sqle){sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
		return false;
    }
	
	
	private boolean citaj_obracpp()
		{
			
			String sql;
			
			try
			{
		    sql="select sifobrac,         nazobrac,         dalipdv ,         sifosl  ,         siftran    from tobracpp  where poduzece = ?"+
			"   and sifobrac = ?"+
			" order by 1,2";
			 PreparedStatement stmt_read=con.prepareStatement(sql);
			 stmt_read.setString(1,w_poduzece.trim());
			 stmt_read.setString(2,w_obracpp.getText().trim());
					
			 ResultSet rs=stmt_read.executeQuery();
			 if(rs.next())
			 {     
				 w_nazobracpp.setValue(rs.getString("nazobrac"));
				 tobracpp_dalipdv=rs.getInt("dalipdv");
				// A sifosl of 0 keeps the earlier value, which starts at 8, while siftran is
				// always replaced, even by 0.
				if(Fun.myGetInt(rs,"sifosl")!=0) tira_sifosl=Fun.myGetInt(rs,"sifosl");
				 tira_siftran=Fun.myGetInt(rs,"siftran");
			
				 rs.close();
				 stmt_read.close();		
				 return true;		  
				}
			  else
			  {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Tip obracuna poreza misteriozno nestao !! "));
				w_nazobracpp.setValue("Tip obracuna poreza misteriozno nestao !! ");
				w_obracpp.requestFocus();

			 
				  rs.close();
				  stmt_read.close();
			}  
					
			// When no row is found, VAT and the transaction code fall back to their defaults of 1
			// so later steps do not use values from an earlier lookup.
			tobracpp_dalipdv=1;
		    tira_siftran=1;
					  
			return false;
			
				}
		     catch (Exception sqle){sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
		     return false;
			}

	private boolean citaj_ugovor()
	{	
		String sql;
		
		try
		{
        // The contract is looked up by w_vlapart, so citaj_sifpart1 must run first; a missing
        // partner ends the lookup with false.
        if(!citaj_sifpart1()) return false;
		
		 // Because of "3 desc", the first row is the contract with the latest datvaz, and that is
		 // the only row read.
		 sql="select"+
          "     poduzece , sifpart  , datvaz   , rabat    , dvo      , dalikomentar  , komentar      , s_izdatnica ,  s_racun     ,  s_narudzba  ,  s_ponuda    ,  s_radnal        "+
          "from tugovori "+
          " where poduzece = ?"+
          "   and sifpart  = ?"+
          "   and sifskla  = ?"+
          " order by 1,2,3 desc";	
		 
 		
		 PreparedStatement stmt_read=con.prepareStatement(sql);
		 stmt_read.setString(1,w_poduzece.trim());
		 stmt_read.setString(2,w_vlapart.trim());
		 stmt_read.setString(3,w_sifskla.getText().trim());
		 ResultSet rs=stmt_read.executeQuery();

		
		 if(rs.next())
		 {
		  w_dvo.setValue(new Integer(rs.getString("dvo")));
		  w_rabgla.setValue(new Double(rs.getString("rabat")));
		  
		  double w_dalikomentar=0;
		  w_dalikomentar=rs.getDouble("dalikomentar");
		  
          if(w_dalikomentar==1)
          {   
		   w_komentar.setText(new String(rs.getString("komentar")));		 
          }
		  
          try
          {
		   tugovor_datvaz=rs.getString("datvaz");
		 
		   // datvaz stays set only if matching price lines exist for exactly that date; otherwise
		   // it is cleared, and citaj_ugovor_artikal then skips contract prices.
		   if(!dali_tugosta()) tugovor_datvaz="";		   
		   
          }
		  
          catch(Exception sqlf)
          {
		   tugovor_datvaz="";
          }
		  
		  //elektronika
		
		  tugovor_s_izdatnica=Fun.myGetInt(rs,"s_izdatnica");
		  tugovor_s_racun=Fun.myGetInt(rs,"s_racun");
		  tugovor_s_narudzba=Fun.myGetInt(rs,"s_narudzba");
		  tugovor_s_ponuda=Fun.myGetInt(rs,"s_ponuda");
		  tugovor_s_radnal=Fun.myGetInt(rs,"s_radnal");
		  // zad_cije is not in the select list, so this depends on how Fun.myGetInt handles a
		  // missing column.
		  tugovor_zad_cije=Fun.myGetInt(rs,"zad_cije");
		  
		
          tugovor_dali_komentar=Fun.myGetInt(rs,"dalikomentar");
		 }
		 rs.close();
       	 stmt_read.close();
		 // Having no contract still returns true; the fields then keep their earlier values.
		 return true; 
		}
        
		catch (Exception sqle){sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
		return false; 
		}
	
	
	
	private boolean citaj_ugovor_stampa()
	{	
		String sql;
		
		try
		{
         if(!citaj_sifpart1()) return false;
		
		 sql="select"+
          "     poduzece , sifpart  , datvaz   , rabat    , dvo      , dalikomentar , komentar     ,  s_izdatnica ,  s_racun     ,  s_narudzba  ,  s_ponuda    ,  s_radnal        "+
          "from tugovori "+
          " where poduzece = ?"+
          "   and sifpart  = ?"+
          "   and sifskla  = ?"+
          " order by 1,2,3 desc";	
		 
		 Fun.MyDebug(sql);
		 PreparedStatement stmt_read=con.prepareStatement(sql);
		 stmt_read.setString(1,w_poduzece.trim());
		 stmt_read.setString(2,w_vlapart.trim());
		 stmt_read.setString(3,w_sifskla.getText().trim());
		 ResultSet rs=stmt_read.executeQuery();
		 
		 if (rs.next())
		 {
		  tugovor_s_izdatnica=Fun.myGetInt(rs,"s_izdatnica");
		  tugovor_s_racun=Fun.myGetInt(rs,"s_racun");
		  tugovor_s_narudzba=Fun.myGetInt(rs,"s_narudzba");
		  tugovor_s_ponuda=Fun.myGetInt(rs,"s_ponuda");
		  tugovor_s_radnal=Fun.myGetInt(rs,"s_radnal");
		 }
		

		 rs.close();
       	 stmt_read.close();
		 return true; 
		}
        
		catch (Exception sqle){sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
		return false; 
		}
	
	
	
	private boolean dali_tugosta()
	{	
		String sql; 
		
		try
		{
		 String novi_datum="";
		 try 
	      {
	       // This turns a date string starting "yyyy-MM-dd" into the form that
	       // java.sql.Date.valueOf accepts; for example, "2020-03-15 00:00:00" becomes "2020-03-15
	       // 00:00:00" with day "15 00:00:00" taken from index 8 on. If parsing fails, valueOf("")
	       // throws and the method returns false.
	       String ddd=tugovor_datvaz;		
		   String dday=ddd.substring(8);	
		   String dmonth=ddd.substring(5,7);
		   String dyear=ddd.substring(0,4);
		
		   novi_datum=""+dyear+"-"+dmonth+"-"+dday;
	      }
		  catch(Exception sqlf)
	      {
			  System.out.println(sqlf);
	      }
		 
      	 sql="select * from tugosta "+
         "where"+
      	 "         poduzece =  ?"+
         "  AND   sifpart  =  ?"+
         "  and   datvaz   = "+ "'"+java.sql.Date.valueOf(novi_datum) + "'" +
         "  AND   sifskla  =  ?"+
         " order by datvaz desc";
		 		   
		 Fun.MyDebug(sql);
		 PreparedStatement stmt_read=con.prepareStatement(sql);
		 stmt_read.setString(1,w_poduzece.trim());
		 stmt_read.setString(2,w_vlapart.trim());
		 stmt_read.setString(3,w_sifskla.getText().trim());
		 ResultSet rs=stmt_read.executeQuery();
		 
		 if (!rs.next())
		 {
		  rs.close();
		  stmt_read.close();
		  return false;
		 }
		 
		 
		 rs.close();
		 stmt_read.close();
		 return true; 
		}
       
		catch (Exception sqle){sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
		return false; 
	}

	
	
	
	/**
	 * The price list is read first, and its result decides what happens when no contract price
	 * exists. If there is no contract date, the contract is ignored and true is returned.
	 */
	private boolean citaj_ugovor_artikal(String sifart)
	{	
		String sql;
		
		boolean artikal_iz_cije=citaj_artikal_iz_cjenika(sifart);
		
		if(tugovor_datvaz.trim().compareTo("")==0) return true;
		
        try
		{
		 String novi_datum="";

		 try 
	      {
	       String ddd=tugovor_datvaz;		
		   String dday=ddd.substring(8);	
		   String dmonth=ddd.substring(5,7);
		   String dyear=ddd.substring(0,4);
		
		   novi_datum=""+dyear+"-"+dmonth+"-"+dday;
	      }
		  catch(Exception sqlf)
	      {
			  System.out.println(sqlf);
	      }
		 
      	 sql="select * from tugosta "+
         "where"+
      	 "         poduzece =  ?"+
         "  AND   sifpart  =  ?"+
	     "  and   datvaz   <= "+ "'"+java.sql.Date.valueOf(novi_datum) + "'" +
	     "  AND   sifskla  =  ?"+
         "  AND   sifart   =  ?"+
	     " order by datvaz desc ";
		 		   
		 Fun.MyDebug(sql);
		 PreparedStatement stmt_read=con.prepareStatement(sql);
		 stmt_read.setString(1,w_poduzece.trim());
		 stmt_read.setString(2,w_vlapart.trim());
		 stmt_read.setString(3,w_sifskla.getText().trim());
		 stmt_read.setString(4,sifart.trim());
		 ResultSet rs=stmt_read.executeQuery();
		 
		 
		 if(rs.next())
		 {
		  String d_dat="";
          try 
	      {
	       String ddd=tugovor_datvaz;		
		   String dday=ddd.substring(8);	
		   String dmonth=ddd.substring(5,7);
		   String dyear=ddd.substring(0,4);
		
		   // Here the day comes first, "dd-MM-yyyy", as passed to Fun.myTo_Date so Iznosi_old can
		   // convert the old price using the contract date and w_godina.
		   novi_datum=""+dday+"-"+dmonth+"-"+dyear;
		   d_dat=novi_datum;
	      }
		  catch(Exception e)
	      {
		  
	      }		
		  
		  double x_euro=Iznosi_old.Iznosi_old(Fun.myGetDouble(rs,"cijena") , Fun.myTo_Date(d_dat),Integer.parseInt(w_godina));
		  
		  tugovor_cijena=x_euro; 
		  tugovor_rabat=rs.getDouble("rabat");
		  
		  // The date of the matched price row is kept in fields so the comment below can be looked
		  // up for that date.
		  ddd=rs.getString("datvaz");		
		  dday=ddd.substring(8);	
		  dmonth=ddd.substring(5,7);
		  dyear=ddd.substring(0,4);
		 }
		 else if(!artikal_iz_cije) 
		 {
		  tugovor_cijena=0;
		  tugovor_rabat=0;		
		 
		  rs.close();
	      stmt_read.close();
		  return true;
		 }
		
		 rs.close();
		 stmt_read.close();
         try
         {
		  novi_datum=""+dyear+"-"+dmonth+"-"+dday;		 
         }
		  catch(Exception sqlf)
	      {
			  System.out.println(sqlf);
	      }
		 if(tugovor_dali_komentar==1)
		 {
      	  sql="select"+
      	  "     komentar        from tugovori "+
          "where"+
      	  "         poduzece =  ?"+
          "  AND   sifpart  =  ?"+
          "  and   datvaz   = "+ "'"+java.sql.Date.valueOf(novi_datum) + "'" +
          "  AND   sifskla  =  ?";
          Fun.MyDebug(sql);
		
         stmt_read=con.prepareStatement(sql);
         stmt_read.setString(1,w_poduzece.trim());
         // Unlike the other contract queries, this one filters on the code typed in, not on
         // w_vlapart.
         stmt_read.setString(2,w_sifpart.getText().trim());
         stmt_read.setString(3,w_sifskla.getText().trim());
         rs=stmt_read.executeQuery();
		 
		 if (rs.next())
		 {
		  tugovor_komentar=rs.getString("komentar").trim();
		 }
		 else
		 {
		  tugovor_komentar="";		  
		 }
 		 rs.close();
 		 stmt_read.close();		

		 puni_ugovore(tugovor_komentar);
		 }
		 return true; 
	 	}
        
		catch (Exception sqle){sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
		return false; 
		}
	

}
