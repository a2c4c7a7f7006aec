/*
 * Prints price labels into a PDF on a fixed A4 grid, one label for each row of a Swing table, and
 * then hands the file to Fun.run. main reads the caller's arguments and the IniXml settings,
 * creates a uniquely named PDF and opens the shared static document and writer. Report0 opens the
 * database connection, walks the table rows and advances the row and column counters.
 * Stampaj_naljepnicu draws each label from many small tables placed at absolute coordinates. The
 * read_art_1, read_art_2 and citaj_* helpers pass their results through instance fields (sadrjm,
 * w_jm, w_barcod, n_nazpart), so each must run before the drawing step that reads its field.
 */
package hr.obradex.mpvp.mp42p01;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.Barcode39;
import com.itextpdf.text.pdf.BarcodeEAN;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi;
import hr.obradex.util.MyDouble;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;

import javax.swing.JFormattedTextField;
import javax.swing.JTable;

/**
 * The instance fields hold both the caller's settings and per-label scratch values, so a single
 * instance should print one run at a time.
 */
public class Mp42p01_53 {

	// pdf dokument
	static Document document = null;
	/**
	 * Static, so every instance shares one document and writer; Stampaj_naljepnicu draws through
	 * writer, which main assigns before Report0 runs.
	 */
	static PdfWriter writer;

	/**
	 * Used with the OS user name as the key under which Report0 saves the grid layout through
	 * Fun.setUserProp.
	 */
	public String w_prghelp 	= "Mp42p01_8";	// program pozivatelj (aplikacija i modul)

	public String databaseDirectory = "";
	public	String sNameOfPdf 		= "";

	public String acrobatpath     = "";
	public String pdfDirectory    = "";
	public String dbDriver    = "";
	public String dbUrl    = "";
	public String dbUser     = "";
	public String dbPassword = "";
	public String logoFile   = "";
	public String logoX      = "";
	public String logoY      = "";
	public String logoposX   = "";	// odmak slike od odmaka podrucja ispisa
	public String logoposY   = "";
	public String logoposXr  = "";
	public String logoposYr  = "";
	public String logoOfset  = "";
	public String fontpath	 = "";
	public String resourcePath = "";
	/**
	 * Parsed from logoOfset in main; a missing setting leaves "N/A", which Float.parseFloat
	 * rejects, so main throws before the document exists.
	 */
	public float  F_logoOfset   = 0;

	// za rad s bazom
	public  Connection               con;

	/**
	 * Prefix for the temporary PDF name; File.createTempFile adds a unique part before ".pdf".
	 */
	public	String naziv_liste 	= "Naljepnice_cije_";
	public	String w_poduzece	= "0";
	public	String w_nivo		= "0";
	public	String w_skladiste	= "0";
	public	String w_trgovina	= "0";
	public	String w_godina		= "0";
	public	String w_status		= "0";
	public	String w_operater	= "0";
	/**
	 * Grid size in labels per page, parsed in Report0 from args[13] and args[14]; i_kolona is also
	 * a divisor in the row 3, 5 and 8 width calculations.
	 */
	int i_redova	= 0;
	int i_kolona	= 0;
	int i_top		= 0;
	int i_left		= 0;
	int i1_top		= 0;
	int i1_left		= 0;
	/**
	 * Page offsets and gaps between labels in PDF points, from args[15] to args[18].
	 */
	int d_x_ofs 	= 0;
	int d_y_ofs 	= 0;
	int d_razmak_r 	= 0;
	int d_razmak_k 	= 0;
	/**
	 * Extra left shift in points for the article code, supplier and unit price lines (rows 7 to
	 * 10).
	 */
	int	d_odmak_art = 5;
	int	w_godobr	= 0;
	int	w_mjeobr	= 0;
	/**
	 * Receipt number and year, set by Report0 for each table row and printed by Stampaj_naljepnicu
	 * in row 8.
	 */
	String w_bropri	= "";
	String w_godpri	= "";
	String w_jm	= "";
	/**
	 * Set by read_art_1 for the current article; it divides the price in the unit price line, and
	 * 0 means no unit price can be derived.
	 */
	public	double sadrjm	;
	String	username	= "";
	String CRLF = System.getProperty("line.separator");

	public	String  w_naztrg = "";
	public	int w_dali_barcod	= 0;
	public	int w_dali_grid		= 0;
	public	int w_dali_dobavljac		= 0;
	public	int w_dali_zapisnik		= 0;
	public	int w_dali_kriz		= 0;

	/**
	 * Filled by read_art_2 and then padded in Stampaj_naljepnicu; its trimmed length chooses the
	 * barcode type.
	 */
	public	String w_barcod		= "";
	/**
	 * Supplier text set by citaj_partnera; get_stara_cijena and its action variant reset it to "",
	 * so it has to be read before they run.
	 */
	public	String n_nazpart		= "";

	int i_zvijezdica = 0;
	
	public int w_tip=0;
	
	/**
	 * RGB colour of the price, currency and old price text, from args[23] to args[25].
	 */
	int w_boja_r=0;
	int w_boja_g=0;
	int w_boja_b=0;

	/**
	 * Reset to 575 for each label; it is the base for the column-width formula and the final width
	 * of row 9.
	 */
	int tot_width=575;

	/**
	 * Reads the flags from fixed positions in args, builds the output file, runs Report0 between
	 * document.open and document.close, then closes the connection and opens the result. Any
	 * failure inside the main try is rethrown as BMException carrying only the message.
	 */
	public void main(String[] args, JTable jt, int tip	) throws BMException {

		w_poduzece		= args[0];
		w_nivo			= args[1];
		w_skladiste		= args[2];
		w_trgovina		= args[3];
		w_godina		= args[4];
		w_status		= args[5];
		w_operater		= args[6];
		// These parses sit outside any try, so a non-numeric flag throws NumberFormatException
		// before a file is created.
		w_dali_barcod	= Integer.parseInt(args[19]);
		w_dali_grid		= Integer.parseInt(args[20]);
		w_dali_dobavljac		= Integer.parseInt(args[21]);
		w_dali_zapisnik		= Integer.parseInt(args[22]);

		w_dali_kriz		= Integer.parseInt(args[26]);

		w_tip=tip;
		
	    username 		= System.getProperty("user.name");
		
	    //-----------------------------------------------------------
	    // Boja
		//-----------------------------------------------------------
	      try{
	      	// If any of the three colour values is missing or not numeric, all three fall back to
	      	// 0, which is black.
	      	w_boja_r = Integer.parseInt(args[23]);
	      	w_boja_g = Integer.parseInt(args[24]);
	      	w_boja_b = Integer.parseInt(args[25]);
	      } catch (Exception ep) {
	    	  w_boja_r=0;
	    	  w_boja_g=0;
	    	  w_boja_b=0;
	      }

	    //-----------------------------------------------------------
	    // Procitaj postavke programa
		//-----------------------------------------------------------
	    try {
			// A failed settings load is only printed; each get below then returns its default,
			// mostly "N/A".
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
			
		}

		databaseDirectory	= IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory     = IniXml.opcije.get("pdfDirectory"   ,"N/A");
		acrobatpath      = IniXml.opcije.get("acrobatpath"    ,"N/A");
		dbDriver    = IniXml.opcije.get("dbDriver"   ,"N/A");
		dbUrl    = IniXml.opcije.get("dbUrl"   ,"N/A");
		dbUser     = IniXml.opcije.get("dbUser"    ,"N/A");
		dbPassword    = IniXml.opcije.get("dbPassword"     ,"N/A");
		resourcePath = IniXml.opcije.get("resourcePath","resources/");


		// Fallback name; it is used only if the temporary file cannot be created in pdfDirectory.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		try {
			// createTempFile creates an empty file with a unique name, so runs never overwrite
			// each other's output.
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		logoFile     = IniXml.opcije.get("logoFile"    ,"N/A");
		logoX        = IniXml.opcije.get("logoX"       ,"N/A");
		logoY        = IniXml.opcije.get("logoY"       ,"N/A");
		logoposX     = IniXml.opcije.get("logoposX"    ,"N/A");  // odmak slike od odmaka podrucja ispisa
		logoposY     = IniXml.opcije.get("logoposY"    ,"N/A");
		logoposXr    = IniXml.opcije.get("logoposXr"    ,"N/A");
		logoposYr    = IniXml.opcije.get("logoposYr"    ,"N/A");
		logoOfset    = IniXml.opcije.get("logoOfset"   ,"N/A");
		fontpath    = IniXml.opcije.get("fontpath"   ,"N/A");
		F_logoOfset  = Float.parseFloat(logoOfset);

		// kreiramo dokument
		try {
			// Zero margins make every absolute coordinate used later measure from the page edge.
			document =  new Document(PageSize.A4, 0, 0, 0, 0);	// left, right, top, bottom
			// Instantiate a PdfWriter that listens to the document
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));		

