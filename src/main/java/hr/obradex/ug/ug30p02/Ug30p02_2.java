/*
 * Swing form for editing one existing contract row in the tugovor table, found by company,
 * processing number and contract number taken from the argument array. The constructor reads
 * connection settings through IniXml, opens its own JDBC connection and builds and lays out the
 * fields. It then calls clear_data, which runs citaj_tugovor. That method first checks the
 * processing header with citaj_tparmobr, then loads the contract and validates its worker and
 * contract type. OK revalidates the type and runs ins_data's UPDATE inside a manual transaction
 * ending in commit or rollback, and closing the window closes the connection and asks the parent
 * to refresh.
 */
package hr.obradex.ug.ug30p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tipugo_Combo;
import hr.obradex.util.Torgjed_Combo;
import hr.obradex.util.Tradniko_ComboUg;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * All state sits in instance fields: the p_ values come from the caller, the w_ fields mirror
 * contract columns, and con is shared by every query method and by the OK handler's transaction.
 */
public class Ug30p02_2 extends MyJFrame  {
    public String   w_prghelp        = "Ug30p02_2";
    public String   helpDirectory    = "";
    public String   databaseDirectory= "";
    public String   sNameOfPdf       = "";
    public String   acrobatpath      = "";
    public String   pdfDirectory     = "";
    public String   dbDriver         = "";
    public String   dbUrl            = "";
    public String   dbUser           = "";
    public String   dbPassword       = "";
    /**
     * Opened once in the constructor and closed only by the window-closing handler; if opening
     * fails it stays null, and each query method then fails inside its own catch and returns
     * false.
     */
    public Connection  con;
    /**
     * Static, so the pattern read from the configuration by any instance applies to all of them;
     * the date fields format with it, and ins_data assumes day, month and year sit at fixed
     * character positions in it.
     */
    public static String dateFormat = "dd/MM/yyyy";

    /**
     * Company key, trimmed and parsed as int by every query, so a non-numeric value makes each of
     * them fail.
     */
    public  String  p_poduzece       = "0";
    public  String  p_nivo           = "0";
    public  String  p_skladiste      = "0";
    public  String  p_trgovina       = "0";
    public  String  p_godina         = "0";
    public  String  p_status         = "0";
    public  String  p_operater       = "";
    /**
     * Holds args[7], the same text that is parsed into w_brugo as the contract number.
     */
    public  String  p_sifra          = "";
    /**
     * Status line: green for success, red for the messages set by the load and validation methods.
     */
    public JLabel   poruka;
    public JLabel   linija;
    /**
     * Shows the processing as number and name, or an error text when the header or contract is
     * missing.
     */
    public JLabel   l_obrada;
    /**
     * Receives pomrefresh when this window closes, so its list can reload after an edit.
     */
    Ug30p02     parent;
    Ug30p02_2    frame;
    String     werrmsg      = "";
    JFormattedTextField w_brugo;
    JFormattedTextField w_sifrad;
    JFormattedTextField w_mjezad;
    JFormattedTextField w_datu;
    JFormattedTextField w_datod;
    JFormattedTextField w_datdo;
    JFormattedTextField w_neto;
    JFormattedTextField w_postpor;
    JFormattedTextField w_porez;
    JFormattedTextField w_prirez;
    JFormattedTextField w_bruto;
    JFormattedTextField w_tipugo;
    public  JTextArea      w_komentar;
    /**
     * w_brobrad, w_datobr and w_opcipor are never added to the panel; they carry the processing
     * number, the processing date and the worker's opcinas value into the queries and the UPDATE.
     */
    JFormattedTextField w_brobrad;
    JFormattedTextField w_datobr;
    JFormattedTextField w_opcipor;
    public Tradniko_ComboUg  Cradniko;
    public Torgjed_Combo  Csiforgj;
    public Tipugo_Combo  Ctipugo;


    /**
     * Expects at least nine arguments: indexes 0 to 6 fill the p_ fields, 7 is the contract number
     * and 8 the processing number, read only where w_brobrad is set.
     */
    public  Ug30p02_2 (String[] args,Ug30p02 prnt) {
    super.setTitle("Mijenjanje ugovora");
        frame = this;
        parent = prnt;
        p_poduzece = args[0];
        p_nivo     = args[1];
        p_skladiste= args[2];
        p_trgovina = args[3];
        p_godina   = args[4];
        p_status   = args[5];
        p_operater = args[6];
        p_sifra    = args[7];
        try {
            // Loads the configuration that the opcije lookups below read; an exception here is
            // only printed and construction goes on.
            IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }
        helpDirectory       = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory   = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory        = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath         = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver            = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl               = IniXml.opcije.get("dbUrl", "N/A");
        dbUser              = IniXml.opcije.get("dbUser", "N/A");
        dbPassword          = IniXml.opcije.get("dbPassword", "N/A");
        dateFormat          = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");


      try {
          String databaseDriverName = dbDriver;
          // Instantiates the configured driver class by name before asking DriverManager for a
          // connection; any failure is printed and con is left unassigned.
          Class.forName(databaseDriverName).newInstance();
          con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);


       }  catch (Exception sqle)  {
               sqle.printStackTrace();
          System.out.println(sqle.getMessage());
      }


