package hr.obradex.mpvp.mp27p07;

import com.lowagie.text.Cell;
import com.lowagie.text.Document;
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
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class Mp27p07_100_1 implements  ProgressBean {
     
     String fontpath = "";
     
  Connection    con;
  String p_godina = "0";
     
  /**
   * document and writer are static, so every instance writes into the same PDF.
   */
  static  Document document = null;
  static  PdfWriter writer ;
  
  public String w_poduzece = "0";
  public String w_nivo     = "0";
  public String w_skladiste = "0";
  public String w_trgovina  = "0";
  public String w_godina   =  "0";
  public String w_status   =  "0";
  public String w_operater = "";
   DecimalFormat f_cijena;
  public  String w_nazpart1 = "";
  public  String w_nazpart2 = "";
  public  String w_ulpart = "";
  public  String w_opcina = "";
  public  double  k3_rabvrije = 0 ;
  public  double  k3_fakvrije = 0 ;
  public  double  k3_marvrije = 0 ;
  public  double  k3_porvrije = 0 ;
  public  double  k3_mpvrije  = 0 ;
  public  String  w_nazmje ="";
  public  double stanjetrg_mpciznos = 0;
  public  double stanjetrg_nabiznos = 0;
  public  double stanjetrg_marza    = 0;
  public  double stanjetrg_rabat    = 0;
  public  double stanjetrg_ostvareno= 0;
  public  double stanjetrg_porez    = 0;
  public static double[] mp27p07_2_iznosi = {0,0,0,0,0,0};
  public static double[] mp27p07_2_iznosi_u = {0,0,0,0,0,0};
  public static double[] mp27p07_2_iznosi_r = {0,0,0,0,0,0};
  public static double[] mp27p07_2_ulaz     = {0,0,0,0,0,0};
 
  public static double[] mp27p07_2_iznosi_r_d = {0,0,0,0,0,0};
  
   Date odset = new Date();
   Date doset = new Date();
   
   GregorianCalendar donos_od = new GregorianCalendar();
   GregorianCalendar donos_do = new GregorianCalendar();
   
 
/**
 * Loads a partner's name lines, street and place code for the current company, then the place
 * name.
 */
private boolean citaj_partnera( String sifpart) {
 
     
  try {
      
              String SqlStmt = "select * from tpartner  where sifpart = ? " + 
              "   and poduzece= ? " ;
              
   
              PreparedStatement stmt_read = con.prepareStatement(SqlStmt);
              stmt_read.setString(1, sifpart);
              stmt_read.setString(2, w_poduzece);
              ResultSet resultset = stmt_read.executeQuery();
      
     
  
      // Each text field is cut to 35 characters. A value that is shorter, or null, makes substring
      // throw, and the catch then stores the value as read. A null field therefore stays null.
      if (resultset.next()) {
          try {
          w_nazpart1 = resultset.getString("nazpart1").substring(0, 35);
          }
          catch (Exception ccc) {
          w_nazpart1 = resultset.getString("nazpart1");
          }
           try {
          w_nazpart2 = resultset.getString("nazpart2").substring(0, 35);
           }
           catch (Exception ccc) {
          w_nazpart2 = resultset.getString("nazpart2");
           }
          try {
          w_ulpart =  resultset.getString("ulpart").substring(0, 35);  
           }
           catch (Exception ccc) {
          w_ulpart = resultset.getString("ulpart");
           }
          w_opcina =  resultset.getString("sifmje"); 
            
       
         
      }
       else {
           // With no matching partner, the place code falls back to "0" and the place lookup below
           // still runs with it.
           w_nazpart1 = "Partner ne postoji !";
           w_nazpart2 = "Partner ne postoji !";
           w_ulpart   = "Partner ne postoji !";
           w_opcina   = "0";
      } 
    
   resultset.close();
              stmt_read.close();
               SqlStmt="select *          from tmjesto     where sifmje  = ? " + " order by 1" ;
             stmt_read = con.prepareStatement(SqlStmt);
             stmt_read.setString(1, w_opcina);
            resultset = stmt_read.executeQuery();
            if (resultset.next()) 
            { 
                  try {
           w_nazmje = resultset.getString(2).substring(0,35) ;
                     }
                  catch (Exception sqle) {
          w_nazmje  = resultset.getString(2) ;
            }
      
                   
            }
            else {
                 w_nazmje = "Mjesto ne postoji !";
            }
              
            resultset.close();
            stmt_read.close();
          
  }
  catch (Exception sqle) { sqle.printStackTrace();
  System.out.println( sqle.getMessage());
  }
return(true);
}
 

/**
 * Prints the "Ukupan ulaz" row from the k3_* totals, which must already be loaded. It also adds
 * them to the running stanjetrg_* sums, so each call adds again; calling it twice for one period
 * doubles those sums. The sifprom, porezi, porezi1 and nazprom arguments are not read here.
 */
private void stampaj_vrstu_prometa_ukupno_za_period(String[] args,int sifprom,Object[][] porezi,Object[][] porezi1,String nazprom) {
          
  try {
      
     
    // The font is created with Cp1250 encoding and embedded, so Croatian letters print.
    BaseFont  wtimes   = BaseFont.createFont(fontpath,"Cp1250",  true);
        Font  cour8   = new Font (wtimes, 12,  Font.NORMAL );
        String  datum_od = "";
        String  datum_do = "";
        Date pom = Fun.Str2Date(args[11].trim(), "dd/MM/yyyy");
        GregorianCalendar dod = new  GregorianCalendar(); 
        dod.setTime( pom);
        datum_od =  format(dod);
        pom = Fun.Str2Date(args[12].trim(), "dd/MM/yyyy");
        GregorianCalendar ddo = new  GregorianCalendar(); 
        ddo.setTime( pom);
        datum_do =  format(ddo);
        
        Table datatable = getTableNaslov7(2);
  
  Cell cell = new Cell(new Phrase("Ukupan ulaz" , cour8));
  cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
  datatable.addCell(cell);
// The stanjetrg_* fields only grow and are never reset in this class, so they hold the running
// store totals across every row printed so far.
stanjetrg_mpciznos   += k3_mpvrije; 
// Purchase value is invoice value net of discount, e.g. 1000.00 invoiced less 50.00 discount gives
// 950.00.
stanjetrg_nabiznos   += k3_fakvrije - k3_rabvrije; 
stanjetrg_marza      += k3_marvrije  ; 
// Discount is already taken out of the purchase value above, so nothing is added to the discount
// sum.
stanjetrg_rabat      += 0  ; 
// The realised figure takes the full margin of the intake.
stanjetrg_ostvareno  += k3_marvrije  ; 
stanjetrg_porez      += k3_porvrije; 
             // The mp27p07_2_ulaz slots follow the same order as the mp27p07_2_iznosi slots: 0
             // retail, 1 purchase, 2 margin, 3 discount, 4 tax, 5 unused. This lets intake and
             // output figures be combined slot by slot.
             mp27p07_2_ulaz[0] =  k3_mpvrije;
             mp27p07_2_ulaz[1] =  k3_fakvrije - k3_rabvrije;
             mp27p07_2_ulaz[2] =  k3_marvrije;
             mp27p07_2_ulaz[3] =  0;
             mp27p07_2_ulaz[4] =  k3_porvrije;
             mp27p07_2_ulaz[5] =  0;
 
  cell = new Cell(new Phrase(f_cijena.format(k3_fakvrije - k3_rabvrije), cour8));
  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
  datatable.addCell(cell);
  cell = new Cell(new Phrase(f_cijena.format(k3_marvrije), cour8));
  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
  datatable.addCell(cell);
   cell = new Cell(new Phrase("" , cour8));
  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
  datatable.addCell(cell);
   // This column is the retail value without tax, e.g. 1250.00 retail with 250.00 tax gives
   // 1000.00.
   cell = new Cell(new Phrase(f_cijena.format(k3_mpvrije - k3_porvrije), cour8));
  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
  datatable.addCell(cell);
   cell = new Cell(new Phrase(f_cijena.format(k3_porvrije), cour8));
  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
  datatable.addCell(cell);
   cell = new Cell(new Phrase(f_cijena.format(k3_mpvrije), cour8));
  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
  datatable.addCell(cell);
  
  // Starting a new page when the table does not fit keeps each one-row table whole instead of
  // splitting it.
  if (!writer.fitsPage(datatable)) {
            document.newPage();
          }
        
     datatable.setOffset(10.0f);
     document.add(datatable);
       
 }
catch (Exception sqle) {
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
}
    
     
}
 
/**
 * Prints the goods output row ("Izlaz MP (Roba)") for the period given in args[11] to args[12],
 * both as dd/MM/yyyy.
 */
private void stampaj_izlaz(String[] args) {
          
  try {
      
     
    BaseFont  wtimes   = BaseFont.createFont(fontpath,"Cp1250",  true);
        Font  cour8   = new Font (wtimes, 12,  Font.NORMAL );
   Font  timesi8   = new Font (wtimes, 12,  Font.BOLD );
        String  datum_od = "";
        String  datum_do = "";
        Date pom = Fun.Str2Date(args[11].trim(), "dd/MM/yyyy");
        GregorianCalendar dod = new  GregorianCalendar(); 
        dod.setTime( pom);
        datum_od =  format(dod);
        pom = Fun.Str2Date(args[12].trim(), "dd/MM/yyyy");
        GregorianCalendar ddo = new  GregorianCalendar(); 
        dod.setTime( pom);
        datum_do =  format(ddo);
   
// The argument array for Mp54p03_9 is positional, so each slot's index matters and must not be
// reordered.
String[] par = {"","","","","","","","","","","","","","","","","","","","","","","","","","","",""
            }; 
par[0] = w_poduzece;  // poduzece
par[1] = w_nivo; // sifnivo
par[2] = w_skladiste; // sifskl
par[3] = w_trgovina; // sifpog
par[4] = w_godina ;      //godina
par[5] = w_status;      //status
par[6] = "Mp54p01_1";

try {
// Slot 6 first holds a program name, and this line overwrites it with the operator.
par[6] = w_operater ;
par[7] = args[11].trim(); // od datuma
par[8] = args[12].trim(); //do datuma
 
par[9] = w_trgovina;
par[10] = w_trgovina;
 
par[11] = "0";
par[12] = "0";
par[13] = "0";
 
// Slots 14 to 21 are passed as wide fixed ranges, e.g. -99999999 to 99999999 and 1 to 999999.
par[14] = "9999";
par[15] = "-99999999";
 
par[16] = "99999999";
par[17] = "";
par[18] = "";
 
par[19] = "1";
par[20] = "999999";
par[21] = "1";
 
// The quotes are part of the value; this 'R' is the only argument that differs from the 'U'
// services run.
par[22] = "'R'";
 // The figures printed below are whatever Mp54p03_9 leaves in the static mp27p07_2_iznosi array
 // after main returns. That array is shared, so it must be read and copied before the next run
 // overwrites it.
 Mp54p03_9 myprg = new Mp54p03_9();
 myprg.main(par);
    
  
        Table datatable = getTableNaslov7(0);
  Cell cell = new Cell(new Phrase("Izlaz MP (Roba)" , cour8));
    
  cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
  datatable.addCell(cell);
 
  // Column order is purchase [1], margin [2], discount [3], purchase plus margin [1]+[2], tax [4],
  // retail [0], matching the intake row. Purchase plus margin gives the value without tax.
  cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_iznosi[1]), cour8));
  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
  datatable.addCell(cell);
  cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_iznosi[2]), cour8));
  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
  datatable.addCell(cell);
   cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_iznosi[3]), cour8));
  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
  datatable.addCell(cell);
   cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_iznosi[1]+mp27p07_2_iznosi[2]), cour8));
  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
  datatable.addCell(cell);
   cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_iznosi[4]), cour8));
  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
  datatable.addCell(cell);
   cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_iznosi[0]), cour8));
  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
  datatable.addCell(cell);
  
  if (!writer.fitsPage(datatable)) {
            document.newPage();
          }
        
     datatable.setOffset(10.0f);
     document.add(datatable);
 
             // This keeps a copy of the goods output figures, because the next Mp54p03_9 run
             // reuses mp27p07_2_iznosi.
             mp27p07_2_iznosi_r[0] =  mp27p07_2_iznosi[0];
             mp27p07_2_iznosi_r[1] =  mp27p07_2_iznosi[1];
             mp27p07_2_iznosi_r[2] =  mp27p07_2_iznosi[2];
             mp27p07_2_iznosi_r[3] =  mp27p07_2_iznosi[3];
             mp27p07_2_iznosi_r[4] =  mp27p07_2_iznosi[4];
             mp27p07_2_iznosi_r[5] =  mp27p07_2_iznosi[5];
    
       
               
 }
