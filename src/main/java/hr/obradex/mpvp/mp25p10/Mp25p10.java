/*
 * Shows the price-list headers of one company, shop and year in a read-only table, and opens
 * related screens from its buttons. main copies its arguments into the static w_* fields, reads
 * settings through IniXml, opens the static JDBC connection con and only then builds the frame,
 * because the constructor queries through con at once. getFileStats turns the header query,
 * narrowed by sql_where, sql_filter and w_limit, into row vectors; pomrefresh puts them into
 * _model and reapplies the column setup. Most buttons fill a par array with the context fields and
 * a screen key for Autorizacija, then swap par[6] to the operator and add the selected row's keys
 * before calling another screen's main.
 */
package hr.obradex.mpvp.mp25p10;

import hr.obradex.dok.do02p01.Do02p01;
import hr.obradex.mpvp.Mp25p20.Mp25p20;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.FunDialog;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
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

//***********************************************************
public  class Mp25p10 extends MyJFrame  {

	private static final long serialVersionUID = 1L;
	/**
	 * Base name of the help PDF; the help button builds helpDirectory + "/" + w_prghelp + ".pdf".
	 */
	public static String w_prghelp = "Mp25p10";              

	/**
	 * The path and connection fields below are filled in main from IniXml.opcije, with "N/A" given
	 * as the default for each key.
	 */
	public static String helpDirectory="";
	public static String databaseDirectory="";
	public static String sNameOfPdf = "";
	public static String acrobatpath="";
	public static String pdfDirectory="";
	/**
	 * dbDriver, dbUrl, dbUser and dbPassword are used only in main, to load the driver class and
	 * open con.
	 */
	public static String dbDriver="";
	public static String dbUrl="";
	public static String dbUser="";
	public static String dbPassword="";
	/**
	 * Single connection shared by every query in this class; opened in main, closed by the
	 * window-closing listeners and reassigned in update_status_dob.
	 */
	public static Connection con;
	/**
	 * Upper bound of the read loop in getFileStats, set to 200 there so that it matches the limit
	 * in w_limit.
	 */
	public static int wbrojac = 0;
	/**
	 * Status line under the table. It is created near the end of the constructor, after the
	 * listeners that write to it are registered, which is fine because those listeners run only
	 * after construction.
	 */
	protected static JLabel poruka;
	//
	public static String sql_where = "";
	/**
	 * Appended right after sql_where; it starts empty and nothing in this class changes it.
	 */
	public static String sql_filter = "";
  /**
   * Appended last, after the ORDER BY, so that the query returns at most the 200 newest price-list
   * numbers.
   */
  public static String w_limit = " limit 200";
	/**
	 * Indices 0 to 6 of main's arguments are copied into w_poduzece through w_operater and are
	 * reused as par[0..6] by every button.
	 */
	public static String w_poduzece = "0";
	public static String w_nivo= "0";
	public static String w_skladiste = "0";
	public static String w_trgovina = "0";
	public static String w_godina = "0";
	public static String w_status = "0";
	public static String w_operater = "";
	/**
	 * First and last bropri of the rows read by the latest getFileStats call; with the descending
	 * order, w_prvi holds the highest number.
	 */
	public static String w_prvi = "";
	public static String w_zadnji = "";
	/**
	 * read_chk fills these five flags, in this order, from column 5 of the first five tchk rows
	 * for Mp25p01.
	 */
	public static int  w_dali_dobart            = 0;
	public static int	 w_dali_barcode           = 0;
	public static int  w_lindi                  = 0;
	public static int  w_skracena               = 0;
	public static int  w_dalipitati             = 0;
	public static int  w_prvi_prolaz            = 0;
	
