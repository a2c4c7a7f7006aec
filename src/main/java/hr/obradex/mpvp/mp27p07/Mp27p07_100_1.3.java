package hr.obradex.mpvp.mp27p07;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;
import hr.obradex.util.Fun;
import hr.obradex.util.ProgressBean;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

public class Mp27p07_100_1 implements ProgressBean {

   String fontpath = "";
   Connection con;
  
  int primka_inventure = 0;  
    static Document document = null;
   static PdfWriter writer;
 
  public String w_greska   = "";  
  public double w_greska_t = 0.;  

  public int    w_rabat1_u_marzu = 0;  
  public int    w_zapisnik_u_marzu =0; 

  public String w_poduzece  = "0";      
  public String w_trgovina  = "0";      
  public String w_godina    = "0";   
  
  String sifre_vrste_prometa_in  = ""; 
  public String w_naztrg = "";      

   DecimalFormat f_cijena;

    public double k2_rabvrije = 0.; 
    public double k2_fakvrije = 0.; 
    public double k2_marvrije = 0.; 
    public double k2_mpvrijebez = 0.;        
    public double k2_porvrije = 0.; 
    public double k2_mpvrije = 0.;   
    public double k2_zavtro  = 0.;  
    public double k2_vpet = 0.; 
    public double k2_vpetkol = 0.; 

    public double k_fakcije = 0.; 
    public double k_rabat = 0.; 
    public double k_rabvrije = 0.; 
    public double k_marvrije = 0.; 
    public double k_mpvrijebez = 0.;    
    public double k_porvrije = 0.; 
    public double k_mpvrije = 0.;   
    public double k_vpet = 0.;   
    public double k_vpetkol = 0.;   
  
    public double k_zavtro  = 0.;    
    public double k_zavtro1 = 0.;    
    public double k_zavtro2 = 0.;    
    public double k_zavtro3 = 0.;    
 
    public Double w_fakcije   = new Double(0.); 	
    public Double w_jrabat    = new Double(0.); 	
    public Double w_marvrije  = new Double(0.);   
    public Double w_mpvrijebez= new Double(0.);   
    public Double w_porvrije  = new Double(0.); 	
    public Double w_mpvrije   = new Double(0.); 	
    public Double w_vpet      = new Double(0.); 	
    public Double w_vpetkol   = new Double(0.); 	    
    public Double w_zavtro    = new Double(0.);    
    public Double w_zavtro1   = new Double(0.);    
    public Double w_zavtro2   = new Double(0.);    
    public Double w_zavtro3   = new Double(0.);    

    public String sifre_prometa_zapisnik ="";       

  private void PageHead (String args[], String sifprom ) {
   
      try {
         
          BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
          Font cour8                   = new Font(wtimes, 8, Font.NORMAL);
          Font cour10                  = new Font(wtimes, 12, Font.NORMAL);
          Font cour_naslov_b     = new Font(wtimes, 20, Font.BOLD);

          Table tablenaslov   = getTableNaslov();
          Cell cellnaslov     = new Cell(new Phrase(Fun.Convert("Rekapitulacija stanja zaliha"), cour_naslov_b));
          
                     cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);            
                     tablenaslov.addCell(cellnaslov);
                     document.add(tablenaslov);
          
                    String dodatak_naslovu ="";
          if (dodatak_naslovu.trim().compareTo("") != 0) {
                    tablenaslov   = getTableNaslov();
                    cellnaslov = new Cell(new Phrase(dodatak_naslovu, cour8));
                    cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
                    tablenaslov.addCell(cellnaslov);
                    tablenaslov.setOffset(-10f);
                    document.add(tablenaslov);
          }
          
         
            String ddd = args[11].trim();       
            String dday   = ddd.substring(0,2);
            String dmonth = ddd.substring(3,5);
          String dyear  = ddd.substring(6);
          
          ddd = args[12].trim();
          String dday_1   = ddd.substring(0,2);
          String dmonth_1 = ddd.substring(3,5);
          String dyear_1  = ddd.substring(6);          
          
          
          tablenaslov   = getTableNaslov();
          cellnaslov = new Cell(new Phrase(Fun.Convert("Od datuma  "+
                             dday+"."+dmonth+"."+dyear+"."+" do  "+
                             dday_1+"."+dmonth_1+"."+dyear_1+"."), 
                             cour10));
          cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
          tablenaslov.addCell(cellnaslov);
          tablenaslov.setOffset(0f);
          document.add(tablenaslov);
          
          citaj_trgovinu();
          tablenaslov   = getTableNaslov();
          cellnaslov = new Cell(new Phrase(Fun.Convert("Trgovina: "+
                             args[3].trim()+"  "+
                             w_naztrg), cour10));
          cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);   
          tablenaslov.addCell(cellnaslov);
          tablenaslov.setOffset(0f);
          document.add(tablenaslov);

