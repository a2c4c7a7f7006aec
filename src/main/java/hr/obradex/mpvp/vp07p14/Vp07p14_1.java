/*
 * Builds and runs a Swing form that picks a range of processing numbers and a contact person for a
 * report, then hands them to Vp07p14_1p to print or to write as XML. The constructor reads
 * settings through IniXml, opens one JDBC connection kept in con, builds two XmFormLayout panels
 * and wires the buttons. PostaviObrade fills the range from the tobrada table, and PropKontakt
 * with GetMB reloads the saved contact and the company number mb. Print and XML share one handler;
 * the XML button only sets idexml and then clicks print. Closing the window closes con.
 */
package hr.obradex.mpvp.vp07p14;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.JBTextArea;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.RFormat;
import hr.obradex.util.Tobrada_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.text.MaskFormatter;

/**
 * One frame that owns its database connection for its whole life; every query, property read and
 * property write goes through con.
 */
public class  Vp07p14_1 extends MyJFrame implements ActionListener{
  public String w_prghelp      = "Vp07p14_1";     // sifra programa
  public String helpDirectory  = "";              // Direktorij za help
  public String databaseDirectory = "";              // Direktorij za database
  public String sNameOfPdf     = "";              // Naziv filea

  public String acrobatpath    = "";              // gdje je acrobat
  public String pdfDirectory   = "";              // Direktorij za pdf
  public String dbDriver       = "";              // JDBC driver
  public String dbUrl          = "";              // Connection string
  public String dbUser         = "";              // Korisnik baze
  public String dbPassword     = "";              // Lozinka baze
  public String dateFormat     = "";              // Format datuma
  public Connection con;
  public JFrame frame;
  /**
   * Seven startup codes copied from args by position, 0 to 6; they are used as query parameters,
   * property keys and the first entries of the report parameter array.
   */
  public                                          // parametri
  String p_poduzece  = "0",
         p_nivo      = "0",
         p_skladiste = "0",
         p_trgovina  = "0",
         p_godina    = "0",
         p_status    = "0",
         p_operater  = "",
         w_filter    = "";

  WindowEvent windowClosingEvent;
  
  protected JLabel poruka;
  
  public  String werrmsg = " ";
  
  /**
   * Range fields: w_odobr holds the first processing number and w_doobr the last, each also tied
   * to a Tobrada_Combo.
   */
  public JFormattedTextField w_odobr, w_doobr ;
  public Tobrada_Combo       Codobr, Cdoobr ;
  JButton wstampa; 
  JFormattedTextField w_ime, w_prezime, w_email;
  JBTextArea w_napomena;
  /**
   * Set only by the XML button and cleared in the print handler's finally block; it picks whether
   * printing also asks for an output file.
   */
  boolean idexml = false;
  /**
   * Company registration number used in the default XML file name; it stays empty if GetMB finds
   * no row.
   */
  String  mb     = "";
  
