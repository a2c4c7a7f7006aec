/*
 * Works like a lookup panel over tpir, but both the F9 list and the name lookup only see rows with
 * inpr = 2. A value change on the caller's code field triggers GetNaziv, whose result fills the
 * name field. F9 in the name field runs dlg_part, and a new code written back into the code field
 * fires that same listener, so the name is refreshed. A code whose row has another inpr value
 * shows an empty name.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Vector;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

public class Tpir_rashodi_Combo extends JPanel {

	String w_prghelp = "Tpir_rashod_Combo";
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	Connection con;
	int wbrojac = 0;

	JLabel poruka;
	JFormattedTextField w_nazpart;


    public Tpir_rashodi_Combo(final JFormattedTextField sifpart,
						final int p_brojst,
				  		final int p_poduzece ,
						final int p_godina) {
		/**
		* ucitaj postavke
		*/
	    try {
			// IniXml must be loaded before the options and connection below are read. A load
			// failure is printed, and construction goes on.
			IniXml.IniXml();
	    } catch (Exception ep) {
		   ep.printStackTrace();
	    }
	wbrojac = p_brojst;
	// Missing keys fall back to "N/A".
	helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
	databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
	pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
	acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
	/**
	* Uspostavi vezu s bazom
	*/
	con = IniXml.getConnection();
	setLayout(new BorderLayout());
	final JFormattedTextField tmp1 = sifpart;
	// w_nazpart is assigned later in this constructor, but the listener only reads it when the
	// value changes afterwards. commitEdit moves typed text into the value first, and its
	// ParseException is ignored. Any other failure before the lookup, such as a null value, is
	// swallowed and leaves the name field unchanged.
	sifpart.addPropertyChangeListener("value",
	    next -> {
		Object tf = next.getSource();
		try {
			((JFormattedTextField)tf).commitEdit();
		} catch (ParseException pe) {
		}
		try {
			String tv = ((JFormattedTextField)tf).getValue().toString();
			w_nazpart.setValue(
				GetNaziv(
					"" + p_poduzece,
					tv,
					"" + p_godina
					)
			);
		} catch (Exception ep2) {
		}
	});

	MaskFormatter f_naziv25 = null;
	try {
		f_naziv25 = new MaskFormatter("*************************");
	} catch (ParseException e1) {
		e1.printStackTrace();
	}
	w_nazpart = new JFormattedTextField(f_naziv25);
	w_nazpart.setToolTipText(Fun.Convert("Ukucaj dio naziva i pritisni F9"));
	w_nazpart.setColumns(20);
	w_nazpart.setBackground(new java.awt.Color(255, 255, 204));
	w_nazpart.addKeyListener (new KeyListener () {

	public void keyPressed (KeyEvent e) {
		if (!w_nazpart.isEditable())
		return;
		// Up and down keys, keypad versions too, do nothing here. F9 is handled only when Alt,
		// Ctrl and Meta are all up; Shift does not matter.
		if (isNavigationKey(e.getKeyCode())) {
		} else if (isTypeAheadKey(e)) {
			/**
			* Ukoliko je F9 baci dialog za odabir konta rashoda
			*/
			if (e.getKeyCode() == 120 ) {
				// Key code 120 is F9. The code field is set only when a code came back, and the
				// event is consumed in both cases.
				Integer sifra  = dlg_part(
					p_poduzece+"",
					w_nazpart,
					p_godina+""
				);
				if (sifra != null) {
					tmp1.setValue(sifra);
				}
				e.consume();
			}
		}
	}

		public void keyTyped(KeyEvent e) {
		}

		public void keyReleased(KeyEvent e) {
		}

		boolean isTypeAheadKey(KeyEvent e) {
		if ((!e.isAltDown()) && (!e.isControlDown()) && (!e.isMetaDown())) {
			return true;
		}
		return false;
		}

		protected boolean isNavigationKey(int keyCode) {
		if ((keyCode == KeyEvent.VK_UP) || (keyCode == KeyEvent.VK_DOWN)
			|| (keyCode == KeyStroke.getKeyStroke("KP_UP").getKeyCode())
			|| (keyCode == KeyStroke.getKeyStroke("KP_DOWN").getKeyCode())) {
			return true;
		}
		return false;
		}

	});
	/**
	* dodjeli selectoru thread kojim se periodicki ping-a baza
	* da se ne bi dogodio lazyClose
	*/
	new LazyClose(w_nazpart, con).start();

	try {
		add(w_nazpart,BorderLayout.CENTER);
	} catch (Exception e) {
	  System.out.println(e.getMessage());
	}
    }  // Tpir_rashodi_Combo

