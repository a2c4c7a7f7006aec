package hr.obradex.mpvp.vp03p01v20;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.FunDialog;
import hr.obradex.util.FunFile;
import hr.obradex.util.FunRacun;
import hr.obradex.util.Iznosi;
import hr.obradex.util.eracun.ERacun;
import hr.obradex.util.eracun.IERacun;

import java.awt.Color;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;

public abstract class Vp03p01v20_31a {

    Document document = null;
    PdfWriter writer;
    public String sNameOfPdf = "";
    public String logoOfset = "";
    public int pomak_adr = 0;
    public String fontpath = "";
    int dali_kolicina_0 = 0;
    int dali_rabat = 0;
    int dali_graf_oper = 0;
    int dali_graf_pecat = 0;
    int dali_blok_ukupno = 0;
    int DALI_BC3D = 0;
    int DALI_BC3D_KRAJ = 0;
    int DALI_BC_QR = 0;
    String TEXT_BC_QR = "";
    Color C_BOJA_ZAG_POR = null;
    public float F_logoOfset;
    public Connection con;
    public String w_poduzece = "0";
    public String w_skladiste = "0";
    public String w_godina = "0";
    public String w_sifskla = "";
    public String w_brojizd = "";
    public String w_tipizda = "";
    public int w_brojfak = 0;
    public int w_tipira_poduzece = 0;
    public int w_avans = 0;
    public double k1_vpvrije = 0.0;
    public double k1_rabvrije = 0.0;
    public double k1_porvrije = 0.0;
    public double k1_zanaplatu = 0.0;
    public double k1_pet = 0.0;
    static double suma_kolicina = 0.0;
    public String w_glava = "";
    public int w_daliglava = 0;
    public String w_prije = "";
    public String w_poslije = "";
    public String w_zag = "";
    public int w_daliprije = 0;
    public int w_daliposlije = 0;
    public int w_dalizag = 0;
    public int pomak_strane = 0;
    public int pomak_jpg = 0;
    public int pomak_desno = 0;
    public int w_ODUZMI_POTPIS = 0;
    public int i = 0;
    public String tractxt_potpis = "        Fakturirao                                                                                                  Direktor ";

    public String mail_sifpart           = "0";
    public int    autom_mail             = 0;

    Object[][] porezi;
    int w_broj_stavke = 0;

    boolean prvi_prolaz = true;
    int broj_strane = 0;

    Color border_color;

    public String tobracpp_nazobrac = "";
    public int    tobracpp_dalipdv  = 0;
    public String tobracpp_opis     = "";

    public String tobracpp_e_id     = "";
    public String tobracpp_e_opis   = "";
    public String tobracpp_e_oznaka = "";

    public ResultSet ppp_rs1 = null;

    ERacun w_eracun = null;
    public boolean b_eracun = false;
    public boolean b_eracun_error = false;
    public String  s_eracun_error = "";

    public String ddd_datpri = "";
    
    int  revers_indikator = 0;

    /**
     * Binds the eight placeholders of the item query in order: company for t1, t2 and t3, then
     * warehouse for t1 and t2, then year for t1 and t2, and last the document number. The
     * zero-quantity filter adds no placeholder, so these indexes stay fixed whether or not it is
     * present.
     */
    private void bindStavke(PreparedStatement ps) throws SQLException
    {
        ps.setString(1, w_poduzece.trim());
        ps.setString(2, w_poduzece.trim());
        ps.setString(3, w_poduzece.trim());
        ps.setString(4, w_sifskla.trim());
        ps.setString(5, w_sifskla.trim());
        ps.setString(6, w_godina.trim());
        ps.setString(7, w_godina.trim());
        // Index 8 always takes w_brojizd, even when the filter compares t1.brojfak (document type
        // 5).
        ps.setString(8, w_brojizd.trim());
    }

