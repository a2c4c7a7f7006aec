package hr.obradex.mpvp.vp03p01;

import hr.obradex.mpvp.vp03p01v20.Vp03p01v20_31;
import hr.obradex.mpvp.vp03p01v21.Vp03p01v21_21;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi_old;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextArea;

public class Vp03p01_1 extends MyJFrame implements ActionListener  {

  // ako je 1 stampa se izdatnica tog tipa racuna
  int  tip_racuna_1 = 0;
  int  tip_racuna_2 = 0;
  int  tip_racuna_4 = 0;
  int  tip_racuna_5 = 0;
  int  tip_racuna_6 = 0;

  /** The connection. */
  Connection con;
    
  /** The poruka. */
  protected JLabel poruka;
  
  /** The w_poduzece. */
  String w_poduzece = "0";
  
  /** The w_nivo. */
  String w_nivo = "0";
  
  /** The w_skladiste. */
  String w_skladiste = "0";
  
  /** The w_trgovina. */
  String w_trgovina = "0";
  
  /** The w_godina. */
  String w_godina = "0";
  
  /** The w_status. */
  String w_status = "0";
  
  /** The w_operater. */
  String w_operater = "";
  
  public Object[] t_ugovori ;
  
  /** The jt. */
  private JTable jt;
  	 
  JFormattedTextField  w_brojizd;
  JFormattedTextField  w_sifpart;
  JFormattedTextField  w_sifskla;
  JTextArea w_komentar;
  
  /** The zakljuci_racun. */
  public JButton zakljuci_racun = null;
  
  JFormattedTextField  w_sysdat;

  //kalk
	  String kalk_sifart    = "";
	  String kalk_bropri    = "";
	  String kalk_brstapri  = "";
	  String kalk_datpri    = "";
	  int tugovor_s_racun   = 0;

	  int insert_brojizd= 0;

	  String  ddd;
	  String  dday;
	  String  dmonth;
	  String  dyear;
	  String  novi_datum;
	
	/** The w_cijena_decimala. */
	public  static int w_cijena_decimala = 2;
	  
	  public int  w_brrac = 0;

	  public static int w_kljuc001_char_sifra = 0;
	  public static int BEZ_POR_PO_ST = 0;  

	/**
	 * Picks the document printer or printers. When tugovor_s_racun is 0, every tip_racuna_N flag
	 * set to 1 runs its own printer, so several can print in one call. Otherwise only the printer
	 * for that single type number runs.
	 */
	private boolean stampaj_izdatnicu(String[] par)
		{	  
		try
		{
		// The types map to printers like this: 1 and 2 use Vp03p01_31, 4 uses Vp03p01_33, 5 uses
		// Vp03p01_34, and 6 uses one of two printers depending on BEZ_POR_PO_ST.
		if (tugovor_s_racun == 0)
		  {  
			if (tip_racuna_1==1)  
			  {	 Vp03p01_31 ppp = new  Vp03p01_31();
				 ppp.main(par);
			  };

			if (tip_racuna_2==1)  
			  { Vp03p01_31 ppp = new  Vp03p01_31();
				ppp.main(par);
			  };
			if (tip_racuna_4==1)  
			  { Vp03p01_33 ppp = new  Vp03p01_33();
				ppp.main(par);
			  };
			if (tip_racuna_5==1)  
			  { Vp03p01_34 ppp = new  Vp03p01_34();
				ppp.main(par);
			  };
			// For type 6, BEZ_POR_PO_ST equal to 0 selects Vp03p01v20_31, and any other value
			// selects Vp03p01v21_21. The same rule applies in the branch below.
			if (tip_racuna_6==1)  
			  { if (BEZ_POR_PO_ST == 0 )
			   { Vp03p01v20_31 ppp = new  Vp03p01v20_31();
			      ppp.main(par);}
			    else
			      { Vp03p01v21_21 ppp = new  Vp03p01v21_21();
			      ppp.main(par);}
			  };
		  }
		else
		  {  
		  if (tugovor_s_racun == 1)
		      { Vp03p01_31 ppp = new  Vp03p01_31();
			    ppp.main(par);
			  };
		  if (tugovor_s_racun == 2)
		      {	 Vp03p01_31 ppp = new  Vp03p01_31();
			     ppp.main(par);
			   };
          if (tugovor_s_racun == 4)
		      {	 Vp03p01_33 ppp = new  Vp03p01_33();
			     ppp.main(par);
			   };
		  if (tugovor_s_racun == 5)
		      { Vp03p01_34 ppp = new  Vp03p01_34();
			    ppp.main(par);
			  };
		  if (tugovor_s_racun == 6)
		   {
		    if (BEZ_POR_PO_ST == 0 )
			 {Vp03p01v20_31 ppp = new  Vp03p01v20_31();
			    ppp.main(par);}
			      else
			      { Vp03p01v21_21 ppp = new  Vp03p01v21_21();
			      ppp.main(par);}
		   };

		  }   		
		   // Returns false only if a printer throws. Printers that already ran before the
		   // exception are not undone.
		   return true;
		}
		catch (Exception sqle)
		   {
		  sqle.printStackTrace();
		  System.out.println( sqle.getMessage() );
			return false;
		   }//catch	  	 
		}

