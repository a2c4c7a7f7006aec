/*
 * Builds a Swing form that collects the filter ranges for a tax recapitulation report: article
 * codes, tax codes, goods groups, a date range and a cash-register range. Pressing the print
 * button hands those values to Mp35p05_26 as strings. The Artikli button opens the Mp25p01_art
 * article picker for whichever article field last lost focus. The static main creates an instance
 * only to call main_1. main_1 loads settings through IniXml, opens the JDBC connection and then
 * builds, configures and shows a second instance. That second instance is the window the user
 * sees.
 */
package hr.obradex.mpvp.mp35p05;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tporez_Combo;
import hr.obradex.util.Trobgrup_Combo;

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
import javax.swing.SwingConstants;
import javax.swing.text.DateFormatter;
import javax.swing.text.DefaultFormatterFactory;

/**
 * The frame's own actionPerformed is empty; every button gets its own anonymous listener inside
 * the constructor.
 */
public class Mp35p05_16 extends MyJFrame implements ActionListener {
/**
 * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf".
 */
public String w_prghelp="Mp35p05_16";
public String helpDirectory = "";
public String databaseDirectory = "";
public String sNameOfPdf="";
public String acrobatpath="";
public String pdfDirectory = "";
public String dbDriver = "";
public String dbUrl = "";
public String dbUser = "";
public String dbPassword="";
/**
 * Set only by main_1 on the instance main_1 runs on; it stays null if the driver or connection
 * fails, and closing the window then raises an exception that is caught and printed.
 */
public Connection con;
public String naziv_cjenika="Rekapitulacija primki";
/**
 * Default pattern used when the constructor builds the date fields; main_1 overwrites it from the
 * dateFormat setting.
 */
public String dateFormat = "dd/MM/yyyy";

public JFrame frame;

/**
 * Values p_poduzece through p_operater come from args[0] to args[6] and are passed on unchanged as
 * the first seven entries of every parameter array built here.
 */
public String p_poduzece="0";
public String p_nivo="0";
public String p_skladiste="0";
public String p_trgovina="0";
public String p_godina="0";
public String p_status="0";
public String p_operater="";
public String w_filter="";

protected JLabel poruka;
public String werrmsg=" ";
public JFormattedTextField  w_sifartod,w_sifartdo,w_sifporod,w_sifpordo,w_robod,w_robdo,w_datumod,w_datumdo,w_odkase,w_dokase,w_odz,w_doz;
public final JButton wartikli; 
public Tporez_Combo Csifporod,Csifpordo;
public Trobgrup_Combo Crobod,Crobdo;
public JCheckBox b_sifart,b_nazart; 
/**
 * Static, so every instance shares it; it stays null until either article field has lost focus
 * once, and the article picker receives whatever it holds.
 */
public static JComponent p_artikal;

/**
* Kreiranje glavnog prozora
*/

public Mp35p05_16(String[] args){
super.setTitle("Rekapitulacija poreza za promet po z-ovima iz KP");
// args must hold at least seven entries, otherwise this throws ArrayIndexOutOfBoundsException
// before any component exists.
p_poduzece = args[0];
p_nivo = args[1];
p_skladiste = args[2];
p_trgovina = args[3];
	  p_godina = args[4];
p_status = args[5];
p_operater = args[6];

// Patterns without grouping characters, so codes show as plain digits, for example 123456 rather
// than 123,456.
DecimalFormat f_sifart=new DecimalFormat("########0");
DecimalFormat f_sifrogr=new DecimalFormat("###0");
DecimalFormat f_z=new DecimalFormat("#####0");

w_sifartod=new JFormattedTextField(f_sifart);
w_sifartdo=new JFormattedTextField(f_sifart);
w_sifporod=new JFormattedTextField(f_sifrogr);
w_sifpordo=new JFormattedTextField(f_sifrogr);
w_robod=new JFormattedTextField(f_sifrogr);
w_robdo =new JFormattedTextField(f_sifrogr);
// Built with the field's initial dateFormat; main_1 reads the configured format only after this
// frame exists, and then applies it to the date fields of the frame it shows.
w_datumod=new JFormattedTextField(new SimpleDateFormat(dateFormat));
w_datumdo=new JFormattedTextField(new SimpleDateFormat(dateFormat));
w_odkase=new JFormattedTextField(f_sifrogr);
w_dokase=new JFormattedTextField(f_sifrogr);
w_odz=new JFormattedTextField(f_z);
w_doz=new JFormattedTextField(f_z);

// Defaults cover the whole range of each filter (articles 0 to 999999999, tax and goods group 0 to
// 9999, registers 0 to 9999), so an untouched form selects everything.
w_sifartod.setValue(new Integer(0));
w_sifartdo.setValue(new Integer(999999999));
w_sifporod.setValue(new Integer(0));
w_sifpordo.setValue(new Integer(9999));
w_robod.setValue(new Integer(0));
w_robdo.setValue(new Integer(9999));
// Both dates start as today, so the default report covers a single day.
w_datumod.setValue(new Date());
w_datumdo.setValue(new Date());
w_odkase.setValue(new Integer(0));
w_dokase.setValue(new Integer(9999));
w_odz.setValue(new Integer(0));
w_doz.setValue(new Integer(999999));

// Each combo is given the text field it sits beside and the company code. Crobod/Crobdo parse
// p_poduzece as an int, so a non-numeric company code throws NumberFormatException here.
Csifporod=new Tporez_Combo(w_sifporod,15,p_poduzece);
Csifpordo=new Tporez_Combo(w_sifpordo,15,p_poduzece);
Crobod=new Trobgrup_Combo(w_robod,15,Integer.parseInt(p_poduzece));
Crobdo=new Trobgrup_Combo(w_robdo,15,Integer.parseInt(p_poduzece));

JLabel w_sifartodLabel = new JLabel(Fun.Convert("Od artikla ")); 
JLabel w_sifartdoLabel = new JLabel(Fun.Convert("Do artikla")); 
JLabel w_sifporodLabel = new JLabel(Fun.Convert("Od poreza ")); 
JLabel w_sifpordoLabel = new JLabel(Fun.Convert("Do poreza ")); 
JLabel w_robodLabel = new JLabel(Fun.Convert("Od robne grupa ")); 
JLabel w_robdoLabel = new JLabel(Fun.Convert("Do robne grupe ")); 
JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma")); 
JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do ")); 
JLabel l_odkase = new JLabel(Fun.Convert("Od kase ")); 
JLabel l_dokase = new JLabel(Fun.Convert("Do kase")); 
JLabel l_odz = new JLabel(Fun.Convert("Od Z-a ")); 
JLabel l_doz = new JLabel(Fun.Convert("Do Z-a")); 

w_sifartodLabel.setLabelFor(w_sifartod);
w_sifartdoLabel.setLabelFor(w_sifartdo);
w_sifporodLabel.setLabelFor(w_sifporod);
w_sifpordoLabel.setLabelFor(w_sifpordo);
w_robodLabel.setLabelFor(w_robod);
w_robdoLabel.setLabelFor(w_robdo);
w_datumodLabel.setLabelFor(w_datumod);
w_datumdoLabel.setLabelFor(w_datumdo);

w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se prikazuju podaci"));
w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se prikazuju podaci"));
w_sifporod.setToolTipText(Fun.Convert("[ifra poreza od koje se prikazuju podaci"));
w_sifpordo.setToolTipText(Fun.Convert("[ifra poreza do koje se prikazuju podaci"));
w_robod.setToolTipText(Fun.Convert("[ifra robne grupe od koje se prikazuju podaci"));
w_robdo.setToolTipText(Fun.Convert("[ifra robne grupe do koje se prikazuju podaci"));
w_datumod.setToolTipText(Fun.Convert("Datum cijene od koje se lista "));
w_datumdo.setToolTipText(Fun.Convert("Datum cijene do koje se lista "));
w_odkase.setToolTipText(Fun.Convert("Od kase za koju se lista"));
w_dokase.setToolTipText(Fun.Convert("Do kase za koju se lista"));
w_odz.setToolTipText(Fun.Convert("Od Z-a za koji se lista"));
w_doz.setToolTipText(Fun.Convert("Dd Z-a za koji se lista"));

w_sifartod.setColumns(5);
w_sifartdo.setColumns(5);
w_sifporod.setColumns(3);
w_sifpordo.setColumns(3);
w_robod.setColumns(3);
w_robdo.setColumns(3);
w_datumod.setColumns(6);
w_datumdo.setColumns(6);
w_odkase.setColumns(3);
w_dokase.setColumns(3);
w_odz.setColumns(6);
w_doz.setColumns(6);

// Z range fields are not placed on the form
w_odz.setVisible(false);
w_doz.setVisible(false);

poruka = new JLabel("                                       "); 
poruka.setHorizontalAlignment(SwingConstants.CENTER);
poruka.setForeground(Color.red);
poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0)); 

