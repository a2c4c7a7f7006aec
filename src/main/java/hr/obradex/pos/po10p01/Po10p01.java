/*
 * Shows, in a table, the first four columns of the k_tprg rows belonging to one company, and opens
 * other windows to add, change or search those rows. getFileStats reads the rows for w_poduzece
 * plus whatever condition sql_where holds; the constructor builds the table from its first result
 * and pomrefresh rebuilds it later through _model. Each of the add, change and search buttons
 * first asks Autorizacija.K_Autorizacija whether the session, with the target program's name in
 * slot 6, may run that program, and only then calls that window's main, passing this frame along.
 */
package hr.obradex.pos.po10p01;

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
import java.sql.ResultSet;
import java.sql.PreparedStatement;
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
 * Klasa Po10p01 -- list of the programs (k_tprg) that Po10p01_1 adds, Po10p01_2 changes and Po10p01_6
 * filters, as Ka10p01 keeps them for the cash register.
 */
public class Po10p01 extends MyJFrame {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Base name of the help file opened by the help button.
	 */
	public String w_prghelp = "Po10p01";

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
	
	/**
	 * Row count from the last getFileStats call, used there as the read limit.
	 */
	public int   wbrojac = 0;
	
	protected JLabel poruka;
	
	/**
	 * Session values copied from args 0 to 6 in the constructor and passed on to authorization in
	 * slots 0 to 5 and 10.
	 */
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";
	
	/**
	 * Reference to this frame for use inside the anonymous listeners, where this would mean the
	 * listener.
	 */
	Po10p01 f1;

	public String[] titles = { Fun.Convert("Poduze}e"),
			"Program",
			"Naziv programa",
			"Nivo" };

	JTable jt;
	Vector vnames;
	/**
	 * Model that pomrefresh fills; the table built in the constructor starts with its own model
	 * made from the vectors.
	 */
	DefaultTableModel _model = new DefaultTableModel();

	/**
	 * Appended straight after the company condition in both queries of getFileStats, so a
	 * non-empty value must begin with its own connector such as and.
	 */
	public String sql_where = "";
	public String sql_filter = "";

	/**
	 * args must hold at least seven values: company, level, warehouse, shop, year, status and
	 * operator, in that order.
	 */
	public Po10p01(String[] args) {
		setTitle(Fun.Convert("Odr`avanje programa"));
		f1 = this;
		setLocation(110, 100);
		setSize(800, 530);

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		
		try{
			IniXml.IniXml();
		}catch(Exception ep){
			ep.printStackTrace();
		}

		helpDirectory = IniXml.opcije.get("helpDirectory", "mujo");
	    databaseDirectory = IniXml.opcije.get("databaseDirectory", "mujo");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "mujo");
		acrobatpath = IniXml.opcije.get("acrobatpath", "mujo");	
		
