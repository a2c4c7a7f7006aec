/*
 * Shows a payment-order form laid over a slip image, stores the typed order as one row of tvirman,
 * and can print that order to a PDF. The payer block is filled from tmatvir through the account
 * combo or from tpartner through the first search button. The recipient block is filled from
 * ttipvir through the slip-type combo or through the second search button. koji_combo records
 * which search was opened, so the next focus on Polje1 or Polje5 loads the chosen partner and
 * copies its IBAN. DodajVirmanPM reads the form through PokupiPolja, checks both IBANs, numbers
 * the row and inserts it in one transaction, leaving redni_pm set; the report and status queries
 * are built from that value, which is why the print button adds before it prints.
 */
package hr.obradex.li.li03p01;

import com.lowagie.text.Document;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.button.trazi.trazi2_button;
import hr.obradex.util.DBSN_Combo;
import hr.obradex.util.Fun;
import hr.obradex.util.IBAN;
import hr.obradex.util.IniXml;
import hr.obradex.util.JBTextArea;
import hr.obradex.util.MyDouble;
import hr.obradex.util.Tmatvir_Combo;
import hr.obradex.util.Ttipvir_Combo;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

/**
 * Fields used here but not declared, such as con, document, writer, sNameOfPdf, username and the
 * directory paths, are inherited from Li03p12_s, as are Report0 and GetPMReportQuery.
 */
public class Li03p14 extends Li03p12_s implements ActionListener {

  // hr deklaracija

  NumberFormat        cijeli_brojevi;

  /**
   * Base name of the help PDF that the help button opens from helpDirectory.
   */
  String w_prghelp = "Li03p14";
  String resourcePath   = "";
  String dateFormat     = "";

  protected        JLabel      poruka;
  public           String      werrmsg = "";

  /**
   * redni_pm holds the value drawn from tvirmanseq and redbru_pm holds the slip number, which is
   * at least 900000. Both are overwritten by each DodajVirmanPM call and then read by the report
   * queries and the status message.
   */
  long        redni_pm =0;
  long        redbru_pm=0;

  /**
   * Logical lines of the three text areas as split by PokupiPolja; clear_data resets them to empty
   * strings.
   */
  public   String     Polje1_1 = "",Polje1_2 = "",Polje1_3 = "";
  public   String     Polje5_1 = "",Polje5_2 = "",Polje5_3 = "";
  public   String     Polje10_1= "",Polje10_2= "",Polje10_3= "";

  /**
   * Polje0 holds the amount, Polje1/Polje3 the payer text and IBAN, Polje2/Polje4 the payer
   * reference, Polje5/Polje7 the recipient text and IBAN, Polje6/Polje8 the recipient reference,
   * Polje10 the purpose, Polje11 the date and Polje13 the sifnam code; see PokupiPolja for their
   * wparm slots.
   */
  public   JFormattedTextField     Polje0 ;
  public   JBTextArea              Polje1 ;
  public   JFormattedTextField     Polje2 ;
  public   JFormattedTextField     Polje3 ;
  public   JFormattedTextField     Polje4 ;
  public   JBTextArea              Polje5 ;
  public   JFormattedTextField     Polje6 ;
  public   JFormattedTextField     Polje7 ;
  public   JFormattedTextField     Polje8 ;
  public   JBTextArea              Polje10 ;
  public   JFormattedTextField     Polje11 ;
  public   JFormattedTextField     Polje13 ;

  public   JLabel     aPolje1 ;
  public   JLabel     aPolje2 ;
  public   JLabel     aPolje3 ;
  public   JLabel     aPolje4 ;
  public   JLabel     aPolje5 ;


  /**
   * Amount format with two fixed decimals and thousands grouping, for example 1234.5 is shown as
   * 1,234.50.
   */
  DecimalFormat           kune = new DecimalFormat("##,###,##0.00");      //formater

  MaskFormatter           f_datum = null;
  MaskFormatter           f_poziv = null;


  /**
   * Receive the partner code chosen in the Li03p14_1 search dialog: field 1 for the payer and
   * field 2 for the recipient. The focus listeners on Polje1 and Polje5 read them.
   */
  public   JFormattedTextField     p_sifpart1, p_sifpart2;

  public   static JComponent      p_partner;
  public   JFormattedTextField    w_tipvir;
  public   Ttipvir_Combo          Ctipvir ;
  public   JFormattedTextField    w_matvir;
  public   Tmatvir_Combo          Cmatvir ;
  /**
   * When ticked, DodajVirmanPM skips the IBAN validation even if the company setting asks for it.
   */
  public   JCheckBox              nokont  ;


  ImageIcon               vlogo=null;

  /**
   * Reference to this form for the search dialogs, because inside the anonymous listeners this
   * means the listener object.
   */
  Li03p14                 parent;
  /**
   * Scratch value that getPartner fills with the partner's IBAN, or empties. A focus listener
   * copies it into Polje3 or Polje7 right after the lookup.
   */
  public   String             w_iban    = "";
  /**
   * 0 means no search is pending, 1 means the payer search was opened, and 2 means the recipient
   * search was opened. Only the matching text area reacts to its next focus.
   */
  public   int                koji_combo= 0;

