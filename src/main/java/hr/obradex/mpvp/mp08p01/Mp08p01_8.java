/*
 * Opens a read-only window that shows one business partner row from the tpartner table. main
 * copies the first seven arguments into static context fields, loads application options through
 * IniXml and opens the shared static JDBC connection con. Only then does it build the frame. The
 * constructor uses args[7] as the partner key and p_poduzece as the company key to query tpartner.
 * It fills the formatted fields, makes every field and combo non-editable, and arranges them with
 * XmFormLayout constraint strings that refer to components by the names given to add. Closing the
 * window closes con, so con and the statics must be set before the constructor runs.
 */
package hr.obradex.mpvp.mp08p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tdrzava_Combo;
import hr.obradex.util.Tmjesto_Combo;
import hr.obradex.util.Tpartner_Combo;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

public class Mp08p01_8 extends MyJFrame implements ActionListener {

  private  NumberFormat cijeli_brojevi; 



  /**
   * Base name of the help PDF: the help button builds helpDirectory + "/" + w_prghelp + ".pdf",
   * for example helpDirectory "/h" gives "/h/Mp08p01_8.pdf".
   */
  public static String w_prghelp = "Mp08p01_8";

  /**
   * These paths are set by main from the IniXml options, and each falls back to "N/A" when its key
   * is absent.
   */
  public static String helpDirectory="";
public static String databaseDirectory="";
  public static String sNameOfPdf="";
  public static String acrobatpath="";
  public static String pdfDirectory="";

  /**
   * Connection settings read by main. dbDriver is loaded by class name, and the other three go to
   * DriverManager.getConnection.
   */
  public static String dbDriver="";
  public static String dbUrl="";
  public static String dbUser="";
  public static String dbPassword="";
  /**
   * A single connection shared by main, the constructor query and the window-closing handler. If
   * opening it fails it stays null, and the constructor's prepareStatement then throws into its
   * catch, so the window opens with the data fields empty.
   */
  public static Connection con;
  /**
   * Filled in main from args[0] to args[6] in this order. p_poduzece is the company key that the
   * partner query binds and that is also passed to Tpartner_Combo.
   */
  public static String p_poduzece  = "0";
  public static String p_nivo  = "0";
  public static String p_skladiste = "0";
  public static String p_trgovina = "0";
  public static String p_godina = "0";
  public static String p_status = "0";
  public static String p_operater = "";

 /**
  * Message line shown at the bottom of the form inside the panel named "por". Error text is drawn
  * in red.
  */
 protected JLabel poruka;
 public String werrmsg = "";

  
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
   public JFormattedTextField tippart;
   public JFormattedTextField sifdrz;
   public JFormattedTextField oib; 
   public JFormattedTextField iban;
   public JFormattedTextField bic;
   
   public  Tdrzava_Combo Cdrzava;
   public  Tpartner_Combo Cvlapart;


