/*
 * Builds and shows a Swing form that collects filters for a wholesale invoice journal and passes
 * them to the report program Mp54p04_9. The static main creates a host instance, and main_1 on
 * that host loads the ini options, opens a JDBC connection and reads the tchk flag that decides
 * whether a storage range can be entered. main_1 then passes that flag to a second instance as
 * args[8], and that second instance is the frame the user sees. The print button copies every
 * field's text into a fixed string array in positional order. In that frame, losing focus on the
 * barcode field looks up the article code through read_art_2 or read_art_4.
 */
package hr.obradex.mpvp.mp54p04;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tartikli_Combo;
import hr.obradex.util.Tauthor_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.TvrpromVpi_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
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
import java.text.ParseException;
import java.text.SimpleDateFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * The frame itself is the ActionListener only to satisfy the interface; each button gets its own
 * anonymous listener in the constructor.
 */
public class Mp54p04_13 extends MyJFrame implements ActionListener {
  public String w_prghelp      = "Mp54p04_13";
  public String helpDirectory  = "";
  public String databaseDirectory  = "";
  public String sNameOfPdf         = "";
  public String acrobatpath        = "";
  public String pdfDirectory        = "";
  public String dbDriver    = "";
  public String dbUrl       = "";
  public String dbUser      = "";
  public String dbPassword  = "";
  /**
   * The host instance opens this connection in main_1, and the window-closing listener closes it;
   * the shown frame assigns its own from IniXml.getConnection() in the constructor, and the
   * barcode lookups use that one.
   */
  public Connection  con;
  public String  naziv_liste = "";
  public String  dateFormat  = "dd/MM/yyyy";
  public JFrame frame;
  /**
   * Session context taken positionally from args[0..6]; every entry is forwarded unchanged as
   * par[0..5] and par[6] of the report call.
   */
  public String p_poduzece = "0"  ;
  public String p_nivo = "0"      ;
  public String p_skladiste = "0" ;
  public String p_trgovina = "0"  ;
  public String p_godina = "0"    ;
  public String  p_status = "0"  ;
  public String  p_operater  = ""  ;
  public String  w_filter  = ""  ;
  protected JLabel poruka;
  public String werrmsg = " ";
  public JFormattedTextField	w_sifpart;
  public JFormattedTextField	w_sifsklaod;
  public JFormattedTextField	w_sifsklado;
  public JFormattedTextField	w_datumod;
  public JFormattedTextField	w_datumdo;
  public JFormattedTextField	w_sifpromod;
  public JFormattedTextField	w_sifpromdo;
  public TvrpromVpi_Combo       Csifpromod;
  public TvrpromVpi_Combo       Csifpromdo;
  public JFormattedTextField	w_iznosod;
  public JFormattedTextField	w_iznosdo;
  public JFormattedTextField	w_racunod;
  public JFormattedTextField	w_racundo;
  public JFormattedTextField	w_sifart;
  JFormattedTextField	w_oper;
  public Tpartner_Combo         Csifpart;
  public Tauthor_Combo          Cauthor;
  public JFormattedTextField	 w_uvjet;
  public static JComponent p_artikal;
  /**
   * 1 shows the storage from/to row and sends its text as par[9] and par[10]; any other value
   * hides the row and sends p_skladiste for both bounds.
   */
  public int         w_dali_skladiste = 0;
  public JCheckBox   b_knjigovodstvo;
  public JFormattedTextField	w_barcod;
  /**
   * Static, so the host and the shown frame share it; 1 makes the barcode field visible and
   * switches focus-loss lookup to read_art_4 on tartikli.sifartc, while 0 uses tbarcod through
   * read_art_2.
   */
  static public int          w_kljuc001_char_sifra = 0;

