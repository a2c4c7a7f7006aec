/*
 * Shows a form with a document number range, a date range and four yes/no options, and passes the
 * choices to Mp29p05_7. main builds an instance and calls main_1 on it. main_1 loads settings
 * through IniXml and opens a JDBC connection into the static conn. It then constructs the form,
 * shows it, and closes conn when the window is closing. The OK handler packs the context arguments
 * and form values into a positional string array. It confirms the correction option through
 * FunDialog when that option is ticked, then calls Mp29p05_7.main with the array.
 */
package hr.obradex.mpvp.mp29p05;

import hr.obradex.util.Fun;
import hr.obradex.util.FunDialog;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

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
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * The class-level actionPerformed is empty; each button gets its own anonymous listener instead.
 */
public class Mp29p05_6 extends MyJFrame implements ActionListener {

	public String w_prghelp = "Mp29p05_6";  // Ime programa za help 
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
	 * Static, so it is shared by every instance: main_1 assigns it, the OK handler hands it to
	 * FunDialog, and the window listener closes it. It stays null if the connection attempt fails.
	 */
	public static Connection conn = null;
	/**
	 * Base name of the report file that main_1 joins with pdfDirectory to build sNameOfPdf.
	 */
	public String naziv_cjenika = "Rek_ulaza";
	public String fontpath = "";
	public String potpisfontpath = "";
	/**
	 * The constructor reads this pattern when it builds the formatters for both date fields.
	 */
	public String dateFormat = "dd/MM/yyyy";
	public JFrame frame;
	/**
	 * Context values copied from args[0] to args[6] by the constructor and main_1, and forwarded
	 * unchanged as par[0] to par[6].
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String w_filter = "";
	protected JLabel poruka; //poruka u status liniji 
	public String werrmsg = "";      // za funkcije 

	public JFormattedTextField w_brojod;
	public JFormattedTextField w_brojdo;
	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;
	public JCheckBox b_donos;
	public JCheckBox b_donos1;
	public JCheckBox b_sort_datum;
	public JCheckBox b_ispravak;


	/**
	 * Needs at least seven arguments, or ArrayIndexOutOfBoundsException is thrown. args[4] must
	 * parse as an int for the start date, or parseInt throws NumberFormatException.
	 */
	public Mp29p05_6(String[] args) {
		super.setTitle(Fun.Convert("[tampa knjige popisa - usporedba sa VP- proknji\u017ei KP prije listanja!!!!!"));
		this.setSize(500, 250);
		Fun.center(this);

		p_poduzece = args[0];
		p_nivo      = args[1];
		p_skladiste = args[2];
		p_trgovina  = args[3];
		p_godina    = args[4];
		p_status    = args[5];
		p_operater  = args[6];

		// The pattern #####0 always shows at least one digit and no grouping, so the number fields
		// hold plain integers such as 0 or 999999.
		DecimalFormat f_redbr = new DecimalFormat("#####0");
		w_brojod       = new JFormattedTextField(f_redbr);
		w_brojdo       = new JFormattedTextField(f_redbr);
		w_datumod      = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo      = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		b_donos 	   = new JCheckBox();
		b_donos1 	   = new JCheckBox();
		b_sort_datum   = new JCheckBox();
		b_ispravak	   = new JCheckBox();

		// Defaults of 0 to 999999 cover every number of up to six digits, the width set by
		// setColumns(6) below.
		w_brojod.setValue(new Integer(0));
		w_brojdo.setValue(new Integer(999999));
		w_datumdo.setValue(new java.util.Date());
		// pocetni datum je 1. sijecnja zadane godine
		GregorianCalendar dod = new GregorianCalendar();
		// Starts from the instant just set as the end date, then sets the day to 1, the month to 0
		// (January) and the year to p_godina. The start is therefore 1 January of that year, at
		// the current time of day.
		dod.setTime((java.util.Date) w_datumdo.getValue());
		dod.set(GregorianCalendar.DATE, 1);
		dod.set(GregorianCalendar.MONTH, 0);
		dod.set(GregorianCalendar.YEAR, Integer.parseInt(p_godina));
		Date odset = new Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);
		JLabel w_brojodLabel    =    new JLabel(Fun.Convert("Od broja"));
		JLabel w_brojdoLabel    =    new JLabel(Fun.Convert(" do "));
		JLabel w_datumodLabel    =    new JLabel(Fun.Convert("Od "));
		JLabel w_datumdoLabel    =    new JLabel(Fun.Convert(" do "));
		JLabel bl_donos    =    new JLabel(Fun.Convert("Donos "));
		JLabel bl_donos1    =    new JLabel(Fun.Convert("Donos "));
		JLabel bl_sort_datum    =    new JLabel(Fun.Convert("Sort po datumu"));
		JLabel bl_ispravak    =    new JLabel(Fun.Convert("Ispravak "));

