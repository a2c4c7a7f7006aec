/*
 * Builds a landscape A4 PDF listing the input VAT (pretporez) of incoming invoices for one
 * company, year and organisational unit, counting only payments or activity in the given range of
 * processing numbers, and hands the file to Fun.run. main loads the settings, the JDBC connection
 * and the logo data, opens the document and calls Report0. Report0 queries tufa joined with
 * tpartner and uses the tufup rows, through procitaj_uplate and procitaj_da_li_je_u_ovim_obradama,
 * to scale or hide each invoice. Each kept invoice prints as a two-line row and is added into
 * running totals and two families of summary arrays, which feed the total row and two closing
 * recapitulation tables. All of this state lives in shared instance fields that main fills first.
 */
package hr.obradex.li.li05p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Transakcija_Combo;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;

/**
 * All settings, per-row values and totals are instance fields, and the methods pass data only
 * through them. The per-rate fields come in families: osnovica is a tax base, pdv or porez the
 * deductible tax, and the nepdv fields and neodbi are the taxes printed under the NeOdb headings.
 * Totals start at zero and are only added to, so one instance holds the figures of one report.
 */
public class Li05p41_1 
{
	/**
	 * Created in main and shared by Report0 and PageHead. PageHead adds its header table to this
	 * same document and checks space through this writer, so both must exist before Report0 runs.
	 */
	Document document = null;
	PdfWriter writer;
	//--------------------------------------------------------
	public String databaseDirectory = "";
	/**
	 * Full path of the output file. It starts as pdfDirectory plus the list name, main then
	 * replaces it with the canonical path of a new temporary file, and it is finally passed to
	 * Fun.run.
	 */
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";		
	/**
	 * The logo settings are kept as strings. They come from the settings file, citaj_logo may
	 * replace some of them from tlogo, and they are parsed to numbers only where they are used,
	 * with fallbacks in Report0.
	 */
	public String logoFile = "";
	public String logoX = "";
	public String logoY = "";
	public String logoposX = "";
	public String logoposY = "";	
	/**
	 * Report0 places the logo only with logoposXr and logoposYr from the settings file. citaj_logo
	 * never assigns these two, so database positions do not move the drawn logo.
	 */
	public String logoposXr = "";
	public String logoposYr = "";	
	public String logoOfset = "";	
	private String fontpath = "";
	String stdateFormat = "dd.MM.yyyy";
	/**
	 * Offset given to every title table built by getTableNaslov. It stays 0 when logoOfset cannot
	 * be parsed, for example while it still holds the "N/A" default.
	 */
	public float F_logoOfset = 0f;		
	public Connection con;
	/**
	 * Used as the prefix of the temporary file, so the PDF name is this text, then a unique part,
	 * then .pdf.
	 */
	public String naziv_liste = "Ponovljena_rekapitilacija_predporeza_za_obrtnike_";
	/**
	 * Filter values copied from command arguments 0 to 6. w_poduzece, w_godina and w_trgovina bind
	 * the three parameters of every query, with w_trgovina matched against the oj column.
	 */
	public String w_poduzece  =  "0";
	public String w_nivo      =  "0";
	public String w_skladiste =  "0";
	public String w_trgovina  =  "0";
	public String w_godina    =  "0"; 
	public String w_status    =  "0";
	public String w_operater  = "0";			
	//--------------------------------------------------------	
	private String w_nazpart = "";
	private String w_datfak = "";
	private String w_datupl = "";
	private String w_opis = "";
	String w_oib = "";
	private int    w_brufa = 0;
	private int    w_sifpart = 0;
	private int    w_ira = 0;
	private int    w_veza = 0;
	private int    w_vrprom = 0;
	/**
	 * Transaction code, kept in 1..7 by Report0. Code 1 scales the row by its payments, while
	 * codes 2 to 7 count in full or not at all. The code also selects the slot of the P_ arrays.
	 */
	int    w_siftran = 0;
	/**
	 * Compared with 2014 wherever a 10/13% or a 13% heading must be chosen, in PageHead and in
	 * both recapitulations.
	 */
	int    w_godina_13 = 0;
	/**
	 * Invoice date read from datfakjap as an eight-digit yyyyMMdd number.
	 */
	int    w_datfak_jap = 0;
	public String w_nazivoj = "";
	/**
	 * Amounts of the current row after scaling by womjer. The 22% column uses w_osnovica22 with
	 * w_pdvodbi and w_neodbi, the 10/13% column uses w_osnovica10 with w_pdv10 and w_nepdv10, and
	 * 23, 25 and 5% each have a base, a deductible and a non-deductible field.
	 */
	private double w_osnovica22 = 0.0d;
	private double w_osnovica0 = 0.0d;
	private double w_osnovica10 = 0.0d;
	private double w_neoporez = 0.0d;
	private double w_iznospl= 0.0d;
	private double w_pdvodbi = 0.0d;
	private double w_pdv10 = 0.0d;
	private double w_neodbi = 0.0d;	
	private double w_nepdv10 = 0.0d;			
	private double w_osnovica23 = 0.0d;
	private double w_pdv23 = 0.0d;			
	private double w_nepdv23 = 0.0d;			
	double w_osnovica25 = 0.0d;
	double w_pdv25 = 0.0d;			
	double w_nepdv25 = 0.0d;			
	double w_osnovica5 = 0.0d;
	double w_pdv5 = 0.0d;			
	double w_nepdv5 = 0.0d;					
	/**
	 * Running totals over printed rows only, used by the Ukupno row under the invoice list.
	 */
	private double t_osnovica22 = 0.0d;
	private double t_osnovica0 = 0.0d;
	private double t_osnovica10 = 0.0d;
	private double t_iznospl = 0.0d;
	private double t_pdvodbi = 0.0d;
	private double t_pdv10 = 0.0d;
	private double t_neodbi = 0.0d;	
	private double t_neoporez = 0.0d;			
	private double t_nepdv10 = 0.0d;	
	double t_osnov22_da = 0.0d;
	double t_osnov22_ne = 0.0d;						
	double t_osnov10_da = 0.0d;
	double t_osnov10_ne = 0.0d;			
	double t_osnovica23 = 0.0d;	
	double t_osnov23_da = 0.0d;
	double t_osnov23_ne = 0.0d;			
	double t_pdv23 = 0.0d;			
	double t_nepdv23 = 0.0d;							
	double t_osnovica25 = 0.0d;	
	double t_osnov25_da = 0.0d;
	double t_osnov25_ne = 0.0d;			
	double t_pdv25 = 0.0d;			
	double t_nepdv25= 0.0d;											
	double t_osnovica5 = 0.0d;	
	double t_pdv5 = 0.0d;			
	double t_nepdv5 = 0.0d;										
	double t_osnov5_da = 0.0d;
	double t_osnov5_ne = 0.0d;	
	/**
	 * Share of the invoice counted in this report. It is reset to 1 for each row. For code 1 it
	 * becomes paid divided by the invoice amount, and for other codes it becomes 0 when no tufup
	 * row falls in the range.
	 */
	double womjer = 1.0d;	
	/**
	 * Five slots each. Slot 0 sums all printed rows and slots 1 to 4 sum rows by w_vrprom. They
	 * feed the first recapitulation, whose rows read slots 1, 2, 3 and 4 and then slot 0 as
	 * Ukupno.
	 */
	private double[] R_osnovica = {0.0d, 0.0d, 0.0d, 0.0d, 0.0d};
	private double[] R_porez = {0.0d, 0.0d, 0.0d, 0.0d, 0.0d};
	private double[] R_osnovica10 = {0.0d, 0.0d, 0.0d, 0.0d, 0.0d};
	private double[] R_porez10 = {0.0d, 0.0d, 0.0d, 0.0d, 0.0d};		
	private double[] R_osnovica23 = {0.0d, 0.0d, 0.0d, 0.0d, 0.0d};
	private double[] R_porez23 = {0.0d, 0.0d, 0.0d, 0.0d, 0.0d};		
	private double[] R_osnovica25 = {0.0d, 0.0d, 0.0d, 0.0d, 0.0d};
	private double[] R_porez25 = {0.0d, 0.0d, 0.0d, 0.0d, 0.0d};		
	private double[] R_osnovica5 = {0.0d, 0.0d, 0.0d, 0.0d, 0.0d};
	private double[] R_porez5 = {0.0d, 0.0d, 0.0d, 0.0d, 0.0d};			
	/**
	 * Eight slots each. Slot 0 sums all printed rows and slots 1 to 7 sum rows by w_siftran,
	 * matching the seven coded rows and the Ukupno row of the second recapitulation.
	 */
	private double[] P_osnovica = {0.0d, 0.0d, 0.0d, 0.0d, 0.0d,0.0d, 0.0d, 0.0d};
	private double[] P_porez = {0.0d, 0.0d, 0.0d, 0.0d, 0.0d,0.0d, 0.0d, 0.0d};
	private double[] P_osnovica10 = {0.0d, 0.0d, 0.0d, 0.0d, 0.0d,0.0d, 0.0d, 0.0d};
	private double[] P_porez10 = {0.0d, 0.0d, 0.0d, 0.0d, 0.0d,0.0d, 0.0d, 0.0d};		
	private double[] P_osnovica23 = {0.0d, 0.0d, 0.0d, 0.0d, 0.0d,0.0d, 0.0d, 0.0d};
	private double[] P_porez23 = {0.0d, 0.0d, 0.0d, 0.0d, 0.0d,0.0d, 0.0d, 0.0d};		
	private double[] P_osnovica25 = {0.0d, 0.0d, 0.0d, 0.0d, 0.0d,0.0d, 0.0d, 0.0d};
	private double[] P_porez25 = {0.0d, 0.0d, 0.0d, 0.0d, 0.0d,0.0d, 0.0d, 0.0d};		
	private double[] P_osnovica5 = {0.0d, 0.0d, 0.0d, 0.0d, 0.0d,0.0d, 0.0d, 0.0d};
	private double[] P_porez5 = {0.0d, 0.0d, 0.0d, 0.0d, 0.0d,0.0d, 0.0d, 0.0d};					
	//------------------------------------------------------------------------------	
	private int wod=0;
	private int wdo=0;
	/**
	 * Argument 9. "1" orders by booking number and then invoice date. "3" switches to the query
	 * ordered by latest payment date. Any other value orders by booking number alone.
	 */
	private String w_sort= "";
	private String w_order_by= "";
	/**
	 * Decides whether the current row is printed and counted. A zero womjer clears it, and so does
	 * deductible VAT under one cent.
	 */
	private boolean ispisi_red = true;
	//------------------------------------------------------------------------------

