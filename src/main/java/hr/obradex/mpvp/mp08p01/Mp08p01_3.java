/*
 * Shows one business partner, read by code from the tpartner table, in a read-only Swing form, and
 * deletes that row when OK is pressed. main copies the first seven command-line arguments into
 * static fields, loads connection settings through IniXml and opens the shared static Connection
 * con, and only then builds the frame. That order lets the constructor read the record with con
 * and the company code already set. The constructor takes the partner code from args[7], fills the
 * fields from the selected row, lays out labels and fields on a grid and wires the buttons. The OK
 * handler calls del_partner, which deletes by the displayed code and the same company code, and
 * closing the window closes con.
 */
package hr.obradex.mpvp.mp08p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tmjesto_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

// ***********************************************************
// brisanje zapisa 
// ***********************************************************

public class Mp08p01_3 extends MyJFrame implements ActionListener {
  /**
   * Integer format shared by the partner code and owner fields. Grouping is switched off below so
   * that a code such as 12345 shows as "12345" with no separator, which matters because
   * del_partner sends the field text itself to the database.
   */
  private NumberFormat cijeli_brojevi;

  /**
   * Base name of the help PDF; the help button builds helpDirectory + "/" + this name + ".pdf", so
   * the file looked for is Mp08p01_3.pdf inside the help directory.
   */
  public static String     w_prghelp = "Mp08p01_3" ;
  /**
   * These settings are filled by main from IniXml before the frame is built; each lookup passes
   * "N/A" as its fallback value.
   */
  public static String     helpDirectory = "" ;
  public static String     databaseDirectory = "" ;
  public static String     sNameOfPdf = "" ;
  public static String     acrobatpath = "" ;
  public static String     pdfDirectory = "" ;
  public static String     dbDriver = "" ;
  public static String     dbUrl = "" ;
  public static String     dbUser = ""; 
  public static String     dbPassword = "" ;
  /**
   * Single connection shared by the constructor's read and by del_partner; main opens it and the
   * window-closing handler closes it.
   */
  public static Connection con;
  /**
   * Command-line parameters copied by main from args[0] to args[6]. p_poduzece is bound in both
   * the select and the delete, so only a row of this company code is shown or removed.
   */
  public static String     p_poduzece = "0";
  public static String     p_nivo     = "0";
  public static String     p_skladiste= "0";
  public static String     p_trgovina = "0";
  public static String     p_godina   = "0";
  public static String     p_status   = "0";
  public static String     p_operater = "" ;
  
  /**
   * Status line under the grid; the OK handler writes to it in green after a successful delete and
   * in red after a failed one.
   */
  protected JLabel      poruka ;
  
  public String werrmsg       = "";
  /**
   * Display fields for one tpartner row. All are made read-only in the constructor, and only
   * w_sifpart's text is read back, by del_partner.
   */
  public JFormattedTextField w_sifpart;
  public JFormattedTextField nazpart1;
  public JFormattedTextField nazpart2;
  public JFormattedTextField ulica;
  public JFormattedTextField sifmje;
  public JFormattedTextField nazmje;
  public JFormattedTextField tipira;
  public JFormattedTextField porbroj;
  public JFormattedTextField ziroracun;
  public JFormattedTextField kontakt;
  public JFormattedTextField telefon;
  public JFormattedTextField fax;
  public JFormattedTextField napomena;
  public JFormattedTextField email;
  public JFormattedTextField wurl;
  public JFormattedTextField vlapart;
  
