/*
 * Recomputes the moving average purchase price of stock for one sifskla and year, and rewrites the
 * price on each m_tizdsta issue row whose stored price differs. A single ordered query interleaves
 * receipt rows from m_tprista with issue rows from m_tizdsta. Per article, receipts add to a
 * running quantity and value, and each issue takes the current value divided by quantity as its
 * price before reducing both totals. The caller must construct with at least seven args, may
 * register one listener, and then calls start. The listener receives "records", "value", "list",
 * "inserted" and "greska" events; all updates commit together or roll back together.
 */
package hr.obradex.ma.ma02p03;

import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.JLabel;

/** 
Naziv klase:         	Ma02p03_1
Namjena:              Procedura izracuna novih prosjecnih cijena na zalihi
*/

/**
* UPUTA
* u listi "list" emitira:    poruka+novaCijena 
* u listi "greska" emitira:  poruku o gresci 
*/


public class Ma02p03_1 implements hr.obradex.util.ProgressBean
{
  /**
   * The single registered listener; every event is sent only when it is non-null, so the procedure
   * also runs without one.
   */
  private  PropertyChangeListener listener;
  /** Flag pomocu kojeg se implementira cancel method. */
  private volatile boolean cancelled;
  /** pocetna vrijednost progress bar-a. */
  private double status;
  
  // podaci za formu
  String w_prghelp     = "Ma02p03_1"; // naziv ovog razreda
  String helpDirectory = "";          // gdje su tekst. datoteke za help
  String databaseDirectory = "";      // gdje su nalaze datoteke
  String sNameOfPdf    = "";          // ime generirane pdf datoteke
  String acrobatpath   = "";          // naziv Acrobat Reader programa
  String pdfDirectory  = "";          // gdje su pdf datoteke
  String dbDriver      = "";          // koji se driver koristi
  String dbUrl         = "";          // gdje se nalazi baza podataka
  String dbUser        = "";
  String dbPassword    = "";
  String dateFormat    = "";          // format za zadavanje i ispis datuma
  String tprepPath     = "";          // gdje je  putng dokument

  /**
   * Opened by start, used by ObradiCijene for the query, the updates and commit or rollback, then
   * closed at the end of start.
   */
  Connection con;
  String     p_poduzece      = "0";
  String     p_nivo          = "0";
  String     p_skladiste     = "0";  
  String     p_trgovina      = "0";
  String     p_godina        = "0";
  String     p_status        = "0";
  String     p_operater      = "";
  JLabel           poruka; 
  
  String w_nazpart     = "";
  String w_sifskla     = "";
  String w_stamp       = "";
  boolean b_stamp      = false;
  /**
   * Used as a set of issue document numbers (keys are brodok as strings, values are empty); it is
   * filled only when printing is requested.
   */
  HashMap ispizd       = null;

  /** Logger. */
  final static Logger logger = Logger.getLogger("hr.obradex.ma.ma02p03");  
  
  /**
   * args[0] to args[6] are copied into the p_ fields, so fewer than seven entries throws
   * ArrayIndexOutOfBoundsException; p_poduzece and p_godina must later parse as integers.
   */
  public Ma02p03_1( String[] args)
  {
     p_poduzece       = args[ 0];          
     p_nivo           = args[ 1];                
     p_skladiste      = args[ 2];       
     p_trgovina       = args[ 3];        
     p_godina         = args[ 4];    
     p_status         = args[ 5];            
     p_operater       = args[ 6];            
   
      
    // procitaj inicijalne postavke 
    try
    {
      // A failure to read the settings is only logged and printed, so construction still succeeds
      // and the lookups below fall back to their defaults.
      hr.obradex.util.IniXml.IniXml( );
    }
    catch( Exception ep )
    {
       logger.throwing( "Ma02p03", "IniXml()", ep);
       ep.printStackTrace();
    }
    helpDirectory     = (String)hr.obradex.util.IniXml.opcije.get( "helpDirectory", "N/A");
    databaseDirectory = (String)hr.obradex.util.IniXml.opcije.get( "databaseDirectory", "N/A");
    pdfDirectory      = (String)hr.obradex.util.IniXml.opcije.get( "pdfDirectory", "N/A");
    acrobatpath       = (String)hr.obradex.util.IniXml.opcije.get( "acrobatpath", "N/A");
    dbDriver          = (String)hr.obradex.util.IniXml.opcije.get( "dbDriver", "N/A");
    dbUrl             = (String)hr.obradex.util.IniXml.opcije.get( "dbUrl", "N/A");
    dbUser            = (String)hr.obradex.util.IniXml.opcije.get( "dbUser", "N/A");
    dbPassword        = (String)hr.obradex.util.IniXml.opcije.get( "dbPassword", "N/A");
    dateFormat        = (String)hr.obradex.util.IniXml.opcije.get( "dateFormat", "dd/MM/yyyy");
    // Unlike the other settings, tprepPath defaults to null rather than "N/A".
    tprepPath         = (String)hr.obradex.util.IniXml.opcije.get( "tprepPath", null);
  }
  