  /**
   * Set in the constructor so that the static pomrefresh_s can reach the open window.
   */
  public static Mp25p10 frame;
	//
  JFrame f1;  
	/**
	 * Table shared by the listeners and the static helpers; pomrefresh swaps its model but keeps
	 * the same JTable.
	 */
	static JTable jt;
	/**
	 * Header names, also passed to _model.setDataVector on each refresh so the columns keep their
	 * titles.
	 */
	static Vector  vnames;
  /**
   * The first table gets its own model from the JTable(Vector, Vector) constructor; _model is used
   * only from the first pomrefresh onward.
   */
  static DefaultTableModel _model = new DefaultTableModel();
	/**
	 * Settings 10 and 11 of Mp25p01 from Fun.GetChk. When either one is 1, ColorCellRenderer
	 * colours each row by its ctrl_status.
	 */
	public static int w_dali_ctrl_sume = 0;
	public static int w_dali_blokada_ispravka_ctrl = 0;
	/**
	 * 0 or 1, copied from the checkbox of the last confirmation dialog and written as ctrl_status
	 * by update_status_1 and update_status_dob.
	 */
	public static int w_dali_kontrolirana = 0;
	//***********************************************************
	public Mp25p10() {
		//  HEADER FRAME-a
    super.setTitle("Cijene dobavlja\u010da - Cijenici");
		setLocation(110, 100);
		setSize(800, 560);
		Fun.center(this);
		// Stored before anything else so that pomrefresh_s works as soon as the frame exists.
		frame=this;
    // Looks up the shop name through con, so main must have opened the connection before
    // constructing the frame.
    setTitle(getTitle() + " - " + Fun.naziv_trgovine(con,w_poduzece,w_trgovina));
    // Closes the shared connection when the window closes. main registers a second listener that
    // does the same, and closing an already closed JDBC Connection has no effect.
    addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
					System.gc();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
    });
		// Loads the five Mp25p01 flags before the first query runs.
		read_chk();
		w_dali_ctrl_sume = Fun.GetChk(con,w_poduzece,"Mp25p01",10); 
		w_dali_blokada_ispravka_ctrl = Fun.GetChk(con,w_poduzece,"Mp25p01",11);
		
		//
		Vector   data = getFileStats();
		// Our header names.
		vnames = new Vector();
		// There are thirteen headers, in the same order as the values getFileStats adds to each
		// row; the widths and renderers below use indices 0 to 12 and depend on this order. The \n
		// splits a title over two header lines.
		vnames.add(Fun.Convert("Broj \ncjenika"));
		vnames.add(Fun.Convert("Broj \ntrgok"));
		vnames.add(Fun.Convert("Datum \ncjenika"));
		vnames.add(Fun.Convert("Partner"));
		vnames.add(Fun.Convert("Naziv partnera"));
		vnames.add(Fun.Convert("Vrsta \nprometa"));
		vnames.add(Fun.Convert("Naziv vrste prometa"));
		vnames.add(Fun.Convert("Dostavnica"));
		vnames.add(Fun.Convert("Datum \ndostavnice"));
		vnames.add(Fun.Convert("Status"));
		vnames.add(Fun.Convert("Operater"));
		vnames.add(Fun.Convert("Komentar"));
		vnames.add(Fun.Convert("Status\nCTRL"));
		// Create the table.
		jt = new JTable(data, vnames){
			private static final long serialVersionUID = 1L;

			// No cell can be edited in place; every change goes through the screens that the
			// buttons open.
			public boolean isCellEditable(int rowIndex, int mColIndex){
				return false;
			}
		};

		// dvoklik otvara ispravak cjenika
		jt.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e){
				// Any click count above one counts, so a double click opens the same edit screen
				// that JB_ispravak opens.
				if(e.getClickCount()>1){
					int yk = jt.getSelectedRow();
					// par layout: 0 company, 1 level, 2 warehouse, 3 shop, 4 year, 5 status, 6
					// first the screen key checked by Autorizacija and then the operator, 7
					// price-list number from column 0, 8 trade-book number from column 1.
					String[] par = {"", "", "", "", "", "", "", "", ""};
					par[0] = w_poduzece;
					par[1] = w_nivo;
					par[2] = w_skladiste;
					par[3] = w_trgovina;
					par[4] = w_godina;
					par[5] = w_status;
					par[6] = "Mp25p10_2";

					try {
						if (yk > -1) {
							if(Autorizacija.Autorizacija(par)){
								par[6] = w_operater;
								par[7] = jt.getValueAt(yk, 0).toString();  // broj cjenika
								par[8] = jt.getValueAt(yk, 1).toString();  // broj trgovoke
								// citaj_primku_glavu clears the status line and returns true in
								// every case, so the edit screen opens whenever authorisation
								// passes.
								if (citaj_primku_glavu(par)) {
									Mp25p10_1.main(par);
									poruka.setForeground(Color.red);
									poruka.setText(Fun.Convert(" "));
								}
							} else {  // if autorizacija
								poruka.setForeground(Color.red);
								poruka.setText(Fun.Convert("Selektiraj cjenik za ispravak"));
							}             // end autorizacija
						}               // end selektiraj red
						else {
							Fun.Greska(f1);
						}
					} catch (Exception ep) {
						ep.printStackTrace();
					} // end  catch (Exception ep)
				}
			}

		});
		// With auto-resize off the preferred widths are kept; they add up to 1600 pixels, wider
		// than the 800-pixel frame, so the scroll pane shows a horizontal bar.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		//    scroll them and add to content pane

		JScrollPane jsp = new JScrollPane(jt);

		getContentPane().add(jsp, BorderLayout.CENTER);
		getContentPane().setBounds(75, 90, 800, 800);
		Font pomfont = new Font("Dialog", Font.BOLD, (int) (15));
		jt.getTableHeader().setFont(pomfont);
		// One header renderer instance is shared by all columns and receives the titles with their
		// \n breaks.
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		Enumeration enum1 = jt.getColumnModel().getColumns();
		while (enum1.hasMoreElements()) {
			((TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);
		}
		//  setujem sirine kolona
		jt.getColumnModel().getColumn(0).setPreferredWidth(60);
		jt.getColumnModel().getColumn(1).setPreferredWidth(60);
		jt.getColumnModel().getColumn(2).setPreferredWidth(80);
		jt.getColumnModel().getColumn(3).setPreferredWidth(80);
		jt.getColumnModel().getColumn(4).setPreferredWidth(200);
		jt.getColumnModel().getColumn(5).setPreferredWidth(80);
		jt.getColumnModel().getColumn(6).setPreferredWidth(200);
		jt.getColumnModel().getColumn(7).setPreferredWidth(90);
		jt.getColumnModel().getColumn(8).setPreferredWidth(90);
		jt.getColumnModel().getColumn(9).setPreferredWidth(80);
		jt.getColumnModel().getColumn(10).setPreferredWidth(150);
		jt.getColumnModel().getColumn(11).setPreferredWidth(350);
		jt.getColumnModel().getColumn(12).setPreferredWidth(80);
		//
		DecimalFormat kune = new DecimalFormat("##,###,##0.00");
		ColorDecimalRenderer decimal_right = new ColorDecimalRenderer(kune);
		decimal_right.setHorizontalAlignment(SwingConstants.RIGHT);
		// The three ColorCellRenderer instances differ only in alignment; one instance can serve
		// several columns because it is reconfigured for each cell it paints.
		ColorCellRenderer renderer_right = new ColorCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		ColorCellRenderer renderer_center = new ColorCellRenderer();
		renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
		ColorCellRenderer renderer_left = new ColorCellRenderer();
		renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
		//
		TableColumn namecol0 = jt.getColumnModel().getColumn(0); 
		namecol0.setCellRenderer(renderer_right);
		TableColumn namecol1 = jt.getColumnModel().getColumn(1);
		namecol1.setCellRenderer(renderer_right);
		TableColumn namecol2 = jt.getColumnModel().getColumn(2);
		namecol2.setCellRenderer(new DateRenderer());
		TableColumn namecol3 = jt.getColumnModel().getColumn(3);
		namecol3.setCellRenderer(renderer_right);
		TableColumn namecol4 = jt.getColumnModel().getColumn(4);
		namecol4.setCellRenderer(renderer_left);
		TableColumn namecol5 = jt.getColumnModel().getColumn(5);
		namecol5.setCellRenderer(renderer_right);
		TableColumn namecol6 = jt.getColumnModel().getColumn(6);
		namecol6.setCellRenderer(renderer_left);
		TableColumn namecol7 = jt.getColumnModel().getColumn(7);
		namecol7.setCellRenderer(renderer_right);
		TableColumn namecol8 = jt.getColumnModel().getColumn(8);
		namecol8.setCellRenderer(new DateRenderer());
		TableColumn namecol9 = jt.getColumnModel().getColumn(9);
		namecol9.setCellRenderer(renderer_center);
		TableColumn namecol10 = jt.getColumnModel().getColumn(10);
		namecol10.setCellRenderer(renderer_left);
		TableColumn namecol11 = jt.getColumnModel().getColumn(11);
		namecol11.setCellRenderer(renderer_left);
		TableColumn namecol12 = jt.getColumnModel().getColumn(12);
		namecol12.setCellRenderer(renderer_left);
		

		// FOOTER FRAME-a
		//
		JButton JB_nova = new JButton(
				"Cjenik");
		// Mnemonics make the buttons reachable with Alt plus the given key, for example Alt+N for
		// a new price list.
		JB_nova.setMnemonic(KeyEvent.VK_N);

		JButton JB_ispravak = new JButton(
				"Ispravak");
		JB_ispravak.setMnemonic(KeyEvent.VK_I);

		JButton JB_ispravak_gl = new JButton(
				"Isp.gl");
		JB_ispravak_gl.setMnemonic(KeyEvent.VK_G);

		JButton JB_help =
				new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);

		JButton JB_pocetak =
			new JButton(Fun.Convert("Po~etak"));

		JButton JB_nazad =
				new JButton(Fun.Convert("Nazad"));

		JButton JB_trazi =
				new JButton(Fun.Convert("Tra`i"));


		JButton JB_stampa =
			new JButton(
					Fun.Convert("[tampa"));

		JButton JB_kloniraj =
			new JButton(
					Fun.Convert("Klon."));
		JButton JB_otvori =
			new JButton(
					Fun.Convert("Otvori"));
		JButton JB_brisi =
			new JButton(
					Fun.Convert("BRISANJE"));
		JButton JB_arhiva =
			new JButton(Fun.Convert("Arhiva dokumenata"));
		JB_arhiva.setMnemonic(KeyEvent.VK_A);
		JButton JB_neaktivan =
			new JButton(Fun.Convert("Neaktivan"));
		JButton JB_neaktivan1 =
			new JButton(Fun.Convert("Neaktivan po dob. za sve trg."));
		JButton JB_kopiraj =
			new JButton(Fun.Convert("Kpiraj ozna\u010dene cjenike "));	
		//
		JB_kopiraj.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				int yk = jt.getSelectedRow();
				String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
				par[0] = w_poduzece;
				par[1] = "0";
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Mp25p20";

				try {
					if (yk > -1) {
						if(Autorizacija.Autorizacija(par)){
							par[6] = w_operater;
							par[7] = jt.getValueAt(yk, 0).toString();
							par[8] = jt.getValueAt(yk, 1).toString();
							// selekcija jedne ili vise linija
							int[] p_selektirani = jt.getSelectedRows();
							int i=0;
							int p_cjenici[] = p_selektirani;
							for (i=0;i<p_cjenici.length;i++)
							{
				    		// brojevi selektiranih cjenika
				    		p_cjenici[i] = Integer.parseInt(jt.getValueAt(p_selektirani[i], 0).toString().trim());
							}
							Mp25p20.main(par,p_cjenici);
						} else {
							Fun.MsgDialog(null,"Niste autorizirani za kopiranje primki  !!");
						}             // end autorizacija
					} else {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Selektiraj cjenik za kopiranje"));
					}             // end selektiraj red
				} catch (Exception ep) {
					ep.printStackTrace();
				} // end  catch (Exception ep)
			}
		});
		// Sets ctrl_status on every selected row to the checkbox state from the dialog, then
		// reloads the table. The other rows are not touched.
		JB_neaktivan.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				int yk = jt.getSelectedRow();
				String[] par = {"", "", "", "", "", "", "", "", ""};
				par[0] = w_poduzece;
				par[1] = "0";
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Mp25p10";

				try {
					if (yk > -1) {
						if(Autorizacija.Autorizacija(par)){
							par[6] = w_operater;
							par[7] = jt.getValueAt(yk, 0).toString();
							par[8] = jt.getValueAt(yk, 1).toString();
							// The dialog sets w_dali_kontrolirana from its checkbox whatever the
							// answer is, but this branch writes it only after YES.
							if (DaNe_Kontrola_Dialog(null,
							 " Ozna\u010diti cjenike kao neaktivne ? !!")) {
									// update selektiranih cjenika
									update_status_array();
									pomrefresh();
									// The refresh replaces the model, so the selection is cleared
									// to keep it from pointing at rows of the old data.
									jt.clearSelection();
							} else {
								jt.clearSelection();
							}
						} else {
							Fun.MsgDialog(null,"Niste autorizirani za ozna\u010davanje dali je primka kontrolirana !!");
						}             // end autorizacija
					} else {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Selektiraj cjenik za ozna\u010davanje"));
					}             // end selektiraj red
				} catch (Exception ep) {
					ep.printStackTrace();
				} // end  catch (Exception ep)
			}
		});
		// svi cjenici za dobavljača
		JB_neaktivan1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				int yk = jt.getSelectedRow();
				String[] par = {"", "", "", "", "", "", "", "", ""};
				par[0] = w_poduzece;
				par[1] = "0";
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Mp25p10";

				try {
					if (yk > -1) {
						if(Autorizacija.Autorizacija(par)){
							par[6] = w_operater;
							par[7] = jt.getValueAt(yk, 0).toString();
							par[8] = jt.getValueAt(yk, 1).toString();
							if (DaNe_Kontrola_Dialog_dob(null,
							 " Ozna\u010diti sve cjenike za dobavlja\u010da " + jt.getValueAt(yk, 3).toString()
							 + "  " + jt.getValueAt(yk, 4).toString() + " neaktivnim ? !!")) {
								String c_dali_kontrolirana = "";
								// The word put into the second prompt follows the checkbox value
								// that the first dialog stored in w_dali_kontrolirana.
								if (w_dali_kontrolirana == 1) {
									c_dali_kontrolirana = "Neaktivnima   ";
								} else {
									c_dali_kontrolirana = "Aktivnima ";
								}
								String pppp = " NE\u0106E BAS TAKO JEDNOSTAVNO !!! \n "
									 	           + "\u017delite stvarno ozna\u010diti sve cjenike za dobavlja\u010da : \n"
									             + jt.getValueAt(yk, 3).toString() + " - "
															 + jt.getValueAt(yk, 4).toString().trim() 
															+ "\n"
									             + c_dali_kontrolirana + " \n";
									
								if ( FunDialog.DaNe_Kontrola_DialogS(null,pppp,con,par)) {
									// update svih cjenika dobavljaca
									update_status_dob();
									pomrefresh();
 									jt.clearSelection();
								}
							} else {
								jt.clearSelection();
							}
						} else {
							Fun.MsgDialog(null,"Niste autorizirani za ozna\u010davanje dali je cjenik neaktivan !!");
						}             // end autorizacija
					} else {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Selektiraj cjenik za ozna\u010davanje"));
					}             // end selektiraj red
				} catch (Exception ep) {
					ep.printStackTrace();
				} // end  catch (Exception ep)
			}
		});
		// Deletes the selected price list. Authorisation uses the same key, Mp25p10_2, as editing,
		// and a FunDialog confirmation must also return true.
		JB_brisi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				int yk = jt.getSelectedRow();
				String[] par = {"", "", "", "", "", "", "", "", ""};
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Mp25p10_2";
				// funkcija za autorizaciju
				if(Autorizacija.Autorizacija(par)){
					try {
						if (yk > -1) {
							par[6] = w_operater;
							par[7] = jt.getValueAt(yk, 0).toString();
							par[8] = jt.getValueAt(yk, 1).toString();
							// This local poruka hides the status label only inside this if block;
							// the else branch below still writes to the label.
							String poruka =
									"!!!\n AKO SI SLU\u010cAJNO U\u0160AO "
											+ "ISTO TAKO IZA\u0110I !!! \n";
							if (FunDialog.DaNe_Kontrola_Dialog(null, poruka, con, par)) {
								// delete
								delete_data(par);
								pomrefresh();
							}
						}             // end selektiraj red
						else {
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Selektiraj cjenik za ispravak"));
						}
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				}
				else {
					// end if autorizacija
					Fun.Greska(f1);

				} // else autoriz
			}
		});  // dugme delete table