	public void main(String[] args) 
	{
		
		// Entry point, run on an instance rather than statically. Arguments 0 to 6 are copied
		// here. Report0 copies them again and also needs arguments 7 to 9, so ten must be passed.
		// With fewer than seven, this line throws before anything is opened.
		w_poduzece  = args[0];
		w_nivo      = args[1];
		w_skladiste = args[2];
		w_trgovina  = args[3];			
		w_godina    = args[4]; 
		w_status    = args[5];
		w_operater  = args[6];	
		//-------------------------------------------------------
		try {
			// Loads the settings that the IniXml.opcije lookups below read. A failure is only
			// printed, and each lookup then passes "N/A" as its default value.
			IniXml.IniXml();
		} catch (Exception ep){
			ep.printStackTrace();
		} 
        databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");			
        pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");	
        acrobatpath = IniXml.opcije.get("acrobatpath","N/A");	
		dbDriver = IniXml.opcije.get("dbDriver","N/A");	  
		dbUrl = IniXml.opcije.get("dbUrl","N/A");	  
		dbUser = IniXml.opcije.get("dbUser","N/A");	  
		dbPassword = IniXml.opcije.get("dbPassword","N/A");	  
  //----------------------------------------------------------		
		sNameOfPdf = pdfDirectory+naziv_liste+".pdf"; 
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		try {
			pdffile1 = File.createTempFile(naziv_liste,".pdf",pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		} 	  	   	
		try {
			String databaseDriverName = dbDriver;
	 		// Loading the driver class by name makes it available to DriverManager. If this or the
	 		// connection fails, the error is printed and con stays null, so every later query
	 		// fails inside its own catch block.
	 		Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		} catch (Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		} 		

  //----------------------------------------------------------			
		logoFile = IniXml.opcije.get("logoFile","N/A");	  
		logoX = IniXml.opcije.get("logoX","N/A");	  
		logoY = IniXml.opcije.get("logoY","N/A");	  
		logoposX = IniXml.opcije.get("logoposX","N/A");	  
		logoposY = IniXml.opcije.get("logoposY","N/A");	  
		logoposXr = IniXml.opcije.get("logoposXr","N/A");	  
		logoposYr = IniXml.opcije.get("logoposYr","N/A");	  			
		logoOfset = IniXml.opcije.get("logoOfset","N/A");	  			
		fontpath = IniXml.opcije.get("fontpath","N/A");	  				
		// F_logoOfset is parsed from the settings value here, and again after citaj_logo, which
		// may replace it with the database value.
		try { F_logoOfset = Float.parseFloat(logoOfset); } catch (Exception e) { e.printStackTrace(); }
		
        try
        {
        	// citaj_logo runs before the document exists. If it throws BMException because all
        	// four logo values are "0", control jumps to the catch below, so no PDF is written and
        	// Fun.run is not called.
        	citaj_logo();
        	// Parsing again here, before the first getTableNaslov call, lets an offset read from
        	// tlogo reach the title tables.
        	try { F_logoOfset = Float.parseFloat(logoOfset); } catch (Exception e) { e.printStackTrace(); }
			// Landscape A4 with 26-point side margins and 25-point top and bottom margins. The
			// tables use setWidth(100), a percentage of the space between these margins.
			document = new Document(PageSize.A4.rotate(),26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			// The page event handler is attached before document.open so it is in place from the
			// first page.
			Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
			writer.setPageEvent(events);										
			document.addAuthor("Blue Merlin d.o.o.");
			document.addCreator("Li.java ver. 1.00");
			document.addSubject("Ponovljena rekapitulacija predporeza za obrtnike");					
			// Author, creator and subject are set before open, because metadata is taken when the
			// document opens.
			document.open();
            //-----------------
			Report0(args);
            //-----------------
            document.close();
			//----------- 
			try {
				// The connection is closed only after the document, because Report0 and its helper
				// queries use it until then.
				con.close();
			} catch (Exception sqle){
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			} 
			//----------- 
			String[] ppp = {sNameOfPdf};
	        // The finished file path is passed to Fun.run as a one-element array.
	        Fun.run(ppp);			
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
	}

	/**
	 * Writes the whole report body in order: logo, titles, column header, one two-line row per
	 * kept invoice, the total row and two recapitulation tables. It reads document, writer and con
	 * from main and fills every w_, t_, R_ and P_ field. Any exception ends the body at that point
	 * and is only printed, so the PDF may hold a partial report.
	 */
	private void Report0(String[] args) 
	{
		try 
		{								
	  //---------------------------------------			
			w_poduzece  = args[0];
			w_nivo      = args[1];
			w_skladiste = args[2];
			w_trgovina  = args[3];			
			w_godina    = args[4]; 
			w_status    = args[5];
			w_operater  = args[6];								
			// A missing or non-numeric argument throws here, before any title is drawn, and ends
			// the body.
			wod = Integer.parseInt(args[7].toString());
			wdo = Integer.parseInt(args[8].toString());	
			w_sort    = args[9];
			if (w_sort.compareTo("1")==0)
			{
				w_order_by =  " order by  t1.redbru,"    +
				              "            datfak_jap ";				
			}
			else
			{
				w_order_by =  " order by t1.redbru     ";				
			}
			String strsql = "";
			//--------------------------------
			w_nazivoj = "";
			// citaj_oj throws BMException when its query fails, which ends the body here. The unit
			// name appears in the subtitle only when Fun.GetChk returns 1 for Li05pListe;
			// otherwise the subtitle starts with an empty line.
			w_nazivoj = citaj_oj(w_poduzece,w_trgovina);
			int idenaziv = Fun.GetChk(con,w_poduzece,"Li05pListe",1);
			String nazivoj  = "";
			if (idenaziv == 1) nazivoj = w_nazivoj;
	  //---------------------------------------			  			  
	        BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true);
	        Font cour08 = new Font(wtimes, 8, Font.NORMAL);
	        Font cour10 = new Font(wtimes, 8.5f, Font.NORMAL);
	        Font cour12 = new Font(wtimes, 12, Font.NORMAL);
	        Font cour08b = new Font(wtimes, 8, Font.BOLD);
	        Font cour10b = new Font(wtimes, 10, Font.BOLD);
	        Font cour12b = new Font(wtimes, 12, Font.BOLD);	    
	        Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);	        	    
			// The logo is drawn on the direct content layer at fixed coordinates, outside the flow
			// of tables, so it does not push the titles down.
			PdfContentByte cb = writer.getDirectContent();
			// ----------
            float a      = 100;
            float b      = 50;
            float x      = 400;
            float y      = 790;
            // -----------
            try
            {
                a      = Float.parseFloat(logoX);
                b      = Float.parseFloat(logoY);
                x      = Float.parseFloat(logoposXr);
                y      = Float.parseFloat(logoposYr);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }			
			Image jpeg = Image.getInstance(logoFile);
            // -----------------------------------
			jpeg.scaleToFit(a, b);
			// The matrix (width, 0, 0, height, x, y) draws the image at its scaled size with its
			// lower-left corner at x, y.
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);	            
	  //---------------------------------------				        
	        Table tablenaslov   = getTableNaslov();
		   	Cell cellnaslov = new Cell(
				    new Phrase("Rekapitulacija ulaznih računa za obračun predporeza",cour_naslov_b)
			);
		   	cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);		   	 
	   	    tablenaslov.addCell(cellnaslov);	   		  
	        document.add(tablenaslov);	  
	  	  //------------------------------------------		
		   	tablenaslov   = getTableNaslov();		   	
		   	cellnaslov = new Cell(
				    new Phrase(nazivoj+"\n"+"Od obrade "+wod+" do obrade "+wdo ,cour12)
			);
		 	cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);				
	   	    tablenaslov.addCell(cellnaslov);	   		      
	   	    
	   	    // This overrides the logo offset with -8 points, pulling the subtitle up close to the
	   	    // main title.
	   	    tablenaslov.setOffset(-8f); 
	        
