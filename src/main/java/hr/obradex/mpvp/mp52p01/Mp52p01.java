/*
 * Shows a Swing window listing the tuserprop rows of the operating-system user running the
 * program, and starts separate programs to add, edit or delete them. main stores seven positional
 * arguments in static fields, reads options through IniXml and opens the shared static JDBC
 * connection before it builds the frame, because the constructor queries through that connection.
 * Each action button first passes the six context values plus a program name to Autorizacija, and
 * acts only on approval. Refresh reloads the rows into a shared table model, and closing the
 * window closes the connection.
 */
package hr.obradex.mpvp.mp52p01;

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

public class Mp52p01 extends MyJFrame {
	/**
	 * Base name of the help file: the help button opens helpDirectory/Mp52p01.pdf.
	 */
	public static String          w_prghelp       = "Mp52p01";
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf="";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";

	/**
	 * Single connection used by every query here; main opens it before the frame exists and its
	 * window-closing listener closes it.
	 */
	public static Connection con;
	/**
	 * Row count from the last count query; getFileStats uses it as the upper bound on rows read.
	 */
	public static int wbrojac = 0;
	/**
	 * Status line under the table; handlers write red text here and clear it after a launch.
	 */
	protected static JLabel  poruka;

	public static String sql_where = "";

	/**
	 * Filled from main's args[0] to args[6]; every handler forwards the first six in this same
	 * slot order 0 to 5.
	 */
	public static String p_poduzece = "0";
	public static String p_nivo = "0";
	public static String p_skladiste = "0";
	public static String p_trgovina ="0";
	public static String p_godina ="0";
	public static String p_status ="0";
	public static String p_operater ="";
	
	JFrame f1;
	static JTable jt;
	static Vector vnames;
	/**
	 * Shared model filled by pomrefresh; the constructor's table starts on its own model, and the
	 * first refresh switches the table over to this one.
	 */
	static DefaultTableModel _model = new DefaultTableModel();

