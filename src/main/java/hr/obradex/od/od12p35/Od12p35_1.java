/*
 * Reads a fixed-width text file of lines that start with "PK" and prints each person found in it
 * as a two-page PDF form, then passes the finished file's path to Fun.run. The constructor loads
 * settings through IniXml, and it must run before start, which reads pdfDirectory and
 * resourcePath. start creates a temp PDF, opens the iText document and calls ProcitajPK.
 * ProcitajPK collects one person at a time in shared fields and lists, and calls StampajPK
 * whenever a person is closed. StampajPK draws that person's tables at fixed coordinates through
 * the writer's direct content. Progress and errors reach a single PropertyChangeListener as
 * "list", "inserted" and "greska" events.
 */
package hr.obradex.od.od12p35;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.RFormat;

import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Date;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.JLabel;

public class Od12p35_1 implements ProgressBean {
   
    /**
     * Only one listener is held, and each addPropertyChangeListener call replaces the earlier one.
     * Every send checks for null, so with no listener the events, including error reports, are
     * dropped.
     */
    private PropertyChangeListener listener;

    /**
     * Set by cancel and cleared by start. ProcitajPK reads it only once, after the whole input
     * file has been read and every person printed, so a cancel does not shorten the run.
     */
    private boolean cancelled;
   
    private double status;
    
    String w_prghelp = "Od12p35_1";

	String helpDirectory = "";
	
	String databaseDirectory = "";
	
	/**
	 * Canonical path of the temp PDF made in start. The FileOutputStream for the writer and the
	 * array passed to Fun.run both take it from here.
	 */
	String sNameOfPdf = "";

	String acrobatpath = "";
	
	/**
	 * Target directory for File.createTempFile in start. That call throws IOException if the
	 * directory does not exist, for example when the setting falls back to "N/A".
	 */
	String pdfDirectory = "";
	
	String dbDriver = "";
	
	String dbUrl = "";
	
	String dbUser = "";
	
	String dbPassword = "";
	
	String dateFormat = "";

	String tprepPath = "";

	String logoFile = "";
	
	String logoX = "";
	
	String logoY = "";

	String logoposX = "";

	String logoposY = "";
	
	String logoposXr = "";
	
	String logoposYr = "";
	
	String logoOfset = "";
	
	String fontpath = "";
	
	String fontpathb = "";

	/**
	 * Prefix that StampajPK joins directly to "fonts/arial.ttf". It therefore needs its own
	 * trailing separator, as the default "resources/" has.
	 */
	String resourcePath = "";
	
	/**
	 * Created and opened in start and then shared with StampajPK. StampajPK switches the page size
	 * and calls newPage on it, so it must be open while ProcitajPK runs.
	 */
	Document document = null;
	
	/**
	 * Bound to document by PdfWriter.getInstance in start. StampajPK draws every table through its
	 * direct content.
	 */
	PdfWriter writer;

	PdfPTable table = null;
	
	/**
	 * Prefix for File.createTempFile. The method adds a generated middle part and the ".pdf"
	 * suffix, and Java requires the prefix to be at least three characters long.
	 */
	String naziv_liste = "PKkartmag_";

	String p_poduzece = "0";
	
	String p_nivo = "0";
	
	String p_skladiste = "0";

	String p_trgovina = "0";

	String p_godina = "0";

	String p_status = "0";

	String p_operater = "";
	
	JLabel poruka;

	/**
	 * Set from ProcitajPK's args: the path of the input file and a name filter. An empty filter
	 * prints every person.
	 */
	String w_pkfile = "";

	String w_filter = "";

	long recno;

	long recnum;

	/**
	 * Number of persons closed in the current run, whether or not the filter let them print.
	 * ProcitajPK resets it and reports it in the "inserted" event.
	 */
	long inserted;
	
    String w_polje = "";
    
    String area = "";
    
    String username = "";
    
    double w_iznosp;

    /**
     * A non-empty value means a PK11 person is open and not yet printed. Each PK11 line sets it to
     * that line's MBG.
     */
    String old_jmbg      = "";
    /**
     * Filled only by a PK00 line. The values stay on every following person's header until another
     * PK00 line appears, because closing a person does not reset them.
     */
    String w_podrucni_ured = "";
    String w_ispostava = "";
    /**
     * Fields of the open person, overwritten by each PK11 line. w_jmbg keeps all 13 characters
     * without trimming, while the others are trimmed.
     */
    String w_jmbg 	   = "";
    String w_prezime   = "";
    String w_ime       = "";
    String w_klasa     = "";
    String w_urbr      = "";
     
    /**
     * Records of the open person from PK12, PK21 and PK23 lines, held as raw Vectors and cast back
     * on printing. They are replaced with new empty Vectors whenever a person is closed. w_opis is
     * cleared at the same points, and only the last PK22 line's text is kept.
     */
    Vector adrese      = null;
    Vector odbici      = null;
    String w_opis	   = ""; 
    Vector clanovi     = null;
 
    /**
     * Used here only to record an IniXml failure in the constructor.
     */
    static final Logger logger = Logger.getLogger("hr.obradex.od.od12p35");

    
    /**
     * One PK12 line: a three-character municipality code that is not trimmed, the address text,
     * and a valid-from date that may be null when parsing yields nothing.
     */
    public class PK12adresa {
    	String sifopc;
    	String adresa;
    	java.util.Date datvazod;
    }
    
    /**
     * One PK21 line. Each text field is cut from fixed columns 17 to 32 and trimmed, so a blank
     * column gives an empty string.
     */
    public class PK21odbitak {
    	String oznaka;
    	String invalidnost;
    	String postotakinv;
    	String podrucje;
    	java.util.Date datvazod;
    }
    
    /**
     * One PK23 family-member line, including the person the deduction is shared with (odbiime,
     * odbijmbg) and the shared percentage.
     */
    public class PK23clan {
    	String imeiprezime;
    	String srodstvo;
    	String jmbg;
    	String invalidnost;
    	String podrucje;
    	java.util.Date datvazod;
    	java.util.Date datvazdo;
     	String odbiime;
     	String odbijmbg;
    	/**
    	 * Already divided by 100 on parsing. A value of 0 prints as an empty cell.
    	 */
    	double odbipostotak;
    }
    
    //  ********************************************************************************* 
    //  ***                       KONSTRUKTOR
    //  [00] - poduzece
    //  [01] - RJ nivo
    //  [02] - RJ skladiste 
    //  [03] - RJ trgovina 
    //  [04] - RJ godina 
    //  [05] - RJ status 
    //  [06] - operater
    //  
    //  ********************************************************************************* 
	public Od12p35_1(String[] args) throws BMException {


		// args must hold at least seven elements, in the order given by the comment above. Fewer
		// throws ArrayIndexOutOfBoundsException before any setting is read.
		p_poduzece = args[0];
		
		p_nivo = args[1];
		
		p_skladiste = args[2];

		p_trgovina = args[3];

		p_godina = args[4];

		p_status = args[5];

		p_operater = args[6];
		
		// A failure here is only logged and printed and is not rethrown. The reads below still run
		// against IniXml.opcije.
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			logger.throwing("Od12p35", "IniXml()",ep);
			ep.printStackTrace();
		}