// Remember the last article field so the article picker fills it
w_sifartod.addFocusListener(new FocusAdapter(){public void focusLost(FocusEvent e){Mp35p05_16.p_artikal=w_sifartod;}});
w_sifartdo.addFocusListener(new FocusAdapter(){public void focusLost(FocusEvent e){Mp35p05_16.p_artikal=w_sifartdo;}});

//Create a panel that uses GridBagLayout.
JPanel textControlsPane = new JPanel();
GridBagLayout gridbag = new GridBagLayout();
GridBagConstraints c = new GridBagConstraints();
// The same constraints object is reused for every component, so this left inset and the top inset
// set below apply to all cells.
c.insets.left = 5;

textControlsPane.setLayout(gridbag);

c.anchor=GridBagConstraints.WEST;
c.fill = GridBagConstraints.NONE; //reset to default
c.weightx = 0.0; //reset to default 
c.weighty = 0.0; //reset to default 

c.insets.top = 8;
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

c.gridx = 0;
c.gridy = 1;
c.gridwidth = 1;
c.gridheight = 1;
gridbag.setConstraints(w_sifartdoLabel, c);
textControlsPane.add(w_sifartdoLabel);

c.gridx = 1;
c.gridy = 1;
c.gridwidth = 1;
c.gridheight = 1;
gridbag.setConstraints(w_sifartdo, c);
textControlsPane.add(w_sifartdo);

