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
import java.util.Date;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTextArea;

/**
 * Form for issuing invoices of document type 600: it reads the partner, contract and tax type,
 * takes the next number from tbroj under a lock, and updates or inserts the matching IRA header in
 * tira.
 */
public class Vp03p11_1 extends MyJFrame implements ActionListener {

	int tira_sifosl =8;
	int tira_siftran =1;

	Connection   con;
	
	protected JLabel poruka;
	int w_dali_600=0;
	String w_poduzece = "0";
	String w_trgovina = "0";
	String w_godina    = "0";
	
	JFormattedTextField w_sifpart;
	JFormattedTextField w_nazpart1;
	
	JFormattedTextField w_sifskla ;
	JFormattedTextField w_rabgla;

	JFormattedTextField w_obracpp;
	JFormattedTextField w_nazobracpp;
	JFormattedTextField w_dvo;
	
	JTextArea             w_komentar;
	
	JFormattedTextField w_zirorac;


	// ======  iznosi za tablicu iznosa na kraju  ======================
	// ======  osnovica i porez po postocima:   =========================
	// ======  22, 10, 23, 25, 5, 13, 0 je nulta tarifa =================
	int    oj_za_iru = 0; 
	double  w_ira_ukupno   = 0.00;
	double  w_ira_osnovica22 = 0.00;
	double  w_ira_porez22 = 0.00;
	double  w_ira_osnovica0 = 0.00;
	double  w_ira_osnovica10 = 0.00;
	double  w_ira_porez10 = 0.00;
	double  w_ira_osnovica23 = 0.00;
	double  w_ira_porez23 = 0.00;
	double  w_ira_osnovica25 = 0.00;
	double  w_ira_porez25 = 0.00;
	double  w_ira_osnovica5 = 0.00;
	double  w_ira_porez5 = 0.00;
	public double  w_ira_osnovica13 = 0.00;
	public double  w_ira_porez13 = 0.00;
	public double  w_ira_pet = 0.00;


	//=========  Trazi iz tugovora ===============
	//=========  od tugovora do taruca ===========
	 String tugovor_datvaz = "";
	 double tugovor_cijena = 0.00;
	 double tugovor_rabat = 0.00;
	 int    tugovor_s_izdatnica = 0;
	 int    tugovor_s_racun  = 0;
	 int    tugovor_s_narudzba  = 0;
	 int    tugovor_s_ponuda  = 0;
	 int    tugovor_s_radnal  = 0;


	int  insert_redbri     = 0;

	int  tobracpp_dalipdv = 1;
	public int w_dali_kontrola_dupli = 0;
	
	//----------------------------------------
	String w_vlapart,ddd,dday,dmonth,dyear, novi_datum;
	String w_sifpor = "";     //  za IRU
	String w_pdvbroj = "";     //  za IRU
	public int w_dali_iban = 0;
	

//======================  S i f p a r t   r a d i . . . . ============
//select nazpart1  from tpartner where sifpart = 0  and poduzece = 00 

	private boolean citaj_sifpart( ) {
		try {
			String sql = " select * from tpartner "
		               + " where sifpart  = ?"
		               + "   and poduzece = " + w_poduzece.trim() ;

			PreparedStatement stmt_read = con.prepareStatement( sql );
			stmt_read.setString( 1, w_sifpart.getText().trim() );
			ResultSet rs  = stmt_read.executeQuery();
			if ( rs.next() == false ) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Partner ne postoji ! "));
				w_sifpart.requestFocus();
				rs.close();
				stmt_read.close();
				return false;
			} 
			w_nazpart1.setValue( rs.getString("nazpart1")          );
			w_vlapart           = rs.getString("vlapart");
			w_pdvbroj           = rs.getString("pdvbroj");   //  za IRU
			String  w_blokiran  = Fun.myGetString(rs, "napomena").trim() + "    ";      //     blokirn || BL  napomena
			//---  cetiri blanka jer napomena moze biti prazna ------
			if (w_blokiran.substring(0,2).toUpperCase().compareTo("BL") == 0) {
				poruka.setForeground(Color.red);
				poruka.setText( Fun.Convert("Blokiran partner !! " + w_blokiran ));
				w_sifpart.requestFocus();
				rs.close();
				stmt_read.close();
				return false;
			}
			
			String w_tippart           = Fun.myGetString(rs, "tippart").trim();
			// The duplicate-partner question is asked only when w_dali_kontrola_dupli is 1 and
			// tippart is exactly "D"; if the user answers no, the duplicate partner is accepted as
			// entered.
			if (w_dali_kontrola_dupli == 1) {
				if (w_tippart.compareTo("D") == 0)  {
					if (Fun.DaNeDialog(null, "Ovo je dupli partner !! " 
							                    + "\nFaktura bi trebala i\u0107i na "
							                    + w_vlapart + "\n"
							                    + "Promijeniti \u0161ifu partnera ?") ) {
						// Switching the field to vlapart still returns false, so the caller must
						// run this check again with the new code before it continues;
						// Integer.parseInt throws on a non-numeric vlapart and the catch then
						// returns false too.
						w_sifpart.setValue(new Integer( Integer.parseInt( w_vlapart)));
						rs.close();
						stmt_read.close();
						return false;
					}
				}
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage());
			return false;
		}
		return true;
} 

