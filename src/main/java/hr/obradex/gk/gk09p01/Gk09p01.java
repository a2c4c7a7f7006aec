/*
 * A Swing window that lists, for one company, rows from tlispog joined to ttippog by siflis, with
 * buttons that open add, edit, delete, print and search windows after an Autorizacija check. main
 * copies seven startup arguments into static fields, reads settings through IniXml and opens the
 * shared JDBC connection in con, then builds the frame. The constructor fills the table once
 * through getFileStats, and pomrefresh reloads it later through the same query. The connection,
 * table, model and message label are static, so main must set them up before the constructor or
 * pomrefresh run, and any instances share them.
 */
package hr.obradex.gk.gk09p01;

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
import java.text.DateFormat;
import java.text.SimpleDateFormat;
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

public class Gk09p01 extends MyJFrame {

	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + w_prghelp + ".pdf".
	 */
	public static String w_prghelp = "Gk09p01";
	public static String helpDirectory="";
	public static String databaseDirectory="";
	public static String sNameOfPdf="";
	public static String acrobatpath="";
	public static String pdfDirectory="";

	/**
	 * Connection settings filled in main from IniXml, each defaulting to "N/A" when the key is
	 * absent.
	 */
	public static String dbDriver ="";
	public static String dbUrl ="";
	public static String dbUser ="";
	public static String dbPassword ="";
	/**
	 * Shared connection used by getFileStats and closed by the window-closing listener added in
	 * main; stays null if the driver or connection fails.
	 */
	public static Connection con;

	/**
	 * Row count from the count query in getFileStats, used as the upper bound on rows read.
	 */
	public static int wbrojac = 0;

	/**
	 * Message line for the user; listeners only touch it at click time, so creating it after the
	 * listeners in the constructor is fine.
	 */
	protected static JLabel poruka;
	/**
	 * Appended verbatim after the join condition, so it must be empty or start with a space and
	 * "and ..."; it is also handed to the print window as par[7].
	 */
	public static String sql_where ="";
	/**
	 * The p_ fields are set from args in main and passed as par[0] to par[5] both to Autorizacija
	 * and to every opened window.
	 */
	public static String p_poduzece="0";
	public static String p_nivo="0";
	public static String p_skladiste="0";
	public static String p_trgovina="0";
	public static String p_godina="0";
	public static String p_status="0";
	public static String p_operater ="";
	
    JFrame f1;
    static int w_konto8 =0;
	static JTable jt;
	static Vector vnames;
	/**
	 * Only pomrefresh uses this model; the constructor builds the table from plain vectors, so the
	 * first refresh replaces that initial model.
	 */
	static DefaultTableModel _model = new DefaultTableModel();
	

