/*
 * A Swing window collects filter ranges for article code, receipt number and date, then passes
 * them to Mp42p02.pomrefresh as a ten-element string array when Ok is pressed. The Artikli button
 * opens the Mp25p01_art article list, aimed at whichever article field last lost focus, which is
 * tracked in the static p_artikal. main builds one instance only to call main_1. main_1 loads
 * settings through IniXml, opens a JDBC connection, then builds and shows a second frame whose
 * window-closing handler closes that connection. Both the constructor and main_1 read args[0] to
 * args[6], so fewer than seven arguments throws ArrayIndexOutOfBoundsException.
 */
package hr.obradex.mpvp.mp42p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tporez_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Extends MyJFrame; every button gets its own anonymous listener, so the class-level
 * ActionListener contract does nothing here.
 */
public class Mp42p02_13  extends MyJFrame implements ActionListener  {

   
  /**
   * Base name of the help PDF, joined to helpDirectory by the Help button.
   */
  public String w_prghelp="Mp42p02_13";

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
   * Opened in main_1 on the instance that runs it and closed by that instance's window-closing
   * handler; it stays null if the driver or connection step fails.
   */
  public Connection con;
  /**
   * Joined to pdfDirectory in main_1 to form sNameOfPdf.
   */
  public String naziv_cjenika = "select artikala"; // naziv PDF cjenika
  public String dateFormat="";

  public Mp42p02_13 frame;

  /**
   * Company context copied from args[0] to args[5]; the Artikli button forwards it unchanged.
   */
  public  String p_poduzece =  "0";
  public  String p_nivo     =  "0";
  public  String p_skladiste =  "0";
  public  String p_trgovina =  "0";
  public  String p_godina   =  "0";
  public  String p_status   =  "0";
  public  String p_operater =  "";

  public String w_filter = "";

  protected JLabel poruka;
  public String werrmsg=" ";


  public JFormattedTextField w_sifartod;
  public JFormattedTextField w_sifartdo;
  public JFormattedTextField w_primkaod;
  public JFormattedTextField w_primkado;
  public JFormattedTextField w_datumod;
  public JFormattedTextField w_datumdo;

  
  public final JButton wartikli;
  PreparedStatement stmt1;
  public  Tporez_Combo Csifporod;
  public  Tporez_Combo Csifpordo;
  

  public  JCheckBox b_sifart;
  public  JCheckBox b_barcode;
  public  JCheckBox b_select;
  
  /**
   * Set to 1 by the Ok button; Mp42p02_13_ret fills in values only when it equals 1.
   */
  public int pritisnut_ok = 0;
  
  /**
   * Static, so one value is shared by all instances; it stays null until either article field has
   * lost focus.
   */
  public static JComponent p_artikal;
  
