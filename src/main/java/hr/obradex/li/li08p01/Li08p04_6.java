/*
 * Builds a landscape A4 PDF that lists the rows of tshema_ok joined to tpir for one company and
 * one year. main reads the seven arguments and the IniXml settings, then picks a temporary file
 * name in pdfDirectory. It opens the document with page events, calls Report0, closes the document
 * and the connection, and passes the file path to Fun.run. Report0 runs the query and writes one
 * six-column table per row. PageHead repeats the logo, the title and the column headings at the
 * top of each page. The static document and writer are set in main before Report0 and PageHead use
 * them.
 */
package hr.obradex.li.li08p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

public class Li08p04_6 

{
 /**
  * main sets these, and Report0 and PageHead write through them, so those two methods work only
  * after main has opened the document.
  */
 static Document document=null;
 static PdfWriter writer;
 /**
  * Filled from IniXml.opcije in main, with "N/A" when a key is absent.
  */
 String helpDirectory="",databaseDirectory="",sNameOfPdf="",acrobatpath="",pdfDirectory="",dbDriver="",dbUrl="",dbUser="",dbPassword="";
 String logoFile="",logoX="",logoY="",logoposX="",logoposY="";
 String logoOfset="";
 String fontpath="";
 /**
  * Parsed from logoOfset in main and used by getTableNaslov as the offset of the title table.
  */
 public float F_logoOfset;
 public Connection con;
 /**
  * Used as the prefix of the temporary PDF file name and in the fallback name built in main.
  */
 String naziv_liste="Listanje sheme knjizenja OK";
 //---inicijalizacija promjenljivih za "select"
 String w_poduzece="0",w_nivo="0",w_skladiste="0",w_trgovina="0",w_godina="0",w_status="0",w_operater="0";
 int w_sifval=0;
 String w_kratval="",w_nazval="",w_drzava="";
 int w_jedinica=0;
 String w_pozdrav="",w_naztrg="",w_nazprom="";
 String sql_where="";
 public int wbrojac=0,ppppp=0,i=0;
 public double pom_calc=0;

 //  ---------      MAIN  --------------
  public void main(String[] args) 
  {          
          // args needs at least seven entries, in this order: company, level, warehouse, store,
          // year, status, operator. Fewer entries throw ArrayIndexOutOfBoundsException before any
          // output is made.
          w_poduzece  = args[0];
          w_nivo      = args[1];
          w_skladiste = args[2];
          w_trgovina  = args[3];
          w_godina    = args[4];
          w_status    = args[5]; 
          w_operater  = args[6];
 
   try{
      // A failure to load the settings is only printed, and main goes on to read the options.
      IniXml.IniXml();
   } catch (Exception ep) { ep.printStackTrace(); }
   
   helpDirectory     =IniXml.opcije.get("helpDirectory","N/A");
   databaseDirectory =IniXml.opcije.get("databaseDirectory","N/A");
   pdfDirectory      =IniXml.opcije.get("pdfDirectory","N/A");
   acrobatpath       =IniXml.opcije.get("acrobatpath","N/A");
   dbDriver          =IniXml.opcije.get("dbDriver","N/A");
   dbUrl             =IniXml.opcije.get("dbUrl","N/A");
   dbUser            =IniXml.opcije.get("dbUser","N/A");
   dbPassword        =IniXml.opcije.get("dbPassword","N/A");

   // This is the fallback name, used only if temp-file creation below fails. For example, args[4]
   // " 2023 " gives pdfDirectory + list name + "-2023.pdf", so pdfDirectory must end with a
   // separator for this name to land inside it.
   sNameOfPdf=pdfDirectory+naziv_liste+"-"+args[4].trim()+".pdf";
   
   File pdffile3 = new File(pdfDirectory);
   File pdffile1 = new File(naziv_liste);
   try{
      // createTempFile adds a unique numeric part between the prefix and ".pdf" and creates the
      // file in pdfDirectory. The canonical path then replaces the fallback name.
      pdffile1=File.createTempFile(naziv_liste,".pdf",pdffile3);
      sNameOfPdf=pdffile1.getCanonicalPath();}
   catch(Exception sqle)
   {   sqle.printStackTrace();
  	   System.out.println(sqle.getMessage());
   }

   logoFile  =IniXml.opcije.get("logoFile","N/A");
   logoX     =IniXml.opcije.get("logoX","N/A");
   logoY     =IniXml.opcije.get("logoY","N/A");
   logoposX  =IniXml.opcije.get("logoposX","N/A");
   logoposY  =IniXml.opcije.get("logoposY","N/A");
   logoOfset =IniXml.opcije.get("logoOfset","N/A");
   fontpath  =IniXml.opcije.get("fontpath","N/A");
   // With the logoOfset key missing, the value is "N/A" and parseFloat throws
   // NumberFormatException outside any try, so main stops before the PDF is opened.
   F_logoOfset=  Float.parseFloat(logoOfset);
  try
  {
  	// Landscape A4 with 26-point left and right margins and 25-point top and bottom margins.
  	document = new Document(PageSize.A4.rotate(), 26,26, 25, 25);
    writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

    //Open Doc.
    Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
    // Registered before document.open so the page events apply from the first page on.
    writer.setPageEvent(events);
     
    document.addAuthor("Example Software d.o.o.");
    document.addCreator("Li java ver. 1.04");
    document.addSubject(Fun.Convert("Sheme knji\u0107Eenja OK"));
    // open must come before Report0, because Report0 and PageHead add elements to the document.
    document.open();
    
    // poziv CORE metode ---------------------------------------
    Report0(args);	  
    //----------------------------------------------------------
   
    //Close the Doc.
    document.close();
    //Close connection
    try
    {con.close();}
    catch(Exception sqle)
    {   sqle.printStackTrace();
  	   System.out.println(sqle.getMessage());}

    // Reached only when Report0 returned normally, so Fun.run receives the path of a closed,
    // finished PDF.
    String[] ppp = { sNameOfPdf };
    Fun.run(ppp);

    }
    catch (Exception e)
    {
      // A RuntimeException from Report0 lands here, so the document is not closed and Fun.run is
      // not called.
      e.printStackTrace();
    }
    
  }
  
  
  //*********** SAMA GENERIRAJUCA PROCEDURA **************************
  