	        document.add(tablenaslov);					    	    
			// --------------------------------    		
	  //---------------------------------------	
			if (w_sort.compareTo("3") != 0)
			{
		        strsql =  "select t1.redbru   ," +      
						  "       t1.opis     ," +
						  "       t1.veza     ," +						
						  "       to_char(t1.datfak,'yyyyMMdd') as datfakjap," +						
						  "       to_char(t1.datfak,'dd-MM-yyyy') as datfak    ," +
						  "       to_char(t1.datfak,'yyyy-MM-dd') as datfak_jap," +						
						  "       t1.sifpart  ," +
						  "       t2.nazpart1 ," +		
						  "       t2.pdvbroj  ," +		
						  "       t2.oib      ," +						  
						  "       t2.tipira   ," +						  						  						  
						  "       t1.osnov    ," +
						  "       t1.osnov0   ," +
						  "       t1.osnov10  ," +						  
						  "       t1.iznospl  ," +
						  "       t1.pdvodbi  ," +
						  "       t1.pdv10    ," +
						  "       t1.neodbi   ," +						  
						  "       t1.neoporez ," +
						  "       t1.nepdv10  ," +
						  "       t1.siftran  ," +
						  "       t1.vrprom   ," +						  						  
						  "       t1.osnov23  ," +
						  "       t1.pdv23    ," +
						  "       t1.nepdv23  ," + 
						  "        t1.osnov25  ," +
						  "       t1.pdv25    ," +
						  "       t1.nepdv25  ," +						  
						  "       t1.osnov5  ," +
						  "       t1.pdv5    ," +
						  "       t1.nepdv5     " +
						  "   from tufa t1 left join tpartner t2 on " +
						  "                                                                 t1.poduzece  = t2.poduzece and " +
						  "                                     t1.sifpart   = t2.sifpart     " +						  
						  "      where t1.poduzece  = ? and "+
						  "      	   t1.godina    = ? and "+
						  "      	   t1.oj        = ? " +
						  w_order_by;   
			}
			else
			{
				//--- prema datumu uplate ------				
		        strsql =  "select t1.redbru   ," +      
						  "       t1.opis     ," +
						  "       t1.veza     ," +						
						  "       to_char(t1.datfak,'yyyyMMdd') as datfakjap," +
						  "       to_char(t1.datfak,'dd-MM-yyyy') as datfak    ," +
						  "       to_char(t1.datfak,'yyyy-MM-dd') as datfak_jap," +						  						  						  
						  "       t1.sifpart  ," +
						  "       t2.nazpart1 ," +		
						  "       t2.pdvbroj  ," +		
						  "       t2.oib      ," +						  
						  "       t2.tipira   ," +						  
						  "       t1.osnov    ," +
						  "       t1.osnov0   ," +
						  "       t1.osnov10  ," +						  
						  "       t1.iznospl  ," +
						  "       t1.pdvodbi  ," +
						  "       t1.pdv10    ," +
						  "       t1.neodbi   ," +						  
						  "       t1.neoporez ," +
						  "       t1.nepdv10  ," +
						  "       t1.vrprom   ," +
						  "       t1.siftran  ," +
						  "       t1.osnov23  ," +
						  "       t1.pdv23    ," +
						  "       t1.nepdv23  ," + 
						  "       t1.osnov25  ," +
						  "       t1.pdv25    ," +
						  "       t1.nepdv25  ," + 						  
						  "       t1.osnov5  ," +
						  "       t1.pdv5    ," +
						  "       t1.nepdv5  ," +
						  "      (select max(datupl) " +
						  "         from tufup t3 " +
						  "        where t1.poduzece = t3.poduzece and " +
						  "              t1.godina   = t3.godina   and " +
						  "              t1.oj       = t3.oj       and " +
						  "              t1.veza     = t3.veza) as datupl " +
						  "   from tufa t1 left join tpartner t2 on " +
						  "                                                                 t1.poduzece  = t2.poduzece and " +
						  "                                     t1.sifpart   = t2.sifpart     " +
						  "      where t1.poduzece  = ? and "+
						  "      	   t1.godina    = ? and "+
						  "      	   t1.oj        = ? " +						  
						  " order by datupl, "   +		
						  "       t1.redbru  ";				
			}
			//---------------------------------------
			PreparedStatement stmt = con.prepareStatement(strsql);
			// Parameters are bound as strings in the order of the where clause: company, year,
			// then organisational unit.
			stmt.setString(1, w_poduzece);
			stmt.setString(2, w_godina);
			stmt.setString(3, w_trgovina);
	        ResultSet rs = stmt.executeQuery();       
			//---------------------------------------			
		    DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
		    //--- head ----------------
		    PageHead();
		    //---------------------------
			Cell cell = null;
			Table datatable = null;    
		    while (rs.next()) 
		    {	
		    	// The share and, a few lines down, w_datupl are reset for each row, so values from
		    	// the previous invoice do not carry over.
		    	womjer = 1.0d;
		      //------------------------ 	    	
		    	w_brufa = Fun.myGetInt(rs,"redbru");	   
		    	w_opis = Fun.myGetString(rs,"opis");	    	
		    	w_datfak_jap = Fun.myGetInt(rs,"datfakjap");	    	
		    	w_datfak = Fun.myGetString(rs,"datfak");	    	
		    	w_datupl = "" ;
		    	w_sifpart = Fun.myGetInt(rs,"sifpart");	    	
		    	w_nazpart = Fun.myGetString(rs,"nazpart1");	 
		    	w_oib = Fun.myGetString(rs,"oib");	 		    	
		    	//........................... 
		    	w_iznospl = Fun.myGetDouble(rs,"iznospl");
		    	// Besides skipping empty invoices, this keeps the payment ratio below from
		    	// dividing by zero.
		    	if (w_iznospl == 0) continue; // racuni s iznosom nula se preskacu
		    	w_ira = Fun.myGetInt(rs,"tipira");	    
		    	w_veza = Fun.myGetInt(rs,"veza");
		    	w_siftran = Fun.myGetInt(rs,"siftran");
		    	// Codes outside 1..7, including 0 from an empty column, count as 1. This keeps P_
		    	// indexing in range and makes such rows use the payment ratio.
		    	if(w_siftran < 1 || w_siftran > 7)		    	
		    	{
			    	w_siftran = 1;  
		    	}	  	
		    	w_vrprom = Fun.myGetInt(rs,"vrprom");
		    	// vrprom is kept in 1..4 so it can index slots 1 to 4 of the R_ arrays.
		    	if(w_vrprom < 1 || w_vrprom > 4)		    		
		    	{
		    		w_vrprom = 1;
		    	}
		    	ispisi_red = true;

		    	// Code 1 rows count in proportion to what was paid in the range. Paid 500 of an
		    	// invoice of 1250 gives 0.4, so a base of 1000 shows as 400. Payments above the
		    	// invoice amount give a share above 1. Other codes count in full if any tufup row
		    	// falls in the range; otherwise the share becomes 0.
		    	if(w_siftran < 2)
		    	{
		    		womjer = procitaj_uplate() / w_iznospl;
		    	}
		    	else if(!procitaj_da_li_je_u_ovim_obradama())
		    	{
		    		womjer = 0d;
		    	}
		    	
		    	// A zero share hides the row. Its amounts are still read and scaled below, but
		    	// nothing adds them anywhere.
		    	if ( womjer == 0) ispisi_red = false;
		    	//--------------------------		    	
		    	w_osnovica22 = Fun.myGetDouble(rs,"osnov") * womjer;
		    	w_osnovica0 = Fun.myGetDouble(rs,"osnov0") * womjer;		    	
		    	w_osnovica10 = Fun.myGetDouble(rs,"osnov10") * womjer;
		    	w_pdvodbi = Fun.myGetDouble(rs,"pdvodbi") * womjer;
		    	w_pdv10 = Fun.myGetDouble(rs,"pdv10") * womjer;
		    	w_neodbi = Fun.myGetDouble(rs,"neodbi") * womjer;
		    	w_neoporez = Fun.myGetDouble(rs,"neoporez") * womjer;
		    	w_nepdv10 = Fun.myGetDouble(rs,"nepdv10") * womjer;	
		    	//---------------------
		    	w_osnovica23 = Fun.myGetDouble(rs,"osnov23") * womjer;
		    	w_pdv23 = Fun.myGetDouble(rs,"pdv23") * womjer;
		    	w_nepdv23 = Fun.myGetDouble(rs,"nepdv23") * womjer;
		    	//---------------------
				w_osnovica25 = Fun.myGetDouble(rs,"osnov25") * womjer;
				w_pdv25 = Fun.myGetDouble(rs,"pdv25") * womjer;
				w_nepdv25 = Fun.myGetDouble(rs,"nepdv25") * womjer;
		    	//---------------------
				w_osnovica5 = Fun.myGetDouble(rs,"osnov5") * womjer;
				w_pdv5 = Fun.myGetDouble(rs,"pdv5") * womjer;
				w_nepdv5 = Fun.myGetDouble(rs,"nepdv5") * womjer;
		    	//--------------------
		    	if (w_neoporez == 0) 
		    	{
		    		w_neoporez =    w_iznospl   - 
		    		                w_pdvodbi   -
                                    w_pdv10     -
                                    w_neodbi    -
          	 				     	w_osnovica22-
                                    w_osnovica0	 -                     
		    		                w_osnovica10 - 
		    				        w_nepdv10    - 
		    				        w_osnovica23 - 
		    				        w_nepdv23    - 
		    				        w_pdv23      - 
		    				        w_osnovica25 - 
		    				        w_nepdv25    - 
		    				        w_pdv25      - 
		    				        w_osnovica5  -
		    				        w_nepdv5     - 
		    				        w_pdv5
		    				        ; 
		    		    if (Math.abs(w_neoporez) <  0.01d ) w_neoporez = 0d;
		    	}
		    	// Rows whose 10/13, 22, 23, 25 and 5 percent deductible VAT sum to less than a cent
		    	// are not printed or totalled. pdvodbi (22%) is part of this test.
		    	if (Math.abs(w_pdvodbi+w_pdv10+w_pdv23+w_pdv25+w_pdv5) <  0.01d) 
		    		ispisi_red = false;	
	    	    // Only kept rows reach the totals, the summary arrays and the table; hidden rows
	    	    // leave nothing in the PDF.
	    	    if (ispisi_red)
	    	    {	
		    	  //------------------------------
	    	    	
		    	    t_osnovica22 = t_osnovica22 + w_osnovica22;
		    	    t_osnovica0 = t_osnovica0 + w_osnovica0;		    	
		    	    t_osnovica10 = t_osnovica10 + w_osnovica10;
		    	    t_iznospl = t_iznospl + w_iznospl;
		    	    t_pdvodbi = t_pdvodbi + w_pdvodbi;
		    	    t_pdv10 = t_pdv10 + w_pdv10;
		    	    t_neodbi = t_neodbi + w_neodbi;
		    	    t_nepdv10 = t_nepdv10 + w_nepdv10;					    	    
		    	    t_neoporez = t_neoporez + w_neoporez;								
					t_osnovica23 = t_osnovica23 + w_osnovica23;
					t_pdv23 = t_pdv23 +  w_pdv23;
					t_nepdv23 = t_nepdv23 +  w_nepdv23;
					t_osnovica25 = t_osnovica25 + w_osnovica25;
					t_pdv25 = t_pdv25 +  w_pdv25;
					t_nepdv25 = t_nepdv25 +  w_nepdv25;
					t_osnovica5 = t_osnovica5 + w_osnovica5;
					t_pdv5 = t_pdv5 +  w_pdv5;
					t_nepdv5 = t_nepdv5 +  w_nepdv5;
		    	  //------------------------------
					R_osnovica[0] =  R_osnovica[0] + w_osnovica22;
					R_porez[0] =  R_porez[0] + w_pdvodbi;
					R_osnovica10[0] =  R_osnovica10[0] + w_osnovica10;
					R_porez10[0] =  R_porez10[0] + w_pdv10;
					R_osnovica23[0] =  R_osnovica23[0] + w_osnovica23;
					R_porez23[0] =  R_porez23[0] + w_pdv23;
					R_osnovica25[0] =  R_osnovica25[0] + w_osnovica25;
					R_porez25[0] =  R_porez25[0] + w_pdv25;
					R_osnovica5[0] =  R_osnovica5[0] + w_osnovica5;
					R_porez5[0] =  R_porez5[0] + w_pdv5;		
			    	  //------------------------------				
					R_osnovica[w_vrprom] =  R_osnovica[w_vrprom] + w_osnovica22;
					R_porez[w_vrprom] =  R_porez[w_vrprom] + w_pdvodbi;
					R_osnovica10[w_vrprom] =  R_osnovica10[w_vrprom] + w_osnovica10;		
					R_porez10[w_vrprom] =  R_porez10[w_vrprom] + w_pdv10;
					R_osnovica23[w_vrprom] =  R_osnovica23[w_vrprom] + w_osnovica23;
					R_porez23[w_vrprom] =  R_porez23[w_vrprom] + w_pdv23;
					R_osnovica25[w_vrprom] =  R_osnovica25[w_vrprom] + w_osnovica25;
					R_porez25[w_vrprom] =  R_porez25[w_vrprom] + w_pdv25;
					R_osnovica5[w_vrprom] =  R_osnovica5[w_vrprom] + w_osnovica5;
					R_porez5[w_vrprom] =  R_porez5[w_vrprom] + w_pdv5;								
		    	  //------------------------------				
					P_osnovica[0] =  P_osnovica[0] + w_osnovica22;
					P_porez[0] =  P_porez[0] + w_pdvodbi;
					P_osnovica10[0] =  P_osnovica10[0] + w_osnovica10;
					P_porez10[0] =  P_porez10[0] + w_pdv10;
					P_osnovica23[0] =  P_osnovica23[0] + w_osnovica23;
					P_porez23[0] =  P_porez23[0] + w_pdv23;
					P_osnovica25[0] =  P_osnovica25[0] + w_osnovica25;
					P_porez25[0] =  P_porez25[0] + w_pdv25;
					P_osnovica5[0] =  P_osnovica5[0] + w_osnovica5;
					P_porez5[0] =  P_porez5[0] + w_pdv5;								
		    	  //------------------------------
		    	    P_osnovica[w_siftran] =  P_osnovica[w_siftran] + w_osnovica22;
		    	    P_porez[w_siftran] =  P_porez[w_siftran] + w_pdvodbi;		
		    	    P_osnovica10[w_siftran] =  P_osnovica10[w_siftran] + w_osnovica10;		
		    	    P_porez10[w_siftran] =  P_porez10[w_siftran] + w_pdv10;	
		    	    P_osnovica23[w_siftran] =  P_osnovica23[w_siftran] + w_osnovica23;	
		    	    P_porez23[w_siftran] =  P_porez23[w_siftran] + w_pdv23;
		    	    P_osnovica25[w_siftran] =  P_osnovica25[w_siftran] + w_osnovica25;	
		    	    P_porez25[w_siftran] =  P_porez25[w_siftran] + w_pdv25;
		    	    P_osnovica5[w_siftran] =  P_osnovica5[w_siftran] + w_osnovica5;	
		    	    P_porez5[w_siftran] =  P_porez5[w_siftran] + w_pdv5;	
		          //------------------------------		    	    	    
		    	   	datatable = getTable();	
		    	   	datatable.setOffset(0f);
		    	   	
		    	   	// Booking number, description, partner code, partner name and OIB span both
		    	   	// lines with a bottom border. The invoice date uses one line, so the payment
		    	   	// date can sit under it.
		    	   	cell = new Cell(
						      new Phrase(w_brufa+"",cour08)
				    );	    	   
				    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				    cell.setBorder(Rectangle.BOTTOM);	    	   	    
				    cell.setRowspan(2);					    
			   	    datatable.addCell(cell);	   		  	    	    			    	   	    	   		  	    	   
		  	    	  
			   	    	cell = new Cell(
						      new Phrase(w_opis.trim(),cour08)
					    );
					    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					    cell.setRowspan(2);		
					    cell.setBorder(Rectangle.BOTTOM);	
				   	    datatable.addCell(cell);		    	   		  	    	   	    	    
	  	    	  
				   	   
				   	    cell = new Cell(
						      new Phrase(w_datfak,cour08)
					    );
					    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				   	    datatable.addCell(cell);		    	   		  	    	   	    	    
	  	    	  
				   	    cell = new Cell(
						      new Phrase(w_sifpart+"",cour08)
					    );
					    cell.setHorizontalAlignment(Element.ALIGN_CENTER);	    
					    cell.setRowspan(2);		
					    cell.setBorder(Rectangle.BOTTOM);						    
				   	    datatable.addCell(cell);		  	    	   		  	    	   	    	    
	  	    	  
				   	    cell = new Cell(
						      new Phrase(w_nazpart.trim(),cour08)
					    );
					    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					    cell.setRowspan(2);	
					    cell.setBorder(Rectangle.BOTTOM);	
				   	    datatable.addCell(cell);		    	   		  	    	   	    	    
	  	    	   
				   	    cell = new Cell(
						      new Phrase(w_oib.trim(),cour08)
					    );
					    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					    cell.setRowspan(2);	
					    cell.setBorder(Rectangle.BOTTOM);
				   	    datatable.addCell(cell);   	        
		 	
				   	    // First line from the seventh column on: tax-free amount, 10/13% base,
				   	    // 22+23% base, invoice amount, total VAT, the non-deductible 10/13, 5,
				   	    // 22+23 and 25% taxes, and the invoice type. With the six spanning cells
				   	    // this makes 16.
				   	    cell = new Cell(
						      new Phrase(fiznos.format(w_neoporez),cour08)
					    );
					    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				   	    datatable.addCell(cell);
				   	    
				   	 	cell = new Cell(
						      new Phrase(fiznos.format(w_osnovica10),cour08)
					    );
					    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				   	    datatable.addCell(cell);
				   	// Osnovica 22+23 
				   	 	cell = new Cell(
						      new Phrase(fiznos.format( w_osnovica23 +  w_osnovica22),cour08)
					    );
					    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				   	    datatable.addCell(cell);
				   	// IznosSplaceno
				   	    cell = new Cell(
						      new Phrase(fiznos.format(w_iznospl),cour08)
					    );
					    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				   	    datatable.addCell(cell);
				   	// Ukupni PDV
				   	    cell = new Cell(
						      new Phrase(fiznos.format(w_pdvodbi +  w_neodbi + w_pdv10 +  w_nepdv10 + w_pdv23 +  w_nepdv23 + w_pdv25 +  w_nepdv25 + w_pdv5 +  w_nepdv5),cour08)
					    );
					    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				   	    datatable.addCell(cell);
 			   	    // Neodb 10%
			   	        cell = new Cell(
						  new Phrase(fiznos.format(w_nepdv10),cour08)
					    );
					    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				   	    datatable.addCell(cell);
			   	       // Neodb 5%
		   	           cell = new Cell(
					      new Phrase(fiznos.format(w_nepdv5),cour08)
				          );
				          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			   	          datatable.addCell(cell);
			   	          // NeOd 22+23
   		   	              cell = new Cell(
				                new Phrase(fiznos.format(w_nepdv23 + w_neodbi),cour08)
			                  );
			                  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		   	                  datatable.addCell(cell);
			   	     		// NeOd 25%
		   	              cell = new Cell(
					      new Phrase(fiznos.format(w_nepdv25),cour08)
				         );
				         cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			   	         datatable.addCell(cell);
				   	// Tip racuna
			   	         cell = new Cell(
					     new Phrase(w_ira+"",cour08)
				        );
				        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			   	        datatable.addCell(cell);
			   	  	 //-------------------------------------
			   	     cell = new Cell(
					     new Phrase(w_datupl,cour08)
				     );
				     cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				     cell.setBorder(Rectangle.BOTTOM );					    	    	   
			   	     datatable.addCell(cell);	
			   	  //-------------------------------------	
			   	  // Osn. 0
			   	    cell = new Cell(
						      new Phrase(fiznos.format(w_osnovica0),cour08)
					   );
					   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		  	           cell.setBorder(Rectangle.BOTTOM);						    
				   	   datatable.addCell(cell);

			   	    // Oso. 5
			   	    cell = new Cell(
						      new Phrase(fiznos.format(w_osnovica5),cour08)
					   );
					   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		  	           cell.setBorder(Rectangle.BOTTOM);						    
				   	   datatable.addCell(cell);
			   	    // Oso. 25
			   	    cell = new Cell(
						      new Phrase(fiznos.format(w_osnovica25),cour08)
					   );
					   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		  	           cell.setBorder(Rectangle.BOTTOM);						    
				   	   datatable.addCell(cell);
				   	 // - -
			   	    cell = new Cell(
						      new Phrase("",cour08)
					   );
					   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		  	           cell.setBorder(Rectangle.BOTTOM);						    
				   	   datatable.addCell(cell);
				   	 // - -
			   	    cell = new Cell(
						      new Phrase("",cour08)
					   );
					   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		  	           cell.setBorder(Rectangle.BOTTOM);						    
				   	   datatable.addCell(cell);
  			    // Odb. se 10%
			   	    cell = new Cell(
						      new Phrase(fiznos.format(w_pdv10),cour08)
					   );
					   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		  	           cell.setBorder(Rectangle.BOTTOM);						    
				   	   datatable.addCell(cell);	    
				   	// Odb. se 5%
				   	cell = new Cell(
						      new Phrase(fiznos.format(w_pdv5),cour08)
					   );
					   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		  	           cell.setBorder(Rectangle.BOTTOM);						    
				   	   datatable.addCell(cell);	    
				   // Odb. se 23%
		  	           cell = new Cell(
				          new Phrase(fiznos.format(w_pdv23 + w_pdvodbi),cour08)
			           );
			            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		  	           cell.setBorder(Rectangle.BOTTOM);						    
				   	   datatable.addCell(cell);	    
				   	// Odb. se 25%
		  	           cell = new Cell(
				          new Phrase(fiznos.format(w_pdv25),cour08)
			           );
			           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		  	           cell.setBorder(Rectangle.BOTTOM);						    
				   	   datatable.addCell(cell);	    
			  	    // - -
				   	cell = new Cell(
						      new Phrase("",cour08)
					   );
					   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		  	           cell.setBorder(Rectangle.BOTTOM);						    
				   	   datatable.addCell(cell);	    
				   	// If the two-line row does not fit in the space left, a new page is started
				   	// and the header repeated before the row. A row is therefore never split, and
				   	// rows on a new page always follow a header.
				   	if (!writer.fitsPage(datatable))
				   	{
				   		document.newPage();
				   		PageHead();
				   	}
		    	   	document.add(datatable);		    	   		    		    	    
		    	}	    
			}
		    // The total row reuses the 16-column layout. Ukupno spans the six identifying columns
		    // and the totals follow in the same order as the row values, with a top border above
		    // them.
		    datatable = getTable();
		    datatable.setOffset(5f);
	   	    // The top border applies to every cell without its own border setting, which on the
	   	    // first line is all of them.
	   	    datatable.setDefaultCellBorder(Rectangle.TOP );   	   
		    cell = new Cell(
				    new Phrase("Ukupno :",cour08b)
			    );
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setColspan(6);
	   	        datatable.addCell(cell);
	   	        // Ukupno Neop
	   	        cell = new Cell(
					    new Phrase(fiznos.format(t_neoporez),cour08b)
				);
			    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	   	        datatable.addCell(cell);
	   	        
