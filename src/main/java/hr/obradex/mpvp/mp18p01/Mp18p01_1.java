/*
 * Runs a Swing window that adds one new row to table trobgrup, keyed by company number and group
 * code. main reads seven positional arguments into static fields, loads settings through IniXml,
 * opens the shared static JDBC connection and then builds the frame. The constructor lays out
 * labels, formatted fields and lookup combos on one GridBag panel. The OK button runs the checks
 * in a fixed order: group code, the MP and VP tkalo codes, then the stock flag. ins_data then
 * refuses a duplicate or inserts 13 columns. Every query reads p_poduzece and con, so main must
 * set both before the user can press OK.
 */
package hr.obradex.mpvp.mp18p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.K_Tgrupa_Combo;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tkalo_Combo;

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
 * Declares itself the ActionListener, but its own actionPerformed is empty; each button gets its
 * own anonymous listener in the constructor.
 */
public class Mp18p01_1 extends MyJFrame implements ActionListener{
  
  private NumberFormat cijeli_brojevi;
//Help
  public static String w_prghelp               = "Mp18p01_1";
  public static String helpDirectory           = "";
  public static String databaseDirectory       = "";
  public static String sNameOfPdf              = "";
  public static String acrobatpath             = "";
  public static String pdfDirectory            = "";
//database 
  public static String dbDriver                = "";     		        
  public static String dbUrl                   = "";    			  
  public static String dbUser                  = "";					  
  public static String dbPassword              = "";		    
  /**
   * Opened once in main and shared by every query in this class; the window-closing handler closes
   * it. If opening fails, it stays null, and each later query throws inside its try block and
   * returns false.
   */
  public static Connection con;
  
  /**
   * Company number kept as text; every query and all three combos convert it with
   * Integer.parseInt, so it must hold digits. main overwrites all seven p_ fields from args[0] to
   * args[6], in that order.
   */
  public static String p_poduzece = "0";
  public static String p_nivo     = "0";
  public static String p_skladiste  = "0";
  public static String p_trgovina   = "0";
  public static String p_godina     = "0";
  public static String p_status     = "0";
  public static String p_operater   = "";
  
