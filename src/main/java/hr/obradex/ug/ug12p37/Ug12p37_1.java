/*
 * Builds and shows a Swing form that collects the data for one JOPPD report, prefilled from the
 * database and from values the operator saved earlier, and on Ok writes it out through Ug12p37_2.
 * The constructor reads connection settings from IniXml, opens one JDBC connection kept in con,
 * builds the fields and lays them out with XmFormLayout. It then calls CitajObradu, which fills
 * the form from the newest payroll run or from the run picked in the Cbrobrad combo. The Ok
 * handler validates the fields, checks tjoppd_gla for an existing report with the same number and
 * type, stores the typed partner data as user properties, asks for an output file and passes
 * everything as a string array to Ug12p37_2. The connection stays open for the life of the window
 * and is closed only by the window-closing listener.
 */
package hr.obradex.ug.ug12p37;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.RFormat;
import hr.obradex.util.Tjoppdgla_ComboUg;
import hr.obradex.util.Tparmobr_ComboUg;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tpodnos_Combo;
import hr.obradex.util.Tvrsizv_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.text.MaskFormatter;

/**
 * A frame that owns its own database connection and all of its input fields. Every handler and
 * both private query methods read and write the same fields, so the order in which the constructor
 * builds them matters.
 */
public class Ug12p37_1 extends MyJFrame {

   /**
    * Used for two things: the name of the help PDF opened by the Pomoć button, and the program key
    * under which Fun.setUserProp and Fun.getUserProp store this operator's remembered values.
    */
   String w_prghelp = "Ug12p37_1";
   String helpDirectory = "";
   String databaseDirectory = "";
   String sNameOfPdf = "";
   String acrobatpath = "";
   String pdfDirectory = "";
   String dbDriver = "";
   String dbUrl = "";
   String dbUser = "";
   String dbPassword = "";
   String dateFormat = "";
   /**
    * Shared by every query in this class. It stays null if the driver or the connection fails in
    * the constructor, and the window-closing listener closes it.
    */
   Connection con;

   /**
    * Context values copied from args[0] to args[5]. They are spliced straight into SQL text and
    * copied into par[0] to par[5] for Ug12p37_2.
    */
   String p_poduzece = "0";
   String p_nivo = "0";
   String p_skladiste = "0";
   String p_trgovina = "0";
   String p_godina = "0";
   String p_status = "0";

   /**
    * Operator code from args[6]. It keys every user property read or written here and is also sent
    * as par[6].
    */
   String p_operater = "";

   protected JLabel poruka = new JLabel(" ");

   JFormattedTextField w_brobrad;
   JFormattedTextField w_datumjoppd;
   JFormattedTextField w_oznakajoppd;
   JFormattedTextField w_vrizvn;
   JFormattedTextField w_sifpodizv;
   Tparmobr_ComboUg Cbrobrad;
   Tvrsizv_Combo Cvrizvn;
   Tpodnos_Combo Csifpodizv;
   Tjoppdgla_ComboUg Cjoppdgla;
   JFormattedTextField w_a_9;
   JFormattedTextField w_a_10_1;
   JFormattedTextField w_a_10_2;
   JFormattedTextField w_sifpartp;
   JFormattedTextField w_nazivp;
   JFormattedTextField w_mjestop;
   JFormattedTextField w_ulicap;
   JFormattedTextField w_kbrp;
   JFormattedTextField w_emailp;
   Tpartner_Combo Csifpartp;
   JFormattedTextField w_sifparto;
   JFormattedTextField w_nazivo;
   JFormattedTextField w_mjestoo;
   JFormattedTextField w_ulicao;
   JFormattedTextField w_kbro;
   JFormattedTextField w_emailo;
   Tpartner_Combo Csifparto;
   JFormattedTextField w_sasime;
   JFormattedTextField w_sasprezime;

   JLabel l_brobrad       = new JLabel("Broj obrade");
   JLabel l_datumjoppd    = new JLabel("Datum JOPPD");
   JLabel l_oznakajoppd   = new JLabel("Broj JOPPD");
   JLabel l_vrizvn        = new JLabel("Vrsta izvje\u0161taja");
   JLabel l_sifpodizv     = new JLabel("Oznaka podnositelja");
   JLabel l_joppdgla      = new JLabel("Nastavak obrasca");
   JLabel l_a_9           = new JLabel("IX. Neoporezivi primitak nerezidenata");
   JLabel l_a_10_1        = new JLabel("X.1. Broj osoba s invaliditetom");
   JLabel l_a_10_2        = new JLabel("X.2. Iznos obra\u010dunane naknade");
   JLabel l_sifpartp      = new JLabel("\u0160ifra podnositelja");
   JLabel l_nazivp        = new JLabel("Naziv/ime i prezime");
   JLabel l_mjestop       = new JLabel("Mjesto");
   JLabel l_ulicap        = new JLabel("Ulica");
   JLabel l_kbrp          = new JLabel("Ku\u0107ni broj");
   JLabel l_emailp        = new JLabel("E-mail");
   JLabel l_sifparto      = new JLabel("\u0160ifra obveznika");
   JLabel l_nazivo        = new JLabel("Naziv/ime i prezime");
   JLabel l_mjestoo       = new JLabel("Mjesto");
   JLabel l_ulicao        = new JLabel("Ulica");
   JLabel l_kbro          = new JLabel("Ku\u0107ni broj");
   JLabel l_emailo        = new JLabel("E-mail");
   JLabel l_sasime        = new JLabel("Ime");
   JLabel l_sasprezime    = new JLabel("Prezime");

   /**
    * The window that opened this one. The Izlaz handler calls its pomrefresh before closing.
    */
   Ug12p37 parent;

   Ug12p37_1 frame;
   /**
    * The oib column of the company's partner row, loaded by CitajObradu. It is used only to build
    * the suggested output file name.
    */
   String poib = "";
   /**
    * The brjoppd column of the selected processing run, set by CitajObradu and sent unchanged as
    * par[9]. The operator cannot see or edit it.
    */
   int w_brjoppd=0;
   /**
    * Index of the last Cbrobrad selection that was handled. -1 means the next selection must
    * reload even if its index equals the previous one.
    */
   int idx_obr = -1;

   /**
    * args must have at least seven elements, otherwise indexing throws before the window exists.
    * Any exception from CitajObradu, including a failed connection that leaves con null, leaves
    * this constructor and is reported by main.
    */
   public Ug12p37_1(String args[], Ug12p37 prnt) throws Exception { // 0=poduzece,
                                                                    // 1=nivo,
                                                                    // 2=skladiste,
                                                                    // 3=trgovina,
                                                                    // 4=godina,
                                                                    // 5=status,
                                                                    // 6=operater
      super.setTitle("Kreiranje JOPPD obrasca");

      frame = this;
      parent = prnt;

      p_poduzece = args[0];
      p_nivo = args[1];
      p_skladiste = args[2];
      p_trgovina = args[3];
      p_godina = args[4];
      p_status = args[5];
      p_operater = args[6];

      // čitaj inicijalizacijsku datoteku
      try {
         // A failure to read the ini file is only printed. The lookups below then fall back to
         // their defaults: "undef" for paths and credentials, and dd/MM/yyyy for the date format.
         IniXml.IniXml();
      } catch (Exception ep) {
         ep.printStackTrace();
      }
      helpDirectory = IniXml.opcije.get("helpDirectory", "undef");
      databaseDirectory = IniXml.opcije.get("databaseDirectory", "undef");
      pdfDirectory = IniXml.opcije.get("pdfDirectory", "undef");
      acrobatpath = IniXml.opcije.get("acrobatpath", "undef");
      dbDriver = IniXml.opcije.get("dbDriver", "undef");
      dbUrl = IniXml.opcije.get("dbUrl", "undef");
      dbUser = IniXml.opcije.get("dbUser", "undef");
      dbPassword = IniXml.opcije.get("dbPassword", "undef");
      dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

      try {
         // ucitaj driver baze
         String databaseDriverName = dbDriver;
         // The driver class is loaded by name before DriverManager is asked for a connection. If
         // either step fails, the error is printed and con stays null, so the first query in
         // CitajObradu throws.
         Class.forName(databaseDriverName).newInstance();

         String url = dbUrl;
         con = DriverManager.getConnection(url, dbUser, dbPassword);
      } catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
      }

