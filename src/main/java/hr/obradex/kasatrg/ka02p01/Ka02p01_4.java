/*
 * Small form that takes a company number and launches Ka02p01_5 with it. The constructor copies
 * args[0] to args[6] into the p_ fields and loads directories from IniXml. It also prefills the
 * company from the parent's w_poduzece text. Pressing Ok packs the p_ values into a 14-slot array,
 * replaces slot 0 with the company typed in the field, and passes the array to Ka02p01_5.main. The
 * help button opens the PDF named after w_prghelp in helpDirectory.
 */
package hr.obradex.kasatrg.ka02p01;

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

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Štampa operatera na blagajni.
 */
public class Ka02p01_4 extends MyJFrame implements ActionListener {

	private static final long serialVersionUID = 1L;
	private NumberFormat cijeli_brojevi;
	public String w_prghelp = "Ka02p01_4";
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
	 * Used only as the file name part of sNameOfPdf.
	 */
	public String naziv_cjenika = "Programi";
	public String 	p_poduzece="0",
					p_nivo="0",
					p_skladiste="0",
					p_trgovina="0",
					p_godina="0",
					p_status="0",
					p_operater="";

	protected JLabel poruka;
	public String werrmsg = "";

	public JFormattedTextField w_poduzece;
    Ka02p01_4 f1;
    Ka02p01 parent=null;


	public Ka02p01_4(String[] args, Ka02p01 prnt ) {

		super();

		setTitle(Fun.Convert("[tampa operatera na blagajni"));

		p_poduzece=args[0];
		p_nivo=args[1];
		p_skladiste=args[2];
		p_trgovina=args[3];
		p_godina=args[4];
		p_status=args[5];
		p_operater=args[6];
		
		parent = prnt;
		f1 = this;

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "mujo");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "mujo");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "mujo");
		acrobatpath = IniXml.opcije.get("acrobatpath", "mujo");
		// No separator is inserted, so pdfDirectory must end with one. For example, "/pdf/" gives
		// "/pdf/Programi.pdf".
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
		con = IniXml.getConnection();

		f1.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
			}
		});

		f1.setLocation(110,130);
		f1.setSize(300, 150);

		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);
		
		w_poduzece = new JFormattedTextField( cijeli_brojevi );		
		// prnt is dereferenced here, so unlike Ka02p01_3 this form cannot be built without a
		// parent. Its w_poduzece text must parse as an int once trimmed.
		w_poduzece.setValue(new Integer(Integer.parseInt( prnt.w_poduzece.trim())));

		JLabel w_poduzeceLabel = new JLabel(Fun.Convert("Poduze}e : "));

		w_poduzeceLabel.setLabelFor(w_poduzece);
		w_poduzece.setToolTipText("Poduzece za koje se listaju podaci");
		w_poduzeceLabel.setDisplayedMnemonic('P');
				

		w_poduzece.setColumns(5);

		

		// Definiranje labele u kojoj se ispisuje poruka o grešci
		poruka = new JLabel("                                      ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);

		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));


		// Definiranje temeljnog panela za unos
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		textControlsPane.setLayout(gridbag);

		c.anchor = GridBagConstraints.EAST;

		// Postavljenje labela

		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;

		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_poduzeceLabel, c);
		textControlsPane.add(w_poduzeceLabel);

		
		
		c.anchor = GridBagConstraints.WEST;  // Postavljanje editora      		
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_poduzece, c);
		textControlsPane.add(w_poduzece);

		
		

		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 2;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""), BorderFactory
						.createEmptyBorder(5, 5, 5, 5)));

		JPanel leftPane = new JPanel();

		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);

		leftPane.add(textControlsPane);


		// Definiranje temeljnog panela za gumbe
		JPanel p = new JPanel();

		JButton wok = new JButton("Ok");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);

		// Definiranje akcije na gumbu OK		
		wok.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {

				// Fourteen slots: index 1 and 7 to 13 are left as empty strings, so p_nivo is
				// never passed on.
				String[] par = { "", "", "", "", "", "", "", "", "", "", "",
						"", "", "" };

				par[0] = p_poduzece;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = p_operater;

				try {

					// Overwrites the p_poduzece copy set above, so the company actually passed on
					// is the one currently in the field.
					par[0] = w_poduzece.getText().trim();

					Ka02p01_5 myprg = new Ka02p01_5();
					// Any exception raised while creating or running Ka02p01_5 is caught and
					// printed, and the form stays open.
					myprg.main(par);

					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(""));

				} catch (Exception ep) {
					ep.printStackTrace();
				}

				// Runs whether or not the launch succeeded, so the message line always ends as a
				// single space.
				poruka.setText(" ");
			}
		});
		// Definiranje akcija na gumbu 
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});


		// Definiranje akcija na gumbu Help
		whelp.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				// Help path built the same way as in the delete form, e.g. helpDirectory "/help"
				// gives "/help/Ka02p01_4.pdf".
				final String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		});



		p.add(wok);
		p.add(whelp);


		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		// Creates the GUI
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);

		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);

		Fun.center(this);  // Pomoćna metoda pozicionira formu na sredinu ekrana

	}

	/**
	 * @see
	 * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
	}

	
	/**
	 * The second parameter keeps this from being a JVM entry point. Callers must pass a non-null
	 * parent, because the constructor reads its company text.
	 */
	public static void main(String[] args,Ka02p01 prnt) {

		Ka02p01_4 tf = new Ka02p01_4(args,prnt);

		tf.setVisible(true);
	}

}
