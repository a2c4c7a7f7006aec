package hr.obradex.od.od12p28;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.ProgressBean;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

/**
 * Prints the payroll report for each worker in a range of processing numbers. It uses the shared
 * document, writer and connection fields, which must be set before Report1 runs.
 */
public class Od12p28_1 implements ProgressBean{   
  Document document = null;
  PdfWriter writer;            
  String logoFile= "";
  String logoX="";
  String logoY="";
  String logoposX="";
  String logoposY="";
  String fontpath = "";
  String fontpathb = "";
  Connection con;
  String w_poduzece = "0";
  String w_nivo = "0";
  String w_skladiste = "0";
  String w_trgovina = "0";
  String w_godina = "0";
  String w_status = "0";
  String w_operater = "0";
  boolean b_go = false;
  int  i_odsifrad = 0;
  private String wbrobradod = "0";
  private String wbrobraddo = "0";
  private String wsifradod  = "0";
  private String wsifraddo  = "0";
  int w_sifrad = 0;
  int w_vjerovnik = 0;
  int w_rata = 0;
  String w_naziv1 = "";
  String nadan= " ";
 
  /**
   * Builds one PDF section per worker: gross items, contributions, tax, allowances, deductions,
   * net without deductions, payout, contributions "na", BRUTO1 and, optionally, leave balance.
   * args must hold at least 11 entries. Entries 0, 7 and 8 must be numeric.
   */
  private void Report1(String[] args) throws BMException{   
    try{
      w_poduzece = provjeriBroj(args[0]);
      w_nivo = args[1];
      w_skladiste = args[2];
      w_trgovina = args[3];
      w_godina = args[4];
      w_status = args[5];
      w_operater = args[6];
      wbrobradod = provjeriBroj(args[7]);
      wbrobraddo = provjeriBroj(args[8]);
      // args[9] and args[10] are read here but overwritten just below, so only i_odsifrad decides
      // which worker is printed.
      wsifradod  = args[9];
      wsifraddo  = args[10];
      // raspon radnika se svodi na jednog radnika (i_odsifrad)
      wsifradod = new StringBuilder().append(i_odsifrad).toString();
      wsifraddo = wsifradod;
      int w_sifvrsat = 0;
      int w_sifvrsatn = 0;
      double w_stopa = 0;
      double w_stopan = 0;
      double w_iznosdop = 0;
      double w_bruto = 0;
      double w_brutosat = 0;
      double w_brutos = 0;
      double w_brsat = 0;
      double w_iznos = 0;
      double w_iznos1 = 0;
      double w_neto1 = 0;
      double w_osobnio = 0;
      double w_osnovp = 0;
      double w_porez = 0;
      double w_prirez = 0;
      double w_kriznio = 0;
      double w_kriznip = 0;
      double w_krizniok = 0;
      double w_kriznipk = 0;
      double w_naknada = 0;
      double w_iznosobu = 0;
      double s_suma = 0;
      double s_iznosdopn = 0;
      double s_bruto = 0;
      double s_bruto1 = 0;
      double s_bruton = 0;
      double s_iznosdop = 0;
      double s_naknada = 0;
      double w_bruton = 0;
      double w_brsatn = 0;
      double w_iznosdopn = 0;
      double s_obustava = 0;
      String w_nazdopn = "";
      String w_nazsatn = "";
      String w_nazsat = "";
      String s_naziv = "";
      String w_naziv = "";
      String strsql = "";
      String w_naznak = "";
      

      // Two decimals are always shown. For example, 1234567.5 prints as 1,234,567.50, with the
      // separators of the default locale.
      DecimalFormat fiznos  = new DecimalFormat("###,###,##0.00");
      // Both fonts use the Cp1250 encoding and are embedded (true), so Croatian letters such as Ć
      // print correctly.
      BaseFont wtimes  = BaseFont.createFont(fontpath, "Cp1250", true);
      BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
      Font cour08   = new Font(wtimes,  8, Font.NORMAL);
      // cour10b is size 9 from the regular font with bold style. cour11b uses the bold font file.
      Font cour10b = new Font(wtimes,  9, Font.BOLD);
      Font cour11b = new Font(wtimesb, 11, Font.BOLD);
      PdfContentByte cb = writer.getDirectContent();
      float logoWidth = 100;
      float logoHeight = 50;
      float posX = 400;
      float posY = 790;
      // One try covers all four parses. When one fails, it and the ones after it keep their
      // defaults. For example, a good logoX with an empty logoY gives a width from logoX and a
      // height of 50.
      try { 
        logoWidth = Float.parseFloat(logoX);
        logoHeight = Float.parseFloat(logoY);
        posX = Float.parseFloat(logoposX);
        posY = Float.parseFloat(logoposY);
      } catch (Exception e) {e.printStackTrace();}
      Image jpeg = Image.getInstance(logoFile);
      jpeg.scaleToFit(logoWidth, logoHeight);
      // The matrix (scaledWidth, 0, 0, scaledHeight) places the image unrotated, with its
      // lower-left corner at posX, posY.
      cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), posX, posY);

