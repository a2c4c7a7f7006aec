package hr.obradex.mpvp.mp60p04;
import hr.obradex.util.Fun;
import hr.obradex.util.FunPDF;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;

public class Mp60p04 extends MyJFrame  implements ActionListener{
	

public static Connection con;

public static String  w_poduzece         = "0";
public static String  w_trgovina         = "0";

public static String  w_bropri_param     = "" ;

public JFormattedTextField   w_bropri1  ;                 
public static JFormattedTextField   w_sifpart ;
public JFormattedTextField   w_nazpart1 ;
public        JFormattedTextField   w_sifprom  ;
public        JFormattedTextField   w_nazprom  ;
public        JFormattedTextField   w_brdost  ;
public        JFormattedTextField   w_brrac  ;

public static int w_dali_dobart            = 0 ;   //  0=NE    ... 1=DA  ... iz TCHK
public static int w_dali_barcode           = 0 ;   //  0=NE    ... 1=DA  ... iz TCHK

public        int tvrprom_oznaka      ;
public        int tvrprom_dalicije    ;
public        int tvrprom_zalumin     ;
public        int tvrprom_vpcije      ;
public        int tvrprom_avans       ;

protected static JLabel      poruka            ;

public String  w_sifprom_in  =  "" ;
public  static int  w_dali_povrat_za_razlike      = 0 ;
public  static int  w_vrprom_povrat               = 0 ; // vrsta prometa za automatske povratnice
      
public        int w_dali_cijene_dob                     = 0 ; //  0=Ne 1=Da

public        int nep_art = 0 ;

public        String s_greske     = "" ;
public        boolean b_kontrola  = true ;  // false znaci da ima greske

final JButton wok;

public        int w_tip_liste = 0 ;
	 
	    
private boolean ctrl_all() {	
    // kontrola ... 
    // ---------------
    // 1. PARTNER  2. VRSTA PROMETA ... kontroliraj da li postoje
	// 3. broj dostavnice
	// -------------------

    s_greske     = "" ;
    b_kontrola   = true ;
    
    int pom  = 0 ;
    
    pom = Integer.parseInt(w_sifpart.getText())  ;
    if ( pom == 0 ) {
         w_sifpart.requestFocus();
         poruka.setForeground(Color.red);
         poruka.setText(Fun.Convert("Unos partnera je obavezan !!"));
         
         s_greske = s_greske + Fun.Convert("Unos partnera je obavezan !!") + "\n" ;
         b_kontrola   = false ;
    }
    
    if (w_sifpart.getText().trim().length() > 6 ) {
       w_sifpart.requestFocus();
       poruka.setForeground(Color.red);
       poruka.setText(Fun.Convert("[ifra partnera smije imati najvi{e 6 znamenki !!"));
       
       s_greske = s_greske + Fun.Convert("[ifra partnera smije imati najvi{e 6 znamenki !!") + "\n" ;
       b_kontrola   = false ;
    }

    // provjeri da li ima u tpartner
    
      String sql  =      "";
	  ResultSet rs = null;

	  con  = IniXml.getConnection();
	  try
	  {
		 sql  =   "select *  "  
     	        + "from tpartner " 
     	        + " where  sifpart  = " + pom  
     	        + "   and  poduzece = " + w_poduzece.trim() ;
     	        
        Statement stmt_read = con.createStatement();
        rs  = stmt_read.executeQuery(sql);
        
        if ( rs.next() ) {
			 w_nazpart1.setValue(rs.getString("nazpart1")); //   -- dohvati Naziv partnera ...
        }
       else {
    	   poruka.setForeground(Color.red);
    	   poruka.setText(Fun.Convert("Partner ne postoji ! "));

			   rs.close();
			   stmt_read.close();

    	   s_greske = s_greske + Fun.Convert("Partner ne postoji ! ") + "\n" ;
		       b_kontrola   = false ;
       }
       rs.close ();
       stmt_read.close ();
       
	  }
      catch(Exception sqle)
      {
	          sqle.printStackTrace();
			  System.out.println(sqle.getMessage());
      }
	 // 2. PROVJERE VRSTA PROMETA    
      
	  pom = Integer.parseInt(w_sifprom.getText())  ;
      if ( pom == 0 ) {
          w_sifprom.requestFocus();
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("Unos {ifre prometa je obavezan !!"));
          
          s_greske = s_greske + Fun.Convert("Unos {ifre prometa je obavezan !!") + "\n" ;
          b_kontrola   = false ;
      }
      if (w_sifprom.getText().trim().length() > 4 ) {
         w_sifprom.requestFocus();
         poruka.setForeground(Color.red);
         poruka.setText(Fun.Convert("[ifra prometa smije imati najvi{e 4 znamenke !!"));
         
         s_greske = s_greske + Fun.Convert("[ifra prometa smije imati najvi{e 4 znamenke !!") + "\n" ;
         b_kontrola   = false ;
      }