  /**
   * Only one listener is kept; a second call replaces the first.
   */
  public void addPropertyChangeListener( PropertyChangeListener listener )
  {
    Assert.isNotEDT();
    this.listener = listener;
  }
            
  /**
   * Runs the whole procedure on the calling thread: connect, process, then close. params[0] is the
   * sifskla to process and params[1] equal to "1" turns on printing. cancelled and status are
   * reset, so one instance can be started again.
   */
  public void start( String[] params )
  {
     Assert.isNotEDT();
     cancelled = false;
     status = 0.0;

     try
     {     
       try
       {
         // stvori vezu prema bazi podataka
	 String databaseDriverName  = dbDriver;
	 // Instantiating the driver class by name before asking DriverManager for the connection.
	 Class.forName(databaseDriverName).newInstance();
	 con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
       }
       catch( Exception sqle )
       {
          logger.throwing( "Ma02p03", "getConnection()", sqle);
          sqle.printStackTrace();
          System.out.println( sqle.getMessage());
          // Converting to BMException lets the catch below report connection failures through the
          // same "greska" event as processing errors.
          throw new BMException( sqle.getMessage());
       }

        /** get and process results */
       this.ObradiCijene( params );
     }
     catch (BMException e) 
     {
       // Any BMException, including cancellation and "no data", ends as a "greska" event whose new
       // value is the message.
       if( listener != null)
         listener.propertyChange( new PropertyChangeEvent( this, "greska", "", e.getMessage()));
     }
    // The connection is closed on both success and BMException; close errors are ignored.
    try {if( con != null) con.close();} catch (SQLException e){}
  }

  
  
  
  /**
   * Only sets the flag; the loop in ObradiCijene checks it before each row, so cancelling stops
   * after the current row and the transaction is rolled back.
   */
  public void cancel( )
  {
    Assert.isNotEDT();
    cancelled = true;
  }
  
  public double getStatus( )
  {
    Assert.isNotEDT();
    return( status);
  }