      // Closing the window, whether from the title bar or through the event the Izlaz handler
      // sends, closes the shared connection before dispose. A close error is printed and the
      // window is still disposed.
      this.addWindowListener(new WindowAdapter() {
         public void windowClosing(WindowEvent e) {
             try{
                con.close();
             }catch(Exception sqle){
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
             }
             dispose();
         }
      });

      // Formatirana polja
      DecimalFormat f_n2 = new DecimalFormat("#0");
      // Integer formats with no grouping for code and number fields. f_kune groups thousands and
      // shows two decimals for the amount fields.
      DecimalFormat f_n5 = new DecimalFormat("####0");
      DecimalFormat f_n6 = new DecimalFormat("#####0");
      DecimalFormat f_kune = new DecimalFormat("###,###,##0.00");

      MaskFormatter f_kbr = null;
      MaskFormatter f_email = null;
      try {
         f_kbr = new MaskFormatter("**********");
         f_kbr.setPlaceholderCharacter(' ');
         f_email = new MaskFormatter("********************************************************************************");
         f_email.setValidCharacters(" .@-_0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ");
         f_email.setPlaceholderCharacter(' ');
      } catch (ParseException e1) {
         e1.printStackTrace();
      }

      w_brobrad = new JFormattedTextField(f_n6);
      // The date field parses and shows text in the dateFormat from the ini file, so typed dates
      // must follow that pattern for commitEdit to succeed.
      w_datumjoppd = new JFormattedTextField(new SimpleDateFormat(dateFormat));
      w_oznakajoppd = new JFormattedTextField(f_n5);
      w_vrizvn = new JFormattedTextField(f_n2);
      w_sifpodizv = new JFormattedTextField(f_n2);
      w_a_9 = new JFormattedTextField(f_kune);
      w_a_10_1 = new JFormattedTextField(f_n6);
      w_a_10_2 = new JFormattedTextField(f_kune);

      // Each lookup combo is given the text field it sits beside, plus company and year where it
      // needs them. Cjoppdgla gets no field and is read later through its own getText.
      Cbrobrad = new Tparmobr_ComboUg(w_brobrad, 15, p_poduzece, p_godina);
      Cvrizvn = new Tvrsizv_Combo(w_vrizvn);
      Csifpodizv = new Tpodnos_Combo(w_sifpodizv, 15, Fun.Str2Int(p_poduzece));
      Cjoppdgla = new Tjoppdgla_ComboUg(p_poduzece, p_godina);

      w_sifpartp = new JFormattedTextField(f_n6);
      w_nazivp = new JFormattedTextField();
      w_mjestop = new JFormattedTextField();
      w_ulicap = new JFormattedTextField();
      w_kbrp = new JFormattedTextField();
      w_emailp = new JFormattedTextField();
      Csifpartp = new Tpartner_Combo(w_sifpartp, 15, p_poduzece);

      w_sifparto = new JFormattedTextField(f_n6);
      w_nazivo = new JFormattedTextField();
      w_mjestoo = new JFormattedTextField();
      w_ulicao = new JFormattedTextField();
      w_kbro = new JFormattedTextField();
      w_emailo = new JFormattedTextField();
      Csifparto = new Tpartner_Combo(w_sifparto, 15, p_poduzece);

      w_sasime = new JFormattedTextField();
      w_sasprezime = new JFormattedTextField();

      // The initial values fix each formatted field's value type (Integer, Double, Date or
      // String). CitajObradu later writes values of the same types, and the Ok handler reads only
      // the displayed text.
      w_brobrad.setValue(new Integer(0));
      w_datumjoppd.setValue(new Date());
      w_oznakajoppd.setValue(new Integer(0));
      w_vrizvn.setValue(new Integer(0));
      w_sifpodizv.setValue(new Integer(0));
      w_a_9.setValue(new Double(0.00));
      w_a_10_1.setValue(new Integer(0));
      w_a_10_2.setValue(new Double(0.00));
      w_sifpartp.setValue(new Integer(0));
      w_nazivp.setValue(new String(""));
      w_mjestop.setValue(new String(""));
      w_ulicap.setValue(new String(""));
      w_kbrp.setValue(new String(""));
      w_emailp.setValue(new String(""));
      w_sifparto.setValue(new Integer(0));
      w_nazivo.setValue(new String(""));
      w_mjestoo.setValue(new String(""));
      w_ulicao.setValue(new String(""));
      w_kbro.setValue(new String(""));
      w_emailo.setValue(new String(""));
      w_sasime.setValue(new String(""));
      w_sasprezime.setValue(new String(""));

      // Labels
      l_brobrad.setLabelFor(w_brobrad);
      l_datumjoppd.setLabelFor(w_datumjoppd);
      l_oznakajoppd.setLabelFor(w_oznakajoppd);
      l_vrizvn.setLabelFor(w_vrizvn);
      l_sifpodizv.setLabelFor(w_sifpodizv);

      l_a_9.setLabelFor(w_a_9);
      l_a_10_1.setLabelFor(w_a_10_1);
      l_a_10_2.setLabelFor(w_a_10_2);

      l_sifpartp.setLabelFor(w_sifpartp);
      l_nazivp.setLabelFor(w_nazivp);
      l_mjestop.setLabelFor(w_mjestop);
      l_ulicap.setLabelFor(w_ulicap);
      l_kbrp.setLabelFor(w_kbrp);
      l_emailp.setLabelFor(w_emailp);

      l_sifparto.setLabelFor(w_sifparto);
      l_nazivo.setLabelFor(w_nazivo);
      l_mjestoo.setLabelFor(w_mjestoo);
      l_ulicao.setLabelFor(w_ulicao);
      l_kbro.setLabelFor(w_kbro);
      l_emailo.setLabelFor(w_emailo);

      l_sasime.setLabelFor(w_sasime);
      l_sasprezime.setLabelFor(w_sasprezime);

      // ToolTips
      w_brobrad.setToolTipText("Broj obrade OD");
      w_datumjoppd.setToolTipText("Datum JOPPD obrasca");
      w_oznakajoppd.setToolTipText("Broj JOPPD obrasca");
      w_vrizvn.setToolTipText("Vrsta izvje\u0161taja");
      w_sifpodizv.setToolTipText("Oznaka podnositelja");
      w_a_9.setToolTipText(
            "<html><center><STRONG>UKUPAN IZNOS NEOPOREZIVIH PRIMITAKA NEREZIDENATA"
                  + "<br>KOJE ISPLA\u0106UJU NEPROFITNE ORGANIZACIJE DO PROPISANOG IZNOSA"
                  + "<br>");
      w_a_10_1.setToolTipText("<html><left><STRONG>Broj osoba s invaliditetom koje je obveznik bio du\u017ean zaposliti"
            + "<br>");
      w_a_10_2.setToolTipText("<html><left><STRONG>Iznos obra\u010dunane naknade" + "<br>");

