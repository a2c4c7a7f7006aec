/*
 * Shows the name of a dish (table tjelo, filtered by company and year) for a code field, and lets
 * the user choose a dish code from a list. The code field's value listener calls GetNaziv on each
 * change and puts the name into the name field. F9 in the name field runs dlg_jelo, which searches
 * by exact code when the typed text is a positive whole number and by name fragment otherwise. It
 * leaves out codes below a floor read through Fun.GetCheck under "Ok30p01". A chosen code is
 * written back to the code field, which fires the listener again and refreshes the name; getText
 * and setText expose the name field's text.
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
import javax.swing.text.MaskFormatter;

/**
 Tjelo_Combo: Combo lista za TABLICU TJELO
 prikazuje naziv jela; na F9 nudi popis jela i odabranu
 sifru jela upisuje u zadano polje.
 * 
 */
public class Tjelo_Combo extends JPanel {

	String w_prghelp = "Tjelo_Combo";
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	Connection con;
	int wbrojac = 0;

	JLabel poruka;

	JFormattedTextField w_nazjel;

	// Database section
	// ---------------------------------------------------------------------

	/** Konstruktor
	 @param sifjel  - Šifra jela koju koristimo
	 @param p_brojst - broj stavki
	 @param poduzece - Poduzece pod kojim radimo
	 @param godina - Godina u kojoj radimo
	 */
	public Tjelo_Combo(JFormattedTextField sifjel, int p_brojst, String poduzece, String godina) {

		// database section
		// ----------------------------------------------------------

		try {
			// Failures here are only printed, and construction continues.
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
		
		sifjel.addPropertyChangeListener("value", new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				Object tf = (Object)e.getSource();
				try{ 
					((JFormattedTextField)tf).commitEdit();
				}
				catch(ParseException e2){}
				// There is no blank check here: an empty code makes GetNaziv fail to parse and
				// return "", which clears the name.
				try { 
					String tv = ((JFormattedTextField)tf).getValue().toString();
					w_nazjel.setValue(GetNaziv(poduzece, tv, godina));
				}
				catch(Exception e2){}
			}
		});
			