	// true ako stavka vec postoji (ili kod greske) - tada se artikal ne smije mijenjati
	private boolean ctrl_dali_postoji(String redni)
	{
	    try
		{
		   int ppp = 0;
	       // With no document number yet, nothing can exist, so the article may still be changed.
	       if ( insert_brojizd == 0) return false;
		   con = IniXml.getConnection();
		   String sql =   new StringBuilder( "").append("select kolizl  "). 
				   									append(" from tizdsta_vp    ").
		                                			append(" where poduzece    = ").append(w_poduzece.trim()).
		                                			append(" and   sifskla     = ").append(w_skladiste.trim()).
		                                			append(" and   godizd      = ").append(w_godina). 
		                                			append(" and   brojizd     = ").append(insert_brojizd). 
		                                			append(" and   brstaiz     = ? ").
		                                			append(" order by  poduzece,sifskla,godizd,brojizd,brstaiz "). toString();

		   Fun.MyDebug("dali_postoji="+sql);
		   PreparedStatement stmt_read = con.prepareStatement(sql);
		   stmt_read.setString(1, redni);
		   ResultSet rs = stmt_read.executeQuery();
		   // No matching line means the article may be changed. A found line, or any exception,
		   // falls through to the red message and returns true.
		   if (!rs.next()) 
		    {
		     return false;
			}
		   rs.close();
		   stmt_read.close();  
		} 
		catch (Exception sqle)
		{
		sqle.printStackTrace();
		System.out.println( sqle.getMessage() );
		}//catch

	   poruka.setForeground(Color.red);
	   poruka.setText("Ne mo\u017ee se mijenjati artikal - stavi stavku na 0 !");
	   return true;	
	}	 
	
	/**
	 * Sets zki to '1' on the header that matches the warehouse and document number typed in the
	 * form.
	 */
	private boolean zakljuci_racun()
	{  
	 try
	   {
		PreparedStatement stmt = null;
		  stmt = con.prepareStatement(new StringBuilder( "").append( 
	                            	                               "update tizdgla_vp ").
	     			                                       append("         set zki  = '1' ").
                                  				               append(" where poduzece   = ").append(w_poduzece).
                                  				               append("   and sifskla   = ? ").
                                  		                       append("   and godizd    = ").append(w_godina).
                                  				               append("   and brojizd   = ? ").
                                  		         		 toString());
		stmt.setString(1, w_sifskla.getText().trim());
		stmt.setString(2, w_brojizd.getText().trim());
		poruka.setForeground(Color.green.darker());
		poruka.setText("Podaci promijenjeni");
		// The log entry is written before executeUpdate, so it is recorded even if the update then
		// fails.
		Fun.progLog(con, w_poduzece,w_nivo,w_skladiste,w_trgovina,w_godina,
				w_status,w_operater,"Vp03p01_1",
				new StringBuilder(" Zaklju\u010dena izdatnica  - ").append(w_brojizd.getText().trim()).
                                              append(" - ").append(stmt.toString()).append(Fun.MyTime()).
                                              append(" \n ").
									    append("log2 = ").
                                        toString());

		stmt.executeUpdate();
		stmt.close();
		   return true;
	   }
	   catch (Exception sqle)
	   {
		  sqle.printStackTrace( );
		  System.out.println( sqle.getMessage() );
	   return false;
	   }
	}
	    