          tablenaslov   = getTableNaslov7(1);
          cellnaslov = new Cell(new Phrase("", cour10));
             cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);   
             tablenaslov.addCell(cellnaslov);
          cellnaslov = new Cell(new Phrase("NAB. iznos", cour10));
             cellnaslov.setHorizontalAlignment(Cell.ALIGN_RIGHT);   
             tablenaslov.addCell(cellnaslov);
          cellnaslov = new Cell(new Phrase("Marža", cour10));
             cellnaslov.setHorizontalAlignment(Cell.ALIGN_RIGHT);   
             tablenaslov.addCell(cellnaslov);
          cellnaslov = new Cell(new Phrase("Rabat", cour10));
             cellnaslov.setHorizontalAlignment(Cell.ALIGN_RIGHT);   
             tablenaslov.addCell(cellnaslov);
          cellnaslov = new Cell(new Phrase("Osnovica", cour10));
             cellnaslov.setHorizontalAlignment(Cell.ALIGN_RIGHT);   
             tablenaslov.addCell(cellnaslov);
          cellnaslov = new Cell(new Phrase("Porez", cour10));
             cellnaslov.setHorizontalAlignment(Cell.ALIGN_RIGHT);   
             tablenaslov.addCell(cellnaslov);
          cellnaslov = new Cell(new Phrase("MPC iznos", cour10));
             cellnaslov.setHorizontalAlignment(Cell.ALIGN_RIGHT);   
             tablenaslov.addCell(cellnaslov);
          tablenaslov.setOffset(-10f);
          document.add(tablenaslov);
         
        }catch (Exception e) {
          e.printStackTrace();
      }  	
   }
   
   public class MyPageEvents extends PdfPageEventHelper {
    
    PdfContentByte cb;
    PdfTemplate template;
    BaseFont bf = null;
    
    @Override
    public void  onOpenDocument(PdfWriter writer, Document document) {
           try {
               bf = BaseFont.createFont(BaseFont.HELVETICA, "Cp1252", false);
               cb = writer.getDirectContent();
               template = cb.createTemplate(50, 50);
           } catch (DocumentException de) {  
           } catch (IOException ioe) {
           }
    }
   
    @Override
    public void  onEndPage(PdfWriter writer, Document document) {       
           cb.beginText();
           String potpis ="Acme Data Solutions";
           cb.setFontAndSize(bf, 4);
           cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);
           int pageN = writer.getPageNumber();
           String text = "Strana   " + pageN + "  /  ";
           cb.setFontAndSize(bf, 8);     
           cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534,18, 0);
           cb.endText();
           // total page count is filled into this template when the document closes
           cb.addTemplate(template, 534, 18);
    }
    
    public void onCloseDocument(PdfWriter writer, Document document) {
             template.beginText();
             template.setFontAndSize(bf, 8);
             template.showText(String.valueOf(writer.getPageNumber() - 1));
             template.endText();
    }
   }    

   private Table getTableNaslov () throws BadElementException, DocumentException {
    
       Table datatable = new Table(1);
       datatable.setPadding(1);
       datatable.setSpacing(0);
      
      float[] headerwidths =  {100};                 
       
       datatable.setWidths(headerwidths );            
       datatable.setWidth(100);                       
       datatable.setAutoFillEmptyCells(true);         
       datatable.setBorderWidth(0);
       datatable.setDefaultCellBorder(Table.NO_BORDER);
       datatable.setDefaultRowspan(1);
       
       
        return     datatable;
   }	  

