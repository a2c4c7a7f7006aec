/*
 * Shows a window listing rows from tclan joined to tpartner for the company code held in
 * w_poduzece: code, name, partner code and name, a two-decimal percentage and a text label for the
 * brunet value. main copies seven positional arguments into static fields, loads settings through
 * IniXml and opens the shared static JDBC connection, and only then builds the frame, whose
 * constructor fills the table through getFileStats. The add, edit, delete, print and search
 * buttons first pass the six context values plus a program name to Autorizacija. When it agrees,
 * the add, edit, delete and print buttons start the matching Od07p01_1, _2, _3 or _5 screen with
 * the operator in slot 6. Refresh re-reads the rows into a new model, and closing the window
 * closes the shared connection.
 */
package hr.obradex.od.od07p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.DecimalFormat;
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

public class Od07p01 extends MyJFrame {
	/**
	 * Base name of the help PDF; the help button runs helpDirectory + "/" + this + ".pdf", for
	 * example a path ending in "/Od07p01.pdf".
	 */
	public static String w_prghelp="Od07p01";	
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory= "";
	public static String dbDriver= "";
	public static String dbUrl= "";
	public static String dbUser= "";
	public static String dbPassword = "";
	/**
	 * One connection shared by every static method here; it is opened in main before the frame
	 * exists and closed by the window-closing listeners.
	 */
	public static Connection con;
	/**
	 * Row cap for getFileStats, reset before each read from a count over the whole tclan table.
	 */
	public static int wbrojac = 0;
	
	/**
	 * Status line between the table and the buttons; actions set it red and either clear it or
	 * show a hint to select a row.
	 */
	protected static JLabel poruka;
	
