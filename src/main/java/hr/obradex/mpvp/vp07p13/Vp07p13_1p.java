/*
 * Builds the summary EU supply report (Obrazac ZP) from the sales invoice book, either as a
 * printed A4 PDF or, when an output file name is passed, as a JAXB-marshalled XML form. main reads
 * the arguments and ini options, opens an iText document on a temp file and calls Report0. Report0
 * connects to the database, widens the period through SrediDatume, runs one grouped query and
 * loads the taxpayer through citaj_partnera. The PDF path feeds each row to red_liste and ends
 * with red_ukupno, while the XML path hands the same rewound result set to KreirajXML. The methods
 * share state through instance fields: the open Connection, the Document and PdfWriter, the
 * current row values and the running ws_ totals. PageHead and the row writers therefore work only
 * after main has opened the document and Report0 has filled the taxpayer fields.
 */
package hr.obradex.mpvp.vp07p13;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.UUID;
import hr.obradex.xml.obrazaczp.Metapodaci;
import hr.obradex.xml.obrazaczp.ObjectFactory;
import hr.obradex.xml.obrazaczp.ObrazacZP;
import hr.obradex.xml.obrazaczp.SAdresa;
import hr.obradex.xml.obrazaczp.SAdresantTemeljni;
import hr.obradex.xml.obrazaczp.SAutorTemeljni;
import hr.obradex.xml.obrazaczp.SDatumTemeljni;
import hr.obradex.xml.obrazaczp.SFormatTemeljni;
import hr.obradex.xml.obrazaczp.SIdentifikatorTemeljni;
import hr.obradex.xml.obrazaczp.SIsporuka;
import hr.obradex.xml.obrazaczp.SIsporukeUkupno;
import hr.obradex.xml.obrazaczp.SJezikTemeljni;
import hr.obradex.xml.obrazaczp.SNaslovTemeljni;
import hr.obradex.xml.obrazaczp.SObracunSastavio;
import hr.obradex.xml.obrazaczp.SPoslovniSubjektProsireno;
import hr.obradex.xml.obrazaczp.SRazdoblje;
import hr.obradex.xml.obrazaczp.STijelo;
import hr.obradex.xml.obrazaczp.STipTemeljni;
import hr.obradex.xml.obrazaczp.SUskladjenost;
import hr.obradex.xml.obrazaczp.SZaglavlje;
import hr.obradex.xml.obrazaczp.TFormat;
import hr.obradex.xml.obrazaczp.TJezik;
import hr.obradex.xml.obrazaczp.TKodDrzave;
import hr.obradex.xml.obrazaczp.TTip;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.bind.ValidationException;

//Knjiga IRA - Obrazac ZP (zbirna prijava), ispis u PDF ili izvoz u XML

public class Vp07p13_1p {

	/**
	 * The document and its writer are opened in main and closed there after Report0 returns.
	 * PageHead, red_liste and red_ukupno all add to this one document, and writer.fitsPage decides
	 * their page breaks.
	 */
	Document document = null;
	PdfWriter writer;

	// -------------  ini parametri  	
	//ucitu se iz inicjalizacijske datoteke
	public String databaseDirectory      = "" ;
  /**
   * Starts as a name built from pdfDirectory and args[7], but main replaces it with the canonical
   * path of a unique temp file when that file can be created.
   */
  public String sNameOfPdf             = "" ;
  public String acrobatpath            = "" ;
  public String pdfDirectory           = "" ;
  public String dbDriver               = "" ;
  public String dbUrl                  = "" ;
  public String dbUser                 = "" ;
  public String dbPassword             = "" ;
  public String fontpath               = "" ;
  public String fontpathb              = "" ;
  public String potpisfontpath         = "" ;
  public String logoFile               = "" ;
  public String logoX                  = "" ;
  public String logoY                  = "" ;
  public String logoposX               = "" ;
  public String logoposY               = "" ;
  public String logoOfset              = "" ;
  public String w_greska               = "" ;//opis mjesta greske za poruku iznimke
  public float F_logoOfset             ;

  /**
   * Opened in Report0 and closed in main on both success and failure. The query methods use it, so
   * they can run only inside Report0 after the connection step.
   */
  public Connection con ;//veza na bazu
  public String naziv_cjenika      = "ObrazacZP_" ;
	
  
  //ulazni parametri

  public String w_poduzece     = "0" ;
  public String w_nivo         = "0" ;
  public String w_skladiste    = "0" ;
  public String w_trgovina     = "0" ;
  public String w_godina       = "0" ;
  public String w_status       = "0" ;
  public String w_operater     = "0" ;
  public String dateFormat     = "" ;
  public String w_filter       = "" ;
  public String w_mjesec       = "" ;
  public String w_odobr        = "" ;
  public String w_doobr        = "" ;
  public String w_datumod      = "" ;
  public String w_datumdo      = "" ;
  /**
   * Parsed from the argument strings in main, then overwritten by SrediDatume with the earliest
   * start and latest end of the matching processing runs. Those later values bound the invoice
   * query, the XML period and the month line in the header.
   */
  public Date d_datumod;
  public Date d_datumdo;
  
  int i_mjesec         = 0;
  String w_ime         = "";
  String w_prezime     = "";
  String w_telefon     = "";
  String w_fax         = "";
  String w_email       = "";
  String w_outfile     = "";
  /**
   * True when a non-empty output file name is given as args[18]. It switches Report0 to the XML
   * export and stops main from launching the PDF viewer.
   */
  boolean idexml       = false;
  
  
  
  public String w_kod2 = "" , w_oibp  = "";
	/**
	 * Amounts of the current result row, set by the Report0 loop or KreirajXML before red_liste or
	 * the XML item reads them.
	 */
	public double w_dobra = 0.0, w_post42 = 0.0,  w_trost = 0.0,   w_usluge = 0.0;
  /**
   * Running totals, added after each row is handled. They hold the sum over the whole result set
   * only after the loop ends, which is when red_ukupno or the XML total reads them.
   */
  public double ws_dobra= 0.0, ws_post42= 0.0,  ws_trost= 0.0,  ws_usluge = 0.0;
	/**
	 * Row number printed in the first PDF column. It is incremented before red_liste runs, so the
	 * first row prints 1.
	 */
	public int wbrojac = 0;
  public String w_nazivoj  = "" ;
  

  /**
   * Taxpayer and tax office fields filled by citaj_partnera and read by PageHead and KreirajXML.
   * They stay empty until that call has run.
   */
  private String w_ured="";
  private String w_ispostava="";
  private String w_sifraisp="";
  private String w_oib="";
  private String w_nazpart1="";
  private String w_nazpart2="";
  private String w_sifmje="";
  private String w_nazmje="";
  private String w_ulpart="";
	