		// --------------------------------------------------------------
		MaskFormatter f_naziv25 = null;
		try {
			// Thirty-five * placeholders, each of which accepts any character.
			f_naziv25 = new MaskFormatter("***********************************");
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		w_nazjel = new JFormattedTextField(f_naziv25);
		w_nazjel.setToolTipText(Fun.Convert("Ukucaj naziv jela i pritisni F9"));
		w_nazjel.setColumns( 20);
		w_nazjel.addKeyListener(new KeyListener() {

			@Override
			public void keyTyped(KeyEvent arg0) {
			}

			@Override
			public void keyPressed(KeyEvent e) {
				// F9 with no Alt, Ctrl or Meta held, while the field is editable, opens the list.
				// The event is consumed whether or not a dish is chosen.
				if (w_nazjel.isEditable() && (!isNavigationKey(e.getKeyCode())) && isTypeAheadKey(e)) {
					if (e.getKeyCode() == KeyEvent.VK_F9) {
						Integer sifra = null;
						sifra = dlg_jelo(poduzece, w_nazjel, godina);
						if (sifra != null) {
							sifjel.setValue((sifra));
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

			protected boolean isNavigationKey(int keyCode) {
				if ((keyCode != KeyEvent.VK_UP) && (keyCode != KeyEvent.VK_DOWN)
						&& (keyCode != KeyStroke.getKeyStroke("KP_UP").getKeyCode())
						&& (keyCode != KeyStroke.getKeyStroke("KP_DOWN").getKeyCode()))
					return false;
				else
					return true;
			}
		});

		
		w_nazjel.setBackground(new Color(255, 255, 204));
		new LazyClose(w_nazjel, con).start();
		
		try{ 
			add (w_nazjel,BorderLayout.CENTER);
		}catch(Exception e){ System.out.println( e.getMessage()); }
	}

	/**
	 * Returns the chosen dish code, or null. The typed text "12" gives ppp 12 and an exact code
	 * search; the text "juha" fails to parse, leaves ppp at 0 and searches names with the pattern
	 * %JUHA%.
	 */
	private Integer dlg_jelo(String poduzece, JFormattedTextField trazi, String godina) {
		String[] lista = {};
		Vector popak = new Vector();
		Integer selection = null;
		long sifjel = 0;
		try {
			DecimalFormat f_sifra4 = new DecimalFormat("0000");
			// na tipku F9 za tekst radi listu artikala s tim tekstom u nazivu !!!
			int ppp = 0;
			try{
				// A negative number such as -5 also takes the name search, which then matches
				// %-5%.
				ppp = Integer.parseInt(trazi.getText().trim() );
			}catch(Exception e) {}
			// ako postoji parametar Ok30p01 u normativima tada se ne dohvaca artikle manje od broja u parametru
			con = IniXml.getConnection();
			int no_artikli = 0;
			try{
				// If the "Ok30p01" setting is missing or not numeric, the floor stays at 0.
				no_artikli = Integer.parseInt(Fun.GetCheck(con, poduzece, "Ok30p01", "normativi").trim());
			}catch(Exception e) {}
			String sql = "";
			// The paired >= and <= on ppp make this an exact code match. With a floor of 100,
			// typing 12 yields no rows, while typing 150 yields dish 150 if it exists.
			if(ppp > 0){
				sql =
					"select sifjel,        nazjel    " +
					" from tjelo " +
					" where poduzece = " + poduzece +
					"   and godina   = " + godina +
					"   and sifjel >= " + ppp + 
					"   and sifjel <= " + ppp +
					"   and sifjel >= " + no_artikli + 
					" order by sifjel";
			}
			else{
				sql =
					"select sifjel,        nazjel    " +
					" from tjelo " +
					" where poduzece = " + poduzece +
					"   and godina   = " + godina +
					"   and upper(nazjel)  " + "  like ?" + 
					"   and sifjel >= " + no_artikli + 
					" order by sifjel";
			}
					
			PreparedStatement stmt_read = con.prepareStatement(sql);
			// Only the name query has a ? placeholder, so the parameter is bound just in that
			// branch.
			if(ppp <= 0){
				stmt_read.setString(1, "%" + trazi.getText().toUpperCase().trim() + "%");
			}
			ResultSet rs = stmt_read.executeQuery();
			while (rs.next() ) {
				sifjel = Fun.myGetLong(rs, "sifjel"); 
				String nazjel1 = Fun.myGetString(rs, "nazjel").trim();
				// Each row is the code padded to at least four digits, a space and the name cut or
				// padded to 25 characters; 7 and "Juha" give "0007 Juha" plus padding. Longer
				// codes such as 12345 print in full.
				String srow =  f_sifra4.format(sifjel) + " " + (nazjel1 + " " + RFormat.Repeat(" ", 25)).substring(0, 25); 
				popak.add(srow);
			}
			stmt_read.close();
			rs.close();
			lista = (String[]) popak.toArray(lista);
			  
			ListDialog.initialize(trazi, lista, "Odaberi artikal", "Popis artikala za dani uvjet:", 540);
			String selectedName = ListDialog.showDialog(trazi, (lista.length > 0 ? lista[0] : "") );
			// For "0007 Juha..." the part before the first space parses to 7. A null selection, or
			// a row without a space, throws and is ignored, so the method returns null.
			try{ 
				// sifra moze imati vise od 4 znamenke, pa se uzima sve do prvog razmaka
				selection = new Integer(selectedName.substring(0, selectedName.indexOf(" ")).trim());
			}
			catch( Exception e){}
		}catch(Exception sqle){
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
		} 
		return selection;
	}


	/**
	 * Returns the trimmed name with no trailing space. Returns "" when nothing matches or when the
	 * code does not parse.
	 */
	private String GetNaziv(String poduzece, String sifjel, String godina) {
		String result = "";
	    try{
			con = IniXml.getConnection();
			String sql = ""; 
			sql =
				"select        nazjel    " +
				" from tjelo " +
				" where poduzece = " + poduzece +
				"   and godina   = " + godina +
				"   and sifjel  = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setLong(1, Long.parseLong(sifjel.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next() ) {
				result = Fun.myGetString(rs, "nazjel").trim(); 
			}
			stmt_read.close();
			rs.close();
	    }catch(Exception sqle){
	    	sqle.printStackTrace();
	    	System.out.println( sqle.getMessage() );
	    } 

		return result;
	}

	// get Text from this combo
    // -----------------------------------------------
    public String getText() {
        // Returns the displayed name, not the code.
        return w_nazjel.getText();
    }

    // set Text for this combo
    // -----------------------------------------------
    public void setText( String t ) {
        // Writing text here does not change the code field; only the F9 pick updates it.
        w_nazjel.setText( t);
    }

	@Override
	protected void finalize() { 
	}
}
