package hr.obradex.od.od12p28;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;
import hr.obradex.util.Fun;
import hr.obradex.util.ProgressBean;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

public class Od12p28_1 implements ProgressBean{
//=========================================================================================================================     
   Document document=null;
   PdfWriter writer;
  
//============================================================================================================================   
  
   String logoFile="";
   String logoX="";
   String logoY="";
   String logoposX="";
   String logoposY="";
   String fontpath="";
   float F_logoOfset=0;
   Connection con;
   String w_poduzece="0";
   private String wbrobradod ="0";
   private String wbrobraddo ="0";
  
   int w_godobr=0;  
   int w_mjeobr=0;  
   
   int w_sifram = 0;
   int w_sifrad = 0;
   double w_kodbi = 0;
   String w_prezime ="";
   String w_ime = "";
   String w_nazram = "";
   double w_brbod =0;
   String w_ziro = "";
   String w_nazobr ="";
   String nadan =" ";
   
   
   
   

  //-----------------------------------------------------------------
   private Table getTable_1() throws BadElementException,
          DocumentException
  {

    // Five-column body layout shared by the header row, detail rows and total rows, so every
    // caller must add exactly five columns of cells per row (colspans count toward this). Widths
    // 42/8/12/19/19 are relative shares of the page width.
    Table datatable = new Table(5);

    datatable.setPadding(0);
    datatable.setSpacing(2.5f);
    
    float[] headerwidths ={42,8,12,19,19};

    
    
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);  // percentage
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(Cell.NO_BORDER);
    datatable.setDefaultRowspan(1);
    
    
    
    return datatable;
  }
  //-----------------------------------------------------------------
  private Table getTable1() throws BadElementException,
  DocumentException
   {
	float[] headerwidths3 ={35,35,30};
		   Table datatable = new Table(3);

		   datatable.setPadding(0);
		   datatable.setSpacing(2.5f);
		   datatable.setWidths(headerwidths3);
		   // 105 percent makes this table slightly wider than the body tables.
		   datatable.setWidth(105);  // percentage
		   datatable.setAutoFillEmptyCells(true);
		   datatable.setBorderWidth(0);
		   datatable.setDefaultCellBorder(Cell.NO_BORDER);
		   datatable.setDefaultRowspan(1);
		   return datatable;
   }
   
 //-----------------------------------------------------------------
  private Table getTableNaslov() throws BadElementException,
  DocumentException
   {
		   Table datatable = new Table(1);

		   datatable.setPadding(1);
		   datatable.setSpacing(0);
        datatable.setOffset( F_logoOfset);
		float[] headerwidths2 ={100};
		datatable.setWidths(headerwidths2);
		   datatable.setWidth(100);  // percentage
		   datatable.setAutoFillEmptyCells(true);
		   datatable.setBorderWidth(0);
		   datatable.setDefaultCellBorder(Cell.NO_BORDER);
		   datatable.setDefaultRowspan(1);
		   return datatable;
   }
  
