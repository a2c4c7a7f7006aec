/*
 * Shows a Swing window for producing the DI form, printed or as an XML file, for a company, level,
 * warehouse, shop, year and status passed in as arguments. The constructor reads settings through
 * IniXml and opens one JDBC connection that every handler shares; closing the window closes that
 * connection. It then builds and lays out the fields with XmFormLayout and loads the company's
 * registration number and the operator's stored contact details. The print and XML buttons copy
 * those values and the field contents into a 21-slot string array and pass it to Os20p22_1p.main.
 * Contact data and the last save directory are stored per operator through Fun.setUserProp and
 * read back with Fun.getUserProp.
 */
package hr.obradex.os.os20p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.RFormat;
import hr.obradex.util.TobradaOS_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;
import javax.swing.text.MaskFormatter;

public class Os20p22_1 extends MyJFrame implements ActionListener {

  /**
   * Serves two purposes: it names the help PDF, and it is the program key for every stored user
   * property.
   */
  public String w_prghelp = "Os20p22_1";

  public String helpDirectory   = "";
  public String databaseDirectory  = "";
  public String sNameOfPdf    = "";
  public String acrobatpath    = "";
  public String pdfDirectory   = "";
  public String dbDriver     = "";
  public String dbUrl       = "";
  public String dbUser      = "";
  public String dbPassword    = "";
  public String dateFormat    = "";

  public Connection con;

  public JFrame frame;

  /**
   * These context values arrive as the first seven arguments and are copied into slots 0 to 5 and
   * 7 of every parameter array sent to Os20p22_1p.
   */
  public String p_poduzece      = "0";
  public String p_nivo        = "0";
  public String p_skladiste      = "0";
  public String p_trgovina      = "0";
  public String p_godina      = "0";
  public String p_status      = "0";
  public String p_operater      = "";
  public String w_filter      = "";

  WindowEvent   windowClosingEvent;

  protected JLabel poruka;
  public String werrmsg         = " ";

  public JFormattedTextField w_brobrad;

  TobradaOS_Combo Cobrada;

  /**
   * Month used both in the query that finds processing runs and in the date range. It is not
   * changed after construction.
   */
  int i_mjesec = 0;

  public JFormattedTextField w_datumod;
  public JFormattedTextField w_datumdo;

  JButton wstampa;

  JFormattedTextField w_ime;
  JFormattedTextField w_prezime;
  JFormattedTextField w_telefon;
  JFormattedTextField w_fax;
  JFormattedTextField w_email;

  /**
   * Decides whether the print handler also saves contact details and asks for an XML target file.
   * It is reset to false after each successful run.
   */
  boolean idexml = false;
  /**
   * The company registration number from GetMB, used in the default XML file name. It stays empty
   * if the company row is missing, which gives "DI__01.xml".
   */
  String mb = "";