//=========  v l a p a r t    p a r t n e r a     s i f p a r t   r a d i . . . . ============
//select vlapart from tpartner where sifpart = 0  and poduzece = 00 
private boolean citaj_sifpart1( ) {
	try {
		String sql = " select vlapart from tpartner "
	               + " where sifpart  = ?"
	               + "   and poduzece = " + w_poduzece.trim() ;

		PreparedStatement stmt_read = con.prepareStatement( sql );
		stmt_read.setString( 1, w_sifpart.getText().trim() );
		ResultSet rs  = stmt_read.executeQuery();

		if ( rs.next() == true ) {
			w_vlapart      = rs.getString("vlapart");
			rs.close();
			stmt_read.close();
			return true;
		} 
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("Partner ne postoji ! "));
		w_sifpart.requestFocus();
		rs.close();
		stmt_read.close();
	} catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println( sqle.getMessage());
		return false;
	}
	// This is reached only when no partner row exists; true is returned only after w_vlapart has
	// been set.
	return false;
} 

//=========  ZIROV PODUZECE PARTNER   iz  tpartner     firma strane ============
//select    ZIROVI   from tpartner where sifpart = POTUZE    and poduzece = 00 
//
private boolean citaj_zirorac( ) {
	try {
		String sql = " select zirorac,iban from tpartner "
	               + " where sifpart  = " + w_poduzece.trim()
	               + "   and poduzece = " + w_poduzece.trim() ;

		Statement stmt_read = con.createStatement();
		ResultSet rs  = stmt_read.executeQuery( sql );

		if ( rs.next()  == false ) {
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Podaci za poduzec\u0107e ne postoje ! "));
			rs.close();
			stmt_read.close();
			return false;
		} 
		// w_dali_iban chooses whether the company account is shown as IBAN or as the older account
		// number; the company is read as its own partner, with sifpart equal to poduzece.
		if ( w_dali_iban == 1) {
			w_zirorac.setValue( Fun.myGetString(rs, "iban").trim() );
        
		} else {
			w_zirorac.setValue( Fun.myGetString(rs, "zirorac").trim() );
        }
		rs.close();
		stmt_read.close();
	} catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println( sqle.getMessage());
		return false;
	}
	return true;
} 

// ================================================================
//   ukl tobracpp (tip obracuna )       dalipdv 
// ================================================================
//======  ToBracPp    citaj ===========================
//select sifobrac,nazobrac,dalipdv ,sifosl, siftran from tobracpp  where poduzece = 00  order by 1,2

