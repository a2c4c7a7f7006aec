package hr.obradex.mpvp.vp03p01;
import hr.obradex.util.Fun;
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
import javax.swing.JTable;

public class Vp03p02_1 extends MyJFrame  implements ActionListener 
{ 
  // baza
  public  Connection con ;
  // labele
          protected JLabel poruka;
  // broj bloka
  public  int    w_dali_600  =  0;      // 1 -  iz shema.trigla se kroz update pojavljuje 600.trgok se kroz insert
  // sifrarnici    
  public  String w_poduzece  = "0";    // materijalno poduzece
  public  String w_trgovina  = "0";    // po materijalnom poduzecu
  public  String w_godina    = "0";    // godina tek. tjedna  
  public  String w_operater  = "";     // operater koji salje 
  
  // tabela iz vp-a
  public JTable jt;        
  /**
   * Row index in jt whose data is being saved; column 0 of this row is written as the receipt
   * status.
   */
  public int    w_y             = 0;    // row tabele iz koje se ka`e snimi!!!
  /**
   * When not 0, this replaces the warehouse code as the oj for the tbroj and tira lookups.
   */
  int           oj_za_iru       = 0;    // do IRA ne mora missleti na oj
   // vp podaci
  public JFormattedTextField  w_datizd;
  public JFormattedTextField  w_sifpart;
  public JFormattedTextField  w_nazpart1;
  public JFormattedTextField  w_sifskla;
  public JFormattedTextField  w_sifprom;
  public JFormattedTextField  w_siftrg;
  public JFormattedTextField  w_sysdat;
  // podaci za ira
  public  double w_ira_ukupno        = 0.; 
  public  double w_ira_osnovica22    = 0.; 
  public  double w_ira_porez22       = 0.; 
  public  double w_ira_osnovica0     = 0.; 
  public  double w_ira_pet           = 0.; 
  public  double w_ira_osnovica10    = 0.; 
  public  double w_ira_porez10       = 0.;
  public  double w_ira_osnovica23    = 0.; 
  public  double w_ira_porez23       = 0.; 
  public  double w_ira_osnovica25    = 0.; 
  public  double w_ira_porez25       = 0.; 
  public  double w_ira_osnovica5     = 0.; 
  public  double w_ira_porez5        = 0.;
  public  double w_ira_osnovica13    = 0.; 
  public  double w_ira_porez13        = 0.;
  // primka   
  public  int      insert_bropri      =   0;
  public  int      insert_brojizd     =   0;
  public  int      insert_brojfak     =   0;
  public  int      insert_mp_bropri   =   0;
  public  int      insert_mp_brtrgok  =   0;
  public  int      insert_redbri      =   0;
                   //  pdv          
  public  String   w_sifpor           = "";
  // pretvorba datuma dd.mm.yyyy -> yyyy-mm-dd
  public  String   ddd;
  public  String   dday;
  public  String   dmonth;
  public  String   dyear;
  public  String   novi_datum;

  
   /**
    * Inserts the wholesale receipt header into tprigla_vp. It returns true after executeUpdate and
    * false on any exception, which is printed and not rethrown.
    */
   private boolean dodaj_glavu_primke_vp()
  {
  try
   {
   // primka  
     PreparedStatement stmt = con.prepareStatement( " insert into tprigla_vp values " +
                                                  " ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
     // 1. poduzece             
     stmt.setInt(1, Integer.parseInt(   w_poduzece));
     // 2 skladiste oj            
     stmt . setInt (2,  Integer.parseInt( w_sifskla.getText().trim()));
     // 3 godina
     stmt . setInt (3,  Integer.parseInt( w_godina));
     // 4 bropri
     stmt . setInt (4,  insert_bropri);
     // 5 status
     stmt . setInt (5,  Integer.parseInt(jt.getValueAt(w_y,0).toString()));
     // 6 brtrgok
     stmt . setInt (6,  0);
     // 7 datizd
     // dodaj polje: datum isporuke 
        try
                    { 
                       // Reads the dd.mm.yyyy field by position: characters 0-1 are the day, 3-4
                       // the month, and everything from 6 on the year. The characters at 2 and 5
                       // are skipped whatever they are.
                       ddd   = w_datizd.getText();
                       dday  = ddd.substring(0,2);
                       dmonth= ddd.substring(3,5);
                       dyear = ddd.substring(6);
                       // The parts are rebuilt as yyyy-mm-dd because java.sql.Date.valueOf only
                       // accepts that form. For example, day "07", month "11" and year "2020" give
                       // "2020-11-07".
                       novi_datum = dyear+'-'+ dmonth+'-'+dday;
                       // A field that is too short, or not a valid date, throws before this call.
                       // Parameter 7 is then left unset and only the exception is printed. The
                       // same holds for every date block below.
                       stmt . setDate (7  , java.sql.Date.valueOf(novi_datum) );
                    }
                    catch (Exception  sqlf)
                    {   //znaci prazan datum  
                         System.out.println(sqlf);
                    } 
     // 8 sifpart
     stmt . setInt (8, Integer.parseInt(w_sifpart.getText()));
     // 9 mp_bropri 
     stmt . setString (9, insert_mp_bropri + "");
     // 10 traskil            
     stmt . setInt (10, Integer.parseInt(w_sifprom.getText()));
     // 11 dali_urac
     stmt . setInt (11, insert_brojizd);
     // 12 datizd
      // dodaj polje: datum isporuke 
        try
                    { 
                       ddd   = w_datizd.getText();
                       dday  = ddd.substring(0,2);
                       dmonth= ddd.substring(3,5);
                       dyear = ddd.substring(6);
                       novi_datum = dyear+'-'+ dmonth+'-'+dday;
                       stmt . setDate (12  , java.sql.Date.valueOf(novi_datum) );
                    }
                    catch (Exception  sqlf)
                    {   //znaci prazan datum  
                         System.out.println(sqlf);
                    }           
       // dodaj polje: nu nu oh  
                    stmt . setString (13  , "0" );
        // dodaj polje: datum_total zavrsetka
        try
                    { 
                       ddd   = w_datizd.getText();
                       dday  = ddd.substring(0,2);
                       dmonth= ddd.substring(3,5);
                       dyear = ddd.substring(6);
                       novi_datum = dyear+'-'+ dmonth+'-'+dday;
                       stmt . setDate (14  , java.sql.Date.valueOf(novi_datum) );
                    }
                    catch (Exception  sqlf)
                    {   //znaci prazan datum  
                         System.out.println(sqlf);
                    }           
       // dodaj polje: radni nalog  
                    stmt . setString (15  , "  ");
       // dodaj polje: datum prijema 
        try
                    { 
                       ddd   = w_datizd.getText();
                       dday  = ddd.substring(0,2);
                       dmonth= ddd.substring(3,5);
                       dyear = ddd.substring(6);
                       novi_datum = dyear+'-'+ dmonth+'-'+dday;
                       stmt . setDate (16  , java.sql.Date.valueOf(novi_datum) );
                    }
                    catch (Exception  sqlf)
                    {   //znaci prazan datum  
                         System.out.println(sqlf);
                    }       
          // dodaj polje: cijena 
                    stmt . setString (17  , "   " );
       // dodaj polje: datum unosa nu nu oh 
        try
                    { 
                       // The entry-date parameter 18 comes from w_sysdat, not from w_datizd like
                       // the other dates.
                       ddd   = w_sysdat.getText();
                       dday  = ddd.substring(0,2);
                       dmonth= ddd.substring(3,5);
                       dyear = ddd.substring(6);
                       novi_datum = dyear+'-'+ dmonth+'-'+dday;
                       stmt . setDate (18  , java.sql.Date.valueOf(novi_datum) );
                    }
                    catch (Exception  sqlf)
                    {   //znaci prazan datum  
                         System.out.println(sqlf);
                    }  
     // dodaj polje: vrijeme   nu nu oh 
                     stmt.setInt(19,(0)) ;
     // 20 operater
     stmt . setString (20,  w_operater);
           // The success message is set before executeUpdate runs.
           poruka.setForeground( Color.green.darker());
       poruka.setText( "Podaci dodani" );
  
     stmt.executeUpdate();
    stmt.close();
    return true ;
    } 
   catch ( Exception sqle )
   {
     sqle.printStackTrace( );      
     System.out.println(sqle.getMessage());  
     return false;
   }
  }
  
  
   /**
    * Inserts the retail receipt header into tprigla_mp. It has the same 20-column layout as the vp
    * header, and the same result: true after the insert, false on any exception.
    */
   private boolean dodaj_glavu_primke_mp()
  {
  try
   {
   // primka  
     PreparedStatement stmt = con.prepareStatement( " insert into tprigla_mp values " +
                                                  " ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
     // 1. poduzece             
     stmt.setInt(1, Integer.parseInt(   w_poduzece));
     // 2 skladiste oj            
     stmt . setInt (2,  Integer.parseInt( w_siftrg.getText().trim()));
     // 3 godina  
     stmt . setInt (3,  Integer.parseInt( w_godina));
     // 4 bropri  
     stmt . setInt (4,  insert_mp_bropri);
     // 5 status  
     stmt . setInt (5,  0);
     // 6 brtrgok  
     stmt . setInt (6,  insert_mp_brtrgok);
     // 7 datizd 
     // dodaj polje: datum isporuke 
        try
                    { 
                       ddd   = w_datizd.getText();
                       dday  = ddd.substring(0,2);
                       dmonth= ddd.substring(3,5);
                       dyear = ddd.substring(6);
                       novi_datum = dyear+'-'+ dmonth+'-'+dday;
                       stmt . setDate (7  , java.sql.Date.valueOf(novi_datum) );
                    }
                    catch (Exception  sqlf)
                    {   //znaci prazan datum  
                         System.out.println(sqlf);
                    } 
     // 8 sifpart 
     stmt . setInt (8, Integer.parseInt(w_sifpart.getText()));
     // 9 mp_bropri 
     stmt . setString (9, " bropri-"+Integer.toString(insert_bropri)+
                          " brojizd-"+Integer.toString(insert_brojizd)+
                          " brojfak-"+Integer.toString(insert_brojfak)+
                          " mp_bropri-"+Integer.toString(insert_mp_bropri)+
                          " mp_brtrgok-"+Integer.toString(insert_mp_brtrgok));
     // 10 traskil 
     stmt . setInt (10, Integer.parseInt(w_sifprom.getText()));
     // 11 dali_urac 
     stmt . setString (11, Integer.toString(insert_bropri));
     // 12 datizd 
      // dodaj polje: datum isporuke 
        try
                    { 
                       ddd   = w_datizd.getText();
                       dday  = ddd.substring(0,2);
                       dmonth= ddd.substring(3,5);
                       dyear = ddd.substring(6);
                       novi_datum = dyear+'-'+ dmonth+'-'+dday;
                       stmt . setDate (12  , java.sql.Date.valueOf(novi_datum) );
                    }
                    catch (Exception  sqlf)
                    {   //znaci prazan datum  
                         System.out.println(sqlf);
                    }
       // dodaj polje: nu nu oh  
                    stmt . setString (13  , "    " );
        // dodaj polje: datum_total zavrsetka  
        try
                    { 
                       ddd   = w_datizd.getText();
                       dday  = ddd.substring(0,2);
                       dmonth= ddd.substring(3,5);
                       dyear = ddd.substring(6);
                       novi_datum = dyear+'-'+ dmonth+'-'+dday;
                       stmt . setDate (14  , java.sql.Date.valueOf(novi_datum) );
                    }
                    catch (Exception  sqlf)
                    {   //znaci prazan datum  
                         System.out.println(sqlf);
                    }           
       // dodaj polje: radni nalog  
                    stmt . setString (15  , "       " );
       // dodaj polje: datum prijema
        try
                    { 
                       ddd   = w_datizd.getText();
                       dday  = ddd.substring(0,2);
                       dmonth= ddd.substring(3,5);
                       dyear = ddd.substring(6);
                       novi_datum = dyear+'-'+ dmonth+'-'+dday;
                       stmt . setDate (16  , java.sql.Date.valueOf(novi_datum) );
                    }
                    catch (Exception  sqlf)
                    {   //znaci prazan datum  
                         System.out.println(sqlf);
                    }           
          // dodaj polje: cijena
                    stmt . setString (17  , "  " ); 
       // dodaj polje: datum unosa nu nu oh 
        try
                    { 
                       ddd   = w_sysdat.getText();
                       dday  = ddd.substring(0,2);
                       dmonth= ddd.substring(3,5);
                       dyear = ddd.substring(6);
                       novi_datum = dyear+'-'+ dmonth+'-'+dday;
                       stmt . setDate (18  , java.sql.Date.valueOf(novi_datum) );
                    }
                    catch (Exception  sqlf)
                    {   //znaci prazan datum  
                         System.out.println(sqlf);
                    }  
     // dodaj polje: vrijeme   nu nu oh 
                     stmt.setInt(19,(0)) ;
     // 20 operater    
     stmt . setString (20,  w_operater);
     stmt.executeUpdate();
    stmt.close();
    return true ;
    } 
   catch ( Exception sqle )
   {
     sqle.printStackTrace( );      
     System.out.println(sqle.getMessage());  
     return false;
   }  
  }
  
   /**
    * Adds one trade-book row to trgok for store w_siftrg under insert_mp_brtrgok, with the mp
    * receipt number as the invoice number.
    */
   private  boolean dodaj_tk() 
  {
  try
   {
   // trgovacka knjiga  
    PreparedStatement  stmt = con.prepareStatement( " insert into trgok values " +
                                                  " (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
     // 1. poduzece             
     stmt.setInt(1, Integer.parseInt(   w_poduzece));
     // 2 godina            
     stmt . setInt (2,  Integer.parseInt( w_godina));
     // 3 trgovina            
     stmt . setInt (3,  Integer.parseInt(w_siftrg.getText()));
     // 4 brtrgok
     stmt . setInt (4,  insert_mp_brtrgok);
     // 5 datizd
     try
                    { 
                       ddd   = w_datizd.getText();
                       dday  = ddd.substring(0,2);
                       dmonth= ddd.substring(3,5);
                       dyear = ddd.substring(6);
                       novi_datum = dyear+'-'+ dmonth+'-'+dday;
                       stmt . setDate (5  , java.sql.Date.valueOf(novi_datum) );
                    }
                    catch (Exception  sqlf)
                    {   //znaci prazan datum  
                         System.out.println(sqlf);
                    } 
     // 6 sifpart
     stmt . setInt (6, Integer.parseInt(w_sifpart.getText()));
     // 7 brojfak
     stmt . setInt (7,  insert_mp_bropri);
     // 8 tiplmi, skraceno na 30 znakova ako je duze
      try 
               {
            // substring(0,30) throws when the text is shorter than 30 characters, so the catch
            // binds the full text instead; either way the value is at most 30 characters.
            stmt . setString(8,("izdatnica vp-mp/" + (w_sifprom.getText()).trim()+'-'+w_nazpart1.getText().trim()).substring(0,30));  
               } catch (Exception  sqlf)
               {
            stmt . setString (8,"izdatnica vp-mp/" + (w_sifprom.getText()).trim()+'-'+w_nazpart1.getText().trim());
               }
     // Parameters 9 through 12 are amounts, all set to zero.
     for (int xx=9;xx < 13 ; xx ++)
     stmt . setDouble (xx,  0.);                                             
     // Parameters 13 to 15 are fixed flags: 1, then 0 and 0.
     stmt.setInt(13,1) ;                                                     
     stmt.setInt(14,0) ;     
     stmt.setInt(15,0) ;     
     stmt.executeUpdate();
     stmt.close();
    return true ;
    } 
   catch ( Exception sqle )
   {
     sqle.printStackTrace( );       
     System.out.println(sqle.getMessage());  
     return false;
   }  
  }
 //=====================

   private boolean citaj_broj( ) throws Exception
  {
    // Reads the current counter for document type 600 from tbroj. It returns true or throws; it
    // never returns false.
    try
     {
       // tbroj podaci
        String pom = " ";
        int oj = oj_za_iru;
        // Only when w_dali_600 is 1 is the counter looked up per organisational unit. oj_za_iru
        // wins when it is not 0; otherwise the warehouse code from w_sifskla is used.
        if ( w_dali_600  == 1)
        {
           if(oj_za_iru == 0)
             oj = Integer.parseInt(w_sifskla.getText().trim());  // dali_urac  ->  pravo cudo od ira treba i od koga dolazi 
           pom = "   and oj        = ? ";  // dali_urac  ->  pravo cudo od ira treba i od koga dolazi
        }
          
        String sql = 
       "select broj "+
       "         from tbroj "+
       "        where poduzece  = ? " +
       "   and godina    = ? " +
       "   and sifdok    =  600 "+ 
       pom;

       // The number of placeholders depends on w_dali_600. The oj parameter exists only when it is
       // 1, so it must be bound under the same condition.
       PreparedStatement stmt_read = con.prepareStatement(sql);
       stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
       stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
       if ( w_dali_600  == 1)
         stmt_read.setInt(3, oj);
       ResultSet rs = stmt_read.executeQuery();

      // No tbroj row for document 600 shows the message and throws. The catch below turns this
      // into the generic read-error exception, so callers never see the return value false.
      if (! rs.next())
       {
         poruka.setForeground( Color.red);
         poruka.setText( Fun.Convert("TBroj 600 ne postoji " ) );
         throw new Exception( Fun.Convert("(600) !") );
       }
      
      // Holds the current counter value. update_broj writes this value plus one, so citaj_broj
      // must run first in the same flow.
      insert_redbri = rs.getInt(1);
      System.out.println ("broj ira = "+ insert_redbri);
       rs.close();
       stmt_read.close( );  
      
      return true;
     } 
     catch ( Exception sqle )
     {
       sqle.printStackTrace( );       
       System.out.println(sqle.getMessage());  
       throw new Exception( Fun.Convert("Gre{ka kod ~itanja tbroj (600) !" ));
     }
  }
  //=====================

   private boolean update_broj( ) throws Exception
  {
    // Advances the tbroj counter for type 600. Any failure is rethrown with the driver message
    // attached.
    try
     {
       // tbroj podaci
        String pom = "  ";
        int oj = oj_za_iru;
        // This must choose oj exactly as citaj_broj does, otherwise a different tbroj row is
        // advanced than the one that was read.
        if ( w_dali_600  == 1)
        {
          if(oj_za_iru == 0)
            oj = Integer.parseInt(w_sifskla.getText().trim());  // dali_urac  ->  pravo cudo od ira treba i od koga dolazi 
          pom = "   and oj        = ? ";  // dali_urac  ->  pravo cudo od ira treba i od koga dolazi          
        }
        
        PreparedStatement stmt = con.prepareStatement( "update tbroj        " +
                                                         " set broj = ?     " +
       " where poduzece  = ? " +
       "   and godina    = ? " +
       "   and sifdok    =  600 "+ 
       pom);
        // Stores insert_redbri + 1 as the next free number, for example 41 becomes 42. The same
        // poduzece, godina and optional oj conditions as citaj_broj pick the row.
        stmt.setInt(1,insert_redbri+1);
        stmt.setInt(2, Integer.parseInt(w_poduzece.trim()));
        stmt.setInt(3, Integer.parseInt(w_godina.trim()));
        if ( w_dali_600  == 1)
          stmt.setInt(4, oj);
        Fun.MyDebug(stmt.toString());
        stmt.executeUpdate();      
      return true;
     } 
     catch ( Exception sqle )
     {
       sqle.printStackTrace( );       
       System.out.println(sqle.getMessage());  
       throw new Exception( Fun.Convert("Gre{ka kod a`uriranja tbroj (600) !\n" + sqle.getMessage()  ));
     }
  }
 
  
//=====================
 // dodaj ira  Ako glava ve} postoji onda rad s njom
      private  boolean dodaj_ira() 
  { 
  // Finds the lowest active tax code, then loads the tira header for insert_redbri. It updates
  // that header if it exists and adds one if it does not. It returns false on any failure and does
  // not throw.
  try
    {
           
         String sql = 
      
             "select min(sifpor) from tporstop where "+
             "        status =  0  and "+
             " poduzece  = " + w_poduzece  ;
                 
            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);
            System.out.println ("stopapor za iru "+sql);
            if (! rs.next())
              {
                poruka.setForeground( Color.red);
                poruka.setText( "Nema pdv-a !!!"   ) ;
                stmt_read.close( );  
                return false;
              }
            // min() with no GROUP BY returns one row even when nothing matches, and then sifpor is
            // null. The check above therefore only catches a failed read.
            w_sifpor = rs.getString(1);
            
        stmt_read.close( );         
        
     } catch ( Exception sqle )
     {
       sqle.printStackTrace( );      
       System.out.println(sqle.getMessage());  
       return false;
     } 
        
         // Unlike citaj_broj and update_broj, the oj condition is always appended here, so
         // parameter 4 is always bound.
         String pom = "   and oj        = ? " ; // dali_urac  ->  pravo cudo od ira treba i od koga dolazi 
		  
    try {
         int oj;
         // With w_dali_600 equal to 1, oj is oj_za_iru, or the warehouse code when that is 0.
         // Otherwise the store from w_trgovina is used.
         if ( w_dali_600  == 1)
             if(oj_za_iru == 0)
              oj = Integer.parseInt(w_sifskla.getText().trim());  // dali_urac  ->  pravo cudo od ira treba i od koga dolazi   
             else 
          	  oj = oj_za_iru;  // dali_urac  ->  pravo cudo od ira treba i od koga dolazi
         else
             oj = Integer.parseInt(w_trgovina.trim());
         String sql = 
      
           "select "+
         "      poduzece ,  oj       ,  godina   ,  redbri   ,  brofak   ,  datfak   ,  datdvo   ,  sifpart  ,  maticni  ,  sifpor   ,  iznos    ,  neoporez ,  neizvoz  ,  neostalo ,  cl15osnov ,  cl15porez ,  kposnov   ,  kpporez   ,  rjeseno   ,  autom     ,  broobr    ,  opisfak   ,  automsk   ,  nulaosn   ,  autosk    ,  autook    ,  t10osnov  ,  t10porez  ,  dev       ,  iznosd    ,  netuzem   ,  t23osnov  ,  t23porez  ,   t25osnov  ,   t25porez  ,   t5osnov   ,   t5porez   ,  t13osnov  ,  t13porez  "+    
         "    from tira          " +
         " where poduzece  = ? " +
         "   and godina    = ? " +
         "   and redbri    = ? " + 
          pom ;
           
         System.out.println ("Citam ira old"+sql);
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
            stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
            stmt_read.setInt(3, insert_redbri);
            stmt_read.setInt(4, oj);
            ResultSet rs = stmt_read.executeQuery();

             // The totals are zeroed before the read, so a missing tira row starts the new invoice
             // header from zero.
             w_ira_ukupno        = 0.; 
             w_ira_osnovica22    = 0.; 
             w_ira_porez22       = 0.; 
             w_ira_osnovica0     = 0.;  // ovo je neoporez
             w_ira_pet           = 0.; 
             w_ira_osnovica10    = 0.; 
             w_ira_porez10       = 0.; 
             w_ira_osnovica23    = 0.; 
             w_ira_porez23       = 0.; 
             w_ira_porez25       = 0.; 
             w_ira_pet           = 0.; 
             w_ira_osnovica5     = 0.; 
             w_ira_porez5        = 0.; 
             w_ira_osnovica13    = 0.; 
             w_ira_porez13       = 0.; 

            // An existing tira row for this redbri and oj means the header is updated with the
            // loaded totals. Otherwise a new header is added.
            if (rs.next())
              {
                // parseDouble throws on a null column. That lands in the catch and makes dodaj_ira
                // return false.
                w_ira_ukupno        = Double.parseDouble(rs.getString("iznos")    );
                w_ira_osnovica22    = Double.parseDouble(rs.getString("cl15osnov") );
                w_ira_porez22       = Double.parseDouble(rs.getString("cl15porez") );
                w_ira_osnovica0     = Double.parseDouble(rs.getString("neoporez")  );  // ovo je neoporez
                w_ira_pet           = Double.parseDouble(rs.getString("neostalo")  );
                w_ira_osnovica10    = Double.parseDouble(rs.getString("t10osnov")  );
                w_ira_porez10       = Double.parseDouble(rs.getString("t10porez")  );
                w_ira_osnovica23    = Double.parseDouble(rs.getString("t23osnov")  );
                w_ira_porez23       = Double.parseDouble(rs.getString("t23porez")  );
                w_ira_osnovica25    = Double.parseDouble(rs.getString("t25osnov")  );
                w_ira_porez25       = Double.parseDouble(rs.getString("t25porez")  );
                w_ira_osnovica5     = Double.parseDouble(rs.getString("t5osnov")   );
                w_ira_porez5        = Double.parseDouble(rs.getString("t5porez")   );
                w_ira_osnovica13    = Double.parseDouble(rs.getString("t13osnov")  );
                w_ira_porez13        = Double.parseDouble(rs.getString("t13porez")  );
                
                // A false result from the header update or insert returns at once, leaving rs and
                // stmt_read open.
                if ( ! mijenjaj_glavu_fakture()) return false  ;
            }
              else
          if ( ! dodaj_glavu_fakture()) return false  ;  // ili dodaj ili azuriraj  
                
              
              rs.close();
              stmt_read.close( );   
   
         }  catch( Exception sqle) { sqle.printStackTrace( );
                                    System.out.println(sqle.getMessage());
                                    return false;
        }
         
    
    return true ;
           
  } // kraj dodaj_ira
    

}
