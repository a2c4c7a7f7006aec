/*
 * Shows a Swing window listing up to 200 rows from tizdgla_vp for the company, year and warehouse
 * passed in the arguments, with the highest brojizd first. Each row is joined to tpartner, and to
 * tizdsta_vp unless the short display flag is set. The constructor loads settings through IniXml
 * and opens one JDBC connection. It reads the tchk flags with read_chk and read_chk2, builds the
 * table from getFileStats, and then wires the buttons. The buttons hand a positional String array,
 * built from the arguments and the selected row, to other windows. Paging rebuilds sql_where and
 * calls pomrefresh, which rewrites the existing table cells in place. ctrl_ira decides whether an
 * edit may open.
 */
package hr.obradex.mpvp.vp03p20;

import hr.obradex.test.Blue;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;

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

public class Vp03p20 extends MyJFrame {

/**
 * Base name of the help PDF that the help button opens, as helpDirectory + "/" + w_prghelp +
 * ".pdf".
 */
String w_prghelp = "Vp03p20";

/**
 * These settings are filled in the constructor from IniXml.opcije, and a key that is absent gives
 * the text "N/A".
 */
String helpDirectory = "";
String databaseDirectory = "";
String sNameOfPdf = "";
String acrobatpath = "";
String pdfDirectory = "";
String dbDriver = "";
String dbUrl = "";
String dbUser = "";
String dbPassword = "";
/**
 * Set by read_chk from column 5 of successive tchk rows. A value of 1 makes the print button start
 * the matching window. Rows that do not exist leave the flag at 0.
 */
int tip_racuna_1 = 0;
int tip_racuna_2 = 0;
int tip_racuna_3 = 0;
int tip_racuna_4 = 0;
int tip_racuna_5 = 0;
/**
 * When 1, both queries drop the tizdsta_vp join and select the literal 0 as the amount column.
 */
int skraceni_prikaz = 0;
/**
 * When 0, ctrl_ira accepts every edit without querying the database.
 */
int blokada_ispravka = 0;


/**
 * Static, so it is shared by every instance. It is appended after "order by", and the read loops
 * also stop at 200 rows.
 */
public static String w_limit = " limit 200" ;
Connection con;
/**
 * Row capacity of the table; both loaders set it to 200 before reading.
 */
int wbrojac = 0 ; 

/**
 * Status line for messages. It is created near the end of the constructor, and the listeners only
 * read it when an event fires, by which time it exists.
 */
protected JLabel poruka ;
 /**
  * Appended directly after the complete "t1.tipizda = ..." condition, so any non-empty value must
  * begin with " and ". It is empty on the first load and set by the paging buttons.
  */
 String sql_where = "";
 /**
  * Appended after sql_where in both queries, so the same leading " and " rule holds.
  */
 String sql_filter = "";

 /**
  * Defaults that the constructor replaces from args. They are spliced into the SQL without quotes,
  * so each must be a numeric literal.
  */
 String w_poduzece = "0";
 String w_nivo = "0";
 String w_skladiste = "0";
 String w_trgovina = "0";
 String w_godina  =  "0" ;
 String w_status = "0" ;
 String w_operater = "" ;
 String w_tipizda = "5" ;
 /**
  * The first and last brojizd seen by the most recent load; both loaders overwrite them on every
  * row they read.
  */
 String w_prvi = "";
 String w_zadnji="";
 
 /**
  * Reference to this frame for the anonymous listeners, where "this" would mean the listener, so
  * child windows receive the frame itself.
  */
 Vp03p20 f1;
 JTable jt ;
 /**
  * Eight headers in table order: 0 brojizd, 1 datizd, 2 sifpart, 3 nazpart1, 4 amount, 5 brojfak,
  * 6 datfak, 7 sifskla. The SQL selects the amount third, so table column 4 is read from result
  * column 3.
  */
 String titles[] = {

		 Fun.Convert("Broj \nizdatnice"),
		 Fun.Convert("Datum \nizdatnice"),
		 Fun.Convert("Kupac"),
		 Fun.Convert("Naziv kupca"),
		 Fun.Convert("Iznos"),
         Fun.Convert("Broj \nfakture"),
         Fun.Convert("Datum \nfakture"),
         Fun.Convert("Skladi{te")
};

