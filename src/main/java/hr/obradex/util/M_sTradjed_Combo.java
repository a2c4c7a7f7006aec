/*
 * Pairs a code field supplied by the caller with a name field for rows of table m_tradjed filtered
 * by poduzece. When the code field's value changes, its listener commits the edit and shows the
 * name found by GetNaziv. In the other direction, F9 in the name field runs dlg_radjed, which
 * lists codes and names containing the typed text, lets the user pick one and writes the code back
 * into the code field, which in turn fires the name lookup. Each query fetches the connection
 * again from IniXml, replacing the shared con field.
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

public class M_sTradjed_Combo extends JPanel {
	
	String w_prghelp = "Tradjed_Combo";
	String helpDirectory  = "";
	String databaseDirectory = "";
	String sNameOfPdf  = ""; 
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl      = "";
	String dbUser     = "";
	String dbPassword = "";
  	
	Connection         con;
    
	int wbrojac = 0;
	JLabel        poruka;
	JFormattedTextField w_nazradj;

	public M_sTradjed_Combo(final JFormattedTextField sifradj,
							final int p_brojst,
							final String poduzece) {
		try {
			// IniXml is loaded before opcije and getConnection are read below; a failure is only
			// printed and construction goes on.
			IniXml.IniXml();
		} 
		catch(Exception ep) {						
			ep.printStackTrace();
		}
		
		wbrojac = p_brojst;
		
		helpDirectory  = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		
		con         = IniXml.getConnection();
		
		setLayout(new BorderLayout());
		
		// Listening on "value" updates the name both for typed codes and for the setValue done
		// after an F9 pick.
		sifradj.addPropertyChangeListener("value", new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				Object tf = e.getSource();
				// Committing first makes getValue reflect the text just typed; a parse failure is
				// ignored and the last valid value is used.
				try {
					((JFormattedTextField)tf).commitEdit();
				} 
				catch (ParseException e2) {}
				try {
					String tv = ((JFormattedTextField)tf).getValue().toString();
					w_nazradj.setValue(GetNaziv(poduzece, tv));
				} catch (Exception e2) {}
			}
		});

		MaskFormatter f_naziv25 = null;
		try {
			// Each '*' in a MaskFormatter accepts any character, so the name field holds 25
			// characters.
			f_naziv25 = new MaskFormatter("*************************");
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		w_nazradj = new JFormattedTextField(f_naziv25);
		w_nazradj.setToolTipText(Fun.Convert("Ukucaj dio naziva i pritisni F9"));
		w_nazradj.setColumns(20);
		w_nazradj.setBackground(new Color(255, 255, 204));
		w_nazradj.addKeyListener(new KeyListener() {
			public void keyPressed(KeyEvent e) {
				// Up and down arrows, including the keypad ones, keep their default handling, and
				// a read-only field never opens the list.
				if (!w_nazradj.isEditable() || isNavigationKey(e.getKeyCode())) {
					return;
				}
				// F9 held together with Alt, Ctrl or Meta is ignored.
				if (isTypeAheadKey(e)) {
					switch (e.getKeyCode()) {
					case (KeyEvent.VK_F9):
						Integer sifra = dlg_radjed(poduzece, w_nazradj);
						// A cancelled or unparsable pick yields null and leaves the code
						// untouched.
						if (sifra != null) {
							sifradj.setValue(sifra);
						}
						// Consuming the event stops the F9 press from being processed further.
						e.consume();
						break;
					}
				}				
			}
			
			public void keyTyped(KeyEvent e) {
			}
			
			public void keyReleased(KeyEvent e) {
			}
			
			boolean isTypeAheadKey(KeyEvent e) {
				if (e.isAltDown() || e.isControlDown() || e.isMetaDown()) {
					return false;
				}
				return true;
			}
			
			protected boolean isNavigationKey(int keyCode) {
				if ( keyCode == KeyEvent.VK_UP ||
					 keyCode == KeyEvent.VK_DOWN ||
					 keyCode == KeyStroke.getKeyStroke("KP_UP").getKeyCode() ||
					 keyCode == KeyStroke.getKeyStroke("KP_DOWN").getKeyCode()) {
					return true;
				}
				return false;
			}			
		});
		
		LazyClose cc = new LazyClose(w_nazradj, con); 
		cc.start();
		
		try {
			JPanel p = this;
			p.add(w_nazradj, BorderLayout.CENTER);

		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
		
	}

	/**
	 * Builds one row per matching record, shows them in ListDialog anchored on the search field
	 * and returns the code parsed from the chosen row, or null.
	 */
	private Integer dlg_radjed(final String poduzece, 
							 final JFormattedTextField trazi) {
		String[] lista = new String[0];
		Vector   popak = new Vector();
		Integer  selection = null;
		
		try {
			con         = IniXml.getConnection();
			
			String sql = "select sifradj,        nazradj" +
				         "  from m_tradjed" +
					     "  where poduzece = " + poduzece + 
					     "   and upper(nazradj) " +
					     "  like ?" +
					     " order by sifradj";
			
			PreparedStatement stmt_read = con.prepareStatement(sql);
			// Typed text " abc " becomes the pattern "%ABC%" and is compared with upper(nazradj),
			// so any part of the name matches regardless of case.
			stmt_read.setString(1, "%" + trazi.getText().toUpperCase().trim() + "%");
			ResultSet rs = stmt_read.executeQuery();
			while (rs.next()) {
				long    sifradj  = Fun.myGetLong(rs, "sifradj");
				String  nazradj = Fun.myGetString(rs, "nazradj").trim();

				// The parse below with substring(0,10) relies on the code filling the first ten
				// characters of each row.
				String srow = RFormat.RFormat(sifradj, 1, 10) + " " +
				              RFormat.RFormat(nazradj, 1, 50).trim();
				popak.add(srow);
			}
			stmt_read.close();
			rs.close();

			
			
			lista = (String[])popak.toArray(lista);
			ListDialog.initialize(trazi, 
								  lista,            // list of items 
								  "Odaberi RJ", // title
								  "Popis RJ za dani uvjet:",   // label text
								  540);             // window width
			
			// The first row is offered as the initial choice; with no rows an empty string is
			// passed.
			String selectedName = ListDialog.showDialog(trazi, (lista.length>0) ? lista[0] : "");
			try {
			   // A row starting with "        42" gives 42; a null or shorter result throws inside
			   // this try and selection stays null.
			   selection = new Integer(selectedName.substring(0,10).trim());
			}
			catch(Exception e2) {
				
			}
		} catch(Exception sqle) {			 
				sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return selection;
	}	
	    /**
	     * Returns the trimmed name of the first matching row, or an empty string when nothing
	     * matches or the query fails.
	     */
	    public String GetNaziv(final String poduzece,
	                           final String sifradj) {
			String result = "";
				        try {
				        con = IniXml.getConnection();
                        String sql = "select        nazradj" +
				                     "   from m_tradjed" +
				                     "  where poduzece = " + poduzece + 
				                     "   and sifradj  = ?";
				        PreparedStatement stmt_read = con.prepareStatement(sql);
				        stmt_read.setString(1, sifradj.trim());
				        ResultSet rs = stmt_read.executeQuery();
				        if (rs.next()) {
				        	result = Fun.myGetString(rs, "nazradj").trim();
				        }
				        stmt_read.close();
				        rs.close();
				        } catch(Exception sqle) {			 
							sqle.printStackTrace();
						System.out.println(sqle.getMessage());
				        }
				        return result;
				}
	        	/**
	        	 * Returns the displayed name text, not the code.
	        	 */
	        	public String getText() {
	        	    return w_nazradj.getText();
	        	}

	        @Override
	             protected void finalize() {
	             }

	        @Override
	             public void requestFocus() {
	            	 // Deferring to the event thread lets pending events finish before focus moves
	            	 // from the panel to the name field.
	            	 SwingUtilities.invokeLater(new Runnable() {
	            	            @Override
	            	            public void run() {
	             w_nazradj.requestFocus();
	            	            }
	            	         
	            	             }
	            	 );
	             }

}
