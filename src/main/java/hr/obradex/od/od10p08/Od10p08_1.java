/*
 * Imports employee working hours from an .xls or .xlsx workbook into the tradsat table, one row
 * per worker, hours type and qualifying day cell. The constructor reads settings and opens one
 * JDBC connection, and every later step uses it. start chooses a reader by file extension. The
 * reader walks the sheets, finds the data block under a "Red. Br." header row and calls
 * UpisiPodatke for each qualifying cell; UpisiPodatke adds columns from tvrsat and tradniko and
 * inserts the row. All inserts share one transaction, which the reader commits before closing the
 * connection, and progress, results and errors go to a single PropertyChangeListener as named
 * events.
 */
package hr.obradex.od.od10p08;

import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.ProgressBean;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.Vector;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JLabel;
import javax.xml.bind.ValidationEvent;
import javax.xml.bind.ValidationEventHandler;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * Radni kontrolni listari - obrada.
 * <p>
 * Od10p08_1 - Ucitavanje sati zaposlenika iz xls ili xlsx datoteke<br>
 * Unos podataka radnih kontrolnih listi za zadano razdoblje u bazi<br>
 * (tradsat)<br>
 */
@SuppressWarnings("unused")
public class Od10p08_1 implements ProgressBean {
	
	/** Message bean */
	private PropertyChangeListener listener;
	/** Flag that indicates whether the operation was cancelled */
	private boolean cancelled;
	/** Progress */
	private double status;
	
	String w_prghelp = "Od10p08_1";
	/**
	 * Filled by the constructor from IniXml.opcije.
	 */
	String helpDirectory = ""; // dir s helpom
	String databaseDirectory = ""; // dir s dbf-ovima
	String sNameOfPdf = ""; // ime pdf ispisa
	String acrobatpath = ""; // path acrobata
	String pdfDirectory = ""; // dir putanja za pdf-ove
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String dateFormat = "";
	String tprepPath = "";
	/**
	 * Opened in the constructor and shared by every read and insert; the readers commit and close
	 * it, so an instance completes at most one successful import.
	 */
	Connection con;
	/**
	 * Set from the constructor args; p_poduzece is parsed as an int for every query and insert, so
	 * it must hold a number.
	 */
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";
	JLabel poruka;
	
	// parametri
	String w_file = "";
	/**
	 * Processing number, year and month from start's params; UpisiPodatke writes w_brobrad into
	 * each row and builds the row's date range from year and month.
	 */
	int w_brobrad = 0;
	int w_godobr = 0;
	int w_mjeobr = 0;
	// ostalo
	long w_nogoodsifpart = 0;
	long w_sifpart = 0;
	long w_veza = 0;
	public static int NOVI_RECLEN = 1; 
		
	static final Logger logger = Logger.getLogger("hr.obradex.od.od10p08_1");

	/**
	 * Ucitava postavke i otvara vezu na bazu.
	 * <p>
	 * @param args poduzece, nivo, skladiste, trgovina, godina, status, operater
	 * @throws BMException 
	 */
	public Od10p08_1(String[] args) throws BMException {
		// args must have at least seven entries in this order; fewer throws
		// ArrayIndexOutOfBoundsException before any setting is read.
		p_poduzece = args[0];
	    p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		
		// A failure loading the settings is only logged; the option reads below still run against
		// whatever IniXml.opcije holds.
		try {
			IniXml.IniXml(); // ucitavanje file-ova
		} catch (Exception ep) {
			logger.throwing("Od10p08", "IniXml()", ep);
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		tprepPath = IniXml.opcije.get("tprepPath", null);
		// getConnection
		try {
			String databaseDriverName = dbDriver;
			// Instantiating the driver class registers it with DriverManager for drivers that
			// register themselves; any failure here, including a bad URL or login, becomes a
			// BMException, so no instance exists without an open connection.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch(Exception sqle) {
			logger.throwing("Od10p08", "getConnection()", sqle);
			sqle.printStackTrace(); 
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}
	}
	
	@Override
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		Assert.isNotEDT();
		this.listener = listener;
	}
	