  //my constructor
  public Mp08p01_8(String[] args) throws ParseException {


    super.setTitle("Partner info");
    
    // Each '*' in a MaskFormatter mask admits any one character, so the mask length caps how many
    // characters a field holds. mf_naziv250 is the long mask used for names, street, contact, note
    // and e-mail.
    MaskFormatter mf_naziv = new MaskFormatter("**************************************************");
    MaskFormatter mf_naziv250 = new MaskFormatter("**********************************************************************************************************************************************************************************************************************************************************");
    MaskFormatter f_naziv = new MaskFormatter("**************************************************");    

    // The '#' and '0' pattern prints whole numbers without grouping and with at least one digit,
    // so 1234 shows as "1234" and 0 shows as "0".
    DecimalFormat f_mjesto = new DecimalFormat("####0");
    // Partner type is limited to two characters of any kind.
    MaskFormatter f_tippart = new MaskFormatter("**");    
    DecimalFormat f_sifdrz = new DecimalFormat("##0");
    MaskFormatter f_oib = new MaskFormatter("******************************"); 

    
    //Formatted text fields
    w_sifpart = new JFormattedTextField(cijeli_brojevi);
    nazpart1 = new JFormattedTextField(mf_naziv250);
    nazpart2 = new JFormattedTextField(mf_naziv250);
    ulica = new JFormattedTextField(mf_naziv250);
    sifmje = new JFormattedTextField(f_mjesto);
    nazmje = new JFormattedTextField(mf_naziv);    
    tipira = new JFormattedTextField();
    porbroj = new JFormattedTextField();
    ziroracun = new JFormattedTextField(mf_naziv);   
    kontakt = new JFormattedTextField(mf_naziv250);
    telefon = new JFormattedTextField(mf_naziv);
    fax = new JFormattedTextField(mf_naziv);
    napomena = new JFormattedTextField(mf_naziv250);
    email = new JFormattedTextField(mf_naziv250);
    wurl = new JFormattedTextField(mf_naziv);    
    vlapart = new JFormattedTextField(cijeli_brojevi); 
    tippart = new JFormattedTextField(f_tippart);   
    sifdrz = new JFormattedTextField(f_sifdrz);    
    oib = new JFormattedTextField(f_oib);
    iban = new JFormattedTextField(f_naziv);  
    bic = new JFormattedTextField(f_naziv);  
   


    //Combo boxevi
    
    Tmjesto_Combo Cmje = new Tmjesto_Combo(sifmje,25);
    Tpartner_Combo Cvlapart = new Tpartner_Combo(vlapart,15,p_poduzece);
    Tdrzava_Combo Cdrzava = new Tdrzava_Combo(sifdrz); 



          //Labels
        JLabel w_sifpartLabel = new JLabel("Šifra partnera : ");
        JLabel nazpart1Label = new JLabel("Naziv partnera : ");
        JLabel nazpart2Label = new JLabel("",JLabel.RIGHT);
        JLabel ulicaLabel = new JLabel("Ulica : ");
        JLabel mjestoLabel = new JLabel("Mjesto : ");
        JLabel tipiraLabel = new JLabel("Tip IRA : ");
        JLabel porbrojLabel = new JLabel("Porezni broj : ");
        JLabel ziroracunLabel = new JLabel("Žiro račun : ");
        JLabel kontaktLabel = new JLabel("Kontakt : ");
        JLabel telefonLabel = new JLabel("Telefon : ");
        JLabel faxLabel = new JLabel("Fax : ");
        JLabel napomenaLabel = new JLabel("Napomena : ");
        JLabel emailLabel = new JLabel("e-mail : ");
        JLabel wurlLabel = new JLabel("URL : ");
        JLabel vlapartLabel = new JLabel("Vlasnik partnera : ");
        JLabel tippartLabel = new JLabel("Tip partnera : ");
        JLabel sifdrzLabel = new JLabel("Država : ");
        JLabel oibLabel = new JLabel("Osobni indentifikacijski broj : ");
        JLabel ibanLabel = new JLabel("IBAN : ");
        JLabel bicLabel = new JLabel("BIC/SWIFT : ");

     

        // Linking each label to its field lets the label mnemonics set below move keyboard focus
        // to that field.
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
        nazpart1.setToolTipText("Naziv partnera");
        nazpart2.setToolTipText("Ako je naziv partnera dugačak možete nastaviti ovom redu");
        ulica.setToolTipText("Ulica");
        sifmje.setToolTipText("Mjesto");
        tipira.setToolTipText("1 - poduzeće, 2 -obrtnik, 3 - van sustava PDV-a");
        porbroj.setToolTipText("Porezni broj");
        ziroracun.setToolTipText("Žiro račun");
        kontakt.setToolTipText("Podaci o kontakt osobama");
        telefon.setToolTipText("Telefonski broj/brojevi");
        fax.setToolTipText("Telefonski broj fax-a");
        napomena.setToolTipText("Napomena");
        email.setToolTipText("e-mail adresa/adrese");
        wurl.setToolTipText("URL adresa (www...)");
        vlapart.setToolTipText("Vlasnik partnera, tj sifra partnera na kojeg }e biti izdana faktura");

        w_sifpartLabel.setDisplayedMnemonic('I');
        nazpart1Label.setDisplayedMnemonic('N');
        tipiraLabel.setDisplayedMnemonic('T');
        porbrojLabel.setDisplayedMnemonic('P');    
        ziroracunLabel.setDisplayedMnemonic('R');

        // labela za poruke mora postojati prije citanja partnera
        poruka = new JLabel(" ");

        // popuni prozor podacima
        w_sifpart.setValue(new Integer(Integer.parseInt(args[7]))); 
        try{
           // The query matches on partner key and company together. Most values below are then
           // read by column position (3 to 16), so the column order of tpartner must match those
           // indexes. The last five are read by column name through Fun helpers.
           String sql = "select * from tpartner where sifpart = ?  and   poduzece = ?";
           PreparedStatement stmt_read=con.prepareStatement(sql);
           stmt_read.setString(1, args[7]);
           stmt_read.setString(2, p_poduzece);
           ResultSet rs=stmt_read.executeQuery();
             // Only the first matching row is used, and any further rows are ignored.
             if (rs.next()) { 
             
                 nazpart1.setValue(rs.getString(3));
                 nazpart2.setValue(rs.getString(4));
                 ulica.setValue(rs.getString(5));
                 // A null mjesto column leaves the field empty. Integer.valueOf throws on a
                 // non-numeric mjesto column. The catch below
                 // then stops filling, so every field after this line stays empty.
                 String w_sifmje = rs.getString(6);
                 sifmje.setValue(w_sifmje == null ? null : Integer.valueOf(w_sifmje));
                 
                 // The indexes here are not sequential: the IRA type comes from column 15 and the
                 // tax number from column 14.
                 tipira.setValue(rs.getString(15));
                 porbroj.setValue(rs.getString(14));
                 ziroracun.setValue(rs.getString(7));
                 kontakt.setValue(rs.getString(8));
                 telefon.setValue(rs.getString(9));
                 fax.setValue(rs.getString(10));
                 napomena.setValue(rs.getString(11));
                 email.setValue(rs.getString(12));
                 wurl.setValue(rs.getString(13));
                 // The same rule applies to the owner partner in column 16: a non-numeric
                 // value throws and leaves tippart, sifdrz, oib, iban and bic unfilled.
                 String w_vlapart = rs.getString(16);
                 vlapart.setValue(w_vlapart == null ? null : Integer.valueOf(w_vlapart));
                 // The remaining fields are read by column name, so their position in the table
                 // does not matter.
                 tippart.setValue(Fun.myGetString(rs,"tippart"));
                 // Fun.myGetInt supplies an int that is boxed so the field's DecimalFormat can
                 // display it.
                 sifdrz.setValue(new Integer(Fun.myGetInt(rs,"sifdrz"))); 
                 oib.setValue(Fun.myGetString(rs,"oib"));

                
                 iban.setValue(Fun.myGetString(rs,"iban"));  
                 bic.setValue(Fun.myGetString(rs,"bic"));

                 
             }else {
               // No row for this key and company: the fields stay empty and a red message explains
               // it.
               poruka.setForeground(Color.red);
               poruka.setText(Fun.Convert("Partner misteriozno nestao :)) "));
             }
          rs.close();
          stmt_read.close();  
        } catch (Exception sqle) {
              sqle.printStackTrace();   
              System.out.println(sqle.getMessage());
        }
        w_sifpart.setEditable(false);

        // promjeni sirine polja
        int iii = 5;    
        // setColumns sets each field's preferred width in character columns. Fields anchored to
        // form.right in the constraints are stretched to the form edge regardless.
        w_sifpart.setColumns(iii);
        nazpart1.setColumns(42);  
        nazpart2.setColumns(42); 
        ulica.setColumns(42);        
        sifmje.setColumns(5);
        nazmje.setColumns(35);          
        tipira.setColumns(2);
        porbroj.setColumns(9);
        telefon.setColumns(42);        
        fax.setColumns(42);        
        ziroracun.setColumns(42);

        email.setColumns(42);
        wurl.setColumns(42);  

        kontakt.setColumns(42);         
        napomena.setColumns(42); 
        vlapart.setColumns(5);
        
        // The window is view-only: every text field is made non-editable.
        w_sifpart.setEditable(false);
        nazpart1.setEditable(false);
        nazpart2.setEditable(false);
        ulica.setEditable(false);
        sifmje.setEditable(false);
        nazmje.setEditable(false);
        tipira.setEditable(false);
        porbroj.setEditable(false); 
        telefon.setEditable(false);      
        fax.setEditable(false);
        ziroracun.setEditable(false);        
        email.setEditable(false);
        wurl.setEditable(false); 
        kontakt.setEditable(false);
        napomena.setEditable(false);
        vlapart.setEditable(false);
        // getComponent(0) is the first child of the combo, and disabling it stops the user from
        // changing the selection.
        Cmje.getComponent(0).setEnabled(false);


        tippart.setEditable(false); 
        sifdrz.setEditable(false);      
        oib.setEditable(false);      
        iban.setEditable(false);
        bic.setEditable(false);
   
        // The combos beside the state, place and owner codes are disabled the same way, so no
        // control on the form accepts changes.
        Cdrzava.getComponent(0).setEnabled(false);
        Cmje.getComponent(0).setEnabled(false);
        Cvlapart.getComponent(0).setEnabled(false);        



    // The message sits alone in a one-cell GridLayout panel, so it fills the panel's 590 by 20
    // preferred size. The constraints keep that panel 10 pixels above the bottom of the form and
    // centred horizontally.
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(590,20));

