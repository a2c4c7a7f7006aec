/*
 * Builds an A3 landscape PDF that lists, for each selected investment, the amounts paid from each
 * financing source. Each source amount is split into a carry-over from earlier years ("Donos") and
 * the report year, and the report ends with a grand-total row. The constructor reads the
 * configuration and eleven arguments, opens the PDF and calls Report0_0, which prints a title and
 * column header and then loops over the investments. For each investment, CitajInvesticiju loads
 * its name and Report0 runs three invoice queries; every invoice goes through SumirajUFA, which
 * adds its source amounts into six parallel financiranje arrays. dodajSumuInvesticija prints one
 * row per investment and dodajSumuTotal prints the totals, all through shared instance fields, so
 * fonts, connection, arrays and wbrojac_izvora must be set before any table is built.
 */
package hr.obradex.iu.iu06p01;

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
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.HashSet;
import java.util.Set;

/**
 * Tip           	: Iu06p01
 * Namjena           	: Kartica investicija. Dimenzije lista: A3 rotate
 */

public class Iu06p01_1
{
	/**
	 * The document and writer that every table method adds to. The constructor sets both before
	 * Report0_0 runs, and dodajSumuInvesticija and dodajSumuTotal use writer to test whether a row
	 * still fits on the page.
	 */
	Document		document 	= null; 
    PdfWriter		writer   	;

    Document		realdoc		= null; 
    PdfWriter		realwriter 	;
    
    Document		dmydoc		= null; 
    PdfWriter		dmywriter 	;
    
    /**
     * The constructor fills databaseDirectory, pdfDirectory, acrobatpath, dateFormat,
     * resourcePath, fontpath and fontpathb from IniXml options. fontpath is the font file behind
     * every table font.
     */
    String 			databaseDirectory="";
    String 			sNameOfPdf="";
    String			acrobatpath="";

    String 			pdfDirectory="";
    String 			dbDriver="";
    String 			dbUrl="";
    String 			dbUser="";
    String 			dbPassword="";
    String			logoFile="";
    String			logoX="";
    String			logoY="";
    String			logoposX="";
    String			logoposY="";

    String			logoposXr="";
    String			logoposYr="";

    String			logoOfset="";
    String			fontpath="";
    String			fontpathb="";
    String 			resourcePath="";
    
    float			F_logoOfset=0;

	/**
	 * Shared by all queries. It is fetched from IniXml.getConnection in the constructor and
	 * fetched again in Report0_0, Report0 and CitajIzvoreFinanciranja.
	 */
	Connection con;
    
    /**
     * Prefix of the output file name. createTempFile inserts random characters between it and
     * ".pdf", so repeated runs do not overwrite one another.
     */
    String naziv_liste = "Kartica_Investicije_";
    
    /**
     * Report parameters from arguments 0 to 6. Each report query binds w_poduzece, and w_godina
     * must parse as an integer because SumirajUFA compares invoice years with it and Report0_0
     * builds the year bounds from it.
     */
    String w_poduzece		="0";
    String w_nivo			="0";
    String w_skladiste		="0";
    String w_trgovina		="0";
    String w_godina			="0";
    String w_status			="0";
    String w_operater		="0";
    
    /**
     * Inclusive range of investment codes from arguments 7 and 8. The values are placed into the
     * SQL "between" of the investment query.
     */
    int    w_sifrai		=0;
    int    w_sifraido	=0;
    
    /**
     * Arguments 9 and 10. Report0_0 slices them at character positions 0-2, 3-5 and 6 onward, so
     * they are expected as two-digit day, two-digit month and year separated by single characters.
     */
    String w_datumod		="";
    String w_datumdo		="";
    String stdateFormat 			="dd.MM.yyyy";
    String dateFormat 				="dd/MM/yyyy";
    
    /**
     * RGB triples for cell backgrounds: oker colours the column header, oker2 the source cells of
     * each investment row and crvena the grand-total row.
     */
    public   int  w_R_oker	=246;
    public   int  w_G_oker	=245;
    public   int  w_B_oker	=227;

    public   int  w_R_oker2	=247;
    public   int  w_G_oker2	=240;
    public   int  w_B_oker2	=240;

    public   int  w_R_plava	=86;
    public   int  w_G_plava	=187;
    public   int  w_B_plava	=245;
    
    public   int  w_R_zuta1=252;
    public   int  w_G_zuta1=254;
    public   int  w_B_zuta1=108;

    public   int  w_R_zuta2	=248;
    public   int  w_G_zuta2	=210;
    public   int  w_B_zuta2	=30;
    
    public   int  w_R_zuta3=183;
    public   int  w_G_zuta3=248;
    public   int  w_B_zuta3=197;

    public   int  w_R_siva=173;
    public   int  w_G_siva=173;
    public   int  w_B_siva=173;

    public   int  w_R_crvena=252;
    public   int  w_G_crvena=170;
    public   int  w_B_crvena=141;

    public   int  w_R_zelena=134;
    public   int  w_G_zelena=254;
    public   int  w_B_zelena=122;

    public   int  w_R_boja=252;
    public   int  w_G_boja=170;
    public   int  w_B_boja=141;

    /**
     * Name and account of the investment being printed. CitajInvesticiju sets them just before
     * Report0, and dodajSumuInvesticija puts the name into the row.
     */
    String i_tinvest_nazivi="";
    String i_tinvest_konto="";
    
    /**
     * Number of financing sources for the company, set by CitajIzvoreFinanciranja. nulirajSume and
     * SumirajUFA use it as the row bound for all six arrays, so it must match their length.
     */
    public   int  wbrojac_izvora = 0;

	/**
	 * Six arrays with one row per source in the same order: [0] code, [1] name, [2] carry-over,
	 * [3] report year. SumirajUFA adds every invoice to all six. financiranje is cleared per
	 * invoice, part/ug/radovi before each later query in Report0, inv after each investment row is
	 * printed, and tot is never cleared, so it ends as the grand total.
	 */
	Object[][]  financiranje; 
	Object[][]  financiranje_part; 
	Object[][]  financiranje_ug; 
	Object[][]  financiranje_radovi; 
	Object[][]  financiranje_inv; 
	Object[][]  financiranje_tot; 

	/**
	 * Fonts built from fontpath with Cp1250 encoding and the embedded flag set. Report0_0 creates
	 * them and Report0 recreates them for each investment.
	 */
	BaseFont wtimes ;	
	Font times8 ;	
	Font times7 ;	
	Font times_izv ;	
	Font times8b ;	
	Font times12b ;

    /**
     * Amount format with grouping by three and two decimals; the separators come from the default
     * locale.
     */
    DecimalFormat fiznos;

    int w_sifpart=0;
    String w_ugovor="";
    String w_nazpart="";
    
    /**
     * Running sums of invoice base amounts (iznos_ufa) that Report0 adds per joined row. The first
     * row of each query resets some of them.
     */
    double s_sifpart			=0;		  
    double s_ugovor				=0;		  
    double s_ugovoreni_radovi	=0;		  
    double s_ostali_radovi		=0;
    double s_investicija		=0;		  
    
    /**
     * Running sums of the "iznos" column in Report0, kept beside the s_ sums.
     */
    double s1_sifpart			=0;		  
    double s1_ugovor			=0;		  
    double s1_ugovoreni_radovi	=0;		  
    double s1_ostali_radovi		=0;
    double s1_investicija		=0;		  

    /**
     * tot_investicija holds the planned amount (iznosk) of the current investment; tot_all adds
     * iznosk over every investment read.
     */
    double tot_investicija		=0;		  
    double tot_all				=0;		  
    
