package hr.obradex.mpvp.mp27p07;

import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;
import hr.obradex.mpvp.mp54p03.Mp54p03_9;
import hr.obradex.util.Fun;
import hr.obradex.util.ProgressBean;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;

public class Mp27p07_100_1 implements ProgressBean
{
  String fontpath="";
  Connection con; 
  /**
   * Static and shared by all instances. The document and writer must be open before any report
   * method runs, because each one writes into them directly.
   */
  static Document document=null;
  static PdfWriter writer;

  public  String  w_poduzece="0";
  public  String  w_nivo="0";
  public  String  w_skladiste="0";
  public  String  w_trgovina="0";
  public  String  w_godina="0";   
  public  String  w_status="0";   
  public  String  w_operater="";   
  public  int  wbrojac=0;
  DecimalFormat f_cijena;
  public  double stanjetrg_mpciznos=0.;
  public  double stanjetrg_nabiznos=0.;
  public  double stanjetrg_marza=0.;
  public  double stanjetrg_rabat=0.;
  public  double stanjetrg_porez=0.;
  /**
   * Static, so every instance shares these six amounts and they keep their values between runs.
   * izracunaj_izlaz_donos reads them only after myprg.main(par) returns.
   */
  public  static double mp27p07_2_iznosi[]={0.,0.,0.,0.,0.,0.};
  public  int i;
  public  double pom_calc=0.;
  public  int ppppp=0;
  GregorianCalendar donos_od =new GregorianCalendar();
  GregorianCalendar donos_do =new GregorianCalendar();

  
  private void stampaj_zalihe_po_tarifnim_grupama(String params[])            
  {
    try {
      BaseFont wtimes= BaseFont.createFont(fontpath,"Cp1250", true);
      Font cour8= new Font(wtimes, 12, Font.NORMAL);
      Font bold12= new Font(wtimes, 12, Font.BOLD);
      Font cour10b= new Font(wtimes, 12, Font.BOLD);
      Font cour10= new Font(wtimes, 12, Font.NORMAL);

      String datum_od="";
      String datum_do="";      
	  
      // params[11] and params[12] must be dates in dd/MM/yyyy form. Otherwise the exception is
      // caught at the bottom and the section is not printed.
      java.util.Date pom= Fun.Str2Date(params[11].trim(), "dd/MM/yyyy");
	  java.util.GregorianCalendar dod= new java.util.GregorianCalendar();  
	  dod.setTime(pom);
      datum_od=format(dod);

      pom= Fun.Str2Date(params[12].trim(), "dd/MM/yyyy"); 
	  java.util.GregorianCalendar ddo= new java.util.GregorianCalendar();  
	  dod.setTime(pom);
      datum_do=format(ddo);

    Table datatable;
    String sql;
    Cell cell;
    datatable = getTableNaslov7(1); 
    cell = new Cell(new Phrase("Stanje zliha po šiframa poreza", cour8));
    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    cell.setColspan(7);
    datatable.addCell(cell);   
    
    // The page is checked before adding, so a small table moves whole to a new page instead of
    // splitting.
    if (!writer.fitsPage(datatable)){document.newPage();} 
    datatable.setOffset(10f);
    document.add(datatable);

      // The rows are grouped per tax code and rate, and only rate rows with status 0 are joined. A
      // tax code with several status 0 rates therefore shows up once per rate.
      sql = "select t2.sifpor, t2.nazpor , t4.stopa1 , sum(vrizal) as suma " +
            " from tzalihe_mp t1,tporez t2,tartikli t3 , tporstop t4 " +
            " where t1.siftrg   = ? " + 
            "   and t1.poduzece = t2.poduzece  " + 
            "   and t2.sifpor   = t3.sifpor    " + 
            "   and t1.poduzece = t3.poduzece  " + 
            "   and t1.sifart   = t3.sifart    " + 
            "   and t4.poduzece = t2.poduzece  " +
            "   and t4.sifpor   = t2.sifpor    " +
            "   and t1.poduzece = ? " + 
            "   and t1.godzal = ? " + 
            "   and t4.status   = 0   " + 
            " group by t2.sifpor, t2.nazpor , t4.stopa1 " ;
           
      Fun.MyDebug(sql);
      PreparedStatement stmt = con.prepareStatement(sql); 
      stmt.setString(1, w_trgovina);
      stmt.setString(2, w_poduzece);
      stmt.setString(3, w_godina);
      ResultSet rs = stmt.executeQuery();
 
    datatable = getTablePorZag();
    cell = new Cell(new Phrase("Porez", cour10b));
    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    datatable.addCell(cell);   
    cell = new Cell(new Phrase("Naziv poreza", cour10b));
    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    datatable.addCell(cell);   
    cell = new Cell(new Phrase("Osnovica", cour10b));
    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    datatable.addCell(cell);   
    cell = new Cell(new Phrase("Porez", cour10b));
    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    datatable.addCell(cell);   
    cell = new Cell(new Phrase("Ukupno", cour10b));
    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    datatable.addCell(cell);  
      
      if (!writer.fitsPage(datatable)){document.newPage();} 
      datatable.setAlignment(Element.ALIGN_RIGHT);
      document.add(datatable);

    Table crta = getTableCrta1();
    cell = new Cell(new Phrase("", cour8));
    crta.addCell(cell);
    // The -15 offset draws the line directly under the header row.
    crta.setOffset(-15f);
    crta.setAlignment(Element.ALIGN_RIGHT);
    document.add(crta);

    // A negative offset pulls each row table up against the one above, so the rows stack as a
    // single grid. It is reset inside the loop so every row gets the same pull.
    int pomak=-12;
    double s_osnov=0.;
    double s_por=0.;
    double s_suma=0.;
    // If the query returns no rows, only the header and a totals row of zeros are printed.
    while (rs.next()) {
    datatable = getTablePorRed();
    cell = new Cell(new Phrase(String.valueOf(Fun.myGetInt(rs,  "sifpor")), cour10b));
    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    datatable.addCell(cell);   
    cell = new Cell(new Phrase(String.valueOf(Fun.myGetString(rs,"nazpor").trim())+" "+Fun.myGetDouble(rs, "stopa1")+"%", cour10b));
    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    datatable.addCell(cell);   
    double pom_suma=Fun.myGetDouble(rs, "suma"); 
    // The tax is taken out of the gross stock value. For example, a suma of 125.00 and a converted
    // rate of 20 give a tax of 25.00 and a base of 100.00.
    double pom_porez=pom_suma* Fun.Preracunata_stopa(Fun.myGetDouble(rs, "stopa1"))/100;
    // Rounding comes before the subtraction, so base plus tax always equals suma exactly in the
    // printed row.
    pom_porez=Fun.round(pom_porez,2);
    double pom_osn=pom_suma-pom_porez;
    s_osnov=s_osnov+pom_osn;
    s_por=s_por+pom_porez;
    s_suma=s_suma+pom_suma;   
    
    cell = new Cell(new Phrase(f_cijena.format(pom_osn), cour10));
    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    datatable.addCell(cell);   
    cell = new Cell(new Phrase(f_cijena.format(pom_porez), cour10));
    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    datatable.addCell(cell);   
    cell = new Cell(new Phrase(f_cijena.format(pom_suma), cour10));
    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    datatable.addCell(cell);   
      
      if (!writer.fitsPage(datatable)){document.newPage();} 
      datatable.setOffset(pomak);
      datatable.setAlignment(Element.ALIGN_RIGHT);
      document.add(datatable);
      pomak=-12;
      
    }
    datatable = getTablePorRed();
    cell = new Cell(new Phrase("", cour10b));
    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    datatable.addCell(cell);   
    cell = new Cell(new Phrase("UKUPNO PDV :", cour10b));
    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    datatable.addCell(cell);   
    cell = new Cell(new Phrase(f_cijena.format(s_osnov), cour10b));
    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    datatable.addCell(cell);   
    cell = new Cell(new Phrase(f_cijena.format(s_por), cour10b));
    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    datatable.addCell(cell);   
    cell = new Cell(new Phrase(f_cijena.format(s_suma), cour10b));
    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    datatable.addCell(cell);   
      
      if (!writer.fitsPage(datatable)){document.newPage();} 
      // The totals row sits three points lower than the data rows (an offset of -9 instead of
      // -12).
      datatable.setOffset(pomak+3);
      datatable.setAlignment(Element.ALIGN_RIGHT);
      document.add(datatable);    

 
    } catch (Exception sqle) {
    sqle.printStackTrace(); System.out.println(sqle.getMessage());
    }
 
  }
  