			// Opis dokumenta
			document.addAuthor("Primjer d.o.o."); 
			document.addCreator("MpVp ver. 1.00"); 
			document.addSubject("Naljepnice s cijenama"); 

			// Open the document
			document.open();

			// pozovi rutinu za ispis tiskanice
			Report0(args, jt);

			// zatvaranje dokumenta
			document.close();


			try {
				// con is opened in Report0, so it is closed here after the whole document has been
				// written.
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}


			// otvori pdf
			String [] ppp ={sNameOfPdf};
			// Receives the canonical path of the finished PDF.
			Fun.run(ppp);

		}
		catch (Exception e) {
			// Only the message is kept, and the stack trace of the cause is lost.
			throw new BMException(e.getMessage());
		}
	}

	/**
	 * Parses the grid and layout arguments, connects to the database, stores the layout as user
	 * properties, then prints one label per table row. It returns as soon as a row's first column
	 * is blank or unreadable, because the loop has no other exit.
	 */
	private void Report0 (String[] args, JTable jt ) throws BMException {

		try {
				w_poduzece		= args[0];
				w_nivo			= args[1];
				w_skladiste		= args[2];
				w_trgovina		= args[3];
				w_godina		= args[4];
				w_status		= args[5];
				w_operater		= args[6];
				// Fun.Str2Int is used for the layout values, while the flags use Integer.parseInt,
				// which throws on bad input.
				i_redova	= Fun.Str2Int(args[13]);
				i_kolona	= Fun.Str2Int(args[14]);
				d_x_ofs = Fun.Str2Int(args[15]);
				d_y_ofs = Fun.Str2Int(args[16]);
				d_razmak_r = Fun.Str2Int(args[17]);
				d_razmak_k = Fun.Str2Int(args[18]);
				w_dali_barcod	= Integer.parseInt(args[19]);
				w_dali_grid		= Integer.parseInt(args[20]);
				w_dali_dobavljac		= Integer.parseInt(args[21]);
				w_dali_zapisnik		= Integer.parseInt(args[22]);
				w_dali_kriz		= Integer.parseInt(args[26]);
				Fun.MyDebug("Naljepnice " + i_redova + " X " + i_kolona);

				// pristup bazi podataka
				try {
					// Load the database driver
			    	String databaseDriverName = dbDriver;
					// The driver class name comes from the settings; a failed load or connect is
					// only printed, and con may remain unset.
					Class.forName(databaseDriverName).newInstance();
					// Get a connection
					con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);

				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}


				// update parametara
				Fun.setUserProp(con, username, w_prghelp, "REDOVA", 		args[13]);
				// Saves the layout values under this program's key so they are tied to the current
				// OS user.
				Fun.setUserProp(con, username, w_prghelp, "KOLONA", 		args[14]);
				Fun.setUserProp(con, username, w_prghelp, "X_OFS", 		args[15]);
				Fun.setUserProp(con, username, w_prghelp, "Y_OFS", 		args[16]);
				Fun.setUserProp(con, username, w_prghelp, "RAZMAK_R", 		args[17]);
				Fun.setUserProp(con, username, w_prghelp, "RAZMAK_K", 		args[18]);

				// cr and ck are the grid row and column of the next label on the current page;
				// both start at the top-left.
				int cr    = 0;
				int ck    = 0;
				int petlja    = 0;
				 
				// citaj opis trgovine
				citaj_trgovinu();

				String w_sifart ="";
				String w_nazart ="";
				double w_cijena1 =0;
				
				int brojac=0;

				String trgok="";
				
				// Table rows are read only when w_tip is 4 or 5; the two types differ only in
				// which columns hold the price and the receipt data.
				while (petlja==0){
					if(w_tip==4){
						// podaci iz tablice
						try {
							// For type 4, columns are 0 code, 1 name, 4 price, 6 receipt number
							// and 7 receipt date.
							w_sifart = jt.getValueAt(brojac,0).toString().trim();
						} catch (Exception sqle) {
							w_sifart ="";
						}
						Fun.MyDebug("art=" + w_sifart);
						// prazni redak znaci kraj
						if ( w_sifart.trim().compareTo("") == 0){
							// An empty or missing code ends the run; document.close is done back
							// in main.
							petlja = 1;
							return;
						}	
	      	w_nazart = jt.getValueAt(brojac,1).toString();
	      	try {
		      	// Parsing tries Double.parseDouble, then MyDouble.parseDouble, then falls back to
		      	// 0.0, which later prints a blank price.
		      	w_cijena1 = Double.parseDouble(jt.getValueAt(brojac,4).toString());
	      	} catch (Exception sqle) {
	      		try {
					w_cijena1 = MyDouble.parseDouble(jt.getValueAt(brojac,4).toString());
	      		} catch (Exception sqle1) {
	      			w_cijena1=0.0;
	      		}
	      	}

			try { 
		      	w_bropri = jt.getValueAt(brojac,6).toString();
				// Keeps the date text from index 6 onward, so a 10-character date gives its last
				// four characters; a shorter value falls through to the blank defaults.
				w_godpri = jt.getValueAt(brojac,7).toString().substring(6);
			} catch (Exception sqle) {
				w_bropri = "      ";
				w_godpri = "    ";
			}
			
			// Built for the call below; the label itself reprints w_bropri and w_godpri from the
			// fields.
			trgok=w_bropri+"/"+w_godpri;
				
				
				
	      }
				// For type 5, every column after the name is one position further left than for
				// type 4: price 3, receipt number 5, date 6.
				if(w_tip==5){
				// podaci iz tablice
				try {
					w_sifart = jt.getValueAt(brojac,0).toString().trim();
				} catch (Exception sqle) {
					w_sifart ="";
				}
				Fun.MyDebug("art=" + w_sifart);
				// prazni redak znaci kraj
				if ( w_sifart.trim().compareTo("") == 0){
					petlja = 1;
					return;
				}	
			w_nazart = jt.getValueAt(brojac,1).toString();
			try {
		      	w_cijena1 = Double.parseDouble(jt.getValueAt(brojac,3).toString());
			} catch (Exception sqle) {
	      		try {
	      			w_cijena1 = MyDouble.parseDouble(jt.getValueAt(brojac,3).toString());
	      		} catch (Exception sqle1) {
	      			w_cijena1=0.0;
	      		}
	      	}

		  	try { 
	      	w_bropri = jt.getValueAt(brojac,5).toString();
	      	w_godpri = jt.getValueAt(brojac,6).toString().substring(6);
		  	} catch (Exception sqle) {
		  		w_bropri = "      ";
			w_godpri = "    ";
		  	}
		  	trgok=w_bropri+"/"+w_godpri;
			}
							// Draws at the current grid cell; the counters are advanced only after
							// drawing.
							Stampaj_naljepnicu(cr,ck,w_sifart + "",w_nazart,trgok,w_cijena1);
			

					// The column wraps into the next row; for example, with 3 columns, the label
					// after ck=2 moves to ck=0 and cr+1.
					ck++;
					if (ck == i_kolona) {
						ck=0;
						cr++;
					}

					// When the row count reaches i_redova, a new page starts and drawing resumes
					// in the top row; with 7 rows of 3, the page turns after the 21st label.
					if (cr == i_redova) {
						cr=0;
						document.newPage();
					}
					brojac++;		
			}
			return;
			}
		catch (Exception e) {
			throw new BMException(e.getMessage());
		}
	}

	/**
	 * Draws one label at grid cell (row, col) by writing a series of two-column tables with
	 * writeSelectedRows, which places each table's top-left corner at the given point. Vertical
	 * placement inside the label comes from cell padding rather than separate rows. Any exception
	 * is printed and only this label is affected, so the loop keeps going.
	 */
	private void Stampaj_naljepnicu(int row, int col, String sifart, String nazart, String trgok, double cijena) {

		// The font is loaded from resourcePath for every label with Cp1250 encoding and embedding;
		// a missing font file aborts this label only.
		try {

			// pdf font
			BaseFont warial = BaseFont.createFont(resourcePath + "fonts/arial.ttf", "Cp1250", true);
			// pdf fontovi
			Font arial6 = new Font(warial, 6 , Font.NORMAL);
			Font arial8 = new Font(warial, 8 , Font.NORMAL);
			Font arial10 = new Font(warial, 10 , Font.NORMAL);
			Font arial10b = new Font(warial, 10 , Font.BOLD);
			Font arial15 = new Font(warial, 15 , Font.BOLD);
			Font arial12= new Font(warial, 12 , Font.BOLD);

			// Groups thousands in threes and keeps two decimals, for example 1234.5 gives 1,234.50
			// with the separators of the default locale.
			DecimalFormat f_iznos =  new DecimalFormat("######,##0.00");

			// The direct content layer takes absolute coordinates with the origin at the
			// bottom-left of the page.
			PdfContentByte cb = writer.getDirectContent();

			// The gap is added only after the first row or column; it is multiplied by the index
			// below, so at index 0 it contributes nothing either way.
			if ( row == 0) { 
				i1_top = 0;
			} else {
				i1_top = d_razmak_r;
			}
			if ( col == 0) { 
				i1_left = 0;
			} else {
				i1_left = d_razmak_k;
			}
			
			tot_width=575;
			
			// Label size in points; 3 columns of 191 come to 573, which fits inside tot_width of
			// 575.
			int w_width		= 191;	// sirina naljepnice
			int w_high		= 108;	// visina naljepnice
			
			// Example: d_x_ofs 10, d_razmak_k 2, col 2 gives 10 + 382 + 4 = 396; with d_y_ofs 20,
			// d_razmak_r 3, row 1 the y below is 842 - 131 = 711.
			float x_pozicija = d_x_ofs + w_width * col + i1_left * col;
			
			// 842 = visina A4 stranice u tockama
			float y_pozicija = 842 - (d_y_ofs + w_high * row + i1_top * row);

			// Row 1 holds only the article name spanning both columns, written at the label's
			// top-left corner.
			PdfPTable table = new PdfPTable(2);
			table.getDefaultCell().setBorder(Rectangle.NO_BORDER);	
			table.getDefaultCell().setHorizontalAlignment(Rectangle.ALIGN_CENTER);
			table.getDefaultCell().setVerticalAlignment(Rectangle.ALIGN_MIDDLE);
			table.setTotalWidth(w_width); 

			// citaj dodatne podatke o artiklu
				read_art_1(sifart);
				// pokusaj iscitati barcod
				if ( w_dali_barcod == 1) {
					// Cleared first because read_art_2 sets w_barcod only when it finds a row, so
					// a previous article's code must not remain.
					w_barcod = "";
					read_art_2(sifart);	// w_barcod
					// Padding then cutting to 13 characters means no barcode becomes 13 spaces and
					// a longer one is truncated to 13.
					w_barcod = (w_barcod + "                    ").substring(0,13);
				} else {
					w_barcod = "                    ";
				}
				
				// pokusaj generirati barcod
				float barcodeWidth = 130F;
				// The image is scaled to 130 by 15 points whatever the type, so EAN-13, EAN-8 and
				// Code 39 all occupy the same box.
				float barcodeHeight = 15F;

				Image imageBC = null;
				

				// EAN 13
				if ( w_barcod.trim().length() == 13) {
					// Chosen when the trimmed code has exactly 13 characters.
					BarcodeEAN codeEAN = new BarcodeEAN();
					codeEAN.setCode(w_barcod);
					codeEAN.setGuardBars(true);
					codeEAN.setBarHeight(barcodeHeight);
					imageBC = codeEAN.createImageWithBarcode(cb, null, null);			
					imageBC.scaleToFit(barcodeWidth, barcodeHeight);
				} // EAN 8 
				else if ( w_barcod.trim().length() == 8) {
					// An 8-character code still carries the 5 padding spaces added above; only its
					// trimmed length selects EAN-8.
					BarcodeEAN codeEAN = new BarcodeEAN();
					codeEAN.setCodeType(BarcodeEAN.EAN8);
					codeEAN.setCode(w_barcod);
					codeEAN.setGuardBars(true);
					codeEAN.setBarHeight(barcodeHeight);
					imageBC = codeEAN.createImageWithBarcode(cb, null, null);
				}	else { 
				// 	CODE 39 iz sifre artikla
					Barcode39 code39= new Barcode39();
					// Fallback when there is no 13 or 8 character barcode or barcodes are switched
					// off; the article code itself is encoded.
					code39.setCode(sifart + "");
					code39.setBarHeight(barcodeHeight);
					code39.setStartStopText(false);
					if ( i_zvijezdica == 1) {
						code39.setStartStopText(true);	
					}
					imageBC = code39.createImageWithBarcode(cb, null, null);	
				}

				PdfPCell cell = new PdfPCell(new Phrase(8, new Chunk(" ", arial6)));
				
				// red 1 sa imenom artikla
				String red = "";
				// Both branches keep the first 29 characters of the name, padding with spaces when
				// it is shorter.
				if ( nazart.trim().length() < 30) {
					red = nazart + "                                                        ";
					red = red.substring(0,29);
					cell = new PdfPCell(new Phrase(8, new Chunk(red, arial10)));
				} else {
					red = nazart + "                                         ";
					red = red.substring(0,29);
					cell = new PdfPCell(new Phrase(8, new Chunk(red, arial10)));					
				}
				cell.setHorizontalAlignment(Rectangle.ALIGN_CENTER);
				cell.setVerticalAlignment(Rectangle.ALIGN_TOP);
				cell.setColspan(2);
				cell.setBorder(Rectangle.NO_BORDER);	
				
				// Negative top padding pulls the name up to the label's top edge.
				cell.setPaddingTop(-1);

				table.addCell(cell);

				// ispis
				table.setTotalWidth(w_width); 
				// Row 1 is drawn at the label origin; the following rows use their own offsets or
				// large paddings from the same origin.
				table.writeSelectedRows(0, -1, x_pozicija, y_pozicija, cb);


				// red 2 sa slikom bar koda
				table = new PdfPTable(2);
				// Forces exactly 130 by 15 points; the EAN-13 branch had already scaled to fit.
				imageBC.scaleAbsolute(barcodeWidth, barcodeHeight);
				PdfPCell cell1 = new PdfPCell(imageBC);
				cell1.setColspan(2);
				cell1.setHorizontalAlignment(Rectangle.ALIGN_CENTER);
				cell1.setBorder(Rectangle.NO_BORDER);
				if ( w_dali_grid == 1) {
					cell.setBorder(Rectangle.LEFT);
				}
				cell1.setVerticalAlignment(Rectangle.ALIGN_TOP);
				
				
				table.addCell(cell1);

				
				// linija
				cell = new PdfPCell(new Phrase(8, new Chunk("", arial6)));
				cell.setBorder(Rectangle.NO_BORDER);	
				// ako je linija ispisna
				if ( w_dali_grid == 1) {
					// With the grid flag, this empty cell under the barcode gets a right border.
					cell.setBorder(Rectangle.RIGHT);	
				}
				cell.setColspan(2);
				table.addCell(cell);


				// ispis
				table.setTotalWidth(w_width); 
				// The barcode row sits 15 points below the label's top.
				table.writeSelectedRows(0, -1, x_pozicija, y_pozicija - 15, cb);


				// red 3
				table = new PdfPTable(2);
				table.getDefaultCell().setBorder(Rectangle.NO_BORDER);	
				table.getDefaultCell().setHorizontalAlignment(Rectangle.ALIGN_CENTER);
				table.getDefaultCell().setVerticalAlignment(Rectangle.ALIGN_MIDDLE);
				// This width is replaced by w_width before the table is written.
				table.setTotalWidth((float) (tot_width-d_x_ofs)/i_kolona); 

				
				float visina = 70;

				cell = new PdfPCell(new Phrase(8, new Chunk(" ", arial6)));
				cell.setBorder(Rectangle.NO_BORDER);	
				if ( w_dali_kriz == 1) {
					cell.setBorder(Rectangle.TOP + Rectangle.LEFT);
				}
				// Set after the kriz check, so when both flags are 1 the grid borders win.
				if ( w_dali_grid == 1) {
					cell.setBorder(Rectangle.TOP + Rectangle.BOTTOM + Rectangle.LEFT);	
				}
				cell.setHorizontalAlignment(Rectangle.ALIGN_LEFT);
				cell.setVerticalAlignment(Rectangle.ALIGN_TOP);
				cell.setColspan(1);
				// The two fixed-height 70 point cells form the label's frame or cross area when
				// the grid or cross flag is set.
				cell.setFixedHeight(visina);
				table.addCell(cell);
				cell = new PdfPCell(new Phrase(8, new Chunk(" ", arial6)));
				cell.setBorder(Rectangle.NO_BORDER);
				if ( w_dali_kriz == 1) {
					cell.setBorder(Rectangle.TOP + Rectangle.LEFT);
				}
				if ( w_dali_grid == 1) {
					cell.setBorder(Rectangle.BOX);	
				}
				cell.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
				cell.setVerticalAlignment(Rectangle.ALIGN_TOP);
				cell.setColspan(1);
				cell.setFixedHeight(visina);
				table.addCell(cell);

				table.setTotalWidth(w_width); 
				table.writeSelectedRows(0, -1, x_pozicija, y_pozicija - 30, cb);



				// 4 
				table = new PdfPTable(2);
				table.getDefaultCell().setBorder(Rectangle.NO_BORDER);	
				table.getDefaultCell().setHorizontalAlignment(Rectangle.ALIGN_CENTER);
				table.getDefaultCell().setVerticalAlignment(Rectangle.ALIGN_MIDDLE);
				table.setTotalWidth(w_width); 

				cell = new PdfPCell(new Phrase(8, new Chunk(" ", arial6)));
				cell.setBorder(Rectangle.NO_BORDER);
				cell.setHorizontalAlignment(Rectangle.ALIGN_LEFT);
				cell.setColspan(1);
				table.addCell(cell);
				
				DecimalFormat kune = new DecimalFormat( "######0.00" );
				// Formatting through the text field yields the price with exactly two decimals, as
				// text, for splitting below.
				JFormattedTextField k_mpcije = new JFormattedTextField(kune);
				k_mpcije.setValue(new Double(cijena));	
				String cije = k_mpcije.getText();

				// cijeli dio i decimale cijene
				String cije_ljevo = cije.substring(0,cije.length() - 3 );
				// The last three characters are the separator and two decimals; for example
				// 1234.50 gives left "1234" and right "50".
				String cije_desno = cije.substring(cije.length()-2);
				
				Font cijena1 = new Font(warial, 40 , Font.BOLD);
				cijena1.setColor(w_boja_r,w_boja_g,w_boja_b);
				
				Font cijena1_1 = new Font(warial, 30 , Font.BOLD);
				cijena1_1.setColor(w_boja_r,w_boja_g,w_boja_b);

				// A single-digit amount such as "5" becomes "  5" to push it right.
				if (cije_ljevo.trim().length() == 1 ) {
					cije_ljevo = "  " + cije_ljevo;
				}
				// Uses the trimmed length, so the padding above does not count; amounts of 3 or
				// more digits get the 30 point font instead of 40.
				if (cije_ljevo.trim().length() > 2 ) {
					
					cell = new PdfPCell(new Phrase(8, new Chunk(cije_ljevo, cijena1_1)));
					cell.setPaddingLeft(0f);
				} else { 
					cell = new PdfPCell(new Phrase(8, new Chunk(cije_ljevo, cijena1)));
					cell.setPaddingLeft(5f);
				}

				
				// A zero price replaces the integer part with blanks, so no amount is printed.
				if ( MyDouble.parseDouble(k_mpcije.getText().trim()) == 0 ) {
					cell = new PdfPCell(new Phrase(8, new Chunk("   ", cijena1)));
				}
				if (cije_ljevo.trim().length() == 1 ) {
					cell.setPaddingLeft(5f);
				}
				
				
				cell.setBorder(Rectangle.NO_BORDER);
				cell.setHorizontalAlignment(Rectangle.ALIGN_LEFT);
				cell.setVerticalAlignment(Rectangle.ALIGN_TOP);
				
				cell.setColspan(1);
				cell.setFixedHeight(visina);
				// The 20 point top padding lowers the large amount below the barcode row.
				cell.setPaddingTop(20);
				
				table.addCell(cell);


				table.setTotalWidth(w_width); 
				// The amount table is shifted 22 points right and 20 points down from the label
				// origin.
				table.writeSelectedRows(0, -1, x_pozicija + 22, y_pozicija - 20, cb);


				// 5
				table = new PdfPTable(2);
				table.getDefaultCell().setBorder(Rectangle.NO_BORDER);	
				table.getDefaultCell().setHorizontalAlignment(Rectangle.ALIGN_CENTER);
				table.getDefaultCell().setVerticalAlignment(Rectangle.ALIGN_MIDDLE);
				table.setTotalWidth((float) (tot_width - d_x_ofs)/i_kolona); 

				cell = new PdfPCell(new Phrase(8, new Chunk(" ", arial6)));
				cell.setBorder(Rectangle.NO_BORDER);
				cell.setHorizontalAlignment(Rectangle.ALIGN_LEFT);
				cell.setColspan(1);
				table.addCell(cell);
				// decimale cijene
				Font cijena2 = new Font(warial, 15 , Font.BOLD);
				cijena2.setColor(w_boja_r,w_boja_g,w_boja_b);
				Font cijena2_1 = new Font(warial, 10 , Font.BOLD);
				cijena2_1.setColor(w_boja_r,w_boja_g,w_boja_b);
				// The decimals follow the same size rule as the integer part: 10 point when it has
				// 3 or more digits, otherwise 15.
				if (cije_ljevo.trim().length() > 2 ) {
					cell = new PdfPCell(new Phrase(8, new Chunk(cije_desno, cijena2_1)));
				} else { 
					cell = new PdfPCell(new Phrase(8, new Chunk(cije_desno, cijena2)));
				}
				if ( MyDouble.parseDouble(k_mpcije.getText().trim()) == 0 ) {
					cell = new PdfPCell(new Phrase(8, new Chunk("   ", cijena1)));
				}
				
				cell.setBorder(Rectangle.NO_BORDER);
				cell.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
				cell.setVerticalAlignment(Rectangle.ALIGN_TOP);
				cell.setColspan(1);
				cell.setPaddingRight(5);
				// A 55 point top padding places the decimals near the bottom of the large amount.
				cell.setPaddingTop(55);
				
				table.addCell(cell);

				table.setTotalWidth(w_width); 
				table.writeSelectedRows(0, -1, x_pozicija, y_pozicija + 10, cb);
				
				// 6
				table = new PdfPTable(2);
				table.getDefaultCell().setBorder(Rectangle.NO_BORDER);	
				table.getDefaultCell().setHorizontalAlignment(Rectangle.ALIGN_CENTER);
				table.getDefaultCell().setVerticalAlignment(Rectangle.ALIGN_MIDDLE);
				table.setTotalWidth(w_width); 

				cell = new PdfPCell(new Phrase(8, new Chunk(" ", arial6)));
				cell.setBorder(Rectangle.NO_BORDER);
				cell.setHorizontalAlignment(Rectangle.ALIGN_LEFT);
				cell.setColspan(1);
				table.addCell(cell);
				// valuta
				cijena2 = new Font(warial, 15 , Font.BOLD);
				cijena2.setColor(w_boja_r,w_boja_g,w_boja_b);
				cijena2_1 = new Font(warial, 10 , Font.BOLD);
				cijena2_1.setColor(w_boja_r,w_boja_g,w_boja_b);
				// Only the currency names, rates and converted amount of this object are used by
				// this method.
				Iznosi x_euro =  new Iznosi(cijena, new Date());
				String valuta = "kn";
				valuta = x_euro.naziv_valute_original;	
				// The smaller currency text for long amounts also sits higher, at 40 instead of 75
				// points of padding.
				if (cije_ljevo.trim().length() > 2 ) {
					cell = new PdfPCell(new Phrase(8, new Chunk(valuta, cijena2_1)));
					cell.setPaddingTop(40);
				} else { 
					cell = new PdfPCell(new Phrase(8, new Chunk(valuta, cijena2)));
					cell.setPaddingTop(75);
				}
				
				cell.setBorder(Rectangle.NO_BORDER);
				cell.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
				cell.setVerticalAlignment(Rectangle.ALIGN_TOP);
				cell.setColspan(1);
				cell.setPaddingRight(5);
				
				table.addCell(cell);

				table.setTotalWidth(w_width); 
				// Decimals and currency are written 10 points above the origin and then pushed
				// down by padding.
				table.writeSelectedRows(0, -1, x_pozicija, y_pozicija + 10, cb);
			

				// 7
				table = new PdfPTable(2);
				table.getDefaultCell().setBorder(Rectangle.NO_BORDER);	
				table.getDefaultCell().setHorizontalAlignment(Rectangle.ALIGN_CENTER);
				table.getDefaultCell().setVerticalAlignment(Rectangle.ALIGN_MIDDLE);
				table.setTotalWidth(w_width); 

				// ART
				cell = new PdfPCell(new Phrase(8, new Chunk(sifart, arial8)));
				cell.setBorder(Rectangle.NO_BORDER);	
				cell.setHorizontalAlignment(Rectangle.ALIGN_LEFT);
				cell.setVerticalAlignment(Rectangle.ALIGN_TOP);
				cell.setColspan(1);
				// The paddings of rows 7 to 10 (30, 39, 46 and 54) stack the code, receipt, unit
				// price and supplier lines as small text in the label's lower left area.
				cell.setPaddingTop(30); 
				cell.setPaddingLeft(5);
				table.addCell(cell);
				cell = new PdfPCell(new Phrase(8, new Chunk("", cijena2)));
				cell.setBorder(Rectangle.NO_BORDER);	
				cell.setHorizontalAlignment(Rectangle.ALIGN_LEFT);
				cell.setColspan(1);
				
				table.addCell(cell);

				table.setTotalWidth(w_width); 
				// Rows 7 to 10 all start at the label origin plus d_odmak_art; only their cell
				// padding separates them.
				table.writeSelectedRows(0, -1, x_pozicija + d_odmak_art, y_pozicija, cb);

				
				// 8
				table = new PdfPTable(2);
				table.getDefaultCell().setBorder(Rectangle.NO_BORDER);	
				table.getDefaultCell().setHorizontalAlignment(Rectangle.ALIGN_CENTER);
				table.getDefaultCell().setVerticalAlignment(Rectangle.ALIGN_MIDDLE);
				table.setTotalWidth((float) (tot_width - d_x_ofs)/i_kolona); 

				// trgok
				cell = new PdfPCell(new Phrase(8, new Chunk(w_bropri + " / " + w_godpri, arial6)));
				// Prints the receipt fields that Report0 set for this row.
				cell.setBorder(Rectangle.NO_BORDER);	
				cell.setPaddingTop(39); 
				cell.setPaddingLeft(5);
				cell.setHorizontalAlignment(Rectangle.ALIGN_LEFT);
				cell.setColspan(1);
				table.addCell(cell);
				cell = new PdfPCell(new Phrase(8, new Chunk("", cijena2)));
				cell.setBorder(Rectangle.NO_BORDER);
				cell.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
				cell.setVerticalAlignment(Rectangle.ALIGN_TOP);
				cell.setColspan(1);
				table.addCell(cell);

				table.setTotalWidth(w_width); 
				table.writeSelectedRows(0, -1, x_pozicija + d_odmak_art, y_pozicija, cb);


				// 9
				table = new PdfPTable(2);
				table.getDefaultCell().setBorder(Rectangle.NO_BORDER);	
				table.getDefaultCell().setHorizontalAlignment(Rectangle.ALIGN_CENTER);
				table.getDefaultCell().setVerticalAlignment(Rectangle.ALIGN_MIDDLE);
				table.setTotalWidth(w_width); 

				// cijena po jedinici mjere
				String kg_jm = "1 " + w_jm + " = ";
				double koeficijent  = 0;
				// Guards the division; with sadrjm 0 the unit price is computed as 0.
				if (sadrjm != 0) {
					koeficijent = 1d / sadrjm;
				}
				// Example: price 3.00 with sadrjm 0.5 gives a factor of 2 and "1 kg = 6.00" when
				// the unit is kg.
				double result = Fun.round(cijena * koeficijent,2);
					// A zero price leaves blanks in place of the unit price.
					if (cijena == 0.0) {
						kg_jm = kg_jm + "          " + " " + valuta;
						} else {
						kg_jm = kg_jm + f_iznos.format(result) + " " + valuta;}
						
				cell = new PdfPCell(new Phrase(8, new Chunk(kg_jm, arial6)));
				cell.setBorder(Rectangle.NO_BORDER);
				cell.setPaddingTop(46); 
				cell.setPaddingLeft(5);
				cell.setHorizontalAlignment(Rectangle.ALIGN_LEFT);
				cell.setColspan(1);
				table.addCell(cell);
				cell = new PdfPCell(new Phrase(8, new Chunk("", cijena2)));
				cell.setBorder(Rectangle.NO_BORDER);
				cell.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
				cell.setVerticalAlignment(Rectangle.ALIGN_TOP);
				cell.setColspan(1);
				table.addCell(cell);

				// Row 9 alone is written at the full 575 point width, so its first cell takes half
				// of that.
				table.setTotalWidth(tot_width); 
				table.writeSelectedRows(0, -1, x_pozicija + d_odmak_art, y_pozicija, cb);
				
				
				// 10 
				table = new PdfPTable(2);
				table.getDefaultCell().setBorder(Rectangle.NO_BORDER);	
				table.getDefaultCell().setHorizontalAlignment(Rectangle.ALIGN_CENTER);
				table.getDefaultCell().setVerticalAlignment(Rectangle.ALIGN_MIDDLE);
				table.setTotalWidth(w_width); 

				red = " ";
				if ( w_dali_dobavljac == 1 ) {
					// Must run before get_stara_cijena below, which resets n_nazpart to "".
					citaj_partnera(sifart);	// n_nazpart
					red = n_nazpart;
				}
				Font arial5 = new Font(warial, 5 , Font.NORMAL);
				cell = new PdfPCell(new Phrase(8, new Chunk(red, arial5)));
				cell.setBorder(Rectangle.NO_BORDER);	
				cell.setPaddingTop(54); 
				cell.setPaddingLeft(5);
				cell.setHorizontalAlignment(Rectangle.ALIGN_LEFT);
				cell.setColspan(1);
				table.addCell(cell);
				cell = new PdfPCell(new Phrase(8, new Chunk("", arial6)));
				cell.setBorder(Rectangle.NO_BORDER);
				cell.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
				cell.setVerticalAlignment(Rectangle.ALIGN_TOP);
				cell.setColspan(1);
				table.addCell(cell);

				table.setTotalWidth(w_width); 
				table.writeSelectedRows(0, -1, x_pozicija + d_odmak_art, y_pozicija, cb);
				
				// 11
				table = new PdfPTable(2);
				table.getDefaultCell().setBorder(Rectangle.NO_BORDER);
				table.getDefaultCell().setHorizontalAlignment(Rectangle.ALIGN_CENTER);
				table.getDefaultCell().setVerticalAlignment(Rectangle.ALIGN_MIDDLE);
				table.setTotalWidth(w_width); 

				// The regular price change record is tried first; the active action record is
				// consulted only when that gives 0.
				double stara_cijena = get_stara_cijena(sifart);
				if ( stara_cijena == 0 ) {
					// navuci akcijske cijene uz pomoc ugovaranja akcije
					stara_cijena = this.get_stara_cijena_akcija(sifart);				
				}
				String ppp_cije = k_mpcije.getText();
				// Compared against the price as formatted with two decimals, not the raw value.
				double ppp_cijena = MyDouble.parseDouble(ppp_cije);	
				// The old price block prints only when the flag is on and the old price is above
				// the current one.
				if ( w_dali_zapisnik == 1 && stara_cijena > 0  && stara_cijena > ppp_cijena) {
					red = "Stara cijena    " + f_iznos.format(stara_cijena) + " " + valuta;

					cell = new PdfPCell(new Phrase(8, new Chunk("Stara cijena", arial6)));
					cell.setBorder(Rectangle.NO_BORDER);	
					cell.setPaddingTop(-1); 
					cell.setPaddingLeft(5);
					cell.setHorizontalAlignment(Rectangle.ALIGN_LEFT);
					cell.setColspan(1);
					table.setTotalWidth(w_width); 
					table.addCell(cell);
					cell = new PdfPCell(new Phrase(8, new Chunk("", cijena2)));
					cell.setBorder(Rectangle.NO_BORDER);
					cell.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
					cell.setVerticalAlignment(Rectangle.ALIGN_TOP);
					cell.setColspan(1);
					table.addCell(cell);

					table.setTotalWidth(w_width); 
					table.writeSelectedRows(0, -1, x_pozicija + d_odmak_art, y_pozicija - 68, cb);

					// 11 crta
					table = new PdfPTable(2);
					table.getDefaultCell().setBorder(Rectangle.NO_BORDER);
					table.getDefaultCell().setHorizontalAlignment(Rectangle.ALIGN_CENTER);
					table.getDefaultCell().setVerticalAlignment(Rectangle.ALIGN_MIDDLE);
					table.setTotalWidth(w_width); 

					cell = new PdfPCell(new Phrase(8, new Chunk("______________________", arial6)));
					cell.setBorder(Rectangle.NO_BORDER);	
					cell.setPaddingTop(-1); 
					cell.setPaddingLeft(5);
					cell.setHorizontalAlignment(Rectangle.ALIGN_LEFT);
					cell.setColspan(1);
					table.setTotalWidth(w_width); 
					table.addCell(cell);
					cell = new PdfPCell(new Phrase(8, new Chunk("", cijena2)));
					cell.setBorder(Rectangle.NO_BORDER);
					cell.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
					cell.setVerticalAlignment(Rectangle.ALIGN_TOP);
					cell.setColspan(1);
					table.addCell(cell);

					table.setTotalWidth(w_width); 
					// A line of underscores drawn 8 points above the "Stara cijena" caption
					// separates it from the text above.
					table.writeSelectedRows(0, -1, x_pozicija + d_odmak_art, y_pozicija - 60, cb);


					// 11.b stara cije
					red     = f_iznos.format(stara_cijena) + " " + valuta;

					table = new PdfPTable(2);
					table.getDefaultCell().setBorder(Rectangle.NO_BORDER);
					table.getDefaultCell().setHorizontalAlignment(Rectangle.ALIGN_CENTER);
					table.getDefaultCell().setVerticalAlignment(Rectangle.ALIGN_MIDDLE);
					table.setTotalWidth(w_width); 

					Font stcije = new Font(warial, 12 , Font.BOLD);
					stcije.setColor(w_boja_r,w_boja_g,w_boja_b);
					cell = new PdfPCell(new Phrase(8, new Chunk(red, stcije)));
					cell.setBorder(Rectangle.NO_BORDER);	
					cell.setPaddingTop(0); 
					cell.setPaddingLeft(5);
					cell.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
					cell.setColspan(1);
					table.addCell(cell);

					cell = new PdfPCell(new Phrase(8, new Chunk("", cijena2)));
					cell.setBorder(Rectangle.NO_BORDER);
					cell.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
					cell.setVerticalAlignment(Rectangle.ALIGN_TOP);
					cell.setColspan(1);
					table.addCell(cell);

					// precrtavanje stare cijene
					red     = "-----------";
					Font crta = new Font(warial, 12 , Font.BOLD);
					cell = new PdfPCell(new Phrase(8, new Chunk(red, crta)));
					cell.setBorder(Rectangle.NO_BORDER);	
					// Negative padding lifts the dashes onto the old price in the row above,
					// striking it through.
					cell.setPaddingTop(-15);
					cell.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
					cell.setColspan(1);
					table.addCell(cell);

				cell = new PdfPCell(new Phrase(8, new Chunk("", cijena2)));
					cell.setBorder(Rectangle.NO_BORDER);
					cell.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
					cell.setVerticalAlignment(Rectangle.ALIGN_TOP);
					cell.setColspan(1);
					table.addCell(cell);

					table.setTotalWidth(w_width); 
					// The old price table is placed 11 points left of the label origin and 70
					// points down.
					table.writeSelectedRows(0, -1, x_pozicija - 11, y_pozicija - 70, cb);

				}

				// red 12
				float odmak_dobavljac = 0;
				// When the supplier line is printed, the exchange rate lines move 6 points lower.
				if ( w_dali_dobavljac == 1 ) {
					odmak_dobavljac = 6;
				}

				// The rate is printed with five decimals.
				DecimalFormat f_t_euro =  new DecimalFormat("##0.00000");

				String red_1 = "";
				String red_2 = "";
				
				// The rate field is chosen by which currency the converted amount uses.
				if (x_euro.naziv_valute_izracunani.trim().compareTo("kn") == 0) {
					red_1 = "            Te\u010daj: 1" + x_euro.naziv_valute_izracunani + " = " + f_t_euro.format(x_euro.tecaj_kn_eu) + x_euro.naziv_valute_original;
				} else {
					red_1 = "            Te\u010daj: 1" + x_euro.naziv_valute_izracunani + " = " + f_t_euro.format(x_euro.tecaj_eu_kn) + x_euro.naziv_valute_original;
				}
				red_1 = "Te\u010daj: 1 EUR = 7,53450 kn";
				// Converted amount with the computed currency's name, using the grouped
				// two-decimal format.
				red_2 = f_iznos.format(x_euro.iznos_izracunani) + " " + x_euro.naziv_valute_izracunani;

				// tecaj
				cell = new PdfPCell(new Phrase(8, new Chunk( red_1, arial5)));
				cell.setBorder(Rectangle.NO_BORDER);
				// These cells go into the most recent table: the empty row 11 table, or the old
				// price table when that block ran, which is then written again with these rows
				// added.
				cell.setPaddingTop(-15+ odmak_dobavljac); 
				cell.setPaddingLeft(5);
				cell.setHorizontalAlignment(Rectangle.ALIGN_LEFT);
				cell.setColspan(1);
				table.addCell(cell);

				
				cell = new PdfPCell(new Phrase(8, new Chunk("", arial5)));
				cell.setBorder(Rectangle.NO_BORDER);
				cell.setPaddingTop(-15+ odmak_dobavljac); 
				cell.setHorizontalAlignment(Rectangle.ALIGN_LEFT);
				cell.setColspan(1);
				table.addCell(cell);
				
				// iznos u preracunatoj valuti
				cell = new PdfPCell(new Phrase(8, new Chunk(red_2, arial5)));
				cell.setBorder(Rectangle.NO_BORDER);
				cell.setPaddingTop(-8+ odmak_dobavljac); 
				cell.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
				cell.setColspan(1);
				table.addCell(cell);
				
				cell = new PdfPCell(new Phrase(8, new Chunk("", arial5)));
				cell.setBorder(Rectangle.NO_BORDER);
				cell.setPaddingTop(-3); 
				cell.setHorizontalAlignment(Rectangle.ALIGN_LEFT);
				cell.setColspan(1);
				table.addCell(cell);
				
				
				
				table.setTotalWidth(w_width); 
				// Same position as the old price table, so the exchange rate lines appear in the
				// same lower area of the label.
				table.writeSelectedRows(0, -1, x_pozicija - 11, y_pozicija - 70, cb);

				
		} catch (Exception de) {
			de.printStackTrace();
		}
	}


	/**
	 * Builds a two-column table with equal relative widths, a 100 point total width and 25 percent
	 * width.
	 */
	private PdfPTable getTable() throws BadElementException,
	DocumentException {
		PdfPTable datatable = new PdfPTable(2);
		float headerwidths[] = { 50, 50 };

		datatable.setWidths(headerwidths);
		datatable.setTotalWidth(100);
		datatable.setWidthPercentage(25);

		return datatable;
	}

	/**
	 * Loads the unit of measure and content for the article into sadrjm and w_jm; a blank or
	 * non-numeric code returns false without a query.
	 */
	private boolean read_art_1(String s) {
		if ( s.trim().compareTo("") == 0 ) {
			return false;
		}
		try {
			// The code must parse as a long; NumberFormatException is caught below like a database
			// error.
			String  sql = "select * from tartikli "
				+ " where sifart   = " + Long.parseLong(s.trim())
				+ "   and poduzece = " + w_poduzece.trim()
				;

			Statement stmt_read = con.createStatement();

			ResultSet rs = stmt_read.executeQuery(sql);

			// A missing article gives sadrjm 0 and an empty unit, so the unit price line shows 0.
			if (rs.next() == false) {
				sadrjm = 0;
				w_jm   = "";
			} else {
				sadrjm = rs.getDouble("sadrjm");
				w_jm   = Fun.myGetString(rs, "jmjere").trim();
			}	
			
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// On an error only sadrjm is reset; w_jm is left unchanged.
			sadrjm = 0.0;
			return false;
		}

		return true;
	}
	/**
	 * Stores the article's barcode in w_barcod and returns true when one exists.
	 */
	private boolean read_art_2(String s) {
		try {
			// Sorting by oid descending makes the single row read the most recently added barcode.
			String  sql = " select barcode from tbarcod "
				+ " where sifart = " + Long.parseLong(s.trim()) + " and poduzece = " + w_poduzece.trim() + " order by oid desc " ;

			Fun.MyDebug("bc=" + sql);

			Statement stmt_read = con.createStatement();

			ResultSet rs = stmt_read.executeQuery(sql);

			if (rs.next() == false) {
				stmt_read.close();
				return false;
			}	

			// Only this path changes w_barcod; the caller clears it beforehand.
			this.w_barcod = rs.getString("barcode");
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		return true;
	}

	/**
	 * Reads the store's partner name into w_naztrg, cut to 35 characters, and always returns true.
	 */
	private boolean citaj_trgovinu () {

		try {
			String  sql = "select t1.poduzece, "
				+ "            t1.siftrg  , "
				+ "            t1.sifpart , "
				+ "            t2.nazpart1   "
				+ "   from ttrgovin t1 ,tpartner t2"
				+ " where t1.poduzece = " + w_poduzece.trim()
				+ " and   t2.poduzece = " + w_poduzece.trim()
				+ " and   t1.siftrg   = " + w_trgovina.trim()
				+ " and   t1.sifpart = t2.sifpart "
				+ " order by 1,2"
				;

			Statement stmt_read1 = con.createStatement();

			ResultSet rs1 = stmt_read1.executeQuery(sql);

			// No matching store leaves a fixed message in w_naztrg.
			if (rs1.next() == false) {
				w_naztrg   = "Trgovina misteriozno nestala!";
			} else {
				// naziv skracen na 35 znakova
				try {
					// substring throws for names shorter than 35 characters, and the catch then
					// keeps the whole name.
					w_naztrg   = (rs1.getString(4)).substring(0,35);
				} catch (Exception sqle) {
					w_naztrg   = rs1.getString(4);
				}
			}	

			rs1.close();
			stmt_read1.close();


		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}

	/**
	 * Returns the price before the latest change for the article in the current store, or 0.0 when
	 * there is no record or a query fails.
	 */
	private double get_stara_cijena(String sifart) {
		String  tcijene_godina = w_godina;
		int i_bropri 	= 0;
		int i_brstapri 	= 0;
		// Clearing n_nazpart here is why the supplier name must be printed before this call.
		n_nazpart		= "";

		double result = 0.0;

		try {

			// citaj zadnju promjenu cijene iz tcijene
			String  sql = "select bropri,brstapri,datpri " 
				+ "  from tcijene  "
				+ "     where poduzece  = " + w_poduzece
				+ "   and siftrg    = " + w_trgovina
				+ "   and sifart    = " + Long.parseLong(sifart.trim())
				;
			// The first query finds the article's latest price change document in tcijene.
			Fun.MyDebug(sql);
			Statement stmt_read = con.createStatement();

			ResultSet rs = stmt_read.executeQuery(sql);

			if (rs.next() == false) {
				n_nazpart		= "";
				rs.close();
				stmt_read.close();
				return 0.0;
			}
			// pokupi potrebne podatke
			i_bropri 	= Fun.myGetInt(rs,"bropri");
			// These two numbers identify the document whose tpromc entry holds the old price.
			i_brstapri 	= Fun.myGetInt(rs,"brstapri");

			String ppp_datpri 		= "";
			try {
				ppp_datpri = Fun.myGetString(rs,"datpri");
			} catch (Exception sqlf) {
				ppp_datpri = "";
			}

			rs.close();
			stmt_read.close();

			// citaj staru cijenu iz zapisnika o promjeni cijena
			
			sql = "select t1.stcije"
				+ "     from tpromc t1  " 
				+ "     where t1.poduzece  = " + w_poduzece
				+ "   and t1.siftrg    = " + w_trgovina
				+ "   and t1.godina    = " + tcijene_godina
				+ "   and t1.sifart    = " + Long.parseLong(sifart.trim())
				+ "   and t1.bropri2 = " + i_bropri
				+ "   and t1.brstapri2 = " + i_brstapri
				+ " order by  bropri2 desc, brstapri2 desc  "
				;
			// The tpromc year is always w_godina, so documents from another year are not found.
			stmt_read = con.createStatement();
			rs = stmt_read.executeQuery(sql);
			if (rs.next() == false) {
			} else {
				// Only the first row is read.
				result = Fun.myGetDouble(rs,"stcije");
			}
			rs.close();
			stmt_read.close();


		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return result;

	}

	/**
	 * Finds the old price through an action that has started but not ended (status_poc 1,
	 * status_kraj 0) for this article and store, or returns 0.0.
	 */
	private double get_stara_cijena_akcija(String sifart) {
		String  tcijene_godina = w_godina;
		int i_promc 	= 0;
		int i_brstapri 	= 0;
		n_nazpart		= "";

		double result = 0.0;

		try {

			// citaj zapisnik s pocetka aktivne akcije za artikl
			String  sql = " select  t3.sifart, t1.zapisnik_poc, t3.brstapri "
				+ " from t_akcije2_sta  t1 "
				+ " , t_takcije2_gla  t2 "
				+ " , v_tprista_mp  t3 "
				+ " where         t1.poduzece    = " + w_poduzece
				+ " and   t2.poduzece    = t1.poduzece "
				+ " and   t2.siftrg = t1.siftrg "
				+ " and   t2.godina = t1.godina "
				+ " and   t2.broj_akcije= t1.broj_akcije "
				+ " and   t1.status_poc  = 1 and t1.status_kraj = 0 "
				+ " and   t3.poduzece = t2.poduzece "
				+ " and   t3.godpri   = t2.godina "
				+ " and   t3.siftrg   = t2.siftrg "
				+ " and   t3.bropri   = t2.br_cije "
				+ " and   t3.sifart   = " + Long.parseLong(sifart.trim())
				+ " and   t1.siftrg_sta= " + w_trgovina;
			// The starting document number of the action comes from the first matching row.
			Fun.MyDebug("stara_cijena_akcija=" + sql);
			Statement stmt_read = con.createStatement();

			ResultSet rs = stmt_read.executeQuery(sql);

			// Returns without closing the statement when no action row matches.
			if (rs.next() == false) {
				return 0.0;
			}
			// pokupi potrebne podatke
			i_promc 	= Fun.myGetInt(rs,"zapisnik_poc");
			i_brstapri 	= Fun.myGetInt(rs,"brstapri");

			rs.close();
			stmt_read.close();

			// citaj staru cijenu iz zapisnika o promjeni cijena
			
			sql = "select t1.stcije"
				+ "     from tpromc t1  " 
				+ "     where t1.poduzece  = " + w_poduzece
				+ "   and t1.siftrg    = " + w_trgovina
				+ "   and t1.godina    = " + tcijene_godina
				+ "   and t1.sifart    = " + Long.parseLong(sifart.trim())
				+ "   and t1. brpromc = " + i_promc
				;
			// The old price is looked up by the action's starting document number instead of the
			// document pair used in get_stara_cijena.
			stmt_read = con.createStatement();
			rs = stmt_read.executeQuery(sql);
			if (rs.next() == false) {
			} else {
				result = Fun.myGetDouble(rs,"stcije");
			}
			rs.close();
			stmt_read.close();


		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return result;

	}

	/**
	 * Builds the supplier text from the receipt behind the article's latest price change; it
	 * always returns true and leaves n_nazpart empty when nothing is found.
	 */
	private boolean citaj_partnera(String sifart) {
		String  tcijene_godina = w_godina;
		int i_bropri 	= 0;
		int i_brstapri 	= 0;
		n_nazpart		= "";

		String ppp_datpri 		= "";
		try {

			// citaj zadnju promjenu cijene iz tcijene
			String  sql = "select bropri,brstapri,datpri " 
				+ "  from tcijene  "
				+ "     where poduzece  = " + w_poduzece
				+ "   and siftrg    = " + w_trgovina
				+ "   and sifart    = " + Long.parseLong(sifart.trim())
				;

			Statement stmt_read = con.createStatement();

			ResultSet rs = stmt_read.executeQuery(sql);

			// No price record means no supplier text.
			if (rs.next() == false) {
				n_nazpart		= "";
				rs.close();
				stmt_read.close();
				return true;
			}
			// pokupi potrebne podatke
			i_bropri 	= Fun.myGetInt(rs,"bropri");
			i_brstapri 	= Fun.myGetInt(rs,"brstapri");

			// The receipt year is taken from the first four characters of datpri; an empty datpri
			// makes substring throw, and the error is caught below with n_nazpart still empty.
			try {
				ppp_datpri = Fun.myGetString(rs,"datpri");
			} catch (Exception sqlf) {
				ppp_datpri = "";
			}

			// iz primke
			tcijene_godina = ppp_datpri.substring(0, 4);
			rs.close();
			stmt_read.close();

			// citaj podatke o dobavljacu
			
			sql = "select t1.sifpart ,t2.nazpart1"
				+ "     from tprigla_mp t1, tpartner t2  " 
				+ "     where t1.poduzece  = " + w_poduzece
				+ "   and t1.siftrg    = " + w_trgovina
				+ "   and t1.godpri    = " + tcijene_godina
				+ "   and t1.bropri    = " + i_bropri
				+ " and   t2.poduzece = " + w_poduzece.trim()
				+ " and   t1.sifpart = t2.sifpart "
				;
			stmt_read = con.createStatement();
			rs = stmt_read.executeQuery(sql);
			if (rs.next() == false) {
			} else {
				// The result has the form "<partner code> - <name>".
				n_nazpart = Fun.myGetInt(rs,"sifpart") + " - " + Fun.myGetString(rs,"nazpart1").trim();
			}
			rs.close();
			stmt_read.close();


		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return true;

	}
}
