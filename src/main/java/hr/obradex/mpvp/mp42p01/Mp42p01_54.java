/*
 * Builds a PDF of price labels laid out as a grid on A4 pages from the rows of a Swing JTable,
 * then passes the finished file to Fun.run. main reads settings from IniXml, creates a temporary
 * PDF in pdfDirectory, and opens the shared static document and writer before calling Report0.
 * Report0 parses the grid layout from args, opens the JDBC connection and stores the layout as
 * user properties. It then fills the skipped slots with blank labels and walks the table rows,
 * drawing one or more labels per row. The two drawing methods place small tables at absolute page
 * coordinates derived from (red, stupac) and the layout fields. The document must be open and con
 * set before Report0 draws, and main closes the document before the connection.
 */
package hr.obradex.mpvp.mp42p01;

import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.text.DecimalFormat;

import javax.swing.JFormattedTextField;
import javax.swing.JTable;

public class Mp42p01_54 { // Naljepnice 13 x 5 s cijenama
	/**
	 * Static, so every instance shares the one document and writer that main assigned last; the
	 * drawing methods write into writer's direct content and only work after main has opened them.
	 */
	static Document document = null;
	static PdfWriter writer;

	/**
	 * Key under which Report0 stores the layout values through Fun.setUserProp, together with the
	 * OS user name.
	 */
	public String w_prghelp = "Mp42p01_54";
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
	public String logoposXr = "";
	public String logoposYr = "";
	public String logoOfset = "";
	public String fontpath = "";
	public String resourcePath = "";
	/**
	 * Parsed from logoOfset in main; a missing option leaves the default "N/A", and
	 * Float.parseFloat then throws before the PDF is created.
	 */
	public float F_logoOfset = 0f;

	/**
	 * Opened in Report0 and closed by main after document.close(); the table-lookup helpers all
	 * read through it.
	 */
	public java.sql.Connection con;
	/**
	 * Prefix for the temporary PDF name; File.createTempFile inserts a unique part between it and
	 * ".pdf", so repeated runs do not overwrite each other.
	 */
	public String naziv_liste = "Naljepnice_cijene_13x5_";
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";
	/**
	 * Labels per column on a page; when the row counter reaches it, the next label starts a new
	 * page at row 0.
	 */
	int i_redova = 0;
	/**
	 * Labels per row; must be positive, since the wrap checks in Report0 compare the column
	 * counter against it for equality.
	 */
	int uk_broj_stupaca = 0;
	/**
	 * Fixed extra distance from the top edge, added into every label's y position.
	 */
	int i_top = 30; // pomak odozgo
	/**
	 * Per-label row shift, set to 0 for row 0 and -30 otherwise and multiplied by red. Row 0
	 * therefore gets no shift either way, and every row steps down by d_razmak_r - 30 points.
	 */
	int i1_top = 0;
	/**
	 * Left edge of column 0 in points, already reduced by 1 from args[15]; it is also subtracted
	 * from the 565-point width before that width is split into columns.
	 */
	double pomak_po_x = 0;
	double d_y_ofs = 0;
	double d_razmak_r = 0;
	double d_razmak_k = 0;
	/**
	 * Number of label slots left blank before the first real label; Report0 counts it down to 0
	 * while advancing the grid position.
	 */
	int w_preskoci_broj_naljepnica = 0;

	int w_godobr = 0;
	int w_mjeobr = 0;
	/**
	 * Document number and year shown on the code line. Report0 sets them for the current table
	 * row, and Stampaj_naljepnicu reads them from these fields.
	 */
	String w_bropri = "";
	String w_godpri = "";
	String w_jm = "";
	/**
	 * Filled by read_art_1 together with w_jm; both are reset to 0 and "" when the article is not
	 * found.
	 */
	public double sadrjm; // Za trazenje jedinice mjere
	String username = "";
	String CRLF = System.getProperty("line.separator");
	public String w_naztrg = "";
	public String w_barcod = "";
	public String n_nazpart = "";
	int i_zvijezdica = 0;

	public int w_tip = 0;
	/**
	 * Total usable width in points shared by all columns; see the width calculation in the drawing
	 * methods.
	 */
	int ukupna_sirina_prostora_za_pisanje = 565;
	/**
	 * Copies to print for the current table row, taken from the row's quantity column and falling
	 * back to 1 when that cell cannot be parsed.
	 */
	int koliko_istih_naljepnica = 0;
	
	// = 1: naziv artikla lijevo poravnat, a ispod se ispisuje samo sifra artikla
	public int w_primka_vetura = 0 ;
	
	/**
	 * When 1, the first tax rate of the article is added to the price and the currency text
	 * becomes "EUR (MPC)". It is set from the optional args[20] and otherwise stays 0.
	 */
	public int w_dali_porezi = 0	;

	private Object sql;
	
