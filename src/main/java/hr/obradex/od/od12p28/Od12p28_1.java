package hr.obradex.od.od12p28;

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

import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.ProgressBean;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;
import java.util.logging.Logger;

public class Od12p28_1 implements ProgressBean
{
	private PropertyChangeListener listener;
	private boolean cancelled;
	private double status;

	//Dokument za tisk
	Document document = null;
	PdfWriter writer;
	Document docrep = null;
	PdfWriter wrtrep;
	String naziv_rep = "OPPL_rep_" ;

	String databaseDirectory = "";
	String sNameOfPdf = "";
	String sNameOfPdf1 = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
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
	String resourcePath = "";
	float  F_logoOfset = 0;

	Connection con;
	String naziv_liste = "OPObrazac_";
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	String w_odbrobrad = "";
	String w_dobrobrad = "";
	String w_odsifrad = "";
	String w_dosifrad = "";
	String w_bziro = "";
	String w_bnaziv = "";
	String w_datisp = "";
	String w_napomena = "";
	String w_datum = "0";
	String w_from = "";
	String w_subject = "";
	String w_tekst = "";
	String w_noviop = "0";
	String w_go = "0";
	boolean b_go = false;
	int i_odbrobrad = 0;
	int i_dobrobrad = 0;
	int i_odsifrad = 0;
	int i_dosifrad = 0;
	int i_pkgodina = 0;
	String stdateFormat = "dd.MM.yyyy";
	String dateFormat = "dd/MM/yyyy";

	long brojacr = 0;
	long recnum = 0;

	String username = "";

	//Logger
	static final Logger logger = Logger.getLogger("hr.obradex.od.od12p28.Od12p28_1");

	String smtpMailSrv = "";

	public String naziv_liste_1 = "Platna_lista_za_radnika_";
	public int brojac_sifnak = 0;
	private String wbrobradod = "0";
	private String wbrobraddo = "0";
	private String wsifradod = "0";
	private String wsifraddo = "0";
	int w_godobr = 0;
	int w_mjeobr = 0;
	int w_sifram = 0;
	int w_sifrad = 0;
	int w_vjerovnik = 0;
	int w_rata = 0;
	double w_kodbi = 0.0;
	String w_prezime = "";
	String w_ime = "";
	String w_nazram = "";
	String w_naziv1 = "";
	double w_brbod = 0.0;
	String w_ziro = "";
	String w_nazobr = "";
	String nadan = " ";
	Table table = null;
	boolean b_oj = false;
	int i_sort = 0;
	int old_godobr = 0;
	int old_mjeobr = 0;
	int old_sifrad = 0;
	HashMap radhash = new HashMap<>();
	int brstr = 0;
	int godobr = 0;
	int mjeobr = 0;
	int sifrad = 0;
	String nazpart1 = "";
	String nazpart2 = "";
	String ulpart = "";
	int sifmje = 0;
	String nazmje = "";
	String oib = "";
	String ime = "";
	String prezime = "";
	String ulica = "";
	String mjestan = "";
	String roib = "";
	Date datpr = null;
	Date datkraj = null;
	String brstedk = "";
	String zirot = "";
	String nazram = "";
	double brbod = 0.0;
	double prirez = 0.0;
	String bankar = "";
	int opred = 0;
	String nazpred = "";
	Date datobr = null;
	double brojsati = 0.0;
	double brojsatisum = 0.0;
	double iznos = 0.0;