  /**
   * Needs at least seven arguments; fewer make args[6] throw before any window exists.
   */
  public Vp07p14_1(String[] args){
    super.setTitle("Obrazac PPO");
    frame = this;
    p_poduzece   = args[0] ; // sifra poduzeca
    p_nivo       = args[1] ; // nivo
    p_skladiste  = args[2] ; // skladiste
    p_trgovina   = args[3] ; // trgovina
    p_godina     = args[4] ; // godina
    p_status     = args[5] ; // status
    p_operater   = args[6] ; // operater
    try	{
      // A failure to load the settings is only printed, so the reads below then fall back to their
      // given defaults.
      IniXml.IniXml();
    }
    catch (Exception ep) { ep.printStackTrace(); }
    helpDirectory  = IniXml.opcije.get   ("helpDirectory" , "undef");
    databaseDirectory= IniXml.opcije.get ("databaseDirectory" , "undef");
    pdfDirectory   = IniXml.opcije.get   ("pdfDirectory"   , "undef");
    acrobatpath    = IniXml.opcije.get   ("acrobatpath"    , "undef");
    
    dbDriver       = IniXml.opcije.get   ("dbDriver"       , "undef");
    dbUrl          = IniXml.opcije.get   ("dbUrl"          , "undef");
    dbUser         = IniXml.opcije.get   ("dbUser"         , "undef");
    dbPassword     = IniXml.opcije.get   ("dbPassword"     , "undef");
    dateFormat     = IniXml.opcije.get   ("dateFormat"     , "dd/MM/yyyy");
    try{
      // Step 1: Load the JDBC driver
      String databaseDriverName = dbDriver;
      System.out.println(databaseDriverName);
      // The driver class named in the settings is loaded by reflection before DriverManager is
      // asked for the connection.
      Class.forName(databaseDriverName).newInstance();
      // Step 2: Establish the connection to the database
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch(Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      // If the driver or the connection fails, the user is told and the constructor stops here,
      // so main does not show the window.
      Fun.ErrDialog(frame, sqle.getMessage());
      throw new RuntimeException(sqle);
    }
    // The Izlaz button sends its event here too, so both ways of leaving close con before the
    // frame is disposed.
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        try { con.close();}catch (Exception e1) {}
        frame.dispose();
      }
    });
    setSize(400,150);
    Fun.center(this);
    DecimalFormat f_num6 = new DecimalFormat ("#####0");
    MaskFormatter f_ime= null;
    MaskFormatter f_prezime= null;
    MaskFormatter f_email= null;
    try {
      // Twenty '*' positions accept any character, and the space placeholder pads unused
      // positions, which is why every read of these fields is trimmed.
      f_ime = new MaskFormatter("********************");
      f_ime.setPlaceholderCharacter(' ');
      f_prezime = new MaskFormatter("********************");
      f_prezime.setPlaceholderCharacter(' ');
      f_email = new MaskFormatter("****************************************");
      // The e-mail mask holds 40 positions, limited to letters, digits, space and . @ - _.
      f_email.setValidCharacters(" .@-_0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ");
      f_email.setPlaceholderCharacter(' ');
    } catch (ParseException e1) {
        e1.printStackTrace();
    }
    
    w_odobr    = new JFormattedTextField(f_num6);
    w_doobr    = new JFormattedTextField(f_num6);
    // Each combo gets its range field and the company, year and shop codes; the second is built
    // with true and the first with false.
    Codobr     = new Tobrada_Combo(w_odobr, 15, p_poduzece, p_godina, p_trgovina,false);
    Cdoobr     = new Tobrada_Combo(w_doobr, 15, p_poduzece, p_godina, p_trgovina,true);
    
    w_ime        = new        JFormattedTextField(f_ime);
    w_prezime    = new        JFormattedTextField(f_prezime);
    w_email      = new        JFormattedTextField(f_email);
    w_napomena   = new        JBTextArea(4, 60);
    w_napomena.setLineWrap(true);
    // The note starts as one space, and the formatted fields get an empty String value, so each
    // widget has a value before the saved contact is loaded.
    w_napomena.setText(" ");       
    JScrollPane napomena_pane   = new JScrollPane(w_napomena);
    
    w_ime.setValue(new String(""));
    w_prezime.setValue(new String(""));
    w_email.setValue(new String(""));

    // LABELE
    JLabel         l_odobr    = new          JLabel(Fun.Convert("Od obrade"));
    JLabel         l_doobr    = new          JLabel(Fun.Convert("do"));
    JLabel         l_ime      = new          JLabel("Ime");
    JLabel         l_prezime  = new          JLabel("Prezime");
    JLabel         l_email    = new          JLabel("E-mail");
    JLabel         l_napomena = new          JLabel("Napomena");
  
   //GUMBI
    JButton wcancel = new JButton("Izlaz");
    JButton whelp   = new JButton("Pomo\u0107");
    JButton wxml    = new JButton("XML");