private boolean citaj_obracpp() {
   try {
	   String sql =  "select sifobrac,         nazobrac,         dalipdv ," 
                + "         sifosl  ,         siftran "
                + "   from tobracpp "
                + " where poduzece = " + w_poduzece.trim()
                + "   and sifobrac = ?"
      		    + " order by 1,2";

      		PreparedStatement stmt_read = con.prepareStatement( sql );
      		stmt_read.setString( 1, w_obracpp.getText().trim() );
      		ResultSet rs  = stmt_read.executeQuery();
    		if ( rs.next()  == true ) {		
      		    w_nazobracpp.setValue(   rs.getString("nazobrac")   );
      		    tobracpp_dalipdv =        rs.getInt("dalipdv");
        	    //=====  sifra ovlasti =================
  		     	if (Fun.myGetInt(rs, "sifosl") !=  0) tira_sifosl= Fun.myGetInt(rs, "sifosl") ;
  		     	//===== iz tobracpp uzmem siftran =======
  		     	tira_siftran= Fun.myGetInt(rs,"siftran");
      		    rs.close();
      		    stmt_read.close();
      		    return true;
    		}
       		poruka.setForeground(Color.red);
       		poruka.setText(Fun.Convert("Tip obracuna poreza misteriozno nestao !! "));
       		w_nazobracpp.setValue(  "Tip obracuna poreza misteriozno nestao !! ");
       		w_obracpp.requestFocus();
       		rs.close();
       		stmt_read.close();
    		// When the tax type is missing, dalipdv goes back to 1, so later steps treat the
    		// invoice as taxed with VAT.
    		tobracpp_dalipdv = 1;
       		return false;
   } catch ( Exception sqle ) {
		sqle.printStackTrace();
		System.out.println( sqle.getMessage());
		return false;
   } 

} //  citaj_obracpp =============


//======  TUgovor    citaj ===========================
//select  poduzece , sifpart  , datvaz   , rabat    , dvo          , dalikomentar  , komentar  , s_izdatnica ,  s_racun     ,  s_narudzba  ,  s_ponuda    ,  s_radnal     
// from tugovori  where poduzece = 00 and sifpart  = 00   and sifskla   = 00  order by 1,2,3 desc     

private boolean citaj_ugovor() {
	try {
		// The contract is looked up under vlapart, the owning partner, not under the code typed in
		// w_sifpart, so citaj_sifpart1 must run first to fill w_vlapart.
		if   (!citaj_sifpart1()) return false;
	
		  String sql = "select     poduzece , sifpart  , datvaz   , rabat    , dvo      , dalikomentar  , "
		  + "komentar      , s_izdatnica ,  s_racun     ,  s_narudzba  , "
		  + " s_ponuda    ,  s_radnal        "
		  + "from tugovori  where poduzece = " + w_poduzece.trim()
			+ "   and sifpart  = ?"
			+ "   and sifskla  = ?"
			+ " order by 1,2,3 desc";

      		PreparedStatement stmt_read = con.prepareStatement( sql );
      		stmt_read.setString( 1, w_vlapart.trim() );
      		stmt_read.setString( 2, w_sifskla.getText().trim() );
      		ResultSet rs  = stmt_read.executeQuery();
    		// The query orders by datvaz descending within partner, so the first row is the newest
    		// contract.
    		if ( rs.next()  == true ) {		
      		    // new Integer and new Double throw on a null or non-numeric dvo or rabat; the
      		    // outer catch then returns false with the fields set only in part.
      		    w_dvo.setValue(new Integer( rs.getString("dvo")));
      		    w_rabgla.setValue(new Double( rs.getString("rabat")));
      		    double w_dalikomentar = 0.00;
      		  	w_dalikomentar  = rs.getDouble("dalikomentar");
      		    // The comment text is copied only when dalikomentar is exactly 1.
      		    if (w_dalikomentar  == 1) w_komentar.setText( new String(rs.getString("komentar")));

          		 try {
	      		     tugovor_datvaz = rs.getString("datvaz");       //  datum vazenja tugovora ================
		     		 //  Provjeri dali je tugovor slovima  ==============
    	      		if (dali_tugosta() == false )    tugovor_datvaz = "";     //  ne bi trebao dati popust ako vrijdije tugovor 
	      		 } catch( Exception sqlf) {
	      			tugovor_datvaz = "";      //  ne bi trebao dati popust ako ga nema  
	      		 }
      	
         		
   		     	tugovor_s_izdatnica = Fun.myGetInt(rs, "s_izdatnica"); 
   		     	tugovor_s_racun     = Fun.myGetInt(rs, "s_racun"); 
   		     	tugovor_s_narudzba  = Fun.myGetInt(rs, "s_narudzba"); 
   		     	tugovor_s_ponuda    = Fun.myGetInt(rs, "s_ponuda"); 
   		     	tugovor_s_radnal    = Fun.myGetInt(rs, "s_radnal"); 
 
    		} 
  		    rs.close();
  		    stmt_read.close();
  		    return true;
   } catch ( Exception sqle ) {
		sqle.printStackTrace();
		System.out.println( sqle.getMessage());
		return false;
   } 

} //  citaj_ugovor   =============


