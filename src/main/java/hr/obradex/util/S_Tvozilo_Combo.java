/*
 * A company-scoped vehicle-name input field backed by the s_tvozilo table. The constructor reads
 * path options and a connection from IniXml, installs a plain DefaultFormatter and attaches two
 * listeners, each of which fetches a fresh connection before querying. Losing focus commits and
 * trims the text, then inserts it as a new vehicle for the company when no row with that trimmed
 * name exists. Pressing F9 opens a list of matching vehicles through dlg_vozilo and writes the
 * chosen name back as the field's value.
 */
package hr.obradex.util;

import java.awt.Color;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.ParseException;
import java.util.Vector;

import javax.swing.JFormattedTextField;
import javax.swing.KeyStroke;
import javax.swing.text.DefaultFormatter;
import javax.swing.text.DefaultFormatterFactory;

public class S_Tvozilo_Combo extends JFormattedTextField  {

	String w_prghelp = "S_Tvozilo_Combo";
	String helpDirectory = "";
	String databaseDirectory="";
	String sNameOfPdf="";		//ime PDF file-a
	String acrobatpath="" ;     //program koji min. otvarar pdf file (Acrobat Reader)
	String pdfDirectory= "";    //gdje su pdf file-ovi
	Connection con;

	public S_Tvozilo_Combo(final String poduzece)
	{
		super();
		// Option-loading failures are only printed; the reads below pass "undef" as their fallback
		// value.
		try {
			IniXml.IniXml();
		}catch (Exception ep){
			ep.printStackTrace();
		}
		helpDirectory =  IniXml.opcije.get("helpDirectory",  "undef");
		databaseDirectory = IniXml.opcije.get("databaseDirectory",  "undef");
		pdfDirectory = IniXml.opcije.get("pdfDirectory",  "undef");
		acrobatpath   = IniXml.opcije.get("acrobatpath",  "undef");
		con = IniXml.getConnection();


		// One formatter serves as the default, display and edit formatter, so showing and editing
		// the text use identical conversion.
		AbstractFormatter editFormatter = new DefaultFormatter();
		setFormatterFactory(new DefaultFormatterFactory(editFormatter,editFormatter,editFormatter));
		setToolTipText("Ukucaj dio teksta i pritisni F9");
		setColumns(32);
		setBackground(new Color( 255, 255, 204));

		this.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				try {
					// commitEdit copies the typed text into the value; a ParseException is
					// swallowed so the lookup still runs on the raw text.
					Object tf = e.getSource();
					String par = "";
					try {
						((JFormattedTextField) tf ).commitEdit();
					} catch (ParseException ep) { }
					try {
						par = S_Tvozilo_Combo.this.getText().trim(); } catch (Exception ep) { }
					// Empty or all-blank input is skipped, so nothing is inserted for a cleared
					// field.
					if (par.compareTo("") != 0 )
					{
						con = IniXml.getConnection();
						// pronadji taj par.....zero sont in DB add him
						String sql = "select vozilo "   + "  from s_tvozilo " +
						"  where poduzece    =  "  +  poduzece  +
						"   and trim(vozilo) = ?";
						// The match compares against trim(vozilo), so a stored name with padding
						// still counts as existing; poduzece is spliced into the SQL text unquoted
						// while the name is bound as a parameter.
						java.sql.PreparedStatement st = con.prepareStatement(sql);
						st.setString(1, par);
						java.sql.ResultSet rs = st.executeQuery();

						// Example: typing " Golf " inserts "Golf" only when no row for this
						// company trims to "Golf".
						if (rs.next() == false ) // NOT FOUND
						{
							con = IniXml.getConnection();
							sql = "insert into s_tvozilo (poduzece, vozilo) values (" + poduzece + ", ? )" ;
							java.sql.PreparedStatement stmtu = con.prepareStatement(sql);

							Fun.safeSetString(stmtu,1,par , 256); // zna biti bude trim0en no problem zbog toga
							stmtu.executeUpdate();

							stmtu.close();
						}

						rs.close();
						st.close();
					}

				}
				catch (Exception ep) { ep.printStackTrace(); System.out.println(ep.getMessage()); }

			}
		});

		addKeyListener(new KeyListener() {
			public void keyPressed(KeyEvent e) {
				// Read-only fields never open the F9 list.
				if (isEditable()==false) return; // ako je read only comboBox ne brini se do nicemu!

				// Arrow up/down, keypad up/down and any key held with Alt, Ctrl or Meta are left
				// alone; of the remaining keys only F9 acts.
				if  (!isNavigationKey(e.getKeyCode())   &&  isTypeAheadKey(e) )
				{
					if ( e.getKeyCode() == KeyEvent.VK_F9)
					{
						Object tf = e.getSource();
						String naziv="";
						naziv=((JFormattedTextField)tf).getText();

						// A null result from dlg_vozilo leaves the value unchanged; consuming the
						// event keeps F9 from reaching later listeners.
						String val = dlg_vozilo(poduzece,naziv);
						if (val != null) S_Tvozilo_Combo.this.setValue(val);

						e.consume();
						return;
					}

				}
			}

			public void keyTyped(KeyEvent e){}
			public void keyReleased(KeyEvent e){}
			boolean isTypeAheadKey(KeyEvent e){ if (e.isAltDown() || e.isControlDown() ||  e.isMetaDown())  return false; return true;}
			protected boolean isNavigationKey(int keyCode){
				if (keyCode==KeyEvent.VK_UP || keyCode==KeyEvent.VK_DOWN ||
						keyCode == KeyStroke.getKeyStroke(KeyEvent.VK_KP_UP,0).getKeyCode() ||
						keyCode == KeyStroke.getKeyStroke(KeyEvent.VK_KP_DOWN,0).getKeyCode())
				{
					return true;
				}
				return false;

			}

		});


		new LazyClose(this,con).start();
	}

	protected void finalize() {
	}

	// Pjanica s vozilima...
	private String dlg_vozilo(final String poduzece,final String naziv){

		// Stays null when the query throws, or when the dialog returns null, because trim then
		// throws and the catch resets it.
		String res=null;
		String[] lista = {};
		Vector popak = new Vector();
		try {
			con=IniXml.getConnection();
			String sql = "select  vozilo " +
			" from s_tvozilo " + " where poduzece = " + poduzece +
			"   and upper(vozilo) like ?" +
			" order by 1" ;

			PreparedStatement stmt_read = con.prepareStatement(sql);
			// Case-insensitive substring search: naziv " gol" becomes the pattern "%GOL%", and an
			// empty naziv gives "%%", which lists every vehicle of the company.
			stmt_read.setString(1, "%" + naziv.toUpperCase().trim() + "%");
			ResultSet rs = stmt_read.executeQuery();
			while ( rs.next() )
			{
				String srow=   	 	 Fun.myGetString(rs,"vozilo").trim();
				popak.add(srow);
			}
			stmt_read.close();
			rs.close();


			lista = (String[]) popak.toArray(lista);
			ListDialog.initialize(null, lista, "Odaberi vozilo", "Popis vozila:",540 );
			// The first match is offered as the initial selection; with no matches the dialog
			// opens on an empty list with "" preselected.
			String selectedName = ListDialog.showDialog(null,lista.length > 0 ? lista[0] : "");
			try{
				res= selectedName.trim();

			}catch(Exception e){
				res=null;
			}
		}catch ( Exception sqle ){  sqle.printStackTrace(); System.out.println(sqle.getMessage());	 }
		return res;
	}


}
