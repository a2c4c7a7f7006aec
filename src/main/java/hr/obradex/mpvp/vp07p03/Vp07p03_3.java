/*
 * Builds a Swing window that collects a customer code, a date range and three yes/no options, then
 * passes them as a string array to Vp07p03_3p when the print button is pressed. The constructor
 * reads paths and database settings from IniXml, fills the date fields with January 1 of the
 * current year through today, and ticks the multi-OJ box only when Fun.GetCheck returns a
 * non-empty configuration value. main has to set windowClosingEvent after construction, because
 * the exit button dispatches that event. The help button opens a PDF named after w_prghelp inside
 * helpDirectory.
 */
package hr.obradex.mpvp.vp07p03;

import hr.obradex.util.BMException;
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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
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

public class Vp07p03_3 extends MyJFrame implements ActionListener  {
	public String w_prghelp ="Vp07p03_3";
	public String helpDirectory="";
	public String  databaseDirectory      ="";
	public String sNameOfPdf      ="";
	public String  acrobatpath            ="";
	public String  pdfDirectory           ="";
	public String  dbDriver               ="";
	public String  dbUrl                  ="";
	public String  dbUser                 ="";
	public String  dbPassword             ="";
	public String  dateFormat             ="";
	public Connection con;
	public JFrame frame;
	public String p_poduzece     ="0";
	public String p_nivo         ="0";
	public String p_skladiste    ="0";
	public String p_trgovina     ="0";
	public String p_godina       ="0";
	public String p_status       ="0";
	public String p_operater     ="";
	public String w_filter       ="";
	WindowEvent windowClosingEvent;
	protected JLabel poruka;
	public String werrmsg = " ";


	public JFormattedTextField w_datumod; 
	public JFormattedTextField w_datumdo; 
	public JFormattedTextField w_sifpart; 
	public Tpartner_Combo Csifpart;
	public JCheckBox b_godina;	
	public JCheckBox b_dvo;	
	public JCheckBox b_viseoj;	
	public String w_viseoj="";

