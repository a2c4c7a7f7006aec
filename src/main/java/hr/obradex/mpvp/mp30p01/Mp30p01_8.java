/*
 * Shows a small Swing search window for inventory records, with a date, an article code range, a
 * page range and three sort options, and turns the entries into SQL condition and ordering text
 * for Mp30p01. On Ok the handler stores the condition in Mp30p01.sql_where and the order in
 * Mp30p01.sql_order, calls Mp30p01.pomrefresh() and disposes the window. The static p_artikal
 * remembers which article field last lost focus, so the Artikli button can hand that field to
 * Mp25p01_art.main. main_1 reads the application settings, opens the database connection that is
 * closed when the shown window closes, and shows the window.
 */
package hr.obradex.mpvp.mp30p01;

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

/**
 * Search window; each field stays at its constructor default until the user edits it, and nothing
 * is sent to Mp30p01 before Ok is pressed.
 */
public class Mp30p01_8 extends MyJFrame implements ActionListener {
	private static final long serialVersionUID = 1L;
	/**
	 * Base name of the help PDF that the help button opens from helpDirectory.
	 */
	public String w_prghelp="Mp30p01_8";
	public String helpDirectory="";
	public String databaseDirectory="";

	public String sNameOfPdf="";// Naziv pdf izdatka
	public String acrobatpath="";// Varijabla koja sadrzi putanju do acrobat reader-a
	public String pdfDirectory="";// varijabla koja sadrzi direktorij pdf datoteka
	
	public String dbDriver="";// Database parametri 
	public String dbUrl="";   
	public String dbUser="";
	public String dbPassword="";

	/**
	 * Opened in main_1; stays null if the driver or the connection fails, and the windowClosed
	 * handler then only prints the resulting exception.
	 */
	public Connection con;// konekcija na bazu
	public String naziv_cjenika="Rekapitulacija primki";// naziv report-a
	/**
	 * Both the date field and the substring positions in the Ok handler assume this default
	 * dd/MM/yyyy pattern; main_1 overwrites the field from the settings only after the window it
	 * shows has been built with the default.
	 */
	public String dateFormat="dd/MM/yyyy";// format datuma zadesava se iz inicijalizacijske datoteke
	public JFrame frame;
	/**
	 * Self reference so anonymous listeners can hide and dispose this window.
	 */
	public Mp30p01_8 prozor;
	/**
	 * Startup parameters copied from args[0] to args[6]; fewer than seven arguments throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public String p_poduzece="0";
	public String p_nivo="0";
	public String p_skladiste="0";
	public String p_trgovina="0";
	public String p_godina="0";
	public String p_status="0";
	public String p_operater="";
	public String w_filter="";
	/**
	 * Red centred message line; the handlers reset it to a blank.
	 */
	protected JLabel poruka;
	public String werrmsg="";
	public JFormattedTextField w_datumod;
	public JFormattedTextField w_sifartod;
	public JFormattedTextField w_sifartdo;
	public JFormattedTextField w_stranaod;
	public JFormattedTextField w_stranado;
	public final JButton wartikli;
	public JCheckBox b_stranica;
	public JCheckBox b_sifart;
	public JCheckBox b_iznos;
	/**
	 * Static, so it is shared by all instances and null until one of the two article fields has
	 * lost focus once.
	 */
	public static JComponent p_artikal;

