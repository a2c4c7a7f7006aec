/*
 * Builds a PDF recapitulation of retail sales totals per time interval, and optionally the same
 * lines for a POS printer. Everything runs from the constructor: it reads positional arguments 0
 * to 25 (index 19 is not read) and the IniXml options, opens a JDBC connection, loads logo and
 * offset settings, then opens an A4 document and calls Report0. Report0 prints the heading through
 * PageHead, walks the tinterval rows in the requested range and calls Pisi_artikle once per
 * interval, which queries that interval's sales, prints one row and adds its sum to the grand
 * total in ks_vrije1. Lines for the POS printer collect in w_lista alongside the PDF and go to
 * Table_to_pos only when argument 25 is 1, while a page-event inner class draws each footer and
 * fills in the total page count when the document closes.
 */
package hr.obradex.kasatrg.ka16p06;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.RFormat;
import hr.obradex.util.Table_to_pos;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.text.MaskFormatter;

public class Ka16p06_21 {
	/**
	 * Shared by the constructor, Report0, PageHead and Pisi_artikle; every table goes into this
	 * one document, so those methods only work after the constructor has opened it.
	 */
	Document document = null;
	PdfWriter writer;
	public String databaseDirectory = "";
    public String sNameOfPdf = "";
    public String acrobatpath = "";
    public String pdfDirectory = "";
    public String dbDriver = "";
    public String dbUrl = "";
    public String dbUser = "";
    public String dbPassword = "";
    public String logoFile = "";
    public String logoX = "";
    public String logoY = "";
    public String logoposX = "";
    public String logoposY = "";
    public String logoOfset = "";
    public String fontpath = "";
    public String potpisfontpath = "";
    /**
     * Parsed from logoOfset after citaj_logo has had a chance to replace it; used as the vertical
     * offset of the title block so the heading starts below the logo.
     */
    public float F_logoOfset;
    public Connection con;
    /**
     * Prefix of the temporary PDF file created in pdfDirectory.
     */
    public String naziv_cjenika = "Vrem_interval_";
    
    public String w_poduzece   = "0";       
    public String w_nivo       = "0";
    public String w_skladiste  = "0";
    public String w_trgovina   = "0";
    public String w_godina     = "0";
    public String w_status     = "0";
    
    public String w_operater	= "";	

	public String w_datumod		= "";	
	public String w_datumdo		= "";	
	public String w_zod			= "";	
	public String w_zdo			= "";		
	public String w_sifartod	= "";	
	public String w_sifartdo	= ""; 	
	public String w_sifporod	= ""; 	
	public String w_sifpordo 	= ""; 	
    public String w_robod		= "";	
    public String w_robdo		= ""; 	
    public String w_robamb		= ""; 	

    public String w_kor_ime		= "";	    	
    public String w_racod		= ""; 	
    public String w_racdo		= ""; 	
    public String w_interval_od		= ""; 	
    public String w_interval_do		= ""; 	
    /**
     * From argument 22; 0 when that argument is not an integer.
     */
    public int p_sysdat = 0;	        

    public String dateFormat="";
    /**
     * Display pattern for dates in both headings, independent of dateFormat, which is only used to
     * parse the from and to date arguments.
     */
    String      stdateFormat="dd.MM.yyyy";
    //USPOREDBA
 	Date 		d_datumod;
 	/**
 	 * Both dates stay null if their argument does not match dateFormat; Pisi_artikle then fails
 	 * when binding them, its catch logs the error, and no interval rows are printed.
 	 */
 	Date 		d_datumdo;

 	/**
 	 * Integer forms of the range arguments, bound as query parameters in Pisi_artikle and printed
 	 * in both headings.
 	 */
 	int    		i_zod		= 0;
    int    		i_zdo		= 0;
    int    		i_sifporod	= 0;
    int			i_sifpordo 	= 0;
    int    		i_robod		= 0;
    int    		i_robdo		= 0;
    int    		i_racod		= 0;
    int    		i_racdo		= 0;

    public  int w_tipiz		= 0;	
    public String w_nazpart1	= "";	    	
    public String w_nazpart2	= "";	    	
    public String w_ulpart		= "";	    	
    public String w_opcina		= "";	    	
    public String w_zirorac		= "";	    	
    public String w_pdv			= "";	    	
    public int w_tipira			= 0;
    
    public String w_nazmje		= "";
    public String w_naztrg		= "";
    public String w_nazskla		= "";
    
    public String w_nazobracpp	= "";
    public String w_nazprom		= "";
    
    public String w_glava		= "";
    public int w_daliglava		= 0;
    public String w_prije		= "";
    public String w_poslije		= "";
    public String w_zag			= "";
    public int w_daliprije		= 0;
    public int w_daliposlije	= 0;
    public int w_dalizag		= 0;
    
    
    /**
     * Extra vertical shift for the footer, read in Report0 from tcheck (program Mp41p01, id
     * POMAK); it is set before the first page ends, so every footer uses it.
     */
    public int pomak_strane = 0;
    /**
     * Added to F_logoOfset for the title block in PageHead; read in the constructor from tcheck
     * (program Mp41p01_20, id OFSET), 0 when there is no row or the value is not numeric.
     */
    public int pomak_strane_20 = 0;
    
    public String w_naziv_dokumenta 	= "Obra\u010dun po vr. intervalima";
    public String w_pozivnabroj			= "partner-ra\u010dN";
    public int wbrojac = 0;
    public int ppppp = 0;
    public int i = 0;
    public  double pom_calc = 0;
    public  int	w_min = 0;
    public  int	w_max = 0;
    public double w_ukupno		= 0;
    public double w_popust		= 0;
    public double w_pet			= 0;
    public int broj_blagajne	= 0;
    String datum_z_a ="";
    
    boolean pos_printer = false;
 	
 	// linije za ispis na POS printer
 	String[] w_lista = new String[200];
 	/**
 	 * Next free slot in w_lista, which is filled whether or not pos_printer is set. Report0 writes
 	 * 17 fixed lines and the constructor one eof marker, so 182 of the 200 slots remain, one per
 	 * interval that has sales; more than that overflows the array.
 	 */
 	int w_lista_index = 0;
 	
 	/**
 	 * ks_vrije holds the current interval's sum inside Pisi_artikle and is cleared after each
 	 * call; ks_vrije1 accumulates those sums into the grand total printed by Report0.
 	 */
 	public double ks_vrije = 0;
 	public double ks_vrije1 = 0;
        