catch (Exception sqle) {
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
}
    
  }
catch (Exception sqle) {
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
}
    
}
 

    /**
     * Prints the goods output carried forward, from 1 January up to the day before the start date
     * in args[11].
     */
    private void stampaj_izlaz_donos(String[] args) {
           
        try {


            BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
            Font cour8 = new Font(wtimes, 12, Font.NORMAL);
            Font timesi8 = new Font(wtimes, 12, Font.BOLD);
            String datum_od = "";
            String datum_do = "";
         
            Date pom = Fun.Str2Date(args[11].trim(), "dd/MM/yyyy");
            GregorianCalendar dod = new GregorianCalendar();
            dod.setTime(pom);
            datum_od = format(dod);
            pom = Fun.Str2Date(args[12].trim(), "dd/MM/yyyy");
            GregorianCalendar ddo = new GregorianCalendar();
            dod.setTime(pom);
            datum_do = format(dod);

            // args[11] is taken as dd/MM/yyyy by position, so "dd/MM/yyyy" splits into day at 0-2,
            // month at 3-5 and year from 6.
            String ddd = args[11].trim();  //Datum dd/MM/yyyy
            String dday = ddd.substring(0, 2);
            String dmonth = ddd.substring(3, 5);
            String dyear = ddd.substring(6);
//donos od 01.01. godine p_godina
 donos_od = new GregorianCalendar();
 donos_od.set(Calendar.DAY_OF_MONTH,1);
 donos_od.set(Calendar.MONTH,Calendar.JANUARY);
 // The carry-forward start year comes from p_godina. par[7] below uses the year from args[11]
 // instead, so the two agree only when p_godina holds that year.
 donos_od.set(Calendar.YEAR,Integer.parseInt(p_godina)); 
 odset = new Date();
 odset.setTime( donos_od.getTimeInMillis());

// donos do dana prije pocetnog datuma
donos_do = new GregorianCalendar();
// Moving back one day makes the carry-forward end just before the period starts, so the two ranges
// do not overlap.
donos_do.setTime(Fun.myAddDays(Fun.Str2Date(args[11].trim(), "dd/MM/yyyy"), -1));
doset = new Date(); 
doset.setTime(donos_do.getTimeInMillis());



            String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""
            };
            par[0] = w_poduzece;  // poduzece
            par[1] = w_nivo; // sifnivo
            par[2] = w_skladiste; // sifskl
            par[3] = w_trgovina; // sifpog
            par[4] = w_godina;      //godina
            par[5] = w_status;      //status
            par[6] = "Mp54p01_1";

            try {
                par[6] = w_operater;
                // Slot 7 is built as 01/01/ plus the four-digit year taken from the start date.
                par[7] = "01/01/" + dyear; // od datuma
                
                // The slicing assumes format returns year at 0-4, month at 5-7 and day from 8. For
                // example, a string of that shape with year 2020, month 03 and day 09 yields
                // "09-03-2020" for slot 8, with dashes rather than slashes.
                ddd =  format(donos_do) ;
          dday = ddd.substring(8);
         dmonth = ddd.substring(5, 7);
         dyear = ddd.substring(0, 4);
 
                par[8] = dday + "-" + dmonth + "-" + dyear;  //do datuma

                par[9] = w_trgovina;
                par[10] = w_trgovina;

                par[11] = "0";
                par[12] = "0";
                par[13] = "0";

                par[14] = "9999";
                par[15] = "-99999999";

                par[16] = "99999999";
                par[17] = "";
                par[18] = "";

                par[19] = "1";
                par[20] = "999999";
                par[21] = "1";

                par[22] = "'R'";
                Mp54p03_9 myprg = new Mp54p03_9();
                myprg.main(par);


                 // The row label uses the start date of the period, because the carry-forward runs
                 // up to, but not including, that day.
                 ddd = args[11].trim();  //Datum
                 dday = ddd.substring(0, 2);
                 dmonth = ddd.substring(3, 5);
                 dyear = ddd.substring(6);
                Table datatable = getTableNaslov7(0);
                Cell cell = new Cell(new Phrase("Izlaz(R) do " + dday + "." + dmonth + "." + dyear, cour8));

                cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                datatable.addCell(cell);

                cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_iznosi[1]), cour8));
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                datatable.addCell(cell);
                cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_iznosi[2]), cour8));
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                datatable.addCell(cell);
                cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_iznosi[3]), cour8));
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                datatable.addCell(cell);
                cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_iznosi[1] + mp27p07_2_iznosi[2]), cour8));
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                datatable.addCell(cell);
                cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_iznosi[4]), cour8));
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                datatable.addCell(cell);
                cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_iznosi[0]), cour8));
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                datatable.addCell(cell);

                if (!writer.fitsPage(datatable)) {
                    document.newPage();
                }

                datatable.setOffset(10.0f);
                document.add(datatable);
                 // This keeps a copy of the carry-forward output figures in mp27p07_2_iznosi_r_d
                 // before the shared array is reused.
                 mp27p07_2_iznosi_r_d[0] = mp27p07_2_iznosi[0];
                 mp27p07_2_iznosi_r_d[1] = mp27p07_2_iznosi[1];
                 mp27p07_2_iznosi_r_d[2] = mp27p07_2_iznosi[2];
                 mp27p07_2_iznosi_r_d[3] = mp27p07_2_iznosi[3];
                 mp27p07_2_iznosi_r_d[4] = mp27p07_2_iznosi[4];
                 mp27p07_2_iznosi_r_d[5] = mp27p07_2_iznosi[5];
               
               
            } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }


        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
    }

 