    addWindowListener(new WindowAdapter() {
      @Override
    public void windowClosing(WindowEvent e) {
           // Each step has its own catch, so a failing close does not stop the parent refresh.
           try {con.close();} catch (Exception q) {};
              try {parent.pomrefresh();} catch (Exception q) {};
      }
    });

    setSize(700, 600);
        Fun.center(this);
    DecimalFormat  f_brugo     =  new DecimalFormat("#####0");
    DecimalFormat  f_sifrad    =  new DecimalFormat("###0");
    DecimalFormat  f_mjezad    =  new DecimalFormat("###0");
    // Two fixed decimals with grouping every three digits, so 1234.5 is shown as 1,234.50 in an
    // English-style locale.
    DecimalFormat  f_neto      =  new DecimalFormat("####,###,##0.00");
    DecimalFormat  f_postpor   =  new DecimalFormat("####0.00");
    DecimalFormat  f_porez     =  new DecimalFormat("####,###,##0.00");
    DecimalFormat  f_prirez    =  new DecimalFormat("####,###,##0.00");
    DecimalFormat  f_bruto     =  new DecimalFormat("####,###,##0.00");
    DecimalFormat  f_tipugo    =  new DecimalFormat("##0");

    JPanel  textControlsPane   =  new JPanel();

        // Three rows by fifty columns without line wrap; the scroll pane below handles longer
        // text.
        w_komentar    =  new JTextArea(3,50);
      w_komentar.setLineWrap(false);
      w_komentar.setText("");

      JScrollPane komentar_pane = new JScrollPane(w_komentar);

    w_brugo    =  new JFormattedTextField(f_brugo);
    w_sifrad   =  new JFormattedTextField(f_sifrad);
    w_mjezad   =  new JFormattedTextField(f_mjezad);
        // Date fields parse and display with the configured pattern, not the yyyy-MM-dd form used
        // by the database reads.
        w_datu     =  new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_datod    =  new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_datdo    =  new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_neto     =  new JFormattedTextField(f_neto);
    w_postpor  =  new JFormattedTextField(f_postpor);
    w_porez    =  new JFormattedTextField(f_porez);
    w_prirez   =  new JFormattedTextField(f_prirez);
    w_bruto    =  new JFormattedTextField(f_bruto);
    w_tipugo   =  new JFormattedTextField(f_tipugo);
    // Reuses the integer format of the worker field, as w_opcipor does below.
    w_brobrad  =  new JFormattedTextField(f_sifrad);
    // These starting values give each field a typed value before citaj_tugovor replaces them with
    // the stored row.
    w_brobrad.setValue(new Integer(  0));
        w_datobr   =  new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datobr.setValue(new java.util.Date());
    w_opcipor  =  new JFormattedTextField(f_sifrad);
    w_opcipor.setValue(new Integer(  0));
    w_brugo.setValue(new Integer(  0));
    w_sifrad.setValue(new Integer(  0));
    w_mjezad.setValue(new Integer(  0));
    w_datu.setValue(new java.util.Date());
    w_datod.setValue(new java.util.Date());
    w_datdo.setValue(new java.util.Date());
    w_neto.setValue(new Double(  0));
    w_postpor.setValue(new Double(  0));
    w_porez.setValue(new Double(  0));
    w_prirez.setValue(new Double(  0));
    w_bruto.setValue(new Double(  0));
    w_tipugo.setValue(new Integer(  0));


    // Pairs each lookup combo with the text field it works on (worker with w_sifrad, cost place
    // with w_mjezad, contract type with w_tipugo) and the company key.
    Cradniko         = new  Tradniko_ComboUg(w_sifrad,  35,p_poduzece);
    Csiforgj         = new  Torgjed_Combo(w_mjezad,  15,p_poduzece, 50);
    Ctipugo          = new  Tipugo_Combo(w_tipugo,  35,p_poduzece);


