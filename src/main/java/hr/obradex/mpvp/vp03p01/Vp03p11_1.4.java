package hr.obradex.mpvp.vp03p01;
import hr.obradex.util.Fun;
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
import java.util.Date;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTextArea;

public class Vp03p11_1 extends MyJFrame  implements ActionListener{
	 	Connection con;
	 	
	   protected JLabel poruka;
	   int w_dali_300 = 0;
	   int w_dali_310 = 0;
	   int w_dali_600 = 0;
	   String w_poduzece = "0";
	   String w_godina   = "0";
	   String w_tipizda = "0";
	   int w_dali_smije_update = 0;
	   int w_editor = 0;
	   
	   //TIZDGLA
	   JFormattedTextField w_brojizd;
	   JFormattedTextField w_datizd;
	   JFormattedTextField w_sifpart;
	   JFormattedTextField w_nazpart1;
	   
	   JFormattedTextField w_sifskla;
	   JFormattedTextField w_rabgla;
	   JFormattedTextField w_nazskla;
	   JFormattedTextField w_sifprom;
	   JFormattedTextField w_nazprom;
	   JFormattedTextField w_siftrg;
	   JFormattedTextField w_naztrg;
	   JFormattedTextField w_primka;
	   JFormattedTextField w_obracpp;
	   JFormattedTextField w_nazobracpp;
	   JFormattedTextField w_dvo;
	   JFormattedTextField w_nacin_otp;
	   
	   JTextArea w_komentar;
	   JFormattedTextField w_zki;
	   JFormattedTextField w_zirorac;

	   Tpartner_Combo Csifpart;
	   Ttrgovine_Combo Csiftrg;
	   Tskladis_Combo Csifskla;
	   TvrpromVpi_Combo Csifprom;
	   Tobracpp_Combo Cobracpp;
	   
	   //iz tvrprom
	   int tvrprom_azur_zal = 0;
	   
	   //za insert u tizdstavke - stope poreza iz tporstop
	   	double tporstop_stopa1;
	   	String tporstop_oznaka1;
	   	double tporstop_stopa2;
	   	String tporstop_oznaka2;
	   	double tporstop_stopa3;
	   	String tporstop_oznaka3;
	   	double tporstop_stopa4;
	   	String tporstop_oznaka4;
	   	
	   	String kalk_sifart = "";
	   	String kalk_bropri = "";
	   	String kalk_brstapri = "";
	   	String kalk_datpri = "";
	   	
	   	int insert_brojizd = 0;
	   	int insert_brojfak = 0;
	   	
	   	//iz tartikli
	   	public String tartikli_ambalaza = "";
	   	public int tartikli_sifpor = 0;
	   	public double tartikli_pet = 0;
	   	
	   	int w_dali_ira = 0;
	   	// dopusta izmjenu i nakon obrade poreza
	   	public int w_dali_force = 0;
	   	