  public Mp42p02_13(String[] args) {
  super.setTitle("Selektiranje artikle za štampu cijena - 10 x 4");
  frame = this;

  p_poduzece = args[0];
  p_nivo     = args[1];
  p_skladiste = args[2];
  p_trgovina = args[3];
  p_godina   = args[4];
  p_status   = args[5];
  p_operater = args[6];
  
  // No grouping separator and no fraction digits, so 1234 shows as "1234" and 12.7 would show as
  // "13".
  DecimalFormat f_sifart = new DecimalFormat("########0");
  DecimalFormat f_sifrogr = new DecimalFormat("###0");
  // Date fields format and parse with this pattern, defaulting to day/month/year with slashes, and
  // Mp42p02_13_ret returns the date text in this same form.
  dateFormat=IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
  
  w_sifartod    = new JFormattedTextField(f_sifart);
  w_sifartdo    = new JFormattedTextField(f_sifart);
  w_primkaod    = new JFormattedTextField(f_sifrogr);
  w_primkado    = new JFormattedTextField(f_sifrogr);
  w_datumod   = new JFormattedTextField( new SimpleDateFormat(dateFormat) );
  w_datumdo   = new JFormattedTextField( new SimpleDateFormat(dateFormat) );
  
  b_sifart = new JCheckBox();
  b_barcode = new JCheckBox();
  b_select = new JCheckBox();
  
  // Defaults span 0 to 999999999 and 0 to 999999, so an untouched form selects every article and
  // receipt.
  w_sifartod.setValue(new Integer(0));
  w_sifartdo.setValue(new Integer(999999999));
  w_primkaod.setValue(new Integer(0));
  w_primkado.setValue(new Integer(999999));
  // Both dates start as the current moment, so the initial date range covers a single day.
  w_datumod.setValue(new java.util.Date());
  w_datumdo.setValue(new java.util.Date());
  
   //=========================================
  
  JLabel w_sifartodLabel = new JLabel(Fun.Convert("Od artikla "));
  JLabel w_sifartdoLabel = new JLabel(Fun.Convert(" do "));
  JLabel w_primkaodLabel = new JLabel(Fun.Convert("Od primke "));
  JLabel w_primkadoLabel = new JLabel(Fun.Convert(" do "));
  JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
  JLabel w_datumdoLabel = new JLabel(Fun.Convert(" do "));

  JLabel b_sifartLabel = new JLabel(Fun.Convert("Prenesti {ifre artikla "));
  JLabel b_barcodeLabel = new JLabel(Fun.Convert("Prenesti barcodove "));
  JLabel b_selectLabel = new JLabel(Fun.Convert("Odabrat/Skinuti"));
  
  w_sifartodLabel.setLabelFor(w_sifartod);
  w_sifartdoLabel.setLabelFor(w_sifartdo);
  w_primkaodLabel.setLabelFor(w_primkaod);
  w_primkadoLabel.setLabelFor(w_primkado);
  w_datumodLabel.setLabelFor(w_datumod);
  w_datumdoLabel.setLabelFor(w_datumdo);

  b_sifartLabel.setLabelFor(b_sifart);
  b_barcodeLabel.setLabelFor(b_barcode);
  b_selectLabel.setLabelFor(b_select);
  
  w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se prikazuju podaci"));
  w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se prikazuju podaci"));
  w_primkaod.setToolTipText(Fun.Convert("Od koje primke se prenose podaci"));
  w_primkado.setToolTipText(Fun.Convert("Od koje primke se prenose podaci"));
  w_datumod.setToolTipText(Fun.Convert("Datum cijene od koje se lista "));
  w_datumdo.setToolTipText(Fun.Convert("Datum cijene do koje se lista "));
  b_sifart.setToolTipText(Fun.Convert("Da li da {alje {ifre artikla na kasu"));
  b_barcode.setToolTipText(Fun.Convert("Da li da {alje barcodove na kasu"));
  b_select.setToolTipText(Fun.Convert("Da li da doda ili skine cijene za prenos"));

  w_sifartod.setColumns(5);
  w_sifartdo.setColumns(5);
  w_primkaod.setColumns(4);
  w_primkado.setColumns(4);
  w_datumod.setColumns(6);
  w_datumdo.setColumns(6);
  
  // All three checkboxes start ticked but are never added to a panel, so their state stays at
  // these defaults.
  b_sifart.setSelected(true);
  b_barcode.setSelected(true);
  b_select.setSelected(true);
  
  
  //********************************************************************

  poruka=new JLabel("                                       ");
  // Red, centred text is used for user messages; the Artikli and Ok paths clear it.
  poruka.setHorizontalAlignment(SwingConstants.CENTER);
  poruka.setForeground(Color.red);
  poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));


  // zadnje napušteno polje artikla prima odabir iz liste artikala
  w_sifartod.addFocusListener(new FocusAdapter() {
    public void focusLost(FocusEvent e) {
     p_artikal = w_sifartod;
    }
   });

  w_sifartdo.addFocusListener(new FocusAdapter() {
    public void focusLost(FocusEvent e) {
     p_artikal = w_sifartdo;
    }
   });

  //********************************************************************

  JPanel textControlsPane = new JPanel();
  GridBagLayout gridbag = new GridBagLayout();
  GridBagConstraints c = new GridBagConstraints();

  // A left inset of 5 puts a gap between each label and the field after it.
  c.insets.left = 5;

  textControlsPane.setLayout(gridbag);
  // West anchoring with no fill keeps each cell at its preferred size, aligned left.
  c.anchor = GridBagConstraints.WEST;
  c.fill = GridBagConstraints.NONE;      //reset to default
  c.weightx = 0.0;                       //reset to default
  c.weighty = 0.0;

  // The form is a four-column grid: label, lower bound, label, upper bound, one row each for
  // article, receipt and date.
  c.gridx = 0;
  c.gridy = 0;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(w_sifartodLabel,c);
  textControlsPane.add(w_sifartodLabel);

  c.gridx = 1;
  c.gridy = 0;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(w_sifartod,c);
  textControlsPane.add(w_sifartod);

  c.gridx = 2;
  c.gridy = 0;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(w_sifartdoLabel,c);
  textControlsPane.add(w_sifartdoLabel);

  c.gridx = 3;
  c.gridy = 0;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(w_sifartdo,c);
  textControlsPane.add(w_sifartdo);

  c.gridx = 0;
  c.gridy = 1;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(w_primkaodLabel,c);
  textControlsPane.add(w_primkaodLabel);

  c.gridx = 1;
  c.gridy = 1;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(w_primkaod,c);
  textControlsPane.add(w_primkaod);

  c.gridx = 2;
  c.gridy = 1;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(w_primkadoLabel,c);
  textControlsPane.add(w_primkadoLabel);

  c.gridx = 3;
  c.gridy = 1;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(w_primkado,c);
  textControlsPane.add(w_primkado);

  
  c.gridx = 0;
  c.gridy = 2;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(w_datumodLabel,c);
  textControlsPane.add(w_datumodLabel);

  c.gridx = 1;
  c.gridy = 2;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(w_datumod,c);
  textControlsPane.add(w_datumod);

  c.gridx = 2;
  c.gridy = 2;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(w_datumdoLabel,c);
  textControlsPane.add(w_datumdoLabel);

  c.gridx = 3;
  c.gridy = 2;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(w_datumdo,c);
  textControlsPane.add(w_datumdo);
  
  // REMAINDER makes the message span the whole row; rows 3 to 7 are empty, so gridy 8 places it
  // directly under the date row.
  c.gridwidth = GridBagConstraints.REMAINDER; //end row
  c.anchor = GridBagConstraints.CENTER;
  c.gridx = 0;
  c.gridy = 8;
  gridbag.setConstraints(poruka,c);
  textControlsPane.add(poruka);
        
  textControlsPane.setBorder(
    BorderFactory.createCompoundBorder(
      BorderFactory.createTitledBorder(""),
      BorderFactory.createEmptyBorder(5,5,5,5)));

  //+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++

  JPanel leftPane = new JPanel();
  // BoxLayout on the Y axis stacks the form panel vertically inside leftPane.
  javax.swing.BoxLayout leftBox = new javax.swing.BoxLayout(leftPane,javax.swing.BoxLayout.Y_AXIS);
  leftPane.setLayout(leftBox);
  
  leftPane.add(textControlsPane);

  //+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
  JPanel p = new JPanel();
  
  JButton wok=new JButton("Ok"); 
  // Created as a field rather than a local because the anonymous listeners and later code refer to
  // it.
  wartikli  = new JButton("Artikli");
  JButton wcancel=new JButton(Fun.Convert("Clear")); 
  JButton whelp = new JButton(Fun.Convert("Pomo}"));
  whelp.setMnemonic(KeyEvent.VK_H);
  wartikli.setMnemonic(KeyEvent.VK_A);
  wok.setMnemonic(KeyEvent.VK_O);

  // Builds a nine-element parameter array: the six context values, the operator at index 6 and "0"
  // at indexes 7 and 8. It passes this array with p_artikal to Mp25p01_art, then clears the
  // message line.
  wartikli.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
             
      String[] par = { "","","","","","","","","" };
      par[0] = p_poduzece;
      par[1] = p_nivo;
      par[2] = p_skladiste;
      par[3] = p_trgovina;
      par[4] = p_godina;
      par[5] = p_status;
      par[6] = "Mp30p01_1";
      
      try
       {
        par[6] = p_operater;
        par[7] = "0";
        par[8] = "0";

        new Mp25p01_art(par, p_artikal);
        Mp25p01_art.main(par, p_artikal);

        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert(" "));

       }
      catch (Exception ep)
      {ep.printStackTrace();}
      }

  });

  // The frame is hidden first; pritisnut_ok must be set to 1 before Mp42p02_13_ret runs, otherwise
  // the returned array holds only empty strings.
  wok.addActionListener(new ActionListener() {
  public void actionPerformed(ActionEvent e) {
         
         try
         {
          frame.setVisible(false);
          pritisnut_ok = 1;

          // This array is replaced at once by the result of Mp42p02_13_ret.
          String[] res={"","","","","","","","","",""};
          res=Mp42p02_13_ret();
          Mp42p02.pomrefresh(res);
         }
          catch (Exception ep)
          {ep.printStackTrace();}   
        }
        });
        
  wcancel.addActionListener(new ActionListener() {
  public void actionPerformed(ActionEvent e) {
        }
        });
      
  whelp.addActionListener(new ActionListener() {
  public void actionPerformed(ActionEvent event) {
     // Builds the PDF path from helpDirectory; for example, "help" gives "help/Mp42p02_13.pdf". On
     // a frame whose helpDirectory was never set it gives "/Mp42p02_13.pdf".
     String ppp[] = { helpDirectory + "/" + w_prghelp + ".pdf" };
    
  try
  { 
   Fun.run(ppp);
  }
  catch (Exception e) { e.printStackTrace(); } 
   
  }
  });
      
  p.add(wok);
  p.add(wartikli);
  p.add(whelp);

  // Lays the buttons out in one horizontal row in the order added: Ok, Artikli, Help.
  javax.swing.BoxLayout leftBox1 = new javax.swing.BoxLayout(p,javax.swing.BoxLayout.X_AXIS);
  p.setLayout(leftBox1);

  // Stacks the form above the button row.
  JPanel contentPane = new JPanel();
  javax.swing.BoxLayout box = new javax.swing.BoxLayout(contentPane,javax.swing.BoxLayout.Y_AXIS);
  contentPane.setLayout(box);
  
  contentPane.add(leftPane);
  contentPane.add(p);
  
  setContentPane(contentPane);
    
   }

  public void actionPerformed(ActionEvent e) {}
  
  /**
   * Returns ten strings. When Ok was pressed, indexes 0 to 5 hold the raw field text (article
   * from/to, receipt from/to, date from/to) and 6 to 9 stay empty; in any other case all ten are
   * empty.
   */
  String[] Mp42p02_13_ret()
  {
   String[] par = {"","","","","","","","","",""};
   if ( pritisnut_ok == 1 ) 
   {
    par[0] = w_sifartod.getText();
    par[1] = w_sifartdo.getText();
    par[2] = w_primkaod.getText();
    par[3] = w_primkado.getText();
    par[4] = w_datumod.getText();
    par[5] = w_datumdo.getText();
    
    // Blanks the message line once the values have been collected.
    poruka.setText(new String("     "));
   }
   return par;
  }
    
   public void main_1(String[] args)
    {
      p_poduzece = args[0];
      p_nivo     = args[1];
      p_skladiste = args[2];
      p_trgovina = args[3];
      p_godina   = args[4];
      p_status   = args[5];
      p_operater = args[6];

      try
      {
       // A failed settings load is only printed; the reads below still run.
       IniXml.IniXml();
      }
      catch ( Exception ep )
      {ep.printStackTrace();}
      
      
      // Each setting is read with "N/A" as the default argument.
      helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
      databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
      pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
      acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
      dbDriver = IniXml.opcije.get("dbDriver", "N/A");
      dbUrl = IniXml.opcije.get("dbUrl", "N/A");
      dbUser = IniXml.opcije.get("dbUser", "N/A");
      dbPassword = IniXml.opcije.get("dbPassword", "N/A");
    
      // Nothing is inserted between the parts, so pdfDirectory must end with a separator: "out/"
      // gives "out/select artikala.pdf".
      sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

      try {       
        String databaseDriverName = dbDriver;
             
        // Loads the driver class by name so DriverManager can find it; any failure here or in
        // getConnection is printed, and execution continues with con unset.
        Class.forName(databaseDriverName).newInstance();
               
        con = DriverManager.getConnection( dbUrl, dbUser, dbPassword);

      } catch(Exception sqle) {
	        sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
      }
      
      // A new frame is built from the same args, and helpDirectory is copied over because its own
      // field starts empty.
      frame = new Mp42p02_13(args);
      frame.helpDirectory = helpDirectory;

      // The handler closes the con field of the instance running main_1; if that connection never
      // opened, the close throws, and this catch prints the error.
      frame.addWindowListener(new java.awt.event.WindowAdapter() {
    	    public void windowClosing(WindowEvent e) {
    	      try {
    	            con.close();
    	      } catch(Exception sqle) {
        	        sqle.printStackTrace();
        	        System.out.println(sqle.getMessage());
    	      }
    	    }
      });

 	  // Fixes the window at 400 by 250 and centres it with Fun.center before showing it.
 	  frame.setSize(400,250);
      Fun.center(frame);
      frame.setVisible(true);
                
    }

    /**
     * The instance built here only supplies main_1, which creates and shows its own frame.
     */
    public static void main(String[] args)
    {
      Mp42p02_13 m = new Mp42p02_13(args);
      m.main_1(args);
    }
    
}