    JLabel  l_brugo   =  new JLabel(Fun.Convert("Broj ugovora"));
    JLabel  l_sifrad  =  new JLabel(Fun.Convert("Šifra radnika"));
    JLabel  l_mjezad  =  new JLabel(Fun.Convert("Mjesto troška"));
    JLabel  l_datu    =  new JLabel(Fun.Convert("Datum ugovora"));
    JLabel  l_datod   =  new JLabel(Fun.Convert("Za period od"));
    JLabel  l_datdo   =  new JLabel(Fun.Convert("Do"));
    JLabel  l_neto    =  new JLabel(Fun.Convert("Neto"));
    JLabel  l_postpor =  new JLabel(Fun.Convert("Porez %"));
    JLabel  l_porez   =  new JLabel(Fun.Convert("Porez"));
    JLabel  l_prirez  =  new JLabel(Fun.Convert("Prirez"));
    JLabel  l_bruto   =  new JLabel(Fun.Convert("Bruto"));
    JLabel  l_tipugo  =  new JLabel(Fun.Convert("Tip ugovora"));
    JLabel  l_komentar=  new JLabel(Fun.Convert("Komentar ugovora"));
    l_obrada          =  new JLabel(Fun.Convert("Obrada"));

    l_brugo.setLabelFor(w_brugo);
    l_sifrad.setLabelFor(w_sifrad);
    l_mjezad.setLabelFor(w_mjezad);
    l_datu.setLabelFor(w_datu);
    l_datod.setLabelFor(w_datod);
    l_datdo.setLabelFor(w_datdo);
    l_neto.setLabelFor(w_neto);
    l_postpor.setLabelFor(w_postpor);
    l_porez.setLabelFor(w_porez);
    l_prirez.setLabelFor(w_prirez);
    l_bruto.setLabelFor(w_bruto);
    l_tipugo.setLabelFor(w_tipugo);
    l_komentar.setLabelFor(w_komentar);
    w_brugo.setToolTipText(Fun.Convert ("Broj ugovora"));
    w_sifrad.setToolTipText(Fun.Convert ("Šifra radnika"));
    w_mjezad.setToolTipText(Fun.Convert ("Mjesto troška"));
    w_datu.setToolTipText(Fun.Convert ("Datum ugovora"));
    w_datod.setToolTipText(Fun.Convert ("Za period od"));
    w_datdo.setToolTipText(Fun.Convert ("Do"));
    w_neto.setToolTipText(Fun.Convert ("Neto"));
    w_postpor.setToolTipText(Fun.Convert ("Porez %"));
    w_porez.setToolTipText(Fun.Convert ("Porez"));
    w_prirez.setToolTipText(Fun.Convert ("Prirez"));
    w_bruto.setToolTipText(Fun.Convert ("Bruto"));
    w_tipugo.setToolTipText(Fun.Convert ("Tip ugovora"));
    // Widths are in character columns and set the preferred size that the form layout sees.
    w_brugo.setColumns (5);
    w_sifrad.setColumns (3);
    w_mjezad.setColumns (3);
    w_datu.setColumns (6);
    w_datod.setColumns (6);
    w_datdo.setColumns (6);
    w_neto.setColumns (7);
    w_postpor.setColumns (5);
    w_porez.setColumns (7);
    w_prirez.setColumns (7);
    w_bruto.setColumns (7);
    w_tipugo.setColumns (3);
    // A non-numeric contract number throws NumberFormatException out of the constructor, as does a
    // non-numeric processing number on the next line.
    w_brugo.setValue(new Integer(Integer.parseInt(args[7])));
    w_brobrad.setValue(new Integer(Integer.parseInt(args[8])));
    // The focus listener on w_brugo immediately passes this focus on along the chain set up below.
    w_brugo.requestFocusInWindow();

    poruka           = new  JLabel(" ");
        poruka.setHorizontalAlignment(javax.swing.JLabel.CENTER);
        poruka.setForeground(Color.green.darker());
        // Keeps the key fields out of reach: focus on w_brugo locks it and jumps to w_sifrad,
        // which jumps to w_datu, and w_mjezad also jumps to w_datu, so clicking or tabbing never
        // leaves the cursor in the contract, worker or cost-place fields.
        w_brugo.addFocusListener(new FocusAdapter() {
                @Override
                public void focusGained(FocusEvent e) {
                    w_brugo.setEditable(false);
                    w_sifrad.requestFocus();
                    }
        });
        w_sifrad.addFocusListener(new FocusAdapter() {
                @Override
                public void focusGained(FocusEvent e) {
                    w_datu.requestFocus();
                    }
        });
        w_mjezad.addFocusListener(new FocusAdapter() {
                @Override
                public void focusGained(FocusEvent e) {
                     w_datu.requestFocus();
                    }
        });
    JButton         wok             = new JButton("OK");
    JButton         wcancel         = new JButton(Fun.Convert("Clear"));
    JButton         wizlaz          = new JButton(Fun.Convert("Izlaz"));
    JButton         whelp           = new JButton(Fun.Convert("Pomo}"));
    wok.setMnemonic(KeyEvent.VK_O);                    // postavi mnemonike
    wcancel.setMnemonic(KeyEvent.VK_C);
    wizlaz.setMnemonic(KeyEvent.VK_I);
    whelp.setMnemonic(KeyEvent.VK_H);

