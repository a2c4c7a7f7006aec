/*
 * Builds a landscape A4 PDF of the contracts of one company and contract type whose expiry date
 * falls between two given dates, and can also write the same rows to a semicolon-separated text
 * file. The constructor reads settings from IniXml and the filters from its positional arguments,
 * creates the PDF, runs Report0 and then passes the finished file's path to Fun.run. Report0
 * connects, queries, and adds one small table per contract. It calls PageHead first, and again
 * whenever the next table will not fit the page. Both methods build tables through getTable and
 * share the document, writer, fonts' paths and filter fields.
 */
package hr.obradex.uu.uu01p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

public class Uu01p05_1{
	/**
	 * Created in the constructor and opened before Report0 runs; Report0 and PageHead add to it
	 * and use writer for page-fit checks and drawing the logo.
	 */
	Document document = null;
	PdfWriter writer;
	String   databaseDirectory = "";
	String sNameOfPdf = "";	
	String acrobatpath = "";	
	String pdfDirectory = "";
	String dbDriver = "" ;
	String dbUrl = ""; 
	String dbUser = "";    
	String dbPassword = "";
	String logoFile    = "";
	String logoX = "";
	String logoY = "";
	String logoposX = "";
	String logoposY = "";
	String logoposXr = "";
	String logoposYr = "";
	String logoOfset = "";
	String   fontpath   = "";
	String   fontpathb   = "";
	float F_logoOfset = 0;

	Connection con;
    /**
     * Used as the prefix of the temporary PDF file name and in the fallback PDF name.
     */
    String naziv_liste = "Lista_izlaznih_ugovora_";

    String w_poduzece = "0";
    String w_nivo     = "0";
    String w_skladiste = "0";
    String w_trgovina  = "0";
    String w_godina    = "0";
    String w_status    = "0";
	String w_operater  = "0";
    String w_datumod   = "";
    String w_datumdo   = "";
	String w_konta = "";
	String stdateFormat = "dd.MM.yyyy";
	String	dateFormat = "dd/MM/yyyy";
	String w_od = "";
	String w_do = "";
	int w_sifpart_od = 0;
	int w_sifpart_do = 0;
	String w_outFile = "";
	String w_outFile1 = "";
	boolean boutfile = false;
	/**
	 * Platform line separator that ends every line written to the CSV file.
	 */
	String     CRLF = System.getProperty("line.separator");
	int tip_ugovora = 0;
	

  String where_uvjet = "";
  
