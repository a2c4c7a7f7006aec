package hr.obradex.mpvp.mp41p01f;
import hr.obradex.util.Fun;
import hr.obradex.util.Iznosi_old;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tkomentari_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tvalute_Combo;
import hr.obradex.util.TvrplacFis_Combo;
import hr.obradex.util.TvrpromMpFis_Combo;

import java.awt.Color;
import java.awt.event.ActionEvent;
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

/**
 * Entry form for one document: a header (partner, turnover code, payment type, currency, rate) and
 * item rows kept in jt, with wbrojac giving how many table rows exist.
 */
public class Mp41p01f_1t  extends MyJFrame  implements ActionListener 
{
                       public Connection  con;
                       public int      wbrojac         = 0;
                       protected JLabel poruka;
	public  static int      w_dalizapisnik  = 0;
	public  static int      w_dalizalihe    = 0;
	public         String   w_poduzece      = "0";	
	public         String   w_godina        = "0";	

	private JTable  jt;
    public  static int      tekuci_red           = 0;
	
	public int w_editor     = 0;
	
	public JFormattedTextField w_brojizd;
	public JFormattedTextField w_datizd ;
	public JFormattedTextField w_sifpart;
	public JFormattedTextField w_sifskla;
	public JFormattedTextField w_sifprom;
	public JFormattedTextField w_obracpp;
	public JTextArea           w_komentar;
	
	public JFormattedTextField w_sifval;
	public JFormattedTextField w_tecaj ;
	Tvalute_Combo Csifval; 
	
	public JFormattedTextField w_redbr ;
	public JFormattedTextField w_artikal ;
	public JFormattedTextField w_sifart ;
	public JFormattedTextField w_jm;
	public JFormattedTextField w_kolicina;
	public JFormattedTextField w_cijena ;
	public JFormattedTextField w_rabat ;
    public JFormattedTextField w_usluga ;
	
	public        Tpartner_Combo       Csifpart;
	public        TvrpromMpFis_Combo   Csifprom;
 	public        TvrplacFis_Combo     Cobracpp;
	public        Tkomentari_Combo     Ckomentar;
	
	public int    tvrprom_dalipdv = 0;
	public double tporstop_stopa1;
    public String tporstop_oznaka1;	
    public double tporstop_stopa2;
    public String tporstop_oznaka2;	
    public double tporstop_stopa3;
    public String tporstop_oznaka3;	
    public double tporstop_stopa4;
    public String tporstop_oznaka4;
    public double new_mpcije = 0;	
    public int    insert_brojizd = 0;
    public String tartikli_ambalaza = "";
    public int    tartikli_sifpor   = 0;
    public double tartikli_pet       = 0;
    
    public String           ddd;
	public String           dday;
	public String           dmonth;
	public String           dyear;
	public String           novi_datum ;
	public String           temp_art  = "";
	
	public JButton wkomentar    = null;
	public JButton wkomentar1    = null;
	public JButton otvori_glavu = null;
	public JButton ispravi_glavu = null;
	public static double zap_cijena1 = 0; 
	public static int zap_primka = 0;
	public static int zap_stavka = 0;
    
	public static int dali_pdv_po_obracpp = 0;
	
	public static int w_dali_charart = 0;
	
	public static int w_broj_stavke = 0;
	