 DefaultTableModel _model = new DefaultTableModel();

/**
 * args must hold at least seven entries, indexes 0 to 6. A shorter array throws out of the
 * constructor and is caught in main.
 */
public Vp03p20(String[] args) {

   super.setTitle("Izdatnice");
   f1 = this;

   w_poduzece = args[0];
   w_nivo = args[1];
   w_skladiste = args[2];
   w_trgovina = args[3]; 
   w_godina   =  args[4] ;
   w_status   = args[5] ; 
   w_operater = args[6] ; 
   w_tipizda  = "5" ; 
   // Replaces the title set just above; Koja_izdatnica returns the same text for any argument.
   this.setTitle(Koja_izdatnica(w_tipizda));
   setSize(800, 560);
   Fun.center(this);
   // A failure to load the settings is only printed, and the reads below still run.
   try {
	   IniXml.IniXml() ;
    }
	catch (Exception ep) {
		ep.printStackTrace();
	}
   helpDirectory  = IniXml.opcije.get("helpDirectory","N/A");
   databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
   pdfDirectory  = IniXml.opcije.get("pdfDirectory","N/A");
   acrobatpath   = IniXml.opcije.get("acrobatpath","N/A");
   dbDriver      = IniXml.opcije.get("dbDriver","N/A");
   dbUrl         = IniXml.opcije.get("dbUrl","N/A");
   dbUser        = IniXml.opcije.get("dbUser","N/A");
   dbPassword    = IniXml.opcije.get("dbPassword","N/A");
   
	// Loads the driver class by name and opens the single connection that every query here uses.
	// On failure the error is printed and con stays null.
	try
	{
		String databaseDriverName = dbDriver;
		System.out.println( databaseDriverName );
        Class.forName( databaseDriverName ).newInstance();

        con = DriverManager.getConnection( dbUrl, dbUser, dbPassword );
        
	}
	catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	}
    // Must run after the connection is opened and before getFileStats, because skraceni_prikaz
    // chooses which query getFileStats builds.
    read_chk();
    read_chk2();
    // Closes the shared connection when the window is closed, ignoring any error.
    addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
               try {con.close();}
               catch(Exception e1){}
            }
    });

    // The array always has 200 rows; rows past the end of the result hold null cells.
    Object[][] stats = getFileStats();
    jt = new JTable(stats, titles);
    // Every cell is made read-only, so a double click reaches the mouse listener instead of
    // starting a cell editor.
    jt = new JTable(stats, titles) {
        public boolean isCellEditable(int rowIndex, int mColIndex) {
           return false;
        }
    };
	// A double click opens Vp03p20_1 for the selected row, with the same parameter layout as the
	// Ispravak button but without the ctrl_ira check.
	jt.addMouseListener(new MouseAdapter() {
		public void mouseClicked(MouseEvent e) {
         	    if (e.getClickCount() > 1){
         	        int yk=jt.getSelectedRow();   
         	        // Layout: 0 to 5 context, 6 operator, 7 tipizda, 8 brojizd, 9 the displayed
         	        // dd-MM-yyyy date text, 10 sifskla. The placeholder in par[6] is overwritten
         	        // when a row is selected.
         	        String[] par = {"","","","","","","","","","",""};
		             par[0] = w_poduzece;
		             par[1] = w_nivo;
		             par[2] = w_skladiste;
		             par[3] = w_trgovina;
		             par[4] = w_godina;
		             par[5] = w_status;
		             par[6] = "Vp03p02_1";
         				try {
         					// getSelectedRow returns -1 when no row is selected.
         					if (yk > -1) {
         			             par[6] = w_operater;
         			             par[7] = w_tipizda;
         			             // On an unfilled row of the first-loaded table the cell is null,
         			             // so toString throws; the catch below prints the error and
         			             // nothing opens.
         			             par[8] = jt.getValueAt(yk,0).toString();
         			             par[9] = jt.getValueAt(yk,1).toString();
         			             par[10] = jt.getValueAt(yk,7).toString();
         			              Vp03p20_1.main(par,f1);
         			              poruka.setForeground(Color.red);
         			              poruka.setText(Fun.Convert(" "));
         					}
         					else {
                              poruka.setForeground(Color.red);
                              poruka.setText(Fun.Convert("Selektiraj izdatnicu za ispravak"));
         						
         					}
         			     } 
         				catch (Exception ep) {
         						ep.printStackTrace();
         				}
         		}
	    }
    });    
    // Automatic resizing is turned off so the preferred widths set below are kept, and wide
    // content scrolls horizontally in the scroll pane.
    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jt.setColumnSelectionAllowed(false); 
     JScrollPane jsp = new JScrollPane(jt);
     getContentPane().add(jsp, BorderLayout.CENTER);
     getContentPane().setBounds(75, 90, 800,800 );
     // The selection colour comes from the three RGB constants in Blue.
     jt.setSelectionBackground(new Color(Blue.w_selection_RGB_R,Blue.w_selection_RGB_G, Blue.w_selection_RGB_B));

     Font pomfont = new Font("Dialog", Font.BOLD, 15);
     jt.getTableHeader().setFont(pomfont);    
     MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
     
     // The same header renderer instance is shared by every column, so the "\n" inside each title
     // reaches it.
     Enumeration enum1 = jt.getColumnModel().getColumns();
     while (enum1.hasMoreElements()) {
        ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
     }
     jt.getColumnModel().getColumn(0).setPreferredWidth(90);   
     jt.getColumnModel().getColumn(1).setPreferredWidth(80);   
     jt.getColumnModel().getColumn(2).setPreferredWidth(80);   
     jt.getColumnModel().getColumn(3).setPreferredWidth(220);
     
     // One right-aligned renderer is shared by columns 0, 1, 2 and 4 to 7; column 3, the partner
     // name, keeps the table's default renderer.
     DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
     DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
     DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
     TableColumn namecol0  = jt.getColumnModel().getColumn(0);
     namecol0.setCellRenderer( renderer_right);
     TableColumn namecol1  = jt.getColumnModel().getColumn(1);
     namecol1.setCellRenderer( renderer_right);
     TableColumn namecol2  = jt.getColumnModel().getColumn(2);
     namecol2.setCellRenderer( renderer_right);
     TableColumn namecol4  = jt.getColumnModel().getColumn(4);
     namecol4.setCellRenderer( renderer_right);
     TableColumn namecol5  = jt.getColumnModel().getColumn(5);
     namecol5.setCellRenderer( renderer_right);
     TableColumn namecol6  = jt.getColumnModel().getColumn(6);
     namecol6.setCellRenderer( renderer_right);
     TableColumn namecol7  = jt.getColumnModel().getColumn(7);
     namecol7.setCellRenderer( renderer_right);
     
     JButton JB_unos = new JButton("Izdatnica");
     JB_unos.setMnemonic(KeyEvent.VK_I);
     JButton JB_ispravak = new JButton("Ispravak");
     JB_ispravak.setMnemonic(KeyEvent.VK_S);
     JButton JB_ispravakG = new JButton("Ispravak glave");
     JB_ispravakG.setMnemonic(KeyEvent.VK_G);
     JButton JB_help = new JButton(Fun.Convert("Pomo}"));
     JB_help.setMnemonic(KeyEvent.VK_H);
     JButton JB_pocetak = new JButton(Fun.Convert("Po~etak"));
     JButton JB_nazad = new JButton(Fun.Convert("Nazad"));
     JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
     JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
     JB_stampa.setMnemonic(KeyEvent.VK_P);
     // Opens Vp03p20_1 with a nine-element array that holds only the context, operator and
     // tipizda, with no row fields and no ctrl_ira check.
     JB_unos.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent event) {
           String[] par = {"","","","","","","","",""};
           par[0] = w_poduzece;
           par[1] = w_nivo;
           par[2] = w_skladiste;
           par[3] = w_trgovina;
           par[4] = w_godina;
           par[5] = w_status;
           par[6] = "Vp03p20_1";
		   	 try {
 			             par[6] = w_operater;
 			             par[7] = w_tipizda;
       				 Vp03p20_1.main(par,f1);
       				 poruka.setForeground(Color.red);
        		     poruka.setText(Fun.Convert(" "));
		   	 } 
	    	 catch (Exception ep) {
		 			ep.printStackTrace();
		       }
    	    }
      });	

     // Same parameter layout as the double click, but ctrl_ira must return true first. When it
     // refuses, ctrl_ira has already written the reason to poruka.
     JB_ispravak.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent event) {

            int yk=jt.getSelectedRow();   

            String[] par = {"","","","","","","","","","",""};
            par[0] = w_poduzece;
            par[1] = w_nivo;
            par[2] = w_skladiste;
            par[3] = w_trgovina;
            par[4] = w_godina;
            par[5] = w_status;
            par[6] = "Vp03p20_1";
           	 try {
					if (yk > -1) {
			             par[6] = w_operater;
			             par[7] = w_tipizda;
			             par[8] = jt.getValueAt(yk,0).toString();
			             par[9] = jt.getValueAt(yk,1).toString();
			             par[10] = jt.getValueAt(yk,7).toString();
			             if (ctrl_ira(par) ) {
			                 Vp03p20_1.main(par,f1);
			                 poruka.setForeground(Color.red);
		        		     poruka.setText(Fun.Convert(" "));
			             }	
				 	}
				    else {
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert("Selektiraj izdatnicu za ispravak"));
					}
            }
            catch (Exception ep) {
 				         ep.printStackTrace();
            } 
 		}
       });

     // Like Ispravak, including the ctrl_ira check, but opens Vp03p20_2.
     JB_ispravakG.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent event) {

            int yk=jt.getSelectedRow();   

            String[] par = {"","","","","","","","","","",""};
            par[0] = w_poduzece;
            par[1] = w_nivo;
            par[2] = w_skladiste;
            par[3] = w_trgovina;
            par[4] = w_godina;
            par[5] = w_status;
            par[6] = "Vp03p20_2";
           	 try {
					if (yk > -1) {
			             par[6] = w_operater;
			             par[7] = w_tipizda;
			             par[8] = jt.getValueAt(yk,0).toString();
			             par[9] = jt.getValueAt(yk,1).toString();
			             par[10] = jt.getValueAt(yk,7).toString();
			             if (ctrl_ira(par) ) {
			                 Vp03p20_2.main(par,f1);
		                     poruka.setForeground(Color.red);
	        		         poruka.setText(Fun.Convert(" "));
			             }	
					}
					else {
                         poruka.setForeground(Color.red);
                         poruka.setText(Fun.Convert("Selektiraj izdatnicu za ispravak"));
						
					}
            }
            catch (Exception ep) {
 				ep.printStackTrace();
            } 
 		}
       });
     // pages back from the last of the 200 shown rows
     JB_nazad.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent event) {
        try {
      	  // Uses <=, so the brojizd at row 199 reappears as the first row of the next page. For
      	  // example, a page running from 1000 down to 801 is followed by one starting at 801.
      	  // sql_where keeps this condition, so later refreshes stay on this page until JB_pocetak
      	  // clears it.
      	  sql_where = " and t1.brojizd <= " + jt.getValueAt(199,0).toString().trim();
      	  pomrefresh();
        }
        catch(Exception e) {
      	  e.printStackTrace();
        }
     }
   });
     
     JB_pocetak.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent event) {
             try {
           	  // Clearing sql_where returns to the first page, which holds the highest brojizd
           	  // values.
           	  sql_where = "  ";
           	  pomrefresh();
             }
             catch(Exception e) {
           	  e.printStackTrace();
             }
        }
      });
     // Opens Vp03p20_6 with the context and operator, and passes this frame so that window can
     // refer back to it. The same name is the program key that read_chk reads from tchk.
     JB_trazi.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent event) {
         String[] par = {"","","","","","","","",""};
          par[0] = w_poduzece;
          par[1] = w_nivo;
          par[2] = w_skladiste;
          par[3] = w_trgovina;
          par[4] = w_godina;
          par[5] = w_status;
          par[6] = "Vp03p20_3";
		   	 try {
					 par[6] = w_operater;
					 Vp03p20_6.main(par,f1);
 				      poruka.setForeground(Color.red);
       		      poruka.setText(Fun.Convert(" "));
               } 
	    	   catch (Exception ep) {
		 			ep.printStackTrace();
		       }
     	    }
      });	
     JB_stampa.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent event) {

         int yk=jt.getSelectedRow();   
          // The layout here differs from the edit buttons: 7 sifskla, 8 brojfak, 9 the literal
          // "5", 10 brojfak again, and 11 left empty.
          String[] par = {"","","","","","","","","","","",""};
          par[0] = w_poduzece;
          par[1] = w_nivo;
          par[2] = w_skladiste;
          par[3] = w_trgovina;
          par[4] = w_godina;
          par[5] = w_status;
          par[6] = "Vp03p20_3";

		   	 try {
		   		 if (yk > -1) {
			             par[6] = w_operater;
			             par[7] = jt.getValueAt(yk,7).toString();
			             par[8] = jt.getValueAt(yk,5).toString();
			             par[9] = "5";
			             par[10] = jt.getValueAt(yk,5).toString();
    			         Fun.MyDebug("tip racuna 2 ="+tip_racuna_2);
			             // Rows whose brojfak trims to "0" are refused with a message, and no
			             // print window starts.
			             if  (jt.getValueAt(yk,5).toString().trim().compareTo("0") == 0) {
				            poruka.setForeground(Color.red);
				            poruka.setText(Fun.Convert("Ovo je izdatnica bez fakture , ne mozes je stampati odavde !!")); 
			             }
			             else {
	          		      // Each tip_racuna flag is tested separately, so two flags set to 1 start
	          		      // two windows. When no flag is set, nothing starts but the message is
	          		      // still cleared.
	          		      if (tip_racuna_1 ==1) {
	          		    	 Fun.MyDebug("-------->Vp03p20_31.main(par)");
	          		    	 Vp03p20_31.main(par); 
	          		      }
	          		      if (tip_racuna_2 ==1) {
	          		    	 Fun.MyDebug("-------->Vp03p20_32.main(par)");
	          		    	 Vp03p20_32.main(par);
	          		      }
	          		      if (tip_racuna_3 ==1) {
	          		    	 Fun.MyDebug("-------->Vp03p20_33.main(par)");
	          		    	 Vp03p20_33.main(par);
	          		      }
	          		      if (tip_racuna_4 ==1) {
	          		    	 Fun.MyDebug("-------->Vp03p20_34.main(par)");
	          		    	 Vp03p20_34.main(par);
	          		      }
	        		     poruka.setForeground(Color.red);
	        		     poruka.setText(Fun.Convert(" "));
			              }
	                }
		   		 else {
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert("Selektiraj fakturu za {tampu"));
		   			
		   		 }
               } 
	    	   catch (Exception ep) {
		 			ep.printStackTrace();
		       }
     	    }
      });	
     JB_help.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent event) {
    	 String[] ppp = new String[1];
    	 // For example, a helpDirectory of "doc" gives "doc/Vp03p20.pdf", which is passed to
    	 // Fun.run as a one-element array.
    	 ppp[0] = helpDirectory +"/"+w_prghelp+".pdf";
    	 try {
   		           Fun.run(ppp);
   	     } catch (Exception e) {e.printStackTrace();}
     }
   });
     // Created after the listeners are registered, which works because the listeners read the
     // field only when an event fires.
     poruka = new JLabel(" ");
     poruka.setHorizontalAlignment(SwingConstants.CENTER);
     poruka.setForeground(Color.red);
     poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
     // A JPanel uses FlowLayout by default, which ignores the BorderLayout constraint, so the
     // label and the buttons in p flow left to right in the order they are added.
     JPanel p1 = new JPanel();
     p1.add(poruka,BorderLayout.CENTER);
	 JPanel p = new JPanel();

	 p.add(JB_unos,BorderLayout.CENTER);
	 p.add(JB_ispravak ,BorderLayout.CENTER);
	 p.add(JB_ispravakG ,BorderLayout.CENTER);
     p.add(JB_help, BorderLayout.CENTER);
     p.add(JB_pocetak, BorderLayout.CENTER);
     p.add(JB_nazad, BorderLayout.CENTER);
     p.add(JB_trazi, BorderLayout.CENTER);
     p.add(JB_stampa, BorderLayout.CENTER);
     Container contentPane = this.getContentPane();
     // Adding jsp again moves it from CENTER to NORTH, because a component can have only one
     // parent position; CENTER is then taken by the status panel.
     contentPane.add(jsp, BorderLayout.NORTH);
	 contentPane.add(p1, BorderLayout.CENTER);
     contentPane.add(p, BorderLayout.SOUTH);
     this.setContentPane(contentPane);   

}
    
    /**
     * Formats its value with the dd.MM.yyyy pattern and right-aligns it. DateFormat.format accepts
     * only a Date or a Number, and any other value throws IllegalArgumentException.
     */
    class DateRenderer extends DefaultTableCellRenderer { 
    	  DateFormat formatter =  new SimpleDateFormat("dd.MM.yyyy");
    	  public DateRenderer() { }

    	  public void setValue(Object value) {
    	    // The field initializer already sets formatter, so this fallback runs only if
    	    // formatter is later set to null.
    	    if (formatter == null) {
    	      formatter = DateFormat.getDateInstance();
      	      setHorizontalAlignment(SwingConstants.RIGHT);
    	    }
    	    setText((value == null) ? "" : formatter.format(value));
    	   	setHorizontalAlignment(SwingConstants.RIGHT);
    	   
    	  }
    	}
               
   /**
    * Builds the list query and reads at most 200 rows into a new 200 by 8 array. The array is
    * returned on success, and any error prints and returns null.
    */
   private Object[][] getFileStats() {
        try {
        	// The inner join to tizdsta_vp with group by gives one row per header, with the amount
        	// summed as kolizl*vpcije over its lines. A header that has no tizdsta_vp lines is
        	// left out of this query.
        	String  sql =  "select " 
        		+ "                     "
        		+ " t1.brojizd  ," 
        		+ "      "
        		+ " t1.datizd   ," 
        		+ "      "
        		+ " sum(t3.kolizl*t3.vpcije) "         
         		+ " , "
        		+ "      "
        		+ " t1.sifpart  ," 
        		+ "      "
        		+ " t2.nazpart1 ," 
        		+ "      "
        		+ " t1.brojfak  ," 
        		+ "      "
        		+ " t1.datfak   ," 
        		+ "      "
        		+ " t1.sifskla  " 
        		+ "    from tizdgla_vp t1 ," 
        		+ " tpartner t2 ," 
        		+ " tizdsta_vp t3 " 
        		+ "   where   " 
        		+ " t1.poduzece = "+w_poduzece+"  " 
        		+ " and   t1.godizd   = "+w_godina+"   " 
        		+ " and   t1.sifskla  = "+w_skladiste+"   " 
        		
        		+ " and   t1.poduzece = t3.poduzece  " 
        		+  " and   t1.godizd   = t3.godizd    " 
        		+  " and   t1.sifskla  = t3.sifskla   " 
        		+  " and   t1.brojizd  = t3.brojizd   " 

        		+ " and   t2.poduzece = "+w_poduzece+"  " 
        		+ " and   t2.sifpart  = t1.sifpart  " 
        		+ " and   t1.tipizda  = "+w_tipizda+"  "+ sql_where+sql_filter
        		+ " group by t1.brojizd  ," 
        		+ "       t1.datizd   ," 
        		+ "       t1.sifpart  ," 
        		+ "       t2.nazpart1 ," 
        		+ "       t1.brojfak  ," 
        		+ "       t1.datfak   ," 
        		+ "       t1.sifskla"
        		+ " order by 1 desc "+ w_limit;
        	     // The short query replaces the whole SQL text. Without the tizdsta_vp join it
        	     // also lists headers that have no lines, and it shows the amount as 0.
        	     if (skraceni_prikaz == 1) {
                 	 sql       =  "select " 
                     + "                     "
                     + " t1.brojizd  ," 
                     + "      "
                     + " t1.datizd   ," 
                     + "      "
                     + " 0  "         
                      + " , "
                     + "      "
                     + " t1.sifpart  ," 
                     + "      "
                     + " t2.nazpart1 ," 
                     + "      "
                     + " t1.brojfak  ," 
                     + "      "
                     + " t1.datfak   ," 
                     + "      "
                     + " t1.sifskla  " 
                     + "    from tizdgla_vp t1 ," 
                     + " tpartner t2 " 
                     + "   where   " 
                     + " t1.poduzece = "+w_poduzece+"  " 
                     + " and   t1.godizd   = "+w_godina+"   " 
                     + " and   t1.sifskla  = "+w_skladiste+"   " 
                     + " and   t2.poduzece = "+w_poduzece+"  " 
                     + " and   t2.sifpart  = t1.sifpart  " 
                     + " and   t1.tipizda  = "+w_tipizda+"  "+ sql_where+sql_filter
                     + " group by t1.brojizd  ," 
                     + "       t1.datizd   ," 
                     + "       t1.sifpart  ," 
                     + "       t2.nazpart1 ," 
                     + "       t1.brojfak  ," 
                     + "       t1.datfak   ," 
                     + "       t1.sifskla"
                     + " order by 1 desc "+ w_limit;
        	     }
        	System.out.println(sql);
            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql );

            wbrojac = 200;
            Object[][] results = new Object[wbrojac][8];
            int i = 0;
            // The loop stops at whichever comes first, 200 rows or the end of the result, and
            // leaves later rows null.
            for (i = 0; i < wbrojac && rs.next(); i++) {
                	if (i==0) {
                		w_prvi = rs.getString("brojizd");
                	}
                	w_zadnji = rs.getString("brojizd");
                	results[i][0] =rs.getString("brojizd");
                	try {
                	   // Text in the form yyyy-MM-dd becomes dd-MM-yyyy, because substring(8)
                	   // takes the day, (5,7) the month and (0,4) the year. Since substring(8)
                	   // takes everything from index 8, any time part stays after the day. Text
                	   // that is too short or null throws here, and the cell gets the current Date
                	   // object instead.
                	   String ddd = rs.getString("datizd");
                	   String dday   = ddd.substring(8) ; 
                	   String dmonth = ddd.substring(5,7) ; 
                	   String dyear  = ddd.substring(0, 4) ;
                       String novi_datum=dday+"-"+dmonth+"-"+dyear;
                       results[i][1] = novi_datum;
                	}  
 				   catch(Exception sqlf) {   
 					  results[i][1] = new Date();
 				   }  
                   results[i][2] = rs.getString("sifpart");
                   results[i][3] = rs.getString("nazpart1");
                   BigDecimal b = new BigDecimal(0);                
                   // Reads result column 3, the amount, as text and rounds it half-up to two
                   // places; for example, 12.345 becomes 12.35 and 12.344 becomes 12.34. In the
                   // short query the literal 0 gives 0.00.
                   BigDecimal a = new BigDecimal(rs.getString(3));
                   b = a.setScale(2, BigDecimal.ROUND_HALF_UP); 
                   results[i][4] = b;
                   results[i][5] = rs.getString("brojfak");
                	try {
                	   String ddd = rs.getString("datfak");
                	   String dday   = ddd.substring(8) ; 
                	   String dmonth = ddd.substring(5,7) ; 
                	   String dyear  = ddd.substring(0, 4) ;
                       String novi_datum=dday+"-"+dmonth+"-"+dyear;
                       results[i][6] = novi_datum;
                	}  
 				   catch(Exception sqlf) {   
 					  results[i][6] = new Date();
 				   }  
 				   results[i][7] = rs.getString("sifskla");
        }
            // The result set and statement are closed only on the success path.
            rs.close();
            stmt_read.close();
        return results;
        } 
        catch(Exception sqle) 
        {
            sqle.printStackTrace(); System.out.println(sqle.getMessage());
            return null;
        }
   }