    // Save: clear the message, check the contract type, then update, commit and reload, or roll
    // back and show the error in a dialog.
    wok.addActionListener(new ActionListener() {
      @Override
        public void actionPerformed(ActionEvent ex) {
            poruka.setText(" ");
            // Checked before any transaction starts; on failure ctrl_tipugo has already set the
            // red message and moved focus to the type field.
            if (!ctrl_tipugo()) return;
            try {
            // With auto-commit off, the UPDATE and the reloading reads inside ins_data share one
            // transaction that the commit or the rollback below ends.
            con.setAutoCommit(false);
            // ins_data reports failure by returning false, so it is turned into an exception to
            // reach the rollback path.
            if(!ins_data())  throw new  Exception (" Greska kod mjenjanja  !!");
            con.commit();
            // Reloads the committed row so the form shows what the database now holds.
            clear_data();
            } catch (Exception sqle)    {
                try {
                    con.rollback();
                    // Restored here and again after the try, so the connection is never left with
                    // auto-commit off for later reads.
                    con.setAutoCommit(true);
                    System.out.println("rollback");
                    Fun.ErrDialog(null, sqle.getLocalizedMessage());
                } catch (Exception q) {};
            }
            try {con.setAutoCommit(true);} catch (Exception q) {};
            }
    });
    // Reloads the stored contract, discarding any unsaved edits in the form.
    wcancel.addActionListener(new ActionListener() {
      @Override
        public void actionPerformed(ActionEvent ex) {
                clear_data();
            }
    });
    wizlaz.addActionListener(new ActionListener() {
      @Override
    public void actionPerformed(ActionEvent ex) {
    // Runs later on the event thread: the frame is hidden and then sent WINDOW_CLOSING, so the
    // same cleanup as the close box runs, closing the connection and refreshing the parent.
    Runnable doWorkRunnable = new Runnable() {
        @Override
    public void run() {
                        frame.setVisible(false);
                        frame.dispatchEvent(new WindowEvent(frame,WindowEvent.WINDOW_CLOSING));
            }
         };
         SwingUtilities.invokeLater(doWorkRunnable);
        }
    });
    whelp.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent A)
      {
     // The help file path is the configured help directory plus this program's name with a .pdf
     // extension.
     String[] ppp = new String[]{helpDirectory+"/"+w_prghelp+".pdf" };
     try {
     Fun.run(ppp);
     } catch (Exception e) {e.printStackTrace();};
     }
    });
    // GridLayout lets the centred message label fill the fixed-size strip above the buttons.
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension (590,20));
    linija           =  new JLabel("___________________________________________________________________________________");
    linija.setHorizontalAlignment(javax.swing.JLabel.CENTER);
    linija.setForeground(Color.black.darker());
    // Each string names a component edge and the edge it follows, using the same keys passed to
    // add below. Every input field's left edge is given as w_datu.left, and w_datu.left as
    // l_datu.right+20, so the whole value column follows the width of the contract-date label. The
    // buttons are placed around form.hcenter: wcancel ends just left of it, wok sits left of
    // wcancel, and wizlaz and whelp follow to the right.
    String[] constraints = new String[] {
    "l_brugo.top=form.top+20",
    "l_brugo.left=form.left+50",
    "w_brugo.top=l_brugo.top",
    "w_brugo.left=w_datu.left",
    "l_obrada.top=l_brugo.top",
    "l_obrada.left=w_brugo.right+20",
    "linija.top=l_brugo.bottom",
    "linija.left=l_brugo.left",
    "l_sifrad.top=linija.bottom+10",
    "l_sifrad.left=form.left+50",
    "w_sifrad.top=l_sifrad.top",
    "w_sifrad.left=w_datu.left",
    "Cradniko.top=l_sifrad.top",
    "Cradniko.left=w_sifrad.right+20",
    "Cradniko.right=Cradniko.left+320",
    "l_mjezad.top=l_sifrad.bottom+10",
    "l_mjezad.left=form.left+50",
    "w_mjezad.top=l_mjezad.top",
    "w_mjezad.left=w_datu.left",
    "Csiforgj.top=l_mjezad.top",
    "Csiforgj.left=w_mjezad.right+20",
    "Csiforgj.right=Csiforgj.left+320",
    "l_datu.top=l_mjezad.bottom+10",
    "l_datu.left=form.left+50",
    "w_datu.top=l_datu.top",
    "w_datu.left=l_datu.right+20",
    "l_datod.top=l_datu.bottom+10",
    "l_datod.left=form.left+50",
    "w_datod.top=l_datod.top",
    "w_datod.left=w_datu.left",
    "l_datdo.top=l_datod.top",
    "l_datdo.left=w_datod.right+20",
    "w_datdo.top=l_datdo.top",
    "w_datdo.left=l_datdo.right+20",
    "l_neto.top=l_datod.bottom+10",
    "l_neto.left=form.left+50",
    "w_neto.top=l_neto.top",
    "w_neto.left=w_datu.left",
    "l_postpor.top=l_neto.bottom+10",
    "l_postpor.left=form.left+50",
    "w_postpor.top=l_postpor.top",
    "w_postpor.left=w_datu.left",
    "l_porez.top=l_postpor.bottom+10",
    "l_porez.left=form.left+50",
    "w_porez.top=l_porez.top",
    "w_porez.left=w_datu.left",
    "l_prirez.top=l_porez.bottom+10",
    "l_prirez.left=form.left+50",
    "w_prirez.top=l_prirez.top",
    "w_prirez.left=w_datu.left",
    "l_bruto.top=l_prirez.bottom+10",
    "l_bruto.left=form.left+50",
    "w_bruto.top=l_bruto.top",
    "w_bruto.left=w_datu.left",
    "l_tipugo.top=l_bruto.bottom+10",
    "l_tipugo.left=form.left+50",
    "w_tipugo.top=l_tipugo.top",
    "w_tipugo.left=w_datu.left",
    "Ctipugo.top=l_tipugo.top",
    "Ctipugo.left=Csiforgj.left",
    "Ctipugo.right=Csiforgj.right",
    "l_komentar.top=l_tipugo.bottom+10",
    "l_komentar.left=form.left+50",
    "komentar_pane.top=l_komentar.bottom+10",
    "komentar_pane.left=form.left+50",
    "komentar_pane.right=linija.right",
    "komentar_pane.bottom=komentar_pane.top+120",
    "por.bottom=wcancel.top-4",
    "por.hcenter=form.hcenter",
    "wok.bottom=form.bottom-8",
    "wok.right=wcancel.left-4",
    "wcancel.bottom=wok.bottom",
    "wcancel.top=wok.top",
    "wcancel.right=form.hcenter-2",
    "wizlaz.bottom=wok.bottom",
    "wizlaz.top=wok.top",
    "wizlaz.left=wcancel.right+4",
    "whelp.bottom=wok.bottom",
    "whelp.top=wok.top",
    "whelp.left=wizlaz.right+4"
    };
    XmFormLayout mfm = new XmFormLayout(constraints);
    mfm.setDebug(false);
    textControlsPane.setLayout(mfm);
    // Preferred size of the panel; the frame itself was sized to 700 by 600 above.
    textControlsPane.setPreferredSize(new Dimension (600,300));
    textControlsPane.add("l_brugo", l_brugo);
    textControlsPane.add("w_brugo", w_brugo);
    textControlsPane.add("l_obrada", l_obrada);
    textControlsPane.add("linija", linija);
    textControlsPane.add("l_sifrad", l_sifrad);
    textControlsPane.add("w_sifrad", w_sifrad);
    textControlsPane.add("Cradniko", Cradniko);
    textControlsPane.add("l_mjezad", l_mjezad);
    textControlsPane.add("w_mjezad", w_mjezad);
    textControlsPane.add("Csiforgj", Csiforgj);
    textControlsPane.add("l_datu", l_datu);
    textControlsPane.add("w_datu", w_datu);
    textControlsPane.add("l_datod", l_datod);
    textControlsPane.add("w_datod", w_datod);
    textControlsPane.add("l_datdo", l_datdo);
    textControlsPane.add("w_datdo", w_datdo);
    textControlsPane.add("l_neto", l_neto);
    textControlsPane.add("w_neto", w_neto);
    textControlsPane.add("l_postpor", l_postpor);
    textControlsPane.add("w_postpor", w_postpor);
    textControlsPane.add("l_porez", l_porez);
    textControlsPane.add("w_porez", w_porez);
    textControlsPane.add("l_prirez", l_prirez);
    textControlsPane.add("w_prirez", w_prirez);
    textControlsPane.add("l_bruto", l_bruto);
    textControlsPane.add("w_bruto", w_bruto);
    textControlsPane.add("l_tipugo", l_tipugo);
    textControlsPane.add("w_tipugo", w_tipugo);
    textControlsPane.add("Ctipugo", Ctipugo);
    textControlsPane.add("l_komentar", l_komentar);
    textControlsPane.add("komentar_pane", komentar_pane);
    textControlsPane.add("por", por);
    textControlsPane.add("wcancel", wcancel);
    textControlsPane.add("wizlaz", wizlaz);
    textControlsPane.add("whelp", whelp);
    textControlsPane.add("wok", wok);
    setContentPane(textControlsPane);
    // First load of the contract; if it fails, the message is already set and the affected fields
    // are locked.
    clear_data();
    }  //constructor
    /**
     * Reloads the header and contract through citaj_tugovor. On success it locks the contract,
     * worker and cost-place fields, leaving dates, amounts, type and comment editable, and focuses
     * the contract date. On failure the failing method has set the message and, except when an
     * exception was caught, locked every field.
     */
    private boolean clear_data() {
        if (!citaj_tugovor()) return false;
        w_sifrad.setEditable(false);
        w_brugo.setEditable(false);
        w_mjezad.setEditable(false);
        w_datu.requestFocusInWindow();
        return true;
    } // clear_data
    /**
     * Reads the processing header for the company and w_brobrad and refuses to continue when it is
     * missing or its status is 1. Otherwise it sets l_obrada and w_datobr, which ins_data later
     * writes into the contract.
     */
    private boolean citaj_tparmobr() {
        String p_nazobr="";
        try {
            int status_brojobr;
            String sql    = "select  brobrad,statobr,nazobr,datobr " +
                            "    from tparmobr_ug " +
                            "       where poduzece  = ? and brobrad =  ?";
            PreparedStatement stmt_read  =  con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
            stmt_read.setInt(2, Integer.parseInt(w_brobrad.getText().trim()));
            ResultSet rs  = stmt_read.executeQuery();
            // No header row: red message, every field locked, and false stops citaj_tugovor before
            // the contract is read.
            if  (!rs.next())     {
                poruka.setForeground(Color.red);
                l_obrada.setText(Fun.Convert("Ne postoje parametri brade !!!)) "));
                poruka.setText(Fun.Convert("Ne postoje parametri ibrade !!!)) "));
                protect_all();
                rs.close ();
                stmt_read.close();
                return false;
                }                          //  !next

            // Processing 12 named X gives the label text 12 - X.
            p_nazobr= rs.getString("brobrad")+" - "+rs.getString("nazobr");
            l_obrada.setText(p_nazobr);
            status_brojobr = rs.getInt("statobr");
            // Status 1 is rejected with the message that the processing is closed, and all fields
            // are locked so nothing can be saved into it.
            if (status_brojobr == 1)
                {poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Obrada je zaključena - unesi parametre nove obrade!!!)) "));
                protect_all();
                rs.close ();
                stmt_read.close();
                return false;
                } 
            // Today's date is set first, so it stays whenever the stored text cannot be parsed as
            // yyyy-MM-dd, including when it is null.
            w_datobr.setValue(new java.util.Date());
            try {
                java.text.SimpleDateFormat
                datpom = new java.text.SimpleDateFormat("yyyy-MM-dd");
                w_datobr.setValue(datpom.parse(rs.getString ("datobr")));
                } catch (Exception  sqlf) {w_datobr.setValue(new java.util.Date());};

            rs.close ();
            stmt_read.close();
            return true;
        } catch (Exception sqle)  {
            sqle.printStackTrace();
           System.out.println(sqle.getMessage());
           return false;
           }
    } // citaj_tparmobr
    /**
     * Loads the contract only after citaj_tparmobr accepts the processing. It then fills every
     * field from the row and validates the worker and the contract type, locking the form if
     * either is unknown.
     */
    private boolean citaj_tugovor() {
        if (!citaj_tparmobr()) return false;
        
        try {
            String sql    = "select  *   " +
                            "    from tugovor " +
                            "       where poduzece  = ?" +
                            "         and brobrad     = ?" +
                            "         and brugo       = ?";
            PreparedStatement stmt_read  =  con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
            stmt_read.setInt(2, Integer.parseInt(w_brobrad.getText().trim()));
            stmt_read.setInt(3, Integer.parseInt(w_brugo.getText().trim()));
            ResultSet rs  = stmt_read.executeQuery();
            // No matching contract: both message lines show the error and all fields are locked.
            if  (!rs.next())     {  // ne postoji
                poruka.setForeground(Color.red);
                l_obrada.setText(Fun.Convert("Ugovor misteriozno nestao !!!)) "));
                poruka.setText(Fun.Convert("Ugovor misteriozno nestao !!!)) "));
                protect_all();
                rs.close ();
                stmt_read.close();
                return false;
                }                          //  !next

            w_sifrad.setValue(new Integer(rs.getInt ("sifrad")));
            w_mjezad.setValue(new Integer(rs.getInt ("mjezad")));
            // Each date starts as today and is replaced only if the database text parses as
            // yyyy-MM-dd, so a bad or null date shows as today and is saved that way by a later
            // OK.
            w_datu.setValue(new java.util.Date());
            try {
                java.text.SimpleDateFormat
                datpom = new java.text.SimpleDateFormat("yyyy-MM-dd");
                w_datu.setValue(datpom.parse(rs.getString ("datu")));
                } catch (Exception  sqlf) {w_datu.setValue(new java.util.Date());};

            w_datod.setValue(new java.util.Date());
            try {
                java.text.SimpleDateFormat
                datpom = new java.text.SimpleDateFormat( "yyyy-MM-dd");
                w_datod.setValue(datpom.parse(rs.getString ("datod")));
                } catch (Exception  sqlf) {w_datod.setValue(new java.util.Date());};

            w_datdo.setValue(new java.util.Date());
            try {
                java.text.SimpleDateFormat
                datpom = new java.text.SimpleDateFormat("yyyy-MM-dd");
                w_datdo.setValue(datpom.parse(rs.getString ("datdo")));
                } catch (Exception  sqlf) {w_datdo.setValue(new java.util.Date());};

            w_neto.setValue(new Double(rs.getDouble ("neto")));
            w_postpor.setValue(new Double(rs.getDouble ("postpor")));
            w_porez.setValue(new Double(rs.getDouble ("porez")));
            w_prirez.setValue(new Double(rs.getDouble ("prirez")));
            w_bruto.setValue(new Double(rs.getDouble ("bruto")));
            w_tipugo.setValue(new Integer(rs.getInt ("tipugo")));
            w_komentar.setText(rs.getString ("komentar"));
            rs.close ();
            stmt_read.close();
        } catch (Exception sqle)  {
            sqle.printStackTrace();
           System.out.println(sqle.getMessage());
           return false;
           }
        // ctrl_sifrad replaces w_mjezad with the worker's own cost place and fills w_opcipor, so
        // the value shown and later saved comes from the worker row, not from the contract row
        // read above.
        if (!ctrl_sifrad()) {
            protect_all();
            return false;
        }
        if (!ctrl_tipugo()) {
            protect_all();
            return false;
        }
        return true;
    } // citaj_tugovor
    /**
     * Makes every visible input read-only. No code in this class sets a field editable again, so
     * after this call the form stays read-only until it is reopened; it always returns true.
     */
    private boolean  protect_all() {
        w_brugo.setEditable(false);
        w_sifrad.setEditable(false);
        w_mjezad.setEditable(false);
        w_datu.setEditable(false);
        w_datod.setEditable(false);
        w_datdo.setEditable(false);
        w_neto.setEditable(false);
        w_postpor.setEditable(false);
        w_porez.setEditable(false);
        w_prirez.setEditable(false);
        w_bruto.setEditable(false);
        w_tipugo.setEditable(false);
        w_komentar.setEditable(false);
        return true;
    } // protect_all
    /**
     * Looks up the worker in w_sifrad for the company and, when found, copies the worker's mjezad
     * and opcinas into w_mjezad and w_opcipor.
     */
    private boolean  ctrl_sifrad() {
        try {
            String sql    = "select * from tradniko_ug" +
                            " where       poduzece = ?" +
                            " and  sifrad   = ?";
            PreparedStatement stmt_read  =  con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
            stmt_read.setInt(2, Integer.parseInt(w_sifrad.getText().trim()));
            ResultSet rs  = stmt_read.executeQuery();
            // Unknown worker: red message and focus request on w_sifrad, whose focus listener
            // passes it on to w_datu.
            if  (!rs.next ())      {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Radnik ne postoji !! "));
                w_sifrad.requestFocus();
                stmt_read.close();
                return false;}
            w_mjezad.setValue(new Integer(rs.getInt ("mjezad")));
            w_opcipor.setValue(new Integer(rs.getInt ("opcinas")));
            stmt_read.close();
            return true;

        } catch (Exception sqle)  {
            sqle.printStackTrace();
           System.out.println(sqle.getMessage());
           return false;
           }
    } // ctrl_sifrad
    /**
     * Confirms that the type in w_tipugo exists for the company; used both when loading and before
     * saving.
     */
    private boolean  ctrl_tipugo() {
        try {
            String sql    = " select * from tipugo "
                           +"  where        poduzece  = ?"
                           +" and   tipugo    = ?";
            PreparedStatement stmt_read  =  con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
            stmt_read.setInt(2, Integer.parseInt(w_tipugo.getText().trim()));
            ResultSet rs  = stmt_read.executeQuery();
            if  (!rs.next ())      {
                 w_tipugo.requestFocus();
                 poruka.setForeground(Color.red);
                 poruka.setText(Fun.Convert("Tip ugovora ne postoji ! "));
                 rs.close();
                 stmt_read.close();
                 return false;
            }
            rs.close();
            stmt_read.close();
            return true;

        } catch (Exception sqle)  {
            sqle.printStackTrace();
           System.out.println(sqle.getMessage());
           return false;
           }
    } // ctrl_tipugo
    /**
     * Writes the edited values back with one UPDATE of sixteen parameters: the thirteen SET
     * columns in order, then company, processing number and contract number as the key. It returns
     * false on any exception, and the caller rolls back.
     */
    private boolean  ins_data() {
        try {
        PreparedStatement stmt=con.prepareStatement("update tugovor set "
         +"  mjezad  = ?"
          +" ,   datu    = ? "
          +" ,   datod   = ? "
          +" ,   datdo   = ? "
          +" ,   bruto   = ?"
          +" ,   neto    = ?"
          +" ,   postpor = ?"
          +" ,   porez   = ? "
          +" ,   prirez  = ? "
          +" ,   datobr  = ? "
          +" ,   opcipor = ? "
          +" ,   tipugo  = ? "
          +" ,   komentar= ? "
            + "     where poduzece  = ?" +
                       " and brobrad     = ?"   +
                       " and brugo       = ?");
            // Green is set before the parameters are bound, for the success text written at the
            // end.
            poruka.setForeground(Color.green.darker());
            // 1  mjezad
            stmt.setInt    (1,Integer.parseInt(w_mjezad.getText().trim()));
            //2  datu
            try {String ddd=w_datu.getText();
            // Converts the displayed date by position: for text shaped DD/MM/YYYY, characters 0 to
            // 1 give the day, 3 to 4 the month and 6 onward the year, joined as YYYY-MM-DD for
            // java.sql.Date.valueOf. A failure is only printed, and this parameter is then left
            // unbound by this block.
            String dday=ddd.substring(0,2);
            String dmonth=ddd.substring(3,5);
            String dyear=ddd.substring(6);
                    String novi_datum=dyear+"-"+dmonth+"-"+dday;
                    stmt.setDate(2,java.sql.Date.valueOf(novi_datum));
            } catch (Exception sqlf) {System.out.println(sqlf);};
            //3  datod
            try {String ddd=w_datod.getText();
            String dday=ddd.substring(0,2);
            String dmonth=ddd.substring(3,5);
            String dyear=ddd.substring(6);
                    String novi_datum=dyear+"-"+dmonth+"-"+dday;
                    stmt.setDate(3,java.sql.Date.valueOf(novi_datum));
            } catch (Exception sqlf) {System.out.println(sqlf);};
            //4  datdo
            try {String ddd=w_datdo.getText();
            String dday=ddd.substring(0,2);
            String dmonth=ddd.substring(3,5);
            String dyear=ddd.substring(6);
                    String novi_datum=dyear+"-"+dmonth+"-"+dday;
                    stmt.setDate(4,java.sql.Date.valueOf(novi_datum));
            } catch (Exception sqlf) {System.out.println(sqlf);};
            //5  bruto
            stmt.setDouble  (5,MyDouble.parseDouble(w_bruto.getText().trim()));
            //6  neto
            stmt.setDouble  (6,MyDouble.parseDouble(w_neto.getText().trim()));
            //7  postpor
            stmt.setDouble  (7,MyDouble.parseDouble(w_postpor.getText().trim()));
            // 8 porez
            stmt.setDouble  (8,MyDouble.parseDouble(w_porez.getText().trim()));
            //9  prirez
            stmt.setDouble  (9,MyDouble.parseDouble(w_prirez.getText().trim()));
            //10 datobr
            try {String ddd=w_datobr.getText();
            // datobr comes from the hidden field that citaj_tparmobr filled from the processing
            // header.
            String dday=ddd.substring(0,2);
            String dmonth=ddd.substring(3,5);
            String dyear=ddd.substring(6);
                    String novi_datum=dyear+"-"+dmonth+"-"+dday;
                    stmt.setDate(10,java.sql.Date.valueOf(novi_datum));
            } catch (Exception sqlf) {System.out.println(sqlf);};
            //11 opcipor
            stmt.setInt    (11,Integer.parseInt(w_opcipor.getText()));
            //12 tipugo
            stmt.setInt    (12,Integer.parseInt(w_tipugo.getText()));
            //13 komentar
            stmt.setString (13,w_komentar.getText());
            // Key parameters match the WHERE clause order: company, processing number, contract
            // number.
            stmt.setInt    (14,Integer.parseInt(p_poduzece.trim()));
            stmt.setInt    (15,Integer.parseInt(w_brobrad.getText().trim()));
            stmt.setInt    (16,Integer.parseInt(w_brugo.getText().trim()));
          stmt.executeUpdate();
          stmt.close ();
          // Reloads on the same connection inside the open transaction, so the form shows the
          // updated row before the caller commits and reloads again.
          clear_data();
          poruka.setText("Podaci promjenjeni");
          return true;
          } catch (Exception sqle)  {
              sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          return false;
          }
    } // ins_data

    /**
     * Two parameters make this an ordinary static method, not a JVM entry point; the parent form
     * calls it with the argument array and itself to create and show the editor.
     */
    public static void main(String[] args,Ug30p02 prnt) {
    Ug30p02_2 frm =new Ug30p02_2(args, prnt);
    frm.setVisible(true);
    }
} // Ug30p02_2