      w_sifpartp.setToolTipText("\u0160ifra podnositelja");
      w_nazivp.setToolTipText("Naziv/ime i prezime");
      w_mjestop.setToolTipText("Mjesto");
      w_ulicap.setToolTipText("Ulica");
      w_kbrp.setToolTipText("Ku\u0107ni broj");
      w_emailp.setToolTipText("E-mail");

      w_sifparto.setToolTipText("\u0160ifra obveznika");
      w_nazivo.setToolTipText("Naziv/ime i prezime");
      w_mjestoo.setToolTipText("Mjesto");
      w_ulicao.setToolTipText("Ulica");
      w_kbro.setToolTipText("Ku\u0107ni broj");
      w_emailo.setToolTipText("E-mail");

      w_sasime.setToolTipText("Ime sastavlja\u010da izvje\u0161taja");
      w_sasprezime.setToolTipText("Prezime sastavlja\u010da izvje\u0161taja");

      // Columns
      w_brobrad.setColumns(6);
      w_datumjoppd.setColumns(8);
      w_oznakajoppd.setColumns(5);
      w_vrizvn.setColumns(2);
      w_sifpodizv.setColumns(2);
      w_a_9.setColumns(12);
      w_a_10_1.setColumns(6);
      w_a_10_2.setColumns(12);

      w_sifpartp.setColumns(6);
      w_nazivp.setColumns(30);
      w_mjestop.setColumns(30);
      w_ulicap.setColumns(30);
      w_kbrp.setColumns(10);
      w_emailp.setColumns(30);

      w_sifparto.setColumns(6);
      w_nazivo.setColumns(30);
      w_mjestoo.setColumns(30);
      w_ulicao.setColumns(30);
      w_kbro.setColumns(10);
      w_emailo.setColumns(30);

      w_sasime.setColumns(30);
      w_sasprezime.setColumns(30);

      // The three amount fields start disabled. Only the report-type listener enables them, when
      // index 3 is selected, and it zeroes and disables them again for any other index.
      w_a_9.setEnabled(false);
      w_a_10_1.setEnabled(false);
      w_a_10_2.setEnabled(false);

      JPanel textControlsPane = new JPanel();

      JButton wok = new JButton("Ok");
      JButton wizlaz = new JButton("Izlaz");
      JButton whelp = new JButton("Pomo\u0107");

      wok.setMnemonic(KeyEvent.VK_O);
      wizlaz.setMnemonic(KeyEvent.VK_I);
      whelp.setMnemonic(KeyEvent.VK_P);

      JPanel por = new JPanel();
      por.setLayout(new GridLayout());
      poruka.setHorizontalAlignment(JLabel.CENTER);
      por.add(poruka);
      // A one-row grid so the single message label fills the strip and its centered text stays
      // centered. Every handler writes its errors and success notices here.
      por.setPreferredSize(new Dimension(440, 20));

      JPanel ppodnositelj = new JPanel();
      JPanel pobveznik = new JPanel();
      JPanel psastavio = new JPanel();

      ppodnositelj.setBorder(new TitledBorder(null, "Podnositelj izvje\u0161\u0107a", TitledBorder.LEFT,
            TitledBorder.TOP));
      pobveznik.setBorder(new TitledBorder(null, "Obveznik pla\u0107anja", TitledBorder.LEFT, TitledBorder.TOP));
      psastavio.setBorder(new TitledBorder(null, "Izvje\u0161\u0107e sastavio", TitledBorder.LEFT, TitledBorder.TOP));

      // Each constraint attaches one edge or centre of a named component to another component's
      // edge or to the form, with a pixel offset. The names must match the strings used in
      // textControlsPane.add below. For example, w_brobrad is aligned to w_sifpodizv.left, which
      // sits 8 px right of its label, so the label width sets the input column for the whole top
      // section.
      String constraints[] = {
            "l_brobrad.top=form.top+20", "l_brobrad.left=form.left+20",
            "w_brobrad.vcenter=l_brobrad.vcenter", "w_brobrad.left=w_sifpodizv.left",
            "Cbrobrad.vcenter=l_brobrad.vcenter", "Cbrobrad.left=w_brobrad.right+8",
            "Cbrobrad.right=form.right-20", "l_datumjoppd.top=l_brobrad.bottom+12",
            "l_datumjoppd.left=l_brobrad.left", "w_datumjoppd.vcenter=l_datumjoppd.vcenter",
            "w_datumjoppd.left=w_brobrad.left", "l_oznakajoppd.vcenter=l_datumjoppd.vcenter",
            "l_oznakajoppd.left=w_datumjoppd.right+20", "w_oznakajoppd.vcenter=l_datumjoppd.vcenter",
            "w_oznakajoppd.left=l_oznakajoppd.right+8", "l_vrizvn.top=l_datumjoppd.bottom+12",
            "l_vrizvn.left=l_brobrad.left", "w_vrizvn.vcenter=l_vrizvn.vcenter", "w_vrizvn.left=w_brobrad.left",
            "Cvrizvn.vcenter=l_vrizvn.vcenter", "Cvrizvn.left=w_vrizvn.right+8", "Cvrizvn.right=Cbrobrad.right",
            "l_sifpodizv.top=l_vrizvn.bottom+12", "l_sifpodizv.left=l_brobrad.left",
            "w_sifpodizv.vcenter=l_sifpodizv.vcenter", "w_sifpodizv.left=l_sifpodizv.right+8",
            "Csifpodizv.vcenter=l_sifpodizv.vcenter", "Csifpodizv.left=w_sifpodizv.right+8",
            "Csifpodizv.right=Cbrobrad.right", "l_joppdgla.top=l_sifpodizv.bottom+12",
            "l_joppdgla.left=l_brobrad.left", "Cjoppdgla.vcenter=l_joppdgla.vcenter",
            "Cjoppdgla.left=w_sifpodizv.left", "Cjoppdgla.right=Cbrobrad.right",
            "l_a_9.top=l_joppdgla.bottom+12", "l_a_9.left=l_brobrad.left", "w_a_9.vcenter=l_a_9.vcenter",
            "w_a_9.left=l_a_9.right+8",
            "l_a_10_1.top=l_a_9.bottom+12", "l_a_10_1.left=l_brobrad.left",
            "w_a_10_1.vcenter=l_a_10_1.vcenter", "w_a_10_1.left=w_a_9.left",
            "l_a_10_2.top=l_a_10_1.bottom+12", "l_a_10_2.left=l_brobrad.left",
            "w_a_10_2.vcenter=l_a_10_2.vcenter", "w_a_10_2.left=w_a_9.left",
            "ppodnositelj.top=l_a_10_2.bottom+10", "ppodnositelj.left=form.left+10",
            "ppodnositelj.right=form.right-10",
            "ppodnositelj.bottom=ppodnositelj.top+176",
            "pobveznik.top=ppodnositelj.bottom+10", "pobveznik.left=form.left+10",
            "pobveznik.right=form.right-10",
            "pobveznik.bottom=pobveznik.top+176", "psastavio.top=pobveznik.bottom+10", "psastavio.left=form.left+10",
            "psastavio.right=form.right-10", "psastavio.bottom=por.top-10",
            "por.bottom=wizlaz.top-4", "por.hcenter=form.hcenter", "wok.bottom=form.bottom-8",
            "wok.right=form.hcenter-20", "wizlaz.bottom=wok.bottom", "wizlaz.top=wok.top",
            "wizlaz.left=wok.right+4", "whelp.bottom=wizlaz.bottom", "whelp.top=wizlaz.top",
            "whelp.left=wizlaz.right+4", };
      // Debug output of the form layout is turned off. The preferred size below is the panel's own
      // size request; setSize at the end sets the frame size.
      XmFormLayout mfm = new XmFormLayout(constraints);
      mfm.setDebug(false);
      textControlsPane.setLayout(mfm);
      textControlsPane.setPreferredSize(new Dimension(440, 340));