//------------------------------------------------------------------
  private void PageHead()
{  
 
 try {
	 PdfContentByte cb = writer.getDirectContent();

      // These defaults apply only if parsing fails before reaching a value. Any value parsed
      // before the failure is kept, so for example a bad logoposX leaves the parsed width and
      // height but the default position.
      float a=100f;
      float b=50F; 
      float x=400F;
      float y=790F;
      try {
    	   a=Float.parseFloat(logoX);
    	   b=Float.parseFloat(logoY); 
           x=Float.parseFloat(logoposX);
           y=Float.parseFloat(logoposY);
      } catch (Exception e)
      {
           e.printStackTrace();
      }
      
      Image jpeg = Image.getInstance(logoFile);
      // Fits the logo into an a by b box while keeping its aspect ratio. The image is then drawn
      // with its lower-left corner at (x, y) on the direct content, outside the table flow.
      jpeg.scaleToFit(a, b);
      cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x,y);
      
      
      BaseFont  wtimes = BaseFont.createFont(fontpath,BaseFont.CP1250,BaseFont.EMBEDDED);
      final Font     	   pfont_b = new Font(wtimes, 15, Font.BOLD);
      
      Table tablenaslov = this.getTableNaslov();
      // This overrides the F_logoOfset set in getTableNaslov, so the title always sits 50 points
      // below the preceding content.
      tablenaslov.setOffset(50f);
      Cell cellnaslov = new Cell(new Phrase(w_nazobr,pfont_b));
      
      cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
      tablenaslov.addCell(cellnaslov);
      
      document.add(tablenaslov);
          
         
 }
 catch (Exception e)
 {
	 e.printStackTrace(); 
 }
}    
//---------------------------------------------  
  private void ispis_zaglavlja_1()
{
try
{
  
    BaseFont  wtimes = BaseFont.createFont(fontpath,BaseFont.CP1250,BaseFont.EMBEDDED);
    java.text.DecimalFormat fiznos  = new java.text.DecimalFormat("###,###,##0.00");
   	
   	// Fontovi za ispis
   
	final Font     	   cour10 = new Font(wtimes, 9, Font.NORMAL);
      Table zagtable2 = null;
      Cell celz2 = null;
      

      
 
    zagtable2 = this.getTable1();
    zagtable2.setOffset(-5f);
    
   
      // The name row spans all three columns. The next three cells then fill a single row with
      // workplace, coefficient and deduction.
      celz2 = new Cell(new Phrase(" "+w_sifrad+" " +w_prezime.trim() +" "+ w_ime.trim() , cour10));
      celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);
      celz2.setColspan(3);
      zagtable2.addCell(celz2);

     
      
      celz2 = new Cell(new Phrase(" "+w_sifram+" " + w_nazram, cour10));
      celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);
      celz2.setBorder(Cell.BOTTOM); 
      zagtable2.addCell(celz2);
      
      
      celz2 = new Cell(new Phrase("Koef. RM : "+ w_brbod, cour10));
      celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);
      celz2.setBorder(Cell.BOTTOM);
   
      zagtable2.addCell(celz2);
      
      celz2 = new Cell(new Phrase("Osobni odbitak : "+ fiznos.format(w_kodbi), cour10));
      celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);
      celz2.setBorder(Cell.BOTTOM);
     
      zagtable2.addCell(celz2);
      
      // If the block does not fit, a new page is started and the logo and title are repeated
      // before the block is added. The same check appears before every document.add that can fall
      // at the end of a page.
      if(!writer.fitsPage(zagtable2, 5f)) 
      { document.newPage();
      PageHead();
      }
      document.add(zagtable2);
      
     
	
	
	Table zagtable1 = getTable_1();
	zagtable1.setOffset(5f);
		
	
	    Cell cellz = null;

	    cellz = new Cell(new Phrase("Opis",cour10));
	    cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    cellz.setBorder(Cell.BOTTOM);
	    zagtable1.addCell(cellz);
	    
	    cellz = new Cell(new Phrase("Broj sati",cour10));
	    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    cellz.setBorder(Cell.BOTTOM);
	    zagtable1.addCell(cellz);
            // The line break gives this column a two-line heading, so the header row is taller
            // than the data rows.
            cellz = new Cell(new Phrase("Satnica\nStope ",cour10));
	    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    cellz.setBorder(Cell.BOTTOM);
	    zagtable1.addCell(cellz);
	    

	    cellz = new Cell(new Phrase("Odbici",cour10));
	    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    cellz.setBorder(Cell.BOTTOM);
	    zagtable1.addCell(cellz);
	    
	     cellz = new Cell(new Phrase("Primici",cour10));
	    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    cellz.setBorder(Cell.BOTTOM);
	    zagtable1.addCell(cellz);
	    
	    document.add(zagtable1);
	    
	   
	    // A tiny 4-point spacer that separates the column headings from the first data row.
	    ispis_prazni_red();
	  
	 
}
catch (Exception e)
{
	e.printStackTrace();
}
}

  private void Procitaj_Period(){
	  
		try{
			 
			String sql=" select "+
					                     " mjeobr  ,         "+
					                     " godobr  ,         "+ 
					                     " nazobr     "+  
					  " from  tparmobr  where poduzece = ? "+
					  "  and brobrad = ? " ;
			
			PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece);
            // The period header is read only for the first accounting number, wbrobradod. The
            // upper bound is used only by the sums that take a range.
            stmt_read.setString(2, wbrobradod);
            ResultSet rs = stmt_read.executeQuery();
            // If no row matches, month, year, title and nadan keep their previous values.
            if (rs.next()){
            	w_mjeobr=Fun.myGetInt(   rs,  "mjeobr");  
            	w_godobr=Fun.myGetInt(   rs,  "godobr"); 
            	w_nazobr =Fun.myGetString(  rs  , "nazobr");
            	// zadnji dan obracunskog mjeseca
            	java.util.Date d_nadan = new java.util.Date();
            	java.util.GregorianCalendar datum = new java.util.GregorianCalendar();
          	    datum.set(java.util.Calendar.DATE,1);
          	    // Calendar months are zero-based, so a stored month of 3 is set as 2. DATE is set
          	    // to 1 first, before month and year, so that a current day such as 31 cannot roll
          	    // the date into the following month.
          	    datum.set(java.util.Calendar.MONTH,w_mjeobr-1);
          	    datum.set(java.util.Calendar.YEAR,w_godobr);	    
          	    // Jumps to the last day of the chosen month, for example 29 for month 2 of 2024 or
          	    // 30 for month 4, and that date becomes nadan in dd.MM.yyyy form.
          	    datum.set(java.util.Calendar.DATE,datum.getActualMaximum(java.util.Calendar.DATE));
          	    d_nadan.setTime(datum.getTimeInMillis());
                nadan = Fun.FormatDate(d_nadan, "dd.MM.yyyy");
            }
            rs.close();
			stmt_read.close();
			}
			catch(Exception sqle)
			{
				sqle.printStackTrace();
				System.out.println( sqle.getMessage() );
			}
		}
	  
  
