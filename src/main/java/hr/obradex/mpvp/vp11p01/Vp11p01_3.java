/*
 * A Swing window that shows one giro account row of a company from table tzirorac and deletes it
 * when OK is pressed. The row is picked by the company code and the account code passed in args.
 * The constructor reads settings through IniXml, opens a JDBC connection kept in con until the
 * window closes, and loads the row into three read-only fields. OK runs ctrl_all, then mje_orgjed,
 * which checks that the row exists and calls mjenjaj_indik to delete it inside one transaction;
 * after that the parent is refreshed and OK is disabled. Clear blanks the fields and makes them
 * editable, and errors go to the red poruka label or to a dialog through Greska.
 */
package hr.obradex.mpvp.vp11p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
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
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * The class-level actionPerformed is empty; each button gets its own anonymous listener in the
 * constructor instead.
 */
public class Vp11p01_3 extends MyJFrame implements ActionListener {

	
	
	// zajednicke varijable definirane van dialoga (ispod)
		private NumberFormat cijeli_brojevi; 

		/**
		 * Base name of the help PDF; Help opens helpDirectory + "/" + w_prghelp + ".pdf".
		 */
		public String w_prghelp = "Vp11p01_3";
		public String helpDirectory = ""; 
		public String databaseDirectory = ""; 
		public String sNameOfPdf = "";
		public String acrobatpath = "" ;
		public String pdfDirectory = "" ;
		
		/**
		 * Filled from IniXml options in the constructor; any key that is missing yields "N/A".
		 */
		public String dbDriver = ""; 
		public String dbUrl = ""; 
		public String dbUser = ""; 
		public String dbPassword = ""; 
	
		/**
		 * One connection shared by the constructor's read, mje_orgjed and mjenjaj_indik; only the
		 * windowClosing handler closes it.
		 */
		public Connection con;

		/**
		 * Context values copied from args[0..6]; of these, only w_poduzece is used in the SQL
		 * below.
		 */
		public String w_poduzece = "0";
		public String w_nivo = "0";
		public String w_skladiste = "0";
		public String w_trgovina = "0";
		public String w_godina = "0";
		public String w_status = "0";
		public String w_operater = "";

		/**
		 * Account code to show, taken from args[7]; 0 when it is absent or not a number.
		 */
		public int p_sifziro = 0;
		
		
		// zajednicke komponente na formi definirane van dialoga (ispod)
		protected JLabel poruka;
		public String werrmsg = "";
		
		// polja za unos
		public JFormattedTextField w_sifziro, w_opis, w_zirorac;
		
