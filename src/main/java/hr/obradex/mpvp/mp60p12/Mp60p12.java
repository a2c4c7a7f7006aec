/*
 * A dialog that reads the items of one warehouse issue note belonging to the list's partner and
 * hands them to the parent list frame. The constructor takes the company, warehouse, year and
 * partner from args and gets a connection from IniXml. Prihvati calls stavke to build a JTable and
 * then calls prnt.ins_asortiman_skla with it; the dialog closes only when that call returns true.
 * Each failure is shown in the poruka label, and the dialog stays open.
 */
package hr.obradex.mpvp.mp60p12;

import hr.obradex.mpvp.mp60p02.Mp60p02_3;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;

/**
 * Prihvat izdatnice vlastitog skladišta u listu s terminala (Mp60p02_3, gumb "Prihvati izdatnicu iz
 * skladišta"): the items of a wholesale issue note of the session's warehouse (tizdgla_vp /
 * tizdsta_vp of the working year) go into the open list through Mp60p02_3.ins_asortiman_skla, with
 * their quantity and price, as the warehouse assortment of Mp60p11 does.
 *
 * args[7] - partner of the list (the issue note must be his), args[8] - "0".
 */
@SuppressWarnings("serial")
public class Mp60p12 extends MyJFrame {

	public String w_prghelp = "Mp60p12";
	public Connection con;
	public Mp60p12 f1;
	/**
	 * Parent frame that receives the items; Prihvati calls it directly, so it must be non-null.
	 */
	public Mp60p02_3 prnt;

	public String w_poduzece = "0";
	public String w_skladiste = "0";
	public String w_godina = "0";
	public String w_sifpart = "0";

	public JFormattedTextField w_brojizd;
	protected JLabel poruka = new JLabel(" ");

	public Mp60p12(String[] args, Mp60p02_3 parent) {
		super.setTitle(Fun.Convert("Prihvati izdatnicu iz skladi\u0161ta"));
		f1 = this;
		prnt = parent;
		w_poduzece = args[0];
		w_skladiste = args[2];
		w_godina = args[4];
		w_sifpart = args[7];
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		con = IniXml.getConnection();

		// The integer pattern has no grouping separator, so getText gives plain digits that
		// Integer.parseInt in stavke can read; the field starts at 0.
		w_brojizd = new JFormattedTextField(new DecimalFormat("#######0"));
		w_brojizd.setValue(new Integer(0));
		w_brojizd.setColumns(8);
		JLabel l_brojizd = new JLabel(Fun.Convert("Izdatnica skladi\u0161ta " + w_skladiste));
		JButton JB_prihvati = new JButton(Fun.Convert("Prihvati"));
		JButton JB_izlaz = new JButton(Fun.Convert("Izlaz"));

		JB_prihvati.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// A null table means stavke has already written the error to poruka, so nothing
				// more is done.
				JTable jt = stavke(w_brojizd.getText().trim());
				if (jt == null) return;
				if (prnt.ins_asortiman_skla(jt)) {
					f1.setVisible(false);
					f1.dispose();
				} else {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Gre\u0161ka kod dodavanja stavaka izdatnice !!"));
				}
			}
		});
		// Closes without adding anything to the list.
		JB_izlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				f1.dispose();
			}
		});

		String[] constraints = { "l_brojizd.top=form.top+30", "l_brojizd.left=form.left+30",
				"w_brojizd.vcenter=l_brojizd.vcenter", "w_brojizd.left=l_brojizd.right+10",
				"poruka.top=l_brojizd.bottom+20", "poruka.hcenter=form.hcenter",
				"JB_prihvati.bottom=form.bottom-8", "JB_prihvati.right=form.hcenter-2",
				"JB_izlaz.bottom=JB_prihvati.bottom", "JB_izlaz.left=form.hcenter+2" };
		JPanel textControlsPane = new JPanel();
		textControlsPane.setLayout(new XmFormLayout(constraints));
		textControlsPane.setPreferredSize(new java.awt.Dimension(380, 150));
		textControlsPane.add("l_brojizd", l_brojizd);
		textControlsPane.add("w_brojizd", w_brojizd);
		textControlsPane.add("poruka", poruka);
		textControlsPane.add("JB_prihvati", JB_prihvati);
		textControlsPane.add("JB_izlaz", JB_izlaz);
		setContentPane(textControlsPane);
		pack();
		Fun.center(this);
	}

	/**
	 * The items of the issue note as the assortment table of Mp60p11 holds them: article in column
	 * 0, quantity in column 3, price in column 7; null (with the message) when the note is not the
	 * partner's or has no items.
	 */
	private JTable stavke(String brojizd) {
		// Filled from the query result. Any SQL or number error is printed and leaves this empty,
		// which then shows the same message as a note that does not exist.
		Vector<Vector<Object>> redovi = new Vector<Vector<Object>>();
		try {
			// The partner condition on the header makes a note that belongs to another partner
			// return no rows, exactly like a missing note.
			String sql = "select t2.sifart, t2.nazart, t2.jm, t2.kolizl, t2.vpcije from tizdgla_vp t1 "
					+ "  join tizdsta_vp t2 on t2.poduzece = t1.poduzece and t2.godizd = t1.godizd and t2.brojizd = t1.brojizd and t2.sifskla = t1.sifskla "
					+ " where t1.poduzece = ? and t1.godizd = ? and t1.sifskla = ? and t1.brojizd = ? and t1.sifpart = ? "
					+ " order by t2.brstaiz";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(3, Integer.parseInt(w_skladiste.trim()));
			stmt_read.setInt(4, Integer.parseInt(brojizd));
			stmt_read.setInt(5, Integer.parseInt(w_sifpart.trim()));
			ResultSet rs = stmt_read.executeQuery();
			while (rs.next()) {
				Vector<Object> red = new Vector<Object>();
				red.add(Fun.myGetInt(rs, "sifart"));
				red.add(Fun.myGetString(rs, "nazart"));
				red.add(Fun.myGetString(rs, "jm"));
				red.add(Fun.myGetDouble(rs, "kolizl"));
				// Columns 4 to 6 are blank fillers, so quantity stays at index 3 and price at
				// index 7.
				red.add("");
				red.add("");
				red.add("");
				red.add(Fun.myGetDouble(rs, "vpcije"));
				redovi.add(red);
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
		if (redovi.isEmpty()) {
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Izdatnica ne postoji ili nije za ovog partnera !!"));
			return null;
		}
		Vector<String> stupci = new Vector<String>();
		// Eight names for the eight values in each row; the three empty names match the fillers.
		for (String s : new String[] { "Artikal", "Naziv", "JM", "Koli\u010dina", "", "", "", "Cijena" }) stupci.add(s);
		return new JTable(redovi, stupci);
	}

	/**
	 * Shows the dialog, which the constructor leaves hidden.
	 */
	public static void main(String[] args, Mp60p02_3 prnt) {
		Mp60p12 m = new Mp60p12(args, prnt);
		m.setVisible(true);
	}
}