	public Od12p28_1(String[] args)
	{
		w_poduzece = args[0];

		try
		{
			//Ucitaj konfiguraciju
			IniXml.IniXml();
		}
		catch(Exception ep)
		{
			ep.printStackTrace();
		}

		//Postavke
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "undef");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "undef");
		acrobatpath = IniXml.opcije.get("acrobatpath", "undef");
		dbDriver = IniXml.opcije.get("dbDriver", "undef");
		dbUrl = IniXml.opcije.get("dbUrl", "undef");
		dbUser = IniXml.opcije.get("dbUser", "undef");
		dbPassword = IniXml.opcije.get("dbPassword", "undef");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		resourcePath = IniXml.opcije.get("resourcePath", "resources/");
		fontpath = IniXml.opcije.get("fontpath", "");
		fontpathb = IniXml.opcije.get("fontpathb", "");
		//Mail server
		smtpMailSrv = IniXml.opcije.get("smtpMailSrv", "mail.example");

		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
	}

	@Override
	public void addPropertyChangeListener(PropertyChangeListener listener)
	{
		hr.obradex.util.Assert.isNotEDT();
		this.listener = listener;
	}

	@Override
	public void start(String[] params)
	{
		Assert.isNotEDT();
		cancelled = false;

		try
		{
			String databaseDriverName = dbDriver;

			Class.forName(databaseDriverName).newInstance();

			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		}
		catch (Exception sqle)
		{
			logger.throwing("Od12p28", "getConnection()", sqle);
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		username = System.getProperty ( "user.name" ).trim();

		brojacr = 0;
		status = 0;
		try
		{
			File pdffile3 = new File(pdfDirectory);
			File pdffile1 = new File(naziv_rep);
			String repname;
			try {
				// The recap goes to a uniquely named temporary file in pdfDirectory, so concurrent
				// or repeated runs do not overwrite each other.
				pdffile1 = File.createTempFile(naziv_rep, ".pdf", pdffile3);
				sNameOfPdf = pdffile1.getCanonicalPath();
				repname = pdffile1.getCanonicalPath();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				throw new BMException(sqle.getMessage());
			}

			docrep = new Document(PageSize.A4, 26, 26, 25, 25);
		    wrtrep = PdfWriter.getInstance(docrep, new FileOutputStream(sNameOfPdf));

			//Postavljanje naziva i podnožja stranice
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			wrtrep.setPageEvent(events);
			
			docrep.addAuthor("Primjer d.o.o.");
			docrep.addCreator("OD java ver. 1.00");
			docrep.addSubject("Liste radnicima e-mail report");
			
			docrep.open();

			ObradiRadnike(params);

			// The recap document must be closed before it is opened for viewing, or the file would
			// be incomplete.
			docrep.close();

			//Prikaz ispisa
			String[] ppp = {repname};
			Fun.run(ppp);
		}
		catch (Exception e)
		{
			e.printStackTrace();

			if (listener != null)
			{
				listener.propertyChange(new PropertyChangeEvent(this, "greska", "", e.getMessage()));
			}
		}

		try
		{
			// con is null if getConnection failed above; this close then throws a
			// NullPointerException, which this catch does not cover.
			con.close();
		}
		catch (SQLException e)
		{
		}
	}

	@Override
	public void cancel()
	{
		Assert.isNotEDT();
		cancelled = true;
	}

	@Override
	public double getStatus()
	{
		Assert.isNotEDT();
		return status;
	}

	/**
	 * Expects at least 21 parameters in a fixed order; the four range bounds must parse to
	 * non-zero values or a BMException names the missing one.
	 */
	private void ObradiRadnike(String[] params) throws BMException
	{
		w_poduzece = params[0];
		w_nivo = params[1];
		w_skladiste = params[2];
		w_trgovina = params[3];
		w_godina = params[4];
		w_status = params[5];
		w_operater =  params[6];
		w_odbrobrad = params[7];
		w_dobrobrad = params[8];
		w_odsifrad = params[9];
		w_dosifrad = params[10];
		w_bziro = params[11];
		w_bnaziv = params[12];
		w_datisp = params[13];
		w_napomena = params[14];
		w_datum = params[15];
		w_from = params[16];
		w_subject = params[17];
		w_tekst = params[18];
		w_noviop = params[19];
		w_go = params[20];

		i_odbrobrad = Fun.Str2Int(w_odbrobrad);
		if(i_odbrobrad==0)
		{
			throw new BMException("Unesi početni broj obrade");
		}
		i_dobrobrad = Fun.Str2Int(w_dobrobrad);
		if(i_dobrobrad==0)
		{
			throw new BMException("Unesi završni broj obrade");
		}
		i_odsifrad = Fun.Str2Int(w_odsifrad);
		if(i_odsifrad==0)
		{
			throw new BMException("Unesi početnu šifru radnika");
		}
		i_dosifrad = Fun.Str2Int(w_dosifrad);
		if(i_dosifrad==0)
		{
			throw new BMException("Unesi završnu šifru radnika");
		}

		if(w_go.compareTo("1")==0) b_go=true; else b_go=false;

		try
		{
			String strsql = "";
			strsql =	"select    sifrad, prezime, ime, email " +
				" from tradniko " +
				" where       poduzece = ?" +
				"   and sifrad between " + i_odsifrad + " and " + i_dosifrad +
				" order by 1";

			// Scrollable, read-only result set (needed for last()/beforeFirst())
			PreparedStatement stmt = con.prepareStatement(strsql, 1004, 1007);
			stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));

			ResultSet rs = stmt.executeQuery();

			// An empty range stops the run with a BMException before any report rows, progress
			// events or per-worker files are made.
			if (!rs.next())
			{
				throw new BMException("Nema podataka za dane uvjete!");
			}

			// The row count fills recnum, the upper bound sent with the "records" event, so the
			// progress bar can run from 0 to the number of workers in the code range.
			rs.last();
			recnum = rs.getRow();
			// beforeFirst() undoes both the probing next() and last(), so the loop's first next()
			// returns the first worker; without it the first worker would be skipped.
			rs.beforeFirst();

			//reset progress bara
			if (listener != null)
			{
				listener.propertyChange(new PropertyChangeEvent(this, "records", new Long(0), new Long(recnum)));
			}

			String emailRad = "";
			String nazivRad = "";
			String nazivOP = "";
			String nazivPlac = "";

			File pdffile3 = new File(pdfDirectory);
			File pdffile1 = new File(naziv_liste);

			citaj_logo();

			F_logoOfset = Float.parseFloat(logoOfset);
			
			RepHead(); //Header za reports
			Cell cell = null;

			Table datatable = null;

			//Tablica za ispis detalja
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font timesdet = new Font(wtimes, 10, Font.NORMAL);

			float detld = 12f;  //Line spacing

			// Cancellation is checked only between workers, so the worker being processed always
			// finishes, including its mail and file deletion, before the loop stops.
			while (!cancelled && rs.next())
			{
				//Citaj liniju
				i_odsifrad = Fun.myGetInt( rs, "sifrad");
				// The range bounds are overwritten with the current worker's code so that both
				// bounds equal it; the later report methods appear to use this range to print one
				// worker at a time, and the original range is lost after the first row.
				i_dosifrad = i_odsifrad;
				emailRad = Fun.myGetString( rs, "email").trim();
				nazivRad = Fun.myGetString( rs, "prezime").trim() + " " + Fun.myGetString( rs, "ime").trim();

				try
				{
					pdffile1 = File.createTempFile(naziv_liste + i_odsifrad + "_", ".pdf", pdffile3);
					sNameOfPdf = pdffile1.getCanonicalPath();
				}
				catch (Exception sqle)
				{
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
					throw new BMException(sqle.getMessage());
				}

				document = new Document(PageSize.A4, 26, 26, 25, 25);
			    writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
				document.addAuthor("Primjer d.o.o.");
				document.addCreator("OD java ver. 1.00");
				document.addSubject("Listanje OP obrasca");

				document.open();

				try
				{
					if(w_noviop.compareTo("1")==0)
					{
						Report2();
					}
					else
					{
						Report0();
					}
					nazivOP = sNameOfPdf;
				}
				catch(Exception er1)
				{
					nazivOP = "";
				}

				document.close();

				try
				{
					pdffile1 = File.createTempFile(naziv_liste_1 + i_odsifrad + "_", ".pdf", pdffile3);
					sNameOfPdf1 = pdffile1.getCanonicalPath();
				}
				catch (Exception sqle)
				{
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
					throw new BMException(sqle.getMessage());
				}

				document = new Document(PageSize.A4, 26, 26, 25, 25);
			    writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf1));
				document.addAuthor("Primjer d.o.o.");
				document.addCreator("OD java ver. 1.00");
				document.addSubject("Platna lista");

				document.open();
				try
				{
					Report1(params);
					nazivPlac = sNameOfPdf1;
				}
				catch(Exception er2)
				{
					nazivPlac = "";
				}

				document.close();

				//POSALJI MAIL
				try
				{
					//Salji samo ako imamo datoteke obrasca ili placa
					if(nazivOP.compareTo("")!=0
						||	nazivPlac.compareTo("")!=0)
					{
						if(emailRad.compareTo("")!=0)
						{
							//Ispis u reportu
							if(datatable!=null)
							{
								if(!wrtrep.fitsPage(datatable, 12))
								{
									//Prijelom stranice
									docrep.newPage();
									RepHead();
								}
								docrep.add(datatable);
								datatable = null;
							}

							if(datatable==null)
							{
								datatable = RepGetTable();
							}

							cell = new Cell(new Phrase(i_odsifrad + " ", timesdet));
							cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
							cell.setLeading(detld);
							datatable.addCell(cell);

							cell = new Cell(new Phrase(" " + nazivRad, timesdet));
							cell.setHorizontalAlignment(Element.ALIGN_LEFT);
							cell.setLeading(detld);
							datatable.addCell(cell);

							cell = new Cell(new Phrase(emailRad, timesdet));
							cell.setHorizontalAlignment(Element.ALIGN_LEFT);
							cell.setLeading(detld);
							datatable.addCell(cell);

							// Sending happens after the first three cells are added, so if it
							// throws, the catch below puts the exception message in the fourth
							// (Status) cell instead of "OK".
							PosaljiMail(emailRad, nazivOP, nazivPlac);

							cell = new Cell(new Phrase("OK", timesdet));
							cell.setHorizontalAlignment(Element.ALIGN_LEFT);
							cell.setLeading(detld);
							datatable.addCell(cell);
						}
						else
						{
							//Javi gresku
							if (listener != null)
							{
								listener.propertyChange(new PropertyChangeEvent(this, "list", "",
									i_odsifrad + " " + nazivRad + ": nema prijavljenu e-mail adresu.\n"));
							}
						}
					}
				}
				catch(Exception er1)
				{
					cell = new Cell(new Phrase(er1.getMessage(), timesdet));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.setLeading(detld);
					datatable.addCell(cell);

					if (listener != null)
					{
						listener.propertyChange(new PropertyChangeEvent(this, "list", "",
							"Greška pri slanju e-maila radniku " + i_odsifrad + " " + nazivRad + ": " + er1.getMessage() +"\n"));
					}
				}

				// Each worker's row is added to the recap right after mailing, so the recap
				// reflects every attempted send even if a later worker fails.
				if(datatable!=null)
				{
					if(!wrtrep.fitsPage(datatable, 12))
					{
						//Prijelom stranice
						docrep.newPage();
						RepHead();
					}
					docrep.add(datatable);
					datatable = null;
				}

				brojacr++;
				if (listener != null)
				{
					// brojacr counts workers processed, whether or not mail was sent; the event
					// carries old and new counts, e.g. 4 then 5 after the fifth worker.
					listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(brojacr - 1), new Long(brojacr)));
				}
				
				//Brisanje pdf file
				try
				{
					if(sNameOfPdf.compareTo("")!=0)
					{
						File tf = new File (sNameOfPdf);
						if(!tf.delete())
						{
							Fun.MyDebug("Greska pri brisanju liste " + sNameOfPdf);
						}
					}
				}
				catch(Exception er2)
				{
					Fun.MyDebug("Greska pri brisanju liste " + sNameOfPdf + ":" + er2.getMessage());
				}

				try
				{
					//Brisanje pdf file
					if(sNameOfPdf1.compareTo("")!=0)
					{
						File tf = new File (sNameOfPdf1);
						if(!tf.delete())
						{
							Fun.MyDebug("Greska pri brisanju liste " + sNameOfPdf1);
						}
					}
				}
				catch(Exception er3)
				{
					Fun.MyDebug("Greska pri brisanju liste " + sNameOfPdf1 + ":" + er3.getMessage());
				}
			}

			// Zatvori vezu s bazom
			try
			{
				// The connection is closed here and again in start(), so start() must tolerate
				// closing an already closed connection.
				con.close();
			}
			catch (Exception sqle)
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// A cancelled run reports an error after the loop instead of the "inserted" total, so
			// the listener sees either a count or a cancellation, never both.
			if (cancelled)
			{
				throw new BMException("Operacija poni\u0161tena");
			}

			if (listener != null)
			{
				listener.propertyChange(new PropertyChangeEvent(this, "inserted", new Long(0), new Long(brojacr)));
			}
		}
		catch (BMException ep)
		{
			// Only BMException messages reach start() and the listener; other exceptions are
			// printed and swallowed, so the recap is still closed and shown.
			throw new BMException(ep.getMessage());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private Table RepGetTable() throws BadElementException, DocumentException
	{
		// Four columns for code, name, e-mail and status; widths are percentages that add up to
		// 100.
		Table datatable = new Table(4);
		float headerwidths[] = {8f, 30f, 28f, 34f}; // percentage
		datatable.setPadding(0);
		datatable.setSpacing(1);
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Cell.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}


	/**
	 * Adds the title, date and column header rows to the recap; it is called at the start and
	 * after every page break so each page carries its own header. Errors are printed and ignored.
	 */
	private void RepHead()
	{
		try
		{
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
			Font times8b = new Font(wtimesb,  10, Font.BOLD);
			Font times12b = new Font(wtimesb, 12, Font.BOLD);

			//Postavke
			Table table = RepGetTable();

			Cell cell = null;

			cell = new Cell(new Phrase("Rekapitulacija poslanih listi na e-mail", times12b));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(4);
			table.addCell(cell);

			cell = new Cell(new Phrase("Datum " + Fun.FormatDate(new Date(), "dd.MM.yyyy"), times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(4);
			// The date cell spans two rows, leaving a blank line before the column headers.
			cell.setRowspan(2);
			table.addCell(cell);

			cell = new Cell(new Phrase("Šifra ", times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			table.addCell(cell);

			cell = new Cell(new Phrase(" Naziv radnika", times8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			table.addCell(cell);

			cell = new Cell(new Phrase("E-mail", times8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			table.addCell(cell);

			cell = new Cell(new Phrase("Status", times8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			table.addCell(cell);

			docrep.add(table);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