  /* konstruktor */
  public Li03p14(String[] args) {
     // Runs the superclass constructor before anything here reads args. At least seven elements
     // are required, because indices 0 to 6 are read below.
     super(args);
     this.setVisible(false);

     parent      = this;
     w_poduzece  = args[0];                // poduzece
     w_nivo      = args[1];                // nivo
     w_skladiste = args[2];                // skladiste
     w_trgovina  = args[3];                // trgovina
     w_godina    = args[4];                // godina
     w_status    = args[5];                // status
     w_operater  = args[6];                // korisnik

     cijeli_brojevi = NumberFormat.getIntegerInstance();
     cijeli_brojevi.setGroupingUsed(false);

     try {
        // The date mask allows only digits and spaces in its eight slots. Spaces also act as the
        // placeholder, so an empty date shows as spaced slashes.
        f_datum  = new MaskFormatter("**/**/****");
        f_datum.setValidCharacters("0123456789 ");
        f_datum.setPlaceholderCharacter(' ');

        // Four-character mask with no restriction on the characters. The same instance is given to
        // both Polje2 and Polje6.
        f_poziv  = new MaskFormatter("****");

     } catch (ParseException e2) {
        e2.printStackTrace();
     }

     try {
        // The configuration must be loaded before IniXml.opcije is read below. A failure is only
        // printed, and each key then falls back to its default.
        IniXml.IniXml();
     } catch( Exception ep) {
        ep.printStackTrace();
     }

     // ----------------- podatci iz origins ----------------
     helpDirectory   = IniXml.opcije.get("helpDirectory", "N/A");
     databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
     pdfDirectory    = IniXml.opcije.get("pdfDirectory",      "N/A");
     acrobatpath     = IniXml.opcije.get("acrobatpath",       "N/A");
     resourcePath    = IniXml.opcije.get("resourcePath",      "resources/");

     dbDriver        = IniXml.opcije.get("dbDriver",          "N/A");
     dbUrl           = IniXml.opcije.get("dbUrl",             "N/A");
     dbUser          = IniXml.opcije.get("dbUser",            "N/A");
     dbPassword      = IniXml.opcije.get("dbPassword",        "N/A");

     dateFormat    = IniXml.opcije.get("dateFormat",           "dd/MM/yyyy");


     // Provisional PDF name; StampajVirmanPM replaces it with a temp file in pdfDirectory.
     sNameOfPdf = pdfDirectory + "//" + GetNazivListe()+".pdf";


    // Partner codes are whole numbers without grouping and start at 0 until a search dialog sets
    // them.
    DecimalFormat f_sifpart = new DecimalFormat("#####0");
    p_sifpart1= new JFormattedTextField( f_sifpart );
    p_sifpart2= new JFormattedTextField( f_sifpart );

    p_sifpart1.setValue( new Integer(0));
    p_sifpart2.setValue( new Integer(0));

    // poruka
    poruka=new JLabel("                                       ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.green.darker());
    poruka.setBorder(BorderFactory.createEmptyBorder( 0, 0, 0, 0 ));

    // tip virmana
    DecimalFormat f_tipvir    = new DecimalFormat("#0");
    w_tipvir    = new JFormattedTextField(f_tipvir);
    Ctipvir     = new Ttipvir_Combo(w_tipvir,w_poduzece);

    // matvir
    w_matvir    = new JFormattedTextField(f_tipvir);
    Cmatvir     = new Tmatvir_Combo(w_matvir,20,w_poduzece);

    // kontrola ibana ukljucena ?
    JLabel       l_nokont;
    l_nokont    = new JLabel("Zanemari kontrole");
    nokont      = new JCheckBox();
    // A company setting of 0 pre-ticks the checkbox so IBAN checks are skipped by default. Any
    // other value leaves the box unticked. DodajVirmanPM reads the setting again when saving.
    if (Fun.GetChk(con, w_poduzece,"Li03p14",1,1)==0 ) nokont.setSelected(true);
    else                                                nokont.setSelected(false);
    nokont.setToolTipText("Zanemari kontrole IBAN-a");


    JLabel          w_tipvirLabel    = new JLabel    (Fun.Convert("Tip virmana"));
    JLabel          w_matvirLabel    = new JLabel    (Fun.Convert("Tip `iro ra~una"));
    JLabel          knLabel          = new JLabel    ("EUR");

    w_tipvirLabel.setLabelFor(w_tipvir);
    w_matvirLabel.setLabelFor(w_matvir);

    // tipivirmana
    w_tipvir.setToolTipText(Fun.Convert("Tip virmana"));
    w_matvir.setToolTipText(Fun.Convert("Tip `iro ra~una"));

    w_tipvir.setColumns(2);
    w_matvir.setColumns(2);

    ((JComboBox)(Ctipvir.getComponent(0))).addActionListener( new ActionListener() {
      public void actionPerformed( ActionEvent e ) {
        try {
          // The selected row index is turned into the model key, and PokupiTip loads that slip
          // type. Any failure, such as index -1 when nothing is selected, is silently ignored.
          int pp1 = ((JComboBox)e.getSource()).getSelectedIndex();
          PokupiTip(((DBSN_Combo.DBComboBoxModel)((DBSN_Combo)e.getSource()).getModel() ).getKeyAt( pp1 ).toString());
        } catch(Exception e1) {
        }
      }
    });

    ((JComboBox)(Cmatvir.getComponent(0))).addActionListener( new ActionListener() {
     public void actionPerformed( ActionEvent e ) {
       try {
         int pp1 = ((JComboBox)e.getSource()).getSelectedIndex();
         PokupiMaticne(((DBSN_Combo.DBComboBoxModel)((DBSN_Combo)e.getSource()).getModel() ).getKeyAt( pp1 ).toString());
       } catch(Exception e1) {
       }
     }
   });

    // lokacija 0,0
    Polje0  = new JFormattedTextField(kune);
    Polje0.setValue( new Double(0));

    Polje1  = new JBTextArea();
    Polje1.setLineWrap(true);

    Polje2  = new JFormattedTextField(f_poziv);
    Polje3  = new JFormattedTextField();
    Polje4  = new JFormattedTextField();
    Polje5  = new JBTextArea();
    Polje5.setLineWrap(true);
    Polje6  = new JFormattedTextField(f_poziv);
    Polje7  = new JFormattedTextField();
    Polje8  = new JFormattedTextField();
    Polje10 = new JBTextArea();
    Polje10.setLineWrap(true);
    Polje11 = new JFormattedTextField(f_datum);
    // The date field starts with today's date, written in the configured dateFormat (default
    // dd/MM/yyyy).
    Polje11.setValue( Fun.FormatDate(new Date(),dateFormat));
    Polje13 = new JFormattedTextField();

    aPolje1 = new JLabel(" ");
    aPolje1.setHorizontalAlignment(JLabel.CENTER);
    aPolje2 = new JLabel(" ");
    aPolje3 = new JLabel(" ");
    aPolje4 = new JLabel(" ");
    aPolje5 = new JLabel(" ");

    // bottom panel - ima tipke
    JPanel p = new JPanel()
    {
        // Paints a fixed 650 by 50 white area behind the buttons before the buttons are drawn.
        public void paintComponent(Graphics g) {
           super.paintComponent(g);
           Graphics2D g2 = (Graphics2D) g;
           g2.setColor(new Color(255, 255, 255));
           g2.fillRect(0, 0, 650, 50);
         }
    };

    JButton wok     = new JButton (Fun.Convert("Dodaj u virmane"));
    JButton wprint  = new JButton (Fun.Convert("Dodaj / {tampaj"));
    JButton wcancel = new JButton (Fun.Convert("Obri{i"));
    JButton wexit   = new JButton (Fun.Convert("Izlaz"));
    wok.setMnemonic('D');
    wprint.setMnemonic('P');
    wcancel.setMnemonic('O');
    wexit.setMnemonic('I');

    JButton JB_help = new JButton(Fun.Convert("Pomo}"));
    JB_help.setMnemonic('H');

    wcancel.addActionListener(
      new ActionListener(){
        public void actionPerformed(ActionEvent e){
          clear_data();
        }
      }
    );
    wexit.addActionListener(
      new ActionListener(){
        public void actionPerformed(ActionEvent e){
          setVisible(false);
          dispose();
        }
      }
    );
    // Saves only. An exception from DodajVirmanPM, including a failed IBAN check, is shown in an
    // error dialog, and the form keeps its contents.
    wok.addActionListener(
      new ActionListener(){
        public void actionPerformed(ActionEvent e){
            try {
              DodajVirmanPM();
            } catch (Exception e1) {
              Fun.ErrDialog( null, e1.getLocalizedMessage());
            }
            }
      }
      );
      // Adds and then prints. If the add throws, printing is skipped, so a PDF is only made for a
      // row that was just committed.
      wprint.addActionListener(
        new ActionListener(){
          public void actionPerformed(ActionEvent e){
            try {
              DodajVirmanPM();
              StampajVirmanPM();
            } catch (Exception ep) {
              ep.printStackTrace();
              Fun.ErrDialog( null, ep.getLocalizedMessage());
            }
          }
        }
      );

    // help actionlistener
    JB_help.addActionListener(
      new ActionListener()  {
        public void actionPerformed(ActionEvent A)    {
          // Opens helpDirectory/Li03p14.pdf through Fun.run; failures are only printed.
          String[] ppp =  {helpDirectory + "/" + w_prghelp  +".pdf"};
          try {
            Fun.run(ppp);
          } catch (Exception e) {
            e.printStackTrace();
          }
          return;
    }} );

//*********************************************************************************************
    //  namijeni botunima gumbe za help
    JButton whelp1 = new trazi2_button();
    whelp1.setBorderPainted(false);
    whelp1.setToolTipText("Tra\u017ei platitelja ");
    whelp1.setFocusPainted(true);


    JButton whelp2 = new trazi2_button();
    whelp2.setBorderPainted(false);
    whelp2.setToolTipText("Tra\u017ei primatelja");
    whelp2.setFocusPainted(true);

    whelp1.addActionListener(
      new ActionListener(){
        public void actionPerformed(ActionEvent e){
          // Nine parameters for the search dialog: the session values, then the operator at slot 6
          // (overwriting the program name), and "0" at slots 7 and 8.
          String []  par = new String [] {"","","","","","","","",""};
                     par[0] = w_poduzece;                  // poduzece
                     par[1] = w_nivo;                      // nivo
                     par[2] = w_skladiste;                 // skladiste
                     par[3] = w_trgovina;                  // trgovina
                     par[4] = w_godina;                    // godina
                     par[5] = w_status;                    // status

                     par[6] = "Li03p14";                   // korisnik
                     try  {
                       par[6] = w_operater;
                       par[7] = "0";
                       par[8] = "0";
                       // Set before the dialog opens, so when focus comes back to Polje1 the payer
                       // partner is loaded from p_sifpart1.
                       koji_combo=1;
                       Li03p14_1   myprg = new Li03p14_1(par, p_sifpart1, parent);
                               myprg.setVisible(true);
                               poruka.setForeground(Color.red);
                               poruka.setText(Fun.Convert(" "));
                     } catch ( Exception ep) {
                       ep.printStackTrace();
                     }
      }
    });

    whelp2.addActionListener(
      new ActionListener(){
        public void actionPerformed(ActionEvent e){
             String []  par = new String [] {"","","","","","","","",""};
                        par[0]    = w_poduzece;                  // poduzece
                        par[1]    = w_nivo;                      // nivo
                        par[2]    = w_skladiste;                 // skladiste
                        par[3]    = w_trgovina;                  // trgovina
                        par[4]    = w_godina;                    // godina
                        par[5]    = w_status;                    // status

                        par[6]    = "Li03p14";                   // korisnik
                        try  {
                          par[6]    = w_operater;
                          par[7]    = "0";
                          par[8]    = "0";
                          // Marks a pending recipient search, which the focus listener on Polje5
                          // handles with p_sifpart2.
                          koji_combo= 2;
                          Li03p14_1   myprg = new Li03p14_1(par, p_sifpart2, parent);
                                  myprg.setVisible(true);
                                  poruka.setForeground(Color.red);
                                  poruka.setText(Fun.Convert(" "));
                        } catch ( Exception ep) {
                          ep.printStackTrace();
                        }
      }
    });
//*********************************************************************************************//

    Polje1.addFocusListener(new FocusAdapter() {
      public void focusGained(FocusEvent e) {
          Fun.MyDebug("imam fokus 1-"+koji_combo);
          // Loads the partner only after a payer search, then copies the IBAN that getPartner left
          // in w_iban. A non-numeric code makes parseInt throw inside the listener.
          if (koji_combo==1) {
             Polje1.setText( getPartner(Integer.parseInt(p_sifpart1.getText().trim())) );
             Polje3.setValue(new String (w_iban));
          }
          // Reset on every focus so that returning to the field later does not reload the partner
          // over edited text.
          koji_combo=0;
      };
    });
    Polje5.addFocusListener(new FocusAdapter() {
      public void focusGained(FocusEvent e) {
          Fun.MyDebug("imam fokus 5-"+koji_combo);
          // Same as the payer side, but for Polje5 and Polje7 after a recipient search.
          if (koji_combo==2) {
             Polje5.setText( getPartner(Integer.parseInt(p_sifpart2.getText().trim())) );
             Polje7.setValue(new String (w_iban));
          }
          koji_combo=0;
      };
    });

    p.add(wok);
    p.add(wprint);
    p.add(wcancel);
    p.add(wexit);
    p.add(JB_help);


    // kod citanja iz jara
    URL url = null;

    // The slip background is read from the classpath, so it also works from a jar. If it is
    // missing, only a debug line is written and the form is drawn on plain white.
    url     = this.getClass().getResource("/hr/obradex/li/li03p01/hub3_bt.gif");
    if (url != null) vlogo= new ImageIcon(url);
    else             Fun.MyDebug("----------------nema podloge za hub3 ?------------");

    // Vertical offset of the background image; the field bounds below are set to match the image
    // drawn 10 pixels down.
    final int yofs = 10;
    JPanel contentPane = new JPanel()  {
        public void paintComponent(Graphics g) {
           super.paintComponent(g);
           Graphics2D g2 = (Graphics2D) g;
           g2.setColor(new Color(255, 255, 255));
           g2.fillRect(0, 0, 650, 452);

           if (vlogo != null) {
             // Draws the slip image over the white fill. The panel is then made non-opaque and
             // painted again so the parent's background fill does not cover the image.
             g.drawImage(vlogo.getImage(),0,yofs,new Color(255, 255, 255),null);
             setOpaque(false);
             super.paintComponent(g);
           }
         } // paintComponent
    };
    // Null layout: every component is placed with setBounds at a fixed pixel position on the slip
    // image, so moving one field means changing its bounds by hand.
    contentPane.setLayout(null);

    //  platitelj
    contentPane.add (w_matvirLabel);
    w_matvirLabel.setBounds(16,  6,90,20);
    contentPane.add( w_matvir);
    w_matvir.setBounds(110,6,40,20);
    contentPane.add( Cmatvir );
    Cmatvir.setBounds(150,6,280,20);

    //  tip virmana
    contentPane.add (w_tipvirLabel);
    w_tipvirLabel.setBounds(18, 30,90,20);
    contentPane.add( w_tipvir);
    w_tipvir.setBounds(110,30,40,20);
    contentPane.add( Ctipvir );
    Ctipvir.setBounds(150,30,280,20);

    contentPane.add (l_nokont);
    l_nokont.setBounds(450,30,150,20);
    contentPane.add( nokont);
    nokont.setBounds(610,30,20,20);

    contentPane.add (knLabel);
    knLabel.setBounds     (390,80,30, 20);
    knLabel.setBorder(BorderFactory.createEmptyBorder( 0, 0, 0, 0 ));

    contentPane.add(Polje0);
    Polje0.setHorizontalAlignment(JFormattedTextField.RIGHT);
    Polje0.setBounds      (500,80,240,20);
    Polje0.setBorder(BorderFactory.createEmptyBorder( 0, 0, 0, 0 ));

    contentPane.add(Polje1);
    Polje1.setBounds      (30, 100,190,50);

    contentPane.add(whelp1);
    whelp1.setBounds      (135, 70,190,50);

    contentPane.add(whelp2);
    whelp2.setBounds      (135, 200,190,50);

    contentPane.add(Polje3);
    Polje3.setBounds      (390,110,300,20);
    Polje3.setBorder(BorderFactory.createEmptyBorder( 0, 0, 0, 0 ));

    contentPane.add(Polje2);
    Polje2.setBounds      (275,150, 50, 20);
    Polje2.setBorder(BorderFactory.createEmptyBorder( 0, 0, 0, 0 ));

    contentPane.add(Polje4);
    Polje4.setBounds      (380,150, 360, 20);
    Polje4.setBorder(BorderFactory.createEmptyBorder( 0, 0, 0, 0 ));

    contentPane.add(Polje5);
    Polje5.setBounds      (30, 230,190,50);

    contentPane.add(Polje7);
    Polje7.setBounds      (390,180,300,20);
    Polje7.setBorder(BorderFactory.createEmptyBorder( 0, 0, 0, 0 ));

    contentPane.add(Polje6);
    Polje6.setBounds      (275,225, 50, 20);
    Polje6.setBorder(BorderFactory.createEmptyBorder( 0, 0, 0, 0 ));

    contentPane.add(Polje8);
    Polje8.setBounds      (380,225, 360, 20);
    Polje8.setBorder(BorderFactory.createEmptyBorder( 0, 0, 0, 0 ));

    contentPane.add(Polje13);
    Polje13.setBounds     (275,270, 50, 20);
    Polje13.setBorder(BorderFactory.createEmptyBorder( 0, 0, 0, 0 ));

    contentPane.add(Polje10);
    Polje10.setBounds     (425,252,320,80);
    Polje10.setBorder(BorderFactory.createEmptyBorder( 0, 0, 0, 0 ));

    contentPane.add(Polje11);
    Polje11.setBounds     (275,314, 70, 20);
    Polje11.setBorder(BorderFactory.createEmptyBorder( 0, 0, 0, 0 ));

    contentPane.add(aPolje1);
    aPolje1.setBounds     (660,60, 225, 20);
    aPolje1.setBorder(BorderFactory.createEmptyBorder( 0, 0, 0, 0 ));
    aPolje1.setBackground(new Color(255,255,255));

    contentPane.add(aPolje2);
    aPolje2.setBounds     (660,100,225, 20);
    aPolje2.setBorder(BorderFactory.createEmptyBorder( 0, 0, 0, 0 ));
    aPolje2.setBackground(new Color(255,255,255));

    contentPane.add(aPolje3);
    aPolje3.setBounds     (660,135,225, 20);
    aPolje3.setBorder(BorderFactory.createEmptyBorder( 0, 0, 0, 0 ));
    aPolje3.setBackground(new Color(255,255,255));

    contentPane.add(aPolje4);
    aPolje4.setBounds     (660,170,225, 20);
    aPolje4.setBorder(BorderFactory.createEmptyBorder( 0, 0, 0, 0 ));
    aPolje4.setBackground(new Color(255,255,255));

    contentPane.add(aPolje5);
    aPolje5.setBounds     (660,207,225, 20);
    aPolje5.setBorder(BorderFactory.createEmptyBorder( 0, 0, 0, 0 ));
    aPolje5.setBackground(new Color(255,255,255));

    contentPane.add(poruka);
    poruka.setBounds(0,470,776,20);

    contentPane.add(p);
    p.setBounds(0,484,776,35);

    // The window is fixed at 776 by 556, which leaves room for the message line at y 470 and the
    // buttons at y 484.
    this.setContentPane(contentPane);

    this.setSize  (776,556);

    Polje1.requestFocus();

    Fun.center(this);
    this.setVisible(true);

  }

  public void actionPerformed( ActionEvent e ) {
  }


  /**
   * Writes the current slip to a new PDF and opens it. Any error is shown in a dialog and not
   * rethrown, so the print button's own handler only sees errors from the add step.
   */
  public void StampajVirmanPM()   {
    try {

      sNameOfPdf = pdfDirectory + GetNazivListe()+".pdf";
      File pdffile3 = new File(pdfDirectory);
      File pdffile1 = new File(GetNazivListe());

      try {
        // A temp file with the Virman_pm_ prefix gives each print its own name in pdfDirectory. If
        // it cannot be created, the name built just above is used.
        pdffile1 = File.createTempFile(GetNazivListe(), ".pdf", pdffile3);
        sNameOfPdf=pdffile1.getCanonicalPath();
      } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }

      // A4 size in points with all margins at zero, because the layout is driven only by the user
      // offsets below.
      Rectangle pageSize = new Rectangle(595, 843); // A4
      document = new Document(pageSize, 0, 0, 0, 0);

      writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
      document.addAuthor          (    "Blue Merlin d.o.o."    );
      document.addCreator         (    GetDocCreator()         );
      document.addSubject         (    GetDocSubject()         );

      String uxs, uys, uskips;
      double uxd, uyd, uskipd;

      // korisnicki pomaci ispisa virmana
      uxs=Fun.getUserProp(con, username,"Li03p12_2", "VirmanXOffset");
      uys=Fun.getUserProp(con, username,"Li03p12_2", "VirmanYOffset");
      uskips=Fun.getUserProp(con,username,"Li03p12_2","VirmanYSkip");
      // A missing property is turned into "0" so that parseDouble does not throw on an empty
      // string.
      if (uxs.compareTo("")==0) uxs+= "0";
      if (uys.compareTo("")==0) uys+= "0";
      if (uskips.compareTo("")==0) uskips+= "0";

      uxd=Double.parseDouble(uxs);
      uyd=Double.parseDouble(uys);
      uskipd=Double.parseDouble(uskips);
      document.open();

      // Report0 draws the slip from the date in Polje11 and the three offsets.
      Report0(Polje11.getText(), true,true,uxd,uyd,uskipd,1);

      document.close();

      String []  ppp = {sNameOfPdf};
      // Opens the finished PDF with the external viewer through Fun.run.
      Fun.run(ppp);

    } catch (Exception er) {
      Fun.ErrDialog(null,er.getLocalizedMessage());
    }
  } // Stampaj virmane pm

