/*
 * Copies per-article totals from tinv_mp into tzalihe_mp for one company, store and year, using a
 * small Swing form. The constructor takes seven positional arguments, reads settings through
 * IniXml, opens a JDBC connection into con and lays out a date field, a year field and a checkbox.
 * Pressing Ok runs sredi_inv. It opens a fresh connection, turns off auto-commit and optionally
 * zeroes kolinv and vriinv through nuliraj_zalihe. Then sredi_01 sums tinv_mp rows by sifart and
 * updates or inserts each tzalihe_mp row, committing on success and rolling back on any failure.
 * main builds one instance and calls main_1 on it, which builds and shows a second frame.
 */
package hr.obradex.mpvp.vp10p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi_old;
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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * The frame holds the form, the connection and the p_ parameters that every SQL statement binds.
 */
public class Vp10p01_10 extends MyJFrame implements ActionListener {

	public String w_prghelp = "Vp10p01_10";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";

	public Connection con;

	/**
	 * Always a single space here, so sNameOfPdf ends up as pdfDirectory followed by " .pdf".
	 */
	public String naziv_cjenika = " ";
	/**
	 * The date substrings in sredi_01, insert_zalihe and update_zalihe take characters 0-2, 3-5
	 * and 6 onward. A configured format must keep that two-digit day, two-digit month, four-digit
	 * year layout.
	 */
	public String dateFormat = "dd/MM/yyyy";

	public JFrame frame;

	// Parametri

	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";

	// Filter
	
	public String w_filter="";


	// Odredi komponente i njihove listenere

	protected JLabel poruka;
	protected JLabel poruka1;

	// Definicija varijabli ekrana

	public String werrmsg = "";
	/**
	 * Read back as text, not as a Date value, in every method that builds the SQL date.
	 */
	public JFormattedTextField w_datumod; // datum inventure
	public JFormattedTextField w_sifartod;
	public JFormattedTextField w_sifartdo; 
	
	public JFormattedTextField w_stranaod; 
	public JFormattedTextField w_stranado; 
	
	/**
	 * Only the tinv_mp query reads this year; every tzalihe_mp statement uses p_godina instead.
	 */
	public JFormattedTextField w_godina; // godina inventure

	/**
	 * When checked, nuliraj_zalihe runs before the copy inside the same transaction.
	 */
	public JCheckBox b_nulirati;

	public static JComponent p_artikal;


	// ************** Constructor Main *******************************

