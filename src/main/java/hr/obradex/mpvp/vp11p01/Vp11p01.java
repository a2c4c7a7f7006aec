/*
 * Shows, in a Swing window, the giro accounts stored in table tzirorac for the company given as
 * the first argument: code, description and account number in a three-column table. The
 * constructor takes seven positional arguments, loads settings through IniXml, opens one JDBC
 * connection kept in con and closed when the window closes, then fills the table through
 * getFileStats. The add, edit, delete and print buttons each fill a ten-slot parameter array and
 * check it with Autorizacija. On success they swap slot 6 from the program name to the operator
 * and hand control to Vp11p01_2, Vp11p01_3 or Vp11p01_5. pomrefresh re-runs the query and rebuilds
 * the table model.
 */
package hr.obradex.mpvp.vp11p01;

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
import java.sql.Statement;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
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

public class Vp11p01 extends MyJFrame{

	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf".
	 */
	public String w_prghelp="Vp11p01";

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
	
	/**
	 * Row count from the last count query in getFileStats; it caps how many result rows that
	 * method reads.
	 */
	public int wbrojac=0;
	protected JLabel poruka;
	
	public String sql_where="";
	
	/**
	 * The p_ fields hold args[0] to args[6] in this order and are copied into every parameter
	 * array the buttons build.
	 */
	public String p_poduzece="0";
    public String p_nivo="0";
	public String p_skladiste="0";
    public String p_trgovina="0";
    public String p_godina="0";
	public String p_status="0";
	public String p_operater=""; 
	
	/**
	 * Reference to this frame for the anonymous listeners, which pass it to the add and
	 * edit/delete programs.
	 */
	Vp11p01 f1;

    JTable jt;
   	Vector vnames;
	DefaultTableModel _model = new DefaultTableModel();
	
