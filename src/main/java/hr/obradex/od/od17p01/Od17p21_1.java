/*
 * Builds a trial per-employee day-count report as a PDF, plus a second PDF listing data problems
 * found along the way. The constructor reads seven positional arguments and the INI options,
 * creates two uniquely named temp PDF files, and loads the logo settings. start then opens the
 * main document and runs obrada_GO. obrada_GO loads active employees, prints the column header
 * through PageHead, and adds one table row per employee from unesi_GO_za_radnika. After the main
 * file is opened, ispisi_greske writes the collected messages into the second file, reusing the
 * same static document and writer fields. Progress is reported only through property-change events
 * sent to the single registered listener.
 */
package hr.obradex.od.od17p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.Tlogo;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.JLabel;

/**
 * Implements ProgressBean, but progress reaches the caller as PropertyChangeEvents named
 * "records", "001", "002", "value" and their ERROR variants, while status stays at 0.
 */
public class Od17p21_1  implements ProgressBean {
	
	
	//------------------------------------------------
	private PropertyChangeListener listener;
	
	/**
	 * Shared by start, PageHead, unesi_GO_za_radnika and ispisi_greske; ispisi_greske reassigns
	 * both to the error PDF, so it may only run after the main document has been closed.
	 */
	static Document document = null;
	static PdfWriter writer;

	public String helpDirectory = "";
	/**
	 * Starts as directory plus prefix plus ".pdf" and is replaced by the canonical temp-file path
	 * when File.createTempFile succeeds.
	 */
	public static String sNameOfPdf = "";
	public static String sNameOfPdf2 = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = ""; 
	public static String logoFile = "";
	public static String logoX = "";   
	public static String logoY = "";   
	public static String logoposX = ""; 
	public static String logoposY = "";
	public static String logoOfset = "";
	public static String fontpath = "";
	public static String fontpathb = "";
	/**
	 * Float copy of the logo offset, applied by getTableNaslov as the offset of every
	 * single-column title table.
	 */
	public static float F_logoOfset;
	/**
	 * Prefix of the main report file; the constructor appends the requested year and "_", so year
	 * 2023 yields a prefix ending in "2023_".
	 */
	public static String naziv_pedeefa = "Probni_obracun_GO_";
	public static String naziv_pedeefa2 = "Probni_obracun_GO_greske_";
	
	
	/**
	 * Returned by getStatus and reset to 0 by start.
	 */
	private double status; //0.0 -> 1.0
	
	String w_prghelp = "Od17p21_1";
	String tprepPath = "";
	
	static Connection con;
	static String dateFormat = "dd/MM/yyyy";
	
	/**
	 * Defaults that the constructor overwrites from args[0] to args[6]; p_poduzece filters every
	 * query and p_godina sets the year-end reference date.
	 */
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";
	
	JLabel poruka;
	
	/**
	 * Data-problem messages with newlines removed; ispisi_greske prints each one in its own cell.
	 */
	ArrayList<String> erori;
	
	Od17p21 tf; 
	static Tlogo logo;
	public static int year;
	
	/**
	 * Base days from parameter 101, read once per run; it is added to every employee's total and
	 * shown in the "Polazna osnova" column.
	 */
	public static int w_osnovnica = 0;
	public List<Integer> radnici = new ArrayList<Integer>();
	/**
	 * Total progress steps: one per employee plus one for the initial "001" stage.
	 */
	long recnum = 0;
	/**
	 * Parsed from the DIVSTAZ check; it stays 0 when the lookup fails or the value is not numeric.
	 */
	public static int w_podijeliRS = 0;
	
	// Static loger
	static final Logger logger = java.util.logging.Logger.getLogger("hr.obradex.od.Od17p21_1");
	