  /**
   * Expects at least eleven arguments: indices 0 to 8 are kept as strings, index 9 must parse as
   * an int contract type, and index 10 names the optional CSV file, with an empty string meaning
   * none.
   */
  public Uu01p05_1(String[] args) throws BMException{
	
    try{  IniXml.IniXml();
    } catch (Exception ep) { ep.printStackTrace(); }
    // Any setting missing from the configuration comes back as "N/A", except dateFormat, which
    // falls back to dd/MM/yyyy.
    databaseDirectory   = IniXml.opcije.get("databaseDirectory","N/A");
	pdfDirectory  = IniXml.opcije.get("pdfDirectory","N/A");
	acrobatpath   = IniXml.opcije.get("acrobatpath","N/A");
	dbDriver = IniXml.opcije.get("dbDriver","N/A");
	dbUrl = IniXml.opcije.get("dbUrl","N/A");
	dbUser = IniXml.opcije.get("dbUser","N/A");
	dbPassword = IniXml.opcije.get("dbPassword","N/A");
	dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
	// Fallback name only; it is replaced by the temporary file's path below when that file can be
	// created.
	sNameOfPdf  = pdfDirectory + naziv_liste + ".pdf";	

	w_poduzece = args[0];
	w_nivo = args[1];
	w_skladiste = args[2];
	w_trgovina = args[3];
	w_godina = args[4];
	w_status = args[5];
	w_operater = args[6];
	w_od = args[7];
	w_do = args[8];
	tip_ugovora = Integer.parseInt(args[9]);
    w_outFile = args[10];
	if (w_outFile.compareTo("") !=0){
	    boutfile = true;
		// Inserts 000 before the last four characters, so "lista.csv" becomes "lista000.csv"; the
		// name needs at least four characters or substring throws.
		w_outFile1 = w_outFile.substring(0,w_outFile.length()-4) + "000" + w_outFile.substring(w_outFile.length()-4);
	    }
	File pdffile3   = new File(pdfDirectory );		
	File  pdffile1 = new File(naziv_liste );		
	// createTempFile makes a file with a unique name in pdfDirectory, so repeated runs do not
	// overwrite each other; on failure the error is printed and the fallback name stays.
	try{ pdffile1 =  File.createTempFile(naziv_liste,".pdf",pdffile3);		
		 sNameOfPdf   = pdffile1.getCanonicalPath(); 
		}catch(Exception sqle){sqle.printStackTrace(); System.out.println(sqle.getMessage());}

	logoFile    = IniXml.opcije.get("logoFile","N/A");
	logoX = IniXml.opcije.get("logoX","N/A");
	logoY = IniXml.opcije.get("logoY","N/A");
	logoposX = IniXml.opcije.get("logoposX","N/A");
	logoposY = IniXml.opcije.get("logoposY","N/A");
	logoposXr = IniXml.opcije.get("logoposXr","N/A");
	logoposYr = IniXml.opcije.get("logoposYr","N/A");
	logoOfset = IniXml.opcije.get("logoOfset","N/A");
	fontpath   = IniXml.opcije.get("fontpath","N/A");
	fontpathb   = IniXml.opcije.get("fontpathb","N/A");
	// logoOfset must be numeric; otherwise NumberFormatException leaves the constructor before any
	// PDF is created.
	F_logoOfset = Float.parseFloat(logoOfset); 
	
	// Inicijaliziraj report
      try{ 
	    // Landscape A4 with 26 pt left and right margins and 25 pt top and bottom margins.
	    document =  new Document(PageSize.A4.rotate(),26,26,25,25);
	    writer = PdfWriter.getInstance(document,new FileOutputStream(sNameOfPdf));
  	        
            Fun.MyPageEventsA4rotate  events = new Fun.MyPageEventsA4rotate();
	    writer.setPageEvent(events);

			    document.addAuthor("Example Soft d.o.o.");
			    document.addSubject(Fun.Convert("Lista izlaznih ugovora"));
			    // Otvaraj report 
			    document.open();

	     // Report0 opens the connection itself, so con is only set once it has run; if the connect
	     // or the report fails, Report0 throws and no PDF is opened.
	     Report0();
	     // The document is closed before Fun.run so the file it receives is complete.
	     document.close();
	     try{ con.close();
	    }catch(Exception sqle){sqle.printStackTrace(); System.out.println(sqle.getMessage());}
		
             // The PDF path is handed to Fun.run as a one-element array.
             String[] ppp = {sNameOfPdf};
             Fun.run(ppp);
            } catch (BMException ep) {throw new BMException(ep.getMessage());
            } catch (Exception e) {e.printStackTrace();}
	}