   /**
    * Runs the price recalculation inside one transaction and converts any failure into a
    * BMException after rollback.
    */
   private void ObradiCijene( String[] params) throws BMException
   {
      long             recnum = 0;
      Vector           dva;
      String           area = "";
      Object           bd   = null;
      PreparedStatement stmts;
      ResultSet         rss;
      PreparedStatement stmt;
      String           w_kolekcija = "";

// Upit iz baze ///////////////
      String         sql        = ""; // SQL komanda
/////////////////////////////////////////      
  
// opseg potrebnih podataka iz baze ///////////////////
      int  w_poduzece      = 0;
      int  w_godina        = 0;
      
      int     brodok       = 0;
      int     redbr        = 0;
      int     ulazizlaz    = 0;
      String  sifart       = "";
      double  cijena       = 0.00;
      double  kolicina     = 0.00;
//////////////////////////////////////////////////////      
      String           old_sifart  = "";
      // kolu and vriu are the running stock quantity and value of the current article; they are
      // reset whenever sifart changes.
      double           kolu        = 0.00;
      double           vriu        = 0.00;
      double           ncijena     = 0.00;
      // Counts receipts seen for the current article; an issue met while it is zero cannot be
      // priced.
      int              numarts     = 0;
// postavke ///////////////
      w_sifskla  = params[ 0];           
      w_stamp    = params[ 1];           
      // Printing is enabled only for the exact string "1"; a null params[1] would throw here.
      b_stamp    = ( w_stamp.compareTo("1") == 0);
// prevedi stringe u int
      w_poduzece  = Integer.parseInt( p_poduzece);   
      w_godina    = Integer.parseInt( p_godina);   
          
      try
     {
       // Receipts are tagged ulazizlaz 0 and issues 1 in a union over both tables, filtered by
       // company, year and sifskla.
       sql = ""; 
       sql += "select "; 
       sql += "\t   t1.poduzece, "; 
       sql += "\t   t1.godina,   "; 
       sql += "\t   t1.sifskla,  "; 
       sql += "\t   t1.brodok,   "; 
       sql += "\t   t1.datdok,   "; 
       sql += "\t   t1.redbr,        "; 
       sql += "\t   t1.ulazizlaz,"; 
       sql += "\t   t1.sifart,   "; 
       sql += "\t   t1.cijena,   "; 
       sql += "\t   t1.kolicina   "; 
       sql += "   from (                                              "; 
       sql += "       select                                          ";  
       sql += "          poduzece,                                    ";  
       sql += "          godpri as godina,\t                           ";  
       sql += "          sifskla,                                     ";  
       sql += "          bropri as brodok,                            ";  
       sql += "          datpri as datdok,                            ";  
       sql += "          brstapri as redbr,                           ";  
       sql += "          0 as ulazizlaz,                              ";  
       sql += "          sifart,                                      ";  
       sql += "          nabcije as cijena,\t                        ";  
       sql += "          kolula as kolicina                           ";  
       sql += "       from m_tprista                                  ";  
       sql += "       where\t                                         ";
       sql += "\t\t      poduzece = "+w_poduzece+" and                ";
       sql += "\t\t      godpri   = "+w_godina+" and                  ";
       sql += "\t\t      sifskla  = ?                                 ";
       sql += "   union all                                           ";
       sql += "       select                                          ";  
       sql += "          poduzece,                                    ";  
       sql += "          godizd as godina,\t                           ";  
       sql += "          sifskla,                                     ";  
       sql += "          brojizd as brodok,                           ";  
       sql += "          datizd as datdok,                            ";  
       sql += "          redbr,                                       ";  
       sql += "          1 as ulazizlaz,                              ";  
       sql += "          sifart,                                      ";  
       sql += "          cijena as cijena,                            ";  
       sql += "\t         kolicina as kolicina                          ";  
       sql += "       from m_tizdsta                                  ";  
       sql += "       where                                           ";
       sql += "\t\t      poduzece = "+w_poduzece+" and                ";
       sql += "\t\t      godizd   = "+w_godina+" and                  ";
       sql += "\t\t      sifskla  = ?                                 ";
       sql += "      ) t1 ";
       // The order is essential: rows are grouped by article, which the reset on sifart change
       // depends on; within an article they are in date order; and on the same date receipts (0)
       // come before issues (1), so the same day's receipts count in the average.
       sql += " order by  \t   t1.sifart,  \t   t1.datdok,  \t   t1.ulazizlaz ";
       sql += "";
       

       // kreiraj prepared statement 
       con.setAutoCommit( false);
       // A scroll-insensitive cursor is required for the last() and beforeFirst() calls used to
       // count rows.
       stmts     = con.prepareStatement( sql, 
                                       ResultSet.TYPE_SCROLL_INSENSITIVE,
                                       ResultSet.CONCUR_READ_ONLY);
       // The same sifskla fills both placeholders, one per side of the union.
       stmts.setString( 1, w_sifskla);
       stmts.setString( 2, w_sifskla);

       rss       = stmts.executeQuery();
       
       // kreiraj spremacki statement
       String strsql = "update m_tizdsta set";
       // An issue row is identified by company, year, sifskla, brojizd and redbr; only cijena is
       // changed.
       strsql += "  cijena = ?"; 
       strsql += "  where "; 
       strsql += "     poduzece = "+w_poduzece+" and ";  
       strsql += "    godizd   = "+w_godina+" and    ";  
       strsql += "    sifskla  = ? and   ";  
       strsql += "    brojizd  = ?  and ";  
       strsql += "    redbr    = ? ";  
       strsql += " ";
       
       stmt = con.prepareStatement(strsql); 

       // pronadi broj redaka u kursoru
       rss.last();
       // The row number at the last row is the total count, sent as the "records" event for
       // progress; an empty result gives 0.
       recnum = rss.getRow();

       /** reset ResultSet */
       rss.beforeFirst();

       if( listener != null)
         listener.propertyChange( new PropertyChangeEvent( this, "records", new Long( 0), new Long( recnum)));
       if( recnum == 0)
         throw new BMException( "Nema podataka za zadane uvjete");  

 
       // recnum is reused from here as the count of rows processed; it is sent in "value" events,
       // the final totals and the failure log.
       recnum = 0;
       long updated   = 0;
   
       // izdatnice za ispis
       ispizd = new HashMap( );
       // cancelled is checked before each fetch; exiting early leads to the cancellation exception
       // after the loop.
       while( !cancelled && rss.next() )
       {
          // Procesiraj jedan po jedan slog ///////////////////////////////////////////////////////////////////
          recnum++;
          if( listener != null)
            listener.propertyChange( new PropertyChangeEvent( this, "value", new Long( recnum - 1), new Long( recnum)));
          kolicina    = Fun.myGetDouble( rss, "kolicina");
          // Zero-quantity rows are counted for progress but are skipped before sifart is read, so
          // they neither change the article nor the totals.
          if( kolicina == 0) continue;
          brodok      = Fun.myGetInt( rss, "brodok");
          redbr       = Fun.myGetInt( rss, "redbr");
          ulazizlaz   = Fun.myGetInt( rss, "ulazizlaz");
          sifart      = Fun.myGetString( rss, "sifart").trim();
          cijena      = Fun.myGetDouble( rss, "cijena");
          // Starting a new article clears the totals, so no quantity or value carries over between
          // articles.
          if( sifart.compareTo( old_sifart) != 0)
          {
            old_sifart  = sifart;
            kolu        = 0.00;
            vriu        = 0.00;
            numarts     = 0;
          }
          
          // For an issue (ulazizlaz 1) a price is derived; for a receipt only the totals grow.
          if( ulazizlaz == 1)
          {
            // ako je izdatnica, a nije bilo primki onda ne moze biti izracuna cijene      
            if( numarts == 0) 
            {
              area  = "";
              area += hr.obradex.util.RFormat.RFormat( brodok, 0, 6)+" ";
              area += hr.obradex.util.RFormat.RFormat( redbr,  0, 4)+" ";
              area += hr.obradex.util.RFormat.RFormat( sifart, 1, 10)+" ";
              area += " - ne postoji primka koja bi prethodila ovoj izdatnici !\n";              
              if( listener != null)
              {
                listener.propertyChange( new PropertyChangeEvent( this, "list", "", area));    
              }
              continue;
            }
            // ako je cijena pri primki bila ()=0 onda za cijenu uzmi izdatnu cijenu
            ncijena = cijena;
            // Example: receipts 10 at 5.00 and 5 at 6.00 give kolu 15 and vriu 80.00, so an issue
            // gets 80/15, about 5.33. When kolu is 0 (all receipted stock already issued) the
            // stored issue price is kept.
            if( kolu != 0) ncijena = Fun.round( vriu/kolu, 2);
            // Only a difference above 0.019 is written, so a one-cent difference is left alone
            // while 0.02 or more is updated and reported in a "list" event.
            if( Math.abs( ncijena - cijena) > 0.019)
            {
               updated++;
               
               stmt.setDouble(   1, ncijena);
               stmt.setString(   2, w_sifskla);
               stmt.setInt(      3, brodok);
               stmt.setInt(      4, redbr);
               stmt.executeUpdate( );
               area  = "";
               area += hr.obradex.util.RFormat.RFormat( brodok, 0, 6)+" ";
               area += hr.obradex.util.RFormat.RFormat( redbr, 0, 4)+" ";
               area += hr.obradex.util.RFormat.RFormat( sifart, 1, 10)+" ";
               area += "Stara cijena ";
               area += hr.obradex.util.RFormat.RFormat( cijena, 0, 10)+" ";
               area += "Nova cijena ";
               area += hr.obradex.util.RFormat.RFormat( ncijena, 0, 10)+"\n";              
               if( listener != null)
                 listener.propertyChange( new PropertyChangeEvent( this, "list", "", area));    

               // Each updated issue's document number is recorded once for printing; the key is
               // the number as a string.
               if( b_stamp)
               {
                 bd = ispizd.get( ""+brodok);
                 if( bd == null) ispizd.put( ""+brodok, "");
               }
            }
            // korekcija stanja na zalihi
            kolu  -= kolicina;
            vriu  -= Fun.round( ( kolicina*ncijena), 2);     
          }
          else
          {
          // sumiraj potrebne stvari  ////////////////////////////////
            numarts++;
            // Receipt value is quantity times the receipt price, rounded with Fun.round to 2
            // places before being added.
            kolu   += kolicina;
            vriu   += Fun.round( ( kolicina*cijena), 2); 

          } 
      }
      rss.close();
      stmts.close();

      // The cancellation exception is caught by the outer catch below, so all updates made so far
      // are rolled back.
      if( cancelled )
        throw new BMException( "Operacija poni\u0161tena");
      else if( listener != null)
      {
        // "inserted" carries a two-element Vector: rows processed and issue rows updated.
        dva = new Vector();
        dva.add( new Long( recnum));
        dva.add( new Long( updated));
        listener.propertyChange( new PropertyChangeEvent( this, "inserted", dva, dva)); 
      }
      // All updates become visible only here; autocommit is restored for the connection's later
      // use.
      con.commit();
      con.setAutoCommit( true);
      
      // poziv dodatnih procedura za stampu
      if( b_stamp)
      {
        w_kolekcija = "";
        String   sKey    = "";
        // The collected document numbers are joined into one comma-separated string; HashMap gives
        // no particular order.
        Set      keyset  = ispizd.keySet( );
        Iterator oKi     = keyset.iterator( );
        Object   key     = null;

        // The loop ends when next() throws at the end of the keys; an empty map yields null at
        // once and leaves w_kolekcija empty.
        try{key     = oKi.next( );}
        catch( Exception e){ key = null;}
        
        while( key != null)
        {
          sKey  = key.toString().trim();
          if( w_kolekcija.length() > 0) w_kolekcija += ",";
          w_kolekcija += sKey;
          try{key   = oKi.next( );}
          catch( Exception e){ key = null;}
         } 
        // The print procedure is called only if at least one printable document was collected.
        if( w_kolekcija.length() > 0)
        {

               // The thirteen-entry parameter array keeps its defaults in entries 10 to 12; entry
               // 9 carries the document list.
               String[] par = { "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", ""};
                                
               par[ 0]    =  p_poduzece;      
               par[ 1]    =  p_nivo;          
               par[ 2]    =  p_skladiste;     
               par[ 3]    =  p_trgovina;      
               par[ 4]    =  p_godina;        
               par[ 5]    =  p_status;        

               try 
               { par[ 6]    =  p_operater;           
                 par[ 7]    =  "";              
                 par[ 8]    =  "";  
                 par[ 9]    =  w_kolekcija;
                 // The print procedure's work is started through its constructor, with the same
                 // company, level, store, shop, year, status and operator as this run.
                 hr.obradex.ma.ma02p02.Ma02p02_101 myprg = new hr.obradex.ma.ma02p02.Ma02p02_101( par); 
                 try
                 {
                  myprg.wait( 100);
                 }
                 catch( Exception e)	
                 {
                   return;
                 }
               }
               catch( Exception ex)
               {
                 // A failure of the print step is shown in an error dialog and does not undo the
                 // already committed price updates.
                 Fun.ErrDialog( null, ex.getMessage());
                 ex.printStackTrace();
               }      
        }
      }  
        
  } 
  catch ( Exception e)
  {
    // ako se desi error onda ponisti sto si napravio u bazi
    try
    {
      // Undoes every update of this run; errors during rollback are ignored so that the original
      // error is reported.
      con.rollback();
      con.setAutoCommit( true);
    }
    catch( Exception e1){}
    logger.throwing( "Ma02p03", "recno: ["+recnum+"]\n", e);
    // Only the message is kept; start turns it into a "greska" event.
    throw new BMException( e.getMessage() );
  }
}


}