  public void main(String args[]) throws BMException
  {
	 
	  // Arguments are positional, and indices 0 to 18 are read, so a shorter array throws
	  // ArrayIndexOutOfBoundsException here. Index 7 is skipped here and used only in the
	  // provisional PDF name.
	  w_poduzece       = args[0];//1
	  w_nivo           = args[1];//2
	  w_skladiste      = args[2];//3
	  w_trgovina       = args[3];//4
	  w_godina         = args[4];//5
	  w_status         = args[5];//6
	  w_operater       = args[6];//7
	  w_mjesec         = args[8];//9
	  w_odobr          = args[9];//10
	  w_doobr          = args[10];//11
	  w_datumod        = args[11];//12
	  w_datumdo        = args[12];//13
	  w_ime            = args[13];//14
	  w_prezime        = args[14];//15
	  // Spaces and parentheses are removed, so "(01) 234 567" becomes "01234567". A value of just
	  // "+" is later treated as no number, both on the PDF and in the XML.
	  w_telefon        = args[15].replaceAll(" ", "").replaceAll("\\(", "").replaceAll("\\)", "");//16
	  w_fax            = args[16].replaceAll(" ", "").replaceAll("\\(", "").replaceAll("\\)", "");//17
	  w_email          = args[17];//18
	  w_outfile        = args[18];//19
	  idexml           = (w_outfile.compareTo("")!=0);
	  
	  // citanje parametara baze iz inicjalizacije dokumenta 
	  try
	  {
		  // A failure to load the ini file is only printed. The lookups below then fall back to
		  // their defaults, which are "undef" for everything except the date format.
		  IniXml.IniXml();
	  }
	  catch(Exception ep)
	  {
		  ep.printStackTrace();
	  }
	  
	  databaseDirectory       =    IniXml.opcije.get("databaseDirectory","undef");
    pdfDirectory            =    IniXml.opcije.get("pdfDirectory","undef");
  	acrobatpath             =    IniXml.opcije.get("acrobatpath",      "undef");//pdf acrobat               
    dbDriver                =    IniXml.opcije.get("dbDriver",         "undef");              
    dbUrl                   =    IniXml.opcije.get("dbUrl",            "undef");              
    dbUser                  =    IniXml.opcije.get("dbUser",           "undef");              
    dbPassword              =    IniXml.opcije.get("dbPassword",       "undef");              
    fontpath                =    IniXml.opcije.get("fontpath",         "undef");              
    fontpathb               =    IniXml.opcije.get("fontpathb",        "undef");              
    potpisfontpath          =    IniXml.opcije.get("potpisfontpath",   "undef");              
    dateFormat              =    IniXml.opcije.get("dateFormat",       "dd/MM/yyyy");        
    
    sNameOfPdf              =    pdfDirectory +  naziv_cjenika + "-" + args[7].trim() + ".pdf" ;
     
    // pretvaranje stringova u datume
    d_datumod = Fun.Str2Date(w_datumod, dateFormat );
    // These parsed dates are provisional, because SrediDatume replaces both before the invoice
    // query binds them.
    d_datumdo = Fun.Str2Date(w_datumdo, dateFormat );
    i_mjesec  = Fun.Str2Int(w_mjesec);
    
     // createTempFile puts a unique part between the prefix and ".pdf" inside pdfDirectory, so
     // each run gets its own file. If creation fails, the error is printed and the name built
     // above is kept.
     File pdffile3 = new File(pdfDirectory);
     File pdffile1 = new File(naziv_cjenika);
     try
	   {
	    	pdffile1 = File.createTempFile(naziv_cjenika,".pdf",pdffile3); 
         sNameOfPdf =  pdffile1.getCanonicalPath();
     } 
     catch (Exception sqle)
     {
	       	sqle.printStackTrace(); 
	       	System.out.println(sqle.getMessage());	       
	   }
       
       
     logoFile          = IniXml.opcije.get("logoFile","undef");   //obavezni unos    logoFile
     logoX             = IniXml.opcije.get("logoX","undef");      //proporcia x       logoX
   	 logoY             = IniXml.opcije.get("logoY","undef");      //proporcia y       logoY
     logoposX          = IniXml.opcije.get("logoposX","undef");   //pozicija x        logoposX
     logoposY          = IniXml.opcije.get("logoposY","undef");   //pozicija y        logoposY
     logoOfset         = IniXml.opcije.get("logoOfset","undef");
     
     // A missing logoOfset option leaves the text "undef", which Float.parseFloat rejects with
     // NumberFormatException. This happens outside the try below, before the document is opened.
     F_logoOfset = Float.parseFloat(logoOfset);
  try 
  {
     // A4 page with margins of 26 points left and right and 25 points top and bottom.
     document = new Document(PageSize.A4, 26, 26, 25, 25);
    
     // kreiranje dokumenta
	   writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
	   // The page event helper is registered before document.open so that its callbacks also cover
	   // the first page.
	   Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
	   writer.setPageEvent(events);
	   // kreiranje dokumenta - header info
	   document.addAuthor("Example Soft d.o.o.");
	   document.addCreator("Mp/Vp.java ver. 1.04");
	   document.addSubject(Fun.Convert("Knjiga IRA - Obrazac ZP"));
	   document.open();

	   // pravljenje izvjestaja
	  Report0();    
	   
	  // Closing the document finishes the PDF file. The connection opened by Report0 is closed
	  // next, and a close failure is only printed, so the viewer step still runs.
	  document.close();
      try
      {
      	con.close();
      }
      catch (Exception sqle)
      {
  	    sqle.printStackTrace(); 
  	    System.out.println(sqle.getMessage());	       
      }
      // Only the PDF path launches the viewer. After XML export the PDF is left unopened.
      if (  !idexml )
      { 
      	String [] ppp = new String[1] ;
      	ppp[0] = sNameOfPdf ;
      	Fun.run(ppp);
      }
      
  }
  catch (BMException e)
  {
  	  // Both catch blocks close the connection, which is still null if Report0 failed before
  	  // connecting; the empty catch absorbs that. The error is then rethrown as a BMException
  	  // carrying the original message.
  	  try 
	  {
		  con.close() ;
	  } 
	  catch (Exception e1) 
	  {
	  }
      throw new BMException(e.getMessage());
  }
  catch (Exception e)
  {
  	  
	  try 
	  {
		  con.close() ;
	  } 
	  catch (Exception e1) 
	  {
	  }
		e.printStackTrace();
	  throw new BMException(e.getMessage());
  }
  }//main

