/*
 * Shows a Swing window that lists, for one company, every partner code found in the card table
 * f_tkart, with the partner name and the sum of that partner's negative amounts. From there the
 * operator can add or edit a card, print, search, open a recap, or archive the selected partner's
 * rows. The constructor reads settings through IniXml, opens the JDBC connection kept in con,
 * fills the table from getFileStats and wires the buttons; pomrefresh reruns the same query into
 * the shared _model. Most actions put the session values in par[0..5] and a permission key in
 * par[6], check Autorizacija.K_Autorizacija, and only then put the operator in par[6] and the
 * selected code in par[7] before calling the child screen.
 */
package hr.obradex.ft.ft03p01;

import hr.obradex.ft.ft03p02.Ft03p02_5;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Ft03p01 extends MyJFrame {
	private static final long serialVersionUID = 1L;

	public String w_prghelp = "Ft03p01"; //ime help file-a za ovaj program
	public String helpDirectory = "";   // direktorij u kome se nalaze help datoteke
	public String databaseDirectory =""; // direktorij u kome se nalaze baze podataka
	public String sNameOfPdf = "";
	public String acrobatpath = ""; // put do izvrsnog Acrobat programa
	public String pdfDirectory = ""; // direktorij pdf datoteka
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	String dateFormat = "";
	public Connection con;
	public int wbrojac = 0;
	JLabel poruka;
	/**
	 * Static, so every instance shares it; getFileStats appends it verbatim after "where
	 * t1.poduzece = ?", so a non-blank value must itself begin with a space and a connector such
	 * as "and" to form valid SQL.
	 */
	public static String sql_where = "";
	/**
	 * The p_ fields hold the session values taken from args[0..6]; the constructor always
	 * overwrites these defaults, and every action copies them into par.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	/**
	 * Its text is also cut apart by fixed character positions in arhiviraj_stavku to build the
	 * archive date.
	 */
	public JFormattedTextField w_datum;

	/**
	 * Kept so the anonymous listeners, where "this" is the listener, can pass the window to child
	 * screens and dialogs.
	 */
	Ft03p01 frame;
	JTable jt;
	/**
	 * Reused by pomrefresh so refreshed data keeps the same three headers.
	 */
	Vector vnames; //Vektor za nazive kolona u tabeli
	/**
	 * The table built in the constructor gets its own model from the vectors; this model only
	 * becomes the table's model on the first pomrefresh.
	 */
	DefaultTableModel _model = new DefaultTableModel();

	public Ft03p01(String[] args) {
		super.setTitle("Unos kartice korisnika");
		setSize(800, 600); 
		Fun.center(this); // centriraj formu

		frame = this;

		// args must hold at least seven elements, otherwise the constructor fails here before any
		// window is built.
		p_poduzece  = args[0];
		p_nivo      = args[1];
		p_skladiste = args[2];
		p_trgovina  = args[3];
		p_godina    = args[4];
		p_status    = args[5];
		p_operater  = args[6];
		try {
			// A failure is only printed; the option reads below run anyway.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory       =IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory   =IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory        =IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath         =IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver            =IniXml.opcije.get("dbDriver", "N/A");
		dbUrl               =IniXml.opcije.get("dbUrl", "N/A");
		dbUser              =IniXml.opcije.get("dbUser", "N/A");
		dbPassword          =IniXml.opcije.get("dbPassword", "N/A");
		// w_datum is formatted with this pattern, and arhiviraj_stavku assumes the result has day,
		// month and year at positions 0-1, 3-4 and 6 onward.
		dateFormat            =IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// open the connection
		try {
			String databaseDriverName =dbDriver; 
			// Loads the driver class named in the settings; on any failure con stays unset and
			// only the stack trace is printed.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);   
		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());            
		}  

		// The closing handler is empty, so what closing does is left to the frame's close
		// operation.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			}
		}); 

		// toolTip postavljanje
		w_datum     = new JFormattedTextField(new SimpleDateFormat(dateFormat));	
		w_datum.setValue(new java.util.Date());
		w_datum.setHorizontalAlignment(SwingConstants.LEFT);
		JLabel l_datum = new JLabel("Datum");
		l_datum.setLabelFor(w_datum);    	
		w_datum.setToolTipText("Datum unosa");
		w_datum.setColumns(6);  	 

		// Needs con and p_poduzece set above; it returns one row vector per partner.
		Vector stats = getFileStats();      

		vnames = new Vector();
		vnames.add(Fun.Convert("Šifra kor."));
		vnames.add(Fun.Convert("Naziv korisnika"));
		vnames.add(Fun.Convert("Iznos"));  	

		// Cells are read-only so a double-click opens the edit screen instead of starting an
		// in-place edit.
		jt = new JTable(stats, vnames) {
			private static final long serialVersionUID = 1L;

			@Override
			public boolean isCellEditable(int rowIndex, int mColIndex) {
				return false;
			}
		};

		// With resizing off, the preferred widths 140 + 650 + 100 = 890 exceed the 800-pixel
		// frame, so the scroll pane shows a horizontal bar.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);
		JScrollPane jsp = new JScrollPane(jt);
		getContentPane().add(jsp, BorderLayout.CENTER);
		getContentPane().setBounds(75, 90, 800, 800);

		Font pomfont = new Font("Dialog", Font.BOLD, 16);
		jt.getTableHeader().setFont(pomfont);

		jt.getColumnModel().getColumn(0).setPreferredWidth(140);
		jt.getColumnModel().getColumn(1).setPreferredWidth(650);
		jt.getColumnModel().getColumn(2).setPreferredWidth(100);

		ColorCellRenderer renderer_right = new ColorCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		ColorCellRenderer renderer_center = new ColorCellRenderer();
		renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

		ColorCellRenderer renderer_left = new ColorCellRenderer();
		renderer_left.setHorizontalAlignment(SwingConstants.LEFT);

		// Code and amount are right-aligned and the name left-aligned; each column gets its own
		// ColorCellRenderer, which colours the whole row.
		TableColumn namecol0 = jt.getColumnModel().getColumn(0);
		namecol0.setCellRenderer(renderer_right);

		TableColumn namecol1 = jt.getColumnModel().getColumn(1);
		namecol1.setCellRenderer(renderer_left);       
		TableColumn namecol2 = jt.getColumnModel().getColumn(2);
		namecol2.setCellRenderer(renderer_right);                   

		// A double-click does the same as the Ispravak button: it checks permission "Ft03p01_2"
		// and then opens Ft03p01_1 for the selected code.
		jt.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() > 1) {
					String[] par = {"", "", "", "", "", "", "", "", "", "", ""};						

					par[0]  = p_poduzece;
					par[1]  = p_nivo; 
					par[2]  = p_skladiste;
					par[3]  = p_trgovina;
					par[4]  = p_godina;
					par[5]  = p_status; 
					par[6]  = "Ft03p01_2";
					par[10] = p_operater;

					// The selected row is read before the permission check; -1 means no selection.
					final int yk = jt.getSelectedRow();

					if  (Autorizacija.K_Autorizacija(par) == true ) {
						try {
							par[6] = p_operater;
							if (yk > -1) {
								// getValueAt uses view coordinates, so this is the code shown in
								// the first visible column of the selected row.
								par[7] = jt.getValueAt(yk, 0).toString().trim(); 
								jt.clearSelection(); 
								Ft03p01_1.main(par, frame);
								poruka.setForeground(Color.red);
								poruka.setText(Fun.Convert("")); 
							} else {
								poruka.setForeground(Color.red);
								poruka.setText(Fun.Convert("Selektiraj šifru za ispravak"));
							}							
						} catch (Exception ep) {
							ep.printStackTrace();
						}
					} else {
						Fun.Greska(frame);
					}
				}
			}    	  

		});   

		final JButton JB_dodavanje  = new JButton("Dodavanje");
		JB_dodavanje.setMnemonic(KeyEvent.VK_D);
		final JButton JB_ispravak  = new JButton("Ispravak");
		JB_ispravak.setMnemonic(KeyEvent.VK_I);
		final JButton JB_brisi    = new JButton("Brisanje");
		JB_brisi.setMnemonic(KeyEvent.VK_B);
		final JButton JB_stampa   = new JButton(Fun.Convert("[tampa"));
		JB_stampa.setMnemonic(KeyEvent.VK_P);
		final JButton JB_trazi    = new JButton(Fun.Convert("Tra`i"));
		JB_trazi.setMnemonic(KeyEvent.VK_T);
		final JButton JB_refres   = new JButton(Fun.Convert("Osvije`i"));
		JB_refres.setMnemonic(KeyEvent.VK_O);
		final JButton JB_izlaz    = new JButton(Fun.Convert("Izlaz"));
		JB_izlaz.setMnemonic(KeyEvent.VK_I);
		final JButton JB_help     = new JButton(Fun.Convert("Pomo}"));

		JB_refres.setMnemonic(KeyEvent.VK_H);
		final JButton JB_arhiva   = new JButton(Fun.Convert("Arhiviraj"));
		final JButton JB_rekapitulacija   = new JButton(Fun.Convert("Rekapitulacija"));

		JB_stampa.setMnemonic(KeyEvent.VK_R);

		// With a row selected, Dodavanje hands over to Ispravak through doClick; only with no
		// selection does it open Ft03p01_1 with "0" in par[7] in place of a partner code.
		JB_dodavanje.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				String[] par = {"", "", "", "", "", "", "", "", "", "", ""};						

				par[0]  = p_poduzece;
				par[1]  = p_nivo; 
				par[2]  = p_skladiste;
				par[3]  = p_trgovina;
				par[4]  = p_godina;
				par[5]  = p_status; 
				par[6]  = "Ft03p01_1";
				par[10] = p_operater;

				// The permission key checked here is "Ft03p01_1"; the doClick branch then runs a
				// second check with Ispravak's key "Ft03p01_2".
				if (Autorizacija.K_Autorizacija(par) == true ) {
					final int yk = jt.getSelectedRow();
					if (yk > -1) {
						JB_ispravak.doClick(); 
					} else { 
						try {
							par[6] = p_operater;
							par[7] = "0";                	
							Ft03p01_1.main(par, frame);
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("")); 
						} catch (Exception ep) {
							ep.printStackTrace();
						}
					}	
				} else {
					Fun.Greska(frame);
				}			
			}

		});

		JB_ispravak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Only indexes 0 to 10 are filled; the rest stay empty strings.
				String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};						

				par[0]  = p_poduzece;
				par[1]  = p_nivo; 
				par[2]  = p_skladiste;
				par[3]  = p_trgovina;
				par[4]  = p_godina;
				par[5]  = p_status; 
				par[6]  = "Ft03p01_2";
				par[10] = p_operater;

				final int yk = jt.getSelectedRow();

				if  (Autorizacija.K_Autorizacija(par) == true) {
					try {
						par[6] = p_operater;
						if (yk > -1) {
							par[7] = jt.getValueAt(yk, 0).toString().trim(); 
							jt.clearSelection(); 
							Ft03p01_1.main(par, frame);
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("")); 
						} else {
							// Without a selection, nothing opens and the message line asks for a
							// row.
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Selektiraj šifru za ispravak"));
						}						

					} catch (Exception ep) {
						ep.printStackTrace();
					} 
				} else {
					Fun.Greska(frame);
				}
			}

		});

		JB_brisi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				final int yk = jt.getSelectedRow();
				String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", ""};						

				par[0]  = p_poduzece;
				par[1]  = p_nivo; 
				par[2]  = p_skladiste;
				par[3]  = p_trgovina;
				par[4]  = p_godina;
				par[5]  = p_status;  
				// Uses the same permission key as the Arhiviraj button.
				par[6]  = "Ft03p01_3";
				par[10]  = p_operater;

				if  (Autorizacija.K_Autorizacija(par) ==  true) {
					try {  	
						if (yk > -1) {
							par[6] = p_operater;
							par[7] = jt.getValueAt(yk, 0).toString().trim();
							// iznos
							par[8] = jt.getValueAt(yk, 2).toString().trim();
							par[9] = jt.getValueAt(yk, 7).toString().trim();
							jt.clearSelection();  
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("")); 
						} else {
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Selektiraj šifru za brisanje"));
						} 
					} catch (Exception ep) {
						ep.printStackTrace();
					} 
				} else {
					Fun.Greska(frame);
				}
			}
		});

		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", ""};						

				par[0]  = p_poduzece;
				par[1]  = p_nivo; 
				par[2]  = p_skladiste;
				par[3]  = p_trgovina;
				par[4]  = p_godina;
				par[5]  = p_status;  
				// Unlike the other actions, par[10] is not filled before the permission check.
				par[6] =  "Ft03p01_5";

				final int yk = jt.getSelectedRow();

				if  (Autorizacija.K_Autorizacija(par) ==  true ) {
					try { 
						if (yk > -1) {
							par[6] = p_operater;
							par[7] = jt.getValueAt(yk, 0).toString().trim();
							jt.clearSelection(); 

							// The print screen is called through an instance and gets the selected
							// code in par[7].
							Ft03p01_5 myprg = new Ft03p01_5();
							myprg.main(par); 	                

							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("")); 
						} else {
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Selektiraj šifru za štampanje"));
						}	

					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Fun.Greska(frame);
				}
			}

		});

		JB_rekapitulacija.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// The recap needs no selected row; par[11] carries "-99" and par[7] stays empty.
				String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};						

				par[0]  = p_poduzece;
				par[1]  = p_nivo; 
				par[2]  = p_skladiste;
				par[3]  = p_trgovina;
				par[4]  = p_godina;
				par[5]  = p_status;  
				par[6]  = "Ft03p02_5";

				jt.getSelectedRow();

				if  (Autorizacija.K_Autorizacija(par) == true ) {
					try {
						par[6] = p_operater;
						par[11]  = "-99";
						jt.clearSelection();						
						new Ft03p02_5(par);	
						Ft03p02_5.main(par);

						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));

					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Fun.Greska(frame);
				}
			}

		});

		JB_trazi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				String[] par = {"", "", "", "", "", "", "", "", "", ""};						

				par[0]  = p_poduzece;
				par[1]  = p_nivo; 
				par[2]  = p_skladiste;
				par[3]  = p_trgovina;
				par[4]  = p_godina;
				par[5]  = p_status;  
				// The search screen receives only the session values and the key "Ft03p01_4", with
				// this window as its second argument.
				par[6]  = "Ft03p01_4";

				if  (Autorizacija.K_Autorizacija(par) == true ) {
					try {  
						Ft03p01_6.main(par, frame);

						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));  
					} catch (Exception ep) {
						ep.printStackTrace();
					}  
				} else {
					Fun.Greska(frame);
				}
			}

		});

		JB_refres.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) { 
				pomrefresh();  
			}
		});

		JB_izlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Deferred to the event queue: the window is hidden, then a WINDOW_CLOSING event
				// is posted so the frame's close operation runs after this listener returns.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						frame.setVisible(false);		
						frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
					}
				} );
			}

		});

		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Builds a one-element command that names the help PDF, helpDirectory +
				// "/Ft03p01.pdf", and hands it to Fun.run.
				String[] cmd = {helpDirectory + "/" + w_prghelp + ".pdf"};

				try {
					Fun.run(cmd);

				} catch (Exception  e) {
					e.printStackTrace();
				}
			}
		});

		JB_arhiva.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				final int yk = jt.getSelectedRow();
				String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", ""};						

				par[0]  = p_poduzece;
				par[1]  = p_nivo; 
				par[2]  = p_skladiste;
				par[3]  = p_trgovina;
				par[4]  = p_godina;
				par[5]  = p_status;  
				par[6]  = "Ft03p01_3";
				par[10]  = p_operater;

				if  (Autorizacija.K_Autorizacija(par) ==  true) {
					try {  	
						if (yk > -1) {
							// Asks for confirmation, showing the code and name from columns 0 and
							// 1; a "no" answer changes nothing.
							if (Fun.DaNeDialog(frame,"Želite li stvarno arhivirati karticu korisnika \n " + jt.getValueAt(yk, 0).toString().trim() + " - " + jt.getValueAt(yk, 1).toString().trim() + " ?? \n\n"  )) {	 
								par[6] = p_operater;
								par[7] = jt.getValueAt(yk, 0).toString().trim();
								arhiviraj_stavku(par[7]);
								// Runs after both success and failure; pomrefresh does not touch
								// poruka, so the archive result message stays visible.
								pomrefresh();
							}
						} else {
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Selektiraj šifru za arhiviranje"));
						} 
					} catch (Exception ep) {
						ep.printStackTrace();
					} 
				} else {
					Fun.Greska(frame);
				}
			}

		});	
		//******************************************************************************************    
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red); 
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));
		JPanel p = new JPanel();
		p.add(JB_dodavanje, BorderLayout.CENTER);  
		p.add(JB_ispravak,  BorderLayout.CENTER);
		p.add(JB_brisi,  BorderLayout.CENTER);
		p.add(JB_stampa,  BorderLayout.CENTER);
		p.add(JB_trazi,  BorderLayout.CENTER);
		p.add(JB_refres,  BorderLayout.CENTER); 
		p.add(JB_izlaz,  BorderLayout.CENTER);
		p.add(JB_help,  BorderLayout.CENTER);
		p.add(JB_arhiva,  BorderLayout.CENTER);

		JPanel textControlsPane = new JPanel();
		// Anchors the table from the top of the form down to 10 px above the message bar, keeps
		// the bar 100 px above the form bottom, puts the button row 10 px below the bar, and
		// centres the recap button below that row.
		String[] constraints = {"jsp.top=form.top", "jsp.left=form.left", "jsp.right=form.right", "jsp.bottom=por.top-10", "por.bottom=form.bottom-100", "por.hcenter=form.hcenter", "p.top=por.bottom+10", "p.left=form.left", "p.right=form.right", "JB_rekapitulacija.top=p.bottom+10", "JB_rekapitulacija.hcenter=form.hcenter"};
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));
		textControlsPane.add("jsp", jsp);
		textControlsPane.add("por", por);
		textControlsPane.add("p", p);
		textControlsPane.add("JB_rekapitulacija", JB_rekapitulacija);
		///////////////////////////////////////////////////////////////////////////
		setContentPane(textControlsPane);
	}

	//-----------------------------------------------------------------------------------------
	public Vector getFileStats() {
		// Builds one row per distinct partner code of company p_poduzece: the code as Integer, the
		// name, and the "dug" sum as Double, sorted by code. On any error it prints the trace and
		// returns null instead of a vector.
		try {

			// The subquery adds only negative amounts over all of the partner's card rows for the
			// company, e.g. amounts -50, 20 and -30 give -80. A partner with no negative rows gets
			// SQL NULL, which getDouble reads as 0. The left join keeps card rows that have no
			// partner record; their name comes back null and tipira reads as 0.
			String sql = "select distinct t1.sifpart,  t2.nazpart1,  t2.tipira,  " 
					+ "( select  sum(t3.iznos) from f_tkart t3 where t3.poduzece = t1.poduzece " 
					+ "and  t1.sifpart = t3.sifpart "
					+ "and  t3.iznos < 0  ) as dug   "
					+ "from f_tkart t1  " 
					+ "left join tpartner t2  " 
					+ "on t2.poduzece = t1.poduzece and t1.sifpart = t2.sifpart  " 
					+ "where t1.poduzece = ?";   

			// The extra filter goes in before the ORDER BY, so it narrows both the first load and
			// every refresh.
			if (sql_where.trim().compareTo("") != 0)
			{ 
				sql = sql + sql_where;      
			}

			sql = sql +" order by t1.sifpart";	

			Fun.MyDebug(sql);

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			ResultSet rs        = stmt_read.executeQuery();
			Vector results      = new Vector();
			Vector red          = null;

			while(rs.next()) {
				red = new Vector();
				red.add(new Integer(rs.getInt("sifpart")));
				// Partners with tipira 1 get "# " before their name, so they stand out in the
				// list.
				if ( rs.getInt("tipira") == 1 ) {
					red.add("# " + rs.getString("nazpart1"));
				} else {
					red.add(rs.getString("nazpart1"));
				}
				red.add(new Double(rs.getDouble("dug")));
				results.add(red);
			}

			rs.close();
			stmt_read.close();   
			return results;
		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());    
			return null;
		}
	} 

	public void pomrefresh() 
	{

		String[] par       = {"", "", "", "", "", "", ""};						

		par[0]             = p_poduzece;
		par[1]             = p_nivo; 
		par[2]             = p_skladiste;
		par[3]             = p_trgovina;
		par[4]             = p_godina;
		par[5]             = p_status;  
		par[6]             = p_operater;


		// setModel makes the table rebuild its columns from the model, which drops the widths and
		// renderers set in the constructor, so they are applied again below.
		Vector pom        = getFileStats();
		_model.setDataVector(pom, vnames);

		jt.setModel(_model);
		Font pomfont = new Font("Dialog", Font.BOLD, 16);
	    jt.getTableHeader().setFont(pomfont);
	    jt.getColumnModel().getColumn(0).setPreferredWidth(140);
		jt.getColumnModel().getColumn(1).setPreferredWidth(650);
		jt.getColumnModel().getColumn(2).setPreferredWidth(100);

		ColorCellRenderer renderer_right = new ColorCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		ColorCellRenderer renderer_center = new ColorCellRenderer();
		renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

		ColorCellRenderer renderer_left = new ColorCellRenderer();
		renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
		TableColumn namecol0 = jt.getColumnModel().getColumn(0);
		namecol0.setCellRenderer(renderer_right);

		TableColumn namecol1 = jt.getColumnModel().getColumn(1);
		namecol1.setCellRenderer(renderer_left);       
		TableColumn namecol2 = jt.getColumnModel().getColumn(2);
		namecol2.setCellRenderer(renderer_right);  
	}  
	// *****************************************************************************************  
	static class DateRenderer extends DefaultTableCellRenderer {
		private static final long serialVersionUID = 1L;
		/**
		 * Uses a fixed dd.MM.yyyy pattern; the getDateInstance fallback in setValue runs only if
		 * formatter has been set to null.
		 */
		DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy"); 
		public DateRenderer() { super(); } 

		public void setValue(Object value) {
			if (formatter == null) {
				formatter = DateFormat.getDateInstance();
				setHorizontalAlignment(SwingConstants.RIGHT);  // DESNO
			}
			// A null cell shows as empty text rather than being formatted.
			setText((value == null) ? "" : formatter.format(value));
			setHorizontalAlignment(SwingConstants.RIGHT);  // DESNO

		}
	}
	//-----------------------------------------------------------------------------------------     
	// ARHIVIRANJE STAVKE - INSERT & DELETE

	private boolean arhiviraj_stavku(String sifpart) {

		// Copies every f_tkart row of the given partner and company into f_tkart_arh with the date
		// field as datum_arhive, then deletes those rows from f_tkart. It returns true and shows a
		// green message on success; on any exception it returns false and shows the error text.
		try {
			// datum iz polja dd/MM/yyyy pretvara se u yyyy-MM-dd
			String ddd = w_datum.getText();
			String dday = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);
			String novi_datum = dyear + "-" + dmonth + "-" + dday;

			// The shared con field is replaced with the connection from IniXml, so later
			// getFileStats calls also run on it.
			con = IniXml.getConnection();
			PreparedStatement stmt;    
			String sql = null;             
			// The insert copies columns one to one, except that datum_arhive takes the first
			// parameter, novi_datum.
			sql = "insert into f_tkart_arh (  "   
					+ "poduzece ,  sifpart  ,  datum    ,  redbr    ,  oper     ,  "   
					+ "opis     ,  status   ,  datum_arhive ,  sifsp    ,  iznos    ,  "   
					+ "sifrax   ,  iznos2   ,  trajanje ,  sifplac     ) " 

  				         + "select   poduzece , sifpart  , datum    , redbr    , oper     , "   
  				         + "opis     , status   , ? , " 
  				         + " sifsp    ," + " iznos    ," 
  				         + " sifrax   , " + " iznos2   , " + " trajanje , " + " sifplac    " 
  				         + " from f_tkart  "
  				         + " where   "   
  				         + "       poduzece    = ?"                       
  					+ " and   sifpart     = ?"; 	

			stmt = con.prepareStatement(sql);            
			stmt.setString(1, novi_datum);
			stmt.setString(2, p_poduzece);
			stmt.setString(3, sifpart);
			// The copy runs before the delete; if the insert throws, the delete is never reached.
			stmt.executeUpdate();
			stmt.close();

			con = IniXml.getConnection();          
			sql = "delete from f_tkart   where  "   
					+ "        poduzece    = ?"                            
					+ " and   sifpart     = ?"; 	

			stmt = con.prepareStatement(sql);    
			stmt.setString(1, p_poduzece);
			stmt.setString(2, sifpart);
			stmt.executeUpdate();
			stmt.close();           

			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci arhivirani ");

			return(true);
		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());  
			poruka.setForeground(Color.red);
			poruka.setText("Greška kod arhiviranja");                   
			return(false);                 
		}  
	} 
	//-----------------------------------------------------------------------------------------
	// OBOJI REDOVE

	class ColorCellRenderer extends DefaultTableCellRenderer {


		public ColorCellRenderer() {
			super();
		}   

		/**
		 * Colours each cell by the amount in its row: at least 0 gives a light green tint, below 0
		 * a light red tint, and the selected row a separate highlight that overrides both. Because
		 * every column uses this renderer, the whole row shares one colour.
		 */
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,  boolean hasFocus,  int row, int column)
		{

			Component pt = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

			// boja reda ovisi o iznosu u koloni 2
			double norm = 0;
			try {

				// convertColumnIndexToView maps model column 2 to its current view position, so
				// the amount is still read correctly if columns are reordered.
				String text = table.getValueAt(row, table.convertColumnIndexToView(2)).toString();
				norm =Double.parseDouble(text); 
			} catch(Exception e) {
				// A value that is missing or not numeric counts as 0 and gets the green tint.
				norm = 0;
			}            	
			if (norm >= 0 ) {
				super.setBackground(new Color(224, 240, 224)); 
			} else {
				super.setBackground(new Color(240, 224, 224));
			}  	        


			// Uses the frame's jt rather than the table argument, comparing the row being drawn
			// with the current selection.
			if (jt.getSelectedRow() == row) {

				super.setBackground(new Color(221, 255, 242));                                

			}

			return pt;
		}
	}
	//-----------------------------------------------------------------------------------------   

	// *****************  MAIN PROGRAM ********************************************
	public static void main(String[] args) {
		// Passes args straight to the constructor, which needs at least seven values; any failure
		// while building the window is printed.
		try {   
			Ft03p01 tf = new Ft03p01(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");    
		}
	}    
}