	/**
	 * Runs the whole report: configuration, arguments, output file, document setup, Report0_0,
	 * close, then handing the file to Fun.run.
	 */
	public Iu06p01_1(String[] args) throws BMException
	{
		try
		{
			// A failed configuration load is only printed; the constructor then goes on with
			// whatever IniXml holds.
			IniXml.IniXml();
		}
		catch (Exception ep)
		{
			ep.printStackTrace();
		}

		con              	=IniXml.getConnection();
		databaseDirectory	=IniXml.opcije.get("databaseDirectory","N/A");
		
		pdfDirectory		=IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath			=IniXml.opcije.get("acrobatpath","N/A");
		dateFormat			=IniXml.opcije.get("dateFormat","dd/MM/yyyy");
	    resourcePath		=IniXml.opcije.get("resourcePath","resources/");
	    fontpath			=IniXml.opcije.get("fontpath","");
	    fontpathb			=IniXml.opcije.get("fontpathb","");
	    
		// Fallback file name, used only if createTempFile below throws.
		sNameOfPdf			=pdfDirectory+naziv_liste+".pdf";
		
		// Fewer than eleven arguments throw ArrayIndexOutOfBoundsException here, outside any try.
		// It leaves the constructor before a file is created, and main does not catch it.
		w_poduzece		= args[0];
		w_nivo			= args[1];
		w_skladiste		= args[2];
		w_trgovina		= args[3];
		w_godina		= args[4];
		w_status		= args[5];
		w_operater		= args[6];
		
		// Non-numeric range limits throw NumberFormatException, again before any file exists.
		w_sifrai		= Integer.parseInt(args[7].trim());
		w_sifraido		= Integer.parseInt(args[8].trim());
		w_datumod		= args[9].trim();
		w_datumdo		= args[10].trim();
		

		File pdffile3	= new File(pdfDirectory);
		File pdffile1	= new File(naziv_liste);

		try
        {
			// Creates an empty uniquely named file in pdfDirectory; sNameOfPdf becomes its full
			// path, which the writer then fills.
			pdffile1	= File.createTempFile(naziv_liste, ".pdf", pdffile3);
            sNameOfPdf	= pdffile1.getCanonicalPath();
        }
        catch(Exception sqle)
        {
        	sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
		
		try
	    { 
			// A3 turned to landscape, with margins of 26 points left and right and 25 points top
			// and bottom.
			document = new Document(PageSize.A3.rotate(), 26, 26, 25, 25);
			
			writer	= PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			
			// Registers the page event helper; its onOpenDocument prepares a font, the direct
			// content and a 50x50 template when the document opens.
			PageEA4rotate events = new PageEA4rotate();
			writer.setPageEvent(events);
	
			document.addAuthor("Example Software");
			document.addCreator("IU investicije. 1.00");
			document.addSubject(Fun.Convert("Kartica investicije"));
			
			// The document must be open before Report0_0 adds any table.
			document.open();
			
			// Report0_0 catches its own exceptions, so a failing query still lets the document
			// close with whatever was added.
			Report0_0();
			
			// Closing writes out the PDF, so the file is complete before its path goes to Fun.run.
			document.close();

			String[] ppp = new String[1];
			ppp[0] = sNameOfPdf;			
			Fun.run(ppp);		
	    }
		catch (BMException ep)
		{
			// Passes on only the message of a BMException; other exceptions are printed and the
			// constructor returns normally.
			throw new BMException(ep.getMessage());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

    /**
     * Top-level report body: prepares fonts and the source arrays, prints the title and header,
     * then prints one row per selected investment and finally the grand total.
     */
    private void Report0_0() throws BMException
    {
		String ddd =" ";
		String dday=" ";
		String dmonth=" ";
		String dyear=" ";

		String novi_datum=" ";	
		String novi_datum1=" ";	
    	
    	try
    	{
    		wtimes = BaseFont.createFont(fontpath,"Cp1250",true);	
    		times8 = new Font(wtimes,8,Font.NORMAL);
    		times7 = new Font(wtimes,7,Font.NORMAL);
    		times_izv = new Font(wtimes,7,Font.NORMAL);
    		times8b = new Font(wtimes,8,Font.BOLD);
    		times12b = new Font(wtimes,12,Font.BOLD);
    		
    	    fiznos= new DecimalFormat("###,###,##0.00");

    		con              	=IniXml.getConnection();
    		
    		// Each call runs both queries again and returns a new array. The six arrays therefore
    		// do not share rows, and adding to one leaves the others untouched.
    		financiranje 			= CitajIzvoreFinanciranja(); 
    		financiranje_part 		= CitajIzvoreFinanciranja(); 
    		financiranje_ug 		= CitajIzvoreFinanciranja(); 
    		financiranje_radovi 	= CitajIzvoreFinanciranja(); 
    		financiranje_inv 		= CitajIzvoreFinanciranja(); 
    		financiranje_tot 		= CitajIzvoreFinanciranja(); 
    		
    		// Two-column title table; the heading cell spans both columns.
    		Table tableinv = getTable2();
    		Cell cell = null;

    			cell = new Cell(new Phrase("PREGLED IZVORA FINANCIRANJA PO INVESTICIJI", times12b));
    			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    			// Border mask 15 sets all four sides (1+2+4+8).
    			cell.setBorder(15);
    			cell.setColspan(2);
    			tableinv.addCell(cell);

   			// 0 is Element.ALIGN_LEFT, so the title table sits at the left margin.
   			tableinv.setAlignment(0);
    		document.add(tableinv);
    		
            // The header reads the source names from financiranje, so it must come after the
            // arrays are loaded.
            PageHead();

            try
            {
            	ddd			= w_datumod;
            	dday		= ddd.substring(0,2);
            	dmonth		= ddd.substring(3,5);
            	dyear		= ddd.substring(6);			
            	novi_datum	= dday+"."+dmonth+"."+dyear;
            }
            catch (Exception epp)
            {
            }
            
            try
                {
                ddd	= w_datumdo;
                dday	= ddd.substring(0,2);
                dmonth	= ddd.substring(3,5);
                dyear	= ddd.substring(6);			
                novi_datum1	= dday+"."+dmonth+"."+dyear;
                }
                catch (Exception epp)
                {
                }

            
    		// Picks the company's investments in the code range whose status is below 8, or status
    		// 8 with datkraj inside the report year, ordered by code.
    		String sql =  
    		  "select "+
    		  " t1.poduzece ,"+
    		  " t1.oj ,"+
    		  " t1.sifrai ,"+
    		  " t1.nazivi ,"+
    		  " t1.sifpla ,"+
    		  " t1.brplan ,"+
    		  " t1.status ,"+
    		  " t1.datpiv ,"+
    		  " t1.datziv ,"+
    		  " t1.iznosk ,"+
    		  " t1.iznosd ,"+
    		  " t1.vlainv ,"+
    		  " t1.sifval ,"+
    		  " t1.datkraj ,"+
    		  " t1.konto "+

    		  " from " +
    		  " i_tinvest t1 " +
    		  " where " +
    		  " t1.poduzece = ? and t1.sifrai between "+w_sifrai+" and "+w_sifraido+" and ( status < 8 or "+
    		  " ( status=8 and  datkraj between ? and ? ) ) "+
    		  " order by sifrai  "
    		  ;
    		Fun.MyDebug("inv_select-"+sql);

    		// The year bounds are sent as strings Y-01-01 and Y-12-31 built from w_godina.
    		PreparedStatement stmt=con.prepareStatement(sql);
    		stmt.setString(1,w_poduzece);
    		stmt.setString(2,w_godina+"-01-01");
    		stmt.setString(3,w_godina+"-12-31");
    		ResultSet rs=stmt.executeQuery();
    		while (rs.next())
    		{
    			// tot_investicija is overwritten on every row, while tot_all keeps adding the same
    			// column over all rows.
    			tot_investicija = Fun.myGetDouble(rs,"iznosk");
    			tot_all = tot_all+Fun.myGetDouble(rs,"iznosk");
    			// CitajInvesticiju must run first, because Report0 ends by printing
    			// i_tinvest_nazivi for this code.
    			CitajInvesticiju(Fun.myGetInt(rs,"sifrai"));
                Report0(Fun.myGetInt(rs,"sifrai"));
            }
    		
    		// Printed after the loop, when financiranje_tot holds the sums of all investments.
    		dodajSumuTotal();
    		
    		rs.close();
    		stmt.close();

    	}
    	catch (Exception e)
    	{
    		e.printStackTrace();
    	}
	}

    /**
     * Collects the source amounts of one investment from three invoice sets and prints its row.
     * The sets are invoices on contracted works, invoices under the AN99 code and i_tufainv
     * entries.
     */
    private void Report0(int w_sifrai) throws BMException
    {

    	
		try
    	{
    		wtimes = BaseFont.createFont(fontpath,"Cp1250",true);	
    		times8 = new Font(wtimes,8,Font.NORMAL);
    		times7 = new Font(wtimes,7,Font.NORMAL);
    		times_izv = new Font(wtimes,7,Font.NORMAL);
    		times8b = new Font(wtimes,8,Font.BOLD);
    		times12b = new Font(wtimes,12,Font.BOLD);
    		
    	    fiznos= new DecimalFormat("###,###,##0.00");

    		con              	=IniXml.getConnection();
    		
    		// Contracted works: contract lines (i_tstaugo) joined to contract headers, partner
    		// names and investment invoices of the same contract and partner. Because t5.sifugo is
    		// tested in WHERE, in SQL a line without a matching invoice compares NULL and drops
    		// out. The base columns are summed into iznos_ufa.
    		String sql =  
    		  "select "+
    		  " t1.poduzece, t1.oj     , t1.sifrai , t1.sifpart , t1.sifugo , t1.komentar , t1.iznos , t1.redbr , t1.radopis , t2.nazpart1 , "+
    		  " t3.vrugo  ,"+
    		  " t3.datugo  ,"+
    		  " t3.datudo  ,"+
    		  " t3.datzav  ,"+
    		  " t3.datoteka ,"+
    		  " t3.iznosuk  ,"+
    		  " t5.godina  ,"+
    		  " t5.redbru  ,"+
    		  " t5.datfak  ,"+
    		  " t5.opis    ,"+
    		  " (t5.osnov+t5.osnov0+t5.neoporez+t5.osnov25+t5.osnov23+t5.osnov5+t5.osnov10+t5.osnov13) as iznos_ufa "+
    		  "   from i_tugovoriu t3, "+
    		  " i_tstaugo t1 " +
    		  " left join tpartner t2 on t1.poduzece = t2.poduzece and t1.sifpart=t2.sifpart "+
    		  " left join tufa t5 on t1.poduzece = t5.poduzece and "+
    		  " t5.sifugo = t1.sifugo and t5.sifrai = t1.sifrai and investicija=1  and  t5.sifpart = t1.sifpart "+

    		  " where " +
    		  " t1.poduzece = ?  and  "+ 
    		  " t1.sifrai = "+w_sifrai+" "+ 
    		  " and t5.sifugo  <> 'AN99' "+
    		  " and t3.poduzece = t1.poduzece "+
    		  " and t3.oj       = t1.oj       "+
    		  " and t3.sifugo   = t1.sifugo   "+
    		  " and t3.sifrai   = t1.sifrai   "+             

   		  " order by sifrai , sifugo , sifpart , t5.datfak "
    		  ;
    		Fun.MyDebug("ugovoreni radovi-"+sql);

    		PreparedStatement stmt=con.prepareStatement(sql);
    		stmt.setString(1,w_poduzece);
    		ResultSet rs=stmt.executeQuery();
    		
    		// prvi_prolaz marks the first row of a query, which resets the partner and contract
    		// sums.
    		boolean prvi_prolaz=true;
    		boolean prvi_prolaz_partner=true;
    		float w_ofset=0;
    		// Keys are "redbru/godina" and the set is new for each investment. Only this first
    		// loop consults it; the later loops call SumirajUFA for every row.
    		Set<String> obradjeneUFA = new HashSet<String>();
    		
    		while (rs.next())
    		{
    			// The first row remembers partner and contract codes and zeroes the partner and
    			// contract sums before this row is added.
    			if (prvi_prolaz)
    			{
    				prvi_prolaz=false;
    				w_sifpart=Fun.myGetInt(rs,"sifpart");
    				w_ugovor=Fun.myGetString(rs,"sifugo").trim();
    				s_sifpart=0;
    				s_ugovor=0;  
    				s1_sifpart=0;
    				s1_ugovor=0;  

    			}
                    
//              Suma po partnerima
    				s1_sifpart			=s1_sifpart+Fun.myGetDouble(rs,"iznos");		  
    				s1_ugovor			=s1_ugovor+Fun.myGetDouble(rs,"iznos");		  
    				s1_ugovoreni_radovi	=s1_ugovoreni_radovi+Fun.myGetDouble(rs,"iznos");		  
    				s1_investicija			=s1_investicija+Fun.myGetDouble(rs,"iznos");		  

    			// A row with a null redbru or godina passes whatever myGetInt returns for null.
    			// An invoice repeated across joined rows adds its sources only once.
    			if (obradjeneUFA.add(Fun.myGetInt(rs,"redbru")+"/"+Fun.myGetInt(rs,"godina")))
    				SumirajUFA(Fun.myGetInt(rs,"redbru"),Fun.myGetInt(rs,"godina"));
    			double pom_calc=0;
    		
    			int red=0;
    		    
    			// Unlike the source amounts, these sums add iznos_ufa for every joined row,
    			// including repeated rows of the same invoice.
    			s_sifpart=s_sifpart+Fun.myGetDouble(rs,"iznos_ufa");
				s_ugovor=s_ugovor+Fun.myGetDouble(rs,"iznos_ufa");  
				s_ugovoreni_radovi=s_ugovoreni_radovi+Fun.myGetDouble(rs,"iznos_ufa");		  
				s_investicija=s_investicija+Fun.myGetDouble(rs,"iznos_ufa");		  

    		}
    		rs.close();
    		stmt.close();

//    		ostali radovi (ugovor AN99)
    		sql =  
    		  " select "+
    		  " t1.poduzece, t1.oj     , t1.sifrai , t1.nazivi , t1.sifpla , "+
    		  " t1.status ,"+
    		  " t1.datpiv ,"+
    		  " t1.datziv ,"+
    		  " t1.iznosk ,"+
    		  " t1.iznosd ,"+
    		  " t1.vlainv ,"+
    		  " t1.sifval ,"+
    		  " t1.konto  ,"+
    		  " t2.nazpart1 , "+
    		  " t5.sifpart ,"+
    		  " t5.godina  ,"+
    		  " t5.redbru  ,"+
    		  " t5.datfak  ,"+
    		  " t5.opis  ,"+
    		  " (t5.osnov+t5.osnov0+t5.neoporez+t5.osnov25+t5.osnov23+t5.osnov5+t5.osnov10+t5.osnov13) as iznos_ufa "+
    		  "   from  i_tinvest t1 "+
    		  " left join tufa t5 on t1.poduzece = t5.poduzece and  t5.sifugo = 'AN99' and t5.sifrai = t1.sifrai and investicija=1 "+
    		  " left join tpartner t2 on t2.poduzece = t5.poduzece and t2.sifpart=t5.sifpart " +
    		  " where " +
    		  " t1.poduzece = ?  and  "+ 
    		  " t1.sifrai = "+w_sifrai+" "  

    		  + " order by t1.sifrai, t5.sifpart ,redbru "
    		  ;
    		Fun.MyDebug("ostali radovi-"+sql);

    		// AN99 invoices: starts from the investment and left-joins its AN99 invoices, so an
    		// investment without any still yields one row with null invoice columns.
    		stmt=con.prepareStatement(sql);
    		stmt.setString(1,w_poduzece);
    		rs=stmt.executeQuery();
    		
    		prvi_prolaz=true;
    		w_ofset=0;

    		// financiranje_inv and financiranje_tot are not cleared here, so they keep the first
    		// query's amounts and the investment row covers all three sets.
    		nulirajSume(financiranje); 
    		nulirajSume(financiranje_part); 
    		nulirajSume(financiranje_ug); 
    		nulirajSume(financiranje_radovi); 

    		// Zeroes the works, partner and contract sums so this set starts fresh, while
    		// s_investicija and s1_investicija keep growing.
    		s_ugovoreni_radovi=0;
    		s_sifpart=0;
    		s_ugovor=0;  
			s1_ugovoreni_radovi	=0;		  
			s1_sifpart			=0;
			s1_ugovor			=0;  

    		while (rs.next())
    		{
    			// The first row again resets the partner sums, and only this row adds "iznos" to
    			// the s1 sums.
    			if (prvi_prolaz)
    			{
    				prvi_prolaz=false;
    				w_sifpart=Fun.myGetInt(rs,"sifpart");
    				s_sifpart=0;
    				s1_sifpart=0;

                    s1_sifpart			=s1_sifpart+Fun.myGetDouble(rs,"iznos");		  
        			s1_ugovoreni_radovi	=s1_ugovoreni_radovi+Fun.myGetDouble(rs,"iznos");		  
        			s1_investicija			=s1_investicija+Fun.myGetDouble(rs,"iznos");		  

    			
    				prvi_prolaz_partner=true;
    				
    			}
    			// Called once per row, so the single null row of an investment without AN99
    			// invoices also reaches SumirajUFA.
    			SumirajUFA(Fun.myGetInt(rs,"redbru"),Fun.myGetInt(rs,"godina"));

    			s_sifpart=s_sifpart+Fun.myGetDouble(rs,"iznos_ufa");
				s_ugovor=s_ugovor+Fun.myGetDouble(rs,"iznos_ufa");  
				s_ugovoreni_radovi=s_ugovoreni_radovi+Fun.myGetDouble(rs,"iznos_ufa");		  
				s_investicija=s_investicija+Fun.myGetDouble(rs,"iznos_ufa");		  
    			
    		}
    		
    		
//    		nakon Ostalih radova
//    		-----------------------------------------------------------------------------------------------------------

    		sql =  
    		  " select "+
    		  " t1.poduzece, t1.oj     , t1.sifrai , t1.nazivi , t1.sifpla , "+
    		  " t1.status ,"+
    		  " t1.datpiv ,"+
    		  " t1.datziv ,"+
    		  " t1.iznosk ,"+
    		  " t1.iznosd ,"+
    		  " t1.vlainv ,"+
    		  " t1.sifval ,"+
    		  " t1.konto  ,"+
    		  " t2.nazpart1 , "+
    		  " t5.sifpart ,"+
    		  " t5.godina  ,"+
    		  " t5.redbru  ,"+
    		  " t5.datfak  ,"+
    		  " t5.opis  ,"+
    		  " t5.iznos as iznos_ufa "+
    		  "   from  i_tinvest t1 "+
    		  " left join i_tufainv t5 on t1.poduzece = t5.poduzece and   t5.sifrai = t1.sifrai and investicija=1 "+
    		  " left join tpartner t2 on t2.poduzece = t5.poduzece and t2.sifpart=t5.sifpart " +
    		  " where " +
    		  " t1.poduzece = ?  and  "+ 
    		  " t1.sifrai = "+w_sifrai+" "  

    		  + " order by t1.sifrai, t5.sifpart ,redbru "
    		  ;
    		Fun.MyDebug(sql);

    		// i_tufainv entries: same shape as the AN99 query but reading a separate table whose
    		// iznos becomes iznos_ufa. It is also left-joined, so each investment yields at least
    		// one row.
    		stmt=con.prepareStatement(sql);
    		stmt.setString(1,w_poduzece);
    		rs=stmt.executeQuery();
    		
    		prvi_prolaz=true;
    		w_ofset=0;

    		// Same reset as before the AN99 query; inv and tot keep accumulating.
    		nulirajSume(financiranje); 
    		nulirajSume(financiranje_part); 
    		nulirajSume(financiranje_ug); 
    		nulirajSume(financiranje_radovi); 

    		s_ugovoreni_radovi=0;
    		s_sifpart=0;
    		s_ugovor=0;  
			s1_ugovoreni_radovi	=0;		  
			s1_sifpart			=0;
			s1_ugovor			=0;  

    		while (rs.next())
    		{
    			if (prvi_prolaz)
    			{
    				prvi_prolaz=false;
    				w_sifpart=Fun.myGetInt(rs,"sifpart");
    				s_sifpart=0;
    				s1_sifpart=0;

                    s1_sifpart			=s1_sifpart+Fun.myGetDouble(rs,"iznos");		  
        			s1_ugovoreni_radovi	=s1_ugovoreni_radovi+Fun.myGetDouble(rs,"iznos");		  
        			s1_investicija			=s1_investicija+Fun.myGetDouble(rs,"iznos");		  
    				prvi_prolaz_partner=true;
    				
    			}
    			// Every row is summed again with no duplicate check.
    			SumirajUFA(Fun.myGetInt(rs,"redbru"),Fun.myGetInt(rs,"godina"));

    			s_sifpart=s_sifpart+Fun.myGetDouble(rs,"iznos_ufa");
				s_ugovor=s_ugovor+Fun.myGetDouble(rs,"iznos_ufa");  
				s_ugovoreni_radovi=s_ugovoreni_radovi+Fun.myGetDouble(rs,"iznos_ufa");		  
				s_investicija=s_investicija+Fun.myGetDouble(rs,"iznos_ufa");		  
    			
    		}

    		// Prints the row from financiranje_inv, which now holds all three sets, and then
    		// clears it for the next investment.
    		dodajSumuInvesticija("INVESTICIJA",w_sifrai);		

    	}
    	catch (Exception e)
    	{
    		e.printStackTrace();
    	}		
	}


	/**
	 * Two columns in the ratio 20:50 over 60 percent of the text width, with no borders.
	 */
	private Table getTable2() throws BadElementException, DocumentException
    {
    	Table datatable = new Table(2);
        datatable.setOffset(-2);
        datatable.setPadding(1);
        datatable.setSpacing(2);
                float[] headerwidths = {20,50};

        datatable.setWidths(headerwidths);
        datatable.setWidth(60);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(0);
        datatable.setDefaultRowspan(1);
        return datatable;
    }

	/**
	 * 21 columns: code, name and total, then 18 columns of width 7 that form nine Donos/year pairs
	 * (eight sources plus UKUPNO). setAutoFillEmptyCells pads a row that ends short with empty
	 * cells.
	 */
	private Table getTable7() throws BadElementException, DocumentException
    {
    	Table datatable = new Table(21);
        datatable.setOffset(-2);
        datatable.setPadding(1);
        datatable.setSpacing(2);
		float[] headerwidths = {6,25,8,7,7,7,7,7,7,7,7,7,7,7,7,7,7,7,7,7,7};
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0.1f);
        datatable.setDefaultCellBorder(15);
        datatable.setDefaultRowspan(1);
        return datatable;
    }
	
	
    /**
     * Adds the two-row column header. It is called once after the title and again by the row
     * methods whenever a row starts a new page.
     */
    private void PageHead()
    {
    	try
	    {
    		BaseFont wtimesb = BaseFont.createFont(fontpath,"Cp1250",true);	
	    	Font arial8 = new Font(wtimesb,8,Font.NORMAL);
	    	
	    	Table tablenaslov = null; 
	    	Cell cell = null;
	    	
			// The first three cells span two rows; they fill columns 1-3 of both header rows.
			tablenaslov = getTable7();
		
			cell = new Cell(new Phrase("Investicija", arial8));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	    	cell.setBackgroundColor(new Color(w_R_oker,w_G_oker,w_B_oker));
	        cell.setRowspan(2);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase("Naziv", arial8));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	    	cell.setBackgroundColor(new Color(w_R_oker,w_G_oker,w_B_oker));
			cell.setRowspan(2);
			tablenaslov.addCell(cell);
			
			cell = new Cell(new Phrase("Ukupno\nizvori\nfinanciranja", arial8));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	    	cell.setBackgroundColor(new Color(w_R_oker,w_G_oker,w_B_oker));
			cell.setRowspan(2);
			tablenaslov.addCell(cell);
			
				// The header always reads names from rows 0 to 7. With fewer than eight sources
				// the index fails, the exception is printed and no header is added.
				cell = new Cell(new Phrase((String) financiranje[0][1], arial8));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		    	cell.setBackgroundColor(new Color(w_R_oker,w_G_oker,w_B_oker));
				cell.setRowspan(1);
				cell.setColspan(2);
			tablenaslov.addCell(cell);


				cell = new Cell(new Phrase((String) financiranje[1][1], arial8));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		    	cell.setBackgroundColor(new Color(w_R_oker,w_G_oker,w_B_oker));
				cell.setRowspan(1);
				cell.setColspan(2);
				tablenaslov.addCell(cell);

				cell = new Cell(new Phrase((String) financiranje[2][1], arial8));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		    	cell.setBackgroundColor(new Color(w_R_oker,w_G_oker,w_B_oker));
				cell.setRowspan(1);
				cell.setColspan(2);
				tablenaslov.addCell(cell);

				cell = new Cell(new Phrase((String) financiranje[3][1], arial8));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		    	cell.setBackgroundColor(new Color(w_R_oker,w_G_oker,w_B_oker));
				cell.setRowspan(1);
				cell.setColspan(2);
				tablenaslov.addCell(cell);

				cell = new Cell(new Phrase((String) financiranje[4][1], arial8));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		    	cell.setBackgroundColor(new Color(w_R_oker,w_G_oker,w_B_oker));
				cell.setRowspan(1);
				cell.setColspan(2);
				tablenaslov.addCell(cell);

				cell = new Cell(new Phrase((String) financiranje[5][1], arial8));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		    	cell.setBackgroundColor(new Color(w_R_oker,w_G_oker,w_B_oker));
				cell.setRowspan(1);
				cell.setColspan(2);
				tablenaslov.addCell(cell);

				cell = new Cell(new Phrase((String) financiranje[6][1], arial8));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		    	cell.setBackgroundColor(new Color(w_R_oker,w_G_oker,w_B_oker));
				cell.setRowspan(1);
				cell.setColspan(2);
				tablenaslov.addCell(cell);

				cell = new Cell(new Phrase((String) financiranje[7][1], arial8));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		    	cell.setBackgroundColor(new Color(w_R_oker,w_G_oker,w_B_oker));
				cell.setRowspan(1);
				cell.setColspan(2);
				tablenaslov.addCell(cell);


			// The ninth pair, which heads the per-investment Donos and year sums.
			cell = new Cell(new Phrase("UKUPNO", arial8));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	    	cell.setBackgroundColor(new Color(w_R_oker,w_G_oker,w_B_oker));
			cell.setRowspan(1);
			cell.setColspan(2);
			tablenaslov.addCell(cell);
			
			
			// Second header row: under each source, "Donos" for earlier years and the report year
			// for the current year.
			cell = new Cell(new Phrase("Donos", arial8));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	    	cell.setBackgroundColor(new Color(w_R_oker,w_G_oker,w_B_oker));
			cell.setRowspan(1);
			cell.setColspan(1);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase(w_godina+"", arial8));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	    	cell.setBackgroundColor(new Color(w_R_oker,w_G_oker,w_B_oker));
			cell.setRowspan(1);
			cell.setColspan(1);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase("Donos", arial8));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	    	cell.setBackgroundColor(new Color(w_R_oker,w_G_oker,w_B_oker));
			cell.setRowspan(1);
			cell.setColspan(1);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase(w_godina+"", arial8));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	    	cell.setBackgroundColor(new Color(w_R_oker,w_G_oker,w_B_oker));
			cell.setRowspan(1);
			cell.setColspan(1);
			tablenaslov.addCell(cell);