//======  TUgovor    citaj ===========================
//select  poduzece , sifpart  , datvaz   , rabat    , dvo          , dalikomentar  , komentar  , s_izdatnica ,  s_racun     ,  s_narudzba  ,  s_ponuda    ,  s_radnal     
// from tugovori  where poduzece = 00 and sifpart  = 00   and sifskla   = 00  order by 1,2,3 desc     

private boolean citaj_ugovor_stampa() {
	try {
		if   (!citaj_sifpart1()) return false;
	
		String sql = "select     poduzece , sifpart  , datvaz   , rabat    , dvo      , dalikomentar , komentar     , "
		            + " s_izdatnica ,  s_racun     ,  s_narudzba  , "
		            + " s_ponuda    ,  s_radnal        "
		            + "from tugovori  where poduzece = " + w_poduzece.trim()
			        + "   and sifpart  = ?"
			        + "   and sifskla  = ?"
			        + " order by 1,2,3 desc";
		Fun.MyDebug( sql ); 

      		PreparedStatement stmt_read = con.prepareStatement( sql );
      		stmt_read.setString( 1, w_vlapart.trim() );
      		stmt_read.setString( 2, w_sifskla.getText().trim() );
      		ResultSet rs  = stmt_read.executeQuery();
    		if ( rs.next()  == true ) {		
    		     	tugovor_s_izdatnica = Fun.myGetInt(rs, "s_izdatnica"); 
   		     	tugovor_s_racun     = Fun.myGetInt(rs, "s_racun"); 
   		     	tugovor_s_narudzba  = Fun.myGetInt(rs, "s_narudzba"); 
   		     	tugovor_s_ponuda    = Fun.myGetInt(rs, "s_ponuda"); 
   		     	tugovor_s_radnal    = Fun.myGetInt(rs, "s_radnal"); 
 
    		} 
  		    rs.close();
  		    stmt_read.close();
  		    return true;
   } catch ( Exception sqle ) {
		sqle.printStackTrace();
		System.out.println( sqle.getMessage());
		return false;
   } 

} //  citaj_ugovor_stampa   =============



//======  da tugosta    citaj ===========================
private boolean dali_tugosta() {

	   try {
		  	  
		    String novi_datum = "";
			 try {
				  String  ddd  = tugovor_datvaz;
				 //1999-03-29
				  String  dday   = ddd.substring( 8 );          //29
				  String  dmonth = ddd.substring( 5,7 );   //03
				  String  dyear  = ddd.substring( 0,4 );   //1999
				   novi_datum = dyear + "-" + dmonth + "-" + dday ;
			} catch( Exception sqlf) {
				 System.out.println( sqlf);
		     }
      
      
      		String sql = "select * from tugosta where         poduzece =  " + w_poduzece
                       + "  AND   sifpart  =  ?"
                       + "  and   datvaz   = " +  "'" + java.sql.Date.valueOf( novi_datum ) + "'"    
                       + "  AND   sifskla  =  ?"
                       + " order by datvaz desc";
      		Fun.MyDebug( sql );
      		PreparedStatement stmt_read = con.prepareStatement( sql );
      		stmt_read.setString( 1, w_vlapart.trim() );
      		stmt_read.setString( 2, w_sifskla.getText().trim() );
      		ResultSet rs  = stmt_read.executeQuery();
    		if ( rs.next()  == false ) {		
   		        rs.close();
  		        stmt_read.close();
  		        return false;
    		} 
  		    rs.close();
  		    stmt_read.close();
  		    return true;
   } catch ( Exception sqle ) {
		sqle.printStackTrace();
		System.out.println( sqle.getMessage());
		return false;
   } 

}



