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
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextArea;

public class Vp03p02_2VE extends MyJFrame implements  ActionListener  {

	   							public   Connection con;
	    	   protected  		    JLabel   poruka ;
	    	   
	    	                        public int    w_dali_300  = 0;
	    	                        public int    w_dali_310  = 0;
	    	                        public int    w_dali_600  = 0;
	    	                        
	    	                        public String    w_poduzece                  ="0";             
	    	                        public String    w_nivo		                  ="0";
	    	                        public String    w_skladiste            	  ="0";
	    	                        public String    w_trgovina                  ="0";
	    	                        public String    w_godina                    ="0";
	    	                        public String    w_status		              ="0";
	    	                        public String    w_tipizda		              ="0";


	    	                        
	    	                         public  JTable                                    jt;
	    	                         public  int                                       w_dali_smije_update   = 0;
	 
	    	                         public  int                                       w_y   = 0; 
	    	                         public  int                                       w_editor   = 0; 

	                 	       		public  JFormattedTextField     				  w_brojizd;                       
	                	       		public  JFormattedTextField     				  w_datizd;                       
	                 	       		public  JFormattedTextField     				  w_sifpart;                       
	                 	       		public  JFormattedTextField     				  w_nazpart1;                       
	                 	       		public  JFormattedTextField     				  w_sifskla;                       
	                 	       		public  JFormattedTextField     				  w_rabgla;                       
	                 	       		public  JFormattedTextField     				  w_nazskla;                       
	                 	       		public  JFormattedTextField     				  w_sifprom;                       
	                 	       		public  JFormattedTextField     				  w_nazprom;                       
	                 	       		public  JFormattedTextField     				  w_siftrg;                       
	                 	       		public  JFormattedTextField     				  w_naztrg;                       
	                 	       		public  JFormattedTextField     				  w_primka;                       
	            	       			public  JFormattedTextField     				  w_obracpp;                       
	                	       		public  JFormattedTextField     				  w_nazobracpp;                       
	                 	       		public  JFormattedTextField     				  w_dvo;                       
	                 	       		public  JFormattedTextField     				  w_nacin_otp;                       
	                 	       		public  JTextArea                 				  w_komentar;     

	    	                       
	    	                       
	     JFormattedTextField							   w_zki;                      
	     public  JFormattedTextField     				  w_zirorac; 
	     
	     public  Tpartner_Combo                            Csifpart;
	     public  Ttrgovine_Combo                           Csiftrg;
	     public  Tskladis_Combo                            Csifskla;
	     public  TvrpromVpi_Combo                          Csifprom;
	     public   Tobracpp_Combo                              Cobracpp;
	     
	       public  String                                    kalk_sifart  ="";
	       public  String                                    kalk_bropri  ="";
	       public  String                                    kalk_brstapri  ="";
	       public  String                                    kalk_datpri  ="";
	       public  double                                   tugovor_rabat  =0;

		 	    	public  int                                        insert_bropri     =0;
		 	    	public  int                                        insert_brojizd    =0;
		 	    	public  int                                        insert_mp_bropri  =0;
		 	    	public  int                                        insert_mp_brtrgok  =0;





	 	    	                        
	 	    	                        double                           w_vpcije        =0;                
	 	    	                        double                           w_marza         =0;                
	 	    	                        double                           w_pocetna_vpcije         =0;                
	 	    	                     
	    	                        
	    	                        
	    	                        public String                       tartikli_sifartc=  "";
	    	                        public int                          w_dali_ira     =0;
	    	                        public int                          w_dali_force   =0;
	    	                        
	    	                        public String                      dali_je_e_racun      ="";
	    	                        public int                          w_dali_kontrola   =0;
	    	                        public static int                   w_ispravak_dana   =0;                       
	    	                        public   int                        w_dali_error_dialog =0;
                                    public  double                    temp_rabsta    =0;
                                    public  double                    temp_kolicina    =0;

