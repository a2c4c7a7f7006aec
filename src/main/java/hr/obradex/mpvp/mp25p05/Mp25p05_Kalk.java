/*
 * A Swing form that lays out a price calculation as rows of labels and formatted fields, loads the
 * article's tax code and deposit amount and the tax rates in force on p_datpri, and recomputes the
 * derived amounts from the entered ones. The constructor copies eleven positional arguments into
 * static fields, opens the connection and builds the form. refresh_kalk and ctrl_mpcije share the
 * w_* working doubles, filling them from the fields with citaj_iznose_1 and writing results back
 * with vrati_iznose_1. OK recomputes, checks signs and copies the results into static fields of
 * Mp25p05_1, while Exit only resets Mp25p05_1.win_calc.
 */
package hr.obradex.mpvp.mp25p05;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * Kalkulacija stavke za razduženje po Z-obračunima (Mp25p05_1): fakturna cijena, rabat,
 * zavisni troškovi, marža, PDV i maloprodajna cijena, kao Mp25p01_Kalk za Mp25p01_1. Mp25p05_1
 * je puni skriveno (vrsta 3, osnovica je neto cijena), računa maržu iz zadane maloprodajne cijene
 * (ctrl_mpcije) i OK-om vraća iznose u Mp25p05_1.s_kalkulacija_*.
 */
public class Mp25p05_Kalk extends MyJFrame implements ActionListener {

 /**
  * Base name of the help PDF that the help button opens from helpDirectory.
  */
 public static String    w_prghelp       = "Mp25p05_Kalk";
 public static String    helpDirectory   = "";
 public static String    dateFormat      = "";
 /**
  * Static, so every instance shares one connection and each new form replaces it.
  */
 public static Connection con;
 // globalni parametri'preneseni'--------------------------------
 public static String    p_poduzece      = "0";
 public static String    p_nivo          = "0";
 public static String    p_skladiste     = "0";
 public static String    p_trgovina      = "0";
 public static String    p_godina        = "0";
 public static String    p_status        = "0";
 public static String    p_operater      = "";
 public static String    p_sifart        = "0";
 public static String    p_bropri        = "0";
 public static String    p_brstapri      = "0";
 public static String    p_datpri        = "";
 /**
  * Red line under the fields that shows the errors from read_art_1, read_por_1 and
  * vrati_kalkulaciju.
  */
 protected JLabel       poruka;
 // formatirani tekst fieldovi--------------------------------------
 public JFormattedTextField    k_vrkalk    ;
 public JFormattedTextField    k_fakcije   ;
 public JFormattedTextField    k_fakrab    ;
 public JFormattedTextField    k_ozrab     ;
 public JFormattedTextField    k_jfakrab   ;
 public JFormattedTextField    k_nabcije   ;
 public JFormattedTextField    k_zavtro1   ;
 public JFormattedTextField    k_oztros1   ;
 public JFormattedTextField    k_zavtro2   ;
 public JFormattedTextField    k_oztros2   ;
 public JFormattedTextField    k_zavtro3   ;
 public JFormattedTextField    k_oztros3   ;
 public JFormattedTextField    k_mpmarza   ;
 public JFormattedTextField    k_ozmpmar   ;
 public JFormattedTextField    k_mpcije    ;
 public JFormattedTextField    k_mpcijepet ;
 public JFormattedTextField    k_jzavtro1  ;
 public JFormattedTextField    k_jzavtro2  ;
 public JFormattedTextField    k_jzavtro3  ;
 public JFormattedTextField    k_jsumtro   ;
 public JFormattedTextField    k_jmpmarza  ;
 public JFormattedTextField    k_vpcije    ;
 public JFormattedTextField    k_pdv       ;
 public JFormattedTextField    k_jpdv      ;
 public JFormattedTextField    l_art_pet   ;
 // atributi------------------------------------------------------------
 public static int      tvrkalk_sifkalk;
 /**
  * Decimals for rounding the retail price; it stays at 0, meaning whole units, unless the caller
  * sets it.
  */
 public int             tvrkalk_decimale;
 /**
  * Working values shared by refresh_kalk, ctrl_mpcije and the two field-copy helpers.
  */
 public double w_fakcije;
 public double w_fakrab;
 public double w_jfakrab;
 public double w_nabcije;
 public double w_zavtro1;
 public double w_zavtro2;
 public double w_zavtro3;
 public double w_mpmarza;
 public double w_mpcije;
 public double w_mpcijepet;
 public double w_jzavtro1;
 public double w_jzavtro2;
 public double w_jzavtro3;
 public double w_jsumtro;
 public double w_jmpmarza;
 public double w_pdv;
 public double w_jpdv;
 /**
  * The marks default to P, so if read_por_1 finds no rate, tax is still taken as a percent of the
  * value in k_pdv, which starts at 0.
  */
 public double tporstop_stopa1;
 public String tporstop_oznaka1 = "P";
 public double tporstop_stopa2;
 public String tporstop_oznaka2 = "P";
 public double tporstop_stopa3;
 public String tporstop_oznaka3 = "P";
 public double tporstop_stopa4;
 public String tporstop_oznaka4 = "P";
 /**
  * Set by read_art_1 and used as the key by read_por_1, so the article must be read first.
  */
 public int    tartikli_sifpor;
 public final JButton     wok;