// dugme insert table
		JB_nova.addActionListener(new ActionListener() {
			// Creates a new price list. No row is needed, so par[7] and par[8] stay empty strings,
			// unlike the edit path.
			public void actionPerformed(ActionEvent event) {
				//
				String[] par = {"", "", "", "", "", "", "", "", ""};
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Mp25p10_1";

				if(Autorizacija.Autorizacija(par)){
					try {
						par[6] = w_operater;
						Mp25p10_1.main(par);

						poruka.setForeground(Color.red);		
						poruka.setText(Fun.Convert(" "));
					} catch (Exception ep) {
						ep.printStackTrace();
					} // end  catch (Exception ep)
				} else {	// end if autorizacija
					Fun.Greska(f1);
				}  // else autoriz

			}
		});
		// Opens Mp25p10_1 for the selected row's keys, the same screen that JB_nova opens without
		// keys.
		JB_ispravak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				int yk = jt.getSelectedRow();
				String[] par = {"", "", "", "", "", "", "", "", ""};
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Mp25p10_2";

				if(Autorizacija.Autorizacija(par)){
					try {
						if (yk > -1) {
							par[6] = w_operater;
							par[7] = jt.getValueAt(yk, 0).toString();
							par[8] = jt.getValueAt(yk, 1).toString();
							if (citaj_primku_glavu(par)) {
								Mp25p10_1.main(par);
								poruka.setForeground(Color.red);
								poruka.setText(Fun.Convert(" "));
							}
						}             // end selektiraj red
						else {
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Selektiraj cjenik za ispravak"));
						}             // end selektiraj red
					} catch (Exception ep) {
						ep.printStackTrace();
					} // end  catch (Exception ep)
				} else {	// end if autorizacija
					Fun.Greska(f1);
				}  // else autoriz

			}
		});
		// Same checks as JB_ispravak, but it opens Mp25p10_2.
		JB_ispravak_gl.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				int yk = jt.getSelectedRow();
				String[] par = {"", "", "", "", "", "", "", "", ""};
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Mp25p10_2";

				if(Autorizacija.Autorizacija(par)){
					try {
						if (yk > -1) {
							par[6] = w_operater;
							par[7] = jt.getValueAt(yk, 0).toString();
							par[8] = jt.getValueAt(yk, 1).toString();
							if (citaj_primku_glavu(par)) {
								Mp25p10_2.main(par);
								poruka.setForeground(Color.red);
								poruka.setText(Fun.Convert(" "));
							}
						}             // end selektiraj red
						else {
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Selektiraj cjenik za ispravak"));
						}             // end selektiraj red
					} catch (Exception ep) {
						ep.printStackTrace();
					} // end  catch (Exception ep)
				} else {	// end if autorizacija
					Fun.Greska(f1);
				}  // else autoriz

			}
		});
		// Clones the selected price list through Mp25p10_6, checked under its own key Mp25p10_6.
		JB_kloniraj.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				int yk = jt.getSelectedRow();
				String[] par = {"", "", "", "", "", "", "", "", ""};
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Mp25p10_6";

				if(Autorizacija.Autorizacija(par)){
					try {
						if (yk > -1) {
							par[6] = w_operater;
							par[7] = jt.getValueAt(yk, 0).toString();
							par[8] = jt.getValueAt(yk, 1).toString();
							Mp25p10_6.main(par); // kloniranje
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(" "));
						}             // end selektiraj red
						else {
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Selektiraj cjenik za kloniranje"));
						}             // end selektiraj red
					} catch (Exception ep) {
						ep.printStackTrace();
					} // end  catch (Exception ep)
				} else {	// end if autorizacija
					Fun.Greska(f1);
				}  // else autoriz

			}
		});
		JB_otvori.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				int yk = jt.getSelectedRow();
				String[] par = {"", "", "", "", "", "", "", "", ""};
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Mp25p10_5";

				if(Autorizacija.Autorizacija(par)){
					try {
						if (yk > -1) {
							par[6] = w_operater;
							par[7] = jt.getValueAt(yk, 0).toString();
							par[8] = jt.getValueAt(yk, 1).toString();
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(" "));
						}             // end selektiraj red
						else {
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Selektiraj cjenik za ispravak"));
						}             // end selektiraj red
					} catch (Exception ep) {
						ep.printStackTrace();
					} // end  catch (Exception ep)
				} else {	// end if autorizacija
					Fun.Greska(f1);
				}  // else autoriz

			}
		});
		// dugme nazad
		JB_nazad.addActionListener(new ActionListener() {
			// Paging backwards: rows come newest first, so row 199 (the 200th) holds the lowest
			// number shown. For example, if 1000 down to 801 is shown, the next query uses bropri
			// <= 801 and shows 801 down to 602, with 801 repeated at the top.
			public void actionPerformed(ActionEvent event) {
					try {
						// With fewer than 200 rows there is no row 199, getValueAt throws, the
						// catch prints it and the view stays as it is.
						sql_where = " and t1.bropri <= " + jt.getValueAt(199, 0)
							.toString().trim();
						//  refresh
						pomrefresh();
					} catch (Exception e) {
						e.printStackTrace();
					}
			}
		});
		// dugme pocetak
		JB_pocetak.addActionListener(new ActionListener() {
			// A blank sql_where removes the paging bound, so the newest 200 rows show again.
			public void actionPerformed(ActionEvent event) {
					try {
						sql_where = "  ";
						//  refresh
						pomrefresh();
					} catch (Exception e) {
						e.printStackTrace();
					}
			}
		});
		// dugme trazi
		JB_trazi.addActionListener(new ActionListener() {
			// Opens the search screen Mp25p10_3. There is no Autorizacija call on this path, so
			// par[6] carries the operator.
			public void actionPerformed(ActionEvent event) {
				String[] par = {"", "", "", "", "", "", "", "", ""};
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Mp25p10_3";
				try {
					par[6] = w_operater;
					Mp25p10_3.main(par);         // trazi
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));
				} catch (Exception ep) {
					ep.printStackTrace();
				} // end  catch (Exception ep)
			}
		});
		// dugme print table
		JB_stampa.addActionListener(new ActionListener() {
			// Prints the selected price list through Mp25p10_4, using the same par layout as
			// editing.
			public void actionPerformed(ActionEvent event) {
				int yk = jt.getSelectedRow();
				String[] par = {"", "", "", "", "", "", "", "", ""};
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Mp25p10_4";
				// Printing goes ahead only when the authorisation check returns true.
				if (!Autorizacija.Autorizacija(par)) {
					Fun.Greska(f1);
					return;
				}
				try {
					if (yk > -1) {
						par[6] = w_operater;
						par[7] = jt.getValueAt(yk, 0).toString();
						par[8] = jt.getValueAt(yk, 1).toString();
						Mp25p10_4 myprg = new Mp25p10_4();
						myprg.main(par);
						//
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(" "));
					} else {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Selektiraj cjenik za {tampu"));
					}             // end selektiraj red

				} catch (Exception ep) {
					ep.printStackTrace();
				} // end  catch (Exception ep)

			}
		});
		// dugme help
		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// The path is built from the configured help directory; if that key was missing it
				// starts with "N/A".
				String[] ppp = {helpDirectory + "/" + w_prghelp + "." + "pdf"};
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		JB_arhiva.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				int yk = jt.getSelectedRow();
				// Opens the document archive for the selected row: par[7] carries document type
				// "502", par[8] the price-list number and par[9] the partner code.
				String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Mp25p10";
				//
				if(Autorizacija.Autorizacija(par)){
					try {
						if (yk > -1) {
							par[6] = w_operater;
							par[7] = "502";                    // vrsta dokumenta
							// broj cjenika
							par[8] = jt.getValueAt(yk, jt.convertColumnIndexToView(0)).toString();
							// sifra partnera
							par[9] = jt.getValueAt(yk, jt.convertColumnIndexToView(3)).toString();
							//
							Do02p01.main(par); // arhiva dokumenta 
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("pregledo dokumenttt "));
						}             // end selektiraj red
						else {
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Selektiraj dokument za pregled"));
						}             // end selektiraj red
					} catch (Exception ep) {
						ep.printStackTrace();
						}				// end  catch (Exception ep)
				} else {	// end if autorizacija
						// Unlike the other buttons, a failed authorisation here shows a status
						// message instead of calling Fun.Greska.
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Niste autorizirani za pregled dokumenata"));
					} // else autoriz
			}
		});

		//
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(
				BorderFactory.createEmptyBorder(0, 0, 0, 0));
		// A plain JPanel uses FlowLayout, which ignores the BorderLayout.CENTER constraint, so the
		// components are simply laid out left to right.
		JPanel p1 = new JPanel();
		p1.add(poruka, BorderLayout.CENTER);
		//
		JPanel p = new JPanel();
		p.add(JB_nova, BorderLayout.CENTER);
		p.add(JB_ispravak, BorderLayout.CENTER);
		p.add(JB_ispravak_gl, BorderLayout.CENTER);
		p.add(JB_help, BorderLayout.CENTER);
		p.add(JB_pocetak, BorderLayout.CENTER);
		p.add(JB_nazad, BorderLayout.CENTER);
		p.add(JB_trazi, BorderLayout.CENTER);
		p.add(JB_stampa, BorderLayout.CENTER);
		p.add(JB_kloniraj, BorderLayout.CENTER);
		p.add(JB_otvori, BorderLayout.CENTER);