private void Ziro_racun() {
	try{
		String sql=" select "+
			    " zirovl     "+  
			  " from  tmatvir  where poduzece = ? "+ "  and sifzir = 1 ";
				
PreparedStatement stmt_read = con.prepareStatement(sql);
     stmt_read.setString(1, w_poduzece);
     ResultSet rs = stmt_read.executeQuery();
     if (rs.next())
     {w_ziro = Fun.myGetString(rs, "zirovl");}
     rs.close();
		stmt_read.close();
}
catch(Exception sqle)
{
	sqle.printStackTrace();
	System.out.println( sqle.getMessage() );
}
}


  private void Podaci_radnik() {
		try{
			
			String sql="select "+
					          " t1.prezime ,      t1.ime ,"+
					          "       t1.kodbi ,      t1.sifram ,      t2.nazram ,      t2.brbod  "+
					   "from tradniko t1 left join tradmje  t2 on "+
					                                " t1.poduzece  = t2.poduzece and "+
					                                " t1.sifram  = t2.sifram "+ 
					" where t1.poduzece  = ? "+
					" and t1.sifrad = ? ";
			PreparedStatement stmt = con.prepareStatement(sql);
              stmt.setString(1, w_poduzece);
              stmt.setInt(2, w_sifrad);
              ResultSet rs = stmt.executeQuery();
              // Only the first row is read. With no match, the previous worker's name, deduction
              // and workplace fields carry over into the next header.
              if (rs.next())
              {
                  w_prezime = Fun.myGetString( rs, "prezime"); 
                  w_ime = Fun.myGetString( rs, "ime"); 
                  w_kodbi =Fun.myGetDouble( rs, "kodbi");
                  w_sifram =Fun.myGetInt(  rs,  "sifram"); 
                  w_nazram =Fun.myGetString(  rs  , "nazram");
                  w_brbod =Fun.myGetDouble(  rs  , "brbod");  
               
              }
              rs.close();
 			  stmt.close();
			}
			catch(Exception sqle)
			{
				sqle.printStackTrace();
				System.out.println( sqle.getMessage() );
			}
		}
  
  
  private double izracun_netobez()
	{
		double rezultat =0;
		
		try {String sql="select " +
		          " sum(t1.brutizn) as iznos "+
		          " from tradsat t1 left join tvrsat  t2 on "+
		           "			 t1.poduzece  = t2.poduzece and "+
		           "			 t1.sifvrsat  = t2.sifvrsat "+ 
		            		" where t1.poduzece = ? " +
		            		" and t1.brobrad between ? and ? " +
		            		" and t1.sifrad = ? " +
		            		" and t2.vrstsat= 2";
              
		            PreparedStatement stmt = con.prepareStatement(sql);
		            stmt.setString(1, w_poduzece);
		            stmt.setString(2, wbrobradod);
		            stmt.setString(3, wbrobraddo);
		            stmt.setInt(4, w_sifrad);
		            ResultSet rs = stmt.executeQuery();
		           if (rs.next())
		          { 
		        	 	  rezultat  = Fun.myGetDouble(  rs, "iznos");
		          }
		           rs.close();
		           stmt.close();
		        }
		              catch(Exception sqle)
		        		{  
		        		     sqle.printStackTrace();
		        		     System.out.println( sqle.getMessage() );     		     
		        		}
	return rezultat;
	}
	
