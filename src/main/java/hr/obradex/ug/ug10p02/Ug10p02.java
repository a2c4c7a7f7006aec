/*
 * Shows, in a Swing window, the hours records of the highest-numbered processing run of one
 * company, joined with the worker's name and the hour-type name. main copies seven arguments into
 * static fields, reads options through IniXml and opens the shared JDBC connection. Only then does
 * it build the frame. The constructor first stores the run number through citaj_broj, then fills
 * the table through getFileStats. Five of the buttons pass a program name in par[6] to
 * Autorizacija and then put the operator in its place. The add and edit buttons open Ug10p02_1.
 * Refresh rebuilds the shared static model, so con must exist before construction and the run
 * number must be set before any read.
 */
package hr.obradex.ug.ug10p02;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tnacisp_Combo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * All data, the table and the status label are static, so a second instance would share the
 * connection, run number and table with the first.
 */
public class Ug10p02 extends MyJFrame {

	// nivo1 .. ucitati .ini
	public static String w_prghelp = "Ug10p02"; 													// --- nivo1 ... ucitati .ini
	/**
	 * These option fields are filled by main from IniXml.opcije, and a missing key leaves the text
	 * "N/A" in place.
	 */
	public static String helpDirectory = "";							// --- nivo1 ... ucitati .ini
	public static String databaseDirectory = "";						// --- nivo1 ... ucitati .ini
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";								// --- nivo1 ... ucitati .ini
	public static String pdfDirectory = "";								// --- nivo1 ... ucitati .ini
	public static String dbDriver = "";									// --- nivo1 ... ucitati .ini
	public static String dbUrl = "";									// --- nivo1 ... ucitati .ini
	public static String dbUser = "";									// --- nivo1 ... ucitati .ini
	public static String dbPassword = "";
	/**
	 * This connection is opened in main and used by both queries. The close listeners of the
	 * constructor and of main both close it, and closing an already closed JDBC connection has no
	 * effect.
	 */
	public static Connection con;
	/**
	 * Holds the row count from the count query, which caps the read loop in getFileStats.
	 */
	public static int wbrojac = 0;
	/**
	 * Stays null until late in the constructor, which is why citaj_broj checks it before writing a
	 * message.
	 */
	protected static JLabel poruka;
	public static String sql_where = "";
	/**
	 * Run number stored by citaj_broj and bound as parameter 2 of both queries in getFileStats. It
	 * stays 0 if no run was found.
	 */
	public static int insert_brojobrr = 0;

	/**
	 * Set from args[0]..args[5] in main and sent as par[0]..par[5] to Autorizacija and the
	 * sub-programs. w_poduzece is bound into every query.
	 */
	public static String w_poduzece = "0";
	public static String w_nivo = "0";
	public static String w_skladiste = "0";
	public static String w_trgovina = "0";
	public static String w_godina = "0";
	public static String w_status = "0";
	public static String w_operater = "";
	JFrame f1;
	Ug10p02 f2;

	/**
	 * Formats a Date value as day.month.year text, right-aligned. A null value shows as empty
	 * text.
	 */
	static class DateRenderer extends DefaultTableCellRenderer {
		DateFormat formatter;
		public DateRenderer() 
		{ 
			super();
			formatter = new SimpleDateFormat("dd.MM.yyyy");
		}
		/**
		 * A value that is neither a Date nor a Number makes DateFormat.format throw
		 * IllegalArgumentException.
		 */
		public void setValue(Object value) {
			if (formatter== null) {
				formatter = DateFormat.getDateInstance();
				setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
			}
			setText((value == null) ? "" : formatter.format(value));
			setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
		}
	}