//======  TUgosta    citaj ===========================
// cita cijenu i rabat artikla iz tugosta
private boolean citaj_ugovor_artikal(String sifart) {

       
	   //.........  da nema ugovor .....................
	   if (tugovor_datvaz.trim().compareTo("") == 0) return true;
	

		try {
			  	  
			    String novi_datum = "";
				 try {
					 //1999-03-29
					  String  ddd  = tugovor_datvaz;
					  String  dday   = ddd.substring( 8 );          //29
					  String  dmonth = ddd.substring( 5,7 );   //03
					  String  dyear  = ddd.substring( 0,4 );   //1999
					   novi_datum = dyear + "-" + dmonth + "-" + dday ;
				} catch( Exception sqlf) {
					 System.out.println( sqlf);
			     }
      
      
      		String sql = "select * from tugosta where         poduzece =  " + w_poduzece
		                                           + "  AND   sifpart  =  ?"
                                                   + "  and   datvaz   = " +  "'" + java.sql.Date.valueOf( novi_datum ) + "'"    
		                                           + "  AND   sifskla  =  ?"
                                                   + "  AND   sifart   =  ?";
      		Fun.MyDebug( sql );
      		PreparedStatement stmt_read = con.prepareStatement( sql );
      		stmt_read.setString( 1, w_vlapart.trim() );
      		stmt_read.setString( 2, w_sifskla.getText().trim() );
      		stmt_read.setString( 3, sifart.trim() );
      		ResultSet rs  = stmt_read.executeQuery();
    		if ( rs.next()  == true ) {		
               		//---   cijena je iz vremena ugovora, pa je preracunamo ==============
               		String d_dat ="";
               		try {
						  String  ddd  = tugovor_datvaz;
						  String  dday   = ddd.substring( 8 );          //29
						  String  dmonth = ddd.substring( 5,7 );   //03
						  String  dyear  = ddd.substring( 0,4 );   //1999
						   // The date is built here as dd-mm-yyyy for Fun.myTo_Date, which is a
						   // different order from the yyyy-mm-dd used in SQL; if parsing fails,
						   // d_dat stays empty.
						   novi_datum = dday + "-" + dmonth + "-" + dyear ;
						   d_dat = novi_datum;
               		} catch (Exception e) {
               			
               		}

 
					double x_euro = 0.00;
     	            // The contract price is recalculated with Iznosi_old from the contract date
     	            // and w_godina; parseInt throws if w_godina is not numeric, and the outer
     	            // catch then returns false.
     	            x_euro = Iznosi_old.Iznosi_old( Fun.myGetDouble(rs,"cijena"), Fun.myTo_Date(d_dat), Integer.parseInt(w_godina)  );
     	            tugovor_cijena = x_euro;
				    //-----  Ova je za sad   ===============
					tugovor_rabat = rs.getDouble("rabat");
     		} else {
     			tugovor_cijena = 0.00;
     			tugovor_rabat = 0.00;
      		} 
  		  rs.close();
  		  stmt_read.close();
  		  return true;
   } catch ( Exception sqle ) {
		sqle.printStackTrace();
		System.out.println( sqle.getMessage());
		return false;
   } 

}//  citaj_ugovor_artikal



//======  Broj    citaj ===========================
//select broj from tbroj where poduzece  =  godina  =  sifdok    =  
private boolean citaj_broj( ) throws Exception {
	String pom = "  ";
	String w_oj = null;
	   // The oj filter is added only when w_dali_600 is 1: with oj_za_iru 0 the warehouse code
	   // from w_sifskla is bound, otherwise oj_za_iru is inlined; with w_dali_600 0 the counter is
	   // shared across all oj.
	   if (w_dali_600 == 1) {
		   if (oj_za_iru == 0) {
			   pom = "   and oj        = ?";
			   w_oj = w_sifskla.getText().trim();
		   } else {
			   pom = "   and oj        = " +  oj_za_iru;
		   }
	   }
	try {

		String sql = "select broj          from tbroj        where poduzece  = " + w_poduzece
		            + "   and godina    = " + w_godina 
		            + "   and sifdok    =  600 " + pom;
		// FOR UPDATE locks the tbroj row until the transaction ends, so two sessions cannot read
		// the same broj; it holds only when con is not in auto-commit, and update_broj must run in
		// the same transaction.
		sql = sql + "   for update ";
		Fun.MyDebug( sql );
		PreparedStatement stmt_read = con.prepareStatement( sql );
		if (w_oj != null) stmt_read.setString( 1, w_oj );
		ResultSet rs  = stmt_read.executeQuery();
		if ( rs.next()  == false ) {
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("TBroj 600 ne postoji "));
			throw new Exception( Fun.Convert("(600) !" ));
		} 
		// insert_redbri keeps the counter value read here; update_broj writes insert_redbri + 1
		// back, so citaj_broj must run first or the counter is set from a stale or zero value.
		insert_redbri = rs.getInt(1);
		rs.close();
		stmt_read.close();
	} catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println( sqle.getMessage());
		throw new Exception( Fun.Convert("Gre{ka kod ~itanja tbroj (600) !" ));
 	}
	return true;
} 