      Procitaj_Period();
      Ziro_racun(); 
      
      strsql="select  distinct t2.prezime, t2.ime, t1.sifrad "+                             
             " from tradsat t1 "+                                                   
             "left join tradniko t2 on "+
             "      t2.poduzece=t1.poduzece and "+   
             "      t2.sifrad=t1.sifrad "+                                             
             " where t1.poduzece =  "+w_poduzece+    
             " and t1.brobrad between "+wbrobradod+" and "+wbrobraddo+      
             " and t1.sifrad between "+wsifradod+" and "+wsifraddo+
             " order by t2.prezime,t2.ime";                         
      
      // stmt is reused for every per-worker query. A new executeQuery on the same Statement closes
      // the previous ResultSet, so each rs must be fully read before the next query runs.
      Statement stmt = con.createStatement();  
      // The worker list runs on its own scrollable statement so that it stays open while stmt is
      // reused, and so that beforeFirst() below is allowed.
      Statement stmt1 = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
      ResultSet rs1 = stmt1.executeQuery(strsql); 
      ResultSet rs = null;

      // The first next() only checks for an empty result and throws the message to the caller.
      // beforeFirst() rewinds, so the loop still starts at the first worker.
      if (!rs1.next()) throw new BMException("Nema podataka za dane uvjete!");
      else rs1.beforeFirst();

