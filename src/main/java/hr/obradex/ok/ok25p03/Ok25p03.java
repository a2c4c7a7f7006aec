/*
 * Lists one company's documents for one year from tizdap_ok, with partner names joined from
 * tpartner, in a table, and offers buttons that open, print, search or renumber the selected
 * document. main copies the seven context arguments into static fields, loads settings from the
 * ini file and opens the shared JDBC connection before it builds the frame, because the
 * constructor's first query already uses that connection. Most button handlers copy the static
 * context into a String array and check it with Autorizacija under a program name. A handler that
 * passes the check hands the array to a helper program or runs SQL itself. pomrefresh runs the
 * same query again into the shared table model whenever the list has to be reloaded.
 */
package hr.obradex.ok.ok25p03;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.FunDialog;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Ok25p03 extends MyJFrame {

	/**
	 * Help file base name; the help button adds the help directory in front and .pdf at the end.
	 */
	public static String w_prghelp = "Ok25p03";		// ime datoteke pomoci

	/**
	 * These settings are filled by main from the ini options, and each falls back to "N/A" when
	 * its key is missing.
	 */
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	/**
	 * The one connection used by every query in this class; the window-closing listeners close it.
	 */
	public static Connection con;
	public static int wbrojac = 0;

	/**
	 * Status line under the table; handlers show a red prompt there and clear it with an empty
	 * string after a successful call.
	 */
	protected static JLabel poruka;
	
	/**
	 * Extra SQL text appended verbatim to the list query after the year condition. A non-empty
	 * value must therefore begin with its own joining keyword such as and.
	 */
	public static String sql_where =  "";
	public static int insert_brojobrr = 0;			// brojac insertiranih slogova

	/**
	 * Context values kept as text; poduzece and godina are concatenated unquoted into SQL, so they
	 * must hold numeric text.
	 */
	public static String w_poduzece = "0";		// tvrtka
	public static String w_nivo     = "0";		// radno mjesto
	public static String w_skladiste= "0";		// skladiste
	public static String w_trgovina = "0";		// trgovina
	public static String w_godina   = "0";		// godina
	public static String w_status   = "0";		// status
	public static String w_operater = "";

	JFrame f1;
	Ok25p03 f2;
	/**
	 * Kept static so the static pomrefresh can reach the same table and model the constructor set
	 * up.
	 */
	static JTable jt;
	static Vector vnames ;
	static DefaultTableModel _model = new DefaultTableModel();

	/**
	 * Builds the table from getFileStats, sets up column widths and renderers, and then wires each
	 * button to its handler.
	 */
	public Ok25p03() {

		// postavka naslovne linije
	    super.setTitle(Fun.Convert("Račun OK"));

		// postavka velicine prikaza
		setSize(900, 600);

		// centriraj prikaz
		Fun.center(this);

		// Closes the shared connection when the user closes the window.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// obavljamo zadatke prije zatvaranja
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}//catch
			}
		});

		// ucitaj matrice
		Vector stats = getFileStats();
		// Header order must follow the order in which getFileStats adds values to each row:
		// number, date, link, fiscal number, partner code, partner name.
		vnames = new Vector();
		vnames.add(Fun.Convert("Brdok"));
		vnames.add(Fun.Convert("Datum"));
		vnames.add(Fun.Convert("Veza"));
		vnames.add(Fun.Convert("Fisk. broj"));
		vnames.add(Fun.Convert("Partner"));
		vnames.add(Fun.Convert("Naziv partnera"));
		// The Vector constructor wraps the rows in a new DefaultTableModel of its own, so the
		// table uses the shared _model only after the first pomrefresh.
		jt= new JTable(stats, vnames);
		// With auto-resize off, the preferred widths below are kept as set and a wider table
		// scrolls horizontally.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);
		JScrollPane jsp = new JScrollPane(jt);
		getContentPane().add(jsp,BorderLayout.CENTER);
		getContentPane().setBounds(75, 90, 900, 800);

		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);
		// One multi-line header renderer instance is shared by every column.
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		Enumeration enum1 = jt.getColumnModel().getColumns();
		while(enum1.hasMoreElements()){
			((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
		}//while

		// width column
		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		// Five columns of 80 pixels plus the partner name column of 473 give 873 pixels, which
		// fits inside the 900-pixel frame.
		jt.getColumnModel().getColumn(1).setPreferredWidth(80);
		jt.getColumnModel().getColumn(2).setPreferredWidth(80);
		jt.getColumnModel().getColumn(3).setPreferredWidth(80);
		jt.getColumnModel().getColumn(4).setPreferredWidth(80);
		jt.getColumnModel().getColumn(5).setPreferredWidth(473);
		// align column
		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		// Columns 0, 2 and 3 share this right-aligned renderer, column 1 gets DateRenderer, and
		// columns 4 and 5 keep the default left alignment.
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		//
		TableColumn namecol = jt.getColumnModel().getColumn(0);
		namecol.setCellRenderer(renderer_right);
		TableColumn namecol1 = jt.getColumnModel().getColumn(1);
		namecol1.setCellRenderer(new DateRenderer());
		TableColumn namecol2 = jt.getColumnModel().getColumn(2);
		namecol2.setCellRenderer(renderer_right);
		TableColumn namecol3 = jt.getColumnModel().getColumn(3);
		namecol3.setCellRenderer(renderer_right);

		JButton JB_dodavanje = new JButton("Dodavanje");JB_dodavanje.setMnemonic('D');
		JButton JB_ispravak = new JButton("Ispravak");JB_ispravak.setMnemonic('I');
		JButton JB_ispravakg = new JButton("Ispravak gl.");JB_ispravakg.setMnemonic('G');
		JButton JB_brisi = new JButton("Brisanje");JB_brisi.setMnemonic('B');
		JButton JB_stampa = new JButton(Fun.Convert("[tampa Mem."));JB_stampa.setMnemonic('P');
		JButton JB_stampaer = new JButton(Fun.Convert("eRačun"));
		JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));JB_trazi.setMnemonic('T');
		JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));JB_refres.setMnemonic('O');
		JButton JB_renum = new JButton(Fun.Convert("Renum"));
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));JB_help.setMnemonic('H');
		JButton JB_izvoz = new JButton(Fun.Convert("Izvozni račun"));

		// The authorization check runs with the helper's name in par[6]. par[6] is replaced by the
		// operator only afterwards, so the helper receives the operator and not the name.
		JB_dodavanje.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] par = {"", "", "", "", "", "", "", "", "", ""};
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Ok25p03_1"; // pozivni program
				// par[9] is "0" here and "1" in the Izvozni račun handler, which is otherwise
				// identical and calls the same helper.
				par[9] = "0";
				if (Autorizacija.Autorizacija(par)) {
					try {
						par[6] = w_operater;
						Ok25p03_1.main(par, f2);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));
					} catch (Exception ep) {
						ep.printStackTrace();
					}//catch exc
				} else {
					Fun.Greska(f2); // nemate pravo pristupa
				}//if
			}//actionPerformed
		});
		
		JB_izvoz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] par = {"", "", "", "", "", "", "", "", "", ""};
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Ok25p03_1"; // pozivni program
				par[9] = "1";
				if (Autorizacija.Autorizacija(par)) {
					try {
						par[6] = w_operater;
						Ok25p03_1.main(par, f2);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));
					} catch (Exception ep) {
						ep.printStackTrace();
					}//catch exc
				} else {
					Fun.Greska(f2); // nemate pravo pristupa
				}//if
			}//actionPerformed
		});

		// Edits the selected row in Ok25p03_1, the same helper used for adding, passing the
		// document number from column 0 in par[7] and the link from column 2 in par[8].
		// getSelectedRow returns -1 when no row is selected, which leads to the prompt instead.
		JB_ispravak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				int yk = jt.getSelectedRow();
				String[] par = {"", "", "", "", "", "", "", "", "", ""};
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Ok25p03_2"; // pozivni program
				if (Autorizacija.Autorizacija(par)) {
					try {
						if (yk > -1) {
							par[6] = w_operater;
							par[7] = jt.getValueAt(yk, 0).toString();   //brdok
							par[8] = jt.getValueAt(yk, 2).toString();   //veza
							par[9] = "0";
							// A blank document number counts as no selection and shows the same
							// prompt as when no row is selected.
							if (jt.getValueAt(yk, 0).toString().trim().compareTo("") == 0) {
								poruka.setForeground(Color.red);
								poruka.setText(Fun.Convert("Selektiraj račun za ispravak"));
							} else {
								Ok25p03_1.main(par,f2);
								poruka.setForeground(Color.red);
								poruka.setText(Fun.Convert(""));
							}//else
						} else {
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Selektiraj račun za ispravak"));
						}//else
					} catch (Exception ep) {
						ep.printStackTrace();
					}//catch exc
				} else {
					Fun.Greska(f2); // nemate pravo pristupa
				}//if
			}//actionPerformed
		});

		// Opens the header editor Ok25p03_2 for the selected row and passes the same par[7] and
		// par[8] as the edit button. This handler's blank check looks at column 1 instead of
		// column 0.
		JB_ispravakg.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				int yk = jt.getSelectedRow();
				String[] par = {"", "", "", "", "", "", "", "", "", ""};
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Ok25p03_2"; // pozivni program
				if (Autorizacija.Autorizacija(par)) {
					try {
						if (yk > -1) {
							par[6] = w_operater;
							par[7] = jt.getValueAt(yk, 0).toString();   //brdok
							par[8] = jt.getValueAt(yk, 2).toString();   //veza
							if (jt.getValueAt(yk, 1).toString().trim().compareTo("") == 0) {
								poruka.setForeground(Color.red);
								poruka.setText(Fun.Convert("Selektiraj račun za ispravak glave"));
							} else {
								Ok25p03_2.main(par,f2);
								poruka.setForeground(Color.red);
								poruka.setText(Fun.Convert(""));        
							}//else
						} else {
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Selektiraj račun za ispravak glave"));
						}//else
					} catch (Exception ep) {
						ep.printStackTrace();
					}//catch exc
				} else {
					Fun.Greska(f2); // nemate pravo pristupa
				}//if
			}//actionPerformed
		});

		JB_brisi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				int yk = jt.getSelectedRow();
				String[] par = {"", "", "", "", "", "", "", "", "", ""};
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Ok25p03_3"; // pozivni program
				if (Autorizacija.Autorizacija(par)) {
					try {
						if (yk > -1) {
							par[6] = w_operater;
							par[7] = jt.getValueAt(yk, 0).toString();   //brdok
							if (jt.getValueAt(yk, 1).toString().trim().compareTo("") == 0) {
								poruka.setForeground(Color.red);
								poruka.setText(Fun.Convert("Selektiraj račun za brisanje"));
							} else {
								// Nothing inside the transaction block runs unless the user
								// confirms the yes/no dialog.
								if (Fun.DaNeDialog(null, Fun.Convert("@elite li stvarno brisati račun ?"))) {
									//transaction block start
									try {
										con.setAutoCommit(false);
										con.commit();
										pomrefresh();
										poruka.setForeground(Color.red);
										poruka.setText(Fun.Convert("Podaci brisani"));
									} catch (Exception sqle) {
										// On failure the rollback and restoring auto-commit happen
										// before the error dialog; a failure in these steps is
										// silently ignored.
										try {
											con.rollback();
											con.setAutoCommit(true);
											System.out.println("rollback");
											Fun.ErrDialog(null, sqle.getLocalizedMessage());
										} catch (Exception e) {
										}//catch
									}//catch sqle

									//transaction block end
									try {
										// Auto-commit is switched back on whether or not the block
										// succeeded.
										con.setAutoCommit(true);
									} catch (Exception e) {}//catch
								}//if
							}//else
						} else {
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Selektiraj račun za brisanje"));
						}//else
					} catch (Exception ep) {
						ep.printStackTrace();
					}//catch exc
				} else {
					Fun.Greska(f2); // nemate pravo pristupa
				}//if
			}//actionPerformed
		});

		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// The print helper takes a 14-slot array. The selected document number goes into
				// both par[8] and par[10], and par[11] is "0" here but "2" for the eRačun button.
				String[] par = {"", "", "", "", "", "", "", "", "", "","","","",""};
				int yk = jt.getSelectedRow();
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Ok25p03"; // pozivni program
				try {
					if (yk > -1) {
						par[6] = w_operater;            //operater
						par[7] = "0";
						par[8] = jt.getValueAt(yk, 0).toString();   //brodok
						par[9] = "1";
						par[10] = jt.getValueAt(yk, 0).toString();  //brodok
						par[11] = "0";
						if (jt.getValueAt(yk, 1).toString().trim().compareTo("") == 0) {
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Selektiraj račun za štampu"));
						} else {
							Ok25p03_31.main(par);
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));
						}//else
					} else {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Selektiraj račun za štampu"));
					}//else
				} catch (Exception ep) {
					ep.printStackTrace();
				}//catch exc
			}//actionPerformed
		});

		// Sends the selected document through Ok25p03_31 with par[11] set to "2". Before that, the
		// user must confirm, the company's e-invoice setting must parse as an integer, and the
		// partner must have an email address.
		JB_stampaer.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] par = {"", "", "", "", "", "", "", "", "", "","","","",""};
				int yk = jt.getSelectedRow();
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Ok25p03"; // pozivni program
				if (Autorizacija.Autorizacija(par)) {
					try {
						if (yk > -1) {
							par[6] = w_operater;             //operater
							par[7] = "0";
							par[8] = jt.getValueAt(yk, 0).toString();   //brodok
							par[9] = "1";
							par[10] = jt.getValueAt(yk, 0).toString();   //brodok
							par[11] = "2";
							if (jt.getValueAt(yk, 1).toString().trim().compareTo("") == 0) {
								poruka.setForeground(Color.red);
								poruka.setText(Fun.Convert("Selektiraj račun za štampu"));
							} else {
                                if (Fun.DaNeDialog(frame, Fun.Convert("@elite li poslati eRačun?"))) {
									int w_tip_e_racuna=0;
									try {
										  // A missing or non-numeric ERACUN/ER_SERVIS setting
										  // throws here; the handler shows the configuration error
										  // and returns without sending.
										  w_tip_e_racuna = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "ERACUN", "ER_SERVIS"));
									} catch (Exception sqle) {
										FunDialog.DaNe_Poruka_Dialog(null, "TIP E-RAČUNA NE MOŽE PITI PRAZAN - GREŠKA U KONFIGURACIJI !!!", con, par);
										return;
								    }
									// Column 4 holds the partner code as text; it must parse as an
									// integer or the outer catch ends the handler.
									int ksifpart = Integer.parseInt(jt.getValueAt(yk, 4).toString().trim());
									//PROVJERA DAL IMA MAILA POSTAVLJENOG NA PARTNERU
									if(provjeri_mail_kupca(ksifpart).trim().compareTo("")==0){
										FunDialog.DaNe_Poruka_Dialog(null, " Nije unesen email kupca, unesite email i ponovite operaciju.", con, par);
										return;							
									}
										Ok25p03_31.main(par);
								}//if
								// The status line is cleared even when the user answers no.
								poruka.setForeground(Color.red);
								poruka.setText(Fun.Convert(""));
							}//else
						} else {
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Selektiraj račun za štampu"));
						}//else
					} catch (Exception ep) {
						ep.printStackTrace();
					}//catch exc
				} else {
					Fun.Greska(f2); // nemate pravo pristupa
				}//if
			}//actionPerformed
		});

		JB_trazi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// The search helper takes only the seven context values, with its own name in
				// par[6] for the authorization check, and a reference to this frame.
				String[] par = {"", "", "", "", "", "", ""};
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Ok25p03_6"; // pozivni program
				if (Autorizacija.Autorizacija(par)) {
					try {
						Ok25p03_6.main(par, f2);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));
					} catch (Exception ep) {
						ep.printStackTrace();
					}//catch exc
				} else {
					Fun.Greska(f2); // nemate pravo pristupa
				}//if
			}//actionPerformed
		});

		// Rewrites the REDBR line numbers of the selected document as 1, 2, 3 and so on, following
		// ascending oid order.
		JB_renum.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", "", ""};
				int yk = jt.getSelectedRow();
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Ok25p03"; // pozivni program
				if (Autorizacija.Autorizacija(par)) {
					try {
						if (yk > -1) {
							par[6] = w_operater;            //operater
							par[7] = "0";
							par[8] = jt.getValueAt(yk, 0).toString();   //brodok
							par[9] = "1";
							par[10] = jt.getValueAt(yk, 0).toString();  //brodok
							if (jt.getValueAt(yk, 1).toString().trim().compareTo("") == 0) {
								poruka.setForeground(Color.red);
								poruka.setText(Fun.Convert("Selektiraj račun"));
							} else {
								// Auto-commit is off so that all REDBR updates are committed
								// together at the end.
								con.setAutoCommit(false);
								int i = 0;
								String sql = "select oid          "
											+"from tizdap_ok "
											+"  where poduzece = " + w_poduzece
											+"   and  godina  = " + w_godina
											+"   and  brodok  = " + par[8]
											+" order by 1";
							
								// Updates go through a second Statement because running them on
								// stmt_read would close the ResultSet still being read.
								Statement stmt_read = con.createStatement();
								Statement st = con.createStatement();
								ResultSet rs = stmt_read.executeQuery(sql);
							      
								// redni brojevi stavki po redoslijedu oid-a
								while (rs.next()) {
									// With line oids 40, 17 and 93, the query returns 17, 40, 93,
									// and these get REDBR 1, 2 and 3 in that order.
									long woid= Fun.myGetLong(rs, 1);							
									sql = " UPDATE TIZDAP_OK "
										+ "    SET REDBR   = " + Integer.toString(++i)
										+ "  where oid     = " + Long.toString(woid);
									st.executeUpdate(sql);
								}//while
								rs.close();
								stmt_read.close();
								st.close();
								con.commit();
								poruka.setForeground(Color.red);
								poruka.setText(Fun.Convert(""));
							}//else
						} else {
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Selektiraj račun za štampu"));
						}//else
					} catch (Exception ep) {
						ep.printStackTrace();
					}//catch exc
				} else {
					Fun.Greska(f2); // nemate pravo pristupa
				}//if
			}//actionPerformed
		});

		// Reloads the list from the database with the current sql_where.
		JB_refres.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				pomrefresh();
			}//actionPerformed
		});
		
		JB_help.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent event) {
			// For a helpDirectory of "help" this builds "help/Ok25p03.pdf" and passes it to
			// Fun.run.
			String[] ppp = {helpDirectory+"/" + w_prghelp + ".pdf"};
			try {
				Fun.run(ppp);
			} catch (Exception e) {
				e.printStackTrace();
			}//catch

			}//actionPerformed

		});//helpButton.addActionListener
		
		//
		poruka = new JLabel(" ");
		// The label starts with a single space rather than empty text.
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		JPanel p1 = new JPanel();
		p1.add(poruka,BorderLayout.CENTER);
		//
		JPanel p = new JPanel();
		// p keeps JPanel's default FlowLayout, which ignores the BorderLayout constraint and lines
		// the buttons up in the order they are added.
		p.add(JB_dodavanje, BorderLayout.CENTER);
		p.add(JB_ispravak, BorderLayout.CENTER);
		p.add(JB_ispravakg, BorderLayout.CENTER);
		p.add(JB_stampa, BorderLayout.CENTER);
		p.add(JB_stampaer, BorderLayout.CENTER);
		p.add(JB_trazi, BorderLayout.CENTER);
		p.add(JB_refres, BorderLayout.CENTER);
		p.add(JB_renum, BorderLayout.CENTER);
		p.add(JB_help, BorderLayout.CENTER);
		p.add(JB_izvoz, BorderLayout.CENTER);

		// Adding jsp a second time moves it from CENTER to NORTH, which leaves the table on top,
		// the status line in the middle and the buttons at the bottom.
		Container contentPane = getContentPane();
		contentPane.add(jsp,BorderLayout.NORTH);
		contentPane.add(p1,BorderLayout.CENTER);
		contentPane.add(p,BorderLayout.SOUTH);

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			}//windowClosing
		});//addWindowListener

	}//Ok25p03

	//----------------------------------------------------------------------
	static class DateRenderer extends DefaultTableCellRenderer {
		/**
		 * Shows Date values as two-digit day, two-digit month and four-digit year separated by
		 * dots.
		 */
		DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
		public DateRenderer() { super(); }
		/**
		 * A null value shows as empty text. Any other value must be something DateFormat.format
		 * accepts, such as the Date objects that getFileStats puts in column 1.
		 */
		public void setValue(Object value) {
			if (formatter==null) {
				formatter = DateFormat.getDateInstance();
				this.setHorizontalAlignment(SwingConstants.RIGHT);
			}//if
			setText((value == null) ? "" : formatter.format(value));
			this.setHorizontalAlignment(SwingConstants.RIGHT);
		}//setValue
	}//DateRenderer	
	
	/**
	 * Builds one six-value row per distinct document of the current company and year, newest
	 * document number first, in the same order as vnames. Partners are left-joined, so a document
	 * without a matching partner still appears with a null name.
	 */
	public static Vector getFileStats() {
		try {
			String sql = " select distinct" 
				+ "   t1.brodok    "
				+ "   ,   t1.brodok_fis"
				+ "   ,   t1.datdok    "
				+ "   ,   t1.veza      "
				+ "   ,   t1.sifpart   "
				+ "   ,   t2.nazpart1  "
				+ "     from tizdap_ok t1 " 
				+ "  left join tpartner t2 on "
				+ "             t1.poduzece =  t2.poduzece    "
				+ "         and  t1.sifpart  =  t2.sifpart    "
				+ "  where  t1.poduzece =  " + w_poduzece
				+ "  and   t1.godina   =  " + w_godina + sql_where
				+ " order by t1.brodok desc";

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			Vector results = new Vector();
			Vector red =null;
			// datdok is read as text in the form year-month-day and turned into a Date for
			// DateRenderer.
			SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
			while (rs.next()) {	
				red =new Vector();
				red.add(rs.getString("brodok"));
				try{red.add(datpom.parse(rs.getString("datdok")));}
				catch(Exception sqlf){
					// A date that cannot be parsed shows as the current date rather than dropping
					// the row.
					red.add(new Date());
				}//catch
				red.add(rs.getString("veza"));
				red.add(rs.getString("brodok_fis"));
				red.add(rs.getString("sifpart"));
				red.add(rs.getString("nazpart1"));
				results.add(red);
			}//while
			rs.close();
			stmt_read.close();
			return results;
		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// Any SQL or connection failure is printed and null is returned instead of rows.
			return null;
		}//catch
    } //getFileStats

	//PROVJERA DAL IMA MAILA POSTAVLJENOG NA PARTNERU
	private String provjeri_mail_kupca(int sifpart) {
		// Returns the email column of the first tpartner row for the current company and the given
		// partner code; any exception is printed and null is returned.
		String result = "";

		try {
			String sql = " select email         "
					        + "     from tpartner "
					        + "    where  poduzece =  " + w_poduzece
					        + "  and   sifpart  =  " + sifpart;
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			rs.next();
			result = Fun.myGetString(rs, "email");
			rs.close();
			stmt_read.close();
			return result;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return null;
		}//catch
	} //provjeri_mail_kupca(ksifpart)
		
	public static void pomrefresh() {
		String[] par = {"", "", "", "", "", "", ""};
		par[0] = w_poduzece;
		par[1] = w_nivo;
		par[2] = w_skladiste;
		par[3] = w_trgovina;
		par[4] = w_godina;
		par[5] = w_status;
		par[6] = w_operater;

		Vector pom = getFileStats();
		// setDataVector replaces every row in the shared model while keeping the same header
		// names.
		_model.setDataVector(pom, vnames);
		// setModel rebuilds the table's columns from the model, so the header renderer, widths and
		// cell renderers below must be applied again.
		jt.setModel(_model);
		//
		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		Enumeration enum1 = jt.getColumnModel().getColumns();
		while(enum1.hasMoreElements()){
			((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
		}//while

		// width column
		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		jt.getColumnModel().getColumn(1).setPreferredWidth(80);
		jt.getColumnModel().getColumn(2).setPreferredWidth(80);
		jt.getColumnModel().getColumn(3).setPreferredWidth(80);
		jt.getColumnModel().getColumn(4).setPreferredWidth(80);
		jt.getColumnModel().getColumn(5).setPreferredWidth(473);
		// align column
		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		//
		TableColumn namecol = jt.getColumnModel().getColumn(0);
		namecol.setCellRenderer(renderer_right);
		TableColumn namecol1 = jt.getColumnModel().getColumn(1);
		namecol1.setCellRenderer(new DateRenderer());
		TableColumn namecol2 = jt.getColumnModel().getColumn(2);
		namecol2.setCellRenderer(renderer_right);
		TableColumn namecol3 = jt.getColumnModel().getColumn(3);
		namecol3.setCellRenderer(renderer_right);

		// ispis poruke u obliku ako je sve ok
		poruka.setForeground(Color.red);
		// A successful reload clears any earlier prompt from the status line.
		poruka.setText(Fun.Convert(""));
	}//pomrefresh	

	/**
	 * Expects at least seven arguments, in the order listed below.
	 */
	public static void main(String[] args) {
		// args:
		// 0 - poduzece
		// 1 - nivo
		// 2 - skladiste
		// 3 - trgovina
		// 4 - godina
		// 5 - status
		// 6 - operater

		w_poduzece = args[0];
		// These statics must be set before the frame is built, because the constructor's query and
		// every handler read them.
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		
		try {
		    // inicijalizacija parametara iz ini.xml
			try{
				// A failure to load the ini file is only printed, and the option reads below still
				// run.
				IniXml.IniXml();
	        }catch(Exception ep){
	            ep.printStackTrace();		
	        }//catch
			//prebaci parametre u stringove
			helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
			// Each key missing from the ini options is stored as "N/A".
			databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
			pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
			acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
			dbDriver = IniXml.opcije.get("dbDriver", "N/A");
			dbUrl = IniXml.opcije.get("dbUrl", "N/A");
			dbUser = IniXml.opcije.get("dbUser", "N/A");
			dbPassword = IniXml.opcije.get("dbPassword", "N/A");

			try {
				// Load the database driver
				String databaseDriverName = dbDriver;
				// The JDBC driver class named in the ini file is loaded by name before the
				// connection is requested.
				Class.forName(databaseDriverName).newInstance();

				// Get a connection
				con =DriverManager.getConnection(dbUrl,dbUser, dbPassword);

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}//catch
			// The frame is created only after the connection attempt, since its constructor runs
			// the first query at once.
			Ok25p03 tf = new Ok25p03();
			tf.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					// obavljamo zadatke prije zatvaranja
					try {
						con.close();
					} catch (Exception sqle) {
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());
					}//catch
				}//windowClosing
			});//addWindowListener
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	} //main

}//mainclass