	   	int w_dali_sk = 0;

	   	
	   	// kontrola zakljucenog racuna (w_zki)
	   	public int w_dali_kontrola = 0;
	   	double temp_rabsta = 0;
	   	public int w_dali_kalkscr = 0;
	   	public static double w_kalkcije = 0;
	   	// opis greske kod dodavanja stavke
	   	public String error_dodavanje = "";
	   	
	   
	//*****************************************************************************************************************************
	private boolean read_art_za_insert( String wsifra_art ){
		
		String ddd = " ",dday = " ",dmonth = " ",dyear = " ",novi_datum = " ";
		try {
			String sql = "select t1.sifart ,"+
			             "    t1.nazart ,"+
			             "    t1.ambalaza ,"+
			             "    t1.sifpor ,"+
			             "    t2.cijena1, "+
			             "    t1.pet       "+
			             "from tartikli t1 "+
			             "left join tcijene t2 on  "+
			             "                     t1.sifart   =  t2.sifart   "+
			             "             and     t1.poduzece =  t2.poduzece "+
			   	         "                         and     t2.siftrg    = ?  "+
		                 "where "+
		                 "         t1.sifart    = ?"+
		                 " and     t1.poduzece  = "+w_poduzece;
		                
			
			Fun.MyDebug("Read art za insert="+sql);
			
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_sifskla.getText().trim());
			stmt_read.setString(2, wsifra_art.trim());
		    ResultSet rs = stmt_read.executeQuery();
		    if (rs.next()){
	           tartikli_sifpor = Integer.parseInt(rs.getString("sifpor"));
	           tartikli_ambalaza = rs.getString("ambalaza");
	           tartikli_pet = rs.getDouble("pet");
		    } // nasao art
		    else{
		    poruka.setForeground(Color.red);	
			poruka.setText(Fun.Convert("[ifra artikla ne postoji !! - za insert "));
			stmt_read.close();
		    return false;  
		    }
		    stmt_read.close();
	    	
		} // try
		
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
			return false;
		 }
		
		try{
		    try{
		        ddd = w_datizd.getText().trim();
		    	dday = ddd.substring(0,2);
		        dmonth = ddd.substring(3,5);
		        dyear = ddd.substring(6);
		    }
		    catch( Exception sqlf ){
		    	System.out.println( sqlf );
		    }
		    novi_datum = dyear+"-"+dmonth+"-"+dday;
		    
			String sql = "select * from tporstop "+
						 "where        sifpor   = "+tartikli_sifpor+
						 "  and  poduzece =    "+w_poduzece+
						 "  and  datum_vazenja <=  '"+novi_datum+"'"+
						 " order by datum_vazenja desc";
			
			final Statement stmt_read=con.createStatement();
	        final ResultSet rs=stmt_read.executeQuery(sql);
	        if( rs.next() ){
	           tporstop_stopa1 = Double.parseDouble( rs.getString("stopa1").trim() );
	           tporstop_oznaka1 = rs.getString("oznaka1").trim();
	           tporstop_stopa2 = Double.parseDouble( rs.getString("stopa2").trim() );
	           tporstop_oznaka2 = rs.getString("oznaka2").trim();
	           tporstop_stopa3 = Double.parseDouble( rs.getString("stopa3").trim() );
	           tporstop_oznaka3 = rs.getString("oznaka3").trim();
	           tporstop_stopa4 = Double.parseDouble( rs.getString("stopa4").trim() );
	           tporstop_oznaka4 = rs.getString("oznaka4").trim();
	           
	        }
	        else {
			    poruka.setForeground(Color.red);	
				poruka.setText( Fun.Convert( "Za {ifru poreza "+tartikli_sifpor+" ne  postoje prijavljene stope !") );
				stmt_read.close();
				return false;
	        }
	        stmt_read.close();
	        return true;
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
			return false;
		 }
	}
	
	
	//*****************************************************************************************************************************
	private boolean insert_all( ){
		 	boolean ideiglava = false;
		 	
		 	if( w_dali_kontrola == 1 && 
		 			w_zki.getText().trim().compareTo("Ra\u010dun zaklju\u010den") == 0 ){
		 		Greska("Ra\u010dun je zaklju\u010den i ne mo\u017ee se mjenjati !!! ");
		 		return false;
		 	}

		 	
		 	if( w_dali_smije_update == 1 ){
			 	if( w_dali_force == 0 ){
			 		Greska("Pro\u0161la je obrada poreza - dokument se ne moze mijenjati");
			 		return false;
			 	}
		 	}
		 	
		 	try{
		 		con.setAutoCommit(false);
		 		
		 		//vrati 300, 310, 600
		 		if( !citaj_dalioj( ) )
		 			throw new Exception(" Greska citaj_dalioj()!!");
		 		
		 		
		 		if( w_brojizd.getText().trim().compareTo("0") == 0 ){
		 			ideiglava = true;
		 			
		 			// ucitaj 300
			 		if( !citaj_broj_izdatnice( ) )
			 			throw new Exception(" Greska citaj_broj_izdatnice()!!");
		    	
			 		// updatej 300
			 		if( !update_broj_izdatnice( ) )
			 			throw new Exception(" Greska update_broj_izdatnice()!!");	
		    	
			 		if( w_tipizda.compareTo("1") == 0 ){
			 			//ucitaj 310
			 			if( !citaj_broj_fakture( ) )
		 					throw new Exception(" Greska citaj_broj_fakture()!!");
		 		
			 			// updatej 310
			 			if( !update_broj_fakture( ) )
		 					throw new Exception(" Greska update_broj_fakture() !!");
		 			}
			 		
			 		// ako zalazi ira 
			 		//ucitaj brojIRA
		 			if( w_dali_ira == 1 && w_tipizda.compareTo("1") == 0 ){
				 		if( !citaj_broj( ) )
		 					throw new Exception(" Greska citaj_broj() ira !!");
		 		
				 		// updatej broj
				 		if( !update_broj( ) )
		 					throw new Exception(" Greska update_broj() -ira!!");
		 			}
		    	
		 			if( w_dali_sk == 1 && w_tipizda.compareTo("1") == 0){
		 				// ucitaj broj temeljnice
			 			if( !citaj_broj_temeljnice( ) )
		 					throw new Exception(" Greska citaj_broj_tem_sk !!");
		 			
			 			
			 			// update broj temeljnice
			 			if( !update_broj_temeljnice( ) )
		 					throw new Exception(" Greska  update_broj_tem_sk!!");
			 		}
		 			
		 			
			 		//upisi u glavu
			 		if( !dodaj_glavu_izdatnice( ) )
			 			throw new Exception(" Greska dodaj_glavu_izdatnice!!");
			 	} // ide 0 u sifri broja
			 	
			 	// zabraniti mijenjanje broja, datuma, siprom, sifskla, ....
			 	protect_glava();

			 // dodaj stavku izdatnice
			 if( !ctrl_stavku_izdatnice( ) )
		 			throw new Exception(" Greska ctrl_stavku_izdatnice!!");
		 if( !dodaj_stavku_izdatnice( ) )
	 			throw new Exception(" Greska dodaj_stavku_izdatnice !! -"+error_dodavanje);
			 

			// ako je ambalaza != U i tvrprom_azur_zal == 0 dodaj zalihe
			 
		 if( tartikli_ambalaza.compareTo("U") != 0 ){
			 if( tvrprom_azur_zal == 0 ){
			 	if( !dodaj_zalihe( ) )
	 			throw new Exception(" Greska dodaj_zalihe !!");
			 }
		 }
		 
		 //ako je racun i vodi se IRA, dodaj u IRA
		 if( w_dali_ira == 1 && w_tipizda.compareTo("1") == 0 ){
		 	if( !dodaj_ira( ) )
	 			throw new Exception(" Greska dodaj_ira !!");
		 }
			 
		 // POSLIJE DODAVANJA UVIJEK PUSTATI		 
		 w_editor = 0;
		 temp_rabsta = 0;
		 kalk_sifart = "0";
		 kalk_bropri = "0";
		 kalk_brstapri = "0";
		 kalk_datpri = null;
		 w_dali_kalkscr = 0;
		 w_kalkcije = 0;
		 
		 con.commit();
		 poruka.setForeground(Color.green.darker());
		 poruka.setText("Podaci dodani");
		}
		
	 	catch (Exception sqle){
				try{
					con.rollback();
					con.setAutoCommit(true);
					System.out.println("rollback-"+sqle.getLocalizedMessage());
					poruka.setForeground(Color.green.darker());
					poruka.setText(sqle.getLocalizedMessage());
				}
				catch( Exception e ){}
				
				if( ideiglava == true ){
					w_brojizd.setText("0");
				}
				
				return false;
		 }
   	
		 try{
		 	con.setAutoCommit(true);
		 }
		 catch( Exception e ){}
		 return true;
	 } // insert_all


	//*****************************************************************************************************************************
	
	private boolean protect_glava(){
	    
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
	w_zirorac.setEditable(false);
	w_zirorac.setEnabled(false);
	
	Csifpart.setEnabled(false);
	Csiftrg.setEnabled(false);
	Csifskla.setEnabled(false);
	Csifprom.setEnabled(false);
	Cobracpp.setEnabled(false);

	return true;
	} // protect_glava()


	//*****************************************************************************************************************************

	private boolean clear_all(){
		
		return true;
	}
	//*****************************************************************************************************************************
	private boolean citaj_dalioj(){
		
		try {
			//300
			String sql = " select oj from tvrdokum where       poduzece = "+w_poduzece+
							" and    sifdok =  300 ";
		    
			Statement stmt_read = con.createStatement();
		    ResultSet rs = stmt_read.executeQuery(sql);
		        
		    if (rs.next()){
	           w_dali_300 = Integer.parseInt(rs.getString("oj"));
		    }
		    else{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Dokument 300 misteriozno nestao :)) "));
				rs.close();
				stmt_read.close();
			    return false;  
			}
		    rs.close();
	    	stmt_read.close();
	    	
		} // try
		
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
			return false;
		 }

		
		try {
			//310  
			String sql = " select oj from tvrdokum where       poduzece = "+w_poduzece+
						" and    sifdok =  310 ";

			Statement stmt_read = con.createStatement();
		    ResultSet rs = stmt_read.executeQuery(sql);
		        
		    if (rs.next()){
	           w_dali_310 = Integer.parseInt(rs.getString("oj"));
		    }
		     
		    else{
				poruka.setForeground(Color.red);	
				poruka.setText(Fun.Convert("Dokument 310 misteriozno nestao :)) "));
				rs.close();
				stmt_read.close();
			    return false;    		
		    }
		    

			sql = " select oj from tvrdokum where       poduzece = "+w_poduzece+
							" and    sifdok =  600 ";

				stmt_read = con.createStatement();
		        rs = stmt_read.executeQuery(sql);
		        
		        if (rs.next()){
	               w_dali_600 = Integer.parseInt(rs.getString("oj"));
		       }
		       
		       else {
				poruka.setForeground(Color.red);	
				poruka.setText(Fun.Convert("Dokument 600 misteriozno nestao :)) "));
				rs.close();
				stmt_read.close();
			    return false;  
			}
	    rs.close();
	    stmt_read.close();
	    return true;
		} // try
		
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
			return true;
	    }

		
	}
	//*****************************************************************************************************************************