                                    public  String                    error_dodavanje      ="";
                                    public  static   String              w_tpartner_tippart        ="";
                                    public  String                      minus_moze         ="";
                                    String                              w_salji_mail       ="";
                                    String                              w_mail_vozilo      ="";

	   
	   
								 
								 
							 
							     
							 
         public boolean insert_all()
	     {
			// A new item, one with no row yet for w_y, must have a nonzero quantity in column 5;
			// existing rows may be changed to zero.
			if(!stavka_postoji(w_y))
			{
			 double temp_kolicina = Double.parseDouble(jt.getValueAt(w_y, 5).toString().trim());
			 if(temp_kolicina ==0) 
			  {
				poruka.setText(" Količina ne može biti 0 kod dodavanja nove stavke !!!!");
					return(false);
			  }
			 poruka.setText(" ");

			}
			// The discount check runs only when a contract discount exists, it is above zero, and
			// the partner type is not "F"; the MINUS mode skips the password dialog entirely.
			if(temp_rabsta > tugovor_rabat && tugovor_rabat > 0
					&&  w_tpartner_tippart.trim().compareTo("F") != 0)
			{
				  String par[] = {"","","","","","","","", ""};
					  par[0] =  w_poduzece;
					  par[1] =  w_nivo;
					  par[2] =  w_skladiste;
					  par[3] =  w_trgovina;
					  par[4] =  w_godina;
					  par[5] =  w_status;
					  par[6] = "PorukaPanel";
					
				w_dali_error_dialog = 1;
		        String porukas = " Šef je rekao da ovo ne valja !!!! \n"+
		        				 "  Ugovoreni rabat za ovog partnera je  "+tugovor_rabat+
		                               "%  a ti mu želiš dati "+temp_rabsta+"  \n "+
		                                " U svakom slučaju za nastavak moraš unesti lozinku (4)"+
		                                " ) ";
		        if(minus_moze.trim().compareTo("MINUS") != 0)
		          if(!FunDialog.DaNe_Kontrola_Dialog(null , porukas,con,par))
		          {
		        	  
			          poruka.setText(" Pokušavaš dati veći rabat od ugovorenoga ");
			          w_dali_error_dialog = 0;
			        return(false);
		        
		          }
			}
			
			// If the check flag cannot be read it stays 0, so the closed-invoice, e-invoice,
			// tax-processing and day-limit rules all apply.
			int p_forsirani_ispravak = 0;
			try{
				 p_forsirani_ispravak =  Fun.GetChk(con,w_poduzece,"Vp03p02_1",3);
			    }
			catch(Exception e){;}

			    // A forced correction (flag 1) skips every lock check below and is then blocked
			    // again after the save through blokiraj_forsirani_ispravak.
			    if(p_forsirani_ispravak== 0)
			{
		    if(w_dali_kontrola == 1 &&
		       w_zki.getText().trim().compareTo("Račun zaključen") == 0)
		     {	   	     
			      Greska("Račun je zaključen i ne može se mjenjati !!! ");
			      return(false);
		     }
			if(dali_je_e_racun.trim().length() > 1)
		     {	   	     
			      Greska("E-račun je već prošao pod brojem "+dali_je_e_racun.trim());
			      return(false);
		     }
			 // A document already covered by tax processing can still be changed when w_dali_force
			 // is set.
			 if(w_dali_smije_update == 1 && w_dali_force == 0) // prosla je obrada poreza - nije smije update
		     {	   	     
			      Greska("Prošla je obrada poreza - dokument se ne moze mijenjati");
			      return(false);
		     }
			
			 //ISPRAVAK DANA
			if(w_ispravak_dana !=0)
			{			 
				String D_ddd  = w_datizd.getText().trim(); 
                // The issue date is expected as dd.MM.yyyy; a shorter text throws here, and
                // nothing in this method catches that.
                String D_dday = D_ddd.substring(0,2);   
                String D_dmonth = D_ddd.substring(3,5);   
              	String D_dyear = D_ddd.substring(6);  
              	String datum_dvo ;
             	SimpleDateFormat f_datum = new SimpleDateFormat("dd.MM.yyyy");
             	
             	//DATUM DVO
             	Calendar calendar = Calendar.getInstance();
                // Calendar months start at 0, so one is subtracted from the month; adding
                // w_ispravak_dana rolls over months and years, so 28.12.2023 plus 5 gives
                // 02.01.2024.
                calendar.set(Integer.parseInt(D_dyear), Integer.parseInt(D_dmonth)-1, Integer.parseInt(D_dday));
                calendar.add(Calendar.DAY_OF_MONTH, w_ispravak_dana);            
                datum_dvo =  f_datum.format(calendar.getTime());
           
                int  datdo = 0;
                int  dat_danas = 0;

              	try
              	{
                // The dates are rebuilt as yyyyMMdd integers so they compare in order; 02.01.2024
                // becomes 20240102.
                datdo =  Integer.parseInt(datum_dvo.substring(6)+ datum_dvo.substring(3, 5) + datum_dvo.substring(0, 2));
              	String danas =  f_datum.format(new Date());
            	// If parsing fails, both values stay 0, the comparison below is false, and the
            	// change is allowed.
            	dat_danas =  Integer.parseInt(danas.substring(6)+danas.substring(3, 5) + danas.substring(0, 2));
              	}
              	catch(Exception sqlf)
                { 
                	System.out.println("Error DateDiff---");
                }
            	// Changes are refused once today is later than the issue date plus the allowed
            	// days; on the last allowed day itself they still pass.
            	if(dat_danas > datdo)
            	{
              	  String poruka =  	"  POKUŠAVATE MJENJATI RAČUN nakon više od "+w_ispravak_dana+
            	   	            	 " dana. \n" +
               	   	            	"  ZABRANJENA OPERACIJA - NE MOŽE , STORNIRAJ  NOVIM DOKUMENTOM \n" + 
               	   	            	"  HVALA NA RAZUMJEVANJU !!   " +
               	   	            	"( "+w_brojizd.getText()+" / "+w_skladiste+" / "+w_datizd.getText() +"-"+ jt.getValueAt(w_y, 0).toString()+ " )";
            	  
               	   String[] par = {"","","","","","","","","","",
                 			   		"","","","","","","","","","" };
                 					par[0] =  w_poduzece;
                 					par[1] =  w_nivo;
                 					par[2] =  w_skladiste;
                 					par[3] =  w_trgovina;
                 					par[4] =  w_godina;
                 					par[5] =  w_status;
                 			FunDialog.DaNe_Poruka_Dialog(null, poruka,con,par);
                 			return(false);				
               }
            } 				
			}
			// The tax calculation must exist before any number is reserved, because failing later
			// would mean a rollback.
			if(!citaj_obracpp())
		     {	   	     
			      Greska("Obračun poreza ne postoji!!!");
			      return(false);
		     }
					
			// When the item code matches the code set in w_salji_mail, a description is asked for
			// before saving; the choice starts as "Nije odabrano" in case nothing is picked.
			if( minus_moze.trim().compareTo("MINUS") != 0 && w_salji_mail.trim().compareTo("") != 0 )
			{
				String w_Charart = jt.getValueAt(w_y, 1).toString().trim() ;
				if(w_Charart.trim().compareTo(w_salji_mail.trim()) == 0)
				{
					w_mail_vozilo = "Nije odabrano";
					DaNe_Kontrola_Dialog_2(null,"Prodaja traži opis");
				}
			}
							
		    try
			{
			// Auto-commit is switched off so every counter read, counter bump, header insert and
			// item insert below either commits together or is rolled back together in the catch
			// block.
			con.setAutoCommit(false);

			// provjeri da li postoji glava u izdatnici
			System.out.println("INSERTISEM mp-vp");
			// The document flags must be read before any counter is fetched, because
			// citaj_broj_izdatnice decides by w_dali_300 whether to filter by warehouse.
			if( !citaj_dalioj()) throw (new Exception(" Greska !!"));
		    // A document number of "0" means no header exists yet, so this branch reserves every
		    // number and inserts the headers once; later items skip straight to the item insert.
		    if(w_brojizd.getText().trim().compareTo("0") == 0)
		    {
		       System.out.println("Insertisem glafuuuu");
		       if( !citaj_broj_izdatnice()) throw (new Exception(" Greska !!"));
		       if( !update_broj_izdatnice()) throw (new Exception(" Greska !!"));
			   // Type 3 documents also get an invoice number, and with w_dali_ira set, a second
			   // numbering read through citaj_broj and update_broj.
			   if(w_tipizda.compareTo("3")  == 0)
			   {
		          if( !citaj_broj_fakture()) throw (new Exception(" Greska !!"));
		          if( !update_broj_fakture()) throw (new Exception(" Greska !!"));
			   }
		       if(w_dali_ira == 1 && w_tipizda.compareTo("3")  == 0)
		       {
		    	   if(! citaj_broj()) throw (new Exception(" Greska !!"));
		    	   if(! update_broj()) throw (new Exception(" Greska !!"));
		       }
		       
		       
		       System.out.println("citaj broj primke");
		       if( !citaj_broj_primke())  throw (new Exception(" Greska !!"));
		       System.out.println("update broj primke");
		       if( !update_broj_primke()) throw (new Exception(" Greska !!"));
		                         
		       System.out.println("citaj broj primke mp");
		       if( !citaj_broj_mp_primke()) throw (new Exception(" Greska !!"));
		       System.out.println("update broj primke mp");
		       if( !update_broj_mp_primke()) throw (new Exception(" Greska !!"));
		       System.out.println("citaj broj trgok");
		       if( !citaj_broj_mp_brtrgok()) throw (new Exception(" Greska !!"));
		       System.out.println("update broj trgok");
		       if( !update_broj_mp_brtrgok())throw (new Exception(" Greska !!"));
		       
		       System.out.println("dodaj_glavu_izdatnice");
		       if(! dodaj_glavu_izdatnice()) throw (new Exception(" Greska !!"));
		       System.out.println("dodaj_glavu_primke_vp");
		       if(! dodaj_glavu_primke_vp()) throw (new Exception(" Greska !!"));
		       System.out.println("dodaj_glavu_primke_mp"); 
		       if(! dodaj_glavu_primke_mp()) throw (new Exception(" Greska !!"));
		       System.out.println("dodaj_tk"); 
		       if(! dodaj_tk()) throw (new Exception(" Greska !!"));
		    }
		    // The header fields are locked after the first successful item so the header cannot
		    // drift from what was stored with the item rows.
		    protect_glava();
		    if(! ctrl_stavku_izdatnice() ) throw (new Exception(" Greska !!"));
		    if( !dodaj_stavku_izdatnice()) throw (new Exception(" Greska dodaj_stavku_izdatnice !! -"+error_dodavanje )); 
		    //ira
		    System.out.println("--------aloooooooooooooo=");
            if(w_dali_ira == 1 && w_tipizda.compareTo("3") == 0)
            {
            	if( !dodaj_ira()) throw (new Exception(" Greska !!"));
            }
            
        	if(p_forsirani_ispravak== 1)
			{
        		if( !blokiraj_forsirani_ispravak())
        	      throw (new Exception(" Greska blokiraj ispravak  !!"));	
			}

            
		    // The per-item working state is cleared only after every step has succeeded and just
		    // before commit, so a failed save keeps the user's input for another try.
		    w_editor = 0;
		    w_dali_error_dialog = 0;
		    tartikli_sifartc=  "";
		    kalk_sifart  ="0";
		    kalk_bropri  ="0";
		    kalk_brstapri  ="0";
		    kalk_datpri  =null;
		    w_vpcije = 0;                
		    w_marza = 0 ;                
		    w_pocetna_vpcije = 0;                
		    temp_rabsta      = 0;
		    w_y              = 0;
			con.commit();
			 
			}
		    catch(Exception sqle)
			{
			   try
			   {
			    con.rollback();
			    con.setAutoCommit(true);
			    System.out.println("rollback");
			   }
			   catch(Exception e){;}
				return(false);
			}		  
	    	// On success auto-commit is restored here, and on failure inside the catch, so the
	    	// shared connection always returns to auto-commit mode.
	    	try
			{
			  con.setAutoCommit(true);
			}
			catch(Exception e){;} 
		  
		  
	   return(true);
	 }  
	 
	
	