	/**
	 * Needs at least seven arguments; with fewer, the assignments below throw
	 * ArrayIndexOutOfBoundsException before any window is built, and main catches it.
	 */
	public Vp11p01(String[] args) {
		
		super.setTitle("\u017dirora\u010duni za poduze\u0107e");
		
		f1 = this;
		
	    p_poduzece=args[0];
	    p_nivo = args[1];
	    p_skladiste = args[2];
	    p_trgovina = args[3];
	    p_godina = args[4];
		p_status=args[5];
		p_operater=args[6];
 
		try {
			// A failure to load settings is only printed, and construction goes on with whatever
			// the lookups below return.
			hr.obradex.util.IniXml.IniXml();
		} catch(Exception ep) {
			ep.printStackTrace();
		}
		
	    helpDirectory=IniXml.opcije.get("helpDirectory","N/A");
	    databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
	    pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
	    acrobatpath=IniXml.opcije.get("acrobatpath","N/A");
	    dbDriver=IniXml.opcije.get("dbDriver","N/A");
	    dbUrl=IniXml.opcije.get("dbUrl","N/A");
	    dbUser=IniXml.opcije.get("dbUser","N/A");
	    dbPassword=IniXml.opcije.get("dbPassword","N/A");
	   
		// connect to the database
		try {
		    // Load database driver if not already loaded
		    String databaseDriverName = dbDriver;
		    // A failure to load the driver or connect is only printed and leaves con null;
		    // getFileStats then fails inside its own catch and returns null.
		    Class.forName(databaseDriverName).newInstance();
			con=DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		} catch (Exception sqle) {
		    sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		}
		
		addWindowListener(new WindowAdapter(){
			@Override
			public void windowClosing(WindowEvent e) {
				// close connection
				try {
					// Runs when the window is closing; if the connection never opened, the
					// resulting exception is caught and printed.
					con.close();
				} catch (Exception sqle) {
				    sqle.printStackTrace();
				    System.out.println(sqle.getMessage());
				}
			}
		});
		
        // window position and size
	    setLocation(110, 100);
	    setSize(650,530);
	    Fun.center(this);
		
		
	    // file table
	    Vector stats = getFileStats(args);
	    vnames=new Vector();
		vnames.add(Fun.Convert("\u0160if."));
		vnames.add(Fun.Convert("Opis"));
		vnames.add(Fun.Convert("\u017dirora\u010dun"));
	    // The table shares vnames; pomrefresh reuses the same header vector.
	    jt=new JTable(stats,vnames);
	    jt.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
	    jt.setColumnSelectionAllowed(false);
	    JScrollPane jsp=new JScrollPane(jt);
	    getContentPane().add(jsp,BorderLayout.CENTER);
	    getContentPane().setBounds(75,90,800,800);	        
	    Font pomfont = new Font("Dialog", Font.BOLD, 15);
	    jt.getTableHeader().setFont(pomfont);
	    // With AUTO_RESIZE_ALL_COLUMNS these widths act as proportions (1:4:4) rather than fixed
	    // sizes.
	    jt.getColumnModel().getColumn(0).setPreferredWidth(50);  
	    jt.getColumnModel().getColumn(1).setPreferredWidth(200);  
	    jt.getColumnModel().getColumn(2).setPreferredWidth(200);
	    // column 0 centered
	  	DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
	  	renderer_center.setHorizontalAlignment( SwingConstants.CENTER );
	  	TableColumn namecol = jt.getColumnModel().getColumn(0);
	  	namecol.setCellRenderer(renderer_center);
	    
	    // buttons and operations
	    JButton JB_dodavanje = new JButton("Dodavanje");
	    JB_dodavanje.setMnemonic(KeyEvent.VK_D);
	    JButton JB_ispravak  = new JButton("Ispravak");
	    JB_ispravak.setMnemonic(KeyEvent.VK_I);
	    JButton JB_brisi     = new JButton("Brisanje");
	    JB_brisi.setMnemonic(KeyEvent.VK_B);	 	    
	    JButton JB_stampa     = new JButton(Fun.Convert("[tampa"));
	    JB_stampa.setMnemonic(KeyEvent.VK_P);	 	    
	    JButton JB_help      = new JButton(Fun.Convert("Pomo}"));
	    
	    // Dodavanje
	    JB_dodavanje.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent A) 
		    {
			 // Slots 0 to 5 carry the context, and slot 6 first names the program for the
			 // permission check. Add leaves slots 7 to 9 empty because it needs no selected
			 // account.
			 String [] par={"","","","","","","","","",""};
			 par[0]=p_poduzece;			 
			 par[1]=p_nivo;
			 par[2]=p_skladiste;
			 par[3]=p_trgovina;
			 par[4]=p_godina;
			 par[5]=p_status;
			 par[6]="Vp11p01_1";
			 
	    	 // The try block is the whole body of this if, so the else pairs with the
	    	 // authorization check, not with the try.
	    	 if(Autorizacija.Autorizacija(par))
				try {
				 par[6]=p_operater;
				 Vp11p01_2.main(par,f1);
				 // Clears any earlier message such as a select-a-row warning once the child
				 // program has been started.
				 poruka.setForeground(Color.red);
				 poruka.setText(Fun.Convert(""));
				} catch(Exception ep) {
				   ep.printStackTrace();
				}
			else
				Fun.ErrDialog(null,"Niste autorizirani da pristupite programu");   					
		
		    }   	
		});

		// Ispravak
	    JB_ispravak.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent A) 
		    {
		    	// getSelectedRow returns -1 when no row is selected; that case shows a message
		    	// instead of opening the editor.
		    	int yk = (int) jt.getSelectedRow(); 
				 String [] par={"","","","","","","","","",""};
				 par[0]=p_poduzece;			 
				 par[1]=p_nivo;
				 par[2]=p_skladiste;
				 par[3]=p_trgovina;
				 par[4]=p_godina;
				 par[5]=p_status;
				 par[6]="Vp11p01_2";
	    	    	 if(Autorizacija.Autorizacija(par))
		    		try {
		    			if (yk>-1) {
		  				 par[6]=p_operater;
		  				 // Column 0 holds sifziro, the account code that tells the edit program
		  				 // which record to load.
		  				 par[7]=jt.getValueAt(yk,0).toString();
				    	 Vp11p01_2.main(par,f1);
						 poruka.setForeground(Color.red);
						 poruka.setText(Fun.Convert(""));
						}
		    			else {
							 poruka.setForeground(Color.red);
							 poruka.setText(Fun.Convert("Selektiraj ra\u010dun za ispravak"));
		    			     }
		    		} catch(Exception ep) {
		    		   ep.printStackTrace();
		    		}
		    	else
		    	    Fun.ErrDialog(null,"Niste autorizirani da pristupite programu");   					
		    
		    }
		});

		// Brisi
	    JB_brisi.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent A) 
		    {
		    	// Same flow as edit, but the selected code goes to the delete program Vp11p01_3.
		    	int yk = (int) jt.getSelectedRow(); 
				 String [] par={"","","","","","","","","",""};
				 par[0]=p_poduzece;			 
				 par[1]=p_nivo;
				 par[2]=p_skladiste;
				 par[3]=p_trgovina;
				 par[4]=p_godina;
				 par[5]=p_status;
				 par[6]="Vp11p01_3";
	    	    	 if(Autorizacija.Autorizacija(par))
		    		try {
		    			if (yk>-1) {
		  				 par[6]=p_operater;
		  				 // The account code from column 0 of the selected row identifies the
		  				 // record to delete.
		  				 par[7]=jt.getValueAt(yk,0).toString();
				    	 Vp11p01_3.main(par,f1);
						 poruka.setForeground(Color.red);
						 poruka.setText(Fun.Convert(""));
						}
		    			else {
							 poruka.setForeground(Color.red);
							 poruka.setText(Fun.Convert("Selektiraj ra\bdun za brisanje"));
		    			     }
		    		} catch(Exception ep) {
		    		   ep.printStackTrace();
		    		}
		    	else
		    	    Fun.ErrDialog(null,"Niste autorizirani da pristupite programu");   					
		
		    }   	
		});
		
		// Stampa
	    JB_stampa.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent A) 
		    {
		    	 String [] par={"","","","","","","","","",""};
				 par[0]=p_poduzece;			 
				 par[1]=p_nivo;
				 par[2]=p_skladiste;
				 par[3]=p_trgovina;
				 par[4]=p_godina;
				 par[5]=p_status;
				 par[6]="Vp11p01_5";
	    	    	 if(Autorizacija.Autorizacija(par))
		    		try 
		    		{
		    		 par[6]=p_operater;
		    		 // Unlike add, edit and delete, print receives only the parameter array and no
		    		 // reference to this frame.
		    		 new Vp11p01_5();
		    		 Vp11p01_5.main(par);
					 poruka.setForeground(Color.red);
					 poruka.setText(Fun.Convert(""));
		    		} catch(Exception ep) 
		    		{
		    		 ep.printStackTrace();
		    		}
		    	else
		    	    Fun.ErrDialog(null,"Niste autorizirani da pristupite programu");   					
		    }
		});
		
		// Help
	    JB_help.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent A) 
		    {
	    	     // Builds the path to the help PDF and hands it to Fun.run; any failure is only
	    	     // printed.
	    	     String [] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
	    	     try { Fun.run(ppp); } catch (Exception e) {e.printStackTrace();}
		    }
		});
		
	    //message field
		poruka=new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
	    poruka.setForeground(Color.red);
	    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
	    // A JPanel uses FlowLayout by default, so the BorderLayout constraints passed to add have
	    // no effect and components line up in the order they are added.
	    JPanel p1=new JPanel();
	    p1.add(poruka,BorderLayout.CENTER);
	    // buttons
	    JPanel p=new JPanel();
	    p.add(JB_dodavanje,BorderLayout.CENTER);
	    p.add(JB_ispravak, BorderLayout.CENTER);
	    p.add(JB_brisi   , BorderLayout.CENTER);
	    p.add(JB_stampa  , BorderLayout.CENTER);
	    p.add(JB_help, BorderLayout.CENTER);
	    
	    Container contentPane=getContentPane();
	    // Adding jsp again moves it from CENTER to NORTH, so the final layout is table on top,
	    // message in the middle and buttons at the bottom.
	    contentPane.add(jsp,BorderLayout.NORTH);
	    contentPane.add(p1,BorderLayout.CENTER);
	    contentPane.add(p,BorderLayout.SOUTH);
	    
		addWindowListener(new WindowAdapter(){
			@Override
			public void windowClosing(WindowEvent e) {
			}
		});
	}
	
	/**
	 * Renders date cells as day.month.year, right-aligned; a null value shows as empty text.
	 */
	static class DateRenderer extends DefaultTableCellRenderer {
		DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

		public DateRenderer() {
			super();
		}

		@Override
		public void setValue(Object value) {
			if (formatter == null) {
				formatter = DateFormat.getDateInstance();
				setHorizontalAlignment(SwingConstants.RIGHT);
			}
			setText((value == null) ? "" : formatter.format(value));
			setHorizontalAlignment(SwingConstants.RIGHT);
		}
	}

	/**
	 * Only args[0], trimmed, is used, as the company key. A count query first sets wbrojac, then
	 * the ordered select is read for at most that many rows. Each row is a Vector of three strings
	 * in header order. Any exception is printed and null is returned.
	 */
	public Vector getFileStats(String[] args)
	{
		try {
			String sql =" select "+
					"        t1.sifziro "+
					"        ,t1.opis    "+
					"        ,t1.zirorac     "+
					" from tzirorac  t1  "+
					"     where t1.poduzece = ? "+
					" order by 1,2";

			String sql_count =" select count(*)    from tzirorac t1  " + 
					" where t1.poduzece = ? ";

			
			
 		     PreparedStatement stmt_read=con.prepareStatement(sql);
 		     stmt_read.setString(1, args[0].trim());
 		     ResultSet rs=stmt_read.executeQuery();
 		     
		     PreparedStatement stmt_count=con.prepareStatement(sql_count);
		     stmt_count.setString(1, args[0].trim());
		     ResultSet rs1=stmt_count.executeQuery();
		  		     
		     // number of accounts for the company
			 rs1.next();
			 wbrojac=rs1.getInt(1);
			 rs1.close();
			 stmt_count.close();
						
			Vector results=new Vector();
			Vector red=null;
			int i=0;
			int oznaka=0;
			// Stops early if the select yields fewer rows than counted; for example, with a count
			// of 3 and only 2 rows, the loop breaks at i=2 and returns 2 rows.
			for(;i<wbrojac;i++) {
				if (!rs.next()) 
					break;
					red=new Vector();
					red.add(rs.getString("sifziro"));
					red.add(rs.getString("opis"));
					red.add(rs.getString("zirorac"));
				results.add(red);
			}
			rs.close ();
			stmt_read.close();
			return results;
	    }
	    catch (Exception sqle) {
		    sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		    return null;
		}
    }

	// reload table data
	public void pomrefresh(){
		// Only par[0] matters to getFileStats; the other six slots just mirror the constructor
		// arguments.
		String [] par={"","","","","","",""};
		par[0]=p_poduzece;
        par[1]=p_nivo;
		par[2]=p_skladiste;
        par[3]=p_trgovina;
        par[4]=p_godina;
		par[5]=p_status;
		par[6]=p_operater;
        
        Vector pom=getFileStats(par);
        // _model belongs to this frame, so each frame keeps its own data.
        _model.setDataVector(pom,vnames);
        // setModel rebuilds the table's columns from the new model, which drops the earlier widths
        // and the centred renderer, so both are applied again below.
        jt.setModel(_model);
        jt.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        jt.getColumnModel().getColumn(0).setPreferredWidth(50);  
        jt.getColumnModel().getColumn(1).setPreferredWidth(200);  
        jt.getColumnModel().getColumn(2).setPreferredWidth(200);
	    // column 0 centered
	  	DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
	  	renderer_center.setHorizontalAlignment( SwingConstants.CENTER );
	  	TableColumn namecol = jt.getColumnModel().getColumn(0);
	  	namecol.setCellRenderer(renderer_center);
        poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert(""));
	}
	
	/**
	 * Builds and shows the frame; any exception from the constructor is printed instead of ending
	 * the program with a stack trace.
	 */
	public static void main(String[] args) 
	{
		try
		{
		Vp11p01 tf = new Vp11p01(args);
		tf.setVisible(true);
		} catch(Exception e){e.printStackTrace(); System.out.println("Error in main"); }
		
	}

}
