/*
 * Shows one stored contribution amount for a company, hour type and contribution code, read-only,
 * and deletes that row from tdopsat_ug when OK is pressed. main copies the first seven arguments
 * and the connection settings into static fields and opens the shared static connection. It then
 * builds the frame, whose constructor takes the hour type and contribution codes from arguments 7
 * and 8 and loads the amount. OK runs ctrl_all, which checks the codes against tvrsat_ug and
 * tdoprino, then runs ins_data inside a transaction and asks Ug09p02 to refresh. The static fields
 * and connection must be set before the constructor runs, because it queries at once.
 */
package hr.obradex.ug.ug09p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tdoprino_Combo;
import hr.obradex.util.Tvrsat_ComboUg;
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
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;


/**
 * Delete screen for one tdopsat_ug row; each button gets its own anonymous listener, so the
 * class-level actionPerformed is left empty.
 */
public class Ug09p02_3 extends MyJFrame implements ActionListener {
	
	private NumberFormat cijeli_brojevi;

	public static String w_prghelp = "Ug09p02_3";
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	/**
	 * One connection shared by every query in the class; main opens it and the window-closing
	 * handler closes it.
	 */
	public static Connection con;
	
	/**
	 * Default "0" values that main replaces with args[0] to args[6]; p_poduzece is the company key
	 * in every query.
	 */
	public static String p_poduzece = "0";
	public static String p_nivo    = "0";
	public static String p_skladiste= "0";
	public static String p_trgovina= "0";
	public static String p_godina= "0";
	public static String p_status= "0";
	public static String p_operater= "";
	
	/**
	 * Status line: darker green after a successful delete, red for validation or lookup messages.
	 */
	JLabel poruka;
	public String werrmsg = "";
	
	public JFormattedTextField w_sifdop    = null;
	public JFormattedTextField w_sifvrsat    = null;
	public JFormattedTextField w_razlika    = null;
	
	public Ug09p02_3(final String[] args) {
		super.setTitle("Brisanje doprinosa po satima");
		setSize(550, 240);
		Fun.center(this);

		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);

		// The pattern has no grouping, so code 1234 shows as "1234", and getText passes that same
		// string as a query parameter.
		final DecimalFormat f_sifdop= new DecimalFormat("##0");
		// Shows three decimals, so 12.5 appears as "12.500".
		final DecimalFormat f_razlika= new DecimalFormat("##0.000");
		
		w_sifdop    = new JFormattedTextField(f_sifdop);
		w_sifvrsat    = new JFormattedTextField(f_sifdop);
		w_razlika    = new JFormattedTextField(f_razlika);
		
		w_sifdop.setValue(new Integer(0));
		w_sifvrsat.setValue(new Integer(0));
		w_razlika.setValue(new Double(0.000));
		
		// Both combos get the code fields and p_poduzece, so the company must already be set by
		// main.
		Tvrsat_ComboUg Cvrsat   = new Tvrsat_ComboUg(w_sifvrsat,25,p_poduzece);
		Tdoprino_Combo Cdoprino = new Tdoprino_Combo(w_sifdop,25,p_poduzece);
		
		final JLabel l_sifdop= new JLabel(Fun.Convert("Šifra doprinosa"));
		final JLabel l_sifvrsat= new JLabel(Fun.Convert("Vrsta sati "));
		final JLabel l_razlika= new JLabel(Fun.Convert("Iznos doprinosa"));
		
		l_sifdop.setLabelFor(w_sifdop);
		l_sifvrsat.setLabelFor(w_sifvrsat);
		l_razlika.setLabelFor(w_razlika);

		w_sifdop.setToolTipText(Fun.Convert("Šifra doprinosa"));
		w_sifvrsat.setToolTipText(Fun.Convert("Vrsta sati"));
		w_razlika.setToolTipText(Fun.Convert("Isnos doprinosa"));

		// The row key comes from arguments 7 and 8, so at least nine arguments are needed; a
		// non-numeric value throws NumberFormatException out of the constructor.
		w_sifvrsat.setValue(new Integer (Integer.parseInt(args[7])));
		w_sifdop.setValue(new Integer (Integer.parseInt(args[8])));