c.gridx = 0;
c.gridy = 2;
c.gridwidth = 1;
c.gridheight = 1;
gridbag.setConstraints(w_sifporodLabel, c);
textControlsPane.add(w_sifporodLabel);

c.gridx = 1;
c.gridy = 2;
c.gridwidth = 1;
c.gridheight = 1;
gridbag.setConstraints(w_sifporod, c);
textControlsPane.add(w_sifporod);

// Column 2 is used only on the tax and goods-group rows, where the combo sits to the right of its
// code field.
c.gridx = 2;
c.gridy = 2;
c.gridwidth = 1;
c.gridheight = 1;
gridbag.setConstraints(Csifporod, c);
textControlsPane.add(Csifporod);

c.gridx = 0;
c.gridy = 3;
c.gridwidth = 1;
c.gridheight = 1;
gridbag.setConstraints(w_sifpordoLabel, c);
textControlsPane.add(w_sifpordoLabel);

c.gridx = 1;
c.gridy = 3;
c.gridwidth = 1;
c.gridheight = 1;
gridbag.setConstraints(w_sifpordo, c);
textControlsPane.add(w_sifpordo);

c.gridx = 2;
c.gridy = 3;
c.gridwidth = 1;
c.gridheight = 1;
gridbag.setConstraints(Csifpordo, c);
textControlsPane.add(Csifpordo);

c.gridx = 0;
c.gridy = 4;
c.gridwidth = 1;
c.gridheight = 1;
gridbag.setConstraints(w_robodLabel, c);
textControlsPane.add(w_robodLabel);

c.gridx = 1;
c.gridy = 4;
c.gridwidth = 1;
c.gridheight = 1;
gridbag.setConstraints(w_robod, c);
textControlsPane.add(w_robod);

c.gridx = 2;
c.gridy = 4;
c.gridwidth = 1;
c.gridheight = 1;
gridbag.setConstraints(Crobod, c);
textControlsPane.add(Crobod);

c.gridx = 0;
c.gridy = 5;
c.gridwidth = 1;
c.gridheight = 1;
gridbag.setConstraints(w_robdoLabel, c);
textControlsPane.add(w_robdoLabel);

c.gridx = 1;
c.gridy = 5;
c.gridwidth = 1;
c.gridheight = 1;
gridbag.setConstraints(w_robdo, c);
textControlsPane.add(w_robdo);

c.gridx = 2;
c.gridy = 5;
c.gridwidth = 1;
c.gridheight = 1;
gridbag.setConstraints(Crobdo, c);
textControlsPane.add(Crobdo);

c.gridx = 0;
c.gridy = 6;
c.gridwidth = 1;
c.gridheight = 1;
gridbag.setConstraints(w_datumodLabel, c);
textControlsPane.add(w_datumodLabel);