	/**
	 * Makes every header field and combo read-only; the return value is always true.
	 */
	private boolean  protect_glava()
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
	

	    return(true);
	}
	/**
	 * Does nothing and always returns true.
	 */
	private boolean  clear_all()
	{
	    return(true);
	}
	/**
	 * Reads the org-unit flags for documents 300, 310 and 600 from tvrdokum; a missing row for any
	 * of them stops the save with a message.
	 */
	private boolean citaj_dalioj()
	{
		try
		{
		  String sql =  " select oj from tvrdokum where"+
		                "       poduzece = "+w_poduzece+
		                " and    sifdok =  300 " ;
		 System.out.println(sql);
		  Statement stmt_read = con.createStatement();
		  ResultSet rs = stmt_read.executeQuery(sql);
		  if(rs.next())
		   {
			 // The oj column must parse as an integer; a value of 1 means numbering is kept per
			 // org unit.
			 w_dali_300 = Integer.parseInt(rs.getString("oj"));
		      System.out.println("broj izdatnice = "+insert_brojizd);
		      rs.close();
		      stmt_read.close();
		   }
		   else
		   {
			     poruka.setForeground(Color.red);
			     poruka.setText(Fun.Convert("Dokument 300 misteriozno nestao :)) "));
			     return(false);
		   }
		  }
		catch(Exception sqle)
		{
		    sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
			return(false);
		}
		try
		{
		  String sql =  " select oj from tvrdokum where"+
		                "       poduzece = "+w_poduzece+
		                " and    sifdok =  310 " ;
		 System.out.println(sql);
		  Statement stmt_read = con.createStatement();
		  ResultSet rs = stmt_read.executeQuery(sql);
		  if(rs.next())
		   {
			 w_dali_310 = Integer.parseInt(rs.getString("oj"));
		      System.out.println("broj izdatnice = "+insert_brojizd);
		      rs.close();
		      stmt_read.close();
		   }
		   else
		   {
			     poruka.setForeground(Color.red);
			     poruka.setText(Fun.Convert("Dokument 310 misteriozno nestao :)) "));
			     return(false);
		   }
		  
		  
		  // 600
		  
		   sql =  " select oj from tvrdokum where"+
		                "       poduzece = "+w_poduzece+
		                " and    sifdok =  600 " ;
		 System.out.println(sql);
		  stmt_read = con.createStatement();
		  rs = stmt_read.executeQuery(sql);
		  if(rs.next())
		   {
			 w_dali_600 = Integer.parseInt(rs.getString("oj"));
		      System.out.println("broj ira = "+insert_brojizd);
		      rs.close();
		      stmt_read.close();
		   }
		   else
		   {
			     poruka.setForeground(Color.red);
			     poruka.setText(Fun.Convert("Dokument 600 misteriozno nestao :)) "));
			     return(false);
		   }
		}
		catch(Exception sqle)
		{
		    sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
			return(false);
		}
		return(true);
	}
	/**
	 * Reads the retail receipt counter (document 500) for the shop in w_siftrg and locks its row;
	 * update_broj_mp_primke must follow within the same transaction.
	 */
	private boolean citaj_broj_mp_primke()
	{
		try
		{
		  String sql =  "select broj          from tbroj"+
		                "        where poduzece  = "+w_poduzece+
		                "   and godina    = "+w_godina+
		                "   and oj        = ?"+
		                "   and sifdok    =  500"+
				        "  for update"                ;
		  // The "for update" clause locks the counter row until commit or rollback, so a parallel
		  // save for the same retail unit waits here instead of reading the same number; the lock
		  // only holds because auto-commit was turned off in insert_all.
		  PreparedStatement stmt_read = con.prepareStatement(sql);
		  stmt_read.setString(1, w_siftrg.getText());
		  ResultSet rs = stmt_read.executeQuery();
		  if(rs.next())
		   {
				insert_mp_bropri = Integer.parseInt(rs.getString(1));
		      System.out.println("insert_mp_bropri = "+insert_mp_bropri);
		      rs.close();
		      stmt_read.close();
		    return(true);
		   }
		   else
		   {
			     poruka.setForeground(Color.red);
			     poruka.setText(Fun.Convert("Broj 500 misteriozno nestao :)) "));
			     return(false);
		   }
		}
		catch(Exception sqle)
		{
		    sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		 
			return(false);
		}

	}  
	   
	private boolean update_broj_mp_primke()
	{
		try
		{
	       PreparedStatement stmt   = con.prepareStatement (
		     	                "update tbroj         set broj = ?"+
		     	                "      where poduzece  = "+w_poduzece+
		     	                "   and godina    = "+w_godina   +
			                    "   and oj        = ?"+
		     	                "   and sifdok    =  500 "  );
		  
		  // The counter is stored as the value read plus one, while insert_mp_bropri keeps the
		  // value read; with 41 in the row this document takes 41 and the row becomes 42.
		  stmt.setInt(1,insert_mp_bropri + 1);
		  stmt.setString(2, w_siftrg.getText());
		  stmt.executeUpdate();
		   return(true);
		}
		catch(Exception sqle)
		{
		    sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
			return(false);
		}
	}
	/**
	 * Same pattern for document 550, keyed by shop; the value read is the number this document
	 * takes.
	 */
	private boolean citaj_broj_mp_brtrgok()
	{
		try
		{
		  String sql =  "select broj          from tbroj"+
		                "        where poduzece  = "+w_poduzece+
		                "   and godina    = "+w_godina+
		                "   and oj        = ?"+
		                "   and sifdok    =  550"+
				        "  for update"                ;
		  PreparedStatement stmt_read = con.prepareStatement(sql);
		  stmt_read.setString(1, w_siftrg.getText());
		  ResultSet rs = stmt_read.executeQuery();
		  if(rs.next())
		   {
				insert_mp_brtrgok = Integer.parseInt(rs.getString(1));
		      System.out.println("insert_mp_brtrgok= "+insert_mp_brtrgok);
		      rs.close();
		      stmt_read.close();
		    return(true);
		   }
		   else
		   {
			     poruka.setForeground(Color.red);
			     poruka.setText(Fun.Convert("Broj 550 misteriozno nestao :)) "));
			     return(false);
		   }
		}
		catch(Exception sqle)
		{
		    sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		 
			return(false);
		}

	}  
	   
	private boolean update_broj_mp_brtrgok()
	{
		try
		{
	       PreparedStatement stmt   = con.prepareStatement (
		     	                "update tbroj          set broj = ?"+
		     	                "      where poduzece  = "+w_poduzece+
		     	                "   and godina    = "+w_godina   +
			                    "   and oj        = ?"+
		     	                "   and sifdok    =  550 "  );
		  
		  stmt.setInt(1,insert_mp_brtrgok + 1);
		  stmt.setString(2, w_siftrg.getText());
		  stmt.executeUpdate();
		   return(true);
		}
		catch(Exception sqle)
		{
		    sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
			return(false);
		}
	}
	
	/**
	 * Reads the wholesale receipt counter (200) for the warehouse in w_sifskla, always per
	 * warehouse regardless of the 310 flag.
	 */
	private boolean citaj_broj_primke()
	{
		try
		{
		  String sql =  "select broj          from tbroj"+
		                "        where poduzece  = "+w_poduzece+
		                "   and godina    = "+w_godina+
		                "   and sifdok    = 200 "+
		                "   and oj        = ?"+
				        "  for update"                ;
		  System.out.println("Citam iydatnicuuuuu");
		  System.out.println(sql);
		  PreparedStatement stmt_read = con.prepareStatement(sql);
		  stmt_read.setString(1, w_sifskla.getText());
		  ResultSet rs = stmt_read.executeQuery();
		  if(rs.next())
		   {
			  insert_bropri = Integer.parseInt(rs.getString(1));
		      System.out.println("broj primke = "+insert_bropri);
		      rs.close();
		      stmt_read.close();
		    return(true);
		   }
		   else
		   {
			     poruka.setForeground(Color.red);
			     poruka.setText(Fun.Convert("Broj 200 misteriozno nestao :)) "));
			     return(false);
		   }
		}
		catch(Exception sqle)
		{
		    sqle.printStackTrace();
		    System.out.println(sqle.getMessage());

			return(false);
		}

	}  

	/**
	 * Reads the issue note counter (300) with a row lock; the number read is the one this document
	 * takes.
	 */
	private boolean citaj_broj_izdatnice()
	{
		try
		{
		  String sql =  "select broj          from tbroj"+
		                "        where poduzece  = "+w_poduzece+
		                "   and godina    = "+w_godina+
		                "   and sifdok    = 300 " ;
		  // When the 300 flag read in citaj_dalioj is 1, numbering is kept per warehouse and the
		  // row is narrowed by oj; otherwise one counter row per company and year is used and the
		  // parameter is not bound.
		  if(w_dali_300 == 1) sql += "   and oj        = ?";
 		  sql += 		  "   for update ";

		                System.out.println("Citam iydatnicuuuuu");
		                System.out.println(sql);
		  PreparedStatement stmt_read = con.prepareStatement(sql);
		  // The parameter is bound only under the same condition that added the placeholder, so
		  // these two checks must stay in step or the statement fails on a missing or extra
		  // parameter.
		  if(w_dali_300 == 1) stmt_read.setString(1, w_sifskla.getText());
		  ResultSet rs = stmt_read.executeQuery();
		  if(rs.next())
		   {
			  insert_brojizd = Integer.parseInt(rs.getString(1));
		      System.out.println("broj izdatnice = "+insert_brojizd);
		      rs.close();
		      stmt_read.close();
		    return(true);
		   }
		   else
		   {
			     poruka.setForeground(Color.red);
			     poruka.setText(Fun.Convert("Broj 300 misteriozno nestao :)) "));
			     return(false);
		   }
		}
		catch(Exception sqle)
		{
		    sqle.printStackTrace();
		    System.out.println(sqle.getMessage());

			return(false);
		}

	}  

	
}