	/**
	 * Rows come newest first (godizd and brojizd descending), so the first row is the last price
	 * given to this partner for this article in this year. Only lines with kolizl > 0 count.
	 */
	private double citaj_zadnju_cijenu(String p_artikal, int red)
	{
	    try
		{
	
	      con = IniXml.getConnection();
		  double result = 0.00;
		  String sql =   new StringBuilder( "").append("select vpcije, vrabat, rabsta  "). 
	                                		append(" from tizdsta_vp    ").
                                			append(" where poduzece    = ").append(w_poduzece.trim()).
                                			append(" and   sifskla     = ").append(w_skladiste.trim()).
                                			append(" and   sifart      = ? ").
                                			append(" and   sifpart     = ? ").
                                			append(" and   godizd      = ").append(w_godina). 
                                			append(" and   kolizl > 0  "). 
		                                	append(" order by  poduzece,sifskla,godizd desc , brojizd desc "). toString();
		   Fun.MyDebug("citaj_zadnju_cijenu="+sql);
		  PreparedStatement stmt_read = con.prepareStatement(sql);
		  stmt_read.setString(1, p_artikal);
		  stmt_read.setString(2, w_sifpart.getText().trim());
		  ResultSet rs = stmt_read.executeQuery();
	      if (rs.next()) 
			 {
			 result    = Fun.myGetDouble(rs, "vpcije");
			 // Fills table column 6 with the price and column 7 with the discount. Columns are
			 // zero-based.
			 jt.setValueAt(new Double(Fun.myGetDouble(rs, "vpcije")), red, 6); 
			 jt.setValueAt(new Double(Fun.myGetDouble(rs, "rabsta")), red, 7); 
			 rs.close();
			 stmt_read.close();
	    	 return result;
			 }
	      rs.close();
	      stmt_read.close();
		  // Returns 0 when no earlier sale exists and also on error, so callers cannot tell the
		  // two cases apart.
		  return 0.00;
		} 
		catch (Exception sqle)
		{
		sqle.printStackTrace();
		System.out.println( sqle.getMessage() );
		}//catch
	    return 0;
	}

	/**
	 * Returns the purchase price of the receipt line recorded by read_art_kalk. That method must
	 * run first, because kalk_datpri, kalk_bropri and kalk_brstapri are used here.
	 */
	private double citaj_fakcije()
     {
     try
       {
    		   
      con = IniXml.getConnection();
      double result = 0.00;
	  int w_nab_troskovi = 0 ;
	  
      // If NAB_TROSKOVI is missing or not a number, w_nab_troskovi stays 0 and the dependent costs
      // are left out.
      try
       { w_nab_troskovi =  Integer.parseInt(Fun.GetCheck(con, this.w_poduzece, "Kljuc_001","NAB_TROSKOVI").trim());
       }
	  catch(Exception ep)
	   {
		w_kljuc001_char_sifra = 0;
	   }
	   
	  System.out.println("-ctrl vpcije > fakcije ");
      String sql = new StringBuilder("").append("select *  ").
                                         append("        from tprista_vp  ").
				                         append(" where          poduzece  = ").append(this.w_poduzece).
                              		     append(" and     sifskla   = ? ").
                              		     append(" and     godpri    = ").append(kalk_datpri.substring(0, 4)).
                              		     append(" and     bropri    = ").append(kalk_bropri).  
                              		     append(" and     brstapri  = ").append(kalk_brstapri).   
                              		     toString();

      Fun.MyDebug("ctrl vpcije > fakcije ="+sql+"=="+kalk_datpri);

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_sifskla.getText().trim());
      ResultSet rs = stmt_read.executeQuery();
      // uzmi prvu koju našao
      if (rs.next())
          {
          }
      else
          {
          rs.close();
          stmt_read.close();
          // Returns 0 when no receipt line matches.
          return 0;
          }
       // datum primke iz yyyy-MM-dd u dd-MM-yyyy
        String d_dat = "";
          // Reorders yyyy-MM-dd into dd-MM-yyyy using substring positions 8, 5 to 7 and 0 to 4. If
          // the value is too short, d_dat stays an empty string.
          try
          {
          String ddd = Fun.myGetString(rs,"datpri");
          String dday = ddd.substring(8);
          String dmonth = ddd.substring(5,7);
          String dyear = ddd.substring(0,4);
          String novi_datum = new StringBuilder(dday).append("-").
                                                      append(dmonth).
                                                      append("-").
                                                      append(dyear).
                                                      toString();
          d_dat = novi_datum;
          }
        catch (Exception e)
          {
          }

      double x_euro = 0;

      // The net price is the invoice price minus the unit discount. For example, fakcije 10.00
      // minus jrabat 1.00 gives 9.00. With NAB_TROSKOVI = 1, a sum of jtros1, jtros2 and jtros3
      // equal to 0.50 is rounded and added, giving 9.50.
      result = Fun.myGetDouble(rs,"fakcije") - Fun.myGetDouble(rs,"jrabat");

      // zavisni troskovi ulaze u cijenu ako je NAB_TROSKOVI = 1
      if (w_nab_troskovi == 1)
	   {
         double zavtro = Fun.myGetDouble(rs,"jtros1") +
         Fun.myGetDouble(rs,"jtros2") +
              Fun.myGetDouble(rs,"jtros3") ;

         // The costs are rounded to w_cijena_decimala places, 2 by default, before they are added.
         zavtro = Fun.round(zavtro,w_cijena_decimala); 
         result += zavtro;
	    }

      // preracun iznosa prema datumu primke i godini
      x_euro = Iznosi_old.Iznosi_old(result,
      Fun.myTo_Date(d_dat),
      Integer.parseInt(w_godina));

      // The returned value is the amount after Iznosi_old has converted it using the receipt date
      // and the working year.
      result = x_euro;

      rs.close();
      stmt_read.close();
      return result;

       }
       catch (Exception sqle)
       {
       sqle.printStackTrace();
       System.out.println( sqle.getMessage() );
       }//catch