	/**
	 * Instance entry point rather than the static JVM main. args[0..6] carry the company, level,
	 * warehouse, shop, year, status and operator; Report0 also needs args[13..19] and optionally
	 * args[20]. tip must be 4 or 5 and selects the table's column layout. Any exception from setup
	 * or the report surfaces as a BMException that carries only the original message.
	 */
	@SuppressWarnings("deprecation")
	public void main ( String[] args , 
			           JTable jt , 
			           int tip )
	throws BMException { // Pocetak glavne funkcije
		// Report0 assigns these same seven fields again from the same args.
		w_poduzece = args[ 0 ] ;
		w_nivo = args[ 1 ] ;
		w_skladiste = args[ 2 ] ;
		w_trgovina = args[ 3 ] ;
		w_godina = args[ 4 ] ;
		w_status = args[ 5 ] ;
		w_operater = args[ 6 ] ;
		w_tip = tip ;

		username = System.getProperty( "user.name" ) ;
		try {
			// Varijable okruzenja -----------------------------------
			IniXml.IniXml() ;
		} catch ( Exception ep ) {
			// A failed settings load is only printed; the option lookups below still run.
			ep.printStackTrace() ;
		}
		databaseDirectory = IniXml.opcije.get( "databaseDirectory" , "N/A" ) ;
		pdfDirectory = IniXml.opcije.get( "pdfDirectory" , "N/A" ) ;
		acrobatpath = IniXml.opcije.get( "acrobatpath" , "N/A" ) ;
				dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		 dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		 dbUser = IniXml.opcije.get("dbUser", "N/A");
		 dbPassword = IniXml.opcije.get("dbPassword", "N/A");
				resourcePath = IniXml.opcije.get( "resourcePath" , "resources/" ) ;

		// Fallback name built by plain concatenation, so pdfDirectory must end with a path
		// separator; it is replaced by the temp file's canonical path when createTempFile
		// succeeds.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf" ;
		File f = null ;
		f = new File( pdfDirectory ) ;
		File temp_file = new File( naziv_liste ) ;
		try {
			temp_file = File.createTempFile( naziv_liste , ".pdf" , f ) ;
			sNameOfPdf = temp_file.getCanonicalPath() ;
		} catch ( Exception sqle ) {
			sqle.printStackTrace() ;
			System.out.println( sqle.getMessage() ) ;
		}

		logoFile = IniXml.opcije.get( "logoFile" , "N/A" ) ;
		logoX = IniXml.opcije.get( "logoX" , "N/A" ) ;
		logoY = IniXml.opcije.get( "logoY" , "N/A" ) ;
		logoposX = IniXml.opcije.get( "logoposX" , "N/A" ) ;
		logoposY = IniXml.opcije.get( "logoposY" , "N/A" ) ;
		logoposXr = IniXml.opcije.get( "logoposXr" , "N/A" ) ;
		logoposYr = IniXml.opcije.get( "logoposYr" , "N/A" ) ;
		logoOfset = IniXml.opcije.get( "logoOfset" , "N/A" ) ;
		fontpath = IniXml.opcije.get( "fontpath" , "N/A" ) ;

		F_logoOfset = Float.parseFloat( logoOfset ) ;
		
		try {
			// Stvarno otvaranje datoteke
			document = new Document ( PageSize.A4 , 
					                        10 ,  // lijevi
					                        10 ,  // desni
					                        10 ,  // gornji
					                        10 ); // donji


			// The writer has to be attached before document.open() so that it receives the page
			// content.
			writer = PdfWriter.getInstance( document ,new FileOutputStream( sNameOfPdf ) ) ;

			// Postavljanje informacija o PDF-u
			document.addAuthor( "Primjer d.o.o." ) ;
			document.addCreator( "Mp42p01_54" ) ;
			document.addSubject( "Naljepnice s cijenama" ) ;
			document.open() ;
			
			Report0( args , jt ) ;

					// Closing the document finishes the PDF file before it is handed to Fun.run;
					// the connection is closed afterwards, and a failure there is only printed.
					document.close() ;
						// Zatvaranje konekcije na bazu podataka
						try {
							con.close() ;
						} catch ( Exception sqle ) {
							sqle.printStackTrace() ;
							System.out.println( sqle.getMessage() ) ;
						}
						String ppp[] = new String[ 1 ] ;
						ppp[ 0 ] = sNameOfPdf ;
						Fun.run( ppp ) ;
		} catch ( Exception e ) {
			// The stack trace of the original exception is not carried into BMException, only its
			// message.
			throw new BMException( e.getMessage() ) ;
		}
	}

	// Glavna funkcija main zavrsava ---------------------------------

