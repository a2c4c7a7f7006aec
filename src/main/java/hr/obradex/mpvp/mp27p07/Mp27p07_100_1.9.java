package hr.obradex.mpvp.mp27p07;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;
import hr.obradex.util.Fun;
import hr.obradex.util.Iznosi_old;
import hr.obradex.util.ProgressBean;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

public class Mp27p07_100_1 implements ProgressBean {


    public String w_greska = "";
    public double w_greska_t = 0.0;
    public String w_poduzece = "0";
    public String w_trgovina = "0";
    public String w_godina     = "0";

    DecimalFormat f_cijena;

    public double k2_rabvrije = 0.0;
    public double k2_fakvrije = 0.0;
    public double k2_marvrije = 0.0;
    public double k2_mpvrijebez = 0.0;
    public double k2_porvrije = 0.0;
    public double k2_mpvrije = 0.0;
    public double k2_zavtro = 0.0;
    public double k2_vpet = 0.0;
    public double k2_vpetkol = 0.0;

    public double k_fakcije = 0.0;
    public double k_rabat = 0.0;
    public double k_rabvrije = 0.0;
    public double k_marvrije = 0.0;
    public double k_mpvrijebez = 0.0;
    public double k_porvrije = 0.0;
    public double k_mpvrije = 0.0;
    public double k_vpet = 0.0;
    public double k_vpetkol = 0.0;
    public double k_zavtro = 0.0;
    public double k_zavtro1 = 0.0;
    public double k_zavtro2 = 0.0;
    public double k_zavtro3 = 0.0;

    public Double w_kolicina  =new Double(0.0);
    public Double w_fakcije =new Double(0.0);
    public Double w_jrabat = new Double(0.0);
    public Double w_marvrije   = new Double(0.0);
    public Double w_mpvrijebez = new Double(0.0);
    public Double w_porvrije   = new Double(0.0);
    public Double w_mpvrije    = new Double(0.0);
    public Double w_vpet       = new Double(0.0);
    public Double w_vpetkol    = new Double(0.0);
    public Double w_zavtro     = new Double(0.0);
     public Double w_zavtro1     = new Double(0.0);
      public Double w_zavtro2     = new Double(0.0);
       public Double w_zavtro3     = new Double(0.0);
    ResultSet rs_update;
    public double d_mpcije = 0.0;
    public double d_mpvrije = 0.0;
    double kalk_tros = 0.0;
    double kalk_fakvrije = 0.0;
    public String sifre_prometa_zapisnik = "";

