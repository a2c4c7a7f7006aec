/*
 * Shows one street record, chosen by the code in args[7], in read-only fields and deletes it from
 * tulican when OK is pressed. The constructor loads settings through IniXml, opens the JDBC
 * connection kept in con, builds the form, fills it with popuni_polja and then locks it with
 * protect_flds. On OK, ctrl_flds counts the tobjektn rows that use the street, and only when there
 * are none does del_data run inside a manual transaction that is committed or rolled back. Closing
 * the window refreshes the parent list and closes con.
 */
package hr.obradex.fu.fu11p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tnaselje_Combo;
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
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Fu11p01_3 extends MyJFrame {

	// --- Help
	public String w_prghelp = "Fu11p01_3";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	// -----------------------------------------------
	public Connection con;
	public int wbrojac = 0;
	// Linijska polja
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String p_sifra = "";
	JLabel poruka;
	Fu11p01 parent;
	Fu11p01_3 frame;
	String werrmsg = "";
	JFormattedTextField w_sifuli;
	JFormattedTextField w_nazuli;
	JFormattedTextField w_sifnas;
	JFormattedTextField w_naznas;
	JFormattedTextField w_opcina;
	Tnaselje_Combo Csifnas;

	/**
	 * args must hold at least eight entries, read by position; args[7] is the street code and is
	 * later parsed as an int, so a non-numeric value throws a NumberFormatException out of the
	 * constructor.
	 */
	public Fu11p01_3(String[] args, Fu11p01 prnt) {
		super.setTitle("Brisanje ulica");
		frame = this;
		parent = prnt;
		// -----------------------------------------dohvati sifru poduzeca -------
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		p_sifra = args[7];
		   // A failure to load the settings is only printed, and each option below is then read
		   // with "N/A" passed as its default.
		   try { IniXml.IniXml();}
		   catch (Exception ep) {
			   ep.printStackTrace();
		   }	
		   helpDirectory      = IniXml.opcije.get("helpDirectory","N/A");
		   databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		   pdfDirectory          = IniXml.opcije.get("pdfDirectory","N/A");
		   acrobatpath           = IniXml.opcije.get("acrobatpath","N/A");

		   dbDriver = IniXml.opcije.get("dbDriver","N/A");
		   dbUrl = IniXml.opcije.get("dbUrl","N/A");
		   dbUser = IniXml.opcije.get("dbUser","N/A");
		   dbPassword = IniXml.opcije.get("dbPassword","N/A");
		// ---- spoji bazu
		try {
			 String databaseDriverName   = dbDriver;
			 // The driver class is loaded by name before connecting; if that or the connection
			 // fails, con stays null, and each later use of con sits inside a try that catches the
			 // resulting exception.
			 Class.forName(databaseDriverName).newInstance();
			 con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}		
		// ------ kraj spajanja
		// ---- pozovi metodu za zatvranje framea
		addWindowListener(new WindowAdapter() {
			// The parent list is refreshed and this window's connection closed when the window
			// closes; any error there is swallowed so closing is never blocked.
			public void windowClosing(WindowEvent e) {
				try {
					// Each step has its own try, so a failure in the parent refresh does not stop
					// the connection from being closed.
					parent.pomrefresh();
				} catch (Exception ex) {
				}
				try {
					con.close();
				} catch (Exception ex) {
				}
			}
		});
		// ----------
		setSize(550, 200);
		Fun.center(this);
		// ----------------------------------  kreiraj formu ----------
		NumberFormat f_sifra = new DecimalFormat("##0");
		NumberFormat fn5 = new DecimalFormat("####0");
		MaskFormatter f_naziv = null;
		try {
			// Thirty '*' characters, each accepting any character, so the street name field holds
			// at most 30 characters; if the mask fails, f_naziv stays null.
			f_naziv = new MaskFormatter("******************************");
		} catch (java.text.ParseException exc) {
		}
		w_sifuli = new JFormattedTextField(f_sifra);
		w_nazuli = new JFormattedTextField(f_naziv);
		w_sifnas = new JFormattedTextField(fn5);
		Csifnas = new Tnaselje_Combo(w_sifnas, 15, p_poduzece);
		// --- inicijaliziraj
		w_sifuli.setValue(new Integer(Integer.parseInt(p_sifra)));
		w_sifuli.setEnabled(false);
		w_nazuli.setValue(new String());
		w_sifnas.setValue(new Integer(0));
		// Kreiraj labele
		JLabel l_sifuli = new JLabel(Fun.Convert("[ifra ulice"));
		JLabel l_nazuli = new JLabel(Fun.Convert("Naziv ulice"));
		JLabel l_sifnas = new JLabel(Fun.Convert("[ifra naselja"));
		// kreiraj bindinge
		l_sifuli.setLabelFor(w_sifuli);
		l_nazuli.setLabelFor(w_nazuli);
		l_sifnas.setLabelFor(w_sifnas);
		// kreiraj tooltip
		w_sifuli.setToolTipText(Fun.Convert("\u0160ifra naselja"));
		w_nazuli.setToolTipText(Fun.Convert("Naziv naselja"));
		// postavi velicinu prikaznim poljima
		w_sifuli.setColumns(3);
		w_nazuli.setColumns(35);
		w_sifnas.setColumns(3);
		// popuni polja
		popuni_polja();
		protect_flds();
		// ----ostale komponente
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
		// ------ kreiraj buttons
		JPanel textControlsPane = new JPanel();
		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		// postavi mnemonice
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_H);
		// ------
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				// ---- provjera
				if (ctrl_flds()) {
					try {
						// Auto-commit is switched off so the delete can be undone by the rollback
						// in the catch below.
						con.setAutoCommit(false);
						// del_data catches its own exceptions and returns false, so a failed
						// delete is raised here to reach the rollback branch.
						if (!del_data()) {
							throw new SQLException("Brisanje nije uspjelo");
						}
						con.commit();
						// The parent list is refreshed only after a successful commit.
						parent.pomrefresh();
					} catch (Exception sqle) {
						try {
							con.rollback();
							con.setAutoCommit(true);
							System.out.println("rollback");
							Fun.ErrDialog(null, sqle.getLocalizedMessage());
						} catch (Exception ep) {
						}
					}
					try {
						// Runs on both the success path and the rollback path, so the connection
						// always returns to auto-commit mode.
						con.setAutoCommit(true);
					} catch (Exception ep) {
					}
				} else {
					// Reached when ctrl_flds returns false, meaning at least one tobjektn row
					// still references this street code.
					poruka.setText(Fun.Convert("Ulica se ne smije brisati, postoje objekti koje imaju pridru\u017eenu ovu ulicu"));
				}

			}
		});
		// ----
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clear_data();
			}
		});
		// ----------
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				javax.swing.SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						// The frame is hidden, then sent WINDOW_CLOSING so that the windowClosing
						// listener refreshes the parent and closes con; invokeLater runs this
						// after the current button event finishes.
						frame.setVisible(false);
						frame.dispatchEvent(new WindowEvent(frame,
								WindowEvent.WINDOW_CLOSING));						
					}
				});
			}
		});		
	    // ---- help --- otvori pdf s uputama
	    whelp.addActionListener(
	      new ActionListener(){
	      public void actionPerformed(ActionEvent event){
	          // The path is helpDirectory + "/" + w_prghelp + ".pdf"; for example, "/help" gives
	          // "/help/Fu11p01_3.pdf".
	          String[] ppp ={ helpDirectory+"/"+w_prghelp+".pdf" };
	        try {
	          Fun.run(ppp);
	        }
	        catch (Exception ex) { 
	                  ex.printStackTrace();
	        }
	      }
	    }); 
		// ----------
		wok.requestFocusInWindow();
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));
		// Each entry ties one edge or centre of a component to another component or to the form
		// with a pixel offset; the names must match the keys used in the textControlsPane.add
		// calls below.
		String[] constraints = {
				"l_sifuli.top=form.top+20",
				"l_sifuli.left=form.left+20",
				"w_sifuli.vcenter=l_sifuli.vcenter",
				"w_sifuli.left=l_sifuli.right+20",
				"l_nazuli.top=l_sifuli.bottom+12",
				"l_nazuli.left=l_sifuli.left",
				"w_nazuli.vcenter=l_nazuli.vcenter",
				"w_nazuli.left=w_sifuli.left",
				"l_sifnas.left=l_nazuli.left",
				"l_sifnas.top=l_nazuli.bottom+12",
				"w_sifnas.left=w_nazuli.left",
				"w_sifnas.vcenter=l_sifnas.vcenter",
				"Csifnas.left=w_sifuli.right+10",
				"Csifnas.vcenter=l_sifnas.vcenter",

				"por.bottom=wcancel.top-4",
				"por.hcenter=form.hcenter",
				"wok.bottom=form.bottom-8",
				"wok.right=wcancel.left-4",
				"wcancel.bottom=wok.bottom",
				"wcancel.top=wok.top",
				"wcancel.right=form.hcenter-2", 
				"wizlaz.bottom=wok.bottom",
				"wizlaz.top=wok.top",
				"wizlaz.left=wcancel.right+4", 
				"whelp.bottom=wok.bottom",
				"whelp.top=wok.top",
				"whelp.left=wizlaz.right+4"

		};
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));
		textControlsPane.add("l_sifuli", l_sifuli);
		textControlsPane.add("w_sifuli", w_sifuli);
		textControlsPane.add("l_nazuli", l_nazuli);
		textControlsPane.add("w_nazuli", w_nazuli);
		textControlsPane.add("l_sifnas", l_sifnas);
		textControlsPane.add("w_sifnas", w_sifnas);
		textControlsPane.add("Csifnas", Csifnas);
		textControlsPane.add("por", por);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);
		setContentPane(textControlsPane);
	}

	/**
	 * Only the street name is reset; the field is disabled by protect_flds, and the method returns
	 * true in every case.
	 */
	private boolean clear_data() {
		w_nazuli.setValue(new String());
		return true;
	}

	// ----------------------
	private void protect_flds() {
		w_nazuli.setEnabled(false);
		w_sifnas.setEnabled(false);
		Csifnas.getComponent(0).setEnabled(false);
	}
	// ----------------------

	private void popuni_polja() {
		try {
			// Inner joins through tnaselje to topcine, so a street whose settlement or
			// municipality row is missing returns no row, and the fields keep their initial empty
			// name and 0.
			String sql = "select t1.sifra_ulice  "
					+ ",        t1.naziv_ulice  "
					+ ",        t1.sifra_naselja"
					+ ",        t2.naziv_naselja"
					+ ",        t2.sifra_opcine "
					+ ",        t3.nazopc           from tulican  t1,          tnaselje t2,          topcine  t3     where t1.sifra_naselja = t2.sifra_naselja    and t2.sifra_opcine  = t3.sifopc           and t1.sifra_ulice   = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_sifra.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				// Only the street name and settlement code are shown; the other selected columns
				// are not read.
				w_nazuli.setValue(Fun.myGetString(rs, "naziv_ulice"));
				w_sifnas.setValue(Fun.myGetInt(rs, "sifra_naselja"));
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			Fun.ErrDialog(null, sqle.getLocalizedMessage());
		}
	}

	private boolean del_data() {
		try {
			PreparedStatement stmt = con
					.prepareStatement("delete from tulican where sifra_ulice = ?");
			// The key is taken from the disabled w_sifuli text rather than from p_sifra; any
			// exception is printed and turned into a false result, which the OK handler converts
			// into a rollback.
			stmt.setInt(1, Integer.parseInt(w_sifuli.getText().trim()));
			stmt.executeUpdate();
			stmt.close();
			protect_flds();
			poruka.setText("Podaci obrisani");
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}

	/**
	 * Returns true when deletion may proceed, that is, when the tobjektn count for this street is
	 * 0; a count of 3, for example, gives false and the blocking message.
	 */
	private boolean ctrl_flds() {
		String sqlstr = "";
		double broj = 0d;
		try {
			sqlstr =  " SELECT count(*)       "
				   + "FROM tobjektn       "
				   + "WHERE sifra_ulice = ?" ;
			PreparedStatement st = con.prepareStatement(sqlstr);
			st.setInt(1, Integer.parseInt(w_sifuli.getText().trim()));
			ResultSet rs = st.executeQuery();
			// count(*) with no GROUP BY always yields exactly one row, so the result of next()
			// needs no check.
			rs.next();
			broj = Fun.myGetInt(rs, 1);
			rs.close();
			st.close();
			if (broj > 0) {
				return false; 
			} else {
				return true;
			}
		} catch (SQLException e) {
			e.printStackTrace();
			System.out.println(sqlstr);
			System.out.println(e.getErrorCode());
			System.out.println(e.getSQLState());
			System.out.println(sqlstr);
			return true;
		}
	}

	/** Create the GUI and show it. */
	public static void main(String[] args, Fu11p01 prnt) {
		// ------- instanciraj
		Fu11p01_3 frm = new Fu11p01_3(args,prnt);
		// --------------------------
		frm.setVisible(true);
	}

}