private boolean citaj_broj_izdatnice(){
	
	try{
		String sql = "select broj "+
					"    from tbroj  "+
					"  where poduzece  = "+ w_poduzece+
					"   and godina    = "+w_godina+
					"   and sifdok    = 300 ";
		if( w_dali_300 == 1 )
			sql += "   and oj        = ?";
		
		sql += "   for update ";
		PreparedStatement stmt_read = con.prepareStatement(sql);
		if( w_dali_300 == 1 )
			stmt_read.setString(1, w_sifskla.getText().trim());
	    ResultSet rs = stmt_read.executeQuery();
	        
  	    if( rs.next() ){
	      	insert_brojizd = Integer.parseInt(rs.getString(1));
	    }
  	    else {
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Broj 300 misteriozno nestao :)) "));
			rs.close();
		    stmt_read.close();
		    return false;
	    }
  	    rs.close(); 
        stmt_read.close(); 

		return true;
	} //try
catch (Exception sqle){
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
	return false;
}
}
//*****************************************************************************************************************************
private Date procitaj_datum_zadnje_izdatnice(){
	Date wdatum = new Date();
	
	try{
		String sql = "select datizd " +
					 "     from tizdgla_vp   "+
					 "  where poduzece  = "+ w_poduzece+
					 "   and godizd    = "+w_godina+
					 "   and brojizd   = (select max(brojizd) "+
					 "                      from tizdgla_vp  "+
				 	 "                     where poduzece  = "+ w_poduzece+
				 	 "                       and godizd    = "+w_godina+")";
		
		Statement stmt_read = con.createStatement();
	    ResultSet rs = stmt_read.executeQuery(sql);
	        
  	    if( rs.next() ){
  	    	//pokupiti datum
  	    	wdatum = Fun.myGetDate(rs, 1);
	    }
  	    
  	    rs.close(); 
        stmt_read.close(); 

	}
	 catch (Exception sqle){
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
	}

	return wdatum;	
}
//**************************************************************************************
private boolean citaj_broj_fakture(){
	
	try{
		String sql = "select broj "+
					"    from tbroj  "+
					"  where poduzece  = "+ w_poduzece+
					"   and godina    = "+w_godina+
					"   and sifdok    = 310 ";
		
		if( w_dali_310 == 1 )
			sql += "   and oj        = ?";
		
		sql += "   for update ";
		
		PreparedStatement stmt_read = con.prepareStatement(sql);
		if( w_dali_310 == 1 )
			stmt_read.setString(1, w_sifskla.getText().trim());
	    ResultSet rs = stmt_read.executeQuery();
  	    if( rs.next() ){
	      	insert_brojfak = Integer.parseInt(rs.getString(1));
	    }
  	    else{
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Broj 310 misteriozno nestao :)) "));
			rs.close(); 
			stmt_read.close();  
		    return false;
    	}
  	    rs.close();
        stmt_read.close(); 

	} //try 
	catch (Exception sqle){
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        return false;
	}
	//sve je proslo
	return true;
}

