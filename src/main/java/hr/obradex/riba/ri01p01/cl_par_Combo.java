/*
 * Shows a cl_par name for a code held in another formatted field, and lets the user search cl_par
 * by part of a name. A "value" listener on the caller's field calls GetNaziv, so every code change
 * refreshes the name. F9 or a double-click in the name field opens dlg_part, and the chosen code
 * is written back into the caller's field, which again triggers the name lookup.
 */
package hr.obradex.riba.ri01p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.LazyClose;
import hr.obradex.util.ListDialog;
import hr.obradex.util.RFormat;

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

public class cl_par_Combo extends JPanel {

	String w_prghelp = "cl_par_Combo";
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";


	Connection con;
	/**
	 * Stores the width passed by the caller; no code in this class reads it.
	 */
	int wbrojac = 0;

	JLabel poruka;
	int w_blokirani = 0;

	JFormattedTextField w_nazpart;

	/**
	 * sifpart belongs to the caller; this panel only adds listeners to it and sets its value, and
	 * poduzece is captured for the lookups.
	 */
	public cl_par_Combo(JFormattedTextField sifpart, int p_brojst, final String poduzece) {


		try {
			IniXml.IniXml();
		}catch (Exception ep){
			ep.printStackTrace();
		}

		wbrojac = p_brojst;

		helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");

		// Shared connection from IniXml, fetched again before each query.
		con = IniXml.getConnection();


		setLayout(new BorderLayout());
		// commitEdit makes the current text the value before reading it; a parse error is ignored
		// and the value already stored is used instead.
		sifpart.addPropertyChangeListener("value", new PropertyChangeListener() {

			@Override
			public void propertyChange(PropertyChangeEvent e) {
				Object tf = e.getSource();
				try { 
					((JFormattedTextField) tf).commitEdit();
				} catch (ParseException e2) {}
				try {
					// Any failure here, such as a null value, leaves the name field unchanged.
					String tv = (((JFormattedTextField) tf).getValue()).toString();
					w_nazpart.setValue(GetNaziv(poduzece, tv));
				}
				catch(Exception e2) {
				}
			}		

		});         

		MaskFormatter f_naziv25 = null;
		try {
			f_naziv25 = new MaskFormatter("**************************************************");

		} catch (ParseException e1) {
			e1.printStackTrace();
		}

		// Mask of 50 '*' characters, so the search text is limited to 50 characters.
		w_nazpart = new JFormattedTextField(f_naziv25);
		w_nazpart.setToolTipText(Fun.Convert("Ukucaj dio naziva i pritisni F9"));
		w_nazpart.setColumns(30);
		w_nazpart.setBackground(new Color(255,255,204));



		w_nazpart.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Only double-clicks open the search; a null result, such as a cancelled dialog,
				// leaves the caller's code unchanged.
				if (e.getClickCount() > 1 ) {
					Integer sifra = dlg_part(poduzece,w_nazpart);
					if(sifra!=null) {
						sifpart.setValue(sifra);

					}
					e.consume();
				}
			}
		});


		w_nazpart.addKeyListener(new KeyListener(){
			public void keyPressed( KeyEvent e ){
				// F9 starts the search only while the field is editable and Alt, Ctrl or Meta is
				// not held; arrow keys are left for navigation.
				if ( w_nazpart.isEditable() && !isNavigationKey(e.getKeyCode()) && isTypeAheadKey(e) ) {
					if (e.getKeyCode() == KeyEvent.VK_F9) {
						Integer sifra =         dlg_part(poduzece,w_nazpart);    
						if(sifra!=null) {
							sifpart.setValue(sifra);   	
						}
						e.consume();
					}
				}
			}
			public void keyTyped(KeyEvent e)   {}
			public void keyReleased(KeyEvent e) {}
			boolean isTypeAheadKey(KeyEvent e){
				return !e.isAltDown() && !e.isControlDown() && !e.isMetaDown();
			}
			protected boolean isNavigationKey(int keyCode) {
		        if(    (keyCode == KeyEvent.VK_UP)
		            || (keyCode == KeyEvent.VK_DOWN)
		            || (keyCode == KeyStroke.getKeyStroke("KP_UP").getKeyCode())
		            || (keyCode == KeyStroke.getKeyStroke("KP_DOWN").getKeyCode())
		        )
		            return true;
		        else
		            return false;
		    }
		});

		// Starts a LazyClose that is given this field and the connection.
		new LazyClose(w_nazpart,con).start();  // begin monitoring

		// Ubaci polje naziva partnera u panel
		try {
			add(w_nazpart, BorderLayout.CENTER);  
		} catch( Exception e ){
			System.out.println( e.getMessage() );
		}
	}


	/**
	 * Returns the chosen code, or null if the query fails, no row is chosen, or the chosen line
	 * does not start with a number.
	 */
	public Integer dlg_part(final String poduzece, JFormattedTextField trazi)  {

		String[] lista = new String[0];
		Vector  popak = new Vector();
		Integer selection = null;

		try {

			DecimalFormat f_sifra6 = new DecimalFormat("000000");
			String filter = "";  

			con = IniXml.getConnection();
			String sql = 
					"select sifra,"+
							"       naziv, "+ 
							"      naziv1,  "+
							"       oib     "+
							"from cl_par "+

							" where "+
							"      upper(naziv) || "+" upper(naziv1)  "+
							"  like ?"+	  
							filter+
							" order by sifra";
			PreparedStatement stmt_read = con.prepareStatement(sql);       
			// Matches anywhere inside upper(naziv) joined directly to upper(naziv1), so a search
			// for "AB" also matches a naziv ending in "A" followed by a naziv1 starting with "B".
			stmt_read.setString(1, "%" + trazi.getText().toUpperCase().trim() + "%");
			ResultSet rs = stmt_read.executeQuery();
			while(rs.next()){
				long    sifpart =    Fun.myGetLong(rs,"sifra");
				String nazpart1 = Fun.myGetString(rs,"naziv").trim();
				String nazpart2 = Fun.myGetString(rs,"naziv1").trim();
				String zirorac =  Fun.myGetString(rs,"oib").trim();
				// Example: code 42 with names "ANA" and "KOS" and oib "123" gives "000042 ANA KOS
				// 123", padded with spaces to 66 characters after the code.
				String srow = f_sifra6.format(sifpart)+" "+ 
						(nazpart1+" "+nazpart2+" "+zirorac+RFormat.Repeat(" ",66)).substring(0,66);
				popak.add(srow);
			}
			stmt_read.close();
			rs.close();
			lista = (String[]) popak.toArray(lista);
			ListDialog.initialize(trazi, lista,
					"Odaberi partnera",
					"Popis partnera za dani uvjet:",540,400);

			// The first row is preselected; with no rows, the default is an empty string.
			String selectedName = ListDialog.showDialog(trazi,
					(lista.length > 0 ? lista[0] : ""));

			try { 
				// The first six characters hold the zero-padded code, so "000042 ..." gives 42.
				selection = new Integer(selectedName.substring(0,6).trim());  
			} catch (Exception e) {

			}  
		} catch( Exception sqle ){
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
		}     

		return selection;
	}

	/**
	 * Returns "naziv naziv1" with both parts trimmed, or an empty string when no row matches or
	 * the code is not numeric.
	 */
	public String GetNaziv(String poduzece, String sifpart) {
		String nazpart1="",nazpart2="";
		String result="";

		try {

			con = IniXml.getConnection();
			String sql = 
					"select "+
							"       naziv, "+ 
							"      naziv1  "+
							"from cl_par "+

							" where "+
							" sifra  = ?";   

			PreparedStatement stmt_read = con.prepareStatement(sql);       
			stmt_read.setLong(1, Long.parseLong(sifpart.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if(rs.next()){ 
				nazpart1 = Fun.myGetString(rs,"naziv").trim();
				nazpart2 = Fun.myGetString(rs,"naziv1").trim();
				result = nazpart1+" "+nazpart2;
			}   

			stmt_read.close();
			rs.close();

		} catch( Exception sqle ){
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
		}
		return result;
	}

	public String getText() {
		return w_nazpart.getText();
	}
	protected void finalize(){
	}
	/**
	 * Focus is moved to the name field later through invokeLater, so it takes effect after the
	 * events already queued.
	 */
	@Override
	public void requestFocus() {
		SwingUtilities.invokeLater(new Runnable(){
			public void run() {
				w_nazpart.requestFocus();
			}
		});
	}   
}
