/*
 * Builds and shows a Swing form for a turnover recap by supplier: the user enters a supplier code,
 * a from/to date range and whether to use the b_nabavna option. The print button fills an 18-slot
 * string array with the seven command-line session parameters and the field texts. It then calls
 * Mp35p04_28.main when the check box is ticked, which is the default, and Mp35p04_27.main
 * otherwise. main builds a first, never-shown instance whose main_1 reads the IniXml options and
 * opens the JDBC connection, then builds a second instance as the visible window. That window gets
 * the help directory and configured date pattern from the holder, and closing it closes the
 * holder's connection.
 */
package hr.obradex.mpvp.mp35p04;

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
import javax.swing.text.DateFormatter;
import javax.swing.text.DefaultFormatterFactory;

public class Mp35p04_17 extends MyJFrame implements ActionListener{

  
	/**
	 * Base name of the help PDF; the help button puts it under helpDirectory with a ".pdf" suffix.
	 */
	public String w_prghelp   = "Mp35p04_17";
	
	/**
	 * Filled by main_1 from the configuration, falling back to "N/A"; of these only helpDirectory
	 * reaches the visible instance, whose other settings stay "".
	 */
	public String helpDirectory="";
	public String databaseDirectory="";
	public String sNameOfPdf="";
	public String acrobatpath="";
	public String pdfDirectory="";
	public String dbDriver="";
	public String dbUrl="";
	public String dbUser="";
	public String dbPassword="";

	/**
	 * Opened in main_1 on the holder instance; null if the driver cannot be loaded or the
	 * connection fails.
	 */
	public Connection con;