	   	        cell = new Cell(
					    new Phrase(fiznos.format(t_osnovica10),cour08b)
				);
			    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	   	        datatable.addCell(cell);

	   	    	// Ukupno Osnovica 22+23
	   	        cell = new Cell(
					    new Phrase(fiznos.format(t_osnovica23 +  t_osnovica22),cour08b)
				);
			    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	   	        datatable.addCell(cell);

	   	        // Iznos splaceno
	   	        cell = new Cell(
					    new Phrase(fiznos.format(t_iznospl),cour08b)
				);
			    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	   	        datatable.addCell(cell);	   	        

	   	        // Ukupni PDV
	   	        cell = new Cell(
					    new Phrase(fiznos.format(t_pdvodbi + t_neodbi +  t_pdv10 + t_nepdv10 + t_pdv23 +  t_nepdv23 + t_pdv25 +  t_nepdv25 + t_pdv5 +  t_nepdv5),cour08b)
				);
			    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	   	        datatable.addCell(cell);  
	              // Neodbitak 10%
		        cell = new Cell(
				     new Phrase(fiznos.format(t_nepdv10),cour08b)
			     );
			     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		         datatable.addCell(cell);
		      // Neodbitak 5%
		          cell = new Cell(
				  new Phrase(fiznos.format(t_nepdv5),cour08b)
			     );
			     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		         datatable.addCell(cell);
		    	// Neodbitak 22+23
		         cell = new Cell(
		         	new Phrase(fiznos.format(t_nepdv23 + t_neodbi),cour08b)
		         );
		   	     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		   	     datatable.addCell(cell);	 		         
		    	// Neodbitak 25%
		          cell = new Cell(
				  new Phrase(fiznos.format(t_nepdv25),cour08b)
			     );
			     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		         datatable.addCell(cell);
		     	// Tip racuna
  	             cell = new Cell(
				  new Phrase("",cour08b)
			     );
			     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		         datatable.addCell(cell);	
		       //------------------------
		         cell = new Cell(
					    new Phrase("",cour08b)
				);
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.BOTTOM );
				cell.setColspan(6);	
  	            datatable.addCell(cell);	
  	            // osno00
		         cell = new Cell(
				 new Phrase(fiznos.format(t_osnovica0),cour08b)
				 );
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.BOTTOM );
  	            datatable.addCell(cell);	
  	            // osno05
		         cell = new Cell(
				 new Phrase(fiznos.format(t_osnovica5),cour08b)
				 );
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.BOTTOM );
  	            datatable.addCell(cell);	
  	            // osno25
		         cell = new Cell(
				 new Phrase(fiznos.format(t_osnovica25),cour08b)
				 );
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.BOTTOM );
  	            datatable.addCell(cell);	  
  	            // - -
                cell = new Cell(
  				      new Phrase("",cour08b)
  				   );
  				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
  				cell.setBorder(Rectangle.BOTTOM );
  				cell.setColspan(2);	
  	            datatable.addCell(cell);	  	            
  	            // Odb se 10%
                cell = new Cell(
			  	      new Phrase(fiznos.format(t_pdv10),cour08b)
				 );
			  	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.BOTTOM );
	            datatable.addCell(cell);
	            // Odb se 5%
                cell = new Cell(
		   	      new Phrase(fiznos.format(t_pdv5),cour08b)
				);
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.BOTTOM );
			   	datatable.addCell(cell);
			   	// Odb se 22 + 23
                cell = new Cell(
		   	      new Phrase(fiznos.format(t_pdv23+t_pdvodbi),cour08b)
				);
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.BOTTOM );
			   	datatable.addCell(cell);			   	
			   	// Odb se 25
                cell = new Cell(
		   	      new Phrase(fiznos.format(t_pdv25),cour08b)
				);
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.BOTTOM );
			   	datatable.addCell(cell);
			   	// - -
  			   	cell = new Cell(
			   	    new Phrase("",cour08b)
				);
			   	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.BOTTOM );
			   	datatable.addCell(cell);
				//------------------------	            
   	            if (!writer.fitsPage(datatable))
   	            {
   	            	document.newPage();
   	            	PageHead();
   	            }
		    	document.add(datatable);		    	   		    		    	    	   
	        