/**
 * Reruns the same query as getFileStats and writes each row into the existing 200-row table
 * instead of building a new model. This relies on the constructor's table having been built from a
 * successful getFileStats.
 */
public void pomrefresh() {

	try {
    	String  sql =  "select " 
    		+ "                     "
    		+ " t1.brojizd  ," 
    		+ "      "
    		+ " t1.datizd   ," 
    		+ "      "
    		+ " sum(t3.kolizl*t3.vpcije) "         
     		+ " , "
    		+ "      "
    		+ " t1.sifpart  ," 
    		+ "      "
    		+ " t2.nazpart1 ," 
    		+ "      "
    		+ " t1.brojfak  ," 
    		+ "      "
    		+ " t1.datfak   ," 
    		+ "      "
    		+ " t1.sifskla  " 
    		+ "    from tizdgla_vp t1 ," 
    		+ " tpartner t2 ," 
    		+ " tizdsta_vp t3 " 
    		+ "   where   " 
    		+ " t1.poduzece = "+w_poduzece+"  " 
    		+ " and   t1.godizd   = "+w_godina+"   " 
    		+ " and   t1.sifskla  = "+w_skladiste+"   " 
    		
    		+ " and   t1.poduzece = t3.poduzece  " 
    		+  " and   t1.godizd   = t3.godizd    " 
    		+  " and   t1.sifskla  = t3.sifskla   " 
    		+  " and   t1.brojizd  = t3.brojizd   " 

    		+ " and   t2.poduzece = "+w_poduzece+"  " 
    		+ " and   t2.sifpart  = t1.sifpart  " 
    		+ " and   t1.tipizda  = "+w_tipizda+"  "+ sql_where+sql_filter
    		+ " group by t1.brojizd  ," 
    		+ "       t1.datizd   ," 
    		+ "       t1.sifpart  ," 
    		+ "       t2.nazpart1 ," 
    		+ "       t1.brojfak  ," 
    		+ "       t1.datfak   ," 
    		+ "       t1.sifskla "
    		+ " order by 1 desc "+ w_limit;
    	     if (skraceni_prikaz == 1) {
             	 sql       =  "select " 
                 + "                     "
                 + " t1.brojizd  ," 
                 + "      "
                 + " t1.datizd   ," 
                 + "      "
                 + " 0  "         
                  + " , "
                 + "      "
                 + " t1.sifpart  ," 
                 + "      "
                 + " t2.nazpart1 ," 
                 + "      "
                 + " t1.brojfak  ," 
                 + "      "
                 + " t1.datfak   ," 
                 + "      "
                 + " t1.sifskla  " 
                 + "    from tizdgla_vp t1 ," 
                 + " tpartner t2 " 
                 + "   where   " 
                 + " t1.poduzece = "+w_poduzece+"  " 
                 + " and   t1.godizd   = "+w_godina+"   " 
                 + " and   t1.sifskla  = "+w_skladiste+"   " 
                 + " and   t2.poduzece = "+w_poduzece+"  " 
                 + " and   t2.sifpart  = t1.sifpart  " 
                 + " and   t1.tipizda  = "+w_tipizda+"  "+ sql_where+sql_filter
                 + " group by t1.brojizd  ," 
                 + "       t1.datizd   ," 
                 + "       t1.sifpart  ," 
                 + "       t2.nazpart1 ," 
                 + "       t1.brojfak  ," 
                 + "       t1.datfak   ," 
                 + "       t1.sifskla"
                 + " order by 1 desc "+ w_limit;
    	     }
	
    	System.out.println("pomrefressss");
        Statement stmt_read = con.createStatement();
        ResultSet rs = stmt_read.executeQuery(sql );
        wbrojac = 200;

        int i = 0;
        // Unlike getFileStats, this loop always makes 200 passes, so rows left over from an
        // earlier, longer page are blanked with "".
        for (i = 0; i <  wbrojac; i++) {
            if (rs.next() ) {
            	if (i==0) {
            		w_prvi = rs.getString("brojizd");
            	}
            	w_zadnji = rs.getString("brojizd");
            	// JTable.setValueAt does not consult isCellEditable, so the read-only override
            	// does not block these writes.
            	jt.setValueAt(rs.getString("brojizd"), i, 0) ;
            	try {
            	   String ddd = rs.getString("datizd");
            	   String dday   = ddd.substring(8) ; 
            	   String dmonth = ddd.substring(5,7) ; 
            	   String dyear  = ddd.substring(0, 4) ;
                   String novi_datum=dday+"-"+dmonth+"-"+dyear;
                   jt.setValueAt(novi_datum, i, 1) ;
            	}  
				   catch(Exception sqlf) {   
					  jt.setValueAt(new Date(), i, 1) ;
				   }  
               jt.setValueAt(rs.getString("sifpart"), i, 2) ;
               jt.setValueAt(rs.getString("nazpart1"), i, 3) ;
               BigDecimal b = new BigDecimal(0);                
               BigDecimal a = new BigDecimal(rs.getString(3));
               b = a.setScale(2, BigDecimal.ROUND_HALF_UP); 
				jt.setValueAt(b, i, 4) ;
               jt.setValueAt(rs.getString("brojfak"), i, 5) ;
            	try {
            	   String ddd = rs.getString("datfak");
            	   String dday   = ddd.substring(8) ; 
            	   String dmonth = ddd.substring(5,7) ; 
            	   String dyear  = ddd.substring(0, 4) ;
                   String novi_datum=dday+"-"+dmonth+"-"+dyear;
                   jt.setValueAt(novi_datum, i, 6) ;
 				   }
				   catch(Exception sqlf) {   
					  jt.setValueAt( new Date(), i, 6) ;
				   }   
               jt.setValueAt(rs.getString("sifskla"), i, 7) ;
            }
        	else {
        		jt.setValueAt("", i, 0) ;
        		jt.setValueAt("", i, 1) ;
        		jt.setValueAt("", i, 2) ;
        		jt.setValueAt("", i, 3) ;
        		jt.setValueAt("", i, 4) ;
        		jt.setValueAt("", i, 5) ;
        		jt.setValueAt("", i, 6) ;
     		 	jt.setValueAt("", i, 7) ;
   			
        	}	
    }
        rs.close();
        stmt_read.close();
    } 
    catch(Exception sqle) 
    {
        sqle.printStackTrace(); System.out.println(sqle.getMessage());
    }
	// Reapplies the header renderer, column widths and alignment in the same way as the
	// constructor.
	MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
    
    Enumeration enum1 = jt.getColumnModel().getColumns();
    while (enum1.hasMoreElements()) {
       ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
    }
    jt.getColumnModel().getColumn(0).setPreferredWidth(90);   
    jt.getColumnModel().getColumn(1).setPreferredWidth(80);   
    jt.getColumnModel().getColumn(2).setPreferredWidth(80);   
    jt.getColumnModel().getColumn(3).setPreferredWidth(220);
    
    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
    DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
    DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
    TableColumn namecol0  = jt.getColumnModel().getColumn(0);
    namecol0.setCellRenderer( renderer_right);
    TableColumn namecol1  = jt.getColumnModel().getColumn(1);
    namecol1.setCellRenderer( renderer_right);
    TableColumn namecol2  = jt.getColumnModel().getColumn(2);
    namecol2.setCellRenderer( renderer_right);
    TableColumn namecol4  = jt.getColumnModel().getColumn(4);
    namecol4.setCellRenderer( renderer_right);
    TableColumn namecol5  = jt.getColumnModel().getColumn(5);
    namecol5.setCellRenderer( renderer_right);
    TableColumn namecol6  = jt.getColumnModel().getColumn(6);
    namecol6.setCellRenderer( renderer_right);
    TableColumn namecol7  = jt.getColumnModel().getColumn(7);
    namecol7.setCellRenderer( renderer_right);

}