       return 0;

     }

    /**
     * Does two separate updates. It resets status on the tchk row for program Vp03p02_1 with redni
     * 3, then appends a note to the error text of the current header.
     */
    private boolean blokiraj_forsirani_ispravak()
	{  
	 try
	   {
		PreparedStatement stmt = null;
		  stmt = con.prepareStatement(new StringBuilder( "").append( 
	                            	                               "update tchk ").
	     			                                       append("       set                   status  = 0 ").
                                  				           append("   where poduzece   = ").append(w_poduzece).
                                  		                   append("   and trim(program)  = 'Vp03p02_1' ").
                                  		                   append("   and redni    =  3 ").
                                  		         		 toString());
		stmt.executeUpdate();
		stmt.close();
		  stmt = con.prepareStatement(new StringBuilder( "").append( 
	                            	                               "update tizdgla_vp ").
	     			                                       append("         set      greska  = greska ||  ? ").
                                  				               append(" where poduzece   = ").append(w_poduzece).
                                  				               append("   and sifskla   = ? ").
                                  		                       append("   and godizd    = ").append(w_godina).
                                  				               append("   and brojizd   = ? ").
                                  		         		 toString());

        try
           {
           // The date is read as dd.MM.yyyy: day at positions 0 to 2, month at 3 to 5 and year
           // from 6. These parts are stored in fields.
           ddd        = w_sysdat.getText();           // format dd.MM.yyyy
           dday       = ddd.substring(0,2);
           dmonth     = ddd.substring(3,5);
           dyear      = ddd.substring(6);

           novi_datum =   new StringBuilder(dyear).
                          append("-").
                          append(dmonth).
                          append("-").
                          append(dday).
                          toString();
         }

          catch (Exception sqlf)
          {
          System.out.println (sqlf);
          }
		// If the parse above failed, the fields keep their earlier values, or null if none were
		// ever set.
		String opis = new StringBuilder("FORSIRANI ISPRAVAK  dana ").
                         append(dyear).append("-").
                         append(dmonth).append("-").
                         append(dday).append(" od strane operatera: ").
                         append(w_operater).
                    toString();
		
		stmt.setString(1, opis);
		stmt.setString(2, w_sifskla.getText().trim());
		stmt.setString(3, w_brojizd.getText().trim());

		
		Fun.MyDebug(stmt.toString());
		stmt.executeUpdate();
		stmt.close();
		   return true;
	   }
	   catch (Exception sqle)
	   {
		  sqle.printStackTrace( );
		  System.out.println( sqle.getMessage() );
	   return false;
	   }
	}//blokiraj_forsirani_ispravak
	    

	private boolean ctrl_racun()
	{
	    try
		{
		   int ppp = 0;
	       // With no document number yet, the document cannot have an invoice.
	       if ( insert_brojizd == 0) return false;
		   con = IniXml.getConnection();
		   String sql =   new StringBuilder( "").append("select brojfak  "). 
				   									append(" from tizdgla_vp    ").
		                                			append(" where poduzece    = ").append(w_poduzece.trim()).
		                                			append(" and   sifskla     = ").append(w_skladiste.trim()).
		                                			append(" and   godizd      = ").append(w_godina). 
		                                			append(" and   brojizd     = ").append(insert_brojizd). 
		                                			append(" order by  poduzece,sifskla,godizd,brojizd "). toString();


		   Fun.MyDebug("ctrl_racun="+sql);
		   Statement stmt_read = con.createStatement();
		   ResultSet rs = stmt_read.executeQuery(sql);
		   // A header row found here counts as invoiced, and its brojfak is kept in w_brrac. When
		   // no row is found, w_brrac is reset to 0.
		   if (rs.next()) 
		    {
		     w_brrac = Fun.myGetInt(rs, "brojfak");
		     rs.close();
		     stmt_read.close();
		     return true;
			}
		   w_brrac =  0;
		   poruka.setForeground(Color.red);
		   poruka.setText("Dokument jo\u0161 nije fakturiran !!!! - ne mo\u017eete ga poslati kao e-ra\u010dun");
		   rs.close();
		   stmt_read.close();
		   return false;
		} 
		catch (Exception sqle)
		{
		sqle.printStackTrace();
		System.out.println( sqle.getMessage() );
		}//catch
	     return false;
	}
	
	  /**
	   * Fills all 30 slots with empty strings, so later toString calls on the first 10 slots find
	   * a value.
	   */
	  private Object[] get_t_ugovori()
	  {
	  Object results[] = new Object[30];
	  int i            = 0;
	  try
		 {
	      for (i=0;i<30;i++) results[i] = ""; 
		  return results;
		 } 
		 catch (Exception sqle)
		 {
		 sqle.printStackTrace();
		 System.out.println( sqle.getMessage() );
		 }//catch
	   return results;
	  } 

	  // upisuje ugovor u prvo prazno mjesto i sprema komentar u bazu
	  private void puni_ugovore(String tugovor_komentar)
	  {
	  int i = 0;
	  try
		 {
	     // Only the first 10 slots are used. The loop stops at once if the contract is already
	     // listed, so duplicates are not added.
	     for (i=0 ;i < 10;i++)
		   {
		   if (t_ugovori[i].toString().compareTo(tugovor_komentar.trim()) == 0) break;
              // The contract goes into the first empty slot. The comment field and
              // tizdgla_vp.komentar are then rebuilt from all slots, and the method returns after
              // that one insert.
              if  (t_ugovori[i].toString().compareTo("") == 0 &&  
                     t_ugovori[i].toString().compareTo(tugovor_komentar.trim()) != 0 )
                {
                  t_ugovori[i] = tugovor_komentar.trim();

                   String pom_komentar = Napuni_komentar();
                   w_komentar.setText(pom_komentar);

                   Fun.MyDebug("Komentar="+pom_komentar);
                   try
	               {
                   PreparedStatement stmt = null;
                   stmt = con.prepareStatement (new StringBuilder( "").append("update  tizdgla_vp set komentar = ? ").
									     append(" where poduzece    = ").append(w_poduzece.trim()).
	                                		append(" and   sifskla     = ").append(w_skladiste.trim()).
	                                		append(" and   godizd      = ").append(w_godina). 
	                                		append(" and   brojizd     = ").append(insert_brojizd). 
	                                 toString());
                  stmt.setString(1, pom_komentar);

                  System.out.println(stmt);
                  stmt.executeUpdate();
                  stmt.close();
                   	 return;
		           }
	               catch (Exception sqle)
	               {
	               sqle.printStackTrace();
	               System.out.println( sqle.getMessage() );
                   return ;
	               }//catch
				}
			}  
     		} 
     	  catch (Exception sqle)
		  {
		  sqle.printStackTrace();
		  System.out.println( sqle.getMessage() );
		  }//catch
	  return;
     } 

	  // spaja neprazne ugovore u jedan komentar odvojen zarezima
	  private String Napuni_komentar()   
	  {  
	  String results = "";
	  int i=0;
	  try
		 {
		 // Non-empty slots are joined with " , ". Empty slots are skipped.
		 for (i=0 ;i < 10;i++)
		       {
		        if  (t_ugovori[i].toString().compareTo("") != 0) 
	                if (i == 0) results = t_ugovori[i].toString().trim();
	            else results = new  StringBuilder(results).append(" , ").append(t_ugovori[i].toString().trim()).toString();
		        }  
      		  
				return results;
		 } 
		 catch (Exception sqle)
		 {
		 sqle.printStackTrace();
		 System.out.println( sqle.getMessage() );
		 }
	  return results;
	  }	        

	  // rastavlja komentar po zarezima natrag u t_ugovori
	  private void komentar_u_t_ugovori()
	  {  
	  int i=0;
	  try
		 {
		 String PoljeKomentar = w_komentar.getText().toString().trim();
	     // Splits on the first comma each pass and trims both sides, filling at most 10 slots.
	     // Text left after the tenth comma is dropped.
	     for (i=0 ;i < 10;i++)
	       {
  		   int pozicija = PoljeKomentar.indexOf(",");
		   String w_right = "",w_left = "";
		   // No comma, or a comma at position 0, ends the split. The whole remaining text,
		   // including that leading comma, goes into the current slot.
		   if ( pozicija <= 0)
             { 
             t_ugovori[i] = PoljeKomentar;
 		     return ;
			 }
		   else
		     {
             w_left = PoljeKomentar.substring (0, pozicija).trim();
             w_right = PoljeKomentar.substring (pozicija + 1, PoljeKomentar.length()).trim();
	         t_ugovori[i] = w_left;
	         PoljeKomentar = w_right;  
  	       }  
		 }
	     return;
		} 
		catch (Exception sqle)
		{
		sqle.printStackTrace();
		System.out.println( sqle.getMessage() );
		}//catch
	    return ;
	}

	/**
	 * Returns false if the article does not exist for this company, or if it has no price row in
	 * tcijene for this warehouse. On success it stores the receipt fields that citaj_fakcije
	 * needs.
	 */
	private boolean read_art_kalk(String s, int red)
	{
	System.out.println("Artikal artikal");
	  /////Informacije o artiklu///////////////////////////////////////////////
	  try
	  {
		  String sql = new StringBuilder("").
		  append("select t1.sifart , ").
		  append("   t1.nazart , ").
		  append("   t1.ambalaza , ").
		  append("   t1.jmjere , ").
		  append("   t1.pet  ").
		  append("    from tartikli t1  ").
		  append("  where          t1.sifart    = ? ").
		  append(" and     t1.poduzece  = ").append(this.w_poduzece).
		  toString();

          System.out.println(sql);
		  PreparedStatement stmt_read = con.prepareStatement(sql);
		  stmt_read.setString(1, s.trim());
		  ResultSet rs = stmt_read.executeQuery();
		  // uzmi prvu koju našao
		  if (rs.next())
		   {
		   }
		  else
		  {
           poruka.setForeground(Color.red);
           poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));

		   stmt_read.close();
		   return false;
		  }
		  stmt_read.close();
	  }
	  catch (Exception sqle)
	  {
	  sqle.printStackTrace();
	  System.out.println( sqle.getMessage() );
	  return false;
	  }

	  // cijena artikla za kalkulaciju
	  try
	  {
      String sql = new StringBuilder("").
	  append("select bropri   , ").
	  append("    brstapri , ").
	  append("    cijena1  , ").
	  append("    datpri   , ").
	  append("    cijena2  ").
	  append("   from tcijene  ").
	  append(" where          sifart    = ? ").
	  append(" and     poduzece  = ").append(this.w_poduzece).
	  append(" and     siftrg    = ").append(this.w_skladiste).
	  toString();

      System.out.println("-----------citam cijenu u za kalk mp-->"+sql);
	  PreparedStatement stmt_read = con.prepareStatement(sql);
	  stmt_read.setString(1, s.trim());
	  ResultSet rs = stmt_read.executeQuery();
	  // Only the first price row found is used.
	  if (rs.next())
	  {
      kalk_sifart   = s.trim();
      kalk_bropri   = rs.getString("bropri");
      kalk_brstapri = rs.getString("brstapri");
      kalk_datpri   =  rs.getString("datpri");
	  }
      else
	  {
      Greska(new StringBuilder("Nema cijene u Vp za artikal ").
      append(s.trim()).
      toString() );

	  return false;
	  }
	  stmt_read.close();
	  }
	  catch (Exception sqle)
	  {
	  sqle.printStackTrace();
	  System.out.println( sqle.getMessage() );
      return false;
	  }
	  return true;
	 }

	/**
	 * The main method.
	 *
	 * @param args the arguments
	 */
	public static void main(String args[], Vp03p01 prnt)
	{
		try {
			Vp03p01_1 tf =new  Vp03p01_1(args, prnt);
			tf.setVisible(true);
			}
			catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
			}

	}

}
