/*
 * Shows a read-only table of daily rows from tkeub for one company, warehouse and year, by default
 * only for the current month. Each row holds eleven product quantities, their computed daily total
 * and seven further quantities. The constructor reads settings through IniXml, opens the JDBC
 * connection kept in con, loads rows through getFileStats, builds the JTable with multi-line
 * headers and right-aligned cells, and wires the buttons. Most button handlers pack the seven
 * startup arguments into a par array and check Autorizacija with a program name in par[6] before
 * launching that program. pomrefresh reruns the query with whatever sql_where then holds and
 * rebuilds the model, and closing the window closes con.
 */
package hr.obradex.mpvp.pr04p02;

import hr.obradex.mpvp.pr05p01.Pr05p01_1;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.RFormat;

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
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Pr04p02 extends MyJFrame {

	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf".
	 */
	public String w_prghelp       = "Pr04p02";
	public String helpDirectory   = "";
	public String databaseDirectory = "";
	public String sNameOfPdf      = "";
	public String acrobatpath     = "";
	public String pdfDirectory    = "";
	public String dbDriver        = "";
	public String dbUrl           = "";
	public String dbUser          = "";
	public String dbPassword      = "";
	/**
	 * Opened in the constructor, used by every getFileStats call and closed only in the
	 * windowClosing handler, so it lives as long as the frame.
	 */
	public Connection con;
	public int wbrojac = 0 ; 
	/**
	 * Status line under the table; handlers write red text here, clearing it after a launch or
	 * asking for a row selection.
	 */
	JLabel poruka;
	/**
	 * Appended verbatim after the fixed WHERE conditions in getFileStats, so it must start with "
	 * and" and must not contain "?" placeholders, since only three parameters are bound.
	 */
	public String sql_where = "";
	/**
	 * Month number taken once from today's date; it is not updated later and is what the print
	 * button passes on.
	 */
	public int w_mjesec = 0;
	
	/**
	 * The seven startup arguments in order: company, level, warehouse, shop, year, status and
	 * operator; every handler rebuilds par from these.
	 */
	public String 	p_poduzece="0";
	public String 	p_nivo="0";
	public String 	p_skladiste="0";
	public String 	p_trgovina="0";
	public String 	p_godina="0";
	public String 	p_status="0";
	public String 	p_operater="";
	
	/**
	 * Self reference so the anonymous listeners can pass this frame as a parent or owner.
	 */
	Pr04p02 f1;
	JTable jt;
	/**
	 * The 21 header texts, kept so pomrefresh can rebuild the model with the same columns.
	 */
	Vector vnames;
	/**
	 * Used only by pomrefresh; the first table is built straight from the result vector.
	 */
	DefaultTableModel _model = new DefaultTableModel();
	
	/**
	 * args must hold at least seven elements, or the assignments below throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public Pr04p02(String[] args) {
		super.setTitle("Prikaz knjige utroška brašna (KEUB)");
		setSize(800, 530);
		f1 = this;
		// For example in March FormatDate gives "03", Str2Int gives 3 and sql_where becomes " and
		// mjesec = 3".
		w_mjesec = Fun.Str2Int(Fun.FormatDate(new Date(),"MM")) ;
		sql_where = " and mjesec = "+w_mjesec;
		
		p_poduzece=args[0];
		p_nivo=args[1];
		p_skladiste=args[2];
		p_trgovina=args[3];
		p_godina=args[4];
		p_status=args[5];
		p_operater=args[6];
		
		// A failure here is only printed; the lookups below still run, each with "N/A" as the
		// second argument.
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver      = IniXml.opcije.get("dbDriver","N/A");
		dbUrl         = IniXml.opcije.get("dbUrl","N/A");
		dbUser        = IniXml.opcije.get("dbUser","N/A");
		dbPassword    = IniXml.opcije.get("dbPassword","N/A"); 
	    try
		  {
	    	String databaseDriverName=dbDriver;
			System.out.println(databaseDriverName);
	    	// Loading the driver class by name lets DriverManager find it for the URL read above.
	    	Class.forName(databaseDriverName).newInstance();
	    	// If loading or connecting throws, the error is printed and con stays null.
	    	con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		  }
	    catch(Exception sqle)
	    {
	      sqle.printStackTrace();
	      System.out.println(sqle.getMessage());
	    }
		// Close the connection and release the frame
		this.addWindowListener(new WindowAdapter() {
			// Closes the connection before disposing; any exception from close, including a null
			// con, is ignored so dispose still runs.
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception e1) {};
				dispose();
			}
		});
		// getFileStats reads only args[0], args[2] and args[4], the company, warehouse and year.
		Vector stats = getFileStats(args);

		//We'll need a vector of column names for our table model
		vnames = new Vector();
		vnames.add("Mjesec"); 
		vnames.add("Dan");  
		// The "\n" breaks are turned into stacked header lines by the MultiLineHeaderRenderer
		// installed below.
		vnames.add("Bijeli\nKruh");  
		vnames.add("Polubijeli\nKruh");  
		vnames.add("Crni\nKruh");  
		vnames.add("Raženi\nKruh");  
		vnames.add("Kukuruzni\nKruh");  
		vnames.add("Miješani\nKruh"); 
		vnames.add("Posebne\nVrste\nKruha"); 
		vnames.add("Pecivo"); 
		vnames.add("Ostali\nproizvodi"); 
		vnames.add("Iz gotove\nsmjese"); 
		vnames.add("Iz\nkoncentrata"); 
		vnames.add("Ukupna\ndnevna\nproizvodnja"); 
		vnames.add("Bijelo\nBrašno"); 
		vnames.add("Polubijelo\nBrašno");  
		vnames.add("Crno\nBrašno"); 
		vnames.add("Raženo\nBrašno"); 
		vnames.add("Kukuruzno\nBrašno");  
		vnames.add("Gotove\nsmjese"); 
		vnames.add("Koncentrati"); 
		
		jt = new JTable(stats, vnames) {
			// Cells are never editable here; changes to a row go through the correction program
			// opened by the Ispravak button.
			public boolean isCellEditable(int rowIndex, int mColIndex) {
				return false;
			}
		};
		
		// With auto-resize off the preferred widths below are kept as set and a wide table scrolls
		// horizontally instead of shrinking.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);
		Font pomfont = new Font("Dialog", Font.BOLD, 12);
		jt.getTableHeader().setFont(pomfont);
		// Month gets 50, day 30 and each quantity 77; indexes run 0 to 20, matching the 21 names
		// in vnames and the 21 values each row gets.
		jt.getColumnModel().getColumn(0).setPreferredWidth(50);
		jt.getColumnModel().getColumn(1).setPreferredWidth(30);
		jt.getColumnModel().getColumn(2).setPreferredWidth(77);
		jt.getColumnModel().getColumn(3).setPreferredWidth(77);
		jt.getColumnModel().getColumn(4).setPreferredWidth(77);
		jt.getColumnModel().getColumn(5).setPreferredWidth(77);
		jt.getColumnModel().getColumn(6).setPreferredWidth(77);
		jt.getColumnModel().getColumn(7).setPreferredWidth(77);
		jt.getColumnModel().getColumn(8).setPreferredWidth(77);
		jt.getColumnModel().getColumn(9).setPreferredWidth(77);
		jt.getColumnModel().getColumn(10).setPreferredWidth(77);
		jt.getColumnModel().getColumn(11).setPreferredWidth(77);
		jt.getColumnModel().getColumn(12).setPreferredWidth(77);
		jt.getColumnModel().getColumn(13).setPreferredWidth(77);
		jt.getColumnModel().getColumn(14).setPreferredWidth(77);
		jt.getColumnModel().getColumn(15).setPreferredWidth(77);
		jt.getColumnModel().getColumn(16).setPreferredWidth(77);
		jt.getColumnModel().getColumn(17).setPreferredWidth(77);
		jt.getColumnModel().getColumn(18).setPreferredWidth(77);
		jt.getColumnModel().getColumn(19).setPreferredWidth(77);
		jt.getColumnModel().getColumn(20).setPreferredWidth(77);
		
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();

		// One renderer instance is shared by all header cells.
		Enumeration enum1 = jt.getColumnModel().getColumns();
		while (enum1.hasMoreElements()) {
		  ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
		}

		//Create a scroll pane and add the table to it
		JScrollPane jsp = new JScrollPane(jt);

		// Every column, month and day included, is right-aligned so numbers line up.
		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
		renderer_left.setHorizontalAlignment(SwingConstants.LEFT);

		TableColumn namecol0 = jt.getColumnModel().getColumn(0);
		namecol0.setCellRenderer(renderer_right);
		TableColumn namecol1 = jt.getColumnModel().getColumn(1);
		namecol1.setCellRenderer(renderer_right);
		TableColumn namecol2 = jt.getColumnModel().getColumn(2);
		namecol2.setCellRenderer(renderer_right);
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
		TableColumn namecol8 = jt.getColumnModel().getColumn(8);
		namecol8.setCellRenderer(renderer_right);
		TableColumn namecol9 = jt.getColumnModel().getColumn(9);
		namecol9.setCellRenderer(renderer_right);
		TableColumn namecol10 = jt.getColumnModel().getColumn(10);
		namecol10.setCellRenderer(renderer_right);
		TableColumn namecol11 = jt.getColumnModel().getColumn(11);
		namecol11.setCellRenderer(renderer_right);
		TableColumn namecol12 = jt.getColumnModel().getColumn(12);
		namecol12.setCellRenderer(renderer_right);
		TableColumn namecol13 = jt.getColumnModel().getColumn(13);
		namecol13.setCellRenderer(renderer_right);
		TableColumn namecol14 = jt.getColumnModel().getColumn(14);
		namecol14.setCellRenderer(renderer_right);
		TableColumn namecol15 = jt.getColumnModel().getColumn(15);
		namecol15.setCellRenderer(renderer_right);
		TableColumn namecol16 = jt.getColumnModel().getColumn(16);
		namecol16.setCellRenderer(renderer_right);
		TableColumn namecol17 = jt.getColumnModel().getColumn(17);
		namecol17.setCellRenderer(renderer_right);
		TableColumn namecol18 = jt.getColumnModel().getColumn(18);
		namecol18.setCellRenderer(renderer_right);
		TableColumn namecol19 = jt.getColumnModel().getColumn(19);
		namecol19.setCellRenderer(renderer_right);
		TableColumn namecol20 = jt.getColumnModel().getColumn(20);
		namecol20.setCellRenderer(renderer_right);
		
		// Create components (buttons)
		JButton JB_knjizenje = new JButton("Knjiženje");
		// Each mnemonic lets the button be pressed with Alt and the given letter.
		JB_knjizenje.setMnemonic(KeyEvent.VK_K);
		
		JButton JB_ispravak = new JButton("Ispravak");
		JB_ispravak.setMnemonic(KeyEvent.VK_I);
		
		JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
		JB_stampa.setMnemonic(KeyEvent.VK_P);
		
		JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
		JB_trazi.setMnemonic(KeyEvent.VK_T);
		
		JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
		JB_refres.setMnemonic(KeyEvent.VK_O);
		
		JButton JB_izlaz = new JButton(Fun.Convert("Izlaz"));
		JB_izlaz.setMnemonic(KeyEvent.VK_Z);
		
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);
		
		// Define listeners
		
		JB_knjizenje.addActionListener(new ActionListener()
		{
			// par has nine slots; par[6] first holds the program name for the authorization check
			// and is then overwritten with the operator before Pr05p01_1 receives the array.
			public void actionPerformed(ActionEvent event) {
				String par[] = {"","","","","","","","",""};
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Pr05p01_1";
				if(Autorizacija.Autorizacija(par)){
		 		try {
		 			par[6] = p_operater;
		 			Pr05p01_1.main(par);
		 			poruka.setForeground(Color.red);
		 			poruka.setText(Fun.Convert(""));
		 			} catch(Exception ep){ep.printStackTrace();}
				}
				else {
					// Called when Autorizacija returns false, with this frame as argument.
					Fun.Greska(f1);
				}
			}
		});
		JB_ispravak.addActionListener(new ActionListener()
		{
			// The program name check comes before the selection check, so an unauthorized user
			// gets the Greska path even with no row selected.
			public void actionPerformed(ActionEvent event) {
				String par[] = {"","","","","","","","",""};
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Pr04p02_1";
				// getSelectedRow returns -1 when nothing is selected, which leads to the message
				// branch below.
				int yk=jt.getSelectedRow();
				if(Autorizacija.Autorizacija(par)){
				 	try {
				 		par[6] = p_operater;
				 		if (yk > -1) {
				 			// par[7] and par[8] take the month and day from columns 0 and 1 of the
				 			// chosen row, e.g. "3" and "14".
				 			par[7] = jt.getValueAt(yk,0).toString().trim();
				 			par[8] = jt.getValueAt(yk,1).toString().trim();
				 			// Selection is cleared before Pr04p02_1 opens; that program also
				 			// receives this frame.
				 			jt.clearSelection();
				 			Pr04p02_1.main(par,f1);
				 			poruka.setForeground(Color.red);
				 			poruka.setText(Fun.Convert(""));
				 		} else {
				 			poruka.setForeground(Color.red);
				 			poruka.setText(Fun.Convert("Selektiraj stavku za ispravak"));						 
				 		}
				 
				 	} catch(Exception ep){ep.printStackTrace();}
				}
				else {
					Fun.Greska(f1);
				}
			}
		});
		JB_stampa.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event) {
				// Ten slots; par[7] carries w_mjesec as text, for example "3", so printing uses
				// the startup month even if sql_where has since changed.
				String par[] = {"","","","","","","","","",""};
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Pr04p02_2";
				if(Autorizacija.Autorizacija(par)){
		 		try {
		 			par[6] = p_operater;
		 			par[7] = ""+w_mjesec;
		 			Pr04p02_2 myprg = new Pr04p02_2();
		 			myprg.main(par);
		 			poruka.setForeground(Color.red);
		 			poruka.setText(Fun.Convert(""));
		 			} catch(Exception ep){ep.printStackTrace();}
				}
				else {
					Fun.Greska(f1);
				}
			}
		});
		JB_trazi.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event) {
				// Seven slots only; par[6] still holds "Pr04p02_3" when passed on, because this
				// handler does not replace it with the operator.
				String par[] = {"","","","","","",""};
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Pr04p02_3";
				if(Autorizacija.Autorizacija(par)){
		 		try {
		 			Pr04p02_3.main(par,f1);
		 			poruka.setForeground(Color.red);
		 			poruka.setText(Fun.Convert(""));
		 			} catch(Exception ep){ep.printStackTrace();}
				}
				else {
					Fun.Greska(f1);
				}
			}
		});

		JB_refres.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event) {
				// Reloads the table using the current sql_where.
				pomrefresh();
			}
		});

		JB_izlaz.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e) {
				// Dispatching WINDOW_CLOSING sends the exit through the same listener as the
				// title-bar close, so the connection is closed and the frame disposed.
				f1.setVisible(false); // hide the Frame
				f1.dispatchEvent(new WindowEvent(f1, WindowEvent.WINDOW_CLOSING));
			}
		});

		JB_help.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event) {
				// For example helpDirectory "/help" gives the single argument "/help/Pr04p02.pdf",
				// which is handed to Fun.run.
				String[] ppp ={helpDirectory+"/"+w_prghelp+".pdf"};
				try {

					Fun.run(ppp);

				} catch (Exception e2){
					e2.printStackTrace();
				}
			}
		});

		// Create components (labels)
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

		// JPanel defaults to FlowLayout, which ignores the BorderLayout.CENTER constraint, so
		// components flow left to right in the order added.
		JPanel p1 = new JPanel();
		p1.add(poruka,BorderLayout.CENTER);
		JPanel p = new JPanel();
		p.add(JB_knjizenje,BorderLayout.CENTER);
		p.add(JB_ispravak,BorderLayout.CENTER);
		p.add(JB_stampa,BorderLayout.CENTER);
		p.add(JB_trazi,BorderLayout.CENTER);
		p.add(JB_refres,BorderLayout.CENTER);
		p.add(JB_izlaz,BorderLayout.CENTER);
		p.add(JB_help,BorderLayout.CENTER);

		Container contentPane = getContentPane();
		// Stacks the scrolled table, the message line and the button row top to bottom.
		BoxLayout pgBox = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(pgBox);
		contentPane.add(jsp);
		contentPane.add(p1);
		contentPane.add(p);
		// Center the frame
		Fun.center(this);
	}
	/**
	 * Returns one Vector per database row, each with 21 display values, or null after printing the
	 * error when anything in the query or reading fails.
	 */
	public Vector getFileStats(String[] args) {
		try
		{
			// The trailing numbers are result-set positions; on screen positions from 13 on shift
			// by one because the computed daily total is inserted after k1011.
			String sql = "select " +
			"   mjesec" +                                 //  0
			",    dan   " +                                 //  1
			",    k1001 " +                                //  2
			",    k1002 " +                                //  3
			",    k1003 " +                                //  4
			",    k1004 " +                                //  5
			",    k1005 " +                                //  6
			",    k1006 " +                                //  7
			",    k1007 " +                                //  8
			",    k1008 " +                                //  9
			",    k1009 " +                               //  10
			",    k1010 " +                               //  11
			",    k1011 " +                               //  12
			",    k1051 " +                                //  13
			",    k1052 "  +                                // 14
			",    k1053 "  +                                // 15
			",    k1054 "  +                                // 16
			",    k1055 "  +                                // 17
			",    k1056 "  +                                // 18
			",    k1057 "  +                                // 19
			"   from tkeub " +
			" where " +
			"       poduzece = ?" +
			" and  sifskla  = ?" +
			" and  godina   = ?" +
			sql_where + 
			" order by mjesec,dan";
			
			// The three placeholders are company, warehouse and year; sql_where follows them and
			// adds none, and rows come back ordered by month then day.
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, args[0].trim());
			stmt_read.setString(2, args[2].trim());
			stmt_read.setString(3, args[4].trim());
			ResultSet rs = stmt_read.executeQuery();

			Vector results = new Vector();
			Vector red = null;
			double ukupnod = 0.00;
			double k1001=0.00;
			double k1002=0.00;
			double k1003=0.00;
			double k1004=0.00;
			double k1005=0.00;
			double k1006=0.00;
			double k1007=0.00;
			double k1008=0.00;
			double k1009=0.00;
			double k1010=0.00;
			double k1011=0.00;
			double k1051=0.00;
			double k1052=0.00;
			double k1053=0.00;
			double k1054=0.00;
			double k1055=0.00;
			double k1056=0.00;
			double k1057=0.00;
			boolean prikazi0 = false;
			// Month and day go in as Integer objects, the quantities as formatted strings.
			while(rs.next()) {
				red = new Vector();
				red.add(new Integer(rs.getInt("mjesec")));
				red.add(new Integer(rs.getInt("dan")));
				k1001 = Fun.myGetDouble(rs,"k1001");
				k1002 = Fun.myGetDouble(rs,"k1002");
				k1003 = Fun.myGetDouble(rs,"k1003");
				k1004 = Fun.myGetDouble(rs,"k1004");
				k1005 = Fun.myGetDouble(rs,"k1005");
				k1006 = Fun.myGetDouble(rs,"k1006");
				k1007 = Fun.myGetDouble(rs,"k1007");
				k1008 = Fun.myGetDouble(rs,"k1008");
				k1009 = Fun.myGetDouble(rs,"k1009");
				k1010 = Fun.myGetDouble(rs,"k1010");
				k1011 = Fun.myGetDouble(rs,"k1011");
				k1051 = Fun.myGetDouble(rs,"k1051");
				k1052 = Fun.myGetDouble(rs,"k1052");
				k1053 = Fun.myGetDouble(rs,"k1053");
				k1054 = Fun.myGetDouble(rs,"k1054");
				k1055 = Fun.myGetDouble(rs,"k1055");
				k1056 = Fun.myGetDouble(rs,"k1056");
				k1057 = Fun.myGetDouble(rs,"k1057");
				// A row counts as empty only when all eighteen stored values are within 0.01 of
				// zero; the computed total is not part of this test.
				if (Math.abs(k1001) < 0.01 &&
						Math.abs(k1002) < 0.01 &&
						Math.abs(k1003) < 0.01 &&
						Math.abs(k1004) < 0.01 &&
						Math.abs(k1005) < 0.01 &&
						Math.abs(k1006) < 0.01 &&
						Math.abs(k1007) < 0.01 &&
						Math.abs(k1008) < 0.01 &&
						Math.abs(k1009) < 0.01 &&
						Math.abs(k1010) < 0.01 &&
						Math.abs(k1011) < 0.01 &&
						Math.abs(k1051) < 0.01 &&
						Math.abs(k1052) < 0.01 &&
						Math.abs(k1053) < 0.01 &&
						Math.abs(k1054) < 0.01 &&
						Math.abs(k1055) < 0.01 &&
						Math.abs(k1056) < 0.01 &&
						Math.abs(k1057) < 0.01) {
					prikazi0 = false;
				}
				else {
					// Any non-zero value makes the zeros of that row print as "0,00"; an empty row
					// shows only month and day with blank cells. For example k1001 = 12.5 with the
					// rest zero shows "0,00" for k1002.
					prikazi0 = true;
				}
				red.add(FmtKol(k1001,prikazi0));
				red.add(FmtKol(k1002,prikazi0));
				red.add(FmtKol(k1003,prikazi0));
				red.add(FmtKol(k1004,prikazi0));
				red.add(FmtKol(k1005,prikazi0));
				red.add(FmtKol(k1006,prikazi0));
				red.add(FmtKol(k1007,prikazi0));
				red.add(FmtKol(k1008,prikazi0));
				red.add(FmtKol(k1009,prikazi0));
				red.add(FmtKol(k1010,prikazi0));
				red.add(FmtKol(k1011,prikazi0));
				// Sum of the eleven product columns k1001 to k1011 only; for example 12.5 + 3.0
				// with the rest zero gives 15.5.
				ukupnod = k1001 + k1002 + k1003 + k1004 + k1005 + k1006 + k1007 + k1008 + k1009 + k1010 + k1011;
				red.add(FmtKol(ukupnod,prikazi0));
				red.add(FmtKol(k1051,prikazi0));
				red.add(FmtKol(k1052,prikazi0));
				red.add(FmtKol(k1053,prikazi0));
				red.add(FmtKol(k1054,prikazi0));
				red.add(FmtKol(k1055,prikazi0));
				red.add(FmtKol(k1056,prikazi0));
				red.add(FmtKol(k1057,prikazi0));
				results.add(red);
			}
			rs.close();
			stmt_read.close();
			return results;
		}
		//Catch generic SQL exceptions
		catch(Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return null;
	}

	/**
	 * The 0.01 threshold is the same one getFileStats uses for its empty-row test, so a value such
	 * as 0.004 counts as zero in both places.
	 */
	String FmtKol(double kol, boolean disp0) {
		// pretvara double u String trazenog formata; za vrijednost blizu 0
		// vraca "0,00" ili prazan string, ovisno o disp0
		if (Math.abs(kol) < 0.01) {
			if (disp0) {
				return "0,00";
			}
			else {
				return "";
			}
		}
		else {
			// Non-zero values go through RFormat with arguments 0 and 18, and padding is trimmed
			// off the result.
			return RFormat.RFormat(kol,0,18).trim();
		}
	}
	
	/**
	 * Only par[0], par[2] and par[4] affect the query; the others are filled to mirror the startup
	 * arguments.
	 */
	public void pomrefresh() {
		String par[] = {"","","","","","",""};
		par[0] = p_poduzece;
		par[1] = p_nivo;
		par[2] = p_skladiste;
		par[3] = p_trgovina;
		par[4] = p_godina;
		par[5] = p_status;
		par[6] = p_operater;
		
		Vector pom=getFileStats(par);		
		
		// setDataVector also rebuilds the columns from vnames, so the widths and renderers set in
		// the constructor are gone after this call.
		_model.setDataVector(pom, vnames);
		jt.setModel(_model);
//		After creating the model, fetch the column model from the JTable and use the preferred width property to 
//		resize the columns. A column must already exist, even if it has no data, in order to be able to resize it.
		jt.getColumnModel().getColumn(0).setPreferredWidth(50);
		jt.getColumnModel().getColumn(1).setPreferredWidth(30);
		jt.getColumnModel().getColumn(2).setPreferredWidth(77);
		jt.getColumnModel().getColumn(3).setPreferredWidth(77);
		jt.getColumnModel().getColumn(4).setPreferredWidth(77);
		jt.getColumnModel().getColumn(5).setPreferredWidth(77);
		jt.getColumnModel().getColumn(6).setPreferredWidth(77);
		jt.getColumnModel().getColumn(7).setPreferredWidth(77);
		jt.getColumnModel().getColumn(8).setPreferredWidth(77);
		jt.getColumnModel().getColumn(9).setPreferredWidth(77);
		jt.getColumnModel().getColumn(10).setPreferredWidth(77);
		jt.getColumnModel().getColumn(11).setPreferredWidth(77);
		jt.getColumnModel().getColumn(12).setPreferredWidth(77);
		jt.getColumnModel().getColumn(13).setPreferredWidth(77);
		jt.getColumnModel().getColumn(14).setPreferredWidth(77);
		jt.getColumnModel().getColumn(15).setPreferredWidth(77);
		jt.getColumnModel().getColumn(16).setPreferredWidth(77);
		jt.getColumnModel().getColumn(17).setPreferredWidth(77);
		jt.getColumnModel().getColumn(18).setPreferredWidth(77);
		jt.getColumnModel().getColumn(19).setPreferredWidth(77);
		jt.getColumnModel().getColumn(20).setPreferredWidth(77);
		
		// kod refresa mora iznova set-at header renderer
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();

		Enumeration enum1 = jt.getColumnModel().getColumns();
		while (enum1.hasMoreElements()) {
		  ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
		}
		
		// Cell renderers are lost with the rebuilt columns too, so right alignment is set again on
		// all 21.
		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
		renderer_left.setHorizontalAlignment(SwingConstants.LEFT);

		TableColumn namecol0 = jt.getColumnModel().getColumn(0);
		namecol0.setCellRenderer(renderer_right);
		TableColumn namecol1 = jt.getColumnModel().getColumn(1);
		namecol1.setCellRenderer(renderer_right);
		TableColumn namecol2 = jt.getColumnModel().getColumn(2);
		namecol2.setCellRenderer(renderer_right);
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
		TableColumn namecol8 = jt.getColumnModel().getColumn(8);
		namecol8.setCellRenderer(renderer_right);
		TableColumn namecol9 = jt.getColumnModel().getColumn(9);
		namecol9.setCellRenderer(renderer_right);
		TableColumn namecol10 = jt.getColumnModel().getColumn(10);
		namecol10.setCellRenderer(renderer_right);
		TableColumn namecol11 = jt.getColumnModel().getColumn(11);
		namecol11.setCellRenderer(renderer_right);
		TableColumn namecol12 = jt.getColumnModel().getColumn(12);
		namecol12.setCellRenderer(renderer_right);
		TableColumn namecol13 = jt.getColumnModel().getColumn(13);
		namecol13.setCellRenderer(renderer_right);
		TableColumn namecol14 = jt.getColumnModel().getColumn(14);
		namecol14.setCellRenderer(renderer_right);
		TableColumn namecol15 = jt.getColumnModel().getColumn(15);
		namecol15.setCellRenderer(renderer_right);
		TableColumn namecol16 = jt.getColumnModel().getColumn(16);
		namecol16.setCellRenderer(renderer_right);
		TableColumn namecol17 = jt.getColumnModel().getColumn(17);
		namecol17.setCellRenderer(renderer_right);
		TableColumn namecol18 = jt.getColumnModel().getColumn(18);
		namecol18.setCellRenderer(renderer_right);
		TableColumn namecol19 = jt.getColumnModel().getColumn(19);
		namecol19.setCellRenderer(renderer_right);
		TableColumn namecol20 = jt.getColumnModel().getColumn(20);
		namecol20.setCellRenderer(renderer_right);
	}
	/**
	 * Passes the command-line arguments straight to the constructor; any exception it throws is
	 * printed along with "Error in main".
	 */
	public static void main(String args[]) {
		try {
			Pr04p02 tf = new Pr04p02(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