	public Vp10p01_10(String args[])  {

		super.setTitle("Punjenje inventure u stanje zaliha VP");
		

		// Pocetak obrade
		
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

		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		// Poveži se na bazu 
		try {
			String databaseDriverName = dbDriver;
			// If loading the driver or connecting fails, the error is printed and con stays null.
			// The later con calls then throw and are caught by their own handlers.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Komponente

		DecimalFormat f_godina = new DecimalFormat("###0");

		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_godina = new JFormattedTextField(f_godina);

		w_datumod.setValue(new Date());
		// The year starts at 0, so unless the user types a year the tinv_mp query filters on
		// godina = 0.
		w_godina.setValue(new Integer(0));

		b_nulirati = new JCheckBox();
		b_nulirati.setSelected(false);
		
		

		JLabel w_datumodLabel = new JLabel(Fun.Convert("Datum inventure"));
		JLabel w_godinaLabel = new JLabel(Fun.Convert("Godina inventure"));
		JLabel l_nulirati = new JLabel(Fun.Convert("Nulirati staru inventuru"));
		

		w_datumodLabel.setLabelFor(w_datumod);
		w_godinaLabel.setLabelFor(w_godina);

		w_datumod.setToolTipText(Fun.Convert("Datum inventure"));
		w_godina.setToolTipText(Fun.Convert("Godina inventure"));
		
		b_nulirati.setToolTipText(Fun.Convert("Nulirati staru inventuru"));
		

		w_datumod.setColumns(6);
		w_godina.setColumns(3);


		poruka1 = new JLabel("Poslije ovog programa obavezno propustiti sređivanje zaliha !!");
		poruka1.setHorizontalAlignment(SwingConstants.CENTER);
		poruka1.setForeground(Color.red);

		// The blank text gives the status label a width before sredi_inv writes its completion
		// message into it.
		poruka = new JLabel("                                    ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(00, 00, 00, 00));


		// Text FIELDS panel

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();


		// A left inset of 5 separates the label column from the field column in every row below.
		c.insets.left = 5;
		textControlsPane.setLayout(gridbag);

		// Prvi red
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE; //reset to default
		c.weightx = 0.0; //reset to default
		c.weighty = 0.0; //reset to default             
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumodLabel, c);
		textControlsPane.add(w_datumodLabel);

		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumod, c);
		textControlsPane.add(w_datumod);

		// Drugi red

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_godinaLabel, c);
		textControlsPane.add(w_godinaLabel);


		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_godina, c);
		textControlsPane.add(w_godina);
		
		// Treći red

		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_nulirati, c);
		textControlsPane.add(l_nulirati);



		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_nulirati, c);
		textControlsPane.add(b_nulirati);
		
		
		
		
		

		// Četvrti red
		c.gridx = 0;
		c.gridy = 3;
		// Spans both columns so the warning line sits under the label and its field.
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(poruka1, c);
		textControlsPane.add(poruka1);



		// Zadnji red
		c.gridwidth = GridBagConstraints.REMAINDER; //end row
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 5;

		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);


		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""), BorderFactory.createEmptyBorder(5, 5, 5, 5)));


		// ** left Pane


		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		// Dugmad


		JPanel p = new JPanel();

		JButton wcancel = new JButton(Fun.Convert("Clear"));
		// The text is passed to Fun.Convert as written, like the other labels.
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		JButton wstampa1 = new JButton(Fun.Convert("Ok"));

		whelp.setMnemonic(KeyEvent.VK_H);
		wstampa1.setMnemonic(KeyEvent.VK_O);

		// Listeners

		wstampa1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				String par[] = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};

				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;

				par[6] = "Vp10p01_10";
				
				
				//  Parametri koje smo dobili na ulazu

                
				try {
					
					par[6] = p_operater;
					// Runs on the Swing event thread, so the window does not respond until the
					// whole copy and commit finish. The boolean result is ignored because
					// sredi_inv reports its own outcome through poruka or an error dialog.
					sredi_inv();


				} catch (Exception ep) {
					ep.printStackTrace();
				}



			} // actionPerformed
		});


		// CANCEL listener

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

			} // actionPerformed
		});


		// HELP listener

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {

				// Builds helpDirectory + "/Vp10p01_10.pdf" and hands it to Fun.run as a
				// one-element array.
				String ppp[] = {helpDirectory + "/" + w_prghelp + ".pdf"};

				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}

			} // actionPerformed
		}); // whelp


		p.add(wstampa1);
		p.add(whelp);
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);

		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);

	}  // end Konstruktor


	/**
	 * Required by ActionListener; each button uses its own anonymous listener instead.
	 */
	public void actionPerformed(ActionEvent e) {
	}



	/**
	 * Reconnects on every run, replacing con, and wraps the optional zeroing and the copy in one
	 * transaction. It returns true in every path; success shows up in poruka and failure in an
	 * error dialog after rollback.
	 */
	private boolean sredi_inv() {


		try {

			// Poveži se na bazu iz XML

			try {
				IniXml.IniXml();

			} catch (Exception ep) {
				ep.printStackTrace();
			}

			helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
			databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
			pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
			acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
			dbDriver = IniXml.opcije.get("dbDriver", "N/A");
			dbUrl = IniXml.opcije.get("dbUrl", "N/A");
			dbUser = IniXml.opcije.get("dbUser", "N/A");
			dbPassword = IniXml.opcije.get("dbPassword", "N/A");
			sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

			// Poveži se na bazu

			try {
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			
			// With con null this throws NullPointerException. The catch below then reaches
			// con.rollback, which throws again and is swallowed by the inner empty catch.
			con.setAutoCommit(false);


			// ----------------------------- obrada ---------------------------------------


			if (b_nulirati.isSelected()){
			  // A false from either step is turned into an exception so the single catch block
			  // performs the rollback.
			  if (!nuliraj_zalihe()){
				throw new Exception (" Greska u prebacivanju !!");
			  } 
			} 
				
			if (!sredi_01()){
			 throw new Exception (" Greska u prebacivanju !!");
			} 
			
			
			
			
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(" Obrada završena ! "));


			// Commit comes after the message is set. A commit failure still rolls back, but poruka
			// then already shows the completion text.
			con.commit();

		} catch (Exception sqle) {

			try {


				System.out.println("-------izlazima-rollback-" + con);
				con.rollback();
				// Auto-commit is restored here as well as after the try, so the connection is left
				// in auto-commit mode on every path.
				con.setAutoCommit(true);
				System.out.println("rollback");

				Fun.ErrDialog(null, sqle.getLocalizedMessage());

			} catch (Exception e) {
			}

			System.out.println("-------izlazima");
		}

		try {
			con.setAutoCommit(true);

		} catch (Exception e) {
		}



		return true;

	} // sredi_inv

	
	
	/**
	 * Sets kolinv and vriinv to 0 on every tzalihe_mp row for the company, for siftrg taken from
	 * p_skladiste and for godzal taken from p_godina. Articles missing from tinv_mp therefore keep
	 * zero after the copy. It does not commit; sredi_inv owns the transaction.
	 */
	private boolean nuliraj_zalihe(){
		
		try {
			String sql = "";

			sql = "update tzalihe_mp set vriinv = 0 , " +

			" kolinv = 0  " +

			" where  poduzece = ?" +  
			" and  siftrg   = ?" +  
			" and  godzal   = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(p_skladiste.trim()));
			stmt_read.setInt(3, Integer.parseInt(p_godina.trim()));
			stmt_read.executeUpdate();
			stmt_read.close();
			
			return true;
			

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			
			return false;
		}
		

		
	}


	/**
	 * Sums kolinv and vriinv per sifart from tinv_mp for the entered date and year, then writes
	 * each total into tzalihe_mp. It stops at the first failed write and returns false, leaving
	 * the rollback to sredi_inv.
	 */
	private boolean sredi_01() {


		try {
			
			String ddd = w_datumod.getText();
			String dday = (ddd.substring(0,2));
			String dmonth = (ddd.substring(3,5));
			String dyear = (ddd.substring(6));

			
			
			String sql = "";

			sql = "select  " +

			" t1.sifart           " +
			", sum(t1.kolinv)   " +
			", sum(t1.vriinv)  " +
			" from  tinv_mp t1  " +
			" where t1.poduzece = ?" +
			" and   t1.siftrg   = ?" +
			" and  t1.godina = ?" +
			" and  t1.datinv  = ?" +
			" group by  t1.sifart  " +
			" order by  t1.sifart";

			System.out.println(sql);

			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt.setInt(2, Integer.parseInt(p_skladiste.trim()));
			// A non-numeric year text throws NumberFormatException here, which also ends in false.
			stmt.setInt(3, Integer.parseInt(w_godina.getText().trim()));
			stmt.setDate(4, java.sql.Date.valueOf(dyear + "-" + dmonth + "-" + dday));
			ResultSet rs = stmt.executeQuery();

			//------- prolaz kroz stavke inventure

			while (rs.next()) {
				
				System.out.println(rs.getString("sifart"));
				
				
				double pom_kolinv = 0;
				double pom_vriinv = 0;
				
				// Columns 2 and 3 are the two sums. A sum that is SQL NULL reads as 0.0 through
				// getDouble.
				pom_kolinv = rs.getDouble(2);
				pom_vriinv = rs.getDouble(3);
				
				// convert pom_vriinv to EUR

				String d_dat = "";

				try {
					// For the date above this gives "05-03-2024", which Fun.myTo_Date receives
					// together with p_godina for the Iznosi_old call.
					String novi_datum = dday + "-" + dmonth + "-" + dyear;


					d_dat = novi_datum; 

				} catch (Exception e) {
				}
				double x_euro = 0;

				x_euro = Iznosi_old.Iznosi_old(pom_vriinv, Fun.myTo_Date(d_dat), Integer.parseInt(p_godina));
				pom_vriinv = x_euro;

				
				// A row that exists is overwritten; otherwise a new one is inserted. When
				// citaj_tzalihe itself fails it reports false, so the insert path is taken.
				if (citaj_tzalihe(rs.getString("sifart"))) {

					if (!update_zalihe(rs.getString("sifart"), pom_kolinv, pom_vriinv)) {

						return false;
					}

				} else {

					if (!insert_zalihe(rs.getString("sifart"), pom_kolinv, pom_vriinv)) {

						return false;
					}


				} 
			}
			

			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			
			return false;
		}

	}

	
	
	
	/**
	 * Returns true only when a tzalihe_mp row exists for this company, siftrg, godzal and sifart.
	 * Any exception, such as a non-numeric sifart, is printed and yields false.
	 */
	private boolean citaj_tzalihe(String w_sifart) {


		boolean rezultat = false;

		try {
			String sql = "";

			sql = "select sifart from tzalihe_mp  where poduzece = ?" +  
			" and  siftrg   = ?" +  
			" and  godzal = ?" +  
			" and sifart = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(p_skladiste.trim()));
			stmt_read.setInt(3, Integer.parseInt(p_godina.trim()));
			stmt_read.setInt(4, Integer.parseInt(w_sifart.trim()));
			ResultSet rs = stmt_read.executeQuery();

			rezultat = rs.next();

			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}


		return rezultat;

	}

	
	
	
	/**
	 * Inserts a new tzalihe_mp row carrying the summed quantity and value, with the entered date
	 * in datinv and zadizlaz.
	 */
	private boolean insert_zalihe(String p_sifart, double w_kolinv, double w_vriinv) {
		
		try {
			String ddd = w_datumod.getText();
			String dday = (ddd.substring(0,2));
			String dmonth = (ddd.substring(3,5));
			String dyear = (ddd.substring(6));

			PreparedStatement stmt = con.prepareStatement(
					"insert into tzalihe_mp ( " +

			" poduzece, " + 
			" siftrg," +
			" godzal," +
			" sifart," +
			" datinv," +
			" kolinv," + 
			" vriinv," +
			" kolzal," +
			" vrizal," +
			" kolula," + 
			" vriula," +
			" kolizl," +
			" vriizl," +
			" razlcije," + 
			" zadulaz," +
			" zadizlaz" +
			") " +

			" values ( " +
			"?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?" +
			")");

			// These values are parsed without trim, unlike the other statements, so surrounding
			// spaces throw NumberFormatException and the method returns false.
			stmt.setInt(1, Integer.parseInt(p_poduzece));
			stmt.setInt(2, Integer.parseInt(p_skladiste));
			stmt.setInt(3, Integer.parseInt(p_godina));
			stmt.setInt(4, Integer.parseInt(p_sifart));
			stmt.setDate(5, java.sql.Date.valueOf(dyear + "-" + dmonth + "-" + dday));
			stmt.setDouble(6, w_kolinv);
			stmt.setDouble(7, w_vriinv);
			// Parameters 8 to 14 (kolzal through razlcije) start at 0 and parameter 15 (zadulaz)
			// at SQL NULL.
			stmt.setDouble(8, 0);
			stmt.setDouble(9, 0);
			stmt.setDouble(10, 0);
			stmt.setDouble(11, 0);
			stmt.setDouble(12, 0);
			stmt.setDouble(13, 0);
			stmt.setDouble(14, 0);
			stmt.setDate(15, null);
			stmt.setDate(16, java.sql.Date.valueOf(dyear + "-" + dmonth + "-" + dday));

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
	 * Replaces, rather than adds to, vriinv and kolinv, and sets datinv to the entered date. The
	 * placeholder order is vriinv first, then kolinv, matching the SET clause.
	 */
	private boolean update_zalihe(String p_sifart, double w_kolinv, double w_vriinv) {
		
		
		try {
			String ddd = w_datumod.getText();
			String dday = (ddd.substring(0,2));
			String dmonth = (ddd.substring(3,5));
			String dyear = (ddd.substring(6));

			String sql = "";

			sql = "update tzalihe_mp set vriinv =  ?, " +

			"     kolinv =  ?, " +

			"     datinv  = ?" +
			" where  poduzece = ?" +  
			" and  siftrg   = ?" +  
			" and  godzal   = ?" +  
			" and  sifart   = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setDouble(1, w_vriinv);
			stmt_read.setDouble(2, w_kolinv);
			stmt_read.setDate(3, java.sql.Date.valueOf(dyear + "-" + dmonth + "-" + dday));
			stmt_read.setInt(4, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(5, Integer.parseInt(p_skladiste.trim()));
			stmt_read.setInt(6, Integer.parseInt(p_godina.trim()));
			stmt_read.setInt(7, Integer.parseInt(p_sifart.trim()));
			stmt_read.executeUpdate();
			stmt_read.close();
			
			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			
			return false;
		}


	}



	/**
	 * Repeats the constructor's argument, settings and connection work for this instance. It then
	 * builds a separate frame with the same arguments, which opens its own connection, and shows
	 * it.
	 */
	public void main_1(String args[])  {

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

		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		// Poveži se na bazu 
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}


		frame = new Vp10p01_10(args);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {


				try {
					// con here is this instance's connection from the block above, not the one
					// held by the new frame.
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}

				
			}
		});
		

		// Fun.center runs after setSize so it works from the final 500 by 180 size.
		frame.setSize(500, 180);
		Fun.center(frame);

		frame.setVisible(true);
		
	}


	// S T A R T    M a i n  ****************************

	public static void main(String[] args)  {

		System.out.println("Eto mainnnnnnnn");

		// The constructor already builds a complete form for m. main_1 then creates and shows a
		// second frame; m itself is never made visible.
		Vp10p01_10 m = new Vp10p01_10(args);
		m.main_1(args);

	}  // main


}
