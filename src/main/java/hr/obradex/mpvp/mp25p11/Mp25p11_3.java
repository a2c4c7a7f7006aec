/*
 * A Swing search dialog that collects from/to bounds for partner, article, goods group, store,
 * transaction type, date and price list number. When Ok is pressed it turns them into an SQL
 * condition fragment of "and ... between ..." clauses on the aliases t1, t3 and t4. It stores that
 * fragment in Mp25p11.sql_where, calls Mp25p11.pomrefresh() and closes itself. main copies seven
 * positional arguments into the static p_ fields, loads settings through IniXml, opens the shared
 * JDBC connection con and only then builds the frame. The constructor reads p_godina, p_poduzece
 * and dateFormat, so these statics must be set before it runs.
 */
package hr.obradex.mpvp.mp25p11;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TartikliN_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Trobgrup_Combo;
import hr.obradex.util.Ttrgovine_Combo;
import hr.obradex.util.Tvrprom_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Mp25p11_3 extends MyJFrame implements ActionListener {
  
   /**
    * Base name of the help PDF; the help button opens helpDirectory + "/" + w_prghelp + ".pdf".
    */
   public static String w_prghelp = "Mp25p11_3";

   /**
    * Filled by main from IniXml settings; stays "N/A" when the key is missing.
    */
   public static String helpDirectory = "";
   public static String databaseDirectory = "";

   public static String sNameOfPdf = "";
   public static String acrobatpath = "";
   public static String pdfDirectory = "";
   public static String dbDriver = "";
   public static String dbUrl = "";
   public static String dbUser = "";
   public static String dbPassword = "";
   /**
    * Read by the constructor when it builds the date formatter. The Ok handler still cuts the date
    * text at fixed positions (0-2, 3-5, 6 onward), so it relies on a two-digit day, a
    * one-character separator, a two-digit month, another separator and then the year.
    */
   public static String dateFormat = "dd/MM/yyyy";

   /**
    * Opened in main and closed in the windowClosing handler. If the connection fails it stays
    * null, and the later close() throws an exception that the handler catches and prints.
    */
   public static Connection con;

   /**
    * Only used to build sNameOfPdf in main.
    */
   public static String naziv_cjenika = "Porezne_stope";

   /**
    * The window that main creates; the Ok handler hides and disposes the dialog through this
    * static field, not through this.
    */
   public static JFrame frame;

   /**
    * Set from args[0]..args[6] in main before the frame exists. p_poduzece and p_godina are passed
    * to Integer.parseInt in the constructor, so both must be numeric or construction throws
    * NumberFormatException.
    */
   public static String p_poduzece = "0";
   public static String p_nivo = "0";
   public static String p_skladiste = "0";
   public static String p_trgovina = "0";
   public static String p_godina = "0";
   public static String p_status = "0";
   public static String p_operater = "";

   /**
    * Red, centred message line shown above the buttons; the Ok handler resets it to a blank before
    * refreshing.
    */
   protected JLabel poruka;
   public String werrmsg = "";

   // Attributes
   public JFormattedTextField w_sifpartod;
   /**
    * Each from/to field pair below supplies the lower and upper bound of one SQL between clause
    * built in the Ok handler.
    */
   public JFormattedTextField w_sifpartdo;
   public JFormattedTextField w_sifartod;
   public JFormattedTextField w_sifartdo;
   public JFormattedTextField w_datumod;
   public JFormattedTextField w_datumdo;
   public JFormattedTextField w_bropriod;
   public JFormattedTextField w_broprido;
   public JFormattedTextField w_uvjet;
   public JFormattedTextField w_sifpromod;
   public JFormattedTextField w_sifpromdo;
   public JFormattedTextField w_robod;
   public JFormattedTextField w_robdo;

   /**
    * Each combo is built around the text field it is given and is placed next to that field by the
    * layout constraints.
    */
   public Trobgrup_Combo Crobod;
   public Trobgrup_Combo Crobdo;
   public Tvrprom_Combo Csifpromod;
   public Tvrprom_Combo Csifpromdo;
   public Tpartner_Combo Csifpartod;
   public Tpartner_Combo Csifpartdo;
   public TartikliN_Combo Csifartod;
   public TartikliN_Combo Csifartdo;

   public JFormattedTextField w_trgod;
   public JFormattedTextField w_trgdo;

   /**
    * Builds and wires every field, combo, label and button, then lays them out with XmFormLayout.
    * ParseException can only come from the MaskFormatter pattern.
    */
   public Mp25p11_3(String[] args) throws ParseException {
      super.setTitle(Fun.Convert("Tra`enje"));

      // Creation of Components
      DecimalFormat f_bropri = new DecimalFormat("#####0");
      // Patterns with only # and a trailing 0 give whole numbers with no grouping separator, so
      // the field text stays plain digits that broj can parse. The article fields reuse the
      // partner format.
      DecimalFormat f_sifpart = new DecimalFormat("########0");
      DecimalFormat f_sifprom = new DecimalFormat("###0");
      DecimalFormat f_sifrogr = new DecimalFormat("###0");
      // Uses dateFormat as it stands at construction, which is why main must load it first.
      SimpleDateFormat f_datum = new SimpleDateFormat(dateFormat);
      // Thirty '*' positions accept any character, so the text field holds a fixed width of 30
      // characters.
      MaskFormatter f_naziv = new MaskFormatter("******************************");

      w_sifpartod = new JFormattedTextField(f_sifpart);
      w_sifpartdo = new JFormattedTextField(f_sifpart);
      w_sifartod = new JFormattedTextField(f_sifpart);
      w_sifartdo = new JFormattedTextField(f_sifpart);
      w_datumod = new JFormattedTextField(f_datum);
      w_datumdo = new JFormattedTextField(f_datum);
      w_bropriod = new JFormattedTextField(f_bropri);
      w_broprido = new JFormattedTextField(f_bropri);
      w_uvjet = new JFormattedTextField(f_naziv);
      w_sifpromod = new JFormattedTextField(f_sifprom);
      w_sifpromdo = new JFormattedTextField(f_sifprom);
      w_robod = new JFormattedTextField(f_sifrogr);
      w_robdo = new JFormattedTextField(f_sifrogr);

      // Setting of default values
      w_sifpartod.setValue(new Integer(0));
      // The defaults cover the widest range, so an untouched dialog filters on 0..999999 partners,
      // 0..99999999 articles and 0..9999 for the four-digit codes.
      w_sifpartdo.setValue(new Integer(999999));
      w_sifartod.setValue(new Integer(0));
      w_sifartdo.setValue(new Integer(99999999));
      // Both date fields start at the current moment; the from date is replaced a few lines below.
      w_datumod.setValue(new Date());
      w_datumdo.setValue(new Date());
      w_bropriod.setValue(new Integer(0));
      w_broprido.setValue(new Integer(999999));
      w_uvjet.setValue(new String(" "));
      w_sifpromod.setValue(new Integer(0));
      w_sifpromdo.setValue(new Integer(9999));
      w_robod.setValue(new Integer(0));
      w_robdo.setValue(new Integer(9999));

      w_datumdo.setValue(new Date());

      // Kod default vrijednosti datuma

      GregorianCalendar dod = new GregorianCalendar();

      // Sets the from date to 1 January of year p_godina and keeps the current time of day. For
      // example, with p_godina set to a given year and today in any month, the field shows 01/01
      // of that year.
      dod.setTime((Date) w_datumdo.getValue());
      dod.set(Calendar.DAY_OF_MONTH, 1);
      dod.set(Calendar.MONTH, Calendar.JANUARY);
      // A non-numeric p_godina throws NumberFormatException here and stops construction.
      dod.set(Calendar.YEAR, Integer.parseInt(p_godina));
      Date odset = new Date();
      odset.setTime(dod.getTimeInMillis());
      w_datumod.setValue(odset);

      Csifpartod = new Tpartner_Combo(w_sifpartod, 15, p_poduzece);
      Csifpartdo = new Tpartner_Combo(w_sifpartdo, 15, p_poduzece);
      Csifartod = new TartikliN_Combo(w_sifartod, 25, p_poduzece);
      Csifartdo = new TartikliN_Combo(w_sifartdo, 25, p_poduzece);

      // Receives args[0] directly, while the other combos get p_poduzece. When the dialog is
      // started through main, both hold the same value.
      Csifpromod = new Tvrprom_Combo(w_sifpromod, 15, args[0]);
      Csifpromdo = new Tvrprom_Combo(w_sifpromdo, 15, args[0]);

      // This combo and the store combos take the company as an int, so p_poduzece is parsed again
      // here.
      Crobod = new Trobgrup_Combo(w_robod, 15, Integer.parseInt(p_poduzece));
      Crobdo = new Trobgrup_Combo(w_robdo, 15, Integer.parseInt(p_poduzece));

      // Setting of labels
      JLabel w_sifpartodLabel = new JLabel(Fun.Convert("Od partnera "));
      JLabel w_sifpartdoLabel = new JLabel(Fun.Convert("do "));
      JLabel w_sifartodLabel = new JLabel(Fun.Convert("Od artikla  "));
      JLabel w_sifartdoLabel = new JLabel(Fun.Convert("do "));
      JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma "));
      JLabel w_datumdoLabel = new JLabel(Fun.Convert("do "));
      JLabel w_bropriodLabel = new JLabel(Fun.Convert("Od cjenika "));
      JLabel w_bropridoLabel = new JLabel(Fun.Convert("do "));
      JLabel w_uvjetLabel = new JLabel(Fun.Convert("Tekst : "));
      JLabel w_sifpromodLabel = new JLabel(Fun.Convert("Od vr.prom  "));
      JLabel w_sifpromdoLabel = new JLabel(Fun.Convert("do "));
      JLabel w_robodLabel = new JLabel(Fun.Convert("Od rob.gr."));
      JLabel w_robdoLabel = new JLabel(Fun.Convert("Do"));

      // Only the first nine fields get setLabelFor; the goods-group and transaction-type labels
      // are not linked.
      w_sifpartodLabel.setLabelFor(w_sifpartod);
      w_sifpartdoLabel.setLabelFor(w_sifpartdo);
      w_sifartodLabel.setLabelFor(w_sifartod);
      w_sifartdoLabel.setLabelFor(w_sifartdo);
      w_datumodLabel.setLabelFor(w_datumod);
      w_datumdoLabel.setLabelFor(w_datumdo);
      w_bropriodLabel.setLabelFor(w_bropriod);
      w_bropridoLabel.setLabelFor(w_broprido);
      w_uvjetLabel.setLabelFor(w_uvjet);

      w_sifpartod.setToolTipText(Fun.Convert("[ifra partnera od koje se prikazuju podaci"));
      w_sifpartdo.setToolTipText(Fun.Convert("[ifra partnera do koje se prikazuju podaci"));
      w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se listaju podaci"));
      w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se listaju podaci"));
      w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se listaju podaci"));
      w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se listaju podaci"));
      w_bropriod.setToolTipText(Fun.Convert("Cjenik od kojeg se listaju podaci"));
      w_broprido.setToolTipText(Fun.Convert("Cjenik do kojeg se listaju podaci"));
      w_uvjet.setToolTipText(Fun.Convert(
         "Bilo koji tekst iz polja komentar,ra\u010dun ili dostavnica"));
      w_sifpromod.setToolTipText(Fun.Convert("[ifra prometa od koje se listaju podaci"));
      w_sifpromdo.setToolTipText(Fun.Convert("[ifra prometa do koje se listaju podaci"));
      w_robod.setToolTipText(Fun.Convert("[ifra robne grupe od koje se prikazuju podaci"));
      w_robdo.setToolTipText(Fun.Convert("[ifra robne grupe do koje se prikazuju podaci"));

      // Sets a quantity of columns
      w_sifpartod.setColumns(5);
      w_sifpartdo.setColumns(5);
      w_sifartod.setColumns(5);
      w_sifartdo.setColumns(5);
      w_datumod.setColumns(6);
      w_datumdo.setColumns(6);
      w_bropriod.setColumns(5);
      w_broprido.setColumns(5);
      w_uvjet.setColumns(15);
      w_sifpromod.setColumns(3);
      w_sifpromdo.setColumns(3);
      w_robod.setColumns(3);
      w_robdo.setColumns(3);

      // The store fields get Double values, unlike the Integer values elsewhere. With "###0" they
      // still display as "0" and "9999", which is all broj reads.
      DecimalFormat f_siftrg = new DecimalFormat("###0");
      w_trgod = new JFormattedTextField(f_siftrg);
      w_trgod.setValue(new Double(0));
      JLabel l_trgod = new JLabel(Fun.Convert("Od trgovine"));
      w_trgod.setHorizontalAlignment(SwingConstants.RIGHT);
      w_trgod.setColumns(3);
      // Store combos are local variables; after they are added to the panel, nothing else refers
      // to them.
      Ttrgovine_Combo Ctrgod = new Ttrgovine_Combo(w_trgod, 15, Integer.parseInt(p_poduzece));

      w_trgdo = new JFormattedTextField(f_siftrg);
      w_trgdo.setValue(new Double(9999));
      JLabel l_trgdo = new JLabel(Fun.Convert("do"));
      w_trgdo.setHorizontalAlignment(SwingConstants.RIGHT);
      w_trgdo.setColumns(3);
      Ttrgovine_Combo Ctrgdo = new Ttrgovine_Combo(w_trgdo, 15, Integer.parseInt(p_poduzece));

      // The run of spaces gives the label some width before any message is set.
      poruka = new JLabel("                                      ");
      poruka.setHorizontalAlignment(SwingConstants.CENTER);
      poruka.setForeground(Color.red);
      poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

      // Creation of Panels
      JPanel textControlsPane = new JPanel();

      // Creation of Buttons
      JButton wok = new JButton("Ok");
      JButton wcancel = new JButton(Fun.Convert("Clear"));
      JButton whelp = new JButton(Fun.Convert("Pomo}"));
      wok.setMnemonic('O');
      wcancel.setMnemonic('O');
      whelp.setMnemonic('H');
      // Every clause starts with " and ", so the fragment can be appended after an existing WHERE
      // condition. With the defaults it begins " and t1.sifpart between 0 and 999999 and t1.sifart
      // between 0 and 99999999 ...". Any NumberFormatException, StringIndexOutOfBoundsException or
      // IllegalArgumentException in this handler stops it before sql_where is changed.
      wok.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            String where = "";
            String dday;
            String dmonth;
            String dyear;
            String ddd1;

            where = where + " and t1.sifpart" + " between "
               + broj(w_sifpartod) + " and "
               + broj(w_sifpartdo);

            where = where + " and t1.sifart" + " between "
               + broj(w_sifartod) + " and "
               + broj(w_sifartdo);

            where = where + " and t3.sifrogr" + " between "
               + broj(w_robod) + " and "
               + broj(w_robdo);

            where = where + " and t1.siftrg between " + broj(w_trgod)
               + " and " + broj(w_trgdo);

            where = where + " and t4.sifprom between " + broj(w_sifpromod)
               + " and " + broj(w_sifpromdo);

            // Reads the displayed text, not the committed value, so an edit that is still being
            // typed is used as it appears.
            ddd1 = w_datumod.getText().trim();

            // Rearranges day/month/year into yyyy-mm-dd, the only form java.sql.Date.valueOf
            // accepts. Its toString then gives the quoted literal, so DD/MM/YYYY becomes
            // 'YYYY-MM-DD'. Text shorter than six characters throws
            // StringIndexOutOfBoundsException.
            dday = ddd1.substring(0, 2);
            dmonth = ddd1.substring(3, 5);
            dyear = ddd1.substring(6);

            where = where + " and t1.datpri between '"
               + java.sql.Date.valueOf(new StringBuilder(String.valueOf(dyear)).append("-")
                  .append(dmonth).append("-").append(dday).toString())
               + "' ";
            // Completes the between clause opened for t1.datpri: the first append ends with the
            // from literal, and this one adds " and 'to' ".
            ddd1 = w_datumdo.getText().trim();

            dday = ddd1.substring(0, 2);
            dmonth = ddd1.substring(3, 5);
            dyear = ddd1.substring(6);

            where = where + " and '"
               + java.sql.Date.valueOf(new StringBuilder(String.valueOf(dyear)).append("-")
                  .append(dmonth).append("-").append(dday).toString())
               + "' ";

            where = where + " and t1.bropri" + " between "
               + broj(w_bropriod) + " and "
               + broj(w_broprido);

            // Writes the finished fragment through Fun.MyDebug.
            Fun.MyDebug("aaaaaaaaaa" + where);
            // The fragment must be stored before pomrefresh() runs, so the refresh sees the new
            // filter; only after that is the dialog hidden and released.
            Mp25p11.sql_where = where;
            poruka.setText(" ");
            Mp25p11.pomrefresh();
            frame.setVisible(false);
            frame.dispose();
         }
      });
      wcancel.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
         }
      });
      whelp.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            // Builds the help PDF path from helpDirectory and w_prghelp and passes it to Fun.run;
            // any exception is only printed.
            String[] ppp = new String[1];
            ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
            try {
               Fun.run(ppp);
            } catch (Exception e2) {
               e2.printStackTrace();
            }
         }
      });
      // Leaving the text field submits the form: doClick runs the Ok listener at once, so tabbing
      // out of this field has the same effect as pressing Ok.
      w_uvjet.addFocusListener(new FocusAdapter() {
         @Override
         public void focusLost(FocusEvent e) {
            wok.doClick();
         }
      });
      // When the upper article field gets focus, a positive lower bound is copied into it,
      // replacing any value already there. For example, a from value of 1234 makes the range
      // 1234..1234, a single article. A zero from value leaves the upper field unchanged.
      w_sifartdo.addFocusListener(new FocusAdapter() {
         @Override
         public void focusGained(FocusEvent e) {
            // Non-digit text in the lower article field throws NumberFormatException inside the
            // focus handler.
            int pom = Integer.parseInt(w_sifartod.getText().trim());
            if (pom > 0) {
               w_sifartdo.setValue(new Integer(pom));
            }
         }
      });
      // Creation of panel with error messages
      JPanel por = new JPanel();
      // GridLayout with default arguments lets the single message label fill the 590x20 strip.
      por.setLayout(new GridLayout());
      por.add(poruka);
      por.setPreferredSize(new Dimension(590, 20));
      // Creation of layouts
      String[] constraints = { "w_sifpartodLabel.top=form.top+20",
            "w_sifpartodLabel.left=form.left+20",
            "w_sifpartod.vcenter=w_sifpartodLabel.vcenter",
            "w_sifpartod.left=form.left+120",
            "Csifpartod.vcenter=w_sifpartodLabel.vcenter",
            "Csifpartod.left=form.left+180",
            "Csifpartod.right=Csifpartod.left+240",
            "w_sifpartdoLabel.top=form.top+20",
            "w_sifpartdoLabel.left=form.left+430",
            "w_sifpartdo.vcenter=w_sifpartodLabel.vcenter",
            "w_sifpartdo.left=form.left+460",
            "Csifpartdo.vcenter=w_sifpartodLabel.vcenter",
            "Csifpartdo.left=form.left+530",
            "Csifpartdo.right=Csifpartdo.left+240",
            "w_sifartodLabel.top=w_sifpartodLabel.bottom+10",
            "w_sifartodLabel.left=form.left+20",
            "w_sifartod.vcenter=w_sifartodLabel.vcenter",
            "w_sifartod.left=form.left+120",
            "Csifartod.vcenter=w_sifartodLabel.vcenter",
            "Csifartod.left=form.left+180",
            "Csifartod.right=Csifartod.left+240",
            "w_sifartdoLabel.top=w_sifartodLabel.top",
            "w_sifartdoLabel.left=form.left+430",
            "w_sifartdo.vcenter=w_sifartdoLabel.vcenter",
            "w_sifartdo.left=form.left+460",
            "Csifartdo.vcenter=w_sifartdoLabel.vcenter",
            "Csifartdo.left=form.left+530",
            "Csifartdo.right=Csifartdo.left+240",
            "w_robodLabel.top=w_sifartodLabel.bottom+10",
            "w_robodLabel.left=form.left+20", "w_robod.vcenter=w_robodLabel.vcenter",
            "w_robod.left=form.left+120", "Crobod.vcenter=w_robodLabel.vcenter",
            "Crobod.left=form.left+180", "Crobod.right=Crobod.left+240",
            "w_robdoLabel.top=w_sifartodLabel.bottom+10",
            "w_robdoLabel.left=form.left+430", "w_robdo.vcenter=w_robdoLabel.vcenter",
            "w_robdo.left=form.left+460", "Crobdo.vcenter=w_robdoLabel.vcenter",
            "Crobdo.left=form.left+530", "Crobdo.right=Crobdo.left+240",
            "w_sifpromodLabel.top=w_robodLabel.bottom+10",
            "w_sifpromodLabel.left=form.left+20",
            "w_sifpromod.vcenter=w_sifpromodLabel.vcenter",
            "w_sifpromod.left=form.left+120",
            "Csifpromod.vcenter=w_sifpromodLabel.vcenter",
            "Csifpromod.left=form.left+180",
            "Csifpromod.right=Csifpromod.left+240",
            "w_sifpromdoLabel.top=w_sifpromodLabel.top",
            "w_sifpromdoLabel.left=form.left+430",
            "w_sifpromdo.vcenter=w_sifpromdoLabel.vcenter",
            "w_sifpromdo.left=form.left+460",
            "Csifpromdo.vcenter=w_sifpromdoLabel.vcenter",
            "Csifpromdo.left=form.left+530",
            "Csifpromdo.right=Csifpromdo.left+240", "l_trgod.top=w_sifpromdoLabel.bottom+10",
            "l_trgod.left=form.left+20", "w_trgod.top=l_trgod.top",
            "w_trgod.left=form.left+120", "Ctrgod.top=l_trgod.top",
            "Ctrgod.left=form.left+180", "Ctrgod.right=Ctrgod.left+240",
            "l_trgdo.top=l_trgod.top", "l_trgdo.left=form.left+430",
            "w_trgdo.top=l_trgdo.top", "w_trgdo.left=form.left+460",
            "Ctrgdo.top=l_trgdo.top", "Ctrgdo.left=form.left+530",
            "Ctrgdo.right=Ctrgdo.left+240", "w_datumodLabel.top=l_trgod.bottom+15",
            "w_datumodLabel.left=form.left+20",
            "w_datumod.vcenter=w_datumodLabel.vcenter",
            "w_datumod.left=form.left+120", "w_datumdoLabel.top=w_datumodLabel.top",
            "w_datumdoLabel.left=form.left+430",
            "w_datumdo.vcenter=w_datumdoLabel.vcenter",
            "w_datumdo.left=form.left+460",
            "w_bropriodLabel.top=w_datumodLabel.bottom+10",
            "w_bropriodLabel.left=form.left+20",
            "w_bropriod.vcenter=w_bropriodLabel.vcenter",
            "w_bropriod.left=form.left+120",
            "w_bropridoLabel.top=w_bropriodLabel.top",
            "w_bropridoLabel.left=form.left+430",
            "w_broprido.vcenter=w_bropridoLabel.vcenter",
            "w_broprido.left=form.left+460",
            "por.bottom=wcancel.top-4",
            "por.hcenter=form.hcenter",
            "wok.bottom=form.bottom-8",
            "wok.right=wcancel.left-4",
            "wcancel.bottom=wok.bottom", "wcancel.top=wok.top",
            "wcancel.right=form.hcenter-2", "whelp.bottom=wok.bottom",
            "whelp.top=wok.top", "whelp.left=wcancel.right+4" };
      // Each constraint names a component by the string later passed to add(), so the two must
      // match exactly. Rows put the label at left+20, the field at +120 and a 240-wide combo from
      // +180. The upper-bound column starts at +430/+460/+530, which ends at 770 and fits inside
      // the 800-wide frame. The buttons sit at the bottom around the horizontal centre, with the
      // message strip just above them.
      XmFormLayout mfm = new XmFormLayout(constraints);
      mfm.setDebug(false);
      textControlsPane.setLayout(mfm);

      // The frame size of 800x300 set in main governs the visible size, not this preferred size.
      textControlsPane.setPreferredSize(new Dimension(300, 300));
      // Adding of Components
      textControlsPane.add("w_sifpartodLabel", w_sifpartodLabel);
      // The first argument is the layout name that the constraint strings refer to.
      textControlsPane.add("w_sifpartod", w_sifpartod);
      textControlsPane.add("Csifpartod", Csifpartod);
      textControlsPane.add("w_sifpartdoLabel", w_sifpartdoLabel);
      textControlsPane.add("w_sifpartdo", w_sifpartdo);
      textControlsPane.add("Csifpartdo", Csifpartdo);
      textControlsPane.add("w_sifartodLabel", w_sifartodLabel);
      textControlsPane.add("w_sifartod", w_sifartod);
      textControlsPane.add("Csifartod", Csifartod);
      textControlsPane.add("w_sifartdoLabel", w_sifartdoLabel);
      textControlsPane.add("w_sifartdo", w_sifartdo);
      textControlsPane.add("Csifartdo", Csifartdo);
      textControlsPane.add("w_robodLabel", w_robodLabel);
      textControlsPane.add("w_robod", w_robod);
      textControlsPane.add("Crobod", Crobod);
      textControlsPane.add("w_robdoLabel", w_robdoLabel);
      textControlsPane.add("w_robdo", w_robdo);
      textControlsPane.add("Crobdo", Crobdo);
      textControlsPane.add("w_sifpromodLabel", w_sifpromodLabel);
      textControlsPane.add("w_sifpromod", w_sifpromod);
      textControlsPane.add("Csifpromod", Csifpromod);
      textControlsPane.add("w_sifpromdoLabel", w_sifpromdoLabel);
      textControlsPane.add("w_sifpromdo", w_sifpromdo);
      textControlsPane.add("Csifpromdo", Csifpromdo);
      textControlsPane.add("w_datumodLabel", w_datumodLabel);
      textControlsPane.add("w_datumod", w_datumod);
      textControlsPane.add("w_datumdoLabel", w_datumdoLabel);
      textControlsPane.add("w_datumdo", w_datumdo);
      textControlsPane.add("w_bropriodLabel", w_bropriodLabel);
      textControlsPane.add("w_bropriod", w_bropriod);
      textControlsPane.add("w_bropridoLabel", w_bropridoLabel);
      textControlsPane.add("w_broprido", w_broprido);

      textControlsPane.add("l_trgod", l_trgod);
      textControlsPane.add("w_trgod", w_trgod);
      textControlsPane.add("Ctrgod", Ctrgod);
      textControlsPane.add("l_trgdo", l_trgdo);
      textControlsPane.add("w_trgdo", w_trgdo);
      textControlsPane.add("Ctrgdo", Ctrgdo);

      // The message strip and buttons are added last; their positions come from the
      // bottom-anchored constraints, not from the order of adding.
      textControlsPane.add("por", por);
      textControlsPane.add("wcancel", wcancel);
      textControlsPane.add("whelp", whelp);
      textControlsPane.add("wok", wok);
      // Adding to main window
      setContentPane(textControlsPane);
   }

   /**
    * Required by ActionListener. The buttons here use their own anonymous listeners, and nothing
    * registers the frame itself with a component.
    */
   public void actionPerformed(ActionEvent e) {
   }

   /**
    * Round-trips the field text through long, so " 0042 " becomes "42" and only an optional minus
    * sign and digits go into the SQL text. Empty or non-numeric text throws NumberFormatException.
    */
   private static String broj(JFormattedTextField field) {
      return String.valueOf(Long.parseLong(field.getText().trim()));
   }

   /**
    * Needs at least seven arguments in the order company, level, warehouse, store, year, status,
    * operator; fewer throw ArrayIndexOutOfBoundsException.
    */
   public static void main(String[] args) throws ParseException {
      p_poduzece = args[0];
      p_nivo = args[1];
      p_skladiste = args[2];
      p_trgovina = args[3];
      p_godina = args[4];
      p_status = args[5];
      p_operater = args[6];

      try {
         // A failure to load the settings is only printed, and execution goes on to read opcije.
         IniXml.IniXml();
      } catch (Exception ep) {
         ep.printStackTrace();
      }

      helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
      databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
      pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
      acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
      dbDriver = IniXml.opcije.get("dbDriver", "N/A");
      dbUrl = IniXml.opcije.get("dbUrl", "N/A");
      dbUser = IniXml.opcije.get("dbUser", "N/A");
      dbPassword = IniXml.opcije.get("dbPassword", "N/A");
      // Must be set before the constructor runs, because the date formatter is built from it
      // there.
      dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

      // Concatenated directly, so pdfDirectory must already end with a separator.
      sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

      // JDBC drivers
      try {
         String databaseDriverName = dbDriver;
         // Loading the driver class registers it with DriverManager before getConnection is
         // called; any failure is printed and the dialog still opens without a connection.
         Class.forName(databaseDriverName).newInstance();
         con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      } catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
      }

      // Built only after all statics are filled, because the constructor reads p_godina,
      // p_poduzece and dateFormat.
      frame = new Mp25p11_3(args);

      // Addition of Listener
      frame.addWindowListener(new WindowAdapter() {
         // Closing the window releases the shared connection; a null or already closed connection
         // only produces a printed stack trace.
         public void windowClosing(WindowEvent e) {
            try {
               con.close();
            } catch (Exception sqle) {
               sqle.printStackTrace();
               System.out.println(sqle.getMessage());
            }
         }
      });

      // The fixed size matches the 800-wide layout grid; Fun.center positions the frame before it
      // is shown.
      frame.setSize(800, 300);
      Fun.center(frame);
      frame.setVisible(true);
   }
}
