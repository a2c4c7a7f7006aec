/*
 * Shows a Swing window listing program groups from the tprg_grupa table (rows with poduzece 9999)
 * and launches separate add, edit, delete and print programs for them. main stores seven startup
 * arguments in static fields, loads settings and a database connection through IniXml, then builds
 * the frame. Each action button packs those static fields into a parameter array and asks
 * Autorizacija whether the named sub-program may run. Only then does it call that program's main.
 * The table, column names, message label and connection are static, so the frame must be built
 * before pomrefresh or any handler runs.
 */
package hr.obradex.kasatrg.ka11p01;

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

public class Ka11p01 extends MyJFrame {

	/* dodavanje, brisanje */

	private static final long serialVersionUID = 1L;

	/**
	 * Base name of the help PDF opened by the help button, resolved as helpDirectory/Ka11p01.pdf.
	 */
	public static String w_prghelp="Ka11p01";

	/**
	 * Directory and tool settings filled from IniXml in main; of these, only helpDirectory is read
	 * in this class.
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
	 * Shared connection, assigned in main and again by every getFileStats call.
	 */
	public static Connection con;

	/**
	 * Row count from the last count query; it caps how many rows getFileStats copies.
	 */
	public static int wbrojac=0;
	
	/**
	 * Status line under the table, created in the constructor, so handlers and pomrefresh need a
	 * built frame before they touch it.
	 */
	protected static JLabel poruka;

	public static String sql_where="";
	
	 /**
	  * Startup context copied from args[0] through args[6] in main and forwarded to every
	  * authorization check and sub-program.
	  */
	 public static String p_poduzece="0";
	 public static String p_nivo="0";
	public static String p_skladiste="0";
	public static String p_trgovina="0";
	public static String p_godina="0";
	public static String p_status="0";
	public static String p_operater="";
		 
	 JFrame f1;
	static JTable jt;
	static Vector vnames;
	/**
	 * Model installed by pomrefresh; the constructor's table instead builds its own model from the
	 * first query's rows.
	 */
	static DefaultTableModel _model=new DefaultTableModel();

