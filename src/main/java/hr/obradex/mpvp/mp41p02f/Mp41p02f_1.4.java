package hr.obradex.mpvp.mp41p02f;

import hr.obradex.util.Fun;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tkomentari_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tvalute_Combo;
import hr.obradex.util.TvrplacFis_Combo;
import hr.obradex.util.TvrpromMpFis_Combo;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Date;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextArea;

/**
 * Data-entry frame for one document: a header that gets its numbers from tbroj, plus line items
 * that are saved one at a time and mirrored into the table jt.
 */
public class Mp41p02f_1 extends MyJFrame implements ActionListener
{
	/* konekcija u bazu podataka */
	public Connection con;
	/* label za poruke */
	protected JLabel poruka;
	public int w_dali_300=0;
	/* Da li se postavljaju zapisnici */
	public static int w_dalizapisnik=0;
	public static int w_dalizalihe=0;
	/* Oznaka poduzeca   */
	public String w_poduzece = "0";
	public String w_godina = "0";
	private JTable jt;
   public static int tekuci_red=0;
 /* modifikacija trenutne stavke iz tdokum */
   public int w_editor=0;
 /* ----------- Glava izdatnice --------------------------------*/ 
   public JFormattedTextField w_brojizd;
   public JFormattedTextField w_sifpart;
   public JFormattedTextField w_sifskla;
   public JFormattedTextField w_sifprom;
   public JFormattedTextField w_obracpp;
   public JTextArea w_komentar;
   public JFormattedTextField w_paragon;
   public JFormattedTextField w_sifval;
   public JFormattedTextField w_tecaj;
   Tvalute_Combo Csifval;
/*------------ Stavke izdatnice --------------------- */
   public JFormattedTextField w_redbr;
   public JFormattedTextField w_artikal;
   public JFormattedTextField w_sifart;
   public JFormattedTextField w_nazart;
   public JFormattedTextField w_jm;
   public JFormattedTextField w_kolicina;
   public JFormattedTextField w_cijena;
   public JFormattedTextField w_rabat;
   public JFormattedTextField w_serija;
   public JFormattedTextField w_rok_trajanja;
   public static JLabel w_zki;
   /*-------------------------------------*/
   public Tpartner_Combo Csifpart;
   public TvrpromMpFis_Combo Csifprom;
   public TvrplacFis_Combo Cobracpp;
   public Tkomentari_Combo Ckomentar;
   public double new_mpcije=0;
   public int insert_brojizd = 0;
   public int insert_brojfak = 0;
   public String tartikli_ambalaza="";
   public int tartikli_sifrogr3=0;
   public int trecept_broj_recepta=0;
   public JButton wkomentar=null;
   public JButton wkomentar1=null;
   public JButton otvori_glavu=null;   
   public JButton ispravi_glavu=null; 
   public static int w_robgrup_recept=999999;
   public static int w_izdatnica_vrprom=0;     
   public static int w_broj_stavke=0;
   public static int w_ispravak=0;
   public String kalk_sifart = "";
   public String kalk_bropri = "";
   public String kalk_brstapri = "";
   public String kalk_datpri = "";
   String result[] = {"","","","","","","","","","","","","","","","","","","","","","","","",""};
	