      	String sifprom_filter =  "" ;
    	if  (w_sifprom_in.trim().compareTo("") != 0) { sifprom_filter = " and  sifprom in ( " + w_sifprom_in  + " ) " ;  
    	
    	
    	    // provjeri da li ima u tvrprom
    		 
         try
     	  {     
           con  = IniXml.getConnection();
           sql  =  
                 "select  poduzece "
     	        + ",  sifprom  "
     	        + ",  nazprom  "
     	        + ",  oznaka   "   
     	        + ",  dalicije "
     	        + ",  zalumin  "
     	        + ",  vpcije   "
     	        + ",  avans    "
     	        + ",  indik_sk "
     	        + ",  naz_doc  "
     	        + ",  kraj     "
     	        + "     from tvrprom where "
     	        + "      poduzece = " + w_poduzece 
     	        + sifprom_filter ;
     	        
     	      Fun.MyDebug("ctrl_sifprom="+sql);
     	       
           Statement stmt_read = con.createStatement();
           rs  = stmt_read.executeQuery(sql);
        
           if ( rs.next() ) {
                w_nazprom.setValue(rs.getString(3)); //   -- dohvati Naziv prometa ...
		        tvrprom_oznaka = Fun.myGetInt(rs , "oznaka")    ;        
		        tvrprom_dalicije = Fun.myGetInt(rs , "dalicije");  
		        tvrprom_zalumin  = Fun.myGetInt(rs , "zalumin") ; 
		        tvrprom_vpcije   = Fun.myGetInt(rs , "vpcije")  ; 
		        tvrprom_avans    = Fun.myGetInt(rs , "avans")   ; 
           }
           else {
	         poruka.setForeground(Color.red);
	         poruka.setText(Fun.Convert("Vrsta prometa ne postoji  a mo\u017eda i nije dozvoljena !)) "));
	         
			   rs.close();
			   stmt_read.close ();
	         
			 s_greske = s_greske + Fun.Convert("Vrsta prometa ne postoji a mo\u017eda i nije dozvoljena ! ") + "\n" ;
		     b_kontrola   = false ;
           }
           rs.close ();
           stmt_read.close ();
         
	     }
         catch(Exception sqle)
         {
             sqle.printStackTrace();
		     System.out.println(sqle.getMessage());
         }
    	}

		 // 3. PROVJERE DOSTAVNICE
           
           if  (w_brdost.getText().trim().length() == 0 && w_brrac.getText().trim().length() == 0 ) { 
                  w_brdost.requestFocus();
                  poruka.setForeground(Color.red);
                  poruka.setText(Fun.Convert("Broj dostavnice ili ra~una je obavezan"));
                  
                  s_greske = s_greske + Fun.Convert("Broj dostavnice ili ra~una je obavezan") + "\n" ;		          
		          b_kontrola   = false ;
           }
           
           if  ( w_dali_cijene_dob  == 1 &&  w_tip_liste !=3 ) {
    		   if (  !ctrl_dobavljac()      ) { 
                   b_kontrola   = false ;
    		   }
    	   }

			 if  ( w_dali_povrat_za_razlike  == 1  && w_vrprom_povrat == 0    ) { 

			 s_greske = s_greske + Fun.Convert("VRSTA PROMETA ZA AUTOMATSKE POVRATNICE NE MO\u017dE BITI 0 ") + "\n" ;
			 
			 wok.setEnabled(false);
	         wok.setVisible(false);
			 b_kontrola   = false ;

			   }