// Asociiranje labela s kontrolama zbog pristupanja kontrolama pomoću mnemonika
    l_odobr.setLabelFor(w_odobr);
    l_doobr.setLabelFor(w_doobr);
    l_ime.setLabelFor(w_ime);
    l_prezime.setLabelFor(w_prezime);
    l_email.setLabelFor(w_email);

    // ToolTipovi
    w_odobr.setToolTipText(Fun.Convert("Od obrade pdv-a"));
    w_doobr.setToolTipText("Do obrade pdv-a");
    w_ime.setToolTipText("Ime odgovorne osobe");
    w_prezime.setToolTipText("Prezime odgovorne osobe");
    w_email.setToolTipText("E-mail odgovorne osobe");
    w_napomena.setToolTipText("Napomena na kraju obrasca");
    
    // Broj kolona
    w_odobr .setColumns(6);
    w_doobr .setColumns(6);
    w_ime .setColumns(30);
    w_prezime .setColumns(30);
    w_email .setColumns(30);
    
    // Poruka
    poruka   = new JLabel("                                       ");
    poruka.setHorizontalAlignment(JLabel.CENTER );
    poruka.setForeground(Color.green.darker());
    poruka.setBorder( BorderFactory.createEmptyBorder( 0, 0, 0, 0) );
    JPanel por = new JPanel();
    por.setLayout(new GridLayout(     ));
    por.add(poruka);
    por.setPreferredSize(new Dimension(  490, 20));
    // wstampa and poruka must exist before PostaviObrade, since it enables or disables wstampa and
    // writes to poruka.
    wstampa      = new JButton("\u0160tampa");
    PostaviObrade();
    whelp.setMnemonic('P');
    wcancel.setMnemonic('I');
    wstampa.setMnemonic('T');
    // Definiranje Panela
    JPanel         textControlsPane  = new JPanel( );
    JPanel         pkontakt          = new JPanel( );
    pkontakt.setBorder( new TitledBorder(null, "Obra\u010dun sastavio", TitledBorder.LEFT, TitledBorder.TOP));
    // +++++++++++++++++++++++ context form za zaglavlje +++++++++++++++++++++++++++++++++++++++++++++++++
    String[] constraints = {
    "l_odobr.top=form.top+20","l_odobr.left=form.left+20",
              "w_odobr.vcenter=l_odobr.vcenter", "w_odobr.left=l_odobr.right+8",
    "Codobr.vcenter=l_odobr.vcenter","Codobr.left=w_odobr.right+8","Codobr.right=form.right-20",
    "l_doobr.top=l_odobr.bottom+14","l_doobr.left=l_odobr.left",
              "w_doobr.vcenter=l_doobr.vcenter", "w_doobr.left=w_odobr.left",
    "Cdoobr.vcenter=l_doobr.vcenter","Cdoobr.left=Codobr.left","Cdoobr.right=Codobr.right",
    "pkontakt.top=l_doobr.bottom+12","pkontakt.left=form.left+10","pkontakt.right=form.right-10","pkontakt.bottom=por.top-10",
    "por.bottom=wcancel.top-4" , "por.hcenter=form.hcenter",
    "wcancel.bottom=form.bottom-8", "wcancel.right=form.hcenter",
    "wstampa.bottom=wcancel.bottom" , "wstampa.top=wcancel.top" , "wstampa.right=wcancel.left-4",
    "whelp.bottom=wcancel.bottom" , "whelp.top=wcancel.top" , "whelp.left=wcancel.right+4",
    "wxml.bottom=wcancel.bottom" , "wxml.top=wcancel.top" , "wxml.left=whelp.right+4"
  };
    
    // Each constraint names a widget, so the name given to add below must match the names in these
    // strings exactly, or that widget is not placed.
    XmFormLayout mfm = new XmFormLayout(constraints);  
    textControlsPane.setLayout(mfm);
