/*
 * Swing search dialog for a Ka10p01 window. The constructor takes seven arguments, loads settings
 * and a database connection, and lays out a search field, a red message label and Ok and help
 * buttons. Ok turns the search text into an SQL condition fragment and stores it in
 * parent.sql_where. It then calls parent.pomrefresh and hides the dialog. Help opens a PDF named
 * after w_prghelp from helpDirectory through Fun.run.
 */
package hr.obradex.kasatrg.ka10p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Ka10p01_6 extends MyJFrame implements ActionListener {

	private static final long serialVersionUID = 1L;
	private NumberFormat cijeli_brojevi;

	/**
	 * Base name of the help PDF that the help button opens.
	 */
	public String w_prghelp = "Ka10p01_6";

	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public Connection con;
	public String naziv_cjenika = "Porezne_stope";
	public JFrame frame;
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	
	protected JLabel poruka;
	public String werrmsg = "";
	public JFormattedTextField w_uvjet;
	public JFormattedTextField w_datum;

	Ka10p01_6 window;
	/**
	 * Receives the condition in sql_where and is refreshed by pomrefresh; it must be non-null when
	 * Ok is pressed.
	 */
	public Ka10p01 parent = null;
	
	public Ka10p01_6(String[] args, Ka10p01 prnt) throws ParseException {
		
		setTitle(Fun.Convert("Tra`enje za trgova\u010dku kasu"));
		parent = prnt;
		window = this;
		window.setSize(750,240);
		
		// args needs at least seven entries, otherwise the constructor throws
		// ArrayIndexOutOfBoundsException.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];


		 try {
		 	 IniXml.IniXml();
		} catch (Exception ep) {
		 ep.printStackTrace();
		}
	 	helpDirectory=IniXml.opcije.get("helpDirectory", "mujo");
	 	databaseDirectory=IniXml.opcije.get("databaseDirectory", "mujo");
	 	pdfDirectory=IniXml.opcije.get("pdfDirectory", "mujo");
	 	acrobatpath=IniXml.opcije.get("acrobatpath", "mujo");
		
	 	sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
	 // konekcija
	con = IniXml.getConnection();


		addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			}
		});

		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);
				
		// Thirty asterisks accept up to thirty characters of any kind; getText keeps the mask's
		// space placeholders, which trim() removes below.
		MaskFormatter f_naziv = new MaskFormatter("******************************");
		w_uvjet = new JFormattedTextField(f_naziv);
		JLabel w_uvjetLabel = new JLabel(Fun.Convert("Tra\u017ei : "));
		w_uvjetLabel.setLabelFor(w_uvjet);
		w_uvjet.setToolTipText(Fun.Convert("Uvjet po kojem \u0107e biti prikazani podaci"));
		w_uvjetLabel.setDisplayedMnemonic('T');
		w_uvjet.setColumns(15);
		
		
		// The spaces reserve width for messages shown in red.
		poruka = new JLabel("                                      ");

		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
	
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		textControlsPane.setLayout(gridbag);
		// Label in column 0 anchored east and field in column 1 anchored west so they meet; the
		// message in row 2 spans the remaining columns.
		c.anchor = GridBagConstraints.EAST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_uvjetLabel, c);

		textControlsPane.add(w_uvjetLabel);
		c.anchor = GridBagConstraints.WEST;
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_uvjet, c);
		textControlsPane.add(w_uvjet);
		
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 2;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""), // kutija oko dve
														// komponente za
														// smještaj
														// kontrola
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS); 
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		JPanel p = new JPanel();
		final JButton wok = new JButton("Ok");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);



 	   	 wok.addActionListener(new ActionListener() {
	
	      public void actionPerformed(ActionEvent e) {
	   		String where = "";
	   		
	   		// Empty input clears the filter, while input "ab" gives " and ( upper(opis_programa)
	   		// like '%AB%' or upper(prg) like '%AB%' ) ", matching either column regardless of
	   		// case.
	   		if (w_uvjet.getText().trim().compareTo("") == 0){
	   			where = "";
	   		}
	   		else {
	   			// apostrophes are doubled so the search text stays a literal
	   			String uvjet = w_uvjet.getText().trim().toUpperCase().replace("'", "''");
	   			where += " and ("
	   				+ "    upper(opis_programa) like '%"+ uvjet + "%' "
	   				+ "       or upper(prg) like '%"+ uvjet + "%' ) "; 
	   		}
			// The fragment begins with "and", so it can only follow another condition in a where
			// clause.
			parent.sql_where = where;		
			System.out.println(parent.sql_where);
				poruka.setText(" ");	
				parent.pomrefresh();	
				// Hidden rather than disposed, so the dialog object and its typed text remain.
				window.setVisible(false);
		   }
		});
	
	   wcancel.addActionListener(new ActionListener() {
		   public void actionPerformed(ActionEvent e) {
		
		    }
			});
	   
	   whelp.addActionListener(new ActionListener() {
		   public void actionPerformed(ActionEvent e) {
			// With helpDirectory "/help" this gives "/help/Ka10p01_6.pdf".
			String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
			try {
				Fun.run(ppp);
			} catch (Exception e1) {
				e1.printStackTrace();
			}

		    }
		});
	
	
	p.add(wok);
	p.add(whelp);
	
	BoxLayout buttonBox = new BoxLayout(p, BoxLayout.X_AXIS); 
	p.setLayout(buttonBox);

	JPanel contentPane = new JPanel();
	BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS); 
	contentPane.setLayout(box);

	contentPane.add(leftPane);
	contentPane.add(p);
	setContentPane(contentPane);
	  
	Fun.center(this);
	} // KONSTRUKTOR

	public void actionPerformed(ActionEvent e) {
		
		
	}

	/**
	 * With a second parameter this is not a JVM entry point; callers pass the seven-entry argument
	 * array and the parent.
	 */
	public static void main(String[] args, Ka10p01 prnt) throws ParseException {
		     Ka10p01_6 tf = new Ka10p01_6(args, prnt);
		     tf.setVisible(true);
	}


	

	}


// KLASA