private Table getTableNaslov7 (int border) throws BadElementException, DocumentException {
    
       Table datatable = new Table(7);
       datatable.setPadding(1);
       datatable.setSpacing(0);
      
      float[] headerwidths =  {20, 10, 10, 10, 10, 10, 10};                 
       
       datatable.setWidths(headerwidths );            
       datatable.setWidth(100);                       
       datatable.setAutoFillEmptyCells(true);         
       datatable.setBorderWidth(0);
       
          switch (border) {
            case 1  :    
              datatable.setDefaultCellBorder(Table.BOTTOM);
              break;
            case 2  :    
              datatable.setDefaultCellBorder(Table.TOP);
              break;
            case 3  :    
              datatable.setDefaultCellBorder(Table.TOP | Table.BOTTOM);
              break;
            default :    
              datatable.setDefaultCellBorder(Table.NO_BORDER);    
              break;
          }
     
       datatable.setDefaultRowspan(1);
       
       
        return     datatable;
}	 
   
  
private boolean citaj_trgovinu () {
      
       try {
		 
        String sql  =  "select t1.poduzece, "+
                         "       t1.siftrg  , "+
                         "       t1.sifpart , "+
                         "       t2.nazpart1    "+
                         " from ttrgovin t1 ,"+
                         "tpartner t2 where t1.poduzece = ?"+
                         " and   t2.poduzece = ?"+
                         " and   t1.siftrg   = ?"+
                         " and   t1.sifpart = t2.sifpart "+
                         " order by 1,2" ;
        
        PreparedStatement   stmt_read  = con.prepareStatement(sql);
        stmt_read.setString(1, w_poduzece.trim());
        stmt_read.setString(2, w_poduzece.trim());
        stmt_read.setString(3, w_trgovina.trim());
        ResultSet rs = stmt_read.executeQuery();
		 
        if(rs.next()) {
         try {   w_naztrg = rs.getString(4).substring(0,35);
         }catch (Exception sqle) {   w_naztrg = rs.getString(4);
         }	 
        }
        else {
               w_naztrg       = "Trgovina misteriozno nestala!";
         }
       rs.close();
       stmt_read.close();
        
       }catch (Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
       }
    return true;
   } 	  
  