      // Layout of the submitter box. w_sifpartp takes its left edge from w_nazivp, which sits 8 px
      // right of its own label, so every input in the box lines up on that column.
      String conpod[] = {
            "l_sifpartp.top=form.top+8", "l_sifpartp.left=form.left+8",
            "w_sifpartp.vcenter=l_sifpartp.vcenter", "w_sifpartp.left=w_nazivp.left",
            "Csifpartp.vcenter=l_sifpartp.vcenter", "Csifpartp.left=w_sifpartp.right+8",
            "Csifpartp.right=form.right-8", "l_nazivp.top=l_sifpartp.bottom+8", "l_nazivp.left=l_sifpartp.left",
            "w_nazivp.vcenter=l_nazivp.vcenter", "w_nazivp.left=l_nazivp.right+8", "w_nazivp.right=form.right-8",
            "l_mjestop.top=l_nazivp.bottom+8", "l_mjestop.left=l_sifpartp.left", "w_mjestop.vcenter=l_mjestop.vcenter",
            "w_mjestop.left=w_sifpartp.left", "w_mjestop.right=form.right-8", "l_ulicap.top=l_mjestop.bottom+8",
            "l_ulicap.left=l_sifpartp.left", "w_ulicap.vcenter=l_ulicap.vcenter", "w_ulicap.left=w_sifpartp.left",
            "w_ulicap.right=form.right-8", "l_kbrp.top=l_ulicap.bottom+8", "l_kbrp.left=l_sifpartp.left",
            "w_kbrp.vcenter=l_kbrp.vcenter", "w_kbrp.left=w_sifpartp.left", "l_emailp.top=l_kbrp.bottom+8",
            "l_emailp.left=l_sifpartp.left", "w_emailp.vcenter=l_emailp.vcenter", "w_emailp.left=w_sifpartp.left",
            "w_emailp.right=form.right-8" };

      XmFormLayout mfpodnositelj = new XmFormLayout(conpod);
      mfpodnositelj.setDebug(false);
      ppodnositelj.setLayout(mfpodnositelj);

      // Same arrangement as the submitter box, applied to the obligor box and its o-suffixed
      // components.
      String conobv[] = {
            "l_sifparto.top=form.top+8", "l_sifparto.left=form.left+8",
            "w_sifparto.vcenter=l_sifparto.vcenter", "w_sifparto.left=w_nazivo.left",
            "Csifparto.vcenter=l_sifparto.vcenter", "Csifparto.left=w_sifparto.right+8",
            "Csifparto.right=form.right-8", "l_nazivo.top=l_sifparto.bottom+8", "l_nazivo.left=l_sifparto.left",
            "w_nazivo.vcenter=l_nazivo.vcenter", "w_nazivo.left=l_nazivo.right+8", "w_nazivo.right=form.right-8",
            "l_mjestoo.top=l_nazivo.bottom+8", "l_mjestoo.left=l_sifparto.left", "w_mjestoo.vcenter=l_mjestoo.vcenter",
            "w_mjestoo.left=w_sifparto.left", "w_mjestoo.right=form.right-8", "l_ulicao.top=l_mjestoo.bottom+8",
            "l_ulicao.left=l_sifparto.left", "w_ulicao.vcenter=l_ulicao.vcenter", "w_ulicao.left=w_sifparto.left",
            "w_ulicao.right=form.right-8", "l_kbro.top=l_ulicao.bottom+8", "l_kbro.left=l_sifparto.left",
            "w_kbro.vcenter=l_kbro.vcenter", "w_kbro.left=w_sifparto.left", "l_emailo.top=l_kbro.bottom+8",
            "l_emailo.left=l_sifparto.left", "w_emailo.vcenter=l_emailo.vcenter", "w_emailo.left=w_sifparto.left",
            "w_emailo.right=form.right-8" };

      XmFormLayout mfobveznik = new XmFormLayout(conobv);
      mfobveznik.setDebug(false);
      pobveznik.setLayout(mfobveznik);

      // The author box has only two rows. w_sasime takes its left edge from w_sasprezime, so both
      // inputs start after the longer Prezime label.
      String consas[] = {
            "l_sasime.top=form.top+8", "l_sasime.left=form.left+8",
            "w_sasime.vcenter=l_sasime.vcenter", "w_sasime.left=w_sasprezime.left", "w_sasime.right=form.right-8",
            "l_sasprezime.top=l_sasime.bottom+8", "l_sasprezime.left=l_sasime.left",
            "w_sasprezime.vcenter=l_sasprezime.vcenter", "w_sasprezime.left=l_sasprezime.right+8",
            "w_sasprezime.right=form.right-8" };

      XmFormLayout mfsastavio = new XmFormLayout(consas);
      mfsastavio.setDebug(false);
      psastavio.setLayout(mfsastavio);

      // dodaj komponente
      textControlsPane.add("l_brobrad", l_brobrad);
      // The string passed with each component is the name the form constraints refer to. A
      // component added under a different name would not match its constraints.
      textControlsPane.add("w_brobrad", w_brobrad);
      textControlsPane.add("Cbrobrad", Cbrobrad);
      textControlsPane.add("l_datumjoppd", l_datumjoppd);
      textControlsPane.add("w_datumjoppd", w_datumjoppd);
      textControlsPane.add("l_oznakajoppd", l_oznakajoppd);
      textControlsPane.add("w_oznakajoppd", w_oznakajoppd);
      textControlsPane.add("l_a_9", l_a_9);
      textControlsPane.add("w_a_9", w_a_9);
      textControlsPane.add("l_a_10_1", l_a_10_1);
      textControlsPane.add("w_a_10_1", w_a_10_1);
      textControlsPane.add("l_a_10_2", l_a_10_2);
      textControlsPane.add("w_a_10_2", w_a_10_2);
      textControlsPane.add("l_vrizvn", l_vrizvn);
      textControlsPane.add("w_vrizvn", w_vrizvn);
      textControlsPane.add("Cvrizvn", Cvrizvn);
      textControlsPane.add("l_sifpodizv", l_sifpodizv);
      textControlsPane.add("w_sifpodizv", w_sifpodizv);
      textControlsPane.add("Csifpodizv", Csifpodizv);
      textControlsPane.add("l_joppdgla", l_joppdgla);
      textControlsPane.add("Cjoppdgla", Cjoppdgla);
      textControlsPane.add("ppodnositelj", ppodnositelj);
      textControlsPane.add("pobveznik", pobveznik);
      textControlsPane.add("psastavio", psastavio);
      textControlsPane.add("por", por);
      textControlsPane.add("wok", wok);
      textControlsPane.add("wizlaz", wizlaz);
      textControlsPane.add("whelp", whelp);

      ppodnositelj.add("l_sifpartp", l_sifpartp);
      ppodnositelj.add("l_nazivp", l_nazivp);
      ppodnositelj.add("l_mjestop", l_mjestop);
      ppodnositelj.add("l_ulicap", l_ulicap);
      ppodnositelj.add("l_kbrp", l_kbrp);
      ppodnositelj.add("l_emailp", l_emailp);
      ppodnositelj.add("w_sifpartp", w_sifpartp);
      ppodnositelj.add("w_nazivp", w_nazivp);
      ppodnositelj.add("w_mjestop", w_mjestop);
      ppodnositelj.add("w_ulicap", w_ulicap);
      ppodnositelj.add("w_kbrp", w_kbrp);
      ppodnositelj.add("w_emailp", w_emailp);
      ppodnositelj.add("Csifpartp", Csifpartp);

