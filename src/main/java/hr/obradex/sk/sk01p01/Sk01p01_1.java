/*
 * Edits the stored paragraphs of a form letter. main copies the command-line arguments into static
 * fields, reads settings through IniXml and opens the shared JDBC connection con, and only then
 * builds the frame. The constructor reads the row of table ttxtovrhe for the given type and
 * company into six text areas and a signature field, and lays them out in one GridBag column
 * between fixed labels; an extra two-row section appears only for type 3. Pressing OK runs
 * insert_all, which wraps dodaj_ttxtovrhe in a transaction that updates the row if it exists or
 * inserts it otherwise, and reports the outcome in the red status label or in the modal Greska
 * dialog. Closing the window closes con, and the nested AWT container FscrollPane scrolls one
 * child by moving it to offsets driven by two scrollbars.
 */
package hr.obradex.sk.sk01p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Scrollbar;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;
import javax.swing.text.MaskFormatter;

public class Sk01p01_1 extends MyJFrame  implements ActionListener     
{

    /**
     * Base name of the help PDF; the help button appends ".pdf" and prefixes it with helpDirectory
     * and a slash.
     */
    public static String w_prghelp = "Pd01p01_1";

    /**
     * Settings filled by main from IniXml, each falling back to "N/A" when the key is missing;
     * main sets them before the frame is created, so the field initializers and the listeners see
     * the configured values.
     */
    public static String helpDirectory = "";
    public static String databaseDirectory = "";
    public static String sNameOfPdf = "";
    public static String acrobatpath = "";
    public static String pdfDirectory = "";
    public static String dbDriver  = "";
    public static String dbUrl  = "";
    public static String dbUser = "";
    public static String dbPassword = "";
    public static String resourcepath = "";
    
    /**
     * Shared connection opened in main before the frame exists; the constructor and every save
     * method use it, and the window-closing handler closes it.
     */
    public static Connection con;
    
    /**
     * Built when the frame instance is created, so it picks up the configured resourcepath only
     * because main reads the settings first.
     */
    final  ImageIcon	podloga =  new ImageIcon(resourcepath+"PDV-800.gif");   

    /**
     * Context values copied from command-line arguments 0 to 6 by main; of these, only p_poduzece
     * takes part in the queries, parsed as the integer company key.
     */
    public static String p_poduzece = "0";
    public static String p_nivo = "0";
    public static String p_skladiste = "0";
    public static String p_trgovina = "0";
    public static String p_godina = "0";
    public static String p_status = "0";
    public static String p_operater = "";

  /**
   * poruka is the red status line under the form; the OK button blanks it and dodaj_ttxtovrhe
   * writes the outcome of a save into it.
   */
  protected JLabel poruka;
  protected JLabel poruka1;
  protected JLabel poruka2;
  protected JLabel poruka3;

  public String werrmsg = "";
  /**
   * Owner window for the Greska dialog, which is also centred on it.
   */
  public static JFrame f1;

  protected JLabel wl001;
  protected JLabel wl002;
  protected JLabel wl003;
  protected JLabel wl004;
  protected JLabel wl005;
  protected JLabel wl006;
  protected JLabel wl007;
  protected JLabel wl008;
  protected JLabel wl009;
  protected JLabel wl010;
  protected JLabel wl011;
  protected JLabel wl012;
  protected JLabel wl013;
  protected JLabel wl014;
  protected JLabel wl015;
  protected JLabel wl016;
  protected JLabel wl017;
  protected JLabel wl018;
  protected JLabel wl019;
  protected JLabel wl020;
  protected JLabel wl021;
  protected JLabel wl022;
  protected JLabel wl023;
  protected JLabel wl024;
  protected JLabel wl025;
  protected JLabel wl026;
  protected JLabel wl027;
  protected JLabel   wl028;
  protected JLabel   wl029;

  /**
   * Editable paragraphs: f_1 to f_5 map to columns p1 to p5 and f_10 to p10, in the same way in
   * the read, insert and update statements.
   */
  public JTextArea f_1;
  public JTextArea f_2;
  public JTextArea f_3;
  public JTextArea f_4;
  public JTextArea f_5;
  public JTextArea f_10;

  /**
   * Signature text stored in column potpis, edited through the mask built at the start of the
   * constructor.
   */
  public JFormattedTextField w_potpis;

  
  public  static		String		ddd ; 
  public  static		String		dday ;
  public  static		String		dmonth; 
  public  static		String		dyear ;
  public  static		String		novi_datum;

  public  static		String		ddd1 ; 
  public  static		String		dday1 ;
  public  static		String		dmonth1; 
  public  static		String		dyear1 ;
  public  static		String		novi_datum1;

