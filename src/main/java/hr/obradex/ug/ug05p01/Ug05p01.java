/*
 * Shows the rows of table tpnetp_ug in a five-column Swing table, with buttons that open the add,
 * edit, delete and print programs Ug05p01_1, _2, _3 and _5. main copies seven start arguments into
 * the static authorization fields, loads settings through IniXml and opens the shared JDBC
 * connection, and only then builds the frame, because the constructor reads rows through
 * getFileStats on that connection. Each action button first passes the authorization fields and a
 * program code to Autorizacija.Autorizacija and either calls the child program's main or shows the
 * Greska dialog. pomrefresh reloads the rows into the shared static model and table, so every part
 * of the class works on one set of static state.
 */
package hr.obradex.ug.ug05p01;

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
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Ug05p01 extends MyJFrame{
	/**
	 * Base name of the help file; the Pomoc button opens helpDirectory + "/" + this + ".pdf".
	 */
	public static String w_prghelp = "Ug05p01";
	public static String helpDirectory = "";
	/**
	 * Settings filled by main from IniXml, each falling back to "N/A".
	 */
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	/**
	 * Single connection opened in main, read by getFileStats and closed by the window-closing
	 * listeners.
	 */
	public static Connection con;
	/**
	 * Row count from the count(*) query, used by getFileStats as an upper bound on rows copied.
	 */
	public static int wbrojac = 0;
	/**
	 * Status line under the table; the handlers clear it or put a red prompt in it.
	 */
	protected static JLabel poruka;
    public static String sql_where = "";
    //autorizacijski parametri
    public static String w_poduzece = "0";
    public static String w_nivo = "0";
    public static String w_skladiste = "0";
    public static String w_trgovina = "0";
    public static String w_godina = "0";
    public static String w_status = "0";
    /**
     * Operator passed on to child programs; it replaces the program code in par[6] once
     * authorization succeeds.
     */
    public static String w_operater = "";


    JFrame f1;
    /**
     * Static so that the static pomrefresh can reach the table, its header names and its model.
     */
    static JTable jt;
    static Vector vnames;
    /**
     * Not used by the first table, which builds its own model from the constructor's vectors;
     * pomrefresh installs this model on the first refresh.
     */
    static DefaultTableModel _model = new DefaultTableModel();

	public Ug05p01()
	{
		  //postavke naslova i velicine prozora
		  super.setTitle(Fun.Convert("Odr`avanje poreza iz neto pla}e"));
		  this.setSize(720,530);
		  Fun.center(this);

		  addWindowListener(new WindowAdapter() {
		    public void windowClosing(WindowEvent e) {
		      try{
			      con.close();		      
			  }catch (Exception sqle ){
				  sqle.printStackTrace();
			      System.out.println(sqle.getMessage());
			  }
		    }
		  });

		  // Needs con already open, so main must connect before constructing the frame.
		  Vector stats = getFileStats();  
		  vnames = new Vector();   
		  vnames.add(Fun.Convert("[ifra"));   
		  vnames.add(Fun.Convert("Od iznosa"));   
		  vnames.add(Fun.Convert("Do iznosa"));   
		  vnames.add(Fun.Convert("Fiksni iznos"));   
		  vnames.add(Fun.Convert("Postotak"));   
		  jt= new javax.swing.JTable (stats,vnames ); 
		  // Autoresize is off so the fixed widths below hold: five columns of 140 pixels take 700
		  // of the frame's 720 pixels.
		  jt.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
		  jt.setColumnSelectionAllowed(false);
		  JScrollPane jsp=new JScrollPane(jt);
		  getContentPane().add (jsp, BorderLayout.CENTER);
		  getContentPane().setBounds(75,90,800,800);  
		  Font pomfont=new Font("Dialog", Font.BOLD, 15); 
		  jt.getTableHeader().setFont(pomfont);

		  jt.getColumnModel().getColumn(0).setPreferredWidth(140);
		  jt.getColumnModel().getColumn(1).setPreferredWidth(140);
		  jt.getColumnModel().getColumn(2).setPreferredWidth(140);
		  jt.getColumnModel().getColumn(3).setPreferredWidth(140); 
		  jt.getColumnModel().getColumn(4).setPreferredWidth(140); 
		  // One right-aligned renderer is shared by all five columns.
		  DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		  renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);  
		  TableColumn namecol  = jt.getColumnModel().getColumn(0);
		  namecol.setCellRenderer(renderer_right);
		  TableColumn namecol1  = jt.getColumnModel().getColumn(1);
		  namecol1.setCellRenderer(renderer_right);
		  TableColumn namecol2  = jt.getColumnModel().getColumn(2);
		  namecol2.setCellRenderer(renderer_right);
		  TableColumn namecol3  = jt.getColumnModel().getColumn(3);
		  namecol3.setCellRenderer(renderer_right);
		  TableColumn namecol4  = jt.getColumnModel().getColumn(4);
		  namecol4.setCellRenderer(renderer_right);
		  //postavke buttona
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
		  // Add listeners to each button
		  JB_dodavanje.addActionListener(new ActionListener() {
		      public void actionPerformed(ActionEvent A) {
				  //provjera autorizacije i prelazak u novi prozor
		    	  String[] par ={"","","","","","",""};
				  par[0]=w_poduzece;
				  par[1]=w_nivo;
				  par[2]=w_skladiste;
				  par[3]=w_trgovina;
				  par[4]=w_godina;
				  par[5]=w_status;
				  par[6]= "Ug05p01_1";
				  // A false result shows the modal Greska warning instead of opening the child
				  // program.
				  if(Autorizacija.Autorizacija(par)){
				      try {
				    	par[6]=w_operater;
						Ug05p01_1.main(par);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));
				      } catch (Exception ep) {
						ep.printStackTrace();
				      }
				  } else {                                                            
				      Greska();
				  }

		      }
		  });            
		  JB_ispravak.addActionListener(new ActionListener() {
		      public void actionPerformed(ActionEvent A) {
				  //provjera autorizacije i prelazak u novi prozor
		    	  int yk = jt.getSelectedRow();      
		    	  // Eight slots: slot 7 carries the key of the selected row.
		    	  String[] par ={"","","","","","","",""};
				  par[0]=w_poduzece;
				  par[1]=w_nivo;
				  par[2]=w_skladiste;
				  par[3]=w_trgovina;
				  par[4]=w_godina;
				  par[5]=w_status;
				  par[6]= "Ug05p01_2";
				  if(Autorizacija.Autorizacija(par)){
				      try {
						  if (yk > -1) {
						      par[6]=w_operater;
						      // The key is the first column, sifpnetp, of the selected row.
						      par[7]=jt.getValueAt(yk,0).toString();
							  Ug05p01_2.main(par);
							  poruka.setForeground(Color.red);
							  poruka.setText(Fun.Convert(""));
						  }else{
							  poruka.setForeground(Color.red);
							  poruka.setText(Fun.Convert("Selektiraj porez za ispravak"));
						  }
				      } catch (Exception ep) {
						ep.printStackTrace();
				      }
				  } else {                                                            
				      Greska();
				  }
		      }
		  });                  
		  JB_brisi.addActionListener(new ActionListener() {
		      public void actionPerformed(ActionEvent A) {
				    //provjera autorizacije i prelazak u novi prozor
		    	  int yk = jt.getSelectedRow();      
		    	  // Ten slots, of which only 0 to 7 are filled; the rest stay empty strings.
		    	  String[] par = {"","","","","","","","","",""};
				  par[0]=w_poduzece;
				  par[1]=w_nivo;
				  par[2]=w_skladiste;
				  par[3]=w_trgovina;
				  par[4]=w_godina;
				  par[5]=w_status;
				  par[6]= "Ug05p01_3";
				  	  		  		  if(Autorizacija.Autorizacija(par)){
					      try {
							  if (yk > -1) {
					    	      par[6]=w_operater;
							      par[7]=jt.getValueAt(yk,0).toString();
								  Ug05p01_3.main(par);
								  poruka.setForeground(Color.red);
								  poruka.setText(Fun.Convert(""));
							  }else{
								  poruka.setForeground(Color.red);
								  poruka.setText(Fun.Convert("Selektiraj porez za brisanje"));
							  }
					      } catch (Exception ep) {
							ep.printStackTrace();
					      }
				  } else {      
				      Greska();
				  }
		    	  }
		  });                  
		  JB_stampa.addActionListener(new ActionListener() {
 		      public void actionPerformed(ActionEvent A) {
				    //provjera autorizacije i prelazak u novi prozor
		    	  String[] par = {"","","","","","","","","",""};
				  par[0]=w_poduzece;
				  par[1]=w_nivo;
				  par[2]=w_skladiste;
				  par[3]=w_trgovina;
				  par[4]=w_godina;
				  par[5]=w_status;
				  par[6]= "Ug05p01_5";
		    	  			  if(Autorizacija.Autorizacija(par)){
					  try {
				      par[6]=w_operater;
				      // The print program receives "0" in slot 7 instead of a row key.
				      par[7]="0";
			    	  Ug05p01_5.main(par);
					  poruka.setForeground(Color.red);
					  poruka.setText(Fun.Convert(""));
				      } catch (Exception ep) {
						ep.printStackTrace();
				      }                                     
					} else {                                                            
					    Greska();
					}
		    	  }
		  });                  
		  JB_trazi.addActionListener(new ActionListener() {
 		      public void actionPerformed(ActionEvent A) {
			   //provjera autorizacije
		    	  String[] par ={"","","","","","",""};
				  par[0]=w_poduzece;
				  par[1]=w_nivo;
				  par[2]=w_skladiste;
				  par[3]=w_trgovina;
				  par[4]=w_godina;
				  par[5]=w_status;
				  par[6]= "Ug05p01_6";
		    	  	  // On a pass the only action here is clearing the status line.
		    	  	  if(Autorizacija.Autorizacija(par)){
					  try {
					  poruka.setForeground(Color.red);
					  poruka.setText(Fun.Convert(""));
				      } catch (Exception ep) {
						ep.printStackTrace();
				      }
								
					} else {                                                            
					    Greska();
					}
		    	  }
		  });                  
		  JB_refres.addActionListener(new ActionListener() {
		      public void actionPerformed(ActionEvent A) {
				  pomrefresh();
		      }
		  });
		  JB_help.addActionListener(new ActionListener() {
		      public void actionPerformed(ActionEvent A) {      
				  String[] ppp = new String[1];
				  // With helpDirectory "/help" this gives "/help/Ug05p01.pdf", which is handed to
				  // Fun.run.
				  ppp[0] = helpDirectory +"/"+w_prghelp +".pdf";
					  try {
						  Fun.run(ppp);
					  } catch (Exception e) {
						  e.printStackTrace();
					  }
		      }
		  });
											
		  // Kreiranje panela za custom dijelove layouta
		  // gornji
		  poruka= new JLabel(" ");
		  poruka.setHorizontalAlignment(JLabel.CENTER);
		  poruka.setForeground(Color.red);
		  poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));      
		  JPanel p1 = new JPanel();
		  p1.add(poruka, BorderLayout.CENTER);
		  // donji                                                
		  JPanel p = new JPanel();
		  p.add(JB_dodavanje, BorderLayout.CENTER);
		  p.add(JB_ispravak, BorderLayout.CENTER);
		  p.add(JB_brisi, BorderLayout.CENTER);
		  p.add(JB_stampa, BorderLayout.CENTER);
		  p.add(JB_trazi, BorderLayout.CENTER);
		  p.add(JB_refres, BorderLayout.CENTER);
		  p.add(JB_help, BorderLayout.CENTER);
		  Container contentPane = getContentPane();
		  // Adding jsp again moves it from CENTER to NORTH, because a component has only one
		  // parent position; the label then takes CENTER and the buttons SOUTH.
		  contentPane.add(jsp, BorderLayout.NORTH);
		  contentPane.add(p1, BorderLayout.CENTER);
		  contentPane.add(p, BorderLayout.SOUTH);  

		  addWindowListener(new WindowAdapter() {
		    public void windowClosing(WindowEvent e) {
		    }
		  }); 
		}
	
	/**
	 * Renders a value as dd.MM.yyyy, right-aligned, and null as an empty string; if formatter is
	 * null it falls back to the default date format.
	 */
	static class DateRenderer extends DefaultTableCellRenderer {
		  DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
		  public DateRenderer() {}           
		  public void setValue(Object value) { 
		    if (formatter==null) {        
		        formatter = DateFormat.getDateInstance();
		        setHorizontalAlignment(SwingConstants.RIGHT);  
		    }
		    setText((value == null) ? "" : formatter.format(value));
		    setHorizontalAlignment(SwingConstants.RIGHT);  
		  }
		}

	/**
	 * Runs the data query and a count query on con, copies at most count rows into a Vector of row
	 * Vectors, and returns it; any exception is printed and the method returns null.
	 */
	public static Vector getFileStats() {
		  try{	      
		  			String sql="";

		  		    sql = " select   sifpnetp ,  odcifre  ,  docifre  ,  fixpnetp ,  pospnetp   ";
		  		    sql+= " from tpnetp_ug ";
		  		    // Sorts by the first selected column, sifpnetp.
		  		    sql+= " order by 1";
		  		    
		  		    String sql_count = "select count(*) from tpnetp_ug";

		  		    Statement stmt_read = con.createStatement();     
		  		    ResultSet rs = stmt_read.executeQuery(sql);

		  		    // get the number of records from the table
		  		    Statement stmt_count = con.createStatement();
		  		    ResultSet rs1 = stmt_count.executeQuery(sql_count);
		  		    rs1.next();
		  		    wbrojac = rs1.getInt(1);
		  		    rs1.close();
		  		    stmt_count.close();

		  		    // collect the rows of the result set into a vector
		  		    Vector results = new Vector();
		  			Vector red = null;

		  			int i=0;
		  			// Stops at whichever comes first, the counted rows or the end of the result: a
		  			// count of 3 with 4 rows read copies 3 rows.
		  			for(i=0;i<wbrojac && rs.next();i++) {
		  					red = new Vector();  
		  					// Every column is read with getString, so all cells hold text; the
		  					// right-aligned renderer lines the numbers up.
		  					red.add(rs.getString("sifpnetp"));
		  					red.add(rs.getString("odcifre"));
		  					red.add(rs.getString("docifre"));
		  					red.add(rs.getString("fixpnetp"));
		  					red.add(rs.getString("pospnetp"));
		  					results.add(red);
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
	/**
	 * Shows a modal warning that the user is not authorized; the call blocks until the dialog is
	 * hidden.
	 */
	private void Greska() {
		// greska u autorizaciji
		final JOptionPane optionPane = new JOptionPane(
				"Niste autorizirani da \npristupite programu!\n",
				JOptionPane.WARNING_MESSAGE,
				JOptionPane.DEFAULT_OPTION);
		final JDialog dialog = new JDialog(f1,
				Fun.Convert("Gre{ka!!!"), true);	  
		// Hides the dialog when the option pane's value changes, which happens when OK is pressed.
		optionPane.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				String prop = e.getPropertyName();
				if (dialog.isVisible()
						&& (e.getSource() == optionPane)
						&& (JOptionPane.VALUE_PROPERTY.equals(prop))) {
					dialog.setVisible(false);
				}
			}
		});
		dialog.setContentPane(optionPane);
		// The window close button does nothing, so OK is the way out of the dialog.
		dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		dialog.pack();
		dialog.setLocationRelativeTo(f1);
		dialog.setVisible(true);
	}
	/**
	 * Re-reads the rows into the shared _model and puts it on the table.
	 */
	public static void pomrefresh() {
	    //autorizacijski parametri
		String[] par ={"","","","","","",""};  
		par[0]=w_poduzece;
		par[1]=w_nivo;
		par[2]=w_skladiste;
		par[3]=w_trgovina;
		par[4]=w_godina;
		par[5]=w_status;
		par[6]= w_operater;
	  Vector pom =getFileStats();
      _model.setDataVector(pom,vnames);

      // setModel rebuilds the table columns from the model, dropping earlier widths and renderers,
      // so they are set again below.
      jt.setModel(_model);                        
					  Font pomfont=new Font("Dialog", Font.BOLD, 15); 
					  jt.getTableHeader().setFont(pomfont);
					  jt.getColumnModel().getColumn(0).setPreferredWidth(140);
					  jt.getColumnModel().getColumn(1).setPreferredWidth(140);
					  jt.getColumnModel().getColumn(2).setPreferredWidth(140);
					  jt.getColumnModel().getColumn(3).setPreferredWidth(140); 
					  jt.getColumnModel().getColumn(4).setPreferredWidth(140); 

					  DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
					  renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);  
					  TableColumn namecol  = jt.getColumnModel().getColumn(0);
					  namecol.setCellRenderer(renderer_right);
					  TableColumn namecol1  = jt.getColumnModel().getColumn(1);
					  namecol1.setCellRenderer(renderer_right);
					  TableColumn namecol2  = jt.getColumnModel().getColumn(2);
					  namecol2.setCellRenderer(renderer_right);
					  TableColumn namecol3  = jt.getColumnModel().getColumn(3);
					  namecol3.setCellRenderer(renderer_right);
					  TableColumn namecol4  = jt.getColumnModel().getColumn(4);
					  namecol4.setCellRenderer(renderer_right);
	  
	  // Clears any earlier prompt after a reload.
	  poruka.setForeground(Color.red);
	  poruka.setText(Fun.Convert(""));

	  return;
	}
	/**
	 * Expects at least seven arguments, in the order company, level, warehouse, store, year,
	 * status, operator; fewer throw ArrayIndexOutOfBoundsException before anything else runs.
	 */
	public static void main(String[] args) {
		    w_poduzece=args[0];
		    w_nivo=args[1];
		    w_skladiste=args[2];
		    w_trgovina=args[3];
		    w_godina=args[4];
		    w_status=args[5];
		    w_operater=args[6];
		
			try
			{
				//postavljanje parametara za rad applikacije
				try {
					// A failure here is only printed; the lookups below still run with "N/A" as
					// their fallback.
					IniXml.IniXml();
				} catch (Exception ep) {
					ep.printStackTrace();
				}
				helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
				databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
				pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
				acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
				dbDriver = IniXml.opcije.get("dbDriver","N/A");
				dbUrl = IniXml.opcije.get("dbUrl","N/A");
				dbUser = IniXml.opcije.get("dbUser","N/A");
				dbPassword = IniXml.opcije.get("dbPassword","N/A");
				try
			    {
			      String databaseDriverName = dbDriver;
			      // Loads the driver class named in the settings before asking DriverManager for a
			      // connection; if loading or connecting fails, the error is printed and the frame
			      // is still built.
			      Class.forName(databaseDriverName).newInstance();
			      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			    }
			    catch (Exception sqle)
			    {
			      sqle.printStackTrace();
			      System.out.println(sqle.getMessage());
			    }        
				
				
				// Construction runs the first query, so it must follow the connection attempt.
				Ug05p01 tf = new Ug05p01();
				tf.addWindowListener(new WindowAdapter()
				{
					public void windowClosing(WindowEvent e)
					{
						try
						{
							con.close();
						}
						catch (Exception sqle)
						{
							sqle.printStackTrace();
							System.out.println(sqle.getMessage());
						}
					}
				});
	
				// Shows the frame.
				tf.setVisible(true);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				System.out.println("Error in main");
			}   
		}		
	
}
