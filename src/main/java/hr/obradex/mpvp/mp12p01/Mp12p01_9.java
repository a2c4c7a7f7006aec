/*
 * Dialog that asks for a year and, once the user confirms, sets broj to 0 in tbroj for the session
 * company and that year, limited to the document types that tvrdokum marks with nulirati = 1 for
 * the same company. The constructor copies the seven session values from args, pre-fills the year
 * field and lays out the form. The Ok listener reads the field, asks Fun.DaNeDialog for
 * confirmation and calls reset_broj. Both buttons then hide and dispose the dialog.
 */
package hr.obradex.mpvp.mp12p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Reset of the document numbers: asks for a year and, after confirmation, sets to 0 the numbers
 * (tbroj) of that year for every document type of the company marked with nulirati = 1.
 */
public class Mp12p01_9 extends JDialog {

	public String w_prghelp = "Mp12p01_9";

	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";

	protected JLabel poruka;

	public JFormattedTextField w_godinar;

	/**
	 * args must hold at least seven entries, because index 6 is read; a shorter array throws
	 * ArrayIndexOutOfBoundsException before any component is built.
	 */
	public Mp12p01_9(String args[]) {
		super.setTitle("Reset brojeva dokumenata");

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		// The year field starts with the session year.
		DecimalFormat f_godina = new DecimalFormat("###0");
		// The pattern ###0 has no grouping separator, so a value such as 1234 is shown as 1234 and
		// not 1,234. This keeps the text that the Ok listener parses free of separators.
		w_godinar = new JFormattedTextField(f_godina);
		w_godinar.setValue(new Integer(Fun.Str2Int(w_godina.trim())));
		JLabel l_godinar = new JLabel(Fun.Convert("Godina : "));
		w_godinar.setToolTipText(Fun.Convert("Godina za koju se brojevi dokumenata postavljaju na 0"));
		w_godinar.setColumns(5);

		// A single space, rather than an empty string, gives the message label the height of one
		// text line, so row 1 of the grid keeps its size.
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JButton cancelButton = new JButton("Izlaz");
		final JButton setButton = new JButton("Ok");

		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
				dispose();
			}
		});

		setButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The listener reads getText and not getValue, so the text as typed is used even
				// when the formatted field has not yet committed the edit.
				int i_godina = Fun.Str2Int(w_godinar.getText().trim());

				// reset_broj runs only when Fun.DaNeDialog returns true, but the dialog is closed
				// in both cases, so declining the confirmation also ends the screen.
				if (Fun.DaNeDialog(Mp12p01_9.this, "Želite li stvarno postaviti na 0 brojeve dokumenata\n"
						+ "koji se nuliraju za godinu " + i_godina + " ?")) {
					reset_broj(i_godina);
				}

				setVisible(false);
				dispose();
			}
		});

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		textControlsPane.setLayout(gridbag);

		// Row 0 holds the label, anchored east against the field in column 1; row 1 gives the
		// message label both columns, centred.
		c.anchor = GridBagConstraints.EAST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_godinar, c);
		textControlsPane.add(l_godinar);
		c.gridx = 1;
		c.gridy = 0;
		gridbag.setConstraints(w_godinar, c);
		textControlsPane.add(w_godinar);
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 2;
		c.anchor = GridBagConstraints.CENTER;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		JPanel listPane = new JPanel();
		listPane.setLayout(new BoxLayout(listPane, BoxLayout.Y_AXIS));
		listPane.add(Box.createRigidArea(new Dimension(0, 5)));
		listPane.add(textControlsPane);
		listPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		JPanel buttonPane = new JPanel();
		buttonPane.setLayout(new BoxLayout(buttonPane, BoxLayout.X_AXIS));
		buttonPane.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
		buttonPane.add(Box.createHorizontalGlue());
		buttonPane.add(setButton);
		buttonPane.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonPane.add(cancelButton);

		Container contentPane = getContentPane();
		contentPane.add(listPane, BorderLayout.CENTER);
		contentPane.add(buttonPane, BorderLayout.SOUTH);

		// Ok becomes the root pane's default button, which the look and feel triggers from the
		// keyboard; the confirmation still applies.
		getRootPane().setDefaultButton(setButton);

		pack();
	}

	/**
	 * Sets broj to 0 in tbroj for the company and the given year, for the document types of the
	 * company whose nulirati is 1. Returns the number of rows changed, or -1 on error.
	 */
	public int reset_broj(int i_godina) {

		try {
			Connection con = IniXml.getConnection();

			// The same company id is bound to parameters 1 and 3. As a result, only tbroj rows of
			// that company whose sifdok is among that company's own types with nulirati = 1 are
			// changed. For example, company 5 and year Y touch only rows with poduzece 5 and
			// godina Y.
			String sql = "update tbroj set broj = 0 " + " where poduzece = ?" + "   and godina   = ?"
					+ "   and sifdok in (select sifdok from tvrdokum " + "                   where poduzece = ?"
					+ "                     and nulirati = 1)";

			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setInt(1, Fun.Str2Int(w_poduzece.trim()));
			stmt.setInt(2, i_godina);
			stmt.setInt(3, Fun.Str2Int(w_poduzece.trim()));
			Fun.MyDebug(stmt.toString());
			// executeUpdate returns the number of changed rows, which becomes the result. Any
			// exception from getting the connection onward is printed and reported as -1 instead.
			int broj = stmt.executeUpdate();

			stmt.close();
			return broj;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return -1;
		}
	}

	/**
	 * Entry point of Mp12p01's Reset button; args are the seven session slots, args[6] the operator.
	 */
	public static void main(String[] args) {
		// Calling setSize after the constructor's pack replaces the packed size with 320 by 150
		// pixels. setLocationRelativeTo(null) then centres the dialog on the screen.
		JDialog frame = new Mp12p01_9(args);
		frame.setSize(320, 150);
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
	}

}
