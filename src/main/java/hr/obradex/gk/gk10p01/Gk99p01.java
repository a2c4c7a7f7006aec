/*
 * Rebuilds report definition 100 for company 1 from a semicolon-separated CSV and links the report
 * lines to the 2019 chart of accounts, while an A4 PDF document stays open. The constructor loads
 * settings through IniXml, picks a temp PDF path, opens the iText document with a footer
 * page-event handler, then calls Report0. Report0 opens the JDBC connection into the shared field
 * con and runs insertiraj_konta, which does all deletes, inserts and updates in one transaction.
 * The constructor closes the connection afterwards.
 */
package hr.obradex.gk.gk10p01;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.PageSize;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.StringTokenizer;

import javax.swing.JTextArea;

public class Gk99p01 {
  Document document = null; 
  PdfWriter writer ;
  String databaseDirectory ="";
  String sNameOfPdf="";  
  String acrobatpath= "";  
  String pdfDirectory="";
  String dbDriver="";
  String dbUrl="";
  String dbUser="";
  String dbPassword="";
  String dateFormat="";
  String logoFile="";
  String logoX="";
  String logoY="";
  String logoposX="";
  String logoposY="";
  String logoposXr="";
  String logoposYr="";
  String logoOfset="";
  String fontpath="";
  String fontpathb="";
  String FUfakturirao="";
  /**
   * Parsed from the logoOfset setting in the constructor.
   */
  float F_logoOfset=0 ; 
/****  sql *****************************************************************/
  public  Connection con;
  public  Connection con_nova;
  
  String naziv_liste="Update_tkupci_";
   // selekcija
  String w_poduzece="0";
  String w_nivo="0";
  String w_skladiste="0";
  String w_trgovina="0";
  String w_godina="0";
  String w_status="0";
  String w_operater="0";
  String      w_sqlwhere="";
    // ispis 
    int wredbr = 0 ;
    int wbrodok = 0 ;
    int w_od_racuna=0;
    int w_do_racuna=0;
    int wsifpart=0;
    int wsifmje=0;    
    String wnazpart1="";
    String wnazpart2="";
    String wulpart="";
    String wnazmje="";
    String wpdvbroj="";    
    String wdatum = "";
    String wkomentar = "";
    String wobjekt = "";
    String wtippart = "";
    double wkolicina = 0 ;
    double wcijena = 0.;
    double wporez2 = 0 ;
    double wiznos = 0 ;
    double wukupno = 0 ;
    double wosnpor0 = 0 ;
    double wosnpor22 = 0 ;
    double wporez0 = 0 ;
    double wporez22 = 0 ;
    String old_objekt = "" ;
    String old_tippart = "" ;
    String wtipcije = "" ;    
    String wod = "" ;
    String wdo = "" ;
    String wdvo = "" ;
    String wbroobr_kam = "";
  int vsifart[];
  String nazart[];      
  String jm[];
  double cijena[];
  double porez[];
  int lenart;
  int wbroobr;
  int min_racun;
  int max_racun;
  int wminrac;
  int wbrojkam;
  int wbrojkam2;  
  int wizvorkam;
  int poduzece=0;
  int godina=0;
  int oj=0 ;
  int konto=0 ;
  int  sifpart=0 ;
  int veza=0 ;
  int si=0 ;

  int temelj=0 ;
  int bst=0 ;

  Date datumk;
  int  oznaka=0 ;
  double iznos=0.0 ;
  JTextArea wopis;
  int wbrojobj= 0;
  String stdateFormat="dd.MM.yyyy";
  DecimalFormat fm2 = new DecimalFormat("###0.00");
  DecimalFormat fiznos = new DecimalFormat("#,###,##0.00");
  DecimalFormat fcijena = new DecimalFormat("#,###,##0.0000");
  
  int wsifug = 0;
  String wdatpoc = null;
  String wdatkraj = null;

