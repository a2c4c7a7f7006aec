/*
 * Lists daily hour entries from the database in a Swing table and hands the selected row or the
 * filter values to other Od10p07_* programs. main must run first: it copies its seven arguments
 * into the static w_* fields, loads settings through IniXml, opens the JDBC connection con, and
 * only then builds the frame. The constructor fills the table once through getFileStats. Most
 * button handlers pack w_* into a par array and call another program's main. JB_refres calls
 * pomrefresh, which reruns getFileStats and reapplies the column setup. Because all of this state
 * is static, every open frame of this class shares one table, one connection and one set of w_*
 * values.
 */
package hr.obradex.od.od10p07;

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
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Od10p07 extends MyJFrame {

	/**
	 * Names the help PDF that JB_help opens, as helpDirectory + "/" + w_prghelp + ".pdf", which
	 * with this value ends in "/Od10p07.pdf".
	 */
	public static String w_prghelp = "Od10p07";
	/**
	 * main fills these from IniXml options, using "N/A" for a missing option and "dd/MM/yyyy" for
	 * a missing dateFormat.
	 */
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";	
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	public static String dbDriver = "", dbUrl = "", dbUser = "", dbPassword = "" ,dateFormat = "";

	/**
	 * Opened once in main before the frame exists and closed when the window closes. If opening
	 * fails it stays null, getFileStats then fails inside its own catch, and the table starts
	 * empty.
	 */
	public static Connection con;
	public static int wbrojac = 0;
	protected static JLabel poruka;
	/**
	 * getFileStats appends this text verbatim after its last fixed condition and before ORDER BY.
	 * Empty adds nothing; any other text must start with a connector such as " and ".
	 */
	public static String sql_where = "";
	public static int insert_brojobrr = 0;
	/**
	 * main sets these from args[0]..args[5], and sets w_operater from args[6]. Handlers copy them
	 * into par[0]..par[5]. w_poduzece and w_trgovina must parse as integers, because getFileStats
	 * binds them as ints.
	 */
	public static String w_poduzece = "0" ;
	public static String w_nivo = "0" ;
	public static String w_skladiste = "0" ;
	public static String w_trgovina = "0" ;
	public static String w_godina = "0" ;
	public static String w_status = "0" ;
	public static String w_operater = "";

	JFrame f1;
	Od10p07 f2;

	/**
	 * These are static so the static pomrefresh can reach them. jt starts with the model built by
	 * its constructor, and the first pomrefresh replaces that with _model.
	 */
	static JTable jt;
	static Vector vnames;
	static DefaultTableModel _model = new DefaultTableModel();

	/**
	 * Scratch values for date reshaping, reused by the JB_ispravak and JB_stampa handlers.
	 */
	public String ddd;
	public String dday;
	public String dmonth;
	public String dyear;
	public String novi_datum;

	/**
	 * Range filters that JB_stampa reads as text when no row is selected. w_oddatum is also used
	 * as a formatter for a row's date, so JB_ispravak and JB_stampa leave the selected row's date
	 * in it.
	 */
	JFormattedTextField w_oddatum;
	JFormattedTextField w_dodatum;
	JFormattedTextField w_odsifrad;
	JFormattedTextField w_dosifrad;
	JFormattedTextField w_odsifpart;
	JFormattedTextField w_dosifpart;


	/**
	 * Needs dateFormat and con set beforehand: the date fields use dateFormat, and the table is
	 * loaded through getFileStats right away.
	 */
	public Od10p07() {


		super.setTitle("Dnevni unos sati po radniku za rukovoditelje");

		setSize(800,600);

		Fun.center(this);

		this.addWindowListener(
				new WindowAdapter(){
					public void windowClosing(WindowEvent e){

						try {
							con.close();
						} catch(Exception sqle) {sqle.printStackTrace();
						System.out.println(sqle.getMessage());
						}
					}
				}     );

		// Postavke filtera
		DecimalFormat f_sifrad = new DecimalFormat("###0");
		DecimalFormat f_sifpart = new DecimalFormat("#####0");
		// Both date fields show the configured dateFormat. Their text is later cut by character
		// position, so the pattern must keep that layout.
		w_oddatum = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_oddatum.setValue( new java.util.Date() );
		w_dodatum = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_dodatum.setValue( new java.util.Date() );
		w_odsifrad = new JFormattedTextField(f_sifrad);
		w_dosifrad = new JFormattedTextField(f_sifrad);
		w_odsifpart = new JFormattedTextField(f_sifpart);
		w_dosifpart = new JFormattedTextField(f_sifpart);
		// The default ranges are 0..9999 for sifrad and 0..999999 for sifpart. The patterns have
		// no grouping, so the text reads "9999" and "999999", which goes straight into the print
		// filter.
		w_odsifrad.setValue(new Integer(0));
		w_dosifrad.setValue(new Integer(9999));
		w_odsifpart.setValue(new Integer(0));
		w_dosifpart.setValue(new Integer(999999));

		// If this returns null, the Vector-based JTable constructor's model treats it as no rows.
		Vector stats = Od10p07.getFileStats();

		// Eight headers in the same order as the row vectors built in getFileStats. The widths and
		// renderers below index columns by this order.
		Od10p07.vnames = new Vector();
		Od10p07.vnames.add(Fun.Convert("Datum"));
		Od10p07.vnames.add(Fun.Convert("Rdanik"));
		Od10p07.vnames.add(Fun.Convert("Ime/Prezime"));
		Od10p07.vnames.add(Fun.Convert("Vrsta sati"));
		Od10p07.vnames.add(Fun.Convert("Naziv vrste sati"));
		Od10p07.vnames.add(Fun.Convert("Broj sati"));
		Od10p07.vnames.add(Fun.Convert("Partner"));
		Od10p07.vnames.add(Fun.Convert("Naziv partnera"));

		Od10p07.jt = new JTable(stats,vnames);
		// With auto-resize off, the preferred widths below hold: 80*5 + 230 + 237 + 237 = 1104
		// pixels, more than the 800-pixel frame, so the scroll pane scrolls sideways.
		Od10p07.jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		Od10p07.jt.setColumnSelectionAllowed(false);
		JScrollPane jsp = new JScrollPane(Od10p07.jt);
		getContentPane().add(jsp, BorderLayout.CENTER);

		getContentPane().setBounds(75,90,800,800);

		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		Od10p07.jt.getTableHeader().setFont(pomfont);

		// Postavke za naslove multi_row
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		// One MultiLineHeaderRenderer instance serves every column header.
		java.util.Enumeration enum1 = Od10p07.jt.getColumnModel().getColumns();
		while (enum1.hasMoreElements())
			((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);

		Od10p07.jt.getColumnModel().getColumn(0).setPreferredWidth(80); 
		Od10p07.jt.getColumnModel().getColumn(1).setPreferredWidth(80);
		Od10p07.jt.getColumnModel().getColumn(2).setPreferredWidth(230);  
		Od10p07.jt.getColumnModel().getColumn(3).setPreferredWidth(80); 
		Od10p07.jt.getColumnModel().getColumn(4).setPreferredWidth(237);
		Od10p07.jt.getColumnModel().getColumn(5).setPreferredWidth(80);
		Od10p07.jt.getColumnModel().getColumn(6).setPreferredWidth(80);
		Od10p07.jt.getColumnModel().getColumn(7).setPreferredWidth(237);

		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);

		// Column 0 holds Date objects, shown through DateRenderer. Columns 1, 3, 5 and 6 hold
		// codes and hours as strings, right-aligned.
		TableColumn namecol0 = Od10p07.jt.getColumnModel().getColumn(0);
		namecol0.setCellRenderer(new DateRenderer());

		TableColumn namecol1 = Od10p07.jt.getColumnModel().getColumn(1);
		namecol1.setCellRenderer(renderer_right);

		TableColumn namecol3 = Od10p07.jt.getColumnModel().getColumn(3);
		namecol3.setCellRenderer(renderer_right);

		TableColumn namecol5 = Od10p07.jt.getColumnModel().getColumn(5);
		namecol5.setCellRenderer(renderer_right);

		TableColumn namecol6 = Od10p07.jt.getColumnModel().getColumn(6);
		namecol6.setCellRenderer(renderer_right);


		// Postavke GUI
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
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);
		JButton JB_rek = new JButton(Fun.Convert("Rekapitulacija"));
		JB_rek.setMnemonic(KeyEvent.VK_R);

		// par[6] first holds a program name and is overwritten with w_operater before the call.
		JB_dodavanje.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent event){

				String[] par= {"", "", "", "", "", "", ""};

				par[0]= Od10p07.w_poduzece;
				par[1]= Od10p07.w_nivo;
				par[2]= Od10p07.w_skladiste;
				par[3]= Od10p07.w_trgovina;
				par[4]= Od10p07.w_godina;
				par[5]= Od10p07.w_status;
				par[6]= "Od10p07_1";

				try {
					par[6]= Od10p07.w_operater;
					Od10p07_1.main(par,f2);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(""));
				} catch (Exception ep) {
					ep.printStackTrace();
				} 
			}});

		JB_ispravak.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent event){

				// This is the view index. jt has no row sorter, so it equals the model row, and it
				// is -1 when nothing is selected.
				int yk = Od10p07.jt.getSelectedRow();

				String[] par= {"", "", "", "", "", "", "", "", "", "", "", "", ""};

				par[0]= Od10p07.w_poduzece;
				par[1]= Od10p07.w_nivo;
				par[2]= Od10p07.w_skladiste;
				par[3]= Od10p07.w_trgovina;
				par[4]= Od10p07.w_godina;
				par[5]= Od10p07.w_status;
				par[6]= "Od10p07_2";

				try {

					if ( yk > -1) {

						par[6]= Od10p07.w_operater;
						// par[7] carries the selected row's sifrad (column 1).
						par[7]= Od10p07.jt.getValueAt(yk, 1).toString();

						ddd = Od10p07.jt.getValueAt(yk, 0).toString();		
						// The cast relies on column 0 holding a Date, which getFileStats
						// guarantees. Setting the value on w_oddatum and reading its text yields
						// the date in dateFormat.
						w_oddatum.setValue((java.util.Date)Od10p07.jt.getValueAt(yk, 0));
						ddd = w_oddatum.getText();
						// Day is read from positions 0-1, month from 3-4 and the year from 6
						// onward, matching dd/MM/yyyy. Text dd/MM/yyyy becomes par[8] dd-MM-yyyy
						// and novi_datum yyyy-MM-dd.
						dday = ddd.substring(0, 2);
						dmonth= ddd.substring(3, 5);
						dyear= ddd.substring(6);
						novi_datum= dyear + "-" + dmonth + "-" + dday;

						par[8]=dday + "-" + dmonth + "-" + dyear ;

						// Same entry point as JB_dodavanje, but with a 13-element par whose [7]
						// and [8] identify the selected row.
						Od10p07_1.main(par,f2);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));

					} else {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Selektiraj radnika za ispravak"));
					}	
				} catch (Exception ep) {
					ep.printStackTrace();
				} 
			}});

		JB_brisi.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent event){

				int yk = Od10p07.jt.getSelectedRow();

				String[] par= {"", "", "", "", "", "", "", "", "", ""};

				par[0]= Od10p07.w_poduzece;
				par[1]= Od10p07.w_nivo;
				par[2]= Od10p07.w_skladiste;
				par[3]= Od10p07.w_trgovina;
				par[4]= Od10p07.w_godina;
				par[5]= Od10p07.w_status;
				par[6]= "Od10p07_3";

				try {
					if ( yk > -1) {

						par[6]= Od10p07.w_operater;
						par[7]= Od10p07.jt.getValueAt(yk, 0).toString();
						par[8]= Od10p07.jt.getValueAt(yk, 2).toString();

						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));
					} else {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Selektiraj doprinos za brisanje"));
					}	
				} catch (Exception ep) {
					ep.printStackTrace();
				} 
			}});

		JB_stampa.addActionListener(  
				new ActionListener() {
					public void actionPerformed(ActionEvent e) {

						int yk = Od10p07.jt.getSelectedRow();

						try {
							// An 18-element array: [7] and [8] hold the date bounds as dd-MM-yyyy,
							// [9]..[12] the sifrad and sifpart bounds, [13] the SQL filter
							// fragment, and [14] a single space.
							String[] par= {"", "", "", "", "", "", "", "", "", "", "", "", "","", "", "", "", ""};

							par[0]= Od10p07.w_poduzece;
							par[1]= Od10p07.w_nivo;
							par[2]= Od10p07.w_skladiste;
							par[3]= Od10p07.w_trgovina;
							par[4]= Od10p07.w_godina;
							par[5]= Od10p07.w_status;
							par[6]= "Od10p07_11";

							try {

								par[6]= Od10p07.w_operater;

								String filter= "";

								// With a row selected, the date and sifrad ranges collapse to that
								// row's single day and worker, while the sifpart range still comes
								// from the fields.
								if ( yk > -1) {
									ddd = Od10p07.jt.getValueAt(yk, 0).toString();		
									w_oddatum.setValue((java.util.Date)Od10p07.jt.getValueAt(yk, 0));
									ddd = w_oddatum.getText();
									dday = ddd.substring(0, 2);
									dmonth= ddd.substring(3, 5);
									dyear= ddd.substring(6);
									novi_datum= dyear + "-" + dmonth + "-" + dday;
									par[7]=dday + "-" + dmonth + "-" + dyear ;
									// The date condition is built in two steps, first " and
									// t1.datum between 'yyyy-MM-dd' " and then " and 'yyyy-MM-dd'
									// ", with both bounds equal here.
									filter= filter + " and t1.datum between '" + novi_datum + "' ";
									par[8]=dday + "-" + dmonth + "-" + dyear ;
									filter= filter + " and '" + novi_datum + "' ";

									par[9]= Od10p07.jt.getValueAt(yk, 1).toString();
									par[10]= Od10p07.jt.getValueAt(yk, 1).toString();
									par[11]= w_odsifpart.getText().trim();
									par[12]= w_dosifpart.getText().trim();

									// Selecting sifrad 12 with the default partner bounds adds "
									// and t1.sifrad between 12  and  12  and t1.sifpart between 0
									// and  999999 ".
									filter= filter + " and t1.sifrad between " + par[9] + " ";
									filter= filter + " and  "+ par[10] + " ";
									filter= filter + " and t1.sifpart between "+ par[11] + " ";
									filter= filter + " and  "+ par[12] + " ";

									par[13]=filter;
									par[14]= " ";

								} else {

									// If either field's text is shorter than the expected layout,
									// substring throws, the empty catch skips the rest of the date
									// steps, and par[7] or par[8] stays empty.
									try {
										ddd = w_oddatum.getText();
										dday = ddd.substring(0, 2);
										dmonth= ddd.substring(3, 5);
										dyear= ddd.substring(6);
										novi_datum= dyear + "-" + dmonth + "-" + dday;
										par[7]=dday + "-" + dmonth + "-" + dyear ;
										filter= filter + " and t1.datum between '" + novi_datum + "' ";

										ddd = w_dodatum.getText();
										dday = ddd.substring(0, 2);
										dmonth= ddd.substring(3, 5);
										dyear= ddd.substring(6);
										novi_datum= dyear + "-" + dmonth + "-" + dday;
										par[8]=dday + "-" + dmonth + "-" + dyear ;
										filter= filter + " and '" + novi_datum + "' ";
									} catch (Exception ee) {
									}

									// The bounds are the trimmed field text, used as numbers in
									// the SQL without quotes.
									par[9]= w_odsifrad.getText().trim();
									par[10]= w_dosifrad.getText().trim();
									par[11]= w_odsifpart.getText().trim();
									par[12]= w_dosifpart.getText().trim();

									filter= filter + " and t1.sifrad between " + par[9] + " ";
									filter= filter + " and  "+ par[10] + " ";
									filter= filter + " and t1.sifpart between "+ par[11] + " ";
									filter= filter + " and  "+ par[12] + " ";

									par[13]=filter;
									par[14]= " ";

								}

								Od10p07_11 myprg=new Od10p07_11();
								myprg.main(par);

								poruka.setForeground(Color.red);
								poruka.setText(Fun.Convert(""));

							} catch (Exception ep) {
								ep.printStackTrace();
							} 

							// Runs whether or not the inner call failed, because the inner catch
							// absorbs its exceptions.
							poruka.setText(Fun.Convert(" "));

						} catch (Exception ex){
							ex.printStackTrace();
						}
					}

				}

		);

		JB_trazi.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent event){

				// Unlike the other handlers, this one keeps "Od10p07_6" in par[6] and calls
				// Od10p07_5 rather than a class of that name.
				String[] par= {"", "", "", "", "", "", ""};

				par[0]= Od10p07.w_poduzece;
				par[1]= Od10p07.w_nivo;
				par[2]= Od10p07.w_skladiste;
				par[3]= Od10p07.w_trgovina;
				par[4]= Od10p07.w_godina;
				par[5]= Od10p07.w_status;
				par[6]= "Od10p07_6";

				try {

					Od10p07_5.main(par);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(""));

				} catch (Exception ep) {
					ep.printStackTrace();
				} 
			}});

		JB_refres.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent event){
				// Same reload path as pomrefresh called from elsewhere.
				pomrefresh();
			}});

		JB_help.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent event){

				// Builds the full PDF path and passes it to Fun.run as a one-element array.
				String[] ppp = new String[]{helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}	
			}});

		JB_rek.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent event){

				// Passes w_operater in par[6] to Od10p07_10.main.
				String[] par= {"", "", "", "", "", "", ""};

				par[0]= Od10p07.w_poduzece;
				par[1]= Od10p07.w_nivo;
				par[2]= Od10p07.w_skladiste;
				par[3]= Od10p07.w_trgovina;
				par[4]= Od10p07.w_godina;
				par[5]= Od10p07.w_status;
				par[6]= "Od10p07_10";

				try {
					par[6]= Od10p07.w_operater;
					Od10p07_10.main(par);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(""));
				} catch (Exception ep) {
					ep.printStackTrace();
				} 
			}});

		// Postavke GUI - panel
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		JPanel p1 = new JPanel();
		p1.add(poruka, "Center");

		// Postavke GUI - panel
		JPanel p = new JPanel();
		// JPanel's default FlowLayout ignores the "Center" constraint, so buttons line up in the
		// order they are added.
		p.add(JB_dodavanje, "Center");
		p.add(JB_ispravak, "Center");
		p.add(JB_stampa, "Center");
		p.add(JB_trazi, "Center");
		p.add(JB_refres, "Center");
		p.add(JB_help, "Center");
		p.add(JB_rek, "Center");

		Container contentPane = getContentPane();
		// Adding jsp again moves it from CENTER to NORTH. The final layout is the table on top,
		// poruka in the middle and the buttons at the bottom.
		contentPane.add(jsp, BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p, BorderLayout.SOUTH);

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {

			}});
	}

	/**
	 * Shows Date cells as dd.MM.yyyy, right-aligned, independent of the configured dateFormat.
	 */
	static class DateRenderer extends DefaultTableCellRenderer {

		DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

		public DateRenderer() { super(); }

		public void setValue(Object value) {

			// formatter is set when the renderer is created, so this branch runs only if it is
			// later set to null; the locale's default date format then takes over.
			if(formatter==null) {

				formatter = DateFormat.getDateInstance();
				setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
			}

			// A null cell shows as empty text.
			setText((value == null) ? "" : formatter.format(value));
			setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
		}
	}  

	/**
	 * Returns one Vector per entry in column order date, sifrad, name, sifvrsat, nazsat, brsat,
	 * sifpart, nazpart1, newest date first, or null if any step throws.
	 */
	public static Vector getFileStats() {

		try {

			String sql= " select"	+
					"    t1.datum"	+
					"   ,t1.sifrad"	+
					"   ,t1.sifvrsat" +
					"   ,t1.brsat"	+
					"   ,t1.sifpart"+
					"   ,t2.ime"		+                       
					"   ,t2.prezime"  +
					"   ,t3.nazsat"	+
					"   ,t4.nazpart1"+
					"   "+
					"   from tradniko t2, tvrsat t3, tradsat_prep t1 " +
					"   left join tpartner t4 on " +
					"                  t4.poduzece = t1.poduzece and " +
					"          t4.sifpart  = t1.sifpart " +
					"      "+
					"      where " +
					"        t1.poduzece =  ?  "	+
					"  and   t2.poduzece =  ?  "	+
					"  and   t2.sifrad   =  t1.sifrad "				+                      
					"  and   t3.poduzece =  ?  "	+
					"  and   t2.mjezad = ?  "	+
					"  and   t3.sifvrsat = t1.sifvrsat "				+
					sql_where +		
					" order by t1.datum desc,t1.sifrad,t1.sifvrsat ";

			// Parameters 1-3 are all the parsed w_poduzece, and parameter 4 is w_trgovina,
			// compared with t2.mjezad. Non-numeric text throws NumberFormatException, which ends
			// in the null return.
			int poduzece = Integer.parseInt(w_poduzece.trim());
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, poduzece);
			stmt_read.setInt(2, poduzece);
			stmt_read.setInt(3, poduzece);
			stmt_read.setInt(4, Integer.parseInt(w_trgovina));
			ResultSet rs = stmt_read.executeQuery();

			// spremi dobivene slogove u okvir podataka koji ide u JTable
			Vector results = new Vector();
			Vector red = null;
			// datum is read as a string and parsed from its start as yyyy-MM-dd. If parsing fails,
			// the current date takes its place so column 0 always holds a Date.
			SimpleDateFormat datpom= new SimpleDateFormat("yyyy-MM-dd");
			while(rs.next()) {
				red = new Vector();

				try {
					red.add(datpom.parse(rs.getString("datum")));
				} catch (Exception sqlf){
					red.add(new java.util.Date());
				}

				red.add(rs.getString("sifrad"));
				// The displayed name is prezime, a space, then ime, each trimmed.
				red.add(rs.getString("prezime").trim()+" "+rs.getString("ime").trim());
				red.add(rs.getString("sifvrsat"));
				red.add(rs.getString("nazsat"));
				red.add(rs.getString("brsat"));
				red.add(rs.getString("sifpart"));
				// Because tpartner is left-joined, a row without a matching partner gets null here
				// from getString.
				red.add(rs.getString("nazpart1"));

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

	// Osvje`avanje
	public static void pomrefresh(){

		String[] par= {"", "", "", "", "", "", ""};

		par[0]= Od10p07.w_poduzece;
		par[1]= Od10p07.w_nivo;
		par[2]= Od10p07.w_skladiste;
		par[3]= Od10p07.w_trgovina;
		par[4]= Od10p07.w_godina;
		par[5]= Od10p07.w_status;
		par[6]= Od10p07.w_operater;		

		Vector pom = Od10p07.getFileStats();

		// setDataVector replaces both rows and headers, so vnames must still hold the eight names
		// set by the constructor.
		Od10p07._model.setDataVector(pom,Od10p07.vnames);
		Od10p07.jt.setModel(_model );

		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		Od10p07.jt.getTableHeader().setFont(pomfont);

		// Postavke za naslove multi_row
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		java.util.Enumeration enum1 = Od10p07.jt.getColumnModel().getColumns();
		while (enum1.hasMoreElements())
			((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);

		Od10p07.jt.getColumnModel().getColumn(0).setPreferredWidth(80); 
		Od10p07.jt.getColumnModel().getColumn(1).setPreferredWidth(80);
		Od10p07.jt.getColumnModel().getColumn(2).setPreferredWidth(230);  
		Od10p07.jt.getColumnModel().getColumn(3).setPreferredWidth(80); 
		Od10p07.jt.getColumnModel().getColumn(4).setPreferredWidth(237);
		Od10p07.jt.getColumnModel().getColumn(5).setPreferredWidth(80);
		Od10p07.jt.getColumnModel().getColumn(6).setPreferredWidth(80);
		Od10p07.jt.getColumnModel().getColumn(7).setPreferredWidth(237);

		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);

		TableColumn namecol0 = Od10p07.jt.getColumnModel().getColumn(0);
		namecol0.setCellRenderer(new DateRenderer());

		TableColumn namecol1 = Od10p07.jt.getColumnModel().getColumn(1);
		namecol1.setCellRenderer(renderer_right);

		TableColumn namecol3 = Od10p07.jt.getColumnModel().getColumn(3);
		namecol3.setCellRenderer(renderer_right);

		TableColumn namecol5 = Od10p07.jt.getColumnModel().getColumn(5);
		namecol5.setCellRenderer(renderer_right);

		TableColumn namecol6 = Od10p07.jt.getColumnModel().getColumn(6);
		namecol6.setCellRenderer(renderer_right);

		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert(""));
	}

	/**
	 * args needs at least seven entries in this order: w_poduzece, w_nivo, w_skladiste,
	 * w_trgovina, w_godina, w_status, w_operater.
	 */
	public static void main(String[] args) {

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		try {
			try {
				// A failure here is only printed. The option reads below then run anyway.
				IniXml.IniXml();
			} catch (Exception ep) {
				ep.printStackTrace();
			}

			helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");			
			databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
			pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
			acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
			dbDriver= IniXml.opcije.get("dbDriver", "N/A");
			dbUrl= IniXml.opcije.get("dbUrl", "N/A");
			dbUser=IniXml.opcije.get("dbUser", "N/A");
			dbPassword=IniXml.opcije.get("dbPassword", "N/A");
			dateFormat=IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

			try {

				// The driver class named in the settings is loaded before DriverManager opens the
				// connection with the configured URL, user and password.
				String databaseDriverName = dbDriver;
				//Instantiate database driverName
				Class.forName(databaseDriverName).newInstance();
				//Create connection to database
				con= DriverManager.getConnection(dbUrl, dbUser,dbPassword);

			} catch(Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// Built only after con and dateFormat are set, since the constructor uses both.
			Od10p07 tf = new Od10p07();
			// Closes con when the user closes the window. Errors from closing are printed only.
			tf.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {

					try {
						con.close();
					} catch(Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());}

				}
			}
			); 

			tf.setVisible(true);
		} catch (Exception e){
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