	// FUNKCIJE KOJE SU POTREBNE
	private void Report0( String[] args , JTable jt )
	throws BMException {
		// Does the whole report. It parses the layout, connects, persists the layout, and emits
		// labels while keeping one grid cursor (red, stupac) across the blank and the real labels.
		// The cursor wraps columns into rows and rows into new pages.
		try {
			w_poduzece = args[ 0 ] ;
			w_nivo = args[ 1 ] ;
			w_skladiste = args[ 2 ] ;
			w_trgovina = args[ 3 ] ;
			w_godina = args[ 4 ] ;
			w_status = args[ 5 ] ;
			w_operater = args[ 6 ] ;
			// = 1 ako uzme porez u obzir pri racunanju
			try {
					// args[20] is optional: a short array or a non-number leaves w_dali_porezi at
					// its previous value.
					w_dali_porezi = Integer.parseInt( args[ 20 ] ) ;
				} catch ( Exception e ) {
					}
			// POTREBNI PARAMETRI ZA DEFINIRANJE RASPOREDA NALJEPNICA ////////////////////////////////////////////
			i_redova = Fun.Str2Int( args[ 13 ] ) ;
			uk_broj_stupaca = Fun.Str2Int( args[ 14 ] ) ;
			// Subtracting 1 here means the stored and drawn offset is one less than typed; for
			// example an entry of 10 becomes 9.0.
			pomak_po_x = MyDouble.parseDouble( args[ 15 ] ) - 1 ;
			d_y_ofs = MyDouble.parseDouble( args[ 16 ] ) ;
			d_razmak_r = MyDouble.parseDouble( args[ 17 ] ) ;
			d_razmak_k = MyDouble.parseDouble( args[ 18 ] ) ;

			// Parsed strictly with Integer.parseInt, so a non-numeric skip count aborts the report
			// as a BMException.
			w_preskoci_broj_naljepnica = Integer.parseInt( args[ 19 ] ) ;
			Fun.MyDebug( "Naljepnice "
					+ i_redova + " X "
					+ uk_broj_stupaca ) ;

			try {
				// Uspostavljanje konekcije na bazu podataka
				String databaseDriverName = dbDriver;
				// Driver class named in the settings, loaded by reflection. If loading or
				// connecting fails, the error is only printed and the report continues with con
				// not set by this call.
				Class.forName( databaseDriverName ).newInstance() ;
				con = DriverManager.getConnection( dbUrl , dbUser , dbPassword ) ;
				} catch ( Exception sqle ) {
				sqle.printStackTrace() ;
				System.out.println( sqle.getMessage() ) ;
				}
			try {
				// Any failure of the lookup, including an empty or non-numeric value, falls back
				// to 0: a centred name and a code line with document number and year.
				w_primka_vetura = Integer.parseInt ( Fun.GetCheck(con ,
						  w_poduzece ,
				    			 "Kljuc_001",
				    			 "PRIMKA_VETURA").trim()) ;
			} catch ( Exception ep ) {
				w_primka_vetura = 0 ;
			 }
			// Saves the layout values as strings so they can be read back for this user and
			// program. Doubles are saved in Java's default form, for example "9.0" for pomak_po_x.
			Fun.setUserProp( con ,
					username ,
					w_prghelp ,
					"REDOVA" ,
					i_redova
						+ "" ) ;
			Fun.setUserProp( con ,
					username ,
					w_prghelp ,
					"KOLONA" ,
					uk_broj_stupaca
						+ "" ) ;
			Fun.setUserProp( con ,
					username ,
					w_prghelp ,
					"X_OFS" ,
					pomak_po_x
						+ "" ) ;
			Fun.setUserProp( con ,
					username ,
					w_prghelp ,
					"Y_OFS" ,
					d_y_ofs
						+ "" ) ;
			Fun.setUserProp( con ,
					username ,
					w_prghelp ,
					"RAZMAK_R" ,
					d_razmak_r
						+ "" ) ;
			Fun.setUserProp( con ,
					username ,
					w_prghelp ,
					"RAZMAK_K" ,
					d_razmak_k
						+ "" ) ;
			// OVDJE ULAZIM U REPORT //////////////////////////////////////////////////////////////////////////////
			int red = 0 ;
			int stupac = 0 ;
			// Loop flag; only the tip 4 and tip 5 branches set it when a row has no article code,
			// so w_tip must be one of those.
			int petlja = 0 ;
			// Loads the shop name into w_naztrg before any label is drawn.
			citaj_trgovinu() ;
			String w_sifart = "" ;
			String w_nazart = "" ;
			double w_cijena1 = 0 ;
			int brojac = 0 ;
			String trgok = "" ;
			// ispisuj prazne naljepnice dok ih ne bude dosta za pocetak predanog reda u dialogu
			while ( w_preskoci_broj_naljepnica > 0 ) {
				Stampaj_praznu_naljepnicu( red , stupac ) ;
				stupac++ ;
				if ( stupac == uk_broj_stupaca ) {
					stupac = 0 ;
					red++ ;
				}
				if ( red == i_redova ) {
					red = 0 ;
					document.newPage() ;
				}
				w_preskoci_broj_naljepnica-- ;
			}
			while ( petlja == 0 ) {
				if ( w_tip == 4 ) { // naljepnice iz primke ----------
					try {
						// Tip 4 rows use column 0 = code, 1 = name, 4 = price, 6 = document
						// number, 7 = date, 8 = quantity. An empty code, or a row index past the
						// table's end, makes getValueAt fail here and ends the loop.
						w_sifart = jt.getValueAt( brojac , 0 ).toString().trim() ;
					} catch ( Exception sqle ) {
						w_sifart = "" ;
					}
					if ( w_sifart.trim().compareTo( "" ) == 0 ) {
						petlja = 1 ;
						break ;
					}

					// Debug print of columns 0 to 8; a tip 4 table with fewer than nine columns
					// throws here and aborts the report.
					for ( int z = 0 ; z <= 8 ; z++ ) {
						System.out.println( "z= "
								+ z
										+ " - "
										+ jt
												.getValueAt(
														brojac ,
														z ) ) ;
					}
					System.out.println( "brojac = "
							+ brojac
							+ "--------------------------------" ) ;
					w_nazart = jt.getValueAt( brojac , 1 ).toString() ;

					try {
						// Plain Java parsing first, then MyDouble for other number formats, and 0
						// if both fail; a price of 0 is drawn as an empty price cell.
						w_cijena1 = Double.parseDouble( jt.getValueAt( brojac , 4 ).toString() ) ;
					} catch ( Exception sqle ) {
						try {
							w_cijena1 = MyDouble.parseDouble( jt
									.getValueAt(
											brojac ,
											4 )
									.toString() ) ;
						} catch ( Exception sqle1 ) {
							w_cijena1 = 0 ;
						}
					}
					// NASO PORESKU STOPU ------------------------------------------------------------

					if ( w_dali_porezi == 1 ) {
						double tporstop_stopa1 = 0 ;
						String tporstop_oznaka1 = "P" ;
						double tporstop_stopa2 = 0 ;
						String tporstop_oznaka2 = "P" ;
						double tporstop_stopa3 = 0 ;
						String tporstop_oznaka3 = "P" ;
						double tporstop_stopa4 = 0 ;
						String tporstop_oznaka4 = "P" ;
						// The subquery takes the article's tax code for this company, and only
						// status 0 tax rows match; with no match the price stays as read.
						String sql = "select * from tporstop where "
								+ " sifpor =  ( select sifpor from tartikli where sifart = ?"
								+ " and  poduzece  = ?"
								+ " ) "
								+ " and "
								+ " status =  0 "
								+ " and "
								+ " poduzece  = ?" ;
						java.sql.PreparedStatement stmt_read = con.prepareStatement( sql ) ;
						stmt_read.setString( 1 , w_sifart.trim() ) ;
						stmt_read.setString( 2 , w_poduzece.trim() ) ;
						stmt_read.setString( 3 , w_poduzece.trim() ) ;
						ResultSet rs = stmt_read.executeQuery() ;
						// Ako je nasao nesto
						if ( rs.next() ) {
							System.out.println( "Naso porezzzz" ) ;
							// A null rate column makes trim() throw, which aborts the whole report
							// through the outer catch.
							tporstop_stopa1 = Double.parseDouble( rs.getString( "stopa1" ).trim() ) ;
							tporstop_oznaka1 = rs.getString( "oznaka1" ).trim() ;
							tporstop_stopa2 = Double.parseDouble( rs.getString( "stopa2" ).trim() ) ;
							tporstop_oznaka2 = rs.getString( "oznaka2" ).trim() ;
							tporstop_stopa3 = Double.parseDouble( rs.getString( "stopa3" ).trim() ) ;
							tporstop_oznaka3 = rs.getString( "oznaka3" ).trim() ;
							tporstop_stopa4 = Double.parseDouble( rs.getString( "stopa4" ).trim() ) ;
							tporstop_oznaka4 = rs.getString( "oznaka4" ).trim() ;
							// Only stopa1 enters the price: 10.00 with stopa1 = 25 gives 10 + 10 *
							// 25 / 100 = 12.5, rounded to 12.50.
							double cijena_pdv = w_cijena1 + w_cijena1 * tporstop_stopa1 / 100 ;

							cijena_pdv = Fun.round( cijena_pdv , 2 ) ;
							w_cijena1 = cijena_pdv ;
						} else {
							stmt_read.close() ;
						}
					}
					// --------------------------------------------------------------------------------

					try {
						w_bropri = jt.getValueAt( brojac , 6 ).toString() ;
						// substring(6) keeps everything after the first six characters, which is
						// the year part of a dd.MM.yyyy date string. A shorter value, or a failure
						// in either cell, blanks both fields.
						w_godpri = jt.getValueAt( brojac , 7 ).toString().substring( 6 ) ;
					} catch ( Exception sqle ) {
						w_bropri = "      " ;
						w_godpri = "    " ;
					}
					trgok = w_bropri
							+ "/"
							+ w_godpri ;
					try {
						String w_kolicina = jt.getValueAt( brojac , 8 ).toString().trim() ;
						// Keeps the digits before the decimal point: "3.000" gives 3 copies and
						// "0.5" gives 0 copies. A value without a point makes indexOf return -1,
						// substring throws, and the count becomes 1.
						w_kolicina = w_kolicina.substring( 0 , w_kolicina.indexOf( "." ) ) ;
						koliko_istih_naljepnica = Integer.parseInt( w_kolicina ) ;
					} catch ( Exception e ) {
						koliko_istih_naljepnica = 1 ;
					}

				}
				// Tip 5 rows use column 0 = code, 1 = name, 3 = price, 5 = document number, 6 =
				// date, 7 = quantity; the empty-code rule ends the loop as in tip 4.
				if ( w_tip == 5 ) { 
					try {
						w_sifart = jt.getValueAt( brojac , 0 ).toString().trim() ;
					} catch ( Exception sqle ) {
						w_sifart = "" ;
					}
					if ( w_sifart.trim().compareTo( "" ) == 0 ) {
						petlja = 1 ;
						break ;
					}
					w_nazart = jt.getValueAt( brojac , 1 ).toString() ;

					try {
						w_cijena1 = Double.parseDouble( jt.getValueAt( brojac , 3 ).toString() ) ;
					} catch ( Exception sqle ) {
						try {
							w_cijena1 = MyDouble.parseDouble( jt
									.getValueAt(
											brojac ,
											3 )
									.toString() ) ;
						} catch ( Exception sqle1 ) {
							w_cijena1 = 0 ;
						}
					}

					// NASO PORESKU STOPU ------------------------------------------------------------

					if ( w_dali_porezi == 1 ) {
						// Same tax lookup and price adjustment as in the tip 4 branch.
						double tporstop_stopa1 = 0 ;
						String tporstop_oznaka1 = "P" ;
						double tporstop_stopa2 = 0 ;
						String tporstop_oznaka2 = "P" ;
						double tporstop_stopa3 = 0 ;
						String tporstop_oznaka3 = "P" ;
						double tporstop_stopa4 = 0 ;
						String tporstop_oznaka4 = "P" ;
						String sql = "select * from tporstop where "
								+ " sifpor =  ( select sifpor from tartikli where sifart = ?"
								+ " and  poduzece  = ?"
								+ " ) "
								+ " and "
								+ " status =  0 "
								+ " and "
								+ " poduzece  = ?" ;
						java.sql.PreparedStatement stmt_read = con.prepareStatement( sql ) ;
						stmt_read.setString( 1 , w_sifart.trim() ) ;
						stmt_read.setString( 2 , w_poduzece.trim() ) ;
						stmt_read.setString( 3 , w_poduzece.trim() ) ;
						ResultSet rs = stmt_read.executeQuery() ;
						// Ako je nasao nesto
						if ( rs.next() ) {
							System.out.println( "Naso porezzzz" ) ;
							tporstop_stopa1 = Double.parseDouble( rs.getString( "stopa1" ).trim() ) ;
							tporstop_oznaka1 = rs.getString( "oznaka1" ).trim() ;
							tporstop_stopa2 = Double.parseDouble( rs.getString( "stopa2" ).trim() ) ;
							tporstop_oznaka2 = rs.getString( "oznaka2" ).trim() ;
							tporstop_stopa3 = Double.parseDouble( rs.getString( "stopa3" ).trim() ) ;
							tporstop_oznaka3 = rs.getString( "oznaka3" ).trim() ;
							tporstop_stopa4 = Double.parseDouble( rs.getString( "stopa4" ).trim() ) ;
							tporstop_oznaka4 = rs.getString( "oznaka4" ).trim() ;
							double cijena_pdv = w_cijena1 + w_cijena1 * tporstop_stopa1 / 100 ;

							cijena_pdv = Fun.round( cijena_pdv , 2 ) ;
							w_cijena1 = cijena_pdv ;
						} else {
							stmt_read.close() ;
						}
					}
					// --------------------------------------------------------------------------------

					try {
						w_bropri = jt.getValueAt( brojac , 5 ).toString() ;
						w_godpri = jt.getValueAt( brojac , 6 ).toString().substring( 6 ) ;
					} catch ( Exception sqle ) {
						w_bropri = "      " ;
						w_godpri = "    " ;
					}
					trgok = w_bropri
							+ "/"
							+ w_godpri ;
					try {
						// The quantity is parsed directly as an integer here, so a value such as
						// "3.0" falls back to a single copy.
						koliko_istih_naljepnica = Integer.parseInt( jt.getValueAt( brojac , 7 ).toString() ) ;
					} catch ( Exception e ) {
						koliko_istih_naljepnica = 1 ;
					}
				}
				// Draws the copies one after another. The cursor moves right, wraps to the next
				// row after uk_broj_stupaca labels, and starts a new page after i_redova rows.
				for ( int k = 1 ; k <= koliko_istih_naljepnica ; k++ ) {
					Stampaj_naljepnicu( red , stupac , w_sifart + "" , // id
										w_nazart , // naziv
										trgok , // broj / godina primke
										w_cijena1 ) ; // cijena
					stupac++ ;
					if ( stupac == uk_broj_stupaca ) {
						stupac = 0 ;
						red++ ;
					}
					if ( red == i_redova ) {
						red = 0 ;
						document.newPage() ;
					}
				}
				brojac++ ;
			}
		}
		catch ( Exception e ) {
			throw new BMException( e.getMessage() ) ;
		}
	}