      pobveznik.add("l_sifparto", l_sifparto);
      pobveznik.add("l_nazivo", l_nazivo);
      pobveznik.add("l_mjestoo", l_mjestoo);
      pobveznik.add("l_ulicao", l_ulicao);
      pobveznik.add("l_kbro", l_kbro);
      pobveznik.add("l_emailo", l_emailo);
      pobveznik.add("w_sifparto", w_sifparto);
      pobveznik.add("w_nazivo", w_nazivo);
      pobveznik.add("w_mjestoo", w_mjestoo);
      pobveznik.add("w_ulicao", w_ulicao);
      pobveznik.add("w_kbro", w_kbro);
      pobveznik.add("w_emailo", w_emailo);
      pobveznik.add("Csifparto", Csifparto);

      psastavio.add("l_sasime", l_sasime);
      psastavio.add("l_sasprezime", l_sasprezime);
      psastavio.add("w_sasime", w_sasime);
      psastavio.add("w_sasprezime", w_sasprezime);

      // procitaj obradu parametara
      CitajObradu();

      // procitaj novu obradu plaće
      ((JComboBox) Cbrobrad.getComponent(0)).addActionListener(new ActionListener() {
         // Runs when the operator picks a processing run in Cbrobrad. It reloads the whole form
         // for the number shown in w_brobrad.
         public void actionPerformed(ActionEvent e) {
            try {
               int pp1 = ((JComboBox) e.getSource()).getSelectedIndex();
               // Reloads only when the selected index changes, or when idx_obr is negative after a
               // failed load, so repeated events for the same selection do not overwrite the
               // operator's edits.
               if (pp1 != idx_obr || idx_obr < 0) {
                  // The reload is queued on the event thread instead of run inline. It therefore
                  // runs after this handler finishes, including the idx_obr assignment below.
                  SwingUtilities.invokeLater(new Runnable() {
                     public void run() {
                        try {
                           CitajObradu(w_brobrad.getText().trim());
                        } catch (Exception e) {
                           e.printStackTrace();
                           // On a failed load the run number goes back to 0 and idx_obr to -1.
                           // Because this runs after the assignment below, the -1 wins, and the
                           // next selection reloads even if it is the same entry.
                           w_brobrad.setValue(new Integer(0));
                           idx_obr = -1;
                           Fun.ErrDialog(frame, e.getMessage());
                        }
                     }
                  });
               }
               idx_obr = pp1;
            } catch (Exception e1) {
               e1.printStackTrace();
            }
         }
      });

      // izračunaj oznaku JOPPD-a
      w_datumjoppd.addFocusListener(new FocusAdapter() {
         // When the date field loses focus, commitEdit parses the typed text into the field's Date
         // value. The report number is then recomputed from that date, so changing the date always
         // overwrites a manually typed number.
         public void focusLost(FocusEvent e) {
            try {
               w_datumjoppd.commitEdit();
               // If commitEdit throws because the text does not match dateFormat, the number is
               // left unchanged and the error is only printed.
               w_oznakajoppd.setValue(new Integer(IzracunajJoppd((Date) w_datumjoppd.getValue())));
            } catch (Exception e1) {
               e1.printStackTrace();
            }
         }
      });

      // reagiraj na unos vrste izvješća
      ((JComboBox) Cvrizvn.getComponent(0)).addActionListener(new ActionListener() {
         // Reacts to the report type chosen in Cvrizvn by selected index, not by the numeric value
         // in w_vrizvn. It decides which of the dependent inputs may be edited.
         public void actionPerformed(ActionEvent e) {
            try {
               int is = ((JComboBox) Cvrizvn.getComponent(0)).getSelectedIndex();
               // Only index 2 enables Cjoppdgla. Any other index clears its selection before
               // disabling it, so a stale choice is never sent as par[28].
               if (is == 2) {
                  Cjoppdgla.setEnabled(true);
               } else {
                  Cjoppdgla.setSelectedIndex(-1);
                  Cjoppdgla.setEnabled(false);
               }
               if (is == 3) {
                  w_a_9.setEnabled(true);
                  w_a_10_1.setEnabled(true);
                  w_a_10_2.setEnabled(true);
               } else {
                  // Leaving index 3 resets the three amounts to zero before disabling them, so
                  // par[29] to par[31] carry zeros for every other report type.
                  w_a_9.setValue(new Double(0.00));
                  w_a_10_1.setValue(new Integer(0));
                  w_a_10_2.setValue(new Double(0.00));
                  w_a_9.setEnabled(false);
                  w_a_10_1.setEnabled(false);
                  w_a_10_2.setEnabled(false);
               }
            } catch (Exception ep) {
               ep.printStackTrace();
               Fun.ErrDialog(frame, ep.getLocalizedMessage());
            }
         }
      });