	public Gk09p01(String[] args){ 
		super.setTitle(Fun.Convert("Odr`avanje formula za pogonsko"));
		setLocation(110,100);
		setSize(800, 530);
		
		Fun.center(this);
		addWindowListener(new WindowAdapter()
			{ public void windowClosing(WindowEvent e)
				{ 
					
				}
		    });

	// Only args[0], the company, is read by getFileStats.
	Vector stats = getFileStats(args);
	vnames = new Vector();
	vnames.add(Fun.Convert("\u0160ifra"));
	vnames.add(Fun.Convert("Naziv"));
	vnames.add(Fun.Convert("Red."));
	vnames.add(Fun.Convert("Naziv reda"));
	vnames.add(Fun.Convert("Formula"));
	vnames.add(Fun.Convert("D/P"));

	// Header order matches the six values getFileStats adds to each row.
	jt = new JTable(stats,vnames);
	jt.setAutoResizeMode(jt.AUTO_RESIZE_OFF);
	jt.setColumnSelectionAllowed(false);
	JScrollPane jsp = new JScrollPane(jt);
	getContentPane().add(jsp, BorderLayout.CENTER);

    getContentPane().setBounds(75, 90, 800, 800);

	Font pomfont = new Font("Dialog", Font.BOLD, 15);
	jt.getTableHeader().setFont(pomfont);
	// These widths and the renderers below are repeated in pomrefresh because setModel rebuilds
	// the columns and drops them.
	jt.getColumnModel().getColumn(0).setPreferredWidth(60);	
	jt.getColumnModel().getColumn(1).setPreferredWidth(200);
	jt.getColumnModel().getColumn(2).setPreferredWidth(60);
	jt.getColumnModel().getColumn(3).setPreferredWidth(200);
	jt.getColumnModel().getColumn(4).setPreferredWidth(200);
	jt.getColumnModel().getColumn(5).setPreferredWidth(50);
	

	// Columns 0, 2 and 5 (code, row number, D/P) are right-aligned.
	DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
	renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
	
	TableColumn namecol = jt.getColumnModel().getColumn(0);
	namecol.setCellRenderer(renderer_right);
	TableColumn namecol2 = jt.getColumnModel().getColumn(2);
	namecol2.setCellRenderer(renderer_right);
	TableColumn namecol5 = jt.getColumnModel().getColumn(5);
	namecol5.setCellRenderer(renderer_right);
	
	JButton JB_dodavanje = new JButton("Dodavanje");
	JB_dodavanje.setMnemonic(KeyEvent.VK_S);
	JButton JB_ispravak = new JButton("Ispravak");
	JB_ispravak.setMnemonic(KeyEvent.VK_I);
	JButton JB_brisi= new JButton("Brisanje");
	JB_brisi.setMnemonic(KeyEvent.VK_B);
	JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
	JB_stampa.setMnemonic(KeyEvent.VK_P);
	JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
	JB_trazi.setMnemonic(KeyEvent.VK_T);
	JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
	JB_refres.setMnemonic(KeyEvent.VK_O);
	JButton JB_help = new JButton(Fun.Convert("Pomo}"));
	JB_help.setMnemonic(KeyEvent.VK_H);

    JB_dodavanje.addActionListener(new ActionListener() {
    	public void actionPerformed(ActionEvent evt) {
    		String[] par = {"","","","","","","" };
    		par[0] = p_poduzece;
    		par[1] = p_nivo;
    		par[2] = p_skladiste;
    		par[3] = p_trgovina;
    		par[4] = p_godina;
    		par[5] = p_status;
    		// par[6] first holds the program name for the authorization check and is overwritten
    		// with the operator before the window is opened.
    		par[6] = "Gk09p01_1";

			// If authorization is denied, Fun.Greska reports the error and no window opens.
			if (Autorizacija.Autorizacija(par)){
				try {
					par[6] = p_operater;
					Gk09p01_1.main(par);
					poruka.setForeground (Color.red);
					poruka.setText (Fun.Convert(""));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}else {
				Fun.Greska(f1);
			}
    		
    	}
    });

    JB_ispravak.addActionListener(new ActionListener() {
    	public void actionPerformed(ActionEvent evt) {
    		// getSelectedRow returns -1 when nothing is selected, which leads to the message
    		// branch below.
    		int yk = jt.getSelectedRow();
    		String[] par = {"","","","","","","","","" };
    		par[0] = p_poduzece;
    		par[1] = p_nivo;
    		par[2] = p_skladiste;
    		par[3] = p_trgovina;
    		par[4] = p_godina;
    		par[5] = p_status;
    		par[6] = "Gk09p01_2";

			if (Autorizacija.Autorizacija(par)){
				try {
					if (yk > -1) {
						par[6] = p_operater;
						// The row is identified by column 0 (code) and column 2 (row number),
						// trimmed, as par[7] and par[8].
						par[7] = jt.getValueAt(yk,0).toString().trim();
						par[8] = jt.getValueAt(yk,2).toString().trim();
						Gk09p01_2.main(par);
						poruka.setForeground (Color.red);
						poruka.setText (Fun.Convert(""));
					} else {
						poruka.setForeground (Color.red);
						poruka.setText (Fun.Convert("Selektiraj \u0161ifru za ispravak"));
					}
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}else {
				Fun.Greska(f1);
			}
    	}
    });

    JB_brisi.addActionListener(new ActionListener() { 
    	public void actionPerformed(ActionEvent evt) {
     		int yk = jt.getSelectedRow();
    		String[] par = {"","","","","","","","","","" };
    		par[0] = p_poduzece;
    		par[1] = p_nivo;
    		par[2] = p_skladiste;
    		par[3] = p_trgovina;
    		par[4] = p_godina;
    		par[5] = p_status;
    		par[6] = "Gk09p01_3";

			if (Autorizacija.Autorizacija(par)){
				try {
					if (yk > -1) {
						par[6] = p_operater;
						// Delete receives the same code and row-number key as edit.
						par[7] = jt.getValueAt(yk,0).toString().trim();
						par[8] = jt.getValueAt(yk,2).toString().trim();
						Gk09p01_3.main(par);
						poruka.setForeground (Color.red);
						poruka.setText (Fun.Convert(""));
					} else {
						poruka.setForeground (Color.red);
						poruka.setText (Fun.Convert("Selektiraj \u0161ifru za brisanje"));
					}
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}else {
				Fun.Greska(f1);
			}
		}
    });

    JB_stampa.addActionListener(new ActionListener() {
    	public void actionPerformed(ActionEvent evt) {
    		String[] par = {"","","","","","","","","","" };
    		par[0] = p_poduzece;
    		par[1] = p_nivo;
    		par[2] = p_skladiste;
    		par[3] = p_trgovina;
    		par[4] = p_godina;
    		par[5] = p_status;
    		par[6] = "Gk09p01_5";

			if (Autorizacija.Autorizacija(par)){
				try {
					par[6] = p_operater;
					// Passing the current filter lets the print program select the same rows as
					// the table.
					par[7] = sql_where;

					Gk09p01_5 myprg = new Gk09p01_5();
					myprg.main(par);
					poruka.setForeground (Color.red);
					poruka.setText (Fun.Convert(""));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}else {
				Fun.Greska(f1);
			}
    	}
    });

    JB_trazi.addActionListener(new ActionListener() {
    	public void actionPerformed(ActionEvent evt) {
    		String[] par = {"","","","","","","" };
    		par[0] = p_poduzece;
    		par[1] = p_nivo;
    		par[2] = p_skladiste;
    		par[3] = p_trgovina;
    		par[4] = p_godina;
    		par[5] = p_status;
    		par[6] = "Gk09p01_4";

			if (Autorizacija.Autorizacija(par)){
				try {
					// Unlike the other buttons, par[6] still holds the program name here rather
					// than the operator.
					Gk09p01_4.main(par);
					poruka.setForeground (Color.red);
					poruka.setText (Fun.Convert(""));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}else {
				Fun.Greska(f1);
			}
    	}
    });

     JB_refres.addActionListener(new ActionListener() {
    	public void actionPerformed(ActionEvent evt) {
			pomrefresh(); 
     	}
    });

     JB_help.addActionListener(new ActionListener() {
    	public void actionPerformed(ActionEvent evt) {
    		String [] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
    		try {
				Fun.run(ppp);
			} catch (Exception e) {
				e.printStackTrace();
			}
     	}
    });
      
     // Starts as a single space; later calls replace it with messages or with Fun.Convert("").
     poruka = new JLabel(" ");
     poruka.setHorizontalAlignment(JLabel.CENTER);
	 poruka.setForeground (Color.red);
	 poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

	JPanel p1 = new JPanel();
	// JPanel defaults to FlowLayout, so the BorderLayout constraints here and below are ignored
	// and the buttons sit in a row in the order added.
	p1.add(poruka, BorderLayout.CENTER);

	JPanel p = new JPanel();
	p.add(JB_dodavanje, BorderLayout.CENTER);
	p.add(JB_ispravak, BorderLayout.CENTER);
	p.add(JB_brisi, BorderLayout.CENTER);
	p.add(JB_stampa, BorderLayout.CENTER);
	p.add(JB_trazi, BorderLayout.CENTER);
	p.add(JB_refres, BorderLayout.CENTER);
	p.add(JB_help, BorderLayout.CENTER);

    Container contentPane = getContentPane();
	// jsp was already added at CENTER above; adding it again moves it to NORTH, so the message
	// panel can take CENTER and the buttons SOUTH.
	contentPane.add(jsp, BorderLayout.NORTH);
	contentPane.add(p1, BorderLayout.CENTER);
	contentPane.add(p, BorderLayout.SOUTH);

	this.addWindowListener(new WindowAdapter() {
		public void windowClosing(WindowEvent e) { 
		}
	});
}

/**
 * Renders a cell value as dd.MM.yyyy, right-aligned; the fallback to the default date format
 * applies only if formatter is null.
 */
static class DateRenderer extends DefaultTableCellRenderer {
	DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy"); 

		public DateRenderer() { super(); }

	 public void setValue(Object value) {     //sets the text to be displayed
		 if (formatter==null) {
		 formatter = DateFormat.getDateInstance();
		 setHorizontalAlignment(SwingConstants.RIGHT);
	 	}
		 // null shows as empty text; any other value must be a Date or Number for
		 // DateFormat.format to accept it.
		 setText((value ==null) ? "" : formatter.format(value));
		 setHorizontalAlignment(SwingConstants.RIGHT);
	 }
 }
/**
 * Builds the query by string concatenation with args[0] trimmed as an unquoted literal and
 * sql_where appended; "order by 1,2,3" sorts by poduzece, siflis, redbr.
 */
public static Vector getFileStats(String[] args) {
	try {
		String sql =
		"select " +
		"           t1.poduzece, " +
		" t1.siflis  ,  " +
		" t1.redbr   ,  " +
		" t1.nazred  , " +
		" t1.formula ,  " +
		" t1.dugpot  ,  " +
		" t2.naziv " +
	    " from tlispog t1, ttippog t2 " +
		" where t1.poduzece = " + args[0].trim() +
		" and  t2.poduzece = " + args[0].trim() +
		" and  t2.siflis = t1.siflis " +
		sql_where +
		" order by 1,2,3";
		// The count covers all tlispog rows of the company, ignoring sql_where and the join, so it
		// is only an upper bound on the rows read.
		String sql_count = "select count(*) " +
		" from tlispog " +
		" where poduzece = " + args[0].trim();
		Statement stmt_read = con.createStatement();
		ResultSet rs = stmt_read.executeQuery(sql);
		Statement stmt_count = con.createStatement();
		ResultSet rs1 = stmt_count.executeQuery(sql_count);
		rs1.next();
		wbrojac = rs1.getInt(1);
		rs1.close();
		stmt_count.close();
		Vector results = new Vector();
		
		Vector red = null;
		int i =0;
		// Reads at most wbrojac rows; for example, with a count of 5 and 3 joined rows, the fourth
		// rs.next() fails, i becomes 5 then 6, and the loop ends with 3 rows.
		while (i < wbrojac) {
			if (rs.next()) {
				red = new Vector();
				red.add(rs.getString("siflis"));
				red.add(rs.getString("naziv"));
				red.add(rs.getString("redbr"));
				red.add(rs.getString("nazred"));
				red.add(rs.getString("formula"));
				red.add(rs.getString("dugpot"));
				results.add(red);
			} else {
				i = wbrojac;
			}
			i =i + 1;
		}
		rs.close();
		stmt_read.close();
		return results;
	} catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	}
	// Any exception, including a null con, yields null instead of rows.
	return null;
}

public static void pomrefresh () {
	String[] par = {"","","","","","","" };
	par[0] = p_poduzece;
	par[1] = p_nivo;
	par[2] = p_skladiste;
	par[3] = p_trgovina;
	par[4] = p_godina;
	par[5] = p_status;
	// par[6] carries the operator, but getFileStats reads only par[0].
	par[6] = p_operater;
	Vector pom = getFileStats(par);
	// Replaces both the rows and the column names in the shared model.
	_model.setDataVector(pom,vnames);			// Get rows, back, from pomoc vectora and assign names and data values to model
	jt.setModel(_model);
	jt.getColumnModel().getColumn(0).setPreferredWidth(60);	
	jt.getColumnModel().getColumn(1).setPreferredWidth(200);
	jt.getColumnModel().getColumn(2).setPreferredWidth(60);
	jt.getColumnModel().getColumn(3).setPreferredWidth(200);
	jt.getColumnModel().getColumn(4).setPreferredWidth(200);
	jt.getColumnModel().getColumn(5).setPreferredWidth(50);

	DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
	renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
	
	TableColumn namecol = jt.getColumnModel().getColumn(0);
	namecol.setCellRenderer(renderer_right);
	TableColumn namecol2 = jt.getColumnModel().getColumn(2);
	namecol2.setCellRenderer(renderer_right);
	TableColumn namecol5 = jt.getColumnModel().getColumn(5);
	namecol5.setCellRenderer(renderer_right);
	poruka.setForeground (Color.red);
	poruka.setText (Fun.Convert(""));
	
}

/**
 * Needs at least seven arguments; a shorter array throws before the try block.
 */
public static void main(String[] args) {
	
	p_poduzece = args[0];
	p_nivo = args[1];
	p_skladiste = args[2];
	p_trgovina = args[3];
	p_godina = args[4];
	p_status = args[5];
	p_operater = args[6];
	
	try {
			try {
				// A failure to load settings is printed and startup continues, with every setting
				// then falling back to "N/A".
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

	try {
		String databaseDriverName = dbDriver;
		// A failed driver load or connection is printed and leaves con null; the frame is still
		// built and the query fails inside getFileStats.
		Class.forName(databaseDriverName).newInstance();
		con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// The connection is opened first because the constructor queries the database immediately.
		Gk09p01 tf = new Gk09p01(args);
		tf.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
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