	public  String kalk_sifart     = "";
	public  String kalk_bropri     = "";
	public  String kalk_brstapri   = "";
	public  String kalk_datpri     = "";
	
	
	@Override
	public void actionPerformed(ActionEvent e) 
{

   }    
	
	
	/**
	 * Finds the first table row whose column 2 is zero or not a number and stores its 1-based
	 * index in w_broj_stavke. If every row up to wbrojac is filled, w_broj_stavke stays 0.
	 */
	private boolean citaj_broj_stavke()
{
	 int i = 0;
	 int ipart = 0;
	 
	 w_broj_stavke = 0;
	 
	 for (i=0; i < wbrojac; i++) {
	  	 try {                                                                                     	 
    		// A null cell throws here and counts as an empty row, the same as a cell holding 0.
    		ipart    = Integer.parseInt(jt.getValueAt(i,2).toString()); 
	 	    } 
	 	    catch (Exception sqle) { 		 	    
	 	    	ipart = 0;   
     	    }  
	 	  
	 	if (ipart == 0)     {          
	 		// The stored index is 1-based, so rows 0..2 filled and row 3 empty gives w_broj_stavke
	 		// = 4; insert_all writes into row w_broj_stavke-1.
	 		w_broj_stavke = i+1; 
	 		break;     
	 	}
	 		 	         
   }	    
      poruka.setText(Fun.Convert(" "));     
      return true;
  }
	 
	/**
	 * Checks the header before saving: the year of the date must match w_godina, the turnover code
	 * must be non-zero with at most 4 characters, the lookups must succeed, and the rate must fit
	 * the currency.
	 */
	private boolean ctrl_all()
{
     Fun.MyDebug("ctrlall------------------------------------");
	 try
	 {
		ddd        = w_datizd.getText();
		// The date text is read as dd?mm?yyyy by position, e.g. "05-03-2014" gives day "05", month
		// "03", year "2014".
		dday       = ddd.substring(0,2);
		dmonth     = ddd.substring(3,5);
		dyear      = ddd.substring(6);
	 }
	 catch  (Exception sqlf) {System.out.println(sqlf);}
	 
	 // If the substring step failed, dyear keeps its earlier value or is null, and parseInt then
	 // throws out of this method instead of returning false.
	 if ( Integer.parseInt(w_godina) != Integer.parseInt(dyear) )
	 {	 
	 	 w_datizd.requestFocus();
		 poruka.setForeground(Color.red);
	   	 poruka.setText(Fun.Convert("Godina unosa ne mo\u017ee biti razli\u010dita od godine dokumenta !!"));
    	 return false;
	 }	 

	int pom = 0;	
	// A blank or non-numeric turnover code throws NumberFormatException here, before the zero
	// check is reached.
	pom = Integer.parseInt(w_sifprom.getText());
    if (pom == 0)
    {
    	w_sifprom.requestFocus();
	    poruka.setForeground(Color.red);
    	poruka.setText(Fun.Convert("Unos {ifre prometa je obavezan !!"));
    	return false;
    }	

    if (w_sifprom.getText().trim().length() > 4)
    {
    	w_sifprom.requestFocus();
	    poruka.setForeground(Color.red);
    	poruka.setText(Fun.Convert("[ifra prometa smije imati najvi{e 4 znamenke !!"));
    	return false;
    }
        
    // Each lookup sets its own message in poruka, so the first failing one decides what the user
    // sees.
    if (!citaj_sifprom())    return false;
    if (!citaj_sifpart())    return false;
	if (!citaj_skladiste())  return false;
    if (!citaj_obracpp())    return false;
	
	int    sifval     = Integer.parseInt(w_sifval.getText().trim());
	// For any currency other than 191, a rate of 0 or 1 is rejected, so a real exchange rate must
	// be entered.
	if (sifval != 191)
	{
 		double tecaj      = MyDouble.parseDouble(w_tecaj.getText().trim());
 		if (tecaj == 1 || tecaj == 0)
		{
		  poruka.setForeground(Color.red);
		  poruka.setText(Fun.Convert("Ako valuta nije 191(kn) onda je unos te\u010daja obavezan !!!  "));
          w_tecaj.requestFocus();
          return false;       
		}
	}
	
	// For currency 191 the rate must be exactly 1.
	if (sifval == 191)
	{
 		double tecaj      = MyDouble.parseDouble(w_tecaj.getText().trim());
 		if (tecaj != 1)
		{
		  poruka.setForeground(Color.red);
		  poruka.setText(Fun.Convert("Ako je valuta 191(kn) onda te\u010daj mo\u017ee biti samo 1  !!!  "));
          w_tecaj.requestFocus();
          return false;       
		}
	}
                 
	return true;
}
	
	
	