    // stampaj vrstu prometa
    private void stampaj_vrstu_prometa_IZVP(String[] args,
                                               int sifprom,
                                               Object[][] porezi,
                                               Object[][] porezi1,
                                               String nazprom)
    {

         try {

             BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, BaseFont.EMBEDDED);
             Font cour8  = new Font(wtimes, 12, Font.NORMAL);

               // definiranje datumskog opsega
           // args[] indeksi
              //    11.poc.datum
                //  12.zav.datum
                 // 15.dodatak sortiranja

            String ddd =  args[11].trim();
            String dday= ddd.substring(0,2);
             String dmonth = ddd.substring(3,5);
             String dyear= ddd.substring(6);

            String ddd_1 =  args[12].trim();
            String dday_1= ddd_1.substring(0,2);
             String dmonth_1 = ddd_1.substring(3,5);
             String dyear_1= ddd_1.substring(6);

   // ------------------------------------------------
   // - dohvat podataka za stampu zapisnika po stavkama
   // ------------------------------------------------


            String sql =
               "select                   t1.poduzece   "+
                               "             ,  t1.siftrg    "+
                               "             ,  t1.godpri    "+
                               "             ,  t1.datpri    "+
                               "             ,  t1.bropri    "+
                               "             ,  t1.brstapri    "+
                               "             ,  t1.sifart   "+
                               "             ,  t1.sifpart    "+
                               "             ,  t1.kolicina    "+
                               "             ,  t1.formula    "+
                               "             ,  t1.fakcije    "+
                               "             ,  t1.fakrab    "+
                               "             ,  t1.ozrab    "+
                                "             ,  t1.zavtro1   "+
                                "             ,  t1.oztros1    "+
                                "             ,  t1.zavtro2    "+
                                "             ,  t1.oztros2    "+
                                "             ,  t1.zavtro3    "+
                                "             ,  t1.oztros3    "+
                                "             ,  t1.mpmarza    "+
                                "             ,  t1.ozmpmar    "+
                               "             ,  t1.sifpor    "+
                               "             ,  t1.jporez    "+
                               "             ,  t1.vporez    "+
                               "             ,  t1.mpcije    "+
                               "             ,  t1.sifoper    "+
                               "             ,  t1.jfakvrije   "+
                               "             ,  t1.jnabvrije   "+
                               "             ,  t1.jrabat    "+
                                "             ,  t1.jtros1    "+
                                "             ,  t1.jtros2    "+
                                "             ,  t1.jtros3    "+
                                "             ,  t1.jmpmarza    "+

                               "             ,  t1.stopapor   "+
                               "             ,  t1.jmpvrije   "+
                               "             ,  t1.pet    "+
                               "             ,  t1.vpet    "+

                               "             ,  t1.zapisnik    "+
                               "             ,  t2.komentar      "+
                               "from tprista_mp t1 ,tprigla_mp t2  "+
                               "where t1.poduzece    = ? " +
                               " and   t1.siftrg      = ? " +
                               " and   t1.godpri      = ? " +
                               " and   t1.poduzece    = t2.poduzece " +
                               " and   t1.siftrg      = t2.siftrg " +
                               " and   t1.godpri      = t2.godpri " +
                               " and   t1.bropri      = t2.bropri " +
                               " and   t1.formula     < 9 "+
                               " and   t2.sifprom = ? and   t1.datpri  between ? "
                              + " and ? "
                              + " order by  t1.poduzece,t1.siftrg,t1.godpri" + args[15].trim();
            PreparedStatement stmt = con.prepareStatement(sql);
            stmt.setString(1, w_poduzece.trim());
            stmt.setString(2, w_trgovina.trim());
            stmt.setString(3, w_godina);
            stmt.setInt(4, sifprom);
            stmt.setDate(5, java.sql.Date.valueOf(dyear + "-" + dmonth + "-" + dday));
            stmt.setDate(6, java.sql.Date.valueOf(dyear_1 + "-" + dmonth_1 + "-" + dday_1));
            ResultSet rs = stmt.executeQuery();

            f_cijena = new DecimalFormat("###,##0.00");

            while (rs.next())
            {


                    try {
                       ddd =  rs.getString(7).trim();
                       dday= ddd.substring(8);
                       dmonth = ddd.substring(5,7);
                       dyear= ddd.substring(0,4);
                    } catch( Exception sqle) { dday= "  "; dmonth = "  "; dyear= "    "; }

                   ddd =  rs.getString(4).trim();
                   dday= ddd.substring(8);
                   dmonth = ddd.substring(5,7);
                   dyear= ddd.substring(0,4);

                   citaj_partnera(rs.getString(8));

                // obrada vrijednosti stavke
                try {

                       double w_kolicina  = 0.0;
                       w_kolicina = rs.getDouble("kolicina");


                       k_rabat  = rs.getDouble("jrabat") * w_kolicina;
                       w_jrabat = new Double(k_rabat);
                       k_rabvrije         = k_rabat;

                       k_zavtro1      = rs.getDouble("jtros1") * w_kolicina;
                        k_zavtro2      = rs.getDouble("jtros2") * w_kolicina;
                         k_zavtro3      = rs.getDouble("jtros3") * w_kolicina;

                          w_zavtro1  = new Double(k_zavtro1);
                           w_zavtro2  = new Double(k_zavtro2);
                            w_zavtro3  = new Double(k_zavtro3);


                // vrijednost poreza i kolicina za VPET poreze
                       k_vpet     = rs.getDouble("vpet"); // vrijednost poreza za VPET sustav
                       k_vpetkol  = rs.getDouble("kolicina"); // kolicina je ista za sve poreze


                       w_vpet    = new Double(k_vpet);
                       w_vpetkol = new Double(k_vpetkol);

           // marza za stavku



                        ddd =  rs.getString(4).trim();

                       dday= ddd.substring(8);
                       dmonth = ddd.substring(5,7);
                       dyear= ddd.substring(0,4);

                       rs_update = rs;
                       double pom_1 = 0.0;
                       pom_1 = citaj_marzu(rs.getLong("sifart"), dyear + "-" + dmonth + "-" + dday);

                       k_marvrije = pom_1 * w_kolicina;
                       w_marvrije = new Double(pom_1);

        // razlika izmedu prodajne vrijednosti stavke i zadnje kalkulirane cijene
                       double d_var1 = rs.getDouble("jmpvrije");
                       d_var1 = Fun.round(d_var1, 2);
                       double d_razlika = d_var1 - d_mpcije;



            // ostali tros za stavku

                       k_zavtro = kalk_tros * w_kolicina;
                       w_zavtro = new Double(k_zavtro);


            // FAK VRIJEDNOST PRIJE RABATA
                       k_fakcije = kalk_fakvrije * w_kolicina;
                       w_fakcije = new Double(k_fakcije);

                  double razlika_za_sumu = w_kolicina * d_razlika;

                  if (d_razlika < 0.0)
                  {
                      d_razlika = d_razlika * -1.0;
                  }


                  d_mpvrije = d_mpcije * w_kolicina;
                  k_mpvrije = rs.getDouble("jmpvrije") * w_kolicina;


                w_mpvrije = new Double(k_mpvrije);


            // vrijednost poreza

                  k_porvrije = rs.getDouble("vporez") * w_kolicina;
                  w_porvrije = new Double(k_porvrije);

            // prodajna vrijednost bez poreza i VPET-a

                k_mpvrijebez = k_mpvrije - k_vpet - k_porvrije;
                 w_mpvrijebez = new Double(k_mpvrijebez);

                k_marvrije   = k_mpvrijebez - (k_fakcije + k_zavtro);

                    w_marvrije = new Double(pom_1);



              }
                // zavrsetak obrade pomocnih podataka
                catch( Exception e) {  }

             // suma stavki

                       k2_rabvrije = k2_rabvrije + k_rabat;
                     k2_fakvrije = k2_fakvrije + k_fakcije + k_zavtro;
                       k2_marvrije = k2_marvrije + k_marvrije;
                       k2_mpvrijebez = k2_mpvrijebez + k_mpvrijebez;
                       k2_porvrije = k2_porvrije + k_porvrije;
                       k2_mpvrije = k2_mpvrije + k_mpvrije;
                       k2_zavtro =  k2_zavtro + k_zavtro ;
                       k2_vpet = k2_vpet + k_vpet;
                       k2_vpetkol = k2_vpetkol + k_vpetkol ;

            // provjera
                 double pom_kontrola = k_fakcije - k_rabat + k_zavtro + k_marvrije - k_mpvrijebez;

            if ( (Math.abs(pom_kontrola) > 1.0)) {
              w_greska_t = w_greska_t + pom_kontrola;
                w_greska = w_greska + "-------------->" + rs.getString(5) + "/" + rs.getString(2) + "-------/" + pom_kontrola + " / " + w_greska_t + "\n";
        }



            }

            // citanje poreza

           citaj_poreze(porezi, porezi1, args, sifprom);

            Table datatable = getTableNaslov7(0);




        Cell cell;
                  cell = new Cell(new Phrase(nazprom.trim(), cour8));
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    datatable.addCell(cell);
                     cell = new Cell(new Phrase(f_cijena.format(k2_fakvrije - k2_rabvrije), cour8));
                    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    datatable.addCell(cell);
                     cell = new Cell(new Phrase(f_cijena.format(k2_marvrije), cour8));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);
                     cell = new Cell(new Phrase("", cour8));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);
             cell = new Cell(new Phrase(f_cijena.format(k2_mpvrije - k2_porvrije), cour8));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);
             cell = new Cell(new Phrase(f_cijena.format(k2_porvrije), cour8));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);
             cell = new Cell(new Phrase(f_cijena.format(k2_mpvrije), cour8));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);

            if ( !writer.fitsPage( datatable ) )
           document.newPage();

            datatable.setOffset(-10.0f);
            document.add( datatable );

            rs.close();
            stmt.close();
            }
          catch (Exception sqle) {
            sqle.printStackTrace();
System.out.println(sqle.getMessage());
           }


}

    String fontpath = "";
    Connection con;
    static Document document = null;
    static PdfWriter writer;

    private double citaj_marzu(long p_sifart, String p_datpri)
     {

            double w_result = 0.0;
        try {

           String sql = "select            t1.sifart,"              +
                        "              t1.datpri,"              +
                        "              t1.bropri,"              +
                        "              t1.brstapri,"            +
                        "              t1.mpcije,"              +
                        "              t1.jrabat,"              +
                        "              t1.jmpmarza,"            +
                        "              t1.vporez ,"        +


                        "        t1.fakcije    ,"         +
                        "         t1.jporez     ,"         +
                        "         t1.jfakvrije  ,"         +
                        "         t1.jnabvrije  ,"         +
                        "         t1.jmpvrije   ,"         +
                        "         t1.pet        ,"         +
                        "         t1.vpet       ," +

                            "         t1.jtros1       ," +
                               "         t1.jtros2       ," +
                                  "         t1.jtros3      " +




                        "     from tprista_mp t1, tprigla_mp t2, tvrprom t3 " +
                        " where t1.poduzece = ? " +
                        " and  t1.siftrg = ? " +
                        " and  t1.formula <> 8" +
                        " and  t1.mpcije > 0 " +
                        " and  t1.jnabvrije > 0 " +
                        " and  t1.poduzece = t2.poduzece " +
                        " and  t1.sifart =  ? and  t1.datpri <=  ? " +
                        " and  t1.siftrg = t2.siftrg " +
                        " and  t1.godpri = t2.godpri " +
                        " and  t1.bropri = t2.bropri " +
                        " and  t3.poduzece = t2.poduzece " +
                        " and  t2.sifprom = t3.sifprom " +
                       " and t3.dalicije = 0 " +
                        " order by sifart asc , datpri desc, bropri desc" ;

           PreparedStatement stmt = con.prepareStatement(sql);
           stmt.setString(1, w_poduzece.trim());
           stmt.setString(2, w_trgovina.trim());
           stmt.setLong(3, p_sifart);
           stmt.setDate(4, java.sql.Date.valueOf(p_datpri));
           ResultSet rs = stmt.executeQuery();
           d_mpcije = 0.0;
           kalk_tros  = 0.0;
           kalk_fakvrije  = 0.0;

            if (rs.next()) {

           rs_update = rs;

            if (Fun.myGetInt(rs, "sifart") ==  3590007 )
                  Fun.MyDebug("aaaaaaaaaa");

       // priprema datuma interne pretvorbe

            String d_dat = "";
          try {

                String ddd2 =  Fun.myGetString(rs, "datpri");
                String dday2 = ddd2.substring(8);
                String dmonth2= ddd2.substring(5,7);
                String dyear2 = ddd2.substring(0,4);
                String novi_datum = dday2 + "-" + dmonth2 + "-" + dyear2;
                d_dat = novi_datum;
       } catch( Exception sqle) { }

      // stanje troskova
             double d_tros  = 0.0;
                 d_tros = Fun.myGetDouble(rs, "jtros1" ) + Fun.myGetDouble(rs, "jtros2" ) + Fun.myGetDouble(rs, "jtros3" );
       // stanje fakturne vrijednosti
                 double d_fakvrije = 0.0;
                d_fakvrije = Fun.myGetDouble(rs, "jnabvrije");

            Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "jmpmarza"), Fun.myTo_Date(d_dat),
                               Integer.parseInt(w_godina));

            w_result = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "jmpmarza"), Fun.myTo_Date(d_dat),
                               Integer.parseInt(w_godina));

          d_mpcije = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "mpcije"), Fun.myTo_Date(d_dat),
                               Integer.parseInt(w_godina));
          kalk_tros = Iznosi_old.Iznosi_old(d_tros, Fun.myTo_Date(d_dat),
                               Integer.parseInt(w_godina));
          kalk_fakvrije = Iznosi_old.Iznosi_old(d_fakvrije, Fun.myTo_Date(d_dat),
                               Integer.parseInt(w_godina));
            }

        } catch( Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
               }
        return w_result;
    }


      private boolean getZapisnik()
            {

        try {

           String sql = "select distinct(sifprom) as sifprom " +
                                         " from tpromc " +
                                         "  where poduzece = ? " +
                                         "  and   siftrg   = ? " +
                                         "  and   godina   = ? ";

           PreparedStatement stmt_read = con.prepareStatement(sql);
           stmt_read.setString(1, w_poduzece.trim());
           stmt_read.setString(2, w_trgovina.trim());
           stmt_read.setString(3, w_godina);
           ResultSet rs = stmt_read.executeQuery();

            while (rs.next())
            {

                   if (this.sifre_prometa_zapisnik.trim().compareTo("") == 0)
                    this.sifre_prometa_zapisnik = Fun.myGetInt(rs, "sifprom") + "";
                  else
                   this.sifre_prometa_zapisnik = this.sifre_prometa_zapisnik +  " , " + Fun.myGetInt(rs, "sifprom");

            }
            rs.close();
            stmt_read.close();



        } catch( Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
               }
        return true;
    }
  /**
    * podatci u zaglavlju po vrstama fakture *
    **/
  private Table getTablePorZag()
    throws BadElementException, DocumentException
  {
    Table datatable = new Table(5);
    datatable.setPadding(5.0f);
    datatable.setSpacing(0.0f);
    // columns for data table
    float[] headerwidths = {10.0f, 22.0f, 16.0f, 16.0f, 16.0f};
    datatable.setWidths(headerwidths);
    datatable.setWidth(80.0f);

    datatable.setAutoFillEmptyCells(true);

    datatable.setBorderWidth(0.0F);
    datatable.setDefaultCellBorder(0);
    datatable.setDefaultRowspan(1);

    return datatable;
  }

  /**
    * podatci u redu fakture *
    **/
  private Table getTablePorRed()
    throws BadElementException, DocumentException
  {
    Table datatable = new Table(5);
    datatable.setPadding(5.0f);
    datatable.setSpacing(0.0f);

    // columns for data table
    float[] headerwidths = {10.0f, 22.0f, 16.0f, 16.0f, 16.0f};
    datatable.setWidths(headerwidths);
    datatable.setWidth(80.0f);

    datatable.setAutoFillEmptyCells(true);

    datatable.setBorderWidth(0.0F);
    datatable.setDefaultCellBorder(0);
    datatable.setDefaultRowspan(1);

    return datatable;
  }

  /**
   * crta prije poreza
   */
  private Table getTableCrta1()
    throws BadElementException, DocumentException
  {
    Table datatable = new Table(1);
    datatable.setPadding(1.0f);
    datatable.setSpacing(0.0f);

    // columns for data table
    float[] headerwidths = {80.0f};
    datatable.setWidths(headerwidths);
    datatable.setWidth(80.0f);

    datatable.setAutoFillEmptyCells(true);

    datatable.setBorder(Rectangle.BOTTOM);
    datatable.setDefaultCellBorder(Rectangle.BOTTOM);
    datatable.setBorderWidth(0.0F);
    datatable.setDefaultRowspan(1);

    return datatable;
  }
}
