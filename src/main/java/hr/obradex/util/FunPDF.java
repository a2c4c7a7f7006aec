package hr.obradex.util;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;

import javax.swing.JTextArea;

public  class   FunPDF {
	 static int  w_orjentation=Element.ALIGN_CENTER;
	 public FunPDF(){
		 
	 }
	 
	 public static String string_to_pdf(String poruka,int p_orientation){
		 // The alignment is kept in a static field, so it also applies to later calls of the
		 // one-argument method until changed again.
		 w_orjentation=p_orientation;
		 return string_to_pdf(poruka);
	 }
	 
	 public static String string_to_pdf(String poruka){
 		String result="";
		 String sNameOfPdf = "";
		 String acrobatpath = "";
		 String pdfDirectory = "";
		 String fontpath = "";
		 String potpisfontpath = "";
		 String naziv_cjenika="Str_to_pdf_";
		 Document document = null;
		 int w_R_zelena=241;
		 int w_G_zelena=48;
		 int w_B_zelena=48;
		 try {			
				 pdfDirectory=IniXml.opcije.get("pdfDirectory", "N/A");
				
			     acrobatpath=IniXml.opcije.get("acrobatpath", "N/A");
			    
			     fontpath=IniXml.opcije.get("fontpath", "N/A");
			     potpisfontpath=IniXml.opcije.get("potpisfontpath", "N/A");
				sNameOfPdf=pdfDirectory+naziv_cjenika+".pdf";

				File pdffile3 = new File(pdfDirectory);
				File pdffile1 = new File(naziv_cjenika);
			   
			    try {
			    	// Creates a unique file in pdfDirectory; if that fails, output goes to
			    	// pdfDirectory plus "Str_to_pdf_.pdf", which later calls overwrite.
			    	pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
			    	sNameOfPdf = pdffile1.getCanonicalPath();
			    } catch (Exception sqle) {
			      sqle.printStackTrace();
			      System.out.println(sqle.getMessage());
			    }		
				
				document = new Document(PageSize.A4.rotate(), 26f, 26f, 25, 25);
				
	
				PdfWriter writer  = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
				
				Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
				writer.setPageEvent(events);
				
				document.addAuthor("Primjer d.o.o.");
				document.addCreator("Mp/Vp.java ver. 1.04");
				document.addSubject(Fun.Convert("Kartica cijene"));
				
				document.open();
	
			    Font cour12b = new Font(Font.COURIER, 12, Font.BOLD);

	 			JTextArea w_glava = new JTextArea(15,50);
	 			w_glava.setLineWrap(false);
	 			// The trailing newline makes sure the last line of the message has an end offset
	 			// past its text, so the minus one below drops only the line break.
	 			poruka=poruka+" \n";
	 			w_glava.setText(poruka);
	 			Table datatable =getTable();
	 			int i=0;
	 			 int wbrojac = w_glava.getLineCount();
	 		     // svaki redak poruke ide u zasebnu tablicu; redak koji pocinje sa '*' dobiva obojanu pozadinu
	 		     for(i=0; i<wbrojac;i++){ 
	 		     	int pocetak=w_glava.getLineStartOffset(i);
	 		     	int kraj = w_glava.getLineEndOffset(i);
	 		     	// Drops the line break; the final line of the text area has no break, and for
	 		     	// it the substring may throw and leave the line empty.
	 		     	kraj = kraj-1;
	 		     	String w_txt=" ";
	 		     	String w_prvi_znak=" ";
	 		     	try {
	 		     		// A blank line gives an empty string here and makes substring(0,1) below
	 		     		// throw, so it is written as an empty cell.
	 		     		w_txt= w_glava.getText().substring(pocetak, kraj);
	 		     	}catch(Exception sqle){
	 		     		w_txt = "";
	 		     	}
	 		     	try {
	 		     		w_prvi_znak= w_txt.substring(0,1);
	 		     		if (w_prvi_znak.compareTo("*")==0){
	 		     			w_txt=w_txt.substring(1);
	 		     		}
	 		     	}catch(Exception sqle){
	 		     		w_txt = "";
	 		     	}
	 		     	
					// A new one-cell table per line, so each line of the message becomes its own
					// table in the document.
					datatable =getTable();

	 		     	Cell cellnaslov = new Cell(new Phrase(w_txt,cour12b));
	
						
						cellnaslov.setHorizontalAlignment(w_orjentation);
						if (w_prvi_znak.compareTo("*")==0){
							 // Lines marked with a leading '*' get the coloured background; the
							 // marker itself is removed from the printed text.
							 cellnaslov.setBackgroundColor(new Color(w_R_zelena,w_G_zelena,w_B_zelena));
						}
						datatable.addCell(cellnaslov);
									
						
						document.add(datatable) ;

	 		     }

			// step 6: we close the document
			document.close();
		result=sNameOfPdf;
		return result;

	} catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	}
	// An empty string tells the caller no PDF was produced; a partially written file may still be
	// left on disk.
	return "";
	 }
	 
	 private static Table getTable() throws BadElementException, DocumentException{
		// 	constructs a Table object.
		Table datatable = new Table(1); // number of logical columns
		
		// default values, these matter if user doesn't specify overloaded methods
		datatable.setPadding(1);  // padding within each cell 
		datatable.setSpacing(0);
		datatable.setOffset(0);
		// column widths as percentages of the available table width. This array's size needs to correspond to what we specify in Table constructor
		float[] headerwidths = {100L};
		// One width of 100 percent matches the single column given to the constructor.
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		// pad out empty cells to ensure that all logical columns exist in all rows added using addCell method
		datatable.setAutoFillEmptyCells(true);
		// Table and cell borders are zero, so the output shows plain lines of text.
		datatable.setBorderWidth((float) 0);
		datatable.setDefaultCellBorder(0);

		datatable.setDefaultRowspan(1);  // default rowspan allows multiple rows in a cell 

        return datatable;

	 }
	
}