  private void Report0() throws BMException
  {
	  
	  
	  try 
	  {
		  
		  try 
		  {
			  // Loads the JDBC driver class named in the ini file before asking DriverManager for
			  // a connection. Any failure in either step becomes a single BMException with a fixed
			  // message.
			  String databaseDriverName = dbDriver;
			  System.out.println(databaseDriverName);
		      Class.forName(databaseDriverName).newInstance();
		      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		  } 
		  catch (Exception sqle) 
		  {
		      sqle.printStackTrace();
		      System.out.println(sqle.getMessage());
		      throw new BMException(Fun.Convert("Ne mogu se spojiti na bazu!"));
		  }
		   
		  // Must run after the connection exists and before the query, because it replaces
		  // d_datumod and d_datumdo, which bind parameters 6 and 7.
		  SrediDatume();
		  
	      
		  // zbroj neoporezivih iznosa iz knjige IRA po partneru (dobra i usluge)
		  String sql = "select "; 
		         // Groups neoporez by country code, OIB and partner code, counting rows with
		         // sifosl 3 as goods and sifosl 4 as services. For example, a partner with goods
		         // invoices of 100 and 50 and one service invoice of 30 gives dobra 150 and usluge
		         // 30. The left joins keep invoices whose partner or country row is missing.
		         sql = sql + " t3.kod2, t2.oib, t2.sifpart, sum(coalesce(case when t1.sifosl=3 then "; 
		         sql = sql + "              t1.neoporez else 0 end)) as dobra ," ;
		         sql = sql + " sum(coalesce(case when t1.sifosl=4 then " ;
		         sql = sql + "              t1.neoporez else 0 end)) as usluge " ;
		         sql = sql + " from tira t1 left join tpartner t2 on " ;
		         sql = sql + "              t2.poduzece=t1.poduzece " ;
		         sql = sql + "           and t2.sifpart=t1.sifpart " ;
		         sql = sql + "       left join tdrzava t3 on " ;
		         sql = sql + "              t3.sifdrz=t2.sifdrz ";
		         sql = sql + " where " ;//kljuc
		         sql = sql + "        t1.poduzece = ? "                                                       ;  
		         sql = sql + "   and t1.oj       = ? "                                               ;
		         sql = sql + "   and t1.godina   = ? "    ;
		         sql = sql + "   and t1.sifosl in (3,4) " ;
		         // Both the processing-number range and the invoice date range are inclusive at
		         // both ends.
		         sql = sql + "   and ( t1.broobr between ? " ;
		         sql = sql + "                       and ? ) ";
		         sql = sql + "   and " + "t1.datfak between ? and ? ";
		         sql = sql + " group by t3.kod2, t2.oib , t2.sifpart ";
		         sql = sql + " order by t3.kod2, t2.oib " ;
		         
		         
		 // A scroll-insensitive result set is needed because the first row is probed with next and
		 // then rewound with beforeFirst.
		 PreparedStatement      stmt = con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
		                        stmt.setString(1, w_poduzece.trim());
		                        stmt.setString(2, w_trgovina.trim());
		                        stmt.setString(3, w_godina.trim());
		                        stmt.setString(4, w_odobr.trim());
		                        stmt.setString(5, w_doobr.trim());
		                        stmt.setDate(6, new java.sql.Date ( d_datumod.getTime()));
		                        stmt.setDate(7, new java.sql.Date ( d_datumdo.getTime()));
		                        Fun.MyDebug("----->" + stmt.toString());         
					   ResultSet rs = stmt.executeQuery();
		                  // An empty result ends the report with a BMException before any page
		                  // content is written.
		                  if ( !rs.next()  ) 
			              {
		                    throw new BMException(Fun.Convert("Nema faktura\nu zadanom intervalu."));
		                  }
		                  
		                  // Rewinds so that both the PDF loop and KreirajXML start again from the
		                  // first row.
		                  rs.beforeFirst();
		                  //procitati partnera (poreznog obveznika) za zaglavlje
					      long vsifpart = Fun.Str2Long(w_poduzece);
					      
					      // The taxpayer partner code defaults to the numeric company code. When
					      // this Fun.GetChk option returns 1, the owner of the selected shop, read
					      // from ttrgovin, is used instead.
					      if (Fun.GetChk(con,w_poduzece,"Vp07p02_a",1) == 1 )
					      {
					      	//alternativna vrijednost
					      	vsifpart =  citaj_trgpart(w_poduzece,w_trgovina);
					      }
					      
					      // Fills the taxpayer and tax office fields that PageHead and KreirajXML
					      // read, so it must run before either of them.
					      citaj_partnera(w_poduzece,vsifpart);
					      
			              // A missing unit yields an explanatory text in w_nazivoj rather than an
			              // error.
			              w_nazivoj = citaj_oj(w_poduzece, w_trgovina); //local void za dohvat naziv iz torgjed
			              
		                  // The XML branch returns early. Only PageHead is written to the PDF,
		                  // and the totals are summed inside KreirajXML instead.
		                  if (idexml)
		                  {
		                	  // PageHead still writes the header into the PDF here, so in the XML
		                	  // case the temp PDF holds only that header.
		                	  PageHead();
		                	  // The JAXB context is built from the package of the generated
		                	  // ObrazacZP classes, and the ObjectFactory creates every element of
		                	  // the form.
		                	  JAXBContext jc = JAXBContext.newInstance( "hr.obradex.xml.obrazaczp" );
		                	  ObjectFactory  objFactory = new ObjectFactory();
		                	  ObrazacZP zp = objFactory.createObrazacZP();
		                	  
				              KreirajXML(rs,zp,objFactory);
				              Marshaller m = jc.createMarshaller();
				              // Formatted output is off, so the XML is written without added
				              // indentation or line breaks.
				              m.setProperty( Marshaller.JAXB_FORMATTED_OUTPUT, new Boolean( false ) );
				              // FileOutputStream opens w_outfile directly and truncates any
				              // existing file of that name.
				              m.marshal( zp, new FileOutputStream(w_outfile) );

				              rs.close();
				              stmt.close();
				              return ;
		                  }
		                  

		                  //zaglavlje stranice
		                  PageHead();
		       			
						  // For each row: number it, read the country code and OIB, strip a
						  // country prefix, print the row, and then add its amounts to the totals.
						  while(    rs.next()  ) 
			              {
						    wbrojac++;
						         
						    w_kod2 =     Fun.myGetString(rs,  "kod2" ).trim();
						    w_oibp =     Fun.myGetString(rs,  "oib" ).trim();
						    // w_greska names the partner while the OIB is being handled, so a
						    // failure there shows the partner in the error message. It is cleared
						    // once the OIB is done.
						    w_greska = "Report0 - Greška kod čitanja OIB-a za partnera " + Fun.myGetString(rs,  "sifpart" ).trim();
						    // ukloni kod drzave ispred broja
						    if ( ! Character.isDigit( w_oibp.charAt(0)) )
					          w_oibp = w_oibp.substring(2);
						    w_greska = "";
						     
						    
						     
						   w_dobra =     Fun.myGetDouble(rs,  "dobra" );
						   w_usluge=     Fun.myGetDouble(rs,  "usluge" );
						   
						   // red_liste reads the w_ fields just set and the current wbrojac, so
						   // these assignments must come before the call.
						   red_liste();
						   
						   ws_dobra = ws_dobra +  w_dobra;
						   ws_post42= ws_post42+  w_post42;
						   ws_trost = ws_trost +  w_trost;
						   ws_usluge= ws_usluge+  w_usluge;
						    	
			              }  // rs.next
						   
						  // Prints the totals row and the signature block once, after the last
						  // row.
						  red_ukupno();
		                  
		                  
		                  
					  rs.close();
	                  stmt.close();
					  
				} 
				catch (BMException e) 
				{
					// BMExceptions, including the empty-result case, are rethrown with a "1-"
					// prefix and the current w_greska context.
					throw new BMException("1-" + w_greska + "\n" + e.getMessage() + e.getMessage());
				}
			    catch (ValidationException e) 
				{
			    	// For a JAXB ValidationException, the connection is closed here and the
			    	// message names the file of the serializeBody stack frame found by GetCause,
			    	// followed by the linked exception's message.
			    	try 
				    {
					  con.close() ;
				    } 
				    catch (Exception e1) 
				    {
				    }
					e.printStackTrace();
					throw new BMException( "[" + GetCause(e.getLinkedException(),"serializeBody") + "]\n" +  e.getLinkedException().getMessage());
				}
			    catch (Exception e) 
				{
					// Any other failure gets a "2-" prefix with the current w_greska context.
					e.printStackTrace();
					throw new BMException("2-" + w_greska + "\n" +  e.getMessage());
				}
	
	}
	
	private String GetCause(Throwable ex,String what)
	{
		// Scans the stack trace from the top and returns the file name of the first frame whose
		// method name equals what. It returns an empty string when no frame matches.
		String res = "";
		StackTraceElement [] stk = ex.getStackTrace();
		for (int i = 0 ; i < stk.length ; i++)
		{
			if (stk[i].getMethodName().compareTo(what) == 0 )
			{
				res = stk[i].getFileName() ;
				break;
			}
		}
		
		return res;
	}
	