    //buttons
    JButton wok = new JButton("OK");
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton whelp = new JButton(Fun.Convert("Pomo}"));
    
    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_C);
    whelp.setMnemonic(KeyEvent.VK_H);
    
    

    // OK only resets the message to a single space, the same text the label started with.
    wok.addActionListener (new ActionListener(){
         public void actionPerformed(ActionEvent e) {
            poruka.setText(" ");
         }
        });

    // Clear delegates to clear_data, and its result is not used.
    wcancel.addActionListener (new ActionListener(){
         public void actionPerformed(ActionEvent e) {
              clear_data();
           }

    });
    
    // Help passes a one-element array holding the PDF path to Fun.run, and any exception it throws
    // is printed instead of propagated.
    whelp.addActionListener (new ActionListener(){
         public void actionPerformed(ActionEvent evt) {

    String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};

                                                try {
                                                  Fun.run(ppp);
                                                } catch (Exception e) {
                                                  e.printStackTrace();
                                                }
         }
        });
    
   

    //Construct the first major panel, which will contain all the
    //text controls.
    JPanel textControlsPane = new JPanel();

    //Update this column whenever you add a gap in the east-west
    //direction.
    int w_x_koord=200;
    // All fields start 200 pixels from the left of the form, and the combos next to the short code
    // fields start at 300, leaving room for the five-column code field. Changing either value
    // moves a whole column.
    int w_x_koord1=300;
    // Each constraint ties an edge of a named component to the form or to another component. Rows
    // are chained with top = previous row's bottom + 6, with 10 below the place row. nazpart2 has
    // no label and sits under nazpart1Label at left 200, so it reads as a second line of the name.
    String [] constraints = {
      "w_sifpartLabel.top=form.top+10",
      "w_sifpartLabel.left=form.left+20",
      "w_sifpart.top=w_sifpartLabel.top",
      "w_sifpart.left=form.left+"+w_x_koord,
      
      "nazpart1Label.top=w_sifpartLabel.bottom+6",
      "nazpart1Label.left=form.left+20",
      "nazpart1.top=nazpart1Label.top",
      "nazpart1.left=form.left+"+w_x_koord,
      "nazpart1.right=form.right-20",
      
      "nazpart2.top=nazpart1Label.bottom+6",
      "nazpart2.left=form.left+"+w_x_koord,
      "nazpart2.right=form.right-20",
      
      "ulicaLabel.top=nazpart2.bottom+6",
      "ulicaLabel.left=form.left+20",
      "ulica.top=ulicaLabel.top",
      "ulica.left=form.left+"+w_x_koord,
      "ulica.right=form.right-20",
      
      "mjestoLabel.top=ulicaLabel.bottom+6",
      "mjestoLabel.left=form.left+20",
      "sifmje.top=mjestoLabel.top",
      "sifmje.left=form.left+"+w_x_koord,
      "Cmje.top=mjestoLabel.top",
      "Cmje.left=form.left+"+w_x_koord1,

      "sifdrzLabel.top=mjestoLabel.bottom+10",
      "sifdrzLabel.left=form.left+20",
      "sifdrz.top=sifdrzLabel.top",
      "sifdrz.left=form.left+"+w_x_koord, 
      "Cdrzava.top=sifdrzLabel.top",
      "Cdrzava.left=form.left+"+w_x_koord1,      
      
      "tipiraLabel.top=sifdrzLabel.bottom+6",
      "tipiraLabel.left=form.left+20",
      "tipira.top=tipiraLabel.top",
      "tipira.left=form.left+"+w_x_koord,
      
      "porbrojLabel.top=tipiraLabel.bottom+6",
      "porbrojLabel.left=form.left+20",
      "porbroj.top=porbrojLabel.top",
      "porbroj.left=form.left+"+w_x_koord,

      "oibLabel.top=porbrojLabel.bottom+6",
      "oibLabel.left=form.left+20",
      "oib.top=oibLabel.top",
      "oib.left=form.left+"+w_x_koord,            
      
      "ziroracunLabel.top=oibLabel.bottom+6",
      "ziroracunLabel.left=form.left+20",
      "ziroracun.top=ziroracunLabel.top",
      "ziroracun.left=form.left+"+w_x_koord,
   
      "ibanLabel.top=ziroracunLabel.bottom+6",
      "ibanLabel.left=form.left+20",
      "iban.top=ibanLabel.top",
      "iban.left=form.left+"+w_x_koord,             

      "bicLabel.top=ibanLabel.bottom+6",
      "bicLabel.left=form.left+20",
      "bic.top=bicLabel.top",
      "bic.left=form.left+"+w_x_koord,             


      "telefonLabel.top=bicLabel.bottom+6",
      "telefonLabel.left=form.left+20",
      "telefon.top=telefonLabel.top",
      "telefon.left=form.left+"+w_x_koord,      
      
      "faxLabel.top=telefonLabel.bottom+6",
      "faxLabel.left=form.left+20",
      "fax.top=faxLabel.top",
      "fax.left=form.left+"+w_x_koord,      
      
      "emailLabel.top=faxLabel.bottom+6",
      "emailLabel.left=form.left+20",
      "email.top=emailLabel.top",
      "email.left=form.left+"+w_x_koord,
      "email.right=form.right-20",      
      
      "wurlLabel.top=emailLabel.bottom+6",
      "wurlLabel.left=form.left+20",
      "wurl.top=wurlLabel.top",
      "wurl.left=form.left+"+w_x_koord,
      
      "kontaktLabel.top=wurlLabel.bottom+6",
      "kontaktLabel.left=form.left+20",
      "kontakt.top=kontaktLabel.top",
      "kontakt.left=form.left+"+w_x_koord,
      "kontakt.right=form.right-20",
      
      "napomenaLabel.top=kontaktLabel.bottom+6",
      "napomenaLabel.left=form.left+20",
      "napomena.top=napomenaLabel.top",
      "napomena.left=form.left+"+w_x_koord,
      "napomena.right=form.right-20",
      
      "vlapartLabel.top=napomenaLabel.bottom+6",
      "vlapartLabel.left=form.left+20",
      "vlapart.top=vlapartLabel.top",
      "vlapart.left=form.left+"+w_x_koord,
      "Cvlapart.top=vlapartLabel.top",
      "Cvlapart.left=form.left+"+w_x_koord1,

      "tippartLabel.top=vlapartLabel.bottom+6",
      "tippartLabel.left=form.left+20",
      "tippart.top=tippartLabel.top",
      "tippart.left=form.left+"+w_x_koord,      
      
      "por.bottom=form.bottom-10",
      "por.hcenter=form.hcenter",
      
       };


    
    // XmFormLayout resolves the names in the constraint strings against the names passed to add
    // below, so a renamed component must be renamed in both places.
    XmFormLayout mfm = new XmFormLayout(constraints);
    mfm.setDebug(false);
    textControlsPane.setLayout(mfm);
    // The form asks for 800 by 500, and pack in main sizes the window from this.
    textControlsPane.setPreferredSize(new Dimension(800,500));

 
    
    // The first add argument is the layout name that the constraints refer to, for example
    // "w_sifpart" in "w_sifpart.top=w_sifpartLabel.top".
    textControlsPane.add("w_sifpartLabel", w_sifpartLabel);
    textControlsPane.add("w_sifpart", w_sifpart);
    textControlsPane.add("nazpart1Label", nazpart1Label);
    textControlsPane.add("nazpart1", nazpart1);
    textControlsPane.add("nazpart2", nazpart2);
    textControlsPane.add("ulicaLabel", ulicaLabel);
    textControlsPane.add("ulica", ulica);
    textControlsPane.add("mjestoLabel", mjestoLabel);
    textControlsPane.add("sifmje", sifmje);
    textControlsPane.add("Cmje", Cmje);    
    textControlsPane.add("sifdrzLabel", sifdrzLabel);
    textControlsPane.add("sifdrz", sifdrz);
    textControlsPane.add("Cdrzava", Cdrzava);
    textControlsPane.add("tipiraLabel", tipiraLabel);
    textControlsPane.add("tipira", tipira);
    textControlsPane.add("porbrojLabel", porbrojLabel);
    textControlsPane.add("porbroj", porbroj);
    textControlsPane.add("oibLabel", oibLabel);
    textControlsPane.add("oib", oib);
    textControlsPane.add("ziroracunLabel", ziroracunLabel);
    textControlsPane.add("ziroracun", ziroracun);
    textControlsPane.add("ibanLabel", ibanLabel);
    textControlsPane.add("iban", iban);    
    textControlsPane.add("bicLabel", bicLabel);
    textControlsPane.add("bic", bic);    
    textControlsPane.add("telefonLabel", telefonLabel);
    textControlsPane.add("telefon", telefon);    
    textControlsPane.add("faxLabel", faxLabel);
    textControlsPane.add("fax", fax);    
    textControlsPane.add("emailLabel", emailLabel);
    textControlsPane.add("email", email);    
    textControlsPane.add("wurlLabel", wurlLabel);
    textControlsPane.add("wurl", wurl);    
    textControlsPane.add("kontaktLabel", kontaktLabel);
    textControlsPane.add("kontakt", kontakt);    
    textControlsPane.add("napomenaLabel", napomenaLabel);
    textControlsPane.add("napomena", napomena);        
    textControlsPane.add("vlapartLabel", vlapartLabel);
    textControlsPane.add("vlapart", vlapart);
    textControlsPane.add("Cvlapart", Cvlapart);    
    textControlsPane.add("tippartLabel", tippartLabel);
    textControlsPane.add("tippart", tippart);
    textControlsPane.add("por", por);    
   
    // The constraint-laid panel becomes the whole window content.
    setContentPane(textControlsPane);

   
   
  }


      /**
       * The buttons register their own anonymous listeners, so events from them do not reach this
       * method.
       */
      public void actionPerformed(ActionEvent e) {
      }

      
