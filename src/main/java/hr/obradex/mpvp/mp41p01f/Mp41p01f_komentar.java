/*
 * Lets the user edit a comment in its own window, working on a copy of the caller's JTextArea. The
 * constructor copies the caller's text into a wrapping area of 15 rows by 50 columns. Only Ok
 * writes the edited text back into that same caller area, so closing the window any other way
 * leaves the caller unchanged. main builds the frame, keeps it in the static tf and shows it. Ok
 * closes the window through tf, so the frame has to be opened through main.
 */
package hr.obradex.mpvp.mp41p01f;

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

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class Mp41p01f_komentar extends MyJFrame implements ActionListener {

	public String w_prghelp = "Mp41p01f_komentar";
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
	public Mp41p01f_komentar frame;
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String w_filter = "";

	protected JLabel poruka;
	protected JLabel poruka1;

	public String werrmsg = "";

	public JTextArea w_glava;
	/**
	 * Shared by every instance. main stores the frame it builds here, and the Ok handler hides and
	 * disposes whatever frame tf holds at that moment.
	 */
	public static JFrame tf;
	public JCheckBox w_daliglava;

	@SuppressWarnings("serial")
	public Mp41p01f_komentar(String[] args, JTextArea w_koment) {
		super.setTitle("Komentar");

		setSize(650, 380);
		Fun.center(this);

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		try {
			// Loads the options read below. A failure is only printed, and each lookup then falls
			// back to its "N/A" default.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		// Plain concatenation with no separator added, so pdfDirectory must end with one: "pdf/"
		// gives "pdf/Porezne_stope.pdf".
		sNameOfPdf = (pdfDirectory + naziv_cjenika + ".pdf");

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			}
		});

		w_glava = new JTextArea(15, 50);
		w_glava.setLineWrap(true);
		w_glava.setText("");

		// Only the string is copied. This area keeps its own document, so typing here does not
		// touch the caller's area.
		w_glava.setText(w_koment.getText());
		JScrollPane glava_pane = new JScrollPane(w_glava);

		w_daliglava = new JCheckBox();

		JLabel w_glavaLabel = new JLabel(Fun.Convert("Komentar: "));
		JLabel wl_daliglava = new JLabel(Fun.Convert("Da li štampati tekst glave"));

		w_glavaLabel.setLabelFor(w_glava);
		wl_daliglava.setLabelFor(w_daliglava);

		w_glava.setToolTipText(Fun.Convert("Komentar"));
		w_daliglava.setToolTipText(Fun.Convert("Da li štampati tekst glave računa ili koristiti logo"));

		w_daliglava.setSelected(false);
		// The blank text gives the red message label a preferred width, so its grid cell keeps
		// that room while no message is shown.
		poruka = new JLabel("                                   ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);

		poruka1 = new JLabel("    ");
		poruka1.setHorizontalAlignment(JLabel.CENTER);
		poruka1.setForeground(Color.red);

		poruka.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left = 5;
		textControlsPane.setLayout(gridbag);

		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		// The top row holds poruka1 from column 2 across four columns, anchored west with no fill.
		// The same constraints object c is reused, so each later add must reset every field it
		// depends on.
		c.gridx = 2;
		c.gridy = 0;
		c.gridwidth = 4;
		c.gridheight = 1; // 1 row high
		gridbag.setConstraints(poruka1, c);
		textControlsPane.add(poruka1);

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_glavaLabel, c);
		textControlsPane.add(w_glavaLabel);

		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 4;
		// The scroll pane spans four columns and three rows below its label. Fill stays NONE, so
		// it keeps the preferred size of the text area.
		c.gridheight = 3;
		gridbag.setConstraints(glava_pane, c);
		textControlsPane.add(glava_pane);

		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		// Row 19 puts the message under the text area. GridBagLayout gives empty rows no height,
		// so the unused rows in between add no space.
		c.gridy = 19;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""), BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		JPanel p = new JPanel();

		JButton wok = new JButton("Ok");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				try {
					w_koment.setText(w_glava.getText());
					Mp41p01f_komentar.tf.setVisible(false);
					Mp41p01f_komentar.tf.dispose();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				// The help file path is helpDirectory, a slash, the program name and ".pdf". For
				// example "help" gives "help/Mp41p01f_komentar.pdf".
				String ppp[] = { helpDirectory + "/" + w_prghelp + ".pdf" };
				System.out.println(ppp);

				try {
					Fun.run(ppp);
				}

				catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// The button bar holds Ok and help, laid out left to right by the BoxLayout set next.
		p.add(wok);
		p.add(whelp);

		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);

		contentPane.add(leftPane);

		contentPane.add(p);

		setContentPane(contentPane);

	}

	/**
	 * Each button has its own anonymous listener, so this method gets no events from them.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Reads args entries 0 to 6 in the constructor, so args needs at least seven of them. The
	 * frame is stored in tf before it is shown, and any construction error is printed instead of
	 * thrown.
	 */
	public static void main(String[] args, JTextArea w_koment) {
		try {
			tf = new Mp41p01f_komentar(args, w_koment);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}

}