		try {
			String sql;

			// Reads the amount for exactly the key shown in the fields; the fields are filled
			// above before their text is bound here.
			sql = " select "         + "t1.poduzece "
												+ ", t1.sifvrsat "
												+ ", t1.sifdop   "
												+ ", t1.razlika      "
												 + "from tdopsat_ug t1 where "
												+ "               t1.poduzece = ? "
												+ " and   t1.sifvrsat = ? "
												+ " and   t1.sifdop   = ? "
												+ " order by t1.poduzece,t1.sifdop";
			
			final PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			stmt_read.setString(2, w_sifvrsat.getText());
			stmt_read.setString(3, w_sifdop.getText());
			ResultSet rs;
			
			rs = stmt_read.executeQuery();
			// Only the first matching row is used; with no match the amount stays at its 0.000
			// default.
			if ( rs.next() ) {
				w_razlika.setValue(new Double(rs.getDouble("razlika")));
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Podaci misteriozno nestali !!!)) "));
			}
			
			rs.close();
			stmt_read.close();

		} catch( Exception sqle ) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage());
		}
		
		// All inputs are locked and the first child of each combo is disabled, so the user can
		// only confirm or clear the key read from the arguments.
		w_sifdop.setEditable(false);
		w_sifvrsat.setEditable(false);
		w_razlika.setEditable(false);
		Cvrsat.getComponent(0).setEnabled(false);
		Cdoprino.getComponent(0).setEnabled(false);
		
		w_sifdop.setColumns(2);
		w_sifvrsat.setColumns(2);
		w_razlika.setColumns(4);
		w_sifvrsat.requestFocus();
		
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
		
		JPanel textControlsPane = new JPanel();
		final JButton wok = new JButton("OK");
		final JButton wcancel = new JButton(Fun.Convert("Clear"));
		final JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);

		// Validates first; only if ctrl_all passes does it delete, commit and refresh.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				poruka.setText(" ");

				if (ctrl_all()) {
					try {
						// Turning off auto-commit makes the delete and the commit one unit; a
						// false result from ins_data is turned into an exception so that the catch
						// rolls back.
						con.setAutoCommit(false);
						if (!ins_data()) {
							throw new Exception(" Greska kod dodavanja !!");
						}
						con.commit();
						// Disabling OK after a commit prevents the same delete from being sent
						// twice from this frame.
						wok.setEnabled(false);
					} catch (final Exception sqle) {
						try {
							con.rollback();
							con.setAutoCommit(true);
							System.out.println("rollback");
							Fun.ErrDialog(null,sqle.getLocalizedMessage());
						} catch (final Exception e1) { /* empty */}
					}

					// Runs after both success and rollback, so the shared connection is always
					// back in auto-commit mode for later queries.
					try {
						con.setAutoCommit(true);
					} catch (final Exception e1) { /* empty */
					}
					
					// Called whenever validation passed, even if the delete was rolled back.
					Ug09p02.pomrefresh();
				}
			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				clear_data();
			}
		});

		whelp.addActionListener(new ActionListener() {

			public void actionPerformed(final ActionEvent event) {
				// Help file path is the help directory plus the program name, e.g. "/help" gives
				// "/help/Ug09p02_3.pdf".
				final String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
				try {
					Fun.run(ppp);
				} catch (final Exception e) {
					e.printStackTrace();
				}
			}
		});

		final JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));
		
		// Each constraint attaches one edge of a named component to the form or to another
		// component; the names must match the keys passed to add below.
		final String[] constraints = new String[] {
				"l_sifvrsat.top=form.top+30",      "l_sifvrsat.left=form.left+20",
				"w_sifvrsat.top=l_sifvrsat.top",   "w_sifvrsat.left=l_razlika.right+20",
				"Cvrsat.top=l_sifvrsat.top",       "Cvrsat.left=w_razlika.right+20",
				"l_sifdop.top=l_sifvrsat.bottom+10",     "l_sifdop.left=form.left+20",
				"w_sifdop.top=l_sifdop.top",       "w_sifdop.left=l_razlika.right+20",
				"Cdoprino.top=l_sifdop.top",       "Cdoprino.left=w_razlika.right+20",
				"l_razlika.top=l_sifdop.bottom+10",    "l_razlika.left=form.left+20",
				"w_razlika.top=l_razlika.top",    "w_razlika.left=l_razlika.right+20",
				"por.bottom=wcancel.top-4",        "por.hcenter=form.hcenter",
				"wok.bottom=form.bottom-8",        "wok.right=form.hcenter-20",
				"wcancel.bottom=wok.bottom",       "wcancel.top=wok.top",     "wcancel.left=wok.right+4",
				"whelp.bottom=wcancel.bottom",     "whelp.top=wcancel.top",   "whelp.left=wcancel.right+4" };
		
		final XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));

		// The string keys tie each component to its entries in the constraint list.
		textControlsPane.add("l_sifvrsat", l_sifvrsat);
		textControlsPane.add("w_sifvrsat", w_sifvrsat);
		textControlsPane.add("l_sifdop", l_sifdop);
		textControlsPane.add("w_sifdop", w_sifdop);
		textControlsPane.add("l_razlika", l_razlika);
		textControlsPane.add("w_razlika", w_razlika);
		
		textControlsPane.add("Cvrsat", Cvrsat);
		textControlsPane.add("Cdoprino", Cdoprino);
		
		textControlsPane.add("por", por);
		textControlsPane.add("wcancel", wcancel);

		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);

		setContentPane(textControlsPane);

	}

	/**
	 * Does nothing; each button has its own listener.
	 * 
	 * @param e
	 *            The Current ActionEvent
	 */

	public void actionPerformed(final ActionEvent e) {
	
	}

	
	
	
	
	
	/**
	 * Resets all three fields to zero. Because the contribution code becomes 0, a later OK stops
	 * in ctrl_all with the required-code message.
	 */
	private boolean clear_data(){
				
		w_sifdop.setValue(new Integer(0));
		w_sifvrsat.setValue(new Integer(0));
		w_razlika.setValue(new Double(0.000));
		
		w_sifvrsat.requestFocus();

		return (true);
	}

	/**
	 * Returns false at the first failed check and leaves the focus and a message for the user: the
	 * contribution code must be non-zero, the hour type must exist in tvrsat_ug, and the code must
	 * exist in tdoprino, all for the current company.
	 */
	private boolean ctrl_all() {
		
		// The field text is parsed as an integer, so an empty field would throw here rather than
		// return false.
		if ( Integer.parseInt(w_sifdop.getText().trim()) == 0){
			w_sifdop.requestFocus();
			poruka.setText(Fun.Convert("Unos šifre doprinosa je obavezan ! "));
			return(false);
		}
		
		// Only the existence of a row matters, so select * is read no further than rs.next().
		try {
			String sql = "select * from tvrsat_ug where "
						 +"      poduzece = ? "
												 + " and  sifvrsat = ? ";
			
			final PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			stmt_read.setString(2, w_sifvrsat.getText());
			ResultSet rs;
			
			rs = stmt_read.executeQuery();
			if ( rs.next() ) {
				//OK
			} else {
				w_sifdop.requestFocus();
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Doprinos ne postoji ! "));
				rs.close();
				stmt_read.close();
				return(false);
			}
		} catch( Exception sqle ) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage());
		}
		
		// Same existence test for the contribution code, keyed by company and code.
		try {
			String sql;

			sql = "select * from tdoprino where "
						+"      poduzece = ? "
												 + " and  sifdop   = ? ";
			
			
			final PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			stmt_read.setString(2, w_sifdop.getText());
			ResultSet rs;
			
			rs = stmt_read.executeQuery();
			if ( rs.next() ) {
				//OK
			} else {
				w_sifdop.requestFocus();
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Doprinos ne postoji ! "));
				rs.close();
				stmt_read.close();
				return(false);
			}
			
			rs.close();
			stmt_read.close();

		} catch( Exception sqle ) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage());
		}
		
		return (true);
	}
  
	
	/**
	 * Deletes the row keyed by company, hour type and contribution code, and sets the success
	 * message; it returns false only when the statement throws.
	 */
	private boolean ins_data(){
		
		try {
			
			final PreparedStatement stmt = con.prepareStatement(
					 "delete from tdopsat_ug    where "
					+"      poduzece = ? "
					+ " and  sifvrsat = ? "
					+ " and  sifdop   = ? ");
			stmt.setString(1, p_poduzece);
			stmt.setString(2, w_sifvrsat.getText());
			stmt.setString(3, w_sifdop.getText());
				
			// The affected-row count is not checked, so deleting zero rows still reports success.
			stmt.executeUpdate();
			stmt.close();
			
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci brisani !");

			return(true);
		}
		catch( final Exception sqle ) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage());
			return(false);
		}
	}
  
	/**
	 * Reads the settings, opens the database connection and shows the frame.
	 */
	public static void main(final String[] args) {
		// Arguments 0 to 6 fill the static context; arguments 7 and 8 are read later by the
		// constructor.
		p_poduzece = args[0];
		p_nivo	     = args[1];
		p_skladiste= args[2];
		p_trgovina = args[3];
		p_godina   = args[4];
		p_status   = args[5];
		p_operater = args[6];

		// If the settings cannot be loaded, the exception is printed and each lookup below falls
		// back to "N/A".
		try { IniXml.IniXml(); } catch (final Exception ep) { ep.printStackTrace(); }
		
		Ug09p02_3.helpDirectory  = IniXml.opcije.get("helpDirectory", "N/A");
		Ug09p02_3.databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");
		Ug09p02_3.pdfDirectory   = IniXml.opcije.get("pdfDirectory", "N/A");
		Ug09p02_3.acrobatpath    = IniXml.opcije.get("acrobatpath", "N/A");
		Ug09p02_3.dbDriver       = IniXml.opcije.get("dbDriver", "N/A");
		Ug09p02_3.dbUrl          = IniXml.opcije.get("dbUrl", "N/A");
		Ug09p02_3.dbUser         = IniXml.opcije.get("dbUser", "N/A");
		Ug09p02_3.dbPassword     = IniXml.opcije.get("dbPassword", "N/A");
		
		try {
			final String databaseDriverName = Ug09p02_3.dbDriver;

			// Loads the JDBC driver class named in the settings before DriverManager opens the
			// connection; on failure con stays null.
			Class.forName(databaseDriverName).newInstance();
			Ug09p02_3.con = DriverManager.getConnection(Ug09p02_3.dbUrl, Ug09p02_3.dbUser, Ug09p02_3.dbPassword);
			
		} catch (final Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Built only after con is assigned, because the constructor queries through it at once.
		final JFrame frame = new Ug09p02_3(args);
		// Closes the shared connection when the user closes the window.
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(final WindowEvent e) {
				try {
					con.close();
				} catch (final Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}

			}
		});

		frame.setVisible(true);
		
	}

	

}