    // Builds the document: settings, item rows, totals, tax table, e-invoice data and signature block
    private void Report1(String args[])
    {  
        //**** Podaci o poduzecu
        try
        {
            //********************* Ispis zaglavlja pripremimo
            try
            {
               // A missing or non-numeric setting falls back to 0 here.
               pomak_strane = Integer.parseInt(GetCheck(w_poduzece,"Vp03p01","POMAK").trim());          
            } 
            catch (Exception sqle)
            {
               pomak_strane =0;
            }

            try
            {
               pomak_jpg = Integer.parseInt(GetCheck(w_poduzece,"Vp03p01v20_31","POMAK_OD_JPG").trim());          
            } 
            catch (Exception sqle)
            {
               pomak_jpg =0;
            }
            try
            {
               pomak_desno = Integer.parseInt(GetCheck(w_poduzece,"Vp03p01","POMAK_DESNO").trim());          
            } 
            catch (Exception sqle)
            {
               pomak_desno =0;
            }

            
            // If a setting can't be read or parsed, the field keeps its current value, which is 0,
            // or "" for the text.
            try{  DALI_BC3D = Integer.parseInt(GetCheck(w_poduzece,"Vp03p01v20_31","DALI_BC3D").trim());    } catch (Exception e){}
            try{  DALI_BC3D_KRAJ = Integer.parseInt(GetCheck(w_poduzece,"Vp03p01v20_31","DALI_BC3D_KRAJ").trim());    } catch (Exception e){}
            try{  DALI_BC_QR = Integer.parseInt(GetCheck(w_poduzece,"Vp03p01v20_31","DALI_BC_QR").trim());    } catch (Exception e){}
            try{  TEXT_BC_QR = GetCheck(w_poduzece,"Vp03p01v20_31","TEXT_BC_QR").trim();    } catch (Exception e){}

	    read_chk();
		      
          try
          {
                  // Any failure reading the text settings is printed and skipped, and the report
                  // goes on with the current prije/poslije/zag values.
                  ResultSet rs = FunRacun.citaj_traccfg(con,Integer.parseInt(w_poduzece),Integer.parseInt(w_skladiste));
                  if (rs.next())
                  {
                     w_prije     = rs.getString("prije".trim());
                     w_poslije   = rs.getString("poslije".trim());
                     w_zag       = rs.getString("zag".trim());
                     w_daliprije = Integer.parseInt(rs.getString("daliprije").trim());
                     w_daliposlije = Integer.parseInt(rs.getString("daliposlije").trim());
                     w_dalizag   = Integer.parseInt(rs.getString("dalizag").trim());
                         
                  }
                  rs.close();

                   try
                   {
                        // F_logoOfset is only updated when POMAK_OD_JPG parses as a float;
                        // otherwise it keeps its current value.
                        logoOfset =  GetCheck(w_poduzece,"Vp03p01v20_31","POMAK_OD_JPG").trim();
                        F_logoOfset = Float.parseFloat(logoOfset);
                   } catch (Exception e){}

                   try{
                        pomak_adr = Integer.parseInt(GetCheck(w_poduzece,"Vp03p01v20_31","POMAK_ADRESA").trim());
                   } catch (Exception e){}
          }
          catch (Exception sqle)
          {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
          }

        
          try
          {
            PreparedStatement  stmt_read;
            ResultSet  rs;

             String SqlQw = "select *    "  
                            + " from tracgla "
                            + " where poduzece = ?"
                            + " and   oj       = ?";

                      stmt_read = con.prepareStatement( SqlQw );   
                      stmt_read.setString(1, w_poduzece.trim());
                      stmt_read.setString(2, w_skladiste.trim());
                      rs = stmt_read.executeQuery( );
                      if (rs.next())
                      {
                          w_daliglava = Integer.parseInt(rs.getString("daliglava".trim()));
                          w_glava     = rs.getString("glava");
                      }

               rs.close();
               stmt_read.close();    
          }
          catch (Exception sqle)
          {
             sqle.printStackTrace();
             System.out.println(sqle.getMessage());
          }


          // Cp1250 covers the Croatian letters in the fixed labels. The font is embedded so the
          // PDF shows them without the font installed.
          BaseFont wtimes =  BaseFont.createFont(fontpath,"Cp1250", true);

          Font cour8 = new Font(wtimes, 8f,   Font.NORMAL);
          Font cour7_b = new Font(wtimes, 7f,   Font.BOLD);
          Font cour6_b = new Font(wtimes, 6f,   Font.BOLD);
          Font cour10 = new Font(wtimes, 10f,   Font.NORMAL);
          Font cour10b = new Font(wtimes, 12f,   Font.BOLD);

          porezi = getPorezi();
          //******* Ispisivanje

          String w_filter = " ";
          // Document type 5 is selected by invoice number; every other type is selected by issue
          // number.
          if (w_tipizda.compareTo("5") == 0 )
          {
              w_filter = " and   t1.brojfak    = ? ";
          }
          else
          {
             w_filter = " and   t1.brojizd     = ? ";
          }


          // data table

          String  w_nula = " and   t2.kolizl <> 0  ";

          // When dali_kolicina_0 is 1 the filter is dropped, so lines with zero quantity are
          // printed too.
          if (dali_kolicina_0 == 1)
          {
                w_nula = "";
          }

          // In this variant the discount is folded into the unit price and both discount columns
          // come back as 0. For example, vpcije 10.00, kolizl 3 and vrabat 3.00 give round((30 -
          // 3) / 3, 2) = 9.00.
          String sql_bez_rabata = "select t1.poduzece " +  
	  "       ,        t1.brojizd " + 
	  "       ,        t1.godizd " + 
	  "       ,        t1.datizd 	" + 
	  "       ,        t1.sifpart " + 
	  "       ,        t1.vlapart " + 
	  "       ,        t1.sifprom  " + 
	  "       ,        t1.datfak 	" + 
	  "       ,        t1.brojfak " + 
	  "       ,        t1.sifskla " + 
	  "       ,        t1.statusdo  " + 
	  "       ,        t1.obracpp " + 
	  "       ,        t1.tippart  " + 
	  "       ,        t1.siftipk " + 
	  "       ,        t1.rabgla 	" + 
	  "       ,        t1.tipizda  " + 
	  "       ,        t1.punidat " + 
	  "       ,        t1.sysdat 	" + 
	  "       ,        t1.datobr 	" + 
	  "       ,        t1.kamion 	" + 
	  "       ,        t1.autom 	" + 
	  "       ,        t1.rokdvo 	" + 
	  "       ,        t1.nacotp 	" + 
	  "       ,        t1.izdat 	" + 
	  "       ,        t1.komentar  " + 
	  "       ,        t1.sifval 	" + 
	  "       ,        t1.siftrg 	" + 
	  "       ,        t1.bropri 	" + 
	  "       ,        t1.broobr 	" + 
	  "       ,        t1.zirorac 	" + 
	  "       ,        t1.sat_fak  " + 
	  "       ,        t1.vrplac  " + 
	  "       ,        t1.kor_ime " + 
	  "       ,        t1.zki " + 
	  "       ,        t2.brstaiz " + 
	  "       ,        t2.sifart 	" + 
	  "       ,        t2.kolizl 	" + 
	  "       ,        t2.vpmarz 	" + 
	  "       ,        round(( (t2.vpcije * t2.kolizl ) - t2.vrabat) /  t2.kolizl,2) as vpcije " + 
	  "       ,        t2.vtroizvo " + 
	  "       ,        t2.vporez1 " + 
	  "       ,        t2.vporez2 " + 
	  "       ,        t2.vporez3 " + 
	  "       ,        t2.stopapos " + 
	  "       ,        t2.stopafix " + 
	  "       ,        t2.sifpor 	" + 
	  "       ,        0 as vrabat 	" + 
	  "       ,        0 as rabsta  " + 
	  "       ,        t2.nazart  " + 
	  "       ,        t2.jm 	" + 
	  "       ,        t2.broobr 	" + 
	  "       ,        t2.tip 	" + 
	  "       ,        t2.voucher " + 
          "       ,        t3.ambalaza " + 
          "       ,        t3.sifartc " + 
          "       ,        t2.pet " + 
               "          from tizdgla_vp t1 " +
               "             , tizdsta_vp t2" +
               ", tartikli t3 " +
               " where t1.poduzece    = ? " +
               " and   t2.poduzece    = ? " + 
               " and   t3.poduzece    = ? " +
               " and   t1.sifskla     = ? " +
               " and   t2.sifskla     = ? " + w_nula +
               " and   t1.godizd      = ? " + 
               " and   t2.godizd      = ? " + 
               " and   t1.brojizd     = t2.brojizd " + 
               " and   t2.sifart      = t3.sifart  "    +
                w_filter +
               " order by  poduzece,godizd,brojizd,brstaiz ";


	String sql = "select t1.poduzece " +
	"       ,        t1.brojizd " +
	"       ,        t1.godizd " +
	"       ,        t1.datizd 	" +
	"       ,        t1.sifpart " +
	"       ,        t1.vlapart " +
	"       ,        t1.sifprom  " +
	"       ,        t1.datfak 	" +
	"       ,        t1.brojfak " +
	"       ,        t1.sifskla " +
	"       ,        t1.statusdo  " +
	"       ,        t1.obracpp " +
	"       ,        t1.tippart  " +
	"       ,        t1.siftipk " +
	"       ,        t1.rabgla 	" +
	"       ,        t1.tipizda  " +
	"       ,        t1.punidat " +
	"       ,        t1.sysdat 	" +
	"       ,        t1.datobr 	" +
	"       ,        t1.kamion 	" +
	"       ,        t1.autom 	" +
	"       ,        t1.rokdvo 	" +
	"       ,        t1.nacotp 	" +
	"       ,        t1.izdat 	" +
	"       ,        t1.komentar  " +
	"       ,        t1.sifval 	" +
	"       ,        t1.siftrg 	" +
	"       ,        t1.bropri 	" +
	"       ,        t1.broobr 	" +
	"       ,        t1.zirorac 	" +
	"       ,        t1.sat_fak  " +
	"       ,        t1.vrplac  " +
	"       ,        t1.kor_ime " +
	"       ,        t1.zki " +
	"       ,        t2.brstaiz " +
	"       ,        t2.sifart 	" +
	"       ,        t2.kolizl 	" +
	"       ,        t2.vpmarz 	" +
	"       ,        t2.vpcije 	" +
	"       ,        t2.vtroizvo " +
	"       ,        t2.vporez1 " +
	"       ,        t2.vporez2 " +
	"       ,        t2.vporez3 " +
	"       ,        t2.stopapos " +
	"       ,        t2.stopafix " +
	"       ,        t2.sifpor 	" +
	"       ,        t2.vrabat 	" +
	"       ,        t2.rabsta  " +
	"       ,        t2.nazart  " +
	"       ,        t2.jm 	" +
	"       ,        t2.broobr 	" +
	"       ,        t2.tip 	" +
	"       ,        t2.voucher " +
        "       ,        t3.ambalaza " +
        "       ,        t3.sifartc " +
        "       ,        t2.pet " +
             "          from tizdgla_vp t1 " +
             "             , tizdsta_vp t2" +

             ", tartikli t3 " +
             " where t1.poduzece    = ? " +
             " and   t2.poduzece    = ? " +
             " and   t3.poduzece    = ? " +
             " and   t1.sifskla     = ? " +
             " and   t2.sifskla     = ? " + w_nula +
             " and   t1.godizd      = ? " +
             " and   t2.godizd      = ? " +
             " and   t1.brojizd     = t2.brojizd " +
             " and   t2.sifart      = t3.sifart  "    +
              w_filter +
             " order by  poduzece,godizd,brojizd,brstaiz ";

// With dali_rabat 0 the folded-price query replaces the one that returns vrabat and rabsta as
// stored.
if (dali_rabat == 0)
{
          sql = sql_bez_rabata;

}



Fun.MyDebug(sql);

          PreparedStatement  stmt  = null;
 	  PreparedStatement  stmt1 = null;
	   ResultSet  rs    = null;

	  stmt = con.prepareStatement( sql );   
	  // The same query runs a second time so ppp_rs1 is a separate cursor that PageHead and the
	  // payment-method lookup can read header columns from while rs walks the item rows.
	  stmt1 = con.prepareStatement( sql );   
	  bindStavke(stmt);
	  bindStavke(stmt1);

	   rs   = stmt.executeQuery( );

	   ppp_rs1   = stmt1.executeQuery( );


                // PageHead sees prvi_prolaz true only for this first header. The flag is set false
                // before any item row or page break, so later calls can tell repeat headers apart.
                prvi_prolaz = true;
                broj_strane = 0;
                PageHead(args, ppp_rs1);
                
            PageHead_zag();
            prvi_prolaz = false;
            
	   DecimalFormat f_kolicina = new DecimalFormat("##,##0.000");
           DecimalFormat f_iznos    = new DecimalFormat("######,##0.00");

          PdfPTable datatable = getTable( );

          PdfPCell cell = new PdfPCell(new Phrase(" ", cour10));


          w_broj_stavke =0;
          // Pisi_red adds each item row and accumulates the k1_ totals and suma_kolicina that the
          // summary row prints below. w_brojfak ends up holding the last row's invoice number,
          // which is used later for the attachments.
          while (rs.next())
          {

              w_brojfak = Fun.myGetInt(rs,"brojfak");


              Pisi_red(args,  rs, ppp_rs1);

          } //end of while

              // Summary row. The cells must follow the column order of getTable1: label, quantity,
              // blank, value, discount, blank, tax, total.
              datatable = getTable1( );
              cell = new PdfPCell(new Phrase("UKUPNO:", cour8));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cell.setBorder(15);
          cell.setBorderColor(new BaseColor(border_color));

              datatable.addCell(cell);

              cell = new PdfPCell(new Phrase( f_kolicina.format(suma_kolicina) , cour8));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              cell.disableBorderSide(15);
              cell.setColspan(1);

              datatable.addCell(cell);

              // suma_kolicina is static, so it is reset right after printing. Otherwise the next
              // report built in the same JVM would start from this document's quantity.
              suma_kolicina = 0.00;
              cell = new PdfPCell(new Phrase( " " , cour8));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              cell.disableBorderSide(15);
              cell.setColspan(1);

              datatable.addCell(cell);

              cell = new PdfPCell(new Phrase( f_iznos.format(k1_vpvrije) , cour8));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              cell.setBorder(15);
          cell.setBorderColor(new BaseColor(border_color));

              datatable.addCell(cell);

              // For reverse charge the discount cell stays empty and the total shows value plus
              // tax, instead of the amount to pay.
              if (revers_indikator == 1)
              {
                cell = new PdfPCell(new Phrase( "", cour8));
              }
              else
              {
                cell = new PdfPCell(new Phrase( f_iznos.format(k1_rabvrije) , cour8));
              }
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              cell.setBorder(15);
          cell.setBorderColor(new BaseColor(border_color));

              datatable.addCell(cell);


              cell = new PdfPCell(new Phrase( " " , cour8));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              cell.setBorder(15);
          cell.setBorderColor(new BaseColor(border_color));


              datatable.addCell(cell);

              cell = new PdfPCell(new Phrase( f_iznos.format(k1_porvrije) , cour8));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              cell.setBorder(15);
          cell.setBorderColor(new BaseColor(border_color));

              datatable.addCell(cell);

              if (revers_indikator == 1)
              {
                 cell = new PdfPCell(new Phrase( f_iznos.format(k1_vpvrije+k1_porvrije) , cour8));
              }
              else
              {
                 cell = new PdfPCell(new Phrase( f_iznos.format(k1_zanaplatu) , cour8));
              }
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              cell.setBorder(15);
          cell.setBorderColor(new BaseColor(border_color));


              datatable.addCell(cell);

              
              // Every block below follows the same rule: if the table doesn't fit in the space
              // left on the page, start a new page and repeat the page header before adding the
              // table.
              if (writer_fitsPage(writer,datatable.getTotalHeight()) == false)
              {
                 document.newPage(); 
                 PageHead(args, ppp_rs1);

              }

              document.add(datatable);

              //************* E-racun: povratna naknada za ambalazu
              if (b_eracun && k1_pet != 0)
              {
                  IERacun.SpecNaknadaPorez pdv = new IERacun.SpecNaknadaPorez();
                  pdv.indikator = true;
                  pdv.opis      = "Povratna naknada";
                  pdv.faktor    = 1.0;
                  pdv.iznos     = k1_pet;
                  pdv.osnovica  = 0.5;
                  pdv.oznaka    = "E";
                  pdv.naziv     = "OSLOBOĐENO_POREZA";
                  pdv.stopa     = 0;
                  pdv.razlog    = "Ne ulazi u poreznu osnovicu temeljem čl 33.st. 3. Zakona o pdvu";
                  pdv.shema_id  = "VAT";
                  pdv.shema_tip = "ZeroRated";
                  w_eracun.setSpecNaknada(pdv);
              }


              //**** Pisi porez
             if (w_tipira_poduzece < 3)
             {

                    float pad_top = 5f;
                    float pad_bottom = 5f;


                     datatable = getTablePorezi( );
                     cell = new PdfPCell(new Phrase( "PDV" , cour8));
                     cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                     cell.setBorder(15);
                     cell.setBorderColor(new BaseColor(border_color));


                     cell.setBackgroundColor(new BaseColor(C_BOJA_ZAG_POR));
   
                           cell.setPaddingTop(pad_top);
                           cell.setPaddingBottom(pad_bottom);

                     datatable.addCell(cell);

                     cell = new PdfPCell(new Phrase( "Osnovica" , cour8));
                     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                     cell.setBorder(15);
                     cell.setBorderColor(new BaseColor(border_color));
                     cell.setBackgroundColor(new BaseColor(C_BOJA_ZAG_POR));
   
                           cell.setPaddingTop(pad_top);
                           cell.setPaddingBottom(pad_bottom);

                     datatable.addCell(cell);

                     cell = new PdfPCell(new Phrase( "Porez" , cour8));
                     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                     cell.setBorder(15);
                     cell.setBorderColor(new BaseColor(border_color));
                     cell.setBackgroundColor(new BaseColor(C_BOJA_ZAG_POR));
   
                           cell.setPaddingTop(pad_top);
                           cell.setPaddingBottom(pad_bottom);

                     datatable.addCell(cell);

                     cell = new PdfPCell(new Phrase( "Ukupno" , cour8));
                     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                     cell.setBorder(15);
                     cell.setBorderColor(new BaseColor(border_color));
                     cell.setBackgroundColor(new BaseColor(C_BOJA_ZAG_POR));

                           cell.setPaddingTop(pad_top);
                           cell.setPaddingBottom(pad_bottom);

                     datatable.addCell(cell);

                     cell = new PdfPCell(new Phrase( "" , cour8));
                     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                     cell.disableBorderSide(15);
                     datatable.addCell(cell);


                     if (writer_fitsPage(writer,datatable.getTotalHeight()))
                     {
                     }
                     else
                     {
                         document.newPage();
                         PageHead(args, ppp_rs1);

                      }

                      document.add(datatable);

                int    pom_ofset         = 0;

                // porezi has one row per whole VAT rate from 0 to 29. Column 2 holds the tax base
                // and column 3 the tax amount. Rates with neither a base nor tax are skipped, and
                // the row index is printed as the rate, so row 25 prints as "25%".
                for(i=0; i<30;i++)
                {
                  double por_osn = ((Double) porezi[i][2]).doubleValue();
                  double por_izn = ((Double) porezi[i][3]).doubleValue();

                  
                  if ((por_osn != 0) || (por_izn != 0))
                  {
                     datatable = getTablePorezi( );
                         // Each rate row is its own small table, so the page-fit check and a
                         // possible page break happen per row.
                         cell = new PdfPCell(new Phrase( i + "%", cour8));
                         cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                         cell.setBorder(15);
                         cell.setBorderColor(new BaseColor(border_color));
                         datatable.addCell(cell);

                         cell = new PdfPCell(new Phrase( f_iznos.format(por_osn) , cour8));
                         cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                         cell.setBorder(15);
                         cell.setBorderColor(new BaseColor(border_color));
                         datatable.addCell(cell);

                         cell = new PdfPCell(new Phrase( f_iznos.format(por_izn) , cour8));
                         cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                         cell.setBorder(15);
                         cell.setBorderColor(new BaseColor(border_color));
                         datatable.addCell(cell);

                         // The row total is base plus tax, for example 100.00 + 25.00 = 125.00.
                         cell = new PdfPCell(new Phrase( f_iznos.format(por_osn + por_izn) , cour8));
                         cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                         cell.setBorder(15);
                         cell.setBorderColor(new BaseColor(border_color));
                         datatable.addCell(cell);

                         cell = new PdfPCell(new Phrase( "" , cour8));
                         cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                         cell.disableBorderSide(15);
                         datatable.addCell(cell);

                     if (writer_fitsPage(writer,datatable.getTotalHeight()+pom_ofset))
                     {
                     }
                     else
                     {
                         document.newPage();
                         PageHead(args, ppp_rs1);

                      }

                      datatable.setSpacingBefore(pom_ofset);

                      document.add(datatable);

                      pom_ofset = 0;
                    }  // end of if (por_osn....)
                 } // end of for(i=0;i<30;i++)


                // The packaging fee line is printed only when k1_pet is non-zero.
                if (k1_pet != 0)
                {
                datatable = getTableZaglavlje1( );
                cell = new PdfPCell(new Phrase( "Naknada za ambalažu          " + f_iznos.format(k1_pet) , cour10b));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cell.disableBorderSide(15);
                cell.setColspan(11);

                datatable.addCell(cell);

                if (writer_fitsPage(writer,datatable.getTotalHeight()) == false)
                {
                    document.newPage();
                    PageHead(args, ppp_rs1);

                }


                document.add(datatable);
                } 

           } // end of  (if w_tipira_poduzece < 3)

                    IERacun.Porez  slog_pdv = new IERacun.Porez();
                    int redbr_pdv_total = 0;
                if (b_eracun)
                {

                    // The e-invoice VAT summary walks the same 30 rate rows and uses the same
                    // non-zero test as the printed table, so the two lists match.
                    for(i=0; i<30;i++)
                    {
                        double por_osn = ((Double) porezi[i][2]).doubleValue();
                        double por_izn = ((Double) porezi[i][3]).doubleValue();


                        if ((por_osn != 0) || (por_izn != 0))
                        {

                            //************* E-racun
                               try
                               {
                                   IERacun.StavkaPoreza stavka_pdv = new IERacun.StavkaPoreza();

                                  // If the treatment has dalipdv 1, rows are standard-rated VAT,
                                  // and the 0% row is marked "Z" while other rates use the
                                  // treatment's code. If not, all rows take the name, code,
                                  // reason, scheme and type from the treatment (tobracpp_*).
                                  if (tobracpp_dalipdv == 1)
                                  {
                                      stavka_pdv.stopa     = Fun.round(i,0);
                                      stavka_pdv.osnovica  = por_osn;
                                      stavka_pdv.naziv     = "PDV";
                                      if (i == 0)
                                      {
                                        stavka_pdv.oznaka    = "Z";
                                      }
                                      else
                                      {
                                        stavka_pdv.oznaka    = tobracpp_e_oznaka;
                                      }
                                      stavka_pdv.pdv       = por_izn;

                                      // redbr numbers the VAT rows 1, 2, 3 in the order they are
                                      // added; the packaging row below continues the same count.
                                      redbr_pdv_total++;
                                      stavka_pdv.redbr     = redbr_pdv_total;
                                      stavka_pdv.shema     = "VAT";
                                      stavka_pdv.tip       = "StandardRated";

                                      slog_pdv.stavke.add(stavka_pdv);
                                      // ukpdv sums only the rate rows. The packaging row added
                                      // below has tax 0 and doesn't change it.
                                      slog_pdv.ukpdv       += por_izn;

                                  }
                                  else
                                  {
                                      stavka_pdv.stopa     = Fun.round(i,0);
                                      stavka_pdv.osnovica  = por_osn;
                                      stavka_pdv.naziv     = tobracpp_nazobrac;
                                      stavka_pdv.oznaka    = tobracpp_e_oznaka;
                                      stavka_pdv.pdv       = por_izn;
                                      stavka_pdv.razlog     = tobracpp_opis;
                                        redbr_pdv_total++;
                                        stavka_pdv.redbr = redbr_pdv_total;

                                      stavka_pdv.shema     = tobracpp_e_id;
                                      stavka_pdv.tip       = tobracpp_e_opis;
                                      slog_pdv.stavke.add(stavka_pdv);
                                      slog_pdv.ukpdv       += por_izn;
                                  }
                                  slog_pdv.ukpdv = slog_pdv.ukpdv;

                                } catch (Exception e){}

                         }

                    } // end of za(i=0; i<30;i++)
                }

                    if (b_eracun)
                    {

                      // The packaging refund is added as the last zero-rated summary row, with
                      // k1_pet as its base, after all rate rows.
                      if  (k1_pet != 0)
                      {
                        IERacun.StavkaPoreza stavka_pdv = new IERacun.StavkaPoreza();

                        stavka_pdv.stopa     = 0;
                        stavka_pdv.osnovica  = k1_pet;
                        stavka_pdv.naziv     = "HR-POV_NAK";
  
                        stavka_pdv.oznaka    = "E";
                        stavka_pdv.pdv       = 0;
                        stavka_pdv.razlog     = "Ne ulazi u poreznu osnovicu temeljem čl 33.st. 3. Zakona o pdvu";
                        
                        redbr_pdv_total++;
                        stavka_pdv.redbr  = redbr_pdv_total;
  
                        stavka_pdv.shema  = "VAT";
                        stavka_pdv.tip    = "ZeroRated";
                        slog_pdv.stavke.add(stavka_pdv);

                    }
                      // The summary is handed over once, after all rows are collected.
                      w_eracun.setRekapitulacijaPDV(slog_pdv);
                    }

   

             // define data table data table
              if (dali_blok_ukupno == 1)
              {
                datatable = getTableZaglavlje1( );


                // ddd_datpri is read as yyyy-MM-dd: year from index 0 to 4, month from 5 to 7, and
                // day from index 8 to the end. These are reassembled as dd-MM-yyyy for
                // Fun.myTo_Date. A value shorter than 8 characters throws, and the outer catch
                // ends the report there.
                String ddd = ddd_datpri;

                String dday   = ddd.substring(8);
                String dmonth = ddd.substring(5,7);
                String dyear  = ddd.substring(0,4);
                String d_dat  = dday + "-" + dmonth + "-" + dyear;

                 DecimalFormat f_tecaj  = new DecimalFormat("##0.00000");
                // The amount to pay always includes the packaging fee: k1_zanaplatu 125.00 plus
                // k1_pet 2.00 gives 127.00, which is also the amount written in words.
                Iznosi x_euro = new Iznosi(k1_zanaplatu + k1_pet, Fun.myTo_Date(d_dat));

                // For advance documents (w_avans not 0) the same amount is labelled as already
                // paid.
                if (w_avans == 0)
                {
                    cell = new PdfPCell(new Phrase("Ukupno za platiti:     " + f_iznos.format(k1_zanaplatu + k1_pet) + x_euro.naziv_valute_original, cour10b));

                }
                else
                {
                    cell = new PdfPCell(new Phrase("Avansno plaćeno:  " + f_iznos.format(k1_zanaplatu + k1_pet) + x_euro.naziv_valute_original, cour10b));
                }
                cell.setColspan(11);
                cell.disableBorderSide(15);
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            
                datatable.addCell(cell);

                if (writer_fitsPage(writer,datatable.getTotalHeight()) == false)
                {
                    document.newPage();
                    PageHead(args, ppp_rs1);

                }

                document.add(datatable);



                datatable = getTableZaglavlje1( );

                // An empty full-width row used as vertical space.
                cell = new PdfPCell(new Phrase( "", cour10));
                cell.setColspan(11);
                cell.disableBorderSide(15);
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);

                if (writer_fitsPage(writer,datatable.getTotalHeight()) == false)
                {
                    document.newPage();
                    PageHead(args, ppp_rs1);
                }

                document.add(datatable);

                datatable = getTableZaglavlje1( );
                cell = new PdfPCell(new Phrase( "Slovima : " + x_euro.slovima , cour10));
                cell.disableBorderSide(15);
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cell.setColspan(11);
                
                datatable.addCell(cell);

                if (writer_fitsPage(writer,datatable.getTotalHeight()) == false)
                {
                    document.newPage();
                    PageHead(args, ppp_rs1);
                }

                document.add(datatable);
              

                datatable = getTableZaglavlje1( );
                // The payment method code is read from the header cursor ppp_rs1, not from the
                // item cursor.
                cell = new PdfPCell(new Phrase( "Način plaćanja : " + citaj_nazplac(w_poduzece, Fun.myGetInt(ppp_rs1,"vrplac")), cour10));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cell.disableBorderSide(15);
                cell.setColspan(11);
                
                datatable.addCell(cell);

                if (writer_fitsPage(writer,datatable.getTotalHeight()) == false)
                {
                    document.newPage();
                    PageHead(args, ppp_rs1);

                }


                document.add(datatable);

              }



             // The closing text replaces every @@POREZ@@ with the amount to pay, printed without a
             // sign, so -127.00 appears as 127,00 in the default locale format. replaceAll treats
             // the first argument as a regex, and this placeholder has no special characters.
             if (w_daliposlije == 1)
             {
                String izn_por = w_poslije;
                     
                String pom = new String(f_iznos.format(k1_zanaplatu + k1_pet));
                if ((k1_zanaplatu + k1_pet) < 0)
                {
                  pom = new String(f_iznos.format((k1_zanaplatu + k1_pet)*-1));
                }
                izn_por = pom;
                w_poslije = w_poslije.replaceAll("@@POREZ@@",izn_por);

               // Naslov stranice
               PdfPTable prije = getTableNaslov();
               cell = new PdfPCell(new Phrase(w_poslije,cour10));
               cell.disableBorderSide(15);
               prije.addCell(cell);

               if (writer_fitsPage(writer,prije.getTotalHeight()) == false)
               {
                    document.newPage();
                    PageHead(args, ppp_rs1);

               }

              document.add(prije);

             }


            // define data table data table
            datatable = getTable1_1( );
            // citaj_potpis is called before tractxt_potpis is used below.
            citaj_potpis();

            // Document type 4 gets an "Izdao" / "Preuzeo" signature row with five blank cells
            // between them and 30 points of space above. The page-fit check adds those 30 points.
            if (w_tipizda.compareTo("4") == 0)
            {
               cell = new PdfPCell(new Phrase( "Izdao" , cour10b));
               cell.setHorizontalAlignment(Element.ALIGN_LEFT);
               cell.disableBorderSide(15);
               datatable.addCell(cell);


               cell = new PdfPCell(new Phrase( " " , cour8));
               cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
               cell.disableBorderSide(15);
               datatable.addCell(cell);

               cell = new PdfPCell(new Phrase( " " , cour8));
               cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
               cell.disableBorderSide(15);
               datatable.addCell(cell);

               cell = new PdfPCell(new Phrase( " " , cour8));
               cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
               cell.disableBorderSide(15);
               datatable.addCell(cell);


               cell = new PdfPCell(new Phrase( " " , cour8));
               cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
               cell.disableBorderSide(15);
               datatable.addCell(cell);

               cell = new PdfPCell(new Phrase( " " , cour8));
               cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
               cell.disableBorderSide(15);
               datatable.addCell(cell);


               cell = new PdfPCell(new Phrase( "Preuzeo" , cour10b));
               cell.disableBorderSide(15);
               cell.setHorizontalAlignment(Element.ALIGN_LEFT);
               datatable.addCell(cell);

               if (writer_fitsPage(writer,datatable.getTotalHeight()+30) == false)
               {
                 document.newPage();
                 PageHead(args, ppp_rs1);

               }


               datatable.setSpacingBefore(30);
               document.add(datatable);
            }
            else
            {

               datatable = getTableZaglavlje1 ();

               cell = new PdfPCell(new Phrase(tractxt_potpis, cour10 ));
            
               cell.disableBorderSide(15);
               cell.setHorizontalAlignment(Element.ALIGN_LEFT);
               cell.setColspan(11);

               datatable.addCell(cell);


               datatable.setSpacingBefore(0);
               // w_ODUZMI_POTPIS is added to the height in the fit check, so a larger value forces
               // the page break earlier and keeps room below the signature line.
               if (writer_fitsPage(writer,datatable.getTotalHeight() + w_ODUZMI_POTPIS) == false)
               {
                 document.newPage();
                 PageHead(args, ppp_rs1);
               }

               document.add(datatable);

               if (dali_graf_oper == 1)
               {
                   // Operator signature and stamp images are placed at the current vertical
                   // position, just below the signature row that was just added.
                   potpis_oper(args,writer.getVerticalPosition(false));
               }

               
               if (dali_graf_pecat == 1)
               {
                  pecat(args,writer.getVerticalPosition(false));
               }

            } // end of if (w_tipizda.compareTo("4") == 0)              


              if (DALI_BC3D == 1)

              {

                  // The barcode encodes the amount to pay including the packaging fee. It is
                  // placed at fixed coordinates 20,75, measured in points from the page's
                  // bottom-left, regardless of where the content ended.
                  String bc_txt = pripremi_3d_bc(k1_zanaplatu + k1_pet);
                  Image w_3d_bc = kreiraj_3D_barcode(bc_txt);

                    writer.getDirectContent();

                            w_3d_bc.setAbsolutePosition(20,75);
                            document.add(w_3d_bc);

              }

              rs.close();
              stmt.close();

        //******* Ovdje dolazi e-racun

        try
        {
            // e-invoice totals: net is value minus discount, the amount without VAT adds the
            // packaging fee, and both the amount with VAT and the amount to pay add it to
            // k1_zanaplatu. For example, 100.00 value, 10.00 discount and 2.00 fee give net 90.00
            // and without-VAT 92.00. Any failure here is ignored.
            w_eracun.setPlacanjeVrsta("40");
            w_eracun.setTotalNeto(k1_vpvrije - k1_rabvrije);
            w_eracun.setTotalBezPDV(k1_vpvrije - k1_rabvrije + k1_pet);
            w_eracun.setTotalPopust(0.00);
            if (k1_pet != 0)
            {
               w_eracun.setTotalNaknade(k1_pet);
            }
            w_eracun.setTotalSaPDV(k1_zanaplatu + k1_pet);
            w_eracun.setTotalZaPlatiti(k1_zanaplatu + k1_pet);
        } catch (Exception e){}

        int automatska_obrada = 0;
        try
        {
           // args[15] equal to 99 marks an automatic run: no dialog on a send error and no opening
           // of the PDF. A missing or non-numeric value counts as 0.
           automatska_obrada = Integer.parseInt(args[15].trim());
        } catch (Exception e){}



        if (b_eracun)
        {
        // The document is closed before the file is read into the attachment, so the attachment
        // holds the complete PDF.
        document.close();

        if (!b_eracun_error)
        {
        try
        {
            // The attachment name is args[8], the warehouse code and "1", joined with dashes and
            // ending in .pdf.
            w_eracun.setAttachmentFilename(0, args[8].trim() + "-" +  w_sifskla + "-" + "1" + ".pdf");
            w_eracun.setAttachmentData(0, FunFile.File_to_Byte(sNameOfPdf));

            dodaj_dokumente(w_brojfak + "");

            String e_greska  = "";
            String e_kod_greska = "";
            String e_racun_id = "";

            // Both outcomes are written back to tizdgla. Only the success path stores the returned
            // invoice ID, and its message dialog is shown even in automatic runs.
            if (w_eracun.posalji())
            {

                e_greska  = w_eracun.getGreska();
                e_kod_greska = w_eracun.getKodGreske();
                e_racun_id = w_eracun.getOdgovorId();

                update_tizdgla(e_greska, e_kod_greska,e_racun_id);

                FunDialog.DaNe_Poruka_Dialog( null, e_greska + "\n E-racun ID = " + e_racun_id.trim(), con, args);

            }

            else
            {
                e_greska  = w_eracun.getGreska();
                e_kod_greska = w_eracun.getKodGreske();

                update_tizdgla_error(e_greska, e_kod_greska);
                if (automatska_obrada != 99)
                {
                    FunDialog.DaNe_Poruka_Dialog( null, e_greska, con, args);
                }
            }
        } catch (Exception e){}
        }
        else
        {
            // If the e-invoice was flagged as failed while it was being built, nothing is sent and
            // the stored message is shown.
            FunDialog.DaNe_Poruka_Dialog( null, s_eracun_error, con, args);
        }

        //********* Poslati na mail
        String ppp[] = {"","","","","","","","","","","","","","","","","",""};
        if (mail_sifpart.compareTo("0") != 0)
        {
            ppp[10] = mail_sifpart;
            if (autom_mail == 1)
            {
                ppp[11] = "AUTOM-MAIL";
            }
            else
            {
                ppp[11] = "";
            }
        }

        //********* Otvori PDF
        if (automatska_obrada != 99)
        {
            ppp[0] = sNameOfPdf;
            Fun.run(ppp);
        }

        } // end of if (b_eracun)

        }
        catch (Exception de)
        {
            // Any exception not caught earlier ends the report at that point; the stack trace is
            // printed and nothing is rethrown.
            de.printStackTrace();
        }
    }

}