//======  Broj    broj + 1  ===========================
//update tbroj set broj = broj + 1 where poduzece  =  godina  =  sifdok    =  
private boolean update_broj( ) throws Exception {
	try {
		String pom =" ";
		String w_oj = null;
		   if (w_dali_600 == 1) {
			   if (oj_za_iru == 0) {
				   pom = "   and oj        = ?";
				   w_oj = w_sifskla.getText().trim();
			   } else {
				   pom = "   and oj        = " +  oj_za_iru;
			   }
		   }
		PreparedStatement stmt = con.prepareStatement(
			"update tbroj         set broj = ?      "
        +"where poduzece  = " + w_poduzece
        + "   and godina    = " + w_godina 
        + "   and sifdok    =  600 " + pom) ;
		// The new broj is computed from the value read under lock, not with "broj = broj + 1", so
		// it is only correct while the lock from citaj_broj is still held; for example a read of
		// 41 stores 42.
		stmt.setInt( 1,insert_redbri + 1 );
		// When oj is bound, it is parameter 2 because parameter 1 is the new broj value.
		if (w_oj != null) stmt.setString( 2, w_oj );
		Fun.MyDebug(  stmt.toString() );
		stmt.executeUpdate();
	} catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println( sqle.getMessage());
		throw new Exception( Fun.Convert("Gre{ka kod a`uriranja tbroj (600) !\n" 
		                                       +  sqle.getMessage() ));
	}
	return true;
}
	           




//======  INSERT IntRA  ===========================
//select       poduzece ,  oj       ,  godina   ,  redbri   ,  
//             brofak   ,  datfak   ,  datdvo   ,  sifpart  , 
//             maticni  ,  sifpor   ,  iznos    ,  neoporez ,  
//             neizvoz  ,  neostalo ,  cl15osnov ,  cl15porez ,
//             kposnov   ,  kpporez   ,  
//             rjeseno   ,  autom     ,  broobr    ,  opisfak    ,
//             automsk   ,  nulaosn   ,  
//             autosk    ,  autook   ,  
//             t10osnov  ,  t10porez  ,   
//             dev       ,  iznosd    ,  netuzem   ,  t23osnov  ,  t23porez
//        ,   t25osnov  ,   t25porez  ,   t5osnov   ,   t5porez   ,  t13osnov  ,  t13porez

