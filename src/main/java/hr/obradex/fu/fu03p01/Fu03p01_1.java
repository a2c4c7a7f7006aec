/*
 * Builds a PDF invoice journal from a database query and then hands the finished file to Fun.run.
 * The constructor reads settings from IniXml, takes eleven positional arguments and parses two
 * dates from them. It then opens an iText Document on a unique temporary file in the PDF directory
 * and calls Report0. Report0 opens the shared connection con, walks rows ordered by rj and brodok,
 * and prints one row per document with per-rj and grand totals. It also fills three maps (per
 * sifopc and nazart, per nazart, per tax rate), which IspisiOpcinu and IspisiPoreze print as
 * recapitulations after the main table. All printing methods write through the shared document and
 * writer, and the lookup methods need con, so they only work while Report0 has it open.
 */
package hr.obradex.fu.fu03p01;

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
import hr.obradex.util.Doumble;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.ObjectComparator;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

public class Fu03p01_1 {
	/**
	 * Shared by every printing method; opened in the constructor before Report0 runs and closed
	 * after it returns.
	 */
	Document document = null;
	/**
	 * Used by the printing methods for fitsPage checks that decide when to start a new page before
	 * adding a table.
	 */
	PdfWriter writer; // pdf object
	String databaseDirectory="";    // direktorij za bazu podataka
	String sNameOfPdf="";          // spool datoteka
	String acrobatpath="";          // windows Acrobat Reader
	String pdfDirectory="";         // pdf direktorij
	String dbDriver="";
	String dbUrl="";
	String dbUser="";
	String dbPassword="";
	String logoFile="";             // logo
	String logoX="";                // logo
	String logoY="";                // logo
	String logoposX="";             // pozicija logo X
	String logoposY="";             // pozicija logo Y
	String logoposXr="";            // pozicija logo X
	String logoposYr="";            // pozicija logo Y
	String logoOfset="";            // logo Y ofset od dna stranice
	String fontpath="";             // normal font
	String fontpathb="";            // bold font
	/**
	 * Parsed from logoOfset in the constructor, so that setting must be a number; the default
	 * "N/A" makes Float.parseFloat throw NumberFormatException.
	 */
	float  F_logoOfset=0.0f;
	/**
	 * Opened inside Report0 and closed by the constructor on success or by Report0's catch blocks
	 * on failure; GetNazivOJ, GetNazivOpc and GetSifraArt depend on it.
	 */
	Connection con;
	/**
	 * Prefix for the temporary PDF file name.
	 */
	String naziv_liste="DnevFakt_";
	/**
	 * This and the following w_ fields are filled from args[0] through args[10] in declaration
	 * order.
	 */
	String w_poduzece="0";
	String w_nivo="0";
	String w_skladiste="0";
	String w_trgovina="0";
	String w_godina="0";
	String w_status="0";
	String w_operater="0";
	String w_datumod="";
	String w_datumdo="";
	String w_odobr="";
	String w_doobr="";
	/**
	 * Parsed from w_datumod and w_datumdo with dateFormat; used both as query bounds and in
	 * printed headings.
	 */
	Date   wd_datumod;
	Date   wd_datumdo;
	boolean hdpage=false;      // indikator da li je ispisan glavnili dio
	boolean hdpart=false;      // indikator da li je ispisan zaglavlje partnera
	/**
	 * Output format for printed dates, independent of dateFormat, which is only used to parse the
	 * arguments and can be overridden by the configuration.
	 */
	String stdateFormat="dd.MM.yyyy";
	String dateFormat="dd/MM/yyyy";


