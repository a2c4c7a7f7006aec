/*
 * Shows the name of a source (a row of table tizvor for the given company) beside a code field,
 * and lets the user pick a code from a filtered list. The constructor listens to the code field's
 * value: each change commits the edit, looks the name up with GetNaziv and writes it into the
 * yellow name field. Pressing F9 in the name field runs dlg_part, which lists the sources whose
 * upper-cased name contains the typed text. A valid pick is written back into the code field,
 * which fires that listener and refreshes the name.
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

/**
 Tizvor_Combo: Combo lista za TABLICU TIZVOR
 prikazuje naziv izvora; na F9 nudi popis izvora i odabranu
 sifru izvora upisuje u zadano polje.
 * 
 */
public class Tizvor_Combo extends JPanel {

	String w_prghelp = "Tizvor_Combo";
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	Connection con;
	int wbrojac = 0;

	JLabel poruka;

	JFormattedTextField w_naziv;

	// Database section
	// ---------------------------------------------------------------------

	/** Konstruktor
	 @param sifpart  - Šifra izvora koju koristimo
	 @param p_brojst - broj stavki
	 @param poduzece - Poduzece pod kojim radimo
	 */
	public Tizvor_Combo(JFormattedTextField sifpart, int p_brojst, String poduzece) {

		// database section
		// ----------------------------------------------------------

		try {
			// A failure to load settings is only printed, and construction goes on regardless.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		wbrojac = p_brojst;

		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		// connect section
		// ---------------------------------------------------------
		con = IniXml.getConnection();
		
		// end connect section
		// -----------------------------------------------------
		setLayout(new java.awt.BorderLayout() );
		
		// The listener runs on every change of the code field's value, including the one made by
		// the F9 pick below, so the name field follows the code.
		sifpart.addPropertyChangeListener("value", new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				Object tf = (Object)e.getSource();
				try{ 
					((JFormattedTextField)tf).commitEdit();
				}
				catch(ParseException e2){}
				// A blank code clears the name instead of querying; a null value throws on
				// toString and is swallowed, leaving the old name shown.
				try { 
					String tv = ((JFormattedTextField)tf).getValue().toString();
					if(tv.trim().compareTo("") != 0){
						w_naziv.setValue(GetNaziv(poduzece, tv));
					}
					else {
						w_naziv.setValue( new String(""));
					}
				}
				catch(Exception e2){}
			}
		});
			
		// --------------------------------------------------------------
		MaskFormatter f_naziv25 = null;
		try {
			// Each * in a MaskFormatter accepts any character, so the name field holds exactly 35
			// characters.
			f_naziv25 = new MaskFormatter("***********************************");
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		w_naziv = new JFormattedTextField(f_naziv25);
		w_naziv.setToolTipText(Fun.Convert("Ukucaj dio šifre i pritisni F9"));
		w_naziv.setColumns( 20);
		w_naziv.addKeyListener(new KeyListener() {

			@Override
			public void keyTyped(KeyEvent arg0) {
			}

			@Override
			public void keyPressed(KeyEvent e) {
				// Only F9, with no Alt, Ctrl or Meta held, opens the list, and only while the
				// field is editable; consuming the event keeps F9 from reaching other handlers.
				if (w_naziv.isEditable() && (!isNavigationKey(e.getKeyCode())) && isTypeAheadKey(e)) {
					if (e.getKeyCode() == KeyEvent.VK_F9) {
						Integer sifra = null;
						sifra = dlg_part(poduzece, w_naziv);
						if (sifra != null) {
							sifpart.setValue((sifra));
						}
						e.consume();
					}
				}
			}

			@Override
			public void keyReleased(KeyEvent e) {
					
			}

			boolean isTypeAheadKey(KeyEvent e) {
				return !(e.isAltDown() || e.isControlDown() || e.isMetaDown());
			}

			// The up and down arrows, on the main keys or on the keypad, count as navigation.
			protected boolean isNavigationKey(int keyCode) {
				if ((keyCode != KeyEvent.VK_UP) && (keyCode != KeyEvent.VK_DOWN)
						&& (keyCode != KeyStroke.getKeyStroke("KP_UP").getKeyCode())
						&& (keyCode != KeyStroke.getKeyStroke("KP_DOWN").getKeyCode()))
					return false;
				else
					return true;
			}
		});

		
		w_naziv.setBackground(new Color(255, 255, 204));
		new LazyClose(w_naziv, con).start();
		
		try{ 
			add (w_naziv,BorderLayout.CENTER);
		}catch(Exception e){ System.out.println( e.getMessage()); }
	}