//  +++++++++++++++++++++++ context form za kontakt +++++++++++++++++++++++++++++++++++++++++++++++++
   String[] conkontakt = {
    "l_ime.top=form.top+8","l_ime.left=form.left+8",
                "w_ime.vcenter=l_ime.vcenter","w_ime.left=w_prezime.left",
    "l_prezime.top=l_ime.bottom+8","l_prezime.left=l_ime.left",
                "w_prezime.vcenter=l_prezime.vcenter", "w_prezime.left=l_prezime.right+8",
    "l_email.top=l_prezime.bottom+8","l_email.left=l_ime.left",
                "w_email.vcenter=l_email.vcenter","w_email.left=w_ime.left","w_email.right=form.right-8",
    "l_napomena.top=l_email.bottom+8","l_napomena.left=l_ime.left",
    "napomena_pane.top=l_napomena.bottom+4","napomena_pane.left=form.left+8",
    "napomena_pane.bottom=form.bottom-8","napomena_pane.right=form.right-8"
  };
    
   // The contact panel has its own layout; w_ime.left follows w_prezime.left, so the first field
   // lines up with the second.
   XmFormLayout mfkontakt = new XmFormLayout(conkontakt);  
   mfkontakt.setDebug(false);
   pkontakt.setLayout(mfkontakt);
//  +++++++++++++++++++++++ dodavanje elemenata za broj zaglavlja +++++++++++++++++++++++++++++++++++++++++++++++++
    textControlsPane.add("l_odobr", l_odobr);
    textControlsPane.add("l_doobr", l_doobr);
    textControlsPane.add("w_odobr", w_odobr);
    textControlsPane.add("w_doobr", w_doobr);
    textControlsPane.add("Codobr", Codobr);
    textControlsPane.add("Cdoobr", Cdoobr);
    textControlsPane.add("pkontakt", pkontakt);
    textControlsPane.add("por", por);
    textControlsPane.add("wstampa", wstampa);
    textControlsPane.add("wcancel", wcancel);
    textControlsPane.add("whelp"   , whelp);
    textControlsPane.add("wxml"   , wxml);
//  +++++++++++++++++++++++ dodavanje elemenata za kontakt  +++++++++++++++++++++++++++++++++++++++++++++++++
    pkontakt.add("l_ime", l_ime);
    pkontakt.add("w_ime", w_ime);
    pkontakt.add("l_prezime", l_prezime);
    pkontakt.add("w_prezime", w_prezime);
    pkontakt.add("l_email", l_email);
    pkontakt.add("w_email", w_email);
    pkontakt.add("l_napomena", l_napomena);
    pkontakt.add("napomena_pane", napomena_pane);
    try{
      // Loading the saved contact can fail on any query; the form still opens with empty fields
      // and the error is only printed.
      PropKontakt();
    } catch (Exception e1) {
        e1.printStackTrace();
    }
//  +++++++++++++++++++++++  akcije  +++++++++++++++++++++++++++++++++++++++++++++++++
    