	//KONSTR
	public  Od17p21_1(String[] args) throws BMException {
		
		// args must hold at least seven elements, otherwise ArrayIndexOutOfBoundsException is
		// thrown before any setup happens.
		p_poduzece =  args [0];
		p_nivo =  args [1];
		p_skladiste =  args [2];
		p_trgovina =  args [3];
		p_godina =  args [4];
		p_status =  args [5];
		p_operater = args [6];
		
		erori = new ArrayList<String>();
		// This single static connection serves every query in the class and is closed by start
		// after the main report.
		con = IniXml.getConnection();
		//init iz INI file-a
		try {
			// Failures are logged and printed but not rethrown, so the option reads below can fall
			// back to their "N/A" defaults.
			IniXml.IniXml();
		}
		catch(Exception ep)
		{
			 logger.throwing("Od17p21_1", "IniXml()", ep);
			 ep.printStackTrace();
		}
		
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		fontpathb = IniXml.opcije.get("fontpathb", "N/A");
		
		naziv_pedeefa = naziv_pedeefa + p_godina + "_";
		
		// These composed names are kept only if the temp-file creation below fails.
		sNameOfPdf = new String (pdfDirectory + naziv_pedeefa +".pdf");
		sNameOfPdf2 = new String (pdfDirectory + naziv_pedeefa2 +".pdf");
		
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_pedeefa);
		try {
			  // createTempFile inserts a generated unique part between prefix and suffix, so
			  // repeated runs do not overwrite earlier reports; the prefix must be at least three
			  // characters long.
			  pdffile1 = File.createTempFile (naziv_pedeefa,".pdf",pdffile3);
			  sNameOfPdf = pdffile1.getCanonicalPath ( ) ;
		} catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());	
		}
		
		File pdffile5 = new File(pdfDirectory);
		File pdffile2 = new File(naziv_pedeefa2);
		try {
			  pdffile2 = File.createTempFile (naziv_pedeefa2,".pdf",pdffile5);
			  sNameOfPdf2 = pdffile2.getCanonicalPath ( ) ;
		} catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());	
		}
		
		
		//LOGO
		try {
			logo = new Tlogo(con, p_poduzece, p_trgovina);
		} catch (BMException e1) {
			e1.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
    	// Construction stops with a BMException when the logo configuration is flagged invalid, so
    	// start is never reached without a logo file.
    	if (!logo.isValid) throw new BMException("U matičnima unesi konfiguraciju loga!");
		// PageHead and ispisi_greske draw logoFile, and getTableNaslov uses F_logoOfset; the other
		// values are kept as strings.
		logoFile = logo.logoFile;
		logoX = "" + logo.logoX;
		logoY = "" + logo.logoY;
		logoposX = "" + logo.logoLPosX;
		logoposY = "" + logo.logoLPosY;
		logoOfset = "" + logo.logoOfset;
		F_logoOfset = logo.logoOfset;
		
		 //podatak da li se oduzima od RS-staza
		try{ 
			// The empty catch leaves w_podijeliRS at 0 on any failure.
			w_podijeliRS = Integer.parseInt(Fun.GetCheck(con, p_poduzece, "Od17p21", "DIVSTAZ"));
        } catch (Exception e)
        {;}
		
		Calendar now = Calendar.getInstance();
		// Current calendar year, separate from p_godina, which drives all service and age
		// calculations.
		year =  now.get(Calendar.YEAR);
	}
	
	//------------------------------------------------
	public void addPropertyChangeListener(PropertyChangeListener listener)
	{
	   Assert.isNotEDT();
	   this.listener = listener;
	}
	
	/**
	 * Builds and opens the main PDF, then always calls ispisi_greske, even after an exception, so
	 * the error PDF is produced and opened even when erori is empty; params are passed through to
	 * obrada_GO.
	 */
	public void start(String[] params)
	{
		Assert.isNotEDT();
		status = 0;
		
		try {
			
				//PDF out
			    document = new Document(PageSize.A4, 26, 26, 25, 25);
		        writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
	            Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
	            // Page events are registered before open so they apply from the first page on.
	            writer.setPageEvent(events);
	            document.addAuthor("Sample Software d.o.o.");
	            document.addCreator("Od java ver. 1.04");
	            document.addSubject( Fun.Convert("Zakonski parametri za izračun GO") );
	            // The document must be open before obrada_GO, because PageHead and the
	            // per-employee rows add content to it.
	            document.open();
	            
	            obrada_GO(params);
	            // Closing before Fun.run ensures the file is complete on disk when it is opened.
	            document.close();
	            con.close();
	            String[] ppp = { sNameOfPdf };
		   	    Fun.run(ppp);
	          
		} 
		
		catch (Exception e) {
			e.printStackTrace();
		}
		
		
		//ispiši greške
		this.ispisi_greske();
		return;
	  }
	
	public void cancel()
	{
	   Assert.isNotEDT();
	}
	
	public double getStatus()
	{
	   Assert.isNotEDT();
	   return(status);
	}
	
	//-------------------------------------------------

	private boolean obrada_GO(String[] args)
	{

			int current = 0;
			
		//read osnovnica
			w_osnovnica = osnovno_pravo();
			
			current = 0;
		
		try {

			// With autocommit off, work done through con is committed once at the end or rolled
			// back on any exception.
			con.setAutoCommit(false);
			
			//čitaj radnike
			radnici = citaj_radnike();
		
			recnum = radnici.size() + 1;
			
	    	// The new value is the total step count; for example, 40 employees give 41.
	    	if(listener != null) listener.propertyChange(new PropertyChangeEvent(this, "records", new Long(0), new Long(recnum)));

	    	
			//provjeri da li ima podataka
			if(radnici.size() == 0)
			{ 
				if(listener != null) listener.propertyChange(new PropertyChangeEvent(this, "001ERROR", new Long(0), new Long(recnum)));
				throw new Exception(" Ne mogu pronaći radnike !!");
			}
			
			current++;
			// "001" marks the start stage, and the "value" event moves progress from 0 to 1.
			if(listener != null) listener.propertyChange(new PropertyChangeEvent(this, "001", new Long(0), new Long(recnum)));
			if(listener != null) listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(current - 1), new Long(current)));
			
			//pripremi zaglavlje
			PageHead();
			
			for(Iterator<Integer> radniciIterator = radnici.iterator(); radniciIterator.hasNext();)
			{
				int sifrad = radniciIterator.next();
				
				// A false result means an unexpected exception for that employee; "002ERROR" fires
				// and current is not advanced, so the final value can stay below recnum. Data
				// problems return true and count as processed.
				if (!unesi_GO_za_radnika(sifrad)) {
					if(listener != null) listener.propertyChange(new PropertyChangeEvent(this, "002ERROR", new Long(0), new Long(recnum)));
				} else {
					current++;
					if(listener != null) listener.propertyChange(new PropertyChangeEvent(this, "002", new Long(0), new Long(current)));
					if(listener != null) listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(current - 1), new Long(current)));
				}
			}
				
			// Waits one second before committing.
			Thread.sleep(1000);
			
			con.commit();
			con.setAutoCommit(true);
			con.close();
				
			return(true);
			
		} catch (Exception sqle) {
			// Rollback errors are swallowed so that the original exception is still printed.
			try {
				con.rollback();
				con.setAutoCommit(true);
				
			} catch (Exception ee){}
			sqle.printStackTrace();
		}
				
		return(true);
		}
	
	//čitaj radnike
	private ArrayList<Integer> citaj_radnike() throws SQLException
	{
	    List<Integer> radnici_list = new ArrayList<Integer>() ;
	    PreparedStatement stmt_read = null;
	    ResultSet rs = null;
	    
		try
	    {
			String sql = new String (
					 " select  distinct(sifrad)"+
					 "  from tradniko " +
					 " where poduzece  = ? " +
					 " and statusr  = 1 "  +
					 " order by sifrad " );
		    
			stmt_read = con.prepareStatement (sql);
			stmt_read.setString (1, p_poduzece);
			rs = stmt_read.executeQuery ();
	
			while (rs.next ())
			{
				radnici_list.add (rs.getInt ("sifrad"));
			}
			
		 }catch (SQLException sqle)
		 {	   
			sqle.printStackTrace();
		    System.out.println(sqle.getMessage ());
		    System.out.println(Fun.Convert("Greška kod čitanja radnika !!!)) "));
		 }
		 finally
		 {
		     if (rs != null)
		       rs.close();
		     if (stmt_read != null)
		       stmt_read.close();
		 }
			return (ArrayList<Integer>) radnici_list;
	}
	

	//-----------------------------------------------------------------------
	//čitaj sve iz tradniko i izračunaj pravo za unos - automatska obrada
	private boolean unesi_GO_za_radnika(int radnik) throws msgException,SQLException
	{
		PreparedStatement stmt_read = null;
		ResultSet rs = null;
		
		int w_RMsifra = 0;
		int w_RMbrdana = 0;
		int umanjenaRS = 0;
		int invalid = 0;
		int djecaDani = 0;
		
		int w_STAZbrdana = 0;
		int[] w_STAZrazlika = new int[3];
		Date w_STAZdatumpr = null;
		// Both calendars are 31 December of p_godina; w_SADA stays fixed as the comparison point,
		// while w_STAZsadacal is moved forward by prior service.
		Calendar w_SADA = new GregorianCalendar (Integer.parseInt(p_godina), Calendar.DECEMBER,31);
		Calendar w_STAZsadacal = new GregorianCalendar (Integer.parseInt(p_godina), Calendar.DECEMBER,31);;
		Date w_STAZsada = new Date();
		int stdogg = 0;
		int stdomm = 0;
		int stdodd = 0;
		
		int w_invalid = 0;
		String w_spol = "";
		int w_samohra = 0;
		int br_djece = 0;
		
		String w_ime = "";
		String w_prezime = "";
		
		
		try
		{
			//base osnovnica
			int w_danago = 0;
			w_danago += w_osnovnica;
			
			// Left joins keep the employee row even without a workplace or a matching complexity
			// parameter; the complexity columns then come back null.
			String sql = new String (
				"select " +  
				"       t3.sifra as sifraRM," +
				"   t3.br_dana as br_danaRM," +
				"   t1.datpr," +
				"   t1.stgg," +
				"   t1.stmm," +
				"   t1.stdd," +
				"	t1.invalid," +
				"	t1.samohra," +
				"	t1.prezime," +
				"	t1.ime," +
				"	UPPER(t1.spol) as spol " +
			" from tradniko t1" +
			" left join tradmje t2" +
			"   on t1.sifram  = t2.sifram  " +
			"   and t1.poduzece = t2.poduzece" +
			" left join go_tparams_t t3" +
			"   on t2.slozenost  = t3.sifra " +
			" where  t1.poduzece  = ? " +
			" and t1.sifrad = ? ");
				
				
				stmt_read = con.prepareStatement (sql);
				stmt_read.setString (1, p_poduzece);
				stmt_read.setInt (2, radnik);
				rs = stmt_read.executeQuery ();
				
				//Kalkulcija GO
				
				if(rs.next())
				{
					//podaci za FORMU
					w_ime = Fun.myGetString(rs,"ime");
					w_prezime = Fun.myGetString(rs, "prezime");
					//slož. posla
					w_RMsifra = Fun.myGetInt(rs, "sifraRM");
					w_RMbrdana = Fun.myGetInt(rs, "br_danaRM");
					//radni staž datum
					w_STAZdatumpr = Fun.myGetDate(rs, "datpr");
					stdogg = Fun.myGetInt(rs, "stgg");
					stdomm = Fun.myGetInt(rs, "stmm");
					stdodd = Fun.myGetInt(rs, "stdd");
					//invalidnost
					w_invalid = Fun.myGetInt(rs, "invalid");
					//bračno stanje
					w_samohra = Fun.myGetInt(rs, "samohra");
					
					w_spol = Fun.myGetString(rs, "spol");
					}
				
				rs.close();
				stmt_read.close();
				
				//pripadajući dani GO
				//slož. posla
				w_danago += w_RMbrdana;
				//RAD.STAŽ
					w_STAZsadacal.add(Calendar.DAY_OF_MONTH, stdodd);
					w_STAZsadacal.add(Calendar.MONTH, stdomm);
					w_STAZsadacal.add(Calendar.YEAR, stdogg);
					w_STAZsada = w_STAZsadacal.getTime();
					
					if(w_STAZdatumpr == null)
						throw new msgException(" Datum početka rada je čudan ili nije unešen za radnika " + radnik +"."+"\nProvjerite!!");
					else  if(w_SADA.getTime().getTime() > w_STAZdatumpr.getTime())
						w_STAZrazlika = Fun.getDateDifferenceInDDMMYYYY(w_STAZsada, w_STAZdatumpr);
					else if(w_SADA.getTime().getTime() < w_STAZdatumpr.getTime())
					{
						w_STAZrazlika[0] = stdodd;
						w_STAZrazlika[1] = stdomm;
						w_STAZrazlika[2] = stdogg;
					}
					
					//provjeri dane
					if (isBetween(w_STAZrazlika[2],1,4))
					w_STAZbrdana=1; else
					if (isBetween(w_STAZrazlika[2],5,9))
						w_STAZbrdana=2; else
					if (isBetween(w_STAZrazlika[2],10,14))
						w_STAZbrdana=4; else	
					if (isBetween(w_STAZrazlika[2],15,19))
						w_STAZbrdana=6; else	
					if (isBetween(w_STAZrazlika[2],20,24))
						w_STAZbrdana=8; else
					if (w_STAZrazlika[2]>=25)
						w_STAZbrdana=10;
				// pridodaj booster
					w_danago += w_STAZbrdana;
				//provjeri invalidnost
					switch (w_invalid) {
					case 1:
						umanjenaRS = daj_daneIzParam(401);
						w_danago += umanjenaRS;
						break;
					case 3:
						umanjenaRS = daj_daneIzParam(401);
						w_danago += umanjenaRS;
						break;
					default:;
					}
				//provjeri djecu
					br_djece = izracunaj_pravoDJECA(radnik);
					// check samohraniRoditelj
					if (w_samohra == 1)
					{
						djecaDani = daj_daneIzParam(504);
						w_danago += djecaDani;
					}
					else if (br_djece == 1)
					{
						djecaDani = daj_daneIzParam(501);
						w_danago += djecaDani;
					}
					else if (br_djece > 1)
					{
						djecaDani = daj_daneIzParam(502);
						w_danago += djecaDani;
					}
					 
					provjeri_razmjerniDio();
				
			
			    //** novi layout za PDF
			
						BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
						BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
						Font cour10 = new Font(wtimes, 10, Font.NORMAL);
						Font cour10b = new Font(wtimesb, 10, Font.BOLD);
						
						
			              		
								// Cells follow the PageHead header order: code, surname, name,
								// base, complexity, service, invalidity, family, and the bold
								// total.
								Table datatable = getTable();
				                Cell cell1 = new Cell(new Phrase(" " , cour10));
			                	Cell cell2 = new Cell(new Phrase(" " , cour10));
			                	Cell cell3 = new Cell(new Phrase(" " , cour10));
			                	Cell cell4 = new Cell(new Phrase(" " , cour10));
			                	Cell cell5 = new Cell(new Phrase(" " , cour10));
			                	Cell cell6 = new Cell(new Phrase(" " , cour10));
			                	Cell cell7 = new Cell(new Phrase(" " , cour10));
			                	Cell cell8 = new Cell(new Phrase(" " , cour10));
			                	Cell cell9 = new Cell(new Phrase(" " , cour10b));
			                	
			                	
			                	// A negative offset removes the gap above each one-row table, so
			                	// consecutive rows stack like a single table.
			                	float w_ofset = -15;
			                	datatable.setDefaultCellBorder(14);
			    				
			                	
			                	try{
			                		cell1 = new Cell(new Phrase(""+radnik , cour10));
			                		}
			                		catch (Exception sqle)
			    					{
			                			cell1 = new Cell(new Phrase(" " , cour10));
			    					}
			                		cell1.setHorizontalAlignment(Element.ALIGN_RIGHT);
			                		datatable.addCell( cell1 );
			                		
			                		try{
				                		cell2 = new Cell(new Phrase(w_prezime , cour10));
				                	}
				                		catch (Exception sqle)
				    					{
				                		cell2 = new Cell(new Phrase(" " , cour10));
				    					}
				                		cell2.setHorizontalAlignment(Element.ALIGN_LEFT);
				                		datatable.addCell( cell2 );
				                		
			                		try{
				                		cell3 = new Cell(new Phrase(w_ime , cour10));
				                	}
				                		catch (Exception sqle)
				    					{
				                		cell3 = new Cell(new Phrase(" " , cour10));
				    					}
				                		cell3.setHorizontalAlignment(Element.ALIGN_LEFT);
				                		datatable.addCell( cell3 );
				                		
				                		
			                		
			                		try{
			                		cell4 = new Cell(new Phrase(""+w_osnovnica , cour10));
			                	}
			                		catch (Exception sqle)
			    					{
			                		cell4 = new Cell(new Phrase(" " , cour10));
			    					}
			                		cell4.setHorizontalAlignment(Element.ALIGN_CENTER);
			                		datatable.addCell( cell4 );
			                		
			                		try{
				                		cell5 = new Cell(new Phrase(""+w_RMbrdana , cour10));
				                	}
				                		catch (Exception sqle)
				    					{
				                		cell5 = new Cell(new Phrase(" " , cour10));
				    					}
				                		cell5.setHorizontalAlignment(Element.ALIGN_CENTER);
				                		datatable.addCell( cell5 );
			                		
				                	
				                	try{
				                		cell6 = new Cell(new Phrase(""+w_STAZbrdana , cour10));
				                	}
				                		catch (Exception sqle)
				    					{
				                		cell6 = new Cell(new Phrase(" " , cour10));
				    					}
				                		cell6.setHorizontalAlignment(Element.ALIGN_CENTER);
				                		datatable.addCell( cell6 );
				                		
				                		try{
					                		cell7 = new Cell(new Phrase(""+umanjenaRS , cour10));
					                	}
					                		catch (Exception sqle)
					    					{
					                		cell7 = new Cell(new Phrase(" " , cour10));
					    					}
					                		cell7.setHorizontalAlignment(Element.ALIGN_CENTER);
					                		datatable.addCell( cell7 );
					                		
				                	try{
				                		cell8 = new Cell(new Phrase(""+djecaDani , cour10));
				                	}
				                		catch (Exception sqle)
				    					{
				                		cell8 = new Cell(new Phrase(" " , cour10));
				    					}
				                		cell8.setHorizontalAlignment(Element.ALIGN_CENTER);
				                		datatable.addCell( cell8 );
				                		
				                		
				                	try{
				                		cell9 = new Cell(new Phrase(""+w_danago , cour10b));
				                	}
				                		catch (Exception sqle)
				    					{
				                		cell9 = new Cell(new Phrase(" " , cour10b));
				    					}
				                		cell9.setHorizontalAlignment(Element.ALIGN_CENTER);
				                		datatable.addCell( cell9 );
				                	
				                		
				                		datatable.setOffset(w_ofset);
				                		
				                		
				                	//pazi da li je dug pa napravi REOW
						    		if (!writer.fitsPage(datatable)) {
						    	          document.newPage();
						    	          PageHead();
						    	        }
						    		
						    		document.add(datatable);
						    		
						    		datatable = getTable();
				                		datatable.setOffset(-10);
				  		
	            //** end PDF new

						
			}
			catch (msgException ex) {// obrada iznimke na razini valjanosti unosa            				        
				erori.add(ex.getMessage().replaceAll("\n", ""));
				return true;
			}
					
		 catch (Exception sqle)
		   {	   
			sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		    return false;
		   }
					
		finally
		{
			   try
			   {
                  if (rs != null)
                      rs.close();
                  if (stmt_read != null)
                      stmt_read.close();
               }
               catch (SQLException se)
               {
                   se.printStackTrace();
               }
		}
					
			
		return true;
		
		}
	
	 // function to check
	 
	 public static boolean isBetween(int x, int lower, int upper) {
		  
		  if (  lower <= x   &&  x <= upper  )
		    return true;
		  else
		    return false;
		  
		
		}
	 
	//uzmi osnovno pravo
	private int osnovno_pravo(){
		
		int w_brdanaStje = 0;
		Statement stmt_read = null;
		ResultSet rs = null;
		try
	    {
			String sql = new String (
					"select " + 
					" 	    br_dana "+ 
					" from go_tparams_t " +
					" where sifra = 101 " );
		    
			
				stmt_read = con.createStatement ();
				rs = stmt_read.executeQuery (sql);
				
				if(rs.next())
				w_brdanaStje = Fun.myGetInt(rs, "br_dana");
				
			}
			 catch (Exception sqle)
			   {	   
				sqle.printStackTrace();
			    System.out.println(sqle.getMessage());
			   }
								
			finally
			{
				   try
				   {
	                  if (rs != null)
	                      rs.close();
	                  if (stmt_read != null)
	                      stmt_read.close();
	               }
	               catch (SQLException se)
	               {
	                   se.printStackTrace();
	               }
			}
			
		return w_brdanaStje;
		
		}
	
	/**
	 * Looks up br_dana for the given parameter code, or returns 0 when no row exists or the query
	 * throws. The code is concatenated into the SQL, and the callers shown pass only the literals
	 * 401, 501, 502 and 504.
	 */
	private int daj_daneIzParam(int sifraStje) throws SQLException{
			int w_brdanaStje = 0;
			Statement stmt_read = null;
		    ResultSet rs = null;
		    try
			 {
				String sql = new String (
						"select " + 
						" 	    br_dana "+ 
						" from go_tparams_t " +
						" where sifra = " + sifraStje );
				
					stmt_read = con.createStatement ();
					rs = stmt_read.executeQuery (sql);
					
					if(rs.next())
						w_brdanaStje = Fun.myGetInt(rs, "br_dana");
					
				}
			

			 catch (SQLException sqle)
			 {	   
				sqle.printStackTrace();
			    System.out.println(sqle.getMessage());
			 }
			 finally
			 {
				 try
				 {
				     if (rs != null)
				       rs.close();
				     if (stmt_read != null)
				       stmt_read.close();
				 }
				 catch (SQLException se)
				 {
				   se.printStackTrace();
				 }
			 }
			
			
			return w_brdanaStje;
	}

	//čita djecu manju od 15 godina na kraju zadane godine
	private int izracunaj_pravoDJECA(int sifrad) throws msgException,SQLException{
		
		int w_brdanaStje = 0;
		int[] w_dob = new int[3];
		Date w_datumrod = null;
		Calendar w_sadacal = new GregorianCalendar (Integer.parseInt(p_godina), Calendar.DECEMBER,31);
		Date w_sada = w_sadacal.getTime();
		
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try
		 {
		String sql = new String (
		"select " + 
		"      	datrod as datrod " + 
		"  from tclob " +  
		" where poduzece  = ? " +
		" and sifrad = ? ");

	       stmt = con.prepareStatement(sql);
	       stmt.setString(1, p_poduzece);
	       stmt.setInt(2, sifrad);
	       rs = stmt.executeQuery ();
	 
		       while (rs.next())
		       {
		    	w_datumrod = Fun.myGetDate(rs, "datrod");
		    	
		    	if(w_datumrod == null)
					{
		    		// Resources are closed before throwing; the finally block closes them again.
		    		rs.close();
		    		stmt.close();
		    		throw new msgException(" Datum rođenja člana obitelji je čudan ili nije unešen za radnika " + sifrad +"."+"\nProvjerite!!");
		    	}
					else 
					{
						w_dob = Fun.getDateDifferenceInDDMMYYYY(w_sada, w_datumrod);
						if (w_dob[2] < 15) //manje od 15 godina
							w_brdanaStje++;
					}
				
		       }
		       
	 } catch (SQLException sqle)
	   {	   
		sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
	   } catch(msgException ex){
		   // obrada iznimke na razini valjanosti unosa
	        erori.add(ex.getMessage().replaceAll("\n", ""));
	        return w_brdanaStje;
	   }
	
	 finally
	 {
		 try
		 {
		     if (rs != null)
		       rs.close();
		     if (stmt != null)
		       stmt.close();
		 }
		 catch (SQLException se)
		 {
		   se.printStackTrace();
		 }
	 }
	
	return w_brdanaStje;
	}

	//custom exc.class
	 class msgException extends Exception {
	   // Constructor that accepts a message
	   public msgException(String message)
	   {
	     super(message);
	   }
	}
	
	 //PDF functions
	 
	 
	 private static Table getTable() throws BadElementException,DocumentException
		{
		    Table datatable = new Table(9);

		    datatable.setPadding(1);
		    datatable.setSpacing(0);
		    
		    float[] headerwidths = { 5, 17.5f, 17.5f, 10, 10, 10, 10, 10, 10}; 
		    datatable.setWidths(headerwidths);
		    datatable.setWidth(100); // percentage
		    datatable.setAutoFillEmptyCells(true);
		    datatable.setBorderWidth(0);
		    
		    datatable.setDefaultCellBorder(Table.NO_BORDER);
		    datatable.setDefaultRowspan(1);
		 
		    return datatable;
		}
	 
	 /**
	  * One full-width column whose offset comes from the logo configuration; callers may override
	  * it with setOffset.
	  */
	 private static Table getTableNaslov() throws BadElementException,DocumentException
		{
		    Table datatable = new Table(1);

		    datatable.setPadding(1);
		    datatable.setSpacing(0);
		    datatable.setOffset(F_logoOfset);
		    
		    float[] headerwidths = { 100 }; 
		    datatable.setWidths(headerwidths);
		    datatable.setWidth(100); // percentage
		    datatable.setAutoFillEmptyCells(true);
		    datatable.setBorderWidth(0);
		    
		    datatable.setDefaultCellBorder(Table.NO_BORDER);
		    datatable.setDefaultRowspan(1);
		 
		    return datatable;
		}
	 
	

	 /**
	  * Adds the logo, print date, title and column header to the current page using the static
	  * writer, document and font paths. Any exception is printed and the rest of the header is
	  * skipped, while processing continues.
	  */
	 private static void PageHead()  {
         try {
        	 
        	
            PdfContentByte cb = writer.getDirectContent();
            //logo 
            float  a = 100;
    		float  b  = 50;
    		float  x  =  50;
    		float  y  = 780;
    		Image jpeg = Image.getInstance( logoFile );	    
    		jpeg.scaleToFit(a, b); 
    	    // The matrix scaledWidth, 0, 0, scaledHeight draws the image unrotated at its scaled
    	    // size.
    	    cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y); 
    	    
    	    //fontovi
            BaseFont wtimes = BaseFont.createFont( fontpath, "Cp1250", true );
            BaseFont wtimesb = BaseFont.createFont( fontpathb, "Cp1250", true );
            Font cour4u = new Font( wtimes, 4, Font.BOLD);
            Font cour10b = new Font( wtimesb, 10, Font.BOLD);
            Font cour_naslov_b = new Font( wtimes, 14, Font.BOLD);
            Font times8 = new Font( wtimes, 8, Font.NORMAL);
            Font times8b = new Font( wtimesb, 8, Font.BOLD);
          //nove definicije
            Paragraph newLine = new Paragraph("\n", cour4u);
            newLine = new Paragraph("\n", cour4u);
            

            // datum
            Table tablenaslov = getTableNaslov();
            Cell cell = null;
        	// The print date is right aligned in dd/MM/yyyy format; the -50 offset pulls it up
        	// toward the logo line.
        	cell = new Cell(new Phrase(Fun.FormatDate(new Date(), dateFormat), times8 ));
        	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        	tablenaslov.addCell( cell );
        	tablenaslov.setOffset(-50);
        	document.add(tablenaslov);
        	
        	// A single empty cell in the nine-column table; auto-fill supplies the other eight
        	// empty cells.
        	tablenaslov = getTable();
        	cell = new Cell(new Phrase("" , times8b ));
        	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        	tablenaslov.addCell( cell );
        	document.add(tablenaslov);
        	
            // naslov
            tablenaslov = getTableNaslov();
            Cell cellnaslov = new Cell(new Phrase(" ", cour_naslov_b ));
    		cellnaslov = new Cell(new Phrase(Fun.Convert("Probna obrada GO"), cour_naslov_b));
    		cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
    		tablenaslov.addCell( cellnaslov );
    		tablenaslov.setOffset(10);
    		document.add(tablenaslov);
    		
    		document.add(newLine);
			document.add(newLine);
            
			//zaglavlje tabele nivo 1
			Table zagtable = getTable();
			// The header row is boxed, while data rows use border value 14 set in
			// unesi_GO_za_radnika.
			zagtable.setDefaultCellBorder(Table.BOX);
			Cell cellz1 = new Cell(new Phrase(Fun.Convert("Šif."), cour10b ));
			cellz1.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz1.setVerticalAlignment(Element.ALIGN_CENTER);
    		zagtable.addCell( cellz1 );
			Cell cellz2 = new Cell(new Phrase(Fun.Convert("Prezime"), cour10b ));
			cellz2.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz2.setVerticalAlignment(Element.ALIGN_CENTER);
    		zagtable.addCell( cellz2 );
			
    		Cell cellz3 = new Cell(new Phrase(Fun.Convert("Ime"), cour10b ));
			cellz3.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz3.setVerticalAlignment(Element.ALIGN_CENTER);
    		zagtable.addCell( cellz3 );
    		
    		Cell cellz4 = new Cell(new Phrase(Fun.Convert("Polazna\nosnova"), cour10b ));
			cellz4.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz4.setVerticalAlignment(Element.ALIGN_CENTER);
    		zagtable.addCell( cellz4 );
    		
    		Cell cellz5 = new Cell(new Phrase(Fun.Convert("Složenost\nposla"), cour10b ));
			cellz5.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz5.setVerticalAlignment(Element.ALIGN_CENTER);
    		zagtable.addCell( cellz5 );
    		
    		Cell cellz6 = new Cell(new Phrase(Fun.Convert("Radni\nstaž"), cour10b ));
			cellz6.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz6.setVerticalAlignment(Element.ALIGN_CENTER);
    		zagtable.addCell( cellz6 );
    		
    		Cell cellz7 = new Cell(new Phrase(Fun.Convert("Invaliditet"), cour10b ));
			cellz7.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz7.setVerticalAlignment(Element.ALIGN_CENTER);
    		zagtable.addCell( cellz7 );

    		Cell cellz8 = new Cell(new Phrase(Fun.Convert("Obiteljsko\nstanje"), cour10b ));
			cellz8.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz8.setVerticalAlignment(Element.ALIGN_CENTER);
    		zagtable.addCell( cellz8 );

    		Cell cellz9 = new Cell(new Phrase(Fun.Convert("Ukupno"), cour10b ));
			cellz9.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz9.setVerticalAlignment(Element.ALIGN_CENTER);
    		zagtable.addCell( cellz9 );

    		document.add(zagtable);
            
         } catch (Exception e) {
        	 e.printStackTrace();
         }
	     
	 }
	 
	 /**
	  * Writes the collected messages to the second temp PDF, under a logo and title, one
	  * left-aligned cell per message, then closes the file and opens it with Fun.run. It reassigns
	  * the shared static document and writer, and any exception is printed and stops the output.
	  */
	 private void ispisi_greske() {
	        try {
	        	 
        	    // PDF for greske ...	
        	    document = new Document(PageSize.A4, 26, 26, 25, 25);
     		    writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf2));
         	    Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
         	    writer.setPageEvent(events);
     		    document.addAuthor("Sample Software d.o.o.");
     		    document.addCreator("Od java ver. 1.04");
     		    document.addSubject( Fun.Convert("Probna obrada GO - greške") );
     		    document.open();
        	
        	
       	        PdfContentByte cb = writer.getDirectContent();
       	        //logo 
       	        float  a = 100;
       			float  b  = 50;
       			float  x  =  50;
       			float  y  = 780;
       			Image jpeg = Image.getInstance( logoFile );	    
       			jpeg.scaleToFit(a, b); 
       		    cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y); 
       		    
       		           
            //fontovi
            BaseFont wtimes = BaseFont.createFont( fontpath, "Cp1250", true );
            Font cour_naslov_b = new Font( wtimes, 14, Font.BOLD);
            Font times10 = new Font( wtimes, 10, Font.NORMAL);
            
            // naslov
            Table tablenaslov = getTableNaslov();
            Cell cellnaslov = new Cell(new Phrase(Fun.Convert("Probna obrada GO - GREŠKE"), cour_naslov_b));
    		cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
    		tablenaslov.addCell( cellnaslov );
    		// A positive offset of 50 leaves room below the logo drawn at the top of the page.
    		tablenaslov.setOffset(50);
    		document.add(tablenaslov);
    		
    	    //		Podaci
    		Table table = getTableNaslov();
    		for (int i = 0; i< erori.size(); i++){
    			Cell cell = new Cell(new Phrase(erori.get(i).toString(), times10));
    			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    			table.setOffset(5);
    			table.addCell( cell );
    		}
    		
    		document.add(table);
            // kraj ispisi grešaka
    		document.close();
    		
            String[] ppp = { sNameOfPdf2 };
    		Fun.run(ppp); 
	
 
     	    
         } catch (Exception e) {
        	 e.printStackTrace();
         }
	     
	 }
	 
	// trenutno bez obrade
	private void provjeri_razmjerniDio (){
	}
	
}