			/**
			 * args must hold at least eleven entries, otherwise the assignments below throw
			 * ArrayIndexOutOfBoundsException before any file is created.
			 */
			public Fu03p01_1(String args[])  throws BMException
			{

				try {
					// A failure to load the settings is only printed, so each lookup below then
					// yields its default.
					IniXml.IniXml();

				} catch (Exception ep) {
					ep.printStackTrace();
				}

				databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A");
				pdfDirectory=IniXml.opcije.get("pdfDirectory", "N/A");
				acrobatpath=IniXml.opcije.get("acrobatpath", "N/A");
				dbDriver=IniXml.opcije.get("dbDriver", "N/A");
				dbUrl=IniXml.opcije.get("dbUrl", "N/A");
				dbUser=IniXml.opcije.get("dbUser", "N/A");
				dbPassword=IniXml.opcije.get("dbPassword", "N/A");
				dateFormat=IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

				// Provisional name; replaced by the temp file's canonical path below, and kept
				// only if createTempFile fails.
				sNameOfPdf=pdfDirectory+naziv_liste+".pdf";

				w_poduzece=args[0];
				w_nivo=args[1];
				w_skladiste=args[2];
				w_trgovina=args[3];
				w_godina=args[4];
				w_status=args[5];
				w_operater=args[6];
				w_datumod=args[7];
				w_datumdo=args[8];
				w_odobr=args[9];
				w_doobr=args[10];

				// Both dates must parse with the configured pattern; a failure raises BMException
				// with a user message instead of continuing with a null date.
				SimpleDateFormat df = new SimpleDateFormat(dateFormat);
				try
				{
					wd_datumod=df.parse(w_datumod);
				} catch (Exception ep) {
				throw new BMException(Fun.Convert("Unesi po~etni datum"));
				}
				try
				{
					wd_datumdo=df.parse(w_datumdo);
				} catch (Exception ep) {
				throw new BMException(Fun.Convert("Unesi krajnji datum"));
				}

				// Equal start and end dates are allowed; only a start strictly after the end is
				// rejected.
				if (wd_datumod.after(wd_datumdo))
					throw new BMException(Fun.Convert("Po~etni datum mora biti manji od zavr{nog"));

				// specificni direktorij
				File pdffile3=new File(pdfDirectory);
				File pdffile1=new File(naziv_liste);

				try{
					   // createTempFile adds a unique part between prefix and suffix, so repeated
					   // runs do not overwrite each other's output.
					   pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
					   sNameOfPdf=pdffile1.getCanonicalPath();
				}catch(Exception sqle){
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}

				logoFile=IniXml.opcije.get("logoFile", "N/A");
				logoX=IniXml.opcije.get("logoX", "N/A");
				logoY=IniXml.opcije.get("logoY", "N/A");
				logoposX=IniXml.opcije.get("logoposX", "N/A");
				logoposY=IniXml.opcije.get("logoposY", "N/A");
				logoposXr=IniXml.opcije.get("logoposXr", "N/A");
				logoposYr=IniXml.opcije.get("logoposYr", "N/A");
				logoOfset=IniXml.opcije.get("logoOfset", "N/A");
				fontpath=IniXml.opcije.get("fontpath", "N/A");
				fontpathb=IniXml.opcije.get("fontpathb", "N/A");

				F_logoOfset=Float.parseFloat(logoOfset);


				try {

					// A4 page with 26-point left and right margins and 25-point top and bottom
					// margins.
					document = new Document(PageSize.A4,26,26,25,25);
					writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

					Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
					// The page event handler is registered before open so that it is active from
					// the first page.
					writer.setPageEvent(events);

					document.addAuthor("Primjer Soft");
					document.addCreator("Fakturiranje ver. 1.00");
					document.addSubject(Fun.Convert("Dnevnik faktura"));

					// Must precede Report0, because every printing method calls document.add.
					document.open();

					// stampanje diela
					Report0();

					// Closing writes the file completely; it has to happen before the path is
					// passed to Fun.run below.
					document.close();
					// ako se dođe ovdje ispis pdf-a je završen
					try{
						// Report0 leaves the connection open on success, so it is closed here once
						// all lookups are done.
						con.close();
					}catch(Exception sqle){
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());
					}
					String [] ppp= {sNameOfPdf};
					Fun.run(ppp);

				} catch (BMException ep) {

					// Only BMException messages reach the caller; any other exception is printed
					// and swallowed, and the constructor then returns normally without running
					// Fun.run.
					throw new BMException(ep.getMessage());

				}catch(Exception e) {
					e.printStackTrace();
				}


			}  // end constructor

		  // glavni ispis - dnevnik faktura
		  private void Report0() throws BMException {
		  	// Drives the whole report with a control break on rj and, inside it, on brodok. Rows
		  	// of one document are summed line by line, then written as one table row, and each rj
		  	// group gets a header and a total. While doing this it fills the maps that the
		  	// recapitulation methods print afterwards.
		  	String strsql="";
		  	// definicija varijabli
		  	long redbr=0;
		  	int  rj=0;
		  	long brodok=0;
		  	long sifpart=0;
		  	int  sifopc=0;
		  	String nazpart1="";
		  	Date datum=null;
		  	String nazart="";
		  	double kolicina=0;
		  	double cijena=0;
		  	double porez1=0;
		  	double porez2=0;
		  	// rj.
		  	double wr_osn0=0;
		  	double wr_osn22=0;
		  	double wr_porez=0;
		  	double wr_iznos=0;
		  	// ukupno
		  	double wu_osn0=0;
		  	double wu_osn22=0;
		  	double wu_porez=0;
		  	double wu_iznos=0;
		  	// prethodne vrijednosti
		  	int    o_rj=-1;
		  	long   o_brodok=0;
		  	// Set when the result set is exhausted; both loops stop on it.
		  	boolean rseof=false;
		  	// dokument
		  	double l_osn=0;
		  	double l_por1=0;
		  	double l_por2=0;
		  	double l_izndok=0;
		  	double l_pordok=0;
		  	double l_osn0dok=0;
		  	double l_osn22dok=0;
		  	// u red liste
			double ls_osn0 =0;
			double ls_osn22=0;
			double ls_por  =0;
			double ls_izn  =0;
			// hash po opcinama
			HashMap poopc = new HashMap();
			HashMap oH=null;
			// hash po artiklima
			HashMap poart = new HashMap();
			// hash po porezima
			HashMap popor = new HashMap();
			// uzmi opcinu
			Object oOM=null;

			try {
				strsql="";
				// Left joins keep invoice lines even when the partner or object row is missing.
				strsql="select                  "+
				"t1.rj,            "+
				"t1.brodok,        "+
				"t1.sifpart,       "+
				"t3.sifopc,        "+
				"t2.nazpart1,      "+
				"t2.nazpart2,      "+
				"t1.datum,         "+
				"t1.sifart,        "+
				"t1.nazart,        "+
				"t1.kolicina,      "+
				"t1.cijena,        "+
				"t1.porez1,        "+
				"t1.porez2,        "+
				"t1.tippart,       "+
				"t1.mjeseci   "+
				"from tracun t1 left join tpartner t2 on                                "+
				"t2.poduzece  = t1.poduzece and                     "+
				"t2.sifpart   = t1.sifpart              "+
				"left join tobjekt t3 on                                        "+
				"t3.poduzece  = t1.poduzece and                     "+
				"t3.oj        = t1.oj\tand                         "+
				"t3.sifpart   = t1.sifpart\tand                      "+
				"t3.brojobj   = t1.brojobj      "+
				"where        "+
				"t1.poduzece = ?"+
				"  and t1.godina   = ?"+
				"  and t1.oj       = ?"+
				"  and t1.datum between ? and ? "; // datum
				// The broobr bounds are added only when a value is neither empty nor "0", and the
				// bind order below follows the same tests.
				boolean imaOdobr = w_odobr.compareTo("")!=0&&w_odobr.compareTo("0")!=0;
				boolean imaDoobr = w_doobr.compareTo("")!=0&&w_doobr.compareTo("0")!=0;
				if (imaOdobr)
				 strsql=strsql+" and t1.broobr>=?";
				if (imaDoobr)
				 strsql=strsql+" and t1.broobr<=?";	
				// Ordering by rj, then brodok, is required: the loops below assume all rows of one
				// document and one rj are adjacent.
				strsql=strsql+" order by 1,2";


				try {
					String databaseDriverName = dbDriver;
					// A failed driver load or connection is only printed; con then stays null,
					// prepareStatement fails, and the generic catch below turns that into a
					// BMException.
					Class.forName(databaseDriverName).newInstance();
					con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}

				PreparedStatement stmt= con.prepareStatement(strsql,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
				// pidx keeps the optional placeholders numbered in the same order they were
				// appended to the SQL.
				int pidx=1;
				stmt.setString(pidx++,w_poduzece);
				stmt.setString(pidx++,w_godina);
				stmt.setString(pidx++,w_trgovina);
				stmt.setDate(pidx++,new java.sql.Date(wd_datumod.getTime()));
				stmt.setDate(pidx++,new java.sql.Date(wd_datumdo.getTime()));
				if (imaOdobr)
					stmt.setString(pidx++,w_odobr);
				if (imaDoobr)
					stmt.setString(pidx++,w_doobr);
				ResultSet rs=stmt.executeQuery();
				// An empty result raises the message before anything is printed, and the first row
				// is now current.
				if(!rs.next()) throw new BMException(Fun.Convert("Ne postoje fakture za zadane uvjete."));

				// kreiraj table za ispis
				Table datatable=null;
				// ispisi zaglavlje
				PageHead();
				// ulazni read
				rj=Fun.myGetInt(rs,"rj");
				brodok=Fun.myGetLong(rs,"brodok");
				while(!rseof){

					 // kod promjene rj ispisi ukupno rj
					  if (o_rj!=rj) {
						  if (o_rj!=-1) {
							 UkupnoRJ(datatable,o_rj,wr_osn0,wr_osn22,wr_porez,wr_iznos);

							 // novi red mora bi prazan
							 if (!writer.fitsPage(datatable,12)) {
								 document.newPage();
								 PageHead();
								 RJHead(null,o_rj);
							 }
						  }
						  // nuliraj ukupne za rj
						  wr_osn0=0;
						  wr_osn22=0;
						  wr_porez=0;
						  wr_iznos=0;
						  o_rj=rj;

						  // ispiši novi RJ
						  RJHead(datatable,rj);
						  // RJHead has already added the table, so it is dropped to avoid adding
						  // it twice.
						  datatable=null;

					  }
				  // Marks the document whose lines the inner loop collects; partner, date and
				  // sifopc come from its first row.
				  o_brodok=brodok;
				  sifopc=Fun.myGetInt(rs,"sifopc");
				  sifpart=Fun.myGetLong(rs,"sifpart");
				  nazpart1=Fun.myGetString(rs,"nazpart1");
				  datum=Fun.myGetDate(rs,"datum");

				  l_osn=0;
				  l_por1=0;
				  l_por1=0;
				  l_izndok=0;
				  l_pordok=0;
				  l_osn0dok=0;
				  l_osn22dok=0;
				  // hash zapis
				  oOM=poopc.get(""+sifopc);
				  oH=null;
				  if (oOM==null) {
				  	oH=new HashMap();
					poopc.put(""+sifopc,oH);
				  } else
				  	oH=(HashMap)oOM;

				  // Consumes every row of the current document; it stops when rj or brodok changes
				  // or the result set ends.
				  while ((rj==o_rj&&brodok==o_brodok)&&!rseof) {
					// obrada razlicita po artiklima
				  	nazart=Fun.myGetString(rs,"nazart").trim();
				  	String wtippart=Fun.myGetString(rs,"tippart").trim();
				  	int    wmjeseci=Fun.myGetInt(rs,"mjeseci");
				  	// For tippart 212, 222 and 223 the quantity is multiplied by mjeseci; for
				  	// example, kolicina 2 with mjeseci 3 gives 6.
				  	if (wtippart.compareTo("212")!=0 && wtippart.compareTo("222")!=0 && wtippart.compareTo("223")!=0)
				  		kolicina=Fun.myGetDouble(rs,"kolicina");
				  	else
					  	kolicina=Fun.myGetDouble(rs,"kolicina")*wmjeseci;

				  	cijena=Fun.myGetDouble(rs,"cijena");
				  	porez1=Fun.myGetDouble(rs,"porez1");
				  	porez2=Fun.myGetDouble(rs,"porez2");

					// Each step is rounded to cents. Example: base 100.00, porez1 10 and porez2 25
					// give l_por1 10.00, l_por2 = 25% of 110.00 = 27.50, and a line total of
					// 137.50.
					l_osn=round(kolicina*cijena,2);
					l_por1=round((l_osn*porez1/100),2);
					l_por2=round(((l_osn+l_por1)*porez2/100),2);

					ls_por = l_por1+l_por2;
					ls_izn = l_osn+l_por1+l_por2;

					// provjeri da li je 0%
					l_izndok+=ls_izn;
					l_pordok+=ls_por;
					// Only porez2 decides the split: below 0.01 the base counts as zero-rate,
					// otherwise it counts as taxed, whatever porez1 is.
					if (Math.abs(porez2)<0.01D) {
					  l_osn0dok+=l_osn;
					  ls_osn0=l_osn;
					  ls_osn22=0;
					} else {
					  l_osn22dok+=l_osn;
					  ls_osn0=0;
					  ls_osn22=l_osn;
					}
					// Each line goes into the map of its sifopc and into the overall per-article
					// map, using slots osn0, osn22, tax and total.
					UpdateHash(oH,nazart,ls_osn0,ls_osn22,ls_por,ls_izn);
					UpdateHash(poart,nazart,ls_osn0,ls_osn22,ls_por,ls_izn);
					// rekapitulacija poreza
					if (Math.abs(porez1)>=0.01D)
						UpdateHash(popor,""+porez1,l_por1);
					if (Math.abs(porez2)>=0.01D)
						UpdateHash(popor,""+porez2,l_por2);

					// At the end of the data, rj and brodok keep the last row's values, so the
					// break below happens through rseof, not through a key change.
					if (!rs.next()) {
						rseof=true;
						break;
					}
					// definicija
					rj=Fun.myGetInt(rs,"rj");
					brodok=Fun.myGetLong(rs,"brodok");
				  }

					// The previous document's table is added only now, so an rj total can still be
					// appended to it first; 5 points are reserved, and on overflow the page and rj
					// headers are repeated.
					if (datatable!=null) {
					  if (!writer.fitsPage(datatable,5)) {
						 document.newPage();
						 PageHead();
						 RJHead(null,o_rj);
					  }
					  document.add(datatable);
					  datatable=null;
					}

					// Each document gets its own table, so page breaks fall between document rows.
					datatable=getTable();
					wr_osn0+=l_osn0dok;
					wr_osn22+=l_osn22dok;
					wr_porez+=l_pordok;
					wr_iznos+=l_izndok;
					// ukupno
					wu_osn0+=l_osn0dok;
					wu_osn22+=l_osn22dok;
					wu_porez+=l_pordok;
					wu_iznos+=l_izndok;
					// redak
					redbr++;
					RedListe(datatable,redbr,o_brodok,sifpart,nazpart1,datum,
					   l_osn0dok,l_osn22dok,l_pordok,l_izndok);
					// On the last document, the rj total and the grand total are appended to its
					// still-pending table.
					if (rseof) {
						UkupnoRJ(datatable,o_rj,wr_osn0,wr_osn22,wr_porez,wr_iznos);
						// sveukupna liste
						Sveukupno(datatable,wu_osn0,wu_osn22,wu_porez,wu_iznos);
					}

				} //while (rseof)

				// The loop runs at least once, so datatable is never null here; this adds the last
				// pending table.
				if (!writer.fitsPage(datatable,5)) {
					 document.newPage();
					 PageHead();
					 RJHead(null,o_rj);
				}
				document.add(datatable);
				datatable=null;

				rs.close();
				stmt.close();
				// opcine
				Vector vopcs = GetListsSorted(poopc);
				for (int i=0;i<vopcs.size();i++) {
					String sKey = ((HashMap)vopcs.get(i)).get("sifra").toString();
					IspisiOpcinu(sKey,(HashMap)vopcs.get(i));
				}
				// artikli
				IspisiOpcinu(null,poart);
				// rekapitulacija poreza
				IspisiPoreze(popor);
			} catch (BMException ep) {
				try{
					con.close();
				}catch(Exception e) {
				}
				throw new BMException(ep.getMessage());
			} catch (Exception e) {
				e.printStackTrace();
				try{
					con.close();
					document.close();
				}catch(Exception e1) {
				}
				throw new BMException(e.getMessage());
			}


		  }


		/**
		 * Stores the amount in slot 0 and zero in the other three slots; used for the tax-rate
		 * map.
		 */
		private void UpdateHash(HashMap mapa,String key,double iznos)
		{
			UpdateHash(mapa,key,iznos,0D,0D,0D);
		}
		// posebna funkcija da se provjeri da li je hash i kreira se vector sa 4 komponente
		private void UpdateHash(HashMap mapa,String key,double iznos1,
		double iznos2,double iznos3,double iznos4)
		{
			// A first key gets a new vector of four Doumble values. Later calls add to them in
			// place through setValue, so the map keeps the same vector. Example: (10,0,2.5,12.5)
			// followed by (0,20,5,25) leaves (10,20,7.5,37.5).
			Object oV=mapa.get(key);
			if (oV==null){
				Vector vd = new Vector();
				vd.add(new Doumble(iznos1));
				vd.add(new Doumble(iznos2));
				vd.add(new Doumble(iznos3));
				vd.add(new Doumble(iznos4));
				mapa.put(key,vd);
			}
			else {
				Doumble v1=(Doumble)((Vector)oV).get(0);
				Doumble v2=(Doumble)((Vector)oV).get(1);
				Doumble v3=(Doumble)((Vector)oV).get(2);
				Doumble v4=(Doumble)((Vector)oV).get(3);
				v1.setValue(v1.getValue()+iznos1);
				v2.setValue(v2.getValue()+iznos2);
				v3.setValue(v3.getValue()+iznos3);
				v4.setValue(v4.getValue()+iznos4);
			}
		}

		// ispiši rekapitulaciju za opcinu
		private void IspisiOpcinu(String opcina,HashMap arts) {
			double osn0=0;
			double osn22=0;
			double porez=0;
			double iznos=0;


			try{
				BaseFont wtimes=BaseFont.createFont(fontpath,"Cp1250",true);
				BaseFont wtimesb=BaseFont.createFont(fontpathb,"Cp1250",true);
				Font times8   =new Font(wtimes,8,Font.NORMAL);
				Font times8b  =new Font(wtimesb,8,Font.BOLD);
				// formatiraj za iznose
				DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

				Table ltable = getTable();
				Cell cell=null;
				String snasopc;
				// za svaki slucaj pokušaj uzeti naziv opcine!
				// OPCINA - ukupno, lijevo poravnato, celije su spojene
				if (opcina==null)
					snasopc=Fun.Convert("SVEUKUPNO - sve op}ine");
				else
					snasopc=Fun.Convert("Rekapitulacija za op}inu: ")+opcina+" "+GetNazivOpc(opcina);

				// Empty row spanning all nine columns, used as a spacer before the heading.
				cell = new Cell(new Phrase("",times8b));
				cell.setColspan(9);
				ltable.addCell(cell);

				cell = new Cell(new Phrase(snasopc,times8b));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				cell.setColspan(9);
				cell.setLeading(10);
				ltable.addCell(cell);
				// sifraa, nazivi
				cell = new Cell(new Phrase(Fun.Convert("[ifra"),times8b));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setBorder(Cell.BOTTOM);
				cell.setLeading(10);
				ltable.addCell(cell);

				// Code column plus a four-column name plus four amount columns fill the nine table
				// columns.
				cell = new Cell(new Phrase(Fun.Convert("Naziv artikla - usluge"),times8b));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				cell.setBorder(Cell.BOTTOM);
				cell.setColspan(4);
				cell.setLeading(10);
				ltable.addCell(cell);

				cell = new Cell(new Phrase(Fun.Convert("OSNOVICA 0%"),times8b));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setBorder(Cell.BOTTOM);
				cell.setLeading(10);
				ltable.addCell(cell);

				cell = new Cell(new Phrase(Fun.Convert("OSNOVICA PDV"),times8b));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setBorder(Cell.BOTTOM);
				cell.setLeading(10);
				ltable.addCell(cell);

				cell = new Cell(new Phrase("POREZ",times8b));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setBorder(Cell.BOTTOM);
				cell.setLeading(10);
				ltable.addCell(cell);

				cell = new Cell(new Phrase("IZNOS",times8b));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setBorder(Cell.BOTTOM);
				cell.setLeading(10);
				ltable.addCell(cell);

				// iterator
				Vector varts = GetListsSortedR(arts);
				for (int i=0;i<varts.size();i++) {
					String sKey = ((HashMap)varts.get(i)).get("sifra").toString();
					// The entry whose key is "sifra" comes from the marker GetListsSorted put into
					// the nested map: wrapping it overwrites its own value with "sifra", so it is
					// recognised here and skipped.
					if (sKey.compareTo("sifra")==0) continue;
					Object oS = ((HashMap)varts.get(i)).get(sKey);
					if (oS instanceof Vector) {
						osn0+=((Doumble)((Vector)oS).get(0)).getValue();
						osn22+=((Doumble)((Vector)oS).get(1)).getValue();
						porez+=((Doumble)((Vector)oS).get(2)).getValue();
						iznos+=((Doumble)((Vector)oS).get(3)).getValue();
						// sifra
						cell = new Cell(new Phrase( GetSifraArt(w_poduzece,
							w_trgovina,sKey),times8));
						cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
						cell.setLeading(8);
						ltable.addCell(cell);
						// naziv
						cell = new Cell(new Phrase(sKey,times8));
						cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
						cell.setColspan(4);
						cell.setLeading(8);
						ltable.addCell(cell);
						// osnovice i porezi
						cell = new Cell(new Phrase(fiznos.format(((Doumble)((Vector)oS).get(0)).getValue()),times8));
						cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
						cell.setLeading(8);
						ltable.addCell(cell);
						cell = new Cell(new Phrase(fiznos.format(((Doumble)((Vector)oS).get(1)).getValue()),times8));
						cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
						cell.setLeading(8);
						ltable.addCell(cell);
						cell = new Cell(new Phrase(fiznos.format(((Doumble)((Vector)oS).get(2)).getValue()),times8));
						cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
						cell.setLeading(8);
						ltable.addCell(cell);
						cell = new Cell(new Phrase(fiznos.format(((Doumble)((Vector)oS).get(3)).getValue()),times8));
						cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
						cell.setLeading(8);
						ltable.addCell(cell);
					}
				}

				// ukupno
				cell = new Cell(new Phrase("",times8b));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				cell.setBorder(Cell.TOP);
				cell.setColspan(5);
				cell.setLeading(8);
				ltable.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(osn0),times8b));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setBorder(Cell.TOP);
				cell.setLeading(8);
				ltable.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(osn22),times8b));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setBorder(Cell.TOP);
				cell.setLeading(8);
				ltable.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(porez),times8b));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setBorder(Cell.TOP);
				cell.setLeading(8);
				ltable.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(iznos),times8b));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setBorder(Cell.TOP);
				cell.setLeading(8);
				ltable.addCell(cell);
				// ispis tabele
				if (!writer.fitsPage(ltable,4)) {
				 document.newPage();
				 PageHead();
				}
				document.add(ltable);

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		// ispiši rekapitulaciju za poreze
		private void IspisiPoreze(HashMap pors) {
			double porez=0;

			try{
				BaseFont wtimes=BaseFont.createFont(fontpath,"Cp1250",true);
				BaseFont wtimesb=BaseFont.createFont(fontpathb,"Cp1250",true);
				Font times8   =new Font(wtimes,8,Font.NORMAL);
				Font times8b  =new Font(wtimesb,8,Font.BOLD);
				// formatiraj za iznose
				DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

				Table ltable = getTable();
				Cell cell=null;

				cell = new Cell(new Phrase("",times8b));
				cell.setColspan(9);
				ltable.addCell(cell);

				cell = new Cell(new Phrase("REKAPITULACIJA POREZA",times8b));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				cell.setColspan(9);
				cell.setLeading(10);
				ltable.addCell(cell);
				// sifraa, nazivi
				cell = new Cell(new Phrase(Fun.Convert(""),times8b));
				cell.setColspan(5);
				cell.setLeading(10);
				ltable.addCell(cell);

				cell = new Cell(new Phrase(Fun.Convert("STOPA  "),times8b));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setBorder(Cell.BOTTOM);
				cell.setLeading(10);
				ltable.addCell(cell);

				cell = new Cell(new Phrase("IZNOS POREZA",times8b));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setColspan(2);
				cell.setBorder(Cell.BOTTOM);
				cell.setLeading(10);
				ltable.addCell(cell);

				cell = new Cell(new Phrase("",times8b));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setLeading(10);
				ltable.addCell(cell);

				// iterator
				Set keyset;
				try{
					keyset=pors.keySet();
				} catch (RuntimeException e) {
					throw new BMException(Fun.Convert("Fatalna gre{ka: ")+e.getMessage());
				}
				Iterator oKi=keyset.iterator();
				Object key=null;
				// NoSuchElementException from next() ends the loop, which also covers an empty
				// map.
				try{
					key=oKi.next();
				} catch (Exception e) {
					key=null;
				}
				while (key!=null) {
					String sKey=key.toString();
					Object oS = pors.get(sKey);
					if (oS instanceof Vector) {
						porez+=((Doumble)((Vector)oS).get(0)).getValue();
						// stopa
						cell = new Cell(new Phrase("",times8));
						cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
						cell.setColspan(5);
						cell.setLeading(8);
						ltable.addCell(cell);
						// The key is the rate's text, so a rate of 25.0 is printed as "25.0 %".
						cell = new Cell(new Phrase(sKey+" %",times8));
						cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
						cell.setLeading(8);
						ltable.addCell(cell);
						// iznos poreza
						cell = new Cell(new Phrase(fiznos.format(((Doumble)((Vector)oS).get(0)).getValue()),times8));
						cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
						cell.setColspan(2);
						cell.setLeading(8);
						ltable.addCell(cell);
						cell = new Cell(new Phrase("",times8));
						cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
						cell.setLeading(8);
						ltable.addCell(cell);
					} else {
						// Caught by the outer catch and printed, so the table is not added.
						throw new BMException(Fun.Convert("Porez "+sKey+" nije vector!"));
					}
					try{
						key=oKi.next();
					} catch (Exception e) {
						key=null;
					}
				}
				// ukupno
				cell = new Cell(new Phrase("",times8b));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				cell.setColspan(5);
				cell.setLeading(8);
				ltable.addCell(cell);
				cell = new Cell(new Phrase("",times8b));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				cell.setBorder(Cell.TOP);
				cell.setLeading(8);
				ltable.addCell(cell);
				cell = new Cell(new Phrase("UKUPNO:",times8b));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setBorder(Cell.TOP);
				cell.setLeading(8);
				ltable.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(porez),times8b));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setBorder(Cell.TOP);
				cell.setLeading(8);
				ltable.addCell(cell);
				cell = new Cell(new Phrase("",times8b));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setLeading(8);
				ltable.addCell(cell);
				// ispis tabele
				if (!writer.fitsPage(ltable,4)) {
				 document.newPage();
				 PageHead();
				}
				document.add(ltable);

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		/**
		 * Appends one row of nine cells to the given table, in the column order of RJHead's
		 * headings; the caller adds the table to the document.
		 */
		private void RedListe(Table tab,long redbr,long brodok,
				long sifpart,String nazpart1,Date datum,
				double osn0,double osn22,double porez,double iznos) {
			try{
				BaseFont wtimes=BaseFont.createFont(fontpath,"Cp1250",true);
				Font times8   =new Font(wtimes,8,Font.NORMAL);

				// formatiraj za iznose
				DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

					Cell cell=null;
					Table ltable = tab;

					cell = new Cell(new Phrase(redbr+"",times8));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					ltable.addCell(cell);
					cell = new Cell(new Phrase(brodok+"",times8));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					ltable.addCell(cell);
					cell = new Cell(new Phrase(sifpart+"",times8));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					ltable.addCell(cell);
					cell = new Cell(new Phrase("  "+nazpart1.trim(),times8));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					ltable.addCell(cell);
					// The date is printed with stdateFormat regardless of the configured input
					// format.
					cell = new Cell(new Phrase(Fun.FormatDate(datum, stdateFormat),times8));
					cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
					ltable.addCell(cell);
					cell = new Cell(new Phrase(fiznos.format(osn0),times8));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					ltable.addCell(cell);
					cell = new Cell(new Phrase(fiznos.format(osn22),times8));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					ltable.addCell(cell);
					cell = new Cell(new Phrase(fiznos.format(porez),times8));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					ltable.addCell(cell);
					cell = new Cell(new Phrase(fiznos.format(iznos),times8));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					ltable.addCell(cell);

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		/**
		 * With a non-null table, only the total row is appended and the caller adds the table;
		 * Report0 always passes its pending table. With null, a new table is built and added here
		 * with its own page check.
		 */
		private void UkupnoRJ(Table tab,int rj,double osn0,
				double osn22,double porez,double iznos) {
			try{
				BaseFont wtimesb=BaseFont.createFont(fontpathb,"Cp1250",true);
				Font times8   =new Font(wtimesb,8,Font.BOLD);

				// formatiraj za iznose
				DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

				// ako je NULL kreiraj tabelu i ispisi na novu
				Table ltable = tab;
				if (ltable==null)
					ltable = getTable();

				Cell cell=null;
				// The label spans the five non-amount columns, so the four amounts align with the
				// document rows above.
				cell = new Cell(new Phrase("UKUPNO ZA RJ "+rj+" : ",times8));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				cell.setBorder(Cell.TOP);
				cell.setColspan(5);
				cell.setLeading(10);
				ltable.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(osn0),times8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setBorder(Cell.TOP);
				ltable.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(osn22),times8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setBorder(Cell.TOP);
				ltable.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(porez),times8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setBorder(Cell.TOP);
				ltable.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(iznos),times8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setBorder(Cell.TOP);
				ltable.addCell(cell);

				if (tab==null) {
					if (!writer.fitsPage(ltable,4)) {
					document.newPage();
					PageHead();
					RJHead(null,rj);
					}
					document.add(ltable);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * tab must not be null; a blank separator row and the totals row are appended, and the
		 * caller adds the table.
		 */
		private void Sveukupno(Table tab,double osn0,double osn22,double porez,double iznos) {
			try{
				BaseFont wtimesb=BaseFont.createFont(fontpathb,"Cp1250",true);
				Font times8   =new Font(wtimesb,8,Font.BOLD);

				// formatiraj za iznose
				DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

				Table ltable = tab;

				Cell cell=null;
				cell = new Cell(new Phrase("",times8));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				cell.setBorder(Cell.TOP);
				cell.setColspan(9);
				cell.setLeading(10);
				ltable.addCell(cell);
				// The interval is printed from the parsed dates in stdateFormat.
				cell = new Cell(new Phrase("SVEUKUPNO ZA INTERVAL: "+Fun.FormatDate(wd_datumod, stdateFormat)+
				" DO "+Fun.FormatDate(wd_datumdo, stdateFormat),times8));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				cell.setBorder(Cell.BOTTOM);
				cell.setColspan(5);
				ltable.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(osn0),times8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setBorder(Cell.BOTTOM);
				ltable.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(osn22),times8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setBorder(Cell.BOTTOM);
				ltable.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(porez),times8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setBorder(Cell.BOTTOM);
				ltable.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(iznos),times8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setBorder(Cell.BOTTOM);
				ltable.addCell(cell);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Every table in the report comes from here, so cell counts and colspans elsewhere must
		 * total nine per row. The widths sum to 100 and are relative, while setWidth(100) spans
		 * the full text width.
		 */
		private Table getTable()
		  throws BadElementException, DocumentException
		{
		  Table datatable = new Table(9);
		  // A negative offset reduces the gap above the table, so consecutive per-document tables
		  // sit close together.
		  datatable.setOffset(-6);

		  datatable.setPadding(0);
		  datatable.setSpacing(2);


		  float[] headerwidths = {6,6.5f,6.5f,24,9,12,12.5f,11.5f,12};
		  datatable.setWidths(headerwidths);
		  datatable.setWidth(100);
		  // Rows left short are filled with empty cells.
		  datatable.setAutoFillEmptyCells(true);
		  datatable.setBorderWidth(0);
		  // Cells draw no border unless they set one, which the headers and totals do with TOP or
		  // BOTTOM.
		  datatable.setDefaultCellBorder(Cell.NO_BORDER);
		  datatable.setDefaultRowspan(1);
		  return datatable;
		}

		/**
		 * Adds the report heading as its own table: unit name (nivo "10" for w_trgovina) and
		 * today's date, title, period and an optional range line. Called at the start and after
		 * every forced page break.
		 */
		private void PageHead() {

			try{
				BaseFont wtimes=BaseFont.createFont(fontpath,"Cp1250",true);
				BaseFont wtimesb=BaseFont.createFont(fontpathb,"Cp1250",true);

				Font times8   =new Font(wtimes,8,Font.NORMAL);
				Font times10  =new Font(wtimes,10,Font.NORMAL);
				Font times12b =new Font(wtimesb,12,Font.BOLD);

				Table tablenaslov = getTable();
				Cell cell=null;
				cell = new Cell(new Phrase(GetNazivOJ(w_poduzece,w_trgovina,"10"),times8));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				cell.setColspan(5);
				tablenaslov.addCell(cell);
				cell = new Cell(new Phrase(Fun.FormatDate(new Date(), stdateFormat),times8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setColspan(4);
				tablenaslov.addCell(cell);

				Cell cellnaslov = new Cell(new Phrase(Fun.Convert("DNEVNIK FAKTURA"),times12b));
				cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
				cellnaslov.setColspan(9);
				cellnaslov.setLeading(12);
				tablenaslov.addCell(cellnaslov);

				// razdoblje
				cellnaslov = new Cell(new Phrase("ZA RAZDOBLJE OD "+Fun.FormatDate(wd_datumod, stdateFormat)+
				" DO  "+Fun.FormatDate(wd_datumdo, stdateFormat),times10));
				cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
				cellnaslov.setColspan(9);
				cellnaslov.setLeading(12);
				tablenaslov.addCell(cellnaslov);

				// broj obrade
				String pom="";
				// Only "0" hides a bound here, so an empty value still prints its label. With
				// odobr 5 and doobr 9, the line reads "Od obrade broj : 5  do : 9".
				if(w_odobr.compareTo("0")!=0){
					pom=pom+"Od obrade broj : "+w_odobr+"  ";
				}
				if(w_doobr.compareTo("0")!=0){
					if (pom.length()==0) {
					 pom=pom+"Do obrade broj : "+w_doobr;
					} else {
					  pom=pom+"do : "+w_doobr;
					}
				}
				if (pom.length()!=0) {
					cellnaslov = new Cell(new Phrase(Fun.Convert(pom),times10));
					cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
					cellnaslov.setLeading(12);
					cellnaslov.setColspan(9);
					tablenaslov.addCell(cellnaslov);
				}

				document.add(tablenaslov);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		/**
		 * Appends the rj header and column headings to the given table, or to a new one when it is
		 * null, and adds that table to the document in both cases.
		 */
		private void RJHead(Table tab,int rj) {

			try{
				BaseFont wtimesb=BaseFont.createFont(fontpathb,"Cp1250",true);

				Font times8b  =new Font(wtimesb,8,Font.BOLD);


				Table zagtable1 = tab;

				if (zagtable1==null)
					zagtable1=getTable();

				// Overrides getTable's offset with a smaller negative one for header tables.
				zagtable1.setOffset(-2);
				// definicija zaglavlja
				Cell cellz=null;
				cellz = new Cell(new Phrase(rj+"",times8b));
				cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cellz.setBorder(Cell.TOP);
				cellz.setLeading(8);
				zagtable1.addCell(cellz);

				// The unit name is looked up with nivo "40" for this rj, and it spans the other
				// eight columns.
				cellz = new Cell(new Phrase(GetNazivOJ(w_poduzece,rj+"","40"),times8b));
				cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
				cellz.setBorder(Cell.TOP);
				cellz.setLeading(8);
				cellz.setColspan(8);
				zagtable1.addCell(cellz);

				cellz = new Cell(new Phrase(Fun.Convert("R.BR."),times8b));
				cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cellz.setBorder(Cell.BOTTOM);
				cellz.setLeading(8);
				zagtable1.addCell(cellz);

				cellz = new Cell(new Phrase(Fun.Convert("RA^UN"),times8b));
				cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cellz.setBorder(Cell.BOTTOM);
				cellz.setLeading(8);
				zagtable1.addCell(cellz);

				cellz = new Cell(new Phrase(Fun.Convert("KONTO"),times8b));
				cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cellz.setBorder(Cell.BOTTOM);
				cellz.setLeading(8);
				zagtable1.addCell(cellz);

				cellz = new Cell(new Phrase("  NAZIV",times8b));
				cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
				cellz.setBorder(Cell.BOTTOM);
				cellz.setLeading(8);
				zagtable1.addCell(cellz);

				cellz = new Cell(new Phrase("DATUM",times8b));
				cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
				cellz.setBorder(Cell.BOTTOM);
				cellz.setLeading(8);
				zagtable1.addCell(cellz);

				cellz = new Cell(new Phrase(Fun.Convert("OSNOVICA 0%"),times8b));
				cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cellz.setBorder(Cell.BOTTOM);
				cellz.setLeading(8);
				zagtable1.addCell(cellz);

				cellz = new Cell(new Phrase(Fun.Convert("OSNOVICA PDV"),times8b));
				cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cellz.setBorder(Cell.BOTTOM);
				cellz.setLeading(8);
				zagtable1.addCell(cellz);

				cellz = new Cell(new Phrase("POREZ",times8b));
				cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cellz.setBorder(Cell.BOTTOM);
				cellz.setLeading(8);
				zagtable1.addCell(cellz);

				cellz = new Cell(new Phrase("IZNOS",times8b));
				cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cellz.setBorder(Cell.BOTTOM);
				cellz.setLeading(8);
				zagtable1.addCell(cellz);
				// ispiši zaglavlje
				document.add(zagtable1);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		  /**
		   * Returns the trimmed name of the first matching unit, or an empty string when none
		   * matches. A database error becomes BMException. Requires con, so it only works while
		   * Report0 has it open.
		   */
		  public String GetNazivOJ(String poduzece,String oj,String nivo) throws BMException {
			String naziv="";
			try {
					String sql=
						"select nazorgj   "+
						"from torgjed  where        "+
						"poduzece = ?   and "+
						"nivoorg  = ?   and "+
						"siforgj  = ?";
					PreparedStatement stmt_read=con.prepareStatement(sql);
					stmt_read.setString(1,poduzece);
					stmt_read.setString(2,nivo);
					stmt_read.setString(3,oj);
					ResultSet rs=stmt_read.executeQuery();
					if (rs.next()) {
						naziv=Fun.myGetString(rs,"nazorgj").trim();
					} else {
						naziv="";
					}
					rs.close();
					stmt_read.close();
					return naziv;
			} catch(Exception sqle){
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				throw new BMException(sqle.getMessage());
			}
		  }

		  /**
		   * Returns the trimmed name for a sifopc or an empty string; errors become BMException.
		   */
		  public String GetNazivOpc(String opcina) throws BMException {
			String naziv="";
			try {
					String sql=
						"select nazopc   "+
						"from topcine  where        "+
						"sifopc = ?";
					PreparedStatement stmt_read=con.prepareStatement(sql);
					stmt_read.setString(1,opcina);
					ResultSet rs=stmt_read.executeQuery();
					if (rs.next()) {
						naziv=Fun.myGetString(rs,"nazopc").trim();
					} else {
						naziv="";
					}
					rs.close();
					stmt_read.close();
					return naziv;
			} catch(Exception sqle){
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				throw new BMException(sqle.getMessage());
			}
		  }

		  /**
		   * With several articles of the same name, the ascending order returns the smallest code.
		   * Returns an empty string when none matches; errors become BMException.
		   */
		  public String GetSifraArt(String poduzece,String oj,String nazart) throws BMException {
			String sifra="";
			try {
					String sql=
						"select sifart   "+
						"from tfartikli  where        "+
						"poduzece = ?   and "+
						"oj       = ?   and "+
						"nazart   = ?"+
						" order by sifart";
					// naziv artikla ide kao parametar jer moze sadrzavati apostrof
					PreparedStatement stmt_read=con.prepareStatement(sql);
					stmt_read.setString(1,poduzece);
					stmt_read.setString(2,oj);
					stmt_read.setString(3,nazart.trim());
					ResultSet rs=stmt_read.executeQuery();
					if (rs.next()) {
						sifra=Fun.myGetLong(rs,"sifart")+"";
					} else {
						sifra="";
					}
					rs.close();
					stmt_read.close();
					return sifra;
			} catch(Exception sqle){
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				throw new BMException(sqle.getMessage());
			}
		  }

		  // zaokruživanje na zadani broj decimala (half up)
		  private double round(double value, int scale) {
				// Converting through the double's string form rounds the decimal value shown, not
				// the binary one. For example, 2.675 becomes "2.675" and rounds up to 2.68.
				return new java.math.BigDecimal(""+value).setScale(scale, java.math.BigDecimal.ROUND_HALF_UP).doubleValue();
		  }

		  // metoda za vraćanje sortiranog vektora key,value iz mape
		  public Vector GetListsSorted(HashMap tmap) {
			Vector vcols = new Vector();
			Set keyset=null;
			try{
				keyset=tmap.keySet();
			} catch (RuntimeException e) {
				return vcols;
			}
			Iterator oKi=keyset.iterator();
			Object key=null;
			try{
				key=oKi.next();
			} catch (Exception e) {
				key=null;
			}
			while (key!=null) {
				String sKey = key.toString();
				Object oS = tmap.get(sKey);
				HashMap plusn = null;
				if (oS instanceof HashMap)
					plusn = (HashMap)oS;
				else {
					plusn = new HashMap();
					plusn.put(sKey,oS);
				}
				plusn.put("sifra",sKey);
				vcols.add(plusn);
				try{
					key=oKi.next();
				} catch (Exception e) {
					key=null;
				}
			}
			// sortiraj
			VectorSortBy(vcols,"sifra");
			return vcols;
		  }
		  // sortiranje vektora mapa po zadanom kljucu
		  public void VectorSortBy(Vector co,String sBy) {
			  // Sorts the whole vector; an empty vector gives r = -1, so sort returns at once.
			  sort(co,new HashComparator(sBy),0,co.size()-1);
		  }
		  // metoda za vraćanje vektora key,value iz mape, sortiranog po sifri artikla
		  public Vector GetListsSortedR(HashMap tmap) {
			Vector vcols = new Vector();
			Set keyset=null;
			try{
				keyset=tmap.keySet();
			} catch (RuntimeException e) {
				return vcols;
			}
			Iterator oKi=keyset.iterator();
			Object key=null;
			try{
				key=oKi.next();
			} catch (Exception e) {
				key=null;
			}
			while (key!=null) {
				String sKey = key.toString();
				Object oS = tmap.get(sKey);
				HashMap plusn = null;
				if (oS instanceof HashMap)
					plusn = (HashMap)oS;
				else {
					plusn = new HashMap();
					plusn.put(sKey,oS);
				}
				plusn.put("sifra",sKey);
				vcols.add(plusn);
				try{
					key=oKi.next();
				} catch (Exception e) {
					key=null;
				}
			}
			// sortiraj
			VectorSortByR(vcols,"sifra");
			return vcols;
		  }
		  // sortiranje vektora mapa po sifri artikla dobivenoj iz naziva
		  public void VectorSortByR(Vector co,String sBy) {
			  sort(co,new HashComparator(sBy,true),0,co.size()-1);
		  }
		  /**
		   * Compares two entry maps by the integer value of their sortBy entry. Null maps order
		   * first, and any value that fails to parse counts as 0.
		   */
		  public class HashComparator implements ObjectComparator {
			String sortBy="";
			// ako je true, kljuc je naziv artikla pa se usporeduje po sifri artikla
			boolean redirect=false;

			public HashComparator(String uvjet,boolean redir) {
				sortBy=uvjet;
				redirect=redir;
			}
			public HashComparator(String uvjet) {
				sortBy=uvjet;
				redirect=false;
			}

			public int compare(Object first, Object second) {
				if (first == second) {
					return 0;
				} else if (first == null) {
					return -1;
				} else if (second == null) {
					return 1;
				} else {
					int o1=0;
					int o2=0;
					String sKey="";
					try{
						sKey=((HashMap)first).get(sortBy).toString();
						if (redirect)
							sKey=("0"+GetSifraArt(w_poduzece,
							w_trgovina,sKey));
						o1=Integer.parseInt(sKey);
					}catch (Exception e) {
					}
					try{
						sKey=((HashMap)second).get(sortBy).toString();
						if (redirect)
							sKey=("0"+GetSifraArt(w_poduzece,
							w_trgovina,sKey));
						o2=Integer.parseInt(sKey);
					}catch (Exception e) {
					}
					if (o1<o2) return -1;
					if (o1>o2) return 1;
					return 0;
			  }
			}
		 }


		  /**
		   * Compares the text of the sortBy entries with String.compareTo, so "10" orders before
		   * "9".
		   */
		  public class HashStringComparator implements ObjectComparator {
			String sortBy="";
			public HashStringComparator(String uvjet) {
				sortBy=uvjet;
			}

			public int compare(Object first, Object second) {
				if (first == second) {
					return 0;
				} else if (first == null) {
					return -1;
				} else if (second == null) {
					return 1;
				} else {
						String so1 = ((HashMap)first).get(sortBy).toString();
						String so2 = ((HashMap)second).get(sortBy).toString();
						return so1.compareTo(so2);
			  }
			}
		  } // HashStringComparator

		  /**
		   * Sorts w in place between l and r inclusive. Ranges of more than eleven elements are
		   * split by quicksort with a median-of-three pivot, and the rest is finished by insertion
		   * sort; a five-element range goes straight to insertion sort.
		   */
		  public static final void sort(Vector w, ObjectComparator comparator, int l,
				  int r) {
				if (l > r)
				  return;
				while (r - l > 10) {
				  int i = r + l >> 1;
				  // After these swaps w[l] <= pivot <= w[r], so l and r stop both inner scans
				  // without bounds checks.
				  if (comparator.compare(w.get(l), w.get(r)) > 0) {
					swap(w, l, r);
				  }
				  if (comparator.compare(w.get(i), w.get(l)) < 0)
					swap(w, l, i);
				  else if (comparator.compare(w.get(i), w.get(r)) > 0)
					swap(w, i, r);
				  int j = r - 1;
				  // The pivot is parked at r-1, and the scans run between l+1 and r-2.
				  swap(w, i, j);
				  i = l;
				  Object p = w.get(j);
				  do {
					while (comparator.compare(w.get(++i), p) < 0) {}
					while (comparator.compare(w.get(--j), p) > 0) {}
					if (i >= j)
					  break;
					swap(w, i, j);
				  } while (true);
				  swap(w, i, r - 1);
				  // Recursion handles the left part, and the loop continues on the right part by
				  // moving l.
				  sort(w, comparator, l, i - 1);
				  l = i + 1;
				}
				// Insertion sort on what remains; the <= test keeps equal elements in their
				// current order.
				for (int i = l + 1; i <= r; i++) {
				  Object t = w.get(i);
				  int j;
				  for (j = i - 1; j >= l; j--) {
					if (comparator.compare(w.get(j), t) <= 0)
					  break;
					w.set(j + 1, w.get(j));
				  }
				  w.set(j + 1, t);
				}

			  }

			  private static void swap(Vector w, int first,
				  int second) {
				Object t = w.get(first);
				w.set(first, w.get(second));
				w.set(second, t);
			  }

	public static void main(String[] args) {
		// inicijalizacije
		try{
			// All work, including opening and handing off the PDF, happens inside the constructor.
			Fu03p01_1 m = new Fu03p01_1(args);
				try{
					m.wait();
				} catch (Exception e) {
				}
		}catch (BMException e) {
		 e.printStackTrace();
		 // The error message is shown through Fun.ErrDialog with no parent window.
		 Fun.ErrDialog(null,e.getLocalizedMessage());
		}
	}
}