	/**
	 * Searches by the name field's current text, not by code: the text "kasa" becomes the pattern
	 * %KASA% against upper(nazizvor). Returns null when the dialog yields nothing parseable.
	 */
	private Integer dlg_part(String poduzece, JFormattedTextField trazi) {
		String[] lista = {};
		Vector popak = new Vector();
		Integer selection = null;
		try {
			DecimalFormat f_sifra6 = new DecimalFormat("000000000");
			con = IniXml.getConnection();
			String sql = "";
			sql =
				"select     sifizvor ,  nazizvor   " +
				" from tizvor " +
				" where poduzece = " + poduzece +
				"   and upper(nazizvor)  " + "  like ?" + 
				" order by sifizvor";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, "%" + trazi.getText().toUpperCase().trim() + "%");
			ResultSet rs = stmt_read.executeQuery();
			while (rs.next() ) {
				long sifpart = Fun.myGetLong(rs, "sifizvor");
				String naziv1 = Fun.myGetString(rs, "nazizvor").trim();
				// Each row is the code padded to nine digits, a space and the name padded or cut
				// to 50 characters; 42 and "Kasa" give "000000042 Kasa" plus padding. The fixed
				// width lets the code be read back from the first nine characters.
				String srow =  f_sifra6.format(sifpart) + " " + (naziv1 + " " + RFormat.Repeat(" ", 50)).substring(0, 50); 
				popak.add(srow);
			}
			stmt_read.close();
			rs.close();
			lista = (String[]) popak.toArray(lista);
			  
			ListDialog.initialize(trazi, lista, "Odaberi izvor", "Popis izvora za dani uvjet:", 540);
			// The first row is preselected; with no matches an empty list is shown.
			String selectedName = ListDialog.showDialog(trazi, (lista.length > 0 ? lista[0] : "") );
			try{ 
				// For "000000042 Kasa..." this parses 42. A null or short selection throws and is
				// ignored, so selection stays null and the caller leaves the code unchanged.
				selection = new Integer(selectedName.substring(0,9).trim());
			}
			catch( Exception e){}
		}catch(Exception sqle){
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
		} 
		return selection;
	}


	/**
	 * Returns the name with one trailing space. Returns an empty string when no row matches or
	 * when the code is not a number, since the parse error is caught below.
	 */
	private String GetNaziv(String poduzece, String sifpart) {

		String naziv1 = "";
		String result = "";
		
	    try{
			con = IniXml.getConnection();
			String sql = ""; 
			sql =
				"select     sifizvor ,  nazizvor   " +
				" from tizvor " +
				" where poduzece = " + poduzece +
				"   and sifizvor   = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setLong(1, Long.parseLong(sifpart.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next() ) {
				naziv1 = Fun.myGetString(rs, "nazizvor").trim(); 
				result =  naziv1 + " "; 
			}
			stmt_read.close();
			rs.close();
	    }catch(Exception sqle){
	    	sqle.printStackTrace();
	    	System.out.println( sqle.getMessage() );
	    } 

		return result;
	}

	@Override
	protected void finalize() { 
	}
	
	public void requestFocus() {
        // Uses invokeLater so the focus request runs on the event thread after pending events.
        // Focus goes to the inner name field rather than to the panel.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                w_naziv.requestFocus();
            }
        });
    }
}