//select min(sifpor) from tporstop where poduzece = 0 and status = 0
private boolean dodaj_ira() {

	//1.  sifpor.................
	try {
		// The smallest sifpor with status 0 is used for the IRA; min() always returns one row, so
		// the missing-row branch does not catch an empty tporstop, and w_sifpor then comes back
		// null.
		String sql = "select min(sifpor) from tporstop where         status =  0  and  poduzece  = " 
	                         +  w_poduzece;
		Statement stmt_read = con.createStatement();
		ResultSet rs  = stmt_read.executeQuery( sql );
		System.out.println( "stopapor za iru " + sql );
		if ( rs.next() == false) {
			poruka.setForeground( Color.red );
			poruka.setText( "Nema pdv-a !!!" );
			stmt_read.close();
			return false;
		}  
		w_sifpor = rs.getString( 1 );
		stmt_read.close();
	} catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println( sqle.getMessage());
		return false;
	}


	// Unlike citaj_broj, the default here filters by w_trgovina, so with w_dali_600 0 the IRA row
	// is looked up per shop while the counter is not; with w_dali_600 1 the same oj rule as
	// citaj_broj applies.
	String  pom = "   and oj        = "+  w_trgovina;
	String  w_oj = null;
	if (w_dali_600 == 1) {
		   if (oj_za_iru == 0) {
			   pom = "   and oj        = ?";
			   w_oj = w_sifskla.getText().trim();
		   } else {
			   pom = "   and oj        = " +  oj_za_iru;
		   }
	}

	try {
		   String sql = "select       poduzece ,  oj       ,  godina   ,  redbri   ,  "
			                     + "brofak   ,  datfak   ,  datdvo   ,  sifpart  ,  "
			                     + "maticni  ,  sifpor   ,  iznos    ,  neoporez ,  "
			                     + "neizvoz  ,  neostalo ,  cl15osnov ,  cl15porez ,  "
			                     + "kposnov   ,  kpporez   ,  "
			                     + "rjeseno   ,  autom     ,  broobr    ,  opisfak   ,  "
			                     + "automsk   ,  nulaosn   ,  "
			                     + "autosk    ,  autook    ,  "
			              		 + "t10osnov  ,  t10porez  ,  "
			              		 + "dev       ,  iznosd    ,  netuzem   ,  t23osnov  ,  t23porez  ,   t25osnov  ,   t25porez  ,   t5osnov   ,   t5porez   ,  t13osnov  ,  t13porez      "     
	         		     + "from tira           "
	         		     + "where poduzece  = " + w_poduzece
	         		     + "   and godina    = " + w_godina 
	         		     + "   and redbri    = " + insert_redbri
	         		     + pom;
	      		System.out.println("Citam ira old" + sql );
	      		PreparedStatement stmt_read = con.prepareStatement( sql );
	      		if (w_oj != null) stmt_read.setString( 1, w_oj );
	      		ResultSet rs  = stmt_read.executeQuery();
	      		//-----  nule u iru koja se dodaje --------------
	      		w_ira_ukupno   = 0.00;
	      		w_ira_osnovica22 = 0.00;
	      		w_ira_porez22 = 0.00;
	      		w_ira_osnovica0 = 0.00;
	      	    w_ira_pet = 0.00;
	      		w_ira_osnovica10 = 0.00;
	      		w_ira_porez10 = 0.00;
	      		w_ira_osnovica23 = 0.00;
	      		w_ira_porez23 = 0.00;
	      		w_ira_porez25 = 0.00;
	      	    w_ira_pet = 0.00;
	      		w_ira_osnovica5 = 0.00;
	      		w_ira_porez5 = 0.00;
				w_ira_osnovica13 = 0.00;
				w_ira_porez13 = 0.00;
				
				// An existing row for this redbri means the header is updated with the loaded
				// totals added to; no row means a new header is inserted.
				if ( rs.next()  == true ) {
				      	// Double.parseDouble throws on a null or empty column, which ends in the
				      	// catch and returns false, so every amount column must hold a number.
				      	w_ira_ukupno = Double.parseDouble( rs.getString("iznos") );
				      	w_ira_osnovica22 = Double.parseDouble( rs.getString("cl15osnov") );
				      	w_ira_porez22 = Double.parseDouble( rs.getString("cl15porez") );
				      	
				      	w_ira_osnovica0 = Double.parseDouble( rs.getString("neoporez") );
					      	// Neostalo is loaded into w_ira_pet, not into a rate-specific field.
					      	w_ira_pet = Double.parseDouble( rs.getString("neostalo") );
				      	
				      	w_ira_osnovica10 = Double.parseDouble( rs.getString("t10osnov") );
				      	w_ira_porez10 = Double.parseDouble( rs.getString("t10porez") );
				      	
				      	w_ira_osnovica23 = Double.parseDouble( rs.getString("t23osnov") );
				      	w_ira_porez23 = Double.parseDouble( rs.getString("t23porez") );
				
				      	w_ira_osnovica25 = Double.parseDouble( rs.getString("t25osnov") );
				      	w_ira_porez25 = Double.parseDouble( rs.getString("t25porez") );
				      	
				      	w_ira_osnovica5 = Double.parseDouble( rs.getString("t5osnov") );
				      	w_ira_porez5 = Double.parseDouble( rs.getString("t5porez") );
	
				      	w_ira_osnovica13 = Double.parseDouble( rs.getString("t13osnov") );
				      	w_ira_porez13 = Double.parseDouble( rs.getString("t13porez") );
	
				        // Returning here skips rs.close and stmt_read.close, so the statement
				        // stays open when the header update fails.
				        if (mijenjaj_glavu_fakture() == false  ) {
			               return false;
				        }   
			    }   else {
			    	if (dodaj_glavu_fakture() == false  ) {
			    		return false;
			    	}
			    }
			
	  		    rs.close();
	  		    stmt_read.close();
	  		    return true;
		   } catch ( Exception sqle ) {
				sqle.printStackTrace();
				System.out.println( sqle.getMessage());
				return false;
		   } 
	} //dodaj_ira 

}