	/**
	 * Fills one grid slot with the same four tables Stampaj_naljepnicu uses, but every cell holds
	 * empty or blank text. Moving to the next slot is left to the caller, and any exception is
	 * only printed.
	 */
	private void Stampaj_praznu_naljepnicu( int red , int stupac ) {
		try {
			BaseFont helvetica = BaseFont.createFont(resourcePath+"fonts/arial.ttf",  BaseFont.CP1250, true);
			Font warial_9_bold = new Font( helvetica, 6, Font.NORMAL ) ;
			Font warial_9_bold_I = new Font( helvetica, 8, Font.NORMAL ) ;
			DecimalFormat kune_1000 = new DecimalFormat( "######,##0.00" ) ;

			PdfContentByte cb = writer.getDirectContent() ;
			
			// Multiplied by red in the y formula, so the value chosen for row 0 has no effect; see
			// i1_top.
			if ( red == 0 ) {
				i1_top = 0 ;
			} else {
				i1_top = -30 ;
			}
			PdfPTable table ;
			table = new PdfPTable( 2 ) ;
			table.getDefaultCell().setBorder( 0 ) ;
			table.getDefaultCell().setHorizontalAlignment( Element.ALIGN_CENTER ) ;
			table.getDefaultCell().setVerticalAlignment( Element.ALIGN_MIDDLE ) ;

			// Column width: for example (565 - 9) / 5 = 111.2 points, minus 5 gives 106.2 for each
			// table.
			double sirina_tabele = ( ukupna_sirina_prostora_za_pisanje
					- pomak_po_x )
					/ uk_broj_stupaca ;

			sirina_tabele = sirina_tabele - 5 ;

			table.setTotalWidth( ( float ) sirina_tabele ) ;
			PdfPCell cell = new PdfPCell( new Phrase( 8.0f ,
					new Chunk( " " , warial_9_bold ) ) ) ;
			String slog = "" ;
			slog = "" ;

			cell = new PdfPCell(
					new Phrase( 8.0f ,
							new Chunk( slog , warial_9_bold_I ) ) ) ;

			cell.setHorizontalAlignment( Element.ALIGN_CENTER ) ;
			cell.setVerticalAlignment( Element.ALIGN_TOP ) ;
			cell.setColspan( 2 ) ;
			cell.setBorder( 0 ) ;
			// OVDJE POMICEM GORE I PRIZEMLJUJEM
			cell.setPaddingTop( -28 );
			table.addCell( cell ) ;
			float poz_x, poz_y ;
			// 842 is the A4 page height in points, and writeSelectedRows places the table's
			// top-left corner at this point. Example with d_y_ofs = 20, d_razmak_r = 64 and red =
			// 2: 842 - (20 + 128 + 30 - 60) = 724.
			poz_x = ( float ) ( pomak_po_x
					+ d_razmak_k * stupac ) ;
			poz_y = ( float ) ( 842
					- ( d_y_ofs + d_razmak_r * red + i_top + i1_top * red ) ) ;

			table.setTotalWidth( ( float ) sirina_tabele ) ;
			table.writeSelectedRows( 0 ,
					-1 ,
					( float ) ( poz_x ) ,
					( float ) ( poz_y ) ,
					cb ) ;

			// CIJENA TABELA ------------------------------------------------------------------------------------
			table = new PdfPTable( 2 ) ;

			table.getDefaultCell().setBorder( 0 ) ;
			table.getDefaultCell().setHorizontalAlignment( Element.ALIGN_CENTER ) ;
			table.getDefaultCell().setVerticalAlignment( Element.ALIGN_MIDDLE ) ;

			table.setTotalWidth( ( float ) sirina_tabele ) ;

			String valuta = "" ;
			DecimalFormat kune = new DecimalFormat( "######0.00" ) ;
			JFormattedTextField k_mpcije = new JFormattedTextField(kune);
			String cije_kn = k_mpcije.getText() ;
			String cijena_dio_kune = " ";
			String cijena_dio_lipe = "  " ;
			Font font_cijenal = new Font( helvetica , 30 , Font.BOLD ) ;
			Font font_cijenad = new Font( helvetica , 10 , Font.BOLD ) ;
			Chunk chl = new Chunk( cijena_dio_kune , font_cijenal ) ;
			Chunk chd = new Chunk( cijena_dio_lipe , font_cijenad ) ;
			Paragraph p = new Paragraph() ;
			p.add( chl ) ;
			p.add( chd ) ;

			cell = new PdfPCell( new Phrase( p ) ) ;
			// The price test reads the text of a freshly created, empty formatted field; if
			// parsing it throws, the catch below ends this blank label.
			if ( MyDouble.parseDouble( k_mpcije.getText().trim() ) == 0 ) {
				cell = new PdfPCell( new Phrase( "" , font_cijenal ) ) ;
			}
			cell.setBorder( 0 ) ;
			cell.setHorizontalAlignment( 2 ) ;
			cell.setVerticalAlignment( Element.ALIGN_TOP ) ;
			cell.setColspan( 1 ) ;
			cell.setPaddingTop( -20) ;

			cell.setPaddingLeft( 0 ) ;
			table.addCell( cell ) ;
			// --------------------------------------------------------------------------------
			String cijena_dio_euri = "" ;
			String cijena_dio_centi = "  " ;
			valuta = "" ;
			kune = new DecimalFormat( "######0.00" ) ;
			cije_kn = k_mpcije.getText().trim() ;
			chl = new Chunk( cijena_dio_euri , font_cijenal ) ;
			chd = new Chunk( cijena_dio_centi , font_cijenad ) ;
			p = new Paragraph() ;
			p.add( chl ) ;
			p.add( chd ) ;
			cell = new PdfPCell( new Phrase( p ) ) ;
			if ( MyDouble.parseDouble( k_mpcije.getText().trim() ) == 0 ) {
				cell = new PdfPCell( new Phrase( "" , font_cijenal ) ) ;
			}
			cell.setBorder( 0 ) ;
			cell.setHorizontalAlignment( 2 ) ;
			cell.setVerticalAlignment( Element.ALIGN_TOP ) ;
			cell.setColspan( 1 ) ;
			cell.setPaddingTop( -20 ) ;

			cell.setPaddingLeft( 0 ) ;

			table.addCell( cell ) ;
			table.setTotalWidth( ( float ) sirina_tabele ) ;
			table.writeSelectedRows( 0 ,
					-1 ,
					( float ) ( pomak_po_x
							+ d_razmak_k * stupac ) ,
					( float ) ( 842
							- ( d_y_ofs + d_razmak_r * red + i_top + i1_top * red ) ) ,
					cb ) ;


			Font font_valute = new Font( helvetica , 6 , Font.BOLD ) ;
			// VALUTA TABELA ------------------------------------------------------------------------------------
			table = new PdfPTable( 2 ) ;

			table.getDefaultCell().setBorder( 0 ) ;
			table.getDefaultCell().setHorizontalAlignment( Element.ALIGN_CENTER ) ;
			table.getDefaultCell().setVerticalAlignment( Element.ALIGN_MIDDLE ) ;

			table.setTotalWidth( ( float ) sirina_tabele ) ;
			
			// -------------------------------------------------------------------

			cell = new PdfPCell( new Phrase( 8.0f ,
					new Chunk( "" , font_valute ) ) ) ;
			cell.setPaddingTop( -10 );
			cell.setBorder( 0 ) ;
			cell.setHorizontalAlignment( Element.ALIGN_RIGHT ) ;
			cell.setVerticalAlignment( Element.ALIGN_TOP ) ;
			cell.setColspan( 1 ) ;
			cell.setPaddingRight( 0 ) ;
			table.addCell( cell ) ;

			cell = new PdfPCell( new Phrase( 8.0f ,
					new Chunk( "" , font_valute ) ) ) ;
				cell.setPaddingTop( -10 );
			cell.setBorder( 0 ) ;
			cell.setHorizontalAlignment( Element.ALIGN_RIGHT ) ;
			cell.setVerticalAlignment( Element.ALIGN_TOP ) ;
			cell.setColspan( 1 ) ;
			cell.setPaddingRight( 0 ) ;
			table.addCell( cell ) ;
			table.setTotalWidth( ( float ) sirina_tabele ) ;
			
			table.writeSelectedRows( 0 ,
					-1 ,
					( float ) ( pomak_po_x
							+ d_razmak_k * stupac ) ,
					( float ) ( 842
							- ( d_y_ofs + d_razmak_r * red + i_top + i1_top * red ) ) ,
					cb ) ;

			// SIFRA ----------------------------------------------
			table = new PdfPTable( 2 ) ;
			table.getDefaultCell().setBorder( 0 ) ;
			table.getDefaultCell().setHorizontalAlignment( Element.ALIGN_CENTER ) ;
			table.getDefaultCell().setVerticalAlignment( Element.ALIGN_MIDDLE ) ;
			table.setTotalWidth( ( float ) sirina_tabele ) ;
			
			cell = new PdfPCell( new Phrase( 8.0f ,
					new Chunk( "" , warial_9_bold ) ) ) ;
			cell.setBorder( 0 ) ;
			cell.setHorizontalAlignment( Element.ALIGN_LEFT ) ;
			cell.setVerticalAlignment( Element.ALIGN_TOP ) ;
			cell.setColspan( 2 ) ;
			cell.setPaddingTop( -35 );
			cell.setPaddingLeft( 5 ) ;
			table.addCell( cell ) ;
			table.setTotalWidth( ( float ) sirina_tabele ) ;
			table.writeSelectedRows( 0 ,
					-1 ,
					( float ) ( pomak_po_x
							+ d_razmak_k * stupac ) ,
					( float ) ( 842
							- ( d_y_ofs + d_razmak_r * red + i_top + i1_top * red ) ) ,
					cb ) ;
			//------------------------------------------------------------------------------------


			table = new PdfPTable( 2 ) ;
			table.getDefaultCell().setBorder( 0 ) ;
			table.getDefaultCell().setHorizontalAlignment( Element.ALIGN_CENTER ) ;
			table.getDefaultCell().setVerticalAlignment( Element.ALIGN_MIDDLE ) ;
			table.setTotalWidth( ( float ) sirina_tabele ) ;
			
			slog = " " ;
		} catch ( Exception de ) {
			de.printStackTrace() ;
		}
	}