  // konstruktor klase 
  public Mp08p01_3 (String args[]) throws ParseException {
    
    // Builds the whole window. args must hold at least eight entries, because args[7] is parsed as
    // the partner code and bound into the select; a non-numeric code makes Integer.parseInt throw
    // before any reading is tried.
    super.setTitle("Brisanje partnera");

    // varijable koje se odnose na formatiranje
    cijeli_brojevi = NumberFormat.getIntegerInstance ();
    cijeli_brojevi.setGroupingUsed (false);

    // An asterisk in a MaskFormatter mask accepts any character, so both masks limit only length.
    // The shorter mask serves place name, bank account, phone, fax and URL; the longer one serves
    // names, street, contact, note and e-mail.
    MaskFormatter mf_naziv = new MaskFormatter ("**************************************************");
    MaskFormatter mf_naziv250 = new MaskFormatter ("**********************************************************************************************************************************************************************************************************************************************************");
    
    // The place code field shows a plain integer with no grouping, so 10000 appears as "10000".
    DecimalFormat f_mjesto = new DecimalFormat ("####0");
    
    // formirane objekata za podatke ekrana

    w_sifpart     = new JFormattedTextField (cijeli_brojevi ); // u sifri je 5 znakova 
    nazpart1      = new JFormattedTextField (mf_naziv250 );
    nazpart2      = new JFormattedTextField (mf_naziv250 );
    ulica         = new JFormattedTextField (mf_naziv250 );

    sifmje        = new JFormattedTextField (f_mjesto );
    nazmje        = new JFormattedTextField (mf_naziv );
    // tipira and porbroj get no formatter of their own, so they show whatever value is set from
    // the row as plain text.
    tipira        = new JFormattedTextField ();
    porbroj       = new JFormattedTextField ();
    ziroracun     = new JFormattedTextField (mf_naziv );
    kontakt       = new JFormattedTextField (mf_naziv250 );
    telefon       = new JFormattedTextField (mf_naziv );
    fax           = new JFormattedTextField (mf_naziv );
    napomena      = new JFormattedTextField (mf_naziv250 );
    email         = new JFormattedTextField (mf_naziv250 );
    wurl          = new JFormattedTextField (mf_naziv );
    vlapart       = new JFormattedTextField (cijeli_brojevi ); // u sifri je 5 znakova 
     
    
    // Combo za odabir sifre / naziva mjesta
    Tmjesto_Combo Cmje = new Tmjesto_Combo (sifmje , 25 );

    //***************************************************** 
    //***************************************************** 
    //        Obilježja grafičkog okruženja (labele, ...) 

    JLabel w_sifpartLabel = new JLabel("Šifra partnera : ");
    JLabel nazpart1Label  = new JLabel("Naziv partnera : ");
    JLabel nazpart2Label  = new JLabel("", JLabel.RIGHT);
    JLabel ulicaLabel     = new JLabel("Ulica : ");
    JLabel mjestoLabel    = new JLabel("Mjesto : ");
    JLabel tipiraLabel    = new JLabel("Tip IRA : ");
    JLabel porbrojLabel   = new JLabel("Porezni broj : ");
    JLabel ziroracunLabel = new JLabel("Žiro račun : ");
    JLabel kontaktLabel   = new JLabel("Kontakt : ");
    JLabel telefonLabel   = new JLabel("Telefon : ");
    JLabel faxLabel       = new JLabel("Fax : ");
    JLabel napomenaLabel  = new JLabel("Napomena : ");
    JLabel emailLabel     = new JLabel("e-mail : ");
    JLabel wurlLabel      = new JLabel("URL : ");
    JLabel vlapartLabel   = new JLabel("Vlasnik partnera : ");

    // setLabelFor ties each label to its field, so pressing ALT with a mnemonic set below moves
    // focus to the field rather than to the label.
    w_sifpartLabel.setLabelFor(w_sifpart);
    nazpart1Label.setLabelFor(nazpart1);
    nazpart2Label.setLabelFor(nazpart2);
    ulicaLabel.setLabelFor(ulica);
    mjestoLabel.setLabelFor(sifmje);
    tipiraLabel.setLabelFor(tipira);
    porbrojLabel.setLabelFor(porbroj);
    ziroracunLabel.setLabelFor(ziroracun);
    kontaktLabel.setLabelFor(kontakt);
    telefonLabel.setLabelFor(telefon);
    faxLabel.setLabelFor(fax);
    napomenaLabel.setLabelFor(napomena);
    emailLabel.setLabelFor(email);
    wurlLabel.setLabelFor(wurl);
    vlapartLabel.setLabelFor(vlapart);
    
    w_sifpart.setToolTipText("Unosi se šifra poslovnog partnera");
    nazpart1.setToolTipText("Naziv partnera" );
    nazpart2.setToolTipText("Ako je naziv partnera dugačak možete nastaviti ovom redu" );
    ulica.setToolTipText("Ulica" );
    sifmje.setToolTipText("Mjesto" );
    tipira.setToolTipText("1 - poduzeće, 2 -obrtnik, 3 - van sustava PDV-a" );
    porbroj.setToolTipText("Porezni broj" );
    ziroracun.setToolTipText("Žiro račun" );
    kontakt.setToolTipText("Podaci o kontakt osobama" );
    telefon.setToolTipText("Telefonski broj/brojevi" );
    fax.setToolTipText("Telefonski broj fax-a" );
    napomena.setToolTipText("Napomena" );
    email.setToolTipText("e-mail adresa/adrese" );
    wurl.setToolTipText("URL adresa (www...)" );
    vlapart.setToolTipText("Vlasnik partnera, tj sifra partnera na kojeg }e biti izdana faktura");

    // u kanalu ALT + migone se na 
    w_sifpartLabel.setDisplayedMnemonic('I');
    nazpart1Label.setDisplayedMnemonic('N');
    tipiraLabel.setDisplayedMnemonic('T');  
    porbrojLabel.setDisplayedMnemonic('P');  
    ziroracunLabel.setDisplayedMnemonic('R');  

    // inicijalizacija vrijednosti kod forme     
    w_sifpart.setValue(new Integer(Integer.parseInt(args[7])));

    //==========================================================
    // Prvo inicijalno čitanje

   try {  // handle exceptions
      
        // The row is selected by both partner code and company code. The column positions read
        // below follow the tpartner column order: for example column 6 feeds sifmje, 15 feeds
        // tipira and 16 feeds vlapart, so changing the table's column order would shift values
        // into the wrong fields.
        String sql = "select * from tpartner where sifpart = ?  and poduzece = ?" ; 
          
        PreparedStatement stmt_read = con.prepareStatement(sql) ;
        // The code is bound as the raw args[7] string, not as the parsed Integer shown in
        // w_sifpart.
        stmt_read.setString(1, args[7]);
        stmt_read.setString(2, p_poduzece);
        ResultSet rs = stmt_read.executeQuery() ;
        // Only the first matching row is read; if none matches, every data field stays empty.
        if (rs.next()) {
              nazpart1.setValue(rs.getString(3));
              nazpart2.setValue(rs.getString(4));
              ulica.setValue(rs.getString(5));
              // A null place code leaves the field empty. A non-numeric one makes Integer.valueOf
              // throw here. The catch below then leaves every field after this one empty, and the
              // form still opens.
              String w_sifmje = rs.getString(6);
              sifmje.setValue(w_sifmje == null ? null : Integer.valueOf(w_sifmje));
              tipira.setValue(rs.getString(15));
              porbroj.setValue(rs.getString(14));
              ziroracun.setValue(rs.getString(7));
              kontakt.setValue(rs.getString(8));
              telefon.setValue(rs.getString(9));
              fax.setValue(rs.getString(10));
              napomena.setValue(rs.getString(11));
              email.setValue(rs.getString(12));
              wurl.setValue(rs.getString(13));
              // The owner code is also parsed as an Integer, with the same rule.
              String w_vlapart = rs.getString(16);
              vlapart.setValue(w_vlapart == null ? null : Integer.valueOf(w_vlapart));
              
        } else { 
        	poruka.setForeground(Color.red);
        	poruka.setText(
               Fun.Convert("Partner misteriozno nestao :)) "));       
        } // end of if (rs.next())    

        rs.close();
        stmt_read.close();
    } 
        catch(Exception sqle) {
        // Any exception in the read, whether from SQL or from parsing, is printed and swallowed,
        // so the rest of the constructor still builds and shows the window. This includes the case
        // where main could not open con.
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
    }

    // polja su samo za prikaz
    w_sifpart.setEditable(false);

    // Every field is set read-only because this window only confirms a delete; the record cannot
    // be changed here.
    nazpart1.setEditable(false);
    nazpart2.setEditable(false);
    ulica.setEditable(false);
    sifmje.setEditable(false);
    nazmje.setEditable(false);
    tipira.setEditable(false);
    porbroj.setEditable(false);
    ziroracun.setEditable(false);
    kontakt.setEditable(false);
    telefon.setEditable(false);
    fax.setEditable(false);
    napomena.setEditable(false);
    email.setEditable(false);
    wurl.setEditable(false);
    vlapart.setEditable(false);
    // Cmje is still placed on the grid, beside sifmje, but hidden, so only the numeric place code
    // is visible.
    Cmje.setVisible(false);

    // velicina inputa u slovima
    
    w_sifpart.setColumns (5);

    // Column counts set each field's preferred width in characters; pack() in main sizes the
    // window from these widths.
    nazpart1.setColumns (42);
    nazpart2.setColumns (42);
    ulica.setColumns (42);
    sifmje.setColumns (5);
    nazmje.setColumns (35);
    tipira.setColumns (2);
    porbroj.setColumns (9);
    telefon.setColumns (42);
    fax.setColumns (42);
    ziroracun.setColumns (42);
    email.setColumns (42);
    wurl.setColumns (42);
    kontakt.setColumns (42);
    napomena.setColumns(42);
    vlapart.setColumns(5);
  

    // poruka prema korisniku
    poruka = new JLabel(" ");
    // poruka starts as a single space so its row keeps a visible height before any message is
    // written.
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0)); 

     

    //*****************************************
    //*****************************************
    //             Block A

    // GUI grupira sve labele u lijevu kolonu

    JPanel textControlsPane = new JPanel();
    // One GridBagConstraints object is reused for every component; setConstraints copies its
    // current values. Each block therefore sets gridx, gridy, gridwidth and gridheight again
    // before adding the next component.
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    textControlsPane.setLayout(gridbag);

    // Labels go in column 0, one per row from 0 to 14, aligned right (EAST) so each sits against
    // its field in column 1.
    c.anchor = GridBagConstraints.EAST;
    
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0.0;
    c.weighty = 0.0;
    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifpartLabel, c);
    textControlsPane.add(w_sifpartLabel);

    // Nakon labele 2. redak
    c.gridx = 0;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(nazpart1Label, c);
    textControlsPane.add(nazpart1Label);

    // nazpart2Label   Nakon labele 3. redak
    c.gridx = 0;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(nazpart2Label, c);
    textControlsPane.add(nazpart2Label);

    // ulicaLabel Nakon labele 4. redak
    c.gridx = 0;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(ulicaLabel, c);
    textControlsPane.add(ulicaLabel);

    // mjestoLabel Nakon labele 5. redak
    c.gridx = 0;
    c.gridy = 4;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(mjestoLabel, c);
    textControlsPane.add(mjestoLabel);

    // tipiraLabel  Nakon labele 6. redak
    c.gridx = 0;
    c.gridy = 5;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(tipiraLabel, c);
    textControlsPane.add(tipiraLabel);

    // porbrojLabel  Nakon labele 7. redak
    c.gridx = 0;
    c.gridy = 6;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(porbrojLabel, c);
    textControlsPane.add(porbrojLabel);

    // ziroracunLabel Nakon labele 8. redak
    c.gridx = 0;
    c.gridy = 7;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(ziroracunLabel, c);
    textControlsPane.add(ziroracunLabel);

    // telefonLabel  Nakon labele 9. redak
    c.gridx = 0;
    c.gridy = 8;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(telefonLabel, c);
    textControlsPane.add(telefonLabel);

    // faxLabel  Nakon labele 10. redak
    c.gridx = 0;
    c.gridy = 9;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(faxLabel, c);
    textControlsPane.add(faxLabel);

    // emailLabel  Nakon labele 11. redak
    c.gridx = 0;
    c.gridy = 10;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(emailLabel, c);
    textControlsPane.add(emailLabel);

    // wurlLabel  Nakon labele 12. redak
    c.gridx = 0;
    c.gridy = 11;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(wurlLabel, c);
    textControlsPane.add(wurlLabel);

    // kontaktLabel  Nakon labele 13. redak
    c.gridx = 0;
    c.gridy = 12;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(kontaktLabel, c);
    textControlsPane.add(kontaktLabel);

    // napomenaLabel  Nakon labele 14. redak
    c.gridx = 0;
    c.gridy = 13;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(napomenaLabel, c);
    textControlsPane.add(napomenaLabel);

    // vlapartLabel  Nakon labele 15. redak
    c.gridx = 0;
    c.gridy = 14;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(vlapartLabel, c);
    textControlsPane.add(vlapartLabel);

    
    // Block B
    // desna strana za ulaz podataka



    c.anchor = GridBagConstraints.WEST;

    //=============================== 
    // w_sifpart
    c.gridx = 1;
    // Fields go in column 1 aligned left (WEST). Short code fields such as w_sifpart, tipira and
    // porbroj take one grid column, while the text fields span three.
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifpart, c);
    textControlsPane.add(w_sifpart);

    
    // nazpart1
    c.gridx = 1;
    c.gridy = 1;
    c.gridwidth = 3;
    c.gridheight = 1;
    gridbag.setConstraints(nazpart1, c);
    textControlsPane.add(nazpart1);

    // nazpart2
    c.gridx = 1;
    c.gridy = 2;
    c.gridwidth = 3;
    c.gridheight = 1;
    gridbag.setConstraints(nazpart2, c);
    textControlsPane.add(nazpart2);

    // ulica
    c.gridx = 1;
    c.gridy = 3;
    c.gridwidth = 3;
    c.gridheight = 1;
    gridbag.setConstraints(ulica, c);
    textControlsPane.add(ulica);

    // sifmje
    c.gridx = 1;
    c.gridy = 4;
    c.gridwidth = 3;
    c.gridheight = 1;
    gridbag.setConstraints(sifmje, c);
    textControlsPane.add(sifmje);

    //==========================
    // BlockC    COMBO za mjesto
    // 
    c.gridx = 2;
    // Column 2 of row 4 holds the hidden place combo next to sifmje.
    c.gridy = 4;
    c.gridwidth = 3;
    c.gridheight = 1;
    gridbag.setConstraints(Cmje, c);
    textControlsPane.add(Cmje);

    // tipira
    c.gridx = 1;
    c.gridy = 5;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(tipira, c);
    textControlsPane.add(tipira);

    // porbroj
    c.gridx = 1;
    c.gridy = 6;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(porbroj, c);
    textControlsPane.add(porbroj);

    // ziroracun
    c.gridx = 1;
    c.gridy = 7;
    c.gridwidth = 3;
    c.gridheight = 1;
    gridbag.setConstraints(ziroracun, c);
    textControlsPane.add(ziroracun);

    // telefon
    c.gridx = 1;
    c.gridy = 8;
    c.gridwidth = 3;
    c.gridheight = 1;
    gridbag.setConstraints(telefon, c);
    textControlsPane.add(telefon);

    // fax
    c.gridx = 1;
    c.gridy = 9;
    c.gridwidth = 3;
    c.gridheight = 1;
    gridbag.setConstraints(fax, c);
    textControlsPane.add(fax);

    // email
    c.gridx = 1;
    c.gridy = 10;
    c.gridwidth = 3;
    c.gridheight = 1;
    gridbag.setConstraints(email, c);
    textControlsPane.add(email);

    // wurl
    c.gridx = 1;
    c.gridy = 11;
    c.gridwidth = 3;
    c.gridheight = 1;
    gridbag.setConstraints(wurl, c);
    textControlsPane.add(wurl);

    // kontakt
    c.gridx = 1;
    c.gridy = 12;
    c.gridwidth = 3;
    c.gridheight = 1;
    gridbag.setConstraints(kontakt, c);
    textControlsPane.add(kontakt);
    
    // napomena
    c.gridx = 1;
    c.gridy = 13;
    c.gridwidth = 3;
    c.gridheight = 1;
    gridbag.setConstraints(napomena, c);
    textControlsPane.add(napomena);
    
    // vlapart
    c.gridx = 1;
    c.gridy = 14;
    c.gridwidth = 3;
    c.gridheight = 1;
    gridbag.setConstraints(vlapart, c);
    textControlsPane.add(vlapart);
    

    // Poruka u redu 15
    c.gridwidth = GridBagConstraints.REMAINDER;
    // The message row spans from column 0 to the end of the grid (REMAINDER) and is centred.
    c.anchor = GridBagConstraints.CENTER ;
    c.gridx = 0;
    c.gridy = 14;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);

    // border oko cijelog entry ekrana
    textControlsPane.setBorder(
       BorderFactory.createCompoundBorder(
                           BorderFactory.createTitledBorder(""),
                           BorderFactory.createEmptyBorder(5,5,5,5)));


   // The bordered grid is wrapped in a vertical BoxLayout panel, which the content pane stacks
   // above the row of buttons.
   JPanel  leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);

  // staviti gumbe na dnu ekrana 
  JPanel p = new JPanel();     
  JButton wok = new JButton("OK");
  JButton wcancel = new JButton(Fun.Convert("Clear"));
  JButton whelp = new JButton( Fun.Convert("Pomo}"));

  wok.setMnemonic(KeyEvent.VK_O);
  wcancel.setMnemonic(KeyEvent.VK_C);
  whelp.setMnemonic(KeyEvent.VK_H);

  // Listener  Brisanje partnera 
  wok.addActionListener (new ActionListener () {
    // Clears the previous message, then deletes. On success OK is disabled, so the same record
    // cannot be deleted twice from this window. Mp08p01.pomrefresh runs after either outcome.
    public void actionPerformed (ActionEvent e) {
       poruka.setText(" ");
       // del_partner returns false only when an exception was thrown while preparing or running
       // the delete.
       if (del_partner()) {
         poruka.setForeground(Color.green.darker());  
         poruka.setText(Fun.Convert("Podaci brisani !")); 
         wok.setEnabled(false);
        } else {
         poruka.setForeground(Color.red);
         poruka.setText(
         	 Fun.Convert("Brisanje neuspje{no => Neka ~udna gre{ka"));
       }

      // osvježi sadržaje liste      
      Mp08p01.pomrefresh();
    }	  // end of actionPerformed za gumb ok
  }); // kraj wok.addActionListener

  // hvatanje akcije po CLEAR gumbu
  wcancel.addActionListener (new ActionListener () {
    public void actionPerformed (ActionEvent e) {
         clear_data () ;
    }
  });

  // listener za help 
  whelp.addActionListener (new ActionListener () {
    public void actionPerformed (ActionEvent event) {
      String[] ppp = new String[1]; 
      // The help path is passed to Fun.run as a one-element array; any exception is printed and
      // the window stays open.
      ppp[0] = helpDirectory + "/" + w_prghelp  + ".pdf" ;
      
      try {
        Fun.run(ppp);
      } catch(Exception e) {
        e.printStackTrace();        
      }
    } //end of actionPerformed
  }) ; // end addActionListener za whelp
      

  p.add(wok);
  p.add(wcancel);
  p.add(whelp);
  BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
  p.setLayout(leftBox1);

  JPanel contentPane = new JPanel();
  BoxLayout box= new BoxLayout(contentPane, BoxLayout.Y_AXIS);
  contentPane.setLayout(box);
  contentPane.add(leftPane);
  contentPane.add(p);
  setContentPane(contentPane);
 }  //end of constructor Mp08p01_3


  public void actionPerformed (ActionEvent e) {

  }

  // -------------------------------------------------------------------------
  // reset labela ekrana 
  private boolean clear_data () {
     return true;
   }


  // -------------------------------------------------------------------------
  // brisanje zapisa
  private boolean del_partner () {
     // Deletes by the text shown in w_sifpart together with the company code. It returns true
     // whenever the statement runs, whatever number of rows it removed, and false after any
     // exception, which is printed first.
     try { // handle exceptions 
       // sifra partnera iz forme

       PreparedStatement stmt = con.prepareStatement
         ("delete from  tpartner  "
           + " where sifpart = ?" 
           + "  and poduzece = ?"); 
       // getText returns the formatted text, so this depends on grouping being off in
       // cijeli_brojevi; for example 12345 binds as "12345", with no separator.
       stmt.setString(1, w_sifpart.getText());
       stmt.setString(2, p_poduzece);

       stmt.executeUpdate () ;
 

       stmt.close(); // close statement 

       } catch(Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage()); 
          return false;
       } // end of exception handling

       return true ;

    }

  // moj_main

   public static void main(String args[]) throws ParseException {

  	 // The first seven arguments are stored before anything else runs, because the constructor
  	 // already uses p_poduzece when it reads the record. args[7], the partner code, is left for
  	 // the constructor.
  	 p_poduzece = args[0];    
	     p_nivo     = args[1];
       p_skladiste= args[2]; 
       p_trgovina = args[3]; 
       p_godina   = args[4]; 
       p_status   = args[5]; 
       p_operater = args[6]; 
       
      // inicijalizacija parametara  
      try {             
       // A failure while loading the settings is only printed; the lookups below run anyway.
       IniXml.IniXml() ; 
      } catch (Exception ep) {
         ep.printStackTrace () ;
      }   

      // Each setting receives "N/A" if the lookup falls back to its second argument.
      helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
      databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
      pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
      acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
      dbDriver = IniXml.opcije.get("dbDriver", "N/A");
      dbUrl = IniXml.opcije.get("dbUrl", "N/A");
      dbUser = IniXml.opcije.get("dbUser", "N/A");
      dbPassword = IniXml.opcije.get("dbPassword", "N/A");
  
      // Konstruiranje objekta za komunikaciju s bazom
      try {
           String databaseDriverName = dbDriver ;
           // Loading the driver class by name registers it with DriverManager, so getConnection
           // can find a driver for dbUrl. A failure here is printed, and con keeps whatever value
           // it had.
           Class.forName(databaseDriverName).newInstance();
           con = DriverManager.getConnection (dbUrl, dbUser, dbPassword);
      }
       catch(Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
      }
   	  
   
      // The frame is built only after con is opened, because the constructor reads the partner row
      // through that connection.
      JFrame frame = new Mp08p01_3(args);

        // Closing the window closes the shared connection; any error on close is printed.
        frame.addWindowListener (new WindowAdapter() {
          public void windowClosing (WindowEvent e) {
             try {
               con.close();
             } catch(Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
             }
          }   // end of windowClosing
        }) ;
       
      // pozicioniranje grafičkog sučelja
      frame.setLocation( 110, 130 );
      // pack sizes the frame from the preferred column widths; Fun.center is then called before
      // the frame is made visible.
      frame.pack();

      // Trick centra ekrana
      Fun.center (frame);

      frame.setVisible(true);

   } // end of main

 

} // end of class
