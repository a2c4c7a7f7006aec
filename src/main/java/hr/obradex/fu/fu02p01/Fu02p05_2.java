/*
 * A Swing window for changing one row of the tfaktor table: its coefficient and its end date. The
 * row is picked by company, price type, seasonal flag, start date and month, all passed in as
 * args. The constructor reads settings through IniXml, opens its own JDBC connection and builds
 * the form with XmFormLayout. It then queues popuni_polja to load the row. OK runs ctrl_flds and
 * then upd_data inside a manual transaction on that connection, and calls parent.pomrefresh after
 * a commit. Closing the window closes the connection, calls pomrefresh again and disposes the
 * frame.
 */
package hr.obradex.fu.fu02p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Fu02p05_2 extends MyJFrame {

	// help related
	public String w_prghelp = "Fu02p05_2";
	/**
	 * Filled from IniXml in the constructor with "N/A" as the fallback. dateFormat falls back to
	 * dd/MM/yyyy instead.
	 */
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String dateFormat = "";

	// database related
	public Connection con;

	// ulazni parametri p_
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String p_tipcije = "";
	public String p_sezobj = "";
	public String p_oddat = ""; 
	public String p_mjesec = "";

	JLabel poruka;
	Fu02p05 parent;
	Fu02p05_2 frame;
	
	/**
	 * Carries the exception message from upd_data, which returns false instead of throwing, to the
	 * OK handler, which rethrows it to reach the rollback branch.
	 */
	String werrmsg = ""; 

	// FIELDS
	JFormattedTextField w_tipcije,w_oddat,w_dodat,w_mjesec,w_koef;
	JCheckBox bsezobj;

	/**
	 * args must hold at least 11 elements (indices 0 to 10), or the assignments below throw.
	 * p_oddat must parse with dateFormat, and only a p_sezobj of "1" counts as seasonal.
	 */
	public Fu02p05_2(String[] args, Fu02p05 prnt) {
		super.setTitle("Mijenjanje koeficijenta");
		frame = this;
		parent = prnt;
		// Ulazni parametri 
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		p_tipcije = args[7];
		p_sezobj = args[8];
		p_oddat = args[9]; 
		p_mjesec = args[10];

		// read .ini file
		try {
			// If loading fails, the exception is only printed and the defaults given to each get
			// below are used.
			IniXml.IniXml();
		} catch (Exception ep) {ep.printStackTrace();};
		helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver = IniXml.opcije.get("dbDriver","N/A");
		dbUrl = IniXml.opcije.get("dbUrl","N/A");
		dbUser = IniXml.opcije.get("dbUser","N/A");
		dbPassword = IniXml.opcije.get("dbPassword","N/A");
		dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

		// database connect
		try {
			String databaseDriverName = dbDriver; 
			// Loading the driver class lets DriverManager find it. If this block fails, con stays
			// null and later uses of it throw inside their own try blocks.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// window listener
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					// Errors are swallowed here so that a null or broken connection never stops
					// the refresh and dispose that follow.
					con.close();
					} catch (Exception e1){}
				try {
					parent.pomrefresh();
					} catch (Exception e1){}
				dispose();
			}
		});

		// DIMENZIJE OKVIRA I POZICIONIRANJE
		this.setSize(400, 300);
		Fun.center(this);

		// Each formatter stays null if its constructor throws. The date mask holds two, two and
		// four characters around slashes, and its blank text "  /  /    " is what ctrl_flds tests
		// for.
		MaskFormatter f_sifra = null;
		MaskFormatter f_datum = null;
		DecimalFormat f_mjesec = null;
		DecimalFormat f_koef = null;
		try {
			f_sifra = new MaskFormatter("***");
			f_datum = new MaskFormatter("**/**/****");
			f_mjesec = new DecimalFormat("#0");
			f_koef = new DecimalFormat("#0.00");
		} catch (ParseException e1) {
		};

		w_tipcije = new JFormattedTextField(f_sifra);
		bsezobj = new JCheckBox();
		// w_oddat formats through the configured dateFormat, while w_dodat uses the fixed mask
		// above. The two only agree when dateFormat has the same two/two/four layout as
		// dd/MM/yyyy.
		w_oddat = new JFormattedTextField( new SimpleDateFormat(dateFormat));
		w_dodat = new JFormattedTextField(f_datum);
		w_mjesec= new JFormattedTextField(f_mjesec);
		w_koef = new JFormattedTextField(f_koef);

		// Placeholder values shown until popuni_polja replaces them with the loaded row.
		w_tipcije.setValue(new String());
		w_oddat.setValue(new java.util.Date());
		w_dodat.setValue(new String());
		w_mjesec.setValue(new Integer(0));
		w_koef.setValue(new Double(0));

		JLabel l_tipcije = new JLabel("Tip cijene");
		JLabel l_sezobj = new JLabel("Sezonski objekt ?");
		JLabel l_oddat = new JLabel("Početak važenja");
		JLabel l_dodat = new JLabel("Kraj važenja");
		JLabel l_mjesec = new JLabel("Mjesec");
		JLabel l_koef = new JLabel("Koeficijent");

		l_tipcije.setLabelFor(w_tipcije);
		l_sezobj.setLabelFor(bsezobj);
		l_oddat.setLabelFor(w_oddat);
		l_dodat.setLabelFor(w_dodat);
		l_mjesec.setLabelFor(w_mjesec);
		l_koef.setLabelFor(w_koef);

		w_tipcije.setToolTipText("Tip cijene");  
		bsezobj.setToolTipText("Vrsta objekta standardni/sezonski");  
		w_oddat.setToolTipText("Datum početka važenja koeficijenta");  
		w_dodat.setToolTipText("Datum kraja ili prazno"); 
		w_mjesec.setToolTipText("Mjesec"); 
		w_koef.setToolTipText("Koeficijent");  

		w_tipcije.setColumns(3);  
		w_oddat.setColumns(8);  
		w_dodat.setColumns(8);  
		w_mjesec.setColumns(2);  
		w_koef.setColumns(5);  
		
		// These four fields hold the row's key, and upd_data reads them back for its WHERE clause,
		// so only w_dodat and w_koef are editable.
		w_tipcije.setEnabled(false);  
		bsezobj.setEnabled(false);  
		w_oddat.setEnabled(false);  
		w_mjesec.setEnabled(false);
		
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker()); 
		
		// FORM LAYOUT  ===========================================
		JPanel textControlsPane = new JPanel();

		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_H);

	    wok.addActionListener(new ActionListener() {
	        public void actionPerformed(ActionEvent e) {
	        	poruka.setText(" ");
	        	// A validation failure leaves its message in poruka and returns before autocommit
	        	// is touched.
	        	if (!ctrl_flds() ) return;
				// With autocommit off, the update becomes visible only on the commit below. Any
				// failure, including a false result from upd_data, ends up in the rollback branch.
				try {
		        	// Transaction start
		    		con.setAutoCommit(false);
		    		// update coefficient
		    		if (!upd_data()) throw new Exception(werrmsg);
					// transaction commit
					con.commit();
					// refresh parent data
					try {
			        	parent.pomrefresh();
					} catch (Exception e1){}
				} catch (Exception sqle) {
					try {
						// Rollback also restores autocommit and shows the error. Anything thrown
						// here is ignored.
						con.rollback();
						con.setAutoCommit(true);
						System.out.println("rollback");
						Fun.ErrDialog(null, sqle.getLocalizedMessage());
					} catch (Exception e1){}
				}
				try {
					// Autocommit is restored on every path, so the shared connection is back in
					// its default mode for the next OK.
					con.setAutoCommit(true);
				} catch (Exception e1){}  
	        }
	    });
		
	    wcancel.addActionListener(new ActionListener() {
	        public void actionPerformed(ActionEvent e) {
	        	clear_data();
	        }
	    });
	    
	    wizlaz.addActionListener(new ActionListener() {
	        public void actionPerformed(ActionEvent e) {
	    		// Hiding the frame and then dispatching WINDOW_CLOSING runs the same cleanup as
	    		// the title-bar close: close con, call pomrefresh, dispose.
	    		javax.swing.SwingUtilities.invokeLater(new Runnable() {
	    		    public void run() {
	    				frame.setVisible(false);
	    				frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
	    		    }
	    		});
	        }
	    });
	    
	    whelp.addActionListener(new ActionListener() {
	        public void actionPerformed(ActionEvent evt)    {
	        	// The help file path is helpDirectory plus the program name; for example,
	        	// "/opt/help" gives "/opt/help/Fu02p05_2.pdf".
	        	String[] ppp = new String[]{helpDirectory+"/"+w_prghelp+".pdf"};
	        	try{
	        		Fun.run(ppp);
	        	} catch (Exception e){e.printStackTrace();};
	        }
	    });
	    
	    JPanel por = new JPanel();
	    por.setLayout(new GridLayout());
	    por.add(poruka);
	    por.setPreferredSize(new Dimension(590,20));

		// form layout fields
		String[] constraints = { 
			    "l_tipcije.top=form.top+20","l_tipcije.left=form.left+20","w_tipcije.vcenter=l_tipcije.vcenter","w_tipcije.left=bsezobj.left"
			  , "l_sezobj.top=l_tipcije.bottom+12","l_sezobj.left=l_tipcije.left","bsezobj.vcenter=l_sezobj.vcenter","bsezobj.left=l_sezobj.right+8"
			  , "l_oddat.top=l_sezobj.bottom+12","l_oddat.left=l_tipcije.left","w_oddat.vcenter=l_oddat.vcenter","w_oddat.left=w_tipcije.left"
			  , "l_dodat.top=l_oddat.bottom+12","l_dodat.left=l_tipcije.left","w_dodat.vcenter=l_dodat.vcenter","w_dodat.left=w_tipcije.left"
			  , "l_mjesec.top=l_dodat.bottom+12","l_mjesec.left=l_tipcije.left","w_mjesec.vcenter=l_mjesec.vcenter","w_mjesec.left=w_tipcije.left"
			  , "l_koef.top=l_mjesec.bottom+12","l_koef.left=l_tipcije.left","w_koef.vcenter=l_koef.vcenter","w_koef.left=w_tipcije.left"
			  , "por.bottom=wcancel.top-4", "por.hcenter=form.hcenter"
			  , "wok.bottom=form.bottom-8","wok.right=wcancel.left-4"
			  , "wcancel.bottom=wok.bottom","wcancel.top=wok.top","wcancel.right=form.hcenter-2"
			  , "wizlaz.bottom=wok.bottom","wizlaz.top=wok.top","wizlaz.left=wcancel.right+4"
			  , "whelp.bottom=wok.bottom","whelp.top=wok.top","whelp.left=wizlaz.right+4"
		};

		// The constraints name components by the strings later passed to add. Each label sits 12
		// pixels below the one before, every field lines up with bsezobj, which is 8 right of its
		// label, and the button row is anchored to the bottom, with wcancel ending 2 pixels left
		// of the horizontal centre.
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false); // draw bounding lines

		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));

		// add the components to the  controller
		textControlsPane.add("l_tipcije", l_tipcije);
		// Each name here must match a name used in the constraints array, or the layout cannot
		// place that component.
		textControlsPane.add("w_tipcije", w_tipcije);
		textControlsPane.add("l_sezobj", l_sezobj);
		textControlsPane.add("bsezobj", bsezobj);
		textControlsPane.add("l_oddat", l_oddat);
		textControlsPane.add("w_oddat", w_oddat);
		textControlsPane.add("l_dodat", l_dodat);
		textControlsPane.add("w_dodat", w_dodat);
		textControlsPane.add("l_mjesec", l_mjesec);
		textControlsPane.add("w_mjesec", w_mjesec);
		textControlsPane.add("l_koef", l_koef);
		textControlsPane.add("w_koef", w_koef);
		textControlsPane.add("por", por);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);

		// ========================= END OF FORM LAYOUT
		this.setContentPane(textControlsPane);
		
	    // load the selected record
	    javax.swing.SwingUtilities.invokeLater(new Runnable() {
		    // Runs after the constructor has finished, on the event thread, so the form is
		    // complete before the row is loaded and focus moves to the coefficient.
		    public void run() {
	    		popuni_polja();
				w_koef.requestFocusInWindow();
		    }
		});
	}

	/// funkcije
	// -----------------------------------------------------------------
	private boolean clear_data() {
		// Resets only the two editable fields. The key fields keep the loaded row, so a later OK
		// still targets the same record.
		w_dodat.setValue(new String());
		w_koef.setValue(new Double(0));
		w_koef.requestFocusInWindow();
		return true;
	}
	
	// -----------------------------------------------------------------
	private void protect_flds() {
		// Called after a successful update, which leaves the form read-only. The buttons stay
		// enabled, so another OK writes the same values again.
		w_dodat.setEnabled(false);
		w_koef.setEnabled(false);
	}

	// -----------------------------------------------------------------
	private boolean ctrl_flds() {
		// kontrole datuma
			String dod = w_dodat.getText();
			// The blank mask text means no end date and passes. Any other text must parse with
			// dateFormat, and a null from Str2Date marks it as invalid.
			if (dod.compareTo("  /  /    ") != 0) {
				if (Fun.Str2Date(dod, dateFormat) == null) {
					w_dodat.requestFocus();
					poruka.setText("Format datuma nije ispravan !");
					return false;
				}
			}
		return true;
	}

	// -----------------------------------------------------------------
	private void popuni_polja() {
		try {
			// sezobj is written into the SQL as the literal 1 or 0 taken from p_sezobj, while the
			// other four keys are bound parameters.
			String sql = 
			  "select " + 
			  "       tipcije, "+ 
			  "       sezobj , "+
			  "       oddat  , "+
			  "       dodat  , "+
			  "       mjesec , "+
			  "       koef    "+
			  "from tfaktor  " +
			  "where " +
			  "     poduzece = ? and "+
			  "tipcije  = ? and " +
			  "sezobj   = " + (p_sezobj.compareTo("1")== 0 ? 1 : 0)+ " and " +
			  "oddat    = ? " + " and " + // date
			  "mjesec   = ? " ;
			
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Fun.Str2Int(p_poduzece));
			stmt_read.setString(2, p_tipcije.trim());
			// If p_oddat does not parse, getTime is called on null. The catch below then reports
			// that error in a dialog and the form keeps its placeholders.
			stmt_read.setDate(3, new java.sql.Date(Fun.Str2Date(p_oddat, dateFormat).getTime()));
			stmt_read.setInt(4, Fun.Str2Int(p_mjesec.trim()));
			
			ResultSet rs = stmt_read.executeQuery();
			// Only the first matching row is read. If nothing matches, the fields keep their
			// placeholder values without any message.
			if (rs.next()) {
				w_tipcije.setValue(Fun.myGetString(rs,"tipcije").trim());
				int sez = Fun.myGetInt(rs,"sezobj"); 
				if (sez == 1) bsezobj.setSelected(true);
				else bsezobj.setSelected(false);
				w_oddat.setValue(Fun.myGetDate(rs, "oddat"));
				java.util.Date dod = Fun.myGetDate(rs, "dodat");
				// A null end date leaves w_dodat showing its blank mask, which upd_data writes
				// back as SQL NULL.
				if (dod != null) {
					w_dodat.setValue(Fun.FormatDate(dod,dateFormat));
				}
				w_mjesec.setValue(new Integer(Fun.myGetInt(rs,"mjesec")));
				w_koef.setValue(new Double(Fun.myGetDouble(rs,"koef")));
			}
		    rs.close();
		    stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			Fun.ErrDialog(null, sqle.getLocalizedMessage());  
		}
	}

	// -----------------------------------------------------------------
	private boolean upd_data() {
		try {
			// The key values come from the form fields that popuni_polja filled, not from the p_
			// parameters. That includes sezobj, taken from the checkbox.
			PreparedStatement stmt = con.prepareStatement(
					"update tfaktor set" +
					"  koef  = ?," +
					"  dodat = ?  " +
					" where " +
					"      poduzece= ? and "+
					"      tipcije = ? and "+
					"      sezobj  = ? and "+
					"      oddat   = ? and "+
					"      mjesec  = ?" 
					);
			// koef
			stmt.setDouble(1, MyDouble.parseDouble(w_koef.getText().trim()));
			// dodat			
			java.util.Date ldatdo;
			// Blank or unparsable text gives null here, and null is stored as SQL NULL, meaning no
			// end date. ctrl_flds has already rejected bad non-blank text.
			try {
				ldatdo = Fun.Str2Date(w_dodat.getText(), dateFormat);
			} catch (Exception e) {
				ldatdo = null; 
			}
			if (ldatdo != null) {
				stmt.setDate (2, new java.sql.Date(ldatdo.getTime()));
			} else {
				stmt.setNull (2, java.sql.Types.DATE);
			};
	        // where condition
			stmt.setInt(3, Fun.Str2Int(p_poduzece));
			Fun.safeSetString(stmt, 4, w_tipcije.getText().trim(),3);
			stmt.setInt(5, bsezobj.isSelected() ? 1 : 0);
			// w_oddat's text is parsed with the same dateFormat its SimpleDateFormat displays, so
			// the round trip matches the loaded date.
			stmt.setDate (6, new java.sql.Date(Fun.Str2Date(w_oddat.getText(),dateFormat).getTime()));
			stmt.setInt(7, Fun.Str2Int(w_mjesec.getText().trim()));
			
			// The number of rows changed is not checked, so an update that matches no row still
			// counts as success.
			stmt.executeUpdate();
			stmt.close();
			// Only reached when executeUpdate did not throw. A failure skips it, so the fields
			// stay editable for another try.
			protect_flds();
			poruka.setText("Podaci ažurirani");
			return true; 
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			werrmsg = sqle.getLocalizedMessage();
			return false; 
		}
	}
	// main
	public static void main(String[] args, Fu02p05 prnt) {

		// Not a JVM entry point, because of the extra parent parameter. The caller passes its own
		// args and itself to create and show the window.
		Fu02p05_2 frm = new Fu02p05_2(args, prnt);
		frm.setVisible(true);
	}
}