    /**
     * Saves the current item, and on the first item also the header, in one transaction. Any
     * failing step throws, which rolls back and returns false. On success it commits, turns
     * autocommit back on and clears the item fields.
     */
    private boolean insert_all()
    {
    try 
       {
           // Number reads, counter updates and inserts must commit together; otherwise a failed
           // item would still use up a document number.
           con.setAutoCommit(false);
           System.out.println("INSERTISEM");
/* Citam vrstu IZDATNICE   */
            if(!citaj_dalioj())
                 throw new Exception(" Greska  !! - "+poruka.getText().trim());
            // A number of "0" means no header exists yet, so numbering and the header insert
            // happen only for the first item.
            if(w_brojizd.getText().trim().compareTo("0")==0)
              {
                  System.out.println("Insertisem glafuuuu");
/* Citam broj fakture  */      
                if(w_izdatnica_vrprom!=Integer.parseInt(w_sifprom.getText().trim()))
                  {
              if(!citaj_broj_fakture())
                 throw new Exception(" Greska citaj_broj_izdatnice !! - "+poruka.getText().trim());
/*  Update broja faktura-------------------------*/
              if(!update_broj_fakture())
                 throw new Exception(" Greska update_broj_izdatnice !! - "+poruka.getText().trim());
                  }
                else
              {
               insert_brojfak = 0;
              }
           
/* Citam broj izdatnice  */      
              if(!citaj_broj_izdatnice())
                 throw new Exception(" Greska citaj_broj_izdatnice()!!");
/*  Update broja izdatnice-------------------------*/
              if(!update_broj_izdatnice())
                 throw new Exception(" Greska update_broj_izdatnice() !!");
/* Dodajem glavu izdatnice */      
              if(!dodaj_glavu_izdatnice())
                 throw new Exception(" Greska dodaj_glavu_izdatnice !! - "+poruka.getText().trim());
              }            
            // Once the header exists its fields are locked, so later items cannot change partner,
            // type, payment or currency.
            if(!protect_glava())
                 throw new Exception(" Gre\u0161ka protect_glava !! - "+poruka.getText().trim());
/*-------------------------------------------------------------------------------------------- */
/*--------   Unos stavki ----------------------*/
/*----------------------------------------------------*/
           if(!ctrl_stavku_izdatnice())
                 throw new Exception(" Greska  ctrl_stavku_izdatnice !! - "+poruka.getText().trim());
     // These parse calls discard their result; they only make a non-numeric rate or currency throw
     // here, before any insert runs.
     MyDouble.parseDouble(w_tecaj.getText().trim());
     double rez_cijena=0;
     rez_cijena = MyDouble.parseDouble(w_cijena.getText().trim());
     Integer.parseInt(w_sifval.getText().trim());
     int i_sifval=0;
     i_sifval = Integer.parseInt(w_sifval.getText().trim());
 
/* Dodavanje stavki u tdokum -------------------------------*/       
       if(!dodaj_stavku_izdatniced())
       	throw new Exception(" Greska dodaj_stavku_izdatnice devizne !! - "+poruka.getText().trim());
/* Prebacujem te stavke u kunusku vrijednost */     
     if(!dodaj_stavku_izdatnice())
       	throw new Exception(" Greska dodaj_stavku_izdatnice !! - "+poruka.getText().trim());
/* Upis u zapisnik kalkulacija  ------------------------------------*/
     if(w_dalizapisnik==1)
     {  
       // A record is written only when the setting is on and citaj_dali_zap also agrees; a false
       // result there skips it without error.
       if(citaj_dali_zap())
       	{
               if(!dodaj_zapisnik())
             throw new Exception(" Greska kod dodavanja zapisnika !! - "+poruka.getText().trim());
        }
     }
/* Upis u zalihe */
    if(w_dalizalihe==1)
     {  
       // Items whose ambalaza code is "U" never touch stock.
       if(tartikli_ambalaza.compareTo("U")!=0)
       	{
          if(!dodaj_zalihe())
             throw new Exception(" Greska kod dodavanja zaliha!! - "+poruka.getText().trim());
         }
     }
   
// Only items in the recipe goods group (w_robgrup_recept) update recipe data. The default 999999
// never matches a reset sifrogr3 of 0.
if(tartikli_sifrogr3==w_robgrup_recept) 
  {    
   if(!dodaj_evidenciju())
   	throw new Exception(" Greska kod update recept!! - "+poruka.getText().trim());    
    
   if(!upd_recept())
   	throw new Exception(" Greska kod update recept!! - "+poruka.getText().trim());
  }

       w_editor=0;
	   kalk_sifart = "0";
	   kalk_bropri = "0";
	   kalk_brstapri = "0";
	   kalk_datpri = null;
/* Vracamo u vrijednost u kondiktu */ 
     if(i_sifval!=191)
  		w_cijena.setValue(new Double(rez_cijena)); 
/* Upisujemo u model */ 	
/*         "Red.br.", "Artikl", "Sifra", "Naziv robe", "JM", "Kolicina", "Izlazna cijena", "Rabat %", "MP vrijednost" */ 	
   		 jt.setValueAt(new Integer(Integer.parseInt(w_redbr.getText().trim())),w_broj_stavke-1,0); 
   		 jt.setValueAt(w_artikal.getText().trim(),w_broj_stavke-1,1); 
   		 jt.setValueAt(new Integer(Integer.parseInt(w_sifart.getText().trim())),w_broj_stavke-1,2);
   		 jt.setValueAt(w_nazart.getText().trim(),w_broj_stavke-1,3); 
   		 jt.setValueAt(w_jm.getText().trim(),w_broj_stavke-1,4); 
   		 jt.setValueAt(new Double(MyDouble.parseDouble(w_kolicina.getText().trim())),w_broj_stavke-1,5);
   		 jt.setValueAt(new Double(MyDouble.parseDouble(w_cijena.getText().trim())),w_broj_stavke-1,6);
   		 jt.setValueAt(new Double(MyDouble.parseDouble(w_rabat.getText().trim())),w_broj_stavke-1,7);
/* Total mpvrijednost za stavku   */
         double pom_mpvrije=0;
         // This local shadows the field new_mpcije, so the field is not changed here.
         double new_mpcije=0;
         double w_pom_vrabat=0;
    	 MyDouble.parseDouble(w_kolicina.getText().trim());
    	// Gross and discount are each rounded to 2 places before they are subtracted. Example:
    	// price 10.00, qty 3, discount 5% gives 30.00 - 1.50 = 28.50.
    	pom_mpvrije=MyDouble.parseDouble(w_cijena.getText().trim())*MyDouble.parseDouble(w_kolicina.getText().trim());
    	new_mpcije=Fun.round(pom_mpvrije,2);
    	double pom_rab=(MyDouble.parseDouble(w_rabat.getText().trim())*MyDouble.parseDouble(w_cijena.getText().trim())/100)*MyDouble.parseDouble(w_kolicina.getText().trim());
    	w_pom_vrabat=Fun.round(pom_rab,2);
        jt.setValueAt(new Double(new_mpcije-w_pom_vrabat),w_broj_stavke-1,8);
       tekuci_red++;
		result = new String[]{"","","","","","","","","","","","","","","","","","","","","","","","",""};		
/* Kumulativ samo za sifval razlicit od 191 */				
	    if(i_sifval!=191)
	    		citaj_total_izdatnice(insert_brojizd);		
    	    con.commit();
       } 
    catch (Exception sqle) 
        {
        // The rollback and error report sit in their own try, so a failing rollback is swallowed
        // and the method still returns false.
        try{
        System.out.println(sqle.toString());
        System.out.println("rollback");
        Greska(sqle.getLocalizedMessage());
        con.rollback();
        con.setAutoCommit(true);
        sqle.printStackTrace();
        System.out.println(sqle.toString());
        System.out.println("rollback");
        Greska(sqle.getLocalizedMessage());
        return false;
            }
        catch(Exception e){};
   return false;
   }
  try{    
    con.setAutoCommit(true);
     } 
    catch(Exception e){};
/* Chistim sve , ubaci fokus be*/
    clear_all();
    return true; 
    }    
    /**
     * Locks the header fields and combos after the header is saved and enables the open/edit
     * header buttons. It always returns true.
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
     w_paragon.setEnabled(false);
     ispravi_glavu.setEnabled(true);
     otvori_glavu.setEnabled(true);  
     w_sifval.setEnabled(false);  
     Csifval.getComponent(0).setEnabled(false);  
     w_tecaj.setEnabled(false);
     return true;
    }
    /**
     * Re-enables the header fields. Receipt number and payment type open only while no ZKI exists,
     * meaning the label is empty or shows the "not created" text.
     */
    private boolean enable_glava()
{ 
     w_sifpart.setEnabled(true);
     Csifpart.getComponent(0).setEnabled(true);
     w_sifprom.setEnabled(true);
     Csifprom.getComponent(0).setEnabled(true);
     w_komentar.setEnabled(true);
     wkomentar.setEnabled(true);
     wkomentar1.setEnabled(true);
     Ckomentar.getComponent(0).setEnabled(true); 
     if(w_zki.getText().trim().compareTo("")==0||w_zki.getText().trim().compareTo("------------------------   Nije kreiran ZKI  ------------------------")==0)
     {
     w_paragon.setEnabled(true);
     w_obracpp.setEnabled(true);
     Cobracpp.getComponent(0).setEnabled(true); 
     }
     return true;
     }
    /**
     * Resets the item fields for the next entry and takes the next item number from
     * citaj_broj_stavke. Errors are only printed, and it always returns true.
     */
    private boolean clear_all()
    {
        try 
          {
 /*		"Red.br.", "Artikl", "Sifra", "Naziv robe", "JM", "Kolicina", "Izlazna cijena", "Rabat %", "MP vrijednost" */  
		w_redbr.setValue(new Integer(0));    	        		    
		w_artikal.setValue(new String(""));  
		w_sifart.setValue(new Integer(0));  
		w_nazart.setValue(new String(""));  
		w_jm.setValue(new String(""));  
		w_kolicina.setValue(new Double(0));  
		w_cijena.setValue(new Double(0));  
		w_rabat.setValue(new Double(0));
		w_paragon.setValue(new String(""));	  
            // Must run before w_redbr is set, because it updates w_broj_stavke.
            citaj_broj_stavke();
		w_redbr.setValue(new Integer(w_broj_stavke));
         w_artikal.setEnabled(true); 		
         w_artikal.setEditable(true);
		w_artikal.requestFocus();
		// Batch and expiry fields are re-enabled because an earlier item may have disabled them.
		// Batch defaults to a single space and expiry to the current date.
		w_serija.setFocusable(true);		
		w_rok_trajanja.setFocusable(true);		
		w_serija.setEnabled(true);		
		w_rok_trajanja.setEnabled(true);		
		w_serija.setValue(new String(" "));			
		w_rok_trajanja.setValue(new Date());		
		// Resets the recipe and correction state, so the recipe branch in insert_all cannot fire
		// for the next item on stale data.
		trecept_broj_recepta=0;
		tartikli_sifrogr3=0;
		w_ispravak=0;
           } 
        catch(Exception sqle) 
           {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
           }
        return true;
    }
    