//---------------------------------------------
  private void ispis_ukupno_bruto_p(double s_suma,String s_naziv)
{

	
			try
			{
			
			  BaseFont  wtimes = BaseFont.createFont(fontpath,BaseFont.CP1250,BaseFont.EMBEDDED);
			  java.text.DecimalFormat fiznos  = new java.text.DecimalFormat("###,###,##0.00");
   	
   				// Fontovi za ispis
   
				final Font     	  cour10b = new Font(wtimes, 9, Font.BOLD);
     
				Table zagtable2 =  null;
				Cell celz2 = null;
      
					zagtable2 = this.getTable_1();
					zagtable2.setOffset(-5f);
					
					celz2 = new Cell(new Phrase(s_naziv, cour10b));
					  celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);   
				      celz2.setBorder(Cell.TOP);
				      zagtable2.addCell(celz2);
				      
				      celz2 = new Cell(new Phrase("", cour10b));
					  celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);
					  // The colspan of 3 plus the label and the amount make up the five body
					  // columns, which puts the total in the last column (receipts). The _o
					  // variant uses a colspan of 2 and a trailing empty cell to place its total
					  // under deductions instead.
					  celz2.setColspan(3);
				      celz2.setBorder(Cell.TOP);
				      zagtable2.addCell(celz2);

				    
				     
				      celz2 = new Cell(new Phrase(fiznos.format(s_suma), cour10b));
				      celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				      celz2.setBorder(Cell.TOP);
				      zagtable2.addCell(celz2);
				 
			 
			       if(!writer.fitsPage(zagtable2, 15f))
			       {
				     document.newPage();
				     PageHead();
			       }			        
			          document.add(zagtable2);  
			      
		   }
		   catch (Exception e)
		   {
			 e.printStackTrace();  
		   }    		
	
	// These assignments change only the local parameters and have no effect on the caller.
	s_suma =0F;
	s_naziv ="";
	
	
}
//---------------------------------------------
  private void ispis_ukupno_bruto_o(double s_suma,String s_naziv)
{

	
			try
			{
			  BaseFont  wtimes = BaseFont.createFont(fontpath,BaseFont.CP1250,BaseFont.EMBEDDED);
			  java.text.DecimalFormat fiznos  = new java.text.DecimalFormat("###,###,##0.00");
			 
   	
   				// Fontovi za ispis
   
				final Font     	  cour10b = new Font(wtimes, 9, Font.BOLD);
				
     
				Table zagtable2 =  null;
				Cell celz2 = null;
      
					zagtable2 = this.getTable_1();
					zagtable2.setOffset(-5f);
					
					celz2 = new Cell(new Phrase(s_naziv, cour10b));
					  celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
				      celz2.setBorder(Cell.TOP);
				      zagtable2.addCell(celz2);
				      
				      celz2 = new Cell(new Phrase("", cour10b));
					  celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);
					  celz2.setColspan(2);
				      celz2.setBorder(Cell.TOP);
				      zagtable2.addCell(celz2);

				    
				     
				      celz2 = new Cell(new Phrase(fiznos.format(s_suma), cour10b));
				      celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				      celz2.setBorder(Cell.TOP);
				      zagtable2.addCell(celz2);
				 
				      celz2 = new Cell(new Phrase("", cour10b));
					  celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);
				      celz2.setBorder(Cell.TOP);
				      zagtable2.addCell(celz2);
			 
			       if(!writer.fitsPage(zagtable2, 15f))
			       {
				     document.newPage();
				     PageHead();
			       }
			        
			          document.add(zagtable2);  
			      
		   }
		   catch (Exception e)
		   {
			 e.printStackTrace();  
		   }    		
	
	s_suma =0F;
	s_naziv ="";
}
//----------------------------------------------------------------
	  
	  private void ispis_odbici(String w_naziv, double w_iznos, double w_iznos1)
	  {
		  java.text.DecimalFormat fiznos  = new java.text.DecimalFormat("###,###,##0.00");
		  // Unlike fiznos, this pattern drops trailing zeros, so hours print as 8 or 7.5 rather
		  // than 8.00.
		  java.text.DecimalFormat	  fiznosn  = new java.text.DecimalFormat("###,###,###.##" );
		  try{
			  BaseFont  wtimes = BaseFont.createFont(fontpath,BaseFont.CP1250,BaseFont.EMBEDDED);
				final Font     	   cour10 = new Font(wtimes, 9, Font.NORMAL);
				Cell cell =null;
				Table datatable = null;
				datatable = this.getTable_1();
				datatable.setOffset(-7f);
				     
				
				cell = new Cell(new Phrase(w_naziv,cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			
				datatable.addCell(cell);
				
			
				// A zero hour count is left blank instead of being printed as 0.
				if (w_iznos1==0F)
			{cell = new Cell(new Phrase("",cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					
				datatable.addCell(cell);}
				else
			{cell = new Cell(new Phrase(fiznosn.format(w_iznos1),cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
						
					datatable.addCell(cell);}
	
				
				cell = new Cell(new Phrase("",cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				datatable.addCell(cell);
				
				
				
				// Deductions are placed in the fourth column, and the receipts column stays empty.
				cell = new Cell(new Phrase(fiznos.format(w_iznos),cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				
				datatable.addCell(cell);
				
				
				cell = new Cell(new Phrase("", cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				
				datatable.addCell(cell);
				
				if(!writer.fitsPage(datatable, 5f))
				{ document.newPage();
				PageHead();}
				
				document.add(datatable);
		  }
		  catch (Exception e)
		  {e.printStackTrace();}
	  }
//-----------------------------------------------------------------------
	  
	  private void ispis_primici(String w_naziv, double w_iznos, double w_iznos1,double w_brutos)
	  {
		  java.text.DecimalFormat fiznos  = new java.text.DecimalFormat("###,###,##0.00");
		  java.text.DecimalFormat	  fiznosn  = new java.text.DecimalFormat("###,###,###.##" );
		  try{
			  BaseFont  wtimes = BaseFont.createFont(fontpath,BaseFont.CP1250,BaseFont.EMBEDDED);
				final Font     	   cour10 = new Font(wtimes, 9, Font.NORMAL);
				Cell cell =null;
				Table datatable = null;
				datatable = this.getTable_1();
				datatable.setOffset(-7f);
				     
				
				cell = new Cell(new Phrase(w_naziv,cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			
				datatable.addCell(cell);
				
			
				if (w_iznos1==0)
			{cell = new Cell(new Phrase("",cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					
				datatable.addCell(cell);}
				else
			{cell = new Cell(new Phrase(fiznosn.format(w_iznos1),cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
						
					datatable.addCell(cell);}
	
				// A zero rate or percentage leaves the third column blank. The amount goes into
				// the fifth column.
				if (w_brutos==0)
				{cell = new Cell(new Phrase("",cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
						
					datatable.addCell(cell);}
				else
				{cell = new Cell(new Phrase(fiznosn.format(w_brutos),cour10));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
							
						datatable.addCell(cell);}
				
				
				cell = new Cell(new Phrase("",cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				datatable.addCell(cell);
				
				
				
				cell = new Cell(new Phrase(fiznos.format(w_iznos),cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				
				datatable.addCell(cell);
				
				if(!writer.fitsPage(datatable, 5f))
				{ document.newPage();
				PageHead();}
				
				document.add(datatable);
		  }
		  catch (Exception e)
		  {e.printStackTrace();}
	  }
//-----------------------------------------------------------------------
	  private void ispis_prazni_red()
	  {
		  try{
		  BaseFont  wtimes = BaseFont.createFont(fontpath,BaseFont.CP1250,BaseFont.EMBEDDED);
		  final Font     	   cour04 = new Font(wtimes, 4, Font.NORMAL);
		  
		  
		  Table zagtable2 =  null;
	  Cell celz2 = null;
	      
  				zagtable2 = this.getTable_1();
  				zagtable2.setOffset(0f); 
		         
  				celz2 = new Cell(new Phrase("", cour04));
  				celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
  				// A single cell spanning all five columns, so the row is valid for the five-column
  				// table.
  				celz2.setColspan(5);
  				zagtable2.addCell(celz2);
       
        
       if(!writer.fitsPage(zagtable2, 15f))
       {
	     document.newPage();
	     PageHead();
       }
        
          document.add(zagtable2);   
        
	  
		  
	  }
	  catch (Exception e)
	  {e.printStackTrace();}
	  }
	  	
	  private void ispis_komentara(){
	         
		  // ispis napomene o potpisu
			
			BaseFont bf = null;
		      try
		      {
		     bf = BaseFont.createFont(fontpath,BaseFont.CP1250,BaseFont.EMBEDDED);
		   PdfContentByte cb = writer.getDirectContent();	 
		  
		   cb.beginText();
		   String potpis = "Lista je pisana na elektroničkom računalu,te je punovažeća bez potpisa i pečata";
		   cb.setFontAndSize(bf,9);
		   // Drawn at a fixed position near the bottom of the current page, in points from the
		   // lower-left corner, regardless of where the tables ended. If the font cannot be
		   // loaded, the note is silently skipped.
		   cb.showTextAligned(PdfContentByte.ALIGN_CENTER ,potpis,24F,44F, 0);
		   cb.endText();
		      }
		      catch(com.lowagie.text.DocumentException e){
		      } catch( java.io.IOException eie) {  }
		  }

   }