	/**
	 * Concatenated straight onto pdfDirectory in main_1, so pdfDirectory must end with a
	 * separator.
	 */
	public String naziv_cjenika = "Rekapitulacija primki";
	/**
	 * Used by the constructor for the date fields before configuration is read; main_1 replaces
	 * their formatters with the configured pattern afterwards.
	 */
	public String dateFormat = "dd/MM/yyyy";
	public JFrame frame;
	/**
	 * Session parameters from args[0] to args[6], forwarded unchanged as print slots 0 to 6.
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
	public String werrmsg = " ";

	public JFormattedTextField w_sifpart;
	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;

	public Tpartner_Combo Csifpart;


	public JCheckBox b_nabavna;

	
	public static JComponent p_artikal;


	public Mp35p04_17(String args[]){
		
		super.setTitle("* Rekapitulacija prometa *");

		// Fewer than seven args makes this throw ArrayIndexOutOfBoundsException before the form is
		// built.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater= args[6];

		// Whole numbers without grouping, so code 1234 appears and is sent as "1234".
		DecimalFormat f_sifpart = new DecimalFormat("#####0");
		w_sifpart = new JFormattedTextField(f_sifpart);

		
		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		

		// Defaults: supplier 0 and today as both limits, which is what an untouched form sends.
		w_sifpart.setValue(new Integer(0));
		w_datumod.setValue(new Date());
		w_datumdo.setValue(new Date());

		// Given w_sifpart and the company parameter; printing reads the supplier code from
		// w_sifpart's text, not from this combo.
		Csifpart = new Tpartner_Combo(w_sifpart,15,p_poduzece);
		
		JLabel w_sifpartLabel = new JLabel(Fun.Convert("Za dobavljača "));
		JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
		JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do "));

		//+-----------+
		//| POPUNI Box|
		//+-----------+

		//Lables to identify the fields
		w_sifpartLabel.setLabelFor(w_sifpart);
		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);
	
		w_sifpart.setToolTipText(Fun.Convert("[ifra dobavljača čiji promet listamo "));
		w_datumod.setToolTipText(Fun.Convert("Datum cijene od koje se lista "));
		w_datumdo.setToolTipText(Fun.Convert("Datum cijene do koje se lista "));
		
		w_sifpart.setColumns(4);
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		// Ticked at start, so an untouched form prints through Mp35p04_28; it sits on grid row 3
		// under the dates.
		b_nabavna=new JCheckBox();
		JLabel l_nabavna = new JLabel(Fun.Convert("Nabavna vrijednost "));
		b_nabavna.setToolTipText(Fun.Convert("Šstampaj nabavnu umjesto prodajne vrijednosti"));
        b_nabavna.setSelected(true);

		//-------------------------------------------------------
		// Add Labels To message area below
		//-------------------------------------------------------

		poruka = new JLabel("                                       ");
		
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);

		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0,
				0));

		//+---------------------------------------+
		//| Rasporedi elemente po kontrolnom panelu
		//+---------------------------------------+

		JPanel textControlsPane = new JPanel();
			
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		// The same constraints object serves every cell, since setConstraints keeps a copy; every
		// cell therefore sets its own position and span.
		c.insets.left = 5;
		
		textControlsPane.setLayout(gridbag);

		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE; //reset to default
		c.weightx = 0.0; //reset to default
		c.weighty = 0.0; //reset to default

		// Four rows: supplier on row 0, start date on row 1, end date on row 2, check box on row
		// 3.
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpartLabel, c);
		textControlsPane.add(w_sifpartLabel);

		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpart, c);
		textControlsPane.add(w_sifpart);

		c.gridx = 2;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpart, c);
		textControlsPane.add(Csifpart);

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumodLabel, c);
		textControlsPane.add(w_datumodLabel);

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumod, c);
		textControlsPane.add(w_datumod);

		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdoLabel, c);
		textControlsPane.add(w_datumdoLabel);

		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdo, c);
		textControlsPane.add(w_datumdo);
		
		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_nabavna, c);
		textControlsPane.add(l_nabavna);

		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_nabavna, c);
		textControlsPane.add(b_nabavna);


		// Message field
		c.gridwidth = GridBagConstraints.REMAINDER; //end row
		// The message spans the rest of its row, centred; row 13 sits directly under row 3 because
		// GridBagLayout gives empty rows no height.
		c.anchor = GridBagConstraints.CENTER;
				
		c.gridx = 0;
		c.gridy = 13;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory
				.createCompoundBorder(BorderFactory.createTitledBorder(
					""), BorderFactory.createEmptyBorder(5, 5,
					5, 5)));

		//End of first group

		JPanel leftPane =new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);

		leftPane.add(textControlsPane);

		//+----------------------------------+
		//| Dodaj donji red sa komandnim dugmadima
		//+----------------------------------+

		JPanel p = new JPanel();

		JButton  wcancel  = new JButton(Fun.Convert("Clear"));
		JButton  whelp    = new JButton(Fun.Convert("Pomo}"));
		JButton  wstampa1 = new JButton(Fun.Convert("Štampa"));

        // Set keyboard shortcuts
		//------------------------------
		whelp.setMnemonic(KeyEvent.VK_H);
		wstampa1.setMnemonic(KeyEvent.VK_P);

		//------------------------------
		// Program specific ACTIONS start
		//------------------------------
 
		wstampa1.addActionListener(
				new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						// Eighteen slots default to ""; only 0 to 9 are filled, so 10 to 17 reach
						// the report as empty strings.
						String[] par={"","","","","","","","","","","","","","","","","","" };
						par[0] = p_poduzece ;
						par[1] = p_nivo;
						par[2] = p_skladiste; 
						par[3] = p_trgovina; 
						par[4] = p_godina; 
						par[5] = p_status;
                        par[6] = "Mp35p04_27";
						try {
							// Slot 6 ends up as the operator; slots 7 to 9 are the texts currently
							// displayed, so dates travel as strings in the configured pattern.
							par[6] = p_operater;
							par[7] = w_sifpart.getText();
							par[8] = w_datumod.getText();
							par[9] = w_datumdo.getText();
                            // Only the check box state picks the program, and both receive the
                            // same array, so a new slot has to be handled by both Mp35p04_27 and
                            // Mp35p04_28.
                            if(b_nabavna.isSelected()){
                                Mp35p04_28 myprg = new Mp35p04_28();
                                myprg.main(par);
                            }else {
                            Mp35p04_27 myprg = new Mp35p04_27();
							myprg.main(par);
                            }
			                // Reached only if the chosen report returned without throwing;
			                // otherwise the exception is printed and the message stays as it was.
			                poruka.setForeground(Color.red);
                            poruka.setText(Fun.Convert("   "));
                        }catch (Exception ep){
                            ep.printStackTrace();
                        }
					} // actionPerformed
				} // ActionListener
			  );  // addActionListener

		wcancel.addActionListener(
				new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
					} // actionPerformed
				} // ActionListener
			  ); // addActionListener

		whelp.addActionListener(
				new ActionListener()
				{
					public void actionPerformed(ActionEvent event)
					{
						String ppp[] = new String[1];
						// With helpDirectory "help" this yields "help/Mp35p04_17.pdf"; with the
						// key missing, "N/A/Mp35p04_17.pdf".
						ppp[0] = helpDirectory+"/"+w_prghelp+".pdf";
						try {
							Fun.run(ppp);
						}catch (Exception e){
							e.printStackTrace();
						}
					}
				} // ActionListener
			  );  // addActionListner

		//------------------------------
		// Program specific ACTIONS end
		//------------------------------

		p.add(whelp);
		p.add(wstampa1);

		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		//+---------+
		//| CONTENT |
		//+---------+

		JPanel contentPane =new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
        
		contentPane.add(leftPane);
		contentPane.add(p);
		
		setContentPane(contentPane);

	} // end Mp35p04_17

	/**
	 * Required by the ActionListener the class declares; the buttons use their own anonymous
	 * listeners.
	 */
	public void actionPerformed(ActionEvent e){

	}