  	private void KreirajXML(ResultSet rs,ObrazacZP zp,ObjectFactory objFactory) throws Exception
    {

		// The period is turned into Calendar values because the generated SRazdoblje setters take
		// Calendar.
		Calendar w_oddatum = Calendar.getInstance();
		w_oddatum.setTime(d_datumod);
	
		Calendar w_dodatum = Calendar.getInstance();
		w_dodatum.setTime(d_datumdo);
	
		// Checks the taxpayer OIB with Fun.KontrolaOIB before any element is built. A failed check
		// aborts the export with the OIB shown in the message.
		if ( !Fun.KontrolaOIB(w_oib) )
			throw new BMException("Neispravan OIB poreznog obveznika  (" + w_oib + ") !!!");
		
		//Zaglavlje
		SZaglavlje zag  = objFactory.createSZaglavlje();

		// The branch code is the number read from porispostava by citaj_partnera, converted to
		// text.
		zag.setIspostava(w_sifraisp);

			SRazdoblje razdoblje  = objFactory.createSRazdoblje();
			razdoblje.setDatumOd( w_oddatum  );
			razdoblje.setDatumDo( w_dodatum  );

			zag.setRazdoblje(razdoblje);

			SObracunSastavio sastavio  = objFactory.createSObracunSastavio();
			sastavio.setIme(w_ime);
			sastavio.setPrezime(w_prezime);
			// A phone or fax that is only "+" is set to null instead of the bare sign. An empty
			// email is likewise set to null.
			if (w_telefon.compareTo("+") != 0 )
				sastavio.setTelefon(w_telefon);
			else
				sastavio.setTelefon(null);
			
			if (w_fax.compareTo("+") != 0   )
				sastavio.setFax(w_fax);
			else
				sastavio.setFax(null);
			
			if(w_email.compareTo("")!=0)
				sastavio.setEmail(w_email);
			else
				sastavio.setEmail(null);

			
			
			zag.setObracunSastavio(sastavio);
			
			SPoslovniSubjektProsireno obveznik = objFactory.createSPoslovniSubjektProsireno();
			// The name joins both name lines with one space. The place code and street come from
			// the same citaj_partnera call.
			obveznik.setNaziv(w_nazpart1 + " " + w_nazpart2);
			obveznik.setOIB(w_oib);

				SAdresa adresa  = objFactory.createSAdresa();
				adresa.setMjesto(w_sifmje);
				adresa.setUlica(w_ulpart);
				adresa.setBroj("0");
				obveznik.setAdresa(adresa);
				
			zag.setObveznik(obveznik);

		// Schema version written into the root element of the form.
		zp.setVerzijaSheme("1.0");
		

		//setMetapodaci
			Metapodaci meta  = objFactory.createMetapodaci();

				// Each metadata element pairs a value with a Dublin Core term in its dc attribute.
				SNaslovTemeljni naslov = objFactory.createSNaslovTemeljni();
				naslov.setValue("Zbirna prijavu za isporuke dobara i usluga u druge države članice Europske unije");
				naslov.setDc("http://purl.org/dc/elements/1.1/title");
				meta.setNaslov(naslov);
				
				SAutorTemeljni author = objFactory.createSAutorTemeljni();
				author.setValue(w_ime + " " + w_prezime);
				author.setDc("http://purl.org/dc/elements/1.1/creator");
				meta.setAutor(author);
				
				SDatumTemeljni sdatum = objFactory.createSDatumTemeljni();
				// The document date is the moment of export, not the report period.
				sdatum.setValue(Calendar.getInstance());
				sdatum.setDc("http://purl.org/dc/elements/1.1/date");
				meta.setDatum(sdatum);
				
				SFormatTemeljni format = objFactory.createSFormatTemeljni();
				// fromValue on the generated enums accepts only values listed in the schema and
				// throws IllegalArgumentException for anything else.
				format.setValue(TFormat.fromValue("text/xml"));
				format.setDc("http://purl.org/dc/elements/1.1/format");
				meta.setFormat(format);
				
				SJezikTemeljni jezik  = objFactory.createSJezikTemeljni();
				jezik.setValue(TJezik.fromValue("hr-HR"));
				jezik.setDc("http://purl.org/dc/elements/1.1/language");
				meta.setJezik(jezik);
				
				// The identifier text comes from a new instance of the UUID helper on each export.
				UUID uuid = new UUID();
				SIdentifikatorTemeljni ident  = objFactory.createSIdentifikatorTemeljni();
				ident.setValue(uuid.toString());
				ident.setDc("http://purl.org/dc/elements/1.1/identifier");
				meta.setIdentifikator(ident);
				
				SUskladjenost uskladjen = objFactory.createSUskladjenost();
				uskladjen.setValue("ObrazacZP-v1-0");
				uskladjen.setDc("http://purl.org/dc/terms/conformsTo");
				meta.setUskladjenost(uskladjen);
				
				STipTemeljni tip = objFactory.createSTipTemeljni();
				tip.setValue(TTip.fromValue("Elektronički obrazac"));
				tip.setDc("http://purl.org/dc/elements/1.1/type");
				meta.setTip(tip);
				
				SAdresantTemeljni adresant = objFactory.createSAdresantTemeljni();
				adresant.setValue("Ministarstvo Financija, Porezna uprava, Zagreb");				
				meta.setAdresant(adresant);
			
			zp.setMetapodaci(meta);
		
		//setZaglavlje
		zp.setZaglavlje(zag);
		
		//Tijelo
		STijelo tijelo = objFactory.createSTijelo();
		
			STijelo.Isporuke tisporuke  = objFactory.createSTijeloIsporuke();
			
				// getIsporukas returns the live list held by the Isporuke element, so items added
				// to it below end up in the marshalled form.
				List isporuke = tisporuke.getIsporukas();
				
				// redbr numbers the XML items from 1, separately from the wbrojac used by the PDF
				// rows.
				int redbr = 0;
				// Reads the rewound result set from its first row. The OIB handling and totals of
				// the PDF loop are repeated here because this path skips that loop.
				while( rs.next() ) 
		        {
					 
				    redbr++;
				         
				    w_kod2 =     Fun.myGetString(rs,  "kod2" ).trim();
				    w_oibp =     Fun.myGetString(rs,  "oib" ).trim();
				    
				    w_greska = "KreirajXML - Greška kod čitanja OIB-a" + Fun.myGetString(rs,  "sifpart" ).trim();
				    
				    // ukloni kod drzave ispred broja
				    if ( ! Character.isDigit( w_oibp.charAt(0)) )
			          w_oibp = w_oibp.substring(2);
				     
				    w_greska = "";
				    
				   w_dobra =     Fun.myGetDouble(rs,  "dobra" );
				   w_usluge=     Fun.myGetDouble(rs,  "usluge" );
				   
				   ws_dobra = ws_dobra +  w_dobra;
				   ws_post42= ws_post42+  w_post42;
				   ws_trost = ws_trost +  w_trost;
				   ws_usluge= ws_usluge+  w_usluge;
				    
				  	SIsporuka isporuka  = objFactory.createSIsporuka();
				  	
				  	isporuka.setRedBr(new BigInteger(redbr + ""));
				    // A country code that is not in the generated TKodDrzave enum makes fromValue
				    // throw, which aborts the whole export.
				    isporuka.setKodDrzave(TKodDrzave.fromValue(w_kod2));
				    isporuka.setPDVID(w_oibp);
				    // Amounts are rounded to two decimals, half up. For example, 2.125 becomes
				    // 2.13 and 1234.5 becomes 1234.50.
				    isporuka.setI1(new BigDecimal(w_dobra).setScale(2, BigDecimal.ROUND_HALF_UP));
				    isporuka.setI2(new BigDecimal(w_post42).setScale(2, BigDecimal.ROUND_HALF_UP));
				    isporuka.setI3(new BigDecimal(w_trost).setScale(2, BigDecimal.ROUND_HALF_UP));
				    isporuka.setI4(new BigDecimal(w_usluge).setScale(2, BigDecimal.ROUND_HALF_UP)); 
				 	 
		            isporuke.add(isporuka);

		        }
				
			tijelo.setIsporuke(tisporuke);
			
			// Totals are rounded from the summed doubles rather than summed from the rounded
			// items, so they can differ from the sum of the item values by a cent.
			SIsporukeUkupno isp_ukupno  = objFactory.createSIsporukeUkupno();
			isp_ukupno.setI1(new BigDecimal(ws_dobra).setScale(2, BigDecimal.ROUND_HALF_UP));
			isp_ukupno.setI2(new BigDecimal(ws_post42).setScale(2, BigDecimal.ROUND_HALF_UP));
			isp_ukupno.setI3(new BigDecimal(ws_trost).setScale(2, BigDecimal.ROUND_HALF_UP));
			isp_ukupno.setI4(new BigDecimal(ws_usluge).setScale(2, BigDecimal.ROUND_HALF_UP));

			tijelo.setIsporukeUkupno(isp_ukupno);

		//setTijelo
		zp.setTijelo(tijelo);
		
    }

   
   
