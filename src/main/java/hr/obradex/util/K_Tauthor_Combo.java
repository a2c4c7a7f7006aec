/*
 * A panel with one 25-character input field for finding operators by name. Pressing F9 in the
 * field queries k_tauthor for the given poduzece, shows the matches in a list dialog and writes
 * the chosen kor_ime into the caller's code field sifpart. Each new value committed in sifpart is
 * copied back into the input field through GetNaziv. Settings and the connection come from IniXml,
 * and focus requests on the panel go to the input field.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.ParseException;
import java.util.Vector;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

public class K_Tauthor_Combo extends JPanel {

	String w_prghelp = "K_Tauthor_Combo";
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	Connection con; // java.sql.Connection
	int wbrojac = 0;
	
	// definiranje labele za prikaz pomocne poruke
	JLabel poruka;

	JFormattedTextField w_nazpart;

	public K_Tauthor_Combo(JFormattedTextField sifpart, int p_brojst, String poduzece) {



		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		
		System.out.println("Beginning--" + sifpart.getText() + "//");

		wbrojac = p_brojst;
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		con = IniXml.getConnection();

		setLayout(new BorderLayout());

		// The listener reads w_nazpart only when an event fires, so it can be registered before
		// that field is created below; any exception inside it is swallowed.
		sifpart.addPropertyChangeListener("value", new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {

				Object tf = e.getSource();
				
				try {
					((JFormattedTextField) tf).commitEdit();
				} catch (ParseException e2) {}

				try {
					String tv = ((JFormattedTextField) tf).getText();
					System.out.println("red1--" + ((JFormattedTextField) tf).getText() + "-" + sifpart.getText() + "//");
					w_nazpart.setValue(GetNaziv(poduzece, tv));
				} catch (Exception e2) {}
			}
		});

		MaskFormatter f_naziv25 = null;
		// Each '*' in the mask accepts any character, which gives 25 free positions.
		try { f_naziv25 = new MaskFormatter("*************************");
		} catch (ParseException e1) { e1.printStackTrace(); }

		w_nazpart = new JFormattedTextField(f_naziv25);
		w_nazpart.setToolTipText(Fun.Convert("Ukucaj dio naziva i pritisni F9"));
		w_nazpart.setColumns(20);
		w_nazpart.setBackground(new Color(255, 255, 204));
		w_nazpart.addKeyListener(new KeyListener() {
			public void keyTyped(KeyEvent e) {
			}

			public void keyPressed(KeyEvent e) {
				// The dialog opens only for F9 in an editable field with no Alt, Ctrl or Meta
				// held, and the key event is then consumed.
				if (w_nazpart.isEditable() && !isNavigationKey(e.getKeyCode()) && isTypeAheadKey(e)) {
					if (e.getKeyCode() == KeyEvent.VK_F9) {

						String sifra = dlg_part(poduzece, w_nazpart);
						System.out.println("sifra--" + sifra + "-");
						// dlg_part returns "" rather than null when nothing is chosen, so an empty
						// code is skipped as well.
						if (sifra != null && !sifra.isEmpty()) {
							sifpart.setValue(sifra);
						}
						e.consume();
					}
				}
			}

			public void keyReleased(KeyEvent e) {}

			boolean isTypeAheadKey(KeyEvent e) {
				// Ignore modified keys
				return !e.isAltDown() && !e.isControlDown() && !e.isMetaDown();
			}

			protected boolean isNavigationKey(int keyCode) {
				// Ignore navigation keys
				return (keyCode == KeyEvent.VK_UP || keyCode == KeyEvent.VK_DOWN
						|| keyCode == KeyStroke.getKeyStroke("KP_UP").getKeyCode()
						|| keyCode == KeyStroke.getKeyStroke("KP_DOWN").getKeyCode());
			}

		});
		try { add(w_nazpart, BorderLayout.CENTER); } catch (Exception e) {
			System.out.println(e.getMessage());
		}

	}


	private String dlg_part(String poduzece, JFormattedTextField trazi) {

		String lista[] = {};
		Vector<String> popak = new Vector<String>();
		String selection = "";

		try {
			// napuni iz baze
			con = IniXml.getConnection();
			// Matching on ime ignores case: the typed text is trimmed, uppercased and wrapped in
			// %, so an empty field gives "%%" and lists every row of that poduzece whose ime is
			// not null.
			String sql = "select kor_ime,        ime        from k_tauthor "
					+ " where poduzece = ?   and upper(ime) "
					+ "  like ?";
			sql = sql + " order by ime";
			System.out.println("sqlll--" + sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, poduzece);
			stmt_read.setString(2, "%" + trazi.getText().toUpperCase().trim() + "%");
			ResultSet rs = stmt_read.executeQuery();
			String nazpart1 = "";
			String nazpart2 = "";
			String srow;
			while (rs.next()) {
				nazpart1 = Fun.myGetString(rs, "kor_ime").trim();
				// Each row is kor_ime padded or cut to 20 characters, then '-' and ime, with the
				// whole row padded or cut to 66 characters. For example, "op1" becomes "op1" plus
				// 17 spaces, then "-Prvi", then spaces up to 66.
				nazpart1 = (nazpart1 + RFormat.Repeat(" ", 20)).substring(0, 20);
				nazpart2 = Fun.myGetString(rs, "ime").trim();
				srow = (nazpart1 + "-" + nazpart2 + RFormat.Repeat(" ", 66)).substring(0, 66);
				popak.add(srow);
			}
			stmt_read.close();
			rs.close();

			lista = popak.toArray(lista);
			ListDialog.initialize(trazi, lista, "Odaberi operatera", "Popis operatera za dani uvjet:", 540);
			String selectedName;
			// The first match, if there is one, is offered as the initial choice.
			selectedName = ListDialog.showDialog(trazi, (lista.length > 0 ? lista[0] : ""));
			try {
				// The code is read back from the first 20 characters, so a kor_ime longer than 20
				// comes back cut; a null result throws here and leaves selection as "".
				selection = selectedName.substring(0, 20).trim();
				System.out.println("selected name-" + selection + "-");
			} catch (Exception e) {
			}

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return selection;

	}

	/**
	 * Returns the code unchanged, so w_nazpart shows the same text as sifpart.
	 */
	public String GetNaziv(String poduzece, String sifpart) {
		return sifpart;

	}

	protected void finalize() {

	}

	// priority focus
	@Override
	public void requestFocus() {
		// Focus goes to the input field rather than the panel, once pending events have been
		// processed.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() { w_nazpart.requestFocus(); }
		});
	}

}