private boolean clear_data(){
  
  
  
  return true;
  
}

    /**
     * Glavna metoda programa Mp08p01_8
     */
public static void main(String[] args) throws ParseException {
  
      
   // dohvat ključa, šifre poslovnog partnera, operatera
 
   p_poduzece  = args[0];
   // args[0] to args[6] fill the shared context before the options and connection are loaded.
   // args[7] is left for the constructor as the partner key.
   p_nivo  = args[1];
   p_skladiste = args[2];
   p_trgovina = args[3];
   p_godina = args[4];
   p_status = args[5];
   p_operater = args[6];
 
   // dohvat parametara aplikacije
   try 
      {
       // Loads the application options. A failure is printed and execution continues to the option
       // reads below.
       IniXml.IniXml();
      } 
   catch (Exception ep)
      {
       ep.printStackTrace();
       }

    // Each lookup passes "N/A" as the default returned for a missing key.
    helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath","N/A");

    dbDriver = IniXml.opcije.get("dbDriver","N/A");
    dbUrl = IniXml.opcije.get("dbUrl","N/A");
    dbUser = IniXml.opcije.get("dbUser","N/A");
    dbPassword = IniXml.opcije.get("dbPassword","N/A");


    // otvaranje konekcije na bazu
    try {
      // The driver class is loaded by name before DriverManager is asked for a connection. Any
      // failure is printed and con stays null.
      String  databaseDriverName = dbDriver;
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
      } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
    }



  //Create and set up the window.
  JFrame frame = new  Mp08p01_8 (args);
  // The frame is built only after con is set. Closing the window closes con, and a failure there,
  // such as a null con, is printed.
  frame.addWindowListener(new WindowAdapter() {
         public void windowClosing(WindowEvent e)
      {
        // zatvaranje konekcije na bazu
          try {
                  con.close();
              } catch (Exception sqle) {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
          }
      }

  });



  //Display the window.

  frame.pack();
  // Centring happens after pack so that the frame's final size is known when its position is
  // computed.
  Fun.center(frame);
  frame.setVisible(true);
}

 }