	@Override
	public void start(String [] params) {
		Assert.isNotEDT();
		// Both flags are reset at each start, so a cancel from an earlier run does not carry over.
		cancelled = false;
		status = 0;
		
		try {
			// params are file path, processing number, year and month; a non-numeric value throws
			// NumberFormatException, which none of the catches below handle.
			w_file = params[0];
			w_brobrad = Integer.parseInt(params[1]);
			w_godobr  = Integer.parseInt(params[2]);
			w_mjeobr  = Integer.parseInt(params[3]);
			
			// The extension is the text after the last dot and is compared case-sensitively, so
			// "data.XLS" or a name with no dot reads nothing and goes straight to closing the
			// connection.
			String ekstenzija = w_file.substring((w_file.lastIndexOf(".") +1));
			
			if (ekstenzija.equals("xls")){
				readXLSFile (w_file);
			}
			else {
				if (ekstenzija.equals("xlsx")){
					readXLSXFile (w_file);
				}
			}
			
			try {
				// Reached only when reading returned normally; the readers already commit and
				// close, so this close matters mostly for an unrecognised extension, and errors
				// here are ignored.
				con.close();
			}
			catch (SQLException e) {}
		} catch (IOException e) {
			// Errors become a "greska" event carrying the message as its new value; they are not
			// rethrown, so the caller learns of a failure only through the listener.
			if (listener != null) {
				listener.propertyChange(new PropertyChangeEvent(this, "greska", "", e.getMessage()));
			}
			e.printStackTrace();
		} catch (BMException e) {
			if (listener != null) {
				listener.propertyChange(new PropertyChangeEvent(this, "greska", "", e.getMessage()));
			}
			e.printStackTrace();
		} catch (SQLException e) {
			if (listener != null) {
				listener.propertyChange(new PropertyChangeEvent(this, "greska", "", e.getMessage()));
			}
			e.printStackTrace();
		} finally {
			// After a failed or cancelled read the open transaction is rolled back; the connection
			// stays open, since Od10p08 offers the import again after an error.
			try {
				// Auto-commit is off only when UpisiPodatke began a transaction that was never
				// committed; after a successful read the connection is already closed and this
				// block is skipped.
				if (!con.isClosed() && !con.getAutoCommit()) {
					con.rollback();
					con.setAutoCommit(true);
				}
			} catch (SQLException e) {}
		}
	}
	
	@Override
	public void cancel() {
		// Only sets a flag; the readers check it between sheets, so the rest of the current sheet
		// is still inserted before the import stops and is rolled back.
		Assert.isNotEDT();
		cancelled = true;
	}
	
	@Override
	public double getStatus() {
		Assert.isNotEDT();
		return status;
	}
	