  /**
   * Turns the form into an 18-slot string array in the order the insert reads it. Each text area
   * is split into at most three logical lines; any wrapped text stays inside its line. Slots 13
   * and 16 are never filled and stay empty.
   */
  public String[] PokupiPolja () {
      String[] wparm = {"","","","","","","","","","","","","","","","","",""};

      try {
        // 01.polje1 = broj redova (za 7 H dodaj 1 :)
        // 05.polje5 = broj redova (za 7 H dodaj 1 :)
        // 10.polje10= broj redova (za 7 H dodaj 1 :)

        int pos1_1 = -1, pos1_2 = -1, pos5_1= -1, pos5_2= -1,pos10_1= -1,pos10_2=-1;

        Polje1_1=" ";
        Polje1_2=" ";
        Polje1_3=" ";
        try { pos1_1 = Polje1.getLineStartOffset(1) ; Polje1_1= Polje1.getText().substring(0,pos1_1-1); }
        catch (Exception ep) {try {Polje1_1= Polje1.getText();} catch (Exception e) {}}
        try { pos1_2 = Polje1.getLineStartOffset(2) ; Polje1_2= Polje1.getText().substring(pos1_1,pos1_2-1);Polje1_3= Polje1.getText().substring(pos1_2);}
        catch (Exception ep) {try {Polje1_2= Polje1.getText().substring(pos1_1);} catch (Exception e) {}}

        Polje5_1=" ";
        Polje5_2=" ";
        Polje5_3=" ";
        // The recipient text area is split the same way into Polje5_1 to Polje5_3.
        try {pos5_1 = Polje5.getLineStartOffset(1) ; Polje5_1= Polje5.getText().substring(0,pos5_1-1); }
        catch (Exception ep) {try {Polje5_1= Polje5.getText();} catch (Exception e) {}}
        try {pos5_2 = Polje5.getLineStartOffset(2) ; Polje5_2= Polje5.getText().substring(pos5_1,pos5_2-1);Polje5_3= Polje5.getText().substring(pos5_2);}
        catch (Exception ep) {try {Polje5_2= Polje5.getText().substring(pos5_1);} catch (Exception e) {}}

        try {pos10_1 = Polje1.getLineStartOffset(1) ; Polje10_1= Polje1.getText().substring(0,pos10_1-1); }
        catch (Exception ep) {Polje10_1="";}
        try {pos10_2 = Polje1.getLineStartOffset(2) ; Polje10_2= Polje1.getText().substring(pos10_1,pos10_2-1);Polje10_3= Polje1.getText().substring(pos10_2);}
        catch (Exception ep) {try {Polje10_2= Polje1.getText().substring(pos10_1);} catch (Exception e) {} Polje10_3=" ";}

                             // Slot map: 0 amount; 1-3 payer lines; 4 and 6 payer reference; 5
                             // payer IBAN; 7-9 recipient lines; 10 and 12 recipient reference; 11
                             // recipient IBAN; 14 purpose; 15 date; 17 sifnam.
                             wparm[0] =  Polje0.getText();
                             wparm[1] =  Polje1_1;
                             wparm[2] =  Polje1_2;
                             wparm[3] =  Polje1_3;
                             wparm[4] =  Polje2.getText();
                             wparm[5] =  Polje3.getText();
                             wparm[6] =  Polje4.getText();
                             wparm[7] =  Polje5_1;
                             wparm[8] =  Polje5_2;
                             wparm[9] =  Polje5_3;
                             wparm[10]=  Polje6.getText();
                             wparm[11]=  Polje7.getText();
                             wparm[12]=  Polje8.getText();
                             wparm[14]=  Polje10.getText();
                             wparm[15]=  Polje11.getText();
                             wparm[17]=  Polje13.getText();

      } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }
      return wparm;
  }

    /**
     * Inserts the form as one tvirman row in a single transaction. On any failure the transaction
     * is rolled back, auto-commit is restored, and the message is rethrown as a plain Exception.
     */
    public void DodajVirmanPM() throws Exception {
     int  pint=0;
     try {
          // Auto-commit is turned off so that the number lookup and the insert are committed
          // together, or not at all.
          con.setAutoCommit(false);
          String [] polja = PokupiPolja();

          int kontrola_iban_a=Fun.GetChk(con, w_poduzece,"Li03p14",1,1);
          // Both IBANs are checked only when the company setting is 1 and the override box is
          // unticked. Focus moves to the failing field before the exception goes to the button
          // handler.
          if (!nokont.isSelected() && kontrola_iban_a == 1) {
            if (!IBAN.isValid(polja[5])) {
                Polje3.requestFocusInWindow();
                throw new Exception("IBAN platitelja nije ispravan");
            }
            if (!IBAN.isValid(polja[11])) {
                Polje7.requestFocusInWindow();
                throw new Exception("IBAN primatelja nije ispravan");
            }
          }


          // treba izdvojiti redni broj
          String sqlred = "select  max(redbru) from  tvirman  where poduzece = ?"
                                                        + "   and godina   = ?"
                                                        + "   and oj       = ?";
          // Numbers are scoped by company, year and oj, with w_trgovina used as the oj value.
          PreparedStatement stmt_max = con.prepareStatement(sqlred);
          stmt_max.setInt(1, Integer.parseInt(w_poduzece));
          stmt_max.setInt(2, Integer.parseInt(w_godina));
          stmt_max.setInt(3, Integer.parseInt(w_trgovina));
          ResultSet rsm      = stmt_max.executeQuery();
          if (rsm.next())   {
            redbru_pm=Fun.myGetInt  (rsm,1);
            // A maximum below the 900000 range starts that range: for example 120 gives 900000,
            // and 900041 gives 900042.
            if (redbru_pm < 900000) redbru_pm = 900000;
            else                    redbru_pm+= 1;
          } else                    redbru_pm = 900000;

          rsm.close();
          stmt_max.close();

          // PostgreSQL-style sequence call; its value becomes the row's redni column and the key
          // used by the report and status queries.
          sqlred = "select nextval('tvirmanseq')";
          Statement stmt_red = con.createStatement();
          rsm      = stmt_red.executeQuery(sqlred);

          if (rsm.next())   {
            redni_pm=Fun.myGetLong  (rsm,1);
          }
          rsm.close();
          stmt_red.close();

          // insert u tvirman
          PreparedStatement  stmtins  =
          con.prepareStatement("insert into tvirman (  poduzece,  godina  ,  oj      ,  "+
                                                         "redbru  ,  sifpar  ,  zad1    ,  "+
                                                         "sifzad  ,  invsif  ,  svrdoz  ,  "+
                                                         "svrdoz1 ,  pozivbr1,  pozivbr2,  "+
                                                         "iznos   ,  veza    ,  statprt ,  "+
                                                         "sysdat  ,  "                     +
                                                         "sifzir  ,  iban    ,  vrsta   ,  "+
                                                         "pm_ibanvl ,  pm_naziv1 ,  pm_naziv2 ,  "+
                                                         "pm_nazsjed,  pm_nazpart1,  pm_ulpart  , "+
                                                         "pm_nazmje  ,  pm_datum   ,  sifnam     ,  "+
                                                         "redni   ) "                               +
                                                         "values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?, 0, "+
                                                                " CURRENT_DATE,?,?, 1,?,?,?,?,?,?,?,?,?,?) ");

          stmtins.setInt    (1 ,Integer.parseInt(w_poduzece)); // poduzece
          stmtins.setInt    (2 ,Integer.parseInt(w_godina  )); // godina
          stmtins.setInt    (3 ,Integer.parseInt(w_trgovina)); // oj
          stmtins.setLong   (4 ,redbru_pm);                    // redbru

          stmtins.setInt    (5 ,0);                            // sifpar

          Fun.safeSetString (stmtins,6,polja[6], 20);          // zad1

          try {
            // The first two characters of Polje2 are dropped, so "xy05" passes "05" to
            // Fun.Str2Int. Text shorter than two characters makes substring throw, and 0 is
            // stored.
            pint = Fun.Str2Int(polja[4].substring(2));
          } catch (Exception  e) {
            pint = 0;
          }
          stmtins.setInt    (7 ,pint);                         //  sifzad


          try {
            // Slot 13 is always empty from PokupiPolja, so parseInt throws and invsif is stored as
            // 0.
            pint = Integer.parseInt(polja[13]);
          } catch (Exception  e) {
            pint = 0;
          }
          stmtins.setInt    (8 ,pint);                         //  invsif


          String        svr1="",svr2="";
          // The purpose is split at 30 characters across two columns: 45 characters give 30 in
          // svrdoz and 15 in svrdoz1. Both go through safeSetString with a limit of 30.
          if (polja[14].length()>30) {
              svr1=polja[14].substring(0,30);
              svr2=polja[14].substring(30);
          } else {
              svr1=polja[14];
          }

          Fun      .safeSetString (stmtins,9,svr1,  30);       //  svrdoz
          Fun      .safeSetString (stmtins,10,svr2, 30);       //  svrdoz1

          try {
            // The recipient reference model is handled like the payer one: the first two
            // characters are dropped, and 0 is stored if that fails.
            pint = Fun.Str2Int(polja[10].substring(2));
          } catch (Exception  e) {
            pint = 0;
          }
          stmtins.setInt    (11,pint);                         // pozivbr1

          Fun      .safeSetString (stmtins,12,polja[12],22);   // pozivbr2

          // The amount is parsed from the formatted text of Polje0, which carries grouping and two
          // decimals.
          stmtins.setDouble (13,MyDouble.parseDouble(polja[0]));

          // veza repeats redbru, so the row points to its own slip number.
          stmtins.setLong (14,redbru_pm);      // veza = redbru

          try {
            // The account-type code is taken from the text field linked to the combo, not from the
            // combo, and is 0 if it is empty or not numeric.
            pint = Integer.parseInt(w_matvir.getText());
          } catch (Exception  e) {
            pint = 0;
          }
          stmtins.setInt    (15,pint);                         // sifzir

          Fun      .safeSetString (stmtins, 16,polja[11],21);   // iban
          Fun      .safeSetString (stmtins, 17,polja[5],21);   // pm_ibanvl
          Fun      .safeSetString (stmtins, 18,polja[1],30);   // pm_naziv1
          Fun      .safeSetString (stmtins, 19,polja[2],30);   // pm_naziv2
          Fun      .safeSetString (stmtins, 20,polja[3],18);   // pm_nazsjed
          Fun      .safeSetString (stmtins, 21,polja[7],30);   // pm_nazpart1
          Fun      .safeSetString (stmtins, 22,polja[8],30);   // pm_ulpart
          Fun      .safeSetString (stmtins, 23,polja[9],30);   // pm_nazmje
          // The date text from Polje11 is converted with Fun.myTo_Date; a failure here rolls back
          // the whole insert.
          stmtins.setDate   (24,Fun.myTo_Date(polja[15]));     // pm_datum
          Fun      .safeSetString (stmtins, 25,polja[17],4);   // sifnam
          stmtins.setLong   (26,redni_pm);

          stmtins.executeUpdate();
          stmtins.close();
          // Commit comes before auto-commit is restored, and the success message shows the new
          // slip number.
          con.commit();
          con.setAutoCommit(true);
          poruka.setText(Fun.Convert("Virman spremljen pod brojem "+redbru_pm));
        } catch (Exception sqle) {
          try {
            // Rollback errors are swallowed so that the original error is the one reported.
            con.rollback();
            con.setAutoCommit(true);
          } catch (Exception e) {};
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          throw new Exception(sqle.getMessage());
        }
    }

  /**
   * Fills the recipient side from the ttipvir row of the chosen slip type: purpose, recipient
   * lines, references, IBAN and sifnam. If no row matches, the fields are left unchanged. Errors
   * are only printed.
   */
  public           void PokupiTip   (String   tipvir ) {
      try {
       String sql=
       "select  *  from  ttipvir  where poduzece= ?" +
       "   and tipvir  = ?";
       PreparedStatement stmt_read = con.prepareStatement(sql);
       stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
       stmt_read.setInt(2, Integer.parseInt(tipvir.trim()));
       ResultSet rs = stmt_read.executeQuery();
       if (rs.next()) {

           // The two purpose columns are joined with ", ", and the two recipient columns go on
           // separate lines so that PokupiPolja can split them again.
           Polje10 .setText (Fun. myGetString (rs,"svrdoz1").trim()+", "+Fun. myGetString (rs,"svrdoz2").trim());
           Polje5  .setText (Fun. myGetString (rs,"ukorist1").trim()+"\n"+Fun. myGetString (rs,"ukorist2").trim());
           Polje6  .setText (Fun. myGetString (rs,"pozivo1"));                 //  pozivbr
           Polje7  .setText (Fun. myGetString (rs,"iban"));                    // iban
           Polje8  .setText (Fun. myGetString (rs,"pozivo2"));                 //  pozivbr
           Polje13 .setText (Fun. myGetString (rs,"sifnam"));                  // sifnam
       }
        rs.close();
        stmt_read.close();
      }
      catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
      }
  }

  /**
   * Fills the payer side from tmatvir for the chosen account code. Polje1 gets three lines,
   * matching the three pieces PokupiPolja expects.
   */
  public           void PokupiMaticne   (String   matvir ) {
      try {
       String sql=
       "select  *  from  tmatvir  where poduzece= ?" +
       "   and sifzir  = ?";
       PreparedStatement stmt_read = con.prepareStatement(sql);
       stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
       stmt_read.setInt(2, Integer.parseInt(matvir.trim()));
       ResultSet rs = stmt_read.executeQuery();
       if (rs.next()) {

           Polje1  .setText (Fun. myGetString (rs,"naziv1").trim()+"\n"+
                             Fun. myGetString (rs,"naziv2").trim()+"\n"+
                             Fun. myGetString (rs,"nazsjed").trim());
           Polje3  .setText (Fun. myGetString (rs,"iban"));
           // The payer reference is poziv2 and poziv joined by a single space.
           Polje4  .setText (Fun. myGetString (rs,"poziv2").trim()+
                             " "+Fun. myGetString (rs,"poziv").trim());

       }
        rs.close();
        stmt_read.close();
      }
      catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
      }
  }


  /**
   * Empties the entry fields and the line pieces, and resets the amount to 0 and the date to
   * today. The combos, the checkbox and the partner codes are left as they are.
   */
  private   boolean clear_data() {
    Polje0.setValue (new Double    (  0));
    Polje1.setText  (new String    ( "" ));
    Polje2.setValue (new String    ( "" ));
    Polje3.setValue (new String    ( "" ));
    Polje4.setValue (new String    ( "" ));
    Polje5.setText  (new String    ( "" ));
    Polje6.setValue (new String    ( "" ));
    Polje7.setValue (new String    ( "" ));
    Polje8.setValue (new String    ( "" ));
    Polje10.setText (new String    ( "" ));
    Polje11.setValue(Fun.FormatDate(new Date(),dateFormat));
    Polje13.setValue(new String    ( "" ));

    Polje1_1="";Polje1_2="";Polje1_3="";
    Polje5_1="";Polje5_2="";Polje5_3="";
    Polje10_1="";Polje10_2="";Polje10_3="";

    aPolje1.setText   (" ");
    aPolje2.setText   (" ");
    aPolje3.setText   (" ");
    aPolje4.setText   (" ");
    aPolje5.setText   (" ");

    return true;
  }

  @Override
  public String GetNazivListe(){
    return "Virman_pm_";
  }

  @Override
  public String GetDocCreator(){
    return  "BLUE IIS 1.00 - Li03p14"  ;
  }

  @Override
  public String GetDocSubject(){
    return      "Virmani hub3a";
  }

  @Override
  public String GetNaslov(){
    return                          "[tampa virmana (HUB3) - pisa}a ma{ina";
  }

  @Override
  public String GetReportQuery(){
    // Selects only the row inserted by the last DodajVirmanPM, because redni_pm is appended to the
    // superclass query.
    return   GetPMReportQuery()  + redni_pm ;
  }
  @Override
  public String GetUpdStatQuery(){
    // Marks the last inserted row as printed. Before any add, redni_pm is 0.
    return   "update tvirman        "+
             "set daliprt = 0,       "+
             "statprt = 1  "+
             "where redni   = "+redni_pm ;
  }
  /**
   * Builds the three-line address text for a partner code and, as a side effect, sets w_iban. If
   * the partner is not found, it returns "" with w_iban empty. On any error it returns the code
   * followed by a not-found text.
   */
  private  String  getPartner(int sifpart) {
    String   result="";
     w_iban   = "";
    try {
        // Replaces the shared con field with a connection from IniXml, so later saves and lookups
        // use the new connection.
        con = IniXml.getConnection();
        String sql =
            "select        t1.nazpart1,       t1.nazpart2,       t1.ulpart  ,       t1.sifmje  ,       t1.oib     ,       t1.iban    ,        "  +
            "( select t2.nazmje from tmjesto t2 where t1.sifmje=t2.sifmje ) as nazmje "                                                             +
            "  from tpartner t1  "                                                                                                              +
            "   where        t1.sifpart  = ? "+
            " and t1.poduzece = ?";
            Fun.MyDebug("adresa"+sql);
              PreparedStatement stmt_read = con.prepareStatement(sql);
              stmt_read.setInt(1, sifpart);
              stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
              ResultSet rs = stmt_read.executeQuery();
              if (rs.next())
              {
                // Format: name, newline and space, street, space, newline and space, place code,
                // two spaces, place name, newline.
                result=
                Fun.myGetString  (rs,"nazpart1").trim()+"\n "+
                Fun.myGetString  (rs,"ulpart").trim()+" \n "+
                Fun.myGetInt     (rs,"sifmje")+"  "+
                Fun.myGetString  (rs,"nazmje").trim()+"\n";
                w_iban   = Fun.myGetString  (rs,"iban").trim();
              }

              rs.close();
              stmt_read.close();
              return result;
          }

          catch (Exception sqle)
          {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return sifpart+"-partner ne postoji !!";
          }
  }

  /**
   * The constructor already shows the frame, so the setVisible call here has no further effect.
   */
  public static void main(String[] args)   {
    try {
      Li03p14   frame = new Li03p14(args);
        frame.setVisible(true);
    }
    catch(Exception e) {
      e.printStackTrace();
      System.out.println("Error in main");
    }
  }
}
