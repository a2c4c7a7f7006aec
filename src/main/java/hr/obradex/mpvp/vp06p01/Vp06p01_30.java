/*
 * A Swing window for editing one article's stored prices. main builds an instance, then calls
 * main_1 on it. main_1 reloads the settings, reconnects, builds a second instance and keeps it in
 * the static frame, which is the only one shown. Each constructor reads the ini settings, opens
 * the shared static connection con, loads the tcijene row for the article, store and company into
 * the price fields, and lays out the form. Ok closes the window, writes the prices and a date back
 * in one transaction, then calls Vp06p01.pomrefresh.
 */
package hr.obradex.mpvp.vp06p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi_old;
import hr.obradex.util.MyDouble;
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
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Vp06p01_30 extends MyJFrame implements ActionListener {

	// *****************************************************************************************
	// opis zadatka
	// *****************************************************************************************
	public String w_prghelp = "Vp06p01_30";
	// *****************************************************************************************
	// *****************************************************************************************
	// parametri iz inifajla
	// *****************************************************************************************

	public String helpDirectory = "";
	public String databaseDirectory = "";
	/**
	 * sNameOfPdf is built as pdfDirectory + naziv_cjenika + ".pdf" once the settings are read.
	 */
	public String sNameOfPdf = ""; public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	
	/**
	 * Static and shared by every instance: whichever constructor or main_1 connects last owns it,
	 * and closing the frame closes it for all.
	 */
	public static Connection con;
	public String naziv_cjenika = "Rekapitulacija primki";

	/**
	 * The instance main_1 creates and shows; the Ok handler hides and disposes this one, not
	 * necessarily the instance whose listener fired.
	 */
	public static JFrame frame;

	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String p_sifart = "0";
	public String w_filter = "";

	protected JLabel poruka;
	public String werrmsg = " ";

	public JFormattedTextField w_cijena1;
	public JFormattedTextField w_cijena2;
	public JFormattedTextField w_cijena3;
	/**
	 * Filled by read_chk from column 5 of the third tchk row; left unchanged when fewer than three
	 * rows come back.
	 */
	public static int w_lindi = 0;

	/**
	 * Scratch fields for ins_data's date reordering; read_cije uses same-named locals and leaves
	 * these untouched.
	 */
	public static String ddd;
	public static String dday;
	public static String dmonth;
	public static String dyear;
	public static String novi_datum;

	/**
	 * Never added to a panel, so it always holds the current date set by the latest constructor;
	 * ins_data writes it as datpri.
	 */
	public static JFormattedTextField w_datpri;

	/**
	 * args must hold at least eight elements: company, level, warehouse, store, year, status,
	 * operator and article code, in that order.
	 */
	public Vp06p01_30(String[] args) {
		super.setTitle("Ispravak cijene");
		
     try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
     // Keys missing from the ini options come back as "N/A", so a missing dbDriver or dbUrl fails
     // in the connect step below.
     helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
     databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
     pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
     acrobatpath = IniXml.opcije.get("acrobatpath","N/A");

     dbDriver = IniXml.opcije.get("dbDriver","N/A");
     dbUrl = IniXml.opcije.get("dbUrl","N/A");
     dbUser = IniXml.opcije.get("dbUser","N/A");
     dbPassword = IniXml.opcije.get("dbPassword","N/A");

		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			// A failed connect is only printed; con keeps whatever it held before, and the queries
			// below then fail into their own catch blocks.
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		read_chk();
		setSize(400, 180);
		Fun.center(this);

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		p_sifart = args[7];

		// Grouping plus exactly two decimals; 1234.5 shows as 1,234.50 in an English locale.
		DecimalFormat f_cijena = new DecimalFormat("##,###,##0.00");

		w_datpri = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
		w_datpri.setValue(new Date());

		w_cijena1 = new JFormattedTextField(f_cijena);
		w_cijena2 = new JFormattedTextField(f_cijena);
		w_cijena3 = new JFormattedTextField(f_cijena);

		w_cijena1.setValue(new Double(0));
		w_cijena2.setValue(new Double(0));
		w_cijena3.setValue(new Double(0));

		final JLabel w_cijena1Label = new JLabel(Fun.Convert("Cijena 1 "));
		final JLabel w_cijena2Label = new JLabel(Fun.Convert("VP. Cije. "));
		final JLabel w_cijena3Label = new JLabel(Fun.Convert("Cijena 3 "));

		w_cijena1Label.setLabelFor(w_cijena1);
		w_cijena2Label.setLabelFor(w_cijena2);
		w_cijena3Label.setLabelFor(w_cijena3);

		w_cijena1.setToolTipText(Fun.Convert("Maloprodajana cijena"));
		w_cijena2.setToolTipText(Fun.Convert("Veleprodajna cijena"));
		w_cijena3.setToolTipText(Fun.Convert("Za sad se ne koristi"));

		w_cijena1.setColumns(5);
		w_cijena2.setColumns(5);
		w_cijena3.setColumns(5);

		// Runs after the fields exist and before layout; if no row matches, all three fields keep
		// their 0 value.
		read_cije();

		// Only the wholesale price row stays visible; hidden components take no space in the
		// GridBagLayout.
		w_cijena1.setVisible(false);
		w_cijena3.setVisible(false);
		w_cijena1Label.setVisible(false);
		w_cijena3Label.setVisible(false);

		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// ============================================
		// Create a text-input control pane
		JPanel textControlsPane = new JPanel();

		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left = 5;
		textControlsPane.setLayout(gridbag);

		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;

		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_cijena1Label, c);
		textControlsPane.add(w_cijena1Label);

		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_cijena1, c);
		textControlsPane.add(w_cijena1);

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_cijena2Label, c);
		textControlsPane.add(w_cijena2Label);

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_cijena2, c);
		textControlsPane.add(w_cijena2);

		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_cijena3Label, c);
		textControlsPane.add(w_cijena3Label);

		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_cijena3, c);
		textControlsPane.add(w_cijena3);

		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		// Rows 3 to 12 are empty and collapse to zero height, so the message sits directly under
		// the price rows.
		c.gridy = 13;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		JPanel p = new JPanel();
		JButton wok = new JButton("Ok");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		whelp.setMnemonic(KeyEvent.VK_H);
		wok.setMnemonic(KeyEvent.VK_O);
		// Ok handler: the window is disposed first, then the update runs with auto-commit off, so
		// ins_data either commits as a whole or is rolled back.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String[] par = { "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Vp06p01_1";
			
			     try {
				
				 
				par[6] = p_operater;
				par[7] = "0";
				par[8] = "0";

				frame.setVisible(false);
				frame.dispose();
					// *************** unesi podatke ******************
      				// *************************************************
					try {
						con.setAutoCommit(false);
						// ins_data reports failure by returning false; turning that into an
						// exception routes it to the rollback branch.
						if (!ins_data()) {
							throw new Exception(" Greska !!");
						}
						con.commit();
					} catch (Exception sqle) {
						// Rollback restores auto-commit and shows the exception's message in an
						// error dialog; failures inside the rollback itself are ignored.
						try {
							con.rollback();
							con.setAutoCommit(true);
							System.out.println("rollback");
							Fun.ErrDialog(null, sqle.getLocalizedMessage());
						} catch (Exception e1) {
						}
						System.out.println("--------------------izlazima");
					}
					
					// Auto-commit is restored on the success path as well, so later statements on
					// the shared connection commit on their own.
					try {
						con.setAutoCommit(true);
					} catch (Exception e1) {
					}
					
					// *************** unesi podatke ******************
				// *************************************************
				
				Vp06p01.pomrefresh();
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert(" "));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
			     // Opens helpDirectory/Vp06p01_30.pdf through Fun.run; errors are only printed.
			     String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		});

		p.add(wok);
		p.add(whelp);
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);

		setContentPane(contentPane);
	}

	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Reads the first tcijene row matching article, store (taken from p_skladiste) and company,
	 * with all keys trimmed. Each stored price passes through Iznosi_old with the row's date and
	 * the numeric year, and the result goes into its field. Returns false on no row or any error.
	 * A non-numeric p_godina throws and lands in the catch.
	 */
	private boolean read_cije() {
		try {
			String sql = " select * from tcijene " + " where sifart = ?"
					+ " and siftrg   = ?" + " and poduzece = ?"; 
			System.out.println(sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_sifart.trim());
			stmt_read.setString(2, p_skladiste.trim());
			stmt_read.setString(3, p_poduzece.trim());
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next() == false) {
				stmt_read.close();
				return false;
			}
			
			// datum iz baze (yyyy-MM-dd) pretvara se u dd-MM-yyyy
			String d_dat = "";
			try {
				 String ddd = Fun.myGetString(rs, "datpri");
					// Positions assume yyyy-MM-dd: year from 0 to 3, month from 5 to 6, and
					// everything from index 8 on as the day, so any trailing time text would end
					// up in the day part.
					String dday = ddd.substring(8);
					String dmonth = ddd.substring(5, 7);
					String dyear = ddd.substring(0, 4);
					 String novi_datum = dday + "-" + dmonth + "-" + dyear;
					 d_dat = novi_datum;
			 } catch (Exception e) {
			}
			
			double x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "cijena1"), Fun.myTo_Date(d_dat), Integer.parseInt(p_godina));
			w_cijena1.setValue(x_euro);

			x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "cijena2"), Fun.myTo_Date(d_dat), Integer.parseInt(p_godina));
			w_cijena2.setValue(x_euro);

			x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "cijena3"), Fun.myTo_Date(d_dat), Integer.parseInt(p_godina));
			w_cijena3.setValue(x_euro);

			stmt_read.close();
			return true;
		} catch (Exception sqle) {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}

	/**
	 * Updates the matching tcijene row, clearing flag to 0. Parameters 5 to 7 are the same trimmed
	 * keys as in read_cije, 1 to 3 the prices and 4 the date. Returns false on any exception,
	 * which the Ok handler turns into a rollback.
	 */
	private boolean ins_data() {
		try {
			PreparedStatement stmt = con.prepareStatement("update tcijene set cijena1 = ? , "
					+ "   cijena2 = ? , "
					+ "   cijena3 = ? , "
					+ "   flag    = 0 , "
					+ "   datpri  = ?   where sifart = ?" + " and siftrg   = ?"
					+ " and poduzece = ?");
			stmt.setString(5, p_sifart.trim());
			stmt.setString(6, p_skladiste.trim());
			stmt.setString(7, p_poduzece.trim());

			stmt.setDouble(1, MyDouble.parseDouble(w_cijena2.getText()));
			stmt.setDouble(2, MyDouble.parseDouble(w_cijena2.getText()));
			stmt.setDouble(3, MyDouble.parseDouble(w_cijena3.getText()));
			try {
				 // The field text is dd.MM.yyyy; indices 0 to 1, 3 to 4 and 6 on are reordered to
				 // yyyy-MM-dd, the form java.sql.Date.valueOf accepts.
				 ddd = w_datpri.getText();
					dday = ddd.substring(0, 2);
					dmonth = ddd.substring(3, 5);
					dyear = ddd.substring(6);
					novi_datum = dyear + "-" + dmonth + "-" + dday;
					stmt.setDate(4, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				// A malformed date is only printed, and execution still continues to the update.
				System.out.println(sqlf);
			}
			stmt.executeUpdate();
			stmt.close();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}

	/**
	 * Reads the tchk rows for the company and program Mp25p01, ordered by the first three columns,
	 * and skips the first two rows. If a third row exists, its column 5 is parsed into w_lindi.
	 * Returns true even when the query or parsing fails.
	 */
	private boolean read_chk() {
		try {
			String sql = "select * from tchk" + " where  poduzece     = ?"
					+ " and program  = 'Mp25p01' "
					+ " order by 1,2,3 ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			ResultSet rs = stmt_read.executeQuery();

			// broj linija je u petom stupcu treceg zapisa
			rs.next();
			rs.next();
			if (rs.next()) {
				w_lindi = Integer.parseInt(rs.getString(5));
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}

	/**
	 * Copies args 0 to 6 (not the article code), repeats the settings and connection steps, then
	 * builds and shows the frame. The constructor it calls reads all eight args again.
	 */
	public void main_1(final String[] args) {
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		
	     try {
				IniXml.IniXml();
		 } catch (Exception ep) {
	        	ep.printStackTrace();
	     }
	     helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
	     databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
	     pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
	     acrobatpath = IniXml.opcije.get("acrobatpath","N/A");

	     dbDriver = IniXml.opcije.get("dbDriver","N/A");
	     dbUrl = IniXml.opcije.get("dbUrl","N/A");
	     dbUser = IniXml.opcije.get("dbUser","N/A");
	     dbPassword = IniXml.opcije.get("dbPassword","N/A");

		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			 con =  DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			
		} catch (Exception sqle) {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		read_chk();

		frame = new Vp06p01_30(args);
		// Closing the window closes the shared static connection.
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception sqle) {

					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});
		frame.setVisible(true);
	}

	public static void main(String[] args) {
		System.out.println("Eto mainnnnnnnn");
		// The constructor already loads data and builds a full form, but this instance is never
		// shown; main_1 shows the second instance it creates.
		Vp06p01_30 m = new Vp06p01_30(args);
		m.main_1(args);
	}

}
