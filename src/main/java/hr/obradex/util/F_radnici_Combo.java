/*
 * Pairs a caller's code field with a name field, both resolved against table f_radnici for one
 * poduzece. A change to the code field's value triggers a name lookup that fills the name field.
 * F9 in the name field lists the rows whose names contain the typed text, and the picked code is
 * set on the code field, which triggers that lookup again. The constructor loads IniXml settings
 * first, and each query takes its connection from IniXml.getConnection().
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.awt.Color;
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

public class F_radnici_Combo extends JPanel {
	private static final long serialVersionUID = 1L;
	String w_prghelp = "Tspravex_Combo";

	String helpDirectory ="";
	String databaseDirectory ="";
	String sNameOfPdf ="";
	String acrobatpath ="";
	String pdfDirectory ="";
	
	String dbDriver ="";
	String dbUrl ="";
	String dbUser ="";
	String dbPassword ="";
	
    Connection con; 
	
	int wbrojac = 0;
	 
	JLabel poruka;
	JFormattedTextField w_nazpart;
	
	public F_radnici_Combo(final JFormattedTextField sifpart,int p_brojst, final int p_poduzece ) {
				
		try {
			// Loading settings must precede the opcije reads and getConnection below; an exception
			// is printed and ignored.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
 
		wbrojac = p_brojst;
		 
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
  
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
	 
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
				 
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		
		 
		con = IniXml.getConnection();
		
		setLayout(new BorderLayout()); 
		
		// when the code changes, show the matching name
		sifpart.addPropertyChangeListener("value", new java.beans.PropertyChangeListener() {
			public void propertyChange(java.beans.PropertyChangeEvent e) {
				Object tf = e.getSource();
				// Uncommitted text is committed so getValue reflects it; on a ParseException the
				// previous valid value stays.
				try { ((JFormattedTextField)tf).commitEdit(); } catch (ParseException e2) {}

				try {
					// A null value or any lookup failure is caught silently, so the name field
					// keeps its old text.
					String tv = ((JFormattedTextField)tf).getValue().toString();
					w_nazpart.setValue(GetNaziv(p_poduzece+"",tv));
				}
				catch (Exception e2) {}
			}

		});
				
		// 25 positions, each accepting any character; if construction fails, the text field gets a
		// null formatter.
		MaskFormatter f_naziv25 = null;	 try { f_naziv25 = new MaskFormatter("*************************"); } catch (java.text.ParseException e1) { e1.printStackTrace(); }
		w_nazpart = new JFormattedTextField(f_naziv25); 
		w_nazpart.setToolTipText(Fun.Convert("Ukucaj dio naziva i pritisni F9"));
		w_nazpart.setColumns(20);
		w_nazpart.setBackground(new Color(255,255,204));
		w_nazpart.addKeyListener(new KeyListener() {
			  public void keyPressed(KeyEvent e) {
			        if (w_nazpart.isEditable()) {
			            // Vertical navigation keys and modifier combinations are excluded, so
			            // Ctrl+F9 or Alt+F9 does nothing here.
			            if ( !isNavigationKey(e.getKeyCode()) && isTypeAheadKey(e) ) {

			                if (e.getKeyCode() == KeyEvent.VK_F9) {
				            	Integer sifra = dlg_part(p_poduzece+"",w_nazpart);
			                	// Only a non-null code is written; the event is consumed either
			                	// way once F9 was handled.
			                	if (sifra != null) sifpart.setValue(sifra);
			                	e.consume();
	                		} 
			            }
			        }
			  }

			  public void keyTyped(KeyEvent e) {}
			  
			  public void keyReleased(KeyEvent e) {}

			  boolean isTypeAheadKey(KeyEvent e) {
				    if ((!e.isAltDown() && !e.isControlDown() && !e.isMetaDown() )) return true;
				    else return false;
			  }

			  protected boolean isNavigationKey(int keyCode) {
				    if (keyCode == KeyEvent.VK_UP || keyCode == KeyEvent.VK_DOWN || keyCode == KeyStroke.getKeyStroke("KP_UP").getKeyCode() || keyCode == KeyStroke.getKeyStroke("KP_DOWN").getKeyCode()) return true;
				    else return false;
			  }
		});
		
		try {
			add(w_nazpart,BorderLayout.CENTER);
			
		} catch (Exception e) {System.out.println( e.getMessage());}

	}
	
	// lists entries whose name contains the typed text and returns the chosen code
	private Integer dlg_part(String poduzece, JFormattedTextField trazi) {

		String [] lista = new String[0]; 
		String nazpart1; 
		Vector popak = new Vector();
		long sifpart; 
		Integer selection = null;
		
		try {
			
			DecimalFormat f_sifra6 = new DecimalFormat("0000");

			con = IniXml.getConnection();

			// Filters by poduzece and by an upper-cased name containing the pattern, ordered by
			// sifra.
			String sql = 
				"select sifra,        "+
				"naziv    "+
				"from f_radnici    "+
				"where       poduzece =  "+ poduzece + "  "+
				"and upper(naziv) "+ "  like ?" +
				" order by sifra";
			
			PreparedStatement stmt_read = con.prepareStatement(sql);
			// Trailing mask spaces are trimmed before upper-casing, so "ana" gives "%ANA%". Blank
			// input gives "%%" and lists all rows with a name.
			stmt_read.setString(1, "%"+ trazi.getText().toUpperCase().trim()+ "%");

			ResultSet rs = stmt_read.executeQuery();

			while (rs.next()) { 
					sifpart  = Fun.myGetLong(rs,"sifra");
					nazpart1 = Fun.myGetString(rs,"naziv").trim();
					// Each row is a four-digit zero-padded code, a space, and the name fixed at 66
					// characters. For example, 42 and "Ana" give "0042 Ana" plus padding. This
					// fixed prefix is what the parsing below reads.
					String srow = f_sifra6.format(sifpart)+" "+ (nazpart1+" "+ RFormat.Repeat(" ", 66)).substring(0,66); 
					
					popak.add(srow);
					
			}
				
			stmt_read.close();  rs.close();
			
			lista = (String[])popak.toArray(lista);
			
			
			ListDialog.initialize(trazi,lista, "Odaberi spravu", "Popis sprava za zadani uvjet:",540);
			
			// Preselects the first row, or passes "" when the list is empty.
			String selectedName = ListDialog.showDialog(trazi, ((lista.length)>0 ? lista[0]: ""));
			
			
			try {
				// "0042 Ana" gives "0042", which parses to 42. A cancelled dialog returns null,
				// which throws and leaves selection null.
				selection = new Integer(selectedName.substring(0,4).trim());
			}
			catch (Exception e) {
				selection = null; 
			}
			
			return selection;
			
		} catch (Exception sqle) { sqle.printStackTrace();  System.out.println(sqle.getMessage());}
		
		return selection;
	}



	/**
	 * Binds both arguments as strings and returns the trimmed name from the first matching row. It
	 * returns "" if none matches or an exception occurs.
	 */
	public String GetNaziv(String poduzece, String sifpart) {
		String nazpart1 = ""; 
		String result = "";
		
		try {
			
			con = IniXml.getConnection();
			
			String sql = 
				"select        naziv   "+
				"from f_radnici  "+
				"where        poduzece =  ?  "+  
				"and sifra    =  ?";
			
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, poduzece);
			stmt_read.setString(2, sifpart);

			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
					nazpart1 = Fun.myGetString(rs,"naziv").trim();
					result = nazpart1;
					
			}
			
			stmt_read.close();  rs.close(); 
			
		} catch (Exception sqle) { sqle.printStackTrace();  System.out.println(sqle.getMessage());}
		
		return result;
	}

	@Override
	protected void finalize() {
	}

	
	public void requestFocus() {
		  // Focus is requested later on the event thread so it lands after pending layout or
		  // visibility changes.
		  SwingUtilities.invokeLater(new Runnable() { public void run() {w_nazpart.requestFocus();  } }); 
	} 

}