	/**
	 * Looks up the article's unit contents and unit of measure in tartikli for the current
	 * company. An empty code returns false without a query, and a missing article returns true
	 * with sadrjm 0 and w_jm "". A database error returns false with sadrjm 0.
	 */
	private boolean read_art_1( String sifart ) { // ulazni parametar je sifra
													// artikla
		if ( sifart.trim().compareTo( "" ) == 0 )
			return false ;
		try {
			String sql = "select * from tartikli "
					+ " where sifart   = ?"
					+ "   and poduzece = ?" ;
			java.sql.PreparedStatement stmt_read = con.prepareStatement( sql ) ;
			stmt_read.setString( 1 , sifart.trim() ) ;
			stmt_read.setString( 2 , w_poduzece.trim() ) ;
			ResultSet rs = stmt_read.executeQuery() ;
			// Ako je nasao nesto
			if ( !rs.next() ) {
				sadrjm = 0 ;
				w_jm = "" ;
			} else {
				sadrjm = rs.getDouble( "sadrjm" ) ;
				w_jm = Fun.myGetString( rs , "jmjere" ).trim() ;
			}
			stmt_read.close() ;
		} catch ( Exception sqle ) {
			sqle.printStackTrace() ;
			System.out.println( sqle.getMessage() ) ;
			sadrjm = 0 ;
			return false ;
		}
		return true ;
	}