  private Table getTable() throws BadElementException,  DocumentException
  {
     // Seven columns, matching the seven cells red_liste adds per row. The relative widths 5, 6
     // and 14 and four times 18 hold the number, country, OIB and four amount columns across the
     // full page width.
     Table datatable = new Table(7);
     datatable.setPadding(1.0f);
     datatable.setSpacing(2.0f);
     float[]  headerwidths  = { 5f, 6f, 14f, 18f, 18f, 18f, 18f };
     datatable.setWidths(headerwidths);
     datatable.setWidth(100); // percentage
     // Auto-filling completes any row that has fewer than seven cells.
     datatable.setAutoFillEmptyCells(true);
     datatable.setBorderWidth(0.1f);
     // 15 turns on all four border sides: 1 top, 2 bottom, 4 left and 8 right.
     datatable.setBorder(15); //Rectangle.RECTANGLE);
     datatable.setDefaultCellBorder(15); 
     
     datatable.setDefaultRowspan(1);
     return datatable;
  }

  private Table getTableNaslov() throws BadElementException,  DocumentException
  {
     // Six borderless columns for the header blocks. PageHead sets borders per cell and uses the
     // fourth column for the labels of the right-hand half.
     Table datatable = new Table(6);
     datatable.setPadding(1.0f);
     datatable.setSpacing(0.0f);
     float[]  headerwidths  = { 14f,  16f, 10f,  20f, 4f, 26f   };
     datatable.setWidths(headerwidths);
     datatable.setWidth(100); // percentage
     datatable.setAutoFillEmptyCells(true);
     datatable.setBorderWidth(0.0f);
     datatable.setDefaultCellBorder(0); 
     datatable.setDefaultRowspan(1);
     return datatable;
  }
  
  private Table getTableZaglavlje1() throws BadElementException,  DocumentException
  {
     // The same seven-column grid as getTable but with zero padding, so the column headings line
     // up with the data rows below them.
     Table datatable = new Table(7);
     datatable.setPadding(0.0f);
     datatable.setSpacing(2.0f);
     float[]  headerwidths  = { 5f, 6f, 14f,  18f, 18f, 18f, 18f };
     
     datatable.setWidths(headerwidths);
     datatable.setWidth(100); // percentage
     datatable.setAutoFillEmptyCells(true);
     datatable.setBorderWidth(0.1f);
     datatable.setBorder(15); //Rectangle.RECTANGLE);
     datatable.setDefaultCellBorder(15); 
     datatable.setDefaultRowspan(1);
     return datatable;
  }
  
  
  private void red_liste()
  {
    try
    {
    	
	     // Cp1250 encoding with embedding keeps Croatian letters such as č and đ printable.
	     BaseFont wtimes      = BaseFont.createFont(fontpath , "Cp1250", true);
	     Font cour9 = new Font(wtimes, 9, Font.NORMAL);
	     
	      // The pattern adds grouping and always shows two decimals, so 1234567.5 formats as
	      // 1,234,567.50, using the separators of the default locale.
	      DecimalFormat f_iznos   = new DecimalFormat("###,###,###,##0.00");
      // Each row is its own one-row table, so a page break can fall between any two rows.
      Table datatable = getTable();
      
      Cell cell = null;
      cell = new Cell(new Phrase(      wbrojac + "", cour9)); 
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
      datatable.addCell(cell);
      cell = new Cell(new Phrase(" " + w_kod2, cour9)); 
      cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
      datatable.addCell(cell);
      cell = new Cell(new Phrase(w_oibp, cour9)); 
      cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
      datatable.addCell(cell);
      cell = new Cell(new Phrase(f_iznos.format( w_dobra   ), cour9)); 
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
      datatable.addCell(cell);
      cell = new Cell(new Phrase(f_iznos.format( w_post42  ), cour9)); 
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
      datatable.addCell(cell);
      cell = new Cell(new Phrase(f_iznos.format( w_trost  ), cour9)); 
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
      datatable.addCell(cell);
      cell = new Cell(new Phrase(f_iznos.format( w_usluge  ), cour9)); 
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
      datatable.addCell(cell);
      		
      // If the row would not fit above a 15 point margin, a new page is started and PageHead
      // reprints the form header and column headings before the row is added.
      if (  !writer.fitsPage(datatable,15.0f) )
      {
    	  document.newPage();
    	  PageHead();
    	  
      }
      document.add(datatable); 
      
    }
    catch (Exception e)
    {
      // Errors are only printed, so a failing row is left out and the report continues.
      e.printStackTrace();  
    }
  }
  
  private void red_ukupno()
  {
	    try
	    {
	    	BaseFont   wtimes      = BaseFont.createFont(fontpath , "Cp1250", true);
	        BaseFont  wtimesb      = BaseFont.createFont(fontpathb, "Cp1250", true);
		    Font  cour9 = new Font(  wtimes, 9, Font.NORMAL);
		    Font  cour9b= new Font( wtimesb, 9, Font.BOLD);
		    Font  cour10b= new Font( wtimesb, 10, Font.BOLD);
		    Cell  cellz2 ;
	   
		    
		    
        DecimalFormat f_iznos = new DecimalFormat("###,###,###,##0.00");
        
  	   //Ukupno
        Table zagtable1 = getTable();
        
        
        // The label spans the three text columns, so the four totals line up under the amount
        // columns.
        Phrase pl = new Phrase( Fun.Convert("Ukupna vrijednost"), cour10b); 
        pl.setLeading(13.5f);
        cellz2 = new Cell( pl ); 
        cellz2.setHorizontalAlignment(Element.ALIGN_CENTER); 
        cellz2.setColspan(3);
         
        zagtable1.addCell(cellz2);
        
        cellz2 = new Cell(new Phrase(f_iznos.format( ws_dobra   ), cour9b)); 
        cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT); 
        zagtable1.addCell(cellz2);
       
        cellz2 = new Cell(new Phrase(f_iznos.format( ws_post42   ), cour9b));  
        cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT); 
        zagtable1.addCell(cellz2);
        
