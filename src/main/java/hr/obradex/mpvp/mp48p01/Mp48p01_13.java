/*
 * Shows a Swing form for choosing a range of partner codes, each picked by typing or through a
 * combo box. The range is handed back to the static Mp48p01.pomrefresh when Ok is pressed, and the
 * form then hides itself. main_1 must run first: it loads options through IniXml, opens a JDBC
 * connection held in con, and builds the visible window into the static frame. The Ok handler
 * depends on that static frame, and the window listener closes the connection when the window is
 * closed. Mp48p01_13_ret reads the two partner fields only while pritisnut_ok is 1, which the Ok
 * handler sets just before calling it.
 */
package hr.obradex.mpvp.mp48p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tvrprom_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Mp48p01_13 extends MyJFrame implements ActionListener {
	public String w_prghelp = "Mp48p01_13";

	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public java.sql.Connection con;
	/**
	 * Base name of the PDF; main_1 appends ".pdf" and prefixes pdfDirectory to build sNameOfPdf.
	 */
	public String naziv_cjenika = "Porezne_stope";
	/**
	 * Static, so the Ok handler reaches the window that main_1 created rather than the instance
	 * the handler belongs to; it stays null until main_1 has run.
	 */
	public static JFrame frame;
	public String p_poduzece = "0",
			p_nivo = "0",
			p_skladiste = "0",
			p_trgovina = "0",
			p_godina = "0",
			p_status = "0",
			p_operater = "";

	public String w_filter = "";
	protected JLabel poruka;
	public String werrmsg = "";

	public JFormattedTextField w_sifpartod, w_sifpartdo;
	
	public JFormattedTextField w_sifpromod, w_sifpromdo;
    
	public JFormattedTextField w_datumod, w_datumdo;
   
	public JFormattedTextField w_bropriod, w_broprido;
   	
	public  Tpartner_Combo Csifpartod;
	public  Tpartner_Combo Csifpartdo;
	
	public  Tvrprom_Combo Csifpromod;
	public  Tvrprom_Combo Csifpromdo;

	public JCheckBox b_brdost, b_datdost, b_bropri, b_datpri, b_sifpart, b_sifprom;
    
	/**
	 * Set to 1 by the Ok handler; Mp48p01_13_ret returns only empty strings while it is still 0.
	 */
	public int pritisnut_ok=0;

	/**
	 * Constructor of the class
	 */
	public Mp48p01_13(String[]  args) {
		super();
		super.setTitle("Selektiranje partnera za \u0161tampu adresa");
		    
		  // args must hold at least seven entries, or the constructor throws
		  // ArrayIndexOutOfBoundsException before any field is built.
		  p_poduzece = args[0];
		  p_nivo = args[1];
		  p_skladiste = args[2];
		  p_trgovina = args[3];
		  p_godina = args[4];
		  p_status = args[5];
		  p_operater = args[6];
		  
		  //formatdecimalnega polja
          DecimalFormat f_bropri = new DecimalFormat("#####0");
          // The zero-or-more '#' digits plus a final '0' give at least one digit and no grouping,
          // so 99999999 displays as "99999999" and 0 as "0".
          DecimalFormat f_sifpart = new DecimalFormat("#######0");
          DecimalFormat f_sifprom = new DecimalFormat("###0");
          
          SimpleDateFormat f_datum=new SimpleDateFormat( "dd.MM.yyyy" );
          
		  //polja za unos podataka
		  w_sifpartod = new JFormattedTextField(f_sifpart);
		  w_sifpartdo = new JFormattedTextField(f_sifpart);
		  
		  w_sifpromod = new JFormattedTextField(f_sifprom);
		  w_sifpromdo = new JFormattedTextField(f_sifprom);
		  
		  w_datumod  = new JFormattedTextField(f_datum);
		  // Gets its own SimpleDateFormat instead of sharing f_datum, so the two date fields do
		  // not share one formatter instance.
		  w_datumdo  = new JFormattedTextField(new SimpleDateFormat( "dd.MM.yyyy" ));
		  
		  w_bropriod = new JFormattedTextField(f_bropri);
		  w_broprido = new JFormattedTextField(f_bropri);
		  
		  b_brdost   = new JCheckBox();
		  b_datdost  = new JCheckBox();
		  b_bropri   = new JCheckBox();
		  b_datpri   = new JCheckBox();
		  b_sifpart  = new JCheckBox();
		  b_sifprom  = new JCheckBox();
		  
		  // Defaults span the widest codes the formats are sized for (0 to 99999999 partners, 0 to
		  // 9999 types, 0 to 999999 receipts), so leaving them untouched selects everything.
		  w_sifpartod.setValue( new Integer(0));
		  w_sifpartdo.setValue( new Integer(99999999));
		  
		  w_sifpromod.setValue(new Integer(0));
		  w_sifpromdo.setValue(new Integer(9999));
		  
		  w_datumod.setValue(new java.util.Date());
		  w_datumdo.setValue(new java.util.Date());
		  
		  w_bropriod.setValue( new Integer(0));
		  w_broprido.setValue( new Integer(999999));
		  
		  // pocetni datum je prvi dan tekuce godine
		  w_datumdo.setValue(new java.util.Date());
		  GregorianCalendar dod=new GregorianCalendar();
		  dod.setTime((java.util.Date) w_datumdo.getValue());
		  dod.set(Calendar.DAY_OF_MONTH,1);
		  dod.set(Calendar.MONTH,0);
		  java.util.Date odset=new java.util.Date();
		  odset.setTime(dod.getTimeInMillis());
		  w_datumod.setValue(odset);
		  
		  // The combos receive the text field they belong to, the value 15 and the company code
		  // from args[0].
		  Csifpartod  = new Tpartner_Combo(w_sifpartod,15,args[0]); //otvaranje comboboxa na formi
		  Csifpartdo  = new Tpartner_Combo(w_sifpartdo,15,args[0]); 
		  
		  Csifpromod  = new Tvrprom_Combo(w_sifpromod,15,args[0]);
		  Csifpromdo  = new Tvrprom_Combo(w_sifpromdo,15,args[0]); 
		//naljepnice za formu
		  JLabel w_sifpartodLabel = new JLabel(Fun.Convert("Od partnera "));
		  JLabel w_sifpartdoLabel = new JLabel(Fun.Convert("do "));
		  JLabel w_sifpromodLabel = new JLabel(Fun.Convert("Od vr.prom  "));
		  JLabel w_sifpromdoLabel = new JLabel(Fun.Convert("do "));
		  JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma "));
		  JLabel w_datumdoLabel = new JLabel(Fun.Convert("do "));
		  JLabel w_bropriodLabel = new JLabel(Fun.Convert("Od primke "));
		  JLabel w_bropridoLabel = new JLabel(Fun.Convert("do "));
		  
		  JLabel bl_brdost = new JLabel(Fun.Convert("Sort po broju dostavnice  "));
		  JLabel bl_datdost = new JLabel(Fun.Convert("Sort po datumu dostavnice "));
		  JLabel bl_bropri = new JLabel(Fun.Convert("Sort po broju primke      "));
		  JLabel bl_datpri = new JLabel(Fun.Convert("Sort po datumu primke     "));
		  JLabel bl_sifpart = new JLabel(Fun.Convert("Sort po partneru          "));
		  JLabel bl_sifprom = new JLabel(Fun.Convert("Sort po vrsti prometa     "));
		//labela je fokusna
		  w_sifpartodLabel.setLabelFor(w_sifpartod);
		  w_sifpartdoLabel.setLabelFor(w_sifpartdo);
		  
		  w_sifpromodLabel.setLabelFor(w_sifpromod);
		  w_sifpromdoLabel.setLabelFor(w_sifpromdo);
		  
		  w_datumodLabel.setLabelFor(w_datumod);
		  w_datumdoLabel.setLabelFor(w_datumdo);
		  
		  w_bropriodLabel.setLabelFor(w_bropriod);
		  w_bropridoLabel.setLabelFor(w_broprido);
		  
		  bl_brdost.setLabelFor(b_brdost);
		  bl_datdost.setLabelFor(b_datdost);
		  bl_bropri.setLabelFor(b_bropri);
		  bl_datpri.setLabelFor(b_datpri);
		  bl_sifpart.setLabelFor(b_sifpart);
		  bl_sifprom.setLabelFor(b_sifprom);
		  
		    //tooltip na formi
		  w_sifpartod.setToolTipText(Fun.Convert("[ifra partnera od koje se prikazuju podaci"));
		  w_sifpartdo.setToolTipText(Fun.Convert("[ifra partnera do koje se prikazuju podaci"));
		  
		  w_sifpromod.setToolTipText(Fun.Convert("[ifra prometa od koje se listaju podaci"));
		  w_sifpromdo.setToolTipText(Fun.Convert("[ifra prometa do koje se listaju podaci"));
		  
		  w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se listaju podaci"));
		  w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se listaju podaci"));
		  
		  w_bropriod.setToolTipText(Fun.Convert("Primka od koje se listaju podaci"));
		  w_broprido.setToolTipText(Fun.Convert("Primka do kojeg se listaju podaci"));
		  
		  b_brdost.setToolTipText(Fun.Convert("Da li da sortira po broju dostavnice"));
		  b_datdost .setToolTipText(Fun.Convert("Da li da sortira po datumu dostavnice"));
		  b_bropri.setToolTipText(Fun.Convert("Da li da sortira po broju primke"));
		  b_datpri .setToolTipText(Fun.Convert("Da li da sortira po datumu primke"));
		  b_sifpart.setToolTipText(Fun.Convert("Da li da sortira po {ifri partnera"));
		  b_sifprom .setToolTipText(Fun.Convert("Da li da sortira po {ifri prometa"));
		   
		  // Column counts set only the preferred width in characters; they do not limit how many
		  // digits can be typed.
		  w_sifpartod.setColumns(5);
          w_sifpartdo.setColumns(5);
          w_sifpromod.setColumns(3);
          w_sifpromdo.setColumns(3);
          w_datumod.setColumns(6);
          w_datumdo.setColumns(6);
          w_bropriod.setColumns(5);
          w_broprido.setColumns(5);
          
          b_brdost.setSelected(false);
          b_datdost.setSelected(false);
          // Only sorting by receipt number starts selected.
          b_bropri.setSelected(true);
          b_datpri.setSelected(false);
          b_sifpart.setSelected(false);
          b_sifprom .setSelected(false);        
        //label za poruku
		poruka = new JLabel("                                      ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		
		//panel za priredjivanje gornjih definicija u transparente vidljive stvari
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		// One GridBagConstraints object is reused for every component; this works because
		// setConstraints stores a copy, so later changes to c do not affect components already
		// added.
		c.insets.left = 5;

		textControlsPane.setLayout(gridbag);
		// LINE_START with no fill and zero weights keeps each component at its preferred size,
		// aligned to the start of its cell.
		c.anchor = GridBagConstraints.LINE_START;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		
		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpartodLabel, c);
		textControlsPane.add(w_sifpartodLabel);
		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpartod, c);
		textControlsPane.add(w_sifpartod);
		c.gridx = 2;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpartod, c);
		textControlsPane.add(Csifpartod);
		
		c.gridx = 3;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpartdoLabel, c);
		textControlsPane.add(w_sifpartdoLabel);
		c.gridx = 4;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpartdo, c);
		textControlsPane.add(w_sifpartdo);
		c.gridx = 5;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpartdo, c);
		textControlsPane.add(Csifpartdo);
		
		
		// The message label goes into row 2 from column 0 and spans to the end of the row,
		// centred.
		c.gridwidth = GridBagConstraints.REMAINDER; // kraj reda
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 2;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