		con = IniXml.getConnection();
		
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			}
		});

		// Initial rows; vnames gives the four column headers and must match the four values
		// getFileStats puts in each row.
		Vector stats = getFileStats();
		vnames = new Vector();
		vnames.add(Fun.Convert("Poduze}e"));
		vnames.add("Program");
        vnames.add("Naziv programa");
        vnames.add("Nivo");
        
        
		jt = new JTable(stats, vnames);

		// Modify resize mode for horizontal scrolling
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		// Turn off column selection
		jt.setColumnSelectionAllowed(false);
		
		JScrollPane jsp = new JScrollPane(jt);
		getContentPane().add(jsp, BorderLayout.CENTER);
		getContentPane().setBounds(75, 90, 800, 800);

		Font  pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);
		
		// Preferred widths add up to 790 pixels; with auto-resize off they stay as set and the
		// scroll pane scrolls sideways when they exceed the view.
		jt.getColumnModel().getColumn(0).setPreferredWidth(100);
		jt.getColumnModel().getColumn(1).setPreferredWidth(100);
		jt.getColumnModel().getColumn(2).setPreferredWidth(500);
		jt.getColumnModel().getColumn(3).setPreferredWidth(90);
		
		// Right-align text of first column
		TableColumn namecol = jt.getColumnModel().getColumn(0);
		@SuppressWarnings("serial")
		DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
		renderer.setHorizontalAlignment(SwingConstants.RIGHT);
		namecol.setCellRenderer(renderer);

		JButton JB_dodavanje = new JButton("Dodavanje");
		JB_dodavanje.setMnemonic(KeyEvent.VK_D);

	    JButton JB_ispravak = new JButton("Ispravak");
	    JB_ispravak.setMnemonic(KeyEvent.VK_I);
		
		JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
		JB_trazi.setMnemonic(KeyEvent.VK_T);

		JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
	    JB_refres.setMnemonic(KeyEvent.VK_O);
	    
	    JButton JB_help = new JButton(Fun.Convert("Pomo}"));
	    JB_help.setMnemonic(KeyEvent.VK_H);
	    
		JB_dodavanje.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {				
					// par has 14 slots; only 0 to 6 and 10 are filled, with slot 6 naming the
					// program whose right is checked.
					String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", "", ""};
					par[10] = w_operater;
					par[0] = w_poduzece;
					par[1] = w_nivo;
					par[2] = w_skladiste;
					par[3] = w_trgovina;
					par[4] = w_godina;
					par[5] = w_status;
					par[6] = "Po10p01_1";

					if (Autorizacija.K_Autorizacija(par)) {
						try {
							Po10p01_1.main(f1);
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));
						 }catch (Exception ep) {
							ep.printStackTrace();
						 }
					}else {
						Fun.ErrDialog(f1, "Niste autorizirani");
					}
				}
		});
		
		JB_ispravak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
		        // Row index in view order, -1 when nothing is selected; the selection check waits
		        // until authorization has passed.
		        int yk = jt.getSelectedRow();
		        
		        String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", "", ""};
				par[10] = w_operater;
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Po10p01_2";

				if (Autorizacija.K_Autorizacija(par)) {
					try {
                        if (yk > -1) {
							String[] wparm = {"", ""};
							// Company and program of the chosen row are the two values Po10p01_2
							// receives.
							wparm[0] = jt.getValueAt(yk, 0).toString();
							wparm[1] = jt.getValueAt(yk, 1 ).toString();
							Po10p01_2.main(wparm, f1);
	                        poruka.setForeground(Color.red);
	                        poruka.setText(Fun.Convert(""));
	                      } else {
                            poruka.setForeground(Color.red);
                            poruka.setText(Fun.Convert("Selektiraj program za ispravak"));
	                      }
					 }catch (Exception ep) {
						ep.printStackTrace();
					 }
				}else {
					Fun.ErrDialog(f1, "Niste autorizirani");
				}
			}
	    });

		JB_refres.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Reloads from the database with the current sql_where, so a condition set earlier
				// stays in effect.
				pomrefresh();
			   	poruka.setForeground(Color.red);
			   	poruka.setText(Fun.Convert(" "));
			}
		});
		
		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
			   	// Opens helpDirectory/Po10p01.pdf through Fun.run; with the option missing, the
			   	// default string mujo is used as the directory.
			   	String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
			    try {
					Fun.run(ppp);
                } catch (Exception e) {
	                e.printStackTrace();
                }
			}
		});
		
		JB_trazi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {

				String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", "", ""};
				par[10] = w_operater;
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Po10p01_6";

				if (Autorizacija.K_Autorizacija(par)) {
					try {
						// Unlike the other two buttons, this one passes the whole authorization
						// array to Po10p01_6 along with this frame.
						Po10p01_6.main(par, f1);
			    		poruka.setForeground(Color.red);
			    		poruka.setText(Fun.Convert(""));
					 }catch (Exception ep) {
						ep.printStackTrace();
					 }
				}else {
					Fun.ErrDialog(f1, "Niste autorizirani");
				}
			}
		});

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel p1 = new JPanel();
		p1.add(poruka, BorderLayout.CENTER);

		JPanel p = new JPanel();
		p.add(JB_dodavanje, BorderLayout.CENTER);
        p.add(JB_ispravak, BorderLayout.CENTER);
		p.add(JB_trazi, BorderLayout.CENTER);
		p.add(JB_refres, BorderLayout.CENTER);
		p.add(JB_help, BorderLayout.CENTER);
				
		Container contentPane = getContentPane();
		// Adding jsp again moves it from CENTER, where it was put above, to NORTH: the table sits
		// on top, the message line in the middle and the buttons at the bottom.
		contentPane.add(jsp, BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p, BorderLayout.SOUTH);
		Fun.center(this);
	}

	/**
	 * Returns one four-element row per k_tprg record of company w_poduzece, ordered by the first
	 * two columns, or null if any database step throws. It counts the matching rows first into
	 * wbrojac and then reads at most that many, stopping early if the result set ends.
	 */
	public Vector getFileStats() {
		try {
		con = IniXml.getConnection();	
			
		//Prepare query

		
		String sql = "select * from k_tprg " +
		        "        where poduzece = ?" + sql_where +  
		        " order by 1,2  ";
		
		
		System.out.println(sql);

		String sql_count = "select count(*) from k_tprg " +
		                   "        where poduzece = ?" + sql_where;
		        
		PreparedStatement stmt_read = con.prepareStatement(sql);
		// Both queries bind the same company string and use the same sql_where, so the count
		// matches the rows read unless the table changes in between.
		stmt_read.setString(1, w_poduzece);
		ResultSet rs = stmt_read.executeQuery();
		
		PreparedStatement stmt_count = con.prepareStatement(sql_count);
		stmt_count.setString(1, w_poduzece);
		ResultSet rs1 = stmt_count.executeQuery();
		//dohvaca broj zapisa zadanog filtera
        rs1.next();
        wbrojac  = rs1.getInt(1);
        rs1.close();
        stmt_count.close();
        	    
		// vrne vse podatke iz tabele
		Vector results = new Vector();
		Vector red = null;

		int i = 0;
		System.out.println(wbrojac);
		for  (i = 0; i < wbrojac; i++) {
			if(!rs.next()) break;
			
			red = new Vector();

			// Values are taken by position, so the first four columns of k_tprg must be company,
			// program, name and level to line up with the headers.
			red.add(rs.getString(1));
			red.add(rs.getString(2));
			red.add(rs.getString(3));
			red.add(rs.getString(4));
						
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
	 * Reloads the rows into _model and puts that model on the table, then clears the message line.
	 */
	public void pomrefresh(){
		
		
		String[] par = {"", "", "", "", "", "", ""};
		par[0] = w_poduzece;
		par[1] = w_nivo;
		par[2] = w_skladiste;
		par[3] = w_trgovina;
		par[4] = w_godina;
		par[5] = w_status;
		par[6] = w_operater;
        
		Vector pom = getFileStats();
		_model.setDataVector(pom, vnames);

		// Setting a model rebuilds the columns from it, which drops the widths and the
		// right-aligned renderer, so both are applied again below.
		jt.setModel(_model);
		jt.getColumnModel().getColumn(0).setPreferredWidth(100);
		jt.getColumnModel().getColumn(1).setPreferredWidth(100);
		jt.getColumnModel().getColumn(2).setPreferredWidth(500);
		jt.getColumnModel().getColumn(3).setPreferredWidth(90);
		
		TableColumn namecol = jt.getColumnModel().getColumn(0);
		@SuppressWarnings("serial")
		DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
		renderer.setHorizontalAlignment(SwingConstants.RIGHT);
		namecol.setCellRenderer(renderer);
				
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert(" "));
	}

	/**
	 * args are passed whole to the constructor, which reads the first seven.
	 */
	public static void main(String[] args) {
		try {
			Po10p01 tf = new Po10p01(args);
				tf.setVisible(true);
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("Error in main");
			}
		}
}