/**
 * Prints the services output row ("Izlaz MP (Usluge)"). It runs the same query as the goods row,
 * with 'U' in slot 22.
 */
private void stampaj_izlaz_u(String[] args) {
          
  try {
      
     
    BaseFont  wtimes   = BaseFont.createFont(fontpath,"Cp1250",  true);
        Font  cour8   = new Font (wtimes, 12,  Font.NORMAL );
   Font  timesi8   = new Font (wtimes, 12,  Font.BOLD );
        String  datum_od = "";
        String  datum_do = "";
        Date pom = Fun.Str2Date(args[11].trim(), "dd/MM/yyyy");
        GregorianCalendar dod = new  GregorianCalendar(); 
        dod.setTime( pom);
        datum_od =  format(dod);
        pom = Fun.Str2Date(args[12].trim(), "dd/MM/yyyy");
        GregorianCalendar ddo = new  GregorianCalendar(); 
        dod.setTime( pom);
        datum_do =  format(ddo);
   
String[] par = {"","","","","","","","","","","","","","","","","","","","","","","","","","","",""
            }; 
par[0] = w_poduzece;  // poduzece
par[1] = w_nivo; // sifnivo
par[2] = w_skladiste; // sifskl
par[3] = w_trgovina; // sifpog
par[4] = w_godina ;      //godina
par[5] = w_status;      //status
par[6] = "Mp54p01_1";

try {
par[6] = w_operater ;
par[7] = args[11].trim(); // od datuma
par[8] = args[12].trim(); //do datuma
 
par[9] = w_trgovina;
par[10] = w_trgovina;
 
par[11] = "0";
par[12] = "0";
par[13] = "0";
 
par[14] = "9999";
par[15] = "-99999999";
 
par[16] = "99999999";
par[17] = "";
par[18] = "";
 
par[19] = "1";
par[20] = "999999";
par[21] = "1";
 
par[22] = "'U'";
 Mp54p03_9 myprg = new Mp54p03_9();
 myprg.main(par);
    
  
        Table datatable = getTableNaslov7(0);
  Cell cell = new Cell(new Phrase("Izlaz MP (Usluge)"  , cour8));
  cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
  datatable.addCell(cell);
 
  cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_iznosi[1]), cour8));
  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
  datatable.addCell(cell);
  cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_iznosi[2]), cour8));
  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
  datatable.addCell(cell);
   cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_iznosi[3]), cour8));
  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
  datatable.addCell(cell);
   cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_iznosi[1]+mp27p07_2_iznosi[2]), cour8));
  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
  datatable.addCell(cell);
   cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_iznosi[4]), cour8));
  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
  datatable.addCell(cell);
   cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_iznosi[0]), cour8));
  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
  datatable.addCell(cell);
  
  if (!writer.fitsPage(datatable)) {
            document.newPage();
          }
        
     datatable.setOffset(10.0f);
     document.add(datatable);
             // This keeps a copy of the services output figures in mp27p07_2_iznosi_u before the
             // shared array is reused.
             mp27p07_2_iznosi_u[0] =  mp27p07_2_iznosi[0];
             mp27p07_2_iznosi_u[1] =  mp27p07_2_iznosi[1];
             mp27p07_2_iznosi_u[2] =  mp27p07_2_iznosi[2];
             mp27p07_2_iznosi_u[3] =  mp27p07_2_iznosi[3];
             mp27p07_2_iznosi_u[4] =  mp27p07_2_iznosi[4];
             mp27p07_2_iznosi_u[5] =  mp27p07_2_iznosi[5];
    
    
       
      
 }
catch (Exception sqle) {
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
}
    
  }
catch (Exception sqle) {
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
}
    
}

}