// kraj svih definicija
		textControlsPane.setBorder(BorderFactory
				.createCompoundBorder(BorderFactory
						.createTitledBorder(""),
						BorderFactory
								.createEmptyBorder(5, // top
										5, // left
										5, // bottom
										5) // right
						));

// panel za horizontalno i vertikalno preslagivanje gornjih
		// panela

		JPanel leftPane = new JPanel();
		// PAGE_AXIS stacks the bordered field panel vertically inside leftPane.
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.PAGE_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		JPanel p = new JPanel();

		JButton wok = new JButton("Ok");

		JButton wcancel = new JButton(Fun.Convert("Clear"));

		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		// Mnemonics make Alt+O trigger Ok and Alt+H trigger Help.
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);
		// dodavanje osluskivaca

		wok.addActionListener(new ActionListener() {
			// obrada dogadaja

			public void actionPerformed(ActionEvent e) {
				w_filter = "";
				String[] par={"","","","","","","","","","","","","","","","","",""};
				par[0]=p_poduzece;
				par[1]=p_nivo;
				par[2]=p_skladiste;
				par[3]=p_trgovina;
				par[4]=p_godina;
				par[5]=p_status;
				par[6]="Mp48p01_13_1";
				// pritisnut_ok is set to 1 before Mp48p01_13_ret is called, because that method
				// fills the partner range only when the flag is 1. With the defaults, res[0] is
				// "0", res[1] is "99999999", and the other eight entries are empty. Any exception,
				// including one from pomrefresh or from frame still being null, is printed and
				// leaves the window open.
				try{
				   par[6]=p_operater;
				   pritisnut_ok=1;
					String[] res={"","","","","","","","","",""};
			        res=Mp48p01_13_ret();
					Mp48p01. pomrefresh(res);
					poruka.setForeground(Color.red);	
					// Hides the static frame instead of disposing it, so the same window and its
					// field values can be shown again.
					frame.setVisible(false);
					poruka.setText(Fun.Convert(""));
				} catch (Exception ep) {
					ep.printStackTrace();

				} //kraj catch

			} // kraj actionPerformed
		} //kraj actionlistner klase
		); // kraj actionlistnera

		wcancel.addActionListener(new ActionListener() {
			// obrada dogadaja

			public void actionPerformed(ActionEvent e) {

			} //kraj actionPerformed
		} //kraj actionlistner klase
		); //kraj actionlistener

		whelp.addActionListener(new ActionListener() {
			// obrada dogadaja
			public void actionPerformed(ActionEvent event) {

						// The help file is looked up as helpDirectory/Mp48p01_13.pdf.
						String[] ppp= {helpDirectory + "/" + w_prghelp + ".pdf"}; 
						try{
						 Fun.run(ppp);
						} catch (Exception e) {
							e.printStackTrace();

						} //kraj catch 
					

			} //kraj actionPeroformed
		} //kraj klase actionListener
		); //kraj actionListenera
		
		p.add(wok);
		
		p.add(whelp);
		// BoxLayout along X_AXIS lays the buttons left to right in the order they were added, Ok
		// then Help; setting the layout after adding them keeps that order.
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);


		
		// dodavanje u content pane

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.PAGE_AXIS);
		contentPane.setLayout(box);

		contentPane.add(leftPane);

		contentPane.add(p);

		setContentPane(contentPane);

	} ; //kraj konstruktora



	/**
	 * Required by the ActionListener interface; the buttons use their own anonymous listeners, so
	 * this method receives no events from them.
	 */
	public void actionPerformed(ActionEvent e) {
		

	} // kraj actionPerformed;

	
	/**
	 * Always returns a ten-element array; only indexes 0 and 1 are filled, with the partner
	 * fields' displayed text, and only after Ok has set pritisnut_ok. The message label is also
	 * reset to blanks in that case.
	 */
	String[] Mp48p01_13_ret() {
		String[] par={"","","","","","","","","",""};
		if(pritisnut_ok==1)
		{
			par[0]=w_sifpartod.getText();
			par[1]=w_sifpartdo.getText();
			poruka.setText(new String("     "));
		}
		return par;
	} //kraj Mp48p01_13_ret

	
	
	/**
	 * Runs on an already built instance: it stores the seven arguments, loads the options,
	 * connects to the database and then builds a second instance as the visible window. The
	 * connection belongs to the instance that ran main_1, not to the window.
	 */
	public void main_1(String[] args) {
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		
		
		try {
			// A failure to load the options is only printed; the get calls below then fall back to
			// their defaults.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// Each option missing from the configuration falls back to the literal "N/A".
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		//directrory za baze podataka
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");

		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");

		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		// Concatenated without a separator, so pdfDirectory must end with a path separator for the
		// name to land inside that directory.
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
		//driver za bazu podataka
		try {
			String databaseDriverName = dbDriver;
			// Loading the driver class lets DriverManager find it; if loading or connecting fails,
			// the error is printed, con stays null, and the form is still built.
			Class.forName(databaseDriverName).newInstance();

			// The connection stays open for the life of the window and is closed only by the
			// windowClosing handler.
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		//kRAJ OD CITANJA INI FOILEA I SPAJANJA NA BAZU

		//formiranje frejma   Jframe je nasljedjen

		frame = new Mp48p01_13(args);
		((Mp48p01_13) frame).helpDirectory = helpDirectory;

		//dodavanje osluskovaca za praceenje
		frame.addWindowListener(new WindowAdapter() {
			//			 obrada dogadaja
			public void windowClosing(WindowEvent e) {
				//shut down db connection
				try {
					// If the connection was never opened, con is null; the resulting
					// NullPointerException is caught and printed like any close failure.
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				} //end of catch
			}; //kraj funkcije  windowClosing(WindowEvent e)--> koja odradjuje kraj
			

		}); //kraj metode addwindows
 // The size is set before Fun.center receives the frame, and the frame is shown only after both.
 frame.setSize(800, 150);
		Fun.center(frame);
		//dodati ovu liniju koja isrtava formu na screen
		frame.setVisible(true); 
        
	} //kraj main_1

	public static void main(String[] args) {

		// This first instance only serves to call main_1; the window the user sees is the separate
		// instance main_1 stores in frame.
		Mp48p01_13 m = new Mp48p01_13(args);
		m.main_1(args);
	} //end of main

}; //end of class Mp48p01_13
