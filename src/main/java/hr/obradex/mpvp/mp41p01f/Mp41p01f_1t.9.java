package hr.obradex.mpvp.mp41p01f;

import hr.obradex.fi.FisTrg001;
import hr.obradex.util.Fun;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;

public class Mp41p01f_1t extends MyJFrame implements ActionListener {
	public Connection con;

	public int wbrojac=0;
	
	//formular
	
	protected JLabel poruka,total1;

     public	static int f_fiskalizacija 		= 0	;  // postavka fiskalizacije
	
	public String w_poduzece = "0";
	public String w_trgovina = "0";
	public String w_godina   = "0";
	public String w_operater   = "";

	public JFormattedTextField w_brojizd,
		w_sifskla,
		w_redbr,w_artikal,w_sifart,w_jm,w_kolicina,w_cijena,w_rabat,w_usluga,
		w_razdoblje,w_osoba,w_dana;

	public String tvrplac_oznfis;
	public double Total = 0;		
	
	// dugmad

	public JButton wok			=null;
	public JButton wispravak	=null;
	public JButton wbrisanje	=null;
	public JButton JB_clear		=null;
	public JButton JB_kalk		=null;
	
	public JButton otvori_glavu	=null;
	public JButton ispravi_glavu=null;
	
	public JButton wpartner		=null;

	
/**
 * Always returns true and shows the success message, even when fiscalisation is off
 * (f_fiskalizacija != 1) or the invoice did not end up fiscalised.
 */
private boolean fiskaliziraj_racun() {

	if (f_fiskalizacija == 1 ) {
	// Every value is parsed as an int, so a non-numeric company, year, shop or document number
	// throws NumberFormatException to the caller.
	FisTrg001.do_fiskalizacija_prep( Integer.parseInt(w_poduzece)  , Integer.parseInt(w_godina)    ,
												    w_operater
												   ,Integer.parseInt(w_trgovina), Integer.parseInt(w_brojizd.getText().trim()),0,false);

	// once fiscalised (and not a "T" payment type) the invoice is locked for editing
	if ( racun_fiskaliziran() && tvrplac_oznfis.compareTo("T")!=0 ) {
	wpartner.setEnabled(false);
	wok.setEnabled(false);
	wispravak.setEnabled(false);
	wbrisanje.setEnabled(false);
    JB_clear.setEnabled(false);
	JB_kalk.setEnabled(false);
	wpartner.setEnabled(false);

	otvori_glavu.setEnabled(false);
	ispravi_glavu.setEnabled(false);

	w_redbr.setEnabled(false);
	w_artikal.setEnabled(false);
	w_sifart.setEnabled(false);
	w_usluga.setEnabled(false); 
	w_razdoblje.setEnabled(false);
	w_osoba.setEnabled(false);
	w_dana.setEnabled(false);
	w_jm.setEnabled(false);
	w_kolicina.setEnabled(false);
	w_cijena.setEnabled(false);
	w_rabat.setEnabled(false);
	}
	}

	poruka.setForeground(Color.green.darker());
	poruka.setText("Račun fiskaliziran");
	return true;
}

private String slozi_nazart(){
	
	String result = "";
	
	// Builds a fixed-width 81-character article name: service padded or cut to 50, period to 23,
	// persons to 4, days to 4. Longer input is silently truncated, e.g. a 60-character service
	// keeps only its first 50 characters.
	result = 	(w_usluga.getText().trim() +"                                                  ").substring(0,50) +
			(w_razdoblje.getText().trim() +"                       ").substring(0,23) +
			(w_osoba.getText().trim()+ "    ").substring(0,4) +
			(w_dana.getText().trim()+ "    ").substring(0,4)
	;
	return result;
}

/**
 * Inverse of slozi_nazart, splitting at offsets 50, 73 and 77. A shorter or null name throws
 * inside the try, leaving the fields filled so far unchanged; it returns true either way.
 */
private boolean rastavi_nazart(String nazart){
	
	try {

		w_usluga.setValue(new String(nazart.substring(0,50)));
		w_razdoblje.setValue(new String(nazart.substring(50,73))); 
		w_osoba.setValue(new String(nazart.substring(73,77))); 
		// Days takes everything from offset 77 on, so a longer stored name puts the extra text
		// into this field.
		w_dana.setValue(new String(nazart.substring(77)));
	} catch ( Exception nt ) {};
		
	return true;
}
	
/**
 * Recomputes the document total from all item rows of the given document number and shows it in
 * total1. Returns false and shows the error text in poruka on any failure, including a non-numeric
 * warehouse field.
 */
private boolean citaj_total_izdatnice(int insert_brojizd)     {
	
	int i; Total = 0.0;
	try              	{             			
		//********   citam cjelokupnu izdatnicu
         String sql =
        	    "select         "
        	  + "               t1.datizd  "
        	  + ",       t1.sifpart   "
        	  + ",       t1.sifprom   "
        	  + ",       t1.siftrg    "
        	  + ",       t1.sifskla   "
        	  + ",       t1.obracpp   "
        	  + ",       t1.rabgla    "
        	  + ",       t1.komentar  "
        	  + ",       t1.nacotp    "
        	  + ",       t1.obracpp   "
        	  + ",       t1.bropri    "
        	  + ",       t1.tecaj     "
        	  + ",       t1.sifval    "
        	  + ",       t1.rokdvo    "
        	  + ",       t2.nazprom   "
        	  + ",       t3.brstaiz   "
        	  + ",       t3.sifart    "
        	  + ",       t3.kolizl    " 
   			  + ",       t3.vpcije as vpcije191   " 
        	  + ",      ( select  t4.vpcije     " 
        	  + " from   tizdstad_mp t4 "
   			  + " where    t4.poduzece = t1.poduzece "
   			  + "    and   t4.godizd   = t1.godizd  "
   			  + "    and   t4.sifskla  = t1.sifskla  "
   			  + "    and   t4.brojizd  = t1.brojizd "
   			  + "    and   t4.brstaiz  = t3.brstaiz ) as vpcije "  
    		  + ",       t3.rabsta    "
        	  + ",       t3.vrabat    "
        	  + ",       t3.nazart    "

        	  + ",       t3.jm        " 
        	  + "        ";



         sql+=
        		 "from tizdgla_mp t1"
        		 		 + ",tvrprom t2"
        		 	+ " , tizdsta_mp t3"
        		 	+ "  where   t1.poduzece = ? "
        			+ "   and   t1.godizd   = ? "
        			+ "   and   t1.sifskla  = ? "
        			+ "   and   t1.brojizd  = ? "
        			+ "   and   t1.sifprom  = t2.sifprom "
        			+ "   and   t1.poduzece = t2.poduzece "

        			+ "   and   t3.poduzece = t1.poduzece "
					+ "   and   t3.godizd   = t1.godizd"
					+ "   and   t3.sifskla  = t1.sifskla  "
					+ "   and   t3.brojizd  = t1.brojizd"
					         			
        			+ " order by t3.brstaiz " 			 
			 							  						
         ;
         System.out.println("citammmmmmm sumu"+sql);
 		 PreparedStatement stmt 	   	= null;
 		 stmt 					= con.prepareStatement(sql);
 		 stmt.setString(1, w_poduzece);
 		 stmt.setString(2, w_godina);
 		 stmt.setInt(3, Integer.parseInt(w_sifskla.getText().trim()));
 		 stmt.setInt(4, insert_brojizd);
  		 ResultSet rs 			= stmt.executeQuery();    		

  		 // Set to 999 before the rows are read, whether or not any rows come back.
  		 wbrojac = 999;
  		 
  		 //*********************************  ucitavam tabelu		
  		 i = 0;
  		 SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd");
  		 while ( rs.next() ) {
  			
    		Fun.MyDebug("rsnexttttt---"+Fun.myGetInt(rs,"brstaiz")); 			
  			double d_vpcije = 0d;
  						// 191 = domestic currency code
  						if (Fun.myGetInt(rs,"sifval")==191) 
  							d_vpcije  = rs.getDouble("vpcije191") ; 
  						else 
  							d_vpcije = rs.getDouble("vpcije") ;
  			
  			
  			double pom_kolizl 	= Fun.myGetDouble(rs,"kolizl");
  			
  			double pom_mpvrije 	= 0d;
 			// pom_mpvrije and pom_rab are rounded per row but never added to Total.
 			pom_mpvrije = d_vpcije *  Fun.myGetDouble(rs,"kolizl") ;;	
 			pom_mpvrije = Fun.round(pom_mpvrije,2);

 			double pom_rab 	= 0d;
 			pom_rab = ( Fun.myGetDouble(rs,"rabsta") * d_vpcije / 100.d ) * Fun.myGetDouble(rs,"kolizl") ;;	
 			pom_rab = Fun.round(pom_rab,2);

 			// Total is not rounded per row: e.g. quantity 3 at 1.333 with discount 0.50 adds
 			// 3.499; only the display is rounded to two decimals.
 			Total += rs.getDouble("kolizl") * d_vpcije - rs.getDouble("vrabat") ;
  		 }      		
  			
  		//******************************************************************
  		
  		rs.close();			
  		stmt.close();
  	 
  	    DecimalFormat kune  = new DecimalFormat ( "##,###,##0.00");
  	    
  	    total1.setText(new String(kune.format(Total)));
  	    
	} catch  ( Exception sqle ) {

		
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert(sqle.getMessage()));
		return false;
	}
	return true;

}

/**
 * Opens the frame from a parent screen; construction errors are printed, not rethrown.
 */
public static void main(String[] args, Mp41p01ft prnt )   {
	 
	try {
		// show frame ...
		Mp41p01f_1t tf = new Mp41p01f_1t  ( args,prnt );
		tf.setVisible	  ( true		          );
	}
	catch  ( Exception e ) {
		e.printStackTrace();
		System.out.println("Error in main") ;
		
	}
}
/**
 * Standalone entry point: args[0] must be the company code, stored as the blueiis.poduzece system
 * property before the frame is built; with no arguments the index error is caught and only
 * printed.
 */
public static void main(String[] args ) {

	try {
		//Create an instance of  frame...
		System.setProperty("blueiis.poduzece" , args[0]);
		Fun.MyDebug("-------sp--->"+System.getProperty("blueiis.poduzece"));
		Mp41p01f_1t tf = new Mp41p01f_1t  ( args ,null) ;
		tf.setVisible	  ( true			       );
	}
	catch  ( Exception e ) {
		e.printStackTrace();
		System.out.println("Error in main") ;
	
	}
}

}