	/**
	 * Needs con already open, since getFileStats runs while the initial rows are built.
	 */
	public Mp52p01(String[] args) {
		
	    super.setTitle( Fun.Convert("Odr`avanje user property"));
		setSize(800,530);
		Fun.center(this);
		addWindowListener(new WindowAdapter() {
		    public void windowClosing(WindowEvent e) {
		    }
		  });
		Vector stats;
		stats = getFileStats(args);
		vnames = new Vector();
		vnames.add(Fun.Convert("Oper"));
		vnames.add(Fun.Convert("Program"));
		vnames.add(Fun.Convert("Id"));
		vnames.add(Fun.Convert("Vrijednost"));
		jt = new JTable(stats,vnames);
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);
		JScrollPane jsp = new JScrollPane(jt);
	    getContentPane().add(jsp,"Center");
		getContentPane().setBounds(75,90,800,800);
		
		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);
		// Widths are in pixels and stay fixed because auto-resize is off; 120+120+160+387 = 787,
		// just under the 800-pixel frame width.
		jt.getColumnModel().getColumn(0).setPreferredWidth(120);
		jt.getColumnModel().getColumn(1).setPreferredWidth(120);
		jt.getColumnModel().getColumn(2).setPreferredWidth(160);
		jt.getColumnModel().getColumn(3).setPreferredWidth(387);
		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
		renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
		// Only the login-name column gets the centered renderer; the other columns keep the
		// default one.
		javax.swing.table.TableColumn namecol = jt.getColumnModel().getColumn(0);
		namecol.setCellRenderer(renderer_center);
   	
    		 
        // Each mnemonic lets Alt plus its letter press the button.
        final JButton JB_dodavanje = new JButton( "Dodavanje");
        JB_dodavanje.setMnemonic(KeyEvent.VK_D); 
        final JButton JB_ispravak = new JButton( "Ispravak");
        JB_ispravak.setMnemonic(KeyEvent.VK_I); 
        final JButton JB_brisi = new JButton( "Brisanje");
        JB_brisi.setMnemonic(KeyEvent.VK_B); 
        final JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
        JB_stampa.setMnemonic(KeyEvent.VK_P); 
        final JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
        JB_trazi.setMnemonic(KeyEvent.VK_T); 
        final JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
        JB_refres.setMnemonic(KeyEvent.VK_O); 
        final JButton JB_help = new JButton(Fun.Convert("Pomo}"));
        JB_help.setMnemonic(KeyEvent.VK_H); 
        
        // Slot 6 carries the program name Mp52p01_1 for the authorization check; on approval it is
        // overwritten with the operator before Mp52p01_1.main runs, so the called program gets the
        // operator there. A refusal is reported through Fun.Greska with f1 as parent.
        JB_dodavanje.addActionListener(new ActionListener() {
  		  public void actionPerformed(ActionEvent A) {
  			  
  		  String[] par = {"","","","","","",""};
  		  par[0] = p_poduzece;
  		  par[1] = p_nivo;
  		  par[2] = p_skladiste;
  		  par[3] = p_trgovina;
  		  par[4] = p_godina;
  		  par[5] = p_status;
  		  par[6] = "Mp52p01_1";			// program. kojem pristupa
		
  		  
  		  if (Autorizacija.Autorizacija(par)) {
  			try {
  				par[6] = p_operater;		
  		    	Mp52p01_1.main(par);
  		    	poruka.setForeground(Color.red);
  		    	poruka.setText(Fun.Convert(""));
  		        }
  			  catch (Exception ep) {
  					ep.printStackTrace();
  			  }	
  			  
  		  } else {
  			Fun.Greska(f1);
  		  }
  		  }
      	});
        
        JB_ispravak.addActionListener(new ActionListener() {
        	  public void actionPerformed(ActionEvent A) {
                // getSelectedRow gives -1 when nothing is selected; it is tested only after
                // authorization, so a refused user gets the Fun.Greska report even with no row
                // selected.
                int yk = jt.getSelectedRow();
        		    
        		  // Two slots more than the add handler, for the row key filled in below.
        		  String[] par = {"","","","","","","","",""};
        		  par[0] = p_poduzece;
        		  par[1] = p_nivo;
        		  par[2] = p_skladiste;
        		  par[3] = p_trgovina;
        		  par[4] = p_godina;
        		  par[5] = p_status;
        		  par[6] = "Mp52p01_2";			// program. kojem pristupa

        		  
        		  if (Autorizacija.Autorizacija(par)) {
        				try {
        					if (yk > -1)
        					{
        						par[6] = p_operater;		
        						// Columns 1 and 2 (program and id) together with the login name
        						// identify the property passed to Mp52p01_2 in slots 7 and 8.
        						par[7] = jt.getValueAt(yk, 1).toString();
        						par[8] = jt.getValueAt(yk, 2).toString();
        				    	Mp52p01_2.main(par);
        						poruka.setForeground(Color.red);
        					  	poruka.setText(Fun.Convert(""));
        					} 
        					else {
            					poruka.setForeground(Color.red);
              					poruka.setText(Fun.Convert("Selektiraj property za ispravak"));
        					}
        		    	
        		        }
        			  catch (Exception ep) {
        					ep.printStackTrace();
        			  }	
        			  
        		  } else {
        			Fun.Greska(f1);
        		  }
        		 }
        		 });
        
        JB_brisi.addActionListener(new ActionListener() {
  		  public void actionPerformed(ActionEvent A) {
  			int yk = jt.getSelectedRow(); 
  		  // Ten slots, though only 0 to 8 are filled; slot 9 stays an empty string.
  		  String[] par = {"","","","","","","","","",""};
  		  par[0] = p_poduzece;
  		  par[1] = p_nivo;
  		  par[2] = p_skladiste;
  		  par[3] = p_trgovina;
  		  par[4] = p_godina;
  		  par[5] = p_status;
  		  par[6] = "Mp52p01_3";			// program. kojem pristupa

  		  // Same order as the edit handler: authorize against Mp52p01_3, then require a selected
  		  // row, then pass its program and id from view columns 1 and 2.
  		  if (Autorizacija.Autorizacija(par)) {
  			try {
				if (yk > -1)
				{
					par[6] = p_operater;		
					par[7] = jt.getValueAt(yk, 1).toString();
					par[8] = jt.getValueAt(yk, 2).toString();
			    	Mp52p01_3.main(par);
					poruka.setForeground(Color.red);
				  	poruka.setText(Fun.Convert(""));
  		        }
				else {
					poruka.setForeground(Color.red);
				  	poruka.setText(Fun.Convert("Selektiraj property za brisanje"));
				}
  		        }
  			  catch (Exception ep) {
  					ep.printStackTrace();
  			  }	
  			  
  		  } else {
  			Fun.Greska(f1);
  		  }
  		  }
      	});
        
        
      // Authorization here uses the program name Mp52p01_4; on approval slot 6 becomes the
      // operator and the status line is cleared.
      JB_stampa.addActionListener(new ActionListener() {
  		  public void actionPerformed(ActionEvent A) {
  			  
  		  String[] par = {"","","","","","","","","",""};
  		  par[0] = p_poduzece;
  		  par[1] = p_nivo;
  		  par[2] = p_skladiste;
  		  par[3] = p_trgovina;
  		  par[4] = p_godina;
  		  par[5] = p_status;
  		  par[6] = "Mp52p01_4";			// program. kojem pristupa
		
  		  
  		  if (Autorizacija.Autorizacija(par)) {
  			try {
  				par[6] = p_operater;		
  		    	poruka.setForeground(Color.red);
  		    	poruka.setText(Fun.Convert(""));
  		        }
  			  catch (Exception ep) {
  					ep.printStackTrace();
  			  }	
  			  
  		  } else {
  			Fun.Greska(f1);
  		  }
  		  }
      	});
      
      
      // Authorization here uses the program name Mp52p01_6; on approval only the status line is
      // cleared.
      JB_trazi.addActionListener(new ActionListener() {
		  public void actionPerformed(ActionEvent A) {
			  
		  String[] par = {"","","","","","",""};
		  par[0] = p_poduzece;
		  par[1] = p_nivo;
		  par[2] = p_skladiste;
		  par[3] = p_trgovina;
		  par[4] = p_godina;
		  par[5] = p_status;
		  par[6] = "Mp52p01_6";			// program. kojem pristupa
	
		  
		  if (Autorizacija.Autorizacija(par)) {
			try {
		    	poruka.setForeground(Color.red);
		    	poruka.setText(Fun.Convert(""));
		        }
			  catch (Exception ep) {
					ep.printStackTrace();
			  }	
			  
		  } else {
			Fun.Greska(f1);
		  }
		  }
  	});

      JB_refres.addActionListener(new ActionListener() {
		  public void actionPerformed(ActionEvent A) {
		  // Refresh runs without any authorization check.
		  pomrefresh();
		  }
  	});
      
      JB_help.addActionListener(new ActionListener() {
		  public void actionPerformed(ActionEvent A) {
			// helpDirectory comes from the options and is "N/A" when missing; with "/opt/help" the
			// single argument to Fun.run is "/opt/help/Mp52p01.pdf".
			String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
		    try {
				Fun.run(ppp);
			} catch (Exception e) {
				e.printStackTrace();
			}
		  }
    	});
        
		
	    poruka = new JLabel(" "); 
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		
		// JPanel defaults to FlowLayout, which ignores the BorderLayout constraints below, so the
		// label and the buttons sit centered in one row in the order added.
		JPanel p1 = new JPanel();
		 
		p1.add(poruka, BorderLayout.CENTER);  

		JPanel p = new JPanel();
		
		p.add(JB_dodavanje,BorderLayout.CENTER);
		p.add(JB_ispravak,BorderLayout.CENTER);
		p.add(JB_brisi,BorderLayout.CENTER);
		p.add(JB_stampa,BorderLayout.CENTER);
		p.add(JB_trazi,BorderLayout.CENTER);
		p.add(JB_refres,BorderLayout.CENTER);
		p.add(JB_help,BorderLayout.CENTER);

	    		
        Container contentPane = getContentPane();
        
        // jsp was already added at Center; adding it again moves it to the North slot, leaving the
        // table on top, the status label in the middle and the buttons at the bottom.
        contentPane.add(jsp, BorderLayout.NORTH);
        contentPane.add(p1, BorderLayout.CENTER);
      	contentPane.add(p, BorderLayout.SOUTH);
        
        
        
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
            }
            
      	});
        
    }
	 /**
	  * Shows a Date value as dd.MM.yyyy, right-aligned; a null value shows as empty text.
	  */
	 static class DateRenderer extends DefaultTableCellRenderer {
  	    DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
  	  public DateRenderer() {}

  	  public void setValue(Object value) {
  	    if (formatter == null) {
  	      // Reached only if formatter has been set to null; the locale's default date format is
  	      // then used.
  	      formatter = DateFormat.getDateInstance();
  	      setHorizontalAlignment(SwingConstants.RIGHT);
  	    }
  	    // DateFormat.format throws IllegalArgumentException for a value that is not a Date or a
  	    // Number.
  	    setText((value == null) ? "" : formatter.format(value));
  	    setHorizontalAlignment(SwingConstants.RIGHT);
  	  }
  	}


	/**
	 * Metoda koja dohvaca listu
	 */