c.gridx = 1;
c.gridy = 6;
c.gridwidth = 1;
c.gridheight = 1;
gridbag.setConstraints(w_datumod, c);
textControlsPane.add(w_datumod);

c.gridx = 0;
c.gridy = 7;
c.gridwidth = 1;
c.gridheight = 1;
gridbag.setConstraints(w_datumdoLabel, c);
textControlsPane.add(w_datumdoLabel);

c.gridx = 1;
c.gridy = 7;
c.gridwidth = 1;
c.gridheight = 1;
gridbag.setConstraints(w_datumdo, c);
textControlsPane.add(w_datumdo);

c.gridx = 0;
c.gridy = 8;
c.gridwidth = 1;
c.gridheight = 1;
gridbag.setConstraints(l_odkase, c);
textControlsPane.add(l_odkase);

c.gridx = 1;
c.gridy = 8;
c.gridwidth = 1;
c.gridheight = 1;
gridbag.setConstraints(w_odkase, c);
textControlsPane.add(w_odkase);

c.gridx = 0;
c.gridy = 9;
c.gridwidth = 1;
c.gridheight = 1;
gridbag.setConstraints(l_dokase, c);
textControlsPane.add(l_dokase);

c.gridx = 1;
c.gridy = 9;
c.gridwidth = 1;
c.gridheight = 1;
gridbag.setConstraints(w_dokase, c);
textControlsPane.add(w_dokase);

// Rows 10 to 12 hold nothing, and GridBagLayout gives empty rows no height, so the message label
// sits right below the register rows; REMAINDER lets it span every column.
c.gridwidth = GridBagConstraints.REMAINDER; //end row
c.anchor=GridBagConstraints.CENTER;
c.gridx = 0;
c.gridy = 13;
gridbag.setConstraints(poruka, c);
textControlsPane.add(poruka);
textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),BorderFactory.createEmptyBorder(5,5,5,5)));

