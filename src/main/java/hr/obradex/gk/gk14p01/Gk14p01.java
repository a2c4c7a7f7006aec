/*
 * Shows the rows of table tindik_gk for one company in a two-column grid and lets the operator
 * add, edit, delete, print and refresh them, or open a help PDF. The constructor reads settings
 * through IniXml, opens the JDBC connection kept in con, loads rows through getFileStats and wires
 * six buttons. Add, edit, delete and print first pass the seven startup values to Autorizacija,
 * with a program name in slot 6. On success they open Gk14p01_1, Gk14p01_2, Gk14p01_3 or
 * Gk14p01_5, giving the first three this frame through f1. pomrefresh reloads the grid from the
 * database.
 */
package hr.obradex.gk.gk14p01;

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
import java.sql.PreparedStatement;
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
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Gk14p01 extends MyJFrame {

	/**
	 * Base name of the help PDF that the help button opens from helpDirectory.
	 */
	public String w_prghelp = "Gk14p01";
	public String helpDirectory = "";
	/**
	 * These settings are filled from IniXml in the constructor, with "N/A" passed as the fallback
	 * for each key.
	 */
	public String databaseDirectory = "";;
	public String sNameOfPdf = "";;
	public String acrobatpath = "";;
	public String pdfDirectory = "";;
	public String dbDriver = "";;
	public String dbUrl = "";;
	public String dbUser = "";;
	public String dbPassword = "";;
	/**
	 * The only connection, used by getFileStats and closed when the window closes; it stays null
	 * if the connect step throws.
	 */
	public Connection con;
	/**
	 * Row count from the count query; the read loop stops after this many rows.
	 */
	int wbrojac = 0;	
	/**
	 * Status line below the grid. It is created near the end of the constructor, which works
	 * because button handlers only run after the constructor returns.
	 */
	protected JLabel poruka;
	

	public String sql_where = "";
	/**
	 * The constructor overwrites each of these defaults from args[0] to args[6].
	 */
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";
	/**
	 * Holds this frame so the anonymous listeners can pass it to the child programs.
	 */
	Gk14p01 f1;
	JTable jt;
	Vector vnames;
	/**
	 * The first grid uses the model JTable builds itself; the first refresh swaps in this shared
	 * model.
	 */
	DefaultTableModel _model = new DefaultTableModel();

	public Gk14p01(String[] args) {
		super();
		super.setTitle(Fun.Convert("Odr`avanje indikatora vrste tro\u0161ka GK"));
		f1 = this;
		setLocation(110, 100);
		setSize(600, 530);
		// args must have at least seven entries, or this block throws
		// ArrayIndexOutOfBoundsException.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		try {

			try {
				// A load failure is only printed; the reads below still run.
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
			
			try
			{
				String databaseDriverName = dbDriver;
				// If loading the driver or connecting fails, con stays null and getFileStats later
				// fails and returns null.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			}
			catch(Exception sqle)
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}	
			
		

			
			f1.addWindowListener(new WindowAdapter() {

				// Closes the connection on window close and ignores any failure.
				public void windowClosing(WindowEvent e) {
					
					try
					{
						con.close();
					}
					catch(Exception e1) {
						
						}
					
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}

		// The trimmed company code is the value bound into every query.
		w_poduzece = args[0].trim();
		

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try
				{
					
					con.close();
				}
				catch(Exception e1) {
					
					}
			}
		});

		// stats is null if the query failed.
		Vector stats = getFileStats();

		vnames = new Vector();

		vnames.add(Fun.Convert("[ifra "));
		vnames.add(Fun.Convert("Opis indikatora"));

		jt = new JTable(stats, vnames);

		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);
		JScrollPane jsp = new JScrollPane(jt);
		getContentPane().add(jsp, BorderLayout.CENTER);
		getContentPane().setBounds(75, 90, 800, 800);

		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);
		// Column 0 holds the code and column 1 the description.
		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		jt.getColumnModel().getColumn(1).setPreferredWidth(505);
		


		// Right-aligns the first column.
		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		TableColumn namecol = jt.getColumnModel().getColumn(0);
		namecol.setCellRenderer(renderer_right);

		JButton JB_dodavanje = new JButton("Dodavanje");
		JB_dodavanje.setMnemonic(KeyEvent.VK_D);

		JButton JB_ispravak = new JButton("Ispravak");
		JB_ispravak.setMnemonic(KeyEvent.VK_I);

		JButton JB_brisi = new JButton("Brisanje");
		JB_brisi.setMnemonic(KeyEvent.VK_B);

		JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
		JB_stampa.setMnemonic(KeyEvent.VK_P);

		JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
		JB_refres.setMnemonic(KeyEvent.VK_O);
		
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);

		JB_dodavanje.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Slots 0 to 5 carry the context. Slot 6 names the program for the authorization
				// check, then is replaced by the operator before the child opens.
				String[] par = { "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Gk14p01_1";
				if (Autorizacija.Autorizacija(par)) {
					try {
						par[6] = w_operater;
						Gk14p01_1.main(par, f1);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));

					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {

					Fun.ErrDialog(null, "Niste autorizirani!");

				}
			}
		});

		JB_ispravak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// getSelectedRow returns -1 when nothing is selected, which leads to the prompt
				// below instead of opening the editor.
				int yk = jt.getSelectedRow();
				String[] par = { "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Gk14p01_2";
				if (Autorizacija.Autorizacija(par)) {
					try {
						if (yk > -1) {
							par[6] = w_operater;
							// Slot 7 carries the column-0 value of the selected row, which is the
							// sifra_vt of that record.
							par[7] = jt.getValueAt(yk, 0).toString();
							Gk14p01_2.main(par, f1);
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));

						} else {
							poruka.setForeground(Color.red);
							poruka.setText(Fun
									.Convert("Selektiraj vrstu pla}anja za ispravak"));
						}

					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else

				{

					Fun.ErrDialog(null, "Niste autorizirani!");

				}

			}
		});

		JB_brisi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				int yk = jt.getSelectedRow();

				// Ten slots are created; only 0 to 7 are filled, and the rest stay empty strings.
				String[] par = { "", "", "", "", "", "", "", "", "", "" };

				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Gk14p01_3";
				if (Autorizacija.Autorizacija(par)) {
					try {
						if (yk > -1) {
							par[6] = w_operater;
							par[7] = jt.getValueAt(yk, 0).toString();
							Gk14p01_3.main(par, f1);
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));

						} else {
							poruka.setForeground(Color.red);
							poruka.setText(Fun
									.Convert("Selektiraj vrstu pla}anja za brisanje"));
						}

					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else

				{

					Fun.ErrDialog(null, "Niste autorizirani!");

				}

			}
		});

		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] par = { "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Gk14p01_5";

				if (Autorizacija.Autorizacija(par)) {

					try {

						// Unlike add, edit and delete, print passes the array with the program
						// name still in slot 6.
						Gk14p01_5 myprg = new Gk14p01_5();
						myprg.main(par);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));
						
					} catch (Exception ep) {
						ep.printStackTrace();
					}

				} 
				else 
				{
					Fun.ErrDialog(null, "Niste autorizirani!");
				}
			}
		});

		JB_refres.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] par = { "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = w_operater;
				// Same reload as pomrefresh, but column 1 is set to 705 pixels here.
				Vector pom = getFileStats();

				_model.setDataVector(pom, vnames);
				jt.setModel(_model);

				jt.getColumnModel().getColumn(0).setPreferredWidth(80);
				jt.getColumnModel().getColumn(1).setPreferredWidth(705);

				DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
				renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
				TableColumn namecol = jt.getColumnModel().getColumn(0);
				namecol.setCellRenderer(renderer_right);

				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert(""));
			}
		});
		
		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {

				// Builds helpDirectory/Gk14p01.pdf and passes it to Fun.run.
				String[] ppp = { helpDirectory + "/" +w_prghelp+ ".pdf" };
				
				try {
					Fun.run(ppp);
				}
					catch (Exception e)
					{e.printStackTrace();}

			}
		});

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel p1 = new JPanel();

		// JPanel uses FlowLayout by default, so the label and buttons are laid out in a row in the
		// order they are added.
		p1.add(poruka, BorderLayout.CENTER);

		JPanel p = new JPanel();

		p.add(JB_dodavanje, BorderLayout.CENTER);
		p.add(JB_ispravak, BorderLayout.CENTER);
		p.add(JB_brisi, BorderLayout.CENTER);
		p.add(JB_stampa, BorderLayout.CENTER);
		p.add(JB_refres, BorderLayout.CENTER);
		p.add(JB_help, BorderLayout.CENTER);

		Container contentPane = getContentPane();

		// jsp was already added at CENTER. Adding it again to the same container moves it to
		// North, leaving the centre for the status line.
		contentPane.add(jsp, "North");
		contentPane.add(p1, "Center");
		contentPane.add(p, "South");

		Fun.center(this);

	}

	/**
	 * Runs a count query, then the ordered select, and copies sifra_vt and naziv from each row
	 * into a Vector row. The loop ends at the count or at the end of the result set, whichever
	 * comes first. For example, a count of 3 gives at most 3 rows. Any exception prints and
	 * returns null.
	 */
	public Vector getFileStats() {
		try {
			String sql = "select * from tindik_gk where " + " poduzece = "
					+ "?" + " order by 1,2";
			String sql_count = "select count(*) from tindik_gk where "
					+ " poduzece = ?";
	
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			ResultSet rs = stmt_read.executeQuery();
			PreparedStatement stmt_count = con.prepareStatement(sql_count);
			stmt_count.setString(1, w_poduzece);
			ResultSet rs1 = stmt_count.executeQuery();
	
			
			// A count query returns exactly one row, so a single next() positions on it.
			rs1.next();
		
			wbrojac = rs1.getInt(1);
			rs1.close();
			stmt_count.close();


			Vector results = new Vector();
			Vector red = null;
			int i = 0;
			while ((i < wbrojac) && rs.next()) {
				red = new Vector();
			    red.add(rs.getString("sifra_vt"));
			    red.add(rs.getString("naziv"));
	
				
				results.add(red);
				i++;
			}
			rs.close();
			stmt_read.close();
			return results;


		}
		catch(Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return null;
		}
	}

	/**
	 * Reloads the rows into _model, puts it on the grid and clears the status line. Column widths
	 * and the right-aligned renderer are set again after setModel because the grid rebuilds its
	 * columns.
	 */
	public void pomrefresh() {

		String[] par = { "", "", "", "", "", "", "" };
		par[0] = w_poduzece;
		par[1] = w_nivo;
		par[2] = w_skladiste;
		par[3] = w_trgovina;
		par[4] = w_godina;
		par[5] = w_status;
		par[6] = w_operater;
		Vector pom = getFileStats();

		_model.setDataVector(pom, vnames);
		jt.setModel(_model);

		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		jt.getColumnModel().getColumn(1).setPreferredWidth(505);

		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		TableColumn namecol = jt.getColumnModel().getColumn(0);
		namecol.setCellRenderer(renderer_right);

		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert(""));
	}

	// Main entry point when used as an application
	public static void main(String[] args) {
		// Builds the window from the seven arguments and shows it; any exception is printed
		// instead of thrown.
		try {
			Gk14p01 tf = new Gk14p01(args);

			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}

}