//---------------------------------------------------------------
		    datatable = getTableR();	 
		    datatable.setOffset(0f);
		    // Rekapitulacija
		    cell = new Cell(
				    new Phrase("Rekapitulacija pretporeza po vrstama:",cour10)
		    );
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			// The title spans all 13 columns, so it takes a line of its own.
			cell.setColspan(13);
	   	    datatable.addCell(cell);		    
	   	    // .
	        cell = new Cell(
		         new Phrase("",cour10)
            );
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        datatable.addCell(cell);		
	        // Osno5
	        cell = new Cell(
		         new Phrase("Osnovica 5%",cour10)
            );
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        datatable.addCell(cell);
	        // Porez5
	        cell = new Cell(
		         new Phrase("PDV  5%",cour10)
            );
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        datatable.addCell(cell);	        
	        // The 10/13% or 13% headings are chosen by the same year test as in PageHead.
	        if (w_godina_13 < 2014)
	        {
		        // Osno10/13
		        cell = new Cell(
			         new Phrase("Osnovica 10/13%",cour10)
	            );
		        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		        datatable.addCell(cell);
		        // Porez10/13
		        cell = new Cell(
			         new Phrase("PDV 10/13%",cour10)
	            );
		        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		        datatable.addCell(cell);
		        // Osno510
		        cell = new Cell(
			         new Phrase("Osnovica 5+10",cour10)
	            );
		        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		        datatable.addCell(cell);		
		        // Porez510/13
		        cell = new Cell(
			         new Phrase("PDV 5+10/13%",cour10)
	            );
		        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		        datatable.addCell(cell);			        
	        }
	        else
	        {// nova stopa od 2014. godine
		        // Osno13
		        cell = new Cell(
			         new Phrase("Osnovica 13%",cour10)
	            );
		        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		        datatable.addCell(cell);	
		        // Porez13
		        cell = new Cell(
			         new Phrase("PDV 13%",cour10)
	            );
		        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		        datatable.addCell(cell);
		        // Osno513
		        cell = new Cell(
			         new Phrase("Osnovica 5+13",cour10)
	            );
		        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		        datatable.addCell(cell);		
		        // Porez513
		        cell = new Cell(
			         new Phrase("PDV 5+13%",cour10)
	            );
		        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		        datatable.addCell(cell);			        
	        }
	        // Osno22+23
	        cell = new Cell(
		         new Phrase("Osnov.(22+23)%",cour10)
            );
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        datatable.addCell(cell);
	        // Porez22+23
	        cell = new Cell(
		         new Phrase("PDV(22+23)%",cour10)
            );
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        datatable.addCell(cell);
	        // Osno25
	        cell = new Cell(
		         new Phrase("Osnovica 25%",cour10)
            );
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        datatable.addCell(cell);
	        // Porez25
	        cell = new Cell(
		         new Phrase("PDV 25%",cour10)
            );
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        datatable.addCell(cell);
			// Ukupno Osn
	        cell = new Cell(
		         new Phrase("Ukup.Osn",cour10)
            );
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        datatable.addCell(cell);	
			// Ukupno PDV
          cell = new Cell(
	         new Phrase("Ukup.PDV",cour10)
          );
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          datatable.addCell(cell);		//........................................
//------------------------------------------
          cell = new Cell(
	          new Phrase("Pretporez u primljenim računima",cour10)
          );
          cell.setHorizontalAlignment(Element.ALIGN_LEFT);
          datatable.addCell(cell);	
          // osno5
          cell = new Cell(
	         new Phrase(fiznos.format(R_osnovica5[1]),cour10)
	 	  );
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          datatable.addCell(cell);	   		            
          // porez5
          cell = new Cell(
	         new Phrase(fiznos.format(R_porez5[1]),cour10)
	 	  );
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          datatable.addCell(cell);	   		          
 		    // osno10
	        cell = new Cell(
		          new Phrase(fiznos.format(R_osnovica10[1]),cour10)
		      );
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        datatable.addCell(cell);	   		
  		    // porez10/13
	        cell = new Cell(
		          new Phrase(fiznos.format(R_porez10[1]),cour10)
		       );
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        datatable.addCell(cell);	   		            
	        // osno510
		    cell = new Cell(
			          new Phrase(fiznos.format(R_osnovica5[1]+R_osnovica10[1]),cour10)
			      );
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);	   		
  		    // porez510/13
		    cell = new Cell(
			          new Phrase(fiznos.format(R_porez5[1]+R_porez10[1]),cour10)
			       );
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);
		    
	        // osno 22 + 23
	        cell = new Cell(
		          new Phrase(fiznos.format(R_osnovica[1]+R_osnovica23[1]),cour10)
		     );
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        datatable.addCell(cell);	   		
 		    // porez 22 + 23
	        cell = new Cell(
		          new Phrase(fiznos.format(R_porez[1]+R_porez23[1]),cour10)
		       );
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        datatable.addCell(cell);	   		     	        
	        //....
	        // osno25
	        cell = new Cell(
				  new Phrase(fiznos.format(R_osnovica25[1]),cour10)
		   );
	       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	       datatable.addCell(cell);
	       // porez25
	       cell = new Cell(
				   new Phrase(fiznos.format(R_porez25[1]),cour10)
	       );
	       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	       datatable.addCell(cell);
	       //....
			// Ukupno Osn
	        cell = new Cell(
		         new Phrase(fiznos.format(R_osnovica25[1]+R_osnovica10[1]+R_osnovica[1]+R_osnovica23[1]+R_osnovica5[1]),cour10)
            );
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        datatable.addCell(cell);	
			// Ukupno PDV
	        cell = new Cell(
		         new Phrase(fiznos.format(R_porez25[1]+R_porez10[1]+R_porez[1]+R_porez23[1]+R_porez5[1]),cour10)
            );
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        datatable.addCell(cell);		        
//------------------------------------------	        
          cell = new Cell(
	          new Phrase("Plaćeni porez pri uvozu",cour10)
          );
          cell.setHorizontalAlignment(Element.ALIGN_LEFT);
          datatable.addCell(cell);	
          // osno5
          cell = new Cell(
	         new Phrase(fiznos.format(R_osnovica5[2]),cour10)
	 	  );
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          datatable.addCell(cell);	   		            
          // porez5
          cell = new Cell(
	         new Phrase(fiznos.format(R_porez5[2]),cour10)
	 	  );
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          datatable.addCell(cell);	        
		    // osno10
	        cell = new Cell(
		          new Phrase(fiznos.format(R_osnovica10[2]),cour10)
		      );
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        datatable.addCell(cell);	   		
  		    // porez10/13
	        cell = new Cell(
		          new Phrase(fiznos.format(R_porez10[2]),cour10)
		       );
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        datatable.addCell(cell);	
	        // osno510
		    cell = new Cell(
			          new Phrase(fiznos.format(R_osnovica5[2]+R_osnovica10[2]),cour10)
			      );
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);	   		
  		    // porez510/13
		    cell = new Cell(
			          new Phrase(fiznos.format(R_porez5[2]+R_porez10[2]),cour10)
			       );
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);
 		   // osno 22 + 23
	        cell = new Cell(
		          new Phrase(fiznos.format(R_osnovica[2]+R_osnovica23[2]),cour10)
		     );
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        datatable.addCell(cell);	   		
 		    // porez 22 + 23
	        cell = new Cell(
		          new Phrase(fiznos.format(R_porez[2]+R_porez23[2]),cour10)
		       );
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        datatable.addCell(cell);        
	        //....
	        // osno25
	        cell = new Cell(
				  new Phrase(fiznos.format(R_osnovica25[2]),cour10)
		   );
	       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	       datatable.addCell(cell);
	       // porez25
	       cell = new Cell(
				 new Phrase(fiznos.format(R_porez25[2]),cour10)
	       );
	      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	      datatable.addCell(cell);
  	        //....
	        // Ukupno Osn
	        cell = new Cell(
		         new Phrase(fiznos.format(R_osnovica25[2]+R_osnovica10[2]+R_osnovica[2]+R_osnovica23[2]+R_osnovica5[2]),cour10)
            );
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        datatable.addCell(cell);	
			// Ukupno PDV
	        cell = new Cell(
		         new Phrase(fiznos.format(R_porez25[2]+R_porez10[2]+R_porez[2]+R_porez23[2]+R_porez5[2]),cour10)
            );
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        datatable.addCell(cell);	        
//------------------------------------------	   	        
	        cell = new Cell(
		          new Phrase("Plaćeni pretporez na usluge ino poduzetnika",cour10)
	        );
	        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	        datatable.addCell(cell);		//........................................
			  // osno5
	        cell = new Cell(
		         new Phrase(fiznos.format(R_osnovica5[3]),cour10)
		      );
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        datatable.addCell(cell);	   		            
	        
	       // porez5 
	       cell = new Cell(
		       new Phrase(fiznos.format(R_porez5[3]),cour10)
	 	    );
	       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	       datatable.addCell(cell);	   		            

           // osno10
	        cell = new Cell(
		          new Phrase(fiznos.format(R_osnovica10[3]),cour10)
		      );
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        datatable.addCell(cell);	   		
  		    // porez10/13
	        cell = new Cell(
		          new Phrase(fiznos.format(R_porez10[3]),cour10)
		       );
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        datatable.addCell(cell);	   		            
	        // osno510
		    cell = new Cell(
			          new Phrase(fiznos.format(R_osnovica5[3]+R_osnovica10[3]),cour10)
			      );
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);	   		
  		    // porez510/13
		    cell = new Cell(
			          new Phrase(fiznos.format(R_porez5[3]+R_porez10[3]),cour10)
			       );
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);	   		            
		    
 		   // osno 22 + 23
	        cell = new Cell(
		          new Phrase(fiznos.format(R_osnovica[3]+R_osnovica23[3]),cour10)
		     );
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        datatable.addCell(cell);	   		
 		    // porez 22 + 23
	        cell = new Cell(
		          new Phrase(fiznos.format(R_porez[3]+R_porez23[3]),cour10)
		       );
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        datatable.addCell(cell);	 		            
 		        
		        //....
	        // osno25
	        cell = new Cell(
				  new Phrase(fiznos.format(R_osnovica25[3]),cour10)
		   );
	       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	       datatable.addCell(cell);
	       // porez25
	       cell = new Cell(
				  new Phrase(fiznos.format(R_porez25[3]),cour10)
	       );
	       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	       datatable.addCell(cell);

  	        //....
	        // Ukupno Osn
	        cell = new Cell(
		         new Phrase(fiznos.format(R_osnovica25[3]+R_osnovica10[3]+R_osnovica[3]+R_osnovica23[3]+R_osnovica5[3]),cour10)
            );
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        datatable.addCell(cell);	
			// Ukupno PDV
	        cell = new Cell(
		         new Phrase(fiznos.format(R_porez25[3]+R_porez10[3]+R_porez[3]+R_porez23[3]+R_porez5[3]),cour10)
            );
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        datatable.addCell(cell);	        