JPanel leftPane = new JPanel();
BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
leftPane.setLayout(leftBox);
leftPane.add(textControlsPane);
	  
	  JPanel p = new JPanel();
      // The field is final, so this constructor is its only assignment.
      wartikli = new JButton("Artikli");
      JButton wcancel = new JButton(Fun.Convert("Clear"));
      JButton whelp = new JButton(Fun.Convert("Pomo}"));
      JButton wstampa1 = new JButton(Fun.Convert("Štampa"));
      // Mnemonics give Alt+H for help, Alt+A for articles and Alt+P for print.
      whelp.setMnemonic(KeyEvent.VK_H);  
      wartikli.setMnemonic(KeyEvent.VK_A);
      wstampa1.setMnemonic(KeyEvent.VK_P);
      
      wstampa1.addActionListener(new ActionListener(){
    	    public void actionPerformed(ActionEvent e ){   
    			
			// par[6] ends up as the operator code. Entries 7 to 18 receive the field texts exactly
			// as displayed, so dates arrive in the current dateFormat pattern. Entries after 18
			// stay empty strings.
			String[] par={"","","","","","","","","","","","","","","","","","","","","","","","","","",""};
    			par[0]=p_poduzece;
    			par[1]=p_nivo;
    			par[2]=p_skladiste;
    			par[3]=p_trgovina;
    			par[4]=p_godina;
    			par[5]=p_status; 
			par[6]="Mp35p01_25";
			try {
			     par[6]=p_operater;
			     par[7]=w_sifartod.getText();
			     par[8]=w_sifartdo.getText();
			     par[9]=w_sifporod.getText();
			     par[10]=w_sifpordo.getText();
			     par[11]=w_robod.getText();
			     par[12]=w_robdo.getText();
			     par[13]=w_datumod.getText();
			     par[14]=w_datumdo.getText();
			     par[15]=w_odkase.getText();
			     par[16]=w_dokase.getText();
			     // The Z fields are hidden but still sent, carrying their defaults 0 and 999999
			     // unless set elsewhere.
			     par[17]=w_odz.getText();
			     par[18]=w_doz.getText();
			     Mp35p05_26 myprg = new Mp35p05_26();
    				 myprg.main(par);
    				// The message label is cleared only when the hand-off returns normally; an
    				// exception just prints its stack trace and leaves the label as it was.
    				poruka.setForeground(Color.red);
    				poruka.setText(Fun.Convert("   "));
    				       
			   } catch (Exception ep) { 
			  	    ep.printStackTrace();
			   }
    	    }});
	
      wartikli.addActionListener(new ActionListener(){
 	    public void actionPerformed(ActionEvent e ){   
 			// The picker receives the same seven context values plus "0" in entries 7 and 8, along
 			// with the shared article field it should fill.
 			String[] par={"","","","","","","","",""};
 			par[0]=p_poduzece;
 			par[1]=p_nivo;
 			par[2]=p_skladiste;
 			par[3]=p_trgovina;
 	  	    par[4]=p_godina;
 			par[5]=p_status;        			
 			par[6]="Mp30p01_1";
 			try {
 			  	par[6]=p_operater;
 			  	par[7]="0";
 			  	par[8]="0";
 			  	Mp25p01_art myprg = new Mp25p01_art(par,p_artikal);    			
 			  	Mp25p01_art.main(par,p_artikal);    			
 			  	poruka.setForeground(Color.red);
 			  	poruka.setText(Fun.Convert(" "));
 			} catch (Exception ep) { 
 			  	ep.printStackTrace();
 			}
 		}});

      wcancel.addActionListener(new ActionListener(){
  	    public void actionPerformed(ActionEvent e ){
  		}});

      whelp.addActionListener(new ActionListener(){
  	    public void actionPerformed(ActionEvent event ){
	    	// helpDirectory is empty on a new frame until main_1 copies it in. For example, a
	    	// helpDirectory of "help" gives "help/Mp35p05_16.pdf", while an empty one gives
	    	// "/Mp35p05_16.pdf".
	    	String[] ppp={helpDirectory+"/"+w_prghelp+".pdf"};
  	    	try {Fun.run(ppp);
  	      } catch (Exception ep) {
  		ep.printStackTrace();
  	    }
  	}});
      
      // Buttons appear left to right in the order added: Artikli, Pomoć (help), Štampa (print).
      p.add(wartikli);  
      p.add(whelp); 
      p.add(wstampa1); 
      BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
  	  p.setLayout(leftBox1);

	JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);

	contentPane.add(leftPane);
    contentPane.add(p);

	setContentPane(contentPane);

	}

	/**
	Dogadjaj prijemnika poruka.
	 */	
      public void actionPerformed(ActionEvent e) {}  


	public void main_1(String args[]){
		
		// Repeats the constructor's argument handling on this instance, so the same seven-entry
		// requirement applies.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// Pocetak
		try {   
		// A failed load is only printed; the lookups below still run against IniXml.opcije.
		IniXml.IniXml();
		} catch (Exception ep) { 
		ep.printStackTrace();
		}

		// Every missing key falls back to "N/A", except dateFormat, which falls back to the class
		// default pattern.
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A"); 
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A"); 
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A"); 
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A"); 
		dbUser = IniXml.opcije.get("dbUser", "N/A"); 
		dbPassword = IniXml.opcije.get("dbPassword", "N/A"); 
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		// Plain concatenation, so pdfDirectory must end with a separator. For example, "C:/pdf/"
		// gives "C:/pdf/Rekapitulacija primki.pdf".
		sNameOfPdf=pdfDirectory+naziv_cjenika+".pdf";

		try {
		String databaseDriverName = dbDriver;
		// Loading the driver class by name registers it with DriverManager before getConnection is
		// called.
		Class.forName(databaseDriverName).newInstance();
		con = DriverManager.getConnection(dbUrl , dbUser, dbPassword);
		} catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		}

        //Create and show the frame.
		frame = new Mp35p05_16(args);
		((Mp35p05_16)frame).helpDirectory = helpDirectory;
		((Mp35p05_16)frame).dateFormat = dateFormat;
		((Mp35p05_16)frame).w_datumod.setFormatterFactory(new DefaultFormatterFactory(new DateFormatter(new SimpleDateFormat(dateFormat))));
		((Mp35p05_16)frame).w_datumdo.setFormatterFactory(new DefaultFormatterFactory(new DateFormatter(new SimpleDateFormat(dateFormat))));
		// Closing the shown window closes the connection held by the instance that ran main_1, not
		// a connection of the shown frame.
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			try {
			con.close();
			} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			}
			}
			});
		// The window is sized and centred before being made visible, so it first appears at its
		// final position.
		frame.setSize(700, 450);
		Fun.center(frame);
		frame.setVisible(true);
		}


public static void main(String[] args){

  // This first instance is never shown here; it exists to run main_1, which builds and displays
  // the actual window.
  Mp35p05_16 m = new Mp35p05_16(args);
  m.main_1(args);
}
}
