/*
 * Builds a search dialog for the Vp07p11 window. It reads settings through IniXml, opens a JDBC
 * connection and lays out filter fields: number, description text, date, partner and a status
 * radio group. Each filter field except the partner has a check box that switches it on. When Ok
 * is pressed, the checked, non-empty fields become a string of " and ..." SQL conditions. That
 * string is stored in parent.sql_where and parent.pomrefresh() is called. The dialog then closes
 * its connection and hides itself, while the help button opens a PDF named after w_prghelp.
 */
package hr.obradex.mpvp.vp07p11;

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
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.text.MaskFormatter;

public class Vp07p11_3 extends MyJFrame implements ActionListener

{
	private NumberFormat cijeli_brojevi;
	public String w_prghelp = "Vp07p11_3";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String dateFormat = "";
	public Connection con;
	/**
	 * Receives the built condition string in sql_where and is refreshed through pomrefresh() when
	 * Ok is pressed.
	 */
	public Vp07p11 parent;
	public Vp07p11_3 frame;
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	protected JLabel poruka;
	public String werrmsg = "";
	public JFormattedTextField w_redni;
	public JFormattedTextField w_opis;
	public JFormattedTextField w_datum;
	public JFormattedTextField w_sifpart;
	public JRadioButton sveButton;
	public JRadioButton rijeseneButton;
	public JRadioButton nerijeseneButton;
	public JCheckBox b_redni;
	public JCheckBox b_opis;
	public JCheckBox b_datum;
	public JCheckBox b_sifpart;
	public Tpartner_Combo Csifpart;