 /**
  * args needs at least eleven elements, or the copying below throws
  * ArrayIndexOutOfBoundsException.
  */
 public Mp25p05_Kalk(String[] args) throws ParseException
 {
  super.setTitle("Kalkulacija");
  // preneseni parametri------------------------
  p_poduzece  = args[0];
  p_nivo      = args[1];
  p_skladiste = args[2];
  p_trgovina  = args[3];
  p_godina    = args[4];
  p_status    = args[5];
  p_operater  = args[6];
  p_sifart    = args[7];
  p_bropri    = args[8];
  p_brstapri  = args[9];
  p_datpri    = args[10];
  // A failed configuration load is only printed, and construction goes on.
  try {
        IniXml.IniXml();
  } catch (Exception ep) {
          ep.printStackTrace();
         }
  helpDirectory          = IniXml.opcije.get("helpDirectory","nema");
  dateFormat             = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

  poruka = new JLabel(" ");
  poruka.setHorizontalAlignment(SwingConstants.CENTER);
  poruka.setForeground(Color.red);
  poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
  con = IniXml.getConnection();

  // The mask "*" accepts exactly one character of any kind, which is enough for a P or F mark.
  MaskFormatter   oznaka       = new MaskFormatter("*");
  DecimalFormat   kune         = new DecimalFormat("######0.0000");
  DecimalFormat   rabat        = new DecimalFormat("####0.0000");
  DecimalFormat   posto        = new DecimalFormat("###0.0000");
  DecimalFormat   vrkalk       = new DecimalFormat("0");

  k_vrkalk     = new JFormattedTextField(vrkalk);
  k_fakcije    = new JFormattedTextField(kune);
  k_fakrab     = new JFormattedTextField(kune);
  k_ozrab      = new JFormattedTextField(oznaka);
  k_jfakrab    = new JFormattedTextField(rabat);
  k_nabcije    = new JFormattedTextField(kune);
  k_zavtro1    = new JFormattedTextField(kune);
  k_oztros1    = new JFormattedTextField(oznaka);
  k_zavtro2    = new JFormattedTextField(kune);
  k_oztros2    = new JFormattedTextField(oznaka);
  k_zavtro3    = new JFormattedTextField(kune);
  k_oztros3    = new JFormattedTextField(oznaka);
  k_mpmarza    = new JFormattedTextField(kune);
  k_ozmpmar    = new JFormattedTextField(oznaka);
  k_vpcije     = new JFormattedTextField(kune);
  k_mpcije     = new JFormattedTextField(kune);
  k_mpcijepet  = new JFormattedTextField(kune);
  k_jzavtro1   = new JFormattedTextField(kune);
  k_jzavtro2   = new JFormattedTextField(kune);
  k_jzavtro3   = new JFormattedTextField(kune);
  k_jsumtro    = new JFormattedTextField(kune);
  k_jmpmarza   = new JFormattedTextField(kune);
  k_pdv        = new JFormattedTextField(posto);
  k_jpdv       = new JFormattedTextField(kune);
  l_art_pet    = new JFormattedTextField(kune);

  // Shows the kind that was set before construction; k_vrkalk is not in the zeroed list below.
  k_vrkalk.setValue     (new Integer(tvrkalk_sifkalk));
  JFormattedTextField[] iznosi = { k_fakcije, k_fakrab, k_jfakrab, k_nabcije, k_zavtro1, k_zavtro2, k_zavtro3,
     k_mpmarza, k_mpcije, k_mpcijepet, k_vpcije, k_jzavtro1, k_jzavtro2, k_jzavtro3, k_jsumtro, k_jmpmarza,
     k_pdv, k_jpdv, l_art_pet };
  for (JFormattedTextField k : iznosi) {
     k.setValue(new Double(0.0000));
     k.setColumns(10);
  }
  // Marks start empty, and postotak treats an empty mark as a fixed amount, not a percent.
  k_ozrab.setValue      (new String(""));
  k_oztros1.setValue    (new String(""));
  k_oztros2.setValue    (new String(""));
  k_oztros3.setValue    (new String(""));
  k_ozmpmar.setValue    (new String(""));

  // artikal i porezne stope na datum primke
  if (read_art_1(p_sifart)) read_por_1();

  JPanel textControlsPane = new JPanel();
  GridBagLayout gridbag   = new GridBagLayout();
  GridBagConstraints c    = new GridBagConstraints();
  textControlsPane.setLayout(gridbag);
  c.anchor                = GridBagConstraints.WEST;
  c.insets.left           = 10;
  // Each row holds a label and then up to three fields for columns 1 to 3. A null keeps its column
  // empty, so in the PDV row k_pdv sits in column 1 and k_jpdv in column 3.
  Object[][] redovi = {
   { "Vrsta  kalkulacije   ", k_vrkalk,   null },
   { "Fakturna cijena      ", k_fakcije,  null },
   { "Rabat                ", k_fakrab,   k_ozrab,   k_jfakrab },
   { "Neto fakturna cijena ", k_nabcije,  null },
   { "               - prijevoz", k_zavtro1, k_oztros1, k_jzavtro1 },
   { "               - ambala`a", k_zavtro2, k_oztros2, k_jzavtro2 },
   { "               - ostalo  ", k_zavtro3, k_oztros3, k_jzavtro3 },
   { "Ukupno zav. tro{kovi ", k_jsumtro,  null },
   { "Maloprodajna mar`a   ", k_mpmarza,  k_ozmpmar, k_jmpmarza },
   { "Veleprodajna cijena  ", k_vpcije,   null },
   { "PDV                  ", k_pdv,      null,      k_jpdv },
   { "Maloprodajna cijena  ", k_mpcije,   null },
   { "Mp. cijena + naknada ", k_mpcijepet, null,     l_art_pet } };
  for (int i = 0; i < redovi.length; i++) {
   c.gridy = i;
   c.gridx = 0;
   JLabel l = new JLabel(Fun.Convert((String) redovi[i][0]));
   gridbag.setConstraints(l, c);
   textControlsPane.add(l);
   for (int j = 1; j < redovi[i].length; j++) {
    if (redovi[i][j] == null) continue;
    c.gridx = j;
    JFormattedTextField k = (JFormattedTextField) redovi[i][j];
    gridbag.setConstraints(k, c);
    textControlsPane.add(k);
   }
  }
  // The message spans all four columns under the last row.
  c.gridx = 0; c.gridy = redovi.length; c.gridwidth = 4; c.anchor = GridBagConstraints.CENTER;
  gridbag.setConstraints(poruka, c);
  textControlsPane.add(poruka);

  wok             = new JButton("OK");
  JButton wcancel = new JButton("Exit");
  JButton whelp   = new JButton(Fun.Convert("Pomo}"));

  // Recomputing first makes the computed fields match the entered ones before the sign check. If
  // the check fails, the form stays open and the reason shows in poruka.
  wok.addActionListener(new ActionListener() {
       public void actionPerformed(ActionEvent e) {
         refresh_kalk();
         if(vrati_kalkulaciju()) {
          setVisible(false);
          Mp25p05_1.w_editor1 = 1;
          dispose();
          Mp25p05_1.win_calc = 0;
         }
        }
       });
  // Closes without handing anything back.
  wcancel.addActionListener(new ActionListener() {
       public void actionPerformed(ActionEvent e) {
          setVisible(false);
          dispose();
          Mp25p05_1.win_calc = 0;
        }
       });
  whelp.addActionListener(new ActionListener() {
       public void actionPerformed(ActionEvent e) {
          // For example, this opens helpDirectory + "/Mp25p05_Kalk.pdf".
          String[] ppp = { helpDirectory+"/"+w_prghelp+".pdf"};
          try {
               Fun.run(ppp);
          } catch (Exception ex) {
               ex.printStackTrace();
          }
        }
       });

  JPanel p = new JPanel();
  p.setLayout(new BoxLayout(p, BoxLayout.X_AXIS));
  p.add(wok);
  p.add(wcancel);
  p.add(whelp);

  JPanel contentPane = new JPanel();
  contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.Y_AXIS));
  contentPane.add(textControlsPane);
  contentPane.add(p);
  setContentPane(contentPane);
 }

 public void actionPerformed(ActionEvent e) {}

 /**
  * Reads the article's tax code and its deposit fee (pet) shown in l_art_pet.
  */
 private boolean   read_art_1(String sifart)   {
   try {
       String sql = "select * from tartikli where sifart = ? and poduzece = ?";
       PreparedStatement stmt_read = con.prepareStatement(sql);
       // A non-numeric code throws NumberFormatException, which the catch turns into false without
       // setting a message.
       stmt_read.setInt(1, Integer.parseInt(sifart.trim()));
       stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
       ResultSet  rs = stmt_read.executeQuery();
       // Only the first matching row is used.
       if   (rs.next())    {
         tartikli_sifpor  =  Fun.myGetInt(rs,"sifpor");
         // The deposit goes straight into l_art_pet, and refresh_kalk later adds it to the retail
         // price.
         l_art_pet.setValue(new Double(Fun.myGetDouble(rs,"pet")));
       }      else   {
         poruka.setText  (Fun.Convert ("[ifra artikla ne postoji !! "));
         stmt_read.close();
         return false;
       }
       stmt_read.close();
       return true;
   } catch (Exception sqle)
   { sqle.printStackTrace();
     System.out.println(sqle.getMessage()) ;
     return false;
   }
 }

 /**
  * Picks the latest tax rates valid on or before p_datpri (dd?MM?yyyy), as Mp25p01_Kalk does;
  * only stopa1 is used in the formulas.
  */
 private boolean   read_por_1()   {
   try {
       // Assumes p_datpri has at least ten characters in dd?MM?yyyy order, with any separators,
       // and rebuilds it as yyyy-MM-dd for Date.valueOf. A shorter string throws and leads to
       // false.
       String novi_datum = p_datpri.substring(6) + "-" + p_datpri.substring(3,5) + "-" + p_datpri.substring(0,2);
       // Descending dates make the first row the latest rate valid on or before that date.
       String sql = "select * from tporstop where sifpor = ? and poduzece = ? and datum_vazenja <= ? order by datum_vazenja desc";
       PreparedStatement stmt_read = con.prepareStatement(sql);
       stmt_read.setInt(1, tartikli_sifpor);
       stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
       stmt_read.setDate(3, java.sql.Date.valueOf(novi_datum));
       ResultSet  rs = stmt_read.executeQuery();
       if   (rs.next())    {
         // A null rate column throws here, so the method returns false and may leave the earlier
         // stopa fields already set.
         tporstop_stopa1   =  Double.parseDouble(rs.getString("stopa1").trim());
         tporstop_oznaka1  =  Fun.myGetString(rs,"oznaka1").trim();
         tporstop_stopa2   =  Double.parseDouble(rs.getString("stopa2").trim());
         tporstop_oznaka2  =  Fun.myGetString(rs,"oznaka2").trim();
         tporstop_stopa3   =  Double.parseDouble(rs.getString("stopa3").trim());
         tporstop_oznaka3  =  Fun.myGetString(rs,"oznaka3").trim();
         tporstop_stopa4   =  Double.parseDouble(rs.getString("stopa4").trim());
         tporstop_oznaka4  =  Fun.myGetString(rs,"oznaka4").trim();
         k_pdv.setValue(new  Double(tporstop_stopa1));
         stmt_read.close();
         return true;
       }  else     {
         poruka.setText  (Fun.Convert ("Za {ifru poreza " + tartikli_sifpor + " ne  postoje prijavljene stope !"));
         stmt_read.close();
         return false;
       }
   } catch (Exception sqle)
   { sqle.printStackTrace();
     System.out.println(sqle.getMessage()) ;
     return false;
   }
 }

 /**
  * A trimmed mark of P, in either case, turns iznos into a percent of osnovica; any other mark,
  * empty included, returns iznos as a fixed amount. For example, osnovica 200 and iznos 5 give 10
  * with P and 5 with F.
  */
 private double postotak(JFormattedTextField oznaka, double osnovica, double iznos) {
   if (oznaka.getText().trim().toUpperCase().compareTo("P") == 0) return (osnovica * iznos) / 100;
   return iznos;
 }

 /**
  * Forward calculation for kinds 3, 6 and 7 (the only ones Mp25p05_1 sets): costs, margin and
  * tax are taken from the net price (invoice minus rebate), and retail is rounded to
  * tvrkalk_decimale. Other kinds leave the fields as they are.
  */
 public boolean   refresh_kalk()   {
   // Other kinds return without touching the fields, so OK hands back whatever they currently
   // show.
   if (tvrkalk_sifkalk != 3 && tvrkalk_sifkalk != 6 && tvrkalk_sifkalk != 7) return true;
   // Reads the visible field text, so a value typed but not yet committed still counts.
   citaj_iznose_1();
   w_jfakrab  = postotak(k_ozrab, w_fakcije, w_fakrab);
   w_nabcije  = w_fakcije - w_jfakrab;
   // Each cost uses the net price, after the rebate, as its base.
   w_jzavtro1 = postotak(k_oztros1, w_nabcije, w_zavtro1);
   w_jzavtro2 = postotak(k_oztros2, w_nabcije, w_zavtro2);
   w_jzavtro3 = postotak(k_oztros3, w_nabcije, w_zavtro3);
   w_jsumtro  = w_jzavtro1 + w_jzavtro2 + w_jzavtro3;
   // The margin base is the net price plus all costs.
   w_jmpmarza = postotak(k_ozmpmar, w_nabcije + w_jsumtro, w_mpmarza);
   // The tax mark comes from the stored rate, not from a field, so no mark can be typed for tax.
   if (tporstop_oznaka1.toUpperCase().compareTo("P") == 0) {
     w_jpdv  = ((w_nabcije + w_jsumtro + w_jmpmarza) * w_pdv) / 100;
   } else {
     w_jpdv = w_pdv;
   }
   // Example: net 100, costs 10, a 20 P margin gives 22, and 25 P tax on 132 gives 33, so the
   // retail price is 165. Rounding is half-up on the exact binary value of the double, so a sum
   // that prints as .xx5 can round down.
   w_mpcije = new BigDecimal(w_nabcije + w_jsumtro + w_jmpmarza + w_jpdv).setScale(tvrkalk_decimale, BigDecimal.ROUND_HALF_UP).doubleValue();
   // The deposit is read from the field's text each time, not from the database.
   w_mpcijepet = w_mpcije + MyDouble.parseDouble(l_art_pet.getText());
   vrati_iznose_1();
   return true;
 }

 /**
  * Works back from the entered retail price (k_mpcije) to the margin over the net price plus
  * costs, as Mp25p01_Kalk.ctrl_mpcije; an empty margin mark counts as P.
  */
 public boolean  ctrl_mpcije()    {
   // Repeats the forward steps up to the costs, so c_pom2 below is the same base price that
   // refresh_kalk uses.
   citaj_iznose_1();
   w_jfakrab  = postotak(k_ozrab, w_fakcije, w_fakrab);
   w_nabcije  = w_fakcije - w_jfakrab;
   w_jzavtro1 = postotak(k_oztros1, w_nabcije, w_zavtro1);
   w_jzavtro2 = postotak(k_oztros2, w_nabcije, w_zavtro2);
   w_jzavtro3 = postotak(k_oztros3, w_nabcije, w_zavtro3);
   double c_pom2 = w_nabcije + w_jzavtro1 + w_jzavtro2 + w_jzavtro3;
   // Strips tax from the entered retail price. For example, 165 at 25 gives 165 − 165·25/125 =
   // 132.
   double c_pom1 = w_mpcije - (w_mpcije * ((100 * w_pdv) / (100 + w_pdv))) / 100;
   if (k_ozmpmar.getText().trim().toUpperCase().compareTo("P") == 0 ||
       k_ozmpmar.getText().trim().compareTo("") == 0) {
     // With c_pom1 = 132 and c_pom2 = 110 this gives 20. If c_pom2 is 0, the double division
     // yields Infinity or NaN rather than throwing.
     w_mpmarza = ((c_pom1 - c_pom2) / c_pom2) * 100;
     k_ozmpmar.setValue(new String("P"));
   } else {
     // A fixed margin is the plain difference, 22 in the same example.
     w_mpmarza = c_pom1 - c_pom2;
     k_ozmpmar.setValue(new String("F"));
   }
   k_mpmarza.setValue(new Double(w_mpmarza));
   // Rebuilds the retail price from the derived margin, rounding it again, but only for kinds 3, 6
   // and 7.
   refresh_kalk();
   return true;
 }

 private void  citaj_iznose_1() {
   w_fakcije   = MyDouble.parseDouble(k_fakcije.getText());
   w_fakrab    = MyDouble.parseDouble(k_fakrab.getText());
   w_zavtro1   = MyDouble.parseDouble(k_zavtro1.getText());
   w_zavtro2   = MyDouble.parseDouble(k_zavtro2.getText());
   w_zavtro3   = MyDouble.parseDouble(k_zavtro3.getText());
   w_mpmarza   = MyDouble.parseDouble(k_mpmarza.getText());
   w_mpcije    = MyDouble.parseDouble(k_mpcije.getText());
   w_pdv       = MyDouble.parseDouble(k_pdv.getText());
 }

 private void  vrati_iznose_1() {
   k_jfakrab.setValue(new Double(w_jfakrab));
   k_nabcije.setValue(new Double(w_nabcije));
   k_mpcije.setValue(new Double(w_mpcije));
   k_jzavtro1.setValue(new Double(w_jzavtro1));
   k_jzavtro2.setValue(new Double(w_jzavtro2));
   k_jzavtro3.setValue(new Double(w_jzavtro3));
   k_jsumtro.setValue(new Double(w_jsumtro));
   k_jmpmarza.setValue(new Double(w_jmpmarza));
   k_jpdv.setValue(new Double(w_jpdv));
   k_mpcijepet.setValue(new Double(w_mpcijepet));
   // The wholesale price is the rounded retail price minus unrounded tax, so it absorbs the
   // rounding difference.
   k_vpcije.setValue(new Double(w_mpcije - w_jpdv));
 }

 /**
  * Rejects a negative invoice price, rebate, costs or final price, then hands the amounts to
  * Mp25p05_1 in the order Mp25p01_Kalk hands them to Mp25p01_1.
  */
 private boolean  vrati_kalkulaciju()    {
   JFormattedTextField[] pozitivni = { k_fakcije, k_jfakrab, k_jzavtro1, k_jzavtro2, k_jzavtro3, k_mpcijepet };
   for (JFormattedTextField k : pozitivni) {
     // The first negative amount stops the handover, and nothing is copied to Mp25p05_1.
     if (MyDouble.parseDouble(k.getText()) < 0) {
       poruka.setText(Fun.Convert("Iznos ne mo`e biti manji od 0 !!"));
       return false;
     }
   }
   // Slots are positional: 0 to 15 hold amounts and the rate, 16 to 20 the marks, 21 the kind, 22
   // the deposit, and 23 is always 0. Slot 8 carries the retail price including the deposit.
   Mp25p05_1.s_kalkulacija_0   = new Double(MyDouble.parseDouble(k_fakcije.getText()));
   Mp25p05_1.s_kalkulacija_1   = new Double(MyDouble.parseDouble(k_fakrab.getText()));
   Mp25p05_1.s_kalkulacija_2   = new Double(MyDouble.parseDouble(k_jfakrab.getText()));
   Mp25p05_1.s_kalkulacija_3   = new Double(MyDouble.parseDouble(k_nabcije.getText()));
   Mp25p05_1.s_kalkulacija_4   = new Double(MyDouble.parseDouble(k_zavtro1.getText()));
   Mp25p05_1.s_kalkulacija_5   = new Double(MyDouble.parseDouble(k_zavtro2.getText()));
   Mp25p05_1.s_kalkulacija_6   = new Double(MyDouble.parseDouble(k_zavtro3.getText()));
   Mp25p05_1.s_kalkulacija_7   = new Double(MyDouble.parseDouble(k_mpmarza.getText()));
   Mp25p05_1.s_kalkulacija_8   = new Double(MyDouble.parseDouble(k_mpcijepet.getText()));
   Mp25p05_1.s_kalkulacija_9   = new Double(MyDouble.parseDouble(k_jzavtro1.getText()));
   Mp25p05_1.s_kalkulacija_10  = new Double(MyDouble.parseDouble(k_jzavtro2.getText()));
   Mp25p05_1.s_kalkulacija_11  = new Double(MyDouble.parseDouble(k_jzavtro3.getText()));
   Mp25p05_1.s_kalkulacija_12  = new Double(MyDouble.parseDouble(k_jsumtro.getText()));
   Mp25p05_1.s_kalkulacija_13  = new Double(MyDouble.parseDouble(k_jmpmarza.getText()));
   Mp25p05_1.s_kalkulacija_14  = new Double(MyDouble.parseDouble(k_pdv.getText()));
   Mp25p05_1.s_kalkulacija_15  = new Double(MyDouble.parseDouble(k_jpdv.getText()));
   Mp25p05_1.s_kalkulacija_16  = new String(k_ozrab.getText());
   Mp25p05_1.s_kalkulacija_17  = new String(k_oztros1.getText());
   Mp25p05_1.s_kalkulacija_18  = new String(k_oztros2.getText());
   Mp25p05_1.s_kalkulacija_19  = new String(k_oztros3.getText());
   Mp25p05_1.s_kalkulacija_20  = new String(k_ozmpmar.getText());
   Mp25p05_1.s_kalkulacija_21  = tvrkalk_sifkalk;
   Mp25p05_1.s_kalkulacija_22  = new Double(MyDouble.parseDouble(l_art_pet.getText()));
   Mp25p05_1.s_kalkulacija_23  = new Double(0);

   // Totals passed separately from the slots; s_jmpvrije also takes the retail price with the
   // deposit.
   Mp25p05_1.s_jfakvrije   = new Double(MyDouble.parseDouble(k_fakcije.getText()));
   Mp25p05_1.s_jnabvrije   = new Double(MyDouble.parseDouble(k_nabcije.getText()));
   Mp25p05_1.s_jrabat      = new Double(MyDouble.parseDouble(k_jfakrab.getText()));
   Mp25p05_1.s_jtros1      = new Double(MyDouble.parseDouble(k_jzavtro1.getText()));
   Mp25p05_1.s_jtros2      = new Double(MyDouble.parseDouble(k_jzavtro2.getText()));
   Mp25p05_1.s_jtros3      = new Double(MyDouble.parseDouble(k_jzavtro3.getText()));
   Mp25p05_1.s_jmpmarza    = new Double(MyDouble.parseDouble(k_jmpmarza.getText()));
   Mp25p05_1.s_stopapor    = new Double(MyDouble.parseDouble(k_pdv.getText()));
   Mp25p05_1.s_jmpvrije    = new Double(MyDouble.parseDouble(k_mpcijepet.getText()));
   return true;
 }
}