  /**
   * Document type number, parsed by main from argument 7; it is the key sifovr used when saving
   * and turns on the extra section for type 3. main sets it before constructing the frame, because
   * the title is built from it.
   */
  public static int w_tip = 0;

public Sk01p01_1(String[] args) throws ParseException
{
  super.setTitle(Fun.Convert("Tekst za ovrhu  tip ")+w_tip);
  setSize(830,600);
  // args must hold at least eight entries: the company comes from index 0 and the key for loading
  // the stored row from index 7.
  p_poduzece = args[0];

    // Each '*' position in the mask accepts any character.
    MaskFormatter f_potpis = new MaskFormatter("**************************************************");

    // Each area starts as a single space and is overwritten only when a stored row is found, so a
    // type and company pair with no row is saved with whatever the user leaves in the fields.
    f_1 = new JTextArea(7, 65);
    f_1.setLineWrap(false);
    f_1.setText(" ");
    JScrollPane f_1_pane = new JScrollPane(f_1);
  
    f_2 = new JTextArea(7, 65);
    f_2.setLineWrap(false);
    f_2.setText(" ");
    JScrollPane f_2_pane = new JScrollPane(f_2);
  
    f_3 = new JTextArea(7, 65);
    f_3.setLineWrap(false);
    f_3.setText(" ");
    JScrollPane f_3_pane = new JScrollPane(f_3);

    f_4 = new JTextArea(7, 65);
    f_4.setLineWrap(false);
    f_4.setText(" ");
    JScrollPane f_4_pane = new JScrollPane(f_4);
  
    f_5 = new JTextArea(7, 65);
    f_5.setLineWrap(false);
    f_5.setText(" ");
    JScrollPane f_5_pane = new JScrollPane(f_5);
  
    f_10 = new JTextArea(30, 65);
    f_10.setLineWrap(false);
    f_10.setText(" ");
    JScrollPane f_10_pane = new JScrollPane(f_10);
  
    w_potpis  = new JFormattedTextField(f_potpis);
    w_potpis.setValue(new String(""));
    try
    {
// load the stored text for this type and company
      String sql =  
"select  " +  
"  poduzece  ," +
"  sifovr  ," +
"  p1      ," +
"  p2      ," +
"  p3      ," +
"  p4      ," +
"  p5      ," +
"  p10     ," +
"  potpis   " +
"  from  ttxtovrhe " +    
"        where sifovr = ?" +  
"        and poduzece  = ?";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      // Loads by args[7], the same value main parsed into w_tip, so the row read here is the row
      // the save methods later look up.
      stmt_read.setInt(1, Integer.parseInt(args[7].trim()));
      stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
      ResultSet rs = stmt_read.executeQuery();
      // Only the first matching row is read; without a match the fields keep their initial
      // contents.
      if (rs.next()) 
      {
          f_1.setText(rs.getString("p1"));
          f_2.setText(rs.getString("p2"));
          f_3.setText(rs.getString("p3"));
          f_4.setText(rs.getString("p4"));
          f_5.setText(rs.getString("p5"));
          f_10.setText(rs.getString("p10"));
          w_potpis.setValue(rs.getString("potpis"));
      }    
      rs.close();
      stmt_read.close();
    }
    catch (Exception sqle) 
    {
      // Any failure here, including a connection that was never opened, ends the constructor
      // before the buttons and layout are built, so the frame appears without its form.
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return;
    }
    // The width is set after the stored value is in place; 20 columns is the visible width, not a
    // limit on the length.
    w_potpis.setColumns(20);

   poruka = new JLabel(" ");
   poruka.setHorizontalAlignment(JLabel.CENTER);
   poruka.setForeground(Color.red);
    
   poruka1 = new JLabel("                                                              ");
   poruka2 = new JLabel("        ");
   poruka3 = new JLabel(" ovo je demo labelllllll ");

   poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    JPanel p = new JPanel();    
    JButton wok = new JButton("OK");  
    JButton wkontrola = new JButton(Fun.Convert("Kontrola"));  
    JButton wcancel = new JButton(Fun.Convert("Clear"));  
    JButton whelp = new JButton(Fun.Convert("Pomo}"));  
    
    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_C);
    whelp.setMnemonic(KeyEvent.VK_H);

    // OK blanks the previous status and then saves; the save path sets the status text again, and
    // the boolean result of insert_all is not used here.
    wok.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        poruka.setText(" ");
        insert_all();
      }
    });

    wkontrola.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        poruka.setText(" ");
      }
    });
    wcancel.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
      }
    });
// ------------------ start help ----------------------------
    whelp.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent event) {
        // The path is handed to Fun.run as a one-element array; any exception from that call is
        // only printed.
        String[] ppp = {helpDirectory+"/"+Sk01p01_1.w_prghelp+".pdf"};
        try {
            Fun.run(ppp);
      } catch (Exception e) {
            e.printStackTrace();
      }
            }
    });