//**************************************************************************************
private boolean update_broj_izdatnice(){
	
	try{
	   	String pom ="";
	   	if( w_dali_300 == 1 )
	   		pom = "   and oj        = ?";
	   		
	   	
	   	final PreparedStatement stmt=con.prepareStatement("update tbroj "+
	   						   "    set broj = ? "+
	   						   " where poduzece  = "+ w_poduzece+
	   						   "   and godina    = "+w_godina+
	   						   "   and sifdok    =  300 "+
	   						   pom);
		stmt.setInt(1,insert_brojizd+1);
		if( w_dali_300 == 1 )
			stmt.setString(2, w_sifskla.getText().trim());
		stmt.executeUpdate();

	}
	catch (Exception sqle){
	       sqle.printStackTrace();
	       System.out.println(sqle.getMessage());
	       return false;
	   }
	
	
	return true;
}
	
//**************************************************************************************
private boolean update_broj_fakture(){
	
	try{
	   	String pom ="";
	   	if( w_dali_310 == 1 )
	   		pom = "   and oj        = ?";
	   		
	   	
	   	final PreparedStatement stmt=con.prepareStatement("update tbroj "+
	   						   "    set broj = ? "+
	   						   " where poduzece  = "+ w_poduzece+
	   						   "   and godina    = "+w_godina+
	   						   "   and sifdok    =  310 "+
	   						   pom);
		stmt.setInt(1,insert_brojfak+1);
		if( w_dali_310 == 1 )
			stmt.setString(2, w_sifskla.getText().trim());
		stmt.executeUpdate();

	}
	catch (Exception sqle){
	       sqle.printStackTrace();
	       System.out.println(sqle.getMessage());
	       return false;
	   }
	
	
	return true;
}
} //class