		// formu deklariraj kao globalnu
		public Vp11p01_3 f1;
		/**
		 * Owner window whose pomrefresh is called after OK.
		 */
		public Vp11p01 parent;

	
	
	
	/**
	 * args must hold at least seven entries (indexes 0 to 6), while args[7] is optional;
	 * ParseException comes from the MaskFormatter constructors.
	 */
	public Vp11p01_3(String[] args, Vp11p01 prnt) throws ParseException {

		super.setTitle("Brisanje Žiroračuna za poduzeće") ;
		f1 = this;
		parent = prnt;
		
		setSize(700, 200);

		Fun.center(this); 
		
		// Only the company code is trimmed, because it is bound as a query parameter in every
		// statement here.
		w_poduzece = args[0].trim();
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		try {
			// For example "12" gives 12, while "abc" or a missing eighth entry gives 0.
			p_sifziro = Integer.parseInt(args[7]);
		} catch (Exception ep) {
			p_sifziro = 0;
		}
		
		try {
			// If loading the settings fails, the stack trace is printed and the option lookups
			// below still run.
			IniXml.IniXml();
			} catch (Exception ep) {
				ep.printStackTrace();
			} ;

		
				helpDirectory = IniXml.opcije.get("helpDirectory","N/A"); 
				databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
				pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
				acrobatpath = IniXml.opcije.get("acrobatpath","N/A");

				dbDriver = IniXml.opcije.get("dbDriver","N/A"); 
				dbUrl = IniXml.opcije.get("dbUrl","N/A"); 
				dbUser = IniXml.opcije.get("dbUser","N/A"); 
				dbPassword = IniXml.opcije.get("dbPassword","N/A"); 

				
				try {
					String databaseDriverName = dbDriver;
					// If the driver or the connection fails, con stays null and the record read
					// below ends in its catch block, leaving the fields blank.
					Class.forName(databaseDriverName).newInstance();
					con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
				
				
				// Closes the shared connection when the window closes; any exception, including a
				// null con, is ignored.
				addWindowListener(new WindowAdapter() {
					public void windowClosing(WindowEvent e) {
						try {
							con.close();
						} catch (Exception e1) {
						}
					}
				});

				cijeli_brojevi = NumberFormat.getIntegerInstance();
				cijeli_brojevi.setGroupingUsed(false);
				
				// "###0" shows the code without grouping separators, so 1234 appears as "1234".
				DecimalFormat f_sifziro = new DecimalFormat("###0");
				// Forty '*' mask characters, each of which accepts any character.
				MaskFormatter f_opis = new MaskFormatter("****************************************");
				MaskFormatter f_zirorac = new MaskFormatter("****************************************");
		
				
				w_sifziro = new JFormattedTextField(f_sifziro);
				w_opis = new JFormattedTextField(f_opis);
				w_zirorac = new JFormattedTextField(f_zirorac);

				w_sifziro.setValue(new Integer(p_sifziro));
				w_opis.setValue(new String(" "));
				w_zirorac.setValue(new String(" "));
				
				JLabel l_sifziro = new JLabel(Fun.Convert("Šifra"));
				JLabel l_opis = new JLabel(Fun.Convert("Opis"));
				JLabel l_zirorac = new JLabel(Fun.Convert("Žiroračun"));
				
				w_sifziro.setToolTipText(Fun.Convert("Šifra"));
				w_opis.setToolTipText(Fun.Convert("Opis"));
				w_zirorac.setToolTipText(Fun.Convert("Žiroračun"));
				
				w_sifziro.setColumns(3);
				w_opis.setColumns(30);
				w_zirorac.setColumns(30);
				
				// All three fields start disabled and read-only, so the form only displays the
				// row; Clear turns them back on.
				w_sifziro.setEnabled(false);
				w_opis.setEnabled(false);
				w_zirorac.setEnabled(false);
				w_sifziro.setEditable(false);
				w_opis.setEditable(false);
				w_zirorac.setEditable(false);
				
				try {
				String sql = new StringBuilder()
				.append("select           t1.sifziro ,        t1.opis    ,        t1.zirorac     ")
				.append("from tzirorac  t1      ")
				.append("where poduzece = ? ")
				.append("   and  SIFZIRO = ? ").toString();

				Fun.MyDebug(sql);
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setString(1, w_poduzece);
				// The account code is bound from the field's text rather than from p_sifziro.
				stmt_read.setString(2, w_sifziro.getText());
				ResultSet rs = stmt_read.executeQuery();

				// Only the first matching row is used; with no match, the fields keep their " "
				// placeholder.
				if (rs.next()) {
	                w_opis.setValue(Fun.myGetString(rs, "opis"));
	                w_zirorac.setValue(Fun.myGetString(rs, "zirorac"));
					w_sifziro.setEnabled(false);
					w_sifziro.setEditable(false);
				}
				
				rs.close();
				stmt_read.close();
				}	
				catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());				
				}
				
				// PORUKA komponenta
				poruka = new JLabel(" "); //     ERROR
				poruka.setHorizontalAlignment(SwingConstants.CENTER);
				poruka.setForeground(Color.red);
				poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

				
				
				
				// definiranje text panela
				JPanel textControlsPane = new JPanel(); // text panel decl
				GridBagLayout gridbag = new GridBagLayout(); // text panel decl
				GridBagConstraints c = new GridBagConstraints(); // text panel
																	// decl
				c.insets.left = 10;
				// A left inset of 10 and a top inset of 2 apply to every cell, because the same
				// constraints object is reused.
				c.insets.top = 2;

				textControlsPane.setLayout(gridbag); // definiranje glavnog
														// panela

				c.anchor = GridBagConstraints.WEST;
				// With no fill and zero weights, each component keeps its preferred size.
				c.fill = GridBagConstraints.NONE; // reset to default
				c.weightx = 0.0; // reset to default
				c.weighty = 0.0; // reset to default

