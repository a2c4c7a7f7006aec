/*
 * Builds a PDF of price labels from the rows of a Swing table. main reads its settings from the
 * ini options, creates a uniquely named PDF in the configured directory and opens an A4 document.
 * Report0 then opens the JDBC connection and walks the table rows, and Stampaj_naljepnicu draws
 * one label per row into a grid cell. The read_art_1, read_art_2, citaj_partnera and
 * citaj_trgovinu lookups pass their results back through instance fields (sadrjm, w_barcod,
 * n_nazpart, w_naztrg), so each lookup must run before the label code reads its field.
 */
package hr.obradex.mpvp.mp42p06;

import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi;
import hr.obradex.util.MyDouble;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;

import javax.swing.JTable;

public class Mp42p06_41 {

	//////////////////////////////////////////////////////////
	//
	//   ZAGLAVLJE PROGRAMA
	//
	//////////////////////////////////////////////////////////
	
	static Document               document = null;
	/**
	 * The document and writer are static, so every instance shares the one open PDF; each label
	 * reaches the page through writer's direct content.
	 */
	static PdfWriter              writer;
	public String w_prghelp       = "Mp42p06";
	public String databaseDirectory = "";
	public String sNameOfPdf      = "";
	public String acrobatpath     = "";
	public String pdfDirectory    = "";
	public String dbDriver        = "";
	public String dbUrl           = "";
	public String dbUser          = "";
	public String dbPassword      = "";
	public String logoFile        = "";
	public String logoX           = "";
	public String logoY           = "";
	public String logoposX        = "";
	public String logoposY        = "";
	public String logoposXr       = "";
	public String logoposYr       = "";
	public String logoOfset       = "";
	public String fontpath        = "";
	public String resourcePath	  = "";	
	public float  F_logoOfset     = 0;

	public Connection              con;
	public String  naziv_liste = "Naljepnice_cije_";

	public String w_poduzece = "0";
	public String w_nivo     = "0";
	public String w_skladiste= "0";
	public String w_trgovina = "0";
	public String w_godina   = "0";
	public String w_status   = "0";
	public String w_operater = "0";
	
	/**
	 * These set the label grid: labels per column and per row, the page offsets and the spacing
	 * between rows and columns. Report0 fills them from args 13 to 18, and Stampaj_naljepnicu uses
	 * them to size and place each label.
	 */
	int i_redova   =0;
	int i_kolona   =0;
	double d_x_ofs =0;    
	double d_y_ofs =0; 
	double d_razmak_r =0; 
	double d_razmak_k =0;     
	public int w_dali_barcod=0;      
	public int w_dali_grid=0;      
	public int w_dali_dobavljac=0;      

	/**
	 * This field is set by read_art_1 for the current article and read by Stampaj_naljepnicu to
	 * work out the per-unit price; 0 means no row was found or the read failed.
	 */
	public double sadrjm;
	
	int w_godobr=0;
	int w_mjeobr=0;

	String username      = "";
	String      CRLF = System.getProperty("line.separator");

	/**
	 * These fields hold lookup results shared between methods: citaj_trgovinu sets the store name
	 * once per run, read_art_2 sets the barcode and citaj_partnera sets the supplier text for each
	 * label.
	 */
	public String w_naztrg		="";
	public String w_barcod		="";
	public String n_nazpart ="";

	//////////////////////////////////////////////////////////
	//
	//   GLAVNI PROGRAM
	//
	//////////////////////////////////////////////////////////
	