           // ispis grešaka u PDF
           
           if (s_greske.trim().compareTo("") !=0 ) {
                 try {
   					 s_greske = " --------ERROR--------ERROR--------ERROR--------ERROR--------ERROR--------ERROR--------ERROR--------\n  LISTA BROJ :"  + w_bropri_param.trim() + " \n" + s_greske ;

   					 String[] ppp = {FunPDF.string_to_pdf(s_greske)};  
                     Fun.run(ppp);
                   }
                   catch (Exception e) {
                   }
            
            }
        return b_kontrola ; 
    }
    
    
private boolean ctrl_all_ok_button() {	
    // kontrola ... 
    // ---------------
    // 1. PARTNER  2. VRSTA PROMETA ... kontroliraj da li postoje
	// 3. broj dostavnice
	// -------------------
	
    s_greske     = "" ;
    b_kontrola   = true ;
    
    int pom  = 0 ;
    
    pom = Integer.parseInt(w_sifpart.getText())  ;
    if ( pom == 0 ) {
         w_sifpart.requestFocus();
         poruka.setForeground(Color.red);
         poruka.setText(Fun.Convert("Unos partnera je obavezan !!"));
         
         s_greske = s_greske + Fun.Convert("Unos partnera je obavezan !!") + "\n" ; 
         b_kontrola   = false ;
    }
    
    if (w_sifpart.getText().trim().length() > 6 ) {
       w_sifpart.requestFocus();
       poruka.setForeground(Color.red);
       poruka.setText(Fun.Convert("[ifra partnera smije imati najvi{e 6 znamenki !!"));
       
       s_greske = s_greske + Fun.Convert("[ifra partnera smije imati najvi{e 6 znamenki !!") + "\n" ;
       b_kontrola   = false ;
    }

    // provjeri da li ima u tpartner
    
      String sql  =      "";
	  ResultSet rs = null;

	  con  = IniXml.getConnection();
	  try
	  {
		 sql  =   "select *  "  
     	        + "from tpartner " 
     	        + " where  sifpart  = " + pom  
     	        + "   and  poduzece = " + w_poduzece.trim() ;
     	        
        Statement stmt_read = con.createStatement();
        rs  = stmt_read.executeQuery(sql);
        
        if ( rs.next() ) {
             w_nazpart1.setValue(rs.getString("nazpart1")); //   -- dohvati Naziv partnera ...
        }
       else {
    	   poruka.setForeground(Color.red);
    	   poruka.setText(Fun.Convert("Partner ne postoji ! "));

			   rs.close();
			   stmt_read.close();

    	   s_greske = s_greske + Fun.Convert("Partner ne postoji ! ") + "\n" ;
		   b_kontrola   = false ;
       }
       rs.close ();
       stmt_read.close ();
       
	  }
      catch(Exception sqle)
      {
	          sqle.printStackTrace();
			  System.out.println(sqle.getMessage());
      }
	 // 2. PROVJERE VRSTA PROMETA    
      
	  pom = Integer.parseInt(w_sifprom.getText())  ;
      if ( pom == 0 ) {
          w_sifprom.requestFocus();
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("Unos {ifre prometa je obavezan !!"));
          
          s_greske = s_greske + Fun.Convert("Unos {ifre prometa je obavezan !!") + "\n" ;
          b_kontrola   = false ;
      }
      if (w_sifprom.getText().trim().length() > 4 ) {
         w_sifprom.requestFocus();
         poruka.setForeground(Color.red);
         poruka.setText(Fun.Convert("[ifra prometa smije imati najvi{e 4 znamenke !!"));
         
         s_greske = s_greske + Fun.Convert("[ifra prometa smije imati najvi{e 4 znamenke !!") + "\n" ;
         b_kontrola   = false ;
      }

      	String sifprom_filter =  "" ;
    	if  (w_sifprom_in.trim().compareTo("") != 0) { sifprom_filter = " and  sifprom in ( " + w_sifprom_in  + " ) " ;  }
    	
    	
    	// provjeri da li ima u tvrprom
    	
         try
     	  {     
           con  = IniXml.getConnection();
           sql  =  
                 "select  poduzece "
     	        + ",  sifprom  "
     	        + ",  nazprom  "
     	        + ",  oznaka   "   
     	        + ",  dalicije "
     	        + ",  zalumin  "
     	        + ",  vpcije   "
     	        + ",  avans    "
     	        + ",  indik_sk "
     	        + ",  naz_doc  "
     	        + ",  kraj     "
     	        + "     from tvrprom where "
     	        + "      poduzece = " + w_poduzece 
     	        + " and  sifprom  = " + w_sifprom.getText() 
     	        + sifprom_filter ;
     	        
     	        Fun.MyDebug("--strl-tipka-ok-"+sql);
     	       
           Statement stmt_read = con.createStatement();
           rs  = stmt_read.executeQuery(sql);
        
           if ( rs.next() ) {
                w_nazprom.setValue(rs.getString(3)); //   -- dohvati Naziv prometa ...
		        tvrprom_oznaka = Fun.myGetInt(rs , "oznaka")    ;        
		        tvrprom_dalicije = Fun.myGetInt(rs , "dalicije");  
		        tvrprom_zalumin  = Fun.myGetInt(rs , "zalumin") ; 
		        tvrprom_vpcije   = Fun.myGetInt(rs , "vpcije")  ; 
		        tvrprom_avans    = Fun.myGetInt(rs , "avans")   ; 
           }
           else {
	         poruka.setForeground(Color.red);
	         poruka.setText(Fun.Convert("Vrsta prometa ne postoji ili nije dozvoljena !)) "));
	         
			   rs.close ();
			   stmt_read.close ();
	 		 s_greske = s_greske + Fun.Convert("Vrsta prometa ne postoji ili nije dozvoljena ! ") + "\n" ;
		     b_kontrola   = false ;
           }
           rs.close ();
           stmt_read.close ();
         
	    }
        catch(Exception sqle)
        {
            sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
        }
        
		 // 3. PROVJERE DOSTAVNICE
        try
        {
        if  (Integer.parseInt(w_bropri1.getText().trim()) == 0 && w_brdost.getText().trim().length() == 0 && w_brrac.getText().trim().length() == 0) { 
                   w_brdost.requestFocus();
                   poruka.setForeground(Color.red);
                   poruka.setText(Fun.Convert("Broj dostavnice ili ra~una je obavezan"));
                   
                   s_greske = s_greske + Fun.Convert("Broj dostavnice ili ra~una je obavezan") + "\n" ;
		           b_kontrola   = false ;
            }
        }
        catch(Exception sqle)
        {
            if (w_brdost.getText().trim().length() == 0 && w_brrac.getText().trim().length() == 0) {
            	
                 w_brdost.requestFocus();
                 poruka.setForeground(Color.red);
                 poruka.setText(Fun.Convert("Broj dostavnice ili ra~una je obavezan"));
                 
                 s_greske = s_greske + Fun.Convert("Broj dostavnice ili ra~una je obavezan") + "\n" ;
		         b_kontrola   = false ;
            
            }
        }
        
         return b_kontrola ; 
    }
    
      
    
