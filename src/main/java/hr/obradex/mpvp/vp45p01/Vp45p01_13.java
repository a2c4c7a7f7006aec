/*
 * Shows a small window where the user sets an article-code range, a primka range and a date range,
 * and on Ok passes those six values as text to Vp45p01.pomrefresh. main builds an instance whose
 * main_1 reads settings through IniXml, opens a JDBC connection, then builds and shows a second
 * instance and closes that connection when the window closes. The two article fields record
 * themselves in the static p_artikal when they lose focus, and the Artikli button hands that
 * component and the context values to Mp25p01_art. Ok sets pritisnut_ok before calling
 * Vp45p01_13_ret, which fills in the field values only when that flag is 1.
 */
package hr.obradex.mpvp.vp45p01;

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
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Vp45p01_13 extends MyJFrame implements ActionListener  {
	
	  
	  public String   w_prghelp = "Vp45p01_13";
	  public String   helpDirectory = "";
	  public String   databaseDirectory = "";
	  public String   sNameOfPdf = "";
	  public String   acrobatpath = "";
	  public String   pdfDirectory = "";
	  public String   dbDriver = "";
	  public String   dbUrl = "";
	  public String   dbUser = "";
	  public String   dbPassword = ""; 
	  
	  public Connection con;
	  /**
	   * Used only as the base name of sNameOfPdf in main_1.
	   */
	  public String      naziv_cjenika = "select artikala";
      /**
       * For the shown window this points to itself, set in the constructor; on the instance that
       * runs main_1 it is replaced by the newly built window, so both reach the visible frame
       * through it.
       */
      public Vp45p01_13             frame;
      public String p_poduzece = "0";
	  public String p_nivo     = "0";
	  public String p_skladiste= "0";
	  public String p_trgovina = "0";
	  public String p_godina   = "0";
	  public String p_status   = "0";
	  public String p_operater = "";
   	  public String w_filter ="";
   	  protected JLabel  poruka;
   	  public String     werrmsg=" ";
	  public JFormattedTextField w_sifartod;
	  public JFormattedTextField w_sifartdo;
	  public JFormattedTextField w_primkaod;
	  public JFormattedTextField w_primkado;
	  public JFormattedTextField w_datumod;
	  public JFormattedTextField w_datumdo;
	  public final JButton       wartikli;
	  PreparedStatement stmt1;
	  public Tporez_Combo Csifporod;
	  public Tporez_Combo Csifpordo;
	  public JCheckBox    b_sifart;
	  public JCheckBox    b_barcode;
	  public JCheckBox    b_select;
	  /**
	   * Set to 1 by the Ok handler; Vp45p01_13_ret returns only empty strings while it is 0.
	   */
	  public int pritisnut_ok = 0;
	  /**
	   * Static, so every instance shares it; it stays null until one of the two article fields
	   * loses focus, and Artikli passes whatever it holds at that moment.
	   */
	  public static JComponent p_artikal;
	  
	  /**
	   * args must have at least seven entries, read in the order p_poduzece, p_nivo, p_skladiste,
	   * p_trgovina, p_godina, p_status, p_operater; fewer raises ArrayIndexOutOfBoundsException.
	   */
	  public Vp45p01_13(String args[]) {
		  	
		  	  super.setTitle("Selektiranje artikle za \u0161tampu cijena VP");
		  	  
			  this.frame    = this;
			  p_poduzece    = args[0];
			  p_nivo        = args[1];
			  p_skladiste   = args[2];
			  p_trgovina    = args[3];
			  p_godina      = args[4];
			  p_status      = args[5];
			  p_operater    = args[6];
			  // The patterns have no grouping, so 999999999 displays as "999999999" and getText
			  // yields plain digits; the trailing 0 makes zero show as "0" rather than blank.
			  DecimalFormat f_sifart = new DecimalFormat("########0"); 
			  DecimalFormat f_sifrogr = new DecimalFormat("###0");
			  w_sifartod    =new JFormattedTextField(f_sifart);
			  w_sifartdo    =new JFormattedTextField(f_sifart);
			  w_primkaod    =new JFormattedTextField(f_sifrogr);
			  w_primkado    =new JFormattedTextField(f_sifrogr);
			  w_datumod     =new JFormattedTextField (new SimpleDateFormat("dd.MM.yyyy"));
			  w_datumdo     =new JFormattedTextField (new SimpleDateFormat("dd.MM.yyyy"));
			  b_sifart	    =new JCheckBox();
			  b_barcode	    =new JCheckBox();
			  b_select	    =new JCheckBox();
			  // The defaults span the widest ranges, 0 to 999999999 for articles and 0 to 999999
			  // for primke, so pressing Ok without edits selects everything in those ranges.
			  w_sifartod.setValue(new Integer(0));
			  w_sifartdo.setValue(new Integer(999999999));
			  w_primkaod.setValue(new Integer(0));
			  w_primkado.setValue(new Integer(999999));
			  // Both dates start at today, so the default date range covers a single day; getText
			  // later returns them in dd.MM.yyyy form.
			  w_datumod.setValue(new Date());
			  w_datumdo.setValue(new Date());
			  JLabel w_sifartodLabel =new JLabel (Fun.Convert("Od artikla "));
			  JLabel w_sifartdoLabel =new JLabel (Fun.Convert(" do "));
			  JLabel w_primkaodLabel =new JLabel (Fun.Convert("Od primke "));
			  JLabel w_primkadoLabel =new JLabel (Fun.Convert(" do "));
			  JLabel w_datumodLabel  =new JLabel (Fun.Convert("Od datuma"));
			  JLabel w_datumdoLabel  =new JLabel (Fun.Convert(" do "));
			  JLabel b_sifartLabel =new JLabel (Fun.Convert("Prenesti {ifre artikla "));
			  JLabel b_barcodeLabel =new JLabel (Fun.Convert("Prenesti barcodove "));
			  JLabel b_selectLabel =new JLabel (Fun.Convert("Odabrat/Skinuti"));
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
			  b_sifart.setSelected(true);
			  b_barcode.setSelected(true);
			  b_select.setSelected(true);
			  
			  poruka= new JLabel("                                       ");
			  poruka.setHorizontalAlignment(JLabel.CENTER);
		      poruka.setForeground(Color.red);
			  poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
			  
			  // define the FocusListener for Selectable objects
			  w_sifartod.addFocusListener(new FocusAdapter() {
			      // Recording the field on focus loss lets the Artikli button, which takes focus
			      // when clicked, know which bound the user was last in.
			      public void focusLost(FocusEvent e) {
			    	Vp45p01_13.p_artikal = w_sifartod;
			      }
			  });
			  w_sifartdo.addFocusListener(new FocusAdapter() {
			      public void focusLost(FocusEvent e) {
			    	Vp45p01_13.p_artikal = w_sifartdo;
			      }
			  });
			  
			  //Create a panel that uses GridBagLayout.
			    JPanel textControlsPane = new JPanel();
			    GridBagLayout gridbag = new GridBagLayout();
			    // One constraints object is reused for every cell; setConstraints stores a copy,
			    // so changing c afterwards does not move earlier components, while the left inset
			    // of 5 and WEST anchor carry into all cells.
			    GridBagConstraints c = new GridBagConstraints();
			    c.insets.left=5;
						    
			    textControlsPane.setLayout(gridbag);

			    // Artikal
			    c.anchor = GridBagConstraints.WEST;
			    c.fill = GridBagConstraints.NONE; //reset to default
			    c.weightx = 0.0; //reset to default
			    c.weighty = 0.0;
		    	c.gridx = 0;
			    c.gridy = 0;
			    c.gridwidth = 1;
			    c.gridheight = 1;
			    gridbag.setConstraints(w_sifartodLabel, c);
			    textControlsPane.add(w_sifartodLabel);

			    c.gridx = 1;
			    c.gridy = 0;
			    c.gridwidth = 1;
			    c.gridheight = 1;
			    gridbag.setConstraints(w_sifartod, c);
			    textControlsPane.add(w_sifartod);
			    
			    c.gridx = 2;
			    c.gridy = 0;
			    c.gridwidth = 1;
			    c.gridheight = 1;
			    gridbag.setConstraints(w_sifartdoLabel, c);
			    textControlsPane.add(w_sifartdoLabel);

			    c.gridx = 3;
			    c.gridy = 0;
			    c.gridwidth = 1;
			    c.gridheight = 1;
			    gridbag.setConstraints(w_sifartdo, c);
			    textControlsPane.add(w_sifartdo);
			    
			    // Primka 
			    c.gridx = 0;
			    c.gridy = 1;
			    c.gridwidth = 1;
			    c.gridheight = 1;
			    gridbag.setConstraints(w_primkaodLabel, c);
			    textControlsPane.add(w_primkaodLabel);

			    c.gridx = 1;
			    c.gridy = 1;
			    c.gridwidth = 1;
			    c.gridheight = 1;
			    gridbag.setConstraints(w_primkaod, c);
			    textControlsPane.add(w_primkaod);

			    c.gridx = 2;
			    c.gridy = 1;
			    c.gridwidth = 1;
			    c.gridheight = 1;
			    gridbag.setConstraints(w_primkadoLabel, c);
			    textControlsPane.add(w_primkadoLabel);

			    c.gridx = 3;
			    c.gridy = 1;
			    c.gridwidth = 1;
			    c.gridheight = 1;
			    gridbag.setConstraints(w_primkado, c);
			    textControlsPane.add(w_primkado);

			    // Datumi 
			    c.gridx = 0;
			    c.gridy = 2;
			    c.gridwidth = 1;
			    c.gridheight = 1;
			    gridbag.setConstraints(w_datumodLabel, c);
			    textControlsPane.add(w_datumodLabel);

			    c.gridx = 1;
			    c.gridy = 2;
			    c.gridwidth = 1;
			    c.gridheight = 1;
			    gridbag.setConstraints(w_datumod, c);
			    textControlsPane.add(w_datumod);

			    c.gridx = 2;
			    c.gridy = 2;
			    c.gridwidth = 1;
			    c.gridheight = 1;
			    gridbag.setConstraints(w_datumdoLabel, c);
			    textControlsPane.add(w_datumdoLabel);

			    c.gridx = 3;
			    c.gridy = 2;
			    c.gridwidth = 1;
			    c.gridheight = 1;
			    gridbag.setConstraints(w_datumdo, c);
			    textControlsPane.add(w_datumdo);


			    // poruka 
			    c.gridwidth = GridBagConstraints.REMAINDER; //end of row
			    c.anchor = GridBagConstraints.CENTER;       //center of space
			    c.gridx = 0;
			    // Rows 3 to 7 are empty and GridBagLayout gives empty rows no height, so the
			    // message label sits directly under the date row, spanning the rest of it because
			    // of REMAINDER.
			    c.gridy = 8;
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
				JPanel p = new JPanel();
				JButton wok = new JButton("Ok");
				wartikli = new JButton("Artikli");
				JButton wcancel = new JButton(Fun.Convert("Clear"));
				JButton whelp = new JButton(Fun.Convert("Pomo}"));
				whelp.setMnemonic(KeyEvent.VK_H);
				wartikli.setMnemonic(KeyEvent.VK_A);
				wok.setMnemonic(KeyEvent.VK_O);

				wartikli.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent e) {
						// Nine slots: the first six context values, the operator in slot 6, and
						// "0" in slots 7 and 8.
						String[] par = {"","","","","","","","",""};
						par[0]= p_poduzece;
						par[1]= p_nivo;
						par[2]= p_skladiste;      
						par[3]= p_trgovina;
						par[4]= p_godina;
						par[5]= p_status;
						par[6]= "Mp30p01_1";
						
						try {
							par[6]=p_operater;	  		  	
							par[7]="0";
							par[8]="0";
							// p_artikal is passed as is, so it may be null if neither article
							// field has lost focus yet.
							new Mp25p01_art(par,p_artikal);
							Mp25p01_art.main(par,p_artikal);
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(" "));
						} catch (Exception ep) {ep.printStackTrace();}
						;
					}
				});
				
				wok.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent e) {
						try {
							// Hiding comes first, then the flag is set; the flag must be 1 before
							// Vp45p01_13_ret runs or the returned array holds only empty strings.
							frame.setVisible(false);
							pritisnut_ok=1;
							String[] res = {"","","","","","","","","",""};
							// The array built on the line above is discarded and replaced by the
							// returned one.
							res = Vp45p01_13_ret();
							Vp45p01.pomrefresh(res);
						} catch (Exception ep) {ep.printStackTrace();}
						;
					}
				});
				wcancel.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent e) {
					}
				});
				whelp.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent e) {
						// helpDirectory is empty unless main_1 copied it in, in which case the
						// path becomes "/Vp45p01_13.pdf".
						String[] ppp= {helpDirectory+"/"+w_prghelp+".pdf"};
						try {Fun.run(ppp); } catch (Exception ep) {ep.printStackTrace();};
					}
				});
				p.add(wok);
				p.add(wartikli);
				p.add(whelp);
				BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.X_AXIS);
				p.setLayout(leftBox1);
				JPanel contentPane = new JPanel();
				BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
				contentPane.setLayout(box);
				contentPane.add(leftPane);
				contentPane.add(p);
			
	        this.setContentPane(contentPane);

	    }
	  /**
	   * Present to satisfy ActionListener; each button uses its own anonymous listener instead.
	   */
	  public void actionPerformed(ActionEvent e) {}

	  /**
	   * Returns ten strings; when pritisnut_ok is 1, slots 0 to 5 hold the displayed text of the
	   * six fields and slots 6 to 9 stay empty, otherwise all ten are empty. It also blanks the
	   * message label.
	   */
	  String[] Vp45p01_13_ret() {
		  String[] par = {"","","","","","","","","",""};
		  if (pritisnut_ok == 1) {
			  	par[0]=w_sifartod.getText();
				par[1]=w_sifartdo.getText();
				par[2]=w_primkaod.getText();
				par[3]=w_primkado.getText();
				par[4]=w_datumod.getText();
				par[5]=w_datumdo.getText();
				poruka.setText(new String("     "));
			  }
		  return par;
	  }
	  
	  /**
	   * Configuration and the connection are loaded into this instance, but the visible window is
	   * a second, newly built instance. helpDirectory is copied to it; its con field remains at its default.
	   */
	  public void main_1(String[] args) {
		  	// Same seven-argument layout as the constructor.
		  	p_poduzece    = args[0];
			p_nivo        = args[1];
			p_skladiste   = args[2];
			p_trgovina    = args[3];
			p_godina      = args[4];
			p_status      = args[5];
			p_operater    = args[6];
			//Ini
 			try {IniXml.IniXml();} catch (Exception ep) {ep.printStackTrace();};  
		    helpDirectory      = IniXml.opcije.get     ("helpDirectory"   , "N/A");
		    databaseDirectory  = IniXml.opcije.get     ("databaseDirectory", "N/A");
		    pdfDirectory       = IniXml.opcije.get     ("pdfDirectory"    , "N/A");
		    acrobatpath        = IniXml.opcije.get     ("acrobatpath"     , "N/A");	
		    dbDriver           = IniXml.opcije.get     ("dbDriver"        , "N/A");
			dbUrl              = IniXml.opcije.get     ("dbUrl"           , "N/A");
			dbUser             = IniXml.opcije.get     ("dbUser"          , "N/A");
			dbPassword         = IniXml.opcije.get     ("dbPassword"      , "N/A");
		    // No separator is inserted, so pdfDirectory must end with one; "pdf/" gives
		    // "pdf/select artikala.pdf".
		    sNameOfPdf = pdfDirectory +naziv_cjenika+".pdf";
		    
			try {    
			  //link the connection
		      String databaseDriverName = dbDriver;
			  // The driver class name comes from the settings; any failure here or in
			  // getConnection is printed and con keeps its previous value, null on the first call.
			  Class.forName(databaseDriverName).newInstance();
			  con=DriverManager.getConnection(dbUrl,dbUser,dbPassword); 
			} catch(Exception sqle) {
				sqle.printStackTrace();
			    System.out.println( sqle.getMessage() );  
			}
		    // The same args are passed again, so the new window gets the same seven context
		    // values.
		    frame = new Vp45p01_13(args);
		    frame.helpDirectory = helpDirectory;
			frame.addWindowListener(new WindowAdapter() {
		    public void windowClosing(WindowEvent e) {
			    try {  
					// con here is the field of the instance running main_1, because the anonymous
					// listener is created inside that instance's method.
					con.close();
		         } catch(Exception sqle) {
		         sqle.printStackTrace();
				 System.out.println( sqle.getMessage() );  
				};
			   }
			});
			frame.setSize(400,250);
			Fun.center(frame);
			frame.setVisible(true);
	  }
	  /************* MAIN *************/
	  public static void main(String args[]) {
	    // m itself is never shown; it holds the settings and the connection while main_1 displays
	    // the second instance.
	    Vp45p01_13 m = new Vp45p01_13(args);
	    m.main_1(args);
	  }

}