      // akcijski gumb wok (snimi i kreiraj XML JOPPD)
      // ____________________________________________________
      wok.addActionListener(new ActionListener() {
         // Builds the string array passed to Ug12p37_2: indices 0 to 5 hold the context, 6 the
         // operator, 7 the output path (set only after the file dialog), 8 to 31 the displayed
         // text of the fields, and any higher index stays an empty string.
         public void actionPerformed(ActionEvent e) {
            String par[] = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                  "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
            par[0] = p_poduzece; // p_poduzece u kojem se radi
            par[1] = p_nivo; // nivo rada programa
            par[2] = p_skladiste; // aktivno skladište u kojem se radi
            par[3] = p_trgovina; // maloprodajno mjesto ili blagajna u kojoj se
                                 // radi
            par[4] = p_godina; // aktivna poslovna godina
            par[5] = p_status;
            par[6] = "Ug12p37_2";
            try {
               poruka.setText("");
               par[6] = p_operater; // šifra operatera
               par[8] = w_brobrad.getText().trim();
               par[9] = "" + w_brjoppd;
               par[10] = w_datumjoppd.getText().trim();
               par[11] = w_oznakajoppd.getText().trim();
               par[12] = w_vrizvn.getText().trim();
               par[13] = w_sifpodizv.getText().trim();
               par[14] = w_sifpartp.getText().trim();
               par[15] = w_nazivp.getText().trim();
               par[16] = w_mjestop.getText().trim();
               par[17] = w_ulicap.getText().trim();
               par[18] = w_kbrp.getText().trim();
               par[19] = w_emailp.getText().trim();
               par[20] = w_sifparto.getText().trim();
               par[21] = w_nazivo.getText().trim();
               par[22] = w_mjestoo.getText().trim();
               par[23] = w_ulicao.getText().trim();
               par[24] = w_kbro.getText().trim();
               par[25] = w_emailo.getText().trim();
               par[26] = w_sasime.getText().trim();
               par[27] = w_sasprezime.getText().trim();
               par[28] = Cjoppdgla.getText().trim();
               par[29] = w_a_9.getText().trim();
               par[30] = w_a_10_1.getText().trim();
               par[31] = w_a_10_2.getText().trim();
               // The colour is set to red before any check, so every validation message below
               // shows in red. Only the success path switches to green.
               poruka.setForeground(Color.red);

               // provjeri podatke
               if (Fun.Str2Int(par[8]) == 0) {
                  // The checks run in a fixed order and stop at the first failure: run number,
                  // report number, report type, duplicate in tjoppd_gla, required fields, then the
                  // two e-mail shapes. Focus moves to the field in question so the operator can
                  // correct it at once.
                  w_brobrad.requestFocus();
                  poruka.setText("Odaberi broj obrade");
                  return;
               }
               if (Fun.Str2Int(par[11]) == 0) {
                  w_oznakajoppd.requestFocus();
                  poruka.setText("Obavezan unos oznake/broja JOPPD");
                  return;
               }
               // Only the listed type values pass. Any other number, including 0 from an empty
               // field, stops here with the list of allowed values.
               int ivrizv = Fun.Str2Int(par[12]);
               if (ivrizv != 1 && ivrizv != 3 && ivrizv != 4 && ivrizv != 5 && ivrizv != 7 && ivrizv != 8
                     && ivrizv != 10) {
                  w_vrizvn.requestFocus();
                  poruka.setText("Vrsta izvje\u0161taja mo\u017ee biti 1,3,4,5,7,8,10");
                  return;
               }
               // A true result blocks saving. ProvjeriJoppdOD also returns true when its query
               // fails, so a database error stops the save with the same duplicate message.
               if (ProvjeriJoppdOD(par[11], par[12])) {
                  poruka.setText("Ve\u0107 postoji JOPPD sa ovim brojem u OD, promijenite datum i ponovite obradu.");
                  return;
               }
               // Each Fun.ctrl_Unos_Ob call gets the message label, the field and its label, and
               // returns false to stop the save. The calls follow screen order, so the first
               // failing field is the one reported.
               if (!Fun.ctrl_Unos_Ob(poruka, w_vrizvn, l_vrizvn, 1)) {
                  return;
               }
               if (!Fun.ctrl_Unos_Ob(poruka, w_sifpodizv, l_sifpodizv, 2)) {
                  return;
               }
               if (!Fun.ctrl_Unos_Ob(poruka, w_sifpartp, l_sifpartp, 6)) {
                  return;
               }
               if (!Fun.ctrl_Unos_Ob(poruka, w_nazivp, l_nazivp)) {
                  return;
               }
               if (!Fun.ctrl_Unos_Ob(poruka, w_mjestop, l_mjestop)) {
                  return;
               }
               if (!Fun.ctrl_Unos_Ob(poruka, w_ulicap, l_ulicap)) {
                  return;
               }
               if (!Fun.ctrl_Unos_Ob(poruka, w_kbrp, l_kbrp)) {
                  return;
               }
               if (!Fun.ctrl_Unos_Ob(poruka, w_emailp, l_emailp)) {
                  return;
               }
               if (!Fun.ctrl_Unos_Ob(poruka, w_sifparto, l_sifparto, 6)) {
                  return;
               }
               if (!Fun.ctrl_Unos_Ob(poruka, w_nazivo, l_nazivo)) {
                  return;
               }
               if (!Fun.ctrl_Unos_Ob(poruka, w_mjestoo, l_mjestoo)) {
                  return;
               }
               if (!Fun.ctrl_Unos_Ob(poruka, w_ulicao, l_ulicao)) {
                  return;
               }
               if (!Fun.ctrl_Unos_Ob(poruka, w_kbro, l_kbro)) {
                  return;
               }
               if (!Fun.ctrl_Unos_Ob(poruka, w_emailo, l_emailo)) {
                  return;
               }
               if (!Fun.ctrl_Unos_Ob(poruka, w_sasime, l_sasime)) {
                  return;
               }
               if (!Fun.ctrl_Unos_Ob(poruka, w_sasprezime, l_sasprezime)) {
                  return;
               }
               if (par[19].indexOf('@') < 0 || par[19].indexOf('.', par[19].indexOf('@')) < 0) {
                  w_emailp.requestFocus();
                  poruka.setText("E-mail adresa podnositelja ne izgleda ispravno");
                  return;
               }
               if (par[25].indexOf('@') < 0 || par[25].indexOf('.', par[25].indexOf('@')) < 0) {
                  w_emailo.requestFocus();
                  poruka.setText("E-mail adresa obveznika ne izgleda ispravno");
                  return;
               }

               // snimi parametre obrade
               Fun.setUserProp(con, p_operater, w_prghelp, par[14] + ":" + "NAZIVP" + ":", w_nazivp.getText().trim());
               // Submitter details, and the obligor code chosen for that submitter, are stored
               // under keys prefixed with the submitter code from par[14]. CitajObradu reads them
               // back with the company's partner code, so they reappear only when that code
               // matches the one typed here.
               Fun.setUserProp(con, p_operater, w_prghelp, par[14] + ":" + "MJESTOP" + ":", w_mjestop.getText().trim());
               Fun.setUserProp(con, p_operater, w_prghelp, par[14] + ":" + "ULICAP" + ":", w_ulicap.getText().trim());
               Fun.setUserProp(con, p_operater, w_prghelp, par[14] + ":" + "KBRP" + ":", w_kbrp.getText().trim());
               Fun.setUserProp(con, p_operater, w_prghelp, par[14] + ":" + "EMAILP" + ":", w_emailp.getText().trim());
               Fun.setUserProp(con, p_operater, w_prghelp, par[14] + ":" + "SIFPARTO" + ":",
                     w_sifparto.getText().trim());
               // Obligor details are keyed by the obligor code in par[20]. On the next load they
               // are found again once SIFPARTO for the submitter points to that code.
               Fun.setUserProp(con, p_operater, w_prghelp, par[20] + ":" + "NAZIVO" + ":", w_nazivo.getText().trim());
               Fun.setUserProp(con, p_operater, w_prghelp, par[20] + ":" + "MJESTOO" + ":", w_mjestoo.getText().trim());
               Fun.setUserProp(con, p_operater, w_prghelp, par[20] + ":" + "ULICAO" + ":", w_ulicao.getText().trim());
               Fun.setUserProp(con, p_operater, w_prghelp, par[20] + ":" + "KBRO" + ":", w_kbro.getText().trim());
               Fun.setUserProp(con, p_operater, w_prghelp, par[20] + ":" + "EMAILO" + ":", w_emailo.getText().trim());
               // The author's name has no partner prefix, so it is shared by every submitter for
               // this operator and program.
               Fun.setUserProp(con, p_operater, w_prghelp, "SASIME" + ":", w_sasime.getText().trim());
               Fun.setUserProp(con, p_operater, w_prghelp, "SASPREZIME" + ":", w_sasprezime.getText().trim());

               // pita ime i lokaciju za snimanje podataka
               String outFile = "";
               // Suggested file name made of the company oib, the report number and the report
               // type, for example J_<oib>_14036_1.xml for report 14036 of type 1.
               String outtmpl = "J_" + poib + "_" + par[11] + "_" + par[12] + ".xml";
               Frame fr = null;
               // Walks up the component parents from w_brobrad to the enclosing Frame, which
               // FileDialog needs as its owner. Here that Frame is this window.
               for (Component c = w_brobrad; c != null; c = c.getParent()) {
                  if (c instanceof Frame) {
                     fr = (Frame) c;
                     break;
                  }
               }
               FileDialog saveFile = new FileDialog(fr, "Export JOPPD-a u XML datoteku", FileDialog.SAVE);
               // The directory last used for saving is remembered per operator. An empty value
               // falls back to the root directory.
               String defdir = Fun.getUserProp(con, p_operater, w_prghelp, "savedir").trim();
               if (defdir.compareTo("") == 0) {
                  defdir = "/";
               }
               saveFile.setDirectory(defdir);
               saveFile.setFile(outtmpl);
               // A FileDialog is modal, so setVisible(true) returns only after the operator
               // confirms or cancels.
               saveFile.setVisible(true);
               saveFile.setVisible(false);
               // Cancelling leaves getFile null, and the handler returns without saving anything
               // or changing the message.
               if (saveFile.getFile() == null) {
                  return;
               }
               // getDirectory is joined directly with the file name, relying on the directory
               // ending with a separator. The directory is then stored as the next default.
               outFile = saveFile.getDirectory() + saveFile.getFile();
               Fun.setUserProp(con, p_operater, w_prghelp, "savedir", saveFile.getDirectory());
               par[7] = outFile;

               // Kreiranje XML JOPPD-a
               Ug12p37_2 myprg = new Ug12p37_2(par);
               try {
                  myprg.wait(1);
               } catch (Exception e1) {
               }

               // Reached only when every step above finished without an exception.
               poruka.setForeground(Color.green.darker());
               poruka.setText("JOPPD uspje\u0161no snimljen.");

            } catch (BMException er) {
               // BMException carries a message meant for the operator, so it is shown alone. Any
               // other exception is also printed with its stack trace.
               Fun.ErrDialog(null, er.getMessage());
            } catch (Exception ep) {
               ep.printStackTrace();
               Fun.ErrDialog(null, ep.getMessage());
            }
         }
      });

