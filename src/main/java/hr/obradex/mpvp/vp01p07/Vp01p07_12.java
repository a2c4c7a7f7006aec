/*
 * A Swing form that collects a date range, a warehouse range and three category check boxes, then
 * hands them with the session parameters to Vp01p07_8 as a string array. The constructor reads
 * seven session values from args, loads settings through IniXml, opens a JDBC connection, fills
 * the fields with defaults, lays them out and wires the print and help buttons. main builds one
 * instance and calls main_1 on it, which repeats the settings load and connection and then shows a
 * second instance. Closing that window closes both instances' connections. The print handler turns
 * the check boxes into an SQL IN-list fragment before calling the report.
 */
package hr.obradex.mpvp.vp01p07;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;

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
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Vp01p07_12
extends MyJFrame
implements ActionListener {

	/**
	 * Names the help PDF: the help button opens helpDirectory + "/" + w_prghelp + ".pdf".
	 */
	public String w_prghelp="Vp01p07_12";
	/**
	 * Filled from IniXml options, with "N/A" for a missing key. naziv_cjenika stays empty in this
	 * class, so sNameOfPdf ends up as pdfDirectory + ".pdf".
	 */
	public String helpDirectory="",databaseDirectory="",sNameOfPdf="",acrobatpath="",pdfDirectory="";
	public String dbDriver="",dbUrl="",dbUser="",dbPassword="";
	/**
	 * Stays null if the driver or connection step fails; the form still opens, and close() in
	 * windowClosing then throws and is only printed.
	 */
	public java.sql.Connection con;
	public String naziv_cjenika="";
	/**
	 * The default is overwritten from settings before the date fields are created, so both date
	 * fields parse and show the configured pattern.
	 */
	public String dateFormat = "dd/MM/yyyy";
	public JFrame frame;
	/**
	 * Session values taken from args[0] to args[6] and forwarded unchanged as par[0] to par[6] on
	 * print.
	 */
	public String 
	p_poduzece="0",
	p_nivo="0"
	,p_skladiste="0"
	,p_trgovina="0"
	,p_godina="0"
	,p_status="0"
	,p_operater="";
	/**
	 * Rebuilt from scratch on each print click, so earlier check box states never leak into a
	 * later call.
	 */
	public String w_filter="";
	protected JLabel poruka;
	public String werrmsg=" ";
	public JFormattedTextField w_sifpart,w_sifsklaod,w_sifsklado,w_datumod,w_datumdo;
	public Tpartner_Combo Csifpart;
	public static JComponent p_artikal;
	public JCheckBox b_roba,b_ambalaza,b_usluge;
	
	public Vp01p07_12(String[] args) {
		
		super.setTitle("Promet skladišta s prosječnim cijenama");
		
		p_poduzece=args[0];
		p_nivo=args[1];
		p_skladiste=args[2];
		p_trgovina=args[3];
		p_godina=args[4];
		p_status=args[5];
		p_operater=args[6];
		
		// Nalazenje direktorija u kojem je help (XML verzija)
		try {
			// A failure here is only printed; construction continues and the get calls below still
			// run.
			IniXml.IniXml();
		}
		catch(Exception ep) {
			ep.printStackTrace();
		}

		helpDirectory   =IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath=IniXml.opcije.get("acrobatpath","N/A");
		dbDriver=IniXml.opcije.get("dbDriver","N/A");
		dbUrl=IniXml.opcije.get("dbUrl","N/A");
		dbUser=IniXml.opcije.get("dbUser","N/A");
		dbPassword=IniXml.opcije.get("dbPassword","N/A");
		dateFormat=IniXml.opcije.get("dateFormat","dd/MM/yyyy");
		sNameOfPdf=pdfDirectory+naziv_cjenika+ ".pdf";

		// Connect to the database using old Class.forname
		try {
			String databaseDriverName = dbDriver;
			// The driver class is loaded by name from settings; any failure here or in
			// getConnection is printed and leaves con unset.
			Class.forName(databaseDriverName).newInstance();
			con= DriverManager.getConnection (dbUrl, dbUser, dbPassword);
		} 
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		} // done connecting to database 
		
		// The "###0" pattern shows codes with no grouping separator, so warehouse 1234 displays as
		// 1234, not 1,234.
		DecimalFormat f_sifskla = new DecimalFormat ("###0");w_sifsklaod  =new JFormattedTextField (f_sifskla);w_sifsklaod.setColumns(3);    // sifra skladista
		w_sifsklado  =new JFormattedTextField (f_sifskla);w_sifsklado.setColumns(3);    // sifra skladista
		w_datumod=new JFormattedTextField (new java.text.SimpleDateFormat(dateFormat));w_datumod.setColumns(6);    // od datuma
		w_datumdo=new JFormattedTextField (new java.text.SimpleDateFormat(dateFormat));w_datumdo.setColumns(6);    // do datuma
		b_roba=new JCheckBox(); b_roba.setSelected(true);  
		b_ambalaza=new JCheckBox();b_ambalaza.setSelected(true);  
		b_usluge=new JCheckBox (); b_usluge.setSelected(true);  
		
		// Both bounds start at the session warehouse, so the default range covers exactly that one
		// warehouse.
		w_sifsklaod.setValue(new Integer (Integer.parseInt(p_skladiste)));
		w_sifsklado.setValue(new Integer (Integer.parseInt(p_skladiste)));
		w_datumod.setValue(new java.util.Date());
		w_datumdo.setValue(new java.util.Date());
		w_datumdo.setValue(new java.util.Date());
		// Derives the default start date from today: a day in May becomes day 1 of month 0, i.e. 1
		// January of the same year, with the time of day kept. The end date stays today.
		GregorianCalendar dod=new GregorianCalendar();
		dod.setTime((java.util.Date)w_datumdo.getValue());
		dod.set(Calendar.DAY_OF_MONTH,1);
		dod.set(Calendar.MONTH,0);
		java.util.Date odset=new java.util.Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);


		//Create the labels.
		JLabel w_sifsklaodLabel = new JLabel(Fun.Convert("Od skladišta "));
		JLabel w_sifskladoLabel = new JLabel(Fun.Convert("Do skladišta"));
		JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
		JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do datuma"));
		JLabel bl_roba = new JLabel(Fun.Convert("Roba"));
		JLabel bl_ambalaza = new JLabel(Fun.Convert("Ambalaža"));
		JLabel bl_usluge = new JLabel(Fun.Convert("Usluge "));
		
		// setLabelFor ties each label to its field so assistive tools and label mnemonics reach
		// the field.
		w_sifsklaodLabel.setLabelFor(w_sifsklaod);
		w_sifskladoLabel.setLabelFor(w_sifsklado);
		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);
		
		bl_roba.setLabelFor(b_roba);
		bl_ambalaza.setLabelFor(b_ambalaza);
		bl_usluge.setLabelFor(b_usluge);

		// Tool tip help widgets
		
		w_sifsklaod.setToolTipText(Fun.Convert("Od skladišta "));  
		w_sifsklado.setToolTipText(Fun.Convert("Do skladišta ")); 	
		w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));  
		w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista ")); 	

		b_roba.setToolTipText(Fun.Convert("Da li da štampa robu"));  
		b_ambalaza.setToolTipText(Fun.Convert("Da li da štampa ambalazu"));  
		b_usluge.setToolTipText(Fun.Convert("Da li da štampa usluge"));  

		
		/**************************************************
		 * Message label and the panel with the input fields
		 **************************************************/
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();


		c.insets.left=5;
		textControlsPane.setLayout(gridbag);
		
		
		c.anchor = GridBagConstraints.WEST;
		c.insets.left=20; // mora biti, inace nema razmaka od okvira
		c.insets.top=6;

		// One constraints object is reused for every cell; setConstraints copies it, so each cell
		// keeps the values set just before its own call.
		c.fill = GridBagConstraints.NONE;      //reset to default
		c.weightx = 0.0;                       //reset to default
		c.weighty = 0.0;                       //reset to default
		c.gridx = 0;
		// Rows start at 3 and the message sits at 13; GridBagLayout gives empty rows no height, so
		// the gaps in numbering add no space.
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumodLabel, c);
		textControlsPane.add(w_datumodLabel);


		c.fill = GridBagConstraints.NONE;      //reset to default
		c.weightx = 0.0;                       //reset to default
		c.weighty = 0.0;                       //reset to default
		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumod, c);
		textControlsPane.add(w_datumod);

		c.fill = GridBagConstraints.NONE;      //reset to default
		c.weightx = 0.0;                       //reset to default
		c.weighty = 0.0;                       //reset to default
		c.gridx = 2;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdoLabel, c);
		textControlsPane.add(w_datumdoLabel);


		c.fill = GridBagConstraints.NONE;      //reset to default
		c.weightx = 0.0;                       //reset to default
		c.weighty = 0.0;                       //reset to default
		c.gridx = 3;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdo, c);
		textControlsPane.add(w_datumdo);





		// get data input from the keyboard
		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(bl_roba, c);
		textControlsPane.add(bl_roba);

		c.gridx = 1;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_roba, c);
		textControlsPane.add(b_roba);

		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(bl_ambalaza, c);
		textControlsPane.add(bl_ambalaza);

		c.gridx = 1;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_ambalaza, c);
		textControlsPane.add(b_ambalaza);

		c.gridx = 0;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(bl_usluge, c);
		textControlsPane.add(bl_usluge);

		c.gridx = 1;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_usluge, c);
		textControlsPane.add(b_usluge);

				
		// A gridwidth of 0 is GridBagConstraints.REMAINDER, so the message spans the rest of its
		// row, centered.
		c.gridwidth = 0;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 13;
		gridbag.setConstraints(poruka, c);// porukica
		textControlsPane.add(poruka);
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
		BorderFactory.createTitledBorder(""),
		BorderFactory.createEmptyBorder(5,5,5,5)));
		/**************************************************
		 * Put the panel into the left pane
		 **************************************************/
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane,BoxLayout.PAGE_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		JPanel p=new JPanel();
		JButton wcancel=new JButton(Fun.Convert("Clear"));
		JButton	whelp=new JButton(Fun.Convert("Pomoć"));
		JButton	wstampa=new JButton(Fun.Convert("Štampa"));
		whelp.setMnemonic(KeyEvent.VK_H);
		wstampa.setMnemonic(KeyEvent.VK_P);
		wstampa.addActionListener(new ActionListener() {
			public void  actionPerformed(ActionEvent e)  {
				// Twenty slots, all empty strings, so Vp01p07_8 receives "" rather than null for
				// the unfilled indexes 12 to 19.
				String[] par={"","","","","","","","","","","","","","","","","","","",""};
				par[0]=p_poduzece;
				par[1]=p_nivo;
				par[2]=p_skladiste;
				par[3]=p_trgovina;
				par[4]=p_godina;
				par[5]=p_status;
				par[6]="Vp01p07_1";
				try {

					par[6]=p_operater;
					// Dates and warehouse codes are passed as the fields' display text, i.e. in
					// the configured date pattern, not as Date or Integer values.
					par[7]=w_datumod.getText();
					par[8]=w_datumdo.getText();
					par[9]=w_sifsklaod.getText();
					par[10]=w_sifsklado.getText();
					w_filter="";
					// The first selected category opens the list and later ones append to it. With
					// all three selected the fragment is " and t2.ambalaza in ( 'R' ,'A' ,'U'";
					// with only Ambalaža and Usluge it is " and t2.ambalaza in ( 'A' ,'U'".
					if ( b_roba.isSelected()){
						w_filter=w_filter+" and t2.ambalaza in ( 'R'"; }
					if ( b_ambalaza.isSelected()){
						if ( w_filter.compareTo("")==0){
							w_filter=w_filter+" and t2.ambalaza in ( 'A'";} else {
								w_filter=w_filter+" ,'A'";}}
					if ( b_usluge.isSelected()){
						if ( w_filter.compareTo("")==0){
							w_filter=w_filter+" and t2.ambalaza in ( 'U'";} else {
								w_filter=w_filter+" ,'U'";}}

					// Closes the IN list. When nothing is selected this gives just ") ", but the
					// check below stops the call in that case.
					par[11]=w_filter+") ";
					// With no category selected the report is not started and a red message is
					// shown instead.
					if ( w_filter.compareTo("")==0){
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Šta da štampa ako ne ni robu ni ambalazu ni usluge ?? ")); }
					else {
						// Calls the static main of Vp01p07_8 through a new instance; the message
						// label is cleared after that call returns.
						Vp01p07_8 myprg=new Vp01p07_8();
						myprg.main(par);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(" "));
					}

				}catch(Exception ep) {
					ep.printStackTrace();
				}
			}

		});
		wcancel.addActionListener(new ActionListener() {
			public void  actionPerformed(ActionEvent e)  {
			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Fun.run receives a one-element array holding the help PDF path.
				String ppp[]={helpDirectory+"/"+w_prghelp+".pdf"};
				try {
					Fun.run(ppp);
				}
				catch(Exception e) {
					e.printStackTrace();
				}
			}
		});
		// Only the print and help buttons are placed in the button row.
		p.add(wstampa);
		p.add(whelp);
		BoxLayout leftBox1=new BoxLayout(p,BoxLayout.X_AXIS);
		p.setLayout(leftBox1);
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane,BoxLayout.PAGE_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);
	}
	public void actionPerformed(ActionEvent e) {
	}
	/**
	 * Repeats the configuration load and the connection from the constructor on this instance,
	 * then opens a second instance as the visible window. Closing that window closes this
	 * instance's con and the displayed frame's own connection.
	 */
	public void main_1(String[] args) {
		p_poduzece=args[0];
		p_nivo=args[1];
		p_skladiste=args[2];
		p_trgovina=args[3];
		p_godina=args[4];
		p_status=args[5];
		p_operater=args[6];
		
		// Nalazenje direktorija u kojem je help (XML verzija)
		try {
			IniXml.IniXml();
		}
		catch(Exception ep) {
			ep.printStackTrace();
		}

		helpDirectory   =IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath=IniXml.opcije.get("acrobatpath","N/A");
		dbDriver=IniXml.opcije.get("dbDriver","N/A");
		dbUrl=IniXml.opcije.get("dbUrl","N/A");
		dbUser=IniXml.opcije.get("dbUser","N/A");
		dbPassword=IniXml.opcije.get("dbPassword","N/A");
		dateFormat=IniXml.opcije.get("dateFormat","dd/MM/yyyy");
		sNameOfPdf=pdfDirectory+naziv_cjenika+ ".pdf";

		// Connect to the database using old Class.forname
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con= DriverManager.getConnection (dbUrl, dbUser, dbPassword);
		} 
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		} // done connecting to database 		
		
		frame=new Vp01p07_12(args);
		// Each close() has its own try, so a failure on the first connection does not skip closing
		// the second.
		frame.addWindowListener(new WindowAdapter() {public void windowClosing(WindowEvent e) {


			//Closing the connections
			try {
				((Vp01p07_12)frame).con.close();    // displayed frame's connection close
			}
			catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			try {
				con.close();    // connection close
			}		     
			catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
		}
		});

		//Display the window.
		frame.setSize(500,270);
		// center the jframe on screen
		Fun.center(frame);	
		frame.setVisible(true);

	}
	/**
	 * The instance built here is never shown; main_1 runs on it and displays another instance. The
	 * settings are therefore loaded three times and three connections are attempted.
	 */
	public static void main(String[] args) {
		Vp01p07_12 m=new Vp01p07_12(args);
		m.main_1(args);
	}




}
