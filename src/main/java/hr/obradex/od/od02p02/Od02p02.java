/*
 * Swing window listing the hours-type formulas of the company given in the first argument. The
 * constructor reads seven arguments and the IniXml options, then opens a JDBC connection that
 * stays open until the window closes. It fills a JTable from getFileStats and wires six buttons.
 * Add, change and delete check Autorizacija with a program code in par[6], then swap in the
 * operator and the selected code and call another class's main with this frame. Refresh reloads
 * the table through pomrefresh with the current sql_where, and help opens a PDF through Fun.run.
 */
package hr.obradex.od.od02p02;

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

/**
 * List of the formulas of the hours types (tsatfo) of the company; the entry form both adds and
 * changes a formula, the search form sets sql_where.
 */
public class Od02p02 extends MyJFrame {
	/**
	 * Base name of the help PDF opened from helpDirectory.
	 */
	public String w_prghelp="Od02p02";
	public String helpDirectory="";
	public String databaseDirectory="";
	public String sNameOfPdf="";
	public String acrobatpath="";
	public String pdfDirectory="";
	public String dbDriver="";
	public String dbUrl="";
	public String dbUser="";
	public String dbPassword="";
	public Connection con;
	public int wbrojac=0;
	JLabel poruka;
	/**
	 * Appended verbatim after the company condition in getFileStats, so it must be empty or begin
	 * with a connective such as " and".
	 */
	public String sql_where="";
	public String p_poduzece ="0";
	public String p_nivo ="0";
	public String p_skladiste ="0";
	public String p_trgovina ="0";
	public String p_godina ="0";
	public String p_status ="0";
	public String p_operater="";
	/**
	 * Lets the anonymous listeners pass this window, not themselves, to the child forms and to
	 * Fun.Greska.
	 */
	Od02p02 frame;
	JTable jt;
	Vector vnames;
	/**
	 * Used only by pomrefresh; the first table is built straight from vectors, and after the first
	 * refresh jt uses this model.
	 */
	DefaultTableModel _model = new DefaultTableModel();
	public Od02p02(String[] args) {
	super.setTitle(Fun.Convert("Formule za vrste sati"));
	setSize(800, 530);
	Fun.center(this);

	frame = this;
	// Needs at least seven arguments; p_poduzece feeds the query and the others are passed on to
	// child forms.
	p_poduzece = args[0];
	p_nivo     = args[1];
	p_skladiste= args[2];
	p_trgovina = args[3];
	p_godina   = args[4];
	p_status   = args[5];
	p_operater = args[6];


	//========================================================================
	// citanje .ini
	//========================================================================
	try{
		IniXml.IniXml();
	}
	catch (Exception ep) {
		ep.printStackTrace();
	}//catch

	helpDirectory  =IniXml.opcije.get("helpDirectory","N/A");
	databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
	pdfDirectory =IniXml.opcije.get("pdfDirectory","N/A");
	acrobatpath=IniXml.opcije.get("acrobatpath","N/A");
	dbDriver=IniXml.opcije.get("dbDriver","N/A");
	dbUrl=IniXml.opcije.get("dbUrl","N/A");
	dbUser=IniXml.opcije.get("dbUser","N/A");
	dbPassword=IniXml.opcije.get("dbPassword","N/A");


	// Konekcija na bazu
	try {
		String databaseDriverName = dbDriver;
		Class.forName(databaseDriverName).newInstance();
		// On failure con stays null, getFileStats then returns null, and the JTable built from it
		// is empty.
		con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
	} catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	}

	addWindowListener(new WindowAdapter(){
		public void windowClosing(WindowEvent e){
			try{
				// Closes the shared connection when the window is closed; errors are ignored.
				con.close();
			} catch (Exception sqle) {}
		}
	});



	// args is not read by getFileStats; the rows depend on p_poduzece and sql_where.
	Vector stats=getFileStats(args);

	vnames = new Vector();
	vnames.add(Fun.Convert("\u0160ifra"));
	vnames.add(Fun.Convert("Vrsta sati"));
	vnames.add(Fun.Convert("Formula"));
	jt = new JTable(stats,vnames);
	// With auto-resize off, the widths 50/200/550 set below are kept and the table scrolls
	// sideways.
	jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	jt.setColumnSelectionAllowed(false);
	JScrollPane jsp = new JScrollPane(jt);
	getContentPane().add(jsp,BorderLayout.CENTER);
	getContentPane().setBounds(75, 90, 800, 800);
	Font pomfont = new Font("Dialog", Font.BOLD, 12);
	jt.getTableHeader().setFont(pomfont);

	jt.getColumnModel().getColumn(0).setPreferredWidth(50);
	jt.getColumnModel().getColumn(1).setPreferredWidth(200);
	jt.getColumnModel().getColumn(2).setPreferredWidth(550);

	//		Table horizontal alignement
	DefaultTableCellRenderer renderer_right= new  DefaultTableCellRenderer();
	renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
	DefaultTableCellRenderer renderer_left= new  DefaultTableCellRenderer();
	renderer_left.setHorizontalAlignment(SwingConstants.LEFT);