//
		JPanel p2 = new JPanel();
		p2.add(JB_arhiva, BorderLayout.CENTER);
		p2.add(JB_brisi, BorderLayout.CENTER);
		p2.add(JB_neaktivan, BorderLayout.CENTER);
		p2.add(JB_neaktivan1, BorderLayout.CENTER);
		//
		JPanel p4 = new JPanel();
		p4.add(JB_kopiraj, BorderLayout.CENTER);
		//
		JPanel p3 = new JPanel();
		// p3 puts p at the top and p2 at the bottom. Adding p to textControlsPane further down
		// moves it out of p3, because a Swing component has only one parent, so p3 ends up holding
		// p2.
		BorderLayout border = new BorderLayout();
		p3.setLayout(border);
		p3.add(p, BorderLayout.NORTH);
		p3.add(p2, BorderLayout.SOUTH);
		//

		// RADNO MJESTO FRAME-a
		JPanel textControlsPane = new JPanel();
		// Each rule names a component by the key it gets in textControlsPane.add, and the rules
		// chain jsp, p1, p, p3 and p4 from top to bottom; the keys must match the names used
		// below.
		String constr[] =
						{
								"jsp.left=form.left",
								"jsp.right=form.right",
								"jsp.top=form.top",
								"jsp.bottom=form.bottom-150",
								"p1.left=form.left",
								"p1.right=form.right",
								"p1.top=jsp.bottom+3",
								"p.left=form.left",
								"p.right=form.right",
								"p.top=p1.bottom+3",
								"p3.left=form.left",
								"p3.right=form.right",
								"p3.top=p.bottom+3",
								"p4.left=form.left",
								"p4.right=form.right",
								"p4.top=p3.bottom"
						};

		XmFormLayout mfm = new XmFormLayout(constr);

		textControlsPane.setLayout(mfm);

		// Adding jsp here takes it out of the original content pane, which setContentPane then
		// replaces.
		textControlsPane.add("jsp", jsp);
		textControlsPane.add("p1", p1);
		textControlsPane.add("p", p);
		textControlsPane.add("p3", p3);
		textControlsPane.add("p4", p4);
		//
		setContentPane(textControlsPane);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			}
		});
		//
	}
	//  ********************************************************************************************************
