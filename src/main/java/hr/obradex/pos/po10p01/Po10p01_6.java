/*
 * Shows a small search dialog whose masked text field turns the typed text into an SQL condition
 * fragment for the parent program list window. The constructor copies seven context values from
 * args and loads configuration and a connection through IniXml. It then builds the field, a red
 * message label, and the Ok and help buttons. Pressing Ok writes the fragment into
 * parent.sql_where, asks the parent to refresh, and hides the dialog, so the parent passed in must
 * be non-null by the time Ok is pressed.
 */
package hr.obradex.pos.po10p01;

import hr.obradex.util.Fun;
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

/**
 * Klasa Po10p01_6 -- Modul za traženje programa po opisu ili nazivu
 */

public class Po10p01_6 extends MyJFrame implements ActionListener {

	/**
	 * Integer-only number format with grouping switched off, set up once in the constructor.
	 */
	private NumberFormat cijeli_brojevi; // cijeli brojevi

	/**
	 * Base name of the help PDF, opened as helpDirectory + "/" + this value + ".pdf".
	 */
	public String w_prghelp = "Po10p01_6";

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

	/**
	 * File name stem that the constructor joins with pdfDirectory to build sNameOfPdf.
	 */
	public String naziv_cjenika = "Porezne_stope";

	public JFrame frame;

	/**
	 * Context values that the constructor overwrites from args[0] through args[6] in this order;
	 * these defaults hold only until then.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";

	protected JLabel poruka;

	public String werrmsg = ""; // poruka u slucaju greske

	// POLJA ZA UNOS PODATAKA

	public JFormattedTextField w_uvjet;

	public JFormattedTextField w_datum;

	/**
	 * Self reference that lets the anonymous listeners resize and hide this frame.
	 */
	Po10p01_6 f1;
	/**
	 * Window whose sql_where field and pomrefresh method the Ok button drives.
	 */
	public Po10p01 parent = null;

	/**
	 * args must hold at least seven entries or an ArrayIndexOutOfBoundsException is thrown before
	 * any window is built; ParseException can come only from the MaskFormatter below.
	 */
	public Po10p01_6(String[] args, Po10p01 prnt) throws ParseException {

		super.setTitle(Fun.Convert("Tra`enje"));
		parent = prnt;

		f1 = this;
		f1.setSize(750, 240);

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		try {
			// A failed configuration load is only printed; the option reads below still run, and
			// get returns its second argument "N/A" for any missing key.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		// No separator is inserted, so with pdfDirectory "/docs/" the result is
		// "/docs/Porezne_stope.pdf" and pdfDirectory must end with one.
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		con = IniXml.getConnection();

		// kreiranje prozora

		f1.addWindowListener(new WindowAdapter() {

			@Override
			public void windowClosing(WindowEvent e) {
			}
		});

		// Without grouping, 12345 formats as "12345" rather than with a thousands separator.
		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);

		// maska za unos uvjeta traženja

		MaskFormatter f_naziv = new MaskFormatter("******************************");
		// Thirty '*' characters accept any character in each of 30 positions; positions left
		// unfilled hold the mask's placeholder, a space by default, which the Ok handler trims
		// away.
		w_uvjet = new JFormattedTextField(f_naziv);
		JLabel w_uvjetLabel = new JLabel(Fun.Convert("Traži : "));
		w_uvjetLabel.setLabelFor(w_uvjet);
		w_uvjet.setToolTipText(Fun.Convert("Uvjet po kojem će biti prikazani podaci"));
		w_uvjetLabel.setDisplayedMnemonic('T');
		// Only 15 columns are visible while the mask allows 30 characters, so longer input scrolls
		// inside the field.
		w_uvjet.setColumns(15);

		// PORUKA

		poruka = new JLabel("                                      ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// POSTAVLJANJE PANELA

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		textControlsPane.setLayout(gridbag);

		// 1. red -- polje za unos uvjeta traženja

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

		// 2. red poruka

		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 2;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		// TIPKE

		JPanel p = new JPanel();

		JButton wok = new JButton("Ok");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);
		
		
		// listener za tipke

		
		wok.addActionListener(new ActionListener() {

                        @Override
			public void actionPerformed(ActionEvent e) {

				// Example: input ab'c becomes " and (upper(opis_programa) like '%AB''C%' or
				// upper(prg) like '%AB''C%' ) ", matching either column case-insensitively.
				String where = "" ;

				// The mask pads the text with spaces, so it is trimmed before testing; blank input
				// hands the parent an empty fragment, meaning no search condition.
				if ( w_uvjet.getText().trim().compareTo("")  == 0 ) {
				    	
				     where = "" ;
				} else {
				    // navodnici se udvostručuju da uvjet ostane unutar SQL literala
				    where = where + " and (    upper(opis_programa) like '%" + w_uvjet.getText().trim().toUpperCase().replace("'", "''") + "%' " + 
				            "       or upper(prg) like '%" + w_uvjet.getText().trim().toUpperCase().replace("'", "''") + "%' ) "  ;
				}
				
				// The fragment begins with " and", so it can only follow an existing condition in
				// the parent's query.
				parent.sql_where = where ;
				System.out.println(parent.sql_where);
				
                                poruka.setText(" ");
                                
                                // The refresh must come after sql_where is set, or the parent
                                // reloads with the old condition.
                                parent.pomrefresh();
                                
                                // The dialog is hidden rather than disposed, so the same instance
                                // and its typed text remain.
                                f1.setVisible(false);

			}

		});

		wcancel.addActionListener(new ActionListener() {

                        @Override
			public void actionPerformed(ActionEvent e) {
			}
		});

		whelp.addActionListener(new ActionListener() {

                        @Override
			public void actionPerformed(ActionEvent event) {

				// The path is built from the configured help directory and w_prghelp, e.g.
				// helpDirectory + "/Po10p01_6.pdf".
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		p.add(wok);
		p.add(whelp);

		// The BoxLayout lines up the buttons horizontally in the order they were added.
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		// POSTAVLJANJE PANELA NA FRAME

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);

		contentPane.add(leftPane);
		contentPane.add(p);

		setContentPane(contentPane);

		
		Fun.center(this);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Builds the dialog and shows it; the constructor's ParseException propagates to the caller.
	 */
	public static void main(String[] args, Po10p01 prnt) throws ParseException {

		Po10p01_6 tf = new Po10p01_6(args, prnt);

		tf.setVisible(true);

		
	}

}
