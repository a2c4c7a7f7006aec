/*
 * Produces a PDF of supplier account cards. It reads bookings from tdobav for one company, year
 * and unit within a date range, and lists them grouped by account and then by partner, with debit
 * and credit totals and balances. The constructor reads settings and arguments and checks the
 * dates. It then opens the JDBC connection, loads logo settings and opens the document before
 * Report0 streams the rows. Report0 calls PageHead and PartHead lazily through the shared hdpage
 * and hdpart flags, and calls UkupnoPartner and UkupnoKonto at each group break. After the
 * document is closed, the connection is closed and the file path is passed to Fun.run.
 */
package hr.obradex.sd.sd07p02;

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

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Single-use report object: all work runs inside the constructor, and the methods share the open
 * document, writer, connection and flags held in the fields below.
 */
public class Sd07p02_1 {
	/**
	 * Created only after the connection and logo settings are ready; every helper writes to it, so
	 * none may run before it is opened.
	 */
	Document document=null;		
	PdfWriter writer;
	String databaseDirectory="";                   
	String sNameOfPdf = "";
	String acrobatpath="";
	String pdfDirectory="";
	String dbDriver = "";
  	String dbUrl = "";
  	String dbUser = "";
  	String dbPassword = "";
  	String logoFile="";
  	String logoX="";
  	String logoY="";
   String logoposX="";
  	String logoposY="";
  	String logoposXr="";
  	String logoposYr="";
  	String logoOfset="";
  	String fontpath = "";                  
	String fontpathb = "";                 
  	/**
  	 * Space before the title table in PageHead; stays 0 when the setting is not a number.
  	 */
  	float							 F_logoOfset=0;
	Connection con;
	/**
	 * Used as the prefix of the temporary PDF file name.
	 */
	String naziv_liste="Kontokartica_";
	String w_poduzece="0",w_nivo="0";
	String w_skladiste="0";
	String w_trgovina="0";
	String w_godina="0";
	String w_status="0";
	String w_operater="0";
	String w_datumod="";
	String w_datumdo="";
	String w_sort="";
	String w_konta="";
	String w_partneri="";
	String w_filter="";
	String w_novastr="";
	String w_odkonta="";
	String w_dokonta="";
	String w_odpartnera="";
	String w_dopartnera="";
	Date wd_datumod;
	Date wd_datumdo;
	/**
	 * hdpage and hdpart record whether the page header and the current partner's header are
	 * already printed; PageHead and PartHead set them, Report0 clears them on group or page
	 * changes.
	 */
	boolean hdpage=false;
	boolean hdpart=false;
	/**
	 * stdateFormat formats dates printed in the PDF, while dateFormat (from settings) parses the
	 * two date arguments.
	 */
	String stdateFormat="dd.MM.yyyy";
	String dateFormat="dd/MM/yyyy";
	/**
	 * Nonzero switches the first date column from the booking date to the invoice date looked up
	 * by citaj_iru.
	 */
	int dali_dat_fak=0;
  
