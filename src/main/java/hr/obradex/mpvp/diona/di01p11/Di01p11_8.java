/*
 * Shows a small Swing filter window where the user enters an article-code range and a goods-group
 * range. On Ok it turns both ranges into an SQL condition fragment, stores it in
 * Di01p11.sql_where, calls the parent's pomrefresh() and then closes itself. The static main
 * builds one instance and calls main_1 on it. main_1 reads the IniXml options, opens a JDBC
 * connection, builds and shows a second instance, and closes that connection when the shown window
 * closes. The two article fields record themselves in the static p_artikal when they lose focus,
 * and the Artikli button passes that field to Mp25p01_art.main.
 */
package hr.obradex.mpvp.diona.di01p11;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;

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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

// Filter po rasponu artikala i robnih grupa

public class Di01p11_8 extends MyJFrame implements ActionListener {

  private static final long serialVersionUID = 1L;

  /**
   * The help button opens helpDirectory + "/" + this value + ".pdf", so the leading space becomes
   * part of the file name.
   */
  public String w_prghelp = " Di01p11_8";
  
  /**
   * Filled from the IniXml options, with "N/A" when the key is absent. The constructor sets only
   * helpDirectory; main_1 fills this and the other path and database fields.
   */
  public String helpDirectory = "";
  public String databaseDirectory = "";
  public String sNameOfPdf = "";
  
  public String acrobatpath = "";
  public String pdfDirectory = "";

  public String dbDriver = "";
  public String dbUrl = "";
  public String dbUser = "";
  public String dbPassword = "";
  /**
   * Opened in main_1 on the instance that calls it, and closed by the windowClosing listener
   * attached to the frame that main_1 shows.
   */
  public Connection con;
  
  /**
   * Used only to build sNameOfPdf as pdfDirectory + this name + ".pdf".
   */
  public String naziv_cjenika = "Rekapitulacija primki";  
  /**
   * The constructor builds the date field's formatter from this initial pattern. main_1 later
   * overwrites the field on its own instance, not on the frame it creates.
   */
  public String dateFormat = "dd/MM/yyyy";
  
  public JFrame frame;
  
  /**
   * Refers to the instance itself, so the anonymous Ok listener can hide and close the window it
   * belongs to.
   */
  public Di01p11_8 prozor;
 
  /**
   * The p_ fields are filled positionally from args[0] to args[6], so args must have at least
   * seven entries.
   */
  public String p_poduzece = "0";
  public String p_nivo     = "0";
  public String p_skladiste  = "0";
  public String p_trgovina   = "0";
  public String p_godina     = "0";
  public String p_status     = "0";
  public String p_operater   = "";
  public String w_filter = "";
  /**
   * A red status line that the Ok and Artikli actions reset to a blank.
   */
  protected JLabel poruka;
  public  String werrmsg = "";
  
  public JFormattedTextField w_datumod;
  public JFormattedTextField w_sifartod;
  public JFormattedTextField w_sifartdo;
  public JFormattedTextField w_stranaod;
  public JFormattedTextField w_stranado;

  
  public final JButton wartikli;
  
  public JCheckBox   b_stranica;
  public JCheckBox   b_sifart;
  public JCheckBox   b_iznos;
  