	/**
	 * Reads the code first as a barcode and then as an item number. After a barcode hit,
	 * read_art_2 has put the item number into w_sifart, so read_art_1 is called with that number
	 * and not with the scanned text.
	 */
	private boolean ctrl_art(String par_sifaart)
{
	if (! read_art_2(par_sifaart))
	{ 
		if (! read_art_1(par_sifaart))
		{
			return false;	
		}
	}
	else
	{            
		if (! read_art_1(w_sifart.getText().trim()))
		{
			return false;	
		}
	}
	return true;
	
}
	
	
	
	/**
	 * Looks the code up in the character item code column sifartc. It returns false right away
	 * when w_dali_charart is 0, and on a hit it fills both w_artikal and w_sifart with the numeric
	 * item number.
	 */
	private boolean read_art_4(String sifaart)
{
 try 	        
					 { 
	 					  if (w_dali_charart == 0)
	 					  {
	 						  return false;
	 					  }
	 					  String sql = "";
				          sql = " select sifart from tartikli where "
	 					      + "           trim(sifartc) = ?" 
				          	  + "           and poduzece = " + w_poduzece.trim(); 
				          
				          Fun.MyDebug("charart="+sql);
				           
				          PreparedStatement stmt_read = con.prepareStatement (sql);
				          stmt_read.setString(1, sifaart.trim());
				          ResultSet rs        = stmt_read.executeQuery () ;
				          if (!rs.next())
                          {                          
				     	     stmt_read.close();
 						     return false;
                          }
     					  w_artikal.setText(Fun.myGetString(rs,"sifart"));
					      w_sifart.setValue (new Integer(Fun.myGetInt(rs,"sifart")));				          
				          stmt_read.close();
					   return true;
					  }
  				 catch  (Exception sqle) { sqle.printStackTrace();  System.out.println(sqle.getMessage());return false;}
  
}
	
/**
 * Loads the item master data and then its price for the warehouse in w_sifskla. A missing price
 * still returns true, with price 0 and a red message, so the item can be saved at zero price.
 */
private boolean read_art_1(String par_sifart)
{
	System.out.println("Artikal artikal");
	
	// provjerim da li je artikal
	long     n_uneseno  = 0;
    // Input that is not a whole number, such as a barcode that was not found, ends the lookup here
    // with a message and no query.
    try{ n_uneseno = Long.parseLong(par_sifart);
    }
    catch (Exception e) { 
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Ovo ba\u0161 i ne li\u010di na artikal! "));
        return false;
    }
	
    try{
		 String sql = "";
         sql = 	 "select t1.sifart ,    t1.nazart ,    t1.ambalaza, "
		     +   "   t1.jmjere  ,    t1.pet       from tartikli t1  " 	 
		     +   "  where          t1.sifart    = ?"
		     +   " and     t1.poduzece  = "          + w_poduzece; 
         
          System.out.println(sql);
	
          PreparedStatement stmt_read = con.prepareStatement (sql);
          stmt_read.setLong(1, n_uneseno);
          ResultSet rs        = stmt_read.executeQuery () ;
    
          if (!rs.next())
          {
        	  poruka.setForeground(Color.red);
          	  poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
    	      stmt_read.close();
 		      return false;
          }
          else
          {
           System.out.println("Artikallllllllll");
           w_sifart.setValue   (new Integer(Fun.myGetInt(rs,"sifart")));
	       w_usluga.setValue   (Fun.myGetString(rs,"nazart"));
	       w_jm.setValue       (Fun.myGetString(rs,"jmjere"));
	       tartikli_pet        = rs.getDouble("pet");
	       tartikli_ambalaza   = rs.getString("ambalaza");
          }
          stmt_read.close();
	}
    catch  (Exception sqle) { sqle.printStackTrace();  System.out.println(sqle.getMessage());;
	                            return false;
    }
    
    //---cijena
    try {    
		 String sql = "";
		 // These are cleared before the query so a failed lookup never leaves the previous item's
		 // receipt reference behind.
		 zap_cijena1 = 0;
		 zap_primka = 0;
		 zap_stavka = 0;
		 
         sql = 	 "select cijena1  ,       bropri   ,       datpri   ,        brstapri    from tcijene   " 	 
		     +   "  where         sifart    = ?"
		     +   " and    poduzece  = "          + w_poduzece 
		     +   " and    siftrg    = ?";
         
         System.out.println(sql);
         PreparedStatement stmt_read = con.prepareStatement (sql);
         stmt_read.setLong(1, n_uneseno);
         stmt_read.setLong(2, Long.parseLong(w_sifskla.getText().trim()));
         ResultSet rs        = stmt_read.executeQuery () ;
         if (!rs.next())
         {
    	    w_cijena.setValue(new Double(0));
            poruka.setForeground(Color.red);
        	poruka.setText(Fun.Convert("ARTIKAL NEMA CIJENU !!!! !! "));
        	zap_cijena1 = 0;
        	zap_primka  = 0;
        	zap_stavka  = 0;
         }
         else
         {
	   	    kalk_sifart     = par_sifart.trim();
	        kalk_bropri     = rs.getString("bropri");
	        kalk_brstapri   = rs.getString("brstapri");
	        kalk_datpri     = rs.getString("datpri");
    
	        String d_dat = "";
	        // datpri is expected as yyyy-mm-dd and turned into dd-mm-yyyy, e.g. "2014-03-05"
	        // becomes "05-03-2014". If that fails, d_dat stays "" and is passed on as it is.
	        try {
	        	  String ddd = Fun.myGetString(rs,"datpri");
	              String dday   = ddd.substring(8);
	              String dmonth = ddd.substring(5,7);
	              String dyear  = ddd.substring(0,4);
	              String novi_datum = dday + "-" + dmonth + "-" + dyear;
	              d_dat = novi_datum;
              }
	        catch (Exception e) {}
	     
    	    // The stored price is passed through Iznosi_old with the receipt date and the document
    	    // year before it is shown and remembered. The zap_* fields keep the receipt number and
    	    // line for the record written later.
    	    double x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs,"cijena1"),Fun.myTo_Date(d_dat),Integer.parseInt(w_godina));
    	    w_cijena.setValue(new Double(x_euro));
      	    zap_cijena1 = x_euro;
        	zap_primka  = rs.getInt("bropri");
        	zap_stavka  = rs.getInt("brstapri");
         }
         stmt_read.close();
     }
     catch  (Exception sqle) 
   { sqle.printStackTrace();  System.out.println(sqle.getMessage());return false;}
	
	return true;
	
}
	
	
/**
 * A barcode hit only sets w_sifart. The name, unit and price are filled later by read_art_1.
 */