  /**
   * Single status line shared by all checks: red text for errors, dark green after a successful
   * insert.
   */
  protected JLabel poruka;
  public String werrmsg   = ""; 
//Polja za GUI
   public JFormattedTextField w_sifrogr, 
                              w_nazrogr,
                              w_sifkalo_mp,
                              w_sifkalo_vp,
                              w_zalihe,
                              w_rabat,
                              w_rabat1,
                              w_rabat2,
                              w_rabat3,
                              w_rabat4,
                              w_rabat5,
                              w_sifgr;
   /**
    * Builds all fields with their formats and start values, places them on a grid and wires the
    * three buttons; it reads p_poduzece, so main must set it first.
    */
   public Mp18p01_1()throws ParseException{
       
       super.setTitle("Dodavanje nove robne grupe");
       
       // In a MaskFormatter each '*' accepts any character, so this mask allows free text and its
       // length caps the name; the text is padded with the placeholder character (a space by
       // default) up to the mask length.
       MaskFormatter mf_naziv250   = new MaskFormatter("**********************************************************************************************************************************************************************************************************************************************************");
       // These patterns have no grouping separator, so a code shows as "1234" rather than "1,234"
       // and Integer.parseInt can read getText() directly. "##0.00" always shows two decimals,
       // e.g. 5 becomes "5.00", using the default locale's decimal separator.
       DecimalFormat sifra        = new DecimalFormat("###0");
       DecimalFormat status       = new DecimalFormat("0"); 
       DecimalFormat stopa        = new DecimalFormat("##0.00"); 
       DecimalFormat grupa        = new DecimalFormat("##0");
    
       w_sifrogr    = new JFormattedTextField(sifra);
       w_nazrogr    = new JFormattedTextField(mf_naziv250);
       w_sifkalo_mp = new JFormattedTextField(sifra);
       w_sifkalo_vp = new JFormattedTextField(sifra);
       w_zalihe     = new JFormattedTextField(status);
       w_rabat      = new JFormattedTextField(stopa);
    
       // Codes start at 0, so ctrl_sifrogr rejects the form until the user types a real group
       // code.
       w_sifrogr.setValue(new Integer(0));
       w_nazrogr.setValue(new String(""));
       w_sifkalo_mp.setValue(new Integer(0));
       w_sifkalo_vp.setValue(new Integer(0));
       w_zalihe.setValue(new Integer(0));
       w_rabat.setValue(new Double(0.00));
    
       JLabel l_sifrogr          = new JLabel(Fun.Convert("Robna grupa      "));
       JLabel l_nazrogr          = new JLabel(Fun.Convert("Naziv            "));
       JLabel l_sifkalo_mp       = new JLabel(Fun.Convert("Stopa otpisa u MP  "));
       JLabel l_sifkalo_vp       = new JLabel(Fun.Convert("Stopa otpisa u VP  "));
       JLabel l_zalihe           = new JLabel(Fun.Convert("Da li zalihe     "));
       JLabel l_rabat            = new JLabel(Fun.Convert("Rabat            "));
       
       l_sifrogr.setLabelFor(w_sifrogr);
       l_nazrogr.setLabelFor(w_nazrogr);
       l_sifkalo_mp.setLabelFor(w_sifkalo_mp);
       l_sifkalo_vp.setLabelFor(w_sifkalo_vp);
       l_zalihe.setLabelFor(w_zalihe);
       l_rabat.setLabelFor(w_rabat);
       
       w_sifrogr.setToolTipText(Fun.Convert("[ifra robne grupa"));
       w_nazrogr.setToolTipText(Fun.Convert("Naziv robne grupe"));
       w_sifkalo_mp.setToolTipText(Fun.Convert("[ifra kala po kojem se vr{i otpis robe u maloprodaji"));
       w_sifkalo_vp.setToolTipText(Fun.Convert("[ifra kala po kojem se vr{i otpis robe u veleprdaji"));
       w_zalihe.setToolTipText(Fun.Convert("Da li se za tu robnu grupu u maloprodaji vode zalihe"));
       w_rabat.setToolTipText(Fun.Convert("Rabat na robu iz te robne grupe u veleprodaji"));
       
       // The five extra discounts share the two-decimal stopa format and start at 0.00, like
       // w_rabat.
       w_rabat1     = new JFormattedTextField(stopa);
       w_rabat1.setValue(new Double(0.00));
       JLabel l_rabat1          = new JLabel(Fun.Convert("Rabat1           "));
       w_rabat1.setToolTipText(Fun.Convert("Rabat na robu iz te robne grupe na kasa (29000X"));
       w_rabat1.setColumns(5);    
        
       w_rabat2     = new JFormattedTextField(stopa);
       w_rabat2.setValue(new Double(0.00));
       JLabel l_rabat2          = new JLabel(Fun.Convert("Rabat2           "));
       w_rabat2.setToolTipText(Fun.Convert("Rabat na robu iz te robne grupe na kasa (29000X"));
       w_rabat2.setColumns(5);
         
       w_rabat3     = new JFormattedTextField(stopa);
       w_rabat3.setValue(new Double(0.00));
       JLabel l_rabat3          = new JLabel(Fun.Convert("Rabat3           "));
       w_rabat3.setToolTipText(Fun.Convert("Rabat na robu iz te robne grupe na kasa (29000X"));
       w_rabat3.setColumns(5);
         
       w_rabat4     = new JFormattedTextField(stopa);
       w_rabat4.setValue(new Double(0.00));
       JLabel l_rabat4          = new JLabel(Fun.Convert("Rabat4           "));
       w_rabat4.setToolTipText(Fun.Convert("Rabat na robu iz te robne grupe na kasa (29000X"));
       w_rabat4.setColumns(5);
       
       w_rabat5     = new JFormattedTextField(stopa);
       w_rabat5.setValue(new Double(0.00));
       JLabel l_rabat5          = new JLabel(Fun.Convert("Rabat5           "));
       w_rabat5.setToolTipText(Fun.Convert("Rabat na robu iz te robne grupe na kasa (29000X"));
       w_rabat5.setColumns(5);
       
       // Holds a Double, but the "##0" pattern shows no decimals: 0.00 displays as "0", which
       // ins_data's Integer.parseInt accepts.
       w_sifgr     = new JFormattedTextField(grupa);
       w_sifgr.setValue(new Double(0.00));
       JLabel l_sifgr           = new JLabel(Fun.Convert("Grupa"));
       w_sifgr.setToolTipText(Fun.Convert("Grupa- prenosi se na kasi u polje grupa u robnim grupama "));
       w_sifgr.setColumns(2);
       
       // Each combo receives the field it sits beside, the number 25 and the company number.
       // Because they are built here, p_poduzece must already hold digits; the default "0" also
       // parses.
       Tkalo_Combo Csifkalo_mp = new Tkalo_Combo(w_sifkalo_mp,25,Integer.parseInt(p_poduzece));
       Tkalo_Combo Csifkalo_vp = new Tkalo_Combo(w_sifkalo_vp,25,Integer.parseInt(p_poduzece));
       K_Tgrupa_Combo C_K_tgrupa = new K_Tgrupa_Combo(w_sifgr,25,Integer.parseInt(p_poduzece));
       
       w_sifrogr.setColumns(5);
       w_nazrogr.setColumns(35);
       w_sifkalo_mp.setColumns(5);
       w_sifkalo_vp.setColumns(5);
       w_zalihe.setColumns(2);
       w_rabat.setColumns(5);
           
       w_sifrogr.requestFocus();  
       poruka = new JLabel(" ");
       poruka.setHorizontalAlignment(SwingConstants.CENTER);
       poruka.setForeground(Color.red);
       poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0)); 
       // Grid plan: column 0 holds labels on rows 0 to 11, column 1 holds the matching fields,
       // columns 2 and 3 hold the combos, and row 14 holds the message line.
       JPanel textControlsPane = new JPanel();
       GridBagLayout gridbag = new GridBagLayout();
       GridBagConstraints c = new GridBagConstraints();
     
       textControlsPane.setLayout(gridbag);
       c.anchor = GridBagConstraints.WEST;
       c.fill = GridBagConstraints.NONE;      //reset to default
       c.weightx = 0.0;                       //reset to default
       c.weighty = 0.0;
       // The one constraints object c is reused for every component. This is safe because
       // GridBagLayout.setConstraints stores a copy, so later changes to c do not move components
       // already added.
       c.insets.top  = 5;
       c.gridx = 0;
       c.gridy = 0;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(l_sifrogr, c);
       textControlsPane.add(l_sifrogr);
       c.gridx = 0;
       c.gridy = 1;  
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(l_nazrogr, c);
       textControlsPane.add(l_nazrogr);
       c.gridx = 0;
       c.gridy = 2;  
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(l_sifkalo_mp, c);
       textControlsPane.add(l_sifkalo_mp);
        c.gridx = 0;
       c.gridy = 3; 
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(l_sifkalo_vp, c);
       textControlsPane.add(l_sifkalo_vp);
       c.gridx = 0;
       c.gridy = 4;  
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(l_zalihe, c);
       textControlsPane.add(l_zalihe);
       c.gridx = 0;
       c.gridy = 5;  
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(l_rabat, c);
       textControlsPane.add(l_rabat);
       
       c.gridx = 0;
       c.gridy = 6;  
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(l_sifgr, c);
       textControlsPane.add(l_sifgr);
       
       c.gridx = 0;
       c.gridy = 7;  
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(l_rabat1, c);
       textControlsPane.add(l_rabat1);
       
       c.gridx = 0;
       c.gridy = 8;  
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(l_rabat2, c);
       textControlsPane.add(l_rabat2);
       
       c.gridx = 0;
       c.gridy = 9;  
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(l_rabat3, c);
       textControlsPane.add(l_rabat3);
      
       c.gridx = 0;
       c.gridy = 10;  
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(l_rabat4, c);
       textControlsPane.add(l_rabat4);
       
       c.gridx = 0;
       c.gridy = 11;  
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(l_rabat5, c);
       textControlsPane.add(l_rabat5);
       c.anchor = GridBagConstraints.WEST;
       c.gridx = 1;
       c.gridy = 0;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(w_sifrogr, c);
       textControlsPane.add(w_sifrogr);
       c.gridx = 1;
       c.gridy = 1;
       // The name field spans three columns, so it can be wider than the code fields above and
       // below it.
       c.gridwidth = 3;
       c.gridheight = 1;
       gridbag.setConstraints(w_nazrogr, c);
       textControlsPane.add(w_nazrogr);
       c.gridx = 1;
       c.gridy = 2;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(w_sifkalo_mp, c);
       textControlsPane.add(w_sifkalo_mp);
       c.gridx = 1;
       c.gridy = 3;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(w_sifkalo_vp, c);
       textControlsPane.add(w_sifkalo_vp);
       // The combos span columns 2 and 3 and are anchored east, on the same rows as the MP and VP
       // code fields.
       c.anchor = GridBagConstraints.EAST;
       c.gridx = 2;
       c.gridy = 2;
       c.gridwidth = 2;
       c.gridheight = 1;
       gridbag.setConstraints(Csifkalo_mp, c);
       textControlsPane.add(Csifkalo_mp);
       c.anchor = GridBagConstraints.WEST;
       c.anchor = GridBagConstraints.EAST;
       c.gridx = 2;
       c.gridy = 3;
       c.gridwidth = 2;
       c.gridheight = 1;
       gridbag.setConstraints(Csifkalo_vp, c);
       textControlsPane.add(Csifkalo_vp);
       c.anchor = GridBagConstraints.WEST;
       c.gridx = 1;
       c.gridy = 4;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(w_zalihe, c);
       textControlsPane.add(w_zalihe);
       c.gridx = 1;
       c.gridy = 5;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(w_rabat, c);
       textControlsPane.add(w_rabat);
 
       c.gridx = 1;
       c.gridy = 6;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(w_sifgr, c);
       textControlsPane.add(w_sifgr);
       c.anchor = GridBagConstraints.EAST;
       c.gridx = 2;
       c.gridy = 7;
       c.gridwidth = 2;
       c.gridheight = 1;
       // The group combo sits on row 7, beside w_rabat1, not on row 6 next to w_sifgr, which it
       // receives.
       gridbag.setConstraints(C_K_tgrupa, c);
       textControlsPane.add(C_K_tgrupa);
       c.anchor = GridBagConstraints.WEST;
       
       c.gridx = 1;
       c.gridy = 7;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(w_rabat1, c);
       textControlsPane.add(w_rabat1);
       c.gridx = 1;
       c.gridy = 8;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(w_rabat2, c);
       textControlsPane.add(w_rabat2);
       c.gridx = 1;
       c.gridy = 9;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(w_rabat3, c);
       textControlsPane.add(w_rabat3);
       c.gridx = 1;
       c.gridy = 10;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(w_rabat4, c);
       textControlsPane.add(w_rabat4);
       c.gridx = 1;
       c.gridy = 11;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(w_rabat5, c);
       textControlsPane.add(w_rabat5);

       // REMAINDER lets the message span the whole row. Rows 12 and 13 are empty, and GridBag
       // gives empty rows no height, so row 14 sits right under row 11.
       c.gridwidth = GridBagConstraints.REMAINDER;
       c.anchor = GridBagConstraints.CENTER;
       c.gridx   = 0;
       c.gridy   = 14;
       gridbag.setConstraints(poruka, c);
       textControlsPane.add(poruka);  
       textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),BorderFactory.createEmptyBorder(5,5,5,5))); 
    
       
       JPanel leftPane = new JPanel();
       BoxLayout leftBox = new BoxLayout(leftPane,BoxLayout.Y_AXIS);
       leftPane.setLayout(leftBox);
       leftPane.add(textControlsPane);
       JPanel p  = new JPanel();
       JButton wok = new JButton("OK");
       JButton wcancel = new JButton(Fun.Convert("Clear"));
       JButton whelp = new JButton(Fun.Convert("Pomo}"));
       wok.setMnemonic(KeyEvent.VK_O);
       wcancel.setMnemonic(KeyEvent.VK_C);
       whelp.setMnemonic(KeyEvent.VK_H);
       // Clears the old message, then runs the checks in order. Each failing check sets its own
       // message and focus, and the return stops the chain, so ins_data runs only when all four
       // pass.
       wok.addActionListener(new ActionListener() {
       public void actionPerformed(ActionEvent e) {
          poruka.setText(" ");
          if (!ctrl_sifrogr())return;
          if (!ctrl_sifkalo_mp())return; 
          if (!ctrl_sifkalo_vp())return; 
          if (!ctrl_zalihe())return; 
          ins_data();
          // Runs after ins_data whatever ins_data returned, including when it found a duplicate.
          Mp18p01.pomrefresh();
      }}); 
       // Resets the form through clear_data; it changes no database row.
       wcancel.addActionListener(new ActionListener() {
       public void actionPerformed(ActionEvent e) {
          clear_data();
      }});
      
      whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
         // Fun.run receives a one-element array holding the PDF path; any exception is only
         // printed.
         String[] ppp = {helpDirectory + "/"+w_prghelp+".pdf"};
          try {Fun.run(ppp);}catch (Exception ex) {ex.printStackTrace();}
     }});
     p.add(wok);
     p.add(wcancel);
     p.add(whelp);
     BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.X_AXIS);
     p.setLayout(leftBox1);
     JPanel contentPane = new JPanel();
     BoxLayout box =  new BoxLayout(contentPane,BoxLayout.Y_AXIS);
     contentPane.setLayout(box);
     contentPane.add(leftPane);
     contentPane.add(p);
     setContentPane(contentPane);
    
   }
  /**
   * Required by the ActionListener interface; no component in this class registers the frame
   * itself as a listener.
   */
  public void actionPerformed(ActionEvent e) {}
  /**
   * Puts the six main fields back to their constructor start values and returns focus to the group
   * code. It does not touch poruka, so a message such as "Podaci dodani" stays visible after
   * ins_data calls it.
   */
  private boolean clear_data(){
      w_sifrogr.setValue(new Integer(0));
      w_nazrogr.setValue(new String(""));
      w_sifkalo_mp.setValue(new Integer(0));
      w_sifkalo_vp.setValue(new Integer(0));
      w_zalihe.setValue(new Integer(0));
      w_rabat.setValue(new Double(0.00));
      w_sifrogr.requestFocus(); 
      return true;
  }
  /**
   * Checks the trimmed text, not the committed value. Empty text is rejected, and so is exactly
   * "0", the start value. Text longer than 4 characters is also rejected, e.g. "12345" (5
   * characters) fails while "1234" passes.
   */
  private boolean ctrl_sifrogr(){
      if (w_sifrogr.getText().trim().length()==0){w_sifrogr.requestFocus();
      poruka.setText(Fun.Convert("Unos {ifre robne grupe je obavezan"));return false;}
      if (w_sifrogr.getText().trim().compareTo("0")==0){w_sifrogr.requestFocus();
      poruka.setText(Fun.Convert("[ifra robne grupe ne mo`e biti 0 !"));return false;}
      if (w_sifrogr.getText().trim().length()>4){w_sifrogr.requestFocus();
      poruka.setText(Fun.Convert("[ifra robne grupe smije imati najvi{e 4 znamenke"));return false;}
      return true;
  }
  /**
   * The MP code is valid only if tkalo holds a row with this company and code. A missing row sets
   * the message and moves focus to the field. Text that is not a number makes Integer.parseInt
   * throw; the catch then returns false, and the exception goes only to the console.
   */
  private boolean ctrl_sifkalo_mp() {
     try
     {
      String sql = "select * from tkalo"  +
            " where  poduzece    = ?" + 
            " and sifkalo    = ?";     
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(p_poduzece));
      // The start value 0 passes only if tkalo holds a row with sifkalo 0 for this company.
      stmt_read.setInt(2, Integer.parseInt(w_sifkalo_mp.getText().trim()));
      ResultSet rs = stmt_read.executeQuery();
      if (!rs.next())
      {
         poruka.setForeground(Color.red);
         poruka.setText(Fun.Convert("Stopa otpisa ne postoji !! "));
         w_sifkalo_mp.requestFocus();
         stmt_read.close();
         return false;
      }
      stmt_read.close();
      return true;
   }
   catch(Exception sqle)
   {
   sqle.printStackTrace();
   System.out.println(sqle.getMessage());
   return false;
   }
   }
  /**
   * Same lookup as ctrl_sifkalo_mp, but for the VP field; focus returns to w_sifkalo_vp when no
   * tkalo row matches.
   */
  private boolean ctrl_sifkalo_vp() {
     try
     {
      String sql = "select * from tkalo"  +
            " where  poduzece    = ?" + 
            " and sifkalo    = ?";     
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(p_poduzece));
      stmt_read.setInt(2, Integer.parseInt(w_sifkalo_vp.getText().trim()));
      ResultSet rs = stmt_read.executeQuery();
      if (!rs.next())
      {
         poruka.setForeground(Color.red);
         poruka.setText(Fun.Convert("Stopa otpisa ne postoji !! "));
         w_sifkalo_vp.requestFocus();
         stmt_read.close();
         return false;
      }
      stmt_read.close();
      return true;
   }
   catch(Exception sqle)
   {
   sqle.printStackTrace();
   System.out.println(sqle.getMessage());
   return false;
   }
   }
   /**
    * The stock flag must be one character with value 0 or 1. "" fails the first check and "10"
    * fails the length check; "2" passes the length check but fails the range check; "1" passes.
    */
   private boolean ctrl_zalihe(){
      if (w_zalihe.getText().trim().length()==0){w_zalihe.requestFocus();
      poruka.setText(Fun.Convert("Unos indikatora zaliha u minus je obavezan "));return false;}
      if (w_zalihe.getText().trim().length()>1){w_zalihe.requestFocus();
      poruka.setText(Fun.Convert("Indikator zaliha mo`e imati najvi{e 1 znamenku"));return false;}
      // Parses the untrimmed text; the length check above looked at the trimmed text.
      int pom= Integer.parseInt(w_zalihe.getText());
      if (pom >= 0 && pom <= 1){ return true;}else{
      w_zalihe.requestFocus();
      poruka.setText(Fun.Convert("Moze biti samo 0-ne vode se zalihe ili 1-vode se !"));return false;}
  }
  /**
   * Prepares the insert, then looks up the same company and group code in trobgrup. A found row
   * means a duplicate: the method returns false with a red message and inserts nothing.
   */
  private boolean ins_data(){
   try
   {
      PreparedStatement stmt = con.prepareStatement("insert into  trobgrup ( " +
      " poduzece ,  sifrogr  ,  nazrogr  ,  sifkalo  ,  zalihe   ,  "+
      " rabat    ,  sifgr    ,  rabat1   ,  rabat2   ,  rabat3   ,  "+
      " rabat4   ,  rabat5   ,   sifkalo_vp "+
      ")"+     
         "values     (?,?,?,?,?,?,?,?,?,?,?,?,?  )");
      String sql = "select * from trobgrup"  +
            " where        poduzece = ?" + 
            "   and sifrogr  = ?";  

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(p_poduzece));
      stmt_read.setInt(2, Integer.parseInt(w_sifrogr.getText().trim()));
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next())
      {
         poruka.setForeground(Color.red);
         poruka.setText(Fun.Convert("Robna grupa ve} postoji !! "));
         stmt_read .close();
         return false;
      }
      
      // Parameter positions must match the column list above. Position 4 (sifkalo) takes the MP
      // code, and position 13 (sifkalo_vp) takes the VP code.
      stmt.setInt(1,    Integer.parseInt(p_poduzece)                      ); //poduzece
      stmt.setInt(2,    Integer.parseInt(w_sifrogr.getText())             ); //sifrogr  
      // Stores the name text exactly as the masked field returns it, with no trim.
      stmt.setString(3, w_nazrogr.getText()                               ); //nazrogr 
      stmt.setInt(4,    Integer.parseInt(w_sifkalo_mp.getText())          ); //sifkalo_mp 
      stmt.setInt(5,    Integer.parseInt(w_zalihe.getText())              ); //zalihe  
      stmt.setDouble(6,    MyDouble.parseDouble(w_rabat.getText())         ); //rabat 
      // The group code reaches here only through its format, since the OK chain never checks
      // w_sifgr.
      stmt.setInt(7,    Integer.parseInt(w_sifgr.getText())               ); //sifgr
      stmt.setDouble(8,    MyDouble.parseDouble(w_rabat1.getText())        ); //rabat1  
      stmt.setDouble(9,    MyDouble.parseDouble(w_rabat2.getText())        ); //rabat2
      stmt.setDouble(10,   MyDouble.parseDouble(w_rabat3.getText())        ); //rabat3  
      stmt.setDouble(11,   MyDouble.parseDouble(w_rabat4.getText())        ); //rabat4
      stmt.setDouble(12,   MyDouble.parseDouble(w_rabat5.getText())        ); //rabat5
      stmt.setInt(13,   Integer.parseInt(w_sifkalo_vp.getText())          ); //sifkalo_vp 
      // Sets the dark-green success message only after executeUpdate returns; an SQL error jumps
      // to the catch and leaves the earlier message in place.
      stmt.executeUpdate();
      poruka.setForeground(Color.green.darker());
      poruka.setText("Podaci dodani");
      stmt_read .close();
      // clear_data runs last so the form is ready for the next group while the success message
      // stays shown.
      clear_data();
      return true;
   }
   catch(Exception sqle)
   {
   sqle.printStackTrace();
   System.out.println(sqle.getMessage());
   return false;
   }
  }
   /**
    * Needs at least seven arguments: company, level, warehouse, shop, year, status and operator.
    * Fewer arguments throw ArrayIndexOutOfBoundsException before any window appears.
    */
   public static void main(String[] args)throws ParseException{    
    
      p_poduzece = args[0];
      p_nivo     = args[1];
      p_skladiste  = args[2];
      p_trgovina   = args[3];
      p_godina     = args[4];
      p_status     = args[5];
      p_operater   = args[6];
      try {
     	 // A failure to load settings is only printed; the option reads below still run.
     	 IniXml.IniXml();
      } catch (Exception ep) {
    	  ep.printStackTrace();
      } 
      helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
      databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
      pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
      acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
      
      dbDriver = IniXml.opcije.get("dbDriver","N/A");
      dbUrl = IniXml.opcije.get("dbUrl","N/A");
      dbUser = IniXml.opcije.get("dbUser","N/A");
      dbPassword = IniXml.opcije.get("dbPassword","N/A");
      
      try{
           String databaseDriverName = dbDriver;
           // Loads the JDBC driver class by the configured name before connecting. Any failure is
           // only printed, so the frame still opens with con left null.
           Class.forName(databaseDriverName).newInstance();
           con = DriverManager.getConnection(dbUrl ,dbUser ,dbPassword);
        }
        catch(Exception sqle)
        {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        }   
      JFrame frame = new Mp18p01_1();
      // Closes the shared connection when the user closes the window; a null or failing close is
      // only printed.
      frame.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
         try
         {
         con.close();
         }
         catch(Exception sqle)
         {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         }
      }});
      // pack sizes the frame to its laid-out panels before it is positioned and shown.
      frame.pack();
      Fun.center(frame);
      frame.setVisible(true);
    }
  }