	// constructor	   
	public Mp30p01_8(String[] args){
		// The constructor copies the startup parameters, reads help settings, builds and lays out
		// the controls and wires the buttons, but does not show the window or touch the database.
		super.setTitle("Tra\u017ei");
		prozor=this;
		// get user startup parms (poduzece and user)
		p_poduzece=args[0];
		p_nivo=args[1];
		p_skladiste=args[2];
		p_trgovina=args[3];
		p_godina=args[4];
		p_status=args[5];
		p_operater=args[6];
		// read application properties
		try{
			// A failure to load the settings is only printed; the opcije lookups below then fall
			// back to their defaults.
			IniXml.IniXml();
		}catch(Exception ep){
			ep.printStackTrace();
		}
		helpDirectory=IniXml.opcije.get("helpDirectory","N/A");
	    // Patterns without grouping separators, so the field text stays a plain integer that
	    // Integer.parseInt and Long.parseLong can read.
	    DecimalFormat f_sifart=new DecimalFormat("########0");
		DecimalFormat f_sifrogr=new DecimalFormat("###0");
		w_datumod=new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_sifartod=new JFormattedTextField(f_sifart);
		w_sifartdo=new JFormattedTextField(f_sifart);
		w_stranaod=new JFormattedTextField(f_sifrogr);
		w_stranado=new JFormattedTextField(f_sifrogr);
		b_stranica=new JCheckBox();
		b_sifart=new JCheckBox();
		b_iznos=new JCheckBox();
		// Defaults select the widest ranges, 0 to 999999999 for articles and 0 to 999999 for
		// pages, so Ok without edits filters only by date.
		w_datumod.setValue(new Date());
		w_sifartod.setValue(new Integer(0));
		w_sifartdo.setValue(new Integer(999999999));
		w_stranaod.setValue(new Integer(0));
		w_stranado.setValue(new Integer(999999));

	    // kreiraj labele
	    JLabel w_datumodLabel = new JLabel(Fun.Convert("Datum inventure"));
		 JLabel w_sifartodLabel = new JLabel(Fun.Convert("Od artikla "));
	    JLabel w_sifartdoLabel = new JLabel(Fun.Convert("Do artikla"));
		 JLabel w_stranaodLabel = new JLabel(Fun.Convert("Od strane "));
	    JLabel w_stranadoLabel = new JLabel(Fun.Convert("Do strane "));
	    JLabel l_stranica = new JLabel(Fun.Convert("Sort po stranici"));
	    JLabel l_sifart = new JLabel(Fun.Convert("Sort po artiklu"));
	    JLabel l_iznos = new JLabel(Fun.Convert("Sort po iznosu"));
	    // Associate label/field pairs for keyboard mnemonics.
	    w_datumodLabel.setLabelFor(w_datumod);
	    w_sifartodLabel.setLabelFor(w_sifartod);
	    w_sifartdoLabel.setLabelFor(w_sifartdo);
	    w_stranaodLabel.setLabelFor(w_stranaod);
	    w_stranadoLabel.setLabelFor(w_stranado);
	    // Set up the tool tips for the text fields and checkboxes
	    //-----------------------
	    w_datumod.setToolTipText(Fun.Convert("Datum inventure"));
	    w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se {tampa inventura"));
	    w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se {tampa inventura"));
	    w_stranaod.setToolTipText(Fun.Convert("Strana od koje se {tampa inventura"));
	    w_stranado.setToolTipText(Fun.Convert("Strana do koje se {tampa inventura"));
	    b_stranica.setToolTipText(Fun.Convert("Sort po stranici"));
	    b_sifart.setToolTipText(Fun.Convert("Sort po artiklu"));
	    b_iznos.setToolTipText(Fun.Convert("Sort po iznosu"));
	    //--------------------------
	    w_datumod.setColumns(6);
	    w_sifartod.setColumns(5);
	    w_sifartdo.setColumns(5);
	    w_stranaod.setColumns(5);
	    w_stranado.setColumns(5);
		//Inicijaliziraj sve  checkboxes-e na false
	    b_stranica.setSelected(false);
	    b_sifart.setSelected(false);
	    b_iznos.setSelected(false);
	
	    poruka = new JLabel("                                    ");
	    // inicijaliziraj poruku
		poruka.setHorizontalAlignment(JLabel.CENTER);
	    poruka.setForeground(Color.red);
	    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// Records this field as the target for the article picker opened by the Artikli button.
		w_sifartod.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				p_artikal=w_sifartod;
			}
		});
		// ako je sifra artikla od > 0 iz nje kreiraj inicijalnu vrijednost koju prikazuje do 
		w_sifartdo.addFocusListener(new FocusAdapter() {
			// Each time the upper field gains focus it is overwritten with the lower bound if that
			// bound is above 0; for example, a lower bound of 1500 makes the range 1500 to 1500
			// until edited. Text that is not an integer throws NumberFormatException here.
			public void focusGained(FocusEvent e) {
				int pom=Integer.parseInt(w_sifartod.getText().trim());
				if (pom>0){
					w_sifartdo.setValue(new Integer(pom));
				}
			}
		});
		w_sifartdo.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				p_artikal=w_sifartdo;
				}
		});
	    //Create a panel that uses GridBagLayout
	    //kreiraj panel koji koristi GridBagLayout kako bi se razmjestile
	    //labele i text fields.
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		c.insets.left=5;

		textControlsPane.setLayout(gridbag);

	    c.anchor = GridBagConstraints.WEST;
	    c.fill = GridBagConstraints.NONE;
	    //Put the text fields and their labels into a panel
	    //koloni postavi  datum inventure
	    c.weightx = 0.0;
	    c.weighty = 0.00;
	    c.gridx = 0;
	    c.gridy = 0;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_datumodLabel, c);
	    textControlsPane.add(w_datumodLabel);
	    c.gridx = 1;
	    c.gridy = 0;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_datumod, c);
	    textControlsPane.add(w_datumod);
	    //Add od artikla
	    c.gridx = 0;
	    c.gridy = 1;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_sifartodLabel, c);
	    textControlsPane.add(w_sifartodLabel);
	    c.gridx = 1;
	    c.gridy = 1;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_sifartod, c);
	    textControlsPane.add(w_sifartod);
	    c.gridx = 2;
	    c.gridy = 1;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_sifartdoLabel, c);
	    textControlsPane.add(w_sifartdoLabel);
	    c.gridx = 3;
	    c.gridy = 1;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_sifartdo, c);
	    textControlsPane.add(w_sifartdo);
	    //Add od do
	    c.gridx = 0;
	    c.gridy = 2;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_stranaodLabel, c);
	    textControlsPane.add(w_stranaodLabel);
	    c.gridx = 1;
	    c.gridy = 2;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_stranaod, c);
	    textControlsPane.add(w_stranaod);
	    c.gridx = 2;
	    c.gridy = 2;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_stranadoLabel, c);
	    textControlsPane.add(w_stranadoLabel);
	    c.gridx = 3;
	    c.gridy = 2;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_stranado, c);
	    textControlsPane.add(w_stranado);
	    //Dodaj jos jedno polje za checkboxes
	    //Inicijaliziraj sve  checkboxes-e na false
	    b_stranica.setSelected(false);
	    b_sifart.setSelected(false);
	    b_iznos.setSelected(false);
	    // kolona b_ opcija
	    c.gridx = 0;
	    c.gridy = 4;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(l_stranica, c);
	    textControlsPane.add(l_stranica);
	    c.gridx = 1;
	    c.gridy = 4;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(b_stranica, c);
	    textControlsPane.add(b_stranica);
	    //  ============================
	    c.gridx = 0;
	    c.gridy = 5;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(l_sifart, c);
	    textControlsPane.add(l_sifart);
	    c.gridx = 1;
	    c.gridy = 5;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(b_sifart, c);
	    textControlsPane.add(b_sifart);	    
	 // ============================
	    c.gridx = 0;
	    c.gridy = 6;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(l_iznos, c);
	    textControlsPane.add(l_iznos);
	    c.gridx = 1;
	    c.gridy = 6;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(b_iznos, c);
	    textControlsPane.add(b_iznos);
	// ========================
	    c.gridwidth=GridBagConstraints.REMAINDER;
	    c.anchor= GridBagConstraints.CENTER;
	    c.gridx = 0;
	    c.gridy = 5;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);
	 
	    // leave a blank border around all edges
	    textControlsPane.setBorder(BorderFactory.createCompoundBorder(
	            BorderFactory.createTitledBorder(""),
	            BorderFactory.createEmptyBorder(5,5,5,5)));

	    //Put everything together, using the content pane's BoxLayout.
	    //dodaj sve zajedno koristeci BoxLayout panel za sadrzaj
	    JPanel leftPane = new JPanel();
	    BoxLayout leftBox = new BoxLayout(leftPane,BoxLayout.Y_AXIS);
	    leftPane.setLayout(leftBox);

	    leftPane.add(textControlsPane);

	    //Initialize the button panel.
	    JPanel p = new JPanel();
	    	JButton wok=new JButton("Ok");
	    	wartikli=new JButton("Artikli");
	    	JButton wcancel=new JButton(Fun.Convert("Clear"));
	    	JButton whelp=new JButton(Fun.Convert("Pomo}"));
	    	//mnemonic
	    	wok.setMnemonic(KeyEvent.VK_O);
	    	whelp.setMnemonic(KeyEvent.VK_H);
		    wartikli.setMnemonic(KeyEvent.VK_A);
	    	// Builds the WHERE fragment from the fields, picks the ORDER BY text, hands both to
	    	// Mp30p01 and closes this window.
	    	wok.addActionListener(new ActionListener() {
	    		public void actionPerformed(ActionEvent e) {
	    			String w_where="";
	    			// datum
	    			String ddd=w_datumod.getText();
	    			// Fixed positions of the dd/MM/yyyy text: characters 0-1 are the day, 3-4 the
	    			// month and 6 onward the year, reassembled as year-month-day so
	    			// java.sql.Date.valueOf accepts it; text in another shape throws
	    			// StringIndexOutOfBoundsException or IllegalArgumentException and the window
	    			// stays open.
	    			String dday=ddd.substring(0,2);
	    			String dmonth=ddd.substring(3,5);
	    			String dyear=ddd.substring(6);
	    			w_where=w_where+" and  t1.datinv  = '"+java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"' ";
	    			// od artikla do artikla
	    			w_where=w_where+" and  t1.sifart  between "+broj(w_sifartod)+" and "+broj(w_sifartdo);
	    			// strana od do
	    			w_where=w_where+" and  t1.strana  between "+broj(w_stranaod)+" and "+broj(w_stranado);
	    			// Default order, newest page and row first; the checkboxes are not exclusive,
	    			// so when several are ticked the last matching test below wins, with amount
	    			// over article over page.
	    			Mp30p01.sql_order=" order by poduzece,siftrg,godina,datinv desc,strana desc,redbr desc ,sifart asc";
	    			if (b_stranica.isSelected()){
	    				Mp30p01.sql_order=" order by poduzece,siftrg,godina,datinv desc,strana desc,redbr desc ,sifart asc";
	    			}
	    			if (b_sifart.isSelected()){
	    				Mp30p01.sql_order=" order by poduzece,siftrg,godina,datinv ,sifart asc";
	    			}
	    			if (b_iznos.isSelected()){
	    				Mp30p01.sql_order=" order by poduzece,siftrg,godina,datinv ,vriinv desc";
	    			}
	    			poruka.setText(" ");
					// The fragment starts with " and", so Mp30p01 appends it after a condition of
					// its own before pomrefresh runs the query.
					Mp30p01.sql_where = w_where;
					Mp30p01.pomrefresh();
		    		// ZATVORI PROZOR 		    			  
					prozor.setVisible(false);
					// Disposing the window fires windowClosed, so in the window shown by main_1
					// this also closes the database connection.
					prozor.dispose();;
	    		}
	    	});
	    	
	    	
		    wartikli.addActionListener(new ActionListener() {
			    public void actionPerformed(ActionEvent e) {
	    			// Nine slots passed to the article picker: the six startup parameters, the
	    			// operator in slot 6, and "0" in slots 7 and 8.
	    			String[] par ={"","","","","","","","",""};  // parametri
					par[0]=p_poduzece;
					par[1]=p_nivo;
					par[2]=p_skladiste;
					par[3]=p_trgovina;
					par[4]=p_godina;
					par[5]=p_status;
					par[6]="Mp30p01_1";
					try{
		    			  par[6]=p_operater;
		    			  par[7]="0";
		    			  par[8]="0";
			    		  // p_artikal is passed as the field the picker works with; it is null if
			    		  // no article field has lost focus yet.
			    		  Mp25p01_art.main(par,p_artikal);
		        		  poruka.setForeground(Color.red);
						  poruka.setText(Fun.Convert(" "));
			          }catch(Exception ep){
			      	    ep.printStackTrace();
			          }
			      }
		    });	    	
	    	
	    	
	    	
	    	wcancel.addActionListener(new ActionListener() {
	    		public void actionPerformed(ActionEvent e) {
	    		}
	    	});
	    	whelp.addActionListener(new ActionListener(){
	    		public void actionPerformed(ActionEvent event){
	    			// Builds helpDirectory/Mp30p01_8.pdf; if the setting is missing the path
	    			// starts with "N/A".
	    			String[] ppp={helpDirectory+"/"+w_prghelp+".pdf"};
	    			try{
	    				Fun.run(ppp);
	    			}catch (Exception e) {e.printStackTrace();}
	    		}
	    	});
	    	// Only Ok, Artikli and help are placed in the button row.
	    	p.add(wok);
	    	p.add(wartikli);
	    	p.add(whelp);
	    	BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.X_AXIS);
	    	p.setLayout(leftBox1);
	    //Put everything together, using the content pane's BoxLayout.
	    JPanel contentPane = new JPanel();
	    BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
	    contentPane.setLayout(box);
	    contentPane.add(leftPane);
	    contentPane.add(p);
	    // Settings panel stacked above the button row.
	    setContentPane(contentPane);

	}
	// action
	public void actionPerformed(ActionEvent e) {
	}	
	// cjelobrojna vrijednost polja kao tekst za uvjet
	private static String broj(JFormattedTextField polje){
		// Parses the field text as a long and prints it back, so only a signed integer reaches the
		// SQL; for example, " 42 " becomes "42", and empty or non-numeric text throws
		// NumberFormatException.
		return Long.toString(Long.parseLong(polje.getText().trim()));
	}
	/**
	 * Reads the database and file settings into this instance, connects, then builds and shows a
	 * separate window from the same args, sized 500 by 250 and centred.
	 */
	public void main_1(String[] args){
		// get user startup parms (poduzece and user)
		p_poduzece=args[0];
		p_nivo=args[1];
		p_skladiste=args[2];
		p_trgovina=args[3];
		p_godina=args[4];
		p_status=args[5];
		p_operater=args[6];
		// read application properties
		try{
			IniXml.IniXml();
		}catch(Exception ep){
			ep.printStackTrace();
		}
		//Inicijaliziraj parametre
		helpDirectory=IniXml.opcije.get("helpDirectory","N/A");
		 databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath=IniXml.opcije.get("acrobatpath","N/A");
        dbDriver=IniXml.opcije.get("dbDriver","N/A");
		dbUrl=IniXml.opcije.get("dbUrl","N/A");
		dbUser=IniXml.opcije.get("dbUser","N/A");
		dbPassword=IniXml.opcije.get("dbPassword","N/A");
		dateFormat=IniXml.opcije.get("dateFormat","dd/MM/yyyy");
        // Joined with no separator, so pdfDirectory must already end with one for the report file
        // to land inside it.
        sNameOfPdf=pdfDirectory+naziv_cjenika+".pdf";

        // connect to database
		try {
			// load database driver
	          String databaseDriverName=dbDriver;
	          // Loads the configured JDBC driver class by name before asking DriverManager for a
	          // connection; any failure is printed and con stays null.
	          Class.forName(databaseDriverName).newInstance();
	        	  con= DriverManager.getConnection(dbUrl,dbUser,dbPassword);
	  	} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
	  	}
		frame = new Mp30p01_8(args);
		// close the database connection when the window is closed
		frame.addWindowListener(new WindowAdapter() {
			// Closes the connection when the shown window is disposed, whether by Ok or by closing
			// it.
			public void windowClosed(WindowEvent e) {
				try {
					con.close();
				}catch(Exception sqle){
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});
		//Show it.
		frame.setSize(500,250);
	     Fun.center(frame);
		frame.setVisible(true);
	}
	/**
	 * The instance built here only runs main_1; the window that main_1 creates is the one that
	 * becomes visible.
	 */
	public static void main(String[] args){  //prozor se inicijalizira pa se pokazuje
		Mp30p01_8 m=new Mp30p01_8(args);
		m.main_1(args);

	}
}
