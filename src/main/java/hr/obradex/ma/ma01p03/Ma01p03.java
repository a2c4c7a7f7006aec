/*
 * Shows the rows of m_trobgrup for one company in a three-column table, with buttons that open
 * other screens (Ma01p03_1 to Ma01p03_5) only after Autorizacija approves them. The constructor
 * stores the seven startup arguments in the p_ fields, reads settings from IniXml.opcije and opens
 * the JDBC connection con. The connection is shared with getFileStats and is closed when the
 * window gets WINDOW_CLOSING. Each button builds a par array from the p_ fields, puts the screen
 * name at index 6 for the check, and usually swaps in the operator before the call. pomrefresh
 * reloads the table through getFileStats into _model.
 */
package hr.obradex.ma.ma01p03;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * f1 is handed to the child screens opened from the buttons, so they receive this frame itself.
 */
public class Ma01p03  extends MyJFrame  {
	/**
	 * Forms the help file name: with helpDirectory "/opt/help" the Pomo} button opens
	 * "/opt/help/Ma01p03.pdf".
	 */
	public String w_prghelp = "Ma01p03";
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
	public int wbrojac = 0;
	JLabel poruka;
	/**
	 * Appended verbatim right after the poduzece condition in getFileStats, so a non-empty value
	 * must begin with its own connective, such as " and ...". The print button also passes it on
	 * as par[7].
	 */
	public String sql_where = "";
	/**
	 * The p_ fields keep these defaults only until the constructor copies args[0] to args[6] into
	 * them.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";

	// pok. na prvi frame
	Ma01p03 f1;
	
	//JTable s robnim grupama
	JTable jt;
	/**
	 * Column headers, kept in a field so pomrefresh can rebuild the model with the same three
	 * names.
	 */
	Vector vnames;
	
	//Model za table
	DefaultTableModel _model = new DefaultTableModel();
	
