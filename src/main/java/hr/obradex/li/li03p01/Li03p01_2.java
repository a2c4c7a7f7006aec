/*
 * Shows a modal dialog that asks for a giro-account type code and then turns invoice rows into
 * payment-order rows. The rows come from tufa with statvir = 1 and rjeseno < 8 for the chosen
 * company, year and unit; each one becomes a tvirman row, and the same invoices are then set to
 * statvir = 2, all in one transaction. The constructor loads settings through IniXml, opens the
 * JDBC connection kept in con, and builds the form. The process button parses the code, calls
 * obradi_vir, then calls the parent's pomrefresh and closes the dialog. The static main wires the
 * parent in before showing the dialog.
 */
package hr.obradex.li.li03p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Tmatvir_Combo;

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
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * All of the dialog's work runs in the anonymous button listeners; the class-level actionPerformed
 * has an empty body.
 */
@SuppressWarnings("serial")

public class Li03p01_2 extends JDialog implements ActionListener {

	// Varijable
	public  String w_prghelp = "Li03p01_2";

	/**
	 * Used only to build the help PDF path in the help button handler.
	 */
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";

	// DB podaci
	public String dbDriver = "";
	/**
	 * Read with the default "N/A" when the key is absent, so a missing key shows up only as a
	 * failed connection attempt.
	 */
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";

	/**
	 * Opened in the constructor and closed in windowClosing; obradi_vir switches it out of
	 * auto-commit for the length of one run.
	 */
	public Connection con;
	public JDialog frame;

	// Parametri
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater= "";
	public String w_filter = "";

	/**
	 * Red status line under the input, used for the "required" message when no valid code is
	 * entered.
	 */
	protected JLabel poruka;
	public  String werrmsg = " ";

	// Komponente
	public JFormattedTextField w_sifzir;
	/**
	 * Built around w_sifzir with 15 and the company code; the process button reads the number from
	 * w_sifzir, not from this component.
	 */
	public Tmatvir_Combo Csifzir;
	
	// EUR/HRK
	private static double tecaj_eu_kn = 7.5345;
	
	// Drugacije
	Li03p01 parent = null;

	/**
	 * Ulazni needs at least seven elements, or an ArrayIndexOutOfBoundsException is thrown.
	 * Elements 0, 3 and 4 (company, unit, year) are later passed to Integer.parseInt, so they must
	 * hold integers.
	 */
	public Li03p01_2( String[] Ulazni) {

		super.setTitle("Prebacivanje ozna~enih faktura");
		setModal(true);
		frame = this;

		// Parametri
		w_poduzece = Ulazni[0];
		w_nivo = Ulazni[1];
		w_skladiste = Ulazni[2];
		w_trgovina = Ulazni[3];
		w_godina = Ulazni[4];
		w_status = Ulazni[5];
		w_operater = Ulazni[6];

		// Init XML
		try {
			// A failed load is only printed; the lookups below still run and fall back to "N/A".
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// Direktoriji
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		// DB podaci
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		try {

			// ------------------
			String databaseDriverName = dbDriver;
			// Any failure here is printed and swallowed, leaving con null, so the error only
			// surfaces when obradi_vir first uses the connection.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager .getConnection(dbUrl, dbUser, dbPassword);
			// ------------------

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {

					// Zatvori konekciju
					con.close();

				} catch (SQLException en) {
				}
				;
			}
		});

		// ---
		setSize(500, 140);
		Fun.center(frame);

		// "#0" formats whole numbers only, so the field holds a plain integer code.
		DecimalFormat f_sifzir = new DecimalFormat("#0");

		// tip virmana
		w_sifzir     = new JFormattedTextField( f_sifzir );
		Csifzir = new Tmatvir_Combo(w_sifzir, 15, w_poduzece );

		// Labele
		JLabel w_sifzirLabel = new JLabel(Fun.Convert("Tip `iro ra~una"));
		w_sifzirLabel.setLabelFor(w_sifzir);

		// Edit box
		w_sifzir.setToolTipText(Fun.Convert("\u0160ifra `iro ra~una"));