	/**
	 * Stores in w_barcod the barcode of the article's tbarcod row with the highest oid. It returns
	 * false when there is none or when the query fails.
	 */
	private boolean read_art_2( String sifart ) {
		try {
			String sql = " select barcode from tbarcod "
					+ " where sifart = ?"
					+ " and poduzece = ?"
					+ " order by oid desc " ;
			Fun.MyDebug( "bc=" + sql ) ;
			java.sql.PreparedStatement stmt_read = con.prepareStatement( sql ) ;
			stmt_read.setString( 1 , sifart.trim() ) ;
			stmt_read.setString( 2 , w_poduzece.trim() ) ;
			ResultSet rs = stmt_read.executeQuery() ;
			// Ako je nasao nesto
			if ( !rs.next() ) {
				stmt_read.close() ;
				return false ;
			} else {
				w_barcod = rs.getString( "barcode" ) ;
			}
			stmt_read.close() ;
		} catch ( Exception sqle ) {
			sqle.printStackTrace() ;
			System.out.println( sqle.getMessage() ) ;
			return false ;
		}
		return true ;
	}

	/**
	 * Loads the shop's partner name into w_naztrg, cut to 35 characters. The company and shop
	 * values are inserted as unquoted literals, so they must be numeric strings. The method always
	 * returns true.
	 */
	private boolean citaj_trgovinu() {
		try {
			String sql = "select t1.poduzece,"
					+ "             t1.siftrg  ,"
					+ "             t1.sifpart ,"
					+ "             t2.nazpart1    "
					+ "from ttrgovin t1 ,tpartner t2 "
					+ "where t1.poduzece = "
					+ w_poduzece.trim()
					+ " and   t2.poduzece = "
					+ w_poduzece.trim()
					+ " and   t1.siftrg   = "
					+ w_trgovina.trim()
					+ " and   t1.sifpart = t2.sifpart "
					+ " order by 1,2" ;
			java.sql.Statement stmt_read = con.createStatement() ;
			ResultSet rs = stmt_read.executeQuery( sql ) ;
			// Ako je nasao nesto
			if ( rs.next() ) {
				try {
					// A name shorter than 35 characters makes substring throw, and the full name
					// is kept instead.
					w_naztrg = rs.getString( 4 ).substring( 0 , 35 ) ;
				} catch ( Exception sqle ) {
					w_naztrg = rs.getString( 4 ) ;
				}
			} else {
				w_naztrg = "Trgovina misteriozno nestala!" ;
			}
			rs.close() ;
			stmt_read.close() ;
		} catch ( Exception sqle ) {
			sqle.printStackTrace() ;
			System.out.println( sqle.getMessage() ) ;
		}
		return true ;
	}

