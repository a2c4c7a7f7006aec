/*
 * Builds a Swing form that collects cash-register, payment-type and date ranges and passes them,
 * together with the launch arguments, to the Mp29p01_22 report program. The static main constructs
 * one frame from the seven launch arguments, then calls main_1 on it. main_1 loads the options
 * through IniXml, opens a JDBC connection into con, and builds and shows a second frame. The print
 * button copies the field texts into a parameter array for the report. The help button opens a
 * per-program PDF.
 */
package hr.obradex.mpvp.mp29p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tkase_Combo;
import hr.obradex.util.Tvrplac_Combo;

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
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Mp29p01_12 extends MyJFrame implements ActionListener {

	public  String w_prghelp = "Mp29p01_12";
	public  String helpDirectory = "";
	public  String databaseDirectory = "";
	public  String sNameOfPdf = "";
	public  String acrobatpath = "";
	public  String pdfDirectory = "";
	public  String dbDriver = "";
	public  String dbUrl = "";
	public  String dbUser = "";
	public  String dbPassword = "";
    public  Connection con;
    public  String naziv_cjenika = "Rekapitulacija primki";
    /**
     * The pattern is shared by both date fields. The fields also render their text in it, and that
     * text is what the print button sends on to the report.
     */
    public  static String dateFormat = "dd/MM/yyyy";
    public  JFrame frame;
    public  String p_poduzece="0"; 
    public  String p_nivo="0"; 
    public  String p_skladiste="0"; 
    public  String p_trgovina="0";
    public  String p_godina = "0";
    public  String p_status = "0";
    public  String p_operater = "";
    /**
     * The print handler sets this to empty on every click before passing it as par[13], so the
     * report always receives an empty filter from this form.
     */
    public  String w_filter = "";
	protected JLabel poruka;
	public String werrmsg = "";

	// pocetak komponenti za frame

	public JFormattedTextField w_kasaod;
	public JFormattedTextField w_kasado;
	public JFormattedTextField w_sifplacdo;
	public JFormattedTextField w_sifplacod;
	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;

	public       Tvrplac_Combo Cvrplacod;
	public       Tvrplac_Combo Cvrplacdo;
	public       Tkase_Combo Ckasaod;
	public       Tkase_Combo Ckasado;
	public static JComponent p_artikal;

	/**
	 * Expects at least seven arguments in a fixed order: the first seven fill p_poduzece through
	 * p_operater. A shorter array throws ArrayIndexOutOfBoundsException before any component is
	 * built.
	 */
	public Mp29p01_12 (String[] args) {
		super.setTitle("Rekapitulacija prometa po danima i vrstama prometa iz TK"); 
		
		p_poduzece=args[0];
		p_nivo=args[1];
		p_skladiste=args[2];
		p_trgovina=args[3];
		p_godina=args[4];
		p_status = args[5];
		p_operater = args[6];
		
		// The pattern "###0" has no grouping, so the upper default 9999 displays as "9999" rather
		// than "9,999". The report receives this displayed text unchanged.
		DecimalFormat f_sifplac = new DecimalFormat("###0");


		w_kasaod    = new JFormattedTextField(f_sifplac);
		w_kasado    = new JFormattedTextField(f_sifplac);
		w_sifplacdo    = new JFormattedTextField(f_sifplac);
		w_sifplacod    = new JFormattedTextField(f_sifplac);
		w_datumod    = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo    = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		// The defaults 0 and 9999 make the register and payment-type ranges span every four-digit
		// code until the user narrows them.
		w_kasaod.setValue(new Integer(0));
		w_kasado.setValue(new Integer(9999));
		w_sifplacod.setValue(new Integer(0));
		w_sifplacdo.setValue(new Integer(9999));

		// Both dates start at the current moment, so an untouched form asks for a single day's
		// data.
		Calendar calendar = Calendar.getInstance(); 
		w_datumod.setValue(calendar.getTime()); 
		w_datumdo.setValue(calendar.getTime()); 
		// Each combo is built around the text field it pairs with, at width 15. The register
		// combos are scoped by company and store, while the payment-type combos are scoped by
		// company only.
		Ckasaod       = new Tkase_Combo(w_kasaod,15,p_poduzece,p_trgovina);
		Ckasado       = new Tkase_Combo(w_kasado,15,p_poduzece,p_trgovina);
		Cvrplacod       = new Tvrplac_Combo(w_sifplacod,15,p_poduzece);
		Cvrplacdo       = new Tvrplac_Combo(w_sifplacdo,15,p_poduzece);


		JLabel w_kasaodLabel = new JLabel(Fun.Convert("Od kase  "));
		JLabel w_kasadoLabel = new JLabel(Fun.Convert("Do kase  "));
		// The grid below places w_sifplacod on row 2 with the "Od" label and w_sifplacdo on row 3
		// with the "Do" label.
		JLabel w_sifplacdoLabel = new JLabel(Fun.Convert("Do vrste pla}anja "));
		JLabel w_sifplacodLabel = new JLabel(Fun.Convert("Od vrste pla}anja  "));
		JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma  "));
		JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do datuma  "));

		w_kasaodLabel.setLabelFor(w_kasaod);
		w_kasadoLabel.setLabelFor(w_kasado);
		w_sifplacdoLabel.setLabelFor(w_sifplacdo);
		w_sifplacodLabel.setLabelFor(w_sifplacod);
		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);

		w_kasaod.setToolTipText(Fun.Convert("[ifra kase od koje se prikazuju podaci"));
		w_kasado.setToolTipText(Fun.Convert("[ifra kase do koje se prikazuju podaci"));
		w_sifplacdo.setToolTipText(Fun.Convert("[ifra vrste pla}anja do koje se prikazuju podaci"));
		w_sifplacod.setToolTipText(Fun.Convert("[ifra vrste pla}anja od koje se prikazuju podaci"));
		w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se prikazuju podaci"));
		w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se prikazuju podaci"));

		w_kasaod.setColumns(3);
		w_kasado.setColumns(3);
		w_sifplacdo.setColumns(3);
		w_sifplacod.setColumns(3);
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);

		// Ovo je za dimenzionirati mjesto na kojem ce pisati


		poruka    = new JLabel("                                    ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));



		//Create a panel that uses GridBagLayout.
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		// The same constraints object is reused for every cell. This works because setConstraints
		// stores a copy, so changing grid fields afterwards does not affect components already
		// placed.
		GridBagConstraints c = new GridBagConstraints();


		// The left inset and the WEST anchor set here carry over to every cell, because the later
		// blocks only change gridx, gridy, gridwidth and gridheight.
		c.insets.left = 5;
		textControlsPane.setLayout(gridbag);


		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;      //reset to default
		c.weightx = 0.0;                       //reset to default
		c.weighty = 0.0;                       //reset to default
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_kasaodLabel,c);
		textControlsPane.add(w_kasaodLabel);

		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_kasaod,c);
		textControlsPane.add(w_kasaod);

		// The combos occupy columns 2 and 3, to the right of the label in column 0 and the numeric
		// field in column 1. The date rows 4 and 5 have no combo.
		c.gridx = 2;
		c.gridy = 0;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(Ckasaod,c);
		textControlsPane.add(Ckasaod);


		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_kasadoLabel,c);
		textControlsPane.add(w_kasadoLabel);

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_kasado,c);
		textControlsPane.add(w_kasado);

		c.gridx = 2;
		c.gridy = 1;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(Ckasado,c);
		textControlsPane.add(Ckasado);




		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifplacodLabel,c);
		textControlsPane.add(w_sifplacodLabel);

		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifplacod,c);
		textControlsPane.add(w_sifplacod);

		c.gridx = 2;
		c.gridy = 2;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(Cvrplacod,c);
		textControlsPane.add(Cvrplacod);



		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifplacdoLabel,c);
		textControlsPane.add(w_sifplacdoLabel);

		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifplacdo,c);
		textControlsPane.add(w_sifplacdo);

		c.gridx = 2;
		c.gridy = 3;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(Cvrplacdo,c);
		textControlsPane.add(Cvrplacdo);


		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumodLabel,c);
		textControlsPane.add(w_datumodLabel);

		c.gridx = 1;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumod,c);
		textControlsPane.add(w_datumod);

		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdoLabel,c);
		textControlsPane.add(w_datumdoLabel);

		c.gridx = 1;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdo,c);
		textControlsPane.add(w_datumdo);


		// REMAINDER combined with the CENTER anchor makes the message label on row 6 span the rest
		// of the row and sit centred, unlike the left-aligned rows above.
		c.gridwidth = GridBagConstraints.REMAINDER; //end row

		c.anchor = GridBagConstraints.CENTER;

		c.gridx = 0;
		c.gridy = 6;
		gridbag.setConstraints(poruka,c);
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
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new  JButton(Fun.Convert("Pomo}"));
		JButton wstampa1 = new  JButton(Fun.Convert("[tampa"));
		
		// Sets Alt+P as the keyboard shortcut for print and Alt+H for help.
		wstampa1.setMnemonic(KeyEvent.VK_P);
		whelp.setMnemonic(KeyEvent.VK_H);
		

		wstampa1.addActionListener (new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				w_filter = "";
					// The array holds 18 slots, and indexes 0 through 13 are filled below; the
					// rest stay as empty strings.
					String par[] = {"","","","","","","","","","","","","","","","","","",};

					par[0]=p_poduzece;
					par[1]=p_nivo;
					par[2]=p_skladiste;
					par[3]=p_trgovina;
					par[4]=p_godina;
					par[5]=p_status;
					// This slot is overwritten with the operator inside the try that follows, so
					// the report receives the operator at index 6.
					par[6]="Mp29p01_12";
					try{
						par[6]=p_operater;
					   // getText returns the displayed text, not the committed value. Typed but
					   // uncommitted input is therefore sent exactly as typed.
					   par[7]=w_kasaod.getText();
					   par[8]=w_kasado.getText();
					   par[9]=w_sifplacod.getText();
					   par[10]=w_sifplacdo.getText();
					   par[11]=w_datumod.getText();
					   par[12]=w_datumdo.getText();
					   par[13]=w_filter;

				
						// main runs on the event thread here, so this form does not respond until
						// the report program returns. Any exception it throws is caught below and
						// only printed.
						Mp29p01_22 myprg = new Mp29p01_22();
						myprg.main(par);

						// Runs only when the report call returns normally, and resets the message
						// label to red with the converted empty text.
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));


					} catch (Exception ep) {
						ep.printStackTrace();
					}




			} // end actionperformed

		}); // end actionlistener

		wcancel.addActionListener (new ActionListener() {
			public void actionPerformed(ActionEvent e) {
		      

			} // end actionperformed

		}); // end actionlistener


		whelp.addActionListener (new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// The path is rebuilt on each click from the current option. If the key is absent,
				// the fallback gives "N/A/Mp29p01_12.pdf".
				helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
				String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"}; 
				try {Fun.run(ppp);} catch (Exception e) {e.printStackTrace();}

		    } // end actionperformed

		}); // end actionlistener

		p.add(whelp);
		p.add(wstampa1);

		BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);

		setContentPane(contentPane);

	} //formcomponents

	/**
	 * The buttons use their own anonymous listeners rather than this method.
	 */
	public void actionPerformed (ActionEvent e) {
	
	}


	/**
	 * Takes the same seven-argument layout as the constructor, and overwrites the p_ fields on
	 * this instance with the same values.
	 */
	public void main_1 (String[] args){  
			p_poduzece=args[0];
			p_nivo=args[1];
			p_skladiste=args[2];
			p_trgovina=args[3];
			p_godina=args[4];
			p_status = args[5];
			p_operater = args[6];

			try {
				// A failed options load is only printed. The reads below still run and return
				// whatever get yields, with "N/A" as each key's fallback.
				IniXml.IniXml();
			} catch (Exception ep) {
				ep.printStackTrace();
			}

			helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
			databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
			pdfDirectory  = IniXml.opcije.get("pdfDirectory","N/A");
			acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
			dbDriver    = IniXml.opcije.get("dbDriver","N/A");
			dbUrl       = IniXml.opcije.get("dbUrl","N/A");
			dbUser      = IniXml.opcije.get("dbUser","N/A");
			dbPassword  = IniXml.opcije.get("dbPassword","N/A");
			// Plain concatenation adds no separator, so pdfDirectory must end with one for the
			// file to land inside that folder.
			sNameOfPdf  = pdfDirectory+naziv_cjenika+".pdf";









			try { String databaseDriverName = dbDriver;
			
			// Instantiating the driver class registers it with DriverManager before the connection
			// is requested. On any failure the error is printed and con keeps its previous value,
			// which is null on a fresh instance.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
			} catch (Exception sqle) {
			 sqle.printStackTrace();
			 System.out.println(sqle.getMessage());
			}

			//create a frame
			frame = new Mp29p01_12 (args);

			frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			// If the connection was never opened, con is null here. The resulting exception is
			// caught and printed, so closing the window still proceeds.
			try { con.close();
			} catch (Exception sqle) {
			  sqle.printStackTrace();
			  System.out.println(sqle.getMessage());
			 }
			};
			});


			frame.setSize(600, 300);
			Fun.center(frame);
			frame.setVisible(true);


	}

	public static void main (String[] args) { //main

		// This instance builds its own components but is never made visible; it only serves to
		// call main_1, which creates and shows the visible frame.
		Mp29p01_12 m = new Mp29p01_12 (args);
		m.main_1(args);
		

	}


}