class DateRenderer extends ColorCellRenderer {
    private static final long serialVersionUID = 1L;
    DateFormat formatter = null;
    public DateRenderer() { 
	      formatter = new SimpleDateFormat("dd.MM.yyyy");
	  }
	  public void setValue(Object value) {
	      // The constructor always sets formatter, so this fallback runs only if the field is
	      // later set to null.
	      if (formatter==null) {
		  formatter = DateFormat.getDateInstance();
		  setHorizontalAlignment(SwingConstants.RIGHT);   	  
	      }
	      // A null cell shows as empty. DateFormat.format accepts only a Date or a Number, so
	      // these columns depend on getFileStats putting Date objects there.
	      setText((value == null) ? "" : formatter.format(value));
		  setHorizontalAlignment(SwingConstants.RIGHT);
	      
	  }
	}

// Color Cell Renderer
 class ColorCellRenderer extends DefaultTableCellRenderer {
    	 private static final long serialVersionUID = 1L;
    	    public ColorCellRenderer() {
    	    	super(); 
    	    }
    	    public Component getTableCellRendererComponent (JTable table, Object value, boolean isSelected, boolean hasFocus,int row, int column) {
    	    	Component pt = super.getTableCellRendererComponent (table, value, isSelected, hasFocus, row, column);
    	    	double dug=0;
    	    	// Column 12 must hold the text of an integer; getFileStats stores the raw
    	    	// ctrl_status string there.
    	    	dug = Integer.parseInt((String)table.getValueAt(row,table.convertColumnIndexToView(12)));
    	    	if ((Mp25p10.w_dali_ctrl_sume==1) || (Mp25p10.w_dali_blokada_ispravka_ctrl==1)) {
    	    		// For example, with a flag on, ctrl_status "0" paints the row pale green and
    	    		// "1" paints it pale red.
    	    		if (dug==0) {
    	    			super.setBackground (new Color(224,240,224)); // odobreno svjetlo zelena
    	    		}
    	    		if (dug != 0) {
    	    			super.setBackground (new Color(240,224,224));  // neodobreno svjetla crv     	    	
    	    		}
    	    	}
    	    	//
    	    	
        	    if (isSelected) {
        	           // Runs after the status colouring so that selected rows always show the
        	           // selection colour.
        	           super.setBackground (new Color(221, 255, 242)); 
        	     } 
    	 return pt; 
    	}
     
   }