  /**
   * Needs args[0] to args[6]; args[8] is optional, and when it is missing or not a number the
   * storage row stays hidden.
   */
  public Mp54p04_13(String args[])
  {
     super.setTitle("Dnevnik računa VP  po računima");
     p_poduzece = args[0];
     p_nivo = args[1];
     p_skladiste = args[2];
     p_trgovina = args[3];
     p_godina = args[4];
     p_status = args[5];
     p_operater = args[6];
     // Options are reloaded here as well as in main_1, because the frame is built as a separate
     // instance and cannot see the host's fields.
     try {
         IniXml.IniXml();
     }
     catch (Exception ep) {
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
     dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
     sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
    //---------------------------------------------------------------------------------------
    //  Inicijalizacija formata
    //---------------------------------------------------------------------------------------
     try {
          // A short args array throws ArrayIndexOutOfBoundsException and a non-numeric value
          // throws NumberFormatException; the catch turns both into 0.
          w_dali_skladiste = Integer.parseInt(args[8]);
     }
     catch (Exception sqle)  { w_dali_skladiste = 0; }
     // The patterns have no grouping separators, so codes show as plain digits; the amount pattern
     // always shows two decimals, so 12.5 appears as 12.50 with the locale's decimal mark.
     DecimalFormat f_sifpart  = new DecimalFormat("#####0");
     DecimalFormat f_sifskla  = new DecimalFormat("###0");
     DecimalFormat f_sifprom  = new DecimalFormat("###0");
     DecimalFormat f_iznos = new DecimalFormat("#######0.00");
//---------------------------------------------------------------------------------------
//  Inicijalizacija labela i textfieldova
//---------------------------------------------------------------------------------------
     w_sifpart = new JFormattedTextField(f_sifpart);
     w_sifsklaod = new JFormattedTextField(f_sifskla);
     w_sifsklado = new JFormattedTextField(f_sifskla);
     w_datumod= new JFormattedTextField(new SimpleDateFormat(dateFormat));
     w_datumdo= new JFormattedTextField(new SimpleDateFormat(dateFormat));
     w_sifpromod = new JFormattedTextField(f_sifprom);
     w_sifpromdo = new JFormattedTextField(f_sifprom);
     w_iznosod = new JFormattedTextField(f_iznos);
     w_iznosdo = new JFormattedTextField(f_iznos);
     w_racunod = new JFormattedTextField(f_sifprom);
     w_racundo = new JFormattedTextField(f_sifprom);
     w_sifpart.setValue(new Integer(0));
     // Both storage bounds start at the store from args[3], so by default the range covers that
     // one store; a non-numeric p_trgovina throws here and is not caught.
     w_sifsklaod.setValue(new Integer(Integer.parseInt(p_trgovina)));
     w_sifsklado.setValue(new Integer(Integer.parseInt(p_trgovina)));
     w_datumod.setValue(new java.util.Date());
     w_datumdo.setValue(new java.util.Date());
     w_sifpromod.setValue(new Integer(0));
     // The defaults make each range wide open: transaction types 0 to 9999, amounts -9999999.00 to
     // 9999999.00 and invoices 1 to 999999, while both dates start at today.
     w_sifpromdo.setValue(new Integer(9999));
     w_iznosod.setValue(new Double(-9999999.00));
     w_iznosdo.setValue(new Double(9999999.00));
     w_racunod.setValue(new Integer(1));
     w_racundo.setValue(new Integer(999999));
     w_iznosod.setHorizontalAlignment(SwingConstants.RIGHT);
     w_iznosdo.setHorizontalAlignment(SwingConstants.RIGHT);
     // Each combo is bound to the text field passed in and filtered by the company code in
     // p_poduzece.
     Csifpart   = new Tpartner_Combo(w_sifpart,15,p_poduzece);
     Csifpromod = new TvrpromVpi_Combo(w_sifpromod,15,args[0]);
     Csifpromdo = new TvrpromVpi_Combo(w_sifpromdo,15,args[0]);

      b_knjigovodstvo  = new JCheckBox();
      JLabel l_knjigovodstvo = new JLabel(Fun.Convert("Knjigovodstvo")) ;
      l_knjigovodstvo.setLabelFor(b_knjigovodstvo);
      b_knjigovodstvo.setToolTipText(Fun.Convert(
        "Lista za knjigovodstvo -  stvarni rabat  ?"));
      b_knjigovodstvo.setSelected(false);

      JLabel w_sifpartLabel = new JLabel(Fun.Convert("Za kupca ")) ;
      JLabel w_sifsklaodLabel = new JLabel(Fun.Convert("Od skladišta "));
      JLabel w_sifskladoLabel = new JLabel(Fun.Convert("Do skladišta")) ;
      JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
      JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do datuma")) ;
      JLabel w_sifpromodLabel = new JLabel(Fun.Convert("Od vr.prom  "));
      JLabel w_sifpromdoLabel = new JLabel(Fun.Convert("do ")) ;
      JLabel w_iznosodLabel = new JLabel(Fun.Convert("Od ")) ;
      JLabel w_iznosdoLabel = new JLabel(Fun.Convert("Do ")) ;
      JLabel w_racunodLabel = new JLabel(Fun.Convert("Od računa"));
      JLabel w_racundoLabel = new JLabel(Fun.Convert("Do računa")) ;

     MaskFormatter f_oper = null;
       // Each '*' in a MaskFormatter accepts any character, so the operator field holds exactly 20
       // characters, and its getText returns the full masked width.
       try { f_oper= new MaskFormatter("********************"); } catch(ParseException e1) { }
     w_oper   = new JFormattedTextField(f_oper);
      w_oper.setValue(new String(" "));
      w_oper.setHorizontalAlignment(SwingConstants.LEFT);
      JLabel l_oper = new JLabel("Za operatera") ;
      w_oper.setToolTipText("Za operatera");
      w_oper.setColumns(15);

      // Picking an author in this combo fills w_oper, whose text is sent as par[17].
      Cauthor = new Tauthor_Combo(w_oper,15,p_poduzece);
      try   {
           // Fun.GetCheck reads the CHAR_SIFRA setting of Kljuc_001 for this company; a null
           // result, blank text or an exception all leave the flag at 0.
           w_kljuc001_char_sifra = Integer.parseInt(Fun.GetCheck(
                         con,
                         p_poduzece,
                         "Kljuc_001",
                         "CHAR_SIFRA").trim());
      } catch (Exception ep) {
            w_kljuc001_char_sifra = 0;
      }
     MaskFormatter f_naziv = null;
       try { f_naziv= new MaskFormatter("******************************"); } catch(Exception e1)  { }
     w_barcod = new JFormattedTextField(f_naziv);
      JLabel l_barcod = new JLabel(Fun.Convert("Barcod ")) ;
      // With flag 0 the label is reworded, but the field and label stay hidden, because only the
      // branch for 1 makes them visible.
      if (w_kljuc001_char_sifra == 0)
         l_barcod = new JLabel(Fun.Convert("Kat.broj ")) ;
      w_barcod.setToolTipText(Fun.Convert("Barcod koji tražimo"));
      w_barcod.setColumns(15);
      w_barcod.setVisible(false);
      l_barcod.setVisible(false);
      // An orange background marks the barcode field as the active way to pick an article when
      // character codes are on.
      if (w_kljuc001_char_sifra == 1) {
          w_barcod.setBackground(Color.ORANGE);
          w_barcod.setVisible(true);
          l_barcod.setVisible(true);
      }
     DecimalFormat f_sifart   = new DecimalFormat("########0");
     w_sifart   = new JFormattedTextField(f_sifart);
     w_sifart.setValue(new Integer(0));
     // The article combo writes its choice into w_sifart, which the barcode focus listener can
     // also set; par[18] sends its text.
     Tartikli_Combo Tartikli  = new Tartikli_Combo(w_sifart,25,p_poduzece);
     JLabel l_sifart = new JLabel(Fun.Convert("Od artikla ")) ;
      w_sifart.setColumns(6);

     // Associate the labels with the text controls.
     w_sifpartLabel.setLabelFor(w_sifpart);
     w_sifsklaodLabel.setLabelFor(w_sifsklaod);
     w_sifskladoLabel.setLabelFor(w_sifsklado);
     w_datumodLabel.setLabelFor(w_datumod);
     w_datumdoLabel.setLabelFor(w_datumdo);
     w_sifpromodLabel.setLabelFor(w_sifpromod);
     w_sifpromdoLabel.setLabelFor(w_sifpromdo);
     w_sifpart.setToolTipText(Fun.Convert("Šifra kupca "));
     w_sifsklaod.setToolTipText(Fun.Convert("Od skladišta "));
     w_sifsklado.setToolTipText(Fun.Convert("Do skladišta "));
     w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
     w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
     w_sifpromod.setToolTipText(Fun.Convert("[ifra prometa od koje se listaju podaci"));
     w_sifpromdo.setToolTipText(Fun.Convert("[ifra prometa do koje se listaju podaci"));
     w_sifpart.setColumns(4);
     w_sifsklaod.setColumns(3);
     w_sifsklado.setColumns(3);
     w_datumod.setColumns(6);
     w_datumdo.setColumns(6);
     w_sifpromod.setColumns(3);
     w_sifpromdo.setColumns(3);
     w_iznosod.setColumns(8);
     w_iznosdo.setColumns(8);
     w_racunod.setColumns(6);
     w_racundo.setColumns(6);
     MaskFormatter f_nazivu = null;
       try { f_nazivu= new MaskFormatter("******************************"); } catch(Exception e1)  { }
     // Thirty '*' mask positions hold the text of an IN list, and that text goes unchanged to the
     // report as par[22].
     w_uvjet   = new JFormattedTextField(f_nazivu);
      // The default list holds three quoted one-letter article marks; the label shows that this
      // text fills the inside of an "in (" clause.
      w_uvjet.setValue(new String("'R','U','A'"));
      JLabel l_uvjet = new JLabel(Fun.Convert("Oznaka artikla in ( ")) ;
      w_uvjet.setToolTipText(Fun.Convert("Može in( 'R' ,'A' , 'U') "));
      w_uvjet.setColumns(20);
     // A blank message line sized by its spaces; the lookups turn it red with an error, and a
     // successful print resets it to a blank.
     poruka = new JLabel("                                       ");
     poruka.setHorizontalAlignment(SwingConstants.CENTER);
     poruka.setForeground(Color.red);
     poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
     con = IniXml.getConnection();
    // On focus loss, the typed code is turned into an article number in w_sifart; nothing changes
    // when the lookup fails.
    w_barcod.addFocusListener(new FocusAdapter() {
        public void focusLost(FocusEvent e) {
            String ccc = w_barcod.getText().trim();
              if (w_kljuc001_char_sifra == 0) {
                  // read_art_2 returns true for an empty field and for a barcode it has found; on
                  // false, text under 10 characters is taken as the article number itself, so
                  // "1234" sets w_sifart to 1234.
                  if (! read_art_2() && ccc.length() < 10) {
                        w_sifart.setValue(new Integer(Integer.parseInt(ccc)));
                  }
              }
              else {
                  // read_art_4 returns 0 for an unknown or empty code, and that 0 leaves the
                  // current article untouched.
                  int sifra = read_art_4(ccc);
                  if (sifra != 0) {
                      w_sifart.setValue(sifra);
                  }
              }
        }
    });
     // Every component gets its own gridx/gridy pair in one GridBagLayout; gaps in gridy such as 2
     // and 4 take no space, because empty rows collapse.
     JPanel textControlsPane = new JPanel();
     GridBagLayout gridbag = new GridBagLayout();
     GridBagConstraints c = new GridBagConstraints();
     c.insets.left = 5;
     c.insets.top = 5;
     textControlsPane.setLayout(gridbag);
     c.anchor = GridBagConstraints.WEST;
     c.fill = GridBagConstraints.NONE;
     c.weightx = 0.0;
     c.weighty = 0.0;
     // The storage row at gridy 1 is added only when the tchk flag is 1, so otherwise the form
     // starts with the date row.
     if (w_dali_skladiste == 1)
       {
         c.gridx = 0;
         c.gridy = 1;
         c.gridwidth = 1;
         c.gridheight = 1;
         gridbag.setConstraints(w_sifsklaodLabel,c);
         textControlsPane.add(w_sifsklaodLabel);
         c.gridx = 1;
         c.gridy = 1;
         c.gridwidth = 1;
         c.gridheight = 1;
         gridbag.setConstraints(w_sifsklaod,c);
         textControlsPane.add(w_sifsklaod);
         c.gridx = 2;
         c.gridy = 1;
         c.gridwidth = 1;
         c.gridheight = 1;
         gridbag.setConstraints(w_sifskladoLabel,c);
         textControlsPane.add(w_sifskladoLabel);
         c.gridx = 3;
         c.gridy = 1;
         c.gridwidth = 1;
         c.gridheight = 1;
         gridbag.setConstraints(w_sifsklado,c);
         textControlsPane.add(w_sifsklado);
       }
         // Dates at row 3, customer at 5, transaction types at 7, amounts at 8, operator at 9,
         // barcode at 10, article at 11, invoices at 12, accounting box at 13 and IN list at 14.
         c.gridx = 0;
         c.gridy = 3;
         c.gridwidth = 1;
         c.gridheight = 1;
         gridbag.setConstraints(w_datumodLabel,c);
         textControlsPane.add(w_datumodLabel);
         c.gridx = 1;
         c.gridy = 3;
         c.gridwidth = 1;
         c.gridheight = 1;
         gridbag.setConstraints(w_datumod,c);
         textControlsPane.add(w_datumod);
         c.gridx = 2;
         c.gridy = 3;
         c.gridwidth = 1;
         c.gridheight = 1;
         gridbag.setConstraints(w_datumdoLabel,c);
         textControlsPane.add(w_datumdoLabel);
         c.gridx = 3;
         c.gridy = 3;
         c.gridwidth = 1;
         c.gridheight = 1;
         gridbag.setConstraints(w_datumdo,c);
         textControlsPane.add(w_datumdo);
         c.gridx = 0;
         c.gridy = 5;
         c.gridwidth = 1;
         c.gridheight = 1;
         gridbag.setConstraints(w_sifpartLabel,c);
         textControlsPane.add(w_sifpartLabel);
         c.gridx = 1;
         c.gridy = 5;
         c.gridwidth = 1;
         c.gridheight = 1;
         gridbag.setConstraints(w_sifpart,c);
         textControlsPane.add(w_sifpart);
         c.gridx = 2;
         c.gridy = 5;
         c.gridwidth = 1;
         c.gridheight = 1;
         gridbag.setConstraints(Csifpart,c);
         textControlsPane.add(Csifpart);
         c.gridx = 0;
         c.gridy = 7;
         c.gridwidth = 1;
         c.gridheight = 1;
         gridbag.setConstraints(w_sifpromodLabel,c);
         textControlsPane.add(w_sifpromodLabel);
         c.gridx = 1;
         c.gridy = 7;
         c.gridwidth = 1;
         c.gridheight = 1;
         gridbag.setConstraints(w_sifpromod,c);
         textControlsPane.add(w_sifpromod);
         c.gridx = 2;
         c.gridy = 7;
         c.gridwidth = 1;
         c.gridheight = 1;
         gridbag.setConstraints(Csifpromod,c);
         textControlsPane.add(Csifpromod);
         c.gridx = 3;
         c.gridy = 7;
         c.gridwidth = 1;
         c.gridheight = 1;
         gridbag.setConstraints(w_sifpromdoLabel,c);
         textControlsPane.add(w_sifpromdoLabel);
         c.gridx = 4;
         c.gridy = 7;
         c.gridwidth = 1;
         c.gridheight = 1;
         gridbag.setConstraints(w_sifpromdo,c);
         textControlsPane.add(w_sifpromdo);
         c.gridx = 5;
         c.gridy = 7;
         c.gridwidth = 1;
         c.gridheight = 1;
         gridbag.setConstraints(Csifpromdo,c);
         textControlsPane.add(Csifpromdo);
         c.gridx = 0;
         c.gridy = 8;
         c.gridwidth = 1;
         c.gridheight = 1;
         gridbag.setConstraints(w_iznosodLabel,c);
         textControlsPane.add(w_iznosodLabel);
         c.gridx = 1;
         c.gridy = 8;
         c.gridwidth = 1;
         c.gridheight = 1;
         gridbag.setConstraints(w_iznosod,c);
         textControlsPane.add(w_iznosod);
         c.gridx = 3;
         c.gridy = 8;
         c.gridwidth = 1;
         c.gridheight = 1;
         gridbag.setConstraints(w_iznosdoLabel,c);
         textControlsPane.add(w_iznosdoLabel);
         c.gridx = 4;
         c.gridy = 8;
         c.gridwidth = 1;
         c.gridheight = 1;
         gridbag.setConstraints(w_iznosdo,c);
         textControlsPane.add(w_iznosdo);
         c.gridx = 0;
         c.gridy = 9;
         c.gridwidth = 1;
         c.gridheight = 1;
         gridbag.setConstraints(l_oper,c);
         textControlsPane.add(l_oper);
         c.gridx = 1;
         c.gridy = 9;
         c.gridwidth = 1;
         c.gridheight = 1;
         gridbag.setConstraints(w_oper,c);
         textControlsPane.add(w_oper);
         c.gridx = 2;
         c.gridy = 9;
         c.gridwidth = 1;
         c.gridheight = 1;
         gridbag.setConstraints(Cauthor,c);
         textControlsPane.add(Cauthor);
         c.gridx = 0;
         c.gridy = 10;
         c.gridwidth = 1;
         c.gridheight = 1;
         gridbag.setConstraints(l_barcod,c);
         textControlsPane.add(l_barcod);
         c.gridx = 1;
         c.gridy = 10;
         c.gridwidth = 1;
         c.gridheight = 1;
         gridbag.setConstraints(w_barcod,c);
         textControlsPane.add(w_barcod);
         c.gridx = 0;
         c.gridy = 11;
         c.gridwidth = 1;
         c.gridheight = 1;
         gridbag.setConstraints(l_sifart,c);
         textControlsPane.add(l_sifart);
         c.gridx = 1;
         c.gridy = 11;
         c.gridwidth = 1;
         c.gridheight = 1;
         gridbag.setConstraints(w_sifart,c);
         textControlsPane.add(w_sifart);
         c.gridx = 2;
         c.gridy = 11;
         c.gridwidth = 1;
         c.gridheight = 1;
         gridbag.setConstraints(Tartikli,c);
         textControlsPane.add(Tartikli);
         c.gridx = 0;
         c.gridy = 12;
         c.gridwidth = 1;
         c.gridheight = 1;
         gridbag.setConstraints(w_racunodLabel,c);
         textControlsPane.add(w_racunodLabel);
         c.gridx = 1;
         c.gridy = 12;
         c.gridwidth = 1;
         c.gridheight = 1;
         gridbag.setConstraints(w_racunod,c);
         textControlsPane.add(w_racunod);
         c.gridx = 2;
         c.gridy = 12;
         c.gridwidth = 1;
         c.gridheight = 1;
         gridbag.setConstraints(w_racundoLabel,c);
         textControlsPane.add(w_racundoLabel);
         c.gridx = 3;
         c.gridy = 12;
         c.gridwidth = 1;
         c.gridheight = 1;
         gridbag.setConstraints(w_racundo,c);
         textControlsPane.add(w_racundo);
         c.gridx = 0;
         c.gridy = 13;
         c.gridwidth = 1;
         c.gridheight = 1;
         gridbag.setConstraints(l_knjigovodstvo,c);
         textControlsPane.add(l_knjigovodstvo);
         c.gridx = 1;
         c.gridy = 13;
         c.gridwidth = 1;
         c.gridheight = 1;
         gridbag.setConstraints(b_knjigovodstvo,c);
         textControlsPane.add(b_knjigovodstvo);
         c.gridx = 0;
         c.gridy = 14;
         c.gridwidth = 1;
         c.gridheight = 1;
         gridbag.setConstraints(l_uvjet,c);
         textControlsPane.add(l_uvjet);
         c.gridx = 1;
         c.gridy = 14;
         c.gridwidth = 1;
         c.gridheight = 1;
         gridbag.setConstraints(w_uvjet,c);
         textControlsPane.add(w_uvjet);
     // The message label spans from column 0 to the end of row 13; the anchor is set after the
     // field rows, so only this label is centred.
     c.gridwidth = GridBagConstraints.REMAINDER; //end row
     c.anchor = GridBagConstraints.CENTER;
     c.gridx = 0;
     c.gridy = 13;
     gridbag.setConstraints(poruka, c);
     textControlsPane.add(poruka);
     textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                                    BorderFactory.createTitledBorder(""),
                                    BorderFactory.createEmptyBorder(5,5,5,5)));
     // The field grid sits on top and the button bar below, both stacked vertically in
     // contentPane.
     JPanel leftPane = new JPanel();
     BoxLayout leftBox  = new BoxLayout(leftPane,BoxLayout.Y_AXIS);
     leftPane .setLayout(leftBox);
     leftPane .add(textControlsPane);
//----------------------------------------------------------------------------------
//3) lowerPane
//----------------------------------------------------------------------------------
    JPanel p = new JPanel();
        //Create the bottom panel
        JButton wcancel  = new JButton(Fun.Convert("Clear"));
        JButton whelp    = new JButton(Fun.Convert("Pomoć"));
        JButton wstampa1 = new JButton(Fun.Convert("Štampa"));
        whelp.setMnemonic(KeyEvent.VK_H);
        wstampa1.setMnemonic(KeyEvent.VK_P);
      // Printing takes the fields' display text, not their parsed values, so the report gets dates
      // in the configured dateFormat and amounts as formatted.
      wstampa1.addActionListener(new ActionListener() {
                                      public  void actionPerformed  (ActionEvent e) {
                                    // Twenty-seven slots, all starting empty; indexes 23 to 26
                                    // stay empty because nothing below fills them.
                                    String []par = {"","","","","","","","",
                                                    "","","","","","","","",
                                                    "","","","","","","","",
                                                    "","","",""};
                                     // The report identifies each filter by its position, so the
                                     // order of these assignments must match what Mp54p04_9 reads.
                                     par[0] = p_poduzece;
                                     par[1] = p_nivo;
                                     par[2] = p_skladiste;
                                     par[3] = p_trgovina;
                                     par[4] = p_godina;
                                     par[5] = p_status;
                                     par[6] = "Mp54p01_1";
                                     try {
                                        // par[6] reaches the report holding the operator code from
                                        // args[6].
                                        par[6] = p_operater;
                                        par[7] =  w_datumod.getText();
                                        par[8] =  w_datumdo.getText();
                                        // When the storage row is hidden, both bounds become the
                                        // session's storage, so the report covers exactly one
                                        // storage.
                                        par[9] =  (w_dali_skladiste == 1) ? w_sifsklaod.getText() : p_skladiste;
                                        par[10] = (w_dali_skladiste == 1) ? w_sifsklado.getText() : p_skladiste;
                                        // Both customer bounds come from the same field, so a code
                                        // of 0 or any single customer is sent as an equal from/to
                                        // pair.
                                        par[11] =  w_sifpart.getText();
                                        par[12] =  w_sifpart.getText();
                                        par[13] = w_sifpromod.getText();
                                        par[14] = w_sifpromdo.getText();
                                        par[15] = w_iznosod.getText();
                                        par[16] = w_iznosdo.getText();
                                        // Because of the fixed mask, this text is always 20
                                        // characters, padded with the mask's placeholder.
                                        par[17] = w_oper.getText();
                                        par[18] = w_sifart.getText();
                                        par[19] = w_racunod.getText();
                                        par[20] = w_racundo.getText();
                                        par[21] = "0";
                                        // "1" asks for the accounting variant of the list, as the
                                        // checkbox tooltip describes; unchecked it stays "0".
                                        if (b_knjigovodstvo.isSelected()) {
                                             par[21] = "1";
                                        }
                                        par[22] = w_uvjet.getText();
                                        // The report runs on the event thread with these
                                        // parameters; any exception it throws is printed, and the
                                        // message line is left as it was.
                                        Mp54p04_9  myprg = new Mp54p04_9 ();
                                        myprg.main(par);
                                      poruka.setForeground(Color.red);
                                      poruka.setText(Fun.Convert(" "));
                                     } catch  (Exception ep) {
                                             ep.printStackTrace();
                                     }
                                  }
      });
        wcancel.addActionListener(new ActionListener() {
                                      public void actionPerformed(ActionEvent e) {
                          }
      });
        whelp.addActionListener(new ActionListener() {
                                      public void actionPerformed(ActionEvent A) {
                                       // Opens the help PDF named after w_prghelp in the
                                       // configured help directory, so Mp54p04_13.pdf must exist
                                       // there.
                                       String  [] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
                                       try  {
                                            Fun.run(ppp);
                                       } catch (Exception e) {
                                          e.printStackTrace();
                                       }
                                  }
      });