	public  void main( String[] args, JTable  jt ) throws BMException {
		
		//////////////////////////////////////////////////////////
		//
		//   PARAMETRI PROGRAMA ...
		//
		//////////////////////////////////////////////////////////

		w_poduzece = args[0];
		// Args 0 to 6 are copied here and again in Report0; the three flags at 19 to 21 are parsed
		// before the try, so a non-numeric value throws NumberFormatException without being
		// wrapped in BMException.
		w_nivo     = args[1];
		w_skladiste= args[2];
		w_trgovina = args[3];
		w_godina   = args[4];
		w_status   = args[5];
		w_operater = args[6];	
		w_dali_barcod=Integer.parseInt(args[19]);
		w_dali_grid=Integer.parseInt(args[20]);
		w_dali_dobavljac=Integer.parseInt(args[21]);
		
		username = System.getProperty("user.name");

		//////////////////////////////////////////////////////////////////
		//
		//  PROCITAJ INI.XML
		//
		//////////////////////////////////////////////////////////////////
		try {
			// A failure to read the ini file is only printed, so every option below then takes its
			// default.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		databaseDirectory       = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory            = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath             = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver                = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl                   = IniXml.opcije.get("dbUrl", "N/A");
		dbUser                  = IniXml.opcije.get("dbUser", "N/A");
		dbPassword              = IniXml.opcije.get("dbPassword", "N/A");
		resourcePath            = IniXml.opcije.get("resourcePath","resources/");
		
		// This name is only the fallback; createTempFile replaces it with a unique name in
		// pdfDirectory, such as the prefix plus random digits plus .pdf, so repeated runs do not
		// overwrite each other.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		File pdfDir = new File(pdfDirectory);
		File tempFile = new File(naziv_liste);
		try {
			tempFile = File.createTempFile(naziv_liste, ".pdf", pdfDir);
			sNameOfPdf = tempFile.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
		
		logoFile                = IniXml.opcije.get("logoFile", "N/A");
		logoX                   = IniXml.opcije.get("logoX", "N/A");
		logoY                   = IniXml.opcije.get("logoY", "N/A");
		logoposX                = IniXml.opcije.get("logoposX", "N/A");
		logoposY                = IniXml.opcije.get("logoposY", "N/A");
		logoposXr               = IniXml.opcije.get("logoposXr", "N/A");
		logoposYr               = IniXml.opcije.get("logoposYr", "N/A");

		logoOfset               = IniXml.opcije.get("logoOfset", "N/A");
		fontpath                = IniXml.opcije.get("fontpath", "N/A");
		// logoOfset must hold a number, or this parse throws NumberFormatException outside any
		// try, including when the default N/A is used.
		F_logoOfset = Float.parseFloat( logoOfset );


		//////////////////////////////////////////////////////////////////
		//
		//  OTVORI IZLAZNI FILE
		//
		//////////////////////////////////////////////////////////////////

		try {
			// PageSize.A4 with all four margins at zero lets labels be placed by absolute
			// coordinates from the page edges.
			document = new Document (PageSize.A4,0,0,0, 0);
			writer = PdfWriter.getInstance (document,
					new FileOutputStream (sNameOfPdf));

			document.addAuthor("Tvrtka Primjer");
			document.addCreator("MpVp ver. 1.00");
			document.addSubject("Naljepnice s cijenama");
			document.open ();

			//////////////////////////////////////////////////////////
			//
			//   POZIV GLAVNOG RPT-A	
			//
			//////////////////////////////////////////////////////////
			
			Report0( args , jt   );

			// Report0 must run between open and close, because it draws straight into the open
			// writer; close writes the finished file.
			document.close();

			//////////////////////////////////////////////////////////
			//
			//   ZATVORI KONEKCIJU
			//
			//////////////////////////////////////////////////////////
					
			try {
				// The connection is opened in Report0; if that failed, con is null and this close
				// fails with an exception that is only printed.
				con.close();
			} catch( Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			
	              
			//////////////////////////////////////////////////////////
			//
			//   OTVORI PDF CITACA
			//
			//////////////////////////////////////////////////////////

			String[] ppp = {sNameOfPdf};
			// The finished PDF path is passed to Fun.run.
			Fun.run(ppp);
		} catch (Exception e) {
			throw new BMException(e.getMessage());
		}
		
		
	}

	
	//////////////////////////////////////////////////////////
	//
	//   GLAVNI IZVJESTAJ
	//
	//////////////////////////////////////////////////////////
		
	private void Report0( String[] args, JTable  jt   ) throws BMException {
		
		try {
						
			//////////////////////////////////////////////////////////
			//
			//   REDEFINIRANJE PARAMETARA
			//
			//////////////////////////////////////////////////////////
			
			w_poduzece    = args[0];
			w_nivo        = args[1];
			w_skladiste   = args[2];
			w_trgovina    = args[3];
			w_godina      = args[4];
			w_status      = args[5];
			w_operater    = args[6];	
			// Args 13 to 18 are the label grid: rows, columns, x and y offset, and row and column
			// spacing.
			i_redova      = Fun.Str2Int(args[13]);
			i_kolona      = Fun.Str2Int(args[14]);
			d_x_ofs       = MyDouble.parseDouble(args[15]);
			d_y_ofs       = MyDouble.parseDouble(args[16]); 			
			d_razmak_r    = MyDouble.parseDouble(args[17]); 
			d_razmak_k    = MyDouble.parseDouble(args[18]);
			w_dali_barcod = Integer.parseInt(args[19]);

			//////////////////////////////////////////////////////////
			//
			//   KONEKCIJA
			//
			//////////////////////////////////////////////////////////
						
			String strsql = "";
			try {
				String databaseDriverName = dbDriver;
				// Loading the driver class by name from the ini options registers it with
				// DriverManager; a failure here is only printed, and con stays unset for the calls
				// below.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
						
			//////////////////////////////////////////////////////////
			//
			//   updajtaj USER PROPERTIES 
			//
			//////////////////////////////////////////////////////////
			
			Fun.setUserProp( con ,username,  w_prghelp, "REDOVA"   , args[13] ); 
			Fun.setUserProp( con ,username,  w_prghelp, "KOLONA"    , args[14] );
			Fun.setUserProp( con ,username,  w_prghelp, "X_OFS"    , args[15] ); 
			Fun.setUserProp( con ,username,  w_prghelp, "Y_OFS"    , args[16] ); 			
			Fun.setUserProp( con ,username,  w_prghelp, "RAZMAK_R" , args[17] ); 
			Fun.setUserProp( con ,username,  w_prghelp, "RAZMAK_K" , args[18] );
			
			//////////////////////////////////////////////////////////
			//
			//   OSTALE VARIJABLE  
			//
			//////////////////////////////////////////////////////////
			
			int cr = 0;
			// cr and ck are the grid row and column of the next label; petlja becomes 1 when the
			// list ends.
			int ck = 0;
			int petlja = 0;
			
			// The store name is looked up once here and printed at the top of every label.
			citaj_trgovinu();

			String   w_sifart = "";
			String   w_nazart = "";
			String   w_jm     = "";
			double   w_cijena1= 0;
			String   w_bropri = "";
			String   w_godpri = "";
			String   trgok  = "";

			
			int      brojac = 0;			
			// prvi prazni redak tablice oznacava kraj popisa
			while( petlja == 0 && brojac < jt.getRowCount() ) {				
				// The list ends at the first row whose article code in column 0 is blank, or at
				// the table's last row.
				w_sifart = jt.getValueAt(brojac, 0).toString().trim();
				// A null cell in column 0 makes toString throw NullPointerException, which the
				// outer catch turns into a BMException.
				Fun.MyDebug("art=" + w_sifart);
				if( w_sifart.trim().compareTo("") == 0 )
					petlja =1;
				else {					
					w_jm = jt.getValueAt(brojac, 2).toString().trim();
					w_nazart = jt.getValueAt(brojac, 1).toString();
					try {					
					// A missing or non-numeric price in column 3 prints as 0.
					w_cijena1 = Double.parseDouble( jt.getValueAt(brojac, 3).toString());
					} catch (Exception sqle) {
						w_cijena1 = 0; 
					}
					try  {
					w_bropri  = jt.getValueAt(brojac, 5).toString();
					// The year is the text of column 6 from its seventh character on. If either
					// cell is null or column 6 is too short, both parts fall back to blank
					// padding, so trgok becomes six spaces, a slash and four spaces.
					w_godpri = jt.getValueAt(brojac, 6).toString().substring(6);			
					} catch( Exception sqle) {
						w_bropri="      ";
						w_godpri="    ";
					}
					trgok = w_bropri+"/"+w_godpri;
					Stampaj_naljepnicu( cr,  ck,  w_sifart.toString() , w_nazart ,  trgok , w_cijena1 , jt , w_jm  );
					ck++;
					// The grid fills left to right, then down. With 3 columns and 8 rows, labels 1
					// to 3 fill row 0 and the 24th label completes the page, after which a new
					// page starts at row 0. Both counts must be positive for the wrap to happen.
					if( ck == i_kolona ) {
						ck = 0;
						cr++;								
					}
					if( cr == i_redova ) {
						cr = 0;
						document.newPage();
					}
				}
				brojac++;
			}
			
			
		} catch(Exception e) {
			throw new BMException(e.getMessage());
		}
				
	}
	//////////////////////////////////////////////////////////
	//
	//    STAMPAJ_NALJEPNICU
	//
	//////////////////////////////////////////////////////////
	
	private void Stampaj_naljepnicu( int row, int col, String sifart , String nazart, String trgok , double cijena  , JTable jt , String w_jm ){
	
		try {
			PdfPCell cell;			
			// The Arial TrueType font is loaded from resourcePath with Cp1250 encoding and
			// embedded; this is done again for every label.
			BaseFont warial = 
				BaseFont.createFont(resourcePath + "fonts/arial.ttf", "Cp1250", true);
			
			Font arial8     = new Font(warial, 8.0f, Font.NORMAL);
			Font arial6     = new Font(warial,12.0f, Font.NORMAL);
			Font arial20b   = new Font( warial, 20.0f, Font.BOLD);
			Font arial15b   = new Font( warial, 15.0f, Font.BOLD);
			Font arial12b   = new Font( warial, 24.0f, Font.BOLD);
			DecimalFormat  f_iznos  = new DecimalFormat("######,##0.00");
			
			PdfContentByte cb = writer.getDirectContent();			
			PdfPTable table = new PdfPTable(1);
			table.getDefaultCell().setBorder(0);
			table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
			table.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);
						
			// The label width is the A4 width of 595 points less the left offset, shared by the
			// columns. For example, an offset of 10 with 3 columns gives 195 points.
			table.setTotalWidth(  (float) (595 - d_x_ofs) / i_kolona );
			
			
			// This lookup must come before the unit-price step, which reads the sadrjm value it
			// sets.
			read_art_1(sifart);
			
				table = new PdfPTable(1);

				String     red   ;
				// The store name is padded with spaces and cut to exactly 20 characters. The grid
				// flag decides whether only this top cell gets a border.
				red = (w_naztrg+"               ").substring(0,20);
				cell = new PdfPCell(new Phrase( 8.0f, new Chunk(red , arial6)));
				if( w_dali_grid == 1 ) {
					cell.setBorder( 1 );
				} else {
					cell.setBorder( 0 );
				}
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setVerticalAlignment(Element.ALIGN_TOP);
				table.addCell(cell);

				
				cell = new PdfPCell( new Phrase( 8.0f, new Chunk("               " + sifart, arial6 ) )); 
				cell.setBorder(0);
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setVerticalAlignment(Element.ALIGN_TOP);
				// The negative top padding pulls the article code up into the space of the row
				// above; right padding keeps it off the edge.
				cell.setPaddingTop( -10.0f);
				cell.setPaddingRight(15.0f);				
				table.addCell(cell);


				
				// A trimmed name under 24 characters prints in 20-point bold, padded or cut to 23.
				// A longer name uses 15-point bold cut to 30, so a 40-character name loses its
				// last 10 characters.
				if( nazart.trim().length() <24 )  {
					red = (nazart+"                              ").substring(0,23);
					cell = new PdfPCell( new Phrase( 8.0f, new Chunk( red , arial20b)));  
				} else {
					red = (nazart+"                              ").substring(0,30);
					cell = new PdfPCell( new Phrase( 8.0f, new Chunk( red , arial15b))); 
				}
				cell.setBorder(0);				
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setVerticalAlignment(Element.ALIGN_TOP);
				cell.setPaddingTop( -3.0f);
				table.addCell(cell);

				red = trgok;
				cell = new PdfPCell(new Phrase( 8.0f, new Chunk(red, arial6)));
				cell.setBorder(0);
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setVerticalAlignment(Element.ALIGN_TOP);
				table.addCell(cell);
				
				Iznosi x_euro;
				// valuta and the conversion lines below come from the fields of this Iznosi
				// object, built from the price and the current date.
				x_euro = new Iznosi( cijena ,new Date() ) ;
				
				String  valuta  = "kn";
				valuta = x_euro.naziv_valute_original;
				
				// This DecimalFormat groups digits by three and always shows two decimals, with
				// separators from the default locale; 1234.5 prints as 1234.50 with a grouping
				// mark after the 1.
				red = "MP:   "+ f_iznos.format(cijena) + " " + valuta;

				cell = new PdfPCell( new Phrase( 8.0f, new Chunk(red, arial12b)));
				cell.setBorder(0);
				cell.setPaddingRight(20.0f);
				cell.setPaddingTop( -10.0f );
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setVerticalAlignment(Element.ALIGN_TOP);
				table.addCell(cell);

				String kg_jm = "1 " + w_jm + " = ";
				double koeficijent = 0;
				// The per-unit price is the price divided by sadrjm. A price of 3.00 with sadrjm
				// 0.5 gives a factor of 2 and 6.00 per unit; sadrjm 0 gives a factor of 0.
				if( sadrjm != 0 )
					koeficijent = 1 / sadrjm ;
				
				double result =  Fun.round( (cijena * koeficijent ),2);

				// A zero price leaves the per-unit amount blank but keeps the unit text.
				if( cijena == 0 )
					kg_jm = kg_jm + "          "+ "kn";
				else
					kg_jm = kg_jm + f_iznos.format(result) + "kn";
				
				String s_bc = "";
				if( w_dali_barcod == 1 ) {
					// w_barcod is cleared first so an article without a barcode row prints blanks,
					// not the previous label's code. It is padded or cut to 13 characters and
					// prefixed with a dash. When the flag is off, w_barcod keeps its initial empty
					// value, because it is only assigned in this branch.
					w_barcod = "";
					read_art_2( sifart );			
					w_barcod = (w_barcod+"                    ").substring(0,13);
					w_barcod = "  -  " + w_barcod; 
				}
				red = kg_jm + w_barcod;
			
				cell = new PdfPCell( new Phrase( 8.0f, new Chunk(red, arial6)));
				cell.setBorder(0);
				cell.setPaddingRight(20.0f);
				cell.setPaddingTop( -2.0f );
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setVerticalAlignment(Element.ALIGN_TOP);
				table.addCell(cell);
				
				//////////////////////////////////////////////////////////
				//
				//    ISPIS DOBAVLJACA
				//
				//////////////////////////////////////////////////////////
				
				if( w_dali_dobavljac == 1 ) {
					// citaj_partnera always sets n_nazpart, to an empty string when no receipt or
					// supplier is found, so the cell is then blank.
					citaj_partnera( sifart );
					red = n_nazpart;
					cell = new PdfPCell( new Phrase( 8.0f, new Chunk(red, arial8)));
					cell.setBorder(0);
					cell.setPaddingRight(20.0f);
					cell.setPaddingTop( 0.0f );
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.setVerticalAlignment(Element.ALIGN_TOP);
					table.addCell(cell);
					
				}
				DecimalFormat f_t_euro   = new DecimalFormat("##0.00000");
				
				String red_1 = "";
				String red_2 = "";				
				if( x_euro.naziv_valute_izracunani.trim().compareTo("kn") == 0)  {					
					red_1 = "Te\u010daj: 1" + x_euro.naziv_valute_izracunani + " = " + f_t_euro.format(x_euro.tecaj_kn_eu)+x_euro.naziv_valute_original;
				} else {
					red_1 = "Te\u010daj: 1" + x_euro.naziv_valute_izracunani + " = " + f_t_euro.format(x_euro.tecaj_eu_kn)+x_euro.naziv_valute_original;
				}
				
				red_1 = "Te\u010daj: 1 EUR = 7,53450 kn";
				// The second line shows Iznosi's converted amount and currency. It is
				// right-aligned and pulled up by the negative padding below, toward the rate line.
				red_2 = f_iznos.format(x_euro.iznos_izracunani) + " "  + x_euro.naziv_valute_izracunani ;
				
				red = red_1;
				
				cell = new PdfPCell( new Phrase( 8.0f, new Chunk(red, arial8)));
				cell.setBorder(0);
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setVerticalAlignment(Element.ALIGN_TOP);
				cell.setPaddingTop( -3.0f );
				table.addCell(cell);

				red = red_2 + "        " + ".";

				cell = new PdfPCell( new Phrase( 8.0f, new Chunk(red, arial8)));
				cell.setBorder(0);
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setVerticalAlignment(Element.ALIGN_TOP);
				cell.setPaddingTop( -9.5f );
				table.addCell(cell);
				
				// writeSelectedRows needs a total width set on the table it draws; this table
				// replaces the one sized at the top.
				table.setTotalWidth(  (float) (595 - d_x_ofs) / i_kolona );
				
				// polozaj naljepnice na A4 stranici (visina 842)
				table.writeSelectedRows(0, -1,
			  (float) ( d_x_ofs + (d_razmak_k * col)) ,
			  (float) ( 842 - (d_y_ofs + (d_razmak_r * row) ) ), cb);
							
		} catch( Exception de) {
			// Any failure while building one label is printed and that label is skipped; the loop
			// in Report0 continues with the next grid cell.
			de.printStackTrace();
		}
	}
		
	
	/**
	 * This lookup returns false on a blank code without touching sadrjm. For a known code it sets
	 * sadrjm from the first tartikli row, or to 0 when there is no row or the query fails.
	 */
	private boolean read_art_1(String s){
		String           r727_sql    = "select *";
		if( s.trim().compareTo("") == 0 )
			return false;

			try {

				r727_sql       = r727_sql + " from tartikli  where sifart   = ?   and poduzece = ?";


				PreparedStatement stmt_read = con.prepareStatement( r727_sql );
				stmt_read.setString(1, s.trim());
				stmt_read.setString(2, w_poduzece.trim());


				ResultSet      rs = stmt_read.executeQuery();
				if(  ! rs.next()) {
					sadrjm = 0;									
				} else {
					sadrjm = (double) rs.getDouble( "sadrjm" );
				}				
				// Closing the statement also closes its result set under JDBC.
				stmt_read.close();

			} catch( Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				sadrjm = 0; 
				return false;
			}
			return true;
	}
	/**
	 * This lookup sets w_barcod from the first tbarcod row for the untrimmed code. When there is
	 * no row or an error occurs it returns false and leaves w_barcod as the caller set it.
	 */
	private boolean read_art_2(String s){
		String	      r727_sql;
		r727_sql = " select barcode";  

		try {
			r727_sql = r727_sql + " from tbarcod  where sifart = ? and poduzece = ?";
			PreparedStatement stmt_read = con.prepareStatement(r727_sql);
			stmt_read.setString(1, s);
			stmt_read.setString(2, w_poduzece.trim());
			ResultSet rs = stmt_read.executeQuery();
			if( !rs.next()) {
				stmt_read.close();
				return false;
				
			} else {
				w_barcod = rs.getString("barcode");
			}
			
			stmt_read.close();

		} catch( Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		
		return true;
			
	}
		
	//////////////////////////////////////////////////////////
	//
	//   CITAJ PARTNER
	//
	//////////////////////////////////////////////////////////
	
	private boolean citaj_partnera( String sifart  ){
		// This method finds the supplier in two steps: the receipt number and date from the
		// store's tcijene row for the article, then the receipt header joined to tpartner. The
		// result is left in n_nazpart as code, dash and trimmed name.
		String tcijene_godina = w_godina;
		String           sql    = "";	
		String           sql_2    = "";	
		int i_bropri=0;
		int i_brstapri=0;
		n_nazpart = "";
		
		try {
			sql = "select bropri,brstapri,datpri"
				+ "   from tcijene       where poduzece  = ?"
				+ "   and siftrg    = ?"
				+ "   and sifart    = ?";
			
			PreparedStatement stmt_read = con.prepareStatement( sql );
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, w_trgovina);
			stmt_read.setString(3, sifart);
 			ResultSet rs       = stmt_read.executeQuery();
			
			// With no price row there is no receipt to follow, so the supplier stays empty.
			if(  ! rs.next()) {
				n_nazpart = "";
				rs.close();
				stmt_read.close();
				return true;
				}
			else {
				i_bropri	= Fun.myGetInt(rs, "bropri");
				i_brstapri  = Fun.myGetInt(rs, "brstapri");
      			String ppp_datpri = "";
      			try {
      				ppp_datpri = Fun.myGetString(rs, "datpri");
      			} catch (Exception sqlf) {
      				ppp_datpri = "";
      			}
      			// godina primke uzima se iz datuma primke
      			tcijene_godina = ppp_datpri.substring(0, 4);			
				
			}
			
			rs.close();
			stmt_read.close();

			sql_2 = "select t1.sifpart ,t2.nazpart1 "+
			     "     from tprigla_mp t1, tpartner t2   where t1.poduzece  = ?"
				+ "   and t1.siftrg    = ?"
				+ "   and t1.godpri    = ?"
				+ "   and t1.bropri    = ?"
				+ " and   t2.poduzece = ?"
				+ " and   t1.sifpart = t2.sifpart ";



			stmt_read = con.prepareStatement( sql_2 );
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, w_trgovina);
			stmt_read.setString(3, tcijene_godina);
			stmt_read.setInt(4, i_bropri);
			stmt_read.setString(5, w_poduzece.trim());
			rs       = stmt_read.executeQuery();



			// Only the first matching receipt row is used; with no match n_nazpart stays empty.
			if( rs.next() )
				n_nazpart= Fun.myGetInt(rs, "sifpart")+" - "+Fun.myGetString(rs, "nazpart1").trim();
			
			rs.close();
			stmt_read.close();
			
			
		} catch( Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
		return true;
	}
	/**
	 * This method sets w_naztrg from the partner name of the store's ttrgovin row, cut to 35
	 * characters. A placeholder message is used when the store is not found, and on an SQL error
	 * the name keeps its previous value.
	 */
	private boolean citaj_trgovinu(){
		String     sql = "";
		try {
			
			sql = "select t1.poduzece,"+
			       "             t1.siftrg  ,"+
			       "             t1.sifpart ,"+
			       "             t2.nazpart1 "+
			"   from ttrgovin t1 ,tpartner t2 where t1.poduzece = ?"+
			" and   t2.poduzece = ?"+
			" and   t1.siftrg   = ?" + 
			" and   t1.sifpart = t2.sifpart " +
			" order by 1,2";
			
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_poduzece.trim());
			stmt_read.setString(3, w_trgovina.trim());
			ResultSet rs = stmt_read.executeQuery();
			
			if( rs.next() ) {

				try {
					// A name shorter than 35 characters makes substring throw, and the catch then
					// uses the full name.
					w_naztrg = rs.getString(4).substring(0, 35); 
				} catch (Exception sqle) {
					w_naztrg = rs.getString(4);
				}
			} else {
				w_naztrg = "Trgovina misteriozno nestala!";
			}
			rs.close();
			stmt_read.close();
			
			
		} catch( Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
		return true;
	}
	
}