   /**
    * Adds the receipt sums for one sifprom to the matching rows of both porezi and porezi1. A row
    * matches when column 0, an Integer, equals the tax code. Only the first wbrojac rows are
    * searched, and codes with no matching row are skipped. Columns 2 to 4 must hold Doubles:
    * column 2 gets base (total minus tax), column 3 gets tax, column 4 gets total.
    */
   public void citaj_poreze(Object porezi[][],Object porezi1[][],String params[], int sifprom)   
  {
  try {
      // The fixed substrings expect exactly dd/MM/yyyy, with the day at 0-2, the month at 3-5 and
      // the year from 6. A shorter string throws and nothing is accumulated.
      String ddd=params[11].trim();
      String dday=ddd.substring(0, 2);
      String dmonth=ddd.substring(3, 5);
      String dyear=ddd.substring(6);
      String ddd_1=params[12].trim();
      String dday_1=ddd_1.substring(0, 2);
      String dmonth_1=ddd_1.substring(3, 5);
      String dyear_1=ddd_1.substring(6);

      // Rows with formula 8 already hold line totals. All other rows are multiplied by kolicina,
      // and vpet is subtracted from the value.
      String sql="select t1.sifpor            ,  " +
            " sum(case when (t1.formula=8) then t1.jmpvrije        " + 
            " else ((t1.jmpvrije * t1.kolicina) - t1.vpet) end),  " + 
            "  " + 
            "  sum(case when (t1.formula=8) then t1.vporez " +
            "       else (t1.vporez * t1.kolicina)  end) " +
            "  from tprista_mp t1 , tprigla_mp t2 " + 
            " where t1.poduzece    = ? " + 
            " and   t1.siftrg      = ? " + 
            " and   t1.godpri      = ? " + 
            " and   t1.poduzece    = t2.poduzece " +
            " and   t1.siftrg      = t2.siftrg " +
            " and   t1.godpri      = t2.godpri " +
            " and   t1.bropri      = t2.bropri " +
            " and   t1.formula     < 9 " +
            " and   t2.sifprom = "+sifprom +
            " and   t1.datpri  between '"+java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday)+ "' and '" + 
                                           java.sql.Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1)+ "'"+
            " group by  t1.sifpor";  
            PreparedStatement stmt_porezi = con.prepareStatement(sql); 
            stmt_porezi.setString(1, w_poduzece.trim());
            stmt_porezi.setString(2, w_trgovina.trim());
            stmt_porezi.setString(3, w_godina);
            ResultSet rs1 = stmt_porezi.executeQuery();
            while (rs1.next())
         {  
             // The tax code must be numeric text, or parsing throws and the remaining rows are
             // skipped.
             ppppp=Integer.parseInt(rs1.getString(1));
             // The loop index and pom_calc are instance fields, so concurrent calls on one
             // instance would overwrite each other.
             for (i=0;i<wbrojac;i++)
               { 
                 if (((Integer) porezi[i][0]).intValue() ==ppppp ){ 
                    pom_calc=( (Double) porezi[i][2]) .doubleValue() + (rs1.getDouble(2)-rs1.getDouble(3));
                    porezi[i][2]= new Double(pom_calc);
                    pom_calc=((Double) porezi[i][3]).doubleValue() + rs1.getDouble(3);
                    porezi[i][3]= new Double(pom_calc);
                    pom_calc=((Double) porezi[i][4]).doubleValue() + rs1.getDouble(2);
                    porezi[i][4]= new Double(pom_calc);

                    pom_calc=( (Double) porezi1[i][2]).doubleValue() + (rs1.getDouble(2)-rs1.getDouble(3));
                    porezi1[i][2]= new Double(pom_calc);
                    pom_calc=((Double) porezi1[i][3]).doubleValue() + rs1.getDouble(3);
                    porezi1[i][3]= new Double(pom_calc);
                    pom_calc=((Double) porezi1[i][4]).doubleValue() + rs1.getDouble(2);
                    porezi1[i][4]= new Double(pom_calc);
                  }
              }     
           }
        rs1.close();
        stmt_porezi.close();
    } catch (Exception sqle) {
    sqle.printStackTrace(); System.out.println(sqle.getMessage());
    }
  }



       /**
        * Formats as yyyy-MM-dd in the time zone of the given calendar.
        */
       public static String format(GregorianCalendar calendar){
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
        fmt.setCalendar(calendar);
        String dateFormatted = fmt.format(calendar.getTime());
        return dateFormatted;
    }

    /**
     * Same as format, but in dd-MM-yyyy order, which is the form passed in par[7] and par[8].
     */
    public static String format_dmy(GregorianCalendar calendar){
        SimpleDateFormat fmt = new SimpleDateFormat("dd-MM-yyyy");
        fmt.setCalendar(calendar);
        String dateFormatted = fmt.format(calendar.getTime());
        return dateFormatted;
    }
    
    /**
     * Runs Mp54p03_9 over the donos_od to donos_do period, then uses the shared amounts it leaves
     * behind. The store totals stanjetrg_* are reduced by the result, so calling this twice
     * subtracts twice.
     */
    private void izracunaj_izlaz_donos(String params[])            
  {
    try {
      BaseFont wtimes= BaseFont.createFont(fontpath,"Cp1250", true);
      Font cour8= new Font(wtimes, 12, Font.NORMAL);
      Font cour8b= new Font(wtimes, 12, Font.BOLD);
      String datum_od="";
      String datum_do="";      
	  
      java.util.Date pom= Fun.Str2Date(params[11].trim(), "dd/MM/yyyy");
	  java.util.GregorianCalendar dod= new java.util.GregorianCalendar();  
	  dod.setTime(pom);
      datum_od=format(dod);

      pom= Fun.Str2Date(params[12].trim(), "dd/MM/yyyy"); 
	  java.util.GregorianCalendar ddo= new java.util.GregorianCalendar();  
	  dod.setTime(pom);
      datum_do=format(ddo);

  // parameters for the Mp54p03_9 run over the carry-over period
      String par[]={"","","","","","","","","","","","","","","","","","","","","","","","","","","",""};
      par[0]=w_poduzece;
      par[1]=w_nivo;
      par[2]=w_skladiste;
      par[3]=w_trgovina;
      par[4]=w_godina;
      par[5]=w_status;
      par[6]="Mp54p01_1";
// The inner catch logs failures from the run and the tables. The outer catch covers font loading
// and date parsing.
try {
      // This overwrites the program name placed in par[6] just above, so the operator is what gets
      // passed on.
      par[6]=w_operater;
      // donos_od and donos_do must be set before this call. Otherwise they still hold the moment
      // the object was created.
      par[7]=format_dmy(donos_od);
      par[8]=format_dmy(donos_do);
      par[9]=w_trgovina;
      par[10]=w_trgovina;
      par[11]="0";
      par[12]="0";
      par[13]="0";
      // Indexes 14 to 16 and 19 to 20 pass wide numeric limits, so no value in those positions is
      // filtered out.
      par[14]="9999";
      par[15]="-99999999";
      par[16]="99999999";
      par[17]="";
      par[18]="";
      par[19]="1";
      par[20]="999999";
      par[21]="1";

    Mp54p03_9  myprg=new Mp54p03_9();
    myprg.main(par);
    Table datatable = getTableNaslov7(0);
    Cell cell = new Cell(new Phrase("donos Izlaz", cour8));
    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    datatable.addCell(cell);   
    cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_iznosi[0]), cour8));
    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    datatable.addCell(cell);    
    cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_iznosi[1]), cour8));
    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    datatable.addCell(cell);    
    cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_iznosi[2]), cour8));
    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    datatable.addCell(cell);    
    cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_iznosi[3]), cour8));
    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    datatable.addCell(cell);    
    cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_iznosi[2]), cour8));
    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    datatable.addCell(cell);    
    cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_iznosi[4]), cour8));
    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    datatable.addCell(cell);   
    cell = new Cell(new Phrase("donos Gotovina popust", cour8));
    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    datatable.addCell(cell);   
    // The gross amount is amount 3 times 1.25, rounded to 2 decimals, and the tax column uses
    // times 0.25. With amount 3 at 40.00 this gives 50.00 and 10.00, and 40.00 + 10.00 = 50.00.
    cell = new Cell(new Phrase(f_cijena.format(Fun.round(mp27p07_2_iznosi[3]*1.25,2)), cour8));
    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    datatable.addCell(cell);    
    cell = new Cell(new Phrase("", cour8));
    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    datatable.addCell(cell);    
    cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_iznosi[3]), cour8));
    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    datatable.addCell(cell);    
    cell = new Cell(new Phrase("", cour8));
    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    datatable.addCell(cell);    
    cell = new Cell(new Phrase("", cour8));
    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    datatable.addCell(cell);    
    cell = new Cell(new Phrase(f_cijena.format(Fun.round(mp27p07_2_iznosi[3]*0.25,2)), cour8));
    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    datatable.addCell(cell);    

    if (!writer.fitsPage(datatable)){document.newPage();} 
    datatable.setOffset(10f);

    datatable = getTableNaslov7(2);
    cell = new Cell(new Phrase("donos Ukupno izlaz", cour8));
    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    datatable.addCell(cell);   
    // The outgoing carry-over is subtracted from the running store totals, using the same rounded
    // values that are printed in this row.
    stanjetrg_mpciznos=stanjetrg_mpciznos-(mp27p07_2_iznosi[0]+Fun.round(mp27p07_2_iznosi[3]*1.25,2));
    stanjetrg_nabiznos=stanjetrg_nabiznos-(mp27p07_2_iznosi[1]);
    stanjetrg_marza=stanjetrg_marza-(mp27p07_2_iznosi[3]);
    stanjetrg_rabat=stanjetrg_rabat-(0.);
    stanjetrg_porez=stanjetrg_porez-(mp27p07_2_iznosi[4]+Fun.round(mp27p07_2_iznosi[3]*0.25,2));
    

    cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_iznosi[0]+Fun.round(mp27p07_2_iznosi[3]*1.25,2)), cour8));
    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    datatable.addCell(cell);    
    cell = new Cell(new Phrase("", cour8));
    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    datatable.addCell(cell);    
    cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_iznosi[2]+mp27p07_2_iznosi[3]), cour8));
    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    datatable.addCell(cell);    
    cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_iznosi[3]), cour8));
    cell = new Cell(new Phrase("", cour8));
    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    datatable.addCell(cell);    
    cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_iznosi[2]), cour8));
    cell = new Cell(new Phrase("", cour8));
    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    datatable.addCell(cell);    
    cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_iznosi[4]+Fun.round(mp27p07_2_iznosi[3]*0.25,2)), cour8));
    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    datatable.addCell(cell);    

    if (!writer.fitsPage(datatable)){document.newPage();} 
    datatable.setOffset(10f);
    

    
    datatable = getTableNaslov7(3);
    cell = new Cell(new Phrase("Stanje trgovine", cour8b));
    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    datatable.addCell(cell);   
    cell = new Cell(new Phrase(f_cijena.format(stanjetrg_mpciznos), cour8));
    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    datatable.addCell(cell);    
    cell = new Cell(new Phrase(f_cijena.format(stanjetrg_nabiznos), cour8));
    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    datatable.addCell(cell);    
    cell = new Cell(new Phrase(f_cijena.format(stanjetrg_marza), cour8));
    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    datatable.addCell(cell);    
    cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_iznosi[3]), cour8));
    cell = new Cell(new Phrase("", cour8));
    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    datatable.addCell(cell);    
    cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_iznosi[2]), cour8));
    cell = new Cell(new Phrase("", cour8));
    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    datatable.addCell(cell);    
    cell = new Cell(new Phrase(f_cijena.format(stanjetrg_porez), cour8));
    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    datatable.addCell(cell);    
    

    if (!writer.fitsPage(datatable)){document.newPage();} 
      datatable.setOffset(10f);

      
  } catch (Exception sqle) {
    sqle.printStackTrace(); System.out.println(sqle.getMessage());
    }
     
  } catch (Exception sqle) {
    sqle.printStackTrace(); System.out.println(sqle.getMessage());
    }
  } 
}
