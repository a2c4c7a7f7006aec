/*
 * Shows a Swing window that lists the rows of the k_tauthor table, one operator per row, with
 * buttons for add, edit, delete, print, refresh and help. The constructor copies seven start-up
 * arguments into the w_ fields, reads directory options and a connection from IniXml, fills the
 * table from getFileStats, and wires each button. The add, edit, delete and print handlers each
 * build the same fourteen-slot parameter array and put the target screen's name in slot 6 for
 * Autorizacija.K_Autorizacija. Only when that check passes do they call the screen's main with
 * this frame, and edit and delete also pass the selected row's first two cells. ka02p01_refres
 * rebuilds the model from getFileStats and then sets column widths and renderers again.
 */
package hr.obradex.kasatrg.ka02p01;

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

public class Ka02p01 extends MyJFrame {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Base name of the help PDF that the help button opens under helpDirectory.
	 */
	public String w_prghelp = "Ka02p01"; // pomoc ...
	 public String helpDirectory="";
	 public String databaseDirectory="";
	 public String sNameOfPdf="";
	 public String acrobatpath="";
	 public String pdfDirectory="";
	 public String dbDriver="";
	 public String dbUrl="";
	 public String dbUser="";
	 public String dbPassword="";
	 /**
	  * Connection taken from IniXml; getFileStats reassigns it on every load.
	  */
	 public Connection con;
	