// ------------------- end help -----------------------------

    p.add(wok);
    p.add(wcancel);
    p.add(whelp);
    // The button row lays its buttons out left to right in the order they were added.
    BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.X_AXIS);
    p.setLayout(leftBox1);

    JPanel contentPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    // One constraints object is reused for every component. Each block resets anchor, insets and
    // grid position, so a value carries over only where a block leaves it alone; for example,
    // poruka inherits top inset 15 from the block before it.
    c.insets.left = 0;
    c.insets.top = 0;

        contentPane.setLayout(gridbag);
    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0.0;
    c.weighty =  0.0;  
    // Row offset added to every gridy; it stays 0 except for type 3, where it grows by 2 so the
    // rows after the extra section move down.
    int i = 0; 
    wl001 = new JLabel(Fun.Convert("OP^INSKI SUD U PRIMJEROVU "));
    wl001.setHorizontalAlignment(JLabel.LEFT);
    wl001.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    c.anchor = GridBagConstraints.WEST;
    c.insets.left = 0;
    c.insets.top = 0;
    c.gridx = 0;
    // Every component sits in column 0, so the rows stack vertically, and grid rows that hold no
    // component take no height.
    c.gridy = 0+i;
    c.gridwidth = 1;  
    c.gridheight = 1;
    gridbag.setConstraints(wl001, c);
    contentPane.add(wl001);   

    wl002 = new JLabel(Fun.Convert("00000 PRIMJEROVO "));
    wl002.setHorizontalAlignment(JLabel.LEFT);
    wl002.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    c.anchor = GridBagConstraints.WEST;
    c.insets.left = 0;
    c.insets.top = 0;
    c.gridx = 0;
    c.gridy = 1+i;
    c.gridwidth = 1;  
    c.gridheight = 1;
    gridbag.setConstraints(wl002, c);
    contentPane.add(wl002);   

    wl003 = new JLabel(Fun.Convert("Ovr{na pravna stvar"));
    wl003.setHorizontalAlignment(JLabel.LEFT);
    wl003.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    c.anchor = GridBagConstraints.WEST;
    c.insets.left = 0;
    c.insets.top = 15;
    c.gridx = 0;
    c.gridy = 3+i;
    c.gridwidth = 1;  
    c.gridheight = 1;
    gridbag.setConstraints(wl003, c);
    contentPane.add(wl003);   

    wl004 = new JLabel(Fun.Convert("OVRHOVODITELJ: KOMUNALAC PRIMJER d.o.o."));
    wl004.setHorizontalAlignment(JLabel.LEFT);
    wl004.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    c.anchor = GridBagConstraints.WEST;
    c.insets.left = 0;
    c.insets.top = 15;
    c.gridx = 0;
    c.gridy = 4+i;
    c.gridwidth = 1;  
    c.gridheight = 1;
    gridbag.setConstraints(wl004, c);
    contentPane.add(wl004);   

    wl005 = new JLabel(Fun.Convert("                                   za komunalne poslove, Primjerna 1, Primjerovo"));
    wl005.setHorizontalAlignment(JLabel.LEFT);
    wl005.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    c.anchor = GridBagConstraints.WEST;
    c.insets.left = 0;
    c.insets.top = 0;
    c.gridx = 0;
    c.gridy = 5+i;  
    c.gridwidth = 1;  
    c.gridheight = 1;
    gridbag.setConstraints(wl005, c);
    contentPane.add(wl005);   

    wl006 = new JLabel(Fun.Convert("OVR[ENIK : ime, prezime,adresa,jmg,broj"));
    wl006.setHorizontalAlignment(JLabel.LEFT);
    wl006.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    c.anchor = GridBagConstraints.WEST;
    c.insets.left = 0;
    c.insets.top = 15;
    c.gridx = 0;
    c.gridy = 6+i;
    c.gridwidth = 1;  
    c.gridheight = 1;
    gridbag.setConstraints(wl006, c);
    contentPane.add(wl006);   

    wl007 = new JLabel(Fun.Convert("RADI: naplate nov~ane ta`bine"));
    wl007.setHorizontalAlignment(JLabel.LEFT);
    wl007.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    c.anchor = GridBagConstraints.WEST;
    c.insets.left = 0;
    c.insets.top = 15;
    c.gridx = 0;
    c.gridy = 7+i;
    c.gridwidth = 1;  
    c.gridheight = 1;
    gridbag.setConstraints(wl007, c);
    contentPane.add(wl007);   

    wl008 = new JLabel(Fun.Convert("PRIJEDLOG ZA OVRHU"));
    wl008.setHorizontalAlignment(JLabel.CENTER);
    wl008.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    c.anchor = GridBagConstraints.CENTER;
    c.insets.left = 0;
    c.insets.top = 15;
    c.gridx = 0;
    c.gridy = 8+i;
    c.gridwidth = 1;  
    c.gridheight = 1;
    gridbag.setConstraints(wl008, c);
    contentPane.add(wl008);   


    wl009 = new JLabel(Fun.Convert("na temelju vjerodostojene isprave"));
    wl009.setHorizontalAlignment(JLabel.CENTER);
    wl009.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    c.anchor = GridBagConstraints.CENTER;
    c.insets.left = 0;
    c.insets.top = 0;
    c.gridx = 0;
    c.gridy = 9+i;
    c.gridwidth = 1;  
    c.gridheight = 1;
    gridbag.setConstraints(wl009, c);
    contentPane.add(wl009);   

    wl010 = new JLabel(Fun.Convert("6X"));
    wl010.setHorizontalAlignment(JLabel.LEFT);
    wl010.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    c.anchor = GridBagConstraints.WEST;
    c.insets.left = 0;
    c.insets.top = 15;
    c.gridx = 0;
    c.gridy = 10+i;
    c.gridwidth = 1;  
    c.gridheight = 1;
    gridbag.setConstraints(wl010, c);
    contentPane.add(wl010);   

    wl011 = new JLabel(Fun.Convert("dokumentacija"));
    wl011.setHorizontalAlignment(JLabel.LEFT);
    wl011.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    c.anchor = GridBagConstraints.WEST;
    c.insets.left = 0;
    c.insets.top = 0;
    c.gridx = 0;
    c.gridy = 11+i;
    c.gridwidth = 1;  
    c.gridheight = 1;
    gridbag.setConstraints(wl011, c);
    contentPane.add(wl011);   


    wl012 = new JLabel(Fun.Convert("______________________________________________________________________________________________________________"));
    wl012.setHorizontalAlignment(JLabel.LEFT);
    wl012.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    c.anchor = GridBagConstraints.WEST;
    c.insets.left = 0;
    c.insets.top = 0;
    c.gridx = 0;
    c.gridy = 12+i;
    c.gridwidth = 1;  
    c.gridheight = 1;
    gridbag.setConstraints(wl012, c);
    contentPane.add(wl012);   

    wl013 = new JLabel(Fun.Convert("I  Ovr{enik duguje ovrhovoditelju na ime nepla}ene naknade za odvoz komunalnog otpada iznos od _______ kuna."));
    wl013.setHorizontalAlignment(JLabel.LEFT);
    wl013.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    c.anchor = GridBagConstraints.WEST;
    c.insets.left = 0;
    c.insets.top = 15;
    c.gridx = 0;
    c.gridy = 13+i;
    c.gridwidth = 1;  
    c.gridheight = 1;
    gridbag.setConstraints(wl013, c);
    contentPane.add(wl013);   

    wl014 = new JLabel(Fun.Convert("Dokaz :  izvod iz ovjerovljenih poslovnih knjiga, poziv na broj : "));
    wl014.setHorizontalAlignment(JLabel.LEFT);
    wl014.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    c.anchor = GridBagConstraints.WEST;
    c.insets.left = 0;
    c.insets.top = 15;
    c.gridx = 0;
    c.gridy = 14+i;
    c.gridwidth = 1;  
    c.gridheight = 1;
    gridbag.setConstraints(wl014, c);
    contentPane.add(wl014);   

    // Numeral that prefixes wl017: "II" normally, and "III" when the extra section takes number
    // II.
    String pomredbr="II   ";
    // Type 3 adds two rows at 15 and 16 and shifts every later row by 2; for example, wl017 moves
    // from row 15 to 17 and f_1's pane from row 17 to 19.
    if (w_tip==3)
    {
       wl015 = new JLabel(Fun.Convert("II  Ovr{enik je vlasnik nekretnine k.`. br. ______________"));
       wl015.setHorizontalAlignment(JLabel.LEFT);
       wl015.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
       c.anchor = GridBagConstraints.WEST;
       c.insets.left = 0;
       c.insets.top = 15;
       c.gridx = 0;
       c.gridy = 15+i;
       c.gridwidth = 1;  
       c.gridheight = 1;
       gridbag.setConstraints(wl015, c);
       contentPane.add(wl015);   

       wl016 = new JLabel(Fun.Convert("Dokaz :  izvadak iz zemlji{ne knjige "));
       wl016.setHorizontalAlignment(JLabel.LEFT);
       wl016.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
       c.anchor = GridBagConstraints.WEST;
       c.insets.left = 0;
       c.insets.top = 15;
       c.gridx = 0;
       c.gridy = 16+i;
       c.gridwidth = 1;  
       c.gridheight = 1;
       gridbag.setConstraints(wl016, c);
       contentPane.add(wl016);   

       pomredbr="III   ";

       i=i+2;
    }

    wl017 = new JLabel(Fun.Convert(pomredbr+"budu}i da ovr\u0161enik nije dobrovoljno ispunio svoju obavezu, ovrhovoditelj predla`e da sud temeljem odredbi OZ-a, donese "));
    wl017.setHorizontalAlignment(JLabel.LEFT);
    wl017.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    c.anchor = GridBagConstraints.WEST;
    c.insets.left = 0;
    c.insets.top = 15;
    c.gridx = 0;
    c.gridy = 15+i;
    c.gridwidth = 1;  
    c.gridheight = 1;
    gridbag.setConstraints(wl017, c);
    contentPane.add(wl017);   

    wl018 = new JLabel(Fun.Convert("RIJE[ENJE O OVRSI"));
    wl018.setHorizontalAlignment(JLabel.LEFT);
    wl018.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    c.anchor = GridBagConstraints.CENTER;
    c.insets.left = 0;
    c.insets.top = 20;
    c.gridx = 0;
    c.gridy = 16+i;
    c.gridwidth = 1;  
    c.gridheight = 1;
    gridbag.setConstraints(wl018, c);
    contentPane.add(wl018);   

    wl019 = new JLabel(Fun.Convert("I    "));
    wl019.setHorizontalAlignment(JLabel.LEFT);
    wl019.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    c.anchor = GridBagConstraints.WEST;
    c.insets.left = 0;
    c.insets.top = 15;
    c.gridx = 0;
    c.gridy = 17+i;
    c.gridwidth = 1;  
    c.gridheight = 1;
    gridbag.setConstraints(wl019, c);
    contentPane.add(wl019);   

    // The text pane shares row 17+i and column 0 with the numeral label; the label is anchored
    // WEST and the pane EAST, so the numeral sits at the left end of the cell and the pane at the
    // right.
    c.anchor = GridBagConstraints.EAST;
    c.insets.left = 0;
    c.insets.top = 15;
    c.gridx = 0;
    c.gridy = 17+i;
    c.gridwidth = 1;  
    c.gridheight = 1;
    gridbag.setConstraints(f_1_pane, c);
    contentPane.add(f_1_pane);   

    wl020 = new JLabel(Fun.Convert("II   "));
    wl020.setHorizontalAlignment(JLabel.LEFT);
    wl020.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    c.anchor = GridBagConstraints.WEST;
    c.insets.left = 0;
    c.insets.top = 15;
    c.gridx = 0;
    c.gridy = 18+i;
    c.gridwidth = 1;  
    c.gridheight = 1;
    gridbag.setConstraints(wl020, c);
    contentPane.add(wl020);   

    c.anchor = GridBagConstraints.EAST;
    c.insets.left = 0;
    c.insets.top = 15;
    c.gridx = 0;
    c.gridy = 18+i;
    c.gridwidth = 1;  
    c.gridheight = 1;
    gridbag.setConstraints(f_2_pane, c);
    contentPane.add(f_2_pane);   

    wl021 = new JLabel(Fun.Convert("III  "));
    wl021.setHorizontalAlignment(JLabel.LEFT);
    wl021.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    c.anchor = GridBagConstraints.WEST;
    c.insets.left = 0;
    c.insets.top = 15;
    c.gridx = 0;
    c.gridy = 19+i;
    c.gridwidth = 1;  
    c.gridheight = 1;
    gridbag.setConstraints(wl021, c);
    contentPane.add(wl021);   

    c.anchor = GridBagConstraints.EAST;
    c.insets.left = 0;
    c.insets.top = 15;
    c.gridx = 0;
    c.gridy = 19+i;
    c.gridwidth = 1;  
    c.gridheight = 1;
    gridbag.setConstraints(f_3_pane, c);
    contentPane.add(f_3_pane);   

    wl022 = new JLabel(Fun.Convert("IV   "));
    wl022.setHorizontalAlignment(JLabel.LEFT);
    wl022.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    c.anchor = GridBagConstraints.WEST;
    c.insets.left = 0;
    c.insets.top = 15;
    c.gridx = 0;
    c.gridy = 20+i;
    c.gridwidth = 1;  
    c.gridheight = 1;
    gridbag.setConstraints(wl022, c);
    contentPane.add(wl022);   

    c.anchor = GridBagConstraints.EAST;
    c.insets.left = 0;
    c.insets.top = 15;
    c.gridx = 0;
    c.gridy = 20+i;
    c.gridwidth = 1;  
    c.gridheight = 1;
    gridbag.setConstraints(f_4_pane, c);
    contentPane.add(f_4_pane);   
  
    wl023 = new JLabel(Fun.Convert("V   "));
    wl023.setHorizontalAlignment(JLabel.LEFT);
    wl023.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    c.anchor = GridBagConstraints.WEST;
    c.insets.left = 0;
    c.insets.top = 15;
    c.gridx = 0;
    c.gridy = 21+i;
    c.gridwidth = 1;  
    c.gridheight = 1;
    gridbag.setConstraints(wl023, c);
    contentPane.add(wl023);   

    c.anchor = GridBagConstraints.EAST;
    c.insets.left = 0;
    c.insets.top = 15;
    c.gridx = 0;
    c.gridy = 21+i;
    c.gridwidth = 1;  
    c.gridheight = 1;
    gridbag.setConstraints(f_5_pane, c);
    contentPane.add(f_5_pane);   

    wl024 = new JLabel(Fun.Convert("ODRE\u0110UJE SE OVRHA"));
    wl024.setHorizontalAlignment(JLabel.LEFT);
    wl024.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    c.anchor = GridBagConstraints.CENTER;
    c.insets.left = 0;
    c.insets.top = 20;
    c.gridx = 0;
    c.gridy = 22+i;
    c.gridwidth = 1;  
    c.gridheight = 1;
    gridbag.setConstraints(wl024, c);
    contentPane.add(wl024);   

    c.anchor = GridBagConstraints.EAST;
    c.insets.left = 0;
    c.insets.top = 15;
    c.gridx = 0;
    c.gridy = 23+i;
    c.gridwidth = 1;  
    c.gridheight = 1;
    gridbag.setConstraints(f_10_pane, c);
    contentPane.add(f_10_pane);   

    wl025 = new JLabel(Fun.Convert("PRIMJEROVO ,. godina"));
    wl025.setHorizontalAlignment(JLabel.LEFT);
    wl025.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    c.anchor = GridBagConstraints.WEST;
    c.insets.left = 0;
    c.insets.top = 15;
    c.gridx = 0;
    c.gridy = 24+i;
    c.gridwidth = 1;  
    c.gridheight = 1;
    gridbag.setConstraints(wl025, c);
    contentPane.add(wl025);   

    // The same field is reused for a second label; wl025 ends up referring to this one, while both
    // labels stay in the panel.
    wl025 = new JLabel(Fun.Convert("Ur. broj:_______________________"));
    wl025.setHorizontalAlignment(JLabel.LEFT);
    wl025.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    c.anchor = GridBagConstraints.WEST;
    c.insets.left = 0;
    c.insets.top = 15;
    c.gridx = 0;
    c.gridy = 25+i;
    c.gridwidth = 1;  
    c.gridheight = 1;
    gridbag.setConstraints(wl025, c);
    contentPane.add(wl025);   

    wl026 = new JLabel(Fun.Convert("Predsjednik Uprave"));          
    wl026.setHorizontalAlignment(JLabel.LEFT);   
    wl026.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    c.anchor = GridBagConstraints.EAST;    
    c.insets.left = 0;
    c.insets.top = 15;
    c.gridx = 0;
    c.gridy = 26+i;
    c.gridwidth = 1;    
    c.gridheight = 1;
    gridbag.setConstraints(wl026, c);
    contentPane.add(wl026);     

    c.anchor = GridBagConstraints.EAST;    
    c.insets.left = 0;
    c.insets.top = 0;
    c.gridx = 0;
    c.gridy = 27+i;
    c.gridwidth = 1;    
    c.gridheight = 1;
    gridbag.setConstraints(w_potpis, c);
    contentPane.add(w_potpis);     

    wl028 = new JLabel(Fun.Convert("_____________________________"));     
    wl028.setHorizontalAlignment(JLabel.LEFT);   
    wl028.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    c.anchor = GridBagConstraints.EAST;    
    c.insets.left = 0;
    c.insets.top = 15;
    c.gridx = 0;
    c.gridy = 28+i;
    c.gridwidth = 1;    
    c.gridheight = 1;
    gridbag.setConstraints(wl028, c);
    contentPane.add(wl028);

    c.anchor = GridBagConstraints.CENTER;    
    c.gridx = 0;
    c.gridy = 30+i;
    c.gridwidth = 1;   
    c.gridheight = 1;
    gridbag.setConstraints(poruka, c);
    contentPane.add(poruka);

    // cPane stacks its children top to bottom. BoxLayout ignores the "North" and "South" strings,
    // so the order of the add calls decides the placement.
    JPanel cPane = new JPanel();
    BoxLayout box;
    box = new BoxLayout(cPane, BoxLayout.Y_AXIS);
    cPane.setLayout(box);
    cPane.add(contentPane);    

    // Wrapping contentPane in the scroll pane moves it into the viewport and out of cPane, because
    // a component has only one parent; cPane ends up holding the scroll pane and then the button
    // row.
    JScrollPane jsp = new JScrollPane(contentPane);
    cPane.add(jsp,"North");
    cPane.add(p,"South");
    setContentPane(cPane);

  }
  public void actionPerformed(ActionEvent e)
  {
  }

   /**
    * Runs dodaj_ttxtovrhe as one transaction. Auto-commit is turned off first so that the lookup
    * and the write commit together, and it is turned back on in both the success and the failure
    * path so later statements on the shared connection commit on their own.
    */
   private boolean insert_all()
    {
    try
    {

      con.setAutoCommit(false);
      
      // A false result is turned into an exception so the failure takes the same rollback path as
      // a thrown SQL error.
      if (dodaj_ttxtovrhe()==false)
        throw new Exception("Podaci nisu spremljeni");

      con.commit();

    }
    catch (Exception sqle) 
    {

      try
      {
        // On any failure the work is rolled back and the message is shown in the modal Greska
        // dialog; errors during this recovery are dropped and the method reports false.
        con.rollback();
        con.setAutoCommit(true);
        System.out.println("rollback");
        Greska (sqle.getLocalizedMessage());
      }
      catch(Exception e)
      {
      }
        return false;
    }
    try
    {
      con.setAutoCommit(true);
    }
    catch(Exception e)
    {
    }
    return true;
  }

  /**
   * Updates the row for (w_tip, company) if it exists, and inserts it otherwise. It returns false
   * when the insert or update reports failure. Exceptions from the lookup itself are printed, and
   * the method then returns false.
   */
  private boolean dodaj_ttxtovrhe()
  {
    try
    {

      String sql =  
"select  " +  
"  poduzece  ," +
"  sifovr  ," +
"  p1      ," +
"  p2      ," +
"  p3      ," +
"  p4      ," +
"  p5      ," +
"  p10     ," +
"  potpis  " +
"  from  ttxtovrhe " +    
"        where sifovr = ?" +                    
"        and poduzece  = ?";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      // The key is w_tip, fixed at start-up, plus the trimmed company number.
      stmt_read.setInt(1, w_tip);
      stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
      ResultSet rs = stmt_read.executeQuery();
      // An existing row selects the update and a missing one the insert; the status line changes
      // only after the write returns true.
      if (rs.next()) 
      {
        if (upd_ttxtovrhe()==false)
        {
           // The result set and statement are closed before the early false return as well as on
           // the normal path.
           rs.close();
           stmt_read.close();
           return false;
        }
        poruka.setText("Podaci promijenjeni ");
      }
      else
      {
// insert
          System.out.println("Insert stavka");
          if (ins_ttxtovrhe()==false)
          {
            rs.close();
            stmt_read.close();
            return false;
          } 
          poruka.setText("Podaci dodani ");
      }
      rs.close();
      stmt_read.close();
    }
    catch (Exception sqle) 
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
    return true;
  }

  /**
   * Inserts a new row from the current form contents. Parameters follow the column list: company,
   * type, the six text areas, then the signature. Any exception is printed and reported as false,
   * which insert_all turns into a rollback.
   */
  private boolean ins_ttxtovrhe()
  {
    try
    {
      PreparedStatement stmt = con.prepareStatement("INSERT INTO ttxtovrhe    " +
      " (poduzece  ,     sifovr    ,     p1        ,     p2        ," +
      "  p3        ,     p4        ,     p5        ,     p10       ," +
      "  potpis     "+
      " ) VALUES "+
      "             (?,"+
      "             ?,"+
      "             ?,"+
      "             ?,"+
      "             ?,"+
      "             ?,"+
      "             ?,"+
      "             ?,"+
      "             ?"+
      "         ) ");

      stmt.setInt(1,Integer.parseInt(p_poduzece));
      stmt.setInt(2,w_tip);
      stmt.setString(3,f_1.getText());
      stmt.setString(4,f_2.getText());
      stmt.setString(5,f_3.getText());
      stmt.setString(6,f_4.getText());
      stmt.setString(7,f_5.getText());
      stmt.setString(8,f_10.getText());
      stmt.setString(9,w_potpis.getText());

      stmt.executeUpdate();
     
      stmt.close();
    }
    catch (Exception sqle) 
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
    return true;
  }

   /**
    * Overwrites the six text columns and the signature of the row keyed by type and company; the
    * first seven parameters are the new values and the last two the WHERE key. Any exception is
    * printed and reported as false.
    */
   private boolean upd_ttxtovrhe()
  {
    PreparedStatement stmt ;
    try
    {
      stmt = con.prepareStatement(
      "UPDATE  ttxtovrhe              " +
      "SET  p1       = ?      ,        "+
      "         p2       = ?      ,    "+
      "         p3       = ?      ,    "+    
      "         p4       = ?      ,    "+
      "         p5       = ?      ,    "+
      "         p10      = ?      ,    "+
      "         potpis   = ?          "+    
      "       where sifovr = ?"+ 
      "        and poduzece  = ?");
              stmt.setString(1,f_1.getText());
              stmt.setString(2,f_2.getText());
              stmt.setString(3,f_3.getText());
              stmt.setString(4,f_4.getText());
              stmt.setString(5,f_5.getText());
              stmt.setString(6,f_10.getText());
              stmt.setString(7,w_potpis.getText());
              stmt.setInt(8,w_tip);
              stmt.setInt(9,Integer.parseInt(p_poduzece.trim()));
            stmt.executeUpdate();
            stmt.close();

    } 

    catch (Exception sqle) 
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
        return false;
    }
    return true;
  }

    /**
     * Shows errmsg as a modal warning over f1; setVisible(true) blocks until the dialog is hidden.
     * Because the window close button does nothing, the dialog closes only when the option pane's
     * value property changes, that is, when its button is pressed.
     */
    private static void Greska(String errmsg)
    {
      JOptionPane optionPane = new JOptionPane(errmsg,  JOptionPane.WARNING_MESSAGE, JOptionPane.DEFAULT_OPTION);
      final JDialog dialog = new JDialog(f1, Fun.Convert("Gre{ka!!!"), true);
// close the dialog once a value is chosen in the option pane
      optionPane.addPropertyChangeListener(new PropertyChangeListener() 
      {  
        public void  propertyChange(PropertyChangeEvent e)
        {
            String prop = e.getPropertyName(); 
            // Checking the source, the property name and the visibility means only the option
            // pane's own selection hides the dialog, and only while it is showing.
            if (dialog.isVisible() && e.getSource() == optionPane && "value".equals(prop))
            {
                dialog.setVisible(false);
            }
        }
      });
      dialog.setContentPane(optionPane);
      dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
      dialog.pack();
      dialog.setLocationRelativeTo(f1);
      dialog.setVisible(true);
    }
    