	TableColumn namecol0 = jt.getColumnModel().getColumn(0);
	namecol0.setCellRenderer (renderer_right);
	TableColumn namecol1 = jt.getColumnModel().getColumn(1);
	namecol1.setCellRenderer (renderer_left);
	TableColumn namecol2 = jt.getColumnModel().getColumn(2);
	namecol1.setCellRenderer (renderer_left);


	JButton JB_dodavanje = new JButton("Dodavanje");
	JB_dodavanje.setMnemonic(KeyEvent.VK_D);
	JButton JB_ispravak  = new JButton("Ispravak");
	JB_ispravak.setMnemonic(KeyEvent.VK_I);
	JButton JB_brisi     = new JButton("Brisanje");
	JB_brisi.setMnemonic(KeyEvent.VK_B);
	JButton JB_trazi     = new JButton(Fun.Convert("Tra`i"));
	JB_trazi.setMnemonic(KeyEvent.VK_T);
	JButton JB_refres    = new JButton(Fun.Convert("Osvije`i"));
	JB_refres.setMnemonic(KeyEvent.VK_O);
	JButton JB_help      = new JButton(Fun.Convert("Pomo}"));
	JB_help.setMnemonic(KeyEvent.VK_H);


	/**
	 * Vijesti - klik na button Dodavanje
	 */
	JB_dodavanje.addActionListener (new ActionListener() {
		public void actionPerformed (ActionEvent event) {
			// Slots 0-5 carry the context, slot 6 first holds the program code for Autorizacija
			// and then the operator, and slot 7 holds the record code.
			String[] par = {"", "", "", "", "", "", "", ""};
			par[0] = p_poduzece;
			par[1] = p_nivo    ;
			par[2] = p_skladiste;
			par[3] = p_trgovina ;
			par[4] = p_godina  ;
			par[5] = p_status;
			par[6] = "Od02p02_1";
			if (Autorizacija.Autorizacija(par)){
				try{
					par[6] = p_operater;
					// Code "0" opens the entry form empty
					par[7] = "0";
					Od02p02_1.main(par,frame);
			
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(   ""));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
			else {
				Fun.Greska(frame);
			}
		}
	});

	/**
	 * Vijesti - klik na button Ispravak
	 */
	JB_ispravak.addActionListener (new ActionListener() {
		public void actionPerformed (ActionEvent event) {
		
			String[] par = {"", "", "", "", "", "", "", ""};
			par[0] = p_poduzece;
			par[1] = p_nivo    ;
			par[2] = p_skladiste;
			par[3] = p_trgovina ;
			par[4] = p_godina  ;
			par[5] = p_status;
			par[6] = "Od02p02_1";
			// Read before authorization; -1 means no row is selected.
			int yk = jt.getSelectedRow();
		
			if (Autorizacija.Autorizacija(par)){
				try{
					par[6] = p_operater;
					if (yk > -1) {
						// Uzimanje selektiranog sloga i njegov prijenos u par[]				
						par[7] =  jt.getValueAt(yk,0).toString().trim();
						// Clearing the selection means the next change needs a fresh choice.
						jt.clearSelection();
						// ======= the entry form loads the formula of the code ===========
						Od02p02_1.main(par,frame);
				
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(   ""));
					}
					else {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(   "Selektiraj \u0161ifru za ispravak"));
					}
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
			else {
				Fun.Greska(frame);	
			}
		}
	});

	/**
	 * Vijesti - klik na button Brisi
	 */
	JB_brisi.addActionListener (new ActionListener() {
		public void actionPerformed (ActionEvent event) {
			int yk = jt.getSelectedRow();
			// Ten slots, of which only 0-7 are filled; the rest stay empty strings.
			String[] par = {"", "", "", "", "", "", "", "", "", ""};
			par[0] = p_poduzece;
			par[1] = p_nivo    ;
			par[2] = p_skladiste;
			par[3] = p_trgovina ;
			par[4] = p_godina  ;	
			par[5] = p_status;
			par[6] = "Od02p02_3";
			if (Autorizacija.Autorizacija(par)){
				try{
					// Unlike Ispravak, the operator goes into par[6] only when a row is selected.
					if (yk > -1) {
						par[6] = p_operater;
						// Uzimanje selektiranog sloga i njegov prijenos u par[]
						par[7] =  jt.getValueAt(yk,0).toString().trim();  
						// ======= pokretanje klase za brisanje ===========
						Od02p02_3.main(par,frame);
				
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(  ""));
					}
					else {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(  "Selektiraj \u0161ifru za brisanje"));
					}
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
			else {
				Fun.Greska(frame);	
			}
		}
	});

	/**
	 * Vijesti - klik na button Trazi
	 */
	JB_trazi.addActionListener (new ActionListener() {
		public void actionPerformed (ActionEvent event) {
			// The search form receives par[6] still holding the program code, not the operator.
			String[] par = new String[7];
			par[0] = p_poduzece;
			par[1] = p_nivo    ;	
			par[2] = p_skladiste;
			par[3] = p_trgovina ;
			par[4] = p_godina  ;
			par[5] = p_status;
			par[6] = "Od02p02_4";
						
			if (Autorizacija.Autorizacija(par)){
				try{
					Od02p02_4.main(par,frame);
				
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(  ""));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
			else {
				Fun.Greska(frame);
			}
		}
	});

	/**
	 * Vijesti - klik na button Osvjezi
	 */
	JB_refres.addActionListener (new ActionListener() {
		public void actionPerformed (ActionEvent event) {

			pomrefresh();
		}
	});

	/**
	 * Vijesti - klik na button HELP
	 */
	JB_help.addActionListener (new ActionListener() {
     public void actionPerformed (ActionEvent event) 
     {
        String[] ppp= new String[1];
        // For example helpDirectory "help" gives "help/Od02p02.pdf".
        ppp[0]=   helpDirectory+"/"+w_prghelp+".pdf";
        try {
           Fun.run(ppp);
         } catch (Exception e)
        {
           e.printStackTrace();
        }      
    }
	});	


	// Created after the listeners are registered; they touch poruka only on a click, when it
	// already exists.
	poruka = new JLabel  (" ");
	poruka.setHorizontalAlignment( JLabel.CENTER );
	poruka.setForeground(Color.red );
	poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

	JPanel p1 = new JPanel();
	p1.add(poruka,BorderLayout.CENTER);




	JPanel p = new JPanel();	
	p.add(JB_dodavanje,BorderLayout.CENTER);
	p.add(JB_ispravak,BorderLayout.CENTER);
	p.add(JB_brisi,BorderLayout.CENTER);
	p.add(JB_trazi,BorderLayout.CENTER);
	p.add(JB_refres,BorderLayout.CENTER);
	p.add(JB_help,BorderLayout.CENTER);

	Container contentPane = getContentPane();



	// jsp was added at CENTER earlier; adding it again moves it to NORTH, leaving CENTER for the
	// message panel.
	contentPane.add(jsp,BorderLayout.NORTH);
	contentPane.add(p1, BorderLayout.CENTER);
	contentPane.add(p, BorderLayout.SOUTH);
}

/** 
 * Punjenje vektora iz baze  
 */
public Vector getFileStats(String[] args) {
	try {
		ResultSet rs;
		String sql;
		Vector red = null;
		sql = "select  "+
				"t1.sifvrsat "+
				",  t2.nazsat"+
			   ",      t1.satfo "+
			     "     from tsatfo t1 left join tvrsat t2 on t2.poduzece = t1.poduzece and t2.sifvrsat = t1.sifvrsat "+
			     " where t1.poduzece = ?"+
			     sql_where+
			      "  order by t1.sifvrsat";

		PreparedStatement stmt_read = con.prepareStatement(sql);
		// The company code text is converted with Fun.Str2Int and bound as the only parameter.
		stmt_read.setInt(1, Fun.Str2Int(p_poduzece.trim()));
		rs = stmt_read.executeQuery();
		Vector results = new Vector();
		while (rs.next()) {
			red = new Vector();
			red.add(new Integer(rs.getInt ("sifvrsat")));
			red.add(Fun.myGetString(rs, "nazsat"));
			red.add(Fun.myGetString(rs, "satfo").trim());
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
 * Osvjezavanje tablice 
 */
public void pomrefresh(){
	String[] par = new String[7];
	par[0] = p_poduzece;
	par[1] = p_nivo    ;	
	par[2] = p_skladiste;
	par[3] = p_trgovina ;
	par[4] = p_godina  ;	
	par[5] = p_status;
	par[6] = p_operater;

	Vector pom;
	pom =getFileStats(par);

	// A null result from getFileStats gives an empty table, not an error.
	_model.setDataVector(pom,vnames);

	jt.setModel(_model);
	jt.getColumnModel().getColumn(0).setPreferredWidth(50);
	jt.getColumnModel().getColumn(1).setPreferredWidth(200);
	jt.getColumnModel().getColumn(2).setPreferredWidth(550);

	//		Table horizontal alignement
	DefaultTableCellRenderer renderer_right= new  DefaultTableCellRenderer();
	renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
	DefaultTableCellRenderer renderer_left= new  DefaultTableCellRenderer();
	renderer_left.setHorizontalAlignment(SwingConstants.LEFT);


	TableColumn namecol0 = jt.getColumnModel().getColumn(0);
	namecol0.setCellRenderer (renderer_right);
	TableColumn namecol1 = jt.getColumnModel().getColumn(1);
	namecol1.setCellRenderer (renderer_left);

}


/**
 * Show the frame
 */
public static void main (String[] args){
	// Any exception from the constructor is printed and no window is shown.
	try {
		Od02p02 tf = new Od02p02(args);
		tf.setVisible (true);
	} catch (Exception e) {
		e.printStackTrace();
		System.out.println("Error in main");
	}
}
}//class