      while(rs1.next()){ 
        
      w_sifrad = Fun.myGetInt(rs1,"sifrad");
      Podaci_radnik();   
      PageHead();      
      Cell cell = null;                   
      Table datatable=null;

          
      ispis_zaglavlja_1();      
      
      // Hour types with vrstsat 2 are excluded here. They are listed later under net without
      // deductions.
      strsql="select  sum(t1.brutizn) as iznos , "+             
             " sum (t1.brsat) as sbrsat , "+
             " sum (t1.vrbrutsat) as brutos , "+ 
             "       t1.sifvrsat , "+
             "       t2.nazsat "+
             " from tradsat t1 "+                                                   
             "left join tvrsat  t2 on "+                                                
             "        t1.poduzece  = t2.poduzece and "+                                                     
             "        t1.sifvrsat  = t2.sifvrsat "+                                                   
             " where t1.poduzece =  "+w_poduzece+    
             " and t1.brobrad between "+wbrobradod+" and "+wbrobraddo+
             " and t2.vrstsat <> 2 "+             
             " and t1.sifrad = "+w_sifrad+
             " group by t1.sifvrsat,t2.nazsat ";                         
      
      rs = stmt.executeQuery(strsql); 
      
    

      while(rs.next()){ 
        w_bruto = Fun.myGetDouble(rs,"iznos");
        w_brsat = Fun.myGetDouble(rs,"sbrsat");
        w_nazsat = Fun.myGetString(rs,"nazsat");
        w_sifvrsat = Fun.myGetInt(rs,"sifvrsat");
        w_brutosat = Fun.myGetDouble(rs,"brutos");             
        w_naziv = new StringBuilder().append(w_sifvrsat).append("  ").append(w_nazsat).toString();
        w_iznos1 = w_brsat;
        w_iznos  = w_bruto;
        w_brutos = w_brutosat;                  
        // vrsta sati 998 ispisuje se samo ako ima iznos
        if (w_sifvrsat!=998) {
          ispis_primici(w_naziv, w_iznos, w_iznos1, w_brutos);
        } else {
          if (w_iznos != 0) ispis_primici(w_naziv, w_iznos, w_iznos1, w_brutos);
        }
        // Suppressed 998 rows are still added to the sum, but they only reach here unprinted when
        // their amount is zero.
        s_bruto += w_bruto;
      }
      // s_bruto1 collects bruto, allowances, net-without-deductions and contributions "na" for the
      // BRUTO1 line. Here it gets this worker's gross.
      s_bruto1 += s_bruto;
      s_suma  = s_bruto;
      s_naziv = "UKUPNO : ";
      ispis_ukupno_bruto_p(s_suma, s_naziv);
      
      ispis_prazni_red();
      rs.close();   
// doprinosi
      strsql="select  sum(t1.iznosdop) as iznosdop , "+             
             "    t1.stopbru  , "+
             "     t2.nazdop  "+
             " from tobrplac t1 "+                                                   
             "left join tdoprino  t2 on "+                                                
             "         t1.poduzece  = t2.poduzece and "+                                                     
             "         t1.sifdop  = t2.sifdop "+                                                   
             " where t1.poduzece =  "+w_poduzece+    
             " and t1.brobrad between "+wbrobradod+" and "+wbrobraddo+
             " and t2.izna = 1 "+             
             " and t1.sifrad = "+w_sifrad+
             " group by t1.sifdop,t1.stopbru, t2.nazdop ";                         
      
      rs = stmt.executeQuery(strsql);       

      String w_nazdop = "";
      while(rs.next()){ 
        w_iznosdop = Fun.myGetDouble(rs,"iznosdop");
        w_stopa = Fun.myGetDouble(rs,"stopbru");
        w_nazdop = Fun.myGetString(rs,"nazdop");
        
        datatable = getTable_1();
        datatable.setOffset(-5);
        cell = new Cell(new Phrase(w_nazdop,cour10b));
        cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
        datatable.addCell(cell);  
        
        cell = new Cell(new Phrase("",cour10b));
        cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
        datatable.addCell(cell);  
        
        cell = new Cell(new Phrase(fiznos.format(w_stopa), cour10b));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);  
                              
        cell = new Cell(new Phrase(fiznos.format(w_iznosdop), cour10b));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);  
       
        cell = new Cell(new Phrase("", cour10b));
        cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
        datatable.addCell(cell);   
        
        // If the row would not fit with a 5-point margin, a new page with its own heading is
        // started before the row is added.
        if (!writer.fitsPage(datatable,5)) {
          document.newPage();
          PageHead();
        } 
        document.add(datatable);
        s_iznosdop += w_iznosdop;
      }
      s_suma = s_iznosdop;
      s_naziv = " UKUPNO DOPRINOSI IZ : ";
      ispis_ukupno_bruto_o(s_suma, s_naziv);
      
      ispis_prazni_red();
      rs.close();  
      