		// Each get call passes a default as its second argument: "N/A" for the paths and database
		// settings, and concrete defaults for the date format, resource path and fonts.
		helpDirectory   = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory   = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory        = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath   = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver        = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl           = IniXml.opcije.get("dbUrl", "N/A");
		dbUser          = IniXml.opcije.get("dbUser", "N/A");
		dbPassword      = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat      = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		resourcePath    = IniXml.opcije.get("resourcePath", "resources/");
		fontpath        = IniXml.opcije.get("fontpath", "");
		fontpathb       = IniXml.opcije.get("fontpathb", "");

	}

	//  ********************************************************************************* 
	//  ***                       ProgressBean
	//  ********************************************************************************* 
	@Override
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		Assert.isNotEDT();
		// Replaces any listener set before. Only this one instance receives events.
		this.listener = listener;
	}
	
	@Override
	public void start(String[] params) {
		Assert.isNotEDT();
		// Clearing the flag lets an instance that was cancelled run again.
		cancelled = false;
		status = 0;
		try {
			// pdffile3 is the directory argument for createTempFile. The File built from
			// naziv_liste is replaced as soon as createTempFile succeeds.
			File pdffile3 = new File(pdfDirectory);
			File pdffile1 = new File(naziv_liste);

			try {
				pdffile1 = File.createTempFile(naziv_liste,".pdf", pdffile3);
				sNameOfPdf = pdffile1.getCanonicalPath();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// The tables in StampajPK are placed at absolute coordinates, so these margins do not
			// move them. The margins are set again with each page switch in StampajPK.
			document = new Document(PageSize.A4, 10, 20, 10, 20); // left right top bottom

			// The writer has to be created before document.open, so that it is attached to the
			// document when the document opens.
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			// Document metadata is set before open, because iText writes the info dictionary from
			// what is present when the document opens.
			document.addAuthor("Primjer Soft d.o.o.");
			document.addCreator("OD java ver. 1.00");
			document.addSubject("Listanje PK obrasca");
			document.open();

		    // params[0] is the input file path and params[1] the name filter. A missing element
		    // throws inside ProcitajPK and ends up in the catch below.
		    ProcitajPK(params);

			// close finishes and flushes the PDF file. It has to come before Fun.run receives the
			// path, or the file would be incomplete.
			document.close();
			String[] ppp = {sNameOfPdf};

			Fun.run(ppp);
			
		} catch (Exception e) {
			// Every failure in start ends here, including the "operation cancelled" BMException
			// from ProcitajPK. The failure is sent once as a "greska" event whose new value is the
			// exception message.
			if (listener != null) {
				listener.propertyChange(new PropertyChangeEvent(this, "greska","",e.getMessage()));
			}
		}
	}

	
	@Override
	public void cancel() {
		Assert.isNotEDT();
		// Only sets the flag. The run stops with an exception only after ProcitajPK has finished
		// reading the file.
		cancelled = true;
	}
	
	@Override
	public double getStatus() {
		Assert.isNotEDT();
		return status;
	}
	
	//************************************************************************************************************
	//  Citaj PK obrasce
	//************************************************************************************************************
	private void ProcitajPK(String[] args) throws BMException {
       
		// Starts non-null so the while condition passes the first time. The loop actually ends
		// through the break on end of file.
		String slog = "";
        w_pkfile     = args[0];
        w_filter     = args[1];
		
		try {

			// InputStreamReader without a charset decodes with the platform default. The column
			// offsets below count characters, not bytes.
			BufferedReader rdr = new BufferedReader(new InputStreamReader(new FileInputStream(w_pkfile)));
			
			int linenum = 0;
			// The counter and all three lists are reset for each run, so one instance can be
			// started again.
			inserted=0;
			
			adrese=new Vector();
			odbici=new Vector();
			clanovi=new Vector();
			
			while (slog != null) {
				
				slog = rdr.readLine();
				if (slog == null) {
					break;
				}
				linenum++;

				// Padding with 170 spaces and then cutting to 170 makes every line exactly 170
				// characters long, so none of the substring calls below can run past the end. For
				// example, a 60-character line becomes 230 characters and is cut back to 170. A
				// 200-character line loses its last 30 characters.
				slog = slog + RFormat.Repeat(" ",170);
				slog = slog.substring(0,170);
				
				// Lines not starting with "PK", such as blank lines, are skipped without any other
				// effect.
				if (slog.substring(0,2).compareTo("PK") != 0) {
					continue;
				}
				
				// The record type comes from columns 2 and 3. A type with no case below falls out
				// of the switch, and the loop goes on to the next line.
				int pkid=Fun.Str2Int(slog.substring(2,4));

				switch (pkid) {
					case 0: {
						if (slog.substring(2,4).compareTo("00") == 0) {
							// Columns 141 to 160 hold the regional office and columns 117 to 136
							// the branch. Both are printed in the header of every following
							// person.
							w_podrucni_ured = slog.substring(141,161).trim();
                            w_ispostava = slog.substring(117,137).trim();
		                 }
						continue;  // next line
					}
					case 11: {
						w_jmbg     = slog.substring(4, 17);
						// A new PK11 line while a person is open closes that person first.
						// w_prezime and w_ime still hold the open person's name here, so the
						// filter tests that person.
						if (old_jmbg.compareTo("") != 0) {
 					    	// The filter is a case-sensitive substring test on "surname name". For
 					    	// example, the filter "ov" matches any such string containing "ov",
 					    	// and an empty filter matches every person.
 					    	if (w_filter.compareTo("") == 0 || (w_prezime + " " + w_ime).indexOf(w_filter ) >= 0) {
  					    		StampajPK();
						    }
							adrese=new Vector();
							odbici=new Vector();
							clanovi=new Vector();
							w_opis="";
							// Counted even when the filter skipped printing, so inserted is the
							// number of persons closed, not the number of pages printed.
							inserted++;
  						}
						// old_jmbg is empty before the first PK11 line and after a PK24 line, which
						// stops an empty or repeated page being printed.
						old_jmbg=w_jmbg;
						// Fixed columns: surname 17 to 46, name 47 to 66, klasa 67 to 91 and urbr
						// 92 to 116. All are trimmed.
						w_prezime  = slog.substring(17, 47).trim();
						w_ime      = slog.substring(47, 67).trim();
						w_klasa    = slog.substring(67, 92).trim();
						w_urbr     = slog.substring(92, 117).trim();
						area = w_prezime + " " + w_ime + "\n";
						
						if (listener != null) {
							// Each new person is sent as a "list" event with the text "surname
							// name" followed by a newline. The old value is always the empty
							// string.
							listener.propertyChange(new PropertyChangeEvent(this, "list","",area));
						}
	
						continue;  // next line
					}
					case 12: {
						PK12adresa adr=new PK12adresa();
						adr.sifopc=slog.substring(67,70);
						adr.adresa=slog.substring(17,67).trim();
						// The valid-from date is read from columns 94 to 101 as yyyyMMdd.
						// StampajPK checks it for null before formatting.
						adr.datvazod=Fun.Str2Date(slog.substring(94,102),"yyyyMMdd");
						// The number of addresses is not limited, but StampajPK prints only the
						// first three.
						adrese.add(adr);
						continue;  // next line
					}
					case 21: {
						PK21odbitak odbi=new PK21odbitak();
						// One-character code, one-character disability mark, a three-character
						// percentage, a two-character area code and a date in columns 24 to 31.
						// Only the first six PK21 entries are printed.
						odbi.oznaka=slog.substring(17,18).trim();
						odbi.invalidnost=slog.substring(18,19).trim();
						odbi.postotakinv=slog.substring(19,22).trim();
						odbi.podrucje=slog.substring(22,24).trim();
						odbi.datvazod=Fun.Str2Date(slog.substring(24,32),"yyyyMMdd");
						odbici.add(odbi);
						continue;  // next line
					}
					case 22: {
						// 140 characters from column 19, trimmed. A second PK22 line for the same
						// person overwrites the first.
						w_opis=slog.substring(19,159).trim();
						continue;  // next line
					}
					case 23: {
						PK23clan clan=new PK23clan();
						clan.imeiprezime=slog.substring(30,80).trim();
						clan.srodstvo=slog.substring(80,83).trim();
						// Unlike the other fields, the member's MBG and the shared-deduction MBG
						// are not trimmed. Each keeps all 13 characters.
						clan.jmbg=slog.substring(17,30);
						clan.invalidnost=slog.substring(83,84).trim();
						clan.podrucje=slog.substring(84,86).trim();
						clan.datvazod=Fun.Str2Date(slog.substring(86,94),"yyyyMMdd");
						clan.datvazdo=Fun.Str2Date(slog.substring(94,102),"yyyyMMdd");
						clan.odbiime=slog.substring(115,165).trim();
						clan.odbijmbg=slog.substring(102,115);
						// Columns 165 to 169 are read as an integer and divided by 100. For
						// example, "05000" gives 5000 and then 50.0.
						clan.odbipostotak=Fun.Str2Int(slog.substring(165,170).trim());
						clan.odbipostotak=clan.odbipostotak/100;
						// The number of members is not limited, but StampajPK prints only the
						// first 18 rows.
						clanovi.add(clan);
						// Family members are sent as "list" events indented by three spaces under
						// their person's name.
						area="   " + clan.imeiprezime + "\n";
                        if (listener != null) {
                        	listener.propertyChange(new PropertyChangeEvent(this, "list","",area));
                        }
						continue;  // next line
					}
					case 24: {
 						// A PK24 line closes a person and prints it straight away. The lists and
 						// old_jmbg are reset here so a following PK11 line does not print the
 						// same person again.
 						if (w_filter.compareTo("") == 0 || (w_prezime + " " + w_ime).indexOf(w_filter ) >= 0) {
 	 					   StampajPK();
 						}
 						adrese=new Vector();
 						odbici=new Vector();
 						clanovi=new Vector();
 						w_opis="";
 						old_jmbg="";
 						inserted++;
 						continue;  // next line
					}
				}
			}
	 		
 			// A person not closed by a PK24 line is printed at the end of the file.
 			if (old_jmbg.compareTo("") != 0) {
 				// The same filter test as in the PK11 and PK24 cases. It applies to the last open
 				// person, whose fields are still set.
 				if (w_filter.compareTo("") == 0 || (w_prezime + " " + w_ime).indexOf(w_filter ) >= 0) {
 					StampajPK();
 				}
 				old_jmbg="";
 				inserted++;
 			}

 			// The check comes after all persons have already been written to the document. The
 			// thrown BMException is wrapped by the catch below and then reported by start as a
 			// "greska" event.
 			if (cancelled) { 
				throw new BMException("Operacija poništena");
			}
 			
     		if (listener != null) {
                // The event carries a two-element Vector: the count of persons closed as a Long
                // and w_iznosp as a Double. The same Vector is passed as both the old and the new
                // value.
                Vector dva = new Vector();
                dva.add(new Long(inserted));
                dva.add(new Double(w_iznosp));
                listener.propertyChange(new PropertyChangeEvent(this,"inserted", dva, dva));
             }
     		
			return;
		}
		catch (Exception e) {
			// Every exception, including the RuntimeException that StampajPK throws and the cancel
			// BMException, is turned into a BMException. Its message is w_polje, a space and the
			// original message.
			throw new BMException(w_polje + " " + e.getMessage());
		}
	}

	/**
	 * Prints one person as two pages: a portrait A4 page (sections I, II.1 and II.2) and a
	 * landscape A4 page (II.3 family members), then returns to portrait for the next person. All
	 * content is placed at absolute coordinates with writeSelectedRows, so nothing flows or breaks
	 * across pages and any overflow is clipped. Exceptions are printed to the console and rethrown
	 * unchecked, so a failure stops the run and is reported.
	 */
	private void StampajPK() {
		try {

			// CP1250 with embedding on lets the Central European letters in the labels, such as Č,
			// Š and Ž, render from the Arial files under resourcePath. Both fonts are loaded again
			// for every person printed.
			BaseFont warial      = BaseFont.createFont(resourcePath + "fonts/arial.ttf", BaseFont.CP1250, true);
            BaseFont warialb     = BaseFont.createFont(resourcePath + "fonts/arialbd.ttf", BaseFont.CP1250, true);

			// Sizes 4 to 9 are used for footnote markers, legends, labels and data. The two bold
			// fonts are for legend codes and the title.
			Font arial4          = new Font(warial, 4, Font.NORMAL);
			Font arial5          = new Font(warial, 5, Font.NORMAL);
			Font arial6          = new Font(warial, 6, Font.NORMAL);
			Font arial7          = new Font(warial, 7, Font.NORMAL);
            Font arial8          = new Font(warial, 8, Font.NORMAL);
            Font arial9          = new Font(warial, 9, Font.NORMAL);
 			
            Font arial7b          = new Font(warialb, 7, Font.BOLD);
            Font arial15b         = new Font(warialb, 15, Font.BOLD);

            // Content drawn through the direct content ignores margins and page flow. That is why
            // each table below needs both a total width and explicit coordinates.
            PdfContentByte cb = writer.getDirectContent();
  		
			// The image is loaded from the classpath next to this class. A missing resource makes
			// getInstance fail, and the catch at the end of this method rethrows it.
			URL url = this.getClass().getResource("/hr/obradex/od/od12p35/hrgrb.jpg");
			Image jpeg = Image.getInstance(url);
 			jpeg.scaleToFit(40f, 60f); 
			// The matrix scales the image to its fitted size, at most 40 by 60 points, and puts
			// its lower-left corner at x 20, y 775. That lies under the empty first column of the
			// header table.
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), 20, 775);
	
        //-----------------------------------------------------------------------
        // glava
        //-----------------------------------------------------------------------
            PdfPCell cell = null;        
            // The header table has four columns. Every row starts with an empty cell, which keeps
            // the first column clear over the image. The other cells fill the remaining three
            // columns through colspan.
            PdfPTable htab = getTableAHead();
        	
		    cell = new PdfPCell(new Phrase("", arial9));
		    cell.setLeading(9,0);
		    cell.setBorder(Rectangle.NO_BORDER);
		    htab.addCell(cell);
	
        	cell = new PdfPCell(new Phrase("REPUBLIKA HRVATSKA", arial9));
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		    cell.setColspan(2);
        	cell.setLeading(9,0);
        	cell.setBorder(Rectangle.NO_BORDER);
        	htab.addCell(cell);
	
        	cell = new PdfPCell(new Phrase("OBRAZAC PK", arial9));
        	cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        	cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        	cell.setBorderWidth(0.1f);
        	cell.setBorder(Rectangle.BOX);
        	// A light gray box marks the form name, the only framed cell in the header.
        	cell.setGrayFill(0.94f);
        	htab.addCell(cell);

            cell = new PdfPCell(new Phrase("", arial9));
        	cell.setLeading(8,0);
        	cell.setBorder(Rectangle.NO_BORDER);
        	htab.addCell(cell);
	
        	cell = new PdfPCell(new Phrase("MINISTARSTVO FINANCIJA", arial9));
        	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		    cell.setColspan(3);
        	cell.setLeading(8,0);
        	cell.setBorder(Rectangle.NO_BORDER);
		    htab.addCell(cell);
	
        	cell = new PdfPCell(new Phrase("", arial9));
        	cell.setLeading(8,0);
        	cell.setBorder(Rectangle.NO_BORDER);
		    htab.addCell(cell);

        	cell = new PdfPCell(new Phrase("POREZNA UPRAVA", arial9));
        	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		    cell.setColspan(3);
        	cell.setLeading(8,0);
        	cell.setBorder(Rectangle.NO_BORDER);
		    htab.addCell(cell);

        	cell = new PdfPCell(new Phrase("", arial9));
        	cell.setLeading(12,0);
        	cell.setBorder(Rectangle.NO_BORDER);
		    htab.addCell(cell);
	
        	cell = new PdfPCell(new Phrase("PODRUČNI URED", arial9));
        	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        	cell.setLeading(12, 0);
        	cell.setBorder(Rectangle.NO_BORDER);
		    htab.addCell(cell);
	
        	// Values from the last PK00 line. Before any PK00 line they are empty strings and the
        	// cells print blank.
        	cell = new PdfPCell(new Phrase(w_podrucni_ured, arial9));
        	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		    cell.setColspan(2);
        	cell.setLeading(12, 0);
        	cell.setBorder(Rectangle.NO_BORDER);
		    htab.addCell(cell);
        
            cell = new PdfPCell(new Phrase("", arial9));
        	cell.setLeading(8,0);
        	cell.setBorder(Rectangle.NO_BORDER);
		    htab.addCell(cell);
	
        	cell = new PdfPCell(new Phrase("ISPOSTAVA", arial9));
        	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        	cell.setLeading(8, 0);
        	cell.setBorder(Rectangle.NO_BORDER);
		    htab.addCell(cell);
	
        	cell = new PdfPCell(new Phrase(w_ispostava, arial9));
        	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		    cell.setColspan(2);
        	cell.setLeading(8, 0);
        	cell.setBorder(Rectangle.NO_BORDER);
		    htab.addCell(cell);

        	cell = new PdfPCell(new Phrase("", arial15b));
        	cell.setLeading(14, 0);
        	cell.setBorder(Rectangle.NO_BORDER);
		    htab.addCell(cell);

        	cell = new PdfPCell(new Phrase("KARTICA POREZA NA DOHODAK OD NESAMOSTALNOG RADA", arial15b));
        	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		    cell.setColspan(3);
        	cell.setLeading(14, 0);
        	cell.setBorder(Rectangle.NO_BORDER);
		    htab.addCell(cell);

        	// The relative widths 10, 17, 58 and 15 out of 540 points give 54, 91.8, 313.2 and 81
        	// points.
        	htab.setTotalWidth(540f);
		    // Rows 0 to -1 means every row. The top-left corner is at x 27, y 820, on the
		    // 842-point-high portrait A4 page.
		    htab.writeSelectedRows(0, -1, 27.f, 820, cb);

        //-----------------------------------------------------------------------
        //  tabela A1 - opci podaci o radniku
        //-----------------------------------------------------------------------
            htab = getTableA1Opci();
        	
        	// The two-column outer table holds section I, II.1, the legend, II.2 and the signature
        	// block as full-width rows through colspan 2. The name block and the MBG block share
        	// the row below the heading, split 70 to 30.
        	cell = new PdfPCell(new Phrase("I. OPĆI PODACI O RADNIKU / OSOBI KOJA OSTVARUJE PLAĆU / UMIROVLJENIKU", arial8));
        	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        	cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        	cell.setBorder(Rectangle.BOX);
        	cell.setGrayFill(0.8f);
		    cell.setColspan(2);
		    cell.setFixedHeight(14);
        	htab.addCell(cell);

        	// Two columns, the number and the content, take four rows: the "IME I PREZIME"
        	// heading, then rows 1 to 3. Only row 1 carries data, the full name.
        	PdfPTable ipr = getTableA1Ime();

        	cell = new PdfPCell(new Phrase("", arial8));
        	cell.setLeading(8.0f, 0.0f);
        	cell.setGrayFill(0.8f);
        	ipr.addCell(cell);
	
        	cell = new PdfPCell(new Phrase(" IME I PREZIME", arial8));
        	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        	cell.setGrayFill(0.8f);
        	cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        	cell.setFixedHeight(14);
        	ipr.addCell(cell);

        	cell = new PdfPCell(new Phrase("1.", arial8));
        	cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        	cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        	ipr.addCell(cell);
	
        	cell = new PdfPCell(new Phrase(w_prezime + " " + w_ime, arial9));
        	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        	cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        	cell.setFixedHeight(14);
        	ipr.addCell(cell);

        	cell = new PdfPCell(new Phrase("2.", arial8));
        	cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        	cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        	cell.setFixedHeight(14);
        	ipr.addCell(cell);
	
        	cell = new PdfPCell(new Phrase("", arial8));
        	cell.setLeading(8,0);
        	ipr.addCell(cell);
        	
        	cell = new PdfPCell(new Phrase("3.", arial8));
        	cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        	cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        	ipr.addCell(cell);
	
        	cell = new PdfPCell(new Phrase("", arial8));
        	cell.setLeading(8,0);
        	ipr.addCell(cell);

        	// Border constants are bit flags, so adding them combines sides. The left block gets
        	// top and left edges and the right block top and right, and together they frame the
        	// row.
        	cell = new PdfPCell(ipr);
        	cell.setPadding(4f);
        	cell.setBorder(Rectangle.TOP+Rectangle.LEFT);
        	htab.addCell(cell);

        	// The one-column table is used here for the MBG block: a label, the person's w_jmbg, a
        	// second label and an empty boxed cell.
        	ipr = getTableU();

        	cell = new PdfPCell(new Phrase("MBG", arial8));
        	cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        	cell.setBorder(Rectangle.NO_BORDER);
        	cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        	cell.setFixedHeight(14);
        	ipr.addCell(cell);
	
        	cell = new PdfPCell(new Phrase(w_jmbg, arial9));
        	cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        	cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        	cell.setFixedHeight(14);
        	ipr.addCell(cell);

        	cell = new PdfPCell(new Phrase("OSOBNI BROJ UMIROVLJENIKA", arial8));
        	cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        	cell.setBorder(Rectangle.NO_BORDER);
        	cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        	cell.setFixedHeight(14);
        	ipr.addCell(cell);
	
        	cell = new PdfPCell(new Phrase(" ", arial8));
        	cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        	cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        	cell.setFixedHeight(14);
        	ipr.addCell(cell);

        	cell = new PdfPCell(ipr);
        	cell.setPadding(4f);
        	cell.setBorder(Rectangle.TOP+Rectangle.RIGHT);
        	htab.addCell(cell);

        	// Four columns hold a row number, the municipality code, the address and the
        	// valid-from date. The header row comes first, then three fixed rows.
        	ipr = getTableA1Adresa();

        	cell = new PdfPCell(new Phrase("", arial8));
        	cell.setLeading(8,0);
        	ipr.addCell(cell);
	
        	cell = new PdfPCell(new Phrase("ŠIFRA\nOPĆINE/\nGRADA", arial8));
        	cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        	cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        	ipr.addCell(cell);

        	cell = new PdfPCell(new Phrase(" NASELJE, ULICA, KUĆNI BROJ", arial8));
        	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        	cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        	ipr.addCell(cell);

        	cell = new PdfPCell(new Phrase("PODACI\nVRIJEDE OD", arial8));
        	cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        	cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        	ipr.addCell(cell);

        	// Always three rows. Missing addresses leave empty cells, and addresses after the
        	// third are not printed.
        	for (int i=0; i < 3 ; i++) {
            	cell = new PdfPCell(new Phrase(Integer.toString(i+1)+".", arial8));
            	cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		        cell.setFixedHeight(15);
            	ipr.addCell(cell);

            	if (adrese.size() > i) {
            	  cell = new PdfPCell(new Phrase(" " + ((PK12adresa)adrese.get(i)).sifopc, arial9));
            	}
            	else
				{
				  cell = new PdfPCell(new Phrase("", arial8));
				}
            	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            	cell.setLeading(9,0);
            	ipr.addCell(cell);

            	if (adrese.size() > i) {
                  cell = new PdfPCell(new Phrase(" " + ((PK12adresa)adrese.get(i)).adresa, arial9));
            	}
            	else
				{
             	  cell = new PdfPCell(new Phrase("", arial8));
				}
            	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            	cell.setLeading(9,0);
            	ipr.addCell(cell);

                // The date cell is filled only when the address exists and its date was parsed,
                // otherwise it stays empty.
                if (adrese.size() > i && ((PK12adresa)adrese.get(i)).datvazod != null) {
            	  cell = new PdfPCell(new Phrase(Fun.FormatDate(((PK12adresa)adrese.get(i)).datvazod, "dd.MM.yyyy"), arial9));
            	}
            	else
				{
            	  cell = new PdfPCell(new Phrase("", arial8));
				}
            	cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            	cell.setLeading(9,0);
            	ipr.addCell(cell);
			}

        	cell = new PdfPCell(ipr);
        	cell.setPadding(4f);
		    cell.setColspan(2);
        	// The bottom, left and right edges close off the frame that the two blocks above
        	// opened with their top edges.
        	cell.setBorder(Rectangle.BOTTOM+Rectangle.LEFT+Rectangle.RIGHT);
        	htab.addCell(cell);
        
        	cell = new PdfPCell(new Phrase("II. 1. PODACI O OSOBNOM ODBITKU RADNIKA / OSOBE KOJA OSTVARUJE PLAĆU / UMIROVLJENIKA", arial8));
        	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        	cell.setBorder(Rectangle.BOX);
        	cell.setGrayFill(0.8f);
        	cell.setColspan(2);
        	cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        	cell.setFixedHeight(14);
        	htab.addCell(cell);
        
        	// The five columns are the deduction code, disability, war-disability percentage, area
        	// and valid-from date. Superscript markers (1) to (3) in the headings point to the
        	// legend cell below.
        	ipr = getTableA21Odbitak();
        	Phrase ooh=new Phrase("OZNAKA\nOSOBNOG\nODBITKA",arial8);
        	// setTextRise lifts the smaller chunk 3 points above the baseline so it reads as a
        	// footnote marker.
        	ooh.add(new Chunk(" (1)",arial5).setTextRise(3f));
        	cell = new PdfPCell(ooh);
        	cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        	cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        	cell.setGrayFill(0.8f);
        	ipr.addCell(cell);
        	ooh=new Phrase("INVALIDNOST",arial8);
        	ooh.add(new Chunk(" (2)",arial5).setTextRise(3f));
        	cell = new PdfPCell(ooh);
        	cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        	cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        	cell.setGrayFill(0.8f);
        	ipr.addCell(cell);
        	ooh=new Phrase("POSTOTAK INVALIDNOSTI\nHRVATSKOG RATNOG\n"+
        			"VOJNOG INVALIDA IZ\nDOMOVINSKOG RATA",arial8);
        	cell = new PdfPCell(ooh);
        	cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        	cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        	cell.setGrayFill(0.8f);
        	ipr.addCell(cell);
        	ooh=new Phrase("PRIPADNOST PODRUČJU\nPOSEBNE DRŽAVNE SKRBI\n"+
        			"I DRUGIM PODRUČJIMA\nPO POSEBNIM ZAKONIMA",arial8);
        	ooh.add(new Chunk(" (3)",arial5).setTextRise(3f));
           	cell = new PdfPCell(ooh);
        	cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        	cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        	cell.setGrayFill(0.8f);
        	ipr.addCell(cell);
        	ooh=new Phrase("PODACI VRIJEDE OD",arial8);
         	cell = new PdfPCell(ooh);
        	cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        	cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        	cell.setGrayFill(0.8f);
        	ipr.addCell(cell);
        	
        	// One row numbering the five columns 1 to 5 under the headings.
        	for (int i=1; i < 6 ; i++) {
            	cell = new PdfPCell(new Phrase(""+i, arial6));
            	cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		        cell.setLeading(6,0);
            	ipr.addCell(cell);
        	}
        		
        	// Always six data rows. A missing entry prints "\n", which keeps an empty row one line
        	// tall. Entries after the sixth are not printed.
        	for (int i=0; i < 6 ; i++) {
            	if (odbici.size() > i) {
             	  cell = new PdfPCell(new Phrase(((PK21odbitak)odbici.get(i)).oznaka, arial9));
            	}
             	else {
             		cell = new PdfPCell(new Phrase("\n", arial8));
                }
            	cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		        cell.setFixedHeight(14);
            	ipr.addCell(cell);

             	if (odbici.size() > i) {
               	  cell = new PdfPCell(new Phrase(((PK21odbitak)odbici.get(i)).invalidnost, arial9));
            	}
             	else {
             		cell = new PdfPCell(new Phrase("\n", arial8));
                }
              	cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            	ipr.addCell(cell);

             	if (odbici.size() > i) {
                   cell = new PdfPCell(new Phrase(((PK21odbitak)odbici.get(i)).postotakinv, arial9));
            	}
             	else {
             		cell = new PdfPCell(new Phrase("\n", arial8));
                }
            	cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            	ipr.addCell(cell);

             	if (odbici.size() > i) {
             		cell = new PdfPCell(new Phrase(((PK21odbitak)odbici.get(i)).podrucje, arial9));
            	}
             	else {
             		cell = new PdfPCell(new Phrase("\n", arial8));
                }
            	cell.setHorizontalAlignment(Element.ALIGN_CENTER);
             	ipr.addCell(cell);

                if (odbici.size() > i && ((PK21odbitak)odbici.get(i)).datvazod != null) {
              	  cell = new PdfPCell(new Phrase(Fun.FormatDate(((PK21odbitak)odbici.get(i)).datvazod, "dd.MM.yyyy"), arial9));
               	}
            	else
				{
             	  cell = new PdfPCell(new Phrase("", arial8));
				}

            	cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            	ipr.addCell(cell);
			}

        	// The top, left and right edges only. The legend cell added next closes the frame with
        	// bottom, left and right.
        	cell = new PdfPCell(ipr);
        	cell.setPadding(4f);
		    cell.setColspan(2);
        	cell.setBorder(Rectangle.TOP+Rectangle.LEFT+Rectangle.RIGHT);
        	htab.addCell(cell);
        	
        	// The legend explains the codes behind markers (1) to (3), mixing bold code chunks
        	// with normal text chunks in one phrase.
        	Phrase osf=new Phrase();
        	osf.add(new Chunk("(1)  ",arial4).setTextRise(1.5f));
        	osf.add(new Chunk("A",arial7b));
        	osf.add(new Chunk("-radnik / osoba koja ostvaruje plaću, ",arial7));
        	osf.add(new Chunk("B",arial7b));
        	osf.add(new Chunk("-umirovljenik\n",arial7));
           	osf.add(new Chunk("(2)  ",arial4).setTextRise(1.5f));
        	osf.add(new Chunk("I",arial7b));
        	osf.add(new Chunk("-invalidnost, ",arial7));
        	osf.add(new Chunk("V",arial7b));
        	osf.add(new Chunk("-invalidnost hrvatskog ratnog vojnog invalida iz Domovinskog rata\n",arial7));
        	osf.add(new Chunk("    I*",arial7b));
        	osf.add(new Chunk(" ili ",arial7));
         	osf.add(new Chunk("V*",arial7b));
        	osf.add(new Chunk("-invalidnost 100% ili na temelju invalidnosti pravo na pomoć i njegu\n",arial7));
         	osf.add(new Chunk("(3)  ",arial4).setTextRise(1.5f));
        	osf.add(new Chunk("P1",arial7b));
        	osf.add(new Chunk("-područje posebne državne skrbi prve skupine, ",arial7));
        	osf.add(new Chunk("P2",arial7b));
        	osf.add(new Chunk("-područje posebne državne skrbi druge skupine, ",arial7));
        	osf.add(new Chunk("P3",arial7b));
        	osf.add(new Chunk("-područje posebne državne skrbi treće skupine,\n",arial7));
        	osf.add(new Chunk("    P4 i nadalje ",arial7b));
        	osf.add(new Chunk("- druga područja po posebnim zakonima",arial7));
        	cell = new PdfPCell(osf);
        	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        	cell.setLeading(8.0f, 0.0f);
        	cell.setBorder(Rectangle.BOTTOM+Rectangle.LEFT+Rectangle.RIGHT);
        	cell.setPadding(4f);
		    cell.setColspan(2);
        	htab.addCell(cell);
        	
        	cell = new PdfPCell(new Phrase("II. 2. OPIS PROMJENA", arial8));
        	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        	cell.setBorderWidth(0.1f);
        	cell.setBorder(Rectangle.BOX);
        	cell.setLeading(8.0f, 0.0f);
           	cell.setGrayFill(0.8f);
		    cell.setColspan(2);
        	htab.addCell(cell);
        	
        	// The free text from the last PK22 line, justified in a box whose height is fixed by
        	// the next call.
        	cell = new PdfPCell(new Phrase(w_opis, arial8));
           	cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
        	cell.setBorder(Rectangle.BOX);
        	cell.setLeading(8.0f, 0.0f);
        	cell.setColspan(2);
			cell.setPadding(4f);
 		    // The fixed height keeps this box 150 points tall however long w_opis is. The 140
 		    // characters one PK22 line can hold are then laid out in 8-point leading.
 		    cell.setFixedHeight(150);
       	    htab.addCell(cell);
        	
        	// The five-column layout is reused for the signature block. Klasa and urbr take four
        	// columns beside the signature label, then one empty row spans all five columns.
        	ipr = getTableA21Odbitak();
        	cell = new PdfPCell(new Phrase("Klasa: "+w_klasa+
        			"     Urbr.: "+w_urbr, arial7));
        	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        	cell.setBorder(Rectangle.NO_BORDER);
        	cell.setLeading(8.0f, 0.0f);
        	cell.setColspan(4);
        	ipr.addCell(cell);
        	cell = new PdfPCell(new Phrase("POTPIS OVLAŠTENE OSOBE:", arial8));
        	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        	cell.setBorder(Rectangle.NO_BORDER);
        	cell.setLeading(8.0f, 0.0f);
        	ipr.addCell(cell);
        	cell = new PdfPCell(new Phrase("\n\n\n", arial8));
        	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        	cell.setBorder(Rectangle.NO_BORDER);
        	cell.setLeading(8.0f, 0.0f);
        	cell.setColspan(5);
        	ipr.addCell(cell);
        	// The issue date is always the current date at printing, not a date from the input.
        	// Beside it, a cell with only a bottom border draws the signature line.
        	cell = new PdfPCell(new Phrase("NADNEVAK IZDAVANJA: "+Fun.FormatDate(
        			 new java.util.Date(),"dd.MM.yyyy"), arial8));
        	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        	cell.setBorder(Rectangle.NO_BORDER);
        	cell.setLeading(8.0f, 0.0f);
        	cell.setColspan(4);
        	ipr.addCell(cell);
        	cell = new PdfPCell(new Phrase("", arial8));
        	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        	cell.setBorder(Rectangle.BOTTOM);
        	cell.setLeading(8.0f, 0.0f);
        	ipr.addCell(cell);
        	cell = new PdfPCell(ipr);
        	cell.setPadding(4f);
		    cell.setColspan(2);
        	cell.setBorder(Rectangle.NO_BORDER);
        	htab.addCell(cell);
        	
        	// 560 points wide, starting at x 20, so the table ends at x 580 on the 595-point-wide
        	// portrait page.
        	htab.setTotalWidth(560f);
        	htab.writeSelectedRows(0, -1, 20, 730, cb);
	
        	// setPageSize and setMargins apply to the next page only, so they have to come before
        	// newPage. The member table then lands on a landscape A4 page that is 842 wide and 595
        	// high.
        	document.setPageSize(PageSize.A4.rotate());
        	document.setMargins(10, 10, 10, 10);
        	document.newPage();
        	
        	// One column that stacks the II.3 heading, the member table and the legend.
        	PdfPTable p2 = getTableU();
        	cell = new PdfPCell(new Phrase("II. 3. PODACI O UZDRŽAVANIM ČLANOVIMA OBITELJI", arial8));
        	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        	cell.setBorderWidth(0.1f);
        	cell.setBorder(Rectangle.BOX);
        	cell.setLeading(8.0f, 0.0f);
        	cell.setGrayFill(0.8f);
        	p2.addCell(cell);
       
        	// Ten columns: row number, name, relationship, MBG, disability, area, dates, and the
        	// three shared-deduction columns.
        	PdfPTable uz = getTableB23Uzdrzavani();
        		
        	cell = new PdfPCell(new Phrase("Red.\nBr.", arial8));
        	cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        	cell.setLeading(8.0f, 0.0f);
        	cell.setGrayFill(0.8f);
        	uz.addCell(cell);
        	cell = new PdfPCell(new Phrase("IME I PREZIME", arial8));
        	cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        	cell.setLeading(8.0f, 0.0f);
            cell.setGrayFill(0.8f);
        	uz.addCell(cell);
        	Phrase sr=new Phrase("SRODSTVO",arial8);
        	sr.add(new Chunk("(4)",arial5).setTextRise(5f));
         	cell = new PdfPCell(sr);
        	cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        	cell.setLeading(8.0f, 0.0f);
            cell.setGrayFill(0.8f);
        	uz.addCell(cell);
        	cell = new PdfPCell(new Phrase("MBG", arial8));
        	cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        	cell.setLeading(8.0f, 0.0f);
            cell.setGrayFill(0.8f);
        	uz.addCell(cell);
        	cell = new PdfPCell(new Phrase("INVA-\n"+"LID-\n"+"NOST", arial8));
        	cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        	cell.setLeading(8.0f, 0.0f);
            cell.setGrayFill(0.8f);
        	uz.addCell(cell);
        	cell = new PdfPCell(new Phrase("PRIPADNOST\n"+"PODRUČ. POS.\n"+"DRŽAV. SKRBI\n"+"I DR. PODRUČ.\n"+
        			"PO POSEBNIM\n"+"ZAKONIMA", arial6));
        	cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        	cell.setLeading(6.0f, 0.0f);
            cell.setGrayFill(0.8f);
        	uz.addCell(cell);
        	cell = new PdfPCell(new Phrase("PODACI VRIJEDE\nOD", arial8));
        	cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        	cell.setLeading(8.0f, 0.0f);
            cell.setGrayFill(0.8f);
        	uz.addCell(cell);
        	// The nested heading for the three shared-deduction columns. Its widths of 16, 10 and
        	// 8 match the parent's last three columns, so its lines meet the columns below.
        	PdfPTable uz3 = getTableB23Odbitak();
        	cell = new PdfPCell(new Phrase("OSOBNI ODBITAK DIJELI SE S OSOBOM", arial8));
        	cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        	cell.setLeading(8.0f, 0.0f);
            cell.setGrayFill(0.8f);
            cell.setColspan(3);
        	uz3.addCell(cell);
        	cell = new PdfPCell(new Phrase("IME I PREZIME", arial8));
        	cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        	cell.setLeading(8.0f, 0.0f);
            cell.setGrayFill(0.8f);
        	uz3.addCell(cell);
        	cell = new PdfPCell(new Phrase("MBG", arial8));
        	cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        	cell.setLeading(8.0f, 0.0f);
            cell.setGrayFill(0.8f);
        	uz3.addCell(cell);
        	cell = new PdfPCell(new Phrase("POSTOTAK\n"+"OSOBNOG\n"+"ODBITKA", arial6));
        	cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        	cell.setLeading(6.0f, 0.0f);
            cell.setGrayFill(0.8f);
        	uz3.addCell(cell);
        	// The nested heading takes the last three columns, so the heading row holds exactly
        	// ten columns: seven single cells and one cell spanning three.
        	cell = new PdfPCell(uz3);
            cell.setColspan(3);
        	uz.addCell(cell);
        	// One numbering row, 1 to 10, fills all ten columns.
        	for (int i=1; i < 11 ; i++) {
            	cell = new PdfPCell(new Phrase(""+i, arial6));
            	cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            	cell.setLeading(8.0f, 0.0f);
            	uz.addCell(cell);
        	}
        	// Always 18 rows. Members after the eighteenth are not printed, and empty rows keep
        	// the grid.
        	for (int i=0; i < 18 ; i++) {
            	if (clanovi.size() > i) {
             	  // The leading "\n" pushes each value onto the lower line of a row two lines
             	  // tall. The height comes from the two stacked dates in d2.
             	  cell = new PdfPCell(new Phrase("\n"+(i+1), arial8));
            	}
             	else {
             		cell = new PdfPCell(new Phrase("\n", arial8));
                }
            	cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            	cell.setLeading(8.0f, 0.0f);
            	uz.addCell(cell);
             	if (clanovi.size() > i) {
               	  cell = new PdfPCell(new Phrase("\n"+((PK23clan)clanovi.get(i)).imeiprezime, arial8));
            	}
             	else {
             		cell = new PdfPCell(new Phrase("\n", arial8));
                }
            	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            	cell.setLeading(8.0f, 0.0f);
            	uz.addCell(cell);
             	if (clanovi.size() > i) {
               	  cell = new PdfPCell(new Phrase("\n"+((PK23clan)clanovi.get(i)).srodstvo, arial8));
            	}
             	else {
             		cell = new PdfPCell(new Phrase("\n", arial8));
                }
            	cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            	cell.setLeading(8.0f, 0.0f);
            	uz.addCell(cell);
             	if (clanovi.size() > i) {
               	  cell = new PdfPCell(new Phrase("\n"+((PK23clan)clanovi.get(i)).jmbg, arial8));
            	}
             	else {
             		cell = new PdfPCell(new Phrase("\n", arial8));
                }
            	cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            	cell.setLeading(8.0f, 0.0f);
            	uz.addCell(cell);
             	if (clanovi.size() > i) {
              	  cell = new PdfPCell(new Phrase("\n"+((PK23clan)clanovi.get(i)).invalidnost, arial8));
            	}
             	else {
             		cell = new PdfPCell(new Phrase("\n", arial8));
                }
            	cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            	cell.setLeading(8.0f, 0.0f);
            	uz.addCell(cell);
             	if (clanovi.size() > i) {
             	  cell = new PdfPCell(new Phrase("\n"+((PK23clan)clanovi.get(i)).podrucje, arial8));
            	}
             	else {
             		cell = new PdfPCell(new Phrase("\n", arial8));
                }
            	cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            	cell.setLeading(8.0f, 0.0f);
            	uz.addCell(cell);
             	// A one-column table that stacks the valid-from and valid-to dates in the seventh
             	// column. A null date prints as an empty line, so the row keeps its height.
             	PdfPTable d2 = new PdfPTable(1);
              	if (clanovi.size() > i && ((PK23clan)clanovi.get(i)).datvazod != null) {
            	  cell = new PdfPCell(new Phrase(Fun.FormatDate(((PK23clan)clanovi.get(i)).datvazod, "dd.MM.yyyy"), arial8));
            	}
              	else {
             		cell = new PdfPCell(new Phrase("\n", arial8));
                }
            	cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            	cell.setLeading(8.0f, 0.0f);
            	d2.addCell(cell);
              	if (clanovi.size() > i && ((PK23clan)clanovi.get(i)).datvazdo != null) {
                 	  cell = new PdfPCell(new Phrase(Fun.FormatDate(((PK23clan)clanovi.get(i)).datvazdo, "dd.MM.yyyy"), arial8));
            	}
              	else {
             		cell = new PdfPCell(new Phrase("\n", arial8));
                }
            	cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            	cell.setLeading(8.0f, 0.0f);
            	d2.addCell(cell);
            	// addCell(PdfPTable) wraps d2 in the table's default cell, so the box border, 0.1
            	// width and padding of 1 from getTableB23Uzdrzavani apply here. The other cells
            	// are added as PdfPCell and keep their own settings.
            	uz.addCell(d2);
              	if (clanovi.size() > i) {
                	  cell = new PdfPCell(new Phrase("\n"+((PK23clan)clanovi.get(i)).odbiime, arial8));
             	}
              	else {
              		cell = new PdfPCell(new Phrase("\n", arial8));
                 }
             	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
             	cell.setLeading(8.0f, 0.0f);
             	uz.addCell(cell);
              	if (clanovi.size() > i) {
                 	  cell = new PdfPCell(new Phrase("\n"+((PK23clan)clanovi.get(i)).odbijmbg, arial8));
             	}
              	else {
              		cell = new PdfPCell(new Phrase("\n", arial8));
                 }
             	cell.setHorizontalAlignment(Element.ALIGN_CENTER);
             	cell.setLeading(8.0f, 0.0f);
             	uz.addCell(cell);
              	// A percentage of 0, whether from a missing or zero field, prints as an empty cell
              	// instead of a number.
              	if (clanovi.size() > i && ((PK23clan)clanovi.get(i)).odbipostotak != 0) {
                	  // The trailing space keeps the right-aligned number off the cell border.
                	  cell = new PdfPCell(new Phrase("\n"+RFormat.RFormat(((PK23clan)clanovi.get(i)).odbipostotak, 0, 8)+" ", arial8));
             	}
              	else {
              		cell = new PdfPCell(new Phrase("\n", arial8));
                 }
             	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
             	cell.setLeading(8.0f, 0.0f);
            	uz.addCell(cell);
        	}
        	// The 4-point padding sets the member table inside p2's 800-point width.
        	cell = new PdfPCell(uz);
        	cell.setPadding(4f);
        	p2.addCell(cell);
        	
        	// This legend explains markers (2) and (4) used in the member table headings.
        	Phrase sf=new Phrase();
        	sf.add(new Chunk("(2) ",arial5).setTextRise(5f));
        	sf.add(new Chunk("I",arial7b));
        	sf.add(new Chunk("-invalidnost; ",arial7));
        	sf.add(new Chunk("I*",arial7b));
        	sf.add(new Chunk("-invalidnost 100% ili na temelju invalidnosti pravo na pomoć i njegu ",arial7));
        	sf.add(new Chunk("(4) ",arial5).setTextRise(5f));
        	sf.add(new Chunk("S",arial7b));
        	sf.add(new Chunk("-supružnik, ",arial7));
        	sf.add(new Chunk("U",arial7b));
        	sf.add(new Chunk("-uzdržavani član, ",arial7));
        	sf.add(new Chunk("D1",arial7b));
        	sf.add(new Chunk("-prvo dijete, ",arial7));
        	sf.add(new Chunk("D2",arial7b));
        	sf.add(new Chunk("-drugo dijete, ",arial7));
        	sf.add(new Chunk("D3",arial7b));
        	sf.add(new Chunk("-treće dijete, ",arial7));
        	sf.add(new Chunk("D4",arial7b));
        	sf.add(new Chunk("-četvrto dijete, ",arial7));
        	sf.add(new Chunk("D5",arial7b));
        	sf.add(new Chunk("-peto dijete i nadalje",arial7));
        	cell = new PdfPCell(sf);
        	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setLeading(8.0f, 0.0f);
            cell.setBorder(Rectangle.NO_BORDER);
        	p2.addCell(cell);
        	
        	// 800 points wide from x 21, ending at x 821 on the 842-point landscape page. The top
        	// is at y 570 of 595.
        	p2.setTotalWidth(800);
        	p2.writeSelectedRows(0, -1, 21, 570, cb);
	
        	// Switches back to portrait before newPage, so the next person's first page is
        	// portrait A4 with the margins start set.
        	document.setPageSize(PageSize.A4);
        	document.setMargins(10, 20, 10, 20);
        	document.newPage();

		}  catch(Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		
	}

	/**
	 * The relative widths 4, 18, 8, 10, 6, 10, 10, 16, 10 and 8 add up to 100. At about 792 usable
	 * points the name column gets about 143. The default-cell settings reach only cells added
	 * without their own PdfPCell, such as the nested date table.
	 */
	private PdfPTable getTableB23Uzdrzavani() throws BadElementException, DocumentException {
		
      	PdfPTable datatable = new PdfPTable(10);
      	
  	    float[] headerwidths = {4, 18, 8, 10, 6, 10, 10, 16, 10,  8};
		  
        datatable.setWidths(headerwidths);
               
        datatable.getDefaultCell().setBorderWidth(0.1f);
        datatable.getDefaultCell().setBorder(Rectangle.BOX);
        datatable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
        datatable.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);
        datatable.getDefaultCell().setPadding(1);
           
		return datatable;
	}

	/**
	 * Three columns in the ratio 16 to 10 to 8, matching the last three columns of the member
	 * table it sits over.
	 */
	private PdfPTable getTableB23Odbitak() throws BadElementException, DocumentException {

     	PdfPTable datatable = new PdfPTable(3);
      	
  	    float[] headerwidths = {16, 10,  8};
		  
        datatable.setWidths(headerwidths);
               
        datatable.getDefaultCell().setBorderWidth(0.1f);
        datatable.getDefaultCell().setBorder(Rectangle.BOX);
        datatable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
        datatable.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);
        datatable.getDefaultCell().setPadding(1);
           
		return datatable;
	}

	/**
	 * A single column at full width with borderless defaults. It serves both as the MBG block on
	 * page one and as the frame table for page two.
	 */
	private PdfPTable getTableU() throws BadElementException, DocumentException {

     	PdfPTable datatable = new PdfPTable(1);
      	
  	    float[] headerwidths = {100};
		  
        datatable.setWidths(headerwidths);
               
        datatable.getDefaultCell().setBorderWidth(0.0f);
        datatable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
        datatable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
        datatable.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);
        datatable.getDefaultCell().setPadding(1);
           
		return datatable;
	}

	/**
	 * Four columns in the ratio 10 to 17 to 58 to 15. The first, narrow, empty column sits over
	 * the image.
	 */
	private PdfPTable getTableAHead() throws BadElementException, DocumentException {

		PdfPTable datatable = new PdfPTable(4);

		float[] headerwidths = { 10f, 17f, 58f, 15f };
		datatable.setWidths(headerwidths);

		datatable.getDefaultCell().setBorderWidth(0.1f);
		datatable.getDefaultCell().setBorderColor(Color.WHITE);
		datatable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
		datatable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
		datatable.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);
		datatable.getDefaultCell().setPadding(1);

		return datatable;
	}

	/**
	 * Two columns in the ratio 70 to 30, holding the name block on the left and the MBG block on
	 * the right. Full-width rows use colspan 2.
	 */
	private PdfPTable getTableA1Opci() throws BadElementException, DocumentException {

		PdfPTable datatable = new PdfPTable(2);

		float[] headerwidths = {70.0f,30.0f};
		datatable.setWidths(headerwidths);

		datatable.getDefaultCell().setBorderWidth(0.1f);
		datatable.getDefaultCell().setBorderColor(Color.WHITE);
		datatable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
		datatable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
		datatable.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);
		datatable.getDefaultCell().setPadding(1);

		return datatable;
	}

	/**
	 * A narrow number column, 5 percent, beside a content column, 95 percent.
	 */
	private PdfPTable getTableA1Ime() throws BadElementException, DocumentException {

		PdfPTable datatable = new PdfPTable(2);

		float[] headerwidths = {5.0f,95.0f};
		datatable.setWidths(headerwidths);

		datatable.getDefaultCell().setBorderWidth(0.1f);
		datatable.getDefaultCell().setBorderColor(Color.WHITE);
		datatable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
		datatable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
		datatable.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);
		datatable.getDefaultCell().setPadding(1);

		return datatable;
	}

	/**
	 * Columns for row number, municipality code, address and date in the ratio 3.5 to 12 to 69.5
	 * to 15, which adds up to 100.
	 */
	private PdfPTable getTableA1Adresa() throws BadElementException, DocumentException {

		PdfPTable datatable = new PdfPTable(4);

		float[] headerwidths = {3.5f,12.0f,69.5f,15.0f};
		datatable.setWidths(headerwidths);

		datatable.getDefaultCell().setBorderWidth(0.1f);
		datatable.getDefaultCell().setBorderColor(Color.WHITE);
		datatable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
		datatable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
		datatable.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);
		datatable.getDefaultCell().setPadding(1);

		return datatable;
	}

	/**
	 * Five columns in the ratio 10 to 15 to 20 to 25 to 30, shared by the II.1 deduction table and
	 * the signature block.
	 */
	private PdfPTable getTableA21Odbitak() throws BadElementException, DocumentException {

		PdfPTable datatable = new PdfPTable(5);

		float[] headerwidths = {10.0f,15.0f,20.0f,25.0f,30.0f};
		datatable.setWidths(headerwidths);

		datatable.getDefaultCell().setBorderWidth(0.1f);
		datatable.getDefaultCell().setBorderColor(Color.WHITE);
		datatable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
		datatable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
		datatable.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);
		datatable.getDefaultCell().setPadding(1);

		return datatable;
	}

}