public static Vector getFileStats(String[] args) {
	
	try {
		// Rows are filtered by the JVM's user.name property, so the list belongs to whichever
		// account runs the program.
		String username = System.getProperty("user.name");
		
		// order by 1,2,3 sorts by column position: username, then prog, then id.
		String sql = "select     t1.username   "+
        "       ,        t1.prog       "+
        "       ,        t1.id         "+
        "       ,        t1.value         "+
		"  from tuserprop t1 "+
		" where t1.username = ?"+
		" order by 1,2,3";
		String sql_count = "select count(*)  from tuserprop t1 "+
							" where t1.username = ?";
		
		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setString(1, username);
		ResultSet rs = stmt_read.executeQuery();
		
		PreparedStatement stmt_count = con.prepareStatement(sql_count);
		stmt_count.setString(1, username);
		ResultSet rs1 = stmt_count.executeQuery();
		
		// nalazi broj slogova u rs za pocetno kreiranje matrice 
		rs1.next();
		// The count query has no GROUP BY, so it returns exactly one row and this next() has a row
		// to read.
		wbrojac = rs1.getInt(1);
		rs1.close();
		stmt_count.close();
		
		Vector results = new Vector();
		Vector red = null;
		int i=0;
		// Reading stops at whichever comes first, wbrojac rows or the end of rs: with a count of 5
		// and 4 rows left when read, 4 are kept; with a count of 5 and 6 rows present, the sixth
		// is skipped.
		for(i=0;i<wbrojac;i++){
			if(!rs.next()) break;
			red = new Vector();
			red.add(rs.getString("username"));
			red.add(rs.getString("prog"));
			red.add(rs.getString("id"));
			red.add(rs.getString("value"));
			results.add(red);
		}
		
		rs.close();
		stmt_read.close();
		
	    return results;
	 }catch (Exception sqle) { 
		   // On any failure the error is printed and null is returned in place of the row list.
		   sqle.printStackTrace(); 
		   System.out.println(sqle.getMessage());
		   return null; 
	 } 
}
	/**
	 * Reloads the rows and rebuilds the column setup, then clears the status line.
	 */
	public static void pomrefresh() {
		  String[] par = {"","","","","","",""};
		  par[0] = p_poduzece;
		  par[1] = p_nivo;
		  par[2] = p_skladiste;
		  par[3] = p_trgovina;
		  par[4] = p_godina;
		  par[5] = p_status;
		  par[6] = p_operater;
		  
		  Vector pom;
		  pom = getFileStats(par);
		  
		  // Replaces both the rows and the column names, so the model reports a structure change.
		  _model.setDataVector(pom,vnames);
	      
		  // With the default autoCreateColumnsFromModel, setting a model rebuilds the columns,
		  // losing widths and renderers; that is why they are set again below.
		  jt.setModel(_model);
		  
		  jt.getColumnModel().getColumn(0).setPreferredWidth(120);
		  jt.getColumnModel().getColumn(1).setPreferredWidth(120);
		  jt.getColumnModel().getColumn(2).setPreferredWidth(160);
		  jt.getColumnModel().getColumn(3).setPreferredWidth(387);
		  DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		  renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		  DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
		  renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
		  javax.swing.table.TableColumn namecol = jt.getColumnModel().getColumn(0);
		  namecol.setCellRenderer(renderer_center);
		  
		  poruka.setForeground(Color.red);
		  poruka.setText(Fun.Convert(""));
	}
	public static void main(String[] args) {
        // Expects at least seven arguments; fewer throw ArrayIndexOutOfBoundsException here,
        // before the try block.
        p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6]; 
	try {
		
        // ****  INI fajl
	    try {
		// A failure to read the options is only printed; the lookups below still run.
		IniXml.IniXml(); }
		catch (Exception ep) {
			ep.printStackTrace();
		}

		// Each option falls back to "N/A" when it is absent.
		helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver = IniXml.opcije.get("dbDriver","N/A");
		dbUrl = IniXml.opcije.get("dbUrl","N/A");
		dbUser = IniXml.opcije.get("dbUser","N/A");
		dbPassword = IniXml.opcije.get("dbPassword","N/A");
		
		try { 
			
			String databaseDriverName= dbDriver;
			// Loading the driver class lets it register itself with DriverManager before the
			// connection is requested.
			Class.forName(databaseDriverName).newInstance(); 
			
			// If connecting fails the error is printed and the frame is still built.
			con = DriverManager.getConnection(dbUrl,dbUser, dbPassword); 
			
			
		 }catch (Exception sqle) { 
			   sqle.printStackTrace(); 
			   System.out.println(sqle.getMessage());
		 } 

		
		Mp52p01 tf = new Mp52p01(args);
		
        // Added alongside the constructor's empty closing listeners; this one closes the shared
        // connection when the window is closed.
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

	  }
	  catch (Exception e) 
	  { 
	  e.printStackTrace(); 
	  System.out.println("Error in main"); 
	 } 
	}
	
}