// porez
     strsql="select  sum(placa)    as neto1 , "+             
             " sum(iznosol)  as osobnio ,  "+
             " sum(poreosno) as osnovp ,  "+ 
             " sum(poreizno) as porez ,  "+
             " sum(pririzno) as prirez ,   "+
             " sum(case when sporeizno > 0 then sporeosno else 0 end) as kriznio,   "+
             " sum(sporeizno) as kriznip,   "+
             " sum(case when  sporeizno > 0 then sporeosnok else 0 end) as krizniok,   "+
             " sum(sdosada) as kriznipk  "+
             " from tneto "+                                                  
             " where poduzece =  "+w_poduzece+    
             " and brobrad between "+wbrobradod+" and "+wbrobraddo+
             " and sifrad = "+w_sifrad;
             
      
      rs = stmt.executeQuery(strsql);        
      double w_neto_bez =izracun_netobez();
      // The query aggregates without GROUP BY, so it always returns exactly one row and this loop
      // runs once. w_porez, w_prirez and w_kriznip keep their values for the payout total below.
      while(rs.next()){ 
        w_neto1 = Fun.myGetDouble(rs,"neto1");      
        w_osobnio = Fun.myGetDouble(rs,"osobnio");            
        w_osnovp = Fun.myGetDouble(rs,"osnovp");  
        w_porez = Fun.myGetDouble(rs,"porez"); 
        w_prirez = Fun.myGetDouble(rs,"prirez");                  
        w_kriznio = Fun.myGetDouble(rs,"kriznio");        
        w_kriznip = Fun.myGetDouble(rs,"kriznip");  
        w_krizniok = Fun.myGetDouble(rs,"krizniok");        
        w_kriznipk = Fun.myGetDouble(rs,"kriznipk");          
        
        w_naziv = "NETO PRIJE POREZA";
        w_iznos1 = 0;   
        // Net before tax excludes the net-without-deductions part. For example, neto1 1000 and
        // w_neto_bez 200 prints 800. Only these first three lines are clamped at zero.
        w_iznos = w_neto1 - w_neto_bez;
        if (w_iznos < 0) w_iznos = 0;
        ispis_odbici(w_naziv, w_iznos, w_iznos1);
        
        w_naziv = "OSOBNI ODBITAK";
        w_iznos1 = 0;   
        w_iznos  = w_osobnio;
        if (w_iznos < 0) w_iznos = 0;
        ispis_odbici(w_naziv, w_iznos, w_iznos1);
        
        w_naziv = "OSNOVICA ZA POREZ ";
        w_iznos1 = 0;   
        w_iznos  = w_osnovp;
        if (w_iznos < 0) w_iznos = 0;
        ispis_odbici(w_naziv, w_iznos, w_iznos1);

        w_naziv = "IZNOS POREZA ";
        w_iznos1 = 0;   
        w_iznos  = w_porez;
        ispis_odbici(w_naziv, w_iznos, w_iznos1);
        
        w_naziv = "IZNOS PRIREZA ";
        w_iznos1 = 0;   
        w_iznos  = w_prirez;
        ispis_odbici(w_naziv, w_iznos, w_iznos1);        
        
        ispis_prazni_red();
        
        w_naziv = "NETO prije kriznog poreza";
        w_brutos  = 0;
        w_iznos1  = 0;
        // This value is not clamped, unlike the "NETO PRIJE POREZA" line, so it can print as
        // negative.
        w_iznos = w_neto1 - w_neto_bez - w_porez - w_prirez;
        ispis_primici(w_naziv, w_iznos, w_iznos1, w_brutos);        
        ispis_prazni_red();
        
        w_naziv = "OSNOV. ZA KRIZNI POREZ TEKUĆA OBRADA";
        w_iznos1 = 0;   
        w_iznos  = w_kriznio;
        ispis_odbici(w_naziv, w_iznos, w_iznos1); 
        
        // The two crisis-base detail lines are skipped only when a single processing number is
        // printed and there is no crisis tax at all. compareTo compares text, so "5" and "05"
        // count as different numbers.
        if ((wbrobradod.compareTo(wbrobraddo)==0) && ((w_kriznip+w_kriznipk) == 0)) {        
        } else {
          w_naziv = "Osnov. za krizni porez iz prethodnih obrada ";
          w_iznos1 = 0;   
          // The base from earlier processings is the total minus the current one. For example,
          // 3000 total and 1000 current gives 2000.
          w_iznos  = w_krizniok-w_kriznio;
          ispis_odbici(w_naziv, w_iznos, w_iznos1); 

          w_naziv = "Osnovica za krizni porez ukupno ";
          w_iznos1 = 0;   
          w_iznos  = w_krizniok;
          ispis_odbici(w_naziv, w_iznos, w_iznos1); 
        }
        
        if ((wbrobradod.compareTo(wbrobraddo)==0) && (w_kriznipk == 0)) {        
        } else {
          w_naziv = "Ukupno krizni porez za tekući mjesec  ";
          w_iznos1 = 0;   
          w_iznos  = w_kriznipk + w_kriznip;
          ispis_odbici(w_naziv, w_iznos, w_iznos1);
          
          w_naziv = "Iznos kriznog poreza iz prethodnih obrada ";
          w_iznos1 = 0;   
          w_iznos  = w_kriznipk; 
          ispis_odbici(w_naziv, w_iznos, w_iznos1); 
        }
        
        w_naziv = "IZNOS KRIZNOG POREZA ZA PLATITI";
        w_iznos1 = 0;
        w_iznos  = w_kriznip;
        ispis_odbici(w_naziv, w_iznos, w_iznos1); 
        
        w_naziv = "NETO  ";
        w_brutos  = 0;
        w_iznos1 = 0;
        w_iznos = w_neto1 - w_neto_bez - w_porez - w_prirez - w_kriznip;
        ispis_primici(w_naziv, w_iznos, w_iznos1, w_brutos);
        
        ispis_prazni_red();
      }
      rs.close();     
