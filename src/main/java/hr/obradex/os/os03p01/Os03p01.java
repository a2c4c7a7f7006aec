/*
 * Shows the depreciation groups of one company and year in a Swing table and launches the add,
 * edit, delete, print and search programs for them. main copies seven arguments into static
 * parameters, reads paths and database settings through IniXml and opens the JDBC connection
 * before it builds the frame. The connection must exist first, because the constructor calls
 * getFileStats to fill the table. Every button handler, and the static pomrefresh, works on the
 * same static table, model, column names and message label. Each action is first checked by
 * Autorizacija against a program id; if it is refused, Greska shows a modal warning.
 */
package hr.obradex.os.os03p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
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
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Os03p01 extends MyJFrame {

	/**
	 * Base name of the help PDF: the help button opens helpDirectory + "/" + this + ".pdf".
	 */
	public static String w_prghelp = new String("Os03p01");

	// -------------------------------------------------------------------------------------------------------
	// --------GLOBALNE VARIJABLE----------------------------------
	// -------------------------------------------------------------------------------------------------------

	// Računalo na kojem se radi
	public static String helpDirectory = new String("");
	public static String databaseDirectory = new String("");
	public static String sNameOfPdf = new String("");
	public static String acrobatpath = new String("");
	public static String pdfDirectory = new String("");

	/**
	 * The four database settings stay empty until main fills them from the IniXml options, where a
	 * missing key yields "undef". main then uses them to load the driver and open con.
	 */
	public static String dbDriver = new String("");
	public static String dbUrl = new String("");
	public static String dbUser = new String("");
	public static String dbPassword = new String("");

	// Konekcija na bazu podataka
	public static Connection con;

	// Ukupan broj slogova
	public static int wbrojac = 0;

	// Poruka
	protected static JLabel poruka;

	// SQL where
	public static String sql_where = new String("");
	
	// Zajednički parametri
	public static String w_poduzece = new String("0"); // poduzece
	public static String w_nivo = new String("0"); // nivo
	public static String w_skladiste = new String("0"); // skladiste
	public static String w_trgovina = new String("0"); // trgovina
	public static String w_godina = new String("0"); // godina
	public static String w_status = new String("0"); // status
	public static String w_operater = new String(""); // operater

	// -------------------------------------------------------------------------------------------------------
	// --------KONSTRUKTOR PROGRAMA----------------------------------
	// -------------------------------------------------------------------------------------------------------

	Os03p01 f1;
	/**
	 * Static, so that the static pomrefresh can reach the table built by the constructor; only one
	 * frame's table is held at a time.
	 */
	static JTable jt;
	/**
	 * The eight column captions, kept so that pomrefresh can reuse them when it replaces the data.
	 */
	static Vector vnames;
	/**
	 * Used only by pomrefresh; the first table is built from its own model in the constructor and
	 * is swapped for this one on the first refresh.
	 */
	static DefaultTableModel _model = new DefaultTableModel();

	/**
	 * Builds the whole frame from data already read: con and the w_ parameters must be set before
	 * this runs.
	 */
	public Os03p01() {
		super.setTitle("Amortizacione grupe"); // Naslov forme
		setSize(885, 600); // Velicina forme
		Fun.center(this); // Centriranje forme

		// ----------------------------------------------------------

		addWindowListener(new WindowAdapter() {
			// Closes the shared connection when the window is closed; main registers a second
			// listener on the same instance that does the same.
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		// ----------------------------------------------------------
		// -----------------Preuzimanje podataka---------------------
		// ----------------------------------------------------------

		Vector stats = getFileStats();

		// ----------------------------------------------------------
		// -----------------Naslovi u tabeli-------------------------
		// ----------------------------------------------------------

		vnames = new Vector();
		// The order of the captions must match the eight values each row gets in getFileStats; the
		// "\n" marks a caption split across two lines.
		vnames.add(Fun.Convert("Šifra \ngrupe"));
		vnames.add(Fun.Convert("Naziv grupe"));
		vnames.add(Fun.Convert("Vjek trajanja"));
		vnames.add(Fun.Convert("Godišnja\nstopa"));
		vnames.add(Fun.Convert("Mjesečna\nstopa"));
		vnames.add(Fun.Convert("Godišnja\ninterna st"));
		vnames.add(Fun.Convert("Mjesečna\ninterna st"));
		vnames.add(Fun.Convert("AOP oznaka"));

		// Tabela
		jt = new JTable(stats, vnames);
		// With auto-resize off, the preferred widths set below are kept as given, and the scroll
		// pane scrolls sideways if the frame is narrowed.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);
		JScrollPane jsp = new JScrollPane(jt);
		getContentPane().add(jsp, BorderLayout.CENTER);
		// Pads the content pane with a large bounds rectangle; the frame size set earlier still
		// governs the window.
		getContentPane().setBounds(75, 90, 800, 800);

		// ----------------------------------------------------------
		// ---------Zaglavlje tabele-------------------------------
		// ----------------------------------------------------------

		Font pomfont = new Font("Dialog", Font.BOLD, 12);
		jt.getTableHeader().setFont(pomfont);
		// One renderer instance is shared by all header columns.
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		Enumeration enum1 = jt.getColumnModel().getColumns();
		while (enum1.hasMoreElements())
			((TableColumn) enum1.nextElement())
					.setHeaderRenderer(h_renderer);
		// The widths add up to 305 + 7 × 80 = 865 pixels, which fits inside the 885-pixel frame.
		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		jt.getColumnModel().getColumn(1).setPreferredWidth(305);
		jt.getColumnModel().getColumn(2).setPreferredWidth(80);
		jt.getColumnModel().getColumn(3).setPreferredWidth(80);
		jt.getColumnModel().getColumn(4).setPreferredWidth(80);
		jt.getColumnModel().getColumn(5).setPreferredWidth(80);
		jt.getColumnModel().getColumn(6).setPreferredWidth(80);
		jt.getColumnModel().getColumn(7).setPreferredWidth(80);

		// ----------------------------------------------------------
		// -----------------Desno poravnanje-------------------------
		// ----------------------------------------------------------

		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		// One right-aligned renderer is shared by columns 0 and 3 to 7; columns 1 and 2 keep the
		// default left alignment.
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		TableColumn namecol0 = jt.getColumnModel().getColumn(0);
		namecol0.setCellRenderer(renderer_right);
		TableColumn namecol3 = jt.getColumnModel().getColumn(3);
		namecol3.setCellRenderer(renderer_right);
		TableColumn namecol4 = jt.getColumnModel().getColumn(4);
		namecol4.setCellRenderer(renderer_right);
		TableColumn namecol5 = jt.getColumnModel().getColumn(5);
		namecol5.setCellRenderer(renderer_right);
		TableColumn namecol6 = jt.getColumnModel().getColumn(6);
		namecol6.setCellRenderer(renderer_right);
		TableColumn namecol7 = jt.getColumnModel().getColumn(7);
		namecol7.setCellRenderer(renderer_right);

		// -------------------------------------------------------------------------------------------------------
		// --------BUTTON--PANEL----------------------------------
		// -------------------------------------------------------------------------------------------------------

		JButton JB_dodavanje = new JButton("Dodavanje");
		JB_dodavanje.setMnemonic(KeyEvent.VK_D);
		JButton JB_ispravak = new JButton("Ispravak");
		JB_ispravak.setMnemonic(KeyEvent.VK_I);
		JButton JB_brisi = new JButton("Brisanje");
		JB_brisi.setMnemonic(KeyEvent.VK_B);
		JButton JB_stampa = new JButton(Fun.Convert("Štampa"));
		JB_stampa.setMnemonic(KeyEvent.VK_P);
		JButton JB_trazi = new JButton(Fun.Convert("Traži"));
		JB_trazi.setMnemonic(KeyEvent.VK_T);
		JButton JB_refres = new JButton(Fun.Convert("Osvježi"));
		JB_refres.setMnemonic(KeyEvent.VK_O);
		// pomocna linija
		JButton JB_help = new JButton(Fun.Convert("Pomoć"));
		JB_help.setMnemonic(KeyEvent.VK_H);

		// Obrada dogadjaja na dugmetima
		
		JB_dodavanje.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// par holds the six shared parameters in slots 0–5, and slot 6 holds the id of the
				// program being authorised.
				String[] par = { "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Os03p01_1";
				 // Only after authorisation succeeds is slot 6 overwritten with the operator, so
				 // the add program gets the operator and not the program id.
				 if ( Autorizacija.Autorizacija ( par ) )
				 {
					 try {
							// advanced > OTVARANJE PROZORA ZA DODAVANJE NOVE
							// GRUPE
							par[6] = w_operater; // operater
							Os03p01_1.main(par);
							// pomgen akcija
							poruka.setForeground(Color.red);
							// Clears the message label after a successful launch.
							poruka.setText(Fun.Convert(""));

						} catch (Exception ep) {
							ep.printStackTrace();
						}
				}
				else
					Greska();
					
			}
		});

		// ----------------------------------------------------------

		JB_ispravak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// getSelectedRow returns -1 when no row is selected, and the else branch below
				// handles that case.
				int yk = jt.getSelectedRow();
				// Ten slots here, because edit also passes the key values of the selected row in
				// slots 7 and 8.
				String[] par = { "", "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Os03p01_2";
				if (Autorizacija.Autorizacija(par))
				{
					try {
						if (yk > -1) {
							// advanced > OTVARANJE PROZORA ZA ISPRAVAK GRUPE
							par[6] = w_operater; // operater
							// Column 0 holds sifgrup and column 2 holds vjektr for the row, read
							// from the view; no sorter is installed, so view rows match model
							// rows.
							par[7] = jt.getValueAt(yk, 0).toString();
							par[8] = jt.getValueAt(yk, 2).toString();
							Os03p01_2.main(par);
							// pomgen akcija
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));

						} else {
							// With no row selected, only a prompt is shown and no program is
							// launched.
							poruka.setForeground(Color.red);
							poruka
									.setText(Fun
											.Convert("Selektiraj amortizacionu grupu za ispravak"));
						}
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				}
				else
					Greska();
			}
		});

		// ----------------------------------------------------------

		JB_brisi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Same flow as edit: the row must be selected, and its column 0 and 2 values go to
				// the delete program in slots 7 and 8.
				int yk = jt.getSelectedRow();
				String[] par = { "", "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Os03p01_3";
				if (Autorizacija.Autorizacija(par))
				{
					try {
						if (yk > -1) {
							// AKCIJA BRISANJE GRUPE
							par[6] = w_operater; // operater
							par[7] = jt.getValueAt(yk, 0).toString();
							// These values are read before Os03p01_3 runs; the table is not
							// reloaded here, so the deleted row stays visible until Osvježi runs
							// pomrefresh.
							par[8] = jt.getValueAt(yk, 2).toString();
							Os03p01_3.main(par);
							// pomgen akcija
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));
						} else {
							poruka.setForeground(Color.red);
							poruka
									.setText(Fun
											.Convert("Selektiraj amortizacionu grupu za brisanje"));
						}
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				}
				else
					Greska();
			}

		});

		// ----------------------------------------------------------

		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Print takes no row; slot 7 is filled with a single space instead.
				String[] par = { "", "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Os03p01_5";
				if (Autorizacija.Autorizacija(par))
				{
					try {
						// STAMPA TABELE
						par[6] = w_operater; // operater
						par[7] = " ";
						// Os03p01_5 is instantiated and then its main is called through that
						// instance.
						Os03p01_5 myprg = new Os03p01_5();
						myprg.main(par);
						// pomgen akcija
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

		// ----------------------------------------------------------

		JB_trazi.addActionListener(new ActionListener() { // obrada dogadjaja
															// na dugmetu trazi
															// pocinje
					public void actionPerformed(ActionEvent event) {
						// Unlike the other handlers, slot 6 is not replaced by the operator, so
						// Os03p01_4 receives the program id there, along with the frame reference
						// f1.
						String[] par = { "", "", "", "", "", "", "" };
						par[0] = w_poduzece;
						par[1] = w_nivo;
						par[2] = w_skladiste;
						par[3] = w_trgovina;
						par[4] = w_godina;
						par[5] = w_status;
						par[6] = "Os03p01_4";
						if (Autorizacija.Autorizacija(par))
						{
							try {
								// TRAZENJE PODATAKA U TABELI
								Os03p01_4.main(par, f1);

								// pomgen akcija
								poruka.setForeground(Color.red);
								poruka.setText(Fun.Convert(""));
							} catch (Exception ep) {
								ep.printStackTrace();
							}
						}
						else
							Greska();
						
						
					}
				}); // obrada dogadjaja na dugmetu trazi zavrsava

		// ----------------------------------------------------------

		JB_refres.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Reloads the rows from the database, using the current w_poduzece and w_godina.
				pomrefresh();
			}
		});

		// ----------------------------------------------------------

		// pomocna linija
		JB_help.addActionListener ( 
			new ActionListener()
	        {			
	        	public void actionPerformed (ActionEvent event) {
	        		// For example, a helpDirectory of "/opt/help" gives "/opt/help/Os03p01.pdf",
	        		// which is passed to Fun.run as its only argument.
	        		String ppp = helpDirectory + "/" + w_prghelp + ".pdf";
					try {
						Fun.run(new String[] { ppp});
					} catch (Exception e) {
						e.printStackTrace();
					}
	                
	           }
	        }
		) ; // kraj pomocna linija

		// ----------------------------------------------------------
		// --------Komande za panel----------------------------
		// ----------------------------------------------------------

		poruka = new JLabel(" ");
		// A single red status line between the table and the buttons, used for prompts and cleared
		// after each action.
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel p1 = new JPanel();
		// JPanel uses FlowLayout by default, which ignores the BorderLayout.CENTER constraint, so
		// the label and the seven buttons are simply placed in a row.
		p1.add(poruka, BorderLayout.CENTER);
		JPanel p = new JPanel();
		p.add(JB_dodavanje, BorderLayout.CENTER);
		p.add(JB_ispravak, BorderLayout.CENTER);
		p.add(JB_brisi, BorderLayout.CENTER);
		p.add(JB_stampa, BorderLayout.CENTER);
		p.add(JB_trazi, BorderLayout.CENTER);
		p.add(JB_refres, BorderLayout.CENTER);
		p.add(JB_help, BorderLayout.CENTER);

		// ----------------------------------------------------------
		// --------Utrpavanje komandi na Content Pane------------------
		// ----------------------------------------------------------

		Container contentPane = getContentPane();
		// Adding jsp again moves it from CENTER, where it was added earlier, to NORTH; a component
		// can have only one parent position. In the end the table is at the top, the message in
		// the middle and the buttons at the bottom.
		contentPane.add(jsp, BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p, BorderLayout.SOUTH);

		// An empty placeholder listener: closing still reaches the other listeners that close the
		// connection.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// advanced > KRAJ RADA U PROGRAMU
			}
		});
		// --------------Konstruktor zavrsava-----------------------

	}

	// PRIKAZ DATUMA U SPECIFICNOM FORMATU U TABELI
	static class DateRenderer extends DefaultTableCellRenderer {
		/**
		 * Formats day.month.four-digit-year with zero padding, for example 05.03. followed by the
		 * year.
		 */
		DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

		public DateRenderer() {
		}

		public void setValue(Object value) {
			// Falls back to the locale's default date format if setValue runs before the field has
			// been assigned.
			if (formatter == null) {

				formatter = DateFormat.getDateInstance();
				this.setHorizontalAlignment(SwingConstants.RIGHT);

			}
			// A null value is shown as an empty cell; any other value goes to DateFormat.format,
			// which expects a Date or a Number.
			setText((value == null) ? "" : formatter.format(value));
			setHorizontalAlignment(SwingConstants.RIGHT);

		}
	}

	// POPUNJAVANJE TABELE PODACIMA
	public static Vector getFileStats() {
		// Returns one Vector per group, in sifgrup order, for the company and year in w_poduzece
		// and w_godina; on any exception it prints the error and returns null.
		try {
			
			// Both parameters are bound as strings, so the company and year are sent just as they
			// came in through main's arguments.
			String sql = new String( " select     poduzece "  +
                    				 ", sifgrup  "  +                   
                    				 ", nazgrup  "  +                                      
                    				 ", vjektr   "  +                                       
                    				 ", gstopa   "  +                                                                    
                    				 ", mstopa   "  +                                        
                    				 ", gstopai  "  +                                       
                    				 ", mstopa   "  +                                       
                    				 ", mstopai  "  +                                                                                                                                         
                    				 ", sifaop    " + 
                                     " from tamog ")+                           
                                     " where              poduzece = ? " +
                                     "   and godina = ? " +
                                    " order by poduzece,sifgrup";

			// Counts the same rows as the main query; the result, stored in wbrojac, caps the loop
			// below.
			String sql_count = new String( "select count(*)"+
                    " from tamog  " +
                    " where               poduzece = ? " +
                    "   and godina = ? " );
			
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, w_godina);
			ResultSet rs = stmt_read.executeQuery();
			PreparedStatement stmt_count = con.prepareStatement(sql_count);
			stmt_count.setString(1, w_poduzece);
			stmt_count.setString(2, w_godina);
			ResultSet rs1 = stmt_count.executeQuery();
			// count(*) always yields exactly one row, so a single next() is enough before reading
			// it.
			rs1.next(); 
			wbrojac = rs1.getInt(1);
			rs1.close();
			stmt_count.close();
			
			Vector results = new Vector();
			Vector red = null;

			// The loop stops at whichever ends first, the count or the result set. If the count
			// says 5 but 6 rows come back, only 5 are kept; if the count says 5 but 4 come back,
			// only 4 are kept.
			for (int i = 0; i < wbrojac && rs.next(); i++) {
				red = new Vector();
				// poduzece is selected but not copied. Each row gets exactly eight strings,
				// matching the eight captions in vnames.
				red.add(rs.getString("sifgrup"));
				red.add(rs.getString("nazgrup"));
				red.add(rs.getString("vjektr"));
				red.add(rs.getString("gstopa"));
				red.add(rs.getString("mstopa"));
				red.add(rs.getString("gstopai"));
				red.add(rs.getString("mstopai"));
				red.add(rs.getString("sifaop"));

				results.add(red);
			}

			rs.close();
			stmt_read.close();
			return results;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return null;
	}
	
	//  PORUKA O NEDOSTATKU AUTORIZACIJE
    private void Greska()
	{
	
		// A warning with a single OK button, shown in a dialog built by hand rather than through
		// showMessageDialog.
		final JOptionPane optionPane = new JOptionPane(
	        "Niste autorizirani da \npristupite programu!\n",
	        JOptionPane.WARNING_MESSAGE,
	        JOptionPane.DEFAULT_OPTION);
	
		// The text of the Dialog will be what we typed into
	    // the JOptionPane above.
	
		final JDialog dialog = new JDialog(f1, Fun.Convert("Greška!!!"), true);
		optionPane.addPropertyChangeListener(
			    new PropertyChangeListener() {
			        // Hides the dialog once the option pane's value changes, which happens when
			        // the user clicks OK; this is what ends the modal wait.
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
		// The window's close button does nothing, so the dialog can only be dismissed with OK.
		dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		dialog.pack();
		dialog.setLocationRelativeTo(f1);
		// The dialog is modal, so this call blocks the button handler until the dialog is hidden.
		dialog.setVisible(true);
		
	} // private void Greska() { 
        
	//  POMOCNA FUNKCIJA ZA RESFRESH	
	public static void pomrefresh() {
		// Builds par from the shared parameters, but the reload below reads the static fields
		// directly.
		String[] par = { "", "", "", "", "", "", "" };
		par[0] = w_poduzece;
		par[1] = w_nivo;
		par[2] = w_skladiste;
		par[3] = w_trgovina;
		par[4] = w_godina;
		par[5] = w_status;
		par[6] = w_operater; 

		Vector pom = getFileStats();

		// setDataVector replaces both the rows and the columns. Because JTable rebuilds its column
		// model from the new columns, the header renderer, widths and right alignment are lost and
		// are set again below.
		_model.setDataVector(pom, vnames);
		// The first call swaps the constructor's own model for _model; later calls set the same
		// model again.
		jt.setModel(_model);

		Font pomfont = new Font("Dialog", Font.BOLD, 12);
		jt.getTableHeader().setFont(pomfont);
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		Enumeration enum1 = jt.getColumnModel().getColumns();
		while (enum1.hasMoreElements())
			((TableColumn) enum1.nextElement())
					.setHeaderRenderer(h_renderer);
		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		jt.getColumnModel().getColumn(1).setPreferredWidth(305);
		jt.getColumnModel().getColumn(2).setPreferredWidth(80);
		jt.getColumnModel().getColumn(3).setPreferredWidth(80);
		jt.getColumnModel().getColumn(4).setPreferredWidth(80);
		jt.getColumnModel().getColumn(5).setPreferredWidth(80);
		jt.getColumnModel().getColumn(6).setPreferredWidth(80);
		jt.getColumnModel().getColumn(7).setPreferredWidth(80);

		// Desno poravnanje
		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		TableColumn namecol0 = jt.getColumnModel().getColumn(0);
		namecol0.setCellRenderer(renderer_right);
		TableColumn namecol3 = jt.getColumnModel().getColumn(3);
		namecol3.setCellRenderer(renderer_right);
		TableColumn namecol4 = jt.getColumnModel().getColumn(4);
		namecol4.setCellRenderer(renderer_right);
		TableColumn namecol5 = jt.getColumnModel().getColumn(5);
		namecol5.setCellRenderer(renderer_right);
		TableColumn namecol6 = jt.getColumnModel().getColumn(6);
		namecol6.setCellRenderer(renderer_right);
		TableColumn namecol7 = jt.getColumnModel().getColumn(7);
		namecol7.setCellRenderer(renderer_right);

		// Clears any earlier prompt, such as the request to select a row.
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert(""));
	}	

	

	// -------------------------------------------------------------------------------------------------------
	// --------MAIN FUNKCIJA----------------------------------
	// -------------------------------------------------------------------------------------------------------

	
	public static void main(String[] args) {

		// Prrametri globalni
		w_poduzece =  args[0]; // poduzece
		// args needs at least seven entries, in the order company, level, warehouse, store, year,
		// status, operator; fewer causes an ArrayIndexOutOfBoundsException before the try below.
		w_nivo =  args[1]; // nivo
		w_skladiste =  args[2]; // skladiste
		w_trgovina =  args[3];// trgovina
		w_godina =  args[4]; // godin
		w_status =  args[5]; // status
		w_operater =  args[6]; // operater
		
		

		// 1.) IniXml destination
		try {
			try 
			{
				// If reading the configuration fails, the error is printed and the lookups below
				// still run against IniXml.opcije.
				IniXml.IniXml ();
			}
		      
		   
			 catch (Exception ep) {
				ep.printStackTrace();
			}
			// iz IniXml procitati varijable
			helpDirectory = IniXml.opcije.get ( "helpDirectory", "undef" ) ;
			databaseDirectory = IniXml.opcije.get ( "databaseDirectory", "undef" ) ;
			pdfDirectory = IniXml.opcije.get ( "pdfDirectory", "undef" ) ;
			acrobatpath = IniXml.opcije.get ( "acrobatpath", "undef" ) ;
			dbDriver = IniXml.opcije.get ( "dbDriver", "undef" ) ;
			dbUrl = IniXml.opcije.get ( "dbUrl", "undef" ) ;
			dbUser = IniXml.opcije.get ( "dbUser", "undef" ) ;
			dbPassword = IniXml.opcije.get ( "dbPassword", "undef" ) ;

			//  IniXml destination 
			
			try 
			{
				String databaseDriverName = dbDriver;
	        	// Loads the JDBC driver by class name before the connection is opened. A failure
	        	// here or in getConnection is only printed, and the frame is still built.
	        	Class.forName(databaseDriverName).newInstance();
	        	con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			}
		      catch (Exception sqle)
		      {
		       sqle.printStackTrace();
		      System.out.println (sqle.getMessage());
		      }
		  
			// The constructor runs only after the connection attempt, because it queries the table
			// data at once.
			Os03p01 tf = new Os03p01();
			   
			// A second close listener on the same frame; the one added in the constructor also
			// closes con.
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

			// Showing the frame happens last, after the table is filled and the listeners are
			// attached.
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();

			System.out.println("Error in main");
		}
	}

	// -------------------------------------------------------------------------------------------------------
	// --------------KRAJ MAIN FUNKCIJE-------------------------------------
	// -------------------------------------------------------------------------------------------------------
}