	public static String sql_where = "";
	/**
	 * Together with the next five fields, filled from main args 0 to 5 and copied into slots 0 to
	 * 5 of every parameter array built by the buttons and by pomrefresh.
	 */
	public static String w_poduzece = "0";
	public static String w_nivo =  "0";
	public static String w_skladiste =  "0";
	public static String w_trgovina =  "0";
	public static String w_godina =  "0";
	public static String w_status =  "0";
	/**
	 * Filled from args[6]; it replaces the program name in slot 6 only after authorization
	 * succeeds, so child screens receive the operator in that slot.
	 */
	public static String w_operater =  "";
	JFrame f1;
	static JTable jt;
	/**
	 * Header vector shared by the constructor and pomrefresh; its order must match the order in
	 * which getFileStats adds values to each row.
	 */
	static Vector vnames;
	/**
	 * Starts empty and is used only by pomrefresh; the first display uses the model that JTable
	 * builds from the vectors in the constructor.
	 */
	static DefaultTableModel _model = new DefaultTableModel();
	public Od07p01() {
		super.setTitle(Fun.Convert("Odr`avanje tipova \u010dlanarina"));
		setSize(720,530);
		Fun.center(this);
		// Metoda koja se izvrsava prilikom zatvaranja prozora
		addWindowListener(
				 new WindowAdapter()
				 {
				 public void windowClosing(
				 WindowEvent e)
				 {
					 try {
							con.close();
						} catch(Exception sqle) {
					    	sqle.printStackTrace();
					        System.out.println(sqle.getMessage());								
						}
				    }
				 }
				);

		// Rows are read before the table is created, so con and w_poduzece must already be set by
		// main.
		Vector stats = getFileStats();
		vnames = new Vector<String>();
		vnames.add(Fun.Convert("[ifra"));    
		vnames.add(Fun.Convert("Naziv \u010dlanarine"));
		vnames.add(Fun.Convert("Vjerovnik"));    
		vnames.add(Fun.Convert("Naziv vjerovnika"));
		vnames.add(Fun.Convert("Postotsk"));
		vnames.add(Fun.Convert("Neto/Bruto"));
		jt = new JTable(stats, vnames);
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);
		JScrollPane jsp = new JScrollPane( jt );
		getContentPane().add(jsp,"Center");
		getContentPane().setBounds(75,90,800,800);
		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);
		// Preferred widths of the six columns add up to 787 pixels; auto-resize is off, so the
		// scroll pane scrolls horizontally when the frame is narrower.
		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		jt.getColumnModel().getColumn(1).setPreferredWidth(200);
		jt.getColumnModel().getColumn(2).setPreferredWidth(80);
		jt.getColumnModel().getColumn(3).setPreferredWidth(200);
		jt.getColumnModel().getColumn(4).setPreferredWidth(147);
		jt.getColumnModel().getColumn(5).setPreferredWidth(80);
		// One right-aligned renderer is shared by columns 0, 2, 3, 4 and 5; column 1 keeps the
		// default left alignment.
		DefaultTableCellRenderer renderer_right =
			new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		TableColumn namecol = jt.getColumnModel().getColumn(0);
		namecol.setCellRenderer(renderer_right);
		TableColumn namecol2 = jt.getColumnModel().getColumn(2);
		namecol2.setCellRenderer(renderer_right);
		TableColumn namecol3 = jt.getColumnModel().getColumn(3);
		namecol3.setCellRenderer(renderer_right);
		TableColumn namecol4 = jt.getColumnModel().getColumn(4);
		namecol4.setCellRenderer(renderer_right);
		TableColumn namecol5 = jt.getColumnModel().getColumn(5);
		namecol5.setCellRenderer(renderer_right);
		
	   
		JButton JB_dodavanje = new JButton("Dodavanje");
		JB_dodavanje.setMnemonic('D');
		JButton JB_ispravak  = new JButton("Ispravak");
		JB_ispravak.setMnemonic('I');
		JButton JB_brisi  = new JButton("Brisanje");
		JB_brisi.setMnemonic('B');
	    JButton JB_stampa  = new JButton(Fun.Convert("[tampa"));
		JB_stampa.setMnemonic('P');
		JButton JB_trazi  = new JButton(Fun.Convert("Tra`i"));
		JB_trazi.setMnemonic('T');
		JButton JB_refres  = new JButton(Fun.Convert("Osvije`i"));
		JB_refres.setMnemonic('O');
		JButton JB_help  = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic('H');

		
		
		JB_dodavanje.addActionListener(new ActionListener() {
			 public void actionPerformed(ActionEvent event) {
	   	   	  // Slot 6 first carries the program name for Autorizacija, then is overwritten with
	   	   	  // the operator before the child screen is started.
	   	   	  String [] par = {"","","","","","",""};
	   	  
	   		  par[0]= w_poduzece;
	   		  par[1]= w_nivo;
	   		  par[2]= w_skladiste;
	   		  par[3]= w_trgovina;
	   		  par[4]= w_godina;
	   		  par[5]= w_status;
	   		  par[6]= "Od07p01_1";
	   	     if (Autorizacija.Autorizacija(par)) { 
	   	          try {
		   		    	par[6]= w_operater;
	    		        Od07p01_1.main(par);	
	      		        poruka.setForeground(Color.red);
			            poruka.setText(Fun.Convert(""));						      		        
	   	      } catch(Exception ep) {
	              ep.printStackTrace();
	      	  }
	   	     }
	   	     else Fun.Greska(f1);
			 }
		});
		
		JB_ispravak.addActionListener(new ActionListener() {
			 public void actionPerformed(ActionEvent event) {
				 // Selected view row, or -1 when nothing is selected; the check against -1 comes
				 // only after authorization, so a refused user is refused even with no selection.
				 int selRow = jt.getSelectedRow();
	   	   	  String [] par = {"","","","","","","",""};
	   		  
	   		  par[0]= w_poduzece;
	   		  par[1]= w_nivo;
	   		  par[2]= w_skladiste;
	   		  par[3]= w_trgovina;
	   		  par[4]= w_godina;
	   		  par[5]= w_status;
	   		  par[6]= "Od07p01_2";
	   	     if (Autorizacija.Autorizacija(par)) { 
	   	          try {
	   	              if(selRow > -1) {
	   		    	   par[6]= w_operater;
	   		    	   // Slot 7 gets the value of model column 0, the sifclan code;
	   		    	   // convertColumnIndexToView keeps this right if the user drags columns into
	   		    	   // another order.
	   		    	   par[7] = jt.getValueAt(selRow, jt.convertColumnIndexToView(0)).toString();
	    		       Od07p01_2.main(par);	
	      		       poruka.setForeground(Color.red);
			           poruka.setText(Fun.Convert(""));						      		        
	   	             } else {
	      		        poruka.setForeground(Color.red);
			            poruka.setText(Fun.Convert("Selektiraj \u010dlanarinu za ispravak"));	                  			
	    	         }
	   	      } catch(Exception ep) {
	              ep.printStackTrace();
	      	  }
			 }
			 else Fun.Greska(f1);
			}
		});
		
		JB_brisi.addActionListener(new ActionListener() {
			 public void actionPerformed(ActionEvent event) {
				 int selRow = jt.getSelectedRow();
	   	   	  // Ten slots are allocated but only 0 to 7 are filled; the rest are passed on as
	   	   	  // empty strings.
	   	   	  String [] par = {"","","","","","","","","",""};
	   		  par[0]= w_poduzece;
	   		  par[1]= w_nivo;
	   		  par[2]= w_skladiste;
	   		  par[3]= w_trgovina;
	   		  par[4]= w_godina;
	   		  par[5]= w_status;
	   		  par[6]= "Od07p01_3";
	   	     if (Autorizacija.Autorizacija(par)) { 
	   	          try {
	    	          if(selRow > -1) {
	   		    	      par[6]= w_operater;
	   		    	      par[7] = jt.getValueAt(selRow, jt.convertColumnIndexToView(0)).toString();
	    		         Od07p01_3.main(par);	
	      		        poruka.setForeground(Color.red);
			            poruka.setText(Fun.Convert(""));						      		        
	    			 } else {
	      		        poruka.setForeground(Color.red);
			            poruka.setText(Fun.Convert("Selektiraj \u010dlanarinu za brisanje"));			                  			
	    		}
	   	      } catch(Exception ep) {
	              ep.printStackTrace();
	      	  }
			 }
     		        else Fun.Greska(f1);
			}
		});
		
		JB_stampa.addActionListener(new ActionListener() {
			 public void actionPerformed(ActionEvent event) {
	   	   	  String [] par = {"","","","","","","","","",""};
	   		  par[0]= w_poduzece;
	   		  par[1]= w_nivo;
	   		  par[2]= w_skladiste;
	   		  par[3]= w_trgovina;
	   		  par[4]= w_godina;
	   		  par[5]= w_status;
	   		  par[6]= "Od07p01_5";
	   	     if (Autorizacija.Autorizacija(par)) { 
	   	          try { 
	   		    	   par[6]= w_operater;
	   		    	   // Printing is not tied to the selection; slot 7 always holds "0".
	   		    	   par[7] = "0";
	    		       Od07p01_5.main(par);	
	      		        poruka.setForeground(Color.red);
			            poruka.setText(Fun.Convert(""));	
	   	      } catch(Exception ep) {
	              ep.printStackTrace();
	      	  }
			 }
	   	     else Fun.Greska(f1);
			}
		});

		JB_trazi.addActionListener(new ActionListener() {
			 public void actionPerformed(ActionEvent event) {
	   	   	  // After authorization this only clears the status line; it opens no other screen.
	   	   	  String [] par = {"","","","","","",""};
	   		  
	   		  par[0]= w_poduzece;
	   		  par[1]= w_nivo;
	   		  par[2]= w_skladiste;
	   		  par[3]= w_trgovina;
	   		  par[4]= w_godina;
	   		  par[5]= w_status;
	   		  par[6]= "Od07p01_6";
	   	     if (Autorizacija.Autorizacija(par)) { 
	   	          try {
	      		        poruka.setForeground(Color.red);
			            poruka.setText(Fun.Convert(""));						      		        
	   	      } catch(Exception ep) {
	              ep.printStackTrace();
	      	  }
	   	     }
	   	     else Fun.Greska(f1);
			 }
		});

		JB_refres.addActionListener(new ActionListener() {
			 public void actionPerformed(ActionEvent event) {
		       pomrefresh();
			}
		});
		

		JB_help.addActionListener(new ActionListener() {
			 public void actionPerformed(ActionEvent event) {
					// The help file is started through Fun.run with a single-element command
					// holding just the PDF path.
					String[] cmd = {helpDirectory+"/"+w_prghelp+".pdf"};
					try{
				      Fun.run(cmd);	    
				   }catch(Exception e){
				      e.printStackTrace();
				   }	
			 }
		});
		// Created after the listeners but before any click can happen, so the listeners never see
		// it unset.
		poruka= new JLabel(" " );
		
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		
		
		//============================================definicija panelP1
		JPanel p1 = new JPanel();
		p1.add(poruka,"Center");
		
		//============================================definicija panelP 
		JPanel p = new JPanel();
	    p.add(JB_dodavanje,"Center");
	    p.add(JB_ispravak, "Center");
	    p.add(JB_brisi, "Center");
	    p.add(JB_stampa,"Center");
	    p.add(JB_trazi, "Center");
	    p.add(JB_refres,"Center");
	    p.add(JB_help,"Center");
	    
	    Container contentPane = getContentPane();
	    // The scroll pane was already added at Center above; adding it again moves it, so the
	    // final layout is table at North, status at Center and buttons at South.
	    contentPane.add(jsp, "North");
	    contentPane.add(p1,"Center");
	    contentPane.add( p,"South");
	  
		// This listener has an empty body and adds no behaviour on close.
		addWindowListener(new WindowAdapter() {
	    	  public void windowClosing(WindowEvent e) {
	    		}
		});
	    
	  }    
	  
	  /**
	   * Formats a cell value with the pattern dd.MM.yyyy and right-aligns it; a null value shows
	   * as empty text, and the fallback to the default date format runs only if formatter has been
	   * set to null.
	   */
	  static class DateRenderer extends  DefaultTableCellRenderer {
		  DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
		  public DateRenderer() { }
		  public void setValue(Object value) {
			  if(formatter==null) {
			  formatter = DateFormat.getDateInstance();
			  setHorizontalAlignment(SwingConstants.RIGHT);
			  }
			  setText((value==null) ? "" : formatter.format(value));
			  setHorizontalAlignment(SwingConstants.RIGHT);
			  }
		}
		  
	  /**
	   * Returns one Vector per joined row, each holding six display strings in header order, or
	   * null if any step throws. Both placeholders receive the same company code, so tclan and
	   * tpartner rows must belong to that company.
	   */
	  public static Vector getFileStats() {
		    
		  try {
		        String sql   = " select         t1.sifclan  ," + 
		        		"  t1.nazclan  ," + 
		        		"  t1.sifpart  ,  t2.nazpart1 ," +
		        		"  t1.posto    ,   t1.brunet       from tclan t1, tpartner t2 " +
		        		" where               t1.poduzece = ?" +
		        		" and   t2.poduzece = ?" +
		        		" and   t1.sifpart = t2.sifpart " +
		                " order by 1";
				// Counts every tclan row without the company filter; the loop below stops at
				// whichever comes first, this count or the end of the result set. With a count of
				// 12 and 5 matching rows, 5 rows are returned.
				String sql_count ="select count(*) from tclan";
		        PreparedStatement stmt_read  = con.prepareStatement(sql);
		        stmt_read.setString(1, w_poduzece);
		        stmt_read.setString(2, w_poduzece);
			    ResultSet rs = stmt_read.executeQuery();
			    Statement stmt_count  = con.createStatement();
			    
				ResultSet rs1 = stmt_count.executeQuery(sql_count);
			    rs1.next();
			    wbrojac = rs1.getInt(1);
			    rs1.close();
			    stmt_count.close();
			            
		        Vector results = new Vector();
		     	Vector red = null;
		     	int i = 0;
			    // "###0.00" gives no grouping and exactly two decimals: 12.5 becomes "12.50" and 0
			    // becomes "0.00".
			    DecimalFormat f_iznos = 	 new DecimalFormat( "###0.00");
		        for (i=0;(i<wbrojac && rs.next());i++) {
					red = new Vector();
				    red.add( rs.getString("sifclan" ) ) ;
					red.add( rs.getString("nazclan" ) ) ;
					red.add( rs.getString("sifpart" ) ) ;
					red.add( rs.getString("nazpart1" ) ) ;
					red.add( f_iznos.format(rs.getDouble("posto")) ) ;
					// The integer brunet code is turned into a label by Ulazi before it is stored.
					red.add( Ulazi( rs.getInt("brunet" ) ) ) ;
					results.add( red ) ;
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
	   * Maps codes 1, 2 and 3 to fixed labels; any other value is shown as its number, so 0
	   * becomes "0".
	   */
	  static String Ulazi(int vrsta){
			if(vrsta==1) return ("Na Neto ");
			if(vrsta==2) return ("Na Neto PP");
			if(vrsta==3) return ("Na Bruto");
			return(vrsta+"");
		}
	    /**
	     * Re-reads the rows and installs them in _model with the same headers. setModel rebuilds
	     * the table columns, so the header font, the widths of columns 0 to 4 and the right
	     * alignment of columns 0, 2, 3 and 4 are applied again afterwards.
	     */
	    public static void pomrefresh() {
	   	  String [] par = {"","","","","","",""};
	   	  
	   	  par[0]= w_poduzece;
	   	  par[1]= w_nivo;
	   	  par[2]= w_skladiste;
	   	  par[3]= w_trgovina;
	   	  par[4]= w_godina;
	   	  par[5]= w_status;
	   	  par[6]= w_operater;
	   	  
		
      	  // If getFileStats fails it returns null, and that null is passed straight to
      	  // setDataVector.
      	  Vector pom = getFileStats();
          _model.setDataVector(pom, vnames);  
          jt.setModel(_model);
   		Font pomfont = new Font("Dialog", Font.BOLD, 15);
   		jt.getTableHeader().setFont(pomfont);
      	  jt.getColumnModel().getColumn(0).setPreferredWidth(80);
    	  jt.getColumnModel().getColumn(1).setPreferredWidth(200);
     	  jt.getColumnModel().getColumn(2).setPreferredWidth(80);
   	      jt.getColumnModel().getColumn(3).setPreferredWidth(200);
     	  jt.getColumnModel().getColumn(4).setPreferredWidth(147);
   	      DefaultTableCellRenderer renderer_right =  new DefaultTableCellRenderer();
   	      renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
   	      TableColumn namecol = jt.getColumnModel().getColumn(0);
   	      namecol.setCellRenderer(renderer_right);
   	      TableColumn namecol2 = jt.getColumnModel().getColumn(2);
   	      namecol2.setCellRenderer(renderer_right);
   	      TableColumn namecol3 = jt.getColumnModel().getColumn(3);
   	      namecol3.setCellRenderer(renderer_right);
  	      TableColumn namecol4 = jt.getColumnModel().getColumn(4);
   	      namecol4.setCellRenderer(renderer_right);

   		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert(""));
     
       return;
   }

    
	 /**
	  * Expects at least seven arguments in the order of the static fields; with fewer, reading
	  * args throws ArrayIndexOutOfBoundsException before the catch block is entered.
	  */
	 public static void main(String [] args) {

		
		  w_poduzece = args[0];
		  w_nivo =  args[1];
		  w_skladiste = args[2];
		  w_trgovina = args[3];
		  w_godina =  args[4];
		  w_status = args[5];
		  w_operater = args[6];
	   
			  try {	
		    	   try{
			    	   // A failure here is only printed; the settings are then still read, each
			    	   // lookup passing "N/A" as its default.
			    	   IniXml.IniXml();
				  }catch(Exception ep) {
			         ep.printStackTrace();
				  }
		          
				  helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
					//aplikacijsko okruzenje
					databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
					pdfDirectory= IniXml.opcije.get("pdfDirectory", "N/A");
					acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
					//baza
					dbDriver= IniXml.opcije.get("dbDriver", "N/A");
					dbUrl= IniXml.opcije.get("dbUrl", "N/A");
					dbUser= IniXml.opcije.get("dbUser", "N/A");
					dbPassword = IniXml.opcije.get("dbPassword", "N/A");
					
				    try {
					    String databaseDriverName=dbDriver;
	                    // Loads the driver class named in the settings before asking DriverManager
	                    // for the connection; if this fails, con stays null and the frame is still
	                    // built.
	                    Class.forName(databaseDriverName).newInstance();
					    con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
					} catch(Exception sqle) {
				    	sqle.printStackTrace();
				        System.out.println(sqle.getMessage());								
					}
					
				   Od07p01 tf = new Od07p01();
				
				   // Together with the listener added in the constructor, closing runs con.close
				   // twice; JDBC treats closing an already closed connection as a no-op.
				   tf.addWindowListener(new WindowAdapter() {
			    	  public void windowClosing(WindowEvent e) {
							 try {
									con.close();
								} catch(Exception sqle) {
							    	sqle.printStackTrace();
							        System.out.println(sqle.getMessage());								
								}
				    	}
					});
	
				   
				   
				  tf.setVisible(true);
			  }catch(Exception e) { 
			        e.printStackTrace(); System.out.println("Error in main"); }
	
		}
}