				// (1. element) 1. red
				
				c.gridx = 0;
				// Rows 1 to 3 hold a label in column 0 and its field in column 1.
				c.gridy = 1;
				c.gridwidth = 1;
				c.gridheight = 1;
				gridbag.setConstraints(l_sifziro, c);
				textControlsPane.add(l_sifziro);

				c.gridx = 1;
				c.gridy = 1;
				c.gridwidth = 1;
				c.gridheight = 1;
				gridbag.setConstraints(w_sifziro, c);
				textControlsPane.add(w_sifziro);
	
				c.gridx = 0;
				c.gridy = 2;
				c.gridwidth = 1;
				c.gridheight = 1;
				gridbag.setConstraints(l_opis, c);
				textControlsPane.add(l_opis);

				c.gridx = 1;
				c.gridy = 2;
				c.gridwidth = 1;
				c.gridheight = 1;
				gridbag.setConstraints(w_opis, c);
				textControlsPane.add(w_opis);

				c.gridx = 0;
				c.gridy = 3;
				c.gridwidth = 1;
				c.gridheight = 1;
				gridbag.setConstraints(l_zirorac, c);
				textControlsPane.add(l_zirorac);

				c.gridx = 1;
				c.gridy = 3;
				c.gridwidth = 1;
				c.gridheight = 1;
				gridbag.setConstraints(w_zirorac, c);
				textControlsPane.add(w_zirorac);

				// definiram komponentu za poruke (ERROR) - zadnji red na panelu
				// (1. element)
				c.gridwidth = GridBagConstraints.REMAINDER;
				// The message spans the remaining columns at row 14; rows with no components get
				// no height, so it sits right under row 3.
				c.anchor = GridBagConstraints.CENTER;
				c.gridx = 0;
				c.gridy = 14;
				gridbag.setConstraints(poruka, c);
				textControlsPane.add(poruka);

				textControlsPane.setBorder(BorderFactory.createCompoundBorder(
						BorderFactory.createTitledBorder(""),
						BorderFactory.createEmptyBorder(5, 5, 5, 5)));

				// definiranje akcija u centralnom ekranu (novi panel)
				JPanel leftPane = new JPanel();

				BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);

				leftPane.setLayout(leftBox);

				leftPane.add(textControlsPane);

				// zavrsni dio ekrana
				JPanel p = new JPanel();
				
				// Declared final because the OK listener disables it after a delete.
				final JButton wok = new JButton("OK");
				
				JButton wcancel = new JButton(Fun.Convert("Clear"));
				JButton whelp = new JButton(Fun.Convert("Pomo}"));
				// komande
				// aktivate components
				wok.setMnemonic(KeyEvent.VK_O);

				wcancel.setMnemonic(KeyEvent.VK_C);

				
				whelp.setMnemonic(KeyEvent.VK_H);

				wok.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						// Clears the previous message before each attempt.
						poruka.setText(" ");

						// The order is validate, delete, refresh the parent, then disable OK so
						// the same row is not sent twice.
						if (ctrl_all()) {

							mje_orgjed();
							parent.pomrefresh();
							wok.setEnabled(false);
						}

					}
				});

				wcancel.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						clear_data();

					}
				});
 
				whelp.addActionListener(new ActionListener() {
			    public void actionPerformed(final ActionEvent evt) {
			    String[] ppp = new String[1];
			    // The path is built on each click, from helpDirectory read in the constructor.
			    ppp[0] = helpDirectory + "/"
					+ w_prghelp + ".pdf"; 

			            try {
							Fun.run(ppp);
						} catch (Exception e) {
							e.printStackTrace();
						}
				}
				} );
				
				p.add(wok);
				p.add(wcancel);
				p.add(whelp);  
				
				// The X_AXIS box places the three buttons side by side.
				BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
				p.setLayout(leftBox1);
				
				// end p panela
				
				JPanel contentPane = new JPanel(); // rightPane
				BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
				contentPane.setLayout(box);
				contentPane.add(leftPane);
				contentPane.add(p);

				setContentPane(contentPane);
	
	}

	/**
	 * Unused entry point; the buttons' anonymous listeners do the work.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		
	}
	
	// ============================================================================
	private boolean clear_data()

	{
		// Resets the code to 0, which ctrl_all rejects, so a new code must be typed before OK
		// succeeds; the method always returns true.
		w_sifziro.setValue(new Integer(0));
		w_opis.setValue(new String(" "));
		w_zirorac.setValue(new String(" "));
		
		w_sifziro.setEnabled(true);
		w_opis.setEnabled(true);
		w_zirorac.setEnabled(true);
		
		w_sifziro.setEditable(true);
		w_opis.setEditable(true);
		w_zirorac.setEditable(true);
				
		w_sifziro.requestFocus();
		return true;
		
	}

	// ============================================================================
	private boolean ctrl_all()

	{

		try {

			// A code that is not a number throws here and returns false with only a console trace;
			// "0" shows the red message; "12" passes.
			int indikator = Integer.parseInt(w_sifziro.getText());
		
		if (indikator == 0) {
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Šifra ne može biti 0 "));
			w_sifziro.requestFocus();
			return false;
		}
		
			return true;
		}
			catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return false;
			}
		
		
	}

	// ==========================================================
	// pomocna f-ja za brisanje (provjera postojanja i brisanje u transakciji)
	private boolean mje_orgjed()

	{

		try {

			con.setAutoCommit(false);

			String sql = new StringBuilder()
					.append("select  opis       ")
					.append("from  tzirorac   ")
					.append("where poduzece =  ? ")
					.append("   and  sifziro =  ? ").toString();
            
			Fun.MyDebug(sql);

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, w_sifziro.getText());
			ResultSet rs = stmt_read.executeQuery();

			

			// An existing row is deleted; a missing row throws, and the catch shows that message
			// through Greska.
			if (rs.next()) {

				if (!mjenjaj_indik()) {
					// On an SQL error mjenjaj_indik has already shown its own dialog, so this
					// throw leads to a second dialog with this text.
					throw new Exception("Greska kod brisanja !!");
				}

			}
			
			else {

				throw new Exception("Nema podataka za brisanje !!");
			}

			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert("Podaci obrisani"));
			
			rs.close();
			stmt_read.close();

			con.commit();

		} catch (Exception sqle) {
			try {
				// Rolls back and restores autocommit; errors during the rollback are swallowed,
				// and the method returns false.
				con.rollback();
				con.setAutoCommit(true);
				System.out.println("rollback");

				Greska(sqle.getLocalizedMessage());

			}

			catch (Exception e) {
			}

			return false;
		}

		try {
			// Restores autocommit so that later statements on the shared connection commit on
			// their own.
			con.setAutoCommit(true);

		} catch (Exception e) {
		}

		return true;

	}

	// ==========================================================
	// pomocna f-ja za brisanje reda

	private boolean mjenjaj_indik() {
		try {
			
			// Deletes every row that matches the company and the code, without checking the row
			// count, inside the transaction that mje_orgjed opened.
			PreparedStatement stmt = con.prepareStatement(
					new StringBuilder()
					.append("delete from tzirorac   ")
					.append("where poduzece = ? ")
					.append("   and sifziro  = ? ").toString()
					);
			stmt.setString(1, w_poduzece);
			stmt.setString(2, w_sifziro.getText());

			// Logs the prepared statement's toString, whose content depends on the driver.
			Fun.MyDebug(stmt.toString());
			
			stmt.executeUpdate();
			stmt.close();

			return true;
		} catch (Exception sqle) {
			Greska(sqle.getLocalizedMessage());
			return false;
		}
	}

	// ====================================================
	private void Greska(String errmsg) {

        // Passes the message to Fun.ErrDialog with this frame as the owner.
        Fun.ErrDialog(f1,errmsg);
	}

	// =====================================================================
	// Main metoda
	// =====================================================================

	public static void main(String[] args, Vp11p01 prnt) {
		// The second parameter keeps the JVM from using this as a program entry point; it is
		// called with a parent, and if the constructor fails no window is shown.
		try {
			Vp11p01_3 frm = new Vp11p01_3(args, prnt);
			frm.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}

	}

}