	/**
	 * args must hold at least seven entries, in the order company, level, warehouse, shop, year,
	 * status, operator, or indexing throws. ParseException can come from building the
	 * MaskFormatter.
	 */
	public Vp07p11_3(String[] args, Vp07p11 prnt) throws ParseException
	{

		super.setTitle(Fun.Convert("Tra`enje"));
		setSize(500, 270);
		// inicijalizacija
		frame = this;
		parent = prnt;
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// Closing the window closes the connection. Any exception is ignored, including the
		// NullPointerException when the connection was never opened.
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				try
				{
					con.close();
				}
				catch (Exception exc)
				{
				}
			}
		});

		// A failure to load the settings is only printed, so the lookups below fall back to their
		// defaults: "N/A" for paths and database settings, and dd/MM/yyyy for the date format.
		try
		{
			IniXml.IniXml();
		}
		catch (Exception ep)
		{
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
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// konekcija
		try
		{
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();

			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);

		// Twenty '*' placeholders accept any character, so w_redni and w_opis take at most twenty
		// characters each.
		MaskFormatter f_naziv = new MaskFormatter("********************");

		w_redni = new JFormattedTextField(f_naziv);
		w_opis = new JFormattedTextField(f_naziv);
		// The date field parses and displays text with the configured pattern and starts at the
		// current date.
		w_datum = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		b_redni = new JCheckBox();
		// Only the number filter is checked by default; description and date must be ticked to
		// take effect.
		b_redni.setSelected(true);
		
		b_opis = new JCheckBox();
		b_datum = new JCheckBox();
		sveButton = new JRadioButton("Sve");
		sveButton.setMnemonic(KeyEvent.VK_S);
		sveButton.setActionCommand("sve");
		sveButton.setSelected(true);
		rijeseneButton = new JRadioButton(Fun.Convert("Rije{ene"));
		rijeseneButton.setMnemonic(KeyEvent.VK_R);
		rijeseneButton.setActionCommand("rijesene");
		nerijeseneButton = new JRadioButton(Fun.Convert("Nerije{ene"));
		nerijeseneButton.setMnemonic(KeyEvent.VK_N);
		nerijeseneButton.setActionCommand("nerijesene");

		w_redni.setValue(new String(""));
		w_opis.setValue(new String(""));
		w_datum.setValue(new Date());

		JLabel w_redniLabel = new JLabel(Fun.Convert("Fakt. : "));
		JLabel w_opisLabel = new JLabel(Fun.Convert("Opis : "));
		JLabel w_datumLabel = new JLabel(Fun.Convert("Datum : "));

		w_redniLabel.setLabelFor(w_redni);
		w_opisLabel.setLabelFor(w_opis);
		w_datumLabel.setLabelFor(w_datum);

		w_redni.setToolTipText(Fun.Convert("Broj  fakture"));
		w_opis.setToolTipText(Fun.Convert("Dio texta iz opisa koji tra`imo"));
		w_datum.setToolTipText(Fun.Convert("Listati za datum DVO-a"));

		w_opisLabel.setDisplayedMnemonic('P');

		w_redni.setColumns(14);
		w_opis.setColumns(14);
		w_datum.setColumns(6);

		/* Sifpart labela, formatter i polje */
		DecimalFormat f_sifpart = new DecimalFormat("#####0");
		w_sifpart = new JFormattedTextField(f_sifpart);
		w_sifpart.setValue(new Integer(0));
		w_sifpart.setColumns(6);
		JLabel l_sifpart = new JLabel(Fun.Convert("Za partnera "));
		// The partner combo is built around w_sifpart and the company code; the Ok handler reads
		// only w_sifpart.
		Csifpart = new Tpartner_Combo(w_sifpart, 15, p_poduzece);
		w_sifpart.setToolTipText(Fun.Convert("[ifra partnera za kojeg se prikazuju podaci"));
		Csifpart.setToolTipText(Fun.Convert("Izaberi partnera od kojeg je nabavljena roba"));
		
		
		// Define the buttons radio buttons and panel align vertically
		ButtonGroup group = new ButtonGroup();
		group.add(sveButton);
		group.add(rijeseneButton);
		group.add(nerijeseneButton);

		// Define the panel
		JPanel radioPanel = new JPanel();
		BoxLayout rBox = new BoxLayout(radioPanel, BoxLayout.Y_AXIS);
		radioPanel.setLayout(rBox);
		radioPanel.setBorder(new TitledBorder(null, "Status fakture", TitledBorder.LEFT, TitledBorder.CENTER));
		radioPanel.add(sveButton);
		radioPanel.add(rijeseneButton);
		radioPanel.add(nerijeseneButton);

		// Put the text fields into a panel (text + check)
		poruka = new JLabel("                                      ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();

		GridBagConstraints c = new GridBagConstraints();

		textControlsPane.setLayout(gridbag);

		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0;
		c.weighty = 0;
		// One constraints object is reused for every cell, so each cell sets gridx, gridy,
		// gridwidth and gridheight again.
		c.insets.top = 5;

		// Row
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_redniLabel, c);
		textControlsPane.add(w_redniLabel);

		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_redni, c);
		textControlsPane.add(w_redni);

		c.gridx = 2;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_redni, c);
		textControlsPane.add(b_redni);

		// Row
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_opisLabel, c);
		textControlsPane.add(w_opisLabel);

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_opis, c);
		textControlsPane.add(w_opis);

		c.gridx = 2;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_opis, c);
		textControlsPane.add(b_opis);

		// Row
		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumLabel, c);
		textControlsPane.add(w_datumLabel);

		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datum, c);
		textControlsPane.add(w_datum);

		c.gridx = 2;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_datum, c);
		textControlsPane.add(b_datum);

		/* Sifpart polje i labela i combo */
		// Row
		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifpart, c);
		textControlsPane.add(l_sifpart);

		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpart, c);
		textControlsPane.add(w_sifpart);

		c.gridx = 2;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpart, c);
		textControlsPane.add(Csifpart);

		// Radio grupa
		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 3;
		c.gridheight = 3;
		gridbag.setConstraints(radioPanel, c);
		textControlsPane.add(radioPanel);

		// Poruke
		// Row
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 6;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""), BorderFactory
				.createEmptyBorder(5, 5, 5, 5)));

		// Left pane sa text kontrolama
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);

		leftPane.add(textControlsPane);

		// Button pane
		JPanel buttonPane = new JPanel();
		JButton wok = new JButton("Ok");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				
				// Every clause begins with " and ", so the result can only follow an existing
				// condition. It stays empty when no filter applies, as with "Sve" selected and
				// nothing checked.
				String where = "";
				
				
				// Status 8 counts as resolved and anything below 8 as unresolved; "Sve" adds no
				// status clause.
				if (rijeseneButton.isSelected())
				where += " and t1.rjeseno = 8";
				if (nerijeseneButton.isSelected())
				where += " and t1.rjeseno < 8";
				// Non-digits are stripped and a leading 0 is prefixed, so "12/2" gives " and (
				// t1.brofak = 0122 ) ". Text with no digits gives "= 0" rather than an empty
				// comparison.
				if (b_redni.isSelected() && w_redni.getText().trim().compareTo("") != 0)
				{
					// only digits are allowed into the numeric comparison
					where = where + " and ( t1.brofak = 0" + w_redni.getText().trim().replaceAll("[^0-9]", "") + " ) ";
					
				}
				// The search text is uppercased and trimmed, and each apostrophe is doubled so it
				// stays inside the SQL literal. For example, o'brien becomes '%O''BRIEN%'. It is
				// matched anywhere in one string joined from the description, the zero-padded
				// numbers and the partner name and street fields.
				if (b_opis.isSelected() && w_opis.getText().trim().compareTo("") != 0)
				{
					where = where
							+ " and ( UPPER(t1.opisfak) "
							+ " || ' ' ||"
							+ " to_char(t1.redbri,'000000000') || ' ' || "
							+ " to_char(t1.sifpart,'000000000') || ' ' || "
							+ " to_char(t1.iznos,'0000000000000000.00') || ' ' || "
							+ " UPPER(t2.nazpart1) || ' ' || "
							+ " UPPER(t2.nazpart2) || ' ' || "
							+ " UPPER(t2.ulpart) "
							+ " like '%"
							+ w_opis.getText().toUpperCase().trim().replace("'", "''") + "%' ) ";

				}

				// The substrings assume two-digit day and month followed by the year, as in
				// dd/MM/yyyy. For 15/03/2024 this gives dday 15, dmonth 03 and dyear 2024, which
				// valueOf turns into '2024-03-15'. Text that does not fit makes valueOf or
				// substring throw.
				if (b_datum.isSelected())
				{
					String ddd1=w_datum.getText().trim();
					if (ddd1.compareTo("")>0)
					{
					String dday = ddd1.substring(0,2);
					String dmonth = ddd1.substring(3,5);
					String dyear = ddd1.substring(6);
					
					where = where + " and t1.datdvo = '" + java.sql.Date.valueOf(dyear + "-" + dmonth + "-" + dday) + "' ";
					}

				}
				
				// Partner code 0 means no partner filter; code 123 adds " and t1.sifpart = 123".
				// The field's DecimalFormat keeps its text numeric for parseInt.
				if (Integer.parseInt(w_sifpart.getText().trim()) != 0 )
				{
					where = where + " and t1.sifpart = " + w_sifpart.getText();

				}

				// The condition must be stored before pomrefresh() so the refresh uses the new
				// filter.
				parent.sql_where = where;

				System.out.println(parent.sql_where);
				poruka.setText(" ");
				parent.pomrefresh();
				try
				{
					// The dialog's connection is closed only after the parent has refreshed; a
					// close failure is printed and the dialog still hides.
					con.close();
				}
				catch (Exception sqle)
				{
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}

				// The frame is hidden, not disposed, so a later setVisible(true) would show it
				// with the same field values but a closed connection.
				frame.setVisible(false);

			}

		});

		wcancel.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
			}

		});

		whelp.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				// The help file path is helpDirectory + "/Vp07p11_3.pdf"; with no setting loaded
				// it becomes "N/A/Vp07p11_3.pdf".
				String[] ppp =
				{ helpDirectory + "/" + w_prghelp + ".pdf" };
				try
				{
					Fun.run(ppp);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});

		// Only Ok and help are placed in the button row.
		buttonPane.add(wok);
		buttonPane.add(whelp);
		BoxLayout leftBox1 = new BoxLayout(buttonPane, BoxLayout.X_AXIS);
		buttonPane.setLayout(leftBox1);

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(buttonPane);

		this.setContentPane(contentPane);
		Fun.center(this);
	}

	/**
	 * Takes the parent window as a second parameter, so the JVM cannot launch it directly; callers
	 * invoke it explicitly. A failure while building the dialog is printed and nothing is shown.
	 */
	public static void main(String[] args, Vp07p11 prnt)
	{
		try
		{
			Vp07p11_3 tf = new Vp07p11_3(args, prnt);
			tf.setVisible(true);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			System.out.println("Error in main");
		}

	}

	/**
	 * Does nothing; every button has its own anonymous listener.
	 */
	@Override
	public void actionPerformed(ActionEvent arg0)
	{
	}
}