private boolean  ctrl_dobavljac() {
    
      int ukupno_stavaka = 0 ;
      int zadnja_stavka  = 0 ;
      
      String filter = "" ;
      
      ResultSet rs_cije = null;
      
      try
     	{
           con  = IniXml.getConnection();
           String sql  = 
                 " select  "
                 	+ "t1.poduzece   "
                 	+ ", t1.siftrg     "
                 	+ ", t1.sifra      "
                 	+ ", t1.broj_liste "
                 	+ ", t1.redbr      "
                 	+ ", t1.sifart     "
                 	+ ", t1.barcode    "
                 	+ ", t1.kolicina   "
                 	+ ", t1.cijena     "
                 	+ ", t1.komentar   "
                 	+ ", t1.status     "
                 	+ ", t1.operater   "
                 	+ ", t1.novacij    "
                 	+ ", t2.nazart     "
                 	+ ", t2.sifpor       "
                    + "from t_tliste_sta t1 "
                    + " left join tartikli t2 "
                    + " on t1.poduzece = t2.poduzece "
                    + "and t1.sifart= t2.sifart "
                    + " where "   
        	        + "       t1.poduzece    = " + w_poduzece         
     	            + " and   t1.siftrg      = " + w_trgovina         
     	            + " and   broj_liste  = " + w_bropri_param.trim()
     	            + filter   	              
     	            + " order by redbr " ; 	        	            
           Statement stmt_read = con.createStatement();
           ResultSet rs  = stmt_read.executeQuery( sql   );
        
			
           while ( rs.next()   ) {  
		   
        	    ukupno_stavaka = ukupno_stavaka + 1 ;
        	    zadnja_stavka  = Fun.myGetInt(rs , "redbr")    ;    
        	    int    pom_sifart =  Fun.myGetInt(rs , "sifart")   ;
        	    int barcode  = Fun.myGetInt(rs , "barcode") ;
        	    
        	    // PROVJERA NEPOSTOJECIH ARTIKALA 
					  if (  pom_sifart == nep_art) {  
																  poruka.setForeground(Color.red);
																  poruka.setText(Fun.Convert("Neposotje\u0107i artikli na rednom broju ")+Fun.myGetInt(rs , "redbr")); 
																									  
																  s_greske = s_greske + Fun.Convert("Neposotje\u0107i artikli na rednom broju ") + Fun.myGetInt(rs , "redbr") + " - bc = " + Fun.myGetInt(rs , "barcode") + " " + Fun.myGetString(rs ,  "nazart").trim()  + "\n" ;
		                                               
																b_kontrola   = false ;
					  }
        	  rs_cije = donesi_rs_cije(rs);
        	  
        	    
        	  if ( rs_cije == null  ) {
	  	            poruka.setForeground(Color.red);
	  	            poruka.setText(Fun.Convert("Ne postoji cijena za artikli " + pom_sifart + " na rednom broju ")+Fun.myGetInt(rs , "redbr"));  
	                 
	                s_greske = s_greske + Fun.Convert("Ne postoji cijena za artikli " + pom_sifart + " - bc = " + Fun.myGetInt(rs , "barcode") + " " + Fun.myGetString(rs ,  "nazart").trim() + " na rednom broju ") + Fun.myGetInt(rs , "redbr") + "\n" ;
				             
	                b_kontrola   = false ;
               }
              else {
        	      rs_cije.close();
              }
                  
            }  // end while	

          }
          catch(Exception sqle)
          {
             sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
            return false ;  // nije dobra provjera
          }
   
           if   (ukupno_stavaka !=  zadnja_stavka ) {  
		    	    							String pom_error = "--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR\n";
		    	    							pom_error = pom_error + Fun.Convert("FALI STAVKA !!" + "   Ukupno_stavaka=" + ukupno_stavaka +  " zadnja_stavka = " + zadnja_stavka + "\n" )  ;
		    	    							pom_error = pom_error + "--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR\n";	
														// dodaj na vrh a ono postojeće iza
		    	    							s_greske = pom_error + s_greske ;
         	                    b_kontrola   = false ;
           } 
           return b_kontrola  ;   
  }
  
  private boolean read_chk() {

      
     try
   	  {
       con  = IniXml.getConnection();
       String sql  = "select * from tchk where  poduzece     = " + w_poduzece 
                    + " and  program  = 'Mp25p04' "
        	        + " order by 1,2,3 " ;
             
       Statement stmt_read = con.createStatement();
       ResultSet rs  = stmt_read.executeQuery(sql);
    
       if ( rs.next() ) {
		     w_dali_dobart =  Integer.parseInt(rs.getString(5));  // potrebna sifra dobavljaca tj grupacije
	            
       }
       if ( rs.next() ) {
		     w_dali_barcode =  Integer.parseInt(rs.getString(5));  // potreban barcode unesenih artikala
	           
	     }
       rs.close ();
       stmt_read.close ();
         
   }
   catch(Exception sqle)
   {
        sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
   }


 return true ;	 

  }   
  
}