// naknade
      strsql="select  sum(t1.nakizn) as iznosnak , "+             
             "     t2.naznak  "+
             " from tobrnak t1 "+                                                   
             "left join tnaknad  t2 on "+                                                
             "         t1.poduzece  = t2.poduzece and "+                                                     
             "         t1.sifnak  = t2.sifnak "+                                                   
             " where t1.poduzece =  "+w_poduzece+    
             " and t1.brobrad between "+wbrobradod+" and "+wbrobraddo+
             " and t1.sifrad = "+w_sifrad+
             " group by t1.sifnak,t2.naznak ";                      
      
      rs = stmt.executeQuery(strsql);   
      
      
      
      while(rs.next()){ 
        w_naknada = Fun.myGetDouble(rs,"iznosnak");
        w_naznak = Fun.myGetString(rs,"naznak");        
        
        w_naziv = w_naznak;
        w_iznos = w_naknada;
        w_iznos1 = 0;
        w_brutos = 0;
        
        // Zero allowances are not printed, but they are still summed. The total line appears only
        // if the sum is not zero.
        if (w_naknada != 0)
        ispis_primici(w_naziv, w_iznos, w_iznos1, w_brutos);
        s_naknada += w_naknada;
      }
      if (s_naknada != 0) {
        s_bruto1 += s_naknada;
        s_suma  = s_naknada;
        s_naziv = " UKUPNO NAKNADE : ";
        ispis_ukupno_bruto_p(s_suma, s_naziv);        
      } 
      ispis_prazni_red();
      rs.close();        
// obustave
      strsql="select           t1.sifpart, "+  
             "         t1.iznos, "+ 
             "         t1.rata, "+        
             "         t2.nazpart1 "+        
             "  from tobusta  t1 "+ 
             "left join tpartner  t2 on "+                                          
             "          t1.poduzece  = t2.poduzece and "+                                               
             "          t1.sifpart  = t2.sifpart "+                                             
             " where t1.poduzece =  "+w_poduzece+    
             " and t1.brobrad between "+wbrobradod+" and "+wbrobraddo+
             " and t1.sifrad = "+w_sifrad;                  
    
           
      rs = stmt.executeQuery(strsql);    
      s_suma = 0;
      while(rs.next()){ 
        w_vjerovnik = Fun.myGetInt(rs,"sifpart");
        w_iznosobu = Fun.myGetDouble(rs,"iznos");
        w_rata = Fun.myGetInt(rs,"rata");        
        w_naziv1 = Fun.myGetString(rs,"nazpart1").trim();
        
        w_iznos1 = 0;
        w_iznos  = w_iznosobu;
        // Builds a label such as "12  rata broj 3 Name". There are two spaces after the creditor
        // code because " " is followed by " rata".
        w_naziv = new StringBuilder().append(w_vjerovnik).append(" ").append(" rata broj ").append(w_rata).append(" ").append(w_naziv1).toString();
        ispis_odbici(w_naziv, w_iznos, w_iznos1);
        s_obustava += w_iznosobu;
      }
      s_naziv = "UKUPNO OBUSTAVE: ";
      // The deductions total and its blank row are printed only when some deduction is not zero.
      if (s_obustava != 0) {
        ispis_ukupno_bruto_o(s_obustava, s_naziv);
        ispis_prazni_red();
      }
      rs.close();  

      