        cellz2 = new Cell(new Phrase(f_iznos.format( ws_trost   ), cour9b)); 
        cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT); 
        zagtable1.addCell(cellz2);
        
        cellz2 = new Cell(new Phrase(f_iznos.format( ws_usluge   ), cour9b)); 
        cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT); 
        zagtable1.addCell(cellz2);
        
        // Same page-break rule as in red_liste: a new page gets the header again before the totals
        // row.
        if (  !writer.fitsPage(zagtable1,15.0f) )
        {
      	  document.newPage();
      	  PageHead();
      	  
        }
        document.add(zagtable1); 
        
        
        //Potpis
        
        zagtable1 = getTable() ; 
        // The signature block reuses the seven-column grid with the table border switched off.
        zagtable1.setBorder(0);
        
        // One empty cell spanning all seven columns is added twice, leaving two blank lines above
        // the signature rows.
        cellz2 = new Cell(new Phrase("",                     cour9));   
        cellz2.setHorizontalAlignment(Element.ALIGN_LEFT);
        cellz2.setColspan(7);
        cellz2.setBorder(0);
        zagtable1.addCell(cellz2);
        zagtable1.addCell(cellz2);
        
        
        // Next row: the confirmation text over four columns, a blank gap, the signature caption
        // and an empty signature box, seven columns in all.
        cellz2 = new Cell(new Phrase("Potvrđujem istinitost navedenih podataka" ,   cour9));  
        cellz2.setHorizontalAlignment(Element.ALIGN_LEFT);
        cellz2.setColspan(4);
        zagtable1.addCell(cellz2);
        
        cellz2 = new Cell(new Phrase("" ,                    cour9)); 
        cellz2.setHorizontalAlignment(Element.ALIGN_LEFT);//prazno
        cellz2.setBorder(0);
        zagtable1.addCell( cellz2 );
        
        cellz2 = new Cell(new Phrase("Potpis", cour9)); 
        cellz2.setHorizontalAlignment(Element.ALIGN_CENTER);
        zagtable1.addCell(cellz2);

        cellz2 = new Cell(new Phrase("",                     cour9));   
        cellz2.setHorizontalAlignment(Element.ALIGN_LEFT);//prazno
        zagtable1.addCell(cellz2);
        
        // Last row: the caption over three columns, the preparer's name, a gap, the contact
        // caption and the contact text, again seven columns.
        cellz2 = new Cell(new Phrase("Obračun sastavio\n(ime i prezime)" ,   cour9));  
        cellz2.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellz2.setColspan(3);
        zagtable1.addCell(cellz2);
        
        cellz2 = new Cell(new Phrase("\n" + w_ime + " " + w_prezime,   cour9));  
        cellz2.setHorizontalAlignment(Element.ALIGN_LEFT);
        zagtable1.addCell(cellz2);

        
        cellz2 = new Cell(new Phrase("",                    cour9)); 
        cellz2.setHorizontalAlignment(Element.ALIGN_LEFT);//prazno
        cellz2.setBorder(0);
        zagtable1.addCell( cellz2 );

        cellz2 = new Cell(new Phrase("Broj telefona/fax/e-mail\n" , cour9));  
        cellz2.setHorizontalAlignment(Element.ALIGN_CENTER);
        zagtable1.addCell(cellz2);

        // Builds the contact text from phone, fax and email, skipping a phone or fax of only "+"
        // and an empty email. Each kept part goes on its own line. With a phone of "+", a fax and
        // an email, the fax comes first without a leading newline and the email follows on the
        // next line.
        String tfe = (w_telefon.compareTo("+") == 0) ? "" : w_telefon;
        tfe = tfe + ((w_fax.compareTo("+") != 0) ? ( (tfe.length()>0 ? "\n":"") + w_fax) : "");
        tfe = tfe + ((w_email.compareTo("") != 0) ? ( (tfe.length()>0 ? "\n":"") + w_email) : "");
        
        cellz2 = new Cell(new Phrase(tfe.trim(),                    cour9));  
        cellz2.setHorizontalAlignment(Element.ALIGN_LEFT);
        zagtable1.addCell(cellz2);
        
        if (  !writer.fitsPage(zagtable1,15.0f) )
        {
      	  document.newPage();
      	  PageHead();
      	  
        }
        document.add(zagtable1); 
	    }
	    catch (Exception e)
	    {
	      // As in red_liste, errors are only printed and the block may be missing.
	      e.printStackTrace();  
	    }
  }
  
  
  public String citaj_oj(String poduzece,
		  String oj)  throws BMException
  {
    String nazoj = "" ;         
    try
    {
      
      // Looks up the unit name at organisation level 10 for the given company and unit code.
      String sql = "select nazorgj " ;
          sql = sql + " from torgjed " ;
          sql = sql + " where "   ;       
          sql = sql + " poduzece = ? ";
          sql = sql + " and   nivoorg  = 10 " ;
          sql = sql + " and   siforgj  = ? ";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, poduzece);
      stmt_read.setString(2, oj);
      ResultSet rs = stmt_read.executeQuery();
      // Only the first matching row is used. No row returns a text saying the unit does not exist,
      // and a read error returns the exception message as the name.
      if ( rs.next() )
      {
        try
        {
        nazoj = Fun.myGetString(rs,"nazorgj");
        }
        catch (Exception sqle)
        {
          nazoj = sqle.getMessage();
        }       
      }
      else 
    	nazoj = Fun.Convert("Ne postoji OJ "+oj+" za nivo 10");  
      rs.close();
      stmt_read.close();
      return nazoj ;
    } // try
    catch (Exception sqle)
    {
      // Query failures are rethrown as a BMException with the driver's message.
      sqle.printStackTrace();  
      System.out.println(sqle.getMessage());
      throw new BMException(sqle.getMessage());
    }
  }
  
  
  private void PageHead()
  {
	    try
	    {
	    	
		     // PageHead builds its own fonts, so it can be called again after every page break
		     // without any shared font state.
		     BaseFont wtimes      = BaseFont.createFont(fontpath , "Cp1250", true);
		     BaseFont  wtimesb      = BaseFont.createFont(fontpathb, "Cp1250", true);
		     Font cour8 = new Font(  wtimes, 8, Font.NORMAL);
		     Font cour9b = new Font(  wtimesb, 9, Font.BOLD);
			 Font cour10b= new Font(  wtimesb, 10, Font.BOLD);
			 Font cour_naslov_b= new Font(  wtimesb, 14, Font.BOLD);
				
	    
		 // Bordered cells hold labels and values, while spacer cells keep the no-border default of
		 // getTableNaslov.
		 int border = Rectangle.RECTANGLE;
		 Table table = getTableNaslov();
		 // First row: the tax office label and name, a spacer, then the VAT number label, a fixed
		 // HR prefix and the taxpayer OIB, filling all six columns.
		 Cell cellnaslov = new Cell(new Phrase("POREZNA UPRAVA\nPODRUČNI URED", cour8)); 
		 cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT); 
		 cellnaslov.setLeading(10.0f);
		 cellnaslov.setBorder(border);
		 table.addCell(cellnaslov);
		 cellnaslov = new Cell(new Phrase(w_ured , cour8)); 
		 cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT); 
		 cellnaslov.setLeading(10.0f);
		 cellnaslov.setBorder(border);
		 table.addCell(cellnaslov);
		 cellnaslov = new Cell(new Phrase("", cour8)); 
		 cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT); 
		 cellnaslov.setLeading(10.0f);
		 table.addCell(cellnaslov);
		 cellnaslov = new Cell(new Phrase("PDV identifikacijski broj", cour8)); 
		 cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT); 
		 cellnaslov.setLeading(10.0f);
		 cellnaslov.setBorder(border);
		 table.addCell(cellnaslov);
		 cellnaslov = new Cell(new Phrase("HR", cour8)); 
		 cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER); 
		 cellnaslov.setLeading(10.0f);
		 cellnaslov.setBorder(border);
		 table.addCell(cellnaslov);
		 cellnaslov = new Cell(new Phrase(w_oib, cour8)); 
		 cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT); 
		 cellnaslov.setLeading(10.0f);
		 cellnaslov.setBorder(border);
		 table.addCell(cellnaslov);
		 
		 // From here, the left half holds only the branch in the second row. The taxpayer name,
		 // the address and the representative's VAT number sit in columns four to six, and spacer
		 // cells spanning three columns keep each row at six.
		 cellnaslov = new Cell(new Phrase("ISPOSTAVA", cour8)); 
		 cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT); 
		 cellnaslov.setLeading(10.0f);
		 cellnaslov.setBorder(border);
		 table.addCell(cellnaslov);
		 cellnaslov = new Cell(new Phrase(w_sifraisp + " " + w_ispostava , cour8)); 
		 cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT); 
		 cellnaslov.setLeading(10.0f);
		 cellnaslov.setBorder(border);
		 table.addCell(cellnaslov);
		 cellnaslov = new Cell(new Phrase("", cour8)); 
		 cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT); 
		 cellnaslov.setLeading(10.0f);
		 table.addCell(cellnaslov);
		 
		 cellnaslov = new Cell(new Phrase("Porezni obveznik\n(naziv/ime i prezime)", cour8)); 
		 cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT); 
		 cellnaslov.setLeading(10.0f);
		 cellnaslov.setBorder(border);
		 table.addCell(cellnaslov);
		 cellnaslov = new Cell(new Phrase(w_nazpart1 + "\n"+w_nazpart2, cour8)); 
		 cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT); 
		 cellnaslov.setLeading(10.0f);
		 cellnaslov.setBorder(border);
		 cellnaslov.setColspan(2);
		 table.addCell(cellnaslov);
		 
		 cellnaslov = new Cell(new Phrase("", cour8)); 
		 cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT); 
		 cellnaslov.setLeading(10.0f);
		 cellnaslov.setColspan(3);
		 table.addCell(cellnaslov);
		 
		 cellnaslov = new Cell(new Phrase("Adresa\n(mjesto, ulica i broj)", cour8)); 
		 cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT); 
		 cellnaslov.setLeading(10.0f);
		 cellnaslov.setBorder(border);
		 table.addCell(cellnaslov);
		 cellnaslov = new Cell(new Phrase(w_sifmje + " " + w_nazmje + "\n" + w_ulpart, cour8)); 
		 cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT); 
		 cellnaslov.setLeading(10.0f);
		 cellnaslov.setBorder(border);
		 cellnaslov.setColspan(2);
		 table.addCell(cellnaslov);
		 cellnaslov = new Cell(new Phrase("", cour8)); 
		 cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT); 
		 cellnaslov.setLeading(10.0f);
		 cellnaslov.setColspan(3);
		 table.addCell(cellnaslov);
		 
		 cellnaslov = new Cell(new Phrase("PDV identifikacijski broj\nporeznog zastupnika", cour8)); 
		 cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT); 
		 cellnaslov.setLeading(10.0f);
		 cellnaslov.setBorder(border);
		 table.addCell(cellnaslov);
		 cellnaslov = new Cell(new Phrase("HR", cour8)); 
		 cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER); 
		 cellnaslov.setLeading(10.0f);
		 cellnaslov.setBorder(border);
		 table.addCell(cellnaslov);
		 cellnaslov = new Cell(new Phrase(" ", cour8)); 
		 cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT); 
		 cellnaslov.setLeading(10.0f);
		 cellnaslov.setBorder(border);
		 table.addCell(cellnaslov);
		 
		 
		 
		 
	     
		 document.add(table); 
		 
		 Table tablenaslov = getTableNaslov();
		 
		 cellnaslov = new Cell(new Phrase(Fun.Convert("ZBIRNA PRIJAVA"), cour_naslov_b )); 
		 cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);  
		 tablenaslov.addCell(cellnaslov);
		 cellnaslov.setColspan(6);
		 // The 12 point offset leaves space between the header block and the title.
		 tablenaslov.setOffset(12.0f);
		 document.add(tablenaslov); 
		 
		 
		 tablenaslov = getTableNaslov();
		 cellnaslov = new Cell(new Phrase( Fun.Convert("Zbirna prijava za isporuke dobara i usluga u druge države članice Europske unije"),  cour9b ));
		 cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		 cellnaslov.setLeading(9.0f);
		 cellnaslov.setColspan(6);
		 tablenaslov.addCell(cellnaslov);
		 
		 // The month line shows a range when the period crosses months, so January to March gives
		 // "Za mjesec 1-3" and a single month gives "Za mjesec 3". The printed year is the
		 // argument, not the year of the dates.
		 int mjod = Fun.Str2Int(Fun.FormatDate(d_datumod,"MM"));
		 int mjdo = Fun.Str2Int(Fun.FormatDate(d_datumdo,"MM"));
		 cellnaslov = new Cell(new Phrase(Fun.Convert("Za mjesec " + ((mjod==mjdo)?"":(mjod+"-")) + mjdo + " godina " + w_godina), cour9b));
		 cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		 cellnaslov.setLeading(9.0f);
		 cellnaslov.setColspan(6);
		 tablenaslov.addCell(cellnaslov);
		 document.add(tablenaslov);
		  
		    
		 // The column headings use the same seven-column grid as the data rows.
		 Table zagtable1 = getTableZaglavlje1();
		    
		    
		        
		    //Zaglavlje 1
		        
		   Cell cellz = new Cell(new Phrase( " ",   cour10b)) ;
		   // The cell built just above is replaced at once; only the cells added from here on
		   // appear.
		   cellz = new Cell(new Phrase( "Red.\nbr.",   cour9b)) ;
		   cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		   cellz.setLeading(10.0f);
		   zagtable1.addCell(cellz);
		        
		   cellz = new Cell(new Phrase( "Kod\ndržave",   cour9b)) ;
		   cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		   cellz.setLeading(10.0f);
		   zagtable1.addCell(cellz);
		        
		        
		        
		   cellz = new Cell(new Phrase( "PDV\nidentifikacijski\nbroj primatelja\n(bez koda\ndržave)",   cour9b)) ;
		   cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		   cellz.setLeading(10.0f);
		   zagtable1.addCell(cellz);
		        
		        
		        
		        
		        
		   // From the year threshold in the code onward, the amount headings say euros and cents
		   // instead of kuna and lipa.
		   String kl = "(u kunama i lipama)";
		   if (Fun.Str2Int(w_godina)>=2023)
			   kl = "(u eurima i centima)";
		   
		   cellz = new Cell(new Phrase("Vrijednost\nisporuke dobara\n"+kl,   cour9b)) ;
		   cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		   cellz.setLeading(10.0f);
		   zagtable1.addCell(cellz);
		        
		   cellz = new Cell(new Phrase("Vrijednost\nisporuke dobara u\npostupcima 42 i 63\n"+kl, cour9b)) ;
		   cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		   cellz.setLeading(10.0f);
		   zagtable1.addCell(cellz);
		        
		   cellz = new Cell(new Phrase("Vrijednost isporuke\ndobara u okviru\ntrostranog posla\n"+kl,   cour9b)) ;
		   cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		   cellz.setLeading(10.0f);
		   zagtable1.addCell(cellz);
	        
		   cellz = new Cell(new Phrase("Vrijednost obavljenih\nusluga\n"+kl,   cour9b)) ;
		   cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		   cellz.setLeading(10.0f);
		   zagtable1.addCell(cellz);
		        
		  document.add(zagtable1);
		  
		}
	   catch (Exception e)
	   {
	      // Header errors are only printed, so the page can continue without its header.
	      e.printStackTrace();  
	   }
  }
  
  
  public void SrediDatume() throws BMException
  {
    try
    {
      // Takes the earliest datumod and the latest datumdo over the processing runs whose number
      // equals either bound, not the range between them, for the same company, unit and year.
      String sql = "select " ; 
         sql = sql + "      min(datumod) as datumod, " ;
         sql = sql + "      max(datumdo) as datumdo  " ;
         sql = sql + " from tobrada " ;
         sql = sql + " where " ;//kljuc
         sql = sql + "        poduzece = ? "    ;  
         sql = sql + "   and oj       = ? "    ;
         sql = sql + "   and godina   = ? "      ;
         sql = sql + "   and broobr in ( ? , ? )";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece.trim());
      stmt_read.setString(2, w_trgovina.trim());
      stmt_read.setString(3, w_godina.trim());
      stmt_read.setString(4, w_odobr.trim());
      stmt_read.setString(5, w_doobr.trim());
      ResultSet rs = stmt_read.executeQuery();
      if ( rs.next() )
      {
        // Replaces both the Date fields and their formatted strings, so every later step uses the
        // dates of the processing runs instead of the arguments.
        d_datumod = Fun.myGetDate(rs,"datumod");
        d_datumdo = Fun.myGetDate(rs,"datumdo");
        w_datumod    = Fun.FormatDate(d_datumod, dateFormat);
        w_datumdo    = Fun.FormatDate(d_datumdo, dateFormat); 
      }
      else 
         throw new BMException("Nije našao obrade");
      rs.close();
      stmt_read.close();
    } // try
    catch (Exception sqle)
    {
      // Every failure, including the no-row case, is rethrown as a BMException with its message.
      sqle.printStackTrace();  
      System.out.println(sqle.getMessage());
      throw new BMException(sqle.getMessage());
    }
  }
  
  public boolean citaj_partnera(String poduzece,
		  long sifpart) throws BMException 
  {
    
    try
    {
      // Joins the partner to its place for the place name, and to tpdvgla on the company alone for
      // the tax office data.
      String sql = "select t1.nazpart1, " ;
          sql = sql + "       t1.nazpart2 , " ; 
          sql = sql + "       t1.ulpart , " ;
          sql = sql + "       t1.sifmje , " ;
          sql = sql + "       t3.nazmje , " ;
          sql = sql + "       t1.pdvbroj, " ;
          sql = sql + "       t1.oib    , " ;
          sql = sql + "       t4.porupr , " ;
          sql = sql + "       t4.porured, " ;
          sql = sql + "       t4.porispostava " ;
          sql = sql + " from tpartner t1 " ;
          sql = sql + " left join tmjesto t3 on " ;
          sql = sql + "         t3.sifmje = t1.sifmje " ;
          sql = sql + "  left join tpdvgla t4 on " ;
          sql = sql + "         t4.poduzece=t1.poduzece " ;
          sql = sql + " where t1.poduzece = ? " ;
          sql = sql + " and   t1.sifpart  = ? "; 

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, poduzece);
      stmt_read.setLong(2, sifpart);
      ResultSet rs = stmt_read.executeQuery();
      if ( rs.next() )
      {
         // A read failure keeps the fields read so far and puts the exception message into
         // w_nazpart1, so it shows up in the header.
         try
         {
        	 w_nazpart1		=    Fun.myGetString(rs,"nazpart1").trim();
        	 w_nazpart2		=    Fun.myGetString(rs,"nazpart2").trim();
        	 w_ulpart		=    Fun.myGetString(rs,"ulpart").trim();
        	 // sifmje and porispostava are read as integers and stored as text.
        	 w_sifmje		=    Fun.myGetInt(rs,"sifmje") + "";
        	 w_nazmje		=    Fun.myGetString(rs,"nazmje").trim();
        	 w_oib			=    Fun.myGetString(rs,"oib").trim();
        	 w_ispostava	=    Fun.myGetString(rs,"porupr").trim();
        	 w_ured			=    Fun.myGetString(rs,"porured").trim();
        	 w_sifraisp     = Fun.myGetInt(rs,"porispostava") + "";
         }
         catch (Exception sqle)
         {
        	 w_nazpart1 = sqle.getMessage();
         }
      }
      else 
      {
         // A missing partner clears every field and puts an explanatory text in the name.
         w_nazpart1	=	"Nije našao partnera";	
         w_nazpart2	=	"";
         w_ulpart	=	""; 
         w_sifmje	=	"";
         w_nazmje	=	"";
         w_oib		=	"";
         w_ispostava=	"";
         w_ured		=	"";
         w_sifraisp	=	"";
      }
      rs.close();
      stmt_read.close();
      // Returns true whenever no exception is thrown, including the missing-partner case, so
      // callers can see a missing partner only through the fields.
      return true;
    } // try
    catch (Exception sqle)
    {
      sqle.printStackTrace();  
      System.out.println(sqle.getMessage());
      throw new BMException(sqle.getMessage());
    }
  }  
  
  public long citaj_trgpart(String poduzece, String trgovina) throws BMException 
  {
    long sifpart = 0;
    try
    {
      // Reads the owner partner code of a shop. A missing shop row raises a BMException asking for
      // the owner to be entered, and the catch below rethrows it with the same message.
      String sql = "select sifpart " ;
          sql = sql + " from ttrgovin " ;
          sql = sql + " where " ;
          sql = sql + " poduzece = ? "     ;
          sql = sql + " and   siftrg   = ? "   ;

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, poduzece);
      stmt_read.setString(2, trgovina);
      ResultSet rs = stmt_read.executeQuery();
      if ( rs.next() )
      {
           sifpart = Fun.myGetLong(rs,"sifpart");
      }
      else 
    	 throw new BMException("Prijavite vlasnika u unosu trgovina");
      rs.close();
      stmt_read.close();
      return sifpart  ;
    } // try
    catch (Exception sqle)
    {
      sqle.printStackTrace();  
      System.out.println(sqle.getMessage());
      throw new BMException(sqle.getMessage());
    }
  }   
  
}