	/**
	 * args must hold at least seven elements at indices 0 to 6. With fewer, an
	 * ArrayIndexOutOfBoundsException is thrown before any component is built.
	 */
	public Vp07p03_3(String[] args) {

		super.setTitle("Listanje izlaznih faktura za partnera");
		frame=this;
		p_poduzece     =args[0];
		p_nivo         =args[1];
		p_skladiste    =args[2];
		p_trgovina     =args[3];
		p_godina       =args[4];
		p_status       =args[5];
		p_operater     =args[6];

		// A failure while loading the settings is only printed. The reads below still run and fall
		// back to their defaults: "N/A", or dd/MM/yyyy for dateFormat.
		try {
			IniXml.IniXml();
		}catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory=IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory  =IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory       =IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath        =IniXml.opcije.get("acrobatpath","N/A");
		dbDriver           =IniXml.opcije.get("dbDriver","N/A");
		dbUrl              =IniXml.opcije.get("dbUrl","N/A");
		dbUser             =IniXml.opcije.get("dbUser","N/A");
		dbPassword         =IniXml.opcije.get("dbPassword","N/A");
		dateFormat         =IniXml.opcije.get("dateFormat","dd/MM/yyyy");


		// The window is disposed here rather than the program being exited. The exit button
		// reaches this same handler by dispatching windowClosingEvent.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				frame.dispose();
			}
		});

		setSize(500, 220);
		Fun.center(this);



		// The pattern has no grouping separator and shows at least one digit, so a customer code
		// of 42 displays as "42" and 0 displays as "0".
		DecimalFormat f_sifpart = new DecimalFormat("#####0");
		w_sifpart = new JFormattedTextField(f_sifpart);
		// Both date fields parse and display with the configured dateFormat, so the user must type
		// dates in that pattern.
		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat)); 
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat)); 
		b_godina = new JCheckBox();
		b_dvo = new JCheckBox();
		b_viseoj = new JCheckBox();

		// This call must stay after the two date fields are created, because it writes into them.
		PostaviDatume(w_datumod, w_datumdo );

		// The combo is built around w_sifpart, so it has to come after that field is created.
		Csifpart = new Tpartner_Combo(w_sifpart,15,p_poduzece);
		JLabel w_sifpartLabel = new JLabel(Fun.Convert("Za kupca "));
		JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
		JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do datuma"));
		JLabel l_godina       = new JLabel("Podaci samo iz godine prijave");
		JLabel l_dvo          = new JLabel("Po datumu DVO-a");
		JLabel l_viseoj       = new JLabel("Listati po više OJ");

		w_sifpartLabel.setLabelFor(w_sifpart);
		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);
		l_godina.setLabelFor(b_godina);
		l_dvo.setLabelFor(b_dvo);
		l_viseoj.setLabelFor(b_viseoj);

		w_sifpart .setToolTipText(Fun.Convert("Šifra kupca "));
		w_datumod .setToolTipText(Fun.Convert("Datum DVO od kojeg se lista "));
		w_datumdo .setToolTipText(Fun.Convert("Datum DVO do kojeg se lista "));
		b_godina  .setToolTipText("Da li prikazati sve podatke ili samo one iz godine za koju smo se prijavili?");
		b_dvo     .setToolTipText("Lista po datumu DVO-a ili po datumu fakture?");
		// The returned string is shown in the tooltip and later sent as par[13]. An empty result
		// leaves the multi-OJ box unticked.
		w_viseoj= Fun.GetCheck(IniXml.getConnection() ,p_poduzece,"Vp07p03", "NERIJESENEOJ", "");
		b_viseoj  .setToolTipText("Listati po više OJ iz konfiguracije ("+w_viseoj+")");

		w_sifpart .setColumns(4);
		w_datumod .setColumns(6);
		w_datumdo .setColumns(6);
		b_godina  .setSelected(true);
		b_dvo     .setSelected(true);
		if (w_viseoj.length()>0) {
			b_viseoj.setSelected(true);
		} else {
			b_viseoj.setSelected(false);
		}
		poruka            = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));


		JPanel textControlsPane = new JPanel();
		GridBagLayout          gridbag  = new GridBagLayout();
		GridBagConstraints     c        = new GridBagConstraints(); 
		// The left inset of 5 stays set for every cell below, because the same constraints object
		// is reused for each one.
		c.insets.left = 5 ;
		textControlsPane       .setLayout(gridbag);
		c.anchor               = GridBagConstraints.WEST;          
		c.fill                 = GridBagConstraints.NONE;
		c.weightx              = 0.0;          
		c.weighty              = 0.0;          

		// Row 0 holds the customer label, the code field and the combo, which spans columns 2 to
		// 4. Row 1 holds the two dates. Rows 2 to 4 hold a label spanning three columns, with its
		// checkbox in column 4.
		c.gridx                = 0;
		c.gridy                = 0;
		c.gridwidth            =  1;
		c.gridheight           =  1;
		// GridBagLayout.setConstraints copies the constraints, so changing c afterwards does not
		// affect components already placed.
		gridbag       .setConstraints(w_sifpartLabel, c);
		textControlsPane          .add(w_sifpartLabel);

		c.gridx                = 1;
		c.gridy                = 0;
		c.gridwidth            = 1;
		c.gridheight           = 1;
		gridbag       .setConstraints(w_sifpart, c);
		textControlsPane          .add(w_sifpart);

		c.gridx                = 2;
		c.gridy                = 0;
		c.gridwidth            = 3;
		c.gridheight           = 1;
		gridbag       .setConstraints(Csifpart, c);
		textControlsPane          .add(Csifpart);

		c.gridx                = 0;
		c.gridy                = 1;
		c.gridwidth            = 1;
		c.gridheight           = 1;
		gridbag       .setConstraints(w_datumodLabel, c);
		textControlsPane          .add(w_datumodLabel);

		c.gridx                = 1;
		c.gridy                = 1;
		c.gridwidth            = 1;
		c.gridheight           = 1;
		gridbag       .setConstraints(w_datumod, c);
		textControlsPane          .add(w_datumod);

		// Column 2 is left empty in row 1, so the "to date" pair lines up under the right part of
		// the combo.
		c.gridx                = 3;
		c.gridy                = 1;
		c.gridwidth            = 1;
		c.gridheight           = 1;
		gridbag       .setConstraints(w_datumdoLabel, c);
		textControlsPane          .add(w_datumdoLabel);

		c.gridx                = 4;
		c.gridy                = 1;
		c.gridwidth            = 1;
		c.gridheight           = 1;
		gridbag       .setConstraints(w_datumdo, c);
		textControlsPane          .add(w_datumdo);




		c.gridx                = 0;
		c.gridy                = 2;
		c.gridwidth            = 3;
		c.gridheight           = 1;
		gridbag       .setConstraints(l_godina, c);
		textControlsPane          .add(l_godina);

		c.gridx                = 4;
		c.gridy                = 2;
		c.gridwidth            = 1;
		c.gridheight           = 1;
		gridbag       .setConstraints(b_godina, c);
		textControlsPane          .add(b_godina);

		c.gridx                = 0;
		c.gridy                = 3;
		c.gridwidth            = 3;
		c.gridheight           = 1;
		gridbag       .setConstraints(l_dvo, c);
		textControlsPane          .add(l_dvo);

		c.gridx                = 4;
		c.gridy                = 3;
		c.gridwidth            = 1;
		c.gridheight           = 1;
		gridbag       .setConstraints(b_dvo, c);
		textControlsPane          .add(b_dvo);

		c.gridx                = 0;
		c.gridy                = 4;
		c.gridwidth            = 3;
		c.gridheight           = 1;
		gridbag       .setConstraints(l_viseoj, c);
		textControlsPane          .add(l_viseoj);

		c.gridx                = 4;
		c.gridy                = 4;
		c.gridwidth            = 1;
		c.gridheight           = 1;
		gridbag       .setConstraints(b_viseoj, c);
		textControlsPane          .add(b_viseoj);


		// The message label goes in row 6 and row 5 stays empty. REMAINDER stretches the label
		// across the remaining columns, and CENTER places it in the middle.
		c.gridwidth            = GridBagConstraints.REMAINDER;     
		c.anchor               = GridBagConstraints.CENTER;         
		c.gridx                = 0;
		c.gridy                = 6;
		gridbag       .setConstraints(poruka, c);
		textControlsPane  .add(poruka);

		textControlsPane          .setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5,5,5,5)));

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.X_AXIS);
		leftPane.setLayout(leftBox); 
		leftPane.add(textControlsPane);


		JPanel buttonPane = new JPanel();
		JButton wstampa = new JButton(Fun.Convert("[tampa"));
		JButton wcancel = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomoć"));

		whelp  .setMnemonic(KeyEvent.VK_P  );
		wcancel.setMnemonic(KeyEvent.VK_I  );
		wstampa.setMnemonic(KeyEvent.VK_T  );

		wstampa.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				// par layout: indices 0 to 5 are the session values, 6 is the report program name,
				// 7 is the operator, 8 and 9 are the date texts, 10 is the customer code text, 11
				// is the year flag, 12 is the DVO flag, and 13 is the OJ list. Index 14 stays an
				// empty string.
				String[] par={ "","","","","","","","","","","","","","",""};
				par[0]=p_poduzece;
				par[1]=p_nivo    ;
				par[2]=p_skladiste;
				par[3]=p_trgovina ;
				par[4]=p_godina ;
				par[5]=p_status;
				par[6]="Vp07p03_3p";
				try {
					par[7]=p_operater ;  	
					// getText sends the field's current text, not its committed parsed value, so
					// the text goes out exactly as typed.
					par[8]=w_datumod.getText();  				
					par[9]=w_datumdo.getText(); 
					par[10]=w_sifpart.getText(); 
					// Each checkbox becomes "1" when ticked and "0" when not. For example, with
					// only the DVO box ticked, par[11] is "0" and par[12] is "1".
					if (b_godina.isSelected()) {
						par[11]="1";  				
					} else {
						par[11]="0";  				
					}
					if (b_dvo.isSelected()) {
						par[12]="1";  				
					} else {
						par[12]="0";  				
					}
					// When the box is ticked, the configured OJ string is passed. When it is not,
					// an empty string is passed, no matter what the configuration holds.
					if (b_viseoj.isSelected()) {
						par[13]=w_viseoj;
					} else {
						par[13]="";  				
					}


					// The report runs on the event thread through its main method, so this window
					// does not respond until main returns.
					Vp07p03_3p  myprg = new Vp07p03_3p();
					myprg.main(par);
					// The message label is cleared to blanks only when the report call returns
					// without an exception.
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("          "));
				} 
				catch (BMException ep) {
					Fun.ErrDialog(frame,ep.getMessage());
				}
				catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});


		wcancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				// This event is created in main. Dispatching it runs the window listener, which
				// disposes the frame.
				frame.dispatchEvent(windowClosingEvent);
			}
		});

		whelp.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent event) {
				String[] ppp = new String[1];
				// With the default helpDirectory, the path becomes "N/A/Vp07p03_3.pdf".
				ppp[0] = helpDirectory+"/"+w_prghelp+".pdf";

				try {
					Fun.run(ppp);
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		buttonPane.add(wstampa);
		buttonPane.add(wcancel);
		buttonPane.add(whelp);
		// BoxLayout is set after the buttons are added. It lays out the existing children left to
		// right in the order they were added.
		BoxLayout leftBox1 = new BoxLayout(buttonPane, BoxLayout.X_AXIS);
		buttonPane.setLayout(leftBox1); 
		JPanel                contentPane  = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box); 

		contentPane               .add(leftPane);
		contentPane               .add(buttonPane);

		setContentPane( contentPane  );

	}

	/**
	 * Each button has its own anonymous listener, so this interface method is left empty.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	//Postavljanje datuma
	public void PostaviDatume(JFormattedTextField dod, JFormattedTextField ddo) {
		// The "from" date keeps the current time of day and only moves the day to 1 and the month
		// to January. For example, a run at 14:30 gives January 1 at 14:30 of the same year. The
		// "to" date stays at the current moment.
		Date o_od = new Date();
		Date o_do = new Date();
		GregorianCalendar gc=new GregorianCalendar();
		try {
			gc.setTime(o_od);

			gc.set(Calendar.DAY_OF_MONTH,1);
			gc.set(Calendar.MONTH,Calendar.JANUARY);
			o_od.setTime(gc.getTimeInMillis());


			// New Date copies are passed, so the fields do not share the objects built in this
			// method.
			dod.setValue(new Date(o_od.getTime()));
			ddo.setValue(new Date(o_do.getTime()));
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		} 
	}

	public static void main(String[] args) {
		try {
			Vp07p03_3 tf = new Vp07p03_3(args);
			// The event must be set before the user can press the exit button, because that button
			// dispatches it.
			tf.windowClosingEvent = new WindowEvent(tf,
					WindowEvent.WINDOW_CLOSING);

			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