   private void Report0(String[] args)
   {
       // Copies args into the fields again, connects, queries and renders. Any failure closes con
       // and is rethrown wrapped in a RuntimeException.
       try
       {
  //------ upisuje ga u objekt
           w_poduzece  = args[0];
           w_nivo      = args[1];
           w_skladiste = args[2];
           w_trgovina  = args[3];
           w_godina    = args[4];
           w_status    = args[5]; 
           w_operater  = args[6];
           
           //***** spajanje na bazu *******
           try{
               // Report0 opens its own connection and stores it in con so that main can close it
               // afterwards; on an error Report0 closes it before throwing.
               String databaseDriverName  = dbDriver;
               // The driver class is loaded by name from the dbDriver setting. If connecting
               // fails, con stays null and prepareStatement below throws into the outer catch.
               Class.forName(databaseDriverName).newInstance();
               con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
           }
           catch(Exception sqle)
           {   sqle.printStackTrace();
               System.out.println(sqle.getMessage());
           }
           
           // Embedded Cp1250 font from fontpath, loaded once here for the data rows; PageHead
           // loads its own copy on each call.
           BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
           Font cour10  = new Font(wtimes,10,Font.NORMAL);
           
           
           // Keeps rows with ozkni = 1 and matches konto, as trimmed text, to sifpir formatted
           // with '9999'. For example, sifpir 12 becomes "12" after trimming and matches a konto
           // of " 12". Rows come sorted by sifras, then oznaka, then konto.
           String sql=
        	   " select  sifras ,"+
        	   "         nazivs ,"+
        	   "         redbr  ,"+
        	   "         konto  ,"+
        	   "         oznaka ,"+
        	   "         formula,"+
        	   "         nazpir "+
        	   "    from  tshema_ok t1,"+
        	   "            tpir      t2 "+
        	   "     where  t1.poduzece    =   ? "+
        	   "   and  t1.godina      =   ? "+ 
        	   "   and  ozkni          = 1 "+
        	    " and  t1.poduzece = t2.poduzece "+  
       	         " and  t1.godina   = t2.godina   "+ 
       	         " and  trim(t1.konto) = trim(to_char(t2.sifpir, '9999')) "+  
        	   " order by sifras,oznaka,konto";
        	   
           
           PreparedStatement stmt = con.prepareStatement(sql);
           // Both parameters are bound as strings, so the database converts them to the column
           // types.
           stmt.setString(1, w_poduzece);
           stmt.setString(2, w_godina);
           ResultSet rs = stmt.executeQuery();
           // The header is written before the loop, so an empty result still gives one page with
           // the title and the headings.
           PageHead();
           //----------------------------------------------------------------
           while(rs.next())
           {
             // Each row gets its own one-row table, with the same layout as the header row, so
             // columns line up and fitsPage can test a single row.
             Table datatable = this.getTable();
    		 // A negative offset pulls the row 10 points closer to the element above it.
    		 datatable.setOffset(-10);
    		 
             Cell cell;

             cell = new Cell(new Phrase(""+Fun.myGetInt( rs,"sifras"),cour10));
    	     cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
             datatable.addCell(cell);
            
             cell = new Cell(new Phrase(Fun.myGetString( rs,"nazivs").trim(),cour10));
     	     cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
             datatable.addCell(cell);
             
             cell = new Cell(new Phrase(Fun.myGetString( rs,"konto").trim(),cour10));
     	     cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
             datatable.addCell(cell);

             cell = new Cell(new Phrase(Fun.myGetString( rs,"nazpir").trim(),cour10));
     	     cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
             datatable.addCell(cell);
             
             cell = new Cell(new Phrase(""+Fun.myGetInt( rs,"oznaka"),cour10));
     	     cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
             datatable.addCell(cell);
             
             cell = new Cell(new Phrase(Fun.myGetString( rs,"formula").trim(),cour10));
     	     cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
             datatable.addCell(cell);
             
             //popunjava stranicu-----------------------------------
  		       if (!writer.fitsPage(datatable)) 
  		       { document.newPage();
  		         // When the row does not fit the rest of the page, a new page starts and PageHead
  		         // repeats the title and headings before the row is added.
  		         PageHead();
  		       }
  		       document.add(datatable);
               //----------------------------------------------------
           }            
           // Closed only on the normal path; on an exception the catch below closes only con.
           rs.close();
           stmt.close();
           //---------------------------------------------------------------  
       }
       catch(Exception e)
       {   try{con.close();} catch(Exception sqle) {}
           // Wrapping lets a checked exception leave this method, which declares none; main's
           // catch then receives it.
           throw new RuntimeException(e);   }
   }   