  // konstruktor =======================================================================================================================
  public Os20p22_1(String[] args) {

    super.setTitle("Obrazac DI");
    frame     = this;

    // postavim im varijable
    p_poduzece   = args[0];
    // The args array must hold at least seven elements, or this indexing throws before the window
    // exists.
    p_nivo     = args[1];
    p_skladiste   = args[2];
    p_trgovina   = args[3];
    p_godina   = args[4];
    p_status   = args[5];
    p_operater   = args[6];

    // konekcije na bazu ---------------------------------------------------------------------------------------------------------------
    try {
      // A parse failure is only printed. Each lookup below then falls back to its default: "undef"
      // for most keys and dd/MM/yyyy for the date format.
      IniXml.IniXml();   // dekodiraj XML INI file
    }
    catch (Exception ep) {
      ep.printStackTrace();
    }
    helpDirectory   = IniXml.opcije.get("helpDirectory","undef");
    databaseDirectory  = IniXml.opcije.get("databaseDirectory","undef");
    pdfDirectory    = IniXml.opcije.get("pdfDirectory","undef");
    acrobatpath      = IniXml.opcije.get("acrobatpath","undef");

    dbDriver       = IniXml.opcije.get("dbDriver","undef");
    dbUrl         = IniXml.opcije.get("dbUrl","undef");
    dbUser        = IniXml.opcije.get("dbUser","undef");
    dbPassword     = IniXml.opcije.get("dbPassword","undef");
    dateFormat    = IniXml.opcije.get("dateFormat","dd/MM/yyyy" );

    try {
      String databaseDriverName  = dbDriver;
      System.out.println(databaseDriverName);
      // Loads the driver class named in the settings before DriverManager is asked for a
      // connection.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      // If the connection fails, the constructor stops here, so no fields, buttons or content pane
      // are set up for this frame.
      return;
    }
    // konekcije na bazu ---------------------------------------------------------------------------------------------------------------
    addWindowListener(new WindowAdapter() {
      // Both the window close box and the Izlaz button end up here, because that button dispatches
      // a WINDOW_CLOSING event to this frame.
      public void windowClosing(WindowEvent e) {
        try {
          con.close();
        } catch (Exception e1) {}
        frame.dispose();
      }
    });

    this.setSize(400,150);      // prema defaultu komponiranja panela
    Fun.center(this);

    DecimalFormat f_num2 = new DecimalFormat("#0");
    DecimalFormat f_num6 = new DecimalFormat("#####0");
    MaskFormatter f_ime = null;
    MaskFormatter f_prezime = null;
    MaskFormatter f_telefon = null;
    MaskFormatter f_fax = null;
    MaskFormatter f_email = null;
    try {
      // Twenty free-form positions for each name. The blank placeholder pads unfilled positions
      // with spaces, which is why every read of these fields calls trim().
      f_ime = new MaskFormatter("********************");
      f_ime.setPlaceholderCharacter(' ');
      f_prezime = new MaskFormatter("********************");
      f_prezime.setPlaceholderCharacter(' ');
      // Telephone and fax each have their own formatter with this mask. The mask fixes the layout
      // to a plus sign, three digits, two in brackets and eight more. Only digits and spaces are
      // accepted in the * positions.
      f_telefon = new MaskFormatter("+***(**)********");
      f_telefon.setValidCharacters(" 0123456789");
      f_telefon.setPlaceholderCharacter(' ');
      f_fax = new MaskFormatter("+***(**)********");
      f_fax.setValidCharacters(" 0123456789");
      f_fax.setPlaceholderCharacter(' ');
      // Forty positions for the e-mail address, restricted to letters, digits and . @ - _ plus
      // space for the padding.
      f_email = new MaskFormatter("****************************************");
      f_email.setValidCharacters(" .@-_0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ");
      f_email.setPlaceholderCharacter(' ');
    } catch (ParseException e1) {
      e1.printStackTrace();
    }

    w_brobrad     = new JFormattedTextField( f_num6);
    Cobrada       = new TobradaOS_Combo(w_brobrad, 15, p_poduzece, p_godina, p_trgovina);

    w_datumod = new JFormattedTextField( new SimpleDateFormat( dateFormat ) );
    w_datumdo = new JFormattedTextField( new SimpleDateFormat( dateFormat ) );

    w_ime      = new JFormattedTextField( f_ime);
    w_prezime  = new JFormattedTextField( f_prezime);
    w_telefon  = new JFormattedTextField( f_telefon);
    w_fax      = new JFormattedTextField( f_fax);
    w_email    = new JFormattedTextField( f_email);

    // Giving each masked field an empty string value fixes its value type as String before stored
    // values are loaded.
    w_ime.setValue(new String(""));
    w_prezime.setValue(new String(""));
    w_telefon.setValue(new String(""));
    w_fax.setValue(new String(""));
    w_email.setValue(new String(""));

    JLabel l_odobr    = new JLabel( Fun.Convert("Broj obrade") );
    l_odobr.setLabelFor(w_brobrad);
    w_brobrad.setToolTipText(Fun.Convert("Od obrade pdv-a"));
    w_ime.setToolTipText(Fun.Convert("Ime odgovorne osobe"));
    w_prezime.setToolTipText(Fun.Convert("Prezime odgovorne osobe"));
    w_telefon.setToolTipText(Fun.Convert("Telefon odgovorne osobe"));
    w_fax.setToolTipText(Fun.Convert("Fax odgovorne osobe"));
    w_email.setToolTipText(Fun.Convert("E-mail odgovorne osobe"));

    w_brobrad.setColumns(6);
    w_ime.setColumns(30);
    w_prezime.setColumns(30);
    w_telefon.setColumns(30);
    w_fax.setColumns(30);
    w_email.setColumns(30);

    poruka = new JLabel("                                       ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.green.darker());
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));


    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(490,20));
    wstampa   = new JButton(Fun.Convert("[tampa"));
    JButton wcancel = new JButton(Fun.Convert("Izlaz"));
    JButton whelp   = new JButton(Fun.Convert("Pomo\u0107"));
    JButton wxml    = new JButton("XML");

    whelp.setMnemonic(KeyEvent.VK_P);
    wcancel.setMnemonic(KeyEvent.VK_I);
    wstampa.setMnemonic(KeyEvent.VK_T);

    // glavni panel na koji ce se dodati ostali paneli razlicitih namjena
    JPanel textControlsPane = new JPanel();

    JPanel pkontakt = new JPanel();
    pkontakt.setBorder(new TitledBorder(null,"Obra\u010dun sastavio",TitledBorder.LEFT, TitledBorder.TOP));


    // Each constraint pins one edge or centre of a named component to another component or to the
    // form. Those names must match the names used in the add calls below; for example, Codobr
    // refers to the Cobrada combo.
    String constraints[] =  {
      "l_odobr.top=form.top+20",
        "l_odobr.left=form.left+20",
        "w_brobrad.vcenter=l_odobr.vcenter",
        "w_brobrad.left=l_odobr.right+10",
        "Codobr.vcenter=l_odobr.vcenter",
        "Codobr.left=w_brobrad.right+8",
        "Codobr.right=form.right-20",
        "por.bottom=wcancel.top-4",
        "por.hcenter=form.hcenter",
        "wcancel.bottom=form.bottom-8",
        "wcancel.right=form.hcenter",
        "whelp.bottom=wcancel.bottom",
        "whelp.top=wcancel.top",
        "whelp.left=wcancel.right+4",
        "wxml.bottom=wcancel.bottom",
        "wxml.top=wcancel.top",
        "wxml.left=whelp.right+4"
    };

    XmFormLayout mfm = new XmFormLayout(constraints);
    textControlsPane.setLayout(mfm);
    textControlsPane.add("l_odobr", l_odobr);
    textControlsPane.add("w_brobrad", w_brobrad);
    textControlsPane.add("Codobr", Cobrada);
    textControlsPane.add("por", por);
    textControlsPane.add("wcancel",wcancel);
    textControlsPane.add("whelp",whelp);
    textControlsPane.add("wxml",wxml);

    try {
      // GetMB runs first. If the company is missing, its exception skips loading the contact
      // fields, and they stay empty.
      PropKontakt();
    } catch (Exception e1) {
      e1.printStackTrace();
    }

    // stampa
    wstampa.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Slot layout: 0 to 5 hold the context values, 6 the program name, 7 the operator, 9 the
        // output file, 11 and 12 the date range, and 13 to 17 the contact details. The XML button
        // also fills slot 8 with the processing number.
        String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        par[6] = "Os20p22_1p";
        try {
          // provjere
          par[7] = p_operater;
          par[11]= w_datumod.getText();
          par[12]= w_datumdo.getText();
          par[13]= w_ime.getText().trim();
          par[14]= w_prezime.getText().trim();
          par[15]= w_telefon.getText().trim();
          par[16]= w_fax.getText().trim();
          par[17]= w_email.getText().trim();

          if ( par[13].length() == 0 ) { w_ime.requestFocus(); poruka.setText("Obavezan unos"); return; }
          if ( par[14].length() == 0 ) { w_prezime.requestFocus(); poruka.setText("Obavezan unos"); return; }
          if ( par[17].length() > 0 ) {
            if ( par[17].indexOf('@') < 0 || par[17].indexOf('.',par[17].indexOf('@')) < 0 )  { w_email.requestFocus(); poruka.setText("E-mail adresa ne izgleda ispravno"); return; }
          }
          if (idexml) {
            // Contact values are stored before the dialog opens, so they are kept even if the user
            // then cancels the save.
            Fun.setUserProp(con, p_operater, w_prghelp, "IME:", w_ime.getText().trim());
            Fun.setUserProp(con, p_operater, w_prghelp, "PREZIME:", w_prezime.getText().trim());
            Fun.setUserProp(con, p_operater, w_prghelp, "TELEFON:", w_telefon.getText().trim());
            Fun.setUserProp(con, p_operater, w_prghelp, "FAX:", w_fax.getText().trim());
            Fun.setUserProp(con, p_operater, w_prghelp, "EMAIL:", w_email.getText().trim());
            String outFile = "";
            String outtmpl = "DI_"+mb+"_01.xml";
            Object w_mjesec = "test";
            Object fr =w_mjesec;

            FileDialog saveFile = new FileDialog(frame
                                                 , "Zapis Obrazca DI u XML formatu"
                                                 , FileDialog.SAVE);
            String _dir = Fun.getUserProp(con, p_operater, w_prghelp, "savedir" ).trim();
            // With no stored directory, the dialog opens on A:\ instead.
            if (_dir.compareTo("") == 0) _dir = "A:\\";
            saveFile.setDirectory(_dir);
            saveFile.setFile(outtmpl);
            // FileDialog is modal, so this call blocks until the user picks a file or cancels.
            // getFile returns null on cancel, and the handler then returns without running the
            // output.
            saveFile.setVisible(true);
            saveFile.setVisible(false);
            if (saveFile.getFile()==null) return;
            outFile = saveFile.getDirectory()+saveFile.getFile();
            // The chosen directory is remembered per operator and used as the next default.
            Fun.setUserProp(con, p_operater, w_prghelp, "savedir", saveFile.getDirectory() );
            par[9] = outFile;
          }

          Os20p22_1p myprg = new Os20p22_1p();
          myprg.main(par);

          poruka.setForeground(Color.green.darker());
          if (idexml)
            poruka.setText(Fun.Convert("XML uspje{no snimljen."));
          else
            poruka.setText(Fun.Convert("          "));
          // Resetting the flag means the next press of this button prints only, unless the flag is
          // set again.
          idexml = false;

        } catch (BMException ep) {
          Fun.ErrDialog(frame, ep.getMessage());
        } catch (Exception ex) {
          ex.printStackTrace();
        }

      }
    });

    // izlaz
    wcancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // windowClosingEvent is assigned in main after construction. This button therefore depends
        // on the frame having been started through main.
        frame.dispatchEvent(windowClosingEvent);
      }
    });

    // help ekran
    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent A) {
        String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
        try {
          Fun.run(ppp);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });

    wxml.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        par[6] = "Os20p22_1p";
        try {
          par[7] = p_operater;
          // The processing number is the only required input for XML. When it is empty, the
          // message asks for it but focus goes to the first-name field.
          par[8] = w_brobrad.getText();
          if ( par[8].length() == 0 ) { w_ime.requestFocus(); poruka.setText("Obavezan unos broja obrade"); return; }
          String outFile = "";
          String outtmpl = "DI_"+mb+"_01.xml";
          Object w_mjesec = "test";
          Object fr =w_mjesec;

          FileDialog saveFile = new FileDialog(frame
                                               , "Zapis Obrazca DI u XML formatu"
                                               , FileDialog.SAVE);
          String _dir = Fun.getUserProp(con, p_operater, w_prghelp, "savedir" ).trim();
          if (_dir.compareTo("") == 0) _dir = "A:\\";
          saveFile.setDirectory(_dir);
          saveFile.setFile(outtmpl);
          saveFile.setVisible(true);
          saveFile.setVisible(false);
          if (saveFile.getFile()==null) return;
          outFile = saveFile.getDirectory()+saveFile.getFile();
          Fun.setUserProp(con, p_operater, w_prghelp, "savedir", saveFile.getDirectory() );
          par[9] = outFile;
          Os20p22_1p myprg = new Os20p22_1p();
          myprg.main(par);
          poruka.setForeground(Color.green.darker());
          poruka.setText(Fun.Convert("XML uspje{no snimljen."));

        } catch (BMException ep) {
          Fun.ErrDialog(frame, ep.getMessage());
        } catch (Exception ex) {
          ex.printStackTrace();
        }
      }
    });
    // osnovni layout i postavljanje forme
    setContentPane(textControlsPane);
    // Resized and re-centred here because the content is now complete; the earlier size applied
    // before the panel existed.
    this.setSize(480,370);
    Fun.center(this);

    PostaviObrade();
    PostaviDatume();

  }

  public void actionPerformed(ActionEvent e) {
  }

  public void PostaviMjesec() {
  }

  public void PostaviObrade() {
    int odobr = 0;
    try {
      // The minimum of the non-zero processing numbers in tira for this company, unit
      // (p_trgovina), year and invoice month. Because it is an aggregate, the query returns one
      // row even when nothing matches.
      String sql =
        "select   min(broobr) as minobr,  " +
        "max(broobr) as maxobr  " +
        "from tira where       poduzece = ?"+
        "  and oj       = ?"+
        "  and godina   = ?"+
        "  and extract(month from datfak) = ?"+
        "  and broobr   <> 0";
      PreparedStatement stmt = con.prepareStatement(sql);
      stmt.setString(1, p_poduzece);
      stmt.setString(2, p_trgovina);
      stmt.setString(3, p_godina);
      stmt.setInt(4, i_mjesec);
      ResultSet rs = stmt.executeQuery();
      if (rs.next()) {
        odobr  = Fun.myGetInt(rs, 1);
      }
      // A result of 0 disables printing and asks the user to choose a processing run.
      if (odobr ==0 )  {
        wstampa.setEnabled(false);
        poruka.setText(Fun.Convert("Odaberite obradu"));
      }
      else {
        wstampa.setEnabled(true);
        poruka.setText(Fun.Convert(" "));
      }
      rs.close();
      stmt.close();
    }
    catch(Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
  }

  /**
   * Fills the date fields with the first and last day of month i_mjesec in year p_godina. For
   * example, with 2023 and 3: the day is set to 1, the month to index 2 and the year to 2023,
   * which gives 1 March. Adding a month gives 1 April, and subtracting a day gives 31 March.
   */
  public void PostaviDatume() {
    GregorianCalendar gc = new GregorianCalendar();
    java.util.Date o_od = new java.util.Date();
    java.util.Date o_do = new java.util.Date();
    try
    {
      gc.setTime( new java.util.Date() );
      // Setting day 1 first keeps the month step from spilling over. For example, the 31st of a
      // month moved to February would otherwise roll into March.
      gc.set(GregorianCalendar.DAY_OF_MONTH, 1);
      gc.set(GregorianCalendar.MONTH ,  i_mjesec-1 );
      gc.set(GregorianCalendar.YEAR, Fun.Str2Int(p_godina));
      o_od.setTime(gc.getTimeInMillis());
      gc.add(GregorianCalendar.MONTH, 1);
      gc.add(GregorianCalendar.DATE, -1);
      o_do.setTime(gc.getTimeInMillis());
      w_datumod.setValue(new Date(o_od.getTime()));
      w_datumdo.setValue(new Date(o_do.getTime()));
    }
    catch(Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
  }

  /**
   * Must run after the contact fields are created, since it writes their values. Each stored value
   * is trimmed before display.
   */
  private void PropKontakt() throws Exception {
    GetMB();
    w_ime.setValue(Fun.getUserProp(con, p_operater, w_prghelp, "IME:").trim());
    w_prezime.setValue(Fun.getUserProp(con, p_operater, w_prghelp, "PREZIME:").trim());
    w_telefon.setValue(Fun.getUserProp(con, p_operater, w_prghelp, "TELEFON:").trim());
    w_fax.setValue(Fun.getUserProp(con, p_operater, w_prghelp, "FAX:").trim());
    w_email.setValue(Fun.getUserProp(con, p_operater, w_prghelp, "EMAIL:").trim());
  }

  private void GetMB() throws Exception {
    String sql = " select matbroj    "+
      "from tpoduzec_od  where poduzece = ?";
    PreparedStatement stmt_read = con.prepareStatement(sql);
    stmt_read.setString(1, p_poduzece);
    ResultSet rs = stmt_read.executeQuery();
    if (rs.next()) {
      mb = Fun.myGetString(rs,"matbroj").trim();
      // Thirteen zeros are prepended to the trimmed number, and RFormat.StrRight is then called
      // with a length of 11.
      mb = RFormat.StrRight("0000000000000"+mb , 11);
      rs.close();
      stmt_read.close();
    }
    else {
      // A missing company row stops the contact loading in PropKontakt. The caller only prints the
      // exception.
      throw new BMException("Poduze\u0107e "+p_poduzece+" ne postoji!");
    }

  }

  public static void main(String[] args) {
    try {
      Os20p22_1 tf = new Os20p22_1(args);
      // The closing event is built once here and reused by every press of the exit button.
      tf.windowClosingEvent=new WindowEvent(tf, WindowEvent.WINDOW_CLOSING);
      tf.setVisible(true);

    }
    catch ( Exception e )
    {
      e.printStackTrace();
      System.out.println("Error in main");
    }
  }

}