//------------------------------------------		    
	        cell = new Cell(
		          new Phrase("Ispravci pretporeza prema čl. 20/5",cour10)
	        );
	        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	        datatable.addCell(cell);		//........................................
			  // osno5
	        cell = new Cell(
		         new Phrase(fiznos.format(R_osnovica5[4]),cour10)
		      );
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        datatable.addCell(cell);	   		            
	        // porez5
	      cell = new Cell(
		       new Phrase(fiznos.format(R_porez5[4]),cour10)
	 	      );
	       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	       datatable.addCell(cell);	
		    // osno10
	        cell = new Cell(
		          new Phrase(fiznos.format(R_osnovica10[4]),cour10)
		      );
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        datatable.addCell(cell);	   		
  		    // porez10/13
	        cell = new Cell(
		          new Phrase(fiznos.format(R_porez10[4]),cour10)
		       );
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        datatable.addCell(cell);	  
	        
	        // osno510
		    cell = new Cell(
			          new Phrase(fiznos.format(R_osnovica5[4]+R_osnovica10[4]),cour10)
			      );
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);	   		
  		    // porez510/13
		    cell = new Cell(
			          new Phrase(fiznos.format(R_porez5[4]+R_porez10[4]),cour10)
			       );
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);	   		            
		    
 		   // osno 22 + 23
	        cell = new Cell(
		          new Phrase(fiznos.format(R_osnovica[4]+R_osnovica23[4]),cour10)
		     );
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        datatable.addCell(cell);	   		
 		    // porez 22 + 23
	        cell = new Cell(
		          new Phrase(fiznos.format(R_porez[4]+R_porez23[4]),cour10)
		       );
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        datatable.addCell(cell);	        
 		        
		        //....
	        // osno25
	        cell = new Cell(
				  new Phrase(fiznos.format(R_osnovica25[4]),cour10)
		   );
	       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	       datatable.addCell(cell);
	       // porez25
	       cell = new Cell(
				 new Phrase(fiznos.format(R_porez25[4]),cour10)
	       );
	       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	       datatable.addCell(cell);
  	       //....
	       // Ukupno Osn
	       cell = new Cell(
		         new Phrase(fiznos.format(R_osnovica25[4]+R_osnovica10[4]+R_osnovica[4]+R_osnovica23[4]+R_osnovica5[4]),cour10)
            );
	       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	       datatable.addCell(cell);	
			// Ukupno PDV
	       cell = new Cell(
		         new Phrase(fiznos.format(R_porez25[4]+R_porez10[4]+R_porez[4]+R_porez23[4]+R_porez5[4]),cour10)
            );
	       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	       datatable.addCell(cell);     		        
//------------------------------------------		    
	        cell = new Cell(
		          new Phrase("Ukupno",cour10b)
	        );
	        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	        datatable.addCell(cell);		//........................................
			  // osno5
	        cell = new Cell(
		         new Phrase(fiznos.format(R_osnovica5[0]),cour10)
		      );
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        datatable.addCell(cell);	   		            
	        // porez5
	      cell = new Cell(
		       new Phrase(fiznos.format(R_porez5[0]),cour10)
	 	      );
	       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	       datatable.addCell(cell);	
		    // osno10
	        cell = new Cell(
		          new Phrase(fiznos.format(R_osnovica10[0]),cour10)
		      );
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        datatable.addCell(cell);	   		
  		    // porez10/13
	        cell = new Cell(
		          new Phrase(fiznos.format(R_porez10[0]),cour10)
		       );
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        datatable.addCell(cell);	  
	        
	        // osno510
		    cell = new Cell(
			          new Phrase(fiznos.format(R_osnovica5[0]+R_osnovica10[0]),cour10)
			      );
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);	   		
  		    // porez510/13
		    cell = new Cell(
			          new Phrase(fiznos.format(R_porez5[0]+R_porez10[0]),cour10)
			       );
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);	   		            
		    
 		   // osno 22 + 23
	        cell = new Cell(
		          new Phrase(fiznos.format(R_osnovica[0]+R_osnovica23[0]),cour10)
		     );
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        datatable.addCell(cell);	   		
 		    // porez 22 + 23
	        cell = new Cell(
		          new Phrase(fiznos.format(R_porez[0]+R_porez23[0]),cour10)
		       );
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        datatable.addCell(cell);	        
 		        
		        //....
	        // osno25
	        cell = new Cell(
				  new Phrase(fiznos.format(R_osnovica25[0]),cour10)
		   );
	       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	       datatable.addCell(cell);
	       // porez25
	       cell = new Cell(
				 new Phrase(fiznos.format(R_porez25[0]),cour10)
	       );
	       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	       datatable.addCell(cell);
  	       //....
	       // Ukupno Osn
	       cell = new Cell(
		         new Phrase(fiznos.format(R_osnovica25[0]+R_osnovica10[0]+R_osnovica[0]+R_osnovica23[0]+R_osnovica5[0]),cour10)
            );
	       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	       datatable.addCell(cell);	
			// Ukupno PDV
	       cell = new Cell(
		         new Phrase(fiznos.format(R_porez25[0]+R_porez10[0]+R_porez[0]+R_porez23[0]+R_porez5[0]),cour10)
           );
	       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	       datatable.addCell(cell);     		        
