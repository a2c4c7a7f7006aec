/*
 * Builds and shows the parameter form for the goods-receipt recap by transaction type and store,
 * then hands the entered ranges to Mp27p05_1. main creates one instance and calls main_1 on it.
 * main_1 reads the IniXml options, opens the JDBC connection into that instance's con, and
 * constructs a second Mp27p05 as the visible frame. The constructor builds and lays out the
 * fields. The Ok listener packs the seven startup arguments, the field texts and a sort list into
 * a fixed String array for Mp27p05_1.main. Closing the frame closes the connection held by the
 * instance that ran main_1.
 */
package hr.obradex.mpvp.mp27p05;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Ttrgovine_Combo;
import hr.obradex.util.Tvrprom_Combo1;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Mp27p05  extends MyJFrame implements ActionListener {
  /**
   * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf".
   */
  public String w_prghelp = "Mp27p05";
  public String helpDirectory="";
  public String databaseDirectory="";
  /**
   * Report file path, always pdfDirectory followed directly by naziv_cjenika and ".pdf". No
   * separator is inserted, so pdfDirectory must end with one.
   */
  public String sNameOfPdf = "";
  public String acrobatpath="";
  public String pdfDirectory="";
  public String dbDriver = "";
  public String dbUrl    = "";
  public String dbUser     = "";
  public String dbPassword = "";
  /**
   * Set only in main_1, on the instance main_1 runs on. The frame built inside main_1 by the
   * constructor leaves its own con unset.
   */
  public Connection con;
  public String naziv_cjenika =  "Rekapitulacija primki";

  /**
   * Static, so the value main_1 reads from the options is seen by every Mp27p05 constructed
   * afterwards. The instance created in main is built before that read and uses the default
   * pattern.
   */
  public static String dateFormat = "dd/MM/yyyy";

  public JFrame frame;

  /**
   * Startup context taken from args[0]..args[6] in order. It is passed through unchanged as
   * par[0]..par[6], with par[6] coming from p_operater.
   */
  public  String p_poduzece = "0";
  public  String p_nivo =     "0";
  public  String p_skladiste= "0";
  public  String p_trgovina = "0";
  public  String p_godina   = "0";
  public String p_status = "0";
  public String p_operater = "";

  /**
   * Rebuilt on each Ok press as a comma-prefixed list of column names, one per checked sort box.
   * It is empty when no box is checked.
   */
  public String w_filter = "";

  /**
   * Red status line on the form; the Ok handler resets it to empty text after the report call
   * returns.
   */
  protected JLabel poruka;
  public String werrmsg = "";

  public JFormattedTextField w_sifpartod;
  public JFormattedTextField w_sifpartdo;
  public JFormattedTextField w_sifpromod;
  public JFormattedTextField w_sifpromdo;
  public JFormattedTextField w_datumod;
  public JFormattedTextField w_datumdo;
  public JFormattedTextField w_bropriod;
  public JFormattedTextField w_broprido;

  public JFormattedTextField w_trgod;
  public JFormattedTextField w_trgdo;

  public JFormattedTextField w_brdost;
  public JFormattedTextField w_brrac;

  /**
   * Lookup combos bound to the partner and transaction-type range fields; each receives its text
   * field and the company code args[0].
   */
  public Tpartner_Combo Csifpartod;
  public Tpartner_Combo Csifpartdo;
  public Tvrprom_Combo1 Csifpromod;
  public Tvrprom_Combo1 Csifpromdo;

  /**
   * Sort options; each checked box appends one fixed column name to w_filter when Ok is pressed.
   */
  public JCheckBox b_brdost;
  public JCheckBox b_datdost;
  public JCheckBox b_bropri;
  public JCheckBox b_datpri;
  public JCheckBox b_sifpart;
  public JCheckBox b_sifprom;

  /**
   * Needs args with at least seven entries, since indexes 0 to 6 are read directly. args[4] and
   * args[0] must parse as integers for the date default and the store combos, otherwise parseInt
   * throws NumberFormatException out of the constructor.
   */
  public Mp27p05(String [] args) {

    super.setTitle("Rekapitulacija primki po vrstama prometa - po trgovinama");
    p_poduzece  =  args[0];
    p_nivo      =  args[1];
    p_skladiste =  args[2];
    p_trgovina  =  args[3];
    p_godina    =  args[4];
    p_status    =  args[5];
    p_operater  =  args[6];

    // A failure here is only printed, and the option lookups below still run. Any key not found
    // falls back to "N/A".
    try { IniXml.IniXml();
    } catch (Exception ep) { ep.printStackTrace(); }
    helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
    dbDriver =   IniXml.opcije.get("dbDriver","N/A");
    dbUrl =      IniXml.opcije.get("dbUrl","N/A");
    dbUser =     IniXml.opcije.get("dbUser","N/A");
    dbPassword = IniXml.opcije.get("dbPassword","N/A");

    sNameOfPdf = pdfDirectory+naziv_cjenika+".pdf";
    // Integer patterns with no grouping, so getText later yields plain digits. For example,
    // 99999999 in the partner field stays "99999999" with no separators.
    DecimalFormat f_bropri = new DecimalFormat("#####0");
    DecimalFormat f_sifpart = new DecimalFormat("#######0");
    DecimalFormat f_sifprom = new DecimalFormat("###0");

    w_sifpartod = new JFormattedTextField(f_sifpart);
    w_sifpartdo = new JFormattedTextField(f_sifpart);
    w_sifpromod = new JFormattedTextField(f_sifprom);
    w_sifpromdo = new JFormattedTextField(f_sifprom);
    w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_bropriod = new JFormattedTextField(f_bropri);
    w_broprido = new JFormattedTextField(f_bropri);
    b_brdost  =  new JCheckBox();
    b_datdost =  new JCheckBox();
    b_bropri  =  new JCheckBox();
    b_datpri  =  new JCheckBox();
    b_sifpart =  new JCheckBox();
    b_sifprom =  new JCheckBox();

    // Defaults select everything: partners 0..99999999, transaction types 0..9999 and receipt
    // numbers 0..999999. These match the largest values the patterns above are meant to hold.
    w_sifpartod.setValue(new Integer(0));
    w_sifpartdo.setValue(new Integer(99999999));
    w_sifpromod.setValue(new Integer(0));
    w_sifpromdo.setValue(new Integer(9999));
    w_datumod.setValue(new Date());
    w_datumdo.setValue(new Date());
    w_bropriod.setValue(new Integer(0));
    w_broprido.setValue(new Integer(999999));
    w_datumdo.setValue(new Date());
    // The start date becomes the first day of January of the year in p_godina, keeping the current
    // time of day. The end date stays today, so the default range runs from the start of the
    // working year to now.
    GregorianCalendar dod = new GregorianCalendar();
    dod.setTime((Date)w_datumdo.getValue());
    dod.set(GregorianCalendar.DAY_OF_MONTH, 1);
    // Month is zero-based in GregorianCalendar, so 0 is January; the day is set before the month
    // and year.
    dod.set(GregorianCalendar.MONTH, 0);
    dod.set(GregorianCalendar.YEAR, Integer.parseInt(p_godina));
    Date odset = new Date();
    odset.setTime(dod.getTimeInMillis());
    w_datumod.setValue(odset);

    // Each combo is constructed with the text field it serves, so choosing an entry can fill the
    // matching range field.
    Csifpartod= new Tpartner_Combo(w_sifpartod ,15,args[0]);
    Csifpartdo= new Tpartner_Combo(w_sifpartdo ,15,args[0]);
    Csifpromod= new Tvrprom_Combo1(w_sifpromod ,15,args[0]);
    Csifpromdo= new Tvrprom_Combo1(w_sifpromdo ,15,args[0]);

    // Every visible caption and tooltip goes through Fun.Convert before display, so the literal
    // strings here are the input Fun.Convert expects rather than the final screen text.
    JLabel w_sifpartodLabel = new JLabel(Fun.Convert("Od partnera "));
    JLabel w_sifpartdoLabel = new JLabel(Fun.Convert("do "));

    JLabel w_sifpromodLabel = new JLabel(Fun.Convert("Od vr.prom  "));
    JLabel w_sifpromdoLabel = new JLabel(Fun.Convert("do "));

    JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma "));
    JLabel w_datumdoLabel = new JLabel(Fun.Convert("do "));

    JLabel w_bropriodLabel = new JLabel(Fun.Convert("Od primke "));
    JLabel w_bropridoLabel = new JLabel(Fun.Convert("do "));

   JLabel bl_brdost  =  new JLabel(Fun.Convert("Sort po broju dostavnice  "));
   JLabel bl_datdost =  new JLabel(Fun.Convert("Sort po datumu dostavnice "));
   JLabel bl_bropri  =  new JLabel(Fun.Convert("Sort po broju primke      "));
   JLabel bl_datpri  =  new JLabel(Fun.Convert("Sort po datumu primke     "));
   JLabel bl_sifpart =  new JLabel(Fun.Convert("Sort po partneru          "));
   JLabel bl_sifprom =  new JLabel(Fun.Convert("Sort po vrsti prometa     "));

   // setLabelFor links each caption to its field for accessibility and mnemonic focus; it does not
   // affect the layout.
   w_sifpartodLabel.setLabelFor(w_sifpartod);
   w_sifpartdoLabel.setLabelFor(w_sifpartdo);
   w_sifpromodLabel.setLabelFor(w_sifpromod);
   w_sifpromdoLabel.setLabelFor(w_sifpromdo);
   w_datumodLabel.setLabelFor(w_datumod);
   w_datumdoLabel.setLabelFor(w_datumdo);
   w_bropriodLabel.setLabelFor(w_bropriod);
   w_bropridoLabel.setLabelFor(w_broprido);

   bl_brdost.setLabelFor(b_brdost);
   bl_datdost.setLabelFor(b_datdost);
   bl_bropri.setLabelFor(b_bropri);
   bl_datpri.setLabelFor(b_datpri);
   bl_sifpart.setLabelFor(b_sifpart);
   bl_sifprom.setLabelFor(b_sifprom);

   w_sifpartod.setToolTipText(  Fun.Convert("[ifra partnera od koje se prikazuju podaci"));
   w_sifpartdo.setToolTipText(  Fun.Convert("[ifra partnera do koje se prikazuju podaci"));
   w_sifpromod.setToolTipText(  Fun.Convert("[ifra prometa od koje se listaju podaci"));
   w_sifpromdo.setToolTipText(  Fun.Convert("[ifra prometa do koje se listaju podaci"));
   w_datumod.setToolTipText(  Fun.Convert("Datum od kojeg se listaju podaci"));
   w_datumdo.setToolTipText(  Fun.Convert("Datum do kojeg se listaju podaci"));
   w_bropriod.setToolTipText(  Fun.Convert("Primka od koje se listaju podaci"));
   w_broprido.setToolTipText(  Fun.Convert("Primka do kojeg se listaju podaci"));

   b_brdost.setToolTipText(  Fun.Convert("Da li da sortira po broju dostavnice"));
   b_datdost.setToolTipText(  Fun.Convert("Da li da sortira po datumu dostavnice"));
   b_bropri.setToolTipText(  Fun.Convert("Da li da sortira po broju primke"));
   b_datpri.setToolTipText(  Fun.Convert("Da li da sortira po datumu primke"));
   b_sifpart.setToolTipText(  Fun.Convert("Da li da sortira po {ifri partnera"));
   b_sifprom.setToolTipText(  Fun.Convert("Da li da sortira po {ifri prometa"));
   w_sifpartod.setColumns(5);
   w_sifpartdo.setColumns(5);
   w_sifpromod.setColumns(3);
   w_sifpromdo.setColumns(3);
   w_datumod.setColumns(6);
   w_datumdo.setColumns(6);
   w_bropriod.setColumns(5);
   w_broprido.setColumns(5);

   // Sorting by receipt number is the only option on by default, so an untouched form sends
   // w_filter ",t1.bropri".
   b_brdost.setSelected(false);
   b_datdost.setSelected(false);
   b_bropri.setSelected(true);
   b_datpri.setSelected(false);
   b_sifpart.setSelected(false);
   b_sifprom.setSelected(false);

   // Store range fields, shown with "###0". They start as 0 and 9999, so getText gives "0" and
   // "9999" and covers every store by default.
   DecimalFormat f_siftrg = new DecimalFormat("###0");

   w_trgod=new JFormattedTextField(f_siftrg);
   w_trgod.setValue(new Double(0));
   JLabel l_trgod = new JLabel(Fun.Convert("Od trgovine"));
   w_trgod.setHorizontalAlignment(SwingConstants.RIGHT);
   w_trgod.setColumns(3);
   // The store combo is scoped by the company code parsed from p_poduzece.
   Ttrgovine_Combo Ctrgod = new Ttrgovine_Combo(w_trgod,15,Integer.parseInt(p_poduzece));

   w_trgdo=new JFormattedTextField(f_siftrg);
   w_trgdo.setValue(new Double(9999));
   JLabel l_trgdo = new JLabel(Fun.Convert("do"));
   w_trgdo.setHorizontalAlignment(SwingConstants.RIGHT);
   w_trgdo.setColumns(3);
   Ttrgovine_Combo Ctrgdo = new Ttrgovine_Combo(w_trgdo,15,Integer.parseInt(p_poduzece));

   MaskFormatter f_dost = null;
   // Fifteen '*' positions, each accepting any character, so delivery-note and invoice numbers can
   // be up to fifteen characters of any kind. If construction throws, the exception is swallowed
   // and the fields below get a null formatter.
   try { f_dost = new MaskFormatter("***************"); 
   } catch (Exception e) {}
   w_brdost = new JFormattedTextField(f_dost);
   w_brdost.setValue(new String(""));
   JLabel l_brdost =  new JLabel(Fun.Convert("Dostavnica"));
   w_brdost.setHorizontalAlignment(SwingConstants.LEFT);
   w_brdost.setColumns(10);

   // The invoice field reuses the same MaskFormatter instance as the delivery-note field, so both
   // follow the same fifteen-character mask.
   w_brrac = new JFormattedTextField(f_dost);
   w_brrac.setValue(new String(""));
   JLabel l_brrac =  new JLabel(Fun.Convert("Račun"));
   w_brrac.setHorizontalAlignment(SwingConstants.LEFT);
   w_brrac.setColumns(10);


   // The blank placeholder text gives the label an initial width; the panel's preferred size of
   // 590 by 20 reserves the message row in the layout.
   poruka = new JLabel("                                      ");
   poruka.setHorizontalAlignment(SwingConstants.CENTER);
   poruka.setForeground(Color.red);
   poruka.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
   JPanel por = new JPanel();
   por.setLayout(new java.awt.GridLayout());
   por.add(poruka);
   por.setPreferredSize(new java.awt.Dimension(590, 20));

    // The three buttons are placed by the form layout at the bottom of the pane; only Ok and help
    // do work in their listeners.
    JButton wok = new JButton("Ok");
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton whelp = new JButton(Fun.Convert("Pomo}"));

    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_O);
    whelp.setMnemonic(KeyEvent.VK_H);

    wok.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          w_filter = "";
          // The order of these tests fixes the order of the sort columns, not the order in which
          // boxes were clicked. For example, with receipt date and partner checked, w_filter
          // becomes ",t1.datpri,t2.sifpart". The t1 and t2 prefixes are handed on to Mp27p05_1 as
          // they stand.
          if(b_brdost.isSelected()   == true) w_filter += ","+"t2.brdost";
          if(b_datdost.isSelected()  == true) w_filter += ","+"t2.datdost";
          if(b_bropri.isSelected()   == true) w_filter += ","+"t1.bropri";
          if(b_datpri.isSelected()   == true) w_filter += ","+"t1.datpri";
          if(b_sifpart.isSelected()  == true) w_filter += ","+"t2.sifpart";
          if(b_sifprom.isSelected()  == true) w_filter += ","+"t2.sifprom";
          // The array has 26 slots. Only indexes 0 to 19 are filled below, so slots 20 to 25 are
          // passed as empty strings, and Mp27p05_1 reads parameters by these fixed positions.
          String [] par     = {"","","","","","","","",""
                              ,"","","","","","","","",""
                              ,"","","","","","","",""};
          par[0] = p_poduzece;
          par[1] = p_nivo;
          par[2] = p_skladiste;
          par[3] = p_trgovina;
          par[4] = p_godina;
          par[5] = p_status;
          par[6] = "Mp27p01_1";
          try {
           // This assignment runs after the one above, so par[6] always ends up holding
           // p_operater.
           par[6] = p_operater;
           // getText returns the displayed formatted text, not the parsed value. Dates therefore
           // arrive as text in the dateFormat pattern, for example dd/MM/yyyy, and numbers as
           // unformatted digits.
           par[7] = w_sifpartod.getText();
           par[8] = w_sifpartdo.getText();
           par[9] = w_sifpromod.getText();
           par[10] = w_sifpromdo.getText();
           par[11] = w_datumod.getText();
           par[12] = w_datumdo.getText();
           par[13] = w_bropriod.getText();
           par[14] = w_broprido.getText();
           par[15] = w_filter;
           // Store, delivery-note and invoice texts follow the filter at indexes 16 to 19. An
           // empty delivery-note or invoice field is sent as whatever text the mask field shows.
           par[16] = w_trgod.getText();
           par[17] = w_trgdo.getText();
           par[18] = w_brdost.getText();
           par[19] = w_brrac.getText();

           // A new Mp27p05_1 is made for each press, and its main receives the whole par array.
           // The report runs on the event thread, so the form waits until it returns.
           Mp27p05_1 myprg = new Mp27p05_1();
           myprg.main(par);

            // Reached only if the report call returns without throwing; on an exception the stack
            // trace is printed and the status line keeps its earlier text.
            poruka.setForeground(java.awt.Color.red);
            poruka.setText(Fun.Convert(""));
          } catch (Exception ep) {
              ep.printStackTrace();
          }
        }
      }
     );

    wcancel.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
      }
     }
    );

    whelp.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent event)
                {
               // For example, helpDirectory "/help" gives "/help/Mp27p05.pdf", which Fun.run is
               // asked to open. Failures are only printed.
               String [] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
               try { Fun.run(ppp);
               } catch (Exception e) { e.printStackTrace(); }
                }
        });

    JPanel textControlsPane = new JPanel();
    // Each entry ties one edge of a named component to the form or to another component, plus an
    // offset in pixels. Captions sit at form.left+10 and start fields at +100, start combos at
    // +190, "do" captions at +410, end fields at +450 and end combos at +560. Each new row starts
    // 15 pixels (10 for the sort rows) below the previous row's bottom, so inserting a row means
    // re-pointing the next row's top reference.
    String[] constraints = {
                            "w_datumodLabel.top=form.top+30",
                            "w_datumodLabel.left=form.left+10",
                            "w_datumod.top=w_datumodLabel.top",
                            "w_datumod.left=form.left+100",
                            "w_datumdoLabel.top=w_datumodLabel.top",
                            "w_datumdoLabel.left=form.left+410",
                            "w_datumdo.top=w_datumodLabel.top",
                            "w_datumdo.left=form.left+450",

                            "l_trgod.top=w_datumodLabel.bottom+15",
                            "l_trgod.left=form.left+10",
                            "w_trgod.top=l_trgod.top",
                            "w_trgod.left=form.left+100",
                            "Ctrgod.top=l_trgod.top",
                            "Ctrgod.left=form.left+190",
                            "Ctrgod.right=Ctrgod.left+200",

                            "l_trgdo.top=l_trgod.top",
                            "l_trgdo.left=form.left+410",
                            "w_trgdo.top=l_trgdo.top",
                            "w_trgdo.left=form.left+450",
                            "Ctrgdo.top=l_trgdo.top",
                            "Ctrgdo.left=form.left+560",
                            "Ctrgdo.right=Ctrgdo.left+200",


                            "w_sifpartodLabel.top=l_trgdo.bottom+15",
                            "w_sifpartodLabel.left=form.left+10",
                            "w_sifpartod.top=w_sifpartodLabel.top",
                            "w_sifpartod.left=form.left+100",
                            "Csifpartod.top=w_sifpartodLabel.top",
                            "Csifpartod.left=form.left+190",
                            "Csifpartod.right=Csifpartod.left+200",

                            "w_sifpartdoLabel.top=w_sifpartodLabel.top",
                            "w_sifpartdoLabel.left=form.left+410",
                            "w_sifpartdo.top=w_sifpartodLabel.top",
                            "w_sifpartdo.left=form.left+450",
                            "Csifpartdo.top=w_sifpartodLabel.top",
                            "Csifpartdo.left=form.left+560",
                            "Csifpartdo.right=Csifpartdo.left+200",


                            "w_sifpromodLabel.top=w_sifpartodLabel.bottom+15",
                            "w_sifpromodLabel.left=form.left+10",
                            "w_sifpromod.top=w_sifpromodLabel.top",
                            "w_sifpromod.left=form.left+100",
                            "Csifpromod.top=w_sifpromodLabel.top",
                            "Csifpromod.left=form.left+190",
                            "Csifpromod.right=Csifpromod.left+200",

                            "w_sifpromdoLabel.top=w_sifpromodLabel.top",
                            "w_sifpromdoLabel.left=form.left+410",
                            "w_sifpromdo.top=w_sifpromodLabel.top",
                            "w_sifpromdo.left=form.left+450",
                            "Csifpromdo.top=w_sifpromodLabel.top",
                            "Csifpromdo.left=form.left+560",
                            "Csifpromdo.right=Csifpromdo.left+200",

                            "w_bropriodLabel.top=w_sifpromodLabel.bottom+15",
                            "w_bropriodLabel.left=form.left+10",
                            "w_bropriod.top=w_bropriodLabel.top",
                            "w_bropriod.left=form.left+100",
                            "w_bropridoLabel.top=w_bropriodLabel.top",
                            "w_bropridoLabel.left=form.left+410",
                            "w_broprido.top=w_bropriodLabel.top",
                            "w_broprido.left=form.left+450",

                            "l_brdost.top=w_bropriodLabel.bottom+15",
                            "l_brdost.left=form.left+10",
                            "w_brdost.top=l_brdost.top",
                            "w_brdost.left=form.left+100",

                            "l_brrac.top=l_brdost.bottom+15",
                            "l_brrac.left=form.left+10",
                            "w_brrac.top=l_brrac.top",
                            "w_brrac.left=form.left+100",


                            "bl_brdost.top=l_brrac.bottom+15",
                            "bl_brdost.left=form.left+10",
                            "b_brdost.top=bl_brdost.top",
                            "b_brdost.left=form.left+190",

                            "bl_bropri.top=bl_brdost.bottom+10",
                            "bl_bropri.left=form.left+10",
                            "b_bropri.top=bl_bropri.top",
                            "b_bropri.left=form.left+190",

                            "bl_datpri.top=bl_bropri.bottom+10",
                            "bl_datpri.left=form.left+10",
                            "b_datpri.top=bl_datpri.top",
                            "b_datpri.left=form.left+190",

                            "bl_sifpart.top=bl_datpri.bottom+10",
                            "bl_sifpart.left=form.left+10",
                            "b_sifpart.top=bl_sifpart.top",
                            "b_sifpart.left=form.left+190",

                            "bl_sifprom.top=bl_sifpart.bottom+10",
                            "bl_sifprom.left=form.left+10",
                            "b_sifprom.top=bl_sifprom.top",
                            "b_sifprom.left=form.left+190",


                            "por.bottom=form.bottom-50",
                            "por.hcenter=form.hcenter",
                            "wok.bottom=form.bottom-8",
                            "wok.left=form.left+300",
                            "whelp.bottom=wok.bottom",
                            "whelp.top=wok.top",
                            "whelp.left=wok.right+10",
                            "wcancel.bottom=whelp.bottom",
                            "wcancel.top=whelp.top",
                            "wcancel.left=whelp.right+4"};

    // The layout resolves the constraint names against the names given in the add calls below, so
    // a component's add name and constraint prefix must be identical.
    XmFormLayout mfm = new XmFormLayout(constraints);
    mfm.setDebug(false);
    textControlsPane.setLayout(mfm);
    // The preferred size is only a starting hint; main_1 sets the frame to 800 by 500, which the
    // right-hand combos at +560 plus 200 need.
    textControlsPane.setPreferredSize(new Dimension(300, 300));

    // Names passed to add are the keys used in the constraints array above; renaming one side
    // without the other leaves that component unplaced.
    textControlsPane.add("w_datumodLabel",w_datumodLabel);
    textControlsPane.add("w_datumod",w_datumod);
    textControlsPane.add("w_datumdoLabel",w_datumdoLabel);
    textControlsPane.add("w_datumdo",w_datumdo);

    textControlsPane.add("l_trgod",l_trgod);
    textControlsPane.add("w_trgod",w_trgod);
    textControlsPane.add("Ctrgod",Ctrgod);
    textControlsPane.add("l_trgdo",l_trgdo);
    textControlsPane.add("w_trgdo",w_trgdo);
    textControlsPane.add("Ctrgdo",Ctrgdo);

    textControlsPane.add("w_sifpartodLabel",w_sifpartodLabel);
    textControlsPane.add("w_sifpartod",w_sifpartod);
    textControlsPane.add("Csifpartod",Csifpartod);
    textControlsPane.add("w_sifpartdoLabel",w_sifpartdoLabel);
    textControlsPane.add("w_sifpartdo",w_sifpartdo);
    textControlsPane.add("Csifpartdo",Csifpartdo);

    textControlsPane.add("w_sifpromodLabel",w_sifpromodLabel);
    textControlsPane.add("w_sifpromod",w_sifpromod);
    textControlsPane.add("Csifpromod",Csifpromod);
    textControlsPane.add("w_sifpromdoLabel",w_sifpromdoLabel);
    textControlsPane.add("w_sifpromdo",w_sifpromdo);
    textControlsPane.add("Csifpromdo",Csifpromdo);

    textControlsPane.add("w_bropriodLabel",w_bropriodLabel);
    textControlsPane.add("w_bropriod",w_bropriod);
    textControlsPane.add("w_bropridoLabel",w_bropridoLabel);
    textControlsPane.add("w_broprido",w_broprido);

    textControlsPane.add("l_brdost",l_brdost);
    textControlsPane.add("w_brdost",w_brdost);

    textControlsPane.add("l_brrac",l_brrac);
    textControlsPane.add("w_brrac",w_brrac);

    textControlsPane.add("bl_brdost",bl_brdost);
    textControlsPane.add("b_brdost",b_brdost);
    textControlsPane.add("bl_bropri",bl_bropri);
    textControlsPane.add("b_bropri",b_bropri);
    textControlsPane.add("bl_datpri",bl_datpri);
    textControlsPane.add("b_datpri",b_datpri);
    textControlsPane.add("bl_sifpart",bl_sifpart);
    textControlsPane.add("b_sifpart",b_sifpart);
    textControlsPane.add("bl_sifprom",bl_sifprom);
    textControlsPane.add("b_sifprom",b_sifprom);

    textControlsPane.add("por",por);
    textControlsPane.add("wok",wok);
    textControlsPane.add("wcancel",wcancel);
    textControlsPane.add("whelp",whelp);
    this.setContentPane(textControlsPane);
  }

   public void actionPerformed(ActionEvent e) { }

   /**
    * Runs after main's constructor call. It re-reads the startup arguments and options on this
    * instance, opens the database connection, then builds and shows a second Mp27p05 with the same
    * args as the visible form.
    */
   public void main_1(String [] args) {
    p_poduzece =  args[0]; 
    p_nivo =      args[1];
    p_skladiste = args[2];
    p_trgovina  = args[3];
    p_godina =    args[4];
    p_status =    args[5];
    p_operater =  args[6];

    try { IniXml.IniXml();
    } catch (Exception ep) { ep.printStackTrace(); }
    helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
    dbDriver =   IniXml.opcije.get("dbDriver","N/A");
    dbUrl =      IniXml.opcije.get("dbUrl","N/A");
    dbUser =     IniXml.opcije.get("dbUser","N/A");
    dbPassword = IniXml.opcije.get("dbPassword","N/A");
    // Read here and not in the constructor, so the configured pattern takes effect for the frame
    // built below, whose date fields are created after this assignment.
    dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
    sNameOfPdf = pdfDirectory+naziv_cjenika+".pdf";

    // Loading the named driver class registers it with DriverManager before getConnection. On any
    // failure the error is printed and con stays null.
    try { String databaseDriverName = dbDriver;
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
    }
    // The frame field holds the form actually shown. Its constructor re-reads the options and
    // builds every field again from args.
    frame = new Mp27p05(args);
    // Closing the window closes the connection stored on this instance, not on the new frame. If
    // the connection was never opened, the resulting exception is caught and printed.
    frame.addWindowListener(new WindowAdapter() {
              public void windowClosing(WindowEvent e) {
                   try { con.close();
                   }
                   catch (Exception sqle) { sqle.printStackTrace();
                                            System.out.println(sqle.getMessage());
                   }
              }
          }
    );
    // Fun.center is called after setSize so it positions the frame using its final dimensions.
    frame.setSize(800,500);
    Fun.center(frame);
    frame.setVisible(true);
  }

  /**
   * Entry point: args must carry company, level, warehouse, store, year, status and operator in
   * positions 0 to 6.
   */
  public static void main(String[] args) {
          Mp27p05 m = new Mp27p05(args);
          m.main_1(args);
  }
}
