/*
 * Builds a Swing window that collects a billing period, a due date, interest-run numbers, a source
 * choice, a bed flag, a description and up to ten article codes, then checks them and passes them
 * to Fu07p40.main. The constructor reads settings through IniXml, opens one JDBC connection kept
 * in con, and places the controls with XmFormLayout name constraints. Article codes are typed into
 * column 1 of a ten-row table. The CE_sifart editor looks each code up with ctrl_art and copies
 * each accepted code into vsifart, which is passed on together with the description area. Pressing
 * OK first finishes any open cell edit, then runs ctrl_unos (which calls ctrl_oj), and asks for
 * confirmation before it builds the seventeen-element parameter array.
 */
package hr.obradex.fu.fu07p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Ttipcije_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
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
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/**
 * The frame is also registered as an ActionListener, but its actionPerformed is empty; the two
 * buttons use their own anonymous listeners.
 */
public class Fu07p39  extends MyJFrame
                          implements ActionListener {

  public String  	w_prghelp                     = "Fu07p39";
  public String     helpDirectory                 ="";
  public String     databaseDirectory             ="";
  public String  	sNameOfPdf                    ="";
  public String     acrobatpath                   ="";
  public String     pdfDirectory                  ="";
  public String     dbDriver                      ="";
  public String     dbUrl                         ="";
  public String     dbUser                        ="";
  public String     dbPassword                    ="";
  public String     dateFormat                    ="";

  public Connection con;

  public JFrame     frame;
  
  /**
   * Session parameters filled from args[0] to args[6] by the constructor; the first six are
   * forwarded unchanged as par[0] to par[5] on OK.
   */
  public String       p_poduzece ="0";
  public String       p_nivo     ="0";
  public String       p_skladiste="0";
  public String       p_trgovina ="0";
  public String       p_godina   ="0";
  public String       p_status   ="0";
  public String       p_operater ="";
 
  /**
   * Parsed from args[7]; a non-numeric value makes Integer.parseInt throw in the constructor, and
   * main then prints the stack trace without showing the window.
   */
  public int          p_tip_autom_obrade = 0;
  /**
   * Set to empty in the constructor and not changed in this class; sent to the processing as
   * par[15].
   */
  public String       p_spec     ="";
   
  public String       w_filter = "";

  WindowEvent windowClosingEvent;

  /**
   * Status line under the form; green for normal messages, red for errors and for the completion
   * message after OK.
   */
  protected JLabel        poruka;
  /**
   * Last message set by the article editor; the OK handler shows it in front of the confirmation
   * question, so it is a single space after a code was accepted.
   */
  public    String  	  werrmsg        = " ";

  
  // definicija komponenti
  public  JFormattedTextField      w_sifpart;

  public  Tpartner_Combo           Csifpart;

  JFormattedTextField            w_od;
  JFormattedTextField            w_do;
  JFormattedTextField            w_dvo;
  JTextArea                      w_opis;
  JCheckBox                      c_kreveti;
  JFormattedTextField            w_brojkam;
  JFormattedTextField            w_brojkam2;
  JRadioButton                   button4;
  JRadioButton                   button5;

  Ttipcije_Combo    Ctipcije;

  // za tabelu
  JTable                    jt;
  /**
   * Column headers for the four table columns: order number, article code, name and price.
   */
  Object[]                  vtablenames;
  Vector                    vfield;
  /**
   * Backing data of the table, ten rows of order number, article code, name and price; the JTable
   * subclass writes edits straight into this array.
   */
  Object[][]                vrow;
  /**
   * Accepted article code per table row, 0 when the row has none; it is indexed by table row, so
   * it must be as long as vrow has rows (ten).
   */
  int[]                     vsifart = new int[10];
  
  // pomocne varijable za tabelu
  int                       red    = 0;
  /**
   * Together with red above, holds the row and column last passed to isCellEditable; CE_sifart
   * uses red as its current row because JTable checks whether a cell is editable before it opens
   * the editor on it.
   */
  int                       stupac = 0;

  TableColumn               redbr;
  TableColumn               sifart;
  TableColumn               nazart;
  TableColumn               cijena;

  String                    pom_nazart = "";
  /**
   * Price of the last article found by ctrl_art; stopCellEditing copies it into the price column
   * right after the lookup, so the lookup and the copy must stay in that order.
   */
  double                    pom_cijena = 0d;
    
  // za tabelu
  DefaultTableModel _model = new  DefaultTableModel();
  
  /**
   * Up to five partner/object pairs collected by ctrl_oj, each followed by a comma and a space,
   * and shown in the status line when that check fails.
   */
  String objekti = "";
  /* ************************************************************************************************
   *   konstruktor - tf
   * ***********************************************************************************************/
  public Fu07p39 (String[] args) {
	 super.setTitle("Automatsko fakturiranje po volumenu - vikendaši - NOVO");
	 frame = this;

     // Expects at least eight arguments; a shorter array throws ArrayIndexOutOfBoundsException out
     // of the constructor, which main catches and prints.
     p_poduzece = args[0];
     p_nivo     = args[1];   
     p_skladiste= args[2]; 
     p_trgovina = args[3]; 
     p_godina   = args[4]; 
     p_status   = args[5]; 
     p_operater = args[6];

     p_tip_autom_obrade = Integer.parseInt(args[7]);

     p_spec     = "";

    // ucitavanje postavki iz INI
     try {
  		// Loads the settings that IniXml.opcije is read from below; a failure here is only printed
  		// and construction continues.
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
    // dateFormat drives the three date fields and the parsing in ctrl_unos, so both use the same
    // pattern.
    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

    // ucitavanje i spajanje java DB drivera
    try {
      String	databaseDriverName = dbDriver;
      // Loads the driver class by its configured name so that DriverManager can find it before the
      // connection is opened.
      Class.forName(databaseDriverName).newInstance();
      // If the driver or the connection fails, con stays null. ctrl_unos then refuses the run,
      // and ctrl_art would throw a NullPointerException, which its SQLException handler does not
      // catch.
      con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);  
	}
	catch (Exception sqle) {
	  sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      
    }
    
    // zatvaranje prozora
    this.addWindowListener( new WindowAdapter() {
        // Disposes the window instead of exiting the process.
        public void windowClosing(WindowEvent e) { frame.dispose(); }
    });
       
    // nastavak konstruktora
    setSize(700, 500);
    Fun.center(this);
    
    try {  
      // Each of the three positions accepts any character, so the two interest-run fields are not
      // limited to digits and their text is passed on as typed.
      MaskFormatter f_tipcije     = new MaskFormatter("***");
      
      // Each date field gets its own SimpleDateFormat built from the configured pattern; all three
      // start at today's date below.
      w_od      = new JFormattedTextField(new SimpleDateFormat(dateFormat)); 
      w_do      = new JFormattedTextField(new SimpleDateFormat(dateFormat)); 
      w_dvo     = new JFormattedTextField(new SimpleDateFormat(dateFormat)); 
      
      w_brojkam  = new JFormattedTextField(f_tipcije);
      w_brojkam2 = new JFormattedTextField(f_tipcije);
 
      // Check box za ležajeve
      c_kreveti = new JCheckBox();
      c_kreveti.setSelected(false);
      
      w_opis           = new JTextArea("", 4, 40); 
      // The component itself, not only its text, is passed to Fu07p40.main on OK.
      w_opis           = new JTextArea("obračun za 10.,11.,12. mjesec 2010. godine", 4, 40);
      w_opis.setLineWrap(true);
      w_opis.setWrapStyleWord(true); 
      JScrollPane f_1_pane = new JScrollPane(w_opis);   
      
      w_od.setValue(     new Date());  
      w_do.setValue(     new Date()); 
      w_dvo.setValue(    new Date());  
      // OK trims these two fields and sends "0" when either is blank.
      w_brojkam.setValue(   new String("0"));
      w_brojkam2.setValue(  new String("0"));  
      
      // Labele komponenata

      JLabel   l_od  = new JLabel("Za razdoblje od");
      JLabel   l_do  = new JLabel("do");
      JLabel   l_dvo  = new JLabel("Datum dospijeća");
      JLabel   l_tipcije  = new JLabel("Tip cijene: 212, 222, 223");
      JLabel   l_opis  = new JLabel("Opis");
      JLabel   l_kreveti  = new JLabel("Obračunati ležajeve");
      JLabel   l_brojkam  = new JLabel("Brojevi obrada kamata");
      JLabel   l_izvorkam  = new JLabel("Izvor kamata");
      
      l_od.setLabelFor(w_od);
      l_do.setLabelFor(w_do);
      l_dvo.setLabelFor(w_dvo);
      l_opis.setLabelFor(w_opis);
      l_kreveti.setLabelFor(c_kreveti);
      l_brojkam.setLabelFor(w_brojkam);
    
      w_od.setToolTipText("Početak razdoblja za automatsku obradu");     
      w_do.setToolTipText("Kraj razdoblja za automatsku obradu");
      w_dvo.setToolTipText("Rok plaćanja");
      w_opis.setToolTipText("Opis");
      c_kreveti.setToolTipText("Obračunati ležajeve");
      w_brojkam.setToolTipText("Broj obrade kamata");
      w_brojkam2.setToolTipText("Broj obrade kamata");
      
      w_od.setColumns(6);
      w_do.setColumns(6);
      w_dvo.setColumns(6);
      w_brojkam.setColumns(3);
      w_brojkam2.setColumns(3);
        
      // Interest source choice; on OK, button4 selected sends "2" as par[14], otherwise "3" is
      // sent.
      button4 = new JRadioButton("SK Stanovništvo", true);
      button5 = new JRadioButton("SK Červar", false);
      
      ButtonGroup group_oj = new ButtonGroup();
      group_oj.add(button4);
      group_oj.add(button5); 

       // definicija tabele
       vtablenames    = new Object[4]; 
       vtablenames[0] = new String("Red. br."); 
       vtablenames[1] = new String("Šifra"); 
       vtablenames[2] = new String("Naziv robe - usluge"); 
       vtablenames[3] = new String("Cijena");
    
       // Ten fixed rows; row i starts with order number i+1, code 0, an empty name and price 0.0,
       // and vsifart[i] starts at 0 to match.
       vrow    = new Object[10][4]; 
       for (int i=0;i < 10;i++) {   
 	       vrow[i][0] = new Integer(i+1);
	       vrow[i][1] = new Integer(0);
 	       vrow[i][2] = new String("");
	       vrow[i][3] = new Double(0d);
 	       vsifart[i] = 0;
	  }
       
       // Model se pridodaje tabeli 
       // pozivom konstruktora
       jt = new JTable(vrow, vtablenames) {    
         // Implement table cell editable     
          public boolean isCellEditable(int r,int c) {
	         // Records the cell being asked about as a side effect; CE_sifart reads red later.
	         red    = r;
             stupac = c;   
             // Only the code column (1) is editable; order number, name and price are filled by
             // the code.
             if (c ==0) {
 		        return false;
 	         }
 	         if (c ==2) {
	 	        return false;
	         }
 	         if (c ==3) {
		        return false;
	         }
 	         return true;         
          }   
          // implementira promjenu podataka u tabeli
       	  public void setValueAt(Object value,int row,int col) { 	
                 // Stores the value without going through the model, so no TableModelEvent is
                 // fired here.
                 vrow[row][col]=value;	
          }       
       };    

       // Enter moves to the next cell under all three input-map conditions (focused, ancestor of
       // the focused component, in the focused window), replacing the default move down one row.
       jt.getInputMap(1).put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
       jt.getInputMap(0).put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");    
       jt.getInputMap(2).put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");

       // Must run before the next line, since it assigns the sifart column field that receives the
       // editor.
       set_table_property();    
       sifart.setCellEditor(new CE_sifart());
       // not to resize       
       jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);   
       jt.setColumnSelectionAllowed(false);
         
      // create the scroll pane and add the table to it. 
      JScrollPane jsp = new JScrollPane(jt);
      
      poruka = new JLabel(" ");
      poruka.setHorizontalAlignment(JLabel.CENTER);
      poruka.setForeground(Color.green.darker());
 
      JPanel textControlsPane = new JPanel();
      textControlsPane.setBorder(
            BorderFactory.createCompoundBorder(
                   BorderFactory.createTitledBorder(""),
                   BorderFactory.createEmptyBorder(5,5,5,5)));
      JPanel leftPane = new JPanel();
      BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.X_AXIS);
      leftPane.setLayout(leftBox);
      leftPane.add(textControlsPane);
            
      // definicija gumbadi
      JButton wok    = new JButton("OK");
      JButton whelp  = new JButton(Fun.Convert("Pomo}"));
      
      wok.setMnemonic(KeyEvent.VK_O);
      whelp.setMnemonic(KeyEvent.VK_H);
      whelp.setMnemonic(KeyEvent.VK_P);
      wok.setMnemonic(KeyEvent.VK_O);
      
      // Definicija pozivanja program
      wok.addActionListener(new ActionListener() {
      public void actionPerformed (ActionEvent e) {
    	
    	poruka.setText(" ");
    	// Commits a cell that is still being edited so the latest article code is checked and
    	// stored in vsifart; if the editor rejects it, OK stops here and the editor's message
    	// stays visible.
    	if (jt.isEditing() && !jt.getCellEditor().stopCellEditing()) return;
      	// ctrl_unos writes its own message to poruka when it returns false.
      	if (ctrl_unos()) {
      		// werrmsg holds the article editor's last message, normally a single space after a
      		// valid code, and is shown above the confirmation question; answering no copies it to
      		// the status line.
      		if (!Fun.DaNeDialog(null, werrmsg+"\n"+"Potvrda za nastavak")) {
      		  poruka.setText(werrmsg);
              return;	
      		}
      		// Seventeen positions read by index in Fu07p40.main; index 6 carries a fixed program
      		// name, and indexes 7 and 11 are fixed values.
      		String [] par = {"","","","","","","","","","","","","","","","",""};
            par[0]  = p_poduzece; 
            par[1]  = p_nivo;   
            par[2]  = p_skladiste; 
            par[3]  = p_trgovina; 
            par[4]  = p_godina;  
            par[5]  = p_status;   
            par[6]  = "Fu07p01_1";  
            par[7]  = ""; 
            // The dates are sent as the text shown in the fields, in the configured dateFormat
            // pattern, not as Date objects.
            par[8]  = w_od.getText();
            par[9]  = w_do.getText();
            par[10] = w_dvo.getText();
            par[11] = "0";
            // Example: a field showing "12 " is sent as "12", and an empty or blank field is sent
            // as "0".
            if (!w_brojkam.getText().trim().equals("")) {
              par[12] = w_brojkam.getText().trim();
            } else {
              par[12] = "0";
            }
            if (!w_brojkam2.getText().trim().equals("")) {
                par[13] = w_brojkam2.getText().trim();
            } else {
                par[13] = "0";
            }
            if (button4.isSelected()) {
              par[14] = "2";
             } else {    
              par[14] = "3";
            }
            par[15] = p_spec;
            if (c_kreveti.isSelected()) {
              par[16] = "1";
            } else {
              par[16] = "0";
            }
     
            try {
               // Runs the processing on the Swing event thread, so the window does not repaint
               // until it returns; the table codes go as vsifart and the description as the text
               // area component.
               Fu07p40.main(par, w_opis, vsifart);
               // The completion text is shown in red only when main returns without an exception;
               // on failure the stack trace is printed and the status stays blank from the reset
               // at the start of the handler.
               poruka.setForeground(Color.red);
               poruka.setText(Fun.Convert("Obrada završena"));        
            }    
            catch (Exception ex) {
                 ex.printStackTrace();      
            }                                    
      	}
      }});
      
      // Pomoć za program
      whelp.addActionListener(new ActionListener() {
          public void actionPerformed (ActionEvent event) {
              // The help file is a PDF named after w_prghelp in the configured help directory; for
              // example, helpDirectory "/docs" gives "/docs/Fu07p39.pdf", passed to Fun.run as a
              // one-element array.
              String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};            
              try {
  				Fun.run(ppp);
  			  } catch (Exception e) {
  				e.printStackTrace();
  			  }
  				  
            }
          });
      
      JPanel por = new JPanel();
      por.setLayout(new GridLayout());
      por.add(poruka);
      por.setPreferredSize(new Dimension(590, 20));
      // Each name in these constraints matches the name used in an add call below, and form stands
      // for the panel; renaming a component means changing both places.
      String[] constraints = { 
      	    "l_tipcije.left=form.left+40",
          	"l_tipcije.vcenter=form.top+40",
      		"l_kreveti.left=l_brojkam.left",
      		"l_kreveti.top=l_tipcije.top",
      		"c_kreveti.left=l_kreveti.right+16",
      		"c_kreveti.top=l_kreveti.top",
      		"l_od.left=l_tipcije.left",
          	"l_od.top=l_tipcije.bottom+20",
          	"w_od.left=l_od.right+40",
          	"w_od.vcenter=l_od.vcenter",
          	"l_do.left=w_od.right+20",
          	"l_do.top=l_od.top",
          	"w_do.left=l_do.right+20",
          	"w_do.top=w_od.top",
          	"l_brojkam.left=l_od.right+268",
          	"l_brojkam.top=l_od.top",
          	"w_brojkam.left=l_brojkam.right+15",
          	"w_brojkam.vcenter=l_brojkam.vcenter",
          	"w_brojkam2.left=w_brojkam.right+15",
          	"w_brojkam2.vcenter=l_brojkam.vcenter",
      		"l_dvo.left=l_od.left",
          	"l_dvo.top=l_od.bottom+20",
      		"w_dvo.left=w_od.left",
      		"w_dvo.top=l_od.bottom+20",
      		"l_izvorkam.left=l_brojkam.left",	
      		"l_izvorkam.top=l_dvo.top",
      		"button4.vcenter=l_izvorkam.vcenter",
      		"button5.vcenter=l_izvorkam.vcenter",
            "button4.hcenter=l_izvorkam.right+65",
      		"button5.hcenter=button4.hcenter+100",
      		"l_opis.left=l_od.left",	
      		"l_opis.top=l_dvo.bottom+20",
      		"f_1_pane.left=w_od.left",	
      		"f_1_pane.top=l_opis.top-5",
      		"jsp.top=form.top+220",
      		"jsp.bottom=form.bottom-75",
      		"jsp.left=form.left+10",
      		"jsp.right=form.right-10",
      		"por.bottom=wok.top-4",
      	    "por.hcenter=form.hcenter",
      		  "wok.bottom=form.bottom-8",
      	    "wok.right=form.hcenter-20",
            "whelp.bottom=wok.bottom",
      	    "whelp.top=wok.top",
            "whelp.left=wok.right+10"
      	   };

         // The panel gets this layout before any component is added, and debug output is switched
         // off.
         XmFormLayout mfm = new XmFormLayout (constraints);
         
  	     mfm.setDebug (false);
         textControlsPane.setLayout (mfm);
         textControlsPane.setPreferredSize(new Dimension(300, 300));
      
         textControlsPane.add("l_od",l_od);
         textControlsPane.add("w_od",w_od); 
         textControlsPane.add("l_do",l_do);
         textControlsPane.add("w_do",w_do); 
         textControlsPane.add("l_dvo",l_dvo);
         textControlsPane.add("w_dvo",w_dvo); 
         textControlsPane.add("l_brojkam", l_brojkam);
         textControlsPane.add("w_brojkam", w_brojkam);  
         textControlsPane.add("w_brojkam2", w_brojkam2); 
         textControlsPane.add("l_izvorkam", l_izvorkam);
         textControlsPane.add("button4",button4);
         textControlsPane.add("button5",button5);
         textControlsPane.add("l_tipcije",l_tipcije);
         textControlsPane.add("l_kreveti",l_kreveti);
         textControlsPane.add("c_kreveti",c_kreveti); 
         textControlsPane.add("l_opis",l_opis);  
         textControlsPane.add("f_1_pane",f_1_pane);
         textControlsPane.add("por",por);
         textControlsPane.add("whelp",whelp); 
         textControlsPane.add("wok",wok);
         textControlsPane.add("jsp",jsp); 
    
         this.setContentPane(textControlsPane);
      
	  } catch (Exception e) {	
        // Any failure while building the form, such as an invalid dateFormat pattern rejected by
        // SimpleDateFormat, is printed and leaves the window partly built.
        e.printStackTrace(); 
      }
  }
  /* ************************************************************************************************
   *   actionPerformed
   * ***********************************************************************************************/
  public void actionPerformed (ActionEvent e) {
  }
  /* ************************************************************************************************
   *   ctrl_unos - kontrola unosa
   * ***********************************************************************************************/
  private boolean ctrl_unos() {
	  
	 // The checks run in this order and stop at the first failure, and each failure leaves its own
	 // message in poruka: connection, objects outside unit 1, the three dates, date order, then
	 // description length.
	 if(con == null){
		 poruka.setText("Nema veze s bazom podataka");
		 return false;
	 }
	 // ctrl_oj returns true both when such objects exist and when its query fails; in the failure
	 // case objekti can be empty.
	 if (ctrl_oj()) {
		 poruka.setText("Postoje objekti koji nisu u pripadajućoj OJ => "+objekti);
		 return false;
	 }
	  
	  
	 // Parses with the same pattern the fields were created with; SimpleDateFormat is lenient by
	 // default, so an out-of-range day rolls into the next month instead of failing.
	 SimpleDateFormat df = new SimpleDateFormat(dateFormat);	  
	 Date wd_datumod; 
	 Date wd_datumdo; 
	 Date wd_datumdvo; 
	 
     try {
    	wd_datumod = df.parse(w_od.getText());
      } catch (Exception ep) {
    	poruka.setText(Fun.Convert("Unesite početni datum"));
    	return false;
     } 
     try {
	   wd_datumdo = df.parse(w_do.getText());
	  } catch (Exception ep) {
		poruka.setText(Fun.Convert("Unesite završni datum"));
	  	return false;
	 } 
     try {
   	   wd_datumdvo = df.parse(w_dvo.getText());
   	  } catch (Exception ep) {
   		poruka.setText(Fun.Convert("Unesite datum dospijeća"));
   	    return false;
	 } 
      

     // Equal start and end dates pass; for example, 01/10/2010 to 31/10/2010 passes, while
     // 01/11/2010 to 31/10/2010 is refused.
     if (wd_datumod.after(wd_datumdo)) {
  	   poruka.setText(Fun.Convert("Početni datum mora biti manji od završnog"));
	   return false;	     
	 }   
     // The due date may equal the end date but may not come before it.
     if (wd_datumdo.after(wd_datumdvo)) {
   	   poruka.setText(Fun.Convert("Datum dospijeća mora biti veći ili jednak od završnog"));
 	   return false;	     
 	 }   
 	  
     // Length is measured after trimming, so up to 1024 characters plus surrounding whitespace are
     // accepted.
     if (w_opis.getText().trim().length()>1024) {
  	    w_opis.requestFocus();
  	    poruka.setText(Fun.Convert("Opis smije imati najviše 1024 znakova"));
  	    return false;
     }  
 	 return true;	  
  }  
  /* ************************************************************************************************
   *  set_table_property - postavljanje atributa za komponentu JTable 
   * ***********************************************************************************************/
  private void set_table_property() {
	    // fontovi
		Font pomfont = new Font("Dialog", Font.BOLD, 15);
	  
		// The column widths below total 635 pixels (60+80+360+135); with auto-resize off they keep
		// these sizes, and the scroll pane scrolls sideways when it is narrower.
		jt.getTableHeader().setFont(pomfont);
	  
		jt.getColumnModel().getColumn(0).setPreferredWidth( 60);
		jt.getColumnModel().getColumn(1).setPreferredWidth( 80);
		jt.getColumnModel().getColumn(2).setPreferredWidth(360);
		jt.getColumnModel().getColumn(3).setPreferredWidth(135);

		// right JLabel renderer for a column
		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(JLabel.RIGHT);

		// left JLabel renderer for a column
		DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
		renderer_left.setHorizontalAlignment(JLabel.LEFT);
	  
		// center JLabel renderer for a column
		DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
		renderer_center.setHorizontalAlignment(JLabel.CENTER);
	 
		// Keeps the four TableColumn objects in fields; the constructor attaches the article
		// editor to sifart right after this method returns.
		redbr = jt.getColumnModel().getColumn(0);
		redbr.setCellRenderer(renderer_center);
	  
		sifart = jt.getColumnModel().getColumn(1);
		sifart.setCellRenderer(renderer_right);

		nazart = jt.getColumnModel().getColumn(2);
		nazart.setCellRenderer(renderer_left);

		cijena = jt.getColumnModel().getColumn(3);
		cijena.setCellRenderer(renderer_right);
	  
	    // not to resize       
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);         
		jt.setColumnSelectionAllowed(false);         
  }     
 /* =======================================================================================
  *    class CE_sifart extends AbstractCellEditor  
  * ======================================================================================= */
  private class CE_sifart extends AbstractCellEditor
                           	          implements TableCellEditor {
      // definicija komponenti
      DecimalFormat  fsifra = new DecimalFormat ("######");        
      /**
       * One formatted field with a digits-only, no-grouping pattern is created per editor instance
       * and reused for every row it edits.
       */
      JComponent     component 	= new JFormattedTextField(fsifra);
      String         snazart    = "";

      //==============================================================================
      //===           6. KREIRANJE KOMPONENATA ZA CELIJE                           ===
      //==============================================================================
      public Component getTableCellEditorComponent (JTable table, 
                        Object value, 
                        boolean isSelected, 
                        int rowIndex, 
                        int vColIndex) {
	     Fun.registerEnter(component);
	     ((JFormattedTextField) component).setText(value.toString());
	     return component;
      }
      public Object getCellEditorValue() {
	     // Returns the raw text, not a number; JTable then stores this String in vrow column 1
	     // through the overridden setValueAt.
	     String ccc = ((JFormattedTextField) component).getText(); 
	     return ccc;
      }
      public void cancelCellEditing() {
       try {
        // On cancel, vsifart for the current row is set back to the code already in the table, so
        // Escape keeps the last stored code; text that is not an integer leaves vsifart unchanged.
        vsifart[red] = Integer.parseInt(vrow[red][1].toString().trim());
       } catch(NumberFormatException ne) {}
       super.cancelCellEditing();
      }

      //==============================================================================
      //===           7. KONTROLA ĆELIJA STO JE UNESENO U POLJE                    ===
      //==============================================================================
      public boolean stopCellEditing() { 
	
       // Returning false keeps the editor open, so the user cannot leave the cell with an empty,
       // zero or unknown code; each rejection also clears vsifart for the row.
       String s = (String) getCellEditorValue();

       // Example: "" or "0" is refused as a required entry, while "00" passes this test and is
       // then looked up as article 0.
       if ((s.trim()).length() == 0 ||
    	   s.trim().compareTo("0") == 0) {  
    	  werrmsg = Fun.Convert("Obavezan unos artikla"); 
    	  poruka.setForeground(Color.red);
    	  poruka.setText(werrmsg);
	      vsifart[red] = 0;
	      return false;
       } 
       werrmsg = " "; 
       poruka.setText(werrmsg);
       poruka.setForeground(Color.green.darker());
       // cita nazart iz tabele TFARTIKLI
       snazart = ctrl_art(s);
       if (snazart.compareTo("") == 0 ) { 
         werrmsg = Fun.Convert("Artikal ne postoji");
         poruka.setForeground(Color.red);
         poruka.setText(werrmsg);
	     vsifart[red] = 0;
	     return false;
       }
	   // Name and price go into columns 2 and 3 of the current row through the overridden
	   // setValueAt; tableChanged then sends a whole-table change event so the view repaints,
	   // since that path fires no event.
	   jt.setValueAt(new String(snazart), red, 2); 
	   jt.setValueAt(new Double(pom_cijena), red, 3); 
	   jt.tableChanged(new TableModelEvent(_model));
	   
       // prebacuje u vsifart[red] integera
       try {
           Integer.parseInt(s.trim());
           // ctrl_art already parsed the trimmed code successfully, so this parse succeeds; for
           // example, " 123" is stored as 123 in vsifart[red].
           vsifart[red] = Integer.parseInt(s.trim());
       } catch (NumberFormatException e) {}  
	   // super.stopCellEditing notifies JTable, which then stores getCellEditorValue into the
	   // cell.
	   return super.stopCellEditing();
     }
  }
  /* ************************************************************************************************
   *    ctrl_art
   * ***********************************************************************************************/
  private String ctrl_art(String sifart) {
	    
	// Returns the article name for the code within the session company and unit 1, or an empty
	// string; on a match it also sets pom_cijena, which acts as a second result.
	String nazart = "";
	// provjera da je sifra broj
	try {
	  // Refuses non-integer codes before the database is used; for example, "12a" returns an empty
	  // string without a query.
	  Integer.parseInt(sifart.trim());
	} catch (NumberFormatException e) {
       return ""; 	   
	}  
    // Company and code are bound as parameters, while the unit is fixed as 1 in the SQL text.
    String sqlstr = " SELECT NAZART, CIJENA "   
         +"   FROM TFARTIKLI "
   	     +"  WHERE  PODUZECE  = ? "
   	     +"    AND  OJ        = "+"1"
   	     +"    AND  SIFART    = ? "; 
       
    try {
      PreparedStatement st = con.prepareStatement(sqlstr);
      st.setString(1, p_poduzece);
      st.setInt(2, Integer.parseInt(sifart.trim()));
      ResultSet rs = st.executeQuery();
      // cita samo prvi zapis
      if (rs.next()) {
    	nazart = Fun.myGetString(rs,"nazart"); 
    	pom_cijena = Fun.myGetDouble(rs,"cijena");
      } 
      rs.close();
      st.close();
    } catch (SQLException e) {
       // SQL errors are printed and the method returns an empty name, so the caller reports the
       // article as not existing.
       e.printStackTrace();
       System.out.println(sqlstr);
       System.out.println (e.getErrorCode());
       System.out.println (e.getSQLState());    
       System.out.println(sqlstr);
    }   
    return nazart;
  }  
  /* ************************************************************************************************
   *    ctrl_oj - kontrola da li postoje objekti koji nisu u pripadajućoj OJ
   * ***********************************************************************************************/
  private boolean ctrl_oj() {
	  
	// Returns true when the company has an object whose unit is not 1, or when the query fails;
	// true blocks the run in ctrl_unos.
	boolean result = false; 
	// Cleared on each call so the list from an earlier check does not carry over.
	objekti = ""; 
	  
    String sqlstr = " SELECT SIFPART, BROJOBJ "   
         +"   FROM TOBJEKT "
   	     +"  WHERE  PODUZECE = ? "
         +"    AND  OJ       <> 1 ";        
    try {
      PreparedStatement st = con.prepareStatement(sqlstr);
      st.setString(1, p_poduzece);
      ResultSet rs = st.executeQuery();
      int i = 0;
      // rs.next() is checked before the counter, so a sixth row is fetched but not added; for
      // example, partner 15 with object 3 is added as "15/3, ".
      while (rs.next() && i < 5) {
      	result = true;
      	i++;
        objekti += Fun.myGetInt(rs, "sifpart")+"/"+Fun.myGetInt(rs, "brojobj")+", ";
     } 
      rs.close();
      st.close();
    } catch (SQLException e) {
       // A failed query counts as a problem, so the run is refused.
       result = true;
       e.printStackTrace();
       System.out.println(sqlstr);
       System.out.println (e.getErrorCode());
       System.out.println (e.getSQLState());    
       System.out.println(sqlstr);
    }      
    return result;
  }     
  /* ************************************************************************************************
  *   main
  * ***********************************************************************************************/ 
   
  public static void main(String args[]) {
	 try {
        // Builds and shows the window on the calling thread; failures caught inside the
        // constructor's own try blocks are printed there and the window is still shown.
        Fu07p39 tf = new Fu07p39 (args);
      // dogadaj zatvaranja prozora
        tf.windowClosingEvent = new WindowEvent(tf,WindowEvent.WINDOW_CLOSING); 
        tf.setVisible (true);
      } 
	  catch (Exception e) {
         e.printStackTrace();
         System.out.println ("Error in main");
      }
  }
}