			cell = new Cell(new Phrase("Donos", arial8));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	    	cell.setBackgroundColor(new Color(w_R_oker,w_G_oker,w_B_oker));
			cell.setRowspan(1);
			cell.setColspan(1);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase(w_godina+"", arial8));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	    	cell.setBackgroundColor(new Color(w_R_oker,w_G_oker,w_B_oker));
			cell.setRowspan(1);
			cell.setColspan(1);
			tablenaslov.addCell(cell);


			cell = new Cell(new Phrase("Donos", arial8));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	    	cell.setBackgroundColor(new Color(w_R_oker,w_G_oker,w_B_oker));
			cell.setRowspan(1);
			cell.setColspan(1);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase(w_godina+"", arial8));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	    	cell.setBackgroundColor(new Color(w_R_oker,w_G_oker,w_B_oker));
			cell.setRowspan(1);
			cell.setColspan(1);
			tablenaslov.addCell(cell);


			cell = new Cell(new Phrase("Donos", arial8));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	    	cell.setBackgroundColor(new Color(w_R_oker,w_G_oker,w_B_oker));
			cell.setRowspan(1);
			cell.setColspan(1);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase(w_godina+"", arial8));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	    	cell.setBackgroundColor(new Color(w_R_oker,w_G_oker,w_B_oker));
			cell.setRowspan(1);
			cell.setColspan(1);
			tablenaslov.addCell(cell);


			cell = new Cell(new Phrase("Donos", arial8));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	    	cell.setBackgroundColor(new Color(w_R_oker,w_G_oker,w_B_oker));
			cell.setRowspan(1);
			cell.setColspan(1);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase(w_godina+"", arial8));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	    	cell.setBackgroundColor(new Color(w_R_oker,w_G_oker,w_B_oker));
			cell.setRowspan(1);
			cell.setColspan(1);
			tablenaslov.addCell(cell);


			cell = new Cell(new Phrase("Donos", arial8));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	    	cell.setBackgroundColor(new Color(w_R_oker,w_G_oker,w_B_oker));
			cell.setRowspan(1);
			cell.setColspan(1);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase(w_godina+"", arial8));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	    	cell.setBackgroundColor(new Color(w_R_oker,w_G_oker,w_B_oker));
			cell.setRowspan(1);
			cell.setColspan(1);
			tablenaslov.addCell(cell);


			cell = new Cell(new Phrase("Donos", arial8));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	    	cell.setBackgroundColor(new Color(w_R_oker,w_G_oker,w_B_oker));
			cell.setRowspan(1);
			cell.setColspan(1);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase(w_godina+"", arial8));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	    	cell.setBackgroundColor(new Color(w_R_oker,w_G_oker,w_B_oker));
			cell.setRowspan(1);
			cell.setColspan(1);
			tablenaslov.addCell(cell);

			

			
			// Offset 0 places the header directly after the preceding element.
			tablenaslov.setOffset(0);
			document.add(tablenaslov);

	    }
	    catch (Exception e)
	    {
	    	e.printStackTrace();
	    }

    }

    
    /**
     * Loads the name and account of one investment into the shared fields; both become empty
     * strings when no row matches. Returns false only when an exception occurred.
     */
    private boolean CitajInvesticiju(int w_sifrai) 
    {
        try
        {
		    String sql="";
            sql =  "select "+
  		  " poduzece, oj     , sifrai , nazivi , sifpla , "+
		  " status ,"+
		  " datpiv ,"+
		  " datziv ,"+
		  " iznosk ,"+
		  " iznosd ,"+
		  " vlainv ,"+
		  " sifval ,"+
		  " konto     "+
		  " from i_tinvest where " + 
		  " poduzece = ?   and  "+
		  " sifrai = "+w_sifrai;

            PreparedStatement stmt_read=con.prepareStatement(sql);
            stmt_read.setString(1,w_poduzece);
            ResultSet rs=stmt_read.executeQuery();

            if (rs.next())
            {
            	i_tinvest_nazivi =  Fun.myGetString(rs,"nazivi").trim() ;
            	i_tinvest_konto =  Fun.myGetString(rs,"konto").trim() ;                	
            }
            else
            {

            	i_tinvest_nazivi ="";
            	i_tinvest_konto ="";                	
            }

            rs.close();
            stmt_read.close();

            return true;
        }
        catch(Exception e)
        {
            e.printStackTrace();
            System.out.println(e.getMessage());
        }
		return false;
    }

    
    /**
     * Puni tablicu izvora financiranja: [0] sifra, [1] naziv, [2] donos, [3] tekuca godina.
     */
    private Object[][] CitajIzvoreFinanciranja() 
    {
    	// Sized by the previous count (0 on the first call). This array is returned if the queries
    	// fail before the reallocation below.
    	Object[][]  results = new Object[wbrojac_izvora][5]; 

        try
        {
    		con        	=IniXml.getConnection();
            String sql="";
            sql =  
            "select "+
			" sifizf , nazfin   "+
			" from i_tizfin "+ 
            " where " +
            " poduzece = ? "+
            " order by sifizf  "
			;

            String sql_count="";
            sql_count =  "select "+
            " count (*) as ukupno "+
            " from i_tizfin "+ 
            " where " +
            " poduzece = ?"
  			;

            PreparedStatement stmt_read=con.prepareStatement(sql);
            stmt_read.setString(1,w_poduzece);
            ResultSet rs=stmt_read.executeQuery();

            // Counts the sources so the array can be sized before reading; the count also updates
            // wbrojac_izvora for every method that loops over the arrays.
            PreparedStatement stmt_count=con.prepareStatement(sql_count);
            stmt_count.setString(1,w_poduzece);
            ResultSet rs1=stmt_count.executeQuery();
            rs1.next();
            wbrojac_izvora=Fun.myGetInt(rs1,"ukupno");
            rs1.close();
            stmt_count.close();

            // Rows are filled below; index 4 is allocated but left null.
            results = new Object[wbrojac_izvora][5]; 
            
            int i=0;
            // Stops at the count or at the end of the ordered rows, whichever comes first; extra
            // rows stay null.
            for (i=0; i<wbrojac_izvora && rs.next(); i++)
            {
                	results[i][0] = new Integer(Fun.myGetInt(rs,"sifizf"));
                	try
                	{
                		// Names longer than 30 characters are cut to 30. For a shorter name
                		// substring throws and the catch stores the trimmed full name.
                		results[i][1] =  Fun.myGetString(rs,"nazfin").substring(0,30);
                	}
                	catch (Exception sqle)
                	{
                		results[i][1] =  Fun.myGetString(rs,"nazfin").trim();
                	}
                	// Both amount columns start at zero so SumirajUFA can add to them without a
                	// null check.
                	results[i][2] = new Double(0) ;
                	results[i][3] = new Double(0) ;
            }
            
            rs.close();
            stmt_read.close();
     	}
   	    catch (Exception sqle)
        {
   	    	sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        // Rows are ordered by sifizf, so every array built by this method has the same source at
        // the same index.
        return results;
    }

    
    /**
     * Zbraja iznose izvora za UFA: ranije godine u donos [2], tekuca godina u [3].
     */
    private boolean SumirajUFA(int p_redbru , int p_godina) 
    {
        try
        {
        	
        	// financiranje is reset per invoice, so after this call it holds just this invoice's
        	// amounts, while the other five keep adding.
        	nulirajSume(financiranje); 
        	
		    String sql="";
            // Sums the invoice's source amounts marked with oznaka 1, one row per source code.
            sql =  "select "+
  		  " sifizv    , sum(iznos) as iznos "+
		  " from i_tufaizvor where " + // SIFIZV=SIFIZF
		  " poduzece = ?   and  "+
		  " redbru = "+p_redbru+" and "+
		  " godina = "+p_godina+" and "+
		  " oznaka =  1 "+
		  " group by sifizv ";

            PreparedStatement stmt_read=con.prepareStatement(sql);
            stmt_read.setString(1,w_poduzece);
            ResultSet rs=stmt_read.executeQuery();
            
            // Bounded by wbrojac_izvora, so all six arrays must have at least that many rows.
            int wbrojac = wbrojac_izvora ;
            int i=0;
            int ppppp;

            while (rs.next())
            {
            	ppppp = Fun.myGetInt(rs,"sifizv");
            	
        		for ( i=0;i<wbrojac;i++)
        		{
        			// Finds the array row with the same source code; a code with no row adds
        			// nothing.
        			if (  ((Integer) financiranje[i][0]).intValue() == ppppp)
        			{
        				// An invoice from an earlier year goes to column [2]. For report year Y,
        				// an invoice from Y-1 with 100 for source code 3 adds 100 to [2] of that
        				// source's row in all six arrays.
        				if (p_godina < Integer.parseInt(w_godina.trim()))
        				{
        					double pom_calc= (Double) financiranje[i][2];
        					financiranje[i][2] = new Double(pom_calc+Fun.myGetDouble(rs,"iznos")) ;

        					pom_calc= (Double) financiranje_part[i][2];
        					financiranje_part[i][2] = new Double(pom_calc+Fun.myGetDouble(rs,"iznos")) ;

        					pom_calc= (Double) financiranje_ug[i][2];
        					financiranje_ug[i][2] = new Double(pom_calc+Fun.myGetDouble(rs,"iznos")) ;

        					pom_calc= (Double) financiranje_radovi[i][2];
        					financiranje_radovi[i][2] = new Double(pom_calc+Fun.myGetDouble(rs,"iznos")) ;

        					pom_calc= (Double) financiranje_inv[i][2];
        					financiranje_inv[i][2] = new Double(pom_calc+Fun.myGetDouble(rs,"iznos")) ;

        					pom_calc= (Double) financiranje_tot[i][2];
        					financiranje_tot[i][2] = new Double(pom_calc+Fun.myGetDouble(rs,"iznos")) ;
        					
        				}
        				// An invoice from the report year goes to column [3]; an invoice from a
        				// later year matches neither test and is left out.
        				if (p_godina == Integer.parseInt(w_godina.trim()))
        				{
        					double pom_calc= (Double) financiranje[i][3];
        					financiranje[i][3] = new Double(pom_calc+Fun.myGetDouble(rs,"iznos")) ;

        					pom_calc= (Double) financiranje_part[i][3];
        					financiranje_part[i][3] = new Double(pom_calc+Fun.myGetDouble(rs,"iznos")) ;

        					pom_calc= (Double) financiranje_ug[i][3];
        					financiranje_ug[i][3] = new Double(pom_calc+Fun.myGetDouble(rs,"iznos")) ;

        					pom_calc= (Double) financiranje_radovi[i][3];
        					financiranje_radovi[i][3] = new Double(pom_calc+Fun.myGetDouble(rs,"iznos")) ;

        					pom_calc= (Double) financiranje_inv[i][3];
        					financiranje_inv[i][3] = new Double(pom_calc+Fun.myGetDouble(rs,"iznos")) ;

        					pom_calc= (Double) financiranje_tot[i][3];
        					financiranje_tot[i][3] = new Double(pom_calc+Fun.myGetDouble(rs,"iznos")) ;
        				}
        			}
        		}
            }
            
            rs.close();
            stmt_read.close();

            // Returns false when a query or a parse of w_godina fails; amounts added before the
            // failure stay in the arrays.
            return true;
        }
        catch(Exception e)
        {
            e.printStackTrace();
            System.out.println(e.getMessage());
        }
		return false;
    }

    
    /**
     * Zeroes the two amount columns of the first wbrojac_izvora rows, keeping codes and names.
     */
    private boolean nulirajSume(Object[][] results) 
    {
        try
        {
            int i=0;
             
    		for ( i=0;i<wbrojac_izvora;i++)
    		{
            	results[i][2] = new Double(0) ;
            	results[i][3] = new Double(0) ;
    		}
    		 
            return true;
        }
        catch(Exception sqle)
        {
        	sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
		// Returns true on either path, so callers cannot tell whether it finished.
		return true;
    }

    
     /**
      * Adds two cells for one source row of izvtab, carry-over then report year; a zero amount
      * gives a blank cell instead of 0.00.
      */
     private boolean  dodajIzvor(int red , Table tablenaslov , Object[][] izvtab , Color boja)
     {
        try
        {
        	 double pom_calc=0 ;
        	 
       	     Cell cell = null;

        	 // The array cells must already hold Double values; nulirajSume and
        	 // CitajIzvoreFinanciranja make sure of this.
        	 pom_calc= (Double) izvtab[red][2];
        	 cell = new Cell(new Phrase("", times8));
        	 // An amount of 1234567.5 is printed with grouping by three and two decimals; only
        	 // exactly zero is left blank.
        	 if (pom_calc != 0)
        		 cell = new Cell(new Phrase(fiznos.format(pom_calc)  , times_izv));
        	 
        	 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        	 cell.setBackgroundColor(boja);
        	 cell.setRowspan(1);
        	 cell.setColspan(1);
        	 cell.setBorder(15);
			 tablenaslov.addCell(cell);

			 pom_calc= (Double) izvtab[red][3];
        	 cell = new Cell(new Phrase("", times8));
        	 if (pom_calc != 0)
        		 cell = new Cell(new Phrase(fiznos.format(pom_calc)  , times_izv));

        	 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        	 cell.setBorder(15);
        	 cell.setBackgroundColor(boja);
        	 cell.setRowspan(1);
        	 cell.setColspan(1);
			 tablenaslov.addCell(cell);

			 return true;
        }
        catch(Exception e)
        {
        	e.printStackTrace();
            System.out.println(e.getMessage());
        }
		return false;
         
     }

      /**
       * Prints one investment row of 21 cells: code, name, overall total, eight source pairs, then
       * the carry-over and report-year sums. It starts a new page with a repeated header when the
       * row does not fit.
       */
      private boolean  dodajSumuInvesticija(String naslov , int w_sifrai)
      {
    	  Cell cell=null;
    	  Table tablenaslov=null;
    	  
         try
         {
        	 // White background for the code, name and sum cells; the source pairs use oker2.
        	 Color boja = new Color(255,255,255);
        	          	     
 			tablenaslov = getTable7();

 			cell = null;
      		cell = new Cell(new Phrase(w_sifrai+"", times8b));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
       	    cell.setBackgroundColor(boja);
       	    tablenaslov.addCell(cell);
       	 
     		cell = new Cell(new Phrase(i_tinvest_nazivi, times8b));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
       	    cell.setBackgroundColor(boja);
       	    tablenaslov.addCell(cell);
 
            double  pom_calc=0;

   		 	try
   		 	{
   		 		// Total of both columns over sources 0 to 7. With carry-over 100 and year 50 in
   		 		// source 0 and year 25 in source 1, the total is 175.
   		 		pom_calc=pom_calc+(Double) financiranje_inv[0][2]+(Double) financiranje_inv[0][3];
   		 		pom_calc=pom_calc+(Double) financiranje_inv[1][2]+(Double) financiranje_inv[1][3];
   		 		pom_calc=pom_calc+(Double) financiranje_inv[2][2]+(Double) financiranje_inv[2][3];
   		 		pom_calc=pom_calc+(Double) financiranje_inv[3][2]+(Double) financiranje_inv[3][3];
   		 		pom_calc=pom_calc+(Double) financiranje_inv[4][2]+(Double) financiranje_inv[4][3];
   		 		pom_calc=pom_calc+(Double) financiranje_inv[5][2]+(Double) financiranje_inv[5][3];
   		 		pom_calc=pom_calc+(Double) financiranje_inv[6][2]+(Double) financiranje_inv[6][3];
   		 		pom_calc=pom_calc+(Double) financiranje_inv[7][2]+(Double) financiranje_inv[7][3];
   		 	}
   		 	catch (Exception e)
   		 	{
   		 		// If any of the eight rows is missing, the cell shows -1.00.
   		 		pom_calc=-1;
   		 	}
   		 
        	 cell = new Cell(new Phrase(fiznos.format(pom_calc) , times8b));
      	     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      	     cell.setBackgroundColor(boja);
      	     tablenaslov.addCell(cell);

      	     Color boja_i = new Color(w_R_oker2,w_G_oker2,w_B_oker2);
        	 // Eight calls of two cells each fill columns 4 to 19.
        	 dodajIzvor(0,tablenaslov,financiranje_inv,boja_i);
        	 dodajIzvor(1,tablenaslov,financiranje_inv,boja_i);
        	 dodajIzvor(2,tablenaslov,financiranje_inv,boja_i);
        	 dodajIzvor(3,tablenaslov,financiranje_inv,boja_i);
        	 dodajIzvor(4,tablenaslov,financiranje_inv,boja_i);
        	 dodajIzvor(5,tablenaslov,financiranje_inv,boja_i);
        	 dodajIzvor(6,tablenaslov,financiranje_inv,boja_i);
        	 dodajIzvor(7,tablenaslov,financiranje_inv,boja_i);
        	 
   	    	 // Carry-over sum of the eight sources; in the example above it is 100.
   	    	 double pom_calc_donos=0;		
       		 try
       		 {
       			pom_calc_donos=pom_calc_donos+(Double) financiranje_inv[0][2];
       			pom_calc_donos=pom_calc_donos+(Double) financiranje_inv[1][2];
       			pom_calc_donos=pom_calc_donos+(Double) financiranje_inv[2][2];
       			pom_calc_donos=pom_calc_donos+(Double) financiranje_inv[3][2];
       			pom_calc_donos=pom_calc_donos+(Double) financiranje_inv[4][2];
       			pom_calc_donos=pom_calc_donos+(Double) financiranje_inv[5][2];
       			pom_calc_donos=pom_calc_donos+(Double) financiranje_inv[6][2];
       			pom_calc_donos=pom_calc_donos+(Double) financiranje_inv[7][2];
       		 }
       		 catch (Exception e)
       		 {
       			pom_calc_donos=-1;
       		 }
        		 
   	    	 cell = new Cell(new Phrase(fiznos.format(pom_calc_donos) , times_izv));
    	     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	     cell.setBackgroundColor(boja);
    	     tablenaslov.addCell(cell);
	    	 
	    	 // Report-year sum; in the example it is 75, so carry-over plus year equals the total.
	    	 double pom_calc_tekuca=0;
	   		 try
	   		 {
	   			pom_calc_tekuca=pom_calc_tekuca+(Double) financiranje_inv[0][3];
	   			pom_calc_tekuca=pom_calc_tekuca+(Double) financiranje_inv[1][3];
	   			pom_calc_tekuca=pom_calc_tekuca+(Double) financiranje_inv[2][3];
	   			pom_calc_tekuca=pom_calc_tekuca+(Double) financiranje_inv[3][3];
	   			pom_calc_tekuca=pom_calc_tekuca+(Double) financiranje_inv[4][3];
	   			pom_calc_tekuca=pom_calc_tekuca+(Double) financiranje_inv[5][3];
	   			pom_calc_tekuca=pom_calc_tekuca+(Double) financiranje_inv[6][3];
	   			pom_calc_tekuca=pom_calc_tekuca+(Double) financiranje_inv[7][3];
	   		 }
	   		 catch (Exception e)
	   		 {
	   			pom_calc_tekuca=-1;
	   		 }
	    		 
	   	     cell = new Cell(new Phrase(fiznos.format(pom_calc_tekuca) , times_izv));
	    	 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    	 cell.setBackgroundColor(boja);
	    	 tablenaslov.addCell(cell);

	 	     tablenaslov.setOffset(0);

			 if (tablenaslov != null)
			 {
				// fitsPage checks whether the row fits above the bottom margin with 24 points to
				// spare. If not, a new page starts with the header, so each page begins with
				// column titles.
				if (!writer.fitsPage(tablenaslov, 24)) 
				{
					document.newPage();
	    			PageHead();
				}
				document.add(tablenaslov);
				tablenaslov = null;
			 }
			 
        	 // Clears the per-investment sums after printing; financiranje_tot still holds them
        	 // for the grand total.
        	 nulirajSume(financiranje_inv);
			 
			 return true;
         }
         catch(Exception e)
         {
        	 e.printStackTrace();
             System.out.println(e.getMessage());
         }
 		return false;
          
      }

       /**
        * Prints the grand-total row in the same 21-column layout from financiranje_tot, which
        * SumirajUFA has added to for every investment and never cleared.
        */
       private boolean  dodajSumuTotal()
       {
     	  Cell cell=null;
     	  Table tablenaslov=null;
     	  
          try
          {
         	 Color boja = new Color(w_R_crvena,w_G_crvena,w_B_crvena);
         	          	     
  			tablenaslov = getTable7();

  			cell = null;
       		// "UKUPNO" takes the code column, and the name column gets an empty cell.
       		cell = new Cell(new Phrase("UKUPNO", times8b));
             cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        	    cell.setBackgroundColor(boja);
        	    tablenaslov.addCell(cell);
        	 
      			cell = new Cell("");
             cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        	    cell.setBackgroundColor(boja);
        	    tablenaslov.addCell(cell);
  
    	         double  pom_calc=0;

    		 	try
    		 	{
    		 		// Sums both columns of the eight sources, giving -1 if any row is missing, as
    		 		// in the investment row.
    		 		pom_calc=pom_calc+(Double) financiranje_tot[0][2]+(Double) financiranje_tot[0][3];
    		 		pom_calc=pom_calc+(Double) financiranje_tot[1][2]+(Double) financiranje_tot[1][3];
    		 		pom_calc=pom_calc+(Double) financiranje_tot[2][2]+(Double) financiranje_tot[2][3];
    		 		pom_calc=pom_calc+(Double) financiranje_tot[3][2]+(Double) financiranje_tot[3][3];
    		 		pom_calc=pom_calc+(Double) financiranje_tot[4][2]+(Double) financiranje_tot[4][3];
    		 		pom_calc=pom_calc+(Double) financiranje_tot[5][2]+(Double) financiranje_tot[5][3];
    		 		pom_calc=pom_calc+(Double) financiranje_tot[6][2]+(Double) financiranje_tot[6][3];
    		 		pom_calc=pom_calc+(Double) financiranje_tot[7][2]+(Double) financiranje_tot[7][3];
    		 	}
    		 	catch (Exception e)
    		 	{
    		 		pom_calc=-1;
    		 	}
         	 cell = new Cell(new Phrase(fiznos.format(pom_calc) , times8b));
       	     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
       	     cell.setBackgroundColor(boja);
       	     tablenaslov.addCell(cell);
	    		 
      	     Color boja_i = new Color(w_R_crvena,w_G_crvena,w_B_crvena);
        	 // The source pairs share the row's red background.
        	 dodajIzvor(0,tablenaslov,financiranje_tot,boja_i);
        	 dodajIzvor(1,tablenaslov,financiranje_tot,boja_i);
        	 dodajIzvor(2,tablenaslov,financiranje_tot,boja_i);
        	 dodajIzvor(3,tablenaslov,financiranje_tot,boja_i);
        	 dodajIzvor(4,tablenaslov,financiranje_tot,boja_i);
        	 dodajIzvor(5,tablenaslov,financiranje_tot,boja_i);
        	 dodajIzvor(6,tablenaslov,financiranje_tot,boja_i);
        	 dodajIzvor(7,tablenaslov,financiranje_tot,boja_i);

    	  	 double pom_calc_donos=0;
        	 try
        	 {
        		pom_calc_donos=pom_calc_donos+(Double) financiranje_tot[0][2];
        		pom_calc_donos=pom_calc_donos+(Double) financiranje_tot[1][2];
        		pom_calc_donos=pom_calc_donos+(Double) financiranje_tot[2][2];
        		pom_calc_donos=pom_calc_donos+(Double) financiranje_tot[3][2];
        		pom_calc_donos=pom_calc_donos+(Double) financiranje_tot[4][2];
        		pom_calc_donos=pom_calc_donos+(Double) financiranje_tot[5][2];
        		pom_calc_donos=pom_calc_donos+(Double) financiranje_tot[6][2];
        		pom_calc_donos=pom_calc_donos+(Double) financiranje_tot[7][2];
        	 }
        	 catch (Exception e)
        	 {
        		pom_calc_donos=-1;
        	 }
    		 
    	     cell = new Cell(new Phrase(fiznos.format(pom_calc_donos) , times_izv));
    	     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	     cell.setBackgroundColor(boja);
    	     tablenaslov.addCell(cell);
 	    	 
 	    	 double pom_calc_tekuca=0;
    		 try
    		 {
    			pom_calc_tekuca=pom_calc_tekuca+(Double) financiranje_tot[0][3];
    			pom_calc_tekuca=pom_calc_tekuca+(Double) financiranje_tot[1][3];
    			pom_calc_tekuca=pom_calc_tekuca+(Double) financiranje_tot[2][3];
    			pom_calc_tekuca=pom_calc_tekuca+(Double) financiranje_tot[3][3];
    			pom_calc_tekuca=pom_calc_tekuca+(Double) financiranje_tot[4][3];
    			pom_calc_tekuca=pom_calc_tekuca+(Double) financiranje_tot[5][3];
    			pom_calc_tekuca=pom_calc_tekuca+(Double) financiranje_tot[6][3];
    			pom_calc_tekuca=pom_calc_tekuca+(Double) financiranje_tot[7][3];
    		 }
    		 catch (Exception e)
    		 {
    			pom_calc_tekuca=-1;
    		 }
 	    		 
 	    	 cell = new Cell(new Phrase(fiznos.format(pom_calc_tekuca) , times_izv));
 	    	 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
 	    	 cell.setBackgroundColor(boja);
 	    	 tablenaslov.addCell(cell);

 	 	     tablenaslov.setOffset(0);

 	 	     if (tablenaslov != null)
 	 	     {
				// Same page-fit check as for investment rows, so the total row can open a new page
				// with its own header.
				if (!writer.fitsPage(tablenaslov, 24)) 
				{
					document.newPage();
					PageHead();
				}
 	 	        document.add(tablenaslov);
 	 	        tablenaslov = null;
 	 	     }
 			 
 			 return true;
          }
          catch(Exception e)
          {
         	 e.printStackTrace();
             System.out.println(e.getMessage());
          }
  		return false;
           
       }

       
	  /**
	   * Returns the name of organisational unit oj at level 10 for the given company, or an empty
	   * string when none matches. Any exception is printed and rethrown as BMException.
	   */
	  public String GetNazivOJ( String poduzece, String oj ) throws BMException
	  {
		   String naziv = "";
		   
		   try
		   {
			   
		       // Both values are bound as parameters; the level 10 is fixed in the SQL.
		       String  sql ="select nazorgj"+
					  " from torgjed "+
					  " where "+
					  "        poduzece = ?"+
					  "   and nivoorg  = 10"+
					  "   and siforgj  = ?";
		       
		       PreparedStatement stmt_read=con.prepareStatement(sql);
		       stmt_read.setString(1,poduzece);
		       stmt_read.setString(2,oj);
		       ResultSet rs=stmt_read.executeQuery();
		       
		       if (rs.next()) 
		       {
		    	   naziv = Fun.myGetString(rs,"nazorgj").trim();
		       }
		       else
		       {
		    	   naziv = "";
		       }
		       
		       rs.close();
		       stmt_read.close();
		       
		   }
		   catch (Exception sqle)
		   {	
		     sqle.printStackTrace();
		     System.out.println(sqle.getMessage());
		     // Only the message is kept in the rethrown BMException.
		     throw new BMException(sqle.getMessage());
		   }
		   return naziv;
	  }
    
    /**
     * Page event helper set on the writer in the constructor.
     */
    public class PageEA4rotate extends PdfPageEventHelper
    {
        /** The bytecontent. */
        PdfContentByte cb;
        PdfTemplate template;
        BaseFont bf = null;
        
        public void onOpenDocument(PdfWriter writer, Document document) {
          
            try
            {
                // Helvetica in Cp1252, not embedded. If creating the font or the template throws,
                // the exception is swallowed and the fields stay unset.
                bf = BaseFont.createFont("Helvetica", "Cp1252", false);
                cb = writer.getDirectContent();
                template = cb.createTemplate(50, 50);
            }
            catch (DocumentException e){}
            catch (IOException e){}
        }

        public void onEndPage(PdfWriter writer, Document document) {
        }

        public void onCloseDocument(PdfWriter writer, Document document) 
        {
        }
    }

    /**
     * Entry point; all work happens inside the constructor.
     */
    public static void main(String[] args) 
    {
        try
        {
			// Returns only after the PDF has been written and passed to Fun.run.
			Iu06p01_1 m = new Iu06p01_1(args);
			try
			{
				m.wait(1);
			}
			catch (Exception e) {}
        }
        catch (BMException e)
        {
        	e.printStackTrace();
        	// A BMException from the report is printed and shown in an error dialog with no parent
        	// window.
        	Fun.ErrDialog(null,e.getLocalizedMessage());
        }
    }

	
}