private  String Koja_izdatnica(String w_tipizda) {
 return new String("Devizna izdatnica - račun");
}

// print options for the invoice types, read from tchk
private  boolean  read_chk() {
	   // Reads up to five tchk rows for program 'Vp03p20_6', ordered by the first three columns,
	   // and stores column 5 of each into tip_racuna_1 to tip_racuna_5 in that order. Non-numeric
	   // text throws NumberFormatException, which is caught and leaves the remaining flags
	   // unchanged. The method returns true in every case.
	   String sql ="" ;
	   try {   
		   sql = "select * from tchk where  poduzece     = "+ w_poduzece 
			  + " and program  = 'Vp03p20_6' "
			  + " order by 1,2,3 ";
	    Statement stmt_read = con.createStatement();
	    ResultSet rs = stmt_read.executeQuery(sql);
	    if (rs.next() ) {
	    	tip_racuna_1 = Integer.parseInt(rs.getString(5));
	    }
	    if (rs.next() ) {
	    	tip_racuna_2 = Integer.parseInt(rs.getString(5));
	    }
	    if (rs.next() ) {
	    	tip_racuna_3 = Integer.parseInt(rs.getString(5));
	    }
	    if (rs.next() ) {
	    	tip_racuna_4 = Integer.parseInt(rs.getString(5));
	    }
	    if (rs.next() ) {
	    	tip_racuna_5 = Integer.parseInt(rs.getString(5));
	    }
	    rs.close();
	    stmt_read.close();
	} 
	catch(Exception sqle) 
	{
	   sqle.printStackTrace(); System.out.println(sqle.getMessage());
	}
	return true;
	}