	/**
	 * Row count from the last count query; it bounds the read loop in getFileStats.
	 */
	public int wbrojac=0;
	/**
	 * Status line under the table; handlers set red text in it to ask for a selection, or reset it
	 * after opening a screen.
	 */
	protected JLabel poruka;
	/**
	 * Context from constructor arguments 0 to 5, copied into slots 0 to 5 of every parameter
	 * array.
	 */
	public String  w_poduzece="0", w_nivo="0", w_skladiste="0", w_trgovina="0", w_godina="0", w_status="0";
	/**
	 * Argument 6; it goes in slot 10 for the authorization check and in slot 6 once the check
	 * passes.
	 */
	public String w_operater="";
	   
	
	/**
	 * This frame, passed as the owner to child screens; inside the anonymous listeners plain this
	 * would be the listener.
	 */
	Ka02p01 f1;
	public JTable jt;
	/**
	 * Model installed by ka02p01_refres; until the first refresh the table uses the model JTable
	 * builds from its constructor vectors.
	 */
	public DefaultTableModel _model = new DefaultTableModel();
	/**
	 * Eight column headers, in the order getFileStats fills each row; used by the first table and
	 * by every refresh.
	 */
	public Vector  vnames;
	/**
	 * args must hold at least seven entries, or an ArrayIndexOutOfBoundsException is thrown before
	 * the window is built.
	 */
	public Ka02p01(String[] args) {
		super();
		setTitle(Fun.Convert("Odr`avanje operatera za blagajne"));
		f1=this;
		setLocation(110,100);
		setSize(800,530);
		w_poduzece=args[0];
		w_nivo=args[1];
		w_skladiste=args[2];
		w_trgovina=args[3];
		w_godina=args[4];
		w_status=args[5];
		w_operater=args[6];
		 // If reading the settings fails, the trace is printed and the lookups below still run
		 // against IniXml.opcije.
		 try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		 // The second argument is the fallback returned when the key is absent.
		 helpDirectory=IniXml.opcije.get("helpDirectory", "mujo");
		 
		 databaseDirectory=IniXml.opcije.get("databaseDirectory", "mujo");
		 pdfDirectory=IniXml.opcije.get("pdfDirectory", "mujo");
		 acrobatpath=IniXml.opcije.get("acrobatpath", "mujo");
		 con = IniXml.getConnection();

		// Registers an empty closing handler, so closing does no extra work here.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			}
		});
		// Rows are loaded before the table is built, so the grid opens already filled.
		Vector stats = getFileStats();
	    vnames = new Vector();
	    vnames.add(Fun.Convert("Poduze}e"));
	    vnames.add("Korisnik");
	    vnames.add("Lozinka ");
	    vnames.add("Ime korisnika");
	    vnames.add("Nivo");
	    vnames.add("Bri\u0161i");
	    vnames.add(Fun.Convert("\u0160alji"));
	    vnames.add("OIB");

	    
	    jt = new JTable(stats,vnames); 
	    // With autoresize off the preferred widths below hold, and the scroll pane shows a
	    // horizontal bar when the columns are wider than the view.
	    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF); 
	    jt.setColumnSelectionAllowed(false);
	    JScrollPane jsp = new JScrollPane(jt); 
	    getContentPane().add(jsp,"Center");
	    getContentPane().setBounds(75,90,800,800);
	    
	  
	   
	    Font  pomfont=new Font("Dialog",Font.BOLD,15);
	    jt.getTableHeader().setFont(pomfont);
	    // Pixel widths for the eight columns in vnames order; ka02p01_refres sets the same values.
	    jt.getColumnModel().getColumn(0).setPreferredWidth(80);
	    jt.getColumnModel().getColumn(1).setPreferredWidth(150);
	    jt.getColumnModel().getColumn(2).setPreferredWidth(150);
	    jt.getColumnModel().getColumn(3).setPreferredWidth(150);
	    jt.getColumnModel().getColumn(4).setPreferredWidth(50);
	    jt.getColumnModel().getColumn(5).setPreferredWidth(58);
	    jt.getColumnModel().getColumn(6).setPreferredWidth(58);
	    jt.getColumnModel().getColumn(7).setPreferredWidth(120);
	    
	    TableColumn namecol = jt.getColumnModel().getColumn(0);
	    // One right-aligned renderer is shared by columns 0, 4, 5 and 6.
	    DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
	    renderer.setHorizontalAlignment( SwingConstants.RIGHT);
	    namecol.setCellRenderer(renderer);
	    
	    TableColumn namecol1 = jt.getColumnModel().getColumn(4);
	    namecol1.setCellRenderer(renderer);
	    
	    
	    TableColumn namecol2 = jt.getColumnModel().getColumn(5);
	    namecol2.setCellRenderer(renderer);
	    TableColumn namecol3 = jt.getColumnModel().getColumn(6);
	    namecol3.setCellRenderer(renderer);
	    
	 
	    JButton JB_dodavanje = new JButton("Dodavanje");
		JB_dodavanje.setMnemonic(KeyEvent.VK_D);
	    JButton JB_ispravak= new JButton("Ispravak");
	    JB_ispravak.setMnemonic(KeyEvent.VK_I);
	    JButton JB_brisi = new JButton("Brisanje");
	    JB_brisi.setMnemonic(KeyEvent.VK_B);
	    JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
	    JB_stampa.setMnemonic(KeyEvent.VK_P);
	    JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
	    JB_refres.setMnemonic(KeyEvent.VK_O);
	    JButton JB_help = new JButton(Fun.Convert("Pomo}"));
	    JB_help.setMnemonic(KeyEvent.VK_H);

	    JB_dodavanje.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) 
			{
			  	// Slots 0 to 5 hold the context, slot 6 the screen name during the check, and slot
			  	// 10 the operator; the rest stay empty when adding.
			  	String par[]={"","","","","","","","","","","","","",""};  
			  	par[10] = w_operater;
			  	par[0] = w_poduzece;
			  	par[1] = w_nivo;
			  	par[2] = w_skladiste;
			  	par[3] = w_trgovina;
			  	par[4] = w_godina;
			  	par[5] = w_status;	
			  	par[6] = "Ka02p01_1"; 
				// Slot 6 is overwritten with the operator only after approval, so the check sees
				// the screen name and the opened screen sees the operator.
				if (Autorizacija.K_Autorizacija(par))
				{   
					try {
						par[6] = w_operater;
						Ka02p01_1.main(par, f1);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));
				    
					} catch (Exception ep) {
						ep.printStackTrace();
					}
		    	}
		    	else
		    		Fun.ErrDialog(null,"Niste autorizirani!");
			}
	    });
	    
	    JB_ispravak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) 
			{
				// The selection is read before the check; -1 means no row is selected, and that
				// case is reported only after authorization succeeds.
				int  yk = jt.getSelectedRow();
			  	String par[]={"","","","","","","","","","","","","",""};  
			  	par[10] = w_operater;
			  	par[0] = w_poduzece;
			  	par[1] = w_nivo;
			  	par[2] = w_skladiste;
			  	par[3] = w_trgovina;
			  	par[4] = w_godina;
			  	par[5] = w_status;
			  	par[6] = "Ka02p01_2"; 
				if (Autorizacija.K_Autorizacija(par))
				{   
					try {
						if (yk>-1)
						{
							par[6] = w_operater;
							// Slots 7 and 8 carry the first two cells of the selected row, which
							// identify the operator for the edit screen.
							par[7] = jt.getValueAt(yk, 0).toString();
							par[8] = jt.getValueAt(yk, 1).toString();
							Ka02p01_2.main(par, f1);
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));
						}
						else
						{
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Selektiraj operatera za ispravak"));
						}
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				}
		    	else
		    		Fun.ErrDialog(null,"Niste autorizirani!");
			}
	    });
	    
	    JB_brisi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) 
			{
				// As in editing, -1 leads to a prompt in poruka rather than opening the delete
				// screen.
				int  yk = jt.getSelectedRow();
			  	String par[]={"","","","","","","","","","","","","",""};
			  	par[10] = w_operater;
			  	par[0] = w_poduzece;
			  	par[1] = w_nivo;
			  	par[2] = w_skladiste;
			  	par[3] = w_trgovina;
			  	par[4] = w_godina;
			  	par[5] = w_status;
			  	par[6] = "Ka02p01_3"; 
				if (Autorizacija.K_Autorizacija(par))
				{   
					try {
						if (yk>-1)
						{
							par[6] = w_operater;
							// The same two cells identify the row for the delete screen.
							par[7] = jt.getValueAt(yk, 0).toString();
							par[8] = jt.getValueAt(yk, 1).toString();
							Ka02p01_3.main(par, f1);
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));
						}
						else
						{
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Selektiraj operatera za brisanje"));
						}
				    
					} catch (Exception ep) {
						ep.printStackTrace();
					}
		    	}
		    	else
		    		Fun.ErrDialog(null,"Niste autorizirani!");
			}
	    });
	    
	    JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) 
			{
			  	String par[]={"","","","","","","","","","","","","",""};  
			  	par[10] = w_operater;
			  	par[0] = w_poduzece;
			  	par[1] = w_nivo;
			  	par[2] = w_skladiste;
			  	par[3] = w_trgovina;
			  	par[4] = w_godina;
			  	par[5] = w_status;	
			  	par[6] = "Ka02p01_4"; 
				if (Autorizacija.K_Autorizacija(par))
				{   
					try {
						// Slot 6 is not replaced here, so the print screen receives its own name
						// there rather than the operator.
						Ka02p01_4.main(par, f1);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));
				    
					} catch (Exception ep) {
						ep.printStackTrace();
					}
		    	}
		    	else
		    		Fun.ErrDialog(null,"Niste autorizirani!");
			}
	    });
	    
	    
	    
	    JB_refres.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) 
			{
				// Reloads the table from the database, for example after a child screen has
				// changed rows.
				ka02p01_refres();
			}
	    });
	    
	    JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) 
			{
				 // For example, with helpDirectory "/h" the array holds "/h/Ka02p01.pdf", which is
				 // passed to Fun.run.
				 String [] ppp={helpDirectory+"/"+w_prghelp+".pdf"};
	    		 try {
					Fun.run( ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}	
				
			}
	    });
	    
	   
	    // poruka is created after the listeners are attached, but they only run once the frame is
	    // shown, so it is set by then.
	    poruka = new JLabel(" ");  
	    poruka.setHorizontalAlignment(SwingConstants.CENTER);
	    poruka.setForeground(Color.red);
	    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		JPanel p1=new JPanel();
		// JPanel defaults to FlowLayout, which ignores the BorderLayout constraint, so the
		// components sit left to right.
		p1.add(poruka,BorderLayout.CENTER);
	    JPanel p=new JPanel();
	    p.add(JB_dodavanje,BorderLayout.CENTER); 
	    p.add(JB_ispravak,BorderLayout.CENTER); 
	    p.add(JB_brisi,BorderLayout.CENTER); 
	    p.add(JB_stampa,BorderLayout.CENTER); 
	    p.add(JB_refres,BorderLayout.CENTER); 
	    p.add(JB_help,BorderLayout.CENTER);
	    
	    Container contentPane = getContentPane();
	    // Adding the scroll pane again removes it from its earlier CENTER slot and places it at
	    // NORTH, which leaves CENTER for the message panel.
	    contentPane.add(jsp, BorderLayout.NORTH);
	    contentPane.add(p1, BorderLayout.CENTER);
	    contentPane.add(p, BorderLayout.SOUTH);
		Fun.center(this);
	}
	
	/**
	 * Runs a count query and an ordered select over k_tauthor and returns one eight-entry Vector
	 * per row; on any exception it prints the error and returns null.
	 */
	public Vector getFileStats()
	{
		try
		{


			con = IniXml.getConnection(); 

			// Company ascending, then store and warehouse descending, then user name.
			String sql="select * from k_tauthor order by poduzece, trgovina desc ,skladiste desc , kor_ime ";
			String sql_count="select count(*) from k_tauthor";
			
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			Statement stmt_count = con.createStatement();
			ResultSet rs1 = stmt_count.executeQuery(sql_count);
			rs1.next();
			wbrojac=rs1.getInt(1);
			rs1.close();
			stmt_count.close();
			
			Vector results = new Vector();
			Vector red=null;
			int i=0;
			System.out.println(wbrojac);
			// The loop ends after wbrojac rows or when the result set runs out, whichever comes
			// first; for example, a count of 5 with only 3 rows gives 3 rows, and i is set to
			// wbrojac to exit. Rows added after the count beyond that number are not read.
			for ( i=0; i<wbrojac;  )
			{
				if(rs.next()) 
				{
					red = new Vector();
					red.add(rs.getString(1));
					red.add(rs.getString(2));
					// lozinka se ne prikazuje
					red.add("***************");
					red.add(rs.getString(4));
					red.add(rs.getString(5));
					// Result columns 7 and 6 are taken in swapped order, so table column 5 shows
					// column 7 and table column 6 shows column 6.
					red.add(rs.getString(7));
					red.add(rs.getString(6));
					// oib is read by column name through Fun.myGetString rather than by position.
					red.add(Fun.myGetString(rs,"oib"));
					i++;
					results.add(red);
				}
				else
					i=wbrojac;
			}
			rs.close();
			stmt_read.close();
			return results;
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
	    return null;
	    }	
	}
	
	public void ka02p01_refres()
	{
		Vector pom = getFileStats();
		// setDataVector replaces both rows and headers, and the table then rebuilds its columns,
		// so widths and renderers are set again below.
		_model.setDataVector(pom, vnames);
		jt.setModel(_model);
	    jt.getColumnModel().getColumn(0).setPreferredWidth(80);
	    jt.getColumnModel().getColumn(1).setPreferredWidth(150);
	    jt.getColumnModel().getColumn(2).setPreferredWidth(150);
	    jt.getColumnModel().getColumn(3).setPreferredWidth(150);
	    jt.getColumnModel().getColumn(4).setPreferredWidth(50);
	    jt.getColumnModel().getColumn(5).setPreferredWidth(58);
	    jt.getColumnModel().getColumn(6).setPreferredWidth(58);
	    jt.getColumnModel().getColumn(7).setPreferredWidth(120);
	    TableColumn namecol = jt.getColumnModel().getColumn(0);
	    DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
	    renderer.setHorizontalAlignment( SwingConstants.RIGHT);
	    namecol.setCellRenderer(renderer);
	    
	    TableColumn namecol1 = jt.getColumnModel().getColumn(4);
	    namecol1.setCellRenderer(renderer);
	    
	    
	    TableColumn namecol2 = jt.getColumnModel().getColumn(5);
	    namecol2.setCellRenderer(renderer);
	    TableColumn namecol3 = jt.getColumnModel().getColumn(6);
	    namecol3.setCellRenderer(renderer);
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert(""));
	}
	

		/**
		 * Builds the frame from the command-line arguments and shows it; any exception during
		 * construction is printed.
		 */
		public static void main(String[] args) {
			try {
				
				
				Ka02p01 tf=new Ka02p01(args);
				tf.setVisible(true);
			} catch (Exception e) {
			  e.printStackTrace();
				System.out.println("Error in main");
			}			
		}
	  
}
