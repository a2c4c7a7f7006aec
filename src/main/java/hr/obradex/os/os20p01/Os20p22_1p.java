/*
 * Produces a fixed-asset schedule as a JAXB-generated XML tax form (ObrazacDI) for one company,
 * organisational unit and year, using the depreciation of one processing run. main reads
 * positional arguments and ini options, prepares an A4 PDF in a temporary file and calls Report0
 * between document.open and document.close. Report0 opens the shared JDBC connection, runs one
 * aggregate query and, when an output file was named, passes the result set to KreirajXML, which
 * fills the form tree before it is marshalled. Every lookup helper reads and writes instance
 * fields and uses con, so it only works after Report0 has connected and before main closes the
 * connection. PageHead and the table builders lay out PDF header tables from fields that
 * citaj_partnera and SrediDatume fill.
 */
package hr.obradex.os.os20p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.UUID;
import hr.obradex.xml.di.Metapodaci;
import hr.obradex.xml.di.ObjectFactory;
import hr.obradex.xml.di.ObrazacDI;
import hr.obradex.xml.di.SAdresa;
import hr.obradex.xml.di.SAdresantTemeljni;
import hr.obradex.xml.di.SAutorTemeljni;
import hr.obradex.xml.di.SDatumTemeljni;
import hr.obradex.xml.di.SFormatTemeljni;
import hr.obradex.xml.di.SIdentifikatorTemeljni;
import hr.obradex.xml.di.SJezikTemeljni;
import hr.obradex.xml.di.SNaslovTemeljni;
import hr.obradex.xml.di.SPoslovniSubjekt;
import hr.obradex.xml.di.SRazdoblje;
import hr.obradex.xml.di.SStavka;
import hr.obradex.xml.di.SStavke;
import hr.obradex.xml.di.STijelo;
import hr.obradex.xml.di.STipTemeljni;
import hr.obradex.xml.di.SUskladjenost;
import hr.obradex.xml.di.SZaglavlje;
import hr.obradex.xml.di.TFormat;
import hr.obradex.xml.di.TJezik;
import hr.obradex.xml.di.TTip;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.bind.ValidationException;

/**
 * Run parameters live in mutable fields that main sets, so an instance carries the state of a
 * single report run rather than being reusable across runs.
 */