private  boolean  read_chk2() {
	   // Works like read_chk for program 'Vp03p20': the first row sets skraceni_prikaz and the
	   // second sets blokada_ispravka, and a missing row leaves the value at 0.
	   String sql ="" ;
	   try {   
		   sql = "select * from tchk where  poduzece     = "+ w_poduzece 
			  + " and program  = 'Vp03p20' "
			  + " order by 1,2,3 ";
	    Statement stmt_read = con.createStatement();
	    ResultSet rs = stmt_read.executeQuery(sql);
	    if (rs.next() ) {
	    	skraceni_prikaz = Integer.parseInt(rs.getString(5));
	    }
	    if (rs.next() ) {
	    	blokada_ispravka = Integer.parseInt(rs.getString(5));
	    }
	    rs.close();
	    stmt_read.close();
	} 
	catch(Exception sqle) 
	{
	   sqle.printStackTrace(); System.out.println(sqle.getMessage());
	}
	return true;
	}

/**
 * args[8] must hold the brojizd. The first query finds the header's izdat value, and the second
 * finds the tira row whose redbri equals it. The edit is refused when either row is missing, or
 * when autosk or broobr is above 0, and each refusal writes its reason to poruka.
 */
private boolean ctrl_ira(String[] args) {
      if (blokada_ispravka == 0){
    	  return true;
      }
	   String sql ="" ;
	   String izdat = "";
	   try {   
  	    // The lookup filters by company, year, warehouse and brojizd but not by tipizda.
  	    sql = "select izdat " 
	  	            + " from tizdgla_vp t1 " 
	  	  		    + "  where   " 
		  	  		+ " t1.poduzece = "+w_poduzece 
		  	  		+ "   and   t1.godizd   = "+w_godina 
		  	  		+ "   and   t1.sifskla  = "+w_skladiste 
	          		+ "   and   t1.brojizd  = "+args[8];
 	    Statement stmt_read = con.createStatement();
 	    ResultSet rs = stmt_read.executeQuery(sql);
 	   // A null izdat makes trim throw, and the catch below returns false without writing any
 	   // message.
 	   if (rs.next() ) {
 		  izdat = rs.getString("izdat").trim();    
 		 }
 	   else {
		   poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Izdatnica misteriozno nestala  !!"));
			rs.close();
			stmt_read.close();
 			return false;
 	   	}
 		rs.close();
	 stmt_read.close();
	} 
	catch(Exception sqle) 
	{
	   sqle.printStackTrace(); System.out.println(sqle.getMessage());
	   return false;
	}
	   try {   
	  	    sql = "select autosk,broobr " 
		  	        + " from tira t1 " 
		  	  		+ "  where   " 
			  	  	+ " t1.poduzece = "+w_poduzece 
			  	  	+ "   and   t1.godina   = "+w_godina 
			  	  	+ "   and   t1.oj       = "+w_skladiste 
		          	+ "   and   t1.redbri   = "+izdat;
	 	    Statement stmt_read = con.createStatement();
	 	    ResultSet rs = stmt_read.executeQuery(sql);
	 	   if (rs.next() ) {
	 		   // autosk is checked before broobr, so a row with both above 0 shows the autosk
	 		   // message.
	 		   if (rs.getInt("autosk") > 0  ) {
	 			   poruka.setForeground(Color.red);
	 				poruka.setText(Fun.Convert("Račun je već proknjižen u SK i ne može se mijenjati  !!"));
 			        rs.close();
				    stmt_read.close();
	 				return false;
	 		   }
	 		  if (rs.getInt("broobr") > 0  ) {
	 			   poruka.setForeground(Color.red);
	 				poruka.setText(Fun.Convert("Račun je već proš obračun poreza i ne može se mijenjati  !!"));
				        rs.close();
					    stmt_read.close();
		 				return false;
	 		   }
	 		 
	 		 }
	 	   else {
			   poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Redni broj ira misteriozno nestao  !!"));
				rs.close();
				stmt_read.close();
	 			return false;
	 	   	}
	 		rs.close();
		    stmt_read.close();
		} 
		catch(Exception sqle) 
		{
		   sqle.printStackTrace(); System.out.println(sqle.getMessage());
		   return false;
		}

	return true;
}

/**
 * Formats its value with the given DecimalFormat and right-aligns it. The value is cast to Double,
 * so any other non-null type throws ClassCastException.
 */
class DecimalRenderer extends DefaultTableCellRenderer { 
	   DecimalFormat formatter;
	   DecimalRenderer(String pattern) {
	  this(new DecimalFormat(pattern));
	   }
	   DecimalRenderer(DecimalFormat formatter) {
	   this.formatter = formatter; setHorizontalAlignment(SwingConstants.RIGHT);
	   }
	   public void setValue(Object value) { setText((value == null) ? "" :
	   formatter.format(((Double)value).doubleValue()));
	 }
	}

/**
 * Builds and shows the frame; an exception thrown by the constructor, such as from a short args
 * array, is printed together with "Error in main".
 */
public static void main(String[] args) {
 try {
  Vp03p20 tf=new Vp03p20(args);
  tf.setVisible(true);
 } catch(Exception e){
  e.printStackTrace();System.out.println("Error in main"); }
 }

}