// neto bez davanja
      
      strsql="select  sum(t1.brutizn) as iznos , "+             
             " sum (t1.brsat) as sbrsat , "+
             "       t1.sifvrsat , "+
             "       t2.nazsat "+
             " from tradsat t1 "+                                                   
             "left join tvrsat  t2 on "+                                                
             "        t1.poduzece  = t2.poduzece and "+                                                     
             "        t1.sifvrsat  = t2.sifvrsat "+                                                   
             " where t1.poduzece =  "+w_poduzece+    
             " and t1.brobrad between "+wbrobradod+" and "+wbrobraddo+
             " and t2.vrstsat= 2"+      
             " and t1.sifrad = "+w_sifrad+
             " group by t1.sifvrsat,t2.nazsat ";                         
      
      // These are the vrstsat 2 hour types left out of the gross query above. Their hours are
      // shown, but no hourly gross.
      rs = stmt.executeQuery(strsql);  

      while(rs.next()){ 
        w_bruton = Fun.myGetDouble(rs,"iznos");
        w_brsatn = Fun.myGetDouble(rs,"sbrsat");
        w_nazsatn = Fun.myGetString(rs,"nazsat");
        w_sifvrsatn = Fun.myGetInt(rs,"sifvrsat");        
        
        w_naziv = new StringBuilder().append(w_sifvrsatn).append(" ").append(w_nazsatn).toString();
        w_iznos1 = w_brsatn;
        w_iznos  = w_bruton;
        w_brutos = 0;
        ispis_primici(w_naziv, w_iznos, w_iznos1, w_brutos); 
        s_bruton += w_bruton;
      }
      if (s_bruton != 0) {
        s_bruto1 += s_bruton;
        s_suma  = s_bruton;
        s_naziv = "UKUPNO  NETO BEZ DAVANJA: ";
        ispis_ukupno_bruto_p(s_suma, s_naziv);   
        ispis_prazni_red();
      }
      
 
      rs.close();
      s_naziv =" OSTAJE ZA ISPLATU : ";
      // The amount paid out is bruto minus contributions "iz", tax, surtax and crisis tax, plus
      // allowances and net-without-deductions, minus deductions. For example, 1000 - 200 - 50 - 5
      // - 0 + 100 + 30 - 40 = 835. Contributions "na" are not part of it.
      s_suma  = (s_bruto-s_iznosdop-w_porez-w_prirez-w_kriznip+s_naknada+s_bruton-s_obustava);
      ispis_ukupno_bruto_p(s_suma, s_naziv);
      ispis_prazni_red();
      