	/**
	 * Called on the holder instance from main: reads configuration and opens the connection here,
	 * then builds and shows a separate instance as the window.
	 */
	public void main_1(String args[]){

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
        p_operater=args[6];

		try {
			// A failure is only printed, and the option reads below still run.
			IniXml.IniXml();
		}catch (Exception ep){
			ep.printStackTrace();
		}

		// Parameters
		//------------
		helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver= IniXml.opcije.get("dbDriver","N/A");
		dbUrl = IniXml.opcije.get("dbUrl","N/A");
		dbUser = IniXml.opcije.get("dbUser","N/A");
		dbPassword = IniXml.opcije.get("dbPassword","N/A");
		// This key falls back to an actual pattern, so a missing key leaves the date fields on
		// dd/MM/yyyy.
		dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

		// For example, pdfDirectory "out/" gives "out/Rekapitulacija primki.pdf".
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";


		try{
			String databaseDriverName = dbDriver;
			// Instantiating the driver class triggers its registration with DriverManager; with
			// the "N/A" default the lookup throws, the error is printed and con stays null.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		}
		catch(Exception sqle){ 
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}



		//Create and set up the window.
		Mp35p04_17 shown = new Mp35p04_17(args);
		// Only helpDirectory is copied into the window instance; its dateFormat field keeps the
		// default, but the two factories below apply the pattern read into this holder.
		shown.helpDirectory = helpDirectory;
		shown.w_datumod.setFormatterFactory(new DefaultFormatterFactory(new DateFormatter(new SimpleDateFormat(dateFormat))));
		shown.w_datumdo.setFormatterFactory(new DefaultFormatterFactory(new DateFormatter(new SimpleDateFormat(dateFormat))));
		frame = shown;

		// Closes the holder's con, since this listener is created here; if con is null the
		// NullPointerException is caught and printed.
		frame.addWindowListener( new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					try {
						con.close();
					}catch (Exception sqle){ 
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());
					}
				}
			});

		frame.setSize(500, 200);
		Fun.center(frame);

		//Display the window.
		frame.setVisible(true);

	}// end main


	public static void main(String args[]){
		// Built with a complete form just to run main_1; this instance itself is never shown.
		Mp35p04_17 m= new Mp35p04_17(args);
		m.main_1(args);
	}


}
