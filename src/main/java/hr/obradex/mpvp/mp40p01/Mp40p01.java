/*
 * Shows the rows of table tcheck for one company in a Swing table and hands add, edit, delete and
 * print actions to other programs after an authorization check. main stores its seven arguments in
 * static context fields, loads settings through IniXml and opens the shared JDBC connection con,
 * then builds the frame. The constructor fills the table through getFileStats, using args[0] as
 * the company filter. Each button builds a String[] whose first six entries are the context
 * fields. Index 6 first holds a program name for Autorizacija and is then overwritten with the
 * operator before the sub-program's main is called. Static state (con, jt, vnames, _model, poruka)
 * lets the static pomrefresh reload the same table later.
 */
package hr.obradex.mpvp.mp40p01;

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
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Mp40p01 extends MyJFrame {
	
	public static String w_prghelp	  	= "Mp40p01";
	public static String helpDirectory	= "";
	public static String databaseDirectory	= "";
	public static String sNameOfPdf    	= "";
	public static String acrobatpath    = "";
	public static String pdfDirectory	= "";
	public static String dbDriver 		= "";
	public static String dbUrl	 		= "";
	public static String dbUser 		= "";
	public static String dbPassword 	= "";
	public static Connection con = null;
	/**
	 * Row count from the count query in getFileStats; it caps how many rows the read loop takes.
	 */
	public static int wbrojac  = 0;
	/**
	 * Status line under the table. It is created in the constructor, so pomrefresh and the button
	 * listeners depend on the frame having been built first.
	 */
	protected static JLabel poruka;
	public static String sql_where = "";
	/**
	 * Context fields copied from main's args[0] to args[6] in this order, then passed as par[0] to
	 * par[6] to every authorization and sub-program call.
	 */
	public static String p_poduzece ="0";
	public static String p_nivo		="0";
	public static String p_skladiste="0";
	public static String p_trgovina ="0";
	public static String p_godina   ="0";
	public static String p_status    ="0";
	public static String p_operater ="";
	
	JFrame f1;
	/**
	 * Static so the static pomrefresh can reach the table. The constructor gives it a model built
	 * from vectors, and the first refresh replaces that with _model.
	 */
	static JTable jt;
	static Vector vnames;
	/**
	 * Shared model that pomrefresh fills with setDataVector on every reload; it stays empty until
	 * the first refresh.
	 */
	static DefaultTableModel _model = new DefaultTableModel();
	
	public Mp40p01(String[] args) {

		// inicijalizacija forme
		super.setTitle(Fun.Convert("Odr`avanje check-ova"));
		setSize(800,530); 
		
		 Fun.center(this);
		
		// Does nothing on closing; the listener added in main closes the database connection.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			}
		});
		// Uses only args[0], the company code, as the filter for the rows.
		Vector stats=getFileStats(args);
		if (stats == null) Fun.ErrDialog(null, "Greska kod citanja podataka");
		
		// Five headers in the same order as the five columns selected in getFileStats, so header i
		// labels result column i+1.
		vnames = new Vector();
		vnames.add(Fun.Convert("Poduze}e"));
		vnames.add(Fun.Convert("Program"));
		vnames.add(Fun.Convert("Id"));
		vnames.add(Fun.Convert("Vrijednost"));
		vnames.add(Fun.Convert("Opis"));
		jt = new JTable(stats, vnames);
		
		// With auto-resize off, the preferred widths below (80+160+160+160+227 = 787 pixels) are
		// used as given, and the scroll pane scrolls horizontally if the window is narrower.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);
		JScrollPane jsp = new JScrollPane(jt);
		
		
		getContentPane().add(jsp, BorderLayout.CENTER);
		getContentPane().setBounds(75, 90, 800, 800);
		   Font pomfont = new Font("Dialog", Font.BOLD, 15);
		   jt.getTableHeader().setFont(pomfont);
		   jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		   jt.getColumnModel().getColumn(1).setPreferredWidth(160);
		   jt.getColumnModel().getColumn(2).setPreferredWidth(160);
		   jt.getColumnModel().getColumn(3).setPreferredWidth(160);
		   jt.getColumnModel().getColumn(4).setPreferredWidth(227);

		   DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		   renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		   DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
		   renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
		   
			// Column 0 (company) is centered and column 3 (the sifra column shown as Vrijednost)
			// is right-aligned; pomrefresh sets these again because replacing the model drops
			// them.
			TableColumn namecol = jt.getColumnModel().getColumn(0);
			   namecol.setCellRenderer(renderer_center);
			TableColumn namecol3 = jt.getColumnModel().getColumn(3);
			   namecol3.setCellRenderer(renderer_right);			
		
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
		
		JB_dodavanje.addActionListener(new ActionListener() {
			// prikazivanje dijaloga dodavanja
			public void actionPerformed(ActionEvent event) {
				// Autorizacija
				String[] par = {"","","","","","","","","","",""};
				// Slots 0 to 5 carry the context, and slot 6 names the program the operator must
				// be authorized for.
				par[0]=p_poduzece;
				par[1]=p_nivo;
				par[2]=p_skladiste;
				par[3]=p_trgovina;
				par[4]=p_godina;
				par[5]=p_status;
				par[6]="Mp40p01_1";
				if(Autorizacija.Autorizacija(par)==true){
					// After authorization, slot 6 is reused for the operator. Slots 7 and 8 stay
					// empty, which is how this call differs from the edit call to the same
					// Mp40p01_1.
					try {par[6]=p_operater;
					par[7]="";
					par[8]="";
					Mp40p01_1.main(par);	
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(""));
					}
					catch(Exception ep) {
						ep.printStackTrace();
					}
				} else{
					Fun.Greska(f1);
				} // Autorizacija		
				
			} // actionPerformed
		});

		JB_ispravak.addActionListener(new ActionListener() {
			
            public void actionPerformed(ActionEvent event)  {
            	 
                  // getSelectedRow returns -1 when nothing is selected, and that case only writes
                  // the prompt to poruka.
                  int yk=jt.getSelectedRow();
   				
                  // Autorizacija
       			String[] par = {"","","","","","","","","","","","",""};
       			par[0]=p_poduzece;
       			par[1]=p_nivo;
       			par[2]=p_skladiste;
       			par[3]=p_trgovina;
       			par[4]=p_godina;
       			par[5]=p_status;
       			par[6]="Mp40p01_2";
       			if(Autorizacija.Autorizacija(par)==true){
       				try {if(yk>-1){
       					// Rows whose program column trims to "FIS" are refused; for example "FIS "
       					// trims to "FIS" and gets the refusal message instead of opening the
       					// editor.
       					if(jt.getValueAt(yk,1).toString().trim().compareTo("FIS")!=0){
       					  	par[6]=p_operater;
       					  	// The row key passed to the editor is the program (column 1) in slot 7
       					  	// and the id (column 2) in slot 8.
       					  	par[7]=(String)jt.getValueAt(yk,1).toString();
       				   		par[8]=(String)jt.getValueAt(yk,2).toString();
       				   		// The table is not reloaded after the editor returns; changes appear
       				   		// only after the refresh button calls pomrefresh.
       				   		Mp40p01_1.main(par);
       				   		poruka.setForeground(Color.red);
       				   		poruka.setText(Fun.Convert(""));
       					}else{
        					poruka.setForeground(Color.red);
        					poruka.setText(Fun.Convert(" NE MOŽETE DIRATI SLOGOVE FISKALIZACIJE !!!! "));
       					}
       					}else{
       						poruka.setForeground(Color.red);
       						poruka.setText(Fun.Convert("Selektiraj check za ispravak"));
       					}	
       					}
       					catch(Exception ep) {
       						ep.printStackTrace();
       					}
       				} else{
       					Fun.Greska(f1);
       				} // Autorizacija		
            }
		});

		JB_brisi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event)  {
				// Same selection and "FIS" guard as the edit button, but authorizes against
				// Mp40p01_3 and passes the program and id to Mp40p01_3.
				int yk=jt.getSelectedRow();
				
                 // Autorizacija
      			String[] par = {"","","","","","","","","",""};
      			par[0]=p_poduzece;
      			par[1]=p_nivo;
      			par[2]=p_skladiste;
      			par[3]=p_trgovina;
      			par[4]=p_godina;
      			par[5]=p_status;
      			par[6]="Mp40p01_3";
      			if(Autorizacija.Autorizacija(par)==true){
      				try {if(yk>-1){
      					if(jt.getValueAt(yk,1).toString().trim().compareTo("FIS")!=0){
      					  	par[6]=p_operater;
      					  	par[7]=jt.getValueAt(yk,1).toString();
      				   		par[8]=jt.getValueAt(yk,2).toString();
      				   		Mp40p01_3.main(par);
      				   		poruka.setForeground(Color.red);
           				    poruka.setText(Fun.Convert(""));
      					}else{
      						poruka.setForeground(Color.red);
      						poruka.setText(Fun.Convert(" NE MOŽETE DIRATI SLOGOVE FISKALIZACIJE !!!! "));
      					}
      					}else{
      						poruka.setForeground(Color.red);
      						poruka.setText(Fun.Convert("Selektiraj chk za brisanje"));
      					}	
      					}
      					catch(Exception ep) {
      						ep.printStackTrace();
      					}
      				} else{
      					Fun.Greska(f1);
      				} // Autorizacija		
			} // actionPerformed
		});
		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event)  {
			
				 // Autorizacija
     			String[] par = {"","","","","","","","","",""};
     			par[0]=p_poduzece;
     			par[1]=p_nivo;
     			par[2]=p_skladiste;
     			par[3]=p_trgovina;
     			par[4]=p_godina;
     			par[5]=p_status;
     			par[6]="Mp40p01_4";
     			if(Autorizacija.Autorizacija(par)==true){
     				try {
     					par[6]=p_operater;
     					Mp40p01_4.main(par);
					   	poruka.setForeground(Color.red);
    					poruka.setText(Fun.Convert(""));
     					}
     					catch(Exception ep) {
     						ep.printStackTrace();
     					}
     				} else{
     					Fun.Greska(f1);
     				} // Autorizacija		
				
			}
		});
		JB_trazi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event)  {
				 // Autorizacija
      			String[] par = {"","","","","","",""};
      			par[0]=p_poduzece;
      			par[1]=p_nivo;
      			par[2]=p_skladiste;
      			par[3]=p_trgovina;
      			par[4]=p_godina;
      			par[5]=p_status;
      			par[6]="Mp40p01_6";
      			if(Autorizacija.Autorizacija(par)==true){
      				try {
      					poruka.setForeground(Color.red);
       					poruka.setText(Fun.Convert(""));
      					
      					}
      					catch(Exception ep) {
      						ep.printStackTrace();
      					}
      				} else{
      					Fun.Greska(f1);
      				} // Autorizacija		
				
			}
		});
		// Reloads rows from the database and clears the status line, with no authorization check.
		JB_refres.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event)  {
				pomrefresh();
			}
		});
		JB_help.addActionListener(new ActionListener() {
			 public void actionPerformed(ActionEvent ae) {
				 String[] ppp = new  String[1];
		    		// The help path joins helpDirectory, "/", the help name and ".pdf". With
		    		// helpDirectory "/h" this gives "/h/Mp40p01.pdf", which Fun.run receives as
		    		// its only argument.
		    		ppp[0] = helpDirectory+"/"+w_prghelp+".pdf";
		    		try {
						Fun.run(ppp);
					} catch (Exception e) {
						e.printStackTrace();
					}
		    } // actionPerformed
		    });
		
		//// Button Panel
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel p1 = new JPanel();
		// JPanel uses FlowLayout by default, so the BorderLayout constraints passed here and to
		// the buttons below are ignored and the components sit side by side.
		p1.add(poruka,BorderLayout.CENTER);
		
		JPanel p = new JPanel();
		p.add(JB_dodavanje,BorderLayout.CENTER);
		p.add(JB_ispravak,BorderLayout.CENTER);
		p.add(JB_brisi,BorderLayout.CENTER);
		p.add(JB_stampa,BorderLayout.CENTER);
		p.add(JB_trazi,BorderLayout.CENTER);
		p.add(JB_refres,BorderLayout.CENTER);
		p.add(JB_help,BorderLayout.CENTER);

		
        // 2. CONTENT PANE      
		Container contentPane = getContentPane();

		
		// jsp was already added at CENTER above; adding it again to the same container moves it,
		// so North is where it ends up, with the message panel in the center and the buttons at
		// the south.
		contentPane.add(jsp, "North");
		contentPane.add(p1, "Center");
		contentPane.add(p, "South");

		
		// forme close
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				
			}
		});
			}

			
    
   

	  /**
	   * Formats a cell value as day.month.year and right-aligns it. DateFormat.format(Object)
	   * accepts a Date or a Number and throws IllegalArgumentException for other types; null cells
	   * render as empty text.
	   */
	  static class DateRenderer extends DefaultTableCellRenderer {
	    DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

	    public DateRenderer() { }

	    public void setValue(Object value) {
	      // The formatter is set when declared, so this fallback to the default locale format runs
	      // only if formatter has been set to null.
	      if (formatter==null) {
	      	formatter = DateFormat.getDateInstance();
	      	setHorizontalAlignment(SwingConstants.RIGHT);
	      }
	      setText((value == null) ? "" : formatter.format(value));
		  setHorizontalAlignment(SwingConstants.RIGHT);
	    }
	}

		/**
		 * Returns one Vector per tcheck row of the company in args[0] (trimmed, so " 12" matches
		 * "12"). Each inner Vector holds five strings ordered by company, program and id. Any
		 * exception is printed and null is returned, and it needs con to have been opened by main.
		 */
		public static Vector getFileStats(String[] args) {
			try {
							String sql="";
							String sql_count="";
							
							sql="select     t1.poduzece   ,        t1.program    ,        t1.id         ,        t1.sifra      ,        t1.naziv         "+
                            " from tcheck t1  "+
							   " where t1.poduzece = ?"+
							   " order by 1,2,3";
											
							// Calculate the size of the resultset
							sql_count="select count(*) "+
							" from tcheck t1  "+
							" where t1.poduzece = ?";
							// The select runs before the count, and the count is read first. The
							// loop takes at most wbrojac rows and also stops early when the result
							// set runs out, so a mismatch between the two queries can only shorten
							// the list.
							PreparedStatement stmt_read = con.prepareStatement(sql);
							stmt_read.setString(1, args[0].trim());
							ResultSet rs = stmt_read.executeQuery();
							PreparedStatement stmt_count = con.prepareStatement(sql_count);
							stmt_count.setString(1, args[0].trim());
							ResultSet rs1 = stmt_count.executeQuery();
							// A count(*) query always returns exactly one row, so next() is not
							// checked.
							rs1.next();
							wbrojac=rs1.getInt(1);
							rs1.close();
							stmt_count.close();
							Vector results = new Vector() ;
							Vector red = null;
							int i = 0;
							for (i = 0; i < wbrojac; i++) {
								boolean status = rs.next();
								if (status == false) {
									break;
								}
								red =new Vector();
								
								red.add(rs.getString(1));
								red.add(rs.getString(2));
								red.add(rs.getString(3));
								red.add(rs.getString(4));
								red.add(rs.getString(5));
								results.add(red);
							}
							rs.close();
							stmt_read.close();
							
							return results;
			} // try
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return null;
		}
	} // getFileStats
		
	/**
	 * Rebuilds the parameter array from the context fields, but getFileStats reads only par[0],
	 * the company.
	 */
	public static void pomrefresh(){
		
		String[] par = {"","","","","","",""};
		par[0]=p_poduzece;
		par[1]=p_nivo;
		par[2]=p_skladiste;
		par[3]=p_trgovina;
		par[4]=p_godina;
		par[5]=p_status;
		par[6]=p_operater;
		
		Vector pom= new Vector();
		 pom=getFileStats(par);
		 // Swaps the new rows into the shared model. Calling setModel makes the JTable rebuild its
		 // columns from the model, which loses the widths and renderers, so they are applied again
		 // below.
		 _model.setDataVector(pom,vnames);
		 
		 jt.setModel(_model);
		 jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		   jt.getColumnModel().getColumn(1).setPreferredWidth(160);
		   jt.getColumnModel().getColumn(2).setPreferredWidth(160);
		   jt.getColumnModel().getColumn(3).setPreferredWidth(160);
		   jt.getColumnModel().getColumn(4).setPreferredWidth(227);
		   
		   DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		   renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		   DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
		   renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
		   
		   TableColumn namecol = jt.getColumnModel().getColumn(0);
		      namecol.setCellRenderer(renderer_center);
		   TableColumn namecol3 = jt.getColumnModel().getColumn(3);
		      namecol3.setCellRenderer(renderer_right);     
		      
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert(""));
		
		
	} // pomrefresh()
	
		/**
		 * Expects at least seven arguments: company, level, warehouse, store, year, status and
		 * operator, in that order.
		 */
		public static void main(String[] args) {
			p_poduzece =args[0];
			p_nivo		=args[1];
			p_skladiste=args[2];
			p_trgovina =args[3];
			p_godina   =args[4];
			p_status    =args[5];
			p_operater =args[6];
			try {
				 // Loads the settings that IniXml.opcije is read from below; a failure is only
				 // printed, and each missing key then falls back to "N/A".
				 try { hr.obradex.util.IniXml.IniXml();
							 } catch (Exception ep) {
									 ep.printStackTrace();
							 }

			helpDirectory	  	= IniXml.opcije.get("helpDirectory", "N/A");
			databaseDirectory	= IniXml.opcije.get("databaseDirectory", "N/A");
			pdfDirectory		= IniXml.opcije.get("pdfDirectory", "N/A");
			acrobatpath		  	= IniXml.opcije.get("acrobatpath", "N/A");
			dbDriver 		  	= IniXml.opcije.get("dbDriver", "N/A");
			dbUrl	 		  	= IniXml.opcije.get("dbUrl", "N/A");
			dbUser 			  	= IniXml.opcije.get("dbUser", "N/A");
			dbPassword 		  	= IniXml.opcije.get("dbPassword", "N/A");
				
				try {
					String databaseDriverName=dbDriver;
					// Loads the configured JDBC driver class by name before DriverManager is asked
					// for a connection. On failure con keeps its previous value and the frame is
					// still built.
					Class.forName(databaseDriverName).newInstance();
					con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
				}
				catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
				// osnovna forma
			 Mp40p01 tf = new Mp40p01(args);
		
				// Closes the shared connection when the window closes; the constructor's own
				// closing listeners do nothing.
				tf.addWindowListener(new WindowAdapter() {
					public void windowClosing(WindowEvent e) {
						try {
							con.close();
						}
						catch (Exception sqle) {
							sqle.printStackTrace();
							System.out.println(sqle.getMessage());
						}
					}
				});
				tf.setVisible(true);
			}
			catch (Exception e) {
				e.printStackTrace();
				System.out.println("Error in main");
			}
		
	} // main    
			
}