	/**
	 * Builds one Vector per record, holding 11 values in the order of the first 11 table columns.
	 * Any exception, such as a null con, is printed and makes the method return null.
	 */
	public static Vector getFileStats() {
		try {
			// Inner join that matches each hours row to its worker by sifrad and to its hour type
			// by sifvrsat, both within the same company. Rows with no match on either side are
			// left out.
			String sql = " select    t1.brobrad  ,   t1.sifrad   ,   t1.sifvrsat ,   t1.brsat    ,   t2.ime      ,   t2.prezime  "
					+",   t3.nazsat   ,    t1.datumod  ,   t1.datumdo  ,   t1.ozpzm    ,   t1.nacinisp    from tradsat_ug t1,"
					+ " tradniko_ug t2, tvrsat_ug t3 where         t1.poduzece =  "
					+ "?  and   t1.brobrad  =  ?" 
					+"  and   t2.poduzece =  ?" 
					+"  and   t2.sifrad   =  t1.sifrad "
					+"  and   t3.poduzece =  ?" 
					+"  and   t3.sifvrsat = t1.sifvrsat " 
					+" order by t1.poduzece,t1.brobrad,t1.sifrad,t1.sifvrsat";
			// Counts tradsat_ug alone, without the join. The loop below therefore stops at
			// whichever ends first, the count or the joined result.
			String sql_count="select count(*) from tradsat_ug where               poduzece = " + 
					"?  and   brobrad  =  ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			// Parameters 1, 3 and 4 are the company and parameter 2 is the run number, matching
			// the order of the placeholders.
			stmt_read.setString(1, w_poduzece);
			stmt_read.setInt(2, insert_brojobrr);
			stmt_read.setString(3, w_poduzece);
			stmt_read.setString(4, w_poduzece);
			ResultSet rs = stmt_read.executeQuery();

			PreparedStatement stmt_count = con.prepareStatement(sql_count);
			stmt_count.setString(1, w_poduzece);
			stmt_count.setInt(2, insert_brojobrr);
			ResultSet rs1 = stmt_count.executeQuery();
			// count(*) always yields exactly one row, so next() is not checked.
			rs1.next();
			wbrojac = rs1.getInt(1);
			rs1.close();
			stmt_count.close();

			Vector results = new Vector();
			Vector red = null;
			int i = 0;
			int nacinisp=0;
			int ozpzm=0;

			// Example: if the count gives 5 and the join returns 4 rows, 4 rows are read; if the
			// count gives 3 and the join returns 4, only 3 are read.
			while (i < wbrojac && rs.next()) {
				red = new Vector();
				red.add(rs.getString("brobrad"));
				red.add(rs.getString("sifrad"));
				// The surname comes first, then the first name, each trimmed. A null name throws
				// NullPointerException, which discards every row and returns null.
				red.add(rs.getString("prezime").trim()+" "+ rs.getString("ime").trim());
				red.add(rs.getString("sifvrsat"));
				red.add(rs.getString("nazsat"));
				red.add(rs.getString("brsat"));
				nacinisp=Fun.myGetInt(rs,"nacinisp");
				ozpzm=Fun.myGetInt(rs,"ozpzm");

				red.add(""+nacinisp);
				// nacinisp is used directly as an array index. A value outside Tnacisp_Combo.naziv
				// throws, and the whole read returns null.
				red.add(Tnacisp_Combo.naziv[nacinisp]);

				// Dates are turned into text here, so the table holds strings and not Date
				// objects.
				red.add(Fun.FormatDate(Fun.myGetDate(rs, "datumod")));
				red.add(Fun.FormatDate(Fun.myGetDate(rs, "datumdo")));

				red.add(""+ozpzm);

				results.add(red);
				i++;
			}
			rs.close();
			stmt_read.close();
			return results;      
		} 
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return null;
	}

	static JTable jt;
	static Vector vnames;
	/**
	 * Used only by pomrefresh. The constructor's JTable creates its own model, and the first
	 * refresh swaps in this one.
	 */
	static DefaultTableModel _model = new DefaultTableModel();