//  STAMPAJ ...................................................................................       
    wstampa.addActionListener(new ActionListener() {
      // Validates the contact, saves it as user properties, asks for a file in XML mode, then runs
      // the report program with par.
      public void actionPerformed(ActionEvent e) {
        // There are 21 slots; only 0 to 14 are filled, and par[14], the output file, is set only
        // in XML mode.
        String [] par = {"","","","","","","","","","","","","","","","","","","","",""}; // polje parametara
        par[0]  = p_poduzece;
        par[1]  = p_nivo;
        par[2]  = p_skladiste;
        par[3]  = p_trgovina;
        par[4]  = p_godina;
        par[5]  = p_status;
        par[6]  = "Vp07p14_1p";
        try{
          par[7]  = p_operater;
          par[8]  = w_odobr.getText();
          par[9]  = w_doobr.getText();
          par[10]  = w_ime.getText().trim();
          par[11]  = w_prezime.getText().trim();
          par[12]  = w_email.getText().trim();
          par[13]  = w_napomena.getText().trim();
          
          // Ime and Prezime are required. An empty or all-space entry trims to length 0, moves
          // focus to the field and stops without saving or printing.
          if (par[10].length() == 0){
            w_ime.requestFocus();
            poruka.setText("Obavezan unos");
            return;
          }
          if (par[11].length() == 0){
            w_prezime.requestFocus();
            poruka.setText("Obavezan unos");
            return;
          }
          if (par[12].length() > 0){
            if ( par[12].indexOf('@') < 0 || par[12].indexOf('.',par[12].indexOf('@')) < 0 ){ 
              w_email.requestFocus();
              poruka.setText("E-mail adresa ne izgleda ispravno");
              return;
            }
          }
          // The contact is saved before the report runs, so it is kept even if printing fails or
          // the file dialog is cancelled.
          Fun.setUserProp(con, p_operater, w_prghelp ,"IME:"      ,w_ime.getText().trim());
          Fun.setUserProp(con, p_operater, w_prghelp ,"PREZIME:"  ,w_prezime.getText().trim());
          Fun.setUserProp(con, p_operater, w_prghelp ,"EMAIL:"    ,w_email.getText().trim());
          Fun.setUserProp(con, p_operater, w_prghelp ,"NAPOMENA:" ,w_napomena.getText().trim());
          if (idexml){
            String outFile = ""; 
            // The suggested name is built from mb, so it depends on GetMB having run in the
            // constructor.
            String outtmpl = "PPO_"+mb+"_"+
                             "01.xml";
            Component owner = w_odobr; 
            // Walks up the component parents to the enclosing Frame, which FileDialog needs as its
            // owner.
            while ( (owner!=null) && !(owner instanceof Frame)){
              owner = owner.getParent();
            }
            FileDialog saveFile = new FileDialog ((Frame)owner,"Zapis PPO obrasca u XML formatu",FileDialog.SAVE);
            // The last used directory is kept per operator under "savedir"; when none is stored, a
            // fixed default directory is offered.
            String defdir  = Fun.getUserProp(con, p_operater, w_prghelp ,"savedir").trim();
            if (defdir.compareTo("") == 0){
              defdir = "A:\\";
            }
            saveFile.setDirectory(defdir);
            saveFile.setFile(outtmpl);
            // A FileDialog is modal, so setVisible(true) returns only after the user closes it.
            saveFile.setVisible(true);
            saveFile.setVisible(false);
            if (saveFile.getFile() == null){
              // korisnik odustao
              return;
            }
            // Directory and file are joined as given, and the chosen directory is stored to be
            // offered next time.
            outFile = saveFile.getDirectory() + saveFile.getFile();
            Fun.setUserProp(con, p_operater, w_prghelp ,"savedir"  ,saveFile.getDirectory());
            par[14] = outFile;
          }
          // The report program gets par; a BMException from it is shown to the user, while any
          // other exception is only printed.
          Vp07p14_1p myprg = new Vp07p14_1p();
          myprg.main(par);
          poruka.setForeground(Color.green.darker());
          if (idexml){
            poruka.setText(Fun.Convert("XML uspje{no snimljen."));
          }else{
            poruka.setText(Fun.Convert("          ") );
          }
        } catch (BMException ep) {
          Fun.ErrDialog(frame, ep.getMessage());
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
          // idexml is cleared after every click, even after an error, a failed validation or a
          // cancelled dialog, so the next plain print click does not fall into the XML branch.
          idexml = false;
        }
      }
    });
    
//  CANCEL   ...............................................................................
    wcancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Relies on main having created windowClosingEvent before the frame is shown.
        frame.dispatchEvent(windowClosingEvent);
      }
    });