	/**
	 * args[0] to args[16] fill the w_ fields in the order assigned below, so at least 17 values
	 * are required; fewer raise ArrayIndexOutOfBoundsException before any database work.
	 */
	public Sd07p02_1(String[] args) throws BMException{
		try{
  		// A failure to read the settings is only printed; every lookup below then falls back to
  		// its default, mostly "N/A".
  		IniXml.IniXml();  // citaj config
  		}catch(Exception ep){
			ep.printStackTrace();
    	}
    	databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath=IniXml.opcije.get("acrobatpath","N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
  		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
  		dbUser = IniXml.opcije.get("dbUser", "N/A");
  		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
  		dateFormat=IniXml.opcije.get("dateFormat","dd/MM/yyyy");
		// Fallback output path, kept only if the temporary file below cannot be created.
		sNameOfPdf=pdfDirectory + naziv_liste+ ".pdf" ;

		w_poduzece=args[0];
		w_nivo=args[1];
	  	w_skladiste=args[2];
	  	w_trgovina=args[3];
	  	w_godina=args[4];
	  	w_status=args[5];
	  	w_operater=args[6];
		w_datumod=args[7];
		w_datumdo=args[8];
		w_sort=args[9];
		w_konta=args[10];
		w_partneri=args[11];
		w_novastr=args[12];
		w_odkonta=args[13];
		w_dokonta=args[14];
		w_odpartnera=args[15];
		w_dopartnera=args[16];

		// provjera datuma
		SimpleDateFormat df = new SimpleDateFormat(dateFormat);
		try{
			wd_datumod=df.parse(w_datumod);
	 	  }catch(Exception ep){
			    throw new BMException(Fun.Convert("Unesi po~etni datum"));
		}
		try{
			wd_datumdo=df.parse(w_datumdo);
	 	  }catch(Exception ep){
			    throw new BMException(Fun.Convert("Unesi krajnji datum"));
		}
		// Equal dates are accepted, since only a strictly later start is rejected.
		if(wd_datumod.after(wd_datumdo))
			   throw new BMException(Fun.Convert("Po~etni datum mora biti manji od zavr{nog"));

      	File pdffile3 = new File(pdfDirectory);
      	File pdffile1 = new File(naziv_liste);
      	try {
			// createTempFile inserts a unique part between prefix and ".pdf", so repeated runs do
			// not overwrite earlier output.
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf=pdffile1.getCanonicalPath();
		}catch (Exception sqle) {
           	sqle.printStackTrace();
			System.out.println(sqle.getMessage());
     	}

     	try {
			String databaseDriverName = dbDriver;
			// A failure here is printed and stops the report with a BMException.
			Class.forName(databaseDriverName).newInstance();
			// The connection must be open before the DAT_FAK check and citaj_logo, which both
			// query through it.
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		}catch (Exception sqle) {
           	sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
     	}                           

      	// Settings values are read first; citaj_logo may then overwrite the file, sizes, position
      	// and offset from the tlogo table.
      	logoFile=IniXml.opcije.get("logoFile","N/A");
      	logoX=IniXml.opcije.get("logoX","N/A");
      	logoY=IniXml.opcije.get("logoY","N/A");
	  	logoposX=IniXml.opcije.get("logoposX","N/A");
	  	logoposY=IniXml.opcije.get("logoposY","N/A");
	  	logoposXr=IniXml.opcije.get("logoposXr","N/A");
	  	logoposYr=IniXml.opcije.get("logoposYr","N/A");
	  	logoOfset=IniXml.opcije.get("logoOfset","N/A");
	 	fontpath = IniXml.opcije.get("fontpath", "N/A");                         
	 	fontpathb = IniXml.opcije.get("fontpathb", "N/A");                              
	 	// F_logoOfset is parsed from the settings value here, and again after citaj_logo, which
	 	// may replace it with the database value.
	 	try { F_logoOfset = Float.parseFloat(logoOfset); } catch (Exception e) { e.printStackTrace(); }


     	try{
			try{
				// Any failure, including a missing or non-numeric value, leaves the flag at 0,
				// meaning booking dates.
				dali_dat_fak=Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Sd07p02","DAT_FAK").trim());
			}catch(Exception ep){
				dali_dat_fak=0;
			}
    	
	     	// Must run before the document is built, because PageHead reads the logo fields it
	     	// sets; its BMException aborts the report.
	     	citaj_logo();    // ucitavanje logoa
	     	try { F_logoOfset = Float.parseFloat(logoOfset); } catch (Exception e) { e.printStackTrace(); }
			// A4 with 26pt left and right and 25pt top and bottom margins.
			document = new Document(PageSize.A4,26,26,25,25);
			writer = PdfWriter.getInstance(
		        document, new FileOutputStream(sNameOfPdf));
			Fun.MyPageEventsA4 events=new Fun.MyPageEventsA4();
			// Page events are registered before open() so they apply from the first page.
			writer.setPageEvent(events);
			document.addAuthor("Primjer Soft d.o.o.");
			document.addCreator("Sd.java ver. 1.00");
			document.addSubject("Listanje konto kartica");
			document.open();
			// All content is produced here; the document is closed only if Report0 returns without
			// an exception.
			Report0();

			document.close();
			try {
				con.close();
			}catch (Exception sqle) {
           		sqle.printStackTrace();
				System.out.println(sqle.getMessage());
     		}

			String[] ppp={sNameOfPdf};
		    // Receives the final PDF path once the document has been closed and written.
		    Fun.run(ppp);


		}catch(BMException ep){
			throw new BMException(ep.getMessage());
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}

	/**
	 * Prints one table row per booking and uses the konto, sifpart ordering to detect group
	 * breaks. The o_ variables hold the previous group's key, and the wp_ and wk_ sums collect
	 * partner and account totals.
	 */
	private void  Report0()throws BMException{
		long veza=0;
		int si=0;
		long temelj=0;
		Date datumk=null;
		Date datumd=null;
		String opis="";
		int oznaka=0;
		double iznos=0;
		int dev=0;
		double iznosd=0;
		int os=0;
		long sifpart=0;
		String nazpart1="";
		String nazpart2="";
		String ulpart="";
		String nazmje="";
		long konto=0;
		String nazivk="";
		long o_sifpart=0;
		long o_konto=0;
		double wp_dug=0;
		double wp_pot=0;	
		double wk_dug=0;
		double wk_pot=0;	
		double wu_dug=0;
		double wu_pot=0;	
		double wp_dugd=0;
		double wp_potd=0;	
		double wk_dugd=0;
		double wk_potd=0;	
		double wu_dugd=0;
		double wu_potd=0;	


		try {
 			// Cp1250 covers the Croatian letters used in the texts; true embeds the font in the
 			// PDF.
 			BaseFont wtimes = 
 				BaseFont.createFont(fontpath, "Cp1250", true);                          
 			Font times8  = new Font(wtimes, 8, Font.NORMAL);

    		String strsql    = "";
    		DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
    		// tpartner, tkonto and tmjesto are left-joined, so a booking is still listed when its
    		// partner, account or place row is missing; those columns are then null.
    		strsql     = "select t1.*, "+
						 "       t2.nazpart1, "+
						 "       t2.nazpart2, "+
						 "       t2.ulpart,  "+
						 "       t2.kontakt, "+
						 "       t3.nazivk,  "+
						 "       t4.nazmje   "+
						 "  from tdobav t1 "+
						 "   left join tpartner t2 on "+
						 "        t2.poduzece  = t1.poduzece and "+
						 "        t2.sifpart   = t1.sifpart "+ 
						 "        left join tkonto t3 on "+  
						 "          t3.poduzece  = t1.poduzece and "+
		    			 "        t3.konto     = t1.konto "+ 
// za naziv grada
							"	       left join tmjesto t4 on "+  
		    				"           t4.sifmje  = t2.sifmje   "+ 
						 " where t1.poduzece = ? "+
					   "   and t1.godina   = ? "+
					   "   and t1.oj       = ? "+
					   "   and t1.datumk between ? and ? ";

    		// Values for the optional filters, bound after the five fixed parameters in the order
    		// their placeholders are appended.
    		List<Long> params = new ArrayList<Long>();
    		// A comma-separated account list takes precedence over the range; the from and to
    		// bounds apply only when the list is empty, each on its own. For example, an empty
    		// list, w_odkonta "2200" and an empty w_dokonta add only "konto >= ?" bound to 2200.
    		if (w_konta.compareTo("")!=0)strsql+=" and t1.konto in ("+inList(w_konta,params)+")";
    		else {
    			if(w_odkonta.compareTo("")!=0) { strsql+=" and t1.konto >= ?"; params.add(Long.valueOf(w_odkonta.trim())); }
				if(w_dokonta.compareTo("")!=0) { strsql+=" and t1.konto <= ?"; params.add(Long.valueOf(w_dokonta.trim())); }
    		}


    		// Same rule for partners: the list first, otherwise the independent from and to
    		// bounds.
    		if (w_partneri.compareTo("")!=0)strsql+=" and t1.sifpart in ("+inList(w_partneri,params)+")";
    		else {
    			if(w_odpartnera.compareTo("")!=0) { strsql+=" and t1.sifpart >= ?"; params.add(Long.valueOf(w_odpartnera.trim())); }
				if(w_dopartnera.compareTo("")!=0) { strsql+=" and t1.sifpart <= ?"; params.add(Long.valueOf(w_dopartnera.trim())); }
    		}
    
    		// The sort text is spliced into SQL, so only letters, digits, underscore, dots, commas
    		// and whitespace are allowed; anything else stops the report.
    		if(!w_sort.matches("[\\w.,\\s]*")) throw new BMException(Fun.Convert("Neispravan redoslijed sortiranja"));
    		// konto and sifpart stay the leading keys because the group-break logic depends on
    		// each account and partner's rows arriving together; the user sort only orders
    		// bookings inside a group.
    		strsql+=" order by t1.konto, t1.sifpart"+(w_sort.trim().length()>0 ? ", "+w_sort : "");

	        // A scroll-insensitive result set is needed for the beforeFirst() call after the
	        // emptiness check.
	        PreparedStatement stmt  = con.prepareStatement(strsql,
				ResultSet.TYPE_SCROLL_INSENSITIVE,
                ResultSet.CONCUR_READ_ONLY);
	        stmt.setLong(1,Long.parseLong(w_poduzece.trim()));
	        stmt.setLong(2,Long.parseLong(w_godina.trim()));
	        stmt.setLong(3,Long.parseLong(w_trgovina.trim()));
	        stmt.setDate(4,new java.sql.Date(wd_datumod.getTime()));
	        stmt.setDate(5,new java.sql.Date(wd_datumdo.getTime()));
	        // Filter values start at placeholder 6; for example, accounts "2200,2210" plus a
	        // partner upper bound 500 bind 2200, 2210 and 500 at positions 6, 7 and 8.
	        for(int i=0;i<params.size();i++) stmt.setLong(6+i,params.get(i).longValue());
	        ResultSet rs = stmt.executeQuery();
			
			// An empty result stops the report with a message, so the loop below sees at least one
			// row.
			if(!rs.next()) throw new BMException(Fun.Convert("Nema podataka za listanje po zadanim uvjetima."));
			else rs.beforeFirst();

			Cell cell = null;
			Table datatable=null;

		    while (rs.next()) {
 		   		konto=Fun.myGetLong(rs,"konto");
 		   		sifpart=Fun.myGetLong(rs,"sifpart");
 		   		// Group break, traced with rows (2200,5),(2200,5),(2200,7),(2210,3): row 1 has no
 		   		// previous group, so no totals; row 3 prints partner 5's totals and stays on the
 		   		// account; row 4 prints partner 7's totals, then account 2200's totals with a page
 		   		// break; totals for partner 3 and account 2210 come after the loop.
 		   		if(konto!=o_konto || sifpart != o_sifpart){
							 	
					// A previous partner code of 0 means no group has been seen yet.
					if(o_sifpart!=0){
			 			// s prethodnit partnerom
			 			UkupnoPartner(null,wp_dug,wp_pot, wp_dugd, wp_potd, o_konto,nazivk);
			 			wp_potd=0;
			 			wp_dugd=0;
			 			wp_pot=0;
			 			wp_dug=0;
					}

					// UkupnoKonto with a null table also starts a new page, so hdpage is cleared
					// to repeat the header there.
					if(o_konto!=konto && o_konto!=0){
			 		// s prethodnit kontom
			 			UkupnoKonto(null,wk_dug,wk_pot, wk_dugd, wk_potd, o_konto,nazivk);
			 			wk_potd=0;
			 			wk_dugd=0;
			 			wk_pot=0;
			 			wk_dug=0;
			 			hdpage=false;
				    }else{
						// Within the same account, "1" puts each partner on a new page with a
						// fresh page header.
						if(w_novastr.compareTo("1")==0){
				     	  	document.newPage();
				    	 	hdpage=false; // tisak headera stranice
						}
				    }

	 			   nazpart1=Fun.myGetString(rs,"nazpart1");
	 			   nazpart2=Fun.myGetString(rs,"nazpart2");
	 			   ulpart=Fun.myGetString(rs,"ulpart");
	 			   nazmje=Fun.myGetString(rs,"nazmje");
	 			   nazivk=Fun.myGetString(rs,"nazivk");
		 			// Clearing hdpart makes the next row print this partner's header line.
		 			hdpart	=false; // tisak headera partnera
		 			o_sifpart=sifpart;
		 			o_konto=konto;

			 	} // sifpart, konto
			
	     		veza=Fun.myGetLong(rs,"veza");
	     		si=Fun.myGetInt(rs,"si");
	     		temelj=Fun.myGetLong(rs,"temelj");

	     		datumk=Fun.myGetDate(rs,"datumk");
	     		datumd=Fun.myGetDate(rs,"datumd");
	     		opis=Fun.myGetString(rs,"opis");
	     		oznaka=Fun.myGetInt(rs,"oznaka"); // 1=DUGUJE
	     		iznos=Fun.myGetDouble(rs,"iznos");
	     	 	dev=Fun.myGetInt(rs,"dev");
	     	 	iznosd=Fun.myGetDouble(rs,"iznosd");
	     	 	os=Fun.myGetInt(rs,"os");

	 			// Headers are printed on the first row of a page or partner, using the current
	 			// group's account name.
	 			if(!hdpage){
					PageHead(o_konto,nazivk);
				}
				if(!hdpart){
					PartHead(o_konto,nazivk,o_sifpart,nazpart1,nazpart2,ulpart,nazmje);
				}

				// Each booking is its own nine-column table, so page fit can be checked row by
				// row.
				datatable=getTable();

   				cell=new Cell(new Phrase(Long.toString(veza),times8));
   				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
   				datatable.addCell(cell);
   				cell=new Cell(new Phrase(Long.toString(si),times8));
    			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
   				datatable.addCell(cell);
   				cell=new Cell(new Phrase(Long.toString(temelj),times8));
      			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
   				datatable.addCell(cell);
				// When DAT_FAK is set, the column shows the invoice date that citaj_iru finds by
				// description and partner, in place of the booking date.
				if(dali_dat_fak==0){
   					cell=new Cell(new Phrase(Fun.FormatDate(datumk,stdateFormat),times8));
      				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
   					datatable.addCell(cell);
				}else{
					datumk=citaj_iru(opis,sifpart);
   					cell=new Cell(new Phrase(Fun.FormatDate(datumk,stdateFormat),times8));
   	 				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
   		 			datatable.addCell(cell);
				}
   				cell=new Cell(new Phrase(Fun.FormatDate(datumd,stdateFormat),times8));
       			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
   				datatable.addCell(cell);

    			cell=new Cell(new Phrase(opis.trim(),times8));
       			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
   				datatable.addCell(cell);
   				// An oznaka of 1 puts the amount in column 7 and adds it to the debit sums; any
   				// other value puts it in column 8. For example, 150.50 with oznaka 2 raises
   				// wp_pot, wk_pot and wu_pot by 150.50.
   				if (oznaka==1){
	                cell=new Cell(new Phrase(fiznos.format(iznos),times8));
  	               	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
   	               	datatable.addCell(cell);
					cell=new Cell(new Phrase("",times8));
  	               	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
   	               	datatable.addCell(cell);
						wp_dug+=iznos;
						wk_dug+=iznos;
						wu_dug+=iznos;;	
				}else{
					cell=new Cell(new Phrase("",times8));
   	               	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
   	               	datatable.addCell(cell);
	                cell=new Cell(new Phrase(fiznos.format(iznos),times8));
  	               	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
   	               	datatable.addCell(cell);
					wp_pot+=iznos;
					wk_pot+=iznos;
					wu_pot+=iznos;;	
				}
   				cell=new Cell(new Phrase(Long.toString(os),times8));
      			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
   				datatable.addCell(cell);


				// A row that does not fit with 26pt to spare goes to a new page with a fresh page
				// header; the partner header is not repeated there.
				if(!writer.fitsPage(datatable, 26.0f)){
					 document.newPage();
					 PageHead(o_konto,nazivk);
			    }
				document.add(datatable);

       		} // rs.next()

		
			if(!hdpage){
				PageHead(o_konto,nazivk);
			}
			if(!hdpart){
				PartHead(o_konto,nazivk,o_sifpart,nazpart1,nazpart2,ulpart,nazmje);
			}

		
			// s prethodnit partnerom
			datatable=getTable();
			UkupnoPartner(datatable,wp_dug,wp_pot, wp_dugd, wp_potd, o_konto,nazivk);
			// s prethodnit kontom
			UkupnoKonto(datatable,wk_dug,wk_pot, wk_dugd, wk_potd, o_konto,nazivk);
			// Only a 5pt reserve here, against 26pt for a booking row.
			if(!writer.fitsPage(datatable, 5.0f)){
				 document.newPage();
				 PageHead(o_konto,nazivk);
			}
			document.add(datatable);
			rs.close();
			stmt.close();

		
    	}catch(BMException ep){
			throw new BMException(ep.getMessage());
		}catch(Exception e2){
     		e2.printStackTrace();
     		throw new BMException(e2.getMessage());
 		}
	
 	}		
	// UkupnoPart
 	private void  UkupnoPartner(Table tab,double dug,double pot, double dugd, double potd,long konto, String nazivk){
		try{
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);                              
			Font times8  = new Font(wtimesb, 8, Font.BOLD);

	 		DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
		 	Table ltable;
		 	if(tab==null)ltable=getTable();
		 	else ltable=tab;	
		 	Cell cell=null;

		 	cell=new Cell(new Phrase("Ukupno partner",times8));
	     	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
   		 	// Spans add up to the nine columns: the label over five, the debit sum over two so
   		 	// that it ends under Duguje, the credit sum under Potražuje, and an empty Os cell.
   		 	cell.setColspan(5);
			ltable.addCell(cell);

			cell=new Cell(new Phrase(fiznos.format(dug),times8));
	     	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
   		 	cell.setColspan(2);
			ltable.addCell(cell);
			cell=new Cell(new Phrase(fiznos.format(pot),times8));
	     	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
 			ltable.addCell(cell);
			cell=new Cell(new Phrase("",times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	 		ltable.addCell(cell);

		 	cell=new Cell(new Phrase("SALDO-PARTNER",times8));
	     	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	   		cell.setColspan(5);
		   	cell.setLeading(10f);
 			ltable.addCell(cell);
			// Balance is credit minus debit; for example, debit 100.00 and credit 250.00 give
			// 150.00, so a positive value means credits exceed debits.
			cell=new Cell(new Phrase(fiznos.format(pot-dug),times8));
	     	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
   		 	cell.setColspan(2);
		   	cell.setLeading(10f);
			ltable.addCell(cell);

		 	cell=new Cell(new Phrase("",times8));
	     	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
   		 	cell.setColspan(1);
		   	cell.setLeading(10f);
			ltable.addCell(cell);

		 	cell=new Cell(new Phrase("",times8));
	     	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
   		 	cell.setColspan(1);
		   	cell.setLeading(10f);
			ltable.addCell(cell);


			// Self-contained mode checks the fit, adds a new page with a page header if needed,
			// then adds the table. Errors anywhere in the method are only printed, so a failed
			// total does not stop the report.
			if(tab==null){
				if(!writer.fitsPage(ltable, 5.0f)){
					document.newPage();
			    	PageHead(konto,nazivk);
				}
	    		document.add(ltable);
			}

		}catch(Exception e){
			e.printStackTrace();
		}
	}

	// UkupnoKonto
 	private void  UkupnoKonto(Table tab,double dug,double pot, double dugd, double potd,long konto, String nazivk){
		try{
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);                              
			Font times8  = new Font(wtimesb, 8, Font.BOLD);

	 		DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
		 	Table ltable;		
		 	if(tab==null)ltable=getTable();
		 	else ltable=tab;	
		 	Cell cell=null;
		 	cell=new Cell(new Phrase("Ukupno konto",times8));
	     	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
   		 	cell.setColspan(5);
			ltable.addCell(cell);
			cell=new Cell(new Phrase(fiznos.format(dug),times8));
	     	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
   		 	cell.setColspan(2);
			ltable.addCell(cell);
			cell=new Cell(new Phrase(fiznos.format(pot),times8));
	     	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
 			ltable.addCell(cell);
			cell=new Cell(new Phrase("",times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	 		ltable.addCell(cell);

		 	cell=new Cell(new Phrase("SALDO-KONTO",times8));
	     	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	   		cell.setColspan(5);
		   	cell.setLeading(10f);
 			ltable.addCell(cell);
			cell=new Cell(new Phrase(fiznos.format(pot-dug),times8));
	     	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
   		 	cell.setColspan(2);
		   	cell.setLeading(10f);
			ltable.addCell(cell);

		 	cell=new Cell(new Phrase("",times8));
	     	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
   		 	// The trailing cell spans two columns so the balance row gives 5+2+2=9.
   		 	cell.setColspan(2);
		   	cell.setLeading(10f);
			ltable.addCell(cell);


			if(tab==null){
				if(!writer.fitsPage(ltable, 5.0f)){
					document.newPage();
			    	PageHead(konto,nazivk);
				}
	    		document.add(ltable);
				document.newPage();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Turns a comma-separated list into "?,?"-style placeholders and adds each trimmed value to
	 * params in the same order, so "2200, 2210" yields "?,?" with 2200 and 2210. An empty piece,
	 * as in "2200,,2210", makes Long.valueOf throw NumberFormatException, which Report0 turns into
	 * a BMException.
	 */
	private String inList(String values, List<Long> params){
		StringBuilder sb = new StringBuilder();
		for(String v : values.split(",")){
			if(sb.length()>0) sb.append(",");
			sb.append("?");
			params.add(Long.valueOf(v.trim()));
		}
		return sb.toString();
	}

	/**
	 * Every table in the report comes from here, so these nine columns and relative widths define
	 * the layout shared by headers, rows and totals; cell spans elsewhere must add up to nine.
	 */
	private Table getTable() throws BadElementException, DocumentException{
    	Table datatable =new Table(9);
		// The negative offset pulls each table up against the previous one, so consecutive one-row
		// tables read as one continuous list.
		datatable.setOffset(-6.0f);
     	datatable.setPadding(0);
     	datatable.setSpacing(1);
		// Column order: Veza, SI, Temelj., first date, due date, Opis, Duguje, Potražuje, Os.
		float[] headerwidths = {7.0f,3.0f,4.0f,8.0f,8.0f,20.5f,12.0f,12.0f,2.5f}; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		// Rows with fewer cells are padded with empty cells.
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Cell.NO_BORDER);
		datatable.setDefaultRowspan(1);
        return datatable;
	}

    /**
     * Prints a blank spacer row, then the partner code and a combined name, street and place text,
     * underlined. hdpart is set afterwards even if printing failed, so the header is not retried
     * for this partner.
     */
    private void  PartHead(long konto, String nazivk,long sifpart,String nazpart1,String nazpart2,String ulpart,String nazmje) {
		try {
 			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);                          
 			Font times8  = new Font(wtimes, 8, Font.NORMAL);

		    Table ltable=getTable();
		    Cell cell=null;

		    cell=new Cell(new Phrase("",times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(9);
			cell.setLeading(8f);
			ltable.addCell(cell);

			cell=new Cell(new Phrase(Long.toString(sifpart),times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM);
			ltable.addCell(cell);
			cell=new Cell(new Phrase("",times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM);
			ltable.addCell(cell);
			cell=new Cell(new Phrase(nazpart1.trim()+" "+nazpart2.trim()+" - "+ulpart.trim()+" - "+nazmje.trim(),times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
   		 	cell.setColspan(7);
			cell.setBorder(Rectangle.BOTTOM);
			ltable.addCell(cell);
			// Reserves 36pt, more than the 26pt of a booking row; when short of room the header
			// moves to a new page after a page header.
			if(!writer.fitsPage(ltable, 36f)){
				 document.newPage();
				 PageHead(konto,nazivk);
			}
			document.add(ltable);



    	}catch(Exception e){
			e.printStackTrace();
    	}

		hdpart=true;
	}

	/**
	 * Prints the unit name, the logo at a fixed page position, the title with the period and
	 * account, and the two-line column header. Any exception skips the remaining parts, but hdpage
	 * is still set to true.
	 */
	private void PageHead(long konto,String nazivk){
		try{
			BaseFont wtimes = 
 				BaseFont.createFont(fontpath, "Cp1250", true);                          
 			BaseFont wtimesb = 
 				BaseFont.createFont(fontpathb, "Cp1250", true);                              
 			Font times8  = new Font(wtimes, 8, Font.NORMAL);

 			Font times8b  = new Font(wtimesb, 8, Font.BOLD);

			Font times10  = new Font(wtimes, 10, Font.NORMAL);

			Font times12b  = new Font(wtimesb, 12, Font.BOLD);
			// naslov 
			Table tablenaslov=getTable();
		   	Cell cell=null;
		    cell=new Cell(new Phrase(GetNazivOJ(w_poduzece, w_trgovina),times8));                     
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(9);
			tablenaslov.addCell(cell);
			document.add(tablenaslov);
    	        
			// The logo is drawn on the direct content layer at absolute coordinates, independent
			// of the flow of tables.
			PdfContentByte cb = writer.getDirectContent();
			float a=100;
			float b=50;
			float x=400;
			float y=790;
			// Parsing stops at the first invalid value, so earlier values keep their parsed
			// numbers and later ones keep the defaults; for example, a non-numeric logoposX leaves
			// x=400 and y=790 while a and b come from the settings.
			try{
				a=Float.parseFloat(logoX);
				b=Float.parseFloat(logoY);
				x=Float.parseFloat(logoposX);
				y=Float.parseFloat(logoposY);
			}catch(Exception e){
				e.printStackTrace();
			}
			Image jpeg = Image.getInstance(logoFile);
			// scaleToFit keeps the aspect ratio inside an a by b box; the matrix draws the image
			// at that size with its lower-left corner at (x, y) in points, on an A4 page of 595 by
			// 842.
			jpeg.scaleToFit(a, b); 
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);
		    
			tablenaslov=getTable();
			tablenaslov.setOffset(F_logoOfset);
			Cell cellnaslov=new Cell(new Phrase("K O N T O    K A R T I C E    D O B A V LJ A \u010c A",times12b));
	     	cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.setColspan(9);
			cellnaslov.setLeading(12f);
			tablenaslov.addCell(cellnaslov);

			cellnaslov=new Cell(new Phrase("ZA PERIOD OD "+Fun.FormatDate(wd_datumod,stdateFormat)+" DO  "+ Fun.FormatDate(wd_datumdo,stdateFormat),times10));
	     	cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.setColspan(9);
			cellnaslov.setLeading(12f);
			tablenaslov.addCell(cellnaslov);

			cellnaslov=new Cell(new Phrase("ZA KONTO : "+konto+" "+nazivk.trim(),times10));
	     	cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.setColspan(9);
			cellnaslov.setLeading(12f);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);


			// zaglavlje
			Table zagtable1=getTable();
			zagtable1.setOffset(-2.0f);
			Cell cellz=null;
	     	
			cellz=new Cell(new Phrase("",times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP);
			cellz.setColspan(2);
			cellnaslov.setLeading(8f);
			zagtable1.addCell(cellz);
			cellz=new Cell(new Phrase("Broj",times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP);
			cellnaslov.setLeading(8f);
			zagtable1.addCell(cellz);
			cellz=new Cell(new Phrase("Datum",times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.TOP);
			cellnaslov.setLeading(8f);
			zagtable1.addCell(cellz);
			cellz=new Cell(new Phrase("Datum",times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.TOP);
			cellnaslov.setLeading(8f);
			zagtable1.addCell(cellz);

			cellz=new Cell(new Phrase("",times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.TOP);
			cellnaslov.setLeading(8f);
			zagtable1.addCell(cellz);
			cellz=new Cell(new Phrase("D  O  M  A  \u0106  I",times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.TOP);
			cellnaslov.setLeading(8f);
			cellz.setColspan(2);
			zagtable1.addCell(cellz);

			cellz=new Cell(new Phrase("",times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP);
			cellnaslov.setLeading(8f);
			zagtable1.addCell(cellz);
			document.add(zagtable1);

			zagtable1=getTable();
			// -8 pulls the second header line tight under the first.
			zagtable1.setOffset(-8.0f);
			cellz=new Cell(new Phrase("Veza",times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);
			cellz=new Cell(new Phrase("SI",times8b));
 			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);
			cellz=new Cell(new Phrase("Temelj.",times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);
			// The first date column is titled after the date actually printed, matching the
			// DAT_FAK switch in Report0.
			if(dali_dat_fak==0){
				cellz=new Cell(new Phrase(Fun.Convert("Knji\u017eenja"),times8b));
		      	cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellz.setBorder(Rectangle.BOTTOM);
				zagtable1.addCell(cellz);
			}else{
				cellz=new Cell(new Phrase(Fun.Convert("Ra\u010duna"),times8b));
		      	cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellz.setBorder(Rectangle.BOTTOM);
				zagtable1.addCell(cellz);
			}
			cellz=new Cell(new Phrase(Fun.Convert("Dospije\u0107a"),times8b));
	      	cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);
			cellz=new Cell(new Phrase("Opis",times8b));
	      	cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);
			cellz=new Cell(new Phrase("Duguje",times8b));
	      	cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);
			cellz=new Cell(new Phrase(Fun.Convert("Potra\u017euje"),times8b));
	      	cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);
			cellz=new Cell(new Phrase("Os",times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			cellnaslov.setLeading(8f);
			zagtable1.addCell(cellz);
			document.add(zagtable1);


    	}catch(Exception e){
			e.printStackTrace();
		}

		hdpage=true;
	}
	/**
	 * Overrides the logo settings with the tlogo row for this company and unit, if one exists; the
	 * path becomes "resources/" plus the stored short name. Size and position all equal to "0"
	 * abort with a BMException. Other errors, such as SQL errors or a null column, are printed,
	 * and fields assigned before the failure keep their new values. Returns true whenever it does
	 * not throw.
	 */
	private boolean citaj_logo() throws BMException{
		try{
			String sql="select *    " +
		   	    " from tlogo " +
	        	" where poduzece = ? "+
	        	" and   oj       = ?";

			PreparedStatement stmt_read 	= con.prepareStatement(sql); 
			stmt_read.setLong(1,Long.parseLong(w_poduzece.trim()));
			stmt_read.setLong(2,Long.parseLong(w_trgovina.trim()));
			ResultSet rs 			= stmt_read.executeQuery();
			if(rs.next()){
				logoFile="resources/"+rs.getString("fileshort").trim();
				logoX=rs.getString("logoxs").trim();
				logoY=rs.getString("logoys").trim();
				
				logoposX=rs.getString("logoposxs").trim();
				logoposY=rs.getString("logoposys").trim();
				logoOfset=rs.getString("logoofsets").trim();
				if(logoX.compareTo("0")==0&&logoY.compareTo("0")==0&&logoposX.compareTo("0")==0&&logoposY.compareTo("0")==0){
					throw new BMException("Treba unijeti poziciju za mali logo");			
				}
			}
			rs.close();
			stmt_read.close();
		}catch(BMException e){
			throw new BMException("Treba unijeti poziciju za mali logo");
		}catch (Exception sqle) {
           	sqle.printStackTrace();
			System.out.println(sqle.getMessage());
     	}
		return true;
	}

	/**
	 * Returns the name of the unit at level 10 for the given company and code, or an empty string
	 * when no row matches; any error becomes a BMException, which PageHead's own catch absorbs.
	 */
	public String GetNazivOJ(String poduzece, String oj) throws BMException{
		String naziv="";
		try{
			String sql="select nazorgj  "+
					   " from torgjed "+
					   " where  " +
					   "        poduzece = ? "+
					   "   and nivoorg  = 10 "+
					   "   and siforgj  = ?";

			PreparedStatement stmt_read 	= con.prepareStatement(sql); 
			stmt_read.setLong(1,Long.parseLong(poduzece.trim()));
			stmt_read.setLong(2,Long.parseLong(oj.trim()));
			ResultSet rs 			= stmt_read.executeQuery();
			if(rs.next()){naziv=Fun.myGetString(rs,"nazorgj").trim();}else{naziv="";}
			rs.close();
			stmt_read.close();
		}catch (Exception sqle) {
           	sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
     	}
		 

		return naziv;
	}
 	/**
 	 * Returns the invoice date from tufa whose trimmed description equals the booking's and whose
 	 * partner matches, taking the first row if several match; null when none matches or on an
 	 * error, which is only printed.
 	 */
 	public Date citaj_iru(String opis,long sifpart){
 		String naziv="";
 		Date result=null;
  		try{
  			String sql="select datfak  "+
  					   " from tufa "+
  					   " where  " +
  					   "        poduzece = ? "+
  					   "   and trim(opis)  = ? "+
  					   "   and sifpart  = ?";

  			PreparedStatement stmt_read 	= con.prepareStatement(sql); 
  			stmt_read.setLong(1,Long.parseLong(w_poduzece.trim()));
  			stmt_read.setString(2,opis.trim());
  			stmt_read.setLong(3,sifpart);
  			ResultSet rs 			= stmt_read.executeQuery();
  			if(rs.next()){result=Fun.myGetDate(rs,"datfak");}
  			rs.close();
  			stmt_read.close();
  		}catch (Exception sqle) {
              	sqle.printStackTrace();
  			System.out.println(sqle.getMessage());
        	}
  
 
  		return result;
 	}


	
	/**
	 * Runs the whole report through the constructor and passes any exception's localized message
	 * to Fun.ErrDialog.
	 */
	public static void main(String[] args) {		
		try {
			Sd07p02_1 m=new Sd07p02_1(args);
			try{ m.wait(100);}catch(Exception e){;}	
   		}catch (Exception e) {
			e.printStackTrace();
			Fun.ErrDialog(null,e.getLocalizedMessage());
 		}
	}
}