  public Gk99p01 (String args[]) {
      // ucitavanje inicijalizacjke datoteke
	try {
		// If loading fails the error is only printed, and the reads below still run against
		// IniXml.opcije.
		IniXml.IniXml();
	} catch (Exception ep) {
	  ep.printStackTrace();
	}	
    // Every setting falls back to "N/A" when absent, except dateFormat.
    databaseDirectory        = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory             = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath              = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver                 = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl                    = IniXml.opcije.get("dbUrl", "N/A");
    dbUser                   = IniXml.opcije.get("dbUser", "N/A");
    dbPassword               = IniXml.opcije.get("dbPassword", "N/A");
    dateFormat               = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
    wminrac = 1;
    // Default path, kept only if createTempFile below fails.
    sNameOfPdf=pdfDirectory+naziv_liste+".pdf";
	File pdffile3=new File(pdfDirectory);
	File pdffile1=new File(naziv_liste);
	try {
		// createTempFile puts a generated string between the prefix and ".pdf", so each run gets a
		// new file instead of overwriting the last one.
		pdffile1=File.createTempFile(naziv_liste,".pdf",pdffile3);
		sNameOfPdf=pdffile1.getCanonicalPath();
	} catch ( Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
	}	
     logoFile                 = IniXml.opcije.get("logoFile", "N/A");
     logoX                    = IniXml.opcije.get("logoX", "N/A");
     logoY                    = IniXml.opcije.get("logoY", "N/A");
     logoposX                 = IniXml.opcije.get("logoposX", "N/A");
     logoposY                 = IniXml.opcije.get("logoposY", "N/A");
     logoposXr                 = IniXml.opcije.get("logoposXr", "N/A");
     logoposYr                 = IniXml.opcije.get("logoposYr", "N/A");
     logoOfset                 = IniXml.opcije.get("logoOfset", "N/A");
     fontpath                 = IniXml.opcije.get("fontpath", "N/A");
     fontpathb                 = IniXml.opcije.get("fontpathb", "N/A");
     // This is outside any try, so a missing setting ("N/A") makes parseFloat throw
     // NumberFormatException out of the constructor, and main catches it.
     F_logoOfset=Float.parseFloat( logoOfset);

   try {  
       // step 1: creation of a document-object
       document = new Document(PageSize.A4, 26, 26, 25, 25);
       // step 2:
       // we create a writer that listens to the document
       writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
       // Registered before document.open so that onOpenDocument creates the font and template
       // before the first onEndPage uses them.
       MyPageEventsA4racuni events = new MyPageEventsA4racuni();
       writer.setPageEvent(events);
       document.addAuthor("Northwind Software");
       document.addCreator("Fu07p02.java ver. 1.00");
       document.addSubject("Fakturiranje Usluga Fu");
       document.open();
       Report0();
       document.close();
       try {
    	   // If Report0 never connected, con is null, and the resulting exception is caught and
    	   // printed here.
    	   con.close(); 
 	   } catch ( Exception sqle) {
 	     sqle.printStackTrace();
 	     System.out.println(sqle.getMessage());
 	   }
   } catch  (BMException ep) {
     Fun.ErrDialog(null,ep.getMessage());
   } catch (Exception e) {
	 e.printStackTrace();
   }
  }
  
/**
 * Connects using the configured driver, URL and user, then runs insertiraj_konta. A failed
 * connection attempt is only printed, so the steps after it run with con still null.
 */
private void Report0() throws BMException {
  try {
    try {
 	  String databaseDriverName=dbDriver;
	  Class.forName(databaseDriverName).newInstance();
	  con =  DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch( Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    Statement stmt 
       = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE
       , ResultSet.CONCUR_READ_ONLY);
    insertiraj_konta();
    stmt.close();
  } catch (Exception e) {
 	  
 	  // insertiraj_konta wraps its failures in RuntimeException. Here the open transaction is
 	  // rolled back and auto-commit restored, so the constructor closes the connection in its
 	  // default mode.
 	  try {
 		System.out.println("rollback");
 		con.rollback();
 	  } catch (SQLException e1) {
 		e1.printStackTrace();
 	  }
 	  try {
 		con.setAutoCommit(true);
 	  } catch (SQLException e2) {
 		e2.printStackTrace();
 	  }

       
    e.printStackTrace();
  }
}

// rebuilds report 100 from c:/dom/pogonskod.csv and assigns its lines to the accounts
private void insertiraj_konta() {
	String sqlstr="";
	try {
	    // With auto-commit off, the setup statements and every CSV-driven insert and update become
	    // visible together at the commit below. Any exception leaves them uncommitted for Report0
	    // to roll back.
	    con.setAutoCommit(false);
	    Statement st =con.createStatement();
	    ResultSet rs=null;	    
	    
	    // Header and lines of report 100 are deleted before reloading, so rerunning the load does
	    // not duplicate rows.
	    sqlstr="delete from ttippog where poduzece = 1 and siflis = 100 ";
	    st.executeUpdate(sqlstr);
	    sqlstr="INSERT INTO ttippog (poduzece,siflis,naziv) VALUES (1,100,'Ra\u010dun dobiti i gubitka - novi'); ";
	    st.executeUpdate(sqlstr);
	    
	    sqlstr="delete from tlispog where poduzece = 1 and siflis = 100 ";
	    st.executeUpdate(sqlstr);
	    
	    // Resetting pogonskod first means accounts not named in the CSV end up with no report
	    // line.
	    sqlstr="update tkontpl set pogonskod = 0 where poduzece = 1 and godina = 2019 ";
	    st.executeUpdate(sqlstr);	    	    
 		try {
 			BufferedReader in = new BufferedReader(
		            new FileReader("c:/dom/pogonskod.csv"));
		    String slog="";
		    String formula="test";
		    int redbri=0;
		    int redbrb=0;
		    // Each CSV line holds dugpot, the line number and the line name, followed by account
		    // numbers. A line with fewer than three fields makes nextToken throw, which aborts the
		    // whole load.
		    for (int i=0,j=0;(slog = in.readLine()) != null;) {
		 			StringTokenizer tk = new StringTokenizer(slog,";") ;
					String dugpot     = tk.nextToken().trim();
					String redbr      = tk.nextToken().trim().replaceAll("\\.","");
					String naziv      = tk.nextToken().trim();
					if (redbr.compareTo("")!=0 ) {
						// Line number is the CSV value with dots removed, times 5, plus 10; "1.2"
						// becomes 12, giving 70. An empty value keeps the previous row's value,
						// so consecutive rows can share a number.
						redbrb = Integer.parseInt(redbr)*5+10 ;
					}
					redbri = redbrb ;
					// A dugpot of 1 moves the line into a separate range: a base of 70 becomes
					// 570.
					if (Integer.parseInt(dugpot)==1 ) {
						redbri = redbri + 500 ;
					}
					// For redbri 570 this gives "P570=SP(570)".
					formula="P"+redbri+"=SP("+redbri+")";
					String strsql =
						"INSERT INTO tlispog        (poduzece  ,      siflis    ,      redbr     ,      nazred    ,      formula   ,      dugpot    )  VALUES              (1          ,     100        ,   "+
							redbri                                       +"  , "+
	            " '"+naziv.replace("'", "''")+"' , "+
								" '"+formula                                +"' , "+
								"  "+dugpot                                 +"  ) "
								;
					st.executeUpdate(strsql);
					// Remaining fields are account numbers; empty ones from consecutive semicolons
					// are skipped.
					while (tk.hasMoreTokens()) {
						String konto = tk.nextToken().trim();
						if (konto.compareTo("")!=0 ) {
							j++;
							String strsql_sel =
								"SELECT poduzece          "+
								"FROM tkontpl          "+
								"WHERE poduzece = 1       "+
								"AND godina   = 2019    "+
								"AND konto    = '"+konto.replace("'", "''")+"00'";
							// Reusing st closes any earlier result set. The update at 309 closes
							// this one too, which is harmless because rs.next() has already been
							// read.
							rs=st.executeQuery(strsql_sel);
							if (rs.next() ) {
								String strsql_upd =
									"UPDATE tkontpl            "+
									   "SET pogonskod = "+redbri+
								   " WHERE poduzece = 1    "+
								   "   AND godina   = 2019 "+
								   "   AND konto    = '"+konto.replace("'", "''")+"00'"
							  ;
								st.executeUpdate(strsql_upd);

							} else {
								System.out.println(strsql_sel);
								System.out.println("PANIC nema konta "+konto );
								// Only the rest of this row's accounts are skipped; the loop goes
								// on to the next CSV line and the transaction still commits.
								break;
							}
							
						}
					}
		    }		    		    
 		} catch (Exception ex) {
 		  ex.printStackTrace();
	      // sqlstr still holds the last setup statement, not the failing CSV statement. The
	      // exception is rethrown to the outer catch, which wraps it.
	      System.out.println(sqlstr);
	      throw ex;
	      
 		}		
	  // Reached only after the whole CSV has been read without an exception.
	  con.commit();
	  con.setAutoCommit(true);
	  st.close();   
	  System.out.println("Kraj rada");
	} catch (Exception e) {		
	  e.printStackTrace();
      System.out.println(sqlstr);
      throw new RuntimeException(e);
	}				
}

  private static class MyPageEventsA4racuni extends PdfPageEventHelper {
    
	PdfContentByte cb;
    PdfTemplate template;
    BaseFont bf = null;
    /**
     * Runs once when the document opens. If font creation fails the exception is swallowed and bf
     * stays null.
     */
    public void onOpenDocument(PdfWriter writer, Document document) {
      try {
	 bf = BaseFont.createFont("Helvetica",
             BaseFont.CP1252, BaseFont.NOT_EMBEDDED);
        cb = writer.getDirectContent();
        template = cb.createTemplate(50, 50);
      }
      catch(DocumentException de) {
      }
      catch(java.io.IOException ioe) {
      }
    }

    /**
     * Draws the footer on every page: the 4-point signature centred at x=24 and an 8-point page
     * label right-aligned at (570, 18). The label is the fixed text "Strana 1 / 1" whatever the
     * page count.
     */
    public void onEndPage(PdfWriter writer, Document document) {
      cb.beginText();
      String potpis="Northwind Software";
      cb.setFontAndSize(bf, 4);
      cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis , 24, 14, 0);
      String text = "Strana   1  /  1";
      cb.setFontAndSize(bf, 8);
      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 570, 18, 0);
      cb.endText();
      // Places the 50x50 template at the label's anchor point; onCloseDocument draws nothing into
      // it.
      cb.addTemplate(template, 570, 18);
    }

    public void onCloseDocument(PdfWriter writer, Document document) {
    }
  }

  // main metoda definira new za novi objekt, primer i poziv
  public static void main(String args[]) {

	  try {
		// All the work runs inside the constructor; main only creates the object.
		Gk99p01 myprg = new Gk99p01 (args);

	 	try {
			myprg.wait(100);
		} catch(Exception e) {
		}
		} catch(Exception e) {
		  e.printStackTrace();
		  System.out.println("Error in main");
	  }

}
}