	/**
	 * Upisivanje podataka u bazu - tablica tradsat.
	 */
	private void UpisiPodatke(int sifrad, int sifvrsat, double brsat) throws BMException {
		// w_polje records which column is being bound, so the error message and log entry name the
		// field that failed; during the two lookups it is still empty.
		String w_polje = "";
		String pom = "";
		String slog = "";
		ResultSet rs;
		PreparedStatement stmt = null;
		PreparedStatement stmt_read = null;
		PreparedStatement stmt_read_rad = null;
		try {
			String sql = "select * from tvrsat where " + 
					"       poduzece = ?" + 
					" and  sifvrsat = ?";
			stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece));
			stmt_read.setInt(2, sifvrsat);
			rs = stmt_read.executeQuery();
			// The hours type must exist in tvrsat for the company, and its row supplies most of
			// the copied columns below; a missing type throws into the catch, which rolls back the
			// whole import.
			if (!rs.next()) {
				stmt_read.close();
				throw new BMException(Fun.Convert("Vrsta sati " + sifvrsat + " ne postoji !!"));
			}
			int wmjezad = 0;
			String sqlrad = "select * from tradniko where " + 
					"       poduzece = ?" + 
					" and  sifrad   = ?";
			ResultSet rs_rad;
			stmt_read_rad = con.prepareStatement(sqlrad);
			stmt_read_rad.setInt(1, Integer.parseInt(p_poduzece));
			stmt_read_rad.setInt(2, sifrad);
			rs_rad = stmt_read_rad.executeQuery();
			// A worker missing from tradniko is not an error; siforgj then gets 0.
			if(rs_rad.next()) {
				wmjezad = rs_rad.getInt("mjezad");
			}
			String strsql = "insert into tradsat " +
					" ( poduzece , brobrad  , sifrad   , sifvrsat , brsat    , vrnetsat , vrbrutsat , netizn    , brutizn   , iznetpl   , minrad    , satnica   , siforgj   , tipvir    , virtip    , vrstsat   , osob      , opred     , dalisati  , datumod   , datumdo   , ozpzm     , nacinisp  ,  ipred     , ipsat  ) " + 
					" values " +
					" (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			// Auto-commit goes off before the first insert and is not switched back here, so every
			// row of the import joins one transaction that only the reader's final commit keeps.
			con.setAutoCommit(false);
			stmt = con.prepareStatement(strsql);
			w_polje = "poduzece:";
				stmt.setInt(1,Integer.parseInt(p_poduzece));
			w_polje = "brobrad:";
				stmt.setInt(2,w_brobrad);
			w_polje = "sifrad:";
				stmt.setInt(3,sifrad);
			w_polje = "sifvrsat:";
				stmt.setInt(4,sifvrsat);
			w_polje = "brsat:";
				stmt.setDouble(5,brsat);
			w_polje = "vrnetsat:";
				// Amount columns start at zero; only the hours count comes from the sheet.
				stmt.setDouble(6,0.00);
			w_polje = "vrbrutsat:";
				stmt.setDouble(7,0.00);
			w_polje = "netizn:";
				stmt.setDouble(8,0.00);
			w_polje = "brutizn:";
				stmt.setDouble(9,0.00);
			w_polje = "iznetpl:";
				// From here on, most values are copied from the tvrsat row found above.
				stmt.setInt(10,rs.getInt("iznetpl"));
			w_polje = "minrad:";
				stmt.setInt(11,rs.getInt("minrad"));
			w_polje = "satnica:";
				stmt.setInt(12,rs.getInt("satnica"));
			w_polje = "siforgj:";
				stmt.setInt(13,wmjezad);
			w_polje = "tipvir:";
				stmt.setInt(14,rs.getInt("tipvir"));
			w_polje = "virtip:";
				stmt.setInt(15,rs.getInt("virtip"));
			w_polje = "vrstsat:";
				stmt.setInt(16,rs.getInt("vrstsat"));
			w_polje = "osob:";
				stmt.setString(17,rs.getString("osob"));
			w_polje = "opred:";
				stmt.setInt(18,rs.getInt("opred"));
			w_polje = "dalisati:";
				stmt.setInt(19,rs.getInt("dalisati"));
			w_polje = "datumod:";
				// The range covers the whole processing month. The day is forced to 1 and MONTH is
				// zero-based, hence w_mjeobr-1. For month 2 this gives the first of February;
				// adding a month and subtracting a day below gives the last day of February, leap
				// years included. The current time of day is kept.
				java.util.Date datum = new java.util.Date();
		    	GregorianCalendar dod = new GregorianCalendar();
				dod.setTime(datum);
				dod.set(GregorianCalendar.DAY_OF_MONTH,1);
			    dod.set(GregorianCalendar.MONTH,w_mjeobr-1);
			    dod.set(GregorianCalendar.YEAR,w_godobr); 
				stmt.setDate(20,new java.sql.Date(dod.getTimeInMillis()));
			w_polje = "datumdo:";
				dod.add(GregorianCalendar.MONTH,1);
				dod.add(GregorianCalendar.DAY_OF_MONTH,-1);
				stmt.setDate(21,new java.sql.Date(dod.getTimeInMillis()));
			w_polje = "ozpzm:";
				// ozpzm and nacinisp get the same fixed values on every row.
				stmt.setInt(22,3);
			w_polje = "nacinisp:";
				stmt.setInt(23,1);
			w_polje = "ipred:";
				stmt.setInt(24,rs.getInt("ipred"));
			w_polje = "ipsat:";
				stmt.setInt(25,rs.getInt("ipsat"));
	        stmt.executeUpdate();
	        stmt_read.close();
	        stmt_read_rad.close();
		} catch (Exception e) {
			try {
				con.rollback();
				con.setAutoCommit(true);
			} catch (Exception e1) {}
			logger.throwing("Od10p08", "Prihvati " + w_polje + "\n" + 
					"slog: [" + slog + "]\n" +
					"v/p: [" + pom + "]\n", e);
			throw new BMException(w_polje + " " + e.getMessage());
		} finally {
			// Statements are closed on every path; under JDBC, closing one already closed above
			// has no effect.
			try { if (stmt != null) stmt.close(); } catch (SQLException e) {}
			try { if (stmt_read != null) stmt_read.close(); } catch (SQLException e) {}
			try { if (stmt_read_rad != null) stmt_read_rad.close(); } catch (SQLException e) {}
		}
	}
	
	/**
	 * Citanje podataka o satima iz XLS datoteke
	 * <p>
	 * Red.Br. | Ident.Br.    | ? |  u \ od | 01/01 | 02/01 | ... | 31/01 | <br>
	 *    1    | [0000000001] | - |  otis   | [1]   | [C]   | ... |    -  | <br>
	 * @throws SQLException 
	 * @throws BMException 
	 */
	private void readXLSFile(
			String datoteka) throws IOException, BMException, SQLException  {
		// HSSF reads the binary .xls format.
		InputStream ExcelFileToRead = new FileInputStream(datoteka);
		HSSFWorkbook wb = new HSSFWorkbook(ExcelFileToRead);
		int br_reda = 0;
		int sifrad = 0;
		int sifra_sati = 0;
		double sati = 0;
		int pocetak = 0;
		int oznaka_pocetka = 0;
		CellType type = CellType.BLANK;	
		
		int recnum = 0;
		String area = "";

		// The total is the sum of each sheet's zero-based last row index, so a sheet holding rows
		// 0 to 9 adds 9, and a workbook whose sheets hold only row 0 counts as empty.
		for(int i=0;i<wb.getNumberOfSheets();i++) {
			HSSFSheet sheet_trenutni = wb.getSheetAt(i);
			recnum += sheet_trenutni.getLastRowNum();
	    }	
		if (listener != null) {
			listener.propertyChange(new PropertyChangeEvent(this, 
					"records",
					new Long((long) 0),
					new Long((long) recnum)));			
		}
		if (recnum == 0) {
			// Thrown before any insert, so nothing needs rolling back.
			throw new BMException(Fun.Convert("Nema podataka u datoteci"));
		}	

		// ucitaj
		int inserted = 0;
		int linenum = 0;
		Iterator sheets = wb.sheetIterator();
		// Cancellation is checked only here, between sheets.
		while (!cancelled && sheets.hasNext()) {
			HSSFSheet sheet = (HSSFSheet) sheets.next();
			Iterator rows = sheet.rowIterator();
			HSSFRow row = null;
			while (rows.hasNext()) {
				row = (HSSFRow) rows.next();
				// A column-0 cell that HSSFCellEmpty rejects (missing, blank, zero, or text
				// without "[") ends the current data block; a numeric row number keeps it open, so
				// consecutive numbered rows are all read.
				if(!HSSFCellEmpty(row.getCell(0))) {
					oznaka_pocetka = 0;
					pocetak = 0;
				}
				// For a missing cell, or a numeric one, a call below throws and is ignored; with a
				// missing cell, type keeps its value from the previous row.
				try {
					type = row.getCell(0).getCellType();
					if(row.getCell(0).getStringCellValue().contains("Red. Br.")) {
						oznaka_pocetka = 1;
					}
				} catch (Exception e) {};
				// On the header row, br_reda remembers it so each data cell can find its column
				// header, and the iterator moves straight to the first data row, which is handled
				// in this same pass; a header on the sheet's last row makes next() throw
				// NoSuchElementException.
				if(type==CellType.STRING && oznaka_pocetka == 1) {
					br_reda = row.getRowNum();
					row = (HSSFRow) rows.next();
					pocetak = 1;
				}
				if(pocetak == 1) {
					// The cell iterator skips undefined cells, so positions count defined cells
					// only: the first (row number) is skipped, the second is the worker code
					// truncated to int, the third is skipped, and all later cells are day columns.
					Iterator cells = row.cellIterator();
					HSSFCell cell = (HSSFCell) cells.next();
					cell = (HSSFCell) cells.next();
					// sifra radnika
					sifrad = (int) cell.getNumericCellValue();
					cell = (HSSFCell)cells.next();
					while (cells.hasNext()) {
						cell = (HSSFCell) cells.next();
						// A cell is stored only when both it and the header cell in the same
						// column pass HSSFCellEmpty, for example a value of 8 under a header text
						// containing "[".
						if(HSSFCellEmpty(cell) && HSSFCellEmpty(sheet.getRow(br_reda).getCell(cell.getColumnIndex()))) {
							sati = cell.getNumericCellValue();
							String sati_rada = sheet.getRow(br_reda).getCell(cell.getColumnIndex()).getStringCellValue();
							// The hours type is the last run of digits in the header text: "[12]"
							// gives 12 and "a3[45]" gives 45; with no digits it stays 0 and the
							// tvrsat lookup uses 0.
							Pattern pattern = Pattern.compile("[0-9]+");
							Matcher matcher = pattern.matcher(sati_rada);
							while (matcher.find()) {
								sifra_sati = Integer.parseInt(matcher.group());
							}
							// Each insert joins the shared transaction; an exception here aborts
							// the whole file.
							UpisiPodatke(sifrad, sifra_sati, sati);	
							inserted++;
							
							area = "Radnik: " +sifrad + " /  Vrsta sati: ";
							area += sifra_sati + " / Broj sati: " +sati +"\n";
							sati = 0; 
							sifra_sati = 0;
							// One "list" event per stored cell carries a readable line for the
							// user.
							if (listener != null) {
								listener.propertyChange(new PropertyChangeEvent(this, 
										"list",
										"",
										area));
							}
						}
					}
					sati = 0; 
					sifra_sati = 0;
				}
			}
			
			// Progress advances by one per sheet, while the total announced earlier counts rows.
			linenum++;
			if (listener != null) {
				listener.propertyChange(new PropertyChangeEvent(this, 
						"value",
						new Long((long) linenum-1),
						new Long((long) linenum)));
			}
		}
		// Throwing before the commit lets start's cleanup roll back the rows already inserted.
		if (cancelled) {
			throw new BMException("Operacija poništena");
		}	
		if (listener != null) {
			// The listener is called directly rather than through PropertyChangeSupport, so the
			// event arrives even though old and new are the same Vector holding the insert count.
			Vector dva = new Vector();
			dva.add(new Long(inserted));
			listener.propertyChange(new PropertyChangeEvent(this, 
					"inserted",
					dva,
					dva));
		}
		// A final "value" event moves progress to the announced total.
		if (listener != null) {
			listener.propertyChange(new PropertyChangeEvent(this, 
					"value",
					new Long((long) recnum-1),
					new Long((long) recnum)));
		}
		// The single commit makes all of the file's rows permanent at once; the connection is then
		// closed, so this instance cannot import again.
		con.commit();
		con.setAutoCommit(true);
		con.close();
	}

	/**
	 * Returns true only when the cell holds what the readers treat as data: text containing "[", a
	 * non-zero number, or a formula, boolean or error cell. A null cell throws inside the try and
	 * yields false, as do blank cells, zero and text without "[".
	 */
	public static boolean HSSFCellEmpty(HSSFCell cell) {
		try {
			CellType type = cell.getCellType();
			if (type == null) {
				return false;
			} 
			else if (type == CellType.BLANK) {
				return false;
			} 
			else if (type == CellType.STRING && cell.getStringCellValue().trim().equals("-")) {
				return false;
			} 
			else if (type == CellType.STRING && !cell.getStringCellValue().trim().contains("[")) {
				return false;
			} 
			else if (type == CellType.STRING && cell.getStringCellValue().trim().isEmpty()) {
				return false;
			} 
			else if (type == CellType.NUMERIC && cell.getNumericCellValue() == 0) {
				return false;
			} 
			else {
				return true;
			}
		} 
		catch (Exception e) {
			return false;
		}
	}
	
	/*
	 * Ucitavanje xlsx-a 
	 */
	private void readXLSXFile(
			String datoteka) throws IOException, BMException, SQLException  {
		// Same procedure as readXLSFile, using the XSSF classes for the .xlsx format; header
		// detection, cell selection, the shared transaction and the final commit and close behave
		// the same.
		InputStream ExcelFileToRead = new FileInputStream(datoteka);
		XSSFWorkbook wb = new XSSFWorkbook(ExcelFileToRead);
		int br_reda = 0;
		int sifrad = 0;
		int sifra_sati = 0;
		double sati = 0;
		int pocetak = 0;
		int oznaka_pocetka = 0;
		CellType type = CellType.BLANK;	
		
		int recnum = 0;
		String area = "";
		
		for(int i=0;i<wb.getNumberOfSheets();i++) {
			XSSFSheet sheet_trenutni = wb.getSheetAt(i);
			recnum += sheet_trenutni.getLastRowNum();
	    }	
		if (listener != null) {
			listener.propertyChange(new PropertyChangeEvent(this, 
					"records",
					new Long((long) 0),
					new Long((long) recnum)));			
		}
		if (recnum == 0) {
			throw new BMException(Fun.Convert("Nema podataka u datoteci"));
		}	

		// ucitaj
		int inserted = 0;
		int linenum = 0;
		Iterator sheets = wb.sheetIterator();
		// Cancellation is checked only between sheets here too.
		while (!cancelled && sheets.hasNext()) {
			XSSFSheet sheet = (XSSFSheet) sheets.next();
			Iterator rows = sheet.rowIterator();
			XSSFRow row = null;
			while (rows.hasNext()) {
				row = (XSSFRow) rows.next();
				if(!XSSFCellEmpty(row.getCell(0))) {
					oznaka_pocetka = 0;
					pocetak = 0;
				}
				try {
					type = row.getCell(0).getCellType();
					if(row.getCell(0).getStringCellValue().contains("Red. Br.")) {
						oznaka_pocetka = 1;
					}
				} catch (Exception e) {};
				if(type==CellType.STRING && oznaka_pocetka == 1) {
					br_reda = row.getRowNum();
					row = (XSSFRow) rows.next();
					pocetak = 1;
				}
				if(pocetak == 1) {
					Iterator cells = row.cellIterator();
					XSSFCell cell = (XSSFCell) cells.next();
					cell = (XSSFCell) cells.next();
					// sifra radnika
					sifrad = (int) cell.getNumericCellValue();
					cell = (XSSFCell)cells.next();
					while (cells.hasNext()) {
						cell = (XSSFCell) cells.next();
						// Both the data cell and the header cell in br_reda's row must pass
						// XSSFCellEmpty, the same rule as the .xls path.
						if(XSSFCellEmpty(cell) && XSSFCellEmpty(sheet.getRow(br_reda).getCell(cell.getColumnIndex()))) {
							sati = cell.getNumericCellValue();
							String sati_rada = sheet.getRow(br_reda).getCell(cell.getColumnIndex()).getStringCellValue();
							Pattern pattern = Pattern.compile("[0-9]+");
							Matcher matcher = pattern.matcher(sati_rada);
							while (matcher.find()) {
								sifra_sati = Integer.parseInt(matcher.group());
							}
							UpisiPodatke(sifrad, sifra_sati, sati);	
							inserted++;
							
							area = "Radnik: " +sifrad + " /  Vrsta sati: ";
							area += sifra_sati + " / Broj sati: " +sati +"\n";
							sati = 0; 
							sifra_sati = 0;
							if (listener != null) {
								listener.propertyChange(new PropertyChangeEvent(this, 
										"list",
										"",
										area));
							}
						}
					}
					sati = 0; 
					sifra_sati = 0;
				}
			}
			
			linenum++;
			if (listener != null) {
				listener.propertyChange(new PropertyChangeEvent(this, 
						"value",
						new Long((long) linenum-1),
						new Long((long) linenum)));
			}
		}
		// A cancelled import throws before the commit and is rolled back by start.
		if (cancelled) {
			throw new BMException("Operacija poništena");
		}	
		if (listener != null) {
			Vector dva = new Vector();
			dva.add(new Long(inserted));
			listener.propertyChange(new PropertyChangeEvent(this, 
					"inserted",
					dva,
					dva));
		}
		if (listener != null) {
			listener.propertyChange(new PropertyChangeEvent(this, 
					"value",
					new Long((long) recnum-1),
					new Long((long) recnum)));
		}
		// One commit for the whole file, then the connection is closed.
		con.commit();
		con.setAutoCommit(true);
		con.close();
	}

	/**
	 * Same classification as HSSFCellEmpty for .xlsx cells: true for text containing "[", non-zero
	 * numbers and formula, boolean or error cells; false for null, blank, zero or text without
	 * "[".
	 */
	public static boolean XSSFCellEmpty(XSSFCell cell) {
		try {
			CellType type = cell.getCellType();
			if (type == null) {
				return false;
			} 
			else if (type == CellType.BLANK) {
				return false;
			} 
			else if (type == CellType.STRING && cell.getStringCellValue().trim().equals("-")) {
				return false;
			} 
			else if (type == CellType.STRING && !cell.getStringCellValue().trim().contains("[")) {
				return false;
			} 
			else if (type == CellType.STRING && cell.getStringCellValue().trim().isEmpty()) {
				return false;
			} 
			else if (type == CellType.NUMERIC && cell.getNumericCellValue() == 0) {
				return false;
			} 
			else {
				return true;
			}
		} 
		catch (Exception e) {
			return false;
		}
	}
	
	/**
	 * Prints each JAXB validation event's severity, message, linked exception and locator details
	 * to standard output. Returning true tells JAXB to go on after the event. Being an inner
	 * class, it can only be created through an Od10p08_1 instance.
	 */
	public class MyValidationEventHandler implements ValidationEventHandler {
	     public boolean handleEvent(ValidationEvent event) {
	         System.out.println("\nEVENT");
	         System.out.println("SEVERITY:  " + event.getSeverity());
	         System.out.println("MESSAGE:  " + event.getMessage());
	         System.out.println("LINKED EXCEPTION:  " + event.getLinkedException());
	         System.out.println("LOCATOR");
	         System.out.println("    LINE NUMBER:  " + event.getLocator().getLineNumber());
	         System.out.println("    COLUMN NUMBER:  " + event.getLocator().getColumnNumber());
	         System.out.println("    OFFSET:  " + event.getLocator().getOffset());
	         System.out.println("    OBJECT:  " + event.getLocator().getObject());
	         System.out.println("    NODE:  " + event.getLocator().getNode());
	         System.out.println("    URL:  " + event.getLocator().getURL());
	         return true;
	     }
	}
}