   /**
    * Six borderless columns with relative widths 8, 20, 10, 20, 5 and 30 (total 93), so Formula
    * gets about 30/93, or 32%, of the full page width. The header row and every data row both use
    * this method, so a width change here moves both together.
    */
   private Table getTable() throws BadElementException, DocumentException
   {

	    Table datatable = new Table(6);
		datatable.setPadding(0);
		datatable.setSpacing(2);
		
		float[] headerwidths = {8,20,10,20,5,30};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		  
		datatable.setBorderWidth(0f);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

        return datatable;
   }

   /**
    * One full-width column for the report title, shifted by F_logoOfset from the settings so the
    * title can clear the logo.
    */
   private Table getTableNaslov() throws BadElementException, DocumentException
   {

	    Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);
		
		float[] headerwidths = {100};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		  
		datatable.setBorderWidth(0f);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

        return datatable;
   }


   /**
    * Draws the logo at a fixed position, then adds the title, a small gap and the column-heading
    * row. Any exception is printed and swallowed, so the page goes on without the rest of the
    * header.
    */
   private void PageHead()
   {
  	  try{
           BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
           Font cour4u  = new Font(wtimes,4,Font.BOLD);
           Font cour10b  = new Font(wtimes,10,Font.BOLD);
           Font cour_naslov_b  = new Font(wtimes,20,Font.BOLD);
           Paragraph newLine;
           newLine = new Paragraph("\n",cour4u); 
           newLine = new Paragraph("\n",cour4u);
           PdfContentByte cb = writer.getDirectContent();
           
           // The defaults apply to values not yet parsed when a parse fails, since parsing stops
           // at the first failure. For example, logoX "120" with logoY "N/A" gives a=120, b=50,
           // x=400, y=790.
           float a=100,b=50,x=400,y=790;
           try{
           a=Float.parseFloat(logoX);
           b=Float.parseFloat(logoY);
           x=Float.parseFloat(logoposX);
           y=Float.parseFloat(logoposY);
           }
           catch (Exception e)
           {  e.printStackTrace(); }

           // If logoFile cannot be loaded, this throws into the catch below, and the title and
           // headings are skipped for this page.
           Image jpeg = Image.getInstance(logoFile);
           // Scales the image to fit inside a by b while keeping its aspect ratio. For example, a
           // 400x100 image in a 100x50 box becomes 100x25.
           jpeg.scaleToFit(a,b);
           // The matrix (width, 0, 0, height, x, y) draws the logo straight onto the current page
           // at x, y, measured in points from the bottom-left corner. It lies outside the document
           // flow and takes no space from it.
           cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0,jpeg.scaledHeight() , x, y);

           //----naslov------------------------------------------------------------------------------
           Table tablenaslov = this.getTableNaslov();
    	   Cell cellnaslov = new Cell(new Phrase("SHEME KNJI\u017dENJA OK",cour_naslov_b));
           cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
           tablenaslov.addCell(cellnaslov);
           document.add(tablenaslov);
           // The same 4-point newline paragraph is added twice to leave a small vertical gap after
           // the title.
           document.add(newLine);
           document.add(newLine);
           //---- zagplava -------------------------------------------------------------------------------             
           Table zagtable1 = this.getTable();
    	       // The heading row uses getTable, so each heading sits over its data column.
    	       Cell cellz = new Cell(new Phrase(" ",cour10b));
			   cellz = new Cell(new Phrase(Fun.Convert("\u0160ifra sheme"),cour10b));
			   cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			   zagtable1.addCell(cellz); 
			   cellz = new Cell(new Phrase("Naziv sheme",cour10b));
			   cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			   zagtable1.addCell(cellz); 
			   cellz = new Cell(new Phrase("Konto",cour10b));
			   cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			   zagtable1.addCell(cellz); 
			   cellz = new Cell(new Phrase("Naziv konta",cour10b));
			   cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			   zagtable1.addCell(cellz); 
			   cellz = new Cell(new Phrase("Oznaka",cour10b));
			   cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			   zagtable1.addCell(cellz); 
			   cellz = new Cell(new Phrase("Formula",cour10b));
			   cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			   zagtable1.addCell(cellz); 
               // Uses the same -10 offset as the data rows, so the spacing between rows stays
               // even.
               zagtable1.setOffset(-10);
               document.add(zagtable1);//--------------------------------------------------------------- 
      } 
      catch (Exception e)
      {  e.printStackTrace();
      }
  	  
   }
   
   
}