public class Os20p22_1p 
  {

    /**
     * Created in main and written to through writer; PageHead adds its tables to this object, so
     * it must be open before PageHead runs.
     */
    Document document=null;
    PdfWriter  writer;
 
    public String databaseDirectory="";
    public String sNameOfPdf="";

    public String acrobatpath="";

    public String pdfDirectory="";
    public String dbDriver="";
    public String dbUrl="";
    public String dbUser="";
    public String dbPassword="";
    public String fontpath="";
    public String fontpathb="";
    public String potpisfontpath="";
    public String logoFile="";
    public String logoX="";
    public String logoY="";

    public String logoposX="";
    public String logoposY="";  
    

    public String logoOfset="";
    public String w_greska="";
    public float F_logoOfset;

    /**
     * Opened in Report0 and closed by main on every exit path; citaj_oj, citaj_aop_oznaku,
     * SrediDatume, citaj_partnera and citaj_trgpart all query through it.
     */
    public Connection con;

    /**
     * Used as the prefix passed to File.createTempFile, which requires at least three characters;
     * this value has exactly three.
     */
    public String naziv_cjenika="di_";

    /**
     * These defaults of "0" are replaced by args[0] to args[6] in main; the lookups later parse
     * w_poduzece, w_trgovina and w_godina as integers.
     */
    public String w_poduzece="0";
    public String w_nivo="0";
    public String w_skladiste="0";
    public String w_trgovina="0";
    public String w_godina="0";
    public String w_status="0";
    public String w_operater="0";

    public String dateFormat="";
    public String w_filter="";

    public String w_mjesec="";
    public String w_odobr="";
    public String w_doobr="";
    public String w_datumod="";
    public String w_datumdo="";
    /**
     * Parsed in main from w_datumod and w_datumdo and replaced by SrediDatume; PageHead takes only
     * the month part of both for its title line.
     */
    public Date d_datumod;
    public Date d_datumdo;
    int         i_mjesec=0;

    String w_ime="";
    String w_prezime="";
    String w_telefon="";
    String w_fax="";
    String w_email="";
    String w_outfile="";
    /**
     * True when args[9] is non-empty; only then does Report0 build and write the XML form.
     */
    boolean idexml=false;

    public String w_kod2="";
    public String w_oibp="";

    public double w_dobra=0;
    public double w_post42=0;
    public double w_trost=0;
    public double w_usluge=0;
    public double ws_dobra=0;
    public double ws_post42=0;
    public double ws_trost=0;
    public double ws_usluge=0;

    public int wbrojac=0;

    public String  w_nazivoj="";
    private String w_ured="";
    private String w_ispostava="";
    private String w_sifraisp="";
    private String w_oib="";
    private String w_nazpart1="";
    private String w_nazpart2="";
    private String w_sifmje="";
    private String w_nazmje="";
    private String w_ulpart="";

    // parametri xml-a
    int w_brobrad=0;
    /**
     * Filled in Report0 by Fun.GetCheck from per-company settings stored under the key
     * "Os20p22_1p", then copied into the XML header by KreirajXML.
     */
    String wnaziv="";
    String woib="";
    String wispostava="";
    String wmjesto="";
    String wulica="";
    String wbroj="";
    String wsifradjelatnosti="";
    
    /**
     * Set in Report0 to the first and last day of w_godina; KreirajXML uses them as the reporting
     * period.
     */
    Date o_od;
    Date o_do;
    
      /**
       * An instance method, not the static entry point, so a caller must construct the object and
       * pass an array with at least ten elements. Any failure is turned into a BMException after
       * trying to close the connection.
       */
      public void main(String[] args) throws BMException 
      {
      
        // Positional contract: args[0]..args[6] are company, level, warehouse, shop (used as the
        // organisational unit), year, status and operator; args[7] names the PDF, args[8] is the
        // run number and args[9] the XML output path.
        w_poduzece     = args[0];      
        w_nivo         = args[1];
        w_skladiste    = args[2];
        w_trgovina     = args[3];
        w_godina       = args[4];
        w_status       = args[5];
        w_operater     = args[6];

        // A non-numeric args[8] throws NumberFormatException here, before any ini option is read
        // or file is created.
        w_brobrad      = Integer.parseInt(args[8]);

        this.w_outfile       = args[9];
        // An empty args[9] disables XML output; Report0 then still queries the data but writes
        // nothing.
        idexml = w_outfile.compareTo("")!=0;

       try
       {
           // A failure to load the ini options is only printed; the gets below then run against
           // whatever state IniXml.opcije is left in.
           IniXml.IniXml();
       }
       catch(Exception ep)
       {
         ep.printStackTrace();
       }

        // Missing ini keys come back as the literal "undef", which later surfaces as a failed
        // driver load, connection or file path rather than as an error here.
        this.databaseDirectory=IniXml.opcije.get("databaseDirectory", "undef");
        this.pdfDirectory=IniXml.opcije.get("pdfDirectory", "undef");
        this.acrobatpath=IniXml.opcije.get("acrobatpath", "undef");



        this.dbDriver=IniXml.opcije.get("dbDriver", "undef");
        this.dbUrl=IniXml.opcije.get("dbUrl", "undef");
        this.dbUser=IniXml.opcije.get("dbUser", "undef");
        this.dbPassword=IniXml.opcije.get("dbPassword", "undef");
        this.fontpath=IniXml.opcije.get("fontpath", "undef");
        this.fontpathb=IniXml.opcije.get("fontpathb", "undef");
        this.potpisfontpath=IniXml.opcije.get("potpisfontpath", "undef");

        // dateFormat is the only option here with a usable default, so the two date parses below
        // work even without that ini key.
        this.dateFormat=IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

        // A first-choice file name built from args[7]; it is kept only if the temporary-file
        // creation below fails.
        sNameOfPdf=pdfDirectory+this.naziv_cjenika+"-"+args[7].trim()+".pdf";

        // w_datumod and w_datumdo hold whatever a caller set before main, since no argument feeds
        // them.
        d_datumod=Fun.Str2Date(w_datumod,this.dateFormat);
        d_datumdo=Fun.Str2Date(w_datumdo,this.dateFormat);

        i_mjesec=Fun.Str2Int(w_mjesec);

        File pdffile3=new File(pdfDirectory);
        File pdffile1=new File(naziv_cjenika);
        try
        {
          // createTempFile adds a unique middle part, so repeated runs do not overwrite each
          // other; the canonical path replaces the name built from args[7].
          pdffile1=File.createTempFile(naziv_cjenika,".pdf",pdffile3);
          sNameOfPdf=pdffile1.getCanonicalPath();
        }
        catch(Exception sqle)
        {
          sqle.printStackTrace();    
          System.out.println(sqle.getMessage());
        }




         // parametri loga
         this.logoFile=IniXml.opcije.get("logoFile", "undef");
         
         this.logoX=IniXml.opcije.get("logoX", "undef");
         this.logoY=IniXml.opcije.get("logoY", "undef");

         this.logoposX=IniXml.opcije.get("logoposX", "undef");
         this.logoposY=IniXml.opcije.get("logoposY", "undef");

         this.logoOfset=IniXml.opcije.get("logoOfset", "undef");
         // With logoOfset missing, the "undef" default makes parseFloat throw
         // NumberFormatException, outside the try below, so no document is created.
         this.F_logoOfset=Float.parseFloat(logoOfset);
              
      try
      {
        // step 1: creation of a document-object
        document = new Document(PageSize.A4,26,26,25,25);
        
        // Binding the writer before open is required by the PDF library; the output stream opened
        // here stays open until document.close.
        writer    = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

        // page events
        
        Fun.MyPageEventsA4 events=new Fun.MyPageEventsA4();
        
        // Page events are attached before open so that they fire from the first page onward.
        writer.setPageEvent(events);

        // the Document
        document.addAuthor("Primjer d.o.o.");
        document.addCreator("Mp/Vp.java ver. 1.04");
        document.addSubject(Fun.Convert("Knjiga IRA - Obrazac ZP"));
		

		  // open must precede Report0 because any content added to the document requires an open
		  // document.
		  document.open();
          Report0();    
          document.close();

        try
        {
          // Reached only when Report0 returned normally; a close failure is printed and does not
          // fail the run.
          con.close();
        }
        catch(Exception sqle)
        {
          sqle.printStackTrace();    
          System.out.println(sqle.getMessage());
        }
        
        return ;
      }

      catch(BMException e)	
      { 
        // con may still be null if Report0 failed before connecting, so the close is wrapped and
        // its exception ignored; only the message of the original error is kept.
        try 			{	     	  con.close();        		}
        catch(Exception e1){		 }
        throw new BMException(e.getMessage());
      }      
      catch(Exception e)	
      { 
        try 			{	      con.close();       		}
        catch(Exception e1){		 }
		// Non-BMException errors, including NumberFormatException and IO errors, are reduced to
		// their message text in a new BMException.
		e.printStackTrace(); 
		throw new BMException(e.getMessage());
      }
      
    }

    /**
     * Connects, queries the depreciation rows of run w_brobrad, loads the taxpayer settings and,
     * in XML mode, writes the form; errors come back as BMException with a "1-" or "2-" prefix
     * plus w_greska.
     */
    private void Report0() throws BMException 
    {
      try
      {
        String  databaseDriverName=dbDriver;
 		System.out.println(databaseDriverName);
        try
        {
	      // Loading the driver class by name registers it with DriverManager before getConnection
	      // looks for a driver matching dbUrl.
	      Class.forName(databaseDriverName).newInstance();
	      con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
	    }
        catch(Exception sqle)
        {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          throw new BMException(Fun.Convert("Ne mogu se spojiti na bazu!"));
        }

        // Inner union: the first branch sums every earlier run (brobrad below the current one)
        // into kumamo with ides 0, without a year filter; the second sums the current run into
        // iznosam with ides 1. Outer grouping per asset keeps only assets touched by this run (max
        // ides 1) with a nonzero total, revalues purchase value by its acquisition year, and joins
        // group rates, asset master data and two levels of organisational units.
        String strsql=  "select t4.siforgj, "
                       +"      t4.nazorgj, "
                       +"      t1.sifosa,  "
                       +"      t3.nazosa,  "
                       +"      t3.datnab,  "
                       +"      max(coalesce(t2.gstopa,0)) as stopa, "
                       +"       iznosi_old(t3.iznosna, "
                       +"      extract(year from t3.datnab)::numeric, "
                       + "?::numeric ) as iznosna, "
                       +"      t3.brkom,   "
                       +"      max(coalesce(t1.sifgrup,0)) as sifgrup,"
                       +"      max(coalesce(t2.nazgrup,'')) as nazgrup,"
                       +"      max(t1.ides) as ides, "
                       +"      sum(t1.iznosam) as iznosam, "
                       +"      sum(t1.kumamo) as kumamo "
                       + " from "
                       + "   (select "                                //sumirani podaci
                       + "         sifosa, "
                       + "         null as sifgrup,"
                       + "         null as stopa,  "
                       + "         null as ggamo,  "
                       + "         0 as ides,   "
                       + "         0 as iznosam,"            // iznos prethodnog amo
                       +"          sum( iznosi_old( coalesce(iznosam,0), coalesce(ggamo,0)::numeric, "
                       +             "?::numeric ) ) as kumamo "
                       + "    from tstavka_os "
                       + "    where "
                       + "          poduzece=?"
                       + "      and      oj=?"
                       + "      and  brobrad<?"
                       + "      and statsav<>9 "
                       + "    group by "
                       + "         sifosa, "
                       + "         sifgrup,"
                       + "         stopa,  "
                       + "         ggamo   "
                       + "    union all "
                       + "    select "                              // stavka koja se obradjuje
                       + "         sifosa, "
                       + "         sifgrup,"
                       + "         stopa,  "
                       + "         ggamo,  "
                       + "         1 as ides, "
                       +"          sum( iznosi_old( coalesce(iznosam,0), coalesce(ggamo,0)::numeric, "
                       +             "?::numeric ) ) as iznosam, "            // iznos obracunatog amo
                       + "          0 as kumamo  "
                       + "    from tstavka_os   "
                       + "    where   "
                       + "          poduzece=?"
                       + "      and   godina=?"
                       + "      and      oj=?"
                       + "      and  brobrad=?"
                       + "      and statsav<>9 "
                       + "    group by "
                       + "         sifosa, "
                       + "         sifgrup,"
                       + "         stopa,  "
                       + "         ggamo   "
                       + "   ) t1 left join tamog t2 on "
                       +"              t2.poduzece=?"
                       +"         and   t2.godina=?"
                       +"         and      t2.oj=?"
                       +"         and t2.sifgrup=t1.sifgrup "
                       +"        left join tosa t3 on "
                       +"             t3.poduzece=?"
                       + "        and t3.sifosa=t1.sifosa "
                       + "        left join torgjed t6 on "
                       +"             t6.poduzece=?"
                       + "        and t6.nivoorg=50 "
                       + "        and t6.siforgj=t3.rj "
                       +"         left join torgjed t4 on"
                       +"          t4.poduzece=?"
                       + "      and t4.nivoorg=40 "
                       + "      and t4.siforgj=t6.vlasnik"
                       + " group by 1,2,3,4,5,7,8 "
                       + " having "
                       +"       max(t1.ides)=1 "
                       +"   and (sum(t1.iznosam) <> 0 or "
                       +"        sum(t1.kumamo) <> 0) "

                       + " order by sifosa";

        // Only date fields are overwritten, so both bounds keep the current time of day.
        GregorianCalendar gc=new GregorianCalendar();
        o_od=new Date();
        o_do=new Date();
        gc.setTime(new Date()); 

        // Example: w_godina "2024" gives 1 January 2024 here and 31 December 2024 below; the
        // calendar resolves the fields only when asked for milliseconds, so setting day before
        // month is harmless.
        gc.set(Calendar.DATE,1);
        gc.set(Calendar.MONTH,0);
        gc.set(Calendar.YEAR,Fun.Str2Int(w_godina));
  
        o_od.setTime(gc.getTimeInMillis());

        gc.setTime(new Date()); 

        gc.set(Calendar.DATE,31);
        gc.set(Calendar.MONTH,11);
        gc.set(Calendar.YEAR,Fun.Str2Int(w_godina));
  
        o_do.setTime(gc.getTimeInMillis());

        
       // A scrollable result set is needed because the emptiness check below moves the cursor and
       // then rewinds it with beforeFirst.
       PreparedStatement stmt  = con.prepareStatement(strsql,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
       int i_poduzece=Integer.parseInt(w_poduzece.trim());
       int i_godina=Integer.parseInt(w_godina.trim());
       int i_trgovina=Integer.parseInt(w_trgovina.trim());
       // The sixteen markers are bound in text order: 1, 2 and 6 are the year passed to
       // iznosi_old, 3–5 filter earlier runs, 7–10 the current run, 11–13 the group-rate join, and
       // 14–16 the company of the asset and unit joins.
       stmt.setInt(1,i_godina);
       stmt.setInt(2,i_godina);
       stmt.setInt(3,i_poduzece);
       stmt.setInt(4,i_trgovina);
       stmt.setInt(5,w_brobrad);
       stmt.setInt(6,i_godina);
       stmt.setInt(7,i_poduzece);
       stmt.setInt(8,i_godina);
       stmt.setInt(9,i_trgovina);
       stmt.setInt(10,w_brobrad);
       stmt.setInt(11,i_poduzece);
       stmt.setInt(12,i_godina);
       stmt.setInt(13,i_trgovina);
       stmt.setInt(14,i_poduzece);
       stmt.setInt(15,i_poduzece);
       stmt.setInt(16,i_poduzece);
        
        // provjera sqla

      System.out.println(stmt.toString());
       // Executed once; KreirajXML iterates this same result set, so it must not be closed before
       // the XML is built.
       ResultSet rs=stmt.executeQuery();

        // An empty result stops the report with a message about there being no data in the
        // interval, which Report0's own catch then prefixes with "1-".
        if(!rs.next()) throw new BMException(Fun.Convert("Nema podataka u zadanom intervalu."));
        // Rewinds so that KreirajXML's while(rs.next()) starts from the first row instead of
        // skipping it.
        rs.beforeFirst();
        // Each value is trimmed, so GetCheck must return non-null for all seven keys or trim
        // throws and the run fails with the "2-" prefix.
        wnaziv=Fun.GetCheck(con, w_poduzece,"Os20p22_1p","NAZIV").trim();
        woib=Fun.GetCheck(con, w_poduzece,"Os20p22_1p","OIB").trim();
        wispostava=Fun.GetCheck(con, w_poduzece,"Os20p22_1p","ISPOSTAVA").trim();
        wmjesto=Fun.GetCheck(con, w_poduzece,"Os20p22_1p","MJESTO").trim();
        wulica=Fun.GetCheck(con, w_poduzece,"Os20p22_1p","ULICA").trim();
        wbroj=Fun.GetCheck(con, w_poduzece,"Os20p22_1p","BROJ").trim();
        wsifradjelatnosti=Fun.GetCheck(con, w_poduzece,"Os20p22_1p","SIFRADJELATNOSTI").trim();

        // The factory and context both come from the hr.obradex.xml.di package, so the tree built
        // here and the marshaller agree on the same generated classes.
        if(idexml)
        {
           JAXBContext jc=JAXBContext.newInstance("hr.obradex.xml.di");
           ObjectFactory objFactory = new ObjectFactory();
           ObrazacDI di=objFactory.createObrazacDI();
	       KreirajXML(rs,di,objFactory);
           Marshaller m=jc.createMarshaller();
           m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.FALSE);
           // The second setProperty supersedes the first, so the written XML is indented.
           m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
           // Marshalling is where the schema constraints of the generated classes can fail, which
           // is what the ValidationException handler below inspects.
           m.marshal(di,new FileOutputStream(w_outfile));
           rs.close();
           stmt.close();        
           return;         
        }

      	  // Without an XML target the rows are only checked for presence and released; nothing
      	  // from them is added to the PDF.
      	  rs.close();
      	  stmt.close();        
      
      }
      catch(BMException e) { throw new BMException("1-"+this.w_greska+"\n"+e.getMessage());}      
      catch(ValidationException e) // ako je CausedByException od XmlMarshallera
        { 
             try 
	         		{
	     			con.close();
	         		}
         catch(Exception e1){	 }
   		 e.printStackTrace(); 
   		 // The message names, in brackets, the source file of the serializeBody frame in the
   		 // linked exception, followed by that exception's text, so it points at the generated
   		 // class whose content was rejected.
   		 throw new BMException(
   				 new StringBuilder().append("[").append(GetCause(e.getLinkedException(), "serializeBody")).append("]\n").append(e.getLinkedException().getMessage()).toString()
   				 );
        }         
      catch(Exception e)    { e.printStackTrace(); throw new BMException("2-"+this.w_greska+"\n"+e.getMessage());}
    }

	/**
	 * Returns the source file name of the first stack frame whose method name equals what, or an
	 * empty string when no frame matches.
	 */
	private String GetCause(Throwable ex,String what)
	{
		String res="";
		StackTraceElement[] stk=ex.getStackTrace();
		
		// The scan goes from the innermost frame outward, so the deepest matching call wins.
		for(int i=0;i<stk.length;i++)
		{
			if(stk[i].getMethodName().compareTo(what)==0)
		    { res=stk[i].getFileName();break;}
		}				
		return res;			
	}

    /**
     * Fills di with a header, one item per result row with totals, and Dublin Core metadata; rs
     * must be positioned before its first row.
     */
    private void KreirajXML(ResultSet rs,ObrazacDI di,ObjectFactory objFactory) throws Exception
    {
	  // Calendar copies are needed because the generated setters take Calendar, not Date.
	  Calendar w_oddatum = Calendar.getInstance();
      w_oddatum.setTime(o_od);
	    
	  Calendar w_dodatum = Calendar.getInstance();
      w_dodatum.setTime(o_do);

	  SZaglavlje zag=objFactory.createSZaglavlje();
	  SRazdoblje razdoblje=objFactory.createSRazdoblje();
	  razdoblje.setDatumOd(w_oddatum);
	  razdoblje.setDatumDo(w_dodatum);

	  zag.setRazdoblje(razdoblje);
	  SAdresa adresa=objFactory.createSAdresa();
	  // u datoteci parametri je potrebno unijeti podatke
	  adresa.setMjesto(wmjesto);
	  adresa.setUlica(wulica);
	  adresa.setBroj(wbroj);

	  SPoslovniSubjekt poslovni_subjekt=objFactory.createSPoslovniSubjekt();
	  // u datoteci parametri je potrebno unijeti podatke
	  poslovni_subjekt.setNaziv(wnaziv);
	  poslovni_subjekt.setOIB(woib);
	  poslovni_subjekt.setAdresa(adresa);
	  poslovni_subjekt.setSifraDjelatnosti(wsifradjelatnosti);

	  zag.setObveznik(poslovni_subjekt);
	    
	  // u datoteci parametri je potrebno unijeti podatak
	  zag.setIspostava(wispostava);

	  di.setZaglavlje(zag);
	  STijelo tijelo=objFactory.createSTijelo();
	  SStavke stavke=objFactory.createSStavke();

	  // getStavkas returns the list held by stavke, so adding to it below fills the items without
	  // a setter.
	  List<SStavka> red_stavka=stavke.getStavkas();

	  int redbr=0;
	  double UKnv=0.0;
	  double UKknjv=0.0;
	  double UKamo=0.0;
	  double UKvrinakraju=0.0;
	  
      // Consumes the rows in the query's sifosa order; redbr gives 1, 2, 3… in that order.
      while(rs.next())
      {
	    redbr++;
	    SStavka stavka=objFactory.createSStavka();
	    // Book value at the start of the year is purchase value minus earlier depreciation, and
	    // the year-end value also subtracts this run's amount; example: iznosna 10000, kumamo
	    // 4000, iznosam 2000 give 6000 and 4000.
	    double nv=Fun.myGetDouble(rs,"iznosna");
	    double knjv=Fun.myGetDouble(rs,"iznosna")-Fun.myGetDouble(rs,"kumamo");
	    double amo=Fun.myGetDouble(rs,"iznosam");
	    double vrinakraju=Fun.myGetDouble(rs, "iznosna")-Fun.myGetDouble(rs,"kumamo")-Fun.myGetDouble(rs,"iznosam");
	    String naziv_osa=Fun.myGetString(rs,"nazosa").trim();	 
	    // Useful life in years is 100 divided by the percentage rate, cut toward zero: 20 gives 5,
	    // 12.5 gives 8; a rate of 0 gives infinity, which the int cast turns into
	    // Integer.MAX_VALUE.
	    double vijek_trajanja_d=100.0/Fun.myGetDouble(rs, "stopa");
	    int vijek_trajanja_i=(int) vijek_trajanja_d;
	      
	    Calendar wdatnab = Calendar.getInstance();
	    // Acquisition date from tosa; an asset missing from tosa leaves datnab null here because
	    // of the left join.
	    wdatnab.setTime(Fun.myGetDate(rs,"datnab"));
	      
	    stavka.setRedniBroj(new BigInteger(String.valueOf(redbr)));
  	    stavka.setNazivStvariIliPrava(naziv_osa);
	    stavka.setIspravaBroj(Fun.myGetString(rs,"sifosa"));
	    stavka.setIspravaNadnevak(wdatnab);
	    stavka.setVijekTrajanja(String.valueOf(vijek_trajanja_i));
 	    // new BigDecimal(double) keeps the exact binary value, and setScale(2,4) rounds it half-up
 	    // to cents, so 0.125 stored as 0.12499… becomes 0.12.
 	    stavka.setNabavnaVrijednost(new BigDecimal(Fun.myGetDouble(rs,"iznosna")).setScale(2,4));
	    stavka.setKnjigVrijednost(new BigDecimal(Fun.myGetDouble(rs,"iznosna")-Fun.myGetDouble(rs,"kumamo")).setScale(2,4));
	    stavka.setStopaOtpisa(new BigDecimal(Fun.myGetDouble(rs,"stopa")).setScale(2,4));
	    stavka.setSvotaOtpisa(new BigDecimal(Fun.myGetDouble(rs,"iznosam")).setScale(2,4));
	    stavka.setKnjigVrijedNaKrajuGodine(new BigDecimal(Fun.myGetDouble(rs, "iznosna")-Fun.myGetDouble(rs,"kumamo")-Fun.myGetDouble(rs,"iznosam")).setScale(2,4));
	    // One extra query per item; it uses the instance fields w_poduzece, w_trgovina and
	    // w_godina rather than values from this row.
	    stavka.setSifraAopOznakeDugIm(this.citaj_aop_oznaku(Fun.myGetInt(rs,"sifgrup")));
		    
	    red_stavka.add(stavka);

	    // Totals add unrounded doubles and are rounded once below, so they can differ by a cent
	    // from the sum of the rounded item amounts.
	    UKnv+=nv;
	    UKknjv+=knjv;
	    UKamo+=amo;
	    UKvrinakraju+=vrinakraju;
    }
	  
    tijelo.setStavke(stavke);
	tijelo.setUkNabavnaVrijednost(new BigDecimal(UKnv).setScale(2,4));
	tijelo.setUkKnjigVrijednost(new BigDecimal(UKknjv).setScale(2,4));
	tijelo.setUkSvotaOtpisa(new BigDecimal(UKamo).setScale(2,4));
	tijelo.setUkKnjigVrijedNaKrajuGodine(new BigDecimal(UKvrinakraju).setScale(2,4));
		 
	di.setTijelo(tijelo);
    // The schema version and the conformance value below must match the generated classes, or the
    // form is rejected by its recipient.
    di.setVerzijaSheme("2.0");
              
    Metapodaci meta=objFactory.createMetapodaci();
	    
    SNaslovTemeljni naslov=objFactory.createSNaslovTemeljni();
	naslov.setValue("Popis dugotrajne imovine");
	meta.setNaslov(naslov);

	SAutorTemeljni author=objFactory.createSAutorTemeljni();
	author.setValue("Ime Prezime");
	author.setDc("http://purl.org/dc/elements/1.1/creator");
   	meta.setAutor(author);
		      
	SDatumTemeljni sdatum=objFactory.createSDatumTemeljni();
	// The document date is the moment of generation, not the reporting period.
	sdatum.setValue(Calendar.getInstance());
	sdatum.setDc("http://purl.org/dc/elements/1.1/date");
	meta.setDatum(sdatum);
		      
	SFormatTemeljni format=objFactory.createSFormatTemeljni();
	format.setValue(TFormat.fromValue("text/xml"));
	format.setDc("http://purl.org/dc/elements/1.1/format");
	meta.setFormat(format);

	SJezikTemeljni jezik=objFactory.createSJezikTemeljni();
	jezik.setValue(TJezik.fromValue("hr-HR"));
	jezik.setDc("http://purl.org/dc/elements/1.1/language");
    meta.setJezik(jezik);
		                
	// A fresh identifier each run, so two outputs for the same data never share an identifier.
	UUID uuid=new UUID();
	SIdentifikatorTemeljni ident=objFactory.createSIdentifikatorTemeljni();
	ident.setValue(uuid.toString());
	ident.setDc("http://purl.org/dc/elements/1.1/identifier");
	meta.setIdentifikator(ident);

	SUskladjenost uskladjen=objFactory.createSUskladjenost();
	uskladjen.setValue("ObrazacDI-v2-0");
	uskladjen.setDc("http://purl.org/dc/terms/conformsTo");
	meta.setUskladjenost(uskladjen);

	STipTemeljni tip=objFactory.createSTipTemeljni();
	// fromValue throws IllegalArgumentException when the text does not match an enum constant
	// exactly, diacritics included.
	tip.setValue(TTip.fromValue("Elektronički obrazac"));
	tip.setDc("http://purl.org/dc/elements/1.1/type");
	meta.setTip(tip);
		              
	SAdresantTemeljni adresant=objFactory.createSAdresantTemeljni();
	adresant.setValue("Ministarstvo Financija, Porezna uprava, Zagreb");
	meta.setAdresant(adresant);
		              
	di.setMetapodaci(meta);        
          
	}
  
  /**
   * Seven-column bordered table whose column widths match the header built by getTableZaglavlje1,
   * so rows line up under the headings.
   */
  private Table getTable() throws BadElementException, DocumentException
  {
    Table datatable = new Table(7);
    datatable.setPadding(1);
    datatable.setSpacing(2);

    // Widths are relative weights: with a sum of 97 the first column gets about 5% of the table
    // width.
    float headerwidths[] = 		
    {5f,
     6f,
     14f,
     18f,
     18f,
     18f,
     18f};
    
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth((float).1);
    // 15 is the sum of the top, bottom, left and right border flags, so every side of the table
    // and of each cell is drawn.
    datatable.setBorder(15);
    datatable.setDefaultCellBorder(15);
    datatable.setDefaultRowspan(1);
    return datatable;
  }

  /**
   * Six-column table with no borders used for the taxpayer block and the title lines; the widths
   * 14,16,10,20,4,26 pair labels with values.
   */
  private Table getTableNaslov() throws BadElementException, DocumentException
  {
    Table datatable = new Table(6);
    datatable.setPadding(1);
    datatable.setSpacing(0);

    float headerwidths[] = 
         {14,16,10,20,4,26};
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth((float) 0);
    datatable.setDefaultCellBorder(Cell.NO_BORDER);
    datatable.setDefaultRowspan(1);
    return datatable;
  }
  
  /**
   * Same layout as getTable but with zero padding, used for the column headings.
   */
  private Table getTableZaglavlje1() throws BadElementException, DocumentException
  {
    Table datatable = new Table(7);
    datatable.setPadding(0);
    datatable.setSpacing(2);

    float headerwidths[] = 		
    {5f,
     6f,
     14f,
     18f,
     18f,
     18f,
     18f};
    
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth((float)0.1);

    datatable.setBorder(15);
    datatable.setDefaultCellBorder(15);
    datatable.setDefaultRowspan(1);
    return datatable;
  }
  
  /**
   * Returns the name of a level-10 unit; when no row exists it returns a "Ne postoji OJ" message
   * instead, and when the column read fails it returns the error text, so callers always get a
   * printable string.
   */
  public String citaj_oj(String poduzece,String oj) throws BMException
  {
  	String nazoj="";

  	try 
    {
      String sql="select nazorgj "+
      " from torgjed "+
      " where poduzece = ?"+
      " and   nivoorg  = 10"+
      " and   siforgj  = ?";

       PreparedStatement stmt_read  = con.prepareStatement(sql);   
       stmt_read.setInt(1,Integer.parseInt(poduzece.trim()));
       stmt_read.setInt(2,Integer.parseInt(oj.trim()));
  	   ResultSet rs=stmt_read.executeQuery();

       // Only the first matching row is used.
       if(rs.next()) 
  	    {
          try { nazoj=Fun.myGetString(rs, "nazorgj");} catch(Exception sqle) { nazoj=sqle.getMessage();} 
  	    }
       else   
  	    {   
	       	nazoj=Fun.Convert("Ne postoji OJ "+oj+" za nivo 10");
        }

  	    rs.close();
  	    stmt_read.close();        
    
  	    return nazoj; 
     } 
      catch(Exception sqle)
     {
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
       throw new BMException(sqle.getMessage());  
     }
  }

  /**
   * Returns the AOP code for an asset group in the current company, unit and year, or an empty
   * string when the group has none.
   */
  public String citaj_aop_oznaku(int sifgrup) throws BMException
  {
  	String sifaop="";

  	try 
    {
      String sql=" select sifaop "+
      "   from tamog "+
      "   where poduzece = ?"+
      "   and       oj = ?"+
      "   and  godina  = ?"+
      "   and  sifgrup = ?";

       PreparedStatement stmt_read  = con.prepareStatement(sql);   
       // Parameters come from the instance fields set in main, so this lookup always follows that
       // run's company, unit and year.
       stmt_read.setInt(1,Integer.parseInt(w_poduzece.trim()));
       stmt_read.setInt(2,Integer.parseInt(w_trgovina.trim()));
       stmt_read.setInt(3,Integer.parseInt(w_godina.trim()));
       stmt_read.setInt(4,sifgrup);
  	   ResultSet rs=stmt_read.executeQuery();

       if(rs.next()) 
  	    {
          sifaop=Fun.myGetString(rs, "sifaop");
  	    }

       rs.close();
       stmt_read.close();        
    
       return sifaop; 
     } 
     catch(Exception sqle)
     {
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
       throw new BMException(sqle.getMessage());  
     }
  }
  
  /**
   * Builds the PDF header: a taxpayer block from the fields citaj_partnera fills, the title lines
   * and the seven column headings; any error is printed and swallowed, so a partial header may be
   * left in the document.
   */
  private void PageHead() 
  {
    try 
    {

     // Fonts are embedded with the Cp1250 encoding so that the Croatian letters in labels and data
     // print correctly.
     BaseFont wtimes  = BaseFont.createFont(fontpath, "Cp1250", true);
     BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
     
     Font cour8=new Font(wtimes  ,8, Font.NORMAL);
     Font cour9b=new Font(wtimesb ,9, Font.BOLD);
     Font cour10b=new Font(wtimesb ,10, Font.BOLD);
     Font cour_naslov_b=new Font(wtimesb,14,Font.BOLD);

     int border=15;


     Table        table = getTableNaslov();

     // Cells fill the six columns row by row, so the count of cells and colspans per row must stay
     // at six or later cells shift into the wrong row.
     Cell cellnaslov=new Cell(new Phrase("POREZNA UPRAVA\nPODRU\u010cNI URED", cour8));
     cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
     cellnaslov.setLeading(10);
     cellnaslov.setBorder(border);
     table.addCell(cellnaslov);

     cellnaslov=new Cell(new Phrase(this.w_ured, cour8));
     cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
     cellnaslov.setLeading(10);
     cellnaslov.setBorder(border);
     table.addCell(cellnaslov);

     cellnaslov=new Cell(new Phrase("", cour8));
     cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
     cellnaslov.setLeading(10);
     table.addCell(cellnaslov);

     cellnaslov=new Cell(new Phrase("PDV identifikacijski broj", cour8));
     cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
     cellnaslov.setLeading(10);
     cellnaslov.setBorder(border);
     table.addCell(cellnaslov);




     cellnaslov=new Cell(new Phrase("HR", cour8));
     cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
     cellnaslov.setLeading(10);
     cellnaslov.setBorder(border);
     table.addCell(cellnaslov);

     cellnaslov=new Cell(new Phrase(this.w_oib, cour8));
     cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
     cellnaslov.setLeading(10);
     cellnaslov.setBorder(border);
     table.addCell(cellnaslov);



     cellnaslov=new Cell(new Phrase("ISPOSTAVA", cour8));
     cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
     cellnaslov.setLeading(10);
     cellnaslov.setBorder(border);
     table.addCell(cellnaslov);

     cellnaslov=new Cell(new Phrase(this.w_sifraisp+" "+this.w_ispostava, cour8));
     cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
     cellnaslov.setLeading(10);
     cellnaslov.setBorder(border);
     table.addCell(cellnaslov);

     cellnaslov=new Cell(new Phrase("", cour8));
     cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
     cellnaslov.setLeading(10);
     table.addCell(cellnaslov);

     cellnaslov=new Cell(new Phrase("Porezni obveznik\n(naziv/ime i prezime)", cour8));
     cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
     cellnaslov.setLeading(10);
     cellnaslov.setBorder(border);
     table.addCell(cellnaslov);


     // The colspans 2 and 3 on this row plus the label make six columns.
     cellnaslov=new Cell(new Phrase(this.w_nazpart1+"\n"+this.w_nazpart2, cour8));
     cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
     cellnaslov.setLeading(10);
     cellnaslov.setBorder(border);
     cellnaslov.setColspan(2);
     table.addCell(cellnaslov);

     cellnaslov=new Cell(new Phrase("", cour8));
     cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
     cellnaslov.setLeading(10);
     cellnaslov.setColspan(3);
     table.addCell(cellnaslov);



     cellnaslov=new Cell(new Phrase("Adresa\n(mjesto, ulica i broj)", cour8));
     cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
     cellnaslov.setLeading(10);
     cellnaslov.setBorder(border);
     table.addCell(cellnaslov);

     cellnaslov=new Cell(new Phrase(this.w_sifmje+" "+this.w_nazmje+"\n"+this.w_ulpart, cour8));
     cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
     cellnaslov.setLeading(10);
     cellnaslov.setBorder(border);
     cellnaslov.setColspan(2);
     table.addCell(cellnaslov);

     cellnaslov=new Cell(new Phrase("", cour8));
     cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
     cellnaslov.setLeading(10);
     cellnaslov.setColspan(3);
     table.addCell(cellnaslov);




     cellnaslov=new Cell(new Phrase("PDV identifikacijski broj\nporeznog zastupnika", cour8));
     cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
     cellnaslov.setLeading(10);
     cellnaslov.setBorder(border);
     table.addCell(cellnaslov);


     cellnaslov=new Cell(new Phrase("HR", cour8));
     cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
     cellnaslov.setLeading(10);
     cellnaslov.setBorder(border);
     table.addCell(cellnaslov);

     cellnaslov=new Cell(new Phrase(" ", cour8));
     cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
     cellnaslov.setLeading(10);
     cellnaslov.setBorder(border);
     table.addCell(cellnaslov);

     // The taxpayer table is added before the title tables, fixing their order on the page.
     document.add(table);

     Table tablenaslov = getTableNaslov();
     
     cellnaslov=new Cell(new Phrase(Fun.Convert("ZBIRNA PRIJAVA"), cour_naslov_b));
     cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
     tablenaslov.addCell(cellnaslov);
     cellnaslov.setColspan(6);
     tablenaslov.setOffset(12);
     document.add(tablenaslov);

     tablenaslov = getTableNaslov();
     cellnaslov=new Cell(new Phrase(Fun.Convert("Zbirna prijava za isporuke dobara i usluga u druge države članice Europske unije"), cour9b));
     cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
     cellnaslov.setLeading(9);
     cellnaslov.setColspan(6);
     tablenaslov.addCell(cellnaslov);

     // Example: a period from January to March gives "Za mjesec 1-3 godina 2024"; equal months
     // give "Za mjesec 3 godina 2024".
     int mjod=Fun.Str2Int(Fun.FormatDate(this.d_datumod, "MM"));
     int mjdo=Fun.Str2Int(Fun.FormatDate(this.d_datumdo, "MM"));
     cellnaslov=new Cell(new Phrase(Fun.Convert("Za mjesec "+ ( (mjod != mjdo) ? mjod+"-" : "" )  +
                                                        mjdo+" godina "+this.w_godina), cour9b));
     cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
     cellnaslov.setLeading(9);
     cellnaslov.setColspan(6);
     tablenaslov.addCell(cellnaslov);
     document.add(tablenaslov);

     Table zagtable1 = getTableZaglavlje1();
   
     Cell cellz=new Cell(new Phrase(" ", cour10b));

     cellz=new Cell(new Phrase("Red.\nbr.", cour9b));
     cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
     cellz.setLeading(10);
     zagtable1.addCell(cellz);

     cellz=new Cell(new Phrase("Kod\ndr\u017eave", cour9b));
     cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
     cellz.setLeading(10);
     zagtable1.addCell(cellz);



     cellz=new Cell(new Phrase("PDV\nidentifikacijski\nbroj primatelja\n(bez koda\ndr\u017eave)", cour9b));
     cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
     cellz.setLeading(10);
     zagtable1.addCell(cellz);

     String kl="(u kunama i lipama)";
     
     // From year 2023 onward the amount headings state euros and cents, earlier years kunas and
     // lipas.
     if(Fun.Str2Int(w_godina)>=2023)
     { kl="(u eurima i centima)"; }
     
     cellz=new Cell(new Phrase("Vrijednost\nisporuke dobara\n"+kl, cour9b));
     cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
     cellz.setLeading(10);
     zagtable1.addCell(cellz);

     cellz=new Cell(new Phrase("Vrijednost\nisporuke dobara u\npostupcima 42 i 63\n"+kl, cour9b));
     cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
     cellz.setLeading(10);
     zagtable1.addCell(cellz);

     cellz=new Cell(new Phrase("Vrijednost isporuke\ndobara u okviru\ntrostranog posla\n"+kl, cour9b));
     cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
     cellz.setLeading(10);
     zagtable1.addCell(cellz);

     cellz=new Cell(new Phrase("Vrijednost obavljenih\nusluga\n"+kl, cour9b));
     cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
     cellz.setLeading(10);
     zagtable1.addCell(cellz);





     document.add(zagtable1);

    
    }
    catch (Exception e) { e.printStackTrace(); }
  }  

  // Sredi datume
  public void SrediDatume() throws BMException
  {
  	// Replaces d_datumod and d_datumdo with the earliest start and latest end of the two runs
  	// numbered w_odobr and w_doobr, and reformats their string forms with dateFormat.
  	try 
    {
     
      String sql="select  "+
      "      min(datumod) as datumod, "+
      "      max(datumdo) as datumdo "+
      "  from tobrada "+
      " where "+
      "      poduzece = ?"+
      "  and oj       = ?"+
      "  and godina   = ?"+
      "  and broobr in ( ?"+
      " , ? )";
      PreparedStatement stmt_read  = con.prepareStatement(sql);   
      stmt_read.setInt(1,Integer.parseInt(w_poduzece.trim()));
      stmt_read.setInt(2,Integer.parseInt(w_trgovina.trim()));
      stmt_read.setInt(3,Integer.parseInt(w_godina.trim()));
      stmt_read.setInt(4,Integer.parseInt(this.w_odobr.trim()));
      stmt_read.setInt(5,Integer.parseInt(this.w_doobr.trim()));
      ResultSet rs=stmt_read.executeQuery();

      // An aggregate without GROUP BY always returns one row; when no run matches, both columns
      // are NULL.
      if(rs.next())
      {
        this.d_datumod=Fun.myGetDate(rs, "datumod");
        this.d_datumdo=Fun.myGetDate(rs, "datumdo");
        this.w_datumod=Fun.FormatDate(d_datumod, this.dateFormat );
        this.w_datumdo=Fun.FormatDate(d_datumdo, this.dateFormat );
      }
      else
      {
        // This BMException is caught by the handler below and rethrown with the same message.
        throw new BMException("Nije našao obrade");
      } 

      rs.close();
      stmt_read.close();        
    
    }
    catch(Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      throw new BMException(sqle.getMessage());  
    }
  }

  /**
   * Loads a partner's name, address and tax ids plus the company's tax office data into instance
   * fields for PageHead; returns true whenever no exception occurs.
   */
  public boolean citaj_partnera(String poduzece,long sifpart) throws BMException
  {

  	try 
    {
      // tpdvgla is joined by company only, so if it holds several rows for the company the partner
      // appears several times and the first row is used.
      String sql="select "+
      "      t1.nazpart1, "+
      "       t1.nazpart2 , "+
      "       t1.ulpart , "+
      "       t1.sifmje , "+
      "       t3.nazmje , "+
      "       t1.pdvbroj, "+
      "       t1.oib    , "+
      "       t4.porupr , "+
      "       t4.porured, "+
      "       t4.porispostava "+
      " from tpartner t1 left join tmjesto t3 on "+
      "        t3.sifmje = t1.sifmje "+
      "         left join tpdvgla t4 on "+
      "        t4.poduzece=t1.poduzece "+
      " where t1.poduzece = ?"+
      " and   t1.sifpart  = ?";

      PreparedStatement stmt_read  = con.prepareStatement(sql);   
      stmt_read.setInt(1,Integer.parseInt(poduzece.trim()));
      stmt_read.setLong(2,sifpart);
  	  ResultSet rs=stmt_read.executeQuery();

      if(rs.next()) 
  	  {
        try 
        { 
          this.w_nazpart1=Fun.myGetString(rs, "nazpart1").trim();
          this.w_nazpart2=Fun.myGetString(rs, "nazpart2").trim();
          this.w_ulpart=Fun.myGetString(rs, "ulpart").trim();
          this.w_sifmje= Fun.myGetInt(rs, "sifmje")+"";
          this.w_nazmje=Fun.myGetString(rs, "nazmje").trim();
          this.w_oib=Fun.myGetString(rs, "oib").trim();

          this.w_ispostava=Fun.myGetString(rs, "porupr").trim();
          this.w_ured=Fun.myGetString(rs, "porured").trim();
          // The numeric columns are converted to text through concatenation, so a partner found
          // without a place code gives whatever myGetInt returns for NULL.
          this.w_sifraisp=Fun.myGetInt(rs, "porispostava")+"" ;
        } 
        catch(Exception sqle) 
        { 
        	// On a read error only nazpart1 is replaced by the message; the other fields keep
        	// their previous values.
        	this.w_nazpart1=sqle.getMessage();
        } 
       }
       else   
       {   
       	// A missing partner leaves a readable marker in the name field and blanks the rest, so
       	// PageHead still prints a complete block.
       	this.w_nazpart1="Nije našao partnera";
      	this.w_nazpart2="";
      	this.w_ulpart="";
      	this.w_sifmje= "";
      	this.w_nazmje="";
      	this.w_oib="";

      	this.w_ispostava="";
      	this.w_ured="";
      	this.w_sifraisp="";
       }

  	    rs.close();
  	    stmt_read.close();        
    
  	    return true; 
      } 
      catch(Exception sqle)
      {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        throw new BMException(sqle.getMessage());  
      }
  }

  /**
   * Returns the partner code of the shop's owner, failing with a BMException asking to register
   * the owner when the shop has no row.
   */
  public long citaj_trgpart(String poduzece,String trgovina) throws BMException
  {
    long sifpart=0;
  	try 
    {
      String sql="select sifpart "+
      " from ttrgovin "+
      " where poduzece = ?"+
      " and   siftrg   = ?";

       PreparedStatement stmt_read  = con.prepareStatement(sql);   
       stmt_read.setInt(1,Integer.parseInt(poduzece.trim()));
       stmt_read.setInt(2,Integer.parseInt(trgovina.trim()));
  	   ResultSet rs=stmt_read.executeQuery();

       if(!rs.next()) 
  	    {
	       	throw new BMException("Prijavite vlasnika u unosu trgovina");
        }
       else   
  	    {    
           // Only the first row counts; later rows for the same shop are ignored.
           sifpart=Fun.myGetLong(rs, "sifpart");
        }

  	    rs.close();
  	    stmt_read.close();        
    
  	    return sifpart; 
    } 
      catch(Exception sqle)
     {
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
       throw new BMException(sqle.getMessage());
     }
  }
}
