/*
 * Shows the description of a unit of measure (table tartikli_jm) for a code field, and lets the
 * user pick a unit code from a list. The queries here have no company condition. The code field's
 * value listener looks the description up with GetNaziv. A double click or F9 on the description
 * field opens dlg_drz, which lists the units whose code contains the field's text. A chosen code
 * is written into the code field as a String, and the description is then also set directly. Unit
 * codes are strings, matched ignoring case and surrounding spaces.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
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
import javax.swing.text.MaskFormatter;

/**
 Tjmjere_Combo: Combo lista za TABLICU TARTIKLI_JM
 prikazuje opis jedinice mjere; na F9 ili dvoklik nudi popis jedinica mjere
 i odabranu sifru upisuje u zadano polje.
 * 
 */
public class Tjmjere_Combo extends JPanel {

	String w_prghelp = "Tjmjere_Combo";
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	Connection con;

	JLabel poruka;

	JFormattedTextField w_nazdrz;

	// Database section
	// ---------------------------------------------------------------------

	/** Konstruktor
	 @param sifdrz  - Šifra jmjere koju koristimo
	 @param poduzece - Poduzece pod kojim radimo
	 */
	public Tjmjere_Combo(JFormattedTextField sifdrz, String poduzece) {

		// database section
		// ----------------------------------------------------------

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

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
		
		// Fires on each change of the code value; a null value throws on toString and is
		// swallowed.
		sifdrz.addPropertyChangeListener("value", new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				Object tf = (Object)e.getSource();
				try{ 
					((JFormattedTextField)tf).commitEdit();
				}
				catch(ParseException e2){}
				try { 
					String tv = ((JFormattedTextField)tf).getValue().toString();
					w_nazdrz.setValue(GetNaziv(tv, poduzece));
				}
				catch(Exception e2){}
			}
		});
			
		// --------------------------------------------------------------
		MaskFormatter f_naziv25 = null;
		try {
			f_naziv25 = new MaskFormatter("***********************************");
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		w_nazdrz = new JFormattedTextField(f_naziv25);
		w_nazdrz.setToolTipText("Ukucaj tip i pritisni F9");
		w_nazdrz.setColumns( 20);
		w_nazdrz.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// A double click searches with the field's current text as the code filter,
				// whereas F9 clears the text first.
				if( e.getClickCount() > 1 ){
					String sifra = dlg_drz( w_nazdrz, poduzece);
					if( sifra != null) {
						sifdrz.setValue(sifra);
						// JFormattedTextField fires no value event when the new value equals the
						// old one, so the description is set here too. Otherwise re-picking the
						// same code would leave whatever text the user had typed.
						w_nazdrz.setValue(GetNaziv(sifra, poduzece));
					}
					e.consume();
				}
			}
		});
		w_nazdrz.addKeyListener(new KeyListener() {

			@Override
			public void keyTyped(KeyEvent arg0) {
			}

			@Override
			public void keyPressed(KeyEvent e) {
				if (w_nazdrz.isEditable() && (!isNavigationKey(e.getKeyCode())) && isTypeAheadKey(e)) {
					if (e.getKeyCode() == KeyEvent.VK_F9) {
						// Setting a single space makes the trimmed filter empty, so the pattern
						// becomes %% and lists every unit.
						w_nazdrz.setValue(new String(" "));
						String sifra = dlg_drz( w_nazdrz, poduzece );
						// dlg_drz returns "" rather than null when no selection can be read, so
						// this branch still runs. The code is then set to "", which GetNaziv maps
						// to an empty description.
						if( sifra != null) {
							sifdrz.setValue(sifra);
							w_nazdrz.setValue(GetNaziv(sifra, poduzece));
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

		
		w_nazdrz.setBackground(new Color(255, 255, 204));
		
		try{ 
			add (w_nazdrz,BorderLayout.CENTER);
		}catch(Exception e){ 
			e.printStackTrace();
			System.out.println( e.getMessage()); }
	}

	/**
	 * Filters on the code column, not the description: the text "k" becomes %K% against
	 * upper(jmjere).
	 */
	private String dlg_drz(JFormattedTextField trazi, String poduzece) {
		String[] lista = {};
		Vector popak = new Vector();
		String selection = "";
		String sifdrz = "";
		String nazdrz = "";
		String kod2 = "";
		String kod3 = "";
		try {
			con = IniXml.getConnection();
			String sql = "";
			sql =
				"select jmjere ,        opis   ,        e_jmjere      " +
				" from tartikli_jm " + 
				" where upper(jmjere)    like ?" + 
				" order by jmjere";
					
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, "%" + trazi.getText().toUpperCase().trim() + "%");
			ResultSet rs = stmt_read.executeQuery();
			while (rs.next() ) {
				sifdrz = Fun.myGetString(rs, "jmjere");
				nazdrz = Fun.myGetString(rs, "opis").trim();
				kod2 = Fun.myGetString(rs, "e_jmjere").trim();
				kod3 = "";
				// The code comes first in each row, and the selection below takes the row's first
				// three characters, trimmed, as the code.
				String srow =  RFormat.RFormat(sifdrz, 0, 3) + " " +
							   RFormat.RFormat(nazdrz, 1, 30) + " " +
							   RFormat.RFormat(kod2, 0, 10) + " ";
							  
				popak.add(srow);
			}
			stmt_read.close();
			rs.close();
			lista = (String[]) popak.toArray(lista);
			  
			ListDialog.initialize(trazi, lista, "Odaberi jedinicu mjere", "Jedinica mjere za dani uvjet :", 540, 300);
			String selectedName = ListDialog.showDialog(trazi, (lista.length > 0 ? lista[0] : "") );
			try{ 
				// A null selection, or one shorter than three characters, throws and is ignored,
				// so "" is returned.
				selection = selectedName.substring(0,3).trim();
			}
			catch( Exception e){}
		}catch(Exception sqle){
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
		} 
		return selection;
	}


	/**
	 * A blank code returns "" without a query. Otherwise the match ignores case and surrounding
	 * spaces, so " kg" finds "KG". A found description gets one trailing space.
	 */
	private String GetNaziv(String sifdrz, String poduzece) {

		String nazdrz = "";
		String result = "";
		
		if(sifdrz.trim().compareTo("") == 0) { return ""; }
		
	    try{
			con = IniXml.getConnection();
			String sql = ""; 
			sql =
				"select        opis    " +
				" from tartikli_jm " +
				" where upper(trim(jmjere)) = ? ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, sifdrz.trim().toUpperCase());
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next() ) {
				nazdrz = Fun.myGetString(rs, "opis").trim(); 
				result =  nazdrz + " "; 
			}
			stmt_read.close();
			rs.close();
	    }catch(Exception sqle){
	    	sqle.printStackTrace();
	    	System.out.println( sqle.getMessage() );
	    } 

		return result;
	}

}