    /**
     * Reads the oj flag of document type 510 into w_dali_300. When it is 1, counters are kept per
     * warehouse (oj = w_sifskla). With no row it sets an error message and returns false.
     */
    private boolean citaj_dalioj()
    {
try {
String sql;
               sql=" select oj from tvrdokum where       poduzece = ?"+
                    " and    sifdok =  510 ";
               System.out.println(sql);
               PreparedStatement stmt_read = con.prepareStatement(sql);
               stmt_read.setString(1,w_poduzece);
              ResultSet rs=stmt_read.executeQuery();       
// Only the first row is used. A non-numeric oj value throws and leads to false.
while( rs.next())
      {
       w_dali_300=Integer.parseInt(rs.getString("oj"));
       System.out.println("broj izdatnice = "+insert_brojizd);
       rs.close();
       stmt_read.close();  
       return true;                               
      }
 poruka.setForeground( Color.red);
 poruka.setText(Fun.Convert("Dokument 510 misteriozno nestao :)) "));
        rs.close();
        stmt_read.close();        
        return false;
        } 
        catch(Exception sqle) 
           {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
           return false;
           }
    
    }
    
    /**
     * Reads the current 510 counter for company and year, plus the warehouse when w_dali_300 is 1.
     * FOR UPDATE locks the row until commit, so two users cannot get the same number.
     */
    private boolean citaj_broj_fakture()
    {
	    try {
		    String sql;
		    sql="select broj  "+
		    "        from tbroj        where poduzece  = ?"+
		    "   and godina    = ?"+
		    "   and sifdok    = 510 ";
		    // The warehouse code is concatenated, but parseInt first forces it to be an integer,
		    // so only digits reach the SQL.
		    if(w_dali_300==1)
		    sql=sql+"   and oj        = "+Integer.parseInt(w_sifskla.getText().trim());
		    sql=sql+"   for update ";
		    System.out.println("Citam iydatnicuuuuu");
		    System.out.println(sql);
		    PreparedStatement stmt_read = con.prepareStatement(sql);
		    stmt_read.setString(1,w_poduzece);
		    stmt_read.setString(2,w_godina);
		    ResultSet rs=stmt_read.executeQuery();       
		    while( rs.next())
		    {
		    	insert_brojfak=Integer.parseInt(rs.getString(1));
		    	System.out.println("broj fakture = "+insert_brojfak);
		    	rs.close();
		    	stmt_read.close();  
		    	return true;                               
		    }
		    poruka.setForeground( Color.red);
		    poruka.setText(Fun.Convert("Broj 510 misteriozno nestao :)) "));
		    rs.close();
		    stmt_read.close();        
		    return false;
	    } 
	    catch(Exception sqle) 
	    {
	    	sqle.printStackTrace();
	    	System.out.println(sqle.getMessage());
	    	return false;
	    }

    }
    
    
    /**
     * Advances the 510 counter to the number just read plus 1. It must use the same filter as the
     * locked read. Zero updated rows are not detected here.
     */
    private boolean update_broj_fakture()
    {
        try 
          {
           String pom="";
           if(w_dali_300==1)
           pom="   and oj        = "+Integer.parseInt(w_sifskla.getText().trim());
            PreparedStatement stmt = con.prepareStatement("update tbroj  "+
        				    "       set broj = ?      "+
        				    "where poduzece  = ?"+
        				    "   and godina    = ?"+
                                                "   and sifdok    =  510 "+pom);  		
        	stmt.setInt(1,insert_brojfak+1);  		
        	stmt.setString(2,w_poduzece);
        	stmt.setString(3,w_godina);
                 stmt.executeUpdate();
        	return true;
           } 
         catch(Exception sqle) 
             {
             sqle.printStackTrace();
             System.out.println(sqle.getMessage());
             return false;
             }
    }    
    /**
     * Same as citaj_broj_fakture but for counter 511, the issue note number used by the header
     * insert.
     */
    private boolean citaj_broj_izdatnice()
    {
	    try {
		    String sql;
		    sql="select broj  "+
		    "        from tbroj        where poduzece  = ?"+
		    "   and godina    = ?"+
		    "   and sifdok    = 511 ";
		    if(w_dali_300==1)
		    sql=sql+"   and oj        = "+Integer.parseInt(w_sifskla.getText().trim());
		    sql=sql+"   for update ";
		    System.out.println("Citam iydatnicuuuuu");
		    System.out.println(sql);
		    PreparedStatement stmt_read = con.prepareStatement(sql);
		    stmt_read.setString(1,w_poduzece);
		    stmt_read.setString(2,w_godina);
		    ResultSet rs=stmt_read.executeQuery();       
		    while( rs.next())
		    {
		    	insert_brojizd=Integer.parseInt(rs.getString(1));
		    	System.out.println("broj izdatnice = "+insert_brojizd);
		    	rs.close();
		    	stmt_read.close();  
		    	return true;                               
		    }
		    poruka.setForeground( Color.red);
		    poruka.setText(Fun.Convert("Broj 511 misteriozno nestao :)) "));
		    rs.close();
		    stmt_read.close();        
		    return false;
	    } 
	    catch(Exception sqle) 
	    {
	    	sqle.printStackTrace();
	    	System.out.println(sqle.getMessage());
	    	return false;
	    }

    }
    /**
     * Advances the 511 counter by one within the open transaction. Without the preceding locked
     * read a concurrent save could get the same number.
     */
    private boolean update_broj_izdatnice()
    {
        try 
          {
           String pom="";
           if(w_dali_300==1)
           pom="   and oj        = "+Integer.parseInt(w_sifskla.getText().trim());
            PreparedStatement stmt = con.prepareStatement("update tbroj  "+
        				    "       set broj = ?      "+
        				    "where poduzece  = ?"+
        				    "   and godina    = ?"+
                                                "   and sifdok    =  511 "+pom);  		
        	stmt.setInt(1,insert_brojizd+1);  		
        	stmt.setString(2,w_poduzece);
        	stmt.setString(3,w_godina);
                 stmt.executeUpdate();
        	return true;
           } 
         catch(Exception sqle) 
             {
             sqle.printStackTrace();
             System.out.println(sqle.getMessage());
             return false;
             }
    }
  
}