		w_sifzir.setColumns(4);

		// Poruka
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

		// Layout
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left=5;
		textControlsPane.setLayout(gridbag);

		// Prva sekcija
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifzirLabel, c);
		textControlsPane.add(w_sifzirLabel);

		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifzir, c);
		textControlsPane.add(w_sifzir);
		
		c.gridx = 2;
		c.gridy = 0;
		c.gridwidth = 3;
		c.gridheight = 1;
		gridbag.setConstraints(Csifzir, c);
		textControlsPane.add(Csifzir);

		// Poruka
		c.gridwidth = GridBagConstraints.REMAINDER; // End row
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 2;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		// Border
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.X_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		// ---------------------------------------------------------------
		// Buttons
		JPanel p = new JPanel();
		JButton   wpvirman       = new JButton(Fun.Convert("Obradi"));
		JButton   wcancel       = new JButton(Fun.Convert("Izlaz"));
		JButton   whelp   = new JButton(Fun.Convert("Pomo\u0107"));

		// Tipke
		whelp.setMnemonic(KeyEvent.VK_P);
		wcancel.setMnemonic(KeyEvent.VK_I);
		wpvirman.setMnemonic(KeyEvent.VK_T);

		wpvirman.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				int sz;

				// Prebacivanje
				try {
					// Empty or non-numeric text gives sz = 0, which the next branch treats as no
					// entry. For example, " 12 " parses to 12, but "" gives 0.
					sz = Integer.parseInt(w_sifzir.getText().trim());
				} catch (NumberFormatException e1) {
					sz = 0;
				}

				try {

					if (sz != 0) {

						// If obradi_vir throws, the refresh and close are skipped, the dialog
						// stays open, and the catch below shows the message.
						obradi_vir(sz);

						// Refresh
						parent.pomrefresh();

						// Zatvori
						setVisible(false);
						dispose();

					} else {
						
						// Provjeri
						w_sifzir.requestFocus();
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Obavezan unos"));
						
					}

				} catch (Exception er) {
					
					Fun.ErrDialog(null, er.getLocalizedMessage());
					
				}

			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
				dispose();
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Builds helpDirectory + "/Li03p01_2.pdf" and hands it to Fun.run.
				String ppp[] = { helpDirectory + "/" + w_prghelp + ".pdf" };

				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		p.add(wpvirman );
		p.add(wcancel);
		p.add(whelp);

		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		// ---------------------------------------------------------------
		// All together
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);
	}

	public void actionPerformed(ActionEvent e) {
	};

	/**
	 * Runs in a single transaction: read the tmatvir settings for code sz, read the selected
	 * invoices with their partner data and paid sums, insert one tvirman row per invoice, then
	 * flag those invoices. On any failure everything is rolled back and an Exception carrying the
	 * message is thrown.
	 */
	private void obradi_vir(int sz) throws Exception {

		// Deklaracije
		// -----------
		int  redbru   =   0;
		int  sifpart  =   0;
		Date datdvo   =   new Date();
		int  vrsta    =   0;
		String opis    =  "";
		String pozivo1  =  "";
		int ipozivo1 = 0;
		String pozivo2  =  "";
		double iznospl  = 0.00;
		double placeno  = 0.00;
		
		String zirorac  =  "";
		String iban     =  "";
		String sifnam   =  "";
		
		int w_sifras = 0;
		
		PreparedStatement stmt_konto = null;
		ResultSet rs_konto = null;
		int w_sifizvor = 0;
		String sifizvor = "99999";
		
		int poziv2 = 0;
		String poziv = "";
		int ipoziv = 0;
		
		try {

			// With auto-commit off, the inserts and the final update commit together or not at
			// all.
			con.setAutoCommit(false);
			
			//--------------------------------------------------------------------------------
			//--------------------------------------------------------------------------------
			//--------------------------------------------------------------------------------
			
			String sqlmat = "select "
				+ "  * "
				+ " from "
				+ " tmatvir "
				+ " where poduzece = ?"
				+ "   and sifzir   = ?";
			
			// Only the first matching row is read. If none matches, poziv2 and ipoziv keep 0,
			// which selects the generated-reference branches below.
			PreparedStatement stmt_mat = con.prepareStatement(sqlmat);
			stmt_mat.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_mat.setInt(2, sz);
			ResultSet rsm = stmt_mat.executeQuery();
			
			if (rsm.next()){
				 poziv2 = rsm.getInt("poziv2");
				 poziv = rsm.getString("poziv");
				 try {
		        		// A null or non-numeric poziv raises an exception here and counts as 0.
		        		ipoziv = Integer.parseInt(poziv.trim());
		        	} catch (Exception e   ) {
		        		ipoziv = 0;
		        	}
			}
			
			rsm.close();
			stmt_mat.close();

			//--------------------------------------------------------------------------------
			//--------------------------------------------------------------------------------
			//--------------------------------------------------------------------------------
			
			String sql = 
				
				"select  t1.* , " +
				"        t2.nazpart1 , " +
				"        t2.zirorac , " +
				"        t2.iban , "+
				"( select sum(placeno) from tufup t3 where" +
				"		  t3.poduzece = ? and "+
				"		  t3.godina  = ? and "+
				"		  t3.oj      = ? and "+
				"		  t3.veza    = t1.redbru     " +
				"		) as st_placeno                         "+
				" from  tufa t1 left join tpartner t2 on       "+
				"               t1.poduzece  = t2.poduzece and "+
				"               t1.sifpart   = t2.sifpart      "+
				" where t1.poduzece = ?" +
				"   and t1.godina   = ?" +
				"   and t1.oj       = ?" +
				"   and t1.rjeseno  < 8" +
				"   and t1.statvir  = 1";

			// Parameters 1 to 3 belong to the st_placeno subquery and 4 to 6 to the outer WHERE;
			// both sets receive the same company, year and unit.
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(3, Integer.parseInt(w_trgovina.trim()));
			stmt_read.setInt(4, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(5, Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(6, Integer.parseInt(w_trgovina.trim()));

			ResultSet rs = stmt_read.executeQuery();

			// The literals shift the positions. ?1 to ?5 are poduzece to sifpar, ?6 is zad1, and
			// sifzad is fixed at 0. ?7 to ?13 are invsif to veza, statprt is 0, and sysdat is
			// CURRENT_DATE. ?14 to ?17 are sifzir, ziro, iban and sifnam.
			PreparedStatement stmtins = con.prepareStatement(
				"insert into tvirman ("  +
				"  poduzece," +
				"  godina  ,"   +
				"  oj      ,"   +
				"  redbru  ,"   +
				"  sifpar  ,"   +
				"  zad1    ,"   +
				"  sifzad  ,"   +
				"  invsif  ,"   +
				"  svrdoz  ,"   +
				"  svrdoz1 ,"   +
				"  pozivbr1,"   +
				"  pozivbr2,"   +
				"  iznos   ,"   +
				"  veza    ,"   +
				"  statprt ,"   +
				"  sysdat  ,"   +
				"  sifzir  ,"   +
				"  ziro    ,"   +
				"  iban    ,"  
				+ "  sifnam  "   +
			  ") "  +
			  " values ("  +
			  " ?,?,?,?,?,?, 0,?,?,?,?,?,?,?, 0, CURRENT_DATE,?,?,?,? "   + 
			  ") ");

			while (rs.next()) {

				redbru   = Fun.myGetInt(rs,"redbru");
				sifpart  = Fun.myGetInt(rs,"sifpart");
				
					datdvo   = Fun.myGetDate(rs,"datdvo");
				
				vrsta    = Fun.myGetInt(rs,"vrsta");
				w_sifras = Fun.myGetInt(rs,"sifras");
				// Type 3 is written as 1 in invsif.
				if (vrsta ==  3) vrsta = 1;
				opis     = Fun.myGetString(rs,"opis");
				
				pozivo1  = Fun.myGetString(rs,"pozivo1");
				pozivo2  = Fun.myGetString(rs,"pozivo2");
				
				iznospl  = Fun.myGetDouble(rs,"iznospl");
				placeno  = Fun.myGetDouble(rs,"st_placeno");
				
		        zirorac  = Fun.myGetString(rs,"zirorac");
		        sifnam   = Fun.myGetString(rs,"sifnam");
		        iban     = Fun.myGetString(rs,"iban");
		        w_sifizvor = Fun.myGetInt(rs, "izvor_gk");
		        
		        // 2023 preravnanje
		        if ( Integer.parseInt(w_godina) < 2023) {
		        	iznospl = Fun.round(iznospl/tecaj_eu_kn, 2);
		        	placeno = Fun.round(placeno/tecaj_eu_kn, 2);
		        }
		        
		        // Source-na
		        DecimalFormat df;
		        // The source code is padded to at least five digits, so 42 becomes "00042".
		        df = new DecimalFormat("00000");
		        sifizvor = df.format(w_sifizvor); // format the w_sifizvor
				
				// A missing due date is replaced by the current time and logged, so the date text
				// and year-month reference still get a value.
				if (datdvo == null) {
					datdvo = new Date();
					System.out.println("Li03p01_2: null datdvo za fakturu " + redbru + " !");
				}
				 	
				try {
	        		// A non-numeric or empty pozivo1 is stored as 0 in pozivbr1.
	        		ipozivo1 = Integer.parseInt(pozivo1.trim());
	        	} catch (Exception e   ) {
	        		ipozivo1 = 0;
	        	}
	        	
	
				stmtins.setInt(1,Integer.parseInt(w_poduzece));
				stmtins.setInt(2,Integer.parseInt(w_godina));
				stmtins.setInt(3,Integer.parseInt(w_trgovina));
				stmtins.setInt(4,redbru);
				stmtins.setInt(5,sifpart);
				
				// A zero ipoziv means the reference is generated from poziv2. With sifpart 204 and
				// redbru 15, type 3 gives "15-2-204", and type 2 without the Fun.GetChk flag gives
				// "204-15". Any other type gives the year-month of datdvo followed by "-15".
				if (ipoziv == 0) {
					
					if (poziv2 == 2) {
						if (Fun.GetChk(con, w_poduzece, "Li03p01", 1 ) ==1) {
							String w_konto = "";
							// Codes 1 to 9998 look up the lowest konto in tshema_gk, 9999 looks it
							// up in tshema_9999 by invoice, and any other code gets no konto
							// suffix.
							if (w_sifras > 0 && w_sifras < 9999) {
								String sqlkonto = 
									"select konto from tshema_gk " +
									" where poduzece =  ?" + 
									" and godina =  ?" +
									" and oznaka = 2 " +
									" and sifras =  ?" +
									" order by konto limit 1 " ;
				
								stmt_konto = con.prepareStatement(sqlkonto);
								stmt_konto.setInt(1, Integer.parseInt(w_poduzece.trim()));
								stmt_konto.setInt(2, Integer.parseInt(w_godina.trim()));
								stmt_konto.setInt(3, w_sifras);
								rs_konto = stmt_konto.executeQuery();
								if (rs_konto.next()) {
									w_konto= Fun.myGetString(rs_konto,"konto");
									// Pads with zeros and keeps six characters: "4001" becomes
									// "400100" and "12345678" becomes "123456". With no row found,
									// w_konto stays "" and the reference ends in "-", for example
									// "204-15-".
									w_konto = (w_konto.trim() + "0000000000").substring(0,6);
								}
								
								Fun.safeSetString(stmtins,6,sifpart + "-" + redbru + "-" + w_konto, 20);
							} else if (w_sifras == 9999) {
								
								String sqlkonto = 
										"select konto from tshema_9999 " +
										" where poduzece =  ?" + 
										" and oj =  ?" +
										" and godina =  ?" +
										" and oznaka = 2 " +
										" and redbru =  ?" +
										" order by konto limit 1 " ;
									
								stmt_konto = con.prepareStatement(sqlkonto);
								stmt_konto.setInt(1, Integer.parseInt(w_poduzece.trim()));
								stmt_konto.setInt(2, Integer.parseInt(w_trgovina.trim()));
								stmt_konto.setInt(3, Integer.parseInt(w_godina.trim()));
								stmt_konto.setInt(4, redbru);
								rs_konto = stmt_konto.executeQuery();
								if (rs_konto.next()) {
									w_konto= Fun.myGetString(rs_konto,"konto");
									w_konto = (w_konto.trim() + "0000000000").substring(0,6);
								}
								
								Fun.safeSetString(stmtins,6,sifpart + "-" + redbru + "-" + w_konto, 20);
							}
							else 
								Fun.safeSetString(stmtins,6,sifpart + "-" + redbru, 20);
						}
						else 
						   Fun.safeSetString(stmtins,6,sifpart + "-" + redbru, 20);
					} else if  (poziv2 == 3) {
						Fun.safeSetString(stmtins,6,redbru + "-2-" + sifpart, 20);
					} else
						Fun.safeSetString(stmtins,6,Fun.FormatDate(datdvo,"yyyy-MM") +"-"+redbru, 20);
					
					stmtins.setInt(7, vrsta );
				} else {
					// A numeric poziv in tmatvir overrides generation; its text goes in unchanged
					// and invsif is fixed at 16.
					Fun.safeSetString(stmtins,6,poziv, 20);
					stmtins.setInt(7, 16 );
				}
				
				// When the flag is set, the purpose text carries the padded source code, for
				// example "!00042 RN X" instead of "RN X".
				if (Fun.GetChk(con, w_poduzece, "Li03p01", 1 ) ==1) {
					Fun.safeSetString(stmtins,8,"!" + sifizvor + " RN "   + opis.trim(), 30);
				} else
					Fun.safeSetString(stmtins,8,"RN "   + opis.trim(), 30);
				
				Fun.safeSetString(stmtins,9," Va." + Fun.FormatDate(datdvo), 30);
				stmtins.setInt(10, ipozivo1 );
				Fun.safeSetString(stmtins,11,pozivo2.trim(), 22);
				// Only the open amount is paid: the invoice total minus the summed tufup payments,
				// after any currency conversion.
				stmtins.setDouble(12, iznospl - placeno );
				stmtins.setInt(13, redbru);
				stmtins.setInt(14, sz);
				Fun.safeSetString(stmtins,15,zirorac, 20);
				Fun.safeSetString(stmtins,16,iban, 50);
				Fun.safeSetString(stmtins,17,sifnam, 4);
	            
				stmtins.executeUpdate();

			}
			
			// Zatvori
			stmtins.close();
			rs.close();
			stmt_read.close();
			
			// Closes only the statement and result from the last konto lookup; when no lookup ran
			// they are null, and the resulting exception is swallowed.
			try {
				stmt_konto.close();
				rs_konto.close();
			} catch (Exception e) {
				// Ne radi nista
			}
			

			// Update
			// ------
			
			String sqlup = 
				"update tufa " +
				" set statvir = 2 " +
				" where poduzece = ?" +
				"   and godina   = ?" +
				"   and oj       = ?" +
				"   and rjeseno  < 8" +
				"   and statvir  = 1" ;

			PreparedStatement stmtupd = con.prepareStatement ( sqlup );
			stmtupd.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmtupd.setInt(2, Integer.parseInt(w_godina.trim()));
			stmtupd.setInt(3, Integer.parseInt(w_trgovina.trim()));
			stmtupd.executeUpdate();
			stmtupd.close();
			
			// Commit
			con.commit();
			con.setAutoCommit(true);
			
		} catch (Exception sqle) {
			// Rollback
			try {
				con.rollback();
				con.setAutoCommit(true);
			} catch (Exception e) {
				// Nista
			}
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new Exception(sqle.getMessage());
		}
	}

	/**
	 * Opens the dialog with the given parameters and parent window.
	 */
	public static void main(String[] args, Li03p01 prnt) {
		try {
			Li03p01_2 frm = new Li03p01_2(args);
			frm.parent = prnt;
			frm.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