     // Only the print and help buttons go into the bar; the Clear button is created but never
     // added.
     p .add(wstampa1);
     p.add(whelp);
     BoxLayout leftBox1  = new BoxLayout(p,BoxLayout.X_AXIS);
    p.setLayout(leftBox1);
      JPanel contentPane = new JPanel ();
      BoxLayout  box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
      contentPane.setLayout(box);
      contentPane.add(leftPane);
      contentPane.add(p);
      setContentPane(contentPane);

  }
/**
 * Does nothing, because no component registers the frame itself as a listener.
 */
public void actionPerformed(ActionEvent e) {
 }

 /**
  * Runs on the host instance: it loads options, connects, reads the tchk flag, then builds and
  * shows a second instance that carries the flag in args[8].
  */
 public  void  main_1(String [] args)  {

     p_poduzece = args[0];
     p_nivo = args[1];
     p_skladiste = args[2];
     p_trgovina = args[3];
     p_godina = args[4];
     p_status = args[5];
     p_operater = args[6];
    try {
        IniXml.IniXml();
    }
    catch (Exception ep) {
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
    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
     sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

     // The driver class is loaded by name before DriverManager is asked for a connection; a
     // failure is only printed, and con stays null.
     try {
         String databaseDriverName = dbDriver;
         Class.forName(databaseDriverName).newInstance();
         con = DriverManager.getConnection(dbUrl, dbUser,dbPassword);
     }
     catch  (Exception sqle) {
            sqle.printStackTrace();
            System.out.println (sqle.getMessage());
     }
     // Must run after the connection is opened, because the flag it reads is what args[8] hands to
     // the new frame.
     read_chk();
     // A short args array is padded with nulls up to index 8, so writing args[8] cannot go out of
     // bounds; this also changes the caller's view only when no copy was needed.
     if (args.length < 9) args = java.util.Arrays.copyOf(args, 9);
     args[8] = "" + w_dali_skladiste;
     frame = new Mp54p04_13(args);
     // Closing the window closes this host's connection; the frame's own connection from
     // IniXml.getConnection() is not touched here.
     frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                  try { con.close(); } catch (Exception sqle) {
                        sqle.printStackTrace();
                        System.out.println (sqle.getMessage());
                  }
            }
     });

     // A fixed 950x360 size, centred by Fun.center before it becomes visible.
     frame.setSize(950, 360);
     Fun.center(frame);
     frame.setVisible(true);

 }
 /**
  * Takes the first tchk status for this company and program Mp54p01_1, ordered by redni; with no
  * row, w_dali_skladiste keeps its current value, and the method always returns true.
  */
 private boolean read_chk() {
    String sql;
    try {
           sql = "select status from tchk where  poduzece     = ?"
                                + " and program  = 'Mp54p01_1'  order by redni";
           PreparedStatement stmt_read = con.prepareStatement(sql);
           stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
           ResultSet rs = stmt_read.executeQuery();
           if ( rs.next() ) {
            w_dali_skladiste = Fun.myGetInt(rs,"status");
           }
            rs.close();
           stmt_read.close();

          } catch  (Exception sqle) {
                sqle.printStackTrace();
                System.out.println (sqle.getMessage());
          }
          return true;
}
/**
 * Looks up the typed barcode in tbarcod for this company and, on a hit, writes its sifart into
 * w_sifart; returns true for an empty field or a hit, and false for a miss or any exception.
 */