private boolean read_art_2(String par_sifaart)
{
	System.out.println("Artikal barcod");
	try 	        
					 { 
				          String sql = "";
				          sql = " select * from tbarcod  where barcode  = ?"  
				          	   +"   and poduzece = " + w_poduzece; 
                          
				          PreparedStatement stmt_read = con.prepareStatement (sql);
				          stmt_read.setString(1, par_sifaart.trim());
				          ResultSet rs        = stmt_read.executeQuery () ;
				          if (!rs.next())
                          {                          
				     	     stmt_read.close();
 						     return false;
                          }
     					  w_sifart.setValue (new Integer(Fun.myGetInt(rs,"sifart")));
     					  System.out.println("Artikal barcod" + temp_art);
				          stmt_read.close();
					   return true;
					  }
  				 catch  (Exception sqle) {  sqle.printStackTrace();  System.out.println(sqle.getMessage());return false;}
 
}

/**
 * Loads the tax code of the item and the active (status 0) rates for it before a line is saved.
 * Every rate column must parse as a number, or the method returns false.
 */
private boolean read_art_za_insert(String par_sifart)
{
	System.out.println("Artikal artikal");
	try{
		 String sql = "";
         sql = 	 "select t1.sifart ,    t1.nazart ,    t1.sifpor ,    t1.ambalaza  " 	 
		     +   " from tartikli t1  " 	 
		     +   "  where          t1.sifart    = ?"
		     +   " and     t1.poduzece  = "          + w_poduzece; 
         
         System.out.println(sql);
	
         PreparedStatement stmt_read = con.prepareStatement (sql);
         stmt_read.setLong(1, Long.parseLong(par_sifart.trim()));
         ResultSet rs        = stmt_read.executeQuery () ;
    
         if (!rs.next())
         {
       	  poruka.setForeground(Color.red);
           poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
   	      stmt_read.close();
		      return false;
         }
         else
         {
          System.out.println("Artikallllllllll");
	       tartikli_sifpor     = Integer.parseInt(rs.getString("sifpor"));
	       tartikli_ambalaza   = rs.getString("ambalaza");
         }
         stmt_read.close();
	} catch  (Exception sqle) { sqle.printStackTrace();  System.out.println(sqle.getMessage());;
       return false;
	}
	
	try {
		 String sql = "";
         sql = 	 "select * from tporstop where  sifpor = " + tartikli_sifpor + " and "  
		     +   " status =  0 " 
		     +   " and  poduzece  = "          + w_poduzece; 
         
         Statement stmt_read = con.createStatement (  );
         ResultSet rs        = stmt_read.executeQuery (sql) ;
         if (!rs.next())
         {
       	  poruka.setForeground(Color.red);
           poruka.setText(Fun.Convert("Za {ifru poreza " + tartikli_sifpor + " ne  postoje prijavljene stope !"));
   	      stmt_read.close();
		      return false;
         }
         else
         {
          System.out.println("Naso porezzzz");
          tporstop_stopa1   = Double.parseDouble(rs.getString("stopa1").trim())   ; 
          tporstop_oznaka1  =          rs.getString("oznaka1").trim(); 
          tporstop_stopa2   = Double.parseDouble(rs.getString("stopa2").trim());    
          tporstop_oznaka2  =          rs.getString("oznaka2").trim();
          tporstop_stopa3   = Double.parseDouble(rs.getString("stopa3").trim());    
          tporstop_oznaka3  =          rs.getString("oznaka3").trim();
          tporstop_stopa4   = Double.parseDouble(rs.getString("stopa4").trim());   
          tporstop_oznaka4  =          rs.getString("oznaka4").trim();
          
          // When VAT follows the payment type and this turnover code carries no VAT, all four
          // rates become 0. The tax code is changed to the FISNEOPOREZIVO setting only when that
          // setting is greater than 0.
          if (dali_pdv_po_obracpp == 1 && tvrprom_dalipdv == 0 )
          {
        	  if (Integer.parseInt(Fun.GetCheck(con,w_poduzece+"","FIS","FISNEOPOREZIVO"))>0)
      		  {
        		  tartikli_sifpor = Integer.parseInt(Fun.GetCheck(con,w_poduzece+"","FIS","FISNEOPOREZIVO"));
      		  }
        	  tporstop_stopa1   = 0;     
        	  tporstop_stopa2   = 0;     
        	  tporstop_stopa3   = 0;     
        	  tporstop_stopa4   = 0;     
          }
        
         }
         stmt_read.close();
	} catch  (Exception sqle) { sqle.printStackTrace();  System.out.println(sqle.getMessage());;
       return false;
	}
	     
	return true;
	
}
	
	
	
	
	
	/**
	 * Saves one item line inside a single transaction. A new header (document number 0) is
	 * numbered and written first, then the line, then the optional record and stock entries. Any
	 * step that fails throws, so everything is rolled back together.
	 */
	private boolean insert_all()
{
	
	try                          
{    // micem AUTOCOMMIT
	  // Autocommit must be off before the first write so that the number increment and the header
	  // written by update_broj_izdatnice and dodaj_glavu_izdatnice roll back with a failed line.
	  con.setAutoCommit(false);
	  System.out.println("INSERTISEM");
  	  if (!citaj_dalioj()) 
	  {
   	    throw (new Exception(" Greska  !! - " + poruka.getText().trim()));	  
	  }	
  	  if (w_brojizd.getText().trim().compareTo("0")==0) 
	  {
  	  System.out.println("Insertisem glafuuuu");
  	  
  	   if (!citaj_broj_izdatnice()) 
	   {
   	     throw (new Exception(" Greska citaj_broj_izdatnice !! - " + poruka.getText().trim()));	  
	   } 
  	   if (!update_broj_izdatnice()) 
	   {
   	     throw (new Exception(" Greska update_broj_izdatnice !! - " + poruka.getText().trim()));	  
	   } 
  	   if (!dodaj_glavu_izdatnice()) 
	   {
   	     throw (new Exception(" Greska dodaj_glavu_izdatnice !! - " + poruka.getText().trim()));	  
	   } 
	  } 
  	  // The header fields are locked after the first successful header step, so later lines cannot
  	  // change partner, turnover code, currency or rate.
  	  if (!protect_glava())
  	  {
  		throw (new Exception(" Gre\u0161ka protect_glava !! - " + poruka.getText().trim()));
  	  }
  	  if (!ctrl_stavku_izdatnice()) 
	  {
   	    throw (new Exception(" Greska  ctrl_stavku_izdatnice !! - " + poruka.getText().trim()));	  
	  }			                    

	  double tecaj      = MyDouble.parseDouble(w_tecaj.getText().trim());
	  double  rez_cijena = MyDouble.parseDouble(w_cijena.getText().trim());
	  
	  int    sifval       = Integer.parseInt(w_sifval.getText().trim());
	  int    i_sifval     = Integer.parseInt(w_sifval.getText().trim());
	  
    if (!dodaj_stavku_izdatniced()) 
	{
      throw (new Exception(" Greska dodaj_stavku_izdatnice decizne !! - " + poruka.getText().trim()));	  
	} 

	if (!dodaj_stavku_izdatnice()) 
	{
      throw (new Exception(" Greska dodaj_stavku_izdatnice !! - " + poruka.getText().trim()));	  
	} 
	if (w_dalizapisnik == 1 && citaj_dali_zap())
	{
	  	if (!dodaj_zapisnik()) 
		{
	      throw (new Exception(" Greska kod dodavanja zapisnika !! - " + poruka.getText().trim()));	  
		}
	}
	// Stock is written only when the item's ambalaza flag is not "U". tartikli_ambalaza was last
	// set by the item lookup.
	if (w_dalizalihe == 1 && tartikli_ambalaza.compareTo("U") != 0)
	{
	  	if (!dodaj_zalihe()) 
		{
	      throw (new Exception(" Greska kod dodavanja zaliha!! - " + poruka.getText().trim()));	  
		}
	}
	
	w_editor = 0;
	// The receipt reference is reset so the next line cannot reuse this item's receipt data.
	kalk_sifart     = "0";
	kalk_bropri     = "0"; 
	kalk_brstapri   = "0";
	kalk_datpri     = null;
	
	
	if (i_sifval != 191)
	{
	   w_cijena.setValue (new Double(rez_cijena));
	}
	
	// These writes go to row w_broj_stavke-1. citaj_broj_stavke must have found a free row first,
	// or the index is -1.
	jt.setValueAt( new Integer(Integer.parseInt(w_redbr.getText().trim()))   ,w_broj_stavke-1,0);
	jt.setValueAt( w_artikal.getText().trim()             ,w_broj_stavke-1,1);
    jt.setValueAt( new Integer(Integer.parseInt(w_sifart.getText().trim()))  ,w_broj_stavke-1,2);
	jt.setValueAt( slozi_nazart()                         ,w_broj_stavke-1,3);
	jt.setValueAt( w_jm.getText().trim()                  ,w_broj_stavke-1,4);
	jt.setValueAt( new Double(MyDouble.parseDouble(w_kolicina.getText().trim()))  ,w_broj_stavke-1,5);
	jt.setValueAt( new Double(MyDouble.parseDouble(w_cijena.getText().trim()))  ,w_broj_stavke-1,6);
	jt.setValueAt( new Double(MyDouble.parseDouble(w_rabat.getText().trim()))  ,w_broj_stavke-1,7);
	double rkol = MyDouble.parseDouble(w_kolicina.getText().trim());

    double pom_mpvrije  = 0;
    // The line value is price × quantity rounded to 2 decimals, minus the discount price ×
    // rabat/100 × quantity, also rounded. For example 12.50 × 3 = 37.50 with 10% discount 3.75
    // gives 33.75.
    pom_mpvrije  = (MyDouble.parseDouble(w_cijena.getText().trim()) 
    		        *   MyDouble.parseDouble(w_kolicina.getText().trim()));
    double new_mpcije   = Fun.round(pom_mpvrije,2);
    
    double     pom_rab = (MyDouble.parseDouble(w_rabat.getText().trim())
    	       	            *    MyDouble.parseDouble(w_cijena.getText().trim()) / 100
                             *    MyDouble.parseDouble(w_kolicina.getText().trim()));

    double    w_pom_vrabat  = Fun.round(pom_rab,2);
    jt.setValueAt( new Double(new_mpcije - w_pom_vrabat)    , w_broj_stavke-1,8);
	
	// tekuci_red counts the saved lines and is moved forward only after every database step has
	// passed.
	tekuci_red++;
	con.commit();
	 
	// The document total is read again only for a foreign currency, and only after the commit, so
	// it includes the new line.
	if (i_sifval != 191)
	{
       citaj_total_izdatnice(insert_brojizd);
	}	
}
    catch (Exception sqle) 
    {try
    {	
    	           // Autocommit is turned back on after the rollback so that later statements on
    	           // this shared connection are not left inside an open transaction.
    	           con.rollback();
    	           con.setAutoCommit(true);
                   sqle.printStackTrace();  
	               System.out.println(sqle.toString());
	               System.out.println("rollback");
	               Greska(sqle.getLocalizedMessage()); 
    } catch (Exception e) {}
            return false;	
    }

try
{	 
  con.setAutoCommit(true);
} catch (Exception e) {}
  
// The input fields are cleared only after a successful save. On failure they keep the entered
// values so the user can correct them.
clear_all();
   return true;
  }

/**
 * Locks the header inputs and their combo buttons and enables the header edit and open buttons. It
 * always returns true.
 */
private boolean protect_glava()
{
	
	w_sifpart.setEnabled(false);
	Csifpart.getComponent(0).setEnabled(false);
	w_sifprom.setEnabled(false);
	Csifprom.getComponent(0).setEnabled(false);
	w_obracpp.setEnabled(false);
	Cobracpp.getComponent(0).setEnabled(false);
	w_komentar.setEnabled(false);
	wkomentar.setEnabled(false);
	wkomentar1.setEnabled(false);
	Ckomentar.getComponent(0).setEnabled(false);
	ispravi_glavu.setEnabled(true);
	otvori_glavu.setEnabled(true);
    w_sifval.setEnabled(false);
    Csifval.getComponent(0).setEnabled(false);
    w_tecaj.setEnabled(false);
		
	return true;
	
}
	
}
