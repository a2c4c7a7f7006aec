/*
 * A Swing window that shows one goods-group row from table trobgrup, read-only, and deletes it
 * when the user confirms with OK. main stores positional arguments in static fields, loads options
 * through IniXml and opens the shared static JDBC connection con, then builds the frame. The
 * constructor needs con already open and args[7] holding the group code, because it queries the
 * row at once and fills the fields. OK runs three checks in order, then the delete; on success it
 * calls Mp18p01.pomrefresh and disables itself. Clear resets the fields, the help button opens a
 * PDF through Fun.run, and closing the window closes con.
 */
package hr.obradex.mpvp.mp18p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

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
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * Brisanje robnih grupa
 *
 */
public class Mp18p01_3 extends MyJFrame implements ActionListener {

  /**
   * Integer formatter with grouping turned off, so digits print without thousands separators.
   */
  private NumberFormat cijeli_brojevi;
  //****************  promenljive za komunikaciju **********************
  public static String w_prghelp = "Mp18p01_3";
  /**
   * Filled by main from IniXml options, with "N/A" when an option is absent; helpDirectory is the
   * base of the help PDF path.
   */
  public static String helpDirectory    = "";
  public static String databaseDirectory  = "";
  public static String sNameOfPdf  = "";
  public static String acrobatpath  = "";
  public static String pdfDirectory  = "";
  //
  public static String dbDriver   = "";
  public static String dbUrl      = "";
  public static String dbUser     = "";
  public static String dbPassword = "";
  // globalni connect
  public static Connection con;
  //****************  ulazne promenljive iz glavne forme **************
  public static String p_poduzece = "0";   
  /**
   * Set by main from args[1] to args[6]; of these fields, only p_poduzece is read here, bound as
   * the first parameter of every query and of the delete so that each one is limited to one
   * company.
   */
  public static String p_nivo = "0";
  public static String p_skladiste = "0";
  public static String p_trgovina = "0";
  public static String p_godina = "0";
  public static String p_status = "0";
  public static String p_operater = "";
  //******************************************************************
  //*********** globalne varijable klase  ****************************
  //******************************************************************
  protected JLabel poruka;
  public String werrmsg = "";
  //---------------------------------- 
  public JFormattedTextField w_sifrogr  ;
  public JFormattedTextField w_nazrogr  ;
  public JFormattedTextField w_sifkalo  ;
  public JFormattedTextField w_zalihe  ;
  public JFormattedTextField w_rabat  ;
  //---------------------------------- 
  