	/**
	 * Draws one label as four tables anchored at the same top-left point: name, price, currency
	 * and code line. The negative top paddings move each text to its own height inside the label.
	 * trgok is not read here; the code line uses the w_bropri and w_godpri fields. Any exception
	 * is only printed, and the caller still counts the slot as used.
	 */
	private void Stampaj_naljepnicu( int red , int stupac , String sifart , String nazart , String trgok , double cijena ) {
		try {
			BaseFont helvetica = BaseFont.createFont(resourcePath+"fonts/arial.ttf",  BaseFont.CP1250, true);
			Font warial_9 = new Font( helvetica , 6 , Font.NORMAL ) ;
			Font warial_9_bold = new Font( helvetica , 8 , Font.BOLD ) ;
			Font warial_9_bold_I = new Font( helvetica , 8 , Font.NORMAL ) ;
			DecimalFormat kune_1000 = new DecimalFormat( "######,##0.00" ) ;

			PdfContentByte cb = writer.getDirectContent() ;
			
			if ( red == 0 ) {
				i1_top = 0 ;
			} else {
				i1_top = -30 ;
			}
			PdfPTable table ;
			table = new PdfPTable( 2 ) ;
			table.getDefaultCell().setBorder( 0 ) ;
			table.getDefaultCell().setHorizontalAlignment( Element.ALIGN_CENTER ) ;
			table.getDefaultCell().setVerticalAlignment( Element.ALIGN_MIDDLE ) ;

			double sirina_tabele = ( ukupna_sirina_prostora_za_pisanje
					- pomak_po_x )
					/ uk_broj_stupaca ;

			sirina_tabele = sirina_tabele - 5 ;

			table.setTotalWidth( ( float ) sirina_tabele ) ;
			// Refreshes sadrjm and w_jm for this article on every label.
			read_art_1( sifart ) ;

			PdfPCell cell = new PdfPCell( new Phrase( 8.0f ,
					new Chunk( " " , warial_9 ) ) ) ;
			String slog = "" ;
			
			// NAZIV ARTIKLA TABELA ------------------------------------------------------------------------------------
			if ( nazart.trim().length() < 20 ) {
				nazart = nazart + "                                         " ;
			}
			
			slog = nazart.substring( 0 , 20 ) ;
			cell = new PdfPCell(
					new Phrase( 8.0f ,
							new Chunk( slog , warial_9_bold_I ) ) ) ;
			
			// With PRIMKA_VETURA = 1 the name is left-aligned and the code line below shows only
			// the article code.
			if ( w_primka_vetura == 1 ) {
				cell.setHorizontalAlignment( Element.ALIGN_LEFT ) ;
			}	else { 
				cell.setHorizontalAlignment( Element.ALIGN_CENTER ) ;
			}
			cell.setVerticalAlignment( Element.ALIGN_TOP ) ;
			cell.setColspan( 2 ) ;
			cell.setBorder( 0 ) ;

			// OVDJE POMICEM GORE I PRIZEMLJUJEM
			cell.setPaddingTop( -28 );
			
			table.addCell( cell ) ;
			float poz_x, poz_y ;
			poz_x = ( float ) ( pomak_po_x
				+ d_razmak_k * stupac ) ;
			poz_y = ( float ) ( 842
				- ( d_y_ofs + d_razmak_r * red + i_top + i1_top * red ) ) ;

			table.setTotalWidth( ( float ) sirina_tabele ) ;
			table.writeSelectedRows( 0 ,
					-1 ,
					( float ) ( poz_x ) ,
					( float ) ( poz_y ) ,
					cb ) ;

			// CIJENA TABELA ------------------------------------------------------------------------------------
			table = new PdfPTable( 2 ) ;

			table.getDefaultCell().setBorder( 0 ) ;
			table.getDefaultCell().setHorizontalAlignment( Element.ALIGN_CENTER ) ;
			table.getDefaultCell().setVerticalAlignment( Element.ALIGN_MIDDLE ) ;

			table.setTotalWidth( ( float ) sirina_tabele ) ;

			String valuta = "EUR" ;

			DecimalFormat kune = new DecimalFormat( "######0.00" ) ;
			// Cents font is the euro font scaled by 18/32: 15 / 1.777... = 8.4375 points.
			float omjer_fontova = ( float ) ( 32.0/18.0);
			float veci = 15;
			float manji = veci/omjer_fontova ;
			float pomak_cijene = -3;
			Font font_cijenal = new Font( helvetica , veci , Font.BOLD ) ;
			Font font_cijenad = new Font( helvetica , manji , Font.BOLD ) ;

			// The euro part is everything before the last three characters and the cents part is
			// the last two. For example "12.50" splits into "12" and "50", which relies on exactly
			// two decimals and a one-character separator.
			String cije_eur = Fun.FormatDouble(cijena, "######0.00");
			String cijena_dio_euri = cije_eur.substring(0,cije_eur.length() - 3) ;
			String cijena_dio_centi = cije_eur.substring(cije_eur.length() - 2 ) + "  " ;

			Chunk chl = new Chunk(cijena_dio_euri,  font_cijenal);
			Chunk chd = new Chunk(cijena_dio_centi, font_cijenad);

			Paragraph p = new Paragraph();
			p.add(chl);
			p.add(chd);
			
			cell = new PdfPCell(new Phrase(p));
			// A price of exactly 0, whether unparsable or really zero, leaves the price cell
			// empty.
			if ( cijena == 0 ) {
				cell = new PdfPCell(new Phrase("",  font_cijenal));
			}
			cell.setBorder(0);
			// 2 is iText's Element.ALIGN_RIGHT, so the euros and cents sit at the right edge of
			// the left half.
			cell.setHorizontalAlignment( 2 );
			cell.setVerticalAlignment ( Element.ALIGN_TOP );
			cell.setColspan( 1 );
			cell.setPaddingTop( pomak_cijene ) ;
			cell.setPaddingLeft( 0 ) ;
			table.addCell( cell ) ;
			// --------------------------------------------------------------------------------
			valuta = "" ;
			kune = new DecimalFormat( "######0.00" ) ;
			chd = new Chunk( cijena_dio_centi, font_cijenad );
			// The right half of the price table stays empty and only keeps the two-column split.
			cell = new PdfPCell(new Phrase( "",  font_cijenal) );
			cell.setBorder( 0 ) ;
			cell.setHorizontalAlignment( 2 ) ;
			cell.setVerticalAlignment( Element.ALIGN_TOP ) ;
			cell.setColspan( 1 ) ;
			cell.setPaddingTop( pomak_cijene ) ;
			cell.setPaddingLeft( 0 ) ;

			table.addCell( cell ) ;
			table.setTotalWidth( ( float ) sirina_tabele ) ;
			table.writeSelectedRows( 0 ,
					-1 ,
					( float ) ( pomak_po_x
							+ d_razmak_k * stupac ) ,
					( float ) ( 842
							- ( d_y_ofs + d_razmak_r * red + i_top + i1_top * red ) ) ,
					cb ) ;


			Font font_valute = new Font( helvetica , 6 , Font.BOLD ) ;
			// VALUTA TABELA ------------------------------------------------------------------------------------
			table = new PdfPTable( 2 ) ;

			table.getDefaultCell().setBorder( 0 ) ;
			table.getDefaultCell().setHorizontalAlignment( Element.ALIGN_CENTER ) ;
			table.getDefaultCell().setVerticalAlignment( Element.ALIGN_MIDDLE ) ;

			table.setTotalWidth( ( float ) sirina_tabele ) ;
			
			float pomak_imena_valute = -10 ;
			// With tax added the currency text marks the price as retail (MPC), otherwise it reads
			// just EUR.
			if ( w_dali_porezi == 1 ) {
				cell = new PdfPCell(
					new Phrase( 8.0f ,
							new Chunk( "EUR (MPC)" ,
									font_valute ) ) ) ;
				} else {
			cell = new PdfPCell(
				new Phrase( 8.0f ,
						new Chunk( "EUR" ,
								font_valute ) ) ) ;
				}
					
			cell.setPaddingTop( pomak_imena_valute );
			cell.setBorder( 0 ) ;
			cell.setHorizontalAlignment( Element.ALIGN_RIGHT ) ;
			cell.setVerticalAlignment( Element.ALIGN_TOP ) ;
			cell.setColspan( 1 ) ;
			cell.setPaddingRight( 0 ) ;
			table.addCell( cell ) ;

			cell = new PdfPCell( new Phrase( 8.0f ,
				new Chunk( "" , font_valute ) ) ) ;
			cell.setPaddingTop( pomak_imena_valute );
			cell.setBorder( 0 ) ;
			cell.setHorizontalAlignment( Element.ALIGN_RIGHT ) ;
			cell.setVerticalAlignment( Element.ALIGN_TOP ) ;
			cell.setColspan( 1 ) ;
			cell.setPaddingRight( 0 ) ;
			table.addCell( cell ) ;
			table.setTotalWidth( ( float ) sirina_tabele ) ;

			table.writeSelectedRows( 0 ,
					-1 ,
					( float ) ( pomak_po_x
							+ d_razmak_k * stupac ) ,
					( float ) ( 842
							- ( d_y_ofs + d_razmak_r * red + i_top + i1_top * red ) ) ,
					cb ) ;
			// SIFRA ----------------------------------------------
			table = new PdfPTable( 2 ) ;

			table.getDefaultCell().setBorder( 0 ) ;
			table.getDefaultCell().setHorizontalAlignment( Element.ALIGN_CENTER ) ;
			table.getDefaultCell().setVerticalAlignment( Element.ALIGN_MIDDLE ) ;

			table.setTotalWidth( ( float ) sirina_tabele ) ;
			
			if ( w_primka_vetura == 1 ) {
				cell = new PdfPCell( new Phrase( 8.0f ,
					new Chunk( sifart , warial_9_bold ) ) ) ;	
			}
			else {
			// Shows code / document number / year from the fields Report0 set for the current
			// table row; blanks appear when those cells could not be read.
			cell = new PdfPCell( new Phrase( 8.0f ,
					new Chunk( sifart + " / " + w_bropri + " / " + w_godpri , warial_9_bold ) ) ) ;	
			}
			cell.setBorder( 0 ) ;
			cell.setHorizontalAlignment( Element.ALIGN_LEFT ) ;
			cell.setVerticalAlignment( Element.ALIGN_TOP ) ;

			cell.setColspan( 2 ) ;
			
			cell.setPaddingTop( -35 );
			cell.setPaddingLeft( 5 ) ;

			table.addCell( cell ) ;
			table.setTotalWidth( ( float ) sirina_tabele ) ;
			table.writeSelectedRows( 0 ,
					-1 ,
					( float ) ( pomak_po_x
							+ d_razmak_k * stupac ) ,
					( float ) ( 842
							- ( d_y_ofs + d_razmak_r * red + i_top + i1_top * red ) ) ,
					cb ) ;
			table = new PdfPTable( 2 ) ;
			table.getDefaultCell().setBorder( 0 ) ;
			table.getDefaultCell().setHorizontalAlignment( Element.ALIGN_CENTER ) ;
			table.getDefaultCell().setVerticalAlignment( Element.ALIGN_MIDDLE ) ;
			table.setTotalWidth( ( float ) sirina_tabele ) ;
			slog = " " ;

			Font font_br_primke = new Font( helvetica , 5 , Font.NORMAL ) ;
		} catch ( Exception de ) {
			de.printStackTrace() ;
		}
	}
}
