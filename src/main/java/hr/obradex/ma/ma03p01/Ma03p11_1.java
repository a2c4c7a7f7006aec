/*
 * Produces a stock-status PDF report. The constructor reads settings from IniXml and 18 positional
 * arguments, opens an A4 iText document on a temporary file, lets Report0 fill it, then closes the
 * document and the connection and passes the file path to Fun.run. Report0 builds one SQL query
 * that unions issue rows from m_tizdsta with receipt rows from m_tprista and joins article, group
 * and unit names. It streams the sorted result into one table line per article, calling UkupnoRG
 * and UkupnoRJ at group breaks for subtotals. PageHead prints names that CitajNazive looks up and
 * reprints the heading after every page break. These methods share the document, the writer, the
 * connection and the w_, old_, rg_, rj_ and uk_ fields, so CitajNazive and PageHead need the
 * connection that Report0 opens first.
 */
package hr.obradex.ma.ma03p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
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
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Ma03p11_1 {
	/**
	 * Shared by every writing method: all tables are added to this document, and writer is asked
	 * whether each one still fits the current page.
	 */
	Document document = null;
	PdfWriter writer;

	String databaseDirectory = "";
	String sNameOfPdf = "";		
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String dateFormat = "";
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
	float F_logoOfset = 0;

	
	/**
	 * Opened in Report0 and kept open for CitajNazive and PageHead; the constructor closes it
	 * after the document.
	 */
	Connection con;
	/**
	 * Prefix for the PDF file name; createTempFile puts generated characters between it and .pdf.
	 */
	String naziv_liste = "StanjeZalihaMA_";
		
	/**
	 * Report parameters kept as text from args; company, year and warehouse codes go through
	 * toNumber when bound to SQL, while group and unit range codes are bound as strings.
	 */
	String w_poduzece = "0";
	String w_nivo = "0";             
	String w_skladiste = "0";         
	String w_trgovina = "0";         
	String w_godina = "0";          
	String w_status = "0";           
	String w_operater = "0";         
	String w_sifskla = "";
	String w_sifsklado = "";
	String w_datum = ""; 
	String w_odsifrogr = "";
	String w_dosifrogr = "";
	String w_odsifradj = "";
	String w_dosifradj = "";
	String w_art0 = "";
	String w_samokol = "";
	String w_sumaskl = "";
	String w_podsume = "";
	
	/**
	 * Parsed forms of the text parameters, set once in the constructor before any query is built.
	 */
	Date d_datum = null;
	boolean b_art0 = false;
	boolean b_samokol = false;
	boolean b_sumaskl = false;
	int i_podsume = 0;
		
	String  w_odnazrogr = "";   
	String  w_donazrogr = "";  
	String  w_odnazradj = "";
	String  w_donazradj = "";  

	String stdateFormat = "dd.MM.yyyy"; 
		
	String w_nazskla = "";
	String w_nazsklado = "";
	
	/**
	 * Break-control pair: old_sifrogr holds the group of the rows summed so far and w_sifrogr the
	 * current row's group; w_nazrogr still names the old group until its subtotal has been
	 * printed.
	 */
	String old_sifrogr = "";
	String w_sifrogr = "";
	String w_nazrogr = "";
	
	String old_sifradj = "";
	String w_sifradj = "";
	String w_nazradj = "";
	
	String w_sifart = "";
	String w_nazart = "";
	String w_oldjm = "";
	String w_jm = "";
	
	double w_koli = 0;
	double w_kolu = 0;
	double w_vrii = 0;
	double w_vriu = 0;

	double w_kolicina = 0;
	double w_cijena = 0;
	double w_vrijednost = 0;

	/**
	 * Running sums: rg_ per group and rj_ per unit, each reset after its subtotal; uk_ is never
	 * reset and feeds the grand total. Every row is added to all three levels whatever the
	 * subtotal mode.
	 */
	double rg_kolu = 0;
	double rg_koli = 0;
	double rg_kols = 0;
	double rg_vri = 0;
	
	double rj_kolu = 0;
	double rj_koli = 0;
	double rj_kols = 0;
	double rj_vri = 0;
	
	double uk_kolu = 0;
	double uk_koli = 0;
	double uk_kols = 0;                         
	double uk_vri = 0;
	
	/**
	 * b_imarj adds unit columns to the query; b_istijm stays true only while every row has the
	 * same unit as the first, which decides whether a quantity grand total is printed.
	 */
	boolean b_imarj = false;
	boolean b_istijm = true;


 	
 	public Ma03p11_1(String[] args) {

  		try {
			// Loads the settings that IniXml.opcije serves below; a failure is only printed and
			// construction continues.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		
		// dohvati postavke
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver = IniXml.opcije.get("dbDriver","N/A");
		dbUrl = IniXml.opcije.get("dbUrl","N/A");
		dbUser = IniXml.opcije.get("dbUser","N/A");
		dbPassword = IniXml.opcije.get("dbPassword","N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy"); 
						
		// Fixed positional order: args must hold at least 18 entries, otherwise an
		// ArrayIndexOutOfBoundsException leaves the constructor and main reports it.
		w_poduzece = args[0];
		w_nivo = args[1];                
		w_skladiste = args[2];           
		w_trgovina = args[3];            
		w_godina = args[4];             
		w_status = args[5];              
		w_operater = args[6];            
		w_sifskla = args[7];
		w_datum = args[8];
		w_odsifrogr = args[9];
		w_dosifrogr = args[10];
		w_odsifradj = args[11];
		w_dosifradj = args[12];
  		w_art0 = args[13];
  		w_samokol = args[14];
  		w_podsume = args[15];
		w_sifsklado = args[16];
		w_sumaskl = args[17];
		
		// w_datum is parsed with the configured dateFormat (default dd/MM/yyyy), while headings
		// print dates with stdateFormat.
		d_datum = Fun.Str2Date(w_datum,dateFormat);
		b_art0 = (w_art0.compareTo("1")==0);  // ako nije 0 nego je 1 onda hoce art sa stanjem 0
		b_samokol = (w_samokol.compareTo("1")==0);
		b_sumaskl = (w_sumaskl.compareTo("1")==0);
		// i_podsume selects the subtotal mode: 1 groups, 2 units, 3 units nested in groups, 4
		// groups nested in units. Any value above 1 makes the query carry unit columns.
		i_podsume = Fun.Str2Int(w_podsume);		
		b_imarj=false;
		if (i_podsume > 1) b_imarj = true;
	 
  		// generise ime pdf datoteke
  		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
  		
  		File pdffile3 = new File(pdfDirectory);
  		File pdffile1 = new File(naziv_liste);
  		try {
  	         // Creates a unique file in pdfDirectory named StanjeZalihaMA_, then generated
  	         // characters, then .pdf, so repeated runs do not overwrite each other; if this fails,
  	         // the fixed name built just above is kept.
  	         pdffile1 = File.createTempFile(naziv_liste,".pdf",pdffile3);
  			 sNameOfPdf = pdffile1.getCanonicalPath();
  	    } catch (Exception sqle)
  	    	{
  	        sqle.printStackTrace();
  	        System.out.println(sqle.getMessage());
  	    	}
		logoFile = IniXml.opcije.get("logoFile","N/A");
		logoX =  IniXml.opcije.get("logoX","N/A");
		logoY  = IniXml.opcije.get("logoY","N/A");
		logoposX  = IniXml.opcije.get("logoposX","N/A");
		logoposY  = IniXml.opcije.get("logoposY","N/A");
		logoposXr  = IniXml.opcije.get("logoposXr","N/A");
		logoposYr  = IniXml.opcije.get("logoposYr","N/A");
		logoOfset  = IniXml.opcije.get("logoOfset","N/A");
		fontpath  = IniXml.opcije.get("fontpath","N/A");
		fontpathb  = IniXml.opcije.get("fontpathb","N/A");
		// logoOfset must be numeric text; the default N/A makes parseFloat throw
		// NumberFormatException here, before any PDF is created.
		F_logoOfset = Float.parseFloat(logoOfset);
  		
		try {
 
  			// A4 page with 26-point left and right margins and 25-point top and bottom margins.
  			document = new Document(PageSize.A4,26,26,25,25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
 			             		 	    
  		    // dodaj page events
  		    Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();

  		  	// The page-event handler is registered before document.open() so it receives events
  		  	// from the first page on.
  		  	writer.setPageEvent(events);
  		       				    
			document.addAuthor("Example Soft d.o.o.");
			document.addCreator("MA java ver. 1.00");
			document.addSubject("Stanje zaliha");
		
			document.open();
			
		    // Report0 opens the connection, runs the query and writes all rows and totals; its
		    // failures arrive here as BMException.
		    Report0();

		    // Closing finishes the PDF file, so its path is handed to Fun.run only after this.
		    document.close();

		  	try {
		        // The connection is opened inside Report0; a failed connection has already ended
		        // the report there.
		        con.close();
		  	  } catch (Exception sqle)
		      	{
		          sqle.printStackTrace();
		          System.out.println(sqle.getMessage());
		      	}
            
  		    String[] ppp = {sNameOfPdf};
  		    Fun.run(ppp);
  		    
  			} catch (BMException ep) {
  				// con is still null if loading the driver or connecting failed, so it is closed
  				// only when it was opened.
  				if (con != null) try { con.close(); } catch (Exception e1) { e1.printStackTrace(); }
  				Fun.ErrDialog(null,ep.getMessage());
 			} catch (Exception e) {	
  				e.printStackTrace();
			}
	}

	private void Report0() throws BMException {
	
		try {
		     String sql = "" ;
		     List<Object> params = new ArrayList<Object>();
		
		     // The outer query re-sums the union of issues (koli, vrii from m_tizdsta) and
		     // receipts (kolu, vriu from m_tprista) per company and article. It also groups by
		     // warehouse unless b_sumaskl is set, and by unit when b_imarj is set. With b_sumaskl
		     // the warehouse column is left out in every part, so all warehouses in the range
		     // collapse into one line per article.
		     sql = "select "+		   
		     "   t1.poduzece, "+
		     (b_sumaskl?"":"   t1.sifskla, ")+
		     (b_imarj?" t1.sifradj,  t4.nazradj, ":"")+
		     "   t3.sifrogr, "+
		     "   t3.nazrogr, "+
		     "   t1.sifart, "+
		     "   t2.nazart, "+
		     "   t2.jm, "+
		     "   sum(coalesce(t1.koli,0)) as koli, "+
		     "   sum(coalesce(t1.vrii,0)) as vrii, "+
		     "   sum(coalesce(t1.kolu,0)) as kolu, "+
		     "   sum(coalesce(t1.vriu,0)) as vriu "+
		     "  from  "+
		     "( "+
		     "      select "+
		     "         poduzece, "+
		     (b_sumaskl?"":"   \t\tsifskla, ")+
		     "        sifart, "+
		     (b_imarj?"    sifradj, ":"")+
		     "   sum(coalesce(kolicina,0)) as koli, "+
		     "   sum(coalesce(kolicina * cijena,0)) as vrii, "+ // vrijednost
		     "   0 as kolu, "+
		     "   0 as vriu "+
		     "      from m_tizdsta "+
		     "       where "+
		     "                    poduzece = ? "+
		     "        and godizd   = ? "+
		     "        and sifskla  >= ? "+
		     "        and sifskla  <= ? "+
		     "        and datizd   <= ? ";
		     // Bind values go into params in the same order as the ? markers are appended, and
		     // each optional filter adds its marker and its value together, so the two must stay
		     // paired. With every range set the list has 17 entries: 5 plus 2 for each subquery
		     // and 1 plus 2 for the outer filter.
		     params.add(toNumber(w_poduzece));
		     params.add(toNumber(w_godina));
		     params.add(toNumber(w_sifskla));
		     params.add(toNumber(w_sifsklado));
		     params.add(new java.sql.Date(d_datum.getTime()));
			 // Optional unit range. With both bounds the text becomes and (( sifradj >= ? and
			 // sifradj <= ? ) or coalesce(sifradj,'')='' ), so rows without a unit pass the
			 // filter; with a single bound only that comparison is opened.
			 if(w_odsifradj.compareTo("") != 0) { sql +=  "        and (( sifradj >= ?"; params.add(w_odsifradj); }
		     if(w_dosifradj.compareTo("") != 0) {
				if(w_odsifradj.compareTo("") != 0) {
		     		sql +=  "        and sifradj <= ?";
				} else {
		     sql +=  "        and (( sifradj <= ?";
				}
				params.add(w_dosifradj);
			 }
		     // Closes the parentheses opened by whichever bound came first; it is added only when
		     // one was opened.
		     if(w_odsifradj.compareTo("") != 0 || w_dosifradj.compareTo("") != 0) sql +=  "        ) or coalesce(sifradj,'')='' ) ";
		     sql +=  "      group by  "+
		     "        poduzece, "+
		     (b_sumaskl?"":"   \t\tsifskla, ")+
		     "        sifart "+
		     (b_imarj?"        , sifradj ":"")+
		     "   union all "+
		     "        select "+
		     "        poduzece, "+
		     (b_sumaskl?"":"   \t\tsifskla, ")+
		     "        sifart,  "+
		     (b_imarj?"        sifradj, ":"")+
		     "   0 as koli, "+
		     "   0 as vrii, "+
		     "   sum(coalesce(kolula,0)) as kolu, "+
		     "           sum(coalesce(kolula * nabcije,0)) as vriu "+
		     "              from m_tprista "+
		     "      where "+
		     "            poduzece = ? "+
		     "        and godpri   = ? "+
		     "        and sifskla >= ? "+
		     "        and sifskla <= ? "+
		     "        and datpri  <= ? ";
		     // Same five bindings and unit filter as the issue subquery, repeated because this
		     // branch has its own markers.
		     params.add(toNumber(w_poduzece));
		     params.add(toNumber(w_godina));
		     params.add(toNumber(w_sifskla));
		     params.add(toNumber(w_sifsklado));
		     params.add(new java.sql.Date(d_datum.getTime()));
			 if(w_odsifradj.compareTo("") != 0) { sql +=  "        and (( sifradj >= ?"; params.add(w_odsifradj); }
		     if(w_dosifradj.compareTo("") != 0) {
				if(w_odsifradj.compareTo("") != 0) {
		     		sql +=  "        and sifradj <= ?";
				} else {
		     sql +=  "        and (( sifradj <= ?";
				}
				params.add(w_dosifradj);
			 }
		     if(w_odsifradj.compareTo("") != 0 || w_dosifradj.compareTo("") != 0) sql +=  "        ) or coalesce(sifradj,'')='' ) ";
		     sql +=  "      group by  "+
		     "        poduzece, "+
		     (b_sumaskl?"":"   \t\tsifskla, ")+
		     "        sifart "+		  		
		     (b_imarj?"        , sifradj ":"")+
		     "      ) t1 left join m_tartikli t2 on "+
		     "            t2.poduzece = t1.poduzece and "+
		     "           t2.sifart   = t1.sifart "+
		     "         left join m_trobgrup t3 on "+
		     "          t3.poduzece = t1.poduzece and "+
		     "          t3.sifrogr  = t2.robgrup "+
		     "     "+
		     (b_imarj?"   left join m_tradjed t4 on "+
		     "          t4.poduzece = t1.poduzece and "+
		     "          t4.sifradj  = t1.sifradj "+
		     "      ":"");
		     // The article-group range is tested on t2.robgrup of the left-joined article, so
		     // articles missing from m_tartikli are dropped whenever a group bound is set.
		     sql += " where   "+
		     " t1.poduzece  = ?";
		     params.add(toNumber(w_poduzece));
			 if(w_odsifrogr.compareTo("") != 0) { sql +=  "    and t2.robgrup   >= ?"; params.add(w_odsifrogr); }
		     if(w_dosifrogr.compareTo("") != 0) { sql +=  "    and t2.robgrup   <= ?"; params.add(w_dosifrogr); }
		     sql += " group by "+
		     "    t1.poduzece, "+
		     (b_sumaskl?"":"   t1.sifskla, ")+
		     (b_imarj?"   t1.sifradj,    t4.nazradj, ":"")+
		     "   t3.sifrogr, "+
		     "   t3.nazrogr, "+
		     "   t1.sifart, "+
		     "   t2.nazart, "+   
		     "   t2.jm ";
		     // Unless zero-stock articles are requested, the having clause drops lines where
		     // receipts minus issues is 0, for example kolu 5 with koli 5.
		     if(!b_art0) 
		 	 sql += " having "+
		     "    sum(coalesce(t1.kolu,0)) - sum(coalesce(t1.koli,0)) <> 0 ";
		     // The sort order must match the break logic in the loop: mode 1 sorts by group then
		     // article, 2 by unit then article, 3 by group, unit, article, and 4 by unit, group,
		     // article, with the warehouse last when it is kept. A different order would split a
		     // group and print its subtotal more than once.
		     sql += "order by ";
		     if (i_podsume == 2 || i_podsume == 4) sql +=   "   t1.sifradj, ";
		     if(i_podsume == 1 || i_podsume == 3) sql +=  "   t3.sifrogr, ";
		     if (i_podsume == 3) sql +=   "   t1.sifradj, ";
		     if (i_podsume == 4) sql +=   "   t3.sifrogr, ";
		     sql +=   "   t1.sifart"+(b_sumaskl?"":",  t1.sifskla");
		     
		     try {
		         String databaseDriverName = dbDriver;
		         	// Loads the configured JDBC driver class by name before DriverManager is asked
		         	// for a connection; any failure becomes a BMException and leaves con null.
		         	Class.forName(databaseDriverName).newInstance();
		     		con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		    	} catch (Exception sqle)
		        	{
		        	sqle.printStackTrace();
		        	System.out.println(sqle.getMessage());
		        	throw new BMException(sqle.getMessage());
		        	}
			 // A scroll-insensitive result set is needed because the first row is read ahead and
			 // rs.beforeFirst later rewinds it.
			 PreparedStatement stmt = con.prepareStatement(sql, 
				ResultSet.TYPE_SCROLL_INSENSITIVE,
				ResultSet.CONCUR_READ_ONLY);

			 for (int i = 0; i < params.size(); i++) {
				 stmt.setObject(i + 1, params.get(i));
			 }
			 ResultSet rs = stmt.executeQuery();

		 	
  			// An empty result ends the report with a BMException whose message the constructor
  			// shows in a dialog.
  			if (!rs.next()) throw new BMException(Fun.Convert("Nema podataka za listanje."));
  			
  			// Seeds the break values and the unit check from the first row, so the first loop pass
  			// sees no change and prints no empty subtotal.
  			w_oldjm = (Fun.myGetString(rs,"jm")).trim(); b_istijm = true;
  			old_sifrogr = (Fun.myGetString(rs,"sifrogr")).trim();
  			w_nazrogr = (Fun.myGetString(rs,"nazrogr")).trim();

  			if (b_imarj) { 
  			  	old_sifradj = (Fun.myGetString(rs,"sifradj")).trim();
  			  	w_nazradj = (Fun.myGetString(rs,"nazradj")).trim();
  			  		}
  			// Rewinds so that the loop below also processes the first row.
  			rs.beforeFirst();
  		    	
  			//setup some vars to use in body
  			
  	  		BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true); // to ti je fontpath za normalna slova
  			BaseFont wtimesb = BaseFont.createFont(fontpathb,"Cp1250",true); // "b" znaci bold, to je fontpathb za podebljana slova
			           			 

  			Font times8 = new Font(wtimes,8, Font.NORMAL);
  			Font times9b = new Font(wtimesb,9, Font.BOLD);
  			DecimalFormat f_iznos = new DecimalFormat("###,###,##0.00");
			int sifskla = 0;

				Cell cell = null;  	
				Table datatable = null;
				
			// Names must be loaded before the first heading, which prints them.
			CitajNazive();
			PageHead();
			
  		    while (rs.next()) {
  		    		    	
  		    	// kontrole za grupe
  		    	w_sifrogr = (Fun.myGetString(rs,"sifrogr")).trim();
  		    	if (b_imarj)  w_sifradj = (Fun.myGetString(rs,"sifradj")).trim();
  		    	
  		    	// Break handling runs before the current row is added, so each subtotal covers
  		    	// only rows of the old group, and the old name fields are replaced only after it
  		    	// prints. Mode 0 and modes above 4 match no case and print no subtotals.
  		    	switch(i_podsume) {
  		    	case 1  : if (w_sifrogr.compareTo(old_sifrogr)!=0) {
  		    		  		UkupnoRG(); 
  		    		  		old_sifrogr = w_sifrogr;  		    		  		
  		    		  		w_nazrogr = (Fun.myGetString(rs,"nazrogr")).trim();
  		    		  		rg_kolu = 0; rg_koli = 0; rg_kols = 0; rg_vri = 0;    
  		            } break;
  		    	case 2  : if (w_sifradj.compareTo(old_sifradj)!=0) {
  		    		  		UkupnoRJ(); 
		    		  		old_sifradj = w_sifradj;  		    		  		
		    		  		w_nazradj = (Fun.myGetString(rs,"nazradj")).trim();
		    		  		rj_kolu = 0; rj_koli = 0; rj_kols = 0; rj_vri = 0;    
    		            } break;
  		    	// Mode 3 nests units in groups: any change first closes the unit, then closes the
  		    	// group if it changed. The unit sums are reset in both cases because a new group
  		    	// also starts a new unit line.
  		    	case 3  : if (w_sifrogr.compareTo(old_sifrogr)!=0 || w_sifradj.compareTo(old_sifradj)!=0) {
		        			UkupnoRJ(); 
	  		    	  		if (w_sifrogr.compareTo(old_sifrogr)!=0) {
  		    	  			    UkupnoRG(); 
  		    		  		old_sifrogr = w_sifrogr;  		    		  		
  		    		  		w_nazrogr = (Fun.myGetString(rs,"nazrogr")).trim();
  		    		  		rg_kolu = 0; rg_koli = 0; rg_kols = 0; rg_vri = 0;
  		    	  			}
	  		    	  		old_sifradj = w_sifradj;  		    		  		
	  		    	  		w_nazradj = (Fun.myGetString(rs,"nazradj")).trim();
	  		    	  		rj_kolu = 0; rj_koli = 0; rj_kols = 0; rj_vri = 0;
		    	        } break;
  		    	// Mode 4 nests groups in units: the inner group subtotal prints on any change, and
  		    	// the unit subtotal prints only when the unit changed.
  		    	case 4  : if (w_sifrogr.compareTo(old_sifrogr)!=0 || w_sifradj.compareTo(old_sifradj)!=0) {
		        			UkupnoRG(); 
	  		    	  		if (w_sifradj.compareTo(old_sifradj)!=0) {
  		    	  			    UkupnoRJ(); 
  		    		  		old_sifradj = w_sifradj;  		    		  		
  		    		  		w_nazradj = (Fun.myGetString(rs,"nazradj")).trim();
  		    		  		rj_kolu = 0; rj_koli = 0; rj_kols = 0; rj_vri = 0;
  		    	  			}
	  		    	  		old_sifrogr = w_sifrogr;  		    		  		
	  		    	  		w_nazrogr = (Fun.myGetString(rs,"nazrogr")).trim();  		    		  		
	  		    	  		rg_kolu = 0; rg_koli = 0; rg_kols = 0; rg_vri = 0;
  		    	  		
		    	        } break;
  		    	}
				
			    w_sifart = (Fun.myGetString(rs,"sifart")).trim();
			    w_nazart = (Fun.myGetString(rs,"nazart")).trim();
			    w_jm = (Fun.myGetString(rs,"jm")).trim();
			    
			    w_koli = Fun.myGetDouble(rs,"koli");
			    w_kolu = Fun.myGetDouble(rs,"kolu");
			    w_vrii = Fun.myGetDouble(rs,"vrii");
			    w_vriu = Fun.myGetDouble(rs,"vriu");
			    sifskla = Fun.myGetInt(rs,"sifskla");
			    
			    // Once any unit differs from the first row's unit, b_istijm stays false for the
			    // rest of the report.
			    if (w_jm.compareTo(w_oldjm) != 0)
			    {
			    	w_oldjm = w_jm;
			    	b_istijm = false;
			    }

				// Stanje
			    w_kolicina =  w_kolu - w_koli;

				// Nabav.cijena
				w_cijena = 0;
				// With positive stock the price is (vriu - vrii)/(kolu - koli): kolu 10, vriu 100,
				// koli 4, vrii 40 give stock 6, price 10.00 and value 60.00. With zero or negative
				// stock it falls back to issue value per issued unit: koli 5, vrii 50, kolu 2 give
				// price 10.00 and value -30.00. With no issues the price stays 0. Each branch
				// divides only by a positive quantity.
				if (w_kolicina > 0) w_cijena = Fun.round( (w_vriu-w_vrii)/(w_kolu-w_koli) ,2);
				else 
				    if (w_koli > 0) w_cijena = Fun.round( w_vrii/w_koli ,2);
				// Vrijednost
				w_vrijednost = Fun.round(w_kolicina * w_cijena,2);

				// Row figures are added at every level; a level the mode does not use is never
				// printed.
				rg_kolu = rg_kolu + w_kolu;
				rg_koli = rg_koli + w_koli;
				rg_kols = rg_kols + w_kolicina;
				rg_vri = rg_vri + w_vrijednost;
				
				rj_kolu = rj_kolu + w_kolu;
				rj_koli = rj_koli + w_koli;
				rj_kols = rj_kols + w_kolicina;
				rj_vri = rj_vri + w_vrijednost;

				uk_kolu = uk_kolu + w_kolu;
				uk_koli = uk_koli + w_koli;
				uk_kols = uk_kols + w_kolicina;
				uk_vri = uk_vri + w_vrijednost;
				
				// Ispisi artikl

				datatable = getTable();
				cell = new Cell(new Phrase(w_sifart, times8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
				datatable.addCell(cell);

				cell = new Cell(new Phrase(w_nazart, times8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
				datatable.addCell(cell);

				cell = new Cell(new Phrase(w_jm, times8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
				datatable.addCell(cell);								
								
				// Quantity-only mode shows receipts, issues and stock; otherwise the line shows
				// stock, price and value. Headings and subtotals switch their columns on the same
				// flag.
				if (b_samokol) {
					cell= new Cell(new Phrase(f_iznos.format(w_kolu),times8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);					
					cell= new Cell(new Phrase(f_iznos.format(w_koli),times8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					cell= new Cell(new Phrase(f_iznos.format(w_kolicina),times8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
				} 
				else 				
				{
					cell= new Cell(new Phrase(f_iznos.format(w_kolicina),times8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);					
					cell= new Cell(new Phrase(f_iznos.format(w_cijena),times8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					cell= new Cell(new Phrase(f_iznos.format(w_vrijednost),times8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);                               
				}
				
				if (!b_sumaskl)
				{
					cell= new Cell(new Phrase(""+sifskla,times8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
				}
				
				// Each article line is its own table. If it does not fit with a margin of 5, a new
				// page is started and the heading repeated before the line is added.
				if (!writer.fitsPage(datatable,5)) {
					// stampaj headere
					document.newPage();
					PageHead();
				}
				
				document.add(datatable);
			}

  		    // pocetak ukupno
		    switch (i_podsume) {
		    // Closes the last open group and unit in the same inner-then-outer order that the loop
		    // uses.
		    case 1 : UkupnoRG(); break;
		    case 2 : UkupnoRJ(); break;
		    case 3 : UkupnoRJ(); UkupnoRG(); break;
		    case 4 : UkupnoRG(); UkupnoRJ(); break;
		    }
		    
			// The grand total is printed only in value mode.
			if (!b_samokol) 
			{
				datatable = getTable();
				datatable.setOffset(-4);
				
				cell = new Cell(new Phrase("SVEUKUPNO:",times9b));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				// With one unit the label spans code, name and unit, followed by total stock, an
				// empty price cell and total value. With mixed units the quantities are not
				// summed, so the label spans five columns and only the value follows. Both layouts
				// fill the 6 or 7 columns.
				if (b_istijm) cell.setColspan(3); else cell.setColspan(5);
				cell.setBorder(Table.TOP);				
				cell.setLeading(12);
				datatable.addCell(cell);

				if (b_istijm) {
				  	cell = new Cell(new Phrase(f_iznos.format(uk_kols),times9b));
				  	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
				  	cell.setBorder(Table.TOP);
				  	cell.setLeading(12);
				  	datatable.addCell(cell);
					cell = new Cell(new Phrase("",times9b));
				   	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
				   	cell.setBorder(Table.TOP);
				   	cell.setLeading(12);
				   	datatable.addCell(cell);
				}

				cell = new Cell(new Phrase(f_iznos.format(uk_vri),times9b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
				cell.setBorder(Table.TOP);
				cell.setLeading(12);
				datatable.addCell(cell);

				if (!b_sumaskl) 
				{
					cell = new Cell(new Phrase("",times9b));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
					cell.setBorder(Table.TOP);
					cell.setLeading(12);
					datatable.addCell(cell);
				}

				if (!writer.fitsPage(datatable)) {
					document.newPage();
					PageHead();
				}
				document.add(datatable);
			}			

			// zatvori rs i stmt
	        rs.close();
	        stmt.close();
	  
  	   } catch (BMException ep) {
  		   
  		   	// Rethrown so the constructor can show the "no data" message or a failed connection.
  		   	throw new BMException(ep.getMessage());
	   	} catch (Exception e) {	
  		   	e.printStackTrace();
  		   	throw new BMException(e.getMessage());
  	   }
    }
		
	/**
	 * Writes one bold subtotal line for the unit in old_sifradj and w_nazradj from the rj_ sums,
	 * using the same column layout as an article line; it must run before the caller replaces
	 * those fields. Errors are printed and the line is skipped.
	 */
	private void UkupnoRJ()
	{
		try {	
  			BaseFont wtimesb = BaseFont.createFont(fontpathb,"Cp1250",true);
			Font times8b = new Font(wtimesb,8, Font.BOLD);
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
			
			float tlead = 10;
							
			Table ltable = getTable();
			Cell cell = null;
			
		    // The label text comes from Fun.trans for the company, followed by the unit code and
		    // name, spanning the code, name and unit columns.
		    cell=new Cell(new Phrase(Fun.trans(w_poduzece,"MA","Ukupno RJ: ")+old_sifradj+" "+w_nazradj,times8b));
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		    cell.setBorder(Table.TOP);
		    cell.setColspan(3);
		    cell.setLeading(tlead);
		    ltable.addCell(cell);
		    
		    if (b_samokol) 
		    {
		    	cell=new Cell(new Phrase(fiznos.format(rj_kolu),times8b));
			    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			    cell.setBorder(Table.TOP);
			    cell.setLeading(tlead);
			    ltable.addCell(cell);

			    cell=new Cell(new Phrase(fiznos.format(rj_koli),times8b));
			    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			    cell.setBorder(Table.TOP);
			    cell.setLeading(tlead);
			    ltable.addCell(cell);
			    
			    cell=new Cell(new Phrase(fiznos.format(rj_kols),times8b));
			    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			    cell.setBorder(Table.TOP);
			    cell.setLeading(tlead);
			    ltable.addCell(cell);
			    
		    } 
		    else
		    {
			    // In value mode the price column is left empty, and only stock and value are
			    // summed.
			    cell=new Cell(new Phrase(fiznos.format(rj_kols),times8b));
			    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			    cell.setBorder(Table.TOP);
			    cell.setLeading(tlead);
			    ltable.addCell(cell);
				
				cell=new Cell(new Phrase("",times8b));
			    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			    cell.setBorder(Table.TOP);
			    cell.setLeading(tlead);
			    ltable.addCell(cell);

			    cell=new Cell(new Phrase(fiznos.format(rj_vri),times8b));
			    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			    cell.setBorder(Table.TOP);
			    cell.setLeading(tlead);
			    ltable.addCell(cell);
		    }
		    
		    if (!b_sumaskl) 
		    {
				cell=new Cell(new Phrase("",times8b));
			    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			    cell.setBorder(Table.TOP);
			    cell.setLeading(tlead);
			    ltable.addCell(cell);
		    }

		    // Starts a new page with a fresh heading when the subtotal does not fit.
		    if (!writer.fitsPage(ltable)) {
				document.newPage();
				PageHead();
			}			
			document.add(ltable);
		} catch (Exception e) {
			e.printStackTrace();
	    }		
	}

	/**
	 * Group counterpart of UkupnoRJ, using old_sifrogr, w_nazrogr, the rg_ sums and a fixed label;
	 * errors are printed and the line is skipped.
	 */
	private void UkupnoRG()
	{
		try {	
  			BaseFont wtimesb = BaseFont.createFont(fontpathb,"Cp1250",true);
			Font times8b = new Font(wtimesb,8, Font.BOLD);
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
			
			float tlead = 10;
							
			Table ltable = getTable();
			Cell cell = null;
			
		    cell=new Cell(new Phrase("Ukupno RG: "+old_sifrogr+" "+w_nazrogr,times8b));
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		    cell.setBorder(Table.TOP);
		    cell.setColspan(3);
		    cell.setLeading(tlead);
		    ltable.addCell(cell);
		    
		    if (b_samokol) 
		    {
		    	cell=new Cell(new Phrase(fiznos.format(rg_kolu),times8b));
			    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			    cell.setBorder(Table.TOP);
			    cell.setLeading(tlead);
			    ltable.addCell(cell);

			    cell=new Cell(new Phrase(fiznos.format(rg_koli),times8b));
			    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			    cell.setBorder(Table.TOP);
			    cell.setLeading(tlead);
			    ltable.addCell(cell);
			    
			    cell=new Cell(new Phrase(fiznos.format(rg_kols),times8b));
			    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			    cell.setBorder(Table.TOP);
			    cell.setLeading(tlead);
			    ltable.addCell(cell);
			    
		    } 
		    else
		    {
			    cell=new Cell(new Phrase(fiznos.format(rg_kols),times8b));
			    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			    cell.setBorder(Table.TOP);
			    cell.setLeading(tlead);
			    ltable.addCell(cell);
				
				cell=new Cell(new Phrase("",times8b));
			    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			    cell.setBorder(Table.TOP);
			    cell.setLeading(tlead);
			    ltable.addCell(cell);

			    cell=new Cell(new Phrase(fiznos.format(rg_vri),times8b));
			    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			    cell.setBorder(Table.TOP);
			    cell.setLeading(tlead);
			    ltable.addCell(cell);
		    }
		    
		    if (!b_sumaskl) 
		    {
				cell=new Cell(new Phrase("",times8b));
			    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			    cell.setBorder(Table.TOP);
			    cell.setLeading(tlead);
			    ltable.addCell(cell);
		    }

		    if (!writer.fitsPage(ltable)) {
				document.newPage();
				PageHead();
			}			
			document.add(ltable);
		} catch (Exception e) {
			e.printStackTrace();
	    }		
	}

	/**
	 * Creates the empty 6- or 7-column layout used by every heading, article and total line, so
	 * their columns line up. The seventh column holds the warehouse code when warehouses are not
	 * summed.
	 */
	private Table getTable() throws BadElementException, DocumentException
    {
		Table datatable = new Table(b_sumaskl?6:7);
		datatable.setOffset(-4);
		datatable.setPadding(0f);
		datatable.setSpacing(1f);
		// Relative widths: with 7 columns they add up to 105, so the name column gets 36/105 of
		// the page width.
		float[] headerwidths = new float[b_sumaskl?6:7];
		headerwidths[0] = 14;
		headerwidths[1] = 36;
		headerwidths[2] = 5;
		headerwidths[3] = 15;
		headerwidths[4] = 15;
		headerwidths[5] = 15;
		if (!b_sumaskl) headerwidths[6] = 5;
		datatable.setWidths(headerwidths);
		datatable.setWidth(100f);
		// Rows with fewer cells than columns are padded with empty cells.
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0f);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		
		
		return datatable;
    }

	/**
	 * Writes the page heading: company name and print date, a blank spacer row, the centred title
	 * with report date and warehouse, group and unit ranges, then the column captions. Called on
	 * the first page and after every newPage; exceptions are printed and the heading may then be
	 * partial.
	 */
	private void PageHead()
	{

		try {
  			BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true); // to ti je fontpath za normalna slova
  			BaseFont wtimesb = BaseFont.createFont(fontpathb,"Cp1250",true); // "b" znaci bold, to je fontpathb za podebljana slova
			           			 
  			Font times9 = new Font(wtimes,9, Font.NORMAL);
  			Font times8b = new Font(wtimesb,8, Font.BOLD);
  			Font times9b = new Font(wtimesb,9, Font.BOLD); 
  			Font times12b = new Font(wtimesb,12, Font.BOLD); 
			float hdlead = 9;
			Table tablenaslov = null;
			Cell cell = null;
			
			   // header
			    tablenaslov = getTable();
			    // The company name comes from Fun.GetCheck over the open connection and spans two
			    // columns and two rows, beside the print date and an empty row.
			    cell = new Cell(new Phrase(Fun.GetCheck(con,w_poduzece,"Materijalno","Company"), times9b));
			    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			    cell.setColspan(2);
			    cell.setRowspan(2);
			    cell.setLeading(10);
			    tablenaslov.addCell(cell);

			    // The print date is today in dd.MM.yyyy, unlike the report date below, which is
			    // d_datum.
			    cell = new Cell(new Phrase("Datum, " + Fun.FormatDate(new Date(),stdateFormat), times9));
			    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			    cell.setColspan(b_sumaskl?4:5);
			    cell.setLeading(10);
			    tablenaslov.addCell(cell);
			 
			    cell = new Cell(new Phrase("", times9));
			    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			    cell.setColspan(b_sumaskl?4:5);
			    cell.setLeading(10);
			    tablenaslov.addCell(cell);
			    
			    // stampaj header
			    document.add(tablenaslov);
			    			    			    			    			    			    
				// razmak
				tablenaslov = getTable();
  			    
  			    cell = new Cell(new Phrase("", times8b));
  			    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
  			    cell.setColspan(b_sumaskl?6:7);
  			    tablenaslov.addCell(cell);

  			    // stampaj header
  			    document.add(tablenaslov);
			    			   

				// naslov
				tablenaslov = getTable();
				
  			    Cell cellnaslov = new Cell(new Phrase("S T A N J E   Z A L I H A", times12b));
  			    cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
  			    cellnaslov.setColspan(b_sumaskl?6:7);
  			    cellnaslov.setLeading(14);
  			    tablenaslov.addCell(cellnaslov);

  			    cellnaslov = new Cell(new Phrase("Na dan "+Fun.FormatDate(d_datum,stdateFormat), times9b));
  			    cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
  			    cellnaslov.setColspan(b_sumaskl?6:7);
  			    cellnaslov.setLeading(10);
  			    tablenaslov.addCell(cellnaslov);
  			    
  			    // Only the first warehouse code of the range and its name are shown.
  			    cellnaslov = new Cell(new Phrase("Skladište "+w_sifskla+" "+w_nazskla, times9b));
  			    cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
  			    cellnaslov.setColspan(b_sumaskl?6:7);
  			    cellnaslov.setLeading(10);
  			    tablenaslov.addCell(cellnaslov);
  			    
  			    cellnaslov = new Cell(new Phrase("Robna grupa od "+w_odsifrogr+" "+w_odnazrogr
  			    		+" do "+w_dosifrogr+" "+w_donazrogr, times9b));
			    cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			    cellnaslov.setColspan(b_sumaskl?6:7);
			    cellnaslov.setLeading(10);
			    tablenaslov.addCell(cellnaslov);
			    
  			    cellnaslov = new Cell(new Phrase(Fun.trans(w_poduzece,"MA","Radna jedinica od ")+w_odsifradj+" "+w_odnazradj
  			    		+" do "+w_dosifradj+" "+w_donazradj, times9b));
  			    cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
  			    cellnaslov.setColspan(b_sumaskl?6:7);
  			    cellnaslov.setLeading(10);
  			    tablenaslov.addCell(cellnaslov);
			    
  			    
				// stampaj naslov
  			    document.add(tablenaslov);
  			  
				Table zagtable1 = getTable();
  			    zagtable1.setOffset(2);
  			    
			    Cell cellz = null;
			    
			    cellz = new Cell(new Phrase("Šifra", times8b));
			    cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			    cellz.setBorder(Table.TOP + Table.BOTTOM);
			    cellz.setLeading(hdlead);
			    zagtable1.addCell(cellz);
			    			    
			    cellz = new Cell(new Phrase(" Naziv artikla", times8b));
			    cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			    cellz.setBorder(Table.TOP + Table.BOTTOM);
			    cellz.setLeading(hdlead);
			    zagtable1.addCell(cellz);
			    			    
			    cellz = new Cell(new Phrase("JM", times8b));
			    cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			    cellz.setBorder(Table.TOP + Table.BOTTOM);
			    cellz.setLeading(hdlead);
			    zagtable1.addCell(cellz);

			    // Captions follow the same quantity-only or value switch as the article lines.
			    if (b_samokol) {
			    	cellz = new Cell(new Phrase("Ulaz", times8b));
			    	cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			    	cellz.setBorder(Table.TOP + Table.BOTTOM);
			    	cellz.setLeading(hdlead);
			    	zagtable1.addCell(cellz);
			    			    
			    	cellz = new Cell(new Phrase("Izlaz", times8b));
			    	cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			    	cellz.setBorder(Table.TOP + Table.BOTTOM);
			    	cellz.setLeading(hdlead);
			    	zagtable1.addCell(cellz);
			    			    
			    	cellz = new Cell(new Phrase("Stanje", times8b));
			    	cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			    	cellz.setBorder(Table.TOP + Table.BOTTOM);
			    	cellz.setLeading(hdlead);
			    	zagtable1.addCell(cellz);
			    }
			    else
			    {
			    	cellz = new Cell(new Phrase("Količina", times8b));
			    	cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			    	cellz.setBorder(Table.TOP + Table.BOTTOM);
			    	cellz.setLeading(hdlead);
			    	zagtable1.addCell(cellz);
	
			    	cellz = new Cell(new Phrase("Cijena", times8b));
			    	cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			    	cellz.setBorder(Table.TOP + Table.BOTTOM);
			    	cellz.setLeading(hdlead);
			    	zagtable1.addCell(cellz);
			    			    
			    	cellz = new Cell(new Phrase("Vrijednost", times8b));
			    	cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			    	cellz.setBorder(Table.TOP + Table.BOTTOM);
			    	cellz.setLeading(hdlead);
			    	zagtable1.addCell(cellz);
			    }
			    
			    if (!b_sumaskl)
			    {
			    	cellz = new Cell(new Phrase("SKL", times8b));
			    	cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			    	cellz.setBorder(Table.TOP + Table.BOTTOM);
			    	cellz.setLeading(hdlead);
			    	zagtable1.addCell(cellz);
			    }

  			    // stampaj header
  			    document.add(zagtable1);

		} catch (Exception e) {
			e.printStackTrace();
	    }	
	}
	
	/**
	 * Looks up heading names: both warehouse bounds from m_tskladis, both group bounds from
	 * m_trobgrup and both unit bounds from m_tradjed. A missing warehouse gets a Nedefinirano
	 * skladište text with its code, and a missing group or unit name becomes empty. Any failure is
	 * rethrown as BMException.
	 */
	public void CitajNazive() throws BMException
	{
    	
	    String sql="" ;
		try {
			sql =
			    "select " +
			    "nazskla " +
			    " from m_tskladis " +
			    " where " +
			    "       poduzece = ? " +
			    "   and sifskla  = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setObject(1, toNumber(w_poduzece));
			stmt_read.setObject(2, toNumber(w_sifskla));
			ResultSet rs = stmt_read.executeQuery();
		
			if (rs.next()) {
				w_nazskla = Fun.myGetString(rs,"nazskla").trim();
			}
			else
			{
				w_nazskla = "Nedefinirano skladište "+w_sifskla;
			}
			rs.close();
			
			// The same prepared statement serves the second bound; only parameter 2 is rebound
			// before re-executing.
			stmt_read.setObject(2, toNumber(w_sifsklado));
			rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_nazsklado = Fun.myGetString(rs,"nazskla").trim();
			}
			else
			{
				w_nazsklado = "Nedefinirano skladište "+w_sifsklado;
			}
			rs.close();

			sql =
			    "select " +
			    "nazrogr " +
			    " from m_trobgrup " +
			    "where " +
			    "       poduzece = ? " +
			    "   and sifrogr  = ?";
			stmt_read.close();
			stmt_read = con.prepareStatement(sql);
			stmt_read.setObject(1, toNumber(w_poduzece));
			// Group and unit codes are bound as text, unlike the company, which goes through
			// toNumber.
			stmt_read.setString(2, w_odsifrogr);
			rs = stmt_read.executeQuery();
			if (rs.next())
				w_odnazrogr = Fun.myGetString(rs,"nazrogr").trim();
			else
				w_odnazrogr = "";
			rs.close();
			stmt_read.setString(2, w_dosifrogr);
			rs = stmt_read.executeQuery();

			if (rs.next())
				w_donazrogr = Fun.myGetString(rs,"nazrogr").trim();
			else
				w_donazrogr = "";
			rs.close();
			

			sql =
			    "select " +
			    "nazradj " +
			    " from m_tradjed " +
			    "where " +
			    "       poduzece = ? " +
			    "   and sifradj  = ?";
			stmt_read.close();
			stmt_read = con.prepareStatement(sql);
			stmt_read.setObject(1, toNumber(w_poduzece));
			stmt_read.setString(2, w_odsifradj);
			rs = stmt_read.executeQuery();
			if (rs.next())
				w_odnazradj = Fun.myGetString(rs,"nazradj").trim();
			else
				w_odnazradj = "";
			rs.close();
			stmt_read.setString(2, w_dosifradj);
			rs = stmt_read.executeQuery();
			if (rs.next())
				w_donazradj = Fun.myGetString(rs,"nazradj").trim();
			else
				w_donazradj = "";
			rs.close();


			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}
		
	}	
	
	/**
	 * Trims and parses a code to Long for numeric SQL parameters; text that is not an integer
	 * throws NumberFormatException, which both calling methods turn into BMException.
	 */
	private static Long toNumber(String value) {
		return Long.valueOf(value.trim());
	}

	/**
	 * Entry point: the constructor does all the work, and anything escaping it, such as too few
	 * arguments, is printed and shown through Fun.ErrDialog.
	 */
	public static void main(String[] args) {
		try {
			Ma03p11_1 m = new Ma03p11_1(args);
			try {
	    		m.wait(1); 
	    	} catch (Exception e) {	
	    		
	    	}			
		} catch (Exception e) {
			e.printStackTrace();
			Fun.ErrDialog(null,e.getLocalizedMessage());
		}
	}

}