/**
 * AWT container that shows one child through a view area and scrolls it by moving the child to
 * negative offsets. Both scrollbars use a 0 to 100 scale that adjustmentValueChanged maps to pixel
 * offsets, and add resets the offsets and recomputes the bars for each new child.
 */
public  class FscrollPane extends Container 
                        implements AdjustmentListener,ComponentListener
{
    Scrollbar hbar;
    Scrollbar vbar;
    Component contained;
    int containedw,containedh;
    int viewwidth,viewheight;
    int yoffset = 0,xoffset = 0;
    /**
     * When true, each scroll step clears the visible area of the child before setting the clip.
     */
    boolean doClear = false;
    
    public FscrollPane() {
        contained = null;
        viewwidth = 90;
        viewheight = 90;
        hbar = new Scrollbar(Scrollbar.HORIZONTAL);
        vbar = new Scrollbar(Scrollbar.VERTICAL);
        super.add(hbar);
        super.add(vbar);
        // With a null layout, doLayout places the bars and the child by hand.
        setLayout(null);
        hbar.addAdjustmentListener(this);
        vbar.addAdjustmentListener(this);
    }
    /**
     * Splits the container into the view area and scrollbar strips: the vertical bar takes the
     * right edge and the horizontal bar the bottom, each as thick as its preferred size. A zero
     * width or height counts as 100, so the view size stays positive before the container is
     * shown. This method expects a child to have been added, since it repositions contained.
     */
    public void doLayout() {

        Dimension mysize = getSize();
        if (mysize.width == 0)
            mysize.width = 100;
        if (mysize.height == 0)
            mysize.height = 100;
        int swidth = vbar.getPreferredSize().width;
        int sheight = hbar.getPreferredSize().height;
        viewwidth = mysize.width - swidth;
        viewheight = mysize.height - sheight;
        vbar.setBounds(viewwidth,0,swidth,viewheight);
        hbar.setBounds(0,viewheight,viewwidth,sheight);
// move the contained item to correct location
        contained.setLocation(-xoffset,-yoffset);
    }
    public void setClear(boolean cv) {
        doClear = cv;
    }
    /**
     * Updates a scrollbar only when the child's preferred size has changed in that direction, then
     * records the new size so the next call compares against it. Thumb size and position are given
     * on the bars' 0 to 100 scale, and doLayout then reapplies the current offsets.
     */
    void adjustScrollsize() {
        if (contained == null)
            return;
        Dimension dim = contained.getPreferredSize();
	int neww = dim.width,newh = dim.height;
	if (neww != containedw) {
	    int thsize,thpos;
	    thsize = ( viewwidth/neww )*100;
	    thpos = (xoffset/neww)*100;
	    hbar.setValues(thpos,thsize,0,100);
 	    containedw = dim.width;
	}
	if (newh != containedh) {
	    int thsize,thpos;
	    thsize = ( viewheight/newh )*100;
	    thpos = (yoffset/neww)*100;
	    vbar.setValues(thpos,thsize,0,100);
	    containedh = dim.height;
	}	
        doLayout();
    }
    
// ScrollListener method
    
    public void adjustmentValueChanged(AdjustmentEvent evt) {
	// Converts the bar's 0 to 100 value into a pixel offset on the matching axis; for example,
	// value 25 on a child 800 pixels high gives yoffset 200, and the child is placed at y = -200.
	// When the offset does not change, the method returns before repositioning anything.
	int val = evt.getValue();
	if (evt.getSource().equals(vbar)) {
	    int newyoff = (val*containedh)/100;
	    if (newyoff == yoffset)
		return; // no change, just return
	    yoffset = newyoff;
	}
	else {
	    int newxoff = (val*containedw)/100;
	    if (newxoff == xoffset)
		return; // no change, just return
	    xoffset = newxoff;
	}
        contained.setLocation(-xoffset,-yoffset);
        // The child's graphics are clipped to the visible rectangle in the child's own
        // coordinates, which begin at the current offsets.
        Graphics gc = contained.getGraphics();
        if (doClear)
            gc.clearRect(xoffset,yoffset,viewwidth,viewheight);
        gc.setClip(xoffset,yoffset,viewwidth,viewheight);
    } 
// ComponentListener Methods
     public void componentResized(ComponentEvent evt) {
         adjustScrollsize();
     }
     public void componentMoved(ComponentEvent evt) {
     }
     public void componentHidden(ComponentEvent evt) {
     }
     public void componentShown(ComponentEvent evt) {
     }
     
     /**
      * Holds at most one child, removing any previous one first. The new child starts at offset
      * 0,0 at its preferred size, and then the layout and scrollbars are recomputed.
      */
     public Component add(Component obj) {
         if (contained != null) {
             remove(contained);
             contained = null;
         }    
         super.add(obj);
         contained = obj;         
         xoffset = 0;
         yoffset = 0;
         Dimension csize = contained.getPreferredSize();
         contained.setSize(csize);
         doLayout();
         adjustScrollsize();
         return(obj);
     }
     void debug(String msg) {
         System.out.println(msg);
     }
     /**
      * Records the whole size as the view size; doLayout later subtracts the scrollbar thickness
      * from it.
      */
     public void setSize(int width,int height) {
         super.setSize(width,height);
         viewwidth = width;
         viewheight = height;
     }
     /**
      * Reports 100x100 while empty and otherwise the view size, where a view dimension of -1 would
      * select the child's size instead. The minimum and maximum sizes return the same value, so
      * layouts keep this container at that size.
      */
     public Dimension getPreferredSize() {
         if (contained == null) {
             return (new Dimension(100,100));
         }
         Dimension dim = new Dimension();
         if (viewwidth != -1)
             dim.width = viewwidth;
         else
             dim.width = containedw;
         if (viewheight != -1)
             dim.height = viewheight;
         else
             dim.height = containedh;
         return (dim);
     }
     public Dimension getMinimumSize() {
         return getPreferredSize();
     }
     public Dimension getMaximumSize() {
         return getPreferredSize();
     }
}
     
	  /**
	   * Start-up order matters: the arguments go into the static fields, the settings are read,
	   * the connection is opened, and only then is the frame built, because the constructor loads
	   * the stored row through con and uses w_tip in the title. Argument 7 must parse as an
	   * integer, with surrounding spaces removed by the trim.
	   */
	  public static  void main(String[] args) throws ParseException
          {
          p_poduzece = args[0];
          p_poduzece = args[0];
          p_nivo = args[1] ;
          p_skladiste = args[2] ;
          p_trgovina = args[3] ;
          p_godina = args[4] ;
          p_status = args[5] ;
          p_operater= args[6] ;
          w_tip = Integer.parseInt( args[7].trim());

          try {
              // A failure while reading the settings is only printed, and start-up continues.
              IniXml.IniXml();
            }
          catch (Exception ep)
           {
            ep.printStackTrace();
           }
           helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
           databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
           pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
           acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
           dbDriver  = IniXml.opcije.get("dbDriver","N/A");
           dbUrl  = IniXml.opcije.get("dbUrl","N/A");
           dbUser = IniXml.opcije.get("dbUser","N/A");
           dbPassword = IniXml.opcije.get("dbPassword","N/A");
           resourcepath = IniXml.opcije.get("resourcePath","N/A");
          try 
          {
            String databaseDriverName = dbDriver;
            // Loads the driver class named in the settings by reflection before asking
            // DriverManager for a connection. A failure is printed and con stays unset, so the
            // constructor's load fails and returns early.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
          }
          catch (Exception sqle) 
          {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
          }
          JFrame frame = new Sk01p01_1(args);
          // Closing the window closes the shared connection; any error from that is printed.
          frame.addWindowListener(new WindowAdapter()
          {
              public void windowClosing(WindowEvent e) 
              {

                try
                {
                  Sk01p01_1.con.close();
              }
              catch (Exception sqle)
              {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
              }

            }

          });

           Fun.center(frame);  
           frame.setVisible(true); 
} 

 }