	/**
	 * Needs at least seven arguments, in the order poduzece, nivo, skladiste, trgovina, godina,
	 * status, operater; fewer throws ArrayIndexOutOfBoundsException.
	 */
	public Ma01p03(String[] args) {
		super.setTitle(Fun.Convert("Odr`avanje robnih grupa"));
		setSize(800, 530);
		Fun.center(this);
		f1 = this;
		
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		
		// Ucitavanje postavki programa iz ini.xml
		try {
			// A failure here is only printed, and the reads below then fall back to "undef".
			IniXml.IniXml();
		}catch(Exception ep){
			ep.printStackTrace();
		}

		helpDirectory = IniXml.opcije.get("helpDirectory", "undef");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "undef");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "undef");
		acrobatpath = IniXml.opcije.get("acrobatpath", "undef");
		dbDriver = IniXml.opcije.get("dbDriver", "undef");
		dbUrl = IniXml.opcije.get("dbUrl", "undef");
		dbUser = IniXml.opcije.get("dbUser", "undef");
		dbPassword = IniXml.opcije.get("dbPassword", "undef");

		// open database connection
		try {
			String databaseDriverName = dbDriver;

			// Loading the driver class by name lets DriverManager find the driver for dbUrl.
			Class.forName(databaseDriverName).newInstance();

			// If this fails, con stays null and getFileStats later returns null instead of rows.
			con = DriverManager.getConnection(dbUrl, dbUser,
					dbPassword);
			
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Close database when the window closes
		this.addWindowListener(new java.awt.event.WindowAdapter() 
		{
			// Any close error, including a null con, is ignored so the window can still close.
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception e1) {
				}
			}
		});
		
		// The first load passes args directly; getFileStats only reads index 0.
		Vector stats = getFileStats(args);

		vnames = new Vector();
		vnames.add(Fun.Convert("\u0160ifra"));  
		vnames.add(Fun.Convert("Naziv"));  		
		vnames.add(Fun.Convert("JM"));



		jt = new JTable(stats, vnames);
		// With auto-resize off, the preferred widths 100 + 600 + 70 = 770 px are kept, and a
		// narrower view scrolls sideways.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);
		// Prikazivanje tabele
		JScrollPane jsp = new JScrollPane(jt);
		
		// Postavljanje velicine PRIKAZA panela
		getContentPane().add(jsp, BorderLayout.CENTER);
		getContentPane().setBounds(75, 90, 800, 800);
		
		Font pomfont = new Font("Dialog", Font.BOLD,12);
		jt.getTableHeader().setFont(pomfont);
				 
		jt.getColumnModel().getColumn(0).setPreferredWidth(100);
		jt.getColumnModel().getColumn(1).setPreferredWidth(600);
		jt.getColumnModel().getColumn(2).setPreferredWidth(70);
	
		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		
		DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
		renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
		
		
		// All three columns get the left-aligned renderer.
		TableColumn namecol0 = jt.getColumnModel().getColumn(0);

		namecol0.setCellRenderer(renderer_left);
		
		TableColumn namecol1 = jt.getColumnModel().getColumn(1);

		namecol1.setCellRenderer(renderer_left);

		
		TableColumn namecol2 = jt.getColumnModel().getColumn(2);

		namecol2.setCellRenderer(renderer_left);		

		// Ispisivanje naziva kontrola na gumbima
		JButton JB_dodavanje = new JButton("Dodavanje");
		JB_dodavanje.setMnemonic(KeyEvent.VK_D);
		
		JButton JB_ispravak = new JButton("Ispravak");
		JB_ispravak.setMnemonic(KeyEvent.VK_I);

		JButton JB_brisi = new JButton("Brisanje");
		JB_brisi.setMnemonic(KeyEvent.VK_B);

	
		JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
		JB_stampa.setMnemonic(KeyEvent.VK_P);
		
		JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
		JB_trazi.setMnemonic(KeyEvent.VK_T);

		JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
		JB_refres.setMnemonic(KeyEvent.VK_O);

		
		JButton JB_izlaz = new JButton("Izlaz");
		JB_izlaz.setMnemonic(KeyEvent.VK_Z);

		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);
		

		
		JB_dodavanje.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String par[] = { "", "", "", "", "", "", "", "" };
				
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				// Index 6 first carries the screen name for the Autorizacija check and is then
				// overwritten with the operator before the screen opens.
				par[6] = "Ma01p03_1";
				if (Autorizacija.Autorizacija(par)) {
					try {
						par[6] = p_operater;
						 Ma01p03_1.main(par, f1);
						// poruka is only assigned later in the constructor, but listeners run
						// after construction, so it is set by then.
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
				   Fun.Greska(f1);
				}
			}
		});


		JB_ispravak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String par[] = { "", "", "", "", "", "", "", ""};
				
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Ma01p03_2";
				// Read before the check; -1 means no row is selected, and that case only shows a
				// message.
				int selectedRow = jt.getSelectedRow();
				if (Autorizacija.Autorizacija(par)) {
					try {
						par[6] = p_operater;
						if (selectedRow > -1) 
						{
							// Passes the first-column code, trimmed, as the key; the selection is
							// cleared before the edit screen opens.
							par[7] = jt.getValueAt(selectedRow, 0).toString().trim();
							jt.clearSelection();
							 Ma01p03_2.main(par, f1);
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));
						}
						else
						{
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Selektiraj \u0161ifru za ispravak"));
						}
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Fun.Greska(f1);
				}
			}
		});

		
		JB_brisi.addActionListener(new ActionListener() {
			
			
			public void actionPerformed(ActionEvent event) {
				int selectedRow = jt.getSelectedRow();
				String par[] = { "", "", "", "", "", "", "", "", "", "" };
				
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Ma01p03_3";
				if (Autorizacija.Autorizacija(par)) {
					try {
						// The operator is placed in index 6 only when a row is selected; the two
						// extra slots 8 and 9 stay empty.
						if (selectedRow > -1) 
						{
							par[6] = p_operater;
							par[7] = jt.getValueAt(selectedRow, 0).toString().trim();
							 Ma01p03_3.main(par, f1);
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));
						}
						else
						{
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Selektiraj \u0161ifru za brisanje"));
						}
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Fun.Greska(f1);
				}
				
			}
		});

			
		JB_stampa.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent event) {
				String par[] = { "", "", "", "", "", "", "", "", "", "" };
						
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Ma01p03_5";
				if (Autorizacija.Autorizacija(par)) {
					try {
						par[6] = p_operater;
						// Passes the current filter, so the printout covers the same rows as the
						// table query.
						par[7] = sql_where;
							Ma01p03_5 myprg = new Ma01p03_5();
							myprg.main(par);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Fun.Greska(f1);
				}
			}
		});

		JB_trazi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Only seven slots, and index 6 still holds "Ma01p03_4" when the search screen is
				// called, since no operator is swapped in.
				String par[] = { "", "", "", "", "", "", "" };
			
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Ma01p03_4";
				if (Autorizacija.Autorizacija(par)) {
					try {
						Ma01p03_4.main(par, f1);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Fun.Greska(f1);
				}
			}
		});
		
		JB_refres.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				pomrefresh();
			}
		});
		

		
		JB_izlaz.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e)
				{
						// The frame is hidden first, then WINDOW_CLOSING is dispatched so the
						// listener above closes con.
						SwingUtilities.invokeLater(new Runnable()
						{								 												  	
							public void run()
							{	
						    	f1.setVisible(false); // you can't see me!
						    	f1.dispatchEvent(new WindowEvent(f1, WindowEvent.WINDOW_CLOSING));
							}
						});
					
				}
			});
		
		JB_help.addActionListener(new ActionListener() {
			
			
			public void actionPerformed(ActionEvent event) {

				String cmd[] = new String[1];
				cmd[0] = helpDirectory + "/" + w_prghelp + ".pdf";

				try {
					Fun.run(cmd);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
		

		// Poruka je podesena
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel p1 = new JPanel();
		// JPanel defaults to FlowLayout, so the BorderLayout constraints here are ignored and the
		// buttons line up in the order they are added.
		p1.add(poruka, BorderLayout.CENTER);

		JPanel p = new JPanel();
		p.add(JB_dodavanje, BorderLayout.CENTER);
		p.add(JB_ispravak, BorderLayout.CENTER);
		p.add(JB_brisi, BorderLayout.CENTER);
		p.add(JB_stampa, BorderLayout.CENTER);
		p.add(JB_trazi, BorderLayout.CENTER);
		p.add(JB_refres, BorderLayout.CENTER);
		p.add(JB_izlaz, BorderLayout.CENTER);
		p.add(JB_help, BorderLayout.CENTER);
		
		
		Container contentPane = getContentPane();

		// Adding jsp again moves it from CENTER to NORTH, which leaves the table at the top, the
		// message in the middle and the buttons at the bottom.
		contentPane.add(jsp, BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p, BorderLayout.SOUTH);
		
		

	}

	
	/**
	 * Only par[0] is used, and it is put into the SQL unquoted, so it must be valid numeric text.
	 * Returns one Vector per row (code, name, unit), ordered by the first column, or null after
	 * any exception.
	 */
	public Vector getFileStats(String par[]) {
		try {
			String sql = "select  sifrogr,  nazrogr,  jm " + 
					"       from m_trobgrup " + 
					" where poduzece = " + par[0].trim() +
					sql_where +
					" order by 1";

			Statement stmt_read = con.createStatement();
			ResultSet rs;
			rs = stmt_read.executeQuery(sql);
			

			Vector results = new Vector();
			Vector red = null;
			
			while (rs.next()) {
				red = new Vector();
				
				// The code is taken untrimmed, while the other two columns are trimmed; the edit
				// and delete buttons trim the code when reading it back.
				red.add(new String(rs.getString("sifrogr")));
				red.add(Fun.myGetString(rs, "nazrogr").trim());
				red.add(Fun.myGetString(rs, "jm").trim());

				results.add(red);
			}

			rs.close();
			stmt_read.close();
			return results;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return null;
		}

	}
	
	/**
	 * Rebuilds par from the p_ fields and reloads the rows. setModel recreates the table columns,
	 * so the widths and renderers are set again below.
	 */
	public void pomrefresh()
	{
		String par[] = { "", "", "", "", "", "", "" };
		
		par[0] = p_poduzece;
		par[1] = p_nivo;
		par[2] = p_skladiste;
		par[3] = p_trgovina;
		par[4] = p_godina;
		par[5] = p_status;
		par[6] = p_operater;
		
		 Vector stats = getFileStats(par);
		// DefaultTableModel turns a null data vector into an empty one, so a failed query shows an
		// empty table.
		_model.setDataVector(stats, vnames);
		 jt.setModel(_model);		
		
		jt.getColumnModel().getColumn(0).setPreferredWidth(100);
		jt.getColumnModel().getColumn(1).setPreferredWidth(600);
		jt.getColumnModel().getColumn(2).setPreferredWidth(70);
		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		
		DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
		renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
		
		
		TableColumn namecol0 = jt.getColumnModel().getColumn(0);

		namecol0.setCellRenderer(renderer_left);
		
		TableColumn namecol1 = jt.getColumnModel().getColumn(1);
 
		namecol1.setCellRenderer(renderer_left);
		
		TableColumn namecol2 = jt.getColumnModel().getColumn(2);
 
		namecol2.setCellRenderer(renderer_left);

	}


	/**
	 * Expects the seven arguments described for the constructor; any exception during construction
	 * is printed along with "Error in main".
	 */
	public static void main(String[] args) {

		try {
			Ma01p03 tf = new Ma01p03(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}

	
}