  /**
   * Static, so it is shared by every instance of the class. It stays null until one of the two
   * article fields first loses focus.
   */
  public  static JComponent p_artikal; 
  
  
  public Di01p11_8 (String[] args, Di01p11 parent) {
      
    super.setTitle(Fun.Convert("Traži"));
    prozor = this;
    
    p_poduzece = args[0];
    p_nivo     = args[1];
    p_skladiste     = args[2];
    p_trgovina = args[3];
    p_godina   = args[4];
    p_status   = args[5];
    p_operater   = args[6];
    
    try {
     // A failure to load the settings is only printed, and the lookup below then reads whatever
     // IniXml.opcije holds.
     IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }
    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
    
    // These patterns have no grouping or fraction digits, so the fields display and accept plain
    // whole numbers.
    DecimalFormat f_sifart = new DecimalFormat("########0");
    DecimalFormat f_sifrogr = new DecimalFormat("###0");
    w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_sifartod = new JFormattedTextField(f_sifart);
    w_sifartdo = new JFormattedTextField(f_sifart);
    w_stranaod = new JFormattedTextField(f_sifrogr);
    w_stranado = new JFormattedTextField(f_sifrogr);
    b_stranica = new JCheckBox();
    b_sifart = new JCheckBox();
    b_iznos = new JCheckBox();

    // inicijyalne vrednosti
    
    w_datumod.setValue(new java.util.Date());
    // The defaults span the whole range, so pressing Ok without edits yields "between 0 and
    // 999999999" and "between 0 and 999999".
    w_sifartod.setValue(new Integer(0));
    w_sifartdo.setValue(new Integer(999999999));
    w_stranaod.setValue(new Integer(0));
    w_stranado.setValue(new Integer(999999));
 
    JLabel w_datumodLabel = new JLabel(Fun.Convert("Datum inventure"));
    JLabel w_sifartodLabel = new JLabel(Fun.Convert("Od artikla "));
    JLabel w_sifartdoLabel = new JLabel(Fun.Convert("Do artikla"));
    JLabel w_stranaodLabel = new JLabel(Fun.Convert("Od rob.gr "));
    JLabel w_stranadoLabel = new JLabel(Fun.Convert("Do Od rob.gr "));
    
    JLabel b_stranicaLabel = new JLabel(Fun.Convert("Sort po stranici"));
    JLabel b_sifartLabel = new JLabel(Fun.Convert("Sort po artiklu"));
    JLabel b_iznosLabel = new JLabel(Fun.Convert("Sort po iznosu"));
    
    w_datumodLabel.setLabelFor(w_datumod);
    w_sifartodLabel.setLabelFor(w_sifartod);
    w_sifartdoLabel.setLabelFor(w_sifartdo);
    w_stranaodLabel.setLabelFor(w_stranaod);
    w_stranadoLabel.setLabelFor(w_stranado);
    
    w_datumod.setToolTipText(Fun.Convert("Datum inventure"));
    w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se {tampa inventura"));
    w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se {tampa inventura"));
    w_stranaod.setToolTipText(Fun.Convert("Strana od koje se {tampa inventura"));
    w_stranado.setToolTipText(Fun.Convert("Strana do koje se {tampa inventura"));
    b_stranica.setToolTipText(Fun.Convert("Sort po stranici"));
    b_sifart.setToolTipText(Fun.Convert("Sort po artiklu"));
    b_iznos.setToolTipText(Fun.Convert("Sort po iznosu"));
    
    w_datumod.setColumns(6);
    w_sifartod.setColumns(5);
    w_sifartdo.setColumns(5);
    w_stranaod.setColumns(5);
    w_stranado.setColumns(5);
    b_stranica.setSelected(false);
    b_sifart.setSelected(false);
    b_iznos.setSelected(false);
     
    poruka = new JLabel("                                    ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
    
    w_sifartod.addFocusListener(new FocusAdapter() {
      @Override
      public void focusLost(FocusEvent e) { 
       // Remembers this field as the target that the Artikli button hands to Mp25p01_art.
       p_artikal = w_sifartod;
      }
    });
    w_sifartdo.addFocusListener(new FocusAdapter() {
        @Override
        public void focusGained(FocusEvent e) { 
          // Copies a positive lower bound into the upper bound; for example, entering 150 in Od
          // artikla and tabbing on sets Do artikla to 150. A lower bound of 0 leaves the upper
          // bound unchanged. parseInt needs the text to be plain digits and throws otherwise.
          int pom = Integer.parseInt((w_sifartod.getText().trim()));
          if (pom > 0 ) w_sifartdo.setValue(new Integer(pom));

      }
    });
    w_sifartdo.addFocusListener(new FocusAdapter() {
      @Override
      public void focusLost(FocusEvent e) { 
        p_artikal = w_sifartdo;
      }
    });
    
   // formatiranje ekranske forme
    
    JPanel textControlsPane = new JPanel();
    // Each label sits in an even column and its field in the odd column beside it. Row 1 holds the
    // article range and row 2 the goods-group range.
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    c.insets.left = 10;
    c.insets.top = 20;
    textControlsPane.setLayout(gridbag);
  
    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.NONE;
    
    c.weightx = 0.0;
    c.weighty = 0.0;

    c.gridx = 0; c.gridy = 1; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(w_sifartodLabel, c);
    textControlsPane.add(w_sifartodLabel);
    c.gridx = 1; c.gridy = 1; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(w_sifartod, c);
    textControlsPane.add(w_sifartod);
    
    c.gridx = 2; c.gridy = 1; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(w_sifartdoLabel, c);
    textControlsPane.add(w_sifartdoLabel);
    c.gridx = 3; c.gridy = 1; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(w_sifartdo, c);
    textControlsPane.add(w_sifartdo);
    
    c.gridx = 0; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(w_stranaodLabel, c);
    textControlsPane.add(w_stranaodLabel);
    c.gridx = 1; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(w_stranaod, c);
    textControlsPane.add(w_stranaod);
    
    c.gridx = 2; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(w_stranadoLabel, c);
    textControlsPane.add(w_stranadoLabel);
    c.gridx = 3; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(w_stranado, c);
    textControlsPane.add(w_stranado);

    // The message label spans every remaining column of row 5 and is centred beneath the inputs.
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.anchor = GridBagConstraints.CENTER;
       c.gridx = 0; c.gridy = 5;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);
    textControlsPane.setBorder(
             BorderFactory.createCompoundBorder(
                 BorderFactory.createTitledBorder(""),
                 BorderFactory.createEmptyBorder(5,5,5,5)));
            
    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane,BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);
    
    JPanel p=new JPanel();
    
    // dugmad
    
    JButton wok = new JButton("Ok");
    wartikli = new JButton("Artikli");
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton whelp = new JButton(Fun.Convert("Pomo}"));
    
    wok.setMnemonic(KeyEvent.VK_O);
    whelp.setMnemonic(KeyEvent.VK_H);
    wartikli.setMnemonic(KeyEvent.VK_A);
  
    // ON OK
                 
    wok.addActionListener(new ActionListener() {
             
      // brojIzPolja reads each bound after committing its text. For 100..200 and 5..9 the result
      // is " and  t1.mysifart  between 100 and 200 and  t2.sifrogr  between 5 and 9".
      public void actionPerformed(ActionEvent e) {
        
        String ddd = w_datumod.getText();
        String ddd1 = ddd.substring(0,2);
        String mmm  = ddd.substring(3,5);
        String ggg  = ddd.substring(6);
          
        String where = "";
          where = where+" and  t1.mysifart  between "+ brojIzPolja(w_sifartod) + " and " + brojIzPolja(w_sifartdo);
          where = where+" and  t2.sifrogr  between "+ brojIzPolja(w_stranaod) + " and " + brojIzPolja(w_stranado);
        
          poruka.setText(" ");
          // The fragment is stored in the parent class's static field before parent.pomrefresh()
          // is called.
          Di01p11.sql_where = where;
          parent.pomrefresh();
          prozor.setVisible(false);
          // Dispatching WINDOW_CLOSING runs the frame's windowClosing listeners, so leaving by Ok
          // also reaches the connection-closing code added in main_1.
          prozor.dispatchEvent(new WindowEvent(prozor, WindowEvent.WINDOW_CLOSING));
         
       } // end of public void actionPerformed
    });

   // ON ARTIKLI
       
    wartikli.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {    
                               
         // Mp25p01_art.main receives nine positional parameters, with the operator in slot 6 and
         // "0" in slots 7 and 8. It also receives the last article field that lost focus.
         String[] par = {"","","","","","","","",""};
         par[0] = p_poduzece;
         par[1] = p_nivo;
         par[2] = p_skladiste;
         par[3] = p_trgovina;
         par[4] = p_godina;
         par[5] = p_status;
         par[6] = "Mp30p01_1";
         
         try { 
           par[6] = p_operater;
             par[7] = "0";
             par[8] = "0";
          Mp25p01_art.main (par,p_artikal);
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert(" "));
         
        } 
        catch (Exception ep) {
          ep.printStackTrace();
        }
      }      
    });

    // ON CLEAR
    
    wcancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {    
      }
    });
         
    // otvori help
    
    whelp.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent A)   {   
          // The path is built when the button is pressed from helpDirectory as read in the
          // constructor. Fun.run receives it as a one-element argument array.
          String[] ppp = {helpDirectory + "/" + w_prghelp +".pdf"};
          try {
            Fun.run(ppp);
          }
          catch (Exception e) {
            e.printStackTrace();
          }           
        }
      });

    // dodavanje u panel dugmadi
    
    p.add(wok);
    p.add(wartikli);
    p.add(whelp);
    
    BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.X_AXIS);
    p.setLayout(leftBox1);
    
    // dodavanje panela u content pane
    
    JPanel contentPane = new JPanel();;
    BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
    
    contentPane.setLayout(box);
    contentPane.add(leftPane);
    contentPane.add(p);
       
    setContentPane(contentPane);

  } // konstruktor

   public void actionPerformed(ActionEvent e) {
    
  }

  /**
   * commitEdit parses the current text into the field's value. On a ParseException the previous
   * valid value stays, so text "abc" over a prior 150 returns 150. A value that is null or not a
   * Number returns 0.
   */
  private static long brojIzPolja(JFormattedTextField polje) {
    try {
      polje.commitEdit();
    } catch (java.text.ParseException ex) {
      // ostaje zadnja ispravna vrijednost
    }
    Object v = polje.getValue();
    return (v instanceof Number) ? ((Number) v).longValue() : 0L;
  }
  
  /**
   * Runs on the instance built by main. It loads settings and the connection into that instance,
   * then builds a separate frame for display.
   */
  public void main_1 (String[] args,Di01p11 parent) {

  p_poduzece = args[0];
  p_nivo     = args[1];
  p_skladiste  = args[2];
  p_trgovina = args[3];
  p_godina   = args[4];
  p_status   = args[5];
  p_operater = args[6];
  
  try {
    IniXml.IniXml();
  } catch (Exception ep) {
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
  
  // With pdfDirectory "out/" this gives "out/Rekapitulacija primki.pdf"; no separator is inserted
  // between the two parts.
  sNameOfPdf = pdfDirectory + naziv_cjenika +
               ".pdf";

  // konekcija u bazu, zatvara se pri zatvaranju prozora
  
  try {
    String databaseDriverName = dbDriver;
    // Loads the configured driver class before asking DriverManager for a connection. Any failure
    // is printed and leaves con null.
    Class.forName(databaseDriverName).newInstance();
    con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
  } catch(Exception sqle){
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
  }

  // The shown window is a new instance whose constructor re-reads args and helpDirectory. The
  // database fields read above stay on this instance.
  frame = new Di01p11_8(args,parent);   
  
  // The connection is released when the window closes, by the close control or by Ok.
  frame.addWindowListener(new java.awt.event.WindowAdapter() {
   
  @Override
  public void windowClosing(WindowEvent e) {
    try {    
      // con here is the field of the instance running main_1, captured by the anonymous listener.
      // If the connection failed, con is null and the resulting exception is caught and printed.
      con.close();
    } catch(Exception sqle){
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
  }
});

   // Finish setting up the frame, and show it.

   frame.setSize(500,250);
   // Fun.center places the frame after its size has been set to 500 by 250.
   Fun.center(frame);
   frame.setVisible(true);

 }
   
   public static void main(String[] args,Di01p11 parent) {
     // This first instance is never shown; it only carries the settings and the connection that
     // main_1 sets up.
     Di01p11_8 m = new Di01p11_8(args,parent);
     m.main_1 (args,parent);
   }     

}