//------------------------------------------
			if (!writer.fitsPage(datatable))
			{
				document.newPage();
				PageHead();
			}
			document.add(datatable);	
			/////////////////////////////////////////////////
			document.newPage();
			/////////////////////////////////////////////////
			datatable = getTableR();	 
		    datatable.setOffset(10f);
		    // Top borders on all default cells draw a rule above each line of this table.
		    datatable.setDefaultCellBorder(Rectangle.TOP);
		    // Rekapitulacija
		    cell = new Cell(
				    new Phrase("Rekapitulacija pretporeza po Zakonu od PDV-u (NN 73/2013)",cour12b)
		    );
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(13);
	   	    datatable.addCell(cell);		    
	   	    // .
	        cell = new Cell(
		         new Phrase("",cour08)
            );
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        // The label column spans three columns, so this table has one fewer pair of value
	        // columns than the first.
	        cell.setColspan(3);
	        datatable.addCell(cell);		
	        // Osno5
	        cell = new Cell(
		         new Phrase("Osnovica 5%",cour08)
            );
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        datatable.addCell(cell);
	        // Porez5
	        cell = new Cell(
		         new Phrase("PDV  5%",cour08)
            );
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        datatable.addCell(cell);	        
	        if (w_godina_13 < 2014)
	        {
		        // Osno10/13
		        cell = new Cell(
			         new Phrase("Osnovica 10/13%",cour08)
	            );
		        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		        datatable.addCell(cell);
		        // Porez10/13
		        cell = new Cell(
			         new Phrase("PDV 10/13%",cour08)
	            );
		        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		        datatable.addCell(cell);
		        // Osno510
		        cell = new Cell(
			         new Phrase("Osnovica 5+10",cour08)
	            );
		        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		        datatable.addCell(cell);		
		        // Porez510/13
		        cell = new Cell(
			         new Phrase("PDV 5+10/13%",cour08)
	            );
		        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		        datatable.addCell(cell);			        
	        }
	        else
	        {// nova stopa od 2014. godine 13%
		        // Osno13
		        cell = new Cell(
			         new Phrase("Osnovica 13%",cour08)
	            );
		        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		        datatable.addCell(cell);	
		        // Porez13
		        cell = new Cell(
			         new Phrase("PDV 13%",cour08)
	            );
		        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		        datatable.addCell(cell);
		        // Osno513
		        cell = new Cell(
			         new Phrase("Osnovica 5+13",cour08)
	            );
		        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		        datatable.addCell(cell);		
		        // Porez513
		        cell = new Cell(
			         new Phrase("PDV 5+13%",cour08)
	            );
		        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		        datatable.addCell(cell);			        
	        }
	        // Osno25 i ostalo
	        cell = new Cell(
		         new Phrase("Osnovica 25%\ni ostalo",cour08)
            );
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        datatable.addCell(cell);
	        // Porez25 i ostalo
	        cell = new Cell(
		         new Phrase("PDV 25%\ni ostalo",cour08)
            );
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
	        datatable.addCell(cell);
			// Ukupno Osn
	        cell = new Cell(
		         new Phrase("Ukup.Osn",cour08)
            );
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        datatable.addCell(cell);	
			// Ukupno PDV
	        cell = new Cell(
		         new Phrase("Ukup.PDV",cour08)
            );
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        datatable.addCell(cell);
	        //=======================================================================================================
	        for (int m=1; m <= 7; m++)   
	        {
		        cell = new Cell(
			          new Phrase((m)+" "+Transakcija_Combo.naziv[m - 1],cour08)
		        );
		        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		        cell.setColspan(3);
		        datatable.addCell(cell);
		        // osno5
		        cell = new Cell(
			         new Phrase(fiznos.format(P_osnovica5[m]),cour10)
			      );
		        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		        datatable.addCell(cell);	   		            
		        // porez5
		        cell = new Cell(
			         new Phrase(fiznos.format(P_porez5[m]),cour10)
		 	        );
		        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		        datatable.addCell(cell);	   		            
			   // osno10
		        cell = new Cell(
			          new Phrase(fiznos.format(P_osnovica10[m]),cour10)
			      );
		        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		        datatable.addCell(cell);	   		
	  		    // porez10/13
		        cell = new Cell(
			          new Phrase(fiznos.format(P_porez10[m]),cour10)
			     );
		         cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		        datatable.addCell(cell);	   	
		        // osno510
			    cell = new Cell(
				          new Phrase(fiznos.format(P_osnovica5[m]+P_osnovica10[m]),cour10)
				      );
			    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			    datatable.addCell(cell);	   		
	  		    // porez510/13
			    cell = new Cell(
				          new Phrase(fiznos.format(P_porez5[m]+P_porez10[m]),cour10)
				       );
			    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			    datatable.addCell(cell);			    
			        
		        // Osnovica 25% i ostalo
		        cell = new Cell(
			         new Phrase(fiznos.format(P_osnovica25[m]+P_osnovica[m]+P_osnovica23[m]),cour10)
	            );
		        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		        datatable.addCell(cell);	
				// PDV 25% i ostalo
		        cell = new Cell(
			         new Phrase(fiznos.format(P_porez25[m]+P_porez[m]+P_porez23[m]),cour10)
	            );
		        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		        datatable.addCell(cell);	  
		        
		        // Ukupno 
		        cell = new Cell(
			         new Phrase(fiznos.format(P_osnovica25[m]+P_osnovica10[m]+P_osnovica[m]+P_osnovica23[m]+P_osnovica5[m]),cour10)
	            );
		        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		        datatable.addCell(cell);	
				// Ukupno 
		        cell = new Cell(
			         new Phrase(fiznos.format(P_porez25[m]+P_porez10[m]+P_porez[m]+P_porez23[m]+P_porez5[m]),cour10)
	            );
		        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		        datatable.addCell(cell);	
	         }
	         // Ukupno reads slot 0, which equals the sum of the seven rows above.
	         cell = new Cell(
		         new Phrase("Ukupno",cour10b)
            );
	        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	        cell.setColspan(3);
	        datatable.addCell(cell);
	        // osno5
	        cell = new Cell(
		         new Phrase(fiznos.format(P_osnovica5[0]),cour10)
		      );
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        datatable.addCell(cell);	   		            
	        // porez5
	        cell = new Cell(
		         new Phrase(fiznos.format(P_porez5[0]),cour10)
	 	      );
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        datatable.addCell(cell);	   		            
		    // osno10
	        cell = new Cell(
		          new Phrase(fiznos.format(P_osnovica10[0]),cour10)
		      );
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        datatable.addCell(cell);	   		
 		    // porez10/13
	        cell = new Cell(
		          new Phrase(fiznos.format(P_porez10[0]),cour10)
		     );
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        datatable.addCell(cell);	   	
	        // osno510
		    cell = new Cell(
			          new Phrase(fiznos.format(P_osnovica5[0]+P_osnovica10[0]),cour10)
			      );
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);	   		
  		    // porez510/13
		    cell = new Cell(
			          new Phrase(fiznos.format(P_porez5[0]+P_porez10[0]),cour10)
			       );
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);			    
		        
	        // Osnovica 25% i ostalo
	        cell = new Cell(
		         new Phrase(fiznos.format(P_osnovica25[0]+P_osnovica[0]+P_osnovica23[0]),cour10)
            );
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);	
	        datatable.addCell(cell);	
			// PDV 25% i ostalo
	        cell = new Cell(
		         new Phrase(fiznos.format(P_porez25[0]+P_porez[0]+P_porez23[0]),cour10)
            );
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        datatable.addCell(cell);	      
	        
	        // Ukupno
	        cell = new Cell(
		         new Phrase(fiznos.format(P_osnovica25[0]+P_osnovica10[0]+P_osnovica[0]+P_osnovica23[0]+P_osnovica5[0]),cour10)
            );
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);	
	        datatable.addCell(cell);	
			// Ukupno
	        cell = new Cell(
		         new Phrase(fiznos.format(P_porez25[0]+P_porez10[0]+P_porez[0]+P_porez23[0]+P_porez5[0]),cour10)
            );
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        datatable.addCell(cell);			             
         //===============================================================================================    
    	if (!writer.fitsPage(datatable))
	    {
	    	document.newPage();
			PageHead();
	    }
		         document.add(datatable);	                  
        //-------------------------------------------------------------
		rs.close(); 
		stmt.close(); 			
		} //try
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds the 16-column layout shared by the header, each invoice row and the total row. Widths
	 * are relative weights summing to 120, spread over 100% of the usable width, so the partner
	 * name column (17) gets about 14%.
	 */
	private Table getTable()
	throws BadElementException,DocumentException 
	{	      
		Table datatable = new Table(16);
  		datatable.setPadding(0f);
  		datatable.setSpacing(2f);		
  		float[] headerwidths = {4f,11f,7f,5f,17f,9f,7f,7f,7f,7f,7f,7f,7f,7f,7f,4f};
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        // Auto-fill pads missing cells as blanks, so a short row does not shift later cells.
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0f);
        datatable.setDefaultCellBorder(0);
        datatable.setDefaultRowspan(1);  
	    return datatable;		
	}	
	/**
	 * Builds the 13-column layout of both recapitulations. Weights sum to 127, so the first label
	 * column (15) gets about 12%.
	 */
	private Table getTableR()
	throws BadElementException,DocumentException 
	{	      
		Table datatable = new Table(13);
  		datatable.setPadding(0f);
  		datatable.setSpacing(1f);		
        float[] headerwidths = {15f,8f,8f,8f,8f,10f,8f,10f,10f,10f,8f,12f,12f};
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0f);
        datatable.setDefaultCellBorder(0);
        datatable.setDefaultRowspan(1);  
	    return datatable;		
	}		
	
	/**
	 * Builds a single full-width column for title lines. Each new table takes the current
	 * F_logoOfset as its offset, which a caller may still override.
	 */
	private Table getTableNaslov()
	throws BadElementException,DocumentException 
	{	      
		Table datatable = new Table(1);
  		datatable.setPadding(1f);
  		datatable.setSpacing(0f);		
  		datatable.setOffset(F_logoOfset);
        float[] headerwidths = {100f};        
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0f);
        datatable.setDefaultCellBorder(0);
        datatable.setDefaultRowspan(1);  
	    return datatable;		
	}	
	
	/**
	 * Adds the two-line, 16-column invoice header at the current position. It is called before the
	 * first row and after each page break forced by a fit check. The 10/13% labels depend on
	 * w_godina_13. Errors are printed, the header is skipped and the report continues.
	 */
	private void PageHead() 
	{
		try {	
	        // The font is rebuilt on each call. Despite its name, cour08b here is 8-point normal
	        // weight.
	        BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true);
	        Font cour08b = new Font(wtimes, 8, Font.NORMAL);
	       Table zagtable1 = getTable();
	       // A 14-point offset separates the header from the titles or from the top of a new page.
	       zagtable1.setOffset(14f);
	       Cell cellz =  null;            	              
           //--------
           cellz = new Cell(
			       new Phrase("Ulazni",cour08b)
		   );
	       cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		   cellz.setBorder(Rectangle.TOP );	    	   	 
	   	   zagtable1.addCell(cellz);
          //--------
	   	     cellz = new Cell(
			   	       new Phrase("Opis",cour08b)
			   );
		     cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			 cellz.setBorder(Rectangle.TOP );						    
		     zagtable1.addCell(cellz);
 	            //--------
 		   	     cellz = new Cell(
 				   	       new Phrase("Datum fakt.",cour08b)
 				   );
 			     cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
 				 cellz.setBorder(Rectangle.TOP );					    
 			     zagtable1.addCell(cellz);
 	            //--------	
 		   	     cellz = new Cell(
 				   	       new Phrase("Šifra",cour08b)
 				   );
 			     cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
 				 cellz.setBorder(Rectangle.TOP );					    
 			     zagtable1.addCell(cellz);
              //--------
 				 cellz = new Cell(
 				       new Phrase("Naziv partnera",cour08b)
 				 );
  			     cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
  			     cellz.setBorder(Rectangle.TOP );						    
  			     zagtable1.addCell(cellz);
                   //--------
  				 cellz = new Cell(
 				      new Phrase("OIB",cour08b)
 				 );
  			    cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
  			    cellz.setBorder(Rectangle.TOP );
  			    zagtable1.addCell(cellz);	     
                //--------
  		     cellz = new Cell(
  		          new Phrase("Neoporezivo",cour08b)
  		     );
  		    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
  			cellz.setBorder(Rectangle.TOP );
  		    zagtable1.addCell(cellz);	    
 		    //-----------------------------------------------------
  		    if (w_godina_13 < 2014)
  		    {
 		        // Osno10
	  		     cellz = new Cell(
			     new Phrase("Osn.10/13%",cour08b)
  		        );
	  		    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cellz.setBorder(Rectangle.TOP );
			    zagtable1.addCell(cellz);	    
  		    }
  		    else
  		    {
  		    	// nova stopa od 2014. 13% umjesto 10%
		        // Osno13
	  		     cellz = new Cell(
			     new Phrase("Osn.13%",cour08b)
  		        );
	  		    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cellz.setBorder(Rectangle.TOP );
			    zagtable1.addCell(cellz);	    
  		    	
  		    }
	    
  		    // Osnovica 22+23
	  		 cellz = new Cell(
			      new Phrase("Os22+23",cour08b)
			 );
		    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP );
		    zagtable1.addCell(cellz);	    
		    // IznosSplaceno
		 	cellz = new Cell(
			   	    new Phrase("Račun",cour08b)
			);
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP );
			zagtable1.addCell(cellz);
			// Ukupni PDV
			cellz = new Cell(
			   	    new Phrase("Uku.Por.",cour08b)
			);
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP );
			zagtable1.addCell(cellz);
		    //-----------------------------------------------------
			//-----------------------------------------------------
			// Neodbitni 10/13
  		    if (w_godina_13 < 2014)
  		    {		    
		        cellz = new Cell(
			      new Phrase("NeOdb.10/13%",cour08b)
			     );
			     cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				 cellz.setBorder(Rectangle.TOP );
			     zagtable1.addCell(cellz);	    
  		    }
  		    else
  		    {
  		    	// nova stopa od 2014 13% umjesto 10%
		        cellz = new Cell(
			      new Phrase("NeOdb.13%",cour08b)
			     );
			     cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				 cellz.setBorder(Rectangle.TOP );
			     zagtable1.addCell(cellz);	    		        
  		    	
  		    }
		    //-----------------------------------------------------
			// Neodbitni 5%
  		    cellz = new Cell(
			        new Phrase("NeOdb.5%",cour08b)
			     );
			     cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				 cellz.setBorder(Rectangle.TOP );
			     zagtable1.addCell(cellz);	    
   		    //-----------------------------------------------------
			// Neodb 22+23
  		    cellz = new Cell(
			        new Phrase("NeOd22+23%",cour08b)
			     );
			     cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				 cellz.setBorder(Rectangle.TOP );
			     zagtable1.addCell(cellz);	    
			     //-----------------------------------------------------
				// Neodbitni 25%
	  		    cellz = new Cell(
				        new Phrase("NeOdb.25%",cour08b)
				     );
				     cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
					 cellz.setBorder(Rectangle.TOP );
				     zagtable1.addCell(cellz);	    		     		   
				//-----------------------------------------------------	     
			    // Tip racuna
	  		     cellz = new Cell(
				      new Phrase("Tip R.",cour08b)
				);
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cellz.setBorder(Rectangle.TOP );
				zagtable1.addCell(cellz);
			   //=====================================================
				//-----------------------------------------------------
		        // -
				cellz = new Cell(
				      new Phrase("",cour08b)
				);
				cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellz.setBorder(Rectangle.BOTTOM );
				zagtable1.addCell(cellz);
				 //-----------------------------------------------------
			    // -
				cellz = new Cell(
				      new Phrase("",cour08b)
				);
				cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellz.setBorder(Rectangle.BOTTOM );
				zagtable1.addCell(cellz);
				//-----------------------------------------------------	     
			    // DatumUplate
				cellz = new Cell(
				      new Phrase("Datum upl.",cour08b)
				);
				cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellz.setBorder(Rectangle.BOTTOM );
				zagtable1.addCell(cellz);
				//-----------------------------------------------------	     
				cellz = new Cell(
				      new Phrase("",cour08b)
				);
				cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellz.setBorder(Rectangle.BOTTOM );
				zagtable1.addCell(cellz);

				//-----------------------------------------------------	     
				cellz = new Cell(
				      new Phrase("",cour08b)
				);
				cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellz.setBorder(Rectangle.BOTTOM );
				zagtable1.addCell(cellz);

				//-----------------------------------------------------	     
				cellz = new Cell(
				      new Phrase("",cour08b)
				 );
				cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellz.setBorder(Rectangle.BOTTOM );
				zagtable1.addCell(cellz);

				//-----------------------------------------------------	     
			    // osnovica00
				cellz = new Cell(
				      new Phrase("Osnov.0%",cour08b)
				 );
				cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellz.setBorder(Rectangle.BOTTOM );
				zagtable1.addCell(cellz);

			    //-----------------------------------------------------	     
			    // osnovica05
				cellz = new Cell(
				      new Phrase("Osnov.5",cour08b)
				);
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cellz.setBorder(Rectangle.BOTTOM );
				zagtable1.addCell(cellz);

			     //-----------------------------------------------------	     
				    // osnovica25
					cellz = new Cell(
					      new Phrase("Osnov.25%",cour08b)
					);
					cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cellz.setBorder(Rectangle.BOTTOM );
					zagtable1.addCell(cellz);		
				//-----------------------------------------------------	     
				cellz = new Cell(
				      new Phrase("",cour08b)
				);
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cellz.setBorder(Rectangle.BOTTOM );
				zagtable1.addCell(cellz);
				//-----------------------------------------------------	     
				cellz = new Cell(
				      new Phrase("",cour08b)
				);
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cellz.setBorder(Rectangle.BOTTOM );
				zagtable1.addCell(cellz);

			    // PDV ODB se 10/13
	  		    if (w_godina_13 < 2014)
	  		    {
	
					     cellz = new Cell(
					     new Phrase("Odb.se10/13%",cour08b)
					     );
					     cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
						 cellz.setBorder(Rectangle.BOTTOM );
					     zagtable1.addCell(cellz);	    
			    
	  		    }
	  		    else
	  		    {
	  		    	// nova stopa od 2014 13% umjesto 10%
					     cellz = new Cell(
					     new Phrase("Odb.se13%",cour08b)
					     );
					     cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
						 cellz.setBorder(Rectangle.BOTTOM );
					     zagtable1.addCell(cellz);	    
	
						
	  		    }

			    // PDV ODB se 5%
			     cellz = new Cell(
				      new Phrase("Odb.se5%",cour08b)
				 );
				 cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				 cellz.setBorder(Rectangle.BOTTOM );
				 zagtable1.addCell(cellz);
			     // PDV ODB se 23%
			     cellz = new Cell(
				      new Phrase("Odb.se23%",cour08b)
				 );
				 cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				 cellz.setBorder(Rectangle.BOTTOM );
				 zagtable1.addCell(cellz);			 
			     // PDV ODB se 25%
			     cellz = new Cell(
				      new Phrase("Odb.se25%",cour08b)
				 );
				 cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				 cellz.setBorder(Rectangle.BOTTOM );
				 zagtable1.addCell(cellz);	
				//-----------------------------------------------------	     
				cellz = new Cell(
				      new Phrase("",cour08b)
				);
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cellz.setBorder(Rectangle.BOTTOM );
				zagtable1.addCell(cellz);
			    //=====================================================
	         document.add(zagtable1);
		} //try
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	/**
	 * Returns the sum of tufup payments (placeno) for the current invoice (w_veza) with a
	 * processing number in the range, and sets w_datupl to the latest of their dates as
	 * dd-MM-yyyy. Report0 calls it only for code 1 rows. Any failure leaves the result at 0, which
	 * gives womjer 0 and hides the row.
	 */
	protected double procitaj_uplate() 
	{
		PreparedStatement st = null;
		ResultSet rs = null;
		double result = 0d;
		try {
			// between is inclusive, so processing numbers wod and wdo themselves count.
			String sqlstr =  "select sum(placeno), to_char(max(datupl),'dd-MM-yyyy') "+ 
			                 "  from tufup "   + 
			                 "        where poduzece  = ? and " +
			                 "       godina    = ? and " +
			                 "       oj        = ? and " +
			                 "       veza      = ? and " +
			                 "       broobrd   between ? and ?";
  			st = con.prepareStatement(sqlstr);
			st.setString(1, w_poduzece);
			st.setString(2, w_godina);
			st.setString(3, w_trgovina);
			st.setInt(4, w_veza);
			st.setInt(5, wod);
			st.setInt(6, wdo);
			// An SQL failure prints its vendor code, message and SQL state, then the method
			// returns 0.
			try {
				rs = st.executeQuery();
				if (rs.next()) {					
					result  = Fun.myGetDouble(rs,1);
					w_datupl = Fun.myGetString(rs,2);	    	
				}
			} catch (SQLException ex) {
				System.out.println(ex.getErrorCode());
				System.out.println(ex.getMessage());
				System.out.println(ex.getSQLState());
			}
		} catch (Exception e) {
		} finally {
			// Each close has its own try, so a failure or a still-null reference on one does not
			// stop the other.
			try {
				rs.close();
			} catch (Exception e) {}
			try {
				st.close();
			} catch (Exception e) {}	
		}
		return result;
	}
	/**
	 * @param poduzece Poduzece
	 * @param oj Organizacijska jedinica
	 * @return Naziv organizacijske jedinice ili poruka da nije nadjena
	 * @throws BMException Kod pogreske
	 */
	public String citaj_oj(String poduzece, String oj) throws BMException 
	{
		// Looks up the name of unit oj at organisational level 10 in torgjed. With no row, it
		// returns the text built by Fun.Convert. If reading the column fails, the exception
		// message becomes the name. Any other failure is printed and rethrown as BMException,
		// which ends Report0.
		String nazoj = "";
		try {				
			String sql = "select nazorgj  from torgjed " +
					     " where poduzece = ?" + 
					     " and   nivoorg  = 10" +
					     " and   siforgj  = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, poduzece);
			stmt_read.setString(2, oj);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) 
			{
				try {
					nazoj = Fun.myGetString(rs,"nazorgj");
				} catch (Exception sqle){
					nazoj = sqle.getMessage();	
				}					
			} else {
				// This text is returned as the unit name, so it appears in the subtitle when the
				// name is enabled.
				nazoj = Fun.Convert("Nije na{ao Oj"); 
			}
			rs.close();
			stmt_read.close();			
		} catch (Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		} 
		return nazoj;	   	      
	}
	/**
	 * Returns true when at least one tufup row for the current invoice has a processing number in
	 * wod..wdo. Only existence is tested, not amounts. Report0 uses it for codes 2 to 7, which
	 * then count in full. A failure returns false and hides the row.
	 */
	protected boolean procitaj_da_li_je_u_ovim_obradama() 
	{
		PreparedStatement st = null;
		ResultSet rs = null;
		boolean result = false;
		try {
			String sqlstr = "select poduzece   from tufup "   + 
			                "        where poduzece  = ? and " +
			                "       godina    = ? and " +
			                "       oj        = ? and " +
			                "       veza      = ? and " +
			                "       broobrd   between ? and ?";
  			st = con.prepareStatement(sqlstr);
			st.setString(1, w_poduzece);
			st.setString(2, w_godina);
			st.setString(3, w_trgovina);
			st.setInt(4, w_veza);
			st.setInt(5, wod);
			st.setInt(6, wdo);
			try {
				rs = st.executeQuery();
				// One matching row is enough; further rows are not read.
				if (rs.next()) {					
					result = true;
				}
			} catch (SQLException ex) {
				System.out.println(ex.getErrorCode());
				System.out.println(ex.getMessage());
				System.out.println(ex.getSQLState());
			}
		} catch (Exception e) {
		} finally {
			try {
				rs.close();
			} catch (Exception e) {}
			try {
				st.close();
			} catch (Exception e) {}	
		}
		return result;
	}
	/**
	 * Replaces the logo file, size, position and offset settings with the tlogo row for the
	 * company and unit, if one exists, and takes the file from the resources folder. With no row,
	 * the settings file values stay. Errors other than BMException are printed and ignored. The
	 * method returns true whenever it does not throw.
	 */
	private boolean citaj_logo() throws BMException 
	{
		try 
		{				
			String sql = "select *    from tlogo " +
					     " where poduzece = ?" + 
					     " and   oj       = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			// Company and unit are trimmed here, unlike in the report queries.
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_trgovina.trim());
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) 
			{
				// A null column makes trim throw. The generic catch then prints the error, and
				// fields assigned before that column keep their database values.
				logoFile = "resources/"+rs.getString("fileshort").trim();
				logoX    = rs.getString("logoxs").trim() ;
				logoY    = rs.getString("logoys").trim() ;
				logoposX = rs.getString("logoposxs").trim() ;
				logoposY = rs.getString("logoposys").trim() ;
				logoOfset = rs.getString("logoofsets").trim() ;
				// The test compares text exactly, so only the literal "0" matches; "0.0" or " 0"
				// before trimming would not.
				if (logoX.compareTo("0")==0 &&  logoY.compareTo("0")==0 &&  logoposX.compareTo("0")==0 &&  logoposY.compareTo("0")==0) 
				{
					throw new BMException("Treba unijeti poziciju za mali logo");
				}
			}
			rs.close();
			stmt_read.close();
		} catch (BMException ep) {
			// The BMException thrown above passes through here with the same message and reaches
			// main's catch, which stops the report before the document is created.
			throw new BMException("Treba unijeti poziciju za mali logo");
		} catch (Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		} 	
		return true;
	}	
}