private boolean read_art_2() {
String sql;
    if (w_barcod.getText().trim().compareTo("") == 0 ) {
           return true;
    }
    try {
           // The trim test skips rows whose stored barcode is blank, so a spaces-only barcode row
           // can never match.
           sql = " select * from tbarcod  where barcode = ?"   +
                                " and trim(barcode)!= ''"   +
                                " and poduzece = ?" ;
           Fun.MyDebug(sql);
           PreparedStatement stmt_read = con.prepareStatement(sql);
           // The input is trimmed and upper-cased, so "ab12 " is looked up as "AB12"; stored
           // barcodes are compared as they are.
           stmt_read.setString(1, w_barcod.getText().trim().toUpperCase());
           stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
           ResultSet rs = stmt_read.executeQuery();
           // With no matching row, the red message tells the user, and false lets the focus
           // listener fall back to reading the text as a number.
           if ( ! rs.next() ) {
                stmt_read.close();
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Barcod ne postoji !"));
                return false;
           }
           // The sifart column is read as text and parsed; a non-numeric value throws, and the
           // catch then returns false.
           w_sifart.setValue(new Integer(Integer.parseInt(rs.getString("sifart"))));
           stmt_read.close();

          } catch  (Exception sqle) {
                sqle.printStackTrace();
                System.out.println (sqle.getMessage());
                return false;
          }
          return true;
}