// HELP ..................................................................................
    whelp.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent event) {
        String[] ppp = new String[1];  // Predaja parametara
        // Help is the PDF named after w_prghelp in the help directory, opened through Fun.run.
        ppp[0]=helpDirectory + "/" + w_prghelp + ".pdf";
        try {
          Fun.run(ppp);
        }  catch (Exception e) { e.printStackTrace(); }
      } 
    });
 // XML .................................................................................
    wxml.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // The flag is set first and the click is queued with invokeLater, so the print handler
        // runs later on the event thread with idexml already true.
        idexml = true;
        SwingUtilities.invokeLater(new Runnable() {
          public void run() {
            wstampa.doClick();
         }
       });
      }
    });
    setContentPane(textControlsPane);

    // The final size replaces the earlier 400 by 150, and the frame is centered again for it.
    setSize(480,370);
    Fun.center(this);
    PostaviObrade();
  }

  public void actionPerformed(ActionEvent e) {

  }
  
  /**
   * Reads the lowest and highest non-zero broobr for the company, shop (oj) and year, and puts
   * them in the range fields.
   */
  public void PostaviObrade(){
    // Postavimo obrade min i max
    int odobr = 0;
    try{
      String sql = " select   min(broobr) as minobr,  max(broobr) as maxobr "+
                   " from tobrada "+
                   " where       poduzece = ?"+
                   "  and oj       = ?"+
                   "  and godina   = ?"+
                   "  and broobr   <> 0";
      // The query is parameterised, and the string codes go in through setString.
      PreparedStatement  stmt = con.prepareStatement (sql);
      stmt.setString(1, p_poduzece);
      stmt.setString(2, p_trgovina);
      stmt.setString(3, p_godina);
      ResultSet rs   = stmt.executeQuery();
      // An aggregate query returns one row even when nothing matches, so this branch normally runs
      // and stores whatever myGetInt gives for the minimum and maximum.
      if (rs.next()){
         odobr = Fun.myGetInt(rs,1);
         w_odobr.setValue(new Integer(odobr));
         w_doobr.setValue(new Integer(Fun.myGetInt(rs,2)));
      }
      // A minimum of 0 is read as no processing this year, and printing is switched off until a
      // later call finds some.
      if (odobr == 0){
        wstampa.setEnabled(false);
        poruka.setText("Ne postoje obrade u teku\u0107oj godini.");
      }else{
        wstampa.setEnabled(true);
        poruka.setText(" ");
      }
      rs.close();
      stmt.close();
    } catch(Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
  }
  
  /**
   * GetMB runs first so mb is ready; the four contact values are read back under the same keys the
   * print handler saves them with.
   */
  private void PropKontakt () throws Exception{
    GetMB();
    w_ime.setValue(Fun.getUserProp(con, p_operater, w_prghelp ,"IME:").trim());
    w_prezime.setValue(Fun.getUserProp(con, p_operater, w_prghelp ,"PREZIME:").trim());
    w_email.setValue(Fun.getUserProp(con, p_operater, w_prghelp ,"EMAIL:").trim());
    w_napomena.setText(Fun.getUserProp(con, p_operater, w_prghelp ,"NAPOMENA:").trim());
  }

  // Dohvat matičnog broja poduzeća
  private void GetMB() throws Exception{
    String    sql =  
    " select matbroj "+
    "   from tpoduzec_od "+
    "  where poduzece = ?";
    // Looks up matbroj for the company code; with no matching row, mb keeps its earlier value.
    PreparedStatement stmt_read = con.prepareStatement(sql);
    stmt_read.setString(1, p_poduzece);
    ResultSet rs = stmt_read.executeQuery();
    if (rs.next()) { 
      mb = Fun.myGetString(rs,"matbroj").trim();
      // Zeros are put in front of the trimmed number before StrRight cuts it to 11 characters.
      mb = RFormat.StrRight("0000000000000"+mb,11);
    }
    rs.close();
    stmt_read.close();
  }
  
  /**
   * Any exception from the constructor, including the one thrown when the connection fails, is
   * caught here, so the window is never shown.
   */
  public static void main(String[] args) {
    try {
      Vp07p14_1 tf =new Vp07p14_1  (args);
      // The closing event is made before setVisible, so Izlaz can send it once the form is on
      // screen.
      tf.windowClosingEvent = new WindowEvent(tf, WindowEvent.WINDOW_CLOSING);
      tf.setVisible(true);
    } catch (Exception e) {
        e.printStackTrace();
        System.out.println("Error in main");
    } 
  }
}