private void stampaj_vrstu_prometa (String args[], 
                                    int sifprom, 
                                    Object[][] porezi, 
                                    Object[][] porezi1,
                                    String nazprom                                        
                                   ) {
	   
  
  try {
         Font cour8 ;
        cour8 = new Font(BaseFont.createFont(fontpath, "Cp1250", true), 12, Font.NORMAL);       
     	 
         String ddd = args[11].trim();       
         String dday   = ddd.substring(0,2);
         String dmonth = ddd.substring(3,5);
         String dyear  = ddd.substring(6);
          
         ddd = args[12].trim();
         String dday_1   = ddd.substring(0,2);
         String dmonth_1 = ddd.substring(3,5);
         String dyear_1  = ddd.substring(6);

         int primka_inventure = Integer.parseInt(args[13]);
         String sql           ="";
         
          String s_marza = "       sum(t1.jmpmarza  * t1.kolicina) as s_marza, ";
          if( w_rabat1_u_marzu == 1 ) {
            s_marza = "  sum(case when (t1.formula=1) then (t1.jmpmarza  * t1.kolicina)+(t1.jrabat    * t1.kolicina) "
                  +                            "        else (t1.jmpmarza  * t1.kolicina) end) as s_marza,  " ;     
          }
          if( w_zapisnik_u_marzu == 1    ) {
            s_marza = "  sum(case when (t1.formula=1) then (t1.jmpmarza  * t1.kolicina)+(t1.jrabat    * t1.kolicina) "+
                      "           else (case when (t1.formula=8) then ( t1.jmpvrije-t1.vporez ) else (t1.jmpmarza  * t1.kolicina) end) "+
                      "      end ) as s_marza,  " ;     
          }
         
      
          sql =        
                " select t1.poduzece ,"                                          +"\n"+
                "        t1.siftrg   ,"                                          +"\n"+
                "        t1.godpri   ,"                                          +"\n"+
                "        t1.datpri   ,"                                          +"\n"+
                "        t1.bropri   ,"                                          +"\n"+
                "        t2.brdost   ,"                                          +"\n"+
                "        t2.datdost  ,"                                          +"\n"+
                "        t2.sifpart  ,"                                          +"\n"+
                "        t2.sifprom, "                                           +"\n"+
     
                "        sum(t1.jfakvrije * t1.kolicina)  as s_fakvrije  ,"      +"\n"+
                "        sum((t1.jfakvrije * t1.kolicina) - (t1.jrabat * t1.kolicina))  as s_nabvrije ,"      +"\n"+
                "        sum(t1.jrabat    * t1.kolicina)  as s_rabat ,"          +"\n"+
                "        sum(t1.jtros1    * t1.kolicina)  as s_tros1 ,"          +"\n"+
                "        sum(t1.jtros2    * t1.kolicina)  as s_tros2 ,"          +"\n"+
                "        sum(t1.jtros3    * t1.kolicina)  as s_tros3 ,"          +"\n"+

                 s_marza +"\n"+
                 
                 
                 "  sum(case when (t1.formula=8) then t1.jmpvrije else (t1.jmpvrije * t1.kolicina) end) as s_mpvrije ,"+"\n" +
                 "  sum(case when (t1.formula=8) then t1.vporez   else (t1.vporez * t1.kolicina) end)   as s_porez   ,"+"\n" +
                 
          "        sum(t1.vpet )                    as s_vpet      , "      +"\n"+                 
          "        sum(t1.kolicina )                as s_kolicina  , "      +"\n"+                  
          "        t2.datrac        ,"                                          +"\n"+
          "        t2.brrac                           "                                          +"\n"+
          "  from tprista_mp t1, "+"\n"+
          "       tprigla_mp t2  "+"\n"+
          " where t1.poduzece    = ?"                  +"   and t1.siftrg      = ?"                  +
          "   and t1.godpri      = ?"                  +     "   and t1.poduzece    = t2.poduzece         "+
          "   and t1.siftrg      = t2.siftrg           "                                                  +"\n"+
          "   and t1.godpri      = t2.godpri           "                                                  +"\n"+
          "   and t1.bropri      = t2.bropri           "                                                  +"\n"+
          "   and t1.bropri      <> "+primka_inventure +
          "   and t1.formula     < 9                   "                                                  +"\n"+
          "   and t2.sifprom = "+sifprom               +sifre_vrste_prometa_in+                              "\n"+
          "   and t1.datpri  between '"+java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday) + 
                        "'"+" and '" + java.sql.Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1)+"'"+
          " group by  t1.poduzece,t1.siftrg,t1.godpri,t1.datpri,t1.bropri,t2.brdost,t2.datdost,t2.sifpart,t2.sifprom,t2.datrac,t2.brrac  "+"\n"+
          " order by  t1.poduzece,t1.siftrg,t1.godpri"+args[15].trim(); 

        PreparedStatement   stmt  = con.prepareStatement(sql);
        stmt.setString(1, w_poduzece.trim());
        stmt.setString(2, w_trgovina.trim());
        stmt.setString(3, w_godina);
         
        ResultSet rs = stmt.executeQuery();
       
      f_cijena      = new DecimalFormat("###,##0.00");     

       Cell cell ;
      while(rs.next()){ 
         
               try {
                      ddd = rs.getString(7).trim();       
                    dday   = ddd.substring(8);
                    dmonth = ddd.substring(5,7);
                  dyear  = ddd.substring(0,4);
               }catch (Exception sqle) {
                       dday="  ";
                     dmonth="  ";
                       dyear="    ";
               }	 

                  ddd = rs.getString(4).trim();       
                  dday   = ddd.substring(8);
                  dmonth = ddd.substring(5,7);
                  dyear  = ddd.substring(0,4);
               
                  String sifpart = rs.getString(8);
                        citaj_partnera(sifpart );
                     
                  
                   try {    
                  w_fakcije        = Fun.myGetDouble(rs,"s_fakvrije");                                                                      
                  k_fakcije        = Fun.myGetDouble(rs,"s_fakvrije");                                                                                                    

                  w_jrabat         = Fun.myGetDouble(rs,"s_rabat");   
                  k_rabat          = Fun.myGetDouble(rs,"s_rabat");   

                  k_rabvrije = k_rabat ;
                  
                  k_zavtro1  = Fun.myGetDouble(rs,"s_tros1");
                  k_zavtro2  = Fun.myGetDouble(rs,"s_tros2");
                  k_zavtro3  = Fun.myGetDouble(rs,"s_tros3");

                  w_zavtro1    = Fun.myGetDouble(rs,"s_tros1");                                
                  w_zavtro2    = Fun.myGetDouble(rs,"s_tros2");                                
                  w_zavtro3    = Fun.myGetDouble(rs,"s_tros3");                                

                  k_zavtro  = k_zavtro1 + k_zavtro2 + k_zavtro3 ; 
                  w_zavtro  = new Double(k_zavtro); 

                  k_fakcije  += w_zavtro;

                  k_vpet     = Fun.myGetDouble(rs,"s_vpet");                                
                  k_vpetkol  = Fun.myGetDouble(rs,"s_kolicina");                                

                  w_vpet     = Fun.myGetDouble(rs,"s_vpet");                                
                  w_vpetkol  = Fun.myGetDouble(rs,"s_kolicina");                                

                  k_marvrije  = Fun.myGetDouble(rs,"s_marza");                                  
                  w_marvrije  = Fun.myGetDouble(rs,"s_marza");                                   
               
                  k_mpvrije   = Fun.myGetDouble(rs,"s_mpvrije");                                     
                  w_mpvrije   = Fun.myGetDouble(rs,"s_mpvrije");                                                              
               
                  k_porvrije  = Fun.myGetDouble(rs,"s_porez");                                                               
                  w_porvrije  = Fun.myGetDouble(rs,"s_porez");                                                               
               
                  k_mpvrijebez  = k_mpvrije - k_vpet - k_porvrije ;                                                                                                                              
                 
                  w_mpvrijebez  = new Double(k_mpvrijebez);    
                   
                  String pom = Fun.myGetString(rs,"sifprom"); 
                  if( sifre_prometa_zapisnik.indexOf(pom) > -1 )  {
                      k_marvrije = k_mpvrijebez;
                     w_marvrije = k_mpvrijebez;
                  }
               } catch (Exception e) {  
                   
               }
               
               
                k2_rabvrije += k_rabat ;
                k2_fakvrije += k_fakcije;
                k2_marvrije += k_marvrije;
                k2_mpvrijebez += k_mpvrijebez;                
                k2_porvrije += k_porvrije;
                k2_mpvrije  += k_mpvrije ;        
                k2_zavtro   += k_zavtro  ;        
                k2_vpet     += k_vpet    ;        
                k2_vpetkol  += k_vpetkol ;  
                
                
                double pom_kontrola =0.;
                
                  pom_kontrola =  k_fakcije -k_rabat +   k_zavtro + k_marvrije - k_mpvrijebez  ;   
                if( Math.abs(pom_kontrola) > 1. ) {
                   w_greska_t += pom_kontrola;
                   w_greska = w_greska +"-------------->"+
                                        rs.getString(5)+"/"+rs.getString(2)+"-------"+
                                        "/"+pom_kontrola+" / "+w_greska_t+"\n";                             
                }
           }

      citaj_poreze(porezi, porezi1, args, sifprom);

             Table datatable = getTableNaslov7(0);
                 cell      = new Cell(new Phrase( nazprom.trim(), cour8));
                     cell.setHorizontalAlignment(Cell.ALIGN_LEFT);             datatable.addCell(cell);
                 cell      = new Cell(new Phrase(f_cijena.format(k2_fakvrije-k2_rabvrije),  cour8));
                     cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);            datatable.addCell(cell);
                 cell      = new Cell(new Phrase(f_cijena.format(k2_marvrije), cour8));
                     cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);            datatable.addCell(cell);
                 cell      = new Cell(new Phrase("", cour8));  
                     cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);            datatable.addCell(cell);
                 cell      = new Cell(new Phrase(f_cijena.format(k2_mpvrije-k2_porvrije), cour8));  
                     cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);            datatable.addCell(cell);
                 cell      = new Cell(new Phrase(f_cijena.format(k2_porvrije), cour8));  
                     cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);            datatable.addCell(cell);
                 cell      = new Cell(new Phrase(f_cijena.format(k2_mpvrije), cour8));  
                     cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);            datatable.addCell(cell);
             if (!writer.fitsPage(datatable)) document.newPage();
             
             datatable.setOffset(-10f);
             document.add(datatable);

        rs.close();
        stmt.close();
       } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
      }
  }    
  }