//  Class  COlor Cell Renderer for double/decimal value
class ColorDecimalRenderer extends ColorCellRenderer {
  private static final long serialVersionUID = 1L;
  DecimalFormat formatter;
  /**
   * A convenience constructor that builds the DecimalFormat from a pattern string.
   */
  ColorDecimalRenderer(String pattern) {
      this(new DecimalFormat(pattern));
  }
  ColorDecimalRenderer(DecimalFormat formatter) {
      super();
      this.formatter = formatter;
      setHorizontalAlignment(SwingConstants.RIGHT);    
  }
  public void setValue(Object value) {
      // null shows as empty and any value that is not a Double is shown with toString, so text
      // cells pass through unchanged.
      if (value == null) {
	      setText("");
      }
      else if (value instanceof Double) {
	      setText(formatter.format(((Double)value).doubleValue()));
      }
      else {
	      setText(value.toString());
      }
  }
}
	//
	//  ********************************************************************************************************
	public static Vector getFileStats() {
		try {
			Vector results = new Vector();
			Vector red     = null;
			// The price-list number is the fourth selected column, so "order by 4 desc" lists the
			// newest numbers first. brdoc counts the archived documents with sifdok 500 that match
			// each header. Only company, shop and year are bound as parameters; sql_where,
			// sql_filter and w_limit are joined into the text as they are.
			String sql =
					"select "
							+ "                      t1.poduzece  , "
							+ "      t1.siftrg    , "
							+ "      t1.godpri    , "
							+ "      t1.bropri    , "
							+ "      t1.brtrgok   , "
							+ "      t1.datpri    , "
							+ "      t1.sifpart   , "
							+ "      t1.komentar  , "
							+ "      t1.sifprom   , "
							+ "      t1.brdost    , "
							+ "      t1.datdost   , "
							+ "      t1.brrac     , "
							+ "      t1.datrac    , "
							+ "      t1.transdoc  , "
							+ "      t1.dattrans  , "
							+ "      t1.doprsa    , "
							+ "      t1.sysdat    , "
							+ "      t1.status    , "
							+ "      t1.kor_ime   , "
							+ "       t1.ctrl_nabavna , "
							+ "       t1.ctrl_rabat   , "
							+ "       t1.ctrl_status  , "
							+ "       t2.nazpart1  , "
							+ "      t3.nazprom   , " 
							+ " ( select count(*) from tdocarh t4 "
							+ "   where t4.poduzece=t1.poduzece " 
							+ "    and t4.oj = t1.siftrg "
							+ "    and t4.godina = t1.godpri "
							+ "    and t4.sifdok = 500 "
							+ "    and t4.brdok = t1.bropri "
							+ " ) as brdoc "
							+ " from c_tprigla_mp t1, "
							+ "      tpartner   t2, "
							+ "      tvrprom    t3 "
							+ " where t1.poduzece   = ?"
							+ "   and   t1.siftrg   = ?"
							+ "   and   t1.godpri   = ?"
							+ "   and   t1.sifpart  = t2.sifpart   "
							+ "   and   t1.poduzece = t2.poduzece "
							+ "   and   t1.poduzece = t3.poduzece "
							+ "   and   t1.sifprom  = t3.sifprom "
							+ sql_where
							+ sql_filter
							+ " order by 4 desc "
							+ w_limit;
			//
			PreparedStatement stmt_read = con.prepareStatement(sql);
			// Parameters 1 to 3 are company, shop and year, in the order of the ? marks in the
			// WHERE clause.
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, w_trgovina);
			stmt_read.setString(3, w_godina);
			ResultSet rs = stmt_read.executeQuery();
			wbrojac = 200;
			int i = 0;

				// obrada upita 
				//  ************************************************************************************
      	SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
				// Reads at most wbrojac rows and stops early at the end of the result. Each row
				// vector gets thirteen values in header order.
				for (i = 0; i < wbrojac; i++) {
					if (rs.next()) {
					if (i == 0) w_prvi = rs.getString("bropri");
					w_zadnji = rs.getString("bropri");
					red = new Vector();
				  red.add(rs.getString("bropri"));
				  red.add(rs.getString("brtrgok"));
				  try {
				  	// DateFormat.parse ignores trailing text, so a value with a time part still
				  	// parses. Null or a value that does not start as yyyy-MM-dd shows as the
				  	// current date instead.
				  	red.add(datpom.parse(rs.getString("datpri")));
				  } catch (Exception sqlf) {
				  	red.add(new Date());
				  }
					red.add(rs.getString("sifpart"));
					 // indicator da ima dokumenata 
				  int ppp=0;
					ppp = Fun.myGetInt(rs,"brdoc");
				 // A partner name prefixed with "#  " tells the user that at least one archived
				 // document exists for that price list.
				 if (ppp>0) red.add("#  " + rs.getString("nazpart1"));
					else 	 red.add(rs.getString("nazpart1"));
					red.add(rs.getString("sifprom"));
					red.add(rs.getString("nazprom"));
				  red.add(rs.getString("brdost"));
				  try {
				  	red.add(datpom.parse(rs.getString("datdost")));
				  } catch (Exception sqlf) {
				  	red.add(new Date());
				  }
					red.add(rs.getString("status"));
					red.add(rs.getString("kor_ime"));
					red.add(rs.getString("komentar"));
					red.add(rs.getString("ctrl_status"));
					//
					results.add(red);
				} else {
					// nema vise redova - izađi
					break;
				}
				}
				rs.close();
				stmt_read.close();
				// Statement and result set are closed only on this success path; on an exception
				// the method returns null.
				return results;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

			return null;
		}
	}

	// pomocna funkcija za refresh
	//  ********************************************************************************************************
	public void pomrefresh() {
		String[] par =
				{"", "", "", "", "", "", ""};   //  Parameters
		par[0] = w_poduzece;     //  pod/nivo/sklad/trg
		par[1] = w_nivo;
		par[2] = w_skladiste;
		par[3] = w_trgovina;
		par[4] = w_godina;       //  godina/status/operater

		par[5] = w_status;
		par[6] = w_operater;
		//
		Vector pom = getFileStats();
		//
		_model.setDataVector(pom, vnames);
		// Setting a model rebuilds the table's columns, which drops the header renderers, widths
		// and cell renderers, so everything below repeats the constructor's column setup.
		jt.setModel(_model);
		//
		//creating a renderer object
		//

		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		Enumeration enum1 = jt.getColumnModel().getColumns();
		while (enum1.hasMoreElements()) {
			((TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);
		}
		//  setujem sirine kolona
		jt.getColumnModel().getColumn(0).setPreferredWidth(60);
		jt.getColumnModel().getColumn(1).setPreferredWidth(60);
		jt.getColumnModel().getColumn(2).setPreferredWidth(80);
		jt.getColumnModel().getColumn(3).setPreferredWidth(80);
		jt.getColumnModel().getColumn(4).setPreferredWidth(200);
		jt.getColumnModel().getColumn(5).setPreferredWidth(80);
		jt.getColumnModel().getColumn(6).setPreferredWidth(200);
		jt.getColumnModel().getColumn(7).setPreferredWidth(90);
		jt.getColumnModel().getColumn(8).setPreferredWidth(90);
		jt.getColumnModel().getColumn(9).setPreferredWidth(80);
		jt.getColumnModel().getColumn(10).setPreferredWidth(150);
		jt.getColumnModel().getColumn(11).setPreferredWidth(350);
		jt.getColumnModel().getColumn(12).setPreferredWidth(80);
		//
		DecimalFormat kune = new DecimalFormat("##,###,##0.00");
		ColorDecimalRenderer decimal_right = new ColorDecimalRenderer(kune);
			decimal_right.setHorizontalAlignment(SwingConstants.RIGHT);
			ColorCellRenderer renderer_right = new ColorCellRenderer();
			renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
			ColorCellRenderer renderer_center = new ColorCellRenderer();
			renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
			ColorCellRenderer renderer_left = new ColorCellRenderer();
			renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
		
		TableColumn namecol0 = jt.getColumnModel().getColumn(0); 
		namecol0.setCellRenderer(renderer_right);
		TableColumn namecol1 = jt.getColumnModel().getColumn(1);
		namecol1.setCellRenderer(renderer_right);
		TableColumn namecol2 = jt.getColumnModel().getColumn(2);
		namecol2.setCellRenderer(new DateRenderer());
		TableColumn namecol3 = jt.getColumnModel().getColumn(3);
		namecol3.setCellRenderer(renderer_right);
		TableColumn namecol4 = jt.getColumnModel().getColumn(4);
		namecol4.setCellRenderer(renderer_left);
		TableColumn namecol5 = jt.getColumnModel().getColumn(5);
		namecol5.setCellRenderer(renderer_right);
		TableColumn namecol6 = jt.getColumnModel().getColumn(6);
		namecol6.setCellRenderer(renderer_left);
		TableColumn namecol7 = jt.getColumnModel().getColumn(7);
		namecol7.setCellRenderer(renderer_right);
		TableColumn namecol8 = jt.getColumnModel().getColumn(8);
		namecol8.setCellRenderer(new DateRenderer());
		TableColumn namecol9 = jt.getColumnModel().getColumn(9);
		namecol9.setCellRenderer(renderer_center);
		TableColumn namecol10 = jt.getColumnModel().getColumn(10);
		namecol10.setCellRenderer(renderer_left);
		TableColumn namecol11 = jt.getColumnModel().getColumn(11);
		namecol11.setCellRenderer(renderer_left);
		TableColumn namecol12 = jt.getColumnModel().getColumn(12);
		namecol12.setCellRenderer(renderer_left);
		
		//
	}


	//  ********************************************************************************************************
	public static void pomrefresh_s() {
		// Depends on the constructor having run; before that frame is null.
		frame.pomrefresh();
	}

	//  ********************************************************************************************************
	private boolean citaj_primku_glavu(String[] args) {
		// Clears the status line and always returns true, so the callers' checks always pass.
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("  "));
		return true;
	}

	/**
	 * Deletes the header row from c_tprigla_mp and then the matching rows from v_tprista_mp. If
	 * the second statement throws, the first delete has already been executed and the method
	 * returns false.
	 */
	private boolean delete_data(String[] args) {
		try {
			// delete zaglavlje
			PreparedStatement stmt =
					con.prepareStatement(
							"delete from  c_tprigla_mp "
									+ "     where poduzece    = ?"
									+ " and   siftrg      = ?"
									+ " and   godpri      = ?"
									+ " and   bropri      = ?");
			stmt.setString(1, w_poduzece.trim());
			stmt.setString(2, w_trgovina.trim());
			stmt.setString(3, w_godina);
			stmt.setString(4, args[7].trim());
			stmt.executeUpdate();
			stmt.close();
			// delete iz v_tprista_mp
			stmt =
					con.prepareStatement(
							"delete from  v_tprista_mp "
									+ "     where poduzece    = ?"
									+ " and   siftrg      = ?"
									+ " and   godpri      = ?"
									+ " and   bropri      = ?");
			stmt.setString(1, w_poduzece.trim());
			stmt.setString(2, w_trgovina.trim());
			stmt.setString(3, w_godina);
			stmt.setString(4, args[7].trim());
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("  "));
		return true;
	}

	// cita redom postavke programa Mp25p01 iz tchk
	private boolean read_chk() {
		try {
				String sql =
						"select * from tchk where "
								+ " poduzece     = ?"
								+ " and program  = 'Mp25p01' "
								+ " order by 1,2,3 ";
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setString(1, w_poduzece);
				ResultSet rs = stmt_read.executeQuery();
				if (rs.next())	{
				w_dali_dobart=Integer.parseInt(rs.getString(5)); }
				if (rs.next())	{
				w_dali_barcode = Integer.parseInt(rs.getString(5)); }
				if (rs.next())	{
				w_lindi= Integer.parseInt(rs.getString(5)); }
				if (rs.next())	{
				w_skracena= Integer.parseInt(rs.getString(5)); }
				if (rs.next())	{
				w_dalipitati = Integer.parseInt(rs.getString(5)); }
				rs.close();
				stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}

	/**
	 * Shows a YES/NO dialog titled with poruka, holding a label and a checkbox that is pre-ticked
	 * when setting 5 of Mp25p01_4 is 1. The checkbox state goes into w_dali_kontrolirana after any
	 * answer, but the method returns true only for YES; closing the dialog returns false.
	 */
	public static boolean DaNe_Kontrola_Dialog(JFrame frame, String poruka)
	 {
		JCheckBox b_kontrola = new JCheckBox();
		b_kontrola.setSelected(false);
		int w_dali_kontrola_selected = Fun.GetChk(con, w_poduzece, "Mp25p01_4", 5);
		b_kontrola.setSelected(false);
		if (w_dali_kontrola_selected == 1) b_kontrola.setSelected(true);
  	 Object[] array =
       {
       	new JLabel("                                         Ozna\u010diti selektirane cjenike kao NEAKTIVNE                                          "),
           b_kontrola
       };

       // Create the JOptionPane.
       int n = JOptionPane.showConfirmDialog(frame, array,
       		                     poruka,
       		                      JOptionPane.YES_NO_OPTION);
      w_dali_kontrolirana = 0;
      if (b_kontrola.isSelected())
				w_dali_kontrolirana = 1;
			// potvrdio
      if (n == JOptionPane.YES_OPTION) return true;
      // premislio promasio neodlucan  !
      return false;

  }
	
	  
	/**
	 * Same dialog and the same effect on w_dali_kontrolirana; only the label differs, warning that
	 * every shop's price lists for the partner will change.
	 */
	public static boolean DaNe_Kontrola_Dialog_dob(JFrame frame, String poruka)
	 {
		JCheckBox b_kontrola = new JCheckBox();
		b_kontrola.setSelected(false);
		int w_dali_kontrola_selected = Fun.GetChk(con, w_poduzece, "Mp25p01_4", 5);
		b_kontrola.setSelected(false);
		if (w_dali_kontrola_selected == 1) b_kontrola.setSelected(true);
  	 Object[] array =
       {
       	new JLabel(" Ozna\u010diti sve cijenike za dobavlja\u010da KROZ SVE TRGOVINE kao neaktivne ?? AGRESIVNA OPERACIJA !!!  "),
           b_kontrola
       };

       // Create the JOptionPane.
       int n = JOptionPane.showConfirmDialog(frame, array,
       		                     poruka,
       		                      JOptionPane.YES_NO_OPTION);
      w_dali_kontrolirana = 0;
      if (b_kontrola.isSelected())
				w_dali_kontrolirana = 1;
			// potvrdio
      if (n == JOptionPane.YES_OPTION) return true;
      // premislio promasio neodlucan  !
      return false;

  }


	//  ********************************************************************************************************
	private boolean update_status_1(String w_bropri) {
		try {
			PreparedStatement stmt =
					con.prepareStatement(
							"update c_tprigla_mp "
									+ "      set ctrl_status = " + w_dali_kontrolirana
									+ " ,  "
									+ "      ctrl_oper = ?"
									+ " where poduzece    = ?"
									+ " and   siftrg      = ?"
									+ " and   godpri      = ?"
									+ " and   bropri      = ?");
			stmt.setString(1, w_operater.trim());
			stmt.setString(2, w_poduzece.trim());
			stmt.setString(3, w_trgovina.trim());
			stmt.setString(4, w_godina);
			stmt.setString(5, w_bropri.trim());
			stmt.executeUpdate();
			stmt.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Gre\u0161ka kod otvaranja primke !"));
			return false;
		}
		return true;
	}
	/**
	 * Calls update_status_1 once for each selected view row, using the number in column 0. An
	 * empty selection returns true without touching the database.
	 */
	private boolean update_status_array() {
		try {
	    	// selekcija jedne ili vise linija
      int[] p_selektirani =  jt.getSelectedRows();
				// broj selektiranih linija
				int i=0;
				int i_end = p_selektirani.length;
				if (i_end == 0) return true;
				for (i=0;i<i_end;i++){
         int yk = p_selektirani[i];
					// update cjenika
          update_status_1(jt.getValueAt(yk, 0).toString());
				}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Gre\u0161ka kod otvaranja cjenika !"));
			return false;
		}
		return true;
	}
	/**
	 * Sets ctrl_status and ctrl_oper on every c_tprigla_mp row of the current company whose
	 * partner matches column 3 of the selected row, with no shop or year condition.
	 */
	private boolean update_status_dob() {
		try {
			// This replaces the static con with the shared connection from IniXml.
			con = IniXml.getConnection();
			int yk = jt.getSelectedRow();
			PreparedStatement stmt =
					con.prepareStatement(
							"update c_tprigla_mp "
									+ "      set ctrl_status = " + w_dali_kontrolirana
									+ " ,  "
									+ "      ctrl_oper = ?"
									+ " where poduzece    = ?"
									+ " and   sifpart     = ?");
			stmt.setString(1, w_operater.trim());
			stmt.setString(2, w_poduzece.trim());
			stmt.setString(3, jt.getValueAt(yk, 3).toString().trim());
			stmt.executeUpdate();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Gre\u0161ka kod otvaranja primke !"));
			return false;
		}
		return true;
	}
		//  ********************************************************************************************************
	public static void main(String[] args) {
		// args needs at least seven entries; they are copied before the try, so a shorter array
		// throws out of main before anything opens.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		try {
		try {
			// A failure to load the settings is only printed, and the option lookups below still
			// run.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();

		} // end  catch (Exception ep)
		//
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		//
		try {

			String databaseDriverName = dbDriver;
			// Loading the class through Class.forName registers the JDBC driver before
			// DriverManager is asked for a connection. If this fails, the error is printed and the
			// frame is still built.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

		}
		//  ****************************************************
		Mp25p10 tf = new Mp25p10();
    
		// A second close listener on the same window; together with the constructor's listener,
		// the connection is closed twice, which has no further effect.
		tf.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
					System.gc();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});
		tf.setVisible(true);

	} catch (Exception e) {
		e.printStackTrace();
		System.out.println("Error in main");
	}
	}
}