/**
 * Baca dijalog za odabir part
 */
private Integer dlg_part(String poduzece, final JFormattedTextField trazi, String godina) {
	String [] lista = new String[0];
	Vector popak = new Vector();
	Integer selection = null;
	try {
		DecimalFormat f_sifra6 = new DecimalFormat("0000");
		con = IniXml.getConnection();
		// The inpr = 2 condition matches the one in GetNaziv, so a code picked here can be named
		// there.
		String sql =
			"select sifpir," +
			"       nazpir   " +
			" from tpir    " +
			" where poduzece =   " + poduzece +
			" and godina   =   " + godina +
			" and upper(nazpir) like ?" +
			" and inpr     = 2  "  +
			" order by sifpir";
		PreparedStatement stmt_read = con.prepareStatement(sql);
		// The pattern is "%" + trimmed upper-case text + "%". A blank field lists every row of the
		// company and year with inpr = 2.
		stmt_read.setString(1, "%" + trazi.getText().toUpperCase().trim() + "%");
		ResultSet rs = stmt_read.executeQuery();
		String srow;
		while (rs.next() ) {
			long sifpart = Fun.myGetLong(rs, "sifpir");
			String nazpart1 = Fun.myGetString(rs, "nazpir").trim();
			// This fixed layout is what the code parse below depends on. Code 12 named Plaće
			// becomes "0012", a space, then "Plaće" padded with spaces to 66 characters.
			srow = f_sifra6.format(sifpart) + " " + (nazpart1 + " " + RFormat.Repeat(" ", 66)).substring(0,66);
			popak.add(srow);
		}
		stmt_read.close();
		rs.close();
		lista = (String[]) popak.toArray(lista);		// spremi vector u string array
		ListDialog.initialize(trazi, lista, "Odaberi konto prihoda i rashoda", "Popis za dani uvjet:", 540) ;
		String selectedName = ListDialog.showDialog(trazi, lista.length > 0? lista[0]  : "") ;
		try {
			// Characters 0 to 3 are parsed, so "0012 Plaće…" gives 12. A null or non-numeric
			// selection leaves the result null.
			selection = new Integer(selectedName.substring(0,4).trim());
		} catch (Exception e) {
		}
	} catch (Exception sqle){
	   sqle.printStackTrace();
	   System.out.println(sqle.getMessage());
	}
	return selection;
}


public String GetNaziv(String poduzece, String sifpart, String godina) {
	// An empty string is returned for a blank code, when no row has inpr = 2, and when a number
	// fails to parse. Exceptions are printed only.
	String nazpart = "";
	String nazpart1 = "";
	try {
		con = IniXml.getConnection();
		if (sifpart.trim().compareTo("") == 0) {
      	    return nazpart;
      	}
		String sql =
			"select nazpir   " +
			" from tpir    " +
			" where poduzece =   ?" +
			" and godina   =   ?" +
			" and sifpir   =   ?" +
			" and inpr     = 2 ";
		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setInt(1, Integer.parseInt(poduzece.trim()));
		stmt_read.setInt(2, Integer.parseInt(godina.trim()));
		stmt_read.setLong(3, Long.parseLong(sifpart.trim()));
		ResultSet rs = stmt_read.executeQuery();
		if (rs.next()) {
			nazpart = Fun.myGetString(rs, "nazpir").trim();
			nazpart1 = nazpart;
		}
		stmt_read.close();
		rs.close();
	} catch (Exception sqle){
	    sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
	}
	return nazpart1;
}

protected void finalize() {
}

public void requestFocus()
{
	/**
	* preusmjeri focus na w_nazpart
	*/
	Runnable runner = new Runnable() {
	public void run() {
		w_nazpart.requestFocus();
	}};
	// invokeLater moves the focus request onto the event dispatch thread, behind pending events,
	// so the name field rather than this panel receives focus.
	SwingUtilities.invokeLater(runner);
  }
}