   // Glavni reporting 
   private void Report0() throws BMException{
  String strsql;
  ResultSet rs;
  
      try{

	   // Cp1250 encoding covers the Croatian letters in the data; true embeds the font in the PDF.
	   BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true);
       Font times8         = new Font(wtimes,10,Font.NORMAL);


       // Two fixed decimals with grouping, e.g. 1234567.5 becomes 1,234,567.50 with the separators
       // of the default locale.
       DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");


            // The company code and contract type are joined in as numbers, so a non-numeric
            // w_poduzece throws at parseInt. The date range is bound as parameters. The left join
            // keeps contracts that have no matching currency row, and rows come sorted by expiry
            // date.
            strsql =	" select  sifug_reg      ," +
						"            sifra_ugovora  ," +
			                        "            urudzbeni_broj ," +
						"         t1.sifpart        ," +
			                        "            nazpart1       ," +
						"            predmet        ," +
						"            datum_poc      ," +
						"            datum_isteka   ," +
						"         t1.sifval         ,"+
						"            kratval        ,"+
			                        "            ukupni_iznos   ," +
			                        "            iznosd                " +
		        	        "from  tug_registar t1  "+
					  " left join tvalute  t3 on t1.poduzece = t3.poduzece and t1.sifval = t3.sifval "+
			                "," +
			                "           tpartner     t2      " +
					"where  t1.poduzece =       " + Integer.parseInt(w_poduzece) + 
					"   and  t1.datum_isteka  between ? and ? " + 
		                        "   and  t1.vrsta_ugovora =  " + tip_ugovora + 
			                "   and  t1.poduzece = t2.poduzece " + 
			                "   and  t1.sifpart  = t2.sifpart  " + 
			                " order by t1.datum_isteka" ;
         

			   

        try{
            String databaseDriverName = dbDriver;
            // If loading the driver or connecting fails, the error is only printed and con stays
            // null; prepareStatement below then throws, and Report0 ends with a BMException.
            Class.forName( databaseDriverName).newInstance();
            con =DriverManager.getConnection(dbUrl,dbUser,dbPassword);
            }catch(Exception sqle){sqle.printStackTrace(); System.out.println(sqle.getMessage());}
     	
			// The two date bounds come as dd-MM-yyyy and are bound as dates, as Uu01p04_1 binds them.
			PreparedStatement stmt = con.prepareStatement(strsql,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
			// Parameter 1 is the lower and parameter 2 the upper bound of the between clause.
			stmt.setDate(1, Fun.myTo_Date(w_od));
			stmt.setDate(2, Fun.myTo_Date(w_do));
			rs = stmt.executeQuery();

            // The page header is drawn before the first row, so an empty result still produces a
            // titled page.
            PageHead ();
	    Cell cell = null;
	    Table datatable = null;

            BufferedWriter out = null;
	    if (boutfile){ 
	      out = new BufferedWriter(new FileWriter(w_outFile));
	      // Nine header fields in the same order as the PDF columns.
	      String rec	=	"Šifra;Klasa;Ur. broj;Partner;Predmet;Početak;Kraj;Valuta;Ukupni iznos" + CRLF;
 	      out.write(rec); 
	      }
	    while (rs.next()) {
			int wsifugo = Fun.myGetInt(rs,"sifug_reg");
		    // A fresh table per contract lets the fitsPage check below move one whole contract to
		    // a new page.
		    datatable = getTable();
			datatable.setOffset(-3);    

		    cell = new Cell(new Phrase(""+wsifugo,times8));
                    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		    datatable.addCell(cell);

		    cell = new Cell(new Phrase((Fun.myGetString(rs,"sifra_ugovora")).trim(),times8));
                    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    datatable.addCell(cell);

			cell = new Cell(new Phrase((Fun.myGetString(rs,"urudzbeni_broj")).trim(),times8));
                    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    datatable.addCell(cell);

			cell = new Cell(new Phrase(Fun.myGetInt(rs,"sifpart")+"-"+(Fun.myGetString(rs,"nazpart1")).trim(),times8));
                    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    datatable.addCell(cell);

			cell = new Cell(new Phrase((Fun.myGetString(rs,"predmet")).trim(),times8));
                    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    datatable.addCell(cell);

			cell = new Cell(new Phrase(Fun.FormatDate(Fun.myGetDate(rs,"datum_poc")),times8));
                    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		    datatable.addCell(cell);

			cell = new Cell(new Phrase(Fun.FormatDate(Fun.myGetDate(rs,"datum_isteka")),times8));
                    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		    datatable.addCell(cell);
			// The first row's currency column always shows EUR next to ukupni_iznos.
			String w_kratval = "EUR";
			cell = new Cell(new Phrase(w_kratval,times8));
                    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		    datatable.addCell(cell);


			cell = new Cell(new Phrase(fiznos.format(Fun.myGetDouble(rs,"ukupni_iznos")),times8));
                        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    datatable.addCell(cell);

			// For a non-zero sifval a second row is added: one empty cell spanning seven columns,
			// then the currency and iznosd, which fills exactly nine columns.
			if (Fun.myGetInt(rs,"sifval") != 0){
				w_kratval = Fun.myGetString(rs,"KRATVAL");
				cell = new Cell(new Phrase("",times8));
                    			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					cell.setColspan(7);
		    			datatable.addCell(cell);

				cell = new Cell(new Phrase(w_kratval,times8));
                    			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		    			datatable.addCell(cell);


				cell = new Cell(new Phrase(fiznos.format(Fun.myGetDouble(rs,"iznosd")),times8));
                        		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    		datatable.addCell(cell);
				}
	       // The CSV line carries the same fields and formatting as the PDF row.
	       if (boutfile){ 
		String rec =	wsifugo							+ ";" 
			     	+ (Fun.myGetString(rs,"sifra_ugovora")).trim()	+ ";" 
						+ (Fun.myGetString(rs,"urudzbeni_broj")).trim()	+ ";"
						+ Fun.myGetInt(rs,"sifpart")+"-"+(Fun.myGetString(rs,"nazpart1")).trim()	+ ";"
						+ (Fun.myGetString(rs,"predmet")).trim()	+ ";"
 					+ Fun.FormatDate(Fun.myGetDate(rs,"datum_poc"))		+ ";"
		 			+ Fun.FormatDate(Fun.myGetDate(rs,"datum_isteka"))	+ ";"
					+ "EUR"							+ ";"
 					+ fiznos.format(Fun.myGetDouble(rs,"ukupni_iznos"))		+ ";" 
					+ CRLF;
		  	out.write(rec);
			if (Fun.myGetInt(rs,"sifval") != 0){
		 		// Seven semicolons leave the first seven fields empty, so the currency and amount
		 		// fall under Valuta and Ukupni iznos. w_kratval holds KRATVAL here because it was
		 		// set under the same condition above.
		 		rec =	";;;;;;;"
					+ w_kratval	+ ";"
					+ fiznos.format(Fun.myGetDouble(rs,"iznosd"))	+ ";" 
					+ CRLF;
		  		out.write(rec);
				}
		
		  
		  }
			// Ako ne može stati na stranicu, uzmi novu
            if (! writer.fitsPage(datatable, 15f)){
       			document.newPage();
				PageHead ();
            	}
				document.add(datatable);

      }		//svi detalji
		rs.close();
		stmt.close();
        if (boutfile){ 
	      out.close();
	      }
    }	catch(Exception e){e.printStackTrace(); throw new BMException(e.getMessage());}
}

	
  /**
   * Returns a borderless, full-width nine-column table whose relative widths line up with the nine
   * header and data columns. With auto-fill on, a row with fewer cells, such as the title spanning
   * eight columns, gets an empty last cell.
   */
  private Table getTable() throws BadElementException, DocumentException{
	  Table datatable = new Table(9);
		   datatable.setOffset(-6);        
		   datatable.setPadding(0);        
                   datatable.setSpacing(2);        
	   	   float headerwidths[] = {5, 12, 12, 25, 15, 8, 8, 5, 12}; // percentage
			   datatable.setWidths(headerwidths);
			   datatable.setWidth(100); // percentage
			   datatable.setAutoFillEmptyCells(true); 						   
			   datatable.setBorderWidth(0);
			   datatable.setDefaultCellBorder(Table.NO_BORDER);		//Ne želi defaultom nikakav border
			   datatable.setDefaultRowspan(1);
			   return datatable;
   }

   
	private void PageHead() {
            
             try{

	 	   // Both header fonts come from fontpathb and are recreated on every call.
	 	   BaseFont wtimesb = BaseFont.createFont(fontpathb,"Cp1250", true);
           Font times8b         = new Font(wtimesb,10,Font.BOLD);
	       Font times12b         = new Font(wtimesb,14,Font.BOLD);

			Table tablenaslov = getTable();
			   PdfContentByte cb = writer.getDirectContent();
			   float scaleW=100;
			   float scaleH=50;
			   float posX=400;
			   float posY=790;
			   
			   // The four values are parsed in turn within one try, so a failure keeps the ones
			   // already parsed and leaves the rest at the defaults above. For example, if logoX
			   // parses and logoY is "N/A", only scaleW comes from the configuration.
			   try {
				    scaleW=Float.parseFloat(logoX);
				    scaleH=Float.parseFloat(logoY);
				    posX=Float.parseFloat(logoposXr);
				    posY=Float.parseFloat(logoposYr);

			   }catch (Exception e) {e.printStackTrace();};
			   // scaleToFit keeps the image's aspect ratio inside scaleW by scaleH. The matrix in
			   // addImage draws it at that scaled size with its lower-left corner at posX, posY.
			   Image jpeg = Image.getInstance(logoFile);
			   jpeg.scaleToFit(scaleW,scaleH);
			   cb.addImage(jpeg, jpeg.scaledWidth(),0, 0, jpeg.scaledHeight(), posX, posY);
				
		    // Report naslov 2
		   // Moj report header

		   tablenaslov = getTable();
           // The configured offset sets the gap before the title, which leaves room for the logo
           // drawn above.
           tablenaslov.setOffset(F_logoOfset);        
		    Cell cellnaslov = null;

			// Contract type 0 gets the Izlazni title, and any other value gets the Ulazni title.
			if (tip_ugovora == 0) {
				cellnaslov = new Cell(new Phrase(Fun.Convert("Izlazni ugovori"),times12b));
			} else {
				cellnaslov = new Cell(new Phrase(Fun.Convert("Ulazni ugovori"),times12b));
			}	
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
 		    cellnaslov.setColspan(8);
			cellnaslov.setLeading(12);
			tablenaslov.addCell(cellnaslov);		
            document.add(tablenaslov);			

            Table zagtable1 = getTable();
            zagtable1.setOffset(10);        


			Cell cellz = null;

            cellz = new Cell(new Phrase(Fun.Convert("[ifra"),times8b));
    	    cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			// Border value 3 combines the top (1) and bottom (2) flags, so each heading has lines
			// above and below only.
			cellz.setBorder(3);
			cellnaslov.setLeading(8);
            zagtable1.addCell(cellz);
            
            cellz = new Cell(new Phrase("Klasa",times8b));
    	    cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellz.setBorder(3);
			cellnaslov.setLeading(8);
            zagtable1.addCell(cellz);
            
            cellz = new Cell(new Phrase("Ur. broj",times8b));
    	    cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellz.setBorder(3);
			cellnaslov.setLeading(8);
            zagtable1.addCell(cellz);
            
            cellz = new Cell(new Phrase("Partner",times8b));
    	    cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellz.setBorder(3);
			cellnaslov.setLeading(8);
            zagtable1.addCell(cellz);
            
            cellz = new Cell(new Phrase("Predmet",times8b));
    	    cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellz.setBorder(3);
			cellnaslov.setLeading(8);
            zagtable1.addCell(cellz);
            
            cellz = new Cell(new Phrase("Početak",times8b));
    	    cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(3);
			cellnaslov.setLeading(8);
            zagtable1.addCell(cellz);
            
            cellz = new Cell(new Phrase("Kraj",times8b));
    	    cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(3);
			cellnaslov.setLeading(8);
            zagtable1.addCell(cellz);
            
            cellz = new Cell(new Phrase("Valuta",times8b));
    	    cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(3);
			cellnaslov.setLeading(8);
            zagtable1.addCell(cellz);
            
            cellz = new Cell(new Phrase("Iznos",times8b));
    	    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(3);
			cellnaslov.setLeading(8);
            zagtable1.addCell(cellz);

			document.add(zagtable1);

		   }catch (Exception e) {e.printStackTrace();}
	    }

    /**
     * All work happens in the constructor; a BMException from it is shown to the user with
     * Fun.ErrDialog.
     */
    public static void main(String[] args) {
        try{
	
		
	     Uu01p05_1 m=new Uu01p05_1(args);
	    try{ m.wait();}
	    catch (Exception e){}
            } 	catch(BMException e){e.printStackTrace(); Fun.ErrDialog(null,e.getLocalizedMessage());}
    }
}