// doprinosi na neto bez
      strsql="select  sum(t1.iznosdop) as iznosdop , "+             
             "    t1.stopbru  , "+
             "     t2.nazdop  "+
             " from tobrplac t1 "+                                                   
             "left join tdoprino  t2 on "+                                                
             "         t1.poduzece  = t2.poduzece and "+                                                     
             "         t1.sifdop  = t2.sifdop "+                                                   
             " where t1.poduzece =  "+w_poduzece+    
             " and t1.brobrad between "+wbrobradod+" and "+wbrobraddo+
             " and t2.izna = 2 "+             
             " and t1.sifrad = "+w_sifrad+
             " group by t1.sifdop,t1.stopbru, t2.nazdop ";                         
      
      rs = stmt.executeQuery(strsql);     
       
      while(rs.next()){ 
        w_iznosdopn = Fun.myGetDouble(rs,"iznosdop");
        w_stopan = Fun.myGetDouble(rs,"stopbru");
        w_nazdopn = Fun.myGetString(rs,"nazdop");
        
        datatable = getTable_1();
        datatable.setOffset(-5);
        cell = new Cell(new Phrase(w_nazdopn, cour10b));
        cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
        datatable.addCell(cell);  
        
        cell = new Cell(new Phrase("",cour08));
        cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
        datatable.addCell(cell);  
        
        cell = new Cell(new Phrase(fiznos.format(w_stopan), cour10b));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);  
                              
        cell = new Cell(new Phrase(fiznos.format(w_iznosdopn), cour10b));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);  
       
        cell = new Cell(new Phrase("", cour10b));
        cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
        datatable.addCell(cell);   
        
        if (!writer.fitsPage(datatable,5)) {
          document.newPage();
          PageHead();
        } 
        document.add(datatable);
        s_iznosdopn += w_iznosdopn;
      }
        // Contributions "na" are added to BRUTO1 but not subtracted from the payout.
        s_bruto1 += s_iznosdopn;
      s_suma = s_iznosdopn;
      s_naziv = " UKUPNO DOPRINOSI NA : ";
      ispis_ukupno_bruto_o(s_suma, s_naziv);      
      ispis_komentara();
      ispis_prazni_red();
      rs.close();  
      
      s_suma = s_bruto1;
      s_naziv = "***UKUPNO BRUTO1 (Bruto + Naknade + Doprinosi na) : ";
      ispis_ukupno_bruto_p(s_suma, s_naziv);
      ispis_prazni_red();
      
      if (b_go) {
        // The leave balance is taken up to wbrobraddo. The cast drops the fraction, for example
        // 12.7 becomes 12.
        double stgod = IzracunajGO(w_sifrad, wbrobraddo);
        datatable = getTable_1();
        datatable.setOffset(-5);
        cell = new Cell(new Phrase("Stanje godišnjeg odmora na dan "+nadan+": "+Padez((int) stgod),cour11b));
        cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
        cell.setColspan(5);
        datatable.addCell(cell);  
        // The leave row needs a 12-point margin, larger than the 5 used for the data rows.
        if (!writer.fitsPage(datatable,12)){
          document.newPage();
          PageHead();
        } 
        document.add(datatable);      
      }
        
      // The sums and working values are declared outside the worker loop. They are zeroed here so
      // the next worker's totals start from zero.
      w_stopa = 0;
      w_sifvrsat = 0;
      w_sifvrsatn = 0;
      w_stopan = 0;
      w_iznosdop = 0;
      w_bruto = 0;
      w_brsat = 0;
      w_iznos = 0;
      w_iznos1 = 0;
      w_neto1 = 0;
      w_osobnio = 0;
      w_osnovp = 0;
      w_porez = 0;
      w_prirez = 0;
      w_naknada = 0;
      w_iznosobu = 0;
      s_suma = 0;
      s_iznosdopn = 0;
      s_bruto = 0;
      s_bruto1 = 0; 
      s_bruton = 0;
      s_iznosdop = 0;
      s_naknada = 0;
      w_bruton = 0;
      w_brutosat = 0;
      w_brutos = 0;
      w_brsatn = 0;
      w_iznosdopn = 0;
      s_obustava = 0;
      w_nazdopn = "";
      w_nazsatn = "";
      w_nazsat = "";
      s_naziv = "";
      w_naziv = "";
      strsql = "";
      w_naznak = "";   
      w_vjerovnik = 0;
      w_naziv1 = "";
        
        // Each worker's report ends its page, so the next worker starts on a new one.
        document.newPage(); 
      }      
    } catch (BMException ep) {
      throw new BMException(ep.getMessage());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Throws NumberFormatException when the trimmed text is not a decimal number, which makes
   * Report1 stop before any SQL is built. It returns the original untrimmed string, so " 5" is
   * returned as " 5".
   */
  private static String provjeriBroj(String s) {
    new BigDecimal(s.trim());
    return s;
  }

}