      // akcijski gumb Izlaz
      // ___________________
      wizlaz.addActionListener(new ActionListener() {
         // Refreshes the parent window, hides this one, then sends it WINDOW_CLOSING so the
         // listener registered in the constructor closes the connection and disposes the frame.
         public void actionPerformed(ActionEvent e) {
            SwingUtilities.invokeLater(new Runnable() {
               public void run() {
                  parent.pomrefresh();
                  frame.setVisible(false);
                  frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
               }
            });
         }
      });

      // akcijski gumb whelp
      // _____________________________________________________
      whelp.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent event) {
            try {
               // The help file is <helpDirectory>/Ug12p37_1.pdf. If helpDirectory was missing from
               // the ini file, the path starts with "undef". Errors from Fun.run are only printed.
               String ppp[] = { helpDirectory + "/" + w_prghelp + ".pdf" };
               Fun.run(ppp);
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
      });

      setContentPane(textControlsPane);
      // The frame is sized explicitly here, larger than the panel's preferred size, and then
      // centred by Fun.center.
      setSize(new Dimension(680, 796));
      Fun.center(this);

   }

   /**
    * "0" asks CitajObradu for the newest run instead of a specific one. The constructor uses this
    * to prefill the form on open.
    */
   private void CitajObradu() throws Exception {
      CitajObradu("0");
   }

   /**
    * Loads one payroll processing run and the company's partner data, merges them with the
    * operator's saved values, and writes the result into every form field. Any failure is rethrown
    * as a BMException carrying the original message.
    */
   private void CitajObradu(String brobrad) throws Exception {
      Date b_datobr = null;
      int b_vrizvn = 0;
      int b_sifpodizv = 0;
      int b_sifpartp = 0;
      String b_nazivp = "";
      String b_mjestop = "";
      String b_ulicap = "";
      String b_emailp = "";
      String p_nazivp = "";
      String p_mjestop = "";
      String p_ulicap = "";
      String p_kbrp = "";
      String p_emailp = "";
      int p_sifparto = 0;
      String p_nazivo = "";
      String p_mjestoo = "";
      String p_ulicao = "";
      String p_kbro = "";
      String p_emailo = "";
      String p_sasime = "";
      String p_sasprezime = "";

      // 0 means take the newest run. Any other number restricts the query to that run.
      int iobrad = Fun.Str2Int(brobrad);

      try {
         // trazi brojobrade
         String sql = " select brobrad    " + " from  tparmobr_ug " + " where poduzece = " + p_poduzece
               + "    and godobr   in (" + p_godina + ", " + (Fun.Str2Int(p_godina) - 1) + ") ";
         // The search covers the current year and the one before, so a run from the previous year
         // can still be picked or found as the newest.
         if (iobrad != 0) {
            sql = sql + " and brobrad=" + iobrad;
         }
         // Sorting descending and keeping one row returns the highest run number among the
         // matches, which is the newest run when no number was given.
         sql = sql + " order by brobrad desc limit 1";
         Statement stmt_read = con.createStatement();
         ResultSet rs = stmt_read.executeQuery(sql);
         if (!rs.next()) {
            // The message depends on whether a specific run was asked for: no runs at all for the
            // year, or the requested run number not found.
            if (brobrad.compareTo("0") == 0)
               throw new BMException("Nema obrada pla\u0107a u ovoj godini");
            else
               throw new BMException("Obrada br. " + brobrad + " nije prona\u0111ena");
         }
         // The run number read from the row replaces the requested one, so the newest-run case
         // continues with a real number.
         iobrad = Fun.myGetInt(rs, 1);
         rs.close();

         // Starts from the company row and left-joins its partner, the selected run and the
         // partner's place. A missing partner or place gives empty values, while a missing company
         // row fails below.
         sql = " select " + "        t2.sifpart, " + "        t2.oib, " + "        t2.nazpart1, "
               + "        t2.ulpart, "
               + "          t2.email, " + "           t4.nazmje, "
               + "          t3.datobr, " + "        t3.sifpodizv, " + "        t3.brjoppd, " + "          t3.vrizv "
               + "      from tpoduzec_ug t1 " + "left join tpartner t2 on " + "         t2.poduzece="
               + "t1.poduzece and " + "         t2.sifpart=t1.sifpart " + "     left join tparmobr_ug t3 on "
               + "         t3.poduzece=" + "t1.poduzece and " + "         t3.brobrad=" + iobrad
               + "     left join tmjesto t4 on " + "        t4.sifmje=t2.sifmje " + "  where t1.poduzece = "
               + p_poduzece;
         rs = stmt_read.executeQuery(sql);
         // No row means this company is not registered in tpoduzec_ug, and the load stops before
         // any field changes.
         if (!rs.next()) {
            throw new BMException("Nije prijavljeno poduze\u0107e!");
         }
         b_datobr = Fun.myGetDate(rs, "datobr");
         // A null processing date also covers the case where the left join found no run for
         // iobrad. The report number cannot be derived without it, so loading stops.
         if (b_datobr == null)
            throw new BMException("Datum obrade je NULL ??!");
         b_vrizvn = Fun.myGetInt(rs, "vrizv");
         b_sifpodizv = Fun.myGetInt(rs, "sifpodizv");
         // Kept in a field because it is not shown on the form but must reach the Ok handler as
         // par[9].
         w_brjoppd = Fun.myGetInt(rs, "brjoppd");
         poib = Fun.myGetString(rs, "oib").trim();
         // podnositelj
         b_sifpartp = Fun.myGetInt(rs, "sifpart");
         b_nazivp = (Fun.myGetString(rs, "nazpart1")).trim();
         b_mjestop = (Fun.myGetString(rs, "nazmje")).trim();
         b_ulicap = (Fun.myGetString(rs, "ulpart")).trim();
         b_emailp = Fun.myGetString(rs, "email").trim();

         // Form fields are written only after every check above has passed, so a failed load
         // leaves the previous contents in place.
         w_brobrad.setValue(new Integer(iobrad));
         w_datumjoppd.setValue(b_datobr);
         // The report number is always recomputed from the run date here, overwriting any number
         // the operator typed before choosing another run.
         w_oznakajoppd.setValue(new Integer(IzracunajJoppd(b_datobr)));
         w_vrizvn.setValue(new Integer(b_vrizvn));
         w_sifpodizv.setValue(new Integer(b_sifpodizv));
         // When the stored report type is not 3 the continuation combo is disabled. The
         // report-type listener can change this again later.
         if (b_vrizvn != 3) {
            Cjoppdgla.setEnabled(false);
         }

         // procitaj i dopuni sifru i nazive
         // podatke parametre podnositelja
         p_nazivp = Fun.getUserProp(con, p_operater, w_prghelp, (b_sifpartp) + ":" + "NAZIVP" + ":").trim();
         // Saved values take priority over the partner table. The database value is used only when
         // the saved value is empty, and the house-number fields (KBRP, KBRO) have no database
         // fallback, so they stay empty until typed and saved once.
         p_mjestop = Fun.getUserProp(con, p_operater, w_prghelp, (b_sifpartp) + ":" + "MJESTOP" + ":").trim();
         p_ulicap = Fun.getUserProp(con, p_operater, w_prghelp, (b_sifpartp) + ":" + "ULICAP" + ":").trim();
         p_kbrp = Fun.getUserProp(con, p_operater, w_prghelp, (b_sifpartp) + ":" + "KBRP" + ":").trim();
         p_emailp = Fun.getUserProp(con, p_operater, w_prghelp, (b_sifpartp) + ":" + "EMAILP" + ":").trim();
         if (p_nazivp.compareTo("") == 0) {
            p_nazivp = b_nazivp;
         }
         if (p_mjestop.compareTo("") == 0) {
            p_mjestop = b_mjestop;
         }
         if (p_ulicap.compareTo("") == 0) {
            p_ulicap = b_ulicap;
         }
         if (p_emailp.compareTo("") == 0) {
            p_emailp = b_emailp;
         }
         // The obligor code defaults to the submitter's own code when none was saved for this
         // submitter, so a company that reports for itself gets both boxes from one partner.
         p_sifparto = Fun.Str2Int(Fun.getUserProp(con, p_operater, w_prghelp, (b_sifpartp) + ":" + "SIFPARTO" + ":").trim());
         if (p_sifparto == 0) {
            p_sifparto = b_sifpartp;
         }
         // podaci obveznika iz parametara (nastavljaju se na podnositelja ako
         // je p_sifparto=b_sifpartp)
         p_nazivo = Fun.getUserProp(con, p_operater, w_prghelp, (p_sifparto) + ":" + "NAZIVO" + ":").trim();
         p_mjestoo = Fun.getUserProp(con, p_operater, w_prghelp, (p_sifparto) + ":" + "MJESTOO" + ":").trim();
         p_ulicao = Fun.getUserProp(con, p_operater, w_prghelp, (p_sifparto) + ":" + "ULICAO" + ":").trim();
         p_kbro = Fun.getUserProp(con, p_operater, w_prghelp, (p_sifparto) + ":" + "KBRO" + ":").trim();
         p_emailo = Fun.getUserProp(con, p_operater, w_prghelp, (p_sifparto) + ":" + "EMAILO" + ":").trim();
         // The obligor falls back to the submitter's values field by field only when both codes
         // are equal. A different obligor shows only what was saved for its own code.
         if (p_sifparto == b_sifpartp) {
            if (p_nazivo.compareTo("") == 0) {
               p_nazivo = p_nazivp;
            }
            if (p_mjestoo.compareTo("") == 0) {
               p_mjestoo = p_mjestop;
            }
            if (p_ulicao.compareTo("") == 0) {
               p_ulicao = p_ulicap;
            }
            if (p_emailo.compareTo("") == 0) {
               p_emailo = p_emailp;
            }
         }
         // The author's name has no partner prefix, so the same name is offered for every run and
         // company this operator opens.
         p_sasime = Fun.getUserProp(con, p_operater, w_prghelp, "SASIME" + ":").trim();
         p_sasprezime = Fun.getUserProp(con, p_operater, w_prghelp, "SASPREZIME" + ":").trim();

         w_sifpartp.setValue(new Integer(b_sifpartp));
         w_nazivp.setValue(new String(p_nazivp));
         w_mjestop.setValue(new String(p_mjestop));
         w_ulicap.setValue(new String(p_ulicap));
         w_kbrp.setValue(new String(p_kbrp));
         w_emailp.setValue(new String(p_emailp));
         w_sifparto.setValue(new Integer(p_sifparto));
         w_nazivo.setValue(new String(p_nazivo));
         w_mjestoo.setValue(new String(p_mjestoo));
         w_ulicao.setValue(new String(p_ulicao));
         w_kbro.setValue(new String(p_kbro));
         w_emailo.setValue(new String(p_emailo));
         w_sasime.setValue(new String(p_sasime));
         w_sasprezime.setValue(new String(p_sasprezime));

         // Both result sets come from one statement, which is closed only on the success path.
         rs.close();
         stmt_read.close();

      } catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         // Every error, including the BMExceptions thrown above, is printed and wrapped in a new
         // BMException with the same message. Callers can therefore show getMessage directly.
         throw new BMException(sqle.getMessage());
      }
   }

   /**
    * Reports whether tjoppd_gla already holds a report for this company with the given number and
    * type. Both strings are converted with Fun.Str2Int before they are placed in the SQL.
    */
   private boolean ProvjeriJoppdOD(String oznaka, String vrizv) {
      // Starts as true and is cleared only when the query succeeds and returns no row. A query
      // failure therefore counts as a duplicate and blocks saving.
      boolean imaod = true;
      try {
         // trazi postojeci JOPPD s istom oznakom i vrstom izvjesca
         String sql = " select brojoppd    " + " from  tjoppd_gla " + " where poduzece = " + p_poduzece + "    and oznakajoppd = "
               + Fun.Str2Int(oznaka) + "    and vrizvn   = " + Fun.Str2Int(vrizv);
         Statement stmt_read = con.createStatement();
         ResultSet rs = stmt_read.executeQuery(sql);
         // Only the presence of a row matters. Its contents are not read.
         if (!rs.next()) {
            imaod = false;
         }
         rs.close();
         stmt_read.close();
      } catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
      }
      return imaod;
   }

   /**
    * Derives the five-digit report number from a date: the last two digits of the year followed by
    * the day of the year padded to three digits. For example, day 36 of a year ending in 14 gives
    * "14" + "036" = "14036".
    */
   private String IzracunajJoppd(Date datj) throws Exception {
      String godina = Fun.FormatDate(datj, "yyyy");
      GregorianCalendar gc = new GregorianCalendar();
      gc.setTime(datj);
      // DAY_OF_YEAR runs from 1 to 365, or 366 in leap years, so three digits always suffice.
      int danugod = gc.get(GregorianCalendar.DAY_OF_YEAR);

      // The day is prefixed with "000" and StrRight is given width 3, which gives the three-digit
      // day. Callers wrap the result in new Integer, so a year ending in 05 turns "05036" into
      // 5036.
      return (godina.substring(2) + RFormat.StrRight("000" + danugod, 3));
   }

   /**
    * Because of the extra Ug12p37 parameter this is not a JVM entry point. Another class calls it
    * to open the window, and any construction error is shown in a dialog instead of being thrown.
    */
   public static void main(String args[], Ug12p37 prnt) {
      try {
         Ug12p37_1 m = new Ug12p37_1(args, prnt);
         m.setVisible(true);
      } catch (Exception e) {
         e.printStackTrace();
         System.out.println("Error in main");
         Fun.ErrDialog(null, e.getMessage());
      }
   }
}