    /**
     * Start and end of the interval being printed, as HH:mm:ss text; Report0 sets them before each
     * Pisi_artikle call, which reads them for the row label.
     */
    public String w_iod = "";
    public String w_ido = "";
    public double k_kolicina = 0;
    
    public double k_cijena1 		= 0;
    public double k_vrije			= 0;
    public double k_rabvrije		= 0;
    public double k_pet				= 0;
    public double k_pet_kom			= 0;
    public double k_porez			= 0;
    public double k_porvrije		= 0;
    public double k_zanaplatu		= 0;
    public double k_sumrabvrije		= 0;
    
    /**
     * Runs the whole report: argument parsing, configuration, connection, PDF output, the POS
     * hand-off and the final Fun.run call all happen here, in this order, because each later step
     * reads fields set by the earlier ones.
     */
    public Ka16p06_21(String[] args){
    	w_poduzece   = args[0];       
        w_nivo       = args[1];
        w_skladiste  = args[2];
        w_trgovina   = args[3];
        w_godina     = args[4];
        w_status     = args[5];
        
        w_operater	 = args[6];	    

    	w_poduzece   = args[0];       
        w_nivo       = args[1];
        w_skladiste  = args[2];
        w_trgovina   = args[3];
        w_godina     = args[4];
        w_status     = args[5];
        
        w_operater	 = args[6];	    
        
        w_datumod		=	args[7];	
        w_datumdo		=	args[8];	
        w_zod			=	args[9];	
        w_zdo			=	args[10];	
        w_sifartod		=	args[11];
        w_sifartdo		=	args[12];
        w_sifporod		=	args[13];
        w_sifpordo 		=	args[14];
        w_robod			=	args[15];	
        w_robdo			=	args[16];	
        // w_robamb and w_kor_ime are trimmed here; Pisi_artikle adds the t2.oper filter only when
        // w_kor_ime is non-empty after trimming.
        w_robamb		=	args[17].trim();	

        w_kor_ime  	=	args[18].trim();
 
        w_racod			=	args[20];
        w_racdo			=	args[21];

        w_interval_od	=	args[23];
        w_interval_do	=	args[24];
        // A non-integer argument 22 falls back to 0 instead of stopping the report.
        try {
        	p_sysdat = Integer.parseInt(args[22]);
        }
        catch (Exception ep) {
        	p_sysdat = 0;
        }
        
        datum_z_a	=	args[7];	
        
		try{
        // Loads the configuration read by the IniXml.opcije lookups below; a failure is only
        // logged and construction continues.
        IniXml.IniXml();
	      }
		catch(Exception ep){
			ep.printStackTrace();
		}
	      databaseDirectory  =  IniXml.opcije.get("databaseDirectory", "N/A");
	      pdfDirectory       =  IniXml.opcije.get("pdfDirectory", "N/A");
	      acrobatpath        =  IniXml.opcije.get("acrobatpath", "N/A");
	      dbDriver           =  IniXml.opcije.get("dbDriver", "N/A");
	      dbUrl              =  IniXml.opcije.get("dbUrl", "N/A");
	      dbUser             =  IniXml.opcije.get("dbUser", "N/A");
	      dbPassword         =  IniXml.opcije.get("dbPassword", "N/A");
	      fontpath           =  IniXml.opcije.get("fontpath", "N/A");
	      potpisfontpath     =  IniXml.opcije.get("potpisfontpath", "N/A");
	          
	      dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
 
		  // Provisional name; it is replaced below by the temporary file created in pdfDirectory
		  // and kept only if that creation fails.
		  sNameOfPdf =pdfDirectory+naziv_cjenika+"-"+args[7].trim()+".pdf";
	    
	    // dateFormat parses the date arguments, defaulting to dd/MM/yyyy when the option is
	    // missing.
	    SimpleDateFormat df = new SimpleDateFormat(dateFormat);
	    
	    try {
	    	d_datumod = df.parse(w_datumod);
	    }
	    catch (Exception ep) {
			ep.printStackTrace();
		}
	    try {
	    	d_datumdo = df.parse(w_datumdo);
	    }
	    catch (Exception ep) {
			ep.printStackTrace();
		}

	    i_zod		= Fun.Str2Int(w_zod );
	    i_zdo		= Fun.Str2Int(w_zdo );
	    i_sifporod	= Fun.Str2Int(w_sifporod );
	    i_sifpordo	= Fun.Str2Int(w_sifpordo );
	    i_robod		= Fun.Str2Int(w_robod );
	    i_robdo		= Fun.Str2Int(w_robdo );
	    i_racod		= Fun.Str2Int(w_racod );
	    i_racdo		= Fun.Str2Int(w_racdo );
	    
	    // JDBC spoj
	    try {
	       String    databaseDriverName = dbDriver;
	       // Loading and instantiating the driver class registers it with DriverManager. On
	       // failure con stays null and the queries in citaj_logo and GetCheck fail inside their
	       // own catches.
	       Class.forName(databaseDriverName).newInstance();
	       con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
	    }
	    catch (Exception sqle) {
	       sqle.printStackTrace();
	       System.out.println(sqle.getMessage());
	    }

		File pdffile3 = new File(pdfDirectory); 
		File pdffile1 = new File(naziv_cjenika); 
	    try {
			// createTempFile adds a unique part between the prefix and .pdf, so repeated runs do
			// not overwrite one another; its canonical path becomes the output file name.
			pdffile1 = File.createTempFile(naziv_cjenika,".pdf",pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
	    }
        catch (Exception sqle) {
        	sqle.printStackTrace();
        	System.out.println(sqle.getMessage());
        }
	    
	    //logo
	    logoFile    =    IniXml.opcije.get("logoFile", "N/A");
	    logoX       =    IniXml.opcije.get("logoX", "N/A");
	    logoY       =    IniXml.opcije.get("logoY", "N/A");
	    logoposX    =    IniXml.opcije.get("logoposX", "N/A"); 
	    logoposY    =    IniXml.opcije.get("logoposY", "N/A");
	    logoOfset   =    IniXml.opcije.get("logoOfset", "N/A"); 
	    // citaj_logo needs the open connection and must run before F_logoOfset is parsed, since a
	    // tlogo row replaces the configured logo values.
	    citaj_logo();
	       
	    // A non-numeric value here, such as the N/A default when neither tlogo nor the
	    // configuration supplies one, throws out of the constructor before any PDF is opened, and
	    // main logs it.
	    F_logoOfset = Float.parseFloat(logoOfset);
	    
	    //pomak strane iz Z-a
	    try {
	        // GetCheck returns an empty string when no tcheck row exists, so parseInt throws and
	        // the offset falls back to 0.
	        pomak_strane_20 = Integer.parseInt(GetCheck(w_poduzece,"Mp41p01_20","OFSET").trim());
	    }
	    catch (Exception  sqle) {
	    	pomak_strane_20 = 0;
	    }
	    
	    try {
	    	// Argument 25 equal to 1 enables POS output; a missing or non-numeric argument leaves
	    	// it off.
	    	if (Integer.parseInt(args[25].trim())	== 1){
	    		pos_printer = true;
	    		w_lista_index = 0;
	    	}
	    	else{
	    		pos_printer = false;
	    		w_lista_index = 0;
	    	}
	    }
	    catch (Exception  sqle) {
	    	pos_printer =	false;
	    	w_lista_index = 0;
	    }

		try {
			
			// A4 with left, right, top and bottom margins of 26, 26, 25 and 25 points.
			document = new Document(PageSize.A4,26,26,25,25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			
			MyPageEvents events = new MyPageEvents();
			// The page events are registered before open() so onOpenDocument creates the footer
			// font and the page-count template.
			writer.setPageEvent(events);
			
			document.addAuthor("Sample Vendor d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("Rek. po vremenskim int. Ka16p06"));
			document.open();
			Report0(args);
			
			// Closing writes the last page and fires onCloseDocument, which fills the total page
			// count into the shared template.
			document.close();
			
	       //Close connection
				try {
					    con.close();
				 	}
				 	catch ( Exception sqle ) {
				    	    sqle.printStackTrace();
				    		System.out.println( sqle.getMessage() );
				 	}
				 	
			if (pos_printer){
				// eof marks the end of the filled lines for Table_to_pos, since unused slots of
				// w_lista stay null.
				w_lista[w_lista_index++] = "eof";
				Table_to_pos.main(args,w_lista);
			}
			
		    String[] ppp = {sNameOfPdf} ;
		    // The finished PDF path is passed on to Fun.run.
		    Fun.run(ppp);
		    
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}

	
	/**
	 * Writes the report body: heading, column header, one row per interval with sales and the
	 * grand total, mirroring each part into w_lista. It opens its own connection, replacing the
	 * constructor's, and reads pomak_strane and the tracgla header before PageHead runs, because
	 * PageHead chooses between logo and text header from w_daliglava. Failures are logged and end
	 * the body early; the constructor still closes the document.
	 */
	private void Report0(String[] args){
		
		try {
		         // spajanje na bazu
			  try {

			     String    databaseDriverName = dbDriver;
			     Class.forName(databaseDriverName).newInstance();
			     con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
			  }
			  catch (Exception sqle) {
			     sqle.printStackTrace();
			     System.out.println(sqle.getMessage());
			  }
			  //POMAK STRANE u pdf-u
			    try {
			    	pomak_strane = Integer.parseInt(GetCheck(w_poduzece,"Mp41p01","POMAK").trim());
			    }
			    catch (Exception  sqle) {
			    	pomak_strane = 0;
			    }
			    
			    	  //ucitaj zaglavlje
			  try {
			    	// Only the first tracgla row for the company and trgovina is used; with no row
			    	// w_daliglava stays 0 and PageHead draws the logo.
			    	String sql = "select *    "+
			        "from tracgla  "+
			                   "where poduzece = ?"+
			                   " and   oj       = ?";
			    	PreparedStatement stmt_read = con.prepareStatement(sql);
			    	stmt_read.setString(1, w_poduzece.trim());
			    	stmt_read.setString(2, w_trgovina.trim());
			    	ResultSet rs = stmt_read.executeQuery();
			    	if (rs.next())  {
			    	   	// A null or non-numeric daliglava throws here, leaving both header fields
			    	   	// unchanged.
			    	   	w_daliglava  = Integer.parseInt(rs.getString("daliglava".trim()));
			    	   	w_glava      = rs.getString("glava");
			    	}
			    	rs.close();
			    	stmt_read.close();
			    }
			    catch (Exception sqle) {
			       sqle.printStackTrace();
			       System.out.println(sqle.getMessage());
			    }

			////INICIJALIZACIJA FONTOVA
			BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true) ;
			Font cour8 = new Font(wtimes, 8, Font.BOLD);
	    	Font cour10 = new Font(wtimes, 10, Font.NORMAL);
	    	Font cour10b = new Font(wtimes, 12, Font.BOLD);
	    	
	    	//Naslov
	    	PageHead(args);
	    	
	    	DecimalFormat f1 = 	new DecimalFormat("###,##0.00");
			
			Table datatable = getTable();
			Cell cell = new Cell(new Phrase(" ",cour10));
			
			double k2_mpvrije	= 0;  
		    // Column header row: five cells matching getTablePorZag's five columns, with text only
		    // in the second and fifth.
		    datatable = getTablePorZag();
			cell = new Cell(new Phrase(" ",cour10b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("Interval",cour10b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(" ",cour10b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(" ",cour10b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("Ukupno",cour10b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			// If the row would not fit, a new page is started and the heading repeated before
			// adding it; the same check guards the total row.
			if (!writer.fitsPage(datatable)) {
		        document.newPage();
		        PageHead(args);
			}
			// Leaves 10 points of space above the header row.
			datatable.setOffset(10);
			datatable.setAlignment(Element.ALIGN_RIGHT);
			document.add(datatable);
			
			// The POS heading mirrors the PDF heading; Od artikla gets a leading 0 just as in
			// PageHead.
			w_lista[w_lista_index++] = " ";
			w_lista[w_lista_index++] = "Rekapitulacija po intervalima";
			w_lista[w_lista_index++] = "Od datuma  "+Fun.FormatDate(d_datumod,stdateFormat)+" do "+Fun.FormatDate(d_datumdo,stdateFormat);
			w_lista[w_lista_index++] = "Od intervala "+w_interval_od+" do intervala "+w_interval_do;
			w_lista[w_lista_index++] = "Od artikla "+RFormat.RFormat("0"+w_sifartod.trim(),0,24);
			w_lista[w_lista_index++] = "Do artikla "+RFormat.RFormat(w_sifartdo.trim(),0,24);
			w_lista[w_lista_index++] = "Od Z-a           "+RFormat.RFormat(i_zod,0,4)+" do       "+RFormat.RFormat(i_zdo,0,4);
			w_lista[w_lista_index++] = "Od poreza        "+RFormat.RFormat(i_sifporod,0,4)+" do       "+RFormat.RFormat(i_sifpordo,0,4);
			w_lista[w_lista_index++] = "Od robne grupe   "+RFormat.RFormat(i_robod,0,4)+" do       "+RFormat.RFormat(i_robdo,0,4);
			w_lista[w_lista_index++] = "Od ra\u010duna        "+RFormat.RFormat(i_racod,0,4)+" do       "+RFormat.RFormat(i_racdo,0,4);
			w_lista[w_lista_index++] = "    ";
			w_lista[w_lista_index++] = " Interval                         IZNOS";
			w_lista[w_lista_index++] = "----------------------------------------";

			
			// A one-cell table with only a bottom border draws a rule; the negative offset pulls
			// it up under the previous row.
			Table crta = getTableCrta1();
			cell = new Cell(new Phrase("",cour8));
			crta.addCell(cell);
			crta.setOffset(-17);
			crta.setAlignment(Element.ALIGN_RIGHT);
			document.add(crta);
	
			
			DecimalFormat f_iznos = 	new DecimalFormat("######,##0.00");
			int pomak = -10;
	    
            try {
				ks_vrije1	= 0;
				
				MaskFormatter f_iod = null;
		    	try
		        {
		             //masks the input
		        	f_iod = new MaskFormatter("##:##:##");
		        	f_iod.setPlaceholderCharacter(':');
		        }
		         catch (ParseException e) {}
		         // Walks the intervals in sifint order; each row's times go into w_iod and w_ido
		         // before Pisi_artikle prints that interval.
		         String sql = "select  * from tinterval "+
		                      		"where   sifint  between  ? and ?  " +
									"order by sifint ";
		         PreparedStatement stmt_read = con.prepareStatement(sql);
		         stmt_read.setString(1, w_interval_od.trim());
		         stmt_read.setString(2, w_interval_do.trim());
		         ResultSet rs = stmt_read.executeQuery();
		         
		         while (rs.next() ){
			        //znaci ima intervala
			        String p1 = RFormat.FormatInteger(new Integer(Fun.myGetInt(rs,"iod")),"000000").toString();
			    	String i1 = p1.substring(0,2);
			    	String i2 = p1.substring(2,4);
			    	String i3 = p1.substring(4,6);
			    	String i4 = i1+":"+i2+":"+i3;
			    	w_iod = i4;
			    	p1 = RFormat.FormatInteger(new Integer(Fun.myGetInt(rs,"ido")),"000000").toString();
			    	i1 = p1.substring(0,2);
			    	i2 = p1.substring(2,4);
			    	i3 = p1.substring(4,6);
			    	i4 = i1+":"+i2+":"+i3;
			    	w_ido = i4;
			    	// Passing the same sifint as both bounds makes citaj_interval and the query
			    	// cover this single interval.
			    	Pisi_artikle( Fun.myGetInt(rs,"sifint")+"",Fun.myGetInt(rs,"sifint")+"");
			    	
		         }
		         stmt_read.close();
		         rs.close();
	            

			
			// The label and the 10-wide amount line up with the interval lines that Pisi_artikle
			// writes to w_lista.
			String w_stavke="UKUPNO                       ";
			String pom1= "";
			pom1 = f_iznos.format(ks_vrije1);
			
			// Left-pads to 10 characters and leaves longer amounts as they are; for 1234.5 the
			// English-locale text 1,234.50 has 8 characters and gets two spaces.
			int pp =  pom1.length();
			int j = 0;
			for (j = pp;j < 10;j++)
				pom1 = " "+pom1;
			
			
			w_stavke = w_stavke+" "+pom1;
			
			w_lista[w_lista_index++] =	"----------------------------------------";
			w_lista[w_lista_index++] =	w_stavke;
			w_lista[w_lista_index++] =	"                    ";
			
			crta = getTableCrta1();
			cell = new Cell(new Phrase("",cour8));
			crta.addCell(cell);
			crta.setOffset(-17);
			crta.setAlignment(Element.ALIGN_RIGHT);
			document.add(crta);
			
			
			// Total row in the same five-column layout, with the grand total in the last cell.
			datatable = getTablePorRed();
			cell = new Cell(new Phrase("",cour10b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("U K U P N O :",cour10b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("",cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("",cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(Fun.FillString(f_iznos.format(ks_vrije1),12),cour10b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			if (!writer.fitsPage(datatable)) {
		        document.newPage();
		        PageHead(args);
			}
			// pomak is -10, pulling the total row up close to the rule above it.
			datatable.setOffset(pomak);
			datatable.setAlignment(Element.ALIGN_RIGHT);
			document.add(datatable);
			
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			// Closing rule under the total, added even when the interval section failed.
			crta = getTableCrta1();
			cell = new Cell(new Phrase("",cour8));
			crta.addCell(cell);
			crta.setOffset(-15);
			crta.setAlignment(Element.ALIGN_RIGHT);
			document.add(crta);

			w_lista[w_lista_index++] =	"----------------------------------------";
			
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Eleven-column borderless table at full width; the widths are relative proportions, summing
	 * to 119, scaled to that width.
	 */
	private Table getTable()
	throws BadElementException, DocumentException {
		Table datatable = new Table(11);

		datatable.setPadding(7);
		datatable.setSpacing(0);
		float[] headerwidths = {5,9,25,8,10,10,10,14,8,10,10};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	/**
	 * Single-column borderless table for heading text; PageHead sets its own offset on it before
	 * each add.
	 */
	private Table getTableNaslov()
	throws BadElementException, DocumentException {
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);
		float[] headerwidths = {100};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	/**
	 * Four-column borderless table at full width with proportions 15, 50, 20 and 15.
	 */
	private Table getTableNaslov6()
	throws BadElementException, DocumentException {
		Table datatable = new Table(4);
		datatable.setPadding(5);
		datatable.setSpacing(0);
		float[] headerwidths = {15,50,20,15};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	/**
	 * Full-width one-column table whose cells draw only a bottom border, giving a horizontal rule;
	 * the outer border width is 0.
	 */
	private Table getTableCrta()
	throws BadElementException, DocumentException {
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		float[] headerwidths = {100};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorder(2);
		datatable.setDefaultCellBorder(Table.BOTTOM);
		datatable.setBorderWidth(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	/**
	 * Same rule as getTableCrta but 80 percent wide, matching the interval tables so the lines end
	 * at the same edge once right-aligned.
	 */
	private Table getTableCrta1()
	throws BadElementException, DocumentException {
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		float[] headerwidths = {80};
		datatable.setWidths(headerwidths);
		datatable.setWidth(80);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorder(2);
		datatable.setDefaultCellBorder(Table.BOTTOM);
		datatable.setBorderWidth(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	/**
	 * Five columns at 80 percent width with proportions 10, 31, 13, 13 and 13; getTablePorRed
	 * builds an identical layout, so header, interval and total rows align.
	 */
	private Table getTablePorZag()
	throws BadElementException, DocumentException {
		Table datatable = new Table(5);

		datatable.setPadding(5);
		datatable.setSpacing(0);
		float[] headerwidths = {10,31,13,13,13};
		datatable.setWidths(headerwidths);
		datatable.setWidth(80);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	/**
	 * Same layout as getTablePorZag, used for the total row.
	 */
	private Table getTablePorRed()
	throws BadElementException, DocumentException {
		Table datatable = new Table(5);

		datatable.setPadding(5);
		datatable.setSpacing(0);
		float[] headerwidths = {10,31,13,13,13};
		datatable.setWidths(headerwidths);
		datatable.setWidth(80);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	
	/**
	 * Draws the page heading: either the logo image at an absolute position or the w_glava text,
	 * then a centred block with the title and every filter range. It is called at the start and
	 * again whenever a row does not fit, so w_daliglava, w_glava and the logo fields must already
	 * be loaded.
	 */
	private void PageHead(String[] args){
		try{
			BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
	    	Font cour8 = new Font(wtimes, 8, Font.NORMAL);
	    	Font cour12 = new Font(wtimes, 12, Font.NORMAL);
	    	Font cour14b = new Font(wtimes, 14, Font.BOLD);
	    	Font cour20b = new Font(wtimes, 20, Font.BOLD);
	    	PdfContentByte cb = writer.getDirectContent();
			DecimalFormat f7 = new DecimalFormat("#####0");
			DecimalFormat f1 = new DecimalFormat("######,##0.00");
			Image jpeg;
			// Fallback logo box and position in points, used when the configured values do not
			// parse.
			float a = 100;
			float b = 50;
			float x = 400;
			float y = 790;
			//logo
			try {a = Float.parseFloat(logoX);b = Float.parseFloat(logoY);x = Float.parseFloat(logoposX);y = Float.parseFloat(logoposY);}
			catch(Exception e){e.printStackTrace();}
     		Table tablenaslov = null;
     		Cell cellnaslov = null;
  	
	    try {
			// With no text header the logo is scaled to fit the a by b box, keeping its aspect
			// ratio, and drawn at x, y on the direct content, outside the flow of tables.
			if (w_daliglava == 0){//nema glavu
				jpeg = Image.getInstance(logoFile);
		    	jpeg.scaleToFit(a,b);
		     	// The matrix sets the drawn width and height to the scaled size with no rotation.
		     	cb.addImage(jpeg,jpeg.scaledWidth(),0,0,jpeg.scaledHeight(),x,y);
			}
			//ima glavu
			else{
		     	tablenaslov = getTableNaslov();
		     	Cell cellz = new Cell(new Phrase(w_glava,cour14b));
		     	tablenaslov.addCell(cellz);
		     	tablenaslov.setOffset(-5);
		    	document.add(tablenaslov);
			}
	    }//catch za glavu
	    catch (Exception e){
	     	tablenaslov = getTableNaslov();
	     	Cell cellz = new Cell(new Phrase(w_glava,cour14b));
	     	tablenaslov.addCell(cellz);
	     	tablenaslov.setOffset(-5);
	    	document.add(tablenaslov);
	    	Fun.MyDebug("nema glave-------------------------------------------------------"+logoFile);
	    }

			//Naslov
			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(" ",cour12));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(F_logoOfset+pomak_strane_20);
	    	// This table is added now holding only the blank row; the same instance, with the
	    	// title and filter rows appended after that blank row, is added again below.
	    	document.add(tablenaslov);
  	
			cellnaslov = new Cell(new Phrase("Rekapitulacija po intervalima",cour12));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			
			String red = "";

			red = "Od datuma  "+Fun.FormatDate(d_datumod,stdateFormat)+" do "+Fun.FormatDate(d_datumdo,stdateFormat);
			cellnaslov = new Cell(new Phrase(red,cour12));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			
			red = "Od intervala "+w_interval_od+" do intervala "+w_interval_do;
			cellnaslov = new Cell(new Phrase(red,cour12));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);

			// The Od artikla value gets a leading 0 before formatting, the Do artikla value does
			// not.
			red = "Od artikla "+RFormat.RFormat("0"+w_sifartod.trim(),0,24)+" Do artikla "+RFormat.RFormat(w_sifartdo.trim(),0,24);
			cellnaslov = new Cell(new Phrase(red,cour12));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);

			red = "Od Z-a           "+RFormat.RFormat(i_zod,0,4)+" do       "+RFormat.RFormat(i_zdo,0,4);
			cellnaslov = new Cell(new Phrase(red,cour12));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			
			red = "Od poreza        "+RFormat.RFormat(i_sifporod,0,4)+" do       "+RFormat.RFormat(i_sifpordo,0,4);
			cellnaslov = new Cell(new Phrase(red,cour12));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);

			red = "Od robne grupe   "+RFormat.RFormat(i_robod,0,4)+" do       "+RFormat.RFormat(i_robdo,0,4);
			cellnaslov = new Cell(new Phrase(red,cour12));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			
			red = "Od ra\u010duna        "+RFormat.RFormat(i_racod,0,4)+" do       "+RFormat.RFormat(i_racdo,0,4);
			cellnaslov = new Cell(new Phrase(red,cour12));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
		    	document.add(tablenaslov);
			
				try {
					// citaj_trgovinu refreshes w_naztrg on every heading; its failures are logged
					// without stopping the heading.
					citaj_trgovinu();

				}
				catch ( Exception sqle ) {
			    	sqle.printStackTrace();
			    	System.out.println( sqle.getMessage() );
				}
			}
			catch(Exception e){
				e.printStackTrace();
			}
	}

	/*
	 *		Inner event class for handling page events
	 */
	
	private class MyPageEvents extends PdfPageEventHelper {
	    /**
	     * Direct content, footer font and the 50 by 50 template are created in onOpenDocument and
	     * used by the two later events.
	     */
	    PdfContentByte cb;
	    PdfTemplate template;
	    BaseFont bf = null;

	    public void onOpenDocument(PdfWriter writer, Document document) {
	        try {
	            // Failures to create the font or template are ignored, leaving bf and template
	            // null.
	            bf = BaseFont.createFont("Helvetica", "Cp1252", false);
	            cb = writer.getDirectContent();
	            template = cb.createTemplate(50, 50);
	        } catch (DocumentException e) {
	        } catch (IOException e) {
	        }
	    }

	    public void onEndPage(PdfWriter writer, Document document) {
    	   String text;
    	   int pageN;
    	   String potpis = "";
    	  
	       cb.beginText();
	       // The w_zag line at 8 points is drawn only when w_dalizag is 1.
	       if (w_dalizag == 1){
		       cb.setFontAndSize(bf, 8);
		       cb.showTextAligned(PdfContentByte.ALIGN_CENTER , w_zag, 24, 34, 0);
	       }
   
	       potpis = "Sample Vendor Systems";
	       pageN = writer.getPageNumber();
	       // The page number text ends at x 534, and the template holding the total is placed at
	       // that same point, so the total appears right after the slash.
	       text = "Strana " +"  "+pageN+"  "+ "/  ";
	       cb.setFontAndSize(bf, 4);
	       // All footer y positions shift by pomak_strane, which Report0 sets before the first
	       // page ends.
	       cb.showTextAligned(PdfContentByte.ALIGN_CENTER , potpis, 24,14+pomak_strane, 0);
	       cb.setFontAndSize(bf, 8);
	       
	       cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text,534,18+pomak_strane, 0);
	       cb.endText();
	       cb.addTemplate(template, 534, 18+pomak_strane);

	    }

	    /**
	     * At close the writer's page number is one past the last page, so subtracting 1 gives the
	     * total: after three pages it reports 4 and the template shows 3. Every page shows this
	     * value because they all reference the same template.
	     */
	    public void onCloseDocument(PdfWriter writer, Document document) {
	        template.beginText();
	        template.setFontAndSize(bf, 8);
	        template.showText(String.valueOf(writer.getPageNumber()-1));
	        template.endText();
	    }
	}

	

	/**
	 * Returns the sifkasa of the single tkase row with master 9 for the given company and
	 * trgovina: 0 when there is none, -1 when more than one exists, and 0 also when the query
	 * fails.
	 */
	private int citaj_kasu(String poduzece,String siftrg){
		int result = 0;
	   	try {
	   		String sql = "select sifkasa  from tkase where  poduzece     = ?"+
                " and siftrg  =  ?"+
                " and master  =  9"+
                " order by 1";
	   		PreparedStatement stmt_read = con.prepareStatement(sql);
	   		stmt_read.setString(1, poduzece.trim());
	   		stmt_read.setString(2, siftrg.trim());
	    	ResultSet rs = stmt_read.executeQuery();
	    	
	    	if (rs.next())  
	    		result = Fun.myGetInt(rs,"sifkasa");
	    	else{
	    		result = 0;
	    		Fun.MyDebug("----error---nema kase s oznakom master = 9");		    			
	    	}
	    	// A second row means the master flag is not unique, so the result becomes -1 whatever
	    	// the first value was.
	    	if (rs.next()){
	    		result = -1;
	    		Fun.MyDebug("----error--- vi\u0161e kasa ima oznaku master = 9");		    			
	    	}
	    	rs.close();
   			stmt_read.close();
	    }
	      
	    catch ( Exception sqle ) {
        	sqle.printStackTrace();
        	System.out.println( sqle.getMessage() );
	    }		   	
	   	return result;
	}	

	/**
	 * Loads the partner name linked to trgovina w_trgovina into w_naztrg, cut to 35 characters; it
	 * always returns true, with errors only logged.
	 */
	private boolean citaj_trgovinu() {
	   
		   try {
		          String sql =   
		           "select t1.poduzece, "+
		            "            t1.siftrg  , "+
		            "            t1.sifpart , "+
		            "            t2.nazpart1 "+
		            "   from ttrgovin t1 ,tpartner t2 where t1.poduzece = ?"+
		            " and   t2.poduzece = ?"+
		            " and   t1.siftrg   = ?"+
		            " and   t1.sifpart = t2.sifpart "+
		            " order by 1,2";
		            PreparedStatement stmt_read = con.prepareStatement(sql);
		            stmt_read.setString(1, w_poduzece.trim());
		            stmt_read.setString(2, w_poduzece.trim());
		            stmt_read.setString(3, w_trgovina.trim());
		          
		          ResultSet rs = stmt_read.executeQuery();
		          if (rs.next()) {
		        	  try {
		        		  // Names shorter than 35 characters make substring throw, and the catch
		        		  // keeps the full name instead.
		        		  w_naztrg    = 		rs.getString(4).substring(0,35);
		        	  }
		        	  catch (Exception sqle) {
		        		  w_naztrg    = 		rs.getString(4);
		        	  }
		          }
		          else{
		        	  // With no matching trgovina row a fixed text is stored instead.
		        	  w_naztrg = "Trgovina misteriozno nestala!";
		          }
		          //Close connection
		          rs.close();
	    		  stmt_read.close();
			   } 
		   catch(Exception sqle){
		            sqle.printStackTrace();
		    	    System.out.println(sqle.getMessage());
		    	    }
		   
		   
		    return true;
		  }

	/**
	 * Returns the sifra column of the tcheck row for the given company, program and id, or an
	 * empty string when there is no row or the query fails; callers parse it and fall back to 0.
	 */
	private String GetCheck(String pod,String prog,String id){
		   String val = "";
		   try {
		          String sql =  
		           " select * from tcheck "+ 
		                           " where poduzece = ?"+
		                           "   and program  = ?"+
		                           "   and id  = ?";

		          PreparedStatement stmt_read1 = con.prepareStatement(sql);
		          stmt_read1.setString(1, pod.trim());
		          stmt_read1.setString(2, prog.trim());
		          stmt_read1.setString(3, id.trim());
			      ResultSet rs1 = stmt_read1.executeQuery();

			      if (rs1.next()) 
			    	  val  = rs1.getString("sifra");

			      rs1.close();
		          stmt_read1.close();

		   }
		   catch(Exception sqle){
		            sqle.printStackTrace();
		    	    System.out.println(sqle.getMessage());
		    	    }
		    	return val;
		  }
	  	  
	/**
	 * Overrides the configured logo settings with the tlogo row for the company and trgovina,
	 * prefixing the file name with resources/. With no row the configuration values stay; a null
	 * column makes trim throw partway, leaving the fields before it already replaced. It always
	 * returns true.
	 */
	private boolean citaj_logo() {
		   try {
		          String sql =   
		           "select *    "+
		            "from tlogo  "+
		                       "where poduzece = ?"+
		                       " and   oj       = ?";
		            PreparedStatement stmt_read = con.prepareStatement(sql);
		            stmt_read.setString(1, w_poduzece.trim());
		            stmt_read.setString(2, w_trgovina.trim());
		          
		          ResultSet rs = stmt_read.executeQuery();
		          if (rs.next()) {
		        	  logoFile    = "resources/"+rs.getString("fileshort").trim();
		        	  logoX       = rs.getString("logoxs").trim();
		        	  logoY       = rs.getString("logoys").trim();
		        	  logoposX    = rs.getString("logoposxs").trim();
		        	  logoposY    = rs.getString("logoposys").trim();
		        	  logoOfset   = rs.getString("logoofsets").trim();
		          }
		          //Close connection
		          rs.close();
	    		  stmt_read.close();
			   } 
		   catch(Exception sqle){
		            sqle.printStackTrace();
		    	    System.out.println(sqle.getMessage());
		    	    }
		   
		   
		    return true;
		  }
	
	/**
	 * Sums sales per article for one interval and prints a single row with the interval label and
	 * total, adding that total to ks_vrije1. Both parameters are sifint values passed to
	 * citaj_interval; the resulting time range and the shared filter fields decide which sales
	 * lines count. With no matching lines nothing is printed or added, so the interval is absent
	 * from both the PDF and w_lista.
	 */
	private void Pisi_artikle(String w_interval_od,String w_interval_do){
		try {
			DecimalFormat f_iznos = 	new DecimalFormat("######0.00");
			
		// The connection from IniXml.getConnection is stored in con, so later queries in this
		// object use it.
		con = IniXml.getConnection();
			String w_sort = " order by  t1.sifart ";
			
		String 			w_plu_filter = 
		" and   t1.sifart    between  ? and ? ";
		String datum_filter =  " and   t1.datizl   between  ? and ? ";
		
		if (p_sysdat == 1)
			datum_filter =  " and   t1.datizl   between  ? and ? ";
		

		
		String interval_filter = "";
		// The interval filter is literal text from citaj_interval, so it adds no placeholders and
		// the parameter positions below stay fixed.
		interval_filter = citaj_interval(w_interval_od,w_interval_do);
		
		
		// Amounts are summed per article as kolizl times vpcije; conditions on t2 in the WHERE
		// clause drop lines without a matching header row, so the left join behaves as an inner
		// join.
		String sql =  
					   "select    " +
					   	      "sum(t1.kolizl*t1.vpcije*t1.rabsta/100) as popust ,  " +
					   		  "sum(t1.kolizl*t1.vpcije) as vrijednost   ,  " +
							  "sum(t1.pet) as pet   ,  "+
					   		  "sum(t1.kolizl )  as kolicina ,  "+
					   	      "t1.sifart , " +
					   	      "t1.nazart " +
		" from tizdsta_mp t1 " +
			"       left join tizdgla_mp t2 "+
	  	    " on           t2.poduzece    = t1.poduzece " +
	  	    "     and  t2.sifskla     = t1.sifskla " +
			"       and  t2.godizd      = t1.godizd " +
			"       and  t2.brojizd     = t1.brojizd "+
			"      where t1.poduzece    = ?"+
			" and   t1.sifskla      = ?"+
			" and   t1.godizd      = ?"+
			datum_filter+
			" and   t2.broobr    between  ? and ? "+
			w_plu_filter+
			interval_filter+
			" and   t1.sifpor between  ? and ? "+
			" and   t1.brojizd  between  ? and ? ";
			 if (w_kor_ime.compareTo("") != 0)	// ako je zadan korisnik dohvati samo to za koga je zadan, inace dohvati sve
			         sql = sql +" and  t2.oper = ?";

		sql = sql+
			" group by  t1.sifart, t1.nazart "+
			w_sort;
	       
		Fun.MyDebug(sql);
		
		// Placeholders are bound in query order: company, w_trgovina for sifskla, year, date
		// range, broobr range from the Z arguments, article range, tax range and brojizd range
		// from racod and racdo; the 14th, the operator, exists only when w_kor_ime is set.
		PreparedStatement stmt = con.prepareStatement(sql);
    	stmt.setString(1, w_poduzece.trim());
    	stmt.setString(2, w_trgovina.trim());
    	stmt.setString(3, w_godina.trim());
    	stmt.setDate(4,new java.sql.Date(d_datumod.getTime()));
    	stmt.setDate(5,new java.sql.Date(d_datumdo.getTime()));
    	stmt.setInt(6, i_zod);
    	stmt.setInt(7, i_zdo);
    	stmt.setString(8, w_sifartod.trim());
    	stmt.setString(9, w_sifartdo.trim());
    	stmt.setInt(10,i_sifporod);
    	stmt.setInt(11,i_sifpordo);
    	stmt.setInt(12,i_racod);
        stmt.setInt(13,i_racdo);
        if (w_kor_ime.compareTo("") != 0)
        	stmt.setString(14,w_kor_ime);
        
        Fun.MyDebug(stmt.toString());
        
		ResultSet rs = stmt.executeQuery();
		
		// An empty result returns before any output and before ks_vrije1 changes.
		if (!rs.next()) {
			rs.close();
			stmt.close();
			return;
		}
		else{// ima nešto u rs-u pa piši
		    
		    ks_vrije	= 0;
		    double k_kolicina		= 0;
		    k_vrije				= Fun.myGetDouble(rs,"vrijednost");
		    k_kolicina			= Fun.myGetDouble(rs,"kolicina");
		    k_rabvrije			= 0;
		    k_pet 				= 0;
		    String opis =  " ";
		    String plu = "";
		    String w_stavke=" ";
		    String pom1= "";
		    int pp =  0;
			int j = 0;
			int w_dali_plu = 0;
		            // Each grouped article row adds its value to ks_vrije for this interval.
		            do    {
		            	k_vrije				= Fun.myGetDouble(rs,"vrijednost");
		            	k_kolicina			= Fun.myGetDouble(rs,"kolicina");
		            	
		            	w_stavke = "";
		            	
		            	ks_vrije = ks_vrije+k_vrije;

		            	w_dali_plu = 1;
		            	
						if (w_dali_plu == 1){
							plu = Fun.myGetString(rs,"sifart");
							plu = (plu+"                              ").substring(0,13);		    	   	
							w_stavke = w_stavke+plu+" ";
						}
						
						opis = Fun.myGetString(rs,"nazart")+"                                  ";
						opis = opis.substring(0,15);
			    	   	
						w_stavke = opis+"   ";
						// KOLICINA
						pom1 = f_iznos.format(k_kolicina);
						pp =  pom1.length();
						j = 0;
						
						for (j = pp;j < 10;j++)
							pom1 = " "+pom1;						   	   		

						w_stavke = w_stavke+" "+pom1;
						
						// VRIJEDNOST
						pom1 = f_iznos.format(k_vrije);
						pp =  pom1.length();
						j = 0;
						
						for (j = pp;j < 10;j++)
							pom1 = " "+pom1;						   	   		

						w_stavke = w_stavke+" "+pom1;
						
		            } while (rs.next());
					
		            // The interval line is the label padded or cut to 29 characters, a space and
		            // the amount padded to 10: for sifint 3 from 07:30:00 to 08:00:00 with 1520.5,
		            // the 24-character label gets 5 spaces and the amount becomes three spaces
		            // plus 1520.50, 40 characters in all, the width of the dashed rule.
		            w_stavke = w_interval_od+" - "+w_iod+" do "+w_ido+"                                     ";
		            w_stavke = w_stavke.substring(0,29);

					pom1 = f_iznos.format(ks_vrije);
					
					pp =  pom1.length();
					j = 0;
					for (j = pp;j < 10;j++)
						pom1 = " "+pom1;
					
					
					w_stavke = w_stavke+" "+pom1;
					w_lista[w_lista_index++] =	w_stavke;

		    BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true) ;
		    Font cour8b = new Font(wtimes, 8, Font.BOLD);
	    	Font cour10 = new Font(wtimes, 10, Font.NORMAL);
	    	Font cour10b = new Font(wtimes, 12, Font.BOLD);
	    	
	    	DecimalFormat f1 = 	new DecimalFormat("###,##0.00");
			
			Cell cell;
			Table datatable = getTable();
			cell = new Cell(new Phrase(" ",cour10));
			
			double k2_mpvrije	= 0;  
		    datatable = getTablePorZag();
			cell = new Cell(new Phrase(" ",cour10b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			// The PDF row label uses the same interval code and times as the POS line.
			cell = new Cell(new Phrase(w_interval_od+" - "+w_iod+" do "+w_ido,cour10b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(" ",cour10b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(" ",cour10b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			// pom1 still holds the padded interval total, which becomes the amount cell.
			cell = new Cell(new Phrase(pom1,cour10b));
 			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			datatable.setAlignment(Element.ALIGN_RIGHT);
			document.add(datatable);
		            
		}
				
		        rs.close();
		        stmt.close();
				stmt = null;
				rs = null;
		      
				// The interval's sum moves into the grand total and ks_vrije is cleared for the
				// next call.
				ks_vrije1 = ks_vrije1+ks_vrije;
				ks_vrije	= 0;
			}
			catch(Exception sqle){
		            sqle.printStackTrace();
		    	    System.out.println(sqle.getMessage());
		    	    }
	}

	/**
	 * Builds the SQL condition limiting t2.sat to the time span of the intervals between int_od
	 * and int_do: the start is the iod of the first row in sifint order and the end the ido of the
	 * last. With no rows or a failed query it keeps 000000 to 240000. Values are zero-padded and
	 * written into the text, so iod 73000 and ido 80000 give between 073000 and 080000.
	 */
	public String citaj_interval(String int_od,String int_do){
    	String pocetak = "000000";
    	String kraj = "240000";
    	boolean pisko = true;
    	String dodaj_interval = " ";

    	try {

    	String sql = "select  t1.sifint  ,  "+
    	"t1.iod     ,  "+
    	"t1.ido     ,  "+
    	"t1.naziv      "+
    	"from tinterval t1   "+
    	"where t1.sifint between  ?   and  ?"+
    	" order by sifint ";
    	
    	Fun.MyDebug("tinterval="+sql);
    	
    	PreparedStatement stmt_read = con.prepareStatement(sql);
    	stmt_read.setString(1, int_od.trim());
    	stmt_read.setString(2, int_do.trim());
    	ResultSet rs = stmt_read.executeQuery();
    	pisko = true; 
    	while (rs.next() ) {
    		// Only the first row sets the start; every row overwrites the end, so the last row's
    		// ido wins.
    		if (pisko){
    			pisko = false;
    			pocetak = RFormat.FormatInteger(new Integer(Fun.myGetInt(rs,"iod")),"000000").toString();
		    }
		    kraj = RFormat.FormatInteger(new Integer(Fun.myGetInt(rs,"ido")),"000000").toString();
    	 }
    	
    	rs.close();
    	stmt_read.close();
    }
    catch (Exception sqle) {
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
    }

   dodaj_interval = " and    t2.sat  between  "+pocetak+" and "+kraj+" ";
    	return dodaj_interval;
	}

    /**
     * All work happens in the constructor; main only builds the object and logs any exception that
     * escapes it.
     */
    public static void main(String args[]) {
		try {
			Ka16p06_21 m = new Ka16p06_21(args);
			try {
				m.wait(100);
			}
			catch (Exception ep) {
        	}
		}
		catch (Exception e) {
		      e.printStackTrace();
		      System.out.println("Error in main");
		}
    }// main
    
}
