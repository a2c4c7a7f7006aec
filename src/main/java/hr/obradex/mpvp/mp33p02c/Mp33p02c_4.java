/*
 * Shows a small window for entering or changing the quantity of one article and stores it as a row
 * of the tctrl_grup table. The constructor reads the company, year and other context from args,
 * loads settings through IniXml, opens a connection and builds the form. Its last step,
 * citaj_podatke, fills the field with any quantity already stored. On OK, insert_tctrl_grupa
 * updates the matching row or inserts a new one, and the handler then copies the quantity into the
 * caller's table Mp33p02c_1.jt before the window closes. Both database methods use branch code 500
 * and only rows with status 0.
 */
package hr.obradex.mpvp.mp33p02c;

import hr.obradex.button2.buttonBlue;
import hr.obradex.util.Fun;
import hr.obradex.util.FunColor;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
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
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Mp33p02c_4 extends MyJFrame implements ActionListener {
	
	public String w_prghelp = "Mp33p02c_4";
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
	public Connection con;
	public String naziv_liste = "";
	
	public JFrame frame;
	/**
	 * These are static, so all instances share one set of values; each constructor call overwrites
	 * them from args[0] to args[6], and both database methods read poduzece and godina from here.
	 */
	public static String p_poduzece = "0";
	public static String p_nivo = "0";
	public static String p_skladiste = "0";
	public static String p_trgovina = "0";
	public static String p_godina = "0";
	public static String p_status = "0";
	public static String p_operater = "";
	public String w_filter = "";
	protected JLabel poruka;
	public String werrmsg = " ";

	public JFormattedTextField w_kolicina;
	
	public final JButton wartikli = null;
	
	public static   JComponent  p_artikal;
	/**
	 * Holds this frame so the anonymous listeners below can hide and dispose it.
	 */
	Mp33p02c_4 f1;
	public static Font BIGFont;
	
	buttonBlue JB_ok;

	@SuppressWarnings("static-access")
	public Mp33p02c_4(final String[] args , Mp33p02c_1 parent ) {

		// args[10] gives the title text, args[11] the article code and args[12] the row in the
		// caller's table, so the array needs at least 13 entries; a shorter one throws here or in
		// the listeners.
		super.setTitle("Za naručiti :   "+args[10]);
		f1 = this;
		f1.setSize(500, 350);		
		Fun.center(f1);

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		
		//---------------------------------------------------------------
		try {
			// A failed settings load is only printed; the lookups below still run, each with its
			// fallback value.
			IniXml.IniXml();
		}
		catch (Exception ep) {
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
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		//---------------------------------------------------------------

		try {
			String databaseDriverName = dbDriver;
			// The driver class is loaded by name before the connection is requested; any failure
			// is only printed and con stays null.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// Closes whatever connection con holds when the window closes. After citaj_podatke that is
		// the connection from IniXml.getConnection, not the one opened above.
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
				dispose(); // Prozor sa sljedecom porukom korisniku na ekranu
							// treba nestati
			}
		});

		int w_font_size_BIG=20;
		BIGFont = new Font("Helvetica", Font.BOLD, w_font_size_BIG);
		// Two fixed decimals with no grouping, so 1234.5 is shown as 1234.50.
		DecimalFormat  f_kolicina = new DecimalFormat("###0.00");
		w_kolicina = new JFormattedTextField(f_kolicina);
		w_kolicina.setValue(new Double(0.00));
		JLabel l_kolicina = new JLabel(Fun.Convert("Količina "));
		w_kolicina.setToolTipText(Fun.Convert("Unesi novu količinu"));
		w_kolicina.setColumns(6);
		w_kolicina.setHorizontalAlignment(SwingConstants.RIGHT);
		w_kolicina.setFont(BIGFont);
		l_kolicina.setFont(BIGFont);

		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));
		
		w_kolicina.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				// only when left by the keyboard (Tab, Enter): not for a click on Pomoć or OK, nor
				// for a switch to another window
				if (e.getCause() == FocusEvent.Cause.TRAVERSAL_FORWARD || e.getCause() == FocusEvent.Cause.TRAVERSAL_BACKWARD)
				    JB_ok.doClick();	
			}
		});    
		
		JB_ok = new buttonBlue("OK", "OK", "", "", "", 1, 180, 100, -10, 3,
				FunColor.C_desk_d_2.getRed(), FunColor.C_desk_d_2.getGreen(), FunColor.C_desk_d_2.getBlue(), 12, 
				new ImageIcon(this.getClass().getResource("/hr/obradex/resources/ikone/ok.gif")),
		        new ImageIcon(this.getClass().getResource("/hr/obradex/resources/ikoneOver/ok_over.gif")),
		        20, 10);

		JButton whelp = new buttonBlue("whelp", "Pomoć", "", "", "", 1, 180, 100, -10, 3,
				FunColor.C_desk_b_3.getRed(), FunColor.C_desk_b_3.getGreen(), FunColor.C_desk_b_3.getBlue(), 12, 
				new ImageIcon(this.getClass().getResource("/hr/obradex/resources/ikone/help.gif")),
		        new ImageIcon(this.getClass().getResource("/hr/obradex/resources/ikoneOver/help_over.gif")),
		        20, 10);

		whelp.setMnemonic(KeyEvent.VK_H);

		buttonBlue wcancel = new buttonBlue("izlaz", "Izlaz", "", "", "", 1, 100, 100, -10, 3,
				FunColor.C_desk_f_3.getRed(), FunColor.C_desk_f_3.getGreen(), FunColor.C_desk_f_3.getBlue(), 12, 
				new ImageIcon(this.getClass().getResource("/hr/obradex/resources/ikone/oko.gif")),
		        new ImageIcon(this.getClass().getResource("/hr/obradex/resources/ikoneOver/oko_over.gif")),
		        20, 10);

        JB_ok.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent event) {
				try {
					
					// The article code comes from args[11] and is stored under branch code 500. If
					// the save fails, the message shows and the window stays open. If parsing
					// throws, the exception is only printed and the window also stays open.
					int sifart    = Integer.parseInt(args[11]);
					if (!insert_tctrl_grupa(sifart, MyDouble.parseDouble(w_kolicina.getText()), 500)) {
						poruka.setText(Fun.Convert("Greška kod spremanja"));
						return;
					}
					// The same parsed quantity goes into column 3 of row args[12] in the caller's
					// static table, so the list shows the new value without being reloaded.
					Mp33p02c_1.jt.setValueAt(MyDouble.parseDouble(w_kolicina.getText()), Integer.parseInt(args[12]), 3);
					f1.setVisible(false);
					f1.dispose();
				}
				catch (Exception ep) {
					 ep.printStackTrace();
				}
			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent event) {
				final String[] ppp = new String[] { helpDirectory + "/"
						+ w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		
		JPanel textControlsPane = new JPanel();
		
		// Each name on the left must match the name passed to textControlsPane.add, because
		// XmFormLayout places components by these names.
		String[] constraints = {
				"l_kolicina.top=form.top+50",
				"l_kolicina.left=form.left+50",

				"w_kolicina.top=l_kolicina.top",
				"w_kolicina.left=l_kolicina.right+20",

				"por.bottom=JB_ok.top-30",
				"por.hcenter=form.hcenter", 
				
				"JB_ok.bottom=form.bottom-50",
				"JB_ok.left=form.left+50",

				"whelp.bottom=form.bottom-50",
				"whelp.left=JB_ok.right+20",
				
		};
		XmFormLayout mfm = new XmFormLayout(
				constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));

		textControlsPane.add("w_kolicina", w_kolicina);
		textControlsPane.add("l_kolicina", l_kolicina);

		textControlsPane.add("por", por); 
		textControlsPane.add("JB_ok", JB_ok); 
		textControlsPane.add("whelp", whelp);

		setContentPane(textControlsPane);
		w_kolicina.requestFocus();	
		// Runs last so that w_kolicina already exists when the stored quantity, or 0.00, is
		// written into it.
		citaj_podatke(Integer.parseInt(args[11]) );
	}

	@Override
	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Upserts one quantity, keyed by company, year, branch siftrg and article sifart among rows
	 * with status 0. It returns true once the statements have run and false on any exception,
	 * which the OK handler shows as a save error.
	 */
	private boolean insert_tctrl_grupa( int sifart, double kolicina, int siftrg  ) {
/*          insert into tctrl_grup   */
		
		PreparedStatement  stmt_read; 
		ResultSet  rs; 
		PreparedStatement   stmt;
		
		String novi_datum = "";
		
		
		try {
			/* datum */
			try {
				String dateFormat = "dd/MM/yyyy";
				final JFormattedTextField w_datpri = new JFormattedTextField(new SimpleDateFormat(dateFormat));
				w_datpri.setValue(new Date());
				String ddd = w_datpri.getText();
				// The text is in dd/MM/yyyy form, so positions 0-1 hold the day, 3-4 the month and
				// 6 onward the year. They are reassembled as yyyy-mm-dd, the form
				// java.sql.Date.valueOf accepts.
				String dday = ddd.substring(0, 2);
				String dmonth = ddd.substring(3, 5);
				String dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			/* datum */
			con = IniXml.getConnection();
			String sql = " select kolicina "; 
				   sql = sql+"        from tctrl_grup  ";
				   sql = sql+"  where poduzece  = ? ";
				   sql = sql+"   and godina    = ? ";
				   sql = sql+"   and siftrg    = ? ";
				   sql = sql+"   and sifart    = ? ";
				   sql = sql+" and status = 0  ";
			stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece));
			stmt_read.setInt(2, Integer.parseInt(p_godina));
			stmt_read.setInt(3, siftrg);
			stmt_read.setInt(4, sifart);
			rs = stmt_read.executeQuery();
			    
				
			// An existing row only has its quantity changed and keeps its original datum. Only a
			// new row gets today's date.
			if (rs.next() ) {/* update  */
				con = IniXml.getConnection();	
				stmt = con.prepareStatement("update tctrl_grup   "
						+ "  set kolicina = ?  "
						+ " where poduzece  = ? "
						+ "   and godina    = ? "
						+ "   and siftrg    = ? "
						+ "   and sifart    = ? "
						+ "   and status =  0 ");
				stmt.setDouble(1, kolicina);
				stmt.setInt(2, Integer.parseInt(p_poduzece));
				stmt.setInt(3, Integer.parseInt(p_godina));
				stmt.setInt(4, siftrg);
				stmt.setInt(5, sifart);
		        stmt.executeUpdate(); 	    
		        stmt.close();
		        /* update end */	
			} else {/* insert  */
				con = IniXml.getConnection();				
			      stmt = con.prepareStatement("insert into "
					+ "tctrl_grup ( "
					+ " poduzece "
					+ ",  sifart   "   
					+ ",  siftrg   "
					+ ",  godina   "
					+ ",  datum    "
					+ ",  kolicina "
					+ ",  status     "
					+ ") values (  ?,?,?,?,?"
					+ ", ?,?"
					+ " )");
			      stmt.setInt(1, Integer.parseInt(p_poduzece));
			      stmt.setInt(2, sifart);
			      stmt.setInt(3, siftrg);
			      stmt.setInt(4, Integer.parseInt(p_godina));
			      try {
				      // If the converted date text cannot be parsed, the error is only printed and
				      // the insert still proceeds.
				      stmt.setDate(5, java.sql.Date.valueOf(novi_datum));
			      }
			      catch (Exception sqlf) {
				      System.out.println(sqlf);
			      }
			      stmt.setDouble(6, kolicina);
			      // A new row gets status 0 so that the select here and the one in citaj_podatke
			      // find it again.
			      stmt.setInt(7, 0);
			      
		        stmt.executeUpdate(); 	    
		        stmt.close();
			} 
			/* insert end */	
			/* close sve */
			rs.close();
			stmt_read.close();
			/* close sve */
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}/*	 	insert into tctrl_grup  */
	
	/**
	 * Loads the stored quantity of one article for branch 500 into w_kolicina, or 0.00 when no
	 * status-0 row exists. It returns false on any exception and leaves the field unchanged.
	 */
	private boolean citaj_podatke(int sifart ) {

		PreparedStatement  stmt_read; 
		ResultSet  rs;
		String novi_datum = "";
		
      	try {
	      	/* datum */
			try {
				String dateFormat = "dd/MM/yyyy";
				final JFormattedTextField w_datpri = new JFormattedTextField(
						new SimpleDateFormat(dateFormat));
				w_datpri.setValue(new Date());
				String ddd = w_datpri.getText();
				String dday = ddd.substring(0, 2);
				String dmonth = ddd.substring(3, 5);
				String dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			/* datum */
			if (con != null) con.close();
			con = IniXml.getConnection();
			String sql = " select kolicina "; 
				   sql = sql+"        from tctrl_grup  ";
				   sql = sql+"  where poduzece  = ? ";
				   sql = sql+"   and godina    = ? ";
				   // The branch is fixed at 500 here instead of being bound, matching the value
				   // the OK handler passes to insert_tctrl_grupa.
				   sql = sql+"   and siftrg    = 500 ";
				   sql = sql+"   and sifart    = ? ";
				   sql = sql+" and status = 0  ";
			stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece));
			stmt_read.setInt(2, Integer.parseInt(p_godina));
			stmt_read.setInt(3, sifart);
			rs = stmt_read.executeQuery();
			    			
			if (rs.next() ) {/* select  */
				w_kolicina.setValue(Fun.myGetDouble(rs, "kolicina"));
			} 
			else
			w_kolicina.setValue(new Double(0.00));
			/* setanje field-ova */
			/* close sve */
			rs.close();
			stmt_read.close();
			/* close sve */
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Takes the caller as a second parameter, so the JVM cannot use it as a start method. The
	 * caller invokes it directly, and an exception from the constructor is shown in an error
	 * dialog.
	 */
	public static void main(final String[] args , Mp33p02c_1 parent) {
		try {
			Mp33p02c_4 m = new Mp33p02c_4(args , parent);
			m.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			Fun.ErrDialog(null, e.getMessage());
		}
	}

	
}