	/**
	 * Shows a modal warning whose only way out is its button. The listener hides the dialog once
	 * the pane's value changes, and DO_NOTHING_ON_CLOSE keeps the window's close box from
	 * dismissing it.
	 */
	private void Greska() {

		JOptionPane optionPane = new JOptionPane(
				"Niste autorizirani da \npristupite programu!\n",JOptionPane.WARNING_MESSAGE,JOptionPane.DEFAULT_OPTION);
		final JDialog dialog = new JDialog(f1, Fun.Convert("Gre{ka!!!"),true);
		optionPane.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				String prop = e.getPropertyName();
				if (dialog.isVisible() 
						&& (e.getSource() == optionPane)
						&& (JOptionPane.VALUE_PROPERTY.equals(prop))) {
					dialog.setVisible(false);
				}
			}
		});
		dialog.setContentPane(optionPane);
		dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		dialog.pack();
		dialog.setLocationRelativeTo(f1);
		// Because the dialog is modal, this call blocks until the listener hides it.
		dialog.setVisible(true);

	}

	/**
	 * The order matters: citaj_broj must run before getFileStats so that the run number is set.
	 * poruka is still null at that point, so a missing run is reported in a message dialog.
	 */
	public Ug10p02() {
		super.setTitle("Sati po radniku");
		setSize(800,600);
		Fun.center(this);
		// main registers a second closing listener, so con.close runs twice when the window
		// closes.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) { 
				try {
					con.close();
				}
				catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());   
				}
			}
		});

		citaj_broj();


		// Can be null after a failed read.
		Vector stats = getFileStats();
		// Holds 12 headers against 11 values per row, so the last column gets no data from
		// getFileStats.
		vnames = new Vector();
		vnames.add(Fun.Convert("Broj \nobrade"));
		vnames.add(Fun.Convert("Rdanik"));
		vnames.add(Fun.Convert("Ime/Prezime"));
		vnames.add(Fun.Convert("Vrsta sati"));
		vnames.add(Fun.Convert("Naziv vrste sati"));
		vnames.add(Fun.Convert("Broj sati"));
		vnames.add(Fun.Convert("N.isp."));
		vnames.add(Fun.Convert("Naziv na\u010dina isplate"));
		vnames.add(Fun.Convert("Razdoblje od"));
		vnames.add(Fun.Convert("Do"));
		vnames.add(Fun.Convert("Ozn.PZM"));
		vnames.add(Fun.Convert("Oznaka prvog/zadnjeg mjeseca u osiguranju"));

		// This constructor wraps the vectors in a new DefaultTableModel, not in _model.
		jt = new JTable(stats, vnames);	
		// With auto-resize off, the widths below are used as given. They add up to 1587 pixels
		// against the 800-pixel frame, so the table scrolls sideways.
		jt.setAutoResizeMode (JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);

		JScrollPane jsp = new JScrollPane(jt) ;
		getContentPane().add( jsp ,BorderLayout.CENTER);
		getContentPane().setBounds(75,90,800,800);

		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);

		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		Enumeration columns = jt.getColumnModel().getColumns();
		while(columns.hasMoreElements())
			((TableColumn) columns.nextElement()).setHeaderRenderer(h_renderer);  	

		// The same widths and renderers are repeated in pomrefresh, so keep the two lists in step.
		jt.getColumnModel().getColumn(0).setPreferredWidth(80); //broj obrade
		jt.getColumnModel().getColumn(1).setPreferredWidth(80); //radnik
		jt.getColumnModel().getColumn(2).setPreferredWidth(230);
		jt.getColumnModel().getColumn(3).setPreferredWidth(80);
		jt.getColumnModel().getColumn(4).setPreferredWidth(237); 
		jt.getColumnModel().getColumn(5).setPreferredWidth(80);
		jt.getColumnModel().getColumn(6).setPreferredWidth(60);
		jt.getColumnModel().getColumn(7).setPreferredWidth(150);
		jt.getColumnModel().getColumn(8).setPreferredWidth(100);
		jt.getColumnModel().getColumn(9).setPreferredWidth(90);
		jt.getColumnModel().getColumn(10).setPreferredWidth(80);
		jt.getColumnModel().getColumn(11).setPreferredWidth(320);

		// Right alignment is applied to the code, count and date columns 0, 1, 3, 5, 6, 8, 9 and
		// 10. The name columns stay left-aligned.
		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);

		TableColumn namecol = jt.getColumnModel().getColumn (0);
		namecol.setCellRenderer (renderer_right);
		TableColumn namecol1 = jt.getColumnModel().getColumn (1);
		namecol1.setCellRenderer (renderer_right);
		TableColumn namecol3 = jt.getColumnModel().getColumn (3);
		namecol3.setCellRenderer (renderer_right);
		TableColumn namecol5 = jt.getColumnModel().getColumn (5);
		namecol5.setCellRenderer (renderer_right);
		TableColumn namecol6 = jt.getColumnModel().getColumn (6);
		namecol6.setCellRenderer (renderer_right);
		TableColumn namecol8 = jt.getColumnModel().getColumn (8);
		namecol8.setCellRenderer (renderer_right);
		TableColumn namecol9 = jt.getColumnModel().getColumn (9);
		namecol9.setCellRenderer (renderer_right);
		TableColumn namecol10 = jt.getColumnModel().getColumn (10);
		namecol10.setCellRenderer (renderer_right);

		JButton JB_dodavanje = new JButton("Dodavanje");
		JB_dodavanje.setMnemonic('D');

		JButton JB_ispravak = new JButton("Ispravak");
		JB_ispravak.setMnemonic('I');

		JButton JB_brisi = new JButton("Brisanje");
		JB_brisi.setMnemonic('B');

		JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
		JB_stampa.setMnemonic('P');

		JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
		JB_trazi.setMnemonic('T');

		JButton JB_refres   = new JButton(Fun.Convert("Osvije`i"));
		JB_refres.setMnemonic('O');

		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic('H');

		JB_dodavanje.addActionListener(new ActionListener() {
			public void actionPerformed( ActionEvent event)  {
				// par[6] first carries the program name for the rights check and is then replaced
				// with the operator before Ug10p02_1 is opened.
				String par[] = {"","","","","","",""};
				par[0] = w_poduzece;par[1] = w_nivo;par[2] = w_skladiste; 
				par[3] = w_trgovina;par[4] = w_godina;par[5] = w_status;  
				// nivo1 ... procitati auth.txt-  naziv programa
				par[6] =  "Ug10p02_1";
				if (Autorizacija.Autorizacija(par) ){
					try {
						par[6] = w_operater ; 
						Ug10p02_1.main( par, f2 );
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));
					}
					catch (Exception ep) {  
						ep.printStackTrace();
					}
				}
				else 
					Greska();
			}
		});

		JB_ispravak.addActionListener(new ActionListener() {
			public void actionPerformed( ActionEvent event)  {
				// getSelectedRow returns -1 when no row is selected, and that case only writes a
				// message.
				int yk = jt.getSelectedRow();
				String par[] = {"","","","","","","","","",""};
				par[0] = w_poduzece;par[1] = w_nivo;par[2] = w_skladiste; 
				par[3] = w_trgovina;par[4] = w_godina;par[5] = w_status;  
				// nivo1 ... procitati auth.txt-  naziv programa
				par[6] = "Ug10p02_2";
				if (Autorizacija.Autorizacija(par) ){
					try {
						if ( yk > -1)
						{
							par[6] = w_operater ; 
							// Column 1 of the selected row is the worker code. No sorter is set,
							// so the view row index equals the model row.
							par[7] = jt.getValueAt( yk,1  ).toString() ;//stiklirani broj rdanika
							Ug10p02_1.main( par, f2 );
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));
						}
						else
						{
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Selektiraj radnika za ispravak"));
						}
					}
					catch (Exception ep) {  
						ep.printStackTrace();
					}
				}
				else 
					Greska();
			}
		});

		JB_brisi.addActionListener(new ActionListener() {
			public void actionPerformed( ActionEvent event)  {
				// The run number from column 0 and the name from column 2 go into par[7] and
				// par[8]. After that, only the status message is cleared.
				int yk = jt.getSelectedRow();
				String par[] = {"","","","","","","","","",""};
				par[0] = w_poduzece;par[1] = w_nivo;par[2] = w_skladiste; 
				par[3] = w_trgovina;par[4] = w_godina;par[5] = w_status;  
				// nivo1 ... procitati auth.txt-  naziv programa
				par[6] = "Ug10p02_3";
				if (Autorizacija.Autorizacija(par) ){
					try {
						if ( yk > -1)
						{
							par[6] = w_operater ; 
							par[7] = jt.getValueAt( yk,0  ).toString() ;//stiklirani broj obrade
							par[8] = jt.getValueAt( yk,2  ).toString() ;// ime i prezime
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));
						}
						else
						{
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Selektiraj doprinos za brisanje"));
						}
					}
					catch (Exception ep) {  
						ep.printStackTrace();
					}
				}
				else 
					Greska();
			}
		});

		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed( ActionEvent event)  {
				String par[] = {"","","","","","","","","",""};
				par[0] = w_poduzece;par[1] = w_nivo;par[2] = w_skladiste; 
				par[3] = w_trgovina;par[4] = w_godina;par[5] = w_status;  
				// nivo1 ... procitati auth.txt-  naziv programa
				par[6] = "Ug10p02_5";
				if (Autorizacija.Autorizacija(par) ){
					try {
						par[6] = w_operater ; 
						// After the rights check, this handler only fills par[6] and par[7] and
						// clears the message.
						par[7] = "0" ;
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));
					}
					catch (Exception ep) {  
						ep.printStackTrace();
					}
				}
				else 
					Greska();
			}
		});

		JB_trazi.addActionListener(new ActionListener() {
			public void actionPerformed( ActionEvent event) 
			{  	String par[] = {"","","","","","",""};
			par[0] = w_poduzece; par[1] = w_nivo; par[2] = w_skladiste;
			par[3] = w_trgovina; par[4] = w_godina; par[5] = w_status;
			// nivo1 ... procitati auth.txt-  naziv programa
			par[6] = "Ug10p02_6";
			// After a successful check, this handler only clears the status message.
			if (Autorizacija.Autorizacija(par) ){
				try {        
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(""));

				}catch(Exception ep){ep.printStackTrace(); }
			}
			else Greska();
			}
		});

		JB_refres.addActionListener(new ActionListener() {
			public void actionPerformed( ActionEvent event)  {
				// No rights check is made before refreshing.
				pomrefresh();
			}
		});

		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed( ActionEvent event)  {
				// Builds the help path from helpDirectory, for example "N/A/Ug10p02.pdf" when the
				// option is missing.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf"}; 
				try {
					Fun.run( ppp ) ;  
				}
				catch(Exception ep) {
					ep.printStackTrace();
				}// end try

			}
		});
		// ispis poruka
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red); 
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

		JPanel p1 = new JPanel();
		// JPanel defaults to FlowLayout, which ignores the BorderLayout constraint, so the parts
		// are laid out left to right and centered.
		p1.add(poruka, BorderLayout.CENTER );

		JPanel p = new JPanel();
		p.add(JB_dodavanje,BorderLayout.CENTER);
		p.add(JB_ispravak,BorderLayout.CENTER);

		p.add(JB_stampa,BorderLayout.CENTER);

		p.add(JB_trazi,BorderLayout.CENTER);
		p.add(JB_refres,BorderLayout.CENTER);
		p.add(JB_help,BorderLayout.CENTER);

		Container contentPane = getContentPane();
		// Adding jsp again moves it from CENTER to NORTH. The final layout is the table at the
		// top, the message in the middle and the buttons at the bottom.
		contentPane.add(jsp, BorderLayout.NORTH);	
		contentPane.add(p1,  BorderLayout.CENTER);
		contentPane.add(p, BorderLayout.SOUTH);

		// This listener has an empty body and does nothing.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			}
		});
	}

	/**
	 * Rereads the rows with the current insert_brojobrr, without calling citaj_broj again.
	 * setModel rebuilds the table's columns, which drops the header renderers, widths and cell
	 * renderers, so they are all set again below.
	 */
	public static void pomrefresh(){ 
		String par[] = {"","","","","","",""};
		par[0] = w_poduzece;   par[1] = w_nivo;    par[2] = w_skladiste; 
		par[3] = w_trgovina;   par[4] = w_godina;  par[5] = w_status;  
		par[6] = w_operater;

		Vector pom = getFileStats();
		// setDataVector treats null data as empty, so a failed read leaves an empty table.
		_model.setDataVector(pom,vnames);
		jt.setModel(_model);
		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);

		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		Enumeration columns = jt.getColumnModel().getColumns();
		while(columns.hasMoreElements())
			((TableColumn) columns.nextElement()).setHeaderRenderer(h_renderer);  	

		jt.getColumnModel().getColumn(0).setPreferredWidth(80); //broj obrade
		jt.getColumnModel().getColumn(1).setPreferredWidth(80); //radnik
		jt.getColumnModel().getColumn(2).setPreferredWidth(230);
		jt.getColumnModel().getColumn(3).setPreferredWidth(80);
		jt.getColumnModel().getColumn(4).setPreferredWidth(237); 
		jt.getColumnModel().getColumn(5).setPreferredWidth(80);
		jt.getColumnModel().getColumn(6).setPreferredWidth(60);
		jt.getColumnModel().getColumn(7).setPreferredWidth(150);
		jt.getColumnModel().getColumn(8).setPreferredWidth(100);
		jt.getColumnModel().getColumn(9).setPreferredWidth(90);
		jt.getColumnModel().getColumn(10).setPreferredWidth(80);
		jt.getColumnModel().getColumn(11).setPreferredWidth(320);

		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);

		TableColumn namecol = jt.getColumnModel().getColumn (0);
		namecol.setCellRenderer (renderer_right);
		TableColumn namecol1 = jt.getColumnModel().getColumn (1);
		namecol1.setCellRenderer (renderer_right);
		TableColumn namecol3 = jt.getColumnModel().getColumn (3);
		namecol3.setCellRenderer (renderer_right);
		TableColumn namecol5 = jt.getColumnModel().getColumn (5);
		namecol5.setCellRenderer (renderer_right);
		TableColumn namecol6 = jt.getColumnModel().getColumn (6);
		namecol6.setCellRenderer (renderer_right);
		TableColumn namecol8 = jt.getColumnModel().getColumn (8);
		namecol8.setCellRenderer (renderer_right);
		TableColumn namecol9 = jt.getColumnModel().getColumn (9);
		namecol9.setCellRenderer (renderer_right);
		TableColumn namecol10 = jt.getColumnModel().getColumn (10);
		namecol10.setCellRenderer (renderer_right);
		// Clears any earlier status message after the refresh.
		poruka.setForeground(Color.red); 
		poruka.setText(Fun.Convert(""));
	}

	/**
	 * Picks the highest brobrad for the company, for example 12 when runs 3, 7 and 12 exist. With
	 * no runs, max gives NULL, the outer match finds no row, and the method returns false.
	 */
	private boolean citaj_broj() {
		try {
			String sql = 
					"select  brobrad,statobr,nazobr    from tparmobr_ug "
							+ " where poduzece  = ? and brobrad =  "
							+ " (select max(brobrad) "
							+ " from tparmobr_ug "
							+ "  where poduzece = ? )";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, w_poduzece);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next())
			{
				// A non-numeric brobrad throws NumberFormatException, which the catch below turns
				// into false. The constructor ignores the result, so insert_brojobrr keeps its
				// earlier value.
				insert_brojobrr=Integer.parseInt(rs.getString("brobrad"));
				rs.close();
				stmt_read.close();
				return true;
			}
			else
			{
				rs.close();
				stmt_read.close();
				// poruka is null on the first construction, so the message is shown in a dialog
				// instead.
				if (poruka != null) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Nisu uneseni parametri ibrade !!!)) "));
				} else {
					JOptionPane.showMessageDialog(f1, Fun.Convert("Nisu uneseni parametri ibrade !!!)) "), Fun.Convert("Gre{ka!!!"), JOptionPane.WARNING_MESSAGE);
				}
				return false;
			}


		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Needs at least seven arguments. Fewer throw ArrayIndexOutOfBoundsException before the outer
	 * try.
	 */
	public static void main(String args[]) {

		w_poduzece = args[0];w_nivo = args[1];w_skladiste = args[2];
		w_trgovina = args[3];w_godina = args[4];w_status = args[5]; 
		w_operater = args[6];

		try {  
			try {
				// A failure here is only printed, and the options then fall back to their "N/A"
				// defaults.
				IniXml.IniXml();
			}
			catch(Exception ep) {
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
			// Spajanje na bazu
			try {  
				String databaseDriverName = dbDriver;
				(java.lang.Class.forName (databaseDriverName)).newInstance();
				// If this fails, con stays null. Both reads then catch the resulting
				// NullPointerException, and the window opens with an empty table.
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);	  
			} 
			catch (Exception sqle) 
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// Built only after con is set, because the constructor queries the database at once.
			Ug10p02 tf = new Ug10p02();
			tf.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) { 
					try {
						con.close();
					}
					catch (Exception sqle) {
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());   
					}
				}
			});    
			tf.setVisible(true);
		}
		catch(Exception e) { 
			e.printStackTrace();
			System.out.println("Error in main");
		} 
	}// end main
}