	public Ka11p01(String[] args)
	{
		setTitle(Fun.Convert("Odr`avanje naziva grupa programa"));
		setSize(590,530);
		Fun.center(this);
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {	}
		});
		

		// args is passed on but getFileStats does not read it; the rows come from a fixed query.
		Vector stats = Ka11p01.getFileStats(args);

		vnames = new Vector();
		vnames.add(Fun.Convert("Grupa"));
		vnames.add(Fun.Convert("Naziv"));
				
		// Each row vector holds nivo then nazgr, matching the Grupa and Naziv headers.
		jt=new JTable(stats,vnames);
        jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jt.setColumnSelectionAllowed(false);
		JScrollPane jsp=new JScrollPane(jt);

		getContentPane().add(jsp, BorderLayout.CENTER);
		getContentPane().setBounds(75,90,800,800);

		Font pomfont = new Font("Dialog",Font.BOLD,15);
		jt.getTableHeader().setFont(pomfont);																					

		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		jt.getColumnModel().getColumn(1).setPreferredWidth(500);

		// Right-aligns the Grupa column.
		DefaultTableCellRenderer renderer_right= new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(JLabel.RIGHT);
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
		
		JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
		JB_trazi.setMnemonic(KeyEvent.VK_T);

		JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
		JB_refres.setMnemonic(KeyEvent.VK_O);
		
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);
		
		JB_dodavanje.addActionListener(
				new ActionListener(){
					public void actionPerformed(ActionEvent event){
						// Parameter layout shared by all buttons: slots 0 to 5 carry p_poduzece
						// through p_status and slot 10 the operator. Slot 6 first names the
						// sub-program for the authorization check and is then overwritten with the
						// operator before the call.
						String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", "", ""};
						par[10] = p_operater;
						par[0] = p_poduzece;
						par[1] = p_nivo;
						par[2] = p_skladiste;
						par[3] = p_trgovina;
						par[4] = p_godina;
						par[5] = p_status;
						par[6] = "Ka11p01_1";
						// If authorization is refused, Fun.Greska(null) runs and nothing is
						// launched.
						if (Autorizacija.K_Autorizacija(par)) {
							try {
								par[6] = p_operater;
								Ka11p01_1.main(par);
								poruka.setForeground(Color.red);
								poruka.setText(Fun.Convert(" "));
							}
							catch(Exception ep) {ep.printStackTrace();}
						} else {
							Fun.Greska(null);
						}
					}
				}
		);


		JB_ispravak.addActionListener(
				new ActionListener(){
					public void actionPerformed(ActionEvent event){
						// getSelectedRow returns -1 when no row is selected, which the check below
						// turns into a prompt in the status line.
						int yk = jt.getSelectedRow();
						String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", "", ""};
						par[10] = p_operater;
						par[0] = p_poduzece;
						par[1] = p_nivo;
						par[2] = p_skladiste;
						par[3] = p_trgovina;
						par[4] = p_godina;
						par[5] = p_status;
						par[6] = "Ka11p01_2";
						if (Autorizacija.K_Autorizacija(par)) {
							try {
								if (yk > -1) {
								  par[6] = p_operater;
								  // The selected row's Grupa value (nivo) goes in slot 7 so the
								  // edit program knows which group to open.
								  par[7] = jt.getValueAt(yk,0).toString();										

								  Ka11p01_2.main(par);
								  poruka.setForeground(Color.red);
								  poruka.setText(Fun.Convert(" "));
								} else {
								  poruka.setForeground(Color.red);
								  poruka.setText(Fun.Convert("Selektiraj grupu za ispravak"));
								}
							}
							catch(Exception ep) {ep.printStackTrace();}
						} else {
							Fun.Greska(null);
						}
					}
				}
		);
		
		
		

		JB_brisi.addActionListener(
				new ActionListener(){
					public void actionPerformed(ActionEvent event){
						 
						int yk = jt.getSelectedRow();
						String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", "", ""};
						par[10] = p_operater;
						par[0] = p_poduzece;
						par[1] = p_nivo;
						par[2] = p_skladiste;
						par[3] = p_trgovina;
						par[4] = p_godina;
						par[5] = p_status;
						par[6] = "Ka11p01_3";
						if (Autorizacija.K_Autorizacija(par)) {
							try {
								if (yk > -1) {
								  par[6] = p_operater;
								  // Same selection rule as editing: the selected row's group goes
								  // in slot 7 for the delete program.
								  par[7] = jt.getValueAt(yk,0).toString();										

								  Ka11p01_3.main(par);
								  poruka.setForeground(Color.red);
								  poruka.setText(Fun.Convert(" "));
								} else {
								  poruka.setForeground(Color.red);
								  poruka.setText(Fun.Convert("Selektiraj grupu za brisanje"));
								}
							}
							catch(Exception ep) {ep.printStackTrace();}
						} else {
							Fun.Greska(null);
						}
					}
				}
		);
		
		

		JB_stampa.addActionListener(
				new ActionListener(){
					public void actionPerformed(ActionEvent event){
						String[] par = {"","","","","","","","","","","","","",""}; 
						par[10] = p_operater;
						par[0] = p_poduzece;
						par[1] = p_nivo;
						par[2] = p_skladiste;
						par[3] = p_trgovina;
						par[4] = p_godina;
						par[5] = p_status;
						par[6] = "Ka11p01_5";
						if (Autorizacija.K_Autorizacija(par)) {
							try {																			  
								par[6]=p_operater;
								Ka11p01_5.main(par);
								poruka.setForeground(Color.red);
								poruka.setText(Fun.Convert(""));
							}
							catch(Exception ep) {ep.printStackTrace();}
						} else {
							Fun.Greska(null);
						}
					}
				}
		);
		
		
		JB_trazi.addActionListener(
				new ActionListener(){
					public void actionPerformed(ActionEvent event){
						String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", "", ""};
						par[10] = p_operater;
						par[0] = p_poduzece;
						par[1] = p_nivo;
						par[2] = p_skladiste;
						par[3] = p_trgovina;
						par[4] = p_godina;
						par[5] = p_status;
						// After a successful authorization this handler only clears the status
						// line; it launches no sub-program.
						par[6] = "Ka11p01_6";
						if (Autorizacija.K_Autorizacija(par)) {
							try {
								poruka.setForeground(Color.red);
								poruka.setText(Fun.Convert(""));
							}
							catch(Exception ep) {ep.printStackTrace();}
						} else {
							Fun.Greska(null);
						}
					}
				}
		);
		
		
		
		
		
		JB_refres.addActionListener(
				new ActionListener(){
					public void actionPerformed(ActionEvent event){
						
						// Reloads rows from the database; none of the other handlers here call it
						// directly.
						pomrefresh();
						
					}
				}
		);
			
	

		JB_help.addActionListener(
	              new ActionListener(){
	                  public void actionPerformed(ActionEvent event){
	                	  
	        						// Builds the help file path; Fun.run receives it as a
	        						// one-element argument array.
	        						String[] ppp = { helpDirectory + "/" + w_prghelp+".pdf" };
	        						try {
	        							Fun.run(ppp);
	        						} catch (Exception e) {
	        							e.printStackTrace();
	        						}
	        					}
	        			 }
	);

		Ka11p01.poruka = new JLabel(" ");
		Ka11p01.poruka.setHorizontalAlignment(SwingConstants.CENTER);
		Ka11p01.poruka.setForeground(Color.red);
		Ka11p01.poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		

		JPanel p1=new JPanel();
		p1.add(Ka11p01.poruka,BorderLayout.CENTER);		


		JPanel p=new JPanel();
		p.add(JB_dodavanje,BorderLayout.CENTER);
		p.add(JB_ispravak,BorderLayout.CENTER);
		p.add(JB_brisi,BorderLayout.CENTER);
		p.add(JB_stampa,BorderLayout.CENTER);
		p.add(JB_trazi,BorderLayout.CENTER);
		p.add(JB_refres,BorderLayout.CENTER);
		p.add(JB_help,BorderLayout.CENTER);
		
		Container contentPane = getContentPane();
		// Adding jsp again moves it from CENTER to NORTH, because Swing removes a component from
		// its current parent before re-adding it. The message panel then takes CENTER and the
		// buttons SOUTH.
		contentPane.add(jsp,BorderLayout.NORTH);
		contentPane.add(p1,BorderLayout.CENTER);
		contentPane.add(p,BorderLayout.SOUTH);
		
		// An empty windowClosing handler adds no behaviour, leaving closing to the frame's default
		// close operation.
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			}
		});
	}


	/**
	 * Renders date values as dd.MM.yyyy, right-aligned, with null shown as an empty cell.
	 */
	static class DateRenderer extends DefaultTableCellRenderer {
		DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

		public DateRenderer() {
			super();
		}

		public void setValue(Object value) {
			// The formatter is set when the field is initialised, so this branch runs only if it
			// is later set to null. It then falls back to the locale's default date format.
			if (formatter == null) {
				formatter = DateFormat.getDateInstance();
				setHorizontalAlignment(SwingConstants.RIGHT);
			}
			setText((value == null) ? "" : formatter.format(value));
			setHorizontalAlignment(SwingConstants.RIGHT);
		}
	}

	/**
	 * Runs the group query and a matching count query on a connection from IniXml, then copies at
	 * most wbrojac rows into vectors of [nivo, nazgr]. The loop stops at whichever limit comes
	 * first: a count of 3 with 5 query rows yields 3 rows. Any exception is printed and null is
	 * returned instead of a vector.
	 */
	public static Vector getFileStats(String[] args) {

		try {
			con = IniXml.getConnection();
			
			String sql = "select t1.poduzece "+ 
			"  ,       t1.nivo "+  
			"   ,       t1.nazgr "+   
			"     from tprg_grupa t1 "+
			" where t1.poduzece = 9999 " +
			"order by 1,2" ;
			
			String sql_count = "select count(*) "+
			 " from tprg_grupa t1 "+ 
			 " where t1.poduzece = 9999";                 
			
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			
			// count 
			Statement stmt_count = con.createStatement();
			ResultSet rs1 = stmt_count.executeQuery(sql_count);
			// A count(*) query without grouping always returns exactly one row, so a single next()
			// positions on the result.
			rs1.next();
			wbrojac=rs1.getInt(1);  // count 
			rs1.close();
			stmt_count.close();
			
			Vector results = new Vector();
			Vector red = null;
			int i = 0;
			System.out.println(wbrojac);
			for (i = 0 ; i < wbrojac && rs.next(); i++) {
				 red = new Vector();
				red.add(rs.getString("nivo"));
				red.add(rs.getString("nazgr"));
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
	 * Rebuilds the table from the current static context. par mirrors the first seven slots main
	 * received, though getFileStats does not read it.
	 */
	public static void pomrefresh (){
		String[] par = {"", "", "", "", "", "", ""};
		
		par[0] = p_poduzece;
		par[1] = p_nivo;
		par[2] = p_skladiste;
		par[3] = p_trgovina;
		par[4] = p_godina;
		par[5] = p_status;
		par[6] = p_operater;
	
		Vector pom = Ka11p01.getFileStats(par);
		
		// Replacing the data vector and the model makes the table recreate its columns, so the
		// widths and the right-aligned renderer must be applied again below.
		_model.setDataVector(pom, vnames);
		jt.setModel(_model);

		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		jt.getColumnModel().getColumn(1).setPreferredWidth(500);

		DefaultTableCellRenderer renderer_right= new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(JLabel.RIGHT);
		TableColumn namecol = jt.getColumnModel().getColumn(0);
		namecol.setCellRenderer(renderer_right);
		
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert(" "));
	}
	
	/**
	 * Expects at least seven arguments. With fewer, these assignments throw
	 * ArrayIndexOutOfBoundsException outside the try block, before any window is shown.
	 */
	public static void main(String[] args) {
		p_poduzece=args[0];
		p_nivo=args[1];
		p_skladiste=args[2];
		p_trgovina=args[3];
		p_godina=args[4];
		p_status=args[5];
		p_operater=args[6];
		
		try {
			
			setDefaultLookAndFeelDecorated(true);
			try {
				// If loading settings fails, the error is only printed and startup continues with
				// whatever IniXml already holds.
				IniXml.IniXml();
			} catch (Exception ep) {
				ep.printStackTrace();
			}

			// Each setting is looked up with "mujo" as the fallback argument.
			helpDirectory = IniXml.opcije.get("helpDirectory", "mujo");
			databaseDirectory = IniXml.opcije.get("databaseDirectory", "mujo");
			pdfDirectory = IniXml.opcije.get("pdfDirectory", "mujo");
			acrobatpath = IniXml.opcije.get("acrobatpath", "mujo");

			// Connection opened before the frame is built; getFileStats fetches one again when the
			// constructor loads the rows.
			con = IniXml.getConnection();
			Ka11p01 tf = new Ka11p01(args);
			tf.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
				       }
			});	 
			tf.setVisible(true);

		}

		catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}

}