		w_brojodLabel.setLabelFor(w_brojod);
		w_brojdoLabel.setLabelFor(w_brojdo);
		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);
		bl_donos.setLabelFor(b_donos);
		bl_donos1.setLabelFor(b_donos1);
		bl_sort_datum.setLabelFor(b_sort_datum);
		bl_ispravak.setLabelFor(b_ispravak);

		w_brojod.setToolTipText(Fun.Convert("Po~enti broj knjige popisa za {tampu"));
		w_brojdo.setToolTipText(Fun.Convert("Zavr{ni broj knjige popisa za {tampu"));
		w_datumod.setToolTipText(Fun.Convert("Po~enti datum"));
		w_datumdo.setToolTipText(Fun.Convert("Zavr{ni datum"));
		b_donos.setToolTipText(Fun.Convert("Da li da lista ima donos ?"));
		b_donos1.setToolTipText(Fun.Convert("Da li da lista ima donos ?"));
		b_sort_datum.setToolTipText(Fun.Convert("Da li da sortira po datumu ?"));
		b_ispravak.setToolTipText(Fun.Convert("Ispraviti ako postoje razlike ?"));


		w_brojod.setColumns(6);
		w_brojdo.setColumns(6);
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		b_donos.setSelected(false);
		b_donos1.setSelected(false);
		b_sort_datum.setSelected(false);
		b_ispravak.setSelected(false);


		poruka = new JLabel("                                 ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// Rows 2 and 3 fill columns 0 to 5, rows 5 and 6 hold one label and checkbox each, and row
		// 7 holds the message. Row indices with no components take no space. One constraints
		// object is reused for every cell, which works because setConstraints stores a copy.
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left = 5;
		textControlsPane.setLayout(gridbag);
		c.anchor = GridBagConstraints.WEST;
		c.insets.top = 5;
		c.insets.left = 20;
		c.fill = GridBagConstraints.NONE;       //reset to default
		c.weightx = 0.0;                        //reset to default
		c.weighty = 0.0;                        //reset to default
		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_brojodLabel, c);
		textControlsPane.add(w_brojodLabel);
		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_brojod, c);
		textControlsPane.add(w_brojod);
		c.gridx = 2;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_brojdoLabel, c);
		textControlsPane.add(w_brojdoLabel);
		c.gridx = 3;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_brojdo, c);
		textControlsPane.add(w_brojdo);
		c.gridx = 4;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(bl_donos, c);
		textControlsPane.add(bl_donos);
		c.gridx = 5;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_donos, c);
		textControlsPane.add(b_donos);
		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumodLabel, c);
		textControlsPane.add(w_datumodLabel);
		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumod, c);
		textControlsPane.add(w_datumod);
		c.gridx = 2;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdoLabel, c);
		textControlsPane.add(w_datumdoLabel);
		c.gridx = 3;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdo, c);
		textControlsPane.add(w_datumdo);
		c.gridx = 4;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(bl_donos1, c);
		textControlsPane.add(bl_donos1);
		c.gridx = 5;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_donos1, c);
		textControlsPane.add(b_donos1);
		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(bl_sort_datum, c);
		textControlsPane.add(bl_sort_datum);
		c.gridx = 1;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_sort_datum, c);
		textControlsPane.add(b_sort_datum);
		c.gridx = 0;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(bl_ispravak, c);
		textControlsPane.add(bl_ispravak);
		c.gridx = 1;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_ispravak, c);
		textControlsPane.add(b_ispravak);


		// These changes to the shared constraints come after all other cells, so only the message
		// line spans the rest of its row and is centred.
		c.gridwidth = GridBagConstraints.REMAINDER; //end row
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 7;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""), 
				BorderFactory.createEmptyBorder(5,5,5,5)));
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		JPanel buttonPane = new JPanel();
		JButton wok = new JButton("Ok");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok   .setMnemonic(KeyEvent.VK_O);
		wcancel   .setMnemonic(KeyEvent.VK_O);
		whelp     .setMnemonic(KeyEvent.VK_H);

		wok.addActionListener(new  ActionListener() {
			public void actionPerformed(ActionEvent e)
			{

				// Twenty-two slots, of which only 0 to 14 are filled; the rest stay empty strings.
				// Values travel by position only, so moving an index changes what Mp29p05_7.main
				// receives.
				String[] par = {"","","","","","","","","","","","","","","","","","","","","",""};
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] ="Mp29p05_1";
				try {
					par[6] = p_operater;
					// The raw text is passed, not the parsed value, so dates arrive in the
					// dateFormat pattern, e.g. 01/01/ followed by the year.
					par[7] = w_brojod.getText();
					par[8] = w_brojdo.getText();
					par[9] = w_datumod.getText();
					par[10] = w_datumdo.getText();

					// Checkboxes are encoded as "1" or "0". The order is par[11] for b_donos,
					// par[12] for sorting, par[13] for b_donos1 and par[14] for correction, which
					// differs from their screen order.
					if (b_donos.isSelected()) 
						par[11] = "1";
					else 
						par[11] = "0";
					if (b_sort_datum.isSelected()) 
						par[12] = "1";
					else 
						par[12] = "0";
					if (b_donos1.isSelected()) 
						par[13] = "1";
					else 
						par[13] = "0";
					if (b_ispravak.isSelected()) {
						par[14] = "1";
						String porukas = " Izabrali ste automatski ispravak  !!!! \n "
								+" Proces mo\u017ee malo potrajati   \n "
								+" U svakom slu\u010daju za nastavak mora\u0161 unesti lozinku (1)  ) ";
						// The dialog gets conn and the filled array. If it returns false,
						// correction is turned back to "0" and a message is shown, but Mp29p05_7
						// still runs without correction.
						if (! FunDialog.DaNe_Kontrola_Dialog(null,porukas, conn,par) ) { 
							poruka.setText(" Kontrola razdu\u017eenja vp-mp ispravak "); 
							par[14] = "0";
						}	
					}
					else 
						par[14] = "0";

					// Runs on the event thread and blocks the form until it returns. Any exception
					// is only printed by the catch below, and the message line is cleared only
					// after a normal return.
					Mp29p05_7 myprg = new Mp29p05_7();
					myprg.main(par);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("        "));
				} //Kraj try-a
				catch (Exception ep) {
					ep.printStackTrace();
				}
			}

		});

		wcancel.addActionListener(new  ActionListener() {
			public void actionPerformed(ActionEvent e) {

			}
		});

		whelp.addActionListener(new  ActionListener() {
			public void actionPerformed(ActionEvent e)
			{

				// The setting is re-read on each click. The path is the help directory, a slash,
				// w_prghelp and .pdf, so a missing setting yields N/A/Mp29p05_6.pdf.
				helpDirectory=IniXml.opcije.get("helpDirectory","N/A");
				String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"}; 
				try {
					Fun.run(ppp);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});

		// The button row holds only OK and help.
		buttonPane.add(wok);
		buttonPane.add(whelp);
		BoxLayout leftBox1 = new BoxLayout(buttonPane, BoxLayout.X_AXIS);
		buttonPane.setLayout(leftBox1);
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(buttonPane);

		setContentPane(contentPane);

	}



	//*************************************************************************************************
	public void actionPerformed(ActionEvent e) {  //ovo je obavezno


	}


	/**
	 * Loads settings and the database connection before building and showing the form. A failure
	 * in either step is printed and the form still opens.
	 */
	public void main_1(String[] args) {

		p_poduzece = args[0];
		p_nivo      = args[1];
		p_skladiste = args[2];
		p_trgovina  = args[3];
		p_godina    = args[4];
		p_status    = args[5];
		p_operater  = args[6];

		try {
			// A failure to load settings is printed, and execution goes on to the lookups below.
			IniXml.IniXml();
		}    catch(Exception ep) {

			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath=IniXml.opcije.get("acrobatpath","N/A");
		dbDriver = IniXml.opcije.get("dbDriver","N/A");
		dbUrl = IniXml.opcije.get("dbUrl","N/A");
		dbUser = IniXml.opcije.get("dbUser","N/A");
		dbPassword = IniXml.opcije.get("dbPassword","N/A");
		fontpath = IniXml.opcije.get("fontpath","N/A");
		potpisfontpath = IniXml.opcije.get("potpisfontpath","N/A");
		// No separator is inserted, so pdfDirectory must end with one; "out/" gives
		// "out/Rek_ulaza.pdf".
		sNameOfPdf = pdfDirectory+naziv_cjenika+".pdf"; 
		dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
		//SPAJANJE NA BAZU

		try {
			String databaseDriverName = dbDriver;
			// Instantiating the driver class loads it for DriverManager before getConnection. Any
			// failure is printed and conn keeps its previous value.
			Class.forName (databaseDriverName).newInstance();
			conn = DriverManager.getConnection (dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

		}          //spajanje na bazu - kraj


		// Built after the connection attempt, so the OK handler sees whichever conn main_1 left.
		frame = new Mp29p05_6(args);

		frame.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				try {

					// If the connection was never opened, conn is null and the resulting exception
					// is caught and printed here.
					conn.close();
				} catch (Exception sqle) {

					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		frame.setVisible(true);

	}         //metoda main_1

	/**
	 * Passes the same arguments to the constructor and to main_1, so both require the same seven
	 * values.
	 */
	public static void main (String[] args) {
		Mp29p05_6 m = new Mp29p05_6(args);
		m.main_1(args); 
	}

}