/**
 * Maps a character article code to its numeric sifart in tartikli for this company; returns 0 when
 * there is no match or on any error.
 */
private int read_art_4(String s) {
String sql;
int result = 0;
    try {
           // A leading '*' is stripped, so "*AB12" is looked up as "AB12"; an empty string makes
           // substring throw, and the catch turns that into 0.
           if (s.substring(0,1).equals("*")) {
                      s = s.substring(1);
           }
           // Stored codes are trimmed in SQL and the input is trimmed and upper-cased, so
           // surrounding spaces on either side do not block a match.
           sql = " select sifart from tartikli where            " +
                 "trim(sifartc) = ?" +
                 "           and poduzece = ?" ;
           Fun.MyDebug("charart=" + sql);
           PreparedStatement stmt_read = con.prepareStatement(sql);
           stmt_read.setString(1, s.trim().toUpperCase());
           stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
           ResultSet rs = stmt_read.executeQuery();
           // No row means the result ends as 0.
           if ( ! rs.next() ) {
                result = Fun.myGetInt(rs,"sifart");
                stmt_read.close();
                result = 0;
           } else {
              // The first matching row wins if several articles share the same code.
              result = rs.getInt("sifart");
           }
           stmt_read.close();

          } catch  (Exception sqle) {
                sqle.printStackTrace();
                System.out.println (sqle.getMessage());
                result = 0;
          }
          return result;
}
/**
 * The instance built here is not shown; it only hosts main_1, which builds and shows the real
 * frame.
 */
public static void main(String[] args) {
    Mp54p04_13 m = new  Mp54p04_13(args);
    m.main_1(args);
 }
}