  @Override
  public void actionPerformed(ActionEvent e) {
  }
  //---------------------------------- 
  public Mp18p01_3(String[] args) throws ParseException {
    //*****************
         super.setTitle("Brisanje robne grupe");
    //*****************
         cijeli_brojevi = NumberFormat.getIntegerInstance();
         cijeli_brojevi.setGroupingUsed(false);    
    //*****************
    MaskFormatter mf_naziv250   = new MaskFormatter("**********************************************************************************************************************************************************************************************************************************************************");
    // "###0" formats whole numbers with no separators or decimals (1234 gives "1234"), "0" gives
    // at least one digit, and "##0.00" gives two decimals (5 gives "5.00").
    DecimalFormat  sifra        = new DecimalFormat("###0");
    DecimalFormat  status       = new DecimalFormat("0");
    DecimalFormat  stopa        = new DecimalFormat("##0.00");
    w_sifrogr         = new JFormattedTextField(sifra);
    w_nazrogr         = new JFormattedTextField(mf_naziv250);
    w_sifkalo         = new JFormattedTextField(sifra);
    w_zalihe          = new JFormattedTextField(status);
    w_rabat           = new JFormattedTextField(stopa);
    //-----------------------------
    w_sifrogr      .setValue(new Integer(0));
    w_nazrogr      .setValue(new String(""));
    w_sifkalo      .setValue(new Integer(0));
    w_zalihe       .setValue(new Integer(0));
    w_rabat        .setValue(new Double(0));
    //-----------------------------
    final JLabel l_sifrogr      = new JLabel(Fun.Convert("Robna grupa      "));
    final JLabel l_nazrogr      = new JLabel(Fun.Convert("Naziv            "));
    final JLabel l_sifkalo      = new JLabel(Fun.Convert("Stopa otpisa     "));
    final JLabel l_zalihe       = new JLabel(Fun.Convert("Da li zalihe     "));
    final JLabel l_rabat        = new JLabel(Fun.Convert("Rabat            "));
    l_sifrogr      .setLabelFor(w_sifrogr);
    l_nazrogr      .setLabelFor(w_nazrogr);
    l_sifkalo      .setLabelFor(w_sifkalo);
    l_zalihe       .setLabelFor(w_zalihe);
    l_rabat        .setLabelFor(w_rabat);
    //--------------------------------------------------------
    w_sifrogr     .setToolTipText(Fun.Convert("[ifra robne grupa"));
    w_nazrogr     .setToolTipText(Fun.Convert("Naziv robne grupe"));
    w_sifkalo     .setToolTipText(Fun.Convert("[ifra kala po kojem se vr{i otpis robe u maloprodaji"));
    w_zalihe      .setToolTipText(Fun.Convert("Da li se za tu robnu grupu u maloprodaji vode zalihe"));
    w_rabat       .setToolTipText(Fun.Convert("Rabat na robu iz te robne grupe u veleprodaji"));
    //------------------------------------
    w_sifrogr  .setValue(new Integer(Integer.parseInt(args[7])));
    //--------------------------------------
    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
    //------------------------------------
    try {
        // Looks up the row by company and group code; the columns are then read by position (3 to
        // 6), so the table's column order matters.
        String sql = "select * from trobgrup where        poduzece = ?  and  " +  "sifrogr"  + "  = ?";
        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setString(1, p_poduzece);
        // Binds the formatted text, so a code of 12 is sent as "12".
        stmt_read.setString(2, w_sifrogr .getText());
        ResultSet rs = stmt_read.executeQuery() ;
        if( rs.next() ) {
            //  --------ako je pronadjena prikazi podatke
            w_nazrogr             .setValue(rs.getString(3));
	    // Numeric columns arrive as strings and are parsed; a value that won't parse throws, so
	    // the fields after it keep their defaults.
	    w_sifkalo             .setValue(new Integer(Integer.parseInt(rs.getString(4))));
            w_zalihe              .setValue(new Integer(Integer.parseInt(rs.getString(5))));
            w_rabat               .setValue(new Double(Double.parseDouble(rs.getString(6))));
        } else {
          // With no matching row, only the message changes; the name stays empty and the other
          // fields stay at zero.
          poruka.setForeground(Color.red);
          poruka.setText( Fun.Convert("Robna grupa misteriozno nestala :)) "));
	}
        rs.close();
        stmt_read.close();
    } catch (Exception sqle) {sqle.printStackTrace();  
    System.out.println(sqle.getMessage());}
    //--------------------------------------
    w_sifrogr .setEditable(false);
    w_nazrogr .setEditable(false);
    w_sifkalo .setEditable(false);
    w_zalihe  .setEditable(false);
    w_rabat   .setEditable(false);
    //--------------------------------------
    w_sifrogr     .setColumns(5);
    w_nazrogr     .setColumns(35);
    w_sifkalo     .setColumns(5);
    w_zalihe      .setColumns(2);
    w_rabat       .setColumns(5);
    w_sifrogr.requestFocus();
    //-------------------------------------------------
    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    textControlsPane.setLayout(gridbag);
    /*----------------------------------------------------------------------*/
    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0.0;
    c.weighty = 0.0;
    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
          gridbag.setConstraints(l_sifrogr, c);
          textControlsPane.add(l_sifrogr);
    // -----------------------------------------
    c.gridx = 0;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
          gridbag.setConstraints(l_nazrogr, c);
          textControlsPane.add(l_nazrogr);
    // ---------------------------------
    c.gridx = 0;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
          gridbag.setConstraints(l_sifkalo, c);
          textControlsPane.add(l_sifkalo);
    // ---------------------------------
    c.gridx = 0;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
          gridbag.setConstraints(l_zalihe, c);
          textControlsPane.add(l_zalihe);
    // ----------------------------------
    c.gridx = 0;
    c.gridy = 4;
    c.gridwidth = 1;
    c.gridheight = 1;
          gridbag.setConstraints(l_rabat, c);
          textControlsPane.add(l_rabat);
    // ----------------------------------
    // ----------------------------------
    c.anchor = GridBagConstraints.WEST;
    c.gridx = 1;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
          gridbag.setConstraints(w_sifrogr , c);
          textControlsPane.add(w_sifrogr);
    // ----------------------------------
    c.gridx = 1;
    c.gridy = 1;
    // The name field spans three columns so the wider field doesn't stretch column 1 for the short
    // fields.
    c.gridwidth = 3;
    c.gridheight = 1;
          gridbag.setConstraints(w_nazrogr , c);
          textControlsPane.add(w_nazrogr);
    // ----------------------------------
    // ----------------------------------
    c.gridx = 1;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
          gridbag.setConstraints(w_sifkalo , c);
          textControlsPane.add(w_sifkalo);
    // ----------------------------------
    // ----------------------------------
    c.gridx = 1;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
          gridbag.setConstraints(w_zalihe , c);
          textControlsPane.add(w_zalihe);
    // ----------------------------------
    // ----------------------------------
    c.gridx = 1;
    c.gridy = 4;
    c.gridwidth = 1;
    c.gridheight = 1;
          gridbag.setConstraints(w_rabat , c);
          textControlsPane.add(w_rabat);
    // ----------------------------------
    // msg label
    // ----------------------------------
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0;
    c.gridy = 14;
          gridbag.setConstraints(poruka, c);
          textControlsPane.add(poruka);
    // ----------------------------------
    //  ------ send border information ---------------------------------------
          textControlsPane.setBorder(
          BorderFactory.createCompoundBorder(
          BorderFactory.createTitledBorder(""),
          BorderFactory.createEmptyBorder(5,5,5,5)
          ));
    //  ----------- panel s poljima -----------------------------------------
    JPanel leftPane = new JPanel();
    // A vertical box holds the bordered field panel above the button row.
    BoxLayout leftBox = new BoxLayout(leftPane , BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);
    
    //  ----------- bottom buttons -----------------------------------------
    JPanel buttonPane = new JPanel();
    JButton wok     = new JButton("OK");
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton whelp   = new JButton(Fun.Convert("Pomo}"));
    // Mnemonics make Alt+O, Alt+C and Alt+H trigger OK, Clear and Help.
    wok    .setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_C);
    whelp  .setMnemonic(KeyEvent.VK_H);
    // Clears the old message, then runs the checks; each failing check writes its own message and
    // returns false, so only the first failure is shown and the delete is skipped.
    wok    .addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
      poruka.setText(" ");
      if( ! ctrl_sifrogr() )  { return; } 
      if( ! ctrl_sifkalo() )  { return; } 
      if( ! ctrl_zalihe()  )  { return; }
      // When del_data fails, an error message is shown and OK stays enabled.
      if( ! del_data() ) {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Brisanje nije uspjelo !"));
        return;
      }
      // The refresh runs only after del_data returns true.
      Mp18p01.pomrefresh();
      poruka.setForeground(Color.green.darker());
      poruka.setText(Fun.Convert("Podaci brisani !"));
      // Disabling OK stops a second delete of the same code; neither Clear nor anything else here
      // enables it again.
      wok.setEnabled(false);
    }});
    //
    wcancel   .addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
	// After Clear the group code is 0, so a later OK stops in ctrl_sifrogr with the "cannot be 0"
	// message: setValue(0) gives the text "0", which matches the check.
	clear_data();
    }});
    //
    whelp     .addActionListener(new ActionListener() { public void actionPerformed(ActionEvent   event) {
        // Builds one path, helpDirectory + "/" + "Mp18p01_3" + ".pdf", and passes it to Fun.run as
        // a single-element array.
        String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
        // A failure to open help is only printed; the window stays as it was.
        try {Fun.run(ppp);
        } catch(Exception e) {e.printStackTrace();}
    }});
    buttonPane.add(wok);
    buttonPane.add(wcancel);
    buttonPane.add(whelp);
    BoxLayout buttonBox =
       new BoxLayout(buttonPane, BoxLayout.X_AXIS);
    // X_AXIS lays out the three buttons side by side.
    buttonPane.setLayout(buttonBox);
    // ------- contents -----------------------------------------------------
    JPanel contentPane = new JPanel();
    // The content pane stacks the field panel above the buttons; pack in main sizes the window to
    // these.
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add(leftPane);
    contentPane.add(buttonPane);
    //-------------------------------
    setContentPane(contentPane);
  }
  //*******************************************************************
  private boolean clear_data() {
    //*****************************************************************
    w_sifrogr      .setValue(new Integer(0));
    w_nazrogr      .setValue(new String(""));
    w_sifkalo      .setValue(new Integer(0));
    w_zalihe       .setValue(new Integer(0));
    w_rabat        .setValue(new Double(0));
    w_sifrogr  .requestFocus();
    return true;
  }
  //*******************************************************************
  // kontrola sifre  
  //*******************************************************************
  private boolean ctrl_sifrogr() {
    //***************************************************************
    if(w_sifrogr.getText().trim().length() == 0 ) {
       w_sifrogr.requestFocus();
       poruka.setText(Fun.Convert("Unos {ifre robne grupe je obavezan"));
       return false;
    }
    if(w_sifrogr.getText().trim().compareTo("0") == 0) {
       w_sifrogr.requestFocus();
       poruka.setText(Fun.Convert("[ifra robne grupe ne mo`e biti 0 !"));
       return false;
    }
    if(w_sifrogr.getText().trim().length() > 4) {
       w_sifrogr.requestFocus();
       poruka.setText(Fun.Convert("[ifra robne grupe smije imati najvi{e 4 znamenke"));
       return false;
    }
    return true;
  }
  //*******************************************************************
  // kontrola sifkalo 
  //******************************************************************
  private boolean ctrl_sifkalo() {
    //***************************************************************
    try {
        // Checks only that a tkalo row exists for this company and the rate code; none of its
        // columns are read.
        String sql =  "select * from tkalo where " +
               " poduzece    = ? and sifkalo    = ?";
        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setString(1, p_poduzece);
        stmt_read.setString(2, w_sifkalo.getText());
        ResultSet rs = stmt_read.executeQuery() ;
        // A missing row is reported in the red message and returns false, which stops OK before
        // the delete.
        if( ! rs.next() ) {
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Stopa otpisa ne postoji !! "));
            w_sifkalo.requestFocus();
            stmt_read.close();
            return false;
	}
        stmt_read.close();
    } catch (Exception sqle) {sqle.printStackTrace();
    System.out.println(sqle.getMessage());
    return false;
    }
    return true;
  }
  //******************************************************************
  //   kontrola zaliha  
  //******************************************************************
  private boolean ctrl_zalihe() {
    //***************************************************************
    if(w_zalihe.getText().trim().length() == 0 ) {
       w_zalihe.requestFocus();
       poruka.setText(Fun.Convert("Unos indikatora zaliha u minus je obavezan "));
       return false;
    }
    if(w_zalihe.getText().trim().length() > 1) {
       w_zalihe.requestFocus();
       poruka.setText(Fun.Convert("Indikator zaliha mo`e imati najvi{e 1 znamenku"));
       return false;
    }
    // Parses the field's text for the 0 or 1 range test below.
    int pom = Integer.parseInt(w_zalihe.getText());
    if(  pom < 0 ||  Integer.parseInt(w_zalihe.getText()) > 1  ) {
       w_zalihe.requestFocus();
       poruka.setText(Fun.Convert("Moze biti samo 0-ne vode se zalihe ili 1-vode se !"));
       return false;
    }
    return true;
  } 
  //*******************************************************************
  private boolean del_data() {
    //*****************************************************************
    try {
    // Deletes by company and group code; success means only that no exception was thrown, since
    // the count of affected rows isn't checked, so deleting zero rows still returns true.
    PreparedStatement stmt = con.prepareStatement(  "delete from  trobgrup   where " +
                                          "                  poduzece = ?  and  " +
                                          "sifrogr"  + "  = ?" );
    stmt.setString(1, p_poduzece);
    stmt.setString(2, w_sifrogr .getText());
    stmt.executeUpdate();
    stmt.close();
    } catch(Exception sqle) {sqle.printStackTrace();
    System.out.println(sqle.getMessage()); return false;}
    return true;
  }
  //*******************************************************************
  //*******************************************************************
  //
  //-------------------------------------------------------------------
  public static void main(String args[]) throws ParseException  {
//---------------------------------------------------------------------
       // argumenti: poduzece, nivo, skladiste, trgovina, godina, status, operater, sifra robne grupe
       p_poduzece = args[0];
       // Positions 0 to 6 go into static fields here; position 7 is read only by the constructor,
       // which runs after the connection is opened.
       p_nivo = args[1];
       p_skladiste = args[2];
       p_trgovina = args[3];
       p_godina = args[4];
       p_status = args[5];
       p_operater = args[6];
    //----------------------------------------
    try{  IniXml.IniXml();
      } catch (Exception ep){ep.printStackTrace(); }
    // -------------------------------------------------------------------
    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A") ;
    databaseDirectory   = IniXml.opcije.get("databaseDirectory","N/A") ;
    pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A") ;
    acrobatpath = IniXml.opcije.get("acrobatpath","N/A") ;
    //
    dbDriver  = IniXml.opcije.get("dbDriver", "N/A") ;
    dbUrl        = IniXml.opcije.get("dbUrl", "N/A") ;
    dbUser       = IniXml.opcije.get("dbUser", "N/A") ;
    dbPassword   = IniXml.opcije.get("dbPassword", "N/A") ;
    // --------------------------------------
    try {
      // Loading the driver class by reflection must happen before getConnection, so that
      // DriverManager has a driver for dbUrl.
      String databaseDriverName = dbDriver;
      Class.forName(databaseDriverName).newInstance();
      // con is the one static connection that the constructor, the checks and the delete all use;
      // if opening it fails, the error is only printed and con stays unset.
      con = DriverManager.getConnection(dbUrl, dbUser  , dbPassword);
    } catch (Exception sqle) { sqle.printStackTrace();  
    System.out.println(sqle.getMessage()); }
    //****************************************
    JFrame frame = new Mp18p01_3(args);
    // Closing the window closes the shared connection; errors from close are printed.
    frame.addWindowListener(new WindowAdapter() {
      @Override
      public void windowClosing(WindowEvent e) {
	try { 
		   con.close();
	     } catch (Exception sqle) { sqle.printStackTrace();  
	     System.out.println(sqle.getMessage()); }
      }
    });
    // pack sizes the window from the field column counts and the layouts, then Fun.center is
    // called before the frame is shown.
    frame.pack();
    Fun.center(frame);
    frame.setVisible(true);
  }
  //------------------------------------------------------------------------
}
