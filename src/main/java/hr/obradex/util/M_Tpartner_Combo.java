/*
 * Pairs a partner-code field owned by the caller with a name field shown in this panel, both for
 * the company given as poduzece. Typing part of a name and pressing F9 runs dlg_part, which
 * searches m_tpartner, lists the matches in ListDialog and returns the chosen code; that code is
 * written into the caller's field. Any change to that field's value fires a listener that calls
 * GetNaziv and shows the name, so both paths end by filling the name field.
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
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Vector;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

public class M_Tpartner_Combo extends JPanel {
	
	String w_prghelp = "Tpartner_Combo";
	String helpDirectory  = "";
	String databaseDirectory = "";
	String sNameOfPdf  = ""; 
	String acrobatpath = "";
	String pdfDirectory = "";
  	
	Connection con;
	
	int wbrojac = 0;
	JLabel        poruka;
	JFormattedTextField w_nazpart;

	public M_Tpartner_Combo(final JFormattedTextField sifpart,
							final int p_brojst,
							final String poduzece) {
		try {
			// IniXml is initialised before its options and connection are read; a failure is only
			// printed, and the reads below still run.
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
		
		// Also fires when the F9 handler sets a code; a parse failure on commit is ignored, and
		// any lookup failure, such as a null value, leaves the name field unchanged.
		sifpart.addPropertyChangeListener("value", new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				Object tf = e.getSource();
				try {
					((JFormattedTextField)tf).commitEdit();
				} 
				catch (ParseException e2) {}
				try {
					String tv = ((JFormattedTextField)tf).getValue().toString();
					w_nazpart.setValue(GetNaziv(poduzece, tv));
				} catch (Exception e2) {}
			}
		});

		MaskFormatter f_naziv25 = null;
		try {
			// Each '*' accepts any character, giving a name field of 25 characters; if the mask
			// fails to parse, the formatter stays null.
			f_naziv25 = new MaskFormatter("*************************");
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		w_nazpart = new JFormattedTextField(f_naziv25);
		w_nazpart.setToolTipText(Fun.Convert("Ukucaj dio naziva i pritisni F9"));
		w_nazpart.setColumns(20);
		w_nazpart.setBackground(new Color(255, 255, 204));
		w_nazpart.addKeyListener(new KeyListener() {
			public void keyPressed(KeyEvent e) {
				// Up and down keys, including the keypad ones, and a read-only field are ignored
				// here.
				if (!w_nazpart.isEditable() || isNavigationKey(e.getKeyCode())) {
					return;
				}
				// Only F9 without Alt, Ctrl or Meta acts; a returned code is stored in the
				// caller's field, which triggers the name lookup, and the event is consumed even
				// when nothing was chosen.
				if (isTypeAheadKey(e)) {
					switch (e.getKeyCode()) {
					case (KeyEvent.VK_F9):
						Integer sifra = dlg_part(poduzece, w_nazpart);
						if (sifra != null) {
							sifpart.setValue(sifra);
						}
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
		
		LazyClose cc = new LazyClose(w_nazpart, con); 
		cc.start();
		
		try {
			add(w_nazpart, BorderLayout.CENTER);
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
		
	}

	private Integer dlg_part(final String poduzece, 
							 final JFormattedTextField trazi) {
		String[] lista = new String[0];
		Vector   popak = new Vector();
		Integer  selection = null;
		
		try {
			DecimalFormat f_sifra6 = new DecimalFormat("000000");

			con         = IniXml.getConnection();
			
			String sql = "select sifpart," +
					         "        nazpart1," +
					         "       nazpart2," +
					         "        zirorac" +
					         "     from m_tpartner" +
					         "  where poduzece = " + poduzece + 
					         "   and upper(nazpart1) ||  upper(coalesce(nazpart2,'')) " +
					         "  like ?" +
					         " order by sifpart";
			
			PreparedStatement stmt_read = con.prepareStatement(sql);
			// The typed text is upper-cased, trimmed and wrapped in % so it can match anywhere in
			// both name parts joined; coalesce turns a null second part into an empty string
			// first.
			stmt_read.setString(1, "%" + trazi.getText().toUpperCase().trim() + "%");
			ResultSet rs = stmt_read.executeQuery();
			while (rs.next()) {
				long    sifpart  = Fun.myGetLong(rs, "sifpart");
				String  nazpart1 = Fun.myGetString(rs, "nazpart1").trim();
				String  nazpart2 = Fun.myGetString(rs, "nazpart2").trim();
				String  zirorac  = Fun.myGetString(rs, "zirorac").trim();

				// Rows are the zero-padded six-digit code, a space, then the text padded and cut
				// to exactly 66 characters; for example code 42 gives "000042 " followed by that
				// text.
				String srow = f_sifra6.format(sifpart) + " " +
				           (nazpart1 + " " + nazpart2 + " " + zirorac + RFormat.Repeat(" ", 66)).substring(0, 66);
				popak.add(srow);
			}
			stmt_read.close();
			rs.close();

			
			
			lista = (String[])popak.toArray(lista);
			ListDialog.initialize(trazi, 
								  lista,            // list of items 
								  "Odaberi partnera", // title
								  "Popis partnera za dani uvjet:",   // label text
								  540);             // window width
			
			// The first match, if any, is the initial choice; its first six characters parse back
			// to the code, so "000042 ..." yields 42, and a null or unparsable choice leaves null.
			String selectedName = ListDialog.showDialog(trazi, (lista.length>0) ? lista[0] : "");
			try {
			   selection = new Integer(selectedName.substring(0,6).trim());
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
	         * Returns both name parts joined with a space, or an empty string when no row matches
	         * or the query fails.
	         */
	        public String GetNaziv(final String poduzece,
	        final String sifpart) {
			String nazpart1 = "" ;
			String nazpart2 = "" ;
			String result = "";
				        try {
				        con = IniXml.getConnection();
				        String sql = "select        nazpart1," +
				        "       nazpart2" +
				        "   from m_tpartner" +
				        "  where poduzece = ?" + 
				        "   and sifpart  = ?";
				        PreparedStatement stmt_read = con.prepareStatement(sql);
				        stmt_read.setInt(1, Fun.Str2Int(poduzece));
				        stmt_read.setInt(2, Fun.Str2Int(sifpart));
				        ResultSet rs = stmt_read.executeQuery();
				        if (rs.next()) {
				nazpart1       = Fun.myGetString(rs, "nazpart1").trim();
				nazpart2       = Fun.myGetString(rs, "nazpart2").trim();
			    result = nazpart1 + " " + nazpart2;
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
	        	 * Returns the name field's text, not the partner code.
	        	 */
	        	public String getText() {
	        	    return w_nazpart.getText();
	        	}

	        @Override
	             protected void finalize() {
	             }

	        @Override
	             public void requestFocus() {
	            	 // Deferred to the event thread so focus lands on the inner name field after
	            	 // the events now being processed, not on the panel.
	            	 SwingUtilities.invokeLater(new Runnable() {
	            	            @Override
	            	            public void run() {
	             w_nazpart.requestFocus();
	            	            }
	            	         
	            	             }
	            	 );
	             }

}
